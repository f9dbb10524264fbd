/*
 * Dialog click handler whose onClick does nothing, so the button it is attached to takes no action
 * of its own.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalravel.dfsckh.android.app.TztAnyChatVideoActivity;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
	
	final TztAnyChatVideoActivity activity;
	
	public DismissDialogClickListener(TztAnyChatVideoActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {

    }
}
