package com.syam.smc.event;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * One row of the events table, as the event log lists it. The subtype is the kind of event (health of a hardware or
 * storage event, 6 added / 7 removed of an asset event, 16 notification test...), for performance and logical-disk
 * utilisation events the usage in percent; the resource type is the sensor or resource (256 CPU, 512 memory...).
 */
public class EventLogEntry {

	/** Resources keys of the category names, by category number. */
	private static final String[] CATEGORY_KEYS = { null, "admin_smc_alerts_platform_event_traps", "admin_smc_alerts_hardware_events",
			"admin_smc_alerts_network_events", "admin_smc_alerts_storage_events", "admin_smc_alerts_performance_utilization_events",
			"admin_smc_alerts_asset_monitoring_events", "admin_smc_alerts_server_absent", "admin_smc_alerts_operator_events",
			"admin_event_log_logical_disk_utilization", "admin_smc_alerts_power_events", null, "admin_smc_alerts_software_events" };

	private final int eventId, category, resourceType;
	private final String date, categoryString, guid, ipAddress, hostname, description;

	/** Reads the current row of the events table; the date and the category name in the locale. */
	public EventLogEntry(ResultSet rs, Locale locale) throws SQLException {
		// The bundle is looked up for every row, and ResourceBundle keeps the loaded bundles in
		// its cache.
		ResourceBundle rb = ResourceBundle.getBundle("com/syam/i18n/Resources", locale);
		eventId = rs.getInt("event_id");
		category = rs.getInt("category");
		resourceType = rs.getInt("resource_type");
		// event_date must not be NULL, because format cannot take a null date.
		date = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale).format(rs.getTimestamp("event_date"));
		// Categories 0 and 11, and any number above 12, have no key and show the bare number, e.g.
		// "11". A negative category throws ArrayIndexOutOfBoundsException.
		categoryString = category < CATEGORY_KEYS.length && CATEGORY_KEYS[category] != null ? rb.getString(CATEGORY_KEYS[category]) : "" + category;
		guid = rs.getString("guid");
		// NULL ip_address and host_name become "" so the list shows blanks. guid and description
		// keep the value read, which may be null.
		ipAddress = rs.getString("ip_address") == null ? "" : rs.getString("ip_address");
		hostname = rs.getString("host_name") == null ? "" : rs.getString("host_name");
		description = rs.getString("description");
	}

	public int getEventId() { return eventId; }
	public String getDate() { return date; }
	/**
	 * This is the raw number, returned even for categories that have a name.
	 */
	public int getNumericCategory() { return category; }
	public String getEventCategoryString() { return categoryString; }
	public int getResourceType() { return resourceType; }
	public String getGuid() { return guid; }
	/** The system's IP address, "" for an event of no system. */
	public String getIpAddress() { return ipAddress; }
	/** The system's host name, "" for an event of no system. */
	public String getHostname() { return hostname; }
	public String getDescription() { return description; }
}
