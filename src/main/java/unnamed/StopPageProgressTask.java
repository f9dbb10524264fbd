/*
 * Posted by ProgressListener.StopPageProgress to the UI thread; it stops the title-bar progress
 * bar and copies the web view's page title into the activity title.
 */
package unnamed;

import com.zalravel.dfsckh.android.app.MainActivity;

class StopPageProgressTask implements Runnable {
    final ProgressListener owner;

    StopPageProgressTask(ProgressListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        MainActivity.getTitleBarLayout(owner.activity).stopProgressBar();
        owner.activity.SetTitle(MainActivity.getWebView(owner.activity).getTitle());
    }
}
