package com.syam.bios;

import java.util.HashMap;

/**
 * The BIOS settings of a managed system, as its agent reports them (see com.syam.agent.BiosSettings).
 * The default instance holds valid defaults.
 */
public class BIOSManagementBO {

	/** The boot devices by their number in the agent requests and the page's SetBootDev fields. */
	private static final String[] BOOT_DEVICES = { "Floppy", "LS120", "Hard Disk", "CDROM", "ZIP", "USB-FDD", "USB-ZIP",
			"USB-CDROM", "USB-HDD", "LAN", "Disable" };

	private final HashMap bios;

	public BIOSManagementBO() {
		bios = new HashMap();
		// Keys and values pair by index, so both arrays must keep the same length and order. The
		// boot defaults 2, 3 and 9 give Hard Disk, CDROM and USB-HDD.
		String[] keys = { "virtualizationTech", "bootROM", "pmeEvent", "resumeAlarm", "alarmSpec", "bootDev1", "bootDev2", "bootDev3" };
		int[] values = { 0, 0, 0, 0, 1, 2, 3, 9 };
		for (int i = 0; i < keys.length; i++)
			bios.put(keys[i], Integer.valueOf(values[i]));
		bios.put("password", "");
		bios.put("alarmTime", "01/01/2000 00:00:00");
		bios.put("cmosDate", "");
	}

	/** The settings read from the agent. */
	public BIOSManagementBO(HashMap bios) {
		// The map is kept as given; number() later expects an Integer under every numeric key.
		this.bios = bios;
	}

	private int number(String key) {
		// A missing key throws NullPointerException, and a non-Integer value throws
		// ClassCastException.
		return ((Integer) bios.get(key)).intValue();
	}

	public int getVirtualzationTech() { return number("virtualizationTech"); }
	public int getBootROM() { return number("bootROM"); }
	public int getPmeEvent() { return number("pmeEvent"); }
	/** 1 = the system resumes at the alarm time */
	public int getResumeAlarm() { return number("resumeAlarm"); }
	/** 1 = the alarm is every day, 0 = on the day of getAlarmTime */
	public int getAlarmSpec() { return number("alarmSpec"); }
	/** "" = no password */
	public String getPassword() { return (String) bios.get("password"); }
	/** MM/DD/YYYY hh:mm:ss */
	public String getAlarmTime() { return (String) bios.get("alarmTime"); }
	/** MM/DD/YYYY hh:mm:ss */
	public String getCMOSDate() { return (String) bios.get("cmosDate"); }
	/**
	 * The stored number indexes BOOT_DEVICES from 0 to 10, where 10 is Disable; any other number
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public String getBootDev1() { return BOOT_DEVICES[number("bootDev1")]; }
	public String getBootDev2() { return BOOT_DEVICES[number("bootDev2")]; }
	public String getBootDev3() { return BOOT_DEVICES[number("bootDev3")]; }
}
