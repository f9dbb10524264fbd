/*
 * Callback for a clicked view together with an integer id.
 */
package unnamed;

import android.view.View;

public interface ItemClickListener
{

    void onItemClick(View v, int id);
}
