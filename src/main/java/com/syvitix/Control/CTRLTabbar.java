/*
 * Tab bar control that sends one int flag to OnCtrlNotify under message code 1.
 */
package com.syvitix.Control;

import android.content.Context;

import com.syvitix.Android.baseContrlView;
import com.syvitix.Android.tdxParam;

public class CTRLTabbar extends baseContrlView
{
	private static final int JAMSG_SETMMFALG = 1;
	public CTRLTabbar(Context context)
	{
		super(context);
		mType = CTRLDef.CTRL_TYPE_TABBAR;
	}
	//根据是否有盘口设置交易菜单
	public void SetMmFlag(int bFlag)
	{
		// The flag travels as decimal text at index 0, so 1 is sent as "1".
		tdxParam param = new tdxParam();
		param.setTdxParam(0, tdxParam.TDXPARAM_INT, String.valueOf(bFlag));
		this.OnCtrlNotify(JAMSG_SETMMFALG, param);				
	}
}
