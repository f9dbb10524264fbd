/*
 * Builds, for each list row, a nested RelativeLayout of five sized containers: a fixed-width left
 * slot, a fixed-width right slot, and a content area between them. The content area is split into
 * a main region stacked above a subtitle strip pinned to the bottom. Sizes come from the width and
 * height fields, and placement comes from rules keyed on the ids given to each container. getView
 * builds the tree only when the list hands in no recycled view.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class tdxListAdpter extends BaseAdapter{
	private Context mContext = null;
	//LeftImage
	private final static int LISTADPTER_LEFTIMAGE = 1;
	/**
	 * These widths and heights are raw pixel counts passed straight to LayoutParams, not
	 * density-scaled units.
	 */
	private int mLeftImageWidth = 40;
	//Content
	private final static int LISTADPTER_CONTENT = 2;
	private final static int LISTADPTER_CONTENTMAIN = 3;
	private final static int LISTADPTER_CONTENTSUB = 4;
	//RightImage
	private final static int LISTADPTER_RIGHTIMAGE = 5;
	private int mRightImageWidth = 40;
	//ContentHeight
	private int mRowHeight = 40;
	/**
	 * Height of the subtitle strip; the main region above it gets what is left of the row, so a
	 * 40-pixel row leaves 40 - 15 = 25 pixels for the main part.
	 */
	private int mSubTitleHeight = 15;
	//LeftImage
	private ImageView aLeftImage = null;
	//RightImage
	private ImageView aRightImage = null;
	//MainTitle
	private tdxTextView mMainTxt = null;
	//SubTitle
	private tdxTextView mSubTxt = null;
	public tdxListAdpter(Context context)
	{
		this.mContext=context;
		aLeftImage = new ImageView(this.mContext);
		aRightImage = new ImageView(this.mContext);
		
		mMainTxt = new tdxTextView(this.mContext,1);
		mSubTxt = new tdxTextView(this.mContext,1);
	}
	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A freshly built tree is made only for a null convertView; a recycled view is returned as
		// it is, so any per-position content would have to be set outside this branch.
		if(convertView == null) {
			RelativeLayout.LayoutParams Lp_leftImage = 
					new RelativeLayout.LayoutParams(mLeftImageWidth,mRowHeight);
			
			RelativeLayout.LayoutParams Lp_Content =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,mRowHeight);
			RelativeLayout.LayoutParams Lp_ContentMain = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
			RelativeLayout.LayoutParams Lp_ContextSub = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,mSubTitleHeight);
			
			RelativeLayout.LayoutParams Lp_RightImage = 
					new RelativeLayout.LayoutParams(mRightImageWidth,mRowHeight);
			
			//Layout
			RelativeLayout Layout = new RelativeLayout(this.mContext);
			convertView = Layout;
			//Left Image
			RelativeLayout LayoutLeftImage = new RelativeLayout(this.mContext);
			LayoutLeftImage.setId(LISTADPTER_LEFTIMAGE);
			LayoutLeftImage.setLayoutParams(Lp_leftImage);		
			//Content
			RelativeLayout LayoutContent = new RelativeLayout(this.mContext);
			LayoutContent.setId(LISTADPTER_CONTENT);
			LayoutContent.setLayoutParams(Lp_Content);
			//Content-main
			RelativeLayout LayoutContentMain = new RelativeLayout(this.mContext);
			LayoutContentMain.setId(LISTADPTER_CONTENTMAIN);
			LayoutContentMain.setLayoutParams(Lp_ContentMain);
			//Content-sub
			RelativeLayout LayoutContentSub = new RelativeLayout(this.mContext);
			LayoutContentSub.setId(LISTADPTER_CONTENTSUB);
			LayoutContentSub.setLayoutParams(Lp_ContextSub);
			//Right image
			RelativeLayout LayoutRightImage = new RelativeLayout(this.mContext);
			LayoutRightImage.setId(LISTADPTER_RIGHTIMAGE);
			LayoutRightImage.setLayoutParams(Lp_RightImage);
			//调整
			//LeftImage
			Lp_leftImage.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);//起始位置
			//Content
			Lp_Content.addRule(RelativeLayout.RIGHT_OF,LayoutLeftImage.getId());
			Lp_Content.addRule(RelativeLayout.LEFT_OF,LayoutRightImage.getId());
			//RightImage
			Lp_RightImage.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
			//SubText
			Lp_ContextSub.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
			//MainText
			Lp_ContentMain.addRule(RelativeLayout.ABOVE,LayoutContentSub.getId());
			
			//Set
			Layout.addView(LayoutLeftImage);
			Layout.addView(LayoutRightImage);
			
			Layout.addView(LayoutContent);
			LayoutContent.addView(LayoutContentMain);
			LayoutContent.addView(LayoutContentSub);
		}
		return convertView;
	}
}
