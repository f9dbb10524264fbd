package com.rennolix.client;

import com.rennolix.util.KUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 与推送服务器的连接: 套接字, 读线程(PacketReader), 写线程与心跳(PacketWriter)
 */
public class BaseClient {

	private final String host;
	private final int port;
	private Socket socket;
	private DataInputStream input;
	private OutputStream output;
	private PacketReader packetReader;
	private PacketWriter packetWriter;
	private volatile boolean connected;
	private boolean closed;
	private final List<PacketListener> packetListeners = new CopyOnWriteArrayList<PacketListener>();
	private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();

	public BaseClient(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public void addPacketListener(PacketListener listener) {
		packetListeners.add(listener);
	}

	public void addConnectionListener(ConnectionListener listener) {
		connectionListeners.add(listener);
	}

	/**
	 * Streams and both worker objects exist before connected is set and the threads start. If
	 * socket.connect fails, the exception leaves connected false and no thread is started.
	 */
	public void connect() throws IOException {
		socket = new Socket();
		socket.connect(new InetSocketAddress(host, port), Constants.TIME_OUT);
		input = new DataInputStream(socket.getInputStream());
		output = socket.getOutputStream();
		packetWriter = new PacketWriter(this);
		packetReader = new PacketReader(this);
		connected = true;
		packetWriter.startup();
		packetReader.startup();
		packetWriter.startKeepAliveProcess();
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * 读取一个完整的数据包: 6字节包头加包体
	 */
	public byte[] ReceiveData() throws Exception {
		byte[] header = new byte[Constants.HEADERLENGTH];
		input.readFully(header);
		// The body length is the first two header bytes, unsigned and little-endian, so a body
		// holds at most 65535 bytes. The returned array carries header and body together.
		byte[] data = new byte[Constants.HEADERLENGTH + KUtils.bytes2Short(header, 0)];
		System.arraycopy(header, 0, data, 0, header.length);
		// readFully blocks until the whole body is in, and throws EOFException if the stream ends
		// first.
		input.readFully(data, header.length, data.length - header.length);
		return data;
	}

	/**
	 * 写线程与心跳线程都会调用
	 */
	public synchronized void SendData(byte[] data) {
		// synchronized, so frames from the writer and keep-alive threads are never interleaved on
		// the stream.
		try {
			output.write(data);
			output.flush();
		} catch (IOException e) {
			// A failed write closes the whole connection and notifies the connection listeners;
			// the error is not rethrown to the sender.
			close();
		}
	}

	public void sendPacket(byte[] packet) {
		packetWriter.sendPacket(packet);
	}

	public void notifyListener(byte[] packet) {
		for (PacketListener listener : packetListeners) {
			listener.processPacket(packet);
		}
	}

	public int getKeepAliveInterval() {
		return Constants.KEEP_ALIVEINTERVAL;
	}

	/**
	 * 关闭连接并通知ConnectionListener, 只做一次
	 */
	public void close() {
		// The flag is tested and set under one lock, so concurrent callers run the shutdown and
		// listener callbacks only once.
		synchronized (connectionListeners) {
			if (closed) {
				return;
			}
			closed = true;
		}
		connected = false;
		// Reader and writer are created together in connect, so one null check covers both. Both
		// are null if connect failed before creating them.
		if (packetReader != null) {
			packetReader.shutdown();
			packetWriter.shutdown();
		}
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
		}
		// Listeners run on the thread that called close, after the socket is closed.
		for (ConnectionListener listener : connectionListeners) {
			listener.connectionOnClosed();
		}
	}
}
