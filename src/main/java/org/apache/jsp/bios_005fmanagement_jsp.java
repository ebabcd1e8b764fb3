/*
 * Renders the BIOS settings page for one managed system as an HTML form with two tabs, and the
 * form posts the edited values back to the server. _jspService reads the system GUID from the
 * session and a BIOSManagementBO from the request attribute biosInfo, or uses a new one when that
 * attribute is absent. It turns the object's fields into ints and strings before any markup is
 * written. Those values are printed into inline JavaScript, whose ready handlers tick the radio
 * buttons, fill the boot-order lists and seed the hidden fields, and validateForm checks the
 * entries before the form is sent. Labels come from BIOSManagementKeys constants, and stylesheet
 * names and alert texts come from the Resources bundle for the application locale.
 */
package org.apache.jsp;

import com.syam.bios.BIOSManagementBO;
import com.syam.bios.BIOSManagementKeys;
import com.syam.i18n.BundleFormatter;
import com.syam.i18n.ModeResourceBundle;
import com.syam.utils.StringUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.JspSourceImports;

/**
 * The runtime base class passes each request to _jspService, and the two interfaces expose the
 * dependency and import tables built in the static block below.
 */
public final class bios_005fmanagement_jsp extends HttpJspBase implements JspSourceDependent, JspSourceImports {

  /**
   * Shared factory that hands out the PageContext for each request and takes it back in the
   * finally block of _jspService.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
  private static java.util.Map<String,Long> _jspx_dependants;
  private static final java.util.Set<String> _jspx_imports_packages;
  private static final java.util.Set<String> _jspx_imports_classes;
  static {
    // Maps the included tab fragment to a modification stamp, so the container can tell when that
    // fragment changes and the page must be reloaded; getDependants returns this map.
    _jspx_dependants = new java.util.HashMap<String,Long>(1);
    _jspx_dependants.put("/jsp_fragments/biosManagement_tab.jspf", 1299685663000L);
    // Package and class import tables, returned by getPackageImports and getClassImports so the
    // container can resolve the names the page uses.
    _jspx_imports_packages = new java.util.HashSet<String>();
    _jspx_imports_packages.add("com.syam.db.managedsystems");
    _jspx_imports_packages.add("com.syam.agent");
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("java.net");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("java.io");
    _jspx_imports_packages.add("com.syam.smc");
    _jspx_imports_packages.add("com.syam.bios");
    _jspx_imports_packages.add("com.syam.servlet");
    _jspx_imports_packages.add("com.syam.i18n");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_classes = new java.util.HashSet<String>();
    _jspx_imports_classes.add("java.rmi.Naming");
    _jspx_imports_classes.add("com.syam.smc.InvalidHostnameException");
    _jspx_imports_classes.add("java.rmi.registry.LocateRegistry");
    _jspx_imports_classes.add("java.util.Iterator");
    _jspx_imports_classes.add("java.util.Collection");
    _jspx_imports_classes.add("com.syam.smc.SmcServiceInterface");
    _jspx_imports_classes.add("java.util.HashMap");
    _jspx_imports_classes.add("java.rmi.registry.Registry");
    _jspx_imports_classes.add("com.syam.utils.Debug");
    _jspx_imports_classes.add("java.text.DateFormat");
    _jspx_imports_classes.add("com.syam.utils.StringUtil");
  }

  /**
   * Both fields are set once in _jspInit from this servlet's config, before any request is served.
   */
  private ExpressionFactory _el_expressionfactory;
  private org.apache.tomcat.InstanceManager _jsp_instancemanager;

  public java.util.Map<String,Long> getDependants() {
    return _jspx_dependants;
  }

  public java.util.Set<String> getPackageImports() {
    return _jspx_imports_packages;
  }

  public java.util.Set<String> getClassImports() {
    return _jspx_imports_classes;
  }

  /**
   * Takes the EL expression factory from the application's JSP context and the instance manager
   * tied to this servlet's config.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  public void _jspDestroy() {
  }

  /**
   * Builds the whole page in one pass: it checks the method, sets up the page context, derives
   * display values from the BIOS data, then streams the head, tabs, form and script. Any throwable
   * becomes an error page, and the page context is released on every exit path.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    final String _jspx_method = request.getMethod();
    // Only GET, POST and HEAD are served; any other method gets a 405 response, unless the
    // container dispatched here to render an error, which passes whatever its method.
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
      response.setContentType("text/html");
      // Arguments mean no error page, a session is required, an 8192-byte buffer and autoflush on;
      // because a session is required, session is available for the attribute reads below.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      // Copied to a variable declared outside the try so the catch block can still reach
      // handlePageException and the finally block can release the context.
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("\r\n");

	String context = request.getContextPath();
	String URL = request.getRequestURI();	
	
    // Application-wide locale. It selects the Resources bundle here, and its toString is printed
    // into the script to choose the datepicker's regional settings.
    Locale appLocale = (Locale)application.getAttribute("appLocale");
	ModeResourceBundle rb_reports = new ModeResourceBundle("com/syam/i18n/Resources", appLocale);	
	ResourceBundle rb = ResourceBundle.getBundle("com/syam/i18n/ColumnWidth", appLocale);
    BundleFormatter bf = new BundleFormatter();

    String sNumberOfPages = "";
    String suinformationColumns = "";

	String sHostname = "";
	// A missing session attribute leaves an empty string rather than null, so the later "guid=" +
	// sGuid concatenation prints an empty value instead of the word null.
	if (session.getAttribute("biosIP") != null) {
		sHostname = (String)session.getAttribute("biosIP");
	}
	
	String sGuid = "";
	if (session.getAttribute("biosGuid") != null) {
		sGuid = (String)session.getAttribute("biosGuid");
	}

   	// Tab indexes: tab 0 holds the BIOS form and is selected on load, and tab 1 links to the
   	// system details page; totalTabs is therefore 2 and goes to the script as tabCount.
   	int biosTab = 0;
   	int sysTab = 1;
	int totalTabs = sysTab + 1;
	
	// Initialize list of available boot devices
	HashMap<String, Integer> bootDevices = new HashMap<String, Integer>();
	// Device names map to the numeric codes sent back in SetBootDev1-3. The script function
	// findItemNumber repeats the same 11 name-to-code pairs, so both tables must change together.
	bootDevices.put("Floppy", 0);
	bootDevices.put("LS120", 1);
	bootDevices.put("Hard Disk", 2);
	bootDevices.put("CDROM", 3);
	bootDevices.put("ZIP", 4);
	bootDevices.put("USB-FDD", 5);
	bootDevices.put("USB-ZIP", 6);
	bootDevices.put("USB-CDROM", 7);
	bootDevices.put("USB-HDD", 8);
	bootDevices.put("LAN", 9);
	bootDevices.put("Disable", 10);
	
	// Size of the script's items array, equal to the 11 entries in bootDevices so that each device
	// gets one slot.
	int itemCount = 11;
	
	BIOSManagementBO biosInfo = null;
	
	// The request attribute is used when present; otherwise a new BIOSManagementBO supplies
	// whatever defaults its constructor sets.
	if(request.getAttribute("biosInfo") != null) {
		biosInfo = (BIOSManagementBO) request.getAttribute("biosInfo");
	}
	if (biosInfo == null) {
		biosInfo = new BIOSManagementBO();
    }
	
	// These ints select the checked radio buttons, using 1 for enabled and 0 for disabled to match
	// the inputs' value attributes; alarmTypeNum 1 means an everyday alarm.
	int virtechNum = biosInfo.getVirtualzationTech();
	int bootRomNum = biosInfo.getBootROM();
	int pmeNum = biosInfo.getPmeEvent();
	int alarmNum = biosInfo.getResumeAlarm();
	int alarmTypeNum = biosInfo.getAlarmSpec();
	
	// Each string passes through StringUtil.getHtmlSafeValue before use. passwordValue is printed
	// both into the password input's value attribute and into a single-quoted script string.
	String passwordValue = StringUtil.getHtmlSafeValue(biosInfo.getPassword());
	String alarmTime = StringUtil.getHtmlSafeValue(biosInfo.getAlarmTime());
	String cmosDate = StringUtil.getHtmlSafeValue(biosInfo.getCMOSDate());
	
	// Alarm parts default to 0, and these are the values the script receives when the alarm is
	// off.
	int hour = 0;
	int minute = 0;
	int second = 0;
	int alarmDay = 0;
	int month = 0;
	int year = 0;
	// Splits on any run of spaces, colons or slashes, so a value shaped "M/D/Y h:m:s" yields six
	// tokens [M, D, Y, h, m, s] at indexes 0 to 5. The tokens are read only when the resume alarm
	// is on.
	String[] alarmTimeSplit = alarmTime.split("[ :/]+");
	
	if (alarmNum == 1) {
		// With the alarm on, hour, minute and second always come from tokens 3 to 5. The everyday
		// branch takes month from token 1 and leaves alarmDay and year at 0, while the
		// specific-date branch reads month, day and year from tokens 0 to 2.
		if (alarmTypeNum == 1) {
			// Everyday
			month = Integer.parseInt(alarmTimeSplit[1]);
			hour = Integer.parseInt(alarmTimeSplit[3]);
			minute = Integer.parseInt(alarmTimeSplit[4]);
			second = Integer.parseInt(alarmTimeSplit[5]);
		} else {
			// Specific date
			month = Integer.parseInt(alarmTimeSplit[0]);
			alarmDay = Integer.parseInt(alarmTimeSplit[1]);
			year = Integer.parseInt(alarmTimeSplit[2]);
			hour = Integer.parseInt(alarmTimeSplit[3]);
			minute = Integer.parseInt(alarmTimeSplit[4]);
			second = Integer.parseInt(alarmTimeSplit[5]);
		}
	}
	
	// The password counts as enabled exactly when the stored value is non-empty. This sets which
	// EnablePassword radio is checked and the script's passState.
	int passwordEnabled = 0;
	if (passwordValue.length() > 0) {
		passwordEnabled = 1;
	}
	
	// Initialize boot device order and set boot device numbers
	String bootDev1 = StringUtil.getHtmlSafeValue(biosInfo.getBootDev1());
	String bootDev2 = StringUtil.getHtmlSafeValue(biosInfo.getBootDev2());
	String bootDev3 = StringUtil.getHtmlSafeValue(biosInfo.getBootDev3());
	// Each current device name is looked up in bootDevices to get its code; for example, "CDROM"
	// gives 3. The three names are expected to be keys of that map.
	int bootDevNum1 = Integer.parseInt(bootDevices.get(bootDev1).toString());
	int bootDevNum2 = Integer.parseInt(bootDevices.get(bootDev2).toString());
	int bootDevNum3 = Integer.parseInt(bootDevices.get(bootDev3).toString());
	
      // From here on the markup is streamed, and every server-side value it uses has already been
      // computed.
      out.write("\r\n\r\n<head>");

	out.write("\r\n\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\r\n\t<title>");
      out.print( BIOSManagementKeys.ADMIN_HEADER_BTN_BIOS_MANAGEMENT );
      out.write("</title>\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      // Every asset URL is prefixed with the context path, so the links resolve under whatever
      // root the application is deployed at.
      out.print( context );
      out.write('/');
      out.print( rb_reports.getString("admin_css_file") );
      out.write("\">\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print( context );
      out.write('/');
      out.print( rb_reports.getString("admin_custom_css_file") );
      out.write("\">\r\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print( context );
      out.write("/css/biosManagement.css\">\t\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print( context );
      out.write("/css/calendar.css\">\t\r\n    <script src='");
      out.print( context );
      out.write("/scripts/new_tabs.js'></script>\r\n    <script src='");
      out.print( context );
      out.write("/scripts/common.js'></script>\r\n    <script src='");
      out.print( context );
      out.write("/scripts/session.js'></script>\r\n\r\n\t<!-- JQuery and JQuery UI section -->\r\n\t<link rel=\"stylesheet\" href=\"");
      out.print( context );
      out.write("/scripts/redmond/jquery-ui-1.8.6.custom.css\">\r\n\t<script type=\"text/javascript\" src=\"");
      out.print( context );
      out.write("/scripts/jquery-1.4.4.js\"></script>\r\n\t<script type=\"text/javascript\" src=\"");
      out.print( context );
      out.write("/scripts/jquery-ui-1.8.6.custom.min.js\"></script>\r\n\t<script type=\"text/javascript\" src=\"");
      out.print( context );
      out.write("/scripts/i18n/jquery-ui-i18n.js\"></script>\r\n");
      // The body's onload passes biosTab, which is 0, to selectTab.
      out.write("</head>\r\n\r\n<body id=\"jsp_with_tabs\" onload=\"selectTab(");
      out.print( biosTab );
      out.write(");\">\r\n");
      out.write("\t<div class='header' style='text-align:center;'>");
      out.print( BIOSManagementKeys.ADMIN_HEADER_BTN_BIOS_MANAGEMENT );
      out.write("</div><br><br>\r\n\r\n\t<div id=\"tabs\">\r\n\t\t<ul>\r\n\t\t\t<li><a href=\"javascript:selectTab(");
      out.print( biosTab );
      out.write(");\" id=\"tab_");
      out.print( biosTab );
      out.write("\"><img border=\"0\" height=\"16\" width=\"16\" src=\"");
      out.print( context );
      out.write("/images/icons/hardware.gif\">");
      out.print( BIOSManagementKeys.TAB_CONFIGURE );
      // The system tab is a link to details.jsp for the same GUID rather than content held on this
      // page.
      out.write("</a></li>\r\n\t\t\t<li><a href=\"javascript:goTo('");
      out.print( context );
      out.write("/details.jsp?");
      out.print( "guid=" + sGuid );
      out.write("&tabId=0');\" id=\"tab_");
      out.print( sysTab );
      out.write("\"><img border=\"0\" height=\"16\" width=\"16\" src=\"");
      out.print( context );
      out.write("/images/icons/system.gif\">");
      out.print( BIOSManagementKeys.TAB_SYSTEM );
      out.write("</a></li>\r\n\t\t</ul>\r\n\t</div>\r\n\t\r\n");
      out.write("\t<div class=\"tabcontent\" id=\"content_");
      out.print( biosTab );
      out.write("\">\r\n\t\t");
      out.write("<div class=\"tableless_ui\">\r\n\t<div class=\"contentHeading\">");
      out.print( BIOSManagementKeys.ADMIN_HEADER_BTN_BIOS_MANAGEMENT );
      // The form posts under the context path, and the hidden fields near its end carry the boot
      // device codes and the configTab index.
      out.write("</div>\r\n\t<br><br>\r\n\t<form id=\"frm1\" action=\"");
      out.print( context );
      out.write("/syam/BIOSManagement\" method=\"post\">\r\n\t\t<label class=\"lblInput\">");
      out.print( BIOSManagementKeys.LBL_CMOS_DATE );
      out.write("</label>\r\n\t\t\t<div style=\"overflow: auto; width: 480px;\">\r\n\t\t\t\t<div style=\"float:left;\">\r\n\t\t\t\t\t");
      out.print( cmosDate );
      // The stored CMOS date is shown as plain text. The date1 field is filled by the datepicker,
      // which also writes the picked date as yy/mm/dd into the hidden CMOSDate field.
      out.write("   :    \r\n\t\t\t\t\t<input type=\"text\" id=\"date1\" name=\"dateFrom\">\r\n\t\t\t\t\t<input type=\"hidden\" id=\"date1ts\" name=\"CMOSDate\">\r\n\t\t\t\t\t");
      out.print( BIOSManagementKeys.LBL_TIME );
      out.write(" \r\n\t\t\t\t</div>\r\n\t\t\t\t<div id=\"t1\" style=\"width:80px; border: 1px inset gray; text-align: center; float: right;\">\r\n\t\t\t\t\t<input style=\"border-width:0; width:20px;\" size=\"2\" maxlength=\"2\" type=\"text\" name=\"CMOSHour\">\r\n\t\t\t\t\t:<input style=\"border-width:0; width:20px;\" size=\"2\" maxlength=\"2\" type=\"text\" name=\"CMOSMinutes\">\r\n\t\t\t\t\t:<input style=\"border-width:0; width:20px;\" size=\"2\" maxlength=\"2\" type=\"text\" name=\"CMOSSeconds\">\r\n\t\t\t\t</div><br />\r\n\t\t\t</div>\r\n\t\t<label class=\"lblInput\">");
      out.print( BIOSManagementKeys.LBL_BIOS_PSWD );
      out.write("</label>    \r\n\t\t\t");
      out.print( BIOSManagementKeys.LBL_ENABLED );
      out.write(" <input type='radio' name='EnablePassword' value='1'>\r\n\t\t\t");
      out.print( BIOSManagementKeys.LBL_DISABLED );
      // Pre-fills the password input with the stored value.
      out.write(" <input type='radio' name='EnablePassword' value='0'>\r\n\t\t\t<input type=\"password\" class=\"details alignright\" name=\"Password\" value=\"");
      out.print( passwordValue );
      out.write("\"/><br />\r\n\t\t<label class=\"lblInput\">");
      out.print( BIOSManagementKeys.LBL_VIRTECH );
      out.write("</label>    \r\n\t\t\t ");
      out.print( BIOSManagementKeys.LBL_ENABLED );
      out.write(" <input type='radio' name='VirTech' value='1'>\r\n\t\t\t ");
      out.print( BIOSManagementKeys.LBL_DISABLED );
      out.write(" <input type='radio' name='VirTech' value='0'> <br />\r\n\t\t<label class=\"lblInput\">");
      out.print( BIOSManagementKeys.LBL_BOOT_ROM );
      out.write("</label>    \r\n\t\t\t ");
      out.print( BIOSManagementKeys.LBL_ENABLED );
      out.write(" <input type='radio' name='BootROM' value='1'>\r\n\t\t\t ");
      out.print( BIOSManagementKeys.LBL_DISABLED );
      out.write(" <input type='radio' name='BootROM' value='0'> <br />\r\n\t\t<label class=\"lblInput\">");
      out.print( BIOSManagementKeys.LBL_PME );
      out.write("</label>    \t\t\r\n\t\t\t ");
      out.print( BIOSManagementKeys.LBL_ENABLED );
      out.write(" <input type='radio' name='PmeEvent' value='1'>\r\n\t\t\t ");
      out.print( BIOSManagementKeys.LBL_DISABLED );
      out.write(" <input type='radio' name='PmeEvent' value='0'> <br />\t\t\t \r\n\t\t<label class=\"lblInput\">");
      out.print( BIOSManagementKeys.LBL_ALARM );
      out.write("</label>    \r\n\t\t\t ");
      out.print( BIOSManagementKeys.LBL_ENABLED );
      out.write(" <input type='radio' name='ResumeAlarm' value='1'>\r\n\t\t\t ");
      out.print( BIOSManagementKeys.LBL_DISABLED );
      out.write(" <input type='radio' name='ResumeAlarm' value='0'> <br />\t\r\n\t\t<label class=\"lblInput\">");
      out.print( BIOSManagementKeys.LBL_ALARM_SETTINGS );
      out.write("</label>\r\n\t\t\t");
      out.print( BIOSManagementKeys.LBL_ALARM_EVERY );
      // The script sets AlarmSpec's value to 1 or 0, and AlarmSpecTxt mirrors it in a hidden
      // field. The hidden field is submitted even when the checkbox is unticked, because an
      // unticked checkbox sends nothing.
      out.write("<input type=\"checkbox\" name=\"AlarmSpec\" value=\"\" /> <input type=\"hidden\" name=\"AlarmSpecTxt\" value=\"\" /> ");
      out.print( BIOSManagementKeys.LBL_ALARM_SPECIFIC );
      out.write(" <input type=\"text\" class=\"details alignright\" maxlength=\"2\" name=\"AlarmDay\"/><br />\r\n\t\t\t<div style=\"margin-left: 200px; width: 200px;\">\r\n\t\t\t\t <div style=\"float:left;\">");
      out.print( BIOSManagementKeys.LBL_TIME );
      // changebox2, the current order, receives only items 0 to 2. changebox1, the next order,
      // receives every item and is the list the Up and Down buttons reorder.
      out.write(" </div>\r\n\t\t\t\t <div id=\"t2\" style=\"width:80px; border: 1px inset gray; text-align: center; float: right;\">\r\n\t\t\t\t\t <input style=\"border-width:0; width:20px;\" size=\"2\" maxlength=\"2\" type=\"text\" name=\"AlarmHour\">\r\n\t\t\t\t\t :<input style=\"border-width:0; width:20px;\" size=\"2\" maxlength=\"2\" type=\"text\" name=\"AlarmMinutes\">\r\n\t\t\t\t\t :<input style=\"border-width:0; width:20px;\" size=\"2\" maxlength=\"2\" type=\"text\" name=\"AlarmSeconds\">\r\n\t\t\t\t</div>\r\n\t\t\t</div><br />\r\n\t\t<div style=\"width: 550px; overflow:auto;\">\r\n\t\t\t<div style=\"width: 220px; float:left;\">\r\n\t\t\t\t<label>Current Boot Order</label><br/>\r\n\t\t\t\t\t<select id=\"changebox2\" size=\"5\" style=\"width: 220px\" name=\"currentbootorder\"></select>\r\n\t\t\t</div>\r\n\t\t\t<div style=\"width: 240px; float:right;\">\r\n\t\t\t<label>Next Boot Order</label><br/>\r\n\t\t\t\t<select id=\"changebox1\" size=\"5\" style=\"width: 240px\" name=\"newbootorder\"></select><br>\r\n\t\t\t\t<input style=\"float: left;\" id=\"changeboxUp\"   type=\"button\" value=\"");
      out.print( BIOSManagementKeys.BTN_MOVE_UP );
      out.write(" \">\r\n\t\t\t\t<input style=\"float: right;\" id=\"changeboxDown\" type=\"button\" value=\"");
      out.print( BIOSManagementKeys.BTN_MOVE_DOWN );
      out.write(" \"><br />\r\n\t\t\t</div>\r\n\t\t</div>\r\n\t\t<input type=\"button\" class=\"btn\" name=\"Apply\" value=\"");
      out.print( BIOSManagementKeys.BTN_APPLY );
      // Apply submits the form only when validateForm returns true; validateForm also disables
      // Apply, which blocks a second click.
      out.write(" \" onClick=\"if(validateForm()){$('#frm1').submit();}\"/>\r\n\t\t<div id=\"tmp\"></div>\r\n\t\t<input type=\"hidden\" name=\"configTab\" value=\"");
      out.print( biosTab );
      // The SetBootDev fields start empty and are filled by the script on load and after every
      // move.
      out.write("\"/>\r\n\t\t<input type=\"hidden\" name=\"SetBootDev1\" value=\"\"/>\r\n\t\t<input type=\"hidden\" name=\"SetBootDev2\" value=\"\"/>\r\n\t\t<input type=\"hidden\" name=\"SetBootDev3\" value=\"\"/>\r\n\t\t<input type=\"hidden\" name=\"formsubmit\" value=\"formsubmit\"/>\r\n\t</form>\r\n</div>");
      // Server values are printed straight into the script's variable declarations, so they must
      // be plain numbers.
      out.write("\r\n\t</div> \r\n\r\n</body>\r\n\r\n\r\n<script language=\"javascript\">\r\n\tvar tabCount = ");
      out.print(totalTabs);
      out.write(";\r\n\tvar passState = ");
      out.print(passwordEnabled);
      // items is sized from itemCount and is filled by the loop below, which writes one assignment
      // per device.
      out.write("\r\n    //this javascript array, in this case, is populated from java\r\n    var items = new Array(");
      out.print(itemCount);
      out.write(");\r\n\tvar bootDev;\r\n\r\n    //this loops through the java array, copying elements into the javascript array\r\n");

		// The three current boot devices take slots 0-2, the rest follow from slot 3
		int index = 3;
        // The three current devices always go to slots 0, 1 and 2, whatever order the map is
        // walked in. The other devices take slots 3 upward in HashMap iteration order, which does
        // not follow their numeric codes. With three distinct current devices, the other eight
        // fill slots 3 to 10 and the 11-slot array is filled exactly.
        for(Map.Entry<String, Integer> entry : bootDevices.entrySet()) {
            String key = entry.getKey();
            int value = entry.getValue();

           // compareTo returning 0 means the strings are equal, so a current device name must
           // match a map key character for character, including the space in "Hard Disk".
           if(key.compareTo(bootDev1) == 0) 
        	   out.println("items[0]=\"" + key + "\";");
           else if(key.compareTo(bootDev2) == 0)
        	   out.println("items[1]=\"" + key + "\";");
           else if(key.compareTo(bootDev3) == 0)
        	   out.println("items[2]=\"" + key + "\";");
           else {
        	   // index advances only for devices that are not current, so the slots it writes stay
        	   // contiguous.
        	   out.println("items[" + index + "]=\"" + key + "\";");
        	   index++;
           }
        }

      // changebootorder reads items 0 to 2 and writes their codes into SetBootDev1-3.
      // findItemNumber leaves its answer in the shared global bootDev and uses -1 for an unknown
      // name, in which case that hidden field keeps its earlier value.
      out.write("\r\n\r\n\t//this function is called to set the hidden value \"bootorder\", which is the representation of the select box\r\n\t// It also updates the hidden boot device numbers to be sent to the agent\r\n    function changebootorder()\r\n    {\r\n        $(\"#bootorder\").val(items);\t\t\r\n\t\tfindItemNumber(items[0]);\r\n\t\tif(bootDev != -1)\r\n\t\t{\r\n\t\t\t$(\"[name=SetBootDev1]\").val(bootDev);\r\n\t\t}\r\n\t\tfindItemNumber(items[1]);\r\n\t\tif(bootDev != -1)\r\n\t\t{\r\n\t\t\t$(\"[name=SetBootDev2]\").val(bootDev);\t\t\r\n\t\t}\r\n\t\tfindItemNumber(items[2]);\r\n\t\tif(bootDev != -1)\r\n\t\t{\r\n\t\t\t$(\"[name=SetBootDev3]\").val(bootDev);\r\n\t\t}\r\n\t}\r\n\t\t\r\n\t// Finds the correct item number for a boot device\r\n    function findItemNumber(itemStr)\r\n\t{\r\n\t\tbootDev = -1;\r\n\t\tif(itemStr == \"Floppy\")\r\n\t\t\tbootDev = 0;\t\t\t\r\n\t\telse if(itemStr == \"LS120\")\r\n\t\t\tbootDev = 1;\r\n\t\telse if(itemStr == \"Hard Disk\")\r\n\t\t\tbootDev = 2;\r\n\t\telse if(itemStr == \"CDROM\")\r\n\t\t\tbootDev = 3;\r\n\t\telse if(itemStr == \"ZIP\")\r\n\t\t\tbootDev = 4;\r\n\t\telse if(itemStr == \"USB-FDD\")\r\n\t\t\tbootDev = 5;\t\r\n\t\telse if(itemStr == \"USB-ZIP\")\r\n\t\t\tbootDev = 6;\t\r\n");
      // The first ready handler copies every item into changebox1, using the array index as the
      // option value. It then puts items 0 to 2 into changebox2, selects option 0 in both lists
      // and syncs the hidden fields.
      out.write("\t\telse if(itemStr == \"USB-CDROM\")\r\n\t\t\tbootDev = 7;\r\n\t\telse if(itemStr == \"USB-HDD\")\r\n\t\t\tbootDev = 8;\t\t\r\n\t\telse if(itemStr == \"LAN\")\r\n\t\t\tbootDev = 9;\t\r\n\t\telse if(itemStr == \"Disable\")\r\n\t\t\tbootDev = 10;\r\n\t}\r\n\r\n    //when the document is ready, do some initialization\r\n    $(document).ready(\r\n        function()\r\n        {\r\n            //load the boot items into the select box\r\n            for(i=0;i<items.length;i++)\r\n            {\r\n\t\t\t\t$(\"#changebox1\").addOption(i,items[i]);            //copy the items array into the select box\r\n            }\r\n\t\t\t$(\"#changebox1\").selectOptions(0 + \"\");\t\t\t\r\n\r\n\t\t\t//copy the items array into the select box\r\n\t\t\t$(\"#changebox2\").addOption(0,items[0]);\r\n\t\t\t$(\"#changebox2\").addOption(1,items[1]);\r\n\t\t\t$(\"#changebox2\").addOption(2,items[2]);\r\n\t\t\t$(\"#changebox2\").selectOptions(0 + \"\");\t\t\t\r\n\t\t\t\r\n            //set the hidden form field\r\n            changebootorder();\r\n        }\r\n    );\r\n\r\n    //boot order controls\r\n    $(\r\n        function()\r\n        {\r\n            $(\"#changeboxUp\").click(\r\n                function()\r\n");
      // Move up swaps the selected item with the one above it and rebuilds every option from
      // items, so option values stay equal to array indexes. It then reselects the moved item at
      // index-1 and resyncs. For example, moving up the item at index 3 swaps items[2] and
      // items[3], so the fourth device becomes the third boot device sent.
      out.write("                {\r\n                    var index = $(\"#changebox1\").attr(\"selectedIndex\");\r\n                    var item = $(\"#changebox1\").selectedTexts();\r\n\r\n                    //do the move in the array objects\r\n                    if(index > 0 && index <= items.length && items[index] != \"\")\r\n                    {\r\n                        var temp = items[index-1];\r\n                        items[index-1] = item;\r\n                        items[index] = temp;\r\n\r\n                        //delete current items\r\n                        $(\"#changebox1\").removeOption(/./);\r\n\r\n                        //add items in new order\r\n                        for(i=0;i<items.length;i++)\r\n                        {\r\n                            $(\"#changebox1\").addOption(i,items[i]);\r\n                        }\r\n\r\n                        //re-select the proper item\r\n                        $(\"#changebox1\").selectOptions(index-1 + \"\");\r\n\r\n                        //set the hidden form field\r\n                        changebootorder();\t\t\t\t\r\n");
      // Move down mirrors this using index+1, and the guard index < items.length-1 stops the last
      // item from moving past the end.
      out.write("                    }\r\n                }\r\n            );\r\n\r\n            $(\"#changeboxDown\").click(\r\n                function()\r\n                {\r\n                    var index = $(\"#changebox1\").attr(\"selectedIndex\");\r\n                    var item = $(\"#changebox1\").selectedTexts();\r\n\r\n                    //do the move in the array objects\r\n                    if(index < items.length-1 && index >= 0 && items[index+1] != \"\")\r\n                    {\r\n                        var temp = items[index+1];\r\n                        items[index+1] = item;\r\n                        items[index] = temp;\r\n\r\n                        //delete current items\r\n                        $(\"#changebox1\").removeOption(/./);\r\n\r\n                        //add items in new order\r\n                        for(i=0;i<items.length;i++)\r\n                        {\r\n                            $(\"#changebox1\").addOption(i,items[i]);\r\n                        }\r\n\r\n                        //re-select the proper item\r\n                        $(\"#changebox1\").selectOptions(index+1 + \"\");\r\n");
      out.write("\r\n                        //set the hidden form field\r\n                        changebootorder();\t\t\t\t\r\n                    }\r\n                }\r\n            );\r\n        }\r\n    );\r\n\r\n\t$(\r\n\t\tfunction()\r\n\t\t{\r\n\t\t\tvar jlocale = \"");
      // appLocale's toString is mapped to a datepicker regional key. For example, pt_BR becomes
      // pt-BR, es_AR and fr_CA become es and fr, en gives the empty default key, jp gives ja, and
      // any unlisted value keeps en-GB.
      out.print(appLocale);
      // The datepicker opens from a calendar icon and copies each picked date as yy/mm/dd into
      // date1ts. validateForm tests that field to decide whether a date was chosen.
      out.write("\";\r\n\t\t\tvar locale = \"en-GB\";\r\n\t\t\t\t\r\n\t\t\tif(jlocale == \"en\")\r\n\t\t\t\tlocale = \"\";\r\n\t\t\telse if(jlocale == \"en_GB\")\r\n\t\t\t\tlocale = \"en-GB\";\r\n\t\t\telse if(jlocale == \"pt\")\r\n\t\t\t\tlocale = \"pt\";\r\n\t\t\telse if(jlocale == \"pt_BR\")\r\n\t\t\t\tlocale = \"pt-BR\";\r\n\t\t\telse if(jlocale == \"es\")\r\n\t\t\t\tlocale = \"es\";\r\n\t\t\telse if(jlocale == \"es_AR\")\r\n\t\t\t\tlocale = \"es\";\r\n\t\t\telse if(jlocale == \"fr\")\r\n\t\t\t\tlocale = \"fr\";\r\n\t\t\telse if(jlocale == \"fr_CA\")\r\n\t\t\t\tlocale = \"fr\";\r\n\t\t\telse if(jlocale == \"de\")\r\n\t\t\t\tlocale = \"de\";\r\n\t\t\telse if(jlocale == \"ru\")\r\n\t\t\t\tlocale = \"ru\";\r\n\t\t\telse if(jlocale == \"jp\")\r\n\t\t\t\tlocale = \"ja\";\r\n\t\t\t\t\r\n\t\t\t$(\"#date1\").datepicker(\r\n\t\t\t\t{\r\n\t\t\t\t\tshowOn: \"button\",\r\n\t\t\t\t\tbuttonImage: \"");
      out.print(context);
      // This second ready handler is registered after the list handler, so it runs after it. It
      // checks the radio whose value equals each server int; for example, virtechNum 1 checks the
      // Enabled VirTech button.
      out.write("/scripts/redmond/images/cal_icon.gif\",\r\n\t\t\t\t\tbuttonImageOnly: true,\r\n\t\t\t\t\taltField : '#date1ts',\r\n\t\t\t\t\taltFormat: 'yy/mm/dd'\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t\t\t\r\n\t\t\t$( \"#date1\" ).datepicker( \"option\", $.datepicker.regional[locale]);\r\n\r\n\t\t\t//date selected from calendar, disable drop-box\r\n\t\t\t$(\"#datetype1\").click(\r\n\t\t\t\tfunction()\r\n\t\t\t\t{\r\n\t\t\t\t\t$(\"#date1\").datepicker(\"enable\");\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\t);\t\r\n\t\r\n\t// Initialize the form values\r\n\t$(document).ready(\r\n\t\tfunction()\r\n\t\t{\r\n\t\t\t// Set the radio buttons\r\n\t\t\t$(\"[name=VirTech]\").filter(\"[value=\"+");
      out.print(virtechNum);
      out.write("+\"]\").attr(\"checked\",\"checked\");\r\n\t\t\t$(\"[name=BootROM]\").filter(\"[value=\"+");
      out.print(bootRomNum);
      out.write("+\"]\").attr(\"checked\",\"checked\");\r\n\t\t\t$(\"[name=PmeEvent]\").filter(\"[value=\"+");
      out.print(pmeNum);
      out.write("+\"]\").attr(\"checked\",\"checked\");\r\n\t\t\t$(\"[name=ResumeAlarm]\").filter(\"[value=\"+");
      out.print(alarmNum);
      out.write("+\"]\").attr(\"checked\",\"checked\");\r\n\t\t\t$(\"[name=EnablePassword]\").filter(\"[value=\"+");
      out.print(passwordEnabled);
      out.write("+\"]\").attr(\"checked\",\"checked\");\r\n\t\t\t\r\n\t\t\t// Set the hidden values to be sent back to the agent\r\n\t\t\t$(\"[name=AlarmSpec]\").val(");
      out.print(alarmTypeNum);
      // Sets SetBootDev1-3 again, this time from the server-side codes of the three current
      // devices.
      out.write(");\r\n\t\t\t$(\"[name=SetBootDev1]\").val(");
      out.print(bootDevNum1);
      out.write(");\r\n\t\t\t$(\"[name=SetBootDev2]\").val(");
      out.print(bootDevNum2);
      out.write(");\r\n\t\t\t$(\"[name=SetBootDev3]\").val(");
      out.print(bootDevNum3);
      // With the alarm on, an AlarmSpec of 1 ticks the everyday box and disables AlarmDay;
      // otherwise AlarmDay shows the server's day. The time fields are filled in both cases. With
      // the alarm off, every alarm control is disabled, and disabled inputs are not submitted.
      out.write(");\r\n\t\t\t\r\n\t\t\tif(");
      out.print(alarmNum);
      out.write(" == 1)\r\n\t\t\t{\r\n\t\t\t\t// Determine whether alarm is everday or once only\r\n\t\t\t\tif($(\"[name=AlarmSpec]\").val()==1) {\r\n\t\t\t\t\t$('input[name=AlarmSpec]').attr('checked', true);\t\t\t\r\n\t\t\t\t\t$(\"[name=AlarmDay]\").attr(\"disabled\",\"disabled\");\r\n\t\t\t\t\t$(\"[name=AlarmSpecTxt]\").val(1);\t\t\t\t\r\n\t\t\t\t}\r\n\t\t\t\telse {\r\n\t\t\t\t\t$(\"[name=AlarmDay]\").val(");
      out.print(alarmDay);
      out.write(");\r\n\t\t\t\t\t$(\"[name=AlarmDay]\").attr(\"disabled\",\"\");\r\n\t\t\t\t\t$(\"[name=AlarmSpecTxt]\").val(0);\r\n\t\t\t\t}\r\n\t\t\t\t\r\n\t\t\t\t// Always intialize alarm time\r\n\t\t\t\t$(\"[name=AlarmHour]\").val(");
      out.print(hour);
      out.write(");\r\n\t\t\t\t$(\"[name=AlarmMinutes]\").val(");
      out.print(minute);
      out.write(");\r\n\t\t\t\t$(\"[name=AlarmSeconds]\").val(");
      out.print(second);
      // Clicking either EnablePassword radio first clears and disables the password box. Choosing
      // Enabled then restores the stored value printed here, so any typed change is lost on each
      // click.
      out.write(");\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\t$('input[name=AlarmSpec]').attr(\"disabled\", \"disabled\");\t\t\t\r\n\t\t\t\t$(\"[name=AlarmDay]\").attr(\"disabled\",\"disabled\");\r\n\t\t\t\t$(\"[name=AlarmHour]\").attr(\"disabled\",\"disabled\");\r\n\t\t\t\t$(\"[name=AlarmMinutes]\").attr(\"disabled\",\"disabled\");\r\n\t\t\t\t$(\"[name=AlarmSeconds]\").attr(\"disabled\",\"disabled\");\r\n\t\t\t}\r\n\t\t\t\r\n\t\t\t// Disable the password text box is password is not enabled\r\n\t\t\t$(\"[name=EnablePassword]\").click(function() { \r\n\t\t\t\t$(\"[name=Password]\").attr(\"disabled\",\"disabled\");\r\n\t\t\t\t$(\"[name=Password]\").val(\"\");\t\t\t\t\t\r\n\t\t\t\tif($(this).val() == 1) {\r\n\t\t\t\t\t$(\"[name=Password]\").attr(\"disabled\",\"\");\r\n\t\t\t\t\t$(\"[name=Password]\").val('");
      out.print(passwordValue);
      // Toggling ResumeAlarm always clears the day and time and unticks the everyday box, then
      // re-enables the controls only for Enabled, so the alarm must be re-entered after switching
      // it on.
      out.write("');\r\n\t\t\t\t}\r\n\t\t\t});\r\n\t\t\t\r\n\t\t\t// Disable the alarm controls if resume alarm setting is not enabled\r\n\t\t\t$(\"[name=ResumeAlarm]\").click(function() { \r\n\t\t\t\t$('input[name=AlarmSpec]').attr('checked', false);\t\r\n\t\t\t\t$('input[name=AlarmSpec]').attr(\"disabled\", \"disabled\");\t\t\t\r\n\t\t\t\t$(\"[name=AlarmDay]\").attr(\"disabled\",\"disabled\");\r\n\t\t\t\t$(\"[name=AlarmHour]\").attr(\"disabled\",\"disabled\");\r\n\t\t\t\t$(\"[name=AlarmMinutes]\").attr(\"disabled\",\"disabled\");\r\n\t\t\t\t$(\"[name=AlarmSeconds]\").attr(\"disabled\",\"disabled\");\r\n\t\t\t\t\r\n\t\t\t\t$(\"[name=AlarmDay]\").val(\"\");\r\n\t\t\t\t$(\"[name=AlarmHour]\").val(\"\");\r\n\t\t\t\t$(\"[name=AlarmMinutes]\").val(\"\");\r\n\t\t\t\t$(\"[name=AlarmSeconds]\").val(\"\");\r\n\t\t\t\t\r\n\t\t\t\tif($(this).val() == 1) {\r\n\t\t\t\t\t$('input[name=AlarmSpec]').attr(\"disabled\", \"\");\t\t\t\r\n\t\t\t\t\t$(\"[name=AlarmDay]\").attr(\"disabled\",\"\");\r\n\t\t\t\t\t$(\"[name=AlarmHour]\").attr(\"disabled\",\"\");\r\n\t\t\t\t\t$(\"[name=AlarmMinutes]\").attr(\"disabled\",\"\");\r\n\t\t\t\t\t$(\"[name=AlarmSeconds]\").attr(\"disabled\",\"\");\t\r\n\t\t\t\t}\r\n\t\t\t});\r\n\t\t\t\r\n\t\t\t// Disable the Special day textbox if the alarm is everyday\r\n");
      // The everyday checkbox keeps AlarmSpec and AlarmSpecTxt at 1 when ticked and at 0 when not,
      // and disables AlarmDay only while it is ticked.
      out.write("\t\t\t$(\"[name=AlarmSpec]\").click(function(){\r\n\t\t\t\tif($(this).is(\":checked\"))\r\n\t\t\t\t{\r\n\t\t\t\t\t$(\"[name=AlarmDay]\").attr(\"disabled\",\"disabled\");\t\t\t\t\t\r\n\t\t\t\t\t$(\"[name=AlarmSpec]\").val(1);\r\n\t\t\t\t\t$(\"[name=AlarmSpecTxt]\").val(1);\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\t$(\"[name=AlarmDay]\").attr(\"disabled\",\"\");\t\t\t\t\t\r\n\t\t\t\t\t$(\"[name=AlarmSpec]\").val(0);\r\n\t\t\t\t\t$(\"[name=AlarmSpecTxt]\").val(0);\t\t\t\t\t\r\n\t\t\t\t}\r\n\t\t\t});\r\n\t\t\t\r\n\t\t\t$(\"#datetype1\").click();\r\n\t\t}\r\n\t);\t\r\n\t\r\n\tfunction validateForm() {\r\n\t\t//Validate CMOS date\r\n\t\tif($('#date1ts').val().length != 0) {\r\n\t\t\tif( (!validateNum($('input[name=\"CMOSHour\"]'))) || (!validateNum($('input[name=\"CMOSMinutes\"]'))) || (!validateNum($('input[name=\"CMOSSeconds\"]'))) )\r\n\t\t\t\treturn false;\r\n\t\t\r\n\t\t\tif( ($('input[name=\"CMOSHour\"]').val() < 0) || ($('input[name=\"CMOSHour\"]').val() > 23) ) {\r\n\t\t\t\talert(\"");
      // validateForm checks the CMOS hour, minute and second only when a date was picked. Each
      // must pass validateNum and fall in 0-23 or 0-59, and the first failure shows an alert and
      // returns false.
      out.print(rb_reports.getString("admin_bios_management_invalid_cmos_hour"));
      out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t\t\t\r\n\t\t\tif( ($('input[name=\"CMOSMinutes\"]').val() < 0) || ($('input[name=\"CMOSMinutes\"]').val() > 59) ) {\r\n\t\t\t\talert(\"");
      out.print(rb_reports.getString("admin_bios_management_invalid_cmos_minutes"));
      out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t\t\r\n\t\t\tif( ($('input[name=\"CMOSSeconds\"]').val() < 0) || ($('input[name=\"CMOSSeconds\"]').val() > 59) ) {\r\n\t\t\t\talert(\"");
      out.print(rb_reports.getString("admin_bios_management_invalid_cmos_seconds"));
      out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\t\t\r\n\t\t//Validate Alarm Date\r\n\t\tif($('input:radio[name=ResumeAlarm]:checked').val() == 1)\r\n\t\t{\r\n\t\t\tif( (!validateNum($('input[name=\"AlarmHour\"]'))) || (!validateNum($('input[name=\"AlarmMinutes\"]'))) || (!validateNum($('input[name=\"AlarmSeconds\"]'))) )\r\n\t\t\t\t\treturn false;\r\n\t\t\t\r\n\t\t\tif( ($('input[name=\"AlarmHour\"]').val() < 0) || ($('input[name=\"AlarmHour\"]').val() > 23) ) {\r\n\t\t\t\talert(\"");
      // Alarm fields are checked only when the Enabled ResumeAlarm radio is checked, using the
      // same integer and range rules.
      out.print(rb_reports.getString("admin_bios_management_invalid_alarm_hour"));
      out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t\t\t\r\n\t\t\tif( ($('input[name=\"AlarmMinutes\"]').val() < 0) || ($('input[name=\"AlarmMinutes\"]').val() > 59) ) {\r\n\t\t\t\talert(\"");
      out.print(rb_reports.getString("admin_bios_management_invalid_alarm_minutes"));
      out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t\t\r\n\t\t\tif( ($('input[name=\"AlarmSeconds\"]').val() < 0) || ($('input[name=\"AlarmSeconds\"]').val() > 59) ) {\r\n\t\t\t\talert(\"");
      out.print(rb_reports.getString("admin_bios_management_invalid_alarm_seconds"));
      // For a specific-date alarm, the day limit depends on month, which is the server-side value
      // printed into the script, not anything the user enters. The limit is 31 for months 1, 3, 5,
      // 7, 8, 10 and 12, 30 for months 4, 6, 9 and 11, and 28 for month 2. For example, month 4
      // with AlarmDay 31 shows an alert and blocks the submit.
      out.write("\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t\t\t\r\n\t\t\tif($('input[name=\"AlarmSpec\"]').val() == 0)\r\n\t\t\t{\r\n\t\t\t\tif( !validateNum($('input[name=\"AlarmDay\"]'))) {\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t\t\r\n\t\t\t\tif((");
      out.print(month);
      out.write(" == 1) || (");
      out.print(month);
      out.write(" == 3) || (");
      out.print(month);
      out.write(" == 5) || (");
      out.print(month);
      out.write(" == 7) || (");
      out.print(month);
      out.write(" == 8) || (");
      out.print(month);
      out.write(" == 10) || (");
      out.print(month);
      out.write(" == 12))\r\n\t\t\t\t{\r\n\t\t\t\t\tif( ($('input[name=\"AlarmDay\"]').val() > 31)  || ($('input[name=\"AlarmDay\"]').val() <= 0) ) {\r\n\t\t\t\t\t\talert(\"");
      out.print(rb_reports.getString("admin_bios_management_invalid_alarm_day"));
      out.write("\");\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\telse if((");
      out.print(month);
      out.write(" == 9) || (");
      out.print(month);
      out.write(" == 4) || (");
      out.print(month);
      out.write(" == 6) || (");
      out.print(month);
      out.write(" == 11))\r\n\t\t\t\t{\r\n\t\t\t\t\tif($('input[name=\"AlarmDay\"]').val() > 30) {\r\n\t\t\t\t\t\talert(\"");
      out.print(rb_reports.getString("admin_bios_management_invalid_alarm_day"));
      out.write("\");\t\t\t\t\t\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\telse if(");
      out.print(month);
      out.write(" == 2)\r\n\t\t\t\t{\r\n\t\t\t\t\tif($('input[name=\"AlarmDay\"]').val() > 28) {\r\n\t\t\t\t\t\talert(\"");
      out.print(rb_reports.getString("admin_bios_management_invalid_alarm_day"));
      // When every check passes, Apply is disabled and a wait message is shown before returning
      // true, which lets the onClick handler submit the form.
      out.write("\");\t\t\t\t\t\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\t\r\n\t\t$(\"[name=Apply]\").attr(\"disabled\",\"disabled\");\r\n\t\t$(\"#tmp\").html(\"Loading... Please wait\");\r\n\t\treturn true;\r\n\t}\r\n\r\n\tfunction validateText(theItem) {\r\n\t\tvar iChars = \"'\\\"<>\";\r\n\r\n\t\tif(theItem.val().length == 0) {\r\n\t\t\talert(\"");
      out.print(rb_reports.getString("admin_report_not_completed"));
      // validateText rejects empty input and any single quote, double quote, < or >, and on
      // failure scrolls to the top and focuses the field.
      out.write("\");\r\n\t\t\twindow.scrollTo(0,0);\r\n\t\t\ttheItem.focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\tfor(var i=0; i < theItem.val().length; i++) {\r\n\t\t\tif(iChars.indexOf(theItem.val().charAt(i)) != -1) {\r\n\t\t\t\talert(\"");
      out.print(rb_reports.getString("admin_report_invalid_characters"));
      // validateNum alerts on empty input and accepts only an optional leading minus followed by
      // digits. So "-5" passes here and is then refused by the range checks, while "5a" or "1.5"
      // fail here. Any exception also yields false.
      out.write("\");\r\n\t\t\t\twindow.scrollTo(0,0);\r\n\t\t\t\ttheItem.focus();\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\treturn true;\r\n\t}\r\n\t\r\n\tfunction validateNum(theItem) {\r\n\t\ttry {\r\n\t\t\tif(theItem.val().length == 0) {\r\n\t\t\t\talert(\"");
      out.print(rb_reports.getString("admin_report_not_completed"));
      out.write("\");\r\n\t\t\t\twindow.scrollTo(0,0);\r\n\t\t\t\ttheItem.focus();\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\r\n\t\t\tvar isValid = /^-?\\d+$/.test(theItem.val());\r\n\t\t\t\tif (!isValid) {\r\n\t\t\t\t\talert(\"");
      out.print(rb_reports.getString("admin_report_invalid_number"));
      out.write("\");\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t} catch(e) {\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\treturn true;\r\n\t}\r\n\t\r\n</script>");
    } catch (Throwable t) {
      // SkipPageException is a normal stop and is ignored. Any other throwable first clears the
      // unsent buffer, or flushes it if the response is already committed and can no longer be
      // cleared, and then handlePageException renders the error.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try {
            if (response.isCommitted()) {
              out.flush();
            } else {
              out.clearBuffer();
            }
          } catch (java.io.IOException e) {}
        // Without a page context, for example when getPageContext itself failed, the throwable is
        // rethrown wrapped in a ServletException.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        else throw new ServletException(t);
      }
    } finally {
      // Runs on every exit path and returns the page context to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
