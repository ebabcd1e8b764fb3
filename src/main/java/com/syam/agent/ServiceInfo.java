package com.syam.agent;

import java.io.IOException;

/** A service of a managed system (the remote console's winvnc): its state, read, started and stopped through the agent. */
public class ServiceInfo {

	private final String serviceName;
	private String state;

	/** available: whether the page could reach the service before; not used here. */
	public ServiceInfo(String serviceName, boolean available) {
		this.serviceName = serviceName;
	}

	public void getInfo(String ip) throws IOException { request(ip, "info"); }
	public void start(String ip) throws IOException { request(ip, "start"); }
	public void stop(String ip) throws IOException { request(ip, "stop"); }

	private void request(String ip, String action) throws IOException {
		// Every action replaces state with the agent's reply. Until the first request it is null.
		state = (String) AgentClient.send(ip, "service", action, serviceName);
	}

	/** The state as the agent reports it: Running, Stopped, ... */
	public String getState() { return state; }
	/** The state in the managed system's language, as its agent reports it. */
	public String getLocalizedState() { return state; }
}
