/*
 * Holds application-wide state that the app's screens share: session flags and strings kept
 * through plain accessors, layout metrics derived from the display, theme colors, and a bridge to
 * a native library. onCreate prepares the process and initializes the native side. InitData must
 * then run after SetLayoutStyle, because it reads the display, derives scaling rates and a show
 * mode from the chosen style, sizes the layout elements, creates the shared dialog map and pushes
 * font sizes and stock-code settings to native code. Many getters forward a numeric code to the
 * RootView given to SetRootView and return an empty string while none is set.
 */
package com.syvitix.Android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import softKeyboard.tdxKeyBoardView;

public class App extends CrashApplication {
	/**
	 * Receiver of the notifications and string queries below; null until SetRootView, and most
	 * forwarding methods do nothing or return "" while it is null.
	 */
	private RootView mRootView = null ;
	private UIViewManage mViewMan = null ;
	private String mUserDataPath = null ;
	private String mPhoneNo = null ;
    private Display mDisplay = null;
    private String mXmlNodes = null;   
    
    /**
     * Screen height in pixels, filled by InitData or ReSetHeight; GetHeight substitutes 800 while
     * it is still zero.
     */
    private int mHeight = 0 ;
    private int mWindowHeight = 0  ; //屏幕高
    private int mKeyboardHeight = 0  ; //键盘高
    private int mWidth = 0 ;
    private float mXdpi = 0 ;
    private float mYdpi = 0 ;
    private float mdensity = 0 ;
    private float mScaleDensity = 0 ;
    private String mUrl = null ;
    
    private int mJyMenuNumPerPage = 16 ;
    
    private int mCtrlHeight = 60 ; //基本控件高度
    private int mTopBarHeight = 60 ; //基本工具条高度
    private int mBottomBarHeight = 75 ; //基本工具条高度
    private float mNormalSize  = 16 ;
    private float mPaintNormalSize  = 16 ;
    private int mHomeListHeight  = 130 ;
    
    /**
     * Field initializers run in declaration order, so this starts at 60 copied from mCtrlHeight;
     * SetPhoneConfig or SetPadConfig replaces it during InitData.
     */
    private int mDlgTopHeight = mCtrlHeight ;
    private int mDlgBottomHeight = mCtrlHeight ;
    private int mLabelWidth = 125 ;
    private int mPmdHeight = 40 ; 
    private int mSubMenuHeight = 350; 
    private boolean mbPmdOnOff = true ;
	
	private String mSzWebPage = null;
	private int mWebCxFuncId = 0 ;
	
	public final static int ADAPTER_IMAGE 	= 0x0001 ;
	public final static int ADAPTER_SC 	    = 0x0002 ;
		
	public static final String APPCFG_HQTHML = "mainhtml/" ;
	public static final String APPCFG_JYHTML = "jyhtml/" ;
	public static final String APPCFG_ZXHTML = "misc/" ;
	
	public static final int APP_LAYOUTSTYLE_PHONE = 1 ;
	public static final int APP_LAYOUTSTYLE_PAD = 2 ;
	
	/**
	 * Reference pad resolution; in pad style the scaling rates are the real size divided by these,
	 * so a 1024x600 screen gets rates of exactly 1.
	 */
	private static final int APP_BZWIDTH 	  = 1024 ;
	private static final int APP_BZHEIGHT 	  = 600 ;
	
	private static final float APP_BZXDPI = (float) 168.89351 ;
	private static final float APP_BZYDPI = (float) 169.33333 ; 
	private static final float APP_BZDESITY = (float) 1.5 ;
	
	public static final float PADFONT_NOMAL =(float) 15.5 ;
	public static final float PHONEFONT_NOMAL = 23 ;
	
	public final static int STKMODE_AB 	      = 0 ;
	public final static int STKMODE_XG 	      = 1 ;
	public final static int STKMODE_QH 	      = 2 ;
	
	public final static int SHOWMODE_NOSUP 	 		= 0 ;
	public final static int SHOWMODE_SMALL      	= 1 ;
	public final static int SHOWMODE_NARMOL     	= 2 ;
	public final static int SHOWMODE_LARGE    		= 3 ;
	public final static int SHOWMODE_HUGE       	= 4 ;
	/**
	 * Property ids passed as the first argument of nativeSetProperty. Note that NDK_FONT_LARGE is
	 * 8 and NDK_FONT_LARGE_EX is 9, the reverse of their declaration order.
	 */
	private final static int NDK_FONT_TYNY 	        = 1 ;
	
	private final static int NDK_FONT_SMALL 	    = 2 ;
	private final static int NDK_FONT_SMALL_EX	    = 3 ;
	private final static int NDK_FONT_SMALL_ONE     = 4 ;
	private final static int NDK_FONT_SMALL_TWO     = 5 ;
	
	private final static int NDK_FONT_NORMAL 	    = 6 ;
	private final static int NDK_FONT_NORMAL_EX	    = 7 ;
	private final static int NDK_FONT_LARGE_EX	    = 9 ;
	private final static int NDK_FONT_LARGE 	    = 8 ;
	
	private final static int NDK_FONT_HUGE  	    = 10 ; 
	private final static int NDK_FONT_HUGE_EX	    = 11 ;    
	
	private final static int NDK_GPDMLEN 		 = 12 ;
	private final static int NDK_STKMODE 		 = 13 ;
	private final static int NDK_MAINVIEW_WIDTH  = 14 ;
	
	public final static int SCREEN_PORTRAIT      = 10 ;
	public final static int SCREEN_LANDSCAPE     = 11 ;
	public final static int SCREEN_AUTO          = 12 ;
	
	/**
	 * Read by SetShowMode inside InitData, so SetLayoutStyle has to be called before InitData for
	 * pad scaling to apply.
	 */
	private int mLayoutStyle            = APP_LAYOUTSTYLE_PHONE ;
	private int mStkMode                = STKMODE_AB ;
	/**
	 * Width of the main view; InitData sets it to the full width on phones and to a 325/1024 share
	 * of it on pads, then SetStkMode hands it to native code.
	 */
	private int mMainViewWidth  		= 325 ;
	private int mShowMode             = SHOWMODE_NARMOL ;
	/**
	 * Length of a stock code, kept in step with mStkMode by SetStkMode: 5 in XG mode, otherwise 6.
	 */
	private int mGpdmLen				= 6 ;
	
	private int mLayoutOrientation = SCREEN_LANDSCAPE ;
	private tdxPicManage mTdxPicManage = null ;
	
	private float mFontRate = 1 ;
	private Handler mHandler = null ;
	private boolean mbCpImgToSdFlag = true ;
	private boolean mgoBack = true ;
	private boolean mAplan = false ;
	private String mIdSetString = "" ; //设置的值.
	private boolean mIsDrag = false ; //是否拖动.
	
	private ArrayList<String> mUseLabContent = null ;
	private ArrayList<String> mNUseLabContent = null ;
	
	/**
	 * Both rates start at 1.0. In phone style SetShowMode multiplies into the current values
	 * rather than assigning, so each further InitData call in phone style scales them again; pad
	 * style assigns them outright.
	 */
	private float mHRate = (float) 1.0 ;  //分辨率水平比例
	private float mVRate = (float) 1.0 ; //分辨率垂直比例
	
	private boolean XTstate = false; 
	//--------------------------安全键盘相关--------------------------------------------
	private tdxKeyBoardView mTdxKeyBoard = null ;
	
	
	//--------------------------对话框配置------------------------------------------------
	private int  mDlgBkgColor = 0xffffffff ;
	private int  mDlgTextSize = 23 ;
	private int  mDlgTextColor = 0xff000000 ;
	private int  mDlgJyBkgColor = 0xff00ffff ;
	private int  mDlgJyCtrlColor = 0xff000000 ;
	private int mDlgTitleTxtColor = 0xffffffff ;
	
	private int mTopbarTxtColor = 0xffffffff ;
	private int mZxTxtColor = 0xff000000 ;
	private int mZxBkgColor  = 0xffffffff ;
	private int mBtnTxtColor = 0xff000000 ;
	private int mBtnTxtPressedColor = 0xffff0000 ;
	private int mJyPadToolbarBtnTxtColor = 0xff888888 ;
	
	private int mDlgContBackGroud = 0xffffffff ; //对话框的背景色
	private int mJyMenuBackColor = 0xffffffff ; //导航字符的背景色
	private int mJyMenuTxtColor = 0xff000000 ; //导航字符的前景色
	private int mJyMenuBackColorSec = 0xff000000 ; //导航第2页的背景色
	private int mJyMenuTxtColorSec = 0xffffffff ; //导航第2页的前景色
	private int mJyLabelTextColor = 0xffffffff ; //labTop 标题色
	private int mZxPmdTextColor = 0xffffffff ; //资讯滚动
	private int mDevDpi = 320 ;
	
	private int mMarginLeft = 10 ;
	private int mMarginRight = 10 ;
	
	private int mMarginTop = 12 ;
	private int mMarginButtom = 12 ;
	private boolean mbExitApp = false ;
	private Window mWindow = null ;
	protected UILayoutManage mUILayoutManage = null; 
	private String mEmailAddress = "" ;  //邮箱
	private String mUserName = "" ;
	private String mZjhm = "" ;
	private boolean IsBindEmail =  false ;//邮箱是否绑定
	private boolean IsBindPhone =  false ; //手机号是否绑定.
	private String mZzjzh = "" ;
	private String mTdxId = "" ;
	/**
	 * Starts at -1 and has no accessor in this class.
	 */
	private int mTpType = -1 ;
	private boolean IsLoadHomePage = true ; //是否加载主页.
	private boolean IsSetLoadHomePage = false ;//设置是否加载主页.
	private boolean IsSpecialEnter = false ;//图形验证码处理.
	private boolean IsRellayBackground = true ;//是否必须回复到重连的界面.
	private boolean IsRellayForground = false ;
	private boolean IsLoginStation = false ;
	private boolean IsSyLoad = false ;
	private String szJmMm = "" ;
	private String szJmTdxId = "" ;
	private String szJmPaswd = "" ;
	private String szYyb = "" ;
	private boolean mFcgStart = false ;
	
	public  void SetYyb(String mYyb){
		szYyb = mYyb ;
	}
	public  String GetYyb(){
		return szYyb ;
	}
	
	public void SetFcgStation(boolean station){
		mFcgStart = station ;
	}
	public boolean GetFcgStation(){
		return mFcgStart ;
	}
	
	public String GetJmPaswd(){
		return szJmPaswd ;
	}
	public void SetJmPaswd(String szPaswd){
		szJmPaswd = szPaswd ;
	}
	
	public  boolean GetSyLoadStation(){
		return IsSyLoad ;
	}
	public void SetSyLoadStation(boolean bstation){
		IsSyLoad = bstation ;
	}
	public String GetJmTdxId(){
		return szJmTdxId ;
	}
	public void SetJmTdxId(String JmTdxId){
		szJmTdxId = JmTdxId ;
	}
	/**
	 * Formats the current time as eight digits, year then month then day, using the default time
	 * zone and locale; java.sql.Date extends java.util.Date, so SimpleDateFormat accepts it.
	 */
	public String GetJmYz(){
        SimpleDateFormat   df   =   new   SimpleDateFormat("yyyyMMdd"); 
        String   strNowTime   =df.format(new   java.sql.Date(System.currentTimeMillis()));
        return  strNowTime ;
	}
	public  String GetJmMm(){
		return szJmMm ;
	}
	public void SetJmMm(String szMm){
		szJmMm = szMm ;
	}
	public boolean GetLoginStation(){
		return IsLoginStation ;
	}
	public void SetLoginStation(boolean bstation){
		IsLoginStation = bstation ;
	} 
	
	public boolean GetRellayBackgroud(){
		return IsRellayBackground ;
	}
	
	public void SetRellayBackgroud(boolean bBackGround){
		IsRellayBackground = bBackGround ;
	}
	public void SetRellayForground(boolean bForGround){
		IsRellayForground = bForGround ;
	}
	public boolean GetRellayForground(){
		return IsRellayForground ;
	}
	
	public UILayoutManage GetUILayoutManage(){
		return mUILayoutManage ;
	}
	public void SetSpecialFlag(boolean bflag){
		IsSpecialEnter = bflag ;
	}

	public boolean GetSpecialFlag(){
		return IsSpecialEnter ;
	}
	public void SetUILayoutManage(UILayoutManage uILayoutManage){
		mUILayoutManage = uILayoutManage  ;
	}
	public boolean GetIsLoadHomePage(){
		return IsLoadHomePage ;
	}
	
	public void SetIsLoadHomePage(boolean IsHomePage){
		IsLoadHomePage = IsHomePage ;
	}
	
	public boolean GetIsSetLoadHomePage(){
		return IsSetLoadHomePage  ;
	}
	
	public void SetIsSetLoadHomePage(boolean IsHomePage){
		IsSetLoadHomePage = IsHomePage ;
	}
	public Window getWindow(){
		return mWindow ;
	}
	public String GetZzjzh(){
		return mZzjzh ;
	}
	public void SetZzjzh(String Zzjzh){
		mZzjzh = Zzjzh ;
	}
	
	public boolean GetIsBindEmail(){
		return IsBindEmail ;
	}
	public void SetIsBindEmail(boolean mBemail){
		IsBindEmail = mBemail ;
	}
	public boolean GetIsBindPhone(){
		return IsBindPhone ;
	}
	public void SetIsBindPhone(boolean mBphone){
		IsBindPhone = mBphone ;
	}
	public String GetEmailAddress(){
		return mEmailAddress ;
	}
	public void SetEmailAddress(String memail){
		mEmailAddress = memail ;
	}
	
	public void SetUserName(String musername){
		mUserName = musername ;
	}
	
	public void SetZjhm(String mzjhm){
		mZjhm = mzjhm ;
	}
	
	public boolean GetGoBack(){
		return mgoBack ;
	}
	
	public void SetGoBack(boolean mback){
		mgoBack = mback ;
	}
	public void setWindow(Window window){
		mWindow = window ;
	}
	
	public void SetExitApp(boolean bExitApp){
		mbExitApp = bExitApp ;
	}
	
	public boolean IsExitApp(){
		return mbExitApp ;
	}
	public ArrayList<String>  getUseLableContent(){
		return mUseLabContent ;
	}
	public void SetUseLableContent(ArrayList<String> str){
		mUseLabContent = str ;
	}
	public ArrayList<String>  getNUseLableContent(){
		return mNUseLabContent ;
	}
	
	public void SetNUseLableContent(ArrayList<String> str){
		mNUseLabContent = str ;
	}
	
	public  boolean GetAplan(){
		return mAplan ;
	}
	public void SetAplan(boolean bAplan){
		mAplan = bAplan ;
	}
	public void SetIdString(String  idString){
		mIdSetString = idString ;
	}
	public String GetIdString(){
		return mIdSetString ;
	}
	public boolean GetValueDrag(){
		return mIsDrag ;
	}
	public void SetValueDrag(boolean mDrag){
		mIsDrag  = mDrag ;
	}
	
	/**
	 * Only the first character is checked, so "12ab" gives true while "-5", "" and null give
	 * false.
	 */
	public boolean IsStringCanToNum(String str){  //首字符是否为数字.
		if(str != null && str.length() > 0){
			if(str.charAt(0) >= '0' && '9' >= str.charAt(0)){
				return true ;
			}
			else{
				return false ;
			}
		}
		else{
			return false ;
		}
	}
	
	public void SetCxFuncId(int id){
		mWebCxFuncId = id ;
	}	
	public int GetCxFuncId(){
		return mWebCxFuncId ;
	}
	
	/**
	 * Every '@' becomes '&'. replaceAll treats its first argument as a regular expression, and '@'
	 * has no special meaning there; for example "a=1@b=2" is stored as "a=1&b=2". A null argument
	 * throws at indexOf.
	 */
	public void SetWebPage(String szWebPage){
		if(szWebPage.indexOf("@") == -1) {
			mSzWebPage = szWebPage ;
		}
		else
		{
			mSzWebPage = szWebPage.replaceAll("@", "&") ;
		}
	}
	
	public String GetWebPage(){
		return mSzWebPage ; 
	}
	
	/**
	 * Falls back to 800 while mHeight is zero, which is the case before InitData runs or after
	 * ReSetHeight(0).
	 */
	public int GetHeight() {  //获取屏幕高.
		return mHeight == 0 ? 800 : mHeight ;
	}
	
	public int GetWindowHeight(){ //获取窗口高.
		return mWindowHeight ;
	}
	
	/**
	 * Recomputed on each call as 34% of the screen height, truncated: a 1280-pixel-high screen
	 * gives (int)(0.34 * 1280) = 435.
	 */
	public int  GetKeyboardHeight(){ //键盘高度.
		mKeyboardHeight  = (int) (0.34 * GetHeight()) ;
		return mKeyboardHeight ;
	}
	
	/**
	 * Pads use the narrower main-view width computed in InitData; phones use the whole stored
	 * width.
	 */
	public int GetMainViewWidth(){ //当前的显示的宽度.
		return IsPadStyle() ? mMainViewWidth : mWidth ;
	}
	
	public String GetXmlNodes() {
		return mXmlNodes ;
	}
	
	public void SetXmlNodes(String mXmlNode) {
		mXmlNodes = mXmlNode ;
	}
	
	/**
	 * Stores the new height, then passes it to the root view as a decimal string under a fixed
	 * code, but only if a root view exists.
	 */
	public void ReSetHeight(int nHeight)
	{
		mHeight = nHeight ;
		if(mRootView != null)
		{
			mRootView.NotifyNdkRoot(16596, "" + mHeight) ;
		}
	}
	
	public boolean GetXTstat(){
		return XTstate  ;
	}
	
	public void SetXTstat(boolean state){
		XTstate =  state ;
	}

	/**
	 * Reads the display on every call instead of returning mWidth, so it tracks the current
	 * display width; before InitData sets mDisplay it returns 480.
	 */
	public int GetWidth() {
		return mDisplay == null ? 480 : mDisplay.getWidth() ;
	}
	
	public void SetPhoneNo(String strPhoneNo)
	{
		mPhoneNo = strPhoneNo ;
	}
	
	/**
	 * Replaces a null number with "" on first read, so callers always receive a non-null string.
	 */
	public String GetPhoneNo()
	{
		if(mPhoneNo == null)
			mPhoneNo = "" ;
		return mPhoneNo ;
	}
	
	public void  SetViewManage(UIViewManage ViewMan)
	{
		mViewMan = ViewMan ;
	}
	public UIViewManage GetViewManage()
	{
		return mViewMan ;
	}
	public void SetRootView(RootView aRootView)
	{
		mRootView = aRootView ; 
	}
	public RootView GetRootView()
	{
		return mRootView  ;
	}
	
	public void SetUserDataPath(String Path)
	{
		mUserDataPath = Path ;
	}
	
	public String GetUserDataPath()
	{
		return mUserDataPath ;
	}
	
	
	public void  SetHandler(Handler aHander)
	{
		mHandler = aHander ;
	}
	public Handler GetHandler()
	{
		return mHandler ;
	}
	
	/**
	 * Static, so one map is shared by every instance; it stays null until InitData creates it.
	 */
	private static HashMap<Integer, Object>  mDialogMap = null;
	
	/**
	 * InitData must have run first, since the map is created there. Once it holds 100 or more
	 * entries it is emptied before being returned, so entries stored earlier can vanish and
	 * callers must tolerate a missing key.
	 */
	public HashMap<Integer, Object>  GetDialogMap()
	{
		if(100 <= mDialogMap.size())
			mDialogMap.clear() ;
		return mDialogMap ;
	}
	
	/**
	 * Passing the instance already held does nothing. Any other value, null included, first
	 * deactivates and exits the current keyboard, so two keyboards are never kept at once.
	 */
	public void SetTdxKeyBoard(tdxKeyBoardView KeyBoard)
	{
		if(mTdxKeyBoard  != KeyBoard){
			if(mTdxKeyBoard != null)
			{
				mTdxKeyBoard.tdxUnActivity(); 
				mTdxKeyBoard.ExitView() ;
			}
			mTdxKeyBoard = KeyBoard ; 
		}	
	}
	
	public tdxKeyBoardView GetTdxKeyBoard()
	{
		return mTdxKeyBoard  ;
	}
	
	
	public int GetDevDpi()
	{
		return mDevDpi ;
	}
	
	public boolean IsCpImgToSd()
	{
		return mbCpImgToSdFlag ;
	}
	
	/**
	 * Display size is read twice: the getHeight/getWidth values are immediately overwritten by the
	 * DisplayMetrics ones. Order matters: the dpi fields are set before SetShowMode because its
	 * pad branch reads them, SetShowMode precedes the config call because it produces the rates
	 * that call multiplies by, and mMainViewWidth is set before SetStkMode, which pushes it to
	 * native code.
	 */
	public void InitData()
	{
		if(mDisplay == null){
			mDisplay = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay() ;
		}
		
		// Both label lists are replaced with new empty lists on every call, dropping any content
		// set before.
		mUseLabContent = new ArrayList<String>() ;
		mNUseLabContent = new ArrayList<String>() ;
		mHeight = mDisplay.getHeight();
		mWindowHeight = mDisplay.getHeight() ;
		mWidth = mDisplay.getWidth() ;
		
		DisplayMetrics dm = new DisplayMetrics();
		mDisplay.getMetrics(dm);
		mHeight  = dm.heightPixels ;
		mWidth =  dm.widthPixels ;
		
		mDevDpi = dm.densityDpi ;
		mXdpi = dm.xdpi;
		mYdpi = dm.ydpi;
		mdensity = dm.density ;
		mdensity =  (mXdpi + mYdpi) / 320 ;
		
		mScaleDensity = dm.scaledDensity ;
		
		double dialogPixel = Math.sqrt(Math.pow(mHeight, 2)+Math.pow(mWidth, 2));        
		
		// For a 720x1280 phone this yields a vertical rate of 1280/854 ≈ 1.499, a horizontal rate
		// of 720/480 = 1.5 and SHOWMODE_NARMOL.
		SetShowMode(mWidth,mHeight);
		if(IsPhoneStyle() == true){
			mMainViewWidth = mWidth ;
			SetPhoneConfig(mHeight,mShowMode);
		}
		else{
			// Multiplying before dividing keeps integer precision: a 1280-pixel-wide pad gives 325
			// * 1280 / 1024 = 406.
			mMainViewWidth = ((325 * dm.widthPixels) / 1024) ;
			SetPadConfig(mHeight);
		}
		
		// The map is created only once per process, so a later InitData keeps its entries.
		if(null == mDialogMap)
		{
			mDialogMap = new HashMap<Integer, Object>() ;
		}
		
		SetStkMode(mStkMode) ;
		// Hands the final widths, height and both rates to the dialog positioning helper, after
		// every value it receives has been settled above.
		tdxDialogPosMan.initScreenInfo(this, mMainViewWidth, mWidth, mHeight, mHRate, mVRate) ;
		SetNdkProperty();
	}
	
	/**
	 * Anything other than SCREEN_PORTRAIT, SCREEN_AUTO included, is stored as landscape.
	 */
	public void SetLayoutOrientation(int nOrientation){
		if(nOrientation == SCREEN_PORTRAIT){
			mLayoutOrientation = SCREEN_PORTRAIT ;
		}	
		else{
			mLayoutOrientation = SCREEN_LANDSCAPE  ;
		}
	}
	
	public boolean isLandscape(){
		return mLayoutOrientation != SCREEN_PORTRAIT  ;
	}
	
	public boolean isPortait(){
		return mLayoutOrientation == SCREEN_PORTRAIT  ;
	}
	
	/**
	 * Any value other than APP_LAYOUTSTYLE_PHONE selects pad style.
	 */
	public void SetLayoutStyle(int nStyle) {
		if(nStyle == APP_LAYOUTSTYLE_PHONE) {
			mLayoutStyle = APP_LAYOUTSTYLE_PHONE ;
		} else {
			mLayoutStyle = APP_LAYOUTSTYLE_PAD ;
		}
	}
	
	public int GetLayoutStyle() {
		return mLayoutStyle ;
	}
	
	public boolean IsPhoneStyle() {
		return mLayoutStyle == APP_LAYOUTSTYLE_PHONE ;
	}
	
	public boolean IsPadStyle() {
		return mLayoutStyle != APP_LAYOUTSTYLE_PHONE ;
	}
	
	/**
	 * Sets the IPv6 preference before any networking runs, so sockets created later in the process
	 * see it; the user path is registered before native initialization in that order.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		System.setProperty( "java.net.preferIPv6Addresses" , "false" ); 
		TdxAndroidActivity.SetUserPath(this);
        nativeInitalize();
	}
	
	@Override
	public void onLowMemory()
	{
		super.onLowMemory() ;
	}
	
	/**
	 * Deactivates the keyboard and releases native state before System.exit(0) ends the process;
	 * nothing after that call runs.
	 */
	public void ExitApplication()
	{
		if(mTdxKeyBoard != null)
		{
			mTdxKeyBoard.tdxUnActivity() ;
			mTdxKeyBoard.ExitView() ;
		}
		nativeFinalize();
        System.exit(0);
	}
	
	public int GetSdkVersion()
	{
		return android.os.Build.VERSION.SDK_INT ;
	}
	
	public int GetShowMode() {
        return mShowMode ;
    }
	
	/**
	 * Phone style divides by an 854x480 reference and picks the mode from height alone. Pad style
	 * divides by 1024x600, and each band requires both dimensions to be under its bounds. For
	 * example, a 1280x800 pad gets rates 1280/1024 = 1.25 and 800/600 ≈ 1.333; it fails the 800,
	 * 1024 and 1280 width tests and lands in SHOWMODE_LARGE.
	 */
	private void SetShowMode(int nWidth, int nHeight) {
        if (mLayoutStyle == APP_LAYOUTSTYLE_PHONE) {
        	mVRate *= (nHeight / 854.0) ;
    		mHRate *= (nWidth  / 480.0) ;
            if(nHeight < 600){
                mShowMode = SHOWMODE_NOSUP ; 
            }
            else if(nHeight < 900){
                mShowMode = SHOWMODE_SMALL ;
            }
            else if(nHeight < 1320){
                mShowMode = SHOWMODE_NARMOL ;
            }
            else if(nHeight < 2000){
            	mShowMode = SHOWMODE_LARGE ;
            }
            else{
                mShowMode = SHOWMODE_HUGE ;
            }
        } 
        else {
        	mVRate = nHeight / (float)APP_BZHEIGHT ;
			mHRate = nWidth  / (float)APP_BZWIDTH ;

			// 28599.3 is the product of the two reference dpi values, so a pad at exactly the
			// reference dpi gets sqrt(1) = 1 and then log(1) + 1 = 1. SetNdkProperty later in
			// InitData overwrites mFontRate with sqrt(mHRate * mVRate).
			mFontRate = (float) Math.sqrt(mYdpi * mXdpi /  28599.3f);// APP_BZXDPI * APP_BZYDPI
			mFontRate = (float) Math.log(mFontRate) + 1 ; 
			
            if(nWidth < 800 && nHeight < 480){
            	// Pads smaller than 800x480 get both rates shrunk by a further quarter.
            	mVRate *= 0.75 ;
    			mHRate *= 0.75 ;
                mShowMode = SHOWMODE_NOSUP ; 
            }
            else if(nWidth < 1024 && nHeight < 600){
                mShowMode = SHOWMODE_SMALL ;
            }
            else if(nWidth < 1280 && nHeight < 800){
                mShowMode = SHOWMODE_NARMOL ; 
            }
            else if(nWidth < 1920 && nHeight < 1080){
            	mShowMode = SHOWMODE_LARGE ;
            }
            else{
                mShowMode = SHOWMODE_HUGE ;
            }
        }
    }
	
	public float GetVRate()
	{
		return mVRate ;
	}
	
	public float GetHRate()
	{
		return mHRate ;
	}
	
	/**
	 * Every size is a base value times a rate, truncated to int. With a vertical rate of about
	 * 1.499, the control height is (int)(56 * 1.499) = 83 and the top bar is (int)(80 * 1.499) =
	 * 119. The sub menu takes 45% of the raw height instead: 1280 gives 576.
	 */
	public void SetPhoneConfig(int nHeight,int nMode)
	{
		SetSubMenuHeight((int)(nHeight*(0.45f))) ;
		SetPmdHeight((int)(40*mVRate)) ; 
		SetLabelWidth((int)(110*mHRate)) ;
		SetCtrlHeight((int)(56*mVRate)) ;
		SetDlgBottomHeight((int)(70*mVRate)) ;
		SetDlgTopHeight((int)(60*mVRate)) ;
		SetTopBarHeight((int)(80*mVRate)) ;
		SetBottomBarHeight((int)(75*mVRate)) ;
		SetNormalSize(PHONEFONT_NOMAL*mVRate) ;
		SetHomeListHeight((int)(140*mVRate)) ;
		
		// The geometric mean of both rates scales paint text evenly: sqrt(1.5 * 1.499) ≈ 1.499, so
		// 23 becomes about 34.5.
		float fFontXs = (float) Math.sqrt(mHRate * mVRate) ;
		SetPaintNormalSize((PHONEFONT_NOMAL*fFontXs)) ;
	}
	
	/**
	 * With a vertical rate of 800/600 ≈ 1.333, the control height is (int)(45 * 1.333) = 60 and
	 * the sub menu is (int)(300 * 1.333) = 400.
	 */
	public void SetPadConfig(int nHeight)
	{
		SetSubMenuHeight((int)(300*mVRate)) ;
		SetPmdHeight((int)(30*mVRate)) ; 
		SetLabelWidth((int)(95*mHRate)) ;
		SetCtrlHeight((int)(45*mVRate)) ;
		SetDlgTopHeight((int)(32*mVRate)) ;
		SetDlgBottomHeight((int)(35*mVRate)) ;
		SetTopBarHeight((int)(40*mVRate)) ;
		SetBottomBarHeight((int)(50*mVRate)) ;
		SetNormalSize(PADFONT_NOMAL*mVRate) ;
		SetHomeListHeight((int)(120*mVRate)) ;
		
		float fFontXs = (float) Math.sqrt(mHRate * mVRate) ;
		SetPaintNormalSize((PADFONT_NOMAL*fFontXs)) ;
	}
	
	public void SetPmdState(boolean bOn)
	{
		mbPmdOnOff = bOn ;
	}
	
	public boolean GetPmdState()
	{
		return mbPmdOnOff ;
	}
	
	public void SetLabelWidth(int nLabelWidth)
	{
		mLabelWidth = nLabelWidth ;
	}
	
	public int GetLabelWidth()
	{
		return mLabelWidth ;
	}	
	
	public int GetPmdHeight()
	{
		return 0 ;
	}
	
	public void SetPmdHeight(int nPmdHeight)
	{
		mPmdHeight = nPmdHeight ;
	}
	
	/**
	 * Small, normal and large modes return fixed heights of 140, 210 and 315; every other mode
	 * returns the value scaled by the config methods.
	 */
	public int GetHomeListHeight()
	{
		if(mShowMode == SHOWMODE_SMALL){
			return 140 ;
		}	
		else if(mShowMode == SHOWMODE_NARMOL){
			return 210 ;
		}
		else if(mShowMode == SHOWMODE_LARGE){
			return 315 ;
		}
		else{
			return mHomeListHeight ;
		}
	}
	
	public void SetHomeListHeight(int nHomeListHeight)
	{
	    mHomeListHeight = nHomeListHeight ;
	}
	
	public float GetNormalSize()
	{
		return mNormalSize ;
	}
	
	public void SetNormalSize(float nNormalSize)
	{
		mNormalSize = nNormalSize ;
	}
	
	public float GetPaintNormalSize()
	{
		return mPaintNormalSize ;
	}
	
	public void SetPaintNormalSize(float nPaintNormalSize)
	{
	    mPaintNormalSize = nPaintNormalSize ;
	}
	
	public int GetCtrlHeight()
	{
		return mCtrlHeight ;
	}
	
	public void SetCtrlHeight(int nCtrlHeight)
	{
		mCtrlHeight = nCtrlHeight ;
	}
	
	public int GetTopBarHeight()
	{
		return mTopBarHeight ;
	}
	
	public void SetTopBarHeight(int nTopBarHeight)
	{
		mTopBarHeight = nTopBarHeight ;
	}
	
	/**
	 * Phones ignore the stored value and use a sixth of the live display width, for example 720 /
	 * 6 = 120; pads return the scaled stored value.
	 */
	public int GetBottomBarHeight()
	{
		return IsPhoneStyle() ? (GetWidth() / 6) : mBottomBarHeight ;
	}
	
	public void SetBottomBarHeight(int nBottomBarHeight)
	{
		mBottomBarHeight = nBottomBarHeight ;
	}
	
	public int GetDlgTopHeight()
	{
		return mDlgTopHeight ;
	}
	
	public void SetDlgTopHeight(int nDlgTopHeight)
	{
		mDlgTopHeight = nDlgTopHeight ;
	}
	
	public int GetDlgBottomHeight()
	{
		return mDlgBottomHeight ;
	}
	
	public void SetDlgBottomHeight(int nDlgBottomHeight)
	{
		mDlgBottomHeight = nDlgBottomHeight ;
	}
	
	
	public int GetSubMenuHeight()
	{
		return mSubMenuHeight ;
	}
	
	public void  SetSubMenuHeight(int nSubMenuHeight)
	{
		mSubMenuHeight = nSubMenuHeight ;
	}
	
	
	/**
	 * Each font size is a base size times the geometric mean of the two rates, and that mean also
	 * replaces mFontRate. Phones and pads have separate base tables; a phone with both rates near
	 * 1.5 gets a normal size of about 23 * 1.5 = 34.5.
	 */
	protected void SetNdkProperty(){
		DisplayMetrics dm = getResources().getDisplayMetrics() ;
		float scaledDensity =  dm.scaledDensity ;
		if(IsPhoneStyle() == true) {
			float fFontXs = (float) Math.sqrt(mHRate * mVRate) ;
			mFontRate = fFontXs;
			nativeSetProperty(NDK_FONT_TYNY,18 * fFontXs); 
			nativeSetProperty(NDK_FONT_SMALL,20 * fFontXs);
			nativeSetProperty(NDK_FONT_SMALL_EX,21 * fFontXs);
			nativeSetProperty(NDK_FONT_SMALL_ONE,21.5f * fFontXs);
			nativeSetProperty(NDK_FONT_SMALL_TWO,22 * fFontXs);
			nativeSetProperty(NDK_FONT_NORMAL,23 * fFontXs);
			nativeSetProperty(NDK_FONT_NORMAL_EX,24 * fFontXs);
			nativeSetProperty(NDK_FONT_LARGE,26.5f * fFontXs);
			nativeSetProperty(NDK_FONT_LARGE_EX,27.5f * fFontXs);
			nativeSetProperty(NDK_FONT_HUGE,29 * fFontXs);
			nativeSetProperty(NDK_FONT_HUGE_EX,30 * fFontXs);
		} 
		else {
			float fFontXs = (float) Math.sqrt(mHRate * mVRate) ;
			mFontRate = fFontXs;
			nativeSetProperty(NDK_FONT_TYNY,10.5f * fFontXs); 
			nativeSetProperty(NDK_FONT_SMALL,12.5f * fFontXs);
			nativeSetProperty(NDK_FONT_SMALL_EX,13.5f * fFontXs);
			nativeSetProperty(NDK_FONT_SMALL_ONE,14.5f * fFontXs);
			nativeSetProperty(NDK_FONT_SMALL_TWO,15 * fFontXs);
			nativeSetProperty(NDK_FONT_NORMAL,15.5f * fFontXs);
			nativeSetProperty(NDK_FONT_NORMAL_EX,16 * fFontXs);
			nativeSetProperty(NDK_FONT_LARGE,18.5f * fFontXs);
			nativeSetProperty(NDK_FONT_LARGE_EX,20.5f * fFontXs);
			nativeSetProperty(NDK_FONT_HUGE,22.5f * fFontXs);
			nativeSetProperty(NDK_FONT_HUGE_EX,25.5f * fFontXs);
		}
	}
	
	public float GetFontRate(){
		return mFontRate;
	}
	
	/**
	 * XG mode gives 5-character codes and QH mode 6. Any unrecognized value falls back to AB mode
	 * with 6, so mStkMode always holds one of the three constants. All three native properties are
	 * resent on every call.
	 */
	public void SetStkMode(int nMode) {
		if(nMode == STKMODE_XG) {
			mStkMode = nMode ;
			mGpdmLen = 5 ;
		} 	
		else if(nMode == STKMODE_QH) {
			mStkMode = nMode ;
			mGpdmLen = 6 ;
		} 
		else {
			mStkMode = STKMODE_AB ;
			mGpdmLen = 6 ;
		}
		
		nativeSetProperty(NDK_GPDMLEN, mGpdmLen) ;
		nativeSetProperty(NDK_STKMODE, mStkMode) ;
		nativeSetProperty(NDK_MAINVIEW_WIDTH, mMainViewWidth);
	}
	
	public boolean IsXGMode() {
		return mStkMode == STKMODE_XG ;
	}
	
	public boolean IsQHMode() {
		return mStkMode == STKMODE_QH ;
	}
	
	public boolean IsABMode() {
		return mStkMode == STKMODE_AB ;
	}
	
	public int GetGpdmLen() {
		return mGpdmLen ;
	}
	
	public int GetDlgBkgColor() {
		return mDlgBkgColor ;
	}
	
	public int GetDlgTextSize() {
		return mDlgTextSize ;
	}
	
	public int GetDlgTitleTxtColor() {
		return mDlgTitleTxtColor ;
	}
	
	public int GetDlgTextColor() {
		return mDlgTextColor ;
	}
	
	/**
	 * The title color is the third parameter and the body text color the fourth, the reverse of
	 * the order in which the fields are assigned.
	 */
	public void SetDlgConfig(int bkgColor, int nTextSize, int nTitleTxtColor, int nTextColor) {
		mDlgBkgColor  = bkgColor ;
		mDlgTextSize  = nTextSize ;
		mDlgTextColor = nTextColor ;
		mDlgTitleTxtColor = nTitleTxtColor ;
    }
	
	public void SetTopbarTxtColor(int nTxtColor)
	{
		mTopbarTxtColor = nTxtColor ;
	}
	
	public int GetTopbarTxtColor()
	{
		return mTopbarTxtColor ;
	}
	
	public void SetZxTxtColor(int nZxTxtColor) {
        mZxTxtColor = nZxTxtColor ;
    }
	
	public int GetZxTxtColor() {
		return mZxTxtColor ;
	}
	
	public void SetZxBkgColor(int nZxBkgColor) {
        mZxBkgColor = nZxBkgColor ;
    }
	
	public int GetZxBkgColor() {
		return mZxBkgColor ;
	}
	
	public void SetBtnTxtColor(int nBtnTxtColor) {
		mBtnTxtColor = nBtnTxtColor ;
	}
	
	public int GetBtnTxtColor() {
		return mBtnTxtColor ;
	}
	
	public void SetBtnPressedTxtColor(int nBtnPrssedTxtColor) {
		mBtnTxtPressedColor = nBtnPrssedTxtColor ;
    }
	
	public int GetBtnPressedTxtColor() {
		return mBtnTxtPressedColor ;
	}
	
	public void SetJyPadToolbarBtnTxtColor(int nTxtColor) {
		mJyPadToolbarBtnTxtColor = nTxtColor ;
	}
	
	public int GetJyPadToolbarBtnTxtColor() {
		return mJyPadToolbarBtnTxtColor ;
	}
	
	public int GetJyDlgBkgColor() {
        return mDlgJyBkgColor ;
    }
	
	public int  GetJyCtrlTxtColor() {
        return mDlgJyCtrlColor ;
    }
	
	 /**
	  * The text color argument is stored as the control color that GetJyCtrlTxtColor returns.
	  */
	 public  void SetJyDlgConfig(int bkgColor, int nTextSize, int nTextColor) {
		 mDlgJyBkgColor = bkgColor ;
		 mDlgJyCtrlColor = nTextColor;
	 }
	 
	 public void SetTdxPicManage(tdxPicManage TdxPicManage){
		 mTdxPicManage = TdxPicManage ;
	 }
	 
	 public tdxPicManage GetPicMan(){
		 return mTdxPicManage ;
	 }
	
	 /**
	  * SetTdxPicManage must have been called first; the lookup is delegated to that manager.
	  */
	 public Drawable GetResDrawable(String szPicName) {
		 return mTdxPicManage.GetResDrawable(szPicName) ; 
	 }
	 
	 public Bitmap GetCachePic(String szPicName) {
		 return mTdxPicManage.GetCachePic(szPicName) ;
	 }
	 
	 /**
	  * The cast requires the manager to return a BitmapDrawable. The image is set to repeat
	  * horizontally and clamp its edge vertically, with dithering, before it is returned.
	  */
	 public Drawable GetResDrawableEx(String szPicName, int nStyle) {
		 BitmapDrawable drawable = (BitmapDrawable)mTdxPicManage.GetResDrawable(szPicName) ;
		 drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
		 drawable.setDither(true);
		 
		 return drawable ; 
	 }
	 
	 public void setJyMenuNumPerPage(int nNum){
		 mJyMenuNumPerPage = nNum ;
	 }
	 
	 public int GetJyMenuNumPerPage(){
		 return mJyMenuNumPerPage ;
	 }
	 
	 public void SetUrl(String url){
		 mUrl = url ;
	 }
		
	public String GetUrl(){
		return mUrl ;
	}
	
	 /**
	  * Base margins scale by the current rates, truncated: 12 * 1.499 gives 17.
	  */
	 public int GetMarginButtom(){
		 return (int) (mMarginButtom * GetVRate()) ;
	 }
	 public int GetMarginLeft(){
		 return (int) (mMarginLeft * GetHRate());
	 }
	 
	 public int GetMarginTop(){
		 return (int) (mMarginTop * GetVRate());
	 }
	 
	 public int GetMarginRight(){
		 return (int) (mMarginRight * GetHRate()) ;
	 }

	 public void SetJyLabelTextColor(int nColor){
		 mJyLabelTextColor = nColor ;
	 }
	
	 public int GetJyLabelTextColor(){
		return mJyLabelTextColor ;
	 }
	 
	 public void SetZxPmdTextColor(int nColor){
		 mZxPmdTextColor = nColor ;
	 }
	 
	 public int GetZxPmdTextColor(){
		 return mZxPmdTextColor ;
	 }
	 
	 public void SetDlgContBackGroud(int nColor){
		 mDlgContBackGroud = nColor ;
	 }
	 
	 public int GetDlgContBackGroud(){
		 return mDlgContBackGroud ; 
	 }
	 
	 public void SetJyMenuBackColor(int nColor){
		 mJyMenuBackColor = nColor ;
	 }
	 
	 public int GetJyMenuBackColor(){
		 return mJyMenuBackColor ;
	 }
	 
	 public void SetJyMenuTxtColor(int nColor){
		 mJyMenuTxtColor = nColor ;
	 }
	 
     public int GetJyMenuTxtColor(){
    	 return mJyMenuTxtColor ;
     }
     public void SetJyMenuBackColorSec(int nColor){
		 mJyMenuBackColorSec = nColor ;
	 }
	 
     public int GetJyMenuBackColorSec(){
    	 return mJyMenuBackColorSec ;
     }
     
     public void SetJyMenuTxtColorSec(int nColor){
		 mJyMenuTxtColorSec = nColor ;
	 }
	 
     public int GetJyMenuTxtColorSec(){
    	 return mJyMenuTxtColorSec ;
     }
     
     /**
      * A new anti-aliased Paint at its default text size measures the string, so the result does
      * not reflect any font size configured in this class; the float width is truncated to int.
      */
     public int GetStringWidth(String str){
    	Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	int textWidth=(int)mTextPaint.measureText(str);
 		return textWidth ;
     }
     
     /**
      * Forwards a fixed notification code with no payload to the root view; nothing happens while
      * no root view is set.
      */
     public void InitJyLockTime()
     {
    	 if(mRootView != null)
    	 {
    		 mRootView.OnViewNotify(8208, null) ;
    	 }
     }
     
     
     /**
      * This and the getters that follow each ask the root view for one string under a fixed code
      * and return "" when no root view is set, so callers cannot tell an unset root view from an
      * empty answer.
      */
     public String GetGestureSta()
     {
    	 if(mRootView != null)
    	 {
    		 return mRootView.GetViewStringInfo(8225) ;
    	 }
    	 return "" ;
     }
     
     public String GetLastTime()
     {
    	 if(mRootView != null)
    	 {
    		 return mRootView.GetViewStringInfo(8224) ;
    	 }
    	 return "" ;
     }
     
     public String GetGuidVersion()
     {
    	 if(mRootView != null)
    	 {
    		 return mRootView.GetViewStringInfo(4110) ;
    	 }
    	 return "" ;
     }
     
     public String GetLoadGuidVersion()
     {
    	 if(mRootView != null)
    	 {
    		 return mRootView.GetViewStringInfo(4111) ;
    	 }
    	 return "" ;
     }
     
     /**
      * Unlike the neighbouring methods there is no null check here, so SetRootView must have been
      * called before this one.
      */
     public void SetGuidVerson(tdxParam tdxid_param)
     {
    	 mRootView.OnViewNotify(8228 , tdxid_param) ;

     }
     
     public void InitGestureTime()
     {
    	 if(mRootView != null)
    	 {
    		 mRootView.OnViewNotify(8217, null) ;
    	 }
     }
     
     public String GetEnterXmlInfo()
     {
    	 if(mRootView != null)
    	 {
    		 return mRootView.GetViewStringInfo(4113) ;
    	 }
    	 return "" ;
     }
     
     public String GetTdxId()
     {
    	 if(mRootView != null)
    	 {
    		 return mRootView.GetViewStringInfo(4101) ;
    	 }
    	 return "" ;
     }
     
     public  String DF_GetPhoneNo(){//获取手机号码
    	 if(mRootView != null)
    	 {
    		 return mRootView.GetViewStringInfo(4105) ;
    	 }
    	 return "" ;
     }
     
     public  String DF_GetEMAIL(){//获取邮箱
    	 if(mRootView != null)
    	 {
    		 return mRootView.GetViewStringInfo(4104) ;
    	 }
    	 return "" ;
     }
     
     public String DF_GetGUESTURESTA(){//获取手势锁状态
    	 if(mRootView != null)
    	 {
    		 return mRootView.GetViewStringInfo(4107) ;
    	 }
    	 return "" ;
     }
     
     public String DF_GETZJZH(){//获取资金账号(返回关联的两个资金账号)
    	 if(mRootView != null)
    	 {
    		 return mRootView.GetViewStringInfo(4106) ;
    	 }
    	 return "" ;
     }
     
     public String DF_CURRENTGETZJZH(){//获取登录使用的一个资金账号
    	 if(mRootView != null)
    	 {
    		 return mRootView.GetViewStringInfo(4112) ;
    	 }
    	 return "" ;
     }
     public String DF_GetZjhm(){ //证件号码
    	 if(mRootView != null)
    	 {
    		 return mRootView.GetViewStringInfo(4103) ;
    	 }
    	 return "" ;
     }
     public String DF_GetGuiPhone(){//获取当前机器绑定的手机号码
    	 if(mRootView != null)
    	 {
    		 return mRootView.GetViewStringInfo(4108) ;
    	 }
    	 return "" ;
     }
     public String DF_GetGuiZjzh(){//获取当前机器缓存的资金账号
    	 if(mRootView != null)
    	 {
    		 return mRootView.GetViewStringInfo(4109) ;
    	 }
    	 return "" ;
     }
     public String DF_GetUserName(){//获取用户名
    	 if(mRootView != null)
    	 {
    		 return mRootView.GetViewStringInfo(4102) ;
    	 }
    	 return "" ;
     }
     
     
     
     
     
     /**
      * false sends one notification code and true sends another; nothing is sent while no root
      * view is set.
      */
     public void InitGestureStation(boolean mInitStation)  //手势初始化.
     {
    	 if(mRootView != null)
    	 {
    		 if(mInitStation == false)
    		 {
        		 mRootView.OnViewNotify(8215, null) ;
    		 }
    		 else
    		 {
        		 mRootView.OnViewNotify(8216, null) ; 
    		 }
    	 }
     }
     
     public void LockJy()
     {
    	 if(mRootView != null)
    	 {
    		 mRootView.OnViewNotify(8209, null) ;
    	 }
     }
     
     public void ChangeXmlInfo(tdxParam param) {
    	 if(mRootView != null)
    	 {
    		 mRootView.OnViewNotify(8231 , param) ;
    	 }
     }
     
     /**
      * Builds the path by dropping the first character of the user path and appending
      * "jyhtml/images/" plus the id plus "photo.png", so id "abc" looks for
      * ".../jyhtml/images/abcphoto.png". Any exception, including a null or empty user path,
      * yields false.
      */
     public boolean fileIsExists(String szTdxId){
    	 try{
    		 File f=new File(TdxAndroidActivity.GetUserPath().substring(1, TdxAndroidActivity.GetUserPath().length())+"jyhtml/images/"+szTdxId+"photo"+".png");
    		 if(!f.exists()){
    			 return false ;
    		 }
    	 }
    	 catch (Exception e) {
    		 return false ;
    	 }
    	 return true ;
     }
     
     /**
      * Targets a fixed "photo.png" with no id prefix, so it never matches the per-id files checked
      * above; any exception is swallowed.
      */
     public void deleFile(){
    	 try{
    		 File f=new File(TdxAndroidActivity.GetUserPath().substring(1, TdxAndroidActivity.GetUserPath().length())+"jyhtml/images/"+"photo"+".png");
    		 if(f.exists()){
    			 f.delete();
    		 }
    	 }catch(Exception e){
    	 }
     }
     
     /**
      * Posts the request to the handler given to SetHandler, which must be set or sendMessage
      * throws. The view type and flag travel in arg1 and arg2, the bundle is attached only when
      * present, and the view opens later on the handler's thread, not within this call.
      */
     public void  OpenMainView(int nViewType,int OpenFlag, Bundle aData)
 	 {
 		Message msg = new Message() ;
 		msg.what = HandleMessage.TDXMSG_OPENVIEW ;
 		msg.arg1 = nViewType ;
 		msg.arg2 = OpenFlag ;
 		if(aData != null)
 		{
 			msg.setData(aData) ;
 		}
 		mHandler.sendMessage(msg) ;
 	 }
     
     
     /**
      * Loads the native library when the class is initialized, before any native method below can
      * be called; if loading fails, class initialization fails.
      */
     static
     {
         System.loadLibrary("TdxAndrorid");
     }
     
     /**
      * Implemented in the native library; onCreate calls nativeInitalize, ExitApplication calls
      * nativeFinalize, and InitData's helpers send properties by id in between.
      */
     private native void nativeSetProperty(int id,float size);
     private native void nativeInitalize();
     private native void nativeFinalize();
}
