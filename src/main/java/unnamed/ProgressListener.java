/*
 * Drives the title bar's progress spinner from web view load events. The start callbacks start the
 * bar directly on the calling thread. The stop callbacks post a task to the UI thread that stops
 * the bar and sets the activity title to the page title.
 */
package unnamed;

import com.zalravel.dfsckh.android.app.MainActivity;
import com.zalravel.tzt.android.widget.webview.TztWebViewProgressListener;

public class ProgressListener implements TztWebViewProgressListener {
    final MainActivity activity;

    public ProgressListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void StopProgress() {
        activity.runOnUiThread(new StopProgressTask(this));
    }

    @Override
    public void StopPageProgress() {
        activity.runOnUiThread(new StopPageProgressTask(this));
    }

    @Override
    public void StartProgress() {
        // Both start callbacks touch the view without switching threads, so Android requires that
        // they arrive on the UI thread.
        MainActivity.getTitleBarLayout(activity).startProgressBar();
    }

    @Override
    public void StartPageProgress() {
        MainActivity.getTitleBarLayout(activity).startProgressBar();
    }
}
