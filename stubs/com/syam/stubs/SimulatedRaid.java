/*
 * Stand-in: a RAID controller of a simulated system (resource type 2048), read from the raid keys of
 * simulated-systems.properties and kept in memory. It answers the agent's RAID requests and changes as told:
 * alarm, rescan, global hot spares, rebuild, arrays and RAID sets. A locked controller refuses every request.
 */
package com.syam.stubs;

import java.util.ArrayList;
import java.util.HashMap;

import com.syam.agent.RaidController;
import com.syam.agent.RaidControllerLockedException;
import com.syam.agent.RaidLogicalDrive;
import com.syam.agent.RaidPhysicalArray;
import com.syam.agent.RaidPhysicalDisk;

public class SimulatedRaid {

	private static final String DRIVE_KEYS = "array,level,capacity,caching,stripe,status,build,init,check";
	/** "ip.instanceId" to SimulatedRaid. */
	private static final HashMap controllers = new HashMap();

	private final boolean locked;
	private HashMap info;
	private final ArrayList disks = new ArrayList();
	private final ArrayList drives = new ArrayList();

	private SimulatedRaid(SimulatedSystem system, Object id) {
		String key = "raid." + id;
		locked = "true".equals(system.get(key + ".locked"));
		if (locked)
			return;
		info = values("model,fw,bios,cache,bbu,channels,devs,number,flags,caching,alarm", system.get(key));
		info.put("stripes", SimulatedSystem.ints(system.get(key + ".stripes")));
		for (int i = 0; system.get(key + ".disk." + i) != null; i++) {
			HashMap disk = values("channel,target,status,array,capacity,vendor,model", system.get(key + ".disk." + i));
			disk.put("index", i);
			disks.add(disk);
		}
		for (int i = 0; system.get(key + ".drive." + i) != null; i++)
			drives.add(values(DRIVE_KEYS, system.get(key + ".drive." + i)));
	}

	/** The keys with the values of a data line; whole numbers become Integers. */
	private static HashMap values(String keys, String line) {
		HashMap map = new HashMap();
		String[] k = keys.split(","), v = line.split(",");
		for (int i = 0; i < k.length; i++)
			map.put(k[i], v[i].matches("-?\\d+") ? Integer.valueOf(v[i]) : v[i]);
		return map;
	}

	private static int get(Object map, String key) {
		return ((Integer) ((HashMap) map).get(key)).intValue();
	}

	private static int get(Object number) {
		return ((Integer) number).intValue();
	}

	/** The system's RAID controllers, as the resources the agent reports. */
	static ArrayList resources(SimulatedSystem system) {
		ArrayList list = new ArrayList();
		if (system.get("raid") != null)
			for (int id : SimulatedSystem.ints(system.get("raid")))
				list.add(new RaidController(id));
		return list;
	}

	/** Answers a RAID request; args: the controller's instance id, the operation, its arguments. */
	static synchronized Object answer(SimulatedSystem system, Object[] args) {
		String key = system.ip + "." + args[0];
		if (!controllers.containsKey(key))
			controllers.put(key, new SimulatedRaid(system, args[0]));
		SimulatedRaid raid = (SimulatedRaid) controllers.get(key);
		if (raid.locked)
			return new RaidControllerLockedException("RAID controller " + args[0] + " is locked");
		return raid.answer((String) args[1], args);
	}

	/** Forgets the changes made to the controllers of a system: they are read from the data file again. */
	public static synchronized void restore(String ip) {
		controllers.keySet().removeIf(key -> ((String) key).startsWith(ip + "."));
	}

	private Object answer(String operation, Object[] args) {
		switch (operation) {
		case "details":
			return details();
		case "mute":
			info.put("alarm", 0);
			break;
		case "rescan":
			for (Object disk : disks)
				if (get(disk, "status") == 3)
					((HashMap) disk).put("status", 0);
			break;
		case "add spare":
			disk(args[2], 0).put("status", 4);
			break;
		case "remove spare":
			disk(args[2], 4).put("status", 0);
			break;
		case "rebuild":
			HashMap failed = disk(args[2], 5);
			failed.put("status", 7);
			for (Object drive : drives)
				if (get(drive, "array") == get(failed, "array"))
					((HashMap) drive).put("build", 0);
			break;
		case "create array":
			int newArray = arrayCount();
			for (Object index : (ArrayList) args[2])
				if (get(disks.get(get(index)), "status") != 3)
					disk(index, 0);
			for (Object index : (ArrayList) args[2]) {
				((HashMap) disks.get(get(index))).put("status", 1);
				((HashMap) disks.get(get(index))).put("array", newArray);
			}
			break;
		case "delete array":
			deleteArray(get(args[2]));
			break;
		case "create set":
			createSet(get(args[2]), get(args[3]), get(args[4]), get(args[5]), get(args[6]));
			break;
		case "delete set":
			drives.remove(get(args[2]));
			break;
		default:
			throw new IllegalArgumentException("unknown RAID request " + operation);
		}
		return operation;
	}

	/** The disk, which must have this status. */
	private HashMap disk(Object index, int status) {
		HashMap disk = (HashMap) disks.get(get(index));
		if (get(disk, "status") != status)
			throw new IllegalStateException("disk " + index + " has status " + get(disk, "status"));
		return disk;
	}

	private int arrayCount() {
		int count = 0;
		for (Object disk : disks)
			count = Math.max(count, get(disk, "array") + 1);
		return count;
	}

	private int disksIn(int array) {
		int n = 0;
		for (Object disk : disks)
			if (get(disk, "array") == array)
				n++;
		return n;
	}

	private boolean inUse(int array) {
		for (Object drive : drives)
			if (get(drive, "array") == array)
				return true;
		return false;
	}

	/** The disks of a RAID set that hold data, at this level on n disks; 0 when the level is impossible. */
	private static int dataDisks(int level, int n) {
		switch (level) {
		case 0: return n;
		case 1: return n == 2 ? 1 : 0;
		case 5: return n >= 3 ? n - 1 : 0;
		case 6: return n >= 4 ? n - 2 : 0;
		case 7: return n >= 4 && n % 2 == 0 ? n / 2 : 0;
		default: return 0;
		}
	}

	/** The free MB of an array per RAID level 0..14, -1 where the level is impossible. */
	private int[] capacities(int array) {
		int n = disksIn(array), smallest = Integer.MAX_VALUE, used = 0;
		for (Object disk : disks)
			if (get(disk, "array") == array)
				smallest = Math.min(smallest, get(disk, "capacity"));
		for (Object drive : drives)
			if (get(drive, "array") == array)
				used += (get(drive, "capacity") + dataDisks(get(drive, "level"), n) - 1) / dataDisks(get(drive, "level"), n);
		int[] free = new int[15];
		for (int level = 0; level < free.length; level++)
			free[level] = dataDisks(level, n) == 0 ? -1 : (smallest - used) * dataDisks(level, n);
		return free;
	}

	private void createSet(int array, int level, int capacity, int caching, int stripe) {
		if (capacity < 1 || capacity > capacities(array)[level])
			throw new IllegalArgumentException(capacity + " MB at RAID level " + level + " do not fit on array " + array);
		drives.add(values(DRIVE_KEYS, array + "," + level + "," + capacity + "," + caching + "," + stripe + ",0,100,100,100"));
	}

	/** Frees the disks of an array that no RAID set uses; the arrays after it move down one place. */
	private void deleteArray(int array) {
		if (inUse(array))
			throw new IllegalStateException("array " + array + " is in use");
		for (Object disk : disks) {
			int a = get(disk, "array");
			if (a == array) {
				((HashMap) disk).put("array", -1);
				((HashMap) disk).put("status", get(disk, "status") == 5 ? 5 : 0);
			} else if (a > array)
				((HashMap) disk).put("array", a - 1);
		}
		for (Object drive : drives)
			if (get(drive, "array") > array)
				((HashMap) drive).put("array", get(drive, "array") - 1);
	}

	private HashMap details() {
		HashMap reply = new HashMap(info);
		ArrayList diskList = new ArrayList(), driveList = new ArrayList(), arrayList = new ArrayList();
		for (Object disk : disks)
			diskList.add(new RaidPhysicalDisk((HashMap) disk));
		for (Object d : drives) {
			HashMap drive = new HashMap((HashMap) d);
			drive.put("disks", disksIn(get(drive, "array")));
			driveList.add(new RaidLogicalDrive(drive));
		}
		for (int a = 0; a < arrayCount(); a++) {
			HashMap array = new HashMap();
			array.put("disks", disksIn(a));
			array.put("canDelete", !inUse(a));
			array.put("capacities", capacities(a));
			arrayList.add(new RaidPhysicalArray(array));
		}
		reply.put("disks", diskList);
		reply.put("drives", driveList);
		reply.put("arrays", arrayList);
		return reply;
	}
}
