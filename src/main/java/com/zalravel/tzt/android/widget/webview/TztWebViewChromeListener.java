/*
 * A WebChromeClient that overrides nothing, so every callback keeps the platform default. The
 * constructor ignores both of its arguments and keeps no reference to them.
 */
package com.zalravel.tzt.android.widget.webview;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/********************************************************************************
 * 
 * 功能说明: 绑定到WebView上的WebChromeClient(网页对话框等按系统默认处理)
 * 
 *********************************************************************************/
public class TztWebViewChromeListener extends WebChromeClient {

	public TztWebViewChromeListener(Context context, WebView webView) {
	}
}
