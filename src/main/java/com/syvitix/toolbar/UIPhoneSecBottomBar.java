/*
 * Builds a horizontal strip of image buttons whose set depends on the type of the current view,
 * and turns each press into a request to open another view or a root dialog. The constructor
 * creates every button once and gives each a fixed id, a transparent background and the same
 * shared layout params, and it routes every click to onClickBtn. InitView then creates the
 * LinearLayout and calls SetIconBtn, which clears the strip and adds four or five of those
 * buttons. onClickBtn maps the pressed id to a message or a notify call and then closes the popup
 * through the bottom bar passed to SetBottombarView, so that setter must be called before any
 * click arrives.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.Android.tdxParam;
import com.syvitix.javaControl.tdxImageButton;

public class UIPhoneSecBottomBar extends UIViewBase{

	/**
	 * Buttons built once in the constructor and reused; SetIconBtn attaches only a subset of them
	 * to mLayout at a time.
	 */
	protected tdxImageButton mISBTN_ZJLL = null; 
    protected tdxImageButton mISBTN_ZHPM = null;  
    protected tdxImageButton mISBTN_QH = null; 
    protected tdxImageButton mISBTN_GRSZ = null;  
    protected tdxImageButton mISBTN_DPZS = null;  
    protected tdxImageButton mISBTN_FXT = null; 
    protected tdxImageButton mISBTN_FST = null;   
    protected tdxImageButton mISBTN_XXBJ = null;  
    protected tdxImageButton mISBTN_CJMX = null; 
    protected tdxImageButton mISBTN_F10 = null; 
	protected tdxImageButton mISBTN_ZQ = null; 
    protected tdxImageButton mISBTN_LSFST = null; 
    protected tdxImageButton mISBTN_ZB = null;
    
    /**
     * One LayoutParams instance shared by every button, so changing its width in SetIconBtn
     * resizes all of them at once.
     */
    protected LinearLayout.LayoutParams LP_IBTN = null;
    
	/**
	 * Set through SetBottombarView; onClickBtn calls ClosePupoView on it after every click, so it
	 * must be non-null by then.
	 */
	protected UIPhoneBottomBar mBottomBar = null;
    
    /**
     * Created in InitView and null before that, so SetIconBtn must not run before InitView.
     */
    protected LinearLayout mLayout = null;

    private static final int ICON_WIDTH = 75;
	
	/**
	 * View ids given to the buttons; onClickBtn tells buttons apart only by these values, so each
	 * must stay distinct.
	 */
	private static final int UIPHONESECBOTTOMBAR_ZJLL = 1;
    private static final int UIPHONESECBOTTOMBAR_ZHPM = 2;  
    private static final int UIPHONESECBOTTOMBAR_QH = 3; 
    private static final int UIPHONESECBOTTOMBAR_GRSZ = 4;  
    private static final int UIPHONESECBOTTOMBAR_DPZS = 5;  
    private static final int UIPHONESECBOTTOMBAR_FXT = 6;
    private static final int UIPHONESECBOTTOMBAR_FST = 7;   
    private static final int UIPHONESECBOTTOMBAR_XXBJ = 8;  
    private static final int UIPHONESECBOTTOMBAR_CJMX = 9; 
    private static final int UIPHONESECBOTTOMBAR_F10 = 10;
    private static final int UIPHONESECBOTTOMBAR_ZQ = 16; 
    private static final int UIPHONESECBOTTOMBAR_LSFST = 17;
    private static final int UIPHONESECBOTTOMBAR_ZB = 18;
	public UIPhoneSecBottomBar(Context context){
		super(context);
		
		// The starting width is a quarter of the width reported by myApp, so four buttons fill the
		// bar; SetIconBtn recomputes it on every refresh.
		LP_IBTN = new LinearLayout.LayoutParams(myApp.GetWidth() / 4, LinearLayout.LayoutParams.MATCH_PARENT);
		
		
		mISBTN_ZJLL = new tdxImageButton(context);
		mISBTN_ZJLL.SetResName("icon_secmenu_zjll","icon_secmenu_zjll");
		mISBTN_ZJLL.setId(UIPHONESECBOTTOMBAR_ZJLL);
		// Alpha 0 hides the button's background drawable, so only the icon shows against the bar's
		// own background.
		mISBTN_ZJLL.getBackground().setAlpha(0);
		mISBTN_ZJLL.setLayoutParams(LP_IBTN);
		// Each listener only forwards to onClickBtn, which dispatches on the id set just above.
		mISBTN_ZJLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickBtn(v);
			}
		});		
		
		mISBTN_ZHPM = new tdxImageButton(context);
		mISBTN_ZHPM.SetResName("icon_secmenu_zhpm","icon_secmenu_zhpm");
		mISBTN_ZHPM.setId(UIPHONESECBOTTOMBAR_ZHPM);
		mISBTN_ZHPM.getBackground().setAlpha(0);
		mISBTN_ZHPM.setLayoutParams(LP_IBTN);
		mISBTN_ZHPM.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickBtn(v);
			}
		});
		
		mISBTN_QH = new tdxImageButton(context);
		mISBTN_QH.SetResName("icon_secmenu_qh","icon_secmenu_qh");
		mISBTN_QH.setId(UIPHONESECBOTTOMBAR_QH);
		mISBTN_QH.getBackground().setAlpha(0);
		mISBTN_QH.setLayoutParams(LP_IBTN);
		mISBTN_QH.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickBtn(v);
			}
		});
		
		mISBTN_GRSZ = new tdxImageButton(context);
		mISBTN_GRSZ.SetResName("icon_secmenu_grsz","icon_secmenu_grsz");
		mISBTN_GRSZ.setId(UIPHONESECBOTTOMBAR_GRSZ);
		mISBTN_GRSZ.getBackground().setAlpha(0);
		mISBTN_GRSZ.setLayoutParams(LP_IBTN);
		mISBTN_GRSZ.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickBtn(v);
			}
		});
		
		mISBTN_DPZS = new tdxImageButton(context);
		mISBTN_DPZS.SetResName("icon_secmenu_dpzs","icon_secmenu_dpzs");
		mISBTN_DPZS.setId(UIPHONESECBOTTOMBAR_DPZS);
		mISBTN_DPZS.getBackground().setAlpha(0);
		mISBTN_DPZS.setLayoutParams(LP_IBTN);
		mISBTN_DPZS.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickBtn(v);
			}
		});
		
		mISBTN_FXT = new tdxImageButton(context);
		mISBTN_FXT.SetResName("icon_secmenu_k","icon_secmenu_k");
		mISBTN_FXT.setId(UIPHONESECBOTTOMBAR_FXT);
		mISBTN_FXT.getBackground().setAlpha(0);
		mISBTN_FXT.setLayoutParams(LP_IBTN);
		mISBTN_FXT.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickBtn(v);
			}
		});
		
		mISBTN_FST = new tdxImageButton(context);
		mISBTN_FST.SetResName("icon_secmenu_zst","icon_secmenu_zst");
		mISBTN_FST.setId(UIPHONESECBOTTOMBAR_FST);
		mISBTN_FST.getBackground().setAlpha(0);
		mISBTN_FST.setLayoutParams(LP_IBTN);
		mISBTN_FST.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickBtn(v);
			}
		});
		
		mISBTN_XXBJ = new tdxImageButton(context);
		mISBTN_XXBJ.SetResName("icon_secmenu_bj","icon_secmenu_bj");
		mISBTN_XXBJ.setId(UIPHONESECBOTTOMBAR_XXBJ);
		mISBTN_XXBJ.getBackground().setAlpha(0);
		mISBTN_XXBJ.setLayoutParams(LP_IBTN);
		mISBTN_XXBJ.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickBtn(v);
			}
		});
		
		mISBTN_CJMX = new tdxImageButton(context);
		mISBTN_CJMX.SetResName("icon_secmenu_ticks","icon_secmenu_ticks");
		mISBTN_CJMX.setId(UIPHONESECBOTTOMBAR_CJMX);
		mISBTN_CJMX.getBackground().setAlpha(0);
		mISBTN_CJMX.setLayoutParams(LP_IBTN);
		mISBTN_CJMX.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickBtn(v);
			}
		});
		
		mISBTN_F10 = new tdxImageButton(context);
		mISBTN_F10.SetResName("icon_secmenu_f10","icon_secmenu_f10");
		mISBTN_F10.setId(UIPHONESECBOTTOMBAR_F10);
		mISBTN_F10.getBackground().setAlpha(0);
		mISBTN_F10.setLayoutParams(LP_IBTN);
		mISBTN_F10.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickBtn(v);
			}
		});
		
		mISBTN_ZQ = new tdxImageButton(context);
		mISBTN_ZQ.SetResName("icon_secmenu_zq","icon_secmenu_zq");
		mISBTN_ZQ.setId(UIPHONESECBOTTOMBAR_ZQ);
		mISBTN_ZQ.getBackground().setAlpha(0);
		mISBTN_ZQ.setLayoutParams(LP_IBTN);
		mISBTN_ZQ.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickBtn(v);
			}
		});
		
		mISBTN_ZB = new tdxImageButton(context);
		mISBTN_ZB.SetResName("icon_secmenu_zb","icon_secmenu_zb");
		mISBTN_ZB.setId(UIPHONESECBOTTOMBAR_ZB);
		mISBTN_ZB.getBackground().setAlpha(0);
		mISBTN_ZB.setLayoutParams(LP_IBTN);
		mISBTN_ZB.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickBtn(v);
			}
		});
		
		mISBTN_LSFST = new tdxImageButton(context);
		mISBTN_LSFST.SetResName("icon_secmenu_lsfst","icon_secmenu_lsfst");
		mISBTN_LSFST.setId(UIPHONESECBOTTOMBAR_LSFST);
		mISBTN_LSFST.getBackground().setAlpha(0);
		mISBTN_LSFST.setLayoutParams(LP_IBTN);
		mISBTN_LSFST.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickBtn(v);
			}
		});
	}
	
	@Override
	public View InitView(Handler mHandle, Context context){
		// The layout must exist and be registered with SetShowView before SetIconBtn runs, because
		// SetIconBtn adds children directly to mLayout.
		super.InitView(mHandle, context);
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setGravity(Gravity.CENTER);
		mLayout.setBackgroundDrawable(myApp.GetResDrawable("bkg_secmenu"));
		
		SetShowView(mLayout);
		
		SetIconBtn();
		
		return mLayout;
	}
	
	/**
	 * Stores the bottom bar that onClickBtn closes after each press; call it before the strip can
	 * receive clicks.
	 */
	public void SetBottombarView(UIPhoneBottomBar aBottomBar){
		mBottomBar = aBottomBar;
	}
	
	// Picks the buttons shown for the type of the current view
	protected void SetIconBtn(){
		// Reset to a quarter on every call because the shared params may still hold the fifth
		// width from an earlier HQFXT layout; with a width of 1080, for example, each button gets
		// 270 here and 216 in the HQFXT case.
		LP_IBTN.width = myApp.GetWidth() / 4;
		// Clearing first is needed because Android throws IllegalStateException when a child that
		// already has a parent is added again, and the same button objects are re-added on each
		// refresh.
		mLayout.removeAllViews();
		// The type of the view that the view manager reports as current picks the button set; any
		// type not listed falls to the default, which is the same set as the home page.
		int nViewId = myApp.GetViewManage().mCurVIew.mViewType;
		switch (nViewId) {
		case UIViewDef.UIVIEW_VIEW_HOMEPAGE:
			mLayout.addView(mISBTN_ZJLL);
			mLayout.addView(mISBTN_ZHPM);
			mLayout.addView(mISBTN_DPZS);
			mLayout.addView(mISBTN_GRSZ);
			break;
		case UIViewDef.UIVIEW_VIEW_HQFST:
			mLayout.addView(mISBTN_FXT);
			mLayout.addView(mISBTN_XXBJ);
			mLayout.addView(mISBTN_CJMX);
			mLayout.addView(mISBTN_F10);
			break;
		case UIViewDef.UIVIEW_VIEW_HQFXT:
			// This case shows five buttons, so the shared width shrinks to a fifth before they are
			// added.
			LP_IBTN.width = myApp.GetWidth() / 5;
			mLayout.addView(mISBTN_FST);
			mLayout.addView(mISBTN_XXBJ);
			mLayout.addView(mISBTN_F10);
			mLayout.addView(mISBTN_ZQ);
			mLayout.addView(mISBTN_ZB);
			break;
		case UIViewDef.UIVIEW_VIEW_XXPK:
			mLayout.addView(mISBTN_FST);
			mLayout.addView(mISBTN_FXT);
			mLayout.addView(mISBTN_CJMX);
			mLayout.addView(mISBTN_F10);
			break;
		default:
			mLayout.addView(mISBTN_ZJLL);
			mLayout.addView(mISBTN_ZHPM);
			mLayout.addView(mISBTN_DPZS);
			mLayout.addView(mISBTN_GRSZ);
			break;
		}
	}
	
	protected void onClickBtn(View v){
		Message tempMsg = null;
		// Each view-opening case sends TDXMSG_OPENVIEW with the target view type in arg1 and a
		// per-button value in arg2: 4 for the home-page buttons, 1 for FXT, FST and XXBJ, and 2
		// for CJMX and F10.
		switch (v.getId()) {
		case UIPHONESECBOTTOMBAR_ZJLL:
			tempMsg = new Message();
			tempMsg.what = HandleMessage.TDXMSG_OPENVIEW;
			tempMsg.arg1 = UIViewDef.UIVIEW_VIEW_ZJLL;
			tempMsg.arg2 = 4;
			// sendMessage only queues the message on the inherited mHandler, so the new view opens
			// when the handler processes it, after ClosePupoView below has already run.
			mHandler.sendMessage(tempMsg);
			break;
		case UIPHONESECBOTTOMBAR_ZHPM:
			tempMsg = new Message();
			tempMsg.what = HandleMessage.TDXMSG_OPENVIEW;
			tempMsg.arg1 = UIViewDef.UIVIEW_VIEW_ZHPM;
			tempMsg.arg2 = 4;
			mHandler.sendMessage(tempMsg);
			break;
		case UIPHONESECBOTTOMBAR_GRSZ:
			tempMsg = new Message();
			tempMsg.what = HandleMessage.TDXMSG_OPENVIEW;
			tempMsg.arg1 = UIViewDef.UIVIEW_VIEW_SETSYS;
			tempMsg.arg2 = 4;
			mHandler.sendMessage(tempMsg);
			break;
		case UIPHONESECBOTTOMBAR_DPZS:
			tempMsg = new Message();
			tempMsg.what = HandleMessage.TDXMSG_OPENVIEW;
			tempMsg.arg1 = UIViewDef.UIVIEW_VIEW_DPZS;
			tempMsg.arg2 = 4;
			mHandler.sendMessage(tempMsg);
			break;
		case UIPHONESECBOTTOMBAR_FXT:
			tempMsg = new Message();
			tempMsg.what = HandleMessage.TDXMSG_OPENVIEW;
			tempMsg.arg1 = UIViewDef.UIVIEW_VIEW_HQFXT;
			tempMsg.arg2 = 1;
			mHandler.sendMessage(tempMsg);
			break;	
		case UIPHONESECBOTTOMBAR_FST:
			tempMsg = new Message();
			tempMsg.what = HandleMessage.TDXMSG_OPENVIEW;
			tempMsg.arg1 = UIViewDef.UIVIEW_VIEW_HQFST;
			tempMsg.arg2 = 1;
			mHandler.sendMessage(tempMsg);
			break;
		case UIPHONESECBOTTOMBAR_XXBJ:
			tempMsg = new Message();
			tempMsg.what = HandleMessage.TDXMSG_OPENVIEW;
			tempMsg.arg1 = UIViewDef.UIVIEW_VIEW_XXPK;
			tempMsg.arg2 = 1;
			mHandler.sendMessage(tempMsg);
			break;
		case UIPHONESECBOTTOMBAR_CJMX:
			tempMsg = new Message();
			tempMsg.what = HandleMessage.TDXMSG_OPENVIEW;
			tempMsg.arg1 = UIViewDef.UIVIEW_VIEW_FULLTICK;
			tempMsg.arg2 = 2;
			mHandler.sendMessage(tempMsg);
			break;
		case UIPHONESECBOTTOMBAR_F10:
			Message msg = new Message();
			msg.what = HandleMessage.TDXMSG_OPENVIEW;
			msg.arg1 = UIViewDef.UIVIEW_VIEW_F10;
			msg.arg2 = 2;
			mHandler.sendMessage(msg);
			break;
		case UIPHONESECBOTTOMBAR_ZQ:
		{
			// Unlike the other cases, this one sends no message; it builds a tdxParam with a code
			// string in slot 0 and 0 in slot 1 and hands it straight to the root view as a dialog
			// request.
			tdxParam param = new tdxParam();
			param.setTdxParam(0, 0, "4102");
			param.setTdxParam(1, 0,String.valueOf(0));
			myApp.GetRootView().onNotify(HandleMessage.TDXMSG_ROOTVIEW_DIALOG, param, 0);
		}
			break;
		case UIPHONESECBOTTOMBAR_ZB:
		{
			// Same dialog request as the ZQ case, differing only in the code string placed in slot
			// 0.
			tdxParam param = new tdxParam();
			param.setTdxParam(0, 0, "4103");
			param.setTdxParam(1, 0,String.valueOf(0));
			myApp.GetRootView().onNotify(HandleMessage.TDXMSG_ROOTVIEW_DIALOG, param, 0);
		}
			break;
		default:
			break;
		}
		
		// Runs for every id, including unknown ones, so any press on the strip closes the popup;
		// mBottomBar must have been set through SetBottombarView by this point.
		mBottomBar.ClosePupoView();
	}
	
}
