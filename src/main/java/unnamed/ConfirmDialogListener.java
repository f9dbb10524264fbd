/*
 * Handles a dialog's confirm button by queuing a URL for the main activity's web view: it stores
 * the URL as pendingUrl, resets the pending request code and posts the activity's load task to the
 * UI thread.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalravel.dfsckh.android.app.MainActivity;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    private final String url;
    final MainActivity activity;

    public ConfirmDialogListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppConfigManager.appName = "";
        activity.pendingUrl = url;
        // A code of -1 makes ReloadWebTask skip its reload, because that task only loads when the
        // code is zero or above.
        MainActivity.setPendingRequestCode(activity, -1);
        activity.runOnUiThread(MainActivity.getLoadUrlTask(activity));
    }
}
