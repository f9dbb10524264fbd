/*
 * Funnels outgoing packets through one daemon writer thread: sendPacket enqueues byte arrays, and
 * the writer takes them in order, passes each to BaseClient.SendData and records lastActive. An
 * optional keep-alive thread reads that same timestamp and sends a type-3 packet when nothing was
 * written for a full interval. The shared done flag stops both loops.
 */
package com.rennolix.client;

import com.rennolix.protocols.Serialization;
import com.rennolix.util.LogUtil;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class PacketWriter {
	
	private static final String LOGTAG = LogUtil.makeLogTag(PacketWriter.class);
	
	private long lastActive = System.currentTimeMillis();
	private BaseClient connection;
	/**
	 * Fair queue of at most 500 packets; put blocks the caller while it is full.
	 */
	private final BlockingQueue<byte[]> queue = new ArrayBlockingQueue<byte[]>(500, true);
	private Thread writerThread;
	private boolean done;
	
	private Thread keepAliveThread;

	protected PacketWriter(BaseClient connection) {
		this.connection = connection;
		this.init();
	}

	protected void init() {
		done = false;
		writerThread = new Thread() {
			public void run() {
				writePackets(this);
			}
		};
		writerThread.setName("TengColud Packet Writer");
		writerThread.setDaemon(true);
	}

	private void writePackets(Thread thisThread) {
		while (!done && (writerThread == thisThread)) {
			byte[] packet = nextPacket();
			if (packet != null) {
				if (this.connection != null) {
					this.connection.SendData(packet);
					this.lastActive = System.currentTimeMillis();
				}
			}
		}
	}

	public void sendPacket(byte[] packet) {
		if (!done) {
			try {
				queue.put(packet);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
				return;
			}
			// This notifyAll wakes a writer parked in queue.wait inside nextPacket, because put
			// signals only the queue's internal lock, not this monitor.
			synchronized (queue) {
				queue.notifyAll();
			}
		}
	}

	private byte[] nextPacket() {
		byte[] packet = null;
		// Yields null only once done is set; otherwise waits on the queue monitor until a packet
		// can be polled.
		while (!done && (packet = queue.poll()) == null) {
			try {
				synchronized (queue) {
					queue.wait();
					continue;
				}
			} catch (InterruptedException ie) {
			}
		}
		return packet;
	}

	public void startup() {
		writerThread.start();
		
	}

	public void shutdown() {
		done = true;
		synchronized (queue) {
			queue.notifyAll();
		}
	}

	private class KeepAliveTask implements Runnable {

		private Thread thread;
		private int delay;

		public KeepAliveTask(int delay) {
			this.delay = delay;
		}

		protected void setThread(Thread thread) {
			this.thread = thread;
		}

		public void run() {
			try {
				Thread.sleep(15000);
			}
			catch (InterruptedException ie) {
			}
			while (!done && keepAliveThread == thread) {
				long time = System.currentTimeMillis();
				// With delay 30000 and a last write at time 0, a keep-alive goes out at the first
				// check at or after 30000; any ordinary write in between resets the clock.
				if (time - lastActive >= delay) {
					try {
						Serialization sSer = new Serialization();
						byte bInfo = (byte) 3;
						byte[] sRet = sSer.SerializationData(Constants.HEADERLENGTH, bInfo, null, Constants.ET_NONE, Constants.CT_NONE,
								Constants.PROTOCOL_VERSION0,
								Constants.PROTOCOL_VERSION1,
								Constants.PROTOCOL_VERSION2, Constants.RDT_UNICODE_DATA);
						connection.SendData(sRet);
						lastActive = System.currentTimeMillis();
					}
					catch (Exception e) {
					}
				}
				try {
					Thread.sleep(delay);
				}
				catch (InterruptedException ie) {
				}
			}
		}
	}

	void startKeepAliveProcess() {

		int keepAliveInterval = connection.getKeepAliveInterval();
		if (keepAliveInterval > 0) {

			KeepAliveTask task = new KeepAliveTask(keepAliveInterval);
			keepAliveThread = new Thread(task);
			task.setThread(keepAliveThread);
			keepAliveThread.setDaemon(true);
			keepAliveThread.setName("Teng Keep Alive");
			keepAliveThread.start();
		}
	}
}
