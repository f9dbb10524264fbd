/*
 * Dialog button handler that opens updateAddr with a VIEW intent and, for a forced update, then
 * kills the app's own process.
 */
package com.zalravel.tzt.android.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateDialogListener implements DialogInterface.OnClickListener{

	final TztInitActivity activity;
	
	UpdateDialogListener(TztInitActivity activity){
		this.activity=activity;
	}

	public void onClick(DialogInterface dialog,int which) {
		try{
			Uri uri = Uri.parse(activity.updateAddr);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			activity.startActivity(intent);
		} catch (Exception e)	{
			e.printStackTrace();
		}
		if (activity.forceUpdate)
			android.os.Process.killProcess(android.os.Process.myPid());
	}
}
