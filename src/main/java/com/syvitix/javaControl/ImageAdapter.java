/*
 * Feeds seven image cells that open views when tapped. getView sizes each image against a quarter
 * of the screen width and the home list height. DealListTap maps a cell position to a
 * TDXMSG_OPENVIEW message sent through the application handler.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewManage.UIViewDef;

public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private App myApp = null;
	private String[] mps = {  "btn_sy_zjll", "btn_sy_dpzs",
		"btn_sy_zhpm" ,"btn_sy_qh" ,"btn_sy_bkzs","btn_sy_hk","btn_sy_ah"};
	/**
	 * Holds the same names as mps, so the pressed state uses the normal image.
	 */
	private String[] mpsPress = { "btn_sy_zjll", "btn_sy_dpzs",
			"btn_sy_zhpm" ,"btn_sy_qh","btn_sy_bkzs","btn_sy_hk","btn_sy_ah"};

	public ImageAdapter(Context context) {
		mContext = context;
		myApp = (App) context.getApplicationContext();
	}
	public void DealListTap(int nId)
	{
		Message tempMsg = new Message();
		// Positions 0 to 6 follow the order of mps, and each sets arg2 to 2.
		switch( nId )
		{		
		case 0:
			tempMsg.what = HandleMessage.TDXMSG_OPENVIEW;
			tempMsg.arg1 = UIViewDef.UIVIEW_VIEW_ZJLL;
			tempMsg.arg2 = 2;
			break;
		case 1:
			tempMsg.what = HandleMessage.TDXMSG_OPENVIEW;
			tempMsg.arg1 = UIViewDef.UIVIEW_VIEW_DPZS;
			tempMsg.arg2 = 2;
			break;
		case 2:
			tempMsg.what = HandleMessage.TDXMSG_OPENVIEW;
			tempMsg.arg1 = UIViewDef.UIVIEW_VIEW_ZHPM;
			tempMsg.arg2 = 2;
			break;
		case 3:
			tempMsg.what = HandleMessage.TDXMSG_OPENVIEW;
			tempMsg.arg1 = UIViewDef.UIVIEW_VIEW_QH;
			tempMsg.arg2 = 2;
			break;
		case 4:
			tempMsg.what = HandleMessage.TDXMSG_OPENVIEW;
			tempMsg.arg1 = UIViewDef.UIVIEW_VIEW_BKZS;
			tempMsg.arg2 = 2;
			break;
		case 5:
			tempMsg.what = HandleMessage.TDXMSG_OPENVIEW;
			tempMsg.arg1 = UIViewDef.UIVIEW_VIEW_HK;
			tempMsg.arg2 = 2;
			break;
		case 6:
			tempMsg.what = HandleMessage.TDXMSG_OPENVIEW;
			tempMsg.arg1 = UIViewDef.UIVIEW_VIEW_AH;
			tempMsg.arg2 = 2;
			break;
		default:
			break;
		}
		// Sent even for an id outside 0 to 6, in which case what, arg1 and arg2 stay 0.
		myApp.GetHandler().sendMessage(tempMsg);
	}

	@Override
	public int getCount() {
		return mps.length;
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		tdxImageView mImage = new tdxImageView(mContext);
		mImage.SetResName(mps[position], mpsPress[position]);
		mImage.setAdjustViewBounds(true);

		// Cell width, e.g. 180 on a 720-wide screen.
		int nSpace = myApp.GetWidth()/4;
		mImage.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// Assumes the cache holds a bitmap for every name in mps.
		Bitmap mIconBitmap = myApp.GetPicMan().GetCachePic(mps[position]);
		// An icon that fits, e.g. 100x90 in a 180x120 cell, gets the cell as its minimum size; a
		// larger one is capped at the cell and, with adjustViewBounds on, scaled down keeping its
		// aspect ratio.
		if (myApp.GetHomeListHeight() >= mIconBitmap.getHeight()
				&& nSpace >= mIconBitmap.getWidth()) {

			mImage.setMinimumHeight(myApp.GetHomeListHeight());
			mImage.setMinimumWidth(nSpace);
			mImage.setAdjustViewBounds(false);
		} else {
			mImage.setMaxHeight(myApp.GetHomeListHeight());

			mImage.setMaxWidth(nSpace);
			mImage.setAdjustViewBounds(true);

		}

		return mImage;
	}

	public void onMyTouchEvent(MotionEvent event, View child) {
		if (child != null)
			child.onTouchEvent(event);
	}

		
	
}
