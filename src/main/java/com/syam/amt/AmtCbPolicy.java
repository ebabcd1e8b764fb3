package com.syam.amt;

/** A circuit-breaker (System Defense) policy of an AMT firmware. */
public class AmtCbPolicy {

	private final String name;
	private final int handle;
	private final int precedence;
	private final boolean enabled;

	/**
	 * All fields are final; a changed policy needs a new object.
	 */
	public AmtCbPolicy(String name, int handle, int precedence, boolean enabled) {
		this.name = name;
		this.handle = handle;
		this.precedence = precedence;
		this.enabled = enabled;
	}

	public String getName() { return name; }
	/** The firmware's identifier of the policy. */
	public int getHandle() { return handle; }
	public int getPrecedence() { return precedence; }
	public boolean isEnabled() { return enabled; }
	/**
	 * Depends on enabled alone, always in English.
	 */
	public String getStateStr() { return enabled ? "Enabled" : "Disabled"; }
}
