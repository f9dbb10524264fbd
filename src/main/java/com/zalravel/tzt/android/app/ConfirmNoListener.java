/*
 * Implements the no-click confirmation callback for the init activity with an empty handler.
 */
package com.zalravel.tzt.android.app;

import unnamed.NoClickCallback;

class ConfirmNoListener implements NoClickCallback{

	final TztInitActivity activity;
	
	ConfirmNoListener(TztInitActivity activity){
		this.activity=activity;
	}
	
	public void onClickNo() {			
	}
	
}
