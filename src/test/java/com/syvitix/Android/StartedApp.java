package com.syvitix.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the tests of the main app share: the app started as the launcher starts it (TdxTempActivity,
 * then the main activity it asks for), the main looper, the current view.
 */
public abstract class StartedApp
{
	protected ActivityController<TdxAndroidActivity> mController = null;

	protected TdxAndroidActivity StartApp()
	{
		// The launcher activity must ask for the main activity and finish itself.
		ActivityController<TdxTempActivity> temp = Robolectric.buildActivity(TdxTempActivity.class).setup();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TdxAndroidActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(temp.get().isFinishing());
		// Built with the launcher's intent, so whatever that intent carries reaches the main
		// activity.
		mController = Robolectric.buildActivity(TdxAndroidActivity.class, next).setup();
		Idle();
		return mController.get();
	}

	@After
	public void TearDown()
	{
		// Skipped when a test has already destroyed the activity itself.
		if (mController != null && !mController.get().isDestroyed())
			mController.pause().stop().destroy();
	}

	protected static void Idle()
	{
		// Posted messages run only when the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static App GetApp()
	{
		return (App) RuntimeEnvironment.getApplication();
	}

	protected static UIViewBase CurView()
	{
		return GetApp().GetViewManage().mCurVIew;
	}
}
