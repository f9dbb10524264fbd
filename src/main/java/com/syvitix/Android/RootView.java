/*
 * Acts as the root view that takes notifications through onNotify and turns them into Handler
 * messages, dialogs and progress spinners, and sends string requests back out through
 * OnViewNotify. A chain of requests builds two account lookup maps: GetJmSj shows the mGetJmInfo
 * spinner, clears both maps and calls JyMm, whose check_password reply (callback "4") calls
 * GetBankInfo, whose get_bank_card reply fills mJmHashMap and calls GetZjzh, whose get_zjzh_record
 * reply fills mJmZjzhMap and closes the spinner. GetJmZjzh reads those maps. SetRootViewInfo must
 * run before notifications arrive, since mHandler and the static ROOTVIEWID it sets are used by
 * most cases.
 */
package com.syvitix.Android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import com.syvitix.Android.UIViewManage.UIViewDef;

/**
 * Works through members it does not declare itself but inherits from UIViewBase, such as mContext,
 * mHandler, nNativeViewPtr, myApp, OnViewNotify, SendNotify, GetViewStringInfo and the
 * OpenHqDialog family.
 */
public class RootView extends UIViewBase {
	/**
	 * Keys passed to GetViewStringInfo. This class itself reads SYS_STR_CURDOMAIN for the top bar
	 * button text and SYS_STR_GETTDXID to name the preferences file wiped after a successful
	 * callback "1" password check.
	 */
	public final static int SYS_STR_CURDOMAIN = 4097;//当前的域名
	public final static int SYS_STR_WEBGDDMINFO = 4098;//当前域名的绑定信息
	public final static int SYS_STR_BASE64KHH = 4099;//解码后的开户行
	public final static int SYS_STR_SYWEB = 4100;//首页网址
	public final static int SYS_STR_GETTDXID = 4101;//得到用户id
	public final static int SYS_STR_GETUSERNAME = 4102;//得到用户号
	public final static int SYS_STR_GETZJHM = 4103;//得到证件号码
	public final static int SYS_STR_GETEMAIL = 4104;//得到电子邮箱
	public final static int SYS_STR_GETPHONENO = 4105;//得到电话号码
	public final static int SYS_STR_GETZJZH = 4106;
	public final static int SYS_STR_GETGESTURESTA = 4107;//得到手势跳转直接验证模式
	public final static int SYS_STR_GETGUIPHONE = 4108;//得到手机开户界面手机号
	public final static int SYS_STR_GETGUIZJZH = 4109;//得到手机开户界面证件号
	public final static int SYS_STR_GETGUIDVERSION = 4110;//得到手机开户引导版本号
	public final static int SYS_STR_GETLOADGUIDVERSION = 4111;//得到手机开户引导版本号
	public final static int SYS_STR_GETCURRENTZJZH = 4112;//得到当前资金账号
	public final static int SYS_STR_GETENTERXMLINFO = 4113;//得到手机开户入口xml链接
	
	/*****************以下为RootView公有方法************************/
	public static int ROOTVIEWID = 0;
	
	/**
	 * Small index codes 0 to 4, separate from the 4097-based string keys; none of them is read
	 * inside this class.
	 */
	public static final int SYS_CURSTKGP = 0; //:当前股票代码
	public static final int SYS_CURSTKZS = 1; //:当前指数代码
	public static final int SYS_CURSTKHK = 2; //:当前黄金代码 	
	public static final int SYS_CURSTKQH = 3; //:当前期货代码 	
	
	public static final int SYS_CURSTKZSFLAG = 4; //:当前指数代码中是否包含市场代码 	
			
	public static final int SYS_HQBACKCLR = 7; //:行情背景色	
	public static final int SYS_ZXTITLECLR = 8; //:自选股标题栏颜色	
    
	public static final int SYS_HQNORMALCOLOR =9; //行情界面表格原色(原色没涨没跌的股票的颜色)
	
	public static final int  SYS_ZXTABTXTCOLOR = 16;//;自选股自选列表X月涨跌幅项时涨跌停列表铺红色(或绿色)时的文字颜色(空表示使用默认黑色)	
	public static final int  SYS_ZXTABSELTXTCOLOR = 17;//自选股自选列表X月涨跌幅项时涨跌停列表铺红色(或绿色)时的选择行的文字颜色(空表示使用默认白色)
	
//	交易查询sys_nQsid值	
	 public static final  int SYS_JYOFFLINE=0;//交易查询SYS_NQSID-交易当前是离线状态
	 public static final  int SYS_JYONLINE=1;//交易查询SYS_NQSID-交易当前是在线状态
	 public static final int SYS_JYLONGINSTAT=1;//交易用户是否登录状态
	 public static final int SYS_JYLOCKSTAT=2;//交易用户是否锁定状态
	 public static final int SYS_JYPTZHNUM=3;//交易普通账号的个数
	 public static final int SYS_JYXYFLAG=5;//信用/融资融券账号标志 
	 
	 public static final int SYS_FINDFASTZZ=6; //找个快点的站
	 public static final String MSG_SETTITLE = "MSG_SETTITLE";
	 
	 public static final int SELJSON_TYPE_SCXZ = 1;

	 /**
	  * Full class name compared with the top activity of the foreground task in the
	  * TDXMSG_ROOTVIEW_RELOCK case; while that activity is on top, the gesture screen is not
	  * requested again.
	  */
	 private final static String mCurrActivity="com.syvitix.DofangTest.UIDGestureJyActivity";//手势界面

	 /**
	  * Set by DialogJy; a successful callback "1" password check casts it to Activity and finishes
	  * it, so it must be an Activity when that reply arrives.
	  */
	 public Context JyContext = null;
	
	 private CountDownTimer mCountDownTimer;
	
	 // 用户验证对话框和锁定对话框,避免重复初始化
	 public Dialog mDialog = null;
	
	 /**
	  * Set by GetMmDialogJy; the callback "3" success branch acts only while it is non-null and
	  * then cancels it.
	  */
	 public Dialog mGetMmDialog = null;
	
	 /**
	  * Holds the lock dialog opened for id 4176. TDXMSG_ROOTVIEW_RELOCK asks for a new lock dialog
	  * only while this is null, and a successful callback "2" check sets it back to null.
	  */
	 public Dialog mLockDialog = null;
	
	 /**
	  * Horizontal progress dialog created lazily by InitProDlg and then reused; the PRODLGMAX,
	  * PRODLGVALUE and PRODLGCLOSE cases do nothing until it exists.
	  */
	 private ProgressDialog mProDlg = null;
	
	 private ProgressDialog mJyDlg = null;

     /**
      * Spinner shown by GetJmSj. It is not user-cancelable, so it closes only when a failure
      * branch or the end of the get_zjzh_record handling cancels it.
      */
     private ProgressDialog mGetJmInfo=null;
	
	 // 交易金融模式
	 public final static String MMJY_GESTURE = "1"; // 手势密码
	 /**
	  * These values match the callback keys the check_password reply branches on: "1" finishes
	  * JyContext, "2" unlocks through mDialog, "3" completes mGetMmDialog, and "4" is the key JyMm
	  * sends to continue the GetJmSj chain.
	  */
	 public final static String MMJY_JYLOCK = "2"; // 交易锁定密码
	 public final static String MMJY_GETMM = "3"; // 获取交易密码
	 public final static String MMJY_DXCL = "4"; // 短信验证

	
	 /**
	  * Message ids that go out through OnViewNotify or arrive in onNotify; the values are not
	  * declared in numeric order, so check for clashes by value when adding one.
	  */
	 public static final int MSG_SETCXTYPE = 8193;
	 public static final int MSG_REQJJXX = 8194;// 请求交易信息
	 public static final int MSG_TCJY = 8195;//退出交易
	 public static final int MSG_ZSREFRESH = 8196;// 收到行情主接口的刷新指数数据
	 public static final int MSG_SETTOPBARBTN = 8197;// 设置TopBar按钮显示
	 public static final int MSG_CONNECTHQ = 8198;// 连接行情站点
	 public static final int MSG_UPDWONZXGFILE = 8199;// 自选股从服务器更新
	 public static final int MSG_CZZXGFILE = 8200;
	 // 退出APP
	 public static final int MSG_EXITAPP = 8201;
	 public static final int MSG_REFRESHJYCX = 8202;// 刷新交易查询
	 public static final int MSG_SETJYCXTOPBARINFO = 8203;// 设置交易TopBar信息
	 public static final int MSG_LOGINNEXTJYZZQR = 8204;//确认是否需要进行交易重证
	 public static final int MSG_LOGINNEXTJYZZQX = 8205;//取消交易重证
	 public static final int MSG_ASKEXITAPP = 8206;//请求退出APP
	 public static final int MSG_CLEANJYZH = 8207;// 清除本地交易账号
	 public static final int MSG_INITJYLOCKTIME = 8208;// 设置交易锁定时间
	 public static final int MSG_LOCKJY = 8209;// 锁定交易
	 public static final int MSG_LOGINNEXTHQZZQR = 8210;//确认是否需要进行行情重证
	 public static final int MSG_LOADURL = 8211;//加载url 
	 
	 public static final int MSG_KZGN = 8212;
	 public static final int MSG_SCAN = 8213;//进入扫码 

	 public static final int MSG_GETWEB = 8214;// 得到网址
	 public static final int  MSG_INITSTATIONFALSE=8215;//是否是非手势站点
     public static final int  MSG_INITSTATIONTRUE=8216;//是否是手势站点
     public static final int  MSG_INITSTATIONGESTURE=8217;//是否手势使用过了
     public static final int MSG_ADDMENUINFO = 8227;// 设置菜单项的跳转地址
     public static final int MSG_ADDGUIDITEMSINFO = 8230;// 设置手续项
     public static final int MSG_PRESETMENUINFO = 8226;// 预先设置菜单项的跳转地址
 
	 
     public static final int MSG_GETGUESTURESTA = 8225 ;// 得到用户手势登录状态
     // 获得上次验证时间
     public static final int MSG_GETLASTTIME = 8224 ;
	
	 public static final int MSG_SETGUIDVERSION = 8228;// 设置手续版本
	 public static final int MSG_GETGUIDITEMS = 8229;// 获取手续项
	 
	 public static final int MSG_CHANGEXMLINFO = 8231;
     //手机开户添加响应
	 public static final int MSG_XMLCHANGE = 12294;
	 
	 /************************交易方法***************************************/
	 public static final int SETCXTYPECOMM_QZSX = 0x1001;//清理某项数据//清除分时、日线数据
	 
	/**************************私有变量********************************/
	//左侧主菜单内容
	private ArrayList<String> mListUrl = new ArrayList<String>();
	//手续项内容
	private ArrayList<String> mListItem = new ArrayList<String>();

	/**
	 * Last top bar text received through TDXMSG_ROOTVIEW_SETBAR; empty until that message arrives,
	 * and returned by GetTopBarInfo.
	 */
	private String mStrTopBarInfo = "";
	
	/**
	 * Flag received along with the top bar text; IsAddZxg reports true while it is 0, which is
	 * also its value before any SETBAR message.
	 */
	private int mInZxg = 0;
	
	/**
	 * MSG_GETISQYG, MSG_GETLOGINSTATION and MSG_GETCONFIGZJZH are also used as GetViewStringInfo
	 * keys in this class, while MSG_CHGSTAT and MSG_NOOPENGESTURE go out through OnViewNotify.
	 */
	public static final int MSG_REGESITSUC= 0x4003;
	public static final int MSG_MMJY= 0x4004;
	public static final int MSG_GETINFO= 0x4001;
	public static final int MSG_RETURNINFO= 0x4002;
	public static final int MSG_CHGSTAT= 0x4006;
	public static final int MSG_GETISQYG= 0x4005;
	public static final int MSG_GETCONFIGZJZH= 0x4008;
	public static final int MSG_NOOPENGESTURE= 0x4007;
	public static final int MSG_GETLOGINSTATION= 0x4009;
	/**
	 * Dialog ids that arrive in slot 0 of TDXMSG_MSGDIALOG_PRESSOK and PRESSCANCEL. Only
	 * LOGINNEXTJYZZ, LOGINNEXTHQZZ and GOLOGIN are routed there; EXITJY and CHGJYZH fall to the
	 * default branch.
	 */
	public static final int DLGROOTVIEW_LOGINNEXTJYZZ = 0x3001;
	public static final int DLGROOTVIEW_EXITJY = 0x3002;
	public static final int DLGROOTVIEW_CHGJYZH = 0x3003;
	public static final int DLGROOTVIEW_LOGINNEXTHQZZ = 0x3004;
	public static final int DLGROOTVIEW_GOLOGIN = 0x3005;
	
	/**
	 * Keyed by the account column of get_bank_card rows; each value bundles yhzh, #YHZH, account
	 * and #ZJZH of one row. Every get_bank_card reply and every GetJmSj call empties it first.
	 */
	private Map<String, DfJmUtil > mJmHashMap = new HashMap<String, DfJmUtil >();
	/**
	 * Maps the ID column of get_zjzh_record rows to #ZJZH and is consulted before mJmHashMap by
	 * GetJmZjzh. Entries build up across get_zjzh_record replies until a get_bank_card reply or
	 * GetJmSj clears the map.
	 */
	private Map<String, String > mJmZjzhMap= new HashMap<String, String >();
	
	/******************************公有方法*************************************/


	public RootView(Context context) {
		super(context);
		mViewType=0;
		
		
		// Built once here and reused by every GetJmSj run; setCancelable(false) means the user
		// cannot dismiss it, so each path that shows it needs a path that cancels it.
		mGetJmInfo = new ProgressDialog(mContext);
		mGetJmInfo.setMessage("正在连接...");
		mGetJmInfo.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
		mGetJmInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mGetJmInfo.setIndeterminate(false); 
		mGetJmInfo.setCancelable(false); 

	}

	/**
	 * Replaces any earlier entry for the same key, as HashMap.put does.
	 */
	public void SetJmHashMap(String szZjzh, DfJmUtil tmpJmUtil) {
	    mJmHashMap.put(szZjzh, tmpJmUtil);
	}
	
	/**
	 * An entry here takes precedence over mJmHashMap in GetJmZjzh.
	 */
	public void SetJmZjzh(String szZjzh, String JmZjzh) {
	    mJmZjzhMap.put(szZjzh, JmZjzh);
	}
	
	/**
	 * Returns the field itself, so callers see later clears and refills.
	 */
	public Map<String, DfJmUtil > GetJmHashMap() {
	    return mJmHashMap;
	}
	
	public String GetJmZjzh(String szZjzh) {
	     // Lookup order: mJmZjzhMap wins, then GetJmAccount of the mJmHashMap entry, else an empty
	     // string. Example: with "A"→"x" in mJmZjzhMap and an "A" entry in mJmHashMap, the result
	     // is "x"; with only the second, its GetJmAccount value; with neither, "".
	     String szJmZjzh = "";
	    if(mJmZjzhMap.containsKey(szZjzh)){
	        szJmZjzh = mJmZjzhMap.get(szZjzh);
	    } else if(mJmHashMap.containsKey(szZjzh)) {
	        szJmZjzh = mJmHashMap.get(szZjzh).GetJmAccount();
	    }
	    return szJmZjzh;
	}

    // 弹出交易进度显示对话框
	public void InitProDlg() {
		
		// Creates the dialog on first use only; later calls reset and show the same instance
		// again.
		if (mProDlg == null){
			mProDlg = new ProgressDialog(mContext);
		}
		// Max and progress go back to 0 so values from an earlier run are not shown; PRODLGMAX and
		// PRODLGVALUE then set the real numbers.
		mProDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProDlg.setProgress(0);
		mProDlg.setMax(0);
		mProDlg.setIndeterminate(false);
		mProDlg.show();
		// Registered after show() with an empty body, so a user cancel just closes the dialog and
		// triggers nothing else.
		mProDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
	}
	
	// 	初始化负责子view通信的Handler
	public void SetRootViewInfo(Handler aHandler, int nPtr) {
		// onNotify posts nearly all of its UI work to this Handler, so this must be called before
		// notifications are delivered.
		mHandler = aHandler;
		nNativeViewPtr = nPtr;
		
		// The static copy is what every OpenHqDialog and OpenHqDialogEx call in this class passes
		// as its first argument; a second RootView calling this would replace it for all.
		ROOTVIEWID = nNativeViewPtr;
	}
	
	// 添加左侧菜单
	@Override
	public void addMenuItem(String szResFile, int nClickId, String urlName,
			int IsCatalog, int IsFullSceen, int nUpdateFlag, int TabNo,
			int nExpandFlag, int nGroupId) {
		
		// Only the URL is kept and the other arguments are ignored, so an item's position in
		// mListUrl is its order of addition, which is what GetUrlById expects.
		mListUrl.add(urlName);
	}
	
	/**
	 * Index-based: an id outside 0 to GetUrlSize()-1 throws IndexOutOfBoundsException.
	 */
	public String GetUrlById(int id){
		return mListUrl.get(id);
	}
	
	
	/**
	 * Returns the list that MSG_ADDGUIDITEMSINFO appends to; nothing in this class clears it.
	 */
	public ArrayList<String> GetGuidItems(){
		return mListItem;
	}
	
	public int GetUrlSize(){
		return mListUrl.size();
	}
	
	/**
	 * Returns -1 for null and for a URL not in the list; with duplicates, indexOf gives the first
	 * position.
	 */
	public int IndexUrl(String Url){
		if(Url==null){
			return -1;
		}
		return mListUrl.indexOf(Url);
	}
	
	/**
	 * Cancels but keeps the reference, so RELOCK still sees a non-null mLockDialog and will not
	 * request another lock dialog until the field is set to null.
	 */
	public void CancelDialog(){
		if(mLockDialog!=null){
			mLockDialog.cancel();
		}
	}
	

	
	/**
	 * Dispatches on nMsgID. Each case posts a Handler message, opens a dialog or updates state,
	 * then leaves the switch to reach super.onNotify. A case returns 0 without calling the base
	 * when param lacks the expected shape, usually two entries whose types are checked with
	 * getParamTypeByNo; in this file type 0 entries are parsed as ints and type 3 entries used as
	 * strings.
	 */
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
			case MSG_SETTOPBARBTN: // 原生通知Native显示topbar按钮
			{
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_SETOPBARTTITLEBTN;
				// arg1 is 2 and the domain goes under "titlebtn"; a null domain is stored as a
				// null value, so the receiver finds the key either way.
				msg.arg1 = 2;
				
				Bundle data = new Bundle();
				
				String  szDomain = myApp.GetRootView().GetViewStringInfo(SYS_STR_CURDOMAIN);
				if (null != szDomain){
					data.putString("titlebtn", szDomain);
				} else {
					data.putString("titlebtn", null);
				}
				
				
				msg.setData(data);
				mHandler.sendMessage(msg);
			}
			break;
			case MSG_ZSREFRESH:// 收到行情主接口的刷新指数数据
			{
				// Needs exactly two entries, an int count then a string; any other shape returns
				// 0. Example: ("3", text) posts arg1 = 3 with the text under "ZSINFO".
				if (param.getParamNum() == 2
						&& param.getParamTypeByNo(0) == 0
						&& param.getParamTypeByNo(1) == 3) {
					int nNum = Integer.parseInt(param.getParamByNo(0));
					String szZsInfo = param.getParamByNo(1);
					
					Message msg = new Message();
					msg.what = HandleMessage.TDXMSG_SETBOTTOMBARZS;
					msg.arg1 = nNum;
					Bundle aBundle = new Bundle();
					aBundle.putString("ZSINFO", szZsInfo);
					msg.setData(aBundle);
					mHandler.sendMessage(msg);
				} else {
					return 0;
				}
			}
			
			break;
			case MSG_EXITAPP: // 退出
			{
                Message mymsg = new Message();
                mymsg.what = HandleMessage.TDXMSG_EXITAPP;
                mHandler.sendMessage(mymsg);
			}
			break;
			case MSG_ADDMENUINFO://添加左侧菜单信息
			{
				String  nUrl = param.getParamByNo(0).toString();
				// Appends in arrival order; send MSG_PRESETMENUINFO first to replace the list
				// rather than extend it.
				mListUrl.add(nUrl);
			}
			break;	
			case  MSG_PRESETMENUINFO://改变左侧菜单信息
			{
				// Clears only the menu URLs; mListItem is untouched.
				mListUrl.clear();
			}
			break;
			case MSG_ADDGUIDITEMSINFO://添加手续项
			{
				String  nUrl = param.getParamByNo(0).toString();	
				mListItem.add(nUrl);
			}
			break;
			case MSG_RETURNINFO: //通知native从网上加载数据
			{
				
				// Reply slots mirror SendDFTsReq: 0 is the JSON text, 1 the request name, 2 the
				// callback key, so this one case serves every request sent from this class.
				String szTsInfo = param.getParamByNo(0);// 返回的数据
				String szTqName = param.getParamByNo(1);// tql名称
				String szCallBack = param.getParamByNo(2);// 回调key
				
				 // Row 0 carries ErrorCode and ErrorInfo and data rows start at index 1, which is
				 // why the loops below skip i == 0. A null result shows a toast and leaves the
				 // switch, still reaching super.onNotify.
				 ArrayList<HashMap<String, String>> arryList = tdxJsonJx.parseNewprotocal1(szTsInfo);
				
				if(arryList == null) {
					Toast.makeText(mContext, "数据解析出错，请联系客服人员", Toast.LENGTH_SHORT).show();
					break;
				}
				
				String ErrorCode = arryList.get(0).get("ErrorCode").toString();// 错误id
				String ErrorInfo = arryList.get(0).get("ErrorInfo").toString();// 错误信息
				
				//判断密码正确
				if(szTqName.equals("PUL:check_password"))
				{
					// Callback "1": on success the stored JyContext activity is finished, the home
					// page reload flag is set, the preferences file named after the tdx id is
					// wiped and a gesture message is posted; with JyContext null nothing happens.
					if(szCallBack.equals("1"))
					{
						if(ErrorCode.equals("0"))
						{
							if(JyContext != null){
								((Activity) JyContext).finish();
								
	                            myApp.SetIsSetLoadHomePage(true);// 交易插件重新加载

								String TdxId = GetViewStringInfo(SYS_STR_GETTDXID);
								SharedPreferences shareDate = mContext.getSharedPreferences(TdxId, 0);
					    		shareDate.edit().clear().commit();
					    				 
								Message msg = new Message();
								msg.what = HandleMessage.TDXMSG_GESTRUE;
								msg.arg1 = HandleMessage.TDXMSG_ZHINFOSS;
								mHandler.sendMessage(msg);
							}

						}else{
							Toast.makeText(mContext, ErrorInfo, Toast.LENGTH_SHORT).show();
						}
					}else if(szCallBack.equals("2"))//锁定交易
					{
						// Callback "2" unlocks. Only while mDialog is set does it reset the lock
						// timer, send MSG_CHGSTAT with "1" (the lock path sends "0"), close
						// mDialog and set mLockDialog to null so RELOCK can lock again.
						if(ErrorCode.equals("0"))
						{
							if(mDialog != null)
							{
								myApp.InitJyLockTime();

								tdxParam Param = new tdxParam();
								Param.setTdxParam(0, 3,"1");
								
								OnViewNotify(RootView.MSG_CHGSTAT,Param);
								
						        mDialog.cancel();
						        mLockDialog = null;
							}
						}else{
							Toast.makeText(mContext, ErrorInfo, Toast.LENGTH_SHORT).show();
						}
					}else if(szCallBack.equals("3"))
					{
						// Callback "3" is the GetMmDialogJy path: success takes #TDXID from row 1,
						// stores it, closes mGetMmDialog and starts get_bank_card with callback
						// "0"; failure blanks the password GetMmDialogJy stored.
						if(ErrorCode.equals("0"))
						{
							if(mGetMmDialog != null)
							{
								//得到解密的tdx号码
								String szJmTdxId = arryList.get(1).get("#TDXID").toString();
								myApp.SetJmTdxId(szJmTdxId);
								mGetMmDialog.cancel();

								GetBankInfo(myApp.GetTdxId(), szJmTdxId, "0");
							}
						}else{
							myApp.SetJmMm("");
							Toast.makeText(mContext, ErrorInfo, Toast.LENGTH_SHORT).show();
						}
					} else if(szCallBack.equals("4")) {
						 // Callback "4" is the JyMm path started by GetJmSj; success continues the
						 // chain to get_bank_card with callback "0". Failure ends the chain here,
						 // so the spinner is closed and the enter view opens with data "NORETURN"
						 // and flag "2".
						 if(ErrorCode.equals("0")) {
							 String szJmTdxId = arryList.get(1).get("#TDXID").toString();// 得到解密的tdx号码
							 myApp.SetJmTdxId(szJmTdxId);
							 
							 GetBankInfo(myApp.GetTdxId(), szJmTdxId, "0");
						 } else {
							 	mGetJmInfo.cancel();
							 	Toast.makeText(mContext, ErrorInfo, Toast.LENGTH_SHORT).show();
							 	
								myApp.SetSyLoadStation(true);
								Message msg = new Message();
								msg.what = HandleMessage.TDXMSG_OPENVIEW;
								msg.arg1 = UIViewDef.UIVIEW_VIEW_ENTER;
								msg.arg2 = 2;
								Bundle bundle = new Bundle();
								bundle.putString("data","NORETURN");
								bundle.putString("flag","2");
								msg.setData(bundle);
								mHandler.sendMessage(msg);
						 }
					}
				}
				else if (szTqName.equals("CCS:get_zjzh_record")) // 得到账号对应关系
				{
					// Callback "1" merges rows and then posts TDXMSG_GETALLJMINFO even after an
					// error, leaving the spinner alone; every other key, including the "0" from
					// the GetJmSj chain, merges rows and closes the spinner if it is showing.
					if (szCallBack.equals("1")) {
						if (ErrorCode.equals("0")) {
							// Example: rows [status, {ID:"A", #ZJZH:"x"}, {ID:"B", #ZJZH:"y"}] add
							// A→x and B→y; a key already in the map is overwritten.
							for ( int i = 0; i < arryList.size(); i++ ) {
								if ( i != 0 ) {
									String szGZjzh = arryList.get(i).get("ID")
											.toString();
									String szJmZjzh = arryList.get(i).get("#ZJZH").toString();

									mJmZjzhMap.put(szGZjzh, szJmZjzh);
								}
							}

						} else {
							Toast.makeText(mContext, ErrorInfo, Toast.LENGTH_SHORT).show();
						}
						Message mymsg = new Message();
						mymsg.what = HandleMessage.TDXMSG_GETALLJMINFO;
						mHandler.sendMessage(mymsg);
					}else {
						if (ErrorCode.equals("0")) {
							for (int i = 0; i < arryList.size(); i++) {
								if ( i != 0 ) {
									String szGZjzh = arryList.get(i).get("ID")
											.toString();
									String szJmZjzh = arryList.get(i).get("#ZJZH")
											.toString();

									mJmZjzhMap.put(szGZjzh, szJmZjzh);
								}
							}

						} else {
								Toast.makeText(mContext, ErrorInfo,
										Toast.LENGTH_SHORT).show();
						}						
						if(mGetJmInfo.isShowing()){
					       mGetJmInfo.cancel();

						}
					}
				} else if (szTqName.equals("CCS:get_bank_card")) // 获取银行卡信息
				{
					// Both maps are cleared before ErrorCode is checked, so even a failed reply
					// leaves them empty until later replies refill them, and GetJmZjzh returns ""
					// meanwhile.
					if (szCallBack.equals("0")) {
						mJmHashMap.clear();
						mJmZjzhMap.clear();
						if (ErrorCode.equals("0")) {
							// A size of 1 means only the status row; both branches call GetZjzh
							// with the same key, so the chain continues whether or not any cards
							// came back.
							if (arryList.size() >= 2) {
								for ( int i = 0; i < arryList.size(); i++ ) {
									if ( i != 0 ) {
										String szYhzh = arryList.get(i).get("yhzh")
												.toString();
										String szJmYhzh = arryList.get(i).get("#YHZH")
												.toString();
										String szZjzh = arryList.get(i).get("account")
												.toString();
										String szJmZjzh = arryList.get(i).get("#ZJZH").toString();
										
										// One entry per row, keyed by the account column; two rows
										// with the same account keep the later one.
										DfJmUtil mJmUtil = new DfJmUtil(szYhzh, szJmYhzh, szZjzh, szJmZjzh);
										
										mJmHashMap.put(szZjzh, mJmUtil);// 	保存应关系，识别真实账号和解密账号和tdx的id

									}
								}
								GetZjzh("0");//	获取账户对应的tdx
							}else{
								GetZjzh("0");// 	获取账户对应的tdx
							}									
						} else {	
							mGetJmInfo.cancel();						
							
							Toast.makeText(mContext, ErrorInfo, Toast.LENGTH_SHORT).show();
							myApp.SetSyLoadStation(true);
							Message msg = new Message();
							msg.what = HandleMessage.TDXMSG_OPENVIEW;
							msg.arg1 = UIViewDef.UIVIEW_VIEW_ENTER;
							msg.arg2 = 2;
							Bundle bundle = new Bundle();
							bundle.putString("data","NORETURN");
							bundle.putString("flag","2");
							msg.setData(bundle);
							mHandler.sendMessage(msg);
						}
					} else {
						// Other keys repeat the same parsing but pass "1" to GetZjzh, so that
						// reply posts TDXMSG_GETALLJMINFO instead of closing the spinner. Here a
						// failure closes the spinner, shows the error and still calls
						// GetZjzh("1").
						mJmHashMap.clear();
						mJmZjzhMap.clear();
							if (ErrorCode.equals("0")) {
								if (arryList.size() >= 2) {
									for ( int i = 0; i < arryList.size(); i++ ) {
										if ( i != 0 ) {
											String szYhzh = arryList.get(i).get("yhzh").toString();
											String szJmYhzh = arryList.get(i).get("#YHZH").toString();
											String szZjzh = arryList.get(i).get("account").toString();
											String szJmZjzh = arryList.get(i).get("#ZJZH").toString();

											DfJmUtil mJmUtil = new DfJmUtil(szYhzh, szJmYhzh, szZjzh, szJmZjzh);
											mJmHashMap.put(szZjzh, mJmUtil);// 	保存应关系，识别真实账号和解密账号和tdx的id
										}
									}
									GetZjzh("1");
								} else {
									GetZjzh("1");// 	获取账户对应的tdx
								}
							} else {
								mGetJmInfo.cancel();
								
								Toast.makeText(mContext, ErrorInfo,
										Toast.LENGTH_SHORT).show();
								GetZjzh("1");// 	获取账户对应的tdx
							}
						}
					}
				}

				break;
			
			case MSG_ASKEXITAPP:
			{
				OpenAskExitDlg();
			}
			break;
			case HandleMessage.TDXMSG_ROOTVIEW_RELOCK://	刷新手势及位置
			{
				// Both come back as strings from GetViewStringInfo; the first branch below tests
				// myApp.GetLoginStation() rather than szLoginStation.
				String szGestureStation = GetViewStringInfo(MSG_GETISQYG);
				String szLoginStation = GetViewStringInfo(MSG_GETLOGINSTATION);
				ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
				// getRunningTasks(1) gives the foreground task; its top activity shows whether the
				// gesture screen is already up.
				ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
				// Station "0" while logged in locks through the dialog, at most once while
				// mLockDialog is set; station "1" with login "1" requests the gesture screen
				// instead, unless mCurrActivity is already on top.
				if (szGestureStation.equals("0") && myApp.GetLoginStation()) {
					if (mLockDialog == null) {// 没有锁定
						SendNotify(HandleMessage.TDXMSG_LOCK_SCREE_DIALOG, 0, 0, 0);
					}
				} else if (!cn.getClassName().equals(mCurrActivity) && szGestureStation.equals("1")
						&& szLoginStation.equals("1")) {
					myApp.SetRellayForground(true);
					SendNotify(HandleMessage.TDXMSG_LOCK_SCREE, 0, 0, 0);
				}
			}
			break;
			case HandleMessage.TDXMSG_ROOTVIEW_SETPMD:
			{
				// Only the second entry, a string, is checked and used; a null text posts nothing
				// but still reaches super.onNotify.
				if (param.getParamNum() == 2 && param.getParamTypeByNo(1) == 3) {
					String szTxt = param.getParamByNo(1);
					if (szTxt != null) {
						Message msg = new Message();
						msg.what = HandleMessage.TDXMSG_SETPMDTXT;
						Bundle bundle = new Bundle();
						bundle.putString("txt", szTxt);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}
				} else {
					return 0;
				}
			}
			break;
			case HandleMessage.TDXMSG_ROOTVIEW_CHGVIEW:
			case HandleMessage.TDXMSG_ROOTVIEW_SETSYS:
			case HandleMessage.TDXMSG_ROOTVIEW_HOME:
			case HandleMessage.TDXMSG_ROOTVIEW_BKZSSUB:
			{
				if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0
						&& param.getParamTypeByNo(1) == 0) {
					Message msg = new Message();
					// Phone style opens a full view with both ints; other styles open a sub-view
					// with the first int and a fixed arg2 of 5.
					if (myApp.IsPhoneStyle()) {
						msg.what = HandleMessage.TDXMSG_OPENVIEW;
						msg.arg1 = Integer.parseInt(param.getParamByNo(0));
						msg.arg2 = Integer.parseInt(param.getParamByNo(1));
					} else {
						msg.what = HandleMessage.TDXMSG_OPENSUBVIEW;
						msg.arg1 = Integer.parseInt(param.getParamByNo(0));
						msg.arg2 = 5;
					}
					mHandler.sendMessage(msg);
				} else {
					return 0;
				}
			}
			break;
			case HandleMessage.TDXMSG_ROOTVIEW_DIALOG: // 打开行情对话框
			{
				if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0
						&& param.getParamTypeByNo(1) == 0) {
					// This msg is not sent; it only carries the dialog id in arg1, which picks the
					// layout below.
					Message msg = new Message();
					msg.what = HandleMessage.TDXMSG_OPENDIALOG;
					msg.arg1 = Integer.parseInt(param.getParamByNo(0));
					msg.arg2 = Integer.parseInt(param.getParamByNo(1));
					
					// Defaults for the non-phone path, where dialogs sized by fRate take 60% of
					// the screen: 1280×800 gives 768×480. The phone path sets fRate to 1.0, so
					// there those dialogs fill the screen.
					float fRate = 0.6f;
					int nColor = Color.rgb(240, 240, 240);
					int nMinNum = 8;
					int nYPos;
					int nXPos;
					int nWidth;
					int nHeight;
					if (myApp.IsPhoneStyle()) {
						fRate = 1.0f;
						// Phone layout starts just below the top bar with a margin of a width/11
						// on each side. Example: width 1080 gives nXPos 98 and nWidth 884; the
						// height is what remains between the top and bottom bars.
						nYPos = myApp.GetTopBarHeight();
						nXPos = myApp.GetWidth() / 11;
						nWidth = myApp.GetWidth() - nXPos * 2;
						nHeight = myApp.GetHeight() - myApp.GetTopBarHeight() - myApp.GetBottomBarHeight();
						if (msg.arg1 == 4099) {
							OpenHqDialogEx(ROOTVIEWID, 4099, UIViewDef.UIVIEW_DIALOG_NETSTAT, "网络状态", 0, null, "取消",
									nColor, 0, nXPos, nYPos, nWidth, nHeight, 1.0f);
						} else if (msg.arg1 == 4100) {
							OpenHqDialogEx(ROOTVIEWID, 4100, UIViewDef.UIVIEW_DIALOG_FLOWINFO, "流量信息", 0, null, "取消",
									nColor, 0, nXPos, nYPos, nWidth, nHeight, 1.0f);
						} else if (msg.arg1 == 4101) {
							OpenHqDialogEx(ROOTVIEWID, 4101, UIViewDef.UIVIEW_DIALOG_ABOUT, "关于系统", 0, null, "取消",
									nColor, 0, nXPos, nYPos, nWidth, nHeight, 1.0f);
						} else if (msg.arg1 == 4102) {
							OpenHqDialogEx(ROOTVIEWID, 4102, UIViewDef.UIVIEW_DIALOG_SINGLE, "设置周期", 0, null, "取消",
									nColor, 0, nXPos, nYPos, nWidth, nHeight, 1.0f);
						} else if (msg.arg1 == 4103) {
							OpenHqDialogEx(ROOTVIEWID, 4103, UIViewDef.UIVIEW_DIALOG_SINGLE, "设置指标", 0, null, "取消",
									nColor, 0, nXPos, nYPos, nWidth, nHeight, 1.0f);
						} else if (msg.arg1 == 4104) {
							OpenHqDialogEx(ROOTVIEWID, 4104, UIViewDef.UIVIEW_DIALOG_HISFST, "历史分时图", 0, null, "取消",
									nColor, 0, -1, -1, myApp.GetWidth(), myApp.GetHeight(), 1.0f);
						} else if (msg.arg1 == 4105) {
							// Eight control rows tall and centered vertically. Example: control
							// height 100 gives 800; on a 1920 screen nYPos = (1920 − 800) / 2 =
							// 560.
							nHeight = nMinNum * myApp.GetCtrlHeight();
							nYPos = (myApp.GetHeight() - nHeight) / 2;
							OpenHqDialogEx(ROOTVIEWID, 4105, UIViewDef.UIVIEW_DIALOG_PMDOFF, "设置跑马灯", 0, "确认", "取消",
									nColor, 0, nXPos, nYPos, nWidth, nHeight, 1.0f);
						} else if (msg.arg1 == 4112) {
							// Margin scales with GetHRate: at 1.5 it is 30, so a 1080 screen gives
							// nWidth 1020; nine control rows set the height and the dialog is
							// centered.
							nXPos = (int) (20.0f * myApp.GetHRate());
							nWidth = myApp.GetWidth() - nXPos * 2;
							nHeight = myApp.GetCtrlHeight() * 9;
							nYPos = (myApp.GetHeight() - nHeight) / 2;
							OpenHqDialogEx(ROOTVIEWID, 4112, UIViewDef.UIVIEW_DIALOG_SETSYS, "参数设置", 0, "确认", "取消",
									nColor, 0, nXPos, nYPos, nWidth, nHeight, 1.0f);
						} else if (msg.arg1 == 4128) {
							OpenHqDialogEx(ROOTVIEWID, 4128, UIViewDef.UIVIEW_DIALOG_SINGLE, "币种设置", 0, null, "取消",
									nColor, 0, nXPos, nYPos, nWidth, nHeight, 1.0f);
						} else if (msg.arg1 == 4176) {
							// Placed 0.85 of the home list height below the top bar and five
							// control rows tall. Example: top bar 120 and list height 1000 give y
							// = (int)(120 + 850.0) = 970.
							UIDialogBase UiDialog = OpenHqDialogEx(ROOTVIEWID, 4176, UIViewDef.UIVIEW_DIALOG_LOCKJY, "锁定交易", 0,
									"确定", "取消", nColor, 0, nXPos,
									(int) (nYPos + 0.85 * myApp.GetHomeListHeight()), nWidth,
									myApp.GetCtrlHeight() * 5, 1.0f);
							if (UiDialog != null) {
								// Records the lock dialog; the tablet path below does the
								// same.
								mLockDialog = UiDialog.GetDialog();
							}
						} else if (msg.arg1 == 6400) {
							OpenHqDialogEx(ROOTVIEWID, 6400, UIViewDef.UIVIEW_DIALOG_GETMM, "获取令牌", 0, "确定", "取消",
									nColor, 0, nXPos, (int) (nYPos + 0.85 * myApp.GetHomeListHeight()),
									nWidth, myApp.GetCtrlHeight() * 5, 1.0f);
						} else if (msg.arg1 == 4352) {
							// OpenHqDialog takes no layout arguments, unlike the Ex form.
							OpenHqDialog(ROOTVIEWID, 4352, UIViewDef.UIVIEW_DIALOG_TICK, "详细分笔", 0, null, "取消");
						} else if (msg.arg1 == 4608) {
							nXPos = (int) (20.0f * myApp.GetHRate());
							nWidth = myApp.GetWidth() - nXPos * 2;
							nHeight = nMinNum * myApp.GetCtrlHeight();
							nYPos = (myApp.GetHeight() - nHeight) / 2;
							OpenHqDialogEx(ROOTVIEWID, 4608, UIViewDef.UIVIEW_DIALOG_ZBCS, "设置指标参数", 0, null, "取消",
									nColor, 0, nXPos, nYPos, nWidth, nHeight, 1.0f);
						} else if (msg.arg1 == 4864) {
							nHeight = nMinNum * myApp.GetCtrlHeight();
							nYPos = (myApp.GetHeight() - nHeight) / 2;
							OpenHqDialogEx(ROOTVIEWID, 4864, UIViewDef.UIVIEW_DIALOG_SINGLE, "复权设置", 0, null, "取消",
									nColor, 0, nXPos, nYPos, nWidth, nHeight, 1.0f);
						} else if (msg.arg1 == 5120) {
							// Server choice and disclaimer dialogs are set non-cancelable so the
							// back key and outside touches do not dismiss them.
							UIDialogBase UiDialog = OpenHqDialogEx(ROOTVIEWID, 5120, UIViewDef.UIVIEW_DIALOG_SINGLE, "选择行情主站", 0,
									null, "取消", nColor, 0, -1, -1, (int) (myApp.GetWidth() * fRate),
									(int) (myApp.GetHeight() * fRate), 1.0f);
							if (UiDialog != null) {
								Dialog mdlg = UiDialog.GetDialog();
								if (mdlg != null) {
									mdlg.setCancelable(false);
								}
							}
						} else if (msg.arg1 == 5376) {
							UIDialogBase UiDialog = OpenHqDialogEx(ROOTVIEWID, 5376, UIViewDef.UIVIEW_DIALOG_ZSFXTS, "免责声明", 0,
									"同意", "不同意", nColor, 0, -1, -1, (int) (myApp.GetWidth() * fRate),
									(int) (myApp.GetHeight() * fRate), 1.0f);
							if (UiDialog != null) {
								Dialog mdlg = UiDialog.GetDialog();
								if (mdlg != null) {
									mdlg.setCancelable(false);
								}
							}
						}
						// Ends the phone path; an id not listed above opens nothing. Without this
						// break the non-phone layout below would open a second dialog.
						break;
					}
					
					// 非手机版按预设位置显示
					Rect DialogPosInfo = tdxDialogPosMan.GetHqDialogSize(msg.arg1);
					nXPos = DialogPosInfo.left;
					nYPos = DialogPosInfo.top;
					nWidth = DialogPosInfo.right;
					nHeight = DialogPosInfo.bottom;
					if (msg.arg1 == 4099) {
						OpenHqDialogEx(ROOTVIEWID, 4099, UIViewDef.UIVIEW_DIALOG_NETSTAT, "网络状态", 0, null, "取消",
								nColor, 0, nXPos, nYPos, nWidth, nHeight, 1.0f);
					} else if (msg.arg1 == 4100) {
						OpenHqDialogEx(ROOTVIEWID, 4100, UIViewDef.UIVIEW_DIALOG_FLOWINFO, "流量信息", 0, null, "取消",
								nColor, 0, nXPos, nYPos, nWidth, nHeight, 1.0f);
					} else if (msg.arg1 == 4101) {
						OpenHqDialogEx(ROOTVIEWID, 4101, UIViewDef.UIVIEW_DIALOG_ABOUT, "关于系统", 0, null, "取消",
								nColor, 0, nXPos, nYPos, nWidth, nHeight, 1.0f);
					} else if (msg.arg1 == 4102) {
						OpenHqDialogEx(ROOTVIEWID, 4102, UIViewDef.UIVIEW_DIALOG_SINGLE, "设置周期", 0, null, "取消",
								nColor, 0, -1, -1, (int) (myApp.GetWidth() * fRate),
								(int) (myApp.GetHeight() * fRate), 1.0f);
					} else if (msg.arg1 == 4103) {
						OpenHqDialogEx(ROOTVIEWID, 4103, UIViewDef.UIVIEW_DIALOG_SINGLE, "设置指标", 0, null, "取消",
								nColor, 0, -1, -1, (int) (myApp.GetWidth() * fRate),
								(int) (myApp.GetHeight() * fRate), 1.0f);
					} else if (msg.arg1 == 4104) {
						OpenHqDialogEx(ROOTVIEWID, 4104, UIViewDef.UIVIEW_DIALOG_HISFST, "历史分时图", 0, null, "取消",
								nColor, 0, -1, -1, (int) (myApp.GetWidth() * fRate),
								(int) (myApp.GetHeight() * fRate), 1.0f);
					} else if (msg.arg1 == 4105) {
						OpenHqDialogEx(ROOTVIEWID, 4105, UIViewDef.UIVIEW_DIALOG_PMDOFF, "设置跑马灯", 0, "确认", "取消",
								nColor, 0, -1, -1, (int) (myApp.GetWidth() * fRate),
								(int) (myApp.GetHeight() * fRate), 1.0f);
					} else if (msg.arg1 == 4112) {
						OpenHqDialogEx(ROOTVIEWID, 4112, UIViewDef.UIVIEW_DIALOG_SETSYS, "参数设置", 0, "确认", "取消",
								nColor, 0, nXPos, nYPos, nWidth, nHeight, 1.0f);
					} else if (msg.arg1 == 4128) {
						OpenHqDialogEx(ROOTVIEWID, 4128, UIViewDef.UIVIEW_DIALOG_SINGLE, "币种设置", 0, null, "取消",
								nColor, 0, -1, -1, (int) (myApp.GetWidth() * fRate),
								(int) (myApp.GetHeight() * fRate), 1.0f);
					} else if (msg.arg1 == 4176) {
						UIDialogBase UiDialog = OpenHqDialogEx(ROOTVIEWID, 4176, UIViewDef.UIVIEW_DIALOG_LOCKJY, "锁定交易", 0, "确定", "取消",
								nColor, 0, nXPos, nYPos, nWidth, nHeight, 1.0f);
						if (UiDialog != null) {
							mLockDialog = UiDialog.GetDialog();
						}
					} else if (msg.arg1 == 4352) {
						OpenHqDialog(ROOTVIEWID, 4352, UIViewDef.UIVIEW_DIALOG_TICK, "详细分笔", 0, null, "取消");
					} else if (msg.arg1 == 4608) {
						OpenHqDialogEx(ROOTVIEWID, 4608, UIViewDef.UIVIEW_DIALOG_ZBCS, "设置指标参数", 0, null, "取消",
								nColor, 0, nXPos, nYPos, nWidth, nHeight, 1.0f);
					} else if (msg.arg1 == 4864) {
						OpenHqDialogEx(ROOTVIEWID, 4864, UIViewDef.UIVIEW_DIALOG_SINGLE, "复权设置", 0, null, "取消",
								nColor, 0, -1, -1, (int) (myApp.GetWidth() * fRate),
								(int) (myApp.GetHeight() * fRate), 1.0f);
					} else if (msg.arg1 == 5120) {
						UIDialogBase UiDialog = OpenHqDialogEx(ROOTVIEWID, 5120, UIViewDef.UIVIEW_DIALOG_SINGLE, "选择行情主站", 0,
								null, "取消", nColor, 0, -1, -1, (int) (myApp.GetWidth() * fRate),
								(int) (myApp.GetHeight() * fRate), 1.0f);
						if (UiDialog != null) {
							Dialog mdlg = UiDialog.GetDialog();
							if (mdlg != null) {
								mdlg.setCancelable(false);
							}
						}
					} else if (msg.arg1 == 5376) {
						UIDialogBase UiDialog = OpenHqDialogEx(ROOTVIEWID, 5376, UIViewDef.UIVIEW_DIALOG_ZSFXTS, "免责声明", 0,
								"同意", "不同意", nColor, 0, -1, -1, (int) (myApp.GetWidth() * fRate),
								(int) (myApp.GetHeight() * fRate), 1.0f);
						if (UiDialog != null) {
							Dialog mdlg = UiDialog.GetDialog();
							if (mdlg != null) {
								mdlg.setCancelable(false);
							}
						}
					}
				} else {
					return 0;
				}
			}
			break;
			case HandleMessage.TDXMSG_ROOTVIEW_DIALGOCLICK:
			{
				if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0
						&& param.getParamTypeByNo(1) == 0) {
					// Forwards both ints unchanged as arg1 and arg2.
					Message msg = new Message();
					msg.what = HandleMessage.TDXMSG_DIALGO_CLICK;
					msg.arg1 = Integer.parseInt(param.getParamByNo(0));
					msg.arg2 = Integer.parseInt(param.getParamByNo(1));
					mHandler.sendMessage(msg);
				} else {
					return 0;
				}
			}
			break;
			case HandleMessage.TDXMSG_ROOTVIEW_SETBAR:
			{
				if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0
						&& param.getParamTypeByNo(1) == 3) {
					// Text and flag are stored before posting, so GetTopBarInfo and IsAddZxg
					// reflect the latest bar even before the Handler runs; a null text changes
					// nothing.
					int bIn = Integer.parseInt(param.getParamByNo(0));
					String szTxt = param.getParamByNo(1);
					if (szTxt != null) {
						mStrTopBarInfo = szTxt;
						mInZxg = bIn;
						Message msg = new Message();
						msg.what = HandleMessage.TDXMSG_SETBARTEXT;
						Bundle bundle = new Bundle();
						bundle.putString("txt", szTxt);
						bundle.putInt("int", bIn);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}
				} else {
					return 0;
				}
			}
			break;
			case HandleMessage.TDXMSG_ROOTVIEW_CALL:
			{
				if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0
						&& param.getParamTypeByNo(1) == 3) {
					String szTxt = param.getParamByNo(1);
					if (szTxt != null) {
						Message msg = new Message();
						msg.what = HandleMessage.TDXMSG_CALL;
						Bundle bundle = new Bundle();
						bundle.putString("txt", szTxt);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}
				} else {
					return 0;
				}
			}
			break;
			case HandleMessage.TDXMSG_ROOTVIEW_HQMINE:
			{
				if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0
						&& param.getParamTypeByNo(1) == 0) {
					// Phone style opens a view with the two ints; other styles ignore them and
					// open dialog 4240.
					if (myApp.IsPhoneStyle()) {
						Message msg = new Message();
						msg.what = HandleMessage.TDXMSG_OPENVIEW;
						msg.arg1 = Integer.parseInt(param.getParamByNo(0));
						msg.arg2 = Integer.parseInt(param.getParamByNo(1));
						mHandler.sendMessage(msg);
					} else {
						OpenHqDialog(ROOTVIEWID, 4240, UIViewDef.UIVIEW_DIALOG_MINECONT, "信息地雷信息", 0, null, "取消");
					}
				} else {
					return 0;
				}
			}
			break;
			case HandleMessage.TDXMSG_ROOTVIEW_PRODLGMAX: // 设置进度最大值
			{
				// Updates are dropped when InitProDlg has not yet created the dialog; once it
				// exists, a wrongly shaped param returns 0.
				if (mProDlg != null) {
					if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0
							&& param.getParamTypeByNo(1) == 0) {
						mProDlg.setMax(Integer.parseInt(param.getParamByNo(0)));
					} else {
						return 0;
					}
				}
			}
			break;
			case HandleMessage.TDXMSG_ROOTVIEW_PRODLGVALUE: // 设置当前进度
			{
				if (mProDlg != null) {
					if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0
							&& param.getParamTypeByNo(1) == 0) {
						mProDlg.setProgress(Integer.parseInt(param.getParamByNo(0)));
					} else {
						return 0;
					}
				}
			}
			break;
			case HandleMessage.TDXMSG_ROOTVIEW_PRODLGCLOSE:
			{
				if (mProDlg != null) {
					mProDlg.cancel();
				}
			}
			break;
			case HandleMessage.TDXMSG_ROOTVIEW_PRODLGOPEN:
			{
				InitProDlg();
			}
			break;
			case HandleMessage.TDXMSG_ROOTVIEW_SETDLG:
			{
				if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0
						&& param.getParamTypeByNo(1) == 0) {
					Integer.parseInt(param.getParamByNo(0));
					Integer.parseInt(param.getParamByNo(1));
				} else {
					return 0;
				}
			}
			break;
			case HandleMessage.TDXMSG_ROOTVIEW_OPENVIEW:
			{
				// No shape check here: both entries must exist and parse as ints, or
				// Integer.parseInt throws.
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_OPENVIEW;
				msg.arg1 = Integer.parseInt(param.getParamByNo(0));
				msg.arg2 = Integer.parseInt(param.getParamByNo(1));
				mHandler.sendMessage(msg);
			}
			break;
			case HandleMessage.TDXMSG_ROOTVIEW_TAAPINOTIFY:
			{
				// The first int becomes the what of an empty message, so native code can post any
				// Handler id through this case.
				if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0) {
					int nMsgId = Integer.parseInt(param.getParamByNo(0));
					mHandler.sendEmptyMessage(nMsgId);
				}
			}
			break;
			case HandleMessage.TDXMSG_ROOTVIEW_GETWEBPAGE:
			{
				OnViewNotify(MSG_GETWEB, null);
			}
			break;
			case HandleMessage.TDXMSG_ROOTVIEW_GETGUIDITEM:
			{
				OnViewNotify(MSG_GETGUIDITEMS, null);
			}
			break;
			case HandleMessage.TDXMSG_ROOTVIEW_WEBOPENDLG:
			{
				// Example: width 1080 gives nXPos 91 (0.085 × 1080 = 91.8, truncated) and nWidth
				// 898; control height 100 gives nHeight 450. Slot 1 of param is the title and the
				// whole param is handed to the dialog.
				int nXPos = (int) (0.085 * myApp.GetWidth());
				int nYPos = myApp.GetTopBarHeight() * 2;
				int nWidth = myApp.GetWidth() - nXPos * 2;
				int nHeight = (int) (myApp.GetCtrlHeight() * 4.5);
				if (param != null) {
					param.getParamByNo(0);
					String strTitle = param.getParamByNo(1);
					UIDialogBase UiDialog = OpenHqDialogEx(ROOTVIEWID, 4384, UIViewDef.UIVIEW_DIALOG_WEBMMDLG, strTitle, 0, "确定",
							"取消", -1, 0, nXPos, nYPos, nWidth, nHeight, 1.0f);
					if (UiDialog != null) {
						UiDialog.SetTdxParam(param);
					}
				}
			}
			break;
			case HandleMessage.TDXMSG_JYBASE_TCJYJMCZ:
			{
				mHandler.sendEmptyMessage(HandleMessage.TDXMSG_TCJYYMKZ);
			}
			break;
			case HandleMessage.TDXMSG_LOCK_SCREE:
			{
				// Clears the home page flag before asking the Handler for the gesture entry
				// screen, then marks the gesture station false.
				myApp.SetIsLoadHomePage(false);
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_GESTRUE;
				msg.arg1 = HandleMessage.TDXMSG_ENTERSS;
				mHandler.sendMessage(msg);
				myApp.InitGestureStation(false);
			}
			break;
			case HandleMessage.TDXMSG_LOCK_SCREE_DIALOG: // 锁定交易并弹出锁定对话框
			{
				// Sends MSG_CHGSTAT with "0" first, the reverse of the "1" sent on a successful
				// unlock, then requests lock dialog 4176 through SendNotify.
				tdxParam Param = new tdxParam();
				Param.setTdxParam(0, 3, "0");
				OnViewNotify(MSG_CHGSTAT, Param);
				SendNotify(HandleMessage.TDXMSG_ROOTVIEW_DIALOG, 4176, 0, 0);
			}
			break;
			case HandleMessage.TDXMSG_RECONNSUC_FLAG:
			{
				// After a reconnect the account maps are rebuilt only when a stored password
				// exists and GetFcgStation is true.
				if (!myApp.GetJmPaswd().equals("") && myApp.GetFcgStation()) {
					GetJmSj();
				}
			}
			break;
			case HandleMessage.TDXMSG_DIALGO_CLICK:
			{
				OnViewNotify(HandleMessage.TDXMSG_ROOTVIEW_DIALGOCLICK, param);
			}
			break;
			case HandleMessage.TDXMSG_MSGDIALOG_PRESSOK: // 对话框确认
			{
				// Slot 0 of param is the dialog id; ids not listed are ignored.
				switch (Integer.parseInt(param.getParamByNo(0))) {
					case DLGROOTVIEW_LOGINNEXTJYZZ:
						OnViewNotify(MSG_LOGINNEXTJYZZQR, param);
						break;
					case DLGROOTVIEW_LOGINNEXTHQZZ:
						OnViewNotify(MSG_LOGINNEXTHQZZQR, param);
						break;
					case DLGROOTVIEW_GOLOGIN:
					{
						Message msg = new Message();
						msg.what = HandleMessage.TDXMSG_OPENVIEW;
						msg.arg1 = UIViewDef.UIVIEW_VIEW_ENTER;
						msg.arg2 = 2;
						mHandler.sendMessage(msg);
					}
						break;
					case HandleMessage.TDXMSG_HQBASE_DLGZXGCZQR:
						OnViewNotify(MSG_CZZXGFILE, param);
						break;
					default:
						break;
				}
			}
			break;
			case HandleMessage.TDXMSG_MSGDIALOG_PRESSCANCEL: // 对话框取消
			{
				switch (Integer.parseInt(param.getParamByNo(0))) {
					case DLGROOTVIEW_LOGINNEXTJYZZ:
						OnViewNotify(MSG_LOGINNEXTJYZZQX, param);
						break;
					default:
						break;
				}
			}
			break;
			case HandleMessage.TDXMSG_CLICKPMD:
			{
				// Phone style opens the marquee content as a view; other styles show it as dialog
				// 4208.
				if (myApp.IsPhoneStyle()) {
					Message msg = new Message();
					msg.what = HandleMessage.TDXMSG_OPENVIEW;
					msg.arg1 = UIViewDef.UIVIEW_VIEW_PMDCONT;
					msg.arg2 = 2;
					mHandler.sendMessage(msg);
				} else {
					OpenHqDialog(ROOTVIEWID, 4208, UIViewDef.UIVIEW_DIALOG_PMDCONT, "跑马灯信息", 0, null, "取消");
				}
			}
			break;
			default:
			break;
		}
		// Reached by every case that does not return 0, including ids this switch does not handle.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	public String GetTopBarInfo() {
		return mStrTopBarInfo;
	}
	// 创建等待对话框
	public ProgressDialog GetProgressDialog() {
		// Returns a new, unshown spinner on each call; unlike mGetJmInfo the user can cancel it,
		// and the caller shows and closes it.
		ProgressDialog aProDlg = new ProgressDialog(mContext);
		
		aProDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		aProDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		aProDlg.setMessage("请稍后...");
		aProDlg.setIndeterminate(false);
		aProDlg.setCancelable(true);
		return aProDlg;
	}
	
	public boolean IsAddZxg()
	{
		// True while the last SETBAR flag is 0, and before any SETBAR message.
		return mInZxg == 0;
	}
	
    //交易用户验证
	public void DialogJy(String mPaswd,Context context, String szCallBack)
	{
		// JyContext is stored before the null check, so it changes even when no request is sent.
		JyContext = context;
		// A null configured account means no request goes out, so no reply will come for this
		// callback.
		String szZjzh = GetViewStringInfo(MSG_GETCONFIGZJZH);
		if(szZjzh != null)
		{
		   try {
			   // Same four-field body as JyMm, GetMmDialogJy and ComDialogJy; only the password
			   // and the callback key differ.
			   tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			   JsonIXComm.Add("ATYPE", 8);
			   JsonIXComm.Add("AID",szZjzh);
			   JsonIXComm.Add("APASD",mPaswd);
			   JsonIXComm.Add("CWAY","1");
			   SendDFTsReq(0, "", "PUL:check_password", JsonIXComm.GetArrayString(), szCallBack);
		   } catch (JSONException e) {
				e.printStackTrace();
		   }
		}
	}
	
	protected int SendDFTsReq(int nWebId, String szWebId, String szTqlName, String szCont,
			String szCallBack) {
		// Returns 1 once the request is handed to OnViewNotify, not when a reply arrives; replies
		// are read in the MSG_RETURNINFO case by request name and callback key.
		int nResult = 1;
		if (null == szTqlName || null == szCont) {
			nResult = 0;
		} else {
			// 回调为空时候，用默认的回调名称为TDXDEFAULTCALLBACK
			String szWebIdUse = (null == szWebId || szWebId.isEmpty()) ? "tdxdefaultwebid"
					: szWebId;
			String szCallBackUse = (null == szCallBack || szCallBack.isEmpty()) ? "tdxdefaultcallback"
					: szCallBack;
			tdxParam param = new tdxParam();
			param.setTdxParam(0, 0, "" + nWebId);
			param.setTdxParam(1, 3, szWebIdUse);
			param.setTdxParam(2, 3, szTqlName);
			param.setTdxParam(3, 3, szCont);
			param.setTdxParam(4, 3, szCallBackUse);
			
			OnViewNotify(HandleMessage.TDXMSG_JYBASE_TSSENDDATA, param);
		}
		return nResult;
	}
	
	public void GetZjzh(String szCallBack) {
		try {

			// Pairs the plain tdx id with the one stored from the check_password reply; in
			// onNotify the key "1" posts TDXMSG_GETALLJMINFO, and any other key closes the
			// spinner.
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JsonIXComm.Add("ATYPE", 999);
			JsonIXComm.Add("AID", myApp.GetTdxId());
			JsonIXComm.Add("#AID", myApp.GetJmTdxId());
			JsonIXComm.Add("BFLAG", "0");
		
			SendDFTsReq(0, "", "CCS:get_zjzh_record", JsonIXComm.GetArrayString(),
					szCallBack);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	public void JyMm() {

		String szZjzh = GetViewStringInfo(MSG_GETCONFIGZJZH);
		String szJymm = myApp.GetJmPaswd();
		String szMm = "";
		try {
			// On a decryption exception szMm stays empty and the request below is still sent with
			// it.
			szMm = AESncryptor.decrypt(myApp.GetJmYz(), szJymm);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (szZjzh != null) {
			try {

				tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
				JsonIXComm.Add("ATYPE", 8);
				JsonIXComm.Add("AID", szZjzh);
				JsonIXComm.Add("APASD", szMm);
				JsonIXComm.Add("CWAY", "1");
				 // Uses MMJY_DXCL ("4") so the reply continues the GetJmSj chain into GetBankInfo.
				 SendDFTsReq(0, "",
                 "PUL:check_password", JsonIXComm.GetArrayString(), MMJY_DXCL);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	
	
	public void GetMmDialogJy(String mPaswd, Dialog mdlgJy,
			String szCallBack) {
		// The dialog is stored so a successful callback "3" reply can close it; the password is
		// stored too and blanked again by a failed reply.
		mGetMmDialog = mdlgJy;
		myApp.SetJmMm(mPaswd);
		String szZjzh = GetViewStringInfo(MSG_GETCONFIGZJZH);
		if (szZjzh != null) {
			try {

				tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
				JsonIXComm.Add("ATYPE", 8);
				JsonIXComm.Add("AID", szZjzh);
				JsonIXComm.Add("APASD", mPaswd);
				JsonIXComm.Add("CWAY", "1");
				SendDFTsReq(0, "", "PUL:check_password",
						JsonIXComm.GetArrayString(), szCallBack);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	//公共的交易验证
	public void ComDialogJy(String mPaswd, Dialog aDialog,
			String szCallBack) {
		// The callback "2" branch uses this dialog to finish the unlock, and it does nothing while
		// mDialog is null.
		mDialog = aDialog;
		String szZjzh = GetViewStringInfo(MSG_GETCONFIGZJZH);
		if (szZjzh != null) {
			try {

				tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
				JsonIXComm.Add("ATYPE", 8);
				JsonIXComm.Add("AID", szZjzh);
				JsonIXComm.Add("APASD", mPaswd);
				JsonIXComm.Add("CWAY", "1");
				SendDFTsReq(0, "", "PUL:check_password",
						JsonIXComm.GetArrayString(), szCallBack);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	

	// 得到当前手势插件未开启状态
	public void NoOpenGuesture() {
		OnViewNotify(MSG_NOOPENGESTURE, null);
	}
	
	/****************以下为C++公共接口*********************************/
	public static class XTState {
		public static final int XTSTATE_UNDEFINE = -1;	
		public static final int XTTYPE_JYSTATE = 1;	//交易状态
		public static final int XTSTATE_JYOFFLINE = 0;	//交易断连	
		public static final int XTSTATE_JYONLINE = 1;	//交易在线
	}
	
	public String GetSelJson(int nType) // 获取选中的信息
	{		
		// nType values such as SELJSON_TYPE_SCXZ choose what is returned; nNativeViewPtr must
		// already be set by SetRootViewInfo.
		return nativeGetSelJson(nType, nNativeViewPtr);
	}
		
	public void NotifyNdkRoot(int nCode, String strMsg) {
		// A null message goes out as the literal text "NULL", so the native call never gets a null
		// string.
		if (null == strMsg) {	
			nativeNotifyNdkRoot(nCode, "NULL", nNativeViewPtr);
		} else {	
			nativeNotifyNdkRoot(nCode, strMsg, nNativeViewPtr);
		}
	}
	
	// 获取系统状态,注意返回值为int型,其含义(如XTState中定义),会根据XTTYPE的不同和改变 
	public int GetXtState(int nAskType) {	
		return nativeGetXtState(nAskType);
	}
	
	// 退出交易
	public void ExitJy(){

		// Sends an empty param rather than null.
		tdxParam param = new tdxParam();		
		OnViewNotify(MSG_TCJY,param);
		
	}
	
	// 获取当前代码
	public String GetCurCode() {	
		String code = nativeGetCurCode();
		// Falls back to "999999" when the native call returns null, so callers never see null.
		if ( code == null ){
			code = "999999";
		}	
		return code;
	}

	//获取银行卡信息
	public void GetBankInfo(String szTdxId,String szJmTdxId,String szCallBack)
	{
	    // Callback "0" leads to GetZjzh("0") and closes the spinner at the end; other keys lead to
	    // GetZjzh("1").
	    try {
			   tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			   JsonIXComm.Add("TDXID", szTdxId);// tdx号码
			   JsonIXComm.Add("#TDXID", szJmTdxId);// 加密后的tdx号码
			   JsonIXComm.Add("BFLAG","1");//标志类型
			   SendDFTsReq(0, "", "CCS:get_bank_card", JsonIXComm.GetArrayString(), szCallBack);
		   } catch (JSONException e) {
				e.printStackTrace();
		   }
	}

	public void GetJmSj() {

		// The spinner stays up until the get_zjzh_record reply or a failure branch closes it; the
		// maps are emptied first, so a lookup during the refresh returns "".
		mGetJmInfo.show();
		if (mJmHashMap.size() >= 1
				) {
			mJmHashMap.clear();
		}
		if (mJmZjzhMap.size() >= 1
				) {
			mJmZjzhMap.clear();
		}
		JyMm();
	}

	// 更新zxg和用户文件
	public int UpDownZxgFile(int nUpFlag) {
		// nUpFlag goes as an int in slot 0; the result is 1 whatever happens.
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0, String.valueOf(nUpFlag));		
		OnViewNotify(MSG_UPDWONZXGFILE, param);

		return 1;
	}
	
	// 交易菜单是否需要更新
	public boolean IsJyMenuNeedUpdate(int nId) {
		// Any positive native result means true; zero or negative means false.
		int rc = nativeIsJyMenuNeedUpdate(nId);
		return rc > 0 ? true : false;
	}
	
	public void OpenAskExitDlg(){
		// Dialog id 5632 with confirm and cancel buttons.
		OpenDialog(5632, "提示", "确定退出程序？", "确定", "取消");
	}
	
	// Get the asset by local file name.
	public String GetLocalFile(String szFileName, String szFileType) {
		// Null arguments return "" without a native call.
		if(szFileName == null || szFileType == null) {
			return "";
		}

		return nativeGetLocalFile(szFileName, szFileType);
	}

	// 获取本地配置项
	public String GetLocalCfg(String szFileName, String szFileType, String szSession, String szKey) {
		// Delegates with index -1.
		return GetLocalCfg(szFileName, szFileType, szSession, szKey, -1);
	}

	public String GetLocalCfg(String szFileName, String szFileType, String szSession, String szKey, int nIndex) {
		// Any null argument returns "" without a native call.
		if(szFileName == null || szFileType == null || szSession == null || szKey == null) {
			return "";
		}
		
		return nativeGetLocalCfg(szFileName, szFileType, szSession, szKey, nIndex);
	}

	/**
	 * The native calls taking nViewPtr need SetRootViewInfo to have run first.
	 */
	private native String nativeGetSelJson(int nType, int nViewPtr);

	private native void nativeNotifyNdkRoot(int nCode, String strMsg, int nViewPtr);

	private native int nativeGetXtState(int nAskType);

	private native String nativeGetCurCode();

	private native int nativeIsJyMenuNeedUpdate(int nId);

	private native String nativeGetLocalFile(String szFileName, String szFileType);

	private native String nativeGetLocalCfg(String szFileName, String szFileType, String szSession, 
		String szKey, int nIndex);
}
