/*
 * Builds a grid menu of icon-and-text cells. addMenuItem stores each entry as a map, InitView
 * binds the list to the grid through a SimpleAdapter, and a tap posts TDXMSG_SELMENUITEM with the
 * entry's click id to the handler given to InitView.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;
import com.syvitix.AndroidNDFYJ.R;

import java.util.ArrayList;
import java.util.HashMap;

public class UIMenuView extends UIViewBase {
	private GridView mGridview = null;
	private ArrayList<HashMap<String, Object>> meumList = null;

	public UIMenuView(Context context) {
		super(context);
		mGridview = new GridView(context);
		// Columns start 100 px wide; with AUTO_FIT and STRETCH_COLUMN_WIDTH the grid fits as many
		// as it can and widens them to fill the row.
		mGridview.setColumnWidth(100);
		mGridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		mGridview.setNumColumns(GridView.AUTO_FIT);
		meumList = new ArrayList<HashMap<String, Object>>();
	}

	public void addMenuItem(int nResId, int nClickId, String menuName) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemImage", nResId);
		// ItemClick is bound to no view; the click listener reads it back from the same map.
		map.put("ItemClick", nClickId);
		map.put("ItemText", menuName);
		meumList.add(map);
	}

	@Override
	public View InitView(Handler ahandler, Context context) {
		super.InitView(ahandler, context);
		mHandler = ahandler;

		SimpleAdapter saItem = new SimpleAdapter(context, meumList,
				R.layout.menuitem, new String[] { "ItemImage", "ItemText" },
				new int[] { R.id.ItemImage, R.id.ItemText });
		mGridview.setAdapter(saItem);
		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getItemAtPosition returns the stored map, so the cast and unboxing rely on every
				// entry coming from addMenuItem.
				int nClickId = (Integer) ((HashMap<String, Object>) parent
						.getItemAtPosition(position)).get("ItemClick");

				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_SELMENUITEM;
				msg.arg1 = nClickId;

				mHandler.sendMessage(msg);
			}

		});
		return mGridview;
	}
}
