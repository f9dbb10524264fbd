/*
 * Run by ButtonClickListener when a non-confirm ConfirmDialog button is pressed.
 */
package unnamed;

public interface NoClickCallback
{
    void onClickNo();

}
