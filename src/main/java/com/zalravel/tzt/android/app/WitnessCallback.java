/*
 * Handles replies to PollTask's 26817 request. An error is shown as a toast. A normal answer logs
 * every sent parameter. When ErrorNo is not negative, it reads WitnessState and witnessNumber and
 * replaces the message with the activity's status text. It then posts the state, or -1 when
 * ErrorNo is negative, together with the message to the UI thread.
 */
package com.zalravel.tzt.android.app;

import android.util.Log;

import java.util.Map;

import unnamed.NamedData;
import unnamed.ResponseCallback;
import unnamed.ServerResponse;

class WitnessCallback implements ResponseCallback {
	final PollTask task;
	WitnessCallback(PollTask task){
		this.task = task;
	}
	public void OnError(Object sender, ServerResponse response, String msg) {
		task.activity.showToast(msg, 0);
	}

	public void OnAns(Object sender, ServerResponse send, ServerResponse response) {

		for (Map.Entry<String, NamedData> entry : send.items.entrySet()) {
		    NamedData item = entry.getValue();
		    Log.e("DealData", "SendData:" + item.name + "=" + new String(item.data));
		}
		int errNo = response.getInt("ErrorNo");
		String errMsg = response.getString("ErrorMessage");
		int state = -1;
		if (errNo >= 0) {
			state = response.getInt("WitnessState");
			int waitNum = response.getInt("witnessNumber");

			String tips = response.getString("WITNESSREASON", "");
			errMsg = task.activity.getStatusText(state, tips, waitNum);
			Log.e("WitnessState", "Action;nWitnessState=" + state);
		}
		task.activity.postStatus(state, errMsg);
	}
}
