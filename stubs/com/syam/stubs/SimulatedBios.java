/*
 * Stand-in: the BIOS settings of a simulated system, which its agent reads ("bios") and changes ("setBios"),
 * starting from <ip>.bios, <ip>.bios.alarm_time and <ip>.bios.password in simulated-systems.properties.
 * The CMOS clock runs at an offset from this machine's clock.
 */
package com.syam.stubs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

class SimulatedBios {

	private static final HashMap all = new HashMap();

	private final HashMap settings = new HashMap();
	private long cmosOffset;

	private SimulatedBios(SimulatedSystem system) {
		String[] keys = { "virtualizationTech", "bootROM", "pmeEvent", "resumeAlarm", "alarmDay", "bootDev1", "bootDev2", "bootDev3" };
		int[] values = SimulatedSystem.ints(system.get("bios"));
		for (int i = 0; i < keys.length; i++)
			settings.put(keys[i], Integer.valueOf(values[i]));
		settings.put("alarmClock", system.get("bios.alarm_time"));
		settings.put("password", system.get("bios.password"));
	}

	/** The BIOS of this simulated system. */
	static synchronized SimulatedBios of(SimulatedSystem system) {
		if (all.get(system.ip) == null)
			all.put(system.ip, new SimulatedBios(system));
		return (SimulatedBios) all.get(system.ip);
	}

	/** The settings as the agent reports them: the alarm as a date (day 0 = every day: today) and time. */
	HashMap get() {
		HashMap reply = new HashMap(settings);
		String cmos = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() + cmosOffset));
		int day = ((Integer) settings.get("alarmDay")).intValue();
		reply.put("cmosDate", cmos);
		reply.put("alarmSpec", Integer.valueOf(day == 0 ? 1 : 0));
		reply.put("alarmTime", cmos.substring(0, 3) + (day == 0 ? cmos.substring(3, 5) : String.format("%02d", day))
				+ cmos.substring(5, 11) + settings.get("alarmClock"));
		return reply;
	}

	/** Applies the changes; cmosDate sets the CMOS clock. */
	String set(HashMap changes) {
		String cmos = (String) changes.remove("cmosDate");
		if (cmos != null) {
			try {
				cmosOffset = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(cmos).getTime() - System.currentTimeMillis();
			} catch (ParseException e) {
				throw new IllegalArgumentException("invalid CMOS date " + cmos);
			}
		}
		settings.putAll(changes);
		return "setBios";
	}
}
