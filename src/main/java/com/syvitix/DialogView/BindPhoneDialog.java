/*
 * Builds a phone-registration view and reports the user's choice. It shows a top bar with logo and
 * title, then a vertical stack holding an 11-digit phone field, a send button, a confirm button, a
 * call button and a help text. The field's edits arrive through onNotify, which copies the number
 * into strPhoneNo. The send and confirm click handlers read only that copy, so the notify path
 * must have run before their check can pass. A valid press forwards the number to mOwnerView in a
 * tdxParam and, for send, also posts a message to the handler given to InitView; ExitView ends the
 * application when the exit flag set in the constructor is on.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIDialogBase;
import com.syvitix.Android.baseContrlView;
import com.syvitix.Android.tdxParam;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;

public class BindPhoneDialog extends UIDialogBase {

	/**
	 * View ids all have bit 12 set plus a few low bits, e.g. DIALOG_TOP is 4096|1 = 4097 and
	 * DIALOG_TEXT_BT is 4096|16|32|64 = 4208. RelativeLayout's BELOW and ABOVE rules look views up
	 * by these ids, so two views in one layout must not share one.
	 */
	private static final int DIALOG_TOP 	= (1<<12)|(1<<0);
	private static final int DIALOG_VIEW 	= (1<<12)|(1<<1);
	private static final int DIALOG_BOTTOM 	= (1<<12)|(1<<0)|(1<<1);
	
	private static final int DIALOG_TEXT_A 	= (1<<12)|(1<<2);
	private static final int DIALOG_LABEL 	= (1<<12)|(1<<3)|(1<<0);
	private static final int DIALOG_EDITNO	= (1<<12)|(1<<3);
	
	private static final int DIALOG_TEXT_B 	= (1<<12)|(1<<2)|(1<<0); 
	private static final int DIALOG_TEXT_C 	= (1<<12)|(1<<2)|(1<<1); 
	private static final int DIALOG_TEXT_D 	= (1<<12)|(1<<2)|(1<<1)|(1<<0);
	private static final int DIALOG_TEXT_E	= (1<<12)|(1<<6);
	
	private static final int DIALOG_SEND 	= (1<<12)|(1<<4);
	private static final int DIALOG_CALL 	= (1<<12)|(1<<4)|(1<<5);
	
	private static final int DIALOG_SURE	= (1<<12)|(1<<5); 
	
	private static final int DIALOG_TITLETXT= (1<<12)|(1<<5)|(1<<6);
	private static final int DIALOG_ICON 	= (1<<12)|(1<<4)|(1<<6);
	private static final int DIALOG_LINE	= (1<<12)|(1<<7);
	private static final int DIALOG_TEXT_BT	= (1<<12)|(1<<4)|(1<<5)|(1<<6);
	
	/**
	 * Static, so every instance shares it: each constructor call overwrites it with the app's
	 * normal size minus 2 (e.g. 17 becomes 15), and later InitView calls on any instance use the
	 * newest value.
	 */
	private static float nTextSize = 15;
	/**
	 * Latest number reported by the edit field through onNotify, seeded from the app in the
	 * constructor; the click handlers validate and send this copy rather than reading the field.
	 */
	private String strPhoneNo = null;
	
	public BindPhoneDialog(Context context) {
		super(context);
		// ExitView checks this flag, so leaving this view also shuts the application down while it
		// stays set.
		myApp.SetExitApp(true);
		strPhoneNo = myApp.GetPhoneNo();
		nTextSize = myApp.GetNormalSize()-2;
	}

	@Override
	public View InitView(Handler handler, Context context) {
		
		super.InitView(handler,context);
		mHandler = handler;
		
		RelativeLayout layout2 = new RelativeLayout(context);
    	layout2.setBackgroundDrawable(myApp.GetResDrawable("bkg_defualt"));
    	SetShowView(layout2);
    	
		RelativeLayout layoutTop	= new RelativeLayout(context);	
		RelativeLayout layoutView	= new RelativeLayout(context);
		RelativeLayout layoutBottom	= new RelativeLayout(context);
		
		LayoutParams LP_Top 	= new LayoutParams(LayoutParams.MATCH_PARENT,myApp.GetTopBarHeight());
		LayoutParams LP_View 	= new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		LayoutParams LP_Bottom 	= new LayoutParams(LayoutParams.MATCH_PARENT,myApp.GetDlgBottomHeight());
		
		LP_View.setMargins(myApp.GetMarginLeft(), myApp.GetMarginTop(), myApp.GetMarginRight(), myApp.GetMarginButtom());
		
		layoutTop.setId(DIALOG_TOP);
		layoutTop.setLayoutParams(LP_Top);
		layoutView.setId(DIALOG_VIEW);
		layoutView.setLayoutParams(LP_View);
		layoutBottom.setId(DIALOG_BOTTOM);
		layoutBottom.setLayoutParams(LP_Bottom);
		  
		// -1 is RelativeLayout.TRUE, which switches the alignment rule on; the middle area is then
		// placed below the top bar and above the bottom bar by their ids.
		LP_Top.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
		LP_View.addRule(RelativeLayout.BELOW, layoutTop.getId());
		LP_View.addRule(RelativeLayout.ABOVE,layoutBottom.getId());
		LP_Bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
		 	    
		layout2.addView(layoutTop);
		layout2.addView(layoutView);
		
		LinearLayout.LayoutParams 	LP_BIND = new 
		LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		LinearLayout layoutBind	= new LinearLayout(context);
		layoutBind.setOrientation(LinearLayout.VERTICAL);
		layoutBind.setLayoutParams(LP_BIND);	
		layoutView.addView(layoutBind);
			
		LinearLayout.LayoutParams 	LP_TextBt = new
		LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,myApp.GetCtrlHeight());			
		tdxTextView textBt = new tdxTextView(context,1);
		textBt.setId(DIALOG_TEXT_BT);
		textBt.setLayoutParams(LP_TextBt);	
		textBt.setTextColor(myApp.GetTopbarTxtColor());
		textBt.setGravity(Gravity.CENTER);
		// Heading size is 1.4 times the base size truncated to int, e.g. 15 * 1.4 = 21.
		textBt.setTextSize((int)(nTextSize*1.4));			
		textBt.setText("示例证券手机注册");
		layoutBind.addView(textBt);
				
		// This single params object is set on textA, textB, textC and textD, each 85% of the
		// control height; changing it changes all four rows.
		LinearLayout.LayoutParams 	LP_TextView = new
		LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(myApp.GetCtrlHeight()*0.85));			
		tdxTextView textA = new tdxTextView(context,1);
		textA.setId(DIALOG_TEXT_A);
		textA.setLayoutParams(LP_TextView);	
		textA.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		textA.setTextSize(nTextSize);			
		textA.setText("请输入你的手机号码(必填):");
		layoutBind.addView(textA);
			
		// The label wraps the edit field through SetLabelView below, and the label's GetLabelView
		// result, not the bare field, is what joins the stack.
		tdxLabel mLabelNo = new tdxLabel(context,this);
		mLabelNo.setId(DIALOG_LABEL);
		mLabelNo.setTextSize(nTextSize);	
		mLabelNo.SetLabelText("手机号码:");			
		mLabelNo.setLabelWidth(myApp.GetLabelWidth());
		mLabelNo.setTextColor(myApp.GetJyCtrlTxtColor());
		
		LinearLayout.LayoutParams 	LP_EditView = new
		LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,myApp.GetCtrlHeight());		
		final tdxEditText mEditPhoneNo = new tdxEditText(context,this,mHandler);
		mEditPhoneNo.setId(DIALOG_EDITNO);
		mEditPhoneNo.setLayoutParams(LP_EditView);
		// Input is capped at 11 characters, and a saved number is shown only when it is exactly 11
		// long; a stored 10-character value leaves the field empty.
		mEditPhoneNo.SetTdxLen(11);
		mEditPhoneNo.setTextSize(nTextSize);
		if (11 == strPhoneNo.length()) {
			mEditPhoneNo.setText(strPhoneNo);
		}
		mEditPhoneNo.SetTdxType(1);
		mEditPhoneNo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		mLabelNo.SetLabelView(mEditPhoneNo);	
		layoutBind.addView(mLabelNo.GetLabelView());
		
		tdxTextView textB = new tdxTextView(context,1);
		textB.setId(DIALOG_TEXT_B);
		textB.setTextSize(nTextSize);
		textB.setLayoutParams(LP_TextView);	
		textB.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);				
		textB.setText("该设备可以发送短信,可以进行短信注册:");
		layoutBind.addView(textB);	
		
		// Width is 150 times the horizontal rate, e.g. a rate of 1.5 gives 225 pixels; all three
		// buttons share this params object.
		LinearLayout.LayoutParams 	LP_BindBtn = new
		LinearLayout.LayoutParams((int)(150.0F*myApp.GetHRate()),myApp.GetCtrlHeight());
							
		final tdxButton mSendBtn = new tdxButton(context);
		mSendBtn.setId(DIALOG_SEND);			
		mSendBtn.setText("一键注册");
		mSendBtn.setTextColor(myApp.GetTopbarTxtColor());
		mSendBtn.getBackground().setAlpha(0);
		mSendBtn.setLayoutParams(LP_BindBtn);
		mSendBtn.SetResName("textbutton","textbutton_p");			
		mSendBtn.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
					
				// Only an exactly 11-character value passes; null or any other length opens the
				// prompt dialog instead. On success the instruction line changes to a waiting
				// message, the number goes to the owner as parameter 0 with type 3, and a send
				// message is posted, in that order.
				if ((strPhoneNo != null)&&(strPhoneNo.length()==11)) {
					textA.setText("正在确认.请稍后......");
					tdxParam param = new tdxParam();
					param.setTdxParam(0, 3,strPhoneNo);
					if(mOwnerView!=null)
						mOwnerView.OnViewNotify(20481, param);
					// The handler message is posted even when mOwnerView is null, so this step
					// does not depend on an owner being attached.
					Message msg = new Message();
					msg.what = HandleMessage.TDXMSG_SEND_MSG;
					mHandler.sendMessage(msg);
				} else {
					OpenDialog(4369,"提示","     请确认输入的手机号码是否正确!","确定",null);
				}
				
		        
			}		        	     
		});
		layoutBind.addView(mSendBtn);	
		
		final tdxTextView textC = new tdxTextView(context,1);
		textC.setId(DIALOG_TEXT_C);
		textC.setTextSize(nTextSize);
		textC.setLayoutParams(LP_TextView);	
		textC.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);				
		textC.setText("该号码已经发送过绑定短信,进行注册确认:");
		layoutBind.addView(textC);	
				
		final tdxButton mSureBtn = new tdxButton(context);
		mSureBtn.setId(DIALOG_SURE);			
		mSureBtn.setText("注册确认");
		mSureBtn.setTextColor(myApp.GetTopbarTxtColor());
		mSureBtn.getBackground().setAlpha(0);
		mSureBtn.setLayoutParams(LP_BindBtn);
		mSureBtn.SetResName("textbutton","textbutton_p");			
		mSureBtn.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
					
				// Same 11-character check as the send button, but it only notifies the owner with
				// a different code; it changes no text and posts no handler message.
				if ((strPhoneNo != null)&&(strPhoneNo.length()==11)) {
					tdxParam param = new tdxParam();
					param.setTdxParam(0, 3,strPhoneNo);
					if(mOwnerView!=null)
						mOwnerView.OnViewNotify(20482, param);
				} else {
					OpenDialog(4369,"提示","     请确认输入的手机号码是否正确!","确定",null);
				}
				
		        
			}		        	     
		});
		layoutBind.addView(mSureBtn);	
		
		tdxTextView textD = new tdxTextView(context,1);
		textD.setId(DIALOG_TEXT_D);
		textD.setTextSize(nTextSize);
		textD.setLayoutParams(LP_TextView);	
		textD.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);				
		textD.setText("拨打客服热线(4001234567)进行人工注册:");
		layoutBind.addView(textD);	
		
		final tdxButton mCallBtn = new tdxButton(context);
		mCallBtn.setId(DIALOG_CALL);			
		mCallBtn.setText("人工注册");
		mCallBtn.setTextColor(myApp.GetTopbarTxtColor());
		mCallBtn.getBackground().setAlpha(0);
		mCallBtn.setLayoutParams(LP_BindBtn);
		mCallBtn.SetResName("textbutton","textbutton_p");			
		mCallBtn.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				
				// Posts the call request without checking strPhoneNo, so it works even when no
				// number was entered.
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_CALL;
				mHandler.sendMessage(msg);
			}			        	     
		});
		layoutBind.addView(mCallBtn);	
		
		LinearLayout.LayoutParams 	LP_Line = new
		LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(2*myApp.GetVRate()));
		LP_Line.setMargins(0, myApp.GetMarginButtom()*2, 0, 0);
		TextView Line = new TextView(context);
		Line.setId(DIALOG_LINE);
		Line.setBackgroundColor(myApp.GetJyCtrlTxtColor());
		layoutBind.addView(Line,LP_Line);	
		
		LinearLayout.LayoutParams 	LP_TextViewE = new
		LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);			
		tdxTextView textE = new tdxTextView(context,1);
		textE.setId(DIALOG_TEXT_E);
		textE.setTextSize(nTextSize);
		textE.setLayoutParams(LP_TextViewE);
		textE.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		// Multi-line is enabled so the embedded CR-LF breaks render as separate lines, and the
		// view fills the rest of the stack.
		textE.setSingleLine(false);
		textE.setText("提示: \r\n无短信功能的设备,请先通过手机编辑\r\n内容 168# 发送至\r\n移动用户：1069000000000\r\n联通用户：1069000000000\r\n电信用户：1069000000000\r\n再输入相应的手机号码进行登录(免费使用)");
		layoutBind.addView(textE);	

		LinearLayout.LayoutParams 	LP = new
		LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		LinearLayout L_Top	= new LinearLayout(context);
		L_Top.setGravity(Gravity.CENTER);
		L_Top.setOrientation(LinearLayout.HORIZONTAL);
		L_Top.setLayoutParams(LP);		
		
		// The logo keeps a width of 60 times the horizontal rate and the title takes what remains
		// of the centred row.
		LinearLayout.LayoutParams 	LP_Icon = new
	    LinearLayout.LayoutParams((int)(60.0F*myApp.GetHRate()),LayoutParams.MATCH_PARENT);
		
		LinearLayout.LayoutParams 	LP_TitleTxt = new
	    LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		ImageView 	mLogo 		= new ImageView(context);
		mLogo.setId(DIALOG_ICON);
		mLogo.setLayoutParams(LP_Icon);
		mLogo.setImageDrawable(myApp.GetResDrawable("top_logo"));		
		
		tdxTextView textTitle = new tdxTextView(context,1);
		textTitle.setId(DIALOG_TITLETXT);
		textTitle.setLayoutParams(LP_TitleTxt);	
		textTitle.setTextColor(myApp.GetTopbarTxtColor());
		textTitle.setGravity(Gravity.CENTER);
		// Based on the app's normal size, not nTextSize, so the top title ignores the minus-2
		// adjustment, e.g. 17 * 1.2 = 20.
		textTitle.setTextSize((int)(myApp.GetNormalSize()*1.2));			
		textTitle.setText("示例证券欢迎您");	
		
		L_Top.addView(mLogo);
		L_Top.addView(textTitle);
		layoutTop.addView(L_Top);
		layoutTop.setBackgroundDrawable(myApp.GetResDrawable("bkg_topbar"));
		
    	return layout2;
	}	
	
	/**
	 * Handles three notifications, then always passes the message to the base class. A click is
	 * matched by control id minus mViewType, and offset 2 cancels the dialog and exits the app.
	 * Edit-changed and edit-max events carry two parameters, type 0 then type 3, and the second is
	 * copied into strPhoneNo; any other shape leaves the stored number unchanged.
	 */
	@Override
	public int onNotify(int nMsgID,tdxParam param,int nCtrlPtr)
    {
		switch(nMsgID)
		{
		case HandleMessage.TDXMSG_CTRLBTN_CLICK:
			{
				baseContrlView ctrl = GetControlByHashCode(nCtrlPtr);
				switch(ctrl.getCtrlID()-mViewType)
				{
				case 2:
					{
						mDialog.cancel();
						myApp.ExitApplication();
					}
					break;					
				}
			}
			break;
		case HandleMessage.TDXMSG_TDXEDITCHANGED:
			{
				if ((2==param.getParamNum())&&(param.getParamTypeByNo(0)==0)&&
					(param.getParamTypeByNo(1)==3)) {
					strPhoneNo = param.getParamByNo(1);
				}
			}
			break;
		case HandleMessage.TDXMSG_TDXEDITMAX:
			{
				if ((2==param.getParamNum())&&(param.getParamTypeByNo(0)==0)&&
					(param.getParamTypeByNo(1)==3)) {
					strPhoneNo = param.getParamByNo(1);
				}
			}
			break;
		}

		return super.onNotify(nMsgID, param, nCtrlPtr);

    }

	/**
	 * Runs the base teardown first, then exits the whole application if the flag set in the
	 * constructor is still on.
	 */
	@Override
	public void ExitView() {
		super.ExitView();
		if(myApp.IsExitApp())
			myApp.ExitApplication();
	}
	
}
