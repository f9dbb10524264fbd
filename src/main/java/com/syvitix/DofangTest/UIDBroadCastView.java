/*
 * Shows a full-screen splash with a "skip" label, then moves the app to its next page. That
 * happens either when the label is tapped or three seconds later. InitView builds the layout and
 * starts the timer through initData. Both the tap and the timer task end in redirectTo. It picks
 * the next page from the stored guide version and last time, and posts that choice on the base
 * view's mHandler.
 */
package com.syvitix.DofangTest;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.tdxParam;

import java.util.Timer;
import java.util.TimerTask;

public class UIDBroadCastView extends UIDFBaseView
{
	Timer mTimer;
	RelativeLayout mLayout;
	ImageView mImageView;
	public UIDBroadCastView(Context context) 
	{
		super(context);
	}
	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context); 
		RelativeLayout mLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
	    Drawable drawable = new BitmapDrawable(convertToBitmap("broadcast"));
	    mLayout.setBackgroundDrawable(drawable);
	    mLayout.setLayoutParams(LP);
	    
	    TextView mBtn = new TextView(context);
	    mBtn.setTextColor(Color.WHITE);
	    mBtn.setTextSize(myApp.GetNormalSize());
	    mBtn.setText("点击跳过");
	    RelativeLayout.LayoutParams LP2 = 
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    // -1 is the value of RelativeLayout.TRUE, so the label is pinned to the parent's right
	    // edge.
	    LP2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
	    mBtn.setLayoutParams(LP2);
	    mBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Cancelling first stops a still-pending timer task from running redirectTo a
				// second time after the tap.
				mTimer.cancel();
				
				redirectTo();
			}
		});
	    mLayout.addView(mBtn);
	    
	    initData();
		
		SetShowView(mLayout);
		return mLayout; 
	}
	private void initView()
	{
		
	}
	
	private void initData()
	{
		mTimer = new Timer();
		TimerTask mTaskTimer = new TimerTask() {
			
			@Override
			public void run() {
				redirectTo();
			}
		};
		
		// One-shot: after 3000 ms the task calls redirectTo on the Timer's own background thread,
		// not the UI thread.
		mTimer.schedule(mTaskTimer, 3000);
		
	}
	
	/**
	 * Built in the field initializer, so it is bound to the looper of the thread that constructs
	 * the view. Messages from redirectTo are handled there even when sent from the timer thread.
	 */
	private Handler mLocalHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			String szLoadVersion = (String) msg.obj;
			
			tdxParam tdxid_param = new tdxParam();
			tdxid_param.setTdxParam(0, 3, szLoadVersion);
			myApp.SetGuidVerson(tdxid_param); 
		}
	};
	
	private void redirectTo()
	{
		Message mymsg = new Message();
		String szTime = myApp.GetLastTime();
		 
		// Versions are compared as strings, character by character: a stored "1.2" with a loaded
		// "1.3" gives compareTo > 0 and takes the guide branch.
		String szVersion = myApp.GetGuidVersion();
		String szLoadVersion = myApp.GetLoadGuidVersion();
		// the loaded guide version is not newer than the stored one
		if(!szVersion.equals("") && szLoadVersion.compareTo(szVersion) <= 0)
		{
			// An empty last time sends the user to the risk page; any recorded time goes to the
			// enter page.
			if(szTime.length() != 0)
			{
				mymsg.arg1 = HandleMessage.TDXMSG_GOENTER;
				mymsg.what = HandleMessage.TDXMSG_GONEXTPAGE;
				mHandler.sendMessage(mymsg);
			}
			else
			{
				mymsg.arg1 = HandleMessage.TDXMSG_GORISK;
				mymsg.what = HandleMessage.TDXMSG_GONEXTPAGE;
				mHandler.sendMessage(mymsg);
			}
		}
		else
		{
			// The loaded version is handed to mLocalHandler to be saved as the guide version, so a
			// later run with the same loaded version skips the guide.
			Message msg = new Message();
			msg.what = 0;
			msg.obj = szLoadVersion;
			mLocalHandler.sendMessage(msg);
			mymsg.arg1 = HandleMessage.TDXMSG_GOGUIDE;
			mymsg.what = HandleMessage.TDXMSG_GONEXTPAGE;
			mHandler.sendMessage(mymsg);
		}
	}
}
