/*
 * Feeds text tabs for a horizontal list, one per string in the list it is given, and draws the tab
 * at mSelectedNo as selected. Tab width comes from SetStringContent and may be replaced by
 * SetLbWidth. A tap reported to DealListTap goes to the owner view as TDXMSG_LADPTERCLICK.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;

import java.util.ArrayList;

public class LbAdapter extends BaseAdapter {

	/**
	 * The caller's list itself; getCount reads it, so SetStringContent must run before anything
	 * asks for the count.
	 */
	private ArrayList<String> strlable;
	private App myApp = null;
	private int mSelectedNo = 0;
	private int mWidth = 0;
	private Context mContext;
	private UIViewBase mOwnerView = null;
	public LbAdapter(Context context, UIViewBase aView) {
		mOwnerView = aView;
		mContext = context;
		myApp = (App) context.getApplicationContext();
	}
	public void DealListTap(int nId)
	{
		if(mOwnerView != null)
		{
			// Only the tapped position is passed; the two trailing values are always 0.
			mOwnerView.SendNotify(HandleMessage.TDXMSG_LADPTERCLICK, nId, 0,0);
		}		
	}

	public void SetStringContent(ArrayList<String> ls)
	{
		this.strlable = ls;
		// One to five tabs share the screen width, e.g. 720 over 4 gives 180; none or more than
		// five each get a sixth, 120.
		if(0 < getCount() && getCount() <= 5)
		{
			mWidth = myApp.GetWidth() / getCount();
		}
		else
		{
			mWidth = myApp.GetWidth() / 6;
		}
	}
	public void SetLbWidth(int nWidth)
	{
		// Widths below 3 are ignored; otherwise the width is split across the tabs, e.g. 600 over
		// 4 gives 150, or a sixth of it when the list is empty or not yet set.
		if(3 <= nWidth)
		{
			if(strlable != null && getCount() > 0)
			{
				mWidth = nWidth/getCount();
			}
			else
			{
				mWidth = nWidth/6;
			}
		}
	}
	public void SetSelectedNo(int nNo)
	{
		// Only stores the index; rows show it the next time getView runs.
		mSelectedNo = nNo;
	}
	@Override
	public int getCount() {
		return strlable.size();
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
		LinearLayout layout = new LinearLayout(mContext);
		tdxButton buttonSc = new tdxButton(mContext);
		buttonSc.setId(position);
		buttonSc.setText(strlable.get(position));
		buttonSc.setTextColor(Color.WHITE);
		buttonSc.getBackground().setAlpha(0);
		
		// Unlike BkzsAdapter, each tab uses one resource name for both states.
		if(mSelectedNo == position)
		{
			buttonSc.SetResName("bkg_zxtab_sel", "bkg_zxtab_sel");
		}
		else
		{
			buttonSc.SetResName("bkg_zxtab_unsel", "bkg_zxtab_unsel");
		}
		buttonSc.setHeight(myApp.GetCtrlHeight());
		ViewGroup.LayoutParams LP_childlayout = new ViewGroup.LayoutParams(mWidth, -2);
		buttonSc.setLayoutParams(LP_childlayout);
		layout.addView(buttonSc);
		layout.setId(position);
		layout.setClickable(true);
		return layout;
	}

	public void onMyTouchEvent(MotionEvent event, View child) {
		if (child != null)
			child.onTouchEvent(event);
	}


}
