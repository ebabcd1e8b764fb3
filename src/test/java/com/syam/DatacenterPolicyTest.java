/*
 * Tests the power policy editor of web01 and the /datacenter endpoint that creates and edits
 * policies, comparing the returned pages with rows in node_manager_policies. row and stored turn a
 * stored row into one line of lower-case column=value pairs, so a single assertEquals checks every
 * column after the id. Tests that need an existing policy insert it directly and read its
 * generated id back with row. Every policy is deleted after each test. Other tests check HTML
 * escaping of the name, that a view-only user gets no Apply button and cannot change the row, and
 * the messages for an unreachable agent and for a system without Node Manager support.
 */
package com.syam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.syam.db.framework.ConnectionFactory;

class DatacenterPolicyTest extends ConsoleTestBase {

	private static final String WEB01 = "4C4C4544-0032-3010-8032-B2C04F4E3202";
	private static final String EDITOR = "/datacenter_editpolicy.jsp?guid=" + WEB01;

	@AfterEach
	void removePolicies() throws Exception {
		// Every policy is removed after each test, so a name or id query matches only that test's
		// row.
		sql("DELETE FROM node_manager_policies");
	}

	/** The first row of a query as "column=value" pairs, from column "from" on. */
	private static String row(String select, int from) throws Exception {
		try (Connection conn = ConnectionFactory.getConnection(); Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery(select)) {
			// The test fails here if the query returns no row.
			assertTrue(rs.next());
			StringBuffer row = new StringBuffer();
			// JDBC columns start at 1, so from 2 skips the first column; a SQL NULL comes back
			// from getString as null and is appended as the text null.
			for (int i = from; i <= rs.getMetaData().getColumnCount(); i++)
				row.append(rs.getMetaData().getColumnName(i).toLowerCase()).append('=').append(rs.getString(i)).append(' ');
			// trim drops the trailing space left after the last pair.
			return row.toString().trim();
		}
	}

	/** The stored policy without its id. */
	private static String stored(String where) throws Exception {
		// The expected lines begin at guid, so the table's first column must be the policy id
		// skipped here.
		return row("SELECT * FROM node_manager_policies WHERE " + where, 2);
	}

	@Test
	void editorShowsTheRangesOfTheCapabilitiesAndTheAgentsSensors() throws Exception {
		String page = Browser.admin().get(EDITOR);
		// The version is matched with the CRLF and two tabs that the page puts between the label
		// and the value.
		assertTrue(page.contains("IPMI Node Manager Version:\r\n\t\t\t2.0"));
		assertTrue(page.contains("(range 50 to 600)") && page.contains("(range 10 to 45)") && page.contains("(range 20 to 250)"));
		// Only the agent's own sensors become options, in this order, with values 2 and 4.
		assertTrue(page.contains("<option value='2'>Inlet Temp</option><option value='4'>12V Rail</option>"));
		assertFalse(page.contains("NM Inlet Temp") || page.contains("NM Platform Power"), "the Node Manager's own sensors are left out");
	}

	@Test
	void createStoresThePolicyAndShowsItInTheEditor() throws Exception {
		// policyId -1 with action add creates a new policy instead of editing one.
		String page = Browser.admin().post("/datacenter", "managedSystemId", WEB01, "policyId", "-1", "action", "add",
				"policyName", "Day cap", "limitDomain", "CPU", "hdnLimitDomain", "SYSTEM", "limitValue", "200", "triggerValue", "",
				"hardwareSensor", "2", "sensorOperator", "LESS_THAN_OR_EQUAL", "sensorValue", "30.5", "activeStatus", "SCHEDULE",
				"startTime", "08:00", "endTime", "17:30", "days", "weekdays");
		// limitDomain CPU is stored although hdnLimitDomain is SYSTEM, the empty trigger value is
		// stored as null, 08:00 and 17:30 are split into hours and minutes with 08 stored as 8,
		// and weekdays is stored as 62.
		assertEquals("guid=" + WEB01 + " name=Day cap limit_domain=CPU policy_type=POWER limit_value=200 trigger_value=null"
				+ " sensor_operator=LESS_THAN_OR_EQUAL sensor_id=2 sensor_value=30.5 enforce_config=SCHEDULE start_hour=8"
				+ " start_minute=0 end_hour=17 end_minute=30 enforce_days=62", stored("name = 'Day cap'"));
		// After creating, the page returns as the editor for the new policy, in edit mode.
		assertTrue(page.contains("Edit Policy: Day cap") && page.contains("name=\"action\" type=\"hidden\" value=\"edit\""));
		assertTrue(page.contains("<option value='2' selected>Inlet Temp") && page.contains("value=\"30.5\""));
		assertTrue(page.contains("<option value='17:30' selected>") && page.contains("value=\"weekdays\" selected"));
	}

	@Test
	void editChangesTheStoredPolicy() throws Exception {
		// The policy is inserted directly so the edit starts from known values; 127 is the value
		// that everyday is stored as after the edit.
		sql("INSERT INTO node_manager_policies (guid, name, limit_domain, policy_type, limit_value, sensor_operator, enforce_config,"
				+ " start_hour, start_minute, end_hour, end_minute, enforce_days) VALUES ('" + WEB01 + "', 'Cap', 'SYSTEM', 'POWER', 300,"
				+ " 'GREATER_THAN_OR_EQUAL', 'ALWAYS', 8, 0, 17, 0, 127)");
		// With from 1 the row reads policy_id=N, and cutting the prefix leaves the id; for
		// example, policy_id=5 gives 5.
		String id = row("SELECT policy_id FROM node_manager_policies", 1).substring("policy_id=".length());
		Browser b = Browser.admin();
		String editor = b.get(EDITOR + "&editPolicy=" + id);
		assertTrue(editor.contains("Edit Policy: Cap") && editor.contains("name=\"limitValue\" value=\"300\""));
		String page = b.post("/datacenter", "managedSystemId", WEB01, "policyId", id, "action", "edit", "policyName", "Hot cap",
				"hdnLimitDomain", "SYSTEM", "limitValue", "250", "useThermalTrigger", "on", "triggerValue", "35", "hardwareSensor", "1",
				"sensorOperator", "GREATER_THAN_OR_EQUAL", "sensorValue", "", "activeStatus", "ALWAYS", "startTime", "08:00",
				"endTime", "17:00", "days", "everyday");
		// useThermalTrigger on makes policy_type THERMAL with trigger_value 35, while the sensor
		// operator is stored as NONE and sensor_id as null even though hardwareSensor 1 was
		// posted.
		assertEquals("guid=" + WEB01 + " name=Hot cap limit_domain=SYSTEM policy_type=THERMAL limit_value=250 trigger_value=35"
				+ " sensor_operator=NONE sensor_id=null sensor_value=null enforce_config=ALWAYS start_hour=8 start_minute=0"
				+ " end_hour=17 end_minute=0 enforce_days=127", stored("policy_id = " + id));
		assertTrue(page.contains("Edit Policy: Hot cap") && page.contains("name=\"useThermalTrigger\" checked") && page.contains("value=\"35\""));
	}

	@Test
	void policyNameIsShownAsTextAndOnlyEditorsGetTheApplyButton() throws Exception {
		// The name contains &, double quotes and angle brackets, so the page must escape all of
		// them in both the heading and the field.
		sql("INSERT INTO node_manager_policies (guid, name, limit_domain, policy_type, limit_value, sensor_operator, enforce_config,"
				+ " start_hour, start_minute, end_hour, end_minute, enforce_days) VALUES ('" + WEB01 + "', 'R&D \"lab\" <1>', 'SYSTEM',"
				+ " 'POWER', 300, 'GREATER_THAN_OR_EQUAL', 'ALWAYS', 8, 0, 17, 0, 127)");
		String id = row("SELECT policy_id FROM node_manager_policies", 1).substring("policy_id=".length());
		String editor = Browser.admin().get(EDITOR + "&editPolicy=" + id);
		assertTrue(editor.contains("Edit Policy: R&amp;D &quot;lab&quot; &lt;1&gt;") && editor.contains("type=\"submit\""));
		assertTrue(editor.contains("name=\"policyName\" value=\"R&amp;D &quot;lab&quot; &lt;1&gt;\""));
		// addUser gives the new user every feature admin has, each with the permission view.
		addUser("viewer", "view");
		Browser b = Browser.login("viewer", "pw");
		String viewer = b.get(EDITOR + "&editPolicy=" + id);
		// The viewer sees the policy but gets no submit button.
		assertTrue(viewer.contains("Edit Policy: R&amp;D") && !viewer.contains("type=\"submit\""));
		// The viewer's edit post must leave the stored name unchanged.
		b.post("/datacenter", "managedSystemId", WEB01, "policyId", id, "action", "edit", "policyName", "Viewer cap", "limitDomain", "SYSTEM", "limitValue", "200",
				"activeStatus", "ALWAYS", "startTime", "08:00", "endTime", "17:30", "days", "everyday");
		assertTrue(stored("policy_id = " + id).contains("name=R&D \"lab\" <1>"));
		Browser loggedOut = new Browser();
		// A new Browser has no session cookie, so the editor answers with the login form and
		// status 200.
		assertTrue(loggedOut.get(EDITOR).contains("name=\"password\"") && loggedOut.status == 200);
	}

	@Test
	void unreachableAgentAndMissingNodeManagerAreReported() throws Exception {
		// system_status 12 is the value the page must show as Critical with the class health12.
		sql("INSERT INTO managed_systems (guid, ip_address, system_name, system_os, location, sys_function, system_type, system_status,"
				+ " subsystem_status, serverboard_status, network_status, storage_status, software_status)"
				+ " VALUES ('GONE-0009', '127.0.0.9', 'gone09', 'Linux', 'Lab', 'Test', 'server', 12, 6, 6, 6, 6, 6)");
		try {
			assertTrue(Browser.admin().get("/datacenter_editpolicy.jsp?guid=GONE-0009").contains(
					"The agent on this system cannot be reached. Last known status: <span style='font-weight: bold;' class='health12'>Critical</span>"));
		} finally {
			// The row is deleted in finally, so the check on desk07 below and later tests never
			// see it.
			sql("DELETE FROM managed_systems WHERE guid = 'GONE-0009'");
		}
		String desk07 = Browser.admin().get("/datacenter_editpolicy.jsp?guid=4C4C4544-0033-3010-8033-B3C04F4E3303");
		// desk07 gets the no-support message and no form at all.
		assertTrue(desk07.contains("This system does not support setting power policies.") && !desk07.contains("<form"));
	}
}
