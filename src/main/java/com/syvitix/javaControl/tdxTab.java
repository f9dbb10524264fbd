/*
 * Builds a horizontal strip of up to three equally weighted tab buttons, all created up front with
 * a placeholder caption and with the first one shown as selected. SetTabNum rebuilds the strip
 * with only the first N buttons, and SetTabText renames one. A tap finds the button's index from
 * its view id and repaints all three backgrounds so only the chosen one uses the selected
 * drawable. It then notifies the owner view with that index.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;

public class tdxTab extends View{
	/**
	 * Button ids are the index plus this start, so ProcessClick subtracts it to recover the index;
	 * the third button has id 3 and index 2.
	 */
	private final static int TDXTAB_BUTTONIDSTART = 1;
	private static final int TAB_MAXNUM = 3;
	private int nTabNum = 1; 
	private int nSelectedNo = 0;
	private tdxTextView[] mTdxButtons = null;	
	private LinearLayout mLayout = null;
	private App myApp = null;
	// 客户实现的View
	protected UIViewBase mOwnerView = null;
	public tdxTab(Context context,UIViewBase OwnerView) {
		super(context);
		myApp = (App)context.getApplicationContext();
		this.mOwnerView = OwnerView;
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams Lp_Button = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		Lp_Button.setMargins(0, 0, 0, 0);
		// Weight 1 on a shared params object gives every shown button an equal share of the strip
		// width.
		Lp_Button.weight = 1;
		
		mTdxButtons = new tdxTextView[TAB_MAXNUM];
		for(int i=0; i<TAB_MAXNUM; i++)
		{
			mTdxButtons[i] = new tdxTextView(context, 1);
			mTdxButtons[i].setId(i+TDXTAB_BUTTONIDSTART);
			mTdxButtons[i].setLayoutParams(Lp_Button);
			mTdxButtons[i].setText("交易");
			mTdxButtons[i].SetCommboxFlag(true);
			if(nSelectedNo == i)
			{
				mTdxButtons[i].setBackgroundDrawable(myApp.GetResDrawable("bkg_zxtab_sel"));
			}
			else
			{
				mTdxButtons[i].setBackgroundDrawable(myApp.GetResDrawable("bkg_zxtab_unsel"));
			}
			mTdxButtons[i].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ProcessClick(v);
				}
			});
			mLayout.addView(mTdxButtons[i]);
		}
	}
	public View GetView()
	{
		return mLayout;
	}
	public void SetTabText(String szCont,int nIndex)
	{
		if(nIndex < 0 || nIndex >= TAB_MAXNUM)
		{
			return;
		}
		if(szCont == null)
		{
			return;
		}
		this.mTdxButtons[nIndex].setText(szCont);
	}
	
	public void SetTabNum(int nNum)
	{
		// Counts outside 1 to 3 are ignored and leave the current buttons in place.
		if(nNum<=0 ||nNum > TAB_MAXNUM)
		{
			return;
		}
		// Buttons left out of the strip stay in the array and still receive background updates in
		// ProcessClick.
		mLayout.removeAllViews();
		for(int i=0; i<nNum; i++)
		{
			mLayout.addView(this.mTdxButtons[i]);
		}
	}
	
	@Override
	public void setId(int id) {
		// The same id is given to the returned strip, so the strip can be found or anchored by id
		// once it is added to a parent.
		super.setId(id);
		mLayout.setId(id);
	}
	protected void ProcessClick(View v) {
		int nId = v.getId();
		int nNo = nId-TDXTAB_BUTTONIDSTART;
		// Ids that do not map to an index from 0 to 2 are ignored, leaving the selection unchanged
		// and the owner not notified.
		if(nNo<0 || nNo>= TAB_MAXNUM)
		{
			return;
		}
		nSelectedNo = nNo;
		for(int i=0; i<TAB_MAXNUM; i++)
		{
			if(nSelectedNo == i)
			{
				mTdxButtons[i].setBackgroundDrawable(myApp.GetResDrawable("bkg_zxtab_sel"));
			}
			else
			{
				mTdxButtons[i].setBackgroundDrawable(myApp.GetResDrawable("bkg_zxtab_unsel"));
			}
		}
		if(this.mOwnerView != null)
		{
			this.mOwnerView.SendNotify(HandleMessage.TDXMSG_TABSELECTED, nSelectedNo, 0,0);
		}
	}
}
