package com.fs.taglibs.ctrl;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

/**
 * The host's part for the example and the tests: an embedded Tomcat serving web application
 * folders that use the tags. Run alone, it serves example/ at http://localhost:8080/.
 */
public class ExampleServer {

	/**
	 * A Tomcat on the port, 0 for any free one, started after the web applications are added.
	 */
	public static Tomcat create(int port) {
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
		tomcat.setPort(port);
		tomcat.getConnector();
		return tomcat;
	}

	public static void addWebapp(Tomcat tomcat, String path, File docBase) {
		Context context = tomcat.addWebapp(path, docBase.getAbsolutePath());
		// Before packaging the descriptor stands in META-INF of the classes folder, not in a jar.
		((StandardJarScanner) context.getJarScanner()).setScanAllDirectories(true);
	}

	public static void main(String[] args) throws Exception {
		Tomcat tomcat = create(8080);
		addWebapp(tomcat, "", new File("example"));
		tomcat.start();
		tomcat.getServer().await();
	}
}
