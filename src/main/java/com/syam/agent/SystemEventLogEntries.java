package com.syam.agent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/** One page of the records of an IPMI System Event Log, read from a managed system's agent (or from its BMC). */
public class SystemEventLogEntries {

	private final int startId, endId;
	private final boolean more;
	/**
	 * Filled only by the constructor.
	 */
	private final ArrayList entries = new ArrayList();

	/** The records from startId to endId (0: to the last), at most pageSize of them. */
	public SystemEventLogEntries(String ip, int startId, int endId, short pageSize) throws IOException {
		// The agent receives Integer, Integer and Short, in that order.
		this((HashMap) AgentClient.send(ip, "selEntries", Integer.valueOf(startId), Integer.valueOf(endId), Short.valueOf(pageSize)));
	}

	/** From a reply: start, next (the record id to read next), more, records (raw records). */
	public SystemEventLogEntries(HashMap reply) {
		startId = ((Integer) reply.get("start")).intValue();
		// This is "next", the id to continue from, not the last id returned.
		endId = ((Integer) reply.get("next")).intValue();
		more = ((Boolean) reply.get("more")).booleanValue();
		ArrayList records = (ArrayList) reply.get("records");
		// Keeps the agent's order. An empty list gives zero entries; a missing "records" throws
		// NullPointerException.
		for (int i = 0; i < records.size(); i++)
			entries.add(new SystemEventLogEntry((HashMap) records.get(i)));
	}

	public int getStartId() { return startId; }
	/** The record id to read next. */
	public int getEndId() { return endId; }
	public int getNumRecords() { return entries.size(); }
	/** SystemEventLogEntry elements. */
	public ArrayList getSystemEventLogEntries() { return entries; }
	public boolean hasMoreRecords() { return more; }
}
