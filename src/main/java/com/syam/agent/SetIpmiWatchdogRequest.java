package com.syam.agent;

import java.io.IOException;

/** Sends a watchdog's settings to its system's agent; the watchdog's processSetRequest then takes the reply. */
public class SetIpmiWatchdogRequest {

	public SetIpmiWatchdogRequest(IpmiWatchdog watchdog) throws IOException {
		// Sends enabled, inactive time and action in that order; a null setting is sent as null.
		watchdog.setReply = AgentClient.send(watchdog.ip, "setWatchdog", watchdog.getIsEnabled(), watchdog.getInactiveTime(),
				watchdog.getAction());
	}
}
