/*
 * Runs the BIOS settings page. GET stores the chosen system's guid and IP address in the session.
 * POST turns the form into a map of changes. Both then go through show, which writes any changes
 * to the agent at that IP, reads the settings back and forwards to the JSP. Session attribute
 * biosIP links the requests, so a POST works only after a GET with guid; without it, show answers
 * 404.
 */
package com.syam.servlet;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.syam.agent.BiosSettings;
import com.syam.bios.BIOSManagementBO;
import com.syam.db.framework.DataAccessException;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.i18n.ModeResourceBundle;
import com.syam.smc.ManagedSystem;

/**
 * Controller of the BIOS management page (bios_management.jsp), /syam/BIOSManagement: GET with guid shows the
 * system's BIOS settings read from its agent; POST applies the page's form through the agent and shows the settings
 * read back. An unreachable agent gives an error response (503) with the message.
 */
public class BIOSManagementServlet extends HttpServlet {

	/** Form fields with a number, and their keys in the agent request. */
	private static final String[][] NUMBER_FIELDS = { { "VirTech", "virtualizationTech" }, { "BootROM", "bootROM" },
			{ "PmeEvent", "pmeEvent" }, { "ResumeAlarm", "resumeAlarm" }, { "SetBootDev1", "bootDev1" },
			{ "SetBootDev2", "bootDev2" }, { "SetBootDev3", "bootDev3" } };

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		HttpSession session = request.getSession();
		if (!EventLogServlet.loggedIn(request, response))
			return;
		String guid = request.getParameter("guid");
		if (guid != null) {
			try {
				ManagedSystem system = ManagedSystemsManager.getInstance().getManagedSystem(guid);
				// An unknown guid stores a null IP, so show answers 404 instead of forwarding.
				session.setAttribute("biosIP", system == null ? null : system.getIpAddress());
			} catch (DataAccessException e) {
				throw new ServletException(e);
			}
			session.setAttribute("biosGuid", guid);
		}
		show(request, response, null);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		request.setCharacterEncoding("UTF-8");
		if (!EventLogServlet.loggedIn(request, response))
			return;
		HashMap changes = new HashMap();
		String date = request.getParameter("CMOSDate");
		if (date != null && date.length() > 0) {
			// The first slash-separated part moves to the end (a/b/c becomes b/c/a) and the CMOS
			// time follows it. A value with fewer than two slashes throws
			// ArrayIndexOutOfBoundsException.
			String[] ymd = date.split("/");
			changes.put("cmosDate", ymd[1] + "/" + ymd[2] + "/" + ymd[0] + " " + time(request, "CMOS"));
		}
		// The password key is always sent, as an empty string when EnablePassword is not 1.
		changes.put("password", "1".equals(request.getParameter("EnablePassword")) ? request.getParameter("Password") : "");
		// Every number field must be posted and numeric; a missing or non-numeric value throws
		// NumberFormatException out of doPost.
		for (String[] field : NUMBER_FIELDS)
			changes.put(field[1], Integer.valueOf(request.getParameter(field[0])));
		// Alarm day and clock are sent only when ResumeAlarm is 1; AlarmSpec 1 sends day 0 in
		// place of AlarmDay.
		if ("1".equals(request.getParameter("ResumeAlarm"))) {
			changes.put("alarmDay", Integer.valueOf("1".equals(request.getParameter("AlarmSpec")) ? "0" : request.getParameter("AlarmDay")));
			changes.put("alarmClock", time(request, "Alarm"));
		}
		show(request, response, changes);
	}

	/** hh:mm:ss from the fields <prefix>Hour, <prefix>Minutes and <prefix>Seconds. */
	private static String time(HttpServletRequest request, String prefix) {
		// Pads each part to two digits, so hour 8, minutes 5 and seconds 0 give 08:05:00.
		return String.format("%02d:%02d:%02d", Integer.valueOf(request.getParameter(prefix + "Hour")),
				Integer.valueOf(request.getParameter(prefix + "Minutes")), Integer.valueOf(request.getParameter(prefix + "Seconds")));
	}

	/** Writes the changes, if any, reads the settings and forwards to the page. */
	private void show(HttpServletRequest request, HttpServletResponse response, HashMap changes) throws ServletException, IOException {
		String ip = (String) request.getSession().getAttribute("biosIP");
		ModeResourceBundle bundle = new ModeResourceBundle("com/syam/i18n/Resources", (Locale) getServletContext().getAttribute("appLocale"));
		if (ip == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, bundle.getString("exception_managed_system_not_found"));
			return;
		}
		try {
			// The write comes before the read, so the page shows the settings the agent holds
			// after the change. An IOException from either step gives 503 and no forward.
			if (changes != null)
				BiosSettings.write(ip, changes);
			request.setAttribute("biosInfo", new BIOSManagementBO(BiosSettings.read(ip)));
		} catch (IOException e) {
			response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, bundle.getString("exception_unreachable_agent"));
			return;
		}
		request.getRequestDispatcher("/bios_management.jsp").forward(request, response);
	}
}
