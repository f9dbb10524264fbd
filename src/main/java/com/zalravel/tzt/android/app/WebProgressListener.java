/*
 * Web view progress listener where only a finished page load acts: it calls ChangePage if no guide
 * flow is showing, the page has not changed yet and no update is forced.
 */
package com.zalravel.tzt.android.app;

import com.zalravel.tzt.android.widget.webview.TztWebViewProgressListener;

class WebProgressListener implements TztWebViewProgressListener{

	final TztInitActivity activity;
	
	WebProgressListener(TztInitActivity activity){
		this.activity=activity;
	}
	
	public void StartProgress() {
		
	}

	public void StopProgress() {
		
	}

	public void StartPageProgress() {
		
	}

	public void StopPageProgress() {
		if ((!activity.showFlow) && (!activity.pageChanged)&&!activity.forceUpdate){
			activity.ChangePage();
		}
		
	}

}
