/*
 * Lists the user's credit cards in a swipe list, opens a detail view when a row is tapped and
 * deletes a card through the row's right-side action. InitView requests the cards, and the reply
 * fills resultArray from its data rows, builds one WXMessage per row in the same order and
 * inflates the list. A delete reply reloads by clearing both lists and requesting the cards again,
 * so list positions keep indexing resultArray.
 */
package com.syvitix.DofangSet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.Android.tdxJsonJx;
import com.syvitix.Android.tdxParam;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.DofangTest.UIDFBaseView;
import com.syvitix.DofangUtil.WXMessage;
import com.syvitix.javaControl.SwipeAdapter;
import com.syvitix.javaControl.SwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UIDMangeCreditView extends UIDFBaseView
{	
	private SwipeListView mListView;
	/**
	 * Built from resultArray in the same order, so an adapter position is also a resultArray
	 * index.
	 */
	private List<WXMessage> data = new ArrayList<WXMessage>();
	private SwipeAdapter mAdapter = null;
	private ArrayList<HashMap<String, String>> resultArray = null;
	private View mMainView = null;
	private int nPositon = -1;
	private LinearLayout layoutScroll = null;
	
	public UIDMangeCreditView(Context context) 
	{
		super(context);
		mPhoneTopbarType = 4;
		mPhoneTobBarTxt = "管理信用卡";
	}
	@Override
	public View InitView(Handler msghandler, Context context) 
	{
		super.InitView(msghandler, context);
		// Created here rather than in the constructor, so each InitView starts with an empty list.
		resultArray = new ArrayList<HashMap<String, String>>();
		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,myApp.GetCtrlHeight());
		LP_childlayout.setMargins(0, 5,0, 5);
		//创建一个纵向的线性布局对象，选择银行卡
		layoutScroll = new LinearLayout(context);
		SetShowView(layoutScroll);
		layoutScroll.setBackgroundColor(Color.rgb(241, 241, 241));
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		//设置布局的属性
		LinearLayout.LayoutParams LP_LABEL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_LABEL.setMargins(12, 10, 0, 0);
		LP_LABEL.leftMargin = 12;
		LP_LABEL.topMargin = 10;
		//创建TextView用于显示提示信息
		TextView mTextTitle = new TextView(context);
		mTextTitle.setTextColor(myApp.GetJyLabelTextColor());
		mTextTitle.setHint("选择信用卡");
		mTextTitle.setBackgroundColor(0xDEDEDE);// 背景色
		mTextTitle.setTextSize(nFontSize);
		mTextTitle.setLayoutParams(LP_LABEL);
		layoutScroll.addView(mTextTitle);
		
		mProgressDialog.show();
		/* 请求客户信用卡信息 */
		GetCreditCard();
		return layoutScroll;
	}
	
	/**
	 * Appends to data without clearing it; tdxReActivity clears both lists before a reload, so
	 * rows are not duplicated.
	 */
	private void initData() 
	{
		for (int i = 0; i < resultArray.size(); i++) 
		{
			String yhzh = "账号  :" + resultArray.get(i).get("yhzh").toString();
			String hktx = "每月" + resultArray.get(i).get("pay_date").toString()
			+ "日";
			String name = resultArray.get(i).get("name").toString();
			String fkyh = resultArray.get(i).get("fkyh").toString();
			
			// The last-payment text is a fixed string and is not read from the reply.
			WXMessage msg = new WXMessage(fkyh,yhzh,"上次还款:2014-1-3",name,hktx);
			data.add(msg);
		}
	}
	private void initView(View view) {
		mListView = (SwipeListView) view.findViewById(R.id.listview);
		mAdapter = new SwipeAdapter(mContext, data, mListView.getRightViewWidth());

		mAdapter.setOnRightItemClickListener(new SwipeAdapter.onRightItemClickListener() {
					@Override
					public void onRightItemClick(View v, int position) {
						// Deletes the card at this position by its bank code and account number;
						// the toast shows the position counted from 1.
						nPositon = position;
						String YHDM = resultArray.get(position).get("yhdm");
						String YHZH = resultArray.get(position).get("yhzh");
						DelCreditCard(YHDM,YHZH);
						SetToast("删除第  " + (position + 1) + " 对话记录", 0, 0);
					}
				});
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						String yhzh = resultArray.get(position).get("yhzh").toString();//银行账号
						String hktx = resultArray.get(position).get("pay_date").toString();
						String name = resultArray.get(position).get("name").toString();
						String fkyh = resultArray.get(position).get("fkyh").toString();
						String YHDM = resultArray.get(position).get("yhdm");
						
						Bundle bundle = new Bundle();
						// The detail view gets five fields joined by "|" under the key
						// information: account, pay date, name, bank and bank code.
						String szInformation = yhzh+"|"+hktx+"|"+name+"|"+fkyh+"|"+YHDM;
						bundle.putString("information", szInformation);
						SendMessage(UIViewDef.UIVIEW_VIEW_HXYK, bundle);
					}
				});

	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) 
	{
		switch (nMsgID) 
		{
		case HandleMessage.TDXMSG_JYBASE_TSRRETURNINFO:
		 {
			String szErrInfo = param.getParamByNo(0);
			String TqName = param.getParamByNo(1);
			ArrayList<HashMap<String, String>> arryList = null;
			arryList = tdxJsonJx.parseNewprotocal1(szErrInfo);
			// A reply that fails to parse only closes the dialog.
			if(arryList == null)
			{
				mProgressDialog.cancel();
				break;
			}
			String ErrorCode = arryList.get(0).get("ErrorCode").toString();
			String ErrorInfo = arryList.get(0).get("ErrorInfo").toString();
			if(TqName.equals("CCS:get_credit_card"))
			{
				mProgressDialog.cancel();
				// A new list replaces the one of the previous reply.
				layoutScroll.removeView(mMainView);
				// Code 0 with only the header row means there are no cards. Otherwise the rows
				// from index 1 on are appended, and a fresh list_main view is inflated, filled and
				// wired.
				if (ErrorCode.equals("0")) 
				{
					if (arryList.size() == 1) 
					{
						SetToast("暂无您的数据！", 0, 0);
					}
					else
					{
						for (int i = 0; i < arryList.size(); i++) 
						{
							if (i != 0) 
							{
								resultArray.add(arryList.get(i));
							}
						}
						LayoutInflater layoutInflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						mMainView = layoutInflater.inflate(R.layout.list_main,
								null);
						layoutScroll.addView(mMainView);
						initData();
						initView(mMainView);
					}

				}
				else
				{
					mProgressDialog.cancel();
					Toast.makeText(mContext,ErrorInfo,Toast.LENGTH_SHORT).show();
				}

			}
			else if(TqName.equals("CCS:del_credit_card"))
			{
				if (ErrorCode.equals("0")) 
				{
					SetToast("删除信用卡信息成功！", 0, 0);
					// The reload clears the lists and requests the cards again; the new list view
					// is built when that reply arrives.
					tdxReActivity();
					mAdapter.notifyDataSetChanged();
				}
				else
				{
					Toast.makeText(mContext,ErrorInfo,Toast.LENGTH_SHORT).show();	
				}
			}

		   }
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	@Override
	public void tdxReActivity() 
	{
		super.tdxActivity();
		resultArray.clear();
		data.clear();
		/* 请求客户信用卡信息 */
		GetCreditCard();
	}
	
}
