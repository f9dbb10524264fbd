/*
 * Horizontal pager on AdapterView. refreshViews turns every adapter item into a child of the
 * flow's full size, and these children are laid side by side at multiples of the width; a page is
 * shown by scrolling to page * width. onInterceptTouchEvent claims horizontal drags beyond touch
 * slop, onTouchEvent makes the scroll follow the finger, and on release a Scroller, advanced by
 * computeScroll, moves the view at most one page. adapterIndex is the requested page and
 * childIndex the current one; pageChanged sets both and tells the indicator.
 */
package com.zalravel.tzt.android.widget.viewflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import unnamed.ViewFlowCallback;
import unnamed.ViewFlowDataObserver;
import unnamed.ViewFlowLayoutListener;

/**
 * 横向翻页控件: one page per adapter item, side by side, swiped one page at a time. The indicator
 * hears each scroll (layoutChildren) and each page change (onItemClick).
 */
public class ViewFlow extends AdapterView<Adapter> {
	private Adapter adapter;
	private DataSetObserver dataObserver;
	private ViewFlowCallback indicator;
	/**
	 * A single instance is kept so that getGlobalLayoutListener hands out the same object that
	 * setAdapter registers.
	 */
	private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewFlowLayoutListener(this);
	private final Scroller scroller;
	private final int touchSlop;
	/**
	 * The page asked for by setAdapter or setAdapterIndex; refreshViews copies it into childIndex.
	 */
	private int adapterIndex;
	/**
	 * The page the touch logic steps from and getSelectedView returns.
	 */
	private int childIndex;
	/**
	 * The finger x and scroll x at ACTION_DOWN; each move and each release is measured from these.
	 */
	private float downX;
	private int downScroll;
	/**
	 * Set once a move exceeds touch slop and cleared on every ACTION_DOWN.
	 */
	private boolean dragging;

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * These static accessors read and write private state for code holding a ViewFlow, such as
	 * CircleFlowIndicator.onDraw calling getFlowAdapter.
	 */
	public static int getCurrentChildIndex(ViewFlow flow) {
		return flow.childIndex;
	}

	public static Adapter getFlowAdapter(ViewFlow flow) {
		return flow.adapter;
	}

	public static void setAdapterIndex(ViewFlow flow, int index) {
		flow.adapterIndex = index;
	}

	public static ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(ViewFlow flow) {
		return flow.layoutListener;
	}

	public static int getSelectionIndex(ViewFlow flow) {
		return flow.adapterIndex;
	}

	/** Builds the pages anew from the adapter. */
	public static void refreshViews(ViewFlow flow) {
		// Every item is built again with a null convertView, so no page is recycled. A null
		// adapter leaves no pages at all.
		flow.removeAllViewsInLayout();
		for (int i = 0; flow.adapter != null && i < flow.adapter.getCount(); i++) {
			View page = flow.adapter.getView(i, null, flow);
			// Index -1 appends the page. The layout request is suppressed here, and the single
			// requestLayout below lays out all the pages at once.
			flow.addViewInLayout(page, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
		}
		// Only the index changes here; the scroll position is not moved.
		flow.childIndex = flow.adapterIndex;
		flow.requestLayout();
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		setAdapter(adapter, 0);
	}

	/** Shows the adapter's pages, at the given one once laid out. */
	public void setAdapter(Adapter adapter, int position) {
		// The old observer is unregistered first so that changes in the previous adapter stop
		// reaching this view.
		if (this.adapter != null && dataObserver != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			dataObserver = new ViewFlowDataObserver(this);
			adapter.registerDataSetObserver(dataObserver);
		}
		adapterIndex = position;
		refreshViews(this);
		getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	public void setFlowIndicator(ViewFlowCallback flowIndicator) {
		indicator = flowIndicator;
		// flowIndicator must not be null; it is handed this flow straight away.
		indicator.setViewFlow(this);
	}

	@Override
	public View getSelectedView() {
		return getChildAt(childIndex);
	}

	/** Turns to the page at once. */
	@Override
	public void setSelection(int position) {
		if (getChildCount() == 0) {
			return;
		}
		// Clamps the position, so 7 with three pages becomes 2 and -1 becomes 0.
		position = Math.max(0, Math.min(position, getChildCount() - 1));
		// Any running settle is stopped; otherwise computeScroll would keep moving the view away
		// from the chosen page.
		scroller.forceFinished(true);
		scrollTo(position * getWidth(), 0);
		pageChanged(position);
	}

	private void pageChanged(int position) {
		adapterIndex = childIndex = position;
		if (indicator != null) {
			indicator.onItemClick(getSelectedView(), position);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every page is measured to exactly the flow's own size, so each one fills a single page
		// width.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			View page = getChildAt(i);
			// Page i spans from i * width to (i + 1) * width. With a width of 1080, page 1 covers
			// 1080 to 2160.
			page.layout(i * getWidth(), 0, (i + 1) * getWidth(), page.getMeasuredHeight());
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (indicator != null) {
			indicator.layoutChildren(l, t, oldl, oldt);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The down position is recorded here as well, because onTouchEvent does not see the
		// ACTION_DOWN when a child takes it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downScroll = getScrollX();
			dragging = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
			dragging = true;
		}
		// Once this returns true, later events go to onTouchEvent. Taps, and moves within slop
		// horizontally, stay with the children.
		return dragging;
	}

	/** Follows the finger, then settles on the page the swipe went towards. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int width = getWidth();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The settle is stopped so that a new drag starts from where the view is now.
			scroller.forceFinished(true);
			downX = event.getX();
			downScroll = getScrollX();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left scrolls right. With downScroll 1080 and downX 500, a finger
			// at 300 gives 1280, and the result is clamped to 0 through (count - 1) * width.
			int x = downScroll + (int) (downX - event.getX());
			scrollTo(Math.max(0, Math.min(x, (getChildCount() - 1) * width)), 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float moved = downX - event.getX();
			int page = childIndex;
			// At most one page per swipe, counted from childIndex however far the finger
			// travelled. The clamp keeps the result on the first or last page, and at 0 when there
			// are no pages.
			if (Math.abs(moved) > touchSlop) {
				page += moved > 0 ? 1 : -1;
			}
			page = Math.max(0, Math.min(page, getChildCount() - 1));
			// Animates the remaining distance. From scroll 1280 to page 2 at width 1080, the delta
			// is 880.
			scroller.startScroll(getScrollX(), 0, page * width - getScrollX(), 0);
			// The indices and the indicator change at once, before the animation ends; invalidate
			// then starts the computeScroll frames.
			pageChanged(page);
			invalidate();
			return true;
		}
		return false;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			// computeScrollOffset is true while the animation runs, and each step asks for another
			// frame until it ends.
			postInvalidate();
		}
	}
}
