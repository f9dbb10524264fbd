/*
 * Builds the form for adding a credit card: issuing bank, card number, cardholder name, repayment
 * day and a reminder switch. The bank and repayment-day rows do not pick values themselves. They
 * send view messages, and the chosen values come back through setBundleData as the keys "name",
 * "yhdm" and "data". The Next button checks the form and passes the values to AddCreditCard. When
 * a TSRRETURNINFO notification carries ErrorCode "0", onNotify packs the same fields into one
 * pipe-separated string and sends it on as UIVIEW_VIEW_HXYK.
 */
package com.syvitix.DofangSet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.Android.tdxJsonJx;
import com.syvitix.Android.tdxParam;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.DofangTest.UIDFBaseView;
import com.syvitix.javaControl.SwitchButton;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditTextView;
import com.syvitix.javaControl.tdxSelectedView;
import com.syvitix.javaControl.tdxTextSlipView;

import java.util.ArrayList;
import java.util.HashMap;

public class UIDAddCreditView extends UIDFBaseView {

	private static final int UIPHONE_SLIP = 1;
	private tdxEditTextView mEditKhao = null;
	private tdxEditTextView mEditCkr = null;
	private tdxButton mBtnNext = null;
	protected RelativeLayout mHkrLayout = null;
	protected RelativeLayout mLayouHktx = null;
	protected int mMARGINV = 6;
	private tdxSelectedView mFkyhSelect = null;
	private tdxSelectedView mHkrSelect = null;
	private tdxTextSlipView mSlipView = null;
	private SwitchButton mSwitchButton = null;
	private TextView mFkNameView = null;
	private TextView mBankIdView = null;
	private TextView mBankCkr = null;
	/**
	 * Bank display name, bank code and repayment-day label are filled by setBundleData. mHkrq
	 * keeps the full label, such as "每月20日", and the day number is cut out of it when needed.
	 */
	private String mBankName = "";
	private String mHkrq = "";
	private String mBankId = "";
	private TextView mHkrView = null;
	
    public UIDAddCreditView(Context context) {
        super(context);
		mPhoneTobBarTxt = "管理信用卡";
		mPhoneTopbarType = 1;
    }
    
	@Override
	public View InitView(Handler ahandler, Context context) {
		// The base InitView runs first, because the code below uses myApp, nFontSize, nTxtSize and
		// mHandler.
		super.InitView(ahandler, context);
		
		mLayouHktx = new  RelativeLayout(context);
		mHkrLayout  = new RelativeLayout(context);
		mHkrLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				myApp.GetCtrlHeight());
		LP_childlayout.setMargins(0, 5, 0, 5);
		
		LinearLayout layoutScroll = new LinearLayout(context);
		layoutScroll.setBackgroundColor(Color.rgb(241, 241, 241));
		layoutScroll.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams LP_LZH = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_LZH.setMargins(20, 20, 0, 10);

		LinearLayout.LayoutParams LP_LABEL = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_LABEL.setMargins(12, 10, 0, 0);

		mFkNameView = new TextView(context);
		mFkNameView.setTextColor(myApp.GetJyLabelTextColor());
		mFkNameView.setHint("添加信用卡");
		mFkNameView.setTextSize(nFontSize);
		mFkNameView.setLayoutParams(LP_LZH);
		layoutScroll.addView(mFkNameView);

		LinearLayout.LayoutParams LP_TEXTEDIT = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				myApp.GetDlgBottomHeight());
		LP_TEXTEDIT.setMargins(8, 0, 8, 0);
		// Tapping the bank row only sends UIVIEW_VIEW_SELECTCREDIT. The chosen bank comes back
		// later through setBundleData, which writes the bank name into this row's hint.
		mFkyhSelect = new tdxSelectedView(context);
		mFkyhSelect.SetBankImage();
		mFkyhSelect.GetFtextView().setText("发卡银行");
		mFkyhSelect.GetStextView().setHint("选择银行");
		mFkyhSelect.GetMainView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SendMessage(UIViewDef.UIVIEW_VIEW_SELECTCREDIT, null);
			}
		});
		layoutScroll.addView(mFkyhSelect.GetMainView(), LP_TEXTEDIT);
		

		mBankIdView = new TextView(context);
		mBankIdView.setTextColor(myApp.GetJyLabelTextColor());
		mBankIdView.setHint("卡号");
		mBankIdView.setTextSize(nFontSize);
		mBankIdView.setLayoutParams(LP_LZH);
		
		// Both edit fields get this view and mHandler, so edits are tied to this screen's message
		// handling.
		mEditKhao = new tdxEditTextView(context, this, mHandler);
		mEditKhao.setTextSize(nTxtSize);
		mEditKhao.setLayoutParams(LP_TEXTEDIT);
		mEditKhao.setHint("输入卡号");
		
		layoutScroll.addView(mBankIdView);
		layoutScroll.addView(mEditKhao);
			
		mBankCkr = new TextView(context);
		mBankCkr.setTextColor(myApp.GetJyLabelTextColor());
		mBankCkr.setHint("持卡人");
		mBankCkr.setTextSize(nFontSize);
		mBankCkr.setLayoutParams(LP_LABEL);
		
		mEditCkr = new tdxEditTextView(context, this, mHandler);
		mEditCkr.setTextSize(nTxtSize);
		mEditCkr.setLayoutParams(LP_TEXTEDIT);
		mEditCkr.setHint("持卡人姓名");
		layoutScroll.addView(mBankCkr);
		layoutScroll.addView(mEditCkr);
		
		//读取布局
		View AddcreditView = LayoutInflater.from(context).inflate(R.layout.dofang_addcredit,null);
		LinearLayout.LayoutParams LP_btns = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_btns.setMargins(12, 12, 12, 0);
		LinearLayout mAddcredLayout = (LinearLayout)AddcreditView.findViewById(R.id.info_bindslayout);
		mAddcredLayout.setLayoutParams(LP_btns);
		
		ImageView mImageTop = (ImageView)AddcreditView.findViewById(R.id.addcredit_top); 
		mImageTop.setImageBitmap(myApp.GetCachePic("bkg_df_etop"));
		ImageView mImageMiddle1 = (ImageView)AddcreditView.findViewById(R.id.addcredit_mid);
		mImageMiddle1.setImageBitmap(myApp.GetCachePic("bkg_df_emid"));
		ImageView mImageMiddle2 = (ImageView)AddcreditView.findViewById(R.id.addcredit_bottom);
		mImageMiddle2.setImageBitmap(myApp.GetCachePic("bkg_df_ebottom"));
		ImageView mArrowView = (ImageView)AddcreditView.findViewById(R.id.addcredit_pic);
		mArrowView.setImageBitmap(myApp.GetCachePic("bkg_df_arrow"));
		
		RelativeLayout.LayoutParams LP_IMAGESLIP = new RelativeLayout.LayoutParams(
				myApp.GetWidth()/3,
				myApp.GetCtrlHeight());
		LP_IMAGESLIP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LP_IMAGESLIP.topMargin = 5;
		
		// mSwitchButton is the switch whose state ProcessBtnNextStep turns into the reminder flag.
		// SetOwerView links it back to this view.
		mSwitchButton = (SwitchButton)AddcreditView.findViewById(R.id.hktxslipButton);
		mSwitchButton.setLayoutParams(LP_IMAGESLIP);
		mSwitchButton.setId(1);
		mSwitchButton.SetOwerView(this);
		mHkrView = (TextView)AddcreditView.findViewById(R.id.addcredit_slabel);
		layoutScroll.addView(AddcreditView);
		
		RelativeLayout mHkrLayoutView = (RelativeLayout)AddcreditView.findViewById(R.id.addcredit_hkr);
		// Tapping the repayment-day area sends UIVIEW_VIEW_DATA. The chosen label returns under
		// the bundle key "data".
		mHkrLayoutView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SendMessage(UIViewDef.UIVIEW_VIEW_DATA, null);
			}
		});
		
		mSlipView = new tdxTextSlipView(context);
		mSlipView.setId(1);
		mSlipView.GetSwitchButton().SetOwerView(this);
		mSlipView.GetTextView().setText("还款提醒");
		
		mHkrSelect = new tdxSelectedView(context);
		mHkrSelect.GetFtextView().setText("还款日");
		mHkrSelect.GetStextView().setHint("每月20日");
		// Until another day is chosen, this default makes the day passed on "20", because
		// substring(2, length-1) keeps only the digits.
		mHkrq = "每月20日";
		mHkrSelect.GetMainView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SendMessage(UIViewDef.UIVIEW_VIEW_DATA, null);
			}
		});
		
		mBtnNext = new tdxButton(mContext);
		mBtnNext.SetResBackGround("gray_button");
		mBtnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ProcessBtnNextStep(null);
			}
		});
		mBtnNext.setText("下一步");
		mBtnNext.setTextColor(myApp.GetJyLabelTextColor());
		mBtnNext.setTextSize(myApp.GetNormalSize());
		layoutScroll.addView(mBtnNext, LP_btn);

		SetShowView(layoutScroll);
		return layoutScroll;
	}

	@Override
    public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
		case HandleMessage.TDXMSG_JYBASE_TSRRETURNINFO: {
			String szTsInfo = param.getParamByNo(0);
			ArrayList<HashMap<String, String>> arryList = tdxJsonJx
					.parseNewprotocal1(szTsInfo);
			if (arryList == null)
				break;
			// Only the first row of the parsed reply is read.
			String ErrorCode = arryList.get(0).get("ErrorCode").toString();
			String ErrorInfo = arryList.get(0).get("ErrorInfo").toString();
			if (ErrorCode.equals("0")) {
				String yhzh = mEditKhao.getText().toString().trim();
				// This strips the two leading characters and the trailing one. For "每月20日" (length
				// 5), substring(2, 4) gives "20".
				String hktx = mHkrq.substring(2, mHkrq.length() - 1);
				String name = mEditCkr.getText().toString().trim();
				String fkyh = mBankName;
				String YHDM = mBankId;
				Bundle bundle = new Bundle();
				// Fields are joined in this fixed order: card number, day, holder, bank name, bank
				// code. For example, "6222|20|Li|X Bank|03" is sent under the key "information".
				String szInformation = yhzh + "|"+hktx +"|"+name + "|"+fkyh + "|" + YHDM;
				bundle.putString("information", szInformation);
				SendMessage(UIViewDef.UIVIEW_VIEW_HXYK, bundle);
			} else {
				Toast.makeText(mContext, ErrorInfo, Toast.LENGTH_SHORT).show();
			}
		} break;
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	
	protected void ProcessBtnNextStep(tdxParam param){
		// Both inputs are trimmed, so text made only of spaces counts as empty.
		String bankhao = mEditKhao.getText().toString().trim();
		String ckr = mEditCkr.getText().toString().trim();
		String IsTx;
		if (mSwitchButton.GetStation()) {
			IsTx = "1";
		} else {
			IsTx = "0";
		}
		// A bank counts as chosen only when the hint no longer shows the "选择银行" placeholder.
		// setBundleData replaces that hint with the bank name.
		if (mFkyhSelect.GetStextView().getHint().toString().trim().equals("选择银行")) {
			// The checks run in order, and only the first missing field is reported: bank, then
			// card number, then cardholder.
			Toast.makeText(mContext,"请选择银行",Toast.LENGTH_SHORT).show();
		} else if (bankhao.equals("")) {
			Toast.makeText(mContext,"请输入银行卡号",Toast.LENGTH_SHORT).show();
		} else if (ckr.equals("")) {
			Toast.makeText(mContext,"请输入持卡人",Toast.LENGTH_SHORT).show();
		} else {
			// The reminder flag is "1" when mSwitchButton is on and "0" when it is off. The day
			// goes as digits only, for example "20".
			AddCreditCard(mBankId, bankhao, mBankName,
					ckr, mHkrq.substring(2, mHkrq.length() - 1), IsTx);
		}

	}
	
	@Override
	public void setBundleData(Bundle data) {
		// Only keys present in the bundle are applied, so a bundle that carries just "data" keeps
		// the bank already chosen.
		if (data != null) {
			if (data.containsKey("name")) {
				mBankName = data.getString("name", "");
			}
			if (data.containsKey("data")) {
				mHkrq = data.getString("data", "");
			}
			if (data.containsKey("yhdm")) {
				mBankId = data.getString("yhdm", "");
			}
			// The views are null until InitView runs. Before that, the values are only stored, and
			// the visible rows are not updated.
			if (mFkyhSelect != null) {
				// An empty name is stored, but it does not replace the hint, so the form still
				// counts as having no bank chosen.
				if (data.containsKey("name") && !mBankName.equals("")) {
					mFkyhSelect.GetStextView().setHint(mBankName);
				}
				
			}
			if (mHkrView != null) {
				if (data.containsKey("data") && !mHkrq.equals("")) {
					mHkrView.setText(mHkrq);
				}
			}
		}
	}
}
