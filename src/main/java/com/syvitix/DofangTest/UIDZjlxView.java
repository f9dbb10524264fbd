/*
 * Shows a list of ID types to pick from during registration. InitView asks for the "CardType" list
 * through GetZjlx, inflates the list view and fills it from resultArray. Each successful reply
 * that reaches onNotify appends its data rows to resultArray and rebuilds the adapter. Tapping a
 * row sends TDXMSG_SOFTBACK to the handler with that row's name and id.
 */
package com.syvitix.DofangTest;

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
import com.syvitix.Android.tdxJsonJx;
import com.syvitix.Android.tdxParam;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.javaControl.LanguageAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class UIDZjlxView extends UIDFBaseView{
	/**
	 * Holds the data rows from every successful reply, each read for its NAME and ID columns. Rows
	 * are only ever appended, never replaced.
	 */
	private ArrayList<HashMap<String, String>> resultArray = null;
	
	private ListView  mListView = null;
	private LayoutInflater inflater =null;
	
	public UIDZjlxView(Context context) 
	{
		super(context);
		mPhoneTobBarTxt = "注册";
		mPhoneTopbarType = 1;
		resultArray = new ArrayList<HashMap<String, String>>();
	}
	
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);
		LinearLayout layoutScroll = new LinearLayout(context);
		layoutScroll.setBackgroundColor(Color.WHITE);
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		
		GetZjlx("CardType");
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mListView = (ListView) inflater.inflate(R.layout.list_card, null); 				
		initData();
		
		layoutScroll.addView(mListView);
		
		SetShowView(layoutScroll);
		return layoutScroll;
	}
	
	/**
	 * Builds three parallel arrays, one entry per stored row, and gives every row the icon value
	 * -1. With 2 stored rows each array has length 2, and with none the adapter is empty.
	 */
	private void initData() {
		String[] name = new String[resultArray.size()];
		int[] CardIcon = new int[resultArray.size()];
		String[] id = new String[resultArray.size()];
		for ( int i = 0 ; i  < resultArray.size() ; i++){
			 name[i] = resultArray.get(i).get("NAME").toString();
			 id[i] = resultArray.get(i).get("ID").toString();
			 CardIcon[i] = -1;
		}
         initView(name, CardIcon, id);
    }
	
	 LanguageAdapter adapter;
     private void initView(String[] name, int[] CardIcon,String[] id) {		
 		adapter = new LanguageAdapter(mContext,name, CardIcon, id); 		
 		mListView.setAdapter(adapter);
         mListView.setCacheColorHint(Color.TRANSPARENT);
         mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
              public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
            	    // The row's tag is read as a LanguageAdapter.ViewHolder, so the name and id
            	    // come from the tapped row's holder rather than from resultArray.
            	    LanguageAdapter.ViewHolder h = (LanguageAdapter.ViewHolder) view.getTag();  
            	    CharSequence ZjlxName = h.mTextView.getText();
            	    String ZjlxId = h.mId;
            	    Message msg = new Message();
            	    msg.what = HandleMessage.TDXMSG_SOFTBACK;
            	    Bundle bundle=new Bundle();
            	    bundle.putString("name", ZjlxName.toString());
            	    bundle.putString("id", ZjlxId);
            	    msg.setData(bundle);
					mHandler.sendMessage(msg); 
            		adapter.notifyDataSetChanged();
             }
         });
     }
     
	
	public int onNotify(int nMsgID, tdxParam param,int nCtrlPtr) 
	{
		switch(nMsgID)
		{
		case HandleMessage.TDXMSG_JYBASE_TSRRETURNINFO:
		{			
		    String szTsInfo = param.getParamByNo(0);
		    ArrayList<HashMap<String, String>> arryList = tdxJsonJx.parseNewprotocal1(szTsInfo);
		    if (arryList == null)
		    	break;
		    String ErrorCode = arryList.get(0).get("ErrorCode").toString();
		    if (ErrorCode.equals("0")) {
		    	    int length = arryList.size();	
		    		 // A size of 1 means the reply holds only the status row.
		    		 if (length == 1) {
		    			 SetToast("获取数据为空！", 0, 0);
		    		 }else{
		    			 // Row 0 is the status and is skipped. For example, a reply with 4 rows
		    			 // adds 3 entries, and initData then rebuilds the adapter from the full
		    			 // list.
		    			 for (int i = 0; i < arryList.size(); i++) {
		    				 if(i != 0){
		    			 	resultArray.add(arryList.get(i));
		    				 }
		    			 }
		    			 
		    			 initData();
		    		 }
		    }else {
		    	String ErrorInfo = arryList.get(0).get("ErrorInfo").toString();
		        SetToast(ErrorInfo, 0, 0);
		    }
		    
		}
		};
		return super.onNotify(nMsgID, param,nCtrlPtr);
	}
}
