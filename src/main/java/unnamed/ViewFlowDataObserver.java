package unnamed;

import android.database.DataSetObserver;
import android.view.View;

import com.zalravel.tzt.android.widget.viewflow.ViewFlow;

/**
 * Keeps the shown child selected when the adapter data changes, then rebuilds the views.
 */
public class ViewFlowDataObserver extends DataSetObserver
{
    final ViewFlow flow;

    public ViewFlowDataObserver(ViewFlow viewFlow)
    {
        super();
        flow = viewFlow;
    }

    /**
     * This method is called when the entire data set has changed,
     * most likely through a call to {@link android.database.Cursor#requery()} on a {@link android.database.Cursor}.
     */
    @Override
    public void onChanged()
    {
        // When no child is at the current index, the search is skipped and only the refresh runs.
        View v = flow.getChildAt(ViewFlow.getCurrentChildIndex(flow));
        if (v != null)
        {
            for (int i = 0; i < ViewFlow.getFlowAdapter(flow).getCount(); i++)
            {
                try
                {
                    // Looks for the adapter item equal to the shown view; getItem errors are
                    // ignored and the search goes on.
                    if (v.equals(ViewFlow.getFlowAdapter(flow).getItem(i)))
                    {
                        // Only the first match is used.
                        ViewFlow.setAdapterIndex(flow, i);
                        break;
                    }
                }
                catch (Exception ex)
                {
                }
            }
        }

        // Runs even when no match is found, keeping the old adapter index.
        ViewFlow.refreshViews(flow);
    }

    /**
     * This method is called when the entire data becomes invalid,
     * most likely through a call to {@link android.database.Cursor#deactivate()} or {@link android.database.Cursor#close()} on a  {@link android.database.Cursor}.
     */
    @Override
    public void onInvalidated()
    {
    }
}
