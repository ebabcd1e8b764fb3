package com.syam.i18n;

/** Resource bundle keys used by name. */
public class LocaleKeys {

	/**
	 * The Resources key of the Apply button's label.
	 */
	public static final String BTN_APPLY = "admin_btn_apply";
}
