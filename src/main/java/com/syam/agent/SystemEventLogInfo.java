package com.syam.agent;

import java.io.IOException;
import java.util.HashMap;

/** The state of a managed system's IPMI System Event Log, read from its agent (or from its BMC). */
public class SystemEventLogInfo {

	private final HashMap info;

	public SystemEventLogInfo(String ip) throws IOException {
		// Goes through the map constructor, so a reply from any source decodes the same way.
		this((HashMap) AgentClient.send(ip, "selInfo"));
	}

	/** From a reply: version, added and erased (ms), entries, free (bytes). */
	public SystemEventLogInfo(HashMap info) {
		this.info = info;
	}

	public String getVersion() { return (String) info.get("version"); }
	/**
	 * Must arrive as Long (ms); an Integer fails the cast.
	 */
	public long getTimestampLastAddition() { return ((Long) info.get("added")).longValue(); }
	public long getTimestampLastErase() { return ((Long) info.get("erased")).longValue(); }
	public int getNumEntries() { return ((Integer) info.get("entries")).intValue(); }
	public int getFreeSpace() { return ((Integer) info.get("free")).intValue(); }
}
