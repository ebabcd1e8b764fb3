/*
 * Runs the DASH page with at most one DashTarget per session. A request carrying guid records the
 * system in the session. The action parameter then picks one step: save the settings, connect,
 * disconnect, or send a power or SOL command to the connected target. The page attributes are
 * filled from the stored settings and the target's state before forwarding. The target stays in
 * session attribute dashTarget from connect until a disconnect or a switch to another guid.
 * Settings live in dash_settings, keyed by guid.
 */
package com.syam.servlet;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.syam.dash.DashConnectionInfo;
import com.syam.dash.DashConstants;
import com.syam.dash.DashTarget;
import com.syam.dash.ui.DashReturn;
import com.syam.db.framework.ConnectionFactory;
import com.syam.utils.StringUtil;

/**
 * Controller of the DASH page (dash.jsp), /syam/DASH: stores the DASH connection settings of a managed system,
 * connects to its DASH target and sends it power commands, opens and closes the SOL session.
 * Entered from the remote management page's DASH tab with guid, ipaddress, localipaddress and supportsRealDash.
 */
public class DashServlet extends HttpServlet {

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// GET takes the same path, so actions can also arrive as query parameters.
		doPost(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		request.setCharacterEncoding("UTF-8");
		HttpSession session = request.getSession();
		if (!EventLogServlet.loggedIn(request, response))
			return;
		String guid = request.getParameter("guid");
		if (guid != null) {
			// Switching to another system stops the old target's SOL and drops its connection, so
			// commands cannot reach the previous system.
			if (!guid.equals(session.getAttribute("dashguid")))
				disconnect(session);
			session.setAttribute("dashguid", guid);
			session.setAttribute("dashipaddress", request.getParameter("ipaddress"));
			session.setAttribute("dashlocalipaddress", request.getParameter("localipaddress"));
			session.setAttribute("supportsRealDash", Boolean.valueOf(request.getParameter("supportsRealDash")));
		}
		// Later requests without guid reuse the session's system; it stays null if no guid was
		// ever given.
		guid = (String) session.getAttribute("dashguid");
		String action = request.getParameter("action");
		int tab = "1".equals(request.getParameter("dashtab")) ? 1 : 0;
		DashTarget target = (DashTarget) session.getAttribute("dashTarget");
		DashReturn result = null;
		try {
			if (DashConstants.btn_set_values.equals(action)) {
				save(guid, request);
				result = result(0, "The DASH settings were saved.");
			} else if (DashConstants.btn_establish_connection.equals(action)) {
				// The old target is dropped before loading, so a missing settings row leaves the
				// session unconnected.
				disconnect(session);
				DashConnectionInfo info = load(guid);
				if (info == null) {
					result = result(1, "Set the DASH settings of this system first.");
				} else {
					session.setAttribute("dashTarget", new DashTarget(info.getIpaddress(), info.getUsername(), info.getAuthpass()));
					result = result(0, "Connected to the DASH target at " + info.getIpaddress() + ".");
				}
			} else if (DashConstants.btn_disconnect.equals(action)) {
				disconnect(session);
				result = result(0, "Disconnected from the DASH target.");
			} else if (action != null && target == null) {
				result = result(1, "Not connected to the DASH target.");
			} else if (DashConstants.btn_poweroff.equals(action)) {
				target.powerOff();
				result = result(0, "The system was powered off.");
			} else if (DashConstants.btn_sendcmd.equals(action)) {
				result = sendCommand(request, session, target);
			} else if (DashConstants.btn_sol_disconnect.equals(action)) {
				target.stopSol();
				tab = 1;
				result = result(0, "The SOL session was closed.");
			} else if (DashConstants.btn_sol_powerreset.equals(action)) {
				// Reset from the SOL tab reuses the USB image kept by the last power command and
				// reopens the SOL viewer on the target's port; it sets no result message.
				target.reset(false, (String) session.getAttribute("solUsbImage"));
				request.setAttribute("launchsol", "true");
				request.setAttribute("solport", target.getSolPort());
			}
		} catch (IOException e) {
			// A failure from any target call becomes an error result on the page, not an error
			// response.
			result = result(1, action + " failed: " + e.getMessage() + ".");
		}
		// Read again because connect or disconnect above may have replaced or removed the target.
		target = (DashTarget) session.getAttribute("dashTarget");
		request.setAttribute("dashguid", guid);
		request.setAttribute("dashinfo", load(guid));
		request.setAttribute("DASH_TAB_CURRENT", Integer.valueOf(tab));
		request.setAttribute("dashresult", result);
		request.setAttribute("DashPowerCtrlConnected", Boolean.valueOf(target != null));
		if (target != null) {
			request.setAttribute("DashSystemState", target.getSystemState());
			request.setAttribute("DashGeneralState", target.isOn() ? DashConstants.GENERAL_STATE_ON : DashConstants.GENERAL_STATE_OFF);
		}
		request.getRequestDispatcher("/dash.jsp").forward(request, response);
	}

	/** Power on or reset, into BIOS setup, from a USB image, with SOL: the options of the power form. */
	private DashReturn sendCommand(HttpServletRequest request, HttpSession session, DashTarget target) throws IOException {
		String power = request.getParameter("powerctrl");
		if (power == null)
			return result(1, "Choose " + DashConstants.btn_poweron + " or " + DashConstants.btn_powerreset + ".");
		// BIOS entry is requested only when the box is ticked and the system was entered with
		// supportsRealDash true.
		boolean enterBios = "true".equals(request.getParameter("enter_bios")) && Boolean.TRUE.equals(session.getAttribute("supportsRealDash"));
		String image = "on".equals(request.getParameter("enableusb")) ? request.getParameter("usbimage") : null;
		// An empty image name counts as no image; the value is kept for a later SOL power reset.
		if ("".equals(image))
			image = null;
		session.setAttribute("solUsbImage", image);
		if ("poweron".equals(power))
			target.powerOn(enterBios, image);
		else
			target.reset(enterBios, image);
		// The chosen options are echoed back as checked so the form keeps them.
		request.setAttribute(power, "checked");
		if (enterBios)
			request.setAttribute("enter_bios", "checked");
		if ("launch".equals(request.getParameter("sol"))) {
			request.setAttribute("sol", "checked");
			request.setAttribute("launchsol", "true");
			request.setAttribute("solport", Integer.valueOf(target.startSol()));
		}
		return result(0, ("poweron".equals(power) ? DashConstants.btn_poweron : DashConstants.btn_powerreset) + " was sent.");
	}

	/** Closes the SOL session and forgets the connection. */
	private static void disconnect(HttpSession session) throws IOException {
		DashTarget target = (DashTarget) session.getAttribute("dashTarget");
		// SOL is stopped before the target leaves the session; an IOException from stopSol leaves
		// the target in place.
		if (target != null)
			target.stopSol();
		session.removeAttribute("dashTarget");
	}

	private static DashReturn result(int result, String message) {
		return new DashReturn(result, StringUtil.getHtmlSafeValue(message));
	}

	/** The stored DASH settings of the managed system, or null. */
	private static DashConnectionInfo load(String guid) throws ServletException {
		try (Connection conn = ConnectionFactory.getConnection();
				PreparedStatement ps = conn.prepareStatement("SELECT * FROM dash_settings WHERE guid = ?")) {
			ps.setString(1, guid);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next())
					return null;
				return new DashConnectionInfo(rs.getString("ip_address"), rs.getString("username"), rs.getString("password"),
						rs.getString("port"), rs.getString("scheme"), Integer.valueOf(-1));
			}
		} catch (SQLException e) {
			// Database failures become ServletException, unlike target failures, which are shown
			// on the page.
			throw new ServletException("cannot read the DASH settings of " + guid, e);
		}
	}

	private static void save(String guid, HttpServletRequest request) throws ServletException {
		try (Connection conn = ConnectionFactory.getConnection(); PreparedStatement ps = conn.prepareStatement(
				"MERGE INTO dash_settings (guid, ip_address, username, password, port, scheme) KEY (guid) VALUES (?, ?, ?, ?, ?, ?)")) {
			ps.setString(1, guid);
			// The posted fields fill parameters 2 to 6 in this order; a missing field is stored as
			// NULL, and MERGE replaces any existing row for the guid.
			String[] fields = { "ipaddress", "username", "authpass", "port", "scheme" };
			for (int i = 0; i < fields.length; i++)
				ps.setString(i + 2, request.getParameter(fields[i]));
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new ServletException("cannot store the DASH settings of " + guid, e);
		}
	}
}
