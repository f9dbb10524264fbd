/*
 * Covers the paths of a fund account that is not registered yet: login leading to phone
 * verification, the registration form with its account check, and the ID type picker that returns
 * to the form. Verification codes come from Server().LastCode, which returns the last code the
 * server sent to a given phone. The send click must therefore come before the code is read. Each
 * test starts the app fresh and shares NEW_ZJZH and its password.
 */
package com.syvitix.DofangTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.Android.UIViewBase;
import com.syvitix.Android.UIViewManage.UIViewDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Registration and phone binding with a verification code from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RegisterTest extends AccountScreens
{
	/** The seed's fund account that is not registered yet, and its holder's phone at the counter. */
	private static final String NEW_ZJZH = "20000001";
	/**
	 * The phone the verification page must show prefilled for NEW_ZJZH.
	 */
	private static final String NEW_PHONE = "13900000002";

	@Test
	public void UnregisteredAccountBindsItsPhoneWithTheCodeSentToIt()
	{
		StartApp();
		LogIn(NEW_ZJZH, "444444");
		// An unregistered account's login goes to phone verification instead of the gesture setup.
		assertTrue(CurView() instanceof UIDPhoneYZView);
		assertEquals(NEW_PHONE, Field("手机号码").getText().toString());
		Click("发送验证码");
		Type(Field("验证码"), Server().LastCode(NEW_PHONE));
		// A right code ends on the registration info web page and stores the phone on the app.
		Click("下一步");
		assertEquals(UIViewDef.UIVIEW_VIEW_INFOZCWEBPAGE, CurView().GetViewID());
		assertEquals(NEW_PHONE, GetApp().DF_GetPhoneNo());
	}

	@Test
	public void RegistrationFormRegistersTheAccountWithItsDataAndItsEmailLogsIn()
	{
		StartApp();
		Open(UIViewDef.UIVIEW_VIEW_ZCXZH);
		Type(Field("输入姓名"), "李四");
		Type(Field("输入证件号码"), "110101198505055678");
		Type(Field("输入邮箱地址"), "lisi@example.com");
		Click("下一步");
		assertTrue(CurView() instanceof UIDZhyzView);
		// The account step checks the fund account and its password before registration completes.
		Type(Field("输入账号"), NEW_ZJZH);
		Type(Field("输入密码"), "444444");
		Click("下一步");
		assertEquals(UIViewDef.UIVIEW_VIEW_INFOZCWEBPAGE, CurView().GetViewID());

		LogIn("lisi@example.com", "444444"); // the form's e-mail switch was on: it logs in
		// The e-mail login reaches the account registered by the form, with the name typed on it.
		assertEquals("李四", GetApp().DF_GetUserName());
		assertEquals(NEW_ZJZH, GetApp().DF_GETZJZH());
		StartedActivity(UIDGestureActivity.class);
	}

	@Test
	public void IdTypeListFromTheServerReturnsTheChoiceToTheForm()
	{
		StartApp();
		UIViewBase form = Open(UIViewDef.UIVIEW_VIEW_ZCXZH);
		Click("证件类型");
		assertTrue(CurView() instanceof UIDZjlxView);
		ListView types = Find(CurView().GetShowView(), ListView.class, null);
		// The server's list holds four ID types; the row at position 1 is clicked, with id 1 as
		// well.
		assertEquals(4, types.getAdapter().getCount());
		types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
		Idle();
		// assertSame shows the choice returns to the same form instance rather than a new one, and
		// Find then looks up the passport text on it.
		assertSame(form, CurView());
		Find(form.GetShowView(), TextView.class, "护照");
	}

	@Test
	public void PassportNumberPassesTheFormWhenPassportIsChosen()
	{
		StartApp();
		Open(UIViewDef.UIVIEW_VIEW_ZCXZH);
		Click("证件类型");
		ListView types = Find(CurView().GetShowView(), ListView.class, null);
		types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
		Idle();
		Type(Field("输入姓名"), "李四");
		// The passport-style number is accepted only because the ID type was switched first; the
		// form then goes on to the account step.
		Type(Field("输入证件号码"), "E12345678");
		Type(Field("输入邮箱地址"), "lisi@example.com");
		Click("下一步");
		assertTrue(CurView() instanceof UIDZhyzView);
	}
}
