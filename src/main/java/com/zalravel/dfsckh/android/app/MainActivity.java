/*
 * Hosts the account-opening web flow: a title bar and a web view built in onCreate, with listener
 * and task objects from the constructor that each receive this activity and read or change its
 * state through the static accessors. The web view starts at the "tztiniturlhtsc" system setting,
 * and onCancelActivity compares the current page against that same URL to decide between going
 * back, exiting or asking the user. Photos from the camera or album arrive in onActivityResult,
 * are saved to imagePath, and then pendingUrl is reloaded. Signing looks up a keystore password in
 * a private preferences file under a name built by formatCERName.
 */
package com.zalravel.dfsckh.android.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.infosec.mobile.android.InfosecAndroidSecurity;

import com.zalravel.tzt.android.app.BaseActivity;
import com.zalravel.tzt.android.widget.title.TztTitleBarLayoutView;
import com.zalravel.tzt.android.widget.webview.TztWebView;
import com.zalravel.tzt.android.widget.webview.TztWebViewAudioListener;
import com.zalravel.tzt.android.widget.webview.TztWebViewCERRequestListener;
import com.zalravel.tzt.android.widget.webview.TztWebViewClientUrlDealListener;
import com.zalravel.tzt.android.widget.webview.TztWebViewProgressListener;
import com.zalravel.tzt.android.widget.webview.TztWebViewRequestListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MainUrlListener;
import unnamed.TitleBarView;
import unnamed.ConfirmDialogListener;
import unnamed.CancelDialogListener;
import unnamed.ProgressListener;
import unnamed.SignatureListener;
import unnamed.MediaListener;
import unnamed.CertRequestListener;
import unnamed.NavActionListener;
import unnamed.BackOnlyNavListener;
import unnamed.ReloadWebTask;
import unnamed.ReloadUrlTask;
import unnamed.AppConfigManager;
import unnamed.ResUtil;
import unnamed.ViewClickListener;
import unnamed.ViewActionListener;
import unnamed.HttpServer;

/**
 * Fields such as titleBar, webView, timestamp, cerKey and settingsManager are not declared here,
 * so they come from BaseActivity; the static accessors below expose them and this class's private
 * fields to the helper listeners.
 */
public class MainActivity extends BaseActivity { // 直接从原生进入web开户
	public  LinearLayout mainLayout;
	private ViewClickListener titleLeftClickListener;;
	private ViewActionListener titleRightClickListener;;
	private TztWebViewClientUrlDealListener urlDealListener;
	private TztWebViewProgressListener progressListener;
	private TztWebViewRequestListener requestListener;
	private TztWebViewAudioListener audioListener;
	public TztWebViewCERRequestListener cerRequestListener;
	private Runnable initTask;
	private  Runnable loadUrlTask;
	private String imagePath;// 上传照片文件的路径
	/**
	 * -1 means no camera or album request is pending; helpers set and read it through
	 * setPendingRequestCode and getPendingRequestCode.
	 */
	private int pendingRequestCode = -1; // 缓存拍照程序返回码
	private String photoPath; // 从摄像头拍照，保存到文件中返回

	/**
	 * URL reloaded after a picked or captured photo has been saved, or loaded by loadUrlTask when
	 * request 102 returns a different page.
	 */
	public String pendingUrl;
	// 电子证书相关信息
	private int certIndex=0;
	private String certDn="";
	/**
	 * Creation time in milliseconds as a decimal string, fixed for the life of this instance.
	 */
	private  String sessionId=System.currentTimeMillis()+"";
	/**
	 * Base name that formatCERName extends to form the preference key holding the keystore
	 * password.
	 */
	private final String keyStorePwdKey = "KeyStorePwd";
	private final String defaultPassword = "123456";
	private String pageTag;
	private InfosecAndroidSecurity security;
	/**
	 * Holds the "fromintent" extra; when it is non-empty, onCreate skips the first-launch reload,
	 * and backing out from the start page calls the base onCancelActivity instead of finishing.
	 */
	String fromIntent="";


	/**
	 * Lets helper classes raise a dialog message on the given activity without holding a reference
	 * to its protected methods.
	 */
	public static void forwardAction(MainActivity activity, int type, int id, String value,
			String tag) {
		activity.sendDialogMessage(type, id, value, tag);

	}

	/**
	 * The listeners must exist before onCreate runs, because onInitTitle and initWebView attach
	 * them to the views they build.
	 */
	public MainActivity() {
		this.urlDealListener = new MainUrlListener(this);
		this.progressListener = new ProgressListener(this);
		this.requestListener = new SignatureListener(this);
		this.audioListener = new MediaListener(this);
		this.cerRequestListener = new CertRequestListener(this);
		this.titleLeftClickListener = new NavActionListener(this);
		this.titleRightClickListener = new BackOnlyNavListener(this);
		this.initTask = new ReloadWebTask(this);
		this.loadUrlTask = new ReloadUrlTask(this);
	}

	public static TztTitleBarLayoutView getTitleBarLayout( MainActivity
			activity) {
		return activity.titleBar;
	}

	public static void setLastTime( MainActivity activity, long lastTime) {
		activity.timestamp = lastTime;
	}

	public static TztWebView getWebView( MainActivity activity) {
		return activity.webView;
	}

	public static void setCurrentUrl( MainActivity activity, String currentUrl) {
		// Writes the inherited cerKey field, so "current URL" here and cerKey elsewhere refer to
		// the same value.
		activity.cerKey = currentUrl;
	}

	public static long getLastTime(MainActivity activity) {
		return activity.timestamp;
	}

	public static AppConfigManager getSettingsManager(
			MainActivity activity) {
		return activity.settingsManager;
	}

	public static void setImagePath( MainActivity activity, String imagePath) {
		activity.imagePath = imagePath;
	}

	public static String getImagePath( MainActivity activity) {
		return activity.imagePath;
	}

	public static InfosecAndroidSecurity getSecurity( MainActivity
			activity) {
		return activity.security;
	}

	public static void setPageTag( MainActivity activity, String pageTag) {
		activity.pageTag = pageTag;
	}

	public static String getPageTag( MainActivity activity) {
		return activity.pageTag;
	}

	public static String getSessionId( MainActivity activity) {
		return activity.sessionId;
	}

	public static void setPendingRequestCode(MainActivity
			activity, int pendingRequestCode) {
		activity.pendingRequestCode = pendingRequestCode;
	}

	public static int getPendingRequestCode(MainActivity
			activity) {
		return activity.pendingRequestCode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(ResUtil.getLayoutId(this, "tztmain_htsc"));

		// A null titleBar means the views have not been built yet, so this whole block runs at
		// most once per instance; the title bar is added to mainLayout before the web view.
		if (titleBar ==null){
			fromIntent=this.getIntent().getStringExtra("fromintent");
			security = new InfosecAndroidSecurity(MainActivity.this);
			this.mainLayout = (LinearLayout) findViewById(ResUtil.getIdId(this, "tztmainview"));
			this.onInitTitle(mainLayout);
			this.initWebView(mainLayout);
			onStartGPS(); // 同步定位信息

			// Only a direct launch, with no "fromintent" extra, triggers the first-launch reload.
			if (fromIntent==null || fromIntent.length()<=0 ){
				ReloadPageWithFirstAjax(true);  // android主程序第一次启动时启动
			}

		}
		Log.i("1","-----onCreate----");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i("1","-----onConfigurationChanged----");
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			}else {
				int curOrientation=this.getResources().getConfiguration().orientation;
				if ( curOrientation==Configuration.ORIENTATION_LANDSCAPE){
				}
			}
	}



	@Override
	public void DealDialogAction(int actionId, int buttonId) {
		// buttonId :0-拍照，1-从相册选择

		if (actionId == 1 || actionId == 3) {
			if (buttonId == 0) {
				photoPath = this.onCamera(actionId,photoPath);
			} else if (buttonId == 1) {
				this.onSelPic();
			}
		}

	}

//-------------------------------构件初始化--------------------------------------------------
	private void initWebView(LinearLayout mainLay) {
		// A weight of 1 with WRAP_CONTENT height lets the web view take up the space the title bar
		// leaves. Listeners and the server are set before loadUrl, so the first page load already
		// reports to them.
		this.webView = new TztWebView(mainLay.getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		webView.setLayoutParams(params);
		this.webView.setTztWebViewClientUrlDealListener(this.urlDealListener);
		this.webView.setTztWebViewProgressListener(this.progressListener);
		this.webView.setTztWebViewRequestListener(this.requestListener);
		this.webView.setTztWebViewAudioListener(this.audioListener);
		webView.setTztWebViewCERRequestListener(this.cerRequestListener);

		this.webView.setWebServer(this.settingsManager.getHttpServer());

			this.webView.loadUrl(this.settingsManager.getSystemSetting("tztiniturlhtsc", 1));

		this.webView.setBackgroundColor(0xFF383838);
		mainLay.addView(webView);

	}
	@Override
	public void onInitTitle(LinearLayout mainLay) {
		this.titleBar = new TitleBarView(this,
				mainLay.getContext());
		this.titleBar.setLeftViewType(11);
		this.titleBar.show();
		this.titleBar.setTztTitleBarLeftViewClickListener(this.titleLeftClickListener);
		this.titleBar.setTztTitleBarRightViewClickListener(this.titleRightClickListener);

		// The title bar is 50 dp tall; at density 2.0 that is (int)(2.0 * 50) = 100 pixels.
		float density =  this.getApplicationContext().getResources().getDisplayMetrics().density;

		LinearLayout.LayoutParams titlePara = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (density * 50f));
		this.titleBar.setLayoutParams(titlePara);
		String title =  ResUtil.getString(mainLay.getContext(), "tztapp_name");
		this.SetTitle(title);
		mainLay.addView(titleBar);
	}

//-------------------------------构件调用--------------------------------------------------
	@Override
	protected void onResume() {
		super.onResume();
	}

	public static TztWebViewRequestListener getRequestListener(
			 MainActivity activity) {
		return activity.requestListener;
	}

	/**
	 * Builds the DN once and caches it in certDn, so later calls return the first DN whatever id
	 * they pass; e.g. id "123" gives "CN=C@1@123,OU=Customers01,O=CSDCCA,C=CN".
	 */
	public String buildCertDn(String id) {
		String strDn = certDn;
		if (strDn == null || strDn.length() <= 0) {
			strDn = "CN=C@1@" + id + ",OU=Customers01,O=CSDCCA,C=CN";
			certDn = strDn;
		}
		return strDn;
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		// The super call is skipped for Back, so the default finish does not run and
		// onCancelActivity alone decides what happens.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			this.onCancelActivity();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCancelActivity() {
		try {
			// Pages outside the local server's base URL step back through history and refresh the
			// title. Any exception, such as a missing URL, falls through to the start-page
			// handling below.
			String urlnow = this.webView.getCurWebView().getUrl().toLowerCase();

			if (!urlnow.startsWith(this.settingsManager.getHttpServer().getBaseUrl()) && this.webView.canGoBack()) {
				this.webView.goBack();

				String vstrTemp = this.webView.getTitle();
				this.SetTitle(vstrTemp);
				return;
			}
		} catch (Exception e) {

		}

		String systempageurl = this.settingsManager.getSystemSetting("tztiniturlhtsc", 1);
		if (systempageurl.startsWith("http://127.0.0.1:8888"))	{
			systempageurl = HttpServer.getBaseUrl() + systempageurl.substring("http://127.0.0.1:8888".length(), systempageurl.length());

		}
		String hturl = this.webView.getCurWebView().getUrl();

		// On the start page Back leaves this screen. On any other page it asks for confirmation,
		// and ConfirmDialogListener gets the start URL to return to.
		if (systempageurl.equals(hturl))	{
			if (fromIntent != null && fromIntent.length() > 0) {
				super.onCancelActivity();
			} else {
				this.settingsManager.saveMaxCount();
				this.finish();
			}
		} else {
			new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("确定要返回到开户首页吗?")
					.setPositiveButton("确定", new ConfirmDialogListener(
							this, systempageurl)).setNegativeButton("取消",
					new CancelDialogListener(this)).show();
		}
		return;
	}

	/**
	 * 上报当前网络类型，一般只上报一次
	 *
	 * @throws org.json.JSONException
	 */
	public void reportNetworkType() throws JSONException {
		// wifi or 3g
		String typestr = "";
		// Wifi wins when both networks are connected. The type is sent only while the local
		// "SURFMETHOD" entry is missing or empty, and non-JSON from fetchLocal throws
		// JSONException.
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State gprs = mobileInfo != null ? mobileInfo.getState() : null;
		NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
		if (wifi == NetworkInfo.State.CONNECTED) {
			typestr = "wifi";
		} else if (gprs == NetworkInfo.State.CONNECTED) {
			typestr = "3g";
		} else {
			typestr = "unknown";
		}
		if (this.settingsManager.getHttpServer() != null) {
			String currComm = this.settingsManager.getHttpServer().fetchLocal("SURFMETHOD");
			JSONObject temObj = new JSONObject(currComm);
			if ( !temObj.has("SURFMETHOD") || temObj.get("SURFMETHOD").toString() == null  || temObj.get("SURFMETHOD").toString().length() <= 0){
				Map<String,String> track=new HashMap<String, String>();
				track.put("SURFMETHOD", typestr);
				this.settingsManager.getHttpServer().request(track);
			}
		}
	}
	@SuppressLint("SimpleDateFormat")
	@Override
	public String getPhotoFilePath() {
		// The file name is the current time to the second, so two calls within one second return
		// the same path; mkdir creates only the last directory level.
		String headImgPath = Environment.getExternalStorageDirectory() + "/zztztkh";

		File destDir = new File(headImgPath);
		if (destDir.exists()) {
			destDir.delete();
		}
		if (!destDir.exists()) {
			destDir.mkdir();
		}
		Date            currentTime     =   new Date();
		SimpleDateFormat formatter       =   new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
		String TimeStringValue           =  formatter.format(currentTime);
		return headImgPath + "/" + TimeStringValue + ".jpeg";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("1", "-----onActivityResult-----");
		// Only RESULT_OK results are handled: 100 and 101 come from the camera, 102 from another
		// screen, and 103 from the album.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100 || requestCode == 101) {// 拍照
				Bitmap photo = null;
				// Prefers the file at photoPath, then a "data" bitmap extra (used only while
				// external storage is mounted), then the path of the returned URI.
				if (this.photoPath != null && this.photoPath.length() > 0) {
					photo = this.castToBitmap(this.photoPath,requestCode);
				} else if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						Object obj = extras.get("data");
						if (obj != null
								&& Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							photo = (Bitmap) obj;
						}
					} else {
						if (data.getData() != null) {
							String path = data.getData().getPath();
							if (path != null) {
								photo = this.castToBitmap(path,requestCode);
							}
						}
					}
				}
				// The bitmap is recycled only after saveFile succeeds, and pendingUrl is reloaded
				// so the page can pick up the new image; an IOException only logs.
				if (photo != null) {
					try {
						this.saveFile(photo, imagePath);
						photo.recycle();
						webView.loadUrl(pendingUrl);
					} catch (IOException e) {
						Log.e("saveFile", e.getMessage());
					}
				}
			} else if (requestCode == 102) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						boolean isFlag = bundle.getBoolean("onCancelActivity");
						// A true flag saves the count, finishes, and then ends the whole process
						// rather than just this activity.
						if (isFlag) {
							this.settingsManager.saveMaxCount();
							this.finish();
							android.os.Process.killProcess(android.os.Process.myPid());
						} else {
							String currentUrl = bundle.getString("url");
							if (currentUrl != null) {
								// Loads only a non-empty URL that differs from the current WebView
								// tag, on the UI thread through loadUrlTask.
								if (currentUrl.length() > 0 && !currentUrl.equals(webView.getCurrWebTag())) {
									//跳到指定的webview
									this.pendingUrl = currentUrl;
									this.runOnUiThread(this.loadUrlTask);
								}
							}
						}
					}
				}
			} else if (requestCode == 103) {
				Uri uri = data.getData();
				Log.e("uri", uri.toString());
				Bitmap bm = null;
				try {
					// Decoding or saving failures are caught and logged, so a bad pick leaves the
					// page unchanged.
					bm = castToSelectBitmap(uri, requestCode);
					if (bm != null) {
						try {
							this.saveFile(bm,imagePath);
							bm.recycle();
							webView.loadUrl(pendingUrl);
						} catch (IOException e) {
							Log.e("saveFile", e.getMessage());
							Toast.makeText(this, "保存图片失败", Toast.LENGTH_LONG).show();
						}
					}
				} catch (Exception e) {
					Log.e("Exception", e.getMessage(),e);
				}
			}
		}
	}


	public void savePref(String key, String value) {
		// Both savePref and getPref use the private file "<package>.pwd"; commit writes
		// synchronously, and getPref returns "" for a missing key.
		String pkgName = this.getPackageName();
		SharedPreferences prefs = this.getSharedPreferences(pkgName + ".pwd",Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(key,value);
		edit.commit();
	}

	public String getPref(String key){
		String pkgName = this.getPackageName();
		SharedPreferences prefs = this.getSharedPreferences(pkgName + ".pwd",Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}

	/**
	 * 签名
	 */
	public String signData(String plainTxt, String pin) {
		// Returns null for empty text, for any exception, or when the last error number is not
		// "00000000"; otherwise returns the trimmed detached signature made with the stored
		// password for this pin.
		String encableCer = null;
		if (plainTxt != null && plainTxt.length() > 0) {
			String storePwd = this.getPref(this.formatCERName(keyStorePwdKey, pin));
			try {
				byte[] original = plainTxt.getBytes("utf-8");
				final String signature = security.DetachedSign(original,
						storePwd);
				if (security.getLastErrnum.equals("00000000")) {
					encableCer = signature.trim();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return encableCer;
	}

	@Override
	public String formatCERName(String name, String pin) {
		// Appends the certificate index to the base name; with certIndex 0, a base name "X"
		// becomes "X_0".
		String certName = super.formatCERName(name, pin);
		certName += "_" + this.certIndex;
		return certName;
	}


	//-------------------------------开户特有--------------------------------------------------

	public static Runnable getInitTask( MainActivity activity) {
		// Helpers post these Runnables; loadUrlTask runs on the UI thread after pendingUrl has
		// been set.
		return activity.initTask;
	}

	public static Runnable getLoadUrlTask( MainActivity activity) {
		return activity.loadUrlTask;
	}

}
