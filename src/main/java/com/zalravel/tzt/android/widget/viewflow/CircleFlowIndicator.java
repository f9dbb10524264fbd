/*
 * Draws one stroked ring for each adapter item, evenly spaced and centred, plus a filled dot
 * placed by the flow's scroll offset divided by its width, so the dot slides between rings during
 * a swipe. ViewFlow feeds the offset through layoutChildren on every scroll and through
 * onItemClick on each page change. Nothing is drawn until setViewFlow has supplied a flow that has
 * an adapter.
 */
package com.zalravel.tzt.android.widget.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import unnamed.ViewFlowCallback;

/**
 * 翻页指示器: a ring for each page of the ViewFlow and a dot that follows the scroll.
 */
public class CircleFlowIndicator extends View implements ViewFlowCallback {
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewFlow viewFlow;
	private int scrollX;

	public CircleFlowIndicator(Context context, float density) {
		super(context);
		// The radius is 4 dp; the density converts it to pixels.
		radius = 4 * density;
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(density);
		strokePaint.setColor(0xFFAAAAAA);
		fillPaint.setColor(0xFFFFFFFF);
	}

	public void setViewFlow(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
		invalidate();
	}

	/** The flow scrolled to l. */
	public void layoutChildren(int l, int t, int r, int b) {
		// ViewFlow passes the new x, new y, old x and old y in that order, and only the new x is
		// kept.
		scrollX = l;
		invalidate();
	}

	/** The flow turned to page id. */
	public void onItemClick(View v, int id) {
		if (viewFlow != null) {
			// Page times flow width is the scroll x at which that page sits. For example, page 2
			// of a 1080 px flow gives 2160, which onDraw divides back to position 2.0. With no
			// flow the old value stays.
			scrollX = id * viewFlow.getWidth();
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewFlow == null || ViewFlow.getFlowAdapter(viewFlow) == null) {
			return;
		}
		int count = ViewFlow.getFlowAdapter(viewFlow).getCount();
		float step = radius * 4;
		// Centres the row. With width 300, radius 8 and 3 items, the step is 32 and left is (300 -
		// 64) / 2 = 118, so the rings sit at 118, 150 and 182.
		float left = (getWidth() - step * (count - 1)) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, y, radius, strokePaint);
		}
		// The check avoids dividing by zero before the flow is laid out. Mid-swipe, a scrollX of
		// 1620 on a 1080 px flow gives 1.5, which puts the dot halfway between rings 1 and 2.
		float position = viewFlow.getWidth() > 0 ? (float) scrollX / viewFlow.getWidth() : 0;
		canvas.drawCircle(left + position * step, y, radius, fillPaint);
	}
}
