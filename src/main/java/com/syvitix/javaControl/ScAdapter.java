/*
 * Shows six market tabs in a horizontal list and turns a tap into a request to open that market's
 * view. getView builds one button per label in pSc, each a sixth of the app width, with the
 * selected background for the index held in mSelectedNo. DealListTap stores the tapped index and
 * posts an open-view message to the handler given at construction, with arg1 naming the view and
 * arg2 set to 1.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewManage.UIViewDef;

public class ScAdapter extends BaseAdapter {
	private App myApp  = null;
	private Context mContext;
	private int mSelectedNo = 0;
	protected Handler mHandler = null;

	/**
	 * Order matters: label n here is opened by case n in DealListTap, and getCount follows this
	 * array's length.
	 */
	public String[] pSc = new String[]{"沪深","港股","期货","基金","美股","环球"};
	public ScAdapter(Handler aHandler,Context context) {
		mHandler = aHandler;
		mContext = context;
		myApp  = (App)context.getApplicationContext();		
	}
	/**
	 * An index outside 0..5 still updates mSelectedNo but sends nothing, since no case matches.
	 */
	public void DealListTap(int no){
		mSelectedNo = no;
		Message msg = new Message();
		msg.what = HandleMessage.TDXMSG_OPENVIEW;
		msg.arg2 = 1;
		switch (no){
		case 0:
			msg.arg1 = UIViewDef.UIVIEW_VIEW_SHPM;	//沪深
			mHandler.sendMessage(msg);
			break;
		case 1:
			msg.arg1 = UIViewDef.UIVIEW_VIEW_HK;	//港股
			mHandler.sendMessage(msg);
			break;
		case 2:
			msg.arg1 = UIViewDef.UIVIEW_VIEW_QH;	//期货
			mHandler.sendMessage(msg);
			break;
		case 3:
			msg.arg1 = UIViewDef.UIVIEW_VIEW_JJ;	//基金
			mHandler.sendMessage(msg);
			break;
		case 4:
			msg.arg1 = UIViewDef.UIVIEW_VIEW_MG;	//美股
			mHandler.sendMessage(msg);
			break;
		case 5:
			msg.arg1 = UIViewDef.UIVIEW_VIEW_HQ;	//环球
			mHandler.sendMessage(msg);
			break;				
		}			
	}
	/**
	 * Only stores the index; the highlight shows once getView runs again.
	 */
	public void SetSelectedNo(int no){
		mSelectedNo = no;
	}
	public int getCount() {
		return pSc.length;

	}

	@Override
	public Object getItem(int position)
	{
		// Item and id are both the position, so callers map back to labels through pSc.
		return position;
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		//获取一个子Layout的child
		LinearLayout layout = new LinearLayout(mContext);
		
		// convertView is not reused; every call builds a fresh layout and button, so the
		// background always reflects the current mSelectedNo.
		tdxButton buttonSc = new tdxButton(mContext);
		buttonSc.setId(position);
		buttonSc.setText(pSc[position]);
		buttonSc.setTextColor(myApp.GetJyLabelTextColor());	//设置字体颜色
		buttonSc.getBackground().setAlpha(0);

		if (mSelectedNo == position){
			buttonSc.SetResName("bkg_syzx_sel","bkg_syzx_sel");
		}else{
			buttonSc.SetResName("bkg_syzx_unsel","bkg_syzx_unsel");						
		}
		buttonSc.setHeight(myApp.GetCtrlHeight());	//设置高度
		// Integer sixth of the app width, e.g. 720 gives 120 px per tab.
		ViewGroup.LayoutParams LP_childlayout = new 
				ViewGroup.LayoutParams(myApp.GetWidth()/6,ViewGroup.LayoutParams.WRAP_CONTENT);		//设置宽高
		buttonSc.setLayoutParams(LP_childlayout);

		layout.addView(buttonSc);
		layout.setId(position);

		return layout;
	}
	
	//发送触屏事件消息
	public void onMyTouchEvent(MotionEvent event,View vw)
	{	
		// A null view is ignored.
		if(vw != null)
			vw.onTouchEvent (event);	
	}
}
