/*
 * Builds the phone frame once in onCreate, then acts as the single dispatcher for everything that
 * changes it. Views, dialogs, gesture screens and the engine post a Message to mHandler, and
 * ProcessMessage runs it on the main thread. onCreate depends on its order: the user path and
 * asset copy come before InitData, the handler before the root view and view manager, and the
 * layout is set as content before the bars are attached. OpenView and GoBack keep UIViewManage's
 * current view and stack in step with the layout's main and sub areas. SendWebReq finds the view
 * whose native pointer matches a web request and packs its fields into a tdxParam.
 */
package com.syvitix.Android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.TextView;

import com.rennolix.client.ServiceManager;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.Control.tdxWebView;
import com.syvitix.DofangTest.UIDGestureActivity;
import com.syvitix.DofangTest.UIDGestureJyActivity;
import com.syvitix.DofangTest.UIDGestureResetActivity;
import com.syvitix.PhonePart.UIPhoneLayoutManage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import softKeyboard.tdxKeyBoardView;

/**
 * Main activity: builds the phone frame (root view, view manager, layout with top and bottom bar,
 * soft keyboard) and owns the one Handler through which every view, dialog and the engine open
 * views and drive the frame.
 */
public class TdxAndroidActivity extends Activity
{
	/**
	 * Asset folder whose contents are copied straight into the user directory on every start,
	 * skipping files already there.
	 */
	private static final String ASSET_CFGDIR = "tdxCfg";

	//用户目录，以"/"开头和结尾，由App启动时设置
	private static String mUserPath = null;

	private App myApp = null;
	/**
	 * Bound to the main looper and handed to App, the root view, the view manager, the layout and
	 * the bars, so posts from any of them or from other threads end in ProcessMessage on the UI
	 * thread.
	 */
	private Handler mHandler = null;
	private RootView mRootView = null;
	private UIViewManage mViewManage = null;
	private UILayoutManage mLayout = null;
	/**
	 * Marquee line inside the layout; TDXMSG_SETPMDTXT replaces its text.
	 */
	private TextView mPmdText = null;

	public static String GetUserPath()
	{
		return mUserPath;
	}

	public static void SetUserPath(Context context)
	{
		// Ends with "/" so names can be appended directly; for example, asset tdxCfg/a.ini is
		// copied to <files dir>/a.ini.
		mUserPath = context.getFilesDir().getAbsolutePath() + "/";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, which runs further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		myApp = (App) getApplication();
		myApp.setWindow(getWindow());
		myApp.SetLayoutStyle(App.APP_LAYOUTSTYLE_PHONE);
		myApp.SetUserDataPath(GetUserPath());
		// Copying before InitData lets the data it loads find the configuration files on the very
		// first start.
		CopyAssets(ASSET_CFGDIR, GetUserPath());
		myApp.InitData();

		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				ProcessMessage(msg);
			}
		};
		// Other components take this handler from App (the gesture pads use app.GetHandler()) to
		// drive the frame.
		myApp.SetHandler(mHandler);

		tdxPicManage picManage = new tdxPicManage(this);
		myApp.SetTdxPicManage(picManage);
		picManage.LoadSdcardPictureInfo();

		MyGuideView.SetInflater(LayoutInflater.from(this));
		JavaControlManage.SetContext(this);

		mRootView = new RootView(this);
		mRootView.InitView(mHandler, this);
		// The root view is given the handler together with its own native pointer, the same kind
		// of key GetViewByPtr matches web requests on.
		mRootView.SetRootViewInfo(mHandler, mRootView.nNativeViewPtr);
		myApp.SetRootView(mRootView);

		mViewManage = new UIViewManage(this, mHandler);
		myApp.SetViewManage(mViewManage);

		mLayout = new UIPhoneLayoutManage(this);
		mLayout.SetHandler(mHandler);
		myApp.SetUILayoutManage(mLayout);
		// The main layout must be the content view before the top and bottom bars are placed into
		// it.
		setContentView(mLayout.GetMainLayout());
		mLayout.SetTopBar(mViewManage.CreateTopBar(this, mHandler));
		mLayout.SetBottomBar(mViewManage.CreateBottomBar(this, mHandler));
		mPmdText = new TextView(this);
		mPmdText.setTextColor(myApp.GetZxPmdTextColor());
		mPmdText.setSingleLine(true);
		mLayout.SetPmdView(mPmdText);

		myApp.SetTdxKeyBoard(new tdxKeyBoardView(this, this));

		//启动页面，引擎加载完成后通知打开首页
		UIViewBase initView = mViewManage.CreateUIView(this, UIViewManage.UIViewDef.UIVIEW_VIEW_INIT,
				UIViewManage.UIViewDef.UIVIEW_OPENTYPE_ADD, null);
		// InitView builds the start page's view and AddInitView places it; tdxActivity is called
		// only once the view is attached.
		mLayout.AddInitView(initView.InitView(mHandler, this));
		initView.tdxActivity();

		//推送客户端，服务器地址取自设置push_host/push_port
		ServiceManager serviceManager = new ServiceManager(getApplicationContext(), getString(R.string.push_host),
				getString(R.string.push_port), myApp.GetPhoneNo());
		serviceManager.setNotificationIcon(R.drawable.notify);
		serviceManager.startService();
	}

	//首次启动时将assets/tdxCfg下的配置与图片复制到用户目录，已有的文件保留
	private void CopyAssets(String szAsset, String szDest)
	{
		// AssetManager.list gives no children for a file, so a path without children is copied as
		// a file and a path with children is walked as a folder. For example, tdxCfg/img/a.png
		// goes to userPath + "img/" + "a.png". An IOException is caught in the call that raised
		// it, so a failed child does not stop its siblings.
		try
		{
			String[] files = getAssets().list(szAsset);
			if (files == null || files.length == 0)
			{
				File file = new File(szDest);
				// An existing destination is kept, so files written on an earlier start are never
				// overwritten.
				if (file.exists())
					return;
				// The destination can be nested several folders deep, so its parents are created
				// first.
				file.getParentFile().mkdirs();
				InputStream in = getAssets().open(szAsset);
				OutputStream out = new FileOutputStream(file);
				byte[] buf = new byte[8192];
				int nLen;
				while ((nLen = in.read(buf)) > 0)
					out.write(buf, 0, nLen);
				out.close();
				in.close();
				return;
			}
			// For a folder, szDest already ends with "/" (the recursion adds it), so the child
			// names are appended directly.
			new File(szDest).mkdirs();
			for (String name : files)
				CopyAssets(szAsset + "/" + name, szDest + name + (IsAssetDir(szAsset + "/" + name) ? "/" : ""));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * True only when the asset path lists at least one child; this decides whether a child's
	 * destination gets a trailing "/".
	 */
	private boolean IsAssetDir(String szAsset) throws IOException
	{
		String[] files = getAssets().list(szAsset);
		return files != null && files.length > 0;
	}

	//打开页面：arg1页面类型，arg2打开方式，data附加数据
	private void OpenView(int nViewType, int nOpenType, Bundle data)
	{
		// A null view ends the request without changing the layout.
		UIViewBase aView = mViewManage.CreateUIView(this, nViewType, nOpenType, data);
		if (aView == null)
			return;
		// The bundle is set again before InitView, so the view can read it while building itself.
		aView.setBundleData(data);
		aView.InitView(mHandler, this);
		// A sub view goes into the sub area as its shown View only; every other open type is added
		// to the main area as the whole UIViewBase.
		if (nOpenType == UIViewManage.UIViewDef.UIVIEW_OPENTYPE_SUBVIEW)
			mLayout.AddSubView(aView.GetShowView());
		else
			mLayout.AddMainView(aView);
		// tdxActivity runs after the view is attached, then the layout is asked to lay out again
		// for the swapped views.
		aView.tdxActivity();
		mLayout.GetMainLayout().requestLayout();
	}

	private void OpenFirstView()
	{
		Bundle data = new Bundle();
		// The first page receives the root view's URL for id 5 as "indexurl"; the GONEXTPAGE
		// default branch builds the same bundle but opens with OPENTYPE_BOTTOMBAR.
		data.putString("indexurl", mRootView.GetUrlById(5));
		OpenView(mViewManage.GetFirstViewId(), UIViewManage.UIViewDef.UIVIEW_OPENTYPE_ADD, data);
	}

	//返回：当前页面先处理，否则回到上一个页面(带回选择的数据)，首页询问退出
	private void GoBack(KeyEvent event, Bundle data)
	{
		// The current view gets the key first; if its onKeyDown returns true, nothing else
		// happens.
		if (mViewManage.mCurVIew != null && mViewManage.mCurVIew.onKeyDown(KeyEvent.KEYCODE_BACK, event))
			return;
		// After RETURN_BACK, mCurVIew is read as the view to go back to. data carries values
		// picked on the page being left, such as the city chooser's "name" and "id".
		int nRet = mViewManage.GetBackUIView();
		if (nRet == UIViewManage.UIViewDef.UIVIEW_RETURN_BACK)
		{
			if (data != null)
				mViewManage.mCurVIew.setBundleData(data);
			mLayout.AddMainView(mViewManage.mCurVIew);
			mViewManage.mCurVIew.tdxReActivity();
			mLayout.GetMainLayout().requestLayout();
		}
		else if (nRet == UIViewManage.UIViewDef.UIVIEW_RETURN_ASKEXIT)
		{
			mRootView.OpenAskExitDlg();
		}
	}

	//按引擎指针找到页面，把网页的请求交给引擎
	private UIViewBase GetViewByPtr(int nPtr)
	{
		// The search order is the sub view, then the view stack, then dialogs that are UIViewBase,
		// and the first match wins. Null makes SendWebReq drop the request.
		if (mViewManage.mSubView != null && mViewManage.mSubView.nNativeViewPtr == nPtr)
			return mViewManage.mSubView;
		for (UIViewBase aView : mViewManage.mViewStack)
		{
			if (aView.nNativeViewPtr == nPtr)
				return aView;
		}
		for (Object aDialog : myApp.GetDialogMap().values())
		{
			if (aDialog instanceof UIViewBase && ((UIViewBase) aDialog).nNativeViewPtr == nPtr)
				return (UIViewBase) aDialog;
		}
		return null;
	}

	private void SendWebReq(Message msg)
	{
		Bundle data = msg.getData();
		UIViewBase aView = GetViewByPtr(data.getInt(tdxWebView.NDKPTR));
		if (aView == null)
			return;
		tdxParam param = new tdxParam();
		// Both layouts put slot values with a type (0 for the numeric web id or function id, 3 for
		// strings) and go to the matching view under different notify ids.
		if (msg.what == HandleMessage.TDXMSG_SENDTPJSREQ || msg.what == HandleMessage.TDXMSG_SENDTPJSREQ_WEBID)
		{
			//TS请求: webId, id, tql名称, json内容, 回调
			param.setTdxParam(0, 0, String.valueOf(data.getInt(tdxWebView.TDXWEBID)));
			param.setTdxParam(1, 3, data.getString(tdxWebView.ID));
			param.setTdxParam(2, 3, data.getString(tdxWebView.FUNCNAME));
			param.setTdxParam(3, 3, data.getString(UIJyWebview.FUNCDATA));
			param.setTdxParam(4, 3, data.getString(UIJyWebview.CALLBACK));
			aView.OnViewNotify(HandleMessage.TDXMSG_JYBASE_TSSENDDATA, param);
		}
		else
		{
			//JY请求: id, 功能号(uinfo为0), 内容, 回调
			param.setTdxParam(0, 3, data.getString(tdxWebView.ID));
			param.setTdxParam(1, 0, String.valueOf(data.getInt(UIJyWebview.FUNCID)));
			// Only the JY layout falls back to "" when FUNCDATA is missing.
			param.setTdxParam(2, 3, data.getString(UIJyWebview.FUNCDATA, ""));
			param.setTdxParam(3, 3, data.getString(UIJyWebview.CALLBACK));
			aView.OnViewNotify(HandleMessage.TDXMSG_JYWEBVIEW_GETJSONDATA, param);
		}
	}

	private void StartGesture(int nType)
	{
		Class<?> cls;
		// ENTERSS opens the unlock screen and SETSS the reset screen; any other type, including
		// ZHINFOSS from the set-mode pad, opens UIDGestureActivity.
		if (nType == HandleMessage.TDXMSG_ENTERSS)
			cls = UIDGestureJyActivity.class;
		else if (nType == HandleMessage.TDXMSG_SETSS)
			cls = UIDGestureResetActivity.class;
		else
			cls = UIDGestureActivity.class;
		startActivity(new Intent(this, cls));
	}

	private void ProcessMessage(Message msg)
	{
		// Read once before the switch; the cases that forward to the current view use this
		// reference.
		UIViewBase curView = mViewManage.mCurVIew;
		switch (msg.what)
		{
		case HandleMessage.TDXMSG_OPENVIEW: //打开页面
			OpenView(msg.arg1, msg.arg2, msg.getData());
			break;
		case HandleMessage.TDXMSG_DIALGO_CLICK: //对话框按钮
			mViewManage.OnViewNotify(msg);
			break;
		case HandleMessage.TDXMSG_LOADFIRSTVIEW: //加载首页
			mLayout.LoadDefaultLayout();
			OpenFirstView();
			break;
		case HandleMessage.TDXMSG_SETPMDTXT: //跑马灯文字
			mPmdText.setText(msg.getData().getString("txt"));
			break;
		case HandleMessage.TDXMSG_SELMENUITEM: //菜单项
			mViewManage.ProcessMenuId(msg.arg1);
			break;
		case HandleMessage.TDXMSG_SENDJYJSREQ:
		case HandleMessage.TDXMSG_SENDTPJSREQ:
		case HandleMessage.TDXMSG_SENDUINFOREQ:
		case HandleMessage.TDXMSG_SENDTPJSREQ_WEBID: //网页请求交给引擎
			SendWebReq(msg);
			break;
		case HandleMessage.TDXMSG_SOFTBACK: //软返回
			// peekData returns null when the sender attached no bundle, so GoBack only hands data
			// back when there is some.
			GoBack(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), msg.peekData());
			break;
		case HandleMessage.TDXMSG_SETBARTEXT: //顶部文字
			mViewManage.GetTopBar().SetToolBarText(msg.getData().getString("txt"));
			break;
		case HandleMessage.TDXMSG_SEND_MSG: //短信
			// SENDTO and DIAL only open the messaging or dialer app with the number filled in;
			// nothing is sent or called from here.
			startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + msg.getData().getString("txt", ""))));
			break;
		case HandleMessage.TDXMSG_CALL: //拨号
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + msg.getData().getString("txt", ""))));
			break;
		case HandleMessage.TDXMSG_OPENSUBVIEW: //子页面
			OpenView(msg.arg1, UIViewManage.UIViewDef.UIVIEW_OPENTYPE_SUBVIEW, msg.getData());
			break;
		case HandleMessage.TDXMSG_RESTORELAYOUT:
			mLayout.SetRestoreView();
			break;
		case HandleMessage.TDXMSG_MAXSUBVIEW:
			mLayout.SetFullSubView();
			break;
		case HandleMessage.TDXMSG_MAXMAINVIEW:
			mLayout.SetFullMainView();
			break;
		case HandleMessage.TDXMSG_SETBOTTOMBARZS: //指数信息
			mViewManage.GetBottomBar().SetZsInfo(msg.getData().getString("ZSINFO"), msg.arg1);
			break;
		case HandleMessage.TDXMSG_SETOPBARTTITLEBTN: //顶部按钮
			mViewManage.GetTopBar().SetTitleBtnInfo(msg.getData().getString("titlebtn"), msg.arg1);
			break;
		case HandleMessage.TDXMSG_SETORIENTATION: //横竖屏
			mLayout.SetLayoutOrient(msg.arg1);
			// The layout is rearranged in every style, but the activity's real orientation changes
			// only in pad style.
			if (myApp.IsPadStyle())
				setRequestedOrientation(msg.arg1 == App.SCREEN_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
						: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case HandleMessage.TDXMSG_EXITAPP: //退出程序
			finish();
			myApp.ExitApplication();
			break;
		case HandleMessage.TDXMSG_SETBOTTOMBARLASTFOCUSBTN:
			mViewManage.GetBottomBar().SetLastFoucsBtnSel();
			break;
		case HandleMessage.TDXMSG_TCJYYMKZ: //退出交易页面
		case HandleMessage.TDXMSG_TOINDEX: //回首页
			// Both messages act as a soft click on bottom-bar button 1.
			mViewManage.GetBottomBar().SoftClickBtn(1);
			break;
		case HandleMessage.TDXMSG_WEBSCCDCLICK:
		case HandleMessage.TDXMSG_OPENJYFUNCFROMWEB: //网页打开的功能，交给引擎
			{
				tdxParam param = new tdxParam();
				Bundle data = msg.getData();
				for (String key : data.keySet())
					param.setTdxParam(param.getParamNum(), 3, String.valueOf(data.get(key)));
				mRootView.OnViewNotify(msg.what, param);
			}
			break;
		case HandleMessage.TDXMSG_GESTRUE: //手势页面
			StartGesture(msg.arg1);
			break;
		case HandleMessage.TDXMSG_BOTTOMFOCUS:
			mViewManage.GetBottomBar().SetFoucsBtn(msg.arg1);
			break;
		case HandleMessage.TDXMSG_TDXWEBTITLECLICK:
		case HandleMessage.TDXMSG_TOPBAR_ZDYBTNCLICK:
		case HandleMessage.TDXMSG_LABELTOG: //转给当前页面
			// Forwards only arg1 to the current view; the other two arguments are 0.
			curView.SendNotify(msg.what, msg.arg1, 0, 0);
			break;
		case HandleMessage.TDXMSG_RELAYOUTMAIN:
			mLayout.ReSetTopBar(msg.arg1);
			break;
		case HandleMessage.TDXMSG_TOPBAR_DFKH: //开户
			{
				Intent intent = new Intent();
				// Opens the account-opening MainActivity of this same package by its class name.
				intent.setClassName(getApplicationContext().getPackageName(), com.zalravel.dfsckh.android.app.MainActivity.class.getName());
				startActivity(intent);
			}
			break;
		case HandleMessage.TDXMSG_SETTOPBAR:
			mLayout.CancelTopBar();
			break;
		case HandleMessage.TDXMSG_UPDATESET:
			curView.tdxSendUpdateSet();
			break;
		case HandleMessage.TDXMSG_CANCELJMTDXID:
			curView.tdxReturnJmTdxId(false);
			break;
		case HandleMessage.TDXMSG_GETALLJMINFO: //解密信息已取得
			curView.tdxGoNextPage();
			break;
		case HandleMessage.TDXMSG_GONEXTPAGE: //下一页
			// GOENTER opens the login page, GOGUIDE the guide, and anything else the first page;
			// all three use OPENTYPE_BOTTOMBAR.
			if (msg.arg1 == HandleMessage.TDXMSG_GOENTER)
				OpenView(UIViewManage.UIViewDef.UIVIEW_VIEW_ENTER, UIViewManage.UIViewDef.UIVIEW_OPENTYPE_BOTTOMBAR, msg.getData());
			else if (msg.arg1 == HandleMessage.TDXMSG_GOGUIDE)
				OpenView(UIViewManage.UIViewDef.UIVIEW_VIEW_GUID, UIViewManage.UIViewDef.UIVIEW_OPENTYPE_BOTTOMBAR, msg.getData());
			else
			{
				Bundle data = new Bundle();
				data.putString("indexurl", mRootView.GetUrlById(5));
				OpenView(mViewManage.GetFirstViewId(), UIViewManage.UIViewDef.UIVIEW_OPENTYPE_BOTTOMBAR, data);
			}
			break;
		case HandleMessage.TDXMSG_RESETBOTTOM:
			mLayout.ReSetBottomBar(msg.arg1);
			break;
		case HandleMessage.TDXMSG_RESETBAR:
			mLayout.ReSetTopBar(msg.arg1);
			mLayout.ReSetBottomBar(msg.arg2);
			break;
		case HandleMessage.TDXMSG_NOTIFYSHARE: //分享: 标题|内容|图片|网址
			{
				// A limit of -1 keeps trailing empty fields. "T|C||" gives four items and the text
				// "C " plus an empty URL, while "T|C|img|url" gives "C url". The image field is
				// not sent, and obj must hold at least two fields.
				String[] items = ((String) msg.obj).split("\\|", -1);
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, items[0]);
				intent.putExtra(Intent.EXTRA_TEXT, items.length > 3 ? items[1] + " " + items[3] : items[1]);
				startActivity(Intent.createChooser(intent, "分享"));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// BACK is always consumed here; GoBack decides between the page, the previous view and the
		// exit question.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			GoBack(event, null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	//拍照或相册选取的头像交给当前页面
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null)
			return;
		Bundle extras = data.getExtras();
		// The camera returns its bitmap under "data"; a gallery pick returns only a URI, which is
		// decoded and stored under the same key, so both paths continue alike.
		if ((extras == null || extras.getParcelable("data") == null) && data.getData() != null)
		{
			try
			{
				InputStream in = getContentResolver().openInputStream(data.getData());
				Bitmap photo = BitmapFactory.decodeStream(in);
				in.close();
				extras = new Bundle();
				extras.putParcelable("data", photo);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				return;
			}
		}
		//头像存到各页面读取的位置: 用户目录(去掉首字符)下 jyhtml/images/<tdxid>photo.png
		File photo = new File(GetUserPath().substring(1) + "jyhtml/images/" + myApp.GetTdxId() + "photo.png");
		photo.getParentFile().mkdirs();
		try
		{
			OutputStream out = new FileOutputStream(photo);
			((Bitmap) extras.getParcelable("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// The current view receives the same extras whose bitmap was just written to disk.
		mViewManage.mCurVIew.tdxSendBitmap(extras);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Float views are hidden while the activity is paused and restored when it comes back.
		mLayout.ResetFloatView();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mLayout.HideFloatView();
	}

	@Override
	protected void onDestroy()
	{
		// The view manager and root view are shut down before the framework's own destroy runs.
		mViewManage.Exit();
		mRootView.ExitView();
		super.onDestroy();
	}
}
