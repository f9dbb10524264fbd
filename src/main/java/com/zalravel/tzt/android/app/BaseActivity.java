/*
 * Each screen's onCreate sets AppConfigManager's context, takes its single instance for both
 * config fields, and starts the HTTP server only when none exists yet, so later screens share the
 * first one. The handler delivers two kinds of message on the main thread: MSG_DEFAULT goes to
 * dealDefaultHandle and MSG_DIALOG to startConfirmDialog. Senders drop their request once the
 * handler is null. The hooks (dealDefaultHandle, DealDialogAction, onInitTitle, ChangePage) do
 * nothing here and are meant to be overridden by the screens.
 */
package com.zalravel.tzt.android.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalravel.tzt.android.widget.title.TztTitleBarLayoutView;
import com.zalravel.tzt.android.widget.webview.TztWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

import unnamed.AppConfigManager;
import unnamed.HttpServer;
import unnamed.LinkThread;
import unnamed.Request;
import unnamed.ResUtil;
import unnamed.ViewActionListener;

/**
 * Base of the account-opening screens: starts the module's settings, link and local HTTP server once
 * per process, and carries the title, web view, messages, dialogs, photo and request helpers the screens
 * share. Messages and dialogs may be asked for from any thread; they are shown on the UI thread.
 */
public class BaseActivity extends Activity {

	/**
	 * getCurrNetState gives this for a connected Wi-Fi network and 0 for every other state.
	 */
	public static final int NETSTATE_WIFI = 1;
	private static final int MSG_DEFAULT = 0;
	private static final int MSG_DIALOG = 1;
	/**
	 * Static and shared by all screens; stays "" until an onCreate reads the versionName.
	 */
	private static String version = "";

	protected TztWebView webView;
	protected TztTitleBarLayoutView titleBar;
	protected AppConfigManager settingsManager;
	protected AppConfigManager appConfig;
	/** The video room (the number of the server's homeid). */
	protected int sessionKey;
	protected long timestamp;
	protected String cerKey;
	/** Delivers messages and dialogs on the UI thread; null once the screen is destroyed. */
	protected Handler handler;
	protected BaseActivity reqContext = this;
	protected ViewActionListener pTitleBarRightViewClickListener;

	/** What sendDefaultMessage hands to dealDefaultHandle. */
	public static class dialogstruct {
		public int type;
		public String content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfigManager.setContext(getApplicationContext());
		// Both fields refer to the same instance.
		appConfig = settingsManager = AppConfigManager.getInstance();
		if (appConfig.getHttpServer() == null) {
			appConfig.initHttpServer();
		}
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MSG_DEFAULT) {
					dealDefaultHandle(msg.arg1, (dialogstruct) msg.obj);
				} else if (handler != null) {
					String[] text = (String[]) msg.obj;
					startConfirmDialog(msg.arg1, msg.arg2, text[0], text[1]);
				}
			}
		};
	}

	@Override
	protected void onDestroy() {
		// Clearing the handler makes sendDefaultMessage and sendDialogMessage drop later requests.
		handler = null;
		super.onDestroy();
	}

	/** BACK is the screen's own: subclasses act on it in onKeyDown, and it does not finish the screen. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes BACK, so the Activity's default of finishing does not run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** The application's versionName. */
	public static String getVersion() {
		return version;
	}

	/** The LinkThread requests of this screen go over: the trade link. */
	public LinkThread getSender() {
		return appConfig.getJyConnection();
	}

	public int getCurrNetState(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Gives 1 only when a network is connected and it is Wi-Fi; no network and mobile data
		// both give 0.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI ? NETSTATE_WIFI : 0;
	}

	public void SetTitle(String title) {
		// The title's parameter object is changed, then handed back to the title bar so the new
		// text is applied.
		titleBar.getTitleViewParam().setText(title);
		titleBar.setTitleViewParam(titleBar.getTitleViewParam());
	}

	public void onInitTitle(LinearLayout layout) {
	}

	/** Hands type and content to dealDefaultHandle on the UI thread. */
	protected void sendDefaultMessage(String content, int type) {
		// A local copy keeps the null check and the send on the same reference even if onDestroy
		// clears the field in between.
		Handler h = handler;
		if (h != null) {
			dialogstruct message = new dialogstruct();
			message.type = type;
			message.content = content;
			h.sendMessage(h.obtainMessage(MSG_DEFAULT, 0, 0, message));
		}
	}

	public void dealDefaultHandle(int arg, dialogstruct message) {
	}

	/** Shows startConfirmDialog on the UI thread. */
	protected void sendDialogMessage(int type, int flag, String title, String message) {
		Handler h = handler;
		if (h != null) {
			// type travels in arg1 and flag in arg2; the strings travel as {title, message}.
			h.sendMessage(h.obtainMessage(MSG_DIALOG, type, flag, new String[] { title, message }));
		}
	}

	/** A message with one button, which hands the type on to DealDialogAction. */
	public void startConfirmDialog(final int dialogType, int dialogFlag, String title, String message) {
		// A null or empty title is shown as "温馨提示".
		new AlertDialog.Builder(this).setTitle(title == null || title.length() == 0 ? "温馨提示" : title).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// -1 tells DealDialogAction that the OK button of a plain message was
						// pressed.
						DealDialogAction(dialogType, -1);
					}
				}).show();
	}

	/** A dialog's answer: buttonId 0 or 1 for the photo choice, -1 for a message's OK. */
	public void DealDialogAction(int actionId, int buttonId) {
	}

	/**
	 * Leaves the account opening: a screen started for a result tells its caller so (onCancelActivity),
	 * otherwise the guide count is saved and the app ends, unless tztNokillProcess keeps the process.
	 */
	public void onCancelActivity() {
		if (getCallingActivity() != null) {
			// The caller gets RESULT_OK with onCancelActivity set to true, and the process stays
			// alive.
			setResult(RESULT_OK, new Intent().putExtra("onCancelActivity", true));
			finish();
			return;
		}
		// The guide count is saved and the screen finished; the process is then killed when
		// appConfig.killProcess is false.
		appConfig.saveMaxCount();
		finish();
		if (!appConfig.killProcess) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	public void ChangePage() {
	}

	/** The preference key of a certificate's value (name) for a certificate type. */
	public String formatCERName(String name, String pin) {
		// For example, name "CERT" and pin "2" give "CERT_2".
		return name + "_" + pin;
	}

	public String getPhotoFilePath() {
		// The same file in the external cache is reused, so each new photo overwrites the last
		// one.
		return new File(getExternalCacheDir(), "photo.jpeg").getPath();
	}

	/** Asks the camera for a photo into getPhotoFilePath() (request 100, or 101 for action 3) and returns that path. */
	protected String onCamera(int actionId, String path) {
		// The path argument is replaced by getPhotoFilePath(), and that path is what the caller
		// gets back.
		path = getPhotoFilePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		// Action 3 uses request 101 and every other action uses 100, so a screen's result handling
		// can tell them apart; the gallery uses 103.
		startActivityForResult(intent, actionId == 3 ? 101 : 100);
		return path;
	}

	/** Asks for a picture from the gallery (request 103). */
	protected void onSelPic() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 103);
	}

	/** The choice between camera (0) and gallery (1), handed to DealDialogAction. */
	public void onPopSelPicOrCamera(LinearLayout anchor, final int actionId) {
		new AlertDialog.Builder(this).setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// which is 0 for the camera entry and 1 for the gallery entry.
				DealDialogAction(actionId, which);
			}
		}).show();
	}

	protected Bitmap castToBitmap(String path, int requestCode) {
		// BitmapFactory gives null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(path);
	}

	protected Bitmap castToSelectBitmap(Uri uri, int requestCode) throws IOException {
		InputStream in = getContentResolver().openInputStream(uri);
		// The stream is closed even when decoding throws.
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	/** Writes the photo as JPEG where FileUtil.readBytes finds it: the path, or the name in the files folder. */
	protected void saveFile(Bitmap bitmap, String name) throws IOException {
		File file = new File(name);
		// A relative name such as "front.jpg" is written to <files dir>/front.jpg.
		if (!file.isAbsolute()) {
			file = new File(getFilesDir(), name);
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			// JPEG at quality 90; a failure to open or write the file is thrown to the caller.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
	}

	/** The last known position, as the pages' GPS x (longitude) and y (latitude). */
	protected void onStartGPS() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Only enabled providers are asked, and the first one with a last fix wins; with no fix,
		// both fields keep their old values.
		for (String provider : manager.getProviders(true)) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null) {
				AppConfigManager.hostUrl = String.valueOf(location.getLongitude());
				AppConfigManager.hostAddress = String.valueOf(location.getLatitude());
				return;
			}
		}
	}

	/** On the first start, checks the local page files against the server's (action 3010). */
	protected void ReloadPageWithFirstAjax(boolean first) {
		if (first) {
			// When first is false, nothing is sent.
			appConfig.getHttpServer().sendCrcMap();
		}
	}

	/** The value of a query parameter of the URL, null when it has none. */
	public String getValueByUrl(String url, String key) {
		// A null URL or one without '?' gives null; for "...?x=1&y=2", the part after the first
		// '?' goes to parseGrid with "&" as separator and key y is read from the resulting map.
		if (url == null || url.indexOf('?') < 0) {
			return null;
		}
		Map<String, String> params = new HashMap<String, String>();
		ResUtil.parseGrid(url.substring(url.indexOf('?') + 1), null, params, "&", false);
		return params.get(key);
	}

	public long calculateCrc32(byte[] data) {
		// A CRC-32 of the whole array as a value from 0 to 2^32-1; an empty array gives 0.
		CRC32 crc = new CRC32();
		crc.update(data);
		return crc.getValue();
	}

	/** Adds the common fields (mobile code and type, source, station, token) the local server adds to pages' requests. */
	public void setReqCommData(Request request) {
		// fillParams may replace link and MobileCode, so the request's own link is restored
		// afterwards and a non-empty MobileCode set by the caller takes precedence over the filled
		// one.
		LinkThread link = request.link;
		String mobileCode = request.getParam("MobileCode");
		appConfig.getHttpServer().getListener().fillParams(request);
		request.link = link;
		if (mobileCode != null && mobileCode.length() > 0) {
			request.putParam("MobileCode", mobileCode);
		}
	}

	protected void showToast(final String text, final int duration) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(BaseActivity.this, text, duration).show();
			}
		});
	}
}
