package com.syam.config;

/** The console's settings. */
public interface SyamProperties {

	/** The value of a setting, or null when it is not set. */
	String getProperty(String key);
}
