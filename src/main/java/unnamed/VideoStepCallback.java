/*
 * Handles answers to video status requests, where the step given at construction decides how the
 * returned state is read. A failed request or negative ErrorNo just shows the message. In step 0,
 * state 3 means timeout, 7 does nothing and anything else shows an empty message with mode 1. In
 * steps 1 and 2, states 3, 4 and 5 lead to the activity's timeout, queueing and rejection
 * handlers, and 7 to a waiting message. The two steps differ in the view task they post and in how
 * state 2 is handled. Steps outside 0 to 2 ignore the state.
 */
package unnamed;

import android.util.Log;

import com.zalravel.dfsckh.android.app.TztAnyChatVideoActivity;

import java.util.Map;
import java.util.Set;

/**
 * 视频请求回调用
 * 
 */
public class VideoStepCallback implements ResponseCallback {

	final TztAnyChatVideoActivity activity;
	/**
	 * Fixed per instance; only the values 0, 1 and 2 select a branch in OnAns.
	 */
	private final int step;

	public VideoStepCallback(TztAnyChatVideoActivity activity, int step){
		this.activity = activity;
		this.step = step;
	}
	
	/**
	 * 处理获取视频业务数据请求失败的情况，会弹出alert
	 */
	@Override
	public void OnError(Object sender, ServerResponse request, String error) {
		// 报错信息
		TztAnyChatVideoActivity.showMessage(activity, error, 0);
	}

	/**
	 * 处理获取视频业务数据请求成功的情况，会弹出alert
	 */
	@Override
	public void OnAns(Object sender, ServerResponse request, ServerResponse response) {
		
		 // 遍历response打印返回的数据
         for (Map.Entry entry : response.items.entrySet()) { 
        	 NamedData data = (NamedData) entry.getValue();
        	 Log.e("DealData", data.name + "=" + new String(data.data));     
         }
         
		int nErrorNo = response.getInt("ErrorNo");
		if (nErrorNo < 0) {
			// 报错信息
			TztAnyChatVideoActivity.showMessage(activity, response.getString("ErrorMessage"), 0);
			Log.i("1", "====ErrorMessage==== " + response.getString("ErrorMessage"));
		}else{
			//视频状态
			int state = response.getInt("state");
			Log.i("1", "step == "+step+"   state --------------=" + state);
			
			// Example for step 0: state 3 calls handleTimeout, state 7 only logs, and state 5
			// shows an empty message with mode 1.
			if (step == 0){
				 if (state == 3){
					 activity.handleTimeout();
				 }else if (state == 7){
					 Log.i("1", " 继续循环---------");
				 }
				 else
	             {
	                 TztAnyChatVideoActivity.showMessage(activity, "", 1);
	             }
			}else if (step == 1){//检查用户状态接口
				 // In step 1, state 2 does nothing. State 7 records 7 on the activity, shows the
				 // waiting text and hides both views. Unlisted states are ignored.
				 if (state == 2 || state == 7){
		             if (state == 7) //正在等待中
		             {
		                 TztAnyChatVideoActivity.setState(activity, 7);
		                 TztAnyChatVideoActivity.showMessage(activity, "正在等待见证端审核", 0);
		                 activity.runOnUiThread(new HideVideoViewsTask(this));
		             }
				 }else if (state == 3){
					 activity.handleTimeout();
				 }else if (state == 4){
					activity.handleQueueing();
				 } else if (state == 5)  //拒绝
	             {
	                 // Rejection order: record state 5, run handleRejection, show the reason,
	                 // restore the primary view, then leave with the activity's check-leave code.
	                 TztAnyChatVideoActivity.setState(activity, 5);
	                 activity.handleRejection();
	                 Log.i("1", "----reason----" + response.getString("reason"));
	                 TztAnyChatVideoActivity.showMessage(activity, response.getString("reason"), 0);
	                 activity.runOnUiThread(new ShowVideoViewTask(this));
	                 activity.OnVideoCheckLeave(TztAnyChatVideoActivity.getCheckLeaveCode(activity));
	             }
			}else if (step == 2){//检查用户状态接口
				// Both 2 and 7 first start the progress check with 1. State 7 then shows the
				// waiting text and hides the views, while state 2 reports the dropped connection
				// and marks the activity stopped.
				if (state == 2 || state == 7){
		             Log.i("1", "----执行OnCheckUserProgress(1)-----");
					activity.startProgressCheck(1);
		             if (state == 7) //正在等待中
		             {
		                 TztAnyChatVideoActivity.setState(activity, 7);
		                 TztAnyChatVideoActivity.showMessage(activity, "正在等待见证端审核", 0);
		                 activity.runOnUiThread(new HideVideoViewsWaitTask(this));
		             }
		             else if (state == 2)
		             {
		                 TztAnyChatVideoActivity.showMessage(activity, "由于网络不稳定,视频连接已断开,请重新发起见证", 0);
		                 TztAnyChatVideoActivity.setStopped(activity, true);
		             }
				 }else if (state == 3){
					 activity.handleTimeout();
				 }else if (state == 4){
					activity.handleQueueing();
					
				 } else if (state == 5)  //拒绝
	             {
					 Log.i("1", "----reason----" + response.getString("reason"));
	                 // Unlike step 1, rejection here does not call OnVideoCheckLeave; the reset
	                 // task shows the primary view and marks the activity stopped.
	                 TztAnyChatVideoActivity.setState(activity, 5);
	                 activity.handleRejection();
	                 TztAnyChatVideoActivity.showMessage(activity, response.getString("reason"), 0);
	                 activity.runOnUiThread(new ShowVideoViewResetTask(this));
	             }
				 
			}
		}
	}	

}
