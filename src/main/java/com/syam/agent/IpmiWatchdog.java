package com.syam.agent;

import java.io.IOException;
import java.util.HashMap;

/** The IPMI watchdog settings of a managed system, read from its agent and set with SetIpmiWatchdogRequest. */
public class IpmiWatchdog {

	/**
	 * Package-private so SetIpmiWatchdogRequest sends to the same system.
	 */
	final String ip;
	private Byte isEnabled;
	private Integer inactiveTime, action;
	/** The reply of the last set request. */
	Object setReply;

	public IpmiWatchdog(String ip) throws IOException {
		this.ip = ip;
		read(AgentClient.send(ip, "watchdog"));
	}

	/**
	 * Replaces all three settings; a key missing from the reply leaves that setting null.
	 */
	private void read(Object reply) {
		HashMap settings = (HashMap) reply;
		isEnabled = (Byte) settings.get("enabled");
		inactiveTime = (Integer) settings.get("inactive");
		action = (Integer) settings.get("action");
	}

	/** 1 enabled, 0 disabled. */
	public Byte getIsEnabled() { return isEnabled; }
	/**
	 * The setters change only this object; nothing reaches the agent until a
	 * SetIpmiWatchdogRequest is made.
	 */
	public void setIsEnabled(Byte isEnabled) { this.isEnabled = isEnabled; }
	/** Minutes: 15, 30, 45, 60 or 90. */
	public Integer getInactiveTime() { return inactiveTime; }
	public void setInactiveTime(Integer inactiveTime) { this.inactiveTime = inactiveTime; }
	/** 0 shut down, 1 restart. */
	public Integer getAction() { return action; }
	public void setAction(Integer action) { this.action = action; }

	/** Takes the settings the agent confirmed in its reply to the set request. */
	public void processSetRequest() {
		// Needs a SetIpmiWatchdogRequest first; with setReply still null, settings.get throws
		// NullPointerException.
		read(setReply);
	}
}
