/*
 * Builds one menu tile by inflating a layout that holds an image, a spacer line and a caption. It
 * sizes these from the screen width and the app's font size, and stores the menu data that a tap
 * must report. The owning page shows the inflated view through GetItemView and, on a tap, calls
 * OnGridViewClick. That method packs the click id, catalog flag and caption into a parameter
 * object for the owner view. On pad layouts with full screen enabled, it also posts a maximize
 * message to the app handler.
 */
package com.syvitix.javaControl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;
import com.syvitix.Android.tdxParam;
import com.syvitix.AndroidNDFYJ.R;

@SuppressLint("WrongViewCast")
public class tdxMenuItem extends View{
	
	private tdxMenuImageView mImage = null;
	private TextView  mText = null;
	private TextView  mSapceText = null;//占位空间
	private int nClickId = -1;
	private int mFullScreen = 0;
	private View mLayoutView = null;
	private UIViewBase mOwnerView = null;
	private int mIsCataLog = 0;
	private String mStrPic = null;
	private int mUpdateFlag = 0;
	private boolean mbState = false;
	private App myApp = null;
	private int mImageSize = 0;
	
	public tdxMenuItem(Context context,UIViewBase OwnerView)  {
		super(context);
		this.myApp = (App)context.getApplicationContext();
		this.mOwnerView = OwnerView;
		//MenuItem1
		
		mLayoutView = LayoutInflater.from(context).inflate(R.layout.menuitem,null);
		
		mLayoutView.setClickable(false);
		
		mImage = (tdxMenuImageView)mLayoutView.findViewById(R.id.ItemImage);
		
		mImage.setClickable(false);
		
		// Font height for the app's normal paint size, used below to size the spacer at 0.3 times
		// and the caption at 1.22 times this height.
		int nFontHeight = this.getFontHeight((int)myApp.GetPaintNormalSize());
		// 四列均分屏宽后再减去边距
		int nImageSize = myApp.GetWidth()/4- (int)(30*myApp.GetHRate());
		mImageSize = nImageSize;
		mImage.getLayoutParams().width = nImageSize;
		mImage.getLayoutParams().height = nImageSize;
		// The image view gets the same size, so it draws its bitmap as a square of that side
		// instead of stretching to its bounds.
		mImage.SetImageSize(nImageSize);
		
		//占位
		mSapceText = (TextView)mLayoutView.findViewById(R.id.SpaceText);
		mSapceText.setClickable(false);
		mSapceText.setTextColor(Color.WHITE);
		mSapceText.getLayoutParams().height = (int) ((double)nFontHeight*0.3);
		
		//文字
		mText = (TextView)mLayoutView.findViewById(R.id.ItemText);
		mText.setClickable(false);
		mText.setTextColor(myApp.GetJyCtrlTxtColor());
		// setTextSize takes scaled pixels, so the pixel size is divided by scaledDensity first; a
		// normal size of 40 pixels gives 30 pixels, which at a scaledDensity of 2 becomes 15.
		mText.setTextSize(GetTextSize((int) ((double)myApp.GetNormalSize()*0.75)));
		mText.setSingleLine(true);
		mText.getLayoutParams().height = (int) ((double)nFontHeight*1.22);
	}
	
	public float GetTextSize(float size) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float value = dm.scaledDensity;
		return size/value;
	}
	
	/**
	 * Returns 0 for a negative size; otherwise it returns the distance from the top of the tallest
	 * glyph to the bottom of the descent, rounded up, for a Paint of that text size.
	 */
	public int getFontHeight(int fontSize) {
		if(fontSize < 0)
		{
			return 0;
		}
		Paint paint = new Paint();
		/* 设置文本大小 */
		paint.setTextSize(fontSize);
		/* 取得文本度量 */
		Paint.FontMetrics fm = paint.getFontMetrics();
		
		/* 计算出字体高度 */
		return (int)Math.ceil(fm.descent - fm.top) ;
	}

	/**
	 * 设置item文本色
	 * @param nColor 
	 */
	public void SetTextColor(int nColor)
	{
		mText.setTextColor(nColor);
	}
	
	/**
	 * 设置item占位文本高度
	 * @param nHeigth 
	 */
	public void SetSapceTxtHeight(int nHeigth)
	{
		mSapceText.getLayoutParams().height = nHeigth;
	}
	public void ResetImage()
	{
	}
	
	public void SetMenuItemInfo(
			String szbmpFile,
			int clickId,
			String szMenuName,
			int IsCatalog,
			int nFullScreen,
			int nUpdateFlag)
	{
		if(szbmpFile != null)
		{
			this.mStrPic = szbmpFile;
			mImage.SetDrawPicName(mStrPic);
		}
		
		this.nClickId = clickId;
		this.mFullScreen = nFullScreen;
		this.mIsCataLog = IsCatalog;
		this.mUpdateFlag = nUpdateFlag;
		
		// A null name leaves the caption as it was; names longer than seven characters show their
		// first six plus an ellipsis, so "ABCDEFGH" becomes "ABCDEF...", while exactly seven
		// characters are kept whole.
		if(szMenuName != null)
		{
			//最多7个字 6个加...
			if(7 < szMenuName.length())
			{
				mText.setText(szMenuName.substring(0, 6)+"...");
			}
			else
			{
				mText.setText(szMenuName);
			}
		}
	}
	public View GetItemView()
	{
		return mLayoutView;
	}
	public int GetCatalogFlag()
	{
		return this.mIsCataLog;
	}
	public int GetClickId()
	{
		return nClickId;
	}
	public boolean isNeedFullScreen()
	{
		// Full screen is requested only when the app reports a pad style and the item was set up
		// with a positive full-screen flag.
		if(myApp.IsPadStyle() && (mFullScreen>0))
		{
			return true;
		}
		return false;	
	}
	/**
	 * 处理Item点击事件
	 */
	public void OnGridViewClick()
	{
		// Without an owner view nothing is sent, not even the full-screen message.
		if(this.mOwnerView!=null)
		{
			//<menuId,menuCaId,title>
			tdxParam param = new tdxParam();        	
			// Slots 0 and 1 carry the click id and catalog flag as strings, and slot 2 carries the
			// trimmed caption, which may be the shortened text with its ellipsis.
			param.setTdxParam(0, 0, String.valueOf(nClickId));
			param.setTdxParam(1, 0, String.valueOf(mIsCataLog));
			param.setTdxParam(2, 3, mText.getText().toString().trim());
			this.mOwnerView.SendNotify(HandleMessage.TDXMSG_CLICKJYMENUITEM,param,0);

			//全屏
			if(isNeedFullScreen())
			{
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_MAXMAINVIEW;
				myApp.GetHandler().sendMessage(msg);
			}
		}
	}
}
