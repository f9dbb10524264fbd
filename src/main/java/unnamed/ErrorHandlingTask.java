/*
 * Shows the outcome of a failed video configuration answer on the UI thread. ConfigAnswerCallback
 * posts it with the error text, the response and the error number.
 */
package unnamed;

import android.util.Log;

import com.zalravel.dfsckh.android.app.TztAnyChatVideoActivity;

class ErrorHandlingTask implements Runnable {
    final ConfigAnswerCallback owner;
    private final String error;
    private final ServerResponse response;
    private final int errorNo;

    ErrorHandlingTask(ConfigAnswerCallback owner, String error, ServerResponse response, int errorNo) {
        this.owner = owner;
        this.error = error;
        this.response = response;
        this.errorNo = errorNo;
    }

    public void run() {
        // With no error text nothing happens, and waitcount is not even stored.
        if (error != null) {
            //等待数
            TztAnyChatVideoActivity.setWaitCount(owner.activity, response.getInt("waitcount"));
            Log.i("1", " waitcount = " + TztAnyChatVideoActivity.getWaitCount(owner.activity));
            // A positive wait count wins over the error number, and the message is shown with mode
            // 4. Otherwise -102 calls handleTimeout, and every other number, -100 and -103
            // included, shows the message with mode 0. Example: errorNo -102 with waitcount 0
            // triggers handleTimeout.
            if (TztAnyChatVideoActivity.getWaitCount(owner.activity) > 0) {
                TztAnyChatVideoActivity.showMessage(owner.activity, error, 4);
            } else {
                if (errorNo == -100 || errorNo == -103) {
                    TztAnyChatVideoActivity.showMessage(owner.activity, error, 0);
                } else if (errorNo == -102) {
                    owner.activity.handleTimeout();
                } else {
                    TztAnyChatVideoActivity.showMessage(owner.activity, error, 0);
                }
            }
        }
    }
}
