/*
 * Adapts flat group and child data into an ExpandableListView menu and builds every row view in
 * code. Callers fill it with AddGroupData and AddChildData, and the framework then reads counts,
 * items and views by position. Group rows live in four parallel lists indexed by group position.
 * Child rows live in two maps keyed by the group's menu id, so each position lookup first turns a
 * group position into its id through mGroupId. Row and icon sizes are fixed at construction from
 * the App's horizontal and vertical scale rates.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitix.Android.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class tdxExpandableList extends BaseExpandableListAdapter
	{

	private Context mContext = null ;
	private ExpandableListView mListView = null ;
	
	private App MyApp = null ;
	/**
	 * Base sizes in unscaled units; the constructor multiplies them by the App's rates, so an
	 * HRate of 1.5 turns a width of 30 into 45.
	 */
	private int mImageWidth = 30 ;
	private int mRowHeigth = 40 ;
	
	/**
	 * Parallel per-group lists: entry i of each belongs to the group at position i, which holds
	 * while groups are only added through AddGroupData.
	 */
	private List<String> mGroupData;
	private List<Integer> mGroupFloderFlag ; 
	private List<Integer> mGroupId ;
	private List<Integer> mGroupExpandFlag ;
	
	/**
	 * Child labels and child menu ids are keyed by group menu id, not by position; AddChildData
	 * keeps the two lists for one key the same length.
	 */
	private Map<Integer,List<String>> mMapChildStr ;
	private Map<Integer,List<Integer>> mMapChildId ;
	
	public tdxExpandableList(Context context)
	{
		mContext = context ;
		MyApp = (App)mContext.getApplicationContext();
		
		mImageWidth = (int)((float)mImageWidth * (MyApp).GetHRate()) ;
		mRowHeigth = (int)((float)mRowHeigth * (MyApp).GetVRate()) ;
		
		mGroupData = new ArrayList<String>() ; 
		mGroupFloderFlag = new ArrayList<Integer>() ;
		mGroupId = new ArrayList<Integer>() ;
		mGroupExpandFlag = new ArrayList<Integer>() ;
		
		mMapChildStr = new HashMap<Integer,List<String>>() ;
		mMapChildId  = new HashMap<Integer,List<Integer>>() ;
	}
	
	/**
	 * Empties groups, children and expand flags together so the parallel lists stay aligned; it
	 * does not refresh any view by itself.
	 */
	public void CleanListData()
	{
		mGroupData.clear() ;
		mGroupFloderFlag.clear() ;
		mGroupId.clear() ;
		
		mMapChildStr.clear() ;
		mMapChildId.clear() ;
		
		mGroupExpandFlag.clear() ;
	}
	
	public int GetGroupIdByPosition(int GroupPosition)
	{
		if(mGroupId != null)
			return mGroupId.get(GroupPosition) ;
		else
			return 0 ;
	}
	
	/**
	 * Takes a group menu id, not a position; a group with no children gives 0.
	 */
	public int GetChildIdByPosition(int GroupId,int childPosition)
	{
		List<Integer> ListChildId = mMapChildId.get(GroupId) ;
		if(ListChildId != null)
			return ListChildId.get(childPosition) ;
		else 
			return 0 ;
	}
	
	public boolean MenuInfList(int nMenuId)
	{
		boolean ret = false ;
		for( int i = 0 ; i < mGroupId.size() ; i ++ )
		{
			// The Integer from the list is unboxed, so this compares values, not object identity.
			if( mGroupId.get(i) == nMenuId )
			{
				ret = true ;
				break ;
			}
		}
		return ret ;
	}
	
	/**
	 * Returns the stored flag as given; the adapter does not apply it to the list itself.
	 */
	public int GetExpandFlag( int groupPosition )
	{
		return mGroupExpandFlag.get(groupPosition) ; 
	}
	
	/**
	 * Appends one entry to each of the four group lists in the same call, which keeps their
	 * indexes matched; always returns 0.
	 */
	public int AddGroupData( int nMenuId,String szCont,int nFlag,int nExpandFlag )
	{
		mGroupData.add(szCont) ;
		mGroupFloderFlag.add(nFlag) ;
		mGroupId.add(nMenuId) ;
		mGroupExpandFlag.add(nExpandFlag) ;
		return 0 ;
	}
	
	/**
	 * Children are filed under the group id, so they may be added before that group exists, and
	 * groups that share an id share one child list; for example adding (7,"A",701) then
	 * (7,"B",702) gives labels [A, B] and ids [701, 702]; always returns 1.
	 */
	public int AddChildData( int nGroupId , String szCont ,int nMenuId )
	{
		List<String> ListChildStr = mMapChildStr.get(nGroupId) ;
		if(ListChildStr == null )
		{
			ListChildStr = new ArrayList<String>() ;
			mMapChildStr.put(nGroupId, ListChildStr) ;
		}
		
		ListChildStr.add(szCont) ;
		
		List<Integer> ListChildId = mMapChildId.get(nGroupId) ;
		if(ListChildId == null )
		{
			ListChildId = new ArrayList<Integer>() ;
			mMapChildId.put(nGroupId, ListChildId) ;
		}
		
		ListChildId.add(nMenuId) ;
		
		return 1 ;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		// Maps position to menu id to child list; a group with no children yields null.
		List<String> ListChildStr = mMapChildStr.get(mGroupId.get(groupPosition)) ;
		if(ListChildStr != null)
			return ListChildStr.get(childPosition) ;
		else 
			return null ;
	}

	/**
	 * Ids are not stable (see hasStableIds), so every child and every group reports 0.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return 0 ;
	}

	@Override
	public View getChildView( int groupPosition, 
							  int childPosition,
							  boolean isLastChild, 
							  View convertView, 
							  ViewGroup parent )
	{
		// convertView is ignored and a fresh row is built on every call.
		LinearLayout LayoutChildView = new LinearLayout(mContext) ;
		LayoutChildView.setOrientation(LinearLayout.HORIZONTAL) ;
		
		tdxTextView aTxtView = new tdxTextView(mContext,1);
		List<String> ListChildStr = mMapChildStr.get(mGroupId.get(groupPosition)) ;
		if(ListChildStr != null)
			aTxtView.setText(ListChildStr.get(childPosition)) ;
	
		LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
																	 mRowHeigth) ;
		aTxtView.setLayoutParams(LP);
		aTxtView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL) ;
		
		ImageView aImageView = new ImageView(mContext) ;
		aImageView.setImageDrawable(MyApp.GetResDrawable("img_submenu")) ;
		LinearLayout.LayoutParams LP_Image = new LinearLayout.LayoutParams( mImageWidth,
																		    mRowHeigth) ;
		aImageView.setLayoutParams(LP_Image);
		// Indents the submenu icon by half its width before the label.
		LP_Image.leftMargin = mImageWidth/2 ;
		
		
		LayoutChildView.addView(aImageView) ;
		
		LayoutChildView.addView(aTxtView);
		
		return LayoutChildView ;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		List<String> ListChildStr = mMapChildStr.get(mGroupId.get(groupPosition)) ;
		if(ListChildStr != null)
			return ListChildStr.size() ;
		else 
			return 0 ;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupData.get(groupPosition);
	}

	@Override
	public int getGroupCount() 
	{
		int size = mGroupData.size() ;
		return size   ;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0 ;
	}

	@Override
	public View getGroupView( int groupPosition, 
							  boolean isExpanded, 
							  View convertView,
						 	  ViewGroup parent)
	{
		LinearLayout LayoutGroupView = new LinearLayout(mContext) ;
		LayoutGroupView.setOrientation(LinearLayout.HORIZONTAL) ;
		
		tdxTextView aTxtView = new tdxTextView(mContext,1);
		aTxtView.setText(mGroupData.get(groupPosition));
		LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
																	 mRowHeigth) ;
		aTxtView.setLayoutParams(LP);
		aTxtView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL) ;
		
		// A positive folder flag adds an open or closed icon that follows the expanded state;
		// otherwise the label is shifted right by one icon width so it lines up with labels that
		// have an icon.
		if(mGroupFloderFlag.get(groupPosition) >0)
		{
			ImageView aImageView = new ImageView(mContext) ;
			if(isExpanded)
				aImageView.setImageDrawable(MyApp.GetResDrawable("img_menu_open")) ;
			else 
				aImageView.setImageDrawable(MyApp.GetResDrawable("img_menu_close")) ;
			
			LinearLayout.LayoutParams LP_Image = new LinearLayout.LayoutParams( mImageWidth,
																			    mRowHeigth) ;
			aImageView.setLayoutParams(LP_Image);
			LayoutGroupView.addView(aImageView) ;
		}
		else 
			LP.leftMargin = mImageWidth ;
		
		LayoutGroupView.addView(aTxtView);
		
		LayoutGroupView.setBackgroundDrawable(MyApp.GetResDrawable("bkg_zx_menu")) ;
		
		return LayoutGroupView;
	}

	@Override
	public boolean hasStableIds() {
		return false ;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
