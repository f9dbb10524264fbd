package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvitix.Android.App;

/**
 * Single-column choice list (ID types, banks, days): one text row per name, with an optional
 * icon (a drawable id; -1 or 0 for none). Each row carries a ViewHolder tag holding its text view
 * and the code of the item, which the list's click listeners read back.
 */
public class LanguageAdapter extends BaseAdapter {
	private Context mContext = null;
	private String[] mNames = null;
	private int[] mIcons = null;
	private String[] mIds = null;
	private App myApp = null;

	public LanguageAdapter(Context context, String[] names, int[] icons, String[] ids) {
		mContext = context;
		mNames = names;
		mIcons = icons;
		mIds = ids;
		myApp = (App) context.getApplicationContext();
	}

	public static class ViewHolder {
		public TextView mTextView;
		public String mId;
	}

	@Override
	public int getCount() {
		return mNames.length;
	}

	@Override
	public Object getItem(int position) {
		return mNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			TextView text = new TextView(mContext);
			text.setGravity(Gravity.CENTER_VERTICAL);
			text.setTextColor(Color.BLACK);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, myApp.GetNormalSize());
			text.setPadding(myApp.GetMarginLeft() * 2, 0, myApp.GetMarginRight(), 0);
			text.setCompoundDrawablePadding(myApp.GetMarginLeft());
			text.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					myApp.GetCtrlHeight()));
			holder.mTextView = text;
			convertView = text;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTextView.setText(mNames[position]);
		int nIcon = mIcons != null ? mIcons[position] : 0;
		holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(nIcon > 0 ? nIcon : 0, 0, 0, 0);
		holder.mId = mIds[position];
		return convertView;
	}
}
