/*
 * Stand-in: an IPMI System Event Log, kept by the agent stand-in (a system's SEL) or by a BMC stand-in (the BMC's own),
 * loaded from the data file keys prefix.1, prefix.2, ... (timestamp,sensor type,sensor number,event dir|type,offset,sensor name)
 * and prefix.cleared. Replies in the form of the com.syam.agent SEL classes.
 */
package com.syam.stubs;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

public class SimulatedSel {

	/** Records the log holds when full. */
	private static final int CAPACITY = 512;

	private final ArrayList records = new ArrayList();
	private long added, erased;

	public SimulatedSel(String prefix) {
		added = erased = Timestamp.valueOf(SimulatedSystem.data().getProperty(prefix + ".cleared")).getTime();
		String line;
		for (int id = 1; (line = SimulatedSystem.data().getProperty(prefix + "." + id)) != null; id++) {
			String[] f = line.split(",", 6);
			HashMap record = new HashMap();
			record.put("id", Integer.valueOf(id));
			added = Timestamp.valueOf(f[0]).getTime();
			record.put("time", Long.valueOf(added));
			record.put("type", Integer.decode(f[1]));
			record.put("number", Integer.decode(f[2]));
			record.put("event", Integer.decode(f[3]));
			record.put("offset", Integer.decode(f[4]));
			record.put("sensor", f[5]);
			records.add(record);
		}
	}

	/** The reply read by SystemEventLogInfo. */
	public synchronized HashMap info() {
		HashMap info = new HashMap();
		info.put("version", "1.5");
		info.put("added", Long.valueOf(added));
		info.put("erased", Long.valueOf(erased));
		info.put("entries", Integer.valueOf(records.size()));
		info.put("free", Integer.valueOf((CAPACITY - records.size()) * 16));
		return info;
	}

	/** The reply read by SystemEventLogEntries: the records from startId to endId (0: to the last), at most pageSize. */
	public synchronized HashMap entries(int startId, int endId, int pageSize) {
		ArrayList page = new ArrayList();
		int next = 0xFFFF;
		for (int i = 0; i < records.size(); i++) {
			HashMap record = (HashMap) records.get(i);
			int id = ((Integer) record.get("id")).intValue();
			if (id < startId || (endId != 0 && id > endId))
				continue;
			if (page.size() == pageSize) {
				next = id;
				break;
			}
			page.add(record);
		}
		HashMap reply = new HashMap();
		reply.put("start", Integer.valueOf(startId));
		reply.put("next", Integer.valueOf(next));
		reply.put("more", Boolean.valueOf(next != 0xFFFF));
		reply.put("records", page);
		return reply;
	}

	public synchronized void clear() {
		records.clear();
		erased = System.currentTimeMillis();
	}
}
