package com.syam.usercontrol;

/** What a user may do with a feature of the console. */
public class FeaturePermission {

	/**
	 * These are the values getPermission returns. It also returns TYPE_NOACCESS when no row is
	 * stored.
	 */
	public static final String TYPE_NOACCESS = "noaccess";
	public static final String TYPE_VIEW = "view";
	public static final String TYPE_EDIT = "edit";
}
