/*
 * Shows the communication settings, either as a dialog or as a full page. InitView picks the form
 * by mDialogId: a positive id gives a dialog with a title band, the CTRLSetNet body and buttons
 * built from the captions, and any other id gives a page with a three-tab strip, a CTRLSetNet of
 * adjustable height and fixed OK and Cancel buttons. onNotify handles button clicks, with OK
 * sending RESET_NET to the settings control before closing, as well as height requests and tab
 * changes, which it forwards to that control. Closing cancels mDialog when one exists and
 * otherwise posts TDXMSG_SOFTBACK through the handler.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIDialogBase;
import com.syvitix.Android.baseContrlView;
import com.syvitix.Android.tdxParam;
import com.syvitix.Control.CTRLButton;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.Control.CTRLSetNet;
import com.syvitix.javaControl.tdxDycyTab;

//通讯设置对话框
public class SetNetDialog extends UIDialogBase  {

	private CTRLSetNet mCtrlSetNet = null;
	private static final int DIALOG_TOP = 0x1001;
	private static final int DIALOG_VIEW = 0x1002;
	private static final int DIALOG_BOTTOM = 0x1003;
	/**
	 * Notification sent to the settings control when OK is pressed.
	 */
	private static final int RESET_NET = 4512;
	/**
	 * Set only in dialog mode; both stay 0 in page mode, where they are not read.
	 */
	private int mTopHeight = 0;
	private int mBottomHeight = 0;
	private tdxDycyTab mTab = null;
	/**
	 * Layout params of the settings control in page mode, kept so height requests can change them;
	 * they stay null in dialog mode, where such requests only trigger a new layout.
	 */
	LinearLayout.LayoutParams mLP_SetNet = null;

	public SetNetDialog(Context context) {
		super(context);
		mPhoneTopbarType = 13; //设置通讯 TOPBAR
	}

	//初始化view
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		mHandler = handler;
		View layoutRoot;
		// A positive id builds the dialog form; zero or a negative id builds the page, whose
		// background comes from GetXtState(7).
		if(mDialogId > 0) {
			mTopHeight = myApp.GetDlgTopHeight();
			mBottomHeight = myApp.GetDlgBottomHeight();
			layoutRoot = InitDlgLayout(context);
		} else {
			mClrBackGroud = myApp.GetRootView().GetXtState(7);
			layoutRoot = InitViewLayout(context);
		}

		return layoutRoot;
	}

	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
			case HandleMessage.TDXMSG_CTRLBTN_CLICK: //控件发出场消息
				baseContrlView aCtrl = this.GetControlByHashCode(nCtrlPtr);
				// Offset 1 comes from the positive button (mViewType + 1) and offset 2 from the
				// negative one; the title (+3) and settings control (+6) fall through.
				switch(aCtrl.getCtrlID()-mViewType){
					case 1://ok
						// Settings are applied before the view closes.
						if(mCtrlSetNet != null) {
							mCtrlSetNet.OnCtrlNotify(RESET_NET, null);
						}

						// Without mDialog the screen is a page, so TDXMSG_SOFTBACK is sent to the
						// handler to go back.
						if(mDialog != null)
							mDialog.cancel();
						else {
							Message msg = new Message();
							msg.what = HandleMessage.TDXMSG_SOFTBACK;
							mHandler.sendMessage(msg);
						}
						break;
					case 2://取消
						if(mDialog != null)
							mDialog.cancel();
						else {
							Message msg = new Message();
							msg.what = HandleMessage.TDXMSG_SOFTBACK;
							mHandler.sendMessage(msg);
						}
						break;
					default:
						break;
				}
				break;
			case HandleMessage.TDXMSG_HQBASE_SETNETLISTHIGH: //SetLayoutHeight
				// Acts only when there are exactly two params and the first has type 0; that value
				// is parsed as the new height, so a non-numeric value throws
				// NumberFormatException. Example: ("520", x) sets the height to 520 and requests a
				// layout.
				boolean bSetH = param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0;
				if(bSetH) {
					int nH = Integer.parseInt(param.getParamByNo(0));
					if(mLP_SetNet != null)
						mLP_SetNet.height = nH;
					GetShowView().requestLayout();
				}
				break;
			case HandleMessage.TDXMSG_TABSELECTED: //TabChange
				// The tab change is forwarded with the same param as TDXMSG_HQBASE_SETNETLISTSEL;
				// mCtrlSetNet is created in both forms.
				mCtrlSetNet.OnCtrlNotify(HandleMessage.TDXMSG_HQBASE_SETNETLISTSEL, param);
				break;
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	private View InitDlgLayout(Context context) {
		RelativeLayout layoutRoot = new RelativeLayout(context);
		layoutRoot.setBackgroundColor(mClrBackGroud);
		SetShowView(layoutRoot);

		RelativeLayout.LayoutParams LP_Top;
		RelativeLayout.LayoutParams LP_View;
		RelativeLayout.LayoutParams LP_Bottom;

		RelativeLayout layoutTop = new RelativeLayout(context);
		RelativeLayout layoutView = new RelativeLayout(context);
		RelativeLayout layoutBottom = new RelativeLayout(context);

		LP_Top = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mTopHeight);
		LP_View = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LP_Bottom = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mBottomHeight);


		layoutTop.setId(DIALOG_TOP);
		layoutTop.setLayoutParams(LP_Top);
		layoutView.setId(DIALOG_VIEW);
		layoutView.setLayoutParams(LP_View);
		layoutBottom.setId(DIALOG_BOTTOM);
		layoutBottom.setLayoutParams(LP_Bottom);

		// The top band is pinned to the top, the bottom band to the bottom, and the body fills the
		// space between them.
		LP_Top.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
		LP_View.addRule(RelativeLayout.BELOW,layoutTop.getId());
		LP_View.addRule(RelativeLayout.ABOVE,layoutBottom.getId());
		LP_Bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

		layoutRoot.addView(layoutTop);
		layoutRoot.addView(layoutView);
		layoutRoot.addView(layoutBottom);

		LinearLayout.LayoutParams Layout_LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams LP = Layout_LP;
		LinearLayout layoutBtn = new LinearLayout(context);
		layoutBtn.setGravity(android.view.Gravity.CENTER);
		layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
		layoutBtn.setLayoutParams(LP);

		if(mszTitle != null){
			//创建一个控件
			CTRLDlgTitle ctrlDlgTitle = new CTRLDlgTitle(context);
			//初始化控件
			ctrlDlgTitle.InitControl(mViewType + 3, nNativeViewPtr, mHandler, context, this);
			ctrlDlgTitle.setLayoutParams(LP);
			ctrlDlgTitle.setText(mszTitle);
			ctrlDlgTitle.SetTextColor(this.mClrTitle);
			layoutTop.addView(ctrlDlgTitle);
		}

		// The settings control gets id offset 6 and fills the body band.
		mCtrlSetNet = new CTRLSetNet(context);
		mCtrlSetNet.InitControl(mViewType + 6, nNativeViewPtr, mHandler, context, this);
		mCtrlSetNet.setLayoutParams(LP);
		layoutView.addView(mCtrlSetNet);

		//如果对话框类型是左按钮，右按钮 或左按钮的H5类型
		if(mszPositiveBtn!=null || mszNegativeBtn != null){
			// Each button is 100 times the horizontal rate wide, so a rate of 1.5 gives 150 px;
			// the right margin of 10 here and the left margin of 10 below leave a 20 px gap
			// between the buttons.
			if(mszPositiveBtn != null) {
				CTRLButton ctrlPositiveBtn = new CTRLButton(context);
				ctrlPositiveBtn.InitControl(mViewType + 1,
						nNativeViewPtr, mHandler, context, this);
				ctrlPositiveBtn.SetFont(0);
				ctrlPositiveBtn.setText(mszPositiveBtn);
				LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams((int) (100.0f * myApp.GetHRate()),
						LinearLayout.LayoutParams.MATCH_PARENT);
				LP_Btn.setMargins(0, 3, 10, 2);
				ctrlPositiveBtn.setLayoutParams(LP_Btn);
				layoutBtn.addView(ctrlPositiveBtn);
			}

			if(mszNegativeBtn != null) {
				CTRLButton ctrlNegativeBtn = new CTRLButton(context);
				ctrlNegativeBtn.InitControl(mViewType + 2,
						nNativeViewPtr, mHandler, context, this);
				ctrlNegativeBtn.SetFont(0);
				ctrlNegativeBtn.setText(mszNegativeBtn);
				LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams((int) (100.0f * myApp.GetHRate()),
						LinearLayout.LayoutParams.MATCH_PARENT);
				LP_Btn.setMargins(10, 3, 0, 2);
				ctrlNegativeBtn.setLayoutParams(LP_Btn);
				layoutBtn.addView(ctrlNegativeBtn);
			}
			// The button row is added only when at least one caption is set.
			layoutBottom.addView(layoutBtn);
		}
		return layoutRoot;
	}

	private View InitViewLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		SetShowView(layout);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(mClrBackGroud);

		LinearLayout layoutBtn = new LinearLayout(context);
		layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
		layoutBtn.setGravity(android.view.Gravity.CENTER);
		// Heights scale with the vertical rate: 70 for the tabs, 400 for the settings and 60 for
		// the button bar, so a rate of 2 gives 140, 800 and 120. Both buttons share one 180 ×
		// HRate wide params object.
		LinearLayout.LayoutParams Lp_Tab = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(70.0f * myApp.GetVRate()));
		mLP_SetNet = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(400.0f * myApp.GetVRate()));
		LinearLayout.LayoutParams LP_BtnBar = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(60.0f * myApp.GetVRate()));
		LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams((int) (180.0f * myApp.GetHRate()), LayoutParams.MATCH_PARENT);
		LP_Btn.setMargins(10, 3, 10, 3);

		// Tabs 0 to 2 are the quote, trading and credit hosts.
		mTab = new tdxDycyTab(context, this);
		mTab.SetTabNum(3);
		mTab.SetTabText("行情主站", 0);
		mTab.SetTabText("交易主站", 1);
		mTab.SetTabText("信用主站", 2);

		mCtrlSetNet = new CTRLSetNet(context);
		mCtrlSetNet.InitControl(mViewType + 6, nNativeViewPtr, mHandler, context, this);
		mCtrlSetNet.setLayoutParams(mLP_SetNet);
		mCtrlSetNet.SetHqBackColor();

		// The fixed captions use id offsets 1 and 2, so onNotify handles them the same way as the
		// dialog buttons.
		CTRLButton ctrlPositiveBtn = new CTRLButton(context);
		ctrlPositiveBtn.InitControl(mViewType + 1,
				nNativeViewPtr, mHandler, context, this);
		ctrlPositiveBtn.SetFont(0);
		ctrlPositiveBtn.setText("确定");
		ctrlPositiveBtn.setLayoutParams(LP_Btn);
		layoutBtn.addView(ctrlPositiveBtn);

		CTRLButton ctrlNegativeBtn = new CTRLButton(context);
		ctrlNegativeBtn.InitControl(mViewType + 2,
				nNativeViewPtr, mHandler, context, this);
		ctrlNegativeBtn.SetFont(0);
		ctrlNegativeBtn.setText("取消");
		ctrlNegativeBtn.setLayoutParams(LP_Btn);
		layoutBtn.addView(ctrlNegativeBtn);

		// Top to bottom: tab strip, settings control with mLP_SetNet, and button bar.
		layout.addView(mTab.GetView(), Lp_Tab);
		layout.addView(mCtrlSetNet);
		layout.addView(layoutBtn, LP_BtnBar);

		return layout;
	}
}
