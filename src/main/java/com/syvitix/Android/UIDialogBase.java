/*
 * Base for dialogs backed by native code. Callers first store size, style, title and content text,
 * button labels and colors on an instance, then InitView asks the native side to create the
 * dialog, once per instance. Button clicks come back through onNotify, which works out positive or
 * negative from the control ID, tells the owner view through SendNotify and then runs an
 * overridable hook. An attached Android Dialog cannot be cancelled by the user, and its cancel
 * listener also notifies the owner.
 */
package com.syvitix.Android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

public class UIDialogBase  extends UIViewBase {
	
	//对话框风格
	static public final int DIALOG_STYLE_OKCANCEL = 0x00010000;
	static public final int DIALOG_STYLE_OK =       0x00020000;
	static public final int DIALOG_STYLE_YESNO =    0x00030000;
	static public final int DIALOG_STYLE_OK_FULL =  0x00040000;
	static public final int DIALOG_STYLE_QYKT =     0x00050000;

	// 对话框类型
	static public final int DIALOG_TYPE_XZSC =		0x00001001;//下载市场
	static public final int DIALOG_TYPE_SEARCH =	0x00001002;//搜索
	static public final int DIALOG_TYPE_SYSTEMSTATE =0x00001003;//系统状态
	static public final int DIALOG_TYPE_FLOWINFO =	0x00001004;//流量信息
	static public final int DIALOG_TYPE_HISFST =				0x00001008; //历史分时
	static public final int DIALOG_TYPE_KGPMD =				0x00001009; //开关跑马灯
	static public final int DIALOG_TYPE_ABOUTSYSTEM =			0x00001005; //关于系统
	static public final int DIALOG_TYPE_SETSYS =				0x00001010; //系统关闭与红包主站选择设置
	static public final int DIALOG_TYPE_SETNET =				0x00001040; // 网络设置对话框
	static public final int DIALOG_TYPE_ZQ =				0x00001006; //基础资料-债券
	static public final int DIALOG_TYPE_ZB =				0x00001007; //基础资料-指标
	static public final int DIALOG_TYPE_LOCK =				0x00001050; // 锁屏设置
	static public final int DIALOG_TYPE_BINDPHONE =				0x00001030; // 手机绑定
	static public final int DIALOG_TYPE_BZ =				0x00001020; //备注
	static public final int DIALOG_TYPE_PMDCONT  =          0x00001070;//普通资讯自选跑马灯 
	static public final int DIALOG_TYPE_SEARCHJJ =			0x00001060;//高端基金搜索
	static public final int DIALOG_TYPE_XZHQZZ =			0x00001400;//选择获取资讯
	static public final int DIALOG_TYPE_ZSFXTS =			0x00001500;
	static public final int DIALOG_TYPE_JYVIEWSEL  =		0x00001700;//交易导航方式选择
	static public final int DIALOG_TYPE_ASTEXIT = 			0x00001600;//确认退出
	static public final int DIALOG_TYPE_BKZS =				0x00001800;//板块指数指标选择
	static public final int DIALOG_TYPE_F10CONT =			0x00001080;//F10新闻列表
	static public final int DIALOG_TYPE_MINECONT =			0x00001090;//m目录对话框
	static public final int DIALOG_TYPE_GBBQ =				0x00001300;//股本变迁
	static public final int DIALOG_TYPE_TICK =				0x00001100;//tick放大
	static public final int DIALOG_TYPE_TS =				0x00001111;
	static public final int DIALOG_TYPE_WEBMMDGL =			0x00001120;//密码管理
	static public final int DIALOG_TYPE_GETMM =				0x00001900;//密码管理
	static public final int DIALOG_TYPE_ZBCS =				0x00001200;//指标参数修改
	
	/**
	 * These are offsets from mViewType: onNotify subtracts mViewType from the clicked control's ID
	 * and compares the result with them, so with mViewType 0x1000 a control with ID 0x1001 counts
	 * as the positive button.
	 */
	public static final int UIDIALOG_POSITIVEBTN = 1;
	public static final int UIDIALOG_NEGATIVEEBTN = 2;
	protected static final int UIDIALOG_DLGTITLE = 3;
	protected static final int UIDIALOG_LISTBOX = 4;
	protected static final int UIDIALOG_HISFST = 5;
	protected static final int UIDIALOG_SETNET = 6;

	protected int mTitleHigh = 0;
	protected int mDialogHigh = 0;
	protected int mDialogWidth = 0;
	protected int mDialogStyle = 0;
	protected String mszTitle = null;
	protected String mszCont = null;
	protected String mszPositiveBtn = null;
	protected String mszNegativeBtn = null;
	protected String mszUrl = "";
	protected int mClrTitle = Color.WHITE;
	protected int mClrCont = Color.rgb(35, 35, 35);
	protected int mClrBackGroud = Color.rgb(240, 240, 240);
	protected int mClrContBackGroud = Color.WHITE;
	/**
	 * Passed to nativeInitDialog and echoed back to the owner in every button-click notification,
	 * so the owner can tell which dialog fired.
	 */
	public int mDialogId = 0;
	public int mReqViewPtr = 0;
	public int mListType = 0;
	/**
	 * -1 until SetListDialInfo stores a choice.
	 */
	public int mDefaultChoice = -1;
	protected Dialog mDialog = null;
	protected UIViewBase mOwnerView = null;
  	protected boolean mActionFlag = false;
  	protected tdxParam mTdxParam = null;
  	
  	/**
  	 * Scaled once in the constructor by the vertical rate; for example, a rate of 1.5 turns 6 into
  	 * 9, and the compound assignment truncates any fraction back to int.
  	 */
  	protected int mMARGINV = 6;
	protected static final int DLGCONTMARGIN_LEFT = 2;
	protected static final int DLGCONTMARGIN_RIGHT = 2;
	protected static final int DLGCONTMARGIN_TOP = 1;
	protected static final int DLGCONTMARGIN_BOTTOM = 5;
	
	
	/**
	 * Overrides the field initializers, so background, content background and content color all
	 * start as white.
	 */
	public UIDialogBase(Context context) {
		super(context);
		mClrBackGroud = Color.WHITE;
		mClrContBackGroud = Color.WHITE;
		mClrCont = Color.WHITE;
		mMARGINV *= myApp.GetVRate();
	}
	
	// 外部接口
	public void SetDialogSize(int nHigh, int nWidth) {
		mDialogHigh = nHigh;
		mDialogWidth = nWidth;
	}
	
	public void SetTitleHigh(int nTitleHigh) {
		mTitleHigh = nTitleHigh;
	}
	
	public void SetUrl(String szUrl) {
		this.mszUrl = szUrl;
	}
	
	public int GetTitleHigh() {
		return mTitleHigh;
	}
	
	public void SetFontColor(int clrTitle, int clrCont) {
		mClrTitle = clrTitle;
		mClrCont = myApp.GetZxTxtColor();
	}
	
	public void SetListDialInfo(int nListType, int nDefaultChoice) {
		mListType = nListType;
		mDefaultChoice = nDefaultChoice;
	}
	
	/**
	 * This one-argument overload sets the style, not the size, unlike the two-argument
	 * SetDialogSize above.
	 */
	public void SetDialogSize(int nDialogStlye) {
		mDialogStyle = nDialogStlye;
	}
	
	public int GetDialogStlye() {
		return mDialogStyle;
	}
	
	public void SetOwnerView(UIViewBase aViewBase) {
		mOwnerView = aViewBase;
	}
	
	/**
	 * aDialog must not be null, since it is used at once. With setCancelable(false) the user
	 * cannot cancel it, but a cancel() call still reaches the listener, which notifies the owner
	 * with id and button both 0, unlike button clicks.
	 */
	public void SetDialog(Dialog aDialog) {
		mDialog = aDialog;
		mDialog.setCancelable(false);
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				// 通知所属view对话框已取消
				if (mOwnerView != null) mOwnerView.SendNotify(HandleMessage.TDXMSG_DIALGO_CLICK, 0, 0, 0);
			}
		});
	}
	
	public Dialog GetDialog() {
		return mDialog;
	}
	
	public void SetCont(String szCont){
		
	}
	public void SetMessageDialog(String szTitle, String szCont, String szPositiveBtn, String szNegativeBtn) {
		mszTitle = szTitle;
		mszCont = szCont;
		mszPositiveBtn = szPositiveBtn;
		mszNegativeBtn = szNegativeBtn;
	}
	
	/**
	 * Native creation happens only while nNativeViewPtr is 0, so repeat calls reuse the existing
	 * native dialog, and nativeFirstCreateDialog runs only the first time. It returns null and
	 * builds no Android view, unlike InitJyView and InitUIView, which delegate to UIViewBase.
	 */
	public View InitView(Handler ahandler, Context context) {
    	if (nNativeViewPtr == 0) {
    		nNativeViewPtr = nativeInitDialog(mViewType, mReqViewPtr, mDialogId, this);
    		if (mFirstRun) {
    			mFirstRun = false;
    			nativeFirstCreateDialog();
    		}
    	}
		return null;
	}
	public View InitJyView(Handler ahandler, Context context) {
		return super.InitView(ahandler, context);
	}
	public View InitUIView(Handler ahandler, Context context) {
		return super.InitView(ahandler, context);
	}
	public void SetTdxParam(tdxParam Param) {
		mTdxParam = Param;
	}
	public tdxParam GetTdxParam() {
		return mTdxParam;
	}
	//! 控件消息回调
	public int onNotify(int nMsgID, tdxParam aData, int command) {
		switch (nMsgID) {
		case HandleMessage.TDXMSG_CTRLBTN_CLICK: // 控件点击
			baseContrlView aView = GetControlByHashCode(command);
			switch (aView.getCtrlID() - mViewType) {
			case UIDIALOG_POSITIVEBTN:
				if (mOwnerView != null) mOwnerView.SendNotify(HandleMessage.TDXMSG_DIALGO_CLICK, mDialogId, UIDIALOG_POSITIVEBTN, command);
				onClickPosBtn();
				break;
			case UIDIALOG_NEGATIVEEBTN:
				if (mOwnerView != null) mOwnerView.SendNotify(HandleMessage.TDXMSG_DIALGO_CLICK, mDialogId, UIDIALOG_NEGATIVEEBTN, command);
				onClickNegBtn();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return super.onNotify(nMsgID, aData, command);
	}
	
	/**
	 * Empty here; subclasses override these to act after the owner has been told about the click.
	 */
	protected void onClickPosBtn() {
		
	}
	
	protected void onClickNegBtn() {
		
	}
	
	private native int nativeInitDialog(int nViewType, int nReqViewPtr, int nDialogId, UIDialogBase aDialogBase);
	private native void nativeFirstCreateDialog();
}
