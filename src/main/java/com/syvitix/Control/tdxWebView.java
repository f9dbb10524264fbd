/*
 * Embeds a WebView in a vertical LinearLayout and bridges its JavaScript to native screens. Pages
 * call methods on an object registered under the name tdx_java. Each call is routed on its target
 * and function name to one of three places: the shared mHandler for app-wide actions, the
 * per-instance mLocalHander for work that must run on the UI thread or reach the owner view, or a
 * direct return value. Static lists and maps are filled by the first instance and then shared. The
 * static DFH_URL is also shared across instances, so one page's notice URL affects routing in
 * every other page.
 */
package com.syvitix.Control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.syvitix.Android.App;
import com.syvitix.Android.DfJmUtil;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.Android.UIViewBase;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.Android.tdxParam;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import m.framework.ui.widget.slidingmenu.SlidingMenu;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps one WebView. Callers attach the view from GetShowView, register a tdxWebViewListener, set
 * the index URL and then load pages; JavaScript requests arrive through the tdx_java bridge.
 */
public class tdxWebView {
	private int orientation;
	private SlidingMenu menu;
	protected static Animation animation;
	/**
	 * Relative page path set by SetIndexUrl. SetWebViewStr appends it to the user path, and the
	 * setKHTX and setPartHeight checks compare it against root view URLs 0 and 1.
	 */
	private String mszIndexUrl = "";
	/**
	 * Created once in the constructor and never replaced, so every method below may dereference it
	 * without a null check.
	 */
	private WebView mWebView = null;
	private Context mContext = null;
	private Handler mHandler = null;
	protected LinearLayout mlayout = null;// 用于放置WebView
	private App myApp = null;

	/**
	 * Sent with most handler requests under the NDKPTR key so the receiver can tell which native
	 * view issued them.
	 */
	private int mViewPtr = 0;
	/**
	 * Sent under TDXWEBID and passed as the last argument of every owner-view SendNotify call made
	 * by mLocalHander.
	 */
	private int mTdxWebId = 0;
	private tdxWebViewListener mTdxWebViewListener = null;
	private Context mcontext = null;
	/**
	 * Callbacks get the inner WebView's id, not the layout id set by setId. Since the WebView's
	 * own id is never assigned here, it keeps the View default.
	 */
	public interface tdxWebViewListener{
		public void LoadFinished(int webId);
		public void beginLoadUrl(int webId);
		public void onProgressChanged(int webId, int progress);
	};

	/**
	 * The only what-code that mLocalHander handles; any other code falls to its default case and
	 * is dropped.
	 */
	private final static int TDXWEBVIEWMSG_JSTOLOCAL = 0x01;
	
	public final static int MSG_SENDFILE = 0x0320;
	
	private static final String FILE_NAME = "pic_beauty_on_sofa.jpg";
	
	// 本地处理的接口
	private UIViewBase mOwnerView = null;
	
	/**
	 * Bundle key for mTdxWebId. It is used in the empty-target path and is not set on TP or JY
	 * requests.
	 */
	public static final  String TDXWEBID = "tdxWebId";
	public static final  String NDKPTR = "ndkPtr";

	/**
	 * Compared with compareTo against the Target argument of Android_SendData, so matching is
	 * exact and case-sensitive.
	 */
	private static String TARGET_JY  = "JY";
	private static String TARGET_TP  = "TP";
	private static String TARGET_LOCAL  = "Local";
	/**
	 * Expected as the part before the first colon of a JY name, for example "FuncID:124".
	 */
	private static String NAME_JY  = "FuncID";
	/**
	 * Substituted when a page passes an empty Target; the value matches no later branch, so the
	 * call ends after the SENDTPJSREQ_WEBID message.
	 */
	private static String NAME_HQ  = "HQ";

	// local message key
	public static final  String FUNCID = "funcid";
	/**
	 * Keys shared by every Bundle this class builds, both for mHandler and for mLocalHander; the
	 * receiving side reads the same constants.
	 */
	public static final  String FUNCDATA = "data";
	public static final  String FUNCNAME = "name";
	public static final  String ID = "id";
	public static final  String CALLBACK = "callback";
	public static final  String TARGET = "target";
	public static final  String PHONE_ATYPE = "340";
	public static final  String JF_TARGET = "2";
	
	// 功能类别定义

	public static final  String GN_WEB= "2"; //  网页操作
	/**
	 * The menu-type codes are compared with equalsIgnoreCase in Android_WebMenu. The GN_GD type is
	 * accepted but does nothing, and the GN_ZX type has no branch, so it is ignored.
	 */
	public static final  String GN_GD = "0";   // 过渡菜单
	public static final  String GN_ZX = "3";	// 资讯菜单
	public static final  String GN_FL = "1" ; // 分类菜单
	public static final  String GN_JYWEB = "4" ; // 交易网页菜单
	
	
	/**
	 * Bundle keys for the menu messages sent by Android_WebMenu; KEY_FROMWEB is set only on the
	 * trading-web menu path.
	 */
	public static final  String KEY_ACTION = "action";
	public static final  String KEY_PARAM1 = "param1";
	public static final  String KEY_PARAM2 = "param2";
	public static final  String KEY_PARAM3 = "param3";
	public static final  String KEY_NAME = "name";
	public static final  String KEY_WEBPAGE = "webpage";
	public static final  String KEY_DOMAIN = "domain";
	public static final  String KEY_TARGET = "target";
	public static final  String KEY_COLTYPE = "coltype";
	public static final  String KEY_FROMWEB = "fromweb";

	public static HashMap<Integer, String> TEST_TEXT;
	public static String TEST_IMAGE;
	
	/**
	 * Written by the PUL:BBTZ call and read by PUL:URLTZ. It is static, so a value stored by one
	 * page is seen by every instance.
	 */
	public static String DFH_URL = "" ;
	public static String TEST_IMAGE_URL = "http://f1.sharesdk.cn/imgs/2014/05/21/oESpJ78_533x800.jpg"; // 分享的图片

	/**
	 * Local-target names forwarded unchanged to mLocalHander. They are checked after the explicit
	 * name branches, so an explicit branch wins if a name ever appears in both.
	 */
	private static ArrayList<String> mSpecilPul = new ArrayList<String>() ; // 用来存放特殊APP接口的新建
	/**
	 * Filled once by InitCdInfo and shared by all instances.
	 */
	private static HashMap<String, Integer> mSccdMap = null;

	/**
	 * Static, so each new instance replaces the bar held by earlier ones.
	 */
	protected static ProgressBar progbar = null;
	
	/**
	 * Names reached only in the final else branch of the Local target; they are handled on
	 * mLocalHander just like mSpecilPul entries.
	 */
	private static ArrayList<String> mLocalFuncList = new ArrayList<String>() ; // 用来存放特殊APP接口的新建

	/**
	 * mLocalHander is a field initializer, so it exists before this body runs and is bound to the
	 * constructing thread's Looper. That means construction must happen on a thread with a Looper,
	 * normally the UI thread.
	 */
	@SuppressLint("NewApi")
	public tdxWebView(Handler aHandler, Context context, UIViewBase ViewOwener,int nViewPtr, int nWebId) {
		// The static map and the two static lists are filled only while empty, so later instances
		// reuse the contents built by the first one.
		InitCdInfo();
		if(mLocalFuncList.isEmpty())
		{
			mLocalFuncList.add("PUL:tdxWebLoad");
			mLocalFuncList.add("PUL:tdxBackCommit");
			mLocalFuncList.add("PUL:tdxOpenChoiceDlg");
			mLocalFuncList.add("PUL:tdxMessageBox");
			mLocalFuncList.add("PUL:tdxMessageBoxWeb");
		}
		
		if(mSpecilPul.isEmpty())
		{
			mSpecilPul.add("PUL:tdxMessageBoxPsd");
			mSpecilPul.add("PUL:ToGesture");
			mSpecilPul.add("PUL:EmailYYM");
			mSpecilPul.add("PUL:get_phone");
			mSpecilPul.add("PUL:wbhhTZ");
			mSpecilPul.add("PUL:FCG1");
			mSpecilPul.add("PUL:FCG2");
			mSpecilPul.add("PUL:Fzj2");
			mSpecilPul.add("PUL:getMtdxid");
			mSpecilPul.add("PUL:get_yyb");
			mSpecilPul.add("PUL:checkSoft");
			mSpecilPul.add("PUL:openSoft");
			mSpecilPul.add("PUL:installSoft");
			mSpecilPul.add("PUL:get_bd_phone");
			
			mSpecilPul.add("PUL:yjfk_sec");   
			mSpecilPul.add("PUL:friend_share");
			mSpecilPul.add("PUL:ToLogin");
			
			mSpecilPul.add("PUL:jytz_url");
			mSpecilPul.add("PUL:Get_Data_Tran");
			mSpecilPul.add("PUL:CheckBox");
			mSpecilPul.add("PUL:Open_view");
			mSpecilPul.add("PUL:global_access");
			mSpecilPul.add("PUL:Tripartite_Agreement"); 
			mSpecilPul.add("PUL:Focus_TableBar");
			mSpecilPul.add("PUL:tdxMessageBoxList");
		}
		// mcontext and mContext both hold the same context; the bridge and helpers below use
		// mContext.
		mOwnerView = ViewOwener;
		mcontext = context ;
		// 2.控件初始化工作
		mlayout = new LinearLayout(context);
		mlayout.setOrientation(LinearLayout.VERTICAL);
		
		// The bar is created hidden. Its top margin is three eighths of the app height, for
		// example 300 px when GetHeight returns 800.
		progbar = new ProgressBar(context, null,android.R.attr.progressBarStyleLarge);
		progbar.setVisibility(View.GONE);
		LinearLayout.LayoutParams pros = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		myApp = (App) context.getApplicationContext();
		pros.setMargins(0, myApp.GetHeight() * 3 / 8, 0, 0);
		progbar.setLayoutParams(pros);


		// These fields must be set before addJavascriptInterface below, because bridge calls read
		// mHandler, mTdxWebId and mViewPtr.
		mTdxWebId = nWebId;
		mViewPtr = nViewPtr;
		mContext = context;
		mHandler = aHandler;
		// The WebView fills the layout, so whatever size the embedder gives GetShowView's layout
		// is what the page gets.
		mWebView = new WebView(context);
		LinearLayout.LayoutParams LP_FF = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mlayout.addView(mWebView, LP_FF);
		// 设置浏览器属性
		WebSettings webSettings = mWebView.getSettings();
		// JavaScript must be on for the tdx_java bridge and the javascript: calls used throughout
		// this class to work.
		webSettings.setJavaScriptEnabled(true);// 支持js
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置DOM存储API是否可用 
		webSettings.setDomStorageEnabled(true);  // 影响到 window.localStorage
		
		webSettings.setGeolocationEnabled(false);// 禁用地理定位
		// Pages are always fetched fresh, so edits to local files under the user path show on the
		// next load.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		
		// 设置WebViewClient，并支持Js控制页面的跳转和重新定向
		mWebView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 仅本地页面在本WebView内打开，其余交给系统处理
				if (url != null && url.startsWith("file://"))
					return false;
				// If no activity can open the URL, the exception is only printed; true is still
				// returned, so the WebView stays on the current page.
				try {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				return true;
			}
			// Runs after every finished load, including loads started by the javascript: calls
			// this class makes itself.
			public void onPageFinished(WebView view, String url) {
				// Asks each finished page to run its own setPartHeight function, so every page
				// this view loads should define it.
				String szJsOFunc = "javascript:setPartHeight()";
				mWebView.loadUrl(szJsOFunc);
				super.onPageFinished(view, url);
				// The LoadFinished callback fires after the base class handler, once the height
				// script has been queued.
				if(mTdxWebViewListener!=null)
					mTdxWebViewListener.LoadFinished(mWebView.getId());
			}
		});

		// Exists only to pass load progress from 0 to 100 on to the listener.
		class MyWebChromeClient extends WebChromeClient {

			public void onProgressChanged(WebView view, int newProgress) {

				if(mTdxWebViewListener!=null)
					mTdxWebViewListener.onProgressChanged(mWebView.getId(), newProgress);
				
				super.onProgressChanged(view, newProgress);
			}
		}

		
		// Without this client, onProgressChanged would never reach the listener.
		mWebView.setWebChromeClient(new MyWebChromeClient());

		// Pages reach the methods below as window.tdx_java.<method>. They run on the WebView's
		// JavaBridge thread, which is why WebView work is posted to mLocalHander and requests go
		// through handlers.
		mWebView.addJavascriptInterface(new Object() {
			// Always returns 0, except on the JY FuncID path, which returns JsJyReq's 1. Target
			// must be non-null because its length is read first. The datalen argument is never
			// read.
			@JavascriptInterface
			public int Android_SendData(String id, String name, String Target,
					int datalen, String szData, String szCallBack) {

				System.out.println("name" + name);
				System.out.println("szData" + szData);
				System.out.println("Target" + Target);
				System.out.println("szCallBack" + szCallBack);
				// A null callback becomes "" so every Bundle carries a non-null CALLBACK string.
				if(szCallBack == null)
					szCallBack = "";
				// An empty target sends SENDTPJSREQ_WEBID with the view id and the pointer. The
				// target then becomes HQ, which matches no branch below, so the method returns 0.
				if( Target.length() == 0) {
					Target  = NAME_HQ;


					// This is the only request that carries both TDXWEBID and NDKPTR.
					Message msg = new Message();
					msg.what = HandleMessage.TDXMSG_SENDTPJSREQ_WEBID; // message 代码

					Bundle data = new Bundle();
					data.putString(ID, id);
					data.putString(FUNCNAME, name);
					data.putString(FUNCDATA, szData);
					data.putString(CALLBACK, szCallBack);
					data.putInt(TDXWEBID, mTdxWebId);
					data.putInt(NDKPTR, mViewPtr);
					data.putString(TARGET, Target);
					msg.setData(data);

					mHandler.sendMessage(msg);
				}
				if (Target.compareTo(TARGET_JY) == 0) {
					// 网页获取JY数据
					// 解析name获取FuncID
					// JY:FuncID:124
					String[] namearray = name.split(":", 2);
					// The name is split at the first colon only. "FuncID:124" gives
					// ["FuncID","124"], and any name with "uinfo" after the colon becomes a
					// user-info request.
					String strFuncId = "";
					// A name without a colon yields one element and is ignored. A first part other
					// than FuncID also falls through to return 0.
					if (namearray.length != 2) { // 空接口
						return 0;
					} else if (namearray[1].contains("uinfo")) { // uinfo接口
						JsUinfoReq(id, szCallBack);
						return 0;
					} else if (namearray[0].compareTo(NAME_JY) == 0) { // 普通JY数据获取接口
						// Must be a decimal integer, or Integer.parseInt throws on the bridge
						// thread.
						strFuncId = namearray[1];
						
						String strData = ""; // 添加字符流转化
						try {
							// Encodes with the platform charset and decodes as UTF-8; on Android,
							// where the default is UTF-8, the text comes back unchanged.
							strData = new String( szData.getBytes(),"utf-8");
							Log.e("===Android_SendJyData=====", strData);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						
						String s = "";
						s = szCallBack == null ? "" : szCallBack;
						// JsJyReq turns the JSON array into key=value pairs before queuing the
						// request.
						return JsJyReq(id, Integer.parseInt(strFuncId), strData, s);
					}
				}else if (Target.compareTo(TARGET_LOCAL) == 0){
					// PUL:GOSY
					
					if (name.equals("PUL:GOSY")) {
						// These fixed Local names each post one message to mHandler. The
						// TDXMSG_OPENVIEW messages carry the target view in arg1 and the value 2
						// in arg2; ToBind and accounts_detail also pass szData under "param".
						Message msg_TY = new Message();
						msg_TY.what = HandleMessage.TDXMSG_TOINDEX;
						mHandler.sendMessage(msg_TY);
					}else if (name.equals("PUL:TY")) {
						Message msg_TY = new Message();
						msg_TY.what = HandleMessage.TDXMSG_OPENVIEW;
						msg_TY.arg1 = UIViewDef.UIVIEW_VIEW_ENTER; // 对应功能号
						msg_TY.arg2 = 2 ; ; // 对应网页map
						mHandler.sendMessage(msg_TY);
					}else if (name.equals("PUL:qyssmm_sec")) {
						Message msg_TY = new Message();
						msg_TY.what = HandleMessage.TDXMSG_OPENVIEW;
						msg_TY.arg1 = UIViewDef.UIVIEW_VIEW_MSET; // 对应功能号
						msg_TY.arg2 = 2 ; ; // 对应网页map
						mHandler.sendMessage(msg_TY);
					}
					else if (name.equals("PUL:KH")) {
						Message msg_KH = new Message();
						msg_KH.what = HandleMessage.TDXMSG_TOPBAR_DFKH;
						mHandler.sendMessage(msg_KH);
					}else if(name.equals("PUL:ToBind")){
						Message msg_Bind = new Message();
						Bundle bundle =new Bundle();
						bundle.putString("param", szData);
						msg_Bind.setData(bundle);
						msg_Bind.what = HandleMessage.TDXMSG_OPENVIEW;
						msg_Bind.arg1 = UIViewDef.UIVIEW_VIEW_ZHIF;
						msg_Bind.arg2 = 2 ; ; // 对应网页map
						mHandler.sendMessage(msg_Bind);
					}else if(name.equals("PUL:selfinfo_config")){
						Message msg_info = new Message();
						msg_info.what = HandleMessage.TDXMSG_OPENVIEW;
						msg_info.arg1 = UIViewDef.UIVIEW_VIEW_INFOMODIFY;
						msg_info.arg2 = 2 ; ; // 对应网页map
						mHandler.sendMessage(msg_info);
					}else if (name.equals("PUL:accounts_detail")) {
						Message msg_ZH = new Message();
						Bundle bundle =new Bundle();
						bundle.putString("param", szData);
						msg_ZH.setData(bundle);
						msg_ZH.what = HandleMessage.TDXMSG_OPENVIEW;
						msg_ZH.arg1 = UIViewDef.UIVIEW_VIEW_ZJZH;
						msg_ZH.arg2 = 2 ; ; // 对应网页map
						mHandler.sendMessage(msg_ZH);
					} else if (mSpecilPul.contains(name)) {
						// Every mSpecilPul name travels unchanged to mLocalHander, where a
						// per-name branch chooses the owner-view notification.
						Message msg = new Message();
						msg.what = TDXWEBVIEWMSG_JSTOLOCAL; // message 代码

						Bundle data = new Bundle();
						data.putString(ID, id);
						data.putString(FUNCNAME, name);
						data.putString(FUNCDATA, szData);
						data.putString(CALLBACK, szCallBack);
						data.putString(TARGET, Target);
						msg.setData(data);

						mLocalHander.sendMessage(msg);
					}else if (name.equals("PUL:sys_logout")){
						
						// Writes SAFE_EXIT into preferences named after the current tdx id and
						// commits synchronously before finishing. mContext must be an Activity, or
						// the cast below throws.
						String szTdxId = myApp.GetTdxId();
						SharedPreferences sp = mContext.getSharedPreferences(szTdxId, Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						editor.putBoolean("SAFE_EXIT", true); // 正常退出标识
						editor.commit();
						Activity actAdd = (Activity) mContext;
						actAdd.finish();
					}else if ( name.equals("PUL:img_click") ){
						
					    // Expects a JSON array of objects with a "src" field, and starts one
					    // ACTION_VIEW activity per element. A parse error stops the loop but keeps
					    // any activities already started.
					    try {    
					        JSONArray arr = new JSONArray(szData);
					        for (int i = 0; i < arr.length(); i++) {
					        	JSONObject temp = (JSONObject) arr.get(i);
					            String src = temp.getString("src");
					            Intent intent =new Intent();
								intent.setAction("android.intent.action.VIEW");
								Uri content_url = Uri.parse(src); //设置你的路径  
								intent.setData(content_url);  
								mContext.startActivity(intent); 
					        }    
					    } catch (JSONException e) {    
					        e.printStackTrace();
					    }    
					
						
						
					} else if (name.equals("PUL:setKHTX") ){  // 头像开户图片
						
						// The photo file is named tdx id plus "photo" and lives in jyhtml/images/
						// under the user path, minus that path's first character.
						String szPhotoName = myApp.GetTdxId() + "photo";
						String PicPath = TdxAndroidActivity.GetUserPath() .substring(1, TdxAndroidActivity.GetUserPath() .length());
						Bitmap mPhoto = myApp.GetPicMan().LoadSdcardPic(PicPath+"jyhtml/images/", szPhotoName);
						// Base64.DEFAULT breaks lines, so the newlines are removed to keep the
						// data in one single-quoted JavaScript string literal.
						String bitmapstrt = bitmaptoString(mPhoto);
						String bitmapstr = bitmapstrt.replaceAll("\\n", "");
						// Replies only when this view shows root URL 0 or 1. If no file exists for
						// the tdx id, the page gets an empty string, so it must treat '' as no
						// photo.
						if (mszIndexUrl.equals(myApp.GetRootView().GetUrlById(0)) || mszIndexUrl.equals(myApp.GetRootView().GetUrlById(1))) {
							if (myApp.fileIsExists(myApp.GetTdxId())) {
								String szJsTFunc = "javascript:setKHTX('" + bitmapstr + "')";
								PostLoadUrl(szJsTFunc);
							} else {
								String szJsTFunc = "javascript:setKHTX('')";
								PostLoadUrl(szJsTFunc);
							}
						}
					}else if (name.equals("PUL:BBTZ")) {   // 体验版版本通知 , 存储网页地址
					
						  // When the array has several elements, the last "bbtz" value wins and is
						  // stored in the shared static field.
						  try {
						        JSONArray arr = new JSONArray(szData);
						        for (int i = 0; i < arr.length(); i++) {
						        	JSONObject temp = (JSONObject) arr.get(i);
						            DFH_URL = temp.getString("bbtz");
						        }
						    } catch (JSONException e) {
						        e.printStackTrace();
						    }
					}
					else if (name.equals("PUL:get_img_config")) {
					
						// Both this name and PUL:Query_GD reach mLocalHander only when an owner
						// view exists; mLocalHander has matching branches that forward them.
						if( mOwnerView != null){
							Message msg = new Message();
							msg.what = TDXWEBVIEWMSG_JSTOLOCAL; // message 代码

							Bundle data = new Bundle();
							data.putString(ID, id);
							data.putString(FUNCNAME, name);
							data.putString(FUNCDATA, szData);
							data.putString(CALLBACK, szCallBack);
							data.putString(TARGET, Target);
							msg.setData(data);
							mLocalHander.sendMessage(msg);
						}
					}else if ( name.equals("PUL:Query_GD") ){
						
						if( mOwnerView != null){
							Message msg = new Message();
							msg.what = TDXWEBVIEWMSG_JSTOLOCAL; // message 代码

							Bundle data = new Bundle();
							data.putString(ID, id);
							data.putString(FUNCNAME, name);
							data.putString(FUNCDATA, szData);
							data.putString(CALLBACK, szCallBack);
							data.putString(TARGET, Target);
							msg.setData(data);
							mLocalHander.sendMessage(msg);
						}
						
						
						
					} 
					else {
						// Reached only for names not matched by any branch above.
						if( mLocalFuncList.contains(name)){
							Message msg = new Message();
							msg.what = TDXWEBVIEWMSG_JSTOLOCAL; // message 代码

							Bundle data = new Bundle();
							data.putString(ID, id);
							data.putString(FUNCNAME, name);
							data.putString(FUNCDATA, szData);
							data.putString(CALLBACK, szCallBack);
							data.putString(TARGET, Target);
							msg.setData(data);
							mLocalHander.sendMessage(msg);
						}else if (name.equals("PUL:URLTZ")){
							
							// Keeps the last "url" in the array. If parsing fails or there is no
							// such field, szUrl stays null and nothing is sent.
							String JsonData = szData;    
							String szUrl = null ;
							  try {
							        JSONArray arr = new JSONArray(JsonData);
							        for (int i = 0; i < arr.length(); i++) {
							        	JSONObject temp = (JSONObject) arr.get(i);
							            szUrl = temp.getString("url");
							        }
							    } catch (JSONException e) {
							        e.printStackTrace();
							    }
							  // 判断订阅参数
							 if(szUrl != null ){
								 //更改地址
								 szUrl = szUrl.replace("../", "jyhtml/");
									 // Relative paths are rewritten first: "../solo/a.html"
									 // becomes "jyhtml/solo/a.html", which contains "solo" and so
									 // opens the ZZ web page view with arg2 4.
									 Bundle data = new Bundle();
									 data.putString("indexurl", szUrl);	
									 Message msg = new Message();
									 msg.what = HandleMessage.TDXMSG_OPENVIEW;
									 if(szUrl.contains("solo")){
										 msg.arg1 = UIViewDef.UIVIEW_VIEW_ZZWEBPAGE;
									 }else{
										 msg.arg1 = UIViewDef.UIVIEW_VIEW_SYWEBPAGE;
									 }
									 msg.arg2 = 4 ;
									 msg.setData(data);	
									 mHandler.sendMessage(msg);

									 
									 // Compares the rewritten URL with DFH_URL. A match also sends
									 // a bottom-focus message for the ZZ view after the open-view
									 // message.
									 Message msga = new Message();
									 if(szUrl.equals(DFH_URL)){
										 msga.arg1 = UIViewDef.UIVIEW_VIEW_ZZWEBPAGE;
										 msga.what = HandleMessage.TDXMSG_BOTTOMFOCUS;
										 mHandler.sendMessage(msga);  // 发送提醒通知消息
									 }
								
							}
						
						}
					}
				} else if (Target.compareTo(TARGET_TP) == 0) {
					// Any TP name except the four handled below is forwarded with NDKPTR. A call
					// with null data, or a null name, matches no branch here and is dropped.
					if (name != null && szData != null
							&& !name.equals("PUL:sm")
							&& !name.equals("PUL:set")
							&& !name.equals("PUL:tz")
							&& !name.equals("PUL:DFKH")) {
						String s = "";
						s = szCallBack == null ? "" : szCallBack;
						Message msg = new Message();
						msg.what = HandleMessage.TDXMSG_SENDTPJSREQ; // message
																	// 代码

						Bundle data = new Bundle();
						data.putString(ID, id);
						data.putString(FUNCNAME, name);
						data.putString(FUNCDATA, szData);
						data.putString(CALLBACK, s);
						data.putInt(NDKPTR, mViewPtr);
						msg.setData(data);

						mHandler.sendMessage(msg);
					} else if (name.equals("PUL:sm")) {
						// The four reserved TP names map straight to app actions. PUL:set opens
						// the view with root URL 1 as its index, and PUL:tz returns to the index.
						Message msg = new Message();
						msg.what = HandleMessage.TDXMSG_SCAN;
						mHandler.sendMessage(msg);
					} else if (name.equals("PUL:set")) {
						String url = myApp.GetRootView().GetUrlById(1);
						Bundle data = new Bundle();
						data.putString("indexurl", url);	
						Message msg = new Message();
						msg.what =  HandleMessage.TDXMSG_OPENVIEW;
						msg.arg1 = UIViewDef.UIVIEW_VIEW_ZCWEBPAGE;
						msg.arg2 = 4 ; ; // 对应网页map
						msg.setData(data);	
						mHandler.sendMessage(msg);
					} else if (name.equals("PUL:tz")) {
						Message msg = new Message();
						msg.what = HandleMessage.TDXMSG_TOINDEX;
						mHandler.sendMessage(msg);
					}
				}

				return 0;
			}
			
			
			
			// gntype and gnid must be non-null or the call is ignored. Type "2" opens an HQ web
			// view, "1" sends a classification click, "4" opens a trading function, and "0" does
			// nothing. The return value is always 0.
			@JavascriptInterface
			public int Android_WebMenu(String gntype,String gnname,String gnid,String webpage,String param1,String param2,String param3){
				if( gntype == null ){
					return 0;
				}
				if( gnid == null ){
					return 0;
				}
				
				if( gntype.equalsIgnoreCase(GN_WEB)){
					Bundle aData = new Bundle() ;
					aData.putString(KEY_ACTION, gnid);
					aData.putString(KEY_NAME, gnname);
					aData.putString(KEY_WEBPAGE, webpage);
					aData.putString(KEY_PARAM1, param1);
					aData.putString(KEY_PARAM2, param2);
					aData.putString(KEY_PARAM3, param3);
					Message msg = new Message();
					msg.setData(aData);
					msg.what = HandleMessage.TDXMSG_OPENVIEW;
					msg.arg1 = UIViewDef.UIVIEW_VIEW_HQWEB;
					msg.arg2 = 2 ;
					mHandler.sendMessage(msg);
				}else if( gntype.equalsIgnoreCase(GN_FL)){
					// For type "1", param1 and param2 must be integers, or parseInt throws. A
					// negative domain such as -1 sends nothing.
					int nDomain = Integer.parseInt(param1);
					if( -1 < nDomain ){
						int nTarget = Integer.parseInt(param2);
						Bundle aData = new Bundle() ;
						aData.putInt(KEY_DOMAIN, nDomain);
						aData.putString(KEY_NAME, gnname);
						aData.putInt(KEY_TARGET, nTarget);
						aData.putString(KEY_COLTYPE, param3);
						Message msg = new Message();
						msg.setData(aData);
						
						msg.what = HandleMessage.TDXMSG_WEBSCCDCLICK;
						mHandler.sendMessage(msg);
					}
					
				}else if( gntype.equalsIgnoreCase(GN_GD)){
				}else if( gntype.equalsIgnoreCase(GN_JYWEB)){
					// Unlike the "2" path, this one marks the Bundle with KEY_FROMWEB and sends
					// arg1 1 instead of an open-view request.
					Bundle aData = new Bundle() ;
					aData.putBoolean(KEY_FROMWEB, true);
					aData.putString(KEY_ACTION, gnid);
					aData.putString(KEY_NAME, gnname);
					aData.putString(KEY_WEBPAGE, webpage);
					aData.putString(KEY_PARAM1, param1);
					aData.putString(KEY_PARAM2, param2);
					aData.putString(KEY_PARAM3, param3);
					Message msg = new Message();
					msg.setData(aData);
					msg.what = HandleMessage.TDXMSG_OPENJYFUNCFROMWEB;
					msg.arg1 = 1;
					mHandler.sendMessage(msg);
				}
				
				
				return 0 ;
			};

			// Returns its answer to the page synchronously instead of posting a message. The
			// datalen and callback arguments are ignored.
			@JavascriptInterface
			public String Android_JmInfo(String id, String name, String Target,
					int datalen, String szData, String szCallBack) {
				String szReturnContent;
				
				// PUL:getMtdxid returns the app's jm tdx id directly.
				if(name.equals("PUL:getMtdxid")){
					szReturnContent =  myApp.GetJmTdxId();
				}else if(name.equals("PUL:FCG1")){
					
					// Keeps the "AID" of the last array element. If parsing fails, an empty string
					// is passed to GetJmZjzh.
					String szZjzh = "";
					String szJmZjzh = "";
					
					// 解析JSON中的资金账户
					try {
						JSONArray arr = new JSONArray(szData);
						for (int i = 0; i < arr.length(); i++) {
							JSONObject temp = (JSONObject) arr.get(i);
							szZjzh = temp.getString("AID");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					szJmZjzh = myApp.GetRootView().GetJmZjzh(szZjzh);
					
					szReturnContent = szJmZjzh ;
				}
				else if(!name.equals("PUL:FCG2")){
					
					// Every name that is none of getMtdxid, FCG1 or FCG2 takes this branch: it
					// converts the zrAID and zcAID fields and joins them with "|".
					String szFzjzh = "";
					String szSzjzh = "";
					String szJmFzjzh = "";
					String szJmSzjzh = "";
					
					// 解析JSON中的资金账户
					try {
						JSONArray arr = new JSONArray(szData);
						for (int i = 0; i < arr.length(); i++) {
							JSONObject temp = (JSONObject) arr.get(i);
							szFzjzh = temp.getString("zrAID");
							szSzjzh = temp.getString("zcAID");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					szJmFzjzh = myApp.GetRootView().GetJmZjzh(szFzjzh);
					szJmSzjzh = myApp.GetRootView().GetJmZjzh(szSzjzh);
					
					szReturnContent = szJmFzjzh + "|" + szJmSzjzh ;
				
				}else{
					// 处理转移资金逻辑
					String szZjzh = "";
					// PUL:FCG2 looks up zrAID in the jm map. An unknown account returns "|", the
					// two empty parts.
					String szJmYhzh = "";
					String szJmZjzh = "";
					// 解析JSON中的资金账户
					try {
						JSONArray arr = new JSONArray(szData);
						for (int i = 0; i < arr.length(); i++) {
							JSONObject temp = (JSONObject) arr.get(i);
							szZjzh = temp.getString("zrAID");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					if(myApp.GetRootView().GetJmHashMap().containsKey(szZjzh)){
						szJmYhzh = myApp.GetRootView().GetJmHashMap().get(szZjzh).GetJmYhzh();
						szJmZjzh = myApp.GetRootView().GetJmHashMap().get(szZjzh).GetJmAccount();
					}
					
					szReturnContent = szJmYhzh + "|" + szJmZjzh ;
					
				}
				
				return szReturnContent;
			}
			
			// These three entry points only queue work on mLocalHander, so WebView calls happen on
			// its thread; they return before the JavaScript runs.
			@JavascriptInterface
			public int Andorid_DevInfo() {
				mLocalHander.post(new Runnable() { public void run() { SetWebViewDevInfo(); } });
				return 1;
			}

			@JavascriptInterface
			public int Andorid_Src() {
				mLocalHander.post(new Runnable() { public void run() { SetWebViewStr(); } });
				return 1;
			}

			@JavascriptInterface
			public void Andorid_Dpi(){
				mLocalHander.post(new Runnable() { public void run() { SetWebDpi(); } });
				
			}
			

		}, "tdx_java");
	}
	
	/**
	 * Returns 0 when a non-system package with exactly this name is installed, and 1 otherwise, so
	 * a name that matches only a system app also gives 1.
	 */
	public int GetSoftStation(String szApkName){
		int nStation = 1 ; 
		PackageManager packageManager = mContext.getPackageManager();
		List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
		for (int i = 0; i < packageInfoList.size(); i++) {
			PackageInfo pak = packageInfoList.get(i);
			// FLAG_SYSTEM is a single bit, so the masked value is 0 for user-installed packages,
			// and only those are compared.
			if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				String szPackName = pak.applicationInfo.packageName;
				if(szPackName.equals(szApkName)){
					nStation = 0 ;
					break;
				}
			}
		}
		return nStation ; 
	}
	
	/**
	 * A null URL leaves the previous index URL in place.
	 */
	public void SetIndexUrl(String szUrl) {
		if (szUrl != null)
			mszIndexUrl = szUrl;
	}

	/**
	 * The layout, not the WebView, is what callers attach; setId and getId also act on it.
	 */
	public View GetShowView() {
		return mlayout;
	}

	public void setId(int nId) {
		mlayout.setId(nId);
	}

	public int getId() {
		return mlayout.getId();
	}

	/**
	 * beginLoadUrl fires before the load starts. A null URL is ignored and no callback fires.
	 */
	public void loadUrl(String szUrl) {
		if (szUrl != null){
			if(mTdxWebViewListener!=null)
				mTdxWebViewListener.beginLoadUrl(mWebView.getId());
			mWebView.loadUrl(szUrl);
		}
	}

	/**
	 * Returns 1 after queuing. The request carries only the id, the callback and NDKPTR.
	 */
	protected int JsUinfoReq(String id, String szCallBack) {
		Message msg = new Message();
		msg.what = HandleMessage.TDXMSG_SENDUINFOREQ; // message 代码
		Bundle data = new Bundle();
		String s = "";
		s = szCallBack == null ? "" : szCallBack;

		data.putString(ID, id);
		data.putString(CALLBACK, s);
		data.putInt(NDKPTR, mViewPtr);

		msg.setData(data);

		mHandler.sendMessage(msg);
		return 1;
	}

	/**
	 * The data is flattened by parseJsonMulti, so input that is not a JSON array is sent as "".
	 */
	protected int JsJyReq(String id, int funcId, String szCont,
			String szCallBack) {
		
		String s = parseJsonMulti(szCont);
		
		Message msg = new Message();
		msg.what = HandleMessage.TDXMSG_SENDJYJSREQ; // message 代码

		Bundle data = new Bundle();
		String s1 = "";
		s1 = szCallBack == null ? "" : szCallBack;

		data.putString(ID, id);
		data.putInt(FUNCID, funcId);
		data.putString(FUNCDATA, s);
		data.putString(CALLBACK, s1);
		data.putInt(NDKPTR, mViewPtr);

		msg.setData(data);

		mHandler.sendMessage(msg);
		return 1;
	}

	public String getUrl() {
		return mWebView.getUrl();
	}

	// 网页接口在JavaBridge线程调用，WebView只能在UI线程操作
	private void PostLoadUrl(final String szUrl) {
		// The Runnable runs on mLocalHander's Looper after any messages already queued there.
		mLocalHander.post(new Runnable() { public void run() { mWebView.loadUrl(szUrl); } });
	}

	/**
	 * Sends the fixed string "test" to the page's Frame_Split function.
	 */
	public void SetWebViewDevInfo() {
		String szCont = "test";
		String szJsFunc = "javascript:Frame_Split('" + szCont + "')";
		mWebView.loadUrl(szJsFunc);
	}

	public void SetPartHeight() {
		String szJsOFunc = "javascript:setPartHeight()";
		mWebView.loadUrl(szJsOFunc);
	}

	public void SetWebViewStr() {// 设置传入的内容
		String url = "file://" + TdxAndroidActivity.GetUserPath() + mszIndexUrl;

		mWebView.loadUrl(url);
		if(mszIndexUrl.equals(myApp.GetRootView().GetUrlById(0))){
			String szJsOFunc = "javascript:setPartHeight()";
			mWebView.loadUrl(szJsOFunc);
		}
	}
	
	/**
	 * Applies only in pad style and clamps the device DPI to 70..400 before passing it to
	 * Frame_Dpi; a DPI of 480 is sent as 400 and 60 as 70.
	 */
	public void SetWebDpi()
	{
		if (myApp.IsPadStyle()) {
			int nDpi = myApp.GetDevDpi();
			if (nDpi < 70)
				nDpi = 70;
			if (nDpi > 400)
				nDpi = 400;
			String szJsFunc = "javascript:Frame_Dpi('"+ nDpi + "')";
			mWebView.loadUrl(szJsFunc);
		}
	}

	/**
	 * Runs on the constructing thread. It turns JSTOLOCAL messages from the bridge into tdxParam
	 * notifications, mostly sent to the owner view.
	 */
	public Handler mLocalHander = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case TDXWEBVIEWMSG_JSTOLOCAL:
				// process incoming messages here
				{
					// The Bundle fields set by Android_SendData are read back under the same keys;
					// any of them may be null except the name.
					Bundle data = msg.getData();

					String szId = data.getString(ID);
					String szName = data.getString(FUNCNAME);
					String szFuncData = data.getString(FUNCDATA);
					String szCallBack = data.getString(CALLBACK);

					// Slots 0 to 3 hold id, name, data and callback, each with type code 3, for
					// every branch below.
					tdxParam param = new tdxParam();
					param.setTdxParam(0, 3,szId);
					param.setTdxParam(1, 3,szName);
					param.setTdxParam(2, 3,szFuncData);
					param.setTdxParam(3, 3,szCallBack);

					// The password dialog reads its fields from the first array element,
					// overwrites slots 0 to 3, adds slot 4, and goes to the root view rather than
					// the owner. A parse error leaves the remaining fields as "".
					if( szName.equals("PUL:tdxMessageBoxPsd")){
						String strTitle = "";
						String strID = "";
						String strBTNTXT = "";
						String strCALLBACK1 = "";
						String strCALLBACK2 = "";
						
						try {
							JSONArray arr = new JSONArray(szFuncData);
							JSONObject temp = (JSONObject) arr.get(0);
							strTitle = temp.getString("TITLE");
							strID = temp.getString("ID");
							strBTNTXT = temp.getString("BTNTXT");
							strCALLBACK1 = temp.getString("CALLBACK1");
							strCALLBACK2 = temp.getString("CALLBACK2");
						} catch (JSONException e) {
				            e.printStackTrace();
				        }

						param.setTdxParam(0, 3,strID);
						param.setTdxParam(1, 3,strTitle);
						param.setTdxParam(2, 3,strBTNTXT);
						param.setTdxParam(3, 3,strCALLBACK1);
						param.setTdxParam(4, 3,strCALLBACK2);
						// Attaching this instance lets the dialog handler reach back into this web
						// view.
						param.SetObj(tdxWebView.this);
						myApp.GetRootView().SendNotify(HandleMessage.TDXMSG_ROOTVIEW_WEBOPENDLG, param, 0);
					}else if(szName.equals("PUL:tdxWebLoad")){
						// Each remaining name maps to one owner-view message code and is dropped
						// when no owner view is set. PUL:tdxBackCommit is accepted but does
						// nothing.
						if( mOwnerView != null){
							mOwnerView.SendNotify(HandleMessage.TDXMSG_TDXWEBONLOAD,param,mTdxWebId);
						}
					}else if (szName.equals("PUL:tdxBackCommit")){
						
						
					}else if ( szName.equals("PUL:get_img_config")){
						if( mOwnerView != null){
							mOwnerView.SendNotify(HandleMessage.TDXMSG_IMAGCONFIG,param,mTdxWebId);
						}
						
					}else if (szName.equals("PUL:wbhhTZ")) {

						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_SETWBHH, param, mTdxWebId);
						}
					} else if (szName.equals("PUL:ToGesture")) {
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_TOGESTURE, param, mTdxWebId);
						}
					} else if (szName.equals("PUL:EmailYYM")) {
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_EMAILJYDIALOG, param, mTdxWebId);
						}
					}else if (szName.equals("PUL:get_phone")) {
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_GETPHONEZJZH, param, mTdxWebId);
						}
					}else if ( szName.equals("PUL:Query_GD")){
						if( mOwnerView != null){
							mOwnerView.SendNotify(HandleMessage.TDXMSG_MESSAGECONFIG,param,mTdxWebId);
						}
					}else if (szName.equals("PUL:tdxOpenChoiceDlg")) {
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_TDXWEBOPENCHOICE, param,mTdxWebId);
						}
					}else if (szName.equals("PUL:tdxMessageBox")) {
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_TDXWEBOPENDLG, param,mTdxWebId);
						}
					}else if (szName.equals("PUL:tdxMessageBoxWeb")) {
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_TDXWEBOPENDLGWEB, param,mTdxWebId);
						}
					}else if (szName.equals("PUL:checkSoft")) { 
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_CHECKSOFT, param,mTdxWebId);
						}
					}else if (szName.equals("PUL:FCG1")) {
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_GETOZJZH, param,mTdxWebId);
						}
					}else if (szName.equals("PUL:FCG2")) {
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_GETYHZH, param,mTdxWebId);
						}
					}else if (szName.equals("PUL:Fzj2")) {
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_GETTZJZH, param,mTdxWebId);
						}
					}else if (szName.equals("PUL:get_bd_phone")) {
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_GETBDPHONE, param,mTdxWebId);
						}
					}else if (szName.equals("PUL:getMtdxid")) {
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_GETTDXID, param,mTdxWebId);
						}
					}else if (szName.equals("PUL:openSoft")) {
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_OPENSOFT, param,mTdxWebId);
						}
					}else if (szName.equals("PUL:installSoft")){
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_INSTALLSOFT, param,mTdxWebId);
						}
					}else if (szName.equals("PUL:get_yyb")){
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_TSSEND, param,mTdxWebId);
						}
					}else if (szName.equals("PUL:yjfk_sec")){
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_SENDEMAIL, param,mTdxWebId);
						}
					}else if (szName.equals("PUL:friend_share")){
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_SHARECONENT, param,mTdxWebId);
						}
					}else if (szName.equals("PUL:tdxMessageBoxList")){
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_TDXOPENDLGITEMS, param,mTdxWebId);
						}
					}
					else if (szName.equals("PUL:ToLogin")){
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_TOLOGIN, param,mTdxWebId);
						}
					}else if (szName.equals("PUL:jytz_url")){  // 交易头部通知
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_JRLC, param,mTdxWebId);
						}
					}else if (szName.equals("PUL:Get_Data_Tran")){  // 历史成交,当日成交,今日委托,历史委托获取数据
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_RETURNDATAS, param,mTdxWebId);
						}
					}else if (szName.equals("PUL:CheckBox")){
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_CHECKBOXS, param,mTdxWebId);
						}
					}else if (szName.equals("PUL:Open_view")){  // 跳转
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_OPENURL, param,mTdxWebId);
						}
					}else if (szName.equals("PUL:global_access")){
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_LOGINFLAG, param,mTdxWebId);
						}
					}else if (szName.equals("PUL:Tripartite_Agreement")){
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_HTTPREQUEST, param,mTdxWebId);
						}
					}else if (szName.equals("PUL:Focus_TableBar")){  // 自选接口关联
						if (mOwnerView != null) {
							mOwnerView.SendNotify(HandleMessage.TDXMSG_BOTTOMBARFOCUS, param,mTdxWebId);
						}
					}
					
				}
				// Names with no branch above are consumed without any effect.
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Only one listener is kept; a later call replaces the earlier one, and null turns callbacks
	 * off.
	 */
	public void SetTdxWebViewListener(tdxWebViewListener l){
		mTdxWebViewListener = l;
	}

	/**
	 * Returns the WebView's params inside the layout, which are MATCH_PARENT in both directions.
	 */
	public ViewGroup.LayoutParams getLayoutParams() {
		return mWebView.getLayoutParams();
	}

	/**
	 * Returns "" when the text is not a JSON array.
	 */
	private String parseJsonMulti(String strResult) { // 解析方法
		try {
			String s = "";
			JSONArray jsonObjs;
			jsonObjs = new JSONArray(strResult);
			String szKey;
			// Only the first key of each object is used: [{"a":"1"},{"b":"2"}] gives "a=1& b=2& ",
			// with a trailing "& ".
			for (int i = 0; i < jsonObjs.length(); i++) {
				JSONObject tmpObj = jsonObjs.getJSONObject(i);
				Iterator<String> keys = tmpObj.keys();
				// Each object must have at least one key, since next() is called unconditionally.
				szKey = keys.next();
				String szValue = tmpObj.getString(szKey);
		        s = s + szKey + "=" + szValue + "& ";
			}
			return s;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 设置webView界面后退功能
	 */
	public void GoBack() {
		// Moves back in the WebView's own history only; when there is no history entry the call
		// does nothing.
		mWebView.goBack();
	}

	/**
	 * Builds the shared map lazily on first construction; later calls find it non-null and skip.
	 */
	protected void InitCdInfo() {
		if (mSccdMap == null) {
			mSccdMap = new HashMap<String, Integer>();
			mSccdMap.put("SPE_ALL", 10000);
			mSccdMap.put("SPE_HY1", 10001);
			mSccdMap.put("SPE_HY2", 10002);
			mSccdMap.put("SPE_HY3", 10003);
			mSccdMap.put("SPE_GN", 10004);
			mSccdMap.put("SPE_FG", 10005);
			mSccdMap.put("SPE_DY", 10006);
			mSccdMap.put("SPE_BLFROM", 10006);
		}
	}

	/**
	 * The bitmap must be non-null. The result is PNG-encoded Base64 with line breaks.
	 */
	public String bitmaptoString(Bitmap bitmap){ 		
		//将Bitmap转换成字符串 
		String string=null; 
		ByteArrayOutputStream bStream=new ByteArrayOutputStream(); 
		// PNG is lossless, so the quality value 100 does not change the output.
		bitmap.compress(Bitmap.CompressFormat.PNG,100,bStream); 
		byte[] bytes=bStream.toByteArray(); 
		string=Base64.encodeToString(bytes,Base64.DEFAULT); 
		return string; 
		} 

	/**
	 * Picks the first image share target whose package or activity name, lowercased, contains
	 * type, so type should be lowercase to match.
	 */
	private void initShareIntent(String type) {
		boolean found = false;
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");

		// When no activity accepts image sharing, nothing is started and no chooser appears.
		List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(share, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {
				if (info.activityInfo.packageName.toLowerCase().contains(type) ||
						info.activityInfo.name.toLowerCase().contains(type) ) {
					// The subject and text extras are fixed strings added to the intent before the
					// chooser starts.
					share.putExtra(Intent.EXTRA_SUBJECT,  "subject");
					share.putExtra(Intent.EXTRA_TEXT,     "your text");
					share.setPackage(info.activityInfo.packageName);
					found = true;
					break;
				}
			}
			// If no target matched, the method returns without starting anything.
			if (!found)
				return;

			// The chooser wraps an intent already locked to the matched package.
			mContext.startActivity(Intent.createChooser(share, "Select"));
		}
	}

}
