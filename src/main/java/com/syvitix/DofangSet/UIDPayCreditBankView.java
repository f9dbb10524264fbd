/*
 * Builds a credit card repayment screen from a "|"-joined string that setBundleData stores in
 * param under the key "information", so the bundle must be set before InitView reads it. InitView
 * splits that string into five fields, fills an inflated card header with them, then stacks an
 * amount input, a password input and an agree button inside one vertical layout. The button hands
 * off to ProcessBtnOk. onNotify parses asynchronous reply text into rows and always passes the
 * message on to the base class.
 */
package com.syvitix.DofangSet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.tdxJsonJx;
import com.syvitix.Android.tdxParam;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.DofangTest.UIDFBaseView;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditTextView;

import java.util.ArrayList;
import java.util.HashMap;

//-------------------------------------------------------------------
//功 能: 还信用卡界面
//-------------------------------------------------------------------
public class UIDPayCreditBankView extends UIDFBaseView {

	//******************************************************************
	// 附加字符串,由各信息以"|"连结而成
	//******************************************************************
	private String param = ""; 
	protected int mMARGINV = 6;
	
	/**
	 * These fields are filled by InitView from param by position: yhzh is item 0 and is shown
	 * after "尾号", hktx is item 1 and is shown as the day in "每月…日", name is item 2, fkyh is item 3
	 * and is the card title, and YHDM is item 4.
	 */
	public String  yhzh="";
	public String hktx="";
	public String name="";
	public String fkyh="";
	public String YHDM="";
	
	/**
	 * mEditHkje takes the repayment amount and mEditJymm the fund password; both are created in
	 * InitView, so they are null before it runs.
	 */
	private tdxEditTextView mEditHkje = null;
	private tdxEditTextView mEditJymm = null;
	private tdxButton mBtnAgree = null;
	/**
	 * Sets top bar type 4 and the title before the base class builds its bar in InitView.
	 */
	public UIDPayCreditBankView(Context context) {
		super(context);
		
		mPhoneTopbarType = 4;
		mPhoneTobBarTxt  = "还信用卡";  // 当前标题
		
	} 
	
	@Override
	public View InitView(Handler handler,Context context) {
		super.InitView(handler,context);
		
		// The "|" is escaped because split takes a regex, and at least five items are needed.
		// String.split drops trailing empty items, so "1234|15|A||" yields only three items and
		// reading index 3 throws. With "1234|15|A|B|C", yhzh is "1234" and hktx is "15".
		String[] ParamArray = param.split("\\|"); 
		yhzh   = ParamArray [0].toString();
		hktx   = ParamArray [1].toString();
		name   = ParamArray[2].toString(); 
		fkyh   = ParamArray[3].toString();
		YHDM   = ParamArray[4].toString();
		
		LinearLayout layoutScroll = new LinearLayout(context);
		layoutScroll.setBackgroundColor(Color.rgb(0xf1, 0xf1, 0xf1));
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		// LP_LZH is shared by both labels: it wraps the content and indents it 12 px from the
		// left, with 8 px above and below.
		LinearLayout.LayoutParams LP_LZH = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_LZH.setMargins(12, 8, 0, 8);
		
		// LP_ZH is shared by both inputs: full width minus 8 px on each side, with the height
		// taken from GetDlgBottomHeight.
		LinearLayout.LayoutParams LP_ZH = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				myApp.GetDlgBottomHeight());
		LP_ZH.setMargins(8, 0, 8, 0);
		
		// The header is inflated with no parent, so it takes the default layout params of the
		// vertical layout it is added to.
		View  HkLayout= LayoutInflater.from(context).inflate(R.layout.dofang_hk, null); 
		ImageView mIcon= (ImageView) HkLayout.findViewById(R.id.hk_icon);
		mIcon.setImageBitmap(myApp.GetCachePic("bank_card"));
		TextView mTitle=(TextView) HkLayout.findViewById(R.id.hk_title);
		mTitle.setText(fkyh);
		TextView mMsg =(TextView) HkLayout.findViewById(R.id.hk_msg);
		mMsg.setText("尾号"+yhzh);
 
		TextView mName =(TextView) HkLayout.findViewById(R.id.hk_name);
		mName.setText(name);
		
		TextView mTime =(TextView) HkLayout.findViewById(R.id.hk_time);
		mTime.setText("上次还款:2014-1-3");
		
		TextView mhkTime =(TextView) HkLayout.findViewById(R.id.hkbind_time);
		mhkTime.setText("每月"+hktx+"日");
		
		layoutScroll.addView(HkLayout);
		
		// The image between the card header and the inputs carries only a background drawable.
		ImageView mFkx = new ImageView(context);
		mFkx.setBackgroundDrawable(myApp.GetResDrawable("bkg_df_emid"));
		layoutScroll.addView(mFkx);
		
		TextView mZjzhView = new TextView(context);
		mZjzhView.setTextColor(myApp.GetJyLabelTextColor());
		mZjzhView.setText("还款金额");
		mZjzhView.setTextSize( nFontSize);
		mZjzhView.setLayoutParams(LP_LZH);

		mEditHkje = new tdxEditTextView(context, this, mHandler);
		mEditHkje.setTextColor(Color.BLACK);
		mEditHkje.setHint("输入金额");
		mEditHkje.setLayoutParams(LP_ZH);
		
		layoutScroll.addView(mZjzhView);
		layoutScroll.addView(mEditHkje);
		
		TextView mJymmView = new TextView(context);
		mJymmView.setTextColor(myApp.GetJyLabelTextColor());
		mJymmView.setText("资金密码");
		mJymmView.setTextSize(nFontSize);
		mJymmView.setLayoutParams(LP_LZH);

		mEditJymm = new tdxEditTextView(context, this, mHandler);
		mEditJymm.setTextColor(Color.BLACK);
		mEditJymm.setHint("输入密码");
		mEditJymm.SetTypePassword();
		mEditJymm.setLayoutParams(LP_ZH);
		
		layoutScroll.addView(mJymmView);
		layoutScroll.addView(mEditJymm);
		
		// A click goes to ProcessBtnOk, a protected hook that subclasses can override to act on
		// the entered values.
		mBtnAgree= new tdxButton(mContext);
		mBtnAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProcessBtnOk();

			}
		});
		mBtnAgree.setText("同意");
		mBtnAgree.setTextColor(myApp.GetTopbarTxtColor());
		mBtnAgree.SetResBackGround("blue_button");
		mBtnAgree.setTextSize(myApp.GetNormalSize());
		layoutScroll.addView(mBtnAgree,LP_btn); 
		
		// SetShowView receives the same layout object that InitView returns.
		SetShowView(layoutScroll);
 
		return layoutScroll;
	}

	/**
	 * A null bundle leaves param unchanged. A bundle without "information" makes getString return
	 * null, and the split in InitView would then throw.
	 */
	@Override
	public void setBundleData(Bundle data) {
		if(data != null)
			param = data.getString("information");
	}
	
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		switch (nMsgID) {
		case HandleMessage.TDXMSG_JYBASE_TSRRETURNINFO:// 接收异步请求回调消息
			{
				// Here param is the tdxParam argument, which shadows the string field. Item 0
				// holds the reply text.
				String szTsInfo     = param.getParamByNo(0);
				ArrayList<HashMap<String,String>> arryList = tdxJsonJx.parseNewprotocal1(szTsInfo);
				// When the reply cannot be parsed, control leaves the switch but still reaches
				// super.onNotify.
				if (arryList == null)
					break;
				// Assumes the first row carries ErrorCode and ErrorInfo; a missing key throws here.
				String ErrorCode = arryList.get(0).get("ErrorCode").toString();
				String ErrorInfo = arryList.get(0).get("ErrorInfo").toString();				
				
			}
				break;
		}
		
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	protected void ProcessBtnOk() {
	}

}
