package com.syam.i18n;

/** Fills {0}, {1}, ... in a pattern from the bundle. */
public class BundleFormatter {

	/**
	 * Every occurrence of {i} is replaced literally, and a null argument becomes "null". Quotes
	 * are not special as they are in MessageFormat.
	 */
	public static String getString(String pattern, String[] args) {
		String result = pattern;
		for (int i = 0; i < args.length; i++) {
			result = result.replace("{" + i + "}", String.valueOf(args[i]));
		}
		return result;
	}
}
