/*
 * Builds a single-choice dialog that stacks a title strip, a list box and a button bar in a
 * RelativeLayout, then routes the list's row selection and the button clicks through onNotify.
 * Child controls get IDs offset from mViewType (+1 confirm, +2 cancel, +3 title, +4 list), and
 * onNotify subtracts mViewType again to tell them apart. When any button is shown, InitView also
 * starts a self-rescheduling 2-second redraw of the show view, which keeps running until ExitView
 * removes it.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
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
import com.syvitix.Control.CTRLListbox;

//单个选项对话框
public class SingleSelDialog extends UIDialogBase {

	/**
	 * These numbers become the view IDs of the three strips, which the BELOW and ABOVE rules need
	 * in order to refer to them; 4099 is also compared with the dialog ID in the row-selection
	 * case of onNotify.
	 */
	private final static int SINGLESELDIALOG_TOP		= 4097;	//对话框上半部分ID
	private final static int SINGLESELDIALOG_VIEW		= 4098;	//对话框中间显示部分ID
	private final static int SINGLESELDIALOG_BOTTOM	= 4099;	//对话框下半部分ID
	
	public SingleSelDialog(Context context) {
		super(context);
	}
	
	@Override				
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		mHandler = handler;
		//布局 
		RelativeLayout layout=new RelativeLayout(context);
		// Registering the root as the show view is what lets the refresh runnable reach it later
		// through GetShowView().
		this.SetShowView(layout);
		
		RelativeLayout layoutTop=new RelativeLayout(context);
		RelativeLayout layoutView=new RelativeLayout(context);
		RelativeLayout layoutBottom=new RelativeLayout(context);
		
		//布局 设置对话框高宽
		RelativeLayout.LayoutParams LP_Top=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
													myApp.GetDlgTopHeight());
		// Height is MATCH_PARENT, but the BELOW/ABOVE rules added later hold this strip between
		// the fixed-height top and bottom strips, so it takes whatever height is left.
		RelativeLayout.LayoutParams LP_View=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
													LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams LP_Bottom=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
													myApp.GetDlgBottomHeight());
		
		layoutTop.setId(SINGLESELDIALOG_TOP);
		layoutTop.setLayoutParams(LP_Top);	
		
		layoutView.setId(SINGLESELDIALOG_VIEW);
		layoutView.setLayoutParams(LP_View);
		
		layoutView.setBackgroundColor(mClrContBackGroud);		
		
		layoutBottom.setId(SINGLESELDIALOG_BOTTOM);
		layoutBottom.setLayoutParams(LP_Bottom);	
		
		// Rules are added after setLayoutParams, which still takes effect because each strip holds
		// these same parameter objects and layout happens only after the views are attached.
		LP_Top.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				RelativeLayout.TRUE);
		LP_View.addRule(RelativeLayout.BELOW, layoutTop.getId());
		LP_View.addRule(RelativeLayout.ABOVE, layoutBottom.getId());
		LP_Bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		// These margins are raw pixels, not scaled by GetHRate() as the button widths are.
		LP_View.setMargins(2, 1, 2, 5);
		
		layout.addView(layoutTop);//标题
		layout.addView(layoutView);//显示部分
		layout.addView(layoutBottom);//按钮
		
		LinearLayout.LayoutParams LP=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		//按钮部分
		LinearLayout layoutBtn=new LinearLayout(context);
		layoutBtn.setGravity(Gravity.CENTER);// 设置对齐方式为居中
		layoutBtn.setOrientation(LinearLayout.HORIZONTAL);// 设置多个按钮水平排列
		layoutBtn.setLayoutParams(LP);
		
		// With no title text the top strip stays empty but still takes GetDlgTopHeight().
		if(null != mszTitle) {			
			CTRLDlgTitle ctrlDlgTitle = new CTRLDlgTitle(context);
			ctrlDlgTitle.InitControl(mViewType + 3, nNativeViewPtr, handler, context,
					this);
			
			ctrlDlgTitle.setLayoutParams(LP);
			ctrlDlgTitle.setText(mszTitle);
			ctrlDlgTitle.SetTextColor(mClrTitle);
			
			layoutTop.addView(ctrlDlgTitle);//标题
		}
		
		CTRLListbox ctrlListbox = new CTRLListbox(context);
		// The list box gets offset 4, which the click switch in onNotify sends to its default
		// case.
		ctrlListbox.InitControl(mViewType + 4, nNativeViewPtr, handler, context, this);
		ctrlListbox.setLayoutParams(LP);
		ctrlListbox.SetBackBrush(1);
		
		layoutView.addView(ctrlListbox);//显示部分
		
		// The button bar, the root background colour and the refresh timer are all set up only
		// when at least one button text exists; a dialog without buttons gets none of them.
		if(null!=mszPositiveBtn || null!=mszNegativeBtn) {
			if (mszPositiveBtn != null) {
				CTRLButton ctrlPositiveBtn = new CTRLButton(context);
				ctrlPositiveBtn.InitControl(mViewType + 1, nNativeViewPtr, handler, context,
						this);
				ctrlPositiveBtn.SetFont(0);
				ctrlPositiveBtn.setText(mszPositiveBtn);
				
				// Width is the horizontal rate times 125, truncated to int; with GetHRate() of 1.5
				// that is 187 px. The right margin of 10 here and the cancel button's left margin
				// of 10 leave a 20 px gap when both are shown.
				LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(
						(int) (myApp.GetHRate()*125),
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
						(int) (myApp.GetHRate()*125),
						LayoutParams.MATCH_PARENT);
				LP_Btn.setMargins(10, 3, 0, 2);
				ctrlNegativeBtn.setLayoutParams(LP_Btn);
				layoutBtn.addView(ctrlNegativeBtn);//右按钮
			}
			layoutBottom.addView(layoutBtn);
			layout.setBackgroundColor(mClrBackGroud);
			// 每2秒刷新一次显示
			mLocalHandler = new Handler();
			mRunnable = new Runnable() {
			@Override
			          public void run() {
			              GetShowView().invalidate();
			              mLocalHandler.postDelayed(this, 2000);
			        }
		   };
		   mLocalHandler.postDelayed(mRunnable, 2000);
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
			// Subtracting mViewType recovers the offset given in InitView. Offset 1 only leaves
			// this switch, then the outer break reaches the base call at the end, so confirming
			// does not close the dialog here.
			switch(viewNotifyCtrl.getCtrlID() - mViewType) {
			case 1://确定按钮
			break;
			case 2://取消按钮
			{
				mDialog.cancel();// 关闭该窗口
				return super.onNotify(notifyID, THParam, nViewCtrl);
			}
			default:
			{
				return super.onNotify(notifyID, THParam, nViewCtrl);
			}
			}//switch(viewNotifyCtrl.getCtrlID() - mViewType)
		}
		break;
		case HandleMessage.TDXMSG_DIALOGNDK_SELROW://选中行
		{
			// Only a two-parameter notice whose first parameter has type 0 is handled; any other
			// shape returns 0 without reaching the base class. Both parameters must hold decimal
			// integers, otherwise parseInt throws NumberFormatException.
			if (THParam.getParamNum() == 2
					&& THParam.getParamTypeByNo(0) == 0) {
				int nSelRow = Integer.parseInt(THParam.getParamByNo(0));//选中的行号
				int nDialogId = Integer.parseInt(THParam.getParamByNo(1));
				
				Log.e("singleSelD", "====nSelRow=" + nSelRow + "=nDialogId=" + nDialogId);
				// The owner view hears of the selection before any decision on closing, so it is
				// told even when the dialog stays open.
				mOwnerView.SendNotify(notifyID, THParam, nViewCtrl);
				// A dialog ID of 4099 or 4100 keeps the dialog open and goes straight to the base
				// class; e.g. nDialogId 4099 returns here, while nDialogId 12 cancels the dialog
				// and then reaches the base call after the switch.
				if (SINGLESELDIALOG_BOTTOM == nDialogId || 4100==nDialogId) {
					return super.onNotify(notifyID, THParam, nViewCtrl);
				}
				
				// Without a live dialog there is nothing to cancel, so only the base handling
				// runs.
				if (mDialog == null)
					return super.onNotify(notifyID, THParam, nViewCtrl);
				
				mDialog.cancel();
				break;
			} else {
				return 0;
			}
		}
			
		}//switch(notifyID)
		return super.onNotify(notifyID, THParam, nViewCtrl);
	}
	
	@Override
	public void ExitView() {
		super.ExitView();
		// The null check is needed because the handler exists only when InitView created buttons.
		if (mLocalHandler != null)
			mLocalHandler.removeCallbacks(mRunnable);
	}
	/**
	 * Both fields are set together in InitView and read by ExitView to stop the redraw loop.
	 */
	Handler     mLocalHandler = null;
	Runnable    mRunnable     = null; 
}
