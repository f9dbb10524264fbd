/*
 * Collects device identifiers once in the constructor: IMSI, IMEI, model, OS release, a
 * non-loopback IP address and the Wi-Fi MAC. getHardNo joins some of them into a
 * semicolon-separated hardware number. Each lookup has its own try block, so a failure is logged
 * and leaves only that field at its empty default while the rest still load. getHardNo builds the
 * string lazily and caches it, and the static prefix set by setPreFix is shared by all instances.
 */
package com.zalravel.tzt.android.struct;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import unnamed.AppConfigManager;

public class TztHardNo {
	private static String prefix = "";
	private String m_imsi = "";
	private String m_imei = "";
	private String m_phonekind = "";//手机型号
	private String m_phoneve = "";//手机版本
	private String m_ipadd = "";//手机ip地址
	private String m_macadd = "";
    private String m_hardno = "";
    
    /**
     * 0 or less selects the full joined string and 1 the application name alone; any other value
     * returns whatever was built before.
     */
    private int m_hardNoMod = 0;

    public TztHardNo(Context context)
    {
    	
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        try
        {
            m_imsi = tm.getSubscriberId();
        }
        catch(Exception e)
        {
        	Log.e("m_imsi", e.toString());
        }

        try
        {
            m_imei = tm.getDeviceId();
        }
        catch(Exception e)
        {
        	Log.e("m_imei", e.toString());
        }

        try
        {
            m_phonekind = Build.MODEL;
        }
        catch(Exception e)
        {
        	Log.e("m_phonekind", e.toString());
        }

        try
        {
            m_phoneve = Build.VERSION.RELEASE;
        }
        catch(Exception e)
        {
        	Log.e("m_phoneve", e.toString());
        }

        try
        {
            m_ipadd = this.getIpAddress(context);
        }
        catch(Exception e)
        {
        	Log.e("m_ipadd", e.toString());
        }

        try
        {
        	m_macadd= getMacAddress(context);
        }
        catch(Exception e)
        {
        	Log.e("m_macadd", e.toString());
        }
    }
  
    public String getHardNo() 
    {
    	// With no application name it returns an empty string and caches nothing.
    	if (AppConfigManager.appName == null || AppConfigManager.appName.length() <= 0) {
    		return "";
    	}
    	if (m_hardNoMod <= 0) {
    		//0 = 真实组包获取
            if(m_hardno == null || m_hardno.length() <= 0) {
            	m_hardno = prefix +";"+AppConfigManager.appName+";"+m_ipadd+";"+m_macadd+";"+m_imsi;
            }
    	} else if (m_hardNoMod == 1) {
    		//1 = 仅仅是应用名称
    		m_hardno = AppConfigManager.appName;
    	}
        return  m_hardno;
    }
    
    public static void setPreFix(String s) {
		prefix = s;
	}
    
    public String getIpAddress(Context context) {
		
		try {
			// Returns the first non-loopback address of the first interface that has one, which
			// may be IPv6, or null when none is found or enumeration throws SocketException.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String ip = inetAddress.getHostAddress().toString();
						return ip;
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("WifiPreference IpAddress", ex.toString());
		}
		return null;
	}
    
    public String getMacAddress(Context context) {
    	// Any failure, such as a missing Wi-Fi service or connection info, is swallowed and yields
    	// null.
    	String res = null;
    	try {
    		WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);		
    		WifiInfo wifiinfo = wifi.getConnectionInfo();
    		res = wifiinfo.getMacAddress();
    	} catch(Exception e) {
    		
    	}
    	
		return res;
	}
}
