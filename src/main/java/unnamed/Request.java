/*
 * Collects key-value parameters for one server action, then send stamps them with the masked
 * action code and a shared sequence number and queues the request on its link. Replies are parsed
 * into a new response and handed to the callback along with the sent parameters; failures reach
 * the same callback as a message.
 */
package unnamed;

public class Request {
    /**
     * Shared by all requests and incremented before use, so the first request sent gets number 2.
     */
    public static int sequence = 1;
    public int reqNo;
    public long sendTime;
    public boolean retried;
    public LinkThread link;
    private ResponseCallback listener;
    private ServerResponse params;
    public int action;

    public Request(LinkThread adapter, int action, ResponseCallback callback) {
        sendTime = 0;
        retried = false;
        link = null;
        listener = null;
        params = new ServerResponse();
        this.action = action;
        listener = callback;
        link = adapter;
    }

    public final void send() {
        // Keeps only the low 16 bits, so 0x12345 is sent as 0x2345.
        action &= 0xffff;
        params.putInt("Action", action);
        // The class lock gives concurrent senders distinct request numbers.
        synchronized (Request.class) {
	        sequence++;
	        reqNo = sequence;
        }

        params.putInt("ReqNo", reqNo);
        sendTime = System.currentTimeMillis();
        link.enqueue(this); // 加入到数据处理发送队列
    }

    public final void fail(String message) {
        if (listener != null) {
            listener.OnError(this, params, message);
        }
    }

    /**
     * With no callback, the parsed answer is discarded.
     */
    public final void onAnswer(byte[] data) {
        ServerResponse answer = new ServerResponse();
        answer.parse(data);
        if (listener != null) {
            listener.OnAns(this, params, answer);
        }
    }

    public final byte[] buildBody() {
        return params.toBytes();
    }

    public final void putParam(String key, String value) {
        params.putString(key, value);
    }

    public final void putBytesParam(String key, byte[] value) {
        params.putBytes(key, value);
    }

    public final int getIntParam(String key) {
        return params.getInt(key);
    }

    public final int getIntParamOr(String key, int defaultValue) {
        return params.getIntOrDefault(key, defaultValue);
    }

    public final String getParam(String key) {
        return params.getString(key);
    }
}
