/*
 * Image button that swaps between a normal and a pressed drawable as the finger goes down and up,
 * with both looked up by resource name through the App.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.syvitix.Android.App;

public class tdxImageButton extends ImageButton 
	{

	protected String mNormalResName = null ;
	protected  String mPressedResName = null ;
	
	protected App myApp = null ;

	public tdxImageButton(Context context) 
	{
		super(context);
		
		// Hides the default button background so only the image shows; padding is 3 units scaled
		// by the horizontal rate.
		this.getBackground().setAlpha(0);
		myApp = (App)context.getApplicationContext();
		int nPadding = (int)(3 * myApp.GetHRate());
		this.setPadding(nPadding, nPadding, nPadding, nPadding);
		this.setAdjustViewBounds(true) ;
	}
	
	public void SetResName(String nNormalResName,String nPressResName)
	{
		this.mNormalResName = nNormalResName ;
		this.mPressedResName = nPressResName ;
		this.setImageDrawable(myApp.GetResDrawable(mNormalResName)) ;
	}
	
	public void SetNormalResName(String resName)
	{
		this.mNormalResName = resName ;
		this.setImageDrawable(myApp.GetResDrawable(mNormalResName)) ;
	}

	/**
	 * Only stores the name; the pressed image appears on the next touch down.
	 */
	public void SetPressResName( String resName )
	{
		this.mPressedResName = resName ;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Each press also calls the App's InitJyLockTime.
			myApp.InitJyLockTime();
			 this.setImageDrawable(myApp.GetResDrawable(mPressedResName)) ;
			 this.invalidate();
		}
		
		else if(event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) 
		{
			 // Cancel is handled like release, so the normal image comes back when a touch is
			 // taken away.
			 this.setImageDrawable(myApp.GetResDrawable(mNormalResName)) ;
			 this.invalidate();
		}
		// Passing the event on keeps the standard click handling.
		return super.onTouchEvent(event);
	}
}
