/*
 * Inflates a selection row with two text labels and an arrow image on an input-style background,
 * and hands the inflated view and its labels to callers, who fill in the text. SetBankImage swaps
 * the arrow for a card picture whose height is half the app's dialog bottom height.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitix.Android.App;
import com.syvitix.Android.tdxJsonJx;
import com.syvitix.AndroidNDFYJ.R;

public class tdxSelectedView extends View {

	private View SelectView = null;
	private TextView mFTextView = null;
	private TextView mSTextView = null;
	private ImageView mImageView = null;
	private App app = null;
	public tdxSelectedView(Context context) {
		super(context);
		app = (App)context.getApplicationContext();
		SelectView = LayoutInflater.from(context).inflate(R.layout.dofang_select, null);
		SelectView.setBackgroundDrawable(app.GetResDrawable("bkg_df_input"));
		mFTextView = (TextView)SelectView.findViewById(R.id.Select_flabel);
		mSTextView = (TextView)SelectView.findViewById(R.id.Select_slabel);
		mImageView = (ImageView)SelectView.findViewById(R.id.Select_pic);
		mImageView.setImageBitmap(app.GetCachePic("bkg_df_arrow"));
		
		
	}
	public View GetMainView()
	{
		return SelectView;
	}
	public TextView GetFtextView()
	{
		return mFTextView;
	}
	public TextView GetStextView()
	{
		return mSTextView;
	}
	public void SetBankImage()
	{
		// The height is changed in place on the image's existing layout params, so no new params
		// object replaces the inflated one.
		mImageView.getLayoutParams().height = app.GetDlgBottomHeight()/2;
		mImageView.setImageBitmap(tdxJsonJx.drawableToBitmap(app.GetResDrawable("bank_card")));
	}
	
}
