/*
 * Builds a one-row toolbar for a query screen: a page-info text pinned to the left and up to four
 * equal-width buttons stacked leftward from the right edge, all inside a RelativeLayout that
 * callers get from GetView and embed. Only the refresh button and the page text are shown at
 * first. The owner adds or removes the other buttons and the page text with the Add/Del pairs.
 * Every button click goes through ProcessBtnOnclick, which switches on the view id. Refresh
 * notifies the app's root view, and the other buttons notify the owner view through onNotify.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;
import com.syvitix.Android.tdxParam;

public class tdxJycxToolbar extends View {
	/**
	 * Child view ids; ProcessBtnOnclick switches on the first four, so each must stay distinct
	 * from the others.
	 */
	private static final int JYCXTOOLBAR_BTNRF = 1;
	private static final int JYCXTOOLBAR_BTNOP = 2;
	private static final int JYCXTOOLBAR_BTNNEXT = 3;
	private static final int JYCXTOOLBAR_BTNPRE = 4;
	private  static final int JYCXTOOLBAR_PAGEINFP = 5;
	protected tdxButton mBtnRefresh = null;
	protected tdxButton mBtnOp = null;
	protected tdxButton mBtnNext = null;
	protected tdxButton mBtnPre = null;
	protected tdxTextView mTxtPageInfo = null;
	protected RelativeLayout.LayoutParams LP_Refresh = null;
	protected RelativeLayout.LayoutParams LP_Op = null;
	protected RelativeLayout.LayoutParams LP_Next = null;
	protected RelativeLayout.LayoutParams LP_Pre = null;
	protected RelativeLayout.LayoutParams LP_PageInfo = null;
	protected RelativeLayout mlayout = null;
	private App myApp = null;//主APP类
	protected UIViewBase mOwnerView = null;
	private String mszBtnName = "textbutton";
	private String mszBtnPressName = "textbutton_p";
	/**
	 * Base sizes for button width and margins, in unscaled units; the constructor multiplies each
	 * by the app's horizontal or vertical rate before any layout params are built from them.
	 */
	private int mBtnLen = 65;
	//按钮间距
	private int MARGIN_L = 3;
	private int MARGIN_R = 3;
	//屏幕上下间距
	private int MARGIN_T = 5;
	private int MARGIN_B = 5;
	/**
	 * The first three keywords are matched against the operation button's current text to pick
	 * which message a click sends.
	 */
	private static final String KEY_OPBTN_MC = "卖出";
	private static final String KEY_OPBTN_SH = "赎回";
	private static final String KEY_OPBTN_JJCD = "撤单";//撤单
	private static final String KEY_OPBTN_CD = "操作";
	public tdxJycxToolbar(Context context,UIViewBase OwnerView) {
		super(context);
		this.mOwnerView = OwnerView;
		this.myApp = (App) context.getApplicationContext();
		// The scaled width must be ready before the layout params below, and the right-margin
		// offsets later depend on it.
		this.mBtnLen = (int)(this.mBtnLen * this.myApp.GetHRate());

		final float fBtnTextSize = this.myApp.GetNormalSize();

		this.MARGIN_L = (int)(this.MARGIN_L * this.myApp.GetHRate());
		this.MARGIN_R = (int)(this.MARGIN_R * this.myApp.GetHRate());
		this.MARGIN_T = (int)(this.MARGIN_T * this.myApp.GetVRate());
		this.MARGIN_B = (int)(this.MARGIN_B * this.myApp.GetVRate());
		mBtnRefresh = new tdxButton(context);
		mBtnRefresh.setId(JYCXTOOLBAR_BTNRF);
		mBtnRefresh.setTextSize(fBtnTextSize);
		mBtnRefresh.setText("刷新");
		mBtnRefresh.SetResName(this.mszBtnPressName, this.mszBtnName);
		mBtnRefresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tdxJycxToolbar.this.ProcessBtnOnclick(v);
			}
		});
		mBtnOp = new tdxButton(context);
		mBtnOp.setId(JYCXTOOLBAR_BTNOP);
		mBtnOp.setTextSize(fBtnTextSize);
		mBtnOp.setText("操作");
		mBtnOp.SetResName(this.mszBtnPressName, this.mszBtnName);
		mBtnOp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tdxJycxToolbar.this.ProcessBtnOnclick(v);
			}
		});
		mBtnNext = new tdxButton(context);
		mBtnNext.setId(JYCXTOOLBAR_BTNNEXT);
		mBtnNext.setTextSize(fBtnTextSize);
		mBtnNext.setText("下页");
		mBtnNext.SetResName(this.mszBtnPressName, this.mszBtnName);
		mBtnNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tdxJycxToolbar.this.ProcessBtnOnclick(v);
			}
		});
		mBtnPre = new tdxButton(context);
		mBtnPre.setId(JYCXTOOLBAR_BTNPRE);
		mBtnPre.setTextSize(fBtnTextSize);
		mBtnPre.setText("上页");
		mBtnPre.SetResName(this.mszBtnPressName, this.mszBtnName);
		mBtnPre.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tdxJycxToolbar.this.ProcessBtnOnclick(v);
			}
		});
		// Each button fills the toolbar height and takes its width from the scaled mBtnLen, with
		// the scaled margins on all four sides.
		LP_Refresh = new RelativeLayout.LayoutParams(this.mBtnLen,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Refresh.setMargins(this.MARGIN_L, this.MARGIN_T, this.MARGIN_R,
				this.MARGIN_B);
		mBtnRefresh.setLayoutParams(LP_Refresh);
		LP_Op = new RelativeLayout.LayoutParams(this.mBtnLen,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// The params object is set on the button before its margins are filled in, which still
		// works because the button holds this same object.
		mBtnOp.setLayoutParams(LP_Op);
		LP_Op.setMargins(this.MARGIN_L, this.MARGIN_T, this.MARGIN_R,
				this.MARGIN_B);
		LP_Next = new RelativeLayout.LayoutParams(this.mBtnLen,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mBtnNext.setLayoutParams(LP_Next);
		LP_Next.setMargins(this.MARGIN_L, this.MARGIN_T, this.MARGIN_R,
				this.MARGIN_B);
		LP_Pre = new RelativeLayout.LayoutParams(this.mBtnLen,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mBtnPre.setLayoutParams(LP_Pre);
		LP_Pre.setMargins(this.MARGIN_L, this.MARGIN_T, this.MARGIN_R,
				this.MARGIN_B);
		// -1 is RelativeLayout.TRUE, so all four buttons anchor to the right edge; each
		// rightMargin then replaces MARGIN_R to push a button left by whole slots of mBtnLen +
		// MARGIN_L + MARGIN_R. With a rate of 1, one slot is 65 + 3 + 3 = 71, which gives Op 71,
		// Next 142 and Pre 213.
		LP_Refresh.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		LP_Op.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		LP_Op.rightMargin = this.mBtnLen + this.MARGIN_L + this.MARGIN_R;
		LP_Next.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		LP_Next.rightMargin = (this.mBtnLen + this.MARGIN_L + this.MARGIN_R) * 2;
		LP_Pre.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		LP_Pre.rightMargin = (this.mBtnLen + this.MARGIN_L + this.MARGIN_R) * 3;
		// Page text is anchored left with width 150 scaled by the horizontal rate; pad style
		// widens it to 180 and applies the pad toolbar text color.
		LP_PageInfo = new RelativeLayout.LayoutParams(
				(int) (150 * this.myApp.GetHRate()), RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_PageInfo.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		mTxtPageInfo = new tdxTextView(context, 1);
		mTxtPageInfo.setId(JYCXTOOLBAR_PAGEINFP);
		mTxtPageInfo.setLayoutParams(LP_PageInfo);
		if(myApp.IsPadStyle()){
			LP_PageInfo.width = (int) (180 * this.myApp.GetHRate());
			mTxtPageInfo.setTextColor(myApp.GetJyPadToolbarBtnTxtColor());
		}
		mlayout = new RelativeLayout(context);
		mlayout.setBackgroundDrawable(this.myApp
				.GetResDrawable("bkg_topbar"));
		// Only these two children are attached here; Op, Next and Pre appear only after their Add
		// methods are called.
		mlayout.addView(mBtnRefresh);
		mlayout.addView(mTxtPageInfo);
	}


	/**
	 * The toolbar View itself is never placed in a layout; callers must attach the returned
	 * RelativeLayout.
	 */
	public View GetView() {
		return this.mlayout;
	}

	/**
	 * Removing first makes repeated calls harmless, since adding a view that already has a parent
	 * throws IllegalStateException. It also moves the view to the end of the child order.
	 */
	public void AddPageInfo() {
		this.mlayout.removeView(this.mTxtPageInfo);
		this.mlayout.addView(this.mTxtPageInfo);
	}

	public void DelPageInfo() {
		this.mlayout.removeView(this.mTxtPageInfo);
	}

	public void SetPageInfo(String szCont) {
		this.mTxtPageInfo.setText(szCont);
	}

	public void AddPreBtn() {
		this.mlayout.removeView(this.mBtnPre);
		this.mlayout.addView(this.mBtnPre);
	}

	public void DelPreBtn() {
		this.mlayout.removeView(this.mBtnPre);
	}

	public void AddNextBtn() {
		this.mlayout.removeView(this.mBtnNext);
		this.mlayout.addView(this.mBtnNext);
	}

	public void DelNextBtn() {
		this.mlayout.removeView(this.mBtnNext);
	}

	/**
	 * 设置操作按钮文字
	 */
	public void SetOpBtnText(String szText) {
		// A null text is ignored; the text set here also decides which message the Op button sends
		// on click.
		if(this.mBtnOp!=null&&szText!=null)
			this.mBtnOp.setText(szText);
	}

	public void AddOpBtn() {
		this.mlayout.removeView(this.mBtnOp);
		this.mlayout.addView(this.mBtnOp);
	}

	public void DelOpBtn() {
		this.mlayout.removeView(this.mBtnOp);
	}

	/**
	 * Ignores a null view and any id not in the switch; the Op, Next and Pre cases do nothing when
	 * no owner view was given.
	 */
	private void ProcessBtnOnclick(View v) {
		if (v != null) {
			final int nId = v.getId();
			switch (nId) {
			case JYCXTOOLBAR_BTNRF:
				// 刷新
				tdxParam param1 = new tdxParam();
				// Refresh goes to the app's root view rather than the owner, so it works even with
				// a null owner; the parameter object is sent empty.
				this.myApp.GetRootView().OnViewNotify(8202, param1);
				break;
			case JYCXTOOLBAR_BTNOP:// 操作
				if(this.mOwnerView!=null){
					tdxParam param2 = new tdxParam();
					String szText = mBtnOp.getText().toString();
					// Checks run in this order, so text containing more than one keyword takes the
					// first match; text with none of them opens the generic operation dialog.
					if (szText.contains(KEY_OPBTN_MC))// 卖出
						this.mOwnerView.onNotify(HandleMessage.TDXMSG_GFCXMC, param2, 0);
					else if (szText.contains(KEY_OPBTN_SH))// 赎回
						this.mOwnerView.onNotify(HandleMessage.TDXMSG_JJFESH, param2, 0);
					else if (szText.contains(KEY_OPBTN_JJCD))// 撤单
						this.mOwnerView.onNotify(HandleMessage.TDXMSG_JJCD, param2, 0);
					else {// 操作
						this.mOwnerView.onNotify(HandleMessage.TDXMSG_OPENCDOPDLG, param2, 0);
					}
				}
				break;
			case JYCXTOOLBAR_BTNNEXT:// 下页
				if (this.mOwnerView != null) {
					tdxParam param3 = new tdxParam();
					this.mOwnerView.onNotify(HandleMessage.TDXMSG_JYTOOLBAR_PREBTNCLICK, param3, 0);
				}
				break;
			case JYCXTOOLBAR_BTNPRE:// 上页
				if (this.mOwnerView != null) {
					tdxParam param4 = new tdxParam();
					this.mOwnerView.onNotify(HandleMessage.TDXMSG_JYTOOLBAR_NEXTBTNCLICK, param4, 0);
				}
				break;
			}
		}
	}
}
