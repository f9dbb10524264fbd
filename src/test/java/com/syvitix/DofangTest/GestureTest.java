/*
 * Exercises the gesture lock on a logged-in user: setting it by drawing twice, unlocking after the
 * engine locks the app, resetting it from the settings, and the forgotten-gesture path. Every test
 * starts from LogInAndSetGesture. The assertions read the outcome from the shared preferences file
 * named by TDXID, where FIRST_PWD holds the encrypted pattern and ERR_TIME counts wrong draws.
 */
package com.syvitix.DofangTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.AndroidNDFYJ.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.engine.Engine;

/** The gesture lock: set after login, unlock, reset from the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GestureTest extends AccountScreens
{
	private static SharedPreferences Prefs()
	{
		// Mode 0 is Context.MODE_PRIVATE. The file is named by the user's ID, so it is read after
		// login.
		return GetApp().getSharedPreferences(TDXID, 0);
	}

	/** Logs in and sets the gesture 0-1-2-5 on the set screens login leads to. */
	private void LogInAndSetGesture()
	{
		StartApp();
		LogIn(ZJZH, PASSWORD);
		// Draw takes dot indexes in order. The first screen records the pattern and starts a
		// second screen to confirm it.
		Draw(StartedActivity(UIDGestureActivity.class), 0, 1, 2, 5);
		UIDGestureActivity confirm = StartedActivity(UIDGestureActivity.class);
		Draw(confirm, 0, 1, 2, 5);
		// A matching second draw finishes the confirm screen, which is what leaves the gesture
		// set.
		assertTrue(confirm.isFinishing());
	}

	@Test
	public void GestureIsSetByDrawingItTwiceAfterLogin()
	{
		LogInAndSetGesture();
		assertEquals(UIViewDef.UIVIEW_VIEW_SYWEBPAGE, CurView().GetViewID());
		// The pattern is stored encrypted, and Decrypt turns it back into comma-joined indexes.
		assertEquals("0,1,2,5", LocusPassWordView.Decrypt(Prefs().getString("FIRST_PWD", "")));
		assertEquals("1", GetApp().GetGestureSta());
	}

	@Test
	public void LockedAppUnlocksWithTheGestureAndAWrongOneCountsAnError()
	{
		LogInAndSetGesture();
		Engine.Notify(GetApp().GetRootView(), 268484628); // the engine locks the app
		// Idle lets the lock notice run, so the unlock screen has been started before it is
		// fetched.
		Idle();
		UIDGestureJyActivity unlock = StartedActivity(UIDGestureJyActivity.class);
		Draw(unlock, 0, 4, 8);
		// Dots 0-4-8 differ from 0-1-2-5, so one error is counted and the toast says four tries
		// are left.
		assertEquals(1, Prefs().getInt("ERR_TIME", 0));
		assertEquals("手势密码错误，还可以再输入4次", LastToast());
		Draw(unlock, 0, 1, 2, 5);
		assertTrue(unlock.isFinishing());
		// A right draw finishes the unlock screen and sets the error count back to zero.
		assertEquals(0, Prefs().getInt("ERR_TIME", 0));
	}

	@Test
	public void GestureIsResetFromTheSettingsAfterThePasswordCheck()
	{
		LogInAndSetGesture();
		FromPage("PUL:qyssmm_sec"); // the home page's settings link
		Click("修改手势密码");
		// Changing the gesture first asks for the trade password in a dialog.
		AnswerDialog(PASSWORD);
		Draw(StartedActivity(UIDGestureResetActivity.class), 3, 4, 5);
		Draw(StartedActivity(UIDGestureResetActivity.class), 3, 4, 5);
		// The pattern is drawn twice to confirm it, and FIRST_PWD then holds 3-4-5 in place of
		// 0-1-2-5.
		assertEquals("3,4,5", LocusPassWordView.Decrypt(Prefs().getString("FIRST_PWD", "")));
	}

	@Test
	public void ForgottenGestureIsDrawnAnewAfterThePasswordCheckAndAWrongPasswordIsTold()
	{
		LogInAndSetGesture();
		Engine.Notify(GetApp().GetRootView(), 268484628);
		Idle();
		UIDGestureJyActivity unlock = StartedActivity(UIDGestureJyActivity.class);
		Click(unlock.findViewById(R.id.forget_psd));
		// A wrong password is only reported by a toast; the unlock screen stays open for another
		// try.
		AnswerDialog("000000");
		assertEquals("交易密码错误", LastToast());
		assertFalse(unlock.isFinishing());
		Click(unlock.findViewById(R.id.forget_psd));
		AnswerDialog(PASSWORD);
		assertTrue(unlock.isFinishing());
		// The right password drops the stored pattern and sends the user to the set screen to draw
		// a new one.
		assertFalse(Prefs().contains("FIRST_PWD"));
		StartedActivity(UIDGestureActivity.class);
	}
}
