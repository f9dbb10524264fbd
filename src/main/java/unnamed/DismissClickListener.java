/*
 * Dialog click listener that closes the clicked dialog directly, without calling handleClick or
 * setting the owner's dismissed flag.
 */
package unnamed;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
    final ConfirmDialog owner;

    DismissClickListener(ConfirmDialog confirmDialog)
    {
        owner = confirmDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
