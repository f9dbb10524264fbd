/*
 * Shows a skin chooser inflated from a layout, with three background images, each paired with a
 * selection mark. Clicking the second or third background shows its own mark and hides the other
 * two. The first mark is made visible at start, and the second and third backgrounds are set to
 * GONE right after their click listeners are attached. onNotify only delegates to the base class.
 */
package com.syvitix.DofangSet;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvitix.Android.tdxParam;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.DofangTest.UIDFBaseView;

public class UIDSkinSelectView  extends UIDFBaseView {
	/**
	 * The three background fields are never assigned here; the views in use are the mark icons and
	 * the local background views in InitView.
	 */
	private  ImageView mImageSkinOneView = null;
	private ImageView mImageSkinTwoView  = null; 
	private ImageView  mImageSkinThreeView=null;
	private ImageView  mIconPcwl=null;
	private ImageView  mIconFxgz=null;
	private ImageView  mIconHhxk=null;

	public UIDSkinSelectView(Context context) {
		super(context);
		mPhoneTobBarTxt = "皮肤"; // 当前标题
		mPhoneTopbarType = 3;

		
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);

		RelativeLayout.LayoutParams LP_btn = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// 获取皮肤界面
		View SkinView = LayoutInflater.from(context).inflate(
				R.layout.dofang_skin, null);
		// All three marks get the same "df_selected" picture, so which mark is visible is the only
		// thing that shows the selection.
		mIconPcwl= (ImageView) SkinView.findViewById(R.id.image_pcwl);
		mIconPcwl.setImageBitmap(myApp.GetCachePic("df_selected"));
		mIconFxgz= (ImageView) SkinView.findViewById(R.id.image_fxgz);
		mIconFxgz.setImageBitmap(myApp.GetCachePic("df_selected"));
		mIconHhxk= (ImageView) SkinView.findViewById(R.id.image_hhxk);
		mIconHhxk.setImageBitmap(myApp.GetCachePic("df_selected"));
		ImageView mBkPcwl= (ImageView) SkinView.findViewById(R.id.bg_pcwl); 
		mBkPcwl.setImageBitmap(myApp.GetCachePic("df_skin_pcwl"));  
		// The mark for the first background is the initial selection.
		mIconPcwl.setVisibility(View.VISIBLE);
		ImageView mBkfxgz= (ImageView) SkinView.findViewById(R.id.bg_fxgz); 
		mBkfxgz.setImageBitmap(myApp.GetCachePic("df_skin_fxgz"));  
		// Selecting this background leaves exactly one mark visible, its own.
		mBkfxgz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIconPcwl.setVisibility(View.GONE);
				mIconFxgz.setVisibility(View.VISIBLE);
				mIconHhxk.setVisibility(View.GONE);
			}
		});
		
		// The view is hidden with GONE, so its listener cannot be reached while it stays hidden.
		mBkfxgz.setVisibility(View.GONE);
		ImageView mBkHhxk= (ImageView) SkinView.findViewById(R.id.bg_hhxk); 
		mBkHhxk.setImageBitmap(myApp.GetCachePic("df_skin_hhxk"));  
		mBkHhxk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIconPcwl.setVisibility(View.GONE);
				mIconFxgz.setVisibility(View.GONE);
				mIconHhxk.setVisibility(View.VISIBLE);
			}
		});
		mBkHhxk.setVisibility(View.GONE);
		
		SetShowView(SkinView);
		return SkinView;
	}
	
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

}
