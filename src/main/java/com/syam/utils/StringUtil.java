package com.syam.utils;

/** Text helpers of the pages. */
public class StringUtil {

	/** HTML-escapes a value; null gives "". */
	public static String getHtmlSafeValue(String value) {
		if (value == null)
			return "";
		// Each character is replaced on its own, so text that is already escaped is escaped again:
		// &lt; becomes &amp;lt;.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/** A name turned into a DOM id: letters, digits and '_' only. */
	public static String jsSafeName(String name) {
		// Different names can give the same id: a-b and a.b both give a_b.
		return name == null ? "" : name.replaceAll("[^A-Za-z0-9_]", "_");
	}

	/** A value for a JavaScript string literal. */
	public static String jsSafeValue(String value) {
		if (value == null)
			return "";
		// Backslashes are doubled first. Done later, this would double the backslashes the other
		// replacements add. Splitting </ stops the value from closing a script element.
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'")
				.replace("\r", "\\r").replace("\n", "\\n").replace("</", "<\\/");
	}

	/** A 16-byte GUID as 8-4-4-4-12 upper-case hex. */
	public static String getStrGuid(byte[] guid) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < guid.length; i++) {
			// Dashes go before bytes 4, 6, 8 and 10, which gives 8-4-4-4-12 digits for 16 bytes.
			// The mask & 0xFF keeps negative bytes at two digits, e.g. -1 gives FF.
			if (i == 4 || i == 6 || i == 8 || i == 10)
				sb.append('-');
			sb.append(String.format("%02X", guid[i] & 0xFF));
		}
		return sb.toString();
	}

	public static String padLeadingChars(String value, int length, char pad) {
		StringBuffer sb = new StringBuffer(value);
		// A value that is already long enough is returned unchanged and never cut.
		while (sb.length() < length)
			sb.insert(0, pad);
		return sb.toString();
	}

	/** A MAC address as the pages show it in error messages: pairs joined by ':'. */
	public static String getErrorFormatMacAddress(String mac) {
		StringBuffer sb = new StringBuffer();
		// An odd length leaves a single last digit: abc gives ab:c.
		for (int i = 0; i < mac.length(); i += 2) {
			if (i > 0)
				sb.append(':');
			sb.append(mac.substring(i, Math.min(i + 2, mac.length())));
		}
		return sb.toString();
	}

	/** A dotted IPv4 address, each part 0 to 255. */
	public static boolean isIpFormat(String ip) {
		if (ip == null || !ip.matches("\\d{1,3}(\\.\\d{1,3}){3}"))
			return false;
		for (String part : ip.split("\\.")) {
			if (Integer.parseInt(part) > 255)
				return false;
		}
		return true;
	}

	/** Twelve hex digits with no separators. */
	public static boolean isMacFormat(String mac) {
		return mac != null && mac.matches("[0-9A-Fa-f]{12}");
	}

	public static boolean isEmailFormat(String email) {
		return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}

	public static String getHtmlDisabled(boolean disabled) {
		return disabled ? "disabled" : "";
	}

	/** A number as 0x-prefixed, two-digit upper-case hex. */
	public static String getHexString(int value) {
		// Two digits is a minimum, not a maximum: 5 gives 0x05, 300 gives 0x12C and -1 gives
		// 0xFFFFFFFF.
		return "0x" + padLeadingChars(Integer.toHexString(value).toUpperCase(), 2, '0');
	}
}
