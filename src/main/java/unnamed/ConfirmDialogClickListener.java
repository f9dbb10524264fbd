/*
 * Handles a dialog button, whichever was pressed, by sending the activity's data log and then
 * finishing it with its URL, in that order.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalravel.dfsckh.android.app.TztAnyChatVideoActivity;

public class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
	
	final TztAnyChatVideoActivity activity;
	
	public ConfirmDialogClickListener(TztAnyChatVideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sendDataLog();
        activity.finishWithUrl();
    }
}
