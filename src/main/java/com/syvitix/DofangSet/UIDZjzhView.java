/*
 * Lists the fund accounts linked to the main account and shows whether each is bound, through a
 * chain of asynchronous requests. InitView shows the current account, and also the main account
 * when the two differ, opens the progress dialog and starts with GetGuiInfo. onNotify picks the
 * next step by request name: the staff reply gives a phone number for GetFzjzh, and the account
 * reply is filtered into resultArray. initData then builds one row per entry and asks for bind
 * relations, whose reply fills resultBarray and sets each row's label. Row clicks send the account
 * to the bind view, and tdxReActivity repeats only the bind query.
 */
package com.syvitix.DofangSet;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.Android.tdxJsonJx;
import com.syvitix.Android.tdxParam;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.DofangTest.UIDFBaseView;
import com.syvitix.javaControl.tdxZjzhItemView;

import java.util.ArrayList;
import java.util.HashMap;

public class UIDZjzhView extends UIDFBaseView implements View.OnClickListener {
	/**
	 * This is the vertical container inside the scroll view. InitView adds the top account blocks,
	 * and initData appends one row per account below them.
	 */
	private LinearLayout layoutScroll = null;
	// 页面中的控件
	private tdxZjzhItemView[] mZjzhItemView = null;
	protected int mMARGINV = 6;
	/**
	 * The value is passed to GetViewStringInfo, and the string it returns is the account that the
	 * filters in onNotify exclude.
	 */
	private static final int MSG_GETZJZH = 0x09;

	private ArrayList<HashMap<String, String>> resultArray = null; // 资金账号列表
	private ArrayList<HashMap<String, String>> resultBarray = null; // 绑定资金账号列表
	protected ProgressDialog mProDialog = null;
	/**
	 * Offset for row view ids: row 2 gets 0x12 (18), and onClick subtracts 0x10 to get index 2
	 * back.
	 */
	private static final int TEXTVIEW_ID = 0x10;
	private static final int TEXT_LABEL = 0x01;
	protected int nAllcmd = 0;
	protected int nRallcmd = 0;

	/**
	 * Both lists exist from construction, so onNotify can add to them before initData runs.
	 */
	public UIDZjzhView(Context context) {
		super(context);

		resultArray = new ArrayList<HashMap<String, String>>();
		resultBarray = new ArrayList<HashMap<String, String>>();

		mPhoneTobBarTxt = "资金账户"; // 当前标题
		mPhoneTopbarType = 1;
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);

		ScrollView mScrollView = new ScrollView(context);
		mScrollView.setBackgroundColor(Color.rgb(0xf1, 0xf1, 0xf1));
		LinearLayout.LayoutParams LP_MAIN = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, myApp.GetCtrlHeight());
		LP_MAIN.setMargins(0, 5, 0, 5);
		layoutScroll = new LinearLayout(context);
		layoutScroll.setBackgroundColor(Color.rgb(0xf1, 0xf1, 0xf1));
		layoutScroll.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams LP_LAYOUT = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_LAYOUT.setMargins(0, nMarginTop * 3, 0, 0);

		/** 默认界面：显示当前使用账号 */
		LinearLayout mTopLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.dofang_zjzhtop, null);
		TextView mTextView = (TextView) mTopLayout.findViewById(R.id.zjzh);
		TextView TDXSLIPName = (TextView) mTopLayout
				.findViewById(R.id.tv_bind);
		TDXSLIPName.setText("当前使用");
		mTextView.setHint(myApp.DF_CURRENTGETZJZH());
		layoutScroll.addView(mTopLayout, LP_LAYOUT);

		/** 如果当前正在使用的账号不是主账号，初始界面再显示主账号方便和当前使用账号进行比较 */
		if (!myApp.DF_CURRENTGETZJZH().equals(myApp.DF_GETZJZH())) {
			LinearLayout mTopLayouts = (LinearLayout) LayoutInflater.from(
					context).inflate(R.layout.dofang_zjzhtop, null);
			TextView mTextViews = (TextView) mTopLayouts
					.findViewById(R.id.zjzh);
			TextView TDXSLIPNames = (TextView) mTopLayouts
					.findViewById(R.id.tv_bind);
			TDXSLIPNames.setText("主资金账号");
			mTextViews.setHint(myApp.DF_GETZJZH());
			layoutScroll.addView(mTopLayouts, LP_LAYOUT);
		}

		// 加载数据
		mProgressDialog.show();
		// 主账号
		GetGuiInfo(myApp.DF_GETZJZH(), myApp.DF_GetPhoneNo());

		mScrollView.addView(layoutScroll);
		SetShowView(mScrollView);

		return mScrollView;
	}

	/**
	 * 添加数据
	 */
	private void initData() {

		int nrow = resultArray.size();

		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_childlayout.setMargins(0, nMarginTop * 3, 0, 0);

		// The array is sized to the filtered list, so the bind loop and onClick can index it by
		// the same positions as resultArray.
		mZjzhItemView = new tdxZjzhItemView[resultArray.size()];
		RelativeLayout.LayoutParams LP_TEXTVIEW = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, myApp.GetCtrlHeight());
		LP_TEXTVIEW.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams LP_ARROW = new RelativeLayout.LayoutParams(
				myApp.GetWidth() / 2, myApp.GetCtrlHeight());
		LP_ARROW.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout.LayoutParams LP_TDXSLIP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		LP_TDXSLIP.topMargin = 8;

		for (int i = 0; i < nrow; i++) {
			mZjzhItemView[i] = new tdxZjzhItemView(mContext);
			mZjzhItemView[i].GetImageView().setId(i + TEXTVIEW_ID);
			mZjzhItemView[i].GetImageView().setOnClickListener(this);
			mZjzhItemView[i].GetNumView().setHint(
					resultArray.get(i).get("ID").toString());
			mZjzhItemView[i].SetLayoutParam(LP_TDXSLIP);
			layoutScroll.addView(mZjzhItemView[i].GetMainView(), LP_childlayout);
		}

		/** 获取资金账号和绑定账号的绑定关系 */
		GetFzjzhBandInfo();
	}

	/**
	 * 处理请求回调消息
	 */
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
		case HandleMessage.TDXMSG_JYBASE_TSRRETURNINFO:// 接收异步请求回调消息

			// Item 1 is the request name that chooses the branch below. Item 0 is the reply text.
			String szTsInfo = param.getParamByNo(0);
			String TqName = param.getParamByNo(1);

			ArrayList<HashMap<String, String>> arryList = tdxJsonJx
					.parseNewprotocal1(szTsInfo);
			if (arryList == null) {
				SetToast("解析数据出错，请联系客服人员", Toast.LENGTH_SHORT, 0);
				break;
			}

			// Row 0 carries the status of the reply, and data rows start at index 1.
			String ErrorCode = arryList.get(0).get("ErrorCode").toString();
			String ErrorInfo = arryList.get(0).get("ErrorInfo").toString();

			// The mFfgjErrCode code is checked before the request name, and on a match the screen
			// switches to the entry view whatever the request was.
			if (ErrorCode.equals(mFfgjErrCode)) {
				GoToEnterView();
				break;
			}

			if (TqName.equals("PUL:get_counter_person"))// 取人员资料
			{
				if (ErrorCode.equals("0")) {
					// The phone number in CPHONE of the first data row keys the account query.
					String GuiPhone = arryList.get(1).get("CPHONE").toString();// 查询经纪人
					GetFzjzh("1", GuiPhone);
				} else {
					SetToast(ErrorInfo, Toast.LENGTH_SHORT, 0);
					mProgressDialog.cancel();
				}

			} else if (TqName.equals("CCS:get_zjzh_record"))// 获取资金账号
			{

				if (ErrorCode.equals("0")) {
					if (myApp.DF_CURRENTGETZJZH()
							.equals(myApp.DF_GETZJZH())) { // 登入账号是主资金账号时显示所有子账号
						// Example: rows [status, M, B, C], where M matches the string from
						// GetViewStringInfo and the login is the main account. Row 0 is skipped
						// and M is filtered out, so resultArray gets B and C.
						for (int i = 0; i < arryList.size(); i++) {
							if (i != 0) {
								String szZjzh = GetViewStringInfo(MSG_GETZJZH);
								String szGZjzh = arryList.get(i).get("ID")
										.toString(); // 获取到的资金账号
								if (!szGZjzh.equals(szZjzh)) { // 排除主资金账号
									resultArray.add(arryList.get(i));
								}
							}
						}
					} else {
						// When logged in with a sub-account, that account is also left out, so it
						// appears only in the top block.
						for (int i = 0; i < arryList.size(); i++) {
							if (i != 0) {
								String szZjzh = GetViewStringInfo(MSG_GETZJZH);
								String szCurrZjzh = myApp
										.DF_CURRENTGETZJZH();// 记录当前资金账号
								String szGZjzh = arryList.get(i).get("ID")
										.toString(); // 获取到的资金账号
								if (!szGZjzh.equals(szZjzh)
										&& !szGZjzh.equals(szCurrZjzh)) { // 排除主资金账号和当前登入资金账号
									resultArray.add(arryList.get(i));
								}
							}
						}
					}

					initData();
				} else {
					SetToast(ErrorInfo, Toast.LENGTH_SHORT, 0);
					mProgressDialog.cancel();
				}
			} else if (TqName.equals("PUL:cget_zh_connect"))// 绑定账户和资金账户绑定关系
			{
				if (ErrorCode.equals("0")) {
					// On success the dialog is closed here, which ends the loading chain.
					mProgressDialog.cancel();
					// Row 0 is the status row and is not a bind record.
					for (int m = 0; m < arryList.size(); m++) {
						if (m != 0) {
							resultBarray.add(arryList.get(m));
						}
					}

					// For each account row, the bind list is scanned for an AID equal to the row's
					// ID.
					for (int j = 0; j < resultArray.size(); j++) {
						// The label is reset to "未绑定" and set to "已绑定" on the first AID match.
						mZjzhItemView[j].GetBindView().setText("未绑定");
						for (int k = 0; k < resultBarray.size(); k++) {
							if (resultBarray.get(k).get("AID").toString()
									.equals(resultArray.get(j).get("ID").toString())) {
								mZjzhItemView[j].GetBindView().setText("已绑定");
								break;
							}

						}

					}

				} else {
					mProgressDialog.cancel();
					SetToast(ErrorInfo, Toast.LENGTH_SHORT, 0);
				}
			}
			break;
		}

		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	/**
	 * 绑定界面跳转
	 */
	@Override
	public void onClick(View view) {

		// Only the main account may open the bind view; other logins get a toast.
		if (!myApp.DF_CURRENTGETZJZH().equals(myApp.DF_GETZJZH())) {
			SetToast("当前登陆账号不是主资金账号，不能进行相应操作", Toast.LENGTH_SHORT, 0);
		} else {
			// The clicked image's id gives the row index back, as set in initData.
			int Id = view.getId() - TEXTVIEW_ID;
			int station = 0; // 绑定和未绑定状态
			String szZjzh = resultArray.get(Id).get("ID").toString();
			String mAtype = resultArray.get(Id).get("ATYPE").toString();
			String mBtype = resultArray.get(Id).get("BTYPE").toString();

			// BindStation is 1 only when the label reads "已绑定"; an unbound row, or one whose bind
			// reply has not arrived, sends 0.
			if (mZjzhItemView[Id].GetBindView().getText().toString()
					.equals("已绑定")) {
				station = 1;
			}

			Bundle data = new Bundle();
			data.putString("zjzh", szZjzh);
			data.putInt("BindStation", station);
			data.putString("ATYPE", mAtype);
			data.putString("BTYPE", mBtype);
			SendMessage(UIViewDef.UIVIEW_VIEW_BINDZH, data);
		}
	}

	/**
	 * 刷新当前界面
	 */
	@Override
	public void tdxReActivity() {
		super.tdxActivity();

		// The list is cleared first so the new bind reply replaces the old records instead of
		// adding to them.
		resultBarray.clear();
		mProgressDialog.show();
		GetFzjzhBandInfo();
	}

	@Override
	public void ExitView() {
		super.ExitView();

	}

}
