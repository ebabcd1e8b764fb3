/*
 * Serves a remote-management page for one managed system, chosen by the guid request parameter,
 * with tabs for firmware configuration (0), remote power control (1), CB policies (2) and KVM (3).
 * Each request checks for a logged-in session user, then looks up the system and an RMI service
 * and reads the system's firmware settings. When a realAction parameter is posted, it runs the one
 * action that matches that button label and tabId. Connections to the firmware persist between
 * requests in the HTTP session as amtRemoteControl, together with amtCbPolicies, amtkvm and a
 * one-shot kvm_msg. Each action leaves its result in local flags and error strings, which the
 * HTML-writing part reads to decide which sections, buttons and messages to emit.
 */
package org.apache.jsp;

import com.syam.amt.AmtBootSettings;
import com.syam.amt.AmtCbPolicy;
import com.syam.amt.AmtFirmware;
import com.syam.amt.AmtKvm;
import com.syam.amt.AmtPowerStatus;
import com.syam.amt.AmtRemoteCapabilities;
import com.syam.amt.AmtRemoteControl;
import com.syam.amt.SyAMAMTException;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.i18n.BundleFormatter;
import com.syam.i18n.I18nDate;
import com.syam.i18n.ModeResourceBundle;
import com.syam.smc.ManagedSystem;
import com.syam.smc.SmcServiceInterface;
import com.syam.utils.StringUtil;

import java.io.File;
import java.rmi.Naming;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

/**
 * Page servlet run by the servlet container. It calls _jspInit once and then _jspService for each
 * request, and the page reports its dependencies and imports through the three getters below.
 */
public final class amt_005fmanagement_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Maps the included login-check page to a modification time in milliseconds, and is returned
   * from getDependants so the container can tell when the include changes.
   */
  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  static {
    _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(1);
    _jspx_dependants.put("/includes/loginCheck.jsp", Long.valueOf(1424096101000L));
  }

  /**
   * The package and class import sets are filled once in the static block and handed to the
   * container through getPackageImports and getClassImports.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    _jspx_imports_packages = new java.util.HashSet<java.lang.String>();
    _jspx_imports_packages.add("com.syam.db.managedsystems");
    _jspx_imports_packages.add("com.syam.agent");
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("java.net");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("java.io");
    _jspx_imports_packages.add("com.syam.smc");
    _jspx_imports_packages.add("com.syam.amt");
    _jspx_imports_packages.add("com.syam.i18n");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_classes = new java.util.HashSet<java.lang.String>();
    _jspx_imports_classes.add("java.rmi.Naming");
    _jspx_imports_classes.add("com.syam.smc.InvalidHostnameException");
    _jspx_imports_classes.add("java.rmi.registry.LocateRegistry");
    _jspx_imports_classes.add("com.syam.smc.SmcServiceInterface");
    _jspx_imports_classes.add("java.rmi.registry.Registry");
    _jspx_imports_classes.add("com.syam.utils.Debug");
    _jspx_imports_classes.add("java.text.DateFormat");
    _jspx_imports_classes.add("com.syam.utils.StringUtil");
  }

  /**
   * Set once in _jspInit from the servlet config; the request handler below does not read it.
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
   * Runs once before the first request; it pulls the expression factory from the application's JSP
   * context and the instance manager for this servlet config.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  public void _jspDestroy() {
  }

  // Escapes request-derived text before it is written into the page
  private static String escapeHtml(String s) {
    // A null input returns null, and JspWriter.print then writes the text "null" in its place.
    if (s == null) return null;
    // Sizing the buffer to the input length covers the common case of no special characters; each
    // entity makes the builder grow. For example, "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;".
    StringBuilder sb = new StringBuilder(s.length());
    for (char c : s.toCharArray()) {
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        // CR and LF become numeric character references, so text placed inside attribute values or
        // hidden fields carries its line breaks as entities, not raw newlines.
        case '\r': sb.append("&#13;"); break;
        case '\n': sb.append("&#10;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Handles one request from start to finish. It checks the login, resolves the system, runs at
   * most one posted action, then writes the whole page. Any throwable lands in the handler at the
   * end, which clears or flushes the buffer and passes the error to the page context.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final java.lang.String _jspx_method = request.getMethod();
    // Only GET, POST and HEAD are served, except for error dispatches, which pass through with any
    // method so an error page can render.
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
      // Arguments: no error page, a session is required, an 8192-byte output buffer, and autoflush
      // on. Because of the session flag, session is non-null from here on.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

 // The condition is always true, so the login check always runs. A missing or blank username
 // attribute forwards to login.jsp, and the return stops any page output.
 if (1==1){

	// The || short-circuits, so trim() is reached only when the attribute exists.
	if (session.getAttribute("username")==null||"".equals(((String)session.getAttribute("username")).trim())) {
	    application.getRequestDispatcher("/login.jsp").forward(request,response);
	    return;
	}
}

      out.write("\r\n\r\n\r\n\r\n");

	response.setCharacterEncoding("UTF-8");
	// This must stay before the first getParameter call, because the servlet API ignores a request
	// encoding set after parameters have been parsed. Without it, non-ASCII form values such as
	// action labels would be decoded wrongly.
	request.setCharacterEncoding("UTF-8");
    
	Locale appLocale = (Locale)getServletContext().getAttribute("appLocale");
	ModeResourceBundle res = new ModeResourceBundle("com/syam/i18n/Resources", appLocale);
	ResourceBundle resColumnWidth = ResourceBundle.getBundle("com/syam/i18n/ColumnWidth", appLocale);
	BundleFormatter bf = new BundleFormatter();
	
	// These localized labels do two jobs: they are written as button and radio values in the HTML,
	// and the action dispatch compares the posted realAction to them. Changing a bundle entry
	// changes both sides together.
	String errorOccurred = res.getString("admin_error_occurred");
	String shutDownBtn = res.getString("admin_remote_management_system_state_btn_shutdown");
	String restartBtn = res.getString("admin_remote_management_system_state_btn_restart");
	String applyBtn = res.getString("admin_btn_apply");
	String closeSOLBtn = res.getString("admin_remote_management_amt_btn_close_sol");
	String connectAmtBtn = res.getString("admin_remote_management_amt_btn_connect_amt");
	String powerOnBtn = res.getString("admin_remote_management_ipmi_btn_power_on");
	String powerOffBtn = res.getString("admin_remote_management_ipmi_btn_power_off");
	String powerOnResetBtn = res.getString("admin_remote_management_ipmi_btn_power_reset");
	String powerCycleResetBtn = res.getString("admin_remote_management_amt_btn_power_cycle_reset");
	String sendCommandBtn = res.getString("admin_remote_management_amt_btn_send_command");
	String identifyBtn = res.getString("admin_remote_management_ipmi_btn_identify");
	String remoteConsoleBtn = res.getString("admin_remote_management_amt_btn_remote_console_launch");
	String downloadPolicyBtn = res.getString("admin_remote_management_amt_btn_download_pol");
	String enableBtn = res.getString("admin_btn_enable");
	String disableBtn = res.getString("admin_btn_disable");
	String deleteBtn = res.getString("managed_system_btn_delete");


	String kvm_start_btn = res.getString("admin_remote_management_amt_kvm_btn_start");
	String kvm_stop_btn = res.getString("admin_remote_management_amt_kvm_btn_stop");
	String kvm_apply_btn = res.getString("admin_remote_management_amt_kvm_btn_apply");
	String kvm_launch_btn = res.getString("admin_remote_management_amt_kvm_btn_launch");


	String cbPolicyName = res.getString("admin_remote_management_amt_label_policy_name");
	String cbState = res.getString("admin_remote_management_amt_label_state");
	String cbHandle = res.getString("admin_remote_management_ipmi_id");
	String cbPrecedence = res.getString("admin_remote_management_amt_label_precedence");
	int id = 0;

	// Printed in the "last updated via" lines of tabs 1 and 2 when an action was posted.
	I18nDate date = new I18nDate();
	//retrieving a variety of page parameters
	String contextPath = request.getContextPath();	
	// The query string is appended so every form posts back to the same URL with its query
	// parameters, such as guid. For example, /ctx/amt_management.jsp?guid=X stays the same on each
	// submit.
	String actionPage = request.getRequestURI();
	String qs = request.getQueryString();

	if(qs == null) {
	
	} else {
	actionPage = actionPage + "?" + qs;
	}
	
	String theGuid = request.getParameter("guid");
	String theIP = request.getParameter("serverIp");
	// Counts tab panels for the tabs script: it starts at 1 and gains 1 when firmware data exists
	// and another 1 when no host interface is found. Example: firmware present without a host
	// interface gives 3.
	int tabCount = 1;
	String name = "";
	
	// newPage turns true whenever a realAction parameter is present, even an empty one. Every form
	// here posts a hidden realAction, so an empty value sets newPage but matches no action branch.
	boolean newPage = false;
	String realAction = "";
	boolean useSol = false;
	if(request.getParameter("realAction") != null) {
		realAction = request.getParameter("realAction");
		newPage = true;
	}
	int tab;
	// A missing or non-numeric tabId makes parseInt throw NumberFormatException, so tab falls back
	// to 0, the configuration tab.
	try {
		tab = Integer.parseInt(request.getParameter("tabId"));
	} catch(Exception e) {
		tab = 0;
	}

	//get MS details
	ManagedSystem ms=null;
	ManagedSystemsManager msm=ManagedSystemsManager.getInstance();
	SmcServiceInterface smc=null;
	boolean msNotFound = false;
	String agentError = "";
	try {
		// The default is the standard RMI registry port. A String attribute named rmiPort in the
		// servlet context overrides it.
		String rmiPort = "1099";
		if(getServletContext().getAttribute("rmiPort")!= null) {
			rmiPort = (String)getServletContext().getAttribute("rmiPort");
		}
		// The URL leaves out the host, so the lookup goes to the RMI registry on the local
		// machine.
		smc = (SmcServiceInterface)Naming.lookup("//:" + rmiPort + "/SmcService");	
		
		// An unknown guid that comes back as null makes the next line throw NullPointerException.
		// That exception is caught below and marks the system as not found.
		ms = msm.getManagedSystem(theGuid);
		theIP=ms.getIpAddress();
		name=ms.getSystemName();
		String wolMacAddr = ms.getWOLMacAddress();

	} catch(NullPointerException ne) {
		msNotFound = true;
	} catch(Exception e) {
		// Any other failure, whether in the RMI lookup or in the system read, also counts as "not
		// found", so the page shows only the not-found message.
		System.out.println(e.getMessage());	
		e.printStackTrace();
		msNotFound = true;
	}
	
	//State data
	DateFormat dt = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, appLocale);
	// Records which tab an action left connected: -1 means none, 2 means the policy tab, and any
	// other value means the remote-control tab. The switch after the dispatch turns it into flags.
	int selectedTab = -1;

	AmtFirmware amtFirmware = null;
	AmtRemoteControl amtRemoteControl = null;
	AmtPowerStatus amtPowerStatus = null;
	AmtRemoteCapabilities amtRemoteCapabilities = null;
	AmtKvm amtkvm = null;
	ArrayList amtCbPolicies = null;

	boolean noHostInterface = false;
	boolean cbEnabled = false;
	boolean amtConnected = false;
	boolean kvmConnected = false;
	boolean amtKVMSupport = false;
	boolean isKvmPresent = true;

	//config tab
	String svrUserName = "";
	String svrPassword = "";
	String svrKvmPassword ="";
	String svrIPAddress = "0.0.0.0";
	String svrEnableMode = "";
	String svrProvision = "";
	String svrTlsState = "";
	String svrHwCrypto = "";
	String svrSol = "";
	String svrIder = "";
	String svrFWUpdate = "";
	String svrNetworkIF = "";
	String svrLinkState = "";
	String svrBIOSVersion = "";
	String[] svrModuleDescArrays = null;
	String[] svrModuleVersionArrays = null;
	String configError = "";

	//Remote control tab
	String remoteControlError = "";
	
	//SOL tab
	int solPort = 0;
	// Holds the enablesol checkbox values posted with a send-command action. A non-null value also
	// tells the error paths that a SOL session was opened and must be closed.
	String[] svrSolEnable = null;
	if(!msNotFound) {
		try {
			// Each firmware flag is turned into the fixed English words Enabled/Disabled (or
			// Up/Down) rather than bundle strings. Null string getters become "" so the form
			// fields never show a null.
			if(ms.getAmtFirmware() != null) {
				amtFirmware = ms.getAmtFirmware();
				tabCount++;
				if(!amtFirmware.foundAmt1HostInterface()) {
					noHostInterface = true;
					tabCount++;
				}
				amtKVMSupport = amtFirmware.isAmtKvmPossible();
				svrUserName = (amtFirmware.getUserName() == null) ? "" : amtFirmware.getUserName();
				svrPassword = (amtFirmware.getPassword() == null) ? "" : amtFirmware.getPassword();
				svrKvmPassword= (amtFirmware.getKvmPassword()==null) ? "" : amtFirmware.getKvmPassword();
				svrIPAddress = (amtFirmware.getIPAddress() == null) ? "" : amtFirmware.getIPAddress();
				svrEnableMode = amtFirmware.enterpriseModeEnabled() ? "Enabled" : "Disabled";
				svrTlsState = amtFirmware.tlsEnabled() ? "Enabled" : "Disabled";
				svrHwCrypto = amtFirmware.hwCryptoEnabled() ? "Enabled" : "Disabled";
				svrSol = amtFirmware.solEnabled() ? "Enabled" : "Disabled";
				svrIder = amtFirmware.iderEnabled() ? "Enabled" : "Disabled";
				svrFWUpdate = amtFirmware.fwUpdateEnabled() ? "Enabled" : "Disabled";
				svrNetworkIF = amtFirmware.networkInterfaceEnabled() ? "Enabled" : "Disabled";
				svrLinkState = amtFirmware.linkUp() ? "Up" : "Down";
				svrBIOSVersion = (amtFirmware.getBiosVersion() == null) ? "" : amtFirmware.getBiosVersion();
				svrModuleDescArrays = amtFirmware.getModuleDescriptions();
				svrModuleVersionArrays = amtFirmware.getModuleVersions();
				svrProvision = amtFirmware.getProvisioningStateString();
			}
		} catch (Exception se) {
			se.printStackTrace();
		}
	}

	//if we need to do something...
	if(newPage && !msNotFound) {
		//connect
		if(connectAmtBtn.equals(realAction) && tab == 3) {
			try {
				// If no connection is stored, the cast yields null and Finalize throws, and the
				// catch simply drops the reference. Every connect branch starts this way.
				amtRemoteControl = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
				amtRemoteControl.Finalize();
				amtRemoteControl = null;
			} catch(Exception e) {
				amtRemoteControl = null;	
			}
			try {
				amtFirmware.setUserName(svrUserName);
				amtFirmware.setPassword(svrPassword);
				amtFirmware.setIPAddress(svrIPAddress);
				amtRemoteControl = new AmtRemoteControl(amtFirmware);
				session.setAttribute("amtRemoteControl", amtRemoteControl);
				amtCbPolicies = amtRemoteControl.getCbPolicies();
				session.setAttribute("amtCbPolicies", amtCbPolicies);
				// Set only when the connection and policy fetch succeed. Together with
				// isKvmPresent, it decides whether the KVM form or just a connect button is
				// rendered.
				kvmConnected = true;
				if(!amtRemoteControl.isKvmPresent())
				{
					remoteControlError = res.getString("admin_remote_management_amt_kvm_msg_must_be_enabled");
					isKvmPresent = false;
				}
			} catch(SyAMAMTException e) {
				// The exception's errText is a bundle key. When errMsgType is 1, the message is a
				// pattern, and the action label is filled in as its argument.
				remoteControlError = res.getString(e.errText());
				if(e.errMsgType() == 1) {
					remoteControlError = BundleFormatter.getString(remoteControlError, new String[] {realAction});
				}
			} catch(Exception e) {
				// After an unexpected failure, the code waits one second and retries the policy
				// fetch once. An interrupt during the sleep escapes to the Throwable handler at
				// the end of the method.
				Thread.sleep(1000);	
				try {
					amtCbPolicies = amtRemoteControl.getCbPolicies();
					session.setAttribute("amtCbPolicies", amtCbPolicies);
					// A successful retry sets selectedTab to 2, which marks the policy tab as
					// connected.
					selectedTab = 2;
				} catch(SyAMAMTException e2) {
					remoteControlError = res.getString(e2.errText());
					if(e2.errMsgType() == 1) {
						remoteControlError = BundleFormatter.getString(remoteControlError, new String[] {realAction});
					}
				} catch(Exception e2) {
					remoteControlError = BundleFormatter.getString(res.getString("admin_remote_management_amt_msg_connection_failed_pattern"), new String[] {realAction});
					e2.printStackTrace();
				}	
			}
		} else if(kvm_apply_btn.equals(realAction)&& tab == 3) {
			kvmConnected = true;
			amtRemoteControl = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
			if(amtRemoteControl != null) {
				String kvm_password = request.getParameter("kvm_password");
				// A missing monitor becomes 0 below. connection_timeout and optin_timeout must be
				// present and numeric, because their parse failures are not caught here and reach
				// the handler at the end of the method.
				Integer monitor = (request.getParameter("monitor") == null) ? null : new Integer(request.getParameter("monitor"));
				Integer connection_timeout = new Integer(request.getParameter("connection_timeout"));
				// A checkbox posts a parameter only when ticked, so its presence alone maps to 1
				// and its absence to 0.
				Integer optin_enabled = 0;
				Integer optin_timeout = new Integer(request.getParameter("optin_timeout"));
				if(request.getParameter("optin_enabled") != null)
				{
					optin_enabled = 1;
				}
				if(kvm_password == null){
					kvm_password = "";
				}
				if(monitor == null){
					monitor = 0;
				}
				if(connection_timeout == null)
				{
					connection_timeout = 1;
				}
				// Reuses the session's AmtKvm object when one exists, so the settings changed
				// below update that object in place.
				if(session.getAttribute("amtkvm") != null)
				{
					amtkvm = (AmtKvm)session.getAttribute("amtkvm");
				}else 
				{
					if(amtkvm == null)
					{
						amtkvm = new AmtKvm();
					}
				}
				amtkvm.setFszRfbPass(kvm_password);
				amtkvm.setFnDefMonitor(monitor);
				amtkvm.setFnTcpTimeout(connection_timeout);
				amtkvm.setFnOptInTimeout(optin_timeout);
				amtkvm.setFnEnableOptIn(optin_enabled);
				// Marked not running after any settings change, and the object is stored back so
				// later start or stop actions and the render read the same instance.
				amtkvm.setRunning(false);
				session.setAttribute("amtkvm", amtkvm);
				
				if(msm != null)
				{
					// Arguments go in the same order that getAmtKvmInfo returns them in the KVM
					// section: password, monitor, opt-in flag, opt-in timeout, connection timeout,
					// all as strings.
					msm.updateAmtKvmInfo(ms, kvm_password, monitor.toString(), optin_enabled.toString(), optin_timeout.toString(), connection_timeout.toString());
				}
				boolean configKvm = false;
				try{
					configKvm = amtRemoteControl.configureKvm(amtkvm);
					
					if(configKvm)	
					{
					
					
						session.setAttribute("kvm_msg", res.getString("admin_remote_management_amt_kvm_msg_config_success"));
					}
					else 
					{
						session.setAttribute("kvm_msg", res.getString("admin_remote_management_amt_kvm_msg_config_fail"));
					}
					
				} catch(SyAMAMTException e){
					session.setAttribute("kvm_msg",res.getString("admin_remote_management_amt_kvm_msg_config_fail_dll"));
					e.printStackTrace();
				}
			} 
			else {
				session.setAttribute("kvm_msg",res.getString("admin_remote_management_amt_kvm_msg_config_fail_connection"));
			}	
			
		}else if(kvm_start_btn.equals(realAction)&& tab == 3) {
			kvmConnected = true;
			amtRemoteControl = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
			if(amtRemoteControl != null) {
				try {
					boolean success  = amtRemoteControl.startKvm();
					if(success) {
						amtkvm = (AmtKvm)session.getAttribute("amtkvm");
						session.setAttribute("amtkvm", amtkvm);
						session.setAttribute("kvm_msg", res.getString("admin_remote_management_amt_kvm_msg_start"));
					} else {
						session.setAttribute("kvm_msg",res.getString("admin_remote_management_amt_kvm_msg_start_fail"));
					}
				} catch(SyAMAMTException e) {
					session.setAttribute("kvm_msg",res.getString("admin_remote_management_amt_kvm_msg_start_fail_dll"));
					e.printStackTrace();
				}
			} else {
				session.setAttribute("kvm_msg",res.getString("admin_remote_management_amt_kvm_msg_start_fail_connection"));
			}
		} else if(kvm_stop_btn.equals(realAction) && tab == 3) {
			
			kvmConnected = true;
			amtRemoteControl = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
			if(amtRemoteControl != null) {
				try {
					boolean stopkvm = amtRemoteControl.stopKvm();
					if(stopkvm)
					{
						session.setAttribute("kvm_msg",res.getString("admin_remote_management_amt_kvm_msg_stop"));			
					}else
					{
						session.setAttribute("kvm_msg",res.getString("admin_remote_management_amt_kvm_msg_stop_fail"));
					}
				} catch(Exception e) {
					session.setAttribute("kvm_msg",res.getString("admin_remote_management_amt_kvm_msg_stop_fail_dll"));
				}
			} else {
				session.setAttribute("kvm_msg",res.getString("admin_remote_management_amt_kvm_msg_stop_fail_connection"));
			}
		} 
		else if(connectAmtBtn.equals(realAction) && tab==1) {
			try {
				amtRemoteControl = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
				amtRemoteControl.Finalize();
				amtRemoteControl = null;
			} catch(Exception e) {
				amtRemoteControl = null;	
			}
			try {
				amtFirmware.setUserName(svrUserName);
				amtFirmware.setPassword(svrPassword);
				amtFirmware.setIPAddress(svrIPAddress);
				amtRemoteControl = new AmtRemoteControl(amtFirmware);
				session.setAttribute("amtRemoteControl", amtRemoteControl);
				amtPowerStatus = amtRemoteControl.getPowerStatus();
				amtRemoteCapabilities = amtRemoteControl.getCapabilities();
				selectedTab = 1;
			} catch(SyAMAMTException e) {
				remoteControlError = res.getString(e.errText());
				if(e.errMsgType() == 1) {
					remoteControlError = BundleFormatter.getString(remoteControlError, new String[] {realAction});
				}
			} catch(Exception e) {
				Thread.sleep(1000);	
				try {
					amtPowerStatus = amtRemoteControl.getPowerStatus();
					amtRemoteCapabilities = amtRemoteControl.getCapabilities();
					selectedTab = 1;
				} catch(SyAMAMTException e2) {
					remoteControlError = res.getString(e2.errText());
					if(e2.errMsgType() == 1) {
						remoteControlError = BundleFormatter.getString(remoteControlError, new String[] {realAction});
					}
				} catch(Exception e2) {
					remoteControlError = BundleFormatter.getString(res.getString("admin_remote_management_amt_msg_connection_failed_pattern"), new String[] {realAction});
					e2.printStackTrace();
				}	
			}
		} else if(connectAmtBtn.equals(realAction) && tab == 2) {
			try {
				amtRemoteControl = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
				amtRemoteControl.Finalize();
				amtRemoteControl = null;
			} catch(Exception e) {
				amtRemoteControl = null;	
			}
			try {
				amtFirmware.setUserName(svrUserName);
				amtFirmware.setPassword(svrPassword);
				amtFirmware.setIPAddress(svrIPAddress);
				amtRemoteControl = new AmtRemoteControl(amtFirmware);
				session.setAttribute("amtRemoteControl", amtRemoteControl);
				amtCbPolicies = amtRemoteControl.getCbPolicies();
				session.setAttribute("amtCbPolicies", amtCbPolicies);
				selectedTab = 2;
			} catch(SyAMAMTException e) {
				remoteControlError = res.getString(e.errText());
				if(e.errMsgType() == 1) {
					remoteControlError = BundleFormatter.getString(remoteControlError, new String[] {realAction});
				}
			} catch(Exception e) {
				Thread.sleep(1000);	
				try {
					amtCbPolicies = amtRemoteControl.getCbPolicies();
					session.setAttribute("amtCbPolicies", amtCbPolicies);
					selectedTab = 2;
				} catch(SyAMAMTException e2) {
					remoteControlError = res.getString(e2.errText());
					if(e2.errMsgType() == 1) {
						remoteControlError = BundleFormatter.getString(remoteControlError, new String[] {realAction});
					}
				} catch(Exception e2) {
					remoteControlError = BundleFormatter.getString(res.getString("admin_remote_management_amt_msg_connection_failed_pattern"), new String[] {realAction});
					e2.printStackTrace();
				}	
			}
		} else if(powerOffBtn.equals(realAction)&& tab == 1) {
			
			selectedTab=1;
			try {
				amtRemoteControl = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
				amtRemoteControl.powerDown();
				smc.makeAmtIpmiEvent(ms.getGuid(),6);
			} catch(SyAMAMTException e) {
				remoteControlError = res.getString(e.errText());
				if(e.errMsgType() == 1) {
					remoteControlError = BundleFormatter.getString(remoteControlError, new String[] {realAction});
				}
			} catch (Exception e) {
				remoteControlError = BundleFormatter.getString(res.getString("admin_remote_management_amt_msg_connection_failed_pattern"), new String[] {realAction});
				e.printStackTrace();
			}
			// The refresh runs only when the power-off step left no error message.
			if(remoteControlError.length() == 0) {
				try {
					amtPowerStatus = amtRemoteControl.getPowerStatus();
					amtRemoteCapabilities = amtRemoteControl.getCapabilities();
				} catch(SyAMAMTException e) {
					selectedTab = -1;
					remoteControlError = res.getString(e.errText());
					if(e.errMsgType() == 1) {
						remoteControlError = BundleFormatter.getString(remoteControlError, new String[] {realAction});
					}
				} catch(Exception e) {
					Thread.sleep(1000);	
					try {
						amtPowerStatus = amtRemoteControl.getPowerStatus();
						amtRemoteCapabilities = amtRemoteControl.getCapabilities();
					} catch(SyAMAMTException e2) {
						selectedTab = -1;
						remoteControlError = res.getString(e2.errText());
						if(e2.errMsgType() == 1) {
							remoteControlError = BundleFormatter.getString(remoteControlError, new String[] {realAction});
						}
					} catch(Exception e2) {
						selectedTab = -1;
						remoteControlError += BundleFormatter.getString(res.getString("admin_remote_management_amt_msg_connection_failed_pattern"), new String[] {realAction});
						e2.printStackTrace();
					}	
				}
			} else {
				selectedTab = -1;
			}
		} else if(sendCommandBtn.equals(realAction)&& tab == 1) {
			boolean foundError = false;
			boolean ider = false;
			String bootType = "";
			// After a send, the power controls are not re-rendered. The tab shows the SOL console
			// when useSol stays true, and otherwise the connect button.
			selectedTab=-1;
			
			try {
				bootType = request.getParameter("bootType");
				if(bootType == null) {
					foundError = true;
					remoteControlError = res.getString("admin_remote_management_amt_msg_invalid_input");
				}
			} catch (Exception e) {
				foundError = true;
				remoteControlError = res.getString("admin_remote_management_amt_msg_invalid_input");
			}
			
			int specCmd = 0;
			try {
				// spccmd is the hidden field set by setSpecialCmd. A missing or blank value parses
				// to an exception and becomes 0, meaning no special command.
				specCmd = Integer.parseInt(request.getParameter("spccmd"));
			} catch (Exception e) {
				specCmd = 0;
			}

			AmtBootSettings settings = new AmtBootSettings();
			
			amtRemoteControl = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
			
			//we've gathered the data, now let's do stuff
			//first open the IDER session if enabled
			try {
				String rDevice = "";
				String rFile = "";
				
				// Device codes map to redirect slots. Floppy image (fimg) and floppy drive (fdrv)
				// use slot 1, and CD/DVD image (cimg) and CD/DVD drive (cdrv) use slot 2. A
				// non-blank image path must exist as a file on the machine running this page.
				if(request.getParameterValues("enableider") != null && !foundError) {
					ider = true;
					rDevice = request.getParameter("rDevicesel");
					if (rDevice.equals("fimg")){
						rFile = request.getParameter("floppyiso");
						if(!(rFile.trim().equals("")) && !((new File(rFile)).exists())){
							foundError = true;
							remoteControlError = res.getString("admin_remote_management_amt_msg_invalid_input");
						}
						//file image on the floppy device
						settings.setIDERedirectEnabled(true, 1);
					}else if (rDevice.equals("cimg")){
						rFile = request.getParameter("cddvdiso");
						if(!(rFile.trim().equals("")) && !((new File(rFile)).exists())){
							foundError = true;
							remoteControlError = res.getString("admin_remote_management_amt_msg_invalid_input");
						}
						//file image on the CD/DVD device
						settings.setIDERedirectEnabled(true, 2);
					}else if (rDevice.equals("fdrv")){
						rFile = request.getParameter("floppydrv");
						settings.setIDERedirectEnabled(true, 1);
					}else if (rDevice.equals("cdrv")){
						rFile = request.getParameter("cddvddrv");
						settings.setIDERedirectEnabled(true, 2);
					}
					
					// A blank value is rejected for every device kind. An unknown device code
					// leaves rFile as "" and fails here, and a missing rDevicesel throws
					// NullPointerException, which the catch below turns into invalid input with
					// IDE redirect off.
					if(rFile.trim().equals("")){
						foundError = true;
						remoteControlError = res.getString("admin_remote_management_amt_msg_invalid_input");
					}
					// The same path is passed as both the CD/DVD and the floppy device; the slot
					// chosen above decides which one is used.
					settings.setIDERedirectCdDvdDevice(rFile);
					settings.setIDERedirectFloppyDevice(rFile);
				}
			} catch (Exception e) {
				remoteControlError = res.getString("admin_remote_management_amt_msg_invalid_input");
				foundError = true;
				ider = false;
				e.printStackTrace();
			}

			//next open the SOL session if enabled	
			if(!foundError) {
				try {
					svrSolEnable = request.getParameterValues("enablesol");
					String[] solebs = request.getParameterValues("enableebs");
					if(svrSolEnable != null && !foundError) {
						useSol = true;
						boolean solEBS = false;
						// The enableebs checkbox adds its flag to SOL only together with
						// enablesol. The browser script ticks enablesol whenever enableebs is
						// ticked.
						if(solebs != null) {
							solEBS = true;
						}
						settings.setSOLEnabled(true, solEBS);
						solPort = amtRemoteControl.openSolSession();
					}
				} catch (SyAMAMTException e) {
					foundError = true;
					useSol = false;
					remoteControlError = res.getString(e.errText());
					if(e.errMsgType() == 1) {
						remoteControlError = BundleFormatter.getString(remoteControlError, new String[] {realAction});
					}
				} catch (Exception e) {
					remoteControlError = res.getString("admin_remote_management_amt_msg_cannot_create_sol_session");
					foundError = true;
					useSol = false;
					e.printStackTrace();
				}	
			}
			if(!foundError && ider) {
				try {
					amtRemoteControl.openIderSession(settings);
				} catch (SyAMAMTException e) {
					useSol = false;
					ider = false;
					foundError = true;
					remoteControlError = res.getString(e.errText());
					if(e.errMsgType() == 1) {
						remoteControlError = BundleFormatter.getString(remoteControlError, new String[] {realAction});
					}					
				} catch (Exception e) {
					remoteControlError = res.getString("admin_remote_management_amt_msg_cannot_create_ider_session");
					foundError = true;
					useSol = false;
					ider = false;
					e.printStackTrace();
				}	
				// Undoes the SOL session opened above when the IDE-redirect session fails, so no
				// SOL port is left open without a console on the page.
				if(foundError && svrSolEnable != null) {
					amtRemoteControl.closeSolSession();
				}
			}
			//next, do the requested operation
			if(!foundError) {
				try {
					// Only positive values set a special command; 0 is the "none" option written
					// first in the list.
					if(specCmd > 0) {
						settings.setSpecialCommand(specCmd);	
					}
					selectedTab=-1;
					// bootType holds the label of the chosen radio, compared against the three
					// power labels, each of which reports its own event code after the command. A
					// value that matches none sends nothing and raises no error.
					if(bootType.equals(powerOnBtn)) {
						amtRemoteControl.powerUp(settings);
						smc.makeAmtIpmiEvent(ms.getGuid(),8);
					} else if(bootType.equals(powerOnResetBtn)) {
						amtRemoteControl.reset(settings);
						smc.makeAmtIpmiEvent(ms.getGuid(),7);
					} else if(bootType.equals(powerCycleResetBtn)) {
						amtRemoteControl.powerCycleReset(settings);
						smc.makeAmtIpmiEvent(ms.getGuid(),9);
					}
				} catch (SyAMAMTException e) {
					foundError = true;
					remoteControlError = res.getString(e.errText());
					if(e.errMsgType() == 1) {
						remoteControlError = BundleFormatter.getString(remoteControlError, new String[] {realAction});
					}
				} catch(Exception e) {
					foundError = true;
					remoteControlError = BundleFormatter.getString(res.getString("admin_remote_management_amt_msg_connection_failed_pattern"), new String[] {realAction});
					e.printStackTrace();
				}
			
				// When the power command fails after SOL was opened, the SOL session is closed and
				// useSol is cleared, so the applet is not rendered.
				if(foundError) {
					useSol = false;
					ider = false;
					if(svrSolEnable != null) {
						amtRemoteControl.closeSolSession();
					}
				}
			} else {
				// Earlier checks can fail without a message, for example a bootType that passed
				// but a step that found no error text. Such failures get the generic
				// connection-failed message.
				if(remoteControlError.equals("")) {
					remoteControlError = BundleFormatter.getString(res.getString("admin_remote_management_amt_msg_connection_failed_pattern"), new String[] {realAction});
				}
			}
		} else if(closeSOLBtn.equals(realAction)&& tab == 1) {
			// Closing SOL ignores every error and clears useSol either way, so the console is
			// never shown after this action.
			amtRemoteControl = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
			useSol = false;
			selectedTab=-1;
			try {
				amtRemoteControl.closeSolSession();
			} catch(Exception e) {
				//ignored
			}
		} else if(applyBtn.equals(realAction) && tab == 0 && amtFirmware == null) {
			configError = BundleFormatter.getString(res.getString("exception_could_not_complete_operation_pattern"), new String[] {realAction});
		} else if(applyBtn.equals(realAction) && tab == 0) {
			//config page action
			svrUserName = request.getParameter("amtUserName");
			svrPassword = request.getParameter("amtPassword");
			svrIPAddress = request.getParameter("amtIp");
			
			amtFirmware.setUserName(svrUserName);
			amtFirmware.setPassword(svrPassword);
			amtFirmware.setIPAddress(svrIPAddress);
			
			//Only set the IP address as sticky if it is different from what's registered
			//with SMC
			if(ms.getIpAddress().equals(amtFirmware.getIPAddress())) {
				amtFirmware.setIPStickiness(false);	
			} else {
				amtFirmware.setIPStickiness(true);	
			}
			
			// Saves the changed firmware settings through the RMI service under the system's guid.
			smc.setAmtFirmware(ms.getGuid(), amtFirmware);
			
		} else if(downloadPolicyBtn.equals(realAction)&& tab == 2) {
			try {
				amtRemoteControl = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
				amtRemoteControl.createSyAMCbPolicies();
			} catch(SyAMAMTException e) {
				remoteControlError = res.getString(e.errText());
				if(e.errMsgType() == 1) {
					remoteControlError = BundleFormatter.getString(remoteControlError, new String[] {realAction});
				}
			} catch(Exception e) {
				remoteControlError = "An error occurred: " + e;
			}
			try {
				amtCbPolicies = amtRemoteControl.getCbPolicies();
				session.setAttribute("amtCbPolicies", amtCbPolicies);
				selectedTab=2;
			} catch(Exception e) {
				selectedTab=-1;
			}
		} else if(enableBtn.equals(realAction)&& tab == 2) {
			try {
				amtRemoteControl = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
				amtCbPolicies = (ArrayList) session.getAttribute("amtCbPolicies");
				// rb_cbpolicies is the row index written as each radio's value when the table was
				// rendered. It indexes the session list from that render, so value 1 selects the
				// second policy shown. A bad or missing index ends in the generic "An error
				// occurred" message.
				amtRemoteControl.enableCbPolicy((AmtCbPolicy)amtCbPolicies.get(Integer.valueOf(request.getParameter("rb_cbpolicies"))));
			} catch(SyAMAMTException e) {
				remoteControlError = res.getString(e.errText());
				if(e.errMsgType() == 1) {
					remoteControlError = BundleFormatter.getString(remoteControlError, new String[] {realAction});
				}
			} catch(Exception e) {
				remoteControlError = "An error occurred: " + e;
			}
			// The list is reloaded even after a failed enable so the table shows the current
			// states. A failed reload leaves selectedTab unchanged.
			try {
				amtCbPolicies = amtRemoteControl.getCbPolicies();
				session.setAttribute("amtCbPolicies", amtCbPolicies);
				selectedTab=2;
			} catch(Exception e) {
			}
		} else if(disableBtn.equals(realAction)&& tab == 2) {
			try {
				amtRemoteControl = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
				amtCbPolicies = (ArrayList) session.getAttribute("amtCbPolicies");
				amtRemoteControl.disableCbPolicy((AmtCbPolicy)amtCbPolicies.get(Integer.valueOf(request.getParameter("rb_cbpolicies"))));
			} catch(SyAMAMTException e) {
				remoteControlError = res.getString(e.errText());
				if(e.errMsgType() == 1) {
					remoteControlError = BundleFormatter.getString(remoteControlError, new String[] {realAction});
				}
			} catch(Exception e) {
				remoteControlError = "An error occurred: " + e;
			}
			try {
				amtCbPolicies = amtRemoteControl.getCbPolicies();
				session.setAttribute("amtCbPolicies", amtCbPolicies);
				selectedTab=2;
			} catch(Exception e) {
			}
		} else if(deleteBtn.equals(realAction)&& tab == 2) {
			try {
				amtRemoteControl = (AmtRemoteControl)session.getAttribute("amtRemoteControl");
				amtCbPolicies = (ArrayList) session.getAttribute("amtCbPolicies");
				amtRemoteControl.deleteCbPolicy((AmtCbPolicy)amtCbPolicies.get(Integer.valueOf(request.getParameter("rb_cbpolicies"))));
			} catch(SyAMAMTException e) {
				remoteControlError = res.getString(e.errText());
				if(e.errMsgType() == 1) {
					remoteControlError = BundleFormatter.getString(remoteControlError, new String[] {realAction});
				}
			} catch(Exception e) {
				remoteControlError = "An error occurred: " + e;
			}
			try {
				amtCbPolicies = amtRemoteControl.getCbPolicies();
				session.setAttribute("amtCbPolicies", amtCbPolicies);
				selectedTab=2;
			} catch(Exception e) {
			}
		}
	}
	//override the selected tab if we need it
	switch(selectedTab) {
		case -1:
			break;
		case 2:
			cbEnabled = true;
			break;
		default:
			amtConnected = true;
			break;	
	}
      out.write("\r\n\r\n\r\n<html>\r\n<head>\r\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\r\n    <title>");
      out.print(res.getString("admin_header_btn_remote_management"));
      out.write("</title>\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(res.getString("admin_css_file"));
      out.write("\">\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(res.getString("admin_custom_css_file"));
      out.write("\">\r\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/tabs.js'></script>\r\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/common.js'></script>\r\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/session.js'></script>\r\n    <script src='");
      out.print(contextPath);
      // The submitted tabId becomes the initially selected tab, so after a post the browser
      // reopens the same tab.
      out.write("/scripts/tab_amt_kvm.js'></script>\r\n    <script>\r\n    var initialTabId = ");
      out.print(tab);
      out.write(";\r\n\r\n    var tabPrefix = \"tab_\";\r\n    var contentPrefix = \"content_\";\r\n    var tabCount = ");
      out.print(tabCount);
      // The confirm text is a bundle pattern whose {0} is replaced in the browser with the clicked
      // button's label.
      out.write(";\r\n\r\n    function confirmOperation( formEle ) {\r\n        var msg = '");
      out.print(res.getString("admin_msg_confirm_operation_pattern"));
      // enablesol is re-enabled before submit because browsers leave disabled controls out of a
      // form post, and the send-command branch needs it. launchAmt sizes the window at 65% of the
      // screen minus 25 px, so a 1920x1080 screen gives 1223x677 at position 10,10.
      out.write("';\r\n        var rExp = /\\{0\\}/gi;\r\n        var val = formEle.value;\r\n        msg = msg.replace(rExp, val)\r\n        if( confirm(msg) ) {\r\n            try {document.getElementById(\"enablesol\").disabled = false;} catch(err) {}\r\n            setAction(formEle);\r\n        }\r\n    }\r\n    \r\n    function launchAmt(){\r\n\r\n        var screenW = screen.width;\r\n        var screenH = screen.height;\r\n\r\n        var baseX = top.window.screenLeft;\r\n        var baseY = top.window.screenTop;\r\n\r\n        baseX = 0;\r\n        baseY = 0;\r\n\r\n        var consoleX = (baseX + 10);\r\n        var consoleY = (baseY + 10);\r\n\r\n        var browserW = top.window.document.body.offsetWidth-20\r\n        var browserH = top.window.document.body.offsetHeight-20\r\n \r\n        var consoleW = 0;\r\n        var consoleH = 0;\r\n\r\n        consoleW = (screenW * 0.65) - 25;\r\n        consoleH = (screenH * 0.65) - 25;\r\n\r\n        var hostIp = \"http://");
      // jsSafeValue prepares the firmware address for its place inside a double-quoted JavaScript
      // string.
      out.print(StringUtil.jsSafeValue(svrIPAddress));
      out.write(":16992\";\r\n        //var hostIp = \"");
      out.print(contextPath);
      out.write("/remote_console.jsp?guid=");
      out.print(escapeHtml(theGuid));
      // Opens viewer.html under the context path in a 1024x768 window. The KVM host address is
      // written into the hidden field kvmHostIp further down.
      out.write("\";\r\n        var win_remote_console = window.open(hostIp,'','width='+consoleW+',height='+consoleH+',screenX='+consoleX+',screenY='+consoleY+',top='+consoleY+',scrollbars=yes,resizable=yes,menubar=no,left='+consoleX);\r\n    }\r\n\r\n    function openHtmlRemoteConsole(hostIp){\r\n\t\tvar viewerAddr = \"");
      out.print(contextPath);
      // These browser rules keep the options consistent. Ticking SOL disables the third boot
      // radio, ticking enter-BIOS also ticks SOL and unticks IDE redirect, and ticking IDE
      // redirect selects the first device radio, forces SOL on and locks it. The third radio
      // exists only when all three power capabilities are offered.
      out.write("/viewer.html\";\r\n\t\twindow.open(viewerAddr,\"\",config=\"height=768,width=1024,toolbar=no,menubar=no,scrollbars=yes,resizable=yes,location=no,directories=no,status=no\");\r\n    }\r\n    </script>\r\n\t<script language=\"javascript\">\r\n\t\t\r\n\t\tfunction solEnable(solEn) {\r\n\t\t\tif(solEn.checked) {\r\n\t\t\t\tdocument.frmRemoteControl.bootType[2].checked = false;\r\n\t\t\t\tdocument.frmRemoteControl.bootType[2].disabled = true;\r\n\t\t\t} else {\r\n\t\t\t\tif(!document.frmRemoteControl.enableider.checked) {\r\n\t\t\t\t\tdocument.frmRemoteControl.bootType[2].disabled = false;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tfunction ebsEnable(solEbs) {\t\t\t\r\n\t\t\tif(solEbs.checked) {\r\n\t\t\t\tena = document.getElementById(\"enablesol\");\r\n\t\t\t\tena.checked = true;\r\n\t\t\t\tsolEnable(ena);\r\n\t\t\t\tiderEn = document.getElementById(\"enableider\");\r\n\t\t\t\tiderEn.checked = false;\r\n\t\t\t\tiderEnable(iderEn);\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tfunction iderEnable(iderEn) {\r\n\t\t\tif(iderEn.checked) {\r\n\t\t\t\tebs = document.getElementById(\"enableebs\");\r\n\t\t\t\tebs.checked = false;\r\n\t\t\t\tsetDevRadioDisable(false);\r\n\t\t\t\tdocument.frmRemoteControl.rDevicesel[0].checked = true;\r\n");
      out.write("\t\t\t\tiderTxtEnable(4);\r\n\t\t\t\tdocument.frmRemoteControl.enablesol.checked = true;\r\n\t\t\t\tdocument.frmRemoteControl.bootType[2].checked = false;\r\n\t\t\t\tdocument.frmRemoteControl.bootType[2].disabled = true;\r\n\t\t\t\tdocument.getElementById(\"enablesol\").disabled = true;\r\n\t\t\t} else {\r\n\t\t\t\tsetDevRadioDisable(true);\r\n\t\t\t\tdocument.frmRemoteControl.floppydrv.disabled = true;\r\n\t\t\t\tdocument.frmRemoteControl.floppyiso.disabled = true;\r\n\t\t\t\tdocument.getElementById(\"floppyDropBox\").disabled = true;\r\n\t\t\t\tdocument.frmRemoteControl.cddvddrv.disabled = true;\r\n\t\t\t\tdocument.frmRemoteControl.cddvdiso.disabled = true;\r\n\t\t\t\tdocument.getElementById(\"cddvdDropBox\").disabled = true;\r\n\t\t\t\tdocument.getElementById(\"enablesol\").disabled = false;\r\n\t\t\t\tif(!document.frmRemoteControl.enablesol.checked) {\r\n\t\t\t\t\tdocument.frmRemoteControl.bootType[2].disabled = false;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\t\r\n\t\tfunction setDevRadioDisable(val) {\r\n\t\t\tdocument.frmRemoteControl.rDevicesel[0].checked = false;\r\n\t\t\tdocument.frmRemoteControl.rDevicesel[1].checked = false;\r\n\t\t\tdocument.frmRemoteControl.rDevicesel[2].checked = false;\r\n");
      // iderTxtEnable takes the code from the device radios: 1 floppy image, 2 floppy drive, 3
      // CD/DVD image, 4 CD/DVD drive. It enables only the matching input and, for images, the
      // matching file drop-down.
      out.write("\t\t\tdocument.frmRemoteControl.rDevicesel[3].checked = false;\r\n\t\t\t\r\n\t\t\tdocument.frmRemoteControl.rDevicesel[0].disabled = val;\r\n\t\t\tdocument.frmRemoteControl.rDevicesel[1].disabled = val;\r\n\t\t\tdocument.frmRemoteControl.rDevicesel[2].disabled = val;\r\n\t\t\tdocument.frmRemoteControl.rDevicesel[3].disabled = val;\r\n\t\t}\r\n\r\n\t\tfunction iderTxtEnable(val) {\r\n\t\t\tswitch(val) {\r\n\t\t\t\tcase 1:\r\n\t\t\t\t\tdocument.frmRemoteControl.floppyiso.disabled = false;\r\n\t\t\t\t\tdocument.frmRemoteControl.floppydrv.disabled = true;\r\n\t\t\t\t\tdocument.getElementById(\"floppyDropBox\").disabled = false;\r\n\t\t\t\t\t\r\n\t\t\t\t\tdocument.frmRemoteControl.cddvdiso.disabled = true;\r\n\t\t\t\t\tdocument.frmRemoteControl.cddvddrv.disabled = true;\r\n\t\t\t\t\tdocument.getElementById(\"cddvdDropBox\").disabled = true;\r\n\t\t\t\tbreak;\r\n\t\t\t\tcase 2:\r\n\t\t\t\t\tdocument.frmRemoteControl.floppyiso.disabled = true;\r\n\t\t\t\t\tdocument.frmRemoteControl.floppydrv.disabled = false;\r\n\t\t\t\t\tdocument.getElementById(\"floppyDropBox\").disabled = true;\r\n\t\t\t\t\t\r\n\t\t\t\t\tdocument.frmRemoteControl.cddvdiso.disabled = true;\r\n\t\t\t\t\tdocument.frmRemoteControl.cddvddrv.disabled = true;\r\n");
      // ena_policy and dis_policy enable the buttons that fit the selected row: enable and delete
      // for a disabled policy, disable and delete for an enabled one.
      out.write("\t\t\t\t\tdocument.getElementById(\"cddvdDropBox\").disabled = true;\r\n\t\t\t\tbreak;\r\n\t\t\t\tcase 3:\r\n\t\t\t\t\tdocument.frmRemoteControl.cddvdiso.disabled = false;\r\n\t\t\t\t\tdocument.frmRemoteControl.cddvddrv.disabled = true;\r\n\t\t\t\t\tdocument.getElementById(\"cddvdDropBox\").disabled = false;\r\n\r\n\t\t\t\t\tdocument.frmRemoteControl.floppyiso.disabled = true;\t\t\t\t\t\r\n\t\t\t\t\tdocument.frmRemoteControl.floppydrv.disabled = true;\r\n\t\t\t\t\tdocument.getElementById(\"floppyDropBox\").disabled = true;\r\n\t\t\t\tbreak;\r\n\t\t\t\tcase 4:\r\n\t\t\t\t\tdocument.frmRemoteControl.cddvdiso.disabled = true;\r\n\t\t\t\t\tdocument.frmRemoteControl.cddvddrv.disabled = false;\r\n\t\t\t\t\tdocument.getElementById(\"cddvdDropBox\").disabled = true;\r\n\t\t\t\t\t\r\n\t\t\t\t\tdocument.frmRemoteControl.floppyiso.disabled = true;\t\t\t\t\t\r\n\t\t\t\t\tdocument.frmRemoteControl.floppydrv.disabled = true;\r\n\t\t\t\t\tdocument.getElementById(\"floppyDropBox\").disabled = true;\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t\t}\r\n\t\tfunction ena_policy(val) {\r\n\t\t\tdocument.frmCB.enacb_btn.disabled = false;\r\n\t\t\tdocument.frmCB.discb_btn.disabled = true;\r\n\t\t\tdocument.frmCB.delcb_btn.disabled = false;\r\n");
      out.write("\t\t}\r\n\r\n\t\tfunction dis_policy(val) {\r\n\t\t\tdocument.frmCB.discb_btn.disabled = false;\r\n\t\t\tdocument.frmCB.enacb_btn.disabled = true;\r\n\t\t\tdocument.frmCB.delcb_btn.disabled = false;\r\n\t\t}\r\n\r\n\t\t//******** THIS SECTION IS FOR NEW DROP-DOWNS FOR IDE REDIRECTS [on the remote control tab] ********\r\n\t\t//in firefox, onmouseover event is true if mouse is over original select menu or any of it's options\r\n\t\t//in IE, onmouseover event is true only if mouse is over original select menu\r\n\t\t//this discrepency requires the slightly more sophisticated logic found below\r\n\t\tvar dropFocused = false;\t\t\t//will determine whether or not the drop-down box has focus\r\n\t\tfunction changeSize(element) {\r\n\t\t\tvar wide = '150px';\r\n\t\t\tvar small = '21px';\r\n\t\t\tif(element.style.width != wide){\r\n\t\t\t\telement.style.width = wide;\r\n\t\t\t}\r\n\t\t}\r\n\t\t\r\n\t\tfunction changeVal(element, inputId) {\r\n\t\t\tdocument.getElementById(inputId).value = element.value;\r\n\t\t}\r\n\t\t\r\n\t\tfunction shrink(element) {\r\n\t\t\tif(!dropFocused){\t\t//if drop-down box has focus, don't shrink...\r\n\t\t\t\telement.style.width = '21px';\r\n");
      out.write("\t\t\t}\r\n\t\t}\r\n\r\n\t</script>\r\n</head>\r\n");
      // An unknown system gets only the not-found message, so none of the tabs or forms below are
      // written.
      if(msNotFound) {
      out.write("\r\n\r\n<body class='alerts' onLoad='updateSessionInfo();'>\r\n");
      out.print(res.getDefaultModeString("exception_managed_system_not_found"));
      out.write("\r\n\r\n");
      } else {
      out.write("\r\n\r\n<body onLoad=\"updateSessionInfo(),init();\" class='alerts'>\r\n\r\n<div class='header' style='text-align:center;'>");
      out.print(res.getString("admin_header_btn_remote_management"));
      out.write(' ');
      out.write(':');
      out.write(' ');
      // The header shows "name (ip)" when the system has a name and only the address otherwise,
      // escaped because both come from stored system data.
      out.print(escapeHtml(!name.equals("") ? name + " (" + theIP + ")" : theIP));
      out.write("</div><br><br>\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n<tr>\r\n    <td colspan=\"3\">\r\n    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n    <tr valign=\"bottom\">\r\n        <td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\r\n        <td>\r\n            <div class='tabDown' id=\"tab_");
      out.print(0);
      out.write("\"><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/remote_management.gif\" border=\"0\" height=\"16\" width=\"16\">\r\n            &nbsp;<a href=\"javascript:selectTab(");
      out.print(0);
      out.write(");\">");
      out.print(res.getString("admin_remote_management_amt_label_amt_configuration"));
      out.write("</a>\r\n            </div>\r\n        </td>\r\n\t    <td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\r\n\t    <td>\r\n\t        <div class='tabDown' id=\"tab_");
      out.print(1);
      out.write("\"><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/remote_management.gif\" border=\"0\" height=\"16\" width=\"16\">\r\n\t        &nbsp;<a href=\"javascript:selectTab(");
      out.print(1);
      out.write(");\">");
      out.print(res.getString("admin_remote_management_amt_label_amt_remote_control"));
      out.write("</a>\r\n\t        </div>\r\n\t\t\t\r\n\t    </td>\r\n\t\t");
      // With no host interface found, only an HTML comment is written here, so no header for tab 2
      // appears even though its content panel is still written below.
      if(noHostInterface) {
      out.write("\r\n\t\t<!-- Must comment out until we figure out how to fully operate with AMT 9 and WSMAN communication and system defense -->\r\n\t\t");
      out.write("\r\n\t\t");
} 
      // The KVM tab header and its panel below appear only when the firmware reports KVM as
      // possible.
      if(amtKVMSupport) {
      out.write("\r\n\t\t<td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\r\n\t    <td>\r\n\t        <div class='tabDown' id=\"tab_");
      out.print(3);
      out.write("\"><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/remote_management.gif\" border=\"0\" height=\"16\" width=\"16\">\r\n\t        &nbsp;<a href=\"javascript:selectTab(");
      out.print(3);
      out.write(");\">");
      out.print(res.getString("admin_remote_management_amt_kvm_tab"));
      out.write("</a>\r\n\t        </div>\r\n\t\t\t\r\n\t    </td>\r\n\t    ");
} 
      out.write("\r\n        <td width=\"100%\"><div class=\"tabPadding\">&nbsp;</div></td>\r\n    </tr>\r\n    </table>\r\n    </td>\r\n</tr>\r\n<tr>\r\n    <td class=\"vertLine\"><img src=\"");
      out.print(contextPath);
      out.write("/images/clear.gif\"></td>\r\n    <td bgcolor=\"white\" width=\"100%\">\r\n    <div class='contentContainer'><br>\r\n\r\n<!-- Config Tab -->\r\n\r\n    <div id=\"content_");
      out.print(0);
      out.write("\" class=\"content\">\r\n    <form action=\"");
      out.print(escapeHtml(actionPage));
      out.write("\" name=\"frmSystemState\" method=\"post\" onSubmit=\"return false;\">\r\n    <input type='hidden' name='realAction' value=''>\r\n    <table border=\"0\" cellpadding=\"2\" cellspacing=\"0\">\r\n");
 
		if(!configError.equals("")) {
			out.println("<tr><td colspan='2' class='errorMsg'>" + errorOccurred + "<li>" + configError + "<br><br></td></tr>");
		}
		// The firmware details appear only when a host interface was found. The connection fields
		// after this block always appear.
		if(amtFirmware != null && amtFirmware.foundAmt1HostInterface()) {
      out.write("\r\n    <tr>\r\n        <td colspan=\"2\"><div class='contentHeading'>");
      out.print(res.getString("admin_remote_management_amt_label_amt_configuration"));
      out.write("<br><br></div></td>\r\n    </tr>\r\n    <tr>\r\n        <td colspan=\"1\" valign=top>\r\n            <table border=\"0\" cellpadding=\"0\" cellspacing=\"1\">\r\n\t\t\t<tr>\r\n                <td class=\"remoteLabel\">");
      out.print(res.getString("admin_remote_management_amt_label_enterprise_mode"));
      out.write(":</td>\r\n                <td class=\"remoteValue\">");
      out.print(svrEnableMode);
      out.write("</td>\r\n            </tr>\r\n\t\t\t<tr>\r\n                <td class=\"remoteLabel\">");
      out.print(res.getString("admin_remote_management_amt_label_tls"));
      out.write(":</td>\r\n                <td class=\"remoteValue\">");
      out.print(svrTlsState);
      out.write("</td>\r\n            </tr>\r\n\t\t\t<tr>\r\n                <td class=\"remoteLabel\">");
      out.print(res.getString("admin_remote_management_amt_label_hw_crypto"));
      out.write(":</td>\r\n                <td class=\"remoteValue\">");
      out.print(svrHwCrypto);
      out.write("</td>\r\n            </tr>\r\n\t\t\t<tr>\r\n                <td class=\"remoteLabel\">");
      out.print(res.getString("admin_remote_management_amt_label_provisioning_state"));
      out.write(":</td>\r\n                <td class=\"remoteValue\">");
      out.print(svrProvision);
      out.write("</td>\r\n            </tr>\r\n\t\t\t<tr>\r\n                <td class=\"remoteLabel\">");
      out.print(res.getString("admin_remote_management_amt_label_sol"));
      out.write(":</td>\r\n                <td class=\"remoteValue\">");
      out.print(svrSol);
      out.write("</td>\r\n            </tr>\r\n\t\t\t<tr>\r\n                <td class=\"remoteLabel\">");
      out.print(res.getString("admin_remote_management_amt_label_ide_redirect"));
      out.write(":</td>\r\n                <td class=\"remoteValue\">");
      out.print(svrIder);
      out.write("</td>\r\n            </tr>\r\n\t\t\t<tr>\r\n                <td class=\"remoteLabel\">");
      out.print(res.getString("admin_remote_management_amt_label_fw_update"));
      out.write(":</td>\r\n                <td class=\"remoteValue\">");
      out.print(svrFWUpdate);
      out.write("</td>\r\n            </tr>\r\n\t\t\t<tr>\r\n                <td class=\"remoteLabel\">");
      out.print(res.getString("admin_remote_management_amt_label_network_interface"));
      out.write(":</td>\r\n                <td class=\"remoteValue\">");
      out.print(svrNetworkIF);
      out.write("</td>\r\n            </tr>\r\n\t\t\t<tr>\r\n                <td class=\"remoteLabel\">");
      out.print(res.getString("admin_remote_management_amt_label_link_state"));
      out.write(":</td>\r\n                <td class=\"remoteValue\">");
      out.print(svrLinkState);
      out.write("</td>\r\n            </tr>\r\n            </table>\r\n        </td>\r\n\t\t<td valign=top>\r\n\t\t\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"1\">\r\n\t\t\t<tr>\r\n\t\t\t\t<td class=\"remoteValue\" width=70>&nbsp;</td>\r\n                <td class=\"remoteLabel\">");
      out.print(res.getString("admin_details_system_bios"));
      out.write(":</td>\r\n                <td class=\"remoteValue\">");
      out.print( svrBIOSVersion);
      out.write("</td>\r\n            </tr>\r\n\t\t\t");
      if(svrModuleDescArrays != null ) {
				// Descriptions and versions are paired by index, so the versions array must be at
				// least as long as the descriptions array. Arrays.asList(...).size() equals the
				// array length.
				int arrsize = Arrays.asList(svrModuleDescArrays).size();
				for(int im=0;im<arrsize;im++) {
				
      out.write("\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td class=\"remoteValue\" width=70>&nbsp;</td>\r\n\t\t\t\t\t<td class=\"remoteLabel\">");
      out.print( svrModuleDescArrays[im]);
      out.write(":</td>\r\n\t\t\t\t\t<td class=\"remoteValue\">");
      out.print( svrModuleVersionArrays[im]);
      out.write("</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t");

				}
			}
			
      out.write("\r\n\t\t\t</table>\r\n\t\t</td>\r\n    </tr>\r\n\t<tr><td colspan='2' class='gap2'></td></tr>\r\n    <tr><td colspan='2' class='hortLine'></td></tr>\r\n    <tr><td colspan='2' class='gap2'></td></tr>\r\n\t");
 } 
      out.write("\r\n\t<tr>\r\n\t\t<td colspan=\"2\">\r\n\t\t<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\">\r\n\t\t\t<tr>\r\n\t\t\t\t<td colspan=2 class='contentHeading'>");
      out.print(res.getString("admin_remote_management_amt_connection_title"));
      out.write("<br><br></td>\r\n\t\t\t</tr>\r\n\t\t\t<tr>\r\n                <td class=\"remoteLabel\">");
      out.print(res.getString("admin_remote_management_amt_label_hostname_ip_address"));
      out.write(":</td>\r\n                <td><input type='text' name='amtIp' value='");
      out.print(escapeHtml(svrIPAddress));
      out.write("' class='input' width=64 size=50></td>\r\n            </tr>\r\n            <tr>\r\n                <td class=\"remoteLabel\">");
      out.print(res.getString("admin_login_username"));
      out.write(":</td>\r\n                <td><input type='text' name='amtUserName' value='");
      out.print(escapeHtml(svrUserName));
      out.write("' class='input'></td>\r\n            </tr>\r\n            <tr>\r\n                <td class=\"remoteLabel\">");
      out.print(res.getString("admin_login_password"));
      out.write(":</td>\r\n                <td><input type='password' name='amtPassword' value='");
      // Prefilled with the stored firmware password, escaped for the single-quoted attribute.
      out.print(escapeHtml(svrPassword));
      out.write("' class='input'></td>\r\n            </tr>\r\n            <tr>\r\n                <td colspan='2'>\r\n                <input type=\"button\" value=\"");
      // The button's value is the apply label, which the dispatch matches with tabId 0.
      out.print(applyBtn);
      out.write("\" class=\"btn\" onClick=\"setAction(this);\">&nbsp;\r\n                <input type=\"button\" value=\"");
      out.print(remoteConsoleBtn);
      out.write("\" class=\"btn\"  onClick=\"launchAmt();\"></td>\r\n            </tr>\r\n\t\t</table>\r\n\t\t</td>\r\n\t</tr>\r\n\t\r\n    </table>\r\n    </form>\r\n    </div>\r\n\r\n<!-- Remote Control tab -->\r\n\r\n\t<div id=\"content_");
      out.print(1);
      out.write("\" class=content>\r\n\t<form action=\"");
      out.print(escapeHtml(actionPage));
      out.write("\" name=\"frmRemoteControl\" method=\"post\" onSubmit=\"return false;\">\r\n    <input type='hidden' name='realAction' value=''>\r\n    <table border=\"0\" cellpadding=\"2\" cellspacing=\"0\">\r\n\t");
 
		// Errors from any action on tabs 1 to 3 share remoteControlError, so the same message also
		// appears on the policy and KVM tabs.
		if(!remoteControlError.equals("")) {
			out.println("<tr><td colspan='2' class='errorMsg'>" + errorOccurred + "<li>" + remoteControlError + "<br><br></td></tr>");
		}
		
      out.write("\r\n    <tr>\r\n        <td colspan=\"2\"><div class='contentHeading'>");
      out.print(res.getString("admin_remote_management_amt_label_amt_remote_control"));
      out.write("<br><br></div></td>\r\n    </tr>\r\n\t");
 // The connect button shows only while neither the power controls nor a SOL console are on the
 // page.
 if(!amtConnected && !useSol) { 
      out.write("\r\n\t<tr><td>\r\n\t<input type=\"button\" value=\"");
      out.print(connectAmtBtn);
      out.write("\" class=\"btn\"  onClick=\"setAction(this);\" ");
if(amtConnected) {
out.println("DISABLED");
}
      out.write(">\r\n\t</td></tr>\t\r\n\t");
 }
      out.write('\r');
      out.write('\n');
      out.write('\t');
	if(amtConnected) { 
      out.write("\r\n    <tr>\r\n\t\t<td colspan=\"2\">\r\n\t\t<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\">\r\n\t\t<tr>\r\n\t\t\t<td class=\"remoteLabel\">");
      out.print(res.getString("admin_remote_management_amt_label_current_power_state"));
      out.write(":</td>\r\n\t\t\t<td class=\"remoteValue\">");
      // Errors while reading the power state, such as a missing status, are swallowed, and the
      // cell is left empty.
      try { out.println(amtPowerStatus.getPowerStateString()); } catch (Exception e) { }
      out.write("</td>\r\n\t\t</tr>\r\n\t\t");
 // Each power control appears only if the capabilities support it. The radio values are the same
 // labels that the send-command branch compares bootType against.
 if( amtRemoteCapabilities.supportsPowerDown() ) { 
      out.write("\r\n\t\t   <tr><td>\r\n\t\t\t<input type=\"button\" value=\"");
      out.print(powerOffBtn);
      out.write("\" class=\"btn\" onClick=\"confirmOperation(this);\">\r\n\t\t\t</td></tr>\r\n\t\t");
 }
		
      out.write("\r\n\t\t<tr><td colspan='2'><table width=100% cellpadding=0 cellspacing=5><tr><td class='hortLine'></td></tr></table></td></tr>\r\n\t\t<tr><td class='remoteValue' width=20%>\r\n\t\t");
 if( amtRemoteCapabilities.supportsPowerUp() ) { 
      out.write("\r\n\t\t\t<input type=\"radio\" name=bootType value=\"");
      out.print(powerOnBtn);
      out.write('"');
      out.write('>');
      out.print(powerOnBtn);
      out.write("<br>\t\t\r\n\t\t");
 }
		
		 if( amtRemoteCapabilities.supportsReset() ) { 
      out.write("\r\n\t\t   \t<input type=\"radio\" name=bootType value=\"");
      out.print(powerOnResetBtn);
      out.write('"');
      out.write('>');
      out.print(powerOnResetBtn);
      out.write("<br>\r\n\t\t");
 }
         
		if( amtRemoteCapabilities.supportsPowerCycleReset() ) { 
		 
      out.write("\r\n\t\t   \t<input type=\"radio\" name=bootType value=\"");
      out.print(powerCycleResetBtn);
      out.write('"');
      out.write('>');
      out.print(powerCycleResetBtn);
      out.write("<br>\r\n\t\t");
 }
		
      // Choosing any special command other than the first turns off and disables SOL, enter-BIOS
      // and IDE redirect. The option's value, the command key, is copied into the hidden spccmd
      // field that the server parses.
      out.write("\r\n\t\t\t</td>\r\n\t\t\t<td valign=top class='remoteValue' align=left>\r\n\t\t\t<input type=hidden name=spccmd id=spccmd>\r\n\t\t\t<script language=javascript>\r\n\t\t\t\tfunction setSpecialCmd(spcselect) {\r\n\t\t\t\t\tvar chksol = document.getElementById(\"enablesol\");\r\n\t\t\t\t\tvar chkider = document.getElementById(\"enableider\");\r\n\t\t\t\t\tvar chkebs = document.getElementById(\"enableebs\");\r\n\t\t\t\t\tif(spcselect.selectedIndex != 0) {\r\n\t\t\t\t\t\tchksol.checked=false;\r\n\t\t\t\t\t\tchksol.disabled=true;\r\n\t\t\t\t\t\tchkider.checked=false;\r\n\t\t\t\t\t\tiderEnable(chkider);\r\n\t\t\t\t\t\tchkider.disabled=true;\r\n\t\t\t\t\t\tchkebs.checked=false;\r\n\t\t\t\t\t\tchkebs.disabled=true;\r\n\t\t\t\t\t} else {\r\n\t\t\t\t\t\tchksol.disabled=false;\r\n\t\t\t\t\t\tchkider.disabled=false;\r\n\t\t\t\t\t\tchkebs.disabled=false;\r\n\t\t\t\t\t}\r\n\t\t\t\t\tvar spc = document.getElementById(\"spccmd\");\r\n\t\t\t\t\tspc.value = spcselect.options[spcselect.selectedIndex].value;\r\n\t\t\t\t}\r\n\t\t\t</script>\r\n\t\t\t<select size=4 width=40 name=specialcommands onChange='javascript:setSpecialCmd(this);'>\r\n\t\t\t\t");

					try {
						// Key 0 is written first as the "none" option. The other keys follow in
						// the map's iteration order, which a HashMap does not fix.
						HashMap spcs = amtRemoteCapabilities.AmtSpecialCommandSupport();
						String spccmd = (String)spcs.get(new Integer(0));
						out.println("<option value=0> " + spccmd);
						Set keys = spcs.keySet();
						for (Iterator i = keys.iterator(); i.hasNext();) {
							Integer key = (Integer) i.next();
							if(key.intValue() != 0) {
								spccmd = (String)spcs.get(key);
								out.println("<option value=" + key.toString() + "> " + spccmd);
							}
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				
      out.write("\t\t\t\t\r\n\t\t\t</select>\r\n\t\t\t\r\n\t\t</td>\r\n\t\t</tr>\r\n\t\t<tr><td colspan=2 class=\"remoteValue\"><nobr><input type=checkbox name=enablesol id=enablesol onClick=\"javascript:solEnable(this)\"> ");
      out.print(res.getString("admin_remote_management_amt_btn_launch_sol"));
      out.write(" \r\n\t\t\t<input type=checkbox name=enableebs id=enableebs onClick=\"javascript:ebsEnable(this)\"> ");
      out.print(res.getString("admin_remote_management_amt_btn_enter_bios"));
      out.write("</nobr>\r\n\t\t</td></tr>\r\n\t\t<tr><td colspan=2 class=\"remoteValue\"><input type=checkbox name=enableider id=enableider onClick=\"javascript:iderEnable(this)\"> ");
      out.print(res.getString("admin_remote_management_amt_label_enable_ider"));
      out.write("</td></tr>\r\n\t\t<tr><td class=\"remoteValue\" colspan=2>\r\n\t\t\t<table width=600>\r\n\t\t\t\t<tr><td class=\"remoteValue\">&nbsp;&nbsp;&nbsp;&nbsp;</td><td class=\"remoteValue\">\r\n\t\t\t\t<fieldset>\r\n\t\t\t\t\t<legend>");
      out.print(res.getString("admin_remote_management_amt_label_indicate_bootable"));
      out.write(":</legend>\r\n\t\t\t\t\t\r\n\t\t\t\t\t<table>\r\n\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t<td class=\"remoteValue\"><input type=radio name=\"rDevicesel\" value=\"cdrv\" DISABLED onClick=\"javascript:iderTxtEnable(4)\"> ");
      out.print(res.getString("admin_remote_management_amt_label_cddvd_device"));
      out.write(": </td><td><input name=\"cddvddrv\" MAXLENGTH=64 DISABLED></td>\r\n\t\t\t\t\t\t\t<td class=\"remoteValue\"><input type=radio name=\"rDevicesel\" value=\"cimg\" DISABLED onClick=\"javascript:iderTxtEnable(3)\"> ");
      out.print(res.getString("admin_remote_management_amt_label_image"));
      out.write(" </td><td><input type=\"text\" id=\"cddvdIsoId\" name=\"cddvdiso\" MAXLENGTH=255 DISABLED></td></tr>\r\n\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t<td class=\"remoteValue\"></td>\r\n\t\t\t\t\t\t\t<td class=\"remoteValue\"></td>\r\n\t\t\t\t\t\t\t<td class=\"remoteValue\"></td>\r\n\t\t\t\t\t\t\t<td class=\"remoteValue\">\r\n\t\t\t\t\t\t\t\t<select style=\"width:146px; *width=155px;\" id=\"cddvdDropBox\" DISABLED onChange=\"changeVal(this,'cddvdIsoId')\" >\r\n\t\t\t\t\t\t\t\t\t<option value=''></option>\r\n\t\t\t\t\t\t\t\t\t");

										File[] aContents = null;
										File root = null;
										File aFile = null;
										// The servlet-context attribute ider_path must be set. An
										// empty path writes no options, and a path that is not a
										// readable directory makes listFiles return null and only
										// logs a warning.
										String iderFolderName = getServletContext().getAttribute("ider_path").toString();
										if(!iderFolderName.equals("")){
											root = new File( iderFolderName );
											if(root != null){
												aContents = root.listFiles();
												if(aContents != null){
													for (int i=0; i<aContents.length; i++){
														aFile = aContents[i];
														if(aFile.isFile()) {
															// Each option value is the full path (folder,
															// separator, file name), which the send-command
															// branch checks with File.exists. Only regular files
															// are listed.
															out.print("<option value='" + root + File.separatorChar + aFile.getName() + "'>" + aFile.getName() + "</option>\n");
														}
													}
												}
												else
												{
													System.out.println("WARNING: ider_path in syam.properties points to invalid folder, default folder c:\\syam\\ider may also be invalid.");
												}
											}
											else
											{
												System.out.println("WARNING: ider_path in syam.properties points to invalid folder, default folder c:\\syam\\ider may also be invalid.");
											}
										}
									
      out.write("\r\n\t\t\t\t\t\t\t\t</select>\r\n\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t<td class=\"remoteValue\"><input type=radio name=\"rDevicesel\" value=\"fdrv\" DISABLED onClick=\"javascript:iderTxtEnable(2)\"> ");
      out.print(res.getString("admin_remote_management_amt_label_floppy_device"));
      out.write(": </td><td><input name=\"floppydrv\" MAXLENGTH=64 DISABLED></td>\r\n\t\t\t\t\t\t\t<td class=\"remoteValue\"><input type=radio name=\"rDevicesel\" value=\"fimg\" DISABLED onClick=\"javascript:iderTxtEnable(1)\"> ");
      out.print(res.getString("admin_remote_management_amt_label_image"));
      out.write(" </td><td><input type=\"text\" id=\"floppyIsoId\" name=\"floppyiso\" MAXLENGTH=255 DISABLED></td>\r\n\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t<td class=\"remoteValue\"></td>\r\n\t\t\t\t\t\t\t<td class=\"remoteValue\"></td>\r\n\t\t\t\t\t\t\t<td class=\"remoteValue\"></td>\r\n\t\t\t\t\t\t\t<td class=\"remoteValue\">\r\n\t\t\t\t\t\t\t\t<select style=\"width:146px; *width=155px;\" id=\"floppyDropBox\" DISABLED onChange=\"changeVal(this,'floppyIsoId')\" >\r\n\t\t\t\t\t\t\t\t\t<option value=''></option>\r\n\t\t\t\t\t\t\t\t\t");
 // The floppy drop-down reuses the listing taken for the CD/DVD drop-down, so both offer the same
 // files.
 if(!iderFolderName.equals("")){
										if(aContents != null){
											for (int i=0; i<aContents.length; i++){
												aFile = aContents[i];
												if(aFile.isFile()) {
													out.print("<option value='" + root + File.separatorChar + aFile.getName() + "'>" + aFile.getName() + "</option>\n");
												}
											}
										}
										else
										{
											System.out.println("WARNING: ider_path in syam.properties points to invalid folder, default folder c:\\syam\\ider may also be invalid.");
										}
									}
								
      out.write("\r\n\t\t\t\t\t\t\t\t</select>\r\n\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t</table>\r\n\t\t\t\t\t\r\n\t\t\t\t\t<br>\r\n\t\t\t\t</fieldset>\r\n\t\t\t\t</td></tr>\r\n\t\t\t</table>\r\n\t\t\t</td></tr>\r\n\t\t</td></tr>\r\n\t\t</table>\r\n\t\t<br>\r\n\t\t\t<input type=\"button\" class=\"btn\" value=\"");
      out.print(sendCommandBtn);
      out.write("\" onClick=\"confirmOperation(this);\">\r\n\t\t</td>\r\n\t</tr>\r\n\t");
}
	
	// The console applet connects to the SOL port opened in this request, on the host name the
	// browser used to reach this page.
	if(useSol) { 
      out.write("\r\n\t\t<tr><td>");
      out.print(res.getString("admin_remote_management_amt_label_click_sol_screen"));
      out.write("<br>\r\n\t\t</td></tr>\r\n\t\t<tr><td>\r\n\t\t<!-- setAction(this) is called twice here as a workaround for a bug where you needed to click the Close SOL button a bunch of times to get it to close.\r\n\t\t\tThe javascript method is submitting the form every time you click, but the server isn't getting the request to close the SOL session the first time you click. -->\r\n\t\t<input class=btn type=button value=\"");
      out.print(closeSOLBtn);
      out.write("\" id=\"closeAMT_SOLBtn\" onClick=\"setAction(this);setTimeout('setAction(document.getElementById(\\'closeAMT_SOLBtn\\'))',4000);\">\r\n\t\t<br>\r\n\t\t<applet CODEBASE=\".\"\r\n            ARCHIVE=\"jta26.jar\"\r\n            CODE=\"de.mud.jta.Applet\" \r\n            WIDTH=800 HEIGHT=600>\r\n            <param name=\"config\" value=\"applet.conf\">\r\n\t\t\t<param name=\"Socket.port\" value=\"");
      out.print(solPort);
      out.write("\">\r\n\t\t\t<param name=\"Socket.host\" value=\"");
      out.print(request.getServerName());
      out.write("\">\r\n\t\t</applet><br>\r\n\t\t\r\n\t\t</td></tr>\r\n\t");
}
      out.write('\r');
      out.write('\n');
      out.write('\t');
	// The "last updated" line appears only on a post from tab 1, with the escaped action label and
	// the current date.
	if(newPage && tab == 1) { 
      out.write("\r\n    <tr><td colspan='2' class='gap2'></td></tr>\r\n    <tr><td colspan=\"2\" align=\"center\" class=\"normalBlue\">");
      out.print(res.getString("admin_msg_last_updated_via"));
      out.write(' ');
      out.print(escapeHtml(realAction));
      out.write(": <i>");
      out.print(date);
      out.write("</i></td></tr>\r\n    ");
 } 
      out.write("\r\n\t\r\n\t</table>\r\n    </form>\r\n    </div>\r\n\r\n<!-- System Defense / CB tab -->\r\n\r\n\t<div id=\"content_");
      out.print(2);
      out.write("\" class=content>\r\n\t<form action=\"");
      out.print(escapeHtml(actionPage));
      out.write("\" name=\"frmCB\" method=\"post\" onSubmit=\"return false;\">\r\n\t<input type='hidden' name='realAction' value=''>\r\n    <table border=\"0\" cellpadding=\"2\" cellspacing=\"0\">\r\n\t");
 
		if(!remoteControlError.equals("")) {
			out.println("<tr><td colspan='2' class='errorMsg'>" + errorOccurred + "<li>" + remoteControlError + "<br><br></td></tr>");
		}
		
      out.write("\r\n    <tr>\r\n        <td colspan=\"2\"><div class='contentHeading'>");
      out.print(res.getString("admin_remote_management_amt_label_amt_cb"));
      out.write("<br><br></div></td>\r\n    </tr>\r\n\t");
 // cbEnabled is true only after a successful policy fetch set selectedTab to 2, so amtCbPolicies
 // is always loaded wherever the table below uses it.
 if(!cbEnabled) { 
      out.write("\r\n\t<tr><td>\r\n\t<input type=\"button\" value=\"");
      out.print(connectAmtBtn);
      out.write("\" class=\"btn\"  onClick=\"setAction(this);\">\r\n\t</td></tr>\t\r\n\t");
 }
      out.write('\r');
      out.write('\n');
      out.write('\t');
	if(cbEnabled) { 
      out.write("\r\n\t\t<tr>\r\n\t\t\t");
 if(amtCbPolicies.size() == 0) { 
      out.write("\r\n\t\t\t\t<td colspan=\"2\" class=\"remoteLabel\">\r\n\t\t\t\t");
      out.print(res.getString("admin_remote_management_amt_msg_no_policies"));
      out.write("\r\n\t\t\t");
 } else { 
      out.write("\r\n\t\t\t\t<td colspan=2>\r\n\t\t\t\t<table style='border: none 1px blue; background-color: white;' cellpadding='0' cellspacing='0'>\r\n\t\t\t\t<tr>\r\n\t\t\t\t<td width='160px' class='alignLeft' style='background-color: gray; color: white; font-size: 12px; white-space: nowrap; padding-left:5px; padding-right: 5px;'>");
      out.print(cbPolicyName);
      out.write("</td>\r\n\t\t\t\t<td style='white-space: nowrap;'><img src='/images/clear.gif' width='1' border='0'></td>\r\n\t\t\t\t<td width='160px' class='alignLeft' style='background-color: gray; color: white; font-size: 12px; white-space: nowrap; padding-left:5px; padding-right: 5px;'>");
      out.print(cbHandle);
      out.write("</td>\r\n\t\t\t\t<td style='white-space: nowrap;'><img src='/images/clear.gif' width='1' border='0'></td>\r\n\t\t\t\t<td width='160px' class='alignLeft' style='background-color: gray; color: white; font-size: 12px; white-space: nowrap; padding-left:5px; padding-right: 5px;'>");
      out.print(cbPrecedence);
      out.write("</td>\r\n\t\t\t\t<td style='white-space: nowrap;'><img src='/images/clear.gif' width='1' border='0'></td>\r\n\t\t\t\t<td width='160px' class='alignLeft' style='background-color: gray; color: white; font-size: 12px; white-space: nowrap; padding-left:5px; padding-right: 5px;'>");
      out.print(cbState);
      out.write("</td>\r\n\t\t\t\t<td style='background-color: white; white-space: nowrap;'><img src='/images/clear.gif' width='16' border='0'>\r\n\t\t\t\t</tr>\r\n\t\t\t\t</table>\r\n\t\t\t\t<div style='overflow: hidden; border: solid gray 1px;'>\r\n\t\t\t\t<table style='height: 100%; background-color: gray;' cellpadding='0' cellspacing='0'>\r\n\t\t\t\t");
 
				// Rows alternate white and whiteSmoke starting with white at index 0. Each radio's
				// value is the row index that the enable, disable and delete branches use.
				for(int i=0; i < amtCbPolicies.size(); i++) {
					String rowClass = "";
					if((i % 2) == 0) {
						rowClass = "white";
					} else {
						rowClass = "whiteSmoke";
					}					
					AmtCbPolicy policy = (AmtCbPolicy)amtCbPolicies.get(i);
					out.print("<tr><td width='160px' nowrap class='storageValue alignLeft' style='background-color: " + rowClass + "; font-size: 12px; padding-left:5px; padding-right: 5px;'><input type=radio name=rb_cbpolicies value=" + i + " onClick='");
					// An enabled policy's radio calls dis_policy, and a disabled one calls
					// ena_policy, so only the state change that makes sense becomes clickable.
					if(policy.isEnabled()) {
						out.print("javascript:dis_policy(" + i + ")");
					} else {
						out.print("javascript:ena_policy(" + i + ")");
					}
					out.println("'> " + policy.getName() + "</td>");
					out.println("<td style='white-space: nowrap;'><img src='/images/clear.gif' width='1' border='0'></td>");
					out.println("<td width='159px' nowrap class='storageValue alignLeft' style='background-color: " + rowClass + "; font-size: 12px; padding-left:5px; padding-right: 5px;'>" + policy.getHandle() + "</td>");
					out.println("<td style='white-space: nowrap;'><img src='/images/clear.gif' width='1' border='0'></td>");
					out.println("<td width='160px' nowrap class='storageValue alignLeft' style='background-color: " + rowClass + "; font-size: 12px; padding-left:5px; padding-right: 5px;'>" + policy.getPrecedence() + "</td>");
					out.println("<td style='white-space: nowrap;'><img src='/images/clear.gif' width='1' border='0'></td>");
					out.println("<td width='159px' nowrap class='storageValue alignLeft' style='background-color: " + rowClass + "; font-size: 12px; padding-left:5px; padding-right: 5px;'>" + policy.getStateStr() + "</td>");
					out.println("</tr>");
				}
			
      out.write("\r\n\t\t\t\t</table>\r\n\t\t\t\t</div>\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t\t");
 // The three policy buttons start disabled and are enabled by the row radios.
 if(amtCbPolicies.size() > 0) { 
      out.write("\r\n\t\t\t<tr><td colspan=2 align=left><input class=btn type=button name=enacb_btn value=\"");
      out.print(enableBtn);
      out.write("\" onClick=\"confirmOperation(this);\" DISABLED>&nbsp;\r\n\t\t\t<input class=btn type=button name=discb_btn value=\"");
      out.print(disableBtn);
      out.write("\" onClick=\"confirmOperation(this);\" DISABLED>&nbsp;\r\n\t\t\t<input class=btn type=button name=delcb_btn value=\"");
      out.print(deleteBtn);
      out.write("\" onClick=\"confirmOperation(this);\" DISABLED></td>\r\n\t\t\t</tr>\r\n\t\t");
 }
		
			// The download button appears only when no cached policy name contains either marker
			// substring, "amt-" or the other one, compared in lowercase. A name like "AMT-Default"
			// counts as found. A missing session list throws, is caught, and leaves the button
			// visible.
			boolean foundSyAMPolicy = false;
			try {
				ArrayList tempCbPol = (ArrayList)session.getAttribute("amtCbPolicies");
				for(int w=0;w < tempCbPol.size();w++) {
					AmtCbPolicy policy = (AmtCbPolicy)tempCbPol.get(w);
					if(policy.getName().toLowerCase().indexOf("syam") > -1) { 
						foundSyAMPolicy = true;
						break;
					}
					else if(policy.getName().toLowerCase().indexOf("amt-") > -1) { 
						foundSyAMPolicy = true;
						break;
					}
				}
			} catch(Exception ee) {
				foundSyAMPolicy = false;	
			}
			
			if(!foundSyAMPolicy) { 
				out.print("<tr><td><br><br><input type=button class=btn value='" + downloadPolicyBtn + "' onClick='setAction(this);'></td></tr>");
			}
		}
      out.write('\r');
      out.write('\n');
      out.write('\t');
	if(newPage && tab == 2) { 
      out.write("\r\n    <tr><td colspan='2' class='gap2'></td></tr>\r\n    <tr><td colspan=\"2\" align=\"center\" class=\"normalBlue\">");
      out.print(res.getString("admin_msg_last_updated_via"));
      out.write(' ');
      out.print(escapeHtml(realAction));
      out.write(": <i>");
      out.print(date);
      out.write("</i></td></tr>\r\n    ");
 } 
      out.write("\r\n\t</table>\r\n\t</form>\r\n    </div>\r\n\r\n\t");
	// amtRemoteControl is non-null here only when this request's action loaded or created it. On a
	// plain view, the status stays unknown and the start, stop and launch buttons stay disabled.
	if(amtKVMSupport) { 
		String kvm_pwd = "";
		Integer monitor = 0;
		Integer connection_timeout = -1;
		Integer optin_timeout = -1;
		Integer optin_enabled = 0;
		String startDisabled = "disabled";
		String stopDisabled = "disabled";	
		String launchDisabled = "disabled";
		String kvmstatus = res.getString("admin_remote_management_amt_kvm_form_status_unknown");
		String kvmmessage = "";	
		AmtKvm kvm = null;
		if(amtRemoteControl != null)
		{
			if(amtRemoteControl.isKvmRunning())
			{
				startDisabled = "disabled";
				stopDisabled = "";
				launchDisabled = "";
				kvmstatus = res.getString("admin_remote_management_amt_kvm_form_status_running");
			}else
			{
				startDisabled = "";
				stopDisabled = "disabled";
				launchDisabled = "disabled";
				kvmstatus = res.getString("admin_remote_management_amt_kvm_form_status_not_running");
			}	
		}	
		
		// Values from the session AmtKvm are replaced below by the database values whenever the
		// system is known.
		if(session.getAttribute("amtkvm") != null)
		{
			kvm = (AmtKvm)session.getAttribute("amtkvm");
			String kvmpwd = kvm.getFszRfbPass();
			monitor = kvm.getFnDefMonitor();
			connection_timeout = kvm.getFnTcpTimeout();
			optin_timeout = kvm.getFnOptInTimeout();
			optin_enabled = kvm.getFnEnableOptIn();
			kvm_pwd = "";
		}
		// kvm_msg is removed after reading, so each message appears on exactly one render.
		if(session.getAttribute("kvm_msg") != null)
		{
			kvmmessage = (String)session.getAttribute("kvm_msg");
			session.removeAttribute("kvm_msg");
		}
		
		
      out.write("\r\n\t<div id=\"content_");
      out.print(3);
      out.write("\" class=content>\r\n\t    <div class='contentHeading'>\r\n\t    \t");
 
			if(!remoteControlError.equals("")) {
				out.println("<label style='color: red'>" + errorOccurred + "<li style='color: red; font-size: 10px'>" + remoteControlError + "</li></label><br>");
			}
		
      out.write("\r\n\t    \t");
      out.print(res.getString("admin_remote_management_amt_kvm_tab"));
      out.write("<br><br>\r\n\t    </div>\r\n\t\t<form action=\"");
      out.print(escapeHtml(actionPage));
      out.write("\" name=\"frmAmtKvm\" id=\"frm_amtkvm\" method=\"post\" onSubmit=\"return false;\">\r\n\t\t\t<input type='hidden' name='realAction' value=''>\r\n\t\t\t\r\n\t\t\t");

			if(msm != null && ms != null)
			{	
				// The array order matches the arguments of updateAmtKvmInfo: password, monitor,
				// opt-in flag, opt-in timeout, connection timeout.
				Object[] args = msm.getAmtKvmInfo(ms);
				svrKvmPassword = (String)args[0];
				monitor = ((Integer)args[1]).intValue();
				optin_enabled = ((Integer)args[2]).intValue();
				optin_timeout = ((Integer)args[3]).intValue();
				connection_timeout = ((Integer)args[4]).intValue();
			}
			
			// The full KVM form appears only after a KVM-tab action set kvmConnected and the
			// connection reported KVM present; otherwise only a connect button is shown.
			if(kvmConnected && isKvmPresent){
			
      out.write("\r\n\r\n\t\t\t<label class=\"remoteLabel\">");
      out.print( res.getString("admin_remote_management_amt_kvm_form_opt_in") );
      out.write("</label> <input type=\"checkbox\" name=\"optin_enabled\" value=\"true\" ");
if(optin_enabled == 1){out.print("CHECKED");}
      out.write("><br>\r\n\t\t\t<label class=\"remoteLabel\">");
      out.print( res.getString("admin_remote_management_amt_kvm_form_opt_in_timeout") );
      out.write("</label>\r\n\t\t\t<select name=\"optin_timeout\">\r\n\t\t\t\t<option value=\"60\" ");
// The Integer values unbox for these comparisons. A stored value outside the listed options
// selects none, and the browser then shows the first option.
if(optin_timeout == 60){out.print("SELECTED");}
      out.write(">60</option>\r\n\t\t\t\t<option value=\"120\" ");
if(optin_timeout == 120){out.print("SELECTED");}
      out.write(">120</option>\r\n\t\t\t\t<option value=\"180\" ");
if(optin_timeout == 180){out.print("SELECTED");}
      out.write(">180</option>\r\n\t\t\t\t<option value=\"240\" ");
if(optin_timeout == 240){out.print("SELECTED");}
      out.write(">240</option>\r\n\t\t\t</select><br>\r\n\t\t\t<label class=\"remoteLabel\">");
      out.print( res.getString("admin_remote_management_amt_kvm_form_password") );
      out.write("</label> <input name=\"kvm_password\" id=\"kvm_password\" value=\"");
      out.print( escapeHtml(svrKvmPassword) );
      out.write("\" type=\"password\" maxlength=\"8\">\r\n\t\t\t<label class=\"amtkvm_disabled remoteLabel\">");
      out.print( res.getString("admin_remote_management_amt_kvm_form_monitor_zero") );
      out.write("</label> <input type=\"radio\" name=\"monitor\" value=\"0\" ");
if(monitor == 0){out.print("CHECKED");}
      out.write(">\r\n\t\t\t<label class=\"amtkvm_disabled remoteLabel\">");
      out.print( res.getString("admin_remote_management_amt_kvm_form_monitor_one") );
      out.write("</label> <input type=\"radio\" name=\"monitor\" value=\"1\" ");
if(monitor == 1){out.print("CHECKED");}
      out.write("><br>\r\n\t\t\t<label class=\"amtkvm_disabled remoteLabel\">");
      out.print( res.getString("admin_remote_management_amt_kvm_form_connection_timeout") );
      out.write("</label>\r\n\t\t\t<select name=\"connection_timeout\">\r\n\t\t\t\t<option value=\"5\" ");
if(connection_timeout == 5){out.print("SELECTED");}
      out.write(">5 </option>\r\n\t\t\t\t<option value=\"10\" ");
if(connection_timeout == 10){out.print("SELECTED");}
      out.write(">10 </option>\r\n\t\t\t\t<option value=\"15\" ");
if(connection_timeout == 15){out.print("SELECTED");}
      out.write(">15 </option>\r\n\t\t\t\t<option value=\"20\" ");
if(connection_timeout == 20){out.print("SELECTED");}
      out.write(">20 </option>\r\n\t\t\t\t<option value=\"25\" ");
if(connection_timeout == 25){out.print("SELECTED");}
      // The apply button posts only when validate_kvm_pwd returns true.
      out.write(">25 </option>\r\n\t\t\t</select><br>\r\n\t\t\t<input type=\"button\" class=\"btn\" onClick=\"if(validate_kvm_pwd()){setAction(this)}\" value=\"");
      out.print(kvm_apply_btn);
      out.write("\"><br><br>\r\n\t\t\t\r\n\t\t\t<div id=\"disabled_section\">\r\n\t\t\t\t<input type=\"button\" class=\"btn\" value=\"");
      out.print(kvm_start_btn);
      out.write("\" onClick=\"setAction(this)\" ");
      out.print(startDisabled);
      out.write(">\r\n\t\t\t\t<input type=\"button\" class=\"btn\" value=\"");
      out.print(kvm_stop_btn);
      out.write("\" onClick=\"setAction(this)\" ");
      out.print(stopDisabled);
      out.write(">\r\n\t\t\t\t<input type=\"button\" class=\"btn\" value=\"");
      out.print(kvm_launch_btn);
      out.write("\" onClick=\"openHtmlRemoteConsole('");
      // The address is escaped twice: for the JavaScript string literal first, then for the
      // double-quoted onClick attribute that contains it.
      out.print(escapeHtml(StringUtil.jsSafeValue(svrIPAddress)));
      out.write("');\" ");
      out.print(launchDisabled);
      out.write("><br><br>\r\n\t\t\t\t<input type=\"hidden\" id=\"kvmHostIp\" value=\"");
      out.print(escapeHtml(svrIPAddress));
      out.write("\">\r\n\t\t\t\t<label>KVM Status: ");
      out.print(kvmstatus);
      out.write("</label><br><br>\r\n\t\t\t\t<label style=\"color: red\">");
      out.print(kvmmessage);
      out.write("</label>\r\n\t\t\t</div>\r\n\t\t\t");

			}else
			{	
			
      out.write("\r\n\t\t\t\t<input type=\"button\" value=\"");
      out.print(connectAmtBtn);
      out.write("\" class=\"btn\"  onClick=\"setAction(this);\">\r\n\t\t\t");
}
			
      out.write("\r\n\t\t</form>\r\n\t</div>\r\n\t");
}
	
      out.write("\r\n    </td>\r\n    <td class=\"vertLine\"><img src=\"");
      out.print(contextPath);
      out.write("/images/clear.gif\"></td>\r\n</tr>\r\n<td class=\"hortLine\" colspan=\"3\"><img src=\"images/clear.gif\"></td>\r\n</table>\r\n\r\n");
 } 
      out.write("\r\n\r\n</body>\r\n</html>");
    } catch (java.lang.Throwable t) {
      // SkipPageException ends the page quietly. For other throwables, a committed response is
      // flushed, an uncommitted buffer is cleared, and the error goes to the page context, or is
      // wrapped in a ServletException if none exists.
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
      // Always returns the page context to the factory, including after a forward to login or an
      // error.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
