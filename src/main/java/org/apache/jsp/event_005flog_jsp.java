/*
 * Serves the event log report page. It refuses request methods other than GET, POST and HEAD,
 * forwards visitors without a non-blank username to the login page, and checks the user's
 * permission for the event log menu. It then writes an HTML form for choosing the sort order, a
 * group or single-system target, a time range and up to two filters. The page's own JavaScript
 * rebuilds the filter sub-fields as choices change, fills drop-downs from script arrays written by
 * the server, validates the form and posts it with a command asking for XML or HTML output. All
 * visible text comes from a resource bundle chosen by the application-wide locale. A view-only
 * permission leaves the form visible but disables every control once the window loads.
 */
package org.apache.jsp;

import com.syam.db.reports.UniqueLists;
import com.syam.health.HealthStatus;
import com.syam.i18n.BundleFormatter;
import com.syam.smc.event.EventLogEntry;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;
import com.syam.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;

/**
 * Page servlet run on the Jasper runtime. Every request goes through _jspService, which writes the
 * whole page into one buffered JspWriter taken from a PageContext that it borrows for that request
 * and releases in its finally block.
 */
public final class event_005flog_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  EventLogEntry [] logEntries; 
  Locale currentLocale = null;
  ResourceBundle rb = null;
  
  /**
   * Shared factory. _jspInit uses it to reach the application's expression factory, and
   * _jspService uses it to borrow and later release a PageContext for each request.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  static {
    // Maps each included file this page depends on to a recorded modification time, and
    // getDependants returns this map to the container. The single entry is the login-check
    // include.
    _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(1);
    _jspx_dependants.put("/includes/loginCheck.jsp", Long.valueOf(1424096101000L));
  }

  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    // Package and class import names exposed through getPackageImports and getClassImports, so the
    // runtime can resolve short class names as the page source does. Both sets are filled once
    // when the class loads, and the getters return the same set objects rather than copies.
    _jspx_imports_packages = new java.util.HashSet<java.lang.String>();
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("com.syam.db.reports");
    _jspx_imports_packages.add("com.syam.smc");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_packages.add("com.syam.smc.event");
    _jspx_imports_packages.add("com.syam.smc.log");
    _jspx_imports_classes = new java.util.HashSet<java.lang.String>();
    _jspx_imports_classes.add("java.text.SimpleDateFormat");
    _jspx_imports_classes.add("com.syam.i18n.LocaleKeys");
    _jspx_imports_classes.add("com.syam.smc.SmcServiceInterface");
    _jspx_imports_classes.add("com.syam.usercontrol.FeaturePermission");
    _jspx_imports_classes.add("com.syam.i18n.BundleFormatter");
    _jspx_imports_classes.add("com.syam.usercontrol.UserControlDAO");
    _jspx_imports_classes.add("com.syam.utils.Debug");
    _jspx_imports_classes.add("com.syam.health.HealthStatus");
    _jspx_imports_classes.add("com.syam.agent.ResourceCollection");
    _jspx_imports_classes.add("com.syam.utils.StringUtil");
    _jspx_imports_classes.add("com.syam.smcp.SMCPEvent");
  }

  /**
   * Both fields are set in _jspInit and kept for the servlet's lifetime; the request path in
   * _jspService does not read them.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.tomcat.InstanceManager _jsp_instancemanager;

  /**
   * Makes a value fit inside a quoted JavaScript string within an HTML script block. Each risky
   * character is rewritten as a backslash-u escape with four hex digits, and every other character
   * is copied as is. The risky characters are controls below 0x20, DEL, backslash, both quote
   * marks, the angle brackets, the ampersand and the two Unicode line and paragraph separators,
   * which would otherwise end a JavaScript line. Example: in O'Neil the apostrophe becomes
   * backslash u0027, so the text cannot close the single-quoted literal around it.
   */
  private static String jsStringContent(String value) {
    // String.valueOf maps a null argument to the four letters null, so the loop below always has a
    // string to walk.
    String s = String.valueOf(value);
    // The extra 16 characters of capacity leave room for a few escapes. Each escape turns one
    // character into six, adding five, and the builder grows on its own when more room is needed.
    StringBuilder sb = new StringBuilder(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
          || c == '\u2028' || c == '\u2029' || c == 0x7f) {
        // The %04x format pads the character code to four lowercase hex digits. For example, &
        // (code 0x26) is written as backslash u0026, which JavaScript reads back as & while the
        // literal character never appears in the page source.
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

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
   * Runs once before any request is served. It looks up the EL expression factory for this web
   * application and the instance manager for this servlet config, and stores both in the fields.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  public void _jspDestroy() {
  }

  /**
   * Handles one request from start to finish: the method check, the login check, the permission
   * check, and then the page body written top to bottom. The group lists are read in the middle of
   * the inline script. Early exits happen by forwarding (to login or to the no-permission page),
   * and any Throwable from the body reaches the catch block at the end.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    // Error dispatches skip the method check, so an error page can be rendered whatever method
    // caused the error. For any other dispatch, a method other than GET, POST or HEAD gets a 405
    // response and nothing else is written. Example: a plain PUT is refused, but a PUT that
    // arrives here as an ERROR dispatch is served.
    if (!javax.servlet.DispatcherType.ERROR.equals(request.getDispatcherType())) {
      final java.lang.String _jspx_method = request.getMethod();
      if (!"GET".equals(_jspx_method) && !"POST".equals(_jspx_method) && !"HEAD".equals(_jspx_method) && !javax.servlet.DispatcherType.ERROR.equals(request.getDispatcherType())) {
        response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED, "JSPs only permit GET POST or HEAD");
        return;
      }
    }

    // These locals play the role of the page's implicit objects. _jspx_out and _jspx_page_context
    // start as null so the catch and finally blocks can test them even if setup fails part way
    // through.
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
      // The arguments mean: no error page URL, a session is required (one is created if absent, so
      // session is never null below), an 8192-character buffer, and auto-flush. Because output is
      // buffered and only whitespace has been written so far, the forwards further down can still
      // replace the response.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

    // send users without a session login to the login page
    if( true && (session.getAttribute("username") == null || "".equals(((String)session.getAttribute("username")).trim())) ){
        // Reached when the username attribute is missing or contains only whitespace; for example,
        // a value of two spaces trims to empty. The request is handed to /login.jsp through the
        // application dispatcher, and none of this page is written.
        application.getRequestDispatcher("/login.jsp").forward(request,response);
        return;
    }

      out.write("\r\n\r\n\r\n\r\n\r\n");

	// Sets the response character encoding to UTF-8, matching the charset in the content type set
	// before the page context was created.
	response.setCharacterEncoding("UTF-8");

      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
   
    // The login check above has already guaranteed that this username is present and not blank.
    String userName = (String) session.getAttribute("username");
    // Looks up the permission for the event log menu entry and compares it with the
    // FeaturePermission constants. No access forwards to no_permission.jsp and ends the request.
    // View-only sets isReadOnly. Any other value leaves the form editable.
    String permString = UserControlDAO.getInstance().getPermission("menu_event_log", userName);
    boolean isReadOnly = false;
    if(permString.equals(FeaturePermission.TYPE_NOACCESS))
    {     
        // pageContext.forward resolves this relative path against the page's own location. The
        // return that follows keeps the rest of the page from being written after the forward.
        pageContext.forward("no_permission.jsp");
        return;
    }
    else if(permString.equals(FeaturePermission.TYPE_VIEW))
    {     
        // Read only at the very end, where it adds a script that disables the controls. The page
        // is otherwise rendered in full for view-only users.
        isReadOnly = true;
    }

	// appLocale is an application-scope attribute set outside this page. It selects both the
	// resource bundle and the month names below. ResourceBundle.getBundle throws when given a null
	// locale, so the attribute must exist before this page is requested.
	Locale appLocale = (Locale) application.getAttribute("appLocale");
	ResourceBundle rb = ResourceBundle.getBundle("com/syam/i18n/Resources", appLocale);
	BundleFormatter bf = new BundleFormatter();

	String contextPath = request.getContextPath();
	// errorOccurred is the localized prefix shown in front of any message in the error box near
	// the top of the form.
	String errorOccurred = rb.getString("admin_error_occurred");
	String close = rb.getString("admin_btn_close_window");

	// msg stays empty unless a message arrives with the request. An empty msg is also the
	// condition under which the script section writes the group arrays.
	String msg = "";

	// error message handed over by the request, if any
	String msgParam = (String) request.getAttribute("msg");
	// A request attribute, set by whatever forwarded here, takes precedence over a query or form
	// parameter of the same name. Example: an attribute of timeout together with a parameter of x
	// gives msg = timeout.
	if(msgParam != null) {
		msg = msgParam;
	} else {
		msgParam = request.getParameter("msg");
		if(msgParam != null) {
			msg = msgParam;
		}
	}

	String rep_ip = request.getParameter("ip");
	String rep_reportOn = request.getParameter("reportOn");
	String rep_group = request.getParameter("group");
	String rep_sortkey = request.getParameter("sortkey");
    // The four address octets are written back into the single-system boxes (through
    // StringUtil.getHtmlSafeValue when present), so a form that comes back to this page keeps what
    // was typed.
    String ip1 = request.getParameter("ip1");
    String ip2 = request.getParameter("ip2");
    String ip3 = request.getParameter("ip3");
    String ip4 = request.getParameter("ip4");

      // Writes the head section: the page title, two style sheets whose file names come from the
      // bundle, and the script files loaded ahead of the inline script.
      out.write("\r\n\r\n\r\n<html>\r\n<head>\r\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\r\n\t<title>");
      out.print(rb.getString("admin_event_log"));
      out.write("</title>\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(rb.getString("admin_css_file"));
      out.write("\">\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(rb.getString("admin_custom_css_file"));
      out.write("\">\r\n    <script type=\"text/javascript\" src=\"");
      out.print(contextPath);
      out.write("/scripts/jquery-1.4.4.js\"></script>\r\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/common.js'></script>\r\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/session.js'></script>\r\n\t<script src='");
      out.print(contextPath);
      out.write("/scripts/CalendarPopup.js'></SCRIPT>\r\n\t<script src='");
      out.print(contextPath);
      out.write("/scripts/AnchorPosition.js'></SCRIPT>\r\n\t<script src='");
      out.print(contextPath);
      out.write("/scripts/date.js'></SCRIPT>\r\n\t<script src='");
      out.print(contextPath);
      out.write("/scripts/PopupWindow.js'></SCRIPT>\r\n\t<script language='javascript'>\r\n\t\tdocument.write(getCalendarStyles());\r\n\t\t");

		// Builds the twelve localized full month names for the calendar popups. Starting on 1
		// January 2000 and adding one month per step yields January through December in order. A
		// SimpleDateFormat pattern with four or more M letters selects the full form of the name,
		// so an English locale gives January and a German one Januar.
		Calendar cal = new GregorianCalendar(2000,Calendar.JANUARY,1);
		SimpleDateFormat df = new SimpleDateFormat("MMMMMMMMMM",appLocale);
		String month1 = df.format(cal.getTime());
		cal.add(Calendar.MONTH,1);
		String month2 = df.format(cal.getTime());
		cal.add(Calendar.MONTH,1);
		String month3 = df.format(cal.getTime());
		cal.add(Calendar.MONTH,1);
		String month4 = df.format(cal.getTime());
		cal.add(Calendar.MONTH,1);
		String month5 = df.format(cal.getTime());
		cal.add(Calendar.MONTH,1);
		String month6 = df.format(cal.getTime());
		cal.add(Calendar.MONTH,1);
		String month7 = df.format(cal.getTime());
		cal.add(Calendar.MONTH,1);
		String month8 = df.format(cal.getTime());
		cal.add(Calendar.MONTH,1);
		String month9 = df.format(cal.getTime());
		cal.add(Calendar.MONTH,1);
		String month10 = df.format(cal.getTime());
		cal.add(Calendar.MONTH,1);
		String month11 = df.format(cal.getTime());
		cal.add(Calendar.MONTH,1);
		String month12 = df.format(cal.getTime());

		
      // The names are written, in month order, as the mthFull script array. The abbreviated month
      // names, the day headers and the Today text remain fixed English strings inside the script.
      out.write("\r\n\t\t\r\n\t\tvar mthFull = new Array(\"");
      out.print(month1);
      out.write("\",\"");
      out.print(month2);
      out.write("\",\"");
      out.print(month3);
      out.write("\",\"");
      out.print(month4);
      out.write("\",\"");
      out.print(month5);
      out.write("\",\"");
      out.print(month6);
      out.write("\",\"");
      out.print(month7);
      out.write("\",\"");
      out.print(month8);
      out.write("\",\"");
      out.print(month9);
      out.write("\",\"");
      out.print(month10);
      out.write("\",\"");
      out.print(month11);
      out.write("\",\"");
      out.print(month12);
      // The same string creates two calendar popups: cal1 for the start date and cal2 for the end
      // date. Their return functions, setMultipleValues1 and setMultipleValues2, fill the matching
      // day, month and year boxes. Browsers whose user agent contains msie get popups without a
      // target div; all others draw into the caldiv1 div written near the end of the form.
      out.write("\");\r\n\t\t// we don't use the 3 char month, so leave as default\r\n\t\tvar mthAbb = new Array(\"Jan\",\"Feb\",\"Mar\",\"Apr\",\"May\",\"Jun\",\"Jul\",\"Aug\",\"Sep\",\"Oct\",\"Nov\",\"Dec\");\r\n\t\tvar dayHdr = new Array(\"S\",\"M\",\"T\",\"W\",\"T\",\"F\",\"S\");\r\n\t\tvar dayTxt = \"Today\";\r\n\t\tvar cal1, cal2;\r\n\t\tvar userAgent = navigator.userAgent.toLowerCase();\r\n\t\tvar idxIe = userAgent.indexOf(\"msie\");\r\n\t\tif( idxIe != -1 ){\r\n\t\t\tcal1 = new CalendarPopup(mthFull, mthAbb, dayHdr, dayTxt);\r\n\t\t\tcal2 = new CalendarPopup(mthFull, mthAbb, dayHdr, dayTxt);\r\n\t\t} else {\r\n\t\t\tcal1 = new CalendarPopup(mthFull, mthAbb, dayHdr, dayTxt, \"caldiv1\");\r\n\t\t\tcal2 = new CalendarPopup(mthFull, mthAbb, dayHdr, dayTxt, \"caldiv1\");\r\n\t\t}\r\n\t\tcal1.showNavigationDropdowns();\r\n\t\tcal1.setReturnFunction(\"setMultipleValues1\");\r\n\t\tcal1.setCssPrefix(\"TEST\");\r\n\t\tcal1.setYearSelectStartOffset(1);\r\n\t\tcal2.showNavigationDropdowns();\r\n\t\tcal2.setReturnFunction(\"setMultipleValues2\");\r\n\t\tcal2.setCssPrefix(\"TEST\");\r\n\t\tcal2.setYearSelectStartOffset(1);\r\n\t</script>\r\n\t<STYLE>\r\n\t.TESTcpYearNavigation,\r\n\t.TESTcpMonthNavigation\r\n");
      out.write("\t\t\t{\r\n\t\t\tbackground-color:#6677DD;\r\n\t\t\ttext-align:center;\r\n\t\t\tvertical-align:center;\r\n\t\t\ttext-decoration:none;\r\n\t\t\tcolor:#FFFFFF;\r\n\t\t\tfont-weight:bold;\r\n\t\t\t}\r\n\t.TESTcpDayColumnHeader,\r\n\t.TESTcpYearNavigation,\r\n\t.TESTcpMonthNavigation,\r\n\t.TESTcpCurrentMonthDate,\r\n\t.TESTcpCurrentMonthDateDisabled,\r\n\t.TESTcpOtherMonthDate,\r\n\t.TESTcpOtherMonthDateDisabled,\r\n\t.TESTcpCurrentDate,\r\n\t.TESTcpCurrentDateDisabled,\r\n\t.TESTcpTodayText,\r\n\t.TESTcpTodayTextDisabled,\r\n\t.TESTcpText\r\n\t\t\t{\r\n\t\t\tfont-family:arial;\r\n\t\t\tfont-size:8pt;\r\n\t\t\t}\r\n\tTD.TESTcpDayColumnHeader\r\n\t\t\t{\r\n\t\t\ttext-align:right;\r\n\t\t\tborder:solid thin #6677DD;\r\n\t\t\tborder-width:0 0 1 0;\r\n\t\t\t}\r\n\t.TESTcpCurrentMonthDate,\r\n\t.TESTcpOtherMonthDate,\r\n\t.TESTcpCurrentDate\r\n\t\t\t{\r\n\t\t\ttext-align:right;\r\n\t\t\ttext-decoration:none;\r\n\t\t\t}\r\n\t.TESTcpCurrentMonthDateDisabled,\r\n\t.TESTcpOtherMonthDateDisabled,\r\n\t.TESTcpCurrentDateDisabled\r\n\t\t\t{\r\n\t\t\tcolor:#D0D0D0;\r\n\t\t\ttext-align:right;\r\n\t\t\ttext-decoration:line-through;\r\n\t\t\t}\r\n\t.TESTcpCurrentMonthDate\r\n\t\t\t{\r\n\t\t\tcolor:#6677DD;\r\n\t\t\tfont-weight:bold;\r\n");
      // Closes the head and opens the body. On load, the body calls updateSessionInfo and then
      // pageSetup, which builds the initial filter sub-fields.
      out.write("\t\t\t}\r\n\t.TESTcpCurrentDate\r\n\t\t\t{\r\n\t\t\tcolor: #FFFFFF;\r\n\t\t\tfont-weight:bold;\r\n\t\t\t}\r\n\t.TESTcpOtherMonthDate\r\n\t\t\t{\r\n\t\t\tcolor:#808080;\r\n\t\t\t}\r\n\tTD.TESTcpCurrentDate\r\n\t\t\t{\r\n\t\t\tcolor:#FFFFFF;\r\n\t\t\tbackground-color: #6677DD;\r\n\t\t\tborder-width:1;\r\n\t\t\tborder:solid thin #000000;\r\n\t\t\t}\r\n\tTD.TESTcpCurrentDateDisabled\r\n\t\t\t{\r\n\t\t\tborder-width:1;\r\n\t\t\tborder:solid thin #FFAAAA;\r\n\t\t\t}\r\n\tTD.TESTcpTodayText,\r\n\tTD.TESTcpTodayTextDisabled\r\n\t\t\t{\r\n\t\t\tborder:solid thin #6677DD;\r\n\t\t\tborder-width:1 0 0 0;\r\n\t\t\t}\r\n\tA.TESTcpTodayText,\r\n\tSPAN.TESTcpTodayTextDisabled\r\n\t\t\t{\r\n\t\t\theight:20px;\r\n\t\t\t}\r\n\tA.TESTcpTodayText\r\n\t\t\t{\r\n\t\t\tcolor:#6677DD;\r\n\t\t\tfont-weight:bold;\r\n\t\t\t}\r\n\tSPAN.TESTcpTodayTextDisabled\r\n\t\t\t{\r\n\t\t\tcolor:#D0D0D0;\r\n\t\t\t}\r\n\t.TESTcpBorder\r\n\t\t\t{\r\n\t\t\tborder:solid thin #6677DD;\r\n\t\t\t}\r\n</STYLE>\r\n</head>\r\n\r\n<body class='alerts' onLoad=\"updateSessionInfo(),pageSetup()\">\r\n\r\n<div class='header' style='text-align:center;'>");
      out.print(rb.getString("admin_event_log"));
      out.write("</div><br><br>\r\n\r\n<table border='0' cellpadding='0' cellspacing='0' width=\"100%\">\r\n<!-- row that contains the \"event log\" tab -->\r\n<tr>\r\n\t<td colspan=\"3\">\r\n\t\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n    \t<tr valign=\"bottom\">\r\n        \t<td width=\"10\"><div class=\"tabPadding\">&nbsp;</div></td>\r\n        \t<td>\r\n            \t<div class='tabUp' id=\"tab_0\"><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/report.gif\" border=\"0\" height=\"16\" width=\"16\" align=\"absmiddle\">\r\n            \t&nbsp;");
      out.print(rb.getString("admin_event_log"));
      out.write("\r\n            \t</div>\r\n        \t</td>\r\n        \t<td width=\"100%\"><div class=\"tabPadding\">&nbsp;</div></td>\r\n    \t</tr>\r\n    \t</table>\r\n    </td>\r\n</tr>\r\n<tr>\r\n    <td class=\"vertLine\"><img src=\"");
      out.print(contextPath);
      // The form posts to the EventLog path under the context path. The hidden CMD, ip and SubCMD
      // fields written after the layout table carry the command and the assembled address.
      out.write("/images/clear.gif\"></td>\r\n    <td bgcolor=\"white\" width=\"100%\">\r\n    \t<form name=\"frm1\" id=\"frm1\" method=\"POST\" action=\"");
      out.print(contextPath);
      out.write("/syam/EventLog\">\r\n    \t<div class='contentContainer'>\r\n\r\n        <div class='errorMsg'>");
      // The error box stays empty unless msg is set. When it is, the message is passed through
      // StringUtil.getHtmlSafeValue and shown after the localized prefix, separated by a space.
      out.print(!msg.equals("") ? errorOccurred + " " + StringUtil.getHtmlSafeValue(msg) : "");
      out.write("</div>\r\n        <br>\r\n\r\n\r\n        <table border=\"0\" style='width: 720px; background-color: white;' cellpadding='2' cellspacing='0'>\r\n\t\t<tr>\r\n\t\t\t<td class='reportBold'>");
      out.print(rb.getString("admin_report_sorting"));
      out.write("</td>\r\n\t\t\t<td class='reportBold'>");
      out.print(rb.getString("admin_event_log_list_events_for"));
      // Each sort option value is sent as the sortkey parameter. The first listed option, value 3,
      // is the one selected by default.
      out.write("</td>\r\n\t    </tr>\r\n\t\t<tr>\r\n\t\t\t<td class='reportNormal'>\r\n\t\t\t\t<select name=\"sortkey\">\r\n\t\t\t\t\t<option value=\"3\">");
      out.print(rb.getString("admin_event_log_date"));
      out.write("</option>\r\n\t\t\t\t\t<option value=\"4\">");
      out.print(rb.getString("admin_event_log_event_type"));
      out.write("</option>\r\n\t\t\t\t\t<option value=\"2\">");
      out.print(rb.getString("managed_system_hostname"));
      out.write("</option>\r\n\t\t\t\t\t<option value=\"1\">");
      out.print(rb.getString("managed_system_ip"));
      // reportOn value 0 selects the group report and is checked at start; value 1 selects a
      // single system. validateForm and the button handlers test reportOn[0] and reportOn[1] by
      // position, so the order of these two radios must be kept.
      out.write("</option>\r\n\t\t\t\t</select>\r\n\t\t\t</td>\r\n\t\t\t<td class='reportNormal'>\r\n\t\t\t\t<input type=\"radio\" name=\"reportOn\" onClick=\"enableItem('filter2'),disableSingleIP()\" value=\"0\" checked>");
      out.print(rb.getString("admin_report_group"));
      out.write("\r\n\t\t\t\t&nbsp;<input type=\"radio\" name=\"reportOn\" onClick=\"singleClicked()\" value=\"1\">");
      out.print(rb.getString("admin_report_single_system"));
      out.write("\r\n\t\t\t\t&nbsp;<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"3\" name=\"ip1\" id=\"ip1\" value=\"");
 // Each octet box starts disabled, and singleClicked enables them. Browsers do not submit disabled
 // fields, which is why the buttons and validateForm copy the four values into the hidden ip
 // field.
 if(null != ip1){out.print(StringUtil.getHtmlSafeValue(ip1));}
      out.write("\" disabled>.\r\n        \t\t<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"3\" name=\"ip2\" id=\"ip2\" value=\"");
if(null != ip2){out.print(StringUtil.getHtmlSafeValue(ip2));}
      out.write("\" disabled>.\r\n        \t\t<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"3\" name=\"ip3\" id=\"ip3\" value=\"");
if(null != ip3){out.print(StringUtil.getHtmlSafeValue(ip3));}
      out.write("\" disabled>.\r\n        \t\t<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"3\" name=\"ip4\" id=\"ip4\" value=\"");
if(null != ip4){out.print(StringUtil.getHtmlSafeValue(ip4));}
      out.write("\" disabled>\r\n\t\t\t</td>\r\n        </tr>\r\n\t\t</table><br>\r\n\t\t<table border=\"0\" style='width: 720px; background-color: white;' cellpadding='0' cellspacing='0'>\r\n\t\t<tr>\r\n\t\t\t<td class='reportNormal'>\r\n\t\t\t<fieldset><legend><b>");
      out.print(rb.getString("admin_report_group_filtering"));
      out.write("</b></legend>\r\n\t\t\t\t<table border='0' cellspacing='0' cellpadding='2'>\r\n\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t<td class='reportNormal' colspan='2'>\r\n\t\t\t\t\t\t");
      out.print(rb.getString("admin_event_log_event_time_range"));
      // datetype 0 uses the preset range in qtime and is checked at start. datetype 1 switches to
      // the six custom date boxes through date2_click.
      out.write("<br>\r\n\t\t\t\t\t\t<input type='radio' name='datetype' id='datetype1' value='0' onClick='date1_click()' checked> \r\n\t\t\t\t\t\t<select name=\"qtime\" id=\"qtime\"> \r\n\t\t\t\t\t\t\t<option value=0>");
      out.print(rb.getString("admin_event_log_last_24_hours"));
      out.write("</option>\r\n\t\t\t\t\t\t\t<option value=1>");
      out.print(rb.getString("admin_event_log_last_7_days"));
      out.write("</option>\r\n\t\t\t\t\t\t\t<option value=2>");
      out.print(rb.getString("admin_event_log_last_30_days"));
      out.write("</option>\r\n\t\t\t\t\t\t\t<option value=99>");
      out.print(rb.getString("admin_all"));
      out.write("</option> \r\n\t\t\t\t\t\t</select> </td></tr><tr><td class='reportNormal' colspan='2'>\r\n\t\t\t\t\t\t<input type='radio' name='datetype' id='datetype2' value='1' onClick='date2_click()'> ");
      out.print(rb.getString("add_from"));
      // Both calendar links test only whether sday is disabled. date1_click and date2_click toggle
      // sday together with the end-date boxes, so either popup opens only while the custom range
      // is selected.
      out.write("\r\n\t\t\t\t\t\t<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"2\"  name=\"sday\" id=\"sday\" value=\"dd\" size=\"5\" disabled> \r\n\t\t\t\t\t\t<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"2\" name=\"smth\" id=\"smth\" value=\"mm\" disabled>\r\n\t\t\t\t\t\t<input type=\"text\" class=\"input alignRight\" size=\"5\" maxlength=\"4\" name=\"syr\" id=\"syr\" value=\"yyyy\" disabled>\r\n\t\t\t\t\t\t<a href=\"#\" onClick=\"if(!f1.sday.disabled) {cal1.showCalendar('anchor1'); return false;}\" name='anchor1' id='anchor1'><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/misc/cal_icon.gif\" border=\"0\" align=\"absmiddle\" onClick></a> ");
      out.print(rb.getString("add_to"));
      out.write(" \r\n\t\t\t\t\t\t<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"2\"  name=\"eday\" id=\"eday\" value=\"dd\" size=\"5\" disabled> \r\n\t\t\t\t\t\t<input type=\"text\" class=\"input alignRight\" size=\"3\" maxlength=\"2\" name=\"emth\" id=\"emth\" value=\"mm\" disabled>\r\n\t\t\t\t\t\t<input type=\"text\" class=\"input alignRight\" size=\"5\" maxlength=\"4\" name=\"eyr\" id=\"eyr\" value=\"yyyy\" disabled>\r\n\t\t\t\t\t\t<a href=\"#\" onClick=\"if(!f1.sday.disabled) {cal2.showCalendar('anchor2'); return false;}\" name='anchor2' id='anchor2'><img src=\"");
      out.print(contextPath);
      out.write("/images/icons/misc/cal_icon.gif\" border=\"0\" align=\"absmiddle\" onClick></a>\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t<td class='reportNormal' colspan='2'>\r\n\t\t\t\t\t\t\t");
      out.print(rb.getString("admin_report_filter_1"));
      // eventCategory values are the keys that selectColumn1 and validateForm switch on. Value 99
      // (all events) gets no extra fields.
      out.write(":\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t<td class='reportNormal' valign='top'>\r\n\t\t\t\t\t\t<!-- options 1 through 8 are used by the EventCategory ENUMs -->\r\n\t\t\t\t\t\t\t<select name='eventCategory' id='eventCategory' onChange=\"selectColumn1()\" class=\"input short\">\r\n\t\t\t\t\t\t\t\t<option value='99'>");
      out.print(rb.getString("admin_event_log_all_events"));
      out.write("\r\n\t\t\t\t\t\t\t\t<option value='");
      // Category values are printed from integer literals, so the HTML carries them as plain
      // digits, here 6. The same numbers reappear in the case labels of selectColumn1 and in
      // validateForm, and the three places must stay in step.
      out.print(6);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_smc_alerts_asset_monitoring_events"));
      out.write("\r\n\t\t\t\t\t\t\t\t<option value='");
      out.print(2);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_smc_alerts_hardware_events"));
      out.write("\r\n\t\t\t\t\t\t\t\t<option value='9'>");
      out.print(rb.getString("admin_event_log_logical_disk_utilization"));
      out.write("\r\n\t\t\t\t\t\t\t\t<option value='");
      out.print(3);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_smc_alerts_network_events"));
      out.write("\r\n\t\t\t\t\t\t\t\t<option value='");
      out.print(8);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_smc_alerts_operator_events"));
      out.write("\r\n\t\t\t\t\t\t\t\t<option value='");
      out.print(5);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_smc_alerts_performance_utilization_events"));
      out.write("\r\n\t\t\t\t\t\t\t\t<option value='");
      out.print(1);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_smc_alerts_platform_event_traps"));
      out.write("\r\n\t\t\t\t\t\t\t\t<option value='");
      out.print(4);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_smc_alerts_storage_events"));
      out.write("\r\n\t\t\t\t\t\t\t\t<option value='");
      out.print(7);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_smc_alerts_server_absent"));
      // This option sits inside an HTML comment, so browsers never offer it, although
      // selectColumn1 still has a case for its value.
      out.write("\r\n\t\t\t\t\t\t\t\t<!--<option value='");
      out.print(10);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_smc_alerts_power_events"));
      out.write("-->\r\n\t\t\t\t\t\t\t\t<option value='");
      out.print(12);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_smc_alerts_software_events"));
      out.write("\r\n\t\t\t\t\t\t\t</select>\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t<td class='reportNormal'>\r\n\t\t\t\t\t\t\t<span id='s1'>\r\n\t\t\t\t\t\t\t</span>\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t\t<tr><td colspan='2' class='gap'></td></tr>\r\n\t\t\t\t\t<tr><td colspan='2' class='hortLine'></td></tr>\r\n\t\t\t\t\t<tr><td colspan='2' class='gap'></td></tr>\r\n\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t<td class='reportNormal'>\r\n\t\t\t\t\t\t\t<input type='checkbox' name='filter2' id='filter2' onClick='filter2_click()' value=\"f2enabled\"> ");
      out.print(rb.getString("admin_report_enable_filter_2"));
      out.write(":\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t<td class='reportNormal' colspan='2'>\r\n\t\t\t\t\t\t\t");
      out.print(rb.getString("admin_report_filter_2"));
      // The grouptype2 radios choose whether filter 2 keeps systems that meet the condition or
      // those that do not. enableFilter2 checks the first radio, and disableFilter2 clears both.
      out.write(":\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t<td class='reportNormal' colspan='2'>\r\n\t\t\t\t\t\t\t<input type='radio' name='grouptype2' id='f2_gt1'  value='1'> ");
      out.print(rb.getString("admin_report_meet_the_following"));
      out.write(":<br>\r\n\t\t\t\t\t\t\t<input type='radio' name='grouptype2' id='f2_gt2'  value='2'> ");
      out.print(rb.getString("admin_report_do_not_meet_the_following"));
      // group2 values drive selectColumn2, populateLists and validateForm. The first option, value
      // 6, is the default selection, so on load selectColumn2 builds the single contains text box
      // that value calls for.
      out.write(":<br>\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t<td class='reportNormal' valign='top'>\r\n\t\t\t\t\t\t\t<select name='group2' id='group2' onChange=\"selectColumn2()\" class=\"input short\">\r\n\t\t\t\t\t\t\t\t<option value='6' >");
      out.print(rb.getString("admin_details_system_asset_number"));
      out.write("\r\n\t\t\t\t\t\t\t\t<option value='9' >");
      out.print(rb.getString("admin_details_system_board"));
      out.write(' ');
      out.print(rb.getString("admin_details_system_board_model"));
      out.write("\r\n\t\t\t\t\t\t\t\t<option value='");
      out.print(2);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_details_system_function"));
      out.write("\r\n\t\t\t\t\t\t\t\t<option value='3' >");
      out.print(rb.getString("admin_details_hardware_health"));
      out.write("\r\n\t\t\t\t\t\t\t\t<option value='4' >");
      out.print(rb.getString("admin_details_software_applications"));
      out.write("\r\n\t\t\t\t\t\t\t\t<option value='");
      out.print(1);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_details_system_location"));
      out.write("\r\n\t\t\t\t\t\t\t\t<option value='5' >");
      out.print(rb.getString("admin_report_logical_disk_free_space"));
      out.write("\r\n\t\t\t\t\t\t\t\t<option value='8' >");
      out.print(rb.getString("admin_details_system_machine_model"));
      out.write("\r\n\t\t\t\t\t\t\t\t<option value='13' >");
      out.print(rb.getString("admin_details_system_machine_name"));
      out.write("\r\n\t\t\t\t\t\t\t\t<option value='");
      out.print(0);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_details_system_os"));
      out.write("\r\n\t\t\t\t\t\t\t\t<option value='7' >");
      out.print(rb.getString("admin_details_system_owner"));
      out.write("\r\n\t\t\t\t\t\t\t\t<option value='10'>");
      out.print(rb.getString("resource_class_default_type_physical_disk"));
      out.write("\r\n\t\t\t\t\t\t\t\t<option value='11'>");
      out.print(rb.getString("admin_report_physical_memory"));
      out.write("</option>\r\n\t\t\t\t\t\t\t\t<option value='12'>");
      out.print(rb.getString("admin_report_processor_model"));
      // Both buttons follow the same steps. In single-system mode they join the four octets with
      // dots into the hidden ip field, then set SubCMD to gen-xml or gen-html, and submit only if
      // validateForm returns true.
      out.write("</option>\r\n\t\t\t\t\t\t\t</select>\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t<td class='reportNormal' valign='top'>\r\n\t\t\t\t\t\t\t<span id='s2'></span>\t\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t</table>\r\n\t\t\t</fieldset>\r\n\t\t\t</td>\r\n        </tr>\r\n\t\t</table>\r\n\t\t<table>\r\n        <tr>\r\n\t\t\t<td colspan=4 style=\"height:20px\"><!--spacer row--></td>\r\n        </tr>\r\n\t\t<tr>\r\n\t\t\t<td colspan=4>\r\n\t\t\t\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"3\">\r\n\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t<td align=\"top\"><input type=\"button\" class=\"btn\" onClick=\"if(f1.reportOn[1].checked){f1.ip.value=f1.ip1.value+'.'+f1.ip2.value+'.'+f1.ip3.value+'.'+f1.ip4.value;}f1.SubCMD.value='gen-xml';if(validateForm()){f1.submit();}\" value=\"");
      out.print(rb.getString("admin_report_generate_xml"));
      out.write("\"></td>\r\n\t\t\t\t\t\t<td align=\"top\" style='font-size: 12px; padding-left:5px; padding-right: 5px;'><input type=\"button\" class=\"btn\" onClick=\"if(f1.reportOn[1].checked){f1.ip.value=f1.ip1.value+'.'+f1.ip2.value+'.'+f1.ip3.value+'.'+f1.ip4.value;}f1.SubCMD.value='gen-html';if(validateForm()){f1.submit();}\" value=\"");
      out.print(rb.getString("admin_report_generate_html"));
      out.write("\"></td>\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t</table>\r\n\t\t\t</td>\r\n        </tr>\r\n        </table>\r\n\t\t</div>\r\n\t</td>\r\n\t<td class=\"vertLine\"><img src=\"");
      out.print(contextPath);
      out.write("/images/clear.gif\"></td>\r\n</tr>\r\n\r\n<tr>\r\n<td class=\"hortLine\" colspan=\"3\"><img src=\"");
      out.print(contextPath);
      // CMD is always report. ip is filled by the buttons and by validateForm, and SubCMD by the
      // buttons. The script that follows starts by defining f1, the form handle that every later
      // script function uses.
      out.write("/images/clear.gif\"></td>\r\n</tr>\r\n\r\n<DIV ID=\"caldiv1\" NAME=\"caldiv1\" STYLE=\"position:absolute;visibility:hidden;background-color:white;layer-background-color:white;\"></DIV>\r\n</table>\r\n\t<input type=\"hidden\" name=\"CMD\" value=\"report\">\r\n\t<input type=\"hidden\" name=\"ip\" value=\"\">\r\n\t<input type=\"hidden\" name=\"SubCMD\">\r\n\r\n</form>\r\n<script language=\"JavaScript\">\r\nvar f1 = document.getElementById('frm1');\r\n// variables for managed group swaps\r\n");

	// When a message is present, it is only printed to standard output and the group arrays are
	// not written. The lists are read only when the request carries no message.
	if(!msg.equals(""))
	{
		System.out.println("msg:" + msg);
	}
	else
	{
		try
		{
			// Reads the location, function and operating-system lists from UniqueLists and writes
			// each one as a script array. Every entry goes through jsStringContent, so a quote,
			// backslash or angle bracket in a name stays inside its string literal. Example: a
			// function named R&D is printed as fGroups[0] holding R, then backslash u0026, then D.
			UniqueLists ul = new UniqueLists();
			List<String> locList = ul.getLocations();
			List<String> funcList = ul.getFunctions();
			List<String> osList = ul.getOperatingSystems();
			int locSize = locList.size();
			int funcSize = funcList.size();
			int osSize = osList.size();
			// Each array is declared with its length and then filled index by index. An empty list
			// therefore yields new Array(0), and populateLists adds no options for it.
			out.println("fGroups = new Array(" + funcSize + ");");
			for(int i=0; i<funcSize; i++) {
				out.println("fGroups["+i+"]='"+jsStringContent(funcList.get(i))+"';");
			}
			out.println("lGroups = new Array(" + locSize + ");");
			for(int i=0; i<locSize; i++) {
				out.println("lGroups["+i+"]='"+jsStringContent(locList.get(i))+"';");
			}
			out.println("oGroups = new Array(" + osSize + ");");
			for(int i=0; i<osSize; i++) {
				out.println("oGroups["+i+"]='"+jsStringContent(osList.get(i))+"';");
			}
			
			// Eight health entries are written in a fixed order. populateLists assigns option
			// values by index in the same order (15, 12, 9, 6, 5, 3, 1, 0), so any entry added or
			// moved here must be mirrored there.
			out.println("hGroups = new Array(8);");
			out.println("hGroups[0]='"+HealthStatus.toDisplay(15)+"';");
			out.println("hGroups[1]='"+HealthStatus.toDisplay(12)+"';");
			out.println("hGroups[2]='"+HealthStatus.toDisplay(9)+"';");
			out.println("hGroups[3]='"+HealthStatus.toDisplay(6)+"';");
			out.println("hGroups[4]='"+HealthStatus.toDisplay(5)+"';");
			out.println("hGroups[5]='"+HealthStatus.toDisplay(3)+"';");
			out.println("hGroups[6]='"+HealthStatus.toDisplay(1)+"';");
			out.println("hGroups[7]='"+HealthStatus.toDisplay(0)+"';");

		}
		catch(Exception e)
		{
			// If reading the lists throws, the user is redirected to the report page, with the
			// localized system error text passed as its msg parameter.
			String errorText = rb.getString("admin_report_system_error");
			response.sendRedirect("/smc_report.jsp?msg=" + errorText);
		}
	}

      out.write("\r\n\r\n\r\nfunction validateForm(){\r\n\tif(f1.reportOn[0].checked){ //if it's a group\r\n\t\t// do group validation for second half of form\r\n\t\t//filter 2\r\n\t\tif (f1.filter2.checked) {\r\n\t\t    if (f1.group2.options[f1.group2.selectedIndex].value == 4 || f1.group2.options[f1.group2.selectedIndex].value == 6\r\n              || f1.group2.options[f1.group2.selectedIndex].value == 7 || f1.group2.options[f1.group2.selectedIndex].value == 8\r\n              || f1.group2.options[f1.group2.selectedIndex].value == 9 || f1.group2.options[f1.group2.selectedIndex].value == 10) {\r\n\t\t        if (!validateText(f1.subGroup2_txt)) {\r\n\t\t            return false;\r\n\t\t        }\r\n\t\t    }\r\n\t\t    \r\n\t\t    if (f1.group2.options[f1.group2.selectedIndex].value == 0\r\n\t\t\t\t|| f1.group2.options[f1.group2.selectedIndex].value == 1 \r\n\t\t\t\t|| f1.group2.options[f1.group2.selectedIndex].value == 2 ) {\r\n\t\t\t\tif (f1.f2_r[1].checked)\r\n\t\t\t\t{\r\n\t\t            if (!validateText(f1.subGroup2_txt)) {\r\n\t\t                return false;\r\n\t\t            }\r\n\t\t        }\r\n\t        }\r\n");
      // The empty catch blocks absorb errors from fields that the current group2 layout did not
      // create, such as the f2_r radios for values whose layout builds none.
      out.write("\r\n\t\t    if (f1.group2.options[f1.group2.selectedIndex].value == 11) {\r\n\t\t        if (!validateNum(f1.subGroup2_txt)) {\r\n\t\t            return false;\r\n\t\t        }\r\n\t\t    }\r\n\r\n\t\t    if (f1.group2.options[f1.group2.selectedIndex].value == 12) {\r\n\t\t        if (!validateText(f1.f2_subGroup) || !validateNum(f1.subGroup2_txt)) {\r\n\t\t            return false;\r\n\t\t        }\r\n\t\t    }\r\n\r\n\t\t    try {\r\n\t\t        if (f1.f2_r[1].checked) {\r\n\t\t            if (!validateText(f1.subGroup2_txt)) {\r\n\t\t                return false;\r\n\t\t            }\r\n\t\t        }\r\n\t\t    } catch (err) { }\r\n\t\t    try {\r\n\t\t        if (f1.group2.options[f1.group2.selectedIndex].value == 5) {\r\n\t\t            if (!validateNum(f1.subGroup2_txt)) {\r\n\t\t                return false;\r\n\t\t            };\r\n\t\t        }\r\n\t\t    } catch (err) { }\r\n\t\t}\r\n\t} else {\r\n\t\t// else we need all parts of the IP\r\n\t\tvar isValidIp1 = /^-?\\d+$/.test(f1.ip1.value.trim());\r\n\t    var isValidIp2 = /^-?\\d+$/.test(f1.ip2.value.trim());\r\n\t    var isValidIp3 = /^-?\\d+$/.test(f1.ip3.value.trim());\r\n");
      out.write("\t    var isValidIp4 = /^-?\\d+$/.test(f1.ip4.value.trim());\r\n\r\n\t    if (isValidIp1 && isValidIp2 && isValidIp3 && isValidIp4 &&\r\n        f1.ip1.value <= 255 && f1.ip1.value > 0 && f1.ip2.value <= 255 && f1.ip2.value >= 0 &&\r\n        f1.ip3.value <= 255 && f1.ip3.value >= 0 && f1.ip4.value <= 255 && f1.ip4.value > 0 &&\r\n        f1.ip1.value.length != 0 && f1.ip2.value.length != 0 && f1.ip3.value.length != 0 && f1.ip4.value.length != 0)\r\n        {\r\n\t\t\tf1.ip.value = f1.ip1.value+'.'+f1.ip2.value+'.'+f1.ip3.value+'.'+f1.ip4.value;\r\n\t\t    return true;\r\n        } else {\r\n\t\t\talert(\"");
      out.print(rb.getString("admin_report_ip_error"));
      // After the address checks, a custom date range requires all six date boxes to be numeric.
      // The chosen event category then adds its own checks. For example, category 5 needs either a
      // percentage, or a process name together with a CPU or memory figure, depending on which
      // radios are set.
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\t\r\n\t// do basic validation of date fields\r\n\td1 = document.getElementById('datetype2');\r\n\tif(d1.checked) {\r\n\t\tif(!validateNum(f1.sday)) return false;\r\n\t\tif(!validateNum(f1.smth)) return false;\r\n\t\tif(!validateNum(f1.syr)) return false;\r\n\t\tif(!validateNum(f1.eday)) return false;\r\n\t\tif(!validateNum(f1.emth)) return false;\r\n\t\tif(!validateNum(f1.eyr)) return false;\r\n\t}\r\n\tvar catSel = f1.eventCategory.options[f1.eventCategory.selectedIndex].value;\r\n\t// verify input based on selected category\r\n\tif(catSel == ");
      out.print(5);
      out.write(") {\r\n\t\tv1 = document.getElementById('perf_r_1');\r\n\t\tif(v1.checked) {\r\n\t\t\tif(!validateNum(f1.perf_gt_per)) return false;\r\n\t\t} else {\r\n\t\t\tif(!validateText(f1.process_txt)) return false;\r\n\t\t\tv2 = document.getElementById('perf_r2_1');\r\n\t\t\tif(v2.checked) {\r\n\t\t\t\tif(!validateNum(f1.cpuusage)) return false;\r\n\t\t\t} else {\r\n\t\t\t\tif(!validateNum(f1.memusage)) return false;\r\n\t\t\t}\r\n\t\t}\r\n\t} else if(catSel == ");
      out.print(1);
      out.write(" || catSel == ");
      out.print(6);
      out.write(" ||  catSel == ");
      out.print(8);
      // selectColumn1 replaces the contents of the s1 span with the sub-fields for the chosen
      // category. validateForm later finds these fields by id, so the ids used here and there must
      // agree.
      out.write(") {\r\n\t\tv3 = document.getElementById('contains_check');\r\n\t\tif(v3.checked) {\r\n\t\t\tif(!validateText(f1.contains_text)) return false;\r\n\t\t}\r\n\t} else if(catSel == 9) {\r\n\t\t\tif(!validateText(f1.contains_text)) return false;\r\n\t}\r\n\t\r\n\treturn true;\r\n}\r\n\t\t\t\t\t\t\t\t\r\nfunction selectColumn1() {\r\n\tsi = f1.eventCategory.options[f1.eventCategory.selectedIndex].value;\r\n\tss1 = document.getElementById('s1');\r\n\tswitch(si) {\r\n\tcase '");
      out.print(5);
      out.write("': // Performance Utilization\r\n\t\tvar newhtml = \"<table height='50px' border='0' cellpadding='2' cellspacing='0'>\";\r\n\t\tnewhtml += \"<tr><td class='reportNormal' valign='top'><input onClick='perf_r_click()' type='radio' name='perf_r' id='perf_r_1' value='0' checked> ");
      out.print(rb.getString("admin_report_is"));
      out.write(": <select name='perf_sel' id='perf_sel' class='input short'><option value='99'>");
      out.print(rb.getString("admin_all"));
      out.write("<option value='");
      out.print(256);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_details_system_cpu"));
      out.write("<option value='");
      out.print(512);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_details_system_memory"));
      out.write("</select>&nbsp;&nbsp;<b>&gt;</b>&nbsp;&nbsp;<input type=text class='input short' name='perf_gt_per' id='perf_gt_per' size=4 maxlength=2> %</td></tr>\";\r\n\t\tnewhtml += \"<tr><td class='reportNormal'><input onClick='perf_r2_click()' type='radio' name='perf_r' id='perf_r_2' value='1'> ");
      out.print(rb.getString("admin_event_log_process_name_contains"));
      out.write(": <input type=text name='process_txt' id='perf_proc_text' class='input long' MAXLENGTH='30'></td></tr>\";\r\n\t\tnewhtml += \"<tr><td class='reportNormal'>&nbsp;&nbsp;&nbsp;");
      out.print(rb.getString("admin_report_and"));
      out.write(" <input onClick='perf_r2_1_click()' type='radio' name='perf_r2' id='perf_r2_1' value='0'> ");
      out.print(rb.getString("admin_event_log_process_cpu_usage"));
      out.write(" <input class='input short' type='text' name='cpuusage' id='cpuusage' size='8' maxlength='2'> %</td></tr>\";\r\n\t\tnewhtml += \"<tr><td class='reportNormal'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; <input onClick='perf_r2_2_click()' type='radio' name='perf_r2' id='perf_r2_2' value='1'> ");
      out.print(rb.getString("admin_event_log_process_mem_usage"));
      out.write(" <input class='input short' type='text' name='memusage' id='memusage' size='8' maxlength='8'> ");
      out.print(rb.getString("admin_unit_kilobytes"));
      // Once the performance fields are built, perf_r_click puts them in their starting state: the
      // threshold choice is enabled and the process fields are disabled.
      out.write("</td></tr>\";\r\n\t\tnewhtml += \"</table>\";\r\n\t\tss1.innerHTML = newhtml;\r\n\t\tperf_r_click();\r\n\t\tbreak;\r\n\tcase '");
      out.print(1);
      out.write("': \r\n\t\tss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><input type='checkbox' name='contains_check' id='contains_check' onClick='containsClicked()'> ");
      out.print(rb.getString("admin_report_contains"));
      out.write(" <input type=text name='contains_text' id='contains_text' class='input long' MAXLENGTH='30' disabled></td></tr></table>\";\r\n\t\tbreak;\r\n\tcase '99':\r\n\tcase '");
      out.print(7);
      out.write("':\r\n\tcase '");
      out.print(10);
      out.write("':\r\n\t\tss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'></td></tr></table>\";\r\n\t\tbreak;\r\n\tcase '");
      out.print(2);
      out.write("':\r\n\t\tvar newhtml = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'>");
      out.print(rb.getString("admin_remote_management_ipmi_type"));
      out.write(":</td><td class='reportNormal' valign='top'>");
      out.print(rb.getString("admin_details_hardware_health"));
      out.write(":</td></tr><tr><td class='reportNormal' valign='top'>\";\r\n\t\tnewhtml += \"\t<select name='hw_select' id='hw_select' class='input short'><option value='99'>");
      out.print(rb.getString("admin_all"));
      out.write("<option value='");
      out.print(5);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_event_log_chassis_intrusion"));
      out.write("<option value='");
      out.print(4);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("sensor_fan"));
      out.write("<option value='");
      out.print(1);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("message_res_type_temperature"));
      out.write("<option value='");
      out.print(2);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("message_res_type_voltage"));
      out.write("<option value='");
      out.print(9);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_event_log_power_redundancy"));
      out.write("</select></td>\";\r\n\t\tnewhtml += \"<td class='reportNormal' valign='top'><select name='health_select' id='health_select' class='input short'><option value='99'>");
      out.print(rb.getString("admin_all"));
      out.write("<option value='");
      out.print(12);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("health_critical"));
      out.write("<option value='");
      out.print(9);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("health_degraded"));
      out.write("<option value='");
      out.print(6);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("health_normal"));
      out.write("</select></td></tr></table>\";\r\n\t\tss1.innerHTML = newhtml;\r\n\t\tbreak;\r\n\tcase '");
      out.print(8);
      out.write("':\r\n\t\tss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><input type='checkbox' name='contains_check' id='contains_check' onClick='containsClicked()'> ");
      out.print(rb.getString("admin_report_contains"));
      out.write(" <input type=text name='contains_text' id='contains_text' class='input long' MAXLENGTH='30' disabled></td></tr></table>\";\r\n\t\tbreak;\r\n\tbreak;\r\n\tcase '");
      out.print(3);
      // The network filter uses 0 rather than 99 as the value of its all option.
      out.write("':\r\n\t\tss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'> <select class='input short' name='netw_select' id='netw_select'><option value='0'>");
      out.print(rb.getString("admin_all"));
      out.write("<option value='");
      out.print(16);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("admin_event_log_notifications_test"));
      out.write("</select></td></tr></table>\";\r\n\t\tbreak;\r\n\tcase '");
      out.print(4);
      out.write("':\r\n\t\tvar newhtml = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'>");
      out.print(rb.getString("health_critical"));
      out.write(":</td><td class='reportNormal' valign='top'>");
      out.print(rb.getString("admin_details_hardware_health"));
      out.write(":</td></tr><tr><td class='reportNormal' valign='top'>\";\r\n\t\tnewhtml += \"\t<select name='storage_select' id='storage_select' class='input short'><option value='99'>");
      out.print(rb.getString("admin_all"));
      out.write("<option value='");
      out.print(1024);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("resource_class_default_type_logical_disk_single"));
      out.write("<option value='7'>");
      out.print(rb.getString("admin_event_log_removed"));
      out.write("<option value='");
      out.print(1280);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("resource_class_default_type_physical_disk_single"));
      out.write("</select></td>\";\r\n\t\tnewhtml += \"<td class='reportNormal' valign='top'><select name='health_select' id='health_select' class='input short'><option value='99'>");
      out.print(rb.getString("admin_all"));
      out.write("<option value='");
      out.print(12);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("health_critical"));
      out.write("<option value='");
      out.print(9);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("health_degraded"));
      out.write("<option value='");
      out.print(6);
      out.write('\'');
      out.write('>');
      out.print(rb.getString("health_normal"));
      out.write("</select></td></tr></table>\";\r\n\t\tss1.innerHTML = newhtml;\r\n\t\tbreak;\r\n\tcase '");
      out.print(6);
      out.write("':\r\n\t\tss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><select class='input short' name='asset_select' id='asset_select'><option value='99'>");
      out.print(rb.getString("admin_all"));
      out.write("<option value='6'>");
      out.print(rb.getString("admin_event_log_added"));
      out.write("<option value='7'>");
      out.print(rb.getString("admin_event_log_removed"));
      out.write("</select></td></tr><tr><td class='reportNormal' valign='top'><input type='checkbox' name='contains_check' id='contains_check' onClick='containsClicked()'> ");
      out.print(rb.getString("admin_report_contains"));
      // selectColumn2 does the same for the s2 span, keyed on group2. Values 0 to 3 create the
      // f2_subGroup select and fill it through populateLists. The other values build text boxes
      // named subGroup2_txt, which disableFilter2 and enableFilter2 look up.
      out.write(" <input type=text name='contains_text' id='contains_text' class='input long' MAXLENGTH='30' disabled></td></tr></table>\";\r\n\t\tbreak;\r\n\tcase '9': //logical disk util\r\n\t\tss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'>&nbsp;<b>&gt;</b>&nbsp;<input type=text name='contains_text' id='contains_text' class='input long' MAXLENGTH='2' size='4' value='80'> % </td></tr></table>\";\r\n\t\tbreak;\r\n\t}\r\n}\r\n\r\nfunction selectColumn2() {\r\n\tsi = f1.group2.options[f1.group2.selectedIndex].value;\r\n\tss1 = document.getElementById('s2');\r\n\tswitch(si) {\r\n\tcase '0': // os\r\n\tcase '1': // location\r\n\tcase '2': // function\r\n\t\tss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal'><input type='radio' name='f2_r' id='f2_r1' value='0' checked> ");
      out.print(rb.getString("admin_report_is"));
      out.write(": <select name='f2_subGroup' id='f2_subGroup' class='input short'></select></td></tr><tr><td class='reportNormal'><input type='radio' name='f2_r' id='f2_r2' value='1'> ");
      out.print(rb.getString("admin_report_contains"));
      out.write(" <input type=text name='subGroup2_txt' id='f2_subGroup2' class='input long' MAXLENGTH='30'></td></tr></table>\";\r\n\t\tpopulateLists(f1.group2, f1.f2_subGroup);\r\n\t\tbreak;\r\n\tcase '3': // overall health\r\n\t\tss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><input type='radio' name='f2_r' id='f2_r' value='0' checked> ");
      out.print(rb.getString("admin_report_is"));
      out.write(": <select name='f2_subGroup' id='f2_subGroup' class='input short'></select></td></tr></table>\";\r\n\t\tpopulateLists(f1.group2, f1.f2_subGroup);\r\n\t\tbreak;\r\n\tbreak;\r\n\tcase '4': // application name\r\n\tcase '6':\r\n\tcase '7':\r\n\tcase '8': // machine model\r\n\tcase '9':\r\n\tcase '10':\r\n\tcase '13': // machine name\r\n\t\tss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><input type='radio' name='f2_r' value='1' checked> ");
      out.print(rb.getString("admin_report_contains"));
      out.write(" <input type=text name='subGroup2_txt' id='subGroup2_txt' class='input long' MAXLENGTH='30'></td></tr></table>\";\r\n\t\tbreak;\r\n\tbreak;\r\n\tcase '5': // logical disks free space\r\n\t\tss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><select name='f2_operator'><option value=0> &lt; </option><option value=1> &gt; </option><option value=2> = </option><option value=3> &lt;= </option><option value=4> &gt;= </option></select> <input type=text name='subGroup2_txt' id='subGroup2_txt' class='input long' MAXLENGTH='7'> ");
      out.print(rb.getString("admin_unit_megabytes"));
      out.write("</td></tr></table>\";\r\n\t\tbreak;\r\n\tbreak;\r\n\tcase '11': // physical memory\r\n        ss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><select name='f2_operator'><option value=0> &lt; </option><option value=1> &gt; </option><option value=2> = </option><option value=3> &lt;= </option><option value=4> &gt;= </option></select> <input type=text name='subGroup2_txt' id='subGroup2_txt' class='input long' MAXLENGTH='7'> ");
      out.print(rb.getString("admin_unit_megabytes"));
      out.write("</td></tr></table>\";\r\n        break;\r\n    case '12': // processor model\r\n        ss1.innerHTML = \"<table height='50px' border='0' cellpadding=0 cellspacing=0><tr><td class='reportNormal' valign='top'><input type='radio' name='f2_r' id='f2_r' value='1' checked> ");
      out.print(rb.getString("admin_report_contains"));
      out.write(" <input type=text name='f2_subGroup' id='f2_subGroup' class='input long' MAXLENGTH='30'></td></tr><tr><td class='reportNormal'> ");
      out.print(rb.getString("admin_report_and_clock_speed"));
      out.write(" <select name='f2_operator' id='f2_operator'><option value=0> &lt; </option><option value=1> &gt; </option><option value=2> = </option><option value=3> &lt;= </option><option value=4> &gt;= </option></select> <input type=text name='subGroup2_txt' id='subGroup2_txt' class='input long' MAXLENGTH='7'> ");
      out.print(rb.getString("admin_unit_mhz"));
      // The perf_*_click and date*_click handlers only switch disabled states, except that
      // date1_click also empties the six custom date boxes when the preset range is chosen again.
      out.write("</td></tr></table>\";\r\n        break;\r\n\t}\r\n}\r\n\r\nfunction perf_r_click() {\r\n\tdisableItem('perf_proc_text');\r\n\tdisableItem('perf_r2_1');\r\n\tdisableItem('perf_r2_2');\r\n\tdisableItem('cpuusage');\r\n\tdisableItem('memusage');\r\n\tenableItem('perf_sel');\r\n\tenableItem('perf_gt_per');\r\n}\r\n\r\nfunction perf_r2_click() {\r\n\tenableItem('perf_proc_text');\r\n\tenableItem('perf_r2_1');\r\n\tenableItem('perf_r2_2');\r\n\tenableItem('cpuusage');\r\n\tenableItem('memusage');\r\n\tdisableItem('perf_sel');\r\n\tdisableItem('perf_gt_per');\r\n\titm = document.getElementById('perf_r2_1');\r\n\titm.checked = true;\r\n\tperf_r2_1_click();\r\n}\r\n\r\nfunction perf_r2_1_click() {\r\n\tenableItem('cpuusage');\r\n\tdisableItem('memusage');\r\n}\r\n\r\nfunction perf_r2_2_click() {\r\n\tdisableItem('cpuusage');\r\n\tenableItem('memusage');\r\n}\r\n\r\nfunction date1_click() {\r\n\tenableItem('qtime');\r\n\tdisableItem('sday');\r\n\tdisableItem('smth');\r\n\tdisableItem('syr');\r\n\tdisableItem('eday');\r\n\tdisableItem('emth');\r\n\tdisableItem('eyr');\r\n\tclearTextItem('sday');\r\n\tclearTextItem('smth');\r\n\tclearTextItem('syr');\r\n");
      // disableItem and enableItem show the requested id in an alert when no element has that id,
      // and then set its disabled flag.
      out.write("\tclearTextItem('eday');\r\n\tclearTextItem('emth');\r\n\tclearTextItem('eyr');\r\n}\r\n\r\nfunction date2_click() {\r\n\tdisableItem('qtime');\r\n\tenableItem('sday');\r\n\tenableItem('smth');\r\n\tenableItem('syr');\r\n\tenableItem('eday');\r\n\tenableItem('emth');\r\n\tenableItem('eyr');\r\n}\r\n\r\nfunction clearTextItem(item) {\r\n\r\n\titm = document.getElementById(item);\r\n\titm.value = \"\";\r\n}\r\n\r\nfunction disableItem(item) {\r\n\titm = document.getElementById(item);\r\n\tif(!itm) {\r\n\t\talert(item);\r\n\t}\r\n\titm.disabled = true;\r\n}\r\n\r\nfunction enableItem(item) {\r\n\titm = document.getElementById(item);\r\n\tif(!itm) {\r\n\t\talert(item);\r\n\t}\r\n\titm.disabled = false;\r\n}\r\n\r\nfunction disableSingleIP() {\r\n\tdisableItem('ip1');\r\n\tdisableItem('ip2');\r\n\tdisableItem('ip3');\r\n\tdisableItem('ip4');\r\n}\r\n\r\nfunction enableSingleIP() {\r\n\tenableItem('ip1');\r\n\tenableItem('ip2');\r\n\tenableItem('ip3');\r\n\tenableItem('ip4');\r\n}\r\n\r\nfunction groupClicked() {\r\n\tenableItem('datetype1');\r\n\tenableItem('datetype2');\r\n\tdisableSingleIP();\r\n}\r\n\r\nfunction containsClicked() {\r\n\ti2 = document.getElementById('contains_check');\r\n");
      // When filter 2 is unchecked, filter2_click resets group2 to its first option and rebuilds
      // s2 before disabling, so subGroup2_txt exists when disableFilter2 looks it up.
      // singleClicked goes through the same path, then also disables the filter checkbox and
      // enables the octet boxes.
      out.write("\tif(i2.checked) {\r\n\t\tenableItem('contains_text');\r\n\t} else {\r\n\t\tdisableItem('contains_text');\r\n\t}\r\n}\r\n\r\nfunction singleClicked() {\r\n\tf1.filter2.checked = false;\r\n\tfilter2_click();\r\n\tdisableFilter2();\r\n\tdisableItem('filter2');\r\n\tenableSingleIP();\r\n}\r\n\r\nfunction disableFilter2() {\r\n\tdisableItem('group2');\r\n\tdisableItem('subGroup2_txt');\r\n\tdisableItem('f2_gt1');\r\n\tdisableItem('f2_gt2');\r\n\ti2 = document.getElementById('f2_gt1');\r\n\ti2.checked = false;\r\n\ti2 = document.getElementById('f2_gt2');\r\n\ti2.checked = false;\r\n}\r\n\r\nfunction enableFilter2() {\r\n\tenableItem('group2');\r\n\tenableItem('subGroup2_txt');\r\n\tenableItem('f2_gt1');\r\n\tenableItem('f2_gt2');\r\n\ti2 = document.getElementById('f2_gt1');\r\n\ti2.checked = true;\r\n}\r\n\r\n\r\nfunction filter2_click() {\r\n\tif(f1.filter2.checked) {\r\n\t\tenableFilter2();\r\n\t} else {\r\n\t\ti1 = document.getElementById('group2');\r\n\t\ti1.selectedIndex = 0;\r\n\t\tselectColumn2();\r\n\t\tdisableFilter2();\r\n\t}\r\n}\r\n\r\n\r\n\r\nfunction populateLists(listObj1, listObj2) {\r\n\tvar val = parseInt(listObj1.options[listObj1.selectedIndex].value);\r\n");
      // populateLists maps group2 value 2 to fGroups, 1 to lGroups, 0 to oGroups and 3 to hGroups.
      // An empty name in the first three lists is shown with the localized ungrouped label but
      // keeps the empty string as its value.
      out.write("\tswitch(val) {\r\n\tcase ");
      out.print(2);
      out.write(":\r\n\t\temptySubGroups(listObj2);\r\n\t\tfor(i=0;i<fGroups.length;i++){\r\n\t\t\tvar opt = document.createElement(\"OPTION\");\r\n\t\t\topt.value = fGroups[i];\r\n\t\t\tif( fGroups[i] == \"\" )\r\n\t\t\t\topt.text  = \"");
      out.print(rb.getString("admin_ungrouped"));
      out.write("\";\r\n\t\t\telse\r\n\t\t\t\topt.text  = fGroups[i];\r\n\t\t\tlistObj2.options[listObj2.length] = opt;\r\n\t\t}\r\n\t\tbreak;\r\n\tcase ");
      out.print(1);
      out.write(":\r\n\t\temptySubGroups(listObj2);\r\n\t\tfor(i=0;i<lGroups.length;i++){\r\n\t\t\tvar opt = document.createElement(\"OPTION\");\r\n\t\t\topt.value = lGroups[i];\r\n\t\t\tif( lGroups[i] == \"\" )\r\n\t\t\t\topt.text  = \"");
      out.print(rb.getString("admin_ungrouped"));
      out.write("\";\r\n\t\t\telse\r\n\t\t\t\topt.text  = lGroups[i];\r\n\t\t\tlistObj2.options[listObj2.length] = opt;\r\n\t\t}\r\n\t\tbreak;\r\n\tcase ");
      out.print(0);
      out.write(":\r\n\t\temptySubGroups(listObj2);\r\n\t\tfor(i=0;i<oGroups.length;i++) {\r\n\t\t\tvar opt = document.createElement(\"OPTION\");\r\n\t\t\topt.value = oGroups[i];\r\n\t\t\tif( oGroups[i] == \"\" )\r\n\t\t\t\topt.text  = \"");
      out.print(rb.getString("admin_ungrouped"));
      // For health, each option's text comes from hGroups and its value from this switch on the
      // index, which follows the order the server used when writing hGroups.
      out.write("\";\r\n\t\t\telse\r\n\t\t\t\topt.text  = oGroups[i];\r\n\t\t\tlistObj2.options[listObj2.length] = opt;\r\n\t\t}\r\n\t\tbreak;\r\n\tcase 3:\r\n\t\temptySubGroups(listObj2);\r\n\t\tfor(i=0;i<hGroups.length;i++){\r\n\t\t\tvar opt = document.createElement(\"OPTION\");\r\n\t\t\t\r\n\t\t\topt.text  = hGroups[i];\r\n\t\t\tswitch(i) {\r\n\t\t\tcase 0:\r\n\t\t\t\topt.value = ");
      out.print(15);
      out.write(";\r\n\t\t\t\tbreak;\r\n\t\t\tcase 1:\r\n\t\t\t\topt.value = ");
      out.print(12);
      out.write(";\r\n\t\t\t\tbreak;\r\n\t\t\tcase 2:\r\n\t\t\t\topt.value = ");
      out.print(9);
      out.write(";\r\n\t\t\t\tbreak;\r\n\t\t\tcase 3:\r\n\t\t\t\topt.value = ");
      out.print(6);
      out.write(";\r\n\t\t\t\tbreak;\r\n\t\t\tcase 4:\r\n\t\t\t\topt.value = ");
      out.print(5);
      out.write(";\r\n\t\t\t\tbreak;\r\n\t\t\tcase 5:\r\n\t\t\t\topt.value = ");
      out.print(3);
      out.write(";\r\n\t\t\t\tbreak;\r\n\t\t\tcase 6:\r\n\t\t\t\topt.value = ");
      out.print(1);
      out.write(";\r\n\t\t\t\tbreak;\r\n\t\t\tcase 7:\r\n\t\t\t\topt.value = ");
      out.print(0);
      // emptySubGroups assigns null to each option from the highest index down to 0, so a removal
      // never shifts an option the loop has not reached yet. validateText rejects an empty value,
      // or any single quote, double quote, less-than or greater-than sign; on failure it alerts,
      // scrolls to the top and focuses the box.
      out.write(";\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\r\n\t\t\tlistObj2.options[listObj2.length] = opt;\r\n\t\t}\r\n\t\tbreak;\r\n\t}\r\n}\r\n\r\nfunction emptySubGroups(listObj){\r\n\tsize = listObj.length;\r\n\tfor(i=size;i>=0;i--){\r\n\t\tlistObj.options[i] = null;\r\n\t}\r\n}\r\n\r\nfunction validateText(theItem) {\r\n\tvar iChars = \"'\\\"<>\";\r\n\r\n\tif(theItem.value.length == 0) {\r\n\t\talert(\"");
      out.print(rb.getString("admin_report_not_completed"));
      out.write("\");\r\n\t\twindow.scrollTo(0,0);\r\n\t\ttheItem.focus();\r\n\t\treturn false;\r\n\t}\r\n\r\n\tfor(var i=0; i < theItem.value.length; i++) {\r\n\t\tif(iChars.indexOf(theItem.value.charAt(i)) != -1) {\r\n\t\t\talert(\"");
      out.print(rb.getString("admin_report_invalid_characters"));
      // validateNum accepts an optional minus sign followed only by digits. For example, 80
      // passes, while 8.5 and 80% fail with the invalid-number alert.
      out.write("\");\r\n\t\t\twindow.scrollTo(0,0);\r\n\t\t\ttheItem.focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t}\r\n\t\r\n\treturn true;\r\n}\r\n\r\nfunction validateNum(theItem) {\r\n\ttry {\r\n\tif(theItem.value.length == 0) {\r\n\t\talert(\"");
      out.print(rb.getString("admin_report_not_completed"));
      out.write("\");\r\n\t\twindow.scrollTo(0,0);\r\n\t\ttheItem.focus();\r\n\t\treturn false;\r\n\t}\r\n\r\n\t\tvar isValid = /^-?\\d+$/.test(theItem.value);\r\n\t\tif (!isValid) {\r\n\t\t\talert(\"");
      out.print(rb.getString("admin_report_invalid_number"));
      // setMultipleValues1 and setMultipleValues2 are the calendar callbacks; they write year,
      // month and day into the start or end boxes of the first form on the page. pageSetup runs on
      // load and builds both filter areas before calling disableFilter2, so the elements it
      // disables already exist.
      out.write("\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\t} catch(e) {\r\n\t\treturn false;\r\n\t}\r\n\treturn true;\r\n}\r\n\r\n\tfunction doNothing() {\r\n\t}\r\n\tfunction setMultipleValues2(y,m,d) {\r\n\t\t document.forms[0].eyr.value=y;\r\n\t\t document.forms[0].emth.value=LZ(m);\r\n\t\t document.forms[0].eday.value=LZ(d);\r\n\t}\r\n\tfunction setMultipleValues1(y,m,d) {\r\n\t\t document.forms[0].syr.value=y;\r\n\t\t document.forms[0].smth.value=LZ(m);\r\n\t\t document.forms[0].sday.value=LZ(d);\r\n\t}\r\n\t\r\n\tfunction pageSetup() {\r\n\t\tselectColumn1();\r\n\t\tselectColumn2();\r\n\t\tdisableFilter2();\r\n\t\t//perf_r_click();\r\n\t}\r\n\r\n</script>\r\n\r\n");
      // For view-only users, adds a script that disables every form control through jQuery once
      // the window has loaded. This includes the two buttons, so the form cannot be submitted.
      if (isReadOnly){  
      out.write("\r\n\t<script>\r\n\t\t$(window).load\r\n\t\t(\r\n\t\t\tfunction()\r\n\t\t\t{\r\n\t\t\t\t$(\":input\").attr(\"disabled\",\"disabled\");\r\n\t\t\t}\r\n\t\t);\r\n\t</script>\r\n");
      }
      out.write("\r\n\r\n</body>\r\n</html>");
    } catch (java.lang.Throwable t) {
      // SkipPageException means the page chose to stop, so it is not reported. For any other
      // Throwable, the buffer is flushed if the response is already committed and otherwise
      // discarded, so error output starts clean. The error is then handled by the page context, or
      // wrapped in a ServletException when no context was obtained.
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
      // Runs on every path, including the early returns after the forwards, and hands the page
      // context back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
