package com.syvitix.Android;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Root layout of the main window. The layout managers place the top bar, the view area, the
 * marquee strip and the bottom bar in it with RelativeLayout rules.
 */
public class MyMainLayout extends RelativeLayout
{
	/**
	 * Adds no behaviour of its own; it gives the main window root a type of its own.
	 */
	public MyMainLayout(Context context)
	{
		super(context);
	}
}
