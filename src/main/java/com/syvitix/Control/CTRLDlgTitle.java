/*
 * Dialog title control that sends font, text color and text to OnCtrlNotify. Each setter builds a
 * one-entry tdxParam with its own message id.
 */
package com.syvitix.Control;

import android.content.Context;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.baseContrlView;
import com.syvitix.Android.tdxParam;

public class CTRLDlgTitle extends baseContrlView
{
	public  CTRLDlgTitle(Context context)
	{
		super(context);
		mType = CTRLDef.CTRL_TYPE_DLGTITLE;
	}
	//设置字体
	public void SetFont(int nFont)
	{
		tdxParam aParam = new tdxParam();
		aParam.setTdxParam(0, tdxParam.TDXPARAM_INT, "" + nFont);
		this.OnCtrlNotify(HandleMessage.TDXMSG_CTRLDLGTITLE_SETFONT, aParam);		
	}
	//设置字颜色
	public void SetTextColor(int Color)
	{
		// The color is sent as signed decimal text, so 0xFFFF0000 becomes "-65536".
		tdxParam aParam = new tdxParam();
		aParam.setTdxParam(0, tdxParam.TDXPARAM_INT, "" + Color);
		this.OnCtrlNotify(HandleMessage.TDXMSG_CTRLDLGTITLE_SETTEXTCOLOR, aParam);		
			
	}
	//设置相关文字内容
	public void setText(String szText)
	{
		tdxParam aParam = new tdxParam();
		aParam.setTdxParam(0, tdxParam.TDXPARAM_STR, szText);
		this.OnCtrlNotify(HandleMessage.TDXMSG_CTRLDLGTITLE_SETTEXT, aParam);
	}
}
