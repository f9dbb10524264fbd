/*
 * Shows the accounts linked to the user's phone as rows, each with a switch and a password field,
 * and submits binding changes for the rows where a password was typed. Every reply arrives through
 * onNotify and is routed by its request name. The counter-person reply yields a phone, which
 * drives the account-record request; those rows build the form in initData, which then asks for
 * the current bindings to preset the switches. The OK button sends one password check per filled
 * row, each passing check triggers a bind request, and once every row has reported back a back
 * message goes through the handler.
 */
package com.syvitix.DofangSet;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.tdxJsonJx;
import com.syvitix.Android.tdxParam;
import com.syvitix.DofangTest.UIDFBaseView;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditTextView;
import com.syvitix.javaControl.tdxTextSlipView;

import java.util.ArrayList;
import java.util.HashMap;

public class UIDMangeBindActView extends UIDFBaseView 
{
	private static final int UIDFPHONEVIEW_BIND = 0x00000001;
	private static final int UIDFPHONEVIEW_EDITYHM = 0x00000010;
	/**
	 * Passed to GetViewStringInfo to fetch the account number that is left out of the list of
	 * rows.
	 */
	private static final int MSG_GETZJZH  = 9;
	private tdxButton mBtnOk = null;
	private LinearLayout layoutScroll = null;
	/**
	 * Parallel to resultArray and mSwitchButton: index i in all three refers to the same account
	 * row.
	 */
	private tdxEditTextView[] mTdxEditText = null;
	private tdxTextSlipView[] mSwitchButton = null;
	protected int mMARGINV = 6;
	/**
	 * Holds the account rows of the record reply without its header row; resultBarray holds the
	 * rows of the current-binding reply, whose AID values are matched against these IDs.
	 */
	private ArrayList<HashMap<String, String>> resultArray = null;
	private ArrayList<HashMap<String, String>> resultBarray = null;
	protected ProgressDialog mProDialog = null;
	/**
	 * Counts the password checks sent by ProcessBtnNextStep, while nRallcmd counts the rows that
	 * have finished; when the two are equal, the view navigates back. For example, two filled rows
	 * give 2, and one failed check plus one completed bind bring nRallcmd to 2.
	 */
	protected int nAllcmd = 0;
	protected int nRallcmd = 0;
	
	public UIDMangeBindActView(Context context) 
	{
		super(context);
		resultArray = new ArrayList<HashMap<String, String>>();
		resultBarray = new ArrayList<HashMap<String, String>>();
		mPhoneTobBarTxt = "绑定账户";
		mPhoneTopbarType = 1;
	}

	@Override
	public View InitView(Handler msghandler, Context context) 
	{
		super.InitView(msghandler, context);
		
		ScrollView mScrollView = new ScrollView(context);
		mScrollView.setBackgroundColor(Color.rgb(241, 241, 241));
		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,myApp.GetCtrlHeight());
		LP_childlayout.setMargins(0, 5,0, 5);
		// 创建一个纵向的线性布局对象，存放账号列表
		layoutScroll = new LinearLayout(context);
		layoutScroll.setBackgroundColor(Color.rgb(241, 241, 241));
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		// 设置布局的属性
		LinearLayout.LayoutParams LP_LABEL = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_LABEL.setMargins(nMarginLeft * 4, nMarginTop, nMarginLeft * 2, 10);
		// 创建TextView用于显示提示信息
		TextView mTextTitle = new TextView(context);
		mTextTitle.setTextColor(myApp.GetJyLabelTextColor());
		mTextTitle.setHint("账号列表");
		mTextTitle.setTextSize(nFontSize);
		mTextTitle.setLayoutParams(LP_LABEL);
		layoutScroll.addView(mTextTitle);
		
		// The dialog stays up across the chained requests and is cancelled by the reply that ends
		// the chain or reports an error.
		mProgressDialog.show();
		GetGuiInfo(myApp.DF_GETZJZH(), myApp.DF_GetPhoneNo());
		
		mScrollView.addView(layoutScroll);
		SetShowView(mScrollView);
		
		return mScrollView;
	}

	/**
	 * Runs after the record reply has filled resultArray, so both arrays are sized to match it.
	 * Each row gets a switch preset to off and a read-only password field that a switch change
	 * unlocks.
	 */
	private void initData() 
	{
		// 创建线性布局的布局属性
		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (myApp.GetDlgBottomHeight() * 1.1));
		LP_childlayout.setMargins(nMarginLeft * 2, 0, nMarginLeft * 2,
				nMarginBottom * 2);

		mTdxEditText = new tdxEditTextView[resultArray.size()];
		mSwitchButton = new tdxTextSlipView[resultArray.size()];
		RelativeLayout.LayoutParams LP_VTEXT_EllipseView = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				myApp.GetCtrlHeight());
		LP_VTEXT_EllipseView.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams LP_TEXTVIEW_EditText = new RelativeLayout.LayoutParams(
				myApp.GetWidth() / 2, myApp.GetCtrlHeight());
		LP_TEXTVIEW_EditText.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout.LayoutParams LP_TDXSLIP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		LP_TDXSLIP.topMargin = 8;
		for (int i = 0; i < resultArray.size(); i++) 
		{
			mSwitchButton[i] = new tdxTextSlipView(mContext);
			mSwitchButton[i].GetTextView().setText(resultArray.get(i).get("ID").toString());//fzzh
			mSwitchButton[i].SetLayoutParam(LP_TDXSLIP);
			mSwitchButton[i].GetSwitchButton().SetOwerView(this);
			// Switch ids start at 1, matching the one that onNotify subtracts from nCtrlPtr to
			// reach the row's password field.
			mSwitchButton[i].GetSwitchButton().setId(i + 1);
			mSwitchButton[i].GetSwitchButton().SetSlipState(false);
			layoutScroll.addView(mSwitchButton[i].GetMainView(),
					LP_childlayout);
			mTdxEditText[i] = new tdxEditTextView(mContext, this,mHandler);
			mTdxEditText[i].setId(i + UIDFPHONEVIEW_EDITYHM);
			mTdxEditText[i].SetReadOnly(true);
			mTdxEditText[i].setTextSize(nTxtSize);
			mTdxEditText[i].setHint("交易密码输入");
			mTdxEditText[i].SetTypePassword();
			layoutScroll.addView(mTdxEditText[i],LP_childlayout);
		}
		// 获取分账号绑定信息
		GetFzjzhBandInfo();
		
		// 添加确定按钮
		mBtnOk = new tdxButton(mContext);
		// 设置按钮的显示图片
		mBtnOk.SetResBackGround("blue_button");
		

		mBtnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 校验已输入的交易密码并提交绑定
				ProcessBtnNextStep(null);
			}
		});
		mBtnOk.setText("确定");
		mBtnOk.setTextColor(myApp.GetTopbarTxtColor());
		mBtnOk.setTextSize(myApp.GetNormalSize());
		layoutScroll.addView(mBtnOk, LP_btn);
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		// Only slip-state changes and request replies are handled here; every other message, and
		// any case that breaks, goes on to the base class.
		switch (nMsgID) 
		{
			case HandleMessage.TDXMSG_SLIPBTN_STATECHG:
				// A change that keeps the same state returns 0 without reaching the base class; a
				// real change unlocks the row's password field.
				if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0) {
					int mNFlag = Integer.parseInt(param.getParamByNo(0));
					int mBFlag = Integer.parseInt(param.getParamByNo(1));
					if (mNFlag == mBFlag) {
						return 0;
					}
					mTdxEditText[nCtrlPtr-1].SetReadOnly(false);
				}
				break;
			case HandleMessage.TDXMSG_JYBASE_TSRRETURNINFO:
				// Param 0 is the reply JSON and param 1 the request name used for routing. Param 2
				// is the callback, which for password and bind replies is the row index given in
				// ProcessBtnNextStep.
				String szTsInfo = param.getParamByNo(0);
				String TqName = param.getParamByNo(1);
				String CallBack = param.getParamByNo(2);
				ArrayList<HashMap<String, String>> arryList = null;
				arryList = tdxJsonJx.parseNewprotocal1(szTsInfo);
				if (arryList == null)
				{
					SetToast("解析数据出错，请联系客服人员", 0, 0);
					break;
				}
				// Row 0 of a parsed reply carries ErrorCode and ErrorInfo, and data rows start at
				// index 1.
				String ErrorCode = arryList.get(0).get("ErrorCode").toString();
				String ErrorInfo = arryList.get(0).get("ErrorInfo").toString();
				// This error code is checked before any request-specific handling below.
				if (ErrorCode.equals(mFfgjErrCode)) 
				{
					GoToEnterView();
				} 
				else if (TqName.equals("PUL:get_counter_person")) 
				{
					if (ErrorCode.equals("0")) {
						// An empty phone ends the chain with a toast; otherwise the phone is
						// passed on to request the account records.
						String GuiPhone = arryList.get(1).get("CPHONE").toString();
						if (GuiPhone.equals("")) 
						{
							SetToast("无相关信息", 0, 0);
							mProgressDialog.cancel();
						} 
						else 
						{
							GetFzjzh("1", GuiPhone);
						}
					} 
					else 
					{
						SetToast(ErrorInfo, 0, 0);
						mProgressDialog.cancel();
					}
				} 
				else if (TqName.equals("CCS:get_zjzh_record")) 
				{
					if (ErrorCode.equals("0")) 
					{
						// Row 0 is skipped as the header, and rows whose ID equals the string from
						// GetViewStringInfo are left out. For example, if rows 1 and 2 arrive and
						// row 2 matches, only row 1 is kept.
						for (int i = 0; i < arryList.size(); i++) 
						{
							if (i != 0) 
							{
								String szZjzh = GetViewStringInfo(MSG_GETZJZH);
								String szGZjzh = arryList.get(i).get("ID").toString();
								if (!szGZjzh.equals(szZjzh)) 
								{
									resultArray.add(arryList.get(i));
								} 
							}
						}
						// Runs even when no row was kept, which builds a form with only the
						// button.
						initData();
					}
					else 
					{
						SetToast(ErrorInfo, 0, 0);
						mProgressDialog.cancel();
					}
				}
				else if (TqName.equals("PUL:cget_zh_connect")) 
				{
					if (ErrorCode.equals("0")) 
					{
						mProgressDialog.cancel();
						for (int m = 0; m < arryList.size(); m++) 
						{
							if (m != 0) 
							{
								resultBarray.add(arryList.get(m));
							}
						}
						// For each account row, the first binding row whose AID equals its ID
						// turns the switch on; rows without a match keep the off state set in
						// initData.
						for (int j = 0; j < resultArray.size(); j++) 
						{
							for (int k = 0; k < resultBarray.size(); k++) 
							{
								if (resultBarray.get(k).get("AID").toString().equals(resultArray.get(j).get("ID").toString())) 
								{
									mSwitchButton[j].GetSwitchButton().SetSlipState(true);
									mSwitchButton[j].GetSwitchButton().invalidate();
									break;
								}
							}
						}
					} 
					else 
					{
						mProgressDialog.cancel();
						SetToast(ErrorInfo, 0, 0);
					}
				} 
				else if (TqName.equals("PUL:check_password")) 
				{
					if (ErrorCode.equals("0")) 
					{
						// The callback string is parsed back to the row index to read that row's
						// account number, its two types and its switch.
						String mFzzh = mSwitchButton[Integer.parseInt(CallBack)].GetTextView().getText().toString().trim();
						String mBtype = resultArray.get(Integer.parseInt(CallBack)).get("BTYPE").toString();
						String mAtype = resultArray.get(Integer.parseInt(CallBack)).get("ATYPE").toString();
						String mYyb = arryList.get(1).get("REALYYB").toString();
						// A switch that is on sends a bind with state 1, and one that is off sends
						// state 0; the branch value comes from the check reply.
						boolean mStation = mSwitchButton[Integer.parseInt(CallBack)].GetSwitchButton().GetStation();
						if (mStation) 
						{
							BindFzjzh(Integer.parseInt(mAtype), Integer.parseInt(mBtype), mFzzh, mYyb, 1, CallBack);
						} 
						else 
						{
							BindFzjzh(Integer.parseInt(mAtype), Integer.parseInt(mBtype), mFzzh, mYyb, 0, CallBack);
						}
					} 
					else 
					{
						// A failed check counts as finished at once and its switch is flipped
						// back. A passing check is counted only when its bind reply arrives.
						nRallcmd++;
						boolean mStation = mSwitchButton[Integer.parseInt(CallBack)].GetSwitchButton().GetStation();
						mSwitchButton[Integer.parseInt(CallBack)].GetSwitchButton().SetSlipState(!mStation);
						mSwitchButton[Integer.parseInt(CallBack)].GetSwitchButton().invalidate();
						String mFzzh = mSwitchButton[Integer.parseInt(CallBack)].GetTextView().getText().toString().trim();
						SetToast(mFzzh + "账号密码校验失败", 0, 0);
					}
					// A passing check leaves its own row outstanding, so this test can only
					// succeed after the failure path has counted a row.
					if (nAllcmd == nRallcmd) 
					{
						Message msg = new Message();
						msg.what = HandleMessage.TDXMSG_SOFTBACK;
						mHandler.sendMessage(msg);
					}
				} 
				else if (TqName.equals("PUL:cset_zh_connect")) 
				{
					if (ErrorCode.equals("0")) {
						// Success and failure both count the row as finished, and a failed bind
						// flips the switch back to its previous state.
						nRallcmd++;
						String mFzzh = mSwitchButton[Integer.parseInt(CallBack)].GetTextView().getText().toString().trim();
						SetToast(mFzzh + "设置成功", 0, 0);
					}
					else 
					{
						nRallcmd++;
						boolean mStation = mSwitchButton[Integer.parseInt(CallBack)].GetSwitchButton().GetStation();
						mSwitchButton[Integer.parseInt(CallBack)].GetSwitchButton().SetSlipState(!mStation);
						mSwitchButton[Integer.parseInt(CallBack)].GetSwitchButton().invalidate();
						SetToast(ErrorInfo, 0, 0);
					}
					if (nAllcmd == nRallcmd) 
					{
						Message msg = new Message();
						msg.what = HandleMessage.TDXMSG_SOFTBACK;
						mHandler.sendMessage(msg);
					}
				}
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	
	/**
	 * Counts the filled rows first, so nAllcmd is complete before any reply compares it with
	 * nRallcmd. It then sends one check per filled row, with index i as callback. Rows with an
	 * empty password are not sent, whatever their switch state.
	 */
	protected void ProcessBtnNextStep(tdxParam param) 
	{
		for (int i = 0; i < resultArray.size(); i++) 
		{
			if (!mTdxEditText[i].getText().toString().trim().equals(""))
				nAllcmd++;
		}
		for (int i = 0; i < resultArray.size(); i++) 
		{
			String mFzzh = mSwitchButton[i].GetTextView().getText().toString().trim();
			String mZhmm = mTdxEditText[i].getText().toString().trim();
			if (!mZhmm.equals("")) 
			{
				String mAtype = resultArray.get(i).get("ATYPE").toString();
				String mBtype = resultArray.get(i).get("BTYPE").toString();
				CheckFzjzhmm(myApp.DF_GetPhoneNo(), Integer.parseInt(mAtype),Integer.parseInt(mBtype), mFzzh, mZhmm, "1", String.valueOf(i));
			}
		}
	}
	
	@Override
	public void ExitView() 
	{
		// mTdxEditText has the length of resultArray once initData has run; before that
		// resultArray is empty and the loop does nothing.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		for(int i=0;i<resultArray.size();i++)
		{
			imm.hideSoftInputFromWindow(mTdxEditText[i].getWindowToken(), 0);
		}
		super.ExitView();
	}
}
