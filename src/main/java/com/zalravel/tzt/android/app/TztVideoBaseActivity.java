/*
 * Base activity for the video witness flow. It sends request 26818 to apply, 26816 with an
 * Operate_state of 01, and 26817 through a PollTask on the shared timer. It turns returned state
 * codes into display text and hands results to onStatusChanged on the UI thread. The timer, poll
 * task, ID number and mobile code are static, so every instance shares them; release() clears all
 * of them except the mobile code. The activity ends with a CHECKSTATUS extra of 1 or 0 and can run
 * a one-second countdown that is separate from polling.
 */
package com.zalravel.tzt.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.Request;
import unnamed.ResponseCallback;

public class TztVideoBaseActivity extends BaseActivity {
	
	static Timer timer = new Timer(true);
	static String idNo="";
	private static TimerTask pollTask;
	protected static String mobileCode;
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mobileCode is static, so only the first instance reads it from the launch intent; later
		// instances reuse that value, and a missing extra becomes an empty string.
		if(mobileCode==null)
		{
			Intent intent = getIntent();
			mobileCode = intent.getStringExtra("MobileCode");
			if(mobileCode==null)
				mobileCode="";		
		}
	}
	
	protected void requestWitness(String execHost, String execPort, ResponseCallback cb) {
		// 请求证人
		Request send = new Request(reqContext.getSender(), 26818, cb);
		send.putParam("iPhoneKey",String.valueOf(this.hashCode()));
		send.putParam("Spjz_type", "1");
		send.putParam("clientType", "2");
		//见证类型
		send.putParam("witness_type", "1");
		send.putParam("Idno", execHost);
		send.putParam("MobileCode", mobileCode);
		send.putParam("calltype", "itdep");
		this.setReqCommData(send);
		send.send();
	}
	
	protected void queryWitnessStatus(ResponseCallback cb)
	{
		Request s = new Request(reqContext.getSender(), 26816,cb);

		s.putParam("MobileCode", mobileCode);
		s.putParam("IphoneKey", String.valueOf(this.hashCode()));
		s.putParam("Idno", idNo);
		//操作状态
		s.putParam("Operate_state", "01"); 

		s.putParam("ClientType", "2");
		s.putParam("calltype", "itdep");

		this.setReqCommData(s);
		s.send();
	}
	
	/**
	 * Maps a witness state to text. States 1 and 5 also depend on witnessNumber: state 1 with 0
	 * witnesses gives the offline notice, and state 5 with 0 gives the offline text. State 4
	 * appends the reason, states 6 and 10 share one review text, and any other state yields an
	 * empty string.
	 */
	protected String getStatusText(int nWitnessState, String witnessReason, int witnessNumber){	
		String message = "";
	    switch(nWitnessState) {
	    case 1://排队中
	    	if(witnessNumber<=0)
	    		message="当前没有见证人在线，您的见证申请我们已经收到，见证人员在线时会通过短信通知您！";
	    	else
	    		message="等待见证中！";
	    	break;
	    case 2://见证中
	    	
	    message = "视频见证中！";
	    	
	    	break;
	    case 3://见证完成 
	      message ="见证通过！";
	      break;
	    case 4://见证失败 
	      message =String.format("视频见证不通过！ %s", witnessReason);
	      break;
	    case 5://待联系
	    	if(witnessNumber<1){
	    		message ="见证人离线中！";
	    	} else {
	    		message = "待联系.....！";
	    	}
	      
	      break;
	      
	    case 6:
	       message="您的视频见证已通过，正在复核。我们将以短信方式通知您复核结果！";
	      break;

	    case 7://复核成功
	    	message="视频复核成功！";
	      break;

	    case 8://复核失败
	    	message="视频复核失败，请重新进行视频见证！";
	    	break;

	    case 9:
	    	message="对不起，您已经掉线或者被放弃，请重新申请视频见证！";
	      break;
	      
	    case 10:
	    	       message="您的视频见证已通过，正在复核。我们将以短信方式通知您复核结果！";
	    	break;
	    default:
	      break;
	      }
	    return message;
	}
	
	/**
	 * Polls the witness status (PollTask, 26817) on the shared timer every 5 seconds, the period of the
	 * video activity's progress checks, unless it is already polling; release() stops it.
	 */
	protected void startPollTask(String idNoFallback)
	{
		// release() nulls the timer because a cancelled Timer can take no new tasks, so a fresh
		// one is created here.
		if(timer==null)
			timer = new Timer(true);
		// A second call leaves the existing task running, and the idNoFallback passed to that call
		// is ignored.
		if(pollTask==null)
		{
			pollTask = new PollTask(this, idNoFallback);
			timer.schedule(pollTask, 0, 5000);
		}
	}

	/**
	 * Nulling pollTask lets startPollTask schedule again, and the null idNo is refilled by
	 * PollTask from its fallback on its next run.
	 */
	public void release() {
		
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		pollTask = null;
		idNo = null;
		
	}


	public void onStatusChanged(int status,String witnessReason)
	{
		
	}	
	
	void postStatus(int status,String witnessReason)
	{
		runOnUiThread(new StatusUpdate(this, status,witnessReason));
	}

	

	public void OnGetJianZhengStatus(String instruction) {

	}
	

	/**
	 * Both finish methods report RESULT_OK; only the CHECKSTATUS extra, "1" here and "0" in
	 * finishWithFail, tells the caller the outcome.
	 */
	protected void finishWithPass()
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("CHECKSTATUS", "1");
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);	
		finish();
	}
	
	protected void finishWithFail()
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("CHECKSTATUS", "0");
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);	
		finish();
	}

	protected int queuePosition=4;
	/**
	 * -1 means no countdown; CountdownTask keeps sending while this is 0 or more.
	 */
	protected int countdown=-1;

	protected void startCountdown() {
		countdown = 5;
		// This local timer shadows the static one, so release() does not stop it; CountdownTask
		// cancels it once countdown is negative.
		final Timer timer = new Timer(true);
		
		timer.schedule(new CountdownTask(this,timer), 0, 1000);
	}
}
