/*
 * Uses a stub push server to check that an idle BaseClient sends a keep-alive, passes the server's
 * answer to its packet listeners and stays connected.
 */
package com.rennolix.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import stubs.push.PushServer;

public class KeepAliveTest {

	@Test
	public void idleLinkSendsKeepAliveAndReadsItsAnswer() throws Exception {
		// Port 0 lets the stub choose a free port, which the client reads back through port().
		PushServer server = new PushServer(0);
		// 30 s in the app; short here, so the first check (15 s after connecting) finds the link idle
		BaseClient client = new BaseClient(server.host(), server.port()) {
			public int getKeepAliveInterval() {
				return 200;
			}
		};
		final BlockingQueue<byte[]> received = new LinkedBlockingQueue<byte[]>();
		client.addPacketListener(new PacketListener() {
			public void processPacket(byte[] packet) {
				received.add(packet);
			}
		});
		try {
			client.connect();
			// The 20 s wait covers the first idle check, which comes 15 s after connecting.
			assertTrue(server.awaitKeepAlive(20000));
			byte[] answer = received.poll(5, TimeUnit.SECONDS);
			// The listener receives the answer's bytes exactly as the stub sends them.
			assertArrayEquals(new byte[] { 0, 0, 0, 0x10, 6, 3 }, answer);
			assertTrue(client.isConnected());
		} finally {
			client.close();
			server.close();
		}
	}
}
