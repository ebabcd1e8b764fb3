/*
 * Serves a RAID controller details page for one server. It checks the session login and finds the
 * target server, either from a managed-system guid or from a raw serverIp parameter. It then finds
 * the controller whose instance id matches the instanceId parameter and may run one configuration
 * action named by the realAction parameter. After any action it reads the controller again and
 * builds HTML rows for logical drives, a target-by-channel grid of physical disks and the physical
 * arrays. It also builds JavaScript arrays that the page's own script functions use to fill the
 * RAID level and stripe selects. Every enabled control needs both a controller capability and edit
 * permission on the sys_raid_controller feature.
 */
package org.apache.jsp;

import com.syam.agent.AgentConfigureException;
import com.syam.agent.Health;
import com.syam.agent.LogicalDisk;
import com.syam.agent.RaidController;
import com.syam.agent.RaidControllerLockedException;
import com.syam.agent.RaidLogicalDrive;
import com.syam.agent.RaidPhysicalArray;
import com.syam.agent.RaidPhysicalDisk;
import com.syam.agent.ResourceClassDefault;
import com.syam.agent.ResourceCollection;
import com.syam.agent.ResourceInstance;
import com.syam.db.framework.DataAccessException;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.health.HealthStatus;
import com.syam.i18n.BundleFormatter;
import com.syam.i18n.I18nDate;
import com.syam.i18n.ModeResourceBundle;
import com.syam.smc.ManagedSystem;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

public final class raid_005fdetails_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  /**
   * Shared factory used to obtain the page context at the start of each request and to release it
   * in the finally block.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  static {
    // Maps each included page path to a last-modified value; getDependants hands this map to the
    // runtime so that a change to the login-check include can be detected.
    _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(1);
    _jspx_dependants.put("/includes/loginCheck.jsp", Long.valueOf(1424096101000L));
  }

  /**
   * Package and class names the page imports, returned to the runtime through getPackageImports
   * and getClassImports.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    _jspx_imports_packages = new java.util.HashSet<java.lang.String>();
    _jspx_imports_packages.add("com.syam.db.managedsystems");
    _jspx_imports_packages.add("com.syam.agent");
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("com.syam.smc");
    _jspx_imports_packages.add("com.syam.i18n");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_classes = new java.util.HashSet<java.lang.String>();
    _jspx_imports_classes.add("com.syam.usercontrol.FeaturePermission");
    _jspx_imports_classes.add("com.syam.i18n.BundleFormatter");
    _jspx_imports_classes.add("com.syam.usercontrol.UserControlDAO");
    _jspx_imports_classes.add("com.syam.health.HealthStatus");
    _jspx_imports_classes.add("com.syam.utils.Debug");
    _jspx_imports_classes.add("com.syam.db.framework.DataAccessException");
    _jspx_imports_classes.add("com.syam.i18n.I18nDate");
  }

  /**
   * Both are set once in _jspInit from the servlet configuration.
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

  public void _jspInit() {
    // The expression factory comes from the JSP application context of this servlet's context, and
    // the instance manager comes from the servlet config.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  public void _jspDestroy() {
  }

  /**
   * Handles one request from start to finish: method filter, login check, controller lookup,
   * optional action, then page rendering. Any Throwable that escapes the body goes to the page's
   * error handling, and the page context is released in finally.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final java.lang.String _jspx_method = request.getMethod();
    // Only GET, POST and HEAD are served; other methods get 405 unless the request is an error
    // dispatch, which is let through so an error page can still render.
    if (!"GET".equals(_jspx_method) && !"POST".equals(_jspx_method) && !"HEAD".equals(_jspx_method) && !javax.servlet.DispatcherType.ERROR.equals(request.getDispatcherType())) {
      response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED, "JSPs only permit GET POST or HEAD");
      return;
    }

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html; charset=UTF-8");
      // The session is created if absent (the true flag) and output goes through an 8192-byte
      // autoflushing buffer; that buffer is what lets the catch block discard partial output when
      // the response is not yet committed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


        if (true) {
          // A missing or whitespace-only username forwards to login.jsp and stops here; later
          // steps, including the permission lookup, read the same username attribute.
          if (session.getAttribute("username") == null || "".equals(((String)session.getAttribute("username")).trim())) {
            application.getRequestDispatcher("/login.jsp").forward(request, response);
            return;
          }
        }

      out.write("\r\n\r\n\r\n\r\n\r\n");
  // UTF-8 is set on both request and response before the first getParameter call, so parameters
  // decode with the charset the page declares. This includes the localized button labels that come
  // back in realAction and are compared with bundle strings.
  response.setCharacterEncoding("UTF-8");
  request.setCharacterEncoding("UTF-8"); 
      out.write("\r\n\r\n");

  // Get the user's locale
  Locale userLocale = (Locale)application.getAttribute("appLocale");
  // Get resource bundles
  ModeResourceBundle bundle = new ModeResourceBundle("com/syam/i18n/Resources", userLocale);
  // Column widths come from a separate bundle keyed cw_raid_details_*, looked up for the same
  // locale as the text.
  ResourceBundle columnWidthBundle = ResourceBundle.getBundle("com/syam/i18n/ColumnWidth", userLocale);
  
  // Created per request and printed only on the last-updated line shown after an action.
  I18nDate i18nDate = new I18nDate();
  
  // Get contextPath & request URI
  String contextPath = request.getContextPath();
  // requestURI becomes the form action below, so it must carry the current query.
  String requestURI = request.getRequestURI();

  // Append query string to URI if applicable
  String queryString = request.getQueryString();
  if (queryString == null) {
    queryString = "";
  }
  else {
    requestURI += "?" + queryString;
  }

  // Get i18n keys
  String keyError = "admin_error_occurred";
  // The locked-controller text is reused for every RaidControllerLockedException, whether it comes
  // from the lookup, an action or the read-back.
  String stringError = bundle.getString(keyError);
  String keyException = "admin_raid_details_exception_controller_locked";
  String stringException = bundle.getString(keyException);

  // Each localized button label also serves as the action identifier: the submitted realAction is
  // compared against these strings. Buttons and dispatch read the same bundle, so a label change
  // in the bundle changes both sides together.
  String keyMute = "admin_raid_details_btn_mute_alarm";
  String stringMute = bundle.getString(keyMute);
  String keyRescan = "admin_raid_details_btn_rescan";
  String stringRescan = bundle.getString(keyRescan);
  String keyDeleteRaidSet = "admin_raid_details_btn_delete_raid_set";
  String stringDeleteRaidSet = bundle.getString(keyDeleteRaidSet);
  String keyAddSpareDrive = "admin_raid_details_btn_add_spare";
  String stringAddSpareDrive = bundle.getString(keyAddSpareDrive);
  String keyRemoveSpareDrive = "admin_raid_details_btn_remove_spare";
  String stringRemoveSpareDrive = bundle.getString(keyRemoveSpareDrive);
  String keyStartRebuild = "admin_raid_details_btn_start_rebuild";
  String stringStartRebuild = bundle.getString(keyStartRebuild);
  String keyCreateArray = "admin_raid_details_btn_create_array";
  String stringCreateArray = bundle.getString(keyCreateArray);
  String keyCreateRaidSet = "admin_raid_details_btn_create_raid";
  String stringCreateRaidSet = bundle.getString(keyCreateRaidSet);
  String keyDeleteArray = "admin_raid_details_btn_delete_array";
  String stringDeleteArray = bundle.getString(keyDeleteArray);
  
  // Get POST or GET params
  int instanceId = -1;
  try {
    // A missing or non-numeric instanceId leaves -1, in which case the lookup below matches only a
    // controller whose instance id is itself -1.
    instanceId = Integer.parseInt(request.getParameter("instanceId"));
  }
  catch (Exception e) {
    e.printStackTrace();
	}
	
  String guid = request.getParameter("guid");
  String serverIp = request.getParameter("serverIp");
  // Name and status default to empty and -1 and keep those values if neither system lookup
  // succeeds; the unreachable-agent message then shows an empty status.
  String systemName = "";
  String systemStatusText = "";
  int systemStatus = -1;
  int tabId = -1;
  // bRealAction is true whenever the realAction parameter is present, even if empty. An empty
  // value matches none of the labels, but the last-updated line is still shown.
  boolean bRealAction = false;
  String realAction = "";
  String strTabId = request.getParameter("tabId");
  boolean bManagedSystem = true;
  BundleFormatter bundleFormatter = new BundleFormatter();
  String stringErrorMsg = "";
  boolean bAgentUnreachable = false;
  int maxCols = 0;
  int width = 0;
  // realAction carries the label of the button that triggered the post.
  if (request.getParameter("realAction") != null) {
    realAction = request.getParameter("realAction");
    bRealAction = true;
  }
	
  // Get display states
  boolean bMute             = true;
  // Each b* flag means disabled when true. The read-back sets a flag to false when the matching
  // operation is available, and a button renders enabled only if its flag is false and the user
  // has edit permission.
  boolean bRescan           = true;
  boolean bDeleteRaidSet    = true;
  boolean bAddSpare         = true;
  boolean bRemoveSpare      = true;
  boolean bStartRebuild     = true;
  boolean bCreateArray      = true;
  boolean bCreateRaidSet    = true;
  boolean bDeleteArray      = true;
  
  // Get Objects
  Health myHealth = null;
  ManagedSystem myManagedSystem = null;
  
  // Try to get the managed systems data
  if (guid != null && !"".equals(guid.trim()) && !"null".equals(guid.trim().toLowerCase())) {
    guid = request.getParameter("guid");
    if (guid == null) {
      if (session.getAttribute("guid") != null) {
        guid = (String)session.getAttribute("guid");
      }
      else {
        guid = "";
      }
    }
    else {
      // The guid is remembered in the session under the key guid.
      session.setAttribute("guid", guid);
    }
    try {
      // The managed system's IP overwrites any serverIp parameter, so every agent call below goes
      // to the address stored for that guid. If the lookup throws, the name and status stay blank
      // and serverIp keeps its request value.
      myManagedSystem = ManagedSystemsManager.getInstance().getManagedSystem(guid);
      serverIp = myManagedSystem.getIpAddress();
      systemName = myManagedSystem.getSystemName();
      systemStatus = myManagedSystem.getSystemStatus();
      systemStatusText = HealthStatus.toDisplay(systemStatus);
    }
    catch (DataAccessException e) {
      // Doesn't matter, just won't be able to show the system name or status
    }
    catch (NullPointerException e) {
      // Doesn't matter, just won't be able to show the system name or status
    }
    catch (Exception e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
  }
  else {
    // Get Health details
    try {
      // Without a guid, a Health object is built for serverIp to fetch the name and overall
      // health. bManagedSystem false later makes the storage tab link use serverIp instead of
      // guid.
      myHealth = new Health(serverIp);
      systemName = myHealth.getSystemName();
      systemStatus = myHealth.getOverallHealth();
      systemStatusText = HealthStatus.toDisplay(systemStatus);
    }
    catch (NullPointerException e) {
      // Doesn't matter, just won't be able to show the system name or status
    }
    catch (Exception e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
    bManagedSystem = false;
  }
	
  // Controller objects and display values
  ResourceClassDefault resClassDef;
  // raidController stays null unless the lookup below finds a matching instance; both the action
  // block and the read-back work on it.
  RaidController raidController = null;
  RaidPhysicalArray physicalArray;
  RaidLogicalDrive logicalDrive;
  RaidPhysicalDisk physicalDisk;
  // Controller details
  String model       = "";
  String fwVersion   = "";
  String cacheSize   = "";
  String numChannels = "";
  String ctrlId      = "";
  String biosVersion = "";
  String bbuPresence = "";
  String devPerBus = "";
  // The row buffers are filled during the read-back and printed later inside the page's tables;
  // scriptArrays holds JavaScript declarations written at the end of the body.
  StringBuffer logicalDriveRows   = new StringBuffer();
  StringBuffer physicalDiskRows   = new StringBuffer();
  StringBuffer physicalArrayRows  = new StringBuffer();
  StringBuffer scriptArrays       = new StringBuffer();

  String rowBgColor;

  String username = (String)session.getAttribute("username");
  // permission is compared with FeaturePermission.TYPE_EDIT both to allow the action block and to
  // decide whether each radio, checkbox and button renders enabled.
  String permission = UserControlDAO.getInstance().getPermission("sys_raid_controller", username);

      // The head and all script functions are written before any agent call is made.
      out.write("\r\n\r\n<html>\r\n<head>\r\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\r\n    <title>");
      out.print(bundle.getString("admin_raid_details_title"));
      out.write("</title>\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(bundle.getString("admin_css_file"));
      out.write("\">\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(bundle.getString("admin_custom_css_file"));
      out.write("\">\r\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/tabs.js'></script>\r\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/common.js'></script>\r\n    <script src='");
      out.print(contextPath);
      // The tab script is set up with two tabs, ids tab_0 and tab_1, content panes prefixed
      // content_, starting on tab 0.
      out.write("/scripts/session.js'></script>\r\n    <script>\r\n    var initialTabId = ");
      out.print(0);
      out.write(";\r\n\r\n    var tabPrefix = \"");
      out.print("tab_");
      out.write("\";\r\n    var contentPrefix = \"");
      out.print("content_");
      out.write("\";\r\n\r\n    var tabCount = ");
      out.print(2);
      // These functions read the arrays written from scriptArrays at the end of the body.
      // populateRaidStripeSizes fills only stripe fields that are selects, giving option j the
      // value (length-1)-j, which is the original index into the controller's stripe list.
      // populateRaidLevels adds an option for each level whose capacity is not -1, and disables
      // the row and zeroes its free space when none qualifies. setRaidFreeSpace copies the chosen
      // level's capacity into the span, the hidden free-space input and the capacity box.
      out.write(";\r\n\r\n\r\n\r\n    function populateRaidInfo() {\r\n        populateRaidStripeSizes();\r\n        populateRaidLevels();\r\n    }\r\n\r\n    function populateRaidStripeSizes() {\r\n        var raidArrayStripeEle = null;\r\n        for( var i=0; i<raidArrayCount; i++ ) {\r\n            raidArrayStripeEle = document.getElementById('raidArrayStripe' + i);\r\n            // only bother populating with options if it's a select box\r\n            if( raidArrayStripeEle.type == \"select-one\" ) {\r\n                for( var j=0; j<arrRaidStripeValues.length; j++ ) {\r\n                    if( -1 != arrRaidStripeValues[j] ) {\r\n                        // value is reversed to match backen Stripe size constant\r\n                        createOption(raidArrayStripeEle, (arrRaidStripeValues.length-1)-j, arrRaidStripeLabels[j]);\r\n                    }\r\n                }\r\n            }\r\n        }\r\n\r\n    }\r\n\r\n    function populateRaidLevels() {\r\n        var raidArrayRaidLevelEle = null;\r\n        for( var i=0; i<raidArrayCount; i++ ) {\r\n            raidArrayRaidLevelEle = document.getElementById('raidArrayRaidLevel' + i);\r\n            for( var j=0; j<arrRaidLevelValues[i].length; j++ ) {\r\n                if( -1 != arrRaidLevelValues[i][j] ) {\r\n                    createOption(raidArrayRaidLevelEle, j, arrRaidLevelLabels[j]);\r\n                }\r\n            }\r\n            // disable the select and set the free space to 0 if all -1\r\n            if( 0 == raidArrayRaidLevelEle.options.length ) {\r\n                var selectedPhysicalArrayEle = document.getElementById('selectedPhysicalArray' + i);\r\n                var selectedPhysicalArrayCanDeleteEle = document.getElementById('selectedPhysicalArrayCanDelete' + i);\r\n                var raidArrayCapacityEle = document.getElementById('raidArrayCapacity' + i);\r\n                var raidArrayCachingEle = document.getElementById('raidArrayCaching' + i);\r\n                var raidArrayStripeEle = document.getElementById('raidArrayStripe' + i);\r\n\r\n                if( selectedPhysicalArrayCanDeleteEle.value == \"false\" ) {\r\n                    selectedPhysicalArrayEle.disabled = true;\r\n                }\r\n                raidArrayCapacityEle.disabled = true;\r\n                raidArrayCachingEle.disabled = true;\r\n                raidArrayStripeEle.disabled = true;\r\n                raidArrayRaidLevelEle.disabled = true;\r\n                setRaidFreeSpace(i, 0, true);\r\n            } else {\r\n                setRaidFreeSpace(i, raidArrayRaidLevelEle.options[raidArrayRaidLevelEle.options.selectedIndex].value);\r\n            }\r\n\r\n        }\r\n    }\r\n\r\n    function setRaidFreeSpace( idxRaidArray, idxRaidLevelLabel, bSetZero ) {\r\n        var raidArrayFreeSpaceEle = document.getElementById('raidArrayFreeSpace' + idxRaidArray);\r\n        var raidArrayFreeSpaceInputEle = document.getElementById('raidArrayFreeSpaceInput' + idxRaidArray);\r\n        var raidArrayCapacityEle = document.getElementById('raidArrayCapacity' + idxRaidArray);\r\n\r\n        if( bSetZero ) {\r\n            raidArrayFreeSpaceEle.innerHTML = \"0\";\r\n            raidArrayFreeSpaceInputEle.value = \"0\";\r\n            raidArrayCapacityEle.value = \"0\";\r\n        } else {\r\n            raidArrayFreeSpaceEle.innerHTML = arrRaidLevelValues[idxRaidArray][idxRaidLevelLabel];\r\n            raidArrayFreeSpaceInputEle.value = arrRaidLevelValues[idxRaidArray][idxRaidLevelLabel];\r\n            raidArrayCapacityEle.value = arrRaidLevelValues[idxRaidArray][idxRaidLevelLabel];\r\n        }\r\n    }\r\n\r\n    function createOption( oSel, newValue, newText ) {\r\n        var oOption = document.createElement(\"option\");\r\n        oOption.value = newValue;\r\n        oOption.text = newText;\r\n        oSel.options[oSel.length] = oOption;\r\n    }\r\n\r\n    function confirmOperation( formEle ) {\r\n        var msg = '");
      // Both confirm helpers replace every {0} in their localized pattern with the button's label
      // and call setAction only when the user confirms.
      out.print(bundle.getString("admin_msg_confirm_operation_pattern"));
      out.write("';\r\n        var rExp = /\\{0\\}/gi;\r\n        var val = formEle.value;\r\n        msg = msg.replace(rExp, val)\r\n        if( confirm(msg) ) {\r\n            setAction(formEle);\r\n        }\r\n    }\r\n\r\n    function confirmRaidSetOperation( formEle ) {\r\n        var msg = '");
      out.print(bundle.getString("admin_raid_details_msg_raid_set_confirmation"));
      out.write("';\r\n        var rExp = /\\{0\\}/gi;\r\n        var val = formEle.value;\r\n        msg = msg.replace(rExp, val)\r\n        if( confirm(msg) ) {\r\n            setAction(formEle);\r\n        }\r\n    }\r\n\r\n    function goTo( url ) {\r\n        self.location = url;\r\n    }\r\n    </script>\r\n</head>\r\n<body class='details'>\r\n\r\n<div id='loadText'>");
      out.print(bundle.getString("admin_msg_loading"));
      out.write("</div>\r\n\r\n<div class='header' style='text-align:center;'>");
      out.print(bundle.getString("admin_raid_details_title"));
      out.write(' ');
      out.write(':');
      out.write(' ');
      // The system name and IP are escaped before output; with no name, only the IP is shown.
      out.print((!systemName.equals("")) ? (escapeHtml(systemName) + " (" + escapeHtml(serverIp) + ")"): escapeHtml(serverIp));
      out.write("</div><br><br>\r\n");
      // Flushing here sends the head and the loading text to the client before the agent queries
      // below run.
      out.flush();
      out.write("\r\n\r\n");

  // selectedRaidDisks carries physical disk indexes as strings. They stay strings, so later checks
  // compare against getPhysicalDiskIndex() + "". An absent parameter leaves the list empty.
  String[] strArrPhysicalDisks = request.getParameterValues("selectedRaidDisks");
  // Create array list to hold selected disks.
  ArrayList selectedDevices = new ArrayList();
  if (strArrPhysicalDisks != null) {
    for (int i=0; i<strArrPhysicalDisks.length; i++)  {
        selectedDevices.add(strArrPhysicalDisks[i]);
    }
  }

  ArrayList resClassDefaultCollection;
  ResourceCollection myResColl;
  try {
    // Scans every resource instance the agent at serverIp reports and keeps the RaidController
    // whose instance id equals instanceId. If several match, the last one wins, and each match has
    // its configuration loaded before the action block uses it.
    myResColl = new ResourceCollection(serverIp, 2048);
    resClassDefaultCollection = myResColl.getResourceClassDefaults();
    for (int x=0; x<resClassDefaultCollection.size(); x++) {
      resClassDef = (ResourceClassDefault)resClassDefaultCollection.get(x);
      ArrayList resourceInstances = resClassDef.getResourceInstances();
      for (int y=0; y<resourceInstances.size(); y++) {
        ResourceInstance instance = (ResourceInstance)resourceInstances.get(y);
        if (instance instanceof RaidController && instanceId == ((RaidController)instance).getInstanceId()) {
          raidController = (RaidController)instance;
          raidController.getConfigurationDetails(serverIp);
        }
      }
    } //for-x
  } //try
  catch (RaidControllerLockedException e1) {
      // This is the first write to stringErrorMsg, so it assigns; every later error appends.
      stringErrorMsg = stringException;
      System.out.println( "exception..........");
  }
  catch (Exception e) {
      // Other lookup failures are only printed. A failure before any match leaves raidController
      // null, so the read-back is skipped and the page renders blank details with every button
      // disabled.
      e.printStackTrace();
  }
  
  // Run the requested action
  if (bRealAction && permission.equals(FeaturePermission.TYPE_EDIT)) {
    // Handle action
    try {
      // Actions run only when realAction was submitted and the user has edit permission; otherwise
      // the request only displays the current state. Errors raised inside are collected into
      // stringErrorMsg instead of stopping the page. Mute and Rescan need no selection and act on
      // the controller directly.
      if (stringMute.equals(realAction)) {
        raidController.mute(serverIp);
      }
      else if (stringRescan.equals(realAction)) {
        raidController.rescan(serverIp);
      }
      else if (stringAddSpareDrive.equals(realAction) || stringRemoveSpareDrive.equals(realAction) || stringStartRebuild.equals(realAction)) {
        // These three operations act on exactly one disk. Zero or several selected disks raise a
        // localized error naming the action, and the <li> prefix makes it a list item in the error
        // fieldset.
        if (selectedDevices.isEmpty())  {
          throw new Exception("<li>" + bundleFormatter.getString(bundle.getString("admin_raid_details_exception_no_disk_selected_pattern"), new String[]{realAction}));
        }
        else if (selectedDevices.size() > 1) {
          throw new Exception("<li>" + bundleFormatter.getString(bundle.getString("admin_raid_details_exception_only_one_selectable_pattern"), new String[]{realAction}));
        }

       if (stringAddSpareDrive.equals(realAction))  {
          // The selected string is parsed back into the disk index passed to the agent.
          raidController.addGlobalHotSpare(serverIp, Integer.parseInt((String)selectedDevices.get(0)));
        }
        else if (stringRemoveSpareDrive.equals(realAction)) {
          raidController.removeGlobalHotSpare(serverIp, Integer.parseInt((String)selectedDevices.get(0)));
        }
        else if (stringStartRebuild.equals(realAction)) {
          raidController.startRebuild(serverIp, Integer.parseInt((String)selectedDevices.get(0)));
        }
        // Clear selected list.
        selectedDevices.clear();
      }
      else if (stringDeleteRaidSet.equals(realAction)) {
        int selectedRaidSet = -1;
        try {
          // selectedRaidSet is the list position from the radio buttons in the logical drive rows.
          // A locked controller and a missing or non-numeric selection are each turned into a
          // localized <li> message.
          raidController.deleteLogicalDrive(serverIp,Integer.parseInt(request.getParameter("selectedRaidSet")));
        }
        catch (RaidControllerLockedException e) {
          throw new Exception("<li>" + stringException);
        }
        catch (NullPointerException e) {
          throw new Exception("<li>" + bundleFormatter.getString(bundle.getString("exception_missing_one_selection_pattern"), new String[]{bundle.getString("admin_raid_details_set_details"), stringDeleteRaidSet}));
        }
        catch (NumberFormatException e) {
          throw new Exception("<li>" + bundleFormatter.getString(bundle.getString("exception_missing_one_selection_pattern"), new String[]{bundle.getString("admin_raid_details_set_details"), stringDeleteRaidSet}));
        }
      }
      else if (stringCreateArray.equals(realAction)) {
        // Creating an array needs at least one selected disk.
        if (selectedDevices.isEmpty())  {
          throw new Exception("<li>" + bundleFormatter.getString(bundle.getString("admin_raid_details_exception_no_disk_selected_pattern"), new String[]{stringCreateArray}));
        }
        // Only free or unknown disks may be used to create an array.
        ArrayList  phyDisks = raidController.getPhysicalDisks();
        RaidPhysicalDisk phyDisk;
        // Validation runs over all selected disks before any disk is marked. A single selected
        // disk whose status is neither 0 nor 3 stops the action with nothing marked.
        for (int k=0; k<phyDisks.size(); k++)  {
          phyDisk = (RaidPhysicalDisk)phyDisks.get(k);

          if (selectedDevices.contains(phyDisk.getPhysicalDiskIndex() + "")) {
              // Throw an exception if the device status is neither free nor unknown
              if ((phyDisk.getDiskStatus() !=  0) &&
                  (phyDisk.getDiskStatus() !=  3))  {
                  throw new Exception("<li>" + bundleFormatter.getString(bundle.getString("admin_raid_details_exception_status_conflict_pattern"), new String[]{bundle.getString("raid_disk_status_free") + ", " + bundle.getString("raid_disk_status_unknown"), stringCreateArray}));
              }

          }
        }

        // Only after every selected disk has passed is each one marked for create, and then the
        // controller is asked to create the array.
        for (int k=0; k<phyDisks.size(); k++)  {
          phyDisk = (RaidPhysicalDisk)phyDisks.get(k);

          if (selectedDevices.contains(phyDisk.getPhysicalDiskIndex() + "")) {
              phyDisk.markForCreate();
          }
        }

        raidController.createPhysicalArray(serverIp);
        // Clearing the selection leaves the re-rendered checkboxes unchecked after a successful
        // create. When an exception skips this line, the user's choice is shown again.
        selectedDevices.clear();
      }
      else if (stringCreateRaidSet.equals(realAction) || stringDeleteArray.equals(realAction)) {
        // Both array operations need the selected physical array index; a missing or non-numeric
        // value is reported with a message naming both actions.
        int paIndex = -1;
        try {
          paIndex = Integer.parseInt(request.getParameter("selectedPhysicalArray"));
        }
        catch (NullPointerException e) {
          throw new Exception("<li>" + bundleFormatter.getString(bundle.getString("exception_missing_one_selection_pattern"), new String[]{bundle.getString("admin_raid_details_available_arrays"), stringCreateRaidSet + ", " + stringDeleteArray}));
        }
        catch (NumberFormatException e) {
          throw new Exception("<li>" + bundleFormatter.getString(bundle.getString("exception_missing_one_selection_pattern"), new String[]{bundle.getString("admin_raid_details_available_arrays"), stringCreateRaidSet + ", " + stringDeleteArray}));
        }
        // An index outside the controller's array list makes get throw IndexOutOfBoundsException,
        // which the generic handler at the end of the action block turns into error text.
        RaidPhysicalArray phyArray = (RaidPhysicalArray)raidController.getPhysicalArrays().get(paIndex);

        if (stringCreateRaidSet.equals(realAction)){
          int capacity_max;
          int capacity = -1;
          int raidLevel = -1;
          int sizeStripe = -1;
          int cachingState = -1;
          try {
            // capacity_max comes from the hidden free-space input that setRaidFreeSpace fills; a
            // missing or non-numeric value becomes -1.
            capacity_max = Integer.parseInt(request.getParameter("raidArrayFreeSpaceInput" + paIndex));
          }catch (Exception e)  {
            e.printStackTrace();
            capacity_max = -1;
          }

          try {
            // A RAID level is required; its value is the level index that populateRaidLevels
            // assigned to the option.
            raidLevel = Integer.parseInt(request.getParameter("raidArrayRaidLevel" + paIndex));
          } catch (Exception e) {
            throw new Exception("<li>" + bundleFormatter.getString(bundle.getString("exception_missing_value_pattern"), new String[]{bundle.getString("admin_raid_details_raid_level")}));
          }

          try {
            cachingState = Integer.parseInt(request.getParameter("raidArrayCaching" + paIndex));
          } catch (NullPointerException e) {
            // caching state stays at -1
          } catch (NumberFormatException e) {
            throw new Exception("<li>" + bundleFormatter.getString(bundle.getString("exception_missing_value_pattern"), new String[]{bundle.getString("admin_raid_details_caching")}));
          }

          try {
            // A free space of 0 raises the no-capacity message. A capacity above capacity_max is
            // thrown as NumberFormatException so it gets the capacity message. Example: with
            // capacity_max 500, an input of 600 reports the limit 500. With capacity_max -1, any
            // capacity of 0 or more is rejected the same way.
            capacity = Integer.parseInt(request.getParameter("raidArrayCapacity" + paIndex));
            if (capacity_max == 0)  {
                    throw new Exception(bundleFormatter.getString(bundle.getString("admin_raid_details_exception_no_capacity_pattern"), new String[]{paIndex + ""}));
            }
            else if (capacity > capacity_max) {
              throw new NumberFormatException("");
            }
          }
          catch (NumberFormatException e) {
            throw new Exception("<li>" + bundleFormatter.getString(bundle.getString("admin_raid_details_exception_capacity_pattern"),new String[]{bundle.getString("admin_raid_details_free_space"), capacity_max + ""}));
          }
          catch (Exception e) {
            // The no-capacity exception is built without the <li> prefix and gets it here when it
            // is wrapped again.
            throw new Exception("<li>" + e.getMessage());
          }

          try {
        	  sizeStripe = Integer.parseInt(request.getParameter("raidArrayStripe" + paIndex));
          }catch (NullPointerException e)	{
        	  // stripe size stays at -1
          }catch (NumberFormatException e)	{
        	  // A non-numeric stripe value is repeated in the message, escaped because it comes
        	  // straight from the request.
        	  throw new Exception("<li>" + bundleFormatter.getString(bundle.getString("exception_whole_number_required_pattern"),new String[]{bundle.getString("admin_raid_details_stripe"), escapeHtml(request.getParameter("raidArrayStripe" + paIndex))}));
          }

          // The create parameters must be set on the array object before createLogicalDrive, which
          // receives only the array index.
          phyArray.setCreateRaidLevel(raidLevel);
          phyArray.setCreateRaidCapacity(capacity);
          phyArray.setCreateCachingState(cachingState);
          phyArray.setCreateStripeSize(sizeStripe);
          raidController.createLogicalDrive(serverIp, paIndex);
        }
        else if (stringDeleteArray.equals(realAction)) {
          // An array is deleted only if it reports canDelete; otherwise a message naming the array
          // index is raised.
          if (phyArray.canDelete()) {
            raidController.deletePhysicalArray(serverIp, paIndex);
          }
          else {
            throw new Exception("<li>" + bundleFormatter.getString(bundle.getString("admin_raid_details_exception_cannot_delete_array_pattern"),new String[]{paIndex + ""}));
          }
        }
      }

      // After a RAID set is created or deleted, the controller object is taken again from a fresh
      // resource collection, so the read-back starts from a new instance. A failure here is only
      // printed, and the previous object is kept.
      if (stringCreateRaidSet.equals(realAction) || stringDeleteRaidSet.equals(realAction)) {
        // Reload the controller to reflect the configuration changes
        ArrayList myResourceClassDefaultCollection;
        ResourceCollection myResourceCollection;
        try {
          myResourceCollection = new ResourceCollection(serverIp, 2048);
          myResourceClassDefaultCollection = myResourceCollection.getResourceClassDefaults();
          for (int x=0; x<myResourceClassDefaultCollection.size(); x++) {
            ResourceClassDefault myResourceClassDefault = (ResourceClassDefault)myResourceClassDefaultCollection.get(x);
            ArrayList myResourceInstanceCollection = myResourceClassDefault.getResourceInstances();
            for (int y=0; y<myResourceInstanceCollection.size(); y++) {
              ResourceInstance myResourceInstance = (ResourceInstance)myResourceInstanceCollection.get(y);
              if (myResourceInstance instanceof RaidController) {
                  if ( instanceId == ((RaidController)myResourceInstance).getInstanceId()) {
                    raidController = (RaidController)myResourceInstance;
                  }
              }
            }
          } //for-x
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    catch (RaidControllerLockedException e) {
        // A locked controller during any action appends the locked message.
        stringErrorMsg += "<li>" + stringException;
    }
    catch (AgentConfigureException e) {
      // Agent configuration failures are reported with a generic pattern that names the action.
      stringErrorMsg += "<li>" + bundleFormatter.getString(bundle.getString("exception_could_not_complete_operation_pattern"),new String[]{realAction});
      e.printStackTrace();
    }
    catch (Exception e) {
      // Messages built above already contain <li> markup and are printed raw. A
      // NumberFormatException that reaches here carries its own text, which can include request
      // input, so it is escaped.
      stringErrorMsg += (e instanceof NumberFormatException) ? escapeHtml(e.getMessage()) : e.getMessage();
      e.printStackTrace();
    }
  }

  // Inputs stay disabled unless the controller reports non-zero flags
  boolean disableInputs = true;
  //Get the details from the agent.
  if (raidController != null) {
    // disableInputs keeps its initial true when no controller was found or when this block fails
    // before getFlags, so configuration inputs stay hidden or disabled.
    try {
      // Get the configuration details from the controller.
      raidController.getConfigurationDetails(serverIp);
      if (raidController.canMute()) {
        bMute = false;
      }
      if (raidController.canRescan()) {
        bRescan = false;
      }
      model       = raidController.getModel();
      fwVersion   = raidController.getFwRev();
      // A cache size of -1 leaves the field blank instead of printing -1.
      if (raidController.getCacheSize() != -1) {
        cacheSize = raidController.getCacheSize() + "";
      }
      numChannels = raidController.getChannels() + "";
      ctrlId      = raidController.getNumber() + "";
      biosVersion = raidController.getBiosRev();
      bbuPresence = raidController.getBBUStateText();
      devPerBus   = raidController.getDevsPerChannel() + "";
      // Enable Delete RAID Set only when the controller has logical drives.
      ArrayList vLogicalDrive = raidController.getLogicalDrives();
      // Delete RAID Set becomes available once any logical drive exists; whether a given drive
      // gets a radio button is decided per row by canDelete.
      if (vLogicalDrive.size() > 0) {
        bDeleteRaidSet = false;
      }
      // A flags value of 0 disables every configuration input; any non-zero value enables them.
      disableInputs = (raidController.getFlags() == 0) ? true : false;

      String trBgColor = "white";
      for (int i=0; i<vLogicalDrive.size(); i++) {
        logicalDrive = (RaidLogicalDrive)vLogicalDrive.get(i);
        int health = logicalDrive.getHealth();

        // Rows alternate between white and whiteSmoke by even and odd index.
        if (i%2 == 0) {
          rowBgColor = "white";
        } else {
          rowBgColor = "whiteSmoke";
        }

        // driveNumber is plain text unless a radio is added, in which case the radio followed by
        // the number takes its place.
        String driveNumber = i + "";
        String radioHTML = "";

        // A deletable drive gets a radio named selectedRaidSet holding its list position, which
        // the delete action parses; without edit permission it renders disabled.
        if (logicalDrive.canDelete() && !disableInputs) {
          radioHTML = "<input type='radio' name='selectedRaidSet' value='" + i + "'" + (permission.equals(FeaturePermission.TYPE_EDIT) ? "" : "disabled") + ">";
          radioHTML += i;
          driveNumber = radioHTML;
        }

        // The status text is replaced by the first unfinished progress value, checked in the order
        // rebuild, initialisation, consistency check. Example: rebuild 100, init 40 and check 70
        // give Init 40%.
        String trTitle = RaidLogicalDrive.getStatusText(logicalDrive.getStatus());
        if (logicalDrive.getBuildCompletion() != 100) {
        	trTitle = "Rebuild " + logicalDrive.getBuildCompletion() + "%";
        }
        else if (logicalDrive.getInitCompletion() != 100) {
        	trTitle = "Init " + logicalDrive.getInitCompletion() + "%";
        }
        else if (logicalDrive.getConsistencyCheckCompletion() != 100) {
        	trTitle = "Con Check " + logicalDrive.getConsistencyCheckCompletion() + "%";
        }

        // Each value cell carries a health<n> class from the drive's health value and a width from
        // the column width bundle; the image cells between values act as one-pixel separators.
        logicalDriveRows.append("<tr class='alignTop' style=''>\n" +
                                "<td class='alignRight scrollValue health" + health + "' width='" + columnWidthBundle.getString("cw_raid_details_set_1") + "'  style='background-color: " + rowBgColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>" + driveNumber + "</td>\n" +
                                "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                                 "<td class='alignRight scrollValue health" + health + "' width='" + columnWidthBundle.getString("cw_raid_details_set_2") + "' style='background-color: " + rowBgColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;''>" + trTitle + "</td>\n" +
                                 "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                                "<td class='alignRight scrollValue health" + health + "' width='" + columnWidthBundle.getString("cw_raid_details_set_3") + "' style='background-color: " + rowBgColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;'' nowrap>" + logicalDrive.getRaidLevelText() + "</td>\n" +
                                 "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                                "<td class='alignRight scrollValue health" + health + "' width='" + columnWidthBundle.getString("cw_raid_details_set_4") + "' style='background-color: " + rowBgColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;'' nowrap>" + LogicalDisk.getStorageDisplay(logicalDrive.getCapacity()) + "</td>\n" +
                                 "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                                "<td class='alignRight scrollValue health" + health + "' width='" + columnWidthBundle.getString("cw_raid_details_set_5") + "' style='background-color: " + rowBgColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;'' nowrap>" + logicalDrive.getNumberPhysicalDrives() + "</td>\n" +
                                 "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                                "<td class='alignRight scrollValue health" + health + "' width='" + columnWidthBundle.getString("cw_raid_details_set_6") + "' style='background-color: " + rowBgColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;'' nowrap>" + RaidLogicalDrive.getCachingStateText( logicalDrive.getCachingState() ) + "</td>\n" +
                                 "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                                "<td class='alignRight scrollValue health" + health + "' width='" + columnWidthBundle.getString("cw_raid_details_set_7") + "' style='background-color: " + rowBgColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;'' nowrap>" + RaidLogicalDrive.getStripeSizeText(logicalDrive.getStripeSize()) + "</td>\n" +
                                 "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                                "<td class='alignRight scrollValue health" + health + "' width='" + columnWidthBundle.getString("cw_raid_details_set_8") + "' style='background-color: " + rowBgColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;'' nowrap>" + logicalDrive.getPhysicalArrayIndex() + "</td>\n" +
                              "</tr>\n");
      }

      int numTargets = -1;
      int channel;
      Integer ObjTarget  = null;
      Integer ObjChannel = null;
      // Disks are grouped into a TreeMap from target to a TreeMap from channel to disk, so rows
      // come out in ascending target order and each channel can be looked up by number.
      ArrayList vPhysicalDisk = raidController.getPhysicalDisks();
      // Targets are rows and the channels are columns.
      TreeMap map = new TreeMap();
      for (int i=0; i<vPhysicalDisk.size(); i++) {
        physicalDisk = (RaidPhysicalDisk)vPhysicalDisk.get(i);
        if (physicalDisk.getTarget() > numTargets) {
          numTargets = physicalDisk.getTarget();
        }

        // Target and channel are boxed to serve as TreeMap keys, so channels sort numerically.
        ObjTarget = new Integer(physicalDisk.getTarget());
        ObjChannel = new Integer(physicalDisk.getChannel());

        // maxCols holds the highest channel number seen until the increment after this loop.
        if (ObjChannel > maxCols) {
         maxCols = ObjChannel;
        }

        TreeMap targetTreeMap = null;
        try {
          // When a target is first seen, map.get returns null and put throws NullPointerException;
          // the catch starts a new row map for that target. In both cases the row map is stored
          // back under its target.
          targetTreeMap = (TreeMap)map.get(ObjTarget);
          targetTreeMap.put(ObjChannel, physicalDisk);
        } catch (NullPointerException e) {
          // New Target Row
          targetTreeMap = new TreeMap();
          targetTreeMap.put(ObjChannel, physicalDisk);
        } catch (Exception e) {
          e.printStackTrace();
        }

        if (targetTreeMap != null) {
          map.put(ObjTarget,targetTreeMap);
        }
        physicalDiskRows.append("");
      }

      // Channels are zero-based, so the column count is one more than the highest channel
      maxCols++;

      // After the increment maxCols is at least 1, so 100/maxCols never divides by zero. Example:
      // disks on channels 0, 1 and 3 give 4 columns of 25% each, with the channel 2 cell left
      // blank in every row.
      int i = 0;
      for (Iterator iter = (map.keySet()).iterator(); iter.hasNext();) {
        // done makes sure the target's ID cell is written once, at the start of the row.
        boolean done = false;
        ObjTarget = (Integer)iter.next();
        TreeMap targetTreeMap = (TreeMap)map.get(ObjTarget);

        String trTitle = "white";

        if (i%2==0) {
          rowBgColor = "white";
        }
        else {
          rowBgColor = "whiteSmoke";
        }

        physicalDiskRows.append("<tr class='alignTop'>\n");
        for (channel=0; channel<maxCols; channel++) {
          String innerHTML = "";
          try {
            // A channel with no disk yields null. The ID cell is still written on the first pass,
            // and then the first getDiskStatus call throws NullPointerException, which the catch
            // turns into a blank cell.
            physicalDisk = (RaidPhysicalDisk)targetTreeMap.get(new Integer(channel));

            if (!done) {
              physicalDiskRows.append("<td class='alignRight smallValue' width='" + columnWidthBundle.getString("cw_raid_details_drives_1") + "' style='background-color: " + rowBgColor + "; padding-left:5px; padding-right: 5px;' nowrap>" + "ID " + ObjTarget.toString() + "</td>\n" +
                    "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n");
              done = true;
            }

            // Any free or unknown disk enables Create Array, and also Add Spare when the
            // controller supports hot spares; any hot spare enables Remove Spare.
            if (physicalDisk.getDiskStatus() ==  0 || physicalDisk.getDiskStatus() ==  3) { // free ,unknown
                if (raidController.canAddGlobalHotSpare()) {
                  // Enable the add option only if the controller supports add hotspare.
                  bAddSpare = false;
                }
                bCreateArray = false;
            }
            else if (physicalDisk.getDiskStatus() ==  4) { // hotspare
                bRemoveSpare = false;
            }

            // Start Rebuild is enabled by any failed disk, but only when the controller supports
            // rebuilding.
            if (raidController.canRebuild()) {
                if (physicalDisk.getDiskStatus() ==  5) { // failed
                // Enable start rebuild for failed disks when the controller supports it.
                bStartRebuild = false;
            }
          }

          // Only disks with status 5 or 7 get their own health class; every other status uses
          // health6.
          int diskHealth = 6;
          String checked = "";
          String checkBoxStr = "";

          // A checkbox appears only when inputs are enabled and the disk is either free with no
          // array (array index -1) or a hot spare. It is pre-checked if it was in the submitted
          // selection, which survives a failed action.
          if (disableInputs == false && (((0 == physicalDisk.getDiskStatus()) && (-1 == physicalDisk.getPhysicalArrayIndex()))
               || (4 == physicalDisk.getDiskStatus()) )) {
              if (selectedDevices.contains(physicalDisk.getPhysicalDiskIndex() + "")) {
                  checked = "checked";
              }

              checkBoxStr = "<input type='checkbox' name='selectedRaidDisks' value='" + physicalDisk.getPhysicalDiskIndex() + "' " + checked + " " + (permission.equals(FeaturePermission.TYPE_EDIT) ? "" : "disabled") + ">";
          }

          if (physicalDisk.getDiskStatus() == 5) { // Failed
            diskHealth = 12;
          }
          else if (physicalDisk.getDiskStatus() == 7) {
            diskHealth = 9;
          }

          String tmpInnerHTML;

          // The cell shows the status text, the array number when the disk belongs to one, the
          // capacity unless it is -1, and vendor plus model, with the checkbox in a 16-pixel right
          // column.
          tmpInnerHTML = "<table cellpadding='0' cellspacing='0' border='0' width='100%' class='smallValue'>\n" +
                          "<tr class='alignTop'>\n" +
                          "<td class='alignLeft'>\n<span class='health" + diskHealth + "'>" + physicalDisk.getDiskStatusText() + " " + (physicalDisk.getPhysicalArrayIndex() == -1 ? "" : " - " + bundle.getString("admin_raid_details_array_num") + " " + physicalDisk.getPhysicalArrayIndex() ) + "</span>"
                          + "<br>";

          if (physicalDisk.getCapacity() != -1) {
            tmpInnerHTML += LogicalDisk.getStorageDisplay(physicalDisk.getCapacity()) + "<br>";
          }
          innerHTML = tmpInnerHTML +
                            physicalDisk.getVendor() + physicalDisk.getModel() + "<br>" +
                            "</td>" +
                            "<td width='16'>" + checkBoxStr + "</td>" +
                            "</tr>" +
                            "</table>\n";
          }
          catch (NoSuchElementException ex) {
            innerHTML = "&nbsp;";
          }
          catch (NullPointerException ex) {
            innerHTML = "&nbsp;";
          }
          // Spacer cells go between channel cells but not after the last one.
          physicalDiskRows.append("<td  class='alignRight' style='width:" + (100/(maxCols)) + "%; background-color: " + rowBgColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>" + innerHTML + "</td>\n");
          if (channel != (maxCols - 1)) {
            physicalDiskRows.append("<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n");
          }
      }

      physicalDiskRows.append("</tr>\n");
      i++;
      }

      // Create RAID Set is available once any physical array exists; Delete Array becomes
      // available once any array reports canDelete.
      ArrayList vPhysicalArray = raidController.getPhysicalArrays();
      if (vPhysicalArray.size() > 0) {
        bCreateRaidSet = false;
      }

      /*Variables for the javascript*/
      scriptArrays.append("   var arrRaidStripeLabels = new Array(");
      // Stripe labels are written for indexes 11 down to 0, so label position j holds the text of
      // index 11-j.
      for (int labelIndex=11; labelIndex>-1; labelIndex--)	{
    	  if (labelIndex != 11)	{
    		  scriptArrays.append(",");
    	  }
    	  scriptArrays.append("'" + RaidLogicalDrive.getStripeSizeText( labelIndex ) + "'");
      }
      scriptArrays.append(");\n");
      ArrayList indices = new ArrayList();
      // Stripe values are written in reverse too, and indices collects the original positions
      // whose value is not -1. Example: with 12 entries, JavaScript position j maps back to index
      // 11-j, the same index whose label sits at position j.
      int stripeSizes[] = raidController.getAvailableStripeSizes();
      scriptArrays.append("   var arrRaidStripeValues = new Array(");
      //The order is reversed to match the reverse order in stripesize constants.
      for (int sizeIndex=stripeSizes.length-1; sizeIndex>-1; sizeIndex--){
    	  if (sizeIndex != (stripeSizes.length - 1))	{
    		  scriptArrays.append(",");
    	  }
    	  if (stripeSizes[sizeIndex] != -1)	{
    		  indices.add(new Integer(sizeIndex));
    	  }
    	  scriptArrays.append(stripeSizes[sizeIndex]);
      }
      scriptArrays.append(");\n");

      // raidArrayCount and the per-array capacity arrays drive populateRaidLevels; the level
      // labels cover indexes 0 to 14.
      scriptArrays.append("   var raidArrayCount = " + vPhysicalArray.size() + ";\n");
      scriptArrays.append("   var arrRaidLevelValues = new Array(raidArrayCount);\n");
      scriptArrays.append("   var arrRaidLevelLabels = new Array(");
      for (int labelIndex=0; labelIndex<15; labelIndex++)	{
    	  if (labelIndex != 0)	{
    		  scriptArrays.append(",");
    	  }
    	  scriptArrays.append("'" + RaidLogicalDrive.getRaidLevelText(labelIndex) + "'");
      }
      scriptArrays.append(");\n");

      for (int l=0; l<vPhysicalArray.size(); l++) {
        physicalArray = (RaidPhysicalArray)vPhysicalArray.get(l);

        if (physicalArray.canDelete()) {
          bDeleteArray = false;
        }

        if (l%2==0) {
          rowBgColor = "white";
        }
        else {
          rowBgColor = "whiteSmoke";
        }

        String strCache = "";
        String strCache1 = "";

        // Controller caching state 0 or 1 is fixed, shown as text with a hidden field holding the
        // value. State 2 offers a select of 0 and 1. Any other state writes no caching field at
        // all.
        if (raidController.getCachingState() == 1 || raidController.getCachingState() == 0) {
            strCache = RaidLogicalDrive.getCachingStateText(raidController.getCachingState()) +
                      "<input type='hidden' id='raidArrayCaching" + l + "' name='raidArrayCaching" + l + "' value='" + raidController.getCachingState() + "'>";
        }
        else if (raidController.getCachingState() == 2) {
            strCache = "<select id='raidArrayCaching" + l + "' name='raidArrayCaching" + l + "' class='input'>\n" +
                       "<option value='" + 0 + "'>" + bundle.getString("admin_disabled") + "\n" +
                       "<option value='" + 1 + "'>" + bundle.getString("admin_enabled") + "\n" +
                       "</select>\n";
        }

        // arrRaidLevelValues[l][j] is the free capacity for RAID level j on array l, with -1 for
        // levels the array cannot use.
        int availableCap[] = physicalArray.getAvailableCapacities();
        scriptArrays.append("   arrRaidLevelValues[" + l + "] = new Array(");

        for (int levelIndex=0; levelIndex<availableCap.length; levelIndex++)	{
        	if (levelIndex != 0)	{
        		scriptArrays.append(",");
        	}
        	scriptArrays.append(availableCap[levelIndex]);
        }
        scriptArrays.append(");\n");

        String dispStr = "";
        // With no usable stripe size, -1 is sent in a hidden field. Exactly one usable size sends
        // that index along with its label. More than one leaves an empty select for
        // populateRaidStripeSizes to fill.
        if (indices.size() == 0)	{
        	dispStr = "<input type='hidden' id='raidArrayStripe" + l + "' name='raidArrayStripe" + l + "' value='-1'>";
        }
        else if (indices.size() == 1)	{
        	dispStr = "<input type='hidden' id='raidArrayStripe" + l + "' name='raidArrayStripe" + l + "' value='" + ((Integer)indices.get(0)).intValue() + "'>" +
        			  RaidLogicalDrive.getStripeSizeText(((Integer)indices.get(0)).intValue());
        }
        else	{
        	dispStr = "<select id='raidArrayStripe" + l + "' name='raidArrayStripe" + l + "' class='input' style='width: " + columnWidthBundle.getString("cw_raid_details_arrays_7a") + ";'></select>";
        }

        // The hidden canDelete field tells populateRaidLevels whether to keep the row's radio
        // usable when no level fits, and the radio's value l is the index the array actions parse.
        // Free space and capacity start empty and are filled by setRaidFreeSpace when the page
        // script runs. Changing the level select refreshes them.
        physicalArrayRows.append("<tr class='alignTop' style=''>\n" +
                                 "<td class='alignRight scrollValue' width='" + columnWidthBundle.getString("cw_raid_details_arrays_1") + "'  style='background-color: " + rowBgColor  + "; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap><input type='hidden' id='selectedPhysicalArrayCanDelete" + l + "' name='selectedPhysicalArrayCanDelete" + l + "' value='" + physicalArray.canDelete() + "'> <input type='radio' id='selectedPhysicalArray" + l + "' name='selectedPhysicalArray' value='" + l + "'" + (permission.equals(FeaturePermission.TYPE_EDIT) ? "" : "disabled") + " > " + l + "</td>\n" +
                                 "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                                 "<td class='alignRight scrollValue' width='" + columnWidthBundle.getString("cw_raid_details_arrays_2") + "' style='background-color: " + rowBgColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>" + physicalArray.getNumPhysicalDisks() + "</td>\n" +
                                 "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                                 "<td class='alignRight scrollValue' width='" + columnWidthBundle.getString("cw_raid_details_arrays_3") + "' style='background-color: " + rowBgColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap><span id='raidArrayFreeSpace" + l + "'></span><input type='hidden' id='raidArrayFreeSpaceInput" + l + "' name='raidArrayFreeSpaceInput" + l + "' value=''></td>\n" +
                                 "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                                 "<td class='alignRight scrollValue' width='" + columnWidthBundle.getString("cw_raid_details_arrays_4") + "' style='background-color: " + rowBgColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;'><select id='raidArrayRaidLevel" + l + "' name='raidArrayRaidLevel" + l + "' class='input' onChange='setRaidFreeSpace(" + l + ", this.options[this.options.selectedIndex].value);'></select></td>\n" +
                                 "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                                 "<td class='alignRight scrollValue' width='" + columnWidthBundle.getString("cw_raid_details_arrays_5") + "' style='background-color: " + rowBgColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap><input id='raidArrayCapacity" + l + "' type='text' class='inputRight' name='raidArrayCapacity" + l + "' style='width:" + columnWidthBundle.getString("cw_raid_details_arrays_5a") + "'></td>\n" +
                                 "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                                 "<td class='alignRight scrollValue' width='" + columnWidthBundle.getString("cw_raid_details_arrays_6") + "' style='background-color: " + rowBgColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>" + strCache + "</td>\n" +
                                 "<td style='white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" +
                                 "<td class='alignRight scrollValue' width='" + columnWidthBundle.getString("cw_raid_details_arrays_7") + "' style='background-color: " + rowBgColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>" + dispStr + "</td>\n" +
                                 "</tr>\n");
      }
    }
    catch (RaidControllerLockedException e) {
        // A locked controller during the read-back appends the locked message but the page still
        // renders.
        stringErrorMsg += "<li>" + stringException;
    }
    catch (Exception e) {
      	// Any other read-back failure replaces the whole body with the unreachable-agent message
      	// and leaves out the script arrays.
      	bAgentUnreachable = true;
      	e.printStackTrace();
    }
  }

      out.write("\r\n\r\n\r\n");

      // Output an error message if necessary
      if (bAgentUnreachable) {
      
      out.write("\r\n\r\n");
      // The pattern receives the system status text wrapped in a bold span coloured by its health
      // class.
      out.print(bundleFormatter.getString(bundle.getDefaultModeString("exception_unreachable_agent_pattern"), new String[]{"<span style='font-weight: bold;' class='health" + systemStatus + "'>" + systemStatusText + "</span>"}));
      out.write("\r\n\r\n");

      // Output the HTML if there is no error
      } 
      else {
      
      out.write("\r\n\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n<tr>\r\n    <td colspan=\"3\">\r\n    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n    <tr valign=\"bottom\">\r\n        <td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\r\n        <td>\r\n            <div class='tabDown' id=\"");
      out.print("tab_");
      out.write("0\"><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/raid_controller.gif\" border=\"0\" height=\"16\" width=\"16\" align=\"absmiddle\">\r\n            &nbsp;<a href=\"javascript:selectTab(0);\">");
      out.print(bundle.getString("admin_raid_details_controller"));
      out.write("</a>\r\n            </div>\r\n        </td>\r\n        <td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\r\n        <td>\r\n            <div class='tabDown' id=\"");
      out.print("tab_");
      out.write("1\"><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/storage.gif\" border=\"0\" height=\"16\" width=\"16\" align=\"absmiddle\">\r\n            &nbsp;<a href=\"javascript:goTo('");
      out.print(contextPath);
      out.write("/details.jsp?");
      // The storage tab returns to details.jsp tab 3 for the same system, identified by serverIp
      // or guid. String.valueOf turns a null serverIp into the text null instead of passing null
      // to URLEncoder.
      out.print((!bManagedSystem) ? "serverIp=" + URLEncoder.encode(String.valueOf(serverIp), "UTF-8") : "guid=" + URLEncoder.encode(guid, "UTF-8"));
      out.write("&tabId=3');\" class=\"health");
      // The tab colour comes from the managed system's storage status, else from the Health
      // object's storage health, else from the overall system status.
      out.print((myManagedSystem != null) ? myManagedSystem.getStorageStatus() : (myHealth != null) ? myHealth.getStorageHealth() : systemStatus);
      out.write('"');
      out.write('>');
      out.print(bundle.getString("admin_details_tab_storage"));
      out.write("</a>\r\n            </div>\r\n        </td>\r\n        <td width=\"100%\"><div class=\"tabPadding\">&nbsp;</div></td>\r\n    </tr>\r\n    </table>\r\n    </td>\r\n</tr>\r\n<tr>\r\n    <td class=\"vertLine\"><img src=\"");
      out.print(contextPath);
      out.write("/images/clear.gif\"></td>\r\n    <td bgcolor=\"white\" width=\"100%\">\r\n    <div class='contentContainer'><br>\r\n    <div id=\"");
      out.print("content_");
      out.write("0\" class=\"content\">\r\n\r\n    ");

    // The error text is printed raw so the <li> items built above render as a list.
    if (!stringErrorMsg.equals("")) { 
    
      out.write("\r\n    <div style='width: 611px;'>\r\n    <fieldset class='errorMsg'>\r\n        <legend class='errorMsg'>");
      out.print(bundle.getString("admin_error_occurred"));
      out.write("</legend>\r\n        ");
      out.print(stringErrorMsg);
      out.write("\r\n    </fieldset>\r\n    </div>\r\n    ");
 } 
      out.write("\r\n\r\n    <form action=\"");
      // The form posts back to the same URI and query. The hidden realAction field starts empty,
      // onSubmit returns false, and each button passes itself to setAction, either directly or
      // after a confirm.
      out.print(escapeHtml(requestURI));
      out.write("\" method=\"post\" onSubmit=\"return false;\">\r\n    <input type='hidden' name='realAction' value=''>\r\n\r\n    <table class='details' border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n    <tr>\r\n        <td><div class='columnHeadingBlue alignLeft'>");
      out.print(bundle.getString("admin_raid_details_controller_details"));
      out.write("<br><br></div></td>\r\n        <td class='alignRight'></td>\r\n    </tr>\r\n    </table>\r\n\r\n\r\n    <table class='details' border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n    <tr>\r\n        <td class=\"systemLabel\">");
      out.print(bundle.getString("admin_raid_details_controller_model"));
      out.write(":</td>\r\n        <td>");
      out.print(model);
      out.write("</td>\r\n        <td class=\"systemLabel\">");
      out.print(bundle.getString("admin_raid_details_controller_id"));
      out.write(":</td>\r\n        <td>");
      out.print(ctrlId);
      out.write("</td>\r\n    </tr>\r\n    <tr>\r\n        <td class=\"systemLabel\">");
      out.print(bundle.getString("admin_raid_details_firmware_version"));
      out.write(":</td>\r\n        <td>");
      out.print(fwVersion);
      out.write("</td>\r\n        <td class=\"systemLabel\">");
      out.print(bundle.getString("admin_raid_details_bios_version"));
      out.write(":</td>\r\n        <td>");
      out.print(biosVersion);
      out.write("</td>\r\n    </tr>\r\n    <tr>\r\n        <td class=\"systemLabel\">");
      out.print(bundle.getString("admin_raid_details_controller_cache"));
      out.write(":</td>\r\n        <td>");
      out.print(cacheSize);
      out.write("</td>\r\n        <td class=\"systemLabel\">");
      out.print(bundle.getString("admin_raid_details_bbu_presence"));
      out.write(":</td>\r\n        <td>");
      out.print(bbuPresence);
      out.write("</td>\r\n    </tr>\r\n    <tr>\r\n        <td class=\"systemLabel\">");
      out.print(bundle.getString("admin_raid_details_num_bus"));
      out.write(":</td>\r\n        <td>");
      out.print(numChannels);
      out.write("</td>\r\n        <td class=\"systemLabel\">");
      out.print(bundle.getString("admin_raid_details_max_device_per_bus"));
      out.write(":</td>\r\n        <td>");
      out.print(devPerBus);
      out.write("</td>\r\n    </tr>\r\n    <tr>\r\n        <td colspan='4'>\r\n            <br>\r\n            <input type='submit' name='sumbitAction' value='");
      out.print(stringMute);
      out.write("' class='btn' onClick=\"setAction(this);\" ");
      // Mute and Rescan depend only on the controller's capability flags and edit permission;
      // disableInputs does not affect them.
      out.print(((bMute == false) && (permission.equals(FeaturePermission.TYPE_EDIT))) ? "" : "disabled");
      out.write("> &nbsp;\r\n            <input type='submit' name='sumbitAction' value='");
      out.print(stringRescan);
      out.write("' class='btn' onClick=\"setAction(this);\" ");
      out.print(((bRescan == false) && (permission.equals(FeaturePermission.TYPE_EDIT))) ? "" : "disabled");
      out.write(">\r\n        </td>\r\n    </tr>\r\n    </table>\r\n\r\n    <table  class='details' border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n    <tr><td class='gap'><br></td></tr>\r\n    <tr><td class='hortline'></td></tr>\r\n    <tr><td class='gap'><br></td></tr>\r\n    </table>\r\n\r\n    <div class='columnHeadingBlue alignLeft'>");
      out.print(bundle.getString("admin_raid_details_set_details"));
      out.write("<br><br></div>\r\n    <table style='border: none 1px blue;width: 610px; background-color: white;' cellpadding='0' cellspacing='0' border='0'>\r\n    <tr>\r\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_set_1"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_logical_drive"));
      out.write("</td>\r\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_set_2"));
      out.write("; ' nowrap>");
      out.print(bundle.getString("admin_raid_details_status"));
      out.write("</td>\r\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_set_3"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_raid_level"));
      out.write("</td>\r\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_set_4"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_capacity"));
      out.write("</td>\r\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_set_5"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_drives_in_set"));
      out.write("</td>\r\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_set_6"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_caching"));
      out.write("</td>\r\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_set_7"));
      out.write("'nowrap >");
      out.print(bundle.getString("admin_raid_details_stripe"));
      out.write("</td>\r\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_set_8"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_array_num"));
      out.write("</td>\r\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='16' border='0'></td>\r\n    </tr>\r\n    </table>\r\n\r\n    <div style='overflow: auto; border: solid gray 1px; height: 60px; width: 611px;'>\r\n    <table style='height: 100%; width: 593px; background-color: gray;' cellpadding='0' cellspacing='0' border='0'>\r\n    ");
      // Logical drive rows built during the read-back go here; with no controller the buffer is
      // empty and so is the table.
      out.print(logicalDriveRows);
      out.write("\r\n    </table>\r\n    </div>\r\n");

    // Disable all configuration buttons when the controller does not allow changes
    if (disableInputs) {
        // With inputs disabled, every configuration button flag is forced back to disabled,
        // overriding what the disk and array scans enabled. This runs before the first of those
        // buttons is written.
        bAddSpare = true;
        bRemoveSpare = true;
        bStartRebuild = true;
        bCreateArray = true;
        bCreateRaidSet = true;
        bDeleteArray = true;
        bDeleteRaidSet = true;
    }

      out.write("\r\n    <br>\r\n    <input type='button' value='");
      out.print(stringDeleteRaidSet);
      out.write("' class='btn' onClick=\"confirmRaidSetOperation(this);\" ");
      out.print(((bDeleteRaidSet == false) && (permission.equals(FeaturePermission.TYPE_EDIT))) ? "" : "disabled");
      out.write(">\r\n\r\n    <table class='details' border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n    <tr><td class='gap'><br></td></tr>\r\n    <tr><td class='hortline'></td></tr>\r\n    </table>\r\n    <br>\r\n\r\n    <div class='columnHeadingBlue alignLeft'>");
      out.print(bundle.getString("admin_raid_details_physical_drives"));
      out.write("<br><br></div>\r\n    <table class='details' style='border: none 1px blue;width: 610px; background-color: white;' cellpadding='0' cellspacing='0' border='0'>\r\n    <tr><td colspan='10'>");
      out.print(bundle.getString("admin_raid_details_msg_choose_drive"));
      out.write("</td></tr>\r\n    <tr>\r\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_drives_1"));
      out.write("' nowrap>&nbsp;</td>\r\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n\r\n");

    // This will not contain an "ID number" column header needed for physical disk rows
    String colHeaders = "";
    String txtColumn = "";

    // One header per channel, sized with the same 100/maxCols percentage as the grid cells. When
    // no controller was read, maxCols is still 0 and no channel headers appear.
    for ( int chan=0; chan < maxCols; chan++ ) {
            txtColumn = chan + "";
            colHeaders += ("<td class='scrollHeader alignCenter' style='width:" + (100/(maxCols)) + "%; white-space: nowrap;' nowrap>" + bundleFormatter.getString(bundle.getString("admin_raid_details_channel_pattern"), new String[]{txtColumn})+ "</td>\n" +
                    "<td style='background-color: white; white-space: nowrap;'><img src='" + contextPath + "/images/clear.gif' width='1' border='0'></td>\n" );
    }

      out.write("\r\n        ");
      out.print(colHeaders);
      out.write("\r\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='16' border='0'></td>\r\n    </tr>\r\n    </table>\r\n\r\n    <div style='overflow: auto; border: solid gray 1px; height: 120px; width: 611px;'>\r\n    <table style='height: 100%; width: 593px; background-color: gray;' cellpadding='0' cellspacing='0' border='0'>\r\n    ");
      out.print(physicalDiskRows);
      out.write("\r\n    </table>\r\n    </div>\r\n\r\n    <br>\r\n    <input type='submit' value='");
      out.print(stringCreateArray);
      out.write("' class='btn' onClick=\"setAction(this);\" ");
      // Create Array calls setAction directly, while Add Spare and Remove Spare ask for
      // confirmation first.
      out.print(((bCreateArray == false) && (permission.equals(FeaturePermission.TYPE_EDIT))) ? "" : "disabled");
      out.write("> &nbsp;\r\n    <input type='button' value='");
      out.print(stringAddSpareDrive);
      out.write("' class='btn' onClick=\"confirmOperation(this);\" ");
      out.print(((bAddSpare == false) && (permission.equals(FeaturePermission.TYPE_EDIT))) ? "" : "disabled");
      out.write("> &nbsp;\r\n    <input type='button' value='");
      out.print(stringRemoveSpareDrive);
      out.write("' class='btn' onClick=\"confirmOperation(this);\" ");
      out.print(((bRemoveSpare == false) && (permission.equals(FeaturePermission.TYPE_EDIT))) ? "" : "disabled");
      out.write("> &nbsp;\r\n\r\n");
      out.write("\r\n    <br>\r\n\r\n    <table class='details' border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n    <tr><td class='gap'><br></td></tr>\r\n    <tr><td class='hortline'></td></tr>\r\n    </table>\r\n    <br>\r\n\r\n    <div class='columnHeadingBlue alignLeft'>");
      out.print(bundle.getString("admin_raid_details_available_arrays"));
      out.write("<br><br></div>\r\n    <table style='border: none 1px blue;width: 610px; background-color: white;' cellpadding='0' cellspacing='0' border='0'>\r\n    <tr>\r\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_arrays_1"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_array_num"));
      out.write("</td>\r\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_arrays_2"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_drives_in_array"));
      out.write("</td>\r\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_arrays_3"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_free_space"));
      out.write("</td>\r\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_arrays_4"));
      out.print('\'');
      out.write('>');
      out.print(bundle.getString("admin_raid_details_raid_level"));
      out.write("</td>\r\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_arrays_5"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_capacity"));
      out.write("</td>\r\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_arrays_6"));
      out.write("' nowrap>");
      out.print(bundle.getString("admin_raid_details_caching"));
      out.write("</td>\r\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='1' border='0'></td>\r\n        <td class='scrollHeader alignRight' width='");
      out.print(columnWidthBundle.getString("cw_raid_details_arrays_7"));
      out.write("'nowrap >");
      out.print(bundle.getString("admin_raid_details_stripe"));
      out.write("</td>\r\n        <td style='background-color: white; white-space: nowrap;'><img src='");
      out.print(contextPath);
      out.write("/images/clear.gif' width='16' border='0'></td>\r\n    </tr>\r\n    </table>\r\n\r\n    <div style='overflow: auto; border: solid gray 1px; height: 60px; width: 611px;'>\r\n    <table style='height: 100%; width: 593px; background-color: gray;' cellpadding='0' cellspacing='0' border='0'>\r\n    ");
      out.print(physicalArrayRows);
      out.write("\r\n    </table>\r\n    </div>\r\n\r\n    <br>\r\n    <input type='button' value='");
      out.print(stringCreateRaidSet);
      // Create RAID Set asks for confirmation; Delete Array calls setAction directly.
      out.write("' class='btn' onClick=\"confirmRaidSetOperation(this);\" ");
      out.print(((bCreateRaidSet == false) && (permission.equals(FeaturePermission.TYPE_EDIT))) ? "" : "disabled");
      out.write(">&nbsp;\r\n    <input type='button' value='");
      out.print(stringDeleteArray);
      out.write("' class='btn' onClick=\"setAction(this);\" ");
      out.print(((bDeleteArray == false) && (permission.equals(FeaturePermission.TYPE_EDIT))) ? "" : "disabled");
      out.write(">\r\n\r\n    </form>\r\n\r\n    ");
 // After any submitted action, a line shows the escaped action label and the I18nDate value.
 if (bRealAction) { 
      out.write("\r\n    <div class=\"normalBlue alignCenter\">");
      out.print(bundle.getString("admin_msg_last_updated_via"));
      out.write(' ');
      out.print(escapeHtml(realAction));
      out.write(": <i>");
      out.print(i18nDate);
      out.write("</i></div>\r\n    ");
 } 
      out.write("\r\n\r\n    </div>\r\n    </div>\r\n    </td>\r\n    <td class=\"vertLine\"><img src=\"");
      out.print(contextPath);
      out.write("/images/clear.gif\"></td>\r\n</tr>\r\n<tr><td class=\"hortLine\" colspan=\"3\"><img src=\"");
      out.print(contextPath);
      out.write("/images/clear.gif\"></td></tr>\r\n</table>\r\n\r\n");
 } 
      out.write("\r\n\r\n<script>\r\n    updateSessionInfo();\r\n    setLoadText(\"\");\r\n\r\n");
// The arrays are declared before init and populateRaidInfo run. This script sits after the form,
// so the elements it looks up by id already exist. None of it is written when the agent is
// unreachable.
if ( !bAgentUnreachable ) {
      out.write("\r\n    ");
      out.print(scriptArrays);
      out.write("\r\n\r\n    init();\r\n    populateRaidInfo();\r\n");
}
      out.write("\r\n</script>\r\n\r\n\r\n</body>\r\n</html>\r\n");
    } catch (java.lang.Throwable t) {
      // SkipPageException ends the page quietly. For anything else, buffered output is discarded
      // if nothing has been committed, or flushed if it has, before the page context handles the
      // error.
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
      // Returns the page context to the factory on every path, including the early return after
      // the login forward.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  // Escapes text for use inside HTML content and attribute values
  private static String escapeHtml(String value) {
    // Replaces &, <, >, double and single quotes with entities so a value can go into element text
    // or a quoted attribute; null is returned as null. Example: a<b & 'c' becomes a&lt;b &amp;
    // &#39;c&#39;.
    if (value == null) {
      return null;
    }
    StringBuilder escaped = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }
}
