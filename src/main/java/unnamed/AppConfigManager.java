/*
 * Loads the app-wide settings from the bundled ini asset into a ValueStore and derives runtime
 * values from them: which of two LinkThread connections (JH or Jy host) to open, the saved
 * maxcount, the tztViewFlowKey integers, and the kill-process and packaging flags. Access goes
 * through a lazily built singleton. setContext must run before the first getInstance, because the
 * constructor and the connection, preference and file helpers read the static context. Host names
 * come from the "config.cfg" SharedPreferences first and fall back to the ini. It also starts an
 * HttpServer wired to a TokenListener, and provides static key=value lookup and splitting helpers.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalravel.tzt.android.struct.TztHardNo;

import java.util.Vector;

public class AppConfigManager {
	/**
	 * Static, yet rebuilt from the static context each time the constructor runs.
	 */
	public static TztHardNo hardNo;
	private static Context context;

    protected static int stateIdle = 0;//空闲状态
    protected static int stateLogin = 1;//登录中状态
    protected static int stateWait = 2;//排队等待中
    protected static int stateVideo = 3;       //视频中
    protected static int stateNone = -1;       //非法状态
    
    private LinkThread jhConnection;	//tztJHHost对应的连接
    private LinkThread jyConnection;//tztJyHost对应的连接
    
    public boolean needJunHeng;		// tztNeedJunHeng大于0时使用tztJHHost连接
    
    /**
     * Built on the first getInstance call; every later call returns this same object.
     */
    private static AppConfigManager instance;
    //用来保存一些系统的设置
    ValueStore systemSettings = null;
    public int[] viewFlowKeys;//tztViewFlowKey解析出的数值
    public int maxCount;//私有文件中记录的maxcount
	public String upVersion = "";//tztUpVersion配置值
	private static HttpServer httpServer = null;
	/**
	 * Created with a reference to this manager and handed to the server in initHttpServer.
	 */
	private HttpListener httpListener = new TokenListener(this);
	public static boolean packageWithProguard;
	public static boolean started = false;

    public static String hostUrl = null;
    public static String hostAddress = null;

	static String type1Token = "";
	static String type2Token = "";
	static String defaultToken = "";

	public static String appName = "";

	public static int bufferSize = 1024;

    public static int maxRetry = 100;

	public boolean killProcess;//tztNokillProcess为"1"时为true

	public AppConfigManager() {
		// Settings are loaded first because every following step reads systemSettings.
		loadSystemSettings(context);
		needJunHeng = ResUtil.parseIntOrDefault(systemSettings.getByIndex("tztNeedJunHeng", 0)) > 0;
		upVersion = systemSettings.getByIndex("tztUpVersion", 0);
		// Only the chosen connection is built now; the other is built lazily on the first call to
		// its getter.
		if (needJunHeng) {
			getJhConnection();
		} else {
			getJyConnection();
		}
		loadMaxCount(context);
		hardNo = new TztHardNo(context);
		parseViewFlowKeys();
		// Using "1".equals keeps a null setting from throwing; any value other than exactly "1"
		// gives false.
		killProcess = "1".equals(getSystemSetting("tztNokillProcess", 0));
		Log.e("record", "bKillProcess=" + killProcess);
		try {
			// 按名字加载df类失败时视为经过混淆打包
			if (Class.forName("df").newInstance() == null) {
				packageWithProguard = true;
			} else {
				packageWithProguard = false;
			}
		} catch (Exception e) {
			packageWithProguard = true;
		}
		// initHttpServer later passes the same flag to HttpServer, so it must be settled before
		// the server starts.
		ServerResponse.setPackagedWithProguard(packageWithProguard);
		Log.e("record", "m_bPackageWithProguard=" + packageWithProguard);
	}
    
    /**
     * Must be called before getInstance, since the constructor passes this context to the
     * settings, file and hardware-number loaders.
     */
    public static void setContext(Context context) {
		AppConfigManager.context = context;
	}

	public static AppConfigManager getInstance(){
		if(instance == null){
			instance = new AppConfigManager();
		}

		return instance;
	}

	
	/**
	 * 创建tztJHHost对应的连接
	 */
	public LinkThread createJhConnection(){
		String strT = getPreference("tztJHHost");
		// getPreference returns "" for a missing key, so the length check covers both unset and
		// empty preferences. The port always comes from the ini.
		if (strT == null || strT.length()<=0) strT = systemSettings.getByIndex("tztJHHost", 0);
		return new LinkThread(context,strT, ResUtil.parseIntOrDefault(systemSettings.getByIndex("tztJHPort", 0)),0);
	}
	
	public LinkThread createJyConnection(){
		String strT = getPreference("tztJyHost");
		if (strT == null || strT.length()<=0) strT = systemSettings.getByIndex("tztJyHost", 0);
		return new LinkThread(context,strT, ResUtil.parseIntOrDefault(systemSettings.getByIndex("tztJyPort", 0)),0);
	}
	
	//用于网络通信
	public void sendMessage(String strMMsg){
        // Needs jyConnection to exist. The constructor creates it only when needJunHeng is false;
        // otherwise getJyConnection must be called first.
        jyConnection.setAddressList(strMMsg);
	}
	
	public LinkThread getJyConnection(){
		if (jyConnection == null){
			jyConnection = createJyConnection();
		}
		return jyConnection;
	}
	
	public LinkThread getJhConnection(){
		if (jhConnection == null){
			jhConnection = createJhConnection();
		}
		return jhConnection;
	}
	
	/**
	 * 关闭tztJHHost对应的连接
	 */
	public void closeJhConnection(){
        // Precondition: jhConnection was created. Clearing it lets the next getJhConnection build
        // a fresh connection.
        jhConnection.stop(context);
        jhConnection = null;
	}
	
	/**
	 * 根据键和序号得到相应的系统设置值
	 */
	public String getSystemSetting(String strKey, int shIndex){
		return systemSettings.getByIndex(strKey, shIndex);
	}

	public void initHttpServer(){
		//初始化一个监听器设置给服务器
		Log.i("Ajax","onInitHttpServer");

		try
		{
			//初始化Http服务器
			httpServer = new HttpServer(context, null,packageWithProguard);
			httpServer.setListener(httpListener);
			httpServer.start();
		}
		catch(Exception e1){
			System.out.println(Log.getStackTraceString(e1));
		}
    }

    public HttpServer getHttpServer(){
		return httpServer;
	}
    //--------------------------------------------------------------------------
    //连接相关----------------------------------------------------------------
    	
    
    
    LinkThread getConnectionAt(int pos) {
    	
       // Returns jyConnection whatever pos is.
       return jyConnection;
    }
    
    /**
	 * 获得资源包中的系统参数对应的数据
	 */
	public boolean loadSystemSettings(Context context) {	
		try {
		byte[] data = ResUtil.readAsset(context, "tzt_SystermSetting_kh.ini");
		// Returns false when readAsset yields null or no bytes. Otherwise the data is parsed as
		// GBK text and each named section goes into its own ValueStore field.
		if (data != null && data.length > 0) {
			IniParser ip = new IniParser(data, 0, data.length, "GBK");
			// An existing store is reused, so a repeated load overwrites the section fields in
			// place.
			if (systemSettings == null)
            	systemSettings = new ValueStore();
			
			systemSettings.systemSettingValues = ip.getSection("systemsetting");
			systemSettings.gridOrListValues = ip.getSection("sys_gridorlist");
			
			systemSettings.toolbarMenuFundTradeValues = ip.getSection("sys_toolbar_menu_fundtrade");
			systemSettings.toolbarMenuOtherValues = ip.getSection("sys_toolbar_menu_other");
			systemSettings.toolbarMenuMoreValues = ip.getSection("sys_toolbar_menu_more");
			systemSettings.toolbarMenuRzrqTradeValues = ip.getSection("sys_toolbar_menu_rzrqtrade");
			systemSettings.toolbarMenuStockTradeValues = ip.getSection("sys_toolbar_menu_stocktrade");
			systemSettings.trendOrTechValues = ip.getSection("sys_trendortech");
			systemSettings.hrefUrlValues = ip.getSection("sys_hrefurl");
            systemSettings.toolbarMenuFuturesValues = ip.getSection("sys_toolbar_menu_futures");
		} else {
			return false;
		}
		} catch (Exception e) {
			return true;
		}
		return true;
	}

	public ValueStore getSystemSettings(){
		return systemSettings;
	}

	//从私有文件读取maxcount
	public void loadMaxCount(Context context){
    	PrivateFileStore pf = null;
    	try {
    		// The store is opened with false here and with true in saveMaxCount. Any exception is
    		// swallowed and leaves maxCount unchanged.
    		pf = new PrivateFileStore(context, 8, false);
    		byte[] data = null;
    		data = pf.read();
    		pf.close();
    		if(data != null && data.length > 0){
    			String values = new String(data);
    			if(values != null && !values.equals("")){
    				// Example: file text "maxcount=5\r\n" yields 5; text without the key yields
    				// -1.
    				maxCount = getIntValue(values, "maxcount", -1);
    			}
    		}
    	} catch (Exception e){
    	}
    }

	public void saveMaxCount(){
    	PrivateFileStore pf = null;
    	String value = "";
    	
    	String result = "";
    	
    	try {
    		// If opening fails, pf stays null, and the write below throws a NullPointerException
    		// that the second catch logs.
    		pf = new PrivateFileStore(context, 8, true);	    		
    	} catch (Exception e) {
    	}
    	
    	try {	    		
    		result = value;
    		// Writes a single "maxcount=N\r\n" line in the form loadMaxCount parses back; for
    		// example, maxCount 12 becomes "maxcount=12\r\n".
    		result += "maxcount=" + maxCount + "\r\n";	    		
    		pf.write(result.getBytes());
			pf.close();
    	} catch (Exception e) {
            Log.e("error", Log.getStackTraceString(e));
		}
    	
    }

	public void parseViewFlowKeys() {// 解析tztViewFlowKey参数
		try {
			// Example: "3|5|7" gives {3, 5, 7}, while "" or any non-numeric or empty part such as
			// "3|x" or "3||5" gives {0}. A null setting makes splitString throw
			// NullPointerException, which is not caught here.
			String strKey = systemSettings.getByIndex("tztViewFlowKey", 0);

			String[] viewFlowkeyTmp = splitString(strKey, '|');
			if (viewFlowkeyTmp != null && viewFlowkeyTmp.length > 0) {
				viewFlowKeys = new int[viewFlowkeyTmp.length];
				for (int i = 0; i < viewFlowkeyTmp.length; i++) {
					viewFlowKeys[i] = Integer.parseInt(viewFlowkeyTmp[i]);
				}
			} else {
				// 定义个长度为1数组
				viewFlowKeys = new int[1];
			}
		} catch (NumberFormatException e) {
			// 定义个长度为1数组
			viewFlowKeys = new int[1];
			return;
		}
	}
	
    public int getIntValue(String value, String key, int defaultValue) {
    	// 从配置文件中读取整形
    	value = getConfigValue(value, key, true);
    	try {
			if (!value.equals("-1"))
				return ResUtil.parseIntOrDefault(value);
		} catch (Exception e) {
		}
		return defaultValue;
    }
    
	/**
	 * Only the searched text is lowercased, so key must already be lowercase, and caseSensitive is
	 * not read. A match counts only at the start of the text or right after "\r\n", and must be
	 * followed directly by '='. The value is cut from the original text up to the next "\r\n" or
	 * the end. Example: "A=1\r\nmaxcount=7" with key "maxcount" matches at index 5 and returns
	 * "7". Null text or no match returns "-1".
	 */
	public static String getConfigValue(String value, String key, boolean caseSensitive) {
		// 从配置文件中读取字符串值，内容按小写查找
		if (value != null) {
			String vtc = value.toLowerCase();
			String vtkey = key;
			int index = vtc.indexOf(vtkey, 0);
			int lastIndex = 0;
			while (vtkey.length() + lastIndex < vtc.length()) {
                index = vtc.indexOf(vtkey, lastIndex);
				lastIndex += index + vtkey.length();
                if (index == 0 || (index >= 2 && vtc.substring(index - 2, index).equals("\r\n"))) {
					if (vtc.substring(index + vtkey.length(), index + vtkey.length() + 1).equals("=")) {
						if (index >= 0) {
                            int index1 = vtc.indexOf("\r\n", index);
							if (index1 < 0)
                                index1 = vtc.length();
							if (index1 > 0) {
								try {
									return value.substring(index + vtkey.length() + 1, index1);
								} catch (Exception e) {
									return "-1";
								}
							} else {
								return "-1";
							}
						} else {
							return "-1";
						}
					}
				}
			}
		} else
			return "-1";
		return "-1";
	}
    
    /**
     * Empty fields between separators are kept, and a trailing separator adds nothing: "a||b"
     * gives {"a", "", "b"}, "a|" gives {"a"}, and "" gives an empty array. The final field is
     * dropped if it holds '\r' or '\n'. A null ss throws NullPointerException.
     */
    public static String[] splitString(String ss, char splitter) {
		// 按分隔符拆分字符串
		Vector<String> v = new Vector<String>();

		int lastIndex = 0;

		int index = 0;

		index = ss.indexOf(splitter, lastIndex);

		while (index >= 0) {
			v.addElement(ss.substring(lastIndex, index));
			lastIndex = index + 1;
			index = ss.indexOf(splitter, lastIndex);
		}

		if (lastIndex < ss.length()) {
			String vs = ss.substring(lastIndex);
			if (vs.indexOf("\r") < 0 && vs.indexOf("\n") < 0) {
				v.addElement(vs);
			}
		}

		String[] temp = new String[v.size()];

		v.copyInto(temp);

		return temp;
	}

    public void putPreference(String key, String value) {
    	// Mode 0 is MODE_PRIVATE; commit writes synchronously before returning.
    	SharedPreferences.Editor config = context.getSharedPreferences("config.cfg", 0).edit();
       	config.putString(key, value);
       	config.commit();
    }

    public String getPreference(String key){
    	// Returns "" for a missing key, which the create methods treat as the signal to use the
    	// ini value.
    	return context.getSharedPreferences("config.cfg", 0).getString(key, "");
    }
}
