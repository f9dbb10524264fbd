package stubs.push;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the push server of com.rennolix.client, on loopback. Frames are a 6-byte
 * header (LE16 body size, reserved, flags, main and sub function number) and a body. It accepts clients, sends
 * message frames (send time, message id, one field the client skips, LE16-length GB2312 text), reads the ACKs
 * (main 6, sub 2: the message id, 0-terminated) and answers keep-alives (main 6, sub 3) with an empty frame.
 * Other frames are read and ignored. drop() closes the current link.
 */
public class PushServer {

	private static final Charset GB2312 = Charset.forName("GB2312");

	private final ServerSocket server;
	private final BlockingQueue<Socket> clients = new LinkedBlockingQueue<Socket>();
	private final BlockingQueue<String> acks = new LinkedBlockingQueue<String>();
	private final BlockingQueue<String> keepAlives = new LinkedBlockingQueue<String>();
	private volatile Socket client;

	/** Listens on the given loopback port (0: any free one). */
	public PushServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		server.setReuseAddress(true);
		Thread accept = new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						final Socket socket = server.accept();
						client = socket;
						clients.add(socket);
						Thread reader = new Thread(new Runnable() {
							public void run() {
								read(socket);
							}
						}, "push server link");
						reader.setDaemon(true);
						reader.start();
					}
				} catch (IOException e) {
					// closed
				}
			}
		}, "push server");
		accept.setDaemon(true);
		accept.start();
	}

	public String host() {
		return server.getInetAddress().getHostAddress();
	}

	public int port() {
		return server.getLocalPort();
	}

	/** Waits for the next client to connect; false if none came in time. */
	public boolean awaitClient(long millis) throws InterruptedException {
		return clients.poll(millis, TimeUnit.MILLISECONDS) != null;
	}

	/** Sends a message frame to the last client that connected. */
	public void send(String msgId, String text) throws IOException {
		byte[] body = join(zero(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())), zero(msgId),
				zero(""), sized(text.getBytes(GB2312)));
		write(frame(0, 0, 0, body));
	}

	/** The message id of the next ACK, or null if none came in time. */
	public String awaitAck(long millis) throws InterruptedException {
		return acks.poll(millis, TimeUnit.MILLISECONDS);
	}

	/** True once a keep-alive has come in (and been answered). */
	public boolean awaitKeepAlive(long millis) throws InterruptedException {
		return keepAlives.poll(millis, TimeUnit.MILLISECONDS) != null;
	}

	/** Closes the current link, as a server that goes away does. */
	public void drop() throws IOException {
		client.close();
	}

	public void close() throws IOException {
		server.close();
		if (client != null) {
			client.close();
		}
	}

	private void read(Socket socket) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (true) {
				byte[] header = new byte[6];
				in.readFully(header);
				byte[] body = new byte[(header[0] & 0xFF) | (header[1] & 0xFF) << 8];
				in.readFully(body);
				if (header[4] == 6 && header[5] == 2) {
					int end = 0;
					while (end < body.length && body[end] != 0) {
						end++;
					}
					acks.add(new String(body, 0, end, GB2312));
				} else if (header[4] == 6 && header[5] == 3) {
					synchronized (this) {
						socket.getOutputStream().write(frame(0x10, 6, 3, new byte[0]));
					}
					keepAlives.add("");
				}
			}
		} catch (IOException e) {
			// link closed
		}
	}

	private synchronized void write(byte[] frame) throws IOException {
		OutputStream out = client.getOutputStream();
		out.write(frame);
		out.flush();
	}

	private static byte[] frame(int flags, int main, int sub, byte[] body) {
		byte[] frame = new byte[6 + body.length];
		frame[0] = (byte) body.length;
		frame[1] = (byte) (body.length >> 8);
		frame[3] = (byte) flags;
		frame[4] = (byte) main;
		frame[5] = (byte) sub;
		System.arraycopy(body, 0, frame, 6, body.length);
		return frame;
	}

	private static byte[] zero(String text) {
		byte[] b = text.getBytes(GB2312);
		byte[] z = new byte[b.length + 1];
		System.arraycopy(b, 0, z, 0, b.length);
		return z;
	}

	private static byte[] sized(byte[] b) {
		byte[] s = new byte[b.length + 2];
		s[0] = (byte) b.length;
		s[1] = (byte) (b.length >> 8);
		System.arraycopy(b, 0, s, 2, b.length);
		return s;
	}

	private static byte[] join(byte[]... parts) {
		int n = 0;
		for (byte[] p : parts) {
			n += p.length;
		}
		byte[] all = new byte[n];
		n = 0;
		for (byte[] p : parts) {
			System.arraycopy(p, 0, all, n, p.length);
			n += p.length;
		}
		return all;
	}
}
