/*
 * Builds a fixed bar of four image buttons whose taps open four views. The View itself only holds
 * the bar: callers add the LinearLayout returned by getView, and setId and setLayoutParams are
 * mirrored onto it. Each button carries an id from 1 to 4. onClickBtn maps that id to a view
 * constant and sends it as TDXMSG_OPENVIEW through the handler given to the constructor.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewManage.UIViewDef;

public class HorizontialFixListView extends View {
	

	/**
	 * Button ids, checked again in onClickBtn to pick the view to open.
	 */
	private final static int ID_MIMAGEVIEW1 = 1;
	private final static int ID_MIMAGEVIEW2 = 2;
	private final static int ID_MIMAGEVIEW3 = 3;
	private final static int ID_MIMAGEVIEW4 = 4;

	protected tdxImageButton mImageView1 = null;
	protected tdxImageButton mImageView2 = null;
	protected tdxImageButton mImageView3 = null;
	protected tdxImageButton mImageView4 = null;

	protected LinearLayout.LayoutParams LP_ImageView = null;
	protected App myApp = null;
	protected Handler mHandler = null;
	protected LinearLayout mLayout = null;

	/**
	 * Normal and pressed resource names, index-aligned with each other and with buttons 1 to 4.
	 */
	private String[] mps = { "btn_sy_zjll", "btn_sy_dpzs",
			"btn_sy_zhpm", "btn_sy_qh" };
	private String[] mpsPress = { "btn_sy_zjll_p", "btn_sy_dpzs_p",
			"btn_sy_zhpm_p", "btn_sy_qh_p" };
	
	public HorizontialFixListView(Context context, Handler ahandler) {
		super(context);

		myApp = (App) context.getApplicationContext();

		mHandler = ahandler;
		
		// Each button takes a quarter of the screen width, e.g. 180 of 720, and the home list
		// height; all four share this one params object.
		LP_ImageView = new LinearLayout.LayoutParams(myApp.GetWidth()/4,
				myApp.GetHomeListHeight());

		mImageView1 = new tdxImageButton(context);
		mImageView1.setId(ID_MIMAGEVIEW1);
		mImageView1.SetResName(mps[0], mpsPress[0]);
		mImageView1.setLayoutParams(LP_ImageView);
		// All four buttons route to onClickBtn, which tells them apart by id.
		mImageView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickBtn(v);
			}
		});
		
		mImageView2 = new tdxImageButton(context);
		mImageView2.setId(ID_MIMAGEVIEW2);
		mImageView2.SetResName(mps[1], mpsPress[1]);
		mImageView2.setLayoutParams(LP_ImageView);
		mImageView2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickBtn(v);
			}
		});
         
		mImageView3 = new tdxImageButton(context);
		mImageView3.setId(ID_MIMAGEVIEW3);
		mImageView3.SetResName(mps[2], mpsPress[2]);
		mImageView3.setLayoutParams(LP_ImageView);
		mImageView3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickBtn(v);
			}
		});
         
		mImageView4 = new tdxImageButton(context);
		mImageView4.setId(ID_MIMAGEVIEW4);
		mImageView4.SetResName(mps[3], mpsPress[3]);
		mImageView4.setLayoutParams(LP_ImageView);
		mImageView4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickBtn(v);
			}
		});
         
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setGravity(Gravity.CENTER);
		mLayout.setBackgroundDrawable(myApp.GetResDrawableEx("top_logo", 0));

		// Added in order, so buttons 1 to 4 run left to right across the bar.
		mLayout.addView(mImageView1);
		mLayout.addView(mImageView2);
		mLayout.addView(mImageView3);
		mLayout.addView(mImageView4);
	}
    
	/**
	 * Keeps the id of this View and of the layout returned by getView the same.
	 */
	@Override
	public void setId(int id) {
		super.setId(id);
		mLayout.setId(id);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		mLayout.setLayoutParams(params);
	}
	

	/**
	 * The bar to place on screen; this View itself is never given the buttons.
	 */
	public View getView() {
		return mLayout;
	}

	private void onClickBtn(View v) {
		Message msg = new Message();
		msg.what = HandleMessage.TDXMSG_OPENVIEW;
		// arg2 is 2 for every button; an id outside 1 to 4 matches no case and nothing is sent.
		msg.arg2 = 2;
		int id = v.getId();
		switch (id) {
		case ID_MIMAGEVIEW1:// zjll
			msg.arg1 = UIViewDef.UIVIEW_VIEW_ZJLL;
			mHandler.sendMessage(msg);
			break;
		case ID_MIMAGEVIEW2:// dpzs
			msg.arg1 = UIViewDef.UIVIEW_VIEW_DPZS;
			mHandler.sendMessage(msg);
			break;
		case ID_MIMAGEVIEW3:// zhpm
			msg.arg1 = UIViewDef.UIVIEW_VIEW_ZHPM;
			mHandler.sendMessage(msg);
			break;
		case ID_MIMAGEVIEW4:// qh
			msg.arg1 = UIViewDef.UIVIEW_VIEW_QH;
			mHandler.sendMessage(msg);
			break;			
		default:
			break;
		}
	}
}
