package unnamed;

import static org.junit.Assert.assertEquals;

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
	public void largeBodiesAreDeflatedAndEncryptedBothWays() throws Exception {
		StringBuilder text = new StringBuilder();
		// Four hundred lines of text make a body large enough to take the deflate and cipher path.
		for (int i = 0; i < 400; i++)
			text.append("第").append(i).append("行;");
		// A list of one host, written with its trailing &, as LocalServerTest writes it too.
		ServerResponse answer = roundTrip("127.0.0.1&", text.toString());

		assertEquals(text.toString(), answer.getString("Text"));
	}

	/** Sends Text through a LinkThread on this host list to the stub, which echoes it. */
	private static ServerResponse roundTrip(String hosts, String text) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Port 0 lets the stub take any free port; the link is then pointed at it.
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
			// The wait is bounded so a stuck link fails the test; the finally stops link and stub
			// either way.
			return done.get(30, TimeUnit.SECONDS);
		} finally {
			link.stop(context);
			stub.close();
		}
	}
}
