package com.zenlenix.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stands in for the game's server, which can't be had. An HTTPS server on 127.0.0.1 that takes
 * the posted <Data><PageName>page</PageName><key>value</key>...</Data> and answers with the
 * data file stubs/server/pages/<page>.xml, where every ${key} (or ${key:default}) is replaced by
 * the request's <key> value; a variant <page>@<key>=<value>.xml, where there is one, answers the
 * requests whose <key> holds that value. A request without <PageName> is looked up by the last
 * part of the URL path. A page without a data file gets <Response><Exception>...</Exception></Response>,
 * which the parsers fail on. The key pair is made by keytool each time it starts.
 *
 * Start: GameServerStub [port] (default 8443); the pages folder is taken from the system
 * property stubserver.pages, else stubs/server/pages under the working directory.
 */
public final class GameServerStub {

	public static final int DEFAULT_PORT = 8443;

	private static final Pattern PAGE_NAME = Pattern.compile("<PageName>(.*?)</PageName>", Pattern.DOTALL);
	private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{(\\w+)(?::([^}]*))?\\}");
	private static final Pattern SAFE_PAGE = Pattern.compile("\\w+(\\.\\w+)*");

	private static HttpsServer server;

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		start(port);
		System.out.println("Stand-in game server on https://127.0.0.1:" + port + "/ serving "
				+ pagesDir().getAbsolutePath());
	}

	/** Starts the server on 127.0.0.1:port with a key pair made now. */
	public static synchronized void start(int port) throws Exception {
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(newSslContext()));
		server.createContext("/", new PageHandler());
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	static File pagesDir() {
		return new File(System.getProperty("stubserver.pages", "stubs/server/pages"));
	}

	/** Makes a self-signed RSA key pair for 127.0.0.1 with the JDK's keytool in a temporary keystore. */
	private static SSLContext newSslContext() throws Exception {
		char[] password = Long.toHexString(new SecureRandom().nextLong()).toCharArray();
		File dir = Files.createTempDirectory("stubserver").toFile();
		File store = new File(dir, "key.p12");
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA",
				"-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
				"-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", new String(password),
				"-keypass", new String(password)).redirectErrorStream(true).start();
		String output = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
		if (process.waitFor() != 0) {
			throw new IOException("keytool failed: " + output);
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keyStore.load(in, password);
		} finally {
			store.delete();
			dir.delete();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** The reply for one request body, posted to the given URL path. */
	static String reply(String request, String path) throws IOException {
		Matcher m = PAGE_NAME.matcher(request);
		String page = m.find() ? m.group(1).trim() : path.substring(path.lastIndexOf('/') + 1);
		File file = new File(pagesDir(), page + ".xml");
		if (!SAFE_PAGE.matcher(page).matches() || !file.isFile()) {
			return "<Response><Exception>Unknown page " + escape(page) + "</Exception></Response>";
		}
		// A variant <page>@<key>=<value>.xml answers the requests whose <key> holds that value.
		for (File variant : pagesDir().listFiles((dir, name) -> name.startsWith(page + "@") && name.endsWith(".xml"))) {
			String[] keyValue = variant.getName().substring(page.length() + 1, variant.getName().length() - 4).split("=", 2);
			if (keyValue.length == 2 && keyValue[1].equals(value(request, keyValue[0]))) {
				file = variant;
			}
		}
		String template = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		Matcher p = PLACEHOLDER.matcher(template);
		StringBuffer out = new StringBuffer();
		while (p.find()) {
			String value = value(request, p.group(1));
			if (value == null) {
				value = p.group(2) != null ? p.group(2) : "";
			}
			p.appendReplacement(out, Matcher.quoteReplacement(escape(value)));
		}
		p.appendTail(out);
		return out.toString();
	}

	/** The text between <key> and </key>; values are sent unescaped, so no XML parser is used. */
	private static String value(String request, String key) {
		Matcher m = Pattern.compile("<" + key + ">(.*?)</" + key + ">", Pattern.DOTALL).matcher(request);
		return m.find() ? m.group(1) : null;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static final class PageHandler implements HttpHandler {
		public void handle(HttpExchange exchange) throws IOException {
			try {
				String request = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
				byte[] body = reply(request, exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			} finally {
				exchange.close();
			}
		}
	}
}
