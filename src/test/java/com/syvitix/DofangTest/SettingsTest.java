/*
 * Tests the settings and personal info pages reached from the home page links. It covers the
 * gesture lock switch, the profile photo, the skin picker, changing the bound phone and e-mail,
 * turning on e-mail login, and a request after the business server drops its sessions. Most tests
 * log in, skip the gesture setup and follow a link with FromPage. Every change is guarded by a
 * dialog, either for the trade password or for a code the server sent, which AnswerDialog fills
 * in.
 */
package com.syvitix.DofangTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.DofangSet.UIDInfoModifyComView;
import com.syvitix.DofangSet.UIDInfoModifyView;
import com.syvitix.DofangSet.UIDMainSetView;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.DofangTest.UIDEnterView;
import com.syvitix.javaControl.tdxSwitchButton;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.biz.BizServer;

/** Settings and personal info, reached from the home page's links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SettingsTest extends AccountScreens
{
	/** Logs in and skips the gesture setup to the home page. */
	private void LogInWithoutGesture()
	{
		StartApp();
		LogIn(ZJZH, PASSWORD);
		// Skipping leaves the gesture status at "0", which the lock test starts from.
		Click(StartedActivity(UIDGestureActivity.class).findViewById(R.id.jumpToindex));
	}

	@Test
	public void GestureLockIsTurnedOnAndOffAfterThePasswordCheck()
	{
		LogInWithoutGesture();
		assertEquals("0", GetApp().GetGestureSta());
		FromPage("PUL:qyssmm_sec");
		assertTrue(CurView() instanceof UIDMainSetView);
		// The first switch on the settings page is the gesture lock.
		tdxSwitchButton lock = Find(CurView().GetShowView(), tdxSwitchButton.class, null);
		assertFalse(lock.isChecked());

		Click(lock);
		AnswerDialog("000000"); // a wrong password changes nothing
		assertEquals("修改失败", LastToast());
		// After the failed check the switch is back off.
		assertFalse(lock.isChecked());

		Click(lock);
		AnswerDialog(PASSWORD);
		assertTrue(lock.isChecked());
		assertEquals("1", GetApp().GetGestureSta());
		// Turning the lock on with no stored pattern opens the reset screen to draw one; the test
		// only checks that it started.
		StartedActivity(UIDGestureResetActivity.class); // no gesture yet: draw one

		// Turning it off again also needs the password and sets the status back to "0".
		Click(lock);
		AnswerDialog(PASSWORD);
		assertFalse(lock.isChecked());
		assertEquals("0", GetApp().GetGestureSta());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is really encoded and decoded
	public void PhotoPickedOnThePersonalInfoPageIsShownInTheSettings() throws Exception
	{
		LogInWithoutGesture();
		FromPage("PUL:qyssmm_sec");
		Click(CurView().GetShowView().findViewById(R.id.info_modify));
		Click(CurView().GetShowView().findViewById(R.id.rl_photo));
		// The photo row opens a popup, and its gallery item starts a pick request on the main
		// activity.
		Click(Find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), View.class, "从相册选择"));
		File picked = new File(GetApp().getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picked);
		// A one-pixel red PNG, so the shown photo can be checked by its single pixel.
		Bitmap.createBitmap(new int[] { Color.RED }, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		TdxAndroidActivity main = mController.get();
		// Answers the pending pick with the file's URI, as the gallery would.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));
		try
		{
			// Back returns to the settings page, which shows the stored photo.
			Back();
			assertTrue(CurView() instanceof UIDMainSetView);
			ImageView photo = (ImageView) CurView().GetShowView().findViewById(R.id.kh_tx);
			assertEquals(Color.RED, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));
		}
		finally // the app keeps it under the user folder without its leading "/", here under the working folder
		{
			// Walks from the photo file up through each parent folder. File.delete fails on a
			// folder that is not empty, so only the file and the folders it leaves empty are
			// removed.
			for (File f = new File(TdxAndroidActivity.GetUserPath().substring(1) + "jyhtml/images/" + TDXID + "photo.png");
					f != null; f = f.getParentFile())
				f.delete();
		}
	}

	@Test
	public void SkinPickerTicksOnlyTheCurrentSkin() // opened by the engine: the settings' skin row is hidden
	{
		StartApp();
		View skins = Open(UIViewDef.UIVIEW_VIEW_SKINS).GetShowView();
		// Only the current skin's tick is visible; the other two are GONE.
		assertEquals(View.VISIBLE, skins.findViewById(R.id.image_pcwl).getVisibility());
		assertEquals(View.GONE, skins.findViewById(R.id.image_fxgz).getVisibility());
		assertEquals(View.GONE, skins.findViewById(R.id.image_hhxk).getVisibility());
	}

	@Test
	public void BoundPhoneAndEmailAreChangedWithACodeSentToTheNewAddress()
	{
		LogInWithoutGesture();
		FromPage("PUL:selfinfo_config");
		assertTrue(CurView() instanceof UIDInfoModifyView);

		Click(CurView().GetShowView().findViewById(R.id.rl_phone));
		// Editing the phone first asks for the trade password, then opens the edit page.
		AnswerDialog(PASSWORD);
		assertTrue(CurView() instanceof UIDInfoModifyComView);
		Type(Find(CurView().GetShowView(), android.widget.EditText.class, null), "13800000009");
		Click("确认修改");
		// The code is read after the confirm click, which has the server send it to the new phone.
		AnswerDialog(Server().LastCode("13800000009"));
		assertEquals("修改成功", LastToast());
		assertEquals("13800000009", GetApp().DF_GetPhoneNo());

		// Back leaves the edit page for the info page, where the e-mail row is.
		Back();
		Click(CurView().GetShowView().findViewById(R.id.rl_email));
		AnswerDialog(PASSWORD);
		Type(Find(CurView().GetShowView(), android.widget.EditText.class, null), "zs@example.org");
		Click("确认修改");
		AnswerDialog(Server().LastCode("zs@example.org"));
		assertEquals("zs@example.org", GetApp().DF_GetEMAIL());
		// The new e-mail ends up in both of the app's e-mail values.
		assertEquals("zs@example.org", GetApp().GetEmailAddress());
	}

	@Test
	public void EmailLoginIsTurnedOnWithTheCodeSentToTheEmailAndTheEmailThenLogsIn()
	{
		LogInWithoutGesture();
		FromPage("PUL:selfinfo_config");
		Click((tdxSwitchButton) CurView().GetShowView().findViewById(5)); // the e-mail login switch
		// Turning the switch on sends a code to the bound e-mail, and that code answers the
		// dialog.
		AnswerDialog(Server().LastCode("zhangsan@example.com"));
		assertEquals("设置成功", LastToast());

		Back();
		FromPage("PUL:TY"); // the home page's login link
		Type(Field("手机号/资金账号/证件号/邮箱"), "zhangsan@example.com");
		Type(Field("输入交易密码"), PASSWORD);
		Click("登 录");
		// Logging in by e-mail gives the same user ID and fund account as the account login.
		assertEquals(TDXID, GetApp().GetTdxId());
		assertEquals(ZJZH, GetApp().DF_GETZJZH());
	}

	@Test
	public void RequestOfALostSessionLeadsBackToLogin()
	{
		LogInWithoutGesture();
		FromPage("PUL:selfinfo_config");
		BizServer.Reset(); // the server restarts: the session's digest no longer matches
		Click((tdxSwitchButton) CurView().GetShowView().findViewById(5));
		AnswerDialog(Server().LastCode("zhangsan@example.com"));
		// The server rejects the request, and the app tells the user to log in again and shows the
		// login screen.
		assertEquals("客户端连接后台失败，请重新登录", LastToast());
		assertTrue(CurView() instanceof UIDEnterView);
	}
}
