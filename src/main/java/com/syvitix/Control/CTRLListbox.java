/*
 * List box control that sends back brush, style and text alignment changes to OnCtrlNotify. Each
 * setter wraps one int as a decimal string at index 0 of a new tdxParam.
 */
package com.syvitix.Control;

import android.content.Context;

import com.syvitix.Android.baseContrlView;
import com.syvitix.Android.tdxParam;

public class CTRLListbox extends baseContrlView
{
	/**
	 * Each of the two layout constants sets a single bit: 0x00040000 is bit 18 and 0x00200000 is
	 * bit 21.
	 */
	public static final int ULS_SINGLE_LEFT		=	0x00040000;				//左单列（适合行情列表）
	public static final int ULS_SINGLE_RIGHT	=	0x00200000;				//右单列（适合资讯）
	/**
	 * The private message codes run 1 to 4 in order, each one more than the previous.
	 */
	private static final int JAMSG_SETBACKCOLOR = 1;	                        //!< 设置列表背景色
	private static final int JAMSG_ADDSTYLE     = (JAMSG_SETBACKCOLOR+1);		//!< 增加一个样式
	private static final int JAMSG_DELSTYLE     = (JAMSG_ADDSTYLE+1);           //!< 删除一个样式
	private static final int JAMSG_SETTXTALIGN  = (JAMSG_DELSTYLE+1);           //!< 设置文本对齐方式	
	
	public CTRLListbox(Context context)
	{
		super(context);
		mType = CTRLDef.CTRL_TYPE_LISTBOX;
	}
	public void SetBackBrush(int nBrushNo)
	{
		tdxParam param = new tdxParam();
		param.setTdxParam(0, tdxParam.TDXPARAM_INT, String.valueOf(nBrushNo));
		this.OnCtrlNotify(JAMSG_SETBACKCOLOR, param);
	}
	/**
	 * Style adds and deletes go out as separate messages, so the control sees each change one at a
	 * time.
	 */
	public void AddStyle(int nStyle)
	{
		tdxParam param = new tdxParam();
		param.setTdxParam(0, tdxParam.TDXPARAM_INT, String.valueOf(nStyle));
		this.OnCtrlNotify(JAMSG_ADDSTYLE, param);		
	}
	public void DelStyle(int nStyle)
	{
		tdxParam param = new tdxParam();
		param.setTdxParam(0, tdxParam.TDXPARAM_INT, String.valueOf(nStyle));
		this.OnCtrlNotify(JAMSG_DELSTYLE, param);				
	}
	public void SetTextAlign(int nAlign)
	{
		tdxParam param = new tdxParam();
		param.setTdxParam(0, tdxParam.TDXPARAM_INT, String.valueOf(nAlign));
		this.OnCtrlNotify(JAMSG_SETTXTALIGN, param);						
	}
}
