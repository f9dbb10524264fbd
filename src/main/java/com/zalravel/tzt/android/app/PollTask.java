/*
 * Each timer tick sends request 26817 with the mobile code, ID number and fixed client flags, and
 * WitnessCallback handles the reply. The task reads and writes static fields of
 * TztVideoBaseActivity. It fills an empty shared ID number from its fallback, and it stops the
 * shared timer once the activity's handler is null.
 */
package com.zalravel.tzt.android.app;

import java.util.TimerTask;

import unnamed.Request;
import unnamed.ResUtil;

class PollTask extends TimerTask {

    TztVideoBaseActivity activity;
    private String idNoFallback;

    PollTask(TztVideoBaseActivity activity, String idNoFallback) {
    	this.activity = activity;
    	this.idNoFallback = idNoFallback;
    }
    
    private void PollWitnessStatus() 
    {
    	if(activity.handler==null) {
    		// Cancelling the shared timer stops every task scheduled on it, not only this one.
    		if(TztVideoBaseActivity.timer!=null)TztVideoBaseActivity.timer.cancel();
			return;
		}	
		if(TztVideoBaseActivity.idNo==null || TztVideoBaseActivity.idNo.length()<=0)
			TztVideoBaseActivity.idNo = idNoFallback;
		
		Request send = new Request(activity.reqContext.getSender(), 26817, new WitnessCallback(this));
		// Takes the last nine characters as the queue position. For example, an ID ending in
		// 000000012 gives 12, and a shorter ID leaves the field unchanged.
		if(TztVideoBaseActivity.idNo!=null && TztVideoBaseActivity.idNo.length()>=9)
    	activity.queuePosition = ResUtil.parseIntOrDefault(TztVideoBaseActivity.idNo.substring(TztVideoBaseActivity.idNo.length()-9));
		send.putParam("MobileCode", TztVideoBaseActivity.mobileCode);
		send.putParam("IphoneKey", String.valueOf(this.hashCode()));
		send.putParam("Idno", TztVideoBaseActivity.idNo);

		send.putParam("ClientType", "2");
		send.putParam("If_wait", "0");
		send.putParam("calltype", "itdep");
		activity.setReqCommData(send);
		send.send();
    }

	@Override
	public void run() {
		
		PollWitnessStatus();
		
	}
}
