/*
 * Drives AjaxEngine over real HTTP on the loopback address, with a LinkServer as the far end of
 * its LinkThread, and checks each page-facing path: reqxml, the map and file stores, packaged page
 * files, byte ranges and reqloadfile. Before each test, startServers builds the stub first and
 * then an engine linked to the stub's port, and stopServers takes both down. A test that needs a
 * different link target calls stopServers itself and starts afresh, so the After step still has
 * servers to stop. Fixtures are written to the app's files directory, which is also the engine's
 * root.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import PrineVo.AjaxEngine;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.link.LinkServer;

/**
 * The local server's jobs over real loopback HTTP: AjaxEngine as the pages reach it, with its link
 * to the stub business server on a real socket.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalServerTest {

	private static final String LOOPBACK = InetAddress.getLoopbackAddress().getHostAddress();

	private Context context;
	private LinkServer stub;
	private LinkThread link;
	private AjaxEngine engine;
	private String base;
	private File root;

	@Before
	public void startServers() throws IOException {
		context = RuntimeEnvironment.getApplication();
		stub = new LinkServer(0);
		engine = startEngine(stub.getPort());
	}

	private AjaxEngine startEngine(int linkPort) throws IOException {
		// The link must exist before the engine, which takes it in its constructor; startEngine
		// overwrites link, root and base each time, so stopServers always acts on the latest set.
		link = new LinkThread(context, LOOPBACK + "&", linkPort, 0);
		int port;
		// Opening a ServerSocket on port 0 makes the system pick a free port; the socket is closed
		// again so the engine can bind that port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		root = context.getFilesDir();
		AjaxEngine server = new AjaxEngine(context, link, port, root, true);
		server.start();
		base = "http://" + LOOPBACK + ":" + port;
		return server;
	}

	@After
	public void stopServers() throws IOException {
		// Stops the link, then closes the engine's listening socket, then closes the stub.
		link.stop(context);
		((BaseHttpServer) engine).serverSocket.close();
		stub.close();
	}

	@Test
	public void reqxmlGivesErrorNo100WhenTheServerCannotBeReached() throws Exception {
		// Takes down the servers from the Before step and rebuilds with the link aimed at a port
		// nobody listens on; the new stub only gives the After step something to close.
		stopServers();
		int closedPort;
		try (ServerSocket free = new ServerSocket(0)) {
			closedPort = free.getLocalPort();
		}
		stub = new LinkServer(0);
		engine = startEngine(closedPort);

		JSONObject answer = new JSONObject(get("/reqxml?action=46001"));

		// With nothing listening on the link port, reqxml answers with ERRORNO -100 and a
		// non-empty message.
		assertEquals(-100, answer.getInt("ERRORNO"));
		assertFalse(answer.getString("ERRORMESSAGE").isEmpty());
	}

	@Test
	public void gridFieldsOfTheAnswerBecomeArraysOfLines() throws Exception {
		// The Grid value holds two CRLF-separated lines, so GRID0 should be ["a|1","b|2"], and
		// index 1 picks the second line.
		JSONObject answer = new JSONObject(get("/reqxml?action=46002&Grid=" + URLEncoder.encode("a|1\r\nb|2", "UTF-8")));

		assertEquals("b|2", answer.getJSONArray("GRID0").getString(1));
	}

	@Test
	public void reqsavemapThenReqreadmap() throws Exception {
		// The keys are saved as Name and step but read back as name and STEP, so key matching
		// ignores case; the answer keys come back upper-case, and a key never saved (other) reads
		// as "".
		assertEquals(0, new JSONObject(get("/reqsavemap?Name=" + URLEncoder.encode("张三", "UTF-8") + "&step=2")).getInt("ERRORNO"));

		JSONObject read = new JSONObject(get("/reqreadmap?name=&STEP=&other="));

		assertEquals("张三", read.getString("NAME"));
		assertEquals("2", read.getString("STEP"));
		assertEquals("", read.getString("OTHER"));
	}

	@Test
	public void reqsavefileThenReqreadfile() throws Exception {
		String text = "{\"签名\":\"草稿\"}";
		HttpURLConnection post = (HttpURLConnection) new URL(base + "/reqsavefile?filename=draft").openConnection();
		post.setDoOutput(true);
		post.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
		try (OutputStream out = post.getOutputStream()) {
			out.write(text.getBytes("UTF-8"));
		}
		assertEquals(0, new JSONObject(read(post)).getInt("ERRORNO"));
		// This only proves that draft.file does not hold the text as plain UTF-8; reqreadfile must
		// still return the exact original.
		assertFalse(new String(Files.readAllBytes(new File(root, "draft.file").toPath()), "UTF-8").contains("草稿"));

		assertEquals(text, get("/reqreadfile?filename=draft"));
	}

	@Test
	public void packageFileIsServedAndFetchedFromTheServerWhenMissing() throws Exception {
		new File(root, "tzt").mkdirs();
		// index.htm exists locally only as its packed .d file. next.htm exists only on the stub,
		// so serving it makes the engine fetch it, store tzt/next.htm.d and add a CrcMap.dat line
		// for it.
		Files.write(new File(root, "tzt/index.htm.d").toPath(), LinkServer.pack("/tzt/index.htm", "<p>开户</p>".getBytes("UTF-8")));
		stub.pages.put("/tzt/next.htm", "<p>下一步</p>".getBytes("UTF-8"));

		assertEquals("<p>开户</p>", gunzip(open("/tzt/index.htm")));
		assertEquals("<p>下一步</p>", gunzip(open("/tzt/next.htm")));
		assertTrue(new File(root, "tzt/next.htm.d").exists());
		assertTrue(new String(Files.readAllBytes(new File(root, "CrcMap.dat").toPath())).startsWith("/tzt/next.htm.d="));
	}

	@Test
	public void packageFileMissingOnTheServerGivesTheNotFoundPage() throws Exception {
		HttpURLConnection c = open("/tzt/none.htm");

		assertEquals(404, c.getResponseCode());
		assertTrue(read(c).contains("文件不存在"));
	}

	@Test
	public void packageImageIsServedWithoutItsCrc() throws Exception {
		// The image must come back byte for byte and without gzip, unlike the page files, and with
		// a content type taken from its .png name.
		byte[] image = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
		new File(root, "img").mkdirs();
		Files.write(new File(root, "img/a.png.d").toPath(), LinkServer.pack("/img/a.png", image));

		HttpURLConnection c = open("/img/a.png");

		assertEquals("image/png", c.getContentType());
		assertArrayEquals(image, c.getInputStream().readAllBytes());
	}

	@Test
	public void rangeGivesExactlyTheAskedBytes() throws Exception {
		Files.write(new File(root, "range.txt").toPath(), "0123456789".getBytes());
		HttpURLConnection c = (HttpURLConnection) new URL(base + "/range.txt").openConnection();
		// Range positions are inclusive: 2-5 is four bytes, "2345", answered with 206 Partial
		// Content.
		c.setRequestProperty("Range", "bytes=2-5");

		assertEquals(206, c.getResponseCode());
		assertEquals("2345", read(c));
	}

	@Test
	public void reqloadfileServesTheLocalPath() throws Exception {
		Files.write(new File(root, "note.txt").toPath(), "本地文件".getBytes("UTF-8"));

		// The path is resolved against the engine root, so /note.txt is root/note.txt.
		assertEquals("本地文件", get("/reqloadfile?path=/note.txt"));
	}

	@Test
	public void reqloadfileWithoutPathOrUrlIsNotFound() throws Exception {
		HttpURLConnection c = open("/reqloadfile");

		assertEquals(404, c.getResponseCode());
		assertTrue(read(c).contains("路径或互联网地址为空"));
	}

	private HttpURLConnection open(String path) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		// A read timeout of 40 seconds keeps a hung server from blocking a test forever.
		c.setReadTimeout(40000);
		return c;
	}

	private String get(String path) throws IOException {
		return read(open(path));
	}

	private static String read(HttpURLConnection c) throws IOException {
		// getInputStream throws for 4xx and 5xx codes, so those bodies, such as the not-found
		// pages, come from the error stream.
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		return new String(in.readAllBytes(), "UTF-8");
	}

	private static String gunzip(HttpURLConnection c) throws IOException {
		// Package pages are sent gzip-encoded, and HttpURLConnection does not unzip them itself,
		// so the helper does.
		assertEquals("gzip", c.getHeaderField("Content-Encoding"));
		return new String(new GZIPInputStream(c.getInputStream()).readAllBytes(), "UTF-8");
	}
}
