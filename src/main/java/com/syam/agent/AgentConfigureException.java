package com.syam.agent;

/** The agent refused or could not carry out a configuration request. */
public class AgentConfigureException extends Exception {

	/**
	 * Exceptions are serializable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * RaidController passes in the message of the agent's refusal.
	 */
	public AgentConfigureException(String message) {
		super(message);
	}
}
