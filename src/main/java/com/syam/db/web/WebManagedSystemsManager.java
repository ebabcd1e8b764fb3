package com.syam.db.web;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import com.syam.db.framework.ConnectionFactory;
import com.syam.db.framework.DataAccessException;

/** Changes to the managed systems made from the web pages. */
public class WebManagedSystemsManager {

	private static final WebManagedSystemsManager instance = new WebManagedSystemsManager();

	public static WebManagedSystemsManager getInstance() {
		return instance;
	}

	/** Stops managing the system: removes it from the database. */
	public void removeManagedSystem(String guid) throws DataAccessException {
		// An unknown guid deletes no row and does not throw, because the update count is not
		// checked.
		try (Connection conn = ConnectionFactory.getConnection();
				PreparedStatement ps = conn.prepareStatement("DELETE FROM managed_systems WHERE guid = ?")) {
			ps.setString(1, guid);
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new DataAccessException("cannot remove managed system " + guid, e);
		}
	}
}
