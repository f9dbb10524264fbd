/*
 * Runs a daemon thread that repeatedly pulls received data from a BaseClient and passes each
 * non-null buffer to its listener notification, closing the client if receiving throws. startup
 * must follow construction; shutdown sets done so the loop ends after the current receive returns.
 */
package com.rennolix.client;

import com.rennolix.util.LogUtil;

import java.io.ByteArrayOutputStream;

public class PacketReader {

	private static final String LOGTAG = LogUtil.makeLogTag(PacketReader.class);
	private ByteArrayOutputStream clsBaos = null;
	private BaseClient connection;
	private Thread readerThread;
	private boolean done;

	protected PacketReader(BaseClient connection) {
		this.connection = connection;
		this.clsBaos = new ByteArrayOutputStream();
		this.init();
	}

	protected void init() {
		done = false;
		readerThread = new Thread() {
			public void run() {
				parsePackets(this);
			}
		};
		readerThread.setName("TengColud Packet Reader");
		readerThread.setDaemon(true);
	}

	public void startup() {
		readerThread.start();
	}

	public void shutdown() {
		done = true;
		if (this.clsBaos != null) {
			try {
				this.clsBaos.close();
				this.clsBaos = null;
			} catch (Exception e) {
				this.clsBaos = null;
			}
		}
	}

	private void parsePackets(Thread thread) {
		this.clsBaos.reset();
		try {

			// Comparing readerThread with the running thread lets a later init retire an older
			// loop.
			while (!done && readerThread == thread) {
				byte[] buf = connection.ReceiveData();
				if (buf != null) {
					connection.notifyListener(buf);
				}
			}
		} catch (Exception e) {
			connection.close();
		}

	}

}
