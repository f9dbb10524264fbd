/*
 * Closes the current page in the main activity's web view and loads pendingUrl in its place,
 * without checking the pending request code.
 */
package unnamed;

import com.zalravel.dfsckh.android.app.MainActivity;

public class ReloadUrlTask implements Runnable {
    final MainActivity activity;

    public ReloadUrlTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.getWebView(activity).closeCurrWebView();
        MainActivity.getWebView(activity).loadUrl(activity.pendingUrl);
    }
}
