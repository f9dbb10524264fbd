/*
 * Drives the video witness from a page link in MainActivity's web view through
 * TztAnyChatVideoActivity, against the LinkServer stub whose freeAgents, queue, witness states and
 * agent decisions each test sets. Setup builds MainActivity and loads the video page. Each test
 * clicks the action:10050 link, takes the request for result and builds the video activity from
 * its intent. It then calls await, which runs the main looper until the stub's answers change the
 * screen. Results are passed back to MainActivity with receiveResult under the same request
 * intent, and the test then checks which page the web view has loaded.
 */
package com.zalravel.dfsckh.android.app;

import static com.zalravel.ModuleRun.await;
import static com.zalravel.ModuleRun.click;
import static com.zalravel.ModuleRun.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalravel.ModuleRun;
import com.zalravel.tzt.android.widget.webview.TztWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.link.LinkServer;
import unnamed.HttpServer;
import unnamed.ResUtil;

/**
 * The video witness as the web account opening starts it (the page's link http://action:10050), with the
 * stub business server's queue, rooms and witness states, and the video SDK stand-in's room where the
 * witness agent waits.
 */
@RunWith(RobolectricTestRunner.class)
public class TztAnyChatVideoActivityTest {

	private LinkServer stub;
	private MainActivity main;
	private TztWebView web;
	private IntentForResult request;
	private TztAnyChatVideoActivity video;

	@Before
	public void openTheVideoFromItsPage() throws Exception {
		// With freeAgents 0, a started witness waits in the queue until a test sets it to 1.
		stub = ModuleRun.stub();
		stub.freeAgents = 0;
		main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("fromintent", "TztInitActivity")).setup().get();
		web = MainActivity.getWebView(main);
		web.loadUrl("/kh/video.htm");
	}

	@After
	public void stopPolling() {
		if (video != null)
			video.release();
		// Emptying the queue keeps an applicant added by one test from standing ahead in the next.
		stub.queue.clear();
	}

	private void startVideo(String cardId) {
		// The link carries the applicant's fields and the percent-encoded return pages: urltrue
		// /kh/video_ok.htm and urlfalse /kh/video_fail.htm, which the result tests expect.
		click(web, "http://action:10050?MobileNo=13912345678&CardId=" + cardId + "&fullName=%E5%BC%A0%E4%B8%89"
				+ "&urltrue=%2Fkh%2Fvideo_ok.htm&urlfalse=%2Fkh%2Fvideo_fail.htm");
		// The intent is kept so that receiveResult can later answer this same request, code 102.
		request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(102, request.requestCode);
		video = Robolectric.buildActivity(TztAnyChatVideoActivity.class, request.intent).setup().get();
	}

	@Test
	public void theWitnessQueuesGetsARoomFollowsTheStatesAndReturnsTheInitPage() throws Exception {
		String card = "110101199001011234";
		startVideo(card);
		TextView status = (TextView) view("tztvideoviewwait_waitstatus_text");
		// With no free agent and an empty queue, the status counts zero applicants ahead, and the
		// stub has recorded the mobile number under the card id.
		await(() -> "正在排队，您前面还有0位客户".equals(status.getText().toString()));
		assertEquals("13912345678", stub.mobiles.get(card));

		// After state 7 with an agent free, the test expects the show layout, the review text and
		// no remote video.
		stub.setWitnessState(card, 7, "");
		stub.freeAgents = 1;
		await(() -> view("tztvideoviewshow_layout").getVisibility() == View.VISIBLE
				&& "正在等待见证端审核".equals(status.getText().toString())
				&& view("tztvideoview_surface_remote").getVisibility() == View.GONE);

		// State 2 together with the agent leaving the room must give the disconnect text.
		stub.setWitnessState(card, 2, "");
		stub.agentLeaves(card);
		await(() -> "由于网络不稳定,视频连接已断开,请重新发起见证".equals(status.getText().toString()));

		// A state carrying a reason puts that reason into the status and brings back the wait
		// layout.
		stub.setWitnessState(card, 5, "身份证照片不清晰");
		await(() -> "身份证照片不清晰".equals(status.getText().toString()) && view("tztvideoviewwait_layout").getVisibility() == View.VISIBLE);

		// Back asks for confirmation. Its positive button finishes the activity, and the result
		// sent back to MainActivity leads the web view to /kh/index.htm rather than to the failure
		// page.
		video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(video.isFinishing());
		shadowOf(main).receiveResult(request.intent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(HttpServer.getBaseUrl() + "/kh/index.htm", url(web));
		await(() -> stub.log.stream().anyMatch(entry -> card.equals(entry.get("CardId"))));
	}

	@Test
	public void aWitnessTheServerTimesOutReturnsItsFailurePage() throws Exception {
		String card = "110101199001011236";
		// The state is set before the video starts, so the activity finishes on its own and its
		// result leads to urlfalse.
		stub.setWitnessState(card, 3, "");
		startVideo(card);
		await(video::isFinishing);
		shadowOf(main).receiveResult(request.intent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(HttpServer.getBaseUrl() + "/kh/video_fail.htm", url(web));
	}

	@Test
	public void aWitnessTheAgentApprovesReturnsItsSuccessPage() throws Exception {
		String card = "110101199001011238";
		// The verdict is scripted before an agent is freed, so the approval comes as soon as the
		// witness gets a room, and the result leads to urltrue.
		stub.agentDecides(card, true, "");
		stub.freeAgents = 1;
		startVideo(card);
		await(video::isFinishing);
		shadowOf(main).receiveResult(request.intent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(HttpServer.getBaseUrl() + "/kh/video_ok.htm", url(web));
	}

	@Test
	public void aWitnessTheAgentRefusesShowsTheReasonOnTheWaitView() throws Exception {
		String card = "110101199001011237";
		// The stored reason ends in a comma, and the status shows it with the fixed refusal text
		// appended.
		stub.agentDecides(card, false, "光线不足,");
		stub.freeAgents = 1;
		startVideo(card);
		TextView status = (TextView) view("tztvideoviewwait_waitstatus_text");
		await(() -> "光线不足,视频见证不通过！".equals(status.getText().toString()) && view("tztvideoviewwait_layout").getVisibility() == View.VISIBLE);
	}

	@Test
	public void aReservationOpensTheSuccessScreenWhichQueuesAgainOrReturnsTheInitPage() throws Exception {
		String card = "110101199001011235";
		stub.queue.add("110101199001010000"); // an applicant ahead
		startVideo(card);
		TextView status = (TextView) view("tztvideoviewwait_waitstatus_text");
		// With one applicant ahead, the status starts with the count and carries a clickable span
		// for reservation.
		await(() -> status.getText().toString().startsWith("您前面还有"));
		ClickableSpan reserve = ((Spanned) status.getText()).getSpans(0, status.getText().length(), ClickableSpan.class)[0];
		reserve.onClick(status);
		shadowOf(Looper.getMainLooper()).idle();
		Intent success = shadowOf(video).getNextStartedActivity();
		assertEquals(TztYuyueSuccessActivity.class.getName(), success.getComponent().getClassName());
		// FORWARD_RESULT lets the success screen answer request 102 in place of the finishing
		// video activity, which is why its result later goes to MainActivity with the original
		// request intent.
		assertTrue((success.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
		assertTrue(video.isFinishing());
		await(() -> stub.log.stream().anyMatch(entry -> card.equals(entry.get("CardId"))));

		// The same intent builds the success screen twice: once to return to the init page, and
		// once to queue again.
		TztYuyueSuccessActivity back = Robolectric.buildActivity(TztYuyueSuccessActivity.class, success).setup().get();
		back.findViewById(ResUtil.getIdId(back, "tztvideoview_top_returnback")).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(back).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(HttpServer.getBaseUrl() + "/kh/index.htm", url(web));

		// Queuing again starts the video for the same card, again forwarding the result.
		TztYuyueSuccessActivity queueAgain = Robolectric.buildActivity(TztYuyueSuccessActivity.class, success).setup().get();
		TextView text = (TextView) queueAgain.findViewById(ResUtil.getIdId(queueAgain, "tztvideoviewyuyuesucess_waitstatus_text"));
		((Spanned) text.getText()).getSpans(0, text.getText().length(), ClickableSpan.class)[0].onClick(text);
		Intent again = shadowOf(queueAgain).getNextStartedActivity();
		assertEquals(TztAnyChatVideoActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(card, again.getStringExtra("CardId"));
		assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
	}

	/**
	 * Looks a view up by its resource id name on the current video activity; getIdId turns the
	 * name into the id.
	 */
	private View view(String name) {
		return video.findViewById(ResUtil.getIdId(video, name));
	}
}
