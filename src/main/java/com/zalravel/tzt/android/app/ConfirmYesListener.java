/*
 * Implements the yes-click confirmation callback for the init activity with an empty handler.
 */
package com.zalravel.tzt.android.app;

import unnamed.YesClickCallback;

class ConfirmYesListener implements YesClickCallback{

	final TztInitActivity activity;
	
	ConfirmYesListener(TztInitActivity activity){
		this.activity=activity;
	}
	
	public void onClickYes() {
	}
	
}
