/*
 * Builds and runs a settings dialog for the quote and ranking refresh intervals, the trading lock
 * interval, automatic fastest-server lookup, network setup and clearing saved trading accounts.
 * The constructor creates each control and loads the three interval strings from the root view.
 * InitView, called afterwards with the message handler, arranges the controls in a pad or phone
 * layout, under an optional title and above optional OK and Cancel buttons. onNotify then takes
 * the framework's callbacks: OK writes back only the intervals whose text changed and closes the
 * dialog, the clear-accounts confirmation notifies the root view, and the server switch updates
 * the root view and enables or disables the network button.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.RootView;
import com.syvitix.Android.UIDialogBase;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.Android.baseContrlView;
import com.syvitix.Android.tdxParam;
import com.syvitix.Control.CTRLButton;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.javaControl.slipButton;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;

/**
 * Uses myApp, mHandler, mDialog, mViewType, mMARGINV and the title and button texts from the base
 * class without declaring them here.
 */
public class SetParameterDialog extends UIDialogBase
{
	/**
	 * Interval texts as loaded in the constructor; onNotify compares the edited text against them,
	 * so OK sends only the values that changed.
	 */
	private String mStrHqTime = null;
	private String mStrPhTime = null;
	private String mStrJyLockTime = null;
	private tdxEditText mEditHq = null;
	private tdxEditText mEditPh = null;
	private tdxEditText mEditJy = null;
	private slipButton mCtrlSlipButton = null;
	private tdxButton mBtnSetNet = null;
	private tdxTextView mTagAutoRefresh = null;
	private slipButton mAutoSlipButton = null;
	private tdxTextView mTagSetNet = null;
	private tdxLabel mLabelHqTime = null;
	private tdxLabel mLabelPhTime = null;
	private tdxLabel mLabelJyTime = null;
	private tdxLabel mLabelQczh = null;
	private tdxButton mBtnQczh = null;
	private tdxTextView mTagFind = null;
	/**
	 * Replaced in the constructor by the app's normal font size, so 18 matters only until then.
	 */
	private float mTextSize = 18.0f;
	/**
	 * Set in the constructor to 63 percent of the main view width, truncated: a 480-pixel view
	 * gives (int)302.4 = 302.
	 */
	private int mTextWidth = 200;		//ListViewLabel宽度
	/**
	 * Unscaled base margins; the constructor multiplies left and right by the horizontal rate and
	 * top and bottom by the vertical rate, truncating, so 3 at a rate of 1.5 becomes 4.
	 */
	private int MARGIN_L = 3 ;							//左边距
	private int MARGIN_T = 5 ;							//上边距
	private int MARGIN_R = 3 ;							//右边距
	private int MARGIN_B = 5 ;							//下边距

	/**
	 * View ids, all offsets from 4096, so this first one is 4097. The RelativeLayout rules in
	 * InitView need the top and bottom ids, and DIALOG_BTNQCZH also tags the clear-accounts
	 * confirmation so onNotify can recognise its OK.
	 */
	private static final int DIALOG_TOP = 1024 * 4 + 1;			//顶部布局
	private static final int DIALOG_VIEW = 1024 * 4 + 2;          // 主体布局
	private static final int DIALOG_BOTTOM = 1024 * 4 + 3;		//底部布局
	private static final int DIALOG_FINDZZTEXT = 1024 * 4 + 4;	//自动查找最快主站
	private static final int DIALOG_PMDOFF = 1024 * 4 + 5;		//自动查找最快主站开关
	private static final int DIALOG_SETNET = 1024 * 4 + 6;		//设置网络
	private static final int DIALOG_AUTOREFRESH = 1024 * 4 + 7;	//自动刷新
	private static final int DIALOG_AUTOSLIP = 1024 * 4 + 8;		//自动刷新点击按钮
	private static final int DIALOG_HQT = 1024 * 4 + 9;			//行情刷新时间label
	private static final int DIALOG_HQE = 1024 * 4 + 16;			//行情刷新时间Edit
	private static final int DIALOG_PHT = 1024 * 4 + 32;			//排行刷新时间label
	private static final int DIALOG_PHE = 1024 * 4 + 48;			//排行刷新时间Edit
	private static final int DIALOG_JYT = 1024 * 4 + 64;			//交易锁屏间隔时间label
	private static final int DIALOG_JYE = 1024 * 4 + 80;			//交易锁屏间隔时间Edit
	private static final int DIALOG_LABELQCZH = 1024 * 4 + 96;	//清除保存的交易账号label
	private static final int DIALOG_BTNQCZH = 1024 * 4 + 112;		//清除保存的交易账号按钮

	/**
	 *	方法功能：设置动态库对话框类
	 *	参数说明：context实例
	 *	主要逻辑：对象初始化
	 */
	public SetParameterDialog(Context context)
	{
		super(context);
		mPhoneTopbarType = 13;     // 头部按钮显示类型

		mTextSize = myApp.GetNormalSize() ;    //默认字体
		mTextWidth = (int)(myApp.GetMainViewWidth() * 0.63);
		MARGIN_L = (int)(MARGIN_L * myApp.GetHRate()) ;					//左边距
		MARGIN_R = (int)(MARGIN_R * myApp.GetHRate()) ;					//右边距
		MARGIN_T = (int)(MARGIN_T * myApp.GetVRate()) ;					//上边距
		MARGIN_B = (int)(MARGIN_B * myApp.GetVRate()) ;					//下边距

		mTagFind = new tdxTextView(context, 1);
		mTagFind.setId(DIALOG_FINDZZTEXT);
		mTagFind.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mTagFind.setTextColor(this.myApp.GetJyLabelTextColor());
		mTagFind.setText("自动查找最快主站");

		mCtrlSlipButton = new slipButton(this, context);
		mCtrlSlipButton.setId(DIALOG_PMDOFF);
		// The switch starts in whatever the root view reports for GetXtState(6); onNotify reads
		// the same state again after each toggle.
		if(myApp.GetRootView().GetXtState(6) > 0)
		{
			mCtrlSlipButton.SetSlipState(true);
		}
		else
		{
			mCtrlSlipButton.SetSlipState(false);
		}

		mTagSetNet = new tdxTextView(context,1);
		mTagSetNet.setId(DIALOG_SETNET);
		mTagSetNet.setTextColor(this.myApp.GetJyLabelTextColor());
		mTagSetNet.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mTagSetNet.setText("网    络    设    置");

		mBtnSetNet = new tdxButton(context);
		mBtnSetNet.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Phone style opens the network page as a separate view by posting a message on
				// mHandler, which InitView assigns, so this click relies on InitView having run.
				if(myApp.IsPhoneStyle())
				{
					Message msg = new Message();
					msg.what = HandleMessage.TDXMSG_OPENVIEW;
					msg.arg1 = UIViewDef.UIVIEW_DIALOG_SETNET;
					msg.arg2 = 2;
					mHandler.sendMessage(msg);
				}
				else
				{
					// Pad style instead pops the page up over the main view area at the right
					// edge, between the top and bottom bars: a 1280 by 800 screen with an 800-wide
					// main view, a 60-pixel top bar and an 80-pixel bottom bar gives x 480, y 60,
					// width 800, height 660.
					int nXPos = myApp.GetWidth() - myApp.GetMainViewWidth();
					int nYPos = myApp.GetTopBarHeight();
					int nWidth = myApp.GetMainViewWidth();
					int nHeight = myApp.GetHeight() - myApp.GetTopBarHeight() - myApp.GetBottomBarHeight();
					OpenHqDialogEx(RootView.ROOTVIEWID, DIALOG_JYT, UIViewDef.UIVIEW_DIALOG_SETNET,
							"设置主站", 0, "确定", "取消",Color.rgb(240, 240, 240), 0,nXPos , nYPos, nWidth, nHeight, 1.0f);
				}
			}
		});
		mBtnSetNet.setText("设置");
		mBtnSetNet.setTextSize(mTextSize);
		mBtnSetNet.setTextColor(this.myApp.GetBtnTxtColor());

		mTagAutoRefresh = new tdxTextView(context,1);
		mTagAutoRefresh.setId(DIALOG_AUTOREFRESH);
		mTagAutoRefresh.setTextColor(this.myApp.GetJyLabelTextColor());
		mTagAutoRefresh.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mTagAutoRefresh.setText("自动刷新行情");

		mAutoSlipButton = new slipButton(this, context);
		mAutoSlipButton.setId(DIALOG_AUTOSLIP);

		// Each interval label wraps its edit box through SetLabelView, and the layouts add the
		// label's GetLabelView rather than the edit box itself.
		mLabelHqTime = new tdxLabel(context, this) ;
		mLabelHqTime.setId(DIALOG_HQT);
		mLabelHqTime.setLabelWidth(mTextWidth);
		mLabelHqTime.SetLabelText(" 行情刷新间隔(秒)");

		mEditHq = new tdxEditText(context, this, mHandler) ;
		mEditHq.setId(DIALOG_HQE);
		mEditHq.setTextSize(mTextSize);
		mEditHq.SetTdxType(1);
		// The three intervals are read from the root view under keys 16593, 16594 and 16595, and
		// onNotify writes changes back under the same keys.
		mStrHqTime = this.myApp.GetRootView().GetViewStringInfo(16593);
		mEditHq.setText(mStrHqTime);
		// Puts the cursor after the loaded text; only the quote interval box does this.
		mEditHq.setSelection(mStrHqTime.length());
		mLabelHqTime.SetLabelView(mEditHq);

		mLabelPhTime = new tdxLabel(context, this) ;
		mLabelPhTime.setId(DIALOG_PHT);
		mLabelPhTime.setLabelWidth(mTextWidth);
		mLabelPhTime.SetLabelText(" 排行刷新间隔(秒)");

		mEditPh = new tdxEditText(context, this, mHandler) ;
		mEditPh.setId(DIALOG_PHE);
		mEditPh.setTextSize(mTextSize);
		mEditPh.SetTdxType(1);
		mStrPhTime = this.myApp.GetRootView().GetViewStringInfo(16594);
		mEditPh.setText(mStrPhTime);
		mLabelPhTime.SetLabelView(mEditPh);

		mLabelJyTime = new tdxLabel(context, this) ;
		mLabelJyTime.setId(DIALOG_JYT);
		mLabelJyTime.setLabelWidth(mTextWidth);
		mLabelJyTime.SetLabelText(" 交易锁屏间隔(分)");

		mEditJy = new tdxEditText(context, this, mHandler) ;
		mEditJy.setId(DIALOG_JYE);
		mEditJy.setTextSize(mTextSize);
		mEditJy.SetTdxType(1);
		mStrJyLockTime = this.myApp.GetRootView().GetViewStringInfo(16595);
		mEditJy.setText(mStrJyLockTime);
		mLabelJyTime.SetLabelView(mEditJy);

		mLabelQczh = new tdxLabel(context, this) ;
		mLabelQczh.setId(DIALOG_LABELQCZH);
		mLabelQczh.setLabelWidth(mTextWidth);
		mLabelQczh.SetLabelText("清除保存的交易账号");

		mBtnQczh = new tdxButton(context);
		mBtnQczh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Asks for confirmation rather than clearing at once. The dialog carries
				// DIALOG_BTNQCZH as its id, its OK comes back to onNotify as
				// TDXMSG_MSGDIALOG_PRESSOK, and its size is 320 by 240 scaled by the screen rates.
				OpenDialogEx(DIALOG_BTNQCZH, "提示", "确定清除交易账号？", "确定", "取消",
						-1, Color.BLACK, -1,
						-1, (int)(320 * myApp.GetHRate()),
						(int)(240 * myApp.GetVRate()), 1.0f);
			}
		});
		mBtnQczh.setText("清除");
		mBtnQczh.setTextSize(mTextSize);
		mBtnQczh.setTextColor(this.myApp.GetBtnTxtColor());
		mLabelQczh.SetLabelView(mBtnQczh);
	}


	/**
	 *  方法功能：动态库调用对话框入口方法
	 *  参数说明：动态库调用传入参数
	 *  		ahandler消息句柄,context应用实例
	 *  主要逻辑：初始化标题栏，主体界面，底部按钮
	 */
	@Override
	public View InitView(Handler ahandler, Context context)
	{
		// Base setup runs first; the handler is then kept for the network button's phone-style
		// message.
		super.InitView(ahandler, context);

		mHandler = ahandler;

		final RelativeLayout RLbk = new RelativeLayout(context);

		SetShowView(RLbk);

		final RelativeLayout RLTop = new RelativeLayout(context);    // 标题布局
		final RelativeLayout RLCenter = new RelativeLayout(context); // 主体布局
		final RelativeLayout RLBottom = new RelativeLayout(context); // 底部布局
		RelativeLayout.LayoutParams LPRLTop =
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						this.myApp.GetDlgTopHeight()) ;
		RelativeLayout.LayoutParams LPRLCenter =
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT) ;
		RelativeLayout.LayoutParams LPRLBottom =
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						this.myApp.GetDlgBottomHeight()) ;

		// Ids must be set before the rules below, because the centre's BELOW and ABOVE rules take
		// RLTop.getId() and RLBottom.getId().
		RLTop.setId(DIALOG_TOP);
		RLTop.setLayoutParams(LPRLTop);
		RLCenter.setId(DIALOG_VIEW);
		RLCenter.setLayoutParams(LPRLCenter);
		RLBottom.setId(DIALOG_BOTTOM);
		RLBottom.setLayoutParams(LPRLBottom);

		// Title pinned to the top, buttons pinned to the bottom, and the body stretched between
		// them.
		LPRLTop.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		LPRLCenter.addRule(RelativeLayout.BELOW, RLTop.getId());
		LPRLCenter.addRule(RelativeLayout.ABOVE, RLBottom.getId());
		LPRLCenter.setMargins(this.MARGIN_L, this.MARGIN_T, this.MARGIN_R,this.MARGIN_B);
		LPRLBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);

		LPRLCenter.setMargins(2, 1, 2, 5);

		RLbk.addView(RLTop);
		RLbk.addView(RLCenter);
		RLbk.addView(RLBottom);

		View aLayoutStyle = null;
		// Only one layout is built per call, and both add the same shared controls, since an
		// Android view can have just one parent.
		if(myApp.IsPadStyle())
		{
			aLayoutStyle = InitPadStyle(context);
		}
		else
		{
			aLayoutStyle = InitPhoneStyle(context);
		}
		RLCenter.addView(aLayoutStyle);

		LinearLayout.LayoutParams LP = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		LinearLayout lnLayout = new LinearLayout(context);
		lnLayout.setGravity(Gravity.CENTER);
		lnLayout.setOrientation(LinearLayout.HORIZONTAL);
		lnLayout.setLayoutParams(LP);
		// 根据排版信息设置标题栏
		if (mszTitle != null) {
			CTRLDlgTitle ctrlDlgTitle = new CTRLDlgTitle(context);
			// Control ids are mViewType plus a fixed offset, 3 for the title and 1 and 2 for OK
			// and Cancel; onNotify subtracts mViewType to tell them apart.
			ctrlDlgTitle.InitControl(mViewType + 3, this.nNativeViewPtr,
					ahandler, context, this);
			ctrlDlgTitle.setLayoutParams(LP);
			ctrlDlgTitle.setText(mszTitle);
			ctrlDlgTitle.SetTextColor(this.mClrTitle);
			RLTop.addView(ctrlDlgTitle);

		} else {
			LPRLTop.height = 0;
		}

		// 根据排版信息设置底部按钮
		if (mszPositiveBtn == null && mszNegativeBtn == null) {
			LPRLBottom.height = 0;
		} else {
			if (mszPositiveBtn != null) {
				CTRLButton ctrlPositiveBtn = new CTRLButton(context);

				ctrlPositiveBtn.InitControl(mViewType + 1, this.nNativeViewPtr,
						ahandler, context, this);
				ctrlPositiveBtn.SetFont(0);
				ctrlPositiveBtn.setText(mszPositiveBtn);
				LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(
						(int) (100 * this.myApp.GetHRate()),
						LinearLayout.LayoutParams.MATCH_PARENT);
				// The 10-pixel inner margins, on OK's right and Cancel's left, leave a 20-pixel
				// gap when both buttons are shown.
				LP_Btn.setMargins(0, 3, 10, 2);

				ctrlPositiveBtn.setLayoutParams(LP_Btn);
				lnLayout.addView(ctrlPositiveBtn);

			}

			if (mszNegativeBtn != null) {
				CTRLButton ctrlNegativeBtn = new CTRLButton(context);

				ctrlNegativeBtn.InitControl(mViewType + 2,this.nNativeViewPtr, 
						ahandler, context, this);
				ctrlNegativeBtn.SetFont(0);
				ctrlNegativeBtn.setText(mszNegativeBtn);
				LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(
						(int) (100 * this.myApp.GetHRate()),
						LinearLayout.LayoutParams.MATCH_PARENT);
				LP_Btn.setMargins(10, 3, 0, 2);
				ctrlNegativeBtn.setLayoutParams(LP_Btn);
				lnLayout.addView(ctrlNegativeBtn);

			}
			RLBottom.addView(lnLayout);
		}

		return RLbk;
	}

	/**
	 *	方法功能：响应子控件、非控件子类对话框返回消息方法
	 *	参数说明：nMsgID消息id，canshu消息参数，nCtrlPtr控件所属根视图源生指针
	 *	主要逻辑：重载父类方法
	 */
	@Override
	public int onNotify(int nMsgID,tdxParam canshu,int nCtrlPtr)
	{
		int nkeyId;

		// Every message, handled here or not, is still passed to the base class at the end.
		switch(nMsgID)
		{
		case HandleMessage.TDXMSG_CTRLBTN_CLICK:     // 消息号
			baseContrlView aCtrl = GetControlByHashCode(nCtrlPtr);
			// Subtracting mViewType turns the control id back into the offset given in InitView: 1
			// is OK, 2 is Cancel, and the title's 3 falls to default.
			switch (aCtrl.getCtrlID() - mViewType)
			{
			case 1: // 确定按钮
				//保存行情刷新时间，排行刷新时间，锁屏间隔
				if(!mStrHqTime.equals(mEditHq.getText().toString()))
				{
					myApp.GetRootView().NotifyNdkRoot(16593, mEditHq.getText().toString());
				}
				if(!mStrPhTime.equals(mEditPh.getText().toString()))
				{
					myApp.GetRootView().NotifyNdkRoot(16594, mEditPh.getText().toString());
				}
				if(!mStrJyLockTime.equals(mEditJy.getText().toString()))
				{
					myApp.GetRootView().NotifyNdkRoot(16595, mEditJy.getText().toString());
				}
				mDialog.cancel();
				break;

			case 2:	// 取消按钮
				mDialog.cancel();

				break;

			default:
				break;

			}
			break;

		case HandleMessage.TDXMSG_MSGDIALOG_PRESSOK:
			// A confirmation result carries two parameters; when the first is of type 0 it is
			// parsed as the id of the dialog confirmed. Integer.parseInt throws
			// NumberFormatException if that text is not a whole number.
			if(canshu.getParamNum() == 2)
			{
				if(canshu.getParamTypeByNo(0) == 0)
				{
					nkeyId = Integer.parseInt(canshu.getParamByNo(0));
					switch(nkeyId)
					{
					case DIALOG_BTNQCZH:
						// A confirmed clear of saved trading accounts is handed to the root view
						// as notification 8207.
						myApp.GetRootView().OnViewNotify(8207 ,null);
						break;
					default:
						break;
					}
				}
			}
			break;
		case HandleMessage.TDXMSG_SLIPBTN_STATECHG:
			// A switch change arrives with one parameter of type 0, and the case is then chosen by
			// nCtrlPtr.
			if(canshu.getParamNum() == 1)
			{
				if(canshu.getParamTypeByNo(0) == 0)
				{
					nkeyId = Integer.parseInt(canshu.getParamByNo(0));
					switch(nCtrlPtr)
					{
					case DIALOG_PMDOFF:      //自动查找主站开关切换
						// The root view receives the change first, then the network button follows
						// GetXtState(6): above 0 disables it, otherwise it is enabled, matching
						// the checks in the constructor and InitPadStyle.
						myApp.GetRootView().OnViewNotify(HandleMessage.TDXMSG_ROOTVIEW_FASTZZSET, canshu);
						if(myApp.GetRootView().GetXtState(6) > 0)
						{
							mBtnSetNet.SetDisableState(true);
						}
						else
						{
							mBtnSetNet.SetDisableState(false);
						}
						break;
					default:
						break;
					}
				}
			}
			break;
		}
		return super.onNotify(nMsgID, canshu, nCtrlPtr);

	}

	/**
	 * Adds nothing to the base class's teardown.
	 */
	@Override
	public void ExitView()
	{
		super.ExitView();
	}

	/**
	 *	方法功能：非平板样式布局方法
	 *	参数说明：context程序上下文
	 *	主要逻辑：布局构造
	 */
	private View InitPhoneStyle(Context context)
	{
		// Every row is GetCtrlHeight high. Three horizontal rows each pair a label of width
		// mTextWidth with a control filling the rest, and the three interval labels follow; the
		// clear-accounts row is placed only by InitPadStyle.
		LinearLayout.LayoutParams LP_layoutContainer = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,this.myApp.GetCtrlHeight());
		LinearLayout layoutContainer = new LinearLayout(context);
		layoutContainer.setOrientation(LinearLayout.VERTICAL);
		// One params object is shared by all three row labels, so any change to it affects all
		// three.
		LinearLayout.LayoutParams LP_TextView = new LinearLayout.LayoutParams(mTextWidth, this.myApp.GetCtrlHeight());
		mTagFind.setLayoutParams(LP_TextView);
		LinearLayout.LayoutParams LP_FindSlip = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,this.myApp.GetCtrlHeight());
		// mMARGINV pads each control above and below inside its row.
		LP_FindSlip.topMargin = this.mMARGINV;
		LP_FindSlip.bottomMargin = this.mMARGINV;
		mCtrlSlipButton.setLayoutParams(LP_FindSlip);

		mTagSetNet.setLayoutParams(LP_TextView);
		LinearLayout.LayoutParams LP_btnSetNet = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,this.myApp.GetCtrlHeight());
		LP_btnSetNet.topMargin = this.mMARGINV;
		LP_btnSetNet.bottomMargin = this.mMARGINV;
		mBtnSetNet.setLayoutParams(LP_btnSetNet);  

		mTagAutoRefresh.setLayoutParams(LP_TextView);
		LinearLayout.LayoutParams LP_AutoSlip = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,this.myApp.GetCtrlHeight());
		LP_AutoSlip.topMargin = this.mMARGINV;
		LP_AutoSlip.bottomMargin = this.mMARGINV;
		mAutoSlipButton.setLayoutParams(LP_AutoSlip);

		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,this.myApp.GetCtrlHeight());
		LinearLayout layoutFind = new LinearLayout(context);
		layoutFind.setOrientation(LinearLayout.HORIZONTAL);
		layoutFind.setLayoutParams(LP_childlayout);
		layoutFind.addView(mTagFind);
		layoutFind.addView(mCtrlSlipButton);

		LinearLayout layoutSetNet = new LinearLayout(context);
		layoutSetNet.setOrientation(LinearLayout.HORIZONTAL);
		layoutSetNet.setLayoutParams(LP_childlayout);
		layoutSetNet.addView(mTagSetNet);
		layoutSetNet.addView(mBtnSetNet);

		LinearLayout layoutAuto = new LinearLayout(context);
		layoutAuto.setOrientation(LinearLayout.HORIZONTAL);
		layoutAuto.setLayoutParams(LP_childlayout);
		layoutAuto.addView(mTagAutoRefresh);
		layoutAuto.addView(mAutoSlipButton);

		// Adding with LP_layoutContainer replaces the params each row was given just before.
		layoutContainer.addView(layoutFind,LP_layoutContainer);
		layoutContainer.addView(layoutSetNet,LP_layoutContainer);
		layoutContainer.addView(layoutAuto,LP_layoutContainer);

		layoutContainer.addView(mLabelHqTime.GetLabelView(), LP_layoutContainer);
		layoutContainer.addView(mLabelPhTime.GetLabelView(), LP_layoutContainer);
		layoutContainer.addView(mLabelJyTime.GetLabelView(), LP_layoutContainer);
		return layoutContainer;
	}

	/**
	 *	方法功能：平板样式布局方法，高度为平板版控件高度 * 0.9f
	 *	参数说明：context程序上下文
	 *	主要逻辑：布局构造
	 */
	private View InitPadStyle(Context context)
	{
		// Section headings for server, quote and trading settings, each followed by a block filled
		// with mClrContBackGroud.
		tdxTextView aTitleZzsz = new tdxTextView(context,1);
		aTitleZzsz.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		aTitleZzsz.setText("主站设置");

		tdxTextView aTitleHqsz = new tdxTextView(context,1);
		aTitleHqsz.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		aTitleHqsz.setText("行情设置");

		tdxTextView aTitleJysz = new tdxTextView(context,1);
		aTitleJysz.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		aTitleJysz.setText("交易设置");

		// This only disables; at 0 or below the button keeps its default state.
		if(myApp.GetRootView().GetXtState(6) > 0)
		{
			mBtnSetNet.SetDisableState(true);
		}

		LinearLayout.LayoutParams LP_layoutContainer = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,(int)(this.myApp.GetCtrlHeight() * 0.9f));
		LinearLayout layoutContainer = new LinearLayout(context);
		layoutContainer.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams LP_TextView = new LinearLayout.LayoutParams(mTextWidth, LayoutParams.FILL_PARENT);
		mTagFind.setLayoutParams(LP_TextView);
		LinearLayout.LayoutParams LP_FindSlip = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		LP_FindSlip.topMargin = this.mMARGINV;
		LP_FindSlip.bottomMargin = this.mMARGINV;
		mCtrlSlipButton.setLayoutParams(LP_FindSlip);

		mTagSetNet.setLayoutParams(LP_TextView);
		LinearLayout.LayoutParams LP_btnSetNet = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		LP_btnSetNet.topMargin = this.mMARGINV;
		LP_btnSetNet.bottomMargin = this.mMARGINV;
		mBtnSetNet.setLayoutParams(LP_btnSetNet);

		mTagAutoRefresh.setLayoutParams(LP_TextView);
		LinearLayout.LayoutParams LP_AutoSlip = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		LP_AutoSlip.topMargin = this.mMARGINV;
		LP_AutoSlip.bottomMargin = this.mMARGINV;
		mAutoSlipButton.setLayoutParams(LP_AutoSlip);

		// These full-height params are replaced when each row is added with LP_layoutContainer, so
		// the rows end up at the 90 percent height.
		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,this.myApp.GetCtrlHeight());
		LinearLayout layoutFind = new LinearLayout(context);
		layoutFind.setOrientation(LinearLayout.HORIZONTAL);
		layoutFind.setLayoutParams(LP_childlayout);
		layoutFind.addView(mTagFind);
		layoutFind.addView(mCtrlSlipButton);

		LinearLayout layoutSetNet = new LinearLayout(context);
		layoutSetNet.setOrientation(LinearLayout.HORIZONTAL);
		layoutSetNet.setLayoutParams(LP_childlayout);
		layoutSetNet.addView(mTagSetNet);
		layoutSetNet.addView(mBtnSetNet);

		LinearLayout layoutAuto = new LinearLayout(context);
		layoutAuto.setOrientation(LinearLayout.HORIZONTAL);
		layoutAuto.setLayoutParams(LP_childlayout);
		layoutAuto.addView(mTagAutoRefresh);
		layoutAuto.addView(mAutoSlipButton);

		// Sections stack as heading, block, heading, block: server lookup and network in the
		// first, auto-refresh and the quote and ranking intervals in the second, lock interval and
		// clear accounts in the third.
		layoutContainer.addView(aTitleZzsz,LP_layoutContainer);

		LinearLayout layoutContainer1 = new LinearLayout(context);
		layoutContainer1.setOrientation(LinearLayout.VERTICAL);
		layoutContainer1.setBackgroundColor(mClrContBackGroud);
		layoutContainer1.addView(layoutFind,LP_layoutContainer);
		layoutContainer1.addView(layoutSetNet,LP_layoutContainer);

		layoutContainer.addView(layoutContainer1);

		layoutContainer.addView(aTitleHqsz,LP_layoutContainer);

		LinearLayout layoutContainer2 = new LinearLayout(context);
		layoutContainer2.setOrientation(LinearLayout.VERTICAL);
		layoutContainer2.setBackgroundColor(mClrContBackGroud);
		layoutContainer2.addView(layoutAuto,LP_layoutContainer);
		layoutContainer2.addView(mLabelHqTime.GetLabelView(), LP_layoutContainer);
		layoutContainer2.addView(mLabelPhTime.GetLabelView(), LP_layoutContainer);
		layoutContainer.addView(layoutContainer2);

		layoutContainer.addView(aTitleJysz,LP_layoutContainer);
		LinearLayout layoutContainer3 = new LinearLayout(context);
		layoutContainer3.setOrientation(LinearLayout.VERTICAL);
		layoutContainer3.setBackgroundColor(mClrContBackGroud);
		layoutContainer3.addView(mLabelJyTime.GetLabelView(), LP_layoutContainer);
		layoutContainer3.addView(mLabelQczh.GetLabelView(), LP_layoutContainer);
		layoutContainer.addView(layoutContainer3);

		mLabelHqTime.setLabelWidth(mTextWidth);
		mLabelPhTime.setLabelWidth(mTextWidth);
		mLabelJyTime.setLabelWidth(mTextWidth);
		mLabelQczh.setLabelWidth(mTextWidth);

		return layoutContainer;
	}
}
