/*
 * Reacts to a closed connection by asking NetManager to start its reconnection thread.
 */
package com.rennolix.client;

import com.rennolix.util.LogUtil;

public class PersistentConnectionListener implements ConnectionListener {

	private static final String LOGTAG = LogUtil.makeLogTag(PersistentConnectionListener.class);
	
	private final NetManager netManager;
	
	public PersistentConnectionListener(NetManager netManager) {
		this.netManager = netManager;
	}
	
	@Override
	public void connectionOnClosed() {
		netManager.startReconnectionThread();
	}

}
