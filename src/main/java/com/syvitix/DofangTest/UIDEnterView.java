/*
 * Builds and runs a login screen with an account field that has a clear icon, a password field, a
 * remember-account checkbox, a captcha label, a login button and links to register or open an
 * account. A login tap runs ProcessBtnOk, which sorts the account into a type and then calls
 * CheckZzjzh or MmJy. Server replies come back to onNotify as TDXMSG_JYBASE_TSRRETURNINFO and are
 * routed by the request name in parameter 1: check_id_exist leads to MmJy, a good check_password
 * reply leads to GetZzjzh, cget_zh_connect leads to GetPersonInfo, and select_message hands the
 * person data on. The steps share strAccount, ntype, mBzjzh, Zjzh, mTdxId, jmTdxId and mError, so
 * they must run in this order. tdxGoNextPage, onKeyDown and setBundleData decide where the screen
 * goes next.
 */
package com.syvitix.DofangTest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.Android.AESncryptor;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.Android.tdxJsonJx;
import com.syvitix.Android.tdxParam;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxCheckBoxView;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxEditTextView;
import com.syvitix.javaControl.tdxLabel;
import com.zalravel.dfsckh.android.app.MainActivity;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class UIDEnterView extends UIDFBaseView{
	/**
	 * GET_STR_* values are passed to GetViewStringInfo, MSG_* values go through OnViewNotify or
	 * arrive in onNotify, and UNITID_* are the answer codes sent back for dialog buttons. Several
	 * constants share the value 1, so the channel a value travels on tells them apart.
	 */
	private final static int GET_STR_LASTYHM		= 3;
	private final static int UNITID_OK 				= 1;
	private final static int UNITID_CANCEL 			= 2;
	private final static int MSG_SETPERSONINFO		= 1;
	private final static int GET_STR_YZM			= 2;
	private final static int MSG_SETZZJZH			= 4;
	private final static int MSG_LOGINSUC			= 5;
	private final static int MSG_GOSY				= 6;
	private final static int MSG_LOADOVER			= 7;
	private final static int GET_REMESTATION		= 8;
	private final static int MSG_MODIFYXML			= 9;
	private final static int MSG_CEHCKBOX			= 1;
	private final static String ZJZH = "ZJZH";
	/**
	 * Spinner shown after a message-dialog button is pressed. MSG_GOSY and MSG_LOADOVER cancel it,
	 * and TDXMSG_INITVIEW_SETTXT replaces its text.
	 */
	protected ProgressDialog mLoadDownDialog = null;
	private String strYzm = null;
	private TextView 		mLabelPswd 		= null;
	private tdxLabel 	mLabelYzfs 		= null;
	private TextView  		mLabelNotify 	= null;
	private tdxEditText 	mEditPswd 		= null;
	private tdxEditTextView 	mEditYzfs 		= null;
	private tdxButton 	mBtnOk 			= null;
	private tdxButton 	mBtnRegesit 	= null;
	private EditText  			mEditView		= null;
	private ImageView 			mDelView		= null;
	protected tdxEditTextView 	mEditZhView		= null;
	protected TextView  		mTextZhView 	= null;
	/**
	 * Set from the TDXID of a select_message reply.
	 */
	private String strTdxId = "";
	private String strYzmPhone = "";
	/**
	 * Account that is actually submitted. It can differ from the field text, because the field may
	 * show the saved name in a changed form that contains '*'.
	 */
	private String strAccount = "";
	private boolean mbSwicthAccoutn = false;
	private Button mBtnKh= null;
	private String jmTdxId = "";
	/**
	 * Account type code set by ProcessBtnOk: 340 for mobile, 8 for fund account, 1 for ID number,
	 * 341 for email. It stays -1 until the first valid tap, and check_id_exist replies reuse the
	 * last value.
	 */
	private int ntype = -1;
	/**
	 * Counts back presses in exit mode and is never reset, so every press after the first finishes
	 * the activity.
	 */
	private int nCountTime = 0;
	private boolean bISExit = false;
	/**
	 * Captcha text colours, used in turn by SetNyzm through ColorsPos.
	 */
	private int	Colors[] = {Color.BLACK,Color.GRAY,Color.BLUE,Color.YELLOW,Color.MAGENTA};
	private int ColorsPos = 0;
	/**
	 * TDXID from a good check_password reply. It is later passed to GetBankInfo and MSG_SETZZJZH.
	 */
	private String mTdxId = "";
	/**
	 * Copied from the bundle key "flag". "1" turns on exit-on-back, and "2" makes back go to the
	 * risk page.
	 */
	private String szFlag = "";
	/**
	 * Fund account AID picked from a cget_zh_connect reply. It keeps its old value (first "") when
	 * no row matches.
	 */
	private String Zjzh = "";
	/**
	 * Chooses which account select_message reports. When true, Zjzh is used; when false,
	 * strAccount is used.
	 */
	private boolean mBzjzh = false;
	/**
	 * First '|' field of GetEnterXmlInfo. "1" means remember the account: the checkbox starts
	 * ticked and InitZh fills the field.
	 */
	private String szFlagAccount = "";
	private String szWeiPhone = "";
	/**
	 * Set after any failed reply. On the next tap, ProcessBtnOk then takes the typed text as the
	 * account even if it matches the saved name, as long as it has no '*'.
	 */
	private boolean mError = false;
	private tdxCheckBoxView mTdxCheckBox = null;
	/**
	 * Debounce gate for the login button. It is cleared on a tap and set again by ClickThread
	 * after one second.
	 */
	private boolean mClickFlag = true;
	/**
	 * Sets the top bar title to "登录" and the bar type to 2. setBundleData may later change the
	 * type to 16.
	 */
	public UIDEnterView(Context context) 
	{
		super(context);
		mPhoneTobBarTxt = "登录";
		mPhoneTopbarType = 2;
	}
	/**
	 * Builds the view tree: a grey ScrollView around a vertical LinearLayout that holds the
	 * account field, the password field, the checkbox, the login button, a notice and the
	 * open-account button. It then hands the tree to SetShowView and returns it. The stored
	 * encrypted password is cleared first, so a failed encryption during login leaves it empty
	 * rather than holding an older value.
	 */
	@Override
	public View InitView(Handler msghandler,Context context) 
	{
		super.InitView(msghandler, context);
		myApp.SetJmPaswd("");
		tdxParam Param=new tdxParam();
		Param.setTdxParam(0, 3, "0");
		myApp.GetRootView().OnViewNotify(16390, Param);
		mLoadDownDialog = new ProgressDialog(mContext);
		mLoadDownDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mLoadDownDialog.requestWindowFeature(Window.FEATURE_NO_TITLE );
		mLoadDownDialog.setIndeterminate(false);
		mLoadDownDialog.setCancelable(true);
		LayoutParams LP_childlayout = new LayoutParams(
				LayoutParams.MATCH_PARENT,(int)(myApp.GetDlgBottomHeight()*1.1));
		LP_childlayout.setMargins(20, 20,8, nMarginLeft);
		ScrollView mScrollView = new ScrollView(context);
		mScrollView.setBackgroundColor(Color.rgb(241, 241, 241));
		LinearLayout layoutScroll = new LinearLayout(context);
		layoutScroll.setBackgroundColor(Color.rgb(241, 241, 241));
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		LayoutParams LP_ZH  = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(myApp.GetDlgBottomHeight()*1.1));
		LP_ZH.setMargins(nMarginLeft *3, nMarginTop *6, nMarginLeft * 2, nMarginBottom);
		LayoutParams LP_LZH = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		LP_LZH.setMargins(nMarginLeft * 4,nMarginTop,nMarginLeft * 2,10);
		View EditDeleView = LayoutInflater.from(context).inflate(com.syvitix.AndroidNDFYJ.R.layout.edit_delete, null);
		mEditView = (EditText)EditDeleView.findViewById(com.syvitix.AndroidNDFYJ.R.id.etSearch);
		mEditView.setTextSize(nFontSize);
		mEditView.getLayoutParams().height = (int)(myApp.GetDlgBottomHeight()*1.1);
		mEditView.setTextColor(Color.BLACK);
		mEditView.setHintTextColor(Color.GRAY);
		// When the account field gains focus, the custom keyboard is hidden and the clear icon is
		// shown if the field holds any non-blank text.
		mEditView.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					myApp.GetTdxKeyBoard().HideKey();
					int length = mEditView.getText().toString().trim().length();
					if(length > 0)
					{
						mDelView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		
		
		EditDeleView.setLayoutParams(LP_ZH);
		mEditView.setBackgroundDrawable(myApp.GetResDrawable("bkg_df_input_round"));
		
		// The entered-info string must hold at least two '|'-separated fields, or reading index 1
		// throws. For example "1|x" sets szFlagAccount to "1" and szWeiPhone to "x".
		String szXmlContent = myApp.GetEnterXmlInfo();
		String  [] contentStrings = szXmlContent.split("\\|");
		szFlagAccount = contentStrings[0];
		szWeiPhone = contentStrings[1];
		// InitZh has to come after szFlagAccount is set, because it reads that flag. It also runs
		// before the TextWatcher below is attached, so its setText fires no afterTextChanged while
		// mDelView is still null.
		InitZh();
		mDelView = (ImageView)EditDeleView.findViewById(com.syvitix.AndroidNDFYJ.R.id.ivDeleteText);
		mDelView.setImageBitmap(myApp.GetCachePic("bkg_df_delete"));
		mDelView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditView.setText("");
			}
		});
		// Keeps the clear icon in step with the text. The icon is gone when the field is empty and
		// visible when it is not, even if the text is only spaces.
		mEditView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length() == 0)
				{
					mDelView.setVisibility(View.GONE);
				}
				else
				{
					mDelView.setVisibility(View.VISIBLE);
				}
			}
		});
		mTextZhView = new TextView(context);
		mTextZhView.setTextColor(myApp.GetJyLabelTextColor());
		mTextZhView.setHint("账号");
		mTextZhView.setTextSize(nFontSize);
		mTextZhView.setLayoutParams(LP_LZH);
		
		layoutScroll.addView(EditDeleView);
		mLabelPswd = new TextView(context);
		mLabelPswd.setTextColor(myApp.GetJyLabelTextColor());
		mLabelPswd.setHint("交易密码");
		mLabelPswd.setTextSize(nFontSize);
		mLabelPswd.setLayoutParams(LP_LZH);
		LayoutParams LP_TEXTEDIT = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(myApp.GetDlgBottomHeight()*1.1));
		LP_TEXTEDIT.setMargins(nMarginLeft *3,0,nMarginLeft * 2,nMarginBottom *2);
		mEditPswd = new tdxEditText(context,this,mHandler);
		mEditPswd.setTextSize(nTxtSize);
		mEditPswd.setHint("输入交易密码");
		mEditPswd.setLayoutParams(LP_TEXTEDIT);
		mEditPswd.setBackgroundDrawable(myApp.GetResDrawable("bkg_df_input_round"));
		mEditPswd.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
				{
					
				}else
				{
					
				}
				
			}
		});
		mEditPswd.setInputType(InputType.TYPE_CLASS_TEXT);
		mEditPswd.SetTdxType(4);
		mEditPswd.SetTypePassword();
		// A View keeps a single focus listener, so this one replaces the empty listener set above.
		// Focus on the password field hides the system keyboard.
		mEditPswd.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					HideSystemKeyBorad();
				}
			}
		});
		layoutScroll.addView(mEditPswd);
		LinearLayout.LayoutParams LP_CHECKBOX = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		LP_CHECKBOX.setMargins(nMarginLeft *3,0,nMarginLeft * 2,0);
		mTdxCheckBox = new tdxCheckBoxView(mContext);
		mTdxCheckBox.SetTextSize(14);
		mTdxCheckBox.SetIds(MSG_CEHCKBOX);
		mTdxCheckBox.SetText("记住账号");
		layoutScroll.addView(mTdxCheckBox.GetMainView(), LP_CHECKBOX);
		// Only the exact flag "1" ticks the box. Any other value leaves it as the checkbox view
		// created it.
		if(szFlagAccount.equals("1"))
		{
			mTdxCheckBox.SetCheck(true);
		}
		// Captcha label width is 80 units scaled by the height rate.
		int nWitdh = (int)(80 * myApp.GetHRate());
		mLabelYzfs = new tdxLabel(context,this);
		strYzm = GetViewStringInfo(GET_STR_YZM);
		mLabelYzfs.SetLabelStyle(2, strYzm, nWitdh, myApp.GetJyLabelTextColor(),-1);
		mLabelYzfs.SetTextBkg("editbox_dofang", "editbox_dofang");
		mLabelYzfs.SetLabelText("验证码");
		
		
		mEditYzfs = new tdxEditTextView(context,this,mHandler);
		mEditYzfs.setTextSize(nTxtSize);
		mEditYzfs.SetDrawBackGround("YZM");
		mEditYzfs.setInputType(InputType.TYPE_CLASS_TEXT);
		mLabelYzfs.SetLabelView(mEditYzfs);
		// Tapping the captcha part of the label fetches a new code through SetNyzm.
		mLabelYzfs.GetSuccixLayout().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SetNyzm();
			}
		});
		mBtnOk = new tdxButton(mContext);
		mBtnOk.SetResBackGround("blue_button_round");
		// A tap is handled only while mClickFlag is true. The flag is cleared before the login
		// work and restored by a thread one second later, so taps in that second are ignored.
		mBtnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mClickFlag)
				{
					
					SetClickFlag();
					ProcessBtnOk(null);
					new ClickThread().start();
				}
			}
		});
		mBtnOk.setText("登 录");
		mBtnOk.setTextColor(myApp.GetTopbarTxtColor());
		mBtnOk.setTextSize(myApp.GetNormalSize());
		LayoutParams LP_okbtn = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(myApp.GetDlgBottomHeight()*1.1));
		LP_okbtn.setMargins(nMarginLeft * 3, nMarginTop * 3,nMarginLeft * 2, 5);
		layoutScroll.addView(mBtnOk,LP_okbtn);
		LayoutParams LP_btns = new LayoutParams(myApp.GetWidth()/3, myApp.GetDlgBottomHeight());
		LP_btns.setMargins(myApp.GetWidth()/3, nMarginTop * 7,0, 5);
		new RelativeLayout(mContext);
		RelativeLayout.LayoutParams LP_ZCXZH = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		LP_ZCXZH.setMargins(nMarginLeft * 2, nMarginTop, nMarginLeft * 2, 5);
		LP_ZCXZH.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams LP_SWITCHACCOUNT = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		LP_SWITCHACCOUNT.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LP_SWITCHACCOUNT.setMargins(nMarginLeft * 2, nMarginTop, nMarginLeft * 2, 5);
		TextView mRegesit = new TextView(mContext);
		mRegesit.setTextColor(Color.BLUE);
		mRegesit.setLayoutParams(LP_ZCXZH);
		mRegesit.setText("注册新账号");
		// Opens the register page. Its URL is id 5 from the root view, sent in a bundle under
		// "indexurl" to the risk web page view.
		mRegesit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				 String url = myApp.GetRootView().GetUrlById(5);
				 Bundle data = new Bundle();
		        	data.putString("indexurl", url);
		        	Message mymsga = new Message();
		        	mymsga.setData(data); 
		        	
		        	SendMessage(UIViewDef.UIVIEW_VIEW_RISKWEBPAGE, data);
			}
		});
		TextView mSwitchAccout = new TextView(mContext);
		mSwitchAccout.setTextColor(Color.BLUE);
		mSwitchAccout.setText("切换账户");
		mSwitchAccout.setLayoutParams(LP_SWITCHACCOUNT);
		// Switch account clears the field and makes it focusable and editable again with black
		// text. This undoes the grey look InitZh gives a saved name.
		mSwitchAccout.setOnClickListener(new  OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mbSwicthAccoutn = true;
				mEditView.setTextColor(Color.BLACK);
				mEditView.setCursorVisible(true);
				mEditView.setFocusable(true);
				mEditView.setText("");
				mEditView.setFocusableInTouchMode(true);
				mEditView.setBackgroundDrawable(myApp.GetResDrawable("bkg_df_input"));
			}
		});

		LayoutParams LP_LNOTIFY = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		LP_LNOTIFY.setMargins(nMarginLeft * 6,nMarginTop *12,nMarginLeft * 6,6);
		LP_LNOTIFY.gravity = Gravity.CENTER_HORIZONTAL;
		mLabelNotify = new TextView(context);
		mLabelNotify.setHint("如果您没有示例券商的资金账户\n您可以马上使用方便的手机开户");
		mLabelNotify.setTextSize((float)(nFontSize*0.8));
		mLabelNotify.setLayoutParams(LP_LNOTIFY);
		layoutScroll.addView(mLabelNotify);
		LinearLayout.LayoutParams LP_LKH = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		LP_LKH.setMargins(0, nMarginTop, 0, 10);
		LP_LKH.gravity = Gravity.CENTER_HORIZONTAL;
		mBtnKh = new Button(context);
		mBtnKh.setBackgroundResource(R.drawable.dofang_kh);
		mBtnKh.setLayoutParams(LP_LKH);
		layoutScroll.addView(mBtnKh);
		// Starts MainActivity by explicit class name inside this app's package.
		mBtnKh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClassName(mContext.getApplicationContext().getPackageName(),MainActivity.class.getName());
				mContext.startActivity(intent);
			}
		});
				
		mScrollView.addView(layoutScroll);
		SetShowView(mScrollView);
		return mScrollView;
	}
	/**
	 * Handles messages for this view and always passes the same message on to super.onNotify
	 * afterwards, including the cases handled here. For server replies, parameter 0 is the JSON,
	 * parameter 1 the request name and parameter 2 the callback tag. The parsed rows keep
	 * ErrorCode and ErrorInfo in row 0 and data from row 1 on.
	 */
	@Override
	public int onNotify(int nMsg,tdxParam param,int nCtrlID) {
		switch (nMsg) {
		case MSG_GOSY:
			mLoadDownDialog.cancel();
			mProgressDialog.cancel();
			// The "1" passed as the third argument is the same one the select_message branch
			// passes.
			myApp.GetRootView().GetBankInfo(mTdxId,jmTdxId,"1");
			break;
		case MSG_LOADOVER:
			mLoadDownDialog.cancel();
			break;
		case HandleMessage.TDXMSG_INITVIEW_SETTXT:
			// The text is used only when there are exactly two parameters and parameter 1 has type
			// 3.
			if (param.getParamNum() == 2 && param.getParamTypeByNo(1) == 3) {
				String mStrTxt = param.getParamByNo(1);
				mLoadDownDialog.setMessage(mStrTxt);
			}
			break;
			
		case HandleMessage.TDXMSG_INITVIEW_EXITAPP:
			Message mymsg = new Message();
			mymsg.what = HandleMessage.TDXMSG_EXITAPP;
			mHandler.sendMessage(mymsg);
			break;
			
		case  HandleMessage.TDXMSG_JYBASE_TSRRETURNINFO:
			String szTsInfo = param.getParamByNo(0);
			String TqName = param.getParamByNo(1);
			String CallBack =param.getParamByNo(2);
			
			ArrayList<HashMap<String, String>> arryList = tdxJsonJx.parseNewprotocal1(szTsInfo);
			if(null == arryList){
				SetToast("解析数据出错，请联系客服人员",0,0);
				break;
			}
			String ErrorCode = arryList.get(0).get("ErrorCode").toString();
			String ErrorInfo = arryList.get(0).get("ErrorInfo").toString();
			if(TqName.equals("PUL:check_password"))
			{
				if(CallBack.equals("login"))
				{
					// On success, the remember flag goes to ChangeXmlInfo only when the checkbox
					// state differs from the stored flag. Parameter 1 is sent empty. The TDXID is
					// then announced with 5, which is the value of MSG_LOGINSUC.
					if (ErrorCode.equals("0")) {
						String  mNremberstaion;
						if(mTdxCheckBox.isChecked())
						{
							mNremberstaion = "1";
						}else {
							mNremberstaion = "0";
						}
						if(!szFlagAccount.equals(mNremberstaion))
						{
							tdxParam Param = new tdxParam();
							Param.setTdxParam(0, 3, mNremberstaion);
							Param.setTdxParam(1, 3, "");
							myApp.ChangeXmlInfo(Param);
						}
						String yhmm = mEditPswd.getText().toString().trim();
						mTdxId = arryList.get(1).get("TDXID").toString(); 
						tdxParam tdxid_param = new tdxParam();
						tdxid_param.setTdxParam(0, 3, mTdxId);
						OnViewNotify(5, tdxid_param);
						
						// A non-empty "#TDXID" turns the Fcg station on, and an empty one turns it
						// off. Either way the value is stored.
						jmTdxId = arryList.get(1).get("#TDXID").toString(); 
						if (!jmTdxId.equals("")) {
							myApp.SetFcgStation(true);	
						}
						else
						{
							myApp.SetFcgStation(false);
						}
						myApp.SetJmTdxId(jmTdxId);
						// The trimmed password is encrypted with the key from GetJmYz. If that
						// throws, the trace is printed and the stored value stays as InitView left
						// it.
						try {
							String	JmPaswd = AESncryptor.encrypt(myApp.GetJmYz(), yhmm);
							myApp.SetJmPaswd(JmPaswd);
						} catch (Exception e) {
							e.printStackTrace();
						}
						myApp.SetIsLoadHomePage(true);
						// Next step of the chain. A cget_zh_connect reply continues it.
						GetZzjzh(mTdxId);
						
					} else {
						// On a failed password check, the captcha is refreshed, the error is
						// shown, mError is set for the next tap and the spinner is stopped.
						SetNyzm();
						SetToast(ErrorInfo, 0, 0);
						mError = true;
						mProgressDialog.cancel();
					}
				}
				else if(CallBack.equals("regesit"))
				{
					// The registration path saves the remember flag and the encrypted password
					// just as login does. It then opens the phone binding view with the account
					// and the top bar tag "BIND_PHONE" instead of going on.
					if (ErrorCode.equals("0")) {
						String  mNremberstaion;
						if(mTdxCheckBox.isChecked())
						{
							mNremberstaion = "1";
						}else {
							mNremberstaion = "0";
						}
						if(!szFlagAccount.equals(mNremberstaion))
						{
							tdxParam Param = new tdxParam();
							Param.setTdxParam(0, 3, mNremberstaion);
							Param.setTdxParam(1, 3, "");
							myApp.ChangeXmlInfo(Param);
						}
						String yhmm = mEditPswd.getText().toString().trim();
		                            
		               try {
			              String	JmPaswd = AESncryptor.encrypt(myApp.GetJmYz(), yhmm);
			              myApp.SetJmPaswd(JmPaswd);
		                } catch (Exception e) {
			              e.printStackTrace();
		                }
						mProgressDialog.cancel();
					    Bundle bundle = new Bundle();
			            bundle.putString("Zjzh", strAccount);
			            bundle.putString("TopbarText", "BIND_PHONE");
			            SendMessage(UIViewDef.UIVIEW_VIEW_PHONEYZ, bundle);	
					} else {
							SetNyzm();
                            mError = true;
							SetToast(ErrorInfo, 0, 0);
							mProgressDialog.cancel();
					}
				}
				
			}
			else if(TqName.equals("PUL:select_message"))
			{
				if(ErrorCode.equals("0"))
				{
					// All fields come from data row 1 and are placed in slots 0–8 in a fixed
					// order: name, TDXID, ID number, email, phone, ID type, today's date as
					// yyyy-MM-dd, special flag, account.
					final String UserName = arryList.get(1).get("NAME").toString();
					final String  Email = arryList.get(1).get("EMAIL").toString();
					final String Zjhm = arryList.get(1).get("ZJHM").toString();
					final String PhoneNumber = arryList.get(1).get("CPHONE").toString();
					final String Zjlx = arryList.get(1).get("ZJLX").toString();
					final String TdxId  = arryList.get(1).get("TDXID").toString();
					strTdxId = TdxId;
					String  TDXID = "";
					TDXID+=arryList.get(1).get("TDXID");
					myApp.SetEmailAddress(Email);
					
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					final String strNowTime = df.format(new Date(System.currentTimeMillis()));
					String szCurrentZjzh = "";
					// When mBzjzh is true, the fund account from cget_zh_connect is reported.
					// Otherwise the submitted account is reported.
					if(mBzjzh)
					{
						szCurrentZjzh += Zjzh;
					}else
					{
						szCurrentZjzh += strAccount;
					}
					tdxParam Param = new tdxParam();
					Param.setTdxParam(0, 3, UserName);
					Param.setTdxParam(1, 3, TDXID);
					Param.setTdxParam(2, 3, Zjhm);
					Param.setTdxParam(3, 3, Email);
					Param.setTdxParam(4, 3, PhoneNumber);
					Param.setTdxParam(5, 3, Zjlx);
					Param.setTdxParam(6, 3, strNowTime);
					// The special flag is used once and then reset. With the flag set, slot 7 is
					// "1" and no bank info is requested here. Without it, slot 7 is "0" and
					// GetBankInfo follows.
					if(myApp.GetSpecialFlag())
					{
						myApp.SetSpecialFlag(false);
				        Param.setTdxParam(7, 3, "1");
				        Param.setTdxParam(8, 3, szCurrentZjzh);
					    OnViewNotify(MSG_SETPERSONINFO, Param);
					}
					else {
						Param.setTdxParam(7, 3, "0");
						Param.setTdxParam(8, 3, szCurrentZjzh);
					OnViewNotify(MSG_SETPERSONINFO, Param); 
				myApp.GetRootView().GetBankInfo(mTdxId,jmTdxId,"1");}
				}
				else {
				mProgressDialog.cancel();
				mError = true;
				SetToast(ErrorInfo, 0, 0);
				}
			}else if (TqName.equals("PUL:cget_zh_connect")) {
				
				if (ErrorCode.equals("0")) 
				{
					// Rows from index 1 are scanned, and the AID of the last row with RELATION
					// "0", ATYPE "8" and BTYPE "0" wins. If rows 2 and 4 both match, row 4's AID
					// becomes Zjzh.
					for (int k = 1; k < arryList.size(); k++)
					{
						if (arryList.get(k).get("RELATION").toString().equals("0")
								&& arryList.get(k).get("ATYPE").toString().equals("8")
								&& arryList.get(k).get("BTYPE").toString().equals("0")) 
						{
							Zjzh = arryList.get(k).get("AID").toString();
					    }
					}
					// If the fund account found equals the typed account, select_message will
					// report Zjzh.
					if (Zjzh.equals(strAccount)) {
						mBzjzh=true;
					}
					
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					final String strNowTime = df.format(new Date(System.currentTimeMillis()));
					// Slots hold the fund account, today's date, the typed account and the TDXID,
					// in that order.
					tdxParam Param = new tdxParam();
					Param.setTdxParam(0, 3, Zjzh);
					Param.setTdxParam(1, 3, strNowTime);
					Param.setTdxParam(2, 3, strAccount);
					Param.setTdxParam(3, 3, mTdxId);
					OnViewNotify(MSG_SETZZJZH, Param);
					
					GetPersonInfo(Zjzh, GET_REMESTATION);
				} else {
					
					SetToast(ErrorInfo, 0, 0);
					mError = true;
					mProgressDialog.cancel();
				}
			}else if (TqName.equals("PUL:check_id_exist")) {
				// An ErrorCode of "0" here sends the password check tagged "regesit", which ends
				// in phone binding. Any other code tags it "login". Both use the ntype from the
				// last ProcessBtnOk.
				String yhmm = mEditPswd.getText().toString().trim();
				if (ErrorCode.equals("0")) {
					MmJy(strAccount, yhmm, ntype, "","regesit");
				} else {
					MmJy(strAccount, yhmm, ntype, "","login");
				}	
			}
			break;
		case HandleMessage.TDXMSG_MSGDIALOG_PRESSOK:
			// Parameter 0 must be a numeric code of type 0, or Integer.valueOf throws. The code is
			// notified back with 1 for OK or 2 for Cancel (UNITID_OK / UNITID_CANCEL), and then
			// the spinner is shown.
			if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0) {
				int nCode = Integer.valueOf(param.getParamByNo(0));
				tdxParam pParam = new tdxParam();
				pParam.setTdxParam(0, 0, String.valueOf(1));
				OnViewNotify(nCode, pParam);
				mLoadDownDialog.show();
			}
			break;
		case HandleMessage.TDXMSG_MSGDIALOG_PRESSCANCEL:
			if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0) {
				int nCode = Integer.valueOf(param.getParamByNo(0));
				tdxParam pParam = new tdxParam();
				pParam.setTdxParam(0, 0, String.valueOf(2));
				OnViewNotify(nCode, pParam);
				mLoadDownDialog.show();
			}
			break;
			
		}
		return super.onNotify(nMsg, param, nCtrlID);
	}
	/**
	 * Checks the form, sorts the account and starts the server chain, then shows the progress
	 * dialog that the reply handlers cancel. The field text replaces strAccount only when it
	 * differs from the last saved name and has no '*', or after an error when it has no '*'. A
	 * shown name holding '*' keeps the saved account set by InitZh.
	 */
	protected void ProcessBtnOk(tdxParam param){
		String yhm = mEditView.getText().toString().trim();
		boolean mBlast = yhm.contains("*");
		if (!GetViewStringInfo(GET_STR_LASTYHM).equals(yhm) && !mBlast
				) {
			strAccount = yhm;
		}
		if (mError && (!(yhm.contains("*")))) {
			strAccount = yhm;
		}
		
		if (strAccount.equals("")) {
			SetToast("账号不能为空!！", 0, 0);
			return;
		}
		// Checks run in order, and the first match wins: mobile, then fund account, then ID
		// number, then anything with '@'. Only the fund account type sets mBzjzh to false.
		if (tdxJsonJx.isMobileNO(strAccount)) {
			mBzjzh=true;
			ntype = 340;
		} else if (tdxJsonJx.isZjzh(strAccount)) {
			mBzjzh=false;
			ntype = 8;
		} else if (tdxJsonJx.isSfzhm(strAccount)) {
			mBzjzh=true;
			ntype = 1;
		} else if (strAccount.contains("@")) {
			mBzjzh=true;
			ntype = 341;
			}
		else {
			SetToast("您输入的格式有误！", 0, 0);
			SetNyzm();
			return;
		}
		String yhmm = mEditPswd.getText().toString().trim();
		if (yhmm.equals("")) {
			SetToast("密码不能为空！", 0, 0);
			SetNyzm();
			return;
		}
		mEditYzfs.getText().toString().trim();
		
		// A fund account (type 8) goes through CheckZzjzh first. Every other type goes straight to
		// MmJy with the "login" tag.
		if(ntype == 8)
		{
			CheckZzjzh(strAccount);
		}else
		{
			MmJy(strAccount, yhmm, ntype, "","login");
		}
		mProgressDialog.show();
	}
	
	/**
	 * Clears the captcha entry and loads a new code (2 is GET_STR_YZM) in the next colour.
	 * ColorsPos resets once it passes 4, so indexes stay in 0..4 and run black, gray, blue,
	 * yellow, magenta, then black again.
	 */
	void SetNyzm(){
		mEditYzfs.setText("");
		strYzm = GetViewStringInfo(2);
		if(ColorsPos>4)
		{
			ColorsPos = 0;
		}
		mLabelYzfs.SetSuffixText(strYzm, Colors[ColorsPos]);
		ColorsPos++;
		
	}
	
	/**
	 * Runs after login ends. It stops the spinner, hides the keyboard and writes SAFE_EXIT false
	 * to preferences named after the current TDXID. If IS_SET_FIRST is true or the gesture status
	 * is "0", it opens the home web page with arg2 4. Otherwise it sends the gesture message.
	 */
	@Override
	public void tdxGoNextPage()
	{
		mProgressDialog.cancel();
		HideSystemKeyBorad();
		String strTdxId = myApp.GetTdxId();
		SharedPreferences shareDate = mContext.getSharedPreferences(strTdxId, 0);
		boolean isSetFirst = shareDate.getBoolean("IS_SET_FIRST", false);
        shareDate.edit().putBoolean("SAFE_EXIT", false).commit();
		if(isSetFirst)
		{
			Message msg = new Message();
			msg.what = HandleMessage.TDXMSG_OPENVIEW;
			msg.arg1 = UIViewDef.UIVIEW_VIEW_SYWEBPAGE;
			msg.arg2 = 4;
			mHandler.sendMessage(msg);
		}
		else
		{
			if (myApp.DF_GetGUESTURESTA().equals("0")) {
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_OPENVIEW;
				msg.arg1 = UIViewDef.UIVIEW_VIEW_SYWEBPAGE;
				msg.arg2 = 4;
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_GESTRUE;
				msg.arg1 = HandleMessage.TDXMSG_ZHINFOSS;
				mHandler.sendMessage(msg);
			}
			
		}
	}
	
	/**
	 * Only the back key is handled. In exit mode the first press shows a toast and later presses
	 * finish the activity. With flag "2" it sends the go-next-page message aimed at the risk page.
	 * Returning true uses up the key, and false leaves it to the caller.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bISExit) {
				nCountTime++;
				if(nCountTime==1)
				{
					SetToast("再按一次退出程序", 0, 0);
				}else
				{
					((Activity)mContext).finish();
				}
				ret = true;
			} else if (szFlag.equals("2")) {
				Message mymsg = new Message();
				mymsg.arg1 = HandleMessage.TDXMSG_GORISK;
				mymsg.what = HandleMessage.TDXMSG_GONEXTPAGE;
				mHandler.sendMessage(mymsg);
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * Loads the last saved name into strAccount and builds a display form with replaceString. The
	 * mobile, ID-number and email branches check a minimum length (11, 10 and 6) before that call,
	 * while the fund-account branch does not. The form goes into the field, in grey, only when the
	 * remember flag is "1". If no name is saved, only mbSwicthAccoutn is set.
	 */
	public  void InitZh() {
		String  szLastYhm = GetViewStringInfo(GET_STR_LASTYHM);
		if ((szLastYhm != null) && (!szLastYhm.equals(""))) {
			strAccount = szLastYhm;
			if (tdxJsonJx.isMobileNO(szLastYhm)) {
				int nTemp = 3;
	            int nPostion = 11;
	            if(szLastYhm.length() >= nPostion)
	            {
	            	szLastYhm = replaceString(szLastYhm,"*",nTemp,7);
	            }
				// The mobile, ID-number and email branches set mBzjzh to true. The fund-account
				// branch leaves its current value.
				mBzjzh = true;
			}else if (tdxJsonJx.isZjzh(szLastYhm)) {
				int nTemp = 3;
	            int nPostion = 9;
	            szLastYhm = replaceString(szLastYhm,"*",nTemp,nPostion - nTemp);
			}else if (tdxJsonJx.isSfzhm(szLastYhm)) {
				  int nTemp = 2;
		          int nPostion = 10;
		          if(szLastYhm.length() >= nPostion)
		            {
		            	szLastYhm = replaceString(szLastYhm,"*",nTemp,6);
		            }
				mBzjzh = true;
			}else if (szLastYhm.contains("@"))
			{
				int nTemp = 2;
	            int nPostion = 6;
	            if(szLastYhm.length() >= nPostion)
	            {
	            	szLastYhm = replaceString(szLastYhm,"*",nTemp,5);
	            }
				mBzjzh = true;
			}
			if (szFlagAccount.equals("1")) {
				mEditView.setText(szLastYhm);
			}
			mEditView.setTextColor(Color.GRAY);
		}else
		{
			mbSwicthAccoutn = true;
		}
	}
	
	/**
	 * Reloads the saved account before the base class resumes.
	 */
	@Override
	public void tdxReActivity() {
		
		InitZh();
		super.tdxReActivity();
	}
	
	/**
	 * Clears the debounce flag under this object's lock. ClickThread sets it back without taking
	 * that lock.
	 */
	public  synchronized void SetClickFlag() 
	{
		this.mClickFlag = false;
	}
	// Re-enables the login button one second after a click
	public class ClickThread  extends Thread
	{
		public void run()
		{
			try {
				// If the sleep is interrupted, the flag stays false and the login button stays
				// blocked.
				sleep(1000);
				mClickFlag = true; 
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
    /**
     * Hides the soft keyboard for the windows of both the account field and the captcha field.
     */
    public void HideSystemKeyBorad(){
        InputMethodManager imm = (InputMethodManager)mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditView.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mEditYzfs.getWindowToken(),0);

    }

    /**
     * The flag is read only when both "data" and "flag" are present. "1" sets top bar type 16 and
     * turns on exit-on-back, and "2" clears the login station. A "YzPhone" key is stored no matter
     * what.
     */
    public void setBundleData(Bundle data)
    {
        super.setBundleData(data);
        if(data != null){
            if(data.containsKey("data") && data.containsKey("flag")){
                szFlag = data.getString("flag");
                if(szFlag.equals("1")){
                    mPhoneTopbarType = 16;
                    bISExit = true;
                }else if(szFlag.equals("2")){
                    myApp.SetLoginStation(false);
                }
            }
            if(data.containsKey("YzPhone"))
			{
            	strYzmPhone = data.getString("YzPhone");
			}
        }
    }
    
    /**
     * Leaving the view only cancels the progress dialog. mLoadDownDialog is left as it is.
     */
    @Override
	public void ExitView() {
	
		mProgressDialog.cancel();
	}
}
