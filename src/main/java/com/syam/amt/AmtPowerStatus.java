package com.syam.amt;

/** The power state an AMT firmware reports. */
public class AmtPowerStatus {

	private final String powerState;

	/**
	 * The state text is kept as given, and null stays null.
	 */
	public AmtPowerStatus(String powerState) {
		this.powerState = powerState;
	}

	public String getPowerStateString() { return powerState; }
}
