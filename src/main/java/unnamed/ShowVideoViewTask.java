/*
 * Makes the primary video view visible and requests a redraw; VideoStepCallback posts it after a
 * step 1 rejection.
 */
package unnamed;

import android.view.View;

import com.zalravel.dfsckh.android.app.TztAnyChatVideoActivity;

class ShowVideoViewTask implements Runnable {
    final VideoStepCallback owner;

    ShowVideoViewTask(VideoStepCallback owner) {
        this.owner = owner;
    }

    public void run() {
        TztAnyChatVideoActivity.getPrimaryView(owner.activity).setVisibility(View.VISIBLE);
        TztAnyChatVideoActivity.getPrimaryView(owner.activity).postInvalidate();
    }
}
