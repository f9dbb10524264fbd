/*
 * Launches the whole app through StartedApp on a fixed phone-sized screen, with
 * WebPageTest.ShadowPageWebView recording every URL any WebView loads in the static list sUrls.
 * The tests check the frame (top bar 2, view area 3, bottom bar 6) and which page each bottom
 * button opens when logged out and logged in. They also cover back through the view stack to the
 * exit dialog and a real System.exit, a list page returning its choice to the form below, the size
 * tier of a 1280-pixel-high screen, the URL list reset, and a restart that keeps edited user
 * files. Because sUrls outlives each test, it is cleared at every start and before each button
 * click, so each check sees only the loads that followed.
 */
package com.syvitix.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.DofangTest.UIDEnterView;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launch from the launcher activity, the frame, the bottom-bar pages, back
 * through the stack and exit, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = WebPageTest.ShadowPageWebView.class)
public class StartTest extends StartedApp
{
	@Override
	protected TdxAndroidActivity StartApp()
	{
		// sUrls is static, so URLs from earlier tests would otherwise satisfy the contains checks.
		WebPageTest.ShadowPageWebView.sUrls.clear();
		return super.StartApp();
	}

	private static String PageUrl(String szUrl)
	{
		return "file://" + TdxAndroidActivity.GetUserPath() + szUrl;
	}

	private void ClickBottomButton(TdxAndroidActivity activity, int nIndex)
	{
		// The bottom bar container's first child is the row of buttons, and nIndex counts from 0.
		ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(6)).getChildAt(0);
		WebPageTest.ShadowPageWebView.sUrls.clear();
		bar.getChildAt(nIndex).performClick();
		Idle();
	}

	@Test
	public void LaunchShowsFrameWithFirstPage() throws Exception
	{
		TdxAndroidActivity activity = StartApp();
		RootView root = GetApp().GetRootView();
		// The started root has 10 page URLs loaded from the configuration.
		assertEquals(10, root.GetUrlSize());

		View topBar = activity.findViewById(2);
		View viewArea = activity.findViewById(3);
		View bottomBar = activity.findViewById(6);
		assertEquals(GetApp().GetTopBarHeight(), topBar.getLayoutParams().height);
		assertEquals(GetApp().GetBottomBarHeight(), bottomBar.getLayoutParams().height);
		assertSame(GetApp().GetViewManage().GetTopBar().GetShowView(), ((ViewGroup) topBar).getChildAt(0));

		UIViewBase first = CurView();
		assertTrue(first instanceof UIJyWebview);
		assertEquals(UIViewManage.UIViewDef.UIVIEW_VIEW_RISKWEBPAGE, first.GetViewID());
		assertSame(first.GetShowView(), ((ViewGroup) viewArea).getChildAt(0));
		// The first page is the risk web page, and it loads URL id 5.
		assertTrue(WebPageTest.ShadowPageWebView.sUrls.contains(PageUrl(root.GetUrlById(5))));

		// The 首页 label sits four levels down in the bar, and it is expected in opaque white.
		TextView home = (TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) bottomBar).getChildAt(0))
				.getChildAt(0)).getChildAt(1)).getChildAt(0);
		assertEquals("首页", home.getText().toString());
		assertEquals(0xFFFFFFFF, home.getCurrentTextColor());
		// the first start copied the app's configuration into the user folder
		assertTrue(new File(TdxAndroidActivity.GetUserPath() + "respic/allmode/phone/bluebkg_topbar.png").exists());
	}

	@Test
	public void BottomBarButtonsOpenTheirPages()
	{
		TdxAndroidActivity activity = StartApp();
		RootView root = GetApp().GetRootView();

		ClickBottomButton(activity, 1); // 金融理财
		assertEquals(UIViewManage.UIViewDef.UIVIEW_VIEW_JFWEBPAGE, CurView().GetViewID());
		assertTrue(WebPageTest.ShadowPageWebView.sUrls.contains(PageUrl(root.GetUrlById(8))));
		assertSame(CurView().GetShowView(), ((ViewGroup) activity.findViewById(3)).getChildAt(0));

		ClickBottomButton(activity, 2); // 东方汇, logged out: the sign-in page
		assertEquals(UIViewManage.UIViewDef.UIVIEW_VIEW_ZZWEBPAGE, CurView().GetViewID());
		assertTrue(WebPageTest.ShadowPageWebView.sUrls.contains(PageUrl("jyhtml/dfbb/sign1.htm")));

		ClickBottomButton(activity, 0); // 首页, logged out
		assertEquals(UIViewManage.UIViewDef.UIVIEW_VIEW_RISKWEBPAGE, CurView().GetViewID());
		assertTrue(WebPageTest.ShadowPageWebView.sUrls.contains(PageUrl(root.GetUrlById(5))));

		ClickBottomButton(activity, 3); // 我的账户, logged out: login
		assertTrue(CurView() instanceof UIDEnterView);

		GetApp().SetLoginStation(true);
		ClickBottomButton(activity, 1);
		ClickBottomButton(activity, 3); // 我的账户, logged in
		assertEquals(UIViewManage.UIViewDef.UIVIEW_VIEW_ZCWEBPAGE, CurView().GetViewID());
		assertTrue(WebPageTest.ShadowPageWebView.sUrls.contains(PageUrl(root.GetUrlById(1))));
	}

	@Test
	public void BackGoesThroughStackThenAsksToExitAndOkExits()
	{
		TdxAndroidActivity activity = StartApp();
		UIViewBase first = CurView();
		ClickBottomButton(activity, 3); // login page on top of the first page
		assertTrue(CurView() instanceof UIDEnterView);

		// The first back pops the login page and puts the first page on screen again.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Idle();
		assertSame(first, CurView());
		assertSame(first.GetShowView(), ((ViewGroup) activity.findViewById(3)).getChildAt(0));

		// With one view left, back opens the exit dialog and keeps the current view.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Idle();
		Dialog exitDialog = ShadowDialog.getLatestDialog();
		assertTrue(exitDialog.isShowing());
		assertSame(first, CurView());

		SecurityManager old = System.getSecurityManager();
		final int[] status = { -1 };
		// Replaces the security manager so that System.exit throws instead of ending the test JVM.
		// Every other permission check is allowed, and the exit status is kept in status.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {}

			@Override
			public void checkPermission(Permission perm, Object context) {}

			@Override
			public void checkExit(int nStatus) {
				status[0] = nStatus;
				throw new SecurityException("exit");
			}
		});
		try
		{
			exitDialog.findViewById(R.id.confirm).performClick();
			Idle();
			// Reaching this line means OK returned without calling System.exit.
			fail("OK on the exit dialog did not exit");
		}
		catch (SecurityException e)
		{
			assertEquals(0, status[0]);
		}
		finally
		{
			// The old manager is restored even when the assertion fails, so later tests can exit
			// and load normally.
			System.setSecurityManager(old);
		}
		// The activity is finishing as well as exiting with status 0.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void SoftBackHandsTheChoiceToThePreviousView()
	{
		TdxAndroidActivity activity = StartApp();
		Message.obtain(GetApp().GetHandler(), 0x50000001, UIViewManage.UIViewDef.UIVIEW_VIEW_ADDCREDIT, 2).sendToTarget();
		Idle();
		UIViewBase form = CurView();
		activity.findViewById(R.id.addcredit_hkr).performClick(); // the day list
		Idle();
		ListView days = (ListView) ((ViewGroup) CurView().GetShowView()).getChildAt(0);
		// Rows are zero-based, so picking row 4 sets the form's label to the fifth day, 每月5日, and
		// the list page pops back to the same form instance.
		days.performItemClick(days.getAdapter().getView(4, null, days), 4, 4);
		Idle();
		assertSame(form, CurView());
		assertEquals("每月5日", ((TextView) activity.findViewById(R.id.addcredit_slabel)).getText().toString());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void SizeTierOfA1280HighPhone()
	{
		// xhdpi at 360x640dp gives 720x1280 pixels.
		StartApp();
		App app = GetApp();
		assertEquals(App.SHOWMODE_NARMOL, app.GetShowMode());
		// The top bar scales 80 by 1280 / 854: 80 × 1.4988 = 119.9, truncated to 119. The bottom
		// bar is 720 / 6 = 120.
		assertEquals((int) (80 * (1280 / 854.0)), app.GetTopBarHeight());
		assertEquals(720 / 6, app.GetBottomBarHeight());
		assertEquals(210, app.GetHomeListHeight());
		assertEquals(720, app.GetMainViewWidth());
	}

	@Test
	public void UrlListIsReplacedWhenTheEngineResetsIt()
	{
		StartApp();
		RootView root = GetApp().GetRootView();
		// 8226 empties the URL list, and each 8227 adds the URL given in param 0.
		root.onNotify(8226, new tdxParam(), 0);
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, "jyhtml/new/index.htm");
		root.onNotify(8227, param, 0);
		assertEquals(1, root.GetUrlSize());
		assertEquals("jyhtml/new/index.htm", root.GetUrlById(0));
	}

	@Test
	public void FirstStartCopyKeepsTheUserFolderFiles() throws Exception
	{
		TdxAndroidActivity activity = StartApp();
		String szPath = TdxAndroidActivity.GetUserPath();
		// The user path is absolute, ends with '/', and is the same as the app's user data path.
		assertTrue(szPath.startsWith("/") && szPath.endsWith("/"));
		assertEquals(szPath, GetApp().GetUserDataPath());
		File urls = new File(szPath + "syscfg/menuurl.json");
		String szUrls = new String(Files.readAllBytes(urls.toPath()), "UTF-8").replace("jyhtml/sy/index.htm", "jyhtml/mine.htm");
		Files.write(urls.toPath(), szUrls.getBytes("UTF-8"));
		// Destroys the first activity, so the next StartApp is a fresh launch over the edited
		// file.
		mController.pause().stop().destroy();

		StartApp();
		// URL id 0 reads the edited value, so the second start kept the user's file instead of
		// copying the app's file over it.
		assertEquals("jyhtml/mine.htm", GetApp().GetRootView().GetUrlById(0));
	}
}
