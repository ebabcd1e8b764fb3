/*
 * Stand-in: the events that the agents of the simulated systems have reported to the SMC service
 * (the ip.event.n lines of simulated-systems.properties), recorded in the events table by SmcService at start.
 */
package com.syam.stubs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Comparator;

import com.syam.db.framework.ConnectionFactory;

class SimulatedEvents {

	/** Records, oldest first, each event of the data file that the events table does not hold yet. */
	static void record() throws SQLException {
		ArrayList<String[]> events = new ArrayList<String[]>();
		for (String ip : SimulatedSystem.addresses()) {
			SimulatedSystem system = AgentStandIn.system(ip);
			for (int n = 1; system.get("event." + n) != null; n++)
				events.add(new String[] { system.get("guid"), ip, system.get("name"), system.get("event." + n), system.get("event." + n + ".processes") });
		}
		events.sort(Comparator.comparing(e -> Integer.valueOf(-Integer.parseInt(e[3].split(",")[0]))));
		try (Connection conn = ConnectionFactory.getConnection();
				PreparedStatement known = conn.prepareStatement("SELECT 1 FROM events WHERE guid = ? AND description = ?");
				PreparedStatement event = conn.prepareStatement("INSERT INTO events (event_date, category, subtype, resource_type, guid,"
						+ " ip_address, host_name, description) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
				PreparedStatement process = conn.prepareStatement("INSERT INTO event_processes VALUES (?, ?, ?, ?)")) {
			for (String[] e : events) {
				String[] f = e[3].split(",", 5); // hours ago, category, subtype, resource type, description
				known.setString(1, e[0]);
				known.setString(2, f[4]);
				try (ResultSet rs = known.executeQuery()) {
					if (rs.next())
						continue;
				}
				event.setTimestamp(1, new Timestamp(System.currentTimeMillis() - Long.parseLong(f[0]) * 3600000L));
				for (int i = 1; i <= 3; i++)
					event.setInt(i + 1, Integer.parseInt(f[i]));
				event.setString(5, e[0]);
				event.setString(6, e[1]);
				event.setString(7, e[2]);
				event.setString(8, f[4]);
				event.executeUpdate();
				try (ResultSet id = event.getGeneratedKeys()) {
					id.next();
					for (String p : e[4] == null ? new String[0] : e[4].split(",")) {
						String[] q = p.split(":"); // name, CPU %, memory KB
						process.setInt(1, id.getInt(1));
						process.setString(2, q[0]);
						process.setInt(3, Integer.parseInt(q[1]));
						process.setInt(4, Integer.parseInt(q[2]));
						process.executeUpdate();
					}
				}
			}
		}
	}
}
