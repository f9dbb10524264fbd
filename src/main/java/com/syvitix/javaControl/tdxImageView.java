/*
 * Image view that shows a normal image and switches to a pressed image while touched, with both
 * drawables looked up by name through the App. The second constructor serves inflation from layout
 * attributes. A touch down also calls the App's InitJyLockTime, and release or cancel restores the
 * normal image.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.syvitix.Android.App;

public class tdxImageView extends ImageView
	{

	protected String mNormalResName = null ;
	protected  String mPressedResName = null ;

	private App myApp = null ;

	public tdxImageView(Context context)
	{
		super(context);
		myApp = (App)context.getApplicationContext();
	}
	
	public tdxImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		myApp = (App)context.getApplicationContext();
	}
	
	public void SetResName(String szNormalResName,String szPressResName)
	{
		this.mNormalResName = szNormalResName ;
		this.mPressedResName = szPressResName ;
		 this.setImageDrawable(myApp.GetResDrawable(mNormalResName)) ;
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			myApp.InitJyLockTime();
			this.setImageDrawable(myApp.GetResDrawable(mPressedResName)) ;
			this.invalidate();
		}
		
		else if(event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) 
		{
			this.setImageDrawable(myApp.GetResDrawable(mNormalResName)) ;
			this.invalidate();
		}
		return super.onTouchEvent(event);
	}

}
