/*
 * Checks the SMC alert settings page end to end: it posts the page's form, then compares the
 * rendered HTML with the alert matrix read back over RMI from the service bound as "SmcService".
 * Each test starts from the matrix saved before it and gets it back afterwards, so ticked boxes
 * and addresses do not carry into the next test. The checks cover saving, address validation, the
 * recorded "Test Notifications" event, an unreachable service and the view-only and no-access
 * roles.
 */
package com.syam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.syam.config.FilesystemSyamProperties;
import com.syam.db.framework.ConnectionFactory;
import com.syam.smc.SmcAlertMatrix;
import com.syam.smc.SmcServiceInterface;

class SmcAlertsTest extends ConsoleTestBase {

	private SmcServiceInterface smc;
	private SmcAlertMatrix saved;

	/**
	 * Runs before each test, so saved always holds the matrix as it was when that test began;
	 * restoreMatrix writes it back even when the test fails.
	 */
	@BeforeEach
	void saveMatrix() throws Exception {
		smc = (SmcServiceInterface) registry.lookup("SmcService");
		saved = smc.getAlertMatrix();
	}

	@AfterEach
	void restoreMatrix() throws Exception {
		smc.setAlertMatrix(saved);
	}

	/**
	 * Fields alternate name and value; apply(b, "email1", "x") posts realAction=Apply, email1=x.
	 */
	private static String apply(Browser b, String... fields) throws Exception {
		String[] form = new String[fields.length + 2];
		form[0] = "realAction";
		form[1] = "Apply";
		System.arraycopy(fields, 0, form, 2, fields.length);
		return b.post("/smc_alerts.jsp", form);
	}

	@Test
	void tickSetAddressesApplyAndSeeThemAfterReload() throws Exception {
		Browser b = Browser.admin();
		String page = b.get("/smc_alerts.jsp");
		// The hardware row offers an SNMP box and the server row offers none, so a form posting
		// serverSnmp would not match the page.
		assertTrue(page.contains("Platform Event Traps") && page.contains("name='hardwareSnmp'") && !page.contains("name='serverSnmp'"));
		page = apply(b, "hardwareEmail1", "true", "networkSnmp", "true", "serverSms2", "true", "email1", "ops@example.com",
				"sms1", "5551234@sms.example.com", "smtpUser", "mailer", "emailFrom", "smc@example.com", "emailFromPassword", "secret",
				"smtpIp", "127.0.0.1", "snmpHosts", "127.0.0.5");
		assertTrue(page.contains("Last updated via Apply"));
		page = b.get("/smc_alerts.jsp");
		assertTrue(page.contains("name='hardwareEmail1' value='true' checked") && page.contains("name='networkSnmp' value='true' checked")
				&& page.contains("name='serverSms2' value='true' checked") && !page.contains("name='hardwareSms1' value='true' checked"));
		assertTrue(page.contains("name=\"email1\" value=\"ops@example.com\"") && page.contains("name=\"smtpIp\" value=\"127.0.0.1\"")
				&& page.contains("name=\"snmpHosts\" value=\"127.0.0.5\""));
		// The saved password is never written back into the page, yet getEmailPass below still
		// returns it.
		assertTrue(page.contains("name=\"emailFromPassword\" value=\"\""), "the stored password is not sent");
		SmcAlertMatrix m = smc.getAlertMatrix();
		assertTrue(m.getHardwareEvents().isMail1() && m.getNetworkEvents().isSnmp() && m.getAbsentEvents().isShortMail2());
		assertEquals("secret", m.getEmailPass());

		// hardwareEmail1 is left out of this post, so the page treats it as unticked;
		// emailFromPassword is also left out, so the stored one stays.
		apply(b, "networkSnmp", "true", "email1", "", "sms1", "", "smtpIp", "127.0.0.1");
		assertFalse(b.get("/smc_alerts.jsp").contains("name='hardwareEmail1' value='true' checked"), "unticked");
		m = smc.getAlertMatrix();
		assertTrue(!m.getHardwareEvents().isMail1() && m.getNetworkEvents().isSnmp() && "".equals(m.getEmail1Address()));
		assertEquals("secret", m.getEmailPass(), "an empty password field keeps the stored one");
	}

	@Test
	void invalidEmailIsRefusedAndNothingSaved() throws Exception {
		// Both addresses fail validation, so the whole Apply is refused and the storage tick is
		// not saved either.
		String page = apply(Browser.admin(), "storageEmail1", "true", "email1", "not-an-email", "emailFrom", "smc@example");
		assertTrue(page.contains("Email #1 for alerts: not-an-email is not a valid email address.")
				&& page.contains("Sender email address: smc@example is not a valid email address."));
		SmcAlertMatrix m = smc.getAlertMatrix();
		assertEquals(saved.getStorageEvents().isMail1(), m.getStorageEvents().isMail1());
		assertEquals(saved.getEmail1Address(), m.getEmail1Address());
	}

	@Test
	void testNotificationsIsRecordedWithTheAddresses() throws Exception {
		Browser b = Browser.admin();
		apply(b, "email1", "ops@example.com", "sms2", "5551234@sms.example.com", "smtpIp", "127.0.0.1", "snmpHosts", "127.0.0.5");
		assertTrue(b.post("/smc_alerts.jsp", "realAction", "Test Notifications").contains("Last updated via Test Notifications"));
		try (Connection conn = ConnectionFactory.getConnection();
				ResultSet rs = conn.createStatement().executeQuery("SELECT description FROM events WHERE category = 3 AND subtype = 16")) {
			assertTrue(rs.next());
			assertEquals("Notification test sent to ops@example.com, 5551234@sms.example.com, 127.0.0.5 via mail server 127.0.0.1",
					rs.getString(1));
		}
		// Removes the row so the count of zero checked in the view-only test does not depend on
		// test order.
		sql("DELETE FROM events WHERE category = 3 AND subtype = 16");
	}

	@Test
	void stoppedSmcServiceShowsTheError() throws Exception {
		Remote service = registry.lookup("SmcService");
		// With the registry unexported the page cannot reach the service and must show the error
		// in a normal 200 page without the form.
		UnicastRemoteObject.unexportObject(registry, true);
		try {
			Browser b = Browser.admin();
			String page = b.get("/smc_alerts.jsp");
			assertTrue(b.status == 200 && page.contains("An error occurred:") && !page.contains("realAction"));
		} finally {
			// Creates a fresh registry on the configured port and rebinds the saved stub, so later
			// lookups of "SmcService" work again.
			registry = LocateRegistry.createRegistry(new FilesystemSyamProperties().getInt("rmi_port"));
			registry.rebind("SmcService", service);
		}
	}

	@Test
	void viewOnlyUserCannotChangeAndNoAccessUserIsRefused() throws Exception {
		addUser("viewer", "view");
		addUser("nobody", "noaccess");
		// A view-only user gets the page with every input disabled by script; the admin page has
		// no such line.
		assertTrue(Browser.login("viewer", "pw").get("/smc_alerts.jsp").contains("$(\":input\").attr(\"disabled\",\"disabled\");"));
		assertFalse(Browser.admin().get("/smc_alerts.jsp").contains("$(\":input\").attr(\"disabled\""));
		Browser viewer = Browser.login("viewer", "pw");
		// The server must also refuse posts from the viewer: below, neither the tick, the address
		// nor a test event may appear.
		apply(viewer, "hardwareEmail1", "true", "email1", "viewer@example.com");
		viewer.post("/smc_alerts.jsp", "realAction", "Test Notifications");
		SmcAlertMatrix m = smc.getAlertMatrix();
		assertTrue(m.getHardwareEvents().isMail1() == saved.getHardwareEvents().isMail1() && !"viewer@example.com".equals(m.getEmail1Address()));
		try (Connection conn = ConnectionFactory.getConnection();
				ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM events WHERE category = 3 AND subtype = 16")) {
			assertTrue(rs.next() && rs.getInt(1) == 0, "no test notification sent");
		}
		String page = Browser.login("nobody", "pw").get("/smc_alerts.jsp");
		assertTrue(page.contains("You do not have permission to view this page.") && !page.contains("realAction"));
	}
}
