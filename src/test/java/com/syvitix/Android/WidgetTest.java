/*
 * Drives the started app through Robolectric to check the app's own keyboard, the test menu dialog
 * and picture lookup. Messages are posted to the app's handler, and Idle drains the main looper so
 * they are handled before anything is asserted. Keys are pressed either as clicks on the shown
 * board or as notifications sent straight to the keyboard object, and each test reads the edit's
 * text or what its owner is told. The picture test writes PNGs of distinct widths, so the width
 * returned names the file that a lookup chose.
 */
package com.syvitix.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.javaControl.tdxEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import softKeyboard.tdxKeyBoardView;
import stubs.engine.Engine;

/**
 * The secure keyboard, the test menu with its guide pager and the picture manager's lookups, from
 * the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WidgetTest extends StartedApp
{
	/**
	 * Depth-first and pre-order: returns root itself when it is a cls, else the first match among
	 * its children in index order; null when nothing matches, including a root that is not a
	 * ViewGroup.
	 */
	private static <T extends View> T Find(View root, Class<T> cls)
	{
		if (cls.isInstance(root))
			return cls.cast(root);
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
		{
			T found = Find(((ViewGroup) root).getChildAt(i), cls);
			if (found != null)
				return found;
		}
		return null;
	}

	/** A key of the keyboard now shown, pressed: found by its key code, or by its text for 123 (code -1 is NO_ID). */
	private static void Key(int nKeyCode)
	{
		View board = GetApp().GetTdxKeyBoard().GetView();
		// Other key codes are looked up as view ids on the board; a key that is not on the board
		// now shown gives null, and performClick then throws.
		View key = nKeyCode == tdxKeyBoardView.KEYVALUE_CHG123 ? FindText(board, "123") : board.findViewById(nKeyCode);
		key.performClick();
	}

	/**
	 * Same search order as Find, matching a TextView's exact text; it returns a plain View because
	 * callers only click it.
	 */
	private static View FindText(View root, String szText)
	{
		if (root instanceof TextView && szText.equals(((TextView) root).getText().toString()))
			return root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
		{
			View found = FindText(((ViewGroup) root).getChildAt(i), szText);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void FocusOnThePasswordShowsTheAppKeyboardWhoseKeysEditIt()
	{
		StartApp();
		// The handler runs this only when the looper is drained, so the enter view is current only
		// after the next line.
		Message.obtain(GetApp().GetHandler(), 0x50000001, UIViewManage.UIViewDef.UIVIEW_VIEW_ENTER, 2).sendToTarget();
		Idle();
		tdxEditText password = Find(GetApp().GetViewManage().mCurVIew.GetShowView(), tdxEditText.class);
		password.getViewRootImpl().touchModeChanged(true); // a finger on the screen, as on a phone
		Idle();
		password.requestFocus();
		PopupWindow keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(keyboard.isShowing());
		assertSame(GetApp().GetTdxKeyBoard().GetView(), keyboard.getContentView());

		// Traced: 1 and 2 go in as digits, the letter board then types A as a, and after the case
		// key B stays upper, giving 12aB.
		Key('1');
		Key('2');
		Key(tdxKeyBoardView.KEYVALUE_CHGABC);
		Key('A');
		Key(tdxKeyBoardView.KEYVALUE_Aa);
		Key('B');
		assertEquals("12aB", password.getText().toString());
		Key(tdxKeyBoardView.KEYVALUE_DEL);
		assertEquals("12a", password.getText().toString());
		Key(tdxKeyBoardView.KEYVALUE_CLEAN);
		assertEquals("", password.getText().toString());
		// CLEAN left the letter board up, so the board is switched back to digits before 7.
		Key(tdxKeyBoardView.KEYVALUE_CHG123);
		Key('7');
		assertEquals("7", password.getText().toString());

		// CANCEL hides the popup without clearing the focus, so a click on the field shows it
		// again.
		Key(tdxKeyBoardView.KEYVALUE_CANCEL);
		assertFalse(keyboard.isShowing());
		password.performClick();
		assertTrue(keyboard.isShowing());
		Key(tdxKeyBoardView.KEYVALUE_DONE); // "下一个": no field below the password takes a touch's focus, it keeps it
		assertTrue(password.hasFocus());
		assertTrue(keyboard.isShowing());
	}

	@Test
	public void KeysActAtTheCursorWithinTheEditRulesAndTheEditTellsItsOwner()
	{
		TdxAndroidActivity activity = StartApp();
		final List<String> told = new ArrayList<String>();
		// Records each notification as hex message id, then the edit's id (9) and its text.
		UIViewBase owner = new UIViewBase(activity) {
			@Override
			public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
				told.add(Integer.toHexString(nMsgID) + "|" + param.getParamByNo(0) + "|" + param.getParamByNo(1));
				return 0;
			}
		};
		tdxEditText edit = new tdxEditText(activity, owner, GetApp().GetHandler());
		edit.setId(9);
		edit.SetTdxType(3); // a price: digits and one point
		edit.SetTdxLen(5);
		tdxKeyBoardView keys = GetApp().GetTdxKeyBoard();
		keys.SetKeyBoardEdit(edit, edit);
		// Traced with type 3 and length 5: 1, point, 2 give 1.2; the second point and the letter
		// are refused; 3 gives 1.23; two left shifts put the cursor after the point, 0 makes 1.023
		// at the length limit; the right shift moves past 2 and 4 is refused.
		int[] codes = { '1', '.', '2', '.', 'a', '3', tdxKeyBoardView.KEYVALUE_LSHIFT, tdxKeyBoardView.KEYVALUE_LSHIFT, '0',
				tdxKeyBoardView.KEYVALUE_RSHIFT, '4' };
		for (int nCode : codes)
			keys.SendNotify(0x50000024, nCode, 0, 0);
		assertEquals("1.023", edit.getText().toString());
		assertTrue(told.contains("50000010|9|1.023")); // the length is reached
		// Traced: the cursor sits after 2 in 1.023, so the 2 goes.
		keys.SendNotify(0x50000024, tdxKeyBoardView.KEYVALUE_DEL, 0, 0); // deletes before the cursor
		assertEquals("1.03", edit.getText().toString());
		assertEquals("5000001e|9|1.03", told.get(told.size() - 1));
		keys.SendNotify(0x50000024, tdxKeyBoardView.KEYVALUE_CLEAN, 0, 0);
		assertEquals("", edit.getText().toString());
		assertEquals("5000000f|9|", told.get(told.size() - 1));
	}

	@Test
	public void TestMenuOpensItsDialogWithTheGuidePagerOfTenItems()
	{
		StartApp();
		Message.obtain(GetApp().GetHandler(), 0x5000000A, 1, 0).sendToTarget(); // menu id 1
		Idle();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		View content = menu.getWindow().getDecorView();
		// The title text is read back through the engine stub, by the control's native pointer.
		assertEquals("测试", Engine.GetCtrlText(Find(content, CTRLDlgTitle.class).GetNativeCtrlPtr()));
		ViewPager pager = (ViewPager) content.findViewById(R.id.guidePages);
		// All ten items fit on one page, so there is one page and one dot.
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals(1, ((ViewGroup) content.findViewById(R.id.viewGroup)).getChildCount()); // one dot a page
		GridView grid = Find(pager, GridView.class);
		assertEquals(10, grid.getAdapter().getCount());
		View item = grid.getAdapter().getView(1, null, grid);
		assertEquals("1", ((TextView) item.findViewById(R.id.ItemText)).getText().toString());
		assertNotNull(((ImageView) item.findViewById(R.id.ItemImage)).getDrawable());
		grid.performItemClick(item, 1, 1);
		Idle();
		// Item 1 builds a new dialog, so the latest dialog is no longer the first.
		assertNotSame(menu, ShadowDialog.getLatestDialog()); // item 1 opens the menu again
	}

	/**
	 * Height is 1; only the width tells the files apart. Parent folders are created as needed.
	 */
	private static void Png(String szFile, int nWidth) throws Exception
	{
		new File(szFile).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(szFile);
		Bitmap.createBitmap(nWidth, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void PictureLookupTakesTheMostSpecificFolderThenPicture() throws Exception
	{
		TdxAndroidActivity activity = StartApp();
		assertEquals(App.SHOWMODE_LARGE, GetApp().GetShowMode()); // a 1920 high phone: lmode
		String szPath = TdxAndroidActivity.GetUserPath();
		String szRes = szPath + "respic/";
		// Traced: a is in allmode and allmode/phone, and the phone copy (2) wins; b in lmode/phone
		// (4) beats lmode (3) and allmode/phone (1); d in picture (7) beats lmode/phone (6).
		Png(szRes + "allmode/a.png", 1);
		Png(szRes + "allmode/phone/a.png", 2);
		Png(szRes + "allmode/phone/b.png", 1);
		Png(szRes + "lmode/b.png", 3);
		Png(szRes + "lmode/phone/b.png", 4);
		Png(szRes + "mmode/phone/c.png", 5);
		Png(szRes + "lmode/phone/d.png", 6);
		Png(szPath + "picture/d.png", 7);
		Png(szRes + "allmode/e.9.png", 8);
		tdxPicManage pics = new tdxPicManage(activity);
		pics.LoadSdcardPictureInfo();
		// The fallback bitmap for a missing name; later misses are compared with it by identity.
		Bitmap missing = pics.GetCachePic(null); // white_bkg
		assertEquals(2, pics.GetCachePic("a").getWidth());
		assertEquals(4, pics.GetCachePic("b").getWidth());
		assertSame(missing, pics.GetCachePic("c")); // another size mode's folder is not read
		assertEquals(7, pics.GetCachePic("d").getWidth());
		// e.9 is found only by its full name, so plain e falls back.
		assertEquals(8, pics.GetCachePic("e.9").getWidth());
		assertSame(missing, pics.GetCachePic("e"));
		assertSame(missing, ((BitmapDrawable) pics.GetResDrawable("none")).getBitmap());
	}
}
