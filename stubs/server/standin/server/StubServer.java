/*
 * STAND-IN: the operator's server can't be had. This is a small working replacement for the paths
 * the app requests, on 127.0.0.1 only, answering from one plain data file (stub-data.txt beside
 * this tree) and the request. Its licence parts always refuse; its billing parts answer unpaid
 * (balance 0, nothing subscribed, no recharge PIN) unless a test's own call (credit, addPin) sets
 * them. Run alone: java standin.server.StubServer [port (8686)] [data file].
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {

	public static final int DEFAULT_PORT = 8686;
	public static final String DEFAULT_DATA = "stubs/server/stub-data.txt";

	// The app's paths (Config and the literal paths of its callers)
	static final String LOGIN = "/channel/phone/phoneLogin.htm";
	static final String ACTIVATION = "/channel/phone/getPhoneActivationCode.htm";
	static final String CHECK_VALIDITY = "/channel/phone/checkValidity.htm";
	static final String PHONE_PLAN_LIST = "/channel/stb/phonePlanList.htm";
	static final String PLAN_LIST = "/channel/stb/planList.htm";
	static final String VIEW_PLAN = "/channel/phone/viewPlan.htm";
	static final String ORDER_PLAY = "/channel/phone/orderPlay.htm";
	static final String PHONE_CHARGE = "/channel/phone/phoneCharge.htm";
	static final String BROADCASTS = "/channel/stb/getBroadcasts.htm";
	static final String LIVE_LIST = "/channel/stb/getLiveList.htm";
	static final String EPG_LIST = "/channel/stb/getEpgList.htm";
	static final String ADVERT = "/channel/phone/getAdvert.htm";

	private static final String AES_KEY = "AES_KEY_16_CHARS";
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	// ---- data of the file ----
	private final List<String[]> types = new ArrayList<String[]>();
	private final List<String[]> channels = new ArrayList<String[]>();
	private final List<String[]> programs = new ArrayList<String[]>();
	private final List<String[]> broadcasts = new ArrayList<String[]>();
	private final Map<Integer, String[]> plans = new LinkedHashMap<Integer, String[]>();
	private final Map<String, String[]> files = new HashMap<String, String[]>();
	private String[] advert;
	private String[] update;
	private String[] style;
	private String[] login;

	// ---- billing state: empty until a test's own call ----
	private final Map<String, Integer> balances = new HashMap<String, Integer>();
	private final Map<String, List<Subscription>> subscriptions = new HashMap<String, List<Subscription>>();
	private final Map<String, Integer> pins = new HashMap<String, Integer>();
	private final Set<String> usedPins = new HashSet<String>();
	private int nextSubscriptionId = 1;

	private HttpServer server;
	private ExecutorService executor;

	static class Subscription {
		int id;
		int planId;
		Date expiry;
	}

	public StubServer(String dataPath) throws IOException {
		for (String line : Files.readAllLines(Paths.get(dataPath), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			String[] v = Arrays.copyOfRange(f, 1, f.length);
			switch (f[0]) {
			case "type": types.add(v); break;
			case "channel": channels.add(v); break;
			case "program": programs.add(v); break;
			case "broadcast": broadcasts.add(v); break;
			case "plan": plans.put(Integer.parseInt(v[0]), v); break;
			case "file": files.put(v[0], v); break;
			case "advert": advert = v; break;
			case "update": update = v; break;
			case "style": style = v; break;
			case "login": login = v; break;
			default: throw new IOException("unknown record: " + line);
			}
		}
	}

	/** Listens on 127.0.0.1:port; port 0 takes a free port (see getPort). */
	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	// ---- test-only calls ----

	/** Adds amount to the balance of sn. */
	public synchronized void credit(String sn, int amount) {
		balances.put(sn, balance(sn) + amount);
	}

	/** Makes pin a recharge PIN worth value, usable once. */
	public synchronized void addPin(String pin, int value) {
		pins.put(pin, value);
	}

	// ---- requests ----

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		String host = ex.getRequestHeaders().getFirst("Host");
		String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
		System.out.println("stub server: " + ex.getRequestMethod() + " " + ex.getRequestURI());
		try {
			if (files.containsKey(path)) {
				String[] file = files.get(path);
				send(ex, 200, file[1], Base64.getDecoder().decode(file[2]));
				return;
			}
			String body;
			synchronized (this) {
				body = answer(path, q, base);
			}
			if (body == null) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, body.startsWith("{") ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8",
						body.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Refused e) {
			send(ex, e.status, "text/plain; charset=UTF-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The body for path, null when the path is unknown. */
	private String answer(String path, Map<String, String> q, String base) throws Refused {
		switch (path) {
		case LOGIN: {
			// Licence: no account key exists here.
			if (empty(q.get("cdkey")) || empty(q.get("password"))) {
				return "paramError";
			}
			return "noExist";
		}
		case ACTIVATION:
			need(q, "customerId");
			need(q, "machineCode");
			// Licence: activation always refused.
			throw new Refused(403, "activation refused");
		case CHECK_VALIDITY: {
			String sn = field(decrypt(need(q, "str")), "sn");
			if (empty(sn)) {
				throw new Refused(400, "no sn in str");
			}
			need(q, "machineCode");
			// Licence: never active; the answer's str says this SN expired now.
			String str = encrypt("sn=" + sn + "&expire=" + new SimpleDateFormat(DATE_FORMAT).format(new Date()));
			StringBuilder sb = new StringBuilder("{");
			sb.append("\"isTrial\":true,\"isActive\":false,");
			sb.append("\"str\":").append(q(str)).append(',');
			sb.append("\"liveChannelIds\":").append(q(join(paidChannels(sn)))).append(',');
			String stbInfo = "{\"rollTitlesFontColor\":" + q(style[0]) + ",\"rollTitlesBackgroundColor\":" + q(style[1])
					+ ",\"rollTitlesFontSize\":" + Integer.parseInt(style[2]) + ",\"rollTitlesHeight\":"
					+ Integer.parseInt(style[3]) + "}";
			sb.append("\"stbInfo\":").append(q(stbInfo)).append(',');
			sb.append("\"forbidLogin\":").append(q(login[0])).append(',');
			sb.append("\"forbidLoginMsg\":").append(q(login[1])).append(',');
			sb.append("\"phoneUpdate\":{\"isForcedUpdate\":").append(Boolean.parseBoolean(update[1]))
					.append(",\"path\":").append(q(update[2])).append(",\"ver\":").append(Integer.parseInt(update[0]))
					.append("}}");
			return sb.toString();
		}
		case PHONE_PLAN_LIST: {
			// With sn: the plans that SN holds now; without: every plan.
			String sn = q.get("sn");
			List<String> items = new ArrayList<String>();
			for (String[] p : plans.values()) {
				if (sn != null && !holds(sn, Integer.parseInt(p[0]))) {
					continue;
				}
				items.add("{\"id\":" + p[0] + ",\"name\":" + q(p[1]) + ",\"explanation\":" + q(p[5]) + ",\"price\":"
						+ p[2] + ",\"unit\":" + p[3] + ",\"liveChannelIds\":" + q(p[4]) + "}");
			}
			return "{\"plan\":" + array(items) + "}";
		}
		case PLAN_LIST: {
			List<String> items = new ArrayList<String>();
			for (String[] p : plans.values()) {
				items.add("{\"id\":" + p[0] + ",\"name\":" + q(p[1]) + ",\"price\":" + p[2] + ",\"unit\":" + p[3]
						+ ",\"explanation\":" + q(p[5]) + "}");
			}
			return "{\"plan\":" + array(items) + "}";
		}
		case VIEW_PLAN: {
			String sn = q.containsKey("str") ? field(decrypt(q.get("str")), "sn") : need(q, "sn");
			if (empty(sn)) {
				throw new Refused(400, "no sn");
			}
			if (!balances.containsKey(sn) && active(sn).isEmpty()) {
				// no account for this SN yet: no balance, no plans (the app shows its "no plans" tip)
				return "{}";
			}
			List<String> items = new ArrayList<String>();
			for (Subscription s : active(sn)) {
				String[] p = plans.get(s.planId);
				items.add("{\"id\":" + s.id + ",\"dateOfExpiry\":"
						+ q(new SimpleDateFormat(DATE_FORMAT).format(s.expiry)) + ",\"planName\":" + q(p[1])
						+ ",\"price\":" + p[2] + ",\"planId\":" + p[0] + ",\"unit\":" + p[3] + "}");
			}
			return "{\"balance\":" + q(String.valueOf(balance(sn))) + ",\"planList\":" + array(items) + "}";
		}
		case ORDER_PLAY: {
			String sn = need(q, "sn");
			String[] p = plans.get(number(need(q, "planId")));
			if (p == null) {
				throw new Refused(404, "no such plan");
			}
			int planId = Integer.parseInt(p[0]);
			int price = Integer.parseInt(p[2]);
			int result;
			if (holds(sn, planId)) {
				result = -2;
			} else if (balance(sn) < price) {
				result = -1;
			} else {
				balances.put(sn, balance(sn) - price);
				Subscription s = new Subscription();
				s.id = nextSubscriptionId++;
				s.planId = planId;
				Calendar c = Calendar.getInstance();
				int unit = Integer.parseInt(p[3]);
				c.add(unit == 1 ? Calendar.DAY_OF_MONTH : unit == 2 ? Calendar.MONTH : Calendar.YEAR, 1);
				s.expiry = c.getTime();
				List<Subscription> list = subscriptions.get(sn);
				if (list == null) {
					list = new ArrayList<Subscription>();
					subscriptions.put(sn, list);
				}
				list.add(s);
				result = 1;
			}
			return "{\"result\":" + result + "}";
		}
		case PHONE_CHARGE: {
			String plain = decrypt(need(q, "str"));
			String sn = field(plain, "sn");
			String pin = field(plain, "pin");
			if (empty(sn) || pin == null) {
				throw new Refused(400, "sn and pin needed");
			}
			int result;
			if (usedPins.contains(pin)) {
				result = -2;
			} else if (!pins.containsKey(pin)) {
				result = -1;
			} else {
				usedPins.add(pin);
				balances.put(sn, balance(sn) + pins.remove(pin));
				result = 1;
			}
			return "{\"result\":" + result + "}";
		}
		case BROADCASTS: {
			String channelId = String.valueOf(number(need(q, "channelId")));
			List<String> items = new ArrayList<String>();
			for (String[] b : broadcasts) {
				if (b[0].equals(channelId)) {
					items.add("{\"description\":" + q(b[4]) + ",\"mode\":" + q(b[3]) + ",\"startTime\":" + b[1]
							+ ",\"lastTime\":" + b[2] + "}");
				}
			}
			return "{\"broadcastList\":" + array(items) + "}";
		}
		case LIVE_LIST: {
			String sn = need(q, "sn");
			Set<String> paid = paidChannels(sn);
			List<String> typeItems = new ArrayList<String>();
			for (String[] t : types) {
				typeItems.add("{\"id\":" + t[0] + ",\"name\":" + q(t[1]) + "}");
			}
			List<String> channelItems = new ArrayList<String>();
			for (String[] c : channels) {
				channelItems.add("{\"id\":" + c[0] + ",\"typeId\":" + c[1] + ",\"name\":" + q(c[2]) + ",\"logo\":"
						+ q(c[3]) + ",\"playUrl\":" + q(encrypt(base + c[4])) + ",\"isP2p\":"
						+ Boolean.parseBoolean(c[5]) + ",\"mode\":" + c[6] + ",\"state\":" + paid.contains(c[0]) + "}");
			}
			return "{\"typeList\":" + array(typeItems) + ",\"channelList\":" + array(channelItems) + "}";
		}
		case EPG_LIST: {
			// The programmes run today.
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			List<String> items = new ArrayList<String>();
			for (String[] c : channels) {
				List<String> progs = new ArrayList<String>();
				for (String[] p : programs) {
					if (p[1].equals(c[0])) {
						progs.add("{\"id\":" + p[0] + ",\"name\":" + q(p[4]) + ",\"beginTime\":"
								+ q(today + " " + p[2] + ":00") + ",\"endTime\":" + q(today + " " + p[3] + ":00") + "}");
					}
				}
				items.add("{\"id\":" + c[0] + ",\"propMap\":{\"program\":" + array(progs) + "}}");
			}
			return "{\"releaseList\":" + array(items) + "}";
		}
		case ADVERT:
			return "{\"image\":" + q(base + advert[0]) + ",\"url\":" + q(base + advert[1]) + "}";
		default:
			return null;
		}
	}

	// ---- billing ----

	private int balance(String sn) {
		Integer b = balances.get(sn);
		return b == null ? 0 : b;
	}

	private List<Subscription> active(String sn) {
		List<Subscription> list = new ArrayList<Subscription>();
		List<Subscription> all = subscriptions.get(sn);
		if (all != null) {
			Date now = new Date();
			for (Subscription s : all) {
				if (s.expiry.after(now)) {
					list.add(s);
				}
			}
		}
		return list;
	}

	private boolean holds(String sn, int planId) {
		for (Subscription s : active(sn)) {
			if (s.planId == planId) {
				return true;
			}
		}
		return false;
	}

	/** Ids of the channels of the plans sn holds now. */
	private Set<String> paidChannels(String sn) {
		Set<String> ids = new java.util.LinkedHashSet<String>();
		for (Subscription s : active(sn)) {
			for (String id : plans.get(s.planId)[4].split(",")) {
				if (!id.isEmpty()) {
					ids.add(id);
				}
			}
		}
		return ids;
	}

	// ---- helpers ----

	static class Refused extends Exception {
		final int status;

		Refused(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<String, String>();
		if (raw == null) {
			return map;
		}
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			String key = i < 0 ? pair : pair.substring(0, i);
			String value = i < 0 ? "" : pair.substring(i + 1);
			try {
				map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			} catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
				map.put(key, value);
			}
		}
		return map;
	}

	private static String need(Map<String, String> q, String key) throws Refused {
		String v = q.get(key);
		if (empty(v)) {
			throw new Refused(400, "missing " + key);
		}
		return v;
	}

	private static int number(String s) throws Refused {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			throw new Refused(400, "not a number: " + s);
		}
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/** The value of key in "a=1&b=2", or null. */
	private static String field(String plain, String key) {
		for (String pair : plain.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0 && pair.substring(0, i).equals(key)) {
				return pair.substring(i + 1);
			}
		}
		return null;
	}

	// AES/ECB/PKCS5Padding with the app's key, Base64 text: the encoding of its query strings and
	// play URLs.
	static String encrypt(String plain) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
			return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String decrypt(String text) throws Refused {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
			// A '+' of the Base64 text that arrived unencoded was read as a space.
			byte[] bytes = Base64.getMimeDecoder().decode(text.replace(' ', '+'));
			return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new Refused(400, "unreadable str");
		}
	}

	private static String join(Set<String> ids) {
		return String.join(",", ids);
	}

	private static String array(List<String> items) {
		return "[" + String.join(",", items) + "]";
	}

	/** A JSON string. */
	private static String q(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char ch : s.toCharArray()) {
			switch (ch) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (ch < 0x20) {
					sb.append(String.format("\\u%04x", (int) ch));
				} else {
					sb.append(ch);
				}
			}
		}
		return sb.append('"').toString();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		String data = args.length > 1 ? args[1] : DEFAULT_DATA;
		StubServer s = new StubServer(data);
		s.start(port);
		System.out.println("stub server on 127.0.0.1:" + s.getPort() + " with " + data);
	}
}
