/*
 * Shows a fixed waiting message with mode 0 on the UI thread, but only when the server sent an
 * error text; the text itself is not displayed.
 */
package unnamed;

import com.zalravel.dfsckh.android.app.TztAnyChatVideoActivity;

class ShowWaitMessageTask implements Runnable {
    final ConfigAnswerCallback owner;
    private final String strErrorMsg;

    ShowWaitMessageTask(ConfigAnswerCallback owner, String strErrorMsg) {
        this.owner = owner;
        this.strErrorMsg = strErrorMsg;
    }

    public void run() {
        if(strErrorMsg != null) {
            TztAnyChatVideoActivity.showMessage(owner.activity, "正在等待视频见证人见证，请稍候......", 0);
        }
    }
}
