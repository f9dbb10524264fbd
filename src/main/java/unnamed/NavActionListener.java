/*
 * Handles title-bar actions for the main activity: the return action cancels the activity, the
 * back-page action steps the web view back and refreshes the title, and clicks do nothing.
 */
package unnamed;

import android.view.View;

import com.zalravel.dfsckh.android.app.MainActivity;

public class NavActionListener implements ViewClickListener {
    final MainActivity activity;

    public NavActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewReturnBack(View v, int param) {
        activity.onCancelActivity();
    }

    @Override
    public void onViewClick(View v, int param) {

    }

    @Override
    public void onViewBackPage(View v, int param) {
        // Unlike BackOnlyNavListener, this checks for no null web view, so one must exist before
        // the back action fires.
        if(MainActivity.getWebView(activity).canGoBack()){
            MainActivity.getWebView(activity).goBack();
            activity.SetTitle(MainActivity.getWebView(activity).getTitle());
        }
    }
}
