package unnamed;

/**
 * Counterpart of StartProgressTask, posted after a result; does nothing without a progress
 * listener.
 */
class StopProgressTask2 implements Runnable {
	final HttpServer engine;

	StopProgressTask2(HttpServer h) {
		engine = h;
	}

	@Override
	public void run() {
		if (engine.webView.getTztWebViewProgressListener() != null) {
			engine.webView.getTztWebViewProgressListener().StopProgress();
		}
	}
}
