/*
 * Stand-in for the program's servlet server (the real one can't be had): the routing.
 * It serves POST /app/servlet/<name> with the form fields CONTENT-TYPE and XML, keeps its
 * documents in memory while it runs, starting from the seed files of stubs/data (or of the
 * directory the system property qmserver.data names). JDK only:
 *   javac -d target/stubs stubs/qmserver/*.java && java -cp target/stubs qmserver.QMServer 8090
 */
package qmserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Hashtable;

import org.w3c.dom.Document;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class QMServer implements HttpHandler {
	public static final String PATH = "/app/servlet/";

	private static HttpServer server;
	private static File dataDir;
	private static Servlets[] groups;

	/** A group of servlets: serve gives the reply, or null for a name it doesn't serve. */
	public interface Servlets {
		String serve(String servlet, String xml) throws Exception;
	}

	/**
	 * Loads the seed documents and serves them on the port (0: a free one).
	 * @return the bound port
	 */
	public static synchronized int start(int port) {
		try {
			dataDir = new File(System.getProperty("qmserver.data", "stubs/data"));
			groups = new Servlets[] { new UserServlets(), new ModelServlets(), new CatalogueServlets(), new TextServlets() };
			server = HttpServer.create(new InetSocketAddress(port), 0);
			server.createContext(PATH, new QMServer());
			server.start();
			return server.getAddress().getPort();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	public static void main(String[] args) {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("Stand-in servlet server on http://localhost:" + port + PATH + " (data: " + dataDir + ")");
	}

	/** A seed document of the data directory. */
	static Document seed(String file) throws Exception {
		return Wire.parse(new String(Files.readAllBytes(new File(dataDir, file).toPath()), "UTF-8"));
	}

	/** The seed files whose names start with the prefix. */
	static String[] seedFiles(final String prefix) {
		String[] names = dataDir.list();
		java.util.Vector v = new java.util.Vector();
		for (int i = 0; i < names.length; i++)
			if (names[i].startsWith(prefix) && names[i].endsWith(".xml")) v.add(names[i]);
		java.util.Collections.sort(v);
		return (String[]) v.toArray(new String[v.size()]);
	}

	public void handle(HttpExchange ex) {
		String reply;
		int status = 200;
		try {
			String servlet = ex.getRequestURI().getPath().substring(PATH.length());
			Hashtable form = readForm(ex);
			String xml = (String) form.get("XML");
			synchronized (QMServer.class) {
				reply = null;
				for (int i = 0; i < groups.length && reply == null; i++) reply = groups[i].serve(servlet, xml);
			}
			if (reply == null) {
				status = 404;
				reply = Wire.refuse("NO_SERVLET " + servlet);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 200;
			reply = Wire.refuse(String.valueOf(e));
		}
		try {
			byte[] bytes = reply.getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
			ex.sendResponseHeaders(status, bytes.length);
			OutputStream out = ex.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The form fields of the request body (and of the query string), URL-decoded. */
	private static Hashtable readForm(HttpExchange ex) throws Exception {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
		String body = buf.toString("ISO-8859-1");
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) body = query + "&" + body;
		String charset = "ISO-8859-1"; // what httpunit's form posts use when they name none
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().indexOf("charset=") >= 0)
			charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).trim();
		Hashtable form = new Hashtable();
		String[] pairs = body.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int eq = pairs[i].indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pairs[i].substring(0, eq), charset),
						URLDecoder.decode(pairs[i].substring(eq + 1), charset));
		}
		return form;
	}
}
