/*
 * Base dialog view for trading screens. InitView builds a frame with a title strip, a body holding
 * a ScrollView, and a button row, all sized from the app's margins and bar heights. onNotify sends
 * button clicks, message-dialog OK/cancel presses, edit-box events and enable/disable/clean
 * requests either to protected hooks that subclasses override or to OnViewNotify with a JAMSG
 * code. InitView or InitZdyView must run first, because both store mHandler, which the cancel and
 * back paths use.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIDialogBase;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.Android.baseContrlView;
import com.syvitix.Android.tdxParam;
import com.syvitix.Control.CTRLButton;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.javaControl.tdxButton;

public class UIJyBaseView extends UIDialogBase {

	/**
	 * Codes passed to OnViewNotify so a subclass can react to send, cancel, list-selection,
	 * reconnect, resend and re-enable events.
	 */
	protected static final int JAMSG_SENDWT = 0x2f02;
	protected static final int JAMSG_PRESSOKBTN = 0x2f01;
	protected static final int JAMSG_LIST_STATECHANGE = 0x2f03;
	protected static final int JAMSG_SENDWTCANCEL = 0x2f04;
	protected static final int JAMSG_CLOSEJYDLG = 0x2f05;
	protected static final int JAMSG_RECONNJY = 0x2f06;
	protected static final int JAMSG_RESENDWT = 0x2f07;		// 再次发送委托
	protected static final int JAMSG_ENABLECTRL = 0x2f08;	// 可用控件
	
	/**
	 * onNotify parses the first parameter of a message-dialog OK or cancel event as one of these
	 * ids to decide which action to take.
	 */
	protected static final int DIALOG_WTQR = 0x3f01;
	protected static final int DIALOG_WTOK = 0x3f02;
	protected static final int DIALOG_RECONN = 0x3f03;
	protected static final int DIALOG_ERROR = 0x3f04;
	protected static final int DIALOG_REWTQR = 0x3f05;		// 再次委托确认
	protected static final int DIALOG_ERRTS = 0x3f06;		// 提示信息
	protected static final int DIALOG_JYCDOP = 0x3f07;		// 交易撤单dialog
	
	public static final String KEY_ZQDN = "zqdm"; 	// 标的代码

	/**
	 * Ids given to the three regions so the BELOW and ABOVE rules in InitView can refer to them.
	 */
	private static final int UIJYBASEVIEW_TOP = 0x1f01;
	private static final int UIJYBASEVIEW_VIEW = 0x1f02;
	private static final int UIJYBASEVIEW_BOTTOM = 0x1f03;

	/**
	 * Values for mBtnType; InitView adds no button for UIJYBASEVIEW_NO or for any other unlisted
	 * value.
	 */
	public static final int UIJYBASEVIEW_NO = 0x0000;
	public static final int UIJYBASEVIEW_OK = 0x0001;
	public static final int UIJYBASEVIEW_CANCEL = 0x0002;
	public static final int UIJYBASEVIEW_OKCANCEL = 0x0003;

	/**
	 * Offsets added to mViewType to form control ids; onNotify subtracts mViewType to recover
	 * them, so mViewType 0x5000 gives an OK id of 0x5f01, which maps back to 0x0f01.
	 */
	public static final int UIJYBASEVIEW_BTNCANCEL = 0x0f02;
	public static final int UIJYBASEVIEW_BTNOK = 0x0f01;

	/**
	 * These defaults are replaced by the app's margins in the constructor.
	 */
	protected int JD_MARGIN_L = 10;
	protected int JD_MARGIN_R = 10;
	protected int JD_MARGIN_T = 15;
	protected int JD_MARGIN_B = 15;

	private CTRLButton mBtnOk = null;

	protected tdxButton mBtnOkBig = null;
	
	protected ScrollView mJyMainView = null;
	
	/**
	 * The default 3 equals UIJYBASEVIEW_OKCANCEL; InitView reads this, so a subclass must change
	 * it before calling InitView.
	 */
	protected int mBtnType = 3;		// 1 okbtn  2 calbtn  3 bothok and cal
	//主框架
	protected RelativeLayout mLayoutTop = null;
	protected RelativeLayout mLayoutView = null;
	protected RelativeLayout mLayoutBottom = null;
	//基础view
	protected RelativeLayout mLayoutBase = null;
	
	public UIJyBaseView(Context context) {
		super(context);

		JD_MARGIN_L = myApp.GetMarginLeft();
		JD_MARGIN_R = myApp.GetMarginRight();
		JD_MARGIN_T = myApp.GetMarginTop();
		JD_MARGIN_B = myApp.GetMarginButtom();
	}

	// 自定义界面初始化，不创建默认布局
	public View InitZdyView(Handler handler, Context context) {
		super.InitJyView(handler, context);
		mHandler = handler;
		return null;
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitJyView(handler, context);
		mHandler = handler;
		
		// mJyMainView is added to the body region at the end of InitView; subclasses put their
		// content into it.
		mJyMainView = new ScrollView(context);
		RelativeLayout layout = new RelativeLayout(context);
		
		LinearLayout layoutScroll = new LinearLayout(context);
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		
		SetShowView(layout);
		mLayoutBase = layout;
		
		
		mLayoutTop = new RelativeLayout(context);
		mLayoutView = new RelativeLayout(context);
		mLayoutBottom = new RelativeLayout(context);
		// 创建RelativeLayout的LayoutParams 
		RelativeLayout.LayoutParams LP_Top = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, myApp.GetDlgTopHeight());
		// The body uses MATCH_PARENT, but the BELOW and ABOVE rules set further down clip it to
		// the space between the title and the button row.
		RelativeLayout.LayoutParams LP_View = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams LP_Bottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, myApp.GetDlgBottomHeight());
		RelativeLayout.LayoutParams LP_MyView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    mJyMainView.setLayoutParams(LP_MyView);
		mLayoutTop.setId(UIJYBASEVIEW_TOP);
	    mLayoutTop.setLayoutParams(LP_Top); 	// 顶端标题
	    mLayoutView.setId(UIJYBASEVIEW_VIEW);
	    mLayoutView.setLayoutParams(LP_View); 	// 中间主体
	    mLayoutBottom.setId(UIJYBASEVIEW_BOTTOM);
	    mLayoutBottom.setLayoutParams(LP_Bottom); // 底部按钮
	   
	    LP_Top.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);					
	    LP_View.addRule(RelativeLayout.BELOW, mLayoutTop.getId());
	    LP_View.addRule(RelativeLayout.ABOVE, mLayoutBottom.getId());
		// No bottom margin is set, so the body reaches the top edge of the button row.
		LP_View.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, 0);
	    LP_Bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	    
	    layout.addView(mLayoutTop);
	    layout.addView(mLayoutView);
	    layout.addView(mLayoutBottom);
	    
	    LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, myApp.GetDlgBottomHeight());
	    LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    
	    LinearLayout layoutBtn = new LinearLayout(context);
	    layoutBtn.setGravity(Gravity.CENTER);
	    layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
	    layoutBtn.setLayoutParams(LP_childlayout);
	    
	    // Without a title, the top region's height drops to 0 and the body starts at the top of
	    // the frame; LP_Top is the same object already set on mLayoutTop, so the change applies at
	    // layout time.
	    if (mszTitle != null) 
	    {
	    	CTRLDlgTitle ctrlDlgTitle = new CTRLDlgTitle(context);
	    	ctrlDlgTitle.InitControl(mViewType + 3, nNativeViewPtr, handler, context, this);
	    	ctrlDlgTitle.setLayoutParams(LP);
			ctrlDlgTitle.setText(mszTitle);
			ctrlDlgTitle.SetTextColor(mClrTitle);
			mLayoutTop.addView(ctrlDlgTitle);
		}
	    else
	    	LP_Top.height = 0;
	    
	    // The spacing equals the left margin; with a width of 720 and a margin of 10, each of the
	    // two buttons is 360-10-10=340 wide, and a single button is 720-30=690.
	    int nSpace = JD_MARGIN_L;
	    int nBtnWidth = (myApp.GetWidth()/2 - JD_MARGIN_L - nSpace);
	    int nSingle = myApp.GetWidth() - (JD_MARGIN_L * 3);
	    
	    mBtnOk = new CTRLButton(context);
	    mBtnOk.InitControl(mViewType + UIJYBASEVIEW_BTNOK, nNativeViewPtr, handler, context, this);
	    mBtnOk.setId(UIJYBASEVIEW_BTNOK);
	    mBtnOk.setText("确定");
	    LinearLayout.LayoutParams LP_BtnOK = new LinearLayout.LayoutParams(nBtnWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    // The OK button's right margin and the cancel button's left margin both equal nSpace, so
	    // the two buttons sit 2*nSpace apart.
	    LP_BtnOK.setMargins(0, (int)(5 * myApp.GetVRate()), nSpace, 3);
	    
	    
	    // The cancel button is kept only in this local variable, so DisableCtrl and EnableCtrl
	    // never change its state.
	    CTRLButton BtnCancel = new CTRLButton(context);
	    BtnCancel.InitControl(mViewType + UIJYBASEVIEW_BTNCANCEL, nNativeViewPtr, handler, context, this);
	    BtnCancel.setId(UIJYBASEVIEW_BTNCANCEL);
	    BtnCancel.setText("取消");
	    LinearLayout.LayoutParams LP_BtnCance = new LinearLayout.LayoutParams(nBtnWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    LP_BtnCance.setMargins(nSpace, (int)(5 * myApp.GetVRate()), 0, 3);
	    
	    LinearLayout.LayoutParams LP_BtnSingle = new LinearLayout.LayoutParams(nSingle, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    LP_BtnSingle.setMargins(0, (int)(5 * myApp.GetVRate()), 0, 3);
	    
	    // For UIJYBASEVIEW_NO the row is still added below, but it stays empty.
	    if(mBtnType == UIJYBASEVIEW_OKCANCEL)
	    {
	    	mBtnOk.setLayoutParams(LP_BtnOK);
	    	BtnCancel.setLayoutParams(LP_BtnCance);
		    layoutBtn.addView(mBtnOk);
		    layoutBtn.addView(BtnCancel);
	    }
	    else if(mBtnType == UIJYBASEVIEW_OK)
	    {
	    	mBtnOk.setLayoutParams(LP_BtnSingle);
		    layoutBtn.addView(mBtnOk);
	    }
	    else if(mBtnType == UIJYBASEVIEW_CANCEL)
	    {
	    	BtnCancel.setLayoutParams(LP_BtnSingle);
		    layoutBtn.addView(BtnCancel);
	    }
	    mLayoutBottom.addView(layoutBtn);
	    
	    mLayoutView.addView(mJyMainView);
	    mLayoutView.setBackgroundColor(myApp.GetJyDlgBkgColor());
	    layout.setBackgroundColor(myApp.GetJyDlgBkgColor());
		return layout ;
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
		case HandleMessage.TDXMSG_CTRLBTN_CLICK: {
			// The control is looked up by the hash code that the event carries; an unknown code is
			// ignored.
			baseContrlView ctrl = GetControlByHashCode(nCtrlPtr);
			if (ctrl != null) {
				// Subtracting mViewType turns the control id back into the button offset set in
				// InitView.
				switch (ctrl.getCtrlID() - mViewType) {
				case UIJYBASEVIEW_BTNOK: {
					ProcessBtnOk(param);
				}
					break;
				case UIJYBASEVIEW_BTNCANCEL: {
					ProcessBtnCancel(param);
				}
					break;
				default:
					break;
				}
			}
		}
			break;

		case HandleMessage.TDXMSG_DIALOGNDK_SELROW: {
			OnViewNotify(JAMSG_LIST_STATECHANGE, param);
		}
			break;
		case HandleMessage.TDXMSG_MSGDIALOG_PRESSOK: {
			int nNum = param.getParamNum();
			// Only events with exactly two parameters, the first of type 0, are handled; that
			// first parameter holds the dialog id.
			if (2 == nNum && 0 == param.getParamTypeByNo(0)) {
				int nDialogId = Integer.parseInt(param.getParamByNo(0));
				switch (nDialogId) {
				case DIALOG_WTQR: {
					OnViewNotify(JAMSG_SENDWT, param);
				}
					break;
				case DIALOG_WTOK: {
					// When the view runs inside a dialog, the dialog is closed; otherwise
					// TDXMSG_SOFTBACK is posted to the handler so the host navigates back.
					if (mDialog != null){
						mDialog.cancel();
					}
					else{
						Message msg = new Message();
						msg.what = HandleMessage.TDXMSG_SOFTBACK;
						mHandler.sendMessage(msg);
					}
					
				}
					break;
				case DIALOG_RECONN: {
					OnViewNotify(JAMSG_RECONNJY, param);				
				}
					break;
				case DIALOG_ERROR: {
					ProcessJyRecError();
				}
					break;
				case DIALOG_REWTQR:
					OnViewNotify(JAMSG_RESENDWT, param);
					break;
				case DIALOG_ERRTS:
					OnViewNotify(JAMSG_ENABLECTRL, param);
					break;
				default:
					break;
				}
			}
		}
			break;
		// Of the dialog ids, only the order-confirm dialog reacts to cancel; it tells the subclass
		// the send was cancelled.
		case HandleMessage.TDXMSG_MSGDIALOG_PRESSCANCEL: {
			int nNum = param.getParamNum();
			if (2 == nNum && 0 == param.getParamTypeByNo(0)) {
				int nDialogId = Integer.parseInt(param.getParamByNo(0));
				switch (nDialogId) {
				case DIALOG_WTQR:
				{
					OnViewNotify(JAMSG_SENDWTCANCEL, param);
					Log.i("=====TDXMSG_MSGDIALOG_PRESSOK====", "DIALOG_WTQR");
				}
					break;

				default:
					break;
				}
			}
		}
			break;
		case HandleMessage.TDXMSG_TDXEDITCHANGED:{
			int nNum = param.getParamNum();
			// Requires the view id as a type-0 parameter and the text as a type-3 parameter before
			// calling the hook.
			if (2 == nNum &&  
				0 == param.getParamTypeByNo(0) &&
				3 == param.getParamTypeByNo(1)){
				int nViewId = Integer.parseInt(param.getParamByNo(0));
				String strData = param.getParamByNo(1);
				ProcessTdxEditChange(nViewId,strData);
			}
		}
		break;
		case HandleMessage.TDXMSG_TDXEDITMAXDEL:{
			int nNum = param.getParamNum();
			if (2 == nNum && 
				0 == param.getParamTypeByNo(0)){
				int nViewId = Integer.parseInt(param.getParamByNo(0));
				ProcessEditMaxDel(nViewId);
			}
		}
		break;
		case HandleMessage.TDXMSG_TDXEDITMAX:{
			int nNum = param.getParamNum();
			if (2 == nNum &&  
				0 == param.getParamTypeByNo(0) &&
				3 == param.getParamTypeByNo(1)){
				int nViewId = Integer.parseInt(param.getParamByNo(0));
				String strData = param.getParamByNo(1);
				ProcessTdxEditMax(nViewId,strData);
			}
		}
		break;
		case HandleMessage.TDXMSG_JYBASE_ENABLECTRL: {
			EnableCtrl();
		}
		break;
		case HandleMessage.TDXMSG_JYBASE_DIABLECTRL: {
			DisableCtrl();
		}
		break;

		case HandleMessage.TDXMSG_JYBASE_CLEANCTRL: {
			CleanCtrl();
		}
		break;
		// JAMSG_CLOSEJYDLG is also taken as an incoming message id and closes the enclosing dialog
		// if there is one.
		case JAMSG_CLOSEJYDLG:{
			 if(mDialog!=null){
				 mDialog.cancel();
			}
		}
		break;
		default:
			break;
		}
		// Every message, handled here or not, is passed on to the superclass as well.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	@Override
	public void ExitView() {
		super.ExitView();
		// After the base exit, the owning view, if any, is told to reset its open flag.
		if (mOwnerView != null)
			mOwnerView.SendNotify(HandleMessage.TDXMSG_JYMAN_RESETOPENFLAG, 0, 0, 0);
	}

	@Override
	protected void DisableCtrl() {
		// The small OK button is disabled through its own state flag, while the large one only
		// stops taking clicks.
		if(mBtnOk!=null)
			mBtnOk.SetDisableState(true);
		if(mBtnOkBig!=null)
			mBtnOkBig.setClickable(false);
	}

	@Override
	protected void EnableCtrl() {
		if(mBtnOk!=null)
			mBtnOk.SetDisableState(false);
		if(mBtnOkBig!=null)
			mBtnOkBig.setClickable(true);
	}

	

	@Override
	protected void CleanCtrl() {
	}
	
	///////////////////////////////////////////////////////////////////
	protected void ProcessBtnCancel(tdxParam param) {
		// The OK buttons are re-enabled before closing, so a disable left over from an earlier
		// send does not persist.
		EnableCtrl();
		if (mDialog != null){
			mDialog.cancel();
		}
		else{
			Message msg = new Message();
			msg.what = HandleMessage.TDXMSG_SOFTBACK;
			mHandler.sendMessage(msg);
		}
		
	}

	/**
	 * By default the OK press only forwards JAMSG_PRESSOKBTN with the original parameters to
	 * OnViewNotify.
	 */
	protected void ProcessBtnOk(tdxParam param) {
		OnViewNotify(JAMSG_PRESSOKBTN, param);
	}

	/**
	 * Empty hooks called from onNotify once an edit event's parameters pass the checks; subclasses
	 * override them as needed.
	 */
	protected void ProcessTdxEditChange(int nViewId, String strData){
		
	}
	protected void ProcessTdxEditMax(int nViewId, String strData){
		
	}
	@Override
	public void tdxReActivity() {
		super.tdxReActivity();
		// After the base reactivation, the root view is notified with code 8203 and no parameters.
		myApp.GetRootView().OnViewNotify(8203, null);
	}
	
	/**
	 * Empty hook run when the user presses OK on the error dialog.
	 */
	protected void ProcessJyRecError(){
		
	}

	protected void ProcessEditMaxDel(int nViewId){
		
	}
	
	public void OpenGgjymmsrDlg(int DialogId){
		// The x position is the screen width minus the main view width, so the dialog lines up
		// with the right edge; a width of 1080 and a main view of 720 give x=360, with the top at
		// the top-bar height and a fixed height of 400.
		int nXPos = (myApp.GetWidth() - myApp.GetMainViewWidth());
		int nYPos = myApp.GetTopBarHeight();
		int nWidth = myApp.GetMainViewWidth();
		int nHeight = 400;
		OpenHqDialogEx(nNativeViewPtr, DialogId, UIViewDef.UIVIEW_DIALOG_GGJYMMSR, "交易密码输入", 
				-1, "确定", "取消", -1, 0, nXPos, nYPos, nWidth, nHeight, 1.0f);
	}
	///////////////////////////////////////////////////////////////////

}
