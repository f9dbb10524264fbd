/*
 * Drives the login screen from app start against the business server. One test tries a wrong, then
 * a right, password for one fund account; the other tries a failed phone-number login followed by
 * a second fund account's login. Private UIDEnterView fields are read by reflection for the
 * captcha text and the click flag. The wait on that flag must come between the two login clicks.
 */
package com.syvitix.DofangTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.syvitix.javaControl.tdxLabel;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Login from the app's start, against the business server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LoginTest extends AccountScreens
{
	@Test
	public void WrongPasswordShowsTheServersErrorThenTheRightOneLeadsToGestureSetup() throws Exception
	{
		StartApp();
		UIDEnterView login = OpenLogin();
		Field field = UIDEnterView.class.getDeclaredField("mLabelYzfs"); // the captcha, not laid out
		field.setAccessible(true);
		tdxLabel captcha = (tdxLabel) field.get(login);
		String szCaptcha = captcha.GetSuffixText();
		Type(Field("手机号/资金账号/证件号/邮箱"), ZJZH);
		Type(Field("输入交易密码"), "000000");
		Click("登 录");
		assertEquals("交易密码错误", LastToast());
		// A failed login draws a new captcha, so its text differs from the one read before.
		assertNotEquals(szCaptcha, captcha.GetSuffixText());

		Field clickFlag = UIDEnterView.class.getDeclaredField("mClickFlag"); // the login button takes one click a second
		clickFlag.setAccessible(true);
		// Polls the flag every 20 ms for at most 250 tries, about five seconds, until the button
		// accepts clicks again.
		for (int i = 0; i < 250 && !clickFlag.getBoolean(login); i++)
			Thread.sleep(20);
		Type(Field("输入交易密码"), PASSWORD);
		Click("登 录");
		// A good login fills in the app's user ID, name and account, then opens the gesture setup.
		assertEquals(TDXID, GetApp().GetTdxId());
		assertEquals("张三", GetApp().DF_GetUserName());
		assertEquals(ZJZH, GetApp().DF_GETZJZH());
		StartedActivity(UIDGestureActivity.class);
	}

	@Test
	public void SecondFundAccountAfterAFailedPhoneLoginIsTheCurrentAccount() throws Exception
	{
		StartApp();
		UIDEnterView login = OpenLogin();
		Type(Field("手机号/资金账号/证件号/邮箱"), "13800000001");
		Type(Field("输入交易密码"), "000000");
		Click("登 录");
		assertEquals("交易密码错误", LastToast());

		Field clickFlag = UIDEnterView.class.getDeclaredField("mClickFlag");
		clickFlag.setAccessible(true);
		for (int i = 0; i < 250 && !clickFlag.getBoolean(login); i++)
			Thread.sleep(20);
		Type(Field("手机号/资金账号/证件号/邮箱"), "10000002");
		Type(Field("输入交易密码"), "222222");
		Click("登 录");
		// The current account is the one the second login named, not anything left from the failed
		// phone attempt.
		assertEquals("10000002", GetApp().DF_CURRENTGETZJZH());
	}
}
