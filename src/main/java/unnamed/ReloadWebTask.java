/*
 * Does the same close-and-load as ReloadUrlTask, but only when the pending request code is zero or
 * above; the -1 set by ConfirmDialogListener makes a run do nothing.
 */
package unnamed;

import com.zalravel.dfsckh.android.app.MainActivity;

public class ReloadWebTask implements Runnable {
    final MainActivity activity;

    public ReloadWebTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (MainActivity.getPendingRequestCode(activity) >= 0) {
            MainActivity.getWebView(activity).closeCurrWebView();
            MainActivity.getWebView(activity).loadUrl(activity.pendingUrl);
        }
    }
}
