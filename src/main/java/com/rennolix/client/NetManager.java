package com.rennolix.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.rennolix.util.LogUtil;

import java.io.IOException;

/**
 * 按ServiceManager保存的地址连接推送服务器, 断开后由ReconnectionThread重连
 */
public class NetManager {

	private static final String LOGTAG = LogUtil.makeLogTag(NetManager.class);

	private final Context context;
	private BaseClient connection;
	private ReconnectionThread reconnection;
	private boolean stopped;

	public NetManager(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public BaseClient getConnection() {
		return connection;
	}

	/**
	 * 未连接时连接; 连上后(或已连接时)结束重连线程, 连不上时启动它
	 */
	public synchronized void connect() {
		if (stopped) {
			return;
		}
		// Every attempt builds a new client and reads host and port from the preferences again, so
		// a changed address is used on the next try.
		if (connection == null || !connection.isConnected()) {
			SharedPreferences prefs = context.getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
			connection = new BaseClient(prefs.getString(Constants.NET_HOST, ""), prefs.getInt(Constants.NET_PORT, 0));
			connection.addPacketListener(new NotificationPacketListener(this));
			connection.addConnectionListener(new PersistentConnectionListener(this));
			try {
				connection.connect();
			} catch (IOException e) {
				Log.w(LOGTAG, "connect: " + e);
				// A failed attempt hands over to the reconnection thread and returns without
				// touching it further.
				startReconnectionThread();
				return;
			}
		}
		// Reached only when connected, so a running reconnection thread is no longer needed.
		if (reconnection != null) {
			reconnection.interrupt();
			reconnection = null;
		}
	}

	public synchronized void startReconnectionThread() {
		// At most one live reconnection thread exists, and none is started after disconnect.
		if (!stopped && (reconnection == null || !reconnection.isAlive())) {
			reconnection = new ReconnectionThread(this);
			reconnection.setDaemon(true);
			reconnection.start();
		}
	}

	public synchronized void disconnect() {
		// stopped is never reset, so this manager will not connect again.
		stopped = true;
		if (reconnection != null) {
			reconnection.interrupt();
		}
		if (connection != null) {
			connection.close();
		}
	}
}
