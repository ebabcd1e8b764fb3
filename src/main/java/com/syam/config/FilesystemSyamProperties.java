package com.syam.config;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the settings from the file syam.properties in the working folder,
 * or from the file named by the system property "syam.properties".
 */
public class FilesystemSyamProperties implements SyamProperties {

	private final Properties props = new Properties();

	public FilesystemSyamProperties() {
		// A relative name resolves against the working folder.
		String file = System.getProperty("syam.properties", "syam.properties");
		try (InputStream in = new FileInputStream(file)) {
			props.load(in);
		} catch (IOException e) {
			// A missing or unreadable file stops construction instead of leaving the settings
			// empty.
			throw new IllegalStateException("cannot read settings file " + file, e);
		}
	}

	public String getProperty(String key) {
		return props.getProperty(key);
	}

	/** The value of an integer setting. */
	public int getInt(String key) {
		// An unset key throws NullPointerException, and text that is not an integer after trimming
		// throws NumberFormatException.
		return Integer.parseInt(getProperty(key).trim());
	}
}
