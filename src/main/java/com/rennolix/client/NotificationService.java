package com.rennolix.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送服务: 按ServiceManager保存的地址与手机号运行NetManager
 */
public class NotificationService extends Service {

	private NetManager netManager;

	/**
	 * 显式的服务Intent (Android 5起不能用隐式Intent启动服务)
	 */
	public static Intent getIntent() {
		// The package name is fixed here, so it has to match the package the service is installed
		// under.
		return new Intent().setClassName("com.syvitix.AndroidZSXG", NotificationService.class.getName());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		netManager = new NetManager(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// connect does network I/O, so it runs off the main thread. Each start command starts
		// another thread; NetManager.connect is synchronized.
		new Thread(new Runnable() {
			public void run() {
				netManager.connect();
			}
		}).start();
		// If the process is killed, the system recreates the service and calls this again,
		// possibly with a null intent. The intent is not read here.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		netManager.disconnect();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
