/*
 * Runnable that either sets up the guide pages or, when none are shown, leaves the init screen.
 * With showFlow set it increments appConfig.maxCount, fills the viewflow with a GuideAdapter sized
 * to the full screen, and adds a dot indicator only when there is more than one page. Otherwise it
 * calls ChangePage only if the page has not changed yet, no update is forced and no update address
 * was received.
 */
package com.zalravel.tzt.android.app;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.zalravel.tzt.android.widget.viewflow.CircleFlowIndicator;
import com.zalravel.tzt.android.widget.viewflow.ViewFlow;

import unnamed.GuideAdapter;
import unnamed.ResUtil;

class ShowFlowRunnable implements Runnable {

	final TztInitActivity activity;
	
	ShowFlowRunnable(TztInitActivity activity){
		this.activity=activity;
	}
	
	public void run() {
		if(activity.showFlow){
			activity.appConfig.maxCount ++;
			DisplayMetrics metrics = activity.getApplicationContext().getResources()
					.getDisplayMetrics();
			activity.density = metrics.density;
			Rect rect = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
			// Indicator height is 10 dp converted to pixels, e.g. density 2.0 gives 20 px.
			int indHeith = (int) (10*activity.density);
			activity.viewFlow = (ViewFlow)activity.findViewById(ResUtil.getIdId(activity, "tztviewflow"));
			String tag = activity.viewFlow.getTag()==null?"":activity.viewFlow.getTag().toString();
			activity.viewFlow.setAdapter(new GuideAdapter(activity, activity.appConfig.viewFlowKeys, rect, false, 0, 0,tag),
					0);
			activity.viewFlow.setVisibility(View.VISIBLE);
			if (activity.appConfig.viewFlowKeys.length > 1){
				CircleFlowIndicator indicator = new CircleFlowIndicator(activity, activity.density);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, indHeith);
				// The negative top margin of the same height pulls the indicator up over the
				// bottom edge of the flow.
				layoutParams.setMargins(0, -indHeith, 0, 0);
				indicator.setLayoutParams(layoutParams);
				activity.viewFlow.setFlowIndicator(indicator);
				activity.flowContainer.addView(indicator);
			}
		}else{
			if(!activity.pageChanged&&!activity.forceUpdate){
				if(activity.updateAddr==null||activity.updateAddr.length()<=0){
					activity.ChangePage();
				}
			}
		}
	}
	
}
