/*
 * Stand-in: one managed system simulated by the agent stand-in, described in simulated-systems.properties.
 * It answers the SMCP requests of the com.syam.agent classes from its state and changes that state as told.
 */
package com.syam.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import com.syam.agent.ResourceClassDefault;

public class SimulatedSystem {

	private static Properties data;

	final String ip;
	int[] health;
	/** False after a shutdown, until a wake-on-LAN: the agent of a system that is off does not answer. */
	volatile boolean on = true;

	SimulatedSystem(String ip) {
		this.ip = ip;
		health = ints(get("health"));
	}

	/** The stand-in data file. */
	public static synchronized Properties data() {
		if (data == null) {
			data = new Properties();
			try (InputStream in = SimulatedSystem.class.getResourceAsStream("/simulated-systems.properties")) {
				data.load(in);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return data;
	}

	/** The addresses of the simulated systems. */
	static String[] addresses() {
		return data().getProperty("systems").split(",");
	}

	/** A value of this system in the data file, or null. */
	String get(String key) {
		return data().getProperty(ip + "." + key);
	}

	static int[] ints(String list) {
		String[] parts = list.split(",");
		int[] values = new int[parts.length];
		for (int i = 0; i < parts.length; i++)
			values[i] = Integer.parseInt(parts[i].trim());
		return values;
	}

	/** Answers one request. */
	synchronized Object answer(String command, Object[] args) {
		switch (command) {
		case "health":
			return health();
		case "resources":
			return resources(((Integer) args[0]).intValue());
		case "systeminfo":
			return get("name");
		case "nodemanager version":
			return SimulatedNodeManager.version(this);
		case "nodemanager capabilities":
			return SimulatedNodeManager.capabilities(this);
		case "bios":
			return SimulatedBios.of(this).get();
		case "setBios":
			return SimulatedBios.of(this).set((HashMap) args[0]);
		case "raid":
			return SimulatedRaid.answer(this, args);
		case "shutdown":
			on = false;
			return command;
		case "restart":
			return command;
		case "service":
		case "selInfo":
		case "selEntries":
		case "selClear":
		case "watchdog":
		case "setWatchdog":
			return SimulatedRemoteManagement.of(this).answer(command, args);
		default:
			throw new IllegalArgumentException("unknown request " + command);
		}
	}

	/** The resource classes of the types in the mask: one ResourceClassDefault a type. */
	private ArrayList resources(int mask) {
		ArrayList classes = new ArrayList();
		classes.addAll(SimulatedNodeManager.sensorClasses(this, mask));
		if ((mask & 2048) != 0) classes.add(new ResourceClassDefault(2048, SimulatedRaid.resources(this)));
		return classes;
	}

	private HashMap health() {
		HashMap reply = new HashMap();
		String hex = get("guid").replace("-", "");
		byte[] guid = new byte[16];
		for (int i = 0; i < 16; i++)
			guid[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		reply.put("guid", guid);
		reply.put("name", get("name"));
		reply.put("overall", Integer.valueOf(health[0]));
		String[] parts = { "system", "hardware", "network", "storage", "software" };
		for (int i = 0; i < parts.length; i++)
			reply.put(parts[i], Byte.valueOf((byte) health[i + 1]));
		return reply;
	}
}
