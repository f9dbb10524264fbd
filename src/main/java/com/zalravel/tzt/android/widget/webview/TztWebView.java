package com.zalravel.tzt.android.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import unnamed.HttpServer;
import unnamed.WebKitProxy;
import unnamed.ResUtil;

public class TztWebView extends LinearLayout
{
	//主要功能是管理多个WEBVIEW对象
	private LinkedList<String> recentUrls = new LinkedList<String>();
	/**
	 * Both collections must stay in step: each key in recentUrls should have a view here.
	 * Navigation code reads the newest key with recentUrls.getLast() and then looks that key up in
	 * this map.
	 */
	private Map<String,WebView> webViewsByUrl = new HashMap<String,WebView>();
	private Context context;
	private TztWebViewProgressListener progressListener;
	private TztWebViewClientUrlDealListener clientUrlDealListener;
	private TztWebViewRequestListener requestListener;
	private TztWebViewCERRequestListener cerRequestListener;
	private TztWebViewDealUrlData dealUrlData;
	private TztWebViewJavaScriptCallBack javaScriptCallBack;
	private TztWebViewAudioListener audioListener;
	/**
	 * The script goBack runs on local pages. getTitle can replace it with a value read from the
	 * page, and GoBackOnLoad sets it back to this default after each run, so a replacement is used
	 * only once.
	 */
	private String goBackOnLoadMethod = "GoBackOnLoad();";
	protected HttpServer webServer;//本地服务
	
	public TztWebView(Context c)
	{
		super(c);
		context=c;
		webViewsByUrl.clear();
		recentUrls.clear();
		setOrientation(LinearLayout.VERTICAL);
		dealUrlData = new TztWebViewDealUrlData(this.getContext(), this);
	}

	/**
	 * Unlike the one-argument constructor, this one does not set the orientation, so it comes from
	 * the attributes or LinearLayout's default.
	 */
	public TztWebView(Context c, AttributeSet attrs)
	{
		super(c, attrs);
		context=c;
		webViewsByUrl.clear();
		recentUrls.clear();
		dealUrlData = new TztWebViewDealUrlData(this.getContext(), this);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public WebView newWebView(final String url)
	{
		// This override tags the view with the last real URL it loaded, skipping "javascript"
		// calls, so getCurrWebTag reports the page and not the scripts run on it.
		final WebView newView = new WebView(this.getContext())
		{
			@Override
			public void loadUrl(final String url)
			{
				//在这里对传入URL的网页进行标记
				if(url!= null && url.length() > 0)
				{
					if(!url.toLowerCase().startsWith("javascript"))
					{
						setTag(url);
					}
				}
				super.loadUrl(url);
			}
		};
		newView.setDownloadListener(new TztWebViewDownLoadListener(this.getContext()));
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.weight = 1;//父控件的高度减去控件的实际高度，再除以控件个数，得到每个控件分配到的屏幕高度
		newView.setScrollbarFadingEnabled(false); //滚动条不淡出
		newView.setLayoutParams(params);
		newView.setVerticalScrollBarEnabled(false);
		WebSettings setting = newView.getSettings();
		setting.setJavaScriptEnabled(true);
		// The page reaches this object as window.MyWebView; getContent relies on that name.
		newView.addJavascriptInterface(new TztWebViewJavaScript(this), "MyWebView");
		setting.setCacheMode(WebSettings.LOAD_DEFAULT);
		newView.requestFocusFromTouch();
		newView.requestFocus();
		newView.setWebChromeClient(new TztWebViewChromeListener(null,newView));
		newView.setWebViewClient(new TztWebViewClientListener(this));
		newView.setBackgroundColor(Color.WHITE);//设置webview的默认显示背景色
	    setting.setJavaScriptCanOpenWindowsAutomatically(true);
	    
	    //给WebView添加点击获取焦点事件
	    newView.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(v.hasFocus())
					{
					}
					else
					{
						v.requestFocus();
					}
					break;
				case MotionEvent.ACTION_UP:
					if(v.hasFocus())
					{
					}
					else
					{
						v.requestFocus();
					}
					break;
				}
				return false;
			}
	    });
	    if(webViewsByUrl ==  null)
	    {
	    	webViewsByUrl = new HashMap<String,WebView>();
			webViewsByUrl.clear();
	    }
	    String urlKey = null;
	    int index = url.indexOf("?");
	    if(index > 0)
	    {
	    	urlKey = url.substring(0, index);
	    }
	    else
	    {
	    	urlKey = url;
	    }
	    // If the key is already mapped, the earlier view stays in the map and the new view is only
	    // returned.
	    if(webViewsByUrl.get(urlKey) == null)
	    {
	    	if(urlKey != null && urlKey.length() > 0)
	    	{
	    		webViewsByUrl.put(urlKey, newView);
	    	}
	    }
	    int curr_state = getCurrNetState();
	    // State 1 means a system proxy is in use. The proxy is set for this view before the load,
	    // and the load is posted to run later on the view's message queue.
	    if(curr_state == 1)
	    {   
	        if(url.startsWith("http://127.0.0.1"))
	        {
	        	WebKitProxy.setProxy(newView , "127.0.0.1" , HttpServer.localPort);
	        }
	        else
	        {
	        	WebKitProxy.setProxy(newView , "" , 0);
	        }
	     
	    	newView.post(new Runnable() {
                @Override
                public void run() {
					newView.loadUrl(url);
                }

            });
	    }
	    else
	    {
	    	newView.loadUrl(url);
	    }
		return newView;
	}
	
	//返回当前WEBVIEW上面标识的Url
	public String getCurrWebTag()
	{
		String url = "";
		try {
			// A view with no tag yet makes toString throw, and the catch turns that into "".
			url = getCurWebView() == null ? "" : getCurWebView().getTag().toString();
		} catch (Exception e) {
			url = "";
		}
		return url;
	}
	
	public void setWebServer( HttpServer webServer )
	{
		this.webServer = webServer;
	}

	public void loadUrl(String url)
	{
		if(url != null && url.length() > 0)
		{
			System.out.println("loadurl: " + url);
			// A bare path such as "/a.htm" becomes HttpServer.getBaseUrl() + "/a.htm". Only full
			// URLs change the current view's proxy here.
			if(!url.startsWith("http://") && url.startsWith("/"))
			{ 
				//本地服务地址
				url = HttpServer.getBaseUrl() + url;
			}
			else
			{
				if(this.getCurWebView() != null)
				{
			        if(url.startsWith("http://127.0.0.1"))
			        {
			        	WebKitProxy.setProxy(this.getCurWebView() , "127.0.0.1" , HttpServer.localPort);
			        }
			        else
			        {
			        	WebKitProxy.setProxy(this.getCurWebView() , "" , 0);
			        }
				}
			}
			String urlLowerCase = url.toLowerCase();
			int index = url.indexOf("?");
			Map<String, String> mapParams = new HashMap<String, String>();
			if(index > 0)
			{
				String sParams = "";
				if(url.endsWith("/"))
				{
					sParams = url.substring(index + 1, url.length() - 1);
				}
				else
				{
					sParams = url.substring(index + 1, url.length());
				}
				ResUtil.parseGrid(sParams, null, mapParams, "&&", false);
			}
			// When dealUrlData treats the URL as an action page, this method does nothing more.
			if(!this.getTztWebViewDealUrlData().IsActionPageType(urlLowerCase, mapParams))
			{
				if(url.startsWith("http://") || url.startsWith("file:///android_asset/"))
				{
					// The shown view is removed before a new one is added, so child 0 is always
					// the newest page.
					this.removeAllViews();
					
					if(url.startsWith("http://127.0.0.1:8888"))
					{
						url = HttpServer.getBaseUrl() + url.substring("http://127.0.0.1:8888".length(), url.length());
					}
					
					// addRecentUrl returns true on every path, so each http or asset load builds a
					// new WebView.
					if(addRecentUrl(url))
					{
						this.addView(newWebView(url));
					}
					else
					{
						popWebViewWithUrl( url );
					}
				}
				else
				{
					WebView currWebView = getCurWebView();
					if(currWebView != null)
					{
						getCurWebView().loadUrl(url);
					}
				}
				if(url.startsWith("http://127.0.0.1"))
				{
					if (this.webServer != null) {
						// Only local-server pages register this layout with the HttpServer, and
						// only once setWebServer has been called.
						this.webServer.setWebView(this);
					}
				}
			}
		}
	}
	
	public void setWebTextSize(WebSettings.TextSize textSize)
	{
		WebView currWebView = getCurWebView();
		if(currWebView != null)
		{
			currWebView.getSettings().setTextSize(textSize);
		}
	}
	
	public void popWebViewWithUrl( String url )
	{
		// The method acts only when url is in the list at an index above 0. It moves that key to
		// the end and adds its view without removing the views already shown.
		if( webViewsByUrl.size() > 0 && recentUrls.size() > 0)
		{
			if(recentUrls.indexOf(url) > 0 )
			{
				recentUrls.remove(url);
				recentUrls.addLast(url);
				WebView view = webViewsByUrl.get(recentUrls.getLast());
				if(view != null)
				{
					this.addView(view);
				}
			}
		}
	}
	
	//关闭WebView
	public void closeCurrWebView()
	{
		if( recentUrls.size() > 0 )
		{
			String nUrl = recentUrls.getLast();
			recentUrls.remove(nUrl);
			webViewsByUrl.remove(nUrl);
			if(webViewsByUrl.size() > 0)
			{
				this.removeAllViews();
				this.addView(webViewsByUrl.get(recentUrls.getLast()));
			}
		}
	}
	
	/**
	 * The key is made the same way as in newWebView. A key that is already present moves to the
	 * end, so each key appears once.
	 */
	public boolean addRecentUrl( String url )
	{
		if(recentUrls ==  null)
		{
			recentUrls = new LinkedList<String>();
			recentUrls.clear();
		}
		String nUrl = url;
		int index = url.indexOf("?");
		if(index > 0)
		{
			nUrl = url.substring(0, index);
		}
		if(recentUrls.size() <= 0)
		{
			recentUrls.addLast(nUrl);
		}
		else if(recentUrls.indexOf(nUrl) < 0)
		{
			recentUrls.addLast(nUrl);
		}
		else
		{
			recentUrls.remove(nUrl);
			recentUrls.addLast(nUrl);
		}
		return true;
	}
	
	public boolean canGoBack()
	{
		// Back is possible within the shown page's own history or, failing that, to an earlier
		// stacked page.
		return (getCurWebView() != null && getCurWebView().canGoBack()) || recentUrls.size() > 1;
	}
	
	public void reload()
	{
		if(getCurWebView() != null)
		{
			String currUrl = getCurWebView().getUrl();
			if(currUrl != null && currUrl.length() > 0)
			{
				this.removeAllViews();
				String nUrl = currUrl;
				if(recentUrls.size() > 0)
				{
					nUrl = recentUrls.getLast();
					recentUrls.remove(nUrl);
					webViewsByUrl.remove(nUrl);
				}
				if(currUrl.indexOf("?") > 0)
				{
					currUrl = currUrl + "&random=" + System.currentTimeMillis();
				}
				else
				{
					currUrl = currUrl + "?random=" + System.currentTimeMillis();
				}
				loadUrl(currUrl);
			}
			else
			{
				getCurWebView().reload();
			}
		}
	}
	public void goBack()
	{
		// The shown WebView's own history is used first. Only when it has none is the whole view
		// popped.
		if(getCurWebView() != null && getCurWebView().canGoBack())
		{
			getCurWebView().goBack();
		}
		else
		{
			this.removeAllViews();
			if(recentUrls.size() > 0)
			{
				String nUrl = recentUrls.getLast();
				recentUrls.remove(nUrl);
				webViewsByUrl.remove(nUrl);
				if(recentUrls.size() <= 0)
				{
					// When the last page is popped, the listener is told to finish the screen that
					// holds this layout.
					if(this.getTztWebViewClientUrlDealListener() != null)
					{
						this.getTztWebViewClientUrlDealListener().OnFinishCurrentView();
					}
				}
				else 
				{
					nUrl = recentUrls.getLast();
					WebView view = webViewsByUrl.get(nUrl);
					if(view != null)
					{
						getCurrNetState();
						this.addView(view);
					}
				}
			}
		}
		if(getCurWebView() != null && getCurWebView().getUrl().startsWith("http://127.0.0.1"))
		{
			// After returning to a local-server page, its GoBackOnLoad script runs.
			GoBackOnLoad();
		}
		if(getCurWebView() != null)
		{
			getCurWebView().scrollTo(0, 0);
		}
	}
	
	/*
	 * 在当前网页中执行参数给出的JavaScript表达式，例如
	 * document.getElementById(\"GoBackOnLoad\").value
	 * document.getElementById(\"LoginOnLoad\").value
	 */
	public void getContent(String params , TztWebViewJavaScriptCallBack listener)
	{
		if(getCurWebView() != null)
		{
			// Only one callback is held, so a second call made before the page answers replaces
			// the first listener.
			this.javaScriptCallBack = listener;
			getCurWebView().loadUrl("javascript:window.MyWebView.getContent("+params+");");
		}
	}
	
	public TztWebViewJavaScriptCallBack getTztWebViewJavaScriptCallBack()
	{
		return this.javaScriptCallBack;
	}
	
	public void setGoBackOnLoadMethod( String methodName)
	{
		if(methodName != null && methodName.length() > 0)
		{
			goBackOnLoadMethod = methodName;
		}
	}
	
	public String getGoBackOnLoadMethod()
	{
		return goBackOnLoadMethod;
	}
	
	public void GoBackOnLoad()
	{
		GoBackOnLoad(goBackOnLoadMethod);
	}
	
	public void GoBackOnLoad(String expression)
	{
		if(expression == null || expression.length() <= 0)
		{
			expression = "GoBackOnLoad();";
		}
		if(getCurWebView() != null)
		{
			// The given script runs first, then LoginOnLoad().
			getCurWebView().loadUrl("javascript:"+expression);
			getCurWebView().loadUrl("javascript:LoginOnLoad();");
			this.setGoBackOnLoadMethod("GoBackOnLoad();");
		}
	}
	
	public String getUrl()
	{
		if(this.getCurWebView() != null)
		{
			return this.getCurWebView().getUrl();
		}
		else
		{
			return "";
		}
	}
	
	public WebView getCurWebView()
	{
		if(this.getChildCount() > 0)
		{
			// This assumes every child is a WebView. newWebView and the stored views are the only
			// things this class adds.
			WebView ret = ((WebView)this.getChildAt(0));
			return ret;
		}
		else
		{
			return null;
		}
	}
	
	//返回当前webview的标题
	public String getTitle()
	{
		// The page's "GoBackOnLoad" element value arrives later through the callback and becomes
		// the next goBack script. The title is read straight away and does not wait for it.
		this.getContent("document.getElementById(\"GoBackOnLoad\").value", new TztWebViewJavaScriptCallBack(){
			@Override
			public void OnCallBack(Object methodName)
			{
				setGoBackOnLoadMethod((String) methodName);
			}
		});
		String title = "";
		if(this.getCurWebView() != null)
		{
			title = this.getCurWebView().getTitle();
		}
		return title;
	}
	
	public void setTztWebViewProgressListener(TztWebViewProgressListener progressListener)
	{
		this.progressListener = progressListener;
	}
	
	public TztWebViewProgressListener getTztWebViewProgressListener()
	{
		return this.progressListener;
	}

	public void setTztWebViewClientUrlDealListener(
			TztWebViewClientUrlDealListener clientUrlDealListener)
	{
		this.clientUrlDealListener = clientUrlDealListener;
	}

	public TztWebViewClientUrlDealListener getTztWebViewClientUrlDealListener()
	{
		return clientUrlDealListener;
	}
	public void setTztWebViewRequestListener(TztWebViewRequestListener requestListener)
	{
		this.requestListener = requestListener;
	}

	public TztWebViewRequestListener getTztWebViewRequestListener()
	{
		return requestListener;
	}
	
	public void setTztWebViewAudioListener(TztWebViewAudioListener audioListener)
	{
		this.audioListener = audioListener;
	}

	public TztWebViewAudioListener getTztWebViewAudioListener()
	{
		return audioListener;
	}
	
	public TztWebViewDealUrlData getTztWebViewDealUrlData()
	{
		return dealUrlData;
	}

	public TztWebViewCERRequestListener getTztWebViewCERRequestListener() {
		return cerRequestListener;
	}

	public void setTztWebViewCERRequestListener(TztWebViewCERRequestListener cerRequestListener) {
		this.cerRequestListener = cerRequestListener;
	}
	
	/**
	 * 将当前页面滚动到顶部
	 */
	public void doHttpServerScrollToTop()
	{
		WebView currWebView = getCurWebView();
		if(currWebView != null)
		{
			currWebView.scrollTo(0, 0);
		} 
	}

	@Override
	public void setBackgroundColor(int color) 
	{
		super.setBackgroundColor(color);
		// Only the view shown now changes colour. WebViews made later by newWebView still start
		// white.
		if(getCurWebView() != null)
		{
			this.getCurWebView().setBackgroundColor(color);
		}
	}

	/**
	 * 获取系统相关的网络连接方式 1:代理 2:已连接
	 */
	public int getCurrNetState()
	{
		int net_state = 0;
		boolean blnIsHasConnectedByWifi = false;
		boolean blnIsHasConnectedByMobile = false;
		// Returns 2 when Wi-Fi is switched on and connected, or when airplane mode is on.
		// Otherwise it returns 1 if the system has a default proxy host and a port other than -1,
		// and 2 if not. Every path sets the value, so 0 is never returned.
		if (android.provider.Settings.System.getInt(this.context.getContentResolver(), "wifi_on", 0) == 1) {

			ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkWifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if (networkWifiInfo != null && networkWifiInfo.getState() == NetworkInfo.State.CONNECTED) {
				blnIsHasConnectedByWifi = true;
				net_state = 2;
			}
		}
		if (!blnIsHasConnectedByWifi) {

			if (android.provider.Settings.System.getInt(this.context.getContentResolver(), "airplane_mode_on", 0) == 1) {
				net_state = 2;
				blnIsHasConnectedByMobile = true;
			}
		}
		if (!blnIsHasConnectedByWifi && !blnIsHasConnectedByMobile) {

			if(android.net.Proxy.getDefaultHost() != null && android.net.Proxy.getDefaultPort() != -1)
			{
				net_state = 1;
			}
			else
			{
				net_state = 2;
			}
		}
		return net_state;
	}
}
