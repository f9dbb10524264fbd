package com.syvitix.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.DofangTest.UIDEnterView;
import com.syvitix.DofangTest.UIDGestureActivity;

import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubs.engine.Engine;

/**
 * The trade web page (UIJyWebview) and its bridge: each page command called as a page calls
 * tdx_java (on a thread of its own), read from what the WebView is told, what opens or what
 * reaches the engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = WebPageTest.ShadowPageWebView.class)
public class WebPageTest extends StartedApp
{
	/** Records what a WebView is told, and whether it was told on the main thread. */
	@Implements(WebView.class)
	public static class ShadowPageWebView extends ShadowWebView
	{
		static List<String> sUrls = new ArrayList<String>();
		static boolean sOffMainThread = false;

		@Implementation
		@Override
		protected void loadUrl(String url)
		{
			sOffMainThread |= Looper.myLooper() != Looper.getMainLooper();
			sUrls.add(url);
			super.loadUrl(url);
		}
	}

	/** What the views sent the engine with this id, one "a|b|…" a send. */
	private static List<String> Sent(int nMsgId)
	{
		List<String> sent = new ArrayList<String>();
		for (tdxParam param : Engine.GetSent(nMsgId))
		{
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < param.getParamNum(); i++)
				sb.append(i > 0 ? "|" : "").append(param.getParamByNo(i));
			sent.add(sb.toString());
		}
		return sent;
	}

	@Override
	protected TdxAndroidActivity StartApp()
	{
		ShadowPageWebView.sUrls.clear();
		ShadowPageWebView.sOffMainThread = false;
		return super.StartApp();
	}

	private static UIJyWebview Page()
	{
		return (UIJyWebview) GetApp().GetViewManage().mCurVIew;
	}

	private static WebView PageWebView()
	{
		return (WebView) ((ViewGroup) Page().mTdxWebView.GetShowView()).getChildAt(0);
	}

	/** Calls the page bridge tdx_java as a page does: on a thread of its own. */
	private static Object Bridge(final String szMethod, final Object... args) throws Exception
	{
		final Object bridge = shadowOf(PageWebView()).getJavascriptInterface("tdx_java");
		Method method = null;
		for (Method m : bridge.getClass().getMethods())
			if (m.getName().equals(szMethod))
				method = m;
		method.setAccessible(true);
		final Method call = method;
		final Object[] result = new Object[1];
		final Exception[] error = new Exception[1];
		ShadowPageWebView.sUrls.clear();
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					result[0] = call.invoke(bridge, args);
				} catch (Exception e) {
					error[0] = e;
				}
			}
		}, "JavaBridge");
		thread.start();
		thread.join();
		if (error[0] != null)
			throw error[0];
		Idle();
		return result[0];
	}

	/** A page command: Android_SendData(id, name, "Local", len, data, callback). */
	private static void Command(String szName, String szData, String szCallback) throws Exception
	{
		Bridge("Android_SendData", "1", szName, "Local", szData.length(), szData, szCallback);
	}

	private static String Urls()
	{
		return ShadowPageWebView.sUrls.toString();
	}

	/** The first view under root whose text is szText. */
	private static TextView FindText(View root, String szText)
	{
		if (root instanceof TextView && szText.equals(((TextView) root).getText().toString()))
			return (TextView) root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
		{
			TextView found = FindText(((ViewGroup) root).getChildAt(i), szText);
			if (found != null)
				return found;
		}
		return null;
	}

	private static void Open(int nViewType, String szUrl)
	{
		Message msg = Message.obtain(GetApp().GetHandler(), 0x50000001, nViewType, 2);
		msg.getData().putString("indexurl", szUrl);
		msg.sendToTarget();
		Idle();
	}

	private static void Back(TdxAndroidActivity activity)
	{
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Idle();
	}

	private static String TitleBar(int nShow, String szTitle, int nTitleType, String szUpPage, String szLeftEvent)
	{
		return "[{\"SHOW_TITLE_BAR\":" + nShow + ",\"TITLE_BAR_CLASS\":\"\",\"SHOW_LEFT_BAR\":1,\"LEFT_BAR_EVENT\":\""
				+ szLeftEvent + "\",\"TITLE_BAR_TITLE\":\"" + szTitle + "\",\"TITLE_BAR_TYPE\":" + nTitleType
				+ ",\"TITLE_BAR_EVENT\":\"onTitle\",\"TITLE_BAR_UPPAGE\":\"" + szUpPage
				+ "\",\"SHOW_RIGHT_BAR\":1,\"RIGHT_BAR_TYPE\":6,\"RIGHT_BAR_EVENT\":\"onRight\"}]";
	}

	@Test
	public void TitleBarAndBackFollowThePage() throws Exception
	{
		TdxAndroidActivity activity = StartApp();
		View topBar = activity.findViewById(2);
		Command("PUL:tdxWebLoad", TitleBar(1, "风险测评", 1, "zc/zcxx.htm", ""), "");
		assertEquals(0, activity.findViewById(6).getLayoutParams().height); // no bottom bar on this page
		FindText(topBar, "风险测评").performClick();
		FindText(topBar, "委托查询").performClick();
		Idle();
		assertEquals("[javascript:onTitle(), javascript:onRight()]", Urls());

		ShadowPageWebView.sUrls.clear();
		Back(activity);
		assertEquals("[javascript:Ret_back('zc/zcxx.htm')]", Urls());
		Command("PUL:tdxWebLoad", TitleBar(1, "风险测评", 1, "", "leave"), "");
		Back(activity);
		assertEquals("[javascript:leave()]", Urls());

		Command("PUL:ToGesture", USER, "");
		Command("PUL:tdxWebLoad", TitleBar(1, "", 4, "", ""), ""); // the logged-in header
		assertNotNull(FindText(topBar, "张三"));
		Command("PUL:tdxWebLoad", TitleBar(0, "", 1, "", ""), "");
		assertEquals(0, topBar.getLayoutParams().height);
	}

	@Test
	public void TabsAndBottomFocusFollowThePage() throws Exception
	{
		TdxAndroidActivity activity = StartApp();
		RootView root = GetApp().GetRootView();
		View topBar = activity.findViewById(2);
		View bottomBar = activity.findViewById(6);
		Command("PUL:tdxWebLoad", TitleBar(1, "", 2, "", ""), ""); // title with the two tabs
		Idle();
		assertEquals(0xFFFFFFFF, FindText(bottomBar, "金融理财").getCurrentTextColor());
		FindText(topBar, "查询").performClick();
		Idle();
		assertTrue(Urls().contains(PageUrl(root.GetUrlById(3))));
		FindText(topBar, "金融理财").performClick();
		Idle();
		assertTrue(Urls().contains(PageUrl(root.GetUrlById(8))));

		Command("PUL:Focus_TableBar", "[{\"Bar_Index\":3}]", "");
		assertEquals(0xFFFFFFFF, FindText(bottomBar, "我的账户").getCurrentTextColor());
		assertEquals(0xFF888888, FindText(bottomBar, "金融理财").getCurrentTextColor());
		Command("PUL:jytz_url", "[{}]", "");
		assertEquals(0xFFFFFFFF, FindText(bottomBar, "金融理财").getCurrentTextColor());
		assertFalse(FindText(topBar, "查询").isEnabled() == FindText(topBar, "金融理财").isEnabled());
		assertTrue(FindText(topBar, "查询").isEnabled()); // URL 8's tab is the selected one
	}

	private static String PageUrl(String szUrl)
	{
		return "file://" + TdxAndroidActivity.GetUserPath() + szUrl;
	}

	@Test
	public void ChoiceListsAnswerThePickedRow() throws Exception
	{
		StartApp();
		Command("PUL:tdxOpenChoiceDlg", "[{\"ITEM\":\"全部交易|资金转账|外币换汇\",\"ONCALLBACK\":\"onChoice\"}]", "");
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Idle();
		assertFalse(popup.isShowing());
		assertEquals("[javascript:onChoice(1)]", Urls());
	}

	@Test
	public void LocalConfigFilesAnswerThePage() throws Exception
	{
		StartApp();
		String szPath = TdxAndroidActivity.GetUserPath() + "syscfg/";
		Files.write(new File(szPath + "webpic.json").toPath(), "[{\"pic\":\"a\\\\b.png\",\r\n\"n\":'1'}]".getBytes("UTF-8"));
		Files.write(new File(szPath + "webmesage.json").toPath(), "[{\"msg\":\"开市\"}]".getBytes("UTF-8"));
		Command("PUL:get_img_config", "[{}]", "onPic");
		assertEquals("[javascript:onPic('1','PUL:get_img_config',0,'[{\"pic\":\"ab.png\",\"n\":\"1\"}]')]", Urls());
		Command("PUL:Query_GD", "[{}]", "onMsg");
		assertEquals("[javascript:onMsg('1','PUL:Query_GD',0,'[{\"msg\":\"开市\"}]')]", Urls());
	}

	private static final String USER = "[{\"SJHM\":\"13800000000\",\"ZJHM\":\"110101\",\"ZJLX\":\"0\",\"TDXID\":\"77\","
			+ "\"NAME\":\"张三\",\"EMAIL\":\"zs@mail.example\",\"#TDXID\":\"J77\"}]";

	@Test
	public void ToGestureDecodesTheAccountsThenOpensTheGesturePage() throws Exception
	{
		StartApp();
		Command("PUL:ToGesture", USER, "");
		assertEquals("77", GetApp().GetTdxId()); // the user handed to the engine
		assertEquals("J77", GetApp().GetJmTdxId());
		assertTrue(Sent(0x1000C016).contains(
				"0|tdxdefaultwebid|CCS:get_bank_card|[{\"TDXID\":\"77\",\"#TDXID\":\"J77\",\"BFLAG\":\"1\"}]|1"));

		// the engine's answers, as the business server gives them
		RootView root = GetApp().GetRootView();
		Engine.Notify(root, 0x4002, "[[0,\"\",1,\"\",0],[\"yhzh\",\"#YHZH\",\"account\",\"#ZJZH\"],[],[\"6222\",\"Y6222\",\"3100\",\"Z3100\"]]",
				"CCS:get_bank_card", "1");
		assertTrue(Sent(0x1000C016).contains(
				"0|tdxdefaultwebid|CCS:get_zjzh_record|[{\"ATYPE\":999,\"AID\":\"77\",\"#AID\":\"J77\",\"BFLAG\":\"0\"}]|1"));
		Engine.Notify(root, 0x4002, "[[0,\"\",1,\"\",0],[\"ID\",\"#ZJZH\"],[],[\"3100\",\"G3100\"]]", "CCS:get_zjzh_record", "1");
		Idle();
		Intent gesture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UIDGestureActivity.class.getName(), gesture.getComponent().getClassName());
		// the page reads the decoded accounts back
		assertEquals("G3100", Bridge("Android_JmInfo", "1", "PUL:FCG1", "Local", 0, "[{\"AID\":\"3100\"}]", ""));
		assertEquals("Y6222|Z3100", Bridge("Android_JmInfo", "1", "PUL:FCG2", "Local", 0, "[{\"zrAID\":\"3100\"}]", ""));
	}

	@Test
	public void UserQueriesAnswerFromTheApp() throws Exception
	{
		StartApp();
		Command("PUL:ToGesture", USER, "");
		Command("PUL:get_phone", "[{}]", "");
		assertEquals("[javascript:Ret_phone('','13800000000')]", Urls());
		Command("PUL:get_bd_phone", "[{}]", "onPhone");
		assertEquals("[javascript:onPhone('13800000000')]", Urls());
		Command("PUL:get_yyb", "[{}]", "onYyb");
		assertEquals("[javascript:onYyb('')]", Urls());
		Command("PUL:global_access", "[{}]", "onLogin");
		assertEquals("[javascript:onLogin('0')]", Urls());
		GetApp().SetLoginStation(true);
		Command("PUL:global_access", "[{}]", "onLogin");
		assertEquals("[javascript:onLogin('1')]", Urls());
	}

	@Test
	public void EmailCodeDialogHandsTheCodeToThePage() throws Exception
	{
		StartApp();
		Command("PUL:EmailYYM", "[{}]", "");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		FindEdit(dialog.getWindow().getDecorView()).setText("5678");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Idle();
		assertEquals("[javascript:Ret_popyzm('sure','5678')]", Urls());
		Command("PUL:EmailYYM", "[{}]", "");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Idle();
		assertEquals("[javascript:Ret_popyzm('cancel','')]", Urls());
	}

	private static EditText FindEdit(View root)
	{
		if (root instanceof EditText)
			return (EditText) root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
		{
			EditText found = FindEdit(((ViewGroup) root).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void OtherAppsAreCheckedOpenedAndInstalled() throws Exception
	{
		StartApp();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.fund";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.installPackage(info);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = info.packageName;
		launcher.activityInfo.name = "com.example.fund.Main";
		pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(info.packageName), launcher);

		Command("PUL:checkSoft", "[{\"names\":\"com.example.fund|com.example.none\"}]", "onSoft");
		assertEquals("[javascript:onSoft('0|1')]", Urls());
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Command("PUL:openSoft", "[{\"name\":\"com.example.fund\"}]", "");
		assertEquals("com.example.fund.Main", app.getNextStartedActivity().getComponent().getClassName());
		Command("PUL:openSoft", "[{\"name\":\"com.example.none\"}]", ""); // not installed: nothing opens
		assertNull(app.getNextStartedActivity());
		Command("PUL:installSoft", "[{\"url\":\"http://127.0.0.1/fund.apk\"}]", "");
		Intent install = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("http://127.0.0.1/fund.apk", install.getDataString());
	}

	@Test
	public void LinkThatNoAppOpensLeavesThePageOpen() throws Exception
	{
		StartApp();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		UIJyWebview page = Page();
		Command("PUL:installSoft", "[{\"url\":\"http://127.0.0.1/fund.apk\"}]", "");
		assertSame(page, GetApp().GetViewManage().mCurVIew);
	}

	@Test
	public void FeedbackGoesOutAsMail() throws Exception
	{
		GreenMail smtp = new GreenMail(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		smtp.start();
		try
		{
			StartApp();
			Command("PUL:ToGesture", USER, "");
			Command("PUL:yjfk_sec", "[{\"message\":\"转账页面打不开\"}]", "");
			assertEquals("您的意见已提交，谢谢您的反馈", ShadowToast.getTextOfLatestToast());
			assertTrue(smtp.waitForIncomingEmail(10000, 1));
			MimeMessage mail = smtp.getReceivedMessages()[0];
			assertEquals("张三-13800000000", mail.getSubject());
			assertEquals("转账页面打不开", mail.getContent().toString());
			assertEquals("feedback@receiver.example", mail.getAllRecipients()[0].toString());
		}
		finally
		{
			smtp.stop();
		}
	}

	@Test
	public void ShareAndLoginLeaveThePage() throws Exception
	{
		StartApp();
		Command("PUL:friend_share", "[{\"share_title\":\"理财\",\"share_content\":\"稳健收益\",\"share_image\":\"a.png\","
				+ "\"share_url\":\"http://127.0.0.1/lc\"}]", "");
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("理财", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("稳健收益 http://127.0.0.1/lc", share.getStringExtra(Intent.EXTRA_TEXT));

		Command("PUL:ToLogin", "[{\"loginMode\":\"2\"}]", "");
		assertEquals("客户端连接后台失败，请重新登录", ShadowToast.getTextOfLatestToast());
		assertTrue(GetApp().GetViewManage().mCurVIew instanceof UIDEnterView);
	}

	@Test
	public void TripartiteAgreementPostsAndAnswersThePage() throws Exception
	{
		final List<String> posts = new ArrayList<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/agree", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				posts.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
				byte[] reply = "{\"ok\":\"已签署\"}".getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				exchange.sendResponseHeaders(200, reply.length);
				exchange.getResponseBody().write(reply);
				exchange.close();
			}
		});
		server.start();
		try
		{
			StartApp();
			Command("PUL:Tripartite_Agreement", "[{\"url\":\"http://127.0.0.1:" + server.getAddress().getPort()
					+ "/agree\",\"httptype\":\"post\",\"status\":\"1\",\"current_method\":\"sign\",\"zjzh\":\"3100\"}]", "onSign");
			for (int i = 0; i < 100 && ShadowPageWebView.sUrls.isEmpty(); i++)
			{
				Thread.sleep(50);
				Idle();
			}
			assertEquals("[POST zjzh=3100]", posts.toString());
			assertEquals("[javascript:onSign('\\u007b\\u0022ok\\u0022\\u003a\\u0022\\u5df2\\u7b7e\\u7f72\\u0022\\u007d')]", Urls());
			assertFalse(ShadowPageWebView.sOffMainThread);
		}
		finally
		{
			server.stop(0);
		}
	}

	@Test
	public void BridgeCallsReachTheWebViewOnTheMainThread() throws Exception
	{
		StartApp();
		assertTrue(Urls().contains("javascript:setKHTX('')")); // no avatar yet
		Command("PUL:ToGesture", USER, "");
		// the avatar, where the app reads it (the user folder without its leading "/")
		File photo = new File(TdxAndroidActivity.GetUserPath().substring(1) + "jyhtml/images/77photo.png");
		File top = new File(TdxAndroidActivity.GetUserPath().substring(1).split("/")[0]);
		boolean bHadTop = top.exists();
		try
		{
			photo.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(photo);
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			String szUrl0 = GetApp().GetRootView().GetUrlById(0);
			Open(UIViewManage.UIViewDef.UIVIEW_VIEW_SYWEBPAGE, szUrl0);
			assertTrue(Urls().contains("javascript:setKHTX('iVBOR"));
			Command("PUL:setKHTX", "[{}]", "");
			assertEquals(1, ShadowPageWebView.sUrls.size());
			assertTrue(Urls().startsWith("[javascript:setKHTX('iVBOR") && !Urls().contains("\n"));
			Bridge("Andorid_DevInfo");
			assertEquals("[javascript:Frame_Split('test')]", Urls());
			Bridge("Andorid_Src");
			assertEquals("[" + PageUrl(szUrl0) + ", javascript:setPartHeight()]", Urls());
			assertFalse(ShadowPageWebView.sOffMainThread);
		}
		finally
		{
			photo.delete();
			if (!bHadTop)
				Delete(top);
		}
	}

	private static void Delete(File file)
	{
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			Delete(files[i]);
		file.delete();
	}

	@Test
	public void PageNamedByWbhhTZIsBuiltAgainWhenReopened() throws Exception
	{
		StartApp();
		String szUrl = "jyhtml/jycx/drcj.htm";
		Open(UIViewManage.UIViewDef.UIVIEW_VIEW_CXWEBPAGE, szUrl);
		UIJyWebview page = Page();
		Open(UIViewManage.UIViewDef.UIVIEW_VIEW_CXWEBPAGE, "jyhtml/jycx/lscj.htm");
		ShadowPageWebView.sUrls.clear();
		Open(UIViewManage.UIViewDef.UIVIEW_VIEW_CXWEBPAGE, szUrl);
		assertSame(page, Page());
		assertFalse(Urls().contains(PageUrl(szUrl))); // kept as it was

		Command("PUL:wbhhTZ", "[{\"pageName\":\"drcj\"}]", "");
		Open(UIViewManage.UIViewDef.UIVIEW_VIEW_CXWEBPAGE, "jyhtml/jycx/lscj.htm");
		ShadowPageWebView.sUrls.clear();
		Open(UIViewManage.UIViewDef.UIVIEW_VIEW_CXWEBPAGE, szUrl);
		assertSame(page, Page());
		assertTrue(Urls().contains(PageUrl(szUrl))); // built and loaded again
	}

	@Test
	public void PageRequestsReachTheEngineAndItsAnswersThePage() throws Exception
	{
		StartApp();
		UIJyWebview page = Page();
		Bridge("Android_SendData", "q2", "FuncID:124", "JY", 19, "[{\"zqdm\":\"600000\"}]", "onJy");
		assertEquals("[q2|124|zqdm=600000& |onJy]", Sent(0x10005002).toString());
		ShadowPageWebView.sUrls.clear();
		page.JsJyAns("q2", 124, 0, "[{\"zqmc\":\"银行\"}]".getBytes("UTF-8"), "onJy");
		assertEquals("[javascript:onJy('q2','FuncID:124',0,[{\"zqmc\":\"银行\"}])]", Urls());
	}

	@Test
	public void RequestOfAPageLeftIsDropped() throws Exception
	{
		StartApp();
		Open(UIViewManage.UIViewDef.UIVIEW_VIEW_CXWEBPAGE, "jyhtml/jycx/drcj.htm");
		Object bridge = shadowOf(PageWebView()).getJavascriptInterface("tdx_java");
		Message msg = Message.obtain(GetApp().GetHandler(), 0x50000001, UIViewManage.UIViewDef.UIVIEW_VIEW_CXWEBPAGE,
				UIViewManage.UIViewDef.UIVIEW_OPENTYPE_BOTTOMBAR);
		msg.getData().putString("indexurl", "jyhtml/jycx/lscj.htm");
		msg.sendToTarget(); // from the bottom bar: the first page is kept, off the stack, and its script runs on
		Idle();
		int nSent = Sent(0x1000C016).size();
		Method send = bridge.getClass().getMethod("Android_SendData", String.class, String.class, String.class,
				int.class, String.class, String.class);
		send.setAccessible(true);
		send.invoke(bridge, "q3", "PUL:get_public_dict", "", 18, "[{\"btype\":\"FKYH\"}]", "onDict");
		Idle();
		assertEquals(nSent, Sent(0x1000C016).size());
	}

	@Test
	public void CancelledDialogTellsItsOwner()
	{
		TdxAndroidActivity activity = StartApp();
		Back(activity); // the first page asks before the app exits
		Dialog exit = ShadowDialog.getLatestDialog();
		exit.findViewById(R.id.cancel).performClick();
		Idle();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
		assertEquals("[5632|2, 0|0]", Sent(0x10007007).toString()); // the cancel, told after the button
	}
}
