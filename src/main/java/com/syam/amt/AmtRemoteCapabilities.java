package com.syam.amt;

import java.util.HashMap;

/** The remote-control commands an AMT firmware supports. */
public class AmtRemoteCapabilities {

	private final boolean powerDown, powerUp, reset, powerCycleReset;
	private final HashMap specialCommands;

	/** @param specialCommands Integer code to label; code 0 is the "none" entry */
	public AmtRemoteCapabilities(boolean powerDown, boolean powerUp, boolean reset, boolean powerCycleReset, HashMap specialCommands) {
		this.powerDown = powerDown;
		this.powerUp = powerUp;
		this.reset = reset;
		this.powerCycleReset = powerCycleReset;
		// The map is kept as given, so later changes by the caller show through
		// AmtSpecialCommandSupport. Code 0 is an ordinary entry, so a list built from the map
		// includes the "none" choice.
		this.specialCommands = specialCommands;
	}

	public boolean supportsPowerDown() { return powerDown; }
	public boolean supportsPowerUp() { return powerUp; }
	public boolean supportsReset() { return reset; }
	public boolean supportsPowerCycleReset() { return powerCycleReset; }
	/** The special commands: Integer code to label; code 0 is the "none" entry. */
	public HashMap AmtSpecialCommandSupport() { return specialCommands; }
}
