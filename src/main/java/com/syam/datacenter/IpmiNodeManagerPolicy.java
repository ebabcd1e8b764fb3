package com.syam.datacenter;

import com.syam.agent.Sensor;

/** An IPMI Node Manager power policy of a managed system: a power limit, when it applies and what triggers it. */
public class IpmiNodeManagerPolicy {

	public enum EnforceConfig { Always, Schedule }
	public enum LimitDomain { System, Cpu, Memory }
	public enum PolicyType { Power, Thermal }
	public enum SensorOperator { None, GreaterThanOrEqual, LessThanOrEqual }

	/** The agent resource types of the hardware sensors: temperature 1, voltage 2, fan 4, power 8. */
	public static final int RESOURCE_SENSOR_TYPES = 1 | 2 | 4 | 8;

	/** The sensor owner ID of the Intel Management Engine that runs the Node Manager. */
	private static final int NODE_MANAGER_OWNER_ID = 0x2C;

	private final int id;
	private final String name;
	private final LimitDomain limitDomain;
	private final PolicyType policyType;
	private final int limitValue;
	/**
	 * The Integer and Float fields may be null, as the database columns they are read from may be;
	 * the int fields always hold a value.
	 */
	private final Integer triggerValue;
	private final SensorOperator sensorOperator;
	private final Integer hardwareSensorId;
	private final Float hardwareSensorValue;
	private final EnforceConfig enforceConfig;
	/**
	 * Hours and minutes are not range-checked here. For enforceDays, Sunday is bit 0, so
	 * (enforceDays & (1 << day)) != 0 tests a day counted from Sunday as 0.
	 */
	private final int startHour, startMinute, endHour, endMinute, enforceDays;

	public IpmiNodeManagerPolicy(int id, String name, LimitDomain limitDomain, PolicyType policyType, int limitValue,
			Integer triggerValue, SensorOperator sensorOperator, Integer hardwareSensorId, Float hardwareSensorValue,
			EnforceConfig enforceConfig, int startHour, int startMinute, int endHour, int endMinute, int enforceDays) {
		this.id = id;
		this.name = name;
		this.limitDomain = limitDomain;
		this.policyType = policyType;
		this.limitValue = limitValue;
		this.triggerValue = triggerValue;
		this.sensorOperator = sensorOperator;
		this.hardwareSensorId = hardwareSensorId;
		this.hardwareSensorValue = hardwareSensorValue;
		this.enforceConfig = enforceConfig;
		this.startHour = startHour;
		this.startMinute = startMinute;
		this.endHour = endHour;
		this.endMinute = endMinute;
		this.enforceDays = enforceDays;
	}

	/** True for the sensors of the Node Manager itself, which cannot trigger a policy. */
	public static boolean isNodeManagerSensor(Sensor sensor) {
		return sensor.getOwnerId() == NODE_MANAGER_OWNER_ID;
	}

	public static String getLimitDomainDbString(LimitDomain limitDomain) {
		return getDbString(limitDomain);
	}

	/** The database and form string of a constant: GreaterThanOrEqual gives GREATER_THAN_OR_EQUAL. */
	public static String getDbString(Enum value) {
		// Puts an underscore before every capital letter except the first, then upper-cases, so
		// Cpu gives CPU. Renaming a constant changes its stored string, and existing rows would
		// then no longer parse.
		return value.name().replaceAll("(?<=.)(?=[A-Z])", "_").toUpperCase();
	}

	/** The constant of a database or form string. */
	public static <E extends Enum<E>> E fromDbString(Class<E> type, String dbString) {
		// Searches the constants in order; an unknown or null string throws
		// IllegalArgumentException.
		for (E value : type.getEnumConstants())
			if (getDbString(value).equals(dbString))
				return value;
		throw new IllegalArgumentException(dbString);
	}

	public int getId() { return id; }
	public String getName() { return name; }
	public LimitDomain getLimitDomain() { return limitDomain; }
	public PolicyType getPolicyType() { return policyType; }
	/** Watts. */
	public int getLimitValue() { return limitValue; }
	/** The inlet temperature in °C above which a thermal policy applies, or null. */
	public Integer getTriggerValue() { return triggerValue; }
	public SensorOperator getSensorOperator() { return sensorOperator; }
	public Integer getHardwareSensorId() { return hardwareSensorId; }
	public Float getHardwareSensorValue() { return hardwareSensorValue; }
	public EnforceConfig getEnforceConfig() { return enforceConfig; }
	public int getStartHour() { return startHour; }
	public int getStartMinute() { return startMinute; }
	public int getEndHour() { return endHour; }
	public int getEndMinute() { return endMinute; }
	/** Bitmask of the days, Sunday 1 to Saturday 64: 127 every day, 62 weekdays, 65 weekends. */
	public int getEnforceDays() { return enforceDays; }
}
