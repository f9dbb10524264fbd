/*
 * Handler that, for any message regardless of its what or contents, calls dealRefresh on the
 * restart activity it was built with.
 */
package com.zalravel.tzt.android.app;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

	final TztRestartActivity activity;
	
	RefreshHandler(TztRestartActivity activity){
		this.activity=activity;
	}
	    @Override    
	    public void handleMessage(Message msg) {    
	    	activity.dealRefresh();
	    }    
	    
	}
