/*
 * Reads, inserts, updates and counts Node Manager policy rows in node_manager_policies, by system
 * guid and policy id. Enums are stored in their getDbString form and read back with fromDbString,
 * so those two must stay inverse. Each method opens its own connection and wraps any SQLException
 * in a DataAccessException.
 */
package com.syam.datacenter;

import static com.syam.datacenter.IpmiNodeManagerPolicy.fromDbString;
import static com.syam.datacenter.IpmiNodeManagerPolicy.getDbString;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import com.syam.datacenter.IpmiNodeManagerPolicy.EnforceConfig;
import com.syam.datacenter.IpmiNodeManagerPolicy.LimitDomain;
import com.syam.datacenter.IpmiNodeManagerPolicy.PolicyType;
import com.syam.datacenter.IpmiNodeManagerPolicy.SensorOperator;
import com.syam.db.framework.ConnectionFactory;
import com.syam.db.framework.DataAccessException;
import com.syam.smc.ManagedSystem;

/** Stores the Node Manager policies of each managed system in the console database. */
public class IpmiNodeManagerPolicyDAO {

	/**
	 * This order binds getPolicy's result columns 2 to 15 and set's parameters 1 to 14; reordering
	 * it means changing both.
	 */
	private static final String COLUMNS = "name, limit_domain, policy_type, limit_value, trigger_value, sensor_operator, sensor_id,"
			+ " sensor_value, enforce_config, start_hour, start_minute, end_hour, end_minute, enforce_days";

	/** The policy of the system with this id, or null. */
	public static IpmiNodeManagerPolicy getPolicy(ManagedSystem ms, int policyId) throws DataAccessException {
		try (Connection conn = ConnectionFactory.getConnection();
				PreparedStatement ps = conn.prepareStatement("SELECT policy_id, " + COLUMNS
						+ " FROM node_manager_policies WHERE policy_id = ? AND guid = ?")) {
			ps.setInt(1, policyId);
			// A null system binds a null guid, and guid = NULL is never true in SQL, so no row
			// matches and the result is null.
			ps.setString(2, ms == null ? null : ms.getGuid());
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next())
					return null;
				// The nullable columns are read with getObject so that SQL NULL stays null rather
				// than 0; an unknown enum string makes fromDbString throw
				// IllegalArgumentException.
				return new IpmiNodeManagerPolicy(rs.getInt(1), rs.getString(2), fromDbString(LimitDomain.class, rs.getString(3)),
						fromDbString(PolicyType.class, rs.getString(4)), rs.getInt(5), rs.getObject(6, Integer.class),
						fromDbString(SensorOperator.class, rs.getString(7)), rs.getObject(8, Integer.class),
						rs.getObject(9, Float.class), fromDbString(EnforceConfig.class, rs.getString(10)),
						rs.getInt(11), rs.getInt(12), rs.getInt(13), rs.getInt(14), rs.getInt(15));
			}
		} catch (SQLException e) {
			throw new DataAccessException("cannot read policy " + policyId, e);
		}
	}

	/** Stores a new policy of the system; returns its id. */
	public static int addPolicy(String guid, IpmiNodeManagerPolicy policy) throws DataAccessException {
		// set fills 15 placeholders, the 14 columns then guid; the policy's own id is not written,
		// since the database generates it.
		try (Connection conn = ConnectionFactory.getConnection();
				PreparedStatement ps = conn.prepareStatement("INSERT INTO node_manager_policies (" + COLUMNS
						+ ", guid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS)) {
			set(ps, policy, guid);
			ps.executeUpdate();
			try (ResultSet keys = ps.getGeneratedKeys()) {
				keys.next();
				return keys.getInt(1);
			}
		} catch (SQLException e) {
			throw new DataAccessException("cannot store policy " + policy.getName(), e);
		}
	}

	/** Replaces the stored policy of the system that has the policy's id. */
	public static void updatePolicy(String guid, IpmiNodeManagerPolicy policy) throws DataAccessException {
		try (Connection conn = ConnectionFactory.getConnection();
				PreparedStatement ps = conn.prepareStatement("UPDATE node_manager_policies SET (" + COLUMNS
						+ ") = (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) WHERE guid = ? AND policy_id = ?")) {
			set(ps, policy, guid);
			// set has filled 1 to 15, matching the SET list and guid = ?, so the id takes 16.
			ps.setInt(16, policy.getId());
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new DataAccessException("cannot store policy " + policy.getId(), e);
		}
	}

	/** How many policies of this domain and type the system has. */
	public static int countPolicies(String guid, LimitDomain limitDomain, PolicyType policyType) throws DataAccessException {
		try (Connection conn = ConnectionFactory.getConnection();
				PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM node_manager_policies"
						+ " WHERE guid = ? AND limit_domain = ? AND policy_type = ?")) {
			ps.setString(1, guid);
			// Uses the same forms that set stores, so Cpu matches CPU and Power matches POWER.
			ps.setString(2, getDbString(limitDomain));
			ps.setString(3, getDbString(policyType));
			try (ResultSet rs = ps.executeQuery()) {
				// COUNT(*) always yields one row, even for zero policies.
				rs.next();
				return rs.getInt(1);
			}
		} catch (SQLException e) {
			throw new DataAccessException("cannot count the policies of " + guid, e);
		}
	}

	/** Sets the COLUMNS values, then the guid. */
	private static void set(PreparedStatement ps, IpmiNodeManagerPolicy p, String guid) throws SQLException {
		// getDbString is called on every enum, so the sensor operator and enforce config must not
		// be null.
		Object[] values = { p.getName(), getDbString(p.getLimitDomain()), getDbString(p.getPolicyType()), p.getLimitValue(),
				p.getTriggerValue(), getDbString(p.getSensorOperator()), p.getHardwareSensorId(), p.getHardwareSensorValue(),
				getDbString(p.getEnforceConfig()), p.getStartHour(), p.getStartMinute(), p.getEndHour(), p.getEndMinute(),
				p.getEnforceDays(), guid };
		for (int i = 0; i < values.length; i++)
			ps.setObject(i + 1, values[i]);
	}
}
