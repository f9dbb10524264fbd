/*
 * Expandable list view whose touch interception is kept as an override point but defers entirely
 * to the standard ExpandableListView.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

public class tdxExpandableListView extends ExpandableListView
	{

	public tdxExpandableListView(Context context)
	{
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
		return super.onInterceptTouchEvent(ev) ;
	}
	
	
	
}
