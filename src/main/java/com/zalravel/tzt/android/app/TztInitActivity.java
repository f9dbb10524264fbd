/*
 * Runs the startup screen: it picks a splash delay from the network type, schedules the view flow,
 * optionally sends a version check, adds a web view and starts a background copy of bundled
 * assets. ChangePage ends the splash by opening MainActivity and finishing this activity.
 * downloadApk streams an update package into a temp file under externalDir and hands it to the
 * system installer. The asset copy mirrors the "files" asset tree into internal storage and logs
 * each file's CRC to CrcMap.dat.
 */
package com.zalravel.tzt.android.app;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalravel.dfsckh.android.app.MainActivity;
import com.zalravel.tzt.android.widget.viewflow.ViewFlow;
import com.zalravel.tzt.android.widget.webview.TztWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.AppConfigManager;
import unnamed.ConfirmDialog;
import unnamed.FileUtil;
import unnamed.LinkThread;
import unnamed.Request;
import unnamed.ResUtil;

public class TztInitActivity extends BaseActivity {

	// 加载图片显示的时间
	private int flowDelay = 3000;
	// 获取更新标志
	String updateSign = "";
	// 获取错误信息
	String errorMessage = "";	
	// 获取更新地址
	String updateAddr = null;
	boolean pageChanged ;
	ViewFlow viewFlow ;
	LinearLayout flowContainer;
	Button startButton;
	boolean forceUpdate = false;
	float density;
	boolean showFlow = false;
	protected TztWebView webView2;

	private String ajaxUrl  = "";
	private String apkPath = "";
	
	private String ajaxPath = "";				
	private String tempPrefix = "update";
	private String tempSuffix = "";
	/**
	 * App-specific external storage, set in onCreate, where downloadApk creates its temp file.
	 */
	File externalDir;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 下载的安装包存放在本应用的目录中
		externalDir = getExternalFilesDir(null);
		// 设置布局文件
		setContentView(ResUtil.getLayoutId(this, "tzt_initmain"));
		flowContainer = (LinearLayout) findViewById(ResUtil.getIdId(this, "tztinitview"));
		
		// True only when maxCount is zero or less and there are at least two flow keys; two keys
		// with maxCount 0 give true, one key gives false.
		showFlow = appConfig.maxCount<=0&&appConfig.viewFlowKeys != null && appConfig.viewFlowKeys.length > 1 ? true : false;
		
		int currentNetState = getCurrNetState(this);
		// Wi-Fi keeps the 3000 ms splash; any other network state waits 5000 ms before
		// ShowFlowRunnable runs.
		if (NETSTATE_WIFI == currentNetState) {
			flowDelay = 3000;
		} else {
			flowDelay = 5000;
		}
		
		// 设置可以跳过的按钮
		int startKey = ResUtil.getIdId(this, "tzt_starttogo");
		// A non-positive id or a missing view leaves startButton null, so the skip listener is set
		// only when the layout has the button.
		if (startKey > 0) {
			startButton = (Button) findViewById(startKey);
			if (startButton != null) {
				startButton.setOnClickListener(new SkipClickListener(this));
			}
		}
		new Handler().postDelayed(new ShowFlowRunnable(this), flowDelay);
		// The version check is sent only when enabled and a connection exists; it carries
		// upVersion plus the common fields from setReqCommData.
		if (appConfig.needJunHeng && appConfig.getJhConnection() != null) {
			Request request = new Request(appConfig.getJhConnection(), 2, new UpdateCheckCallback(this));
			request.putParam("Version", appConfig.upVersion);
			setReqCommData(request);
			request.send();
		}
		setupWebView(flowContainer);
		toPreloadAssertAjaxFiles();
	}

	public void downloadapk(String url) {
	}
	
	/**
	 * Posts to the URL, copies the response in 128-byte chunks until read returns zero or less,
	 * stores the file path in apkPath, then launches the installer; I/O errors propagate to the
	 * caller, such as DownloadApkRunnable.
	 */
	void downloadApk(String url) throws IOException {
		URL verURL = new URL(url);
		HttpURLConnection conn = (HttpURLConnection)verURL.openConnection();
		conn.setRequestMethod("POST");
		InputStream is = conn.getInputStream();
		if (is == null) {
			throw new RuntimeException("stream is null");
		}
		File myTempFile = File.createTempFile(tempPrefix, tempSuffix,externalDir);
		apkPath = myTempFile.getAbsolutePath();
		FileOutputStream fos = new FileOutputStream(myTempFile);
		byte[] buf = new byte[128];
		while (true) {
			int numread = is.read(buf);
			if (numread <= 0) {
				break;
			}
			Log.v("TAG", "下载中---");
			fos.write(buf, 0, numread);
		}
		openApkInstaller(myTempFile);
		try {
			is.close();
		} catch (Exception ex) {
			Log.e("TAG", "error: " + ex.getMessage(), ex);
		}
	}
	
	/**
	 * Views the file with the Android package MIME type so the system installer handles it; the
	 * new-task flag starts it as its own task.
	 */
	private void openApkInstaller(File file) {
			Intent intent = new Intent();
			// 执行动作
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			// 执行的数据类型
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			startActivity(intent);
	}

	@Override
	public void startConfirmDialog(int dialogType, int dialogFlag,
			String tittle, String message) {
		// A null or empty message shows nothing; otherwise an empty title falls back to the
		// default title, and AppConfigManager.started chooses ConfirmDialog or a plain
		// AlertDialog.
		if ((message == null) || (message.length() == 0)) {
		}else{
			String title = "";
			if ((tittle != null) && (tittle.length() != 0))
				title = tittle;
			else
				title = "温馨提示";
			if (AppConfigManager.started) {
				new ConfirmDialog(this, 0,title,message, 0,new ConfirmYesListener(this), new ConfirmNoListener(this));
			} else {
				new AlertDialog.Builder(this).setTitle(title)
						.setMessage(message)
						.setPositiveButton("确定", new UpdateDialogListener(this))
						.setNegativeButton("取消", new CancelDialogListener(this))
						.show();
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下返回键推出
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			SysOut();
			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}

	public void SysOut() {
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void ChangePage() {
		pageChanged = true;
		Intent intent = new Intent();
		intent.putExtra("fromintent", "TztInitActivity");
		intent.setClassName(getApplicationContext().getPackageName(), MainActivity.class.getName());
		startActivity(intent);
		TztInitActivity.this.finish();
		

	}
	
	private void setupWebView(LinearLayout linearLayout) {
		webView2 = new TztWebView(linearLayout.getContext());
		// A 1x1 size with weight 1 lets the web view take the container's remaining space.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, 1);
		layoutParams.weight = 1;
		webView2.setLayoutParams(layoutParams);
		webView2.setWebServer(appConfig.getHttpServer());
		webView2.loadUrl(appConfig.getSystemSetting("tztiniturlhtsc", 1));
		webView2.setTztWebViewProgressListener(new WebProgressListener(this));
		linearLayout.addView(webView2);
	}

	public void toPreloadAssertAjaxFiles(){
		new DownloadAjaxFile().start();
	}
	
	private class DownloadAjaxFile extends Thread{
		String assetsDir;
		
		public void run(){
			try {
				assetsDir = TztInitActivity.this.getFilesDir().getAbsolutePath();
				String ajaxFileDir = appConfig.getSystemSetting("tztajaxfiledir", 1);
				// The copy is skipped when the directory named by tztajaxfiledir already exists in
				// internal storage, so assets are not copied again; any failure is swallowed.
				if (ajaxFileDir != null && ajaxFileDir.length() >= 0 && !new File(assetsDir + "/" + ajaxFileDir).exists()){
					deepFile(TztInitActivity.this.getApplicationContext(), "files");
				}
			} catch (Exception e) {
			}
		}
		
		/**
		 * Walks the asset tree depth-first: a path whose listing is non-empty is created as a
		 * directory, anything else is copied as a file.
		 */
		public void deepFile(Context context, String path) {
			try {
				String[] list = context.getAssets().list(path);
				if(list.length > 0){
					String subDir = assetsDir;
					// Drops the leading asset folder: "files/js/a.js" maps to assetsDir +
					// "/js/a.js", while the root "files" maps to assetsDir itself.
					if (path.indexOf('/') >= 0) {
						subDir += path.substring(path.indexOf('/'));
					}
					new File(subDir).mkdirs();
					for (String fileName : list) {
						deepFile(context, path + "/" + fileName);
					}
				}else{
					InputStream is = context.getAssets().open(path);
					String subDir = assetsDir;
					if (path.indexOf('/') >= 0) {
						subDir += path.substring(path.indexOf('/'));
					}
					FileOutputStream fos = new FileOutputStream(new File(subDir));
					byte[] buffer = new byte[1024];
					int count = 0;
					while ((count = is.read(buffer)) != -1) {
						fos.write(buffer, 0, count);
					}
					is.close();
					fos.close();
					
					try {
						String substring = path.substring(path.indexOf('/'));
						byte[] data = FileUtil.readFile(subDir); // the CRC is the file's last 4 bytes
						// Masking keeps the value unsigned 32-bit, so an int of -1 becomes
						// 4294967295; each copied file appends one "/relative/path=crc" line.
						long crcCount = LinkThread.readInt(data, data.length - 4, 4) & 0x0FFFFFFFFl;
						FileUtil.appendBytes(getFilesDir().getAbsolutePath() + "/CrcMap.dat", (substring + '=' + crcCount + "\r\n").getBytes());
					} catch (Exception e) {
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private static class DownloadCompleteReceiver extends BroadcastReceiver {
		
		public void onReceive(Context context, Intent intent) {
		}
	}
}
