/*
 * Network setting control with a single message, sent without data.
 */
package com.syvitix.Control;

import android.content.Context;

import com.syvitix.Android.baseContrlView;

public class CTRLSetNet extends baseContrlView
{
	private static final int JAMSG_SETLISTBACKCOLOR = 1;		//!< 设置列表背景
	
	public CTRLSetNet(Context context)
	{
		super(context);
		mType = CTRLDef.CTRL_TYPE_SETNET;
	}
	//设置行情列表背景色
	public void SetHqBackColor()
	{
		// The message carries a null parameter, not an empty tdxParam.
		this.OnCtrlNotify(JAMSG_SETLISTBACKCOLOR, null);
	}
}
