/*
 * Single-line edit box styled from App drawables, with a grey read-only mode, password masking and
 * text sizes given in pixels. Gaining focus hides the app's own keyboard through GetTdxKeyBoard,
 * and setInputType is overridden to drop the type passed to it.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;

import com.syvitix.Android.App;
import com.syvitix.Android.UIViewBase;

public class tdxEditTextView extends EditText {
	public static final int TDXEDIT_NOLIMIT = 0;
	public static final int TDXEDIT_DIGITAL = 1;
	public static final int TDXEDIT_LETTER = 2;
	public static final int TDXEDIT_PRICE = 3;
	public static final int TDXEDIT_ZMSZ = 4;   //字母数字类型
	
	private int mInputType = 0;
	private int mInputLen = -1;
	private boolean mbReadOnly = false;
	private UIViewBase mOwnerView = null;
	private Handler mHandler = null;
	private Context mContext = null;
	private EditText mSelf = null;
	private App myApp = null;
	private boolean mOpenImmFirstFocus = false;
	private boolean mbTypeNull = true;

	public tdxEditTextView(Context context, UIViewBase aView, Handler handler) {
		super(context);
		myApp = (App) context.getApplicationContext();

		mOwnerView = aView;
		mHandler = handler;
		mContext = context;
		
		// Goes through the override below, so GetNormalSize is applied as pixels.
		setTextSize(myApp.GetNormalSize());
		setBackgroundDrawable(myApp.GetResDrawable("bkg_df_input"));
		setPadding(myApp.GetMarginLeft(), 0, myApp.GetMarginLeft(), 0);
		mSelf = this;

		setTextColor(Color.BLACK);
		setHintTextColor(Color.GRAY);

		setSingleLine(true);

		// Gaining focus hides the app keyboard; both branches set the normal input background.
		setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					setBackgroundDrawable(myApp.GetResDrawable("bkg_df_input"));
					myApp.GetTdxKeyBoard().HideKey();
				} else {
					getHeight();
					setBackgroundDrawable(myApp.GetResDrawable("bkg_df_input"));
				}
			}
		});
	}

	/**
	 * Only "YZM" changes anything; any other string keeps the current background.
	 */
	public void SetDrawBackGround(String strBkType) {
		if (strBkType.equals("YZM"))
			setBackgroundDrawable(myApp.GetResDrawable("bkg_df_yzm"));
	}

	public void SetReadOnly(boolean bReadOnly) {
		// Acts only on a real change, so repeated calls do not reset colours or background;
		// leaving read-only restores bkg_df_input, replacing any background set by
		// SetDrawBackGround.
		if (mbReadOnly != bReadOnly) {
			mbReadOnly = bReadOnly;
			if (mbReadOnly) {
				setTextColor(Color.GRAY);
				setCursorVisible(false);
				setFocusable(false);
				setFocusableInTouchMode(false);
				setBackgroundDrawable(myApp
						.GetResDrawable("bkg_df_input_gray"));
			} else {
				setTextColor(Color.BLACK);
				setCursorVisible(true);
				setFocusable(true);
				setFocusableInTouchMode(true);
				setBackgroundDrawable(myApp.GetResDrawable("bkg_df_input"));
			}
		}
	}


	// 点环境可以直接弹出键盘
	public void SetOpenImmFirstFocus() {
		mOpenImmFirstFocus = true;
	}

	@Override
	public void setTextSize(float size) {
		// Dividing by scaledDensity cancels the sp scaling in the base call, so the size is
		// applied as pixels.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float value = dm.scaledDensity;
		super.setTextSize(size / value);
	}

	// 屏蔽系统输入类型设置
	@Override
	public void setInputType(int type) {
	}

	public void SetTypePassword() {
		// postInvalidate may be called off the UI thread and schedules a redraw with the masked
		// text.
		setTransformationMethod(PasswordTransformationMethod.getInstance());
		this.postInvalidate();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}
}
