/*
 * Runnable that carries a witness state and its text; postStatus hands it to runOnUiThread so that
 * onStatusChanged receives both values there.
 */
package com.zalravel.tzt.android.app;

class StatusUpdate implements Runnable {
    private final int status;
    private final String message;
	final TztVideoBaseActivity activity;

    StatusUpdate(TztVideoBaseActivity activity, int status,String message) {
        this.status = status;
        this.message = message;
		this.activity = activity;
    }

    public void run() {
    	activity.onStatusChanged(status,message);
    }
}
