/*
 * Runs the fund-account screens on a phone-sized screen. The test logs in, leaves the gesture
 * screen, and opens the account list from the page command PUL:accounts_detail. Row finds an
 * account's binding label on the list. FlipBinding opens that account's binding page, toggles the
 * switch and confirms with a password. The tests check the labels after binding, after unbinding,
 * after a refreshed binding list, and after a wrong password.
 */
package com.syvitix.DofangTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.tdxParam;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.DofangSet.UIDBindZjzhView;
import com.syvitix.DofangSet.UIDZjzhView;
import com.syvitix.javaControl.tdxSwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The fund accounts of the user's ID: listed with their binding, bound and unbound. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FundAccountTest extends AccountScreens
{
	/** The binding label of an account's row on the account list. */
	private static TextView Row(String szZjzh)
	{
		// Finds the TextView that shows the account number, goes up to its parent row, and reads
		// that row's zh_bind label. The number and the label must share that parent.
		return (TextView) ((View) Find(CurView().GetShowView(), TextView.class, szZjzh).getParent()).findViewById(R.id.zh_bind);
	}

	/** Opens an account's binding page from its row, flips the switch and confirms with its password. */
	private static void FlipBinding(String szZjzh, String szPassword)
	{
		// Clicks the first ImageView in the row, the one that opens the binding page.
		Click(Find((View) Row(szZjzh).getParent(), ImageView.class, null));
		assertTrue(CurView() instanceof UIDBindZjzhView);
		Click(CurView().GetShowView().findViewById(R.id.setslipButtons));
		Type(Field("交易密码"), szPassword);
		Click("确定");
	}

	@Test
	public void AccountsAreListedAndOneIsBoundAndAnotherUnbound()
	{
		StartApp();
		LogIn(ZJZH, PASSWORD);
		Click(StartedActivity(UIDGestureActivity.class).findViewById(R.id.jumpToindex));
		FromPage("PUL:accounts_detail");
		assertTrue(CurView() instanceof UIDZjzhView);
		assertEquals("已绑定", Row("10000002").getText().toString());
		assertEquals("未绑定", Row("10000003").getText().toString());

		FlipBinding("10000003", "333333");
		assertTrue(CurView() instanceof UIDZjzhView);
		assertEquals("已绑定", Row("10000003").getText().toString());

		FlipBinding("10000002", "222222");
		assertEquals("未绑定", Row("10000002").getText().toString());

		CurView().tdxReActivity(); // the list is shown again and its binding list has no rows left
		tdxParam reply = new tdxParam();
		// The reply has a column row and an empty data row list, so no account is reported as
		// bound.
		reply.setTdxParam(0, 3, "[[0,\"\",0,\"\",0],[\"AID\",\"ATYPE\",\"BTYPE\",\"RELATION\",\"LOGIN\"],[]]");
		reply.setTdxParam(1, 3, "PUL:cget_zh_connect");
		CurView().onNotify(HandleMessage.TDXMSG_JYBASE_TSRRETURNINFO, reply, 0);
		// After the empty binding list, the account bound earlier shows as unbound again.
		assertEquals("未绑定", Row("10000003").getText().toString());
	}

	@Test
	public void WrongPasswordOfTheAccountLeavesItsBindingAsItWas()
	{
		StartApp();
		LogIn(ZJZH, PASSWORD);
		Click(StartedActivity(UIDGestureActivity.class).findViewById(R.id.jumpToindex));
		FromPage("PUL:accounts_detail");
		FlipBinding("10000003", "000000");
		assertEquals("交易密码错误", LastToast());
		// The switch is expected to be off again after the error, and the list keeps its old
		// label.
		assertFalse(((tdxSwitchButton) CurView().GetShowView().findViewById(R.id.setslipButtons)).isChecked());
		Back();
		assertEquals("未绑定", Row("10000003").getText().toString());
	}
}
