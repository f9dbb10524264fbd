/*
 * Shows a risk notice and an agree button inside a scroll view during registration. InitView shows
 * the progress dialog and asks for the text through GetRiskBook. Every reply reaching onNotify as
 * TDXMSG_JYBASE_TSRRETURNINFO cancels the dialog, then either puts the "text" column of row 1 into
 * the content view or shows a toast. Pressing agree sends the UIVIEW_VIEW_PHONEYZ message.
 */
package com.syvitix.DofangTest;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.Android.tdxJsonJx;
import com.syvitix.Android.tdxParam;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class UIRiskContractView  extends UIDFBaseView{
	private tdxButton mBtnAgree = null;
	protected tdxTextView mTextCont = null;	
	private TextView mTitleText = null;
	public UIRiskContractView(Context context) 
	{
		super(context);
		mPhoneTobBarTxt = "注册";
		mPhoneTopbarType = 16;
	}
	
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);
		LinearLayout layoutScroll = new LinearLayout(context);
		
		ScrollView mScrollView = new ScrollView(context);
	    mScrollView.setVerticalScrollBarEnabled(false);
	    mScrollView.setBackgroundColor(Color.WHITE);
	    
		//控件之间的白色空隙 共同的背景颜色
		layoutScroll.setBackgroundColor(Color.rgb(241, 241, 241));
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams LP_TEXT = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_TEXT.leftMargin = 8;
		TextView mTextView = new TextView(context);
		mTextView.setText("使用风险提示书");
		mTextView.setLayoutParams(LP_TEXT);
		
		LinearLayout.LayoutParams LP_LZH = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_LZH.setMargins(20, 20, 0, 10);

		mTitleText = new TextView(context);
		mTitleText.setTextColor(myApp.GetJyLabelTextColor());
		mTitleText.setText("账号");
		mTitleText.setTextSize(nFontSize);
		mTitleText.setLayoutParams(LP_LZH);
		
		LinearLayout.LayoutParams LP_CONTENT = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);	
		
		// The dialog is shown before the request so that the reply branches in onNotify can cancel
		// it.
		mProgressDialog.show();
		GetRiskBook();
		mTextCont = new tdxTextView(context, 0);
		mTextCont.setLayoutParams(LP_CONTENT);
		mTextCont.setVerticalScrollBarEnabled(true);
		// The content view scrolls on its own, so long notice text stays reachable inside the
		// outer scroll view.
		mTextCont.setMovementMethod(ScrollingMovementMethod.getInstance());
		layoutScroll.addView(mTextCont);   
		
		mBtnAgree = new tdxButton(mContext);		
		mBtnAgree.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
	            ProcessBtnAgree(null);
		    }
	    });
		mBtnAgree.setText("同意");
		mBtnAgree.setTextColor(myApp.GetTopbarTxtColor());
		mBtnAgree.SetResBackGround("blue_button");
		mBtnAgree.setTextSize(myApp.GetNormalSize());		
		layoutScroll.addView(mBtnAgree, LP_btn);
		
		// The whole column sits in the ScrollView, so the scroll view is what gets shown and
		// returned.
		mScrollView.addView(layoutScroll);
		
		SetShowView(mScrollView);
		
		return mScrollView;
	}
	

	public int onNotify(int nMsgID, tdxParam param,int nCtrlPtr) 
	{
		switch(nMsgID)
		{
		case HandleMessage.TDXMSG_JYBASE_TSRRETURNINFO:
		{		
		    String szTsInfo = param.getParamByNo(0);
		    ArrayList<HashMap<String, String>> arryList = tdxJsonJx.parseNewprotocal1(szTsInfo);   
		    // Even when parsing fails the dialog is closed, and the content view keeps whatever it
		    // held.
		    if (arryList == null) {
		    	mProgressDialog.cancel();
		    	break;
		    }
		    if (arryList.get(0).get("ErrorCode").toString().equals("0")) {
		    	mProgressDialog.cancel();
		    	 // A size of 1 means the reply carries only the status row and no notice text.
		    	 if (arryList.size() == 1) {
		    		 SetToast("获取数据为空", 0, 0);
		    	 }else{
		    		 // The notice text is read from the "text" column of the first data row, and
		    		 // any later rows are ignored.
		    		 String TextContent = arryList.get(1).get("text").toString();
		    		 mTextCont.setText(TextContent); 
		    	 }
		    }else {
		    	mProgressDialog.cancel();
		    	String ErrorInfo = arryList.get(0).get("ErrorInfo").toString();
		        SetToast(ErrorInfo, 0, 0);
		    }
		}
		};
		return super.onNotify(nMsgID, param,nCtrlPtr);
	}
	
	protected  void ProcessBtnAgree(tdxParam param)
	{
		// No bundle goes with the agree message, so the next view gets nothing from this one.
		SendMessage(UIViewDef.UIVIEW_VIEW_PHONEYZ,null);
	}
}
