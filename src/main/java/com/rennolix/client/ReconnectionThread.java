/*
 * Repeatedly sleeps, then calls NetManager.connect, until interrupted or an exception ends the
 * loop.
 */
package com.rennolix.client;

import com.rennolix.util.LogUtil;

public class ReconnectionThread extends Thread {
	
	private static final String LOGTAG = LogUtil.makeLogTag(ReconnectionThread.class);

	private final NetManager netManager;
	
	private int waiting;

	ReconnectionThread(NetManager netManager) {
		this.netManager = netManager;
		this.waiting = 0;
	}

	@Override
	public void run() {
 
		try {
			while (!isInterrupted()) {
				int waitingTimes = waiting();
				Thread.sleep(waitingTimes * 1000L);
				netManager.connect();
				this.waiting++;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Seconds to wait: 10 for attempts 0–7, 60 for 8–13, 50 for 14–20, then 100.
	 */
	private int waiting() {
		if (waiting > 20) {
			return 100;
		}
		if (waiting > 13) {
			return 50;
		}
		if (waiting > 7) {
			return 60;
		}
		return 10;
	}
}
