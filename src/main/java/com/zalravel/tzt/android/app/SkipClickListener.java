/*
 * Skip button handler that calls ChangePage only while pageChanged is false, so clicks after the
 * switch do nothing.
 */
package com.zalravel.tzt.android.app;

import android.view.View;

class SkipClickListener implements View.OnClickListener{

	final TztInitActivity activity;
	
	SkipClickListener(TztInitActivity activity){
		this.activity=activity;
	}
	
	public void onClick(View view) {
		if ((!activity.pageChanged))
			activity.ChangePage();
	}
}
