/*
 * Dialog click handler for TztYuyueSuccessActivity whose onClick does nothing, so its button takes
 * no action of its own.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalravel.dfsckh.android.app.TztYuyueSuccessActivity;

public class DismissSuccessClickListener implements DialogInterface.OnClickListener {
	
	final TztYuyueSuccessActivity activity;

    public DismissSuccessClickListener(TztYuyueSuccessActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    	
    }
}
