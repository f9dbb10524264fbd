/*
 * Checks both ways into account opening, the page's PUL:KH bridge call and the login screen's
 * button; each passes when the next activity the app started is MainActivity.
 */
package com.syvitix.DofangTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.zalravel.dfsckh.android.app.MainActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The account-opening module is reached from the main app: the page's PUL:KH and the login screen's button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AccountOpeningEntryTest extends AccountScreens
{
	@Test
	public void PageAndLoginButtonStartAccountOpening() throws Exception
	{
		StartApp();
		FromPage("PUL:KH");
		Idle();
		assertStarted();

		UIDEnterView login = OpenLogin();
		// mBtnKh is read by reflection from the login view; if the field is renamed, this throws
		// NoSuchFieldException.
		Field field = UIDEnterView.class.getDeclaredField("mBtnKh");
		field.setAccessible(true);
		Click((View) field.get(login));
		assertStarted();
	}

	private static void assertStarted()
	{
		// Each call takes one recorded start off the queue, so the two checks see separate
		// intents. With no start recorded, the null intent makes this fail.
		assertEquals(MainActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
