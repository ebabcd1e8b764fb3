package com.syam.agent;

import java.io.IOException;
import java.util.HashMap;

/**
 * The BIOS settings of a managed system, read from and written to its agent. Keys of the settings read:
 * cmosDate and alarmTime ("MM/DD/YYYY hh:mm:ss"), password ("" = none), virtualizationTech, bootROM, pmeEvent,
 * resumeAlarm, alarmSpec (1 = every day) and bootDev1..3 (device numbers) as Integer.
 * The changes written use the same keys, except the alarm: alarmDay (Integer, 0 = every day) and alarmClock ("hh:mm:ss").
 */
public class BiosSettings {

	/**
	 * The reply must be a HashMap, or the cast throws ClassCastException.
	 */
	public static HashMap read(String ip) throws IOException {
		return (HashMap) AgentClient.send(ip, "bios");
	}

	/** Applies the changes; the keys left out keep their values. */
	public static void write(String ip, HashMap changes) throws IOException {
		// The changes go as one argument and the reply is ignored; a refusal throws the agent's
		// RuntimeException from here.
		AgentClient.send(ip, "setBios", changes);
	}
}
