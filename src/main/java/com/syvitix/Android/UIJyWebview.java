/*
 * Hosts one web page inside a native view and acts as the bridge between the page's JavaScript and
 * the rest of the app. InitView builds the layout and web view once and reuses them, except for a
 * shared list of pages that are always rebuilt. Requests from the page arrive in onNotify by
 * message ID and are answered by loading "javascript:callback(...)" URLs back into the same web
 * view. Title bar, dialog and popup state is cached in fields so later top-bar clicks, dialog
 * buttons and the back key can call the right page function. Heavier work such as HTTP posts and
 * mail runs on background threads and reports back through mHandler.
 */
package com.syvitix.Android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.Control.tdxWebView;
import com.syvitix.DialogView.MsgItemsDialog;
import com.syvitix.DofangTest.UIDGestureJyActivity;
import com.syvitix.Email.EmailSender;
import com.syvitix.javaControl.HuzAlertDialog;
import com.syvitix.javaControl.tdxEditTextView;
import com.syvitix.toolbar.UIPhoneTopBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIJyWebview extends UIViewBase implements tdxWebView.tdxWebViewListener
{
	/**
	 * Keys and names shared with the page's JSON payloads and bundle data; the values must match
	 * the strings the page scripts use, so renaming one breaks that page call.
	 */
	public static final String CALLBACK = "callback";
	public static final String FUNCDATA = "data";
	public static final String FUNCID = "funcid";
	public static final String FUNCNAME = "name";
	public static final String ID = "id";
	public static final String KEY_BACKBTNFLAG = "BACKBTN";
	public static final String KEY_CHOICECALLBACK = "ONCALLBACK";
	public static final String KEY_CHOICEITEM = "ITEM";
	public static final String KEY_DATA = "DATA";
	public static final String KEY_HEADER = "HEADER";
	public static final String KEY_HEIGHT = "HEIGHT";
	public static final String KEY_INDEXURL = "indexurl";
	public static final String KEY_ITEMS = "ITEMS";
	public static final String KEY_MBBTNTXT = "BTNTXT";
	public static final String KEY_MBCB1 = "CALLBACK1";
	public static final String KEY_MBCB2 = "CALLBACK2";
	public static final String KEY_MBCONT = "CONT";
	public static final String KEY_MBID = "ID";
	public static final String KEY_MBTILE = "TITLE";
	public static final String KEY_TITLE = "TITLE";
	public static final String KEY_TITLECALLBACK = "ONCLICK";
	public static final String KEY_TITLECLICK = "CLICKABLE";
	public static final String KEY_UPANCHOR = "UPANCHOR";
	public static final String KEY_URL = "URL";
	public static final String LEFT_BAR_EVENT = "LEFT_BAR_EVENT";
	public static final String LEFT_BAR_TITLE = "LEFT_BAR_TITLE";
	public static final String LEFT_BAR_TYPE = "LEFT_BAR_TYPE";
	/**
	 * Codes passed as the first argument to OnViewNotify by the cases below; for example
	 * TDXMSG_SENDFILE sends 4 and TDXMSG_TOGESTURE sends 7.
	 */
	public static final int MSG_GETIMGCONFIG = 5;
	public static final int MSG_GETMESSAGECONFIG = 6;
	public static final int MSG_REGESITSUC = 7;
	public static final int MSG_SENDFILE = 4;
	public static final int MSG_STAT = 3;
	public static final int MSG_TXMSM = 1;
	public static final int MSG_TXPHOTO = 2;
	public static final String NDKPTR = "ndkPtr";
	public static final String RIGHT_BAR_EVENT = "RIGHT_BAR_EVENT";
	public static final String RIGHT_BAR_TITLE = "RIGHT_BAR_TITLE";
	public static final String RIGHT_BAR_TYPE = "RIGHT_BAR_TYPE";
	public static final String SHOW_LEFT_BAR = "SHOW_LEFT_BAR";
	public static final String SHOW_RIGHT_BAR = "SHOW_RIGHT_BAR";
	public static final String SHOW_TITLE_BAR = "SHOW_TITLE_BAR";
	public static final String TITLE_BAR_CLASS = "TITLE_BAR_CLASS";
	public static final String TITLE_BAR_EVENT = "TITLE_BAR_EVENT";
	public static final String TITLE_BAR_LIST_ITEM_EVENT = "TITLE_BAR_LIST_ITEM_EVENT";
	public static final String TITLE_BAR_TITLE = "TITLE_BAR_TITLE";
	public static final String TITLE_BAR_TYPE = "TITLE_BAR_TYPE";
	public static final String TITLE_BAR_UPPAGE = "TITLE_BAR_UPPAGE";
	/**
	 * Web id handed to the tdxWebView constructor and echoed back in the listener callbacks
	 * (LoadFinished, onProgressChanged).
	 */
	private static final int UIJYWEBVIEW_TDXWEBVIEW = 1;
	
	protected static Animation animation;
	protected static ProgressBar progbar = null;
	/**
	 * Name of the page function that tdxReturnJmTdxId calls with the encrypted id; it is static,
	 * so every instance uses the same name.
	 */
	private static String szGetJmTdxId = "";
	protected static String mFfgjErrCode = "99";
	
	/**
	 * Spinner shown while a page loads; created in InitView, so onProgressChanged must not run
	 * before InitView.
	 */
	private ProgressDialog dialog = null;
	protected tdxWebView mTdxWebView = null;
	
	protected LinearLayout mlayout = null;
	protected String mCurCatalog = "";
	
	/**
	 * When true, ExitView skips the base teardown so the same object and its web view survive
	 * between visits.
	 */
	private boolean mbStaticObject = false;
	private String mszIndexUrl = "";
	/**
	 * Set when InitView reuses an existing layout; tdxActivity then asks the page to refresh
	 * itself instead of reloading it.
	 */
	private boolean mbNeedReload = false;
	/**
	 * Page function names captured from the page's title-bar configuration and called later on
	 * title click, back key, popup choice and right button.
	 */
	private String mszTitleCallBack = "";
	private String mszUpAnchor = "";
	private String mszLeftBackEvent = "";
	private String mszChoiceCallBack = "";
	private String mszRightBtnCallBack = "";
	
	/**
	 * Maps a dialog id chosen by the page to its button callbacks; an entry is removed when either
	 * button fires, and a repeated id overwrites the earlier entry.
	 */
	private Map<Integer, Object> mDlgIdMap = new HashMap<Integer, Object>();
	private AlertDialog  mWebDialog = null;
	
	/**
	 * Shared by all instances and filled only once, by the first constructor; any index URL in
	 * this list makes InitView build a fresh layout every time.
	 */
	private static ArrayList<String> mSpecilUrl = new ArrayList<String>();
	
	
	/**
	 * True between tdxActivity and tdxUnActivity/ExitView; title-bar updates from the page are
	 * ignored while it is false.
	 */
	private boolean bActivity = false;
	
	/**
	 * Static so the mail thread started in onNotify can read the message body after the case has
	 * returned.
	 */
	public static String mEmailConent = "";
	
	//风险测评的测评结果
	private String mRiskContent = "";
	
	/**
	 * Current title from the page; the choice popup marks the item whose text equals it.
	 */
	private String Title = "";
	private String mszPageName = "";
	/**
	 * Counts back presses on a top-level page; reset to 0 by each InitView so the first press only
	 * shows a hint.
	 */
	private int mTimerCount = 0;
	
	public UIJyWebview(Context context, boolean bStatic) 
	{
		super(context);
		mPhoneTobBarTxt = " ";
		mPhoneTopbarType = Gravity.CENTER;
		mbStaticObject = bStatic;
		
		// Fills the shared rebuild list on the first construction: URLs 1–3 and 5–9 from the root
		// view, plus fixed local page paths.
		if(mSpecilUrl.isEmpty())
		{
			mSpecilUrl.add(myApp.GetRootView().GetUrlById(1));
			mSpecilUrl.add(myApp.GetRootView().GetUrlById(2));
			mSpecilUrl.add(myApp.GetRootView().GetUrlById(3));
			mSpecilUrl.add(myApp.GetRootView().GetUrlById(5));
			mSpecilUrl.add(myApp.GetRootView().GetUrlById(6));
			mSpecilUrl.add(myApp.GetRootView().GetUrlById(7));
			mSpecilUrl.add(myApp.GetRootView().GetUrlById(8));
			mSpecilUrl.add(myApp.GetRootView().GetUrlById(9));
			mSpecilUrl.add("jyhtml/dfbb/dfhsz.htm");
			mSpecilUrl.add("jyhtml/dfbb/dfhjy.htm");
			mSpecilUrl.add("jyhtml/dfbb/dfhsz_solo.htm");
			mSpecilUrl.add("jyhtml/dfbb/dfhjy_solo.htm");
			mSpecilUrl.add("jyhtml/dfbb/sybar_solo.htm");
			mSpecilUrl.add("jyhtml/dfbb/ylzj.htm");
			mSpecilUrl.add("jyhtml/dfbb/ylzj_solo.htm");
			mSpecilUrl.add("jyhtml/jycx/jycx.html");
			mSpecilUrl.add("jyhtml/jrlc/otc.htm");
		}
	}
	
	@Override
	public View InitView(Handler ahandler, Context context)
	{
		// Re-arms the double-back-press exit hint every time the view is shown.
		mTimerCount = 0;
		//这些页面每次都重新创建
		if(mszIndexUrl.equals(tdxWebView.DFH_URL) || mSpecilUrl.contains(mszIndexUrl))
		{
			mlayout = null;
		}
		// URLs 3 and 8 are the two pages the top-bar label toggle switches between, so its
		// highlighted label must follow the page being shown.
		if(mszIndexUrl.equals(myApp.GetRootView().GetUrlById(3))
				|| mszIndexUrl.equals(myApp.GetRootView().GetUrlById(8)))
		{
			((UIPhoneTopBar)mUITopBar).SetLabelPosition(mszIndexUrl);
		}
		// The home page (URL id 0) is rebuilt once after the load flag is raised, for example by a
		// login with mode "2"; the flag is cleared so later visits reuse the layout.
		if(mszIndexUrl.equals(myApp.GetRootView().GetUrlById(0)) && myApp.GetSyLoadStation())
		{
			mlayout = null;
			myApp.SetSyLoadStation(false);
		}
		else if(mszIndexUrl.contains(mszPageName))
		{
			mlayout = null;
			mszPageName = "NOLOAD";
		}
		
		// Only a null layout triggers the full build; otherwise the old web view is kept and a
		// soft refresh is scheduled through mbNeedReload.
		if(mlayout == null)
		{
			super.InitView(ahandler, context);
			dialog = new ProgressDialog(context);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.requestWindowFeature(1);
			dialog.setMessage("请稍后...");
			dialog.setIndeterminate(false);
			dialog.setCancelable(true);
			
			// The web view receives this object both as its owner and, on the next line, as its
			// listener for load and progress events.
			mTdxWebView = new tdxWebView(ahandler, context, this, nNativeViewPtr, UIJYWEBVIEW_TDXWEBVIEW);
			mTdxWebView.SetTdxWebViewListener(this);
			mHandler = ahandler;
			
			mlayout = new LinearLayout(context);
			mlayout.setBackgroundColor(Color.WHITE);
			mlayout.setOrientation(LinearLayout.VERTICAL);
			SetShowView(mlayout);
			
			LinearLayout.LayoutParams LP_FF = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			LP_FF.setMargins(0, 0, 0, 0);
			// The web view fills the whole vertical layout with no margins.
			mlayout.addView(mTdxWebView.GetShowView(), LP_FF);
			// The index URL must be set before SetWebViewStr, which loads it.
			mTdxWebView.SetIndexUrl(mszIndexUrl);
			mTdxWebView.SetWebViewStr();
		}
		else
		{
			mbNeedReload = true;
		}
		
		// When already logged in, the lock timer is restarted and code 3 is sent to the native
		// side each time the view is shown.
		if(myApp.GetLoginStation())
		{
			myApp.InitJyLockTime();
			OnViewNotify(3, null);
		}
		return mlayout;
	}
	
	/**
	 * Lets a cached instance be torn down normally by the next ExitView.
	 */
	public void SetUnStatic()
	{
		mbStaticObject = false;
	}
	
	//
	//
	//功  能：响应交易序列段的通知命令，派生类函数。
	//参  数：nMsgID - 消息ID
	//		  param - 通知信息，类tdxParam
	//		  nCtrlPtr - 本地控件ID地址
	//返回值：int - 处理结果
	//
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) 
	{
		// Each case handles one request; most read the page's parameters by slot: 0 name or id, 1
		// id or name, 2 JSON data, 3 callback name.
		switch(nMsgID)
		{
		case HandleMessage.TDXMSG_MSGDIALOG_PRESSOK://对话框第一个按钮
			{
				// First dialog button: the id in slot 0 selects the callbacks stored by
				// TDXMSG_TDXWEBOPENDLG; the entry is removed even if no first-button callback was
				// given.
				int nDlgID = Integer.parseInt(param.getParamByNo(0));
				WebDlgCallBack callback = (WebDlgCallBack)mDlgIdMap.get(nDlgID);
				if(callback != null)
				{
					if(callback.mszWebDlgBtn1CallBack != null)
					{
						String szJsFunc = "javascript:" + callback.mszWebDlgBtn1CallBack + "()";
						mTdxWebView.loadUrl(szJsFunc);
					}
					mDlgIdMap.remove(Integer.valueOf(nDlgID));
				}
			}
			break;
			
		case HandleMessage.TDXMSG_MSGDIALOG_PRESSCANCEL://对话框第二个按钮
			{
				// Second dialog button, handled the same way with the second callback.
				int nDlgID = Integer.parseInt(param.getParamByNo(0));
				WebDlgCallBack callback = (WebDlgCallBack)mDlgIdMap.get(nDlgID);
				if(callback != null)
				{
					if(callback.mszWebDlgBtn2CallBack != null)
					{
						String szJsFunc = "javascript:" + callback.mszWebDlgBtn2CallBack + "()";
						mTdxWebView.loadUrl(szJsFunc);
					}
					mDlgIdMap.remove(Integer.valueOf(nDlgID));
				}
			}
			break;
			
		// Reloads the current index URL into the web view.
		case HandleMessage.TDXMSG_JYWEBLOAD:
			mTdxWebView.SetWebViewStr();
			break;
			
		// Forwards the message text in slot 0 to the native side under code 1, with a fixed second
		// parameter.
		case HandleMessage.TDXMSG_TXMSCAN:
			{
				String message = param.getParamByNo(0);
				String phoneNumber = "PUL:sm";
				
				tdxParam tim_param = new tdxParam();
				tim_param.setTdxParam(0, 3, message);
				tim_param.setTdxParam(1, 3, phoneNumber);
				
				OnViewNotify(1, tim_param);
			}
			break;
			
		case HandleMessage.TDXMSG_SENDFILE:
			{
				// Builds the image path from the user path without its first character plus
				// "xckh/images/<name>.png"; a user path of "/a/" and name "p1" give
				// "a/xckh/images/p1.png".
				String photonames = param.getParamByNo(0);
				String url = TdxAndroidActivity.GetUserPath().substring(1, TdxAndroidActivity.GetUserPath().length())
						+ "xckh/images/" + photonames + ".png";
				String funName = photonames + ".png";
				tdxParam params = new tdxParam();
				params.setTdxParam(0, 3, funName);
				params.setTdxParam(1, 3, url);
				OnViewNotify(4, params);
			}
			break;
			
		case HandleMessage.TDXMPHOTO_GOBACK:
			mTdxWebView.GoBack();
			break;
			
		case HandleMessage.TDXMSG_TDXWEBONLOAD:
			// Title-bar configuration from the page; it is applied only while this view is active.
			if(bActivity)
			{
				String szName = param.getParamByNo(0);
				String szId = param.getParamByNo(1);
				String szData = param.getParamByNo(2);
				String szCallback = param.getParamByNo(3);
				
				if(szData != null)
				{
					tdxJsonIXComm tmpIXComm = new tdxJsonIXComm(szData, true);
					try 
					{
						String strBottomFlag = "";
						// The bottom bar is reset with arg1 1 when TITLE_BAR_CLASS is non-empty,
						// or 0 when it is empty.
						int nBottomFlag = 1;
						int nFlag = tmpIXComm.GetInt(SHOW_TITLE_BAR);
						strBottomFlag = tmpIXComm.GetString(TITLE_BAR_CLASS);
						if(strBottomFlag.equals(""))
						{
							nBottomFlag = 0;
						}
						
						Message msg = new Message();
						msg.what = HandleMessage.TDXMSG_RESETBOTTOM;
						msg.arg1 = nBottomFlag;
						mHandler.sendMessage(msg);
						
						// SHOW_TITLE_BAR 0 hides the top bar and returns 1 at once, so none of the
						// bar fields below are updated and the base onNotify is not called.
						if(nFlag == 0)
						{
							mUITopBar.SetVisiable(0);
							return 1;
						}
						
						mUITopBar.SetVisiable(1);
						int nBackFlag = tmpIXComm.GetInt(SHOW_LEFT_BAR);
						mszLeftBackEvent = tmpIXComm.GetString(LEFT_BAR_EVENT);
						Title = tmpIXComm.GetString(TITLE_BAR_TITLE);
						int TitleClickable = tmpIXComm.GetInt(TITLE_BAR_TYPE);
						mszTitleCallBack = tmpIXComm.GetString(TITLE_BAR_EVENT);
						mszUpAnchor = tmpIXComm.GetString(TITLE_BAR_UPPAGE);
						
						int nRightBtnFlag = tmpIXComm.GetInt(SHOW_RIGHT_BAR);
						int nRightBtnType = -1;
						// Cleared first so a page that hides the right button does not keep the
						// previous page's callback.
						mszRightBtnCallBack = "";
						if(nRightBtnFlag != 0)
						{
							nRightBtnType = tmpIXComm.GetInt(RIGHT_BAR_TYPE);
							mszRightBtnCallBack = tmpIXComm.GetString(RIGHT_BAR_EVENT);
						}
						
						if(mUITopBar instanceof UIPhoneTopBar)
						{
							UIPhoneTopBar tmpTopBar = (UIPhoneTopBar)mUITopBar;
							tmpTopBar.SetBackBtnFlag(nBackFlag);//左边按钮是否显示
							tmpTopBar.SetToolBarText(Title);
							tmpTopBar.SetRightZdyBtn(nRightBtnFlag, nRightBtnType);
							// TITLE_BAR_TYPE chooses the title style: 2, 3 and 4 have their own
							// branches, and any other positive value makes the header type 3; 0 or
							// below leaves the title unchanged.
							if(TitleClickable > 0 && TitleClickable != 2 && TitleClickable != 3 && TitleClickable != 4)
							{
								tmpTopBar.SetGridheaderType(3, 0);
							}
							else if(TitleClickable == 2)
							{
								tmpTopBar.SetLabelTogBtn();
								// Type 2 also moves the bottom-bar focus to the
								// UIVIEW_VIEW_JFWEBPAGE tab.
								Message msga = new Message();
								msga.arg1 = UIViewDef.UIVIEW_VIEW_JFWEBPAGE;
								msga.what = HandleMessage.TDXMSG_BOTTOMFOCUS;
								mHandler.sendMessage(msga);
							}
							else if(TitleClickable == 3)tmpTopBar.SetNLoginBk();
							else if(TitleClickable == 4)
							{
								// Type 4 shows the user's avatar; a cached default picture is used
								// unless a photo saved under the user's id exists, which is loaded
								// from "jyhtml/images/" under the user path and made round.
								boolean IsExistPicture = myApp.fileIsExists(myApp.GetTdxId());

								String szPotoName = myApp.GetTdxId() + "photo";
								Bitmap mPhoto = myApp.GetCachePic("df_normal_photo");

								if (IsExistPicture)
								{
									mPhoto = UIDGestureJyActivity
											.toRoundBitmap(myApp
													.GetPicMan()
													.LoadSdcardPic(
															TdxAndroidActivity
																	.GetUserPath()
																	.substring(
																			1,
																			TdxAndroidActivity
																					.GetUserPath()
																					.length()
																			)
																	+ "jyhtml/images/",
															szPotoName));
								}

								// 修改交易界面显示的个人信息
								tmpTopBar.SetLoginTop(
										mPhoto,
										myApp.DF_GetUserName(),
										myApp.DF_CURRENTGETZJZH());
							}
						}
					} 
					catch (JSONException e1) 
					{
						e1.printStackTrace();
					}
				}
			}
			break;
			
		case HandleMessage.TDXMSG_TDXWEBOPENCHOICE:
			{
				String szName = param.getParamByNo(0);
				String szId = param.getParamByNo(1);
				String szData = param.getParamByNo(2);
				String szCallback = param.getParamByNo(3);
				
				if(szData != null)
				{
					tdxJsonIXComm tmpIXComm = new tdxJsonIXComm(szData, true);
					try 
					{
						// Popup choices arrive as one "|"-separated string; "A|B|C" becomes three
						// rows, and the chosen row's index is passed to the stored choice
						// callback.
						String ItemStrings = tmpIXComm.GetString(KEY_CHOICEITEM);
						String Items[] = ItemStrings.split("\\|");
						mszChoiceCallBack = tmpIXComm.GetString(KEY_CHOICECALLBACK);
						// x -1 makes showPopupWindow compute a centred horizontal offset; y 0
						// places it directly below the top bar.
						showPopupWindow(Items, -1, 0);
					} 

					catch (JSONException e1) 
					{
						e1.printStackTrace();
					}
				}
			}
			break;
			
		case HandleMessage.TDXMSG_TDXWEBTITLECLICK:
			if(mszTitleCallBack.length() > 0)
			{
				String szJsFunc = "javascript:" + mszTitleCallBack + "()";
				mTdxWebView.loadUrl(szJsFunc);
			}
			break;
			
		case HandleMessage.TDXMSG_TDXWEBOPENDLG:
			{
				String szName = param.getParamByNo(0);
				String szId = param.getParamByNo(1);
				String szData = param.getParamByNo(2);
				String szCallback = param.getParamByNo(3);
				
				if(szData != null)
				{
					tdxJsonIXComm tmpIXComm = new tdxJsonIXComm(szData, true);
					try 
					{
						// Dialog request: the id, title, content, button labels and per-button
						// callbacks come from the page's JSON.
						int nDlgID = tmpIXComm.GetInt(KEY_MBID);
						String szTitle = tmpIXComm.GetString(KEY_MBTILE);
						String szCont = tmpIXComm.GetString(KEY_MBCONT);
						// The content key "RiskContent" is replaced by the text saved earlier by
						// JsTpAns for "CCS:get_risk_reveal", with a leading "|".
						if(szCont.equals("RiskContent")){
							szCont = "|"+mRiskContent;
						}
						String szBtnTxt = tmpIXComm.GetString(KEY_MBBTNTXT);
						String BtnItems[] = szBtnTxt.split("\\|");
						
						WebDlgCallBack aWebCallBack = new WebDlgCallBack();
						aWebCallBack.mszWebDlgBtn1CallBack = tmpIXComm.GetString(KEY_MBCB1);
						aWebCallBack.mszWebDlgBtn2CallBack = tmpIXComm.GetString(KEY_MBCB2);
						mDlgIdMap.put(nDlgID, aWebCallBack);
						// HTML line breaks become CRLF because the native dialog shows plain text.
						szCont = szCont.replaceAll("<br>", "\r\n");
						// "OK" yields one button and "OK|Cancel" two; any other count opens the
						// dialog with no button labels.
						int nBtnNum = BtnItems.length;
						if(nBtnNum == 1)//one btn
						{
							OpenDialog(nDlgID,szTitle, szCont, BtnItems[0], null);
						}
						else if(nBtnNum == 2)
						{
							OpenDialog(nDlgID,szTitle, szCont, BtnItems[0], BtnItems[1]);
						}
						else
						{
							OpenDialog(nDlgID,szTitle, szCont, null, null);
						}	
					} 

					catch (JSONException e1) 
					{
						e1.printStackTrace();
					}
				}
			}
			break;
			
		case HandleMessage.TDXMSG_TOPBAR_ZDYBTNCLICK:
			{
				Integer.parseInt(param.getParamByNo(0));
				// Calls the right-button function stored by the last title-bar configuration.
				String szJsFunc = "javascript:" + mszRightBtnCallBack + "()";
				mTdxWebView.loadUrl(szJsFunc);
			}
			break;
			
		case HandleMessage.TDXMSG_IMAGCONFIG:
			{
				String szId = param.getParamByNo(0);
				String szName = param.getParamByNo(1);
				String szCallback = param.getParamByNo(3);
				
				// Sends the local webpic.json config to the page: CRLFs and backslashes are
				// removed, then it goes through JsTpAns with result 0.
				String mJsonstr = myApp.GetRootView().GetLocalFile("syscfg/webpic.json", "0");
				String szJsTFunc = mJsonstr.replaceAll("\r\n", "");
				szJsTFunc = szJsTFunc.replaceAll("\\\\", "");
				JsTpAns(szId, 0, szName, szJsTFunc, szCallback);
			}
			break;
			
		case HandleMessage.TDXMSG_MESSAGECONFIG:
			{
				String szId = param.getParamByNo(0);
				String szName = param.getParamByNo(1);
				String szCallback = param.getParamByNo(3);
				
				// Same as the image config, but for the local webmesage.json file.
				String mJsonstr = myApp.GetRootView().GetLocalFile("syscfg/webmesage.json", "0");
				String szJsTFunc = mJsonstr.replaceAll("\r\n", "");
				szJsTFunc = szJsTFunc.replaceAll("\\\\", "");
				JsTpAns(szId, 0, szName, szJsTFunc, szCallback);
			}
			break;
			
		case HandleMessage.TDXMSG_TOGESTURE:
			{
				String params = param.getParamByNo(2);
				String Phone = "";
				String Zjhm = "";
				String Zjlx = "";
				String TdxId = "";
				String Name = "";
				String Email = "";
				String Flag = "";
				String JmTdxId = "";
				try {
					// The array is walked in full and each field overwritten, so only the last
					// object's values are kept; a parse failure leaves every field empty.
					JSONArray arr = new JSONArray(params);
					for(int i = 0 ; i < arr.length(); i++)
					{
						JSONObject temp = (JSONObject)arr.get(i);
						Phone = temp.getString("SJHM");
						Zjhm = temp.getString("ZJHM");
						Zjlx = temp.getString("ZJLX");
						TdxId = temp.getString("TDXID");
						Name = temp.getString("NAME");
						Email = temp.getString("EMAIL");
						JmTdxId = temp.getString("#TDXID");
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
				// A non-empty encrypted id turns the Fcg state on, an empty one turns it off; the
				// id is stored either way.
				if(!JmTdxId.equals(""))
				{
					myApp.SetFcgStation(true);
				}
				else
				{
					myApp.SetFcgStation(false);
				}
				myApp.SetJmTdxId(JmTdxId);
				
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				String strNowTime = df.format(new Date(System.currentTimeMillis()));
				String Dlzh = "";
				if(Flag.equals("3"))
				{
					Dlzh = Phone;
				}
				else if(Flag.equals("2"))
				{
					Dlzh = Email;
				}
				else if(Flag.equals("1"))
				{
					Dlzh = Zjhm;
				}
				
				// Slot order expected by the native side for code 7: id, name, ID number, email,
				// phone, ID type, today as yyyy-MM-dd, login account.
				tdxParam tdxid_param = new tdxParam();
				tdxid_param.setTdxParam(0, 3, TdxId);
				tdxid_param.setTdxParam(1, 3, Name);
				tdxid_param.setTdxParam(2, 3, Zjhm);
				tdxid_param.setTdxParam(3, 3, Email);
				tdxid_param.setTdxParam(4, 3, Phone);
				tdxid_param.setTdxParam(5, 3, Zjlx);
				tdxid_param.setTdxParam(6, 3, strNowTime);
				tdxid_param.setTdxParam(7, 3, Dlzh);
				OnViewNotify(7, tdxid_param);
				
				myApp.GetRootView().GetBankInfo(TdxId, JmTdxId, "1");
			}
			break;
			
		case HandleMessage.TDXMSG_EMAILJYDIALOG:
			{
				String szId = param.getParamByNo(0);
				String szName = param.getParamByNo(1);
				String szCallback = param.getParamByNo(3);
				
				OpenPEDialog(szId,szName,szCallback);
			}
			break;
			
		case HandleMessage.TDXMSG_GETPHONEZJZH:
			{
				// Replies through the fixed page function Ret_phone with the account number first
				// and the phone number second.
				String szPhone = myApp.DF_GetGuiPhone();
				String szZjzh = myApp.DF_GetGuiZjzh();
				String szJsTFunc = "javascript:Ret_phone('" + szZjzh + "','" + szPhone + "')";
				
				mTdxWebView.loadUrl(szJsTFunc);
			}
			break;
			
		case HandleMessage.TDXMSG_SETWBHH:
			{
				// Stores the last "pageName" of the array; InitView rebuilds the layout when that
				// name appears in the index URL.
				String phone = param.getParamByNo(2);
				try {
					JSONArray arr = new JSONArray(phone);
					for(int i = 0 ; i < arr.length(); i++)
					{
						JSONObject temp = (JSONObject)arr.get(i);
						mszPageName = temp.getString("pageName");
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			break;
			
		case HandleMessage.TDXMSG_GETBDPHONE:
			{
				String szCallback = param.getParamByNo(3);
				String szJsFunc = "javascript:" + szCallback + "('" + myApp.DF_GetPhoneNo() + "')";
				mTdxWebView.loadUrl(szJsFunc);
			}
			break;
			
		case HandleMessage.TDXMSG_CHECKSOFT:
			{
				String szData = param.getParamByNo(2);
				String szCallback = param.getParamByNo(3);
				
				try {
					String szResult = "";
					// Only the first object is read; "names" is split on "|", and the install
					// status of each package is joined with "|" in the same order, with no
					// trailing separator (three names give "s1|s2|s3").
					JSONArray arr = new JSONArray(szData);//转换成json数组
					JSONObject temp = (JSONObject)arr.get(0);
					String szNames = temp.getString("names");
					String NameArray[] = szNames.split("\\|");
					for(int i = 0; i < NameArray.length; i++)
					{
						String szApkName = NameArray[i];
						int nBinstall = GetSoftStation(szApkName);
						if(i != NameArray.length - 1)
						{
							szResult = szResult + nBinstall + "|";
						}
						else
						{
							szResult = szResult + nBinstall;
						}
					}
					
					String szJsFunc = "javascript:" + szCallback + "('" +szResult+"')";
					mTdxWebView.loadUrl(szJsFunc);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
			
		case HandleMessage.TDXMSG_TSSEND:
			{
				String szCallback = param.getParamByNo(3);
				
				String szJsFunc = "javascript:" + szCallback + "('" +myApp.GetYyb()+"')";
				mTdxWebView.loadUrl(szJsFunc);
			}
			break;
			
		case HandleMessage.TDXMSG_OPENSOFT:
			{
				String szData = param.getParamByNo(2);
				
				try {
					JSONArray arr = new JSONArray(szData);//转换成json数组
					// Starts the named package's launch activity; if no launch intent exists,
					// nothing happens.
					JSONObject temp = (JSONObject)arr.get(0);
					String szApkName = temp.getString("name");
					//获取包管理器
					PackageManager packageManager = mContext.getPackageManager();
					//生成意图
					Intent intent = new Intent();
					//设置包管理器，去哪个包下面找
					intent = packageManager.getLaunchIntentForPackage(szApkName);
					//启动意图
					if(intent != null)
					{
						mContext.startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
			
		case HandleMessage.TDXMSG_INSTALLSOFT:
			{
				String szData = param.getParamByNo(2);
				
				try {
					JSONArray arr = new JSONArray(szData);//转换成json数组
					JSONObject temp = (JSONObject)arr.get(0);
					String szApkUrl = temp.getString("url");
					
					// Opens the given URL with ACTION_VIEW so the system decides which app
					// downloads or installs it; a missing handler is caught and only logged.
					Uri uri = Uri.parse(szApkUrl);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
					mContext.startActivity(intent);  
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
			break;
			
		case HandleMessage.TDXMSG_LABELTOG:
			{
				// Flag 18 switches the web view to URL id 3, any other value to URL id 8, loading
				// it in place without rebuilding the layout.
				int nFlag = Integer.parseInt(param.getParamByNo(0));
				String url;
				if(nFlag == 18){
					url = myApp.GetRootView().GetUrlById(3);
				}else{
					url = myApp.GetRootView().GetUrlById(8);
				}
				
				mTdxWebView.SetIndexUrl(url);
				mTdxWebView.SetWebViewStr();
			}
			break;
			
		case HandleMessage.TDXMSG_SENDEMAIL:
			{
				// The thank-you toast is shown before the message is parsed, so it appears even if
				// the JSON is invalid.
				Toast.makeText(mContext, "您的意见已提交，谢谢您的反馈", Toast.LENGTH_SHORT).show();
				String data = param.getParamByNo(2);				
				try 
				{
					JSONArray arr = new JSONArray(data);
					JSONObject temp = (JSONObject)arr.get(0);
					mEmailConent = temp.getString("message");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// Sending runs on its own thread because SMTP blocks; failures are only logged and
				// the page gets no reply.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							EmailSender sender = new EmailSender();
							//设置服务器地址和端口
							String szHost = mContext.getString(R.string.feedback_smtp_host);
							sender.setProperties(szHost, mContext.getString(R.string.feedback_smtp_port));
							//设置邮件内容
							String szTitleString = myApp.DF_GetUserName() + "-" + myApp.DF_GetPhoneNo();
							sender.setMessage("feedback@sender.example",szTitleString,mEmailConent);
							//设置收件人
							sender.setReceiver(new String[]{"feedback@receiver.example"});
							//开始发送
							sender.sendEmail(szHost, "feedback@sender.example", "YOUR_SMTP_PASSWORD");
						} catch (AddressException e) {
							e.printStackTrace();
						} catch (MessagingException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
			break;
			
		case HandleMessage.TDXMSG_SHARECONENT:
			{
				String data = param.getParamByNo(2);		
				String szShareTitle = "";
				String szShareContent = "";
				String szShareImage = "";
				String szShareUrl = "";
				try 
				{
					JSONArray arr = new JSONArray(data);
					JSONObject temp = (JSONObject)arr.get(0);
					szShareTitle = temp.getString("share_title");
					szShareContent= temp.getString("share_content");
					szShareImage = temp.getString("share_image");
					szShareUrl = temp.getString("share_url");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_NOTIFYSHARE;
				// Sends the four share fields to the handler as one "|"-joined string:
				// title|content|image|url; fields that failed to parse stay empty.
				msg.obj = szShareTitle + "|" + szShareContent + "|" + szShareImage + "|" + szShareUrl;
				mHandler.sendMessage(msg);
			}
			break;
			
		case HandleMessage.TDXMSG_TOLOGIN:
			{
				String loginMode = "";
				String data = param.getParamByNo(2);				
				try 
				{
					JSONArray arr = new JSONArray(data);
					JSONObject temp = (JSONObject)arr.get(0);
					loginMode = temp.getString("loginMode");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// Login mode "2" raises the home-page load flag so InitView rebuilds the home page
				// after the new login, and shows a connection-failure toast.
				if(loginMode.equals("2"))
				{
					myApp.SetSyLoadStation(true);
					
					Toast.makeText(mContext, "客户端连接后台失败，请重新登录", Toast.LENGTH_SHORT).show();
				}
				
				// Opens the enter view with the "NORETURN" data and flag "2" in its bundle.
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_OPENVIEW;
				msg.arg1 = UIViewDef.UIVIEW_VIEW_ENTER;
				msg.arg2 = 2;
				Bundle bundle = new Bundle();
				bundle.putString("data", "NORETURN");
				bundle.putString("flag", "2");
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
			break;
			
		case HandleMessage.TDXMSG_JRLC:
			{
				// Moves the top-bar label to URL id 8 and the bottom focus to the
				// UIVIEW_VIEW_JFWEBPAGE tab.
				UIPhoneTopBar topbar = (UIPhoneTopBar)mUITopBar;
				topbar.SetLabelPosition(myApp.GetRootView().GetUrlById(8));		
				Message msg1 = new Message();
				msg1.arg1 = UIViewDef.UIVIEW_VIEW_JFWEBPAGE;
				msg1.what = HandleMessage.TDXMSG_BOTTOMFOCUS;
				mHandler.sendMessage(msg1);
			}
			break;
			
		case HandleMessage.TDXMSG_TDXWEBOPENDLGWEB:{//新的对话框
			
			String szName = param.getParamByNo(0);
			String szId = param.getParamByNo(1);
			String szData = param.getParamByNo(2);
			String szCallback = param.getParamByNo(3);
			
			if(szData != null)
			{
				tdxJsonIXComm tmpIXComm = new tdxJsonIXComm(szData, true);
				try 
				{
					// Like TDXMSG_TDXWEBOPENDLG, but the dialog shows a page from URL with the
					// given height and data instead of plain text, and has no title.
					int nDlgID = tmpIXComm.GetInt(KEY_MBID);
					String szDatas = tmpIXComm.GetString(KEY_DATA);
					int nHeight = tmpIXComm.GetInt(KEY_HEIGHT);
					String szUrl = tmpIXComm.GetString(KEY_URL);
					
					String szBtnTxt = tmpIXComm.GetString(KEY_MBBTNTXT);
					String BtnItems[] = szBtnTxt.split("\\|");
					WebDlgCallBack aWebCallBack = new WebDlgCallBack();
					aWebCallBack.mszWebDlgBtn1CallBack = tmpIXComm.GetString(KEY_MBCB1);
					aWebCallBack.mszWebDlgBtn2CallBack = tmpIXComm.GetString(KEY_MBCB2);
					mDlgIdMap.put(nDlgID, aWebCallBack);
					int nBtnNum = BtnItems.length;
					if(nBtnNum == 1)//one btn
					{
						OpenDialogWeb(nDlgID,"", szDatas, BtnItems[0], null,szUrl,nHeight );
					}
					else if(nBtnNum == 2)
					{
						OpenDialogWeb(nDlgID,"", szDatas, BtnItems[0], BtnItems[1],szUrl,nHeight );
					}
					else
					{
						OpenDialogWeb(nDlgID,"", szDatas, null, null,szUrl,nHeight );
					}	
				} 

				catch (JSONException e1) 
				{
					e1.printStackTrace();
				}
			}
			
			break;
		}
		case HandleMessage.TDXMSG_LOGINFLAG://查看用户是否登录
		{
			String isLogin = "";
			// Replies "1" when logged in and "0" otherwise, through the callback in slot 3.
			if(myApp.GetLoginStation())isLogin = "1";
			else isLogin = "0";
			

			String szCallback1 = param.getParamByNo(3);
			String szJsFunc1 = "javascript:" + szCallback1 + "('" + isLogin+"')";
			mTdxWebView.loadUrl(szJsFunc1);
			break;
		}
		case HandleMessage.TDXMSG_HTTPREQUEST:
		{
			String szData2 = param.getParamByNo(2);
			String szCallBack2 = param.getParamByNo(3);
			
			String szUrl = "";
			List<NameValuePair> parames = new ArrayList<NameValuePair>();
			 // The "url" key becomes the target, the control keys httptype, status and
			 // current_method are skipped, and every other key is posted as a form field.
			 try {
				JSONArray arr = new JSONArray(szData2);
				JSONObject result = (JSONObject)arr.get(0);
				
				@SuppressWarnings("unchecked")
				Iterator<String> it = result.keys();
				while(it.hasNext())
				{
					String key = it.next().toString();
					
					if(key.equals("url"))
					{
						szUrl = result.getString(key);
					}
					else if(key.equals("httptype"))
					{
						String httptype=result.getString(key);
					}
					else if(key.equals("status"))
					{
						String status=result.getString(key);
					}
					else if(key.equals("current_method"))
					{
						String status=result.getString(key);
					}
					else
					{
						String value=result.getString(key);
						parames.add(new BasicNameValuePair(key, value));
					}
				}
							
			} catch (JSONException e) 
			{
				e.printStackTrace();
			}

			//网络请求不能在UI线程进行，结果回到UI线程交给网页
			final String szPostUrl = szUrl;
			new Thread(new Runnable() {
				@Override
				public void run() {
					String szResult =  httpConnection(szPostUrl, parames);
					// The response is escaped by toJsStringLiteral before being put in the script;
					// the script is loaded back on the handler's thread because the web view must
					// be used from there.
					final String szJsFunc = "javascript:" + szCallBack2 + "(" + toJsStringLiteral(szResult) + ")";
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mTdxWebView.loadUrl(szJsFunc);
						}
					});
				}
			}).start();

			break;
		}
		case HandleMessage.TDXMSG_BOTTOMBARFOCUS:
		{
			String szData2 = param.getParamByNo(2);
			try {
				
				JSONArray arr = new JSONArray(szData2);
					JSONObject result = (JSONObject)arr.get(0);
					int nBarIndex = result.getInt("Bar_Index");
					Message msga = new Message();
					// Bar index 0–3 selects one of the four bottom tabs in order; any other index
					// clears the bottom focus.
					switch(nBarIndex) 
					{
						case 0:
							msga.arg1 = UIViewDef.UIVIEW_VIEW_SYWEBPAGE;
							break;
						case 1:
							msga.arg1 = UIViewDef.UIVIEW_VIEW_JFWEBPAGE;
							break;
						case 2:
							msga.arg1 = UIViewDef.UIVIEW_VIEW_ZZWEBPAGE;
							break;
						case 3:
							msga.arg1 = UIViewDef.UIVIEW_VIEW_ZCWEBPAGE;
							break;
						default:
							msga.arg1 = UIViewDef.UIVIEW_NOFOCUS_BOTTOM;
							break;
					}
					msga.what = HandleMessage.TDXMSG_BOTTOMFOCUS;
					mHandler.sendMessage(msga);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			break;
		}
		case HandleMessage.TDXMSG_TDXOPENDLGITEMS:{
			
			String szName = param.getParamByNo(0);
			String szId = param.getParamByNo(1);
			String szData = param.getParamByNo(2);
			final String szCallback = param.getParamByNo(3);
			
			if(szData != null)
			{
				tdxJsonIXComm tmpIXComm = new tdxJsonIXComm(szData, true);
				try 
				{
					String szHeader = tmpIXComm.GetString(UIJyWebview.KEY_HEADER);
					String szItemsTxt = tmpIXComm.GetString(UIJyWebview.KEY_ITEMS);			
					String BtnItems[] = szItemsTxt.split("\\|");
					
					int WCommand = -1;
					int HCommand = -1;
					// Size limits for the item dialog: width 94% of the screen and height half of
					// it; a 1080×1920 screen gives 1015 and 960.
					int maxNum = (int) (myApp.GetWidth() * 0.94);
					int miniNum = myApp.GetHeight()/2;
					String tdxBtnTxt="取消";
							
					// The tapped row's index is sent to the page's callback as a quoted string,
					// for example "('2')".
					MsgItemsDialog.OnTdxListViewListener aListener = new MsgItemsDialog.OnTdxListViewListener()
					{
						@Override
						public void OnListViewClick(int position) 
						{
							String szJsFunc = "javascript:" + szCallback + "('" +position+"')";
							mTdxWebView.loadUrl(szJsFunc);
						}
					};
					tdxItemsViewDialog(0, szHeader, BtnItems, tdxBtnTxt, WCommand, HCommand, maxNum, miniNum, aListener);					
				} 
				catch (JSONException e1) 
				{
					e1.printStackTrace();
				}
			}
			
			break;
		}
		default:
			break;
	}
		
		
		// Every case that does not return early also passes the message on to the base class.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}



	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
		if(data != null)
		{
			// With no "indexurl" in the bundle, the login state is set to true and the home page,
			// URL id 0, is used.
			mszIndexUrl = data.getString(KEY_INDEXURL);
			
			if(mszIndexUrl == null)
			{
				myApp.SetLoginStation(true);
				
				mszIndexUrl = myApp.GetRootView().GetUrlById(0);
			}
			
			mszIndexUrl.equals(myApp.GetRootView().GetUrlById(0));
		}
	}



	/**
	 * Reports the stored encrypted id to the page function held in szGetJmTdxId on success; on
	 * failure it calls clsCurPage instead.
	 */
	public void tdxReturnJmTdxId(boolean bStation)
	{
		if(bStation)
		{
			String szJsFunc = "javascript:" + szGetJmTdxId + "('" + myApp.GetJmTdxId() + "')";
			mTdxWebView.loadUrl(szJsFunc);
		}
		else
		{
			String szJsFunc = "javascript:clsCurPage()";
			mTdxWebView.loadUrl(szJsFunc);
		}
	}
	
	/**
	 * Creates only the last directory in the path (mkdir, not mkdirs); any exception is swallowed
	 * and null is ignored.
	 */
	public void makeRootDirectory(String filePath)
	{		
        if (filePath != null) 
        {
            try 
            { 
                File file = new File(filePath);
                if (!file.exists()) 
                {
                   file.mkdir();
                }
            } 
            catch (Exception e) 
            {
            }
        }
	}
	public static String toJsStringLiteral(String value)
	{
		StringBuilder sb = new StringBuilder("'");
		if(value != null)
		{
			for(int i = 0; i < value.length(); i++)
			{
				char c = value.charAt(i);
				if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
				{
					sb.append(c);
				}
				else
				{
					sb.append(String.format("\\u%04x", (int)c));
				}
			}
		}
		sb.append('\'');
		return sb.toString();
	}

	/**
	 * httpConnection链接服务器进行查询
	 * @param httpUrl 需要连接的服务器地址
	 * @param params post请求所携带的参数
	 * return 返回查询的结果
	 */
	private String httpConnection(String httpUrl, List<NameValuePair> params)
	{	
		// Returns the response body only for HTTP 200; any other status or any exception yields an
		// empty string, which the caller still hands to the page.
		String result = "";
		HttpPost httpPost = new HttpPost(httpUrl);
		try 
		{
			// 设置httppost的参数   
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpResponse httpResponse = httpclient.execute(httpPost);  
			//发出请求，得到一个HttpResponse  
			//检查请求是否成功   
			if(httpResponse.getStatusLine().
					getStatusCode() == 200)   
			{   
					//拿到请求的内容数据  
					result = EntityUtils.toString(httpResponse.getEntity());  
			}   
		} 
		catch (Exception e)   
		{   
			
		}  
		return result;
	}

	@Override
	public int JsTpAns(String id, int nResult,String szName, String SzCont,
			String szCallback) {
		// Returns 0 without doing anything when there is no callback or no content.
		if(szCallback == null || szCallback.length() == 0 || SzCont==null)return 0;
		// The risk-reveal answer is not passed to the page; its text is kept for a later
		// "RiskContent" dialog. A parsed list of size 1 counts as empty, so the text is read from
		// element 1.
		if(szName.equals("CCS:get_risk_reveal")){
			// 解析json
			ArrayList<HashMap<String, String>> arryList = tdxJsonJx.parseNewprotocal1(SzCont);
							
			if (arryList == null) {
				Toast.makeText(mContext, "解析数据出错，请联系客服人员", Toast.LENGTH_SHORT)
				.show();		
			} else {
				if (arryList.size() == 1) {// 列表为空
					Toast.makeText(mContext, "风险合同为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					
					String TextContent = arryList.get(1).get("text")
							.toString();
					
					mRiskContent = TextContent;
				}
			}
		}else{
			// Single quotes become double quotes so the content cannot end the single-quoted
			// fourth argument of the callback.
			String data = SzCont.replaceAll("'", "\"");
			
			String szJsFunc = "javascript:" + szCallback + "('" + id + "','" + szName+"'," + nResult+",'"+data+"')";
			System.out.println(szJsFunc);
			mTdxWebView.loadUrl(szJsFunc); 	
		}
		return 0;
	}

	@Override
	public int JsJyAns(String id, int funcId, int type, byte[] buff,
			String szCallback) {
		int bOk = 0;
		mTdxWebView.getUrl();
		// Returns 0 when there is no callback and 1 once a reply has been attempted, even if the
		// JSON step failed.
		if(szCallback == null || szCallback.length() == 0)return bOk;
		if(type == 0)
		{
			// Type 0 means success: the buffer must hold a JSON array, which is put into the call
			// unquoted. Any other type wraps the buffer text as {"Error": text}.
			String szCont = new String(buff);
			try {
   				JSONArray jsonObjs = new JSONArray(szCont);
   				String szJsFunc = "javascript:" + szCallback + "('" + id + "','FuncID:" + funcId+"'," + type+","+jsonObjs+")";
   				
           		mTdxWebView.loadUrl(szJsFunc);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else
		{
			String szCont = new String(buff);
			try {
   				JSONObject json = new JSONObject();
   				json.put("Error", szCont);
   				String szJsFunc = "javascript:" + szCallback + "('" +id + "','FuncID:" + funcId+"'," + type +","+ json +")";
   				
           		mTdxWebView.loadUrl(szJsFunc);
			} catch (JSONException e) {
				e.printStackTrace();
			}	
		}
		
		bOk = 1;
		return bOk; 
	}
	
	/**
	 * Marks the view inactive so title-bar updates from the page stop; in portrait it also posts
	 * an orientation message with arg1 11.
	 */
	public void tdxUnActivity() 
	{	
		super.tdxUnActivity();
		bActivity = false;
		
		if(myApp.isPortait())
		{
			Message msg2 = new Message();
			msg2.what = HandleMessage.TDXMSG_SETORIENTATION;
	    	msg2.arg1 = 11;
	    	mHandler.sendMessage(msg2);
		}
		
	}
	
	/**
	 * Asks the page to refresh itself through ZDSX, then calls the base tdxActivity directly, so
	 * this class's tdxActivity steps, including setting bActivity, are skipped.
	 */
	public void tdxReActivity() 
	{	
		String szJsFunc = "javascript:ZDSX()";
		mTdxWebView.loadUrl(szJsFunc);
		super.tdxActivity();
		
	}
	
	public void tdxActivity() 
	{
		// The home page (URL id 0) is told to recompute its layout height each time it becomes
		// active.
		if(mszIndexUrl.equals(myApp.GetRootView().GetUrlById(0)))
		{
			String szJsOFunc = "javascript:setPartHeight()";
			mTdxWebView.loadUrl(szJsOFunc);
		}
		
		super.tdxActivity();
		bActivity = true;
		// A reused layout is refreshed only while the web view still shows a URL containing the
		// index URL; a null URL ends the method early, so the avatar below is not sent.
		if(mbNeedReload)
		{
			String szUrl = mTdxWebView.getUrl();
			if(szUrl == null)return;
			if(szUrl.contains(mszIndexUrl))
			{
				String szJsFunc = "javascript:ZDSX()";
				mTdxWebView.loadUrl(szJsFunc);
			}
		}
		// 读取本地存储的客户头像
		String szPhotoName = myApp.GetTdxId() + "photo";
		// Pushes the saved avatar to the page as Base64 PNG through setKHTX, or an empty string
		// when there is no saved photo.
		boolean IsExistPicture = myApp.fileIsExists(myApp.GetTdxId());
		if(IsExistPicture)
		{
			Bitmap mPhoto = myApp.GetPicMan().LoadSdcardPic(
					TdxAndroidActivity.GetUserPath().substring(1,TdxAndroidActivity.GetUserPath().length()) + "jyhtml/images/",
					szPhotoName);
			String bitmapstr = bitmaptoString(mPhoto);
			// Base64.DEFAULT inserts line breaks, and a newline inside the quoted JS argument
			// would break the script.
			bitmapstr = bitmapstr.replaceAll("\\n", "");
			String szJsTFunc = "javascript:setKHTX('" + bitmapstr + "')";
			mTdxWebView.loadUrl(szJsTFunc);
		}
		else
		{
			String szJsTFunc = "javascript:setKHTX('')";
			mTdxWebView.loadUrl(szJsTFunc);
		}
	}
	
	/**
	 * A static instance keeps its base state on exit; only the active flag is cleared.
	 */
	public void ExitView() {
		if(!mbStaticObject)
		{
			super.ExitView();
		}
		bActivity = false;
	}
	
	/**
	 * Encodes the bitmap as lossless PNG, then as Base64 with the DEFAULT flag, so the text
	 * contains line breaks.
	 */
	public String bitmaptoString(Bitmap bitmap) {

		// 将Bitmap转换成字符串

		String string = null;

		ByteArrayOutputStream bStream = new ByteArrayOutputStream();

		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);

		byte[] bytes = bStream.toByteArray();

		string = Base64.encodeToString(bytes, Base64.DEFAULT);

		return string;

	}

	@Override
	public void LoadFinished(int nWebId) 
	{
		// Re-lays out the container after the page finishes loading.
		mlayout.requestLayout();
	}

	@Override
	public void beginLoadUrl(int nWebId) 
	{
	}

	@Override
	public void onProgressChanged(int nWebId, int newProgress) 
	{
		// Shows the spinner while progress is below 100 and hides it at 100; each update below 100
		// calls show again.
		if (newProgress < 100) 
		{  
		   // 网页正在加载...  
			dialog.show();  
		} else 
		{  
		   // 网页加载完成  
			dialog.hide();  

		}  
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
        // Back handling: a page-supplied left-bar event always wins; otherwise the up-anchor and
        // the index URL decide between exit, passing the key on, and in-page back.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) 
        {
        	if(mszLeftBackEvent.equals(""))
        	{
	        	String szUrl5 = myApp.GetRootView().GetUrlById(5);
				 String szUrl6 = myApp.GetRootView().GetUrlById(6);
				 
			boolean mBfirst = false;
			// "NULLANCHOR" or an empty anchor marks a top-level page with nowhere to go back to.
			if(mszUpAnchor.equals("NULLANCHOR") || mszUpAnchor.length() == 0)
			{
				mBfirst = true;
			}
			boolean mBSecond = mszIndexUrl.equals(szUrl5);
			boolean mBThird = mszIndexUrl.equals(szUrl6);
				
			// On top-level pages other than URLs 5 and 6, the first press after InitView shows a
			// hint and any later press moves the task to the background.
			if(mBfirst && !mBSecond && !mBThird)
			{
				mTimerCount++;
				if (mTimerCount == 1) {
				
					Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				} else {
					((Activity) mContext).moveTaskToBack(false);
				}
			}
			else if(mBfirst && (mBSecond || mBThird))
			{
				// Top-level URL 5 or 6 returns false so the caller handles the key itself.
				return false;
			}
			else
			{
				// Going back to a jrlc.htm anchor also restores that tab's top label and bottom
				// focus before the page navigates.
				if(mszUpAnchor.contains("jrlc.htm"))
				{
					UIPhoneTopBar topbar1 = (UIPhoneTopBar)mUITopBar;
					topbar1.SetLabelPosition(myApp.GetRootView().GetUrlById(8));		
					Message msga = new Message();
					msga.arg1 = UIViewDef.UIVIEW_VIEW_JFWEBPAGE;
					msga.what = HandleMessage.TDXMSG_BOTTOMFOCUS;
					mHandler.sendMessage(msga);
				}
				String szJsFunc = "javascript:Ret_back('" + mszUpAnchor + "')";
				mTdxWebView.loadUrl(szJsFunc); 		
			}	
        }else
        {
	        	//back强制退出
	        	String szJsFunc = "javascript:" + mszLeftBackEvent + "()";
	        	mTdxWebView.loadUrl(szJsFunc);	
        }
        	
         } else 
         {  
        	 return super.onKeyDown(keyCode, event);
         }
		// Every back-key branch except the URL 5/6 one reports the key as consumed.
		return true;
	}
	
	 PopupWindow mPopupView = null;
	    /**
	     * Shows the choice list as a dim overlay under the top bar, filling the width and the
	     * screen height minus the bar. With x -1 the offset centres a two-thirds-width band: for
	     * 1080 pixels nWidth is 720 and x is 180.
	     */
	    public void showPopupWindow(String Items[], int x, int y)
		{
			LinearLayout layout = new LinearLayout(mContext);
			LinearLayout.LayoutParams LP_Listview = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			ListView listView = new ListView(mContext);
			ColorDrawable dws = new ColorDrawable(0xb5555555);
			layout.addView(listView, LP_Listview);
			layout.setBackgroundDrawable(dws);
			WebChoiceListAdapter aAdapter = new WebChoiceListAdapter();
			aAdapter.SetItems(Items);
			listView.setAdapter(aAdapter);
			
			mPopupView = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, 
					myApp.GetHeight()-myApp.GetTopBarHeight(), true);
			mPopupView.setAnimationStyle(R.style.PopupWindowAnimation);
			// An empty background drawable is set together with outside-touchable and focusable so
			// a tap outside or the back key closes the popup.
			mPopupView.setBackgroundDrawable(new BitmapDrawable()); 
			
			int nWidth = myApp.GetWidth() * 2/3;
			mPopupView.setOutsideTouchable(true);
			mPopupView.setFocusable(true);
			
			if(x == -1)x = (myApp.GetWidth() - nWidth)/2;
			mPopupView.showAsDropDown(mUITopBar.GetShowView(), x, y);
			
			// 为popupwindow指定好触摸事件
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long id) {
					
					// The row tick is hidden and the row index is sent to the stored choice
					// callback; the popup is then closed and the field cleared, which blocks a
					// second tap while the popup is closing.
					if (mPopupView != null) 
					{
						if(mszChoiceCallBack != null)
						{
							ImageView aImag = (ImageView)view.findViewById(R.id.iv_right);
							aImag.setVisibility(View.GONE);
							String szJsFunc = "javascript:" + mszChoiceCallBack + "(" +position+ ")";
							mTdxWebView.loadUrl(szJsFunc); 
						}
						
						mPopupView.dismiss();
						mPopupView = null;
					}
				}
			});
			mPopupView.update();
		}
	   
	/**
	 * Asks the user for an email verification code in a masked field and reports back through the
	 * page function Ret_popyzm with ("sure", code) or ("cancel", "").
	 */
	protected void OpenPEDialog(String szId, String szName,String callback) 
	{
		LinearLayout layoutScroll = new LinearLayout(mContext);
		layoutScroll.setBackgroundColor(Color.rgb(241, 241, 241));
		layoutScroll.setOrientation(LinearLayout.VERTICAL);

		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		float value = dm.scaledDensity;
		// The app's font size is divided by scaledDensity because TextView.setTextSize takes sp;
		// for example 48 at density 3 gives 16.
		float nFontSize = myApp.GetNormalSize()/value;

		LinearLayout.LayoutParams LP_LZH = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LP_LZH.leftMargin = 13;

		LinearLayout.LayoutParams LP_TEXTEDIT = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, myApp.GetDlgBottomHeight());
		LP_TEXTEDIT.setMargins(8, 0, 8, 0);

		TextView mLabelZh = new TextView(mContext);
		mLabelZh.setTextColor(myApp.GetJyLabelTextColor());
		mLabelZh.setText("邮箱验证码");
		mLabelZh.setTextSize(nFontSize);
		mLabelZh.setLayoutParams(LP_LZH);
		layoutScroll.addView(mLabelZh);

		// The edit-field parameters built above are replaced here, so only these margins take
		// effect.
		LP_TEXTEDIT = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, myApp.GetDlgBottomHeight());
		LP_TEXTEDIT.setMargins(myApp.GetMarginLeft(), 0, myApp.GetMarginLeft(), myApp.GetMarginButtom() * 2);

		
		final tdxEditTextView mEditNpaswd = new tdxEditTextView(mContext, this, mHandler);

		mEditNpaswd.setTextSize(myApp.GetNormalSize());
		
		mEditNpaswd.setLayoutParams(LP_TEXTEDIT);
		mEditNpaswd.SetTypePassword();
		layoutScroll.addView(mEditNpaswd);
		

		AlertDialog.Builder bd = new HuzAlertDialog.Builder(mContext);

		bd.setTitle("请输入");
		bd.setView(layoutScroll);

		bd.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface arg0, int arg1) 
			{
				// The code is trimmed before it is sent to the page.
				String yzm = mEditNpaswd.getText().toString().trim();
				String isOk = "sure";
		        
		        String szJsFunc = "javascript:Ret_popyzm('" + isOk + "','" + yzm + "')";
		        mTdxWebView.loadUrl(szJsFunc);
				
			}
		});
		bd.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface arg0, int arg1) 
			{
				String isOk = "cancel";	
				String yzm = "";
		        String szJsFunc = "javascript:Ret_popyzm('" + isOk + "','" + yzm + "')";
		        mTdxWebView.loadUrl(szJsFunc);

			}
		});

		bd.show();	
	
	}
	
	/**
	 * Posts a gesture message carrying TDXMSG_ZHINFOSS to the handler.
	 */
	@Override
	public void tdxGoNextPage() 
	{
		Message msg = new Message();
		msg.what = HandleMessage.TDXMSG_GESTRUE;
		msg.arg1 = HandleMessage.TDXMSG_ZHINFOSS;
		mHandler.sendMessage(msg);
	}
	   
	   /**
	    * Adapter for the choice popup: each label gets a fixed icon for five known names, and the
	    * row matching the current Title shows a tick.
	    */
	   private class WebChoiceListAdapter extends BaseAdapter
		{
			private String[] mItems = null; 
			private int mCount = 0;
			/**
			 * The array is kept by reference and must not be null, because its length is read
			 * here.
			 */
			void SetItems(String []Items)
			{
				mItems = Items;
				mCount = mItems.length;
			}
		
		@Override
		public int getCount() {
			return mCount;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			if(convertView == null)
			{
				// Rows come from dofang_listitem and are recycled through convertView.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.dofang_listitem, null);
			}
			ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			
			String szName = mItems[position];
			if(szName.equals("全部交易"))
			{
				ivIcon.setImageResource(R.drawable.dofang_ywhz);
			} 
			else if(szName.equals("资金转账"))
			{
				ivIcon.setImageResource(R.drawable.dofang_zjzz);
			} 
			else if(szName.equals("外币换汇"))
			{
				ivIcon.setImageResource(R.drawable.dofang_wbhh);
			} 
			else if(szName.equals("自助缴费"))
			{
				ivIcon.setImageResource(R.drawable.dofang_zzjf);
			} 
			else if(szName.equals("还信用卡"))
			{
				ivIcon.setImageResource(R.drawable.dofang_hxyk);
			}
			else ivIcon.setVisibility(View.GONE);
			
			TextView tvName = (TextView) convertView
					.findViewById(R.id.tv_name);
			tvName.setText(szName);
			
			ImageView ivRight = (ImageView) convertView.findViewById(R.id.iv_right);
			if(szName.equals(Title))ivRight.setVisibility(View.VISIBLE);
			
			return convertView;
		}
		
	   }
	
	/**
	 * The two page functions tied to one dialog id; either may be null, in which case pressing
	 * that button only removes the entry.
	 */
	private class WebDlgCallBack
	{
		public String mszWebDlgBtn1CallBack = null;
		public String mszWebDlgBtn2CallBack = null;
	}
}
