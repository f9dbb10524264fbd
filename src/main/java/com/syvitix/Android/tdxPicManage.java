/*
 * Indexes the app's PNG images by short name and hands them out as Bitmap or Drawable objects,
 * reading from drawable resources, from a folder in the user data path, or from the APK assets.
 * LoadSdcardPictureInfo walks a fixed sequence of folders and fills imagePath (name to folder) and
 * imageType (name to source kind) without decoding anything. The getters decode on demand and keep
 * each result in imageCache behind a SoftReference. When the collector has cleared a reference,
 * they decode again from the recorded source. Names stored as files or assets can only be found
 * after the index has been built. Most failure paths return the white default bitmap or drawable
 * made in the constructor instead of null.
 */
package com.syvitix.Android;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.syvitix.AndroidNDFYJ.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class tdxPicManage 
{
	private Context	mContext ; //应用上下文
	
	/**
	 * Cast of the application context, so construction throws ClassCastException if the
	 * application object is not an App. Its IsCpImgToSd, IsPadStyle, GetShowMode and
	 * GetUserDataPath results decide which folders are indexed and whether non-resource images are
	 * read as files or as assets.
	 */
	private App  myApp = null ; 
	
	/**
	 * Decoded bitmaps keyed by lookup name. Soft references let the garbage collector drop a
	 * bitmap under memory pressure, so every reader checks get() for null and reloads through
	 * imageType instead of trusting the entry.
	 */
	private Map<String, SoftReference<Bitmap> > imageCache = new HashMap<String, SoftReference<Bitmap> >();
	
	/**
	 * Value 1 marks a drawable resource and value 2 marks both storage files and asset files. A
	 * key present here, even with no live cache entry, is what lets GetCachePic reload a name
	 * after its bitmap was collected.
	 */
	private Map<String,Integer>  imageType = new HashMap<String, Integer>() ; //图片类型映射	
	
	/**
	 * Values are folder paths only; the file name and ".png" are appended when loading. Storage
	 * folders end with "/", while asset folders are passed to AssetManager as built, and
	 * GetAssetPic inserts the "/" before the file name.
	 */
	private Map<String,String> imagePath = new HashMap<String, String>() ; //图片路径映射
	
	/**
	 * Decoded once from R.drawable.white_bkg and returned on every miss. Every caller gets the
	 * same instance, so recycling or drawing into it affects all of them.
	 */
	private Bitmap mDefualtBitmap = null ; //默认Bitmap
	
	/**
	 * Wraps the same default bitmap. It is returned by GetResDrawable on failure, and the one
	 * instance is shared by every caller.
	 */
	private BitmapDrawable mDefualtDrawable = null; //默认资源Drawable
	
	public static final int TDXPICMAN_RESPIC=1 ;   //类型,资源目录图片
	
	public static final int TDXPICMAN_SDCARDPIC=2 ; //类型,SD卡外部目录图片
	
	/**
	 * Not assigned by anything in this class; images listed from assets are recorded with
	 * TDXPICMAN_SDCARDPIC.
	 */
	public static final int TDXPICMAN_ASSETPIC=3 ; //类型,Asset目录内部图片
		
	/**
	 * Scratch path that LoadSdcardPictureInfo rebuilds step by step; after that call it holds the
	 * last folder indexed.
	 */
	private String mPicDir ;
	
	/**
	 * GetShowMode values 1 to 4 select smode, mmode, lmode or hmode in LoadSdcardPictureInfo, and
	 * any other value falls back to mmode.
	 */
	public static final String TDXPICMAN_SMODEFOLDER = "smode" ;
	
	public static final String TDXPICMAN_MMODEFOLDER = "mmode" ;

	public static final String TDXPICMAN_LMODEFOLDER = "lmode" ;
	
	public static final String TDXPICMAN_HMODEFOLDER = "hmode" ;
	
	/**
	 * IsPadStyle chooses between this folder and "phone" at both the allmode level and the
	 * show-mode level.
	 */
	public static final String TDXPICMAN_PADFOLDER = "pad" ;
	
	public static final String TDXPICMAN_PHOMEFOLDER = "phone" ;
	
	/**
	 * Indexed first, so its images form the base set that later, more specific folders override
	 * when a file of the same name exists there.
	 */
	public static final String TDXPICMAN_SCALINGFOLDER = "allmode" ; //拉伸
	
	/*通用图片*/
	public static final String PICN_BKG_TEXT_REAL = "bkg_text_real" ; //文本底色
	public static final String PICN_BKG_LABEL_TEXT = "bkg_label_text" ; //文本底色

	
	/**
	 * Each PICN_ value is a lookup key: for files and assets, the file name up to its first dot,
	 * plus ".9" for nine-patch files; for LoadResPic, a drawable resource name.
	 */
	public static final String PICN_BACK = "btn_topbar_back" ; //返回按钮 ok
	public static final String PICN_BACK_HOMEZS = "bkg_home_zs" ; //返回按钮主页大盘
	public static final String PICN_BACK_PRESSED = "btn_topbar_back_p" ; //返回按钮 
	/**
	 * 图标名称
	 */
	public static final String PICN_BTNADDZXG = "btn_topbar_zxgadd" ;	    //自选添加ok
	public static final String PICN_BTNADDZXG_PRESSED = "btn_topbar_zxgadd_p" ;  //自选添加Pressed ok

	
	public static final String PICN_BTNFXTZB = "btn_fxt_zb" ;     //分析图手机定制 指标
	public static final String PICN_BTNFXTZB_PRESSED = "btn_fxt_zb_p" ;  //分析图手机定制 指标Pressed
	
	public static final String PICN_BTNFXTZQ = "btn_fxt_zq" ;     //分析图手机定制 周期
	public static final String PICN_BTNFXTZQ_PRESSED = "btn_fxt_ls_p" ;  //分析图手机定制 周期Pressed
	
	public static final String PICN_BTNFXTLS = "btn_fxt_ls" ;    //分析图手机定制 历史
	public static final String PICN_BTNFXTLS_PRESSED = "btn_fxt_ls_p" ;  //分析图手机定制 历史Pressed
	
	
	public static final String PICN_BTNF10 = "btn_topbar_f10" ;   //f10,资料按钮 ok
	public static final String PICN_BTNF10_PRESSED = "btn_topbar_f10_p" ;  //f10,资料按钮 Pressed ok
	public static final  String PICN_BTMORE_PRESSED ="btn_topbar_more"; //更多 按下 状态
	public static final  String PICN_BTMORE_NORMAL="btn_topbar_more"; //更多 正常 状态
	 public static final  String PICN_DF_SKIN_PCWL= "df_skin_pcwl"; //皮肤 皮肤天空
	 public static final  String PICN_DF_SKIN_FXGZ= "df_skin_fxgz"; //皮肤 皮肤岁月
	 public static final  String PICN_DF_SKIN_HHXK= "df_skin_hhxk"; //皮肤 皮肤木质

	
	public static final String PICN_PAD_TOPBAR_BKG = "pad_topbar_bkg" ; //topbar 
    public static final String PICN_PAD_TOPBAR_FULL = "pad_topbar_bkg_full" ; //topbar 
    public static final String PICN_PAD_BOTTOMBARBKG="bottombar_bkg"; //bottombar
    public static final String PICN_PAD_ZX_NORMAL="pad_zx_normal"; //看板 正常
    public static final String PICN_PAD_ZX_PRESSED="pad_zx_pressed"; // 看板 按下
    public static final String PICN_PAD_FIND_NORMAL="pad_find_normal"; //栏目 正常
    public static final String PICN_PAD_FIND_PRESSED="pad_find_pressed"; // 栏目 按下
    public static final String PICN_PAD_JY_NORMAL="pad_jy_normal"; // 交易 正常
    public static final String PICN_PAD_JY_PRESSED="pad_jy_pressed"; // 交易 按下
    public static final String PICN_PAD_ZXG_NORMAL="pad_zxg_normal"; // 自选股 正常
    public static final String PICN_PAD_ZXG_PRESSED="pad_zxg_pressed"; //  自选股 按下
    public static final String PICN_PAD_ZXG_ADD="pad_zxg_add"; //  自选股 添加
    public static final String PICN_PAD_ZXG_DEL="pad_zxg_del"; // 自选股 删除 
    public static final String PICN_PAD_CFJH_NORMAL="pad_cfjh_normal";
    public static final String PICN_PAD_CFJH_PRESSED="pad_cfjh_pressed";
    public static final String PICN_PAD_FW_NORMAL="pad_fw_normal";
    public static final String PICN_PAD_FW_PRESSED="pad_fw_pressed";
    public static final String PICN_PAD_LARGE_NORMAL="pad_large_normal";
    public static final String PICN_PAD_LARGE_PRESSED="pad_large_pressed";
    public static final String PICN_PAD_NW_NORMAL="pad_nw_normal";
    public static final String PICN_PAD_NW_PRESSED="pad_nw_pressed";
    public static final String PICN_PAD_PM_NORMAL="pad_pm_normal";
    public static final String PICN_PAD_PM_PRESSED="pad_pm_pressed";
    public static final String PICN_PAD_SMALL_NORMAL="pad_small_normal";
    public static final String PICN_PAD_SMALL_PRESSED="pad_small_pressed";
    public static final String PICN_PAD_XT_NORMAL="pad_xt_normal";
    public static final String PICN_PAD_XT_PRESSED="pad_xt_pressed";

	
	/* 底部栏图标名称 */
	public static final String PICN_BK  = "btn_bottombar_bk" ; //bk正常背景色 ok
	public static final String PICN_BK_PRESSED  = "btn_bottombar_bk_p" ; //bk正常背景色  ok
	public static final String PICN_CDZX = "btn_bottombar_zx" ;		//ok
	public static final String PICN_CDPH = "btn_bottombar_ph" ;		//排行
	public static final String PICN_CDZXG = "btn_bottombar_zxg" ;	//自选股
	public static final String PICN_CDSY = "btn_bottombar_sy" ;	    //栏目
	public static final String PICN_CDJY = "btn_bottombar_jy" ;   //交易
	public static final String PICN_MORE = "btn_bottombar_gd" ;	   //更多
	public static final String PICN_DFH = "btn_bottombar_dfh" ;
	public static final String PICN_DFHN = "btn_bottombar_dfhn" ;
	public static final String PICN_BOTTOMBAR = "bkg_bottombar" ;	
	
	public static final String PICN_CDZX_PRESSED   = "btn_bottombar_zx_p" ;		
	public static final String PICN_CDZXG_PRESSED  = "btn_bottombar_zxg_p" ;
	public static final String PICN_CDSY_PRESSED  = "btn_bottombar_sy_p" ;	   
	public static final String PICN_CDJY_PRESSED  = "btn_bottombar_jy_p" ;   
	public static final String PICN_MORE_PRESSED  = "btn_bottombar_gd_p" ;	  
	public static final String PICN_CDPH_PRESSED  = "btn_bottombar_ph_p" ; 
	public static final String PICN_DFH_PRESSED  = "btn_bottombar_dfh_p" ; 
	public static final String PICN_DFHN_PRESSED  = "btn_bottombar_dfhn_p" ; 
	public static final String PICN_LEFT_NORMAL = "left_normal" ;  //左箭头正常
	public static final String PICN_LEFT_PRESSED = "left_pressed" ; //左箭头按下
	public static final String PICN_RIGHT_NORMAL = "right_normal" ; //右箭头正常
	public static final String PICN_RIGHT_PRESSED = "right_pressed" ;//右箭头按下
	public static final String PICN_RIGHT_JT = "image_jt" ; //右箭头
	
	public static final String PICN_PRE_NORMAL = "pre_normal" ; //上一页正常
	public static final String  PICN_PRE_PRESSED= "pre_pressed" ; //上一页按下
	
	public static final String PICN_NEXT_NORMAL = "next_normal" ; //下一页正常
	public static final String PICN_NEXT_PRESSED = "next_pressed" ; //下一页按下	
	
	public static final String PICN_REFRESH_NORMAL = "refresh_normal" ; //刷新正常
	public static final String PICN_REFRESH_PRESSED = "refresh_pressed" ; //刷新按下
	
	public static final String PICN_ZXMENU_NORMAL = "bkg_zxtab_unsel" ; //自选菜单正常
	public static final String PICN_ZXMENU_PRESSED = "bkg_zxtab_sel" ; //自选菜单按下
	
	public static final String PICN_XXPK_LEFT = "img_fgx_v" ; //信息排课左边分割按钮
	
	public static final String PICN_XXPK_BTN_NORMAL = "bkg_xxpk_unsel" ; //信息排课预留按钮1
	
	public static final String PICN_XXPK_BTN_PRESSED = "bkg_xxpk_sel" ; //信息排课预留按钮2
	
	public static final String PICN_VIEW_FLAG = "img_curpage" ; //分页标志
	
	public static final String PICN_VIEW_FLAG_BKG = "img_pagenum" ; //分页标志分页指示
	
	public static final String PICN_EDITNORMAL = "editbox_normal" ; //编辑框正常状态
	
	public static final String PICN_EDITFOUCS = "editbox_focus" ; //编辑框获取焦点状态
	
	public static final String PICN_DEFAULTBKG = "bkg_defualt" ;   //默认背景色，白色
	
	public static final String PICN_FBK_IMAGE = "bk_first_normal" ;   //默认背景色，上
	public static final String PICN_LBK_IMAGE= "bk_last_normal" ;   //默认背景色，下
	public static final String PICN_MBK_IMAGE= "bk_normal" ;   //默认背景色
	
	
	public static final String PICN_SEPLINE = "img_fgx_h" ;//分隔线
	
	public static final String PICN_EDITNDOFANG = "editbox_dofang" ; //编辑框
	
	public static final String PICN_COMMBOXBKG = "commbox" ; //组合框背景
	
	public static final String PICN_COMMBOXBKG_P = "commbox_p" ; //组合框背景

	public static final String PICN_CURB_BGK = "curb_bgk" ; //拐点背景
	
	public static final String PICN_MARQUEEBKG = "bkg_marquess" ;//板块标题加分隔符
	
	public static final String PICN_SCROLLBAR_HORIZ = "scrollbar_horiz" ; //滚动条横
	
	public static final String PICN_SCROLLBAR_VERTI = "scrollbar_verti" ; //滚动条纵
	
	public static final String PICN_TITLEBARBKG = "bkg_topbar" ;//标题栏背景
	
	public static final String PICN_BULETITLEBARBKG = "bluebkg_topbar" ;//蓝色标题栏背景
	
	public static final String PICN_BULETITLESPECIL = "bluebkg_topbar_spe" ;//蓝色标题栏背景
	
	public static final String PICN_TOOLBARBKG = "toolbar_bkg" ;//工具条背景
	
	public static final String PICN_TOP_LOGO = "top_logo" ; //上面LOGO
	
	public static final String PICN_BTNMSG_NORMAL = "btn_topbar_msg" ; //自定义按钮，正常，右上
	public static final String PICN_BTNMSG_PRESSED = "btn_topbar_msg_p" ; //自定义按钮，按下，右上
	
	public static final String PICN_BTNFIND_NORMAL = "btn_topbar_find" ; //自定义按钮，正常，左下自选
	public static final String PICN_BTNFIND_PRESSED = "btn_topbar_find_p" ;//自定义按钮，按下，左下自选
	
	public static final String PICN_LIST_PRESSED = "bkg_listsel" ;    //ListView，按下时的背景色
	
	public static final String PICN_BTNJYSIGN_NORMAL= "btn_topbar_jysign";  //登陆
	public static final String PICN_BTNJYSIGN_PRESSED= "btn_topbar_jysign";  //登陆
	
	public static final String PICN_BTN_CLOSE_NORMAL= "btn_close" ; //关闭按钮
	
	public static final String PICN_BTN_CLOSE_PRESSED= "btn_close_p" ;
	
	public static final String PICN_ADDBTN_NORMAL= "addbtn_normal" ; //自选navagationbar+*
	
	public static final String PICN_TRADE_NORMAL = "trade_normal" ; //交易、配置、添加navagationbar
	
	public static final String PICN_TRADE_PRESSED = "trade_pressed" ;    
	
	public static final String PICN_DELETE_NORMAL = "delete_normal" ; //删除、刷新navagationbar
	
	public static final String PICN_DELETE_PRESS = "delete_press" ; //删除、刷新 navagationbar

	
	public static final String PICN_BKG_JYTOPBAR = "jy_title_bkg" ; //交易界面，TOPBAR背景色

	
	/*新增图片*/
	public static final String PICN_WELCOME = "welcome" ; //欢迎页面
	
	public static final String PICN_GRAYBUTTON_NORMAL = "textgraybutton" ;//返回按钮,按下灰色按钮
	
	public static final String PICN_GRAYBUTTON_PRESSED = "textgraybutton_p" ;//返回按钮，放开,灰色按钮
	
	public static final String PICN_REDBUTTON_NORMAL = "textredbutton" ;  //红色按钮
	
	public static final String PICN_REDBUTTON_PRESSED = "textredbutton_p" ;//红色按钮
	
	public static final String PICN_BLUEBUTTON_NORMAL = "textbluebutton" ;//蓝色按钮
	public static final String PICN_BLUEROUNDBUTTON_NORMAL = "textroundbluebutton" ;//蓝色圆角按钮
	
	public static final String PICN_BLUEBUTTON_PRESSED = "textbluebutton_p" ;//蓝色按钮
	public static final String PICN_BLUEROUNDBUTTON_PRESSED = "textroundbluebutton_p" ;//蓝色圆角按钮
	
	public static final String PICN_BLUEBUTTONYZM_NORMAL = "btn_byzm" ;//蓝色验证码按钮
	
	public static final String PICN_BLUEBUTTONYZM_PRESSED = "btn_byzm_p" ;//蓝色验证码按钮
	
	public static final String PICN_YZMBLUEROUNDBUTTON_NORMAL = "textroundyzmbluebutton" ;//蓝色圆角按钮
	
	public static final String PICN_YZMBLUEROUNDBUTTON_PRESSED = "textroundyzmbluebutton_p" ;//蓝色圆角按钮	
	
	public static final String PICN_BUTTON_NORMAL = "textbutton" ;//按钮，灰色
	
	public static final String PICN_BUTTON_PRESSED = "textbutton_p" ;//按钮，灰色	
	
	public static final String PICN_BTNDELZXG = "btn_topbar_zxgdel" ; //自选股删除
	public static final String PICN_BTNDELZXG_PRESSED = "btn_topbar_zxgdel_p" ; //自选股删除
	
	public static final String PICN_BTNXLK_NORMAL = "btn_topbar_xlk" ; //按上右边按钮,隐藏行列框
	
	public static final String PICN_BTNXLK_PRESSED = "btn_topbar_xlk" ; //按下右边按钮，隐藏行列框
	
	public static final String PICN_IMG_SCXZ = "img_topbar_scxz" ; //删除选择
	
	public static final String PICN_BTNFSCAN_NORMAL = "btn_topbar_scan" ; 
	public static final String PICN_BTNFSCAN_PRESSED = "btn_topbar_scan_p" ;	
	
	public static final String PICN_BTNFCHECK_NORMAL = "btn_check" ; 
	public static final String PICN_BTNFCHECK_PRESSED = "btn_check_p" ; 
	public static final String PICN_BTN_CHECK_ON = "btn_check_on" ;
	public static final String PICN_BTN_RADIO_ON = "btn_radio_on" ;
	public static final String PICN_BTN_CHECK_OFF = "btn_check_off" ;
	public static final String PICN_BTN_RADIO_OFF = "btn_radio_off" ;
	public static final String PICN_BTN_SC_N = "btn_sc" ;
	public static final String PICN_BTN_SC_P = "btn_sc_p" ;
	public static final String PICN_BTN_KEYBOARD = "btn_keyboard" ;
	public static final String PICN_BTN_KEYBOARD_P = "btn_keyboard_p" ;
	public static final String PICN_BTN_ZX = "btn_xz" ;
	public static final String PICN_BTN_ZXG_DEL = "btn_zxg_del" ;
	
	public static final String PICN_SLIP_BKG = "bkg_slip" ; //滑动开关背景
	public static final String PICN_SLIP_ON = "bkg_slipon" ; //滑动开关，打开
	public static final String PICN_SLIP_OFF = "bkg_slipoff" ; //滑动开关，关闭
	
	public static final String PICN_SPIN_UP_NORMAL = "btn_spin_up" ;
	public static final String PICN_SPIN_UP_PRESSED = "btn_spin_up_p" ;
	public static final String PICN_SPIN_DOWN_NORMAL = "btn_spin_down" ;
	public static final String PICN_SPIN_DOWN_PRESSED = "btn_spin_down_p" ;
	
	public static final String PICN_YY_NORMAL = "btn_pyxg_yy" ;
	public static final String PICN_YY_PRESSED = "btn_pyxg_yy_p" ;
	
	
	public static final String PICN_FXT_GBBQ = "img_fxt_gbbq" ;
	
	public static final String PICN_MENUCLOSE = "img_menu_close" ;
	
	public static final String PICN_MENUOPEN= "img_menu_open" ;
	
	public static final String PICN_MENU_BAR_BKG= "bkg_menu_bar" ;
	
	public static final String PICN_MENU_RIGHT= "img_submenu" ;
	
	public static final String PICN_TABSDMR_FOCUS = "tabsdmr_focus" ;
	public static final String PICN_TABSDMR_PRESS = "tabsdmr_press" ;
	public static final String PICN_TABSDMC_FOCUS = "tabsdmc_focus" ;
	public static final String PICN_TABSDMC_PRESS = "tabsdmc_press" ;
	
	public static final String PICN_JYSECMENU = "bkg_secjymenu" ;
	public static final String PICN_MINE    =    "img_fst_xxdl" ;
	
	public static final String PICN_SECMENU_DPZS   =    "icon_secmenu_dpzs" ;
	public static final String PICN_SECMENU_GRSZ   =    "icon_secmenu_grsz" ;
	public static final String PICN_SECMENU_BKG   =     "bkg_secmenu" ;
	public static final String PICN_SECMENU_LSFST   =    "icon_secmenu_lsfst" ;
	public static final String PICN_SECMENU_FXT   =    "icon_secmenu_k" ;
	public static final String PICN_SECMENU_F10   =    "icon_secmenu_f10" ;
	public static final String PICN_SECMENU_BJ   =    "icon_secmenu_bj" ;
	public static final String PICN_SECMENU_ZB   =    "icon_secmenu_zb" ;
	public static final String PICN_SECMENU_FST   =    "icon_secmenu_zst" ;
	public static final String PICN_SECMENU_CJMX   =    "icon_secmenu_ticks" ;
	public static final String PICN_SECMENU_ZHPM   =    "icon_secmenu_zhpm" ;
	public static final String PICN_SECMENU_QH   =    "icon_secmenu_qh" ;
	public static final String PICN_SECMENU_ZQ   =    "icon_secmenu_zq" ;
	public static final String PICN_SECMENU_ZJLL   =    "icon_secmenu_zjll" ;
	
	public static final String PICN_PROCESS_HL   =    "img_process_hl" ;
	public static final String PICN_PROCESS   =    "img_process" ;
	
	public static final String PICN_TABSELBKG   =    "bkg_syzx_sel" ;
		
	public static final String PICN_BTN_JYTIMESET   =    "btn_jytimeset" ;
	public static final String PICN_BTN_JYTIMESET_P   =    "btn_jytimeset_p" ;
	
	public static final String PICN_ZXG_ADJUST   =    "zxg_adjust" ;

	public static final String PICN_MENUAH   =    "btn_sy_ah" ;
	public static final String PICN_MENUZHPM   =    "btn_sy_zhpm" ;
	public static final String PICN_MENUBKZS   =    "btn_sy_bkzs" ;
	public static final String PICN_MENUDBZS   =    "btn_sy_dpzs" ;
	public static final String PICN_MENUQH   =    "btn_sy_qh" ;
	public static final String PICN_MENUHK   =    "btn_sy_hk" ;
	public static final String PICN_MENUZJLL   =    "btn_sy_zjll" ;
	
	public static final String PICN_MENUAH_PRESSED   =    "btn_sy_ah_p" ;
	public static final String PICN_MENUZHPM_PRESSED   =    "btn_sy_zhpm_p" ;
	public static final String PICN_MENUBKZS_PRESSED   =    "btn_sy_bkzs_p" ;
	public static final String PICN_MENUDBZS_PRESSED   =    "btn_sy_dpzs_p" ;
	public static final String PICN_MENUQH_PRESSED   =    "btn_sy_qh_p" ;
	public static final String PICN_MENUHK_PRESSED  =    "btn_sy_hk_p" ;
	public static final String PICN_MENUZJLL_PRESSED   =    "btn_sy_zjll_p" ;
	
	
	public static final String PICN_BTN_ZXGXZ   =   "btn_topbar_zxgxz" ;
	public static final String PICN_BTN_ZXGXZ_P   =    "btn_topbar_zxgxz_p" ;
	public static final String PICN_BTN_ZXGSC   =    "btn_topbar_zxgsc" ;
	public static final String PICN_BTN_ZXGSC_P   =    "btn_topbar_zxgsc_p" ;
	
	
    public static final String PICN_FIXLISTBKG   =    "bkg_sy_menu" ;
	
	
	public static final String PICN_PHDOWNBKG   =    "bkg_ph_down" ;
	public static final String PICN_PHUPBKG   =    "bkg_ph_up" ;
	public static final String PICN_PHLEVELBKG   =    "bkg_ph_level" ;
	public static final String PICN_TO_FST   =    "img_ph_tofst" ;
	
	public static final String PICN_SLIBBUTTON_BKG   =    "slibbutton_bkg" ;
	public static final String PICN_SLIBBUTTON_SEL   =    "slibbutton_sel" ;
	public static final String PICN_SYHQ_BKG   =    "bkg_syhq" ;
	public static final String PICN_SYZXTOP   =    "bkg_syzxtop" ;
	public static final String PICN_SYCD   =   "bkg_sycd" ;
	public static final String PICN_SYHQ_FGX   =   "img_syhq_fgx" ;
	public static final String PICN_SYZX_HEAD_SEL   =   "bkg_syzx_head_sel" ;
	public static final String PICN_SYZX_HEAD_UNSEL   =  "bkg_syzx_head_unsel" ; 
	public static final String PICN_SYZX_UNSEL   =  "bkg_syzx_unsel" ;
	public static final String PICN_SYZX_TAIL_SEL   =   "bkg_syzx_tail_sel" ; 
	public static final String PICN_SYZX_TAIL_UNSEL   =   "bkg_syzx_tail_unsel" ;
    public static final String PICN_HQ_TITLE_BKG   =   "bkg_hq_title" ;
    public static final String PICN_HQ_FLAG   =   "img_hq_flag" ;
    public static final String PICN_SYZX_SEL   =   "bkg_syzx_sel" ;
    public static final String PICN_HQUP   =   "img_hq_up" ;
    public static final String PICN_HQDOWN   =   "img_hq_down" ;

    
    public static final String PICN_BTN_FRESH   =   "btn_topbar_fresh" ;
    public static final String PICN_BTN_FRESH_P   =   "btn_topbar_fresh_p" ;
    
	public static final String  PICN_DF_DIGBACK = "dofang_dialog_background" ;//登录dialog背景
	
	public static final String  PICN_DF_EDIT_INPUT = "bkg_df_input" ;//登录edit输入框
	
	public static final String  PICN_DF_EDIT_INPUT_GRAY = "bkg_df_input_gray" ;//登录edit输入框为灰色
	
	public static final String  PICN_DF_EDIT_INPUT_ROUND = "bkg_df_input_round" ;//登录edit输入框为灰色圆角
	
	public static final String  PICN_DF_YZMEDIT_INPUT = "bkg_df_yzminput" ;//验证码登录edit输入框
	
	public static final String  PICN_DF_EDIT_TOP = "bkg_df_etop" ;//登录edit输入框上
	
	public static final String  PICN_DF_EDIT_MIDDLE = "bkg_df_emid" ;//登录edit输入框中
	
	public static final String  PICN_DF_EDIT_BOTTOM = "bkg_df_ebottom" ;//登录edit输入框下
	
	public static final String  PICN_DF_EDIT_YZM = "bkg_df_yzm" ;//登录edit验证码输入框
	
	public static final String  PICN_DF_CIRCLE = "bkg_df_circle" ;//登录界面绘图圆点普通模式
	
	public static final String  PICN_DF_CIRCLE_p = "bkg_df_circle_p" ;//登录界面绘图圆点按下模式
	
	public static final String  PICN_DF_GUESTURE_BK = "bkg_df_guesture" ;//登录toosbar回退btn背景
	
	public static final String  PICN_DF_GUESTURE_LOCKCLICK = "lock_df_click" ;//登录大圆锁图片
	
	public static final String  PICN_DF_GUESTURE_LOCKLINE = "lock_df_line" ;//登录小圆按钮图片
	
	public static final String  PICN_DF_GUESTURE_LOCKORIGIN = "lock_df_original" ;//登录界面原本锁图片
	
	public static final String  PICN_BANKCARD = "bank_card" ;//银行图片资源
	
	public static final String  PICN_DF_NORMAL_PHOTO = "df_normal_photo" ;//普通人物图片
	
	public static final String  PICN_DF_SELECTED = "df_selected" ;//已选中状态图片
	
	public static final String  PICN_DF_IMG_SKIN = "bkg_df_skin" ;//主界面皮肤
	public static final String  PICN_DF_IMG_SKINPIC = "bkg_df_skinpic" ;//皮肤图片
	public static final String  PICN_DF_IMG_ARROW = "bkg_df_arrow" ;//向右箭头
	public static final String  PICN_DF_IMG_ZJMANGER = "bkg_df_zjmanger" ;//主界面Gridview图标
	public static final String  PICN_DF_IMG_DELETE = "bkg_df_delete" ;//主界面删除图片
	public static final String  PICN_DF_IMG_DELETE_P = "bkg_df_delete_p" ;//主界面删除图片
	public static final String  PICN_DF_IMG_KHTX = "bkg_df_khtx" ;//主界面gv拖动图标
	public static final String  PICN_DF_IMG_GUERESET = "bkg_df_guereset" ;//主界面锁屏重置按钮
	public static final String  PICN_DF_IMG_MANCREDIT = "bkg_df_mancredit" ;//主界面provison图片

    public static final String  PICN_BKG_ZXMENU = "bkg_zx_menu" ;
	
	public static final String  PICN_GGTB_MORE = "img_ggtoolbar_more" ;
	
	public static final String  PICN_PMDLISTBKG = "bkg_pmdlist" ;
		
	/**
	 * The default bitmap and drawable are built here, so every fallback return in later methods is
	 * available as soon as the object exists.
	 */
	public tdxPicManage(Context context ) 
	{
		mContext = context ;
		myApp = (App) context.getApplicationContext();
		mDefualtBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.white_bkg);
		mDefualtDrawable = new BitmapDrawable(mContext.getResources(), mDefualtBitmap);
	}
	
	public void LoadCachePicture()
	{
	}
	
	public int LoadSdcardPictureInfo()
	{
		// Separator added after pad, phone and show-mode folder names. It is empty for assets,
		// which makes those folder paths end without a slash.
		String szAdding="/" ; //拉伸图片和 具体适配图片之间的路径分隔符
		if ( myApp.IsCpImgToSd() ) //如果应用在SD卡中有图片
		{
			// Storage case: the first folder is GetUserDataPath() + "respic/allmode/", and the pad
			// or phone folder below it gets a trailing "/" from szAdding.
			mPicDir = myApp.GetUserDataPath()+"respic/"+TDXPICMAN_SCALINGFOLDER+"/";
		}else
		{
			// Asset case: the path is relative to the APK assets root, and because szAdding is
			// cleared, the pad or phone subfolder built from it is stored without a trailing
			// slash.
			mPicDir = "tdxCfg/respic/"+TDXPICMAN_SCALINGFOLDER+"/";
			szAdding ="" ;
		}

		//加载拉伸mPicDir缓冲
		
		if ( myApp.IsCpImgToSd() )
		{
			// Four folders are indexed in a fixed order: allmode, allmode/pad-or-phone, show-mode,
			// then show-mode/pad-or-phone, followed by the jy picture folder. Since HashMap.put
			// replaces earlier entries, a file name present in several folders resolves to the
			// last folder that holds it.
			LoadFolderPic(mPicDir);
		}
		else
		{
			LoadAssetPic(mPicDir);
		}
		
		//加载横竖屏专用mPicDir缓冲
		if ( myApp.IsPadStyle() )
		{
			// Storage becomes .../respic/allmode/pad/ and assets become tdxCfg/respic/allmode/pad,
			// with no slash because szAdding is empty.
			mPicDir += TDXPICMAN_PADFOLDER+szAdding ;
		}
		else
		{
			mPicDir += TDXPICMAN_PHOMEFOLDER+szAdding ;
		}
		
		if ( myApp.IsCpImgToSd())
		{
			LoadFolderPic(mPicDir);
		}
		else
		{
			LoadAssetPic(mPicDir);
		}
		
		//----------------------------------------------------------------------
		//加载拉伸特殊mPicDir
		if (myApp.IsCpImgToSd())
		{
			// The path restarts at respic so the show-mode folders are siblings of allmode rather
			// than nested inside it.
			mPicDir =  myApp.GetUserDataPath()+"respic/";
		}
		else
		{
			mPicDir =  "tdxCfg/respic/";
		}
		
		// For example, mode 3 on storage gives .../respic/lmode/, and mode 7 gives the same folder
		// as mode 2.
		int nMode = myApp.GetShowMode() ;
		
		switch ( nMode )
		{
		case 1 : 
			mPicDir += TDXPICMAN_SMODEFOLDER+szAdding ;
			break;
		case 2 : 
			mPicDir += TDXPICMAN_MMODEFOLDER+szAdding ;
			break;
		case 3 : 
			mPicDir += TDXPICMAN_LMODEFOLDER+szAdding ;
			break;
		case 4 : 
			mPicDir += TDXPICMAN_HMODEFOLDER+szAdding ;
			break;
		default:
			mPicDir += TDXPICMAN_MMODEFOLDER+szAdding ;
		break;
		}
		
		// Traced for mode 1 on assets, this loads tdxCfg/respic/smode. The next statement then
		// adds the "/" that szAdding omitted, so the pad or phone part becomes
		// tdxCfg/respic/smode/pad. On storage the path already ends in smode/, so nothing is
		// added.
		if ( myApp.IsCpImgToSd() )
		{
			LoadFolderPic(mPicDir);
		}
		else
		{
			LoadAssetPic(mPicDir);
		}
		
		//加载横竖屏专用mPicDir缓冲
		mPicDir += szAdding.length() == 0 ? "/" : "" ;
		if ( myApp.IsPadStyle() )
		{
			mPicDir += TDXPICMAN_PADFOLDER+szAdding ;
		}
		else
		{
			mPicDir += TDXPICMAN_PHOMEFOLDER+szAdding ;
		}
		
		
		// After this last show-mode folder, LoadJyMenuPic indexes GetUserDataPath() + "picture/"
		// on storage regardless of IsCpImgToSd, so names found there override all four folders
		// above.
		if ( myApp.IsCpImgToSd())
		{
			LoadFolderPic(mPicDir);
		}
		else
		{
			LoadAssetPic(mPicDir);
		}
		
		//单独加载jy的诸如新交易导航的图片，目前只有SD卡存放这类图片
		LoadJyMenuPic() ;
			
		// Always 1; it does not report whether any folder existed or held PNG files.
		return 1 ;	
	}
	
	/**
	 *加载特定文件夹内的图片
	 */
	protected void LoadFolderPic(String szFolder)
	{
		// A null folder is ignored. A path that is not a readable directory makes listFiles return
		// null, and the method then records nothing.
		if ( szFolder  == null )
		{
			return ;
		}
		
		File file = new File(szFolder);
		// Only file names are recorded; nothing is decoded here, so indexing stays cheap even for
		// large folders.
		File[] childFiles = file.listFiles(); 
		if ( childFiles != null )
		{
			String myfilename ;
			String PicKeyString ; 
			String[] namearray ;
			
			for ( File files : childFiles )
			{
				if ( files == null )
				{
					continue ;
				}
				myfilename = files.getName() ;
				if ( myfilename == null )
				{
					continue ;
				}
				
				// Any name that contains ".png" anywhere is accepted, and subfolders such as pad
				// or phone are skipped because their names lack it.
				if ( !myfilename.contains(".png"))
				{
					continue ;
				}
				// Splits at the first dot only. "btn_close_p.png" gives key "btn_close_p", and
				// "btn_close.9.png" gives "btn_close".
				namearray = myfilename.split("\\.",2) ;
				PicKeyString = namearray[0] ;//图片名称
				
				// The ".9" suffix is kept so a nine-patch key differs from a plain image of the
				// same base name. When loading, ".png" is appended back to form "btn_close.9.png",
				// and GetResDrawable uses the ".9" to choose NinePatchDrawable.
				if ( myfilename.contains(".9.png") )
				{
					PicKeyString += ".9" ;
				}
				// Stores the folder rather than the full file path; an entry from an earlier
				// folder with the same key is replaced.
				imagePath.put(PicKeyString, szFolder );
				imageType.put(PicKeyString,TDXPICMAN_SDCARDPIC);	
			}
		}
	}
	
	/**
	 *jy_menu专程搞的 
	 */
	protected void LoadJyMenuPic()
	{
		// Always a storage path under GetUserDataPath(). If the folder does not exist, listFiles
		// returns null and nothing is indexed.
		String szJyPicPath = myApp.GetUserDataPath()+"picture/"; 
		File file = new File(szJyPicPath);
		File[] childFiles = file.listFiles(); 
		if ( childFiles != null )
		{
			String myfilename ;
			String PicKeyString ; 
			String[] namearray ;
			
			for ( File files : childFiles )
			{
				if ( files == null )
				{
					continue ;
				}
				myfilename = files.getName() ;
				if ( myfilename == null )
				{
					continue ;
				}
				
				if ( !myfilename.contains(".png"))
				{
					continue ;
				}
				namearray = myfilename.split("\\.",2) ;
				PicKeyString = namearray[0] ;//图片名称
				
				if ( myfilename.contains(".9.png") )
				{
					PicKeyString += ".9" ;
				}
				// Same key rules as LoadFolderPic. Because this runs last in
				// LoadSdcardPictureInfo, these entries override every folder indexed before it.
				imagePath.put(PicKeyString, szJyPicPath );
				imageType.put(PicKeyString,TDXPICMAN_SDCARDPIC);	
			}
		}
		
	}
	
	/**
	 * 加载asset中指定文件夹中的图片
	 */
	 protected void  LoadAssetPic(String szFolder)
	{
	 	// The folder is passed to AssetManager.list unchanged, so it is relative to the assets
	 	// root; a folder that does not exist usually just yields an empty list.
	 	if ( szFolder != null )
	 	{
	 		String[] files ;  //folder中所有的文件
			String myfilename ; //当前文件名称
			String PicKeyString ; //当前最终的key值
			String[] namearray ;//文件名分割后
			try {
				files = mContext.getResources().getAssets().list(szFolder);
			} catch (IOException e) 
			{
				// A listing failure leaves the index as it was, so images from earlier folders
				// stay available.
				return ;
			}
			
			for ( int i=0 ; i < files.length ; i++ )
			{
				myfilename = files[i] ;

				if ( myfilename == null )
				{
					continue ;
				}
				
				if ( !myfilename.contains(".png"))
				{
					continue ;
				}
				namearray = myfilename.split("\\.",2) ;
				PicKeyString = namearray[0] ;//图片名称
				if ( myfilename.contains(".9.png") )
				{
					PicKeyString += ".9" ;
				}
				// Recorded with type 2, the same as storage files. GetCachePic later decides
				// between storage and assets from IsCpImgToSd, not from this value.
				imagePath.put(PicKeyString, szFolder );
				imageType.put(PicKeyString,TDXPICMAN_SDCARDPIC);	
			}	
	 	}		 	
	}
	
	/**
	 * 通过资源名称加载资源图片
	 */
	public Bitmap LoadResPic(String szPicName )
	{
		if ( szPicName == null )
		{
			return mDefualtBitmap ;
		}
		
		Bitmap myBitmap = null ;
		Resources res =  mContext.getResources() ;
		// Looks the name up as a drawable in the package named in this call. A result of 0 means
		// no such resource, and the default bitmap is returned without caching anything.
		int id = res.getIdentifier(szPicName, "drawable", "com.syvitix.AndroidZSXG");
		
		if ( id == 0 )
		{
			//没有找到图片
			return mDefualtBitmap ;
		}
		
		// decodeResource may return null for a resource that is not a bitmap, which also falls
		// back to the default.
		myBitmap = BitmapFactory.decodeResource(res, id);
		
		if ( myBitmap == null )
		{
			return mDefualtBitmap ;
		}
		
		SoftReference<Bitmap> softBitmap = new SoftReference<Bitmap>(myBitmap);
		
		// Type 1 is recorded so GetCachePic can reload this name from resources after the soft
		// reference is cleared.
		imageCache.put(szPicName,softBitmap);
		imageType.put(szPicName,TDXPICMAN_RESPIC);
		
		return myBitmap ;
	}
	
	/**
	 * 从指定路径加载指定图片,内部函数,并将该路径暂时缓存起来
	 */
	public Bitmap LoadSdcardPic(String szPath , String szPicName )
	{
		if ( szPicName == null  )
		{
			return mDefualtBitmap ;
		}
		
		Bitmap bitmap = null ;
		String szFullPicName = null ;
		boolean bNeedRecordPath = false;
				
		
		// An indexed folder takes priority over szPath, so a caller-supplied path is used only for
		// names missing from imagePath.
		szFullPicName = imagePath.get(szPicName);
		
		// With no indexed folder and no path there is nowhere to look. GetCachePic relies on this
		// when it passes null for a name that was never indexed.
		if ( szFullPicName == null )
		{
			if ( szPath == null )
			{
				return mDefualtBitmap ;
			}
			bNeedRecordPath = true ;
			szFullPicName = szPath ;
		}

		// Path and name are joined directly, so szPath must end with a separator. For example,
		// "/data/x/" + "logo" becomes "/data/x/logo.png" on the next step.
		szFullPicName += szPicName;
		
		// The suffix is added only when ".png" is missing, so a name that already carries it, as
		// GetPicBitmapRuntime passes, is used as is.
		if ( !szFullPicName.contains(".png"))
		{
			szFullPicName += ".png";
		}
		
		
		FileInputStream fis = null;
		try {
			// A missing file returns the default bitmap and leaves the cache and index untouched.
			fis = new FileInputStream(new File(szFullPicName));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return mDefualtBitmap ;
		}
		bitmap = BitmapFactory.decodeStream(fis);
		// The stream is closed after decoding whether or not decoding produced a bitmap.
		try {
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if ( bitmap == null  )
		{
			return mDefualtBitmap ;
		}
	    SoftReference<Bitmap> softBitmap = new SoftReference<Bitmap>(bitmap);
	    imageCache.put(szPicName,softBitmap);
	    imageType.put(szPicName,TDXPICMAN_SDCARDPIC);
	    // Remembering szPath means the next lookup of this name finds its folder in imagePath
	    // without needing the caller's path.
	    if ( bNeedRecordPath ) //记住文件路径，防止下次又去遍历
	    {
	    	imagePath.put(szPicName,szPath);
	    }
		return bitmap ;
	}
	
	/**
	 * 加载指定图片
	 */	
	public Bitmap LoadSdcardPic(String szPicName )
	{
		if ( szPicName == null  )
		{
			return mDefualtBitmap ;
		}
		
		
		Bitmap bitmap= mDefualtBitmap ;
		
		String szFullPicName = null ;

		
		// Only indexed names can load here; anything else gets the default bitmap without touching
		// the file system.
		szFullPicName = imagePath.get(szPicName);
		
		if ( szFullPicName == null )
		{
			return bitmap ;
		}
		// The indexed folder is passed as szPath, which the two-argument overload would have found
		// anyway, so no new path is recorded.
		bitmap = LoadSdcardPic(szFullPicName,szPicName) ;
		return bitmap ;
	}
	
	/**
	 * 按照指定的宽度高度获取图片 
	 */	
	public Bitmap LoadSdcardPic(String szPicName ,int nReqWidth ,int nReqHeight )
	{
		if ( szPicName == null )
		{
			return mDefualtBitmap ;
		}
		Bitmap bitmap = null ;
		String szFullPicName = null ;
		
		// Unindexed names return the default bitmap, because this overload has no path of its own
		// to fall back on.
		szFullPicName = imagePath.get(szPicName);

		if ( szFullPicName == null )
		{
			return mDefualtBitmap ;
		}
		
		szFullPicName += szPicName;
		if ( !szFullPicName.contains(".png"))
		{
			szFullPicName += ".png";
		}
		
		// Two-pass decode: the first pass with inJustDecodeBounds set reads only width and height,
		// with no pixel memory allocated.
		final BitmapFactory.Options options = new BitmapFactory.Options();  
		options.inJustDecodeBounds = true;  
	    BitmapFactory.decodeFile(szFullPicName, options);
	    // If the first pass could not read the file, outWidth and outHeight stay at -1, the sample
	    // size stays 1, and the second decode returns null, which leads to the default bitmap.
	    options.inSampleSize = calculateInSampleSize(options, nReqWidth, nReqHeight);  
	    options.inJustDecodeBounds = false;
	    
	    // The second pass decodes the pixels, shrunk by inSampleSize, so a large file never needs
	    // to be held at full size in memory.
	    bitmap = BitmapFactory.decodeFile(szFullPicName, options);  
		if ( bitmap == null  )
		{
			return mDefualtBitmap ;
		}
			
	    // The scaled bitmap is cached under the plain name, so a later GetCachePic(name) without a
	    // size returns this scaled copy while the reference lives.
	    SoftReference<Bitmap> softBitmap = new SoftReference<Bitmap>(bitmap);
	    imageCache.put(szPicName,softBitmap);
	    imageType.put(szPicName,TDXPICMAN_SDCARDPIC);
	    
		return bitmap ;
		
	}
	
	/**
	 * 获取asset中的图片，由GetCachePic(String szPicName )调用
	 */	
	public Bitmap GetAssetPic(String szPicName)
	{
		if ( szPicName == null  )
		{
			return mDefualtBitmap ;
		}
		
		Bitmap bitmap = null ;
		InputStream stream ;
		String szPath ;
		
		
		// Only names indexed by LoadAssetPic can be opened; others get the default bitmap.
		szPath = imagePath.get(szPicName);
		if ( szPath == null )
		{
			return mDefualtBitmap ;
		}
		// Appends ".png" to the local name, so the cache and type entries below are keyed by the
		// name with the suffix.
		if ( !szPicName.contains(".png"))
		{
			szPicName += ".png";
		}
		
		try {
			// The indexed folder and file name are joined with "/", for example
			// "tdxCfg/respic/allmode/pad" + "/" + "logo.png".
			stream = mContext.getAssets().open(szPath+"/"+szPicName);
		} catch (IOException e) {
			e.printStackTrace();
			return mDefualtBitmap ;
		}
		
		bitmap = BitmapFactory.decodeStream(stream);
		if ( bitmap == null  )
		{
			return mDefualtBitmap ;
		}
		
	    // Recorded as type 2, matching the type LoadAssetPic gives to asset entries.
	    SoftReference<Bitmap> softBitmap = new SoftReference<Bitmap>(bitmap);
	    imageCache.put(szPicName,softBitmap);
	    imageType.put(szPicName,TDXPICMAN_SDCARDPIC);
		
		return bitmap ;
		
	}
	
	/**
 	 *功能        :获取图标,如果在内部缓存已经存在则直接调用，否则则从SD卡中加载
	 * szPicName  ：图标名
	 */	
	public Bitmap GetCachePic(String szPicName ) 
	{
		if ( szPicName == null  )
		{
			return mDefualtBitmap ;
		}
		Bitmap myBitmap = null ;
		// Four outcomes: a live cached bitmap is returned; a missing or cleared entry is reloaded
		// according to imageType; an unknown name gives the default bitmap; a failed reload also
		// gives the default from the loader.
		SoftReference<Bitmap> softBitmap = imageCache.get(szPicName);
		
		if ( softBitmap == null  )
		{
			Integer Type = imageType.get(szPicName);	
			if ( Type == null )
			{
				
				return mDefualtBitmap ;
			}
			
			// Type 1 reloads from resources. Every other recorded type goes to storage or assets
			// depending on the app's current IsCpImgToSd setting.
			if ( Type.intValue() == 1 )
			{
				//资源目录中
				myBitmap = LoadResPic(szPicName);
			}
			else
			if ( myApp.IsCpImgToSd() )
			{
				// A null path means only the folder recorded in imagePath is tried.
				myBitmap = LoadSdcardPic(null, szPicName);
			}
			else
			{
				//asset中
				myBitmap = GetAssetPic(szPicName) ;
			}
			
			return myBitmap ;
		}

		// The soft reference exists but the collector may have cleared it; the same type-based
		// reload then applies.
		myBitmap = softBitmap.get();
		if (myBitmap == null)
		{
			Integer Type = imageType.get(szPicName);	
			if ( Type == null )
			{
				
				return mDefualtBitmap ;
			}
			
			if ( Type.intValue() == 1 )
			{
				//资源目录中
				myBitmap = LoadResPic(szPicName);
			}
			else
			if ( myApp.IsCpImgToSd() )
			{
				myBitmap = LoadSdcardPic(null, szPicName);
			}
			else
			{
				//asset中
				myBitmap = GetAssetPic(szPicName) ;
			}
		}
		return myBitmap ;
	}
	
	/**
	 *功能        :直接根据传入图片名称获取图标
	 * szPath ：路径
	 * szPicName  ：图标名
	 * nFlag ： 1-路径为资源路径
	 */	
	public Bitmap GetPicBitmapRuntime(String szPath,String szPicName ,int nFlag )
	{
		if ( szPicName == null  )
		{
			return mDefualtBitmap ;
		}
		
		// The suffix is added before any lookup, so cache and type entries for this method are
		// keyed as "name.png".
		if ( !szPicName.contains(".png"))
		{
			szPicName += ".png";
		}
		
		Bitmap myBitmap = null ;
		SoftReference<Bitmap> softBitmap = imageCache.get(szPicName);
		// For example, GetPicBitmapRuntime("/data/x/", "logo", 2) has no type on the first call
		// and reads /data/x/logo.png, recording type 2 and the path under "logo.png". A second
		// call finds the type and a live cached bitmap and decodes nothing.
		Integer Type =  imageType.get(szPicName);
		
		// With no recorded type, nFlag alone chooses the source: 1 loads a drawable resource with
		// ".png" stripped again, and any other value reads the file from szPath.
		if ( Type == null )
		{
			if ( nFlag == 1 )
			{
				myBitmap = LoadResPic(szPicName.replace(".png", ""));
			}				
			else
			{
				myBitmap = LoadSdcardPic(szPath,szPicName);
			}
			return myBitmap ;
		}

		// The type is known but nothing is cached, so it reloads from the recorded source.
		if ( softBitmap == null )
		{
			if ( Type.intValue() == 1 )
			{
				myBitmap = LoadResPic(szPicName);
			}				
			else
			{
				myBitmap = LoadSdcardPic(szPath,szPicName);
			}
			return myBitmap ;
		}
		
		// A cleared soft reference triggers the same reload by type.
		myBitmap = softBitmap.get() ;
		if ( myBitmap == null )
		{
			if ( Type.intValue() == 1 )
			{
				myBitmap = LoadResPic(szPicName);
			}				
			else
			{
				myBitmap = LoadSdcardPic(szPath,szPicName);
			}
		}
		return myBitmap ;
	}
	

	
	/**
	 *功能        :获取对应的Drawable
	 * szPicName  ：图标名
	 */	
	public Drawable GetCacheDrawable(String szPicName)
	{
		Drawable drawable = null ;
		// Goes through GetCachePic, so unknown names produce a drawable around the shared white
		// default bitmap rather than null.
		Bitmap myBitmap = GetCachePic(szPicName) ;
		// Only a null bitmap, which happens when the default could not be decoded, leaves the
		// result null. A new BitmapDrawable is created on each call.
		if ( myBitmap != null )
		{
			drawable = new BitmapDrawable(mContext.getResources(),myBitmap);
		}
		return drawable ;
	}
	
	/**
	 * 获取android资源
	 * 
	 */
	public Drawable GetResDrawable(String szPicName )
	{
		if ( szPicName != null )
		{
			// The bitmap is fetched first, and the key then decides the drawable type: keys ending
			// in the ".9" that the indexer adds are treated as nine-patch.
			Bitmap myBitmap = GetCachePic(szPicName) ;
			// Any name containing ".9" takes this path, and the bitmap must carry nine-patch chunk
			// data for it to succeed.
			if ( szPicName.contains(".9") )
			{
				if ( myBitmap != null )
				{
					byte[] chunk = myBitmap.getNinePatchChunk();
					// A bitmap without a nine-patch chunk, including the default bitmap returned
					// for unknown names, yields the shared default drawable rather than a
					// stretched plain bitmap.
					if (chunk == null) 
					{
						return mDefualtDrawable ;
					} 
					NinePatch.isNinePatchChunk(chunk);
					// Padding is an empty Rect, so the drawable reports zero padding. The source
					// name argument is null.
					NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(myBitmap, chunk, new Rect(), null);
					return ninePatchDrawable;
				}
			}
			
			// Plain images get a new BitmapDrawable on every call, even when the bitmap itself
			// came from the cache.
			if ( myBitmap != null )
			{
				BitmapDrawable bd = new BitmapDrawable(mContext.getResources(),myBitmap);
				return bd;
			}
		}
		
		return mDefualtDrawable ;
	}
	
	/**
	 *功能        :获取图标,指定宽度和高度的图片,功能用于缓存尺寸最大的一
	 * szPicName  ：图标名
	 */	
	public Bitmap GetCachePic(String szPicName ,int nReqWidth,int ReqHeight ) 
	{
		if ( szPicName == null  )
		{
			return mDefualtBitmap ;
		}
		
		Bitmap myBitmap = null ;
		// A live cached bitmap is returned at whatever size it was decoded, so the requested width
		// and height only matter when a decode happens here.
		SoftReference<Bitmap> softBitmap = imageCache.get(szPicName);
		if ( softBitmap == null  )
		{
			Integer Type = imageType.get(szPicName);	
			if ( Type == null )
			{
				return mDefualtBitmap ;
			}
			
			// Only type 2 names are loaded here: scaled from storage, or full size from assets.
			// Resource images (type 1) get the default bitmap without being loaded.
			if ( Type.intValue() == 2 )
			{
				//SD卡中
				myBitmap = myApp.IsCpImgToSd() ? LoadSdcardPic(szPicName,nReqWidth,ReqHeight) : GetAssetPic(szPicName);
			}
			else
			{
				//其他情况，建议调用GetCachePic(szPicName)
				myBitmap = mDefualtBitmap ;
			}
			return myBitmap ;
		}
		
		// After collection, the same type 2 reload applies, with scaling only when images are read
		// from storage.
		myBitmap = softBitmap.get();
		if (myBitmap == null)
		{
			Integer Type = imageType.get(szPicName);	
			if ( Type == null )
			{
				return mDefualtBitmap ;
			}
			
			if ( Type.intValue() == 2 )
			{
				//SD卡中
				myBitmap = myApp.IsCpImgToSd() ? LoadSdcardPic(szPicName,nReqWidth,ReqHeight) : GetAssetPic(szPicName);
			}
			else
			{
				//其他情况，建议调用GetCachePic(szPicName)
				myBitmap = mDefualtBitmap ;
			}
		}
		
		return myBitmap ;
	}
	
	/**
	 * Returns the larger of the rounded height and width ratios, so the decoded image fits inside
	 * the requested box. For an 800x600 image and a 200x200 request, the ratios are round(3.0)=3
	 * and round(4.0)=4, giving 4. Images already within both limits keep 1. A zero request makes a
	 * float ratio infinite, and Math.round turns it into Integer.MAX_VALUE.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) 
	{  
		// Raw height and width of image  
		final int height = options.outHeight;  
		final int width = options.outWidth;  
		int inSampleSize = 1;   
		// The sample size changes only when at least one side exceeds the request; a 100x100 image
		// for a 200x200 request stays at 1.
		if (height > reqHeight || width > reqWidth) 
		{     
			int heightRatio = Math.round((float) height / (float) reqHeight);   
			int widthRatio = Math.round((float) width / (float) reqWidth);   
			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;   
		}   	
		return inSampleSize;
		
	} 
	
	/** 
	 * 清理缓存图片
	 */
	public void CleanCachePic() 
	{
		// The index is cleared along with the cache, so afterwards file and asset names return the
		// default bitmap until LoadSdcardPictureInfo runs again. Resource names still load,
		// because LoadResPic needs no index.
		imageCache.clear() ;
		imageType.clear() ;
		imagePath.clear() ;	
		// Asks for a collection and pending finalizers so the dropped bitmaps can be reclaimed;
		// the JVM may treat both calls as hints only.
		System.gc() ;  		
		System.runFinalization() ;		
	}
	
}
