/*
 * Routes a TztWebView's navigation events: each URL load is either left to the default WebView
 * handling or handed to the view's URL-handling object, and page start and finish drive the view's
 * progress listener. The wrapped TztWebView supplies both of these objects. Action, call and stock
 * URLs skip the progress steps.
 */
package com.zalravel.tzt.android.widget.webview;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.HttpServer;

public class TztWebViewClientListener extends WebViewClient {
	private TztWebView webView = null;

	public TztWebViewClientListener(TztWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (this.webView != null) {

			if (url.startsWith("http://") && !url.startsWith("http://action") && !url.startsWith("http://tel:")
					&& !url.startsWith("http://stock:") && !url.startsWith("http://tztvideo:") && !url.startsWith(HttpServer.getBaseUrl())) {
				return super.shouldOverrideUrlLoading(view, url);
			} else {
				this.webView.getTztWebViewDealUrlData().onWebClientUrlLis(url);
				return true;
			}
		}
		// Returning true with no wrapped view blocks every load.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// URLs classified as action calls, page types or stock actions neither start progress nor
		// reach the base handler.
		if (this.webView.getTztWebViewDealUrlData().IsActionCall(url, null)
				|| this.webView.getTztWebViewDealUrlData().IsActionPageType(url, null)
				|| this.webView.getTztWebViewDealUrlData().IsActionStock(url, null)) {

		} else {
			if (this.webView != null && this.webView.getTztWebViewProgressListener() != null)
				this.webView.getTztWebViewProgressListener().StartPageProgress();
			if (Build.VERSION.SDK_INT > 8 && Build.VERSION.SDK_INT < 11) {
				System.out.println("" + this.webView.getCurWebView().getUrl());
			}
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override

	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The finish filter tests the raw prefixes, not the classifier methods used at page start.
		if (url.startsWith("http://tel:") || url.startsWith("http://action:") || url.startsWith("http://stock:")) {
		} else {
			if (this.webView != null) {
				// Scrolls back to the top after each normal page load.
				this.webView.scrollTo(0, 0);
			}
			if (this.webView != null && this.webView.getTztWebViewProgressListener() != null)
				this.webView.getTztWebViewProgressListener().StopPageProgress();
			super.onPageFinished(view, url);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

}
