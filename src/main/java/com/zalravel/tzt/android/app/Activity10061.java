/*
 * Displays a web page in a TztWebView under a title bar that is built in code, for the url passed
 * in the "url" extra. When the tztinfoview layout is tagged dealwithselfclass, onCreate relaunches
 * this same class with only that url and finishes; otherwise it adds the title bar and web view
 * itself and hides the toolbar. The web view reports loading through progressListener, which
 * starts and stops the title bar spinner. Back requests from the page or from the hardware key
 * step back through web history before finishing. titleBar, webView, SetTitle and the right-button
 * listener come from BaseActivity.
 */
package com.zalravel.tzt.android.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalravel.tzt.android.widget.title.TztTitleBarLayoutView;
import com.zalravel.tzt.android.widget.webview.TztWebView;
import com.zalravel.tzt.android.widget.webview.TztWebViewClientUrlDealListener;
import com.zalravel.tzt.android.widget.webview.TztWebViewProgressListener;

import java.util.Map;

import unnamed.ResUtil;
import unnamed.ViewClickListener;

public class Activity10061 extends BaseActivity {
	private String url;

	/**
	 * Left title button handler: only the return-back event acts, and it closes this screen; the
	 * plain click and back-page events are ignored.
	 */
	public ViewClickListener pTitleBarLeftViewClickListener = new ViewClickListener() {

		@Override
		public void onViewReturnBack(View button, int Id) {
			Activity10061.this.finish();
		}

		@Override
		public void onViewClick(View view, int id) {
		}

		@Override
		public void onViewBackPage(View view, int id) {
		}
	};

	private TztWebViewClientUrlDealListener urlDealListener = new TztWebViewClientUrlDealListener() {
		// Steps one page back in web history and shows that page's title, or finishes when there
		// is no history; it returns false either way.
		@Override
		public boolean OnReturenBack() {
			if (webView.canGoBack()) {
				webView.goBack();
				SetTitle(webView.getTitle());
			} else {
				finish();
			}
			return false;
		}

		// The remaining callbacks leave every url, stock, call and page-type action unhandled and
		// return false.
		@Override
		public boolean OnFinishCurrentView() {
			return false;
		}

		@Override
		public boolean OnLoadingUrl(String url, Map params) {
			return false;
		}

		@Override
		public boolean OnActionStock(String market, String code) {
			return false;
		}

		@Override
		public boolean OnActionPageType(int url, String urlString, Map params) {
			return false;
		}

		@Override
		public boolean OnActionCall(String params, Map postParams) {
			return false;
		}

		@Override
		public boolean OnLoad10061(String params) {
			return false;
		}
	};

	private TztWebViewProgressListener progressListener = new TztWebViewProgressListener() {
		@Override
		public void StopProgress() {
			// After the spinner stops, the title is cleared; any exception from the title bar is
			// swallowed so it does not propagate out of the callback.
			try {
				titleBar.stopProgressBar();
				SetTitle("");
			} catch (Exception e) {
			}
		}

		@Override
		public void StartProgress() {
			titleBar.startProgressBar();
		}

		@Override
		public void StartPageProgress() {
			titleBar.startProgressBar();
		}

		@Override
		public void StopPageProgress() {
			try {
				titleBar.stopProgressBar();
				SetTitle("");
			} catch (Exception e) {
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtil.getLayoutId(this, "tztinfo10061"));

		Intent intent = this.getIntent();
		url = intent.getStringExtra("url");
		boolean isShowInSelfClass = intent.getBooleanExtra("showwithcommclass",
				false);

		// Setup runs only when no title bar exists yet and the tztinfoview name resolves to a
		// positive id.
		if(titleBar == null && ResUtil.getIdId(this, "tztinfoview") > 0){
			LinearLayout layout = (LinearLayout) findViewById(ResUtil.getIdId(this, "tztinfoview"));
			//如果不是当前activity显示网页，直接跳转，否则屏蔽按钮
			if(layout.getTag() != null && "dealwithselfclass".equals(layout.getTag().toString())){
				// The relaunch carries only the url extra, so showwithcommclass is not passed on.
				Intent intent1 = new Intent();
				intent1.putExtra("url", url);
				intent1.setClassName(this.getPackageName(), "com.zalravel.tzt.android.app.Activity10061");
				startActivity(intent1);
				finish();
			}else{
				// onInitTitle inserts the title bar at index 0 before addWebView puts the page at
				// index 1, so this order keeps the web view directly below the title.
				onInitTitle(layout);
				addWebView(layout);
				if(ResUtil.getIdId(this, "tzt_toolbar_view") > 0){
					findViewById(ResUtil.getIdId(this, "tzt_toolbar_view")).setVisibility(View.GONE);
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed; any other key returns false without reaching
		// super.onKeyDown.
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (webView.canGoBack()) {
				webView.goBack();
				SetTitle(webView.getTitle());
			} else {
				finish();
			}
			handled = true;
			break;
		}
		return handled;
	}

	private void addWebView(LinearLayout layout) {
		webView = new TztWebView(layout.getContext());
		// Full width and wrap height with weight 1, so the web view takes the layout's spare space
		// along its orientation.
		LinearLayout.LayoutParams _LayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_LayoutParams.weight = 1;

		// Listeners are attached before loadUrl so that the first load already drives the spinner
		// and the back handling.
		webView.setTztWebViewProgressListener(progressListener);
		webView.setTztWebViewClientUrlDealListener(urlDealListener);
		webView.setLayoutParams(_LayoutParams);
		webView.loadUrl(url);
		layout.addView(webView, 1);
	}
	
	@Override
	public void onInitTitle(LinearLayout baseContentView)
    {
     	// The title bar is an anonymous subclass: its initViews replaces the default child views,
     	// and its setLeftViewType handles only type 11.
     	titleBar = new TztTitleBarLayoutView(baseContentView.getContext()){
    		   
            @Override
            public void setLeftViewType(int type)
            {
                switch(type){
					// Type 11 is the back style: it records the short back background and the
					// label in the left view params, and any other type leaves the params
					// unchanged.
					case 11:
					{
						int backId = ResUtil.getDrawableId(getContext(), "tzt_titlebarbtnbackgroundshort");
						getLeftViewParams().setType(type);
						getLeftViewParams().setPosition(backId);
						getLeftViewParams().setText("返回");
						break;
					}
				default:
					break;
				}
            }
            
            @Override
            protected void initViews(Context con)
            {
            	setGravity(Gravity.CENTER_VERTICAL);
            	setBackgroundResource(ResUtil.getDrawableId(getContext(), "tzt_titlebarbackground"));
            	leftButton = new Button(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ResUtil.dpToPx(getContext(), 69), LinearLayout.LayoutParams.WRAP_CONTENT);
                leftButton.setBackgroundColor(Color.WHITE);
                leftButton.setLayoutParams(lp);
                leftButton.setGravity(Gravity.CENTER);
                leftButton.setPadding(ResUtil.dpToPx(getContext(), 10), 0, 0, 0);
                leftButton.setBackgroundResource(0);
                leftButton.setOnClickListener(clickListener);
                m_vTitleRightView = new Button(getContext());
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ResUtil.dpToPx(getContext(), 69), LinearLayout.LayoutParams.WRAP_CONTENT);
                m_vTitleRightView.setLayoutParams(lp2);
                m_vTitleRightView.setGravity(Gravity.CENTER);
                m_vTitleRightView.setBackgroundResource(0);
                m_vTitleRightView.setOnClickListener(clickListener);
                titleView = new TextView(getContext());
                LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp3.weight = 1;
                lp3.gravity=Gravity.CENTER;
                titleView.setLayoutParams(lp3);
                
                // The 25dp spinner starts INVISIBLE rather than GONE, so it keeps its place in the
                // row while hidden.
                m_vProgressBar = new ProgressBar(getContext());
                LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(ResUtil.dpToPx(getContext(), 25), ResUtil.dpToPx(getContext(), 25));
                m_vProgressBar.setLayoutParams(lp4);
                m_vProgressBar.setVisibility(View.INVISIBLE);
                
                // Types are applied before params because setLeftViewType fills the left params
                // that setLeftViewParam then applies; children are then added as left button,
                // title, spinner, right button.
                setRightViewType(getRightViewParams().getType());
                setLeftViewType(getLeftViewParams().getType());
                setRightViewParam(getRightViewParams());
                setLeftViewParam(getLeftViewParams());
                setTitleViewParam(getTitleViewParam());
                addView(leftButton);
                addView(titleView);
                addView(m_vProgressBar);
                addView(m_vTitleRightView);
            }
		};
		
 		titleBar.setLeftViewType(11);
 		titleBar.show();
 		titleBar.setTztTitleBarLeftViewClickListener(pTitleBarLeftViewClickListener);
 		titleBar.setTztTitleBarRightViewClickListener(pTitleBarRightViewClickListener);
 		
 		// Height is 50dp converted to pixels with the screen density and truncated: density 1.5
 		// gives 75px, and 2.75 gives 137px.
 		float scale_allweb = this.getApplicationContext().getResources().getDisplayMetrics().density;
 		titleBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(scale_allweb*50.0F)));
 		baseContentView.addView(titleBar,0);
    }
}
