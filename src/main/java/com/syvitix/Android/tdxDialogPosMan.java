/*
 * Sizes dialogs from screen metrics that initScreenInfo keeps in static fields shared by all
 * callers. GetHqDialogSize picks a size by dialog type code and scales fixed base sizes by mHRate
 * for width and mVRate for height. initScreenInfo must run first, because the docked group reads
 * bar heights from the stored App. Until it runs, the defaults describe an 800x480 screen with
 * both rates at 1.
 */
package com.syvitix.Android;

import android.graphics.Rect;

public class tdxDialogPosMan
{
	private static float mVRate = 1.0f;
	private static float mHRate = 1.0f;
	private static int mWidth = 800;
	private static int mHeight = 480;
	private static int mMainWidth = 325;
	private static App myApp = null;
	
	public static void initScreenInfo(App aApp, int nMainWidth, int nWidth, int nHeight, float fHRate, float fVRate)
	{
		myApp = aApp;
		mMainWidth = nMainWidth;
		mWidth = nWidth;
		mHeight = nHeight;
		mVRate = fVRate;
		mHRate = fHRate;
	}
	
	public static Rect GetHqDialogSize(int nDialogType)
	{
		// Right and bottom hold a width and a height, not edges; left and top stay -1 except in
		// the docked group.
		Rect DialogPosInfo = new Rect(-1,-1,(int)(400 * mHRate),(int)(300 * mVRate));
		
		double factor = 0.65;
		double bfb = 0.5;
		
		switch(nDialogType)
		{
		case 4099:
		case 4100:
		case 4101:
		case 4112:
		case 4176:
		case 4608:
		{	
			// docked beside the main area, between top and bottom bars
			DialogPosInfo.left = mWidth - mMainWidth;
			DialogPosInfo.top = myApp.GetTopBarHeight();
			DialogPosInfo.right = mMainWidth ;
			DialogPosInfo.bottom = mHeight - myApp.GetTopBarHeight() - myApp.GetBottomBarHeight();
			break;
		}
		case 4102:
		case 4103:
		case 4128:
		case 4864:
		case 5120:
		case 5888:
		{		
			DialogPosInfo.right = (int) (320 * mHRate) ;
			DialogPosInfo.bottom = (int) (mVRate * 400) ;
			break;
		}	
		case 4104:
		case 4208:
		case 4224:
		case 4240:
		case 4352:
		case 5376:
		{	
			DialogPosInfo.right = (int) (mHRate * 700);
			DialogPosInfo.bottom = (int) (mVRate * 400) ;
			break;
		}	
		case 4369:
		{		
			DialogPosInfo.right = (int) (320 * mHRate) ;
			DialogPosInfo.bottom = (int) (220 * mVRate);
			break;
		}
		case 5632:
		{		
			DialogPosInfo.right = (int) (mHRate * 320) ;
			DialogPosInfo.bottom = (int) (180 * mVRate) ;
			break;
		}	
		default:
		{
			// Any other code takes a share of the screen, so 800x480 yields 520x240.
			DialogPosInfo.right = (int) ( mWidth * factor) ;
			DialogPosInfo.bottom = (int) (mHeight * bfb) ;
			break;
		}			
		}

		return DialogPosInfo;
	}
}
