/*
 * Base control whose only setup is tagging mType with CTRL_TYPE_MENUBAR.
 */
package com.syvitix.Control;

import android.content.Context;

import com.syvitix.Android.baseContrlView;

public class CTRLMenuBar extends baseContrlView
{	
	public CTRLMenuBar(Context context)
	{
		super(context);
		mType = CTRLDef.CTRL_TYPE_MENUBAR;
	}
}
