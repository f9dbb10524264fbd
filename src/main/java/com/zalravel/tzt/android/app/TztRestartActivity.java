/*
 * Activity that relaunches the main screen: onStart posts a message to its handler, which calls
 * dealRefresh to start MainActivity with the extra restart=1 and then finish itself.
 */
package com.zalravel.tzt.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalravel.dfsckh.android.app.MainActivity;

public class TztRestartActivity extends Activity {
	public static String[][] m_pZhishu;
	private Handler messageHandler = new RefreshHandler(this);
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	protected void onStart()
	{
		Log.i("tztRestartActivity", "onStart()");

		// Posting rather than calling dealRefresh directly defers the launch until after onStart
		// has returned.
		messageHandler.sendMessage(Message.obtain(messageHandler, 0)); 
		super.onStart();
	}
	
	public void dealRefresh(){		
		Log.i("tztRestartActivity", "dealRefresh()");
		Intent intent = new Intent(TztRestartActivity.this, MainActivity.class);
		intent.putExtra("restart", "1");
		startActivity(intent);
		this.finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
