package stubs.link;

import com.bairuitech.anychat.AnyChatCoreSDK;
import com.tztEncrypt;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

/**
 * Stand-in for the account-opening business server that unnamed.LinkThread talks to.
 * It listens on loopback only and reads each frame: magic 2013, length, action,
 * channel 2, reqNo, session token, deflated length, then the tztEncrypt payload of name/value pairs
 * (u16 name length, name, u32 value length, value; deflated when over 512 bytes). Heartbeats (length
 * 0) get no answer. Each request is answered in the same layout, with the reqNo, channel 2 and this
 * connection's session token, by real logic on the server's own data:
 * 2 update check (versions), 40810 witness step state, 43011 queue claim (position, then a room
 * where a witness agent waits, a client of the video SDK stand-in), 26817 the agent's verdict, 43014 log, 40901 certificate issued for the PKCS#10 by the server's own CA (Bouncy Castle),
 * 255 download of a page-package file it holds, 3010 check of the client's page-package CRC map (the
 * files that differ from the server's or that it no longer holds); any other action echoes the
 * request's fields.
 */
public class LinkServer {

	/** Page files the server holds, by lower-case path ("/tzt/index.htm"), as plain content. */
	public final Map<String, byte[]> pages = new ConcurrentHashMap<String, byte[]>();
	/** Update data: the newest version, the oldest one still allowed, where the update is. */
	public volatile String version = "", minVersion = "", updateAddr = "";
	/** Witness agents free to take a customer, and the video server port given with a room. */
	public volatile int freeAgents, videoPort = 8906;
	/** The requests of action 43014, in order. */
	public final List<Map<String, String>> log = new ArrayList<Map<String, String>>();
	/** The ID card numbers waiting for a witness agent, in order, and the mobile number each claimed with (43011). */
	public final List<String> queue = new ArrayList<String>();
	public final Map<String, String> mobiles = new ConcurrentHashMap<String, String>();

	private final ServerSocket server;
	private final Map<String, String[]> witness = new HashMap<String, String[]>();
	private final Map<String, String[]> verdicts = new HashMap<String, String[]>();
	private final Map<String, AnyChatCoreSDK> agents = new HashMap<String, AnyChatCoreSDK>();
	private static LinkServer shared;
	private int lastRoom = 100;
	private java.security.KeyPair caKey;

	/** Listens on the loopback address at this port (0: any free port). */
	public LinkServer(int port) throws IOException {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket socket = server.accept();
					Thread t = new Thread(() -> serve(socket), "LinkServer connection");
					t.setDaemon(true);
					t.start();
				} catch (IOException e) {
				}
			}
		}, "LinkServer");
		accept.setDaemon(true);
		accept.start();
	}

	/** The one stub of this JVM on this port (the module's ini port): the app's links stay connected to it. */
	public static synchronized LinkServer shared(int port) throws IOException {
		if (shared == null)
			shared = new LinkServer(port);
		return shared;
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void close() throws IOException {
		server.close();
	}

	/** The witness state 40810 reports for this ID card number (2, 3 timeout, 4, 5 rejected, 7 reviewing). */
	public synchronized void setWitnessState(String cardId, int state, String reason) {
		witness.put(cardId, new String[] { Integer.toString(state), reason });
	}

	/** The witness agent's verdict 26817 reports for this ID card number: passed (3), or refused (4) for the reason. */
	public synchronized void agentDecides(String cardId, boolean pass, String reason) {
		verdicts.put(cardId, new String[] { pass ? "3" : "4", reason });
	}

	/** The witness agent in this customer's room hangs up. */
	public synchronized void agentLeaves(String cardId) {
		AnyChatCoreSDK agent = agents.remove(cardId);
		if (agent != null)
			agent.Release();
	}

	/** A file as the page package holds it: htm/html/js/css gzipped and ajaxEncrypt-ed; then its CRC32, 4 bytes LE. */
	public static byte[] pack(String path, byte[] content) throws IOException {
		byte[] data = content;
		if (path.matches("(?i).*\\.(htm|html|js|css)")) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(zipped);
			gzip.write(content);
			gzip.close();
			data = tztEncrypt.ajaxEncrypt(zipped.toByteArray());
		}
		CRC32 crc = new CRC32();
		crc.update(data);
		byte[] out = Arrays.copyOf(data, data.length + 4);
		put(out, data.length, (int) crc.getValue(), 4);
		return out;
	}

	private void serve(Socket socket) {
		String token = Long.toHexString(System.nanoTime());
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			while (true) {
				byte[] head = new byte[6];
				in.readFully(head);
				if (get(head, 0, 2) != 2013)
					return;
				int length = get(head, 2, 4);
				if (length == 0)
					continue;
				byte[] frame = new byte[length];
				in.readFully(frame);
				int action = get(frame, 0, 2);
				int p = 4, n = get(frame, p, 2);
				String reqNo = new String(frame, p + 2, n, "UTF-8");
				p += 2 + n;
				p += 2 + get(frame, p, 2);
				int rawLength = get(frame, p, 4);
				byte[] body = tztEncrypt.deEncrypt(Arrays.copyOfRange(frame, p + 4, length));
				if (rawLength > 0)
					body = inflate(body, rawLength);
				Map<String, String> answer = answer(action, readPairs(body), s);
				out.write(frame(action, reqNo, token, answer));
				out.flush();
			}
		} catch (IOException | DataFormatException e) {
		}
	}

	private synchronized Map<String, String> answer(int action, Map<String, String> q, Socket s) {
		Map<String, String> a = new LinkedHashMap<String, String>();
		a.put("ErrorNo", "0");
		a.put("ErrorMessage", "");
		String cardId = q.getOrDefault("CardId", "");
		switch (action) {
		case 2:
			String v = q.getOrDefault("Version", "");
			int sign = compareVersions(v, minVersion) < 0 ? 2 : compareVersions(v, version) < 0 ? 1 : 0;
			if (sign > 0) {
				a.put("UpdateSign", Integer.toString(sign));
				a.put("ErrorMessage", (sign == 2 ? "当前版本已停用，请升级到 " : "发现新版本 ") + version);
				a.put("UpdateAddr", updateAddr);
			}
			break;
		case 255:
			String path = q.getOrDefault("filename", "").replaceFirst("^/download", "").replaceFirst("\\.d$", "");
			byte[] page = pages.get(path.toLowerCase(Locale.CHINA));
			try {
				if (page == null)
					throw new IOException("文件不存在:" + path);
				a.put("BinData", Base64.getEncoder().encodeToString(pack(path, page)));
			} catch (IOException e) {
				a.put("ErrorNo", "-1");
				a.put("ErrorMessage", e.getMessage());
			}
			break;
		case 3010:
			StringBuilder stale = new StringBuilder();
			for (String line : q.getOrDefault("GRID", "").split("\r\n")) {
				int eq = line.lastIndexOf('=');
				if (eq > 0 && !line.substring(eq + 1).equals(crc(line.substring(0, eq))))
					stale.append(stale.length() > 0 ? "|" : "").append(line.substring(0, eq));
			}
			a.put("GRID", stale.toString());
			break;
		case 40810:
			String[] state = witness.getOrDefault(cardId, new String[] { "0", "" });
			a.put("state", state[0]);
			a.put("reason", state[1]);
			break;
		case 43011:
			mobiles.put(cardId, q.getOrDefault("MobileCode", ""));
			if (!queue.contains(cardId))
				queue.add(cardId);
			int position = queue.indexOf(cardId);
			if (position == 0 && freeAgents > 0) {
				freeAgents--;
				queue.remove(0);
				AnyChatCoreSDK agent = new AnyChatCoreSDK();
				agent.Connect(s.getLocalAddress().getHostAddress(), videoPort);
				agent.Login("agent" + (++lastRoom), "");
				agent.EnterRoom(lastRoom, "");
				agents.put(cardId, agent);
				a.put("ErrorMessage", "见证人员已就绪，请进入视频");
				a.put("homeid", Integer.toString(lastRoom));
				a.put("videoIp", s.getLocalAddress().getHostAddress());
				a.put("Port", Integer.toString(videoPort));
				a.put("yys", q.getOrDefault("yys", ""));
				a.put("p2p", "0");
			} else {
				a.put("ErrorNo", "-1");
				a.put("ErrorMessage", "正在排队，您前面还有" + position + "位客户");
				a.put("waitcount", Integer.toString(position));
			}
			break;
		case 26817:
			String[] verdict = verdicts.getOrDefault(q.getOrDefault("Idno", ""), new String[] { "2", "" });
			a.put("WitnessState", verdict[0]);
			a.put("WITNESSREASON", verdict[1]);
			break;
		case 43014:
			log.add(q);
			queue.remove(cardId);
			break;
		case 40901:
			try {
				issueCertificate(q.getOrDefault("p10", ""), a);
			} catch (Exception e) {
				a.put("ErrorNo", "-1");
				a.put("ErrorMessage", "证书申请数据无效:" + e.getMessage());
			}
			break;
		default:
			a.putAll(q);
		}
		return a;
	}

	private void issueCertificate(String p10, Map<String, String> a) throws Exception {
		PKCS10CertificationRequest csr = new PKCS10CertificationRequest(Base64.getMimeDecoder().decode(p10));
		if (!csr.isSignatureValid(new JcaContentVerifierProviderBuilder().build(csr.getSubjectPublicKeyInfo())))
			throw new IOException("签名不符");
		if (caKey == null) {
			java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			caKey = generator.generateKeyPair();
		}
		BigInteger serial = BigInteger.valueOf(System.currentTimeMillis());
		long now = System.currentTimeMillis();
		byte[] der = new X509v3CertificateBuilder(new X500Name("CN=Stub Account CA"), serial, new Date(now - 60000),
				new Date(now + 365L * 86400000), csr.getSubject(), csr.getSubjectPublicKeyInfo())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKey.getPrivate())).getEncoded();
		a.put("grid", "Customers\r\n-----BEGIN CERTIFICATE-----\r\n"
				+ Base64.getMimeEncoder(64, "\r\n".getBytes()).encodeToString(der) + "\r\n-----END CERTIFICATE-----");
		a.put("cert_sn", serial.toString(16));
		a.put("cert_dn", csr.getSubject().toString());
	}

	/** The CRC the page-package file ("/a/b.htm.d") has on the server, "" when it holds none. */
	private String crc(String file) {
		String path = file.replaceFirst("\\.d$", "");
		byte[] page = pages.get(path.toLowerCase(Locale.CHINA));
		if (page == null)
			return "";
		try {
			byte[] packed = pack(path, page);
			return Long.toString(get(packed, packed.length - 4, 4) & 0xFFFFFFFFL);
		} catch (IOException e) {
			return "";
		}
	}

	/** Compares dotted versions number by number ("1.2.10" > "1.2.9"); an empty version is never older. */
	static int compareVersions(String a, String b) {
		if (a.isEmpty() || b.isEmpty())
			return 0;
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Long.compare(i < x.length ? Long.parseLong(x[i].replaceAll("\\D", "0")) : 0,
					i < y.length ? Long.parseLong(y[i].replaceAll("\\D", "0")) : 0);
			if (c != 0)
				return c;
		}
		return 0;
	}

	private static Map<String, String> readPairs(byte[] body) throws IOException {
		Map<String, String> pairs = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		for (int p = 0; p + 2 <= body.length;) {
			int n = get(body, p, 2);
			String name = new String(body, p + 2, n, "UTF-8");
			int m = get(body, p + 2 + n, 4);
			pairs.put(name, new String(body, p + 6 + n, m, "UTF-8"));
			p += 6 + n + m;
		}
		return pairs;
	}

	private static byte[] frame(int action, String reqNo, String token, Map<String, String> answer) throws IOException {
		ByteArrayOutputStream pairs = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : answer.entrySet()) {
			byte[] name = e.getKey().getBytes("UTF-8"), value = e.getValue().getBytes("UTF-8");
			pairs.write(le(name.length, 2));
			pairs.write(name);
			pairs.write(le(value.length, 4));
			pairs.write(value);
		}
		byte[] body = pairs.toByteArray();
		int rawLength = 0;
		if (body.length > 512) {
			rawLength = body.length;
			body = deflate(body);
		}
		body = tztEncrypt.enEncrypt(body);
		byte[] no = reqNo.getBytes("UTF-8"), tk = token.getBytes("UTF-8");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(le(2013, 2));
		out.write(le(2 + 2 + 2 + no.length + 2 + tk.length + 4 + body.length, 4));
		out.write(le(action, 2));
		out.write(le(2, 2));
		out.write(le(no.length, 2));
		out.write(no);
		out.write(le(tk.length, 2));
		out.write(tk);
		out.write(le(rawLength, 4));
		out.write(body);
		return out.toByteArray();
	}

	private static byte[] deflate(byte[] data) {
		Deflater deflater = new Deflater();
		deflater.setInput(data);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!deflater.finished())
			out.write(buf, 0, deflater.deflate(buf));
		deflater.end();
		return out.toByteArray();
	}

	private static byte[] inflate(byte[] data, int length) throws DataFormatException {
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		byte[] out = new byte[length];
		for (int n = 0, k; n < length && (k = inflater.inflate(out, n, length - n)) > 0;)
			n += k;
		inflater.end();
		return out;
	}

	private static byte[] le(int value, int size) {
		byte[] b = new byte[size];
		put(b, 0, value, size);
		return b;
	}

	private static void put(byte[] b, int offset, int value, int size) {
		for (int i = 0; i < size; i++)
			b[offset + i] = (byte) (value >>> (8 * i));
	}

	private static int get(byte[] b, int offset, int size) {
		int value = 0;
		for (int i = 0; i < size; i++)
			value |= (b[offset + i] & 0xFF) << (8 * i);
		return value;
	}
}
