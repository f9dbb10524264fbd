/*
 * Runnable that signals the start of progress to the server web view's progress listener, doing
 * nothing when none is set.
 */
package unnamed;

class StartProgressTask implements Runnable {
	final HttpServer engine;

	StartProgressTask(HttpServer h) {
		engine = h;
	}

	@Override
	public void run() {
		if (engine.webView.getTztWebViewProgressListener() != null) {
			engine.webView.getTztWebViewProgressListener().StartProgress();
		}
	}
}
