/*
 * Shows a list of banks to pick a credit card from. InitView builds a white vertical layout: a
 * drawn header bitmap above a ListView inflated from list_card, and it calls GetCardInfo before
 * the list exists. The list starts from whatever resultArray holds. When onNotify receives a
 * return-info reply whose first row has ErrorCode 0, the remaining rows are appended to
 * resultArray and initData rebuilds the adapter from them. Tapping a row sends a TDXMSG_SOFTBACK
 * message carrying the bank's name and ID through mHandler.
 */
package com.syvitix.DofangSet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.tdxJsonJx;
import com.syvitix.Android.tdxParam;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.DofangTest.UIDFBaseView;
import com.syvitix.javaControl.LanguageAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class UIDGetCardInfoView extends UIDFBaseView
{
	LanguageAdapter adapter;//自定义适配器
	/**
	 * Parsed reply rows, read through their NAME and ID keys. Rows are only appended and never
	 * cleared here, so each successful reply adds to what earlier ones left.
	 */
	private ArrayList<HashMap<String, String>> resultArray = null;//解析数据转换（StirngToList）
	private ListView mListView = null;//显示列表
	private LayoutInflater inflater = null;//用来嵌套其他布局
	public UIDGetCardInfoView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "管理信用卡";
		mPhoneTopbarType = 1;//标题样式
		resultArray = new ArrayList<HashMap<String, String>>();
	}
	@Override
	public View InitView(Handler ahandler,Context context)
	{
		super.InitView(ahandler, context);
		LinearLayout layoutScroll = new LinearLayout(context);
		layoutScroll.setBackgroundColor(Color.WHITE);
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		
		ImageView thumbView = new ImageView(context);
		Bitmap bm = getThumb("选择银行");//显示标题文字
        thumbView.setImageBitmap(bm);
        layoutScroll.addView(thumbView);
		
		GetCardInfo();//得到卡商信息
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);//引入其他布局
		mListView = (ListView) inflater.inflate(R.layout.list_card, null);//设置自定义的Layout
		
		// This has to follow the inflate above, because initView sets the adapter directly on
		// mListView. With an empty resultArray the list starts with no rows.
		initData();//初始化数据
		
		layoutScroll.addView(mListView);
		
		SetShowView(layoutScroll);

		return layoutScroll;
	}
	
	private void initData()
	{//初始化数据，将resultArray的数据放到String数组中
		// The arrays are sized to resultArray, so an empty result gives a zero-row adapter. Only
		// name and id are filled, and CardIcon keeps its default zeros.
		String name[] = new String[resultArray.size()];
		int CardIcon[] = new int[resultArray.size()];
		String id[] = new String[resultArray.size()];
		final String ss[] = new String[resultArray.size()];
		for(int i=0;i<resultArray.size();i++)
		{ 
			name[i] = resultArray.get(i).get("NAME").toString();//名称
			id[i] = resultArray.get(i).get("ID").toString();//代码
		}
		
		initView(name,CardIcon,id);//初始化列表
		
	}

	private void initView(String[] name, int[] CardIcon, String[] id) 
	{
		adapter = new LanguageAdapter(mContext, name, CardIcon, id);//适配对象的初始化
		mListView.setAdapter(adapter);//设置其适配器
		mListView.setCacheColorHint(0);//设置背景色为空，不设置该句控件的效果会不好（滚动时背景为黑色）
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{//设置监听事件，进行点击后的下一步跳转
		@Override
		public void onItemClick(AdapterView<?> parent,View view,int position,long rowId)
		{//利用View显示
			// The tapped row's ViewHolder, stored as the view's tag, supplies the shown name and
			// the bank ID, which go into the bundle as name and yhdm.
			LanguageAdapter.ViewHolder h = (LanguageAdapter.ViewHolder) view.getTag();
			CharSequence BankName = h.mTextView.getText();//得到名称
			String BankId =h.mId;//得到代码
			Message msg = new Message();
			msg.what = HandleMessage.TDXMSG_SOFTBACK;//发送msg消息，进行下一步
			Bundle bundle = new Bundle();
			bundle.putString("name", BankName.toString());
			bundle.putString("yhdm", BankId);
			msg.setData(bundle);	
			mHandler.sendMessage(msg);
			adapter.notifyDataSetChanged();
		}
		});
	}	
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{//当收到通知消息Json的协议号时
		switch(nMsgID)
		{
		case HandleMessage.TDXMSG_JYBASE_TSRRETURNINFO:
			String szTsInfo = param.getParamByNo(0);//返回的数据
			ArrayList<HashMap<String, String>> arryList = tdxJsonJx.parseNewprotocal1(szTsInfo);//转换json
			if(arryList == null)
				break;
			// Row 0 carries ErrorCode and ErrorInfo, and the loop skips it. On code 0 a reply of 3
			// rows therefore adds 2 banks, and initData then builds a fresh adapter over the whole
			// accumulated list.
			if(arryList.get(0).get("ErrorCode").toString().equals("0"))
			{//得到卡的信息
				for(int i=0;i<arryList.size();i++)
				{
					if(i!=0)
						resultArray.add(arryList.get(i));
				}
				initData();//显示到界面上
			}else 
			{
				String ErrorInfo = arryList.get(0).get("ErrorInfo").toString();
				Toast.makeText(mContext, ErrorInfo, Toast.LENGTH_SHORT).show();
			}
				
			break;
		default:
			break;
		}
		// The base handler runs for every message, including after a null parse breaks out early.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	//---------------------设置标题文本------------------
	private Bitmap getThumb(String text)
	{
		// Draws a full-width bar of control height: a gray fill, then white anti-aliased text.
		// With center alignment, the x of width/5 is the text's midpoint, so on a 1080-pixel-wide
		// screen the label centers at 216. The y of half the height is the baseline, not the
		// vertical center.
		Bitmap bmp = Bitmap.createBitmap(myApp.GetWidth(), myApp.GetCtrlHeight(), Bitmap.Config.RGB_565);
		 
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setTextSize(myApp.GetNormalSize());
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRect(new Rect(0,0,myApp.GetWidth(), myApp.GetCtrlHeight()), paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, myApp.GetWidth()/5, myApp.GetCtrlHeight()/2, paint);
        return bmp;
	}
}
