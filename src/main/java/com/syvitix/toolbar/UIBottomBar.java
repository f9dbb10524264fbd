/*
 * Base bottom toolbar: it defines the numeric ids that button and layout views use, and gives
 * empty hooks that subclasses override. Its InitView stores the message handler that subclasses
 * later post messages through.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.Android.UIViewBase;

//底部工具条

public class UIBottomBar extends UIViewBase{
	/**
	 * These values serve as view ids in subclasses, and 0x0007 and 0x0008 each appear under two
	 * names.
	 */
	public static final int BOTTOMBAR_SY = 0x0001;
	public static final int BOTTOMBAR_ZC = 0x0002;
	public static final int BOTTOMBAR_ZZ = 0x0003;
	public static final int BOTTOMBAR_CX = 0x0004;
	public static final int BOTTOMBAR_JF = 0x0005;
	public static final int BOTTOMBAR_XT = 0x0006;
	public static final int BOTTOMBAR_MORE = 0x0007;
	public static final int BOTTOMBAR_BTNLAYOUT = 0x0007;
	public static final int BOTTOMBAR_ZSLAYOUT  = 0x0008;
	public static final int BOTTOMBAR_CFJH = 0x0008;
	public static final int BOTTOMBAR_NW = 0x0009;

	
	public UIBottomBar(Context context){
		super(context);
	}
	
	@Override
	public View InitView(Handler ahandler,Context context) {
		super.InitView(ahandler, context);
		mHandler = ahandler;
		
		return null;
	}
	
	public void SetZsInfo(String szZsInfo,int nNum){
		
	}
	
	public void SetFoucsBtn(int Type){
		
	}
	
	public void SoftClickBtn(int nId){
	}
	
	protected void OnClickImageBtn(View v)
	{
	}
	
	public void UnSetBtnFoucs()
	{
	}
	
	public void SetLastFoucsBtnSel()
	{
	}
}
