/*
 * Runs one background thread that keeps a TCP or SSL socket open to a server and carries request
 * and answer packets over it. Callers enqueue requests. run() takes them from waitingQueue,
 * encodes each one (deflate above 512 bytes, encrypt, then the 2013-framed header) and writes it.
 * Each written request then moves to sendQueue until an answer with the same request number
 * arrives or 20 s pass. Both queues are shared with caller threads and touched only through
 * synchronized helpers, and the object's monitor also wakes the idle wait. Failed sends rotate
 * through an '&'-separated host list and, on a WAP mobile network, tunnel packets through an HTTP
 * proxy.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.tztEncrypt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public final class LinkThread extends Thread {
    /**
     * Static, so the first instance's context supplies it and later instances reuse it.
     */
    private static ConnectivityManager connectivityManager;
    public static String closeHqAction = "com.zalravel.closehqconnectreceiver";
    public static String closeTradeAction = "com.zalravel.closetradeconnectreceiver";
    public static String closeInfoAction = "com.zalravel.closeinfoconnectreceiver";
    
    private static String version = "1.00.012";
    
    /**
     * Requests already written to the socket and awaiting an answer, matched by reqNo in
     * dispatchReceived; a non-empty list is what makes run() read instead of idle.
     */
    private ArrayList sendQueue = new ArrayList();
    /**
     * Requests waiting to be written; enqueue adds at the tail and run() sends and removes from
     * index 0, so order is first in, first out.
     */
    private ArrayList waitingQueue = new ArrayList();

    private String addressList = "";
    private String currentHost = "";
    /**
     * Index of the host nextAddress will use next, wrapping to 0 after the last one.
     */
    private int addressIndex = 0;
    private int port = 7778;
    private boolean useSsl = false;
    
    boolean useProxy = false;
    private String proxyHost = "10.0.0.172";
    /**
     * Set when a full packet arrives and cleared after a failed send; while it is set, connect()
     * reconnects to the same host instead of rotating to the next.
     */
    private boolean gotData = false;
    /**
     * Set by setAddressList while a socket is open, so the reset happens in run() after the next
     * idle wait rather than during an active exchange.
     */
    private boolean addressChanged = false;
    Socket socket = null;
    private InputStream input = null;
    private OutputStream output = null;
    
    /**
     * Zero until the first packet arrives; sendWithRetry tries the proxy only while it is zero,
     * and in proxy mode connect() reopens the socket once this is more than 9000 ms old.
     */
    long lastReceiveTime = 0;
    private long lastSendTime = 0;
    private boolean running = true;
    /**
     * Taken from each valid answer in checkPacket and written into every later request by encode,
     * so requests carry the token of the latest answer.
     */
    private String sessionToken = "";
    private BroadcastReceiver networkReceiver;

    /**
     * mode 1 selects SSL and any other value plain TCP. The thread starts inside the constructor,
     * so the fields assigned above start() are set before run() can read them.
     */
    public LinkThread(Context context, String host, int port, int mode) {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        // networkReceiver is an instance field, so it is always null here and each instance
        // registers its own receiver, which stop() unregisters.
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver(this);
            IntentFilter filter = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkReceiver, filter);
        }

        this.port = port;
        this.useSsl = mode == 1;
        addressList = host;
        start();
        log("LinkStart! Version=" + version);
    }

    /**
     * Unregisters the receiver, closes the socket, stops the loop and fails every queued and sent
     * request so no caller is left waiting for an answer.
     */
    public void stop(Context context) {
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        closeConnection();
        // interrupt() breaks the thread out of the 59 s wait or a sleep so it sees running as
        // false.
        shutdown();
        failQueued();
        waitingQueue = null;
        failWaiting();
        sendQueue = null;
        log("LinkQuit!");
    }

    /**
     * Round-robin over the host list: with "a&b&c" and addressIndex 2, currentHost becomes c and
     * addressIndex wraps to 0. When the split yields nothing, the whole string is used as the
     * host.
     */
    private void nextAddress() {
        String[] hosts = PacketWriter.split(addressList, '&');
        if (hosts.length > 0) {
            currentHost = hosts[addressIndex];
            addressIndex = (addressIndex + 1) % hosts.length;
        } else {
            currentHost = addressList;
        }
        log("ChangeAddress: " + currentHost + ":" + port);
    }

    /**
     * An open connection is not cut: the change is flagged and applied by run() once nothing
     * awaits an answer. With no socket, the rotation restarts from the first host at once.
     */
    public void setAddressList(String addresses) {
        addressList = addresses;
        if (socket != null) {
            addressChanged = true;
        } else {
            addressIndex = 0;
            gotData = false;
        }
        log("SetAddrList: " + addresses);
    }

    /**
     * More than 20 pending requests are treated as a stalled link: every waiting and sent request
     * fails and the socket closes before the new request is added, so the new one starts a fresh
     * attempt.
     */
    public synchronized void enqueue(Request request) {
        if (waitingQueue.size() > 20) {
            failQueued();
            failWaiting();
            closeConnection();
        }
        waitingQueue.add(request);
        // Wakes run() from waitIdle so the request goes out without waiting for the 59 s timeout.
        wakeUp();
    }

    private synchronized int queueSize() {
        return waitingQueue.size();
    }

    private synchronized void removeQueued(int index) {
        if (index < waitingQueue.size()) {
            waitingQueue.remove(index);
        }
    }

    /**
     * Removes from the head count times so the list ends up empty, and each request gets the
     * answer-timeout message through fail.
     */
    public synchronized void failQueued() {
        try {
            int count = waitingQueue.size();
            for (int i = 0; i < count; i++) {
                Request request = (Request) waitingQueue.get(0);
                waitingQueue.remove(0);
                request.fail("等待应答超时，请检查网络通讯状态是否良好！");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null for an index past the end, which sendQueued treats as nothing to send.
     */
    private synchronized Request getQueued(int index) {
        return index < waitingQueue.size() ? (Request) waitingQueue.get(index)
                : null;
    }

    private synchronized int sentSize() {
        return sendQueue.size();
    }

    private synchronized void removeSent(int index) {
        if (index < sendQueue.size()) {
            sendQueue.remove(index);
        }
    }

    /**
     * Does the same as failQueued, but for requests already sent and still unanswered.
     */
    public synchronized void failWaiting() {
        try {
            int count = sendQueue.size();
            for (int i = 0; i < count; i++) {
                Request request = (Request) sendQueue.get(0);
                sendQueue.remove(0);
                request.fail("等待应答超时，请检查网络通讯状态是否良好！");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike getQueued, this does no bounds check; callers pass indexes below sentSize().
     */
    private synchronized Request getSent(int index) {
        return (Request) sendQueue.get(index);
    }

    private synchronized void addSent(Request request) {
        sendQueue.add(request);
    }

    /**
     * An encoding exception drops the request silently; run() still removes it from the head of
     * waitingQueue afterwards.
     */
    private void sendQueued(int index) {
        Request request = getQueued(index);
        if (request != null) {
            byte[] data;
            try {
                data = encode(request);
            } catch (Exception ex) {
                return;
            }
            sendWithRetry(request, data);
        }
    }

    /**
     * Keeps trying until the write succeeds, the network is reported down, or 10000 ms have passed
     * since request.sendTime. A successful write moves the request to sendQueue and records
     * lastSendTime.
     */
    private void sendWithRetry(Request request, byte[] data) {
        while (running) {
            if (System.currentTimeMillis() - request.sendTime < 10000) {
                try {
                    if (!connect()) {
                        throw new Exception("连接服务器失败，请检查网络通讯状态是否良好！");
                    }
                    // In proxy mode every packet gets its own HTTP POST header, whose
                    // Content-Length is the packet length.
                    if (useProxy) {
                        String header = buildHttpHeader(data.length, currentHost, Integer.toString(port));
                        output.write(header.getBytes());
                    }
                    output.write(data);
                    output.flush();

                    addSent(request);
                    lastSendTime = System.currentTimeMillis();
                    break;
                } catch (Exception e) {
                    // Any failure drops the socket so the next connect() opens a new one.
                    closeConnection();
                    if (isNetworkAvailable()) {
                        if (checkWapNetwork()) {
                            // The proxy is switched on only when the rotation is back at the first
                            // host and no packet has ever been received, meaning the direct route
                            // has never worked.
                            if (addressIndex == 0 && lastReceiveTime == 0) {
                                useProxy = true;
                                log("SendTcpData: 尝试使用WAP方式连接！");
                            }
                        } else {
                            // On a non-WAP network the proxy is turned off again.
                            useProxy = false;
                        }
                        // Clearing gotData makes the next connect() move on to the next host.
                        gotData = false;
                        try {
                            Thread.sleep(10L);
                        } catch (Exception ex) {
                        }
                    } else {
                        // With no active network the request fails at once rather than spinning
                        // until the 10 s limit.
                        request.fail("网络似乎是不通的！");
                        break;
                    }
                }
            } else {
                if (request != null) {
                    closeConnection();
                    // Past the 10 s limit the request fails with the send-failed message and the
                    // loop ends.
                    request.fail("发送数据失败，请检查网络通讯状态是否良好！");
                    break;
                }
            }
        }
    }

    public void shutdown() {
        running = false;
        interrupt();
    }

    @Override
    public void run() {
        // Each pass first writes every waiting request, then either idles (nothing awaiting an
        // answer) or polls the socket for answers and expires old ones.
        while (running) {
            try {
                while (queueSize() > 0) {
                    sendQueued(0);
                    // The request is removed only after sendQueued returns, so getQueued(0) sees
                    // the request being sent while enqueue appends new ones behind it.
                    removeQueued(0);
                }

                if (sentSize() <= 0) {
                    waitIdle();
                    // An address change is applied only here, when no answer is outstanding: the
                    // rotation resets and the socket closes, so the next send connects to the
                    // first host of the new list.
                    if (addressChanged) {
                        addressIndex = 0;
                        gotData = false;
                        addressChanged = false;

                        closeConnection();
                    } else if (!useProxy && queueSize() <= 0) {
                        sendHeartBeat();
                    }
                } else {
                    try {
                        if (input == null) {
                            // No stream means the connection was closed while answers were
                            // pending, so they can never arrive and are failed.
                            failWaiting();
                        } else {
                            int dataSize = input.available();
                            // available() is never negative, so with SSL receive() is always
                            // tried, with a 1000 ms read timeout. Plain TCP reads only when bytes
                            // are already buffered and otherwise sleeps 1 ms.
                            if (useSsl ? dataSize < 0 : dataSize <= 0) {
                                // When a request was requeued the sleep is skipped, so the next
                                // pass sends it immediately.
                                if (!resendTimedOut()) {
                                    Thread.sleep(1L);
                                }
                            } else {
                                if (useSsl) {
                                    socket.setSoTimeout(1000);
                                }
                                receive();
                            }
                        }
                    } catch (SocketTimeoutException e) {
                        // A timeout before any header byte just means no answer yet; only expired
                        // requests are handled and the socket stays open.
                        resendTimedOut();
                    } catch (Exception e) {
                        log("Run1: 接收数据失败，请检查网络通讯状态是否良好！" + e.getMessage());
                        // After any other receive error the stream position is unknown, so the
                        // socket is closed before expired requests are handled.
                        closeConnection();
                        resendTimedOut();
                        // only a failed receive pauses before the next round
                        try {
                            Thread.sleep(10L);
                        } catch (Exception ex) {
                        }
                    }
                }
            } catch (Exception e) {
                log("Run2: " + e.getMessage());
            }
        }
    }

    /**
     * Walks sendQueue backwards so that removing an entry doesn't shift the ones still to be
     * checked. A request unanswered for more than 20000 ms closes the socket. If its retried flag
     * is set, the flag is cleared and the request is queued once more; otherwise it fails. Returns
     * true when at least one request was requeued.
     */
    private boolean resendTimedOut() {
        boolean result = false;
        long time = System.currentTimeMillis();

        for (int i = sentSize() - 1; i >= 0; i--) {
            Request request = getSent(i);
            long duration = time - request.sendTime;
            if (duration > 20000) {
                log("CheckReSend: 通讯超时! Action=" + request.action + ",nDelta=" + duration);
                removeSent(i);
                closeConnection();
                if (request.retried) {
                    request.retried = false;
                    enqueue(request);
                    result = true;
                } else {
                    request.fail("等待应答超时，请检查网络通讯状态是否良好！");
                }
            }
        }

        return result;
    }

    /**
     * Reuses the current socket unless it is missing, not connected or half shut, or, in proxy
     * mode, no packet has come in for 9000 ms. A new socket goes to the next host only after a
     * failure (gotData false). Through the proxy it connects to the gateway on port 443 for SSL or
     * 80 otherwise. An IOException returns false.
     */
    private boolean connect() {
        try {
            boolean result = true;
            if (socket == null || !socket.isConnected()
                    || socket.isOutputShutdown() || socket.isInputShutdown()
                    || useProxy
                    && System.currentTimeMillis() - lastReceiveTime > 9000L) {
                if (!gotData) {
                    nextAddress();
                }
                log("Connect: " + currentHost + ":" + port + ", IsProxy=" + useProxy + ", IsSSL=" + useSsl);
                if (!useSsl) {
                	 socket = new Socket();
		        } else {
		             SecureSocketCreator variable = new SecureSocketCreator();
		             socket = variable.createSocket();
		        }
		        if (!useProxy) {
		             socket.connect(new InetSocketAddress(currentHost, port), 5000);
		        } else {
		             socket.connect(new InetSocketAddress(proxyHost, useSsl ? 443 : 80), 5000);
		        }
                // The streams are replaced together with the socket so they always belong to the
                // current one.
                input = socket.getInputStream();
                output = socket.getOutputStream();
            }
            return result;
        } catch (IOException callException) {
            log("Connect: " + callException.getMessage());
            return false;
        }
    }

    /**
     * Reads one framed packet: 6 header bytes (2-byte magic 2013 and a 4-byte body length), then
     * the body in chunks of at most 8192 bytes. In proxy mode the HTTP response header is skipped
     * first.
     */
    private void receive() throws Exception {
        int header = 6;
        if (useProxy) {
            skipHttpHeader();
        }
        byte[] headerBytes = new byte[header];
        int offset = 0;
        do {
        	int available = header - offset;
            int read;
            try {
            	// 获取输入流接口，实现读取功能 read（byte[] b，int off，int len）：从输入流中读取最多len个数据字节到byte数组中。 off表示数据写入b数组的开始位置，len表示读取的最大字节数。
                read = input.read(headerBytes, offset, available);
                //当字节到达流的末尾时，返回值 -1。否则，返回读取的字节数。
                if (read < 0) {
                	 throw new Exception();
                }
            } catch (Exception e) {
                // Only a timeout before the first header byte is passed on as
                // SocketTimeoutException, which run() treats as no data; a timeout mid-header
                // becomes a plain Exception, and run() then closes the socket.
                if (offset == 0 && e instanceof SocketTimeoutException) {
                    throw e;
                }
                log("OnRecievedData: " + e.getMessage());
                throw new Exception(e.getMessage());
            }
            offset += read;
            if (useSsl) {
                // Once the first bytes arrive the SSL timeout is cleared, so the rest of the
                // packet is read with blocking reads.
                socket.setSoTimeout(0);
            }
        } while (offset < header);

        int magic = readInt(headerBytes, 0, 2);
        if (magic == 2013) {
            int length = readInt(headerBytes, 2, 4);
            // A negative value means the top bit of the length field was set; the upper bound
            // keeps length + 6 from overflowing.
            if (length < 0 || length > Integer.MAX_VALUE - header) {
                throw new Exception("数据包头校验错误！");
            }
            // length now counts the header too: a body length of 100 gives 106 bytes, read as the
            // 6 header bytes plus one chunk of 100.
            length += header;
            ByteArrayOutputStream received = new ByteArrayOutputStream(Math.min(length, 8192));
            received.write(headerBytes, 0, header);
            byte[] chunk = new byte[Math.min(length, 8192)];
            
            // header is reused as the byte count of each read, so read advances by exactly what
            // arrived; a zero or negative count aborts the packet.
            for (int read = header; read < length; read += header) {
            	header = Math.min(length - read, chunk.length);
                try {
                    header = input.read(chunk, 0, header);
                    if (header <= 0) {
                        throw new Exception();
                    }
                } catch (Exception e) {
                    throw new Exception(e.getMessage());
                }
                received.write(chunk, 0, header);
            }
            byte[] data = received.toByteArray();

            // gotData keeps connect() on this host, and lastReceiveTime restarts the 9 s proxy
            // reconnect window.
            gotData = true;
            lastReceiveTime = System.currentTimeMillis();
            // With nothing awaiting an answer, such as after a heartbeat reply, the packet is
            // dropped.
            if (sentSize() > 0) {
                dispatchReceived(data);
            }
        } else {
            throw new Exception("数据包头校验错误！");
        }
    }

    /**
     * checkPacket returns the decoded body and fills bufRef with the request-number text. The
     * first request in sendQueue with that reqNo is removed and given the body. A number that
     * can't be parsed, is not positive or matches nothing drops the packet.
     */
    private void dispatchReceived(byte[] data) {
        StringBuffer bufRef = new StringBuffer();
        byte[] content = checkPacket(data, bufRef);
        if (content == null) {
            log("OnDealReceiveData: 数据包解析错误！");
        } else {
            int reqNo = parseIntSafe(bufRef.toString());
            if (reqNo > 0) {
                int count = sentSize();
                for (int i = 0; i < count; i++) {
                    Request request = getSent(i);
                    if (request != null && request.reqNo == reqNo) {
                        removeSent(i);
                        request.onAnswer(content);
                        break;
                    }
                }
            } else {
                log("OnDealReceiveData: reqNo is empty!");
            }
        }
    }

    // little-endian value, assembled nibble by nibble
    public static int readInt(byte[] data, int offset, int length) {
        // The nibble sum equals (b & 0xff) << 8*i, so bytes 0x34, 0x12 give 0x1234 = 4660. With
        // length 4, a top byte of 0x80 or more yields a negative int.
        int value = 0;
        for (int i = 0; i < length; i++) {
            byte b = data[i + offset];
            value += ((b & 0xf) << i * 8) + (((b >> 4) & 0xf) << (i * 8 + 4));
        }
        return value;
    }

    /**
     * Returns -1 when reading throws, such as past the end of the array, which checkPacket treats
     * as a malformed packet.
     */
    public static int readIntSafe(byte[] data, int offset, int length) {
        int value = -1;
        try {
            value = readInt(data, offset, length);
        } catch (Exception ex) {
        }
        return value;
    }

    /**
     * Reads at most length bytes and stops early at a zero byte; each byte becomes one char
     * without charset decoding.
     */
    public static String readString(byte[] data, int offset, int length) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            char c = (char) data[i + offset];
            if (c == 0) {
                break;
            }
            buffer.append(c);
        }
        return buffer.toString();
    }

    /**
     * Returns -1 for null or non-numeric text, which dispatchReceived treats as no request number.
     */
    public static int parseIntSafe(String value) {
        int result = -1;
        try {
            result = Integer.parseInt(value);
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Validates and unpacks an answer. It needs magic 2013, a length field equal to the array size
     * minus 6 and channel 2 at offset 8. Then come a request-number string and a session-token
     * string, each preceded by a 2-byte length, a 4-byte uncompressed length, and the encrypted
     * body to the end. Any mismatch or exception returns null.
     */
    private byte[] checkPacket(byte[] data, StringBuffer sessionRef) {
        try {
            int magic = readInt(data, 0, 2);
            if (magic != 2013) {
                return null;
            }
            int packLength = readInt(data, 2, 4);
            if (packLength != 0 && packLength + 6 == data.length) {
                // Offset 6 is the slot where encode writes request.action.
                int reqNo = readInt(data, 6, 2);
                if (reqNo >= 0 && reqNo <= 65535) {
                    int channel = readInt(data, 8, 2);
                    if (channel != 2) {
                        return null;
                    }
                	
                    int sessionLength = readIntSafe(data, 10, 2);
                    if (sessionLength < 0) {
                        return null;
                    }
                    sessionRef.append(readString(data, 12, sessionLength));
                    int pos = 12 + sessionLength;
                    int tokenLength = readIntSafe(data, pos, 2);
                    pos += 2;
                    if (tokenLength < 0) {
                        return null;
                    }
                    sessionToken = readString(data, pos, tokenLength);
                    pos += tokenLength;
                    int compressedLength = readInt(data, pos, 4);
                    pos += 4;
                    byte[] payload = new byte[data.length - pos];
                    System.arraycopy(data, pos, payload, 0, payload.length);
                    payload = tztEncrypt.deEncrypt(payload);
                    
                    // Zero means the body came uncompressed; otherwise the value is the original
                    // size, as encode records it for bodies over 512 bytes.
                    if (compressedLength > 0) {
                        payload = inflate(payload, 0, compressedLength);
                    }
                    return payload;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception ex) {
            log("CheckRecData2013: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Compresses with default settings in 512-byte steps; on an exception the input array is
     * returned unchanged.
     */
    public static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(512);
        try {
            byte[] buffer = new byte[512];
            while (!deflater.finished()) {
                int read = deflater.deflate(buffer);
                outputStream.write(buffer, 0, read);
            }
            deflater.end();
            data = outputStream.toByteArray();
            outputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }

    /**
     * The output array has exactly length bytes. Inflation stops once it is full or the inflater
     * produces nothing more, and the inflater is released either way.
     */
    public static byte[] inflate(byte[] data, int offset, int length) throws DataFormatException {
        byte[] output = new byte[length];
        Inflater inflater = new Inflater();
        inflater.setInput(data, offset, data.length - offset);
        try {
            int total = 0;
            while (total < length) {
            	int remaining = length - total;
                int chunk = inflater.inflate(output, total, remaining);
                if (chunk <= 0) {
                    break;
                }
                total += chunk;
            }
        } finally {
            inflater.end();
        }
        return output;
    }

    /**
     * Writes only when a stream exists, so no connection is opened just for a heartbeat; a write
     * failure closes the socket.
     */
    private void sendHeartBeat() {
        if (output != null) {
            // packet header: magic 2013, zero length
            byte[] heartBeat = {-35, 7, 0, 0, 0, 0};
            try {
                this.output.write(heartBeat);
                log("SendHeartBeat: OK!");
            } catch (Exception ex) {
                log("SendHeartBeat: " + ex.getMessage());
                closeConnection();
            }
        }
    }

    /**
     * Builds a request packet: the body is deflated when over 512 bytes (zipLen keeps the original
     * size), then encrypted, then prefixed with the header fields that checkPacket reads back. A
     * null body yields null.
     */
    private final byte[] encode(Request request) throws IOException {
        byte[] buffer = request.buildBody();
        if (buffer == null) {
            return null;
        } else {
            int zipLen = 0;
            if (buffer.length > 512) {
                zipLen = buffer.length;
                buffer = deflate(buffer);
            }
            byte[] encrypted = tztEncrypt.enEncrypt(buffer);
            int reqLen = Integer.toString(request.reqNo).getBytes().length;
            int headPlus = reqLen + 2 + 4;
            int sessionStrLen = sessionToken.getBytes().length;
            // Counts every byte after the 6-byte header: action and channel (the 4 in headPlus),
            // the reqNo text and the token each with a 2-byte length, the 4-byte zipLen and the
            // encrypted body. For reqNo 17, an 8-byte token and 100 encrypted bytes this gives 8 +
            // 10 + 4 + 100 = 122.
            int payloadLen = headPlus + (sessionStrLen + 2) + 4 + encrypted.length;
            PacketWriter writer = new PacketWriter();
            PacketWriter.writeInt(writer, 2013, 2);
            PacketWriter.writeInt(writer, payloadLen, 4);
            PacketWriter.writeInt(writer, request.action, 2);
            PacketWriter.writeInt(writer, 2, 2);
            PacketWriter.writeString(writer, Integer.toString(request.reqNo));
            PacketWriter.writeString(writer, sessionToken);
            PacketWriter.writeInt(writer, zipLen, 4);
            byte[] packet = writer.toByteArray();
            byte[] result = new byte[packet.length + encrypted.length];
            System.arraycopy(packet, 0, result, 0, packet.length);
            System.arraycopy(encrypted, 0, result, packet.length, encrypted.length);
            return result;
        }
    }

    /**
     * Has effect only if run() is blocked in waitIdle; waitIdle checks the queue under the same
     * lock, so a request added just before the wait is not missed.
     */
    private synchronized void wakeUp() {
        notify();
    }

    /**
     * Waits up to 59000 ms or until enqueue or interrupt wakes it; an interrupt is swallowed and
     * run() then checks running.
     */
    private synchronized void waitIdle() {
        try {
            if (waitingQueue.isEmpty()) { // a request queued since run() looked is sent at once
                wait(59000L);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Closes and nulls the streams and socket so that input == null tells run() the link is dead
     * and connect() builds a new socket; close errors are ignored.
     */
    public final void closeConnection() {
        if (input != null) {
            try {
                input.close();
            } catch (Exception ex) {
            }
            input = null;
        }
        if (output != null) {
            try {
                output.close();
            } catch (Exception ex) {
            }
            output = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception ex) {
            }
            socket = null;
            log("CloseConnection: " + currentHost + ":" + port + " OK!");
        } else {
            log("CloseConnection: " + currentHost + ":" + port + " Closed!");
        }
    }

    /**
     * Type 0 is the mobile network type. An APN name ending in "wap" means traffic must go through
     * the operator gateway, whose host is picked from the APN name. Returns false on other
     * networks or when none is active.
     */
    final boolean checkWapNetwork() {
        boolean result = false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == 0) {
            String extra = networkInfo.getExtraInfo();
            if (extra != null) {
                extra = extra.toLowerCase(Locale.CHINA);
            }
            if (extra != null
                    && extra.endsWith("wap")) {
                if (extra.equals("ctwap")) {
                    proxyHost = "10.0.0.200";
                } else {
                    proxyHost = "10.0.0.172";
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * True when an active network exists and is available or connecting; sendWithRetry uses it to
     * choose between retrying and failing at once.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null
                && (networkInfo.isAvailable() || networkInfo
                        .isConnectedOrConnecting());
    }

    /**
     * Wraps one packet in an HTTP POST for the gateway: X-Online-Host and Host name the real
     * server, and Content-Length marks exactly one packet.
     */
    private final String buildHttpHeader(int contentLength, String host, String port) {
        return "POST / HTTP/1.1\r\nConnection: Keep-Alive\r\nAccept: application/octet-stream, */*\r\nContent-Type: application/octet-stream\r\nUser-Agent: Nokia6610/1.0 (5.52) Profile/MIDP-1.0 Configuration/CLDC-1.0\r\nX-Online-Host: "
                + host
                + ":"
                + port
                + "\r\nHost: "
                + host
                + ":"
                + port + "\r\nContent-Length: " + contentLength + "\r\n\r\n";
    }

    /**
     * Consumes bytes up to and including the first CR LF CR LF; end of stream throws, and run()
     * then closes the socket.
     */
    private final void skipHttpHeader() throws Exception {
        int ch;
        do {
            ch = input.read();
            
            if (ch < 0) {
                throw new Exception();
            }
        } while (ch != 13 || input.read() != 10 || input.read() != 13 || input.read() != 10);
    }

    /**
     * Prefixes the instance hash code so lines from several links can be told apart under the
     * "Link" tag.
     */
    private void log(String message) {
        Log.i("Link", new StringBuilder(String.valueOf(hashCode())).append("-")
                .append(message).toString());
    }
}
