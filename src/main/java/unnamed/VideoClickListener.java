/*
 * Handles clicks on the video activity's buttons: either action view restarts the video, the
 * cancel view cancels the activity, and any other view is ignored.
 */
package unnamed;

import android.view.View;

import com.zalravel.dfsckh.android.app.TztAnyChatVideoActivity;

public class VideoClickListener implements View.OnClickListener {
    final TztAnyChatVideoActivity activity;

    public VideoClickListener(TztAnyChatVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == TztAnyChatVideoActivity.getFirstActionView(activity) || view == TztAnyChatVideoActivity.getSecondActionView(activity)) {
            if (view == TztAnyChatVideoActivity.getFirstActionView(activity)) {
                // This check applies to the first action view only: a queue state of zero or more
                // stops the restart, while a negative state is updated and then the restart goes
                // ahead. The second action view restarts without any check.
                if (TztAnyChatVideoActivity.getQueueState(activity) >= 0) {
                    return;
                } else {
                    TztAnyChatVideoActivity.updateQueueState(activity);
                }
            }
            activity.restartVideo();
        } else if (view == TztAnyChatVideoActivity.getCancelView(activity)) {
            activity.onCancelActivity();
        }
    }
}
