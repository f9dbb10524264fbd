/*
 * View click handler for ConfirmDialog buttons that runs the yes or no callback chosen by the flag
 * fixed at construction, then dismisses the owner's dialog.
 */
package unnamed;

import android.view.View;

class ButtonClickListener implements View.OnClickListener
{
    final ConfirmDialog owner;
    private final boolean yesFlag;
    private final YesClickCallback yesCallback;
    private final NoClickCallback noCallback;

    ButtonClickListener(ConfirmDialog confirmDialog, boolean btn_type, YesClickCallback yesCallback, NoClickCallback noCallback)
    {
        owner = confirmDialog;
        this.yesFlag = btn_type;
        this.yesCallback = yesCallback;
        this.noCallback = noCallback;
    }

    @Override
    public void onClick(View view)
    {
        if (yesFlag)
        {
            if (yesCallback != null)
            {
                yesCallback.onClickYes();
            }
        }
        else
        {
            if (noCallback != null)
            {
                noCallback.onClickNo();
            }
        }
        // Runs after either callback, even when that callback is null, so every button press
        // closes the dialog.
        owner.dialog.dismiss();
    }
}
