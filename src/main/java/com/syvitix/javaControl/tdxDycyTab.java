/*
 * Shows a row of up to three equal-width tab labels inside a padded horizontal bar that callers
 * place through GetView. Each label's id is its index plus TDXTAB_BUTTONIDSTART, so a click maps
 * back to an index. That index becomes the selected tab, the labels are restyled, and the owner
 * screen is notified with TDXMSG_TABSELECTED and the index. SetTabNum attaches only the first few
 * labels, and SetTabBkg picks head, middle or tail artwork by position among them.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;

public class tdxDycyTab extends View {
	/**
	 * Labels get ids 1 to 3; ProcessClick subtracts this value to recover the index.
	 */
	private static final int TDXTAB_BUTTONIDSTART = 1;
	private static final int TAB_MAXNUM = 3;// 最大多少个tab
	private int nTabNum = 3;// 真实画面显示多少个tab
	private int nSelectedNo = 0;// 当前选中的tab
	private tdxTextView[] mTdxButtons = null;
	private LinearLayout mLayout = null;
	private LinearLayout mInLayout = null;

	private App myApp = null;
	protected UIViewBase mOwnerView = null;

	public tdxDycyTab(Context context, UIViewBase OwnerView) {
		super(context);

		myApp = (App) context.getApplicationContext();
		mOwnerView = OwnerView;

		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setBackgroundDrawable(myApp.GetResDrawable("bkg_syzxtop"));

		mInLayout = new LinearLayout(context);
		mInLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams Lp_InLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Inner margins of 20 horizontally and 8 vertically are scaled by the screen rates.
		Lp_InLayout.setMargins((int) (20 * myApp.GetHRate()),
				(int) (8*myApp.GetVRate()),
				(int) (20 * myApp.GetHRate()),
				(int) (8*myApp.GetVRate()));
		mInLayout.setLayoutParams(Lp_InLayout);

		// One params object with weight 1 is shared by every label, so the attached labels split
		// the width equally.
		LinearLayout.LayoutParams Lp_Button = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		Lp_Button.setMargins(0, 0, 0, 0);
		Lp_Button.weight = 1;

		// All three labels are created here; SetTabNum only decides how many are attached.
		mTdxButtons = new tdxTextView[TAB_MAXNUM];
		for (int i = 0; i < TAB_MAXNUM; i++) {
			mTdxButtons[i] = new tdxTextView(context,1);
			mTdxButtons[i].setId(TDXTAB_BUTTONIDSTART + i);
			mTdxButtons[i].setLayoutParams(Lp_Button);
			mTdxButtons[i].SetCommboxFlag(true);
			SetTabBkg(i);
			mTdxButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProcessClick(v);
				}
			});
			mInLayout.addView(mTdxButtons[i]);
		}

		mLayout.addView(mInLayout);
	}

	public View GetView() {
		return mLayout;
	}

	/**
	 * Out-of-range indexes and null text are ignored.
	 */
	public void SetTabText(String szCont, int nIndex) {
		if (nIndex < 0 || nIndex >= TAB_MAXNUM)
			return;

		if (szCont == null)
			return;

		mTdxButtons[nIndex].setText(szCont);
	}

	/**
	 * Labels past nNum stay created but detached. Backgrounds are redone because the tail depends
	 * on the count: with 2 tabs index 1 takes the tail images, with 3 it takes the middle ones.
	 */
	public void SetTabNum(int nNum) {
		if (nNum <= 0 || nNum > TAB_MAXNUM)
			return;

		nTabNum = nNum;
		mInLayout.removeAllViews();
		for (int i = 0; i < nNum; i++) {
			mInLayout.addView(mTdxButtons[i]);
		}

		for (int i = 0; i < nTabNum; i++)
			SetTabBkg(i);
	}

	@Override
	public void setId(int id) {
		super.setId(id);
		mLayout.setId(id);
	}

	protected void ProcessClick(View v) {
		int nId = v.getId();
		// Ids outside the label range are ignored, so such a view triggers no restyle and no
		// notification.
		int nNo = nId - TDXTAB_BUTTONIDSTART;
		if (nNo < 0 || nNo >= TAB_MAXNUM)
			return;

		nSelectedNo = nNo;
		// Restyles every label, attached or not.
		for (int i = 0; i < TAB_MAXNUM; i++)
			SetTabBkg(i);

		// 通知宿主画面tab被点击
		if (mOwnerView != null)
			mOwnerView.SendNotify(HandleMessage.TDXMSG_TABSELECTED, nSelectedNo, 0, 0);
	}

	/**
	 * A single tab gets the plain unselected background and a themed text colour. Otherwise index
	 * 0 takes the head images, index nTabNum-1 the tail images and any other index the middle
	 * ones, each in its selected or unselected form.
	 */
	protected void SetTabBkg(int nCurNo) {
		if (nTabNum == 1) {
			mTdxButtons[nCurNo].setTextColor(myApp.GetRootView().GetXtState(16));
			mTdxButtons[nCurNo].setBackgroundDrawable(myApp
					.GetResDrawable("bkg_syzx_unsel"));
		} else {
			if (nCurNo == 0) {
				if (nSelectedNo == nCurNo)
					mTdxButtons[nCurNo].setBackgroundDrawable(myApp
							.GetResDrawable("bkg_syzx_head_sel"));
				else
					mTdxButtons[nCurNo].setBackgroundDrawable(myApp
							.GetResDrawable("bkg_syzx_head_unsel"));
			} else if (nCurNo == (nTabNum - 1)) {
				if (nSelectedNo == nCurNo)
					mTdxButtons[nCurNo].setBackgroundDrawable(myApp
							.GetResDrawable("bkg_syzx_tail_sel"));
				else
					mTdxButtons[nCurNo].setBackgroundDrawable(myApp
							.GetResDrawable("bkg_syzx_tail_unsel"));
			} else {
				if (nSelectedNo == nCurNo)
					mTdxButtons[nCurNo].setBackgroundDrawable(myApp
							.GetResDrawable("bkg_syzx_sel"));
				else
					mTdxButtons[nCurNo].setBackgroundDrawable(myApp
							.GetResDrawable("bkg_syzx_unsel"));
			}
		}
	}
}
