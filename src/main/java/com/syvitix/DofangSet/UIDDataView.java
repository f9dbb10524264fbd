/*
 * Shows a list of repayment-day choices from "每月1日" to "每月28日", scrolled to today's day of the
 * month. Tapping a row sends TDXMSG_SOFTBACK with the row's label under the key "data", which is
 * the key UIDAddCreditView.setBundleData reads for its repayment day.
 */
package com.syvitix.DofangSet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.Android.HandleMessage;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.DofangTest.UIDFBaseView;
import com.syvitix.javaControl.LanguageAdapter;

import java.util.Calendar;

public class UIDDataView extends UIDFBaseView {

	private ListView mListView = null;
	LanguageAdapter adapter;
	private int DataPosition = -1;
    private LayoutInflater inflater = null;
	
    public UIDDataView(Context context) {
        super(context);
		mPhoneTobBarTxt = "日期";
		mPhoneTopbarType = 1;
    }
    
	@Override
	public View InitView(Handler ahandler, Context context) {
		super.InitView(ahandler, context);
		
		// Calendar.DATE is the day of the month and starts at 1. On the 15th, the list is later
		// positioned at index 14, which is "每月15日".
		DataPosition = Calendar.getInstance().get(Calendar.DATE);
		
		LinearLayout layoutScroll = new LinearLayout(context);
		layoutScroll.setBackgroundColor(Color.WHITE);
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		
        inflater = (LayoutInflater) context
        		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mListView = (ListView) inflater.inflate(R.layout.list_card, null);
		
		initData();
		layoutScroll.addView(mListView);
		
		SetShowView(layoutScroll);
		return layoutScroll;
	}
	
	private void initData() {
		
		// Each of the 28 rows gets a label from GetData, no icon (-1) and an empty id.
		String[] name = new String[28];
		int[] CardIcon = new int[28];
		String[] id = new String[28];
		for (int i = 0; i < 28; i++) {
			name[i] = GetData()[i];//默认显示的数据
			CardIcon[i] = -1;
			id[i] = "";
		}
		initView(name, CardIcon, id);
	}

	private void initView(String[] name, int[] CardIcon, String[] id) {
		adapter = new LanguageAdapter(mContext, name, CardIcon,id);
		mListView.setAdapter(adapter);
		mListView.setCacheColorHint(0);
        mListView.setSelection(DataPosition - 1);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				// The value returned is the text shown on the tapped row, read from its
				// ViewHolder, and not worked out from position.
				LanguageAdapter.ViewHolder h = (LanguageAdapter.ViewHolder) view.getTag();
				CharSequence data = h.mTextView.getText();
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_SOFTBACK;
				Bundle bundle = new Bundle();
				bundle.putString("data", data.toString());
				msg.setData(bundle);
				mHandler.sendMessage(msg);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Index i holds "每月" + (i+1) + "日", so index 0 is "每月1日" and index 27 is "每月28日".
	 */
	public String[] GetData(){
		String[] data = new String[28];
		for (int i = 0; i <= 27; i++) {
			data[i] = ("每月"+(i+1)+"日");
		}
		return data;
	}
}
