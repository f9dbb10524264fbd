/*
 * Handles a dialog button on TztYuyueSuccessActivity by calling its returnResult, whichever button
 * was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalravel.dfsckh.android.app.TztYuyueSuccessActivity;

public class ConfirmSuccessClickListener implements DialogInterface.OnClickListener {
	
	final TztYuyueSuccessActivity activity;

    public ConfirmSuccessClickListener(TztYuyueSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.returnResult();
    }
}
