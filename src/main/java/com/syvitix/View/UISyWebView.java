/*
 * Hosts one WebView that follows links in place, with forward, back and reload driven by
 * OpWebView. The WebView is built once in the constructor, and InitView wraps it in a full-size
 * vertical layout. It then loads the address the root view supplies, or a built-in default when
 * none is given. ExitView may post a bottom-bar focus message before handing over to the base
 * class.
 */
package com.syvitix.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;

public class UISyWebView extends UIViewBase {
	
	public static final int UISYWEBVIEW_FORWARD  = 1;
	public static final int UISYWEBVIEW_BACK     = 2;
	public static final int UISYWEBVIEW_FRESH    = 3;
	
	protected WebView webView = null;		
    protected LinearLayout mlayout = null;
	/**
	 * Address loaded in InitView; following links later does not change it.
	 */
	private String mszCurUrl = null;
	public UISyWebView(Context context) {
		super(context);
		initWebview(context);
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);
		mHandler = ahandler;
		
		ReqFullShow();
		
		mlayout = new LinearLayout(context);
		mlayout.setOrientation(LinearLayout.VERTICAL);

		SetShowView(mlayout);

		LinearLayout.LayoutParams LP_FF = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

		LP_FF.setMargins(0, 0, 0, 0);
		mlayout.addView(webView, LP_FF);

		// A null answer falls back to the default address below.
		mszCurUrl = myApp.GetRootView().GetViewStringInfo(4100);
		if (null==mszCurUrl) {
			mszCurUrl = "http://www.vendor.example/";
		}
		webView.loadUrl(mszCurUrl);

		return mlayout;
	}
	
	
	/**
	 * The null check makes repeated calls keep the existing WebView and its clients.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebview(Context context) {
			if (null==webView) {
		    webView = new WebView(context);
			// 支持javascript
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		    						
		    // 如果页面中链接，如果希望点击链接继续在当前browser中响应   
			webView.setWebViewClient(new WebViewClient(){   
			    @Override   
				public boolean shouldOverrideUrlLoading(WebView view, String url)     
			        {                  
			            // Returning true after loading the link keeps navigation inside this
			            // WebView.
			            view.loadUrl(url);   
			            return true;
			        } 
			}); 

			class MyWebChromeClient extends WebChromeClient {

				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
					// Requests focus on every progress update while a page loads.
					view.requestFocus();
				}

				@Override
				public boolean onJsAlert(WebView view, String url,
						String message, final JsResult result) {
					
					// Passes a fixed title in place of the page address; the default alert
					// handling is otherwise kept.
					return super.onJsAlert(view, "系统提示", message, result);
				}
			};

			webView.setWebChromeClient(new MyWebChromeClient());

		}
	}
	
	/**
	 * Codes other than the three constants, or a null WebView, do nothing; forward and back also
	 * do nothing when history has no entry that way.
	 */
	public void OpWebView(int nComm)
	{
		if (null != webView) {
			switch (nComm)
			{
			case UISYWEBVIEW_FORWARD:
				if (webView.canGoForward())
					webView.goForward();
				break;
			case UISYWEBVIEW_BACK:
				if (webView.canGoBack())
					webView.goBack();
				break;
			case UISYWEBVIEW_FRESH:
				webView.reload();
			break;
			default:
				break;
			}
		}	
	}
	// 退出
	@Override
	public void ExitView() {
		// Only in pad style, and only when the address first loaded contains this path, is the
		// bottom bar told to restore its last focused button.
		if (myApp.IsPadStyle() && null!= mszCurUrl) {
			if (mszCurUrl.contains("http://www.broker.example/articles/articlereport/xgzx.jsp?zqdm")) {			
				Message msg1 = new Message();
				msg1.what = HandleMessage.TDXMSG_SETBOTTOMBARLASTFOCUSBTN;
				mHandler.sendMessage(msg1);
			}
		}

		RestoreLayout();
		super.ExitView();
	}

	private void ReqFullShow()
	{
	}

	private void RestoreLayout()
	{
	}
}
