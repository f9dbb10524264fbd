/*
 * Starts the module's HTTP server once per process, hands it a web view and opens the stub link
 * server on the ini's tztJyPort, then checks two local endpoints over loopback. reqxml answers
 * with the request's fields, filled placeholders and module settings, all under upper-cased keys.
 * reqlocal answers each empty parameter with the module's own value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zalravel.tzt.android.widget.webview.TztWebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.link.LinkServer;

/**
 * The module's own server as the account-opening activities start it (AppConfigManager.setContext,
 * then initHttpServer once), over real loopback HTTP, with its link going where the module's ini
 * setting points: the stub business server, listening there.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpServerTest {

	private AppConfigManager config;
	private String base;

	@Before
	public void startTheModuleServer() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		AppConfigManager.setContext(context);
		config = AppConfigManager.getInstance();
		// The server stays on the AppConfigManager singleton, so a later test in the same process
		// reuses it instead of calling initHttpServer again.
		if (config.getHttpServer() == null)
			config.initHttpServer();
		config.getHttpServer().setWebView(new TztWebView(context));
		LinkServer.shared(Integer.parseInt(config.getSystemSetting("tztJyPort", 0)));
		base = HttpServer.getBaseUrl();
	}

	@Test
	public void reqxmlCarriesTheModuleFieldsAndFilledPlaceholders() throws Exception {
		// Account=($MobileCode) is a placeholder: both ACCOUNT and MOBILECODE are expected to
		// equal mobile_tel, 13912345678.
		JSONObject answer = new JSONObject(get("/reqxml?action=46001&mobile_tel=13912345678&Account=($MobileCode)"));

		assertEquals("46001", answer.getString("ACTION"));
		assertEquals("13912345678", answer.getString("ACCOUNT"));
		assertEquals("13912345678", answer.getString("MOBILECODE"));
		assertEquals(config.getSystemSetting("tztcfrom", 0), answer.getString("CFROM"));
		assertEquals(config.getSystemSetting("mobiletype", 0), answer.getString("MOBILETYPE"));
		assertEquals(AppConfigManager.hardNo.getHardNo(), answer.getString("OP_STATION"));
	}

	@Test
	public void reqlocalGivesTheModuleValues() throws Exception {
		// Each parameter is sent empty and comes back filled, under an upper-cased key.
		JSONObject local = new JSONObject(get("/reqlocal?upversion=&tztskintype="));

		assertEquals(config.upVersion, local.getString("UPVERSION"));
		assertEquals(0, local.getInt("TZTSKINTYPE"));
	}

	/**
	 * Unlike ModuleRun.get, this reads the body as it comes, without unzipping gzip.
	 */
	private String get(String path) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		c.setReadTimeout(40000);
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}
}
