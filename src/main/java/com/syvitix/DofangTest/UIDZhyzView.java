/*
 * Drives a registration step where the user enters a main fund account and a trading password.
 * Pressing the next-step button rejects an empty account, shows the shared progress dialog and
 * calls CheckZzjzh. Replies arrive in onNotify as TDXMSG_JYBASE_TSRRETURNINFO and are told apart
 * by the request name in parameter 1. An accepted account leads to the password check, and an
 * accepted password stores the returned TDXID and the AES-encrypted password in myApp. When
 * setBundleData supplied registration data, a registration request goes out first and its reply
 * takes the same success path, which notifies the owner with MSG_REGESITSUC and opens the page for
 * URL id 6.
 */
package com.syvitix.DofangTest;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.Android.AESncryptor;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.Android.tdxJsonJx;
import com.syvitix.Android.tdxParam;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class  UIDZhyzView extends UIDFBaseView {
	/**
	 * Message id passed to OnViewNotify after a successful password check or registration, with
	 * the account in slot 0 and the phone number in slot 1.
	 */
	private static final int MSG_REGESITSUC = 1;
	private tdxButton mBtnNextStep = null;
	/**
	 * Stays empty unless setBundleData finds a "PhoneNumber" key or the registration data; it is
	 * sent with the password check and the success notice.
	 */
	private String strPhoneNumber = "";
	/**
	 * Registration data of UIDInputInfoView: name|id type|id number|phone|phone flag|email|email flag.
	 */
	private String[] mParams = null;
	private TextView mTextZjzhView = null;
	private TextView mTextJymmView = null;
	private tdxEditTextView mEditZjzhView = null;
	private tdxEditTextView mEditJymmView = null;
	/**
	 * Fetched from the root view on each button press, and shown and cancelled by onNotify, so a
	 * reply is handled only after ProcessBtnNextStep has set it.
	 */
	private ProgressDialog mProgressDialog = null;
	private String strBind = "1";
	/**
	 * Filled from the REALYYB column of a successful password-check reply and passed on to the
	 * registration request.
	 */
	private String szRealyyb = "";
	
	public UIDZhyzView(Context context) 
	{
		super(context);		
		this.mPhoneTobBarTxt = "注册";
		this.mPhoneTopbarType = 1;
	}
	
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);
		
		LinearLayout layoutScroll = new LinearLayout(context);
		layoutScroll.setBackgroundColor(Color.rgb(241, 241, 241));
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams LP_ZH = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (myApp.GetDlgBottomHeight() * 1.1));
		// Both edit fields share these params, with a height of 1.1 times the dialog bottom height
		// and doubled side margins.
		LP_ZH.setMargins(nMarginLeft * 2, 0, nMarginLeft * 2, nMarginBottom * 2);

		LinearLayout.LayoutParams LP_LZH = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_LZH.setMargins(nMarginLeft * 3, nMarginTop, nMarginLeft
				* 2, 10);
		
		mTextZjzhView = new TextView(context);
		mTextZjzhView.setTextColor(myApp.GetJyLabelTextColor());
		mTextZjzhView.setHint("主资金账号");
		mTextZjzhView.setTextSize(nFontSize);
		mTextZjzhView.setLayoutParams(LP_LZH);
		
		mEditZjzhView = new tdxEditTextView(context, this, mHandler);
		mEditZjzhView.setTextSize(nTxtSize);
		mEditZjzhView.setTextColor(Color.BLACK);
		mEditZjzhView.setHint("输入账号");
		mEditZjzhView.setLayoutParams(LP_ZH);
		
		layoutScroll.addView(mTextZjzhView);
		layoutScroll.addView(mEditZjzhView);
		
		mTextJymmView = new TextView(context);
		mTextJymmView.setTextColor(myApp.GetJyLabelTextColor());
		mTextJymmView.setHint("交易密码");
		mTextJymmView.setTextSize(nFontSize);
		mTextJymmView.setLayoutParams(LP_LZH);
		
		mEditJymmView = new tdxEditTextView(context, this, mHandler);
		mEditJymmView.setTextSize(nTxtSize);
		mEditJymmView.setTextColor(Color.BLACK);
		mEditJymmView.setHint("输入密码");
		mEditJymmView.SetTypePassword();
		mEditJymmView.setLayoutParams(LP_ZH);
		
		layoutScroll.addView(mTextJymmView);
		layoutScroll.addView(mEditJymmView);
		
		mBtnNextStep = new tdxButton(mContext);		
		mBtnNextStep.SetResBackGround("blue_button");
		
		mBtnNextStep.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
	            ProcessBtnNextStep(null);
		    }
	    });
		mBtnNextStep.setText("下一步");
		mBtnNextStep.setTextColor(myApp.GetTopbarTxtColor());
		mBtnNextStep.setTextSize(myApp.GetNormalSize());		
		// LP_btn and the margin and font fields come from UIDFBaseView and are set up by
		// super.InitView.
		layoutScroll.addView(mBtnNextStep, LP_btn);
		
		SetShowView(layoutScroll);
		
		return layoutScroll;
	}
		
	protected  void ProcessBtnNextStep(tdxParam param)
	{
		// Trimming makes an account of only spaces count as empty, so no request is sent for it.
		String Zzjzh = mEditZjzhView.getText().toString().trim();
		if(Zzjzh.equals(""))
		{
			SetToast("主资金账号不能为空",0,0);
		}
		else
		{
			// The dialog stays up until a reply branch in onNotify cancels it.
			mProgressDialog = myApp.GetRootView().GetProgressDialog();
			mProgressDialog.show();
			CheckZzjzh(Zzjzh);
		}
	}
	
	public int onNotify(int nMsgID, tdxParam param,int nCtrlPtr) 
	{
		switch(nMsgID)
		{
		case HandleMessage.TDXMSG_JYBASE_TSRRETURNINFO:
		{
		    String szTsInfo = param.getParamByNo(0);
		    String TqName = param.getParamByNo(1);
		    ArrayList<HashMap<String, String>> arryList = tdxJsonJx.parseNewprotocal1(szTsInfo);
		    
		    // If the reply cannot be parsed, only a toast is shown and the reply goes to the base
		    // class.
		    if (arryList == null ) {
		         SetToast("解析数据出错，请联系客服人员", 0, 0);
		         return super.onNotify(nMsgID, param,nCtrlPtr);
		    }
		    // Row 0 of every parsed reply holds the status, and "0" means success.
		    String ErrorCode = arryList.get(0).get("ErrorCode").toString();
		    String ErrorInfo = arryList.get(0).get("ErrorInfo").toString();
		    if(TqName.equals("PUL:check_id_exist"))
		    {
			 	if(ErrorCode.equals("0"))
			 	{
			 		String Zzjzh = mEditZjzhView.getText().toString().trim();
					String Jymm = mEditJymmView.getText().toString().trim();
					// The password is checked only after the account is accepted, so an empty
					// password closes the dialog without sending any request.
					if(Jymm.equals(""))
					{
						SetToast("资金密码不能为空",0,0);
						mProgressDialog.cancel();
					}
					else
					{
			    		// Sends the account, the password and the phone number, which stays empty
			    		// unless setBundleData supplied one.
			    		MmJy(Zzjzh, Jymm, 8, strPhoneNumber, "");
					}
			 	}
			 	else
			 	{
			 		SetToast(ErrorInfo, 0, 0);
				 	mProgressDialog.cancel();
			 	}
		    }
		    else if(TqName.equals("PUL:check_password") || TqName.equals("PUL:register_account"))
		    {
		    	// The dialog closes for both reply kinds and is shown again only when a
		    	// registration request follows.
		    	mProgressDialog.cancel();
		    	if(ErrorCode.equals("0"))
		    	{
		    		HideSystemKeyBorad();
		    		String Zzjzh = mEditZjzhView.getText().toString().trim();
				    String yhmm = mEditJymmView.getText().toString().trim();
				    // A successful reply carries the encrypted id in the "#TDXID" column of row 1.
				    String jmTdxId =  arryList.get(1).get("#TDXID").toString();
	    		    myApp.SetJmTdxId(jmTdxId);
	    		    try {
						// The password is encrypted with the key from myApp.GetJmYz(). On failure
						// the stack trace is printed, SetJmPaswd is not called, and the flow goes
						// on.
						String JmPaswd = AESncryptor.encrypt(myApp.GetJmYz(),yhmm);
						myApp.SetJmPaswd(JmPaswd);
					} catch (Exception e) {
						e.printStackTrace();
					}
	    		    
	    		    // mParams stays set after registration, so checking the request name keeps the
	    		    // PUL:register_account reply from sending a second registration.
	    		    if(mParams != null && TqName.equals("PUL:check_password"))
	    		    {
	    		    	// With registration data the account is registered first; its reply goes on here.
	    		    	szRealyyb = arryList.get(1).get("REALYYB").toString();
	    		    	Regesit(mParams[2], szRealyyb, mParams[1], mParams[2], mParams[0], "", Zzjzh, strPhoneNumber, mParams[5], mParams[4], mParams[6]);
	    		    	mProgressDialog.show();
	    		    	// Leaving here holds back the success notice and the page change until the
	    		    	// registration reply comes back.
	    		    	break;
	    		    }
	    		    tdxParam tdxid_param = new tdxParam();
	    		    tdxid_param.setTdxParam(0, 3, Zzjzh);
	    		    tdxid_param.setTdxParam(1, 3, strPhoneNumber);
					OnViewNotify(MSG_REGESITSUC,tdxid_param);
				    
				    // The page for URL id 6 is opened by passing its address under "indexurl".
				    String url = myApp.GetRootView().GetUrlById(6);
				    Bundle data = new Bundle();
				    data.putString("indexurl", url);		    
				    SendMessage(UIViewDef.UIVIEW_VIEW_INFOZCWEBPAGE,data);
		    	}
		    	else
		    	{
		    		SetToast(ErrorInfo, 0, 0);
		    	}
		    }
		}
		};
		return super.onNotify(nMsgID, param,nCtrlPtr);
	}
	
	/**
	 * Each edit field may own the focused window, so the keyboard is hidden for both tokens.
	 */
	public void HideSystemKeyBorad()
    {
		InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(mEditZjzhView.getWindowToken(),0);
		imm.hideSoftInputFromWindow(mEditJymmView.getWindowToken(),0);
	}
	
	public void setBundleData(Bundle data)
	{				
		if(data.containsKey("PhoneNumber"))
		{
			strPhoneNumber = data.getString("PhoneNumber");
		}
		if(data.containsKey("Params"))
		{
			// The limit of -1 keeps trailing empty fields. For example, "A|1|B|C|1||" splits into
			// 7 entries with indexes 5 and 6 empty, so mParams[6] is always present for that
			// shape.
			mParams = data.getString("Params").split("\\|", -1);
			// This is read after the "PhoneNumber" key, so the phone in the registration data wins
			// when both are given.
			strPhoneNumber = mParams[3];
		}
	}
}
