package com.syam.db.events;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import com.syam.db.framework.ConnectionFactory;
import com.syam.db.framework.DataAccessException;
import com.syam.smc.event.EventLogEntry;

/**
 * An event log search: the conditions on the events table (alias e) and the sort key. It pages through the result,
 * in ascending order of the sort key and then the event id, and keeps the boundaries of the next and previous pages:
 * the last and the first event of the page shown, when more events follow or precede them.
 */
public class EventListGenerator {

	/** Events on one page. */
	public static final int PAGE_SIZE = 25;

	/** The sort key columns, by sort key: 1 IP address (as a number), 2 host name, 3 event id (the date order), 4 category. */
	private static final String[] SORT_COLUMNS = { null, ipNumberSql(), "COALESCE(host_name, '')", "event_id", "category" };

	private final int sortKey;
	private final Locale locale;
	/**
	 * Starting from TRUE lets every condition be appended with AND.
	 */
	private String where = "TRUE";
	private final ArrayList params = new ArrayList();
	private ArrayList<EventLogEntry> eventList = new ArrayList<EventLogEntry>();
	/** The first event shown, and the boundaries of the next and previous pages (null when there is none). */
	private EventLogEntry first, next, prev;

	/** A search sorted by the key (1 IP address, 2 host name, 3 date, 4 category), listing in the locale. */
	public EventListGenerator(int sortKey, Locale locale) {
		// Any key outside 1 to 4 falls back to 3, date order.
		this.sortKey = sortKey < 1 || sortKey > 4 ? 3 : sortKey;
		this.locale = locale;
	}

	/** Adds a condition on the events (alias e) with its ? values. */
	public void where(String condition, Object... values) {
		where += " AND (" + condition + ")";
		// Values bind in call order and before the page boundary values, so they must follow the
		// order of the ? marks.
		Collections.addAll(params, values);
	}

	/** Shows the first page. */
	public void firstPage() throws DataAccessException {
		show(select(null, null, 0, false, PAGE_SIZE));
	}

	/** Shows the page after (clickaction next) or before (prev) the boundary event with this sort key value and id. */
	public void page(String clickaction, String sortItem, int eventId) throws DataAccessException {
		// The parsed type must match what key() returns: text for host name, Long for the IP
		// number, Integer otherwise. Non-numeric text throws NumberFormatException.
		Object key = sortKey == 2 ? sortItem : sortKey == 1 ? (Object) Long.valueOf(sortItem) : Integer.valueOf(sortItem);
		boolean back = "prev".equals(clickaction);
		// A previous page is read downward from the boundary and then reversed. With boundary
		// event 26 in date order, events 25 down to 1 come back as 1 to 25.
		ArrayList<EventLogEntry> events = select(back ? "<" : ">", key, eventId, back, PAGE_SIZE);
		if (back)
			Collections.reverse(events);
		show(events);
	}

	/** Shows the current page again, from its first event on (after events were deleted). */
	public void refresh() throws DataAccessException {
		// >= includes the first event; if that event was deleted, the page starts at the one after
		// it. An empty result falls back to the first page.
		show(first == null ? new ArrayList<EventLogEntry>() : select(">=", key(first), first.getEventId(), false, PAGE_SIZE));
		if (eventList.isEmpty())
			firstPage();
	}

	/** All the events the search finds, sorted. */
	public ArrayList<EventLogEntry> getAllEvents() throws DataAccessException {
		return select(null, null, 0, false, Integer.MAX_VALUE);
	}

	private void show(ArrayList<EventLogEntry> events) throws DataAccessException {
		eventList = events;
		first = next = prev = null;
		if (!events.isEmpty()) {
			first = events.get(0);
			EventLogEntry last = events.get(events.size() - 1);
			// Two one-row probes per page decide whether next and prev exist.
			next = select(">", key(last), last.getEventId(), false, 1).isEmpty() ? null : last;
			prev = select("<", key(first), first.getEventId(), true, 1).isEmpty() ? null : first;
		}
	}

	/** The events of the search beyond the boundary (op null: from the start), in sort order or reversed. */
	private ArrayList<EventLogEntry> select(String op, Object key, int eventId, boolean reversed, int limit) throws DataAccessException {
		String order = reversed ? " DESC" : "";
		// The inner query exposes sort_key to the outer WHERE and ORDER BY. The row comparison
		// orders by sort_key and then event_id, so events with equal keys neither repeat nor
		// vanish across pages; reversed order uses DESC on both.
		String sql = "SELECT * FROM (SELECT e.*, " + SORT_COLUMNS[sortKey] + " AS sort_key FROM events e WHERE " + where + ")"
				+ (op == null ? "" : " WHERE (sort_key, event_id) " + op + " (?, ?)") + " ORDER BY sort_key" + order + ", event_id" + order + " LIMIT ?";
		ArrayList<EventLogEntry> events = new ArrayList<EventLogEntry>();
		try (Connection conn = ConnectionFactory.getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			int i = 1;
			for (Object value : params)
				ps.setObject(i++, value);
			if (op != null) {
				ps.setObject(i++, key);
				ps.setInt(i++, eventId);
			}
			ps.setInt(i, limit);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next())
					events.add(new EventLogEntry(rs, locale));
			}
		} catch (SQLException e) {
			throw new DataAccessException("cannot read the events", e);
		}
		return events;
	}

	/** The sort key value of an event, as SORT_COLUMNS computes it. */
	private Object key(EventLogEntry e) {
		switch (sortKey) {
		// Each value must equal what the SQL column computes for the same row, or the boundary
		// comparison misplaces the page.
		case 1: return Long.valueOf(ipNumber(e.getIpAddress()));
		case 2: return e.getHostname();
		case 3: return Integer.valueOf(e.getEventId());
		default: return Integer.valueOf(e.getNumericCategory());
		}
	}

	/** A dotted IPv4 address as a number; 0 for none. */
	private static long ipNumber(String ip) {
		long n = 0;
		for (String part : ip.isEmpty() ? new String[0] : ip.split("\\."))
			n = n * 256 + Long.parseLong(part);
		return n;
	}

	private static String ipNumberSql() {
		String n = "0";
		// Builds the same sum from the first four digit runs. If any part is null the sum is null,
		// and COALESCE turns it into 0.
		for (int i = 1; i <= 4; i++)
			n = "(" + n + ") * 256 + CAST(REGEXP_SUBSTR(ip_address, '\\d+', 1, " + i + ") AS BIGINT)";
		return "COALESCE(" + n + ", 0)";
	}

	/** Deletes the events with these ids and their processes. */
	public static void deleteEvents(String[] eventIds) throws DataAccessException {
		try (Connection conn = ConnectionFactory.getConnection();
				PreparedStatement processes = conn.prepareStatement("DELETE FROM event_processes WHERE event_id = ?");
				PreparedStatement events = conn.prepareStatement("DELETE FROM events WHERE event_id = ?")) {
			// Process rows are deleted before their event. An id that is not a number throws
			// NumberFormatException, which is not wrapped.
			for (String id : eventIds) {
				processes.setInt(1, Integer.parseInt(id));
				processes.executeUpdate();
				events.setInt(1, Integer.parseInt(id));
				events.executeUpdate();
			}
		} catch (SQLException e) {
			throw new DataAccessException("cannot delete the events", e);
		}
	}

	/**
	 * The processes recorded with an event: {name, CPU usage %, memory usage KB} each, the largest users first of the
	 * resource the event is about (256 CPU, 512 memory), else by name.
	 */
	public static ArrayList getProcesses(int eventId, int resourceType) throws DataAccessException {
		// The order text comes only from these three fixed strings, so nothing from the caller
		// enters the SQL.
		String order = resourceType == 256 ? "cpu_usage DESC" : resourceType == 512 ? "mem_usage DESC" : "process_name";
		ArrayList processes = new ArrayList();
		try (Connection conn = ConnectionFactory.getConnection(); PreparedStatement ps = conn.prepareStatement(
				"SELECT process_name, cpu_usage, mem_usage FROM event_processes WHERE event_id = ? ORDER BY " + order)) {
			ps.setInt(1, eventId);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next())
					processes.add(new Object[] { rs.getString(1), Integer.valueOf(rs.getInt(2)), Integer.valueOf(rs.getInt(3)) });
			}
		} catch (SQLException e) {
			throw new DataAccessException("cannot read the processes of event " + eventId, e);
		}
		return processes;
	}

	public ArrayList<EventLogEntry> getEventList() { return eventList; }
	/** 1 IP address, 2 host name, 3 event id (date), 4 category. */
	public int getSortKey() { return sortKey; }

	/**
	 * Without a next or previous page, these return 0 or an empty string.
	 */
	public long getNextIPAddress() { return next == null ? 0 : ipNumber(next.getIpAddress()); }
	public long getPrevIPAddress() { return prev == null ? 0 : ipNumber(prev.getIpAddress()); }
	public int getNextEventID() { return next == null ? 0 : next.getEventId(); }
	public int getPrevEventID() { return prev == null ? 0 : prev.getEventId(); }
	public String getNextHostName() { return next == null ? "" : next.getHostname(); }
	public String getPrevHostName() { return prev == null ? "" : prev.getHostname(); }
	public int getNextCategory() { return next == null ? 0 : next.getNumericCategory(); }
	public int getPrevCategory() { return prev == null ? 0 : prev.getNumericCategory(); }
}
