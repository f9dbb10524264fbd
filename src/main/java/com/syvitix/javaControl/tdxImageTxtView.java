/*
 * Stacks an image button over a text label in a vertical LinearLayout, sized as a quarter of the
 * screen width by the App's bottom bar height. The layout, not this View, is what GetImageTxtView
 * returns for placement. Callers set the label with SetTextParam and the images with
 * SetImageParam, and both reapply the prepared layout params each time.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.Android.App;

public class tdxImageTxtView extends View
	{

	private tdxImageButton mImageButton = null ;
	private TextView mTextView = null ;
	private App myApp = null ;
	
	/**
	 * LP_IBTN sizes the image and LA_IBTN the label, each a quarter of the screen width by two
	 * thirds of the bottom bar height; with a width of 1080 and a bar of 150 that is 270 by 100.
	 */
	protected LinearLayout.LayoutParams LP_IBTN = null ;
	protected LinearLayout.LayoutParams LA_IBTN = null ;
	protected LinearLayout.LayoutParams LA_LAYOUT = null ;
	protected LinearLayout layout = null ;
	
	public tdxImageTxtView(Context context) 
	{
		super(context);
		
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		myApp = (App)context.getApplicationContext();

		LP_IBTN = new LinearLayout.LayoutParams(myApp.GetWidth()/4, 
				 myApp.GetBottomBarHeight() * 2/3) ;
		LA_IBTN = new LinearLayout.LayoutParams(myApp.GetWidth()/4, 
				 myApp.GetBottomBarHeight() * 2/3) ;
		LA_LAYOUT = new LinearLayout.LayoutParams(myApp.GetWidth()/4, 
				 myApp.GetBottomBarHeight()) ;
		
		layout.setLayoutParams(LA_LAYOUT);

		// The negative top margin pulls the label up toward the image by 3 units on the vertical
		// rate.
		LA_IBTN.topMargin = (int)(-3*myApp.GetVRate());
		
		LP_IBTN.topMargin = (int)(3 * myApp.GetVRate());
		LP_IBTN.bottomMargin = 0 ;
		
		LinearLayout layoutImg = new LinearLayout(context);
		layoutImg.setOrientation(LinearLayout.HORIZONTAL);
		layoutImg.setGravity(Gravity.CENTER);
		LinearLayout layoutTxt = new LinearLayout(context);
		layoutTxt.setOrientation(LinearLayout.HORIZONTAL);
		layoutTxt.setGravity(Gravity.CENTER);
		
		mImageButton = new tdxImageButton(context);
		mImageButton.setLayoutParams(LP_IBTN);
		// The image does not take clicks itself.
		mImageButton.setClickable(false);
		layoutImg.addView(mImageButton);
		
		mTextView = new TextView(context);
		mTextView .setLayoutParams(LA_IBTN);
		layoutTxt.addView(mTextView);
		
		layout.addView(layoutImg);
		layout.addView(layoutTxt);
	}
	
	public View GetImageTxtView()
	{
		return layout;
	}


	public void SetTextParam( String content, float mLab_Size )
	{
		mTextView.setText(content);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setTextSize(mLab_Size);
		mTextView.setLayoutParams(LA_IBTN); 
	}
	
	public void SetImageParam( String nNormalResName,String nPressResName )
	{
		mImageButton.SetResName(nNormalResName,nPressResName) ;
		mImageButton.setLayoutParams(LP_IBTN);
		// Hides the default button background again after the images change.
		mImageButton.getBackground().setAlpha(0);
	}
	
	public void SetColor( int color ) 
	{
		mTextView.setTextColor(color) ;
	}
	
	public void SetNormalResName( String ResourceName )
	{
		mImageButton.SetNormalResName(ResourceName);
	}
}
