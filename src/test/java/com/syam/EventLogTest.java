/*
 * Drives the event log search and display pages end to end through a logged-in Browser. The search
 * form is posted to /syam/EventLog, and the paging and delete actions are posted to
 * /syam/EventDisplay. search builds each request from fixed defaults: every category, all time,
 * all systems and sort key 3. The given pairs then override those defaults, so each test names
 * only the fields it changes. Tests that need more rows insert them into events with sql and
 * remove them by description prefix, so later searches see only the events recorded at start.
 * Order is checked by text position in the returned HTML.
 */
package com.syam;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class EventLogTest extends ConsoleTestBase {

	// events the stand-in records at start (stubs/simulated-systems.properties), by age
	private static final String TEMPERATURE = "CPU temperature critical", MEMORY_ADDED = "Memory module added",
			CPU_95 = "CPU utilization 95%", DISK_FAILED = "Physical disk 2 failed", FAN = "Fan 2 speed degraded";

	/** Posts the search form of event_log.jsp: all events of all time sorted by date, with these fields changed. */
	private static String search(Browser b, String... fields) throws Exception {
		// Insertion order is kept, so an override replaces a default's value in its place instead
		// of adding a second parameter of the same name.
		LinkedHashMap<String, String> form = new LinkedHashMap<>();
		// Name/value pairs. The tests show qtime 99 and eventCategory 99 select everything.
		// datetype 0 uses the qtime window, while datetype 1 switches to the sday/smth/syr and
		// eday/emth/eyr dates. reportOn 0 covers all systems, and reportOn 1 limits the search to
		// the ip field.
		String[] defaults = { "CMD", "report", "SubCMD", "gen-html", "sortkey", "3", "reportOn", "0", "ip", "", "datetype", "0", "qtime", "99",
				"eventCategory", "99" };
		for (int i = 0; i < defaults.length; i += 2)
			form.put(defaults[i], defaults[i + 1]);
		// fields must come in pairs; an odd count throws ArrayIndexOutOfBoundsException at
		// fields[i + 1].
		for (int i = 0; i < fields.length; i += 2)
			form.put(fields[i], fields[i + 1]);
		// Flattens the map back to alternating names and values for Browser.post. The eight
		// defaults give 16 entries, plus two for each new field name.
		String[] flat = new String[form.size() * 2];
		int i = 0;
		for (String name : form.keySet()) {
			flat[i++] = name;
			flat[i++] = form.get(name);
		}
		return b.post("/syam/EventLog", flat);
	}

	/** Adds n events dated from that day on, one a minute. */
	private static void addEvents(String day, int n, String description) throws Exception {
		// SYSTEM_RANGE yields X = 1..n, so row X is dated X minutes after midnight, with IP
		// 10.0.0.X, host hX and description "<description> X.". For example,
		// addEvents("2001-05-01", 30, "Paging test") gives "Paging test 1." at 00:01 through
		// "Paging test 30." at 00:30. The trailing dot keeps "Paging test 1." from matching
		// "Paging test 10.".
		sql("INSERT INTO events (event_date, category, subtype, resource_type, guid, ip_address, host_name, description)"
				+ " SELECT DATEADD('MINUTE', X, TIMESTAMP '" + day + " 00:00:00'), 3, 0, 0, NULL, '10.0.0.' || X, 'h' || X, '"
				+ description + " ' || X || '.' FROM SYSTEM_RANGE(1, " + n + ")");
	}

	/**
	 * Compares first occurrences of each neighbouring pair. A missing later text fails too,
	 * because its index of -1 is below any found index.
	 */
	private static void assertOrder(String page, String... texts) {
		for (int i = 1; i < texts.length; i++)
			assertTrue(page.indexOf(texts[i - 1]) >= 0 && page.indexOf(texts[i - 1]) < page.indexOf(texts[i]), texts[i - 1] + " before " + texts[i]);
	}

	@Test
	void searchesTheLast24Hours7Days30DaysAllAndBetweenTwoDates() throws Exception {
		Browser b = Browser.admin();
		String form = b.get("/syam/EventLog");
		// The search form lists group names in script arrays, which the second filter's group
		// choices draw on.
		assertTrue(form.contains("lGroups[1]='Rack 2';") && form.contains("oGroups[2]='Windows 10 Professional';"));
		// qtime 0, 1 and 2 select the last 24 hours, 7 days and 30 days; each window adds exactly
		// one older seeded event.
		String day = search(b, "qtime", "0");
		assertTrue(day.contains(TEMPERATURE) && day.contains(MEMORY_ADDED) && !day.contains(CPU_95));
		String week = search(b, "qtime", "1");
		assertTrue(week.contains(CPU_95) && !week.contains(DISK_FAILED));
		String month = search(b, "qtime", "2");
		assertTrue(month.contains(DISK_FAILED) && !month.contains(FAN));
		assertTrue(search(b, "qtime", "99").contains(FAN));
		// An explicit range from 90 to 60 days ago holds only FAN. The day, month and year go as
		// separate numeric fields.
		LocalDate from = LocalDate.now().minusDays(90), to = LocalDate.now().minusDays(60);
		String range = search(b, "datetype", "1", "sday", "" + from.getDayOfMonth(), "smth", "" + from.getMonthValue(), "syr", "" + from.getYear(),
				"eday", "" + to.getDayOfMonth(), "emth", "" + to.getMonthValue(), "eyr", "" + to.getYear());
		assertTrue(range.contains(FAN) && !range.contains(DISK_FAILED));
	}

	@Test
	void searchesOneCategoryWithItsSubFilter() throws Exception {
		Browser b = Browser.admin();
		// The category sub-filter lists are written into the form page as option values.
		assertTrue(b.get("/syam/EventLog").contains("<option value='1024'>Logical Disk<option value='7'>Removed<option value='1280'>Physical Disk</select></td>"));
		// Category 2 with its hardware and health sub-selects keeps only the temperature event.
		// The row links to the system's details page by guid on tab 1.
		String hardware = search(b, "eventCategory", "2", "hw_select", "1", "health_select", "12");
		assertTrue(hardware.contains(TEMPERATURE) && !hardware.contains(FAN) && !hardware.contains(CPU_95));
		assertTrue(hardware.contains("Hardware Events") && hardware.contains("../details.jsp?guid=4C4C4544-0032-3010-8032-B2C04F4E3202&tabId=1"));
		// Performance category 5 filtered by process text and CPU threshold. The name is given in
		// upper case here. The same filter with threshold 70 no longer matches CPU_95.
		String process = search(b, "eventCategory", "5", "perf_r", "1", "process_txt", "HTTP", "perf_r2", "0", "cpuusage", "50");
		assertTrue(process.contains(CPU_95));
		assertFalse(search(b, "eventCategory", "5", "perf_r", "1", "process_txt", "httpd", "perf_r2", "0", "cpuusage", "70").contains(CPU_95));
	}

	@Test
	void searchesOneSystemByIp() throws Exception {
		String page = search(Browser.admin(), "reportOn", "1", "ip", "127.0.0.2");
		assertTrue(page.contains(TEMPERATURE) && page.contains(CPU_95));
		assertFalse(page.contains("desk07"));
	}

	@Test
	void secondFilterKeepsTheSystemsThatMeetOrDoNotMeetIt() throws Exception {
		Browser b = Browser.admin();
		// filter2 turns on a second filter over system properties. grouptype2 1 keeps the systems
		// that meet it and 2 keeps those that do not. f2_r 0 takes the value from the f2_subGroup
		// list, and f2_r 1 takes it from subGroup2_txt.
		String meets = search(b, "filter2", "f2enabled", "grouptype2", "1", "group2", "1", "f2_r", "0", "f2_subGroup", "Office");
		assertTrue(meets.contains(FAN) && meets.contains(MEMORY_ADDED) && !meets.contains("web01"));
		String notMeets = search(b, "filter2", "f2enabled", "grouptype2", "2", "group2", "13", "f2_r", "1", "subGroup2_txt", "DESK");
		assertTrue(notMeets.contains(TEMPERATURE) && !notMeets.contains(FAN));
	}

	@Test
	void secondFilterComparesTheInventoryTheAgentsReport() throws Exception {
		Browser b = Browser.admin();
		// Property 7 compared with text WEB: the meeting and not-meeting results split the seeded
		// events into two disjoint sets.
		String owner = search(b, "filter2", "f2enabled", "grouptype2", "1", "group2", "7", "f2_r", "1", "subGroup2_txt", "WEB");
		assertTrue(owner.contains(TEMPERATURE) && owner.contains(CPU_95) && !owner.contains(FAN));
		String notOwner = search(b, "filter2", "f2enabled", "grouptype2", "2", "group2", "7", "f2_r", "1", "subGroup2_txt", "WEB");
		assertTrue(notOwner.contains(FAN) && notOwner.contains(MEMORY_ADDED) && !notOwner.contains(TEMPERATURE));
		// Property 11 is compared numerically through f2_operator. A value that is not a whole
		// number, such as "2 GB", is refused with a message naming what was entered.
		String memory = search(b, "filter2", "f2enabled", "grouptype2", "1", "group2", "11", "f2_operator", "1", "subGroup2_txt", "20000");
		assertTrue(memory.contains(TEMPERATURE) && !memory.contains(FAN));
		String notMemory = search(b, "filter2", "f2enabled", "grouptype2", "2", "group2", "11", "f2_operator", "1", "subGroup2_txt", "20000");
		assertTrue(notMemory.contains(FAN) && !notMemory.contains(TEMPERATURE));
		String notWhole = search(b, "filter2", "f2enabled", "grouptype2", "1", "group2", "11", "f2_operator", "1", "subGroup2_txt", "2 GB");
		assertTrue(notWhole.contains("Physical Memory must be a whole number (value entered: 2 GB)."));
	}

	@Test
	void sortsByEachKey() throws Exception {
		Browser b = Browser.admin();
		// Each sort key gives a distinct order of the five seeded events. Key 3, the default,
		// lists them oldest first, the reverse of their age order above.
		assertOrder(search(b, "sortkey", "1"), CPU_95, TEMPERATURE, FAN, DISK_FAILED, MEMORY_ADDED);
		assertOrder(search(b, "sortkey", "2"), FAN, DISK_FAILED, MEMORY_ADDED, CPU_95, TEMPERATURE);
		assertOrder(search(b, "sortkey", "3"), FAN, DISK_FAILED, CPU_95, MEMORY_ADDED, TEMPERATURE);
		assertOrder(search(b, "sortkey", "4"), FAN, TEMPERATURE, DISK_FAILED, CPU_95, MEMORY_ADDED);
	}

	@Test
	void pagesForwardAndBack() throws Exception {
		// Under sort key 2 the hosts h1..h30 order as text (h1, h10..h19, h2, ...), so h9 comes
		// 30th and misses the first page while h1 opens it. prev_grey.gif is the greyed back link
		// on page one.
		addEvents("2001-05-01", 30, "Paging test");
		try {
			Browser b = Browser.admin();
			String first = search(b, "sortkey", "2", "datetype", "1", "sday", "1", "smth", "5", "syr", "2001", "eday", "1", "emth", "5", "eyr", "2001");
			assertTrue(first.contains("Paging test 1.") && first.contains("prev_grey.gif") && !first.contains("Paging test 9."), "h9 sorts last");
			// The next link carries the sort value and event id of a boundary row. The following
			// page is fetched by posting those two values, not a page number.
			Matcher next = Pattern.compile("doPrevNext\\('next', '([^']*)', (\\d+)\\)").matcher(first);
			assertTrue(next.find());
			String second = b.post("/syam/EventDisplay", "clickaction", "next", "sortitem", next.group(1), "eventid", next.group(2));
			// next_grey.gif shows that the second page is the last one.
			assertTrue(second.contains("Paging test 9.") && !second.contains("Paging test 1.") && second.contains("next_grey.gif"));
			Matcher prev = Pattern.compile("doPrevNext\\('prev', '([^']*)', (\\d+)\\)").matcher(second);
			assertTrue(prev.find());
			String back = b.post("/syam/EventDisplay", "clickaction", "prev", "sortitem", prev.group(1), "eventid", prev.group(2));
			// Going back yields the first page again, with h1 through h30 but not h9.
			assertTrue(back.contains("Paging test 1.") && back.contains("Paging test 30.") && !back.contains("Paging test 9."));
		} finally {
			// Runs even when an assertion fails, so the 30 rows never reach later tests.
			sql("DELETE FROM events WHERE description LIKE 'Paging test %'");
		}
	}

	@Test
	void pagesPastEventsOfNoSystemByHostNameAndIp() throws Exception {
		// These 26 events leave ip_address, host_name and guid out. The loop checks that sorting
		// by either key still offers a next link when those values are absent.
		sql("INSERT INTO events (event_date, category, subtype, resource_type, description) SELECT DATEADD('MINUTE', X, TIMESTAMP '2004-04-01 00:00:00'),"
				+ " 3, 16, 0, 'No system ' || X || '.' FROM SYSTEM_RANGE(1, 26)");
		try {
			Browser b = Browser.admin();
			for (String key : new String[] { "2", "1" })
				assertTrue(search(b, "sortkey", key, "datetype", "1", "sday", "1", "smth", "4", "syr", "2004", "eday", "1", "emth", "4", "eyr", "2004")
						.contains("/images/icons/misc/next.gif"), "sort key " + key);
		} finally {
			sql("DELETE FROM events WHERE description LIKE 'No system %'");
		}
	}

	@Test
	void showsHostNamesAndDescriptionsAsTextAndPagesByThem() throws Exception {
		// The host name and description hold &, double quotes, an apostrophe (doubled inside the
		// SQL literal) and angle brackets. The page must show them as text.
		sql("INSERT INTO events (event_date, category, subtype, resource_type, ip_address, host_name, description) SELECT DATEADD('MINUTE', X,"
				+ " TIMESTAMP '2003-03-01 00:00:00'), 3, 0, 0, '10.0.0.1', 'R&D \"O''Neil\" <lab>', 'Quota <' || X || '> of R&D \"lab\"' FROM SYSTEM_RANGE(1, 26)");
		try {
			Browser b = Browser.admin();
			String first = search(b, "sortkey", "2", "datetype", "1", "sday", "1", "smth", "3", "syr", "2003", "eday", "1", "emth", "3", "eyr", "2003");
			assertTrue(first.contains(">R&amp;D &quot;O&#39;Neil&quot; &lt;lab&gt;</font>") && first.contains(">Quota &lt;1&gt; of R&amp;D &quot;lab&quot;</td>"));
			// The onClick value is a script call escaped for an HTML attribute. Entities are
			// undone with &amp; last, so text that was "&amp;lt;" becomes "&lt;" rather than "<".
			Matcher click = Pattern.compile("onClick=\"javascript:(doPrevNext\\('next'[^\"]*)\"").matcher(first);
			assertTrue(click.find());
			String script = click.group(1).replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
			// The quoted argument may hold backslash escapes, such as \' or \", which the pattern
			// lets through.
			Matcher next = Pattern.compile("doPrevNext\\('next', '((?:[^'\\\\]|\\\\.)*)', (\\d+)\\)").matcher(script);
			assertTrue(next.find(), script);
			// Removes the script escapes to recover the raw sort value, so \" is posted as ".
			String second = b.post("/syam/EventDisplay", "clickaction", "next", "sortitem", next.group(1).replaceAll("\\\\(.)", "$1"), "eventid", next.group(2));
			// All 26 rows share one host name. The second page therefore holds only event 26.
			assertTrue(second.contains("Quota &lt;26&gt;") && !second.contains("Quota &lt;25&gt;"));
		} finally {
			sql("DELETE FROM events WHERE description LIKE 'Quota %'");
		}
	}

	@Test
	void pagesWithoutLogInOrSearch() throws Exception {
		// A Browser with no session gets the log-in form with status 200 for both pages. A
		// logged-in admin who has not searched gets the search form frm1 from the display page.
		Browser none = new Browser();
		for (String page : new String[] { "/event_log.jsp", "/event_log_display.jsp" })
			assertTrue(none.get(page).contains("name=\"password\"") && none.status == 200, page);
		assertTrue(Browser.admin().get("/event_log_display.jsp").contains("name=\"frm1\""));
	}

	@Test
	void deletesTheSelectedEvents() throws Exception {
		// These rows are removed through the page itself. With the default oldest-first sort,
		// "Delete test 1." at 00:01 is the first checkbox.
		addEvents("2002-01-01", 2, "Delete test");
		Browser b = Browser.admin();
		String page = search(b, "datetype", "1", "sday", "1", "smth", "1", "syr", "2002", "eday", "1", "emth", "1", "eyr", "2002");
		// Each row's checkbox carries the event id that deleteevents takes.
		Pattern checkbox = Pattern.compile("name=\"eventIndex\" id=\"eventIndex\" value=\"(\\d+)\"");
		Matcher first = checkbox.matcher(page);
		assertTrue(first.find());
		// The response is the list redrawn with the same criteria, now without the deleted row.
		String after = b.post("/syam/EventDisplay", "clickaction", "deleteevents", "eventIndex", first.group(1));
		assertTrue(after.contains("Delete test 2.") && !after.contains("Delete test 1."));
		Matcher second = checkbox.matcher(after);
		assertTrue(second.find());
		String none = b.post("/syam/EventDisplay", "clickaction", "deleteevents", "eventIndex", second.group(1));
		assertTrue(none.contains("No events match the selected criteria."));
	}

	@Test
	void showsThePerformanceEventsProcesses() throws Exception {
		Browser b = Browser.admin();
		// Performance rows link viewProcesses(eventId, 256). The ProcessList popup for that event
		// and resource type lists httpd, java and sshd in that order.
		Matcher link = Pattern.compile("viewProcesses\\((\\d+), 256\\)").matcher(search(b, "eventCategory", "5", "perf_r", "0", "perf_sel", "256", "perf_gt_per", "90"));
		assertTrue(link.find());
		String popup = b.get("/syam/ProcessList?eventid=" + link.group(1) + "&restype=256");
		assertTrue(popup.contains("<td>httpd</td><td class='alignRight'>61</td><td class='alignRight'>204800</td>"));
		assertOrder(popup, "httpd", "java", "sshd");
	}

	@Test
	void xmlReportHasTheSameEvents() throws Exception {
		// SubCMD gen-xml returns the same search as XML. Each event element carries category, type
		// name, ip and host attributes.
		String xml = search(Browser.admin(), "SubCMD", "gen-xml", "reportOn", "1", "ip", "127.0.0.3");
		assertTrue(xml.startsWith("<?xml") && xml.contains("category=\"4\" type=\"Storage Events\" ip=\"127.0.0.3\" host=\"desk07\">" + DISK_FAILED + "</event>"));
		assertFalse(xml.contains("web01"));
	}

	@Test
	void noMatchAndBadInput() throws Exception {
		Browser b = Browser.admin();
		// Category 12 matches none of the events here, which gives the empty-result message.
		assertTrue(search(b, "eventCategory", "12").contains("No events match the selected criteria."));
		// An incomplete single-system IP is reported as an error, and the search form frm1 is
		// shown again.
		String badIp = search(b, "reportOn", "1", "ip", "127.0.0", "ip1", "127");
		assertTrue(badIp.contains("An error occurred: Single System: 127.0.0 is not a valid IP address.") && badIp.contains("name=\"frm1\""));
		// A non-numeric day is refused with a message that names the raw value.
		assertTrue(search(b, "datetype", "1", "sday", "dd").contains("Date must be a whole number (value entered: dd)."));
	}
}
