/*
 * Receives gesture callbacks from an Android GestureDetector and forwards the coordinates of down,
 * long press, fling, scroll, confirmed single tap and double tap release to native code, tagged
 * with the native pointer given to the constructor. Each callback also logs its name under the
 * MyGesture tag. Show press, single tap up and onDoubleTap are only logged. Every boolean method
 * returns true whatever the native call returns.
 */
package com.syvitix.Android;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

//定义一个简单的手势识别器的实现类
public class MySimpleGesture extends GestureDetector.SimpleOnGestureListener
{
	private int nNdkPtr = 0 ;
	public MySimpleGesture( int nativePtr )
	{
		this.nNdkPtr = nativePtr;	
	}
	// 双击
	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		String name = "MyGesture";
		Log.i(name, "onDoubleTap");
		return true;
		
	}
		
	@Override
	public boolean onDoubleTapEvent(MotionEvent e)
	{
		String name = "MyGesture";
		// A double tap delivers down, move and up events here; forwarding only ACTION_UP gives
		// native code one double-touch per double tap, at the release point.
		if ( e.getAction() == MotionEvent.ACTION_UP )
		{
			Log.i(name, "onDoubleTapEvent");
			//双击事件
			
			float x = e.getX();
			float y = e.getY();
			nativeOnDoubleTouch( x , y  , this.nNdkPtr );
		}

		return true;
		
	};
		
	@Override
	public boolean onDown(MotionEvent e)
	{
		String name = "MyGesture";
		Log.i(name, "onDown");
		// 接下触屏MOTION_DOWN事件,需要返回true，否则后续的watch不到
		//告诉ndk的层,有按下的事件 
		float x = e.getX();
		float y = e.getY();
		nativeOnDown( x , y  , this.nNdkPtr );
		
		return true;
	}
		
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		
		String name = "MyGesture";
		Log.i(name, "onFling");
		//上下左右滑动
		float xLast = e1.getX() ;
		float yLast = e1.getY() ;
		
		float x = e2.getX() ;
		float y = e2.getY() ;
				
		nativeOnFling( xLast , yLast , x , y , velocityX , velocityY , this.nNdkPtr);
		
		return true;

	}
		
	@Override
	public void onLongPress(MotionEvent e)
	{
		// 长按触屏
		String name = "MyGesture";
		Log.i( name , "onLongPress" );
		//长按
		float x = e.getX();
		float y = e.getY();
		nativeOnLongPress( x , y , this.nNdkPtr );
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		String name = "MyGesture";
		Log.i(name, "onScroll");
		//与滑动的事件不同
		float xLast = e1.getX();
		float yLast = e1.getY();
		float x = e2.getX();
		float y = e2.getY();
		nativeOnScroll( xLast , yLast , x , y , distanceX, distanceY , this.nNdkPtr );
		
		return true;
		
	};
		
	@Override
	public void onShowPress(MotionEvent e)
	{
		String name = "MyGesture";
		Log.i(name, "onShowPress");
		
	};
		
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		
		String name = "MyGesture";
		Log.i(name, "onSingleTapConfirmed");
		//单击确认，已排除双击
		float x = e.getX();
		float y = e.getY();
		nativeOnSingleTapConfirmed( x , y , this.nNdkPtr );
		
		return true;
		
	}
		
	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		
		String name = "MyGesture";
		Log.i(name, "onSingleTapUp");
		//点击一下，我们这里不处理
		
		return true;
	}
	
	/**
	 * Not a GestureDetector callback, so it runs only when other code calls it directly; it
	 * reports the release that matches onDown's native call.
	 */
	public boolean onTouchUp(MotionEvent e)
	{
		String name = "MyGesture";
		Log.i(name, "onTouchUp");
		//告诉ndk的层,有抬起的事件 
		float x = e.getX();
		float y = e.getY();
		nativeOnTouchUp( x , y  , this.nNdkPtr );

		return true;
			
	}
		
	private native boolean nativeOnDown( float x , float y , int nPtrStr );
	private native boolean nativeOnFling( float xLast , float yLast , float x , float y , 
			float velocityX, float velocityY , int nPtrStr );

    //long按
	private native boolean nativeOnLongPress( float x , float y , int nPtrStr );

	//与滑动的事件不同
	private native boolean nativeOnScroll( float xLast , float yLast , float x , float y , float mScrollTotalDx, float mScrollTotalDy , int nPtrStr );

	//单击确认
	private native boolean nativeOnSingleTapConfirmed( float x , float y , int nPtrStr );
	
	//双击了
	private native boolean nativeOnDoubleTouch( float x , float y , int nPtrStr );
	
	//对应Down
	private native boolean nativeOnTouchUp( float x , float y, int nPtrStr  );

}
