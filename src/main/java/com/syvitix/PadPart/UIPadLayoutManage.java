/*
 * Builds a tablet screen. A root layout stacks a top bar, a view area, a Pmd strip and a bottom
 * bar, and the view area is split into a main pane aligned right and a sub pane filling the space
 * to its left. Layout modes are switched by rewriting the widths of the shared LP_MainView and
 * LP_SubView params and then asking the root for a new layout. mLayoutStat records the current
 * mode, while mOldLayoutStat and the two saved widths let ChgMainViewStat and SetLayoutOrient put
 * an earlier split back. Most overrides call the superclass first and then update this class's
 * views.
 */
package com.syvitix.PadPart;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.MyMainLayout;
import com.syvitix.Android.UILayoutManage;
import com.syvitix.Android.UIViewBase;

public class UIPadLayoutManage extends UILayoutManage
{
	/**
	 * These values are stored in mLayoutStat and returned by GetLayoutStyle; LAYOUT_LANDSCAPE is
	 * never assigned in this class, so SetRestoreLayout's default branch would leave the widths
	 * untouched for it.
	 */
	public static final int LAYOUT_NORMAL = 1;				//普通布局
	public static final int LAYOUT_FULLMAINVIEW = 2;		//主视图充满
	public static final int LAYOUT_FULLSUBVIEW = 3;			//子视图充满
	public static final int LAYOUT_LANDSCAPE = 4;			//横屏
	
	/**
	 * These widths are saved by ChgMainViewStat(true) and by SetLayoutOrient with a value other
	 * than 11, so that the split can be put back later.
	 */
	protected int mOldSubViewwidth = 0;
	protected int mOldMainViewWidth = 0;
	private int   mLayoutStat = LAYOUT_NORMAL; 				//当前布局风格(默认 普通布局)
	/**
	 * Holds the mode to return to when ChgMainViewStat(false) ends a full main view; it starts at
	 * 0, which matches none of the LAYOUT_ constants.
	 */
	private int   mOldLayoutStat = 0;
	
	public UIPadLayoutManage(Context context) 
	{
		super(context);
		
		// LP_Page is created after initLayout because initLayout does not use it, while the Add
		// methods need it for every page they insert.
		initLayout(context);
		if (LP_Page == null)
			LP_Page = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * Creates only the views and params that are still null and gives each view a fixed id from 1
	 * to 7; the ids must be set before the RelativeLayout rules below read them through getId().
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
		
		if (mMainViewLayout == null)
		{
			mMainViewLayout = new tdxRelativeLayout(context);
			mMainViewLayout.setId(4);
		}
		if (mSubViewLayout == null)
		{
			mSubViewLayout = new tdxRelativeLayout(context);
			mSubViewLayout.setId(5);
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
		
		if (LP_MainView == null)
			LP_MainView = new RelativeLayout.LayoutParams(myApp.GetMainViewWidth(), LayoutParams.MATCH_PARENT);  
		if (LP_SubView == null)
			LP_SubView = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						
		if (LP_BottomBar == null)
			LP_BottomBar = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, myApp.GetBottomBarHeight());
		
		if(LP_Pmd == null)
			LP_Pmd = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, myApp.GetPmdHeight());
		
		// The value -1 is RelativeLayout.TRUE for the parent-alignment rules. The view area sits
		// below the top bar and above the Pmd strip, which in turn sits above the bottom bar.
		LP_TopBar.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

		LP_View.addRule(RelativeLayout.BELOW, mTopBarLayout.getId());
		LP_View.addRule(RelativeLayout.ABOVE, mPmdLayout.getId());
		LP_Pmd.addRule(RelativeLayout.ABOVE, mBottomBarLayout.getId());
		
		LP_BottomBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		
		mTopBarLayout.setLayoutParams(LP_TopBar);
		mViewLayout.setLayoutParams(LP_View);
		mBottomBarLayout.setLayoutParams(LP_BottomBar);
		mPmdLayout.setLayoutParams(LP_Pmd);
		
		LP_MainView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		
		// Because it is aligned to the parent's left and placed left of the main pane, the sub
		// pane spans the gap between them: in a 1000 px area with a 400 px main pane it gets 600
		// px, and with a main width of 0 it fills the whole area.
		LP_SubView.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		LP_SubView.addRule(RelativeLayout.LEFT_OF, mMainViewLayout.getId());

		mMainViewLayout.setLayoutParams(LP_MainView);
		mSubViewLayout.setLayoutParams(LP_SubView);
		mSubViewLayout.setBackgroundColor(Color.BLUE);
		
		mViewLayout.addView(mMainViewLayout);
		mViewLayout.addView(mSubViewLayout);
		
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
			// Only the main pane's children are swapped; the sub pane and the bars keep their
			// content.
			mMainViewLayout.removeAllViews();
			mMainViewLayout.addView(aViewBase.GetShowView(), LP_Page);
		}
	}
	//设置子视图内容  调用此方法在当前活动窗口加载子视图控件
	@Override
	public void AddSubView(View aView)
	{
		super.AddSubView(aView);
		if (aView != null)
		{
			mSubViewLayout.removeAllViews();		
			mSubViewLayout.addView(aView, LP_Page);
		}
	}
	//设置全屏视图内容 用此控件替换整个视图区域
	@Override
	public void AddFullView(View aView)
	{
		// Replaces every child of the view area, including the main and sub panes, which stay
		// detached until LoadDefaultLayout re-adds them. Unlike the other Add methods, this one
		// does not call the superclass.
		if (aView != null)
		{
			mViewLayout.removeAllViews();			
			mViewLayout.addView(aView, LP_Page);
		}
	}
	//添加在第一次创建时的控件
	@Override
	public void AddInitView(View ainitview)
	{
		super.AddInitView(ainitview);
		if (ainitview != null)
		{
			// Replaces the whole root, bars included, until LoadDefaultLayout restores the four
			// bands.
			mMainlayout.removeAllViews();
			mMainlayout.addView(ainitview, LP_Page);
		}
	}
	// 加载默认的布局信息
	@Override
	public void LoadDefaultLayout()
	{
		// Rebuilds the root in the same order as initLayout and re-attaches both panes, undoing
		// AddInitView and AddFullView.
		mMainlayout.removeAllViews();
		mMainlayout.addView(mTopBarLayout);
		mMainlayout.addView(mViewLayout);
		mMainlayout.addView(mPmdLayout);
		mMainlayout.addView(mBottomBarLayout);
		
		//加载默认布局时将主视图和子视图也添加进去
		mViewLayout.removeAllViews();
		mViewLayout.addView(mMainViewLayout);		
		mViewLayout.addView(mSubViewLayout);
	}
	//返回当前布局信息
	@Override
	public int GetLayoutStyle()
	{
		return mLayoutStat;
	}
	
	@Override
	public void SetFullMainView()
	{
		super.SetFullMainView();
		mLayoutStat = LAYOUT_FULLMAINVIEW;

		// The widths live in params already attached to the panes, so changing them and requesting
		// a layout resizes the panes without re-adding them.
		LP_SubView.width = 0;
		LP_MainView.width = LayoutParams.MATCH_PARENT;
		mMainlayout.requestLayout();
	}
	
	@Override
	public void SetFullSubView()
	{
		super.SetFullSubView();
		mLayoutStat = LAYOUT_FULLSUBVIEW;

		LP_SubView.width = LayoutParams.MATCH_PARENT;
		LP_MainView.width = 0;
		mMainlayout.requestLayout();
	}
	
	@Override
	public void SetRestoreView()
	{
		super.SetRestoreView();
		mLayoutStat = LAYOUT_NORMAL;
				
		LP_SubView.width = LayoutParams.MATCH_PARENT;
		LP_MainView.width = myApp.GetMainViewWidth();
		mMainlayout.requestLayout();
	}
	
	@Override
	public int ChgSubViewStat()
	{	
		// Returns LAYOUT_NORMAL when it asks to maximise the sub view and LAYOUT_FULLMAINVIEW when
		// it asks to restore. The widths change only once mHandler processes the queued message,
		// not during this call.
		int	nRet = LAYOUT_NORMAL;
		super.ChgSubViewStat();
		Message msg = new Message();
		if (mLayoutStat == LAYOUT_NORMAL)
		{
			msg.what = HandleMessage.TDXMSG_MAXSUBVIEW;
			mHandler.sendMessage(msg);
		}
		else
		{
			msg.what = HandleMessage.TDXMSG_RESTORELAYOUT;
			mHandler.sendMessage(msg);
			nRet = LAYOUT_FULLMAINVIEW;
		}
		return nRet;
	}
	
	@Override
	public void SetTmpFullMainView()
	{
		// Sets the same widths as SetFullMainView but leaves mLayoutStat unchanged, so
		// SetRestoreLayout can bring back the recorded mode.
		super.SetTmpFullMainView();
		
		LP_SubView.width = 0;
		LP_MainView.width = LayoutParams.MATCH_PARENT;
		mMainlayout.requestLayout();
	}
	
	@Override
	public void SetLayoutOrient(int nOrient)
	{
		super.SetLayoutOrient(nOrient);
		// A value of 11 restores the widths saved by the last other call; any other value saves
		// the current widths and then gives the main pane the full width. A second non-11 call
		// before an 11 call overwrites the saved widths with the full-main ones.
		if (nOrient == 11)
		{
			LP_SubView.width = mOldSubViewwidth;
			LP_MainView.width = mOldMainViewWidth;
			mMainlayout.requestLayout();
		}
		else
		{
			mOldSubViewwidth = LP_SubView.width;
			mOldMainViewWidth = LP_MainView.width;
			LP_SubView.width = 0;
			LP_MainView.width = LayoutParams.MATCH_PARENT;
			mMainlayout.requestLayout();
		}
	}
	
	//切换主视图全屏状态
	@Override
	public int ChgMainViewStat(boolean bFull)
	{
		// Returns 1 whatever bFull is.
		int nRet = 1;
		super.ChgMainViewStat(bFull);
		if(bFull)
		{
			// Saves the mode and widths before going full so the false branch can restore them. If
			// nothing has saved them yet, a false call restores mode 0 and widths of 0.
			mOldLayoutStat = mLayoutStat;
			mOldSubViewwidth = LP_SubView.width;
			mOldMainViewWidth = LP_MainView.width;
			mLayoutStat = LAYOUT_FULLMAINVIEW;
			
			LP_SubView.width = 0;
			LP_MainView.width = LayoutParams.MATCH_PARENT;
		}
		else
		{
			mLayoutStat = mOldLayoutStat;
			LP_SubView.width = mOldSubViewwidth;
			LP_MainView.width = mOldMainViewWidth;
			
			mMainlayout.requestLayout();
		}
		
		return nRet;
	}
	
	@Override
	public void SetRestoreLayout()
	{
		super.SetRestoreLayout();
		// Reapplies the widths for the recorded mode. For example, after SetTmpFullMainView in
		// normal mode this puts GetMainViewWidth() back on the main pane.
		switch (mLayoutStat)
		{
			case LAYOUT_NORMAL : // 普通布局
			{
				LP_SubView.width = ViewGroup.LayoutParams.MATCH_PARENT;
				LP_MainView.width = myApp.GetMainViewWidth();
				break;
			}
			case LAYOUT_FULLMAINVIEW : // 主视图充满
			{
				LP_SubView.width = 0;
				LP_MainView.width = ViewGroup.LayoutParams.MATCH_PARENT;
				break;
			}
			case LAYOUT_FULLSUBVIEW : // 子视图充满
			{
				LP_SubView.width = ViewGroup.LayoutParams.MATCH_PARENT;
				LP_MainView.width = 0;
				break;
			}
			default : // 横屏等布局
				break;
		}
		mMainlayout.requestLayout();
	}
}
