/*
 * Tests the DASH page of web01 through a logged-in Browser. configured opens the page with the
 * system's guid and addresses and saves the connection settings on tab 0. send posts an action on
 * tab 1 of the same form. Most tests then establish a connection and check the returned messages,
 * the System State heading and which controls are enabled or disabled. Connection and SOL state
 * carry across posts made with one Browser. The saved settings are deleted after each test.
 */
package com.syam;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.syam.db.framework.ConnectionFactory;

class DashTest extends ConsoleTestBase {

	static final String GUID = "4C4C4544-0032-3010-8032-B2C04F4E3202";

	/** Enters from web01's DASH tab and saves its DASH settings. */
	static Browser configured() throws Exception {
		Browser b = Browser.admin();
		// The GET with guid and addresses comes first because the later posts to /syam/DASH carry
		// no guid.
		b.get("/syam/DASH?guid=" + GUID + "&ipaddress=127.0.0.2&localipaddress=127.0.0.1&supportsRealDash=true");
		b.post("/syam/DASH", "ipaddress", "127.0.0.2", "username", "Administrator", "authpass", "dash2pw", "port", "623",
				"scheme", "0", "dashtab", "0", "action", "Set Values");
		return b;
	}

	static String send(Browser b, String action, String... form) throws Exception {
		// The caller's pairs go after dashtab 1 and the action; for example, send(b, "Power Off")
		// posts dashtab=1&action=Power+Off.
		String[] all = new String[form.length + 4];
		System.arraycopy(new String[] { "dashtab", "1", "action", action }, 0, all, 0, 4);
		System.arraycopy(form, 0, all, 4, form.length);
		return b.post("/syam/DASH", all);
	}

	@AfterEach
	void forgetSettings() throws Exception {
		// All rows are deleted, so each test starts without stored DASH settings.
		sql("DELETE FROM dash_settings");
	}

	@Test
	void configureAndSave() throws Exception {
		Browser b = Browser.admin();
		String page = b.get("/syam/DASH?guid=" + GUID + "&ipaddress=127.0.0.2&localipaddress=127.0.0.1&supportsRealDash=true");
		assertTrue(page.contains("name=\"ipaddress\" value=\"127.0.0.2\"") && page.contains("Not connected"));
		page = b.post("/syam/DASH", "ipaddress", "127.0.0.2", "username", "Administrator", "authpass", "dash2pw", "port", "623",
				"scheme", "0", "dashtab", "0", "action", "Set Values");
		assertTrue(page.contains("color: green\">The DASH settings were saved.") && page.contains("value=\"Administrator\""));
		// The saved settings are checked in the dash_settings row for this guid, not just on the
		// page.
		try (Connection conn = ConnectionFactory.getConnection();
				ResultSet rs = conn.createStatement().executeQuery("SELECT username, port FROM dash_settings WHERE guid = '" + GUID + "'")) {
			assertTrue(rs.next() && rs.getString(1).equals("Administrator") && rs.getString(2).equals("623"));
		}
	}

	@Test
	void establishConnectionShowsSystemState() throws Exception {
		Browser b = configured();
		String page = send(b, "Establish Connection");
		assertTrue(page.contains("Connected to the DASH target at 127.0.0.2.") && page.contains("<label>Connected</label>"));
		assertTrue(page.contains("<h5>System State: On</h5>"));
		// A system that is on gets a disabled Power On radio button.
		assertTrue(page.contains("id=\"poweron\" type=\"radio\" name=\"powerctrl\" value=\"poweron\" disabled"), "a system that is on cannot be powered on");
	}

	@Test
	void powerOffThenOn() throws Exception {
		Browser b = configured();
		send(b, "Establish Connection");
		String page = send(b, "Power Off");
		assertTrue(page.contains("The system was powered off.") && page.contains("<h5>System State: Off</h5>"));
		// While the system is off, the Power Off button is disabled.
		assertTrue(page.contains("name=\"action\" disabled=\"disabled\" value=\"Power Off\""));
		// Power On is sent through Send Command with the powerctrl radio set to poweron.
		page = send(b, "Send Command", "powerctrl", "poweron");
		assertTrue(page.contains("Power On was sent.") && page.contains("<h5>System State: On</h5>"));
	}

	@Test
	void powerOnAndResetIntoBiosAndFromUsbImage() throws Exception {
		// An empty file in the dashiso folder set in ConsoleTestBase becomes the rescue.img
		// option; it is deleted at the end only if every assertion passes.
		new File(dir, "dashiso/rescue.img").createNewFile();
		Browser b = configured();
		send(b, "Establish Connection");
		String image = "http://127.0.0.1:3930/dashiso/rescue.img";
		assertTrue(send(b, "Power Off").contains("System State: Off"));
		// enter_bios is added to the state heading as in BIOS setup.
		String page = send(b, "Send Command", "powerctrl", "poweron", "enter_bios", "true");
		assertTrue(page.contains("<h5>System State: On, in BIOS setup</h5>"));
		// The USB image is named by its URL, and the page must show that URL in the state and
		// preselect it in the image list.
		page = send(b, "Send Command", "powerctrl", "powerreset", "enableusb", "on", "btnUsb", "btnUsbImage", "usbimage", image);
		assertTrue(page.contains("Reset was sent.") && page.contains("<h5>System State: On, USB image " + image + "</h5>"));
		assertTrue(page.contains("<option value='" + image + "' selected>rescue.img</option>"));
		// A plain reset afterwards clears the BIOS and USB notes from the state.
		page = send(b, "Send Command", "powerctrl", "powerreset");
		assertTrue(page.contains("<h5>System State: On</h5>"));
		new File(dir, "dashiso/rescue.img").delete();
	}

	@Test
	void launchSolAndDisconnectIt() throws Exception {
		Browser b = configured();
		send(b, "Establish Connection");
		String page = send(b, "Send Command", "powerctrl", "powerreset", "sol", "launch");
		assertTrue(page.contains("de.mud.jta.Applet") && page.contains("id=\"sol_disconnect\""));
		// The pattern keeps only the digits of the Socket.port value; (?s) lets .* cross line
		// breaks, and if the field were missing, parseInt would receive the whole page and throw.
		String port = page.replaceAll("(?s).*name=\"Socket.port\" value=\"(\\d+)\".*", "$1");
		// Opening and closing a socket to that port checks that something is listening on it.
		new java.net.Socket("127.0.0.1", Integer.parseInt(port)).close();
		// SOL Power Reset is posted without dashtab and must keep the same port.
		assertTrue(b.post("/syam/DASH", "action", "SOL Power Reset").contains("name=\"Socket.port\" value=\"" + port + "\""));
		page = b.post("/syam/DASH", "action", "Disconnect SOL");
		assertTrue(page.contains("The SOL session was closed.") && !page.contains("Socket.port"));
		// The page must select tab 1 again after the SOL session closes.
		assertTrue(page.contains("selectTab(1)"));
	}

	@Test
	void disconnect() throws Exception {
		Browser b = configured();
		send(b, "Establish Connection");
		String page = send(b, "Disconnect");
		assertTrue(page.contains("Disconnected from the DASH target.") && page.contains("value=\"Establish Connection\""));
		// After disconnecting, no System State heading is shown.
		assertFalse(page.contains("System State:"));
	}

	@Test
	void wrongCredentialsGiveTheRedMessage() throws Exception {
		Browser b = configured();
		send(b, "Establish Connection");
		// Saving a wrong password while connected must drop the existing connection, as the Power
		// Off check at the end shows.
		b.post("/syam/DASH", "ipaddress", "127.0.0.2", "username", "Administrator", "authpass", "wrong", "port", "623",
				"scheme", "0", "dashtab", "0", "action", "Set Values");
		String page = send(b, "Establish Connection");
		assertTrue(page.contains("<p style=\"color: red\">Establish Connection failed: invalid user name or password.</p>"));
		assertTrue(page.contains("value=\"Establish Connection\"") && page.contains("Not connected"));
		assertTrue(send(b, "Power Off").contains("Not connected to the DASH target."), "the earlier connection is dropped");
	}
}
