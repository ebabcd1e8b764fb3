/*
 * Renders the HTML popup listing the processes stored with one performance event. After the login
 * check it reads eventid and restype, fetches the rows with EventListGenerator.getProcesses, and
 * then writes the title, a three-column table and a close button. Each row is an Object[] of
 * process name, CPU percent and memory in kilobytes, matching the header columns.
 */
package com.syam.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.syam.db.events.EventListGenerator;
import com.syam.db.framework.DataAccessException;
import com.syam.i18n.BundleFormatter;
import com.syam.utils.StringUtil;

/** /syam/ProcessList?eventid=&restype=: the popup listing the processes recorded with a performance event. */
public class ProcessListServlet extends HttpServlet {

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		if (!EventLogServlet.loggedIn(request, response))
			return;
		ResourceBundle rb = ResourceBundle.getBundle("com/syam/i18n/Resources", (Locale) getServletContext().getAttribute("appLocale"));
		// The event id is parsed on its own because the title uses it as well as the query.
		int eventId = Integer.parseInt(request.getParameter("eventid"));
		ArrayList processes;
		try {
			// The rows are fetched before anything is written, so a database failure leaves no
			// partial page behind.
			processes = EventListGenerator.getProcesses(eventId, Integer.parseInt(request.getParameter("restype")));
		} catch (DataAccessException e) {
			// Wrapped so the container reports the failure; the writer has not been opened yet.
			throw new ServletException(e);
		}
		// Fills the pattern with the event id as its only argument, e.g. 42 for eventid=42.
		String title = BundleFormatter.getString(rb.getString("admin_event_log_processes_pattern"), new String[] { "" + eventId });
		response.setContentType("text/html; charset=UTF-8");
		PrintWriter out = response.getWriter();
		// The stylesheet path is the context path plus a file name from the resource bundle.
		out.println("<html><head><title>" + title + "</title><link rel='stylesheet' type='text/css' href='" + request.getContextPath() + "/"
				+ rb.getString("admin_css_file") + "'></head>");
		out.println("<body class='alerts'><div class='header'>" + title + "</div><br><table id='processes' cellpadding='2'>");
		out.println("<tr><th>" + rb.getString("admin_event_log_process_name") + "</th><th>" + rb.getString("admin_details_system_cpu")
				+ " (%)</th><th>" + rb.getString("admin_details_system_memory") + " (" + rb.getString("admin_unit_kilobytes") + ")</th></tr>");
		for (Object o : processes) {
			Object[] p = (Object[]) o;
			// Only the process name is HTML-escaped; the CPU and memory values are written as
			// their string form, right-aligned.
			out.println("<tr><td>" + StringUtil.getHtmlSafeValue((String) p[0]) + "</td><td class='alignRight'>" + p[1]
					+ "</td><td class='alignRight'>" + p[2] + "</td></tr>");
		}
		// The button closes the popup window itself.
		out.println("</table><br><input type='button' class='btn' value='" + rb.getString("admin_btn_close_window")
				+ "' onClick='window.close()'></body></html>");
	}
}
