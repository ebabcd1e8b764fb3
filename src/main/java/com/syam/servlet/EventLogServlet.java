package com.syam.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.syam.db.events.EventListGenerator;
import com.syam.db.framework.DataAccessException;
import com.syam.i18n.BundleFormatter;
import com.syam.smc.event.EventLogEntry;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;
import com.syam.utils.StringUtil;

/**
 * /syam/EventLog: GET shows the event log search form (event_log.jsp); POST CMD=report runs the search the form
 * posts and shows the first page of events (SubCMD=gen-html, event_log_display.jsp with session elg) or returns
 * them all as an XML document (gen-xml). Bad input returns to the form with request attribute msg.
 */
public class EventLogServlet extends HttpServlet {

	/** Days of the relative time ranges, by qtime (99 is all). */
	private static final int[] DAYS = { 1, 7, 30 };
	/** The managed_systems columns of the second filter's attributes 0 OS, 1 location, 2 function, 3 health. */
	private static final String[] SYSTEM_COLUMNS = { "system_os", "location", "sys_function", "system_status" };
	/** The comparisons of the second filter's numeric attributes, by f2_operator. */
	private static final String[] OPERATORS = { "<", ">", "=", "<=", ">=" };

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		if (loggedIn(request, response))
			request.getRequestDispatcher("/event_log.jsp").forward(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Must come before the first getParameter, or the encoding no longer applies.
		request.setCharacterEncoding("UTF-8");
		if (!loggedIn(request, response))
			return;
		String user = (String) request.getSession().getAttribute("username");
		// Anything other than CMD=report, or a user with no access, just gets the form with no
		// message.
		if (!"report".equals(request.getParameter("CMD"))
				|| FeaturePermission.TYPE_NOACCESS.equals(UserControlDAO.getInstance().getPermission("menu_event_log", user))) {
			doGet(request, response);
			return;
		}
		Locale locale = (Locale) getServletContext().getAttribute("appLocale");
		try {
			// NumberFormatException is also an IllegalArgumentException, so one thrown in this
			// block shows as a form message too.
			EventListGenerator elg = search(new Form(request, locale));
			if ("gen-xml".equals(request.getParameter("SubCMD"))) {
				// The XML has every event, not one page, and the search is not kept in the
				// session.
				writeXml(elg, response);
				return;
			}
			elg.firstPage();
			request.getSession().setAttribute("elg", elg);
			request.getRequestDispatcher("/event_log_display.jsp").forward(request, response);
		} catch (IllegalArgumentException e) {
			request.setAttribute("msg", e.getMessage());
			doGet(request, response);
		} catch (DataAccessException e) {
			throw new ServletException(e);
		}
	}

	/** True when a user is logged in; else forwards to the log-in page. The controller servlets all check this. */
	static boolean loggedIn(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String user = (String) request.getSession().getAttribute("username");
		// A blank or whitespace-only user name counts as logged out.
		if (user != null && !user.trim().isEmpty())
			return true;
		// This forwards rather than redirects, so callers must return as soon as this gives false.
		request.getRequestDispatcher("/login.jsp").forward(request, response);
		return false;
	}

	/** The search with every criterion the form posts. */
	private static EventListGenerator search(Form f) {
		EventListGenerator elg = new EventListGenerator(f.num("sortkey", "admin_report_sorting"), f.locale);
		if ("1".equals(f.param("reportOn"))) {
			String ip = f.param("ip");
			// A single-system report skips filter 2.
			if (!StringUtil.isIpFormat(ip))
				throw new IllegalArgumentException(BundleFormatter.getString(f.rb.getString("exception_invalid_ip_format_pattern"),
						new String[] { f.rb.getString("admin_report_single_system"), ip }));
			elg.where("ip_address = ?", ip);
		} else if ("f2enabled".equals(f.param("filter2")))
			secondFilter(f, elg);

		if ("1".equals(f.param("datetype")))
			elg.where("event_date >= ? AND event_date < ?", f.date("s", 0), f.date("e", 1));
		else {
			// qtime 0, 1 and 2 index DAYS, and 99 adds no time condition. Any other value throws
			// ArrayIndexOutOfBoundsException, which is not shown as a form message.
			int qtime = f.num("qtime", "admin_event_log_event_time_range");
			if (qtime != 99)
				elg.where("event_date >= ?", new Timestamp(System.currentTimeMillis() - DAYS[qtime] * 86400000L));
		}

		int category = f.num("eventCategory", "admin_report_filter_1");
		// Category 99 means all categories, and the switch below then matches no case.
		if (category != 99)
			elg.where("category = ?", Integer.valueOf(category));
		switch (category) {
		case 1: // PET
		case 8: // operator
			f.contains(elg);
			break;
		case 2: // hardware: sensor type, health
			f.match(elg, "hw_select", "99", "resource_type");
			f.match(elg, "health_select", "99", "subtype");
			break;
		case 3: // network: 16 notification test
			f.match(elg, "netw_select", "0", "subtype");
			break;
		case 4: // storage: 1024 logical disk, 1280 physical disk, 7 removed; health
			String storage = f.param("storage_select");
			// A selection longer than three characters, such as "1024", filters resource_type. A
			// short one, such as "7", filters subtype.
			f.match(elg, "storage_select", "99", storage != null && storage.length() > 3 ? "resource_type" : "subtype");
			f.match(elg, "health_select", "99", "subtype");
			break;
		case 5: // performance: resource above a usage, or a process above a CPU or memory usage
			if ("1".equals(f.param("perf_r"))) {
				// perf_r2 "1" compares memory usage. Any other value compares CPU usage.
				boolean cpu = !"1".equals(f.param("perf_r2"));
				elg.where("EXISTS (SELECT 1 FROM event_processes p WHERE p.event_id = e.event_id AND LOCATE(LOWER(?), LOWER(p.process_name)) > 0"
						+ " AND p." + (cpu ? "cpu_usage" : "mem_usage") + " > ?)", f.text("process_txt"),
						Integer.valueOf(cpu ? f.num("cpuusage", "admin_event_log_process_cpu_usage") : f.num("memusage", "admin_event_log_process_mem_usage")));
			} else {
				f.match(elg, "perf_sel", "99", "resource_type");
				elg.where("subtype > ?", Integer.valueOf(f.num("perf_gt_per", "admin_smc_alerts_performance_utilization_events")));
			}
			break;
		case 6: // asset: 6 added, 7 removed
			f.match(elg, "asset_select", "99", "subtype");
			f.contains(elg);
			break;
		case 9: // logical-disk utilisation above a percentage
			elg.where("subtype > ?", Integer.valueOf(f.num("contains_text", "admin_event_log_logical_disk_utilization")));
			break;
		}
		return elg;
	}

	/**
	 * Filter 2: only the events of the systems that meet (or do not meet) a condition on an attribute: OS, location,
	 * function (is / contains), health (is), machine name (contains) of the managed system; applications, asset number,
	 * owner, models and physical disks (contains), logical disk free space and memory (compared with a number) and
	 * processor (model contains, clock speed compared) of its inventory.
	 */
	private static void secondFilter(Form f, EventListGenerator elg) {
		// Groups 0 to 3 are managed_systems columns, 4 to 12 are inventory attributes and 13 is
		// the machine name. Any other group keeps FALSE, which matches no system, or every system
		// with NOT.
		int group = f.num("group2", "admin_report_filter_2");
		String condition = "FALSE";
		Object[] values = {};
		// f2_r "0" means "is". Health, group 3, supports only "is", so health with contains stays
		// FALSE.
		if (group <= 3 && "0".equals(f.param("f2_r"))) {
			condition = SYSTEM_COLUMNS[group] + " = ?";
			// Health is compared as a number, and the other columns as text.
			values = new Object[] { group == 3 ? (Object) Integer.valueOf(f.num("f2_subGroup", "admin_details_hardware_health")) : f.param("f2_subGroup") };
		} else if (group <= 2 || group == 13) {
			condition = "LOCATE(LOWER(?), LOWER(" + (group == 13 ? "system_name" : SYSTEM_COLUMNS[group]) + ")) > 0";
			values = new Object[] { f.text("subGroup2_txt") };
		} else if (group >= 4 && group <= 12) {
			ArrayList inventory = new ArrayList();
			inventory.add(Integer.valueOf(group));
			// The inventory attribute number is the group number itself.
			condition = "EXISTS (SELECT 1 FROM system_inventory i WHERE i.guid = m.guid AND i.attribute = ?";
			// Groups 5 and 11 are numbers only. Group 12 compares both its text, from f2_subGroup,
			// and its number, from subGroup2_txt.
			if (group != 5 && group != 11) {
				condition += " AND LOCATE(LOWER(?), LOWER(i.text)) > 0";
				inventory.add(f.text(group == 12 ? "f2_subGroup" : "subGroup2_txt"));
			}
			if (group == 5 || group >= 11) {
				// f2_operator outside 0 to 4 throws ArrayIndexOutOfBoundsException.
				condition += " AND i.number " + OPERATORS[f.num("f2_operator", "admin_report_filter_2")] + " ?";
				inventory.add(Integer.valueOf(f.num("subGroup2_txt", group == 5 ? "admin_report_logical_disk_free_space"
						: group == 11 ? "admin_report_physical_memory" : "admin_report_processor_model")));
			}
			condition += ")";
			// The values were added in the order of their placeholders.
			values = inventory.toArray();
		}
		// grouptype2 "2" negates the filter. That also keeps events whose guid has no managed
		// system.
		elg.where(("2".equals(f.param("grouptype2")) ? "NOT " : "") + "EXISTS (SELECT 1 FROM managed_systems m WHERE m.guid = e.guid AND "
				+ condition + ")", values);
	}

	private static void writeXml(EventListGenerator elg, HttpServletResponse response) throws IOException, DataAccessException {
		response.setContentType("text/xml; charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		out.println("<events>");
		for (EventLogEntry e : elg.getAllEvents())
			out.println("  <event id=\"" + e.getEventId() + "\" date=\"" + StringUtil.getHtmlSafeValue(e.getDate()) + "\" category=\""
					+ e.getNumericCategory() + "\" type=\"" + StringUtil.getHtmlSafeValue(e.getEventCategoryString()) + "\" ip=\""
					+ e.getIpAddress() + "\" host=\"" + StringUtil.getHtmlSafeValue(e.getHostname()) + "\">"
					+ StringUtil.getHtmlSafeValue(e.getDescription()) + "</event>");
		out.println("</events>");
	}

	/** The posted form; its getters throw IllegalArgumentException with the message for the form. */
	private static class Form {
		final HttpServletRequest request;
		final ResourceBundle rb;
		final Locale locale;

		Form(HttpServletRequest request, Locale locale) {
			this.request = request;
			this.locale = locale;
			rb = ResourceBundle.getBundle("com/syam/i18n/Resources", locale);
		}

		String param(String name) {
			return request.getParameter(name);
		}

		/** A whole number; label is the Resources key of the field's name in the message. */
		int num(String name, String label) {
			// A missing field makes trim throw NullPointerException, which is caught here. The
			// message then shows "null".
			String value = param(name);
			try {
				return Integer.parseInt(value.trim());
			} catch (RuntimeException e) {
				throw new IllegalArgumentException(BundleFormatter.getString(rb.getString("exception_whole_number_required_pattern"),
						new String[] { rb.getString(label), value }));
			}
		}

		/** A required text. */
		String text(String name) {
			String value = param(name);
			if (value == null || value.trim().isEmpty())
				throw new IllegalArgumentException(rb.getString("admin_report_not_completed"));
			return value.trim();
		}

		/** The start of the day posted as prefix + day, mth, yr, plus some days. */
		Timestamp date(String prefix, int addDays) {
			int[] parts = { num(prefix + "day", "admin_event_log_date"), num(prefix + "mth", "admin_event_log_date"), num(prefix + "yr", "admin_event_log_date") };
			// The day is checked against 31 for every month. The default lenient Calendar rolls an
			// overflowing day into the next month.
			int[] max = { 31, 12, 9999 };
			for (int i = 0; i < 3; i++)
				if (parts[i] < 1 || parts[i] > max[i])
					throw new IllegalArgumentException(BundleFormatter.getString(rb.getString("exception_invalid_range_pattern"),
							new String[] { rb.getString("admin_event_log_date"), "1", "" + max[i] }));
			Calendar cal = Calendar.getInstance();
			// Clearing first sets the time to midnight in the default time zone.
			cal.clear();
			// Calendar months are zero-based. When day + addDays passes the month's end, it rolls
			// over: day 31 plus 1 in a 31-day month gives the 1st of the next month.
			cal.set(parts[2], parts[1] - 1, parts[0] + addDays);
			return new Timestamp(cal.getTimeInMillis());
		}

		/** The column equals the selected value, unless the option for all is selected. */
		void match(EventListGenerator elg, String name, String all, String column) {
			// A missing parameter or the "all" option adds no condition. Any error message names
			// filter 1, whichever field failed.
			if (param(name) != null && !param(name).equals(all))
				elg.where(column + " = ?", Integer.valueOf(num(name, "admin_report_filter_1")));
		}

		/** The description contains the text, when the contains box is checked. */
		void contains(EventListGenerator elg) {
			// A checked box is posted and an unchecked one is not. When it is checked, the text is
			// required.
			if (param("contains_check") != null)
				elg.where("LOCATE(LOWER(?), LOWER(description)) > 0", text("contains_text"));
		}
	}
}
