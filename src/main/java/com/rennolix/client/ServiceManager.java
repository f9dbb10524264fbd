/*
 * Saves connection settings to the client preference file at construction, then starts or stops
 * NotificationService with the intent that service supplies. The constructor commits
 * synchronously; startService issues its Android startService call from a new thread.
 */
package com.rennolix.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.rennolix.util.LogUtil;

public final class ServiceManager {
	
	private static final String LOGTAG = LogUtil.makeLogTag(ServiceManager.class);
	
	private Context context;

	private SharedPreferences sharedPrefs;




	private String xmppHost;
	private String xmppPort;
	private String xmppPhoneNumnber;
	private String version = "1.0.0";

	public ServiceManager(Context context,final String url, final String prot,final String phoneNumber) {
		
		this.context = context;
		this.xmppHost=url;
		this.xmppPort=prot;
		this.xmppPhoneNumnber=phoneNumber;

		this.sharedPrefs = this.context.getSharedPreferences(
				Constants.SHARED_PREFERENCE_NAME, 
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = this.sharedPrefs.edit();
		editor.putString(Constants.VERSION, version);
		editor.putString(Constants.NET_HOST, xmppHost);
		// The port must be a decimal integer string; otherwise parseInt throws
		// NumberFormatException and the constructor fails before commit.
		editor.putInt(Constants.NET_PORT, Integer.parseInt(xmppPort));
		editor.putString(Constants.PHONE_NUMBER, xmppPhoneNumnber);
		editor.commit();
	}

	public void startService() {

		Thread serviceThread = new Thread(new Runnable() {
			public void run() {
				Intent intent = NotificationService.getIntent();
				ServiceManager.this.context.startService(intent);	
			}
		});
		
		serviceThread.start();
	}

	public void stopService() {

		Intent intent = NotificationService.getIntent();
		this.context.stopService(intent);
	}

	/**
	 * Saves the icon resource id under NOTIFICATION_ICON for later readers of the preference file.
	 */
	public void setNotificationIcon(int iconId) {
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putInt(Constants.NOTIFICATION_ICON, iconId);
		editor.commit();
	}

}
