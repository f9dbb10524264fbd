/*
 * Dialog click listener that forwards every click to the owning ConfirmDialog's handleClick with
 * code 0, the code that reaches DealDialogAction.
 */
package unnamed;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener
{
    final ConfirmDialog owner;

    OkClickListener(ConfirmDialog confirmDialog)
    {
        owner = confirmDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.handleClick(dialog, 0);
    }
}
