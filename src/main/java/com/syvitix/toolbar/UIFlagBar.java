/*
 * Builds a row of four page indicator icons, centred across the screen width. The constructor
 * creates the buttons and their layout params; InitView then creates the layout and adds the
 * buttons to it, so it must run before the row can be shown. SetCurFlagNum marks one icon as the
 * current page.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvitix.Android.tdxParam;
import com.syvitix.javaControl.tdxImageButton;

public class UIFlagBar extends UITopBar{
	/**
	 * Ids 1 to 4 let each flag's RIGHT_OF rule point at the flag before it.
	 */
	private static final int FLAG_A = 0x0001;
	private static final int FLAG_B = 0x0002;
	private static final int FLAG_C = 0x0003;
	private static final int FLAG_D = 0x0004;
	/**
	 * Unscaled icon width; the constructor multiplies it by the horizontal rate.
	 */
	private int TOOLBAR_FLAG_WIDTH = 16;
	protected ImageView mFlagA = null;
	protected ImageView mFlagB = null;
	protected ImageView mFlagC = null;
	protected ImageView mFlagD = null;
	protected RelativeLayout.LayoutParams LP_A = null;
	protected RelativeLayout.LayoutParams LP_B = null;
	protected RelativeLayout.LayoutParams LP_C = null;
	protected RelativeLayout.LayoutParams LP_D = null;
	protected boolean bAddZxg = true;
	
	public UIFlagBar(Context context,Handler aHandler){
		super(context,aHandler);
		mFlagA = new tdxImageButton(context);
		mFlagA.setId(FLAG_A);
		// An alpha of 0 hides the button background, so only the image drawable shows.
		mFlagA.getBackground().setAlpha(0);
		mFlagA.setImageDrawable(myApp.GetResDrawable("img_pagenum"));
		
		mFlagB = new tdxImageButton(context);
		mFlagB.setId(FLAG_B);
		mFlagB.getBackground().setAlpha(0);
		mFlagB.setImageDrawable(myApp.GetResDrawable("img_pagenum"));
		
		mFlagC = new tdxImageButton(context);
		mFlagC.setId(FLAG_C);
		mFlagC.getBackground().setAlpha(0);
		mFlagC.setImageDrawable(myApp.GetResDrawable("img_pagenum"));
		
		mFlagD = new tdxImageButton(context);
		mFlagD.setId(FLAG_D);
		mFlagD.getBackground().setAlpha(0);
		mFlagD.setImageDrawable(myApp.GetResDrawable("img_pagenum"));
		
		// Worked example: a rate of 1.5 gives nWidth 24, and a screen 1080 wide gives nSpace (1080
		// - 96) / 2 = 492. That left margin on the first flag centres the row of four.
		int nWidth = (int)((float)TOOLBAR_FLAG_WIDTH * myApp.GetHRate());
		int nSpace = (myApp.GetWidth() - nWidth * 4 ) / 2;
		// The 0.5 is subtracted before the cast so that truncation toward zero rounds to the
		// nearest value. A rate of 1.2 gives (int)(-5.3) = -5, and a rate of 1.0 gives (int)(-4.5)
		// = -4.
		int nMaginB = (int)(-4 * myApp.GetVRate() - 0.5);
		
		LP_A = new RelativeLayout.LayoutParams(nWidth,RelativeLayout.LayoutParams.FILL_PARENT);
		// Only flag A is anchored to the parent; B, C and D each sit to the right of the previous
		// flag.
		LP_A.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
		LP_A.setMargins(nSpace, 0, 0, nMaginB);
		
		LP_B = new RelativeLayout.LayoutParams(nWidth, RelativeLayout.LayoutParams.FILL_PARENT);
		LP_B.addRule(RelativeLayout.RIGHT_OF,mFlagA.getId());
		LP_B.setMargins(0, 0, 0, nMaginB);
		
		LP_C = new RelativeLayout.LayoutParams(nWidth,RelativeLayout.LayoutParams.FILL_PARENT);
		LP_C.addRule(RelativeLayout.RIGHT_OF,mFlagB.getId());
		LP_C.setMargins(0, 0, 0, nMaginB);
		
		LP_D = new RelativeLayout.LayoutParams(nWidth,RelativeLayout.LayoutParams.FILL_PARENT);
		LP_D.addRule(RelativeLayout.RIGHT_OF,mFlagC.getId());
		LP_D.setMargins(0, 0, 0, nMaginB);
		
		mFlagA.setLayoutParams(LP_A);
		mFlagB.setLayoutParams(LP_B);
		mFlagC.setLayoutParams(LP_C);
		mFlagD.setLayoutParams(LP_D);
	}
	
	@Override
	public View InitView(Handler ahandler,Context context) {
		super.InitView(ahandler, context);
		mHandler = ahandler;
		mlayout	= new RelativeLayout(context);
		
		SetShowView(mlayout);
		
		mlayout.addView(mFlagA);
		mlayout.addView(mFlagB);
		mlayout.addView(mFlagC);
		mlayout.addView(mFlagD);
		
		return mlayout;
	}
	
	/**
	 * Valid indices are 0 to 3; any other value does nothing. It only sets the chosen flag to
	 * img_curpage and does not reset the others to img_pagenum, so a flag marked earlier stays
	 * marked.
	 */
	public void SetCurFlagNum(int nCurNo){
		switch(nCurNo){
			case 0:
				if(mFlagA != null){
					mFlagA.setImageDrawable(myApp.GetResDrawable("img_curpage"));
				}
				break;
			case 1:
				if(mFlagB != null){
					mFlagB.setImageDrawable(myApp.GetResDrawable("img_curpage"));
				}
				break;
			case 2:
				if(mFlagC != null){
					mFlagC.setImageDrawable(myApp.GetResDrawable("img_curpage"));
				}
				break;
			case 3:
				if(mFlagD != null){
					mFlagD.setImageDrawable(myApp.GetResDrawable("img_curpage"));
				}
				break;
		}
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param,int nCtrlPtr) {
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
}
