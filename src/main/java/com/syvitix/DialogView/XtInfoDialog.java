/*
 * Displays one of three information panels, a network status control, a flow-statistics control or
 * an about control, picked by mViewType. On pad style the panel sits in a frame of fixed-height
 * title and button strips around a margined body; otherwise the panel alone fills the dialog with
 * no title or buttons. onNotify closes the dialog on the cancel button (offset 2 from mViewType)
 * when a dialog exists, and passes every notice on to the base class.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIDialogBase;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.Android.baseContrlView;
import com.syvitix.Android.tdxParam;
import com.syvitix.Control.CTRLAbout;
import com.syvitix.Control.CTRLButton;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.Control.CTRLFlowInfo;
import com.syvitix.Control.CTRLNetStat;

public class XtInfoDialog extends UIDialogBase {

	/**
	 * Small view IDs for the three strips, so the BELOW and ABOVE rules can refer to the top and
	 * bottom strips.
	 */
	private final static int	INFODIALOG_TOP		= 1;	//对话框上半部分ID
	private final static int	INFODIALOG_VIEW		= 2;	//对话框中间显示部分ID
	private final static int	INFODIALOG_BOTTOM	= 3;	//对话框下半部分ID
	
	private final static int	NETSTATDLG_NETSTAT	= 1;
	
	public XtInfoDialog(Context context) {
		// Top-bar text and type are set in the constructor, before InitView runs; the non-pad
		// layout has no title strip of its own.
		super(context);
		mPhoneTobBarTxt = "版本信息";																			
		mPhoneTopbarType = 13;	
	}
	
	@Override				
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		mHandler = handler;
		//布局 
		RelativeLayout layout=new RelativeLayout(context);
		// The root background is set regardless of style, since on phone style the panel is placed
		// directly over it.
		layout.setBackgroundColor(mClrBackGroud);		
		this.SetShowView(layout);
		// One MATCH_PARENT parameter set is shared by the button bar, the title and the panel.
		LinearLayout.LayoutParams LP=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		RelativeLayout layoutTop=new RelativeLayout(context);
		RelativeLayout layoutView=new RelativeLayout(context);
		RelativeLayout layoutBottom=new RelativeLayout(context);
		
		//布局 设置对话框高宽
		RelativeLayout.LayoutParams LP_Top=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
													myApp.GetDlgTopHeight());
		RelativeLayout.LayoutParams LP_View=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
													LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams LP_Bottom=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
													myApp.GetDlgBottomHeight());
		
		layoutTop.setId(INFODIALOG_TOP);
		layoutTop.setLayoutParams(LP_Top);	
		
		layoutView.setId(INFODIALOG_VIEW);
		layoutView.setLayoutParams(LP_View);
		layoutView.setBackgroundColor(mClrContBackGroud);
		
		layoutBottom.setId(INFODIALOG_BOTTOM);
		layoutBottom.setLayoutParams(LP_Bottom);	

		LP_Top.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				RelativeLayout.TRUE);
		LP_View.addRule(RelativeLayout.BELOW, layoutTop.getId());
		LP_View.addRule(RelativeLayout.ABOVE, layoutBottom.getId());
		LP_Bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		// Raw-pixel insets that only matter on pad style, where the middle strip is attached.
		LP_View.setMargins(2, 1, 2, 5);		
		
		// mViewType must be one of these three types: any other leaves mShowCtrl null, and both
		// layout branches below add mShowCtrl.
		switch(mViewType) {
		case UIViewDef.UIVIEW_DIALOG_NETSTAT: {	// 网络状态
			mCtrlNetStat = new CTRLNetStat(context);
			// The panel takes offset 1, the same offset the confirm button gets on pad style.
			mCtrlNetStat.InitControl(mViewType + 1, nNativeViewPtr, handler, context,
					this);
			mShowCtrl = mCtrlNetStat;
		}
		break;
		case UIViewDef.UIVIEW_DIALOG_FLOWINFO: {	// 流量统计
			mCtrlFlowInfo = new CTRLFlowInfo(context);
			mCtrlFlowInfo.InitControl(mViewType + 1, nNativeViewPtr, handler, context,
					this);
			mShowCtrl = mCtrlFlowInfo;
		}
		break;
		case UIViewDef.UIVIEW_DIALOG_ABOUT: {	// 关于
			mCtrlAbout = new CTRLAbout(context);
			mCtrlAbout.InitControl(mViewType + 1, nNativeViewPtr, handler, context,
					this);
			mShowCtrl = mCtrlAbout;
		}
		break;
		default:
			break;
		}
		
		// The title, body and button strips are attached only in this branch; the other branch
		// adds the panel straight to the root instead.
		if(myApp.IsPadStyle()) {
			//按钮部分
			LinearLayout layoutBtn=new LinearLayout(context);
			layoutBtn.setGravity(Gravity.CENTER);// 设置对齐方式为居中
			layoutBtn.setOrientation(LinearLayout.HORIZONTAL);// 设置多个按钮水平排列
			layoutBtn.setLayoutParams(LP);
			
			CTRLDlgTitle ctrlDlgTitle = new CTRLDlgTitle(context);
			ctrlDlgTitle.InitControl(mViewType + 3, nNativeViewPtr, handler, context,
					this);
			
			ctrlDlgTitle.setLayoutParams(LP);
			ctrlDlgTitle.setText(mszTitle);
			ctrlDlgTitle.SetTextColor(mClrTitle);
			
			layoutTop.addView(ctrlDlgTitle);//标题

			layout.addView(layoutTop);//标题
			layout.addView(layoutView);//显示部分
			layout.addView(layoutBottom);
			
			// LP makes the panel fill the middle strip, which the BELOW/ABOVE rules bound by the
			// title and button strips.
			layoutView.addView(mShowCtrl, LP);

			if(null!=mszPositiveBtn || null!=mszNegativeBtn) {
				if (mszPositiveBtn != null) {
					CTRLButton ctrlPositiveBtn = new CTRLButton(context);
					ctrlPositiveBtn.InitControl(mViewType + 1, nNativeViewPtr, handler, context,
							this);
					ctrlPositiveBtn.SetFont(0);
					ctrlPositiveBtn.setText(mszPositiveBtn);
					
					// Width is GetHRate() times 100 truncated, e.g. 130 px at a rate of 1.3; the
					// inner 10 px margins leave 20 px between the two buttons.
					LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(
							(int) (myApp.GetHRate()*100),
							LayoutParams.MATCH_PARENT);
					LP_Btn.setMargins(0, 3, 10, 2);
					ctrlPositiveBtn.setLayoutParams(LP_Btn);
					layoutBtn.addView(ctrlPositiveBtn);//左按钮
				}
				if (mszNegativeBtn != null) {
					CTRLButton ctrlNegativeBtn = new CTRLButton(context);
					ctrlNegativeBtn.InitControl(mViewType + 2, nNativeViewPtr, handler, context,
							this);
					ctrlNegativeBtn.SetFont(0);
					ctrlNegativeBtn.setText(mszNegativeBtn);
					
					LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(
							(int) (myApp.GetHRate()*100),
							LayoutParams.MATCH_PARENT);
					LP_Btn.setMargins(10, 3, 0, 2);
					ctrlNegativeBtn.setLayoutParams(LP_Btn);
					layoutBtn.addView(ctrlNegativeBtn);//右按钮
				}
				layoutBottom.addView(layoutBtn);
			}
		}
		else {
			// On phone style the panel alone fills the root, with no title or buttons.
			layout.addView(mShowCtrl, LP);
		}
				
		return layout;
	}
	
	@Override
	public int onNotify(int notifyID, tdxParam THParam, int nViewCtrl) {	
		baseContrlView viewNotifyCtrl=null;
		switch(notifyID) {
		case HandleMessage.TDXMSG_CTRLBTN_CLICK://按钮点击
		{
			viewNotifyCtrl = GetControlByHashCode(nViewCtrl);
			switch(viewNotifyCtrl.getCtrlID() - mViewType) {
			// Confirm only leaves the inner switch, and the base call after the outer switch
			// handles it; the dialog stays open.
			case 1://确定按钮
			break;
			case 2://取消按钮
			{
				// Guarded so a missing dialog is skipped; the base class still gets the notice
				// either way.
				if(mDialog != null)
					mDialog.cancel();// 关闭该窗口
				return super.onNotify(notifyID, THParam, nViewCtrl);
			}
			default:
			{
				return super.onNotify(notifyID, THParam, nViewCtrl);
			}
			}//switch(viewNotifyCtrl.getCtrlID() - mViewType)
		}
		}//switch(notifyID)
			
		return super.onNotify(notifyID, THParam, nViewCtrl);
	}	
	
	/**
	 * Points at whichever of the three panels InitView created; the other two fields stay null.
	 */
	private baseContrlView mShowCtrl = null;
	private CTRLNetStat    mCtrlNetStat = null;
	private CTRLFlowInfo   mCtrlFlowInfo = null;
	private CTRLAbout      mCtrlAbout = null;
}
