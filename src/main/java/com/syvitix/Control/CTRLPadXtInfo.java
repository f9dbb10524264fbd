/*
 * Base control whose only setup is tagging mType with CTRL_TYPE_PADXTINFO.
 */
package com.syvitix.Control;

import android.content.Context;

import com.syvitix.Android.baseContrlView;

public class CTRLPadXtInfo extends baseContrlView
{	
	public CTRLPadXtInfo(Context context)
	{
		super(context);
		mType = CTRLDef.CTRL_TYPE_PADXTINFO;
	}
}
