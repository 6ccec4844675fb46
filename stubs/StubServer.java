// Stand-in servers for what obtatia.xdata calls and this machine cannot reach, on 127.0.0.1 only:
//  - port 80, any path: the public-IP service bot.whatismyipaddress.com (inet.myip) answers the
//    caller's address as this server sees it;
//  - port 443, any path: the same for https://api.ipify.org (inet.getPublicIpAddress), with the
//    keystore that stubs/start.sh makes;
//  - port 80, /app/required/class/api/server/xdata.jsp: a plain stand-in for the billing server of
//    APIforBill. It reads the posted form (ids, ktgr, sn) and answers a JSON object of strings from
//    the customer of that sn in billing.properties; every bill is unpaid (bayar "n").
// Run by stubs/start.sh as: java StubServer.java KEYSTORE
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringJoiner;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
	static final char[] PASS = "changeit".toCharArray();
	static final Properties customers = new Properties();

	public static void main(String[] args) throws Exception {
		try (InputStreamReader in = new InputStreamReader(new FileInputStream("billing.properties"), StandardCharsets.UTF_8)) {
			customers.load(in);
		}
		InetAddress lo = InetAddress.getLoopbackAddress();
		HttpHandler myip = ex -> answer(ex, ex.getRemoteAddress().getAddress().getHostAddress());

		HttpServer http = HttpServer.create(new InetSocketAddress(lo, 80), 0);
		http.createContext("/", myip);
		http.createContext("/app/required/class/api/server/xdata.jsp", StubServer::billing);
		http.start();

		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(args[0])) { ks.load(in, PASS); }
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASS);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", myip);
		https.start();
	}

	static void billing(HttpExchange ex) throws java.io.IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String sn = form.getOrDefault("sn", "");
		Map<String, String> out = new LinkedHashMap<>();
		switch (form.getOrDefault("ktgr", "")) {
			case "cekBil": customer(out, sn, "xcust", "bill", "bill1"); out.put("bayar", "n"); break;
			case "detailCust": customer(out, sn, "nama", "alamat", "propinsi", "email"); break;
			// Bil and delBil: "1" when the stand-in knows the customer, else "0".
			case "Bil": case "delBil": out.put("hsl", customers.containsKey(sn + ".nama") ? "1" : "0"); break;
		}
		StringJoiner json = new StringJoiner(",", "{", "}");
		out.forEach((k, v) -> json.add(str(k) + ":" + str(v)));
		answer(ex, json.toString());
	}

	static void customer(Map<String, String> out, String sn, String... fields) {
		for (String f : fields) {
			if (customers.containsKey(sn + "." + f)) out.put(f, customers.getProperty(sn + "." + f));
		}
	}

	static String str(String s) {
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	static void answer(HttpExchange ex, String body) throws java.io.IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}
}
