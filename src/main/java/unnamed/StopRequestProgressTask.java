/*
 * Runs on the engine's web view: if a progress listener is set it tells it to stop; otherwise it
 * does nothing.
 */
package unnamed;

class StopRequestProgressTask implements Runnable {
	final HttpServer engine;

	StopRequestProgressTask(HttpServer h) {
		engine = h;
	}

	@Override
	public void run() {
		if (engine.webView.getTztWebViewProgressListener() != null) {
			engine.webView.getTztWebViewProgressListener().StopProgress();
		}
	}
}
