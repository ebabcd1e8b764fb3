package com.syam.usercontrol;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import com.syam.db.framework.ConnectionFactory;

/** The console's users and their feature permissions. */
public class UserControlDAO {

	/**
	 * There is one shared instance. It has no fields, so threads can share it.
	 */
	private static final UserControlDAO instance = new UserControlDAO();

	public static UserControlDAO getInstance() {
		return instance;
	}

	/** True when the user exists with this password. */
	public boolean isValidUser(String userName, String password) throws SQLException {
		// Both values are bound as parameters, not written into the SQL. Any matching row makes
		// the user valid.
		try (Connection conn = ConnectionFactory.getConnection();
				PreparedStatement ps = conn.prepareStatement("SELECT 1 FROM users WHERE username = ? AND password = ?")) {
			ps.setString(1, userName);
			ps.setString(2, password);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next();
			}
		}
	}

	/** The user's permission for the feature; no access when none is stored. */
	public String getPermission(String featureKey, String userName) {
		try (Connection conn = ConnectionFactory.getConnection();
				PreparedStatement ps = conn.prepareStatement(
						"SELECT permission FROM user_permissions WHERE feature_key = ? AND username = ?")) {
			ps.setString(1, featureKey);
			ps.setString(2, userName);
			try (ResultSet rs = ps.executeQuery()) {
				// If several rows match, only the first is read.
				return rs.next() ? rs.getString(1) : FeaturePermission.TYPE_NOACCESS;
			}
		} catch (SQLException e) {
			// Unlike isValidUser, this method turns database errors into an unchecked
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
	}
}
