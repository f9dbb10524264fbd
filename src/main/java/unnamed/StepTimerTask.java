/*
 * Timer task for the video activity. It cancels the shared timer once the video session is gone,
 * and otherwise acts on its fixed step. Steps 0 and 1 ask the activity to request that step, step
 * 10 sends a claim request only while no queue id is held, and step 3 shows message type 3. Any
 * other step is only logged.
 */
package unnamed;

import android.util.Log;

import com.zalravel.dfsckh.android.app.TztAnyChatVideoActivity;

import java.util.TimerTask;

public class StepTimerTask extends TimerTask {
    private final int progressStep;
    final TztAnyChatVideoActivity activity;

    public StepTimerTask(TztAnyChatVideoActivity activity, int progressStep) {
        super();
        this.activity =activity;
        this.progressStep = progressStep;
    }

    @Override
    public void run() {
        if ((TztAnyChatVideoActivity.getVideoSession(activity) == null)) {
            if (TztAnyChatVideoActivity.getTimer() != null) {
                TztAnyChatVideoActivity.getTimer().cancel();
            }
        } else {
            Log.i("1", "-------- 进程ProgressStep = " + progressStep);
            if (progressStep == 0 || progressStep == 1) {
                activity.requestStep(progressStep);
            } else if (progressStep == 10) {
                // A null queue id and an empty one both count as not queued, so each run before
                // the activity records an id sends another claim.
                if ((TztAnyChatVideoActivity.getQueueId(activity) == null) || (TztAnyChatVideoActivity.getQueueId(activity).length() <= 0)) {
                    activity.sendClaimRequest();
                }
            } else if (progressStep == 3) {
                TztAnyChatVideoActivity.showMessage(activity,"",3);
            }
        }
    }
}
