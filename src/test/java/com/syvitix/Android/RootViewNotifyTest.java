/*
 * Drives RootView through the same onNotify entry the engine uses (Engine.Notify on mRoot) and
 * checks what each notification produces. The outcomes checked are views placed in the view area,
 * the top bar and scrolling text, dial intents, dialogs with their class, id, owner and window
 * placement, the progress dialog, the relock flow, and messages queued on the app Handler. Helpers
 * read the frame through the activity's container ids: 2 for the top bar, 3 for the view area and
 * 7 for the scrolling text. The last test pushes recording views onto the view manager's stack to
 * check which view an engine dialog click reaches.
 */
package com.syvitix.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.DialogView.LockJyDialog;
import com.syvitix.DialogView.SingleSelDialog;
import com.syvitix.DialogView.XtInfoDialog;
import com.syvitix.DofangCitySort.UIDSortCityView;
import com.syvitix.DofangTest.UIDBroadCastView;
import com.syvitix.DofangTest.UIDGestureJyActivity;
import com.syvitix.DofangTest.UIDGuidView;
import com.syvitix.DofangTest.UIDInputInfoView;
import com.syvitix.DofangTest.UIDPhoneYZView;
import com.syvitix.DofangTest.UIDPingDaoView;
import com.syvitix.DofangTest.UIRiskContractView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.engine.Engine;

/**
 * RootView's notifications, each made as the engine makes it (onNotify on the
 * root), to what they show; and the dialog-id routing of the engine's dialog clicks.
 */
public class RootViewNotifyTest extends EngineDrivenBase
{
	/**
	 * The view area (container 3) holds the shown view as its first child.
	 */
	private View ShownView()
	{
		return ((ViewGroup) mActivity.findViewById(3)).getChildAt(0);
	}

	/**
	 * Opens in add mode, runs the posted work, and requires that the manager's current view is
	 * also the one placed on screen.
	 */
	private void Open(int nMsgId, int nViewType)
	{
		Engine.Notify(mRoot, nMsgId, nViewType, UIViewDef.UIVIEW_OPENTYPE_ADD);
		Idle();
		assertSame(CurView().GetShowView(), ShownView());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // a missing splash picture decodes to no bitmap, as on a phone
	public void EngineOpensTheSplashGuideChannelRiskCityAndRegistrationViews()
	{
		Open(0x10007002, UIViewDef.UIVIEW_VIEW_BROADCAST);
		assertTrue(CurView() instanceof UIDBroadCastView);
		Find(ShownView(), TextView.class).performClick(); // 点击跳过: no guide seen yet, so the guide
		Idle();
		assertTrue(CurView() instanceof UIDGuidView);
		assertEquals(Arrays.asList("guid1", "guid2"), mRoot.GetGuidItems()); // the engine's answer to the bottom bar
		// The pager shows one page for each guide item, two here.
		assertEquals(2, Find(ShownView(), ViewPager.class).getAdapter().getCount());

		Open(0x10007003, UIViewDef.UIVIEW_VIEW_LIPD);
		assertTrue(CurView() instanceof UIDPingDaoView);
		// The channel view loads URL id 3 from the root's list, under the user folder.
		assertEquals("file://" + TdxAndroidActivity.GetUserPath() + mRoot.GetUrlById(3),
				shadowOf(Find(ShownView(), WebView.class)).getLastLoadedUrl());

		Open(0x10007004, UIViewDef.UIVIEW_VIEW_RISK);
		assertTrue(CurView() instanceof UIRiskContractView);
		// Opening the risk view sends a page-style request whose command, param 2, is
		// CCS:get_risk_reveal.
		assertEquals("CCS:get_risk_reveal", LastSent(0x1000C016).getParamByNo(2));

		Open(0x10007006, UIViewDef.UIVIEW_VIEW_SORTCITY);
		assertTrue(CurView() instanceof UIDSortCityView);
		Open(0x1000700B, UIViewDef.UIVIEW_VIEW_ZCXZH);
		assertTrue(CurView() instanceof UIDInputInfoView);
		Open(0x10007013, UIViewDef.UIVIEW_VIEW_PHONEYZ);
		assertTrue(CurView() instanceof UIDPhoneYZView);
	}

	@Test
	public void TopBarTextMarqueeDialAndTheMessagesOfThePadBars()
	{
		Engine.Notify(mRoot, 0x10007008, 0, "自选股");
		Idle();
		// The text lands in the child with id 2 of the top bar's first child, and the root also
		// keeps it.
		assertEquals("自选股", ((TextView) ((ViewGroup) mActivity.findViewById(2)).getChildAt(0).findViewById(2)).getText().toString());
		assertEquals("自选股", mRoot.GetTopBarInfo());
		// The root reports IsAddZxg as true after the top bar is given "自选股".
		assertTrue(mRoot.IsAddZxg());

		Engine.Notify(mRoot, 0x10007001, 0, "沪指上涨");
		Idle();
		assertEquals("沪指上涨", Find(mActivity.findViewById(7), TextView.class).getText().toString());

		Engine.Notify(mRoot, 0x10007009, 0, "95555");
		Idle();
		// The notification's text is the number, and the dial intent carries it as "tel:" plus the
		// number.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:95555", dial.getDataString());

		// the phone bars ignore the top-bar button and the index labels; the Handler gets them
		Engine.Notify(mRoot, 8197);
		Message msg = Queued();
		assertEquals(0x5000002E, msg.what);
		assertEquals(2, msg.arg1);
		// Running the queued message here keeps it from reaching the next notification's Queued()
		// check.
		Idle();
		Engine.Notify(mRoot, 8196, 2, "R,3000.12:G,9800.5");
		msg = Queued();
		assertEquals(0x5000002A, msg.what);
		assertEquals(2, msg.arg1);
		// The index text is passed through unchanged in the message's Bundle under "ZSINFO".
		assertEquals("R,3000.12:G,9800.5", msg.getData().getString("ZSINFO"));
		Idle();
	}

	@Test
	public void MarketDialogsOpenByIdWithTheirClassAndTitle()
	{
		Object[][] kinds = { // the ones DialogViewTest does not open
			{ 4099, XtInfoDialog.class, null }, { 4100, XtInfoDialog.class, null }, { 4103, SingleSelDialog.class, "设置指标" },
			{ 4128, SingleSelDialog.class, "币种设置" }, { 4864, SingleSelDialog.class, "复权设置" },
		};
		for (Object[] kind : kinds)
		{
			// The same notification with a different id picks the dialog class. The id is kept as
			// mDialogId, and the root is the dialog's owner.
			Engine.Notify(mRoot, 0x10007005, (Integer) kind[0], 0);
			Idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			UIDialogBase dialogView = DialogOf(dialog);
			assertSame(kind[1], dialogView.getClass());
			assertEquals(kind[0], dialogView.mDialogId);
			assertSame(mRoot, dialogView.mOwnerView);
			if (kind[2] != null)
				assertNotNull(Ctrl(dialog, (String) kind[2]));
			// Each dialog is closed before the next id opens, so the dialogs do not stack.
			dialog.cancel();
		}
	}

	@Test
	public void PhoneDialogsArePlacedBelowTheTopBarOrCentred()
	{
		App app = GetApp();
		Engine.Notify(mRoot, 0x10007005, 4099, 0);
		Idle();
		WindowManager.LayoutParams lp = ShadowDialog.getLatestDialog().getWindow().getAttributes();
		// On a phone this dialog is anchored top-left. With a screen width W, the margin is W / 11
		// in integer division, so W = 1080 gives x = 98 and width 1080 - 196 = 884. The height is
		// the space between the top and bottom bars.
		assertEquals(Gravity.LEFT | Gravity.TOP, lp.gravity);
		assertEquals(app.GetWidth() / 11, lp.x);
		assertEquals(app.GetTopBarHeight(), lp.y);
		assertEquals(app.GetWidth() - app.GetWidth() / 11 * 2, lp.width);
		assertEquals(app.GetHeight() - app.GetTopBarHeight() - app.GetBottomBarHeight(), lp.height);

		Engine.Notify(mRoot, 0x10007005, 5376, 0);
		Idle();
		lp = ShadowDialog.getLatestDialog().getWindow().getAttributes();
		// The disclaimer is not anchored top-left and takes the full screen size.
		assertFalse(lp.gravity == (Gravity.LEFT | Gravity.TOP));
		assertEquals(app.GetWidth(), lp.width);
		assertEquals(app.GetHeight(), lp.height);
	}

	@Test
	public void ProgressDialogFollowsTheEngine()
	{
		Engine.Notify(mRoot, 0x10007010);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// There is no Idle between these steps, because the progress notifications act on the
		// dialog at once.
		Engine.Notify(mRoot, 0x1000700D, 200, 0);
		Engine.Notify(mRoot, 0x1000700E, 50, 0);
		assertEquals(200, progress.getMax());
		assertEquals(50, progress.getProgress());
		Engine.Notify(mRoot, 0x1000700F);
		assertFalse(progress.isShowing());
	}

	private void SetTopActivity(Class<?> cls)
	{
		// Fakes the ActivityManager task list, so any code that asks for the top activity sees
		// cls.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(mActivity, cls);
		shadowOf((ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	@Test
	public void RelockOpensTheLockDialogOnceOrTheGesturePage()
	{
		SetTopActivity(TdxAndroidActivity.class);
		GetApp().SetLoginStation(true);
		Engine.Notify(mRoot, 0x1000701D);
		Idle();
		Dialog lock = ShadowDialog.getLatestDialog();
		assertTrue(DialogOf(lock) instanceof LockJyDialog);
		assertSame(lock, mRoot.mLockDialog);
		// The first relock opens LockJyDialog, keeps it in mLockDialog, and sends 0x4006 with "0".
		assertEquals("0", LastSent(0x4006).getParamByNo(0)); // trading locked
		Engine.Notify(mRoot, 0x1000701D);
		Idle();
		// A second relock while the dialog is open reuses the same dialog and opens no other.
		assertSame(lock, ShadowDialog.getLatestDialog());

		// gesture login: the gesture page unlocks
		GetApp().InitGestureStation(true);
		tdxParam online = new tdxParam();
		online.setTdxParam(0, 3, "1");
		// Feeds the root a 0x4006 whose first value is "1", the opposite of the "0" the lock sent.
		mRoot.OnViewNotify(0x4006, online);
		Engine.Notify(mRoot, 0x1000701D);
		Idle();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UIDGestureJyActivity.class.getName(), next.getComponent().getClassName());
		// Starting the gesture page also sets the foreground flag and clears the load-home-page
		// flag.
		assertTrue(GetApp().GetRellayForground());
		assertFalse(GetApp().GetIsLoadHomePage());

		// not while the gesture page is on top
		SetTopActivity(UIDGestureJyActivity.class);
		GetApp().InitGestureStation(true);
		Engine.Notify(mRoot, 0x1000701D);
		Idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void ForwardedHandlerIdAndAskExit()
	{
		// This same message id opened the registration view in the splash test, so the view type,
		// not the message id, decides which view opens.
		Open(0x10007013, UIViewDef.UIVIEW_VIEW_RISK);
		Engine.Notify(mRoot, 0x10007016, 0x50000005, 0); // the engine posts "load the first page"
		Idle();
		assertEquals(UIViewDef.UIVIEW_VIEW_RISKWEBPAGE, CurView().GetViewID());

		Engine.Notify(mRoot, 8206);
		Idle();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertNotNull(Ctrl(ask, "提示"));
		// The exit ask uses the title 提示 and puts its question in a tdxTextView.
		assertEquals("确定退出程序？", Find(ask.getWindow().getDecorView(), com.syvitix.javaControl.tdxTextView.class).getText().toString());
	}

	@Test
	public void EngineDialogClickGoesToTheViewOfTheDialogId()
	{
		UIViewManage manage = GetApp().GetViewManage();
		// RecordingView keeps every message and tdxParam it receives, so the test can see which
		// view a click reached.
		RecordingView zjzh = new RecordingView(mActivity, UIViewDef.UIVIEW_VIEW_ZJZH);
		RecordingView mset = new RecordingView(mActivity, UIViewDef.UIVIEW_VIEW_MSET);
		manage.mViewStack.push(zjzh);
		manage.mViewStack.push(mset);

		// The dialog id is the view's type plus 0x21. It reaches ZJZH even though MSET is on top,
		// as 0x50000003 with the offset in decimal ("33") and the clicked value ("1").
		Engine.Notify(mRoot, 0x10007007, UIViewDef.UIVIEW_VIEW_ZJZH + 0x21, 1);
		Idle();
		assertEquals(1, zjzh.mMsgs.size());
		assertEquals(0x50000003, (int) zjzh.mMsgs.get(0));
		assertEquals("33", zjzh.mParams.get(0).getParamByNo(0));
		assertEquals("1", zjzh.mParams.get(0).getParamByNo(1));
		assertTrue(mset.mMsgs.isEmpty());

		// a dialog of a view that is not open reaches no view
		Engine.Notify(mRoot, 0x10007007, UIViewDef.UIVIEW_VIEW_INFOMODIFY + 1, 2);
		Idle();
		assertEquals(1, zjzh.mMsgs.size());
		assertTrue(mset.mMsgs.isEmpty());
	}
}
