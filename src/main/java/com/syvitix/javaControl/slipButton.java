/*
 * Draws the same kind of two-position slide switch, but is built in code with its owner view
 * passed to the constructor and starts with two non-empty default labels. onTouch tracks the
 * finger in NowX while OnSlip is set; on release or cancel it chooses the side by whether x is
 * past half the width, stores it in both state_on and station, and notifies the owner with only
 * the new state in slot 0. onDraw puts the knob at the finger while sliding, otherwise at 0 or
 * half width from state_on, and centres each label in its half. GetStation reads station, which
 * SetSlipState and onTouch keep equal to state_on.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;
import com.syvitix.Android.tdxParam;

public class slipButton extends View implements View.OnTouchListener {
	//拖动变量
	private float NowX; //当前位置X
	//背景图片(已载入)
	private Bitmap slip_on;   //开
	/**
	 * Scaled copies are made from the raw images on the first onDraw and kept afterwards, so their
	 * size is the view size at that first draw.
	 */
	private Bitmap slip_off;  //关
	//背景图片(未载入)
	private Bitmap slip_on_Raw;   //开
	/**
	 * Raw images come from the app's picture cache; init loads defaults and SetSlibBtnBackResName
	 * replaces them.
	 */
	private Bitmap slip_off_Raw;  //关
	private Bitmap slip_bkg;
	//状态变量
	private boolean state_on = true;
	/**
	 * True from an in-bounds ACTION_DOWN until UP or CANCEL; while true, onDraw follows NowX
	 * instead of state_on.
	 */
	private boolean OnSlip = false; //是否在滑动

	//按钮字符串
	private UIViewBase mOwnerView = null;
	private Paint mPaint = null;
	private String mSzOnStr = "是";
	/**
	 * Measured in the constructor for the default labels, so both draw without calling
	 * SetSlibBtnStr.
	 */
	private float fOnStrW = 0;
	private String mSzOffStr = "否";
	private float fOffStrW = 0;
	private float fTextHigh = 0;
	

	//状态响应
	private boolean station = true;
	private int mClrSel = Color.BLACK;		//选中的字体颜色
	private int mClrUnsel = Color.BLACK;	//未选中的字体颜色
	private App myApp = null;
	
	/**
	 * Kept at 0 here, so the knob fills the full height.
	 */
	private int mVMargin = 0;
	
	public slipButton(UIViewBase aView,Context context) {
		super(context) ;
		mOwnerView = aView;
		myApp = (App)context.getApplicationContext();
		slip_on = null;   //开
		slip_off = null;  //关
		
		//设置paint
		mPaint = new Paint();
		mPaint.setTextSize((int)myApp.GetPaintNormalSize());
		mPaint.setColor(Color.BLACK);		
		mPaint.setAntiAlias(true);

		Paint.FontMetrics fm = mPaint.getFontMetrics();
		fTextHigh = (int)Math.ceil(fm.descent - fm.top);
		
		fOnStrW = mPaint.measureText(mSzOnStr);
		fOffStrW = mPaint.measureText(mSzOffStr);

		init();
	}
	
	/**
	 * A null argument leaves that label unchanged; each new label is re-measured so centring in
	 * onDraw follows it.
	 */
	public void SetSlibBtnStr(String szOnStr,String szOffStr){
		if (szOnStr != null){
			mSzOnStr = szOnStr;
			fOnStrW = mPaint.measureText(szOnStr);
		}
		if (szOffStr != null){
			mSzOffStr = szOffStr;
			fOffStrW = mPaint.measureText(szOffStr);
		}	
	}
	
	public void SetTxtCol(int nClrSel,int nClrUnsel){		
		mClrSel = nClrSel;
		mClrUnsel = nClrUnsel;
	}
	
	/**
	 * The knob only changes if this is called before the first onDraw, since the scaled copies are
	 * made once.
	 */
	public void SetSlibBtnBackResName(String BackResName,String szOnResName,String szOffResName){		
		slip_on_Raw  =	myApp.GetPicMan().GetCachePic(szOnResName);
		slip_off_Raw = myApp.GetPicMan().GetCachePic(szOffResName);
		setBackgroundDrawable (myApp.GetResDrawable(BackResName));
	}
	
	private void init() {	
		//初始化原图
		slip_on_Raw  = myApp.GetPicMan().GetCachePic("bkg_slipon");   //开
		slip_off_Raw = myApp.GetPicMan().GetCachePic("bkg_slipoff");  //关
		setBackgroundDrawable (myApp.GetResDrawable("bkg_slip"));
		setOnTouchListener (this);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float xPos = NowX;
		float fTextHigh = this.fTextHigh;
		int nWidth = getWidth ();
		int nHight = getHeight()-mVMargin;
		// Baseline at mid-height plus a quarter of the text height; e.g. height 40 and text height
		// 16 give 20 + 4 = 24.
		float yTxtPos = nHight/2+this.fTextHigh/4+mVMargin/2;
		//状态的背景
		if (OnSlip == false)
		{
			// When not sliding, the knob snaps to the left half for on and the right half for off.
			if (state_on == true)
				xPos = 0;
			else
				xPos = nWidth/2;
		}
		
		//拖动的块
		if(slip_on == null)
			slip_on = Bitmap.createScaledBitmap (slip_on_Raw, nWidth/2, nHight, true);
		if(slip_off == null)
			slip_off = Bitmap.createScaledBitmap (slip_off_Raw, nWidth/2, nHight, true);
		
		// Clamps the knob to [0, nWidth/2]; e.g. width 200 and a finger at 150 give 100.
		if (xPos < 0)	//左
			xPos = 0;
		else if (nWidth/2 <= xPos)	//右
			xPos = nWidth/2;
		
		//往左挪动了
		if (xPos < nWidth/2)
		{
			//绘制TAB文字
			if(fOffStrW > 0.001)
			{
				// Knob on the left: the off label is centred in the right half, e.g. width 200 and
				// text width 40 give 30 + 100 = 130; text wider than half starts at the midpoint.
				float xOff = (nWidth/2 - fOffStrW)/2;//中间
				if (xOff > 0)
					xOff += nWidth/2;
				else
				{
					xOff = nWidth/2;
				}
				// Text beside the knob uses mClrUnsel, text on the knob uses mClrSel, and the
				// latter is drawn after the bitmap so it sits on top.
				mPaint.setColor(mClrUnsel);
				canvas.drawText(mSzOffStr, xOff, yTxtPos, mPaint);
			}
			
			//绘制块
			 canvas.drawBitmap (slip_on, xPos , mVMargin/2 , mPaint);
			 
			//绘制TAB文字
			if(fOnStrW > 0.001)
			{
				float xOn = (nWidth/2 - fOnStrW)/2;//中间
				if (xOn > 0)
					xOn += xPos;
				else
				{
					xOn = xPos;
				}
				mPaint.setColor(mClrSel);
				canvas.drawText(mSzOnStr, xOn, yTxtPos, mPaint);
			}
		}
		//往右边移动了
		else
		{	
			//绘制TAB文字
			if(fOnStrW > 0.001)
			{
				// Knob on the right: the on label is centred in the left half, clamped to start at
				// 0.
				float xOn = (nWidth/2 - fOnStrW)/2;//中间
				if (xOn < 0)
					xOn = 0;
				mPaint.setColor(mClrUnsel);
				canvas.drawText(mSzOnStr, xOn, yTxtPos, mPaint);
			}
			
			//绘制块
			 canvas.drawBitmap (slip_off, xPos, mVMargin/2, mPaint);

			//绘制TAB文字
			if(fOffStrW > 0.001)
			{
				float xOff = (nWidth/2 - fOffStrW)/2;//中间
				if (xOff > 0)
					xOff += xPos;
				else
				{
					xOff = xPos;
				}
				mPaint.setColor(mClrSel);
				canvas.drawText(mSzOffStr, xOff, yTxtPos, mPaint);
			}
		}
	}
	
	
	/**
	 * Updates both flags without notifying the owner or requesting a redraw.
	 */
	public void SetSlipState(boolean bFlag){
		state_on = bFlag;
		station = bFlag;
	}
	
	public boolean GetStation(){
		return station;
	}
	
	/**
	 * Returning false for a DOWN outside the bounds means the rest of that gesture is not
	 * delivered here; otherwise true keeps MOVE and UP coming.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (event.getX() < 0 || event.getY() < 0 || event.getX() > this.getWidth() || event.getY() > this.getHeight()) {
				return false;
			}
			OnSlip = true; //现在滑动了
			NowX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			NowX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			OnSlip = false; //现在不滑动了
			tdxParam param = new tdxParam();
			// Decided by the release x, not NowX; exactly half counts as on, e.g. width 200 and
			// release at 100. The owner is notified even when the side is unchanged.
			if (event.getX() > (this.getWidth()/2)) //选择否
			{
				state_on = false;
				station = false;
				param.setTdxParam (0, 0, "0");
				mOwnerView.onNotify (HandleMessage.TDXMSG_SLIPBTN_STATECHG, param, getId());
			}
			else
			{
				state_on = true;
				station = true;
				param.setTdxParam (0, 0, "1");
				mOwnerView.onNotify (HandleMessage.TDXMSG_SLIPBTN_STATECHG, param, getId());
			}
			break;             
		default:		
			break;
		}
		//重新绘制
		invalidate();
		return true;
	}
}
