/*
 * Stand-in for the SMC service, the server process that discovers and manages the systems.
 * Its main starts the agent stand-in, registers the simulated systems as managed systems in the shared
 * database with the inventory their agents report, creates the RMI registry on the RMI port and binds this
 * service as SmcService. It stores what it is given and records what it does in the events table.
 */
package com.syam.stubs;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Arrays;

import com.syam.agent.AgentClient;
import com.syam.amt.AmtFirmware;
import com.syam.config.FilesystemSyamProperties;
import com.syam.db.framework.ConnectionFactory;
import com.syam.db.framework.DataAccessException;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.ipmi.Bmc;
import com.syam.smc.ManagedSystem;
import com.syam.smc.SmcAlertMatrix;
import com.syam.smc.SmcServiceInterface;

public class SmcService implements SmcServiceInterface {

	/** Event category of operator actions. */
	static final int CATEGORY_OPERATOR = 8;
	/** Event category of network events; subtype 16 is the notification test. */
	static final int CATEGORY_NETWORK = 3;

	private static final String[] POWER_EVENTS = { null, null, null, "IPMI power off", "IPMI reset", "IPMI power on",
			"AMT power down", "AMT reset", "AMT power up", "AMT power cycle reset" };

	/** Held here so that the exported service is not garbage-collected: the registry in this JVM holds only its stub. */
	private static SmcService service;

	private SmcAlertMatrix alertMatrix = new SmcAlertMatrix();

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("SMC service and agent stand-ins running");
		Thread.currentThread().join();
	}

	/** Starts the stand-ins; returns the registry. */
	public static Registry start() throws Exception {
		AgentStandIn.start();
		registerSimulatedSystems();
		SimulatedEvents.record();
		service = new SmcService();
		Registry registry = LocateRegistry.createRegistry(new FilesystemSyamProperties().getInt("rmi_port"));
		registry.rebind("SmcService", UnicastRemoteObject.exportObject(service, 0));
		return registry;
	}

	/**
	 * Writes the simulated systems to the managed systems table, as discovery would. The BMC and AMT settings of the
	 * data file are only the start: a system already in the table keeps those applied through the pages.
	 */
	public static void registerSimulatedSystems() throws SQLException, DataAccessException {
		try (Connection conn = ConnectionFactory.getConnection();
				PreparedStatement ps = conn.prepareStatement("MERGE INTO managed_systems (guid, ip_address, system_name, system_os,"
						+ " location, sys_function, system_type, system_status, subsystem_status, serverboard_status, network_status,"
						+ " storage_status, software_status, wol_mac, wol_ip, subnet_mask, supports_dash, supports_real_dash, bmc, amt_firmware)"
						+ " KEY (guid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
			for (String ip : SimulatedSystem.addresses()) {
				SimulatedSystem system = AgentStandIn.system(ip);
				ManagedSystem stored = ManagedSystemsManager.getInstance().getManagedSystem(system.get("guid"));
				String[] text = { system.get("guid"), ip, system.get("name"), system.get("os"), system.get("location"),
						system.get("function"), system.get("type") };
				for (int i = 0; i < text.length; i++)
					ps.setString(i + 1, text[i]);
				for (int i = 0; i < 6; i++)
					ps.setInt(8 + i, system.health[i]);
				ps.setString(14, system.get("mac"));
				ps.setString(15, ip);
				ps.setString(16, system.get("mask"));
				ps.setBoolean(17, system.get("dash") != null);
				ps.setBoolean(18, "real".equals(system.get("dash")));
				ps.setObject(19, stored == null ? bmc(system) : stored.getBmc());
				ps.setObject(20, stored == null ? amtFirmware(system) : stored.getAmtFirmware());
				ps.executeUpdate();
				registerInventory(conn, system);
			}
		}
	}

	/** Writes the inventory that the system's agent reports (its inventory.n lines) in place of the stored one. */
	private static void registerInventory(Connection conn, SimulatedSystem system) throws SQLException {
		try (PreparedStatement delete = conn.prepareStatement("DELETE FROM system_inventory WHERE guid = ?");
				PreparedStatement insert = conn.prepareStatement("INSERT INTO system_inventory (guid, attribute, text, number) VALUES (?, ?, ?, ?)")) {
			delete.setString(1, system.get("guid"));
			delete.executeUpdate();
			for (int n = 1; system.get("inventory." + n) != null; n++) {
				String[] f = system.get("inventory." + n).split(",", 3); // attribute, number, text
				insert.setString(1, system.get("guid"));
				insert.setInt(2, Integer.parseInt(f[0]));
				insert.setString(3, f[2]);
				insert.setObject(4, f[1].isEmpty() ? null : Long.valueOf(f[1]));
				insert.executeUpdate();
			}
		}
	}

	private static Bmc bmc(SimulatedSystem system) {
		if (system.get("bmc.ip") == null)
			return null;
		Bmc bmc = new Bmc(system.get("bmc.url"));
		bmc.setBMCIPAddress(system.get("bmc.ip"));
		bmc.setUserName(system.get("bmc.user"));
		return bmc;
	}

	private static AmtFirmware amtFirmware(SimulatedSystem system) {
		if (system.get("amt.ip") == null)
			return null;
		return new AmtFirmware(system.get("amt.ip"), system.get("amt.user"), null, system.get("amt.kvm_password"),
				system.get("amt.bios"), system.get("amt.provisioning"), system.get("amt.module_names").split(","),
				system.get("amt.module_versions").split(","), new HashSet(Arrays.asList(system.get("amt.features").split(","))));
	}

	/** Records an event of the system in the events table. */
	static void recordEvent(String guid, int category, int subtype, String description) throws RemoteException {
		try (Connection conn = ConnectionFactory.getConnection();
				PreparedStatement ps = conn.prepareStatement("INSERT INTO events (event_date, category, subtype, resource_type, guid,"
						+ " ip_address, host_name, description) VALUES (?, ?, ?, 0, ?, ?, ?, ?)")) {
			ManagedSystem system = guid == null ? null : ManagedSystemsManager.getInstance().getManagedSystem(guid);
			ps.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
			ps.setInt(2, category);
			ps.setInt(3, subtype);
			ps.setString(4, guid);
			ps.setString(5, system == null ? null : system.getIpAddress());
			ps.setString(6, system == null ? null : system.getSystemName());
			ps.setString(7, description);
			ps.executeUpdate();
		} catch (Exception e) {
			throw new RemoteException("cannot record event", e);
		}
	}

	/** Runs an update of one managed system. */
	private static void update(String guid, String set, Object... values) throws RemoteException {
		try (Connection conn = ConnectionFactory.getConnection();
				PreparedStatement ps = conn.prepareStatement("UPDATE managed_systems SET " + set + " WHERE guid = ?")) {
			for (int i = 0; i < values.length; i++)
				ps.setObject(i + 1, values[i]);
			ps.setString(values.length + 1, guid);
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new RemoteException("cannot update managed system " + guid, e);
		}
	}

	private static ManagedSystem system(String guid) throws RemoteException {
		try {
			ManagedSystem system = ManagedSystemsManager.getInstance().getManagedSystem(guid);
			if (system == null)
				throw new RemoteException("no managed system " + guid);
			return system;
		} catch (DataAccessException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** Passes a power request to the system's agent. */
	private static void tellAgent(ManagedSystem system, String command) throws RemoteException {
		try {
			AgentClient.send(system.getIpAddress(), command);
		} catch (java.io.IOException e) {
			throw new RemoteException("the agent of " + system.getIpAddress() + " does not answer", e);
		}
	}

	public void shutdownManagedSystem(String guid) throws RemoteException {
		ManagedSystem system = system(guid);
		tellAgent(system, "shutdown");
		update(guid, "system_status = 3");
		recordEvent(guid, CATEGORY_OPERATOR, 1, "Shutdown of " + system.getSystemName() + " requested by the operator");
	}

	public void restartManagedSystem(String guid) throws RemoteException {
		ManagedSystem system = system(guid);
		tellAgent(system, "restart");
		recordEvent(guid, CATEGORY_OPERATOR, 2, "Restart of " + system.getSystemName() + " requested by the operator");
	}

	public void wakeManagedSystem(String guid, String subnetMask, String ipAddress, String macAddress) throws RemoteException {
		system(guid); // RemoteException for an unknown system
		for (String ip : SimulatedSystem.addresses()) {
			SimulatedSystem simulated = AgentStandIn.system(ip);
			if (macAddress.equalsIgnoreCase(simulated.get("mac"))) {
				simulated.on = true;
				update(simulated.get("guid"), "system_status = ?", Integer.valueOf(simulated.health[0]));
			}
		}
		update(guid, "wol_mac = ?, wol_ip = ?, subnet_mask = ?", macAddress, ipAddress, subnetMask);
		recordEvent(guid, CATEGORY_OPERATOR, 10, "Wake-on-LAN sent to " + macAddress + " (" + ipAddress + "/" + subnetMask + ")");
	}

	public void makeAmtIpmiEvent(String guid, int code) throws RemoteException {
		recordEvent(guid, CATEGORY_OPERATOR, code, POWER_EVENTS[code] + " requested by the operator");
	}

	public void setBmc(String guid, Bmc bmc) throws RemoteException {
		update(guid, "bmc = ?", bmc);
		recordEvent(guid, CATEGORY_OPERATOR, 11, "BMC settings changed: " + bmc.getBMCIPAddress() + ", user " + bmc.getUserName());
	}

	public void setAmtFirmware(String guid, AmtFirmware amtFirmware) throws RemoteException {
		update(guid, "amt_firmware = ?", amtFirmware);
		recordEvent(guid, CATEGORY_OPERATOR, 12, "AMT settings changed: " + amtFirmware.getIPAddress() + ", user " + amtFirmware.getUserName());
	}

	public synchronized SmcAlertMatrix getAlertMatrix() {
		return alertMatrix;
	}

	public synchronized void setAlertMatrix(SmcAlertMatrix matrix) {
		alertMatrix = matrix;
	}

	public void testAlerts() throws RemoteException {
		SmcAlertMatrix m = getAlertMatrix();
		String to = "";
		for (String address : new String[] { m.getEmail1Address(), m.getEmail2Address(), m.getPager1(), m.getPager2(), m.getSnmpHosts() })
			if (address != null && !address.isEmpty())
				to += (to.isEmpty() ? "" : ", ") + address;
		recordEvent(null, CATEGORY_NETWORK, 16, "Notification test sent to " + (to.isEmpty() ? "nobody" : to) + " via mail server " + m.getEmailServer());
	}

	public boolean petThreadAlive() {
		return true;
	}
}
