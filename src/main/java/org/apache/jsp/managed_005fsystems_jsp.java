/*
 * Renders the managed-systems tree page, either as a central listing of grouped systems or as a
 * single local node. A request first passes a session login check, then each view setting
 * (subgroups, start collapsed, filters, state filter, group-by, sort order) is taken from a
 * request parameter, else from a cookie, else from a default, and written back as a cookie. An
 * optional delete action runs next, so the listing that follows already reflects the removal. In
 * central mode the groups from ManagedSystemsManager are turned into HTML by getHtmlGroupHeader,
 * getHtmlManagedSystem and getHtmlGroupFooter, in that order for each group, collected in a buffer
 * and printed below the filter form. In local mode one Health object for the loopback address is
 * queried and its node is written inline.
 */
package org.apache.jsp;

import com.syam.agent.Health;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.db.managedsystems.PersistedManagedGroup;
import com.syam.db.web.WebManagedSystemsManager;
import com.syam.health.HealthStatus;
import com.syam.i18n.BundleFormatter;
import com.syam.i18n.I18nDate;
import com.syam.i18n.ModeResourceBundle;
import com.syam.smc.HealthFilter;
import com.syam.smc.ManagedSystem;
import com.syam.smc.ProductMode;
import com.syam.smc.SmcServiceInterface;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;
import com.syam.utils.StringUtil;

import java.net.PortUnreachableException;
import java.net.URLEncoder;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet class for the page; the public helpers above _jspService only build strings, and
 * _jspService decides how they are combined and where they are written.
 */
public final class managed_005fsystems_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

	
	/**
	 * Shared by all requests; it logs an unparsable group-by value and unexpected failures while
	 * building the central listing.
	 */
	private static Logger logger = Logger.getLogger("com.syam.jsp.managed_systems_jsp");
	
	/**
	 * Opens one group: a header table with a toggle arrow and the group name, followed by a div
	 * that is left open. The caller must append the group's systems and then getHtmlGroupFooter,
	 * which closes the div and the enclosing cell and row. groupHealth becomes a CSS class suffix,
	 * so a health of 2 gives class 'msGroup msGroup2'. collapsed picks both the arrow image and
	 * whether the div starts hidden.
	 */
	public String getHtmlGroupHeader( String groupID, String groupName, int groupHealth, boolean collapsed) {
	
		// the element ids are derived from the group name, the visible text is the html-safe group name
		String safeGroupId = StringUtil.jsSafeName(groupName);
		
		StringBuffer html = new StringBuffer() ;
		String numVer         = "ms_arrow_down" ;

		String strImgAndExt ;
		// The right arrow stands for a collapsed group and the down arrow for an expanded one;
		// these are the same two images that swapImage toggles between when the header is clicked.
		if (collapsed)
		{
			strImgAndExt =  "ms_arrow_right.gif" ;
		}
		else
		{
			strImgAndExt =  "ms_arrow_down.gif" ;
		}
		

		html.append("<tr>" ) ;
		html.append("   <td>" ) ;
		html.append("       <table border='0' cellpadding'0' cellspacing='0' class='msGroup msGroup" + groupHealth + "' width='100%'>");
		html.append("       <tr valign='middle'>")     ;
		// The arrow cell and the name cell both call showHide on the group div id and swapImage on
		// the image id 'arrow_' plus that id, so clicking either one toggles the group.
		html.append("           <td class='msArrow'><a href='javascript:showHide(\""+safeGroupId+"\");' onClick='swapImage(\"arrow_"+safeGroupId+"\", \"ms_arrow_right.gif\", \"ms_arrow_down.gif\");' class='white'><img src='/images/icons/misc/"+strImgAndExt+"' id='arrow_"+safeGroupId+"' border='0' align='absmiddle'></a></td>\n")   ;
        // The visible name is HTML-escaped, while the ids and script arguments use the jsSafeName
        // form of the same name.
        html.append("           <td><a href='javascript:showHide(\""+safeGroupId+"\");' onClick='swapImage(\"arrow_"+safeGroupId+"\", \"ms_arrow_right.gif\", \"ms_arrow_down.gif\");' class='white'><div class='msGroup msGroup" + groupHealth + "'>" + StringUtil.getHtmlSafeValue(groupName) + "</div></a></td>\n") ;
        html.append("       </tr>")                                ;
		html.append("       </table>")                             ;
		
		// When not collapsed the style is written as 'display:' with an empty value, so the
		// browser's default display for a div applies.
		html.append("       <div id='"+safeGroupId+"' style='display:"  ) ;
		if (collapsed) 
			html.append("none") ;
			
		html.append("'  class='msGroup msGroup" + groupHealth  + "'>\n")               ;
	
	    // The returned markup is deliberately unbalanced; the matching closing tags come from
	    // getHtmlGroupFooter.
	    return html.toString()           ;
		
	}
	
	/**
	 * Returns an empty string for a null system; otherwise a div holding a three-row table. Row
	 * one has the system icon and the name link, plus a delete link when canEdit is true. Row two
	 * holds icons linking to the alert matrix, remote management and details tabs 0 to 4. Row
	 * three holds coloured status bars. Rows two and three start hidden and are toggled together
	 * through their ids, guid and 'status' plus guid. sortBy must not be null because it is
	 * trimmed.
	 */
	public String getHtmlManagedSystem(ManagedSystem system, ModeResourceBundle bundle, String sortBy, String contextPath, boolean canEdit) {
	    StringBuffer html = new StringBuffer() ;
	    
	    if ( system != null ) {
	    	
	    	StringBuffer guid = new StringBuffer( system.getGuid());
	        String ipAddress            = system.getIpAddress()     ;
	        // The numeric status is appended to file names and class names; a desktop with status
	        // 2 uses 'desktop2_32x20.gif', 'desktop2_32x32.gif' and class 'health2'.
	        int status                  = system.getSystemStatus()          ;
	    	
	    	// The checks run in a fixed order, so a system flagged as both desktop and server is
	    	// drawn as a desktop. If no flag is set, sysClass stays null and string concatenation
	    	// writes the text null into the image names.
	    	String sysClass = null;
	    	if(system.isDesktop())
	    		sysClass = "desktop";
	    	else if(system.isServer())
	    		sysClass = "server";
	    	else if(system.isNotebook())
	    		sysClass = "notebook";
	    	else if(system.isAppliance())
	    		sysClass = "appliance";
	    	else if(system.isTablet())
	    		sysClass = "tablet";
	    	
	    	String strDeleteDiv = "";
	    	
	    	String strSystemLinks = "";
	    	if("ip".equals(sortBy.trim())){
	    		if(canEdit){
		        	// The link calls the page's deleteSystem script with the guid and a label. The
		        	// system name is made safe for a script string, each percent sign becomes %25,
		        	// and the result is HTML-escaped. The icon file depends on status, for example
		        	// delete2.gif.
		        	strDeleteDiv =      "<a href='javascript:deleteSystem(\"" +  guid + "\",\"" + ipAddress +  " ("+StringUtil.getHtmlSafeValue(StringUtil.jsSafeValue(system.getSystemName()).replace("%", "%25"))+")\");'><img src='images/icons/misc/delete"+status+".gif' border='0'></a> \n" ;
		        }	
	    		// strDeleteDiv is still empty when canEdit is false, so read-only users get only
	    		// the name link.
	    		strSystemLinks =      strDeleteDiv + "<a href='javascript:showHide(\"" +  guid + "\"),showHide(\"status" + guid + "\"),swapImage(\"img_" + guid + "\", \"" + sysClass + status + "_32x20.gif\", \"" + sysClass + status + "_32x32.gif\");' class='health"+system.getSystemStatus()+"'><b>" + ipAddress + " ("+StringUtil.getHtmlSafeValue(system.getSystemName())+")</b></a><br>\n" ;
	    	}else{
	    		if(canEdit){
		        	strDeleteDiv =      "<a href='javascript:deleteSystem(\"" +  guid + "\",\"" + StringUtil.getHtmlSafeValue(StringUtil.jsSafeValue(system.getSystemName()).replace("%", "%25")) +  " ("+ipAddress+")\");'><img src='images/icons/misc/delete"+status+".gif' border='0'></a> \n" ;
		        }
				strSystemLinks =      strDeleteDiv + "<a href='javascript:showHide(\"" +  guid + "\"),showHide(\"status" + guid + "\"),swapImage(\"img_" + guid + "\", \"" + sysClass + status + "_32x20.gif\", \"" + sysClass + status + "_32x32.gif\");' class='health"+system.getSystemStatus()+"'><b>"+ StringUtil.getHtmlSafeValue(system.getSystemName())+" ("+ ipAddress + ")</b></a><br>\n" ;
	    		
	    	}
	        
	        
	        // start building the table here ...
			html.append("<div class='msSystem'>") ;
			html.append("<table border='0' cellpadding='0' class='msNode'>\n") ;
	        html.append("<tr class='alignTop'>\n")  ;
	        // The icon cell spans all three rows. Its image path is built from contextPath, while
	        // the other images in this fragment use page-relative paths.
	        html.append("     <td rowspan='3'><a href='javascript:showHide(\"" +  guid + "\"),showHide(\"status" + guid + "\"),swapImage(\"img_" + guid + "\", \"" + sysClass + status + "_32x20.gif\", \"" + sysClass + status + "_32x32.gif\");'><img id='img_" + guid + "' src='" + contextPath+ "/images/icons/systems/" + sysClass + status + "_32x20.gif' border='0'></a></td>\n") ;
	        // colspan 14 covers the seven icon cells, the six gap cells and the filler cell of the
	        // second row.
	        html.append("     <td colspan='14' nowrap><img src='images/clear.gif' class='msStatusBarGap'>" + strSystemLinks + "</td>\n") ;
	        
	        html.append("</tr>\n") ;
	        // The row id is the bare guid, the id that showHide receives from both the icon and
	        // the name links.
	        html.append("<tr class='alignTop' id='" + guid + "' style='display: none;'>\n") ;
	        // Alerts are opened in the frame named content, keyed by guid; the tooltip text comes
	        // from the resource bundle.
	        html.append("     <td width='16px' nowrap><a href='sml_alerts.jsp?guid=" + guid + "' target='content'><img src='images/icons/alert.gif' border='0' title='" + bundle.getString("admin_header_btn_server_alert_matrix") + "'></a></td>\n") ;
	        html.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n") ;
	        
	        html.append("     <td width='16px' nowrap><a href='remote_management.jsp?guid=" + guid + "' target='content'><img src='images/icons/remote_management.gif' border='0' title='" + bundle.getString("admin_header_btn_remote_management") + "'></a></td>\n") ;
	        html.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");
	        
	        // The details icons pass tabId 0 to 4 for system, hardware, network, storage and
	        // software. Each tooltip appends HealthStatus.toDisplay of the matching subsystem
	        // status.
	        html.append("     <td width='16px' nowrap><a href='details.jsp?guid=" + guid + "&tabId=0' target='content'><img src='images/icons/system.gif' border='0' title='" + bundle.getString("admin_details_tab_system") + " : " + HealthStatus.toDisplay(system.getSubsystemStatus()) + "'></a></td>\n");
	        html.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n");
	        
	        html.append("     <td width='16px' nowrap><a href='details.jsp?guid=" + guid + "&tabId=1' target='content'><img src='images/icons/hardware.gif' border='0' title='" + bundle.getString("admin_details_tab_hardware") + " : " + HealthStatus.toDisplay(system.getServerboardStatus()) + "'></a></td>\n") ;
	        html.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n") ;
	        
	        html.append("     <td width='16px' nowrap><a href='details.jsp?guid=" + guid + "&tabId=2' target='content'><img src='images/icons/network.gif' border='0' title='" + bundle.getString("admin_details_tab_network") + " : " + HealthStatus.toDisplay(system.getNetworkStatus()) + "'></a></td>\n") ;
	        html.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n") ;
	        
	        html.append("     <td width='16px' nowrap><a href='details.jsp?guid=" + guid + "&tabId=3' target='content'><img src='images/icons/storage.gif' border='0' title='" + bundle.getString("admin_details_tab_storage") + " : " + HealthStatus.toDisplay(system.getStorageStatus()) + "'></a></td>\n") ;
	        html.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n") ;
	        
	        html.append("     <td width='16px' nowrap><a href='details.jsp?guid=" + guid + "&tabId=4' target='content'><img src='images/icons/software.gif' border='0' title='" + bundle.getString("admin_details_tab_software") + " : " + HealthStatus.toDisplay(system.getSoftwareStatus()) + "'></a></td>\n") ;
	        // The very wide filler cell takes up the remaining width, so the icons stay packed to
	        // the left.
	        html.append("     <td width='10000px'><img src='images/clear.gif' border='0'></td>\n")  ;
	        
	        html.append("</tr>\n")                                   ;
	        
	        // The status bars use the same column order as the icons above them, with a gap cell
	        // between each pair so each bar sits under its icon. The colour comes from a healthBg
	        // class with the subsystem status as suffix.
	        html.append("<tr class='alignTop' id='status" + guid + "' style='display: none;'>\n") ;
	        html.append("     <td><img src='images/clear.gif' class='msStatusBar'></td>\n")       ;
	        html.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n")    ;
	        html.append("     <td class='healthBg" + system.getSubsystemStatus() + "'><img src='images/clear.gif' class='msStatusBar'></td>\n");
	        html.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n")    ;
	        html.append("     <td class='healthBg" + system.getServerboardStatus() + "'><img src='images/clear.gif' class='msStatusBar'></td>\n") ;
	        html.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n")    ;
	        html.append("     <td class='healthBg" + system.getNetworkStatus() + "'><img src='images/clear.gif' class='msStatusBar'></td>\n") ;
	        html.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n")    ;
	        html.append("     <td class='healthBg" + system.getStorageStatus() + "'><img src='images/clear.gif' class='msStatusBar'></td>\n") ;
	        html.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n")    ;
	        html.append("     <td class='healthBg" + system.getSoftwareStatus() + "'><img src='images/clear.gif' class='msStatusBar'></td>\n") ;
	        html.append("     <td><img src='images/clear.gif' class='msStatusBarGap'></td>\n")    ;
	        html.append("</tr>\n")                                   ;
	    
			html.append("</table>\n")                                ;
			html.append("</div>\n")                                  ;
		
		}
		
		html.append("")                 ;
		return html.toString()          ;
	}
	
	/**
	 * Closes the div opened by getHtmlGroupHeader and the cell and row around it, then adds a 2px
	 * spacer row before the next group.
	 */
	public String getHtmlGroupFooter() {
	
	    return "       </div>   </td></tr>\n<tr><td height='2px'><img src='images/clear.gif' height='1' width='1'></td></tr>\n" ; // end the table
	
	}
	
	/**
	 * Widens a byte to an int through a Byte wrapper; the sign is kept, so -1 stays -1 and 3 stays
	 * 3. The local-mode branch uses it to build healthBg class names from Health byte values.
	 */
	public int getIntValue(byte bMember)
	{
		int javaMember   = 0; 

			Byte bVar = new Byte(bMember);
			javaMember = bVar.intValue();
				
		return javaMember;
	}
	/**
	 * Looks up a cookie by name, ignoring case. The loop does not stop at the first hit, so with
	 * duplicate names the last match wins. It returns "" when there are no cookies or no match,
	 * which means callers cannot tell an absent cookie from an empty one and treat "" as absent.
	 * strCookieName must not be null.
	 */
	public String getCookieValue(Cookie[] cookies, String strCookieName)
	{
		String strValue = "";
		if (cookies != null)
		{
			for (int i=0; i<cookies.length; i++)
			{
				if (strCookieName.equalsIgnoreCase(cookies[i].getName()))
					strValue = cookies[i].getValue();	
			}
		}
		return strValue;
		
	}

  /**
   * One factory instance is shared by all requests and used to obtain and release page contexts.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Maps the path of the included login-check page to a timestamp; returned unchanged by
   * getDependants.
   */
  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  /**
   * Package and class import names, filled once in the static block and exposed through
   * getPackageImports and getClassImports.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(1);
    _jspx_dependants.put("/includes/loginCheck.jsp", Long.valueOf(1424096101000L));
    _jspx_imports_packages = new java.util.HashSet<>();
    _jspx_imports_packages.add("com.syam.agent");
    _jspx_imports_packages.add("com.syam.db.managedsystems");
    _jspx_imports_packages.add("com.syam.db.utils");
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("com.syam.health");
    _jspx_imports_packages.add("com.syam.usercontrol");
    _jspx_imports_packages.add("com.syam.smc");
    _jspx_imports_packages.add("com.syam.servlet");
    _jspx_imports_packages.add("com.syam.i18n");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_classes = new java.util.HashSet<>();
    _jspx_imports_classes.add("com.syam.smc.HealthFilter");
    _jspx_imports_classes.add("com.syam.db.web.WebManagedSystemsManager");
    _jspx_imports_classes.add("java.util.logging.Logger");
    _jspx_imports_classes.add("com.syam.utils.StringUtil");
    _jspx_imports_classes.add("java.rmi.RemoteException");
    _jspx_imports_classes.add("java.util.ArrayList");
    _jspx_imports_classes.add("java.util.logging.Level");
    _jspx_imports_classes.add("java.net.InetAddress");
    _jspx_imports_classes.add("java.rmi.Naming");
    _jspx_imports_classes.add("java.net.URLEncoder");
    _jspx_imports_classes.add("java.net.PortUnreachableException");
    _jspx_imports_classes.add("java.util.Collections");
    _jspx_imports_classes.add("java.text.DateFormat");
  }

  /**
   * Both fields are assigned once in _jspInit; volatile makes those writes visible to request
   * threads.
   */
  private volatile javax.el.ExpressionFactory _el_expressionfactory;
  private volatile org.apache.tomcat.InstanceManager _jsp_instancemanager;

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
   * Must run before any request is served; it pulls the EL expression factory from the servlet
   * context and the instance manager from the servlet config.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  public void _jspDestroy() {
  }

  /**
   * Handles one request, top to bottom: method check, login check, encoding, settings resolution,
   * optional delete, page head, then either the central listing or the local node. Any failure
   * falls through to the catch at the end.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final java.lang.String _jspx_method = request.getMethod();
    // Only GET, POST and HEAD are served, plus error dispatches; any other method gets a 405
    // response and no page.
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
      // The page context is created with a session, an 8192-byte output buffer and auto-flush on.
      // Because output is buffered, the error handler at the end can still discard it if nothing
      // has been sent yet.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

	//check if user is logged in
	if(true) {
	
	    // A missing or blank username attribute forwards to the login page and stops. The session
	    // is present because the page context was created with session support.
	    if(session.getAttribute("username") == null || "".equals(((String)session.getAttribute("username")).trim())){
	    	//redirect
	    	application.getRequestDispatcher("/login.jsp").forward(request, response);
	    	// Returning here still runs the finally block, so the page context is released on this
	    	// path too.
	    	return;
	    }
    }

      out.write("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");
      out.write("\r\n\r\n");

// The request encoding must be set before the first getParameter call, which comes later; the code
// above only reads attributes.
response.setCharacterEncoding("UTF-8");
request.setCharacterEncoding("UTF-8");

      out.write("\r\n\r\n");

    // The application-wide locale drives both the resource bundle and the date format. A null
    // attribute is passed on as is.
    Locale appLocale = (Locale)application.getAttribute("appLocale");
    final ModeResourceBundle bundle = new ModeResourceBundle("com/syam/i18n/Resources", appLocale);
    // This localized message doubles as a marker. When the listing is empty it is thrown as an
    // exception message, and the catch compares messages to tell an empty listing from a real
    // error.
    final String strNoSystems = bundle.getString("admin_managed_systems_msg_no_managed_systems");
    // The localized delete label is also the action token: it is written into deleteSystem as the
    // realAction value and compared when the form comes back.
    final String strDeleteAction = bundle.getString("managed_system_btn_delete");
    
    Cookie[] theCookies = request.getCookies(); 
	// 86400 * 30 * 3 = 7,776,000 seconds, well within int range; every view-setting cookie gets
	// this lifetime.
	int nThreeMonths = 86400*30*3;//86400 sec in a day, 30 days a month, 3 month  				
	
	String strLastUpdatedMsg = "", errorMsg = "";
	// Fixed loopback address queried in local mode and used in its detail links.
	String strIP = "127.0.0.1";
	DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, appLocale);
	
	int nRefresh = 0;

	// -1 is the starting value and also the first option of the state filter select.
	int nStateFilter = -1;
	// Refresh interval in minutes, later written into the page script; it stays 0 when the
	// attribute is absent.
	if( application.getAttribute("appTreeRefresh") != null ) {
		nRefresh = ((Integer)application.getAttribute("appTreeRefresh")).intValue();
	}
	boolean showSubgroups = false;
	boolean startCollapsed = false;

	String permission = FeaturePermission.TYPE_EDIT;
	
	String searchFilter = request.getParameter("searchFilter");
	String filterValue = request.getParameter("filterValue");
	// The localized ungrouped label is turned into "", so selecting the ungrouped group asks the
	// listing for an empty filter value. The tooltip later maps "" back to the same label.
	if(filterValue != null && filterValue.equals(bundle.getString("admin_ungrouped")))
		filterValue = "";
	
	I18nDate currentDate = new I18nDate( );
    
	String strPathRedirect        = request.getContextPath() ;
	String strPathRequestInfo     = request.getRequestURI()  ;
	String strPathRequestQuery    = request.getQueryString() ;
	String strRedirectTo          = ""                       ;

	// With a query string, the path keeps it, as in '/app/managed_systems.jsp?mode=sml', so both
	// forms post back to the same view.
	if( strPathRequestQuery == null ) {
		strRedirectTo = "" ;                            
	}
	else {
	    strPathRequestInfo += "?" + strPathRequestQuery ;              // sets the path with attached query information 
	}
	boolean bRealActionDetected = false  ;
	String strRealAction = ""           ;
	// Any realAction value sets the flag and later produces a last-updated message; only the
	// delete label also triggers a deletion.
	if( request.getParameter("realAction") != null ) {
	    strRealAction = request.getParameter("realAction") ;
	    bRealActionDetected = true                         ;
	}
	
	// check that the SMC service can be reached over RMI
	String host = "";
    // The RMI lookup runs only while the session has no db attribute. With an empty host the URL
    // becomes '//:' plus the port plus '/SmcService', which the RMI registry treats as the local
    // host. A RemoteException gives the cannot-connect message; any other failure gives the
    // generic error text. Either message switches the message box to its error style.
    String rmiPort = (String)application.getAttribute("rmiPort");
    
    if(session.getAttribute("db") == null)
    {
    	try
    	{
    		if ((host == null)||("".equals(host)))
    			host = "";
    		SmcServiceInterface ssi = (SmcServiceInterface)Naming.lookup("//" + host +":"+rmiPort+"/SmcService");
    	}
    	catch(RemoteException e)
    	{
    		errorMsg = bundle.getString("exception_cannot_connect_to_smc");
    	}catch(Exception ex) {
    		errorMsg = bundle.getString("error");
    	}
    }
	
	//for show subgroups
	if ( null == request.getParameter("subgrp"))
	{
		if (null != request.getParameter("boxClicked"))
		 	showSubgroups = false;
		else if ("".equals(getCookieValue(theCookies,"subgroup")) == false)
			if ("true".compareToIgnoreCase(getCookieValue(theCookies,"subgroup")) == 0)
				showSubgroups = true;
			else
				showSubgroups = false;
	}
	else if ("on".compareToIgnoreCase(request.getParameter("subgrp")) == 0)
		showSubgroups = true;
	else
		showSubgroups = false;
		
	// The result is always written back, so the choice persists for three months across visits.
	Cookie theCookie = new Cookie("subgroup", Boolean.toString(showSubgroups));
	theCookie.setMaxAge(nThreeMonths);
	response.addCookie(theCookie);

	//for start collapsed
	if ( null == request.getParameter("startCollapse"))
	{
		if (null != request.getParameter("startCollapsed2"))
		 	startCollapsed = false;
		else if ("".equals(getCookieValue(theCookies,"startCollapsed")) == false)
			if ("true".compareToIgnoreCase(getCookieValue(theCookies,"startCollapsed")) == 0)
				startCollapsed = true;
			else
				startCollapsed = false;
	}
	else if ("on".compareToIgnoreCase(request.getParameter("startCollapse")) == 0)
		startCollapsed = true;
	else
		startCollapsed = false;
		
	theCookie = new Cookie("startCollapsed", Boolean.toString(startCollapsed));
	theCookie.setMaxAge(nThreeMonths);
	response.addCookie(theCookie);

	// showAll=true clears both filters and writes no search cookies at all, so the stored filter
	// survives for later requests. Any other showAll value keeps the parameters as given.
	if (request.getParameter("showAll") != null)
	{
		if (request.getParameter("showAll").equals("true"))
		{
			searchFilter = null;
			filterValue = null;
		}
	}
	else
	{
		//nullify the cookie if we're not going to be searching
		Cookie theSearchCookie = new Cookie("searchFilter", "");
		Cookie theValueCookie = new Cookie("filterValue", "");
		
		if (request.getParameter("showAllChbx") != null)
		{
			searchFilter = null;
			filterValue = null;
		}
		else		
		{
			//retrieve the search/filter if needed
			if (!"".equals(getCookieValue(theCookies,"searchFilter")))
			{
				if ((searchFilter == null) && (filterValue == null))
				{
					searchFilter = java.net.URLDecoder.decode(getCookieValue(theCookies,"searchFilter"), "UTF-8");
					filterValue = java.net.URLDecoder.decode(getCookieValue(theCookies,"filterValue"), "UTF-8");	
				}			
			}
			// The resolved filters are URL-encoded before being stored, mirroring the decoding
			// above, so characters that cookie values cannot carry survive the round trip.
			String strSearchValue = searchFilter;
			String strFilterValue = filterValue;
			if(strSearchValue == null)
				strSearchValue = null;
			else
				strSearchValue = URLEncoder.encode(strSearchValue, "UTF-8");	
			
			if(strFilterValue == null)
				strFilterValue = null;
			else
				strFilterValue = URLEncoder.encode(strFilterValue, "UTF-8");	
	
			theSearchCookie = new Cookie("searchFilter", strSearchValue);
			theValueCookie = new Cookie("filterValue", strFilterValue);
			theSearchCookie.setMaxAge(nThreeMonths);
			theValueCookie.setMaxAge(nThreeMonths);
		}
		
		response.addCookie(theSearchCookie);
		response.addCookie(theValueCookie);
	}
	
	// Only 'sml', trimmed and in any case, selects local mode; a missing or any other value keeps
	// central mode.
	String mode = request.getParameter("mode");
	boolean central = true;
	if(mode != null && "sml".equals(mode.trim().toLowerCase())){
		central = false;
	}
	
	//default to show a list of the systems grouped by operating system
	int nGroupBy = 0;
	String strGroupBy = request.getParameter("groupBy");
	
	nStateFilter = -1;
	// The state filter comes from the parameter, else from the cookie, else stays -1.
	// Integer.parseInt is not guarded here, so a non-numeric value from either source throws and
	// ends in the page-level catch.
	if ( null == request.getParameter("stateFilter"))
	{
		if ("".equals(getCookieValue(theCookies,"stateFilterCookie")) == false)
		{
			nStateFilter = Integer.parseInt(getCookieValue(theCookies,"stateFilterCookie"));
		}
	}
	else
		nStateFilter = Integer.parseInt(request.getParameter("stateFilter"));
	
	//Set the stateFilter cookie
	theCookie = new Cookie("stateFilterCookie", (new Integer(nStateFilter)).toString());
	theCookie.setMaxAge(nThreeMonths);
	response.addCookie(theCookie);
	
	// Group-by comes from the parameter, else the cookie, else '0'. A value that fails to parse is
	// logged and nGroupBy stays 0; the cookie below then stores '0', replacing the bad value.
	if (null == strGroupBy)
	{
		if ("".equals(getCookieValue(theCookies,"treeGroupBy")) == false)
		{
			strGroupBy = getCookieValue(theCookies,"treeGroupBy");
		}
		else
			strGroupBy = nGroupBy+"";
	}
	
	try
	{
		nGroupBy = Integer.parseInt(strGroupBy);
	}
	catch (Exception e)
	{
		logger.log(Level.WARNING, "error parsing strGroupBy as an int", e);
	}
	
	theCookie = new Cookie("treeGroupBy", nGroupBy+"");
	theCookie.setMaxAge(nThreeMonths);
	response.addCookie(theCookie);
	

	//sort order
	String sortBy = request.getParameter("sortBy");
	
	// Sort order comes from the parameter, else the cookie, else 'hostname'. Any other string is
	// kept as is: the listing query compares 'ip' ignoring case, while getHtmlManagedSystem and
	// the select options match exactly.
	if (null == sortBy)
	{
		if ("".equals(getCookieValue(theCookies,"treeSortBy")) == false)
		{
			sortBy = getCookieValue(theCookies,"treeSortBy");
		}
		else
			sortBy = "hostname";
	}
	
	String strSortBy = sortBy;
	if(strSortBy == null)
		strSortBy = null;
	else
		strSortBy = URLEncoder.encode(strSortBy, "UTF-8");	

	
	// The cookie stores the URL-encoded form of the sort value.
	theCookie = new Cookie("treeSortBy", strSortBy);
	theCookie.setMaxAge(nThreeMonths);
	response.addCookie(theCookie);	


	//Get permissions
	
	if(central){
		String username = (String)session.getAttribute("username");
		permission = UserControlDAO.getInstance().getPermission("menu_managed_systems", username);
	}
	
	if (bRealActionDetected)
	{
	    // Deletion needs all three conditions: the action equals the localized delete label, the
	    // page is in central mode, and the user has edit permission. It runs before the listing is
	    // fetched, so the removed system no longer appears.
	    if ( strDeleteAction.equals(strRealAction) && central && permission.equals(FeaturePermission.TYPE_EDIT) ) {
	        
	    	try {
		        String strGuid = request.getParameter("guid");
		        
		        if(strGuid == null || "".equals(strGuid.trim())){
		        	// A missing or blank guid fails with a localized message, which ends up in the
		        	// message box like any other failure.
		        	throw new Exception(bundle.getString("exception_guid_required"));
		        }
		        
		        WebManagedSystemsManager.getInstance().removeManagedSystem(strGuid);
				
	        }catch(Exception ex){
	        	
	        	ex.printStackTrace();
	        	// The exception message is shown as a list item in the error box. The error is
	        	// reported on the page and the request is not aborted.
	        	errorMsg = "<li>"+ex.getMessage();
	        }
	    }
	    
	    // The action name is HTML-escaped before display, and the current date is included through
	    // I18nDate's string form.
	    strLastUpdatedMsg = "<li>" + bundle.getString("admin_msg_last_updated_via") + " " + StringUtil.getHtmlSafeValue(strRealAction) + ": <i>" + currentDate +"</i>";
	} 

      out.write("\r\n\r\n\r\n<html>\r\n<head>\r\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\r\n    <title>");
      out.print(bundle.getString("admin_managed_systems_title") );
      out.write("</title>\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print( strPathRedirect );
      out.write('/');
      out.print(bundle.getString("admin_css_file") );
      out.write("\">\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print( strPathRedirect );
      out.write('/');
      out.print(bundle.getString("admin_custom_css_file") );
      out.write("\">\r\n    <script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/scripts/common.js\"></script>\r\n    <script type=\"text/javascript\" src='");
      out.print(request.getContextPath());
      out.write("/scripts/session.js'></script>\r\n    <script type=\"text/javascript\" src='");
      out.print(request.getContextPath());
      // deleteSystem asks for confirmation, then fills the hidden realAction and guid fields of
      // frmManage and submits it by POST. updateSessionInfo runs first, whether or not the user
      // confirms.
      out.write("/scripts/ie_getbyid_case_sensitive.js'></script>\r\n    <script type=\"text/javascript\">\r\n    function deleteSystem(guid, server) {\r\n        var deleteMsg = \"");
      // The placeholder in the localized pattern is replaced by a fragment that closes the script
      // string, appends the server argument in quotes and reopens the string, so the label is
      // inserted in the browser at call time.
      out.print( BundleFormatter.getString(bundle.getString("managed_system_pattern_js_delete_system"), new String[]{"'\" + server + \"'"}));
      out.write("\";\r\n\r\n        updateSessionInfo();\r\n        if( confirm(deleteMsg) ) {\r\n            var frmObj = document.getElementById(\"frmManage\");\r\n            frmObj.realAction.value = \"");
      out.print(strDeleteAction);
      // refreshRate is in minutes. A value of 5 reloads the page every 5 * 60 * 1000 = 300000 ms,
      // while 0 only refreshes the session information once on load.
      out.write("\";\r\n            frmObj.guid.value = guid;\r\n            frmObj.submit();\r\n        }\r\n    }\r\n\r\n    var refreshRate = ");
      out.print(nRefresh);
      out.write(";\r\n    function autoRefresh() {\r\n        // do update session on load if auto refresh is not on\r\n        if( refreshRate == ");
      out.print(0);
      // The tooltip script creates a hidden absolutely positioned div on first use and moves it to
      // the mouse position plus offsets of 12 and 8 pixels.
      out.write(" ) {\r\n            updateSessionInfo();\r\n        } else {\r\n            // refresh is in minutes\r\n            setInterval('reloadPage()', refreshRate * 60 * 1000)\r\n        }\r\n\r\n    }\r\n\r\n    function reloadPage() {\r\n        self.window.location = self.location.toString();\r\n    }\r\n    \r\n    \r\n    //tooltips that show you your current filter, added December 17, 2008\r\n\t\tvar offsetx = 12;\r\n\t\tvar offsety =  8;\r\n\t\tfunction newelement(newid)\r\n\t\t{ \r\n\t\t    if(document.createElement)\r\n\t\t    { \r\n\t\t        var el = document.createElement('div'); \r\n\t\t        el.id = newid;     \r\n\t\t        with(el.style)\r\n\t\t        { \r\n\t\t            display = 'none';\r\n\t\t            position = 'absolute';\r\n\t\t        } \r\n\t\t        el.innerHTML = '&nbsp;'; \r\n\t\t        document.body.appendChild(el); \r\n\t\t    } \r\n\t\t}\r\n\t\tvar ie5 = (document.getElementById && document.all); \r\n\t\tvar ns6 = (document.getElementById && !document.all); \r\n\t\tvar ua = navigator.userAgent.toLowerCase();\r\n\t\tvar isapple = (ua.indexOf('applewebkit') != -1 ? 1 : 0);\r\n\t\tfunction getmouseposition(e)\r\n");
      out.write("\t\t{\r\n\t\t    if(document.getElementById)\r\n\t\t    {\r\n\t\t        var iebody=(document.compatMode && \r\n\t\t        \tdocument.compatMode != 'BackCompat') ? \r\n\t\t        \t\tdocument.documentElement : document.body;\r\n\t\t        pagex = (isapple == 1 ? 0:(ie5)?iebody.scrollLeft:window.pageXOffset);\r\n\t\t        pagey = (isapple == 1 ? 0:(ie5)?iebody.scrollTop:window.pageYOffset);\r\n\t\t        mousex = (ie5)?event.x:(ns6)?clientX = e.clientX:false;\r\n\t\t        mousey = (ie5)?event.y:(ns6)?clientY = e.clientY:false;\r\n\t\t\r\n\t\t        var lixlpixel_tooltip = document.getElementById('tooltip');\r\n\t\t        lixlpixel_tooltip.style.left = (mousex+pagex+offsetx) + 'px';\r\n\t\t        lixlpixel_tooltip.style.top = (mousey+pagey+offsety) + 'px';\r\n\t\t    }\r\n\t\t}\r\n\t\tfunction tooltip()\r\n\t\t{\r\n\t\t\tvar filter = \"");
      // Only three search filter values have a localized label; any other non-null value prints an
      // empty label, and a null filter prints nothing.
      if(searchFilter != null) {if(searchFilter.equals("operatingsystem")) {
					out.print(bundle.getString("managed_system_os")); 
			} else if(searchFilter.equals("sysfunction")) { 
					out.print(bundle.getString("admin_dashboard_health_table_function")); 
			} else if(searchFilter.equals("location")) { 
					out.print(bundle.getString("admin_dashboard_health_table_location")); 
			} else { 
					out.print(""); 
			}

 		} 
      out.write("\";\r\n\t\t\t var value = \"");
      // An empty filter value is the ungrouped group, so it is shown with the ungrouped label;
      // other values are escaped for the script string.
      if(filterValue != null) {if(filterValue.equals("")) {
				out.print( bundle.getString("admin_ungrouped") );
			} else {
				out.print( StringUtil.jsSafeValue(filterValue) );
			}

 		} 
      out.write("\";\r\n\t\t    if(!document.getElementById('tooltip')) newelement('tooltip');\r\n\t\t    var lixlpixel_tooltip = document.getElementById('tooltip');\r\n\t\t    lixlpixel_tooltip.innerHTML = \"");
      out.print(bundle.getString("admin_managed_systems_current_filter"));
      // On load the page starts the refresh logic and calls restoreTreeState from the included
      // scripts.
      out.write("<br/>\" + filter + \": \" + value;;\r\n\t\t    lixlpixel_tooltip.style.display = 'block';\r\n\t\t    document.onmousemove = getmouseposition;\r\n\t\t}\r\n\t\tfunction unTip()\r\n\t\t{\r\n\t\t    document.getElementById('tooltip').style.display = 'none';\r\n\t\t}\r\n    </script>\r\n</head>\r\n<body class='managedSystems' onLoad='autoRefresh(), restoreTreeState();'>\r\n\r\n");
      out.write("\r\n\r\n<div class='msHeading'>");
      out.print( bundle.getDefaultModeString("admin_managed_systems_server_monitor"));
      out.write(' ');
      out.print( central ? bundle.getString("admin_managed_systems_central") : bundle.getString("admin_managed_systems_local"));
      out.write("<br><br></div>\r\n<div class='");
      // The box uses the error style whenever errorMsg is non-empty. It stays empty only when
      // there is neither an error nor a last-updated message.
      out.print( errorMsg.equals("") ? "msg" : "errorMsg" );
      out.write('\'');
      out.write('>');
      out.print(strLastUpdatedMsg.equals("") && errorMsg.equals("") ? "" : ( "<b>"  + bundle.getString("admin_msg_heading") + "</b><br><br> " + errorMsg + strLastUpdatedMsg)); 
      out.write("</div>\r\n\r\n");
 // Central mode: filter form, then the grouped listing built in memory.
 if(central){ 
      // onSubmit returns false so pressing enter does nothing. Only deleteSystem submits this
      // form, through the script's submit() call, which does not fire the onsubmit handler.
      out.write("\r\n    <table border='0' style=\"padding-left:3px\" class='msGroupBy' width='100%' cellpadding='0' cellspacing='0'>\r\n    <tr>\r\n        <form name=\"frmManage\" id=\"frmManage\" action=\"");
      out.print( StringUtil.getHtmlSafeValue(strPathRequestInfo) );
      out.write("\" method=\"post\" onSubmit=\"return false;\">\r\n        <td>\r\n            <input type='hidden' name='groupBy' value='");
      out.print( nGroupBy  );
      // The second form uses GET and each select submits it on change, so every change round-trips
      // through the parameter and cookie logic above.
      out.write("'>\r\n            <input type='hidden' name='realAction' value=''>\r\n            <input type='hidden' name='guid' value=''>\r\n        </td>\r\n        </form>\r\n    </tr>\r\n    <form action='");
      out.print( StringUtil.getHtmlSafeValue(strPathRequestInfo) );
      out.write("' target='_self' method='get'>\r\n    <tr>\r\n        <td>\r\n\t\t");
      out.print( bundle.getString("admin_managed_systems_filter_by") );
      out.write("\r\n        </td>\r\n    </tr>\r\n    <tr>\r\n        <td>\r\n            <select name=\"stateFilter\" class=\"msGroupByValue\" onChange='this.form.submit();'>\r\n                <option value=\"");
      // Each option is labelled by HealthFilter.toDisplay for its value. The one equal to
      // nStateFilter is marked selected; a value outside this list marks none, and the browser
      // then shows the first option.
      out.print( -1 );
      out.write("\" ");
      out.print( nStateFilter == -1 ? "selected" : "");
      out.write('>');
      out.print(HealthFilter.toDisplay(-1));
      out.write("</option>\r\n                <option value=\"");
      out.print( 6 );
      out.write("\" ");
      out.print( nStateFilter == 6 ? "selected" : "");
      out.write('>');
      out.print(HealthFilter.toDisplay(6));
      out.write("</option>\r\n                <option value=\"");
      out.print( 9 );
      out.write("\" ");
      out.print( nStateFilter == 9 ? "selected" : "");
      out.write('>');
      out.print(HealthFilter.toDisplay(9));
      out.write("</option>\r\n                <option value=\"");
      out.print( 12 );
      out.write("\" ");
      out.print( nStateFilter == 12 ? "selected" : "");
      out.write('>');
      out.print(HealthFilter.toDisplay(12));
      out.write("</option>\r\n                <option value=\"");
      out.print( 15 );
      out.write("\" ");
      out.print( nStateFilter == 15 ? "selected" : "");
      out.write('>');
      out.print(HealthFilter.toDisplay(15));
      out.write("</option>\r\n                <option value=\"");
      out.print( 0 );
      out.write("\" ");
      out.print( nStateFilter == 0 ? "selected" : "");
      out.write('>');
      out.print(HealthFilter.toDisplay(0));
      out.write("</option>\r\n                <option value=\"");
      out.print( 1 );
      out.write("\" ");
      out.print( nStateFilter == 1 ? "selected" : "");
      out.write('>');
      out.print(HealthFilter.toDisplay(1));
      out.write("</option>\r\n                <option value=\"");
      out.print( 2 );
      out.write("\" ");
      out.print( nStateFilter == 2 ? "selected" : "");
      out.write('>');
      out.print(HealthFilter.toDisplay(2));
      out.write("</option>\r\n                <option value=\"");
      out.print( 3 );
      out.write("\" ");
      out.print( nStateFilter == 3 ? "selected" : "");
      out.write('>');
      out.print(HealthFilter.toDisplay(3));
      // The hidden mode field carries the current mode through form submits, so a central view
      // stays central.
      out.write("</option>\r\n            </select>\r\n\r\n        </td>\r\n    </tr>\r\n        <tr>\r\n        <td>\r\n            <input type='hidden' name='mode' value='");
      out.print(StringUtil.getHtmlSafeValue(mode));
      out.write("'>\r\n            ");
      out.print( bundle.getString("admin_managed_systems_group_by"));
      // Group-by options are listed in the order 2, 1, 0, each labelled from the bundle; the
      // current nGroupBy is marked selected.
      out.write("\r\n        </td>\r\n    </tr>\r\n    <tr>\r\n        <td>\r\n            <select name='groupBy' class='msGroupByValue' onChange='this.form.submit();'>\r\n                <option value='");
      out.print( 2 );
      out.write("' ");
      out.print( nGroupBy==2 ? "selected" : "");
      out.write('>');
      out.print( bundle.getString("admin_details_system_function") );
      out.write("\r\n                <option value='");
      out.print( 1 );
      out.write("'");
      out.print( nGroupBy==1 ? "selected" : "");
      out.write('>');
      out.print( bundle.getString("admin_details_system_location") );
      out.write("\r\n                <option value='");
      out.print( 0 );
      out.write("'");
      out.print( nGroupBy==0 ? "selected" : "");
      out.write('>');
      out.print( bundle.getString("admin_details_system_os") );
      out.write("\r\n            </select>\r\n        </td>\r\n    </tr>\r\n    <tr>\r\n        <td>");
      out.print( bundle.getString("admin_report_sorting") );
      out.write("</td>\r\n    </tr>\r\n    <tr>\r\n        <td>\r\n            <select name='sortBy' class='msGroupByValue' onChange='this.form.submit();'>\r\n                <option value='ip' ");
      out.print(sortBy.equals("ip") ? "selected" : "");
      out.write('>');
      out.print(bundle.getString("managed_system_ip"));
      out.write("</option>\r\n                <option value='hostname' ");
      out.print(sortBy.equals("hostname") ? "selected" : "");
      out.write('>');
      out.print(bundle.getString("managed_system_hostname"));
      out.write("</option>\r\n            </select>\r\n        </td>\r\n    </tr>\r\n        ");
        String strUnGrouped = bundle.getString("admin_ungrouped");
		StringBuffer html = new StringBuffer() ;
		
		// These flags record which of three system types appear in the listing; their count
		// decides whether the subgroup checkbox is offered.
		boolean hasDesktopSys = false;
		boolean hasServerSys = false;
		boolean hasNotebookSys = false;
		 
         int groupIndex = 0 ;
				try
				{
					
					// The listing call takes 1 for IP order and 2 for every other sort value.
					int nSortBy = 2;
					if (sortBy.compareToIgnoreCase("ip") == 0)
						nSortBy = 1;
						
						
					// Returns the groups as PersistedManagedGroup entries, already filtered by
					// state, search field and value, grouped and sorted.
					ArrayList al = ManagedSystemsManager.getInstance().getAllManagedSystems(nStateFilter, nGroupBy, showSubgroups, nSortBy, searchFilter, filterValue);

                    // An empty result is turned into the marker exception so that it shares the
                    // catch path below.
                    if(al.size() == 0){
                    	throw new Exception(strNoSystems);
                    }

                    //for all the groups display the machine information here ...
					
					for (int i = 0; i < al.size(); i++)
					{
						PersistedManagedGroup pmg = (PersistedManagedGroup)al.get(i);
	    
					    String groupName = pmg.getGroupName()    ;
					    
	                    // Header, systems and footer must be appended in this order for the open
	                    // div in the header to be closed correctly.
	                    html.append(getHtmlGroupHeader( groupIndex + "", groupName, pmg.getGroupHealth(), startCollapsed))                ;  // begins the managed system group (aka table)
	                    for(int j = 0; j < pmg.getManagedSystems().size(); j++){
	                    	
					        ManagedSystem system = (ManagedSystem)(pmg.getManagedSystems().get(j));
				        	// else-if order matters: each system sets at most one flag, checked
				        	// desktop first, then notebook, then server.
				        	if(system.isDesktop())
				        		hasDesktopSys = true;
				        	else if(system.isNotebook())
				        		hasNotebookSys = true;
				        	else if(system.isServer())
				        		hasServerSys = true;
	                    	// Edit rights are passed for every system, so delete links appear only
	                    	// for users with edit permission.
	                    	html.append(getHtmlManagedSystem(system, bundle, sortBy, strPathRedirect, permission.equals(FeaturePermission.TYPE_EDIT)));
	                    }
	                    html.append(getHtmlGroupFooter()) ;
	
	                    groupIndex++ ;
	                }
				}
				catch(Exception ex){
					
					// Both branches replace the whole buffer. An error part-way through therefore
					// drops groups that were already built and shows only one message row. Only
					// the marker message is shown as information; anything else is logged and
					// shown as an SMC error.
					if(strNoSystems.equals(ex.getMessage())){
						html = new StringBuffer();
						html.append("<tr><td class='infoMsg'>"+ex.getMessage()+"</td></tr>");
					}else{
						logger.log(Level.WARNING,ex.getMessage(), ex);
						html = new StringBuffer();
						html.append("<tr><td class='errorMsg'>SMC Error: "+ex.getMessage()+"</td></tr>");
					}
				}
				
				// Counts distinct types among desktop, server and notebook only. Desktops plus
				// servers give 2, which shows the subgroup checkbox; a listing of only one type
				// gives 1 and hides it.
				int systemTypeCount = 0;
				if (hasDesktopSys)
					systemTypeCount++;
				if (hasServerSys)
					systemTypeCount++;
				if (hasNotebookSys)
					systemTypeCount++;
				
					
      out.write("\r\n        \r\n   <tr>\r\n\t   <td>\r\n\t       <input type='hidden' name='hShowAll' value=''>\r\n\t       <span class=\"tip\" ");
      // The hover tooltip is attached only when both a search field and a value are active.
      if(searchFilter != null && filterValue != null) { 
      out.write("onmouseover='tooltip();' onmouseout='unTip();'");
      }
      out.write(">\r\n\t       \t\t<input type=\"checkbox\" name=\"showAllChbx\" onClick=\"hShowAll.value='clicked';this.form.submit();\" ");
      // With no filter active the show-all box is checked and disabled, since there is nothing to
      // clear. Clicking it when enabled submits showAllChbx, which the cookie code handles by
      // clearing the filters.
      out.print( (searchFilter == null && filterValue == null) ? "checked disabled" : "");
      out.write(">");
      out.print(bundle.getString("admin_managed_systems_show_all"));
      // The hidden startCollapsed2 field is submitted with every submit of this form, which is how
      // an unchecked box is told apart from a request that carries no form data.
      out.write("\r\n\t       </span>\r\n\t   </td>\r\n\t</tr>\r\n\t\r\n\t<tr>\r\n\t   <td>\r\n\t       <input type='hidden' name='startCollapsed2'>\r\n\t       <input type=\"checkbox\" name=\"startCollapse\" onClick=\"startCollapsed2.value='clicked';this.form.submit();\" ");
      out.print( startCollapsed ? "checked" : "");
      out.write(">");
      out.print(bundle.getString("admin_managed_systems_start_collapsed"));
      out.write("\r\n\t   </td>\r\n\t</tr>\r\n\t\r\n        \r\n    ");
 // boxClicked exists only when this checkbox is rendered, so with one system type the subgroup
 // setting is driven by the cookie alone.
 if (systemTypeCount > 1) { 
      out.write("\r\n        <tr>\r\n            <td>\r\n                <input type='hidden' name='boxClicked' value=''>\r\n                <input type=\"checkbox\" name=\"subgrp\" onClick=\"boxClicked.value='clicked';this.form.submit();\" ");
      out.print( showSubgroups ? "checked" : "");
      out.write(">");
      out.print(bundle.getString("admin_managed_systems_subgroup"));
      out.write("\r\n            </td>\r\n        </tr>\r\n    ");
 } 
      out.write("\r\n    \r\n    </form>\r\n    </table>\r\n    <br>\r\n\r\n    <table width='100%'>\r\n    ");
       
      // The listing built above is printed only now, after the form is closed, in its own table.
      out.print(html.toString())          ;
	
      out.write("\r\n    </table>\r\n\r\n");
 }else{ //local mode
				Health h = null;
        		try {
					// Building the Health object or reading from it can fail; both an unreachable
					// port and a null pointer show the unreachable-agent message, and any other
					// exception shows its own message. Markup already written before the failure
					// stays in the output.
					h = new Health( strIP ) ;
					
					// Fixed id for the single local group, used for both the showHide target and
					// the arrow image id.
					String localGroupId = "sml";
					// The GUID from Health is converted to a string and used for the row ids, as
					// in central mode.
					String strGuid = StringUtil.getStrGuid( h.getGUID());
					String systemName = "";
					
					if (sortBy.compareToIgnoreCase("hostname") == 0)
						systemName = h.getSystemName() + "(" + strIP + ")";
					else
						systemName = strIP + "(" + h.getSystemName() + ")";

					String sysClass = "";
					// The icon type comes from the current product mode, not from flags on a
					// system; it stays "" when no mode flag matches.
					ProductMode pmode = ProductMode.getCurrentMode();
			        if(pmode.isDesktop())
			    		sysClass = "desktop";
			    	else if(pmode.isServer())
			    		sysClass = "server";
			    	else if(pmode.isNotebook())
			    		sysClass = "notebook";
			    	else if(pmode.isAppliance())
			    		sysClass = "appliance";
			    	else if(pmode.isTablet())
			    		sysClass = "tablet";

      out.write("\r\n    <table width='100%'>\r\n    <tr>\r\n       <td>\r\n            <div class='msGroup msGroup");
      // The overall health is used as a CSS class suffix, as in central mode.
      out.print( h.getOverallHealth() );
      out.write("'>\r\n            <a href='javascript:showHide(\"");
      out.print( localGroupId );
      out.write("\");' onClick='swapImage(\"arrow_");
      out.print( localGroupId );
      // The local group always starts expanded, with the down arrow and no hidden style, whatever
      // startCollapsed says.
      out.write("\", \"ms_arrow_right.gif\", \"ms_arrow_down.gif\");' class='white'><img src='/images/icons/misc/ms_arrow_down.gif' id='arrow_");
      out.print( localGroupId );
      out.write("' border='0' align='absmiddle'></a>\r\n           <a href='javascript:showHide(\"");
      out.print( localGroupId );
      out.write("\");' onClick='swapImage(\"arrow_");
      out.print( localGroupId );
      out.write("\", \"ms_arrow_right.gif\", \"ms_arrow_down.gif\");' class='white'>");
      out.print( bundle.getString("admin_managed_systems_local_montior") );
      out.write("</a>\r\n           </div>\r\n\r\n           <div id='");
      out.print( localGroupId );
      out.write("' class='msGroup msGroup");
      out.print( h.getOverallHealth() );
      // Same three-row layout as getHtmlManagedSystem, but the links use serverIp instead of guid,
      // and there is neither a delete link nor a remote-management icon, hence colspan 12.
      out.write("'>\r\n                <div class='msSystem'>\r\n\r\n                <table border='0' cellpadding='0' class='msNode'>\r\n                <tr class='alignTop'>\r\n                    <td rowspan='3'><a href='javascript:showHide(\"");
      out.print( strGuid );
      out.write("\"),showHide(\"status");
      out.print( strGuid );
      out.write("\"),swapImage(\"img_");
      out.print( strGuid );
      out.write("\", \"");
      out.print( sysClass );
      out.print( h.getOverallHealth() );
      out.write("_32x20.gif\", \"");
      out.print( sysClass );
      out.print( h.getOverallHealth() );
      out.write("_32x32.gif\");'><img id='img_");
      out.print( strGuid );
      out.write("' src='images/icons/systems/");
      out.print( sysClass );
      out.print( h.getOverallHealth() );
      out.write("_32x20.gif' border='0'></a></td>\r\n                    <td colspan='12' nowrap><a href='javascript:showHide(\"");
      out.print( strGuid );
      out.write("\"),showHide(\"status");
      out.print( strGuid );
      out.write("\"),swapImage(\"img_");
      out.print( strGuid );
      out.write("\", \"");
      out.print( sysClass );
      out.print( h.getOverallHealth() );
      out.write("_32x20.gif\", \"");
      out.print( sysClass );
      out.print( h.getOverallHealth() );
      out.write("_32x32.gif\");' class='health");
      out.print( h.getOverallHealth() );
      out.write("'><b>");
      out.print( StringUtil.getHtmlSafeValue(systemName) );
      out.write("</b></a></td>\r\n                </tr>\r\n                <tr class='alignTop' id='");
      out.print( strGuid );
      // Alerts and details are keyed by the fixed address rather than a guid.
      out.write("' style='display: none;'>\r\n                    <td width='16px' nowrap><a href='sml_alerts.jsp?serverIp=");
      out.print( strIP );
      out.write("' target='content'><img src='");
      out.print( request.getContextPath() );
      out.write("/images/icons/alert.gif' border='0' title='");
      out.print( bundle.getString("admin_managed_systems_server_alert_matrix") );
      out.write("'></a></td>\r\n                    <td><img src='");
      out.print( request.getContextPath() );
      out.write("/images/clear.gif' class='msStatusBarGap'></td>\r\n                    <td width='16px' nowrap><a href='details.jsp?serverIp=");
      out.print( strIP );
      out.write("&tabId=0' target='content'><img src='");
      out.print( request.getContextPath() );
      out.write("/images/icons/system.gif' border='0' title='");
      out.print( bundle.getString("admin_details_tab_system") );
      out.write(' ');
      out.write(':');
      out.write(' ');
      // Tooltips pass the raw byte health to HealthStatus.toDisplay; the status bars below use
      // getIntValue to build their class names.
      out.print( HealthStatus.toDisplay(h.getSystemHealth()) );
      out.write("'></a></td>\r\n                    <td><img src='");
      out.print( request.getContextPath() );
      out.write("/images/clear.gif' class='msStatusBarGap'></td>\r\n                    <td width='16px' nowrap><a href='details.jsp?serverIp=");
      out.print( strIP );
      out.write("&tabId=1' target='content'><img src='");
      out.print( request.getContextPath() );
      out.write("/images/icons/hardware.gif' border='0' title='");
      out.print( bundle.getString("admin_details_tab_hardware") );
      out.write(' ');
      out.write(':');
      out.write(' ');
      out.print( HealthStatus.toDisplay(h.getHardwareHealth()) );
      out.write("'></a></td>\r\n                    <td><img src='");
      out.print( request.getContextPath() );
      out.write("/images/clear.gif' class='msStatusBarGap'></td>\r\n                    <td width='16px' nowrap><a href='details.jsp?serverIp=");
      out.print( strIP );
      out.write("&tabId=2' target='content'><img src='");
      out.print( request.getContextPath() );
      out.write("/images/icons/network.gif' border='0' title='");
      out.print( bundle.getString("admin_details_tab_network") );
      out.write(' ');
      out.write(':');
      out.write(' ');
      out.print( HealthStatus.toDisplay(h.getNetworkHealth()) );
      out.write("'></a></td>\r\n                    <td><img src='");
      out.print( request.getContextPath() );
      out.write("/images/clear.gif' class='msStatusBarGap'></td>\r\n                    <td width='16px' nowrap><a href='details.jsp?serverIp=");
      out.print( strIP );
      out.write("&tabId=3' target='content'><img src='");
      out.print( request.getContextPath() );
      out.write("/images/icons/storage.gif' border='0' title='");
      out.print( bundle.getString("admin_details_tab_storage") );
      out.write(' ');
      out.write(':');
      out.write(' ');
      out.print( HealthStatus.toDisplay(h.getStorageHealth()) );
      out.write("'></a></td>\r\n                    <td><img src='");
      out.print( request.getContextPath() );
      out.write("/images/clear.gif' class='msStatusBarGap'></td>\r\n                    <td width='16px' nowrap><a href='details.jsp?serverIp=");
      out.print( strIP );
      out.write("&tabId=4' target='content'><img src='");
      out.print( request.getContextPath() );
      out.write("/images/icons/software.gif' border='0' title='");
      out.print( bundle.getString("admin_details_tab_software") );
      out.write(' ');
      out.write(':');
      out.write(' ');
      out.print( HealthStatus.toDisplay(h.getSoftwareHealth()) );
      out.write("'></a></td>\r\n                    <td width='10000px'><img src='images/clear.gif' border='0'></td>\r\n                </tr>\r\n                <tr class='alignTop' id='status");
      out.print( strGuid );
      out.write("' style='display: none;'>\r\n                    <td><img src='");
      out.print( request.getContextPath() );
      out.write("/images/clear.gif' class='msStatusBar'></td>\r\n                    <td><img src='");
      out.print( request.getContextPath() );
      out.write("/images/clear.gif' class='msStatusBarGap'></td>\r\n                    <td class='healthBg");
      // The health byte becomes the class suffix through getIntValue; a value of 2 gives class
      // 'healthBg2'.
      out.print( getIntValue(h.getSystemHealth()) );
      out.write("'><img src='");
      out.print( request.getContextPath() );
      out.write("/images/clear.gif' class='msStatusBar'></td>\r\n                    <td><img src='");
      out.print( request.getContextPath() );
      out.write("/images/clear.gif' class='msStatusBarGap'></td>\r\n                    <td class='healthBg");
      out.print( getIntValue(h.getHardwareHealth()) );
      out.write("'><img src='");
      out.print( request.getContextPath() );
      out.write("/images/clear.gif' class='msStatusBar'></td>\r\n                    <td><img src='");
      out.print( request.getContextPath() );
      out.write("/images/clear.gif' class='msStatusBarGap'></td>\r\n                    <td class='healthBg");
      out.print( getIntValue(h.getNetworkHealth()) );
      out.write("'><img src='");
      out.print( request.getContextPath() );
      out.write("/images/clear.gif' class='msStatusBar'></td>\r\n                    <td><img src='");
      out.print( request.getContextPath() );
      out.write("/images/clear.gif' class='msStatusBarGap'></td>\r\n                    <td class='healthBg");
      out.print( getIntValue(h.getStorageHealth()) );
      out.write("'><img src='");
      out.print( request.getContextPath() );
      out.write("/images/clear.gif' class='msStatusBar'></td>\r\n                    <td><img src='");
      out.print( request.getContextPath() );
      out.write("/images/clear.gif' class='msStatusBarGap'></td>\r\n                    <td class='healthBg");
      out.print( getIntValue(h.getSoftwareHealth()) );
      out.write("'><img src='");
      out.print( request.getContextPath() );
      out.write("/images/clear.gif' class='msStatusBar'></td>\r\n                    <td><img src='");
      out.print( request.getContextPath() );
      out.write("/images/clear.gif' class='msStatusBarGap'></td>\r\n                </tr>\r\n                </table>\r\n                </div>\r\n           </div>\r\n       </td>\r\n    </tr>\r\n    </table>\r\n");
			    } catch (PortUnreachableException ex) {
      out.write("\r\n    <div class='errorMsg'>");
      out.print( bundle.getDefaultModeString("exception_unreachable_agent") );
      out.write("</div>\r\n");
			    } catch (NullPointerException ex) {
      out.write("\r\n    <div class='errorMsg'>");
      out.print( bundle.getDefaultModeString("exception_unreachable_agent") );
      out.write("</div>\r\n");
			    } catch (Exception ex) {
      out.write("\r\n    <div class='errorMsg'>");
      out.print( ex.getMessage() );
      out.write("</div>\r\n");
			    }
				
      out.write("\r\n\r\n");
 } 
      out.write("\r\n\r\n</body>\r\n</html>\r\n\r\n");
    } catch (Throwable t) {
      // SkipPageException means the page was stopped on purpose and is ignored. For other errors,
      // buffered output is flushed if the response is already committed, or discarded otherwise so
      // that error handling starts from a clean buffer. IOExceptions during that step are
      // swallowed.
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
        // Without a page context, when creating it failed, the error is wrapped in a
        // ServletException instead.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        else throw new ServletException(t);
      }
    } finally {
      // Runs on every path, including the early return after the login forward, so each page
      // context obtained is released.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
