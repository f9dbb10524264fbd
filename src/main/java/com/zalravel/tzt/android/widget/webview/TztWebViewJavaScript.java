/*
 * Exposes two methods to page script. onJsOverrideUrlLoading hands a URL to the web view's
 * TztWebViewDealUrlData routing, and getContent passes a script result to the registered
 * TztWebViewJavaScriptCallBack.
 */
package com.zalravel.tzt.android.widget.webview;

import android.os.Handler;
import android.webkit.JavascriptInterface;

/********************************************************************************
 * 
 * 功能说明:绑定到TztWebView上用来处理 网站到本地对象交互的事件响应类
 * 
 *********************************************************************************/
public class TztWebViewJavaScript {
	TztWebView webView;
	/**
	 * Bound to the constructing thread's looper; bridge calls arrive on another thread, so URL
	 * handling is posted here.
	 */
	private Handler handler = new Handler();

	public TztWebViewJavaScript(TztWebView webView) {
		this.webView = webView;
	}

	/**
	 * 处理WebView按过路径
	 * 
	 * @param url
	 */
	@JavascriptInterface
	public void onJsOverrideUrlLoading(final String url) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				if(null != webView){
					webView.getTztWebViewDealUrlData().onWebClientUrlLis(url);
				}
			}
		});
		
	}

	/**
	 * 响应javascript的回调函数
	 * 
	 * @param result
	 */
	@JavascriptInterface
	public void getContent(String result) {
		// Runs on the calling bridge thread, so the callback does too.
		if (null != this.webView
				&& this.webView.getTztWebViewJavaScriptCallBack() != null) {
			this.webView.getTztWebViewJavaScriptCallBack().OnCallBack(result);
		}
	}
}
