package com.syam.agent;

import java.io.IOException;

/** The system information request of a managed system's agent; the pages use it to learn whether the agent answers. */
public class SystemInfo {

	public SystemInfo(String ip) throws IOException {
		// The reply is ignored; only whether this throws matters, for example
		// PortUnreachableException or SocketTimeoutException when no agent answers.
		AgentClient.send(ip, "systeminfo");
	}
}
