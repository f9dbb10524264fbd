/*
 * Base control whose only setup is tagging mType with CTRL_TYPE_FLOWINFO.
 */
package com.syvitix.Control;

import android.content.Context;

import com.syvitix.Android.baseContrlView;

public class CTRLFlowInfo  extends baseContrlView
{	
	public CTRLFlowInfo(Context context)
	{
		super(context);
		mType = CTRLDef.CTRL_TYPE_FLOWINFO;
	}
	
}
