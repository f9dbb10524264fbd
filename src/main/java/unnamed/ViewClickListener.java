/*
 * Declares the same three type-carrying callbacks as ViewActionListener.
 */
package unnamed;

import android.view.View;

public interface ViewClickListener
{
    void onViewClick(View view, int type);

    void onViewBackPage(View view, int type);

    void onViewReturnBack(View view, int type);
}
