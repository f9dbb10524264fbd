/*
 * Dialog click listener that forwards every click to the owning ConfirmDialog's handleClick with
 * code 1, ignoring which.
 */
package unnamed;

import android.content.DialogInterface;

class ActionClickListener implements DialogInterface.OnClickListener
{
    final ConfirmDialog owner;

    ActionClickListener(ConfirmDialog confirmDialog)
    {
        owner = confirmDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.handleClick(dialog, 1);
    }
}
