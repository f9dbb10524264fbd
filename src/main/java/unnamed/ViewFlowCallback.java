/*
 * Item click callback that also receives its ViewFlow and child layout bounds.
 */
package unnamed;

import com.zalravel.tzt.android.widget.viewflow.ViewFlow;

public interface ViewFlowCallback extends ItemClickListener
{
    void setViewFlow(ViewFlow viewFlow);

    void layoutChildren(int l, int t, int r, int b);
}
