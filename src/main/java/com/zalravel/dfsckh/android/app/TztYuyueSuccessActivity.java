/*
 * Shows a confirmation screen after an appointment is booked, with a tappable phrase that moves
 * the user straight into the video session. onCreate copies the url, card id and full name extras
 * into fields, then initView builds the screen text. startVideoActivity, reached through the
 * static launchVideoActivity, passes those extras on to TztAnyChatVideoActivity and closes this
 * screen. The back button and the back key both open a confirmation dialog whose listeners receive
 * this activity, and returnResult hands a result back to the caller.
 */
package com.zalravel.dfsckh.android.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalravel.tzt.android.app.BaseActivity;

import unnamed.AppConfigManager;
import unnamed.ConfirmSuccessClickListener;
import unnamed.DismissSuccessClickListener;
import unnamed.ResUtil;
import unnamed.SuccessClickableSpan;

public class TztYuyueSuccessActivity extends BaseActivity implements OnClickListener {

	private Button backButton;

	private RelativeLayout contentLayout;

	private TextView waitStatusText;
	
	private String urlTrue = "";

	private String urlFalse = "";
	
	private String cardId;
	
	private String fullName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		urlTrue = intent.getStringExtra("urltrue");
		urlFalse = intent.getStringExtra("urlfalse");
		cardId = intent.getStringExtra("CardId");
		fullName = intent.getStringExtra("fullname");
		// When either the card id or the name extra is missing, only cardId is cleared to an empty
		// string; fullName keeps whatever was read, possibly null.
		if (cardId==null||fullName==null) {
			cardId = "";
		}
		initView();
	}
	
	private void initView() {
		this.setContentView(ResUtil.getLayoutId(this, "tztvideo_yuyuesuccess"));
		
		backButton = (Button)findViewById(ResUtil.getIdId(this, "tztvideoview_top_returnback"));
		
		contentLayout = (RelativeLayout)findViewById(ResUtil.getIdId(this, "tztvideoviewyuyuesucess_layout"));
		
		waitStatusText = (TextView)findViewById(ResUtil.getIdId(this, "tztvideoviewyuyuesucess_waitstatus_text"));
		// LinkMovementMethod routes taps on the TextView to the clickable span set below; without
		// it the span would be drawn but would not react.
		waitStatusText.setMovementMethod(LinkMovementMethod.getInstance());
		String content_wappender = "您已预约,我们的客服将尽快联系您,您也可" + "立即排队" + "完成视频见证";
	    // The span bounds come from the prefix lengths: the 20-character prefix puts the clickable
	    // range at offsets 20 to 24, end exclusive, which covers the four-character phrase.
	    SpannableStringBuilder builder = new SpannableStringBuilder(content_wappender);
	    // Makes "立即排队" clickable
	    builder.setSpan(new SuccessClickableSpan(this, "1"), "您已预约,我们的客服将尽快联系您,您也可".length(), ("您已预约,我们的客服将尽快联系您,您也可" + "立即排队").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    waitStatusText.setText(builder);
		backButton.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Static entry point so code outside this class can trigger the private startVideoActivity on
	 * a given instance.
	 */
	public static void launchVideoActivity(TztYuyueSuccessActivity activity) {
		activity.startVideoActivity();
	}

	private void startVideoActivity() {
		Intent intent = new Intent(this, TztAnyChatVideoActivity.class);
		Bundle bundle = new Bundle();
		// The extras are read again from the launching intent instead of using the fields, so the
		// values forwarded are the original ones, and not the empty cardId that onCreate may have
		// set.
		urlTrue = this.getIntent().getStringExtra("urltrue");
		urlFalse = this.getIntent().getStringExtra("urlfalse");
		cardId = this.getIntent().getStringExtra("CardId");
		fullName = this.getIntent().getStringExtra("fullname");
		bundle.putString("urltrue", urlTrue);
		bundle.putString("urlfalse", urlFalse);
		bundle.putString("CardId", cardId);
		bundle.putString("fullname", fullName);
		intent.putExtras(bundle);
		// The video screen answers MainActivity's request in place of this one.
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		this.startActivity(intent);
		// Finishing here removes this screen from the back stack once the video screen has been
		// started.
		this.finish();
	}
	
	@Override
	public void onClick(View view) {
		if(view == backButton){
			onCancelActivity();
		}
	}
	
	@Override
	public void onCancelActivity() {
		new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("确定要返回到开户首页吗?")//设置显示的内容  
        .setPositiveButton("确定",new ConfirmSuccessClickListener(this))//添加按钮  
        .setNegativeButton("取消",new DismissSuccessClickListener(this))//添加返回按钮  
        .show();
	}
	
	public void returnResult()
    {
		// Clears the shared app name, then reports RESULT_OK with CHECKSTATUS "1" and the url read
		// from the system setting tztiniturlhtsc at index 1, and finishes.
		AppConfigManager.appName = "";
        Intent Result = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("CHECKSTATUS", "1");
        bundle.putString("url", appConfig.getSystemSetting("tztiniturlhtsc", 1));
        Result.putExtras(bundle);
        this.setResult(Activity.RESULT_OK, Result);
        this.finish();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        	// The dialog is shown on key down, but the event is still passed on to super.onKeyDown
        	// afterwards.
        	if (event.getAction() == KeyEvent.ACTION_DOWN) {
    			onCancelActivity();
    		}
        break;
        }
        return super.onKeyDown(keyCode, event);
    }
	
}
