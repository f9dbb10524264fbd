/*
 * Dialog button handler: on a forced update it kills the app's own process; otherwise it calls
 * ChangePage unless the guide flow is showing.
 */
package com.zalravel.tzt.android.app;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{

	final TztInitActivity activity;
	
	CancelDialogListener(TztInitActivity activity){
		this.activity=activity;
	}
	
	public void onClick(DialogInterface dialog,int which) {
		if (activity.forceUpdate){
			android.os.Process.killProcess(android.os.Process.myPid());
		} else if (!activity.showFlow) {
			activity.ChangePage();
		}
	}
}
