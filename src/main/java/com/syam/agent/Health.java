/*
 * Asks the agent for its health once, in the constructor, and keeps the reply map; each getter
 * then unboxes one key of that map, with no further request.
 */
package com.syam.agent;

import java.io.IOException;
import java.util.HashMap;

/** The health of a managed system, read from its agent. */
public class Health {

	private final HashMap health;

	public Health(String ip) throws IOException {
		health = (HashMap) AgentClient.send(ip, "health");
	}

	public byte[] getGUID() { return (byte[]) health.get("guid"); }
	public String getSystemName() { return (String) health.get("name"); }
	/**
	 * Overall is an Integer, the other parts Bytes; a key missing from the reply makes the
	 * unboxing throw NullPointerException.
	 */
	public int getOverallHealth() { return ((Integer) health.get("overall")).intValue(); }
	public byte getSystemHealth() { return ((Byte) health.get("system")).byteValue(); }
	public byte getHardwareHealth() { return ((Byte) health.get("hardware")).byteValue(); }
	public byte getNetworkHealth() { return ((Byte) health.get("network")).byteValue(); }
	public byte getStorageHealth() { return ((Byte) health.get("storage")).byteValue(); }
	public byte getSoftwareHealth() { return ((Byte) health.get("software")).byteValue(); }
}
