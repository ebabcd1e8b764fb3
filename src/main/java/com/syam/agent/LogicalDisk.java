package com.syam.agent;

/** A disk of a managed system as its agent reports it; here only the display of a storage capacity. */
public class LogicalDisk {

	/** A capacity in MB as text in MB, GB or TB (one decimal). */
	public static String getStorageDisplay(long capacity) {
		if (capacity < 1024)
			return capacity + " MB";
		// The decimal is truncated, not rounded: 1536 MB gives 15360 / 1024 = 15, so "1.5 GB".
		if (capacity < 1024 * 1024)
			return capacity * 10 / 1024 / 10.0 + " GB";
		return capacity * 10 / (1024 * 1024) / 10.0 + " TB";
	}
}
