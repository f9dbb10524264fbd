/*
 * Wraps TztInitActivity.downloadApk for one URL in a Runnable, catching any exception from the
 * download or install and logging it.
 */
package com.zalravel.tzt.android.app;

import android.util.Log;

class DownloadApkRunnable implements Runnable {

	private String apkUrl;
	TztInitActivity activity;

	DownloadApkRunnable(TztInitActivity activity, String apkUrl) {
		this.activity = activity;
		this.apkUrl = apkUrl;
	}

	public void run() {
		try {
			activity.downloadApk(apkUrl);
		} catch (Exception ex) {
			Log.e("TAG", ex.getMessage(), ex);
			Log.e("TAG", "------>");
		}
	}
}
