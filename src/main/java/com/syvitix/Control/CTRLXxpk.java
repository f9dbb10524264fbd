/*
 * Control that sends a market code and a symbol, or a clear request, to OnCtrlNotify under message
 * codes 1 and 2.
 */
package com.syvitix.Control;

import android.content.Context;

import com.syvitix.Android.baseContrlView;
import com.syvitix.Android.tdxParam;

public class CTRLXxpk extends baseContrlView
{	
	private static final int SET_STKINFO=1;	          		//!< 设置股票信息	
	private static final int SET_CLEANINFO=(SET_STKINFO+1);	     		//!< 清空当前股票信息
	
	public CTRLXxpk(Context context)
	{
		super(context);
		mType = CTRLDef.CTRL_TYPE_CTRLXXPK;
	}
	public void SetStkInfo(int SetCode,String Code)
	{
		// A null code returns without sending anything.
		if(Code == null)
    		return ;
		tdxParam param = new tdxParam();
		// The int code sits at index 0 and the string code at index 1.
		param.setTdxParam(0, tdxParam.TDXPARAM_INT, String.valueOf(SetCode));
		param.setTdxParam(1, tdxParam.TDXPARAM_STR, Code);
		//发送
		this.OnCtrlNotify(SET_STKINFO, param);		
	}
	public void CleanStkInfo()
	{
		// The clear message carries an empty tdxParam whose getParamNum is 0, not a null
		// parameter.
		tdxParam param = new tdxParam();
		//发送
		this.OnCtrlNotify(SET_CLEANINFO, param);		
	}
}
