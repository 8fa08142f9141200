/*
 * Stands in for the ad server (ads.example), the feedback server and the licence server
 * (scms.example), which cannot be reached: one small local HTTP server (JDK com.sun.net.httpserver)
 * on 127.0.0.1. The emulator reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>,
 * so requests arrive in absolute-URI form (GET http://ads.example/... HTTP/1.1) and are dispatched
 * on host and path. Every request is logged as one line "stand-in: METHOD URI ...".
 * System properties: stub.port (default 8089), stub.noads=true (no banners, no full-screen ad).
 *
 * Usage: java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8089 -cp ... standin.StandInServer [microemulator args]
 * With arguments it also runs org.microemu.app.Main with them in the same JVM.
 */
package standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class StandInServer implements HttpHandler {
	public static final String ADS = "ads.example";
	public static final String SCMS = "scms.example";

	/** getAdsDetails2 result, parsed by unnamed.ConfigXmlHandler: one line, no whitespace between tags,
	 * a non-empty value in every element, percent-encoded URLs. */
	public static final String CONFIG_XML = "<root>"
			+ "<adStartDay>0</adStartDay>"
			+ "<downloadAppPrompt>9</downloadAppPrompt>"
			+ "<fullAdsEnd>0</fullAdsEnd>"
			+ "<waitTimer>10:5,20:5,30:5</waitTimer>"
			+ "<waitTimerNewStatus>0</waitTimerNewStatus>"
			+ "<waitTimerDayStart>0</waitTimerDayStart>"
			+ "<waitTimerDayCount>0</waitTimerDayCount>"
			+ "<reviewText>Rate this game</reviewText>"
			+ "<reviewUrl>http%3A%2F%2Fads.example%2Fgo%2Freview</reviewUrl>"
			+ "<removeAppText>NA</removeAppText>"
			+ "<removeAppUrl>http%3A%2F%2Fads.example%2Fgo%2Fremoveads</removeAppUrl>"
			+ "<buyAppText>Buy the full game</buyAppText>"
			+ "<buyAppUrl>http%3A%2F%2Fads.example%2Fgo%2Fbuy</buyAppUrl>"
			+ "<moreAppText>Free apps</moreAppText>"
			+ "<moreAppUrl>http%3A%2F%2Fads.example%2Fgo%2Fmoreapps</moreAppUrl>"
			+ "<fullAdsStart>0</fullAdsStart>"
			+ "<fullAdsDisable>0</fullAdsDisable>"
			+ "<reviewPrompt>3</reviewPrompt>"
			+ "<buyAppPrompt>7</buyAppPrompt>"
			+ "</root>";
	public static final String HEADER_AD = "101|http://ads.example/banner/top.png|http://ads.example/go/101";
	public static final String FOOTER_AD = "102|http://ads.example/banner/bottom.png|http://ads.example/go/102";
	public static final String FULL_AD = "<Ads><AdImage>http://ads.example/fullad/ad.png</AdImage>"
			+ "<ClickUrl>http://ads.example/go/201</ClickUrl><AdCode>201</AdCode>"
			+ "<AdsLimit>NA</AdsLimit><AdsInterval>NA</AdsInterval></Ads>";
	public static final String NO_DATA = "Nodata";

	private static final Pattern SOAP_OP = Pattern.compile("<(?:[\\w.-]+:)?Body[^>]*>\\s*<(?:[\\w.-]+:)?([\\w.-]+)");
	private static final Pattern SOAP_FIELD = Pattern.compile("<(?:[\\w.-]+:)?([\\w.-]+)>([^<]*)</");

	private final HttpServer server;
	private final ExecutorService pool;
	private final boolean noAds;
	private byte[] topPng, bottomPng, fullPng;
	/** Every logged request line, oldest first. */
	public final List<String> log = Collections.synchronizedList(new ArrayList<String>());

	private StandInServer(int port, boolean noAds) throws IOException {
		this.noAds = noAds;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
	}

	/** Starts the server on 127.0.0.1:port (0 = any free port); stub.noads is read here. */
	public static StandInServer start(int port) throws IOException {
		StandInServer s = new StandInServer(port, Boolean.getBoolean("stub.noads"));
		s.server.start();
		System.out.println("stand-in: listening on 127.0.0.1:" + s.port() + (s.noAds ? " (no ads)" : ""));
		return s;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		StandInServer s = start(Integer.getInteger("stub.port", 8089).intValue());
		if (args.length > 0) {
			if (System.getProperty("http.proxyHost") == null) {
				System.out.println("stand-in: warning: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + " is not set");
			}
			try {
				org.microemu.app.Main.main(args);
			} catch (Throwable t) {
				s.stop(); // the emulator did not start: let the JVM end
				throw new RuntimeException("emulator failed to start", t);
			}
		}
	}

	public void handle(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod();
		URI uri = ex.getRequestURI();
		String host = uri.getHost();
		if (host == null) {
			host = ex.getRequestHeaders().getFirst("Host");
			if (host != null && host.indexOf(':') >= 0) {
				host = host.substring(0, host.indexOf(':'));
			}
		}
		String path = uri.getPath() == null ? "" : uri.getPath();
		String body = read(ex.getRequestBody());
		String note = "";
		int code = 200;
		String type = "text/plain; charset=utf-8";
		byte[] reply;
		try {
			if (ADS.equalsIgnoreCase(host) && path.equals("/V4/Services/java.php") && method.equals("POST")) {
				Matcher m = SOAP_OP.matcher(body);
				String op = m.find() ? m.group(1) : "";
				note = " soap " + op + fields(body, op);
				String result = soap(op);
				if (result == null) {
					code = 500;
					reply = utf8(fault("unknown operation " + op));
				} else {
					reply = utf8(envelope(op, result));
				}
				type = "text/xml; charset=utf-8";
			} else if (ADS.equalsIgnoreCase(host) && path.equals("/banner/top.png")) {
				reply = topPng();
				type = "image/png";
			} else if (ADS.equalsIgnoreCase(host) && path.equals("/banner/bottom.png")) {
				reply = bottomPng();
				type = "image/png";
			} else if (ADS.equalsIgnoreCase(host) && path.equals("/V4/Java/FullAd/AdsFullReq.php")) {
				reply = utf8(noAds ? NO_DATA : FULL_AD);
			} else if (ADS.equalsIgnoreCase(host) && path.equals("/fullad/ad.png")) {
				reply = fullPng();
				type = "image/png";
			} else if (ADS.equalsIgnoreCase(host) && path.equals("/Java/FullAd/AdsFullClick.aspx")) {
				note = " click " + uri.getRawQuery();
				reply = utf8("1");
			} else if (ADS.equalsIgnoreCase(host) && path.startsWith("/go/")) {
				note = " link " + path.substring(4);
				type = "text/html; charset=utf-8";
				reply = utf8("<html><body><h1>Stand-in ad link</h1><p>" + path.substring(4) + "</p></body></html>");
			} else if (SCMS.equalsIgnoreCase(host) && path.equals("/engine/java/WriteFeedback.php")) {
				note = " feedback " + uri.getRawQuery() + " body " + body;
				reply = utf8("1");
			} else if (SCMS.equalsIgnoreCase(host) && path.startsWith("/licence/")) {
				note = " licence check refused";
				reply = utf8("0");
			} else {
				code = 404;
				reply = utf8("not found");
			}
		} catch (Exception e) {
			code = 500;
			reply = utf8(e.toString());
		}
		String line = method + " " + uri + " -> " + code + " (" + reply.length + " bytes)" + note;
		log.add(line);
		System.out.println("stand-in: " + line);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
		OutputStream out = ex.getResponseBody();
		out.write(reply);
		out.close();
	}

	/** The result text of a SOAP operation, or null when the operation is unknown. */
	private String soap(String op) {
		if (op.equals("getAdsDetails2")) {
			return CONFIG_XML;
		} else if (op.equals("getHeaderAds2")) {
			return noAds ? NO_DATA : HEADER_AD;
		} else if (op.equals("getFooterAds2")) {
			return noAds ? NO_DATA : FOOTER_AD;
		} else if (op.equals("updateAds2") || op.equals("updateAcu2")) {
			return "1";
		}
		return null;
	}

	static String envelope(String op, String result) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + escape(result)
				+ "</" + op + "Result></" + op + "Response></soap:Body></soap:Envelope>";
	}

	static String fault(String text) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(text)
				+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
	}

	/** " name=value ..." for the operation's child elements, for the log. */
	private static String fields(String body, String op) {
		StringBuffer sb = new StringBuffer();
		int from = body.indexOf(op);
		Matcher m = SOAP_FIELD.matcher(body);
		while (from >= 0 && m.find(from)) {
			sb.append(' ').append(m.group(1)).append('=').append(m.group(2));
			from = m.end();
		}
		return sb.toString();
	}

	static String escape(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch == '&') sb.append("&amp;");
			else if (ch == '<') sb.append("&lt;");
			else if (ch == '>') sb.append("&gt;");
			else sb.append(ch);
		}
		return sb.toString();
	}

	private synchronized byte[] topPng() throws IOException {
		if (topPng == null) topPng = png(200, 30, new Color(0x1E5AA8), "AD");
		return topPng;
	}

	private synchronized byte[] bottomPng() throws IOException {
		if (bottomPng == null) bottomPng = png(200, 30, new Color(0x2E7D32), "AD");
		return bottomPng;
	}

	private synchronized byte[] fullPng() throws IOException {
		if (fullPng == null) fullPng = png(240, 150, new Color(0xE65100), "AD");
		return fullPng;
	}

	/** A plain PNG of one colour with a white label (no label where no font is available). */
	static byte[] png(int w, int h, Color bg, String label) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(bg);
		g.fillRect(0, 0, w, h);
		g.setColor(Color.WHITE);
		g.drawRect(0, 0, w - 1, h - 1);
		try {
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h * 2 / 3));
			int tw = g.getFontMetrics().stringWidth(label);
			g.drawString(label, (w - tw) / 2, h / 2 + g.getFontMetrics().getAscent() / 2 - 2);
		} catch (Throwable t) {
			System.out.println("stand-in: no font for the image label: " + t);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		for (int n; (n = in.read(b)) != -1; ) {
			buf.write(b, 0, n);
		}
		in.close();
		return new String(buf.toByteArray(), "UTF-8");
	}

	private static byte[] utf8(String s) throws IOException {
		return s.getBytes("UTF-8");
	}
}
