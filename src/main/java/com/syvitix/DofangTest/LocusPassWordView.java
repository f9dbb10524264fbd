/*
 * Draws a 3x3 grid inside a square, records touched points in order, and on release turns them
 * into a comma-separated pattern. Progress across screen openings lives in SharedPreferences named
 * by the TdxId, with patterns stored through AESncryptor and KEYSTR. Each finished step either
 * posts to the app's handler and finishes the activity, or shows an error and stays. Subclasses
 * change only OnPassword.
 */
package com.syvitix.DofangTest;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.syvitix.Android.AESncryptor;
import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UILayoutManage;
import com.syvitix.Android.UIViewManage.UIViewDef;

import java.util.ArrayList;

/**
 * 3x3 gesture-lock pad. The finger joins points; on release the pattern (point indexes 0..8,
 * comma-separated, as the activities' previews read it) goes to the OnCompleteListener and is
 * then acted on here, in the preferences named by the TdxId:
 * set mode - first drawing stored encrypted as FIRST_PWD with IS_SET_FIRST, the set screen is
 * opened again for the confirmation; a matching second drawing turns the gesture lock on and
 * opens the home page; a different one starts over.
 * verify mode - a drawing equal to FIRST_PWD unlocks; each wrong one counts in ERR_TIME, and
 * after MAX_ERR_TIME the user must log in again.
 */
public class LocusPassWordView extends View {
	private static final String KEYSTR = "41227677";
	/**
	 * Number of wrong drawings in a row after which the account's preferences are cleared and
	 * login is required.
	 */
	private static final int MAX_ERR_TIME = 5;

	/**
	 * Static, so one layout reference set through SetUILayout is shared by every pad.
	 */
	protected static UILayoutManage mUILayout = null;

	protected Activity mActivity = null;
	protected App app = null;
	protected boolean mSetMode = false;
	private OnCompleteListener mCompleteListener = null;
	/**
	 * Point indexes 0..8 in the order they were touched, each at most once.
	 */
	private ArrayList<Integer> mSelPoints = new ArrayList<Integer>();
	/**
	 * -1 means no trailing line from the last point to the finger.
	 */
	private float mMoveX = -1;
	private float mMoveY = -1;
	/**
	 * Draws the selection in red until the next ACTION_DOWN.
	 */
	private boolean mError = false;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public interface OnCompleteListener {
		void onComplete(String mPassword);
	}

	public LocusPassWordView(Activity activity, boolean bSetMode) {
		super(activity);
		mActivity = activity;
		mSetMode = bSetMode;
		app = (App) activity.getApplicationContext();
	}

	//手机界面布局管理器引用
	public static void SetUILayout(UILayoutManage aLayout) {
		mUILayout = aLayout;
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		mCompleteListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The side is the given width, or the screen width when that is 0, capped by the height
		// unless that is unspecified; width 1080 with height at most 900 gives 900x900.
		int nSize = MeasureSpec.getSize(widthMeasureSpec);
		if (nSize == 0)
			nSize = app.GetWidth();
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED)
			nSize = Math.min(nSize, MeasureSpec.getSize(heightMeasureSpec));
		setMeasuredDimension(nSize, nSize);
	}

	private float GetCellSize() {
		// A third of the shorter side; for a 900-pixel view, each cell is 300.
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float GetPointX(int nPoint) {
		// Point i sits at column i%3 and row i/3, at the cell centre; point 5 with 300-pixel cells
		// is at (750, 450).
		return (nPoint % 3 + 0.5f) * GetCellSize();
	}

	private float GetPointY(int nPoint) {
		return (nPoint / 3 + 0.5f) * GetCellSize();
	}

	private int GetPointAt(float x, float y) {
		// The hit radius is a third of a cell (100 for 300-pixel cells), and the first point
		// within it wins; a touch outside every circle gives -1.
		float fRadius = GetCellSize() / 3;
		for (int i = 0; i < 9; i++) {
			float dx = x - GetPointX(i);
			float dy = y - GetPointY(i);
			if (dx * dx + dy * dy <= fRadius * fRadius)
				return i;
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// No break follows: after resetting, DOWN is handled like MOVE, so the point under the
			// first touch is selected too.
			mSelPoints.clear();
			mError = false;
		case MotionEvent.ACTION_MOVE:
			int nPoint = GetPointAt(event.getX(), event.getY());
			// Passing over an already selected point adds nothing, and points crossed between two
			// hits are not added.
			if (nPoint >= 0 && !mSelPoints.contains(nPoint))
				mSelPoints.add(nPoint);
			mMoveX = event.getX();
			mMoveY = event.getY();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			mMoveX = -1;
			// A touch that selected no point produces no pattern; touching 0, 4 and 8 gives
			// "0,4,8".
			if (!mSelPoints.isEmpty()) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < mSelPoints.size(); i++) {
					if (i > 0)
						sb.append(",");
					sb.append(mSelPoints.get(i));
				}
				String szPwd = sb.toString();
				if (mCompleteListener != null)
					mCompleteListener.onComplete(szPwd);
				OnPassword(szPwd);
			}
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Circles use a quarter cell as radius and the line width is a sixteenth of a cell. Lines
		// are drawn first, so the circles cover their ends.
		float fRadius = GetCellSize() / 4;
		int nSelColor = mError ? Color.RED : Color.rgb(49, 170, 242);
		mPaint.setStrokeWidth(fRadius / 4);
		mPaint.setColor(nSelColor);
		for (int i = 1; i < mSelPoints.size(); i++) {
			canvas.drawLine(GetPointX(mSelPoints.get(i - 1)), GetPointY(mSelPoints.get(i - 1)),
					GetPointX(mSelPoints.get(i)), GetPointY(mSelPoints.get(i)), mPaint);
		}
		// While the finger is down, a line runs from the last selected point to the finger.
		if (mMoveX >= 0 && !mSelPoints.isEmpty()) {
			int nLast = mSelPoints.get(mSelPoints.size() - 1);
			canvas.drawLine(GetPointX(nLast), GetPointY(nLast), mMoveX, mMoveY, mPaint);
		}
		for (int i = 0; i < 9; i++) {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mSelPoints.contains(i) ? nSelColor : Color.LTGRAY);
			canvas.drawCircle(GetPointX(i), GetPointY(i), fRadius, mPaint);
		}
	}

	protected SharedPreferences GetPrefs() {
		// Named by TdxId, so each account keeps its own gesture, flags and error count.
		return mActivity.getSharedPreferences(app.GetTdxId(), Activity.MODE_PRIVATE);
	}

	/**
	 * Any failure gives "", which never equals a drawn pattern because a pattern always has at
	 * least one point.
	 */
	protected static String Decrypt(String szStored) {
		try {
			return AESncryptor.decrypt(KEYSTR, szStored);
		} catch (Exception e) {
			return "";
		}
	}

	protected static String Encrypt(String szPwd) {
		try {
			return AESncryptor.encrypt(KEYSTR, szPwd);
		} catch (Exception e) {
			return "";
		}
	}

	protected void ShowError(String szInfo) {
		mError = true;
		Toast.makeText(mActivity, szInfo, Toast.LENGTH_SHORT).show();
	}

	//重新打开手势页面(arg1: 0x50000065 设置 / 0x50000066 重置)
	protected void OpenGesture(int nType) {
		// The main activity turns TDXMSG_GESTRUE into a new gesture screen chosen by arg1, and
		// this screen finishes right after posting.
		Message msg = new Message();
		msg.what = HandleMessage.TDXMSG_GESTRUE;
		msg.arg1 = nType;
		app.GetHandler().sendMessage(msg);
		mActivity.finish();
	}

	protected void OnPassword(String szPwd) {
		SharedPreferences prefs = GetPrefs();
		if (mSetMode) {
			// The first drawing is stored and the same flow reopens for the confirmation.
			if (!prefs.getBoolean("IS_SET_FIRST", false)) {
				prefs.edit().putString("FIRST_PWD", Encrypt(szPwd)).putBoolean("IS_SET_FIRST", true).commit();
				OpenGesture(HandleMessage.TDXMSG_ZHINFOSS);
			} else if (szPwd.equals(Decrypt(prefs.getString("FIRST_PWD", "")))) {
				// A confirmed pattern turns the gesture state on and opens the home web page
				// through the main activity.
				app.InitGestureStation(true);
				app.SetRellayBackgroud(false);
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_OPENVIEW;
				msg.arg1 = UIViewDef.UIVIEW_VIEW_SYWEBPAGE;
				msg.arg2 = 4;
				app.GetHandler().sendMessage(msg);
				Toast.makeText(mActivity, "手势密码设置成功", Toast.LENGTH_SHORT).show();
				mActivity.finish();
			} else {
				// On a mismatch both the stored drawing and its flag are cleared, so the next
				// screen starts again from the first drawing.
				prefs.edit().remove("FIRST_PWD").putBoolean("IS_SET_FIRST", false).commit();
				ShowError("与上次绘制不一致，请重新设置");
				OpenGesture(HandleMessage.TDXMSG_ZHINFOSS);
			}
			return;
		}
		if (szPwd.equals(Decrypt(prefs.getString("FIRST_PWD", "")))) {
			// Success resets the error count before the screen closes.
			prefs.edit().putInt("ERR_TIME", 0).commit();
			app.InitGestureTime();
			app.SetRellayForground(false);
			mActivity.finish();
			return;
		}
		// The count persists across openings: with 3 stored, a wrong drawing makes 4, which is
		// below 5, so the message says 1 try is left; the next wrong one reaches 5.
		int nErrTime = prefs.getInt("ERR_TIME", 0) + 1;
		if (nErrTime < MAX_ERR_TIME) {
			prefs.edit().putInt("ERR_TIME", nErrTime).commit();
			ShowError("手势密码错误，还可以再输入" + (MAX_ERR_TIME - nErrTime) + "次");
			return;
		}
		// Clearing removes every value in this account's file, including the gesture and the
		// count, so a later start needs a new gesture.
		prefs.edit().clear().commit();
		ShowError("手势密码错误次数过多，请重新登录");
		app.SetLoginStation(false);
		Message msg = new Message();
		msg.what = HandleMessage.TDXMSG_OPENVIEW;
		msg.arg1 = UIViewDef.UIVIEW_VIEW_ENTER;
		// The login page is opened with data "NORETURN" and flag "2" after the login state is set
		// to false.
		msg.arg2 = 2;
		Bundle b = new Bundle();
		b.putString("data", "NORETURN");
		b.putString("flag", "2");
		msg.setData(b);
		app.GetHandler().sendMessage(msg);
		mActivity.finish();
	}
}
