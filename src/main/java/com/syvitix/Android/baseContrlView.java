/*
 * A custom View that connects Android drawing, layout and touch input to a native control known
 * only by an int handle. InitControl must run once after construction. It has native code create
 * the control, builds the GestureDetector around a MySimpleGesture bound to that handle, and
 * registers the view with its owning UIViewBase. After that, onDraw, onLayout and OnCtrlNotify
 * pass the handle to native methods, and a static flag can pause native drawing for every
 * instance. Touches go to the gesture detector with one pointer down and to the scale detector
 * with more, and are consumed without effect while the control is disabled.
 */
package com.syvitix.Android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

public class baseContrlView extends View 
{
	private MySimpleGesture MySimleGesturelistener = null;
	private ScaleGestureDetector mScaleGestureDetector;
	private GestureDetector myDetector;
	/**
	 * Handles pinch gestures from mScaleGestureDetector. It only records the finger span in
	 * newDist and oldDist; nothing is passed on to native code.
	 */
	private class MyScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener
	{
		private float newDist,oldDist;
		/**
		 * Returning false tells ScaleGestureDetector the event was not consumed, so its scale
		 * factor keeps measuring from the span at the last consumed event.
		 */
		@Override
		public boolean onScale(ScaleGestureDetector detector) 
		{
			newDist = detector.getCurrentSpan();
			oldDist = newDist;			
			return false;
		}
		
		/**
		 * Must return true, otherwise the detector drops the rest of the gesture and onScale is
		 * never called.
		 */
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) 
		{
			oldDist = detector.getCurrentSpan();
			newDist = detector.getCurrentSpan();
			return true;
		}
		@Override
		public void onScaleEnd(ScaleGestureDetector detector) 
		{
		}		
	}
	
	/**
	 * Native control handle; 0 means not yet created, and InitControl tests this so the native
	 * control is built only once per view.
	 */
	protected int nNativeCtlPtr = 0;
 	protected int nNativeParentViewPtr = 0;
 	protected int mType = 0;
 	private int mCtrlID = 0;
 	
 	public Handler mHandler = null;
 	/**
 	 * Last size from onSizeChanged, 0 until the first layout pass; IsInShow and onLayout read
 	 * these.
 	 */
 	private int mWidth = 0;
 	private int mHeight = 0;
 	
 	protected UIViewBase mOwnerView = null;
 	private boolean mCtrlDisabelState = false;
 	/**
 	 * Static, so SetDrawable pauses or resumes native drawing for every instance at once.
 	 */
 	private static boolean mStopDraw = false;
	public static void SetDrawable(boolean bStopDraw)
	{
		mStopDraw = bStopDraw;
	}

 	@Override
 	public boolean onTouchEvent(MotionEvent event)
 	{
		boolean result = true;
    	// While disabled, returning true consumes every event, so no gesture or lift reaches the
    	// native side and none passes to views beneath.
    	if (mCtrlDisabelState == true)
    	{
    		return true;
    	}
 		int pointnum = event.getPointerCount();

		// single pointer goes to the gesture detector, multi-touch to the scale detector
		if (pointnum==1)
		{
			// Assumes InitControl has run, because myDetector and MySimleGesturelistener are
			// created there and not in the constructor.
			result = myDetector.onTouchEvent(event);
			// The lift is reported on its own because the gesture listener's callbacks do not fire
			// for every finger lift, for example the one ending a scroll.
			if(event.getAction() == MotionEvent.ACTION_UP )
			{
				MySimleGesturelistener.onTouchUp(event);
			}
		}
		else
		{
			// With two or more pointers the gesture detector still sees the events, so it can
			// cancel a long press or tap begun with one finger.
			if (myDetector != null)
			{
				myDetector.onTouchEvent(event);
			}
			result = mScaleGestureDetector.onTouchEvent(event);
		}
	return result;
	}
        
    public baseContrlView(Context context)
    {
        super(context);
        setFocusable(true);
        ViewConfiguration.getDoubleTapTimeout();  
        // The scale detector needs no native handle, so it is made here; the gesture detector
        // waits for InitControl because its listener is bound to the handle.
        mScaleGestureDetector = new ScaleGestureDetector(context, new MyScaleGestureListener());
    }

    public View GetAddView()
    {
    	return this;
    }
    public int getCtrlID()
    {
    	return mCtrlID;
    }
    
	public int GetNativeCtrlPtr()
	{
		return nNativeCtlPtr;
	}
    /**
     * Call once after construction, with mType already set. A repeat call only replaces mHandler.
     * The parameter mCtrlID hides the field, hence this.mCtrlID below, and the return value is
     * always 0.
     */
    public int InitControl(int mCtrlID, int nParentCtrllPtr, Handler ahandler, Context ctx, UIViewBase aViewBase)
    {
    	mHandler = ahandler;
    	
    	if (nNativeCtlPtr==0)
    	{
	    	nNativeParentViewPtr = nParentCtrllPtr;
	    	nNativeCtlPtr = nativeInitControl(mType, nNativeParentViewPtr, this);
	    	
	    	nativeOnCtreateCtrl(nNativeCtlPtr);
	    			    	
	        MySimleGesturelistener = new MySimpleGesture(nNativeCtlPtr);
	        myDetector = new GestureDetector(ctx, MySimleGesturelistener);
	        myDetector.setIsLongpressEnabled(true);
	        // Tap and double-tap callbacks go to the same MySimpleGesture object that receives the
	        // other gestures.
	        myDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() 
	        {
	        	public boolean onSingleTapConfirmed(MotionEvent e) 
				{
					return MySimleGesturelistener.onSingleTapConfirmed(e);
				}
				public boolean onDoubleTapEvent(MotionEvent e) 
				{
					return MySimleGesturelistener.onDoubleTapEvent(e);
				}
				public boolean onDoubleTap(MotionEvent e) 
				{
					return MySimleGesturelistener.onDoubleTap(e);
				}
			});
	        // When native creation returns 0, the view is not registered with its owner and
	        // mCtrlID stays 0.
	        if (nNativeCtlPtr!=0) 
	        {
				this.mCtrlID = mCtrlID;
				if (aViewBase != null)
				{
					// The boxed native handle is passed as the key, paired with this view, in the
					// owner's control map.
					aViewBase.AddControlMap(new Integer(nNativeCtlPtr), this);
					mOwnerView = aViewBase;				
				}
			}	
    	}	 
		return 0;
    }

    /**
     * A view that is visible but not yet sized, such as 0x0 before layout, reports false.
     */
    public boolean IsInShow()
    {
    	if (mWidth == 0 || mHeight == 0)
    	{
    		return false;
    	}
    	else
    	{
    		return isShown();
    	}
    }
    protected void onDraw(Canvas canvas)
    {
    	super.onDraw(canvas);
    	// super.onDraw still runs, so only the native painting is skipped while mStopDraw is set.
    	if(!mStopDraw) 
    	{
    		nativeOnDraw(canvas, nNativeCtlPtr);
    	}
    }
    public void invalidate()
    {
    	super.invalidate();
    }
    
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect)
    {
    	super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
    	super.onSizeChanged(w, h, oldw, oldh);
    	mWidth = w;
    	mHeight = h;
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
		super.onLayout(changed, left, top, right, bottom);
		int[] tLoc = new int[2];
		
		// Native code gets screen coordinates, not the parent-relative ones given to onLayout.
		// Right and bottom come from the last size, so a 300x200 view at screen point (10,50)
		// sends 10, 50, 310, 250.
		this.getLocationOnScreen(tLoc);
		nativeOnLayout(tLoc[0], tLoc[1], tLoc[0] + mWidth, tLoc[1] + mHeight, nNativeCtlPtr);		
    }
    
	/**
	 * A null parameter is replaced by an empty tdxParam so native code always receives an object.
	 */
	public int OnCtrlNotify(int nMsgId,tdxParam aParam)
	{
		if (aParam == null)
		{
			aParam = new tdxParam();
		}
		return nativeOnCtrlNotify(nMsgId, aParam, nNativeCtlPtr);
	}
	
	public void SetDisableState(boolean bDisable)
	{
		tdxParam aParam = new tdxParam();
		// Native code is told only about a real change, and repeating the current state sends
		// nothing. The string is "1" for enabled and "0" for disabled, so SetDisableState(true) on
		// an enabled view sends "0".
		if (mCtrlDisabelState != bDisable)
		{
			mCtrlDisabelState = bDisable;
			if (!mCtrlDisabelState)
			{
				aParam.setTdxParam(0, 0, "1");
			}
			else
			{
				aParam.setTdxParam(0, 0, "0");
			}
			
			OnCtrlNotify(HandleMessage.TDXMSG_SETENABLESTATE, aParam);
		}
	}
	
	private native int nativeInitControl(int mType, int nParentViewPtr, View aView);
	private native void nativeOnDraw(Canvas canvas, int nCtlPtr);
	private native void nativeOnLayout(int left, int top, int right, int bottom, int nCtlPtr);
	private native int nativeOnCtrlNotify(int nMsId,tdxParam aParam,int nCtrlPtr);
	private native int nativeOnCtreateCtrl(int ctlPtr);
	
	public static class CTRLDef
	{
		public final static int CTRL_MSG_BINDSEND	= 0x00005001;
		public final static int CTRL_MSG_BINDSURE	= 0x00005002;
		
		public final static int CTRL_TYPE_BUTTON	= 0x00003001;
		public final static int CTRL_TYPE_MENUBAR	= 0x00003002;
		public final static int CTRL_TYPE_DLGTITLE	= 0x00003003;
		public final static int CTRL_TYPE_LISTBOX	= 0x00003004;
		public final static int CTRL_TYPE_CTRLXXPK	= 0x00003005;
		public final static int CTRL_TYPE_HISFST	= 0x00003007;
		public final static int CTRL_TYPE_TABBAR	= 0x00003006;
		public final static int CTRL_TYPE_JYMENUBAR	= 0x00003008;
		
		public final static int CTRL_TYPE_DGHQPM	= 0x00004000;
		public final static int CTRL_TYPE_SHPM		= 0x00004001;
		public final static int CTRL_TYPE_FST		= 0x00004002;
		public final static int CTRL_TYPE_FXT		= 0x00004003;
		public final static int CTRL_TYPE_XXPK		= 0x00004004;
		public final static int CTRL_TYPE_HQZX		= 0x00004005;
		public final static int CTRL_TYPE_HQZXCONT	= 0x00004006;
		public final static int CTRL_TYPE_HOMETOPFST= 0x00004007;
		public final static int CTRL_TYPE_HOMEZX	= 0x00004008;
		
		public final static int CTRL_TYPE_PMDLIST	= 0x0000400A;
		public final static int CTRL_TYPE_ZXG		= 0x00004009;
		public final static int CTRL_TYPE_F10LIST	= 0x0000400B;

		public final static int CTRL_TYPE_HOMEZXCONT= 0x0000400C;
		
		public final static int CTRL_TYPE_BKZS		= 0x0000400D;
		public final static int CTRL_TYPE_DPZS		= 0x0000400E;
		public final static int CTRL_TYPE_QH		= 0x00004010;
		public final static int CTRL_TYPE_ZJLL		= 0x00004030;
		public final static int CTRL_TYPE_ZHPM		= 0x00004040;
		public final static int CTRL_TYPE_HK		= 0x00004020;
		
		public final static int CTRL_TYPE_JYCXFACE	= 0x00004070;
		public final static int CTRL_TYPE_JYCXTOP	= 0x00004080;
		public final static int CTRL_TYPE_SETSYS	= 0x00004060;
		public final static int CTRL_TYPE_BKZSSUB	= 0x00004090;
		
		public final static int CTRL_TYPE_TOPZXG	= 0x000040A0;
		public final static int CTRL_TYPE_AH	    = 0x00004050;
		
		public final static int CTRL_TYPE_SETNET	= 0x000040C0;
		public final static int CTRL_TYPE_NETSTAT	= 0x00004107;
		public final static int CTRL_TYPE_SETSC 	= 0x00004106;
		
		public final static int CTRL_TYPE_SETBKZS	= 0x00004111;
		
		public final static int CTRL_TYPE_F10		= 0x00004100;
		public final static int CTRL_TYPE_HQMINE	= 0x00004101;
		public final static int CTRL_TYPE_CW		= 0x00004102;

		public final static int CTRL_TYPE_FULLTICK	= 0x00004103;
		public final static int CTRL_TYPE_ZXGEDIT	= 0x00004104;
		
		public final static int CTRL_TYPE_JYFUNUPDATE 	= 0x00004105;
		
		public final static int CTRL_TYPE_HQGG     	= 0x00004112;
		public final static int CTRL_TYPE_JJ	= 0x00004113;
		public final static int CTRL_TYPE_HQ	= 0x00004114;
		public final static int CTRL_TYPE_MG	= 0x00004115;
		public final static int CTRL_TYPE_HQGGZX	= 0x00004116;
		public final static int CTRL_TYPE_HQGGZXCONT 	= 0x00004117;
        public final static int CTRL_TYPE_JYLOCKTIME	=	0x000040D3;
        public final static int CTRL_TYPE_LOCKJYMM	=	0x000040D5;
		
		public final static int CTRL_TYPE_HQHEIGHT = 0x000040D4;

		public final static int CTRL_TYPE_ABOUTINFO = 0x00004109;
		public final static int CTRL_TYPE_FLOWINFO = 0x00004108;
		public final static int CTRL_TYPE_PADXTINFO = 0x0000410B;
		public final static int CTRL_TYPE_DOTRADE = 0x0000410C;
		public final static int CTRL_TYPE_JYINFO = 0x0000410A;
		
		public final static int CTRL_TYPE_HQTIME	= 0x000040D1;
		public final static int CTRL_TYPE_PHTIME	= 0x000040D2;
		
		public final static int CTRL_TYPE_MSG	= 0x000040B0;
	}
}
