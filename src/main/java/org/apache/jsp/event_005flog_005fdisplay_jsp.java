/*
 * Renders the event log results page for a logged-in user from an EventListGenerator kept in the
 * session. _jspService checks the HTTP method and the session login, loads the locale bundles into
 * instance fields, then reads the event list from the session's generator, redirecting to the
 * EventLog search path if there is none. It writes the page head with its scripts, then either a
 * message or a table whose rows come from makeEventHtml, followed by prev/next paging arrows whose
 * script calls depend on the generator's sort key. makeEventHtml reads rbWidth, so _jspService
 * must have set the bundles before any row is built.
 */
package org.apache.jsp;

import com.syam.db.events.EventListGenerator;
import com.syam.i18n.BundleFormatter;
import com.syam.i18n.ModeResourceBundle;
import com.syam.smc.event.EventLogEntry;
import com.syam.utils.StringUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

/*
 * Handles the display of events
 */

@SuppressWarnings("unchecked")
public final class event_005flog_005fdisplay_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  String szSortCol = null;
  
  /**
   * Replaced on every request with the application-wide "appLocale" attribute.
   */
  Locale currentLocale = null;
  /**
   * rb and rbWidth are assigned in _jspService before any rows are built; makeEventHtml calls
   * rbWidth.getString, so it throws NullPointerException if no request has set them yet.
   */
  ModeResourceBundle rb = null;  //resource bundle for modes
  ResourceBundle rbWidth = null;  //resource bundle for column widths
  
  /**
   * Builds one table row as an HTML string; rowNum prefixes each cell id and picks the shading,
   * e.g. rowNum 3 gives ids "3id", "3date", "3desc" and a white background.
   */
  public String makeEventHtml(int rowNum, String context_path, EventLogEntry ele) {
    StringBuffer sbLine = new StringBuffer();
  
    String serverName = "";
    String strEventID = "";
    String serverType = "";
    String linkDetailsEventID = "";

    String eventDescr = ele.getDescription();
    // The row has 11 cells, six data cells with five 1px spacers between them, matching the 11
    // header cells and the colspan 5 + 6 of the paging row.
    sbLine.append("<tr id='test' style=\"border-style : 'solid';height=20px;border-color :black \" >\r\n");

    String viewDetailLink = null;
    // Chooses the host-name link by numeric category: 2, 3 and 4 open the details page on tabId 1,
    // 2 and 3; 7 and 8 open remote management; 1 and every value not listed (5, 6, 9 ...) get
    // tabId 0. Example: category 4 gives tabId=3.
    switch(ele.getNumericCategory()) {
                        case 1:
                            linkDetailsEventID="#";
                            // falls through to the default details link

                          default :
                            // Reached by category 1 through the fall-through above and by any
                            // category without its own case.
                            viewDetailLink = "../details.jsp?guid="+ele.getGuid() + "&tabId=0";
                            break;
                        case 2:
                            viewDetailLink = "../details.jsp?guid="+ele.getGuid() + "&tabId=1";
                            break;
                        case 3:
                            viewDetailLink = "../details.jsp?guid="+ele.getGuid() + "&tabId=2";
                            break;
                        case 4:
                            viewDetailLink = "../details.jsp?guid="+ele.getGuid() + "&tabId=3";
                            break;
                        // Case 7 has no body, so it shares case 8's remote-management link.
                        case 7:

                        case 8:
                            viewDetailLink="../remote_management.jsp?guid=" + ele.getGuid();
                            break;
                    } // end switch

    String category = "";
    // Category 5 rows turn the category text into a link to the page's viewProcesses script,
    // passing the event id and resource type so the popup can request that event's process list.
    if (ele.getNumericCategory() == 5) {
      category ="<a href='javascript:viewProcesses(" +  ele.getEventId() + ", " + ele.getResourceType() + ")'><font color='#5555FF'>"
          + ele.getEventCategoryString() + "</font></a>";
    } else {
      category = ele.getEventCategoryString();
    }
    String ddColor = "";
    String backGroundColor = "white";
    // Rows count from 0, so the first, third and later odd-positioned rows are shaded whitesmoke
    // and the rest stay white.
    if (rowNum%2 == 0) {
      backGroundColor = "whitesmoke";
    }

    // append event number
    sbLine.append("<td id=\"" + rowNum + "id\" width='"+ rbWidth.getString("cw_event_log_1a")+  "' class='alignRight' style='border;  padding-left:5px; padding-right:5px ; background-color: " + backGroundColor + "; font-size: 12px;'>");
    // Each row's checkbox is named eventIndex and holds the event id; selectAllEvents and
    // deleteEvents in the page script walk these boxes, and deleteEventsForm posts the checked
    // ids.
    sbLine.append("<input type=\"checkbox\" name=\"eventIndex\" id=\"eventIndex\" value=\"");
    sbLine.append(ele.getEventId());
    sbLine.append("\">&nbsp;&nbsp;&nbsp;&nbsp;");
    sbLine.append(ele.getEventId() + "</td>\r\n");

    // append spacer
    sbLine.append("<td id=\"" + rowNum + "space1\" style='width=1px;  white-space: nowrap;'><img src='" + context_path + "/images/clear.gif' border='0'></td>\r\n");

    // append date
    sbLine.append("<td id=\"" + rowNum + "date\" style='background-color: " + backGroundColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;'>" + ele.getDate() + "</td>\r\n");
    // The spacer cells carry clear.gif images so the 1px gap columns line up with the header's
    // spacer columns.
    sbLine.append("<td id=\"" + rowNum + "space2\" style='width=1px; white-space: nowrap;'><img src='" + context_path + "/images/clear.gif' border='0' width='1px'></td>\r\n");

    // append category
    sbLine.append("<td id=\"" + rowNum + "type\" width='"+rbWidth.getString("cw_event_log_3")+ "' style='background-color: " + backGroundColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;'>" + category + "</td>\r\n");
    sbLine.append("<td id=\"" + rowNum + "space3\" style='width=1px; white-space: nowrap;'><img src='" + context_path + "/images/clear.gif' border='0' width='1px'></td>\r\n");

    // append ip address
    sbLine.append("<td id=\"" + rowNum + "ip\" width='"+rbWidth.getString("cw_event_log_4") +"' style='background-color: " + backGroundColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;'>" + ele.getIpAddress() + "</td>\r\n");
    sbLine.append("<td id=\"" + rowNum + "space4\" style='width=1px; white-space: nowrap;'><img src='" + context_path + "/images/clear.gif' border='0' width='1px'></td>\r\n");

    // append server name
    sbLine.append("<td id=\"" + rowNum + "name\" width='"+rbWidth.getString("cw_event_log_5")+ "' style=' background-color: " + backGroundColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;'><a href='" + viewDetailLink + "'><font color='#5555FF'>" + StringUtil.getHtmlSafeValue(ele.getHostname()) +"</font></a></td>\r\n");
    sbLine.append("<td id=\"" + rowNum + "space5\" style='width=1px; white-space: nowrap;'><img src='" + context_path + "/images/clear.gif' border='0' width='1px'></td>\r\n");

    // append event description
    sbLine.append("<td id=\"" + rowNum + "desc\" style='background-color: " + backGroundColor + "; font-size: 12px; padding-left:5px; padding-right: 5px;'>" + StringUtil.getHtmlSafeValue(eventDescr) + "</td>\r\n");

    // Host name and description are passed through StringUtil.getHtmlSafeValue before being placed
    // in the row; the host name sits inside a link to the viewDetailLink chosen by the switch.
    sbLine.append("</tr>\r\n");
    return sbLine.toString();
  } // makeEventHtml

  // common stuff
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Maps each included page path to a timestamp; getDependants hands it to the container, which
   * compares it with the included file to decide when to rebuild this page.
   */
  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  /**
   * Package and class import sets are reported to the container through getPackageImports and
   * getClassImports.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    // Sized for its single entry, the included login-check page.
    _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(1);
    _jspx_dependants.put("/includes/loginCheck.jsp", Long.valueOf(1424096101000L));
    _jspx_imports_packages = new java.util.HashSet<java.lang.String>();
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("com.syam.i18n");
    _jspx_imports_packages.add("com.syam.db.events");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_packages.add("com.syam.smc.event");
    _jspx_imports_packages.add("com.syam.smc.log");
    _jspx_imports_classes = new java.util.HashSet<java.lang.String>();
    _jspx_imports_classes.add("com.syam.utils.Debug");
    _jspx_imports_classes.add("com.syam.utils.StringUtil");
  }

  /**
   * Both fields are filled once in _jspInit from the servlet config.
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
   * Runs once before any request; looks up the expression factory for this servlet context and the
   * instance manager for this config.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  public void _jspDestroy() {
  }

  /**
   * Order matters: method check, page context setup, login check, bundle loading, session list
   * lookup, then output; every early return still reaches the finally block, which releases the
   * page context.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final java.lang.String _jspx_method = request.getMethod();
    // Any method other than GET, POST or HEAD gets 405, except when the request arrives through an
    // error dispatch.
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
      // Requests a session-enabled page context with an 8192-byte output buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

  // check session
  if (true && ((session.getAttribute("username") == null) || "".equals(((String)session.getAttribute("username")).trim()))) {
    // A missing username attribute, or one that trims to empty (e.g. "   "), forwards to the login
    // page; the return keeps the rest of the page from being written.
    application.getRequestDispatcher("/login.jsp").forward(request,response);
    return;
  }

      out.write("\r\n\r\n\r\n\r\n\r\n");
      // Both encodings are set to UTF-8 to match the content type set above.
      response.setCharacterEncoding("UTF-8");
      request.setCharacterEncoding("UTF-8");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n\r\n");

  String errorPrefix = "";
  String msg = "";

  // The locale must be present as an application attribute; ResourceBundle.getBundle throws
  // NullPointerException when given a null locale.
  currentLocale = (Locale) application.getAttribute("appLocale");
  rb = new ModeResourceBundle("com/syam/i18n/Resources", currentLocale);
  rbWidth = ResourceBundle.getBundle("com/syam/i18n/ColumnWidth", currentLocale);

  BundleFormatter bf = new BundleFormatter();

  String context_path = request.getContextPath();

  int i = 0;

  // -1 matches no sort case, so the paging links keep their defaults unless the generator supplies
  // a key.
  int sortCol = -1;

  long nextSortItem = -1;
  long prevSortItem = -1;
  String nextLink = "";
  String prevLink = "";

  // Localized prefix written before any message shown in the error branch.
  errorPrefix = rb.getString("admin_error_occurred");

  String requestURI = request.getRequestURI();
  String prevLinkAddr = "";
  String nextLinkAddr = "";
  
  EventListGenerator elg = null;
  
  // before building list get the error message if any

    String tmpMsg = (String) request.getAttribute("msg");
    // A message placed on the request by whatever forwarded here switches the page to the message
    // branch instead of the table.
    if (tmpMsg != null) {
      msg = tmpMsg;
    }

  // get sort order from the session's list generator
  if (session.getAttribute("elg") != null) {

    // The generator from an earlier search supplies both the rows and the sort key used to build
    // the paging links.
    elg = (EventListGenerator) session.getAttribute("elg");
    sortCol = elg.getSortKey();
  } else {
    // no search yet: back to the search form, as /syam/EventDisplay does
    response.sendRedirect(context_path + "/syam/EventLog");
    // Returning right after the redirect stops the page from writing anything else into the
    // response.
    return;
  }

  // An empty list replaces any request message with the no-matching-events text, so the table is
  // never drawn for zero rows.
  ArrayList<EventLogEntry> eventlist = elg.getEventList();

  if(eventlist.isEmpty()){
  msg = rb.getString("admin_event_log_no_matching_events");
  }

      out.write("\r\n\r\n\r\n<html>\r\n<head>\r\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\r\n\t<title>");
      // The title comes from getDefaultModeString, while the other labels use getString.
      out.print(rb.getDefaultModeString( "admin_smc_alerts_title" ));
      out.write("</title>\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(context_path);
      out.write('/');
      out.print(rb.getString("admin_css_file"));
      out.write("\">\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(context_path);
      out.write('/');
      out.print(rb.getString( "admin_custom_css_file" ));
      out.write("\">\r\n    <script src='");
      out.print(context_path);
      // doPrevNext fills the hidden nextprevform fields and submits it; selectAllEvents and
      // deleteEvents handle a single checkbox, which has no length, apart from several;
      // deleteEvents submits only when at least one box is checked.
      out.write("/scripts/session.js'></script>\r\n\t<script language=javascript>\r\n\t\tfunction doPrevNext(actionitm, itm, eventid) {\r\n\t\t\tvar frm = document.getElementById(\"nextprevform\");\r\n\r\n\t\t\tfrm.clickaction.value = actionitm;\r\n\t\t\tfrm.sortitem.value = itm;\r\n\t\t\tfrm.eventid.value = eventid;\r\n\r\n\t\t\tfrm.submit();\r\n\t\t}\r\n\r\n\t\tfunction selectAllEvents() {\r\n\t\t\tvar isChecked = document.deleteEventsForm.selectAll.checked;\r\n\t\t\tif(!document.deleteEventsForm.eventIndex.length)\r\n\t\t\t\tdocument.deleteEventsForm.eventIndex.checked = isChecked;\r\n\t\t\telse {\r\n\t\t\t\tfor(var i=0; i < document.deleteEventsForm.eventIndex.length; i++){\r\n\t\t\t\t\tdocument.deleteEventsForm.eventIndex[i].checked = isChecked;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tfunction deleteEvents() {\r\n\t\t\tvar found = false;\r\n\t\t\tif(!document.deleteEventsForm.eventIndex.length) {\r\n\t\t\t\tif(document.deleteEventsForm.eventIndex.checked)\r\n\t\t\t\t\tfound = true;\r\n\t\t\t} else {\r\n\t\t\t\tfor(var i=0; i < document.deleteEventsForm.eventIndex.length; i++){\r\n\t\t\t\tif(document.deleteEventsForm.eventIndex[i].checked)\r\n\t\t\t\t\tfound = true;\r\n");
      // viewProcesses centres a 640 by 100 popup using the screen's available size, e.g. on a
      // 1280-wide screen x = (1280 - 640) / 2 = 320.
      out.write("\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tif(!found)\r\n\t\t\t\treturn false;\r\n\r\n\t\t\tdocument.deleteEventsForm.submit();\r\n\t\t}\r\n\r\n\t\tfunction viewProcesses(eventid, restype) {\r\n\t\t\tvar height=100;\r\n\t\t\tvar width=640;\r\n\t\t\tvar x, y;\r\n\r\n\t\t\tif (screen) {\r\n\t\t\t\ty = (screen.availHeight - height)/2;\r\n\t\t\t\tx = (screen.availWidth - width)/2;\r\n\t\t\t}\r\n\t\t\twindow.open('");
      out.print(context_path);
      out.write("/syam/ProcessList?eventid='+eventid + '&restype='+restype,'','width='+width+',height='+height+',screenX='+x+',screenY='+y+',top='+100+',scrollbars=yes,menubar=no,left='+x);\r\n\t\t}\r\n\t</script>\r\n</head>\r\n\r\n<body class='alerts' onload=\"updateSessionInfo();\">\r\n\t<div class='header' style='text-align:center;'>");
      out.print(rb.getString("admin_event_log"));
      out.write("</div><br><br>\r\n");
      out.write("\r\n\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n<!-- row that contains the \"event log\" tab -->\r\n<tr>\r\n\t<td colspan=\"3\">\r\n\t\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n    \t<tr valign=\"bottom\">\r\n        \t<td width=\"10\"><div class=\"tabPadding\">&nbsp</div></td>\r\n        \t<td>\r\n            \t<div class='tabUp' id=\"tab_0\"><img src=\"");
      out.print(context_path);
      out.write("/images/icons/event_log.gif\" border=\"0\" height=\"16\" width=\"16\" align=\"absmiddle\">\r\n            \t&nbsp;");
      out.print(rb.getString("admin_event_log"));
      out.write("\r\n            \t</div>\r\n        \t</td>\r\n        \t<td width=\"100%\"><div class=\"tabPadding\">&nbsp;</div></td>\r\n    \t</tr>\r\n    \t</table>\r\n    </td>\r\n</tr>\r\n<tr>\r\n    <td class=\"vertLine\"><img src=\"");
      out.print(context_path);
      out.write("/images/clear.gif\"></td>\r\n    <td bgcolor=\"white\" width=\"100%\">\r\n\t<div class='contentContainer'>\r\n\r\n\t");

	// A non-empty msg shows only the prefixed message; otherwise the event table with its paging
	// row is written.
	if(!msg.equals("")) {
    // something went wrong so print out error message
      out.write("<br>\r\n        <div class='errorMsg'>");
      out.print(errorPrefix + " " + msg);
      out.write("</div><br>\r\n\t");
  } else {

      out.write("\r\n        <br>\r\n\t\t<!-- //////////////////////////////////////////////////////   List of Events  ///////////////////////////////////////////////////////// -->\r\n\t\t<!-- header -->\r\n\t\t<form name=\"deleteEventsForm\" method=\"post\" action='");
      out.print(context_path);
      // The form's hidden clickaction of "deleteevents" tells the EventDisplay handler to delete
      // the posted eventIndex ids.
      out.write("/syam/EventDisplay'>\r\n\t\t<input type='hidden' id='clickaction' name='clickaction' value='deleteevents'>\r\n        <table border='0' style='width: 798px; background-color: white;' cellpadding='0' cellspacing='0' id='logs'>\r\n\t\t\t<tr>\r\n\t\t\t\t<td width='");
      out.print(rbWidth.getString("cw_event_log_1"));
      out.write("' class='alignLeft'  style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' id=\"logid\" nowrap ><input type=\"checkbox\" name=\"selectAll\" id=\"selectAll\" onClick=\"javascript:selectAllEvents()\">");
      out.print(rb.getString("admin_event_log_event_number"));
      out.write("\r\n\t\t\t\t</td>\r\n\t\t\t\t<td style='white-space: nowrap; width=1px'><img src='");
      out.print(context_path);
      out.write("/images/clear.gif' border='0' width='1px'></td>\r\n\t\t\t\t<td class='alignLeft' style=' background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;'>");
      out.print(rb.getString("admin_event_log_date"));
      out.write("\r\n\t\t\t\t</td>\r\n\t\t\t\t<td style='white-space: nowrap; width=1px'><img src='");
      out.print(context_path);
      out.write("/images/clear.gif' border='0' width='1px'></td>\r\n\r\n\t\t\t\t<td width='");
      out.print(rbWidth.getString("cw_event_log_3"));
      out.write("' class='alignLeft'  style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
      out.print(rb.getString("admin_event_log_event_type"));
      out.write("\r\n\t\t\t\t</td>\r\n\t\t\t\t<td style='white-space: nowrap; width=1px'><img src='");
      out.print(context_path);
      out.write("/images/clear.gif' border='0' width='1px'></td>\r\n\r\n\t\t\t\t<td width='");
      out.print(rbWidth.getString("cw_event_log_4"));
      out.write("' class='alignLeft'  style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap id=\"logid\">");
      out.print(rb.getString("admin_details_network_ip_address"));
      out.write("\r\n\t\t\t\t</td>\r\n\t\t\t\t<td style='white-space: nowrap; width=1px'><img src='");
      out.print(context_path);
      out.write("/images/clear.gif' border='0' width='1px'></td>\r\n\r\n\t\t\t\t<td width='");
      out.print(rbWidth.getString("cw_event_log_5"));
      out.write("' class='alignLeft'  style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
      out.print(rb.getString("admin_details_system_machine_name"));
      out.write("\r\n\t\t\t\t<td style='white-space: nowrap; width=1px'><img src='");
      out.print(context_path);
      out.write("/images/clear.gif' border='0' width='1px'></td>\r\n\r\n\t\t\t\t<td class='alignLeft'  style='background-color: gray; color: white; font-size: 12px; padding-left:5px; padding-right: 5px;' nowrap>");
      out.print(rb.getString("admin_remote_management_ipmi_description"));
      out.write("\r\n\t\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t<!-- details -->\r\n\t\t\t");

      	// start build list

                int prev = -1;
                // prev and next start at -1, so for sort key -1 or any key outside 1 to 4 both
                // arrows are drawn greyed out.
                int next = -1;
        // sort column: 1 = ip address, 2 = host name, 3 = event id, 4 = category
        switch (sortCol) {
          // Sort key 1 is by IP address: the sort item passed to doPrevNext is the generator's
          // next or previous IP value, with the event id alongside.
          case 1:
            nextSortItem = elg.getNextIPAddress();
            prevSortItem = elg.getPrevIPAddress();
            
            next = elg.getNextEventID();
            prev = elg.getPrevEventID();
            
            prevLink = "doPrevNext('prev', "+prevSortItem + ", " + prev + ")";
            nextLink = "doPrevNext('next', "+nextSortItem + ", " + next + ")";
            break;

          case 2:
          	// Sort key 2 is by host name: the sort item is a quoted string, so an empty neighbour
          	// host is passed as ''.
          	String nh = "";
          	String ph = "";
            
            nh = elg.getNextHostName();
            ph = elg.getPrevHostName();
            
            next = elg.getNextEventID();
            prev = elg.getPrevEventID();
            
            if (nh.length() >0) { nextSortItem = 1; }
            if (ph.length() >0) { prevSortItem = 1; }
            
            // The host name is made safe for a JavaScript string first, then HTML-escaped, because
            // the whole call ends up inside a double-quoted onClick attribute.
            prevLink = "doPrevNext('prev', '"+StringUtil.getHtmlSafeValue(StringUtil.jsSafeValue(ph)) + "', " + prev + ")";
            nextLink = "doPrevNext('next', '"+StringUtil.getHtmlSafeValue(StringUtil.jsSafeValue(nh)) + "', " + next + ")";
            break;

          case 3:
            // Sort key 3 is by event id, so the same id is passed as both the sort item and the
            // event id.
            nextSortItem = elg.getNextEventID();
            prevSortItem = elg.getPrevEventID();
            
            next = elg.getNextEventID();
            prev = elg.getPrevEventID();
            
            prevLink = "doPrevNext('prev', "+prevSortItem + ", " + prev + ")";
            nextLink = "doPrevNext('next', "+nextSortItem + ", " + next + ")";
            break;

          case 4:
            // Sort key 4 is by category: the next or previous category value is paired with the
            // event id.
            nextSortItem = elg.getNextCategory();
            prevSortItem = elg.getPrevCategory();
            
            next = elg.getNextEventID();
            prev = elg.getPrevEventID();
            
            prevLink = "doPrevNext('prev', "+prevSortItem + ", " + prev + ")";
            nextLink = "doPrevNext('next', "+nextSortItem + ", " + next + ")";
            break;

          default:
        }      // end switch

        // The loop index is also the row number, which drives the shading and cell ids in
        // makeEventHtml.
        for (i=0; i< eventlist.size(); i++) {
					out.print(makeEventHtml(i, context_path, eventlist.get(i)));
        }      // end for
		  	// end build list

      out.write("\r\n\t\t\t<tr>\r\n\t\t\t\t<td colspan=5 width=50%>\r\n\t\t\t\t\t");
      					// The previous arrow is clickable only for a positive prev id; 0 or -1
      					// draw the grey image with no link.
      					if (prev > 0 ) {
    						out.println("<a href='#'><img border=0 src='" + context_path + "/images/icons/misc/prev.gif' onClick=\"javascript:" + prevLink + "\"></a>");
      					} else {
      						out.println("<img src='"+context_path+"/images/icons/misc/prev_grey.gif'>");
    				}
      out.write("\r\n\t\t\t\t</td>\r\n\t\t\t<td colspan=6 width=50% align=right>\r\n\t\t\t\t\t");

    				// Same rule for the next arrow: next must be positive, e.g. next = 57 gives a
    				// link calling doPrevNext('next', ..., 57).
    				if (next > 0) {
    					out.println("<a href='#'><img border=0 src='" + context_path + "/images/icons/misc/next.gif' onClick=\"javascript:" + nextLink + "\"></a>");
    				} else {
      					out.println("<img src='"+context_path+"/images/icons/misc/next_grey.gif'>");
    				}

      out.write("\r\n\t\t\t</td></tr>\r\n\t\t</table><br></form>\r\n\t\t");
    			}	// end else (msg)
      // The return and delete buttons are outside the msg branch, so they appear in both the
      // message view and the table view.
      out.write("\r\n\t\t<input type=\"button\" class=\"btn\" onClick=\"window.location.href='");
      out.print(context_path);
      out.write("/syam/EventLog'\" value=\"");
      out.print(rb.getString("admin_event_log_btn_return"));
      out.write("\"><input type=\"button\" class=\"btn\" value=\"");
      out.print(rb.getString("admin_event_log_btn_delete"));
      out.write("\" onClick=\"javascript:deleteEvents()\">\r\n\t</div>\r\n\t</td>\r\n\t<td class=\"vertLine\"><img src=\"");
      out.print(context_path);
      out.write("/images/clear.gif\"></td>\r\n</tr>\r\n<tr>\r\n<td class=\"hortLine\" colspan=\"3\"><img src=\"");
      out.print(context_path);
      out.write("/images/clear.gif\"></td>\r\n</tr>\r\n<form name='nextprevform' id='nextprevform' method='post' action='");
      out.print(context_path);
      // These three hidden fields are the ones doPrevNext sets before posting back to
      // EventDisplay.
      out.write("/syam/EventDisplay'>\r\n\t<input type='hidden' id='clickaction' name='clickaction'>\r\n\t<input type='hidden' id='sortitem' name='sortitem'>\r\n\t<input type='hidden' id='eventid' name='eventid'>\r\n</form>\r\n</table>\r\n\t\t");
      out.write("\r\n</body>\r\n</html>");
    } catch (java.lang.Throwable t) {
      // SkipPageException ends the page without error handling; for any other throwable the buffer
      // is flushed if the response is already committed, otherwise cleared, before the error is
      // handled.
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
        // With a page context the error goes to the page's error handling; without one it is
        // rethrown wrapped in ServletException.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        else throw new ServletException(t);
      }
    } finally {
      // Runs on every exit path, including the login forward and the redirect returns.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
