/*
 * Button control whose setters each pack their argument into a new tdxParam and send it with a
 * button message id through OnCtrlNotify.
 */
package com.syvitix.Control;

import android.content.Context;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.baseContrlView;
import com.syvitix.Android.tdxParam;

public class CTRLButton extends baseContrlView
{
	public CTRLButton(Context context)
	{
		super(context);
		mType = CTRLDef.CTRL_TYPE_BUTTON;
	}
	//设置字号
	public void SetFont(int nFont)
	{
		tdxParam aParam = new tdxParam();
		aParam.setTdxParam(0, tdxParam.TDXPARAM_INT, "" + nFont);
		this.OnCtrlNotify(HandleMessage.TDXMSG_CTRLBTN_SETFONT, aParam);
	}
	//设置显示文字
	public void setText(String szText)
	{
		tdxParam aParam = new tdxParam();
		aParam.setTdxParam(0, tdxParam.TDXPARAM_STR, szText);
		this.OnCtrlNotify(HandleMessage.TDXMSG_CTRLBTN_SETTEXT, aParam);
	}
	//设置图片资源
	public void SetResName(String  szNormalRes,String szPressedRes)
	{
		// The normal image goes at index 0 and the pressed image at index 1; the second set
		// succeeds only because the first raised the count to 1.
		tdxParam aParam = new tdxParam();
		aParam.setTdxParam(0, tdxParam.TDXPARAM_STR, szNormalRes);
		aParam.setTdxParam(1, tdxParam.TDXPARAM_STR, szPressedRes);
		this.OnCtrlNotify(HandleMessage.TDXMSG_SETBTNRESNAME, aParam);			
	}
}
