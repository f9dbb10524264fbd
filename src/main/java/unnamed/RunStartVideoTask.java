/*
 * Cancels the activity's shared static timer, discarding its scheduled tasks, and clears the timer
 * and task fields before calling runStartVideo. This keeps no old scheduled task pending once the
 * video start runs.
 */
package unnamed;

import android.util.Log;

import com.zalravel.dfsckh.android.app.TztAnyChatVideoActivity;

import java.util.Timer;
import java.util.TimerTask;

public class RunStartVideoTask implements Runnable {
	final TztAnyChatVideoActivity activity;
	
	public RunStartVideoTask(TztAnyChatVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	    Log.e("1", "-----runStartVideo------------");
        if(TztAnyChatVideoActivity.getTimer() != null){
            TztAnyChatVideoActivity.getTimer().cancel();
        }
        TztAnyChatVideoActivity.setTimer((Timer)null);
        TztAnyChatVideoActivity.setTimerTask((TimerTask)null);
        TztAnyChatVideoActivity.runStartVideo(activity);
	}
}
