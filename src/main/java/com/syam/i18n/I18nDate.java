package com.syam.i18n;

import java.text.DateFormat;
import java.util.Date;

/** The current date and time, printed in the default locale. */
public class I18nDate {

	/**
	 * The time is fixed when the object is built, not when toString is called.
	 */
	private final Date date = new Date();

	public String toString() {
		return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(date);
	}
}
