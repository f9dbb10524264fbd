/*
 * Shows a message dialog with a title strip, a scrollable text body and a button strip taken from
 * an inflated layout. Each button reports its choice to the owner view and closes the dialog.
 * InitView builds everything from mszTitle, mszCont and the button texts, so those must be set
 * first, and it dereferences mszCont directly. SetCont replaces the text afterwards and needs the
 * text view that InitView created. onNotify handles clicks coming from native controls at offsets
 * 1 and 2, and ExitView tells the owner to reset a flag when the dialog carries DIALOG_TCJY.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIDialogBase;
import com.syvitix.Android.baseContrlView;
import com.syvitix.Android.tdxParam;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.javaControl.tdxTextView;

public class MsgDialog extends UIDialogBase {
	/**
	 * Dialog ID checked in ExitView; a dialog with this ID sends TDXMSG_JYMAN_RESETOPENFLAG when
	 * it exits.
	 */
	public static final int DIALOG_TCJY = 0xf008;

	private static final int MSGDIALOG_TOP = 0x1001;
	private static final int MSGDIALOG_VIEW = 0x1002;
	private static final int MSGDIALOG_BOTTOM = 0x1003;

	/**
	 * Body text; SetCont writes to it, so SetCont must run after InitView.
	 */
	private tdxTextView mTextView = null;
	/**
	 * These three buttons come from the inflated layout; mTextOk is bound to R.id.confirm and
	 * mTextConfirm to R.id.ok.
	 */
	private TextView mTextCancel = null;
	private TextView mTextOk = null;
	private TextView mTextConfirm = null;

	public MsgDialog(Context context) {
		super(context);
		mClrBackGroud = myApp.GetDlgBkgColor();
		mClrBackGroud = 0xffffffff;
	}

	@Override
	public View InitView(Handler ahandler, Context context) {
		super.InitView(ahandler, context);
		mHandler = ahandler;

		RelativeLayout layout2=new RelativeLayout(context);
		SetShowView(layout2);
		//顶部显示标题
		RelativeLayout layoutTop=new RelativeLayout(context);

		//中部显示内容
		RelativeLayout layoutView=new RelativeLayout(context);

		//底部显示按钮
		RelativeLayout layoutBottom=new RelativeLayout(context);

		RelativeLayout.LayoutParams LP_Top=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				myApp.GetDlgTopHeight());
		RelativeLayout.LayoutParams LP_View=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams LP_Bottom=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				myApp.GetDlgBottomHeight());
		layoutTop.setId(MSGDIALOG_TOP);
		layoutTop.setLayoutParams(LP_Top);
		layoutView.setId(MSGDIALOG_VIEW);
		layoutView.setLayoutParams(LP_View);
		// Only the middle strip uses the content background; the outer view gets mClrBackGroud
		// later, and only if there are buttons.
		layoutView.setBackgroundColor(mClrContBackGroud);
		layoutBottom.setId(MSGDIALOG_BOTTOM);
		layoutBottom.setLayoutParams(LP_Bottom);
		LP_Top.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		LP_View.addRule(RelativeLayout.BELOW, layoutTop.getId());
		LP_View.addRule(RelativeLayout.ABOVE, layoutBottom.getId());
		LP_Bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);

		//中间带有边框
		LP_View.setMargins(myApp.GetMarginLeft(), myApp.GetMarginTop(),
				myApp.GetMarginRight(), myApp.GetMarginButtom());
		layout2.addView(layoutTop);
		layout2.addView(layoutView);
		layout2.addView(layoutBottom);

		//底部按钮内容
		LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		LinearLayout layoutBtn = new LinearLayout(context);
		layoutBtn.setGravity(Gravity.CENTER);
		layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
		layoutBtn.setLayoutParams(LP);

		//中间视图内容

		mTextView=new tdxTextView(context,0);
		mTextView.setTextSize(myApp.GetNormalSize()+2);
		mTextView.setTextColor(myApp.GetDlgTextColor());
		// A pipe anywhere in the text drops the first character and leaves gravity unset, so
		// "|Notice" shows "Notice". Otherwise text with CRLF line breaks is left-aligned and
		// single-line text is centred.
		if(mszCont.contains("|")){
			mszCont=mszCont.substring(1,mszCont.length());
		}else{
			if (mszCont.contains("\r\n")) {
				mTextView.setGravity(Gravity.LEFT);
			}else{
				mTextView.setGravity(Gravity.CENTER);
			}
		}
		mTextView.setText(mszCont);
		if(mszCont.indexOf("http://")>=0){
			mTextView.setAutoLinkMask(Linkify.WEB_URLS);
		}
		// ScrollingMovementMethod lets long text scroll inside the fixed middle strip instead of
		// being cut off.
		mTextView.setVerticalScrollBarEnabled(true);
		mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		mTextView.setLayoutParams(LP);

		if (mszTitle != null) {
			CTRLDlgTitle ctrlDlgTitle=new CTRLDlgTitle(context);
			ctrlDlgTitle.InitControl(mViewType + 3, nNativeViewPtr, ahandler,
					context,this);
			ctrlDlgTitle.setLayoutParams(LP);
			ctrlDlgTitle.setText(mszTitle);
			ctrlDlgTitle.SetTextColor(mClrTitle);
			layoutTop.addView(ctrlDlgTitle);
		}

		layoutView.addView(mTextView);

		if ((mszPositiveBtn != null) || (mszNegativeBtn != null)) {

			int nSpace = myApp.GetMarginLeft();
			LinearLayout mLayout = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.dofang_dialog, null);
			mTextCancel = (TextView) mLayout.findViewById(R.id.cancel);
			mTextCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each button sends its press notice, cancels the dialog and then sends
					// TDXMSG_DIALGO_CLICK, with 2 for cancel and 1 for either OK button.
					mOwnerView.SendNotify(HandleMessage.TDXMSG_MSGDIALOG_PRESSCANCEL,
							mDialogId, 0, 0);
					mDialog.cancel();
					mOwnerView.SendNotify(HandleMessage.TDXMSG_DIALGO_CLICK, mDialogId, 2, 0);
				}
			});
			mTextOk = (TextView) mLayout.findViewById(R.id.confirm);
			mTextOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mOwnerView.SendNotify(HandleMessage.TDXMSG_MSGDIALOG_PRESSOK,
							mDialogId, 0, 0);
					mDialog.cancel();
					mOwnerView.SendNotify(HandleMessage.TDXMSG_DIALGO_CLICK, mDialogId, 1, 0);
				}
			});
			mTextConfirm = (TextView) mLayout.findViewById(R.id.ok);
			mTextConfirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mOwnerView.SendNotify(HandleMessage.TDXMSG_MSGDIALOG_PRESSOK,
							mDialogId, 0, 0);
					mDialog.cancel();
					mOwnerView.SendNotify(HandleMessage.TDXMSG_DIALGO_CLICK, mDialogId, 1, 0);
				}
			});
			// A positive text alone shows the single R.id.ok button; any negative text shows the
			// pair, with the positive text on R.id.confirm and the negative on R.id.cancel.
			if (mszPositiveBtn != null && mszNegativeBtn == null) {
				mTextConfirm.setVisibility(View.VISIBLE);
				mTextConfirm.setText(mszPositiveBtn);
				mTextOk.setVisibility(View.GONE);
				mTextCancel.setVisibility(View.GONE);
			} else {
				mTextConfirm.setVisibility(View.GONE);
				mTextOk.setText(mszPositiveBtn);
				mTextOk.setVisibility(View.VISIBLE);
				mTextCancel.setVisibility(View.VISIBLE);
				mTextCancel.setText(mszNegativeBtn);
			}

			layoutBottom.addView(mLayout,LP);

			//设置窗口的相关属性
			layout2.setBackgroundColor(mClrBackGroud);
		}
		return layout2;
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
			case HandleMessage.TDXMSG_CTRLBTN_CLICK:
				baseContrlView aCtrl=GetControlByHashCode(nCtrlPtr);
				// Offsets from mViewType: 1 sends the OK notice and 2 the cancel notice, and each
				// then cancels the dialog. These clicks come from native button controls, not from
				// the inflated TextViews.
				switch (aCtrl.getCtrlID() - mViewType) {
					case 1:// 确定
						mOwnerView.SendNotify(HandleMessage.TDXMSG_MSGDIALOG_PRESSOK, mDialogId, 0, 0);
						mDialog.cancel();
						break;
					case 2:// 取消
						mOwnerView.SendNotify(HandleMessage.TDXMSG_MSGDIALOG_PRESSCANCEL, mDialogId, 0, 0);
						mDialog.cancel();
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	@Override
	public void SetCont(String szCont) {
		super.SetCont(szCont);
		mTextView.setText(szCont);
		// The null check covers text cleared after creation; null content gets centre gravity.
		if (szCont != null && szCont.contains("\r\n")) {
			mTextView.setGravity(Gravity.LEFT);
		} else {
			mTextView.setGravity(Gravity.CENTER);
		}
	}

	@Override
	public void ExitView(){
		super.ExitView();
		// Runs after the base class exit; the reset is skipped when no owner view is set.
		if(mDialogId==DIALOG_TCJY){
			if(mOwnerView!=null){
				mOwnerView.SendNotify(HandleMessage.TDXMSG_JYMAN_RESETOPENFLAG,0,0,0);
			}
		}
	}

}
