/*
 * Fixed English labels for the BIOS management page: the header button, the tabs, the setting
 * labels and the action buttons.
 */
package com.syam.bios;

/** The BIOS management page's labels. */
public class BIOSManagementKeys {

	public static final String ADMIN_HEADER_BTN_BIOS_MANAGEMENT = "BIOS Management";
	public static final String TAB_CONFIGURE = "Configure";
	public static final String TAB_SYSTEM = "System";

	public static final String LBL_CMOS_DATE = "CMOS Date";
	public static final String LBL_TIME = "Time";
	public static final String LBL_BIOS_PSWD = "BIOS Password";
	public static final String LBL_ENABLED = "Enabled";
	public static final String LBL_DISABLED = "Disabled";
	public static final String LBL_VIRTECH = "Virtualization Technology";
	public static final String LBL_BOOT_ROM = "Onboard LAN Boot ROM";
	public static final String LBL_PME = "Resume by PME Event";
	public static final String LBL_ALARM = "Resume by Alarm";
	public static final String LBL_ALARM_SETTINGS = "Alarm";
	/**
	 * The two alarm choices, every day or a given day of the month, are the cases
	 * BIOSManagementBO's alarm setting stores as 1 and 0.
	 */
	public static final String LBL_ALARM_EVERY = "Every day";
	public static final String LBL_ALARM_SPECIFIC = "or on day of month";

	public static final String BTN_MOVE_UP = "Move Up";
	public static final String BTN_MOVE_DOWN = "Move Down";
	public static final String BTN_APPLY = "Apply";
}
