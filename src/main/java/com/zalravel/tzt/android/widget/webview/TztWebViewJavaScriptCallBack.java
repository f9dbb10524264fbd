/*
 * Receives the result that page script passes to TztWebViewJavaScript.getContent.
 */
package com.zalravel.tzt.android.widget.webview;

public interface TztWebViewJavaScriptCallBack {
public void OnCallBack(Object result);
}
