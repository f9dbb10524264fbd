/*
 * Shows a white password prompt: an optional title bar, a caption and a masked edit field, and a
 * bottom row with an optional confirm control and an exit button. Confirm clicks come back through
 * onNotify, which reads the field and hands its text and the dialog to the root view's
 * GetMmDialogJy. The exit button cancels the dialog itself and posts a cancel message to the
 * handler. onNotify also closes the dialog when a message-dialog OK arrives carrying 0xF008 as its
 * first parameter.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIDialogBase;
import com.syvitix.Android.baseContrlView;
import com.syvitix.Android.tdxParam;
import com.syvitix.Control.CTRLButton;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxTextView;

public class GetMmDialog extends UIDialogBase  {

	/**
	 * Ids with bit 12 set, e.g. DIALOG_TC is 4096|1|4 = 4101; RelativeLayout rules find views by
	 * id, so ids within one layout must differ.
	 */
	private static final int DIALOG_TOP 	= (1<<12)|(1<<0);
	private static final int DIALOG_VIEW 	= (1<<12)|(1<<1);
	private static final int DIALOG_BOTTOM 	= (1<<12)|(1<<0)|(1<<1);
	
	private static final int DIALOG_TEXT_A 	= (1<<12)|(1<<2);
	private static final int DIALOG_LABEL 	= (1<<12)|(1<<3)|(1<<0);
	
	private static final int DIALOG_EDITMM 	= (1<<12)|(1<<3);
	private static final int DIALOG_TC	 	= (1<<12)|(1<<0)|(1<<2);
	
	/**
	 * Set from the app in the constructor; the caption uses it truncated to int while the edit
	 * field gets the float.
	 */
	private float	mTextSize 	= 0;	
	
	//密码编辑框
	private tdxEditText mEditMm 	= null;
	//退出按钮
	private tdxButton   mImageTc	= null;
		
	public GetMmDialog(Context context) {
		super(context);
		mTextSize = myApp.GetNormalSize();
		//设置对话框背景色
		mClrBackGroud = 	Color.WHITE;
	}

	@Override
	public View InitView(Handler handler, Context context) {
		
		super.InitView(handler,context);
		mHandler = handler;
		
		RelativeLayout layout2 = new RelativeLayout(context);
    	SetShowView(layout2);
    	
		RelativeLayout layoutTop	= new RelativeLayout(context);	
		RelativeLayout layoutView	= new RelativeLayout(context);
		RelativeLayout layoutBottom	= new RelativeLayout(context);
		// Only the middle and bottom areas get mClrBackGroud here; the root turns white later, and
		// only when the bottom row is built.
		layoutView.setBackgroundColor(mClrBackGroud);
		layoutBottom.setBackgroundColor(mClrBackGroud);
		
		
		LayoutParams LP_Top 	= new LayoutParams(LayoutParams.MATCH_PARENT,myApp.GetDlgTopHeight());
		LayoutParams LP_View 	= new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		LayoutParams LP_Bottom 	= new LayoutParams(LayoutParams.MATCH_PARENT,myApp.GetDlgBottomHeight());
		
		layoutTop.setId(DIALOG_TOP);
		layoutTop.setLayoutParams(LP_Top);
		layoutView.setId(DIALOG_VIEW);
		layoutView.setLayoutParams(LP_View);
		layoutBottom.setId(DIALOG_BOTTOM);
		layoutBottom.setLayoutParams(LP_Bottom);
		
		// Side margins only; the area is pinned between the top and bottom bars by their ids.
		LP_View.setMargins(myApp.GetMarginLeft(), 0, myApp.GetMarginRight(), 0);    
		LP_Top.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
		LP_View.addRule(RelativeLayout.BELOW, layoutTop.getId());
		LP_View.addRule(RelativeLayout.ABOVE,layoutBottom.getId());
		LP_Bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
		 	    
		layout2.addView(layoutTop);
		layout2.addView(layoutView);
		layout2.addView(layoutBottom);
		
		LinearLayout.LayoutParams 	LP_BIND = new 
		LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		LinearLayout layoutBind	= new LinearLayout(context);
		layoutBind.setOrientation(LinearLayout.VERTICAL);
		layoutBind.setLayoutParams(LP_BIND);	
		layoutView.addView(layoutBind);
				
		LinearLayout.LayoutParams 	LP_TextView = new
		LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,myApp.GetCtrlHeight());			
		tdxTextView textA = new tdxTextView(context,0);
		textA.setId(DIALOG_TEXT_A);
		textA.setLayoutParams(LP_TextView);	
		textA.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		textA.setTextSize((int)mTextSize);			
		textA.setText("请输入您的交易密码.");
		layoutBind.addView(textA);
		
		LinearLayout.LayoutParams 	LP_EditView = new
		LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,myApp.GetCtrlHeight());		
		// Kept in a field because onNotify reads its text when the confirm control is clicked.
		mEditMm = new tdxEditText(context,this,mHandler);
		mEditMm.setId(DIALOG_EDITMM);
		mEditMm.setLayoutParams(LP_EditView);
		mEditMm.setTextSize(mTextSize);
		mEditMm.SetTypePassword();
		layoutBind.addView(mEditMm);
		
							 
		//底部按钮
			LinearLayout.LayoutParams 	LP = new
			LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			LinearLayout layoutBtn	= new LinearLayout(context);
			layoutBtn.setGravity(Gravity.CENTER);
			layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
			layoutBtn.setLayoutParams(LP);			
	 		
	 		// The title control gets id mViewType+3 and the confirm control mViewType+1; onNotify
	 		// subtracts mViewType to tell clicks apart.
	 		if(mszTitle != null)
	 		{
	 			CTRLDlgTitle ctrlDlgTitle = new CTRLDlgTitle(context);
	 			ctrlDlgTitle.InitControl(mViewType+3,nNativeViewPtr,handler,context,this);
	 			// Reuses the LP object that also sizes layoutBtn, so both fill their parents.
	 			ctrlDlgTitle.setLayoutParams(LP);
	 			ctrlDlgTitle.setText(mszTitle);	    	    
	 			ctrlDlgTitle.SetTextColor(mClrTitle);
	 			layoutTop.addView(ctrlDlgTitle); 
	 		}
	 		 		
	 		// The row is built whenever either label is set, and the exit button is always part of
	 		// it with its own fixed caption; mszNegativeBtn's text is not shown.
	 		if(mszPositiveBtn != null || mszNegativeBtn != null)
	 		{
	 			if(mszPositiveBtn != null)
	 			{
	 				CTRLButton ctrlPositiveBtn = new CTRLButton(context);
	 				ctrlPositiveBtn.InitControl(mViewType+1,nNativeViewPtr,handler,context,this);
	 				ctrlPositiveBtn.SetFont(0);
	 				ctrlPositiveBtn.setText(mszPositiveBtn);
	 				
	 				LinearLayout.LayoutParams 	LP_Btn = new
					LinearLayout.LayoutParams((int)(150.0F*myApp.GetHRate()),LayoutParams.MATCH_PARENT);
	 				// Margins are raw pixels: the confirm button's right 10 plus the exit button's
	 				// left 10 leave a 20-pixel gap.
	 				LP_Btn.setMargins(0, 3, 10, 2);
	 				ctrlPositiveBtn.setLayoutParams(LP_Btn);	 		
	 				layoutBtn.addView(ctrlPositiveBtn);			   	    
	 			}
	 			//加入退出按钮
	 			LinearLayout.LayoutParams 	LP_TC = new
				LinearLayout.LayoutParams((int)(150.0F*myApp.GetHRate()),LayoutParams.MATCH_PARENT);
	 			
	 			LP_TC.setMargins(10, 3, 0, 2);
	 			mImageTc = new tdxButton(context);
				mImageTc.setId(DIALOG_TC);				
				mImageTc.setText("退出");
				mImageTc.getBackground().setAlpha(0);
				mImageTc.SetResName("textgraybutton","textgraybutton_p");				
				mImageTc.setOnClickListener(new OnClickListener() {				
					@Override
					public void onClick(View v) {
						// Cancels the dialog first and then posts TDXMSG_CANCELJMTDXID, so the
						// handler learns of the exit without going through onNotify.
						mDialog.cancel();			
						Message mymsg = new Message();
						mymsg.what = HandleMessage.TDXMSG_CANCELJMTDXID;
						mHandler.sendMessage(mymsg);
					}
				});
	 			layoutBtn.addView(mImageTc,LP_TC);
	 			
	 			layoutBottom.addView(layoutBtn);	    		
	 			layout2.setBackgroundColor(Color.WHITE);
	 		}
		
		return layout2;
	}	
	
	/**
	 * A click on the control whose id is mViewType+1 reads the raw password and passes it, the
	 * dialog and the string "3" to the root view; this branch does not cancel the dialog itself.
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
				case 1:
					{
						//密码校验, 登录
						String mPassword = mEditMm.getText().toString();
						myApp.GetRootView().GetMmDialogJy(mPassword,mDialog,"3");
					}
					break;					
				}
			}
			break;
		
		case HandleMessage.TDXMSG_MSGDIALOG_PRESSOK:
		{
				// Closes only when the OK carries two parameters, the first of type 0 whose
				// decimal text parses to 0xF008 (61448), and a handler is set; every message still
				// goes on to the base class.
				if(2 == param.getParamNum()&& param.getParamTypeByNo(0) == 0 ){
					if(Integer.parseInt(param.getParamByNo(0)) == 0xF008 && mHandler!=null)
						mDialog.cancel();
			}
		}
		break;
		}

		return super.onNotify(nMsgID, param, nCtrlPtr);

    }

}
