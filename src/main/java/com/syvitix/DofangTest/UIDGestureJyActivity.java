/*
 * Gesture unlock screen for a returning user. It shows the saved photo cropped to a circle, a
 * LocusPassWordView, and the e-mail address with characters 2 to 4 masked. One label switches
 * account by opening the enter view. The forgotten-pattern label asks for the trading password and
 * passes it to the root view's DialogJy. onResume restarts the whole app when the handler or TdxId
 * is gone, and onRestart sends the user back to login when the stored last time is not today's
 * date.
 */
package com.syvitix.DofangTest;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.Android.tdxParam;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.javaControl.HuzAlertDialog;
import com.syvitix.javaControl.tdxEditTextView;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class UIDGestureJyActivity extends Activity
{
	Context mcontext; 
	private App app = null; 
	boolean isSetFirst = false;
	private LocusPassWordView lpwv;
	private LinearLayout nine_con;
	TextView showInfo;
	private int mTimerCount=0;
	private ImageView mPhotoImage;
	Intent intent;
	TextView mFetPwd;
	TextView mForGesMm;
	TextView mSwicthAct;
	private EditText mEditZh = null; 
	private EditText mEditPswd = null; 
	
	@Override 
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mcontext = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (App)mcontext.getApplicationContext(); 
		
		// With false, moveTaskToBack only acts when this activity is the root of its task; the
		// screen is still built afterwards.
		if(app.GetRellayForground() == true)
		{
			moveTaskToBack(false);
		}
		
		View mLayout =  LayoutInflater.from(mcontext).inflate(R.layout.gesture,  null);
		 
		ImageView logoView = (ImageView) mLayout.findViewById(R.id.logo);
		logoView.setImageResource(R.drawable.df_normal_photo);
		
		setContentView(mLayout);
		
		mLayout.setBackgroundResource(R.drawable.bkg_df_guesture);
		
		lpwv = new LocusPassWordView(this, false);
		lpwv.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() 
		{
			@Override
			public void onComplete(String mPassword) {
			}
		});
		
		ImageView mPhotoImage  = (ImageView)findViewById(R.id.logo);
		app = (App)mcontext.getApplicationContext(); 
		// The photo is loaded only when fileIsExists reports a file for this TdxId; otherwise the
		// default logo set above stays.
		boolean IsExistPicture = app.fileIsExists(app.GetTdxId());
		if(IsExistPicture == true)
		{
			String szPhotoName = app.GetTdxId() + "photo";
			// The user path is used without its first character, joined with "jyhtml/images/", and
			// the file name is the TdxId followed by "photo".
			Bitmap mPhoto = app.GetPicMan().LoadSdcardPic(TdxAndroidActivity.GetUserPath().substring(1, TdxAndroidActivity.GetUserPath().length()) +"jyhtml/images/", szPhotoName);
			Bitmap mCircelBitmap = toRoundBitmap(mPhoto);
			mPhotoImage.setImageBitmap(mCircelBitmap);
		}
 
		nine_con = (LinearLayout) findViewById(R.id.nine_con);
		
	
		nine_con = (LinearLayout) findViewById(R.id.nine_con);
		nine_con.addView(lpwv);
		
		showInfo = (TextView)findViewById(R.id.show_set_info);
		
		mSwicthAct = (TextView)findViewById(R.id.show_swicthact);
		mSwicthAct.setVisibility(View.VISIBLE);
		
		mSwicthAct.setOnClickListener(new View.OnClickListener()
		{ 
			public void onClick(View v) 
			{  
				// Logs out and marks the first-load state before opening the enter view, with
				// "NORETURN" and flag "2" in the message bundle.
				app.SetRellayBackgroud(false); 
				app.SetSyLoadStation(true);
				app.SetLoginStation(false);   
				
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_OPENVIEW;
				msg.arg1 = UIViewDef.UIVIEW_VIEW_ENTER; 
				msg.arg2 = 2;
				Bundle b = new Bundle();				
				b.putString("data", "NORETURN");	
				b.putString("flag", "2");	 
				msg.setData(b);
				if(app.GetHandler()!=null)
					app.GetHandler().sendMessage(msg);
				finish();  
			} 
	    });
		
		mForGesMm =  (TextView)findViewById(R.id.forget_psd);
		mForGesMm.setVisibility(View.VISIBLE);
		 
		
		mForGesMm.setOnClickListener(new View.OnClickListener()
		{ 
			public void onClick(View v) 
			{  
				// Without the app handler the edit view cannot be created with it, so the screen
				// just closes.
				if(app.GetHandler() == null){
					finish();
					return ;
				}
				LinearLayout layoutScroll = new LinearLayout(mcontext);
				layoutScroll.setBackgroundColor(Color.rgb(241, 241, 241));

				layoutScroll.setOrientation(LinearLayout.VERTICAL);
				ImageView ageView = new ImageView(mcontext);
				
				app = (App) mcontext.getApplicationContext();
				float nTxtSize =  app.GetNormalSize();

				DisplayMetrics dm = mcontext.getResources().getDisplayMetrics();
				float value = dm.scaledDensity;

				// Dividing by scaledDensity turns a pixel size into the scaled-pixel unit that
				// setTextSize(float) takes: 42 at a scaledDensity of 3 gives 14.
				float nTxtSizes = nTxtSize / value;
				
				LinearLayout.LayoutParams LP_LZH = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				LP_LZH.leftMargin = 13;
				LinearLayout.LayoutParams LP_ZH = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, app.GetDlgBottomHeight());
				LP_ZH.leftMargin = 8;
				LP_ZH.rightMargin = 8;

				final TextView mLabelPswd = new TextView(mcontext);
				mLabelPswd.setTextColor(app.GetJyLabelTextColor());
				mLabelPswd.setText("交易密码");
				mLabelPswd.setTextSize(nTxtSizes);
				mLabelPswd.setLayoutParams(LP_LZH);
				// ---密码----
				LinearLayout.LayoutParams LP_TEXTEDIT = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, app.GetDlgBottomHeight());
				LP_TEXTEDIT.setMargins(app.GetMarginLeft(),
						0,
						app.GetMarginLeft(),
						app.GetMarginButtom()*2); 
				
				final tdxEditTextView mEditNpaswd = new tdxEditTextView(mcontext, null, app.GetHandler());
				mEditNpaswd.setTextSize(app.GetNormalSize());
				mEditNpaswd.setLayoutParams(LP_TEXTEDIT);
				mEditNpaswd.SetTypePassword();

				layoutScroll.addView(mLabelPswd);     
				layoutScroll.addView(mEditNpaswd);  
				  
				String szZjzh = app.DF_GETZJZH();
				// A null fund account leaves the dialog title as the label alone.
				if(szZjzh == null)
				{
					szZjzh = "";
				}
				AlertDialog.Builder bd = new HuzAlertDialog.Builder(mcontext);
				bd.setTitle("资金账号" + szZjzh);
				bd.setView(layoutScroll);
				bd.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0,
									int arg1) {
								String mPasword = mEditNpaswd.getText().toString().trim();
								// The trimmed text goes to the root view with flag "1"; an empty
								// field is passed on as an empty string.
								app.GetRootView().DialogJy(mPasword, mcontext, "1");
							}
						});
				bd.setNegativeButton("取消", null);
				bd.show();				
			} 
	    });
		String EmailAddress = app.GetEmailAddress();
		// Addresses shorter than six characters are shown unmasked.
		if(EmailAddress.length() >= 6)
		{
			EmailAddress = replaceString(EmailAddress, "*", 2, 5);
		}
		
		showInfo.setText(EmailAddress);
		showInfo.setTextColor(Color.rgb(49, 170, 242));
	}
	
	public String replaceString(String str,String rstr,int begin,int end)
	{
	    StringBuffer sb = new StringBuffer(str);
	    for(int i=begin;i<end;i++)
	    {
	        sb.deleteCharAt(i-1);//删除索引处原字符
	        sb.insert(i-1,rstr);
	    }
	    return sb.toString();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The counter is never reset. The first back press only warns; later presses reset
			// ERR_TIME to 0 in this user's preferences and ask the app handler to exit.
			mTimerCount++;
			if (mTimerCount == 1)
			{
				Toast.makeText(mcontext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			}
			else
			{
				String TdxId = app.GetTdxId();
				SharedPreferences shareDate = mcontext.getSharedPreferences(TdxId, 0);
				shareDate.edit().putInt("ERR_TIME", 0).commit();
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
	
	@Override
	protected void onResume()
	{
		// A missing handler or empty TdxId means the app state is gone. An alarm relaunches
		// TdxAndroidActivity one second later, and the process is killed before super.onResume is
		// reached.
		if(app.GetHandler() == null || app.GetTdxId() == null || app.GetTdxId().equals(""))
		{
			// 重新
			Intent intent = new Intent(app.getApplicationContext(), TdxAndroidActivity.class);
			PendingIntent restartIntent = PendingIntent.getActivity(app.getApplicationContext(), 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
		   //退出程序  
			AlarmManager mgr = (AlarmManager)app.getSystemService(Context.ALARM_SERVICE);  
			mgr.set(AlarmManager.RTC,System.currentTimeMillis()+1000,restartIntent); // 1秒钟后重启应用    
			finish(); 
			android.os.Process.killProcess(android.os.Process.myPid());   
		}
		super.onResume();
	}
	
	@Override
	protected void onRestart() 
	{
		app.SetRellayForground(false);
		
		String szTime = app.GetLastTime();
			
		SimpleDateFormat  df = new SimpleDateFormat("yyyy-MM-dd");  
		 
		// The comparison uses only the yyyy-MM-dd day string, so the time of day is ignored.
		String strNowTime = df.format(new Date(System.currentTimeMillis()));  
		
		// A null or empty last time never forces a new login; only a recorded day other than today
		// does.
		if(!strNowTime.equals(szTime) && szTime != null && !szTime.equals(""))
		{
			app.SetSpecialFlag(true);   
			app.SetSyLoadStation(true);
			app.SetLoginStation(false);   
			app.SetJmPaswd("");
			
			tdxParam Param = new tdxParam();
			Param.setTdxParam(0, 3, "0");
			app.GetRootView().OnViewNotify(16390, Param);
			
			Message msg = new Message();
			msg.what = HandleMessage.TDXMSG_OPENVIEW;
			msg.arg1 = UIViewDef.UIVIEW_VIEW_ENTER; 
			msg.arg2 = 2;
			Bundle b = new Bundle();				
			b.putString("data", "NORETURN");	
			b.putString("flag", "2");	 
			msg.setData(b);
			app.GetHandler().sendMessage(msg);
			
			finish();
		}
		
		super.onRestart();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Crops the largest square from the source and masks it to a circle. Tall images keep their
	 * top square and wide ones the centred square: for 200x100, clip is 50, so source columns 50
	 * to 150 fill a 100x100 output with radius 50. The divisions are integer, so with odd sizes
	 * the source rect can be one pixel wider than the output and is scaled to fit.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		if (width <= height) {
			roundPx = width / 2;
			top = 0;
			bottom = width;
			left = 0;
			right = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			roundPx = height / 2;
			float clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right,
				(int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top,
				(int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);

		paint.setAntiAlias(true);

		// Starts fully transparent so pixels outside the circle stay clear.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps the photo only where the anti-aliased circle was drawn, which gives the
		// round shape.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}

}
