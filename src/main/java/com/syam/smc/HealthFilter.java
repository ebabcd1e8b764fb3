package com.syam.smc;

import com.syam.health.HealthStatus;

/** The labels of the managed systems page's health filter: -1 shows all systems, else one health code. */
public class HealthFilter {

	/**
	 * The label "All" is fixed text and is not localised.
	 */
	public static String toDisplay(int filter) {
		return filter == -1 ? "All" : HealthStatus.toDisplay(filter);
	}
}
