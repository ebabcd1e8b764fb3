/*
 * Exercises managed_systems.jsp, and the pages that show a system name, through admin and
 * restricted Browser sessions. Listing is checked by groupBy, sortBy, stateFilter, subgroups,
 * collapsing and search filters, including a filter that carries to a request with no parameters.
 * Tests that change shared state put it back: the delete test registers the simulated systems
 * again, the rename test calls reregister, and the SMC test builds a new RMI registry and rebinds
 * the service.
 */
package com.syam;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.jupiter.api.Test;

import com.syam.config.FilesystemSyamProperties;
import com.syam.stubs.SmcService;

class ManagedSystemsTest extends ConsoleTestBase {

	private static final String DESK07 = "4C4C4544-0033-3010-8033-B3C04F4E3303";

	@Test
	void listGroupsFiltersAndSorts() throws Exception {
		Browser b = Browser.admin();
		// With sortBy hostname each row reads "host (ip)"; with sortBy ip it reads "ip (host)".
		// stateFilter -1 shows every health state.
		String byOs = b.get("/managed_systems.jsp?groupBy=0&sortBy=hostname&stateFilter=-1");
		assertTrue(byOs.contains(">Red Hat Enterprise Linux 8</div>") && byOs.contains(">Windows 10 Professional</div>"));
		assertTrue(byOs.contains("<b>web01 (127.0.0.2)</b>"));
		String byLocation = b.get("/managed_systems.jsp?groupBy=1&sortBy=ip");
		assertTrue(byLocation.contains(">Rack 2</div>") && byLocation.contains("<b>127.0.0.2 (web01)</b>"));
		// stateFilter 12 leaves out web01.
		String byFunction = b.get("/managed_systems.jsp?groupBy=2&stateFilter=12");
		assertTrue(byFunction.contains(">Workstation</div>"));
		assertFalse(byFunction.contains("web01"), "the health filter leaves out the degraded system");
		// subgrp on splits a location group into subgroups such as "Office - desktop".
		String subgroups = b.get("/managed_systems.jsp?groupBy=1&stateFilter=-1&subgrp=on");
		assertTrue(subgroups.contains(">Office - desktop</div>"));
		// startCollapse on draws each group closed, with the right-pointing arrow.
		String collapsed = b.get("/managed_systems.jsp?startCollapse=on");
		assertTrue(collapsed.contains("ms_arrow_right.gif' id='arrow_Office"));
		String filtered = b.get("/managed_systems.jsp?searchFilter=location&filterValue=Office&startCollapse=off");
		assertTrue(filtered.contains("desk07") && !filtered.contains("web01"));
		assertTrue(b.get("/managed_systems.jsp?showAll=true").contains("web01"), "show all clears the search filter");
		// A search filter given without showAll is kept in a cookie. The next plain request shows
		// only the Rack 2 system.
		b.get("/managed_systems.jsp?searchFilter=location&filterValue=Rack%202");
		String kept = b.get("/managed_systems.jsp");
		assertTrue(kept.contains("web01") && !kept.contains("desk07"), "the filter kept in the cookie");
	}

	@Test
	void emptyListShowsTheNoSystemsMessage() throws Exception {
		// stateFilter 15, with the search filter cleared, matches no system.
		assertTrue(Browser.admin().get("/managed_systems.jsp?stateFilter=15&showAll=true").contains("No managed systems found."));
	}

	@Test
	void deleteNeedsEditPermission() throws Exception {
		// A view-only user gets no delete link. Posts from that user, in normal and sml mode,
		// leave desk07 in place.
		addUser("viewer", "view");
		String viewer = Browser.login("viewer", "pw").get("/managed_systems.jsp?showAll=true&stateFilter=-1");
		assertTrue(viewer.contains("desk07") && !viewer.contains("deleteSystem(\""));
		Browser.login("viewer", "pw").post("/managed_systems.jsp", "groupBy", "0", "realAction", "Delete", "guid", DESK07);
		Browser.login("viewer", "pw").post("/managed_systems.jsp?mode=sml", "realAction", "Delete", "guid", DESK07);
		assertTrue(Browser.admin().get("/managed_systems.jsp?showAll=true&stateFilter=-1").contains("desk07"), "not deleted");
		Browser admin = Browser.admin();
		assertTrue(admin.get("/managed_systems.jsp?showAll=true&stateFilter=-1").contains("deleteSystem(\""));
		// An admin's delete removes desk07 and reports the action in the status box.
		String page = admin.post("/managed_systems.jsp", "groupBy", "0", "realAction", "Delete",
				"guid", DESK07);
		assertTrue(page.contains("<div class='msg'><b>Status</b><br><br> <li>Last updated via Delete: "));
		assertFalse(page.contains("desk07"));
		// Registers the simulated systems again so that desk07 exists for later tests.
		SmcService.registerSimulatedSystems();
	}

	@Test
	void systemNamesAndRequestValuesAreShownAsText() throws Exception {
		// Renames desk07 to a name with &, quotes, angle brackets and %. The finally block
		// reregisters it.
		sql("UPDATE managed_systems SET system_name = 'R&D \"lab\" <1> 5%' WHERE guid = '" + DESK07 + "'");
		try {
			// Query-string values and realAction carry apostrophes and angle brackets. The page
			// echoes them back escaped.
			String page = Browser.admin().post("/managed_systems.jsp?showAll=true&note=O'Neil&mode=O'Neil", "realAction", "Refresh <now>",
					"sortBy", "hostname", "stateFilter", "-1");
			// Inside the deleteSystem script argument, quotes are also backslash-escaped and % is
			// written as %25.
			assertTrue(page.contains("<b>R&amp;D &quot;lab&quot; &lt;1&gt; 5% (127.0.0.3)</b>")
					&& page.contains("deleteSystem(\"" + DESK07 + "\",\"R&amp;D \\&quot;lab\\&quot; &lt;1&gt; 5%25 (127.0.0.3)\")"));
			assertTrue(page.contains("Last updated via Refresh &lt;now&gt;") && page.contains("name='mode' value='O&#39;Neil'"));
			assertTrue(page.contains("action='/managed_systems.jsp?showAll=true&amp;note=O&#39;Neil&amp;mode=O&#39;Neil'"));
			assertTrue(Browser.admin().get("/remote_management.jsp?guid=" + DESK07).contains("Remote Management : R&amp;D &quot;lab&quot; &lt;1&gt; 5% (127.0.0.3)</div>"));
			assertTrue(Browser.admin().get("/amt_management.jsp?guid=" + DESK07).contains("Remote Management : R&amp;D &quot;lab&quot; &lt;1&gt; 5% (127.0.0.3)</div>"));
		} finally {
			reregister(DESK07);
		}
	}

	@Test
	void localModeShowsThisMachinesAgentHealth() throws Exception {
		String page = Browser.admin().get("/managed_systems.jsp?mode=sml");
		assertTrue(page.contains("<b>syam-console(127.0.0.1)</b>"));
		assertTrue(page.contains("details.jsp?serverIp=127.0.0.1&tabId=0"));
	}

	@Test
	void stoppedSmcServiceShowsCannotConnect() throws Exception {
		// Unexporting the registry stops it answering, so the page reports that it cannot connect.
		// The finally block creates a fresh registry on the configured rmi_port and rebinds the
		// saved service into the shared registry field.
		Remote service = registry.lookup("SmcService");
		UnicastRemoteObject.unexportObject(registry, true);
		try {
			String page = Browser.admin().post("/managed_systems.jsp", "groupBy", "0", "realAction", "Refresh");
			assertTrue(page.contains("Cannot connect to the SMC service."));
		} finally {
			registry = LocateRegistry.createRegistry(new FilesystemSyamProperties().getInt("rmi_port"));
			registry.rebind("SmcService", service);
		}
	}
}
