package com.syam.agent;

import java.io.IOException;

/** Clears a managed system's IPMI System Event Log through its agent. */
public class ClearSystemEventLog {

	/**
	 * The request is sent by the constructor itself, so a failure throws during construction.
	 */
	public ClearSystemEventLog(String ip) throws IOException {
		AgentClient.send(ip, "selClear");
	}
}
