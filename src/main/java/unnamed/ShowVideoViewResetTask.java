/*
 * Makes the primary video view visible again, requests a redraw and marks the activity stopped;
 * VideoStepCallback posts it after a step 2 rejection.
 */
package unnamed;

import android.view.View;

import com.zalravel.dfsckh.android.app.TztAnyChatVideoActivity;

class ShowVideoViewResetTask implements Runnable {
    final VideoStepCallback owner;

    ShowVideoViewResetTask(VideoStepCallback owner) {
        this.owner = owner;
    }

    public void run() {
        TztAnyChatVideoActivity.getPrimaryView(owner.activity).setVisibility(View.VISIBLE);
        TztAnyChatVideoActivity.getPrimaryView(owner.activity).postInvalidate();
        TztAnyChatVideoActivity.setStopped(owner.activity, true);
    }
}
