/*
 * Base control whose only setup is tagging mType with CTRL_TYPE_HISFST.
 */
package com.syvitix.Control;

import android.content.Context;

import com.syvitix.Android.baseContrlView;

public class CTRLHisFst  extends baseContrlView
{
	public CTRLHisFst(Context context)
	{
		super(context);
		mType = CTRLDef.CTRL_TYPE_HISFST;
	}
	
}
