/*
 * Dialog button handler for the main activity whose click takes no action, so pressing it changes
 * no app state.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalravel.dfsckh.android.app.MainActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    public CancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
