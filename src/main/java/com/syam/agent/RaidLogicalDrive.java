package com.syam.agent;

import java.io.Serializable;
import java.util.HashMap;

/** A logical drive (RAID set) on a RAID controller, as the agent reports it, and the texts of the RAID codes. */
public class RaidLogicalDrive implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final String[] STATUS_TEXTS = { "Optimal", "Degraded", "Offline" };
	/**
	 * Same index as STATUS_TEXTS: optimal 6, degraded 9, offline 12.
	 */
	private static final int[] STATUS_HEALTH = { 6, 9, 12 };
	private static final String[] CACHING_TEXTS = { "Disabled", "Enabled" };
	/**
	 * The index is the stripe size code; each step halves the size, from 0 = 1 MB to 11 = 512 B.
	 */
	private static final String[] STRIPE_TEXTS = { "1 MB", "512 KB", "256 KB", "128 KB", "64 KB", "32 KB", "16 KB", "8 KB", "4 KB", "2 KB", "1 KB", "512 B" };
	/**
	 * The index is a code, not the RAID number: 7 is RAID 10, 13 JBOD, 14 Spanned.
	 */
	private static final String[] LEVEL_TEXTS = { "RAID 0", "RAID 1", "RAID 2", "RAID 3", "RAID 4", "RAID 5", "RAID 6", "RAID 10",
			"RAID 50", "RAID 60", "RAID 1E", "RAID 5E", "RAID 5EE", "JBOD", "Spanned" };

	private final HashMap values;

	/** values: array, level, capacity (MB), caching, stripe, status, build, init, check (completion %), disks (count). */
	public RaidLogicalDrive(HashMap values) {
		// Kept as given; the getters read the map at call time.
		this.values = values;
	}

	private int get(String key) {
		return ((Integer) values.get(key)).intValue();
	}

	/** 0 optimal, 1 degraded, 2 offline. */
	public static String getStatusText(int status) { return STATUS_TEXTS[status]; }
	/** 0 disabled, 1 enabled. */
	public static String getCachingStateText(int state) { return CACHING_TEXTS[state]; }
	/** 0 (1 MB) down to 11 (512 B). */
	public static String getStripeSizeText(int size) { return STRIPE_TEXTS[size]; }
	/** 0..14. */
	public static String getRaidLevelText(int level) { return LEVEL_TEXTS[level]; }

	public String getRaidLevelText() { return getRaidLevelText(get("level")); }
	public int getStatus() { return get("status"); }
	/**
	 * A status outside 0..2 throws ArrayIndexOutOfBoundsException.
	 */
	public int getHealth() { return STATUS_HEALTH[getStatus()]; }
	/**
	 * Sent as an Integer and widened to long here.
	 */
	public long getCapacity() { return get("capacity"); }
	public int getCachingState() { return get("caching"); }
	public int getStripeSize() { return get("stripe"); }
	public int getPhysicalArrayIndex() { return get("array"); }
	public int getNumberPhysicalDrives() { return get("disks"); }
	public int getBuildCompletion() { return get("build"); }
	public int getInitCompletion() { return get("init"); }
	public int getConsistencyCheckCompletion() { return get("check"); }

	/** A RAID set can be deleted when no rebuild, initialisation or check runs on it. */
	public boolean canDelete() {
		// All three must be exactly 100; any one below 100 blocks deletion.
		return getBuildCompletion() == 100 && getInitCompletion() == 100 && getConsistencyCheckCompletion() == 100;
	}
}
