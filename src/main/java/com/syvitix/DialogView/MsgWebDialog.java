/*
 * Builds an H5 message dialog: a root RelativeLayout stacks a title strip, a web view that loads a
 * local HTML page under the user path, and an optional button bar. Button taps and title-control
 * clicks notify the owner view with press-ok or press-cancel and then close the dialog. Messages
 * coming back from the page do one of three things: hand the dialog text to a JavaScript callback,
 * set the check flag that enables the two-button OK, or open a link in an external activity.
 * InitView reads mszUrl, mszTitle and the button texts, so these must be set before it runs.
 */
package com.syvitix.DialogView;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.Android.UIDialogBase;
import com.syvitix.Android.baseContrlView;
import com.syvitix.Android.tdxParam;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.Control.tdxWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//H5 消息对话框加载view
public class MsgWebDialog extends UIDialogBase implements tdxWebView.tdxWebViewListener {

	/**
	 * Dialog id that makes ExitView tell the owner to reset its open flag.
	 */
	public static final int DIALOG_TCJY = 0xf008;

	/**
	 * Ids for the three strips. The BELOW and ABOVE rules refer to them, so they must stay
	 * distinct within the root layout.
	 */
	private static final int MSGDIALOG_TOP = 0x1001;
	private static final int MSGDIALOG_VIEW = 0x1002;
	private static final int MSGDIALOG_BOTTOM = 0x1003;

	/**
	 * Control id given to the web view when it is created.
	 */
	private static final int UIMESGWEB_WEBVIEW    = 4100;

	private ProgressDialog dialog = null;

	private tdxWebView mWebView;

	private TextView mTextCancel = null;
	private TextView mTextOk = null;
	private TextView mTextConfirm = null;
	/**
	 * Only the value "1" lets the two-button OK act. The page replaces it with its right_value
	 * through TDXMSG_CHECKBOXS.
	 */
	private String mCheckFlag="1";


	public MsgWebDialog(Context context) {
		super(context);
		mWebView = null;
		mClrBackGroud = myApp.GetDlgBkgColor();
		mClrBackGroud = 0xffffffff;
	}

	//初始化view
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		mHandler = handler;
		RelativeLayout layoutRoot = new RelativeLayout(context);
		// The root is registered as the dialog's shown view before any children are added to it.
		SetShowView(layoutRoot);

		RelativeLayout.LayoutParams LP_Top;
		RelativeLayout.LayoutParams LP_View;
		RelativeLayout.LayoutParams LP_Bottom;

		RelativeLayout layoutTop = new RelativeLayout(context);
		RelativeLayout layoutView = new RelativeLayout(context);
		RelativeLayout layoutBottom = new RelativeLayout(context);

		LP_Top = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, myApp.GetDlgTopHeight());
		LP_View = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LP_Bottom = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, myApp.GetDlgBottomHeight());


		layoutTop.setId(MSGDIALOG_TOP);
		layoutTop.setLayoutParams(LP_Top);
		layoutView.setId(MSGDIALOG_VIEW);
		layoutView.setLayoutParams(LP_View);
		layoutView.setBackgroundColor(mClrContBackGroud);
		layoutBottom.setId(MSGDIALOG_BOTTOM);
		layoutBottom.setLayoutParams(LP_Bottom);

		// The middle strip fills the space between the title and the button bar.
		// ALIGN_PARENT_BOTTOM takes -1, which is RelativeLayout.TRUE, and this pins the bar to the
		// bottom.
		LP_View.addRule(RelativeLayout.BELOW,layoutTop.getId());
		LP_View.addRule(RelativeLayout.ABOVE,layoutBottom.getId());
		LP_Bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		LP_View.setMargins(0, 0, 0, 0);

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

		if (mWebView == null) {
			mWebView = new tdxWebView(handler, context, this, 0, UIMESGWEB_WEBVIEW);
			mWebView.SetTdxWebViewListener(this);
			mszUrl=mszUrl.replace("../", "jyhtml/");
			String url="file://"+ TdxAndroidActivity.GetUserPath()+mszUrl;
			mWebView.loadUrl(url);
		}

		// The title control is added only when a title exists. Its control id is mViewType + 3.
		if(mszTitle != null){
			//创建一个控件
			CTRLDlgTitle ctrlDlgTitle = new CTRLDlgTitle(context);
			//初始化控件
			ctrlDlgTitle.InitControl(mViewType + 3, this.nNativeViewPtr, handler, context, this);
			ctrlDlgTitle.setLayoutParams(LP);
			ctrlDlgTitle.setText(mszTitle);
			ctrlDlgTitle.SetTextColor(this.mClrTitle);
			layoutTop.addView(ctrlDlgTitle);
		}

		layoutView.addView(mWebView.GetShowView(), LP);

		//如果对话框类型是左按钮，右按钮 或左按钮的H5类型
		if(mszPositiveBtn!=null || mszNegativeBtn != null){
			final int nSpace = myApp.GetMarginLeft();

			LinearLayout mLayout= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dofang_dialog, null);
			mTextCancel=(TextView) mLayout.findViewById(R.id.cancel);
			mTextCancel.setText(mszNegativeBtn);

			mTextCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel sends press-cancel, closes the dialog, then reports click code 2.
					mOwnerView.SendNotify(HandleMessage.TDXMSG_MSGDIALOG_PRESSCANCEL,mDialogId, 0, 0);
					mDialog.cancel();
					mOwnerView.SendNotify(HandleMessage.TDXMSG_DIALGO_CLICK, mDialogId, 2, 0);
				}
			});

			mTextOk=(TextView) mLayout.findViewById(R.id.confirm);
			mTextOk.setText(mszPositiveBtn);
			mTextOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When the flag is anything other than "1", the tap is ignored and the dialog
					// stays open.
					if(mCheckFlag.equals("1")){
						mOwnerView.SendNotify(HandleMessage.TDXMSG_MSGDIALOG_PRESSOK,mDialogId, 0, 0);
						mDialog.cancel();
						mOwnerView.SendNotify(HandleMessage.TDXMSG_DIALGO_CLICK, mDialogId, 1, 0);
					}
				}
			});

			// The single-button confirm is not gated by mCheckFlag.
			mTextConfirm=(TextView) mLayout.findViewById(R.id.ok);
			mTextConfirm.setText(mszPositiveBtn);

			mTextConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOwnerView.SendNotify(HandleMessage.TDXMSG_MSGDIALOG_PRESSOK,mDialogId, 0, 0);
					mDialog.cancel();
					mOwnerView.SendNotify(HandleMessage.TDXMSG_DIALGO_CLICK, mDialogId, 1, 0);
				}
			});

			// With only a positive text, the lone confirm button is shown. In every other case OK
			// and Cancel are shown, even when OK's text is null.
			if(mszPositiveBtn!=null&&mszNegativeBtn==null){
				mTextConfirm.setVisibility(View.VISIBLE);
				mTextOk.setVisibility(View.GONE);
				mTextCancel.setVisibility(View.GONE);
			}else{
				mTextConfirm.setVisibility(View.GONE);
				mTextOk.setVisibility(View.VISIBLE);
				mTextCancel.setVisibility(View.VISIBLE);
			}
			layoutBottom.addView(mLayout, LP);

		}
		layoutRoot.setBackgroundColor(mClrBackGroud);
		return layoutRoot;
	}

	/**
	 * Handles dialog-specific messages, then always forwards the message to the base class.
	 */
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
			case HandleMessage.TDXMSG_CTRLBTN_CLICK:
				//控件发出场消息
				baseContrlView aCtrl = this.GetControlByHashCode(nCtrlPtr);
				// Control ids are offset from mViewType: offset 1 acts as OK and offset 2 as
				// cancel.
				switch(aCtrl.getCtrlID()-mViewType){
					case 1://ok
						mOwnerView.SendNotify(HandleMessage.TDXMSG_MSGDIALOG_PRESSOK,this.mDialogId, 0, 0);
						mDialog.cancel();
						break;
					case 2://取消关闭对话框
						mOwnerView.SendNotify(HandleMessage.TDXMSG_MSGDIALOG_PRESSCANCEL,this.mDialogId, 0, 0);
						mDialog.cancel();
						break;
					default:
						break;
				}
				break;
			case HandleMessage.TDXMSG_RETURNDATAS://将消息内容传给H5回调函数
				// The callback name comes from parameter 3. JSONObject.quote turns the dialog
				// content into a JS string literal; with callback "cb" and content hello the URL
				// is javascript:cb("hello"). U+2028 and U+2029 are escaped because older
				// JavaScript treats them as line breaks inside string literals.
				String mCallback=param.getParamByNo(3);
				String aParam = "javascript:" + mCallback + "(" +
						JSONObject.quote(mszCont).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029") + ")";
				mWebView.loadUrl(aParam);
				break;
			case HandleMessage.TDXMSG_CHECKBOXS://H5返回选项值, 为1时确定按钮可用
				// The parameter is expected to be a JSON array whose first element holds
				// right_value. A parse error is only printed and leaves the flag unchanged.
				String params=param.getParamByNo(2);
				try {
				JSONArray jsonArray=new JSONArray(params);
				JSONObject jsonObject = (JSONObject) jsonArray.get(0);
					mCheckFlag=jsonObject.getString("right_value");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case HandleMessage.TDXMSG_OPENURL://H5返回链接
				// The link is read from the first array element's "url" and opened with
				// ACTION_VIEW. Bad JSON or a missing handling activity is printed and ignored.
				String params1=param.getParamByNo(2);
				try {
					JSONArray jsonArray=new JSONArray(params1);
					JSONObject jsonObject = (JSONObject) jsonArray.get(0);
					Uri uri = Uri.parse(jsonObject.getString("url"));
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);

					mContext.startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	public void ExitView() {
		super.ExitView();
		// After base cleanup, only the DIALOG_TCJY dialog tells an existing owner to reset its
		// open flag.
		if(mDialogId == DIALOG_TCJY && mOwnerView != null) {
			mOwnerView.SendNotify(HandleMessage.TDXMSG_JYMAN_RESETOPENFLAG, 0, 0,0);
		}
	}

	/**
	 * The web-view listener callbacks below are left empty, so load start, progress and finish
	 * have no effect here.
	 */
	@Override
	public void beginLoadUrl(int nWebId) {
	}

	@Override
	public void onProgressChanged(int nWebId, int newProgress) {
	}

	@Override
	public void LoadFinished(int nWebId) {
	}
}
