/*
 * Runs a gesture-pattern setup screen that shows a nine-cell preview above the
 * LocusPassWordResetView drawing grid, which is added into the nines_con container. onCreate opens
 * the per-user preferences file named by the app's TdxId. If IS_SET_NEWMM is already true, it
 * decrypts the stored new_PWD and lights the matching preview cells. Two text buttons send
 * messages to the app handler and then finish the activity. The back key undoes a half-finished
 * setup by resetting both preference keys.
 */
package com.syvitix.DofangTest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.syvitix.Android.AESncryptor;
import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.AndroidNDFYJ.R;

public class UIDGestureResetActivity extends Activity {
	Context mcontext;
	private App app;
	private LocusPassWordResetView lpwv;
	private LinearLayout nine_con;
	Intent intent;
	/**
	 * Nine preview cells where cell i stands for point index i in a stored pattern;
	 * initPreviewViews replaces the array and fills it each time it runs.
	 */
	private ImageView[] mPreviewViews = new ImageView[9];
	/**
	 * Key string passed to AESncryptor.decrypt to turn the stored new_PWD value back into the list
	 * of indices.
	 */
	private String keystr = "41227677";
	boolean isSetFirst = false;
	/**
	 * Opened at the end of onCreate; the reset button's listener reads it, so it relies on
	 * onCreate having finished before a click.
	 */
	private SharedPreferences shareDate = null;
	TextView mFetPwd;
	TextView mSwicthAct;
	TextView showInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mcontext=this;
		app = (App) mcontext.getApplicationContext();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View mLayout = LayoutInflater.from(mcontext).inflate(
				R.layout.layout_gesture, null);
		setContentView(mLayout);
		// Runs right after setContentView because findViewById only finds the preview cells once
		// the layout is set.
		initPreviewViews();
		mLayout.setBackgroundDrawable(app.GetResDrawable("bkg_df_guesture"));
		TextView mTsText = (TextView) findViewById(R.id.gesturepwd_create_text);
		lpwv = new LocusPassWordResetView(this, true);
		lpwv.setOnCompleteListener(new LocusPassWordResetView.OnCompleteListener() {

			@Override
			public void onComplete(String mPassword) {
			
			}
		});
	nine_con = (LinearLayout) findViewById(R.id.nines_con);
	 nine_con.addView(lpwv);
		TextView mJumpToindex = (TextView) findViewById(R.id.jumpToindex);
		mJumpToindex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skip path: tells the root view no gesture is opened, asks the app handler to
				// refresh settings with TDXMSG_UPDATESET, then closes.
				app.GetRootView().NoOpenGuesture();
				Message msg = new Message();
				msg.what=HandleMessage.TDXMSG_UPDATESET;
				app.GetHandler().sendMessage(msg);
				UIDGestureResetActivity.this.finish();
			}
		});
		TextView mRsetToss = (TextView) findViewById(R.id.rset_ss);
		mRsetToss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wipes every key in this user's preference file, including IS_SET_NEWMM and
				// new_PWD, before sending TDXMSG_GESTRUE with arg1 TDXMSG_SETSS.
				shareDate.edit().clear().commit();
				app.SetRellayBackgroud(false);
				Message msg = new Message();
				msg.arg1 = HandleMessage.TDXMSG_SETSS;
				msg.what=HandleMessage.TDXMSG_GESTRUE;
				app.GetHandler().sendMessage(msg);
				UIDGestureResetActivity.this.finish();
			}
		});
		app =  (App) mcontext.getApplicationContext();
		String TdxId = app.GetTdxId();
		shareDate = mcontext.getSharedPreferences(TdxId, Activity.MODE_PRIVATE);
		// True means a first pattern was already saved, so the preview shows it and the prompt
		// text changes; a missing key reads as false and leaves every cell unlit.
		boolean isSetFirst = shareDate.getBoolean("IS_SET_NEWMM", false);
		if (isSetFirst)
		{
			updatePreviewViews(shareDate);
			mTsText.setText("请再次绘制解锁图案");
		}
	}

	private void initPreviewViews() {

		mPreviewViews = new ImageView[9];
		mPreviewViews[0] = (ImageView) findViewById(R.id.gesturepwd_setting_preview_0);
		mPreviewViews[0].setImageBitmap(app.GetCachePic("bkg_df_circle"));
		mPreviewViews[1] = (ImageView) findViewById(R.id.gesturepwd_setting_preview_1);
		mPreviewViews[1].setImageBitmap(app.GetCachePic("bkg_df_circle"));
		mPreviewViews[2] = (ImageView) findViewById(R.id.gesturepwd_setting_preview_2);
		mPreviewViews[2].setImageBitmap(app.GetCachePic("bkg_df_circle"));
		mPreviewViews[3] = (ImageView) findViewById(R.id.gesturepwd_setting_preview_3);
		mPreviewViews[3].setImageBitmap(app.GetCachePic("bkg_df_circle"));
		mPreviewViews[4] = (ImageView) findViewById(R.id.gesturepwd_setting_preview_4);
		mPreviewViews[4].setImageBitmap(app.GetCachePic("bkg_df_circle"));
		mPreviewViews[5] = (ImageView) findViewById(R.id.gesturepwd_setting_preview_5);
		mPreviewViews[5].setImageBitmap(app.GetCachePic("bkg_df_circle"));
		mPreviewViews[6] = (ImageView) findViewById(R.id.gesturepwd_setting_preview_6);
		mPreviewViews[6].setImageBitmap(app.GetCachePic("bkg_df_circle"));
		mPreviewViews[7] = (ImageView) findViewById(R.id.gesturepwd_setting_preview_7);
		mPreviewViews[7].setImageBitmap(app.GetCachePic("bkg_df_circle"));
		mPreviewViews[8] = (ImageView) findViewById(R.id.gesturepwd_setting_preview_8);
		mPreviewViews[8].setImageBitmap(app.GetCachePic("bkg_df_circle"));
	}

	/**
	 * Lights the preview cells for the saved pattern. For example, a decrypted "0,4,8" splits into
	 * three tokens, so cells 0, 4 and 8 get bkg_df_circle_p and the rest keep bkg_df_circle. If
	 * decrypt throws, the trace is printed and the raw stored string is split instead.
	 */
	private void updatePreviewViews(SharedPreferences shareDate) {
		String first_pwd = shareDate.getString("new_PWD", "NO HAVE PWD");
		try {
			first_pwd = AESncryptor.decrypt(keystr, first_pwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Resets every cell to the unlit image first so that only the current pattern shows.
		initPreviewViews();
		ImageView image = mPreviewViews[0];

		// the stored pattern is a comma-separated list of point indices
		String arry[] = first_pwd.split(",");

		for (int j = 0; j < arry.length; j++) {
			// Finds the cell whose index equals the token; a number outside 0..8 matches nothing,
			// while a non-numeric token makes parseInt throw NumberFormatException.
			for (int i = 0; i < 9; i++) {
				if (i == Integer.parseInt(arry[j].toString())) {
					mPreviewViews[i].setImageBitmap(app.GetCachePic("bkg_df_circle_p"));
					break;
				}
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press clears IS_SET_NEWMM and puts the placeholder back into new_PWD, so the next
		// launch starts from the first draw; the key still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			app =  (App) mcontext.getApplicationContext();
			String TdxId = app.GetTdxId();
			SharedPreferences shareDate = mcontext.getSharedPreferences(TdxId, Activity.MODE_PRIVATE);
			shareDate.edit().putBoolean("IS_SET_NEWMM", false).commit();
			shareDate.edit().putString("new_PWD", "NO HAVE PWD").commit();

		}
		return super.onKeyDown(keyCode, event);
	}
}
