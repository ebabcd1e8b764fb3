package com.syam;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

import com.syam.config.FilesystemSyamProperties;

/** Starts the console: Tomcat at the root context on the HTTP port from the settings. */
public class ConsoleLauncher {

	public static Tomcat start() throws Exception {
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
		tomcat.setPort(new FilesystemSyamProperties().getInt("http_port"));
		tomcat.getConnector();
		Context context = tomcat.addWebapp("", new File("src/main/webapp").getAbsolutePath());
		((StandardJarScanner) context.getJarScanner()).setScanClassPath(false);
		tomcat.start();
		return tomcat;
	}

	public static void main(String[] args) throws Exception {
		start().getServer().await();
	}
}
