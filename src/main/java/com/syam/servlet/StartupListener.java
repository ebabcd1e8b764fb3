/*
 * On context start, reads the settings file and publishes locale, RMI port, tree refresh interval
 * and ider path as application attributes, which servlets such as IpmiReport read as appLocale.
 */
package com.syam.servlet;

import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import com.syam.config.FilesystemSyamProperties;

/** Publishes the settings the pages read as application attributes. */
public class StartupListener implements ServletContextListener {

	public void contextInitialized(ServletContextEvent event) {
		FilesystemSyamProperties props = new FilesystemSyamProperties();
		ServletContext application = event.getServletContext();
		// A setting such as de_DE becomes the tag de-DE, which forLanguageTag expects.
		application.setAttribute("appLocale", Locale.forLanguageTag(props.getProperty("locale").replace('_', '-')));
		application.setAttribute("rmiPort", props.getProperty("rmi_port"));
		application.setAttribute("appTreeRefresh", Integer.valueOf(props.getInt("tree_refresh")));
		application.setAttribute("ider_path", props.getProperty("ider_path"));
	}

	/**
	 * Nothing is held, so nothing is released.
	 */
	public void contextDestroyed(ServletContextEvent event) {
	}
}
