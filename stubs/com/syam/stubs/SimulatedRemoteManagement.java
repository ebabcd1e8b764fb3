/*
 * Stand-in: what the agent stand-in of a simulated system answers for the remote management page: its services
 * (key service.<name>=state), its IPMI System Event Log (keys sel.*) and its IPMI watchdog (key watchdog=enabled,minutes,action).
 */
package com.syam.stubs;

import java.util.HashMap;

class SimulatedRemoteManagement {

	private static final HashMap all = new HashMap();

	private final SimulatedSystem system;
	private final HashMap services = new HashMap();
	private SimulatedSel sel;
	private int[] watchdog;

	private SimulatedRemoteManagement(SimulatedSystem system) {
		this.system = system;
	}

	/** The state of this system, created at its first request. */
	static synchronized SimulatedRemoteManagement of(SimulatedSystem system) {
		SimulatedRemoteManagement state = (SimulatedRemoteManagement) all.get(system.ip);
		if (state == null)
			all.put(system.ip, state = new SimulatedRemoteManagement(system));
		return state;
	}

	synchronized Object answer(String command, Object[] args) {
		switch (command) {
		case "service":
			return service((String) args[0], (String) args[1]);
		case "watchdog":
		case "setWatchdog":
			return watchdog(args);
		case "selInfo":
			return sel().info();
		case "selEntries":
			return sel().entries(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue(), ((Short) args[2]).intValue());
		default: // selClear
			sel().clear();
			return "cleared";
		}
	}

	private SimulatedSel sel() {
		if (sel == null)
			sel = new SimulatedSel(system.ip + ".sel");
		return sel;
	}

	/** Reads, starts or stops a service; returns its state. */
	private String service(String action, String name) {
		String state = (String) services.get(name);
		if (state == null && (state = system.get("service." + name)) == null)
			throw new IllegalArgumentException("no service " + name);
		if (!action.equals("info"))
			state = action.equals("start") ? "Running" : "Stopped";
		services.put(name, state);
		return state;
	}

	/** Reads the watchdog settings, or sets them from the arguments. */
	private HashMap watchdog(Object[] args) {
		if (watchdog == null)
			watchdog = SimulatedSystem.ints(system.get("watchdog"));
		if (args.length == 3) {
			int minutes = ((Integer) args[1]).intValue();
			if (minutes != 15 && minutes != 30 && minutes != 45 && minutes != 60 && minutes != 90)
				throw new IllegalArgumentException("inactivity timer of " + minutes + " minutes");
			watchdog = new int[] { ((Byte) args[0]).intValue(), minutes, ((Integer) args[2]).intValue() };
		}
		HashMap reply = new HashMap();
		reply.put("enabled", Byte.valueOf((byte) watchdog[0]));
		reply.put("inactive", Integer.valueOf(watchdog[1]));
		reply.put("action", Integer.valueOf(watchdog[2]));
		return reply;
	}
}
