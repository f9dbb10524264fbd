/*
 * Runs the app under Robolectric against a stub push server on the port in R.string.push_port.
 * Starting the main activity must request a service; the test creates and starts that intent as
 * NotificationService, which must then connect to the stub. The tests check that a JSON message is
 * acked and becomes a notification that opens the main activity, that plain text is acked without
 * a notification, and that a dropped link reconnects.
 */
package com.rennolix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidNDFYJ.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.push.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushClientTest {

	private Application app;
	private PushServer server;
	private ServiceController<NotificationService> service;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The stub must listen before the activity starts, because awaitClient below expects the
		// service to connect to this port.
		server = new PushServer(Integer.parseInt(app.getString(R.string.push_port)));
		Robolectric.buildActivity(TdxAndroidActivity.class).setup();
		Intent started = null;
		// Polls up to 100 times at 20 ms, about 2 s in all, for the started-service intent instead
		// of reading it once.
		for (int i = 0; i < 100 && started == null; i++) {
			Thread.sleep(20);
			started = shadowOf(app).getNextStartedService();
		}
		assertNotNull(started);
		// Robolectric only records the start request, so the test builds the service from the same
		// intent and delivers start id 1.
		service = Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
		assertTrue(server.awaitClient(5000));
	}

	@After
	public void tearDown() throws Exception {
		service.destroy();
		server.close();
	}

	@Test
	public void appStartConnectsAndAMessageBecomesNotificationThatOpensTheMainActivity() throws Exception {
		// The title carries the arrival time to the minute. Formatting the time both before and
		// after lets the check pass when a minute boundary falls in between.
		String before = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());
		server.send("42", "{\"_title\":\"公告\",\"_text\":\"明日休市\"}");
		// The ack carries the id the message was sent with.
		assertEquals("42", server.awaitAck(5000));
		// Runs the queued main-looper work so that the notification gets posted.
		shadowOf(Looper.getMainLooper()).idle();
		String after = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(1234567890);
		String title = n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
		assertTrue(title, title.equals(before + ":公告") || title.equals(after + ":公告"));
		assertEquals("明日休市", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.notify, n.icon);
		// A notification must name a channel that exists.
		assertNotNull(nm.getNotificationChannel(n.getChannelId()));

		// The content intent must be immutable.
		assertTrue(shadowOf(n.contentIntent).isImmutable());
		// Sending it and idling the looper records the activity it starts.
		n.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(TdxAndroidActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void textThatIsNotTheJsonShowsNoNotification() throws Exception {
		server.send("43", "明日休市");
		assertEquals("43", server.awaitAck(5000));
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The text was still acked above, but nothing may be posted.
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void droppedLinkIsReconnected() throws Exception {
		// After the drop, the client has 20 s to connect again, and the message sent next proves
		// the new link carries traffic.
		server.drop();
		assertTrue(server.awaitClient(20000));
		server.send("44", "{\"_title\":\"t\",\"_text\":\"x\"}");
		assertEquals("44", server.awaitAck(5000));
	}
}
