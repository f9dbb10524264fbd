/*
 * Steps the main activity's web view back one page when the back-page action fires; the return and
 * click actions do nothing.
 */
package unnamed;

import android.view.View;

import com.zalravel.dfsckh.android.app.MainActivity;

public class BackOnlyNavListener implements ViewActionListener {
    final MainActivity activity;

    public BackOnlyNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewReturnBack(View view, int index) {

    }

    @Override
    public void onViewClick(View view, int index) {

    }

    @Override
    public void onViewBackPage(View view, int index) {
        // The null check covers a web view that does not exist yet, and canGoBack stops goBack
        // from being called on the first page.
        if(MainActivity.getWebView(activity)!=null && MainActivity.getWebView(activity).canGoBack()){
            MainActivity.getWebView(activity).goBack();
        }
    }
}
