/*
 * Drives the AMT management page of one managed system through a logged-in admin Browser, posting
 * form actions tab by tab and checking the returned HTML, the stored firmware account and rows of
 * the events table. Tab 0 holds the AMT account. connect saves that account and then posts Connect
 * to AMT on another tab, so the remote control, circuit breaker and KVM tests start from a
 * connected session. All tests share the database set up by ConsoleTestBase, so account changes
 * are undone by reregister, either in a finally block or once after all tests.
 */
package com.syam;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import com.syam.amt.AmtFirmware;
import com.syam.db.framework.ConnectionFactory;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.smc.ManagedSystem;
import com.syam.stubs.SmcService;

class AmtManagementTest extends ConsoleTestBase {

	/** web01, the simulated system with AMT */
	private static final String GUID = "4C4C4544-0032-3010-8032-B2C04F4E3202";
	/**
	 * PAGE ends with tabId= so callers append the tab number; for example, PAGE + 1 opens the
	 * remote control tab.
	 */
	private static final String PAGE = "/amt_management.jsp?guid=" + GUID + "&tabId=";

	/** A session that has entered the AMT account on the configuration tab and connected on this tab. */
	private static Browser connect(int tab) throws Exception {
		Browser b = Browser.admin();
		// The account is applied on tab 0 first because Connect to AMT on the other tabs uses the
		// stored account; the last test shows that a wrong password alone turns a connect into a
		// refusal.
		b.post(PAGE + 0, "realAction", "Apply", "amtIp", "127.0.0.2", "amtUserName", "admin", "amtPassword", "P@ssw0rd");
		// The same Browser keeps its cookies, so this connect and the caller's later posts all run
		// in one logged-in session.
		b.post(PAGE + tab, "realAction", "Connect to AMT");
		return b;
	}

	/**
	 * Reads the first column of the first row, so the query must return a single number, as the
	 * COUNT queries here do.
	 */
	private static int count(String sql) throws Exception {
		try (Connection conn = ConnectionFactory.getConnection(); ResultSet rs = conn.createStatement().executeQuery(sql)) {
			rs.next();
			return rs.getInt(1);
		}
	}

	/**
	 * Runs once after every test in the class and deletes and re-registers the system, so the
	 * account changes made here do not reach later test classes on the same database.
	 */
	@AfterAll
	static void restoreTheFirmwareSettings() throws Exception {
		reregister(GUID);
	}

	@Test
	void configurationShowsTheFirmwareAndApplyStoresTheAccount() throws Exception {
		Browser b = Browser.admin();
		// Before any change, tab 0 shows the firmware details and fills the address field with the
		// address the system was registered with.
		String page = b.get(PAGE + 0);
		assertTrue(page.contains("Post-provisioning") && page.contains("S5500.86B.01.00.0050") && page.contains("AMTApps:"));
		assertTrue(page.contains("name='amtIp' value='127.0.0.2'"));
		page = b.post(PAGE + 0, "realAction", "Apply", "amtIp", "127.0.0.12", "amtUserName", "root", "amtPassword", "Secret#1");
		assertTrue(page.contains("name='amtIp' value='127.0.0.12'"));
		// The firmware is read after registerSimulatedSystems, and the assertion below expects the
		// address, user name and password given to Apply rather than the registered ones.
		SmcService.registerSimulatedSystems();
		AmtFirmware firmware = ManagedSystemsManager.getInstance().getManagedSystem(GUID).getAmtFirmware();
		assertEquals("127.0.0.12 root Secret#1", firmware.getIPAddress() + " " + firmware.getUserName() + " " + firmware.getPassword());
		// Exactly one category 8 event for this system may mention the new address, so a second
		// Apply with the same address elsewhere would break this count.
		assertEquals(1, count("SELECT COUNT(*) FROM events WHERE guid = '" + GUID + "' AND category = 8 AND description LIKE '%127.0.0.12%'"));
	}

	@Test
	void applyShowsOddAccountValuesSafely() throws Exception {
		// The finally block re-registers even when an assertion fails, so these account values
		// never stay for later tests.
		try {
			String page = Browser.admin().post(PAGE + 0, "realAction", "Apply", "amtIp", "amt \"lab\"", "amtUserName", "O'Neil", "amtPassword", "R&D <1>");
			// Inside single-quoted attributes, the double quote comes back as &quot; and the
			// apostrophe as &#39;.
			assertTrue(page.contains("name='amtIp' value='amt &quot;lab&quot;'") && page.contains("name='amtUserName' value='O&#39;Neil'"));
			assertTrue(page.contains("name='amtPassword' value='R&amp;D &lt;1&gt;'") && page.contains("var hostIp = \"http://amt \\\"lab\\\":16992\""));
		} finally {
			reregister(GUID);
		}
	}

	@Test
	void remoteControlPowersTheSystemWithBootOptions() throws Exception {
		Browser b = connect(1);
		// The remoteValue cell shows the power state, and each Connect to AMT re-reads it.
		assertTrue(b.post(PAGE + 1, "realAction", "Power Off").contains("<td class=\"remoteValue\">Off"));
		// spccmd 1 is the boot option that the next connect reports as Force PXE Boot.
		b.post(PAGE + 1, "realAction", "Send Command", "bootType", "Power On", "spccmd", "1");
		assertTrue(b.post(PAGE + 1, "realAction", "Connect to AMT").contains(">On (Force PXE Boot)"));
		// Enabling SOL on a reset makes the page carry a Socket.port field with a non-zero value,
		// and Close SOL removes it again.
		String page = b.post(PAGE + 1, "realAction", "Send Command", "bootType", "Power Reset", "enablesol", "on");
		assertTrue(page.contains("name=\"Socket.port\" value=\"") && !page.contains("name=\"Socket.port\" value=\"0\""));
		assertFalse(b.post(PAGE + 1, "realAction", "Close SOL").contains("Socket.port"));
		// An empty file in the ider folder, which ConsoleTestBase configures as ider_path, is
		// enough to appear as an option after the next connect.
		File image = new File(dir, "ider/boot.iso");
		image.createNewFile();
		assertTrue(b.post(PAGE + 1, "realAction", "Connect to AMT").contains(">boot.iso</option>"));
		b.post(PAGE + 1, "realAction", "Send Command", "bootType", "Power On", "enablesol", "on", "enableider", "on",
				"rDevicesel", "cimg", "cddvdiso", image.getPath());
		// SOL is closed before reconnecting, and the state line must then list SOL, IDE redirect
		// and the full image path.
		b.post(PAGE + 1, "realAction", "Close SOL");
		assertTrue(b.post(PAGE + 1, "realAction", "Connect to AMT").contains(">On (SOL, IDE redirect " + image.getPath() + ")"));
		page = b.post(PAGE + 1, "realAction", "Send Command", "bootType", "Power Cycle Reset");
		assertTrue(page.contains("Last updated via Send Command") && !page.contains("An error occurred"));
		// DISTINCT counts each subtype once however often a command was sent, here or in other
		// tests, so all four values from 6 to 9 must be present.
		assertEquals(4, count("SELECT COUNT(DISTINCT subtype) FROM events WHERE guid = '" + GUID + "' AND category = 8 AND subtype BETWEEN 6 AND 9"));
	}

	@Test
	void circuitBreakerPoliciesAreDownloadedEnabledDisabledAndDeleted() throws Exception {
		Browser b = connect(2);
		// Tab 2 starts with no policies; after Download Policies the policy shows as Disabled and
		// the download button is gone.
		assertTrue(b.post(PAGE + 2, "realAction", "Connect to AMT").contains("No policies are defined."));
		String page = b.post(PAGE + 2, "realAction", "Download Policies");
		assertTrue(page.contains("> SyAM Block All Traffic</td>") && page.contains("5px;'>Disabled</td>") && !page.contains("value='Download Policies'"));
		// rb_cbpolicies selects a policy by row index; 0 is the only policy in the list.
		assertTrue(b.post(PAGE + 2, "realAction", "Enable", "rb_cbpolicies", "0").contains("5px;'>Enabled</td>"));
		assertFalse(b.post(PAGE + 2, "realAction", "Disable", "rb_cbpolicies", "0").contains("5px;'>Enabled</td>"));
		assertFalse(b.post(PAGE + 2, "realAction", "Delete", "rb_cbpolicies", "0").contains("SyAM Block All Traffic"));
		// A second delete on the empty list still returns the empty-list page instead of an error.
		assertTrue(b.post(PAGE + 2, "realAction", "Delete", "rb_cbpolicies", "0").contains("No policies are defined."));
	}

	@Test
	void kvmSettingsAreAppliedAndKvmStartsAndStops() throws Exception {
		Browser b = connect(3);
		assertTrue(b.post(PAGE + 3, "realAction", "Connect to AMT").contains("KVM Status: Not running"));
		// The KVM password contains a double quote, which must come back as &quot; in the field
		// value.
		String page = b.post(PAGE + 3, "realAction", "Save KVM Settings", "kvm_password", "Ab\"cd#12", "monitor", "1",
				"connection_timeout", "10", "optin_timeout", "120", "optin_enabled", "true");
		assertTrue(page.contains("KVM settings saved.") && page.contains("value=\"Ab&quot;cd#12\""));
		ManagedSystem system = ManagedSystemsManager.getInstance().getManagedSystem(GUID);
		// getAmtKvmInfo returns the password, then the two 1 values from monitor and optin_enabled
		// true, then the opt-in timeout 120 before the connection timeout 10, which is the reverse
		// of the form order.
		assertArrayEquals(new Object[] { "Ab\"cd#12", 1, 1, 120, 10 }, ManagedSystemsManager.getInstance().getAmtKvmInfo(system));
		page = b.post(PAGE + 3, "realAction", "Start KVM");
		assertTrue(page.contains("KVM started.") && page.contains("KVM Status: Running"));
		// The viewer page is fetched in the same session and must contain kvmHostIp.
		assertTrue(b.get("/viewer.html").contains("kvmHostIp"), "Launch opens the viewer");
		page = b.post(PAGE + 3, "realAction", "Stop KVM");
		assertTrue(page.contains("KVM stopped.") && page.contains("KVM Status: Not running"));
		// The KVM settings are removed directly rather than by reregister, and this line runs only
		// if every assertion above passed.
		sql("DELETE FROM amt_kvm");
	}

	@Test
	void wrongAccountUnknownAddressMissingImageAndNoAmtAreReported() throws Exception {
		Browser b = Browser.admin();
		String page = b.get("/amt_management.jsp?guid=4C4C4544-0033-3010-8033-B3C04F4E3303&tabId=0");
		// desk07 has no AMT, yet its page still answers 200 with its name and address, only
		// without the firmware details.
		assertTrue(b.status == 200 && page.contains("desk07 (127.0.0.3)") && !page.contains("Enterprise Mode"), "a system without AMT");
		b.post(PAGE + 0, "realAction", "Apply", "amtIp", "127.0.0.2", "amtUserName", "admin", "amtPassword", "wrong");
		// A wrong password on the working address must produce the refusal message when
		// connecting.
		assertTrue(b.post(PAGE + 1, "realAction", "Connect to AMT").contains("The AMT firmware refused the user name or password."));
		b.post(PAGE + 0, "realAction", "Apply", "amtIp", "127.0.0.9", "amtUserName", "admin", "amtPassword", "P@ssw0rd");
		assertTrue(b.post(PAGE + 1, "realAction", "Connect to AMT").contains("Connect to AMT failed: cannot connect to AMT."));
		// connect puts the working account back before the missing-image check.
		b = connect(1);
		page = b.post(PAGE + 1, "realAction", "Send Command", "bootType", "Power On", "enableider", "on", "rDevicesel", "cimg",
				"cddvdiso", new File(dir, "ider/missing.iso").getPath());
		// An image path that does not exist in the ider folder must be rejected as invalid input.
		assertTrue(page.contains("Invalid input."));
	}
}
