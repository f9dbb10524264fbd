/*
 * Shows a phone-verification screen: a phone field, a code field with a send button, and a
 * next-step button, stacked in one vertical layout. The send button starts a two-minute countdown
 * and requests a code for the entered phone. The next-step button checks that both fields are
 * filled, shows a progress dialog, and calls CheckPhoneYzm with mTopBarText as the callback tag.
 * Server replies come back through onNotify, keyed by request name and callback tag. That method
 * cancels whichever dialog the request opened, then either navigates onward or shows ErrorInfo.
 * setBundleData supplies the callback tag, the title and mZjzh before the screen is used.
 */
package com.syvitix.DofangTest;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.Android.tdxJsonJx;
import com.syvitix.Android.tdxParam;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class UIDPhoneYZView extends UIDFBaseView {

	private tdxEditTextView mEditYzm = null;
	private tdxEditTextView mEditPhone = null;
	/**
	 * Its clickable state and text are driven by TimeCount while the countdown runs.
	 */
	private tdxButton mBtnSendYzm = null;											//发送验证码按钮
	private tdxButton  mBtnZcxzh = null;											//注册新注账户
	private tdxButton  mBtnDyyzh = null;											//登陆以注册账户
	private tdxButton  mBtnNextStep = null;											//下一步
	private RelativeLayout mLayoutYzm = null;										//验证码的布局
	private TextView mTextPhone = null;												//手机号码的提示文本	
	private TextView mTextNotify = null;											//通知文本
	/**
	 * Shown in ProcessBtnSendYzm and cancelled by the send_security_code reply, or by a failed
	 * check_id_exist reply.
	 */
	private ProgressDialog mYProgressDialog = null;									//发送验证码的对话框
	/**
	 * Shown before every CheckPhoneYzm call and cancelled only in the check_security_code branches
	 * of onNotify.
	 */
	private ProgressDialog mZProgressDialog = null;									//校验登陆的对话框
	private TimeCount time;															//计时器
	/**
	 * Passed as the callback tag to CheckPhoneYzm through CommJyFunction; the server echoes it
	 * back as parameter 2 in onNotify.
	 */
	private String mZcCallback = "ZC_CALLBACK";										//注册返回
	private String mYyzhCallback = "YYDL_CALLBACK";									//已注册账户的登陆回调
	/**
	 * Holds the bundle's "TopbarText". The next-step button sends it as the callback tag, so
	 * onNotify's "BIND_PHONE" and "PHONE_YZ" branches are chosen by this value.
	 */
	private String mTopBarText = "";												//topBar的显示的文字
	/**
	 * Filled from the bundle key "Zjzh". It is passed to GetGuiInfo and, after a successful bind,
	 * sent as slot 0 of the MSG_REGESITSUC parameter.
	 */
	private String mZjzh = "";														//获取登陆号码
	//自定义msg
	private static final int GET_STR_LASTZJZH = 1;
	/**
	 * Sent through OnViewNotify after a successful phone bind, carrying the account in slot 0 and
	 * the phone in slot 1.
	 */
	private static final int MSG_REGESITSUC = 2;
	//输入文本控件的ID值
	private static final int TEXT_ID = 0x10;
	
	public UIDPhoneYZView(Context context) {
		super(context);
		// setBundleData may later replace this title with "绑定手机" or "手机校验".
		mPhoneTobBarTxt = "手机验证";	
		mPhoneTopbarType = 1;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View InitView(Handler Msg, Context ctx) {
		super.InitView(Msg, ctx);
		// 120000 ms total with 1000 ms ticks, so the button counts down from about 120 seconds. A
		// new timer is created on each InitView.
		time = new TimeCount(120000,1000);
		LinearLayout layoutScroll = new LinearLayout(ctx);
		layoutScroll.setBackgroundColor(Color.rgb(0xf1, 0xf1, 0xf1));
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		GetViewStringInfo(GET_STR_LASTZJZH);	
		//获取母控件的参数
		RelativeLayout.LayoutParams LP_YZM = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,myApp.GetDlgBottomHeight());
		LP_YZM.setMargins(0, 10, 0, 20);
		mLayoutYzm = new RelativeLayout(ctx);
		mLayoutYzm.setLayoutParams(LP_YZM);
		//设置子控件的参数
		RelativeLayout.LayoutParams LP_LEFT = new RelativeLayout.LayoutParams(myApp.GetWidth() / 2 , myApp.GetDlgBottomHeight()); 
		LP_LEFT.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams LP_RIGHT = new RelativeLayout.LayoutParams(myApp.GetWidth() / 3 ,myApp.GetDlgBottomHeight()); 
		LP_RIGHT.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LP_RIGHT.setMargins(8, 0, 8, 0);
		//手机号码编辑框的LayoutParams
		LinearLayout.LayoutParams LP_TEXTEDIT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(myApp.GetDlgBottomHeight() * 1.1));
		LP_TEXTEDIT.setMargins(nMarginLeft * 2, nMarginTop * 2, nMarginLeft * 2, nMarginBottom * 2);
		//提示文本的LayoutParams
		LinearLayout.LayoutParams LP_LABEL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_LABEL.setMargins(nMarginLeft * 4, nMarginTop, 0, 10);
		//设置通知文本
		mTextNotify = new TextView(ctx);
		mTextNotify.setTextColor(myApp.GetJyLabelTextColor());
		mTextNotify.setHint("为了您的资金安全和使用方便，请绑定\n您的手机号并验证。");
		mTextNotify.setTextSize(nFontSize);
		mTextNotify.setLayoutParams(LP_LABEL);
		layoutScroll.addView(mTextNotify);
		
		//设置手机号码的文本提示
		mTextPhone = new TextView(ctx);
		mTextPhone.setTextColor(myApp.GetJyLabelTextColor());
		mTextPhone.setHint("手机验证");
		mTextPhone.setTextSize(nFontSize);
		mTextPhone.setLayoutParams(LP_LABEL);
		
		//设置手机号码编辑框
		mEditPhone = new tdxEditTextView(ctx,this,mHandler);
		mEditPhone.setTextSize(nTxtSize);
		mEditPhone.setLayoutParams(LP_TEXTEDIT);
		mEditPhone.setHint("手机号码");
		mEditPhone.setBackgroundDrawable(myApp.GetResDrawable("bkg_df_input_round"));
		mEditPhone.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
			
		});
		mEditPhone.setHintTextColor(Color.GRAY);
		// mEditPhone must already exist here, because the select_message and get_counter_person
		// reply branches write CPHONE into it.
		GetGuiInfo(mZjzh,"");
		layoutScroll.addView(mEditPhone);
		//设置添加母容器
		RelativeLayout mYzmLayout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams LP_Labels = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int)(myApp.GetDlgBottomHeight() * 1.2));
		LP_Labels.setMargins(8, 10, 8, 10);
		mYzmLayout.setLayoutParams(LP_Labels);
		//设置验证码的提示文本
		TextView YzmText = new TextView(ctx);
		// The code field takes half the screen width and the button a third, both pinned to
		// opposite parent edges. The rest stays as a gap between them.
		RelativeLayout.LayoutParams LP_YZMTEXT = new RelativeLayout.LayoutParams(myApp.GetWidth() / 2 , RelativeLayout.LayoutParams.MATCH_PARENT); 
		LP_YZMTEXT.setMargins(nMarginLeft * 2, 0, 5, 10);
		LP_YZMTEXT.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		//设置验证码的编辑框
		mEditYzm = new tdxEditTextView(ctx,this,mHandler);
		mEditYzm.setBackgroundDrawable(myApp.GetResDrawable("bkg_df_yzminput"));
		mEditYzm.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
			
		});
		mEditYzm.setTextSize(nTxtSize);
		mEditYzm.setLayoutParams(LP_YZMTEXT);
		mEditYzm.setHint("验证码");
		//设置发送验证码的按钮
		RelativeLayout.LayoutParams LP_YZMBTN = new RelativeLayout.LayoutParams(myApp.GetWidth() / 3, RelativeLayout.LayoutParams.MATCH_PARENT); 
		LP_YZMBTN.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LP_YZMBTN.setMargins(0, 0, nMarginLeft * 2, 10);
		mBtnSendYzm = new tdxButton(mContext);
		mBtnSendYzm.SetResBackGround("blue_yzm_button_round");
		mBtnSendYzm.setText("发送验证码");
		mBtnSendYzm.setTextColor(myApp.GetTopbarTxtColor());
		mBtnSendYzm.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ProcessBtnSendYzm(null);
			}
			
		});
		mBtnSendYzm.setLayoutParams(LP_YZMBTN);
		mYzmLayout.addView(mEditYzm);
		mYzmLayout.addView(mBtnSendYzm);
		layoutScroll.addView(mYzmLayout);
		//设置注册新账号的按钮
		mBtnZcxzh = new tdxButton(mContext);
		mBtnZcxzh.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ProcessBtnZcxzh(null,mZcCallback);
			}
			
		});
		mBtnZcxzh.setText("注册新账号");
		mBtnZcxzh.SetResBackGround("blue_button");
		mBtnZcxzh.setTextColor(myApp.GetTopbarTxtColor());
		mBtnZcxzh.setTextSize(myApp.GetNormalSize());
		LinearLayout.LayoutParams LP_Zcbtn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(myApp.GetDlgBottomHeight() * 1.1));
		LP_Zcbtn.setMargins(nMarginLeft * 2, nMarginTop * 5, nMarginLeft * 2, 5);
		//设置已有账号登陆的按钮
		mBtnDyyzh = new tdxButton(mContext);
		mBtnDyyzh.SetResBackGround("blue_button");
		mBtnDyyzh.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ProcessBtnDyyzh(null,mYyzhCallback);
			}
			
		});
		mBtnDyyzh.setText("已注册账号");
		mBtnDyyzh.setTextColor(myApp.GetTopbarTxtColor());
		mBtnDyyzh.setTextSize(myApp.GetNormalSize());
			//下一步按钮（解锁时的校验按钮）
		mBtnNextStep = new tdxButton(mContext);
		mBtnNextStep.SetResBackGround("blue_button_round");
		mBtnNextStep.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Same checks as CommJyFunction, but the callback tag is mTopBarText, so the reply
				// is routed by the bundle's TopbarText rather than by the registration constants.
				String strPhoneNumber = mEditPhone.getText().toString().trim();
				if(strPhoneNumber.equals("")){
					SetToast("手机号不能为空",0,0);
					return;
				}
				else{
					String yzm = mEditYzm.getText().toString().trim();
					if(yzm.equals("")){
						SetToast("验证码不能为空！",0,0);
						return;
					}else{
						//展示对话框
						mZProgressDialog = myApp.GetRootView().GetProgressDialog();
						mZProgressDialog.show();
						CheckPhoneYzm(strPhoneNumber, yzm, mTopBarText);
					}
				}		
			}
			
		});
		mBtnNextStep.setText("下一步");
		mBtnNextStep.setTextColor(myApp.GetTopbarTxtColor());
		mBtnNextStep.setTextSize(myApp.GetNormalSize());
		layoutScroll.addView(mBtnNextStep,LP_btn);
		SetShowView(layoutScroll);
		return layoutScroll;
	}
	
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) 
	{
		switch (nMsgID) {
		case HandleMessage.TDXMSG_JYBASE_TSRRETURNINFO:
			// Slot 0 carries the JSON reply, slot 1 the request name and slot 2 the callback tag
			// given when the request was made.
			String szTsInfo = param.getParamByNo(0);
			String TqName = param.getParamByNo(1);  		 //获取请求前缀
			String CallBack = param.getParamByNo(2);		 //获取请求的类型
			ArrayList<HashMap<String,String>> arryList = tdxJsonJx.parseNewprotocal1(szTsInfo);
			// On a parse failure only a toast is shown; control still reaches super.onNotify
			// below.
			if(null == arryList)
			{
				SetToast("解析数据出错，请联系客服人员", 0, 0);
				break;
			}
			// Row 0 always carries the status fields; any data rows start at index 1.
			String ErrorCode = arryList.get(0).get("ErrorCode").toString();
			String ErrorInfo = arryList.get(0).get("ErrorInfo").toString();
			// This error code overrides every request type and sends the user to the entry view.
			if(ErrorCode.equals(mFfgjErrCode))
			{
				
				GoToEnterView();
				break;
			}
			if(TqName.equals("PUL:check_security_code")){
				if(CallBack.equals("BIND_PHONE"))
				{
					// Set before the result is checked, so it holds for both bind success and
					// failure.
					myApp.SetIsLoadHomePage(true);
					if(ErrorCode.equals("0"))
					{
						mZProgressDialog.cancel();
						InputMethodManager inputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
						// toggleSoftInput flips the keyboard state rather than only hiding it,
						// unlike HideSystemKeyBorad.
						inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						
						String strPhoneNumber = mEditPhone.getText().toString().trim();
						
						// Slot 0 carries the account, slot 1 the trimmed phone, both with type 3.
						tdxParam tdxid_param = new tdxParam();
						tdxid_param.setTdxParam(0, 3, mZjzh);//zjzh
						tdxid_param.setTdxParam(1, 3, strPhoneNumber);//手机号
						OnViewNotify(MSG_REGESITSUC, tdxid_param);
						
						// URL id 6 is passed under "indexurl" so the opened INFOZCWEBPAGE view
						// knows what to load.
						String url = myApp.GetRootView().GetUrlById(6);
						Bundle data = new Bundle();
						data.putString("indexurl", url);
						SendMessage(UIViewDef.UIVIEW_VIEW_INFOZCWEBPAGE, data);
					}
					else{
						mZProgressDialog.cancel();
						InputMethodManager inputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						Toast.makeText(mContext, ErrorInfo, Toast.LENGTH_SHORT).show();
					}
				}
				else if(CallBack.equals("PHONE_YZ"))
				{
					if(ErrorCode.equals("0"))
					{
						mZProgressDialog.cancel();
						@SuppressWarnings("unused")
						String PhoneYzm = mEditPhone.getText().toString().trim();//记录手机号
						HideSystemKeyBorad();
						String strTdxId = myApp.GetTdxId();
						// Preferences are scoped per TdxId, so each account keeps its own flags.
						SharedPreferences shareDate = mContext.getSharedPreferences(strTdxId, Context.MODE_PRIVATE);
						boolean isSetFirst = shareDate.getBoolean("IS_SET_FIRST", false);
						// commit writes synchronously. SAFE_EXIT is reset to false on both the
						// success and failure paths of PHONE_YZ.
						shareDate.edit().putBoolean("SAFE_EXIT", false).commit();//初始化安全退出为false
						//如果开启过手势密码
						if(isSetFirst){
							Message msg=new Message();
							msg.what=HandleMessage.TDXMSG_OPENVIEW;
							msg.arg1=UIViewDef.UIVIEW_VIEW_SYWEBPAGE;
							msg.arg2=4;
							mHandler.sendMessage(msg);
						}
						else{
					    	String strGuestureSta = myApp.DF_GetGUESTURESTA();
					    	if(strGuestureSta.equals("0")){
					    		Message msg=new Message();
								msg.what=HandleMessage.TDXMSG_OPENVIEW;
								msg.arg1=UIViewDef.UIVIEW_VIEW_SYWEBPAGE;
								msg.arg2=4;
								mHandler.sendMessage(msg);
					    	}
					    	else{
								Message msg=new Message();
								msg.what = HandleMessage.TDXMSG_GESTRUE;
								msg.arg1 = HandleMessage.TDXMSG_ZHINFOSS;
								mHandler.sendMessage(msg);
								}
						}
					}else
					{
						mZProgressDialog.cancel();
						@SuppressWarnings("unused")
						String PhoneYzm = mEditPhone.getText().toString().trim();//记录手机号
						HideSystemKeyBorad();
						String strTdxId = myApp.GetTdxId();
						SharedPreferences shareDate = mContext.getSharedPreferences(strTdxId, Context.MODE_PRIVATE);
						shareDate.edit().putBoolean("SAFE_EXIT", false).commit();
						Toast.makeText(mContext, ErrorInfo, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			else if(TqName.equals("PUL:send_security_code")){
				if(ErrorCode.equals("0"))
				{
					// Both outcomes cancel the dialog that ProcessBtnSendYzm opened.
					mYProgressDialog.cancel();
					SetToast("发送验证码成功！", 0, 0);
				}
				else{
					mYProgressDialog.cancel();
					Toast.makeText(mContext, ErrorInfo, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			else if(TqName.equals("PUL:check_id_exist")){
				// On success the same dialog stays up while the code is sent, and the
				// send_security_code reply closes it.
				if(ErrorCode.equals("0"))
				{
					//发送验证码
					String yhm = mEditPhone.getText().toString().trim();
					SendPhoneYzm(yhm,"1");
				}
				else{
					mYProgressDialog.cancel();
					SetToast(ErrorInfo, 0, 0);
				}
				break;
			}
			else if(TqName.equals("PUL:select_message")){
				if(ErrorCode.equals("0"))
				{
					// The phone comes from the first data row, at index 1, in the CPHONE column.
					String PhoneNumber = arryList.get(1).get("CPHONE").toString();
			    	mEditPhone.setText(PhoneNumber);
				}
				break;
			}
			else if(TqName.equals("PUL:get_counter_person"))
	        {
	            if(ErrorCode.equals("0"))
	            {
	            	String GuiPhone = arryList.get(1).get("CPHONE").toString();
	            	mEditPhone.setText(GuiPhone);
	            }	
	        }
			// Ends the case for every request name, including ones no branch matches. All paths
			// then return super.onNotify.
			break;
		
		default:
			break;
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	
	/**
	 * @tag 执行登陆操作
	 */
	protected void ProcessBtnDyyzh(tdxParam param,String szCallBack) 
	{
			// The param argument is ignored; only the callback tag is forwarded.
			CommJyFunction(szCallBack);
	}
	/**
	 * @tag 执行注册操作
	 */
	protected void ProcessBtnZcxzh(tdxParam param,String szCallBack) 
	{
		CommJyFunction(szCallBack);
	}
	
	/**
	 * The phone is checked first, then the code. A toast for the first empty field returns before
	 * any dialog or request.
	 */
	protected void CommJyFunction(String szCallBack){
		String strPhoneNumber = mEditPhone.getText().toString().trim();
		
		if(strPhoneNumber.equals("")){
			SetToast("手机号不能为空",0,0);
			return;
		}
		else{
			String yzm = mEditYzm.getText().toString().trim();
			
			if(yzm.equals("")){
				SetToast("验证码不能为空！",0,0);
				return;
			}else{
				//展示对话框
				mZProgressDialog = myApp.GetRootView().GetProgressDialog();
				mZProgressDialog.show();
				CheckPhoneYzm(strPhoneNumber, yzm, szCallBack);
			}
		}
	}
	
	/**
	 * An empty phone only shows a toast, without starting the timer. Otherwise the countdown
	 * starts before the reply, so it runs even if sending fails.
	 */
	protected void ProcessBtnSendYzm(tdxParam param){
		String yhm = mEditPhone.getText().toString().trim();
        if(yhm.equals(""))
        {
        	SetToast("获取验证码之前请输入您的手机号！", 0, 0);
        }
        else{
        	mYProgressDialog = myApp.GetRootView().GetProgressDialog();
			mYProgressDialog.show();
			time.start();
			SendPhoneYzm(yhm,"1");
        }
	}
	
	//隐藏软键盘
		public void HideSystemKeyBorad()
		{
			// Both fields' window tokens are used so the keyboard closes whichever field had
			// focus.
			InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(mEditPhone.getWindowToken(), 0); 
			imm.hideSoftInputFromWindow(mEditYzm.getWindowToken(), 0); 
		}
		
		@Override
		public void setBundleData(Bundle data)
		{
			super.setBundleData(data);
			// A null bundle, or one without these keys, leaves the constructor's title and the
			// empty tag and account unchanged.
			if(null != data)
			{
				if(data.containsKey("TopbarText"))
				{
					mTopBarText = data.getString("TopbarText");
					// Only the exact tag "BIND_PHONE" gives the bind title; every other value
					// gives the check title.
					if(mTopBarText.equals("BIND_PHONE"))
					{
						mPhoneTobBarTxt = "绑定手机";
					}
					else
					{
						mPhoneTobBarTxt = "手机校验";
					}
				}
				if(data.containsKey("Zjzh"))
				{
					mZjzh = data.getString("Zjzh");
				}
			}
		}
		
    /**
     * onTick keeps the send button unclickable during the countdown, so repeat taps cannot resend
     * until onFinish re-enables it.
     */
    class TimeCount extends CountDownTimer { //发送验证码按钮的倒计时
        public TimeCount(long millisInFuture, long countDownInterval) {
             super(millisInFuture, countDownInterval);
        }
             
        @Override
        public void onFinish() {
             mBtnSendYzm.setText("重新获取");
             mBtnSendYzm.setClickable(true);
        }
             
        @Override
        public void onTick(long millisUntilFinished) {
             mBtnSendYzm.setClickable(false);
             // Integer division truncates; for example, 119500 ms left shows "获取(119秒)".
             mBtnSendYzm.setText("获取(" + millisUntilFinished / 1000 +"秒)");
       }
   }
}
