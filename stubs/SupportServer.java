/*
 * A stand-in for the support server that LogReporter (SupportPanel) posts log files to; the real
 * server cannot be reached here. Plain JDK, started as a single source file:
 *
 *     java stubs/SupportServer.java <folder> [port]
 *
 * It accepts POST at /contact/logfiles.php, decodes the Base64 body (the XML request) and the
 * Base64 <logfiles> element within it, saves each request as request-N.xml and the log files'
 * text as logfiles-N.txt under the folder, and answers <response>...</response> with a summary
 * of what it received. Port 0 takes a free port.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class SupportServer {

	/** SupportPanel heads each log file with "--- name ---". */
	private static final Pattern FILE_HEAD = Pattern.compile("--- (.+?) ---\n");

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: java stubs/SupportServer.java <folder> [port]");
			System.exit(2);
		}
		HttpServer server = start(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8099);
		System.out.println("Support stand-in at http://localhost:" + server.getAddress().getPort()
				+ "/contact/logfiles.php, saving to " + Path.of(args[0]).toAbsolutePath());
	}

	/** Starts the server on the port (0: a free one) and saves what it receives under folder. */
	public static HttpServer start(Path folder, int port) throws IOException {
		Files.createDirectories(folder);
		AtomicInteger count = new AtomicInteger(folder.toFile().list((dir, name) -> name.startsWith("request-")).length);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/contact/logfiles.php", ex -> {
			try (ex) {
				if (!"POST".equals(ex.getRequestMethod())) {
					answer(ex, 405, "Only POST is accepted.");
					return;
				}
				try {
					answer(ex, 200, receive(folder, count.incrementAndGet(), ex.getRequestBody().readAllBytes()));
				} catch (Exception e) {
					answer(ex, 400, "Bad request: " + e);
				}
			}
		});
		server.start();
		return server;
	}

	private static String receive(Path folder, int n, byte[] body) throws Exception {
		byte[] xml = Base64.getMimeDecoder().decode(new String(body, StandardCharsets.US_ASCII).trim());
		Files.write(folder.resolve("request-" + n + ".xml"), xml);
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		Element root = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
		String logs = new String(Base64.getMimeDecoder().decode(text(root, "logfiles")), StandardCharsets.UTF_8);
		Files.writeString(folder.resolve("logfiles-" + n + ".txt"), logs);
		List<String> names = new ArrayList<>();
		for (Matcher m = FILE_HEAD.matcher(logs); m.find();) {
			names.add(m.group(1));
		}
		String msg = String.format("Thank you, %s: %d log file(s) received %s, %d characters in %d lines.",
				text(root, "mail"), names.size(), names, logs.length(), logs.lines().count());
		System.out.printf("request %d (support code \"%s\", locale %s, problem of %d characters): %s%n", n,
				text(root, "supportcode"), text(root, "locale"), text(root, "problem").length(), msg);
		return msg;
	}

	private static String text(Element root, String name) {
		return root.getElementsByTagName(name).getLength() == 0 ? "" : root.getElementsByTagName(name).item(0).getTextContent().trim();
	}

	private static void answer(HttpExchange ex, int status, String text) throws IOException {
		String esc = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		byte[] out = ("<response>" + esc + "</response>").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		ex.sendResponseHeaders(status, out.length);
		ex.getResponseBody().write(out);
	}
}
