/*
 * Builds a phone screen whose root stacks a top bar, a single view area, a Pmd strip and a bottom
 * bar, with no main/sub split. The bottom bar and Pmd strip start at height 0. AddMainView then
 * sizes the top bar, bottom bar and Pmd strip for each page from HasTopBar, HasBottomBar and a
 * homepage id check. The remaining overrides show or hide a bar by setting its height on the
 * shared params and requesting a layout.
 */
package com.syvitix.PhonePart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.Android.AnimationController;
import com.syvitix.Android.MyMainLayout;
import com.syvitix.Android.UILayoutManage;
import com.syvitix.Android.UIViewBase;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.DofangTest.LocusPassWordView;

public class UIPhoneLayoutManage extends UILayoutManage
{
	private long durationMillis = 2000;
	private long delayMillis = 1000;
	private AnimationController animationController;//动画控制器
	
	private Context mContext = null;
	public UIPhoneLayoutManage(Context context) 
	{
		super(context);
		mContext = context;
		// Hands this manager to LocusPassWordView before any layout exists.
		LocusPassWordView.SetUILayout(this);//手机界面布局管理器引用
		initLayout(context);
		animationController=new AnimationController();
		if (LP_Page == null)
			LP_Page = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * Creates only the views and params that are still null, gives the views ids 1, 2, 3, 6 and 7,
	 * and uses RelativeLayout rules to place the view area between the top bar and the Pmd strip.
	 */
	protected void initLayout(Context context)
	{
		if (mMainlayout == null)
		{
			mMainlayout = new MyMainLayout(context);
			mMainlayout.setId(1);
		}
		
		if (mTopBarLayout == null)
		{
			mTopBarLayout = new RelativeLayout(context);
			mTopBarLayout.setId(2);
		}
		if (mViewLayout == null)
		{
			mViewLayout = new tdxRelativeLayout(context);
			mViewLayout.setId(3);
		}
		
		if (mBottomBarLayout == null)
		{
			mBottomBarLayout = new RelativeLayout(context);
			mBottomBarLayout.setId(6);
		}
				
		if(mPmdLayout == null)
		{
			mPmdLayout = new RelativeLayout(context);
			mPmdLayout.setId(7);
			mPmdLayout.setBackgroundDrawable(myApp.GetResDrawable("bkg_defualt"));
		}
		
		
		if (LP_TopBar == null)
			LP_TopBar = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, myApp.GetTopBarHeight());
		if (LP_View == null)
			LP_View = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		

						
		if (LP_BottomBar == null)
			LP_BottomBar = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, myApp.GetBottomBarHeight());
		
		if(LP_Pmd == null)
			LP_Pmd = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, myApp.GetPmdHeight());
		
		LP_TopBar.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

		LP_View.addRule(RelativeLayout.BELOW, mTopBarLayout.getId());
		LP_View.addRule(RelativeLayout.ABOVE, mPmdLayout.getId());
		LP_Pmd.addRule(RelativeLayout.ABOVE, mBottomBarLayout.getId());
		
		LP_BottomBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		
		
		//设置初始底部条高度为0
		LP_BottomBar.height = 0;
		// The Pmd strip also starts hidden; only AddMainView with the homepage id gives it a
		// height.
		LP_Pmd.height = 0;
		
		mTopBarLayout.setLayoutParams(LP_TopBar);
		mViewLayout.setLayoutParams(LP_View);
		mBottomBarLayout.setLayoutParams(LP_BottomBar);
		mPmdLayout.setLayoutParams(LP_Pmd);
				
		mMainlayout.addView(mTopBarLayout);
		mMainlayout.addView(mViewLayout);
		mMainlayout.addView(mPmdLayout);
		mMainlayout.addView(mBottomBarLayout);
	}
	
	@Override
	public void AddMainView(UIViewBase aViewBase)
	{
		super.AddMainView(aViewBase);
		if ((aViewBase != null) && (aViewBase.GetShowView() != null))
		{
			// The page replaces everything in the view area, and the bar heights are then chosen
			// from the page's id.
			mViewLayout.removeAllViews();
			mViewLayout.addView(aViewBase.GetShowView(), LP_Page);
			
			// For example, the homepage id gets the bottom bar, top bar and Pmd strip, while
			// UIVIEW_VIEW_LIPD gets the bottom bar with no top bar and no Pmd strip.
			if( HasBottomBar( aViewBase.GetViewID() ) > 0 )
				LP_BottomBar.height = myApp.GetBottomBarHeight();
			else
				LP_BottomBar.height = 0;
			if( HasTopBar( aViewBase.GetViewID() ) > 0 )
				LP_TopBar.height = myApp.GetTopBarHeight();
			else
				LP_TopBar.height = 0;
			
			if(aViewBase.GetViewID() == UIViewDef.UIVIEW_VIEW_HOMEPAGE)
				LP_Pmd.height = myApp.GetPmdHeight();
			else
				LP_Pmd.height = 0;
		}
	}
	
	//添加在第一次创建时的控件
	@Override
	public void AddInitView(View ainitview)
	{
		super.AddInitView(ainitview);
		if (ainitview != null)
		{
			mMainlayout.removeAllViews();
			mMainlayout.addView(ainitview, LP_Page);
		}
	}
	// 加载默认的布局信息
	@Override
	public void LoadDefaultLayout()
	{
		// Restores the four bands after AddInitView has replaced the root; the bar heights are
		// kept as they were.
		mMainlayout.removeAllViews();
		mMainlayout.addView(mTopBarLayout);
		mMainlayout.addView(mViewLayout);
		mMainlayout.addView(mPmdLayout);
		mMainlayout.addView(mBottomBarLayout);
	}
	
	/**
	 * Returns 1 for every id except the three listed, which hide the top bar.
	 */
	private int HasTopBar(int nViewId)
	{
		int nRet = 1;//0不显示顶部 1显示顶部
		switch(nViewId)
		{
		case UIViewDef.UIVIEW_VIEW_GUID:
		case UIViewDef.UIVIEW_VIEW_BROADCAST:
		case UIViewDef.UIVIEW_VIEW_LIPD:
			nRet = 0;
			break;
		default:
			break;
		}
		
		return nRet;
	}
	
	/**
	 * Returns 1 for the listed ids and for ids inside three numeric ranges, and 0 otherwise.
	 */
	private int HasBottomBar(int nViewId)
	{
		int nRet = 0;//0不显示底部 1显示底部
		switch(nViewId)
		{
			case UIViewDef.UIVIEW_VIEW_JYWEBVIEW:
			case UIViewDef.UIVIEW_VIEW_HQZXG:
			case UIViewDef.UIVIEW_VIEW_SHPM:
			case UIViewDef.UIVIEW_VIEW_HQZX:
			case UIViewDef.UIVIEW_VIEW_HOMEPAGE:
			case UIViewDef.UIVIEW_VIEW_BKZS:
			case UIViewDef.UIVIEW_VIEW_ZHPM:
			case UIViewDef.UIVIEW_VIEW_AH:
			case UIViewDef.UIVIEW_VIEW_SETSYS:
			case UIViewDef.UIVIEW_VIEW_BKZSSUB:
			case UIViewDef.UIVIEW_VIEW_DPZS:
			case UIViewDef.UIVIEW_VIEW_HK:
			case UIViewDef.UIVIEW_VIEW_QH:
			case UIViewDef.UIVIEW_VIEW_ZJLL:
			case UIViewDef.UIVIEW_VIEW_SCWEBMENU:
			case UIViewDef.UIVIEW_VIEW_JJ:
			case UIViewDef.UIVIEW_VIEW_HQ:
			case UIViewDef.UIVIEW_VIEW_MG:
			case UIViewDef.UIVIEW_VIEW_ZHPMSCROLL:
			case UIViewDef.UIVIEW_VIEW_BKZSWEB:
			case UIViewDef.UIVIEW_VIEW_RISKWEBPAGE:
			case UIViewDef.UIVIEW_VIEW_LIPD:
			nRet = 1;
			break;
			default:
			{
				// The first range excludes its upper bound while the others include it: 0x5F000000
				// gives 0, 0x62400000 and 0x62900000 give 1, and ids from 0x62400001 to 0x624FFFFF
				// give 0.
				if((nViewId>= 0x50010000 && nViewId< 0x5F000000)
					|| (nViewId>= 0x62000000 && nViewId<= 0x62400000)
					|| (nViewId>= 0x62500000 && nViewId<= 0x62900000))
					nRet = 1;
				break;
			}
		}
		return nRet;
	}
	//隐藏顶条
	@Override
	public void CancelTopBar()
	{
		super.CancelTopBar();
		// Only the height changes here; no layout is requested, so the bar shrinks on the next
		// layout pass.
		LP_TopBar.height = 0;
	}
	//隐藏底条
	@Override
	public void CancelBottomBar()
	{
		// Sets the height and requests a layout without calling the superclass.
		LP_BottomBar.height = 0;//隐藏底条
		mMainlayout.requestLayout();
	}
	@Override
	public void ShowBottomBar()
	{
		super.ShowBottomBar();
		
		LP_BottomBar.height = myApp.GetBottomBarHeight();
		mMainlayout.requestLayout();
		
	}
	//重置底条信息
	@Override
	public void ReSetBottomBar(int nFlag)//1-显示底条，其他-重置为0高度的底条
	{
		super.ReSetBottomBar(nFlag);
		// Only a flag of 1 shows this bar, whereas ReSetTopBar hides its bar only on 0, so a flag
		// of 2 hides the bottom bar yet shows the top bar.
		if(nFlag != 1)
		{
			LP_BottomBar.height = 0;
		}
		else
		{
			LP_BottomBar.height = myApp.GetBottomBarHeight();
		}
		mMainlayout.requestLayout();
	}
	//重置顶条信息
	@Override
	public void ReSetTopBar(int nFlag)
	{
		super.ReSetTopBar(nFlag);
		
		if (nFlag == 0)
		{
			LP_TopBar.height = 0;
		}
		else
		{
			LP_TopBar.height = myApp.GetTopBarHeight();
		}
		mMainlayout.requestLayout();
	}
}
