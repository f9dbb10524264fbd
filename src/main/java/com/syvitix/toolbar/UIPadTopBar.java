/*
 * Builds and rearranges the tablet top bar from a fixed set of views. The constructor scales the
 * shared widths once, then creates a logo image and a set of tdxButton instances, each with a
 * fixed id and a click listener that forwards to ProcessBtnClick. InitView makes the root
 * RelativeLayout plus a left sub region and a right main region, then applies the split normal
 * style. SetToolbarType, initNormalStyle and initPortraitType each clear all three layouts and
 * re-add a subset of the same views with new LayoutParams. Those methods read the buttons' ids and
 * the layouts, so both the constructor and InitView must have run before any of them is called.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.javaControl.tdxButton;

public class UIPadTopBar extends UITopBar
{
	private PopupWindow popupWindow;//弹出框
	/**
	 * These ids are given to views through setId and are the anchors of the LEFT_OF rules, so each
	 * must be distinct and non-zero: RelativeLayout reads a rule anchor of 0 as no anchor at all.
	 * Values 9 and 10 are taken by the sub and main regions.
	 */
	private final static int TOOLBAR_ICON		= 1;//logo
	private final static int TOOLBAR_FRESH		= 2;//刷新
	private final static int TOOLBAR_F10		= 3;//F10
	private final static int TOOLBAR_SDJY		= 4;//闪电交易
	private final static int TOOLBAR_SUBMAX		= 5;//分屏页放大按钮
	private final static int TOOLBAR_TITLEBTN	= 6;//传上来的左右按钮
	private final static int TOOLBAR_PYXG		= 7;//选股器\拼音选股
	private final static int TOOLBAR_MAINMAX	= 8;//主页面放大按钮
	private final static int TOOLBAR_SUBLAYOUT	= 9;
	private final static int TOOLBAR_MAINLAYOUT	= 10;
	private final static int TOOLBAR_RESTORE	= 11;//恢复按钮
	private final static int TOOLBAR_FORWARD	= 12;//前进按钮
	private final static int TOOLBAR_BACK		= 13;//后退按钮
	private final static int TOOLBAR_WEBFRESH	= 14;//网页刷新
	private final static int TOOLBAR_SCREEN		= 161;//转屏
	private final static int TOOLBAR_XGZX		= 162;//相关资讯
	private final static int TOOLBAR_WEBCLOSE	= 163;

	/**
	 * These widths are pixel values for a horizontal rate of 1. They are not final because
	 * AutoAdjust overwrites them once with scaled values. Every LayoutParams built later reads
	 * them, so they must already be scaled by then.
	 */
	private static int LOGO_WIDTH	= 150;
	private static int FRESH_WIDTH	= 70;
	private static int F10_WIDTH	= 70;
	private static int SDJY_WIDTH	= 100;
	/**
	 * The value stays 0 after scaling, since 0 times any rate is 0, so this button gets no width.
	 * It is still added wherever it appears so the LEFT_OF chain through its id holds. With the 5
	 * px left and right margins it leaves only a 10 px gap, e.g. Sdjy ends 10 px left of Pyxg.
	 */
	private static int XGZX_WIDTH	= 0;//相关资讯
	private static int SUBMAX_WIDTH= 45;
	private static int TITLEBTN_WIDTH = 90;
	private static int PYXG_WIDTH= 125;
	private static int MAINMAX_WIDTH= 45;
	private static int RESTORE_WIDTH= 45;
	private static int FORWARD_WIDTH= 70;
	private static int BACK_WIDTH	= 70;
	private static int WEBFRESH_WIDTH= 70;
	private static int SCREEN_WIDTH = 70;
	private static int WEBCLOSE_WIDTH = 70;
	/**
	 * This flag is static like the widths, so it is shared by every instance in the process.
	 * Without it a second UIPadTopBar would scale again: at a rate of 1.5, LOGO_WIDTH would go
	 * 150, then 225, then 337.
	 */
	private static boolean mWidthsAdjusted = false;

	/**
	 * The margins are raw pixels and AutoAdjust does not scale them, so at any rate a margined
	 * button adds 10 px of horizontal gap and 4 px of vertical gap.
	 */
	private static final int MARGIN_LEFT	= 5;
	private static final int MARGIN_TOP		= 2;
	private static final int MARGIN_RIGHT	= 5;
	private static final int MARGIN_BOTTOM	= 2;
	protected ImageView mImageIcon = null;
	protected tdxButton mImageFresh = null;
	protected tdxButton mImageF10 = null;
	protected tdxButton mImageSdjy = null;
	protected tdxButton mImageXgzx = null;//相关资讯

	protected tdxButton mImageSubMax = null;
	protected tdxButton mImageTitleBtn = null;
	protected tdxButton mImagePyxg = null;
	protected tdxButton mImageMainMax = null;
	protected tdxButton mImageRestore = null;//恢复按钮
	protected tdxButton mImageForward = null;
	protected tdxButton	mImageBack = null;
	protected tdxButton mImageWebFresh = null;
	protected tdxButton mImageScreen = null;
	protected tdxButton mImageWebClose = null;

	private boolean		mMaxStat = false;//是否处理最大化状态

	/**
	 * SetTitleBtnInfo maps these values into mTitleBtnAction. Any other input, including 0 or 6,
	 * falls back to NONE, which is 1.
	 */
	public static final int UITOPBAR_TITLEBTNACTION_NONE = 1;
	public static final int UITOPBAR_TITLEBTNACTION_SELSC = 2;
	public static final int UITOPBAR_TITLEBTNACTION_ROLLSCREEN = 3;
	public static final int UITOPBAR_TITLEBTNACTION_ZXGEDIT = 4;
	public static final int UITOPBAR_TITLEBTNACTION_ZXG = 5;

	/**
	 * This field is static, so the last SetTitleBtnInfo call on any instance decides it for all of
	 * them. Its start value 4 is the same number as UITOPBAR_TITLEBTNACTION_ZXGEDIT.
	 */
	private static int mTitleBtnAction = 4;

	/**
	 * InitView builds LP_Sub and LP_Main and attaches them to the two regions. initNormalStyle
	 * relies on that, because it adds the regions without passing any params.
	 */
	protected RelativeLayout.LayoutParams	LP_Sub = null;
	protected RelativeLayout.LayoutParams	LP_Main = null;
	protected RelativeLayout.LayoutParams	LP_Full = null;
	protected RelativeLayout				mSubTitleLayout = null;//子页面显示区域
	protected RelativeLayout				mMainTitleLayout = null;//主页面显示区域
	protected RelativeLayout				mFullTitleLayout = null;//全幅显示区域

	public UIPadTopBar(Context context, Handler aHandler)
	{
		super(context, aHandler);

		// Scaling runs before anything else in the constructor, so the static widths are already
		// final when InitView or SetToolbarType build LayoutParams from them.
		AutoAdjust();

		// The logo has no click listener. Of the views made here it is the only one that never
		// reaches ProcessBtnClick.
		mImageIcon = new ImageView(context);
		mImageIcon.setImageDrawable(myApp.GetResDrawable("top_logo"));
		mImageIcon.setId(TOOLBAR_ICON);

		mImageScreen = new tdxButton(context);
		mImageScreen.setId(TOOLBAR_SCREEN);
		mImageScreen.setText("转屏");
		// Setting the background drawable's alpha to 0 hides the default button background. After
		// that the look comes from the resource pair passed to SetResName.
		mImageScreen.getBackground().setAlpha(0);
		mImageScreen.SetResName("textbutton", "textbutton_p");
		// Every button uses the same kind of listener. Only the clicked view reaches
		// ProcessBtnClick, so the view's id is what tells one button from another.
		mImageScreen.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ProcessBtnClick(v);
			}
		});

		mImageFresh = new tdxButton(context);
		mImageFresh.setId(TOOLBAR_FRESH);
		mImageFresh.setText("刷新");
		mImageFresh.getBackground().setAlpha(0);
		mImageFresh.SetResName("textbutton", "textbutton_p");
		mImageFresh.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ProcessBtnClick(v);
			}
		});

		mImageF10 = new tdxButton(context);
		mImageF10.setId(TOOLBAR_F10);
		mImageF10.setText("F10");
		mImageF10.getBackground().setAlpha(0);
		mImageF10.SetResName("textbutton", "textbutton_p");
		mImageF10.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ProcessBtnClick(v);
			}
		});

		mImageSdjy = new tdxButton(context);
		mImageSdjy.setId(TOOLBAR_SDJY);
		mImageSdjy.setText("闪电交易");
		mImageSdjy.getBackground().setAlpha(0);
		mImageSdjy.SetResName("textbutton", "textbutton_p");
		mImageSdjy.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ProcessBtnClick(v);
			}
		});

		mImageXgzx = new tdxButton(context);
		mImageXgzx.setId(TOOLBAR_XGZX);
		mImageXgzx.setText("相关资讯");
		mImageXgzx.getBackground().setAlpha(0);
		mImageXgzx.SetResName("textbutton", "textbutton_p");
		mImageXgzx.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ProcessBtnClick(v);
			}
		});

		// SubMax and MainMax use the same resource pair and no text. They differ only by id and by
		// which region initNormalStyle puts them in.
		mImageSubMax = new tdxButton(context);
		mImageSubMax.setId(TOOLBAR_SUBMAX);
		mImageSubMax.getBackground().setAlpha(0);
		mImageSubMax.SetResName("pad_large_normal", "pad_large_pressed");
		mImageSubMax.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ProcessBtnClick(v);
			}
		});

		mImageTitleBtn = new tdxButton(context);
		mImageTitleBtn.setId(TOOLBAR_TITLEBTN);
		mImageTitleBtn.setText("编辑");
		mImageTitleBtn.getBackground().setAlpha(0);
		mImageTitleBtn.SetResName("textbutton", "textbutton_p");
		mImageTitleBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ProcessBtnClick(v);
			}
		});

		mImagePyxg = new tdxButton(context);
		mImagePyxg.setId(TOOLBAR_PYXG);
		// The Java literal "\\" is one backslash, so the label shows a single separator between
		// the two words.
		mImagePyxg.setText("拼音\\代码");
		mImagePyxg.getBackground().setAlpha(0);
		mImagePyxg.SetResName("pad_find_normal", "pad_find_pressed");
		mImagePyxg.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ProcessBtnClick(v);
			}
		});

		mImageMainMax = new tdxButton(context);
		mImageMainMax.setId(TOOLBAR_MAINMAX);
		mImageMainMax.getBackground().setAlpha(0);
		mImageMainMax.SetResName("pad_large_normal", "pad_large_pressed");
		mImageMainMax.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ProcessBtnClick(v);
			}
		});

		mImageRestore = new tdxButton(context);
		mImageRestore.setId(TOOLBAR_RESTORE);
		mImageRestore.getBackground().setAlpha(0);
		mImageRestore.SetResName("pad_small_normal", "pad_small_pressed");
		mImageRestore.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ProcessBtnClick(v);
			}
		});

		mImageForward = new tdxButton(context);
		mImageForward.setId(TOOLBAR_FORWARD);
		mImageForward.setText("前进 ");
		mImageForward.getBackground().setAlpha(0);
		mImageForward.SetResName("textbutton", "textbutton_p");
		mImageForward.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ProcessBtnClick(v);
			}
		});

		mImageBack = new tdxButton(context);
		mImageBack.setId(TOOLBAR_BACK);
		mImageBack.setText("后退");
		mImageBack.getBackground().setAlpha(0);
		mImageBack.SetResName("textbutton", "textbutton_p");
		mImageBack.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ProcessBtnClick(v);
			}
		});

		mImageWebFresh = new tdxButton(context);
		mImageWebFresh.setId(TOOLBAR_WEBFRESH);
		mImageWebFresh.setText("刷新");
		mImageWebFresh.getBackground().setAlpha(0);
		mImageWebFresh.SetResName("textbutton", "textbutton_p");
		mImageWebFresh.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ProcessBtnClick(v);
			}
		});

		mImageWebClose = new tdxButton(context);
		mImageWebClose.setId(TOOLBAR_WEBCLOSE);
		mImageWebClose.setText("关闭");
		mImageWebClose.getBackground().setAlpha(0);
		mImageWebClose.SetResName("textbutton", "textbutton_p");
		mImageWebClose.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ProcessBtnClick(v);
			}
		});
	}

	/**
	 * Scales every static width by the horizontal rate from myApp. The widths are static and
	 * overwritten in place, so they are scaled only on the first call. The (int) cast
	 * truncates: at a rate of 1.5, LOGO_WIDTH 150 becomes 225 and SUBMAX_WIDTH 45 becomes 67, not
	 * 67.5.
	 */
	protected void AutoAdjust()
	{
		myApp.GetVRate();
		// The rate is read on every call, but it is applied only on the first call in the process.
		// A rate that changes later leaves the widths as they were first scaled.
		float fHRate = myApp.GetHRate();
		if (mWidthsAdjusted)
		{
			return;
		}
		// The flag is set before the multiplications, so a later instance returns early even if it
		// is built in the same process with a different rate.
		mWidthsAdjusted = true;

		LOGO_WIDTH	= (int) (LOGO_WIDTH * fHRate);
		FRESH_WIDTH	= (int) (FRESH_WIDTH * fHRate);
		F10_WIDTH	= (int) (F10_WIDTH * fHRate);
		SDJY_WIDTH	= (int) (SDJY_WIDTH * fHRate);
		XGZX_WIDTH	= (int) (XGZX_WIDTH * fHRate);
		SUBMAX_WIDTH= (int) (SUBMAX_WIDTH * fHRate);
		TITLEBTN_WIDTH= (int) (TITLEBTN_WIDTH * fHRate);
		PYXG_WIDTH	= (int) (PYXG_WIDTH * fHRate);
		MAINMAX_WIDTH= (int) (MAINMAX_WIDTH * fHRate);
		RESTORE_WIDTH= (int) (RESTORE_WIDTH * fHRate);
		FORWARD_WIDTH= (int) (FORWARD_WIDTH * fHRate);
		BACK_WIDTH	= (int) (BACK_WIDTH * fHRate);
		WEBFRESH_WIDTH= (int) (WEBFRESH_WIDTH * fHRate);
		SCREEN_WIDTH =  (int) (SCREEN_WIDTH * fHRate);
		WEBCLOSE_WIDTH =  (int) (WEBCLOSE_WIDTH * fHRate);

	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);
		// The handler passed to InitView replaces whatever mHandler held before, so later code in
		// this class sees the InitView argument.
		mHandler = ahandler;

		// Each InitView call makes a fresh root layout and registers it through SetShowView. The
		// regions and params below are rebuilt along with it.
		mlayout = new RelativeLayout(context);
		SetShowView(mlayout);
		// The regions need ids because LP_Sub refers to the main region by id. Ids 9 and 10 avoid
		// clashing with the button ids that share the root in the other styles.
		mSubTitleLayout = new RelativeLayout(context);
		mSubTitleLayout.setId(TOOLBAR_SUBLAYOUT);
		mMainTitleLayout = new RelativeLayout(context);
		mMainTitleLayout.setId(TOOLBAR_MAINLAYOUT);
		// Width is MATCH_PARENT but the region is pinned to the left edge and set LEFT_OF the main
		// region. It therefore fills whatever lies between them: a 1280 px bar with a 800 px main
		// region gives a 480 px sub region.
		LP_Sub = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Sub.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		LP_Sub.addRule(RelativeLayout.LEFT_OF, mMainTitleLayout.getId());
		// The main region is pinned to the right edge with the width from
		// myApp.GetMainViewWidth(). That makes it the fixed part that the sub region's width is
		// derived from.
		LP_Main = new RelativeLayout.LayoutParams(
				myApp.GetMainViewWidth(), RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Main.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		mSubTitleLayout.setLayoutParams(LP_Sub);
		mMainTitleLayout.setLayoutParams(LP_Main);

		// The normal style runs here so a freshly built bar already shows the split layout before
		// any SetToolbarType call.
		initNormalStyle();

		return mlayout;
	}

	@Override
	public void SetToolbarType(int nViewType, int nLayoutStype)
	{
		super.SetToolbarType(nViewType, nLayoutStype);
		// Layout style 1 gives the split normal style, except for the HQZX view, which always goes
		// to its own full-width case. Any other layout style picks the arrangement from the view
		// type alone.
		if (nLayoutStype == 1 && nViewType != UIViewDef.UIVIEW_VIEW_HQZX)
		{
			initNormalStyle();
		}
		else
		{
			switch (nViewType)
			{
				// JYWEBVIEW and JYCX share one set of params. Only JYWEBVIEW adds the title
				// button, so for JYCX LP_TitleBtn is built but never used.
				case UIViewDef.UIVIEW_VIEW_JYWEBVIEW:
				case UIViewDef.UIVIEW_JYVIEW_JYCX:
				{
					RelativeLayout.LayoutParams	LP_Logo = new RelativeLayout.LayoutParams(
							LOGO_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
					LP_Logo.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

					RelativeLayout.LayoutParams	LP_TitleBtn = new RelativeLayout.LayoutParams(
							TITLEBTN_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
					LP_TitleBtn.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
					LP_TitleBtn.addRule(RelativeLayout.LEFT_OF, mImageRestore.getId());

					RelativeLayout.LayoutParams	LP_Restore = new RelativeLayout.LayoutParams(
							RESTORE_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
					LP_Restore.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

					// All three layouts are cleared because the same button objects move between
					// the regions and the root. A view that still has a parent cannot be added
					// elsewhere; Android throws IllegalStateException if you try.
					mSubTitleLayout.removeAllViews();
					mMainTitleLayout.removeAllViews();
					mlayout.removeAllViews();
					mlayout.addView(mImageIcon, LP_Logo);
					if (nViewType == UIViewDef.UIVIEW_VIEW_JYWEBVIEW)
					{
						mlayout.addView(mImageTitleBtn, LP_TitleBtn);
					}
					mlayout.addView(mImageRestore, LP_Restore);
					mlayout.requestLayout();
					// Every full-width case sets pad_topbar_bkg_full, while initNormalStyle sets
					// pad_topbar_bkg. Switching styles therefore also switches the background.
					mlayout.setBackgroundDrawable(myApp.GetResDrawable("pad_topbar_bkg_full"));
				}
				break;

				// The HQZX layout puts only the logo at the left edge and Pyxg at the right edge.
				// The rest of the bar stays empty.
				case UIViewDef.UIVIEW_VIEW_HQZX:
				{
					RelativeLayout.LayoutParams	LP_Logo = new RelativeLayout.LayoutParams(
							LOGO_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
					LP_Logo.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

					RelativeLayout.LayoutParams	LP_Pyxg = new RelativeLayout.LayoutParams(
							PYXG_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
					LP_Pyxg.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
					LP_Pyxg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

					mSubTitleLayout.removeAllViews();
					mMainTitleLayout.removeAllViews();
					mlayout.removeAllViews();
					mlayout.addView(mImageIcon, LP_Logo);
					mlayout.addView(mImagePyxg, LP_Pyxg);

					mlayout.requestLayout();

					mlayout.setBackgroundDrawable(myApp.GetResDrawable("pad_topbar_bkg_full"));
				}
				break;
				// The buttons are chained from the right edge: Restore is pinned right, and each
				// earlier button sits LEFT_OF the next. At rate 1 they span 45 + 135 + 10 + 110 +
				// 80 + 80 = 460 px from the right edge. Restore has no margins; each of the others
				// adds 10 px.
				case UIViewDef.UIVIEW_VIEW_PADRCIHHQ:
				{
					RelativeLayout.LayoutParams	LP_Logo = new RelativeLayout.LayoutParams(
							LOGO_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
					LP_Logo.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

					RelativeLayout.LayoutParams	LP_Fresh = new RelativeLayout.LayoutParams(
							FRESH_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
					LP_Fresh.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
					LP_Fresh.addRule(RelativeLayout.LEFT_OF, mImageF10.getId());
					RelativeLayout.LayoutParams	LP_F10 = new RelativeLayout.LayoutParams(
							F10_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
					LP_F10.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
					LP_F10.addRule(RelativeLayout.LEFT_OF, mImageSdjy.getId());

					RelativeLayout.LayoutParams	LP_Sdjy = new RelativeLayout.LayoutParams(
							SDJY_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
					LP_Sdjy.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
					LP_Sdjy.addRule(RelativeLayout.LEFT_OF, mImageXgzx.getId());

					RelativeLayout.LayoutParams	LP_Xgzx = new RelativeLayout.LayoutParams(
							XGZX_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
					LP_Xgzx.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
					LP_Xgzx.addRule(RelativeLayout.LEFT_OF, mImagePyxg.getId());

					RelativeLayout.LayoutParams	LP_Pyxg = new RelativeLayout.LayoutParams(
							PYXG_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
					LP_Pyxg.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
					LP_Pyxg.addRule(RelativeLayout.LEFT_OF, mImageRestore.getId());

					RelativeLayout.LayoutParams	LP_Restore = new RelativeLayout.LayoutParams(
							RESTORE_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
					LP_Restore.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

					mSubTitleLayout.removeAllViews();
					mMainTitleLayout.removeAllViews();
					mlayout.removeAllViews();
					// The order of addView calls does not decide positions, because the rules do.
					// Each LEFT_OF anchor is a sibling added in this same block, and
					// RelativeLayout resolves anchors only among its own children.
					mlayout.addView(mImageIcon, LP_Logo);
					mlayout.addView(mImageFresh, LP_Fresh);
					mlayout.addView(mImageF10, LP_F10);
					mlayout.addView(mImageSdjy, LP_Sdjy);
					mlayout.addView(mImageXgzx, LP_Xgzx);
					mlayout.addView(mImagePyxg, LP_Pyxg);
					mlayout.addView(mImageRestore, LP_Restore);

					mlayout.requestLayout();

					mlayout.setBackgroundDrawable(myApp.GetResDrawable("pad_topbar_bkg_full"));
				}
				break;
				// The three web view types share a forward, back and refresh chain anchored at the
				// right edge. Only ZXSY can also get the close button.
				case UIViewDef.UIVIEW_VIEW_ZXSY:
				case UIViewDef.UIVIEW_VIEW_ZSSERWEB:
				case UIViewDef.UIVIEW_VIEW_ZSCFJHWEB:
				{
					RelativeLayout.LayoutParams	LP_Logo = new RelativeLayout.LayoutParams(
							LOGO_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
					LP_Logo.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

					RelativeLayout.LayoutParams	LP_Forword = new RelativeLayout.LayoutParams(
							FORWARD_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
					LP_Forword.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
					LP_Forword.addRule(RelativeLayout.LEFT_OF, mImageBack.getId());
					RelativeLayout.LayoutParams	LP_Back = new RelativeLayout.LayoutParams(
							BACK_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
					LP_Back.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
					LP_Back.addRule(RelativeLayout.LEFT_OF, mImageWebFresh.getId());
					RelativeLayout.LayoutParams	LP_WebClose = null;
					boolean  bXgzx = false;
					if (nViewType == UIViewDef.UIVIEW_VIEW_ZXSY)
					{
						// A null URL or one that does not contain the fixed article-report address
						// leaves bXgzx false, so the bar gets no close button.
						String CurUrl = myApp.GetUrl();
						if (CurUrl != null)
						{
							if(CurUrl.contains("http://www.broker.example/articlereport/xgzx.jsp?zqdm"))
								{
									bXgzx = true;
								}
						}
					}
					RelativeLayout.LayoutParams	LP_WebFresh;
					if (nViewType == UIViewDef.UIVIEW_VIEW_ZXSY && bXgzx)
					{
						 // In the matched case refresh moves LEFT_OF the close button, which takes
						 // the right edge. In the other case refresh itself is pinned right.
						 LP_WebFresh = new RelativeLayout.LayoutParams(
								WEBFRESH_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
						LP_WebFresh.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
						LP_WebFresh.addRule(RelativeLayout.LEFT_OF, mImageWebClose.getId());

						 // The close button's params take their width from WEBFRESH_WIDTH. They
						 // are built only in the matched case and stay null otherwise; the add
						 // below checks the same condition, so a null params object is never
						 // passed.
						 LP_WebClose = new RelativeLayout.LayoutParams(
								WEBFRESH_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
						LP_WebClose.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
						LP_WebClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					}else {
						LP_WebFresh = new RelativeLayout.LayoutParams(
								WEBFRESH_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
						LP_WebFresh.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
						LP_WebFresh.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					}

					mSubTitleLayout.removeAllViews();
					mMainTitleLayout.removeAllViews();
					mlayout.removeAllViews();
					mlayout.addView(mImageIcon, LP_Logo);
					mlayout.addView(mImageForward, LP_Forword);
					mlayout.addView(mImageBack, LP_Back);
					mlayout.addView(mImageWebFresh, LP_WebFresh);
					if (nViewType == UIViewDef.UIVIEW_VIEW_ZXSY && bXgzx) {
						mlayout.addView(mImageWebClose, LP_WebClose);
					}
					mlayout.requestLayout();
					mlayout.setBackgroundDrawable(myApp.GetResDrawable("pad_topbar_bkg_full"));
				}
				break;
				// Any view type not listed gets the same chain as PADRCIHHQ without the refresh
				// button. At rate 1 that is 380 px from the right edge.
				default:
				{
					RelativeLayout.LayoutParams	LP_Logo = new RelativeLayout.LayoutParams(
							LOGO_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
					LP_Logo.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

					RelativeLayout.LayoutParams	LP_F10 = new RelativeLayout.LayoutParams(
							F10_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
					LP_F10.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
					LP_F10.addRule(RelativeLayout.LEFT_OF, mImageSdjy.getId());

					RelativeLayout.LayoutParams	LP_Sdjy = new RelativeLayout.LayoutParams(
							SDJY_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
					LP_Sdjy.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
					LP_Sdjy.addRule(RelativeLayout.LEFT_OF, mImageXgzx.getId());

					RelativeLayout.LayoutParams	LP_Xgzx = new RelativeLayout.LayoutParams(
							XGZX_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
					LP_Xgzx.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
					LP_Xgzx.addRule(RelativeLayout.LEFT_OF, mImagePyxg.getId());

					RelativeLayout.LayoutParams	LP_Pyxg = new RelativeLayout.LayoutParams(
							PYXG_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
					LP_Pyxg.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
					LP_Pyxg.addRule(RelativeLayout.LEFT_OF, mImageRestore.getId());

					RelativeLayout.LayoutParams	LP_Restore = new RelativeLayout.LayoutParams(
							RESTORE_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
					LP_Restore.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

					mSubTitleLayout.removeAllViews();
					mMainTitleLayout.removeAllViews();
					mlayout.removeAllViews();
					mlayout.addView(mImageIcon, LP_Logo);
					mlayout.addView(mImageF10, LP_F10);
					mlayout.addView(mImageSdjy, LP_Sdjy);
					mlayout.addView(mImageXgzx, LP_Xgzx);
					mlayout.addView(mImagePyxg, LP_Pyxg);
					mlayout.addView(mImageRestore, LP_Restore);

					mlayout.requestLayout();

					mlayout.setBackgroundDrawable(myApp.GetResDrawable("pad_topbar_bkg_full"));
				}
				break;
			}
		}
	}

	/**
	 * This is the split style. The sub region holds the logo and the quote buttons, chained
	 * leftward from SubMax at its right edge. The main region holds TitleBtn at its left edge and
	 * Pyxg next to MainMax at its right edge. Both regions are then added to the root.
	 */
	protected void initNormalStyle()
	{
		RelativeLayout.LayoutParams	LP_Logo = new RelativeLayout.LayoutParams(
				LOGO_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Logo.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

		RelativeLayout.LayoutParams	LP_Screen = new RelativeLayout.LayoutParams(
				SCREEN_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Screen.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		LP_Screen.addRule(RelativeLayout.LEFT_OF, mImageFresh.getId());

		RelativeLayout.LayoutParams	LP_Fresh = new RelativeLayout.LayoutParams(
				FRESH_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Fresh.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		LP_Fresh.addRule(RelativeLayout.LEFT_OF, mImageF10.getId());
		RelativeLayout.LayoutParams	LP_F10 = new RelativeLayout.LayoutParams(
				F10_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_F10.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		LP_F10.addRule(RelativeLayout.LEFT_OF, mImageSdjy.getId());

		RelativeLayout.LayoutParams	LP_Sdjy = new RelativeLayout.LayoutParams(
				SDJY_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Sdjy.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		LP_Sdjy.addRule(RelativeLayout.LEFT_OF, mImageXgzx.getId());

		RelativeLayout.LayoutParams	LP_Xgzx = new RelativeLayout.LayoutParams(
				XGZX_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Xgzx.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		// Xgzx anchors on SubMax here rather than on Pyxg, because Pyxg lives in the other region
		// and RelativeLayout cannot anchor across parents.
		LP_Xgzx.addRule(RelativeLayout.LEFT_OF, mImageSubMax.getId());

		RelativeLayout.LayoutParams	LP_SubMax = new RelativeLayout.LayoutParams(
				SUBMAX_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_SubMax.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		//主页面
		RelativeLayout.LayoutParams	LP_TitleBtn = new RelativeLayout.LayoutParams(
				TITLEBTN_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_TitleBtn.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		LP_TitleBtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

		RelativeLayout.LayoutParams	LP_Pyxg = new RelativeLayout.LayoutParams(
				PYXG_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Pyxg.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		LP_Pyxg.addRule(RelativeLayout.LEFT_OF, mImageMainMax.getId());

		RelativeLayout.LayoutParams	LP_MainMax = new RelativeLayout.LayoutParams(
				MAINMAX_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_MainMax.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		// The regions and root are cleared first so that every button can be re-added. This
		// matters when the views are still attached from a full-width or portrait arrangement.
		mSubTitleLayout.removeAllViews();
		mMainTitleLayout.removeAllViews();
		mlayout.removeAllViews();
		mSubTitleLayout.addView(mImageIcon, LP_Logo);
		mSubTitleLayout.addView(mImageFresh, LP_Fresh);
		mSubTitleLayout.addView(mImageF10, LP_F10);
		mSubTitleLayout.addView(mImageSdjy, LP_Sdjy);
		mSubTitleLayout.addView(mImageXgzx, LP_Xgzx);
		mSubTitleLayout.addView(mImageSubMax, LP_SubMax);
		mMainTitleLayout.addView(mImageTitleBtn, LP_TitleBtn);
		mMainTitleLayout.addView(mImagePyxg, LP_Pyxg);
		mMainTitleLayout.addView(mImageMainMax, LP_MainMax);
		// The regions are added without params, so each keeps the LP_Sub or LP_Main set on it in
		// InitView. That is what places the main region at the right and the sub region to its
		// left.
		mlayout.addView(mSubTitleLayout);
		mlayout.addView(mMainTitleLayout);
		mlayout.setBackgroundDrawable(myApp.GetResDrawable("pad_topbar_bkg"));
	}

	/**
	 * The portrait layout keeps only the logo on the left and the title button pinned right. It
	 * does not touch the background, so the drawable set by the previous style stays.
	 */
	private void initPortraitType()
	{
		RelativeLayout.LayoutParams	LP_Logo = new RelativeLayout.LayoutParams(LOGO_WIDTH,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Logo.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

		RelativeLayout.LayoutParams	LP_TitleBtn = new RelativeLayout.LayoutParams(TITLEBTN_WIDTH,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_TitleBtn.setMargins(MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM);
		LP_TitleBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		mSubTitleLayout.removeAllViews();
		mMainTitleLayout.removeAllViews();
		mlayout.removeAllViews();
		mlayout.addView(mImageIcon, LP_Logo);
		mlayout.addView(mImageTitleBtn, LP_TitleBtn);
		mlayout.requestLayout();
	}

	@Override
	public void SetTopBarPortrait()
	{
		initPortraitType();
	}

	private void ProcessBtnClick(View v)
	{
		new Message();
	}

	@Override
	public void SetTitleBtnInfo(String szText, int nAction)
	{
		// A null text keeps the button's current label, which is "编辑" from the constructor until
		// it is first changed.
		if (szText != null)
		{
			mImageTitleBtn.setText(szText);
		}
		// Each known action is copied as is. Any other value, e.g. 0 or 7, stores NONE (1). The
		// field is static, so the result applies to every instance.
		switch (nAction)
		{
			case UITOPBAR_TITLEBTNACTION_SELSC:
			mTitleBtnAction = UITOPBAR_TITLEBTNACTION_SELSC;
			break;
			case UITOPBAR_TITLEBTNACTION_ROLLSCREEN:
			mTitleBtnAction = UITOPBAR_TITLEBTNACTION_ROLLSCREEN;
			break;
			case UITOPBAR_TITLEBTNACTION_ZXGEDIT:
			mTitleBtnAction = UITOPBAR_TITLEBTNACTION_ZXGEDIT;
			break;
			case UITOPBAR_TITLEBTNACTION_ZXG:
				mTitleBtnAction = UITOPBAR_TITLEBTNACTION_ZXG;
				break;
			default:
			mTitleBtnAction = UITOPBAR_TITLEBTNACTION_NONE;
			break;
		}
	}

	@Override
	public void ExitView()
	{
		super.ExitView();
	}
}
