package com.zalravel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.zalravel.tzt.android.widget.webview.TztWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import org.robolectric.RuntimeEnvironment;

import stubs.link.LinkServer;
import unnamed.AppConfigManager;

/**
 * What the module's tests share: the stub business server on the module's ini port, waiting for the
 * link's and timers' answers while the main looper runs, a page's link as the web view hands it on,
 * and a page's HTTP request to the local server.
 */
public final class ModuleRun {

	public static LinkServer stub() throws IOException {
		// The context must be set before getInstance reads the ini settings.
		AppConfigManager.setContext(RuntimeEnvironment.getApplication());
		// The same stub is shared by all tests on the ini's port. parseInt fails if the setting is
		// not a number.
		return LinkServer.shared(Integer.parseInt(AppConfigManager.getInstance().getSystemSetting("tztJyPort", 0)));
	}

	/** Runs the main looper until the condition holds (answers come from the link and timer threads). */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// Answers get 20 s in all before the test fails.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Each turn runs what the link and timer threads posted to the main looper, then
			// checks. The sleep lets those threads go on.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			Thread.sleep(20);
		}
	}

	/** The page follows a link: its web view client hands it to TztWebView. */
	public static void click(TztWebView web, String url) {
		WebView page = web.getCurWebView();
		// This calls the client as the web view would for a link, then idles so the posted work
		// runs.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The URL the current page of the web view has loaded. */
	public static String url(TztWebView web) {
		return web.getCurWebView().getUrl();
	}

	/** The page's request to the local server: the body, unzipped when it comes gzipped. */
	public static String get(String url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// The 40 s read timeout is longer than await's 20 s limit.
		c.setReadTimeout(40000);
		InputStream in = c.getInputStream();
		// Only gzip is unzipped; any other body is read as it comes.
		if ("gzip".equals(c.getContentEncoding()))
			in = new GZIPInputStream(in);
		return new String(in.readAllBytes(), "UTF-8");
	}
}
