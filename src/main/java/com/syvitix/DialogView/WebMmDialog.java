/*
 * Shows a password-entry dialog on behalf of a web page and reports the outcome back to that page
 * by running a JavaScript callback in its web view. InitView stacks an optional title strip, a
 * middle area holding an empty text line above a password edit box, and a button bar, in a
 * RelativeLayout. onNotify maps the confirm button (offset 1 from mViewType) and the cancel button
 * (offset 2) to AnswerPage, which loads a "javascript:" URL into the tdxWebView carried by
 * mTdxParam. mTdxParam must therefore already hold that web view and at least five parameters
 * before a button is clicked.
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
import com.syvitix.Android.UIJyWebview;
import com.syvitix.Android.baseContrlView;
import com.syvitix.Android.tdxParam;
import com.syvitix.Control.CTRLButton;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.Control.tdxWebView;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxTextView;

public class WebMmDialog extends UIDialogBase {

	/**
	 * View IDs of the three strips, needed so the BELOW and ABOVE rules can name the top and
	 * bottom strips.
	 */
	private final static int DIALOG_TOP		= 4097;	//对话框上半部分ID
	private final static int DIALOG_VIEW		= 4098;	//对话框中间显示部分ID
	private final static int DIALOG_BOTTOM	= 4099;	//对话框下半部分ID
	
	private final static int DIALOG_EDITMM	= 4104;//密码框ID
	private final static int DIALOG_TEXT_A	= 4100;
	
	public WebMmDialog(Context context) {
		super(context);
		// Text size is fixed at construction so both the text line and the password box can use it
		// when InitView runs.
		mTextSize = myApp.GetNormalSize();
		// Set after super(context), so white replaces any background the base constructor chose;
		// InitView paints the middle and bottom strips with it.
		mClrBackGroud = 0xFFFFFFFF;
	}
	
	@Override				
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		mHandler = handler;
		//布局 
		RelativeLayout layout=new RelativeLayout(context);
		this.SetShowView(layout);
		
		RelativeLayout layoutTop=new RelativeLayout(context);
		RelativeLayout layoutView=new RelativeLayout(context);
		RelativeLayout layoutBottom=new RelativeLayout(context);

		layoutView.setBackgroundColor(mClrBackGroud);		
		layoutBottom.setBackgroundColor(mClrBackGroud);
		//布局 设置对话框高宽
		RelativeLayout.LayoutParams LP_Top=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
													myApp.GetDlgTopHeight());
		RelativeLayout.LayoutParams LP_View=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
													LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams LP_Bottom=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
													myApp.GetDlgBottomHeight());
		
		layoutTop.setId(DIALOG_TOP);
		layoutTop.setLayoutParams(LP_Top);
		
		layoutView.setId(DIALOG_VIEW);
		layoutView.setLayoutParams(LP_View);
		
		layoutBottom.setId(DIALOG_BOTTOM);
		layoutBottom.setLayoutParams(LP_Bottom);

		// Side margins come from the app settings and there is no top or bottom margin, so the
		// body meets the title and button strips directly.
		LP_View.setMargins(myApp.GetMarginLeft(), 0, myApp.GetMarginRight(), 0);
		
		LP_Top.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				RelativeLayout.TRUE);
		LP_View.addRule(RelativeLayout.BELOW, layoutTop.getId());
		LP_View.addRule(RelativeLayout.ABOVE, layoutBottom.getId());
		LP_Bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		
		layout.addView(layoutTop);//标题
		layout.addView(layoutView);//显示部分
		layout.addView(layoutBottom);//按钮
		
		
		LinearLayout.LayoutParams LP_BIND=new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		LinearLayout layoutBind=new LinearLayout(context);
		layoutBind.setOrientation(LinearLayout.VERTICAL);
		layoutBind.setLayoutParams(LP_BIND);
		layoutView.addView(layoutBind);
		
		// The text line is half a control height tall, e.g. 40 px when GetCtrlHeight() is 80, and
		// bottom gravity puts its text right above the password box.
		LinearLayout.LayoutParams LP_TextView = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				myApp.GetCtrlHeight()/2);
		tdxTextView textA=new tdxTextView(context,0);
		textA.setId(DIALOG_TEXT_A);
		textA.setLayoutParams(LP_TextView);
		textA.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// The cast drops the fraction (15.5 becomes 15), whereas the password box gets the float
		// size unchanged.
		textA.setTextSize((int)mTextSize);
		textA.setText("");
		layoutBind.addView(textA);
		
		LinearLayout.LayoutParams LP_EditView=new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				myApp.GetCtrlHeight());
		// Kept in a field because the confirm branch of onNotify reads the typed text from it.
		mEditMm = new tdxEditText(context,this,mHandler);
		mEditMm.setId(DIALOG_EDITMM);
		mEditMm.setLayoutParams(LP_EditView);
		mEditMm.setTextSize(mTextSize);
		mEditMm.SetTdxType(4); // 密码类型
		mEditMm.SetTypePassword();
		layoutBind.addView(mEditMm);
			
		LinearLayout.LayoutParams LP=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			//按钮部分
			LinearLayout layoutBtn=new LinearLayout(context);
			layoutBtn.setGravity(Gravity.CENTER);// 设置对齐方式为居中
			layoutBtn.setOrientation(LinearLayout.HORIZONTAL);// 设置多个按钮水平排列
			layoutBtn.setLayoutParams(LP);
			// Without title text the top strip is left empty but keeps its fixed height.
			if(null != mszTitle) {
				
				CTRLDlgTitle ctrlDlgTitle = new CTRLDlgTitle(context);
				ctrlDlgTitle.InitControl(mViewType + 3, nNativeViewPtr, handler, context,
						this);
				
				ctrlDlgTitle.setLayoutParams(LP);
				ctrlDlgTitle.setText(mszTitle);
				ctrlDlgTitle.SetTextColor(mClrTitle);
				
				layoutTop.addView(ctrlDlgTitle);//标题
			}
			
			// The button bar and the white root background are added only when at least one button
			// text exists.
			if(null!=mszPositiveBtn || null!=mszNegativeBtn) {
				
				
				if (mszPositiveBtn != null) {
					CTRLButton ctrlPositiveBtn = new CTRLButton(context);
					ctrlPositiveBtn.InitControl(mViewType + 1, nNativeViewPtr, handler, context,
							this);
					ctrlPositiveBtn.SetFont(0);
					ctrlPositiveBtn.setText(mszPositiveBtn);
					
					// Buttons are GetHRate() times 100 wide, e.g. 150 px at a rate of 1.5, with 15
					// px above and 10 px below inside the bottom strip; the inner 10 px margins of
					// the two buttons leave a 20 px gap.
					LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(
							(int) (myApp.GetHRate()*100),
							LayoutParams.MATCH_PARENT);
					LP_Btn.setMargins(0, 15, 10, 10);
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
					LP_Btn.setMargins(10, 15, 0, 10);
					ctrlNegativeBtn.setLayoutParams(LP_Btn);
					layoutBtn.addView(ctrlNegativeBtn);//右按钮
				}
				layoutBottom.addView(layoutBtn);
				layout.setBackgroundColor(0xFFFFFFFF);
				
			}
		return layout;
	}
	
/**
 * Set by InitView and read by onNotify, so a confirm click has to come after InitView.
 */
private tdxEditText mEditMm = null;

	
	@Override
	public int onNotify(int notifyID, tdxParam THParam, int nViewCtrl) {	
		baseContrlView viewNotifyCtrl=null;
		switch(notifyID) {
		case HandleMessage.TDXMSG_CTRLBTN_CLICK://按钮点击
		{
			viewNotifyCtrl = GetControlByHashCode(nViewCtrl);
			// Both buttons answer the page through the callbacks it gave (CALLBACK1 gets the typed
			// password, CALLBACK2 nothing), close the dialog and pass the click to the base handler.
			switch(viewNotifyCtrl.getCtrlID() - mViewType) {
			case 1://确定按钮
			{
				// Parameter 3 names the success callback, and the password passes through
				// UIJyWebview.toJsStringLiteral so it is spliced into the URL as one JavaScript
				// string argument; with a callback named onPwd the URL is javascript:onPwd(
				// followed by that literal and a closing bracket.
				AnswerPage(mTdxParam.getParamByNo(3), UIJyWebview.toJsStringLiteral(mEditMm.getText().toString()));
				// The page call is issued before the dialog closes, so cancelling here does not
				// stop the answer from being sent.
				mDialog.cancel();// 关闭该窗口
				return super.onNotify(notifyID, THParam, nViewCtrl);
			}
			case 2://取消按钮
			{
				// An empty argument yields a call with no arguments, e.g. javascript:onCancel()
				// for a cancel callback named onCancel.
				AnswerPage(mTdxParam.getParamByNo(4), "");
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
			
		// Any notice other than a button click goes straight to the base class.
		return super.onNotify(notifyID, THParam, nViewCtrl);
	}	
	
	// 回调网页: mTdxParam为ID,TITLE,BTNTXT,CALLBACK1,CALLBACK2, 对象为发出请求的网页
	private void AnswerPage(String szCallBack, String szArg) {
		((tdxWebView) mTdxParam.GetObj()).loadUrl("javascript:" + szCallBack + "(" + szArg + ")");
	}
	
	/**
	 * Float size taken from GetNormalSize() in the constructor; zero only until then.
	 */
	private float mTextSize = 0;			
}
