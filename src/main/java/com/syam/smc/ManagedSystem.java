package com.syam.smc;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

import com.syam.agent.AgentClient;
import com.syam.amt.AmtFirmware;
import com.syam.datacenter.IpmiNodeManagerCapabilities;
import com.syam.datacenter.IpmiNodeManagerVersion;
import com.syam.ipmi.Bmc;

/** A system the SMC service manages, as stored in the console database. */
public class ManagedSystem {

	/**
	 * Every field is set once from the row, so the object never changes afterwards.
	 */
	private final String guid, ipAddress, systemName, systemOs, location, function, systemType;
	private final int systemStatus, subsystemStatus, serverboardStatus, networkStatus, storageStatus, softwareStatus;
	private final String wolMacAddress, wolIpAddress, subnetMask;
	private final boolean supportsDash, supportsRealDash;
	private final Bmc bmc;
	private final AmtFirmware amtFirmware;

	/** Reads the current row of the managed_systems table. */
	public ManagedSystem(ResultSet rs) throws SQLException {
		// Columns are read by name from the row the caller has positioned. getInt and getBoolean
		// give 0 and false for SQL NULL.
		guid = rs.getString("guid");
		ipAddress = rs.getString("ip_address");
		systemName = rs.getString("system_name");
		systemOs = rs.getString("system_os");
		location = rs.getString("location");
		function = rs.getString("sys_function");
		systemType = rs.getString("system_type");
		systemStatus = rs.getInt("system_status");
		subsystemStatus = rs.getInt("subsystem_status");
		serverboardStatus = rs.getInt("serverboard_status");
		networkStatus = rs.getInt("network_status");
		storageStatus = rs.getInt("storage_status");
		softwareStatus = rs.getInt("software_status");
		wolMacAddress = rs.getString("wol_mac");
		wolIpAddress = rs.getString("wol_ip");
		subnetMask = rs.getString("subnet_mask");
		supportsDash = rs.getBoolean("supports_dash");
		supportsRealDash = rs.getBoolean("supports_real_dash");
		// A NULL column gives null here, which getBmc and getAmtFirmware return as is. A stored
		// object of another type throws ClassCastException.
		bmc = (Bmc) rs.getObject("bmc");
		amtFirmware = (AmtFirmware) rs.getObject("amt_firmware");
	}

	public String getGuid() { return guid; }
	public String getIpAddress() { return ipAddress; }
	public String getSystemName() { return systemName; }
	public String getSystemOs() { return systemOs; }
	public String getLocation() { return location; }
	public String getFunction() { return function; }

	public int getSystemStatus() { return systemStatus; }
	public int getSubsystemStatus() { return subsystemStatus; }
	public int getServerboardStatus() { return serverboardStatus; }
	public int getNetworkStatus() { return networkStatus; }
	public int getStorageStatus() { return storageStatus; }
	public int getSoftwareStatus() { return softwareStatus; }

	/**
	 * The type tests compare exactly and are case-sensitive. A null or unknown type makes every
	 * one of them false.
	 */
	public boolean isDesktop() { return "desktop".equals(systemType); }
	public boolean isServer() { return "server".equals(systemType); }
	public boolean isNotebook() { return "notebook".equals(systemType); }
	public boolean isAppliance() { return "appliance".equals(systemType); }
	public boolean isTablet() { return "tablet".equals(systemType); }
	/** desktop, server, notebook, appliance or tablet */
	public String getSystemType() { return systemType; }

	/** The wake-on-LAN MAC address: 12 hex digits, no separators. */
	public String getWOLMacAddress() { return wolMacAddress; }
	public String getWOLIpAddress() { return wolIpAddress; }
	public String getSubnetMask() { return subnetMask; }

	public boolean supportsDash() { return supportsDash; }
	public boolean supportsRealDash() { return supportsRealDash; }

	/** The BMC, or null when the system has no IPMI. */
	public Bmc getBmc() { return bmc; }

	/** The AMT firmware, or null when the system has no AMT. */
	public AmtFirmware getAmtFirmware() { return amtFirmware; }

	/** The Node Manager capabilities, asked of the system's agent; throws when the agent does not answer. */
	public IpmiNodeManagerCapabilities getIpmiNodeManagerCapabilities() throws IOException {
		// A new object is built on every call. Nothing is kept in this class.
		return new IpmiNodeManagerCapabilities(ipAddress);
	}

	/** The Node Manager version, asked of the system's agent. */
	public IpmiNodeManagerVersion getIpmiNodeMgrVersion() throws IOException {
		// The agent's reply is cast, so a reply of another type throws ClassCastException.
		return (IpmiNodeManagerVersion) AgentClient.send(ipAddress, "nodemanager version");
	}
}
