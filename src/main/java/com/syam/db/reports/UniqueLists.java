/*
 * Reads the sorted distinct values of one managed_systems column for each getter, each through the
 * shared list helper, which opens its own connection per call.
 */
package com.syam.db.reports;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import com.syam.db.framework.ConnectionFactory;
import com.syam.db.framework.DataAccessException;

/** The distinct locations, functions and operating systems of the managed systems, for the report filters. */
public class UniqueLists {

	public List<String> getLocations() throws DataAccessException {
		return list("location");
	}

	public List<String> getFunctions() throws DataAccessException {
		return list("sys_function");
	}

	public List<String> getOperatingSystems() throws DataAccessException {
		return list("system_os");
	}

	private static List<String> list(String column) throws DataAccessException {
		ArrayList<String> values = new ArrayList<String>();
		// A column name cannot be bound as a parameter, so it goes into the SQL text; only the
		// three fixed names from the getters reach it. ORDER BY 1 sorts on that column.
		try (Connection conn = ConnectionFactory.getConnection(); Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery("SELECT DISTINCT " + column + " FROM managed_systems ORDER BY 1")) {
			// A NULL column value appears as one null entry, and an empty table gives an empty
			// list.
			while (rs.next())
				values.add(rs.getString(1));
		} catch (SQLException e) {
			throw new DataAccessException("cannot read the " + column + " list", e);
		}
		return values;
	}
}
