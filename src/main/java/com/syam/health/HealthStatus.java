package com.syam.health;

/** Health codes of the managed systems and their display names. */
public class HealthStatus {

	/**
	 * Any code not listed, such as 0 or 4, shows as "Unknown".
	 */
	public static String toDisplay(int health) {
		switch (health) {
		case 1: return "Informational";
		case 2: return "Unreachable";
		case 3: return "Offline";
		case 5: return "OK";
		case 6: return "Normal";
		case 9: return "Degraded";
		case 12: return "Critical";
		case 15: return "Non-recoverable";
		default: return "Unknown";
		}
	}
}
