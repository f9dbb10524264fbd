/*
 * Callbacks for a view's click, back-page and return-back actions, each with a type.
 */
package unnamed;

import android.view.View;

public interface ViewActionListener
{
    void onViewClick(View view, int type);

    void onViewBackPage(View view, int type);

    void onViewReturnBack(View view, int type);
}
