/*
 * Builds a swipeable guide screen. InitView inflates dofang_guid and creates a skip label and a
 * next button. It then fetches the guide image names from the root view and fills a ViewPager with
 * one full-size page per name, plus a row of indicator dots. The skip label sits on the first page
 * and the button on the last page. Both send TDXMSG_GONEXTPAGE, with arg1 TDXMSG_GOENTER when
 * GetLastTime is non-empty and TDXMSG_GORISK otherwise. onPageSelected moves the disabled dot to
 * the page on screen.
 */
package com.syvitix.DofangTest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.Android.HandleMessage;
import com.syvitix.AndroidNDFYJ.R;

import java.util.ArrayList;

public class UIDGuidView  extends UIDFBaseView implements View.OnClickListener, ViewPager.OnPageChangeListener{

	private ViewPager viewPager;
	private ViewPagerAdapter vpAdapter;
	/**
	 * Page list shared with vpAdapter: initView hands the empty list to the adapter, and initData
	 * fills it before setAdapter is called.
	 */
	private ArrayList<View>views;
	private Button mBtnNext;
	private ArrayList<String>mListArray;
	private TextView mBtnJump;
	protected RelativeLayout mLayout = null;
	public UIDGuidView(Context context) {
		super(context);
	}
	@Override
	public View InitView(Handler ahandler,Context context) {
		super.InitView(ahandler,context);
		mLayout = (RelativeLayout)LayoutInflater.from(context)
								  .inflate(R.layout.dofang_guid, null);
		LinearLayout.LayoutParams mParamsLayout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
									,LinearLayout.LayoutParams.WRAP_CONTENT);
		mBtnNext=new Button(mContext);

		RelativeLayout.LayoutParams mBtnParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		mBtnJump=new TextView(mContext);
		mBtnJump.setLayoutParams(mBtnParams);
		mBtnJump.setText("点击跳过");
		mBtnJump.setTextColor(Color.WHITE);
		// The label's text size is 0.55 of the app's normal size.
		mBtnJump.setTextSize(myApp.GetNormalSize()*0.55f);
		mBtnJump.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String szTime = myApp.GetLastTime();
				Message mymsg = new Message();
				// A non-empty last time sends the enter route; an empty string sends the risk
				// route instead.
				if(szTime.length() != 0){
					mymsg.arg1 = HandleMessage.TDXMSG_GOENTER;
					    mymsg.what = HandleMessage.TDXMSG_GONEXTPAGE;
					    mHandler.sendMessage(mymsg);
				}else{
					mymsg.arg1 = HandleMessage.TDXMSG_GORISK;	
					    mymsg.what = HandleMessage.TDXMSG_GONEXTPAGE;
					    mHandler.sendMessage(mymsg);
				}
			}
		});
		mBtnNext.setBackgroundResource(R.drawable.guidebtn);
		mBtnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String szTime = myApp.GetLastTime();
				Message mymsg = new Message();
				if(szTime.length() != 0){
					mymsg.arg1 = HandleMessage.TDXMSG_GOENTER;
					    mymsg.what = HandleMessage.TDXMSG_GONEXTPAGE;
					    mHandler.sendMessage(mymsg);
				}else{
					mymsg.arg1 = HandleMessage.TDXMSG_GORISK;	
					    mymsg.what = HandleMessage.TDXMSG_GONEXTPAGE;
					    mHandler.sendMessage(mymsg);
				}
			}
		});
		// Must be loaded before initView and initData, because both the page count and the dot
		// count come from mListArray.
		mListArray=myApp.GetRootView().GetGuidItems();
		initView();
		initData();
		SetShowView(mLayout);
		return mLayout;
	}
	private void initView()
	{
		views=new ArrayList<View>();
		viewPager=(ViewPager) mLayout.findViewById(R.id.viewpager);
	    vpAdapter=new ViewPagerAdapter(views);
		
		
	}
	private void initData()
	{
		RelativeLayout.LayoutParams mParam=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT);
		// A height of 1000 is below 1320, so page i loads "800_1280_" plus item i. Heights under
		// 900 use 600_1024_, heights under 2000 use 1080_1920_, and 2000 or more keep the default.
		int nHeight = myApp.GetHeight();
		// pick the guide image set matching the screen height
		String szFbl = "800_1280_";
		if(nHeight < 900){
			 szFbl = "600_1024_";
		}else if(nHeight < 1320){
			 szFbl = "800_1280_";
		}else if(nHeight < 2000){
			 szFbl = "1080_1920_";
		}
		for (int i = 0; i < mListArray.size(); i++) {
			RelativeLayout layoutScroll = new RelativeLayout(mContext);
			
			Bitmap BmpGuide = convertToBitmap(szFbl+mListArray.get(i));
			Drawable drawable = new BitmapDrawable(BmpGuide);
			layoutScroll.setBackgroundDrawable(drawable);
			layoutScroll.setLayoutParams(mParam);
			// With a single item, only this branch runs, so that page shows the skip label and no
			// button; middle pages get neither.
			if (i == 0) {
				layoutScroll.addView(mBtnJump);
			}else if(i == mListArray.size()-1) {
				RelativeLayout.LayoutParams mParams=new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, myApp.GetDlgBottomHeight());
				mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				mParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				// Scales 82 by GetVRate, so a rate of 1.5 gives a 123-pixel bottom margin; the
				// left margin stays a fixed 100.
				int iBot = (int) (82 * myApp.GetVRate());
				mParams.bottomMargin = iBot;
				mParams.leftMargin = 100;
				mBtnNext.setLayoutParams(mParams);
				layoutScroll.addView(mBtnNext);
			}
			views.add(layoutScroll);
		}
		viewPager.setAdapter(vpAdapter);
		viewPager.setOnPageChangeListener(this);
		initPoint();
			
	}
	/**
	 * Takes the first mListArray.size() children of the ll layout as dots, so that layout needs at
	 * least that many ImageView children. The disabled dot marks the current page, starting at 0.
	 */
	private void initPoint() {
		LinearLayout linearLayout = (LinearLayout)mLayout.findViewById(R.id.ll);
		points = new ImageView[mListArray.size()];
		for (int i = 0; i < mListArray.size(); i++) {
			points[i] = (ImageView) linearLayout.getChildAt(i);
			points[i].setEnabled(true);
			points[i].setOnClickListener(this);
			points[i].setTag(Integer.valueOf(i));
		}
		currentIndex = 0;
		points[currentIndex].setEnabled(false);
	}
	private int currentIndex;
	private ImageView[] points;
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		setCurDot(position);
	}
	@Override
	public void onClick(View v) {
		
		// Dot clicks arrive here with the page index stored as the tag by initPoint.
		int position = (Integer) v.getTag();
		
	}

	
	/**
	 * Ignores out-of-range positions and the page already marked; otherwise it swaps which dot is
	 * disabled. Moving from page 0 to page 2 disables dot 2, re-enables dot 0 and stores 2.
	 */
	private void setCurDot(int positon) {
		if (positon < 0 || positon > mListArray.size()-1 || currentIndex == positon) {
			return;
		}
		points[positon].setEnabled(false);
		points[currentIndex].setEnabled(true);
		currentIndex = positon;
	}
}
