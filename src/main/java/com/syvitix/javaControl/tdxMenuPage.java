/*
 * Holds a grid of menu tiles whose columns are a quarter of the screen wide, built one at a time
 * through addMenuItem. Each added tile is stored twice in the adapter: its inflated view goes in
 * one list for display, and the tile object goes in a parallel list at the same index. This lets a
 * grid position map straight back to its tile. A tap on a grid cell looks up that tile and lets it
 * send its own notification, after which the selection is cleared.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.syvitix.Android.App;
import com.syvitix.Android.UIViewBase;
import com.syvitix.AndroidNDFYJ.R;

import java.util.ArrayList;

public class tdxMenuPage extends View {
	private GridView mGridview = null;
	private UIViewBase mOwnerView = null;
	private MenuAdapter mMyAdapter = null;
	private int mItemColor = Color.BLACK;
	private App myApp;
	private int mPosition = -1;
	
	public tdxMenuPage(Context context,  UIViewBase ownerView){
		super(context);
		this.myApp = (App)context.getApplicationContext();
		mOwnerView = ownerView;
		mGridview = new GridView(context);
		// AUTO_FIT with a quarter-screen column width gives four columns on a full-width grid;
		// STRETCH_SPACING spreads leftover width into the gaps instead of widening cells.
		mGridview.setColumnWidth(myApp.GetWidth()/4);
		mGridview.setStretchMode(GridView.STRETCH_SPACING); 
		mGridview.setNumColumns(GridView.AUTO_FIT);
		mMyAdapter = new MenuAdapter(context);
		mGridview.setAdapter(mMyAdapter);
		mGridview.setSelector(R.drawable.jymenuselector);
		
		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> gridView, View itemLayoutView,
					int position, long id) 
			{
				
				mPosition = position;
				// The position indexes the tile list in step with the view list, so an
				// out-of-range position yields null and is skipped.
				tdxMenuItem aItemView = (tdxMenuItem)mMyAdapter.GetItemView(position);
				if(aItemView != null)
				{
					//由GridView代理该item点击事件
					aItemView.OnGridViewClick();
					
					mGridview.setSelection(-1);
				}
			}	
		});
	}
	/**
	 * 往菜单页添加一项
	 * @param szResFile   资源文件名
	 * @param nClickId    点击ID
	 * @param menuName    项显示名称
	 * @param IsCatalog   是否有子项
	 * @param nFullScreen //全屏发送消息0:不支持, 1:支持
	 * @param nUpdateFlag //菜单变更标志0:不变更, 1:变更
	 * @return 菜单view
	 */
	public View addMenuItem(String szResFile,int nClickId,
			String menuName,int IsCatalog,int nFullScreen,int nUpdateFlag){
		tdxMenuItem Item =  new tdxMenuItem(this.getContext(), mOwnerView);
		
		// The page color is applied only when a tile is created, so changing it with
		// SetItemTextColor affects tiles added afterwards, not existing ones.
		Item.SetTextColor(mItemColor);
		Item.SetMenuItemInfo(szResFile,nClickId,menuName,IsCatalog, nFullScreen, nUpdateFlag);
		// Both adapter lists are appended together, one entry each per tile, so their indexes stay
		// matched.
		mMyAdapter.AddMenuItem(Item.GetItemView());
		mMyAdapter.AddItemView(Item);
		
		Item.setClickable(false);
		return Item.GetItemView();
	}
	
	/**
	 * GridView的Adapter对象
	 *
	 */
	public class MenuAdapter extends BaseAdapter{
		private ArrayList<View> mItemViewLayout = null;
		private ArrayList<View> mItemView= null;
		private Context mContext;
		public MenuAdapter (Context Context)
		{
			mContext = Context;
			mItemViewLayout = new ArrayList<View>();
			mItemView = new ArrayList<View>();
		}
		public void AddMenuItem(View ItemView)
		{
			mItemViewLayout.add(ItemView);
		}
		@Override
		public int getCount() {
			return mItemViewLayout.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself instead of a stored object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			// Each position returns its own prebuilt view and ignores convertView, so tiles are
			// not recycled into other positions.
			View Item = 	mItemViewLayout.get(position);
			return Item;
		}
		public void AddItemView(View view) {
			mItemView.add(view);
		}
		public View GetItemView(int position) {
			if((position < 0) || (mItemView.size() <= position))
			{
				return null;
			}	
			return mItemView.get(position);
		}
	}

	public void ResetItemImage() {
		for(int i=0;i < mMyAdapter.getCount();i++)
		{
			tdxMenuItem aItemView = (tdxMenuItem)mMyAdapter.GetItemView(i);
			if(aItemView != null)
			{
				int nId = aItemView.GetClickId();
				// ResetImage is called on each tile whose click id the root view flags for update.
				if(myApp.GetRootView().IsJyMenuNeedUpdate(nId))
				{
					aItemView.ResetImage();
				}
			}
		}
	}
	
	/**
	 * 设置item文本色
	 * @param nColor 
	 */
	public void SetItemTextColor(int nColor)
	{
		mItemColor = nColor;
	}
	
	/**
	 * 获取Item个数
	 * @return 
	 */
	public int GetMenuItemNum()
	{
		return 	mMyAdapter.getCount();
	}
	
	public View GetPageView()
	{
		return mGridview;
	}

	
	/**
	 * 删除第一行占位文本
	 */
	public void RemoveFirstRowSpace() {
		// Only the first four tiles, which form the first row at four columns, have their spacer
		// height set to zero; a page with fewer items stops at its count.
		for (int i=0; i<mMyAdapter.getCount() && i <4; i++)
		{
			((tdxMenuItem)mMyAdapter.GetItemView(i)).SetSapceTxtHeight(0);
		}
	}
}
