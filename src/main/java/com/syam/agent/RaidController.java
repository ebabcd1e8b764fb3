package com.syam.agent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A RAID controller of a managed system (resource type 2048). getConfigurationDetails reads its details, disks,
 * arrays and RAID sets from the agent; the other requests change its configuration there.
 */
public class RaidController extends ResourceInstance {

	private static final long serialVersionUID = 1L;
	/**
	 * Indexed by the "bbu" value; anything but 0 or 1 throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] BBU_STATES = { "Not present", "Present" };

	/**
	 * Null until getConfigurationDetails succeeds. Every getter below reads it, so that call has
	 * to come first.
	 */
	private HashMap details;

	public RaidController(int instanceId) {
		super(instanceId);
	}

	/**
	 * Sends one RAID request for this controller. The agent's refusal comes back as its reply: a locked controller's
	 * is thrown as it is, any other as AgentConfigureException.
	 */
	private Object request(String ip, String operation, Object... args) throws IOException, RaidControllerLockedException, AgentConfigureException {
		// The request goes as the args array itself, so the datagram is { "raid", instance id,
		// operation, args... }.
		Object[] request = new Object[args.length + 2];
		request[0] = Integer.valueOf(getInstanceId());
		request[1] = operation;
		System.arraycopy(args, 0, request, 2, args.length);
		Object reply;
		try {
			// AgentClient throws a refusal that is a RuntimeException; its message carries over
			// into the checked AgentConfigureException.
			reply = AgentClient.send(ip, "raid", request);
		} catch (RuntimeException e) {
			throw new AgentConfigureException(e.getMessage());
		}
		// The lock exception is checked, not a RuntimeException, so AgentClient returns it as a
		// plain reply and it is rethrown here.
		if (reply instanceof RaidControllerLockedException)
			throw (RaidControllerLockedException) reply;
		return reply;
	}

	public void getConfigurationDetails(String ip) throws IOException, RaidControllerLockedException, AgentConfigureException {
		// Replaces the earlier details, so the getters show only the result of the latest call.
		details = (HashMap) request(ip, "details");
	}

	public void mute(String ip) throws IOException, RaidControllerLockedException, AgentConfigureException {
		request(ip, "mute");
	}

	public void rescan(String ip) throws IOException, RaidControllerLockedException, AgentConfigureException {
		request(ip, "rescan");
	}

	public void addGlobalHotSpare(String ip, int physicalDiskIndex) throws IOException, RaidControllerLockedException, AgentConfigureException {
		// The index is boxed, so the agent receives an Integer.
		request(ip, "add spare", physicalDiskIndex);
	}

	public void removeGlobalHotSpare(String ip, int physicalDiskIndex) throws IOException, RaidControllerLockedException, AgentConfigureException {
		request(ip, "remove spare", physicalDiskIndex);
	}

	/** Starts rebuilding a failed disk. */
	public void startRebuild(String ip, int physicalDiskIndex) throws IOException, RaidControllerLockedException, AgentConfigureException {
		request(ip, "rebuild", physicalDiskIndex);
	}

	/** Creates an array of the disks marked with markForCreate. */
	public void createPhysicalArray(String ip) throws IOException, RaidControllerLockedException, AgentConfigureException {
		// Reads the disks of the last details, in list order. An empty list is still sent when no
		// disk is marked. The marks stay set after the request.
		ArrayList indexes = new ArrayList();
		for (Object disk : getPhysicalDisks())
			if (((RaidPhysicalDisk) disk).markedForCreate)
				indexes.add(((RaidPhysicalDisk) disk).getPhysicalDiskIndex());
		request(ip, "create array", indexes);
	}

	public void deletePhysicalArray(String ip, int physicalArrayIndex) throws IOException, RaidControllerLockedException, AgentConfigureException {
		request(ip, "delete array", physicalArrayIndex);
	}

	/** Creates a RAID set on the array as set with its setCreate* methods. */
	public void createLogicalDrive(String ip, int physicalArrayIndex) throws IOException, RaidControllerLockedException, AgentConfigureException {
		// The index is used as the position in the arrays list, so it must equal the array's place
		// there.
		RaidPhysicalArray array = (RaidPhysicalArray) getPhysicalArrays().get(physicalArrayIndex);
		// The agent takes these values in this order; create* fields never set go as 0.
		request(ip, "create set", physicalArrayIndex, array.createRaidLevel, array.createRaidCapacity, array.createCachingState, array.createStripeSize);
	}

	public void deleteLogicalDrive(String ip, int logicalDriveIndex) throws IOException, RaidControllerLockedException, AgentConfigureException {
		request(ip, "delete set", logicalDriveIndex);
	}

	/**
	 * A missing key throws NullPointerException on unboxing.
	 */
	private int get(String key) {
		return ((Integer) details.get(key)).intValue();
	}

	/** RaidPhysicalDisk elements. */
	public ArrayList getPhysicalDisks() { return (ArrayList) details.get("disks"); }
	/** RaidLogicalDrive elements. */
	public ArrayList getLogicalDrives() { return (ArrayList) details.get("drives"); }
	/** RaidPhysicalArray elements. */
	public ArrayList getPhysicalArrays() { return (ArrayList) details.get("arrays"); }

	public String getModel() { return (String) details.get("model"); }
	public String getFwRev() { return (String) details.get("fw"); }
	public String getBiosRev() { return (String) details.get("bios"); }
	public String getBBUStateText() { return BBU_STATES[get("bbu")]; }
	/** MB, -1 without cache. */
	public int getCacheSize() { return get("cache"); }
	public int getChannels() { return get("channels"); }
	public int getDevsPerChannel() { return get("devs"); }
	public int getNumber() { return get("number"); }
	/** Capabilities: 1 arrays and RAID sets, 2 alarm mute, 4 rescan, 8 global hot spares, 16 rebuild; 0 nothing can be changed. */
	public int getFlags() { return get("flags"); }
	/** 0 disabled, 1 enabled, 2 chosen per RAID set. */
	public int getCachingState() { return get("caching"); }
	/** Per stripe size 0..11 (1 MB down to 512 B): its KB, -1 not available. */
	public int[] getAvailableStripeSizes() { return (int[]) details.get("stripes"); }

	/** While the alarm sounds. */
	public boolean canMute() { return (getFlags() & 2) != 0 && get("alarm") == 1; }
	/**
	 * Each can* test reads one capability bit of getFlags; for example, flags 12 = 4 + 8 allows
	 * rescan and hot spares but not rebuild.
	 */
	public boolean canRescan() { return (getFlags() & 4) != 0; }
	public boolean canAddGlobalHotSpare() { return (getFlags() & 8) != 0; }
	public boolean canRebuild() { return (getFlags() & 16) != 0; }
}
