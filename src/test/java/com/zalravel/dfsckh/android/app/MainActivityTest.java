package com.zalravel.dfsckh.android.app;

import static com.zalravel.ModuleRun.await;
import static com.zalravel.ModuleRun.click;
import static com.zalravel.ModuleRun.get;
import static com.zalravel.ModuleRun.url;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalravel.ModuleRun;
import com.zalravel.tzt.android.app.Activity10061;
import com.zalravel.tzt.android.widget.webview.TztWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import stubs.link.LinkServer;
import unnamed.HttpServer;
import unnamed.ResUtil;

/**
 * The web account opening as the splash opens it: its pages come from the local server, and each
 * page command comes in as the page's link (http://action:N) or request to the local server, with the
 * stub business server behind the link.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The stub whose pages map gives the local server its content, by path.
	 */
	private LinkServer stub;
	private MainActivity main;
	private TztWebView web;

	@Before
	public void openTheAccountOpening() throws Exception {
		stub = ModuleRun.stub();
		stub.pages.put("/kh/index.htm", "<html><title>开户首页</title></html>".getBytes("UTF-8"));
		// The fromintent extra marks the start as coming from the splash screen.
		main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("fromintent", "TztInitActivity")).setup().get();
		web = MainActivity.getWebView(main);
	}

	@Test
	public void theInitPageComesFromTheLocalServer() throws Exception {
		assertEquals(HttpServer.getBaseUrl() + "/kh/index.htm", url(web));
		assertEquals("<html><title>开户首页</title></html>", get(url(web)));
		assertEquals("网上开户", ((TextView) MainActivity.getTitleBarLayout(main).getChildAt(1)).getText().toString());
		// The local server keeps a reference to the same web view that the activity shows.
		assertEquals(web, MainActivity.getSettingsManager(main).getHttpServer().webView);
	}

	@Test
	public void enteredFromTheMainAppItChecksThePagePackageAndStalePagesComeAgain() throws Exception {
		String news = HttpServer.getBaseUrl() + "/kh/news.htm";
		stub.pages.put("/kh/news.htm", "第一期".getBytes("UTF-8"));
		// The first fetch leaves a kept copy of the page, so the changed content below is not
		// served yet.
		assertEquals("第一期", get(news));
		stub.pages.put("/kh/news.htm", "第二期".getBytes("UTF-8"));

		// A second MainActivity without the fromintent extra stands for entry from the main app.
		Robolectric.buildActivity(MainActivity.class).setup();
		File kept = new File(MainActivity.getSettingsManager(main).getHttpServer().getRootPath(), "kh/news.htm.d");
		// Waits until the kept copy, news.htm.d, is removed, after which the next fetch returns
		// the new content.
		await(() -> !kept.exists());
		assertEquals("第二期", get(news));
	}

	@Test
	public void aPhotoFromTheCameraOrTheGalleryIsSavedAndThePageReloadedWithIt() throws Exception {
		click(web, "http://action:10051?url=%2Fkh%2Fphoto.htm%3Fside%3D1&val=front.jpg");
		// Item 0 of the choice list is the camera and item 1 is the gallery.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Writes the photo to the file the camera intent asked for, as a camera app would before
		// returning.
		writePhoto(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// The decoded url argument, /kh/photo.htm?side=1, is reloaded with val=front.jpg appended.
		assertEquals(HttpServer.getBaseUrl() + "/kh/photo.htm?side=1&val=front.jpg", url(web));
		byte[] front = Files.readAllBytes(new File(main.getFilesDir(), "front.jpg").toPath());
		// the page then uploads it
		JSONObject upload = new JSONObject(get(HttpServer.getBaseUrl() + "/reqxml?action=46010&tztfiledata=photo%7Cfront.jpg"));
		assertArrayEquals(front, Base64.getMimeDecoder().decode(upload.getString("PHOTO")));
		assertEquals(front.length, upload.getInt("VOLUME"));

		click(web, "http://action:10051?url=%2Fkh%2Fphoto.htm%3Fside%3D2&val=back.jpg");
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		File picked = new File(main.getCacheDir(), "picked.jpg");
		writePhoto(picked.getPath());
		// The gallery returns the picked file's URI as the result data. The picked file is copied
		// under the val name into the files dir.
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals(HttpServer.getBaseUrl() + "/kh/photo.htm?side=2&val=back.jpg", url(web));
		assertTrue(new File(main.getFilesDir(), "back.jpg").length() > 0);
	}

	@Test
	public void aCertificateIsIssuedImportedAndThenSignsForThePages() throws Exception {
		click(web, "http://action:10053?CardId=110101199001011234&fullName=%E5%BC%A0%E4%B8%89&MobileNo=13912345678"
				+ "&urltrue=%2Fkh%2Fcert_ok.htm&urlfalse=%2Fkh%2Fcert_fail.htm");
		await(() -> url(web).endsWith("/kh/cert_ok.htm"));
		// The stored certificate DN for type 0 is expected to include the card id.
		assertTrue(main.getPref(main.formatCERName("cert_dn", "0")).contains("110101199001011234"));

		JSONObject signed = new JSONObject(get(HttpServer.getBaseUrl() + "/reqsignature?tztcerttype=0&plain=hello"));
		assertTrue(signed.getString("PLAIN").length() > 0); // signed with the imported certificate
	}

	@Test
	public void withoutAnIdTheCertificateFailsToItsPage() throws Exception {
		click(web, "http://action:10053?urltrue=%2Fkh%2Fcert_ok.htm&urlfalse=%2Fkh%2Fcert_fail.htm");
		// Waits for both the failure page and its alert, since either can come first.
		await(() -> url(web).endsWith("/kh/cert_fail.htm") && ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("身份证号不能为空！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void anExtraPageOpensOnItsOwnScreenAndBackClosesIt() {
		click(web, "http://action:10061?url=%2Fkh%2Fagreement.htm");
		Intent extra = shadowOf(main).getNextStartedActivity();
		assertEquals(Activity10061.class.getName(), extra.getComponent().getClassName());
		Activity10061 page = Robolectric.buildActivity(Activity10061.class, extra).setup().get();
		// The page's web view is expected as child 1 of the tztinfoview layout.
		ViewGroup layout = (ViewGroup) page.findViewById(ResUtil.getIdId(page, "tztinfoview"));
		assertEquals(HttpServer.getBaseUrl() + "/kh/agreement.htm", url((TztWebView) layout.getChildAt(1)));
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}

	@Test
	public void aVideoLinkOpensThePlayerAndThePageStays() {
		String page = url(web);
		click(web, "http://tztvideo:http://127.0.0.1/kh/intro.mp4");
		Intent player = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, player.getAction());
		// The tztvideo: prefix is removed, and the rest of the link becomes the player's data URI.
		assertEquals("http://127.0.0.1/kh/intro.mp4", player.getDataString());
		assertEquals(page, url(web));
	}

	@Test
	public void backGoesToTheInitPageAndFromThereLeaves() {
		click(web, "http://action:10062?url=%2Fkh%2Fstep2.htm");
		// Action 10062 loads the decoded url in the same web view instead of a new screen.
		assertEquals(HttpServer.getBaseUrl() + "/kh/step2.htm", url(web));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要返回到开户首页吗?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(HttpServer.getBaseUrl() + "/kh/index.htm", url(web));

		// On the init page, back asks nothing: the activity finishes and the process is killed.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void onATabletWithoutMobileDataThePageLoadReportsWifi() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile data is removed and Wi-Fi is connected, so the page load must report the
		// connection as wifi.
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		click(web, HttpServer.getBaseUrl() + "/kh/step2.htm");
		assertEquals("wifi", new JSONObject(MainActivity.getSettingsManager(main).getHttpServer().fetchLocal("SURFMETHOD")).getString("SURFMETHOD"));
	}

	private static void writePhoto(String path) throws Exception {
		// A 64×48 image saved as JPEG at quality 90 gives a small, valid photo file.
		Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(path)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}
}
