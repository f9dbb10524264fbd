/*
 * Builds the letter keyboard as a vertical LinearLayout of rows, which the owner shows through
 * GetView. Each key is a tdxButton whose view id holds its key code, and all keys share one click
 * path, OnKeyClick, which turns that id into a notify sent to the owning tdxKeyBoardView. The
 * owner's mIsupper flag is the shared case state: the case key flips it and relabels the 26 letter
 * buttons, and every later letter press reads it to pick the code it sends.
 */
package softKeyboard;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.javaControl.tdxButton;

/**
 * Letter soft keyboard, built like tdxNumKeyBoard: rows of tdxButton keys whose id is the key
 * code, each press reported to the owning tdxKeyBoardView. The case key switches the owner's
 * mIsupper and relabels the letters; letters are sent as upper or lower case codes accordingly.
 */
public class tdxAbcKeyBoard extends View
{
	/**
	 * The three letter rows, top to bottom; together they hold the 26 letters, which fill
	 * mLetterBtns in this order.
	 */
	private static final String[] ROWS = { "qwertyuiop", "asdfghjkl", "zxcvbnm" };

	private tdxKeyBoardView mOwnerView = null;
	private LinearLayout mLayout = null;
	private App myApp = null;
	private int mFontSize = 0;
	/**
	 * Only the letter buttons, in ROWS order ('q' at index 0, 'm' at index 25), so the case key
	 * can relabel them without touching the command keys.
	 */
	private tdxButton[] mLetterBtns = new tdxButton[26];

	public tdxAbcKeyBoard(Context context, tdxKeyBoardView ViewOwner)
	{
		super(context);
		myApp = (App) context.getApplicationContext();
		// Key text is 1.25 times the app's normal size; for example, a normal size of 16 gives 20.
		mFontSize = (int)(myApp.GetNormalSize()*1.25);
		mOwnerView = ViewOwner;

		LinearLayout.LayoutParams LP_KeyBtn =
			new LinearLayout.LayoutParams((int)(myApp.GetHRate()*48), (int)(myApp.GetVRate()*81));
		// In phone style the scaled fixed size is replaced. Each key takes a tenth of the screen
		// width, so the ten keys of the top row span it, and a quarter of the keyboard height, one
		// share for each of the four rows.
		if(myApp.IsPhoneStyle())
		{
			LP_KeyBtn.width = myApp.GetWidth()/10;
			LP_KeyBtn.height = myApp.GetKeyboardHeight()/4;
		}
		// Each of the bottom row's four command keys is 2.5 keys wide, so the row is 10 keys wide
		// and matches the top row; a 48 px key gives 120 px.
		LinearLayout.LayoutParams LP_WideBtn = new LinearLayout.LayoutParams(LP_KeyBtn.width*5/2, LP_KeyBtn.height);
		LinearLayout.LayoutParams LP_Row =
			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		// Runs across all rows, so each letter lands in the next free slot of mLetterBtns.
		int nLetter = 0;
		for (int i = 0; i < ROWS.length; i++)
		{
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			// The third row is framed by the case key on the left and the delete key on the right.
			if (i == 2)
			{
				row.addView(CreateKey(context, tdxKeyBoardView.KEYVALUE_Aa, "Aa"), LP_KeyBtn);
			}
			for (int j = 0; j < ROWS[i].length(); j++)
			{
				char c = ROWS[i].charAt(j);
				// The id is the upper-case letter's char code ('q' gets 'Q', which is 81), while
				// the label starts lower case.
				tdxButton btn = CreateKey(context, Character.toUpperCase(c), String.valueOf(c));
				mLetterBtns[nLetter++] = btn;
				row.addView(btn, LP_KeyBtn);
			}
			if (i == 2)
			{
				row.addView(CreateKey(context, tdxKeyBoardView.KEYVALUE_DEL, "删除"), LP_KeyBtn);
			}
			mLayout.addView(row, LP_Row);
		}
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.addView(CreateKey(context, tdxKeyBoardView.KEYVALUE_CHG123, "123"), LP_WideBtn);
		row.addView(CreateKey(context, tdxKeyBoardView.KEYVALUE_CLEAN, "清空"), LP_WideBtn);
		row.addView(CreateKey(context, tdxKeyBoardView.KEYVALUE_CANCEL, "隐藏"), LP_WideBtn);
		row.addView(CreateKey(context, tdxKeyBoardView.KEYVALUE_DONE, "下一个"), LP_WideBtn);
		mLayout.addView(row, LP_Row);
	}

	/**
	 * Gives every key the same pressed and unpressed backgrounds and the same font size. The key
	 * code becomes the view id, which is how one shared listener tells the keys apart.
	 */
	private tdxButton CreateKey(Context context, int nKeyCode, String szText)
	{
		tdxButton btn = new tdxButton(context);
		btn.SetResName("btn_keyboard","btn_keyboard_p");
		btn.setId(nKeyCode);
		btn.setText(szText);
		btn.setTextSize(mFontSize);
		btn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		return btn;
	}

	public View GetView()
	{
		return mLayout;
	}

	protected void OnKeyClick(View v)
	{
		int nKeyCode = v.getId();
		if (nKeyCode == tdxKeyBoardView.KEYVALUE_Aa)
		{
			// The case key only changes state and labels; it sends nothing, hence the early
			// return.
			mOwnerView.mIsupper = !mOwnerView.mIsupper;
			for (tdxButton btn : mLetterBtns)
			{
				String szText = btn.getText().toString();
				// Relabels from the current text, so the flip works whichever case the labels show
				// now.
				btn.setText(mOwnerView.mIsupper ? szText.toUpperCase() : szText.toLowerCase());
			}
			return;
		}
		// Letters are sent as their upper-case code unless the owner is in lower case; then 'Q'
		// (81) is sent as 'q' (113). Command keys pass unchanged.
		if (nKeyCode >= tdxKeyBoardView.KEYVALUE_A && nKeyCode <= tdxKeyBoardView.KEYVALUE_Z && !mOwnerView.mIsupper)
		{
			nKeyCode = Character.toLowerCase((char)nKeyCode);
		}
		// Every key except the case key reaches the owner through this one message, with the key
		// code as the first argument.
		mOwnerView.SendNotify(HandleMessage.TDXMSG_CLICLKEYBTN, nKeyCode, 0, 0);
	}
}
