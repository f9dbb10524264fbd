/*
 * Text changes pass through filters built from the current type and length. A TextWatcher
 * remembers the length before each edit, so afterTextChanged can tell crossing the maximum upward
 * from crossing it downward. The secure keyboard opens when the field gains focus and again on a
 * click while it already has focus.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;

/**
 * Edit field typed on the app's own secure keyboard (softKeyboard.tdxKeyBoardView) instead of the
 * system IME. Every change of the text is reported to the owner view as
 * TDXMSG_TDXEDITCHANGED (id, text); reaching the length set by SetTdxLen as TDXMSG_TDXEDITMAX
 * (id, text), and deleting from that length as TDXMSG_TDXEDITMAXDEL (id, text).
 */
public class tdxEditText extends tdxEditTextView {
	/**
	 * One of the TDXEDIT_ values that IsCharAllowed switches on; the no-limit default lets every
	 * character through.
	 */
	private int mTdxType = TDXEDIT_NOLIMIT;
	/**
	 * Zero or less means no length filter and no MAX or MAXDEL messages.
	 */
	private int mTdxLen = -1;
	private UIViewBase mOwnerView = null;
	private App myApp = null;

	public tdxEditText(Context context, UIViewBase aView, Handler handler) {
		super(context, aView, handler);
		myApp = (App) context.getApplicationContext();
		mOwnerView = aView;
		// 不弹出系统输入法，由安全键盘输入
		setShowSoftInputOnFocus(false);

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click on a field that already has focus gets no new focus change, so the
				// keyboard is reopened here.
				if (hasFocus())
					myApp.GetTdxKeyBoard().ShowKeyBoard(tdxEditText.this, tdxEditText.this);
			}
		});
		addTextChangedListener(new TextWatcher() {
			private int nLenBefore = 0;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Length before the edit, compared in afterTextChanged.
				nLenBefore = s.length();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String szText = s.toString();
				SendOwnerMsg(HandleMessage.TDXMSG_TDXEDITCHANGED, szText);
				if (mTdxLen > 0) {
					// With a length of 6, going from 5 to 6 sends MAX, going from 6 to 5 sends
					// MAXDEL, and replacing text at 6 sends neither; CHANGED is sent every time.
					if (s.length() == mTdxLen && nLenBefore < mTdxLen)
						SendOwnerMsg(HandleMessage.TDXMSG_TDXEDITMAX, szText);
					else if (s.length() < mTdxLen && nLenBefore >= mTdxLen)
						SendOwnerMsg(HandleMessage.TDXMSG_TDXEDITMAXDEL, szText);
				}
			}
		});
	}

	//获得焦点弹出安全键盘，失去焦点收起；放在这里而非焦点监听中，调用者可另设自己的监听(如登录页)
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused)
			myApp.GetTdxKeyBoard().ShowKeyBoard(this, this);
		else
			myApp.GetTdxKeyBoard().HideKeyBoard(this);
	}

	//输入类型：0不限 1数字 2字母 3价格 4字母数字
	public void SetTdxType(int nType) {
		mTdxType = nType;
		// setFilters replaces the whole array, so both setters rebuild the type and length filters
		// together and neither undoes the other.
		setFilters(GetFilters());
	}

	//最大输入长度
	public void SetTdxLen(int nLen) {
		mTdxLen = nLen;
		setFilters(GetFilters());
	}

	//安全键盘的清空键：通知所属view内容已清空
	public void SendCleanMsg() {
		// Sends the current text, which after the clear key is empty.
		SendOwnerMsg(HandleMessage.TDXMSG_TDXEDITCHANGED, getText().toString());
	}

	private void SendOwnerMsg(int nMsgId, String szText) {
		if (mOwnerView != null)
			mOwnerView.SendNotify(nMsgId, getId(), szText, 0);
	}

	private InputFilter[] GetFilters() {
		InputFilter typeFilter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					android.text.Spanned dest, int dstart, int dend) {
				StringBuilder sb = new StringBuilder();
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					if (IsCharAllowed(c, dest, sb))
						sb.append(c);
				}
				// Null keeps the inserted text as it is; otherwise only the allowed characters
				// remain, so typing "1a2" into a digit field gives "12".
				return sb.length() == end - start ? null : sb.toString();
			}
		};
		if (mTdxLen > 0)
			return new InputFilter[] { typeFilter, new InputFilter.LengthFilter(mTdxLen) };
		return new InputFilter[] { typeFilter };
	}

	private boolean IsCharAllowed(char c, CharSequence dest, StringBuilder sb) {
		boolean bDigit = c >= '0' && c <= '9';
		boolean bLetter = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
		switch (mTdxType) {
		case TDXEDIT_DIGITAL:
			return bDigit;
		case TDXEDIT_LETTER:
			return bLetter;
		case TDXEDIT_PRICE:
			if (c == '.')
				return dest.toString().indexOf('.') < 0 && sb.indexOf(".") < 0;
			return bDigit;
		case TDXEDIT_ZMSZ:
			return bDigit || bLetter;
		// Any other type, including no limit, accepts every character.
		default:
			return true;
		}
	}
}
