/*
 * Builds the pad bottom bar. A strip of image buttons is anchored on the right, and to its left an
 * area of four right-aligned text fields is arranged in two rows. Each button click goes through
 * OnClickImageBtn. That method redraws the highlight with SetImageButton and records the current
 * and previous focused buttons, so SetLastFoucsBtnSel can step back one. SetZsInfo fills the text
 * fields from a colon-separated string. The bar reports out only by posting Messages to mHandler,
 * which InitView sets and which the popup also needs.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.tdxParam;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;

/////////////////////////////////////////////////////////////////////////////////////
//底部工具条(Pad)
/////////////////////////////////////////////////////////////////////////////////////
public class UIPadBottomBar extends UIBottomBar{
	public static final String KEY_ZSINFO 			 = "ZSINFO"; 
	/**
	 * The text views take ids BOTTOMBAR_ZST + i, that is 0xf01 to 0xf04. The two row layouts take
	 * TOPZST and BOTTOMZST.
	 */
	public static final int BOTTOMBAR_ZST            = 0x00000f01;
	public static final int BOTTOMBAR_TOPZST         = 0x00000f02;
	public static final int BOTTOMBAR_BOTTOMZST      = 0x00000f03;
	
	
	/**
	 * Static; each new instance sets it to the base width of 65 scaled once by the rate.
	 */
	private static int ICON_WIDTH = 65;
	protected tdxImageButton mIBTN_ZXG		= null; //自选股 / 在线开户
	protected tdxImageButton mIBTN_TDL		= null;
	protected tdxImageButton mIBTN_PM 		= null; //排名
	protected tdxImageButton mIBTN_JY 		= null; //交易
	protected tdxImageButton mIBTN_ZX 		= null; //咨询资
	protected tdxImageButton mIBTN_SY 		= null; //服务
	protected tdxImageButton mIBTN_XT 		= null; //三横
	protected tdxImageButton mIBTN_CFJH     = null; //财富/智能投资
	protected tdxImageButton mIBTN_NW     = null; //牛王
	protected tdxImageButton mIBTN_Focus 	= null; //最后点击的Btn
	protected tdxImageButton mIBTN_LastFocus 	= null; //上一次点击的Btn
	
	protected LinearLayout.LayoutParams LP_IBTN  = null;						 

	/**
	 * Indices 0 and 1 form the top row and 2 and 3 the bottom row.
	 */
	protected tdxTextView[] mZsBarText 				 = new tdxTextView[4];

	protected RelativeLayout.LayoutParams[] mZsBara_LP = new RelativeLayout.LayoutParams[4];

	
	
	protected RelativeLayout.LayoutParams LP_Zxg 		= null;
	protected RelativeLayout.LayoutParams LP_Pm 		= null;
	protected RelativeLayout.LayoutParams LP_Jy 		= null;
	protected RelativeLayout.LayoutParams LP_Zx 		= null;
	protected RelativeLayout.LayoutParams LP_Sy 		= null;
	protected RelativeLayout.LayoutParams LP_Xt 		= null;
	protected RelativeLayout.LayoutParams LP_Cfjh 		= null;
	protected RelativeLayout.LayoutParams LP_Nw 		= null;
	protected RelativeLayout.LayoutParams LP_Btn 		= null;
	protected RelativeLayout.LayoutParams LP_Zs 		= null;
	protected RelativeLayout.LayoutParams LP_TopZs 		= null;
	protected RelativeLayout.LayoutParams LP_BottomZs 	= null;
	protected RelativeLayout mZsLayout = null;
	protected RelativeLayout mTopZsLayout = null;
	protected RelativeLayout mBottonZsLayout = null;
	protected RelativeLayout mBtnLayout= null;
	/**
	 * Stays null until InitView runs, so HideXtDlg and HideXtDlgNoBack need InitView to run first.
	 */
	private PopupWindow popupWindow = null;
	/**
	 * When set, the next popup dismissal posts no focus-restore message; onDismiss clears it.
	 */
	private boolean mNoSendBtnFoucsBackFlag = false;

	public UIPadBottomBar(Context context){
		super(context);
		
		// For example, a rate of 1.5 gives (int)97.5 = 97 pixels.
		ICON_WIDTH = (int)(65 * myApp.GetHRate());

  		mIBTN_ZXG = new  tdxImageButton(context);
		mIBTN_ZXG.SetResName("pad_zxg_normal","pad_zxg_pressed");
		mIBTN_ZXG.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OnClickImageBtn(v);
			}
		});
		
		mIBTN_PM = new  tdxImageButton(context);
		mIBTN_PM.SetResName("pad_pm_normal","pad_pm_pressed");
		mIBTN_PM.setId(BOTTOMBAR_ZZ);
		mIBTN_PM.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OnClickImageBtn(v);
			}
		});
		

		mIBTN_JY = new  tdxImageButton(context);
		mIBTN_JY.SetResName("pad_jy_normal","pad_jy_pressed");
		mIBTN_JY.setId(BOTTOMBAR_CX);
		mIBTN_JY.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OnClickImageBtn(v);
			}
		});

		mIBTN_ZX = new  tdxImageButton(context);
		mIBTN_ZX.SetResName("pad_zx_normal","pad_zx_pressed");
		mIBTN_ZX.setId(BOTTOMBAR_JF);
		mIBTN_ZX.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OnClickImageBtn(v);
			}
		});
		
		mIBTN_SY = new  tdxImageButton(context);
		mIBTN_SY.SetResName("pad_fw_normal","pad_fw_pressed");
		mIBTN_SY.setId(BOTTOMBAR_SY);
		mIBTN_SY.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OnClickImageBtn(v);
			}
		});
		
		mIBTN_CFJH = new  tdxImageButton(context);
		mIBTN_CFJH.SetResName("pad_cfjh_normal","pad_cfjh_pressed");
		mIBTN_CFJH.setId(BOTTOMBAR_CFJH);
		mIBTN_CFJH.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OnClickImageBtn(v);
			}
		});
		
		mIBTN_NW = new  tdxImageButton(context);
		mIBTN_NW.SetResName("pad_nw_normal","pad_nw_pressed");
		mIBTN_NW.setId(BOTTOMBAR_NW);
		mIBTN_NW.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OnClickImageBtn(v);
			}
		});
		
		mIBTN_XT = new  tdxImageButton(context);
		mIBTN_XT.SetResName("pad_xt_normal","pad_xt_pressed");
		mIBTN_XT.setId(BOTTOMBAR_XT);
		mIBTN_XT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OnClickImageBtn(v);
			}
		});

		// Each button is LEFT_OF the next and XT aligns to the parent's right, so the row grows
		// leftward from the right edge: ZXG, PM, JY, ZX, CFJH, SY, NW, XT.
		LP_Zxg = new RelativeLayout.LayoutParams(ICON_WIDTH,
                             RelativeLayout.LayoutParams.FILL_PARENT);
		LP_Zxg.addRule(RelativeLayout.LEFT_OF,mIBTN_PM.getId());
		LP_Zxg.rightMargin = 0;
		mIBTN_ZXG.setLayoutParams(LP_Zxg);
		
		LP_Pm = new RelativeLayout.LayoutParams(ICON_WIDTH,
                RelativeLayout.LayoutParams.FILL_PARENT);
		LP_Pm.addRule(RelativeLayout.LEFT_OF,mIBTN_JY.getId());
		LP_Pm.rightMargin = 0;
		mIBTN_PM.setLayoutParams(LP_Pm);
		
		LP_Jy = new RelativeLayout.LayoutParams(ICON_WIDTH,
				RelativeLayout.LayoutParams.FILL_PARENT);
		LP_Jy.addRule(RelativeLayout.LEFT_OF,mIBTN_ZX.getId());
		LP_Jy.rightMargin = 0;
		mIBTN_JY.setLayoutParams(LP_Jy);
		
		LP_Zx = new RelativeLayout.LayoutParams(ICON_WIDTH,
                RelativeLayout.LayoutParams.FILL_PARENT);
		LP_Zx.addRule(RelativeLayout.LEFT_OF,mIBTN_CFJH.getId());
		LP_Zx.rightMargin = 0;
		mIBTN_ZX.setLayoutParams(LP_Zx);
		
		LP_Cfjh = new RelativeLayout.LayoutParams(ICON_WIDTH,
				RelativeLayout.LayoutParams.FILL_PARENT);
		LP_Cfjh.addRule(RelativeLayout.LEFT_OF,mIBTN_SY.getId());
		LP_Cfjh.rightMargin = 0;
		// A width of 0 overrides ICON_WIDTH, so this button takes no room and ZX sits right next
		// to its neighbour.
		LP_Cfjh.width = 0;
		mIBTN_CFJH.setLayoutParams(LP_Cfjh);
		
		LP_Sy = new RelativeLayout.LayoutParams(ICON_WIDTH,
				RelativeLayout.LayoutParams.FILL_PARENT);
		LP_Sy.addRule(RelativeLayout.LEFT_OF,mIBTN_NW.getId());
		LP_Sy.rightMargin = 0;
		// Also zero width, so at most six buttons take visible space.
		LP_Sy.width = 0;
		mIBTN_SY.setLayoutParams(LP_Sy);
		
		LP_Nw = new RelativeLayout.LayoutParams(ICON_WIDTH,
                RelativeLayout.LayoutParams.FILL_PARENT);
		LP_Nw.addRule(RelativeLayout.LEFT_OF,mIBTN_XT.getId());
		LP_Nw.rightMargin = 0;
		mIBTN_NW.setLayoutParams(LP_Nw);
		
		LP_Xt = new RelativeLayout.LayoutParams(ICON_WIDTH,
				RelativeLayout.LayoutParams.FILL_PARENT);
		LP_Xt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		LP_Xt.rightMargin = 0;
		mIBTN_XT.setLayoutParams(LP_Xt);
		
		mZsLayout = new RelativeLayout(context);
		mZsLayout.setId(BOTTOMBAR_ZSLAYOUT);
		
		mBtnLayout = new RelativeLayout(context);
		mBtnLayout.setId(BOTTOMBAR_BTNLAYOUT);
		
		LP_Zs = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		// The index area fills whatever width the button strip leaves on its left.
		LP_Zs.addRule(RelativeLayout.LEFT_OF,mBtnLayout.getId());
		
		mZsLayout.setLayoutParams(LP_Zs);
		
		// At a rate of 1.0 the strip is 580 wide. The right-anchored chain leaves any spare width
		// to the left of ZXG.
		LP_Btn = new RelativeLayout.LayoutParams((int)(580 * myApp.GetHRate()), RelativeLayout.LayoutParams.FILL_PARENT);
		LP_Btn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		
		mBtnLayout.setLayoutParams(LP_Btn);
		
		mBtnLayout.addView(mIBTN_ZXG);
		mBtnLayout.addView(mIBTN_PM);
		mBtnLayout.addView(mIBTN_JY);
		mBtnLayout.addView(mIBTN_ZX);
		mBtnLayout.addView(mIBTN_CFJH);
		mBtnLayout.addView(mIBTN_SY);
		mBtnLayout.addView(mIBTN_NW);
		mBtnLayout.addView(mIBTN_XT);
		
		
		for(int i = 0 ; i < 4 ; i++)
		{
			mZsBarText[i] = new tdxTextView(context,0x1);
			mZsBarText[i].setId(BOTTOMBAR_ZST+i);
			mZsBarText[i].setGravity(Gravity.RIGHT);
			// Each field is 220 wide once scaled, and its text is aligned right.
			mZsBara_LP[i] = new RelativeLayout.LayoutParams((int)(220 * myApp.GetHRate()),RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			mZsBarText[i].setLayoutParams(mZsBara_LP[i]);
			mZsBarText[i].setTextSize(myApp.GetNormalSize());
		}
		
		// Fields 0 and 2 start their rows at the left edge, and 1 and 3 follow to their right.
		mZsBara_LP[0].addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
		mZsBara_LP[1].addRule(RelativeLayout.RIGHT_OF,mZsBarText[0].getId());
		mZsBara_LP[2].addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
		mZsBara_LP[3].addRule(RelativeLayout.RIGHT_OF,mZsBarText[2].getId());
		
		mTopZsLayout = new RelativeLayout(context);
		mTopZsLayout.setId(BOTTOMBAR_TOPZST);
		
		mBottonZsLayout = new RelativeLayout(context);
		mBottonZsLayout.setId(BOTTOMBAR_BOTTOMZST);
		
		LP_TopZs = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		LP_TopZs.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
		mTopZsLayout.setLayoutParams(LP_TopZs);
		
		// The margin goes on the params object that is already attached to the view, so it still
		// takes effect at layout.
		LP_TopZs.setMargins(0, 2, 0, 0);
		
        LP_BottomZs = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		LP_BottomZs.addRule(RelativeLayout.BELOW,mTopZsLayout.getId());
		
		LP_BottomZs.setMargins(0, 0, 0, 2);
		mBottonZsLayout.setLayoutParams(LP_BottomZs);
		
		mTopZsLayout.addView(mZsBarText[0]);
		mTopZsLayout.addView(mZsBarText[1]);
		mBottonZsLayout.addView(mZsBarText[2]);
		mBottonZsLayout.addView(mZsBarText[3]);
		
		mZsLayout.addView(mTopZsLayout);
		mZsLayout.addView(mBottonZsLayout);
		
		// At start ZXG is focused and highlighted, and there is no previous focus.
		mIBTN_LastFocus = null;
		mIBTN_Focus = mIBTN_ZXG;
		SetImageButton(mIBTN_ZXG);

	}


	@Override
	public View InitView(Handler ahandler,Context context) {
		// The parent call stores ahandler in mHandler, which every later message depends on.
		super.InitView(ahandler, context);
		RelativeLayout layout = new RelativeLayout(context);
		layout.setGravity(Gravity.CENTER);
		
		layout.setBackgroundDrawable(myApp.GetResDrawable("bottombar_bkg"));
		SetShowView(layout);
		
		layout.addView(mZsLayout);
		layout.addView(mBtnLayout);
		
		/****** Dlg *******/
		popupWindow = new PopupWindow(null,myApp.GetMainViewWidth(),(int)(450 * myApp.GetVRate()),true);

		popupWindow.setBackgroundDrawable(myApp.GetResDrawable("bkg_defualt"));

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// In pad style, each dismissal posts a request to restore the last focused button,
				// unless HideXtDlgNoBack set the flag. Only one dismissal is silenced, because the
				// flag is cleared here.
				if(myApp.IsPadStyle()){
					if(mNoSendBtnFoucsBackFlag)
						mNoSendBtnFoucsBackFlag = false;
					else
					{
						Message msg = new Message();
						msg.what = HandleMessage.TDXMSG_SETBOTTOMBARLASTFOCUSBTN;
						mHandler.sendMessage(msg);
					}
				}
			}
        });

	
		return layout;
	}

	 @Override
	 protected void OnClickImageBtn(View v)
	 {
		 // The highlight is redrawn on every click, even on the button that is already focused.
		 SetImageButton((tdxImageButton)v);
		 
		 v.getId();
		 
		 // Focus history changes only when a different button is clicked. Clicking the same button
		 // again keeps mIBTN_LastFocus, so a later SetLastFoucsBtnSel still returns to the earlier
		 // button.
		 if(mIBTN_Focus != v)
		 {
			 mIBTN_LastFocus = mIBTN_Focus;
		     mIBTN_Focus = (tdxImageButton)v;

		     // In portrait it also posts TDXMSG_SETORIENTATION with arg1 set to 11.
		     if(myApp.isPortait())
			 {
	    		 Message msg=new Message();
	    		 msg.what=HandleMessage.TDXMSG_SETORIENTATION;
	    		 msg.arg1=11;
	    		 mHandler.sendMessage(msg);
			 }
		 }

	 }

	 @Override
	 public void SetFoucsBtn(int nViewType){

	 }
	 
	 @Override
	 public void SetZsInfo(String szZsInfo,int nNum){
		 // A null string or a count of 0 leaves every field unchanged. A negative count gives a
		 // negative nMin, so the loop does not run.
		 if(null == szZsInfo 
				 || 0 == nNum)
			 return;
		 
		 // Example: "R,3200.15:G,10500.2" with nNum 4 gives nMin 2. Field 0 turns red with
		 // "3200.15", field 1 turns green with "10500.2", and fields 2 and 3 are left untouched.
		 String[] ZsInfoarray = szZsInfo.split(":");
		 
		 int nMin = nNum;
		 if(nMin > 4)
			 nMin = 4;
		 if(nMin > ZsInfoarray.length)
			 nMin = ZsInfoarray.length;
		 
		 String[] ZsInfo = null;
 
		 for(int i = 0; i < nMin; i++){
			 // An entry with no text after the comma shows empty text.
			 ZsInfo = ZsInfoarray[i].split(",");
			 // Any code other than W, R or G keeps the field's current colour.
			 if(ZsInfo[0].compareTo("W") == 0){
				 mZsBarText[i].setTextColor(Color.GRAY);
			 }else if(ZsInfo[0].compareTo("R") == 0){
				 mZsBarText[i].setTextColor(Color.RED);
			 }else if(ZsInfo[0].compareTo("G") == 0){
				 mZsBarText[i].setTextColor(Color.GREEN);
			 }
			 mZsBarText[i].setText(ZsInfo.length > 1 ? ZsInfo[1] : "");
		 }
		 
	 }

	 @Override
	public int onNotify(int nMsgID, tdxParam param,int nCtrlPtr) {
		switch(nMsgID)
		{
			// After a trade login succeeds, focus is forced onto the JY button without updating
			// mIBTN_LastFocus. The button is highlighted and the title button is set to "交易" with
			// action 1. The message still goes on to the parent.
			case HandleMessage.TDXMSG_JYLOGINOK:
			{
				mIBTN_Focus = mIBTN_JY;
				SetImageButton(mIBTN_Focus);
				SetTitleBtnInfo("交易",1);
				break;
			}
			default:
			break;
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	 
	/**
	 * Posts TDXMSG_SETOPBARTTITLEBTN with nAction in arg1 and the text under the key "titlebtn".
	 * Null text is stored as a null entry under that key.
	 */
	public void SetTitleBtnInfo(String szText,int nAction)
	{
		Message msg;
		msg = new Message();
		msg.what = HandleMessage.TDXMSG_SETOPBARTTITLEBTN;
		msg.arg1 = nAction;
		
        Bundle data = new Bundle();
        if(szText != null)
        	data.putString("titlebtn", szText);
        else
        	data.putString("titlebtn", null);
        msg.setData(data);
		mHandler.sendMessage(msg);
	}

	/**
	 * Resets all eight buttons to their normal image, then shows the matching button with its
	 * pressed image by swapping its normal resource name. A null or unknown button leaves every
	 * button normal.
	 */
	private void SetImageButton(tdxImageButton mIB)
	{
		mIBTN_ZXG.SetNormalResName("pad_zxg_normal");
		mIBTN_PM.SetNormalResName("pad_pm_normal");
		mIBTN_JY.SetNormalResName("pad_jy_normal");
		mIBTN_ZX.SetNormalResName("pad_zx_normal");
		mIBTN_SY.SetNormalResName("pad_fw_normal");
		mIBTN_NW.SetNormalResName("pad_nw_normal");
		mIBTN_CFJH.SetNormalResName("pad_cfjh_normal");
		mIBTN_XT.SetNormalResName("pad_xt_normal");
		
		
		if(mIB == mIBTN_ZXG)
			mIBTN_ZXG.SetNormalResName("pad_zxg_pressed");
		else if(mIB == mIBTN_PM)
			mIBTN_PM.SetNormalResName("pad_pm_pressed");
		else if(mIB == mIBTN_JY)
			mIBTN_JY.SetNormalResName("pad_jy_pressed");
		else if(mIB == mIBTN_ZX)
		{
			mIBTN_ZX.SetNormalResName("pad_zx_pressed");
		}
		else if(mIB == mIBTN_SY)
		{
			mIBTN_SY.SetNormalResName("pad_fw_pressed");
		}
		else if(mIB == mIBTN_NW)
		{
			mIBTN_NW.SetNormalResName("pad_nw_pressed");
		}
		else if(mIB == mIBTN_CFJH)
		{
			mIBTN_CFJH.SetNormalResName("pad_cfjh_pressed");
		}
		else if(mIB == mIBTN_XT)
		{
			mIBTN_XT.SetNormalResName("pad_xt_pressed");
		}

	} 

	@Override
	public void ExitView()
	{
		super.ExitView();
	}
	
	@Override
	public void UnSetBtnFoucs()
	{
		super.UnSetBtnFoucs();
		// Passing null clears every highlight but leaves mIBTN_Focus as it was.
		SetImageButton(null);
	}  
	
	@Override
	public void SetLastFoucsBtnSel()
	{
		super.SetLastFoucsBtnSel();
		// mIBTN_LastFocus itself is not changed. If no focus change has happened yet, it is null,
		// so focus becomes null and every button shows normal.
		mIBTN_Focus = mIBTN_LastFocus;
		SetImageButton(mIBTN_Focus);
	}
	
 	public void HideXtDlg(){
		// A dismissal here goes through onDismiss, which posts the focus-restore message in pad
		// style.
		if(popupWindow.isShowing()){
			popupWindow.dismiss();
		}  
	}
 	
	public void HideXtDlgNoBack(){
		// The flag is set before dismiss so the listener sees it. If the popup is not showing, the
		// flag stays set and silences the next dismissal instead.
		mNoSendBtnFoucsBackFlag = true;
 		if(popupWindow.isShowing()){
			popupWindow.dismiss();
		}  
	}
}
