/*
 * Shows a dialog with a title bar above a menu view that a tdxMenu builds. SetMenuDialogInfo must
 * be called before InitView: otherwise the guide view and menu fields are still null, the menu is
 * skipped, and only the title appears.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.Android.MyGuideView;
import com.syvitix.Android.UIDialogBase;
import com.syvitix.Android.tdxMenu;
import com.syvitix.Control.CTRLDlgTitle;

public class menuDialog extends UIDialogBase {

	private int mMenuType = 0;
	private tdxMenu mTdxMenu = null;
	private MyGuideView mGuideView = null;

	public menuDialog(Context mContext) {
		super(mContext);
	}

	public void SetMenuDialogInfo(MyGuideView guideview, tdxMenu menu,int nType) {
		mMenuType = nType;
		mTdxMenu = menu;
		mGuideView = guideview;
	}

	@Override
	public View InitView(Handler mHandler, Context mContext) {
		super.InitView(mHandler, mContext);
		this.mHandler = mHandler;
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(layout);
		LinearLayout.LayoutParams LP_cont = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams LP_Title = new LinearLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) LP_cont);
		LP_Title.height = myApp.GetDlgTopHeight();
		LP_Title.gravity = Gravity.CENTER;
		CTRLDlgTitle ctrlDlgTitle = new CTRLDlgTitle(mContext);
		ctrlDlgTitle.InitControl(mViewType + 3, nNativeViewPtr, mHandler,
				mContext, this);
		// The title is always added, even when mszTitle is null.
		ctrlDlgTitle.setText(mszTitle);
		layout.addView(ctrlDlgTitle, LP_Title);

		if (mTdxMenu != null && mGuideView != null) {
			View menuview = mTdxMenu.CreateDialogMenuView(mGuideView,
					mMenuType, mHandler, mContext);
			// A null menu view from CreateDialogMenuView leaves the dialog showing only its title.
			if (menuview != null) {
				layout.addView(menuview, LP_cont);
			}
		}
		return layout;
	}

}
