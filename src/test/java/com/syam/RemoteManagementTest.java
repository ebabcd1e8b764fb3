/*
 * Drives remote_management.jsp for web01 and desk07. It covers power actions, wake-on-LAN, the
 * remote console, the IPMI event log tab (tabId=1) and the IPMI-over-LAN tab (tabId=3). Checks
 * read the database through ConnectionFactory: event looks for an events row whose description
 * starts with the given text, and query returns single values such as the stored wake-on-LAN MAC.
 * Tests that change a system restore it in finally by waking web01, calling reregister or
 * rebinding the SMC service. The permission test adds view and noaccess users.
 */
package com.syam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.rmi.Remote;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import com.syam.db.framework.ConnectionFactory;
import com.syam.stubs.SmcService;

class RemoteManagementTest extends ConsoleTestBase {

	/**
	 * web01 is the system at 127.0.0.2. Tabs are reached by appending &tabId.
	 */
	private static final String WEB01 = "/remote_management.jsp?guid=4C4C4544-0032-3010-8032-B2C04F4E3202";
	private static final String DESK07 = "/remote_management.jsp?guid=4C4C4544-0033-3010-8033-B3C04F4E3303";

	/** The first column of the first row. */
	private static String query(String sql) throws Exception {
		// try-with-resources closes the result set, statement and connection even when the query
		// throws. A query with no rows gives null.
		try (Connection conn = ConnectionFactory.getConnection(); Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	private static boolean event(String description) throws Exception {
		// The text is a LIKE prefix, so any event beginning with it matches, and a % or _ inside
		// it acts as a wildcard.
		return query("SELECT 1 FROM events WHERE description LIKE '" + description + "%'") != null;
	}

	private static String[] wake(String ip, String mask, String... mac) {
		// Splits the MAC into its six octet fields. mac needs at least six entries, or indexing
		// throws ArrayIndexOutOfBoundsException.
		return new String[] { "realAction", "Wake Up", "ipAddress", ip, "subnetMask", mask, "macAddress1", mac[0], "macAddress2", mac[1],
				"macAddress3", mac[2], "macAddress4", mac[3], "macAddress5", mac[4], "macAddress6", mac[5] };
	}

	@Test
	void restartShutDownAndWake() throws Exception {
		Browser b = Browser.admin();
		// Restart logs an event while the system stays up.
		assertTrue(b.post(WEB01, "realAction", "Restart").contains("Last updated via Restart"));
		assertTrue(event("Restart of web01"));
		String up;
		try {
			// Shut Down marks web01 Offline and disables the power buttons. A wake with a MAC
			// other than the stored one leaves the system offline, but the send is still logged.
			b.post(WEB01, "realAction", "Shut Down");
			assertTrue(event("Shutdown of web01"));
			String off = b.get(WEB01);
			assertTrue(off.contains("health3\">Offline") && off.contains("confirmShutdownRestart(this);\" disabled"));
			assertTrue(b.post(WEB01, wake("127.0.0.2", "255.0.0.0", "00", "11", "22", "33", "44", "55")).contains("health3\">Offline"));
			assertTrue(event("Wake-on-LAN sent to 001122334455"));
		} finally {
			// Runs even after a failed assertion, waking web01 with its real MAC so later tests
			// find it Degraded, as before.
			up = b.post(WEB01, wake("127.0.0.2", "255.0.0.0", "00", "15", "c5", "a1", "b2", "02"));
		}
		// A lower-case octet such as c5 is shown as C5. The MAC is stored upper-case without
		// separators, as 0015C5A1B202.
		assertTrue(up.contains("health9\">Degraded") && up.contains("name='macAddress3' value='C5'"));
		assertEquals("0015C5A1B202", query("SELECT wol_mac FROM managed_systems WHERE ip_address = '127.0.0.2'"));
		assertTrue(event("Wake-on-LAN sent to 0015C5A1B202 (127.0.0.2/255.0.0.0)"));
	}

	@Test
	void enableAndDisableTheRemoteConsole() throws Exception {
		Browser b = Browser.admin();
		assertTrue(b.get(DESK07).contains("rdyStateDisplay\" class=\"remoteValue\">Stopped"));
		// Enable turns the console from Stopped to Running and disables its own button. Disable
		// returns the console to Stopped, the state the permission test expects.
		String running = b.post(DESK07, "realAction", "Enable");
		assertTrue(running.contains("rdyStateDisplay\" class=\"remoteValue\">Running"));
		assertTrue(running.contains("value=\"Enable\" class=\"btn\" onClick=\"setAction(this);\" disabled"));
		assertTrue(b.post(DESK07, "realAction", "Disable").contains("rdyStateDisplay\" class=\"remoteValue\">Stopped"));
	}

	@Test
	void ipmiEventLogRetrieveCsvAndClear() throws Exception {
		Browser b = Browser.admin();
		String tab = WEB01 + "&tabId=1";
		String all = b.post(tab, "realAction", "Retrieve", "ipmiFilterOption", "All");
		assertTrue(all.contains("(0x30) CPU1 Temp") && all.contains("Upper Critical going high (deasserted)") && all.contains("Correctable ECC"));
		// An ID range from 2 to 3 keeps the CPU1 Temp records and drops the DIMM B1 one.
		String range = b.post(tab, "realAction", "Retrieve", "ipmiFilterOption", "Event ID range", "ipmiStartId", "2", "ipmiEndId", "3");
		assertTrue(range.contains("CPU1 Temp") && !range.contains("DIMM B1"));
		String csv = b.post(tab, "realAction", "Generate CSV", "ipmiFilterOption", "All");
		// The CSV uses a quoted header row and CRLF line ends. The numeric ID is unquoted.
		assertTrue(csv.startsWith("\"ID\",\"Timestamp\",\"Sensor Type\",\"Description\",\"Event Type\"\r\n"));
		assertTrue(csv.contains("\r\n4,\"Nov 20, 2026") && csv.contains(",\"Power Supply\",\"(0x51) PS2 Status\",\"Power Supply Failure detected\"\r\n"));
		b.post(tab, "realAction", "Clear Log");
		assertTrue(b.post(tab, "realAction", "Retrieve", "ipmiFilterOption", "All").contains("The event log has no entries."));
	}

	@Test
	void ipmiOverLan() throws Exception {
		Browser b = Browser.admin();
		String tab = WEB01 + "&tabId=3";
		try {
			// Apply stores the BMC address and user and logs a settings event. The simulated
			// systems are registered again before Connect, which must then report Connected and
			// offer KVM.
			b.post(tab, "realAction", "Apply", "ipmiUsername", "admin", "ipmiPassword", "bmc-secret", "ipmiIp", "127.0.1.2");
			assertTrue(event("BMC settings changed: 127.0.1.2, user admin"));
			SmcService.registerSimulatedSystems();
			String connected = b.post(tab, "realAction", "Connect");
			assertTrue(connected.contains("Connected") && connected.contains("Launch KVM"));
			// Each power action must succeed without an error message and log its own event.
			String[][] power = { { "Power Off", "IPMI power off" }, { "Power On", "IPMI power on" }, { "Power Reset", "IPMI reset" } };
			for (String[] p : power) {
				assertFalse(b.post(tab, "realAction", p[0]).contains("An error occurred"), p[0]);
				assertTrue(event(p[1]), p[1]);
			}
			assertTrue(b.post(tab, "realAction", "Identify").contains("Last updated via Identify"));
			assertTrue(b.post(tab, "realAction", "Retrieve", "ipmiFilterOption", "All").contains("(0x73) Chassis Intru"));
			assertTrue(b.post(tab, "realAction", "Generate CSV", "ipmiFilterOption", "All").contains("\"Fan\",\"(0x41) FAN2\",\"Lower Critical going low\""));
			// Watchdog settings are echoed as selected options. The second Apply Settings puts
			// back status 0, timer 15 and action 0.
			String watchdog = b.post(tab, "realAction", "Apply Settings", "status", "1", "inactive_timer", "45", "wdaction", "1");
			assertTrue(watchdog.contains("value=\"45\" SELECTED") && watchdog.contains("value=\"1\" SELECTED>Restart"));
			b.post(tab, "realAction", "Apply Settings", "status", "0", "inactive_timer", "15", "wdaction", "0");
			b.post(tab, "realAction", "Clear Log");
			assertTrue(b.post(tab, "realAction", "Retrieve", "ipmiFilterOption", "All").contains("The event log has no entries."));
		} finally {
			reregister("4C4C4544-0032-3010-8032-B2C04F4E3202");
		}
	}

	@Test
	void viewOnlyAndNoAccessPermissions() throws Exception {
		// A view-only user sees Shut Down disabled and the IPMI tab label without its selectTab(1)
		// link.
		addUser("rmviewer", "view");
		String view = Browser.login("rmviewer", "pw").get(WEB01);
		assertTrue(view.contains("value=\"Shut Down\" class=\"btn\" onClick=\"confirmShutdownRestart(this);\" disabled"));
		assertTrue(view.contains("IPMI Event Log") && !view.contains("selectTab(1)"));
		// A noaccess user sees neither buttons nor the tab. A posted Restart leaves the count of
		// restart events unchanged, compared as the string COUNT(*) returns.
		addUser("rmnone", "noaccess");
		Browser b = Browser.login("rmnone", "pw");
		String none = b.get(WEB01);
		assertFalse(none.contains("value=\"Shut Down\"") || none.contains("value=\"Wake Up\"") || none.contains("id=\"tab_1\""));
		String restarts = query("SELECT COUNT(*) FROM events WHERE description LIKE 'Restart of web01%'");
		b.post(WEB01, "realAction", "Restart");
		assertEquals(restarts, query("SELECT COUNT(*) FROM events WHERE description LIKE 'Restart of web01%'"));
		// A view-only user's Enable leaves the console Stopped.
		Browser.login("rmviewer", "pw").post(DESK07, "realAction", "Enable");
		assertTrue(Browser.admin().get(DESK07).contains("rdyStateDisplay\" class=\"remoteValue\">Stopped"));
	}

	@Test
	void oddInputIsShownSafelyAndTheBmcPasswordIsNotSent() throws Exception {
		Browser b = Browser.admin();
		String tab = WEB01 + "&tabId=3";
		String page = b.get(tab);
		// The form action writes & as &amp;, and the third tab's id appears once. A serverIp
		// holding & and quotes is echoed with backslash-escaped quotes.
		assertTrue(page.contains("action=\"" + WEB01 + "&amp;tabId=3\"") && page.indexOf("id=\"tab_3\"") == page.lastIndexOf("id=\"tab_3\""));
		assertTrue(b.get("/remote_management.jsp?guid=0000&serverIp=R%26D%20%22lab%22").contains("(R&D \\\"lab\\\")"));
		try {
			// An apostrophe in the user name is shown as &#39;, and the password never appears in
			// the page. A second Apply with an empty password still lets Connect succeed
			// afterwards.
			page = b.post(tab, "realAction", "Apply", "ipmiUsername", "O'Neil", "ipmiPassword", "bmc-secret", "ipmiIp", "127.0.1.2");
			assertTrue(page.contains("name='ipmiUsername' value='O&#39;Neil'") && !page.contains("bmc-secret"));
			b.post(tab, "realAction", "Apply", "ipmiUsername", "admin", "ipmiPassword", "", "ipmiIp", "127.0.1.2");
			SmcService.registerSimulatedSystems();
			String connected = b.post(tab, "realAction", "Connect");
			assertTrue(connected.contains("Connected") && connected.contains("Launch KVM"));
		} finally {
			reregister("4C4C4544-0032-3010-8032-B2C04F4E3202");
		}
	}

	@Test
	void anUnreachableSmcServiceOrAnUnknownSystemEndsThePageWithAMessage() throws Exception {
		Remote smc = registry.lookup("SmcService");
		// With SmcService unbound, the page ends with the not-found message and status 200. The
		// finally block rebinds the saved service.
		registry.unbind("SmcService");
		try {
			Browser b = Browser.admin();
			assertTrue(b.get(WEB01).contains("The managed system was not found.") && b.status == 200);
		} finally {
			registry.rebind("SmcService", smc);
		}
		Browser b = Browser.admin();
		// An unknown guid on Apply gives the same message and status.
		String apply = b.post("/remote_management.jsp?guid=4C4C4544-0099-3010-8099-B9C04F4E3909&tabId=3", "realAction", "Apply", "ipmiIp", "127.0.1.9");
		assertTrue(apply.contains("The managed system was not found.") && b.status == 200);
	}

	@Test
	void refusedInputs() throws Exception {
		Browser b = Browser.admin();
		// Each invalid field gets its own message, with the MAC shown colon-joined, and the stored
		// wol_ip stays 127.0.0.2.
		String wake = b.post(WEB01, wake("300.1.1.1", "abc", "ZZ", "15", "C5", "A1", "B2", "02"));
		assertTrue(wake.contains("IP Address: 300.1.1.1 is not a valid IP address.") && wake.contains("Subnet Mask: abc is not a valid IP address.")
				&& wake.contains("MAC Address: ZZ:15:C5:A1:B2:02 is not a valid MAC address."));
		assertEquals("127.0.0.2", query("SELECT wol_ip FROM managed_systems WHERE ip_address = '127.0.0.2'"));
		// An end ID of 3 below a start ID of 4 is refused.
		String range = b.post(WEB01 + "&tabId=1", "realAction", "Retrieve", "ipmiFilterOption", "Event ID range", "ipmiStartId", "4", "ipmiEndId", "3");
		assertTrue(range.contains("The ending event ID must not be lower than the starting event ID."));
		try {
			// A wrong BMC password makes Connect fail and leaves the status at Not connected.
			b.post(WEB01 + "&tabId=3", "realAction", "Apply", "ipmiUsername", "admin", "ipmiPassword", "wrong", "ipmiIp", "127.0.1.2");
			String connect = b.post(WEB01 + "&tabId=3", "realAction", "Connect");
			assertTrue(connect.contains("Connect failed: authentication failed.") && connect.contains("Not connected"));
		} finally {
			reregister("4C4C4544-0032-3010-8032-B2C04F4E3202");
		}
	}
}
