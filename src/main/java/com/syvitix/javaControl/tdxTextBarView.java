/*
 * Builds a horizontal bar of two equal-width title TextViews whose text colour follows their
 * enabled state. The class never changes that state itself; callers take both views through the
 * getters, set which one is enabled and attach any click handling.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.Android.App;

/**
 * Two-tab title switcher. The selected tab is the disabled one: it shows white text, the other
 * tab grey, and only the other tab reacts to a click.
 */
public class tdxTextBarView extends LinearLayout {
	private TextView mTitleLeft = null;
	private TextView mTitleRight = null;

	public tdxTextBarView(Context context) {
		super(context);
		App myApp = (App) context.getApplicationContext();
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		mTitleLeft = CreateTitle(context, myApp, "查询");
		mTitleRight = CreateTitle(context, myApp, "金融理财");
		// Width 0 with weight 1 splits the bar's width equally between the two titles. The one
		// params object serves both addView calls.
		LinearLayout.LayoutParams LP_Title = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		addView(mTitleLeft, LP_Title);
		addView(mTitleRight, LP_Title);
	}

	private TextView CreateTitle(Context context, App myApp, String szText) {
		TextView title = new TextView(context);
		title.setText(szText);
		title.setGravity(Gravity.CENTER);
		// The size is given in pixels and set to 1.2 times the app's normal size, so it is not
		// scaled by density a second time.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, myApp.GetNormalSize() * 1.2f);
		// The first state set that matches wins. The disabled state takes the first colour, and
		// the empty set matches every other state, so the two entries must stay in this order.
		title.setTextColor(new ColorStateList(
				new int[][] { new int[] { -android.R.attr.state_enabled }, new int[] {} },
				new int[] { 0xFFFFFFFF, 0xFFB0C4DE }));
		return title;
	}

	public View getTitleLeft() {
		return mTitleLeft;
	}

	public View getTitleRight() {
		return mTitleRight;
	}
}
