/*
 * Shows a stored first gesture pattern as a 3x3 preview and hosts a LocusPassWordView, with labels
 * to skip gesture setup or restart it. Per-user settings live in SharedPreferences named by the
 * app's TdxId. When IS_SET_FIRST is set, updatePreviewViews decrypts FIRST_PWD and lights the
 * matching preview cells. The skip, reset and second-back-press paths all clear that preference
 * file before handing control to the app handler.
 */
package com.syvitix.DofangTest;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.Android.AESncryptor;
import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.AndroidNDFYJ.R;

public class UIDGestureActivity extends Activity {

	boolean isSetFirst = false;
	private LocusPassWordView lpwv;
	private Context mcontext;
	private LinearLayout nine_con;
	private int mTimerCount=0;
	private App app = null; 
	 /**
	  * Key passed to AESncryptor.decrypt when reading the stored first pattern.
	  */
	 private String keystr = "41227677";
	private SharedPreferences shareDate = null;
	/**
	 * One preview cell per dot of the 3x3 pattern, indexed 0 to 8.
	 */
	private ImageView[] mPreviewViews = new ImageView[9];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mcontext = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (App)mcontext.getApplicationContext(); 
		
		View mLayout =  LayoutInflater.from(mcontext).inflate(R.layout.layout_gesture,  null);
		setContentView(mLayout);
		initPreviewViews();
		// If the drawable lookup throws, the inflated layout keeps its own background.
		try {
			mLayout.setBackgroundDrawable(app.GetResDrawable("bkg_df_guesture"));
		} catch (Exception e) {

		}
		
		TextView mTsText = (TextView) findViewById(R.id.gesturepwd_create_text);
		// The completion listener does nothing in this activity.
		lpwv = new LocusPassWordView(this, true);
		lpwv.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() 
		{
			@Override
			public void onComplete(String mPassword) {
			}
		});	
		
		TextView mJumpToindex = (TextView)findViewById(R.id.jumpToindex);
		mJumpToindex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// shareDate is only assigned further down in onCreate, but clicks arrive after
				// onCreate returns, so it is set by then. Clearing it drops all saved pattern
				// state for this TdxId.
				shareDate.edit().clear().commit(); 
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_OPENVIEW;
				msg.arg1 = UIViewDef.UIVIEW_VIEW_SYWEBPAGE;
				msg.arg2 = 4;
				app.SetRellayBackgroud(false);
				app.GetHandler().sendMessage(msg);
				app.GetRootView().NoOpenGuesture();
				finish();
			}
		});
		
		
		TextView mRset_ss = (TextView)findViewById(R.id.rset_ss);
		mRset_ss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same clear as the skip path, so a restarted setup begins with no first pattern
				// stored.
				shareDate.edit().clear().commit();	
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_GESTRUE;
				msg.arg1 = HandleMessage.TDXMSG_ZHINFOSS;
				app.GetHandler().sendMessage(msg);
				finish();
			}
		});
		nine_con = (LinearLayout) findViewById(R.id.nines_con);
		nine_con.addView(lpwv);
		String TdxId = app.GetTdxId();
		// Mode 0 is Context.MODE_PRIVATE. Naming the file by TdxId keeps each account's pattern
		// state apart.
		shareDate = mcontext.getSharedPreferences(TdxId, 0);
		boolean isSetFirst = shareDate.getBoolean("IS_SET_FIRST", false);
		// The first pattern is previewed only on the second pass of setup; otherwise every cell
		// stays unpressed.
		if(isSetFirst == true)
		{
			updatePreviewViews(shareDate); 
			mTsText.setText("请再次绘制解锁图案");
		}
	}
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The counter is never reset, so only the first back press shows the toast and every
			// later press clears the preferences and exits.
			mTimerCount++;
			if (mTimerCount == 1)
			{
				Toast.makeText(mcontext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			}
			else
			{
				shareDate.edit().clear().commit(); 
				App app = (App)mcontext.getApplicationContext(); 
				Message mymsg = new Message();
				mymsg.what = HandleMessage.TDXMSG_EXITAPP;
				app.GetHandler().sendMessage(mymsg);
			}
			return false;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	
private void initPreviewViews() {
		
						// Reassigning the array and resetting every image clears highlights left
						// by an earlier preview.
						mPreviewViews = new ImageView[9];
						mPreviewViews[0] = (ImageView) findViewById(R.id.gesturepwd_setting_preview_0);
						mPreviewViews[0].setImageResource(R.drawable.bkg_df_circle);
			
						mPreviewViews[1] = (ImageView) findViewById(R.id.gesturepwd_setting_preview_1);
						mPreviewViews[1].setImageResource(R.drawable.bkg_df_circle);
						mPreviewViews[2] = (ImageView) findViewById(R.id.gesturepwd_setting_preview_2);
						mPreviewViews[2].setImageResource(R.drawable.bkg_df_circle);
						mPreviewViews[3] = (ImageView) findViewById(R.id.gesturepwd_setting_preview_3);
						mPreviewViews[3].setImageResource(R.drawable.bkg_df_circle);
						mPreviewViews[4] = (ImageView) findViewById(R.id.gesturepwd_setting_preview_4);
						mPreviewViews[4].setImageResource(R.drawable.bkg_df_circle);
					
						mPreviewViews[5] = (ImageView) findViewById(R.id.gesturepwd_setting_preview_5);
						mPreviewViews[5].setImageResource(R.drawable.bkg_df_circle);
						mPreviewViews[6] = (ImageView) findViewById(R.id.gesturepwd_setting_preview_6);
						mPreviewViews[6].setImageResource(R.drawable.bkg_df_circle);
						mPreviewViews[7] = (ImageView) findViewById(R.id.gesturepwd_setting_preview_7);
						mPreviewViews[7].setImageResource(R.drawable.bkg_df_circle);
						
		
						mPreviewViews[8] = (ImageView) findViewById(R.id.gesturepwd_setting_preview_8);
						mPreviewViews[8].setImageResource(R.drawable.bkg_df_circle);
		
	}
	private  void updatePreviewViews(SharedPreferences shareDate) {
		
		String first_pwd = shareDate.getString("FIRST_PWD", "NO HAVE PWD");

		
		try {
			// If decryption throws, first_pwd keeps the stored text unchanged.
			first_pwd=AESncryptor.decrypt(keystr, first_pwd);
		} catch (Exception e) { 
			e.printStackTrace();
		}

		initPreviewViews();
		ImageView view= mPreviewViews[0];
		// The stored form is comma-separated dot indices: "0,4,8" lights cells 0, 4 and 8.
		String[] arry = first_pwd.split(",");
		for (int j = 0; j < arry.length; j++) {
			// An index outside 0 to 8 matches no cell and is skipped, while a non-numeric entry
			// makes parseInt throw.
			for (int i = 0; i < 9; i++) {
				if (i == Integer.parseInt((arry[j].toString()))) {
					mPreviewViews[i]
							.setImageResource(R.drawable.bkg_df_circle_p);
					break;
				}
			}
		}
	}
}
