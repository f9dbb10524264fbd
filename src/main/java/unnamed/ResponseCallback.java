package unnamed;

/**
 * Receives the end of a link Request: OnAns with the answer, or OnError with a message. The sender
 * is the Request; requestParams are the values it sent.
 */
public interface ResponseCallback {

	/**
	 * requestParams are the values this request sent, so one handler can tell its requests apart.
	 */
	void OnAns(Object sender, ServerResponse requestParams, ServerResponse answer);

	void OnError(Object sender, ServerResponse requestParams, String message);
}
