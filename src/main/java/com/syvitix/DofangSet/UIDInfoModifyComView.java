/*
 * Lets the user replace the phone number or email bound to an account. The title from
 * setBundleData selects the email path when it equals 邮箱 and the phone path otherwise. The button
 * checks the input and asks for a code, and each server reply then arrives in onNotify, keyed by
 * the request name in its second parameter, which drives the next step. A sent code opens a code
 * dialog, a checked code leads to change_bind or update_address, and a final success stores the
 * value and reports it through OnViewNotify. Earlier values such as the account ID and the old
 * phone or email are read through GetViewStringInfo.
 */
package com.syvitix.DofangSet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.tdxJsonJx;
import com.syvitix.Android.tdxParam;
import com.syvitix.DofangTest.UIDFBaseView;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class UIDInfoModifyComView extends UIDFBaseView 
{//输入注册的号码
	/**
	 * These numbers are keys passed to GetViewStringInfo, OpenYzmDialog and OnViewNotify to name
	 * which stored value is read or written. MSG_GETTDXID reads the account ID passed to each
	 * change_bind and update_address call.
	 */
	private static final int MSG_GETPHONE           = 1;
	private static final int MSG_GETEMAIL          = 2;
	private static final int MSG_GETTDXID           = 3;
	private static final int MSG_SETNEWPHONE       = 4;
	private static final int MSG_SETNEWEMAIL       = 5;
	private tdxEditTextView mEditText = null;//手机输入框
	private tdxButton       mBtnAgree = null;//按钮
	
	private String title = "";//标题
	public UIDInfoModifyComView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "注册";
		mPhoneTopbarType = 1;
	}
	
	@Override
	public View InitView(Handler ahandler,Context context)
	{
		super.InitView(ahandler, context);
		LinearLayout layoutScroll = new LinearLayout(context);
		layoutScroll.setBackgroundColor(Color.rgb(241, 241, 241));
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		
		// The field's height is 1.1 times GetDlgBottomHeight, truncated to int, with doubled
		// margins on every side.
		LinearLayout.LayoutParams LP_TEXTEDIT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,(int)(myApp.GetDlgBottomHeight()*1.1));
		LP_TEXTEDIT.setMargins(nMarginLeft*2, nMarginBottom*2, nMarginLeft*2, nMarginBottom*2);
		mEditText = new tdxEditTextView(context,this, mHandler);
		mEditText.setTextSize(nTxtSize);
		mEditText.setLayoutParams(LP_TEXTEDIT);//设置输入资料格式
		
		layoutScroll.addView(mEditText);
		
		mBtnAgree = new tdxButton(mContext);//下面按钮
		//----------实现动态创建的按钮单击事件，动态设置的时候要手动创建----------
		mBtnAgree.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				ProcessBtnAgree();
				
			}
		});
		
		mBtnAgree.setText("确认修改"); 
		mBtnAgree.setTextColor(myApp.GetTopbarTxtColor());
		mBtnAgree.SetResBackGround("blue_button");
		mBtnAgree.setTextSize(myApp.GetNormalSize());
		
		layoutScroll.addView(mBtnAgree,LP_btn);//btn控件添加进行layout显示出来
		
		SetShowView(layoutScroll);
		
		return layoutScroll;
	}
	
	@Override
	public void setBundleData(Bundle data)
	{
		if(data != null)
		{
			title = data.getString("title");
			mPhoneTobBarTxt = title;
		}
	}
	
	
	public void ProcessBtnAgree()
	{
		//获取输入框输入的账号
		if (mEditText.getText().toString().trim().equals(""))
		{
			SetToast("不能为空", 0, 0);
			return;
		}
		
		String szYhm = mEditText.getText().toString().trim();//获取输入内容
		
		if(title.equals("邮箱"))
		{
			if(szYhm.contains("@"))
			{
				SendEmailYzm(szYhm,"1");
			}
			else 
			{
				SetToast("邮箱输入格式有误",0,0);
				return ;
			}
		}
		else
		{
			SendPhoneYzm(szYhm,"1");
		}
	}
	
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		switch(nMsgID)
		{
		case HandleMessage.TDXMSG_JYBASE_TSRRETURNINFO:
			String szTsInfo = param.getParamByNo(0);
			String szTqName = param.getParamByNo(1);
			String szCallBackName = param.getParamByNo(2);
			
			ArrayList<HashMap<String, String>> arryList = tdxJsonJx.parseNewprotocal1(szTsInfo);//转换json
			if(arryList == null)
			{
				SetToast("解析数据出错，请联系客服人员", 0, 0);
				return super.onNotify(nMsgID, param, nCtrlPtr);
			}
		
			String ErrorCode = arryList.get(0).get("ErrorCode").toString();
			String ErrorInfo = arryList.get(0).get("ErrorInfo").toString();
			
			// This code is checked before the request name, so it sends the user to GoToEnterView
			// whichever request was answered.
			if(ErrorCode.equals(mFfgjErrCode))
			{//没有经过风格揭示，跳转到填写揭示页面
				GoToEnterView();
				return super.onNotify(nMsgID, param, nCtrlPtr);
			}
			
			// The second parameter names the request this reply answers. The input field is read
			// again at each step, so it must still hold the new value when later replies arrive.
			if(szTqName.equals("PUL:change_bound"))//修改绑定
			{
				if(ErrorCode.equals("0"))
				{//绑定成功
					if(title.equals("邮箱"))
					{
						myApp.SetEmailAddress(mEditText.getText().toString().trim());
						tdxParam Param = new tdxParam();
						Param.setTdxParam(0,3,mEditText.getText().toString().trim());
						OnViewNotify(MSG_SETNEWEMAIL, Param);
					}
					else 
					{
						tdxParam Param = new tdxParam();
						Param.setTdxParam(0,3,mEditText.getText().toString().trim());
						OnViewNotify(MSG_SETNEWPHONE, Param);
					}
					
				
					SetToast("修改成功", 0, 0);
				}
				else
				{
					SetToast(ErrorInfo, 0, 0);
				}
			}
			else if(szTqName.equals("PUL:send_security_code"))//发送验证码
			{
				// The code dialog opens on failure as well as success, keyed by MSG_GETEMAIL or
				// MSG_GETPHONE to match title, and given the typed address or number.
				if(ErrorCode.equals("0"))
				{//发送成功
					SetToast("验证码已发送", 0, 0);
					String szYhm = mEditText.getText().toString().trim();//获取输入内容
					
					if(title.equals("邮箱"))
					{
						OpenYzmDialog(MSG_GETEMAIL,szYhm);
					}
					else 
					{
						OpenYzmDialog(MSG_GETPHONE,szYhm);
					}
				}
				else
				{
					SetToast(ErrorInfo, 0, 0);
					String szYhm = mEditText.getText().toString().trim();//获取输入内容
					
					if(title.equals("邮箱"))
					{
						OpenYzmDialog(MSG_GETEMAIL,szYhm);
					}
					else 
					{
						OpenYzmDialog(MSG_GETPHONE,szYhm);
					}
				}
			}
			else if(szTqName.equals("PUL:check_security_code"))
			{
				// The third parameter tells whether the checked code was for a phone or an email
				// change. The phone case passes 340 and the old phone to change_bind.
				if(szCallBackName.equals("PHONE_FLAG"))
				{
					if(ErrorCode.equals("0"))
					{
						String szPhone = mEditText.getText().toString().trim();//获取输入内容
						change_bind(GetViewStringInfo(MSG_GETTDXID),300,340,GetViewStringInfo(MSG_GETPHONE),szPhone);
						
					}
					else
					{
						SetToast(ErrorInfo, 0, 0);
					}
					
				}
				else if(szCallBackName.equals("EMAIL_FLAG"))
				{
					if(ErrorCode.equals("0"))
					{
						String szNewEmail = mEditText.getText().toString().trim();//获取输入内容
						String szOldEmail = GetViewStringInfo(MSG_GETEMAIL);
						
						String szPhone = GetViewStringInfo(MSG_GETPHONE);
						
						// An empty stored old email means none is bound, so update_address sends
						// the phone with the new email. Its success then triggers EmailBind in the
						// update_address branch below.
						if(!szOldEmail.equals(""))
						{//如果账号绑定了邮箱则修改验证邮箱否则绑定邮箱
							change_bind(GetViewStringInfo(MSG_GETTDXID),300,341,GetViewStringInfo(MSG_GETEMAIL),szNewEmail);
						}
						else
						{
							update_address(GetViewStringInfo(MSG_GETTDXID),szPhone,szNewEmail);
						}						
					}
					else
					{
						SetToast(ErrorInfo, 0, 0);
					}
				}
				return super.onNotify(nMsgID, param, nCtrlPtr);
			}
			else if(szTqName.equals("PUL:cset_zh_connect"))
			{
				// Success here always stores and reports the value as an email, whatever title
				// holds.
				if(ErrorCode.equals("0"))//绑定成功
				{
					SetToast("修改成功", 0, 0);
					myApp.SetEmailAddress(mEditText.getText().toString().trim());
					tdxParam Param = new tdxParam();
					Param.setTdxParam(0,3,mEditText.getText().toString().trim());
					OnViewNotify(MSG_SETNEWEMAIL, Param);
				}
				else
				{
					SetToast(ErrorInfo, 0, 0);
				}
			}
			else if(szTqName.equals("PUL:update_address"))
			{
				if(ErrorCode.equals("0"))
				{
					String szNewEmail = mEditText.getText().toString().trim();
					EmailBind(szNewEmail,1);
				} 
				else 
				{
					SetToast(ErrorInfo, 0, 0);
				}
			}
		default:
			break;
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	
	@Override
	public void ExitView()
	{   
		/*隐藏虚拟键盘*/
		InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using mEditText's window token, so InitView must have run before
        // ExitView.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
		
		super.ExitView();
	}
}
