package com.syam.agent;

import java.io.Serializable;
import java.util.HashMap;

/** A physical array (disks grouped for RAID sets) on a RAID controller, and the RAID set to create on it. */
public class RaidPhysicalArray implements Serializable {

	private static final long serialVersionUID = 1L;

	private final HashMap values;
	/**
	 * Package-private so RaidController.createLogicalDrive reads them. Each stays 0 until its
	 * setter is called.
	 */
	int createRaidLevel, createRaidCapacity, createCachingState, createStripeSize;

	/** values: disks (count), canDelete (Boolean), capacities (int[] of the free MB per RAID level, -1 impossible). */
	public RaidPhysicalArray(HashMap values) {
		this.values = values;
	}

	public int getNumPhysicalDisks() { return ((Integer) values.get("disks")).intValue(); }
	public boolean canDelete() { return ((Boolean) values.get("canDelete")).booleanValue(); }
	/**
	 * Indexed by the RAID level code used by RaidLogicalDrive.getRaidLevelText.
	 */
	public int[] getAvailableCapacities() { return (int[]) values.get("capacities"); }

	/**
	 * Only stored here; createLogicalDrive sends it.
	 */
	public void setCreateRaidLevel(int level) { createRaidLevel = level; }
	public void setCreateRaidCapacity(int capacity) { createRaidCapacity = capacity; }
	public void setCreateCachingState(int state) { createCachingState = state; }
	public void setCreateStripeSize(int size) { createStripeSize = size; }
}
