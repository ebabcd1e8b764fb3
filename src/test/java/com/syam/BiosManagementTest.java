/*
 * Tests the BIOS settings page of desk07 by posting complete forms through a logged-in Browser. It
 * checks the fields and the jQuery statements that the returned page uses to fill in its controls.
 * apply builds each form from a fixed base of desk07's settings with the test's changes laid over
 * it. open first loads the page for desk07 in the same session, and the form posts carry no guid
 * of their own. After each test restoreDesk07 sets the CMOS clock back to now and posts the base
 * again. The unreachable-agent test adds and removes its own system row.
 */
package com.syam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BiosManagementTest extends ConsoleTestBase {

	static final String DESK07 = "4C4C4544-0033-3010-8033-B3C04F4E3303";

	/** Posts the page's form: desk07's settings of the data file, with these fields changed. */
	static String apply(Browser b, String... changes) throws Exception {
		// A LinkedHashMap keeps the base order and lets a change replace a base value in place, so
		// each field is sent once; fields that are not in the base, such as CMOSHour or Password,
		// go at the end.
		LinkedHashMap form = new LinkedHashMap();
		String[] base = { "CMOSDate", "", "EnablePassword", "0", "VirTech", "0", "BootROM", "0", "PmeEvent", "0", "ResumeAlarm", "0",
				"AlarmSpecTxt", "", "SetBootDev1", "2", "SetBootDev2", "3", "SetBootDev3", "9", "configTab", "0", "formsubmit", "formsubmit" };
		// Both loops step by two over name, value pairs, so an odd-length changes array throws on
		// its last name.
		for (int i = 0; i < base.length; i += 2)
			form.put(base[i], base[i + 1]);
		for (int i = 0; i < changes.length; i += 2)
			form.put(changes[i], changes[i + 1]);
		// Flattened back into name, value order for Browser.post; the 12 base pairs plus CMOSHour,
		// for example, give 13 pairs and 26 strings.
		String[] fields = new String[form.size() * 2];
		int i = 0;
		for (Object key : form.keySet()) {
			fields[i++] = (String) key;
			fields[i++] = (String) form.get(key);
		}
		// The form names no system, so the post applies to whichever system open or an earlier GET
		// loaded in this session.
		return b.post("/syam/BIOSManagement", fields);
	}

	static Browser open() throws Exception {
		Browser b = Browser.admin();
		// Loading the page with desk07's guid is what ties the following apply to desk07.
		b.get("/syam/BIOSManagement?guid=" + DESK07);
		return b;
	}

	@AfterEach
	void restoreDesk07() throws Exception {
		// One Date supplies all four clock fields, so they come from a single instant; the
		// patterns H, m and s give unpadded numbers, such as 9 for nine o'clock.
		Date now = new Date();
		// This first post puts the CMOS clock back to now and sets the resume alarm to every day
		// at 0:00:00.
		apply(open(), "CMOSDate", new SimpleDateFormat("yyyy/MM/dd").format(now), "CMOSHour", new SimpleDateFormat("H").format(now),
				"CMOSMinutes", new SimpleDateFormat("m").format(now), "CMOSSeconds", new SimpleDateFormat("s").format(now),
				"ResumeAlarm", "1", "AlarmSpec", "1", "AlarmHour", "0", "AlarmMinutes", "0", "AlarmSeconds", "0");
		// The second post sends the plain base, including ResumeAlarm 0 and the base boot order.
		apply(open());
	}

	@Test
	void showTheSettingsOfTheAgent() throws Exception {
		String page = Browser.admin().get("/syam/BIOSManagement?guid=4C4C4544-0032-3010-8032-B2C04F4E3202");
		assertTrue(page.contains("details.jsp?guid=4C4C4544-0032-3010-8032-B2C04F4E3202&tabId=0"));
		// The stored password is shown in the field together with passState 1.
		assertTrue(page.contains("name=\"Password\" value=\"bios2pw\"") && page.contains("var passState = 1"));
		assertTrue(page.contains("$(\"[name=VirTech]\").filter(\"[value=\"+1+\"]\")") && page.contains("$(\"[name=PmeEvent]\").filter(\"[value=\"+1+\"]\")"));
		// Boot devices appear twice, as a script array of names and as val calls with numbers, so
		// both forms are checked.
		assertTrue(page.contains("items[0]=\"CDROM\";") && page.contains("items[1]=\"Hard Disk\";") && page.contains("$(\"[name=SetBootDev3]\").val(9);"));
		assertTrue(page.contains("$(\"[name=AlarmHour]\").val(6);") && page.contains("$(\"[name=AlarmMinutes]\").val(30);"));
		// The date is matched in month/day/year order, while the form posts year/month/day.
		String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
		assertTrue(page.contains(today + " "), "the CMOS clock");
	}

	@Test
	void applyEachGroupAndReadBack() throws Exception {
		String page = apply(open(), "CMOSDate", "2030/01/02", "CMOSHour", "10", "CMOSMinutes", "20", "CMOSSeconds", "30",
				"EnablePassword", "1", "Password", "s3cret", "VirTech", "1", "BootROM", "1", "PmeEvent", "1",
				"SetBootDev1", "8", "SetBootDev2", "9", "SetBootDev3", "10");
		// Only the first digit of the seconds is checked, so 30 still matches if a few seconds
		// pass before the page reads the clock back.
		assertTrue(page.contains("01/02/2030 10:20:3"), "the CMOS date and time");
		assertTrue(page.contains("name=\"Password\" value=\"s3cret\""));
		for (String radio : new String[] { "VirTech", "BootROM", "PmeEvent" })
			assertTrue(page.contains("$(\"[name=" + radio + "]\").filter(\"[value=\"+1+\"]\")"), radio);
		// SetBootDev values 8, 9 and 10 come back as these three names, in that order.
		assertTrue(page.contains("items[0]=\"USB-HDD\";") && page.contains("items[1]=\"LAN\";") && page.contains("items[2]=\"Disable\";"));
		// With EnablePassword 0 the field comes back empty even though a password is posted, and
		// VirTech falls back to the base value 0.
		page = apply(open(), "EnablePassword", "0", "Password", "s3cret");
		assertTrue(page.contains("name=\"Password\" value=\"\"") && page.contains("$(\"[name=VirTech]\").filter(\"[value=\"+0+\"]\")"));
	}

	@Test
	void alarmEveryDayAndOnADay() throws Exception {
		String page = apply(open(), "ResumeAlarm", "1", "AlarmSpec", "1", "AlarmSpecTxt", "1", "AlarmHour", "7", "AlarmMinutes", "45",
				"AlarmSeconds", "5");
		assertTrue(page.contains("$(\"[name=ResumeAlarm]\").filter(\"[value=\"+1+\"]\")") && page.contains("$(\"[name=AlarmSpec]\").val(1);"));
		assertTrue(page.contains("$(\"[name=AlarmHour]\").val(7);") && page.contains("$(\"[name=AlarmSeconds]\").val(5);"));
		page = apply(open(), "ResumeAlarm", "1", "AlarmSpecTxt", "0", "AlarmDay", "15", "AlarmHour", "23", "AlarmMinutes", "0",
				"AlarmSeconds", "0");
		// The second alarm has no AlarmSpec and AlarmSpecTxt 0, so the page selects AlarmSpec 0
		// and shows AlarmDay 15.
		assertTrue(page.contains("$(\"[name=AlarmSpec]\").val(0);") && page.contains("$(\"[name=AlarmDay]\").val(15);"));
		assertTrue(page.contains("$(\"[name=AlarmHour]\").val(23);"));
	}

	@Test
	void unreachableAgentShowsAnError() throws Exception {
		sql("INSERT INTO managed_systems (guid, ip_address, system_name, system_os, location, sys_function, system_type, system_status,"
				+ " subsystem_status, serverboard_status, network_status, storage_status, software_status)"
				+ " VALUES ('BIOS-GONE', '127.0.0.9', 'gone', 'os', 'here', 'none', 'server', 6, 6, 6, 6, 6, 6)");
		try {
			Browser b = Browser.admin();
			String page = b.get("/syam/BIOSManagement?guid=BIOS-GONE");
			// The error comes with status 503 and a readable message, not exception text.
			assertEquals(503, b.status);
			assertTrue(page.contains("The agent on this system cannot be reached.") && !page.contains("Exception"));
			// apply posts for BIOS-GONE, the system this session loaded, and must get 503 as well.
			apply(b, "VirTech", "1");
			assertEquals(503, b.status);
		} finally {
			// The row is deleted in finally so later tests never see the extra system.
			sql("DELETE FROM managed_systems WHERE guid = 'BIOS-GONE'");
		}
	}
}
