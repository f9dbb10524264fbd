/*
 * Inflates a row with a text label and a switch on an input-style background, and places the
 * switch at the right edge with a quarter-screen width. The row, label and switch are exposed to
 * callers, who may also set the row's own RelativeLayout params.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.Android.App;
import com.syvitix.AndroidNDFYJ.R;

public class tdxTextSlipView extends View{
	private View InfoModifyView = null;
	private TextView mTextView = null;
	private SwitchButton mSwitchButton = null;	
	public tdxTextSlipView(Context context) {
		super(context);
		App app  = (App)context.getApplicationContext();
		RelativeLayout.LayoutParams LP_IMAGESLIP = new RelativeLayout.LayoutParams(app.GetWidth()/4,app.GetCtrlHeight());
		LP_IMAGESLIP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The margins move the switch 5 pixels down and 8 pixels in from the right edge.
		LP_IMAGESLIP.setMargins(0,5,8,0);
		InfoModifyView = LayoutInflater.from(context).inflate(R.layout.dofang_txtslip, null);
		InfoModifyView.setBackgroundDrawable(app.GetResDrawable("bkg_df_input"));
		mTextView = (TextView)InfoModifyView.findViewById(R.id.Control_label);
		mSwitchButton = (SwitchButton)InfoModifyView.findViewById(R.id.Control_slip);
		mSwitchButton.setLayoutParams(LP_IMAGESLIP);
	}
	
	public View GetMainView()
	{
		return InfoModifyView;
	}
	public TextView GetTextView()
	{
		return mTextView;
	}
	public SwitchButton GetSwitchButton()
	{
		return mSwitchButton;
	}
	/**
	 * These are RelativeLayout params, so they take effect when the row is added to a
	 * RelativeLayout parent.
	 */
	public void SetLayoutParam(RelativeLayout.LayoutParams mLayoutParam)
	{
		this.InfoModifyView.setLayoutParams(mLayoutParam);
	}
}
