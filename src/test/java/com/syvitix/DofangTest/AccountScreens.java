package com.syvitix.DofangTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitix.Android.StartedApp;
import com.syvitix.Android.UIViewBase;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.biz.BizServer;
import stubs.engine.Engine;

/**
 * What the tests of the account screens share: the app started from the launcher with the engine
 * stand-in and the business server stand-in behind it (seed: stubs/robolectric/stubs/biz/seed.json),
 * and a user's hands: find a field or button by its text or hint, type, click, answer a dialog.
 */
public abstract class AccountScreens extends StartedApp
{
	/** The seed's registered user: main fund account 10000001 (10000002 bound, 10000003 not). */
	protected static final String ZJZH = "10000001";
	protected static final String PASSWORD = "111111";
	protected static final String TDXID = "800001";

	/**
	 * Activities started through StartedActivity. They are kept so TearDown can destroy them.
	 */
	protected List<ActivityController<? extends Activity>> mOthers = new ArrayList<ActivityController<? extends Activity>>();

	@Override
	public void TearDown()
	{
		// Those still alive are paused, stopped and destroyed before the main app is torn down by
		// super.TearDown.
		for (ActivityController<? extends Activity> other : mOthers)
		{
			if (!other.get().isDestroyed())
				other.pause().stop().destroy();
		}
		super.TearDown();
	}

	protected static BizServer Server()
	{
		return BizServer.Get();
	}

	/** The engine opens a view (ROOTVIEW_OPENVIEW: view type, open type "add"). */
	protected static UIViewBase Open(int nViewType)
	{
		Engine.Notify(GetApp().GetRootView(), 268464147, nViewType, 2);
		Idle();
		return CurView();
	}

	/** Starts the activity the app asked for last, as the system would, and checks its class. */
	protected <T extends Activity> T StartedActivity(Class<T> cls)
	{
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup runs the activity through create, start and resume, as a launch would.
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		mOthers.add(controller);
		Idle();
		return controller.get();
	}

	/** The views under root that are of this class and show this text or hint, in tree order. */
	protected static <T extends View> List<T> FindAll(View root, Class<T> cls, String szText)
	{
		List<T> found = new ArrayList<T>();
		// A null szText matches every view of the class. Otherwise the text or the hint must equal
		// szText exactly.
		if (cls.isInstance(root) && (szText == null || (root instanceof TextView
				&& (szText.equals(String.valueOf(((TextView) root).getText()))
						|| szText.equals(String.valueOf(((TextView) root).getHint()))))))
			found.add(cls.cast(root));
		// A matching group is still searched, so its matches follow it in pre-order.
		if (root instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(FindAll(((ViewGroup) root).getChildAt(i), cls, szText));
		}
		return found;
	}

	protected static <T extends View> T Find(View root, Class<T> cls, String szText)
	{
		List<T> found = FindAll(root, cls, szText);
		// Fails the test rather than returning null, and takes the first in tree order when
		// several match.
		assertTrue("no " + cls.getSimpleName() + " \"" + szText + "\"", found.size() > 0);
		return found.get(0);
	}

	/** The field with this hint on the current view. */
	protected static EditText Field(String szHint)
	{
		return Find(CurView().GetShowView(), EditText.class, szHint);
	}

	protected static void Type(EditText edit, String szText)
	{
		// Focus first, as a user taps a field before typing into it.
		edit.requestFocus();
		edit.setText(szText);
	}

	/** Clicks the view with this text on the current view and lets the replies arrive. */
	protected static void Click(String szText)
	{
		Click(Find(CurView().GetShowView(), View.class, szText));
	}

	/** A tap on a view: it reaches the view, or the row around it that takes clicks. */
	protected static void Click(View view)
	{
		// Climbs to the nearest clickable ancestor. Reaching the top without one fails the test.
		while (!view.isClickable() && view.getParent() instanceof View)
			view = (View) view.getParent();
		assertTrue(view.isClickable());
		view.performClick();
		Idle();
	}

	protected static String LastToast()
	{
		return ShadowToast.getTextOfLatestToast();
	}

	/** Types into the first field of the dialog on top and presses its OK button. */
	protected static void AnswerDialog(String szText)
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		Type(Find(dialog.getWindow().getDecorView(), EditText.class, null), szText);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Idle();
	}

	/** The back key. */
	protected void Back()
	{
		// Only the key-down goes to the activity's onKeyDown. No key-up is sent.
		mController.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Idle();
	}

	/** From the bottom bar's "我的账户" to the login screen. */
	protected UIDEnterView OpenLogin()
	{
		// The bar is the first child of the view with id 6. Its fourth child is "我的账户".
		ViewGroup bar = (ViewGroup) ((ViewGroup) mController.get().findViewById(6)).getChildAt(0);
		bar.getChildAt(3).performClick();
		Idle();
		assertTrue(CurView() instanceof UIDEnterView);
		return (UIDEnterView) CurView();
	}

	/** Logs in on the login screen as a user does, up to the page login leads to. */
	protected void LogIn(String szAccount, String szPassword)
	{
		OpenLogin();
		Type(Field("手机号/资金账号/证件号/邮箱"), szAccount);
		Type(Field("输入交易密码"), szPassword);
		Click("登 录");
	}

	/** Draws a pattern on the 3x3 pad of a gesture screen: a finger through these points (0..8). */
	protected static void Draw(Activity activity, int... points)
	{
		LocusPassWordView pad = FindAll(activity.getWindow().getDecorView(), LocusPassWordView.class, null).get(0);
		// A cell is a third of the shorter side. Point p sits at column p%3 and row p/3, touched
		// at the cell's centre: with a 900-pixel pad, point 5 is at (750, 450).
		float fCell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
		assertTrue(fCell > 0);
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++)
		{
			int nAction = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			pad.dispatchTouchEvent(MotionEvent.obtain(now, now, nAction, (points[i] % 3 + 0.5f) * fCell,
					(points[i] / 3 + 0.5f) * fCell, 0));
		}
		// The lift ends the pattern. Every event shares one timestamp.
		pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		Idle();
	}

	/** Calls the pages' bridge (tdx_java) of the page on top as its script would: a local function. */
	protected static void FromPage(String szName)
	{
		FromPage("", szName, "Local", "", "");
	}

	protected static void FromPage(String szId, String szName, String szTarget, String szData, String szCallBack)
	{
		WebView web = FindAll(CurView().GetShowView(), WebView.class, null).get(0);
		Object bridge = shadowOf(web).getJavascriptInterface("tdx_java");
		try
		{
			// getMethod finds only public methods. setAccessible lets the call through even when
			// the bridge's class is not public.
			Method send = bridge.getClass().getMethod("Android_SendData", String.class, String.class, String.class,
					int.class, String.class, String.class);
			send.setAccessible(true);
			// The length passed is szData's length in chars.
			send.invoke(bridge, szId, szName, szTarget, szData.length(), szData, szCallBack);
		}
		catch (Exception e)
		{
			// Any reflection failure, including the bridge's own exception wrapped by invoke,
			// fails the test.
			throw new AssertionError(e);
		}
		Idle();
	}
}
