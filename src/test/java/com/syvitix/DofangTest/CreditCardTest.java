/*
 * Drives the credit-card screens end to end: log in, pass the gesture screen, open the card
 * manager, add a card through the top bar's add button, bank list, number and name fields and
 * reminder switch, then check what Server() stored. It then goes back and swipe-deletes the first
 * row. Touch feeds raw MotionEvents so SwitchButton and SwipeListView get real gestures, and
 * CardList reads the list again after each screen change.
 */
package com.syvitix.DofangTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.DofangSet.UIDMangeCreditView;
import com.syvitix.DofangSet.UIDPayCreditBankView;
import com.syvitix.javaControl.SwipeListView;
import com.syvitix.javaControl.SwitchButton;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Credit cards: add one, list them, delete one with a swipe. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CreditCardTest extends AccountScreens
{
	/**
	 * Down and event time are the same uptime and metaState is 0; the event goes straight to the
	 * view's dispatchTouchEvent.
	 */
	private static void Touch(View view, int nAction, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, nAction, x, y, 0));
	}

	private static SwipeListView CardList()
	{
		// Exactly one SwipeListView must be on the current view; more than one fails here.
		List<SwipeListView> lists = FindAll(CurView().GetShowView(), SwipeListView.class, null);
		assertEquals("one card list", 1, lists.size());
		return lists.get(0);
	}

	@Test
	public void CardIsAddedListedAndSwipeDeleted()
	{
		StartApp();
		LogIn(ZJZH, PASSWORD);
		Click(StartedActivity(UIDGestureActivity.class).findViewById(R.id.jumpToindex));
		Open(UIViewDef.UIVIEW_VIEW_MCREDIT);
		assertTrue(CurView() instanceof UIDMangeCreditView);
		assertEquals(1, CardList().getAdapter().getCount());

		// The button must have laid out with a width and lie inside the root view horizontally.
		View add = mController.get().findViewById(2).findViewById(0x0E); // the top bar's add button, on screen
		int[] at = new int[2];
		add.getLocationOnScreen(at);
		assertTrue(add.getWidth() > 0 && at[0] >= 0 && at[0] + add.getWidth() <= add.getRootView().getWidth());
		Click(add);
		Click("选择银行");
		ListView banks = Find(CurView().GetShowView(), ListView.class, null);
		banks.performItemClick(banks.getAdapter().getView(1, null, banks), 1, 1);
		Idle();
		Type(Field("输入卡号"), "6217000000000002");
		Type(Field("持卡人姓名"), "张三");
		SwitchButton remind = Find(CurView().GetShowView(), SwitchButton.class, null);
		// A down and up at three quarters of the switch's width turns the reminder off, which the
		// server stores as clock "0".
		Touch(remind, MotionEvent.ACTION_DOWN, remind.getWidth() * 0.75f, 1);
		Touch(remind, MotionEvent.ACTION_UP, remind.getWidth() * 0.75f, 1); // reminder off
		Click("下一步");
		assertTrue(CurView() instanceof UIDPayCreditBankView);
		List<Map<String, String>> cards = Server().GetCards(TDXID);
		// One card existed before, so the new card is the second entry; yhdm "0104" matches bank
		// row 1 picked above.
		assertEquals(2, cards.size());
		assertEquals("0104", cards.get(1).get("yhdm"));
		assertEquals("20", cards.get(1).get("date"));
		assertEquals("0", cards.get(1).get("clock"));

		Back();
		Back();
		SwipeListView list = CardList();
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		float y = row.getTop() + row.getHeight() / 2f;
		// A leftward drag at the row's vertical middle, from 90% to 40% of the width, should leave
		// the row scrolled by exactly getRightViewWidth, showing its delete button.
		Touch(list, MotionEvent.ACTION_DOWN, list.getWidth() * 0.9f, y);
		Touch(list, MotionEvent.ACTION_MOVE, list.getWidth() * 0.5f, y);
		Touch(list, MotionEvent.ACTION_UP, list.getWidth() * 0.4f, y);
		assertEquals(list.getRightViewWidth(), row.getScrollX());
		Click(Find(row, View.class, "删除"));
		assertEquals(1, CardList().getAdapter().getCount());
		assertEquals("6217000000000002", Server().GetCards(TDXID).get(0).get("yhzh"));
	}
}
