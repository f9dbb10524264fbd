/*
 * Shows a horizontal strip of text tabs for one label type. Entries arrive through addMenuItem,
 * which keeps each name in ls and its click id in mListId at the same index. InitView sends a
 * MSG_GETLABLETEXT request carrying the label type, then hands ls to an LbAdapter inside a
 * HorizontialListView. onNotify turns a MSG_SETACTION into a TDXMSG_LADPTERCLICK for the owner
 * view. It relays TDXMSG_LADPTERCLICK, the id LbAdapter sends on a tap, as MSG_CLICKITEM.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;
import com.syvitix.Android.tdxParam;
import com.syvitix.javaControl.HorizontialListView;
import com.syvitix.javaControl.LbAdapter;

import java.util.ArrayList;

public class UILabTextView extends UIViewBase {
	private final static int MSG_GETLABLETEXT = 0x00001001;
	private final static int MSG_SETTABLETEXT = 0x00001002;
	private final static int MSG_CLICKITEM = 0x00001003;
	private final static int MSG_SETACTION = 0x00001004;

	/**
	 * Click ids kept at the same index as their names in ls; ListLen reports how many there are.
	 */
	private ArrayList<Integer> mListId = null;
	private String LabTypeInfo = "";
	private UIViewBase mOwnerView = null;
	private LbAdapter mlbAdapter = null;
	/**
	 * Whole strip width passed to the adapter; left at 0 (or anything under 3) the adapter ignores
	 * it and keeps its screen-based tab width.
	 */
	private int mLbWidth = 0;
	private ArrayList<String> ls;
	public UILabTextView(Context context, UIViewBase aView) {
		super(context);
		mOwnerView = aView;
		ls = new ArrayList<String>();
		mListId = new ArrayList<Integer>();
	}

	public void setLabType(String str) {
		LabTypeInfo = str;
	}

	public String getLabType() {
		return LabTypeInfo;
	}

	@Override
	public View InitView(Handler ahandler, Context context) {
		super.InitView(ahandler, context);

		mHandler = ahandler;

		LinearLayout mLlayout = new LinearLayout(context);
		mLlayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(mLlayout);

		tdxParam Param = new tdxParam();
		String LabTypeInfo = getLabType();
		Param.setTdxParam(0, 3, LabTypeInfo);
		// The label request goes out before the adapter is built, because SetStringContent sizes
		// each tab from how many names ls holds at that moment.
		OnViewNotify(MSG_GETLABLETEXT, Param);

		mlbAdapter = new LbAdapter(context, this);
		// The adapter keeps this same list, so names added to ls later still appear when rows are
		// drawn, though widths are not recomputed.
		mlbAdapter.SetStringContent(ls);
		mlbAdapter.SetLbWidth(mLbWidth);

		LinearLayout.LayoutParams LP_scList = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, myApp.GetCtrlHeight());
		HorizontialListView listview = new HorizontialListView(context, ahandler);
		listview.setBackgroundColor(myApp.GetDlgBkgColor());
		listview.setAdapter(mlbAdapter);
		mLlayout.addView(listview, LP_scList);

		return mLlayout;
	}
	@Override
	public void addMenuItem(String szResFile, int nClickId, String menuName, int IsCatalog, int IsFullSceen, int nUpdateFlag, int TabNo,int nExpandFlag,int nGroupId){
		// Only the name and click id are kept; the other arguments are ignored here.
		ls.add(menuName);
		mListId.add(nClickId);
	}
	public int ListLen()
	{
		return mListId.size();
	}
	public void SetLbWidth(int nWidth)
	{
		mLbWidth = nWidth;
	}
	/**
	 * Only valid after InitView has created mlbAdapter.
	 */
	public void SetSelectedNo(int nNo)
	{
		mlbAdapter.SetSelectedNo(nNo);
	}
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {

		switch (nMsgID) {
		case MSG_SETACTION:

			// Expects an int type id followed by two strings; any other shape returns 0 without
			// reaching super.onNotify, and parseInt throws if the first parameter isn't numeric.
			if (param.getParamNum() == 3 && param.getParamTypeByNo(0) == 0
					&& param.getParamTypeByNo(1) == 3
					&& param.getParamTypeByNo(2) == 3) {
				int nTypeId = Integer.parseInt(param.getParamByNo(0));
				String szAction = param.getParamByNo(1);
				String szWebpage = param.getParamByNo(2);

				if (mOwnerView != null) {
					mOwnerView.SendNotify(HandleMessage.TDXMSG_LADPTERCLICK, nTypeId,
							szAction, szWebpage, getId());
				}
			} else
				return 0;

			break;
		case HandleMessage.TDXMSG_LADPTERCLICK:

			// Needs exactly two parameters with an int first; otherwise 0 is returned and the base
			// class never sees the message.
			if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0) {
				OnViewNotify(MSG_CLICKITEM, param);
			} else
				return 0;

			break;
		default:

			break;
		}

		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
}
