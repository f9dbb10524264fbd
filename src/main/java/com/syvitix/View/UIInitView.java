package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;
import com.syvitix.Android.tdxParam;

/**
 * Start (loading) screen: the welcome picture full screen, with a progress bar and a line of
 * text that the engine drives through its TDXMSG_INITVIEW_* notifications while it loads. When
 * the engine says loading is done, the main frame is asked to load the first view.
 */
public class UIInitView extends UIViewBase {
	private ProgressBar mProgress = null;
	private TextView mTextView = null;

	public UIInitView(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler ahandler, Context context) {
		super.InitView(ahandler, context);
		mHandler = ahandler;

		RelativeLayout layout = new RelativeLayout(context);
		layout.setBackgroundDrawable(myApp.GetResDrawable("welcome"));

		LinearLayout bottom = new LinearLayout(context);
		bottom.setOrientation(LinearLayout.VERTICAL);
		bottom.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams LP_Bottom = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		LP_Bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		LP_Bottom.setMargins(myApp.GetMarginLeft() * 4, 0, myApp.GetMarginRight() * 4, myApp.GetBottomBarHeight());

		mTextView = new TextView(context);
		mTextView.setTextColor(Color.WHITE);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, myApp.GetNormalSize());
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setText("正在加载...");
		bottom.addView(mTextView);

		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		mProgress.setMax(100);
		bottom.addView(mProgress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		layout.addView(bottom, LP_Bottom);
		SetShowView(layout);
		return layout;
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
		case HandleMessage.TDXMSG_INITVIEW_SETPROCESS:
			if (param.getParamNum() > 0 && param.getParamTypeByNo(0) == 0)
				mProgress.setProgress(Integer.parseInt(param.getParamByNo(0)));
			break;
		case HandleMessage.TDXMSG_INITVIEW_SETTXT:
		case HandleMessage.TDXMSG_INITVIEW_SETLOADTXT:
			mTextView.setText(param.getParamByNo(param.getParamNum() - 1));
			break;
		case HandleMessage.TDXMSG_INITVIEW_LOADFIRSTVIEW:
			mHandler.sendEmptyMessage(HandleMessage.TDXMSG_LOADFIRSTVIEW);
			break;
		case HandleMessage.TDXMSG_INITVIEW_NONETSTAT:
			Toast.makeText(mContext, "网络连接已断开", Toast.LENGTH_LONG).show();
			break;
		case HandleMessage.TDXMSG_INITVIEW_EXITAPP:
			mHandler.sendEmptyMessage(HandleMessage.TDXMSG_EXITAPP);
			break;
		default:
			break;
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
}
