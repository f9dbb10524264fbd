/*
 * Base class for views whose logic lives in a native layer reached through JNI. InitView creates
 * the native view once and keeps its int handle, and OnViewNotify, GetViewInfo, GetViewStringInfo
 * and ExitView all pass that handle back to native code. Notifications coming into Java go through
 * the SendNotify overloads, which pack their arguments into a tdxParam and hand it to onNotify,
 * and subclasses override onNotify and the empty hook methods. The Open* methods pair an Android
 * Dialog with a UIDialogBase made by UIViewManage.CreateUIDialog, then size and place the window.
 * Each one wires cancellation to exit the dialog view and notify this owner view. mFirstRun and
 * mUITopBar are static and shared by every instance, and the dialog map belongs to the App.
 */
package com.syvitix.Android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.DialogView.MsgItemsDialog;
import com.syvitix.DialogView.SetTimeDialog;
import com.syvitix.toolbar.UIPhoneTopBar;
import com.syvitix.toolbar.UITopBar;

import java.util.HashMap;
import java.util.List;

/*
 view类的基类
 主要负责对话框的打开以及菜单的打开
 */
public class UIViewBase
{	
	/**
	 * Public sentinel for integer view info.
	 */
	public static final int INVALID_VIEWINFO_DATA = 0xF0F0F0F0;
	/**
	 * Sentinel string: GetJavaViewInfo returns it by default, and GetViewStringInfo turns it into
	 * an empty string.
	 */
	public static final String INVALID_VIEWINFO_SRING = "#!!";
	
	/**
	 * Static and shared by every instance. The first InitView that creates a native view clears
	 * it, so nativeFirstCreateView runs once per class load rather than once per view.
	 */
	protected static boolean mFirstRun = true;//标志是否首次进入
 
	/**
	 * Handle to the native view. 0 means none exists: it is set by InitView, reset by ExitView and
	 * passed to every native call.
	 */
	protected int nNativeViewPtr = 0;		// c++指针
	
	/**
	 * Starts as the App's handler and is replaced by the handler given to InitView.
	 */
	protected Handler   	mHandler = null;	//主线程handler
	protected App 			myApp = null; //app 全局指针
	/**
	 * Passed to nativeInitView, so it must be set before InitView. GetViewID returns it.
	 */
	public int 				mViewType = 0;	
	/**
	 * tdxActivity touches the top bar only when this is greater than 0.
	 */
	protected int 			mPhoneTopbarType=0;//标题栏类型
	protected String		mPhoneTobBarTxt="";//标题栏显示的文字
	/**
	 * Separate from mViewType: read and written through getId/setId.
	 */
	private int 				mTdxId = 0;		//UI中的个性化id
	protected Context 		mContext = null;	//创建该view 的context
	private boolean 		mDisableTouch = false;	//是否屏蔽触屏
	/**
	 * Set through SetShowView; IsInShow reads it.
	 */
	private View 			mViewGroup = null;	//该view对应的显示对象
	/**
	 * Created in InitView together with its listener, so it is null until a native view exists.
	 */
	protected  GestureDetector myDetector;			//屏幕手势类
	protected MySimpleGesture MySimleGesturelistener;
	/**
	 * Static, so the last bar given to SetUITopBar serves every view's tdxActivity.
	 */
	protected static UITopBar mUITopBar = null;
	
	/**
	 * Controls keyed by a caller-chosen Integer. Putting a second control under the same key
	 * replaces the first.
	 */
	protected HashMap<Integer, baseContrlView> mControlMap = new HashMap<Integer,baseContrlView>();
	
	
	/**
	 * Direction codes that onNotify passes on to OnFlingGesture.
	 */
	public static final int FLINGGESTURE_LEFT = 1;
	public static final int FLINGGESTURE_RIGHT = 2;
	
	/**
	 * The application context must be an App, otherwise the cast throws ClassCastException. The
	 * handler taken here is used until InitView supplies another.
	 */
	public UIViewBase(Context context)
	{
		this.mContext = context;
		this.myApp = (App)context.getApplicationContext();
		this.mHandler = myApp.GetHandler();
	}
	
	

	
	
	/**
	 * Shows a long toast when neither the Wi-Fi nor the mobile network is connected or connecting.
	 * Other network types are not checked, so a device on those alone also gets the toast.
	 */
	public void isConnectIntent() {
		ConnectivityManager con = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 没有对应网络类型的设备上返回null，视为未连接
		NetworkInfo wifiInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean wifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
		boolean internet = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
		// The non-short-circuit | gives the same result as || here because both operands are plain
		// booleans.
		if (wifi | internet) {
		} else {
			Toast.makeText(mContext, "网络连接已断开", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The first call creates the native view and its gesture detector. Later calls, while the
	 * handle is non-zero, only replace the handler. The base version always returns null.
	 */
	public View InitView(Handler ahandler,Context context)
	{
		  mHandler = ahandler;
			if( nNativeViewPtr == 0 )
			{
				// Passes this instance along with the view type to the native side, which returns
				// the handle.
				nNativeViewPtr = this.nativeInitView( mViewType,this );
				
				// The listener is built from the handle, so it has to be created after
				// nativeInitView returns.
				MySimleGesturelistener = new MySimpleGesture(nNativeViewPtr);
				myDetector = new GestureDetector(context, MySimleGesturelistener);
				// The double-tap callbacks go to the same MySimpleGesture object, so one listener
				// sees both fling/scroll and tap events.
				myDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						return MySimleGesturelistener.onSingleTapConfirmed(e);
					}

					@Override
					public boolean onDoubleTapEvent(MotionEvent e) {
						return MySimleGesturelistener.onDoubleTapEvent(e);
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						return MySimleGesturelistener.onDoubleTap(e);
					}
				});

				
				// Runs the native first-create step only for the first view created since the
				// class was loaded.
				if( mFirstRun )
				{
					mFirstRun = false;
					nativeFirstCreateView();
				}
			}

			return null;
		
	}
	//返回该view的ID号
	public int GetViewID()
	{
		return mViewType;
	}
	//设置该view的显示对象
	public void SetShowView( View aView ) 
	{ 
		// A null view is ignored and the previous display view is kept.
		if( aView != null )
			mViewGroup = aView;
	}
	//设置该view的显示对象
	public void SetShowViewWithNoTouch( View aView) 
	{ 
		if( aView != null )
		{
			mViewGroup = aView;
		}
	}
	
	//返回该view的显示对象
	public View GetShowView() { return mViewGroup; }
	
	//结束该view，删除native中的view
	public void ExitView()
	{
		// Resetting the handle to 0 makes repeated calls no-ops, and it lets a later InitView
		// create a new native view.
		if( nNativeViewPtr != 0 )
		{
			this.nativeDestroyView( nNativeViewPtr );
			nNativeViewPtr = 0;
		}		
			
	}


	
	//激活该页面
	public void tdxActivity()
	{
		// Tells the native view it was activated before the top bar is configured. The top bar is
		// configured only in phone style and only when mPhoneTopbarType > 0.
		OnViewNotify(HandleMessage.TDXMSG_SYS_VIEWACTIVITY, null );
		
		if(myApp.IsPhoneStyle()){
			if(mPhoneTopbarType>0){//设置标题栏
				// The header type and the text are set only when there is non-empty text and a
				// shared bar exists.
				if(mPhoneTobBarTxt!=null && mPhoneTobBarTxt.length()>0&&mUITopBar!=null){
					((UIPhoneTopBar)mUITopBar).SetGridheaderType(1,nNativeViewPtr);
					mUITopBar.SetToolBarText(mPhoneTobBarTxt);			 
				}
				// The bar type is applied even when the title text is empty.
				if(mUITopBar!=null && mUITopBar instanceof UIPhoneTopBar){
					( (UIPhoneTopBar)mUITopBar ).SetTopBarType(mPhoneTopbarType);
				}
			}
		}
	}
	
	/**
	 * A null bar is ignored, so the previous shared bar stays in use.
	 */
	public static void SetUITopBar(UITopBar aTopBar ){
		if( aTopBar != null )
			mUITopBar = aTopBar;
	}
	
	//重新回到该页面
	public void tdxReActivity()
	{
	}
	//隐藏
	public void tdxUnActivity() { }
	
	/**
	 * Empty hook for subclasses; the same holds for the other empty tdx* methods.
	 */
	public void tdxSendUpdateSet() { }
	
	public void tdxReturnJmTdxId( boolean bIsReturn ) { }
	
	//展示下个页面
	public void tdxGoNextPage() {}
	
	//显示bitmap
	public void tdxSendBitmap( Bundle data) {}
	
	//立即弹出展示对话框
	public void tdxDialogView() {}
	
	/**
	 * By default the view handles no keys and returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	/**
	 * Sets the id that getId returns; it does not change mViewType.
	 */
	public void setId(int idSet)
	{
		this.mTdxId = idSet;
	}
	public int getId()
	{
		return this.mTdxId;
	}
	/**
	 * Empty hooks for the max, normal and min display states.
	 */
	public void OnMaxState(){}
	public void OnNormalState(){}
	public void OnMinState() {}
	/**
	 * False when no display view is set; otherwise Android's isShown, which needs the view and all
	 * its ancestors to be visible.
	 */
	public boolean IsInShow()
	{
		if ( mViewGroup != null )
		{
			return mViewGroup.isShown();
		}
		else
		{
			return false;
		}
	}

	//设置是否屏蔽触屏
	public void setTouchState(boolean bDisable)
	{
		mDisableTouch = bDisable;
	}
	
	/**
	 * Empty by default. OpenJyDialog calls it on the dialog view before InitView, so overrides can
	 * read the Bundle while building.
	 */
	public void setBundleData(Bundle data)
	{
	}
	

	//记录控件，控件为空时返回0
	public  int AddControlMap( Integer aKey , baseContrlView aControl)
	{
		// Returns 0 and stores nothing for a null control, and returns 1 once the control is
		// stored.
		int nRet = 0;
		if ( aControl == null )
			return nRet;
		mControlMap.put( aKey, aControl);
		return 1;
	}
	/**
	 * Returns null when no control was stored under the key.
	 */
	public baseContrlView GetControlByHashCode( Integer nHashCode)
	{
		return mControlMap.get(nHashCode);
	}
	
	
	/**
	 * Base dispatcher; it always returns 1. param must not be null, which the SendNotify overloads
	 * ensure by passing an empty tdxParam.
	 */
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		int nRet = 1;
		switch(nMsgID)
		{
			case HandleMessage.TDXMSG_JYBASE_DIABLECTRL:
				DisableCtrl();//屏蔽所有控件
				break;
			case HandleMessage.TDXMSG_JYBASE_ENABLECTRL:
				EnableCtrl();//启用所有控件
				break;
			case HandleMessage.TDXMSG_JYBASE_CLEANCTRL://清空所有控件
				CleanCtrl();
				break;
			case HandleMessage.TDXMSG_HQBASE_FLINGGESTURE://滑动手势
				// A fling is handled only with exactly two slots and an int-typed first slot.
				// Example: SendNotify(TDXMSG_HQBASE_FLINGGESTURE, 2, 0, ptr) stores "2" of type 0
				// in slot 0, so OnFlingGesture(2) runs, meaning a swipe to the right.
				if ( param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0 )
				{
					int nDirect = Integer.parseInt(param.getParamByNo(0));
					OnFlingGesture(nDirect);
				}
			default:
				break;
		}
		return nRet;
	}
	//屏蔽所有控件
	protected  void DisableCtrl(){}
	//启用所有控件
	protected  void EnableCtrl(){}
	//清空所有控件的值
	protected  void CleanCtrl(){}
	/**
	 * Empty hook.
	 */
	public void SetScrollInfo(int nInfoPtr, int nNo){}
	
	/**
	 * Empty hook that receives FLINGGESTURE_LEFT or FLINGGESTURE_RIGHT.
	 */
	protected void OnFlingGesture(int nDirect){}//1向左滑动，2向右滑动
	
	/**
	 * Returns 0 when a non-system package whose name equals szApkName is installed, and 1
	 * otherwise. A matching package flagged as a system app also gives 1. The list comes from
	 * getInstalledPackages, so it is subject to the platform's package-visibility rules.
	 */
	public int GetSoftStation(String szApkName)//判断是否安装了指定应用，已安装返回0，否则返回1
	{
		PackageManager packageManager = mContext.getPackageManager();  
		List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        for(int nIndex=0;nIndex < packageInfoList.size();nIndex++)
        {  
            PackageInfo pak = packageInfoList.get(nIndex);  
            //判断是否为非系统预装的应用程序  
            if((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)<=0)  
            {  
            	String szPackName = pak.applicationInfo.packageName;
            	if ( szPackName.equals(szApkName) )
            		return 0;
            }
        }		
		return 1;
	}
	public int SendNotify(int nMsgID, tdxParam Param, int nCtrlPtr)
	{
		// A null Param is replaced by an empty tdxParam, so onNotify overrides can call its
		// getters without null checks.
		if ( Param != null )
			return onNotify(nMsgID, Param, nCtrlPtr);
		tdxParam nullParam = new tdxParam();
		return onNotify(nMsgID, nullParam, nCtrlPtr);
	}
	/**
	 * Each value is stored as a string in slot 0, 1, 2 with a type code: 0 for int, 1 for float, 3
	 * for String, as these overloads pair them. Example: (id, 5, 7, p) stores "5"/0 and "7"/0.
	 */
	public int SendNotify(int nMsgID, int param1, int param2, int nCtrlPtr)
	{
		tdxParam Param = new tdxParam();
		Param.setTdxParam(0, 0, String.valueOf(param1));
		Param.setTdxParam(1, 0, String.valueOf(param2));
		return onNotify(nMsgID, Param, nCtrlPtr);
	}
	public int SendNotify(int nMsgID, int param1, String param2, int nCtrlPtr)
	{
		tdxParam Param = new tdxParam();
		Param.setTdxParam(0, 0, String.valueOf(param1));
		// The String is stored as given, so a null argument goes into the slot as null.
		Param.setTdxParam(1, 3, param2);
		return onNotify(nMsgID, Param, nCtrlPtr);
	}
	public int SendNotify(int nMsgID, int param1, String param2, String param3, int nCtrlPtr)
	{
		tdxParam Param = new tdxParam();
		Param.setTdxParam(0, 0, String.valueOf(param1));
		Param.setTdxParam(1, 3, param2);
		Param.setTdxParam(2, 3, param3);
		return onNotify(nMsgID, Param, nCtrlPtr);
	}
	public int SendNotify(int nMsgID, String param1, String param2, int nCtrlPtr)
	{
		tdxParam Param = new tdxParam();
		Param.setTdxParam(0, 3, param1);
		Param.setTdxParam(1, 3, param2);
		return onNotify(nMsgID, Param, nCtrlPtr);
	}
	public int SendNotify(int nMsgID, String param1, String param2, String param3, int nCtrlPtr)
	{
		tdxParam Param = new tdxParam();
		Param.setTdxParam(0, 3, param1);
		Param.setTdxParam(1, 3, param2);
		Param.setTdxParam(2, 3, param3);
		return onNotify(nMsgID, Param, nCtrlPtr);
	}
	public int SendNotify(int nMsgID, float param1, float param2, int nCtrlPtr)
	{
		tdxParam Param = new tdxParam();
		// Floats go through String.valueOf, so 1.5f becomes "1.5" with type 1.
		Param.setTdxParam(0, 1, String.valueOf(param1));
		Param.setTdxParam(1, 1, String.valueOf(param2));
		return onNotify(nMsgID, Param, nCtrlPtr);
	}
	public int SendNotify(int nMsgID, float param1, String param2, int nCtrlPtr)
	{
		tdxParam Param = new tdxParam();
		Param.setTdxParam(0, 1, String.valueOf(param1));
		Param.setTdxParam(1, 3, param2);
		return onNotify(nMsgID, Param, nCtrlPtr);
	}
	public int SendNotify(int nMsgID, int param1, float param2, int nCtrlPtr)
	{
		tdxParam Param = new tdxParam();
		Param.setTdxParam(0, 0, String.valueOf(param1));
		Param.setTdxParam(1, 1, String.valueOf(param2));
		return onNotify(nMsgID, Param, nCtrlPtr);
	}
	/**
	 * Phone style: width is 80% of the screen, and height is top bar + dialog bottom + 2 control
	 * heights for content under 10 characters, or 3.5 control heights otherwise. Example: width
	 * 1080 gives 864; heights 100+80 plus 2*60 give 300. Other styles take position and size from
	 * tdxDialogPosMan. szCont must not be null.
	 */
	protected void OpenDialog(int nDialogId,String szTitle,String szCont,String szPositveBtn,String szNegativeBtn)
	{
		Rect DialogInfo;
		if ( myApp.IsPhoneStyle() )
		{
			int nWidth = (int) (myApp.GetWidth() * 0.8);
			int nHeight = myApp.GetTopBarHeight()+myApp.GetDlgBottomHeight();
			// length() throws NullPointerException for null content.
			if ( szCont.length() < 10 )
			{
				nHeight += myApp.GetCtrlHeight()*2 ;
			}
			else
			{
				// The compound assignment narrows the double result back to int, so 180 + 3.5*61 =
				// 393.5 becomes 393.
				nHeight += 3.5*myApp.GetCtrlHeight();

			}
			// -1 for x and y leaves the window at its default gravity instead of a fixed position.
			OpenDialogEx(nDialogId, szTitle, szCont, szPositveBtn,szNegativeBtn, Color.WHITE, Color.BLACK, -1, -1, nWidth, nHeight, (float) 1.0);
		}
		else
		{
			// The Rect's left and top are used as the position, and its right and bottom are
			// passed as width and height.
			DialogInfo = tdxDialogPosMan.GetHqDialogSize(nDialogId);
			OpenDialogEx(nDialogId, szTitle, szCont, szPositveBtn,szNegativeBtn, Color.WHITE, Color.BLACK,DialogInfo.left,DialogInfo.top, DialogInfo.right, DialogInfo.bottom, (float) 1.0);
		}
	}
	/**
	 * Sizes the dialog like OpenDialog, but that computed height only reaches SetDialogSize. The
	 * window height comes from nWebHeight inside OpenDialogWebEx.
	 */
	protected void OpenDialogWeb(int nDialogId,String szTitle,String szCont,String szPositveBtn,String szNegativeBtn,String szUrl,int nWebHeight)
	{
		Rect DialogInfo;
		if ( myApp.IsPhoneStyle() )
		{
			int nWidth = (int) (myApp.GetWidth() * 0.8);
			int nHeight = myApp.GetTopBarHeight()+myApp.GetDlgBottomHeight();
			if ( szCont.length() < 10 )
			{
				nHeight += myApp.GetCtrlHeight()*2 ;
			}
			else
			{
				nHeight += 3.5*myApp.GetCtrlHeight();

			}
			OpenDialogWebEx(nDialogId, szTitle, szCont, szPositveBtn,szNegativeBtn, Color.WHITE, Color.BLACK, -1, -1, nWidth, nHeight, (float) 1.0,szUrl,nWebHeight);
		}
		else
		{
			DialogInfo = tdxDialogPosMan.GetHqDialogSize(nDialogId);
			OpenDialogWebEx(nDialogId, szTitle, szCont, szPositveBtn,szNegativeBtn, Color.WHITE, Color.BLACK,DialogInfo.left,DialogInfo.top, DialogInfo.right, DialogInfo.bottom, (float) 1.0,szUrl,nWebHeight);
		}
	}
	/**
	 * Every setting is applied to the dialog view before InitView builds its content view, which
	 * then becomes the Dialog's content. Cancelling exits the dialog's native view and sends
	 * TDXMSG_DIALGO_CLICK with 0, 0 to this owner view.
	 */
	protected UIDialogBase OpenDialogWebEx(int nDialogId,String szTitle,String szCont,String szPositveBtn,String szNegativeBtn,int titleColor,int contColor,int xPos,int yPos,int nWidth,int height,float ftmd,String szUrl,int WebHeight)
	{	
		final Dialog aDialog = new Dialog(mContext, R.style.dialog);
		final UIDialogBase aDialogView =  UIViewManage.CreateUIDialog(mContext, UIViewDef.UIVIEW_DIALOG_MESSAGEWEB, nDialogId,0);	//根据类别创建页面
		aDialogView.SetMessageDialog(szTitle, szCont, szPositveBtn, szNegativeBtn);
		aDialogView.SetTitleHigh(40);
		aDialogView.SetUrl(szUrl);
		aDialogView.SetDialogSize(height,nWidth);
		aDialogView.SetOwnerView(this);
		aDialogView.SetDialog(aDialog);
		aDialogView.SetFontColor(titleColor, contColor);
		View aView = aDialogView.InitView(mHandler,mContext);
		aDialog.setContentView(aView);
		aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override  
				  public void onCancel(DialogInterface dialog) {  
					aDialogView.ExitView();
					SendNotify(HandleMessage.TDXMSG_DIALGO_CLICK, 0, 0, 0); // 通知所属view对话框已取消，如SetDialog的监听
				  }  
		});
		Window dialogWindow = aDialog.getWindow();	
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Only when both coordinates are non-negative does the window switch to top-left gravity
		// with an absolute offset; otherwise it keeps its default placement.
		if(xPos >= 0 && yPos >= 0)
		{
			dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
			lp.x = xPos;
			lp.y = yPos;
		}
		lp.width = nWidth;
		// The web height is scaled by the vertical rate, for example 400 * 1.5 = 600 pixels. The
		// height argument is not used for the window here.
		lp.height = (int) (WebHeight*myApp.GetVRate());
		lp.alpha = ftmd;

		dialogWindow.setWindowAnimations(R.style.AnimBottom);
		
		dialogWindow.setAttributes(lp);
		aDialog.show();
		return aDialogView;
	}
	/**
	 * Plain message dialog: the same steps as OpenDialogWebEx without the URL, and the window
	 * height is taken directly from height.
	 */
	protected UIDialogBase OpenDialogEx(int nDialogId,String szTitle,String szCont,String szPositveBtn,String szNegativeBtn,int titleColor,int contColor,int xPos,int yPos,int nWidth,int height,float ftmd)
	{
		final Dialog aDialog = new Dialog(mContext, R.style.dialog);
		final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(mContext, UIViewDef.UIVIEW_DIALOG_MESSAGE, nDialogId,0);	//根据类别创建页面
		aDialogView.SetMessageDialog(szTitle, szCont, szPositveBtn, szNegativeBtn);
		aDialogView.SetTitleHigh(40);
		aDialogView.SetDialogSize(height,nWidth);
		aDialogView.SetOwnerView(this);
		aDialogView.SetDialog(aDialog);
		aDialogView.SetFontColor(titleColor, contColor);
		View aView = aDialogView.InitView(mHandler,mContext);
		aDialog.setContentView(aView);
		aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override  
				  public void onCancel(DialogInterface dialog) {  
					aDialogView.ExitView();
					SendNotify(HandleMessage.TDXMSG_DIALGO_CLICK, 0, 0, 0); // 通知所属view对话框已取消，如SetDialog的监听
				  }  
		});
		Window dialogWindow = aDialog.getWindow();	
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		if(xPos >= 0 && yPos >= 0)
		{
			dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
			lp.x = xPos;
			lp.y = yPos;
		}
		lp.width = nWidth;
		lp.height = height;
		lp.alpha = ftmd;
		dialogWindow.setAttributes(lp);
		aDialog.show();
		return aDialogView;
	}
	
	/**
	 * Phone style covers the full screen. Otherwise the dialog covers the main view area between
	 * the top and bottom bars. Example: width 1920, main view 1400 gives x 520; height 1200 - 80 -
	 * 60 gives 1060.
	 */
	protected Dialog OpenJyDialog(int nReqViewPtr,int nDialogId,String szTitle,int nJyViewId,Bundle paramData)
	{    
		Dialog dialog;
		if ( myApp.IsPhoneStyle() )
		{
			dialog = OpenJyDialog(nReqViewPtr,nDialogId, szTitle,nJyViewId, -1, -1, myApp.GetWidth(),myApp.GetHeight(), (float) 1.0,paramData);
		}
		else
		{
			int nXPos = myApp.GetWidth() - myApp.GetMainViewWidth();
			int nYPos = myApp.GetTopBarHeight();
			int nWidth = myApp.GetMainViewWidth();
			int nHeight = myApp.GetHeight() - myApp.GetTopBarHeight() - myApp.GetBottomBarHeight();
			dialog =OpenJyDialog(nReqViewPtr,nDialogId, szTitle,nJyViewId, nXPos, nYPos, nWidth, nHeight,(float) 1.0,paramData);
		}
		
		return dialog;
	}
	
	/**
	 * The dialog kind comes from nJyViewId, and nReqViewPtr goes to CreateUIDialog. The title
	 * height is 60, and the content is laid out fill-parent in both directions.
	 */
	protected Dialog OpenJyDialog(int nReqViewPtr,int nDialogId,String szTitle,int nJyViewId,int xPos,int yPos,int nWidth,int height,float ftmd,Bundle paramData)
	{
		
		final Dialog aDialog = new Dialog( mContext, R.style.dialog);
		
		final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(mContext, nJyViewId, nDialogId,nReqViewPtr);	//根据类别创建页面
		aDialogView.SetMessageDialog(szTitle, null, null, null);
		aDialogView.SetTitleHigh(60);
		aDialogView.SetDialogSize(height,nWidth);
		aDialogView.SetOwnerView(this);
		aDialogView.SetDialog(aDialog);
		aDialogView.setBundleData(paramData);
		View aView = aDialogView.InitView(mHandler,mContext);
		
		LinearLayout.LayoutParams  LP = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT,  
                LinearLayout.LayoutParams.FILL_PARENT);  
		aDialog.setContentView(aView, LP);  
		aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override  
				  public void onCancel(DialogInterface dialog) {  
					aDialogView.ExitView();
					SendNotify(HandleMessage.TDXMSG_DIALGO_CLICK, 0, 0, 0); // 通知所属view对话框已取消，如SetDialog的监听
				  }  
		});
		Window dialogWindow = aDialog.getWindow();	
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		if(xPos >= 0 && yPos >= 0)
		{
			dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
			lp.x = xPos;
			lp.y = yPos;
		}
		lp.width = nWidth;
		lp.height = height;
		lp.alpha = ftmd;
		// For every view except login this assigns, not ORs, the flags. The window then takes no
		// focus and lets touches outside it reach the windows behind; the login dialog keeps its
		// default flags.
		if ( nJyViewId != UIViewDef.UIVIEW_JYVIEW_LOGIN )
			lp.flags=WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; 
		dialogWindow.setAttributes(lp);
		aDialog.show();
		return aDialog;
	}
	/**
	 * Item list dialog anchored to the bottom of the screen. Only the width is set, so the height
	 * stays the window's default. The list content and listener are applied only if the created
	 * view is a MsgItemsDialog.
	 */
	protected Dialog tdxItemsViewDialog(int nDialogId,String szTitle,String[] szListCont,String szNegativeBtn,int xPos,int yPos,int nWidth,int height,MsgItemsDialog.OnTdxListViewListener l)
	{
		final Dialog aDialog = new Dialog( mContext, R.style.DialogStyle);
		final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(mContext, UIViewDef.UIVIEW_DIALOG_MESSAGEITTMS, nDialogId,0);	//根据类别创建页面
		aDialogView.SetMessageDialog(szTitle, null, null, szNegativeBtn);
		aDialogView.SetTitleHigh(40);
		aDialogView.SetOwnerView(this);
		aDialogView.SetDialog(aDialog);
		if(aDialogView instanceof MsgItemsDialog)
		{
			MsgItemsDialog aChoiceDialog = (MsgItemsDialog)aDialogView;
			aChoiceDialog.SetListCont(szListCont);
			aChoiceDialog.SetTdxListViewListener(l);
		}
		View aView = aDialogView.InitView(mHandler,mContext);
		aDialog.setContentView(aView);
		aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override  
				  public void onCancel(DialogInterface dialog) {  
					aDialogView.ExitView();
					SendNotify(HandleMessage.TDXMSG_DIALGO_CLICK, 0, 0, 0); // 通知所属view对话框已取消，如SetDialog的监听
				  }  
		});
		
		// Back press or cancel then reaches the cancel listener above, which exits the view and
		// notifies this owner.
		aDialog.setCancelable(true);
		
		Window dialogWindow = aDialog.getWindow();	
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值	
		dialogWindow.setGravity(Gravity.BOTTOM);		
		lp.width = nWidth;
		lp.alpha = 1;

		dialogWindow.setWindowAnimations(R.style.AnimBottom);
		dialogWindow.setAttributes(lp);
		
		aDialog.show();
		return aDialog;
	}
	/**
	 * Phone style uses 90% of the screen width and 50% of its height. Otherwise the size is
	 * 380x280 scaled, for example 760x560 at rates of 2. Both use alpha 0.9 and default placement.
	 */
	protected Dialog OpenSetTimeDialog(int nReqViewPtr,int nDialogId,String szTitle,int nYear,int nMon,int nDay,String szPositveBtn,String szNegativeBtn)
	{
		Dialog aDialog;
		int nWidth,nHeight;
		if ( myApp.IsPhoneStyle() )
		{
			nWidth = (int) (myApp.GetWidth() * 0.9);
			nHeight = (int) (myApp.GetHeight() * 0.5);
			aDialog = OpenSetTimeDialogEx(nReqViewPtr, nDialogId, szTitle, nYear, nMon, nDay, szPositveBtn, szNegativeBtn, Color.rgb(240,240,240),0,-1, -1,nWidth, nHeight, 0.9f);
		}
		else
		{
			nWidth = (int)(380.0f*myApp.GetHRate());
			nHeight = (int)(280.0f*myApp.GetVRate());		
			aDialog = OpenSetTimeDialogEx(nReqViewPtr, nDialogId, szTitle, nYear, nMon, nDay, szPositveBtn, szNegativeBtn, Color.rgb(240,240,240),0,-1,-1,nWidth,nHeight,0.9f);
		}		
		return aDialog;
	}
	/**
	 * Casts the created view to SetTimeDialog. UIViewManage must return one for
	 * UIVIEW_DIALOG_SETTIME, or the cast throws. The initial date is set before InitView builds
	 * the view.
	 */
	protected Dialog OpenSetTimeDialogEx(int nReqViewPtr,int nDialogId,String szTitle,int nYear,int nMon,int nDay,String szPositveBtn,String szNegativeBtn,int titleColor,int nListType,int xPos,int yPos,int nWidth,int height,float ftmd)
	{
		
		final Dialog aDialog = new Dialog( mContext, R.style.dialog);
		
		final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(mContext, UIViewDef.UIVIEW_DIALOG_SETTIME, nDialogId,nReqViewPtr);	//根据类别创建页面
		aDialogView.SetMessageDialog(szTitle, null,szPositveBtn, szNegativeBtn);
		aDialogView.SetTitleHigh(40);
		aDialogView.SetDialogSize(height,nWidth);
		aDialogView.SetOwnerView(this);
		aDialogView.SetDialog(aDialog);
		aDialogView.SetFontColor(titleColor, 0);
		SetTimeDialog aSetTimeView = (SetTimeDialog)aDialogView;
		aSetTimeView.SetInitDate(nYear, nMon, nDay);
		
		View aView = aDialogView.InitView(mHandler,mContext);		 
		aDialog.setContentView(aView);  
		aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override  
				  public void onCancel(DialogInterface dialog) {  
					aDialogView.ExitView();
					SendNotify(HandleMessage.TDXMSG_DIALGO_CLICK, 0, 0, 0); // 通知所属view对话框已取消，如SetDialog的监听
				  }  
		});
		Window dialogWindow = aDialog.getWindow();	
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		if(xPos >= 0 && yPos >= 0)
		{
			dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
			lp.x = xPos;
			lp.y = yPos;
		}
		lp.width = nWidth;
		lp.height = height;
		lp.alpha = ftmd;
		dialogWindow.setAttributes(lp);
		aDialog.show();
		return aDialog;
	}
	/**
	 * Pad style always uses the size entry for 5888, whatever the dialog id. Every other style
	 * goes through OpenHqDialog.
	 */
	protected UIDialogBase OpenSingleDialog(int nReqViewPtr,int nDialogId,String szTitle,int ndefaultChoice,String szPositveBtn,String szNegativeBtn)
	{
		if ( myApp.IsPadStyle() )
		{
			Rect DialogInfo = tdxDialogPosMan.GetHqDialogSize(5888);
			return OpenHqDialogEx(nReqViewPtr,nDialogId,UIViewDef.UIVIEW_DIALOG_SINGLE, szTitle,ndefaultChoice, szPositveBtn, szNegativeBtn,myApp.GetDlgTitleTxtColor(),0,DialogInfo.left,DialogInfo.top, DialogInfo.right, DialogInfo.bottom, (float) 1.0);
		}
		else
			return OpenHqDialog(nReqViewPtr,nDialogId,UIViewDef.UIVIEW_DIALOG_SINGLE, szTitle, ndefaultChoice,szPositveBtn, szNegativeBtn);
	}
	/**
	 * Phone style uses 80% of the screen in both directions with default placement. Other styles
	 * use the position and size stored for nDialogId.
	 */
	protected UIDialogBase OpenHqDialog(int nReqViewPtr,int nDialogId,int nViewType, String szTitle,int ndefaultChoice, String szPositveBtn,String szNegativeBtn)
	{	    
		Rect DialogInfo = tdxDialogPosMan.GetHqDialogSize(nDialogId);
		
		if ( myApp.IsPhoneStyle() )
		{
			return OpenHqDialogEx(nReqViewPtr, nDialogId,nViewType, szTitle, ndefaultChoice, szPositveBtn,szNegativeBtn,myApp.GetDlgTitleTxtColor(),0,-1, -1, (int) (myApp.GetWidth() * 0.8), (int) (myApp.GetHeight() * 0.8), (float) 1.0);
		}
		else
		{
			return OpenHqDialogEx(nReqViewPtr, nDialogId,nViewType, szTitle, ndefaultChoice, szPositveBtn,szNegativeBtn,myApp.GetDlgTitleTxtColor(),0,DialogInfo.left,DialogInfo.top, DialogInfo.right, DialogInfo.bottom, (float) 1.0);
		}
	}
	
	/**
	 * The three listed ids get the full-screen dialog style; every other id gets the normal style.
	 */
	protected UIDialogBase OpenHqDialogEx(int nReqViewPtr,int nDialogId,int nViewType, String szTitle,int ndefaultChoice, String szPositveBtn,String szNegativeBtn,int titleColor,int nListType,int xPos,int yPos,int nWidth,int height,float ftmd)
	{
		final Dialog aDialog;
		if(nDialogId == 4144 ||
		   nDialogId == 4098 ||
		   nDialogId == 4104 ){
			//全屏样式
			aDialog = new Dialog( mContext, R.style.dialog_full);
		}else{
			aDialog = new Dialog( mContext, R.style.dialog);
		}
		
		
		final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(mContext, nViewType, nDialogId,nReqViewPtr);	//根据类别创建页面
		aDialogView.SetMessageDialog(szTitle, null,szPositveBtn, szNegativeBtn);
		aDialogView.SetTitleHigh(40);
		aDialogView.SetDialogSize(height,nWidth);
		aDialogView.SetOwnerView(this);
		aDialogView.SetDialog(aDialog);
		aDialogView.SetFontColor(titleColor, myApp.GetDlgTextColor());
		aDialogView.SetListDialInfo(nListType, ndefaultChoice);
		// For single-choice dialogs with these ids, the second SetListDialInfo call replaces
		// nListType with 2097152 and keeps the default choice.
		if ( nViewType == UIViewDef.UIVIEW_DIALOG_SINGLE )
		{
			switch(nDialogId)
			{
			case 4097:
			case 4102:
			case 4103:
			case 4864:
			case 5120:
				aDialogView.SetListDialInfo(2097152, ndefaultChoice);
				break;				
			}			
		}

		View aView = aDialogView.InitView(mHandler,mContext);		
		aDialog.setContentView(aView);
		aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override  
				  public void onCancel(DialogInterface dialog) {  
					aDialogView.ExitView();
					SendNotify(HandleMessage.TDXMSG_DIALGO_CLICK, 0, 0, 0); // 通知所属view对话框已取消，如SetDialog的监听
				  }  
		});
		Window dialogWindow = aDialog.getWindow();	
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		if(xPos >= 0 && yPos >= 0)
		{
			dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
			lp.x = xPos;
			lp.y = yPos;
		}
		lp.width = nWidth;
		lp.height = height;
		lp.alpha = ftmd;
		dialogWindow.setAttributes(lp);
		aDialog.show();
		return aDialogView;
	}
	/**
	 * Does nothing if the title or the content is null. If a dialog with this id in the App's map
	 * is still showing, only its content is replaced. Otherwise a new dialog is sized and opened,
	 * and it is recorded under the id.
	 */
	protected void OpenDialog(int nDialogId,String szTitle,String szCont,int nBtnStyle,int titleColor,int contColor,int xPos,int yPos,int width,int height,float ftmd)
	{
		
		if(szTitle == null || szCont == null) return;
		
		UIDialogBase aDialogView = (UIDialogBase) myApp.GetDialogMap().get(nDialogId);
		if ( aDialogView != null && aDialogView.GetDialog() != null && aDialogView.GetDialog().isShowing() )
		{
			aDialogView.SetCont(szCont);
			return;
		}
		int nWidth,nHeight;
		if ( myApp.IsPhoneStyle() )
		{
			// Phone height starts at twice (top bar + dialog bottom). Example: (100+80)*2 = 360,
			// plus 2*60 gives 480 for short content.
			nHeight = (myApp.GetTopBarHeight()+myApp.GetDlgBottomHeight())*2;
			nWidth = (int) (myApp.GetWidth() * 0.8);
			if ( szCont.length() < 10 )
			{
				nHeight += myApp.GetCtrlHeight()*2 ;
			}
			else
			{
				nHeight += 3.5*myApp.GetCtrlHeight();

			}
		}
		else
		{
			// On a non-phone screen, content containing CRLF gets 450x320, and other content gets
			// 380x220, both scaled by the screen rates.
			if ( szCont.contains("\r\n") )
			{
				nWidth = (int) (450.0f * myApp.GetHRate());
				nHeight = (int) (320.0f * myApp.GetVRate());
			}
			else
			{
				nWidth = (int) (380.0f * myApp.GetHRate());
				nHeight = (int) (220.0f * myApp.GetVRate());
			}
		}
		
		// 65536 and 196608 give OK and Cancel; 131072 gives OK only; 262144 gives OK only at full
		// screen size; 327680 gives a sign-up button and Cancel. Any other style opens nothing and
		// re-stores the entry that was looked up, which may be null.
		switch(nBtnStyle)
		{
			case 65536:

				aDialogView = OpenDialogEx(nDialogId,szTitle,szCont,"确定","取消",titleColor,contColor,xPos,yPos, nWidth, nHeight, ftmd);
				break;

			case 131072:
				aDialogView = OpenDialogEx(nDialogId,szTitle,szCont,"确定",null,titleColor,contColor,xPos,yPos, nWidth, nHeight, ftmd);
				break;
				
			case 196608:
				aDialogView = OpenDialogEx(nDialogId,szTitle,szCont,"确定","取消",titleColor,contColor,xPos,yPos, nWidth, nHeight, ftmd);
				break;
			case 262144:
				aDialogView = OpenDialogEx(nDialogId,szTitle,szCont,"确定",null,titleColor,contColor,xPos,yPos, myApp.GetWidth(), myApp.GetHeight(), ftmd);
				break;			
			case 327680:
				aDialogView = OpenDialogEx(nDialogId,szTitle,szCont,"签约开通","取消",titleColor,contColor,xPos,yPos, nWidth, nHeight, ftmd);
				break;
				
		}
		// Replaces any entry for this id, so the next call with the same id finds this dialog.
		myApp.GetDialogMap().remove(Integer.valueOf(nDialogId));
		myApp.GetDialogMap().put(nDialogId, aDialogView);
	}
	/**
	 * Empty hook.
	 */
	protected void OnDialogProcess(int nDialogId,int nWhatId){}
	//向native层发送view消息
	public int OnViewNotify(int nMsgId, tdxParam param )	
	{
		// A null param becomes an empty tdxParam. The handle passed is 0 before InitView and after
		// ExitView.
		return this.nativeOnViewNotify(nMsgId, param == null ? new tdxParam() : param, this.nNativeViewPtr);
	}
	
	/***********************************
	  *H5页面前端发送的消息
	  *id功能分类
	  *nResult返回结果
	  *szName消息名称
	  *szCont消息内容
	  *szCallback回调函数名
	  ***********************************/
	public int JsTpAns(String id, int nResult, String szName, String szCont, String szCallback)
	{
		// Default reply to an H5 message: 0.
		return 0;
	}
	
	public int JsTpAns(int nWebViewId, String id, int nResult, String szName, String szCont, String szCallback)
	{
		// Same default as the overload without a web view id.
		return 0;
	}
	
	
	/***********************************
	  *H5页面前端发送的交易消息
	  *id功能分类
	  *nFuncId 功能号
	  *nType 子功能号
	  *szMsg消息内容：byte[]数据
	  *szCallback回调函数名
	  ***********************************/
	public int JsJyAns(String id, int nFuncId, int nType, byte[] szMsg, String szCallback)
	{
		// Default reply to an H5 trade message: 0.
		return 0;
	}
	public int GetViewInfo( int nInfoType)
	{
		// Integer info from the native view for this handle.
		return nativeGetViewInfo(nInfoType, this.nNativeViewPtr);
	}
	public String GetViewStringInfo( int nStringInfoType)
	{
		// Both a null result and the sentinel string become an empty string, so callers never
		// receive null.
		String strRet = nativeGetViewStringInfo(nStringInfoType, this.nNativeViewPtr);
		if (strRet == null)
			strRet =  "";
		else if (strRet.compareTo(INVALID_VIEWINFO_SRING) == 0)
		{
			strRet =  "";
		}
		return strRet;
	}
	public String GetJavaViewInfo(int nInfoType )
	{
		// By default no Java-side info is available, so the sentinel is returned.
		return INVALID_VIEWINFO_SRING;
	}    
    
	
	/**
	 * Empty hook that subclasses may override to build menus.
	 */
	public  void addMenuItem(String szResFile, int nClickId, String menuName,
			int IsCatalog, int IsFullSceen, int nUpdateFlag, int TabNo,int nExpandFlag,int nGroupId) {
		
	}
	/////////////////////////////JNI native函数/////////////////////////////////////
	//初始化native view，返回其指针
	private native int nativeInitView( int nViewType, UIViewBase  BaseInstace );
	//删除view
	private native void nativeDestroyView( int nViewPtr);
	/**
	 * Each of these native calls takes the handle returned by nativeInitView.
	 */
	private native int nativeOnViewNotify( int nMsgId, tdxParam param, int nViewPtr); 
	
	private native int nativeGetViewInfo( int nInfoType, int nViewPtr);
	private native String nativeGetViewStringInfo( int nStringInfoType, int nViewPtr);
	private native void nativeFirstCreateView();


	/**
	 * Inner (non-static) class, so each instance refers to its enclosing view. Both overrides
	 * return the LinearLayout result unchanged.
	 */
	public class  MyLinearLayout extends LinearLayout
	{
		public MyLinearLayout(Context context) {
			super(context);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			boolean rc = super.onInterceptTouchEvent(ev);
			int nCount = 0;
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				nCount++;
			}
			return rc;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int nCount = 0;			
				nCount++;
			}
			return super.onTouchEvent(event);
		}
	}
	
}
