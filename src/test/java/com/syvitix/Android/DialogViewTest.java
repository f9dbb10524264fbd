/*
 * Drives the app's dialogs the way the engine or a web page opens them, through Robolectric. A
 * dialog is opened either by an engine notification carrying a dialog id, or by a call on the
 * page's tdx_java bridge. The test then inspects the dialog's view tree by text or by type, and
 * clicks or types into it. Each test checks what the dialog closes on and what it reports back: a
 * javascript: URL loaded into the calling page, a request sent to the engine, or a message queued
 * on the app handler. Idle is called after each action that posts work, so the result is visible
 * before the asserts.
 */
package com.syvitix.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.Control.CTRLSetNet;
import com.syvitix.DialogView.SetNetDialog;
import com.syvitix.javaControl.tdxEditText;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.engine.Engine;

/**
 * The dialogs, opened as the engine or the page opens them, their texts, and what
 * their buttons and controls send.
 */
public class DialogViewTest extends EngineDrivenBase
{
	/**
	 * Opens a dialog by sending the root view the 0x10007005 notification with the dialog id as
	 * its first argument. It then takes the newest dialog that Robolectric has seen and requires
	 * it to be showing.
	 */
	private Dialog OpenByEngine(int nDialogId)
	{
		Engine.Notify(mRoot, 0x10007005, nDialogId, 0);
		Idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static View Decor(Dialog dialog)
	{
		return dialog.getWindow().getDecorView();
	}

	/**
	 * Walks the tree depth first, parents before children, and collects the text of every
	 * TextView. EditText and Button are TextViews, so their texts are included too. A leaf that is
	 * not a TextView adds nothing.
	 */
	private static List<String> Texts(View view)
	{
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(Texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}

	/**
	 * Returns the first TextView, in the same depth-first order as Texts, whose whole text equals
	 * szText. It returns null when no view matches, so callers that click the result need the text
	 * to be present.
	 */
	private static View ByText(View view, String szText)
	{
		if (view instanceof TextView && szText.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				View found = ByText(((ViewGroup) view).getChildAt(i), szText);
				if (found != null)
					return found;
			}
		return null;
	}

	private static WebView PageOf(UIViewBase view)
	{
		return Find(view.GetShowView(), WebView.class);
	}

	/** A call of the page's bridge: tdx_java.Android_SendData(id, name, "Local", len, data, callback). */
	private static void PageSends(WebView page, String szName, String szData, String szCallBack) throws Exception
	{
		// Takes the object that the page registered under the name tdx_java, then looks up
		// Android_SendData by its six parameter types.
		Object bridge = shadowOf(page).getJavascriptInterface("tdx_java");
		Method send = bridge.getClass().getMethod("Android_SendData", String.class, String.class, String.class, int.class,
				String.class, String.class);
		// Lets invoke succeed even when the bridge's class is not public.
		send.setAccessible(true);
		// The length argument is szData's char count, not its byte count.
		send.invoke(bridge, "1", szName, "Local", szData.length(), szData, szCallBack);
		Idle();
	}

	private static void Type(Dialog dialog, String szText)
	{
		Find(Decor(dialog), tdxEditText.class).setText(szText);
	}

	@Test
	public void PageMessageDialogShowsItsTextAndCallsThePageBack() throws Exception
	{
		WebView page = PageOf(CurView());
		PageSends(page, "PUL:tdxMessageBox",
				"[{\"ID\":7,\"TITLE\":\"提示\",\"CONT\":\"确认提交申请？\",\"BTNTXT\":\"确定|取消\",\"CALLBACK1\":\"onOk\",\"CALLBACK2\":\"onNo\"}]", "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(Ctrl(dialog, "提示"));
		assertTrue(Texts(Decor(dialog)).contains("确认提交申请？"));
		// The cancel button answers with CALLBACK2, so the page receives javascript:onNo().
		dialog.findViewById(R.id.cancel).performClick();
		Idle();
		assertFalse(dialog.isShowing());
		assertEquals("javascript:onNo()", shadowOf(page).getLastLoadedUrl());

		PageSends(page, "PUL:tdxMessageBox",
				"[{\"ID\":8,\"TITLE\":\"提示\",\"CONT\":\"已提交\",\"BTNTXT\":\"知道了\",\"CALLBACK1\":\"onKnown\",\"CALLBACK2\":\"\"}]", "");
		dialog = ShadowDialog.getLatestDialog();
		// BTNTXT has no "|" here, so there is only one button: cancel is hidden and ok carries the
		// whole text.
		assertEquals(View.GONE, dialog.findViewById(R.id.cancel).getVisibility());
		assertEquals("知道了", ((TextView) dialog.findViewById(R.id.ok)).getText().toString());
		dialog.findViewById(R.id.ok).performClick();
		Idle();
		assertEquals("javascript:onKnown()", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void WebMessageDialogHasItsTitleBarAndServesItsPage() throws Exception
	{
		WebView page = PageOf(CurView());
		PageSends(page, "PUL:tdxMessageBoxWeb", "[{\"ID\":9,\"DATA\":\"开户协议\",\"HEIGHT\":300,\"URL\":\"../xy/xy.htm\","
				+ "\"BTNTXT\":\"同意|不同意\",\"CALLBACK1\":\"onAgree\",\"CALLBACK2\":\"onRefuse\"}]", "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		CTRLDlgTitle title = Find(Decor(dialog), CTRLDlgTitle.class);
		assertNotNull(title); // the title bar is part of the dialog
		UIDialogBase dialogView = DialogOf(dialog);
		WebView inner = PageOf(dialogView);
		// The relative "../xy/xy.htm" is expected to resolve under the user path's jyhtml folder.
		assertEquals("file://" + TdxAndroidActivity.GetUserPath() + "jyhtml/xy/xy.htm", shadowOf(inner).getLastLoadedUrl());

		PageSends(inner, "PUL:Get_Data_Tran", "[{}]", "showCont");
		// Get_Data_Tran hands the dialog's DATA to the named callback as one quoted string
		// argument.
		assertEquals("javascript:showCont(\"开户协议\")", shadowOf(inner).getLastLoadedUrl());
		// While the page reports right_value 0, confirm must leave the dialog open; after
		// right_value 1 the same click closes it and answers CALLBACK1.
		PageSends(inner, "PUL:CheckBox", "[{\"right_value\":\"0\"}]", "");
		dialog.findViewById(R.id.confirm).performClick(); // not yet agreed: nothing
		Idle();
		assertTrue(dialog.isShowing());
		PageSends(inner, "PUL:CheckBox", "[{\"right_value\":\"1\"}]", "");
		dialog.findViewById(R.id.confirm).performClick();
		Idle();
		assertFalse(dialog.isShowing());
		assertEquals("javascript:onAgree()", shadowOf(page).getLastLoadedUrl());

		PageSends(page, "PUL:tdxMessageBoxWeb", "[{\"ID\":10,\"DATA\":\"\",\"HEIGHT\":300,\"URL\":\"../xy/xy.htm\","
				+ "\"BTNTXT\":\"|\",\"CALLBACK1\":\"\",\"CALLBACK2\":\"\"}]", ""); // no buttons
		UIDialogBase plain = DialogOf(ShadowDialog.getLatestDialog());
		assertNotNull(PageOf(plain));
		// Without buttons, the dialog's own view is expected to have a plain white background.
		assertEquals(Color.WHITE, ((ColorDrawable) plain.GetShowView().getBackground()).getColor());
	}

	@Test
	public void ItemsDialogHandsThePickToThePageAndOnlyItClosesWithBack() throws Exception
	{
		WebView page = PageOf(CurView());
		PageSends(page, "PUL:tdxMessageBoxList", "[{\"HEADER\":\"选择银行\",\"ITEMS\":\"工商银行|建设银行|农业银行\"}]", "onBank");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("选择银行", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		// 建设银行 is the second of three items, so the page receives its zero-based index as the
		// string '1'.
		ByText(Decor(dialog), "建设银行").performClick();
		Idle();
		assertFalse(dialog.isShowing());
		assertEquals("javascript:onBank('1')", shadowOf(page).getLastLoadedUrl());

		PageSends(page, "PUL:tdxMessageBoxList", "[{\"HEADER\":\"选择银行\",\"ITEMS\":\"工商银行\"}]", "onBank");
		dialog = ShadowDialog.getLatestDialog();
		// With a single item the list dialog still closes on back, unlike the engine dialogs
		// below.
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());

		// the engine's dialogs are not cancellable: back leaves them open
		for (int nDialogId : new int[] { 4101, 5376 })
		{
			dialog = OpenByEngine(nDialogId);
			dialog.onBackPressed();
			assertTrue(dialog.isShowing());
		}
	}

	@Test
	public void SingleChoiceDialogClosesOnTheEngineRowUnlessItIsAStatusList()
	{
		Dialog dialog = OpenByEngine(4102);
		UIDialogBase dialogView = DialogOf(dialog);
		// The third argument is the engine row. The fourth is compared with the dialog: 4100 keeps
		// it open, while 4102, the dialog's own id, closes it.
		Engine.Notify(dialogView, 0x10004001, 3, 4100); // a status list keeps the dialog
		assertTrue(dialog.isShowing());
		Engine.Notify(dialogView, 0x10004001, 3, 4102);
		assertFalse(dialog.isShowing());

		dialog = OpenByEngine(5120);
		Tap(Ctrl(dialog, "取消"));
		assertFalse(dialog.isShowing());
		// Cancel on dialog 5120 is expected to report button 2 to the engine.
		assertTrue(ClickSent(5120, 2));
	}

	@Test
	public void DateDialogShowsTheEnginesDateAndClosesOnOk()
	{
		// no view or notification of the Java side opens it: the engine calls this on its view, as on the root here
		Dialog dialog = mRoot.OpenSetTimeDialog(RootView.ROOTVIEWID, 77, "还款日期", 2024, 0, 15, "确定", "取消");
		assertNotNull(Ctrl(dialog, "还款日期"));
		DatePicker picker = Find(Decor(dialog), DatePicker.class);
		// The month is zero-based, as DatePicker uses it, so 0 is January as passed in.
		assertEquals("2024-0-15", picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDayOfMonth());
		picker.updateDate(2024, 5, 30);
		Tap(Ctrl(dialog, "确定"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void ParameterDialogHandsTheIntervalsToTheEngineAndOpensTheServerPage()
	{
		Dialog dialog = OpenByEngine(4112);
		assertTrue(Texts(Decor(dialog)).contains("自动查找最快主站"));
		int[] edits = { 0x1010, 0x1030, 0x1050 }; // refresh of quotes and of rankings, trade lock
		((EditText) Decor(dialog).findViewById(edits[0])).setText("5");
		((EditText) Decor(dialog).findViewById(edits[1])).setText("30");
		((EditText) Decor(dialog).findViewById(edits[2])).setText("10");
		Tap(Ctrl(dialog, "确认"));
		assertFalse(dialog.isShowing());
		// The engine is expected to return the quote interval 5 and the trade lock 10 under these
		// two info ids.
		assertEquals("5", mRoot.GetViewStringInfo(16593));
		assertEquals("10", mRoot.GetViewStringInfo(16595));

		dialog = OpenByEngine(4112);
		// Reopening the dialog shows the ranking interval that was saved on the earlier confirm.
		assertEquals("30", ((EditText) Decor(dialog).findViewById(edits[1])).getText().toString());
		UIViewBase before = CurView();
		ByText(Decor(dialog), "设置").performClick(); // on a phone the server choice is a page
		Idle();
		// The dialog is cancelled by hand, so that only the server page remains on screen.
		dialog.cancel();
		assertTrue(CurView() instanceof SetNetDialog);
		assertTrue(Texts(CurView().GetShowView()).contains("交易主站"));
		assertNotNull(Find(CurView().GetShowView(), CTRLSetNet.class));
		Tap(Ctrl(CurView().GetShowView(), "确定"));
		Idle();
		assertNotNull(LastSent(4512)); // reset the connections
		// Confirming the server page returns to the view that was current before.
		assertSame(before, CurView());
	}

	@Test
	public void IndicatorParameterDialogAsksTheEngine()
	{
		Dialog dialog = OpenByEngine(4608);
		assertNotNull(Ctrl(dialog, "设置指标参数"));
		assertTrue(Texts(Decor(dialog)).contains("无指标信息"));
		ByText(Decor(dialog), "默认").performClick();
		assertNotNull(LastSent(0x10B0));
		ByText(Decor(dialog), "确认").performClick();
		assertNotNull(LastSent(0x1090));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void LockAndPasswordDialogsCheckTheTradingPassword()
	{
		Dialog lock = OpenByEngine(4176);
		assertTrue(Texts(Decor(lock)).contains("已锁定,请输入交易密码解锁."));
		Type(lock, "135790");
		Tap(Ctrl(lock, "确定"));
		// Both password dialogs send the same request. Parameter 2 names the page call, 3 carries
		// the JSON with the typed password, and 4 is 2 for the lock dialog and 3 for the password
		// dialog, as the later asserts show.
		tdxParam request = LastSent(0x1000C016);
		assertEquals("PUL:check_password", request.getParamByNo(2));
		assertTrue(request.getParamByNo(3).contains("\"APASD\":\"135790\""));
		assertEquals("2", request.getParamByNo(4));
		// The root keeps the lock dialog in mDialog while it is open.
		assertSame(lock, mRoot.mDialog);
		ByText(Decor(lock), "退出").performClick();
		assertEquals(0x50000032, Queued().what); // exit the app
		// Removes the queued exit message, so no later Idle runs it and ends the app under the
		// test.
		GetApp().GetHandler().removeMessages(0x50000032);
		lock.cancel();

		Dialog getMm = OpenByEngine(6400);
		assertTrue(Texts(Decor(getMm)).contains("请输入您的交易密码."));
		Type(getMm, "246810");
		Tap(Ctrl(getMm, "确定"));
		request = LastSent(0x1000C016);
		assertTrue(request.getParamByNo(3).contains("\"APASD\":\"246810\""));
		assertEquals("3", request.getParamByNo(4));
		assertSame(getMm, mRoot.mGetMmDialog);
		ByText(Decor(getMm), "退出").performClick();
		assertFalse(getMm.isShowing());
		// Exit on the password dialog closes it and queues 0x5000008A; the Idle after it lets that
		// message run.
		assertEquals(0x5000008A, Queued().what);
		Idle();
	}

	@Test
	public void WebPasswordDialogAnswersThePage() throws Exception
	{
		WebView page = PageOf(CurView());
		String szAsk = "[{\"ID\":\"3\",\"TITLE\":\"交易密码\",\"BTNTXT\":\"确定|取消\",\"CALLBACK1\":\"onPwd\",\"CALLBACK2\":\"onNoPwd\"}]";
		PageSends(page, "PUL:tdxMessageBoxPsd", szAsk, "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(UIViewDef.UIVIEW_DIALOG_WEBMMDLG, DialogOf(dialog).mViewType);
		assertNotNull(Ctrl(dialog, "交易密码"));
		Type(dialog, "abc123");
		Tap(Ctrl(dialog, "确定"));
		assertFalse(dialog.isShowing());
		// The typed password reaches the page as one quoted argument of CALLBACK1.
		assertEquals("javascript:onPwd('abc123')", shadowOf(page).getLastLoadedUrl());

		PageSends(page, "PUL:tdxMessageBoxPsd", szAsk, "");
		dialog = ShadowDialog.getLatestDialog();
		Tap(Ctrl(dialog, "取消"));
		assertFalse(dialog.isShowing());
		assertEquals("javascript:onNoPwd()", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void PhoneRegistrationDialogSendsTheNumber()
	{
		// no view or notification of the Java side opens it: the engine calls this on the root itself
		UIDialogBase dialogView = mRoot.OpenHqDialog(RootView.ROOTVIEWID, 4144, UIViewDef.UIVIEW_DIALOG_BINDPHONE, null, 0, null, null);
		Dialog dialog = dialogView.GetDialog();
		View decor = Decor(dialog);
		assertTrue(Texts(decor).contains("请输入你的手机号码(必填):"));
		// Seven digits, shorter than a mobile number.
		Type(dialog, "1380013");
		ByText(decor, "一键注册").performClick(); // too short: asked to check it
		Idle();
		// The check appears in a new dialog on top of the registration dialog; cancelling it
		// leaves the registration dialog to reuse.
		assertTrue(Texts(Decor(ShadowDialog.getLatestDialog())).contains("     请确认输入的手机号码是否正确!"));
		ShadowDialog.getLatestDialog().cancel();

		Type(dialog, "13800138000");
		ByText(decor, "一键注册").performClick();
		// The one-key registration sends the number to the engine as parameter 0, and then opens
		// an SMS screen (ACTION_SENDTO).
		assertEquals("13800138000", LastSent(20481).getParamByNo(0));
		Idle();
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		ByText(decor, "注册确认").performClick();
		assertEquals("13800138000", LastSent(20482).getParamByNo(0));
		ByText(decor, "人工注册").performClick();
		Idle();
		// Manual registration starts a dial screen instead of sending anything to the engine.
		assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
	}

	@Test
	public void DisclaimerClosesOnAgreeAndThePhoneInfoDialogIsItsControlAlone()
	{
		Dialog info = OpenByEngine(4101);
		assertNull(Ctrl(info, "关于系统")); // on a phone neither its title nor its 取消 button: the about control alone
		assertNull(Ctrl(info, "取消"));
		// The only base control in the info dialog is expected to be the about control.
		assertTrue(Find(Decor(info), baseContrlView.class) instanceof com.syvitix.Control.CTRLAbout);
		info.cancel();

		Dialog disclaimer = OpenByEngine(5376);
		assertTrue(Texts(Decor(disclaimer)).contains("示例券商电子服务使用免责声明"));
		Tap(Ctrl(disclaimer, "同意"));
		assertFalse(disclaimer.isShowing());
		// Agree on the disclaimer is expected to report button 1 to the engine.
		assertTrue(ClickSent(5376, 1));
	}
}
