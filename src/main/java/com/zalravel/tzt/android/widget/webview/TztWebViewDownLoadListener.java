/*
 * Hands every download a WebView starts to the activity that handles viewing its URL, ignoring the
 * user agent, disposition, MIME type and length.
 */
package com.zalravel.tzt.android.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/********************************************************************************
 * 
 * 功能说明: 网页中的下载交给系统打开
 * 
 *********************************************************************************/
public class TztWebViewDownLoadListener implements DownloadListener {
	private Context context;

	public TztWebViewDownLoadListener(Context context) {
		this.context = context;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets the start work when the stored context is not an activity, such as the
		// application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
