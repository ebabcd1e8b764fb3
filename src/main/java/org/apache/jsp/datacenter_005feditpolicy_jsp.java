/*
 * Renders the HTML form for creating or editing an IPMI node-manager power policy on one managed
 * system, and POSTs it to /datacenter. A request must pass a session login check and a
 * feature-permission check. It then loads the system from the "guid" parameter and, when
 * "editPolicy" is given, the stored policy, which overwrites a set of new-policy defaults. Next it
 * contacts the system's agent for node-manager capabilities, which narrow the allowed limit and
 * trigger ranges and decide which domains are offered, and collects hardware sensors into select
 * options. All of these locals are computed before any body markup is written, then embedded both
 * in the inline JavaScript (range switching and validation) and in the form fields.
 */
package org.apache.jsp;

import com.syam.agent.ResourceClassDefault;
import com.syam.agent.ResourceCollection;
import com.syam.agent.Sensor;
import com.syam.agent.SystemInfo;
import com.syam.datacenter.Capability;
import com.syam.datacenter.IpmiNodeManagerCapabilities;
import com.syam.datacenter.IpmiNodeManagerPolicy;
import com.syam.datacenter.IpmiNodeManagerPolicy.EnforceConfig;
import com.syam.datacenter.IpmiNodeManagerPolicy.LimitDomain;
import com.syam.datacenter.IpmiNodeManagerPolicy.PolicyType;
import com.syam.datacenter.IpmiNodeManagerPolicy.SensorOperator;
import com.syam.datacenter.IpmiNodeManagerPolicyDAO;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.health.HealthStatus;
import com.syam.i18n.BundleFormatter;
import com.syam.i18n.LocaleKeys;
import com.syam.i18n.ModeResourceBundle;
import com.syam.smc.ManagedSystem;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;
import com.syam.utils.StringUtil;

import java.net.PortUnreachableException;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;

import org.apache.log4j.Logger;

/**
 * Servlet form of the page, run through Jasper's HttpJspBase: the container calls _jspInit once,
 * then _jspService for every request, and _jspDestroy on unload.
 */
public final class datacenter_005feditpolicy_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  /**
   * Shared factory that hands out the per-request page context in _jspService and takes it back in
   * the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Lists the included login-check page as a dependency of this page, with a long value the
   * runtime keeps beside it; exposed through getDependants.
   */
  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  /**
   * Package imports reported to the runtime through getPackageImports; filled once in the static
   * block.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  /**
   * Single-class imports reported through getClassImports; filled once in the static block.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    // Sized for its one entry, the included login-check page.
    _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(1);
    _jspx_dependants.put("/includes/loginCheck.jsp", Long.valueOf(1424096101000L));
    _jspx_imports_packages = new java.util.HashSet<java.lang.String>();
    _jspx_imports_packages.add("com.syam.db.managedsystems");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("com.syam.datacenter");
    _jspx_imports_packages.add("com.syam.dash");
    _jspx_imports_packages.add("com.syam.i18n");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_packages.add("com.syam.agent");
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("java.net");
    _jspx_imports_packages.add("com.syam.dash.ui");
    _jspx_imports_packages.add("java.io");
    _jspx_imports_packages.add("com.syam.usercontrol");
    _jspx_imports_packages.add("com.syam.smc");
    _jspx_imports_classes = new java.util.HashSet<java.lang.String>();
    _jspx_imports_classes.add("java.rmi.Naming");
    _jspx_imports_classes.add("org.apache.log4j.Logger");
    _jspx_imports_classes.add("com.syam.smc.InvalidHostnameException");
    _jspx_imports_classes.add("java.rmi.registry.LocateRegistry");
    _jspx_imports_classes.add("java.text.DecimalFormat");
    _jspx_imports_classes.add("com.syam.smc.SmcServiceInterface");
    _jspx_imports_classes.add("java.rmi.registry.Registry");
    _jspx_imports_classes.add("com.syam.utils.Debug");
    _jspx_imports_classes.add("com.syam.health.HealthStatus");
    _jspx_imports_classes.add("java.text.DateFormat");
    _jspx_imports_classes.add("com.syam.utils.StringUtil");
  }

  /**
   * Both fields are filled once in _jspInit from this servlet's configuration.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.tomcat.InstanceManager _jsp_instancemanager;

  public java.util.Map<java.lang.String,java.lang.Long> getDependants() {
    return _jspx_dependants;
  }

  public java.util.Set<java.lang.String> getPackageImports() {
    return _jspx_imports_packages;
  }

  public java.util.Set<java.lang.String> getClassImports() {
    return _jspx_imports_classes;
  }

  /**
   * Takes the EL expression factory from the application's JSP context and the instance manager
   * for this servlet config; runs once before any request.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  /**
   * Holds no resources of its own, so there is nothing to release on unload.
   */
  public void _jspDestroy() {
  }

  /**
   * Handles one request: guards the HTTP method, checks login and permission, gathers policy and
   * capability data, then writes the whole page into the buffered writer.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    final java.lang.String _jspx_method = request.getMethod();
    // Only GET, POST and HEAD are served, except when the container dispatches here to render an
    // error, which is let through whatever its method.
    if (!"GET".equals(_jspx_method) && !"POST".equals(_jspx_method) && !"HEAD".equals(_jspx_method) && !javax.servlet.DispatcherType.ERROR.equals(request.getDispatcherType())) {
      response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED, "JSPs only permit GET POST or HEAD");
      return;
    }

    final javax.servlet.jsp.PageContext pageContext;
    HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html; charset=UTF-8");
      // Asks for a session (true), an 8192-byte buffer and auto-flush; because output is buffered,
      // the later forwards to login.jsp and no_permission.jsp can still replace the response as
      // long as the buffer has not been flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

  // A missing username, or one that is blank after trimming, sends the request to login.jsp and
  // ends this page; the attribute is cast to String, so it must hold a String when present.
  if (true) {
    if ((session.getAttribute("username") == null) || ("".equals(((String)session.getAttribute("username")).trim()))) {
      application.getRequestDispatcher("/login.jsp").forward(request, response);
      return;
    }
  }


      out.write("\r\n\r\n\r\n\r\n");

// Set HTTP header fields
response.setCharacterEncoding("UTF-8");
// This must run before the first getParameter call further down; once parameters are parsed, a
// later encoding change no longer affects how they are decoded.
request.setCharacterEncoding("UTF-8");


      out.write('\r');
      out.write('\n');

Logger log = Logger.getLogger("datacenter_editpolicy.jsp");

// Variables used for creating links for css files and etc.
String webdir  = request.getContextPath();
String fullURI = request.getRequestURI( );
String userName = (String) session.getAttribute("username");
// The permission level for the data-center management menu decides the page mode: no access
// forwards away, view-only hides the submit button, and any other level gets the full form.
String permission = UserControlDAO.getInstance().getPermission("menu_datacenter_mgmt", userName);
boolean viewOnly = false;

// Check if user can access this page
if( permission.equals( FeaturePermission.TYPE_NOACCESS ) )
{
    _jspx_page_context.forward("no_permission.jsp");
    return;
}
else if( permission.equals( FeaturePermission.TYPE_VIEW ) )
{
    // View-only access, no edit controls
    viewOnly = true;
}

// Get the application locale and initialize the resource bundle
Locale appLocale = (Locale)application.getAttribute("appLocale");
// Labels come from the Resources bundle in the locale stored application-wide under "appLocale".
ModeResourceBundle bundle = new ModeResourceBundle("com/syam/i18n/Resources", appLocale);

// Stays null when no "guid" parameter arrives, which later sends the page to its general error
// heading instead of the form.
ManagedSystem managedSystem = null;              // managed system to view/edit policies for

int action = -1;
IpmiNodeManagerPolicy policy = null;

// Grows into the HTML option list for the hardware-sensor select; remains empty when the system is
// unknown or the agent could not be queried.
String sensorOptions = "";

if( null != request.getParameter("guid") )
{
    managedSystem = ManagedSystemsManager.getInstance().getManagedSystem(request.getParameter("guid"));
}

if( null != request.getParameter("editPolicy") )
{
	// The "editPolicy" value must be an integer; a non-numeric value throws NumberFormatException,
	// which the outer catch hands to the page's exception handling.
	policy = IpmiNodeManagerPolicyDAO.getPolicy(managedSystem, Integer.parseInt(request.getParameter("editPolicy")));
}

// Defaults for a new policy: id -1 with action "add", always enforced, schedule 08:00 to 17:00 on
// every day (127, the value the days select marks as "everyday"), System domain, operator >= and a
// 250 limit with Power type.
String policyId = "-1";
String policyAction = "add";
String strPolicyName = bundle.getString("datacenter_editpolicy_new_policy_name");
EnforceConfig enforceConfig = EnforceConfig.Always;
int activeStartHour = 8;
int activeStartMinute = 0;
int activeEndHour = 17;
int activeEndMinute = 0;
int enforceSchedDays = 127;
LimitDomain limitDomain = LimitDomain.System;
SensorOperator sensorOperator = SensorOperator.GreaterThanOrEqual;
int limitValue = 250;
PolicyType policyType = PolicyType.Power;
Integer triggerValue = null;
Integer hardwareSensorId = null;
Float hardwareSensorValue = null;
boolean hardwareSensorChecked = false;
// In edit mode every form default is replaced by the stored policy's values, and the hidden action
// becomes "edit".
if( null != policy )
{
    policyId = Integer.toString(policy.getId());
    policyAction = "edit";
    strPolicyName = policy.getName();
    enforceConfig = policy.getEnforceConfig();
    activeStartHour = policy.getStartHour();
    activeStartMinute = policy.getStartMinute();
    activeEndHour = policy.getEndHour();
    activeEndMinute = policy.getEndMinute();
    enforceSchedDays = policy.getEnforceDays();
    limitDomain = policy.getLimitDomain();
    sensorOperator = policy.getSensorOperator();
    limitValue = policy.getLimitValue();
    triggerValue = policy.getTriggerValue();
    policyType = policy.getPolicyType();
    hardwareSensorId = policy.getHardwareSensorId();
    hardwareSensorValue = policy.getHardwareSensorValue();
    
    // The sensor checkbox starts ticked only when the stored operator is not None and both a
    // sensor id and a sensor value are stored; any one missing leaves it clear.
    if( sensorOperator != SensorOperator.None && null != hardwareSensorId && null != hardwareSensorValue )
    {
    	hardwareSensorChecked = true;
    }
}

// Becomes true only on a port-unreachable or timeout error while reaching the agent, or on any
// exception while reading capabilities; it switches the body to the unreachable-agent message.
boolean issueCommandFailed = false;

IpmiNodeManagerCapabilities capabilities = null;
// Each array holds an inclusive [min, max] range for one domain; limits default to 1..1000 and
// thermal triggers to 1..500 until a capability available for this system replaces them.
int[] systemLimits = new int[]{ 1, 1000 };
int[] systemTriggerLimits = new int[]{ 1, 500 };
int[] cpuLimits = new int[]{ 1, 1000 };
int[] cpuTriggerLimits = new int[]{ 1, 500 };
int[] memoryLimits = new int[]{ 1, 1000 };
int[] memoryTriggerLimits = new int[]{ 1, 500 };
Capability systemPowerCapability;
Capability systemThermalCapability;
Capability cpuPowerCapability;
Capability cpuThermalCapability;
Capability memoryPowerCapability;
Capability memoryThermalCapability;
if( null != managedSystem )
{
    SystemInfo agent = null;
    try
    {
        // Constructing SystemInfo reaches the agent at the system's IP address; only the two
        // network exceptions set the failure flag, while any other exception is printed and the
        // page goes on to query capabilities.
        agent = new SystemInfo(managedSystem.getIpAddress() );
    }
    catch (PortUnreachableException e)
    {
        issueCommandFailed = true;
    }
    catch (SocketTimeoutException e)
    {
        issueCommandFailed = true;
    }
    catch( Exception e )
    {
        System.out.println("[ERROR]: " + e.getMessage());
        e.printStackTrace();
    }

    // get the supported power capabilities
    try
    {
        // Any exception here sets the failure flag, so the capability ranges below are read only
        // after capabilities was assigned without an exception.
        capabilities = managedSystem.getIpmiNodeManagerCapabilities();
    }
    catch( Exception e )
    {
        issueCommandFailed = true;
        System.out.println("[ERROR GETTING NODEMGR CAPABILITIES]: " + e.getMessage());
        e.printStackTrace();
    }

    if( !issueCommandFailed )
    {
        // Each domain's range is narrowed only when a capability exists for it and
        // availableForSystem accepts this system's guid; otherwise the default array values stay.
        systemPowerCapability = capabilities.FindCapability(LimitDomain.System, PolicyType.Power );
        systemThermalCapability = capabilities.FindCapability(LimitDomain.System, PolicyType.Thermal );
        if( null != systemPowerCapability && systemPowerCapability.availableForSystem( managedSystem.getGuid() ) )
        {
            if( systemPowerCapability.getNumAllowed() != Capability.UNLIMITED ) // keep the default range when the number allowed is unlimited
            {
                // For example, a capability reporting min 50 and max 400 with a limited count
                // turns systemLimits into [50, 400], so the page then shows and enforces that
                // range for the System domain.
                systemLimits[0] = systemPowerCapability.getMinValue();
                systemLimits[1] = systemPowerCapability.getMaxValue();
            }
        }
        if( null != systemThermalCapability && systemThermalCapability.availableForSystem( managedSystem.getGuid() ) )
        {
            systemTriggerLimits[0] = systemThermalCapability.getMinValue();
            systemTriggerLimits[1] = systemThermalCapability.getMaxValue();
        }
        // Unlike System power, the CPU and Memory ranges are copied from their capabilities
        // without checking the number allowed.
        cpuPowerCapability = capabilities.FindCapability(LimitDomain.Cpu, PolicyType.Power );
        cpuThermalCapability = capabilities.FindCapability(LimitDomain.Cpu, PolicyType.Thermal );
        if( null != cpuPowerCapability && cpuPowerCapability.availableForSystem( managedSystem.getGuid() ) )
        {
            cpuLimits[0] = cpuPowerCapability.getMinValue();
            cpuLimits[1] = cpuPowerCapability.getMaxValue();
        }
        if( null != cpuThermalCapability && cpuThermalCapability.availableForSystem( managedSystem.getGuid() ) )
        {
            cpuTriggerLimits[0] = cpuThermalCapability.getMinValue();
            cpuTriggerLimits[1] = cpuThermalCapability.getMaxValue();
        }
        memoryPowerCapability = capabilities.FindCapability(LimitDomain.Memory, PolicyType.Power );
        memoryThermalCapability = capabilities.FindCapability(LimitDomain.Memory, PolicyType.Thermal );
        if( null != memoryPowerCapability && memoryPowerCapability.availableForSystem( managedSystem.getGuid() ) )
        {
            memoryLimits[0] = memoryPowerCapability.getMinValue();
            memoryLimits[1] = memoryPowerCapability.getMaxValue();
        }
        if( null != memoryThermalCapability && memoryThermalCapability.availableForSystem( managedSystem.getGuid() ) )
        {
            memoryTriggerLimits[0] = memoryThermalCapability.getMinValue();
            memoryTriggerLimits[1] = memoryThermalCapability.getMaxValue();
        }

        // build the hardware sensor options, skipping node manager sensors
        ResourceCollection resources = new ResourceCollection(managedSystem.getIpAddress(), IpmiNodeManagerPolicy.RESOURCE_SENSOR_TYPES );
        ArrayList<ResourceClassDefault> resourceClasses = resources.getResourceClassDefaults();
        for( int i = 0; i < resourceClasses.size(); ++i )
        {
            ArrayList<Sensor> sensors = resourceClasses.get(i).getResourceInstances();
            for( int j = 0; j < sensors.size(); ++j )
            {
                Sensor sensor = sensors.get(j);

                if( !IpmiNodeManagerPolicy.isNodeManagerSensor(sensor) )
                {
                    // The option value is the sensor's instance id; the submitted hardwareSensor
                    // field carries that id back.
                    sensorOptions += "<option value='" + sensor.getInstanceId() + "'";
                    // Marks as selected the sensor whose instance id equals the stored policy's
                    // sensor id; on a new policy the id is null and no option is marked, so the
                    // browser shows the first.
                    if( hardwareSensorId != null && sensor.getInstanceId() == hardwareSensorId.intValue() )
                    {
                        sensorOptions += " selected";
                    }
                    sensorOptions += ">" + sensor.getDescription() + "</option>";
                }
            }
        }
    }
}


      out.write("\r\n<head>\r\n\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(webdir);
      out.write('/');
      out.print(bundle.getString("admin_css_file"));
      out.write("\">\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(webdir);
      out.write('/');
      out.print(bundle.getString("admin_custom_css_file"));
      out.write("\">\r\n    <script src='");
      out.print(webdir);
      out.write("/scripts/common.js'></script>\r\n    <script src='");
      out.print(webdir);
      out.write("/scripts/session.js'></script>\r\n    <script src='");
      out.print(webdir);
      // isValidInteger accepts "12" but rejects "12.5" because parseInt and parseFloat then
      // differ; validateForm trims fields, collects every failed check under one heading and shows
      // them in a single alert, returning false to cancel the submit.
      out.write("/scripts/jquery-1.4.4.js'></script>\r\n\r\n<script type=\"text/javascript\">\r\n\t\r\n\tfunction trim(inputStr)\r\n\t{\r\n\t\treturn inputStr.replace(/^\\s\\s*/, '').replace(/\\s\\s*$/, '');\r\n\t}\r\n\t\r\n\tfunction isValidInteger(integerToTest)\r\n\t{\r\n\t\ttry\r\n\t\t{\r\n\t\t\treturn integerToTest != \"\" && !isNaN(parseInt(integerToTest)) && isFinite(integerToTest) && (parseInt(integerToTest) == parseFloat(integerToTest));\r\n\t\t}\r\n\t\tcatch (err)\r\n\t\t{\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\t\r\n\tfunction isValidFloat(floatToTest)\r\n\t{\r\n\t\ttry\r\n\t\t{\r\n\t\t\treturn floatToTest != \"\" && !isNaN(parseFloat(floatToTest)) && isFinite(floatToTest);\r\n\t\t}\r\n\t\tcatch (err)\r\n\t\t{\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\t\r\n\tfunction validateForm()\r\n\t{\r\n\t\tvar formValid = true;\r\n\t\tvar invalidAlerts = \"");
      out.print(bundle.getString("datacenter_editpolicy_error_heading"));
      // The limit check compares against the hidden limitValueMin and limitValueMax, which
      // updateLimitMinMax fills for the chosen domain; with System at 1..1000, entering 1200 adds
      // the limit error.
      out.write("\\r\\n\";\r\n\t\t\r\n\t\tvar policyName = document.getElementById(\"policyName\");\r\n\t\tvar limitValue = document.getElementById(\"limitValue\");\r\n\t\tvar triggerValue = document.getElementById(\"triggerValue\");\r\n\t\tvar enableHardwareSensor = document.getElementById(\"enableSensor\");\r\n\t\tvar sensorValue = document.getElementById(\"sensorValue\");\r\n\t\tvar rdoActiveTypeSchedule = document.getElementById(\"enforceTime_time\");\r\n\t\tvar schedStartTime = document.getElementById(\"startTime\");\r\n\t\tvar schedEndTime = document.getElementById(\"endTime\");\r\n\r\n\t\tvar limitValueMin = document.getElementById(\"limitValueMin\");\r\n\t\tvar limitValueMax = document.getElementById(\"limitValueMax\");\r\n\t\tvar triggerValueMin = document.getElementById(\"triggerValueMin\");\r\n\t\tvar triggerValueMax = document.getElementById(\"triggerValueMax\");\r\n\t\t\r\n\t\tvar useThermalTrigger = document.getElementById(\"useThermalTrigger\");\r\n\r\n\t\tpolicyName.value = trim(policyName.value);\r\n\t\tlimitValue.value = trim(limitValue.value);\r\n\t\tsensorValue.value = trim(sensorValue.value);\r\n\r\n\t\tif(0 == policyName.value.length)\r\n\t\t{\r\n\t\t\tinvalidAlerts += \"");
      out.print(bundle.getString("datacenter_editpolicy_error_policy_name_invalid"));
      out.write("\\r\\n\";\r\n\t\t\tformValid = false;\r\n\t\t}\r\n\t\t\r\n\t\tif(!isValidInteger(limitValue.value) || parseInt(limitValue.value) < parseInt(limitValueMin.value) || parseInt(limitValue.value) > parseInt(limitValueMax.value))\r\n\t\t{\r\n\t\t\tinvalidAlerts += \"");
      out.print(bundle.getString("datacenter_editpolicy_error_limit_val_invalid"));
      // A trigger is checked only when the thermal checkbox is ticked; otherwise the trigger field
      // is emptied so no stale value is posted, and the sensor value is handled the same way by
      // its checkbox.
      out.write("\\r\\n\";\r\n\t\t\tformValid = false;\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tlimitValue.value = parseInt(limitValue.value);\r\n\t\t}\r\n\t\t\r\n\t\tif(useThermalTrigger.checked)\r\n\t\t{\r\n\t\t\tif(!isValidInteger(triggerValue.value) || parseInt(triggerValue.value) < parseInt(triggerValueMin.value) || parseInt(triggerValue.value) > parseInt(triggerValueMax.value))\r\n\t\t\t{\r\n\t\t\t\tinvalidAlerts += \"");
      out.print(bundle.getString("datacenter_editpolicy_error_trigger_val_invalid"));
      out.write("\\r\\n\";\r\n\t\t\t\tformValid = false;\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\ttriggerValue.value = parseInt(triggerValue.value);\r\n\t\t\t}\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\ttriggerValue.value = \"\";\r\n\t\t}\r\n\t\t\r\n\t\tif(enableHardwareSensor.checked)\r\n\t\t{\r\n\t\t\tif(!isValidFloat(sensorValue.value))\r\n\t\t\t{\r\n\t\t\t\tinvalidAlerts += \"");
      out.print(bundle.getString("datacenter_editpolicy_error_sensor_value_invalid"));
      // Times are split at ":" and compared hour first; for example, start 17:00 with end 08:00
      // gives 17 > 8 and is an error when the schedule radio is selected, while in always mode the
      // pair is reset to 08:00 and 17:00.
      out.write("\\r\\n\";\r\n\t\t\t\tformValid = false;\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tsensorValue.value = parseFloat(sensorValue.value);\r\n\t\t\t}\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tsensorValue.value = \"\";\r\n\t\t}\r\n\t\t\r\n\t\tvar startHour, startMin, endHour, endMin;\r\n\t\tvar schedStartTimeParts = schedStartTime.value.split(\":\");\r\n\t\tvar schedEndTimeParts = schedEndTime.value.split(\":\");\r\n\t\t\r\n\t\tstartHour = parseFloat(schedStartTimeParts[0]);\r\n\t\tstartMin = parseFloat(schedStartTimeParts[1]);\r\n\t\tendHour = parseFloat(schedEndTimeParts[0]);\r\n\t\tendMin = parseFloat(schedEndTimeParts[1]);\r\n\t\t\r\n\t\tif(startHour > endHour || (startHour == endHour && startMin >= endMin))\r\n\t\t{\r\n\t\t\tif(rdoActiveTypeSchedule.checked)\r\n\t\t\t{\r\n\t\t\t\tinvalidAlerts += \"");
      out.print(bundle.getString("datacenter_editpolicy_error_start_time_invalid"));
      // limitDomainChanged shows or hides the thermal-trigger block per domain, then refreshes the
      // ranges; the show/hide choice for each case is decided here on the server from the
      // capabilities.
      out.write("\\r\\n\";\r\n\t\t\t\tformValid = false;\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tschedStartTime.value = \"08:00\";\r\n\t\t\t\tschedEndTime.value = \"17:00\";\r\n\t\t\t}\r\n\t\t}\r\n\t\t\r\n\t\tif(!formValid)\r\n\t\t{\r\n\t\t\talert(invalidAlerts);\r\n\t\t}\r\n\t\t\r\n\t\treturn formValid;\r\n\t}\r\n\t\r\n\tfunction limitDomainChanged()\r\n\t{\r\n\t\tvar limitDomain = $(\"#limitDomain\");\r\n\t\tvar thermalTrigger = $(\"#thermalTrigger\");\r\n\t\t\r\n\t\tswitch(limitDomain.val())\r\n\t\t{\r\n\t\tcase \"");
      out.print( "SYSTEM" );
      out.write("\":\r\n\t\t\t");
 // When capabilities is null or has no thermal capability for the domain, the script for that case
 // hides the trigger block.
 if( null == capabilities || null == capabilities.FindCapability( LimitDomain.System, PolicyType.Thermal ) ){ out.println("thermalTrigger.hide();"); } else { out.println("thermalTrigger.show();"); }
      out.write("\r\n\t\t\tbreak;\r\n\t\tcase \"");
      out.print( "CPU" );
      out.write("\":\r\n\t\t\t");
 if( null == capabilities || null == capabilities.FindCapability( LimitDomain.Cpu, PolicyType.Thermal ) ){ out.println("thermalTrigger.hide();"); } else { out.println("thermalTrigger.show();"); }
      out.write("\r\n\t\t\tbreak;\r\n\t\tcase \"");
      out.print( "MEMORY" );
      out.write("\":\r\n\t\t\t");
 if( null == capabilities || null == capabilities.FindCapability( LimitDomain.Memory, PolicyType.Thermal ) ){ out.println("thermalTrigger.hide();"); } else { out.println("thermalTrigger.show();"); }
      // updateLimitMinMax writes the visible range text and the hidden min and max inputs for the
      // selected domain, using the [min, max] arrays computed above.
      out.write("\r\n\t\t\tbreak;\r\n\t\t}\r\n\t\t\r\n\t\tupdateLimitMinMax();\r\n\t}\r\n\t\r\n\tfunction updateLimitMinMax()\r\n\t{\r\n\t\tvar limitDomain = $(\"#limitDomain\");\r\n\t\t\r\n\t\tvar limitValueRangeDisplay = $(\"#limitValueRangeDisplay\");\r\n\t\tvar limitValueMin = $(\"#limitValueMin\");\r\n\t\tvar limitValueMax = $(\"#limitValueMax\");\r\n\t\t\r\n\t\tvar triggerValueRangeDisplay = $(\"#triggerValueRangeDisplay\");\r\n\t\tvar triggerValueMin = $(\"#triggerValueMin\");\r\n\t\tvar triggerValueMax = $(\"#triggerValueMax\");\r\n\t\t\r\n\t\tswitch(limitDomain.val())\r\n\t\t{\r\n\t\tcase \"");
      out.print( "SYSTEM" );
      out.write("\":\r\n\t\t\tlimitValueRangeDisplay.html(\"");
      // The bundle pattern is filled with the min and max as strings, for example "1" and "1000"
      // for the default System range.
      out.print(BundleFormatter.getString( bundle.getString("datacenter_editpolicy_limitVal_limit_pattern"), new String[] { String.valueOf(systemLimits[0]), String.valueOf(systemLimits[1]) }));
      out.write("\");\r\n\t\t\tlimitValueMin.val(");
      out.print(systemLimits[0]);
      out.write(");\r\n\t\t\tlimitValueMax.val(");
      out.print(systemLimits[1]);
      out.write(");\r\n\t\t\t\r\n\t\t\ttriggerValueRangeDisplay.html(\"");
      out.print(BundleFormatter.getString( bundle.getString("datacenter_editpolicy_limitVal_limit_pattern"), new String[] { String.valueOf(systemTriggerLimits[0]), String.valueOf(systemTriggerLimits[1]) }));
      out.write("\");\r\n\t\t\ttriggerValueMin.val(");
      out.print(systemTriggerLimits[0]);
      out.write(");\r\n\t\t\ttriggerValueMax.val(");
      out.print(systemTriggerLimits[1]);
      out.write(");\r\n\t\t\tbreak;\r\n\t\t\t\r\n\t\tcase \"");
      out.print( "CPU" );
      out.write("\":\r\n\t\t\tlimitValueRangeDisplay.html(\"");
      out.print(BundleFormatter.getString( bundle.getString("datacenter_editpolicy_limitVal_limit_pattern"), new String[] { String.valueOf(cpuLimits[0]), String.valueOf(cpuLimits[1]) }));
      out.write("\");\r\n\t\t\tlimitValueMin.val(");
      out.print(cpuLimits[0]);
      out.write(");\r\n\t\t\tlimitValueMax.val(");
      out.print(cpuLimits[1]);
      out.write(");\r\n\t\t\t\r\n\t\t\ttriggerValueRangeDisplay.html(\"");
      out.print(BundleFormatter.getString( bundle.getString("datacenter_editpolicy_limitVal_limit_pattern"), new String[] { String.valueOf(cpuTriggerLimits[0]), String.valueOf(cpuTriggerLimits[1]) }));
      out.write("\");\r\n\t\t\ttriggerValueMin.val(");
      out.print(cpuTriggerLimits[0]);
      out.write(");\r\n\t\t\ttriggerValueMax.val(");
      out.print(cpuTriggerLimits[1]);
      out.write(");\r\n\t\t\tbreak;\r\n\t\t\t\r\n\t\tcase \"");
      out.print( "MEMORY" );
      out.write("\":\r\n\t\t\tlimitValueRangeDisplay.html(\"");
      out.print(BundleFormatter.getString( bundle.getString("datacenter_editpolicy_limitVal_limit_pattern"), new String[] { String.valueOf(memoryLimits[0]), String.valueOf(memoryLimits[1]) }));
      out.write("\");\r\n\t\t\tlimitValueMin.val(");
      out.print(memoryLimits[0]);
      out.write(");\r\n\t\t\tlimitValueMax.val(");
      out.print(memoryLimits[1]);
      out.write(");\r\n\t\t\t\r\n\t\t\ttriggerValueRangeDisplay.html(\"");
      out.print(BundleFormatter.getString( bundle.getString("datacenter_editpolicy_limitVal_limit_pattern"), new String[] { String.valueOf(memoryTriggerLimits[0]), String.valueOf(memoryTriggerLimits[1]) }));
      out.write("\");\r\n\t\t\ttriggerValueMin.val(");
      out.print(memoryTriggerLimits[0]);
      out.write(");\r\n\t\t\ttriggerValueMax.val(");
      out.print(memoryTriggerLimits[1]);
      out.write(");\r\n\t\t\tbreak;\r\n\t\t}\r\n\t}\r\n\t\r\n</script>\r\n\r\n<style type=\"text/css\">\r\n\t.smallIndent\r\n\t{\r\n\t\tmargin-left: 8px;\t\r\n\t}\r\n\t\r\n\t.indent\r\n\t{\r\n\t\tmargin-left: 30px;\r\n\t}\r\n\t\r\n\tform, input, select\r\n\t{\r\n\t\tfont-size: 11px;\r\n\t}\r\n</style>\r\n\r\n</head>\r\n<body>\r\n");

// Reached when the agent or capability query failed for a known system: only the unreachable-agent
// message is written, with the system's health status in a span whose class is "health" plus the
// status number.
if( issueCommandFailed == true && managedSystem != null )
{
    int requestStatus = -1;
    String strStatus = "";

    int healthStatus = managedSystem.getSystemStatus();
    String strHealthStatus = HealthStatus.toDisplay(healthStatus);

    out.print( BundleFormatter.getString( bundle.getDefaultModeString("exception_unreachable_agent_pattern"), new String[] { "<span style='font-weight: bold;' class='health" + healthStatus + "'>" + strHealthStatus + "</span>" }) );
}
else
{

      // Normal path: a known system shows the form, and a missing one shows the general error
      // heading.
      out.write("\r\n\t<div class='header' style='text-align: center'>");
      out.print(bundle.getString("datacenter_heading"));
      out.write("</div>\r\n\t\r\n\t<br />\r\n\t<br />\r\n\t\r\n\t");
 if(null != managedSystem)
	{
      out.write("\r\n\t\t\t\r\n\t\t\t<b><a href=\"datacenter_management.jsp\" class=\"dataCenterMgmtLink\">");
      out.print(bundle.getString("datacenter_all_devices"));
      out.write("</a></b>\r\n\t\t\t&gt;\r\n\t\t\t<b><a href=\"datacenter_management.jsp?guid=");
      out.print(managedSystem.getGuid());
      out.write("\" class=\"dataCenterMgmtLink\">");
      // The system name is passed through getHtmlSafeValue before going into the breadcrumb text.
      out.print(BundleFormatter.getString(bundle.getString("datacenter_return_to_device_policies"), new String[] { StringUtil.getHtmlSafeValue(managedSystem.getSystemName()) }));
      out.write("</a></b>\r\n\t\t\t&gt;\r\n\t\t\t\r\n\t\t\t<b>\r\n\t\t\t");

				if( null == policy )
				{
				    out.print(bundle.getString("datacenter_create_policy_btn_label"));
				}
				else
				{
				    // The stored policy name is likewise made HTML-safe before display.
				    out.print(bundle.getString("datacenter_edit_policy") + ": " + StringUtil.getHtmlSafeValue(policy.getName()));
				}
			
      out.write("\r\n\t\t\t</b>\r\n\t\t\t\r\n\t\t\t<br />\r\n\t\t\t\r\n\t\t\t");

			
			out.print(bundle.getString("datacenter_ipmi_node_mgr_vers"));out.write(":\r\n\t\t\t");
 
			// Shows the node-manager version label for versions 2.0, 1.1 and 1.0; any other value
			// prints a non-breaking space.
			switch(managedSystem.getIpmiNodeMgrVersion())
			{
			case Version2_0:
				out.println(bundle.getString("datacenter_ipmi_node_mgr_vers_2"));
				break;
			case Version1_1:
			    out.println(bundle.getString("datacenter_ipmi_node_mgr_vers_1_1"));
				break;
			case Version1_0:
			    out.println(bundle.getString("datacenter_ipmi_node_mgr_vers_1"));
				break;
			default:
			    out.println("&nbsp;");
			}
		
 // A system reporting zero capabilities gets the not-supported message and the page stops here;
 // the finally block below still releases the page context, but no form is written.
 if( capabilities != null && capabilities.NumCapabilities() == 0 ) { out.print("<br><br><b>" + bundle.getString("datacenter_error_set_policies_not_supported") + "</b></body>"); return; }
      // The form posts back the system guid, the policy id (-1 for a new one) and the add or edit
      // action in hidden fields.
      out.write("\r\n\t\t\t <hr />\r\n\t\t\t\r\n\t\t\t<br />\r\n\t\t\t\r\n\t\t\t<form action=\"/datacenter\" method=\"POST\">\r\n\t\t\t\t<fieldset>\r\n\t\t\t\t\t<input name=\"managedSystemId\" type=\"hidden\" value=\"");
      out.print(managedSystem.getGuid());
      out.write("\" />\r\n\t\t\t\t\t<input name=\"policyId\" type=\"hidden\" value=\"");
      out.print(policyId);
      out.write("\" />\r\n\t\t\t\t\t<input name=\"action\" type=\"hidden\" value=\"");
      out.print(policyAction);
      out.write("\" />\r\n\t\t\t\t\r\n\t\t\t\t\t<legend>\r\n\t\t\t\t\t\t");

							if( null != policy )
							{
							    out.print(bundle.getString("datacenter_edit_policy"));
							}
							else
							{
							    out.print(bundle.getString("datacenter_create_policy_btn_label"));
							}
						
      out.write("\r\n\t\t\t\t\t</legend>\r\n\t\t\t\t\r\n\t\t\t\t\t<label for=\"policyName\">");
      out.print(bundle.getString("datacenter_editpolicy_policy_name"));
      out.write("</label>\r\n\t\t\t\t\t<br />\r\n\t\t\t\t\t<input type=\"text\" id=\"policyName\" name=\"policyName\" value=\"");
      out.print(StringUtil.getHtmlSafeValue(strPolicyName));
      out.write("\" />\r\n\t\t\t\t\t\r\n\t\t\t\t\t<br />\r\n\t\t\t\t\t<br />\r\n\t\t\t\t\t\r\n\t\t\t\t\t<label for=\"limitDomain\">");
      out.print(bundle.getString("datacenter_editpolicy_limit_label"));
      out.write("</label>\r\n\t\t\t\t\t<select id=\"limitDomain\" name=\"limitDomain\" ");
      // In edit mode the domain select is disabled, so the domain cannot change; a disabled select
      // is not submitted, so the hidden hdnLimitDomain below carries the value instead.
      if( null != policy ){ out.print("disabled='disabled'"); }
      out.write(" onchange=\"limitDomainChanged();\">\r\n\t\t\t\t\t\t");
 // A domain appears in the select only when the system has a power capability for it, and the
 // option matching the current limit domain is marked selected.
 if( null != capabilities.FindCapability(LimitDomain.System, PolicyType.Power ) ) { 
      out.write("\r\n\t\t\t\t\t\t\t<option value=\"");
      out.print( "SYSTEM" );
      out.write('"');
      out.write(' ');
      out.print(limitDomain == LimitDomain.System ? "selected" : "");
      out.write('>');
      out.print(bundle.getString("datacenter_policy_limit_type_entire_system"));
      out.write("</option>\r\n\t\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t\t\r\n\t\t\t\t\t\t");
 if( null != capabilities.FindCapability(LimitDomain.Cpu, PolicyType.Power ) ) { 
      out.write("\r\n\t\t\t\t\t\t\t<option value=\"");
      out.print( "CPU" );
      out.write('"');
      out.write(' ');
      out.print(limitDomain == LimitDomain.Cpu ? "selected" : "");
      out.write('>');
      out.print(bundle.getString("datacenter_policy_limit_type_cpu"));
      out.write("</option>\r\n\t\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t\t\r\n\t\t\t\t\t\t");
 if( null != capabilities.FindCapability(LimitDomain.Memory, PolicyType.Power ) ) { 
      out.write("\r\n\t\t\t\t\t\t\t<option value=\"");
      out.print( "MEMORY" );
      out.write('"');
      out.write(' ');
      out.print(limitDomain == LimitDomain.Memory ? "selected" : "");
      out.write('>');
      out.print(bundle.getString("datacenter_policy_limit_type_memory"));
      out.write("</option>\r\n\t\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t</select>\r\n\t\t\t\t\t<!-- a hidden limit domain is used when editing a policy because the domain select input is disabled and thus doesn't POST to the server -->\r\n\t\t\t\t\t<input type=\"hidden\" name=\"hdnLimitDomain\" id=\"hdnLimitDomain\" value=\"");
      // Holds the current domain as its database string, so the server receives it in both add and
      // edit mode.
      out.print(IpmiNodeManagerPolicy.getLimitDomainDbString(limitDomain));
      out.write("\" />\r\n\r\n\t\t\t\t\t<label for=\"limitValue\">");
      out.print(bundle.getString("datacenter_editpolicy_to_label"));
      out.write("</label>\r\n\t\t\t\t\t<input type=\"text\" id=\"limitValue\" name=\"limitValue\" value=\"");
      out.print(limitValue);
      out.write("\" />\r\n\t\t\t\t\t<label for=\"limitValue\">");
      out.print(bundle.getString("datacenter_policy_limit_unit_watts"));
      out.write("</label>\r\n\t\t\t\t\t<label for=\"limitValue\" id=\"limitValueRangeDisplay\"></label>\r\n\t\t\t\t\t<input type=\"hidden\" id=\"limitValueMin\" />\r\n\t\t\t\t\t<input type=\"hidden\" id=\"limitValueMax\" />\r\n\t\t\t\t\t\r\n\t\t\t\t\t<br />\r\n\t\t\t\t\t\r\n\t\t\t\t\t<div id=\"thermalTrigger\" class=\"indent\">\r\n\t\t\t\t\t\t<input type=\"checkbox\" id=\"useThermalTrigger\" name=\"useThermalTrigger\" ");
      // The thermal checkbox is ticked and the trigger value filled only for a Thermal-type
      // policy; for Power types the trigger field starts empty.
      out.print(policyType == PolicyType.Thermal ? "checked" : "");
      out.write(" />\r\n\t\t\t\t\t\t<label for=\"useThermalTrigger\">");
      out.print(bundle.getString("datacenter_editpolicy_when_sys_exceeds_label"));
      out.write("</label>\r\n\t\t\t\t\t\t<input type=\"text\" id=\"triggerValue\" name=\"triggerValue\" value=\"");
      out.print(policyType == PolicyType.Thermal ? triggerValue + "" : "");
      // This inline call has to stay after the limit inputs, the hidden min and max inputs and the
      // thermalTrigger block, because it looks them up by id to set trigger visibility and ranges
      // on first load.
      out.write("\" /> \r\n\t\t\t\t\t\t&deg;C\r\n\t\t\t\t\t\t\r\n\t\t\t\t\t \t<label id=\"triggerValueRangeDisplay\"></label>\r\n\t\t\t\t\t\t<input type=\"hidden\" id=\"triggerValueMin\" />\r\n\t\t\t\t\t\t<input type=\"hidden\" id=\"triggerValueMax\" />\r\n\t\t\t\t\t</div>\r\n\t\t\t\t\t\r\n\t\t\t\t\t<script type=\"text/javascript\">\r\n\t\t\t\t\t\tlimitDomainChanged();\r\n\t\t\t\t\t</script>\r\n\t\t\t\t\t\r\n\t\t\t\t\t<div id=\"sensorSection\" class=\"indent\">\r\n\t\t\t\t\t\t<input type=\"checkbox\" id=\"enableSensor\" ");
      // The enableSensor checkbox has no name and is not posted; it only decides in validateForm
      // whether sensorValue is validated or emptied before submit.
      out.print(hardwareSensorChecked == true ? "checked" : "");
      out.write(" />\r\n\t\t\t\t\t\t<label for=\"enableSensor\">");
      out.print(bundle.getString("datacenter_editpolicy_only_when_sensor_label"));
      out.write("</label>\r\n\t\t\t\t\t\t<select id=\"hardwareSensor\" name=\"hardwareSensor\">\r\n\t\t\t\t\t\t\t");
      out.print(sensorOptions);
      // The operator values GREATER_THAN_OR_EQUAL and LESS_THAN_OR_EQUAL are posted as
      // sensorOperator, with the stored operator preselected.
      out.write("\r\n\t\t\t\t\t\t</select>\r\n\t\t\t\t\t\t<select id=\"sensorOperator\" name=\"sensorOperator\">\r\n\t\t\t\t\t\t\t<option value=\"");
      out.print( "GREATER_THAN_OR_EQUAL" );
      out.write('"');
      out.write(' ');
      out.print(sensorOperator == SensorOperator.GreaterThanOrEqual ? "selected" : "");
      out.write(">&gt;=</option>\r\n\t\t\t\t\t\t\t<option value=\"");
      out.print( "LESS_THAN_OR_EQUAL" );
      out.write('"');
      out.write(' ');
      out.print(sensorOperator == SensorOperator.LessThanOrEqual ? "selected" : "");
      out.write(">&lt;=</option>\r\n\t\t\t\t\t\t</select>\t\t\t\t\t\t\r\n\r\n\t\t\t\t\t\t<input type=\"text\" id=\"sensorValue\" name=\"sensorValue\" value=\"");
      out.print(null == hardwareSensorValue ? "" : hardwareSensorValue);
      // The two radios share the name activeStatus, so exactly one of ALWAYS or SCHEDULE is
      // submitted; validateForm reads the SCHEDULE radio to decide whether bad times are an error.
      out.write("\" />\r\n\t\t\t\t\t</div>\r\n\t\t\t\t\t\r\n\t\t\t\t\t<br />\r\n\t\t\t\t\t\r\n\t\t\t\t\t<label for=\"enforceTime_always\">\r\n\t\t\t\t\t\t<input type=\"radio\" id=\"enforceTime_always\" name=\"activeStatus\" value=\"");
      out.print( "ALWAYS" );
      out.write('"');
      out.write(' ');
      out.print(enforceConfig == EnforceConfig.Always ? "checked" : "");
      out.write(" />\r\n\t\t\t\t\t\t");
      out.print(bundle.getString("datacenter_policy_schedule_always"));
      out.write("\r\n\t\t\t\t\t</label>\r\n\t\t\t\t\t\r\n\t\t\t\t\t<br />\r\n\t\t\t\t\t\r\n\t\t\t\t\t<label for=\"enforceTime_time\">\r\n\t\t\t\t\t\t<input type=\"radio\" id=\"enforceTime_time\" name=\"activeStatus\" value=\"");
      out.print( "SCHEDULE" );
      out.write('"');
      out.write(' ');
      out.print(enforceConfig == EnforceConfig.Schedule ? "checked" : "");
      out.write(" />\r\n\t\t\t\t\t\t");
      out.print(bundle.getString("datacenter_editpolicy_only_enforce_during"));
      out.write("\r\n\t\t\t\t\t</label>\r\n\t\t\t\t\t\r\n\t\t\t\t\t<div id=\"enforceTimeSection\" class=\"indent\">\r\n\t\t\t\t\t\t<label for=\"startTime\">");
      out.print(bundle.getString("datacenter_editpolicy_from_time_label"));
      out.write("</label>\r\n\t\t\t\t\t\t<select id=\"startTime\" name=\"startTime\">\r\n\t\t\t\t\t\t\t");

								// Builds 96 options from 00:00 to 23:45 in 15-minute steps, padded
								// to two digits by the "00" format; an option is marked selected
								// only when the stored hour and minute match it exactly, such as
								// 08:00 for the default start.
								DecimalFormat df = new DecimalFormat("00");
								for(int i = 0; i < 24; ++i)
								{
									for(int j = 0; j < 60; j += 15)
									{
										out.print("<option value='" + df.format(i) + ":" + df.format(j) + "'");
										if(activeStartHour == i && activeStartMinute == j)
										{
											out.print(" selected");
										}
										out.println(">" + df.format(i) + ":" + df.format(j) + "</option>");
									}
								}
							
      // After the loop comes one more option with value 23:59, shown as 24:00, so a window can run
      // to the end of the day.
      out.write("\r\n\t\t\t\t\t\t\t<option value='23:59'>24:00</option>\r\n\t\t\t\t\t\t</select>\r\n\t\t\t\t\t\t<label for=\"endTime\">");
      out.print(bundle.getString("datacenter_editpolicy_to_time_label"));
      out.write("</label>\r\n\t\t\t\t\t\t<select id=\"endTime\" name=\"endTime\">\r\n\t\t\t\t\t\t\t");

								// The end-time select reuses the same formatter and 15-minute grid
								// and is matched against the stored end hour and minute.
								for(int i = 0; i < 24; ++i)
								{
									for(int j = 0; j < 60; j += 15)
									{
										out.print("<option value='" + df.format(i) + ":" + df.format(j) + "'");
										if(activeEndHour == i && activeEndMinute == j)
										{
											out.print(" selected");
										}
										out.println(">" + df.format(i) + ":" + df.format(j) + "</option>");
									}
								}
							
      out.write("\r\n\t\t\t\t\t\t\t<option value='23:59'>24:00</option>\r\n\t\t\t\t\t\t</select>\r\n\t\t\t\t\t\t<label for=\"days\">");
      out.print(bundle.getString("datacenter_editpolicy_on_days_label"));
      out.write("</label>\r\n\t\t\t\t\t\t<select id=\"days\" name=\"days\">\r\n\t\t\t\t\t\t\t<option value=\"weekends\" ");
      // The stored days value selects "weekends" at 65, "weekdays" at 62 and "everyday" at 127;
      // any other value leaves none of the three marked.
      out.print(65 == enforceSchedDays ? "selected" : "");
      out.write('>');
      out.print(bundle.getString("datacenter_policy_schedule_weekends"));
      out.write("</option>\r\n\t\t\t\t\t\t\t<option value=\"weekdays\" ");
      out.print(62 == enforceSchedDays ? "selected" : "");
      out.write('>');
      out.print(bundle.getString("datacenter_policy_schedule_weekdays"));
      out.write("</option>\r\n\t\t\t\t\t\t\t<option value=\"everyday\" ");
      out.print(127 == enforceSchedDays ? "selected" : "");
      out.write('>');
      out.print(bundle.getString("datacenter_policy_schedule_everyday"));
      out.write("</option>\r\n\t\t\t\t\t\t</select>\r\n\t\t\t\t\t</div>\r\n\t\t\t\t\t\r\n\t\t\t\t\t<br />\r\n\t\t\t\t\t<br />\r\n\t\t\t\t\t\r\n\t\t\t\t\t");
      // View-only users get the form without a submit button; for others the onclick returns
      // validateForm's result, and false cancels the POST.
      if( !viewOnly ) {
      out.write("<input type=\"submit\" class=\"btn\" value=\"");
      out.print(bundle.getString(LocaleKeys.BTN_APPLY));
      out.write("\" onclick=\"return validateForm();\" />");
      }
      out.write("\r\n\t\t\t\t\t\r\n\t\t\t\t</fieldset>\r\n\t\t\t</form>\r\n\t\t\t\r\n\t\t\t");
 }
	else
	{ 
      // Shown when no managed system was found for the request, in place of the breadcrumb and
      // form.
      out.write("\r\n\t\t\t<h3>");
      out.print(bundle.getString("datacenter_editpolicy_error_general"));
      out.write("</h3>\r\n\t\t\t");
 } 
      out.write('\r');
      out.write('\n');
 } 
      out.write("\r\n</body>\r\n\r\n\r\n\r\n\r\n");
    } catch (java.lang.Throwable t) {
      // SkipPageException ends the page quietly; any other throwable discards unsent buffered
      // output, or flushes it if the response is already committed, before the page context
      // handles it or it is rethrown wrapped in a ServletException.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try {
            if (response.isCommitted()) {
              out.flush();
            } else {
              out.clearBuffer();
            }
          } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        else throw new ServletException(t);
      }
    } finally {
      // Runs on every path, including the early returns, so the page context taken at the start of
      // the request is always given back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
