/*
 * Manages which screen is shown. It builds views and dialogs from integer type ids, keeps a back
 * stack of full-screen views and one separate sub-view slot, and caches web pages by their
 * normalised page address in a static map. CreateUIView chooses, by open type, whether to push,
 * replace or clear the stack. GetBackUIView pops it and reports whether the caller should go back
 * or ask to exit. Dialog clicks arrive through OnViewNotify and are routed to the stacked view
 * whose type is the dialog id with its low 16 bits dropped. The top and bottom bars are built once
 * per style and kept for focus updates.
 */
package com.syvitix.Android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syvitix.DialogView.BindPhoneDialog;
import com.syvitix.DialogView.GetMmDialog;
import com.syvitix.DialogView.LockJyDialog;
import com.syvitix.DialogView.MsgDialog;
import com.syvitix.DialogView.MsgItemsDialog;
import com.syvitix.DialogView.MsgWebDialog;
import com.syvitix.DialogView.SetNetDialog;
import com.syvitix.DialogView.SetParameterDialog;
import com.syvitix.DialogView.SetTimeDialog;
import com.syvitix.DialogView.SetZbParaDialog;
import com.syvitix.DialogView.SingleSelDialog;
import com.syvitix.DialogView.WebMmDialog;
import com.syvitix.DialogView.XtInfoDialog;
import com.syvitix.DialogView.ZszqFxtsDialog;
import com.syvitix.DialogView.menuDialog;
import com.syvitix.DofangCitySort.UIDSortCityView;
import com.syvitix.DofangSet.UIDAddCreditView;
import com.syvitix.DofangSet.UIDBindZjzhView;
import com.syvitix.DofangSet.UIDDataView;
import com.syvitix.DofangSet.UIDGetCardInfoView;
import com.syvitix.DofangSet.UIDInfoModifyComView;
import com.syvitix.DofangSet.UIDInfoModifyView;
import com.syvitix.DofangSet.UIDMainSetView;
import com.syvitix.DofangSet.UIDMangeBindActView;
import com.syvitix.DofangSet.UIDMangeCreditView;
import com.syvitix.DofangSet.UIDPayCreditBankView;
import com.syvitix.DofangSet.UIDSkinSelectView;
import com.syvitix.DofangSet.UIDZjzhView;
import com.syvitix.DofangTest.UIDBroadCastView;
import com.syvitix.DofangTest.UIDEnterView;
import com.syvitix.DofangTest.UIDGuidView;
import com.syvitix.DofangTest.UIDInputInfoView;
import com.syvitix.DofangTest.UIDPhoneYZView;
import com.syvitix.DofangTest.UIDPingDaoView;
import com.syvitix.DofangTest.UIDZhinfoView;
import com.syvitix.DofangTest.UIDZhyzView;
import com.syvitix.DofangTest.UIDZjlxView;
import com.syvitix.DofangTest.UIRiskContractView;
import com.syvitix.View.UIInitView;
import com.syvitix.View.UISyWebView;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UIPadBottomBar;
import com.syvitix.toolbar.UIPadTopBar;
import com.syvitix.toolbar.UIPhoneBottomBar;
import com.syvitix.toolbar.UIPhoneTopBar;
import com.syvitix.toolbar.UITopBar;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public class UIViewManage {
	/**
	 * Cache of web views keyed by normalised page address, filled by CreateViewBase. It is static,
	 * so every manager instance shares it, and only Exit empties it.
	 */
	protected static HashMap<String, UIJyWebview> mWebViewMap = new HashMap<String, UIJyWebview>();
	/**
	 * Back stack of full-screen views. The top element is normally mCurVIew; sub-views never enter
	 * it.
	 */
	protected Stack<UIViewBase> mViewStack = new Stack<UIViewBase>();
	/**
	 * The full-screen view currently shown. It is null until the first CreateUIView call that is
	 * not a sub-view open.
	 */
	public UIViewBase mCurVIew = null;
	/**
	 * Single slot for a view opened with UIVIEW_OPENTYPE_SUBVIEW. A new sub-view deactivates and
	 * exits the previous one.
	 */
	public UIViewBase mSubView = null;

	/**
	 * Type of the root view. GetBackUIView refuses to pop a current view of this type, so back on
	 * it asks to exit.
	 */
	private int mFirstViewId = UIViewDef.UIVIEW_VIEW_RISKWEBPAGE;

	/**
	 * Application object shared by all instances. It is assigned once from the first context's
	 * application context and then used for the pad/phone style checks.
	 */
	private static App myApp = null;
	private UITopBar mTopBar = null;
	private UIBottomBar mBottomBar = null;
	public Handler mHandler = null;
	private tdxMenu mMenuManage = null;
	private AnimationController mAnimationController = null;
	/**
	 * The menu manager gets the caller's handler here, while the constructor's own handler field
	 * is assigned after it. On pad style the root view id becomes the pad screen type instead of
	 * the risk web page.
	 */
	public UIViewManage(Context context, Handler handler){
		if(myApp == null){
			myApp = (App) context.getApplicationContext();
		}
		mAnimationController = new AnimationController();
		mMenuManage = new tdxMenu(context);
		mMenuManage.InitView(handler,context);
		mHandler = handler;
		if(myApp.IsPadStyle())
			mFirstViewId = UIViewManage.UIViewDef.UIVIEW_VIEW_PADPMMAX;
	}

	public UIViewBase GetSubView(){
		return mSubView;
	}

	/**
	 * Only drops the reference. The old sub-view is neither deactivated nor exited here.
	 */
	public void InitSubView(){
		mSubView = null;
	}

	/**
	 * Shuts down every cached web view, calling SetUnStatic before ExitView on each non-null
	 * entry. It then empties the shared cache, so later opens of those addresses build fresh
	 * instances.
	 */
	public void Exit(){
		Iterator<Map.Entry<String, UIJyWebview>> iter = mWebViewMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, UIJyWebview> entry = iter.next();
			entry.getKey();
			UIJyWebview aView = entry.getValue();
			if(aView != null){
				aView.SetUnStatic();
				aView.ExitView();
			}
		}
		mWebViewMap.clear();
	}

	/**
	 * Builds a dialog through CreateViewBase with no bundle, then records the requesting view,
	 * type and dialog id on it. The type must map to a class derived from UIDialogBase; an
	 * unmapped type gives null and the field writes fail.
	 */
	static public UIDialogBase CreateUIDialog(Context context, int nViewType, int nDialogId, int nReqViewPtr){
		//1, 构造View
		UIDialogBase aDialogBase = (UIDialogBase)CreateViewBase(context,nViewType,null);
		//2, 设置View的属性
		aDialogBase.mReqViewPtr = nReqViewPtr;
		aDialogBase.mViewType   = nViewType;
		aDialogBase.mDialogId   = nDialogId;
		return aDialogBase;
	}

	/**
	 * 打开一个新的View
	 * @param nViewType
	 * @return
	 */
	public UIViewBase CreateUIView(Context context, int nViewType, int nOpenType, Bundle data){
		//1, 构造View
		if((mCurVIew != null) && (mCurVIew.mViewType == nViewType) && (nViewType == UIViewDef.UIVIEW_VIEW_DOFANGREGE)){
			// Opening the registration view while it is already current is turned into a replace,
			// so repeated opens leave one entry on the stack instead of stacking copies.
			nOpenType = UIViewDef.UIVIEW_OPENTYPE_REPLACE;
		}
		// A null result means the type has no case in CreateViewBase. The stack and sub-view are
		// then left untouched and null is returned.
		UIViewBase viewBase = CreateViewBase(context,nViewType,data);
		//2, 设置View的属性
		if(viewBase != null){
			viewBase.mViewType = nViewType;
			if(mBottomBar != null) {
				// The bottom bar is told about every created type, sub-views included, before any
				// stack change. It is skipped until CreateBottomBar has run.
				mBottomBar.SetFoucsBtn(nViewType);
			}
			if(nOpenType == UIViewDef.UIVIEW_OPENTYPE_SUBVIEW){
				// Sub-view opens bypass the stack entirely: the previous sub-view is deactivated
				// and exited, and the new one takes the slot.
				if(mSubView != null)
					mSubView.tdxUnActivity();
				if(mSubView != null)
					mSubView.ExitView();
				mSubView = viewBase;
			}
			else {
				// First full-screen view: push it and make it current, whatever the open type.
				if(mCurVIew == null){
					mViewStack.push(viewBase);
					//3, 挂载新的View
					if(mCurVIew != null)
						mCurVIew.tdxUnActivity();
					mCurVIew = viewBase;
				}
				else if(mCurVIew.mViewType == UIViewDef.UIVIEW_VIEW_INIT){
					// Replacing the startup view: it is popped, deactivated and exited so back
					// navigation can never return to it. This happens for every open type.
					mViewStack.pop();
					mCurVIew.tdxUnActivity();
					mCurVIew.ExitView();

					mViewStack.push(viewBase);
					mCurVIew = viewBase;
				}
				else{
					// Bottom-bar open: the label content lists held by App are cleared, then the
					// whole stack is emptied so the new view becomes the only entry.
					if(nOpenType == UIViewDef.UIVIEW_OPENTYPE_BOTTOMBAR){
						//底部按钮打开窗口
						myApp.getUseLableContent().clear();
						myApp.getNUseLableContent().clear();
						if(myApp.IsPhoneStyle()){
							// 手机端：弹出并退出栈中所有View
							while(!mViewStack.empty()){
								// Phone style: every popped view except the current one is exited
								// inside the loop. The current view is exited once after the loop,
								// so it is not exited twice.
								UIViewBase aPopView = mViewStack.pop();
								if(aPopView != mCurVIew){
									aPopView.tdxUnActivity();
									aPopView.ExitView();
								}
							}
							if(mCurVIew != null) {
								mCurVIew.tdxUnActivity();
								mCurVIew.ExitView();
							}
							mViewStack.push(viewBase);
							mCurVIew = viewBase;
							return viewBase;
						}
						else{	//===如果是Pad端，则直接弹出栈中所有View，不保留
							// Pad style: each pass exits the current view and moves mCurVIew to
							// the next popped element. After the loop, mCurVIew holds the last one
							// popped, which is exited below.
							while(!mViewStack.isEmpty()){
								mCurVIew.tdxUnActivity();
								mCurVIew.ExitView();
								mCurVIew = mViewStack.pop();
							}
							mViewStack.push(viewBase);

							if(mCurVIew != null){
								mCurVIew.tdxUnActivity();
								mCurVIew.ExitView();
							}
							mCurVIew = viewBase;
							return viewBase;
						}
					}
					else if(nOpenType == UIViewDef.UIVIEW_OPENTYPE_REPLACE){
						// Replace assumes the current view is on top of the stack. It is popped
						// and exited, and the new view takes its place, so stack depth stays the
						// same.
						mViewStack.pop();
						mCurVIew.tdxUnActivity();
						mCurVIew.ExitView();

						mViewStack.push(viewBase);
						mCurVIew = viewBase;
					}
					else{
						//3, 挂载新的View
						mViewStack.push(viewBase);
						// Default for UIVIEW_OPENTYPE_ADD, POP and any other value: the previous
						// view is only deactivated, not exited, so GetBackUIView can show it
						// again.
						if(mCurVIew != null)
							mCurVIew.tdxUnActivity();

						mCurVIew = viewBase;
					}
				}
			}
		}

		return viewBase;
	}

	/**
	 * 返回上层的View
	 * @return int  2询问退出  3已返回上一个View
	 */
	public int GetBackUIView(){
		// The default result 2 matches UIVIEW_RETURN_ASKEXIT; 3, set only after a successful pop,
		// matches UIVIEW_RETURN_BACK.
		int nRet = 2;
		// No pop happens for the root view, the startup view, the ZHIF view or the risk web page,
		// nor when the stack is empty or the current view sits at the bottom. For example, a stack
		// of [root, A] with A current pops A and returns 3; with root current it returns 2.
		if(mCurVIew != null && mCurVIew.mViewType != mFirstViewId && mCurVIew.mViewType != UIViewDef.UIVIEW_VIEW_INIT
				&& mCurVIew.mViewType != UIViewDef.UIVIEW_VIEW_ZHIF
				&& mCurVIew.mViewType != UIViewDef.UIVIEW_VIEW_RISKWEBPAGE
				&& mViewStack.isEmpty() == false && mViewStack.indexOf(mCurVIew) != 0){
			//弹出当前的View
			UIViewBase tmpView = null;
			tmpView = mViewStack.pop();
			if(tmpView != null){
				// 判断即将销毁的页面是否是交易网页
				if(tmpView instanceof UIJyWebview){
					// Leaving a trade web view asks the handler, via a message carrying arg1 1 and
					// a title-button text, to restore the top bar's title button.
					Message msg=new Message();
					msg.what = HandleMessage.TDXMSG_SETOPBARTTITLEBTN;
					msg.arg1 = 1;
					Bundle data = new Bundle();
					data.putString("titlebtn", "交易");
					msg.setData(data);
					mHandler.sendMessage(msg);
				}
				// Cached web views are exited here but stay in mWebViewMap, so reopening the same
				// address returns this instance.
				tmpView.tdxUnActivity();
				tmpView.ExitView();
			}
			//显示上一个View
			if(mViewStack.isEmpty() == false ){
				// mCurVIew still references the popped view at this point, so the 500 ms scale-out
				// animation runs on the view being left before the new top becomes current.
				mAnimationController.scaleOut(mCurVIew.GetShowView(), 500, 0);
				mCurVIew = mViewStack.lastElement();
				nRet = 3;
			}
		}

		// If the pop empties the stack, mCurVIew keeps pointing at the exited view and 2 is
		// returned.
		return nRet;
	}

	/**
	 * Maps a view type to a new instance, or to a cached instance for the web-page types. Unknown
	 * types fall to default and return null. Several dialog types can share one class, as the
	 * first case shows.
	 */
	static public UIViewBase CreateViewBase(Context context, int nViewType,Bundle data){
		UIViewBase viewBase = null;
		switch(nViewType){
		case UIViewDef.UIVIEW_DIALOG_NETSTAT://网络状态
		case UIViewDef.UIVIEW_DIALOG_FLOWINFO://流量信息
		case UIViewDef.UIVIEW_DIALOG_ABOUT://关于
			viewBase = new XtInfoDialog(context);
			break;
		case UIViewDef.UIVIEW_VIEW_INIT: //完整okay
			viewBase = new UIInitView(context);
			break;
		case UIViewDef.UIVIEW_DIALOG_LOCKJY: //完整okay
			viewBase = new LockJyDialog(context);
			break;
		case UIViewDef.UIVIEW_DIALOG_SETTIME: // 完整okay
			viewBase = new SetTimeDialog(context);
			break;
		case UIViewDef.UIVIEW_DIALOG_SETSYS: // 完整okay
			viewBase = new SetParameterDialog(context);
			break;
		case UIViewDef.UIVIEW_DIALOG_SETNET: // 完整okay
			viewBase = new SetNetDialog(context);
			break;
		case UIViewDef.UIVIEW_DIALOG_MENU: // 完整okay
			viewBase = new menuDialog(context);
			break;
		case UIViewDef.UIVIEW_DIALOG_SINGLE: // 完整okay
			viewBase = new SingleSelDialog(context);
			break;
		case UIViewDef.UIVIEW_DIALOG_MESSAGE: // 完整okay
			viewBase = new MsgDialog(context);
			break;
		case UIViewDef.UIVIEW_DIALOG_ZSFXTS: // 完整okay
			viewBase = new ZszqFxtsDialog(context);
			break;
		case UIViewDef.UIVIEW_DIALOG_ZBCS:	//完整okay
			viewBase = new SetZbParaDialog(context);
			break;
		case UIViewDef.UIVIEW_DIALOG_BINDPHONE: // 完整okay
			viewBase = new BindPhoneDialog(context);
			break;
		case UIViewDef.UIVIEW_DIALOG_GETMM: //完整okay
			viewBase = new GetMmDialog(context);
			break;
		case UIViewDef.UIVIEW_DIALOG_MESSAGEWEB: // 完整okay
			viewBase = new MsgWebDialog(context);
			break;
		case UIViewDef.UIVIEW_DIALOG_WEBMMDLG: //完整okay
			viewBase = new WebMmDialog(context);
			break;
		case UIViewDef.UIVIEW_DIALOG_MESSAGEITTMS: // 完整okay
			viewBase = new MsgItemsDialog(context);
			break;
		/**WebView基类**/
		case UIViewDef.UIVIEW_VIEW_JYWEBVIEW:
									// The boolean constructor argument differs between this case,
									// the cached page group and the risk page group. A new
									// UIJyWebview is created on every call here; this case is not
									// cached.
									viewBase = new UIJyWebview(context,false);
									break;
		case UIViewDef.UIVIEW_VIEW_ZXSY:
									viewBase = new UISyWebView(context);
									break;
		case UIViewDef.UIVIEW_VIEW_LIPD:	//完整okay
									viewBase = new UIDPingDaoView(context);
									break;
		case UIViewDef.UIVIEW_VIEW_ZJZH:	//完整okay
									viewBase = new UIDZjzhView(context);
									break;
		case UIViewDef.UIVIEW_VIEW_BINDZH:	//完整okay
									viewBase = new UIDBindZjzhView(context);	
									break;
		case UIViewDef.UIVIEW_VIEW_GUID:	//完整okay
									viewBase = new UIDGuidView(context);
									break;
		case UIViewDef.UIVIEW_VIEW_SORTCITY:	//完整okay
									viewBase = new UIDSortCityView(context);
									break;
		case UIViewDef.UIVIEW_VIEW_ENTER:	//完整okay
			viewBase = new UIDEnterView(context);
			break;
		case UIViewDef.UIVIEW_VIEW_MSET:	//完整okay
			viewBase = new UIDMainSetView(context);
			break;
		case UIViewDef.UIVIEW_VIEW_MCREDIT:	//完整okay
			viewBase = new UIDMangeCreditView(context);
			break;
		case UIViewDef.UIVIEW_VIEW_INFOMODIFY:	//完整okay
			viewBase = new UIDInfoModifyView(context);
			break;
		case UIViewDef.UIVIEW_VIEW_INMODIFYCOMVIEW:	//完整okay
			viewBase = new UIDInfoModifyComView(context);
			break;
		case UIViewDef.UIVIEW_VIEW_ZCXZH:	//完整okay
			viewBase = new UIDInputInfoView(context);
			break;
		case UIViewDef.UIVIEW_VIEW_ZHYZ:	//完整okay
			viewBase = new UIDZhyzView(context);
			break;
		case UIViewDef.UIVIEW_VIEW_MBINDACT:	//完整okay
			viewBase = new UIDMangeBindActView(context);
			break;
		case UIViewDef.UIVIEW_VIEW_ZHIF:	//完整okay
			viewBase = new UIDZhinfoView(context);
			break;
		case UIViewDef.UIVIEW_VIEW_BROADCAST:	//完整okay
			viewBase = new UIDBroadCastView(context);
			break;
		case UIViewDef.UIVIEW_VIEW_PHONEYZ:	//完整okay
			viewBase = new UIDPhoneYZView(context);
			break;
		case UIViewDef.UIVIEW_VIEW_ZJLX:	//完整okay
			viewBase = new UIDZjlxView(context);
			break;
		case UIViewDef.UIVIEW_VIEW_SELECTCREDIT:	//完整okay
			viewBase = new UIDGetCardInfoView(context);
			break;
		case UIViewDef.UIVIEW_VIEW_ADDCREDIT:	//完整okay
			viewBase = new UIDAddCreditView(context);
			break;
		case UIViewDef.UIVIEW_VIEW_SKINS:	//完整okay
			viewBase = new UIDSkinSelectView(context);
			break;
		case UIViewDef.UIVIEW_VIEW_DATA:	//完整okay
			viewBase = new UIDDataView(context);
			break;
		case UIViewDef.UIVIEW_VIEW_HXYK:	//完整okay
			viewBase = new UIDPayCreditBankView(context);
			break;
		//按页面地址缓存的web页面
		case UIViewDef.UIVIEW_VIEW_CXWEBPAGE:
		case UIViewDef.UIVIEW_VIEW_ZCWEBPAGE:
		case UIViewDef.UIVIEW_VIEW_ZZWEBPAGE:
		case UIViewDef.UIVIEW_VIEW_JFWEBPAGE:
				case UIViewDef.UIVIEW_VIEW_SYWEBPAGE:
		case UIViewDef.UIVIEW_VIEW_NONEWEBPAGE:
								// For this group and the risk group, data must be non-null. A
								// missing "indexurl" falls back to the index page.
								String url = data.getString("indexurl");
								if(url == null)
									url = "index/index.html";
								// Normalisation strips every "../" and "jyhtml/". For example,
								// "../jyhtml/cx/list.html" becomes "jyhtml/cx/list.html" and then
								// "cx/list.html", which is the cache key.
								url = url.replace("../","").replace("jyhtml/","");
								viewBase = mWebViewMap.get(url);
								// Both page groups share one map, so an address first opened
								// through one group is returned to the other with the constructor
								// flag it was built with.
								if(viewBase == null){
									viewBase = new UIJyWebview(context,true);
									mWebViewMap.put(url, (UIJyWebview) viewBase);
								}
								break;
		/** 风险测评*/
		case UIViewDef.UIVIEW_VIEW_RISKWEBPAGE:
		case UIViewDef.UIVIEW_VIEW_INFOZCWEBPAGE:
			// Same lookup as the group above, but new instances here are built with the flag
			// false.
			String url2 = data.getString("indexurl");
			if(url2 == null)
				url2 = "index/index.html";
			url2 = url2.replace("../","").replace("jyhtml/","");
			viewBase = mWebViewMap.get(url2);
			if(viewBase == null){
				viewBase = new UIJyWebview(context,false);
				mWebViewMap.put(url2, (UIJyWebview) viewBase);
			}
			break;

		case UIViewDef.UIVIEW_VIEW_RISK:
			viewBase = new UIRiskContractView(context);
			break;
		default:
			break;
		}
		return viewBase;
	}

	/**
	 * 创建顶部菜单栏视图
	 * @param context
	 * @param handler
	 * @return
	 */
	public View CreateTopBar(Context context, Handler handler){
		//===根据当前风格来确定如何显示顶部菜单条
		if (myApp.IsPadStyle()) {
			// The pad bar gets its own type id, while the phone bar uses UIVIEW_TOPBAR. The bar is
			// kept so GetTopBar can return it.
			mTopBar = new UIPadTopBar(context,handler);
			mTopBar.mViewType = UIViewDef.UIVIEW_VIEW_PADTOBBAR;
		} else {
			mTopBar = new UIPhoneTopBar(context,handler);
			mTopBar.mViewType = UIViewDef.UIVIEW_TOPBAR;
		}
		// The returned View is what the caller places in its layout; mTopBar only keeps the
		// controller.
		View topBarView = mTopBar.InitView(handler,context);
		return topBarView;
	}

	/**
	 * 获取顶部菜单
	 * @return
	 */
	public UITopBar GetTopBar(){
		// Returns null until CreateTopBar has been called.
		return mTopBar;
	}
	/**
	 * 获取底部菜单栏
	 * @return
	 */
	public UIBottomBar GetBottomBar(){
		return mBottomBar;
	}

	/**
	 * 创建底部按钮菜单
	 * @param context
	 * @param handler
	 * @return
	 */
	public View CreateBottomBar(Context context, Handler handler){
		//===根据当前风格来确定如何显示底部按钮菜单条
		if (myApp.IsPadStyle()) {
			mBottomBar = new UIPadBottomBar(context);
		} else {
			mBottomBar = new UIPhoneBottomBar(context);
		}
		// Both styles use the same bottom-bar type id. The stored bar is what CreateUIView later
		// asks to move its focus.
		mBottomBar.mViewType = UIViewDef.UIVIEW_BOTTOMBAR;
		View bottomBarView = mBottomBar.InitView(handler,context);
		return bottomBarView;
	}
	/**
	 * 处理视图之间的通知消息
	 * @param msg
	 */
	public int OnViewNotify(Message msg){
		// Only dialog clicks are handled; other message kinds and null messages are ignored, and
		// the result is 0 in every case.
		if(msg != null){
			switch(msg.what){
			case HandleMessage.TDXMSG_DIALGO_CLICK:
				int nDialogId = msg.arg1;
				//对话框ID去掉低16位即为所属View的类型
				int nViewId = nDialogId / 65536 * 65536;
				// A dialog id carries the owning view type in its high bits and a sub-id in its
				// low 16 bits. For example, 131077 gives view type 131072 and sub-id 5, which is
				// passed as the notify's first argument with msg.arg2 as the second.
				UIViewBase aUIViewBase = GetViewByType(nViewId);
				// Nothing is sent when no stacked view has that type, for example when the owner
				// is the sub-view or has already been popped.
				if(aUIViewBase != null)
					aUIViewBase.SendNotify(HandleMessage.TDXMSG_DIALGO_CLICK, nDialogId - nViewId, msg.arg2, 0);
				break;
			}
		}

		return 0;
	}

	protected UIViewBase GetViewByType(int ViewId){
		int nViewNum = mViewStack.size(), i = 0;
		UIViewBase aUIViewBase = null;
		// Scans from the bottom of the stack upward and returns the first view whose type matches
		// exactly. The sub-view slot is not searched.
		for(i = 0; i < nViewNum; ++i){
			aUIViewBase = mViewStack.elementAt(i);
			if(aUIViewBase.mViewType == ViewId)
				return aUIViewBase;
		}

		return null;
	}
	public int GetFirstViewId(){
		return mFirstViewId;
	}
	/**
	 * Changes which view type GetBackUIView treats as the root that cannot be popped.
	 */
	public void SetFirstViewId(int id){
		mFirstViewId = id;
	}
	/**
	 * 菜单点击事件
	 * @param nMenuId
	 * @return
	 */
	public int ProcessMenuId(int nMenuId){
		// The menu manager does the work; the return value is 1 whatever the menu id.
		mMenuManage.ProcessMenuId(nMenuId);

		return 1;
	}

	/**
	 * Integer ids for view types, dialog types, open modes and back-navigation results. The type
	 * ids are the keys used by CreateViewBase, GetBackUIView and the dialog routing in
	 * OnViewNotify.
	 */
	public static class UIViewDef{
		//View的标志定义
		/**标志标识_正常*/
		public static final int FLAG_NORMAL = 0;
		/**标志标识_更新*/
		public static final int FLAG_UPDATE = 1;
		/**标志标识_加载*/
		public static final int FLAG_LOAD = 2;
		/**UI_View返回类型_退出*/
		public static final int UIVIEW_RETURN_EXIT = 1;
		/**UI_View返回类型_询问退出*/
		public static final int UIVIEW_RETURN_ASKEXIT = 2;
		/**UI_View返回类型_返回*/
		public static final int UIVIEW_RETURN_BACK = 3;
		/**UI_View根界面*/
		public static final int UIVIEW_ROOTVIEW = 0;


		//以65536为界限
		public static final int UIVIEW_VIEW_BZ = 65536;
		/**
		 * Dialog routing in OnViewNotify treats a view type as a value whose low 16 bits are free
		 * to hold a dialog sub-id, so a type used that way must be a multiple of 65536.
		 */
		public static final int UIVIEW_VIEW_PMDCONT = 537788416;
		public static final int UIVIEW_VIEW_GESTURE = 1634729984;
		public static final int UIVIEW_VIEW_NONEWEBPAGE = 1651507200;
		public static final int UIVIEW_VIEW_SHPM = 537395200;
		public static final int UIVIEW_VIEW_HQPMD = 537264128;
		public static final int UIVIEW_VIEW_ZHPM = 540016640;
		public static final int UIVIEW_VIEW_HQFST = 537591808;
		public static final int UIVIEW_VIEW_HQFXT = 537657344;
		public static final int UIVIEW_VIEW_KEYGUI = 553648128;
		public static final int UIVIEW_VIEW_FULLTICK = 620756992;
		public static final int UIVIEW_VIEW_MSG = 548405248;
		public static final int UIVIEW_VIEW_PADRCIHHQ = 551550976;
		public static final int UIVIEW_VIEW_GGFXGUIDE = 537853952;
		public static final int UIVIEW_VIEW_HQZX = 537460736;
		public static final int UIVIEW_VIEW_HQZXG = 537329664;
		public static final int UIVIEW_VIEW_HQZXCONTGUIDE = 788594688;
		public static final int UIVIEW_VIEW_HQMINE = 550502400;
		public static final int UIVIEW_VIEW_HOMEPAGE = 537526272;
		public static final int UIVIEW_VIEW_HOMEZX = 704643072;
		public static final int UIVIEW_VIEW_HOMEZXCONT = 537919488;
		public static final int UIVIEW_VIEW_HQ = 788725760;
		public static final int UIVIEW_VIEW_HQGG = 738197504;
		public static final int UIVIEW_VIEW_MG = 788791296;
		public static final int UIVIEW_VIEW_HQSCROLL = 788987904;
		public static final int UIVIEW_VIEW_HQSCROLLGG = 771751936;
		public static final int UIVIEW_VIEW_HQGGZXCONT = 788856832;
		public static final int UIVIEW_VIEW_HQWEB = 788922368;
		public static final int UIVIEW_VIEW_SCWEBMENU = 788529152;
		public static final int UIVIEW_VIEW_JJ = 788660224;
		public static final int UIVIEW_VIEW_ZHPMSCROLL = 789118976;
		public static final int UIVIEW_VIEW_AH = 541065216;
		public static final int UIVIEW_VIEW_ZJLL = 547356672;
		public static final int UIVIEW_VIEW_DPZS = 544210944;
		public static final int UIVIEW_VIEW_BKZS = 538968064;
		public static final int UIVIEW_VIEW_SETSYS = 542113792;
		public static final int UIVIEW_VIEW_CW = 570425344;
		public static final int UIVIEW_VIEW_ZXSY = 552599552;

		/**动画界面**/
		public static final int UIVIEW_VIEW_LABANIMATIONTop = 822083584;
		public static final int UIVIEW_VIEW_LABANIMATIONBottom = 838860800;
		public static final int UIVIEW_VIEW_LABANIMATION = 855638016;

		/**文字描述界面**/
		public static final int UIVIEW_VIEW_LABTEXT = 805306368;

		/**启动视图界面**/
		public static final int UIVIEW_VIEW_INIT = 268500992;

		/**F10界面**/
		public static final int UIVIEW_VIEW_F10 = 549453824;
		public static final int UIVIEW_VIEW_QH = 546308096;
		public static final int UIVIEW_VIEW_JYWEBVIEW = 537198592;
		public static final int UIVIEW_VIEW_XXPK = 537722880;
		public static final int UIVIEW_VIEW_GGHORIZONTAL = 789053440;
		public static final int UIVIEW_VIEW_HK = 545259520;
		public static final int UIVIEW_VIEW_BKZSWEB = 789184512;
		public static final int UIVIEW_VIEW_SYMENU = 721420288;
		public static final int UIVIEW_VIEW_DOFANGVIEW = 721420288;
		public static final int UIVIEW_VIEW_ZSCFJHWEB = 687865856;
		public static final int UIVIEW_VIEW_BKZSSUB = 543162368;
		public static final int UIVIEW_VIEW_ZSSERWEB = 671088640;
		public static final int UIVIEW_VIEW_ZXGEDIT = 654311424;
		public static final int UIVIEW_VIEW_SYWEBPAGE = 1644167168;
		public static final int UIVIEW_VIEW_ZCWEBPAGE = 1645215744;
		public static final int UIVIEW_VIEW_DOMMRSET = 771751936;
		public static final int UIVIEW_VIEW_ZZWEBPAGE = 1646264320;
		public static final int UIVIEW_VIEW_JFWEBPAGE = 1648361472;

		public static final int UIVIEW_VIEW_CXWEBPAGE = 1647312896;
		public static final int UIVIEW_VIEW_INFOZCWEBPAGE = 1656750080;
		// pad 屏显切换
		public static final int UIVIEW_VIEW_PADPMMAX = 587202560;
		public static final int UIVIEW_VIEW_PADSC = 603979776;

		/**
		 * CreateUIView forces a replace when this type is opened while already current.
		 */
		public static final int UIVIEW_VIEW_DOFANGREGE = 738197504;
		public static final int UIVIEW_VIEW_DOFANGYZM = 754974720;

		/**登录风险测评*/
		public static final int UIVIEW_VIEW_RISK = 1628438528;
		/**
		 * Default root view id, and one of the types GetBackUIView never pops.
		 */
		public static final int UIVIEW_VIEW_RISKWEBPAGE = 1655701504;

		/**系统菜单栏(包括顶部菜单栏,底部按钮和二级菜单)**/
		/**手机版顶部菜单栏**/
		public static final int UIVIEW_TOPBAR = 1073807360;
		/**底部按钮**/
		public static final int UIVIEW_BOTTOMBAR = 1073872896;
		/**二级菜单***/
		public static final int UIVIEW_SECMENUBAR = 1073938432;
		/**Pad版顶部菜单栏**/
		public static final int UIVIEW_VIEW_PADTOBBAR = 637534208;
		public static final int UIVIEW_NOFOCUS_BOTTOM = 1654652928;

		/**对话框**/
		public static final int UIVIEW_DIALOG_SEARCH = 805568512;//列表搜索
		public static final int UIVIEW_DIALOG_SEARCHJJ = 806092800;//基金搜索
		public static final int UIVIEW_DIALOG_HISFST = 805634048;
		public static final int UIVIEW_DIALOG_PADSYSINFO = 813694976;
		public static final int UIVIEW_DIALOG_NETSTAT = 810549248;
		public static final int UIVIEW_DIALOG_FLOWINFO = 811597824;
		public static final int UIVIEW_DIALOG_ABOUT = 812646400;
		public static final int UIVIEW_DIALOG_MENU = 805502976;
		public static final int UIVIEW_DIALOG_PMDOFF = 805699584;
		public static final int UIVIEW_DIALOG_SINGLE = 805437440;
		public static final int UIVIEW_DIALOG_MESSAGE = 805371904;
		public static final int UIVIEW_DIALOG_MESSAGEITTMS = 814874624;
		public static final int UIVIEW_DIALOG_MESSAGEWEB = 814809088;
		public static final int UIVIEW_DIALOG_BINDPHONE = 805896192;
		public static final int UIVIEW_DIALOG_ZBCS = 808452096;
		public static final int UIVIEW_DIALOG_SETNET = 805961728;
		public static final int UIVIEW_DIALOG_SETSYS = 805830656;
		public static final int UIVIEW_DIALOG_SETTIME = 805765120;
		public static final int UIVIEW_DIALOG_LOCKJY = 806027264;
		public static final int UIVIEW_DIALOG_GGJYMMSR = 806354944;

		public static final int UIVIEW_DIALOG_GETMM = 814743552;
		public static final int UIVIEW_DIALOG_WEBMMDLG = 814940160;

		public static final int UIVIEW_DIALOG_TICK = 807403520;
		public static final int UIVIEW_DIALOG_F10CONT = 806223872;
		public static final int UIVIEW_DIALOG_PMDCONT = 806158336;
		public static final int UIVIEW_DIALOG_MINECONT = 806289408;
		public static final int UIVIEW_DIALOG_ZSFXTS = 809500672;


		/**交易类界面**/
		public static final int UIVIEW_JYVIEW_MAX = 1593835520;
		/**
		 * Open modes for CreateUIView. Only REPLACE, BOTTOMBAR and SUBVIEW change its behaviour;
		 * ADD, POP and any other value take the default push path.
		 */
		public static final int UIVIEW_OPENTYPE_REPLACE = 1;//替换打开
		public static final int UIVIEW_OPENTYPE_ADD = 2;//重新打开
		public static final int UIVIEW_OPENTYPE_POP = 3;
		public static final int UIVIEW_OPENTYPE_BOTTOMBAR = 4;//底部按钮打开
		public static final int UIVIEW_OPENTYPE_SUBVIEW = 5;					    //子界面打开方式

		/**
		 * Trade view ids follow here, each 65536 above the previous one up to the tree-menu block,
		 * after which the step grows.
		 */
		public static final int UIVIEW_JYVIEW_LOGIN = 1342242816;		//登录交易
		public static final int UIVIEW_JYVIEW_WTJY = 1342308352;			//委托交易
		public static final int UIVIEW_JYVIEW_MENU = 1342373888;			//栏目列表
		public static final int UIVIEW_JYVIEW_SUBMENU = 1342439424;       	//栏目列表
		public static final int UIVIEW_JYVIEW_WTJYSELL = 1342504960;
		public static final int UIVIEW_JYVIEW_JYCX = 1342570496;			//交易查询
		public static final int UIVIEW_JYVIEW_ZZY2Z = 1342636032;
		public static final int UIVIEW_JYVIEW_ZZZ2Y = 1342701568;
		public static final int UIVIEW_JYVIEW_YHYE = 1342767104;			//银行余额
		public static final int UIVIEW_JYVIEW_JJWT = 1342832640;
		public static final int UIVIEW_JYVIEW_RZMR = 1342898176;			//融资买入
		public static final int UIVIEW_JYVIEW_RQMC = 1342963712;			//融券卖出
		public static final int UIVIEW_JYVIEW_MQHQ = 1343029248;
		public static final int UIVIEW_JYVIEW_MQHK = 1343094784;
		public static final int UIVIEW_JYVIEW_XJHK = 1343160320;
		public static final int UIVIEW_JYVIEW_XQHQ = 1343225856;
		public static final int UIVIEW_JYVIEW_DBZQTJ = 1343291392;
		public static final int UIVIEW_JYVIEW_JJFH = 1343356928;			//基金分红
		public static final int UIVIEW_JYVIEW_JJZH = 1343422464;
		public static final int UIVIEW_JYVIEW_CNJJHB = 1343488000;		//场内基金合并
		public static final int UIVIEW_JYVIEW_CNJJFC = 1343553536;		//场内基金分拆
		public static final int UIVIEW_JYVIEW_CNJJRG = 1343619072;		//场内基金认购
		public static final int UIVIEW_JYVIEW_CNJJSG = 1343684608;		//场内基金申购
		public static final int UIVIEW_JYVIEW_CNJJSH = 1343750144;		//场内基金赎回
		public static final int UIVIEW_JYVIEW_XGMM = 1343815680;			//修改密码
		public static final int UIVIEW_JYVIEW_ZJZZ = 1343881216;
		public static final int UIVIEW_JYVIEW_ZJGJ = 1343946752;
		public static final int UIVIEW_JYVIEW_JJFXPC = 1344012288;
		public static final int UIVIEW_JYVIEW_JJKH = 1344077824;
		public static final int UIVIEW_JYVIEW_PTGDCX = 1344143360;
		public static final int UIVIEW_JYVIEW_GGGD = 1344208896;
		public static final int UIVIEW_JYVIEW_GGIPOSQ = 1344274432;
		public static final int UIVIEW_JYVIEW_CYLC = 1345323008;
		public static final int UIVIEW_JYVIEW_TCLC = 1346371584;
		public static final int UIVIEW_JYVIEW_LCCD = 1347420160;
		public static final int UIVIEW_JYVIEW_LCJY = 1348468736;
		public static final int UIVIEW_JYVIEW_DTLPSY = 1349517312;
		public static final int UIVIEW_JYVIEW_DTLPTB = 1350565888;
		public static final int UIVIEW_JYVIEW_TREEMENU = 1351614464;		//树状栏目列表
		public static final int UIVIEW_JYVIEW_ETFSGSH = 1352663040;
		public static final int UIVIEW_JYVIEW_YZM = 1353711616;
		public static final int UIVIEW_JYVIEW_TP = 1354760192;

		/**手机版本特有的聚焦类型窗口**/
		public static final int UIVIEW_VIEW_ZHYZ = 1632632832;
		public static final int UIVIEW_VIEW_ZCXZH = 1630535680;
		public static final int UIVIEW_VIEW_ENTER = 1635778560;
		public static final int UIVIEW_VIEW_MSET = 1636827136;
		public static final int UIVIEW_VIEW_DATA = 1650458624;
		public static final int UIVIEW_VIEW_HXYK = 1652555776;
		public static final int UIVIEW_VIEW_SKINS = 1649410048;
		public static final int UIVIEW_VIEW_ZJLX = 1631584256;	//证件类型
		public static final int UIVIEW_VIEW_PHONEYZ = 1629487104;	//手机验证
		public static final int UIVIEW_VIEW_ADDCREDIT = 1641021440;	//添加银行卡
		public static final int UIVIEW_VIEW_SELECTCREDIT = 1642070016;	//查询银行卡信息
		public static final int UIVIEW_VIEW_BROADCAST = 1659895808;
		public static final int UIVIEW_VIEW_ZHIF = 1633681408;
		public static final int UIVIEW_VIEW_INFOMODIFY = 1638924288;	//修改个人信息
		public static final int UIVIEW_VIEW_INMODIFYCOMVIEW = 1653604352;	//通用个人信息
		public static final int UIVIEW_VIEW_MBINDACT = 1639972864;
		public static final int UIVIEW_VIEW_MCREDIT = 1637875712;
		public static final int UIVIEW_VIEW_LIPD = 1660944384;
		public static final int UIVIEW_VIEW_ZJZH = 1661992960;
		public static final int UIVIEW_VIEW_BINDZH = 1663041536;
		/**导航界面**/
		public static final int UIVIEW_VIEW_GUID = 1657798656;	//导航
		public static final int UIVIEW_VIEW_SORTCITY = 1658847232;	//选择城市

		/**
		 * Test view ids continue the same 65536-step numbering.
		 */
		public static final int UIVIEW_VIEW_TEST = 536936448;
		public static final int UIVIEW_VIEW_TEST2 = 537001984;
		public static final int UIVIEW_VIEW_TEST3 = 537067520;
		public static final int UIVIEW_VIEW_TEST4 = 537133056;
	}
}
