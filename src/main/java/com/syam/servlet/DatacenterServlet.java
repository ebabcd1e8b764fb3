/*
 * Checks that the user is logged in and has edit permission on datacenter management. It then
 * builds an IpmiNodeManagerPolicy from the policy editor's form and adds or updates it through the
 * DAO for the posted managed system. Finally it forwards back to the editor with the guid and the
 * policy id.
 */
package com.syam.servlet;

import static com.syam.datacenter.IpmiNodeManagerPolicy.fromDbString;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.syam.datacenter.IpmiNodeManagerPolicy;
import com.syam.datacenter.IpmiNodeManagerPolicy.EnforceConfig;
import com.syam.datacenter.IpmiNodeManagerPolicy.LimitDomain;
import com.syam.datacenter.IpmiNodeManagerPolicy.PolicyType;
import com.syam.datacenter.IpmiNodeManagerPolicy.SensorOperator;
import com.syam.datacenter.IpmiNodeManagerPolicyDAO;
import com.syam.db.framework.DataAccessException;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;

/**
 * /datacenter: stores the Node Manager policy posted by datacenter_editpolicy.jsp (action add or edit)
 * and shows the saved policy in that editor.
 */
public class DatacenterServlet extends HttpServlet {

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		if (!EventLogServlet.loggedIn(request, response))
			return;
		if (!FeaturePermission.TYPE_EDIT.equals(UserControlDAO.getInstance().getPermission("menu_datacenter_mgmt",
				(String) request.getSession().getAttribute("username")))) {
			request.getRequestDispatcher("/no_permission.jsp").forward(request, response);
			return;
		}
		request.setCharacterEncoding("UTF-8");
		String guid = request.getParameter("managedSystemId");
		String domain = request.getParameter("limitDomain"); // not posted when editing: the select is disabled
		String trigger = request.getParameter("triggerValue");
		// The policy is Thermal only when the box is on and a trigger value is given; otherwise it
		// is Power with a null trigger.
		boolean thermal = "on".equals(request.getParameter("useThermalTrigger")) && trigger != null && !trigger.isEmpty();
		String sensorValue = request.getParameter("sensorValue");
		String sensorId = request.getParameter("hardwareSensor");
		// A sensor condition needs both a value and a chosen sensor; without either, the operator
		// is None and the sensor id and value are null.
		boolean sensor = sensorValue != null && !sensorValue.isEmpty() && sensorId != null;
		// Times arrive as h:m; a missing time or one without a colon throws out of doPost.
		String[] start = request.getParameter("startTime").split(":");
		String[] end = request.getParameter("endTime").split(":");
		String days = request.getParameter("days");
		int policyId = Integer.parseInt(request.getParameter("policyId"));
		// Days maps weekends to 65, weekdays to 62 and any other value to 127. hdnLimitDomain
		// stands in for limitDomain when the select is not posted.
		IpmiNodeManagerPolicy policy = new IpmiNodeManagerPolicy(policyId, request.getParameter("policyName"),
				fromDbString(LimitDomain.class, domain != null ? domain : request.getParameter("hdnLimitDomain")),
				thermal ? PolicyType.Thermal : PolicyType.Power, Integer.parseInt(request.getParameter("limitValue")),
				thermal ? Integer.valueOf(trigger) : null,
				sensor ? fromDbString(SensorOperator.class, request.getParameter("sensorOperator")) : SensorOperator.None,
				sensor ? Integer.valueOf(sensorId) : null, sensor ? Float.valueOf(sensorValue) : null,
				fromDbString(EnforceConfig.class, request.getParameter("activeStatus")), Integer.parseInt(start[0]),
				Integer.parseInt(start[1]), Integer.parseInt(end[0]), Integer.parseInt(end[1]),
				"weekends".equals(days) ? 65 : "weekdays".equals(days) ? 62 : 127);
		try {
			if ("edit".equals(request.getParameter("action")))
				IpmiNodeManagerPolicyDAO.updatePolicy(guid, policy);
			else
				policyId = IpmiNodeManagerPolicyDAO.addPolicy(guid, policy);
		} catch (DataAccessException e) {
			throw new ServletException(e);
		}
		// The guid is URL-encoded so it forms a single query value. policyId comes from the form
		// for an edit and from addPolicy for an add.
		request.getRequestDispatcher("/datacenter_editpolicy.jsp?guid=" + URLEncoder.encode(guid, "UTF-8") + "&editPolicy=" + policyId)
				.forward(request, response);
	}
}
