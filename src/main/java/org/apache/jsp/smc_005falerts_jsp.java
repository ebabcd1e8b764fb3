/*
 * Serves a page that shows and edits an alert matrix held by a remote RMI service. For each event
 * category the matrix records which of two email addresses, two SMS targets and SNMP get notified;
 * it also holds the mail and SNMP settings. Each request first passes a session login check and a
 * per-user permission lookup. A post whose realAction equals the localized Test or Apply label
 * either fires a test notification or copies the checkboxes into the matrix through
 * formPostToEventCat, validates the emails, and saves only when no error was collected. The matrix
 * is then read again and rendered, with makeEventMatrixTableRow emitting checkbox names that
 * formPostToEventCat reads back.
 */
package org.apache.jsp;

import com.syam.i18n.BundleFormatter;
import com.syam.i18n.I18nDate;
import com.syam.i18n.ModeResourceBundle;
import com.syam.smc.ProductMode;
import com.syam.smc.SmcAlertMatrix;
import com.syam.smc.SmcServiceInterface;
import com.syam.smc.event.EventCategory;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;
import com.syam.utils.StringUtil;

import java.rmi.Naming;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

/**
 * Page for viewing and editing the SMC alert matrix.
 *   Changes are saved through the RMI service:
 *       ssi.setAlertMatrix(matrix)
 */
public final class smc_005falerts_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  /**
   * Reads five checkbox parameters named prefix plus Email1, Sms1, Email2, Sms2 and Snmp, and
   * writes them into ec, which it mutates and returns. A flag is set when its parameter is present
   * at all, whatever its value, because browsers omit unchecked boxes from a post. Example: prefix
   * "storage" with only storageEmail1 posted sets mail1 true and the other four false.
   */
  private EventCategory formPostToEventCat(String prefix, EventCategory ec, HttpServletRequest request){
    boolean mail1      = (request.getParameter(prefix + "Email1") != null);
    boolean shortMail1 = (request.getParameter(prefix + "Sms1")   != null);
    boolean mail2      = (request.getParameter(prefix + "Email2") != null);
    boolean shortMail2 = (request.getParameter(prefix + "Sms2")   != null);
    // The form renders no Snmp checkbox for the "pet" and "server" prefixes, so a post from this
    // page sets snmp false for those categories.
    boolean snmp       = (request.getParameter(prefix + "Snmp")   != null);
    
    // ec is changed in place, so the caller's matrix object already carries these values before
    // the setter it passes the result to runs.
    ec.setMail1(mail1);
    ec.setMail2(mail2);
    ec.setShortMail1(shortMail1);
    ec.setShortMail2(shortMail2);
    ec.setSnmp(snmp);
	
    return ec;
  }

  /**
   * Builds the HTML for one event category as three rows: a row with the icon and title and four
   * checkboxes pre-checked from ec, an optional error row, and a separator row. The input names
   * must stay identical to those formPostToEventCat reads for the same prefix. If they differ,
   * Apply would silently turn that channel off.
   */
  private String makeEventMatrixTableRow(String iconPath, String prefix, EventCategory ec, String title, boolean showErrorMsg, String errorMsg){
  	String html =                    "<tr>\n";
    html = html + "\t<td class='columnHeading'>";
    html = html + "\t\t<table border='0'>";
    html = html + "\t\t<tr class='alignMiddle'>";
    
    // The icon sits in its own nested table beside the title so the two align vertically inside
    // the first cell.
    html = html + "\t\t\t<td><img src='"+iconPath+"' border='0' width='20' height='20' align='absmiddle'>&nbsp;</td>";
    
    html = html + "\t\t\t<td class='columnHeading'>"+title+"</td>";
    html = html + "\t\t</tr>";
    
    html = html + "\t\t</table>";
    html = html + "\t</td>\n";
    
    // Each box posts the value 'true', but only the parameter's presence is read back.
    html = html + "\t<td align='center'><input type='checkbox' name='"+prefix+"Email1' value='true'"+ (ec.isMail1()?" checked":"") +"></td>\n";
    html = html + "\t<td align='center'><input type='checkbox' name='"+prefix+"Sms1' value='true'"  + (ec.isShortMail1()?" checked":"") +"></td>\n";
    html = html + "\t<td align='center'><input type='checkbox' name='"+prefix+"Email2' value='true'" + (ec.isMail2()?" checked":"") +"></td>\n";
    html = html + "\t<td align='center'><input type='checkbox' name='"+prefix+"Sms2' value='true'"   + (ec.isShortMail2()?" checked":"") +"></td>\n";

    // PET and server-absent events have no SNMP option
    if( prefix.compareToIgnoreCase("pet") ==0 || prefix.compareToIgnoreCase("server")==0 ){
    	// The empty cell keeps the row's column count aligned with the six-column header when
    	// there is no SNMP choice.
    	html = html + "\t<td></td>";
    }else{
    	html = html + "\t<td align='center'><input type='checkbox' name='"+prefix+"Snmp' value='true'" + (ec.isSnmp()?" checked":"") +"></td>\n";
    }

    html = html + "</tr>\n";
    
    // The caller turns this on only for the pet row, when the service reports its pet thread is
    // not alive. The error text then spans the full table width under that category.
    if(showErrorMsg){
    	html = html + "<tr><td colspan='8' class='errorMsg'>"+errorMsg+"</font></td>";
        html = html + "</tr>";
    }

    // The separator spans eight columns, wider than the six data columns, so it always reaches
    // across the table.
    html = html + "<tr>"
            	+ "\t<td colspan='8' class='hortLine'></td>"
            	+ "</tr>\n";

    return html;
  }
  /**
   * Convenience form for categories that never show an error row.
   */
  private String makeEventMatrixTableRow(String iconPath, String prefix, EventCategory ec, String title){
  	return makeEventMatrixTableRow(iconPath, prefix, ec, title, false, null);
  }

  /**
   * Shared factory that hands out and reclaims the per-request page context used in _jspService.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Maps the login-check include to a recorded value so the container can tell when that included
   * file changed.
   */
  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  /**
   * Package and class imports reported through getPackageImports and getClassImports.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    // Sized for the single included file.
    _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(1);
    _jspx_dependants.put("/includes/loginCheck.jsp", Long.valueOf(1424096101000L));
    _jspx_imports_packages = new java.util.HashSet<>();
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("com.syam.smc");
    _jspx_imports_packages.add("com.syam.i18n");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_packages.add("com.syam.smc.event");
    _jspx_imports_classes = new java.util.HashSet<>();
    _jspx_imports_classes.add("java.rmi.Naming");
    _jspx_imports_classes.add("com.syam.smc.SmcServiceInterface");
    _jspx_imports_classes.add("com.syam.usercontrol.FeaturePermission");
    _jspx_imports_classes.add("com.syam.usercontrol.UserControlDAO");
    _jspx_imports_classes.add("com.syam.utils.StringUtil");
  }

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
   * Runs once per servlet instance, before any request is served.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  public void _jspDestroy() {
  }

  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
      throws java.io.IOException, javax.servlet.ServletException {

    // Any method other than GET, POST or HEAD gets a 405, except error dispatches, which must
    // render whatever method triggered them.
    final java.lang.String _jspx_method = request.getMethod();
    if (!"GET".equals(_jspx_method) && !"POST".equals(_jspx_method) && !"HEAD".equals(_jspx_method)
        && !javax.servlet.DispatcherType.ERROR.equals(request.getDispatcherType())) {
      response.sendError(javax.servlet.http.HttpServletResponse.SC_METHOD_NOT_ALLOWED, "JSPs only permit GET POST or HEAD");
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
      // Requests a session (the true argument) with an 8 KB autoflushing buffer. The session
      // obtained below is therefore non-null when the login check reads it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


	// Permission key under which this page is looked up for the current user.
	String menu="menu_central_alt";
		
	// A missing or whitespace-only username sends the user to the login page. The return stops
	// rendering, and the finally block still releases the page context.
	if ((session.getAttribute("username") == null) || ( "".equals(((String) session.getAttribute("username")).trim()))){
		application.getRequestDispatcher("/login.jsp").forward(request, response); 
		return;
	}
   


      out.write("\r\n\r\n\r\n\r\n\r\n");


	boolean viewOnly=false;

	
  	String username = (String) session.getAttribute("username");
  	// No-access forwards away, view-only sets viewOnly, and any other permission value gives full
  	// edit rights.
  	String permission=UserControlDAO.getInstance().getPermission(menu,username);
  	
  	if(permission.equals( FeaturePermission.TYPE_NOACCESS)){
  		pageContext.forward("no_permission.jsp");
  		return;
  	}else if(permission.equals( FeaturePermission.TYPE_VIEW)){
  		viewOnly=true;
  	}

// The request encoding must be set before the first getParameter call, at the realAction check
// below, or parameters would already be decoded with the default charset.
response.setCharacterEncoding("UTF-8");
request.setCharacterEncoding("UTF-8");

	Locale appLocale = (Locale)application.getAttribute("appLocale");
	// Strings come from a bundle in the application-wide locale, not the browser's locale.
	ModeResourceBundle bundle = new ModeResourceBundle( "com/syam/i18n/Resources", appLocale );

// TEST_ALERTS and APPLY serve both as button labels and as the values realAction is compared
// against. A post is acted on only if it carries exactly the label rendered in the current locale.
final String ERR_MSG = bundle.getString("admin_error_occurred");
final String TEST_ALERTS = bundle.getString("admin_sml_alerts_btn_test_notifications");
final String APPLY = bundle.getString("admin_btn_apply");

String errorMsg = "";
I18nDate date = new I18nDate();

// The context path prefixes every stylesheet, script and image URL. The request URI with its query
// string becomes the form action, so a post returns to the same address.
String path = request.getContextPath();
String uri = request.getRequestURI();
String queryString = request.getQueryString();

if(queryString==null){
	queryString = "";
}else{
	uri = uri + "?" + queryString;
}

String realAction = "";
boolean isPost = false;
// The presence of realAction marks a post. View-only users never get isPost, so their submissions
// change nothing and the fields are refilled from the stored matrix.
if(request.getParameter("realAction") != null && !viewOnly){
	realAction = request.getParameter("realAction");
	isPost = true;
}

//connect to the RMI service and get or set the matrix
SmcServiceInterface ssi = null;
SmcAlertMatrix matrix = null;
try {
    // Uses the default RMI registry port unless the application attribute rmiPort is set; that
    // attribute must be a String for the cast to succeed.
    String rmiPort = "1099";
    if(application.getAttribute("rmiPort") != null) {
                rmiPort = (String)application.getAttribute("rmiPort");
    }

	// An RMI URL with an empty host makes java.rmi.Naming look the service up on the local host.
	ssi = (SmcServiceInterface) Naming.lookup("//:"+rmiPort+"/SmcService");
    
    // The current matrix is fetched first, so Apply edits the stored values and keeps any fields
    // this form does not touch.
    matrix = ssi.getAlertMatrix();
    
    if(isPost){
    	if(TEST_ALERTS.equals(realAction)){
    		// A failed test is recorded in errorMsg but does not leave the outer block, so the
    		// matrix is still reread and the page renders normally.
    		try{ssi.testAlerts();}catch(Exception e){errorMsg = e.toString();e.printStackTrace();}
    	}
    	else if(APPLY.equals(realAction)){
    		//copy the posted checkboxes into each event category of the matrix
    		SmcAlertMatrix m = matrix;
    		
    		// Each setter receives the same category object formPostToEventCat just mutated. The
    		// "server" prefix maps to the absent-events category.
    		m.setPetEvents(formPostToEventCat("pet", m.getPetEvents(), request));
    		m.setHardwareEvents(formPostToEventCat("hardware", m.getHardwareEvents(), request));
    		m.setStorageEvents(formPostToEventCat("storage", m.getStorageEvents(), request));
    		m.setPerformanceEvents(formPostToEventCat("performance", m.getPerformanceEvents(), request));
    		m.setAssetEvents(formPostToEventCat("asset", m.getAssetEvents(), request));
    		m.setAbsentEvents(formPostToEventCat("server", m.getAbsentEvents(), request));
    		m.setNetworkEvents(formPostToEventCat("network", m.getNetworkEvents(), request));
    		
    		// Missing parameters become empty strings, and present ones are trimmed before
    		// validation and saving.
    		String email1 = (request.getParameter("email1")==null?"":request.getParameter("email1").trim());
    		String sms1   = (request.getParameter("sms1")==null?"":request.getParameter("sms1").trim()); 
    		String email2 = (request.getParameter("email2")==null?"":request.getParameter("email2").trim());
    		String sms2   = (request.getParameter("sms2")==null?"":request.getParameter("sms2").trim());
    		String emailFrom = (request.getParameter("emailFrom")==null?"":request.getParameter("emailFrom").trim());
    		String emailPass = (request.getParameter("emailFromPassword")==null?"":request.getParameter("emailFromPassword").trim());
    		String emailServer = (request.getParameter("smtpIp")==null?"":request.getParameter("smtpIp").trim());
    		String emailUser = (request.getParameter("smtpUser")==null?"":request.getParameter("smtpUser").trim());
    		String snmpHosts = (request.getParameter("snmpHosts")==null?"":request.getParameter("snmpHosts").trim());


    		//check for errors
    		if(email1 != null && ! "".equals(email1) && !StringUtil.isEmailFormat(email1)){
    			// The label fills "#1" into the alert-email pattern. The user's value is
    			// HTML-escaped before it is appended, because errorMsg is later printed into the
    			// page unescaped. An empty field is not validated, so an address can be cleared.
    			final String alertEmailLabel = BundleFormatter.getString(bundle.getString("admin_smc_alerts_pattern_email_for_alerts"), new String[]{"#1"});
    			
    			errorMsg += "<li>" + BundleFormatter.getString( bundle.getString( "exception_invalid_email_format_pattern" ), new String[]{alertEmailLabel,StringUtil.getHtmlSafeValue(email1)} );
    		}
    		if(email2 != null && ! "".equals(email2) && !StringUtil.isEmailFormat(email2)){
    			final String alertEmailLabel = BundleFormatter.getString(bundle.getString("admin_smc_alerts_pattern_email_for_alerts"), new String[]{"#2"});
    			
    			errorMsg += "<li>" + BundleFormatter.getString( bundle.getString( "exception_invalid_email_format_pattern" ), new String[]{alertEmailLabel,StringUtil.getHtmlSafeValue(email2)} );
    		}
    		if(emailFrom != null && ! "".equals(emailFrom) && !StringUtil.isEmailFormat(emailFrom)){
    			final String senderEmailLabel = bundle.getString("admin_sml_alerts_sneders_email_address");
    			
    			errorMsg += "<li>" + BundleFormatter.getString( bundle.getString( "exception_invalid_email_format_pattern" ), new String[]{senderEmailLabel,StringUtil.getHtmlSafeValue(emailFrom)} );
    		}
    	
    		// Any validation error skips setAlertMatrix entirely, including the checkbox changes
    		// already applied to m. The reread below then replaces m, so nothing from a rejected
    		// post is kept.
    		if("".equals(errorMsg)){
    			m.setEmail1Address(email1);
    			m.setPager1(sms1);
    			m.setEmail2Address(email2);
    			m.setPager2(sms2);
    			m.setEmailFrom(emailFrom);
    			// An empty password field keeps the stored password, so it cannot be cleared from
    			// this form; a non-empty field replaces it.
    			m.setEmailPass("".equals(emailPass) ? m.getEmailPass() : emailPass);
    			m.setEmailServer(emailServer);
    			m.setEmailUser(emailUser);
    			m.setSnmpHosts(snmpHosts);
    	
    			// This is the only call that persists changes to the service.
    			ssi.setAlertMatrix(m);
    		}
		}
    }

    // Reread after any action so the page shows what the service actually holds, not local edits
    // that were never saved.
    matrix = ssi.getAlertMatrix();
} catch (Exception e) {
    // Lookup, remote or other failures are appended to errorMsg. If they happen before the matrix
    // is read, matrix stays null and the page stops after the error box.
    errorMsg += e.toString();
}


      out.write("\r\n\r\n<html>\r\n<head>\r\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\r\n\t<title>");
      // The title is resolved through the bundle's default-mode lookup, while most other labels
      // use getString.
      out.print( bundle.getDefaultModeString( "admin_smc_alerts_title" ));
      out.write("</title>\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print( path );
      out.write('/');
      out.print( bundle.getString("admin_css_file") );
      out.write("\">\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print( path );
      out.write('/');
      out.print( bundle.getString("admin_custom_css_file") );
      out.write("\">\r\n    <script type=\"text/javascript\" src=\"");
      out.print(path);
      out.write("/scripts/jquery-1.4.4.js\"></script>\r\n    <script src='");
      out.print(path);
      out.write("/scripts/tabs.js'></script>\r\n    <script src='");
      out.print(path);
      out.write("/scripts/common.js'></script>\r\n    <script src='");
      out.print(path);
      out.write("/scripts/session.js'></script>\r\n    <script>\r\n    \tvar initialTabId = 0;\r\n\t\tvar tabPrefix = \"tab_\";\r\n\t\tvar contentPrefix = \"content_\";\r\n\t\tvar tabCount = 1;\r\n    </script>\r\n\t");
      // For view-only users, every form input is disabled in the browser once the document is
      // ready; the server-side viewOnly check above enforces the same rule.
      if ( viewOnly ) {
          out.write("\r\n\t\t<script>\r\n\t\t\t$(document).ready\r\n\t\t\t(\r\n\t\t\t\tfunction()\r\n\t\t\t\t{\r\n\t\t\t\t\t$(\":input\").attr(\"disabled\",\"disabled\");\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t</script>\r\n\t");
      }
      out.write("\r\n\r\n</head>\r\n\r\n<body onLoad=\"updateSessionInfo(),init();\" class='alerts'>\r\n\r\n<div class='header' style='text-align:center;'>");
      out.print(bundle.getDefaultModeString("admin_smc_alerts_title"));
      out.write("\r\n</div><br><br>\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n<tr>\r\n    <td colspan=\"3\">\r\n    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n    <tr valign=\"bottom\">\r\n        <td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\r\n        <td>\r\n            <div class='tabDown' id=\"tab_0\"><img src=\"");
      out.print( path );
      out.write("/images/icons/alert.gif\" border=\"0\" height=\"16\" width=\"16\" align=\"absmiddle\">\r\n            &nbsp;<a href=\"javascript:selectTab(0);\">");
      out.print( bundle.getString("admin_smc_alerts_tab") );
      out.write("</a>\r\n            </div>\r\n        </td>\r\n        <td width=\"100%\"><div class=\"tabPadding\">&nbsp;</div></td>\r\n    </tr>\r\n    </table>\r\n    </td>\r\n</tr>\r\n<tr>\r\n    <td class=\"vertLine\"><img src=\"");
      out.print(path);
      out.write("/images/clear.gif\"></td>\r\n    <td bgcolor=\"white\" width=\"100%\">\r\n    <div class='contentContainer'><br>\r\n    <div id=\"content_0\" class=\"content\">\r\n    <div class='errorMsg'>");
      // The error box shows the localized prefix followed by all collected messages, or nothing
      // when errorMsg is empty.
      out.print(!errorMsg.equals("") ? ERR_MSG+errorMsg : "");
      // With no matrix there is nothing to edit, so the page closes its body and html right after
      // the error box.
      if (matrix == null) { out.write("</div>\r\n</body>\r\n</html>\r\n"); return; }
      out.write("</div>\r\n\r\n    <form action=\"");
      // The action URI is escaped because it includes the raw query string.
      out.print( StringUtil.getHtmlSafeValue(uri) );
      out.write("\" name=\"\" method=\"post\">\r\n    <input type='hidden' name='realAction' value=''>\r\n    <table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"600\">\r\n\r\n");


	// Accumulates the category rows in display order; they are printed under the column headers
	// further down.
	String tabRow0 = "";
	
	// The pet row appears only outside desktop mode. ssi is non-null here, because a non-null
	// matrix means the lookup succeeded.
	if (!ProductMode.getCurrentMode().isDesktop()) 
	{
	    tabRow0 = tabRow0 + makeEventMatrixTableRow(
	                                    path + "/images/icons/pet.gif",
	                                    "pet", 
	                                    matrix.getPetEvents(), 
	                                    bundle.getString("admin_smc_alerts_platform_event_traps"), 
	                                    !ssi.petThreadAlive(), 
	                                    bundle.getString("admin_smc_pet_thread_cannot_start"));
	}
	tabRow0 = tabRow0 + makeEventMatrixTableRow(path + "/images/icons/hardware.gif", 
	                                    "hardware",    
	                                    matrix.getHardwareEvents(),    
	                                    bundle.getString("admin_smc_alerts_hardware_events"));
	    		
	tabRow0 = tabRow0 + makeEventMatrixTableRow(path + "/images/icons/network.gif", 
	                                    "network",    
	                                    matrix.getNetworkEvents(),    
	                                    bundle.getString("admin_smc_alerts_network_events"));
	                                    
	tabRow0 = tabRow0 + makeEventMatrixTableRow(path + "/images/icons/storage.gif", 
	                                    "storage",     
	                                    matrix.getStorageEvents(),     
	                                    bundle.getString("admin_smc_alerts_storage_events"));
	                                    
	tabRow0 = tabRow0 + makeEventMatrixTableRow(path + "/images/icons/cpu_perf.gif", 
	                                    "performance", 
	                                    matrix.getPerformanceEvents(), 
	                                    bundle.getString( "admin_smc_alerts_performance_utilization_events" ));

	 tabRow0 = tabRow0 + makeEventMatrixTableRow(path + "/images/icons/asset_event.gif", 
	                                    "asset",       
	                                    matrix.getAssetEvents(),       
	                                    bundle.getString( "admin_smc_alerts_asset_monitoring_events" ));
	                                    
	tabRow0 = tabRow0 + makeEventMatrixTableRow(path + "/images/icons/absent.gif", 
	                                    "server",      
	                                    matrix.getAbsentEvents(),      
	                                    bundle.getString("admin_smc_alerts_server_absent"));
	
		// Values for the text fields below, filled either from the stored matrix or from the
		// submitted form.
		String email1="";
		String sms1="";
		String email2="";
		String sms2="";
		String emailFrom="";
		String emailPass="";
		String emailServer="";
		String emailUser = "";
		String snmpHosts="";
		
		// On a plain view, the fields come from the matrix with nulls shown as empty. The password
		// is always blank, and an empty password on Apply keeps the stored one.
		if(isPost == false){
			email1     = matrix.getEmail1Address() == null ? "" : matrix.getEmail1Address();
			sms1    = matrix.getPager1()    == null ? "" : matrix.getPager1();
			email2  = matrix.getEmail2Address() == null ? "" : matrix.getEmail2Address();
			sms2     = matrix.getPager2()    == null ? "" : matrix.getPager2();
			
			emailFrom    = matrix.getEmailFrom() == null ? "" : matrix.getEmailFrom();
			emailPass = ""; // the stored password is not sent to the page; an empty field keeps it
			emailServer  = matrix.getEmailServer() == null ? "" : matrix.getEmailServer();
			emailUser    = matrix.getEmailUser() == null ? "" : matrix.getEmailUser();
			snmpHosts = matrix.getSnmpHosts() == null ? "" : matrix.getSnmpHosts();

		}else{
			 // After a post, the submitted text is echoed back, so a rejected form keeps what the
			 // user typed rather than the stored values.
			 email1     = request.getParameter("email1");
			 sms1    = request.getParameter("sms1");
			 email2  = request.getParameter("email2");
			 sms2     = request.getParameter("sms2");
			 emailFrom    = request.getParameter("emailFrom");
			 emailPass = request.getParameter("emailFromPassword");
			 emailServer  = request.getParameter("smtpIp");
			 emailUser    = request.getParameter("smtpUser");
			 snmpHosts = request.getParameter("snmpHosts");
			 
		}

		
		
      // Six header columns: category, email #1, SMS #1, email #2, SMS #2 and SNMP. They match the
      // cells each category row emits.
      out.write("\r\n    <tr>\r\n    \t<td>\r\n    \t<table border=\"0\" width=\"600\">\r\n    \t    <tr>\r\n        <td class=\"columnHeadingBlue\" nowrap>");
      out.print(bundle.getString("admin_smc_alerts_event_category"));
      out.write("</td>\r\n        <td class=\"columnHeadingBlue\" nowrap>");
      out.print(bundle.getString("admin_sml_alerts_email"));
      out.write(" #1</td>\r\n        <td class=\"columnHeadingBlue\" nowrap>");
      out.print(bundle.getString("admin_smc_alerts_sms"));
      out.write(" #1</td>\r\n        <td class=\"columnHeadingBlue\" nowrap>");
      out.print(bundle.getString("admin_sml_alerts_email"));
      out.write(" #2</td>\r\n        <td class=\"columnHeadingBlue\" nowrap>");
      out.print(bundle.getString("admin_smc_alerts_sms"));
      out.write(" #2</td>\r\n\t\t<td class=\"columnHeadingBlue\" nowrap>");
      out.print(bundle.getString("admin_smc_alerts_snmp"));
      out.write("</td>\r\n    </tr>\r\n    \t");
      out.print(tabRow0);
      out.write("\r\n    \t</table>\r\n    \t</td>\r\n    </tr>\r\n\t\r\n    <tr>\r\n        <td colspan=\"6\"><br><br></td>\r\n    </tr>\r\n    \r\n    <tr>\r\n    \t<td colspan=\"4\">\r\n    \t\t<!-- Start the second content inner table -->\r\n    \t\t<table border=\"0\" width=\"600\">\r\n    \t\t<tr>\r\n        \t\t<td colspan=\"4\"></td>\r\n        \t\t<td class=\"columnHeadingBlue\" nowrap>");
      out.print(bundle.getString("admin_alerts_example"));
      out.write("</td>\r\n    \t\t</tr>\r\n\t\t    <tr valign=\"middle\">\r\n\t\t        <td class=\"columnHeading\" colspan=\"2\">");
      out.print(BundleFormatter.getString( bundle.getString("admin_smc_alerts_pattern_email_for_alerts"), new String[] {"#1"} ));
      // Every value echoed into an input is HTML-escaped; most text fields allow 127 characters.
      out.write("</td>\r\n\t\t        <td colspan=\"2\" class=\"alignRight\"><input type=\"text\" name=\"email1\" value=\"");
      out.print(StringUtil.getHtmlSafeValue(email1) );
      out.write("\" class=\"inputRight wide\" maxlength=\"127\"></td>\r\n\t\t        <td class=\"alignRight samValue\">");
      out.print( bundle.getString("admin_alerts_example_value_email_1") );
      out.write("</td>\r\n\t\t    </tr>\r\n\t\t    <tr valign=\"middle\">\r\n\t\t        <td class=\"columnHeading\" colspan=\"2\">");
      out.print(BundleFormatter.getString( bundle.getString("admin_smc_alerts_pattern_sms_for_alerts"), new String[]{"#1"} ));
      out.write("</td>\r\n\t\t        <td colspan=\"2\" class=\"alignRight\"><input type=\"text\" name=\"sms1\" value=\"");
      out.print(StringUtil.getHtmlSafeValue( sms1 ) );
      out.write("\" class=\"inputRight wide\" maxlength=\"127\"></td>\r\n\t\t        <td colspan=\"2\" class=\"alignRight samValue\">");
      out.print( bundle.getString("admin_alerts_example_value_sms_1") );
      out.write("</td>\r\n\t\t    </tr>\r\n\t\t    <tr>\r\n\t\t        <td class=\"columnHeading\" colspan=\"2\">");
      out.print(BundleFormatter.getString( bundle.getString("admin_smc_alerts_pattern_email_for_alerts"), new String[] {"#2"}  ));
      out.write("</td>\r\n\t\t        <td colspan=\"2\" class=\"alignRight\"><input type=\"text\" name=\"email2\" value=\"");
      out.print(StringUtil.getHtmlSafeValue( email2 ) );
      out.write("\" class=\"inputRight wide\" maxlength=\"127\"></td>\r\n\t\t        <td colspan=\"2\" class=\"alignRight samValue\">");
      out.print( bundle.getString("admin_alerts_example_value_email_2") );
      out.write("</td>\r\n\t\t    </tr>\r\n\t\t    <tr valign=\"middle\">\r\n\t\t        <td class=\"columnHeading\" colspan=\"2\">");
      out.print(BundleFormatter.getString( bundle.getString("admin_smc_alerts_pattern_sms_for_alerts"), new String[]{"#2"} ));
      out.write("</td>\r\n\t\t        <td colspan=\"2\" class=\"alignRight\"><input type=\"text\" name=\"sms2\" value=\"");
      out.print(StringUtil.getHtmlSafeValue(sms2) );
      out.write("\" class=\"inputRight wide\" maxlength=\"127\"></td>\r\n\t\t        <td colspan=\"2\" class=\"alignRight samValue\">");
      out.print( bundle.getString("admin_alerts_example_value_sms_2") );
      out.write("</td>\r\n\t\t    </tr>\r\n\t\t    <tr>\r\n\t\t\t    <td class=\"columnHeading\" colspan=\"2\">");
      out.print(bundle.getString("admin_alerts_username"));
      out.write("</td>\r\n\t\t\t    <td colspan=\"2\" class=\"alignRight\"><input type=\"text\" name=\"smtpUser\" value=\"");
      out.print(StringUtil.getHtmlSafeValue(emailUser ));
      out.write("\" class=\"inputRight wide\" maxlength=\"127\"></td>\r\n\t\t        <td colspan=\"2\" class=\"alignRight samValue\">");
      out.print( bundle.getString("admin_alerts_example_value_sender_username") );
      out.write("</td>\r\n\t\t    </tr>\r\n\t\t    <tr valign=\"middle\">\r\n\t\t        <td class=\"columnHeading\" colspan=\"2\">");
      out.print(bundle.getString("admin_sml_alerts_sneders_email_address"));
      out.write("</td>\r\n\t\t        <td colspan=\"2\" class=\"alignRight\"><input type=\"text\" name=\"emailFrom\" value=\"");
      out.print(StringUtil.getHtmlSafeValue(emailFrom ));
      out.write("\" class=\"inputRight wide\" maxlength=\"127\"></td>\r\n\t\t        <td colspan=\"2\" class=\"alignRight samValue\">");
      out.print( bundle.getString("admin_alerts_example_value_sender_email_address_smc") );
      out.write("</td>\r\n\t\t    </tr>\r\n\t\t    <tr valign=\"middle\">\r\n\t\t        <td class=\"columnHeading\" colspan=\"2\">");
      out.print(bundle.getString("admin_sml_alerts_senders_email_password"));
      // The password field is limited to 31 characters, unlike the other inputs.
      out.write("</td>\r\n\t\t        <td colspan=\"2\" class=\"alignRight\"><input type=\"password\" name=\"emailFromPassword\" value=\"");
      out.print(StringUtil.getHtmlSafeValue(emailPass));
      out.write("\" class=\"inputRight wide\" maxlength=\"31\"></td>\r\n\t\t        <td colspan=\"2\" class=\"alignRight samValue\">");
      out.print( bundle.getString("admin_alerts_example_value_sender_email_password") );
      out.write("</td>\r\n\t\t    </tr>\r\n\t\t    <tr>\r\n\t\t        <td class=\"columnHeading\" colspan=\"2\">");
      out.print(bundle.getString("admin_sml_alerts_mail_server"));
      out.write("</td>\r\n\t\t        <td colspan=\"2\" class=\"alignRight\"><input type=\"text\" name=\"smtpIp\" value=\"");
      out.print(StringUtil.getHtmlSafeValue(emailServer) );
      out.write("\" class=\"inputRight wide\" maxlength=\"127\"></td>\r\n\t\t        <td colspan=\"2\" class=\"alignRight samValue\">");
      out.print( bundle.getString("admin_alerts_example_value_mail_server") );
      out.write("</td>\r\n\t\t    </tr>\r\n\t\t      <tr>\r\n\t\t        <td class=\"columnHeading\" colspan=\"2\">");
      out.print(bundle.getString("admin_sml_alerts_snmp_server"));
      out.write("</td>\r\n\t\t        <td colspan=\"2\" class=\"alignRight\"><input type=\"text\" name=\"snmpHosts\" value=\"");
      out.print(StringUtil.getHtmlSafeValue(snmpHosts));
      // Both buttons call setAction from an included script. The server acts only if realAction
      // arrives equal to one of these two labels.
      out.write("\" class=\"inputRight wide\" maxlength=\"127\"></td>\r\n\t\t        <td colspan=\"2\" class=\"alignRight samValue\"></td>\r\n\t\t    </tr>\r\n\t\t    <tr>\r\n\t\t        <td colspan='1'></td>\r\n\t\t        <td colspan='3' class=\"alignRight\">\r\n\t\t            <input type=\"button\" value=\"");
      out.print(TEST_ALERTS);
      out.write("\" class=\"btn\" onClick=\"setAction(this);\">\r\n\t\t            <input type=\"submit\" name=\"sumbitAction\" value=\"");
      out.print(APPLY);
      out.write("\" class=\"btn\" onClick=\"setAction(this);\">\r\n\t\t        </td>\r\n\t\t    </tr>\r\n\t        ");
      // After any post, shows which action ran and the time captured when this request began.
      if (isPost) {
          out.write("\r\n\t    \t<tr>\r\n\t    \t\t<td colspan=\"5\" align=\"center\" class=\"normalBlue\">");
          out.print(bundle.getString("admin_msg_last_updated_via"));
          out.write(' ');
          out.print( StringUtil.getHtmlSafeValue(realAction) );
          out.write(": <i>");
          out.print(date);
          out.write("</i></td>\r\n\t    \t</tr>\r\n   \t\t\t");
      }
      out.write("\r\n    \t\t</table>\r\n    \t\t<!-- Second inner content table ended -->\r\n    \t</td>\r\n    </tr>\r\n  \r\n    </table>\r\n    </form>\r\n\r\n    </div>\r\n    </div>\r\n    </td>\r\n    <td class=\"vertLine\"><img src=\"");
      out.print(path);
      out.write("/images/clear.gif\"></td>\r\n</tr>\r\n<td class=\"hortLine\" colspan=\"3\"><img src=\"");
      out.print(path);
      out.write("/images/clear.gif\"></td>\r\n</table>\r\n");
      out.write("\r\n</body>\r\n</html>\r\n");
    } catch (java.lang.Throwable t) {
      // A SkipPageException ends the page silently. For other errors, output already sent is
      // flushed, otherwise the buffer is discarded, and the throwable goes to the page context's
      // error handling.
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
      // Runs on every path, including the early returns after the login and permission forwards.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
