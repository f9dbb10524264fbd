/*
 * Hides both video views and requests a redraw: the primary as GONE, taking no space, and the
 * secondary as INVISIBLE, keeping its space. VideoStepCallback posts it to the UI thread for the
 * step 2 waiting state.
 */
package unnamed;

import android.view.View;

import com.zalravel.dfsckh.android.app.TztAnyChatVideoActivity;

class HideVideoViewsWaitTask implements Runnable {
    final VideoStepCallback owner;

    HideVideoViewsWaitTask(VideoStepCallback owner) {
        this.owner = owner;
    }

    public void run() {
        TztAnyChatVideoActivity.getPrimaryView(owner.activity).setVisibility(View.GONE);
        TztAnyChatVideoActivity.getPrimaryView(owner.activity).postInvalidate();
        TztAnyChatVideoActivity.getSecondaryView(owner.activity).setVisibility(View.INVISIBLE);
        TztAnyChatVideoActivity.getSecondaryView(owner.activity).postInvalidate();
    }
}
