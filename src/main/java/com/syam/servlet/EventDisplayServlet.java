/*
 * Acts on the event search kept in session attribute elg. Paging and deleting change that search,
 * and the same list page is shown again. Without a search in the session, the user is redirected
 * to the search form.
 */
package com.syam.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.syam.db.events.EventListGenerator;
import com.syam.db.framework.DataAccessException;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;

/**
 * /syam/EventDisplay: the actions of the event list (event_log_display.jsp) on the search in session elg:
 * clickaction next or prev shows the next or previous page, deleteevents deletes the checked events (eventIndex);
 * then shows the list again.
 */
public class EventDisplayServlet extends HttpServlet {

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		if (!EventLogServlet.loggedIn(request, response))
			return;
		EventListGenerator elg = (EventListGenerator) request.getSession().getAttribute("elg");
		if (elg == null) {
			response.sendRedirect(request.getContextPath() + "/syam/EventLog");
			return;
		}
		String action = request.getParameter("clickaction");
		try {
			if ("deleteevents".equals(action)) {
				String user = (String) request.getSession().getAttribute("username");
				// Deleting needs edit permission on the event log; paging and redisplay need only
				// a login.
				if (!FeaturePermission.TYPE_EDIT.equals(UserControlDAO.getInstance().getPermission("menu_event_log", user))) {
					request.getRequestDispatcher("/no_permission.jsp").forward(request, response);
					return;
				}
				// With no boxes checked nothing is deleted, but refresh is still called before the
				// page is shown.
				if (request.getParameterValues("eventIndex") != null)
					EventListGenerator.deleteEvents(request.getParameterValues("eventIndex"));
				elg.refresh();
			} else if ("next".equals(action) || "prev".equals(action))
				elg.page(action, request.getParameter("sortitem"), Integer.parseInt(request.getParameter("eventid")));
		} catch (DataAccessException e) {
			throw new ServletException(e);
		}
		// Any other clickaction just shows the list again unchanged.
		request.getRequestDispatcher("/event_log_display.jsp").forward(request, response);
	}
}
