package com.syam.agent;

import java.util.HashMap;

/**
 * One record of an IPMI System Event Log (SEL), decoded from the raw record an agent or a BMC reports:
 * record id, timestamp, sensor type code, sensor number, event direction/type byte, event offset and sensor name.
 */
public class SystemEventLogEntry {

	/** IPMI sensor types 0x00..0x2C. */
	private static final String[] SENSOR_TYPES = ("Reserved,Temperature,Voltage,Current,Fan,Physical Security,Platform Security,"
			+ "Processor,Power Supply,Power Unit,Cooling Device,Other Units-based Sensor,Memory,Drive Slot,POST Memory Resize,"
			+ "System Firmware Progress,Event Logging Disabled,Watchdog 1,System Event,Critical Interrupt,Button / Switch,"
			+ "Module / Board,Microcontroller / Coprocessor,Add-in Card,Chassis,Chip Set,Other FRU,Cable / Interconnect,Terminator,"
			+ "System Boot Initiated,Boot Error,OS Boot,OS Stop / Shutdown,Slot / Connector,System ACPI Power State,Watchdog 2,"
			+ "Platform Alert,Entity Presence,Monitor ASIC / IC,LAN,Management Subsystem Health,Battery,Session Audit,"
			+ "Version Change,FRU State").split(",");

	/** Offsets of threshold events (event type 0x01). */
	private static final String[] THRESHOLD = { "Lower Non-critical going low", "Lower Non-critical going high",
			"Lower Critical going low", "Lower Critical going high", "Lower Non-recoverable going low",
			"Lower Non-recoverable going high", "Upper Non-critical going low", "Upper Non-critical going high",
			"Upper Critical going low", "Upper Critical going high", "Upper Non-recoverable going low",
			"Upper Non-recoverable going high" };

	/** Offsets of sensor-specific events (event type 0x6F), by sensor type. */
	private static final HashMap SENSOR_SPECIFIC = new HashMap();
	static {
		// Each array is indexed by event offset. Sensor types without an entry fall back to "Event
		// offset n".
		SENSOR_SPECIFIC.put(Integer.valueOf(0x05), new String[] { "General Chassis Intrusion", "Drive Bay intrusion",
				"I/O Card area intrusion", "Processor area intrusion", "LAN Leash Lost", "Unauthorized dock/undock", "FAN area intrusion" });
		SENSOR_SPECIFIC.put(Integer.valueOf(0x08), new String[] { "Presence detected", "Power Supply Failure detected",
				"Predictive Failure", "Power Supply input lost (AC/DC)", "Power Supply input lost or out-of-range",
				"Power Supply input out-of-range, but present", "Configuration error" });
		SENSOR_SPECIFIC.put(Integer.valueOf(0x09), new String[] { "Power Off / Power Down", "Power Cycle", "240VA Power Down",
				"Interlock Power Down", "AC lost", "Soft Power Control Failure", "Power Unit Failure detected", "Predictive Failure" });
		SENSOR_SPECIFIC.put(Integer.valueOf(0x0C), new String[] { "Correctable ECC", "Uncorrectable ECC", "Parity",
				"Memory Scrub Failed", "Memory Device Disabled", "Correctable ECC logging limit reached" });
		SENSOR_SPECIFIC.put(Integer.valueOf(0x10), new String[] { "Correctable Memory Error Logging Disabled",
				"Event Type Logging Disabled", "Log Area Reset/Cleared", "All Event Logging Disabled", "SEL Full", "SEL Almost Full" });
		SENSOR_SPECIFIC.put(Integer.valueOf(0x23), new String[] { "Timer expired", "Hard Reset", "Power Down", "Power Cycle" });
	}

	private final HashMap record;

	/** A raw record: id, time (ms), type, number, event, offset, sensor. */
	public SystemEventLogEntry(HashMap record) {
		this.record = record;
	}

	/**
	 * The integer fields arrive as Integer; a missing key throws NullPointerException.
	 */
	private int get(String key) {
		return ((Integer) record.get(key)).intValue();
	}

	public int getRecordId() { return get("id"); }
	/**
	 * Milliseconds, as a Long; an Integer here fails the cast.
	 */
	public long getRecordTimestamp() { return ((Long) record.get("time")).longValue(); }
	public int getSensorNumber() { return get("number"); }
	/** The name of the sensor that logged the event. */
	public String getSensorDescription() { return (String) record.get("sensor"); }

	public String getSensorTypeString() {
		int type = get("type");
		// 0x00..0x2C are named from the table, 0x2D..0xBF give "Unknown", 0xC0 and up "OEM
		// reserved". A negative type throws ArrayIndexOutOfBoundsException.
		if (type < SENSOR_TYPES.length)
			return SENSOR_TYPES[type];
		return type >= 0xC0 ? "OEM reserved" : "Unknown";
	}

	/** The event, from the event type and offset; deassertions are marked as such. */
	public String whatHappened() {
		int event = get("event");
		int offset = get("offset");
		String[] names = null;
		// The low 7 bits are the event reading type; the top bit set marks a deassertion. For
		// example, 0x81 is a threshold deassertion.
		if ((event & 0x7F) == 0x01)
			names = THRESHOLD;
		else if ((event & 0x7F) == 0x6F)
			names = (String[]) SENSOR_SPECIFIC.get(Integer.valueOf(get("type")));
		// Generic event types (neither 0x01 nor 0x6F), types without a table and offsets past a
		// table's end all give the number. A negative offset throws. Event 0x81 with offset 9
		// gives "Upper Critical going high (deasserted)".
		String what = names != null && offset < names.length ? names[offset] : "Event offset " + offset;
		return (event & 0x80) != 0 ? what + " (deasserted)" : what;
	}
}
