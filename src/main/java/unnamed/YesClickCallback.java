/*
 * Run by ButtonClickListener when a ConfirmDialog confirm button is pressed.
 */
package unnamed;

public interface YesClickCallback
{
    void onClickYes();
}
