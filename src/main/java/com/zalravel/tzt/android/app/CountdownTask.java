/*
 * Timer task that sends the activity a default message with code 10 on each tick while its
 * countdown is zero or more, and cancels its own timer once the countdown goes negative.
 */
package com.zalravel.tzt.android.app;

import java.util.Timer;
import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final TztVideoBaseActivity activity;
	private final Timer timer;

    CountdownTask(TztVideoBaseActivity activity, Timer t) {
		this.activity = activity;
		this.timer=t; 
    }

	@Override
	public void run() {
		if(activity.countdown>=0) {
			activity.sendDefaultMessage("", 10);
		}
		else {
			timer.cancel();
		}
	}
}
