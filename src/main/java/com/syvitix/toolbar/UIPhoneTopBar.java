/*
 * Builds the phone top bar: a back button, a centred title header, a left/right title toggle, a
 * login strip, a right-side text label and two right-side image buttons, all in one
 * RelativeLayout. The constructor creates the views and their LayoutParams, and InitView creates
 * mlayout and adds the views, so InitView must run before any setter that calls
 * mlayout.requestLayout. Views are shown or hidden by setting their LayoutParams width to zero or
 * to a scaled width and then requesting layout. Clicks are not handled here; the listeners post
 * Messages to mHandler, and onNotify handles two native notifications before passing on to the
 * base class.
 */
package com.syvitix.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.Android.tdxParam;
import com.syvitix.javaControl.tdxGridHeader;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextBarView;
import com.syvitix.javaControl.tdxTopBarLoginView;

import java.util.ArrayList;

public class UIPhoneTopBar extends UITopBar {

	public static final String KEY_TOPBARTXT = "topbartxt";
	/**
	 * Serves as the custom button's view id, and through that id as arg1 of its click message, so
	 * the handler can tell it apart from the right text label, whose id is TOOLBAR_RIGHTTEXT.
	 */
	public  static final int TOOLBAR_RIGHTZDYBTN = 15;                    // 设置右边自定义按钮属性
	
	public static final int UIPHONETOPBAR_ZCTYPE    = 1;                      // 注册类型
	public static final int UIPHONETOPBAR_LOGINGTYPE    = 2;                  // 登录类型
	public static final int UIPHONETOPBAR_SETTYPE   = 3;                      // 返回+设置类型
	public static final int UIPHONETOPBAR_MCREDITTYPE = 4;                    // 我要融资type
	public static final int UIPHONETOPBAR_ZXTYPE    = 5;                      // 添加自选股type
	public static final int UIPHONETOPBAR_JYTYPE    = 6;                      // 我的交易type
	public static final int UIPHONETOPBAR_JYCDTYPE  = 7;					   // 交易菜单置顶	
	public static final int UIPHONETOPBAR_JYEJCDTYPE = 8;                       // 二级菜单专用	
	public static final int UIPHONETOPBAR_JYGNTYPE   = 9;                       // 交易功能菜单
	public static final int UIPHONETOPBAR_LCTYPE     = 10;					 // 理财type	
	public static final int UIPHONETOPBAR_GGTYPE     = 11;                       //公告
	public static final int UIPHONETOPBAR_ZXXXTYPE = 12;                         //资讯信息
	public static final int UIPHONETOPBAR_SZTYPE = 13;                         //设置
	public static final int UIPHONETOPBAR_WEBINHQTYPE = 14;                       //带有内行情的菜单
	public static final int UIPHONETOPBAR_MSGTYPE     = 15;                       //消息
	public static final int UIPHONETOPBAR_RISK        = 16;   
	public static final int UIPHONETOPBAR_WEBVIEW     = 17;                      //webview页面
	public static final int UIPHONETOPBAR_LEFTCLICK   = 18;                     //左边点击状态
	public static final int UIPHONETOPBAR_RIGHTCLICK  = 19;                     //右边点击状态
	
	private int TOOLBAR_ICON_WIDTH = 45;
	/**
	 * Base width in unscaled units; initCtrlSize multiplies it by myApp.GetHRate(), and the title
	 * and toggle use twice the scaled value when shown.
	 */
	private int TOOLBAR_TEXT_WIDTH = 185;           // 标题文字宽度

	private int TOOLBAR_BTN_WIDTH = 80;     // 左右按钮宽度
	private int TOOLBAR_MIDBTN_WIDTH = 40;    // 中间按钮宽度
	private int TOOLBAR_IMG_WIDTH = 0;        // 图片(ICON)宽度

	/*
	 * 通用布局样式
	 */
	private static final int TOOLBAR_ICON = 0X0001;
	private static final int TOOLBAR_TEXT = 0X0002;
	private static final int TOOLBAR_FINDBTN = 0X0003;
	private static final int TOOLBAR_BACKBTN   = 0X0004;     // 返回按钮
	private static final int TOOLBAR_ZXGBTN   = 0X0005;      // 自选股按钮
	private static final int TOOLBAR_MSGBTN   = 0X0006;      // 消息按钮
	private static final int TOOLBAR_JYCXFRESHBTN   = 0X0008;  // 交易查询刷新按钮
	private static final int TOOLBAR_FONTSIZEBTN    = 0X0009;   //字体大小设置按钮
	private static final int TOOLBAR_IMGCLICK    = 0X000A;   //主页面头像点击按钮
	private static final int TOOLBAR_RIGHTTEXT   = 0X000B;   //右文字点击按钮
	private static final int TOOLBAR_KZGN        = 0x000C;   //控制功能
	private static final int TOOLBAR_SCAN        = 0x000D;   //扫描二维码
	private static final int TOOLBAR_ADDCREDIT   = 0x000E;   //马上融资
	
	// Gridheader 控件
	private tdxGridHeader mTextView = null;

	private tdxImageButton mBackBtn = null; // 返回按钮

	// 马上融资
	private tdxImageButton mAddCredit = null;
	
	// 右边自定义按钮
	private tdxImageButton mRightZdyBtn = null;
	
	// 右边文字
	private TextView mRightTextView = null;

	/**
	 * These LayoutParams stay attached to their views, so the setters change visibility by editing
	 * the width fields in place; a width of 0 hides a view but leaves it in the layout for LEFT_OF
	 * anchoring.
	 */
	private RelativeLayout.LayoutParams LP_TEXT = null;
	private RelativeLayout.LayoutParams LP_LABELTG = null;
	private RelativeLayout.LayoutParams LP_BACKBTN = null;
	private RelativeLayout.LayoutParams LP_ADDCREDIT = null;
	private RelativeLayout.LayoutParams LP_RightZdyBtn = null;
	private RelativeLayout.LayoutParams LP_RIGHTTEXT = null;
	private RelativeLayout.LayoutParams LP_TopLogin = null;
	
	// 是否显示自选股按钮
	protected boolean bAddZxg = true;
	
	// 是否需要设置文字
	protected boolean bNeedSetText = true;
	
	// 切换按钮
	private ToggleButton tButton = null;

	private Context mcontext = null;
	
	private ArrayList<View> mViewArray = new ArrayList<View>();

	private View mToggleView = null;
	
	private tdxTopBarLoginView mTopBarLoginView;  

	private tdxTextBarView mTitleBarView;


	public UIPhoneTopBar(Context context, Handler aHandler) {
		super(context, aHandler);	

		mcontext = context;
		UIViewBase.SetUITopBar(this);

		initCtrlSize();
		
		//登录对象
		mTopBarLoginView = new tdxTopBarLoginView(context);
		
		mTitleBarView = new tdxTextBarView(context);
       
        mTitleBarView.setBackgroundDrawable(myApp.GetResDrawable("bluebkg_topbar"));
        // The two halves act as a toggle: the enabled half is the one not selected, and clicking
        // it swaps the enabled states and reports which side was chosen.
        mTitleBarView.getTitleLeft().setOnClickListener(new OnClickListener() {
            
            @SuppressLint("NewApi")
			@Override
            public void onClick(View v) {
            	// Ignores clicks on the half that is already selected, so only a real change posts
            	// TDXMSG_LABELTOG.
            	if (mTitleBarView.getTitleLeft().isEnabled())
				{
					mTitleBarView.getTitleLeft().setEnabled(false);
	                mTitleBarView.getTitleRight().setEnabled(true);
	            	Message msg = new Message();
	        		msg.what = HandleMessage.TDXMSG_LABELTOG;
	        		msg.arg1 = UIPHONETOPBAR_LEFTCLICK;
	        		mHandler.sendMessage(msg);
				}
                
            }
        });
        mTitleBarView.getTitleRight().setOnClickListener(new OnClickListener() {
            
            @SuppressLint("NewApi")
			@Override
            public void onClick(View v) {
            	if (mTitleBarView.getTitleRight().isEnabled())
                {
                	mTitleBarView.getTitleLeft().setEnabled(true);
                	mTitleBarView.getTitleRight().setEnabled(false);
                	Message msg = new Message();
                	msg.what = HandleMessage.TDXMSG_LABELTOG;
                	msg.arg1 = UIPHONETOPBAR_RIGHTCLICK;
                	mHandler.sendMessage(msg);
				}
            }
        });

		// 返回按钮
		mBackBtn = new tdxImageButton(context);
		mBackBtn.setId(TOOLBAR_BACKBTN);
		// A transparent background leaves only the images set through SetResName visible.
		mBackBtn.getBackground().setAlpha(0);
		mBackBtn.SetResName("btn_topbar_back", "btn_topbar_back_p");		
		mBackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_SOFTBACK;
				mHandler.sendMessage(msg);
			}
		});

		// 标题
		mTextView = new tdxGridHeader(context, this);
		mTextView.setId(TOOLBAR_TEXT);
		mTextView.setTextSize((int) (myApp.GetNormalSize() * 1.5));                        // 设置字体大小
		mTextView.setTextColor(myApp.GetTopbarTxtColor());                                 // 设置字体颜色
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setText("");

		mRightTextView = new TextView(context);
		mRightTextView.setId(TOOLBAR_RIGHTTEXT);
		mRightTextView.setTextSize(GetTextSize((int) (myApp.GetNormalSize() * 1.3)));                        // 设置字体大小
		mRightTextView.setTextColor(myApp.GetTopbarTxtColor());                                 // 设置字体颜色
		mRightTextView.setGravity(Gravity.CENTER);
		mRightTextView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_TOPBAR_ZDYBTNCLICK;
				// arg1 carries the view id (0x000B here, 15 for the custom button), so both
				// controls share one message code and the handler tells them apart by id.
				msg.arg1 = v.getId();
				mHandler.sendMessage(msg);
			}
		});


		// 马上融资
		mAddCredit = new tdxImageButton(context);
		mAddCredit.setId(TOOLBAR_ADDCREDIT);
		mAddCredit.getBackground().setAlpha(0);
		mAddCredit.SetResName("btn_spin_up", "btn_spin_up_p");
		mAddCredit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_OPENVIEW;
				msg.arg1 = UIViewDef.UIVIEW_VIEW_ADDCREDIT;
				msg.arg2 = 2;

				mHandler.sendMessage(msg);
			}
		});
		
		// 右边自定义按钮
		mRightZdyBtn = new tdxImageButton(context);
		mRightZdyBtn.setId(TOOLBAR_RIGHTZDYBTN);
		mRightZdyBtn.getBackground().setAlpha(0);
		mRightZdyBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_TOPBAR_ZDYBTNCLICK;
				msg.arg1 = v.getId();
				mHandler.sendMessage(msg);
			}
		});

		// 布局
		LP_BACKBTN = new RelativeLayout.LayoutParams(TOOLBAR_BTN_WIDTH, myApp.GetTopBarHeight());  // 左侧返回按钮
		// -1 is RelativeLayout.TRUE, the value a verb rule like ALIGN_PARENT_LEFT needs.
		LP_BACKBTN.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		LP_BACKBTN.setMargins(0, 0, 0, 0);
		// Starts hidden; SetBackBtnFlag and SetTopBarType give it TOOLBAR_BTN_WIDTH.
		LP_BACKBTN.width = 0;
		//登录宽度
		LP_TopLogin = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, myApp.GetTopBarHeight());  // 登录栏宽度
		// Hidden until SetLoginTop gives it the full screen width.
		LP_TopLogin.width = 0;
		LP_TEXT = new RelativeLayout.LayoutParams(TOOLBAR_TEXT_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_TEXT.addRule(RelativeLayout.CENTER_IN_PARENT, -1);        // 标题样式

		
		LP_LABELTG = new RelativeLayout.LayoutParams(TOOLBAR_TEXT_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_LABELTG.addRule(RelativeLayout.CENTER_IN_PARENT, -1);  
		LP_LABELTG.width = 0;                            // 默认隐藏切换按钮
		
		LP_RIGHTTEXT = new RelativeLayout.LayoutParams(TOOLBAR_BTN_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Anchored to the custom button, so when SetRightZdyBtn gives the button a width of 0 the
		// text moves over to take its place near the right edge.
		LP_RIGHTTEXT.addRule(RelativeLayout.LEFT_OF, mRightZdyBtn.getId()); 
		LP_RIGHTTEXT.setMargins(0, 0, 0, 0);
		LP_RIGHTTEXT.width = 0;
		
		LP_ADDCREDIT = new RelativeLayout.LayoutParams(TOOLBAR_BTN_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Anchored to the left of the custom button, which itself sits at the parent's right
		// edge.
		LP_ADDCREDIT.addRule(RelativeLayout.LEFT_OF, mRightZdyBtn.getId()); 
		LP_ADDCREDIT.setMargins(0, 0, 10, 0);
		LP_ADDCREDIT.width = 0;
		
		// 右边自定义按钮
		LP_RightZdyBtn = new RelativeLayout.LayoutParams(TOOLBAR_BTN_WIDTH, myApp.GetTopBarHeight());
		LP_RightZdyBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		// Not zeroed here, so the custom button is visible by default at TOOLBAR_BTN_WIDTH; its 10
		// pixel right margin is not scaled.
		LP_RightZdyBtn.setMargins(0, 0, 10, 0);
		

		mBackBtn.setLayoutParams(LP_BACKBTN);
		mTextView.setLayoutParams(LP_TEXT);
		mRightTextView.setLayoutParams(LP_RIGHTTEXT);
		mAddCredit.setLayoutParams(LP_ADDCREDIT);
		mRightZdyBtn.setLayoutParams(LP_RightZdyBtn);
		mTitleBarView.setLayoutParams(LP_LABELTG);
		mTopBarLoginView.setLayoutParams(LP_TopLogin);
	}
	
	/**
	 * Must run before the LayoutParams are built, because they read these fields. Example: with
	 * GetHRate() of 1.5, 185 becomes 277, 80 becomes 120 and 40 becomes 60. Each call multiplies
	 * the current values again.
	 */
	protected void initCtrlSize()
	{
		TOOLBAR_TEXT_WIDTH = (int) (TOOLBAR_TEXT_WIDTH * myApp.GetHRate());
		TOOLBAR_BTN_WIDTH  = (int) (TOOLBAR_BTN_WIDTH * myApp.GetHRate());
		TOOLBAR_MIDBTN_WIDTH  = (int) (TOOLBAR_MIDBTN_WIDTH * myApp.GetHRate());
	}


	/**
	 * 安卓通用顶部工具栏视图
	 */
	@Override
	public View InitView(Handler ahandler, Context context) {
		// The field values set in the constructor are replaced by the handler passed here.
		super.InitView(ahandler, context);
		
		mHandler = ahandler;

		mlayout = new RelativeLayout(context);
		mlayout.setBackgroundDrawable(myApp.GetResDrawable("bluebkg_topbar"));

		SetShowView(mlayout);

		// Children are drawn in the order they are added, so the toggle, login strip and right
		// buttons are drawn over the title where they overlap.
		mlayout.addView(mBackBtn);
		mlayout.addView(mTextView.GetShowView());
		mlayout.addView(mRightTextView);
		mlayout.addView(mTitleBarView);
		mlayout.addView(mTopBarLoginView);
		
		mlayout.addView(mAddCredit);
		mlayout.addView(mRightZdyBtn);
		
		return mlayout;
	}

	/** 设置ToolBar的标题文字 */
	@Override
	public void SetToolBarText(String str) {
		
		// While bNeedSetText is false the call does nothing, which keeps any toggle or login
		// layout in place.
		if (bNeedSetText)
		{
			LP_LABELTG.width = 0;
			LP_TopLogin.width = 0;
			// The title is widened to twice the scaled width, for example 2 × 277 = 554 with a
			// rate of 1.5, and the toggle and login strip are hidden so the title shows alone.
			LP_TEXT.width = TOOLBAR_TEXT_WIDTH * 2;
			mlayout.setBackgroundDrawable(myApp.GetResDrawable("bluebkg_topbar"));
			
			mTextView.setText(str);					
		}	
	}

	// 设置标题类型
	public void SetGridheaderType(int nType, int nNativePtr)
	{
		// Only type 2 widens the title; for other types the width stays as it was, and the type
		// and native pointer go to the header.
		if (nType == 2) {
			LP_TEXT.width = TOOLBAR_TEXT_WIDTH * 2;
		} 
		
		mTextView.SetType(nType, nNativePtr);
	} 
	
	public void SetBackBtnFlag(int nFlag) {
		if (nFlag == 1)    // 显示
		{
			LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
		} 
		else                // 隐藏
		{
			LP_BACKBTN.width = 0;
		}
		// Needed because only the shared LayoutParams changed; without it the new width is not
		// applied until some later layout pass.
		mlayout.requestLayout();
	}
	
	// 设置文字显示 
	public void SetLabelTogBtn()
	{
		// LP_TEXT is not zeroed; the toggle, added after the title, is drawn over it at the same
		// double width.
		LP_LABELTG.width = TOOLBAR_TEXT_WIDTH * 2;
		LP_RightZdyBtn.width = 0;
		LP_TopLogin.width = 0;
		LP_BACKBTN.width = 0;
		LP_RIGHTTEXT.width = 0;
		mlayout.requestLayout();
	}
	
	/**
	 * 设置登录显示
	 */
	public void SetLoginTop(Bitmap mBitMap, String szName, String szZjzh)
	{
		// The strip spans myApp.GetWidth(); the title, toggle and add-credit widths are left
		// unchanged, and the strip is drawn above the title because it was added later.
		LP_TopLogin.width = myApp.GetWidth();
		LP_RightZdyBtn.width = 0;
		LP_BACKBTN.width = 0;
		LP_RIGHTTEXT.width = 0;
		
		mTopBarLoginView.SetImagePhoto(mBitMap);
		mTopBarLoginView.SetTextName(szName);
		mTopBarLoginView.SetTextZjzh(szZjzh); 
		mlayout.requestLayout();
	}
	
	/**
	 * Hides every view except the login strip and the add-credit button, and switches to the
	 * alternate background, without a requestLayout call of its own.
	 */
	public void SetNLoginBk()
	{
		LP_LABELTG.width = 0;
		LP_RightZdyBtn.width = 0;
		LP_BACKBTN.width = 0;
		LP_TEXT.width = 0;
		LP_RIGHTTEXT.width = 0;

		mlayout.setBackgroundDrawable(myApp.GetResDrawable("bluebkg_topbar_spe"));
	}
	
	public void SetLabelPosition(String szUrl)
	{
		// A page whose URL equals the root view's URL for id 3 selects the left half (left
		// disabled); any other URL selects the right half. szUrl must not be null.
		if (szUrl.equals(myApp.GetRootView().GetUrlById(3)))   // 模版3
		{
			mTitleBarView.getTitleLeft().setEnabled(false);
			mTitleBarView.getTitleRight().setEnabled(true);
		}
		else
		{
			mTitleBarView.getTitleLeft().setEnabled(true);
			mTitleBarView.getTitleRight().setEnabled(false);
		}
	}
	
	public void SetRightZdyBtn(int nFlag, int nType)
	{
		// Always hides the text label first, so switching from a text type back to an icon type
		// leaves no stale label.
		LP_RIGHTTEXT.width = 0;
		
		// nFlag values other than 0 and 1 keep the button's current width and still apply nType.
		if (nFlag == 1)
		{
			LP_RightZdyBtn.width = TOOLBAR_BTN_WIDTH;
		}
		else if (nFlag == 0)
		{
			LP_RightZdyBtn.width = 0;
			// Returns before the requestLayout at the end, and nType is ignored.
			return;
		}
		
		// Types 0 to 3 only change the icon resources. Types 5 and anything above 7 change nothing
		// beyond the width set above.
		if (nType == 0)             // 马上融资
		{
			mRightZdyBtn.SetResName("btn_spin_up", "btn_spin_up_p");
		}
		else if (nType == 1)        // 扫描按钮
		{
			mRightZdyBtn.SetResName("btn_topbar_scan", "btn_topbar_scan_p");
		}
		else if (nType == 2)
		{
			mRightZdyBtn.SetResName("btn_topbar_xlk", "btn_topbar_xlk");
		}
		else if (nType == 3)
		{
			mRightZdyBtn.SetResName("btn_topbar_jysign", "btn_topbar_jysign");			
		}
		else if (nType == 4)  //更多
		{
			// Text types hide the icon and show the label instead, using one button width for "更多"
			// and two widths for the longer query labels.
			LP_RightZdyBtn.width = 0;
			LP_RIGHTTEXT.width = TOOLBAR_BTN_WIDTH;
			mRightTextView.setText("更多");			
		}
		else if (nType == 6)  //委托查询
		{
			LP_RightZdyBtn.width = 0;
			LP_RIGHTTEXT.width = TOOLBAR_BTN_WIDTH * 2;
			mRightTextView.setText("委托查询");			
		}
		else if (nType == 7)  //记录查询
		{
			LP_RightZdyBtn.width = 0;
			LP_RIGHTTEXT.width = TOOLBAR_BTN_WIDTH * 2;
			mRightTextView.setText("记录查询");			
		}
		// Applies whichever widths the branches above changed.
		mlayout.requestLayout();

	}
	
	public void SetTopBarType(int nType)
	{
		// Resets the optional views so each type starts from hidden. LP_RightZdyBtn is not reset,
		// so the default and MCREDIT cases keep its previous width.
		LP_BACKBTN.width = 0;
		LP_ADDCREDIT.width = 0;
		LP_LABELTG.width = 0;
		LP_RIGHTTEXT.width = 0;
		
		// The first three types give the same result, a back button with no custom button; MCREDIT
		// also shows the add-credit button; any other value leaves only the reset above.
		switch (nType)
		{
			case UIPHONETOPBAR_ZCTYPE:
				LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
				LP_RightZdyBtn.width = 0;

				break;

			case UIPHONETOPBAR_LOGINGTYPE:
				LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
				LP_RightZdyBtn.width = 0;					
				break;
				
			case UIPHONETOPBAR_SETTYPE:
				LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
				LP_RightZdyBtn.width = 0;
				break;
		
			case UIPHONETOPBAR_MCREDITTYPE:
				LP_BACKBTN.width = TOOLBAR_BTN_WIDTH;
				LP_ADDCREDIT.width = TOOLBAR_BTN_WIDTH;
				break;
				

			default:
				break;
		}	
		mlayout.requestLayout();
	}

	/** 设置ToolBar的显示 */
	@Override
	public void SetToolbarType(int nViewType, int nLayoutStype) {
		
	}

	/**
	 * 获取当前View指针在View数组中的位置.
	 * 
	 * @param tView
	 *            当前View
	 * @return 当前View指针在View数组中的位置
	 */
	private int getPositon(View tView) {
		// Compares references rather than equals, so only the same View instance matches; returns
		// -1 when it is absent.
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView)
				return i;
		}

		return -1;
	}
	
	/**
	 * 将px值转换为sp值，保证文字大小不变
	 */
	public float GetTextSize(float size) {
		// TextView.setTextSize(float) reads its value as sp, so a pixel size is divided by
		// scaledDensity. Example: 30 px with scaledDensity 2 gives 15 sp, which renders back at 30
		// px.
		DisplayMetrics dm = mcontext.getResources().getDisplayMetrics();
		float scaledDensity = dm.scaledDensity;
		return size / scaledDensity;
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
		case HandleMessage.TDXMSG_SETSLEJSON: {
			// Accepts only two parameters typed 0 and 3; any other shape returns 0 without
			// reaching the base class.
			if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0 && param.getParamTypeByNo(1) == 3) {
				// The parse result is not kept; a non-numeric first parameter throws
				// NumberFormatException out of onNotify.
				Integer.parseInt(param.getParamByNo(0));
				String szJson = param.getParamByNo(1);
				// A null JSON ends handling with 0; a non-null one falls through to
				// super.onNotify.
				if (szJson == null)
					return 0;
				break;
			}
			return 0;
		}
		case HandleMessage.TDXMSG_GHONCLICK: {
			// Both parameters must be type 0; the second is parsed as the native pointer that the
			// dialog reports back to.
			if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0 && param.getParamTypeByNo(1) == 0) {
				Integer.parseInt(param.getParamByNo(0));
				int nNativePtr = Integer.parseInt(param.getParamByNo(1));
				// OpenSingleDialog is inherited; after it opens, the message still goes on to
				// super.onNotify.
				OpenSingleDialog(nNativePtr, 100, "选择", -1, null, "取消");
				break;
			}
			return 0;
		}

		default:
			break;
		}
		// Reached by every message ID other than the two above, and by those two when their
		// parameters are valid.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	
}
