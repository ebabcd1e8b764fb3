/*
 * Renders the remote management page for one managed system, chosen by the guid request parameter,
 * and first performs the action named by the realAction parameter. _jspService checks the login,
 * loads permissions and localized labels, and looks up the system through ManagedSystemsManager.
 * It then locates the RMI SmcService and works out which tabs apply: system state, IPMI event log,
 * IPMI over LAN, AMT and DASH. An action is found by comparing realAction with the localized
 * button labels, so each label is also a command. The IPMI-over-LAN connection and watchdog
 * settings last across one user's requests as the session attributes "ipmiOverLan" and
 * "ipmiWatchdog", getIpmiStatus reconnects when needed, and getHtmlEventEntries turns fetched
 * event log entries into table rows.
 */
package org.apache.jsp;

import com.syam.agent.ClearSystemEventLog;
import com.syam.agent.IpmiWatchdog;
import com.syam.agent.ServiceInfo;
import com.syam.agent.SetIpmiWatchdogRequest;
import com.syam.agent.SystemEventLogEntries;
import com.syam.agent.SystemEventLogEntry;
import com.syam.agent.SystemEventLogInfo;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.health.HealthStatus;
import com.syam.i18n.BundleFormatter;
import com.syam.i18n.I18nDate;
import com.syam.i18n.ModeResourceBundle;
import com.syam.ipmi.Bmc;
import com.syam.ipmi.IPMIOverLAN;
import com.syam.smc.ManagedSystem;
import com.syam.smc.SmcServiceInterface;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;
import com.syam.utils.StringUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.rmi.Naming;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.el.ExpressionFactory;
import javax.servlet.DispatcherType;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.InstanceManagerFactory;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.JspSourceImports;
import org.apache.tomcat.InstanceManager;

/**
 * Instance fields are set once in _jspInit. Everything that belongs to one request lives in local
 * variables of _jspService, and state carried between one user's requests sits in the HttpSession.
 */
public final class remote_005fmanagement_jsp extends HttpJspBase
    implements JspSourceDependent,
                 JspSourceImports {
  /**
   * Builds one table row for each SystemEventLogEntry, with five data cells separated by one-pixel
   * spacer cells. Cell widths come from the ColumnWidth bundle keys cw_ipmi_log_1 to
   * cw_ipmi_log_5, the same keys the page uses for the separate header tables, so header and body
   * columns line up. A null list gives an empty buffer. Every element must be a
   * SystemEventLogEntry, or the cast throws ClassCastException.
   */
  private StringBuffer getHtmlEventEntries (ArrayList eventEntries, String contextPath, DateFormat df, ResourceBundle cw) {

            String bgColor1 = "white";
            String bgColor2 = "whiteSmoke";
            StringBuffer sb = new StringBuffer();

            // Null is expected here: the IPMI-over-LAN tab passes lanEventEntries, which stays
            // null unless entries were fetched over a live connection on this request.
            if (eventEntries != null) {

                for (int i=0; i < eventEntries.size(); i++) {
                    SystemEventLogEntry entry = (SystemEventLogEntry) eventEntries.get(i);
                    // Rows alternate by index: row 0 white, row 1 whiteSmoke, row 2 white again,
                    // and so on.
                    String bgColor = (i%2==0) ? bgColor1 : bgColor2;
                    // The style ends with the nowrap attribute, so most cells keep their text on
                    // one line; the description cell strips it below.
                    String cellStyle = "style='background-color: " + bgColor + "; " + "color: black; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap";

                    sb.append("<tr class='alignTop' style=''>");
                    sb.append("<td class='alignRight' width='"+ cw.getString("cw_ipmi_log_1") +"' " + cellStyle + ">" + entry.getRecordId() + "</td>");
                    // column delimiter
                    sb.append("<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>");
                    // The record timestamp is passed to new Date as epoch milliseconds and
                    // formatted with the caller's DateFormat, which the page builds as MEDIUM date
                    // and time in the application locale.
                    sb.append("<td class='alignRight' width='"+ cw.getString("cw_ipmi_log_2") +"' " + cellStyle + ">" + df.format(new Date(entry.getRecordTimestamp())) + "</td>");
                    // column delimiter
                    sb.append("<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>");
                    sb.append("<td class='alignLeft' width='"+ cw.getString("cw_ipmi_log_3") +"' " + cellStyle + ">" + entry.getSensorTypeString() + "</td>");
                    // column delimiter
                    sb.append("<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>");
                    // The sensor number goes through StringUtil.getHexString and is shown in
                    // parentheses ahead of the description. Removing " nowrap" from the style lets
                    // long descriptions wrap inside their cell.
                    sb.append("<td class='alignLeft' width='"+ cw.getString("cw_ipmi_log_4") +"' " + cellStyle.replace(" nowrap", "") + ">(" + StringUtil.getHexString(entry.getSensorNumber()) + ") " + entry.getSensorDescription() + "</td>");
                    // column delimiter
                    sb.append("<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>");
                    sb.append("<td class='alignLeft' width='"+ cw.getString("cw_ipmi_log_5") +"' " + cellStyle + ">" + entry.whatHappened() + "</td>");
                    sb.append("</tr>");
                }
            }

            // Callers call toString on the result and print it inside the eventEntries table body.
            return sb;
  }


  /**
   * Returns 0 when the session's IPMIOverLAN object still answers a SEL info request; otherwise it
   * reconnects and returns what Connect returned. If the session has no "ipmiOverLan" attribute,
   * the result stays -1 and no connection is tried. Any exception, including one thrown while
   * reconnecting, gives 16, which the page's status switch reports as a connection failure.
   * Callers read the connection back from the session afterwards, not from a return value.
   */
  private int getIpmiStatus (HttpSession session, Bmc bmc) {
    int ipmiStatus = -1;

    try {
        if (session.getAttribute("ipmiOverLan") != null) {
            IPMIOverLAN ipmiOverLan = (IPMIOverLAN) session.getAttribute("ipmiOverLan");

            // The SEL info call serves as a liveness probe: a null result means the connection no
            // longer responds.
            SystemEventLogInfo selInfo = ipmiOverLan.GetSystemEventLogInfo();

            if (selInfo == null) {
                // make sure any previous connection is shut down
                ipmiOverLan.FinalizeIPMI();

                // The new connection is built from the bmc argument, so the BMC's current user
                // name, password and address are what the reconnect uses.
                ipmiOverLan = new IPMIOverLAN(bmc);
                ipmiOverLan.TracePackets();
                // Connect's return value becomes the status; callers treat only 0 as success.
                ipmiStatus = ipmiOverLan.Connect();
            } else {
                ipmiStatus = 0;
            }

            // Each path that reaches this point stores the object whose status is being returned,
            // whether that is the old connection or the new one.
            session.setAttribute("ipmiOverLan", ipmiOverLan);
        }
    } catch (Exception e) {
        // 16 matches the page's connection-failed code in the status switch.
        ipmiStatus = 16;
    }
    return ipmiStatus;
  }

  /**
   * Shared factory: _jspService gets a PageContext from it for each request and hands it back in
   * its finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Maps each included resource path to a timestamp for the container's dependency checks; it
   * holds one entry, the login check include.
   */
  private static Map<String, Long> _jspx_dependants;

  /**
   * Package and class import sets, filled once in the static block and returned by
   * getPackageImports and getClassImports.
   */
  private static final Set<String> _jspx_imports_packages;

  private static final Set<String> _jspx_imports_classes;

  private ExpressionFactory _el_expressionfactory;
  private InstanceManager _jsp_instancemanager;

  static {
    // Runs once at class load; the map is sized for its single dependency.
    _jspx_dependants = new HashMap<String, Long>(1);
    _jspx_dependants.put("/includes/loginCheck.jsp", Long.valueOf(1424096101000L));
    _jspx_imports_packages = new HashSet<String>();
    _jspx_imports_packages.add("com.syam.db.managedsystems");
    _jspx_imports_packages.add("com.syam.agent");
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("com.syam.smc");
    _jspx_imports_packages.add("com.syam.i18n");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_classes = new HashSet<String>();
    _jspx_imports_classes.add("com.syam.ipmi.Bmc");
    _jspx_imports_classes.add("java.rmi.registry.Registry");
    _jspx_imports_classes.add("com.syam.utils.Debug");
    _jspx_imports_classes.add("com.syam.health.HealthStatus");
    _jspx_imports_classes.add("com.syam.utils.StringUtil");
    _jspx_imports_classes.add("java.net.InetAddress");
    _jspx_imports_classes.add("java.rmi.Naming");
    _jspx_imports_classes.add("com.syam.smc.InvalidHostnameException");
    _jspx_imports_classes.add("java.rmi.registry.LocateRegistry");
    _jspx_imports_classes.add("com.syam.ipmi.IPMIOverLAN");
    _jspx_imports_classes.add("com.syam.smc.ManagedSystem");
    _jspx_imports_classes.add("com.syam.usercontrol.FeaturePermission");
    _jspx_imports_classes.add("com.syam.usercontrol.UserControlDAO");
    _jspx_imports_classes.add("java.text.DateFormat");
  }

  /**
   * Returns the static map itself, not a copy.
   */
  public Map<String, Long> getDependants() {
    return _jspx_dependants;
  }

  public Set<String> getPackageImports() {
    return _jspx_imports_packages;
  }

  public Set<String> getClassImports() {
    return _jspx_imports_classes;
  }

  /**
   * Runs once before the first request and reads the servlet config, so the container must already
   * have initialised the servlet.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  /**
   * Nothing to release here: the connections the page opens are kept in sessions, not in this
   * instance.
   */
  public void _jspDestroy() {
  }

  /**
   * Handles one request in fixed phases: method check, login check, labels and permissions, system
   * lookup, capability detection, the submitted action, console and connection refresh, then HTML
   * output. Output is buffered, so the login forward and the CSV forward can still replace the
   * page while nothing has been flushed. Any Throwable except SkipPageException ends in the page
   * context's error handling.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    final String _jspx_method = request.getMethod();
    // Methods other than GET, POST and HEAD are refused with 405, except on an error dispatch,
    // which must render whatever the method.
    if (!"GET".equals(_jspx_method) && !"POST".equals(_jspx_method) && !"HEAD".equals(_jspx_method) && !DispatcherType.ERROR.equals(request.getDispatcherType())) {
      response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED, "JSPs only permit GET POST or HEAD");
      return;
    }

    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html; charset=UTF-8");
      // Arguments: no error page, a session is required, an 8192-byte buffer and autoflush on.
      // Because a session is required, pageContext.getSession returns one below.
      PageContext pageContext = _jspxFactory.getPageContext(this, request, response,
     null, true, 8192, true);
      _jspx_page_context = pageContext;
      ServletContext application = pageContext.getServletContext();
      pageContext.getServletConfig();
      HttpSession session = pageContext.getSession();
      JspWriter out = pageContext.getOut();
      _jspx_out = out;


/**
 * all pages should include this file to enforce
 * user must be logged in before they can  access
 * any of the contents inside this page
 */

boolean isLoginPage = true;  // most pages need login

if( isLoginPage ) {

    boolean isLoggedIn = true;  // default is user already logged in

    // A missing username, or one that is blank after trimming such as "   ", counts as not logged
    // in. The cast assumes the attribute is a String.
    if (session.getAttribute("username") == null || "".equals(( (String) session.getAttribute("username")).trim()) ) {
        isLoggedIn = false;
    }

    // redirect not logged in users to appropriate login page
    if (isLoggedIn == false) {
        // The forward replaces this response with the login page; it works only because nothing
        // has been flushed yet, and return stops the rest of the page.
        RequestDispatcher requestDispatcher = application.getRequestDispatcher( "/login.jsp");
        requestDispatcher.forward(request, response);
        return;
    }

}


      out.write("\r\n\r\n\r\n\r\n");

    // let's force our encoding...
    response.setCharacterEncoding("UTF-8");
    // The request encoding must be set before any parameter is read, and the first getParameter
    // call comes after this point.
    request.setCharacterEncoding ("UTF-8");

      out.write("\r\n\r\n");

//variables
Locale appLocale = (Locale) application.getAttribute("appLocale");
// rb supplies every user-visible string, including the button labels that realAction is compared
// with; cw supplies only the column widths for the event log tables.
ModeResourceBundle rb = new ModeResourceBundle("com/syam/i18n/Resources", appLocale);
ResourceBundle cw = ResourceBundle.getBundle("com/syam/i18n/ColumnWidth", appLocale);
BundleFormatter bf = new BundleFormatter();

String userName = (String) session.getAttribute("username");
UserControlDAO dao = UserControlDAO.getInstance();

// Each permission string is compared with FeaturePermission constants. TYPE_NOACCESS hides a
// control, TYPE_VIEW shows it disabled, and only TYPE_EDIT lets the matching action run.
String remPowerCtrlPermission = dao.getPermission("rem_power_ctrl", userName);
String remWolPermission = dao.getPermission("rem_wol", userName);
String remRemoteConsolePermission = dao.getPermission("rem_remote_console", userName);
String remIpmiPermission = dao.getPermission("rem_ipmi", userName);
String remAmtPermission = dao.getPermission("rem_amt", userName);
String remDashPermission = dao.getPermission("rem_dash", userName);

String msgOperationError = rb.getString("admin_error_occurred");
// realAction is compared with these localized labels, which are also the values of the page's
// buttons. Changing a bundle value changes which submission triggers that action, and two labels
// with the same text could not be told apart.
String shutdownLabel = rb.getString("admin_remote_management_system_state_btn_shutdown");
String restartLabel = rb.getString("admin_remote_management_system_state_btn_restart");
String wakeOnLanLabel = rb.getString("admin_remote_management_system_state_btn_wake_on_lan");
String disableLabel = rb.getString("admin_btn_disable");
String enableLabel = rb.getString("admin_btn_enable");
String launchConsoleLabel = rb.getString("admin_remote_management_remote_console_launch_btn");
String applyLabel = rb.getString("admin_btn_apply");
String applySettingsLabel = rb.getString("admin_remote_management_ipmi_watchdog_btn_apply_settings");
String clearLogLabel = rb.getString("admin_remote_management_ipmi_btn_clear_log");
String retrieveLabel = rb.getString("admin_remote_management_ipmi_btn_retrieve");
String generateCsvLabel = rb.getString("admin_remote_management_ipmi_btn_generate_csv");
String allLabel = rb.getString("admin_remote_management_ipmi_all");
String eventIdRangeLabel = rb.getString("admin_remote_management_ipmi_event_id_range");
String connectLabel = rb.getString("admin_remote_management_ipmi_btn_connect");
String powerOnLabel = rb.getString("admin_remote_management_ipmi_btn_power_on");
String powerOffLabel = rb.getString("admin_remote_management_ipmi_btn_power_off");
String powerResetLabel = rb.getString("admin_remote_management_ipmi_btn_power_reset");
String identifyLabel = rb.getString("admin_remote_management_ipmi_btn_identify");

// msg holds errors for the system state tab and is written as HTML, because the wake-on-LAN checks
// append <li> items to it.
String msg = "";
String logErrorMsg = "";      // errors shown on the IPMI event log tab
String overLanErrorMsg = "";  // errors shown on the IPMI over LAN tab

// Printed as the "last updated via" stamp on the tab that submitted an action.
I18nDate idate = new I18nDate();

String contextPath = request.getContextPath();
// The query string is appended so every form posts back to the same URL. The forms carry no guid
// field, so parameters such as guid and tabId come from this query.
String requestUri = request.getRequestURI();
String queryString = request.getQueryString();
if (queryString == null) queryString = "";
else requestUri += "?" + queryString;
String guid = request.getParameter("guid");
String ipAddress = request.getParameter("serverIp");
// The address of this server's own host, passed to the DASH link as localipaddress.
String localIpAddress = InetAddress.getLocalHost().getHostAddress();

// These indexes are the suffixes of the tab_ and content_ element ids and are compared with the
// tabId parameter to decide which tab an action belongs to.
int TAB_INDEX_MANAGED_SYSTEM = 0;
int TAB_INDEX_IPMI = 1;
int TAB_INDEX_IPMI_OVER_LAN = 3;
int TAB_INDEX_AMT = 4;
int TAB_INDEX_DASH = 5;

int tabId = 0;
// Starts at 1 for the system state tab. A BMC adds 2 and AMT adds 1, and the total is handed to
// the tab script as tabCount.
int numTabs = 1;
String systemName = "";
int systemStatus = -1;
int actionSubmitted = 0;                  // set when an action was submitted
String realAction = "";                   // label of the submitted action
int isIpmiSupported = 0;
int isAMTSupported = 0;
int isDashSupported = 0;
// Set to 1 when the lookup fails for any reason. Detection and actions are then skipped, and the
// page renders only a not-found message.
int managedSystemNotFound = 0;
// Cleared when querying the console service throws; it also decides whether a watchdog object is
// built on the IPMI-over-LAN tab.
boolean isServiceInfoAvailable = true;
boolean supportsRealDash = false;

// Any realAction parameter, even an empty one, marks the request as a submission. That also shows
// the "last updated via" line on the current tab.
if(request.getParameter("realAction") != null){
    realAction = request.getParameter("realAction");
    actionSubmitted = 1;
}
// The escaped copies are what the page echoes into HTML and messages; the raw values are still
// used for comparisons and service calls.
String actionDisplay = StringUtil.getHtmlSafeValue(realAction);
String guidDisplay = guid != null ? StringUtil.getHtmlSafeValue(guid) : null;

try {
    // A missing or non-numeric tabId falls back to 0, the system state tab, because
    // Integer.parseInt(null) also throws NumberFormatException.
    tabId = Integer.parseInt( request.getParameter("tabId") );
} catch (Exception ex) {
    tabId = 0;
}

ManagedSystem system = null;

// remote communication
SmcServiceInterface smcService = null;

String wolMacAddress = "";
String systemOs = "";

// A lookup that returns null surfaces as the NullPointerException at getIpAddress, and an RMI
// lookup failure lands in the general catch. Both set managedSystemNotFound.
try {

    //get rmi port stored in context
    String rmiPort = "1099";
    // The port defaults to 1099 unless the application context holds another value, which must be
    // a String.
    if( application.getAttribute("rmiPort") != null ) {
        rmiPort = (String) application.getAttribute("rmiPort");
    }

    // locate the smc service via RMI
    smcService = (SmcServiceInterface) Naming.lookup("//" + ":" + rmiPort + "/SmcService");

    // Once the system is found, the serverIp parameter is replaced by the stored address, so the
    // parameter matters only when the lookup fails.
    system = ManagedSystemsManager.getInstance().getManagedSystem(guid);
    ipAddress = system.getIpAddress();
    systemName = system.getSystemName();
    systemStatus = system.getSystemStatus();
    supportsRealDash = system.supportsRealDash();
    // The rendering cuts this value into six two-character pairs with substring(0, 2) through
    // substring(10, 12), so it must hold at least 12 characters.
    wolMacAddress = system.getWOLMacAddress();
    systemOs = system.getSystemOs();

}catch(NullPointerException npe) {
    managedSystemNotFound = 1;
}catch( Exception ex) {
    // Only the general exception is logged, with its message; both catches otherwise behave the
    // same way.
    System.out.println(ex.getMessage());
    managedSystemNotFound = 1;
}

//------------ BEGIN REMOTE CONSOLE ----------------//

//NOTE: no remote console option for ESXi or Linux servers

String vncServiceName = "winvnc";

ServiceInfo winvncInfo = null;

// The check ignores case. For example, an OS string "Ubuntu Server" contains "ubuntu", so the
// console query is skipped and winvncInfo stays null, which hides the remote console section and
// disables every console action. When the lookup failed, systemOs is still empty, so the query
// runs against the serverIp parameter.
if (!systemOs.toLowerCase().contains("esxi") && !systemOs.toLowerCase().contains("linux") &&
    !systemOs.toLowerCase().contains("ubuntu") && !systemOs.toLowerCase().contains("fedora") &&
    !systemOs.toLowerCase().contains("redhat")) {
    try {
        // ServiceInfo is created for the winvnc service and getInfo reads its state from the
        // target host. Any failure drops it to null and marks service info as unavailable.
        winvncInfo = new ServiceInfo(vncServiceName, isServiceInfoAvailable);
        winvncInfo.getInfo(ipAddress);
    } catch(Exception e) {
        msg = "";
        e.printStackTrace();
        winvncInfo = null;
        isServiceInfoAvailable = false;
    }
}

int isWakeOnLanDisabled = 0;
// Shutdown and restart start disabled and are enabled only by the status switch below; wake-on-LAN
// starts enabled.
int isShutdownDisabled = 1;
int isRestartDisabled = 1;
// The IPMI-over-LAN buttons start disabled and are enabled once the connection state is known,
// after the actions have run.
boolean disableMcApplyBtn = true;
boolean disableMcConnectBtn = true;
boolean disableMcPowerCtrlBtns = true;
boolean disableMcIdentifyBtn = true;
boolean disableIsDisabled = false;        // console service is stopped
boolean enableIsDisabled = false;         // console service is running
boolean launchDisabled = false;           // console service is not running
boolean isRemoteConsoleRunning = false;   // used for the javascript countdown

//------------ END REMOTE CONSOLE ------------------//

//------------ BEGIN IPMI EVENT LOG SECTION ---------//
DateFormat sdf = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, appLocale);
String ipmiEventLastUpdate = "";
String ipmiEventLastClear = "";
int ipmiNumberEventEntries = 0;
int ipmiFreespaceInEventLog = 0;
String selVersion = "";
// Set only on a retrieve or CSV request. When it is empty, the "all" radio is rendered checked.
String ipmiFilterOption = "";

// Stays null when the system was not found; otherwise an empty list is created before any action
// runs, so the IPMI tab always has a list to render.
ArrayList arrEventEntries = null;
//------------ END IPMI EVENT LOG SECTION -----------//

//------------ BEGIN KVM LAUNCHING (IPMI OVER LAN) -----------//
Bmc bmc = null;
// True only when the BMC has a management URL, an address and a password; it controls the Launch
// KVM button.
boolean isKvmAvail = false;
String managementWebUrl = null;
IPMIOverLAN ipmiOverLan = null;
boolean isKvmConnected = false;
String connectionStatusString = rb.getString("admin_remote_management_ipmi_msg_not_connected");
int ipmiStatus = -1;

String ipmiUsername = "";
String ipmiPassword = "";
String ipmiIpAddress = "0.0.0.0";         // show default IP to indicate not set yet

String lanEventLastUpdate = "";
String lanEventLastClear = "";
int lanNumberEventEntries = 0;
int lanFreespaceInEventLog = 0;
String lanSelVersion = "";
// Remains null unless events are fetched over a live connection on this request.
ArrayList lanEventEntries = null;

IpmiWatchdog watchdog = null;
String ipmiWatchdogError = "";
boolean displayIpmiWatchdog = false;

// BMC, AMT and DASH detection happens only for a system that was found.
if (managedSystemNotFound == 0) {
    //check system status
    switch( systemStatus ) {
        case 0:
            isWakeOnLanDisabled = 0;
            break;
        case 6:
        case 9:
        case 12:
            isShutdownDisabled = 0;
            isRestartDisabled = 0;
            break;
        default:
            break;
    }

    arrEventEntries = new ArrayList();

    try {
        // A BMC adds two tabs, the event log and IPMI over LAN, so numTabs is 3 before AMT is
        // checked.
        if (system.getBmc() != null) {
            isIpmiSupported = 1;
            bmc = system.getBmc();
            numTabs++;
            numTabs++;

            // The IPMI tab's log summary is read directly from the system's address, separately
            // from the over-LAN connection. If this throws, the rest of detection is skipped, so
            // AMT and DASH stay unsupported, and the message appears on the IPMI tab, which still
            // shows because isIpmiSupported is already set.
            SystemEventLogInfo einfo = new SystemEventLogInfo(ipAddress);
            selVersion = einfo.getVersion();
            // Both timestamps are passed to new Date as epoch milliseconds.
            ipmiEventLastUpdate = sdf.format(new Date(einfo.getTimestampLastAddition()));
            ipmiEventLastClear = sdf.format(new Date(einfo.getTimestampLastErase()));
            ipmiNumberEventEntries = einfo.getNumEntries();
            ipmiFreespaceInEventLog = einfo.getFreeSpace();

            // Nulls become empty strings, so the equals checks below and the HTML inputs never
            // receive null.
            ipmiUsername = bmc.getUserName() == null ? "" : bmc.getUserName();
            ipmiPassword = bmc.getPassword() == null ? "" : bmc.getPassword();
            ipmiIpAddress = bmc.getBMCIPAddress() == null ? "" : bmc.getBMCIPAddress();
            managementWebUrl = bmc.getManagementURL();
            // KVM launch needs all three values: for example, a management URL and an address with
            // an empty password leave isKvmAvail false.
            if (managementWebUrl != null && !ipmiIpAddress.equals("") && !ipmiPassword.equals("")) {
                isKvmAvail = true;
            }
        }
        if (system.getAmtFirmware() != null) {
            isAMTSupported = 1;
            numTabs++;
        }
        // DASH support sets only the flag and does not change numTabs, unlike AMT.
        if (system.supportsDash()) {
            isDashSupported = 1;
        }
    } catch (Exception e) {
        logErrorMsg = e.getMessage();
    }
}

//------------ ACTIONS ---------------//

// the action runs only on a system that was found, for a user with edit rights to its feature
if (managedSystemNotFound == 0 && actionSubmitted != 0 && FeaturePermission.TYPE_EDIT.equals(
        shutdownLabel.equals(realAction) || restartLabel.equals(realAction) ? remPowerCtrlPermission
        : wakeOnLanLabel.equals(realAction) ? remWolPermission
        : enableLabel.equals(realAction) || disableLabel.equals(realAction) ? remRemoteConsolePermission
        : remIpmiPermission)) {
    // The permission checked above is chosen by label: power control for shutdown and restart,
    // wake-on-LAN for wake, remote console for enable and disable, and the IPMI permission for
    // every other label, including retrieve, CSV and all over-LAN buttons. For example, a user
    // with view rights on rem_ipmi who clicks Retrieve gets no action at all.
    if (shutdownLabel.equals(realAction)) {
        try {
            // A failure becomes the system state tab's message; the state shown afterwards is
            // still the one read before this call.
            smcService.shutdownManagedSystem(guid);
        } catch (Exception e) {
            msg = e.getMessage();
            e.printStackTrace();
        }
    } else if (restartLabel.equals(realAction)) {
        try {
            smcService.restartManagedSystem(guid);
        } catch (Exception e) {
            msg = e.getMessage();
            e.printStackTrace();
        }
    } else if (wakeOnLanLabel.equals(realAction)) {
        // Wake-on-LAN takes the address, mask and MAC from the form rather than from the stored
        // system, and checks all three before sending.
        String subnetMask = request.getParameter("subnetMask");
        String wolIpAddress = request.getParameter("ipAddress");
        // Each of the six fields passes through StringUtil.padLeadingChars with width 2 and a
        // space, and a missing field becomes two spaces. The six pieces are joined and
        // upper-cased; for example, "aa", "bb", "cc", "dd", "ee", "ff" become "AABBCCDDEEFF", the
        // same form the inputs are sliced from.
        String mac1 = request.getParameter("macAddress1") != null ? StringUtil.padLeadingChars(request.getParameter("macAddress1"), 2, ' ') : "  ";
        String mac2 = request.getParameter("macAddress2") != null ? StringUtil.padLeadingChars(request.getParameter("macAddress2"), 2, ' ') : "  ";
        String mac3 = request.getParameter("macAddress3") != null ? StringUtil.padLeadingChars(request.getParameter("macAddress3"), 2, ' ') : "  ";
        String mac4 = request.getParameter("macAddress4") != null ? StringUtil.padLeadingChars(request.getParameter("macAddress4"), 2, ' ') : "  ";
        String mac5 = request.getParameter("macAddress5") != null ? StringUtil.padLeadingChars(request.getParameter("macAddress5"), 2, ' ') : "  ";
        String mac6 = request.getParameter("macAddress6") != null ? StringUtil.padLeadingChars(request.getParameter("macAddress6"), 2, ' ') : "  ";
        String macAddress = (mac1 + mac2 + mac3 + mac4 + mac5 + mac6).toUpperCase();
        // Used only inside the MAC error message, to show what was entered.
        String errorFormatMacAddress = StringUtil.getErrorFormatMacAddress(macAddress);

        // Each failed check appends its own <li> item, so one submission can report several
        // problems. The entered values are HTML-escaped before they go into the message.
        if (!StringUtil.isIpFormat(wolIpAddress)) {
            msg += "<li>" + bf.getString(rb.getString("exception_invalid_ip_format_pattern"),
                    new String[] { rb.getString("admin_remote_management_system_state_ip_address"), StringUtil.getHtmlSafeValue(wolIpAddress) });
        }
        if (!StringUtil.isIpFormat(subnetMask)) {
            msg += "<li>" + bf.getString(rb.getString("exception_invalid_ip_format_pattern"),
                    new String[] { rb.getString("admin_remote_management_system_state_subnet_mask"), StringUtil.getHtmlSafeValue(subnetMask) });
        }
        if (!StringUtil.isMacFormat(macAddress)) {
            msg += "<li>" + bf.getString(rb.getString("exception_invalid_mac_format_pattern"),
                    new String[] { rb.getString("admin_remote_management_system_state_mac_address"), StringUtil.getHtmlSafeValue(errorFormatMacAddress) });
        }

        // The request is sent only when no check failed; msg is empty on entry to this branch,
        // because only the console query's catch wrote to it, and it wrote an empty string.
        if ("".equals(msg)) {
            try {
                smcService.wakeManagedSystem(guid, subnetMask, wolIpAddress, macAddress);
                // The system is read again and the new MAC kept, so the form shows what was just
                // sent; the re-read object also supplies the WOL address, subnet mask and state
                // shown below.
                system = ManagedSystemsManager.getInstance().getManagedSystem(guid);
                wolMacAddress = macAddress;
            } catch (Exception e) {
                msg = e.getMessage();
                e.printStackTrace();
            }
        }
    } else if (enableLabel.equals(realAction)) {
        // Enable and disable do nothing when the console service could not be queried. A failure
        // is reported with the button's label filled into a generic pattern.
        if (winvncInfo != null) {
            try {
                winvncInfo.start(ipAddress);
            } catch (Exception e) {
                msg = bf.getString(rb.getString("exception_could_not_complete_operation_pattern"), new String[] { enableLabel });
                e.printStackTrace();
            }
        }
    } else if (disableLabel.equals(realAction)) {
        if (winvncInfo != null) {
            try {
                winvncInfo.stop(ipAddress);
            } catch (Exception e) {
                msg = bf.getString(rb.getString("exception_could_not_complete_operation_pattern"), new String[] { disableLabel });
                e.printStackTrace();
            }
        }
    } else if (clearLogLabel.equals(realAction)) {
        // The action depends on the submitting tab. tabId 1 clears the log by constructing a
        // ClearSystemEventLog for the system's address, which is not kept. tabId 3 clears it
        // through the session's over-LAN connection. Any other tab does nothing.
        switch (tabId) {
            case 1:
                try {
                    new ClearSystemEventLog(ipAddress);
                } catch (Exception e) {
                    logErrorMsg = e.getMessage();
                    e.printStackTrace();
                }
                break;
            case 3:
                // SELClear runs only when getIpmiStatus returned 0, and its own result replaces
                // the status that the status switch reports. With no connection in the session the
                // status is -1 and nothing happens.
                ipmiStatus = getIpmiStatus(session, bmc);
                if (ipmiStatus == 0) {
                    ipmiOverLan = (IPMIOverLAN) session.getAttribute("ipmiOverLan");
                    ipmiStatus = ipmiOverLan.SELClear();
                }
                break;
            default:
                break;
        }
    } else if (!retrieveLabel.equals(realAction) && !generateCsvLabel.equals(realAction)) {
        if (connectLabel.equals(realAction) && tabId == TAB_INDEX_IPMI_OVER_LAN) {
            if (isIpmiSupported != 0) {
                try {
                    // These values were loaded from the stored BMC, so Connect uses the saved
                    // credentials, not the unsaved form fields; new credentials must be saved with
                    // Apply first.
                    bmc.setUserName(ipmiUsername);
                    bmc.setPassword(ipmiPassword);
                    bmc.setBMCIPAddress(ipmiIpAddress);
                    if (session.getAttribute("ipmiOverLan") != null) {
                        ((IPMIOverLAN) session.getAttribute("ipmiOverLan")).FinalizeIPMI();
                    }
                    // Any previous session connection is finalized before the new one opens. The
                    // new one reaches the session only through the status switch, which stores it
                    // when Connect returned 0.
                    ipmiOverLan = new IPMIOverLAN(bmc);
                    ipmiOverLan.TracePackets();
                    ipmiStatus = ipmiOverLan.Connect();
                } catch (Exception e) {
                    // An exception leaves ipmiStatus at -1, which matches no case in the status
                    // switch.
                    e.printStackTrace();
                }
            }
        } else if (applySettingsLabel.equals(realAction) && tabId == TAB_INDEX_IPMI_OVER_LAN) {
            // Applying watchdog settings reuses the session's connection object and sets the
            // status to 0, so the tab renders as connected and the status switch stores the object
            // back.
            ipmiOverLan = (IPMIOverLAN) session.getAttribute("ipmiOverLan");
            ipmiStatus = 0;
            System.out.println("USER ACTION: SET IPMI WATCHDOG");

            // The watchdog is reused from the session when one is there; otherwise it is built for
            // the system's address.
            if (session.getAttribute("ipmiWatchdog") == null) {
                watchdog = new IpmiWatchdog(system.getIpAddress());
            } else {
                watchdog = (IpmiWatchdog) session.getAttribute("ipmiWatchdog");
            }

            // Defaults apply to any missing field: status 0, timer 15, action 0. A non-numeric
            // value makes the Byte or Integer constructor below throw NumberFormatException, which
            // reaches the page's outer Throwable handler.
            String wdStatus = "0";
            String wdInactiveTimer = "15";
            String wdAction = "0";
            if (request.getParameter("status") != null) {
                wdStatus = request.getParameter("status");
            }
            if (request.getParameter("inactive_timer") != null) {
                wdInactiveTimer = request.getParameter("inactive_timer");
            }
            if (request.getParameter("wdaction") != null) {
                wdAction = request.getParameter("wdaction");
            }
            System.out.println("watchdog status: " + wdStatus);
            System.out.println("watchdog inactive timer: " + wdInactiveTimer);
            System.out.println("watchdog wdaction: " + wdAction);

            watchdog.setIsEnabled(new Byte(wdStatus));
            watchdog.setInactiveTime(new Integer(wdInactiveTimer));
            watchdog.setAction(new Integer(wdAction));
            // Stored before sending, so the chosen values remain in the session even if the send
            // fails.
            session.setAttribute("ipmiWatchdog", watchdog);

            try {
                System.out.println("attemping to send SMCP SetIpmiWatchdog command...");
                // A SetIpmiWatchdogRequest is built from the watchdog, then processSetRequest is
                // called. A failure in either shows the localized watchdog error beneath the
                // watchdog form.
                new SetIpmiWatchdogRequest(watchdog);
                watchdog.processSetRequest();
            } catch (Exception e) {
                e.printStackTrace();
                ipmiWatchdogError = rb.getString("admin_remote_management_ipmi_watchdog_err_smcp");
            }
        } else if (powerOffLabel.equals(realAction) && tabId == TAB_INDEX_IPMI_OVER_LAN) {
            // Power off, power on and reset each call getIpmiStatus and, on 0, run the chassis
            // command and report an event through SmcService with their own code: 3 for off, 5 for
            // on, 4 for reset. The event is sent whatever the chassis command returned.
            ipmiStatus = getIpmiStatus(session, bmc);
            if (ipmiStatus == 0) {
                ipmiOverLan = (IPMIOverLAN) session.getAttribute("ipmiOverLan");
                ipmiStatus = ipmiOverLan.ChassisPowerOff();
                smcService.makeAmtIpmiEvent(system.getGuid(), 3);
            }
        } else if (powerOnLabel.equals(realAction) && tabId == TAB_INDEX_IPMI_OVER_LAN) {
            ipmiStatus = getIpmiStatus(session, bmc);
            if (ipmiStatus == 0) {
                ipmiOverLan = (IPMIOverLAN) session.getAttribute("ipmiOverLan");
                ipmiStatus = ipmiOverLan.ChassisPowerOn();
                smcService.makeAmtIpmiEvent(system.getGuid(), 5);
            }
        } else if (powerResetLabel.equals(realAction) && tabId == TAB_INDEX_IPMI_OVER_LAN) {
            ipmiStatus = getIpmiStatus(session, bmc);
            if (ipmiStatus == 0) {
                ipmiOverLan = (IPMIOverLAN) session.getAttribute("ipmiOverLan");
                ipmiStatus = ipmiOverLan.ChassisReset();
                smcService.makeAmtIpmiEvent(system.getGuid(), 4);
            }
        } else if (identifyLabel.equals(realAction) && tabId == TAB_INDEX_IPMI_OVER_LAN) {
            // Identify follows the same pattern but reports no event.
            ipmiStatus = getIpmiStatus(session, bmc);
            if (ipmiStatus == 0) {
                ipmiOverLan = (IPMIOverLAN) session.getAttribute("ipmiOverLan");
                ipmiStatus = ipmiOverLan.ChassisIdentify();
            }
        } else if (applyLabel.equals(realAction) && tabId == TAB_INDEX_IPMI_OVER_LAN) {
            // Apply saves the form values to the BMC and then to the service through setBmc. The
            // password input is always rendered empty, so an empty submitted password keeps the
            // stored one, while the user name and address are taken as sent. For example, changing
            // only the address keeps the old password.
            ipmiIpAddress = request.getParameter("ipmiIp");
            ipmiPassword = "".equals(request.getParameter("ipmiPassword")) ? ipmiPassword : request.getParameter("ipmiPassword");
            ipmiUsername = request.getParameter("ipmiUsername");
            bmc.setBMCIPAddress(ipmiIpAddress);
            bmc.setPassword(ipmiPassword);
            bmc.setUserName(ipmiUsername);
            smcService.setBmc(system.getGuid(), bmc);
            // KVM availability is worked out again from the updated BMC, with the same rule as
            // during detection.
            managementWebUrl = bmc.getManagementURL();
            if (managementWebUrl != null && !ipmiIpAddress.equals("") && !ipmiPassword.equals("")) {
                isKvmAvail = true;
            } else {
                isKvmAvail = false;
            }
        }
    } else {
        // retrieve event entries or generate the CSV report
        int startId = 0;
        int endId = 0;
        // With "all" chosen, startId and endId both stay 0; pageSize sets the chunk size for the
        // direct retrieval path.
        int pageSize = 100;
        ipmiFilterOption = request.getParameter("ipmiFilterOption");
        // Only when range validation throws something other than NumberFormatException does a
        // non-empty msgIpmiReportError replace the message; it is HTML-escaped first.
        String reportError = request.getParameter("msgIpmiReportError") == null ? "" : StringUtil.getHtmlSafeValue(request.getParameter("msgIpmiReportError"));

        // The range is parsed only when the filter is not "all" and a start id was posted. The
        // checks run in order: start not above end, end not 0, start not negative and end not
        // above 65535. For example, 10 to 5 fails the first check, 0 to 0 the second, and 0 to
        // 70000 the third.
        if (!allLabel.equals(ipmiFilterOption) && request.getParameter("ipmiStartId") != null) {
            try {
                startId = Integer.parseInt(request.getParameter("ipmiStartId"));
                // A missing end id makes parseInt throw NumberFormatException, which is reported
                // as "number required".
                endId = Integer.parseInt(request.getParameter("ipmiEndId"));
                if (startId > endId) {
                    throw new Exception(rb.getString("admin_remote_management_ipmi_msg_low_end_id"));
                }
                if (endId == 0) {
                    throw new Exception(rb.getString("admin_remote_management_ipmi_msg_invalid_end_id"));
                }
                if (startId < 0 || endId > 65535) {
                    throw new Exception(bf.getString(rb.getString("exception_invalid_range_pattern"),
                            new String[] { rb.getString("admin_remote_management_ipmi_event_id_range"), "0", "65535" }));
                }
            } catch (NumberFormatException e) {
                // The error goes to the message of the submitting tab; from any other tab it is
                // discarded.
                if (tabId == TAB_INDEX_IPMI) {
                    logErrorMsg = bf.getString(rb.getString("exception_number_required_pattern"),
                            new String[] { rb.getString("admin_remote_management_ipmi_event_id_range") });
                } else if (tabId == TAB_INDEX_IPMI_OVER_LAN) {
                    overLanErrorMsg = bf.getString(rb.getString("exception_number_required_pattern"),
                            new String[] { rb.getString("admin_remote_management_ipmi_event_id_range") });
                }
            } catch (Exception e) {
                if (tabId == TAB_INDEX_IPMI) {
                    logErrorMsg = e.getMessage();
                    if (!reportError.equals("")) {
                        logErrorMsg = reportError;
                    }
                } else if (tabId == TAB_INDEX_IPMI_OVER_LAN) {
                    overLanErrorMsg = e.getMessage();
                    if (!reportError.equals("")) {
                        overLanErrorMsg = reportError;
                    }
                }
                e.printStackTrace();
            }
        }

        // Fetching runs only when neither tab has an error. logErrorMsg may already hold a
        // detection error, and that also blocks over-LAN retrieval.
        if ("".equals(logErrorMsg) && "".equals(overLanErrorMsg)) {
            boolean moreRecords = true;
            if (tabId == TAB_INDEX_IPMI) {
                // The direct path pages through the log in chunks of up to 100, each starting at
                // the end id of the previous chunk. It stops on a short chunk or when the result
                // reports no more records; for example, chunks of 100, 100 and 50 stop after the
                // third.
                while (moreRecords) {
                    SystemEventLogEntries entries;
                    try {
                        entries = new SystemEventLogEntries(ipAddress, startId, endId, (short) pageSize);
                        entries.getStartId();
                        startId = entries.getEndId();
                        entries.getNumRecords();
                        ArrayList fetched = entries.getSystemEventLogEntries();
                        for (int i = 0; i < fetched.size(); i++) {
                            arrEventEntries.add((SystemEventLogEntry) fetched.get(i));
                        }
                        if (fetched.size() < pageSize) {
                            moreRecords = false;
                        }
                    } catch (Exception e) {
                        logErrorMsg = e.getMessage();
                        e.printStackTrace();
                        break;
                    }
                    // The break in the catch above ensures entries is assigned whenever this check
                    // is reached.
                    if (!entries.hasMoreRecords() || !moreRecords) {
                        break;
                    }
                }

                // An empty result gives "no entries" for the "all" filter and "invalid starting
                // id" for a range.
                if (arrEventEntries.size() == 0) {
                    if (allLabel.equals(ipmiFilterOption)) {
                        logErrorMsg = rb.getString("admin_remote_management_ipmi_msg_no_entries");
                    } else {
                        logErrorMsg = rb.getString("admin_remote_management_ipmi_msg_invalid_starting_id");
                    }
                }
            } else if (tabId == TAB_INDEX_IPMI_OVER_LAN) {
                // The over-LAN path reads pages from the session connection starting at startId.
                // With a range, it stops at the first record whose id is above endId; for example,
                // a range of 5 to 20 keeps ids up to 20 and drops the rest of that page. With
                // "all", endId stays 0 and is not checked.
                ipmiStatus = getIpmiStatus(session, bmc);
                if (ipmiStatus == 0) {
                    ipmiOverLan = (IPMIOverLAN) session.getAttribute("ipmiOverLan");
                    lanEventEntries = new ArrayList();
                    try {
                        while (moreRecords) {
                            SystemEventLogEntries entries = ipmiOverLan.GetSystemEventLogEntries(startId);
                            ArrayList fetched = entries.getSystemEventLogEntries();
                            for (int i = 0; i < fetched.size(); i++) {
                                SystemEventLogEntry entry = (SystemEventLogEntry) fetched.get(i);
                                if (!allLabel.equals(ipmiFilterOption) && entry.getRecordId() > endId) {
                                    moreRecords = false;
                                    break;
                                }
                                lanEventEntries.add(entry);
                            }
                            // The next page begins at the end id this page reports.
                            startId = entries.getEndId();
                            if (!entries.hasMoreRecords()) {
                                break;
                            }
                        }
                        // A complete read sets the status to 0, so the connection counts as live.
                        // An exception, even partway through, makes it 16 and keeps the entries
                        // already gathered.
                        ipmiStatus = 0;
                    } catch (Exception e) {
                        ipmiStatus = 16;
                        e.printStackTrace();
                    }

                    if (lanEventEntries.size() == 0) {
                        if (allLabel.equals(ipmiFilterOption)) {
                            overLanErrorMsg = rb.getString("admin_remote_management_ipmi_msg_no_entries");
                        } else {
                            overLanErrorMsg = rb.getString("admin_remote_management_ipmi_msg_invalid_starting_id");
                        }
                    }
                }
            }
        } else if (tabId == TAB_INDEX_IPMI_OVER_LAN) {
            ipmiStatus = getIpmiStatus(session, bmc);
            if (ipmiStatus == 0) {
                ipmiOverLan = (IPMIOverLAN) session.getAttribute("ipmiOverLan");
            }
        }

        // CSV generation reuses the list just fetched: it is stored in the session as
        // "arrEventEntries" and the request is forwarded to the report servlet with guid, tabId
        // and the action label. The page then returns without rendering.
        if (generateCsvLabel.equals(realAction) && "".equals(logErrorMsg) && "".equals(overLanErrorMsg)) {
            if (tabId == TAB_INDEX_IPMI) {
                session.setAttribute("arrEventEntries", arrEventEntries);
            } else if (tabId == TAB_INDEX_IPMI_OVER_LAN) {
                session.setAttribute("arrEventEntries", lanEventEntries);
            }
            try {
                // The forward replaces this page's output, which works because only buffered
                // whitespace has been written so far.
                application.getRequestDispatcher("/syam/IpmiReport?guid=" + guid + "&tabId=" + tabId + "&realAction=" + realAction).forward(request, response);
                return;
            } catch (Exception e) {
                if (tabId == TAB_INDEX_IPMI) {
                    logErrorMsg = bf.getString(rb.getString("exception_could_not_complete_operation_pattern"), new String[] { generateCsvLabel });
                } else {
                    overLanErrorMsg = bf.getString(rb.getString("exception_could_not_complete_operation_pattern"), new String[] { generateCsvLabel });
                }
            }
        }
    }
}

// refresh the remote console state
if (managedSystemNotFound == 0 && winvncInfo != null) {
    // The console state is read again after any action, so the enable, disable and launch buttons
    // reflect its result. "stopped" disables Disable; "running" disables Enable and starts the
    // launch countdown; any state other than "running" disables Launch. Case is ignored.
    try {
        winvncInfo.getInfo(ipAddress);
        if (winvncInfo.getState().toLowerCase().equals("stopped")) {
            disableIsDisabled = true;
        }
        if (winvncInfo.getState().toLowerCase().equals("running")) {
            enableIsDisabled = true;
            isRemoteConsoleRunning = true;
        }
        if (!winvncInfo.getState().toLowerCase().equals("running")) {
            launchDisabled = true;
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}

// our ipmi error codes:
// 0     - success
// 16    - connection failed (authentication failure when connecting)
// 32,33 - authorization error
// 48,50 - busy
switch(ipmiStatus) {
    case 0x0:
        // Only status 0 stores the page's current connection object in the session. When no
        // over-LAN step ran, ipmiStatus is still -1 and the session is left as it was.
        isKvmConnected = true;
        session.setAttribute("ipmiOverLan",ipmiOverLan);
        break;
    case 0x10:
        // A 16 from a Connect click is reported as an authentication failure, and from any other
        // action as a connection failure. Both messages carry the escaped action label.
        if(realAction.equals(connectLabel))
            overLanErrorMsg = bf.getString(rb.getString("admin_remote_management_ipmi_msg_operation_failed_authentication_pattern"), new String[] {actionDisplay});
        else
            overLanErrorMsg = bf.getString(rb.getString("admin_remote_management_ipmi_msg_operation_failed_connection_pattern"), new String[] {actionDisplay});

        break;
    case 0x20:
    case 0x21:
        overLanErrorMsg = bf.getString(rb.getString("admin_remote_management_ipmi_msg_operation_failed_authentication_pattern"), new String[] {actionDisplay});
        break;
    case 0x30:
    case 0x32:
        overLanErrorMsg = rb.getString("admin_remote_management_ipmi_msg_connection_busy");
        break;
    default:
        break;
}

// check to make sure connection is still there
if (isKvmConnected && ipmiStatus == 0) {
    // The connection is probed with a SEL info request before the tab renders as connected.
    SystemEventLogInfo selInfo = ( (IPMIOverLAN) session.getAttribute("ipmiOverLan")).GetSystemEventLogInfo();

    // connection failed
    if (selInfo == null) {
        // One reconnect is tried through getIpmiStatus. If it succeeds, the connection is probed
        // again, and only a second null marks the page disconnected.
        if (getIpmiStatus(session, bmc) == 0) {
            selInfo = ( (IPMIOverLAN) session.getAttribute("ipmiOverLan")).GetSystemEventLogInfo();
            if (selInfo == null) {
                isKvmConnected = false;
                overLanErrorMsg = rb.getString("admin_remote_management_ipmi_msg_connection_busy");
            }
        } else {
            overLanErrorMsg = rb.getString("admin_remote_management_ipmi_msg_connection_busy");
        }
    }

    // The over-LAN summary fields are filled from whichever probe succeeded.
    if (selInfo != null) {
        lanSelVersion = selInfo.getVersion();
        lanEventLastUpdate = sdf.format(new Date(selInfo.getTimestampLastAddition()));
        lanEventLastClear = sdf.format(new Date(selInfo.getTimestampLastErase()));
        lanNumberEventEntries = selInfo.getNumEntries();
        lanFreespaceInEventLog = selInfo.getFreeSpace();
    }
}

//----------- END KVM LAUNCHING (IPMI OVER LAN) ------------//

if (isKvmConnected) {
    // When connected, the power and identify buttons are enabled while Apply and Connect stay
    // disabled. When disconnected, Apply is enabled, and Connect only when a password and an
    // address are known; for example, a stored address without a password keeps Connect disabled
    // until Apply saves one.
    connectionStatusString = rb.getString("admin_remote_management_ipmi_msg_connected");
    disableMcPowerCtrlBtns = false;
    disableMcIdentifyBtn = false;
} else {
    connectionStatusString = rb.getString("admin_remote_management_ipmi_msg_not_connected");
    if (!ipmiPassword.equals("") && !ipmiIpAddress.equals("")) {
        disableMcConnectBtn = false;
    }
    disableMcApplyBtn = false;
}

      // HTML output starts here. The head defines the confirmation and console helpers that the
      // buttons call by name in their onClick handlers.
      out.write("\r\n\r\n\r\n<html>\r\n<head>\r\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\r\n    <title>");
      out.print(rb.getString("admin_header_btn_remote_management"));
      out.write("</title>\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(rb.getString("admin_css_file"));
      out.write("\">\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(rb.getString("admin_custom_css_file"));
      out.write("\">\r\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/tabs.js'></script>\r\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/common.js'></script>\r\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/session.js'></script>\r\n    <script>\r\n    var initialTabId = ");
      out.print(tabId);
      out.write(";\r\n\r\n    var tabPrefix = \"tab_\";\r\n    var contentPrefix = \"content_\";\r\n    var tabCount = ");
      out.print(numTabs);
      out.write(";\r\n\r\n    function setRadio( formObj ) {\r\n        formObj.ipmiFilterOption[1].checked = true;\r\n    }\r\n\r\n    function confirmShutdownRestart( formEle ) {\r\n        if( confirm(\"");
      // The confirmation text includes the system name and address and passes through jsSafeValue,
      // because it is placed inside a double-quoted JavaScript string.
      out.print(StringUtil.jsSafeValue(bf.getString(rb.getString("admin_remote_management_system_state_msg_prompt_shutdown_restart_pattern"), new String[] { systemName + " (" + ipAddress + ")" })));
      out.write("\") ) {\r\n            setAction(formEle);\r\n        }\r\n    }\r\n\r\n    function confirmClearLog( formEle ) {\r\n        if( confirm(\"");
      out.print(StringUtil.jsSafeValue(bf.getString(rb.getString("admin_remote_management_ipmi_msg_prompt_clear_log_pattern"), new String[] { systemName + " (" + ipAddress + ")" })));
      out.write("\") ) {\r\n            setAction(formEle);\r\n        }\r\n    }\r\n\r\n    function confirmOperation( formEle ) {\r\n        var msg = '");
      // This pattern goes inside a single-quoted script string, and the script replaces every {0}
      // in it with the clicked button's value.
      out.print(rb.getString("admin_msg_confirm_operation_pattern"));
      out.write("';\r\n        var rExp = /\\{0\\}/gi;\r\n        var val = formEle.value;\r\n        msg = msg.replace(rExp, val)\r\n        if( confirm(msg) ) {\r\n            setAction(formEle);\r\n        }\r\n    }\r\n\r\n    function openHtmlRemoteConsole(hostIp){\r\n\r\n        var screenW = screen.width;\r\n        var screenH = screen.height;\r\n\r\n        // based on current frame\r\n        var baseX = top.window.screenLeft;\r\n        var baseY = top.window.screenTop;\r\n\r\n        // based on upper-left corner of screen\r\n        baseX = 0;\r\n        baseY = 0;\r\n\r\n        var consoleX = (baseX + 10);\r\n        var consoleY = (baseY + 10);\r\n\r\n        // 20 for scrollbars\r\n        var browserW = top.window.document.body.offsetWidth-20\r\n        var browserH = top.window.document.body.offsetHeight-20\r\n        //alert(\"Screen resolution: \" + screenW + \" x \" + screenH);\r\n        //alert(\"Browser size: \" + browserW + \" x \" + browserH);\r\n\r\n        var consoleW = 0;\r\n        var consoleH = 0;\r\n\r\n        //consoleW = (browserW * 1.00) - 5;\r\n        //consoleH = (browserH * 1.00) - 5;\r\n        consoleW = (screenW * 0.95) - 25;\r\n        consoleH = (screenH * 0.95) - 25;\r\n        //var hostIp = \"");
      out.print(contextPath);
      out.write("/remote_console.jsp?guid=");
      out.print(guidDisplay);
      out.write("\";\r\n        var win_remote_console = window.open(hostIp,'','width='+consoleW+',height='+consoleH+',screenX='+consoleX+',screenY='+consoleY+',top='+consoleY+',scrollbars=yes,resizable=yes,menubar=no,left='+consoleX);\r\n    }\r\n\r\n    //startBtnReadyCountdown(): added October 3, 2008 by Sam Carter\r\n    //UltraVNC takes a few seconds to load, but the service reports that it's running as soon as it's started and thus before it's ready...\r\n    //Clicking the 'Launch Console' button before the service is ready crashes everything, so this function just disables the the button for\r\n    //  about ten seconds, which should be enough for the service to be ready\r\n    function startBtnReadyCountdown(){\r\n\t    ");
// The countdown script is written only when the console service reports running. Its timeout text
// restores the launch label and the localized state after 10000 ms.
if (isRemoteConsoleRunning) {
      out.write("\r\n\t\t    var btn = document.getElementById('RCLaunchBtn');\r\n\t\t    btn.disabled=true;\r\n\t\t    btn.value=\"");
      out.print( rb.getString("admin_remote_management_remote_console_starting") );
      out.write("\";\r\n\r\n\t\t    document.getElementById('rdyStateDisplay').innerHTML = \"");
      out.print( rb.getString("admin_remote_management_remote_console_starting") );
      out.write("\";\r\n\r\n\t\t    //variables available in this function are not available in the following setTimeout command, so a new variable must be declared\r\n\t\t    setTimeout(\"var btn = document.getElementById('RCLaunchBtn'); btn.value='");
      out.print( launchConsoleLabel );
      out.write("'; btn.disabled=false; document.getElementById('rdyStateDisplay').innerHTML = '");
      // winvncInfo is non-null here, because isRemoteConsoleRunning is set only after its state
      // was read successfully.
      out.print( winvncInfo.getLocalizedState() );
      out.write("';\",(10000));\r\n\t    ");
 } 
      out.write("\r\n    }\r\n\r\n    </script>\r\n\r\n</head>\r\n");
// A failed lookup renders only the not-found message from the default-mode string; no tabs or
// forms appear, and the null system object is never read.
if( managedSystemNotFound != 0 ) {

      out.write("\r\n\r\n<body class='alerts' onLoad='updateSessionInfo();'>\r\n");
      out.print(rb.getDefaultModeString("exception_managed_system_not_found"));
      out.write("\r\n\r\n");

} else {

      out.write("\r\n\r\n<body onLoad=\"updateSessionInfo(),init();startBtnReadyCountdown();\" class='alerts'>\r\n\r\n<div class='header' style='text-align:center;'>");
      out.print(rb.getString("admin_header_btn_remote_management"));
      out.write(' ');
      out.write(':');
      out.write(' ');
      // The header shows "name (address)", or only the address when the name is empty,
      // HTML-escaped.
      out.print(StringUtil.getHtmlSafeValue(!systemName.equals("") ? systemName + " (" + ipAddress + ")" : ipAddress) );
      out.write("</div><br><br>\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n<tr>\r\n    <td colspan=\"3\">\r\n    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n    <tr valign=\"bottom\">\r\n        <td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\r\n        <td>\r\n            <div class='tabDown' id=\"tab_");
      out.print(TAB_INDEX_MANAGED_SYSTEM);
      out.write("\"><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/remote_management.gif\" border=\"0\" height=\"16\" width=\"16\">\r\n            &nbsp;<a href=\"javascript:selectTab(");
      out.print(TAB_INDEX_MANAGED_SYSTEM);
      out.write(");\">");
      out.print(rb.getString("admin_remote_management_system_state_tab"));
      out.write("</a>\r\n            </div>\r\n        </td>\r\n        ");
 
              // The IPMI tab headers appear when a BMC exists and the IPMI permission is anything
              // but no-access. Only edit permission makes them clickable links; view permission
              // shows plain text.
              if( isIpmiSupported != 0 && !remIpmiPermission.equalsIgnoreCase( FeaturePermission.TYPE_NOACCESS ) ) { 
      out.write("\r\n\t        <td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\r\n\t        <td>\r\n\t            <div class='tabDown' id=\"tab_");
      out.print(TAB_INDEX_IPMI);
      out.write("\"><img src=\"images/alerts/alert.gif\" border=\"0\" height=\"16\" width=\"16\">\r\n\t            &nbsp;\r\n\t            ");
 if( remIpmiPermission.equalsIgnoreCase(FeaturePermission.TYPE_EDIT) ) { 
      out.write("\r\n\t            \t<a href=\"javascript:selectTab(");
      out.print(TAB_INDEX_IPMI);
      out.write(");\">");
      out.print(rb.getString("admin_remote_management_ipmi_event_log_tab"));
      out.write("</a>\r\n\t            ");
 } else { 
      out.write("\r\n\t\t\t\t\t");
      out.print(rb.getString("admin_remote_management_ipmi_event_log_tab"));
      out.write("\r\n\t\t\t\t");
 } 
      out.write("\r\n\t            </div>\r\n\t        </td>\r\n\t        <td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\r\n\t        <td>\r\n\t            <div class='tabDown' id=\"tab_");
      out.print(TAB_INDEX_IPMI_OVER_LAN);
      out.write("\"><img src=\"images/alerts/alert.gif\" border=\"0\" height=\"16\" width=\"16\">\r\n\t            &nbsp;\r\n\t            ");
 if( remIpmiPermission.equalsIgnoreCase(FeaturePermission.TYPE_EDIT) ) { 
      out.write("\r\n\t            \t<a href=\"javascript:selectTab(");
      out.print(TAB_INDEX_IPMI_OVER_LAN);
      out.write(");\">");
      out.print(rb.getString("admin_remote_management_ipmi_over_lan_tab"));
      out.write("</a>\r\n\t            ");
 } else { 
      out.write("\r\n\t\t\t\t\t");
      out.print(rb.getString("admin_remote_management_ipmi_over_lan_tab"));
      out.write("\r\n\t\t\t\t");
 } 
      out.write("\r\n\t            </div>\r\n\t        </td>\r\n        ");
 } 
      out.write("\r\n        ");
 // The AMT and DASH tab headers link to other pages instead of switching panes, so their content
 // divs stay empty.
 if( isAMTSupported != 0 && !remAmtPermission.equalsIgnoreCase( FeaturePermission.TYPE_NOACCESS ) ) { 
      out.write("\r\n                <td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\r\n\t        <td>\r\n\t\t\t<div class='tabDown' id=\"tab_");
      out.print(TAB_INDEX_AMT);
      out.write("\"><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/remote_management.gif\" border=\"0\" height=\"16\" width=\"16\">\r\n\t\t\t&nbsp;\r\n\t\t\t");
 if( remAmtPermission.equalsIgnoreCase(FeaturePermission.TYPE_EDIT) ) { 
      out.write("\r\n\t\t\t\t<a href=\"/amt_management.jsp?guid=");
      out.print( guidDisplay );
      out.write("\">AMT</a>\r\n\t\t\t");
 } else { 
      out.write("\r\n\t\t\t\tAMT\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t</div>\r\n\t\t\t<div id=\"content_");
      out.print(TAB_INDEX_AMT);
      out.write("\" class=\"content\">\r\n\t        </td>\r\n        ");
 } 
      out.write("\r\n\r\n        ");
 if( isDashSupported != 0 && !remDashPermission.equalsIgnoreCase( FeaturePermission.TYPE_NOACCESS ) ) { 
      out.write("\r\n        \t<td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\r\n\t        <td>\r\n\t\t\t<div class='tabDown' id=\"tab_");
      out.print(TAB_INDEX_DASH);
      out.write("\"><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/remote_management.gif\" border=\"0\" height=\"16\" width=\"16\">\r\n\t\t\t&nbsp;\r\n\t\t\t");
 // The DASH link passes guid, the system's address, this server's address and supportsRealDash as
 // query parameters.
 if( remDashPermission.equalsIgnoreCase(FeaturePermission.TYPE_EDIT) ) { 
      out.write("\r\n\t\t\t\t<a href=\"");
      out.print(contextPath);
      out.write("/syam/DASH?guid=");
      out.print(guidDisplay);
      out.write("&ipaddress=");
      out.print(ipAddress);
      out.write("&localipaddress=");
      out.print(localIpAddress);
      out.write("&supportsRealDash=");
      out.print(supportsRealDash);
      out.write("\">DASH</a>\r\n\t\t\t");
 } else { 
      out.write("\r\n\t\t\t\tDASH\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t</div>\r\n\t\t\t<div id=\"content_");
      out.print(TAB_INDEX_DASH);
      out.write("\" class=\"content\">\r\n\t        </td>\r\n        ");
 } 
      out.write("\r\n        <td width=\"100%\"><div class=\"tabPadding\">&nbsp;</div></td>\r\n    </tr>\r\n    </table>\r\n    </td>\r\n</tr>\r\n<tr>\r\n    <td class=\"vertLine\"><img src=\"");
      out.print(contextPath);
      out.write("/images/clear.gif\"></td>\r\n    <td bgcolor=\"white\" width=\"100%\">\r\n    <div class='contentContainer'><br>\r\n\r\n\t<!-- System State Tab -->\r\n\r\n    <div id=\"content_");
      out.print(TAB_INDEX_MANAGED_SYSTEM);
      out.write("\" class=\"content\">\r\n    \t\t\t<!-- System State Tab -->\r\n    <form action=\"");
      out.print(StringUtil.getHtmlSafeValue(requestUri));
      out.write("\" id=\"remoteSysStateForm1\" name=\"frmSystemState\" method=\"post\" onSubmit=\"return false;\">\r\n    <input type='hidden' name='realAction' value=''>\r\n    <table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"600\">\r\n");
 
        // msg is written as HTML, since the wake-on-LAN checks build it from <li> items; exception
        // messages from service calls also appear here.
        if( !msg.equals("") ) {
            out.println("<tr><td colspan='2' class='errorMsg'>" + msgOperationError + "<li>" + msg + "<br><br></td></tr>");
        }
      out.write("\r\n    <tr>\r\n        <td colspan=\"2\"><div class='contentHeading'>");
      out.print(rb.getString("admin_remote_management_system_state_shutdown_restart"));
      out.write("<br><br></div></td>\r\n    </tr>\r\n    <tr>\r\n        <td class=\"remoteLabel\">");
      out.print(rb.getString("admin_remote_management_system_state_current_state"));
      out.write(":</td>\r\n        <td class=\"remoteValue health");
      // The class health<status> lets the stylesheet style the state and HealthStatus.toDisplay
      // supplies the text. After a wake-on-LAN this reads the re-read system object.
      out.print(system.getSystemStatus());
      out.write('"');
      out.write('>');
      out.print(HealthStatus.toDisplay(system.getSystemStatus()));
      out.write("</td>\r\n    </tr>\r\n    <tr>\r\n        <td colspan=\"2\">\r\n        \t ");

            // The power buttons are hidden for no-access users, disabled for view-only users, and
            // otherwise enabled only when the status switch enabled them.
            if (!remPowerCtrlPermission.equals( FeaturePermission.TYPE_NOACCESS ) ) {
             
      out.write("\r\n            <input type=\"button\" value=\"");
      out.print(shutdownLabel);
      out.write("\" class=\"btn\" onClick=\"confirmShutdownRestart(this);\" ");
      out.print(isShutdownDisabled == 0 && !remPowerCtrlPermission.equals( FeaturePermission.TYPE_VIEW ) ? "" : "disabled");
      out.write(">\r\n            <input type=\"button\" value=\"");
      out.print(restartLabel);
      out.write("\" class=\"btn\" onClick=\"confirmShutdownRestart(this);\" ");
      out.print(isRestartDisabled == 0 && !remPowerCtrlPermission.equals( FeaturePermission.TYPE_VIEW ) ? "" : "disabled");
      out.write(">\r\n            ");
 } 
      out.write("\r\n        </td>\r\n    </tr>\r\n    <tr><td colspan='2' class='gap2'></td></tr>\r\n    <tr><td colspan='2' class='hortLine'></td></tr>\r\n    <tr><td colspan='2' class='gap2'></td></tr>\r\n    <tr>\r\n        <td colspan=\"2\"><div class='contentHeading'>");
      out.print(rb.getString("admin_remote_management_system_state_wake_on_lan"));
      out.write("<br><br></div></td>\r\n    </tr>\r\n    <tr>\r\n        <td class=\"remoteLabel\">");
      out.print(rb.getString("admin_remote_management_system_state_ip_address"));
      out.write(":</td>\r\n        <td class=\"remoteValue\"><input type='text' name='ipAddress' value='");
      // The wake-on-LAN address and mask are pre-filled from the stored system, not from the last
      // submission.
      out.print( StringUtil.getHtmlSafeValue(system.getWOLIpAddress()) );
      out.write("' class='details alignLeft' maxlength='15'></td>\r\n    </tr>\r\n    <tr>\r\n        <td class=\"remoteLabel\">");
      out.print(rb.getString("admin_remote_management_system_state_subnet_mask"));
      out.write(":</td>\r\n        <td class=\"remoteValue\"><input type='text' name='subnetMask' value='");
      out.print( StringUtil.getHtmlSafeValue(system.getSubnetMask()) );
      out.write("' maxlength='15' class='details alignLeft'></td>\r\n    </tr>\r\n    <tr>\r\n        <td class=\"remoteLabel\">");
      out.print(rb.getString("admin_remote_management_system_state_mac_address"));
      out.write(":</td>\r\n        <td class=\"remoteValue\">\r\n            <input type='text' name='macAddress1' value='");
      // After a successful wake, wolMacAddress holds the submitted upper-cased MAC, so the six
      // inputs show what was sent.
      out.print( StringUtil.getHtmlSafeValue(wolMacAddress.substring(0, 2)) );
      out.write("' maxlength='2' class='macSlot alignLeft'>-\r\n            <input type='text' name='macAddress2' value='");
      out.print( StringUtil.getHtmlSafeValue(wolMacAddress.substring(2, 4)) );
      out.write("' maxlength='2' class='macSlot alignLeft'>-\r\n            <input type='text' name='macAddress3' value='");
      out.print( StringUtil.getHtmlSafeValue(wolMacAddress.substring(4, 6)) );
      out.write("' maxlength='2' class='macSlot alignLeft'>-\r\n            <input type='text' name='macAddress4' value='");
      out.print( StringUtil.getHtmlSafeValue(wolMacAddress.substring(6, 8)) );
      out.write("' maxlength='2' class='macSlot alignLeft'>-\r\n            <input type='text' name='macAddress5' value='");
      out.print( StringUtil.getHtmlSafeValue(wolMacAddress.substring(8, 10)) );
      out.write("' maxlength='2' class='macSlot alignLeft'>-\r\n            <input type='text' name='macAddress6' value='");
      out.print( StringUtil.getHtmlSafeValue(wolMacAddress.substring(10, 12)) );
      out.write("' maxlength='2' class='macSlot alignLeft'>\r\n\r\n        </td>\r\n    </tr>\r\n    <tr>\r\n        <td colspan=\"2\">\r\n        \t");
 if (!remWolPermission.equals( FeaturePermission.TYPE_NOACCESS ) ) { 
      out.write("\r\n            <input type=\"button\" value=\"");
      out.print( wakeOnLanLabel );
      out.write("\" class=\"btn\" onClick=\"setAction(this);\" ");
      out.print( isWakeOnLanDisabled == 0 && !remWolPermission.equals( FeaturePermission.TYPE_VIEW) ? "" : "disabled" );
      out.write(">\r\n            ");
 } 
      out.write("\r\n        </td>\r\n    </tr>\r\n\r\n    ");
 if( winvncInfo != null ) {
        //NOTE: this If will hide the Remote Console section if winvncInfo could not be accessed... (e.g. esx servers)
      out.write("\r\n    <tr><td colspan='2' class='gap2'></td></tr>\r\n    <tr><td colspan='2' class='hortLine'></td></tr>\r\n    <tr><td colspan='2' class='gap2'></td></tr>\r\n    <tr>\r\n        <td colspan=\"2\"><div class='contentHeading'>");
      out.print(rb.getString("admin_remote_management_remote_console"));
      out.write("<br><br></div></td>\r\n    </tr>\r\n    <tr>\r\n        <td class=\"remoteLabel\">");
      out.print(rb.getString("admin_remote_management_remote_console_current_state"));
      out.write(":</td>\r\n        <td id=\"rdyStateDisplay\" class=\"remoteValue\">");
      out.print(winvncInfo.getState());
      out.write("</td>\r\n    </tr>\r\n    <tr>\r\n        <td colspan=\"1\">\r\n        \t");
 if (!remRemoteConsolePermission.equals( FeaturePermission.TYPE_NOACCESS ) ) { 
      out.write("\r\n            <input type=\"button\" value=\"");
      out.print( enableLabel );
      out.write("\" class=\"btn\" onClick=\"setAction(this);\" ");
      // Enable is disabled while the service runs or for view-only users; Disable while it is
      // stopped or for view-only users.
      out.print( StringUtil.getHtmlDisabled(enableIsDisabled || remRemoteConsolePermission.equals( FeaturePermission.TYPE_VIEW )) );
      out.write(">\r\n            <input type=\"button\" value=\"");
      out.print( disableLabel );
      out.write("\" class=\"btn\" onClick=\"setAction(this);\" ");
      out.print( StringUtil.getHtmlDisabled(disableIsDisabled || remRemoteConsolePermission.equals( FeaturePermission.TYPE_VIEW )) );
      out.write(">\r\n            ");
 } 
      out.write("\r\n        </td>\r\n        <td>\r\n            <input id='RCLaunchBtn' type=\"button\" value=\"");
      out.print( launchConsoleLabel );
      // The launch button opens port 5800 on the system's address in a new window whose width and
      // height are 95% of the screen minus 25 pixels.
      out.write("\" class=\"btn\" onClick=\"openHtmlRemoteConsole('http://");
      out.print(ipAddress);
      out.write(":5800');\" ");
      out.print( StringUtil.getHtmlDisabled(launchDisabled || remRemoteConsolePermission.equals( FeaturePermission.TYPE_VIEW )) );
      out.write(">\r\n        </td>\r\n    </tr>\r\n    ");
}
      out.write("\r\n\r\n    ");
 if( actionSubmitted != 0 && tabId == TAB_INDEX_MANAGED_SYSTEM ) {
      out.write("\r\n    <tr><td colspan=\"2\" align=\"center\" class=\"normalBlue\">");
      out.print(rb.getString("admin_msg_last_updated_via"));
      out.write(' ');
      out.print( actionDisplay );
      out.write(": <i>");
      out.print(idate);
      out.write("</i></td></tr>\r\n    ");
} // only this tab is the realAction refreshed so we do not want the idate string to show in other tabs
      out.write("\r\n    </table>\r\n    </form>\r\n    </div>\r\n    ");
 if( isIpmiSupported != 0 ) { 
      out.write("\r\n    <div id=\"content_");
      out.print(TAB_INDEX_IPMI);
      out.write("\" class=\"content\">\r\n    \t<!-- IPMI Tab -->\r\n    <form action=\"");
      out.print(StringUtil.getHtmlSafeValue(requestUri));
      out.write("\" id=\"ipmiEventLogForm1\" name=\"frmIpmiEventLog\" method=\"post\" onSubmit=\"return false;\">\r\n    <input type='hidden' name='realAction' value=''>\r\n    <input type='hidden' name='serverIp' value='");
      out.print(ipAddress);
      out.write("'>\r\n    <table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"600\">\r\n");
 
        // Holds detection, clear-log and retrieval errors for the IPMI tab, written as HTML.
        if( !logErrorMsg.equals("")  ) {
            out.println("<tr><td colspan='2' class='errorMsg'>" + msgOperationError + "<li>" + logErrorMsg + "<br><br></td></tr>");
        }
      out.write("\r\n    <tr>\r\n        <td class=\"remoteLabel\">");
      out.print(rb.getString("admin_remote_management_ipmi_version"));
      out.write("</td>\r\n        <td class=\"remoteValue\" width=\"100%\">");
      out.print(selVersion);
      out.write("</td>\r\n    </tr>\r\n    <tr>\r\n        <td class=\"remoteLabel\">");
      out.print(rb.getString("admin_remote_management_ipmi_number_of_entries"));
      out.write("</td>\r\n        <td class=\"remoteValue\" width=\"100%\">");
      out.print(ipmiNumberEventEntries);
      out.write("</td>\r\n    </tr>\r\n    <tr>\r\n        <td class=\"remoteLabel\">");
      out.print(rb.getString("admin_remote_management_ipmi_last_entry_timestamp"));
      out.write("</td>\r\n        <td class=\"remoteValue\" width=\"100%\">");
      out.print(ipmiEventLastUpdate);
      out.write("</td>\r\n    </tr>\r\n    <tr>\r\n        <td class=\"remoteLabel\">");
      out.print(rb.getString("admin_remote_management_ipmi_last_cleared_timestamp"));
      out.write("</td>\r\n        <td class=\"remoteValue\" width=\"100%\">");
      out.print(ipmiEventLastClear);
      out.write("</td>\r\n    </tr>\r\n    <tr>\r\n        <td class=\"remoteLabel\">");
      out.print(rb.getString("admin_remote_management_ipmi_freespace"));
      out.write("</td>\r\n        <td class=\"remoteValue\" width=\"100%\">");
      out.print(ipmiFreespaceInEventLog);
      out.write(' ');
      out.print( rb.getString("admin_remote_management_ipmi_freespace_unit") );
      // The clear button asks for a confirmation that names the system before it submits.
      out.write("</td>\r\n    </tr>\r\n    <tr>\r\n        <td colspan=\"2\"><input type=\"button\" value=\"");
      out.print(clearLogLabel);
      out.write("\" class=\"btn\" onClick=\"confirmClearLog(this);\"></td>\r\n    </tr>\r\n    <tr><td colspan='2' class='gap2'></td></tr>\r\n    <tr><td colspan='2' class='hortLine'></td></tr>\r\n    <tr><td colspan='2' class='gap2'></td></tr>\r\n    <tr>\r\n        <td colspan=\"2\">\r\n        <table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\">\r\n        <tr>\r\n            <td colspan=\"5\"><div class='contentHeading'>");
      out.print(rb.getString("admin_remote_management_ipmi_filtering_options"));
      out.write("<br><br></div></td>\r\n        </tr>\r\n        <tr>\r\n            <td class=\"remoteLabel\">\r\n                <input type=\"radio\" name=\"ipmiFilterOption\" value=\"");
      out.print( allLabel );
      out.write("\"");
      out.write(' ');
      // "All" is checked when the option is empty or equals the "all" label; the range radio is
      // checked when the option equals the range label.
      out.print( ( "".equals(ipmiFilterOption) || allLabel.equals(ipmiFilterOption)) ? " checked" : "" );
      out.write(">\r\n                ");
      out.print( allLabel );
      out.write("\r\n            </td>\r\n        </tr>\r\n        <tr>\r\n            <td class=\"remoteLabel\">\r\n                <input type=\"radio\" name=\"ipmiFilterOption\" value=\"");
      out.print( eventIdRangeLabel );
      out.write("\"");
      out.write(' ');
      out.print( eventIdRangeLabel.equals(ipmiFilterOption) ? " checked" : "");
      out.write(">\r\n                ");
      out.print( eventIdRangeLabel );
      out.write("\r\n                <span style=\"width: 20px;\"></span>\r\n                <input type=\"text\" name=\"ipmiStartId\" value=\"");
      // The posted start and end ids are echoed back escaped, so the range stays in the inputs
      // after the reload.
      out.print( request.getParameter("ipmiStartId") != null ? StringUtil.getHtmlSafeValue(request.getParameter("ipmiStartId") ) : "");
      out.write("\" class=\"input short\" onClick=\"setRadio(this.form);\">\r\n                ");
      out.print( rb.getString("admin_remote_management_ipmi_to") );
      out.write("\r\n                <input type=\"text\" name=\"ipmiEndId\" value=\"");
      out.print( request.getParameter("ipmiEndId") != null ? StringUtil.getHtmlSafeValue(request.getParameter("ipmiEndId") ) : "");
      out.write("\" class=\"input short\" onClick=\"setRadio(this.form);\">\r\n            </td>\r\n        </tr>\r\n        <tr>\r\n            <td>\r\n                <input type=\"button\" value=\"");
      out.print(retrieveLabel);
      out.write("\" class=\"btn\" onClick=\"setAction(this);\">\r\n                <input type=\"button\" value=\"");
      out.print(generateCsvLabel);
      out.write("\" class=\"btn\" onClick=\"setAction(this);\">\r\n            </td>\r\n        </tr>\r\n        </table>\r\n        </td>\r\n    </tr>\r\n    <tr><td colspan='2' class='gap2'></td></tr>\r\n");

                       // rows with fixed column widths; built but not rendered
                       StringBuffer fixedWidthRows = new StringBuffer();
                       for (int i = 0; i < arrEventEntries.size(); i++) {
                           SystemEventLogEntry entry = (SystemEventLogEntry) arrEventEntries.get(i);
                           String bgColor = (i % 2 == 0) ? "white" : "whiteSmoke";
                           String delimiter = "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>";
                           fixedWidthRows.append("<tr class='alignTop' style=''><td class='alignRight' style='width:55px; background-color: " + bgColor
                                   + "; color: black; font-size: 12px; white-space: nowrap; padding-left:5px; padding-right: 5px;' nowrap>" + entry.getRecordId() + "</td>"
                                   + delimiter
                                   + "<td class='alignRight' style='width:105px; background-color: " + bgColor
                                   + "; color: black; font-size: 12px; white-space: nowrap; padding-left:5px; padding-right: 5px;' nowrap>" + sdf.format(new Date(entry.getRecordTimestamp())) + "</td>"
                                   + delimiter
                                   + "<td class='alignLeft' style='width:105px; background-color: " + bgColor
                                   + "; color: black; font-size: 12px; white-space: nowrap; padding-left:5px; padding-right: 5px;' nowrap>" + entry.getSensorTypeString() + "</td>"
                                   + delimiter
                                   + "<td class='alignLeft' style='width:100%; background-color: " + bgColor
                                   + "; color: black; font-size: 12px; padding-left:5px; padding-right: 5px;'>(" + StringUtil.getHexString(entry.getSensorNumber()) + ") " + entry.getSensorDescription() + "</td>"
                                   + delimiter
                                   + "<td class='alignLeft' style='width:200px; background-color: " + bgColor
                                   + "; color: black; font-size: 12px; white-space: nowrap; padding-left:5px; padding-right: 5px;' nowrap>" + entry.whatHappened() + "</td></tr>");
                       }

      out.write("\r\n    <tr>\r\n        <td colspan=\"2\">\r\n            <table style='border: none 1px blue;width: 710px; background-color: white;' cellpadding='0' cellspacing='0'>\r\n            <tr>\r\n                <td style='background-color: gray; white-space: nowrap;'><img src='");
      out.print(contextPath);
      // Header widths use the same cw keys as getHtmlEventEntries, which keeps this fixed header
      // aligned with the scrolling body table below.
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n                <td class='alignRight' width='");
      out.print(cw.getString("cw_ipmi_log_1"));
      out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
      out.print(rb.getString("admin_details_software_id"));
      out.write("</td>\r\n                <td style='white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n                <td class='alignRight' width='");
      out.print(cw.getString("cw_ipmi_log_2"));
      out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
      out.print(rb.getString("admin_remote_management_ipmi_timestamp"));
      out.write("</td>\r\n                <td style='white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n                <td class='alignLeft' width='");
      out.print(cw.getString("cw_ipmi_log_3"));
      out.write("' style='background-color: gray; color: white; font-size: 12px;  padding-left:5px; padding-right: 5px;' nowrap>");
      out.print(rb.getString("admin_remote_management_ipmi_sensor_type"));
      out.write("</td>\r\n                <td style='white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n                <td class='alignLeft' width='");
      out.print(cw.getString("cw_ipmi_log_4"));
      out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;'>");
      out.print(rb.getString("admin_remote_management_ipmi_description"));
      out.write("</td>\r\n                <td style='white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n                <td class='alignLeft' width='");
      out.print(cw.getString("cw_ipmi_log_5"));
      out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
      out.print(rb.getString("admin_remote_management_ipmi_event_type"));
      out.write("</td>\r\n                <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='16' border='0'></td>\r\n            </tr>\r\n            </table>\r\n\r\n            <div style='overflow: auto; border: solid gray 1px; height: 200px; width: 711px;'>\r\n            <table style='height: 100%; width: 693px; background-color: gray;' cellpadding='0' cellspacing='0' id='eventEntries'>\r\n            ");
      // arrEventEntries stays empty unless events were retrieved from this tab on this request;
      // the rows fill a scrolling area 200 pixels high.
      out.print(getHtmlEventEntries(arrEventEntries, contextPath, sdf, cw).toString());
      out.write("\r\n            </table>\r\n            </div>\r\n        </td>\r\n    </tr>\r\n    ");
 if( actionSubmitted != 0 && tabId==TAB_INDEX_IPMI ) {
      out.write("\r\n    <tr><td colspan=\"2\" align=\"center\" class=\"normalBlue\">");
      out.print(rb.getString("admin_msg_last_updated_via"));
      out.write(' ');
      out.print( actionDisplay );
      out.write(": <i>");
      out.print(idate);
      out.write("</i></td></tr>\r\n    ");
} // only one tab is the realAction refreshed so we do not want the idate string to show in other tabs
      out.write("\r\n    </table>\r\n    </form>\r\n    </div>\r\n    ");
 } 
      out.write("\r\n    ");
 if( isIpmiSupported != 0 ) { 
      out.write("\r\n    <div id=\"content_");
      out.print( TAB_INDEX_IPMI_OVER_LAN );
      out.write("\" class=\"content\">\r\n    \t<!-- IPMI Over Lan Tab -->\r\n    <form action=\"");
      out.print(StringUtil.getHtmlSafeValue(requestUri));
      out.write("\" id=\"ipmiOverLanForm1\" name=\"frmSystemState\" method=\"post\" onSubmit=\"return false;\">\r\n    <input type='hidden' name='realAction' value=''>\r\n    <table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"600\">\r\n");
 
        // Shows authentication, connection, busy, range and retrieval errors for the over-LAN tab.
        if( !overLanErrorMsg.equals("") ) {
            out.println("<tr><td colspan='2' class='errorMsg'>" + msgOperationError + "<li>" + overLanErrorMsg + "<br><br></td></tr>");
        }
      out.write("\r\n    <tr>\r\n        <td colspan=\"2\"><div class='contentHeading'>");
      out.print(rb.getString("admin_remote_management_ipmi_over_lan_chassis_options"));
      out.write("<br><br></div></td>\r\n    </tr>\r\n    <tr>\r\n        <td colspan=\"2\" class=\"remoteLabel\">");
      out.print(rb.getString("admin_remote_management_ipmi_over_lan_status"));
      out.write(": &nbsp;&nbsp; <span class='normalValue'>");
      out.print(connectionStatusString);
      out.write("</span></td>\r\n    </tr>\r\n    <tr>\r\n        <td colspan=\"1\">\r\n            <table border=\"0\" cellpadding=\"0\" cellspacing=\"1\">\r\n            <tr>\r\n                <td class=\"remoteLabel\">");
      out.print(rb.getString("admin_login_username"));
      out.write(":</td>\r\n                <td><input type='text' name='ipmiUsername' value='");
      out.print(StringUtil.getHtmlSafeValue(ipmiUsername));
      out.write("' class='input'></td>\r\n            </tr>\r\n            <tr>\r\n                <td class=\"remoteLabel\">");
      out.print(rb.getString("admin_login_password"));
      // The password input is always blank; Apply keeps the stored password when it is left empty.
      out.write(":</td>\r\n                <td><input type='password' name='ipmiPassword' value='' class='input'></td>\r\n            </tr>\r\n            <tr>\r\n                <td class=\"remoteLabel\">");
      out.print(rb.getString("admin_remote_management_system_state_ip_address"));
      out.write(":</td>\r\n                <td><input type='text' name='ipmiIp' value='");
      out.print(StringUtil.getHtmlSafeValue(ipmiIpAddress));
      out.write("' class='input'></td>\r\n            </tr>\r\n            <tr>\r\n                <td colspan='2'>\r\n                <input type=\"button\" value=\"");
      out.print(applyLabel);
      out.write("\" class=\"btn\" onClick=\"setAction(this);\" ");
      out.print( StringUtil.getHtmlDisabled(disableMcApplyBtn) );
      out.write(">&nbsp;\r\n                <input type=\"button\" value=\"");
      out.print(connectLabel);
      out.write("\" class=\"btn\" onClick=\"setAction(this);\" ");
      out.print( StringUtil.getHtmlDisabled(disableMcConnectBtn) );
      out.write(">\r\n\t\t\t\t");
 // The KVM button opens the BMC's management URL through the same window helper as the remote
 // console.
 if( isKvmAvail ) { 
      out.write("\r\n\t\t\t\t\t<input type=\"button\" value=\"");
      out.print(rb.getString("admin_remote_management_ipmi_btn_launch_kvm"));
      out.write("\" class=\"btn\" onClick=\"openHtmlRemoteConsole('");
      out.print(managementWebUrl);
      out.write("');\">\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t</td>\r\n            </tr>\r\n            </table>\r\n        </td>\r\n        <td>\r\n            <input type=\"button\" value=\"");
      out.print(powerOffLabel);
      // Power off, on and reset go through confirmOperation, while identify submits directly
      // without a prompt.
      out.write("\" class=\"btn\" onClick=\"confirmOperation(this);\" ");
      out.print( StringUtil.getHtmlDisabled(disableMcPowerCtrlBtns) );
      out.write("><br>\r\n            <input type=\"button\" value=\"");
      out.print(powerOnLabel);
      out.write("\" class=\"btn\" onClick=\"confirmOperation(this);\" ");
      out.print( StringUtil.getHtmlDisabled(disableMcPowerCtrlBtns) );
      out.write("><br>\r\n            <input type=\"button\" value=\"");
      out.print(powerResetLabel);
      out.write("\" class=\"btn\" onClick=\"confirmOperation(this);\" ");
      out.print( StringUtil.getHtmlDisabled(disableMcPowerCtrlBtns) );
      out.write("><br>\r\n            <input type=\"button\" value=\"");
      out.print(identifyLabel);
      out.write("\" class=\"btn\" onClick=\"setAction(this);\" ");
      out.print( StringUtil.getHtmlDisabled(disableMcIdentifyBtn) );
      out.write("><br>\r\n        </td>\r\n    </tr>\r\n    ");
 // Everything up to the matching close, watchdog form, log summary, clear button, filter and event
 // table, renders only while connected.
 if( isKvmConnected ) { 
      out.write("\r\n    \t");

    	    	    	// A new IpmiWatchdog is read from the system on every connected render and
    	    	    	// replaces the session copy, so the form shows the system's values, not
    	    	    	// the last submission. Any failure building it leaves the watchdog section
    	    	    	// hidden without a message.
    	    	    	if( isServiceInfoAvailable ) {
    	    			try { 
	    				watchdog = new IpmiWatchdog(system.getIpAddress());  
			    		session.setAttribute("ipmiWatchdog", watchdog);
			    		System.out.println("------- watchdog isEnabled: " + watchdog.getIsEnabled());
			    		System.out.println("------- watchdog inactiveTime: " + watchdog.getInactiveTime());
			    		System.out.println("------- watchdog action: " + watchdog.getAction());
			    		displayIpmiWatchdog = true;
	    	    		} catch( Exception ex ) {}
	    		}
	    		
      out.write("\r\n    \t");

	    		System.out.println("displayWatchdog: " + displayIpmiWatchdog);

      out.write("\r\n    \t");
    	    	    
    	    	    if( displayIpmiWatchdog ) { 
    	    	       
      out.write("\r\n\t    <tr>\r\n\t    \t<td class=\"remoteLabel\">\r\n\t    \t\t<br><br>");
      out.print(rb.getString("admin_remote_management_ipmi_watchdog_title"));
      out.write("<br>\r\n\t    \t\t<table>\r\n\t    \t\t\t<tr>\r\n\t    \t\t\t\t<td class=\"remoteLabel\">");
      out.print(rb.getString("admin_remote_management_ipmi_watchdog_status"));
      out.write("</td>\r\n\t    \t\t\t\t<td>\r\n\t    \t\t\t\t\t<select name=\"status\" class=\"select\" style=\"width: 150px\">\r\n\t    \t\t\t\t\t\t<option value=\"1\" ");
 // Each option is marked SELECTED when it matches the watchdog's value. For example, a timer of 20
 // matches none of 15, 30, 45, 60 or 90, so no option is marked and the browser shows the first.
 if (watchdog.getIsEnabled().byteValue() == 1){ out.print("SELECTED");}
      out.write('>');
      out.print(rb.getString("admin_enabled"));
      out.write("</option>\r\n\t    \t\t\t\t\t\t<option value=\"0\" ");
 if (watchdog.getIsEnabled().byteValue() == 0){ out.print("SELECTED");}
      out.write('>');
      out.print(rb.getString("admin_disabled"));
      out.write("</option>\r\n\t    \t\t\t\t\t</select>\r\n\t    \t\t\t\t</td>\r\n\t    \t\t\t</tr>\r\n\t    \t\t\t<tr>\r\n\t    \t\t\t\t<td class=\"remoteLabel\">");
      out.print(rb.getString("admin_remote_management_ipmi_watchdog_inactive_timer"));
      out.write("</td>\r\n\t    \t\t\t\t<td>\r\n\t    \t\t\t\t\t<select name=\"inactive_timer\" class=\"select\" style=\"width: 150px\">\r\n\t    \t\t\t\t\t\t<option value=\"15\" ");
 if (watchdog.getInactiveTime().intValue() == 15){ out.print("SELECTED");}
      out.write('>');
      out.print(bf.getString(rb.getString("admin_remote_management_ipmi_watchdog_inactive_selectbox"), new String[] { "15" }));
      out.write("</option>\r\n\t    \t\t\t\t\t\t<option value=\"30\" ");
 if (watchdog.getInactiveTime().intValue() == 30){ out.print("SELECTED");}
      out.write('>');
      out.print(bf.getString(rb.getString("admin_remote_management_ipmi_watchdog_inactive_selectbox"), new String[] { "30" }));
      out.write("</option>\r\n\t    \t\t\t\t\t\t<option value=\"45\" ");
 if (watchdog.getInactiveTime().intValue() == 45){ out.print("SELECTED");}
      out.write('>');
      out.print(bf.getString(rb.getString("admin_remote_management_ipmi_watchdog_inactive_selectbox"), new String[] { "45" }));
      out.write("</option>\r\n\t    \t\t\t\t\t\t<option value=\"60\" ");
 if (watchdog.getInactiveTime().intValue() == 60){ out.print("SELECTED");}
      out.write('>');
      out.print(bf.getString(rb.getString("admin_remote_management_ipmi_watchdog_inactive_selectbox"), new String[] { "60" }));
      out.write("</option>\r\n\t    \t\t\t\t\t\t<option value=\"90\" ");
 if (watchdog.getInactiveTime().intValue() == 90){ out.print("SELECTED");}
      out.write('>');
      out.print(bf.getString(rb.getString("admin_remote_management_ipmi_watchdog_inactive_selectbox"), new String[] { "90" }));
      out.write("</option>\r\n\t    \t\t\t\t\t</select>\r\n\t    \t\t\t\t</td>\r\n\t    \t\t\t</tr>\r\n\t    \t\t\t<tr>\r\n\t    \t\t\t\t<td class=\"remoteLabel\">");
      out.print(rb.getString("admin_remote_management_ipmi_watchdog_action"));
      out.write("</td>\r\n\t    \t\t\t\t<td>\r\n\t    \t\t\t\t\t<select name=\"wdaction\" class=\"select\" style=\"width: 150px\">\r\n\t    \t\t\t\t\t\t<option value=\"0\" ");
 if (watchdog.getAction().intValue() == 0 ) { out.print("SELECTED"); }
      out.write('>');
      out.print(rb.getString("admin_remote_management_system_state_btn_shutdown"));
      out.write("</option>\r\n\t    \t\t\t\t\t\t<option value=\"1\" ");
 if (watchdog.getAction().intValue() == 1 ) { out.print("SELECTED"); }
      out.write('>');
      out.print(rb.getString("admin_remote_management_system_state_btn_restart"));
      out.write("</option>\r\n\t    \t\t\t\t\t</select>\r\n\t    \t\t\t\t</td>\r\n\t    \t\t\t</tr>\r\n\t    \t\t\t<tr><td><input class=\"btn\" type=\"button\" value=\"");
      out.print(applySettingsLabel);
      out.write("\" onclick=\"setAction(this);\"></td></tr>\r\n\t    \t\t\t");
 // Set only when sending the watchdog settings failed on this request.
 if (ipmiWatchdogError != null && !ipmiWatchdogError.equals("") ) { 
      out.write("\r\n\t    \t\t\t\t<tr><td class=\"remoteLabel\" style=\"color:red\">");
      out.print(ipmiWatchdogError);
      out.write("</td></tr>\r\n\t    \t\t\t");
 } 
      out.write("\r\n\t    \t\t</table>\r\n\t    \t</td>\r\n\t    </tr>\r\n\t    ");
} 
      // The log summary below comes from the SEL info probe made after the status switch.
      out.write("\r\n    <tr><td colspan='2' class='gap2'></td></tr>\r\n    <tr><td colspan='2' class='hortLine'></td></tr>\r\n    <tr><td colspan='2' class='gap2'></td></tr>\r\n    <tr>\r\n        <td colspan='2'>\r\n            <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n            <tr>\r\n                <td class=\"remoteLabel\">");
      out.print(rb.getString("admin_remote_management_ipmi_version"));
      out.write("</td>\r\n                <td class=\"remoteValue\" width=\"100%\">");
      out.print(lanSelVersion);
      out.write("</td>\r\n            </tr>\r\n            <tr>\r\n                <td class=\"remoteLabel\">");
      out.print(rb.getString("admin_remote_management_ipmi_number_of_entries"));
      out.write("</td>\r\n                <td class=\"remoteValue\" width=\"100%\">");
      out.print(lanNumberEventEntries);
      out.write("</td>\r\n            </tr>\r\n            <tr>\r\n                <td class=\"remoteLabel\">");
      out.print(rb.getString("admin_remote_management_ipmi_last_entry_timestamp"));
      out.write("</td>\r\n                <td class=\"remoteValue\" width=\"100%\">");
      out.print(lanEventLastUpdate);
      out.write("</td>\r\n            </tr>\r\n            <tr>\r\n                <td class=\"remoteLabel\">");
      out.print(rb.getString("admin_remote_management_ipmi_last_cleared_timestamp"));
      out.write("</td>\r\n                <td class=\"remoteValue\" width=\"100%\">");
      out.print(lanEventLastClear);
      out.write("</td>\r\n            </tr>\r\n            <tr>\r\n                <td class=\"remoteLabel\">");
      out.print(rb.getString("admin_remote_management_ipmi_freespace"));
      out.write("</td>\r\n                <td class=\"remoteValue\" width=\"100%\">");
      out.print(lanFreespaceInEventLog);
      out.write(' ');
      out.print( rb.getString("admin_remote_management_ipmi_freespace_unit") );
      out.write("</td>\r\n            </tr>\r\n            <tr>\r\n                <td colspan=\"2\"><input type=\"button\" value=\"");
      out.print(clearLogLabel);
      // Over-LAN clearing uses the generic confirmation with the button label, and it is
      // dispatched by tabId 3.
      out.write("\" class=\"btn\" onClick=\"confirmOperation(this);\"></td>\r\n            </tr>\r\n            </table>\r\n\r\n        </td>\r\n    </tr>\r\n    <tr><td colspan='2' class='gap2'></td></tr>\r\n    <tr><td colspan='2' class='hortLine'></td></tr>\r\n    <tr><td colspan='2' class='gap2'></td></tr>\r\n    <tr>\r\n        <td colspan=\"2\">\r\n        <table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\">\r\n        <tr>\r\n            <td colspan=\"5\"><div class='contentHeading'>");
      out.print(rb.getString("admin_remote_management_ipmi_filtering_options"));
      out.write("<br><br></div></td>\r\n        </tr>\r\n        <tr>\r\n            <td class=\"remoteLabel\">\r\n                <input type=\"radio\" name=\"ipmiFilterOption\" value=\"");
      out.print( allLabel );
      out.write("\"");
      out.write(' ');
      out.print( ( "".equals(ipmiFilterOption) || allLabel.equals(ipmiFilterOption)) ? " checked" : "" );
      out.write(">\r\n                ");
      out.print( allLabel );
      out.write("\r\n            </td>\r\n        </tr>\r\n        <tr>\r\n            <td class=\"remoteLabel\">\r\n                <input type=\"radio\" name=\"ipmiFilterOption\" value=\"");
      out.print( eventIdRangeLabel );
      out.write("\"");
      out.write(' ');
      out.print( eventIdRangeLabel.equals(ipmiFilterOption) ? " checked" : "");
      out.write(">\r\n                ");
      out.print( eventIdRangeLabel );
      out.write("\r\n                <span style=\"width: 20px;\"></span>\r\n                <input type=\"text\" name=\"ipmiStartId\" value=\"");
      out.print( request.getParameter("ipmiStartId") != null ? StringUtil.getHtmlSafeValue(request.getParameter("ipmiStartId") ) : "");
      out.write("\" class=\"input short\" onClick=\"setRadio(this.form);\">\r\n                ");
      out.print( rb.getString("admin_remote_management_ipmi_to") );
      out.write("\r\n                <input type=\"text\" name=\"ipmiEndId\" value=\"");
      out.print( request.getParameter("ipmiEndId") != null ? StringUtil.getHtmlSafeValue(request.getParameter("ipmiEndId") ) : "");
      out.write("\" class=\"input short\" onClick=\"setRadio(this.form);\">\r\n            </td>\r\n        </tr>\r\n        <tr>\r\n            <td>\r\n                <input type=\"button\" value=\"");
      out.print(retrieveLabel);
      out.write("\" class=\"btn\" onClick=\"setAction(this);\">\r\n                <input type=\"button\" value=\"");
      out.print(generateCsvLabel);
      out.write("\" class=\"btn\" onClick=\"setAction(this);\">\r\n            </td>\r\n        </tr>\r\n        </table>\r\n        </td>\r\n    </tr>\r\n    <tr>\r\n        <td colspan=\"2\">\r\n            <table style='border: none 1px blue;width: 710px; background-color: white;' cellpadding='0' cellspacing='0'>\r\n            <tr>\r\n                <td style='background-color: gray; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n                <td class='alignRight' width='");
      out.print(cw.getString("cw_ipmi_log_1"));
      out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
      out.print(rb.getString("admin_details_software_id"));
      out.write("</td>\r\n                <td style='white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n                <td class='alignRight' width='");
      out.print(cw.getString("cw_ipmi_log_2"));
      out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
      out.print(rb.getString("admin_remote_management_ipmi_timestamp"));
      out.write("</td>\r\n                <td style='white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n                <td class='alignLeft' width='");
      out.print(cw.getString("cw_ipmi_log_3"));
      out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
      out.print(rb.getString("admin_remote_management_ipmi_sensor_type"));
      out.write("</td>\r\n                <td style='white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n                <td class='alignLeft' width='");
      out.print(cw.getString("cw_ipmi_log_4"));
      out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;'>");
      out.print(rb.getString("admin_remote_management_ipmi_description"));
      out.write("</td>\r\n                <td style='white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n                <td class='alignLeft' width='");
      out.print(cw.getString("cw_ipmi_log_5"));
      out.write("' style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
      out.print(rb.getString("admin_remote_management_ipmi_event_type"));
      out.write("</td>\r\n                <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='16' border='0'></td>\r\n            </tr>\r\n            </table>\r\n\r\n            <div style='overflow: auto; border: solid gray 1px; height: 200px; width: 711px;'>\r\n            <table style='height: 100%; width: 693px; background-color: gray;' cellpadding='0' cellspacing='0' id='eventEntries'>\r\n            ");
      // lanEventEntries may be null here; getHtmlEventEntries then returns an empty buffer.
      out.print(getHtmlEventEntries(lanEventEntries, contextPath, sdf, cw).toString());
      out.write("\r\n            </table>\r\n            </div>\r\n        </td>\r\n    </tr>\r\n\r\n\r\n    ");
 } 
      out.write("\r\n\r\n    ");
 // The "last updated via" stamp appears only on the tab whose id came with the submitted action.
 if( actionSubmitted != 0 && tabId==TAB_INDEX_IPMI_OVER_LAN ) {
      out.write("\r\n    <tr><td colspan='2' class='gap2'></td></tr>\r\n    <tr><td colspan=\"2\" align=\"center\" class=\"normalBlue\">");
      out.print(rb.getString("admin_msg_last_updated_via"));
      out.write(' ');
      out.print( actionDisplay );
      out.write(": <i>");
      out.print(idate);
      out.write("</i></td></tr>\r\n    ");
} // only one tab is the realAction refreshed so we do not want the idate string to show in other tabs
      out.write("\r\n    </table>\r\n\r\n    </form>\r\n    </div>\r\n    ");
 } 
      out.write("\r\n");
 
} // end managedSystemNotFound

      out.write("\r\n\r\n\r\n</body>\r\n</html>\r\n\r\n");
    } catch (Throwable t) {
      // SkipPageException counts as a normal early stop. Anything else clears the unsent buffer,
      // or flushes it if the response is already committed, then goes to the page context's error
      // handling, or is wrapped in ServletException when no page context was created.
      if (!(t instanceof SkipPageException)){
        JspWriter out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try {
            if (response.isCommitted()) {
              out.flush();
            } else {
              out.clearBuffer();
            }
          } catch (IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        else throw new ServletException(t);
      }
    } finally {
      // Runs on every exit, including the early returns after the login and CSV forwards.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
