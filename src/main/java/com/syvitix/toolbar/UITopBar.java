/*
 * Base top bar that holds the layout and the handler shared with subclasses; its setters are empty
 * hooks, and its other methods only post Messages to mHandler rather than changing views directly.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;

public class UITopBar extends UIViewBase {
	public static final String KEY_TOPBAR_TITLEBTNCONT = "titlebtn";

	protected RelativeLayout mlayout = null;

	protected Handler mHandler = null;

	public UITopBar(Context context, Handler aHandler) {
		super(context);
		mHandler = aHandler;
	}

	public void SetToolBarText(String str) {

	}

	public void SetTitleBtnInfo(String szText, int nAction) {
		
	}

	/** 设置ToolBar的显示 */
	public void SetToolbarType(int nViewType, int nLayoutStype) {
		
	}

	public void SetTopBarPortrait() {
		
	}
	
	// 取消顶部栏
	public void SetCancelTopbar()
	{
		Message msg = new Message();
		msg.what = HandleMessage.TDXMSG_SETTOPBAR;
		mHandler.sendMessage(msg);
	}
	
	// 设置显示
	public void SetVisiable(int nFlag)
	{
		// Does nothing until a subclass has created mlayout.
		if (mlayout != null)
		{
			// Posts TDXMSG_RELAYOUTMAIN only when the requested state differs from isShown(), with
			// arg1 0 to hide and 1 to show, so repeated calls send nothing.
			if (nFlag == 0)
			{
				if (mlayout.isShown())
				{
					Message msg = new Message();
					msg.what = HandleMessage.TDXMSG_RELAYOUTMAIN;
					msg.arg1 = 0;
					mHandler.sendMessage(msg);
				}			
			}
			else 
			{
				if (!mlayout.isShown())
				{
					Message msg = new Message();
					msg.what = HandleMessage.TDXMSG_RELAYOUTMAIN;
					msg.arg1 = 1;
					mHandler.sendMessage(msg);
				}				
			}
		}		
	}
}
