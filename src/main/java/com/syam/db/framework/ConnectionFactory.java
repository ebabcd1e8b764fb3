/*
 * Opens a new connection to the configured db_url on every call and runs the schema script
 * whenever the URL differs from the one it last ran on, keeping that URL in a static field; the
 * method is synchronized so two callers cannot both run it.
 */
package com.syam.db.framework;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import com.syam.config.FilesystemSyamProperties;

/** Connections to the console database; the schema is applied at the first one. */
public class ConnectionFactory {

	private static String schemaAppliedTo;

	public static synchronized Connection getConnection() throws SQLException {
		String url = new FilesystemSyamProperties().getProperty("db_url");
		Connection conn = DriverManager.getConnection(url, "sa", "");
		if (!url.equals(schemaAppliedTo)) {
			try (Statement st = conn.createStatement()) {
				st.execute("RUNSCRIPT FROM 'classpath:/com/syam/db/schema.sql'");
			} catch (SQLException e) {
				// A failed script closes the connection and leaves schemaAppliedTo unchanged, so
				// the next call runs the script again.
				conn.close();
				throw e;
			}
			schemaAppliedTo = url;
		}
		return conn;
	}
}
