/*
 * Streams the IPMI event log entries kept in the session attribute arrEventEntries as a CSV
 * download. doGet first checks the login through EventLogServlet.loggedIn, then writes one header
 * row of localized titles taken from COLUMNS, then one row per SystemEventLogEntry, with every
 * text field passed through csv. Rows end in CRLF, and doPost hands over to doGet.
 */
package com.syam.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.syam.agent.SystemEventLogEntry;
import com.syam.i18n.ModeResourceBundle;
import com.syam.utils.StringUtil;

/**
 * /syam/IpmiReport: the IPMI event log entries that the remote management page left in session arrEventEntries,
 * as a CSV download with the page's columns.
 */
public class IpmiReport extends HttpServlet {

	/**
	 * Resource keys of the header titles, in the same order as the five fields the data loop
	 * writes; a new column needs both a key here and a field in that loop.
	 */
	private static final String[] COLUMNS = { "admin_details_software_id", "admin_remote_management_ipmi_timestamp",
			"admin_remote_management_ipmi_sensor_type", "admin_remote_management_ipmi_description",
			"admin_remote_management_ipmi_event_type" };

	/**
	 * When loggedIn returns false, nothing more is written by this method.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		if (!EventLogServlet.loggedIn(request, response))
			return;
		Locale locale = (Locale) getServletContext().getAttribute("appLocale");
		ModeResourceBundle rb = new ModeResourceBundle("com/syam/i18n/Resources", locale);
		// Built once per request so every row formats its timestamp the same way, in the
		// application locale.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
		// When the session holds no list, the loop below stops at once and the file has only the
		// header row.
		ArrayList entries = (ArrayList) request.getSession().getAttribute("arrEventEntries");
		response.setContentType("text/csv; charset=UTF-8");
		response.setHeader("Content-Disposition", "attachment; filename=\"ipmi_event_log.csv\"");
		PrintWriter out = response.getWriter();
		// A comma goes before every title except the first, e.g. "a","b","c" with no trailing
		// comma.
		for (int i = 0; i < COLUMNS.length; i++)
			out.print((i == 0 ? "" : ",") + csv(rb.getString(COLUMNS[i])));
		out.print("\r\n");
		// The null check sits in the loop condition, so a missing list ends the loop before size()
		// is called.
		for (int i = 0; entries != null && i < entries.size(); i++) {
			SystemEventLogEntry e = (SystemEventLogEntry) entries.get(i);
			// The record id is written unquoted and the other four fields quoted; the sensor field
			// joins the hex sensor number and the description, e.g. number 5 becomes "(0x05) "
			// before the text.
			out.print(e.getRecordId() + "," + csv(df.format(new Date(e.getRecordTimestamp()))) + "," + csv(e.getSensorTypeString())
					+ "," + csv("(" + StringUtil.getHexString(e.getSensorNumber()) + ") " + e.getSensorDescription()) + ","
					+ csv(e.whatHappened()) + "\r\n");
		}
	}

	/**
	 * POST gives the same download as GET.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}

	/** A CSV field, quoted. */
	private static String csv(String value) {
		// Inner quotes are doubled, e.g. a"b becomes "a""b", so commas and quotes stay inside one
		// field.
		return "\"" + value.replace("\"", "\"\"") + "\"";
	}
}
