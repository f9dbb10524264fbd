/*
 * Hosts a web page inside a native view and links the page's requests to the device. InitView
 * builds a RelativeLayout with a two-tab title bar on top and a tdxWebView filling the space below
 * it. Each tab loads one of two local HTML pages by id and swaps the enabled state with the other
 * tab. Page events arrive in onNotify, which reads JSON from parameter slot 2. It then drives the
 * top bar, checks, launches or installs other apps, and answers the page by loading javascript:
 * URLs into the same web view. The back key is passed to the page's Ret_back function instead of
 * closing the view.
 */
package com.syvitix.DofangTest;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.Android.UIViewBase;
import com.syvitix.Android.tdxJsonIXComm;
import com.syvitix.Android.tdxParam;
import com.syvitix.Control.tdxWebView;
import com.syvitix.javaControl.tdxTextBarView;
import com.syvitix.toolbar.UIPhoneTopBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 用户接口 
public class UIDPingDaoView extends UIViewBase implements tdxWebView.tdxWebViewListener{

	/**
	 * View ids: UITOP_LABEL lets the web view be placed BELOW the title bar, and
	 * UIHOMEVIEW_WEBVIEW is given to the tdxWebView constructor.
	 */
	private static final int UITOP_LABEL 				= 1;
	private static final int	UIHOMEVIEW_WEBVIEW 		= 2;
	
	private tdxTextBarView                         mTitleBarView;        //标题栏
	
	private tdxWebView 	mWebView = null;
	private	RelativeLayout mLayout = null;
	
	/**
	 * Filled from the page's top-bar JSON in onNotify; mszUpAnchor is later passed to Ret_back
	 * when the back key is pressed.
	 */
	private String mszTitleCallBack = "";
	private String mszUpAnchor = "";

	private String mszChoiceCallBack =""; 
	private String mszRightBtnCallBack = "";
	
	private Map<Integer, Object> mDlgIdMap = new HashMap<Integer, Object>();
	
	private AlertDialog			 mWebDialog = null;
	private boolean				 bActivity = false;
	
	private String               mRiskContent = "";      
	private	String               Title = "";       //当前页面标题
	private String 				 mszPageName = "";
	
	/**
	 * Spinner shown while a page loads; it is created in InitView, so onProgressChanged must not
	 * run before InitView.
	 */
	private ProgressDialog dialog = null;
	
	public UIDPingDaoView(Context context) {
		super(context);
	}
	
	@Override
	public View InitView(Handler ahandler, Context context) {
		super.InitView(ahandler, context);
		mHandler = ahandler;
		mLayout = new RelativeLayout(context);
		
		mTitleBarView = new tdxTextBarView(context);
		mTitleBarView.setBackgroundDrawable(myApp.GetResDrawable("bluebkg_topbar"));
		mTitleBarView.getTitleLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				// The enabled flag acts as the selected state: the tapped tab is disabled so a
				// second tap does not reload, and the other tab is enabled again. Page id 3 is
				// loaded from the user path as a file URL.
				if(mTitleBarView.getTitleLeft().isEnabled()){
					mTitleBarView.getTitleLeft().setEnabled(false);
					mTitleBarView.getTitleRight().setEnabled(true);
					String url = "file://" + TdxAndroidActivity.GetUserPath()  + myApp.GetRootView().GetUrlById(3);
					mWebView.loadUrl(url);
				}
			}
		});
		mTitleBarView.getTitleRight().setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				// Mirror of the left tab, loading page id 8.
				if(mTitleBarView.getTitleRight().isEnabled()){
					mTitleBarView.getTitleLeft().setEnabled(true);
					mTitleBarView.getTitleRight().setEnabled(false);
					String url = "file://" + TdxAndroidActivity.GetUserPath()  + myApp.GetRootView().GetUrlById(8);
					mWebView.loadUrl(url);
				}
			}
		});
		mTitleBarView.setId(UITOP_LABEL);
		App applicationContext = (App)context.getApplicationContext();
		RelativeLayout.LayoutParams LP_scList = new RelativeLayout.LayoutParams(
		RelativeLayout.LayoutParams.MATCH_PARENT, myApp.GetTopBarHeight());
		// In addRule, -1 equals RelativeLayout.TRUE, so the bar is pinned to the parent's top.
		LP_scList.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		mTitleBarView.setLayoutParams(LP_scList);
		mLayout.addView(mTitleBarView);
		
		RelativeLayout.LayoutParams LP_zsList = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int) (myApp.GetWidth() / 4 * 0.9));
		RelativeLayout.LayoutParams LP_SyMenu = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// LP_SyMenu fills the parent; together with the BELOW rule added later, it takes the space
		// under the title bar.
		LP_SyMenu.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		{
			// The web view is created once and reused if InitView runs again.
			if (mWebView == null) {
				mWebView = new tdxWebView(ahandler, context, this, nNativeViewPtr,
						UIHOMEVIEW_WEBVIEW);
				mWebView.SetTdxWebViewListener(this);
			}
			dialog = new ProgressDialog(context);
	        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setMessage("请稍后...");
	        dialog.setIndeterminate(false);
	        dialog.setCancelable(true);
			LP_zsList.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
			
			// Depends on setId above; without an id, the BELOW rule would have no anchor.
			LP_SyMenu.addRule(RelativeLayout.BELOW, mTitleBarView.getId());
		//模拟点击事件
			mTitleBarView.getTitleLeft().performClick();
			mLayout.addView(mWebView.GetShowView(), LP_SyMenu);
			
		}
		SetShowView(mLayout);
		return mLayout;
	}

	@Override
	public void tdxUnActivity() {
		super.tdxUnActivity();
	}
	
	@Override
	public void beginLoadUrl(int nWebId) {
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch(nMsgID){
		case HandleMessage.TDXMSG_TDXWEBONLOAD:	//顶部栏设置
			{
				// Only slot 2, the page's JSON description of the top bar, is used.
				param.getParamByNo(0);
				param.getParamByNo(1);
				String szJsonInfo = param.getParamByNo(2);
				param.getParamByNo(3);
				if (szJsonInfo != null){
					tdxJsonIXComm tmpIXComm = new tdxJsonIXComm(szJsonInfo, true);	//解析Json数据
					try {
						int nShowTopbarFlag = tmpIXComm.GetInt("SHOW_TITLE_BAR");
						mszUpAnchor = tmpIXComm.GetString("TITLE_BAR_UPPAGE");
						String strBottomFlag = tmpIXComm.GetString("TITLE_BAR_CLASS");
						int nBottomFlag = 0;
						// nBottomFlag is 1 whenever TITLE_BAR_CLASS is non-empty, whatever its
						// content.
						if(!strBottomFlag.equals("")){
							nBottomFlag = 1;
						}else{
							nBottomFlag = 0;
						}
						
						// The handler gets the show flag in arg1 and the bottom flag in arg2
						// before any other setting is applied.
						Message msga = new Message();
						msga.what = HandleMessage.TDXMSG_RESETBAR;
						msga.arg1 = nShowTopbarFlag;
						msga.arg2 = nBottomFlag;
						mHandler.sendMessage(msga);
						// With SHOW_TITLE_BAR 0 the method returns 1 at once, skipping the
						// remaining settings and super.onNotify.
						if(nShowTopbarFlag == 0){
							return 1;
						}
						// Otherwise this view's own tab bar is hidden, and the page's settings go
						// to mUITopBar.
						mTitleBarView.setVisibility(View.GONE);
						
						int nBackFlag 		= tmpIXComm.GetInt("SHOW_LEFT_BAR");		//是否有后退按钮
						Title				= tmpIXComm.GetString("TITLE_BAR_TITLE");	//标题内容
						int TitleClickable  = tmpIXComm.GetInt("TITLE_BAR_TYPE");		//可选标题
						mszTitleCallBack         = tmpIXComm.GetString("TITLE_BAR_EVENT");	//事件回调
						
						
						int nRightBtnFlag = tmpIXComm.GetInt("SHOW_RIGHT_BAR");
						int nRightBtnType = -1; 
						mszRightBtnCallBack = "";
						// The right-button type stays -1 and its callback stays empty unless
						// SHOW_RIGHT_BAR is non-zero.
						if (nRightBtnFlag != 0){
							nRightBtnType = tmpIXComm.GetInt("RIGHT_BAR_TYPE");  //右侧按钮类型
							mszRightBtnCallBack = tmpIXComm.GetString("RIGHT_BAR_EVENT");
						}
						
						if (mUITopBar instanceof UIPhoneTopBar) {
							((UIPhoneTopBar) mUITopBar).SetBackBtnFlag(nBackFlag);
							((UIPhoneTopBar) mUITopBar).SetToolBarText(Title);
							((UIPhoneTopBar) mUITopBar).SetRightZdyBtn(nRightBtnFlag, nRightBtnType);
							// Any positive TITLE_BAR_TYPE switches the top bar's grid header to
							// type 3.
							if(TitleClickable > 0){
								((UIPhoneTopBar) mUITopBar).SetGridheaderType(3, 0);
							}
						}
						
						
					} catch (JSONException e) {
						// A missing key ends the block here; fields read before it keep their new
						// values.
						e.printStackTrace();
					}
					
				}
			}
			break;
		case HandleMessage.TDXMSG_CHECKSOFT:	//查询软件安装状态
			{
				// Slot 2 is a JSON array whose first object has "names" separated by '|'; slot 3
				// is the page's callback name.
				String szParam = param.getParamByNo(2);
				String szCallBack = param.getParamByNo(3);
				try {
					String szResult = "";
					JSONArray arr = new JSONArray(szParam);
					JSONObject temp = (JSONObject)arr.get(0);
					String szNames = temp.getString("names");
					String[] NameArray = szNames.split("\\|");
					// Codes from GetSoftStation are joined with '|' in input order. For example,
					// names "a|b" with codes 1 and 0 give "1|0", and the page then receives
					// callback('1|0').
					for(int i=0;i<NameArray.length;i++){
						String szApkName = NameArray[i];
						int nBinstall = GetSoftStation(szApkName);
						if(i!=(NameArray.length-1)){
							szResult = szResult +nBinstall+"|";
						}else{
							szResult = szResult +nBinstall;
						}
					}
					String szJsFunc = "javascript:"+ szCallBack+"(" + "'"+szResult +"'"+")";
					mWebView.loadUrl(szJsFunc);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case HandleMessage.TDXMSG_OPENSOFT:
			{
				//启动APK
				String szParam = param.getParamByNo(2);
				try {
					JSONArray arr = new JSONArray(szParam);
					JSONObject temp = (JSONObject)arr.get(0);
					String szApkName = temp.getString("name");
					PackageManager packageManager = mContext.getPackageManager();
				      // 这里返回需要启动的Activity的intent  
					Intent intent = new Intent();
					// getLaunchIntentForPackage returns null when the package has no launchable
					// activity, and then nothing is started.
					intent = packageManager.getLaunchIntentForPackage(szApkName);  
				                  // 启动Activity  
					if (intent != null) {
						mContext.startActivity(intent);  
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case HandleMessage.TDXMSG_INSTALLSOFT:
			{
				//启动URL
				String szParam = param.getParamByNo(2);
				try {
					JSONArray arr = new JSONArray(szParam);
					JSONObject temp = (JSONObject)arr.get(0);
					// Opens the given URL with ACTION_VIEW; if no app can handle it,
					// ActivityNotFoundException is caught and printed.
					Uri uri = Uri.parse(temp.getString("url"));       
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);           
					mContext.startActivity(intent); 
					
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		// Every case except the early return in TDXMSG_TDXWEBONLOAD also reaches the base class.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	@Override
	public void LoadFinished(int nWebId)
	{
	}
	
	@Override
	public void onProgressChanged(int nWebId, int newProgress)
	{
	   // The dialog is shown for any progress below 100 and hidden at 100; hide keeps the same
	   // dialog for the next page.
	   if(newProgress<100){
		   dialog.show();
		}else{
			dialog.hide();
		}
	}

	@Override
	public int JsTpAns(String id, int nResult, String szName, String SzCont,
			String szCallback) {
		// Returns 0 without calling the page when there is no callback name or no content.
		if(szCallback == null || szCallback.length()==0 || SzCont==null)
		return 0;
		
		// Single quotes become double quotes so the content cannot close the single-quoted JS
		// argument. For example, id "7", name "n", result 1 and content a'b give
		// javascript:cb('7','n',1,'a"b').
		String szTmp = SzCont.replaceAll("'", "\"");
		String szJsFunc = "javascript:" + szCallback+ "('" + id+ "','"+ szName+ "'," + nResult+","+"'"+ szTmp +"')";
			
		mWebView.loadUrl(szJsFunc);
		return 0;
	}

	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    { 
	    // Back always returns true here, so the key is consumed. The title bar hidden in onNotify
	    // is shown again while the page handles the back step.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) 
	    {
	    	{
	    		if(mszUpAnchor.equals("#maindiv")){
	    			mTitleBarView.setVisibility(View.VISIBLE);
	    		}
	    		String szJsFunc = "javascript:Ret_back('"+mszUpAnchor+"')";
	    		mTitleBarView.setVisibility(View.VISIBLE);
            	mWebView.loadUrl(szJsFunc);
            	return true; 
	    	}
	    } 
	    
	    return super.onKeyDown(keyCode, event); 
    }
    
    @Override
    public void ExitView() {
    	super.ExitView();	
    	
    }

}
