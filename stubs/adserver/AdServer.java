// Stand-in for the ad library's server (new.adlib.example, new.adserver.example), a host the
// program cannot reach here. It binds to loopback only and is reached through the JVM's proxy
// setting (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so HttpURLConnection sends it
// absolute-URI requests. It answers InitAdView from a data file beside it (settings.json,
// JSONHandler's INIT_ADVIEW format) and records Statistics posts.
// By hand: java -cp target/classes adserver.AdServer [port] (0 = any free port; the data file is
// stubs/adserver/settings.json from the project root, or -Dadserver.settings=PATH).
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdServer {
	private final HttpServer mServer;
	private final File mSettings;
	private final List<Map<String, String>> mStatistics = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	public AdServer(int port, File settings) throws IOException {
		mSettings = settings;
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/adlib/InitAdView", ex -> answer(ex, 200, Files.readAllBytes(mSettings.toPath())));
		mServer.createContext("/adlib/Statistics", ex -> {
			mStatistics.add(form(new String(ex.getRequestBody().readAllBytes(), "UTF-8")));
			answer(ex, 200, "OK".getBytes("UTF-8"));
		});
		mServer.start();
	}

	/** The data file beside this class, or the one named by -Dadserver.settings. */
	public static File defaultSettings() {
		return new File(System.getProperty("adserver.settings", "stubs/adserver/settings.json"));
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	/** The Statistics posts so far, each as its form fields (AppCode, StMode, StType, ...). */
	public List<Map<String, String>> getStatistics() {
		synchronized (mStatistics) {
			return new ArrayList<Map<String, String>>(mStatistics);
		}
	}

	public void stop() {
		mServer.stop(0);
	}

	private static void answer(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return fields;
	}

	public static void main(String[] args) throws IOException {
		AdServer server = new AdServer(args.length > 0 ? Integer.parseInt(args[0]) : 0, defaultSettings());
		System.out.println("ad server stand-in on 127.0.0.1:" + server.getPort()
				+ " (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort() + ")");
	}
}
