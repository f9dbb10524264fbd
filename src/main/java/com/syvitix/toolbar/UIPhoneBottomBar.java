/*
 * Builds a phone bottom navigation bar of image-and-text buttons, keeps one of them highlighted,
 * and turns taps into TDXMSG_OPENVIEW messages sent through mHandler. The constructor creates the
 * buttons and wires their click listeners, and InitView then places four of them in a horizontal
 * LinearLayout and notifies the root view. A tap runs SetColor, OnClickImageBtn and SetBackGround,
 * which restyle every button and may post a message; SetFoucsBtn is where mIBTN_Focus is changed
 * to match an opened view. mIBTN_Focus and mIBTN_LastFocus are shared by OnClickImageBtn,
 * SetFoucsBtn and onNotify so a cancelled login can move focus back. SoftClickBtn posts similar
 * messages without touching highlight or focus.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.Android.tdxParam;
import com.syvitix.Control.tdxWebView;
import com.syvitix.javaControl.tdxImageTxtView;

public class UIPhoneBottomBar extends UIBottomBar{
	private static final int ICON_WIDTH = 75;
	/**
	 * Each button gets a numeric id in the constructor (SY 1, ZC 2, ZZ 3, CX 4, JF 5), and the
	 * switches in OnClickImageBtn and SoftClickBtn dispatch on those ids.
	 */
	protected tdxImageTxtView mIBTN_SY = null;
	protected tdxImageTxtView mIBTN_ZC = null;
	protected tdxImageTxtView mIBTN_ZZ = null;
	protected tdxImageTxtView mIBTN_CX = null;
	protected tdxImageTxtView mIBTN_JF = null;
	/**
	 * Button currently treated as selected; starts as mIBTN_SY so the home button is highlighted
	 * before any tap.
	 */
	protected tdxImageTxtView mIBTN_Focus = null;
	/**
	 * Focus held before the latest change, used by onNotify to step back after a cancelled login;
	 * null means there is nothing to restore.
	 */
	protected tdxImageTxtView mIBTN_LastFocus = null;
	protected tdxImageTxtView mIBTN_MORE = null;
	/**
	 * Sized to one sixth of the app width by the bottom bar height, so with a 720-pixel width each
	 * slot is 120 pixels wide.
	 */
	protected LinearLayout.LayoutParams LP_IBTN = null;
	
	/**
	 * Text size handed to SetTextParam for every button label.
	 */
	protected float mLab_Size = 12;
	private PopupWindow popupWindow=null; 
	
	private UIPhoneSecBottomBar mSecMenuBar = null;
	public UIPhoneBottomBar(Context context){
		super(context);
		// Creates each button with the bar's own context.
		if(mIBTN_SY == null)
			mIBTN_SY = new tdxImageTxtView(context);
		if(mIBTN_ZC == null)
			mIBTN_ZC = new tdxImageTxtView(context);
		if(mIBTN_ZZ == null)
			mIBTN_ZZ = new tdxImageTxtView(context);
		if(mIBTN_CX == null)
			mIBTN_CX = new tdxImageTxtView(context);
		if(mIBTN_JF == null)
			mIBTN_JF = new tdxImageTxtView(context);
		if(mIBTN_MORE == null)
			mIBTN_MORE = new tdxImageTxtView(context);
		
		if(LP_IBTN == null)
			LP_IBTN = new LinearLayout.LayoutParams(myApp.GetWidth()/6,myApp.GetBottomBarHeight());
		// Three pixels of top margin with none at the bottom.
		LP_IBTN.topMargin = 3;
		LP_IBTN.bottomMargin = 0;
		mIBTN_SY.SetTextParam("首页",mLab_Size);
		mIBTN_SY.setId(1);
		mIBTN_SY.SetImageParam("btn_bottombar_sy", "btn_bottombar_sy_p");
		// SY starts on the highlighted background so the bar matches the initial focus set at the
		// end of the constructor.
		mIBTN_SY.GetImageTxtView().setBackgroundDrawable(myApp.GetResDrawable("bluebkg_topbar"));
		// SetColor, then OnClickImageBtn, then SetBackGround; for any id other than 7,
		// OnClickImageBtn already restyles all buttons through SetImageButton, so the order of
		// these three calls gives the same final look.
		mIBTN_SY.GetImageTxtView().setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				SetColor(mIBTN_SY, "SY");				
				OnClickImageBtn(mIBTN_SY);
				SetBackGround(mIBTN_SY, "SY");
			}
		});
				
		mIBTN_ZZ.SetTextParam("东方汇",mLab_Size);
		mIBTN_ZZ.SetImageParam("btn_bottombar_dfhn", "btn_bottombar_dfhn_p");
		mIBTN_ZZ.setId(3);
		mIBTN_ZZ.GetImageTxtView().setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				SetColor(mIBTN_ZZ, "ZZ");
				SetBackGround(mIBTN_ZZ, "ZZ"); 
				OnClickImageBtn(mIBTN_ZZ);
			}
		});
		
		mIBTN_CX.SetTextParam("查询",mLab_Size);
		mIBTN_CX.SetImageParam("btn_bottombar_jy", "btn_bottombar_jy_p");
		mIBTN_CX.setId(4);
		mIBTN_CX.GetImageTxtView().setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				SetColor(mIBTN_CX, "CX");
				OnClickImageBtn(mIBTN_CX);
				SetBackGround(mIBTN_CX, "CX");
			}
		});

		
		mIBTN_JF.SetTextParam("金融理财",mLab_Size);
		mIBTN_JF.SetImageParam("btn_bottombar_dfh", "btn_bottombar_dfh_p");
		mIBTN_JF.setId(5);
		mIBTN_JF.GetImageTxtView().setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				SetColor(mIBTN_JF, "JF");
				SetBackGround(mIBTN_JF, "JF");
				OnClickImageBtn(mIBTN_JF);
			}
		});

		mIBTN_ZC.SetTextParam("我的账户",mLab_Size);
		mIBTN_ZC.SetImageParam("btn_bottombar_zxg", "btn_bottombar_zxg_p");
		mIBTN_ZC.setId(2);
		mIBTN_ZC.GetImageTxtView().setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				SetColor(mIBTN_ZC, "ZC");
				OnClickImageBtn(mIBTN_ZC);
				SetBackGround(mIBTN_ZC, "ZC");
			}
		});
		
		// Start with SY focused and no earlier focus to fall back to.
		mIBTN_LastFocus = null;
		mIBTN_Focus = mIBTN_SY;
	}
	@Override
	   public View InitView(Handler hd,Context context){
		  super.InitView(hd, context);
	      LinearLayout rootView = new LinearLayout(context); 
	      rootView.setOrientation(LinearLayout.HORIZONTAL);
	      rootView.setGravity(Gravity.CENTER);
	      rootView.setBackgroundDrawable(myApp.GetResDrawable("bkg_bottombar"));
	      SetShowView(rootView);

	      // Buttons appear left to right in the order added here: SY, JF, ZZ, ZC.
	      rootView.addView(mIBTN_SY.GetImageTxtView());
	      rootView.addView(mIBTN_JF.GetImageTxtView());
	      rootView.addView(mIBTN_ZZ.GetImageTxtView());
	      rootView.addView(mIBTN_ZC.GetImageTxtView());
	      
	      // Asks the root view for the web page and guide item data, with all three numeric
	      // arguments zero.
	      myApp.GetRootView().SendNotify(HandleMessage.TDXMSG_ROOTVIEW_GETWEBPAGE, 0, 0, 0);
	      myApp.GetRootView().SendNotify(HandleMessage.TDXMSG_ROOTVIEW_GETGUIDITEM, 0, 0, 0);
	      return rootView;
	}
	
	@Override
	protected void OnClickImageBtn(View v)
	{
		// Id 7 skips both the highlight update and the last-focus bookkeeping, so such a button
		// can post its message without disturbing which tab looks selected.
		int Id = v.getId();
		if(Id != 7)
			SetImageButton((tdxImageTxtView)v);
		// Tapping the already focused button only restyles it and posts nothing.
		if(mIBTN_Focus == v)
			;
		else{
			if(Id != 7)
				mIBTN_LastFocus = mIBTN_Focus;
			// Every branch puts the target page address under the key "indexurl" in the message
			// bundle.
			String url;
			switch (Id) {
			case 1:
			{
				// Logged in, the SY web page opens with arg2 4; otherwise the risk page opens with
				// the URL registered under id 5 and arg2 2.
				if(myApp.GetLoginStation()){
					Message msg = new Message();
					msg.what = HandleMessage.TDXMSG_OPENVIEW;
					msg.arg1 = UIViewDef.UIVIEW_VIEW_SYWEBPAGE;
					msg.arg2 = 4;
					mHandler.sendMessage(msg);
				}else{
					url = myApp.GetRootView().GetUrlById(5);
					Bundle data = new Bundle();
					data.putString("indexurl", url);
					Message mymsga = new Message();
					mymsga.setData(data);		
					mymsga.what = HandleMessage.TDXMSG_OPENVIEW;
					mymsga.arg1 = UIViewDef.UIVIEW_VIEW_RISKWEBPAGE;
					mymsga.arg2 = 2;
					mHandler.sendMessage(mymsga);					
				}
			}
				break;
			case 3:
				// The URL is the fixed tdxWebView.DFH_URL when logged in and a local sign page
				// otherwise; both open the ZZ page.
				Bundle data = new Bundle();
				if(myApp.GetLoginStation())
					url = tdxWebView.DFH_URL;
				else
					url = "jyhtml/dfbb/sign1.htm";
				data.putString("indexurl", url);
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_OPENVIEW;
				msg.arg1 = UIViewDef.UIVIEW_VIEW_ZZWEBPAGE;
				msg.arg2 = 4;
				msg.setData(data);		
				mHandler.sendMessage(msg);
				break;
			case 5:
				// JF opens its page with the URL registered under id 8.
				url = myApp.GetRootView().GetUrlById(8);
				data = new Bundle();
				data.putString("indexurl", url);
				msg = new Message();
				msg.what = HandleMessage.TDXMSG_OPENVIEW;
				msg.arg1 = UIViewDef.UIVIEW_VIEW_JFWEBPAGE;
				msg.arg2 = 4;
				msg.setData(data);		
				mHandler.sendMessage(msg);
				break;
			case 2:
				// Logged in, the account page opens with URL id 1; otherwise the enter view opens
				// with arg2 2 and no bundle.
				if(myApp.GetLoginStation()){
					url = myApp.GetRootView().GetUrlById(1);
					data = new Bundle();
					data.putString("indexurl", url);
					msg = new Message();
					msg.what = HandleMessage.TDXMSG_OPENVIEW;
					msg.arg1 = UIViewDef.UIVIEW_VIEW_ZCWEBPAGE;
					msg.arg2 = 4;
					msg.setData(data);   
					mHandler.sendMessage(msg);
				}else{
					msg = new Message();
					msg.what = HandleMessage.TDXMSG_OPENVIEW;
					msg.arg1 = UIViewDef.UIVIEW_VIEW_ENTER;
					msg.arg2 = 2;
					mHandler.sendMessage(msg);
				}
				break;
			case 4:
				// CX opens its query page with URL id 3.
				url = myApp.GetRootView().GetUrlById(3);
				data = new Bundle();
				data.putString("indexurl", url);
				msg = new Message();
				msg.what = HandleMessage.TDXMSG_OPENVIEW;
				msg.arg1 = UIViewDef.UIVIEW_VIEW_CXWEBPAGE;
				msg.arg2 = 4;
				msg.setData(data);   
				mHandler.sendMessage(msg);
				break;
			default:
				break;
			}
		}		
	}
	
	/**
	 * Greys all five labels, then whitens only the one whose Tag matches; an unknown Tag leaves
	 * every label grey. The colours are opaque ARGB grey and opaque white.
	 */
	protected void SetColor(View v,String Tag){
		mIBTN_SY.SetColor(0xFF888888);
		mIBTN_ZC.SetColor(0xFF888888);
		mIBTN_ZZ.SetColor(0xFF888888);
		mIBTN_CX.SetColor(0xFF888888);
		mIBTN_JF.SetColor(0xFF888888);
		
		if(Tag.equals("SY"))
			mIBTN_SY.SetColor(0xFFFFFFFF);
		else if(Tag.equals("ZC"))
			mIBTN_ZC.SetColor(0xFFFFFFFF);
		else if(Tag.equals("ZZ"))
			mIBTN_ZZ.SetColor(0xFFFFFFFF);
		else if(Tag.equals("CX"))
			mIBTN_CX.SetColor(0xFFFFFFFF);
		else if(Tag.equals("JF"))
			mIBTN_JF.SetColor(0xFFFFFFFF);
	}
	
	/**
	 * Same reset-then-mark pattern as SetColor, applied to backgrounds: plain bar background for
	 * all, highlighted background for the matching Tag only.
	 */
	protected void SetBackGround(View v,String Tag){
		mIBTN_SY.GetImageTxtView().setBackgroundDrawable(myApp.GetResDrawable("bkg_bottombar"));
		mIBTN_ZC.GetImageTxtView().setBackgroundDrawable(myApp.GetResDrawable("bkg_bottombar"));
		mIBTN_ZZ.GetImageTxtView().setBackgroundDrawable(myApp.GetResDrawable("bkg_bottombar"));
		mIBTN_CX.GetImageTxtView().setBackgroundDrawable(myApp.GetResDrawable("bkg_bottombar"));
		mIBTN_JF.GetImageTxtView().setBackgroundDrawable(myApp.GetResDrawable("bkg_bottombar"));
		if(Tag.equals("SY"))
			mIBTN_SY.GetImageTxtView().setBackgroundDrawable(myApp.GetResDrawable("bluebkg_topbar"));
		else if(Tag.equals("ZC"))
			mIBTN_ZC.GetImageTxtView().setBackgroundDrawable(myApp.GetResDrawable("bluebkg_topbar"));
		else if(Tag.equals("ZZ"))
			mIBTN_ZZ.GetImageTxtView().setBackgroundDrawable(myApp.GetResDrawable("bluebkg_topbar"));
		else if(Tag.equals("CX"))
			mIBTN_CX.GetImageTxtView().setBackgroundDrawable(myApp.GetResDrawable("bluebkg_topbar"));
		else if(Tag.equals("JF"))
			mIBTN_JF.GetImageTxtView().setBackgroundDrawable(myApp.GetResDrawable("bluebkg_topbar"));
	}
	
	@Override
	public void SetFoucsBtn(int nViewType) {
		tdxImageTxtView mIB = null;
		switch(nViewType)
		{
		case UIViewDef.UIVIEW_VIEW_SYWEBPAGE:
		case UIViewDef.UIVIEW_VIEW_RISKWEBPAGE:
			mIB = mIBTN_SY;
			break;
		case UIViewDef.UIVIEW_VIEW_ZCWEBPAGE:
			mIB = mIBTN_ZC;
			break;
		case UIViewDef.UIVIEW_VIEW_ZZWEBPAGE:
			mIB = mIBTN_ZZ;
			break;
		case UIViewDef.UIVIEW_VIEW_CXWEBPAGE:
			mIB = mIBTN_CX;
			break;
		case UIViewDef.UIVIEW_VIEW_JFWEBPAGE:
			mIB = mIBTN_JF;
			break;
		default:
			break;
		}
		SetImageButton(mIB);
		if(mIBTN_Focus == mIB);
		else{			
			mIBTN_LastFocus = mIBTN_Focus;
			mIBTN_Focus = mIB;
		}
	}
	
	/**
	 * Resets all five buttons to their normal icon, grey label and plain background, then gives
	 * only mIB its _p icon, white label and highlighted background; a null mIB leaves every button
	 * unselected.
	 */
	private void SetImageButton(tdxImageTxtView mIB)
	{
		mIBTN_SY.SetNormalResName("btn_bottombar_sy");
		mIBTN_ZC.SetNormalResName("btn_bottombar_zxg");
		mIBTN_JF.SetNormalResName("btn_bottombar_dfh");
		mIBTN_ZZ.SetNormalResName("btn_bottombar_dfhn");
		mIBTN_CX.SetNormalResName("btn_bottombar_jy");
		mIBTN_SY.SetColor(0xFF888888);
		mIBTN_ZC.SetColor(0xFF888888);
		mIBTN_JF.SetColor(0xFF888888);
		mIBTN_ZZ.SetColor(0xFF888888);
		mIBTN_CX.SetColor(0xFF888888);
	
		mIBTN_SY.GetImageTxtView().setBackgroundDrawable(myApp.GetResDrawable("bkg_bottombar"));
		mIBTN_ZC.GetImageTxtView().setBackgroundDrawable(myApp.GetResDrawable("bkg_bottombar"));
		mIBTN_ZZ.GetImageTxtView().setBackgroundDrawable(myApp.GetResDrawable("bkg_bottombar"));
		mIBTN_CX.GetImageTxtView().setBackgroundDrawable(myApp.GetResDrawable("bkg_bottombar"));
		mIBTN_JF.GetImageTxtView().setBackgroundDrawable(myApp.GetResDrawable("bkg_bottombar"));
		
		if(mIB == mIBTN_SY)
		{
			mIBTN_SY.SetNormalResName("btn_bottombar_sy_p");
			mIBTN_SY.SetColor(0xFFFFFFFF);
			mIBTN_SY.GetImageTxtView().setBackgroundDrawable(myApp.GetResDrawable("bluebkg_topbar"));
		}
		else if(mIB == mIBTN_ZC)
		{
			mIBTN_ZC.SetNormalResName("btn_bottombar_zxg_p");
			mIBTN_ZC.SetColor(0xFFFFFFFF);
			mIBTN_ZC.GetImageTxtView().setBackgroundDrawable(myApp.GetResDrawable("bluebkg_topbar"));
		}
		else if(mIB == mIBTN_JF)
		{
			mIBTN_JF.SetNormalResName("btn_bottombar_dfh_p");
			mIBTN_JF.SetColor(0xFFFFFFFF);
			mIBTN_JF.GetImageTxtView().setBackgroundDrawable(myApp.GetResDrawable("bluebkg_topbar"));
		}
		else if(mIB == mIBTN_ZZ)
		{
			mIBTN_ZZ.SetNormalResName("btn_bottombar_dfhn_p");
			mIBTN_ZZ.SetColor(0xFFFFFFFF);
			mIBTN_ZZ.GetImageTxtView().setBackgroundDrawable(myApp.GetResDrawable("bluebkg_topbar"));
		}
		else if(mIB == mIBTN_CX)
		{
			mIBTN_CX.SetNormalResName("btn_bottombar_jy_p");
			mIBTN_CX.SetColor(0xFFFFFFFF);
			mIBTN_CX.GetImageTxtView().setBackgroundDrawable(myApp.GetResDrawable("bluebkg_topbar"));
		}
	}
	
	@Override
	public int onNotify(int nMsgID, tdxParam param,int nCtrlPtr) {
		// Example: with Focus ZC and LastFocus SY, ZC is restyled as selected, then Focus becomes
		// SY and LastFocus null. When LastFocus is CX it is first replaced by Focus, so focus
		// stays where it is.
		switch (nMsgID){
		case HandleMessage.TDXMSG_JYLOGINCANCEL:
			// restore the previously focused button
			if(mIBTN_LastFocus != null){
				if(mIBTN_LastFocus == mIBTN_CX)
					mIBTN_LastFocus = mIBTN_Focus;
				
				if(mIBTN_Focus != null)
					SetImageButton(mIBTN_Focus);
				
				mIBTN_Focus = mIBTN_LastFocus;
				mIBTN_LastFocus = null;
			}
			break;
		}
		// Every message, handled here or not, is also passed to the base class, and its return
		// value is returned.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	
	@Override
	public void SoftClickBtn(int nId){
		String url;
		int nClickFlag = 0;
		switch (nId) {
		case 1:
			if(myApp.GetLoginStation()){
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_OPENVIEW;
				msg.arg1 = UIViewDef.UIVIEW_VIEW_SYWEBPAGE;
				msg.arg2 = 4;
				mHandler.sendMessage(msg);
			}else{
				url = myApp.GetRootView().GetUrlById(5);
				Bundle data = new Bundle();
				data.putString("indexurl", url);
				Message mymsga = new Message();
				mymsga.setData(data);		
				mymsga.what = HandleMessage.TDXMSG_OPENVIEW;
				mymsga.arg1 = UIViewDef.UIVIEW_VIEW_RISKWEBPAGE;
				mymsga.arg2 = 2;
				mHandler.sendMessage(mymsga);
			}
			break;
		case 2:
			if(myApp.GetLoginStation()){
				url = myApp.GetRootView().GetUrlById(1);
				Bundle data = new Bundle();
				data.putString("indexurl", url);
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_OPENVIEW;
				msg.arg1 = UIViewDef.UIVIEW_VIEW_ZCWEBPAGE;
				msg.arg2 = 4;
				msg.setData(data);   
				mHandler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_OPENVIEW;
				msg.arg1 = UIViewDef.UIVIEW_VIEW_ENTER;
				msg.arg2 = 2;
				mHandler.sendMessage(msg);					
			}
			break;
		case 4:
		{
			url = myApp.GetRootView().GetUrlById(3);
			Bundle data = new Bundle();
			data.putString("indexurl", url);
			Message msg = new Message();
			msg.what = HandleMessage.TDXMSG_OPENVIEW;
			msg.arg1 = UIViewDef.UIVIEW_VIEW_CXWEBPAGE;
			msg.arg2 = 4;
			msg.setData(data);   
			mHandler.sendMessage(msg);	
		}
			break;
		case 3:
		{
			String url_1;
			if(myApp.GetLoginStation())
				url_1 = tdxWebView.DFH_URL;
			else
				url_1 = "jyhtml/dfbb/sign1.htm";			
			Bundle data = new Bundle();
			data.putString("indexurl", url_1);
			Message msg = new Message();
			msg.what = HandleMessage.TDXMSG_OPENVIEW;
			msg.arg1 = UIViewDef.UIVIEW_VIEW_ZZWEBPAGE;
			msg.arg2 = 4;
			msg.setData(data);		
			mHandler.sendMessage(msg);
		}
			break;
		case 5:
			myApp.GetRootView().GetUrlById(3);
			Bundle data = new Bundle();
			data.putString("indexurl", tdxWebView.DFH_URL);
			Message msg = new Message();
			msg.what = HandleMessage.TDXMSG_OPENVIEW;
			msg.arg1 = UIViewDef.UIVIEW_VIEW_JFWEBPAGE;
			msg.arg2 = 4;
			msg.setData(data);		
			mHandler.sendMessage(msg);
			break;
		default:
			break;
		}
		if(nClickFlag == 1)
			mIBTN_LastFocus = null;
	}
	
	public void ClosePupoView()
    {
    	// Dismisses the popup only when one exists and is showing; otherwise nothing happens.
    	if(popupWindow != null && popupWindow.isShowing())
    	{
	    	popupWindow.dismiss();
	    	popupWindow.update();
    	}
    }
	@Override
	public void ExitView(){
		// Runs the base exit first, then exits the secondary menu bar if one was created.
		super.ExitView();
		if(mSecMenuBar != null)
			mSecMenuBar.ExitView();
	}	
}
