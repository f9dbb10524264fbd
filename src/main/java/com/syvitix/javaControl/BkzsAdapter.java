/*
 * Feeds a list of five fixed category buttons, drawing the one at mSelectedNo as selected.
 * SetShowIndex both picks the highlighted entry and reports the choice to the native root, while
 * SetSelectedNo only moves the highlight.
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

public class BkzsAdapter extends BaseAdapter {

	private Context mContext;
	private App myApp = null;
	private int mSelectedNo = 0;
	private int mShowIndex = 1;
	public BkzsAdapter(Context context) {
		mContext = context;
		myApp = (App) context.getApplicationContext();
	}
	public void DealListTap(int nId)
	{
		// The index is sent as a decimal string, e.g. 2 becomes "2".
		myApp.GetRootView().NotifyNdkRoot(16657, ""+nId);
	}
	public void SetShowIndex(int nIndex)
	{
		// Only 1 to 3 are accepted; anything else, such as 0 or 5, becomes 1, so positions 0 and 4
		// can be highlighted only through SetSelectedNo.
		if (1<=nIndex&&3>=nIndex)
			mShowIndex = nIndex;
		else
			mShowIndex = 1;
		mSelectedNo = mShowIndex;
		DealListTap(mSelectedNo);
	}
	public void SetSelectedNo(int nNo)
	{
		mSelectedNo = nNo;
	}
	
	
	public String[] pBkzs = { "综合板块", "行业分类", "概念板块",
		"风格板块", "地域板块"};

	@Override
	public int getCount() {
		return pBkzs.length;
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
		// A fresh row is built on every call; convertView is not reused.
		LinearLayout layout = new LinearLayout(mContext);
		tdxButton buttonSc = new tdxButton(mContext);
		buttonSc.setId(position);
		buttonSc.setText(pBkzs[position]);
		buttonSc.setTextColor(Color.GRAY);
		buttonSc.getBackground().setAlpha(0);
		
		// The selected entry uses the selected background for both resource names; the others name
		// it only second.
		if(mSelectedNo == position)
		{
			buttonSc.SetResName("bkg_syzx_sel", "bkg_syzx_sel");
		}
		else
		{
			buttonSc.SetResName("bkg_syzx_unsel", "bkg_syzx_sel");
		}
		buttonSc.setHeight(myApp.GetCtrlHeight());
		// Fixed 100-unit width scaled by GetHRate, e.g. a rate of 1.5 gives 150; the -2 height is
		// WRAP_CONTENT.
		int nWidth = (int)(100*myApp.GetHRate());
		ViewGroup.LayoutParams LP_childlayout = new ViewGroup.LayoutParams(nWidth, -2);
		buttonSc.setLayoutParams(LP_childlayout);
		layout.addView(buttonSc);
		layout.setId(position);
		return layout;
	}

	public void onMyTouchEvent(MotionEvent event, View child) {
		if (child != null)
			child.onTouchEvent(event);
	}


}
