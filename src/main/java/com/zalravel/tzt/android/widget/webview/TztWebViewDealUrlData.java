package com.zalravel.tzt.android.widget.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.zalravel.tzt.android.app.Activity10061;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppConfigManager;
import unnamed.HttpServer;
import unnamed.ResUtil;

/********************************************************************************
 * 
 * 功能说明: 绑定到WebView上用来处理加载地址、打电话、分享、关闭等动作的类
 * 
 *********************************************************************************/
public class TztWebViewDealUrlData {
	/**
	 * Builds the call confirmation dialog and starts the call, video and Activity10061 intents.
	 */
	private Context context = null;
	/**
	 * Supplies every listener consulted here and is the target of loads, back navigation and
	 * closing.
	 */
	private TztWebView webView = null;

	public TztWebViewDealUrlData(Context context, TztWebView webView) {
		setContext(context);
		this.webView = webView;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return this.context;
	}

	/**
	 * WebView加载网址监听
	 * 
	 * @param url
	 */
	public void onWebClientUrlLis(String url) {
		System.out.println("onWebClientUrlLis:" + url);
		// Null or empty URLs are ignored.
		if(url!=null && url.length()>0){
		}else{
			return;
		}
		Log.i("1", "-----strUrl-----" + url);
		// Only paths starting with "/" are made absolute, e.g. "/a.htm" becomes the HttpServer
		// base URL plus "/a.htm"; other non-http strings such as "tel:" pass through unchanged.
		if (!url.startsWith("http://")) {
			if (url.startsWith("/")) {
				url = HttpServer.getBaseUrl() + url;
			}
		}
		String temp = url.toLowerCase();
		// The query after the first "?" is handed to ResUtil.parseGrid with "&" as separator, a
		// trailing "/" excluded: "x.htm?a=1&b=2/" passes "a=1&b=2". Because index must be above 0,
		// a URL starting with "?" gets no params.
		int index = url.indexOf("?");
		Map params = new HashMap();
		if (index > 0) {
			String urlParam = url;
			if (urlParam.endsWith("/"))
				urlParam = urlParam.substring(index + 1, urlParam.length() - 1);
			else
				urlParam = urlParam.substring(index + 1, urlParam.length());
			ResUtil.parseGrid(urlParam, null, params, "&", false);
		}
		// Order matters: the call check runs first, so a listener's OnActionCall sees every URL,
		// including action and stock ones, before any other handler does.
		if (this.IsActionCall(url, params)) {
			return;
		} else if (this.IsActionPageType(url, params)) {
			return;
		} else if (this.IsActionStock(url, params)) {
			return;
		} else if(IsActionVideo(url,params)){
			return;
		}else if (temp.trim().equals("about:blank")) {
			return;
		} else if (this.webView.getTztWebViewClientUrlDealListener() != null
				&& this.webView.getTztWebViewClientUrlDealListener().OnLoadingUrl(url, params)) {
			return;
		}
		// URLs on the app's own host go through TztWebView.loadUrl; others load straight into the
		// current inner web view, and are dropped when there is none.
		if (isUrlAjax(url))
			this.webView.loadUrl(url);
		else {
			if(webView.getCurWebView()!=null){
				this.webView.getCurWebView().loadUrl(url);
			}
		}
	}

	/**
	 * 拨打电话
	 * 
	 * @param url
	 *            待处理url
	 * @return
	 */
	public boolean IsActionCall(String url, Map params) {
		// The listener is offered the raw URL first; returning true skips the dialog.
		if (this.webView.getTztWebViewClientUrlDealListener() != null)
			if (this.webView.getTztWebViewClientUrlDealListener().OnActionCall(url, params))
				return true;
		if (url.startsWith("tel:"))
			url = "http://" + url;
		Pattern pattern = Pattern.compile("\\d{2,4}-\\d{7,8}");
		Matcher matcher = pattern.matcher(url);
		if (matcher.matches())// 表达式是否匹配此字符串
		{

		} else {
			if (url.startsWith("http://tel:")) {
				String callPhoneNumber = url.substring("http://tel:".length(),
						url.length() - (url.endsWith("/") ? 1 : 0));
				url = callPhoneNumber;
			} else
				url = "";
		}
		if (url != null && url.length() > 0) {

		} else {
			return false;
		}
		// Copied into a final local so the anonymous click listener can use it.
		final String phoneNumber = url;
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
		builder.setTitle("温馨提示").setMessage("确定拨打电话:" + url + "?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// ACTION_CALL needs the CALL_PHONE permission; without it startActivity
						// throws SecurityException.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
						TztWebViewDealUrlData.this.getContext().startActivity(intent);

					}

				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}

				}).show();

		// True as soon as the dialog is shown, whether or not the user confirms, so the URL is
		// never loaded.
		return true;
	}

	/**
	 * 处理动作
	 * 
	 * @param url
	 *            地址
	 * @return
	 */
	public boolean IsActionPageType(String url, Map params) {
		boolean boolVal = false;
		// Recursive calls may pass a null URL, which lands here and returns false.
		if (url == null || url.length() <= 0 || !url.startsWith("http://action:"))
			return false;
		if (url.endsWith("/"))
			url = url.substring(0, url.length() - 1);
		int pageType = 0;
		String pageSQL = url.substring("http://action:".length(), url.length());
		String sPageType = "";
		String sPageSQL = "";
		int index = pageSQL.indexOf("?");
		if (index > 0) {
			sPageType = pageSQL.substring(0, index);
			sPageSQL = pageSQL.substring(index + 1, pageSQL.length());
		} else {
			sPageType = pageSQL;
			sPageSQL = pageSQL;
		}
		// Cuts a path off after the number, e.g. "10002/x" becomes "10002".
		if (sPageType.indexOf("/") > 0)
			sPageType = sPageType.substring(0, sPageType.indexOf("/"));

		// A non-numeric type makes Integer.parseInt throw NumberFormatException out of this method
		// and out of onWebClientUrlLis.
		pageType = (sPageType != null && sPageType.length() > 0) ? Integer.parseInt(sPageType) : 0;

		// 指令处理
		if (pageType > 0) {
			// Never null; empty when there are no parameters.
			Map localParams = onDealParamsWithAction(pageType, sPageSQL);
			switch (pageType) {
			// 内置功能处理
			case 1964: {
				// 关闭当前界面,返回true则表示已自行处理
				this.webView.closeCurrWebView();
				// After closing the current view, the "url" parameter is itself dispatched if it
				// is an action URL. Otherwise a relative path gets a leading "/" and the fixed
				// local host prefix, e.g. "a.htm" becomes that prefix plus "/a.htm", and is
				// loaded. A missing url only closes the view.
				String loadUrl = (String) localParams.get("url");
				if (!IsActionPageType(loadUrl, null)) {
					if (loadUrl != null && loadUrl.length() > 0 && !loadUrl.startsWith("http://")
							&& !loadUrl.startsWith("https://")) {
						if (!loadUrl.startsWith("/"))
							loadUrl = "/" + loadUrl;
						loadUrl = "http://127.0.0.1:8888" + loadUrl;
					}
					if (loadUrl != null && loadUrl.length() > 0) {
						webView.loadUrl(loadUrl);
					}
				}
				return true;
			}
			// Back requests the listener does not handle break to the generic OnActionPageType
			// call below.
			case 3413: {
				// 处理返回指令，返回true则表示已自行处理
				if (this.webView.getTztWebViewClientUrlDealListener() != null)
					if (this.webView.getTztWebViewClientUrlDealListener().OnReturenBack())
						return true;

				break;
			}
			case 10002: {
				// 后退，无法后退时交由监听处理返回

				if (webView.canGoBack())
					webView.goBack();
				else if (this.webView.getTztWebViewClientUrlDealListener() != null)
					this.webView.getTztWebViewClientUrlDealListener().OnReturenBack();

				// Page progress is stopped whether the back step was taken by the web view or left
				// to the listener.
				if (webView.getTztWebViewProgressListener() != null)
					webView.getTztWebViewProgressListener().StopPageProgress();
				return true;

			}
			case 10048: {
				// 关闭当前界面,返回true则表示已自行处理
				this.webView.closeCurrWebView();
				// Same close-then-load as 1964, with the target read from a system setting instead
				// of the parameters; the break then also offers the command to the generic
				// listener.
				AppConfigManager appConfigManager = AppConfigManager.getInstance();
				AppConfigManager.getInstance().getSystemSettings();
				String loadUrl = appConfigManager.getSystemSetting("tztiniturlhtsc",1);
				if (!IsActionPageType(loadUrl, null)) {
					if (loadUrl != null && loadUrl.length() > 0 && !loadUrl.startsWith("http://")
							&& !loadUrl.startsWith("https://")) {
						if (!loadUrl.startsWith("/"))
							loadUrl = "/" + loadUrl;
						loadUrl = "http://127.0.0.1:8888" + loadUrl;
					}
					if (loadUrl != null && loadUrl.length() > 0) {
						webView.loadUrl(loadUrl);
					}
				}
				break;
			}
			// Commands the audio listener does not handle (here, 10051 and 10050) break to the
			// generic listener.
			case 10055:
				if (this.webView.getTztWebViewAudioListener() != null)
					if (this.webView.getTztWebViewAudioListener().onShareWeiXin(pageType, sPageSQL, localParams))
						return true;

				break;
			// Certificate commands 10053 and 10052 always count as handled, even with no
			// certificate listener set.
			case 10053:
				if (this.webView.getTztWebViewCERRequestListener() != null)
					this.webView.getTztWebViewCERRequestListener().onRequestCER(pageType, sPageSQL, localParams);

				return true;
			case 10052:
				if (this.webView.getTztWebViewCERRequestListener() != null)
					this.webView.getTztWebViewCERRequestListener().onCreateP10(pageType, sPageSQL, localParams);

				return true;
			case 10051:
				if (this.webView.getTztWebViewAudioListener() != null)
					if (this.webView.getTztWebViewAudioListener().onPhotograph(pageType, sPageSQL, localParams))
						return true;

				break;
			case 10050:
				if (this.webView.getTztWebViewAudioListener() != null)
					if (this.webView.getTztWebViewAudioListener().onOpenVideo(pageType, sPageSQL, localParams))
						return true;

				break;
			case 10061: {
				// 交由监听处理，未处理时打开Activity10061
				String loadUrl = (String) localParams.get("url");
				if (!IsActionPageType(loadUrl, null)) {
					if (loadUrl != null && loadUrl.length() > 0 && !loadUrl.startsWith("http://")
							&& !loadUrl.startsWith("https://")) {
						if (!loadUrl.startsWith("/"))
							loadUrl = "/" + loadUrl;
						loadUrl = "http://127.0.0.1:8888" + loadUrl;
					}
					// A URL built as in 1964 goes to OnLoad10061 first; only when no listener
					// takes it is Activity10061 started with it as the "url" extra.
					if (loadUrl != null && loadUrl.length() > 0) {
						if (this.webView.getTztWebViewClientUrlDealListener() != null
								&& this.webView.getTztWebViewClientUrlDealListener().OnLoad10061(loadUrl)) {

						} else {
							Intent intent = new Intent();
							intent.putExtra("url", loadUrl);
							intent.setClassName(context.getApplicationContext().getPackageName(),
									Activity10061.class.getName());
							context.startActivity(intent);
						}
					}
				}
				return true;
			}
			// Loads the parameter URL like 1964 but leaves the current view open.
			case 10062: {
				String loadUrl = (String) localParams.get("url");
				if (!IsActionPageType(loadUrl, null)) {
					if (loadUrl != null && loadUrl.length() > 0 && !loadUrl.startsWith("http://")
							&& !loadUrl.startsWith("https://")) {
						if (!loadUrl.startsWith("/"))
							loadUrl = "/" + loadUrl;
						loadUrl = "http://127.0.0.1:8888" + loadUrl;
					}
					if (loadUrl != null && loadUrl.length() > 0) {
						webView.loadUrl(loadUrl);
					}
				}
				return true;
			}
			default:
				break;
			}
			// Commands with no built-in handling, and those breaking out of the switch, reach the
			// listener; its result does not change the outcome.
			if (this.webView.getTztWebViewClientUrlDealListener() != null) {
				if (this.webView.getTztWebViewClientUrlDealListener().OnActionPageType(pageType, sPageSQL, localParams)) {
					return true;
				}
			}
		}
		boolVal = true;
		return boolVal;
	}

	/**
	 * 加载个股信息
	 * 
	 * @param url
	 * @return
	 */
	public boolean IsActionStock(String url, Map params) {
		if (url == null || url.length() <= 0 || !url.startsWith("http://stock:"))
			return false;
		if (url.endsWith("/"))
			url = url.substring(0, url.length() - 1);
		String sPageSQL = url.substring("http://stock:".length(), url.length());
		String sPageType = "";
		String sPageCon = "";
		// With an "=", the code before "?" is taken, e.g. "600000?name=x" gives "600000"; with "="
		// but no "?" the code stays empty and false is returned. Without "=", the whole remainder
		// is the code.
		int index = sPageSQL.indexOf("=");
		if (index > 0) {
			index = sPageSQL.indexOf("?");
			if (index >= 0) {
				sPageType = sPageSQL.substring(0, index);
				sPageCon = sPageSQL.substring(index + 1, sPageSQL.length());
			}
		} else {
			sPageType = sPageSQL;
			sPageCon = "";
		}
		if (sPageType.endsWith("/"))
			sPageType = sPageType.substring(0, sPageType.length() - 1);

		if (sPageType != null && sPageType.length() > 0) {

		} else {
			return false;
		}
		// The listener gets an empty stock name, and true is returned whether or not it handles
		// the code.
		if (this.webView.getTztWebViewClientUrlDealListener() != null)
			if (this.webView.getTztWebViewClientUrlDealListener().OnActionStock(sPageType, ""))
				return true;
		return true;
	}

	
	/**
	 * 打开视频
	 * 
	 * @param url
	 * @return
	 */
	public boolean IsActionVideo(String url, Map params) {
		if (url == null || url.length() <= 0 || !url.startsWith("http://tztvideo:"))
			return false;
		if (url.endsWith("/"))
			url = url.substring(0, url.length() - 1);
		String fileUrl = url.substring("http://tztvideo:".length(), url.length());
		String fileExtension = MimeTypeMap.getFileExtensionFromUrl(fileUrl);
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);

		Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
		mediaIntent.setDataAndType( Uri.parse(fileUrl), mimeType );
		this.getContext().startActivity(mediaIntent);
		
		
		return true;

	}
	
	/**
	 * 判断Url是否系统请求
	 * 
	 * @return
	 */
	public boolean isUrlAjax(String url) {
		if (url == null || url.length() <= 0)
			return false;
		String ahost = "";
		String temp = HttpServer.getBaseUrl();
		int index = temp.indexOf(":", "http://".length());
		if (index > 0)
			ahost = temp.substring(0, index);
		else
			ahost = temp;
		if (url.toLowerCase().startsWith(ahost) || url.toLowerCase().startsWith("127.0.0.1"))
			return true;
		return false;
	}

	/**
	 * 处理参数
	 * 
	 * @param sParam
	 * @return
	 */
	public Map onDealParamsWithAction(int pageType, String sParam) {
		Map params = new HashMap();
		params.clear();
		if (sParam != null && sParam.length() > 0) {
			// Commands 10050 to 10053, 2608 and 2615 separate parameters with "&"; all others use
			// "&&".
			switch (pageType) {
			case 10050:// 视频
			case 10051:// 拍照
			case 10052:// 生成p10
			case 10053:// 安装证书
			case 2608:
			case 2615:
				ResUtil.parseGrid(sParam, null, params, "&", false);
				break;
			default:
				ResUtil.parseGrid(sParam, null, params, "&&", false);
			}
		}
		// Each value is percent-decoded into a new map, e.g. "a%2Fb" becomes "a/b"; keys and
		// values are cast to String.
		if (params.size() > 0) {
			Map tempParams = new HashMap();
			tempParams.clear();
			Iterator iter = params.entrySet().iterator();
			while (iter.hasNext()) {
				Entry entry = (Entry) iter.next();
				tempParams.put((String) entry.getKey(), Uri.decode((String) entry.getValue()));
			}
			params.clear();
			params = tempParams;
		}
		return params;
	}

}
