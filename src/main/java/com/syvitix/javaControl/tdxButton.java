/*
 * Text button that draws its background from a pair of named drawables in App, showing the pressed
 * one while a finger is down and the normal one otherwise. SetResName and SetResBackGround choose
 * the pair, and SetDisableState holds the pressed look with clicks off. The setTextSize override
 * makes the sizes it is given act as pixels.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;

import com.syvitix.Android.App;

public class tdxButton extends Button {
	protected String mNormalRes = null;
	protected String mPressedRes = null;
	private App myApp = null;

	public tdxButton(Context context) {
		super(context);
		myApp = (App) context.getApplicationContext();

		// Phone style uses a text size 2 smaller than the app's normal size.
		if (myApp.IsPhoneStyle())
			setTextSize(myApp.GetNormalSize() - 2);
		else
			setTextSize(myApp.GetNormalSize());

		setGravity(Gravity.CENTER);

		TextPaint tp = this.getPaint();
		tp.setFakeBoldText(true);
		setPadding(0, 0, 0, 0);
		setSingleLine(true);
		setTextColor(myApp.GetBtnTxtColor());
		SetResName("textbutton", "textbutton_p");
	}

	/**
	 * An unknown name leaves the current pair unchanged; the round code-button style uses the same
	 * drawable for both states, so it shows no press change.
	 */
	public void SetResBackGround(String str) {
		if (str.equals("red_button"))
			SetResName("textredbutton", "textredbutton_p");
		else if (str.equals("gray_button"))
			SetResName("textgraybutton", "textgraybutton_p");
		else if (str.equals("blue_button"))
			SetResName("textbluebutton", "textbluebutton_p");
		else if (str.equals("blue_button_yzm"))
			SetResName("textbluebutton", "textbluebutton_p");
		else if (str.equals("blue_button_round"))
			SetResName("textroundbluebutton", "textroundbluebutton_p");
		else if (str.equals("blue_yzm_button_round"))
			SetResName("textroundyzmbluebutton", "textroundyzmbluebutton");
	}

	public void SetResName(String szNormalRes, String szPressRes) {
		mNormalRes = szNormalRes;
		mPressedRes = szPressRes;
		this.setBackgroundDrawable(myApp.GetResDrawable(mNormalRes));
	}

	public void SetNormalResName(String res) {
		mNormalRes = res;
		this.setBackgroundDrawable(myApp.GetResDrawable(mNormalRes));
	}

	public void SetPressResName(String res) {
		mPressedRes = res;
	}

	/**
	 * True shows the pressed drawable and stops clicks; false restores the normal drawable and
	 * clicks.
	 */
	public void SetDisableState(boolean bstate) {
		if (bstate) {
			this.setBackgroundDrawable(myApp.GetResDrawable(mPressedRes));
			this.setClickable(false);
		} else {
			this.setBackgroundDrawable(myApp.GetResDrawable(mNormalRes));
			this.setClickable(true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// InitJyLockTime runs on every press before the pressed image is shown; returning the base
		// result keeps normal click handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			myApp.InitJyLockTime();
			this.setBackgroundDrawable(myApp.GetResDrawable(mPressedRes));
			invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			this.setBackgroundDrawable(myApp.GetResDrawable(mNormalRes));
			invalidate();
		}

		return super.onTouchEvent(event);
	}

	@Override
	public void setTextSize(float size) {
		// TextView.setTextSize(float) treats its value as sp and multiplies by scaledDensity, so
		// dividing first makes the size land as pixels: 30 at scaledDensity 2 becomes 15 sp, drawn
		// as 30 px.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float value = dm.scaledDensity;
		super.setTextSize(size / value);
	}
}
