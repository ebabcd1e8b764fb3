package com.syam.db.managedsystems;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeMap;

import com.syam.db.framework.ConnectionFactory;
import com.syam.db.framework.DataAccessException;
import com.syam.smc.ManagedSystem;

/** Reads the managed systems from the console database. */
public class ManagedSystemsManager {

	/**
	 * Holds no state, and every call opens and closes its own connection.
	 */
	private static final ManagedSystemsManager instance = new ManagedSystemsManager();

	public static ManagedSystemsManager getInstance() {
		return instance;
	}

	/** The system with this GUID, or null when there is none. */
	public ManagedSystem getManagedSystem(String guid) throws DataAccessException {
		try (Connection conn = ConnectionFactory.getConnection();
				PreparedStatement ps = conn.prepareStatement("SELECT * FROM managed_systems WHERE guid = ?")) {
			ps.setString(1, guid);
			try (ResultSet rs = ps.executeQuery()) {
				// A guid that is not found gives null, not an exception. Only the first row is
				// read.
				return rs.next() ? new ManagedSystem(rs) : null;
			}
		} catch (SQLException e) {
			throw new DataAccessException("cannot read managed system " + guid, e);
		}
	}

	/**
	 * The systems in groups (PersistedManagedGroup) sorted by name.
	 * @param stateFilter -1 for all, else only the systems of this health
	 * @param groupBy 0 operating system, 1 location, 2 function
	 * @param showSubgroups split each group by system type
	 * @param sortBy 1 IP address, 2 host name
	 * @param searchFilter operatingsystem, sysfunction or location to show only the systems with filterValue there, or null
	 */
	public ArrayList getAllManagedSystems(int stateFilter, int groupBy, boolean showSubgroups, int sortBy,
			String searchFilter, String filterValue) throws DataAccessException {
		// The status is bound twice. A value of -1 makes the first test true, so every status
		// matches.
		String sql = "SELECT * FROM managed_systems WHERE (? = -1 OR system_status = ?)";
		// Only these three filter names map to a column, so any column name added to the SQL is
		// one of three fixed names. Any other searchFilter, or a null filterValue, adds no
		// condition.
		String searchColumn = "operatingsystem".equals(searchFilter) ? "system_os"
				: "sysfunction".equals(searchFilter) ? "sys_function" : "location".equals(searchFilter) ? "location" : null;
		if (searchColumn != null && filterValue != null)
			sql += " AND " + searchColumn + " = ?";
		ArrayList systems = new ArrayList();
		try (Connection conn = ConnectionFactory.getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			// Bind order follows the placeholders: 1 and 2 are the status, and 3 exists only when
			// the search condition was appended above.
			ps.setInt(1, stateFilter);
			ps.setInt(2, stateFilter);
			if (searchColumn != null && filterValue != null)
				ps.setString(3, filterValue);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next())
					systems.add(new ManagedSystem(rs));
			}
		} catch (SQLException e) {
			throw new DataAccessException("cannot read the managed systems", e);
		}
		// Sorting happens before grouping, so each group keeps this order. Any sortBy other than 1
		// sorts by lower-cased host name.
		Collections.sort(systems, sortBy == 1 ? Comparator.comparing(s -> ipSortKey(((ManagedSystem) s).getIpAddress()))
				: Comparator.comparing(s -> ((ManagedSystem) s).getSystemName().toLowerCase()));

		// Keyed by group name, so the returned list comes out in String order of the names. That
		// order is case-sensitive.
		TreeMap groups = new TreeMap();
		for (Object o : systems) {
			ManagedSystem system = (ManagedSystem) o;
			// Any groupBy other than 1 or 2 groups by operating system.
			String name = groupBy == 1 ? system.getLocation() : groupBy == 2 ? system.getFunction() : system.getSystemOs();
			if (showSubgroups)
				name += " - " + system.getSystemType();
			PersistedManagedGroup group = (PersistedManagedGroup) groups.get(name);
			if (group == null) {
				group = new PersistedManagedGroup(name);
				groups.put(name, group);
			}
			group.add(system);
		}
		return new ArrayList(groups.values());
	}

	/** Saves the AMT KVM settings of the system; the numbers come as text from the form. */
	public void updateAmtKvmInfo(ManagedSystem system, String kvmPassword, String monitor, String optInEnabled,
			String optInTimeout, String connTimeout) throws DataAccessException {
		// MERGE with KEY (guid) keeps one row per system and replaces an existing one.
		try (Connection conn = ConnectionFactory.getConnection();
				PreparedStatement ps = conn.prepareStatement("MERGE INTO amt_kvm (guid, password, monitor, opt_in_enabled,"
						+ " opt_in_timeout, connection_timeout) KEY (guid) VALUES (?, ?, ?, ?, ?, ?)")) {
			ps.setString(1, system.getGuid());
			ps.setString(2, kvmPassword);
			// Non-numeric or empty form text throws NumberFormatException here. That exception is
			// not a SQLException, so it leaves the method unwrapped.
			ps.setInt(3, Integer.parseInt(monitor));
			ps.setInt(4, Integer.parseInt(optInEnabled));
			ps.setInt(5, Integer.parseInt(optInTimeout));
			ps.setInt(6, Integer.parseInt(connTimeout));
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new DataAccessException("cannot save the AMT KVM settings of " + system.getGuid(), e);
		}
	}

	/**
	 * The saved AMT KVM settings of the system: String password, Integer monitor, opt-in enabled, opt-in timeout and
	 * connection timeout. Before any are saved: the firmware's KVM password, 0, 0, -1 and -1 (no choice).
	 */
	public Object[] getAmtKvmInfo(ManagedSystem system) throws DataAccessException {
		try (Connection conn = ConnectionFactory.getConnection();
				PreparedStatement ps = conn.prepareStatement("SELECT * FROM amt_kvm WHERE guid = ?")) {
			ps.setString(1, system.getGuid());
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next())
					return new Object[] { system.getAmtFirmware().getKvmPassword(), Integer.valueOf(0), Integer.valueOf(0),
							Integer.valueOf(-1), Integer.valueOf(-1) };
				return new Object[] { rs.getString("password"), Integer.valueOf(rs.getInt("monitor")),
						Integer.valueOf(rs.getInt("opt_in_enabled")), Integer.valueOf(rs.getInt("opt_in_timeout")),
						Integer.valueOf(rs.getInt("connection_timeout")) };
			}
		} catch (SQLException e) {
			throw new DataAccessException("cannot read the AMT KVM settings of " + system.getGuid(), e);
		}
	}

	private static String ipSortKey(String ip) {
		StringBuffer key = new StringBuffer();
		for (String part : ip.split("\\."))
			key.append(String.format("%3s", part));
		return key.toString();
	}
}
