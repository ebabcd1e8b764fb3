package com.syam;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.webresources.DirResourceSet;
import org.apache.catalina.webresources.FileResourceSet;
import org.apache.catalina.webresources.StandardRoot;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

import com.syam.config.FilesystemSyamProperties;

/**
 * Starts the console: Tomcat at the root context on the HTTP port from the settings, deploying src/main/webapp
 * with the scripts the build unpacks into target/webjars and the KVM viewer stand-in stubs/viewer.html.
 */
public class ConsoleLauncher {

	public static Tomcat start() throws Exception {
		Tomcat tomcat = new Tomcat();
		// Tomcat keeps its work files under this directory. It and the other relative paths
		// resolve against the working directory, so the launcher has to run from the project root.
		tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
		tomcat.setPort(new FilesystemSyamProperties().getInt("http_port"));
		// Creates the HTTP connector on the port set above; without this call the server would
		// start but listen on no port.
		tomcat.getConnector();
		Context context = tomcat.addWebapp("", new File("src/main/webapp").getAbsolutePath());
		((StandardJarScanner) context.getJarScanner()).setScanClassPath(false);
		// jQuery and jQuery UI, unpacked from their webjars by the build
		WebResourceRoot resources = new StandardRoot(context);
		// Pre-resources are searched before src/main/webapp, so these files win over any file of
		// the same path in the webapp.
		resources.addPreResources(new DirResourceSet(resources, "/", new File("target/webjars").getAbsolutePath(), "/"));
		// the HTML KVM viewer of the AMT page: a stand-in
		resources.addPreResources(new FileResourceSet(resources, "/viewer.html", new File("stubs/viewer.html").getAbsolutePath(), "/"));
		// The resources have to be in place before start, because the webapp deploys during start.
		context.setResources(resources);
		tomcat.start();
		return tomcat;
	}

	public static void main(String[] args) throws Exception {
		// Blocks until the server gets its shutdown command, which keeps the JVM alive while
		// Tomcat serves.
		start().getServer().await();
	}
}
