/*
 * Draws a named picture fetched from the application's picture cache, scaled either into the whole
 * view or into a square of a preset size at its top-left corner. Callers set the name with
 * SetDrawPicName, and optionally the size with SetImageSize, before the view is drawn; onDraw
 * reads both on every pass.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.syvitix.Android.App;

public class tdxMenuImageView extends View{
	private Context mContext = null;
	private Paint mPaint = null;
	private String mResName = null;
	public App myApp = null;
	private int mImageSize = 0;
	public tdxMenuImageView(Context context) {
		super(context);
		this.myApp = (App)context.getApplicationContext();
		this.mContext = context;
		this.mPaint = new Paint();
		mPaint.setAntiAlias(true);
	}
	public tdxMenuImageView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.myApp = (App)context.getApplicationContext();
		this.mContext = context;
		this.mPaint = new Paint();
		mPaint.setAntiAlias(true);
	}
	public void SetImageSize(int nSize)
	{
		mImageSize = nSize;
	}
	/**
	 * Returns 0 and keeps the earlier name when given null, otherwise 1; a name containing ".png"
	 * is cut at its first dot, so "menu.png" becomes "menu" and "a.b.png" becomes "a".
	 */
	public int SetDrawPicName(String szName)
	{
		if(szName != null)
		{
			if(szName.contains(".png"))
			{
				String[] namearray = szName.split("\\.");
				mResName = namearray[0];
			}
			else
			{
				mResName = szName;
			}
		}
		else
		{
			return 0;
		}
		return 1;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Rect mDestRect = new Rect();
		
		// A size of 0 means fill the view, and the bitmap is requested at the view's current width
		// and height. Any other size draws an nSize-by-nSize square from the origin, whatever the
		// view's own bounds.
		if(mImageSize == 0)
		{
			mDestRect.left = 0;
			mDestRect.right = getWidth();
			
			mDestRect.top = 0;
			mDestRect.bottom = getHeight();
			
			final Bitmap aBitmap = myApp.GetPicMan().GetCachePic(
					mResName, 
					getWidth(), 
					getHeight());
			
			canvas.drawBitmap(aBitmap, null, mDestRect, mPaint);
		}
		else
		{
			mDestRect.left = 0;
			mDestRect.right = mImageSize;
			
			mDestRect.top = 0;
			mDestRect.bottom = mImageSize;
			
			final Bitmap aBitmap = myApp.GetPicMan().GetCachePic(
					mResName, 
					mImageSize, 
					mImageSize);
			
			canvas.drawBitmap(aBitmap, null, mDestRect, mPaint);
		}		
	}
}
