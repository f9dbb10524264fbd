/*
 * Wraps one text view used as a grid header cell and switches it between plain text, a clickable
 * button and a clickable web title. SetType picks the mode. Plain text drops any click listener
 * and background. Button mode shows a background image and notifies the owning view with the
 * header's id and a stored native value. Web title mode posts a message to the App's handler on
 * each click. The other setters forward straight to the wrapped view, which GetShowView returns
 * for placement.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class tdxGridHeader
{
	private tdxTextView mTxtView = null ;
	private int mType = TDXGRIDHEADER_TXT ;
	/**
	 * Value passed back to the owner on button clicks; reset to 0 in plain text mode.
	 */
	private int mNativePtr  = 0 ;
	private final static int TDXGRIDHEADER_TXTVIEW = 1 ;//横向TXTVIEW
	public  final static int TDXGRIDHEADER_TXT = 1 ;
	public  final static int TDXGRIDHEADER_BTN = 2 ;
	public  final static int TDXGRIDHEADER_WEBTITLE = 3 ;
	protected App myApp = null ;
	private UIViewBase mOwnerView = null ;
	
	public tdxGridHeader( Context context,UIViewBase aView )
	{
		mTxtView = new tdxTextView(context,1) ;
		mTxtView.setId(TDXGRIDHEADER_TXTVIEW);
		mTxtView.SetCommboxFlag(true) ;
		myApp = (App)context.getApplicationContext() ;
		mOwnerView = aView ;
	}
	
	public View GetShowView()
	{
		return mTxtView ;
	}
	
	/**
	 * Returns true as soon as the pattern finds any character in the CJK ideograph range, since
	 * each match adds at least one to count.
	 */
	public boolean IsHasChinese(String str)
	{
	    String  regEx = "[\u4e00-\u9fa5]";
	    Pattern p = Pattern.compile(regEx);
	    Matcher m = p.matcher(str);
	    int count = 0;
	    while (m.find()) 
	    {
	        for (int i = 0; i <= m.groupCount(); i++) 
	        {
	            count = count + 1;
	        }
	    }

	    return count > 0;
	    
	}
	
	public void setText(String szTxt)
	{
		// A null text leaves the current text unchanged.
		if( szTxt != null )
			mTxtView.setText(szTxt) ;
	}
	
	public void setTextSize( float nSize)
	{
		mTxtView.setTextSize(nSize);
	}
	
	public void setTextColor( int nColor )
	{
		mTxtView.setTextColor(nColor) ;
	}
	
	public void setGravity( int nGravity)
	{
		mTxtView.setGravity(nGravity);
	}
	
	public void setLayoutParams(ViewGroup.LayoutParams params)
	{
		mTxtView.setLayoutParams(params);
	}
	
	public void setId(int nId)
	{
		mTxtView.setId(nId);
	}
	
	public int getId()
	{
		return mTxtView.getId() ;
	}
	
	public int GetType()
	{
		return mType ;
	}
	
	public void SetType( int nType,int nNativePtr )
	{
		// Any type other than the three constants leaves mode, listener and background as they
		// were.
		if( nType == TDXGRIDHEADER_TXT )
		{
			mType = TDXGRIDHEADER_TXT ;
			mNativePtr = 0 ;
			mTxtView.setOnClickListener(null) ;
			mTxtView.setBackgroundDrawable(null) ;
		}
		else if( nType == TDXGRIDHEADER_BTN )
		{
			mType = TDXGRIDHEADER_BTN ;
			mNativePtr = nNativePtr ;
			mTxtView.setBackgroundDrawable(myApp.GetResDrawable("img_topbar_scxz")) ;
			// The listener reads the view's id and mNativePtr when the click happens, so later
			// setId or SetType calls change what is sent.
			mTxtView.setOnClickListener( new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					if(mOwnerView != null)
					{
						mOwnerView.SendNotify(HandleMessage.TDXMSG_GHONCLICK,
							 		 		  mTxtView.getId(), 
							 		 		  mNativePtr,0) ;
					}
				}
			});
			
			mNativePtr = nNativePtr ;
		}
		else if( nType == TDXGRIDHEADER_WEBTITLE )
		{
			mTxtView.setText(mTxtView.getText()) ;
			mType = TDXGRIDHEADER_WEBTITLE ;
			mTxtView.setOnClickListener( new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					String strTitle = mTxtView.getText().toString();
					int nPos = strTitle.indexOf("▼");
					nPos =  strTitle.indexOf("▲");
					mTxtView.setText(strTitle.toString());

					// The click goes through the App's shared handler rather than the owning view.
					myApp.GetHandler().sendEmptyMessage(HandleMessage.TDXMSG_TDXWEBTITLECLICK) ;
				}
			});
			
		}
	}
	
	
}
