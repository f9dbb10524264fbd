package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.syvitix.Android.App;

/**
 * On/off switch inflated from XML, drawn with the pictures "bkg_slipon" and "bkg_slipoff". A tap
 * toggles it and calls the OnCheckedChangeListener once; setChecked(checked, false) changes the
 * state without calling the listener (used to load a state or to revert after a failed request).
 */
public class tdxSwitchButton extends CompoundButton {
	private App myApp = null;
	private OnCheckedChangeListener mListener = null;
	private Rect mRect = new Rect();

	public tdxSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		myApp = (App) context.getApplicationContext();
		setClickable(true);
		setBackgroundDrawable(null);
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mListener = listener;
		super.setOnCheckedChangeListener(listener);
	}

	public void setChecked(boolean checked, boolean notify) {
		if (notify) {
			setChecked(checked);
			return;
		}
		super.setOnCheckedChangeListener(null);
		setChecked(checked);
		super.setOnCheckedChangeListener(mListener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Bitmap bmp = GetStateBitmap();
		setMeasuredDimension(resolveSize(bmp.getWidth(), widthMeasureSpec),
				resolveSize(bmp.getHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mRect.set(0, 0, getWidth(), getHeight());
		canvas.drawBitmap(GetStateBitmap(), null, mRect, null);
	}

	private Bitmap GetStateBitmap() {
		return myApp.GetCachePic(isChecked() ? "bkg_slipon" : "bkg_slipoff");
	}
}
