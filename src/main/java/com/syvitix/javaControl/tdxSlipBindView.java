/*
 * Inflates a binding row made of an account label, a password edit field and a switch, and places
 * the switch at the right edge with a width of a quarter of the screen. The parts are exposed to
 * callers. SetReadOnly toggles whether the edit field can be focused and typed into, and tracks
 * the current mode so repeated calls with the same value do nothing.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.Android.App;
import com.syvitix.AndroidNDFYJ.R;

public class tdxSlipBindView extends View{
	private View InfoFuzhBindView = null;
	private EditText mEditView = null;
	private tdxSwitchButton mSwitchButton = null;
	private boolean mbReadOnly = false;
	private TextView mTextView = null;
	public tdxSlipBindView(Context context) {
		super(context);
		App app  = (App)context.getApplicationContext();
		// The switch is a quarter of the screen wide and the app's control height tall, so on a
		// 1080-pixel screen it is 270 pixels wide.
		RelativeLayout.LayoutParams LP_IMAGESLIP = new RelativeLayout.LayoutParams(app.GetWidth()/4,app.GetCtrlHeight());
		// ALIGN_PARENT_RIGHT with no value uses RelativeLayout's TRUE; these params take effect
		// only when the switch's parent in the inflated layout is a RelativeLayout.
		LP_IMAGESLIP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LP_IMAGESLIP.topMargin = 5;//整体向下移动5个像素
		InfoFuzhBindView = LayoutInflater.from(context).inflate(R.layout.dofang_bindfuzh, null);
		mEditView = (EditText)InfoFuzhBindView.findViewById(R.id.fuzh_mm);
		mTextView = (TextView)InfoFuzhBindView.findViewById(R.id.zjzh);
		mSwitchButton = (tdxSwitchButton)InfoFuzhBindView.findViewById(R.id.bind_slip);
		mSwitchButton.setLayoutParams(LP_IMAGESLIP);
		LinearLayout.LayoutParams LP_btns = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The whole row gets a 12-pixel top margin, which applies when the caller adds the view to
		// a LinearLayout parent.
		LP_btns.setMargins(0, 12, 0, 0);
		InfoFuzhBindView.setLayoutParams(LP_btns);
	}
	public View GetMainView()
	{
		return InfoFuzhBindView;
	}
	public EditText GetEditView()
	{
		return mEditView;
	}
	public tdxSwitchButton GetSwitchButton()
	{
		return mSwitchButton;
	}
	public void SetZjzh(String szZjzh)
	{
		mTextView.setText(szZjzh);
	}
	public void SetReadOnly(boolean bReadOnly)
	{
		// The starting state is editable, so a first call with false changes nothing.
		if(mbReadOnly != bReadOnly)
		{
			mbReadOnly = bReadOnly;
			if(mbReadOnly)
			{
				// Read-only mode greys the text and removes focus in both touch and key mode, so
				// the field cannot receive input.
				this.mEditView.setTextColor(Color.GRAY);
				this.mEditView.setCursorVisible(false);
				this.mEditView.setFocusable(false);
				this.mEditView.setFocusableInTouchMode(false);
			}
			else
			{
				this.mEditView.setTextColor(Color.BLACK);
				this.mEditView.setCursorVisible(true);
				this.mEditView.setFocusable(true);
				this.mEditView.setFocusableInTouchMode(true);
			}
		}
	}
	
}
