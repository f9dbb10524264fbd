/*
 * Builds a disclaimer dialog: a title bar at the top, a scrollable block of disclaimer text in the
 * middle, and an optional row of one or two buttons at the bottom. InitView lays out the three
 * bands in a RelativeLayout, calling CreateContView to fill the middle band. Either button's click
 * runs the base handling and then cancels the dialog. The caption and title views created for the
 * middle band stay in protected fields, so subclasses can change them after InitView has run.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.Android.UIDialogBase;
import com.syvitix.Control.CTRLButton;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.javaControl.tdxTextView;

public class ZszqFxtsDialog extends UIDialogBase {
	/**
	 * These ids exist only so the middle band's BELOW and ABOVE rules can refer to the top and
	 * bottom bands; all three must differ within the same RelativeLayout.
	 */
	private static final int ZSZQFXTSDIALOG_TOP = 4097;
	private static final int ZSZQFXTSDIALOG_VIEW = 4098;
	private static final int ZSZQFXTSDIALOG_BOTTOM = 4099;
	/**
	 * Each of these three fields is null until CreateContView runs inside InitView.
	 */
	protected tdxTextView mTextSm = null;
	protected tdxTextView mTextBt = null;
	protected tdxTextView mTextCont = null;
	/**
	 * Every line starts with indentation spaces and ends with CRLF, so each paragraph shows
	 * indented in the scrolling view.
	 */
	protected final String g_pFxts = "        在使用本软件之前，使用者应当详细阅读下述格式免责条款，如果不同意全部接受，请停止开始使用本软件。因为一旦开始使用本软件，即视为自愿认可和接受全部条款。\r\n"
			+ "        本系统的港股和国内期货等数据由示例行情供应商(示例终端)提供，受到适用之版权法例所保护。\r\n"
			+ "        香港交易所资讯服务有限公司、其控股公司及/或该等控股公司的任何附属公司均竭力确保所提供信息的准确和可靠度，但不能保证其绝对准确和可靠，且亦不会承担因任何不准确或遗漏而引起的任何损失或者伤害的责任（不管是否侵权法下的责任或合约责任又或其他责任）。\r\n"
			+ "        示例行情供应商、其资料供应商及其认可者并不会对阁下及/或任何第三者负上因使用本系统、或倚赖任何本系统提供之资料或服务而引致之民事侵权行为责任、合约责任或任何其他责任。\r\n"
			+ "        示例行情供应商可随时终止或更改本系统所提供之资料、产品或服务，而毋须事先通知阁下。\r\n";

	public ZszqFxtsDialog(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler mHandler, Context mContext) {
		super.InitView(mHandler, mContext);
		this.mHandler = mHandler;
		RelativeLayout layout = new RelativeLayout(mContext);
		SetShowView(layout);

		RelativeLayout layoutTop = new RelativeLayout(mContext);
		RelativeLayout layoutView = new RelativeLayout(mContext);
		RelativeLayout layoutBottom = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams LP_Top = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				myApp.GetDlgTopHeight());
		// MATCH_PARENT in both directions, combined with the BELOW and ABOVE rules added below,
		// makes this band fill exactly the height left between the top and bottom bands.
		RelativeLayout.LayoutParams LP_View = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams LP_Bottom = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				myApp.GetDlgBottomHeight());
		layoutTop.setId(ZSZQFXTSDIALOG_TOP);
		layoutTop.setLayoutParams(LP_Top);
		layoutView.setId(ZSZQFXTSDIALOG_VIEW);
		layoutView.setLayoutParams(LP_View);
		layoutView.setBackgroundColor(mClrContBackGroud);
		layoutBottom.setId(ZSZQFXTSDIALOG_BOTTOM);
		layoutBottom.setLayoutParams(LP_Bottom);
		LP_Top.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				RelativeLayout.TRUE);
		LP_View.addRule(RelativeLayout.BELOW, layoutTop.getId());
		LP_View.addRule(RelativeLayout.ABOVE, layoutBottom.getId());
		LP_Bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);

		layout.addView(layoutTop);
		layout.addView(layoutView);
		layout.addView(layoutBottom);
		LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout layoutBtn = new LinearLayout(mContext);
		layoutBtn.setGravity(Gravity.CENTER);
		layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
		layoutBtn.setLayoutParams(LP);
		// LP_View is already attached to layoutView, but the margins still apply because nothing
		// has been measured yet.
		LP_View.setMargins(2, 1, 2, 5);
		// With no title text, the top band stays empty but keeps its fixed height.
		if (mszTitle != null) {
			CTRLDlgTitle ctrlDlgTitle = new CTRLDlgTitle(mContext);
			// Each control gets its own offset from mViewType: positive button +1, negative button
			// +2, title +3.
			ctrlDlgTitle.InitControl(mViewType + 3, nNativeViewPtr, mHandler,
					mContext, this);
			ctrlDlgTitle.setLayoutParams(LP);
			ctrlDlgTitle.setText(mszTitle);
			ctrlDlgTitle.SetTextColor(0xFF000000);
			layoutTop.addView(ctrlDlgTitle);
		}
		layoutView.addView(CreateContView(mContext));

		if ((mszPositiveBtn != null) || (mszNegativeBtn != null)) {
			if (mszPositiveBtn != null) {
				CTRLButton ctrlPositiveBtn = new CTRLButton(mContext);
				ctrlPositiveBtn.InitControl(mViewType + 1, nNativeViewPtr,
						mHandler, mContext, this);
				ctrlPositiveBtn.SetFont(0);
				ctrlPositiveBtn.setText(mszPositiveBtn);
				LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(
						(int) (100 * myApp.GetHRate()),
						LinearLayout.LayoutParams.MATCH_PARENT);
				// The right margin here and the left margin on the negative button together leave
				// a 20-pixel gap between the two centered buttons.
				LP_Btn.setMargins(0, 3, 10, 2);
				ctrlPositiveBtn.setLayoutParams(LP_Btn);
				layoutBtn.addView(ctrlPositiveBtn);
			}

			if (mszNegativeBtn != null) {
				CTRLButton ctrlNegativeBtn = new CTRLButton(mContext);
				ctrlNegativeBtn.InitControl(mViewType + 2, nNativeViewPtr,
						mHandler, mContext, this);
				ctrlNegativeBtn.SetFont(0);
				ctrlNegativeBtn.setText(mszNegativeBtn);
				LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(
						(int) (100 * myApp.GetHRate()),
						LinearLayout.LayoutParams.MATCH_PARENT);
				LP_Btn.setMargins(10, 3, 0, 2);
				ctrlNegativeBtn.setLayoutParams(LP_Btn);
				layoutBtn.addView(ctrlNegativeBtn);
			}

			layoutBottom.addView(layoutBtn);
			// The outer background colour is set only when at least one button exists; otherwise
			// the layout keeps its default background.
			layout.setBackgroundColor(mClrBackGroud);

		}
		return layout;
	}

	/**
	 * Stacks three views vertically: a bold blue caption, a larger bold heading and the scrollable
	 * disclaimer body.
	 */
	protected View CreateContView(Context mContext) {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);// 设置竖直布局
		LinearLayout.LayoutParams LP_Sm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (60 * myApp.GetVRate()));
		LinearLayout.LayoutParams LP_Bt = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (40 * myApp.GetVRate()));
		LinearLayout.LayoutParams LP_Cont = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mTextSm = new tdxTextView(mContext, 0);
		mTextSm.setTextColor(Color.BLUE);
		mTextSm.setTextSize(myApp.GetNormalSize() + 1);
		mTextSm.getPaint().setFakeBoldText(true);
		mTextSm.setText("       在使用本软件之前，使用者应当详细阅读下述格式免责条款，如果不同意全部接受，请停止开始使用本软件。因为一旦开始使用本软件，即视为自愿认可和接受全部条款。");
		mTextSm.setLayoutParams(LP_Sm);

		mTextBt = new tdxTextView(mContext, 1);
		mTextBt.setLayoutParams(LP_Bt);
		mTextBt.setTextSize(myApp.GetNormalSize() + 4);
		mTextBt.getPaint().setFakeBoldText(true);
		mTextBt.setText("示例券商电子服务使用免责声明");

		mTextCont = new tdxTextView(mContext, 0);
		mTextCont.setLayoutParams(LP_Cont);
		mTextCont.setText(g_pFxts);

		mTextCont.setVerticalScrollBarEnabled(true);
		// The movement method lets the long text scroll inside its fixed area instead of being
		// clipped.
		mTextCont.setMovementMethod(ScrollingMovementMethod.getInstance());

		layout.addView(mTextSm);
		layout.addView(mTextBt);
		layout.addView(mTextCont);
		return layout;
	}

	@Override
	protected void onClickNegBtn() {
		super.onClickNegBtn();
		// The dialog is closed only after the base class has handled the click.
		mDialog.cancel();
	}

	@Override
	protected void onClickPosBtn() {
		super.onClickPosBtn();
		mDialog.cancel();
	}

}
