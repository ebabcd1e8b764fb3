package com.syam.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

/** The pages' resource bundle. */
public class ModeResourceBundle {

	private final ResourceBundle bundle;

	public ModeResourceBundle(String baseName, Locale locale) {
		// getBundle throws MissingResourceException when there is no bundle for baseName.
		// getString throws it too for an unknown key.
		bundle = ResourceBundle.getBundle(baseName, locale);
	}

	public String getString(String key) {
		return bundle.getString(key);
	}

	/** The text of the key for the default product mode. */
	public String getDefaultModeString(String key) {
		// Returns the same text as getString, and no mode is applied.
		return getString(key);
	}
}
