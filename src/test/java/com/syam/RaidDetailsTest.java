package com.syam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.syam.agent.RaidController;
import com.syam.agent.RaidLogicalDrive;
import com.syam.agent.RaidPhysicalDisk;
import com.syam.stubs.SimulatedRaid;

class RaidDetailsTest extends ConsoleTestBase {

	/**
	 * The instanceId is appended: PAGE + 1 is controller 1 and PAGE + 2 is controller 2.
	 */
	private static final String PAGE = "/raid_details.jsp?guid=4C4C4544-0033-3010-8033-B3C04F4E3303&instanceId=";

	@AfterEach
	void restoreController() {
		SimulatedRaid.restore("127.0.0.3");
	}

	/** Posts the page's form of controller 1. */
	private static String post(String... form) throws Exception {
		// Each post logs in afresh as admin.
		return Browser.admin().post(PAGE + 1, form);
	}

	/** Controller 1 as the agent reports it now. */
	private static RaidController controller() throws Exception {
		// A new controller is read on every call, so values reflect the actions posted before.
		RaidController controller = new RaidController(1);
		controller.getConfigurationDetails("127.0.0.3");
		return controller;
	}

	private static int diskStatus(int index) throws Exception {
		return ((RaidPhysicalDisk) controller().getPhysicalDisks().get(index)).getDiskStatus();
	}

	@Test
	void showsControllerRaidSetsDisksAndArrays() throws Exception {
		// Checks the controller, RAID set and disk rows. arrRaidLevelValues holds one script array
		// of sizes per physical array.
		String page = Browser.admin().get(PAGE + 1);
		assertTrue(page.contains("<td>SAS RAID 8i</td>") && page.contains("<td>512</td>") && page.contains("<td>Present</td>"));
		assertTrue(page.contains(">Degraded</td>") && page.contains(">RAID 1</td>") && page.contains(">195.3 GB</td>") && page.contains(">64 KB</td>"));
		assertTrue(page.contains("Channel 1") && page.contains(">Failed  - Array # 0</span>") && page.contains(">Hot Spare </span>"));
		assertTrue(page.contains("WDC WD1003FBYX") && page.contains("arrRaidLevelValues[1] = new Array(1907738,953869,-1,"));
		// Looking the system up by serverIp instead of guid gives the same title.
		assertTrue(Browser.admin().get("/raid_details.jsp?serverIp=127.0.0.3&instanceId=1").contains("RAID Details : desk07 (127.0.0.3)"));
	}

	@Test
	void muteSilencesTheAlarm() throws Exception {
		// The alarm can be muted before the action and not after it; the page disables the button.
		assertTrue(controller().canMute());
		String page = post("realAction", "Mute Alarm");
		assertTrue(page.contains("value='Mute Alarm' class='btn' onClick=\"setAction(this);\" disabled>"));
		assertFalse(controller().canMute());
	}

	@Test
	void rescanIdentifiesUnknownDisks() throws Exception {
		// Disk 7 has no checkbox until Rescan identifies it, after which its status is 0.
		assertFalse(Browser.admin().get(PAGE + 1).contains("name='selectedRaidDisks' value='7'"));
		assertTrue(post("realAction", "Rescan").contains("name='selectedRaidDisks' value='7'"));
		assertEquals(0, diskStatus(7));
	}

	@Test
	void addAndRemoveHotSpare() throws Exception {
		// Adding a hot spare sets disk 4's status to 4, and removing it sets the status back to 0.
		post("realAction", "Add Hot Spare", "selectedRaidDisks", "4");
		assertEquals(4, diskStatus(4));
		post("realAction", "Remove Hot Spare", "selectedRaidDisks", "4");
		assertEquals(0, diskStatus(4));
	}

	@Test
	void rebuildFailedDisk() throws Exception {
		// Rebuilding failed disk 1 shows 0% progress and sets its status to 7.
		String page = post("realAction", "Start Rebuild", "selectedRaidDisks", "1");
		assertTrue(page.contains(">Rebuild 0%</td>") && page.contains(">Rebuilding  - Array # 0</span>"));
		assertEquals(7, diskStatus(1));
	}

	@Test
	void createArrayFromFreeDisks() throws Exception {
		// Free disks 4 and 5 form array 2, which makes three arrays.
		String page = post("realAction", "Create Array", "selectedRaidDisks", "4", "selectedRaidDisks", "5");
		assertTrue(page.contains(">Online  - Array # 2</span>"));
		assertEquals(3, controller().getPhysicalArrays().size());
	}

	@Test
	void createRaidSet() throws Exception {
		// The form fields are suffixed with the array index 1. Capacity 102400 shows as 100.0 GB,
		// since 102400 / 1024 = 100.0, and stripe choice 3 shows as 128 KB. The new drive is the
		// third logical drive.
		String page = post("realAction", "Create RAID Set", "selectedPhysicalArray", "1", "raidArrayFreeSpaceInput1", "953869",
				"raidArrayRaidLevel1", "1", "raidArrayCapacity1", "102400", "raidArrayCaching1", "1", "raidArrayStripe1", "3");
		assertTrue(page.contains(">100.0 GB</td>") && page.contains(">128 KB</td>"));
		RaidLogicalDrive drive = (RaidLogicalDrive) controller().getLogicalDrives().get(2);
		assertEquals("RAID 1 102400 1 1", drive.getRaidLevelText() + " " + drive.getCapacity() + " " + drive.getCachingState() + " " + drive.getPhysicalArrayIndex());
	}

	@Test
	void deleteRaidSet() throws Exception {
		// Deleting RAID set 1 removes its 270.4 GB row and leaves one logical drive.
		String page = post("realAction", "Delete RAID Set", "selectedRaidSet", "1");
		assertTrue(page.contains(">195.3 GB</td>") && !page.contains(">270.4 GB</td>"));
		assertEquals(1, controller().getLogicalDrives().size());
	}

	@Test
	void deleteArray() throws Exception {
		// Deleting array 1 leaves one array and frees disk 2, whose status becomes 0.
		post("realAction", "Delete Array", "selectedPhysicalArray", "1");
		assertEquals(1, controller().getPhysicalArrays().size());
		assertEquals(0, diskStatus(2));
	}

	@Test
	void refusals() throws Exception {
		// The requested capacity of 953870 is one more than the free space of 953869. After all
		// the refusals, the counts are still two arrays and two logical drives. Controller 2
		// answers that it is locked.
		assertTrue(post("realAction", "Add Hot Spare").contains("Select a drive before using Add Hot Spare."));
		assertTrue(post("realAction", "Start Rebuild", "selectedRaidDisks", "4", "selectedRaidDisks", "5")
				.contains("Select only one drive for Start Rebuild."));
		assertTrue(post("realAction", "Create Array", "selectedRaidDisks", "0")
				.contains("Only drives with status Free, Unknown can be used for Create Array."));
		assertTrue(post("realAction", "Create RAID Set", "selectedPhysicalArray", "1", "raidArrayFreeSpaceInput1", "953869",
				"raidArrayRaidLevel1", "1", "raidArrayCapacity1", "953870", "raidArrayCaching1", "1", "raidArrayStripe1", "3").contains("no larger than the Free Space (953869)."));
		assertTrue(post("realAction", "Delete Array", "selectedPhysicalArray", "0").contains("Array 0 cannot be deleted because it is in use by a RAID set."));
		assertEquals(2, controller().getPhysicalArrays().size());
		assertEquals(2, controller().getLogicalDrives().size());
		assertTrue(Browser.admin().post(PAGE + 2, "realAction", "Mute Alarm")
				.contains("<li>The RAID controller is locked by another operation. Please try again later."));
	}

	@Test
	void actionsNeedALoginAndEditRightsAndOddInputIsShownSafely() throws Exception {
		addUser("raidviewer", "view");
		// Posts from a view-only user and from a Browser with no session both leave the alarm
		// unmuted. A non-numeric disk index comes back inside the NumberFormatException text,
		// escaped. An unknown guid still renders a complete page.
		Browser.login("raidviewer", "pw").post(PAGE + 1, "realAction", "Mute Alarm");
		new Browser().post(PAGE + 1, "realAction", "Mute Alarm");
		assertTrue(controller().canMute());
		assertTrue(post("realAction", "Start Rebuild", "selectedRaidDisks", "R&D <1>").contains("For input string: &quot;R&amp;D &lt;1&gt;&quot;"));
		assertTrue(Browser.admin().get("/raid_details.jsp?guid=0000&instanceId=1").contains("</html>"));
	}
}
