/*
 * Builds a paged view from a layout that holds a ViewPager and a strip of page-indicator images,
 * with the current page's indicator highlighted. Pages come either from a fixed list filled by
 * AddView or, in dynamic mode, from a MyAdpterListener that creates, locates and destroys pages on
 * demand, with each page's UIViewBase kept in its view tag. InitView wires up the adapter and the
 * page-change listener. A page change then updates mCurPage, repaints the indicators and notifies
 * the owner view. The static inflater must be set before construction, because the constructor
 * inflates the layout and finds its child views.
 */
package com.syvitix.Android;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.javaControl.tdxMenuImageView;

import java.util.ArrayList;

public class MyGuideView extends UIViewBase{

	private ImageView imageView;
	private ImageView[] imageViews;
	 
	private ViewGroup group;		//点数的区域
	private ViewGroup GuideView;
	private ViewPager viewPager;
	private UIViewBase mOwnerView = null;
	private int mCurPage = 0;
	
	/**
	 * Shared by all instances; if it is null at construction, GuideView, group and viewPager stay
	 * null.
	 */
	private static LayoutInflater mInflater = null;
	
	private boolean mbUseDynView = false;	//是否使用动态view
	private MyAdpterListener mAdpterLisener = null;
	
	public void SetOwner(UIViewBase aView)
	{
		mOwnerView = aView;
	}
	
	private int mDynPageNum = 0; //使用动态view时要设置下有多少个view
	
	public void SetDynPageNum( int nNum )
	{
		mDynPageNum = nNum;
	}
	
	public void SetUseDynView( boolean mbUse )
	{
		mbUseDynView = mbUse;
	}
	public void SetMyAdpterListener(MyAdpterListener l) 
	{
		// Setting a listener also switches on dynamic mode.
		mbUseDynView = true;
		mAdpterLisener = l;	
	}
	
	private ArrayList<View> pageViews;

	public void SetDrawingCacheEnabled()
	{
		// The cache is built only on the first call; later calls leave the existing cache as it
		// is.
		if ( GuideView.isDrawingCacheEnabled() == false )
		{
			GuideView.setDrawingCacheEnabled(true);
			GuideView.buildDrawingCache();
		}
	}
	
	public MyGuideView(Context context) 
	{		
		super(context);
		pageViews = new ArrayList<View>();
		if ( mInflater != null )
		{
			GuideView = (ViewGroup)mInflater.inflate(R.layout.guideview, null);
			group = (ViewGroup)GuideView.findViewById(R.id.viewGroup);
			viewPager = (ViewPager)GuideView.findViewById(R.id.guidePages);
		}
	}
	
	public static void  SetInflater( LayoutInflater inflater )
	{
		mInflater = inflater;
	}
	
	public int AddView(View aview)
	{
		if ( aview != null)
		{
			// Every added page gets fixed 100 by 100 layout params, replacing any it had.
			aview.setLayoutParams(new ViewGroup.LayoutParams(100,100));
			pageViews.add( aview );
			return 1 ;
		}
		return 0 ;
	}
	
	public ViewGroup GetViewGroup()
	{
		return GuideView;
	}
	
	@Override
	public View InitView( Handler ahandler , Context context )
	{
		super.InitView(ahandler, context);
		mHandler = ahandler;
		// One indicator is made for each entry in pageViews at this moment, so pages added after
		// InitView get no indicator.
		imageViews = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) 
		{
			imageView = new ImageView(context);
			// Each indicator side is 12 times myApp.GetVRate(), truncated to int; a rate of 1.5
			// gives 18 by 18.
			imageView.setLayoutParams(new ViewGroup.LayoutParams((int)(12*(myApp.GetVRate())), (int)(12*(myApp.GetVRate()))));
			imageView.setPadding(20, 0, 20, 0);
			imageViews[i] = imageView;
			
			// mCurPage, possibly set earlier by SetCurPageItem, decides which indicator starts
			// highlighted.
			if (i == mCurPage) 
			{
				imageViews[i].setBackgroundDrawable(myApp.GetResDrawable("img_curpage"));
			} 
			else 
			{
				imageViews[i].setBackgroundDrawable(myApp.GetResDrawable("img_pagenum"));
			}
			group.addView(imageViews[i]);
		}
		
		viewPager.setAdapter(new GuidePageAdapter());
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		SetShowView(GuideView);
		return GuideView;
	}
	
	private class GuidePageAdapter extends PagerAdapter 
	{
		@Override
		public int getCount() 
		{
			// Page count comes from pageViews in fixed mode and from mDynPageNum in dynamic mode.
			if ( !mbUseDynView )
			{
				return pageViews.size();
			}
			else
			{
				return mDynPageNum ;
			}
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			// instantiateItem returns the page view itself as the key, so an identity check is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) 
		{
			if ( !mbUseDynView )
			{
				// The PagerAdapter default reports every page as unchanged, so fixed pages keep
				// their positions when the data set changes.
				return super.getItemPosition(object);
			}
			else
			{
				if ( mAdpterLisener != null )
				{
					UIViewBase aViewBase = null ;
					if ( object != null && object instanceof View )
					{
						aViewBase = (UIViewBase) ((View)object).getTag() ;
					}
					return mAdpterLisener.onGetItemPosition(aViewBase);
				}
				// Without a listener, every page is reported at position 0.
				return 0;
			}


		}

		@Override
		public void destroyItem(View container, int position, Object object)
		{
			// Removes the list entry at position instead of the passed object; instantiateItem
			// returned that same view as the key.
			if ( !mbUseDynView )
			{
				((ViewPager) container).removeView(pageViews.get(position));
			}
			else
			{
				if ( object != null && object instanceof View )
				{
					UIViewBase aViewBase = (UIViewBase) ((View)object).getTag() ;
					((ViewPager)container).removeView( (View)object );
					
					if ( mAdpterLisener != null )
					{
						mAdpterLisener.onDestroyItem(aViewBase);
					}
				}
			}
		}

		@Override
		public void finishUpdate(View container) {
			
		}
		@Override
		public Object instantiateItem(View container, int position) 
		{
			if ( !mbUseDynView )
			{
				((ViewPager) container).addView(pageViews.get(position));
				return pageViews.get(position);
			}
			else
			{
				if ( mAdpterLisener != null )
				{
					// The listener must return a UIViewBase with a non-null show view, or the next
					// lines throw NullPointerException.
					UIViewBase aViewBase = mAdpterLisener.onInstantiateItem(position);
					View view = aViewBase.GetShowView();
					//把对应的UIViewBase记在view的tag上，销毁和取位置时使用
					view.setTag(aViewBase);
					((ViewPager)container).addView( view );
					return view;
				}
				// With no listener, nothing is added and null becomes the page key.
				return null;
			}
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader)
		{
			
		}

		@Override
		public Parcelable saveState() 
		{
			// Returning null means no adapter state is saved.
			return null;
		}

		@Override
		public void startUpdate(View container) 
		{
			
		}
	}

	private class GuidePageChangeListener implements ViewPager.OnPageChangeListener 
	{
		@Override
		public void onPageScrollStateChanged(int arg0) 
		{

		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) 
		{

		}

		@Override
		public void onPageSelected(int arg0) 
		{
			mCurPage = arg0;
			if ( mOwnerView != null )
			{
				//通知所属窗口页面已切换
				mOwnerView.SendNotify(HandleMessage.TDXMSG_GUIDEVIEWCHG, arg0, 0, 0) ;	
			}
			//刷新页码指示图片
			for (int i = 0; i < imageViews.length; i++) {
				// All indicators are reset to the plain image before the selected one is
				// overwritten, so at most one ends up highlighted.
				imageViews[i].setBackgroundDrawable(myApp.GetResDrawable("img_pagenum"));
				
				if (arg0 == i) {
					imageViews[i].setBackgroundDrawable(myApp.GetResDrawable("img_curpage"));
				}
			}
		}
	}
	
	//nNo 表示从0开始的第几页
	public void SetCurPageItem(int nNo)
	{
		// mCurPage is also set here directly; InitView reads it to choose the first highlighted
		// indicator.
		viewPager.setCurrentItem(nNo);
		mCurPage = nNo;
	}

	private static final int MYGUIDEVIEW_LOADADINFO = 1 ;
	private static final int MYGUIDEVIEW_SETADINFO = 2 ;
	
	public void LoadAdInfo()
	{
		// Only posts the load request through OnViewNotify; pages are added when a
		// MYGUIDEVIEW_SETADINFO message reaches onNotify.
		OnViewNotify( MYGUIDEVIEW_LOADADINFO , null ) ;
	}
	
	//处理通知消息
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		switch ( nMsgID )
		{
			case MYGUIDEVIEW_SETADINFO:
			{
				int nParamNum = param.getParamNum() ;
				// Acts only on exactly two parameters of types 0 and 3. The first is parsed as the
				// view ID, so a non-numeric value throws NumberFormatException, and the second is
				// the picture resource name.
				if (  nParamNum == 2 && param.getParamTypeByNo(0) == 0 && param.getParamTypeByNo(1) == 3 )
				{
					int nId = Integer.parseInt( param.getParamByNo(0) );
					final String szPic = param.getParamByNo(1) ;
					
					tdxMenuImageView aImageView = new tdxMenuImageView(mContext) ;
					aImageView.setId(nId);
					aImageView.SetDrawPicName(szPic) ; //设置资源文件名
			    	// The click listener is empty, so a tap on the image does nothing here.
			    	aImageView.setOnClickListener( new View.OnClickListener() {
			    		public void onClick( View v )
			    		{
			    		}
			    	} ) ;
			    	
			    	// The page goes into pageViews only; no indicator is created for it and the
			    	// adapter is not notified here.
			    	AddView( (View)aImageView );
				}
				break;
			}
			default:
				break;
		}
	
		// Every message, handled or not, is also passed to the base class, and its result is
		// returned.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	/**
	 * Callbacks for dynamic mode; onDestroyItem and onGetItemPosition receive the UIViewBase
	 * stored in the page's tag, which may be null.
	 */
	public interface MyAdpterListener
	{
		public UIViewBase onInstantiateItem( int nPosition );
		public void onDestroyItem( Object object );
		public int onGetItemPosition( Object object );
	}

	
}
