package com.syam.agent;

import java.io.Serializable;
import java.util.HashMap;

/** A physical disk on a RAID controller, as the agent reports it. */
public class RaidPhysicalDisk implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final String[] STATUS_TEXTS = { "Free", "Online", "Offline", "Unknown", "Hot Spare", "Failed", "Missing", "Rebuilding" };

	private final HashMap values;
	/**
	 * Package-private for RaidController.createPhysicalArray. It is never cleared, so the disk
	 * stays marked for later create requests.
	 */
	boolean markedForCreate;

	/** values: index, channel, target, status, array (-1 none), capacity (MB), vendor, model. */
	public RaidPhysicalDisk(HashMap values) {
		this.values = values;
	}

	private int get(String key) {
		return ((Integer) values.get(key)).intValue();
	}

	public int getPhysicalDiskIndex() { return get("index"); }
	public int getChannel() { return get("channel"); }
	public int getTarget() { return get("target"); }
	/** 0 free, 1 online, 2 offline, 3 unknown, 4 hot spare, 5 failed, 6 missing, 7 rebuilding. */
	public int getDiskStatus() { return get("status"); }
	/**
	 * A status outside 0..7 throws ArrayIndexOutOfBoundsException.
	 */
	public String getDiskStatusText() { return STATUS_TEXTS[getDiskStatus()]; }
	public int getPhysicalArrayIndex() { return get("array"); }
	/**
	 * Sent as an Integer and widened to long here.
	 */
	public long getCapacity() { return get("capacity"); }
	public String getVendor() { return (String) values.get("vendor"); }
	public String getModel() { return (String) values.get("model"); }

	/** Takes this disk into the array that RaidController.createPhysicalArray creates. */
	public void markForCreate() {
		// Sends nothing; only the next createPhysicalArray uses the mark.
		markedForCreate = true;
	}
}
