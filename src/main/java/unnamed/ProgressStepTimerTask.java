/*
 * Timer task for the video activity. On each run it cancels the shared timer if the video session
 * is gone. Otherwise it logs its step, and it asks the activity to request step 2 only when its
 * step is 2; any other step is just logged.
 */
package unnamed;

import android.util.Log;

import com.zalravel.dfsckh.android.app.TztAnyChatVideoActivity;

import java.util.TimerTask;

public class ProgressStepTimerTask extends TimerTask {
    private final int progressStep;
    final TztAnyChatVideoActivity activity;

    public ProgressStepTimerTask(TztAnyChatVideoActivity activity, int progressStep) {
        super();
        this.activity = activity;
        this.progressStep = progressStep;
    }

    @Override
    public void run() {
        if ((TztAnyChatVideoActivity.getVideoSession(activity) == null)) {
            // Timer.cancel discards every task scheduled on that timer, not only this one.
            if (TztAnyChatVideoActivity.getTimer() != null) {
                TztAnyChatVideoActivity.getTimer().cancel();
            }
        } else {
            Log.i("1", "-------- 进程ProgressStep = " + progressStep);
            if (progressStep == 2) {
                activity.requestStep(progressStep);
            }
        }
    }
}
