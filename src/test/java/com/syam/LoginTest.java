/*
 * Checks log-in through Browser: a page requested without a session shows the log-in form, the
 * seeded admin account reaches the managed systems list, and a wrong password or a blank user name
 * is refused with its own message.
 */
package com.syam;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LoginTest extends ConsoleTestBase {

	@Test
	void seededAccountLogsInAndReachesTheManagedSystems() throws Exception {
		Browser b = new Browser();
		assertTrue(b.get("/managed_systems.jsp").contains("name=\"password\""), "a page without log-in shows the log-in form");
		// The Browser keeps the session this post opens, so the following get is logged in.
		b.post("/login.jsp", "username", "admin", "password", "admin", "login", "Log in");
		assertTrue(b.get("/managed_systems.jsp").contains("frmManage"));
	}

	@Test
	void wrongPasswordAndEmptyUserNameAreRefused() throws Exception {
		Browser b = Browser.login("admin", "wrong");
		String page = b.get("/managed_systems.jsp");
		assertTrue(page.contains("name=\"password\""));
		assertTrue(b.post("/login.jsp", "username", "admin", "password", "wrong", "login", "Log in").contains("Invalid user name or password."));
		// A user name of one space counts as empty.
		assertTrue(b.post("/login.jsp", "username", " ", "password", "admin", "login", "Log in").contains("Please enter a user name."));
	}
}
