/*
 * Binds or unbinds the account number mZjzh by toggling a switch and confirming with a password.
 * setBundleData supplies the account, its current bind state and the two type codes, and InitView
 * shows them. So the bundle has to arrive before InitView for the number and switch to appear.
 * Confirming first calls CheckFzjzhmm. In onNotify, a successful "PUL:check_password" reply leads
 * to BindFzjzh, and the "PUL:cset_zh_connect" reply ends the flow. A failure at either step turns
 * the switch back to its state before the user changed it.
 */
package com.syvitix.DofangSet;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.tdxJsonJx;
import com.syvitix.Android.tdxParam;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.DofangTest.UIDFBaseView;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxSwitchButton;

import java.util.ArrayList;
import java.util.HashMap;

public class UIDBindZjzhView extends UIDFBaseView {
	
	private tdxButton mBtnOk = null;
	private LinearLayout layoutScroll = null;
	protected int mMARGINV = 6;

    protected ProgressDialog mProDialog = null;
	protected EditText mEditText;
	protected tdxSwitchButton mTdxSwitchButton;
	protected String mZjzh = "";
	/**
	 * -1 means the state is unknown. It matches neither 0 nor 1, so with -1 any switch position
	 * goes on to the password check.
	 */
	protected int mBindStation = -1;
	protected String mAtype = "";
	protected String mBtype = "";
	
    public UIDBindZjzhView(Context context) {
        super(context);
		mPhoneTobBarTxt = "绑定账户";
		mPhoneTopbarType = 1;
    }
    
	@Override
	public View InitView(Handler ahandler, Context context) {
		super.InitView(ahandler, context);
		
		ScrollView mScrollView = new ScrollView(context);
		mScrollView.setBackgroundColor(Color.rgb(241, 241, 241));
		
		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_childlayout.setMargins(0, nMarginTop*3, 0, 0);
		
		layoutScroll = new LinearLayout(context);
		layoutScroll.setBackgroundColor(Color.rgb(241, 241, 241));
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		
		//布局
		LinearLayout mTopLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.dofang_bindzjzh, null);
		
		TextView mTextView = (TextView)mTopLayout.findViewById(R.id.zh_nums);
		// The account number is read once here, so a later setBundleData call does not change the
		// text shown.
		mTextView.setText(mZjzh);
		
		mTdxSwitchButton = (tdxSwitchButton)mTopLayout.findViewById(R.id.setslipButtons);
		
		RelativeLayout.LayoutParams LP_IMAGESLIP = new RelativeLayout.LayoutParams(
				myApp.GetWidth()/4,
				myApp.GetCtrlHeight());
		LP_IMAGESLIP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LP_IMAGESLIP.setMargins(0, 5, 8, 0);
		mTdxSwitchButton.setLayoutParams(LP_IMAGESLIP);
		// The switch starts checked only when the account is already bound (state 1). Otherwise it
		// keeps the layout's default.
		if (mBindStation == 1) {
			mTdxSwitchButton.setChecked(true, false);
		}
		
		mEditText = (EditText)mTopLayout.findViewById(R.id.et_paswds);
		layoutScroll.addView(mTopLayout,LP_childlayout);
		mScrollView.addView(layoutScroll);
		
		mBtnOk = new tdxButton(mContext);
		mBtnOk.SetResBackGround("blue_button");
		mBtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProcessBtnNextStep(null);
			}
		});
		
		mBtnOk.setText("确定");
		mBtnOk.setTextColor(myApp.GetTopbarTxtColor());
		mBtnOk.setTextSize(myApp.GetNormalSize());
		layoutScroll.addView(mBtnOk,LP_btn);

		SetShowView(mScrollView);
		return mScrollView;
	}

	@Override
    public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
		case HandleMessage.TDXMSG_JYBASE_TSRRETURNINFO: {
			String szTsInfo = param.getParamByNo(0);
			// The second parameter names the request this reply belongs to, and the branches below
			// depend on it.
			String TqName = param.getParamByNo(1);
			param.getParamByNo(2);
			ArrayList<HashMap<String, String>> arryList = tdxJsonJx
					.parseNewprotocal1(szTsInfo);
			if (arryList == null) {
				SetToast("解析数据出错，请联系客服人员", 0, 0);
				break;
			}
			
			String ErrorCode = arryList.get(0).get("ErrorCode").toString();
			String ErrorInfo = arryList.get(0).get("ErrorInfo").toString();
			
			// The error code held in mFfgjErrCode sends the user to the entry view, whichever
			// request the reply belongs to.
			if(ErrorCode.equals(mFfgjErrCode)) {
				GoToEnterView();
				break;
			}
			if (TqName.equals("PUL:check_password")) {
				if (ErrorCode.equals("0")) {
					// On success, the branch value REALYYB is read from the second parsed row and
					// passed to the bind call.
					String mYyb = arryList.get(1).get("REALYYB").toString();
					boolean mStation = mTdxSwitchButton.isChecked();
					if (mStation) {
						// The bind flag is 1 when the switch is on (bind) and 0 when it is off
						// (unbind). ATYPE and BTYPE must be numeric strings, since
						// Integer.parseInt reads them.
						BindFzjzh(Integer.parseInt(mAtype), Integer.parseInt(mBtype), mZjzh, mYyb, 1, "");
					} else {
						BindFzjzh(Integer.parseInt(mAtype), Integer.parseInt(mBtype), mZjzh, mYyb, 0, "");
					}
				} else {
					mProgressDialog.cancel();
					boolean mStation = mTdxSwitchButton.isChecked();
					// Inverting the current state undoes the user's toggle, so the switch again
					// shows the real bind state.
					mTdxSwitchButton.setChecked(!mStation, false);
					SetToast(ErrorInfo, 0, 0);
				}
				
			} else if (TqName.equals("PUL:cset_zh_connect")) {
				mProgressDialog.cancel();
				if (ErrorCode.equals("0")) {
					SetToast("设置成功", 0, 0);
				} else {
					boolean mStation = mTdxSwitchButton.isChecked();
					mTdxSwitchButton.setChecked(!mStation, false);
					
					SetToast(ErrorInfo, 0, 0);
				}
				// Whether setting succeeded or failed, the view then asks to go back with
				// TDXMSG_SOFTBACK.
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_SOFTBACK;
				mHandler.sendMessage(msg);
			}
		}break;
		
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
    
    //下一步
	protected void ProcessBtnNextStep(tdxParam param){
		boolean mStation = mTdxSwitchButton.isChecked();
		int nStation;
		if (mStation) {
			nStation = 1;
		} else {
			nStation = 0;
		}
		// If the switch still matches the known state, for example bound (1) and switched on,
		// nothing is sent and only a notice is shown.
		if (mBindStation == nStation) {
			if (mStation) {
				SetToast("您的账号已经绑定", 0, 0);
			} else {
				SetToast("您的账号已经解绑", 0, 0);
			}
			
		} else {
			String szPaswd = mEditText.getText().toString().trim();
			if (szPaswd.equals("")) {
				SetToast("密码不能为空", 0, 0);
			} else {
				// The progress dialog shown here is closed only in onNotify, either on a failed
				// password check or on the set-connection reply.
				mProgressDialog.show();
				CheckFzjzhmm(myApp.DF_GetPhoneNo(), Integer.parseInt(mAtype), Integer.parseInt(mBtype), mZjzh, szPaswd, "1", "");
			}
		}
		
	}
	
	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);
		if (data != null) {
			//打开界面可能要传入的信息
			if (data.containsKey("zjzh")) {
				// Keys are read only when present. BindStation is an int, while ATYPE and BTYPE
				// are strings that are parsed later.
				mZjzh = data.getString("zjzh");
			}
			if (data.containsKey("BindStation")) {
				mBindStation = data.getInt("BindStation");
			}
			if (data.containsKey("ATYPE")) {
				mAtype = data.getString("ATYPE");
			}if (data.containsKey("BTYPE")) {
				mBtype = data.getString("BTYPE");
			}
			
		}
	}
}
