package com.syam.agent;

/** The RAID controller refused a request because it is locked by another operation. */
public class RaidControllerLockedException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The agent sends this back as its reply object, and RaidController rethrows it unchanged.
	 */
	public RaidControllerLockedException(String message) {
		super(message);
	}
}
