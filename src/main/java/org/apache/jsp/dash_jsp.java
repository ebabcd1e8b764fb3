/*
 * Renders a remote management page for a DASH power controller as an HTTP servlet. _jspService
 * first rejects methods other than GET, POST and HEAD. It then reads request attributes (current
 * tab, saved connection info, last action result, power state, checked options) and session
 * attributes (controller IP addresses, DASH support flag, chosen USB image), and writes HTML from
 * them. When the request attribute launchsol is the string "true", it writes a serial-over-LAN
 * applet page with disconnect and power-reset controls. Otherwise it writes a two-tab page holding
 * a connection form and a power control form, both posting to /syam/DASH, with ISO images listed
 * from the directory named by the dashiso property.
 */
package org.apache.jsp;

import com.syam.config.FilesystemSyamProperties;
import com.syam.config.SyamProperties;
import com.syam.dash.DashConnectionInfo;
import com.syam.dash.DashConstants;
import com.syam.dash.ui.DashReturn;
import com.syam.i18n.BundleFormatter;
import com.syam.i18n.ModeResourceBundle;
import com.syam.utils.StringUtil;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet behind the page: the Jasper HttpJspBase superclass calls _jspInit once, _jspService for
 * each request and _jspDestroy on removal, while the two interfaces let the runtime ask for the
 * included files and imports.
 */
public final class dash_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  /**
   * Shared by every instance; it hands out a PageContext at the start of each request and takes it
   * back in the finally block.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Maps each included file's path to a last-modified time in milliseconds, which the Jasper
   * runtime compares against the files on disk to notice when an include has changed.
   */
  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  static {
    // Initial capacity 3 matches the three included files put below.
    _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(3);
    _jspx_dependants.put("/html/dashsol.html", Long.valueOf(1335569647000L));
    _jspx_dependants.put("/jsp_fragments/dash_configuration.jspf", Long.valueOf(1414163211000L));
    _jspx_dependants.put("/jsp_fragments/dash_power.jspf", Long.valueOf(1451166303484L));
  }

  /**
   * Package imports declared by the page, returned by getPackageImports so the runtime can resolve
   * unqualified class names; the set is wider than the Java imports at the top of the file.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  /**
   * Single-class imports declared by the page, returned by getClassImports for the same name
   * resolution.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    _jspx_imports_packages = new java.util.HashSet<java.lang.String>();
    _jspx_imports_packages.add("com.syam.db.managedsystems");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("com.syam.dash");
    _jspx_imports_packages.add("com.syam.config");
    _jspx_imports_packages.add("com.syam.i18n");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_packages.add("com.syam.agent");
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("java.net");
    _jspx_imports_packages.add("com.syam.dash.ui");
    _jspx_imports_packages.add("java.io");
    _jspx_imports_packages.add("com.syam.smc");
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
   * Both fields are filled in _jspInit, so nothing may use them before the container initialises
   * the servlet.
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
   * Looks up the EL expression factory from the JspApplicationContext bound to this servlet
   * context and the InstanceManager for this servlet config, once per servlet instance.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  /**
   * Nothing is acquired in _jspInit that needs releasing, so the body is empty.
   */
  public void _jspDestroy() {
  }

  /**
   * Builds the whole response in one pass: method check, page context setup, attribute reads, then
   * one of two HTML layouts chosen by launchsol, with errors routed through the page context.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

final java.lang.String _jspx_method = request.getMethod();
// Any other method, such as PUT or OPTIONS, gets a 405; error dispatches pass for every method so
// the page can still render as an error page.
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
    // _jspx_out and _jspx_page_context are declared outside the try so the catch and finally
    // blocks can reach them even when setup fails part way.
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    // Some objects used in this jsp page
    
    int activeTab = 0;

    
    String helpPath = ""; // points to the location of the help file
    String contextPath = ""; //points to the location of the javascript file
    String pagepath = ""; // points to the URI of the page 
    ModeResourceBundle resbundle = null; // points to a resourcebundle object
    ResourceBundle resbundleColWidth = null;
    BundleFormatter formatter = null;

    try {


      // The content type is set before getPageContext so the writer it creates encodes output as
      // UTF-8.
      response.setContentType("text/html; charset=UTF-8");
      // Arguments: no error page URL, a session is required, an 8192-byte buffer and autoflush on;
      // the buffer is what lets the catch block discard partial output when the response is not
      // yet committed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      
    
      out.write("\r\n\r\n\r\n");
	
	    response.setCharacterEncoding("UTF-8");
	    
	    request.setCharacterEncoding("UTF-8");
		
		// find out which tab is current
	   if(request.getAttribute("DASH_TAB_CURRENT") != null)
	   {
	       // The attribute must be an Integer; any other type throws ClassCastException, which
	       // reaches the catch block and handlePageException.
	       activeTab = ((Integer)request.getAttribute("DASH_TAB_CURRENT")).intValue();
	   }
	   	    
	   if(request.getAttribute("dashinfo") != null)
	   {
	       request.setAttribute("dashinfo", request.getAttribute("dashinfo"));
	   }
	   
	   DashReturn dashresult = null;
	   if(request.getAttribute("dashresult") != null)
	   {
	       // Kept for the whole request because both tab layouts print its message under their
	       // forms.
	       dashresult = (DashReturn)request.getAttribute("dashresult");
	   }
      
	   		 contextPath = request.getContextPath();
	         pagepath = request.getRequestURI(); // get the current web page URI
             
             /*-----------------------------------------------------------------------
               Create an instance of the ModeResourceBundle object with the Locale set  
               in the application context.
               ----------------------------------------------------------------------*/
			 final Locale AppLocale = (Locale)application.getAttribute("appLocale");
			 // Both bundles use the Locale stored under appLocale in the servlet context; if that
			 // attribute is missing, ResourceBundle.getBundle throws NullPointerException and
			 // rendering goes to the catch block.
			 resbundle = new ModeResourceBundle("com/syam/i18n/Resources", AppLocale);
			 resbundleColWidth = ResourceBundle.getBundle("com/syam/i18n/ColumnWidth", AppLocale);
			 formatter = new BundleFormatter();
      
    
      out.write("\r\n\r\n");


	String guid = "";	//passed in
	if(request.getAttribute( "dashguid" ) != null )
	{
		guid = (String)request.getAttribute( "dashguid" );
	}
	
	String dashipaddress = "";
	String dashlocalipaddress = "";
	Boolean supportsRealDash = false;
	String solUsbImage = "";
	
    // request.getSession() returns the session the page context already required; each value keeps
    // its empty or false default when the attribute is absent, so later string and boolean checks
    // need no null guard.
    if(request.getSession().getAttribute( "dashipaddress" ) != null )
    {
        dashipaddress = (String)request.getSession().getAttribute( "dashipaddress" );
    }
    if(request.getSession().getAttribute( "dashlocalipaddress" ) != null )
    {
        dashlocalipaddress = (String)request.getSession().getAttribute( "dashlocalipaddress" );
    }
    if(request.getSession().getAttribute( "supportsRealDash" ) != null )
    {
        // The cast requires a Boolean; it is later auto-unboxed in if statements, which is safe
        // only because null was excluded here and by the false default.
        supportsRealDash = (Boolean)request.getSession().getAttribute( "supportsRealDash" );
    }
    if(request.getSession().getAttribute( "solUsbImage" ) != null )
    {
        solUsbImage = (String)request.getSession().getAttribute( "solUsbImage" );
    }
    
    // Request attribute, not session: the connected state must be supplied on every request, and
    // it decides the status label and which power controls appear.
    Boolean powerControllerConnected = new Boolean(false);
    if(request.getAttribute( "DashPowerCtrlConnected" ) != null)
    {
        powerControllerConnected = (Boolean)request.getAttribute( "DashPowerCtrlConnected" );
    }
    
      out.write("\r\n\r\n<head>\r\n\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\r\n\t<title>");
      // Page title and stylesheet names come from the localized Resources bundle, so a missing key
      // surfaces as an exception from the bundle lookup.
      out.print(resbundle.getString("admin_header_btn_remote_management"));
      out.write("</title>\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(resbundle.getString("admin_css_file"));
      out.write("\">\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(resbundle.getString("admin_custom_css_file"));
      out.write("\">\r\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/new_tabs.js'></script>\r\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/common.js'></script>\r\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/session.js'></script>\r\n    \r\n    <!-- JQuery and JQuery UI section -->\r\n\t<link rel=\"stylesheet\" href=\"scripts/redmond/jquery-ui-1.8.6.custom.css\">\r\n\t<script type=\"text/javascript\" src=\"");
      out.print(contextPath);
      out.write("/scripts/jquery-1.4.4.js\"></script>\r\n\t<script type=\"text/javascript\" src=\"");
      out.print(contextPath);
      out.write("/scripts/jquery-ui-1.8.6.custom.min.js\"></script>\r\n\t<script type=\"text/javascript\" src=\"");
      out.print(contextPath);
      out.write("/scripts/i18n/jquery-ui-i18n.js\"></script>\r\n    \r\n    <script> <!-- tab variables -->\r\n        var tabCount = ");
      out.print(3);
      out.write(";\r\n    </script>\r\n    \r\n");

    // equals("true") compares the attribute object to a String, so only the String "true" selects
    // the SOL layout; a Boolean TRUE would not.
    if(request.getAttribute( "launchsol") != null && request.getAttribute( "launchsol").equals("true"))
    {
        Integer solport = (Integer)request.getAttribute( "solport" );
        
        //we only include this code if sol was requested
    
      out.write("\r\n    <script type=\"text/javascript\">\r\n    \t$(\r\n    \t    function()\r\n    \t    {\r\n        \t    //disconnect the SOL session when the user leaves this page\r\n    \t    \t$(window).unload(\r\n    \t    \t\tfunction()\r\n    \t    \t\t{\r\n        \t    \t\t$.ajax(\r\n\t\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\t\ttype:\"POST\",\r\n\t\t\t\t\t\t\t\tasync:false,\r\n\t\t\t\t\t\t\t\turl:\"");
      out.print(contextPath);
      out.write("/syam/DASH\",\r\n\t\t\t\t\t\t\t\tdatatype:\"html\",\r\n\t\t\t\t\t\t\t\tdata:{action:\"");
      // The unload handler posts the SOL disconnect action with async set to false, so the browser
      // waits for the request before leaving instead of dropping it mid-flight.
      out.print(DashConstants.btn_sol_disconnect);
      out.write("\"},\r\n\t\t\t\t\t\t\t\tcomplete:function(data)\r\n\t\t\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t);\r\n    \t    \t\t}\r\n    \t    \t);\r\n    \t    \t\r\n\t\t\t\t$(\"#sol_power_reset\").click(\r\n\t\t\t\t\tfunction()\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\t$.ajax(\r\n\t\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\t\ttype:\"POST\",\r\n\t\t\t\t\t\t\t\turl:\"");
      out.print(contextPath);
      out.write("/syam/DASH\",\r\n\t\t\t\t\t\t\t\tdatatype:\"html\",\r\n\t\t\t\t\t\t\t\tdata:{action:\"");
      // The power-reset button posts the btn_sol_powerreset action value to the same servlet path
      // and ignores the reply, leaving the applet page in place.
      out.print(DashConstants.btn_sol_powerreset);
      out.write("\"},\r\n\t\t\t\t\t\t\t\tcomplete:function(data){}\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t);\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t\t\t\t$(\"#sol_disconnect\").click(\r\n\t\t\t\t\t\tfunction()\r\n\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\t/*$.ajax(\r\n\t\t\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\t\t\ttype:\"POST\",\r\n\t\t\t\t\t\t\t\t\turl:\"");
      out.print(contextPath);
      out.write("/syam/DASH\",\r\n\t\t\t\t\t\t\t\t\tdatatype:\"html\",\r\n\t\t\t\t\t\t\t\t\tdata:{action:\"");
      out.print(DashConstants.btn_sol_disconnect);
      out.write("\"},\r\n\t\t\t\t\t\t\t\t\tcomplete:function(data)\r\n\t\t\t\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\t\t\t\t$(\"#sol_action_form\").submit();\r\n\t\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);*/\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n    \t    }\r\n\t\t);\r\n\t\t</script>\r\n");

    }
    
      // Written for both layouts: choosing power on or power reset enables the SOL checkbox, and
      // toggling SOL enables the enter-BIOS checkbox and clears it whenever it becomes disabled.
      out.write("\r\n\t\t<script type=\"text/javascript\">\r\n\t\t\t$(\r\n\t\t\t\tfunction()\r\n\t\t\t\t{\r\n\t\t\t\t\t//if they choose powerreset or poweron, enable sol\r\n\t    \t    \t$(\"#powerreset\").click(\r\n\t    \t    \t    function()\r\n\t    \t    \t    {\r\n\t    \t    \t    \t$(\"#lbl_sol\").attr(\"disabled\",\"\");\r\n\t    \t    \t    \t$(\"#sol\").attr(\"disabled\",\"\");\r\n\t    \t    \t    }\r\n\t    \t    \t);\r\n\t    \t    \t$(\"#poweron\").click(\r\n\t        \t   \t\tfunction()\r\n\t        \t    \t{\r\n\t        \t   \t\t\t$(\"#lbl_sol\").attr(\"disabled\",\"\");\r\n\t    \t    \t    \t$(\"#sol\").attr(\"disabled\",\"\");\r\n\t        \t    \t}\r\n\t        \t    );\r\n\t    \t    \t$(\"#sol\").click(\r\n\t           \t   \t\tfunction()\r\n\t           \t    \t{\r\n\t           \t   \t\t\t$(\"#lbl_enter_bios\").attr(\"disabled\",!this.checked);\r\n\t       \t    \t    \t$(\"#enter_bios\").attr(\"disabled\",!this.checked);\r\n\t       \t    \t    \tif($(\"#enter_bios\").attr(\"disabled\"))\r\n\t       \t    \t    \t\t$(\"#enter_bios\").attr(\"checked\",false);\r\n\t           \t    \t}\r\n\t           \t    );\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t</script>\r\n</head>\r\n\r\n");

// Repeats the launchsol test from the head so that the body matches the scripts already written.
if(request.getAttribute( "launchsol") != null && request.getAttribute( "launchsol").equals("true"))
{
	// solport is printed as the applet's Socket.port; if the attribute is missing, print writes
	// the text "null" there.
	Integer solport = (Integer)request.getAttribute( "solport" );
    // The heading appears only when the session holds a non-empty image, and the image string is
    // HTML-escaped before being written.
    if(solUsbImage != null && !solUsbImage.equalsIgnoreCase(""))
    {
        out.print("<h5>" + resbundle.getString("dash_usb_redirect_image") + " " + StringUtil.getHtmlSafeValue(solUsbImage) + "</h5>");
    }

      out.write("\r\n\r\n\t");
      // The terminal applet loads from the dashsol folder under the context path and connects to
      // dashlocalipaddress on solport, with the host value HTML-escaped.
      out.write("<html>\r\n\t\r\n\t<body> <!-- this is included from dash.jsp -->\r\n\t\t<applet CODEBASE=\".\"\r\n\t\t\tARCHIVE=\"");
      out.print(contextPath);
      out.write("/dashsol/jta26.jar\"\r\n\t\t\tCODE=\"de.mud.jta.Applet\" \r\n\t\t\tWIDTH=640 HEIGHT=480>\r\n\t\t\t<param id=\"config\" name=\"config\" value=\"");
      out.print(contextPath);
      out.write("/dashsol/dash.conf\">\r\n\t\t\t<param id=\"SocketPort\" name=\"Socket.port\" value=\"");
      out.print(solport);
      out.write("\">\r\n\t\t\t<param id=\"SocketHost\" name=\"Socket.host\" value=\"");
      out.print(StringUtil.getHtmlSafeValue(dashlocalipaddress));
      out.write("\">\r\n\t\t\t<!--<param id=\"SSHUser\" name=\"SSH.user\" value=\"Administrator\">\r\n\t\t\t<param id=\"SSHPassword\" name=\"SSH.password\" value=\"Re\">-->\r\n\t\t</applet>\r\n\t\t\r\n\t\t<form action=\"");
      out.print(contextPath);
      // The form sets no method, so the browser submits it with GET to /syam/DASH.
      out.write("/syam/DASH\">\r\n\t\t\t<input class=\"btn\" id=\"sol_disconnect\" type=\"submit\" value=\"");
      out.print(DashConstants.btn_sol_disconnect);
      out.write("\">\r\n\t\t\t<input class=\"btn\" id=\"sol_power_reset\" type=\"button\" value=\"");
      out.print(DashConstants.btn_sol_powerreset);
      out.write("\">\r\n\t\t</form>\r\n\t</body>\r\n</html>");
      out.write('\r');
      out.write('\n');

}
else
{

      // Tabbed layout: onload calls selectTab with activeTab, so the tab named by DASH_TAB_CURRENT
      // is shown first.
      out.write("\r\n<body class=\"jsp_with_tabs alerts\" onload=\"selectTab(");
      out.print(activeTab);
      out.write(");\">\r\n\t<div class='header' style='text-align:center;'>");
      out.print(resbundle.getString("admin_header_btn_remote_management"));
      // Link ids tab_0 and tab_1 pair by index with the content_0 and content_1 divs below, and
      // selectTab receives that same index.
      out.write("</div><br><br>\r\n\r\n\t<div id=\"tabs\">\r\n\t\t<ul>\r\n\t\t\t<li><a href=\"javascript:selectTab(");
      out.print(0);
      out.write(");\" id=\"tab_");
      out.print(0);
      out.write("\"><img border=\"0\" height=\"16\" width=\"16\" src=\"");
      out.print(contextPath);
      out.write("/images/icons/remote_management.gif\">");
      out.print(DashConstants.tab_configure);
      out.write("</a></li>\r\n\t\t\t<li><a href=\"javascript:selectTab(");
      out.print(1);
      out.write(");\" id=\"tab_");
      out.print(1);
      out.write("\"><img border=\"0\" height=\"16\" width=\"16\" src=\"");
      out.print(contextPath);
      out.write("/images/icons/remote_management.gif\">");
      out.print(DashConstants.tab_remote);
      out.write("</a></li>\r\n\t\t</ul>\r\n\t</div>\r\n\t\r\n\t<div class=\"tabcontent\" id=\"content_");
      out.print(0);
      out.write("\">\r\n\t\t");


	
	DashConnectionInfo dashInfo = null;
	// dashInfoNull records whether the attribute was absent, because dashInfo is replaced by an
	// empty placeholder just below and can no longer show that.
	boolean dashInfoNull = false;
	if(request.getAttribute("dashinfo") != null)
	{
		dashInfo = (DashConnectionInfo)request.getAttribute("dashinfo");
	}
	else
	    dashInfoNull = true;
	
	//if there is nothing previously saved, then set the info to empty
	if(dashInfo == null)
    {
	    // Empty placeholder so the getters below always have an object to read; it holds empty
	    // strings and -1 in its last argument.
	    dashInfo = new DashConnectionInfo("","","","","",new Integer(-1));
    }
	// Every value is HTML-escaped before being placed inside a value attribute of the form.
	String defaultIP = StringUtil.getHtmlSafeValue(dashInfo.getIpaddress());
	String username = StringUtil.getHtmlSafeValue(dashInfo.getUsername());
	String pass = StringUtil.getHtmlSafeValue(dashInfo.getAuthpass());
	String port = StringUtil.getHtmlSafeValue(dashInfo.getPort());
	String scheme = StringUtil.getHtmlSafeValue(dashInfo.getScheme());
	String status = DashConstants.lbl_not_connected;
	
	// The status label switches to connected only when DashPowerCtrlConnected is present and true.
	if(powerControllerConnected)
	{
	    status = DashConstants.lbl_connected;
	}
    // Examples: with no dashinfo attribute, or with one whose IP is empty, the field shows the
    // escaped session dashipaddress; with a saved non-empty IP, that IP is kept.
    if(defaultIP.length() == 0 || dashInfoNull)
    {
        //fall back to the dash IP from the session when no IP is configured yet
        defaultIP = StringUtil.getHtmlSafeValue(dashipaddress);
    }


      out.write("\r\n\r\n<div class=\"tableless_ui\">\r\n\t<div class=\"contentHeading\">");
      out.print(DashConstants.title_configuration);
      out.write("</div>\r\n\t<br><br>\r\n\t<form action=\"");
      out.print(contextPath);
      out.write("/syam/DASH\" method=\"post\">\r\n\t\t<label class=\"lblInput\">");
      out.print(DashConstants.lbl_ipaddress);
      out.write("</label>\t\t\t<input type=\"text\" class=\"details alignright\" name=\"ipaddress\" value=\"");
      out.print(defaultIP);
      out.write("\"/><br>\r\n\t\t<label class=\"lblInput\">");
      out.print(DashConstants.lbl_username);
      out.write("</label>\t\t\t<input type=\"text\" class=\"details alignright\" name=\"username\" value=\"");
      out.print(username);
      out.write("\"/><br>\r\n\t\t<label class=\"lblInput\">");
      out.print(DashConstants.lbl_password);
      out.write("</label>\t\t\t<input type=\"password\" class=\"details alignright\" name=\"authpass\" value=\"");
      out.print(pass);
      out.write("\"/><br>\r\n\t\t<label class=\"lblInput\">");
      out.print(DashConstants.lbl_config_status);
      out.write("</label>\t\t\t\t<label>");
      out.print(status);
      out.write("</label><br>\r\n\t\t<!--<label class=\"lblInput\">Port</label>\t\t\t<input type=\"text\" class=\"details alignright\" name=\"port\" value=\"");
      out.print(port);
      // The port sent with the form is fixed at 623 and the scheme at 0, whatever the saved
      // connection info holds; the saved port is printed only inside an HTML comment.
      out.write("\"/><br>-->\r\n\t\t<input type=\"hidden\" name=\"port\" value=\"623\"/>\r\n\t\t<input type=\"hidden\" name=\"scheme\" value=\"");
      out.print(0);
      out.write("\"/>\r\n\t\t<input type=\"submit\" class=\"btn\" name=\"action\" value=\"");
      out.print(DashConstants.btn_set_values);
      out.write("\"/>\r\n\t\t\r\n\t\t");

			// The disconnect button is added only while the power controller is connected.
			if(powerControllerConnected) //if connected, add a disconnect button
			{
		
      out.write("\r\n\t\t<input type=\"submit\" class=\"btn\" name=\"action\" value=\"");
      out.print(DashConstants.btn_disconnect);
      out.write("\"/>\r\n\t\t");

			}
		
      out.write("\r\n\t\t\r\n\t\t<input type=\"button\" class=\"btn\" value=\"");
      out.print(DashConstants.btn_launch_console);
      // The console button opens the escaped defaultIP on port 623 in a new browser window.
      out.write("\" onclick=\"window.open('http://");
      out.print(defaultIP);
      // Marks the post as coming from the configuration tab, index 0, the same index used by tab_0
      // and content_0.
      out.write(":623')\" />\r\n\t\t\r\n\t\t<input type=\"hidden\" name=\"dashtab\" value=\"");
      out.print(0);
      out.write("\"/>\r\n\t</form>\r\n\t\r\n\t<div>\r\n\t\t");

				if(dashresult != null)
				{
					// A result code of 0 prints the message in green and any other code prints it
					// in red; the message is written as it stands.
					if(dashresult.getResult() == 0)
					{
			
      out.write("\r\n\t\t\t\t\t\t<p style=\"color: green\">");
      out.print(dashresult.getMessage());
      out.write("</p>\r\n\t\t\t\t\t");

					}
					else
					{
			
      out.write("\r\n\t\t\t\t\t\t<p style=\"color: red\">");
      out.print(dashresult.getMessage());
      out.write("</p>\r\n\t\t\t\t\t");

					}
				}
			
      out.write("\r\n\t</div>\r\n</div>");
      out.write("\r\n\t</div> \r\n\r\n\t<div class=\"tabcontent\" id=\"content_");
      out.print(1);
      out.write("\">\r\n\t\t");
      out.write('\r');
      out.write('\n');

	// Power tab section: the state strings below turn into disabled attributes, and the checked
	// flags restore the radio selection from the previous post.
	String state = null;
	
	String poweronDisabled = "";
	
	String powerresetDisabled = "";
	
	
	if(request.getAttribute( "DashSystemState" ) != null)
	{
		state = (String)request.getAttribute( "DashSystemState" );
	}
	if(request.getAttribute("dashresult") != null)
	{	
	    DashReturn tempResult = (DashReturn)request.getAttribute("dashresult");
	}
	
	String generalState = null;
	if(request.getAttribute( "DashGeneralState" ) != null)
	{
	    generalState = (String)request.getAttribute( "DashGeneralState" ); 
	}
	
	// GENERAL_STATE_ON disables the power-on radio; GENERAL_STATE_OFF disables both the
	// power-reset radio and the power-off button, which share powerresetDisabled; any other or
	// missing state leaves both enabled.
	if(generalState != null)
	{
	    if(generalState.equals(DashConstants.GENERAL_STATE_ON))
	        poweronDisabled = "disabled=\"disabled\"";
	    else if (generalState.equals(DashConstants.GENERAL_STATE_OFF))
	        powerresetDisabled = "disabled=\"disabled\"";
	}
	
	boolean poweron = false;
	boolean powerreset = false;
	boolean launch = false;
	boolean sol = false;
	boolean enter_bios = false;

	String usbdropbox = "";
	// Each flag becomes true only when its attribute equals the string "checked"; poweron and
	// powerreset decide which radio is prechecked below.
	if(request.getAttribute("poweron")!= null && request.getAttribute("poweron").equals("checked"))
	{
		poweron = true;
	}
	if(request.getAttribute("powerreset") != null && request.getAttribute("powerreset").equals("checked"))
	{
		powerreset = true;
	}
	if(request.getAttribute("launch")!= null && request.getAttribute("launch").equals("checked"))
	{
		launch = true;
	}
	if(request.getAttribute("sol")!= null && request.getAttribute("sol").equals("checked"))
	{
		sol = true;
	}
	if(request.getAttribute("enter_bios")!= null && request.getAttribute("enter_bios").equals("checked"))
	{
		enter_bios = true;
	}
	
	if(request.getAttribute( "usbdropbox" ) != null)
	{
	    usbdropbox = (String)request.getAttribute( "usbdropbox" );
	}

      // On load the USB redirect controls are disabled unless the enablesol box is checked, and
      // clicking that box toggles them afterwards.
      out.write("\r\n\r\n<script language=\"javascript\">\r\n\t$(document).ready(\r\n\t\tfunction()\r\n\t\t{\r\n\t\t\t//disable redirect options\r\n\t\t\tif(!$(\"#enablesol\").attr(\"checked\"))\r\n\t\t\t\t$(\".usbredirect\").attr(\"disabled\",\"disabled\");\r\n\t\t}\r\n\t);\r\n\r\n\t//enable usb redirect controls\r\n\t$(\r\n\t\tfunction()\r\n\t\t{\r\n\t\t\t$(\"#enablesol\").click(\r\n\t\t\t\tfunction()\r\n\t\t\t\t{\r\n\t\t\t\t\tif($(this).attr(\"checked\"))\r\n\t\t\t\t\t\t$(\".usbredirect\").removeAttr(\"disabled\");\r\n\t\t\t\t\telse\r\n\t\t\t\t\t\t$(\".usbredirect\").attr(\"disabled\",\"disabled\");\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\t);\r\n\t\r\n</script>\r\n\r\n<!-- This applet is loaded in a hidden DIV so that the applet is pre-loaded before a user would need it... This causes the java applet to pop up before any applet is visible and thus might be confusing\r\n\tto a user, but it is the lesser evil when compared to not pre-loading the jar. If the jar isn't pre-loaded, we sometimes miss the system restart and our USB redirection fails. -->\r\n<div style=\"visibility:hidden;\">\r\n\t<applet CODEBASE=\".\"\r\n\t\tARCHIVE=\"");
      out.print(contextPath);
      out.write("/dashsol/jta26.jar\"\r\n\t\tCODE=\"de.mud.jta.Applet\" \r\n\t\tWIDTH=1 HEIGHT=1>\r\n\t</applet>\r\n</div>\r\n\r\n<div class=\"tableless_ui\">\r\n\t<div class=\"contentHeading\">");
      out.print(DashConstants.title_power);
      out.write("</div>\r\n\t<br>\r\n\t<form action=\"");
      out.print(contextPath);
      out.write("/syam/DASH\" method=\"post\">\r\n\t\t");

			// Without a connection the tab offers only the establish-connection button; all power
			// controls, state and image choices need a connected controller.
			if(!powerControllerConnected)
			{
			
      out.write("\r\n\t\t\t<input type=\"submit\" class=\"btn\" name=\"action\" value=\"");
      out.print(DashConstants.btn_establish_connection);
      out.write("\"/>\r\n\t\t");

			}
			else
			{
			
      out.write("\r\n\t\t\t");

				//only display the state if we get one back!
				if(state != null)
				{
			
      out.write("\r\n\t\t\t\t<h5>");
      out.print(DashConstants.lbl_system_state);
      out.write(':');
      out.write(' ');
      out.print(state);
      out.write("</h5>\r\n\t\t\t");

				}
			
      // Uses powerresetDisabled, so power off is unavailable in exactly the same general state as
      // power reset.
      out.write("\r\n\t\t\t<input type=\"submit\" class=\"btn\" name=\"action\" ");
      out.print(powerresetDisabled);
      out.write(" value=\"");
      out.print(DashConstants.btn_poweroff);
      out.write("\"/>\r\n\t\t\t<br>\r\n\t\t\t<hr class=\"hortline\">\r\n\t\t\t<br>\r\n\t\t\t\r\n\t\t\t<div style=\"float:left;border:0px solid;padding-right: 100px;\">\r\n\t\t\t\t<input id=\"poweron\" type=\"radio\" name=\"powerctrl\" value=\"poweron\" ");
      out.print(poweronDisabled);
      out.write(' ');
      if(poweron){out.print("checked='checked'");}
      out.write("/><label>");
      out.print(DashConstants.btn_poweron);
      out.write("</label><br>\r\n\t\t\t\t<input id=\"powerreset\" type=\"radio\" name=\"powerctrl\" value=\"powerreset\" ");
      out.print(powerresetDisabled);
      out.write(' ');
      if(powerreset){out.print("checked='checked'");}
      out.write("/><label>");
      out.print(DashConstants.btn_powerreset);
      // SOL and enter-BIOS start disabled in the markup and are enabled only by the click handlers
      // written in the head.
      out.write("</label>\r\n\t\t\t</div>\r\n\t\t\t<div style=\"float:left;border:0px solid;padding-right: 20px;\">\r\n\t\t\t\t<input id=\"sol\" type=\"checkbox\" name=\"sol\" value=\"launch\" disabled=disabled><label id=\"lbl_sol\" disabled=disabled>");
      out.print(DashConstants.lbl_launchsol);
      out.write("</label> \r\n\t\t\t\t");

					// Without real DASH support, hidden elements with the same ids are written so
					// the head script still finds enter_bios and lbl_enter_bios when the SOL box
					// is clicked.
					if(supportsRealDash)
					{
				
      out.write("\r\n\t\t\t\t\t\t<input id=\"enter_bios\" type=\"checkbox\" name=\"enter_bios\" value=\"true\" disabled=disabled><label id=\"lbl_enter_bios\" disabled=disabled>");
      out.print(DashConstants.lbl_enterbios);
      out.write("</label><br>\r\n\t\t\t\t");

					}
					else
					{
					
			
      out.write("\r\n\t\t\t\t\t<br>\r\n\t\t\t\t\t<input id=\"enter_bios\" style=\"display:none\" type=\"checkbox\"> <label id=\"lbl_enter_bios\" style=\"display:none\"></label>\r\n\t\t\t\t");

					}
				
      out.write("\r\n\t\t\t\t<input id=\"enablesol\" type=\"checkbox\" name=\"enableusb\" ");
      // Prechecked when the session holds a USB image, which keeps the redirect controls enabled
      // by the ready handler.
      if(solUsbImage != null && !solUsbImage.equalsIgnoreCase("")){out.print("checked='checked'");}
      out.write("><label>");
      out.print(DashConstants.lbl_enable);
      out.write("</label>\r\n\t\t\t</div>\r\n\t\t\t<div></div>\r\n\t\t\t<br><br><br><br>\r\n\t\t\t<fieldset>\r\n\t\t\t\t<legend><label>");
      out.print(DashConstants.lbl_usb_redir);
      out.write("</label></legend>\r\n\t\t\t\t<!--<div style=\"float:left; padding-right: 180px\">\r\n\t\t\t\t\t<input class=\"usbredirect\" type=\"radio\" name=\"btnUsb\" value=\"btnUsbDevice\"> <label>USB Device</label>\r\n\t\t\t\t\t<input class=\"usbredirect\" type=\"text\" name=\"usbdevice\">\r\n\t\t\t\t</div>-->\r\n\t\t\t\t<div style=\"float:left\">\r\n\t\t\t\t\t<input class=\"usbredirect\" type=\"radio\" name=\"btnUsb\" value=\"btnUsbImage\" checked=\"checked\"> <label>");
      out.print(DashConstants.lbl_image);
      out.write("</label>\r\n\t\t\t\t\t<select class=\"usbredirect\" style=\"width:146px; *width=155px;\" id=\"usbdropbox\" name=\"usbimage\">\r\n\t\t\t\t\t\t<option value=''>");
      out.print(DashConstants.select_image);
      out.write("</option>\r\n\t\t\t\t\t\t");

						//populate the list by going over the files in the dash directory
						//the path to the images is read from the properties file
						String path = "";
						// The image directory is read from the dashiso property on every render,
						// so a property change is picked up on the next page load.
						SyamProperties properties = new FilesystemSyamProperties();
						if(properties.getProperty("dashiso") != null) //if the property is there
						{
							path = properties.getProperty("dashiso");
						}
						System.out.println("files in path: " + path);
						// With no dashiso property the path stays empty and the list holds only
						// the placeholder option with an empty value.
						if(!path.equals(""))
						{
							File targetPath = new File(path);
							if(targetPath != null)
							{
								// listFiles returns null when the path is not a readable
								// directory, and then no image options are written.
								File[] files = targetPath.listFiles();
								if(files != null)
								{
									System.out.println("files.length: " + files.length);
									for (int i=0; i<files.length; i++)
									{
										String value = "http://" + dashlocalipaddress + ":3930/dashiso/" + files[i].getName();
										if (files[i].isFile())
										{
											// Both the option value and the visible file name are
											// HTML-escaped before output.
											out.print("<option value='" + StringUtil.getHtmlSafeValue(value) + "'");
											if(value.equalsIgnoreCase(solUsbImage))
											{
											    out.print(" selected");
											}
											out.print(">" + StringUtil.getHtmlSafeValue(files[i].getName()) + "</option>\n");
										}
									}
								}
							}
						}
					
      out.write("\r\n\t\t\t\t\t</select>\r\n\t\t\t\t</div>\r\n\t\t\t</fieldset>\r\n\t\t\t<br><br>\r\n\t\t\t<input type=\"submit\" class=\"btn\" name=\"action\" value=\"");
      out.print(DashConstants.btn_sendcmd);
      out.write("\"/>\r\n\t\t\t\r\n\t\t\t");

						// The second disconnect button is written inside the connected branch, so
						// its condition is always true here.
						if(powerControllerConnected) //if connected, add a disconnect button
						{
					
      out.write("\r\n\t\t\t\t<input type=\"submit\" class=\"btn\" name=\"action\" value=\"");
      out.print(DashConstants.btn_disconnect);
      out.write("\"/>\r\n\t\t\t");

						}
					
      out.write("\r\n\t\t\t\r\n\t\t");

			}
		
      // Marks the post as coming from the power tab, index 1, matching tab_1 and content_1.
      out.write("\r\n\t\t<input type=\"hidden\" name=\"dashtab\" value=\"");
      out.print(1);
      out.write("\"/>\r\n\t</form>\r\n\t\r\n\t<div>\r\n\t\t");

				// Same result message as on the configuration tab, so it shows under whichever tab
				// is selected.
				if(dashresult != null)
				{
					if(dashresult.getResult() == 0)
					{
			
      out.write("\r\n\t\t\t\t\t\t<p style=\"color: green\">");
      out.print(dashresult.getMessage());
      out.write("</p>\r\n\t\t\t\t\t");

					}
					else
					{
			
      out.write("\r\n\t\t\t\t\t\t<p style=\"color: red\">");
      out.print(dashresult.getMessage());
      out.write("</p>\r\n\t\t\t\t\t");

					}
				}
			
      out.write("\r\n\t</div>\r\n</div>");
      out.write("\r\n\t</div>\r\n\t\r\n</body>\r\n\r\n");

}

      out.write("\r\n\r\n");
    } catch (java.lang.Throwable t) {
      // A SkipPageException ends the page quietly; for any other error, output already committed
      // is flushed, otherwise the buffer is cleared so an error page starts from nothing.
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
        // Without a page context, because setup itself failed, the error is wrapped in a
        // ServletException for the container.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        else throw new ServletException(t);
      }
    } finally {
      // Runs on success and on failure, returning the page context to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
