/*
 * Builds a sign-up form that collects a name, an ID type and number, an email address and two bind
 * switches, then runs two server checks in a chain before moving on. The next-step button calls
 * ProcessBtnNextStep, which reads and validates the fields and then starts the phone check.
 * onNotify handles each reply by its callback tag: a passed phone check starts the email check,
 * and a passed email check packs every value into one pipe-joined string for the next view.
 * setBundleData brings in the chosen ID type and the phone number from other views.
 */
package com.syvitix.DofangTest;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.Android.tdxJsonJx;
import com.syvitix.Android.tdxParam;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.javaControl.SwitchButton;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditTextView;
import com.syvitix.javaControl.tdxSelectedView;

import java.util.ArrayList;
import java.util.HashMap;

public class UIDInputInfoView extends UIDFBaseView {
	/**
	 * Set as the view ids of the two switch buttons so each can be told apart.
	 */
	private final static int EMAIL_ID = 1 ;
	private final static int PHONE_ID = 2 ;
	private tdxButton      mBtnNextStep = null ;
	protected RelativeLayout mLayouBindEmail = null ;
	protected RelativeLayout mLayouBindPhone = null ;
	protected EditText mEditNameView = null ;
	protected TextView mTextNameView = null ;
	protected TextView mTextZjxxView = null ;
	protected TextView mTextEmailView =null; 
	protected int mMARGINV = 6 ;
	/**
	 * Only setBundleData fills this, so it stays empty if no bundle carried "PhoneNumber".
	 */
	private String strPhoneNumber ="" ;
	/**
	 * Flags hold "1" or "0" and are recomputed from the switch states just before the parameters
	 * are packed.
	 */
	private String strEmailFlag ="0" ;
	private String PhoneFlag ="0" ;
	private String strName ="" ;
	private String strEmail ="" ;
	private String Zjhm ="" ;
	private tdxEditTextView mEditName = null ;
	private tdxEditTextView mEditZjhm = null ;
	protected tdxEditTextView mEditEmail = null ;
	protected SwitchButton mEmailSwitchButton = null;
	protected SwitchButton mPhoneSwitchButton = null;
	protected tdxSelectedView mSelectView = null ;
	/**
	 * Display name and code of the ID type, both delivered through setBundleData after the type is
	 * picked.
	 */
	protected String strZjlx ="" ;
	protected String strZjid ="" ;
	public UIDInputInfoView(Context context) {
		super(context);
		// Sets the base view's top bar caption and bar type for this screen.
		mPhoneTobBarTxt ="注册" ;
		mPhoneTopbarType =1 ;
	}
	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context) ;
        mLayouBindEmail = new RelativeLayout(context) ;
        mLayouBindPhone = new RelativeLayout(context) ;
		LinearLayout layoutScroll = new LinearLayout(context) ;
		layoutScroll.setBackgroundColor(Color.rgb(241, 241, 241));
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams LP_TEXT = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,		// 宽度
                myApp.GetCtrlHeight());						// 高度
        LP_TEXT.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams LP_IMAGE = new RelativeLayout.LayoutParams(
                (myApp.GetWidth()/2),		// 宽度
                myApp.GetCtrlHeight()); // 高度
        LP_IMAGE.addRule(RelativeLayout.ALIGN_PARENT_RIGHT) ;
        LinearLayout namelayout = new LinearLayout(context) ;
        namelayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout Emaillayout = new LinearLayout(context) ;
        Emaillayout.setOrientation(LinearLayout.HORIZONTAL);
	    // One params object serves every label, and LP_TEXTEDIT below serves every input row, so a
	    // change to either alters all of them.
	    android.widget.LinearLayout.LayoutParams LP_LABEL = new LinearLayout.LayoutParams(
	            LinearLayout.LayoutParams.WRAP_CONTENT,		// 宽度
	            LinearLayout.LayoutParams.WRAP_CONTENT);		// 高度
        LP_LABEL.setMargins(12, 10, 0, 0) ;
        LinearLayout.LayoutParams LP_TEXTEDIT = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,		// 宽度
                myApp.GetDlgBottomHeight());							// 高度
        LP_TEXTEDIT.setMargins(8,5,8,8) ;
        mTextNameView = new TextView(context) ;
        mTextNameView.setTextColor(myApp.GetJyLabelTextColor());
        mTextNameView.setHint("姓名") ;
        mTextNameView.setTextSize(nFontSize) ;
        mTextNameView.setLayoutParams(LP_LABEL) ;
        mEditName = new tdxEditTextView(context,this,mHandler);
        mEditName.setTextSize(nTxtSize);
        mEditName.setLayoutParams(LP_TEXTEDIT);
        mEditName.setHint("输入姓名");
        layoutScroll.addView(mTextNameView) ;
        layoutScroll.addView(mEditName) ;
        mTextZjxxView = new TextView(context) ;
        mTextZjxxView.setTextColor(myApp.GetJyLabelTextColor());
        mTextZjxxView.setHint("证件信息") ;
        mTextZjxxView.setTextSize(nFontSize);
        mTextZjxxView.setLayoutParams(LP_LABEL);
        layoutScroll.addView(mTextZjxxView) ;
		mSelectView = new tdxSelectedView(context);
		mSelectView.GetFtextView().setText("证件类型");
		mSelectView.GetStextView().setText("身份证");
		// The picked type comes back through setBundleData with the keys "name" and "id".
		mSelectView.GetMainView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// opens the certificate type selection
				SendMessage(UIViewDef.UIVIEW_VIEW_ZJLX,null);
			}
		});
		layoutScroll.addView(mSelectView.GetMainView(),LP_TEXTEDIT) ;
        mEditZjhm = new tdxEditTextView(context,this,mHandler);
        mEditZjhm.setTextSize(nTxtSize);
        mEditZjhm.setLayoutParams(LP_TEXTEDIT) ;
        mEditZjhm.setHint("输入证件号码") ;
        mEditZjhm.setLayoutParams(LP_TEXTEDIT);
        layoutScroll.addView(mEditZjhm) ;
        
        mTextEmailView = new TextView(context) ;
        mTextEmailView.setTextColor(myApp.GetJyLabelTextColor());
        mTextEmailView.setHint("邮箱") ;
        mTextEmailView.setTextSize(nFontSize);
        mTextEmailView.setLayoutParams(LP_LABEL);
        mEditEmail = new tdxEditTextView(context,this,mHandler);
        mEditEmail.setTextSize(nTxtSize);
        mEditEmail.setLayoutParams(LP_TEXTEDIT) ;
        mEditEmail.setHint("输入邮箱地址") ;
        layoutScroll.addView(mTextEmailView);
        layoutScroll.addView(mEditEmail) ;
        
        RelativeLayout.LayoutParams LP_IMAGESLIP = new RelativeLayout.LayoutParams(
                (myApp.GetWidth()/3),		// 宽度
                myApp.GetCtrlHeight()); // 高度
        LP_IMAGESLIP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        LP_IMAGESLIP.topMargin = 5 ;
        LayoutInflater lf = LayoutInflater.from(context);
		// Inflated with a null parent, so the XML root's own layout params are dropped, and the
		// margins are set on the inner layout instead.
		View InputView = lf.inflate(R.layout.dofang_inputinfo, null);
		ImageView mImageTop = (ImageView)InputView.findViewById(R.id.info_inputtop);
		mImageTop.setImageBitmap(myApp.GetCachePic("bkg_df_etop"));
		ImageView mImageMiddle1 = (ImageView)InputView.findViewById(R.id.info_inputmid);
		mImageMiddle1.setImageBitmap(myApp.GetCachePic("bkg_df_emid"));
		ImageView mImageMiddle2 = (ImageView)InputView.findViewById(R.id.info_inputbtm);
		mImageMiddle2.setImageBitmap(myApp.GetCachePic("bkg_df_ebottom"));
		LinearLayout mLinearLayout = (LinearLayout)InputView.findViewById(R.id.info_inputlayout);
		android.widget.LinearLayout.LayoutParams LP_btns = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_btns.setMargins(12, 12, 12, 10) ;
		mLinearLayout.setLayoutParams(LP_btns);
		// Each switch is given this view as owner and its own id, and onNotify later reads its
		// on/off state with GetStation.
		mEmailSwitchButton = (SwitchButton)InputView.findViewById(R.id.iemailslipButton);
		mEmailSwitchButton.SetOwerView(this);
		mEmailSwitchButton.setLayoutParams(LP_IMAGESLIP);
		mEmailSwitchButton.setId(EMAIL_ID);
		mPhoneSwitchButton = (SwitchButton)InputView.findViewById(R.id.iphoneslipButton);
		mPhoneSwitchButton.setLayoutParams(LP_IMAGESLIP);
		mPhoneSwitchButton.SetOwerView(this);
		mPhoneSwitchButton.setId(PHONE_ID);

		layoutScroll.addView(InputView) ;
		mBtnNextStep = new tdxButton(mContext) ;
		mBtnNextStep.SetResBackGround("gray_button") ;
		mBtnNextStep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ProcessBtnNextStep(null);
			}
		}) ;
		mBtnNextStep.setText("下一步") ;
		mBtnNextStep.setTextColor(myApp.GetTopbarTxtColor()) ;
		mBtnNextStep.setTextSize(myApp.GetNormalSize()) ;
        // LP_btn is not declared here and comes from the base view.
        layoutScroll.addView(mBtnNextStep,LP_btn) ;
        SetShowView(layoutScroll) ;
		return layoutScroll ;
	}
	@Override
	public int onNotify(final int nMsgID, final tdxParam param, final int nCtrlPtr)
	{
		switch(nMsgID)
		{
			// The reply carries JSON text at index 0 and, at index 2, the tag passed to
			// CheckExist, which shows which check answered.
			case HandleMessage.TDXMSG_JYBASE_TSRRETURNINFO :
				String szTsInfo  = param.getParamByNo(0);
				String CallBackName= param.getParamByNo(2);
				ArrayList<HashMap<String, String>> arryList = tdxJsonJx.parseNewprotocal1(szTsInfo);
				// If parsing fails, the reply is ignored and the message still reaches the base
				// view.
				if(arryList == null)
					break;
				// Only the first row is read, and an ErrorCode of "0" counts as passed.
				String ErrorCode = arryList.get(0).get("ErrorCode").toString();
				String ErrorInfo = arryList.get(0).get("ErrorInfo").toString();
				if(CallBackName.equals("JyPhone"))
				{
					if(ErrorCode.equals("0")){
						// The email check starts only after the phone check passes, and it uses
						// the strEmail value stored when the button was pressed.
						CheckExist(strEmail, 341, "JyEmail") ;
					}
					else
						SetToast(ErrorInfo,0,0);
				}
				else if(CallBackName.equals("JyEmail"))
				{
					if(ErrorCode.equals("0")){
						boolean IsBindEmail = mEmailSwitchButton.GetStation() ;
						boolean ISBindPhone = mPhoneSwitchButton.GetStation() ;
						strEmailFlag = IsBindEmail ? "1" : "0" ;
						PhoneFlag = ISBindPhone ? "1" : "0" ;
						// The code is forced to "1" whenever the label reads the ID card type,
						// which also covers the default label set in InitView when no type was
						// ever picked.
						if(mSelectView.GetStextView().getText().equals("身份证"))
							strZjid ="1" ;
						// name|id type|id number|phone|phone flag|email|email flag
						String Params =strName+"|"+strZjid+"|"+Zjhm+"|"+strPhoneNumber +"|"+PhoneFlag+"|"+strEmail+"|"+strEmailFlag; 
						Bundle bundle = new Bundle() ;
						bundle.putString("Params", Params) ;
						SendMessage(UIViewDef.UIVIEW_VIEW_ZHYZ,bundle);
					}
					else
						SetToast("您注册的邮箱地址已存在",0,0);
				}
				break;
		} 
        // Every message, handled or not, is also passed to the base view.
        return super.onNotify(nMsgID, param, nCtrlPtr) ;
	}
	/**
	 * Checks run in order, and the first one that fails shows its toast and stops the rest. The
	 * phone number is not checked here, so an empty strPhoneNumber still goes to the server.
	 */
	protected void ProcessBtnNextStep(tdxParam param)
	{
		// The trimmed values are kept in fields so that onNotify can build its parameters from the
		// same values that were validated.
		strName = mEditName.getText().toString().trim() ;
		Zjhm = mEditZjhm.getText().toString().trim() ;
		strEmail = mEditEmail.getText().toString().trim();
		if(strName.equals(""))
			SetToast("姓名不能为空",0,0);
		else if(Zjhm.equals(""))
			SetToast("证件号码不能为空！",0,0) ;
		else if(mSelectView.GetStextView().getText().toString().equals("身份证") && !tdxJsonJx.isSfzhm(Zjhm))
			SetToast("证件号码格式不正确！",0,0) ;
		else if(strEmail.equals(""))
			SetToast("邮箱地址不能为空！",0,0) ;
		else if(!tdxJsonJx.isEmail(strEmail))
			SetToast("邮箱格式不正确！",0,0) ;
		else
		{
			// The codes 340 and 341 and the callback tags go to CheckExist, and the tag is what
			// comes back as parameter 2 in onNotify.
			CheckExist(strPhoneNumber, 340,"JyPhone") ;
		}
	}

	@Override
	public void setBundleData(Bundle data) {
		// A null bundle changes nothing.
		if(data!=null)
		{
			if(data.containsKey("name"))
				strZjlx = data.getString("name") ;
			if(data.containsKey("id"))
				strZjid = data.getString("id") ;
			// The label is reset whenever the view exists, even if the bundle had no "name", so it
			// can show an earlier or empty strZjlx.
			if(mSelectView!=null)
				mSelectView.GetStextView().setText(strZjlx);
			if(data.containsKey("PhoneNumber"))
				strPhoneNumber = data.getString("PhoneNumber") ;	
		}
	
		return;
	
	}
}
