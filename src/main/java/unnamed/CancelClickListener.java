/*
 * Dialog click listener that forwards every click to the owning ConfirmDialog's handleClick with
 * code 2, ignoring which.
 */
package unnamed;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
    final ConfirmDialog owner;

    CancelClickListener(ConfirmDialog confirmDialog)
    {
        owner = confirmDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.handleClick(dialog, 2);
    }
}
