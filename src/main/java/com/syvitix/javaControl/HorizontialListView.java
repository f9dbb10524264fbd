package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontally scrolling row of the items of a tab adapter. A tap on an item is handed to the
 * adapter's DealListTap with the item's position; touches go to onMyTouchEvent of the item under
 * the finger, so the item shows its pressed state.
 */
public class HorizontialListView extends HorizontalScrollView {
	private LinearLayout mLayout = null;
	private LbAdapter mAdapter = null;
	private View mTouchChild = null;
	private GestureDetector mDetector = null;

	public HorizontialListView(Context context, Handler handler) {
		super(context);
		setHorizontalScrollBarEnabled(false);
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(mLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int nPos = GetChildPosition(e);
				if (nPos >= 0 && mAdapter != null)
					mAdapter.DealListTap(nPos);
				return true;
			}
		});
	}

	public void setAdapter(LbAdapter adapter) {
		mAdapter = adapter;
		mLayout.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			mLayout.addView(adapter.getView(i, null, mLayout));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 子项不直接处理触摸，点击由本控件分发给适配器
		super.onInterceptTouchEvent(ev);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int nPos = GetChildPosition(ev);
			mTouchChild = nPos >= 0 ? mLayout.getChildAt(nPos) : null;
		}
		if (mAdapter != null && mTouchChild != null) {
			MotionEvent childEvent = MotionEvent.obtain(ev);
			childEvent.offsetLocation(getScrollX() - mTouchChild.getLeft(), -mTouchChild.getTop());
			mAdapter.onMyTouchEvent(childEvent, mTouchChild);
			childEvent.recycle();
		}
		mDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

	private int GetChildPosition(MotionEvent ev) {
		int x = (int) ev.getX() + getScrollX();
		int y = (int) ev.getY();
		Rect rect = new Rect();
		for (int i = 0; i < mLayout.getChildCount(); i++) {
			mLayout.getChildAt(i).getHitRect(rect);
			if (rect.contains(x, y))
				return i;
		}
		return -1;
	}
}
