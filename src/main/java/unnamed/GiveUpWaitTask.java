/*
 * Ends the user's wait for a video session. When the activity is in the queue, it resets state and
 * then starts the after-leave progress with 2. In either case it marks the activity stopped.
 */
package unnamed;

import android.util.Log;

import com.zalravel.dfsckh.android.app.TztAnyChatVideoActivity;

public class GiveUpWaitTask implements Runnable{
	final TztAnyChatVideoActivity activity;
	
	public GiveUpWaitTask(TztAnyChatVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
        if (TztAnyChatVideoActivity.isInQueue(activity)){
            Log.i("1", "放弃等待----------------执行OnCheckUserStatus(2);");
            activity.resetState();
            activity.startProgressAfterLeave(2);
            TztAnyChatVideoActivity.setStopped(activity, true);
		}else{
            Log.i("1", "放弃等待----------------");
            TztAnyChatVideoActivity.setStopped(activity, true);
		}
	}
}
