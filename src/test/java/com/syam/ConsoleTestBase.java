package com.syam;

import java.io.File;
import java.io.FileWriter;
import java.net.CookieManager;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.rmi.registry.Registry;
import java.sql.Connection;
import java.sql.Statement;

import com.syam.db.framework.ConnectionFactory;
import com.syam.stubs.SmcService;

/**
 * Starts what the README starts, once per test run: the SMC service and agent stand-ins and the console,
 * on free ports with a fresh database in a temporary folder.
 */
public abstract class ConsoleTestBase {

	protected static File dir;
	protected static int httpPort;
	protected static Registry registry;

	static {
		// Runs once per JVM, when the first subclass loads. All test classes share this console
		// and database, so each test must undo what it changes.
		try {
			dir = Files.createTempDirectory("syam-test").toFile();
			new File(dir, "ider").mkdirs();
			new File(dir, "dashiso").mkdirs();
			int agentPort;
			// The agent port comes from a UDP socket, the HTTP and RMI ports from TCP sockets.
			// Each socket is closed before the port is handed on.
			try (DatagramSocket s = new DatagramSocket(0)) {
				agentPort = s.getLocalPort();
			}
			httpPort = freePort();
			File settings = new File(dir, "syam.properties");
			try (FileWriter w = new FileWriter(settings)) {
				// Backslashes become forward slashes so Windows paths stay valid in a JDBC URL and
				// in a properties file, where a backslash escapes. AUTO_SERVER lets the tests and
				// the console open the same H2 file. DB_CLOSE_DELAY=-1 keeps the database open
				// after its last connection closes.
				w.write("http_port=" + httpPort + "\nrmi_port=" + freePort() + "\nagent_port=" + agentPort
						+ "\ndb_url=jdbc:h2:" + dir.getAbsolutePath().replace('\\', '/') + "/syam;AUTO_SERVER=TRUE;DB_CLOSE_DELAY=-1"
						+ "\nlocale=en_US\ntree_refresh=0\nproduct_mode=server\nider_path=" + dir.getAbsolutePath().replace('\\', '/')
						+ "/ider\ndashiso=" + dir.getAbsolutePath().replace('\\', '/') + "/dashiso\n");
			}
			// Set before either start so that the SMC service and the console both read this file.
			System.setProperty("syam.properties", settings.getAbsolutePath());
			registry = SmcService.start();
			ConsoleLauncher.start();
		} catch (Exception e) {
			// After this error, every later use of the class in the run fails with
			// NoClassDefFoundError.
			throw new ExceptionInInitializerError(e);
		}
	}

	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** Runs SQL on the console database. */
	protected static void sql(String sql) throws Exception {
		try (Connection conn = ConnectionFactory.getConnection(); Statement st = conn.createStatement()) {
			st.execute(sql);
		}
	}

	/** Puts the simulated system back as the data file describes it, with the BMC and AMT settings it starts with. */
	protected static void reregister(String guid) throws Exception {
		// Deleting first makes registration write the starting values. Registering over an
		// existing row keeps the stored settings.
		sql("DELETE FROM managed_systems WHERE guid = '" + guid + "'");
		SmcService.registerSimulatedSystems();
	}

	/** Adds a user with one permission for every feature. */
	protected static void addUser(String name, String permission) throws Exception {
		sql("MERGE INTO users KEY (username) VALUES ('" + name + "', 'pw')");
		// Copies admin's list of feature keys, so the user gets every feature admin has, each with
		// the given permission. MERGE lets a second call reuse the same user.
		sql("MERGE INTO user_permissions KEY (username, feature_key) SELECT '" + name + "', feature_key, '" + permission
				+ "' FROM user_permissions WHERE username = 'admin'");
	}

	/** A browser session: keeps its cookies. */
	protected static class Browser {
		private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		public int status;

		/** A browser logged in as admin. */
		public static Browser admin() throws Exception {
			return login("admin", "admin");
		}

		public static Browser login(String user, String password) throws Exception {
			Browser b = new Browser();
			b.post("/login.jsp", "username", user, "password", password, "login", "Log in");
			return b;
		}

		public String get(String path) throws Exception {
			return send(HttpRequest.newBuilder(uri(path)).GET());
		}

		/** Posts name, value, name, value ... as a form. */
		public String post(String path, String... form) throws Exception {
			// No "&" goes before the first pair. URLEncoder turns a space into "+".
			StringBuffer body = new StringBuffer();
			for (int i = 0; i < form.length; i += 2)
				body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], StandardCharsets.UTF_8)).append('=')
						.append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
			return send(HttpRequest.newBuilder(uri(path)).header("Content-Type", "application/x-www-form-urlencoded")
					.POST(HttpRequest.BodyPublishers.ofString(body.toString())));
		}

		private URI uri(String path) {
			return URI.create("http://localhost:" + httpPort + path);
		}

		private String send(HttpRequest.Builder request) throws Exception {
			HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
			status = response.statusCode();
			// Redirects are followed with a GET of the path only, which drops the query. The
			// recursion follows chains, and status ends as that of the last response.
			if (status == 302)
				return get(URI.create(response.headers().firstValue("Location").get()).getRawPath());
			return response.body();
		}
	}
}
