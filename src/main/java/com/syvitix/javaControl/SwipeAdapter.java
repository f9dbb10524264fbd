package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.Android.App;
import com.syvitix.DofangUtil.WXMessage;

import java.util.List;

/**
 * Rows of the credit-card list for SwipeListView: the card (bank, account, holder, reminder,
 * last repayment) fills the list's width, and a "删除" part of the given width lies to its right,
 * shown when the row is slid open. A click on that part goes to the onRightItemClickListener.
 */
public class SwipeAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<WXMessage> mData = null;
	private int mRightWidth = 0;
	private App myApp = null;
	private onRightItemClickListener mListener = null;

	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}

	public SwipeAdapter(Context context, List<WXMessage> data, int rightWidth) {
		mContext = context;
		mData = data;
		mRightWidth = rightWidth;
		myApp = (App) context.getApplicationContext();
	}

	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		WXMessage msg = mData.get(position);
		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout left = new LinearLayout(mContext);
		left.setOrientation(LinearLayout.VERTICAL);
		left.setBackgroundColor(Color.WHITE);
		left.setPadding(myApp.GetMarginLeft(), myApp.GetMarginTop(), myApp.GetMarginRight(), myApp.GetMarginButtom());
		left.addView(CreateText(msg.getTitle() + "  " + msg.getName(), Color.BLACK));
		left.addView(CreateText(msg.getMsg(), Color.DKGRAY));
		left.addView(CreateText(msg.getRemind() + "  " + msg.getTime(), Color.GRAY));
		row.addView(left, new LinearLayout.LayoutParams(parent.getWidth() > 0 ? parent.getWidth() : myApp.GetWidth(),
				LinearLayout.LayoutParams.MATCH_PARENT));

		TextView right = CreateText("删除", Color.WHITE);
		right.setGravity(Gravity.CENTER);
		right.setBackgroundColor(Color.RED);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onRightItemClick(v, position);
			}
		});
		row.addView(right, new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		return row;
	}

	private TextView CreateText(String szText, int nColor) {
		TextView text = new TextView(mContext);
		text.setText(szText);
		text.setTextColor(nColor);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, myApp.GetNormalSize());
		return text;
	}
}
