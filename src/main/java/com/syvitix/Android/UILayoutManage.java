/*
 * Holds the main screen's containers (top bar, view area with main and sub views, bottom bar and
 * Pmd strip) and swaps caller-supplied views into them. The Pmd strip is shown or hidden by
 * setting its LayoutParams height to the app's Pmd height or to 0, and the choice is saved on the
 * app. A floating window button toggles the strip. The containers and LayoutParams must be
 * assigned before any method that touches them, and many layout operations are empty here.
 */
package com.syvitix.Android;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidNDFYJ.R;

public class UILayoutManage {
	
	protected static final int mMainlayoutId = 1;		//! 主布局id
	protected static final int mTopBarLayoutId = 2;		//! 顶部工具栏id
	protected static final int mViewLayoutId = 3;		//! 主Veiw布局id
	protected static final int mMainViewLayoutId = 4;	//! 主Veiw id
	protected static final int mSubViewLayouttId = 5;	//! 副view id
	protected static final int mBottomBarLayoutId = 6;	//! 底部工具栏id
	protected static final int mPmdLayoutId = 7;		//! 跑马灯view id
	
	/**
	 * Static, so every tdxRelativeLayout writes them whenever its bounds change; they hold the
	 * size of whichever instance was laid out last.
	 */
	public static int MAINVIEW_HIGH = 0;			//! 保存主Veiw的高度大小
	public static int MAINVIEW_WIDTH = 0; 			//! 保存主View的宽度大小
	
	protected MyMainLayout mMainlayout = null;
	protected RelativeLayout mTopBarLayout = null;
	protected tdxRelativeLayout mViewLayout = null;
	protected tdxRelativeLayout mMainViewLayout = null;
	protected tdxRelativeLayout mSubViewLayout = null;
	protected RelativeLayout mBottomBarLayout = null;
	protected RelativeLayout mPmdLayout = null;
	
	protected RelativeLayout.LayoutParams LP_TopBar = null;
	protected RelativeLayout.LayoutParams LP_View = null;
	protected RelativeLayout.LayoutParams LP_MainView = null;
	protected RelativeLayout.LayoutParams LP_SubView = null;
	protected RelativeLayout.LayoutParams LP_BottomBar = null;
	protected RelativeLayout.LayoutParams LP_Pmd = null;
	protected LinearLayout.LayoutParams LP_Page = null;
	
	protected Handler mHandler = null;
	
	/**
	 * Starts from the app's saved state; SetShowPmd keeps this flag and the app in step.
	 */
	protected boolean mbPmdShow = true;
	/**
	 * Set only when a temporary hide actually zeroed the height, so ResetHidePmdOneTime restores
	 * only what it hid.
	 */
	protected boolean mbHidePmdOneTime = false;
	
	public App myApp = null;
	
	private Context mContext = null;
	
    // 窗口管理器
  	private WindowManager wm = null;
  	// 窗口的布局参数
  	private WindowManager.LayoutParams wmParams = null;
  	private ImageView leftbtn = null;
  	private ImageView rightbtn = null;
  	
  	private boolean mbHasFloatBtn = false;		//! 是否已添加收缩按钮
	
	public UILayoutManage(Context context) {		
		this.myApp = (App) context.getApplicationContext();
		this.mbPmdShow = this.myApp.GetPmdState();
		mContext = context;
	}
	
	/**
	 * 初始添加跑马灯收缩按钮
	 */
	private void initFloatView() {
		wm = (WindowManager) myApp.getSystemService(Context.WINDOW_SERVICE);
		// 设置LayoutParams(全局变量）相关参数
		wmParams = new WindowManager.LayoutParams();
		wmParams.type = WindowManager.LayoutParams.TYPE_PHONE; // 悬浮窗口类型
		wmParams.format = 1;
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 不能抢占聚焦点
		wmParams.x = 0;
		wmParams.y = 0;
		wmParams.width = (int) (50 * this.myApp.GetHRate());
		wmParams.height = this.myApp.GetPmdHeight() - 4;
		this.createLeftFloatView();
	}
	
	/**
	 * 添加收缩按钮
	 */
	private void createLeftFloatView() {
		leftbtn = new ImageView(this.myApp.getApplicationContext());
		leftbtn.setImageResource(R.drawable.arrowhead_down);
		leftbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				if (mbPmdShow) {
					leftbtn.setImageResource(R.drawable.arrowhead_up);
					leftbtn.setAlpha(50);
					
					SetShowPmd(false);
					mMainlayout.requestLayout();
				}else {
					leftbtn.setImageResource(R.drawable.arrowhead_down);
					leftbtn.setAlpha(100);
					SetShowPmd(true);
					mMainlayout.requestLayout();
				}
				
			}
		});
		
        // 调整悬浮窗口至左下
		wmParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        // 以屏幕左下角为原点,设置x, y初始值
        wmParams.x = 2;
        // Measured from the bottom-left corner, so a bottom bar 60 high puts the button at y 62,
        // just above the bar.
        wmParams.y = this.myApp.GetBottomBarHeight() + 2;
            
        // 显示收缩按钮
        wm.addView(leftbtn, wmParams);
        // Recorded so HideFloatView and ResetFloatView know whether the button is attached.
        mbHasFloatBtn = true;
	}
	
	/**
	 * 移除收缩按钮
	 */
	public void HideFloatView() {
		// Removing only while the button is attached keeps removeView from running on a view the
		// window manager does not hold.
		if (wm != null && mbHasFloatBtn) {
			wm.removeView(leftbtn);
			mbHasFloatBtn = false;
		}
	}
	
	/**
	 * 添加收缩按钮
	 */
	public void ResetFloatView() {
		// The button is re-added with its saved params only when the window manager exists and the
		// button is not already attached, so it is never added twice.
		if (!(wm == null || (leftbtn == null && wmParams == null))) {
			if (!mbHasFloatBtn) {
				wm.addView(leftbtn, wmParams);
				mbHasFloatBtn = true;
			}
		}
	}
	
	public void SetHandler(Handler aHandler) {
		mHandler = aHandler;
	}
	
	public View GetMainLayout() {
		return mMainlayout;
	}

	//! 自定义ReletiveLayout,用于尝试获取主view最大高度值
  	public class tdxRelativeLayout extends RelativeLayout {
		
		public tdxRelativeLayout(Context context) {
			super(context);
		    
		}
		
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			// Only changed bounds update the statics; for example, t 120 and b 1000 give a height
			// of 880.
			if(changed){
		      MAINVIEW_HIGH = b - t;
		      MAINVIEW_WIDTH = r - l;
			}
		    super.onLayout(changed, l, t, r, b);
		}
	}
	
	/**
	 * 添加主窗口类
	 * @param aViewBase 主窗口view
	 */
	public void AddMainView(UIViewBase aViewBase) {
		
	}
	
	public void AddSubView(View aView){
		
	}
	public void AddFullView(View aView){
		
	}
	/**
	 * 设置底部工具栏高度，隐藏顶部工具栏
	 */
	public void SetbarHeight() {		
        // Only LayoutParams fields change, so the new heights apply on the next layout pass.
        LP_BottomBar.height = myApp.GetBottomBarHeight();
        LP_TopBar.height = 0;
	}
	
	public void SetTopBarHeight() {		
        LP_TopBar.height = myApp.GetTopBarHeight();
        
	}
	
	public void SetShowPmd(boolean bFlag) {
		
		// The state is saved to the app before the height changes; the caller must request a
		// layout, as the float button's click handler does.
		this.myApp.SetPmdState(bFlag);
		
		if (bFlag) {
			mPmdLayout.getLayoutParams().height = this.myApp.GetPmdHeight();
			mbPmdShow = true;
		}else{
			mPmdLayout.getLayoutParams().height = 0;
			mbPmdShow = false;
		}
	}
	
	public void SetPmdView(View aview) {
		// A null view is ignored; otherwise all existing children are replaced with the single
		// view, sized by LP_Page.
		if(aview != null){
			mPmdLayout.removeAllViews();
			mPmdLayout.addView(aview, LP_Page);
		}
	}
	
	public void SetTopBar(View aview) {
		
		if (aview != null) {
			
			mTopBarLayout.removeAllViews();
			mTopBarLayout.addView(aview, LP_Page);
		}
	}
	
	public void SetBottomBar(View aview){
		
		if (aview !=null) {
			
			mBottomBarLayout.removeAllViews();
			mBottomBarLayout.addView(aview, LP_Page);			
		}
	}
	
	public void AddInitView(View ainitview) {

	}	
	public void LoadDefaultLayout() {

	}
	/**
	 * 隐藏跑马灯，单次有效
	 */
	public void SetHidePmdOneTime() {
		// Does nothing when the strip is already hidden. Neither mbPmdShow nor the app's saved
		// state changes, so the user's setting survives the temporary hide.
		if (mbPmdShow){
			mbHidePmdOneTime = true;
			mPmdLayout.getLayoutParams().height = 0;
		}
	}
	/**
	 * 取消隐藏跑马灯
	 */
	public void ResetHidePmdOneTime() {
		if (mbHidePmdOneTime) {
			mbHidePmdOneTime = false;
			mPmdLayout.getLayoutParams().height = this.myApp.GetPmdHeight();
		}
	}
	
	/**
	 * Default no-op; returns 0.
	 */
	public int GetLayoutStyle() { return 0; }
	
	public void SetFullMainView() {}
	
	public void SetFullSubView() {}
	public void SetRestoreView() {}
	public int ChgSubViewStat() { return 0; }
	public int ChgMainViewStat(boolean mbViewAnimation) {return 0; }
	public void SetLayoutOrient(int orient){
		// The orientation is stored on the app only; no layout is changed here.
		myApp.SetLayoutOrientation(orient);
	}
	// 临时调整主view大小
  	public void SetTmpFullMainView() {;}
  		
  	public void SetRestoreLayout() {;}
  	
  	public void initPadPmdBtn() {;};
  	
  	public void CancelTopBar() {;};
  	
  	public void ShowBottomBar() {;};
  	
  	public void CancelBottomBar() {;};
  	
  	public void ReSetTopBar(int nIsDownPmd) { ; }
  	
  	public void ReSetBottomBar(int nIsDownPmd) { ; } 
}
