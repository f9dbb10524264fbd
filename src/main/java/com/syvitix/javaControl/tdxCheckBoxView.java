/*
 * Wraps an inflated layout holding a check box and a label; callers add the layout from
 * GetMainView, not this View, and read or set the check through these methods.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidNDFYJ.R;

public class tdxCheckBoxView extends View {
	protected LinearLayout mLayout;
	protected CheckBox mCheckBox;
	protected TextView mTextView;

	public tdxCheckBoxView(Context context) {
		super(context);
		mLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.dofang_checkbox, null);
		mCheckBox = (CheckBox) mLayout.findViewById(R.id.cb_zh);
		mTextView = (TextView) mLayout.findViewById(R.id.tv_zh);
	}

	public LinearLayout GetMainView() {
		return mLayout;
	}

	/**
	 * Sets the id of the inflated layout, not of this View.
	 */
	public void SetIds(int id) {
		mLayout.setId(id);
	}

	public void SetCheck(boolean mstation) {
		mCheckBox.setChecked(mstation);
	}

	public boolean GetCheck() {
		return mCheckBox.isChecked();
	}

	public CheckBox getCheckBox() {
		return mCheckBox;
	}

	/**
	 * Sizes the inflated layout rather than this View.
	 */
	public void setLayoutParams(RelativeLayout.LayoutParams LP) {
		mLayout.setLayoutParams(LP);
	}

	public TextView GetTextView() {
		return mTextView;
	}

	/**
	 * Writes the label as the TextView's hint, not as its text.
	 */
	public void SetText(String szText) {
		mTextView.setHint(szText);
	}

	public void SetTextSize(float size) {
		mTextView.setTextSize(size);
	}

	public boolean isChecked() {
		return mCheckBox.isChecked();
	}
}
