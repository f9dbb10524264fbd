package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.link.LinkServer;

/** The rules the link rests on: the pair format, the frame with deflate and cipher, the host list. */
@RunWith(RobolectricTestRunner.class)
public class LinkProtocolTest {

	@Test
	public void pairFormatBothWays() {
		ServerResponse values = new ServerResponse();
		values.putString("Action", "7");
		values.putString("名", "张");
		byte[] bytes = { 6, 0, 'A', 'c', 't', 'i', 'o', 'n', 1, 0, 0, 0, '7', 3, 0, (byte) 0xE5, (byte) 0x90, (byte) 0x8D, 3, 0, 0, 0, (byte) 0xE5,
				(byte) 0xBC, (byte) 0xA0 };
		assertArrayEquals(bytes, values.toBytes());

		ServerResponse parsed = new ServerResponse();
		parsed.parse(bytes);
		assertEquals("Action", parsed.items.get("action").name);
		assertEquals(7, parsed.getInt("ACTION"));
		assertEquals("张", parsed.getString("名"));
		assertNull(parsed.getString("ErrorNo"));
		assertEquals(0, parsed.getInt("ErrorNo"));
		assertEquals(0, parsed.getBytes("BinData").length);
	}

	@Test
	public void largeBodiesAreDeflatedAndEncryptedBothWays() throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 400; i++)
			text.append("第").append(i).append("行;");
		ServerResponse answer = roundTrip("127.0.0.1&", text.toString());

		assertEquals(text.toString(), answer.getString("Text"));
	}

	/** Sends Text through a LinkThread on this host list to the stub, which echoes it. */
	private static ServerResponse roundTrip(String hosts, String text) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		LinkServer stub = new LinkServer(0);
		LinkThread link = new LinkThread(context, hosts, stub.getPort(), 0);
		CompletableFuture<ServerResponse> done = new CompletableFuture<ServerResponse>();
		try {
			Request request = new Request(link, 46003, new ResponseCallback() {
				public void OnAns(Object sender, ServerResponse requestParams, ServerResponse answer) {
					done.complete(answer);
				}

				public void OnError(Object sender, ServerResponse requestParams, String message) {
					done.completeExceptionally(new AssertionError(message));
				}
			});
			request.putParam("Text", text);
			request.send();
			return done.get(30, TimeUnit.SECONDS);
		} finally {
			link.stop(context);
			stub.close();
		}
	}
}
