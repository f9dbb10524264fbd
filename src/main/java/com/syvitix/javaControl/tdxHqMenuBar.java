/*
 * Builds a toolbar as a RelativeLayout holding two slide switches and a left and a right arrow
 * button; GetView returns that layout, not this View. The arrow buttons report presses to the
 * owner view as TDXMSG_PMTB_BTNAR with 0 for left and 1 for right. SetBtnStat lets the owner set
 * both switch positions. The second switch is only placed in the layout when the root view's state
 * 4 is 0.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;

public class tdxHqMenuBar extends View
{
	/**
	 * Ids given to the child views; the right button's RIGHT_OF rule depends on the left button
	 * already having its id.
	 */
	public final static int TDXHQMENUBAR_SBTNXS = 3841 ;//分时/K线
	public final static int TDXHQMENUBAR_SBTNBW = 3842 ;//报价/财务
	public final static int TDXHQMENUBAR_BTNLEFT = 3843 ;//左
	public final static int TDXHQMENUBAR_BTNRIGHT = 3844 ;//右
	protected slipButton mSBtnXS = null ;
	protected slipButton mSBtnBW = null ;
	protected tdxImageButton mBtnLeft = null ;
	protected tdxImageButton mBtnRight = null ;
	
	protected RelativeLayout.LayoutParams LP_SBtnXS = null ;
	protected RelativeLayout.LayoutParams LP_SBtnBW = null ;
	protected RelativeLayout.LayoutParams LP_BtnLeft = null ;
	protected RelativeLayout.LayoutParams LP_BtnRight = null ;
	protected UIViewBase mViewOwner = null ;
	protected RelativeLayout mlayout = null ;
	private App myApp = null;
	
	public tdxHqMenuBar( Context context,UIViewBase OwnerVIew)
	{
		super(context);
		
		myApp = (App) context.getApplicationContext();
		mViewOwner = OwnerVIew ;
		
		// Each switch is given the owner view as well as the context.
		mSBtnXS = new slipButton(OwnerVIew, context) ;
		mSBtnXS.setId(TDXHQMENUBAR_SBTNXS) ;
		mSBtnXS.SetSlibBtnStr("分时", "K线");
		mSBtnXS.SetTxtCol(Color.WHITE, Color.WHITE) ;
		
		mSBtnXS.SetSlibBtnBackResName("slibbutton_bkg", 
									  "slibbutton_sel",
									  "slibbutton_sel");
		
		mSBtnBW = new slipButton(OwnerVIew, context) ;
		mSBtnBW.setId(TDXHQMENUBAR_SBTNBW) ;
		mSBtnBW.SetSlibBtnStr("报价", "财务");
		mSBtnBW.SetTxtCol(Color.WHITE, Color.WHITE) ;
		mSBtnBW.SetSlibBtnBackResName("slibbutton_bkg", 
									  "slibbutton_sel",
									  "slibbutton_sel");
		
		mBtnLeft = new tdxImageButton(context) ;
		mBtnLeft.setId(TDXHQMENUBAR_BTNLEFT) ;
		mBtnLeft.SetResName("left_normal", 
							"left_pressed") ;
		mBtnLeft.setOnClickListener( new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					mViewOwner.SendNotify(HandleMessage.TDXMSG_PMTB_BTNAR, 0, 0, 0) ;
				}
			});
		
		mBtnRight = new tdxImageButton(context) ;
		mBtnRight.setId(TDXHQMENUBAR_BTNRIGHT) ;
		mBtnRight.SetResName("right_normal", 
							 "right_pressed") ;
		mBtnRight.setOnClickListener( new View.OnClickListener() 
			{		
				@Override
				public void onClick(View v) 
				{
					mViewOwner.SendNotify(HandleMessage.TDXMSG_PMTB_BTNAR, 1, 0, 0) ;
				}
			});
		
		//按钮布局
		LP_SBtnXS = new RelativeLayout.LayoutParams((int)(120*myApp.GetHRate()), 
						 							RelativeLayout.LayoutParams.FILL_PARENT) ;
		// The width above scales with the App's horizontal rate, so 120 at a rate of 1.5 gives
		// 180, while the margins are fixed pixel values.
		LP_SBtnXS.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);// 左对齐
		LP_SBtnXS.setMargins(100, 5, 0, 5) ;
		mSBtnXS.setLayoutParams(LP_SBtnXS);
		
		LP_SBtnBW = new RelativeLayout.LayoutParams((int)(120*myApp.GetHRate()), 
						 							RelativeLayout.LayoutParams.FILL_PARENT) ;
		LP_SBtnBW.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);// 右对齐
		LP_SBtnBW.setMargins(0, 5, 30, 5) ;
		mSBtnBW.setLayoutParams(LP_SBtnBW);
		
		LP_BtnLeft = new RelativeLayout.LayoutParams((int)(myApp.GetHRate()*80), 
				 							RelativeLayout.LayoutParams.FILL_PARENT) ;
		// The left button is centred in the bar, and the right one is placed just to its right by
		// id.
		LP_BtnLeft.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);// 居中
		LP_BtnLeft.setMargins(30, 5, 0,5) ;
		mBtnLeft.setLayoutParams(LP_BtnLeft);
		
		LP_BtnRight = new RelativeLayout.LayoutParams((int)(myApp.GetHRate()*80), 
			 										  RelativeLayout.LayoutParams.FILL_PARENT) ;
		LP_BtnRight.addRule(RelativeLayout.RIGHT_OF, mBtnLeft.getId());// 左按钮右侧
		LP_BtnRight.setMargins(20, 5, 0,5) ;
		mBtnRight.setLayoutParams(LP_BtnRight);
		
		mlayout = new RelativeLayout(context) ;
		mlayout.setBackgroundDrawable(myApp.GetResDrawable("bkg_menu_bar"));
		mlayout.addView(mSBtnXS) ;
		mlayout.addView(mBtnLeft) ;
		mlayout.addView(mBtnRight) ;
		
		App myApp = (App)context.getApplicationContext() ;
		// Read from the root view when the bar is built; when the state is non-zero the second
		// switch exists but is never shown.
		if( myApp.GetRootView().GetXtState(4) == 0 )
			mlayout.addView(mSBtnBW) ;
	}
	
	/**
	 * A state of 0 calls SetSlipState(true) and any other value calls SetSlipState(false); the
	 * second switch is updated even when it was not added to the layout.
	 */
	public void SetBtnStat(int nXSState,int nBWState)
	{
		if( nXSState == 0 )
			mSBtnXS.SetSlipState(true) ;
		else
			mSBtnXS.SetSlipState(false) ;
		
		if( nBWState == 0 )
			mSBtnBW.SetSlipState(true) ;
		else
			mSBtnBW.SetSlipState(false) ;
	}
	
	public View GetView()
	{
		return mlayout ;
	}
	
	
}
