/*
 * Shows the cities the engine adds one at a time, always sorted by name, and returns the tapped
 * city to the previous view. addMenuItem may be called before or after InitView, so both call
 * ShowCitys, which does nothing until the list exists.
 */
package com.syvitix.DofangCitySort;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;
import com.syvitix.javaControl.LanguageAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * City chooser (选择城市): the cities the engine adds to the view (addMenuItem: name, click id as
 * the city code), sorted in Chinese collation order.
 * Picking a city goes back with "name" and "id", as the other choice lists do.
 */
public class UIDSortCityView extends UIViewBase {
	/**
	 * One entry per city: {name, click id as text}; duplicates are kept.
	 */
	private ArrayList<String[]> mCitys = new ArrayList<String[]>();
	private ListView mListView = null;

	public UIDSortCityView(Context context) {
		super(context);
		mPhoneTobBarTxt = "选择城市";
		mPhoneTopbarType = 1;
	}

	@Override
	public View InitView(Handler ahandler, Context context) {
		super.InitView(ahandler, context);
		mHandler = ahandler;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);

		mListView = new ListView(context);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's holder from LanguageAdapter supplies the shown name and the id given
				// for that row.
				LanguageAdapter.ViewHolder h = (LanguageAdapter.ViewHolder) view.getTag();
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_SOFTBACK;
				Bundle bundle = new Bundle();
				bundle.putString("name", h.mTextView.getText().toString());
				bundle.putString("id", h.mId);
				msg.setData(bundle);
				// The main activity handles SOFTBACK as GoBack and hands this bundle to the view
				// being returned to.
				mHandler.sendMessage(msg);
			}
		});
		layout.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		ShowCitys();
		SetShowView(layout);
		return layout;
	}

	@Override
	public void addMenuItem(String szResFile, int nClickId, String menuName, int IsCatalog, int IsFullSceen,
			int nUpdateFlag, int TabNo, int nExpandFlag, int nGroupId) {
		mCitys.add(new String[] { menuName, String.valueOf(nClickId) });
		// The whole list is re-sorted with a CHINA-locale Collator on every add, so the order
		// follows Chinese collation rules, not raw char codes.
		final Collator collator = Collator.getInstance(Locale.CHINA);
		Collections.sort(mCitys, new Comparator<String[]>() {
			public int compare(String[] a, String[] b) {
				return collator.compare(a[0], b[0]);
			}
		});
		ShowCitys();
	}

	private void ShowCitys() {
		if (mListView == null) return;
		String[] names = new String[mCitys.size()];
		String[] ids = new String[mCitys.size()];
		for (int i = 0; i < mCitys.size(); i++) {
			names[i] = mCitys.get(i)[0];
			ids[i] = mCitys.get(i)[1];
		}
		// The adapter is rebuilt each time from parallel arrays, so names[i] and ids[i] always
		// describe the same city.
		mListView.setAdapter(new LanguageAdapter(mContext, names, null, ids));
	}
}
