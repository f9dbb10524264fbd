/*
 * Tests the splash screen, TztInitActivity, as the launcher starts it. The stub server's version,
 * minVersion and updateAddr decide whether an update is offered. maxCount in AppConfigManager
 * decides whether the guide pages show. Every path that gets past the splash must start
 * MainActivity with fromintent set to TztInitActivity and then finish the splash; assertOpened
 * checks this. The update download is run directly against a throwaway JDK HTTP server.
 */
package com.zalravel.tzt.android.app;

import static com.zalravel.ModuleRun.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.zalravel.ModuleRun;
import com.zalravel.dfsckh.android.app.MainActivity;
import com.zalravel.tzt.android.widget.viewflow.CircleFlowIndicator;
import com.zalravel.tzt.android.widget.viewflow.ViewFlow;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import stubs.link.LinkServer;
import unnamed.AppConfigManager;

/**
 * The module's splash as its launcher starts it, with the local server and the stub business server
 * behind the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class TztInitActivityTest {

	private LinkServer stub;

	@Before
	public void startTheStub() throws Exception {
		stub = ModuleRun.stub();
	}

	@After
	public void noUpdate() {
		// Clears the update fields after each test, so no later test is offered an update.
		stub.version = stub.minVersion = stub.updateAddr = "";
	}

	@Test
	public void guideOnTheFirstRunOnlyThenTheAccountOpening() {
		AppConfigManager.getInstance().maxCount = 0; // a new install
		TztInitActivity first = Robolectric.buildActivity(TztInitActivity.class).setup().get();
		// Runs five seconds of posted main-looper work, so that delayed splash steps take place.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

		ViewFlow flow = first.viewFlow;
		assertEquals(View.VISIBLE, flow.getVisibility());
		// The guide shows three pages, and the last child of the container is the page indicator.
		assertEquals(3, flow.getChildCount());
		for (int i = 0; i < 3; i++)
			assertNotNull(((ViewGroup) flow.getChildAt(i)).getChildAt(0).getBackground()); // the page's picture
		assertTrue(first.flowContainer.getChildAt(first.flowContainer.getChildCount() - 1) instanceof CircleFlowIndicator);
		// No screen is started while the guide is showing.
		assertNull(shadowOf(first).getNextStartedActivity());
		flow.setSelection(2);
		((ViewGroup) flow.getChildAt(2)).getChildAt(1).performClick(); // the last page's start button
		assertOpened(first);

		TztInitActivity second = Robolectric.buildActivity(TztInitActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// On the next run maxCount is no longer 0, so no guide is built and the splash opens the
		// account opening at once.
		assertNull(second.viewFlow);
		assertOpened(second);
	}

	@Test
	public void anOptionalUpdateAsksAForcedOneEnds() throws Exception {
		AppConfigManager.getInstance().maxCount = 1;
		// A higher version with no minVersion is optional: declining it goes on to the account
		// opening without killing the process.
		stub.version = "1.1.0";
		stub.updateAddr = "http://localhost/kh.apk";
		TztInitActivity optional = Robolectric.buildActivity(TztInitActivity.class).setup().get();
		AlertDialog ask = dialog(null);
		assertTrue(shadowOf(ask).getMessage().toString().contains("1.1.0"));
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertOpened(optional);
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

		// Raising minVersion to the offered version makes the update forced: accepting opens the
		// update address and the process is killed.
		stub.minVersion = "1.1.0";
		TztInitActivity forced = Robolectric.buildActivity(TztInitActivity.class).setup().get();
		dialog(ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent update = shadowOf(forced).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, update.getAction());
		assertEquals("http://localhost/kh.apk", update.getDataString());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void aDialogQueuedAsTheScreenClosesIsNotShown() {
		AppConfigManager.getInstance().maxCount = 1;
		ActivityController<TztInitActivity> init = Robolectric.buildActivity(TztInitActivity.class).setup();
		// The dialog message is queued first and the screen is destroyed before the looper runs
		// it, so it must be dropped.
		init.get().sendDialogMessage(1, 0, "", "网络连接失败");
		init.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // a window on a destroyed screen ends the app
	}

	@Test
	public void theDownloadedUpdateIsKeptInTheAppsOwnFolderForTheInstaller() throws Exception {
		byte[] apk = "PK kh 1.1.0".getBytes("UTF-8");
		// Port 0 lets the system pick a free port, which is read back for the download URL.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/kh.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
		http.start();
		try {
			AppConfigManager.getInstance().maxCount = 1;
			TztInitActivity init = Robolectric.buildActivity(TztInitActivity.class).setup().get();
			// run is called on the test thread, so the download and the install intent are
			// finished when it returns.
			new DownloadApkRunnable(init, "http://127.0.0.1:" + http.getAddress().getPort() + "/kh.apk").run();
			Intent install = shadowOf(init).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			File saved = new File(install.getData().getPath());
			// The update is expected to be saved directly in the app's external files folder, with
			// its bytes unchanged.
			assertEquals(init.getExternalFilesDir(null), saved.getParentFile());
			assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		} finally {
			// Stops the server even when an assert fails, so that its port and thread are
			// released.
			http.stop(0);
		}
	}

	/**
	 * Polls until the newest alert dialog is not null and differs from before. Pass null to wait
	 * for the first dialog, or pass the old dialog to wait for the next one.
	 */
	private static AlertDialog dialog(AlertDialog before) throws InterruptedException {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void assertOpened(TztInitActivity init) {
		Intent next = shadowOf(init).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("TztInitActivity", next.getStringExtra("fromintent"));
		assertTrue(init.isFinishing());
	}
}
