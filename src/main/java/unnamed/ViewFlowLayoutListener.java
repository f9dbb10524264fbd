/*
 * Global layout listener that applies a ViewFlow's stored selection index once the view tree has
 * laid out, reading both the registered listener and the index through ViewFlow's static
 * accessors.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.zalravel.tzt.android.widget.viewflow.ViewFlow;

public class ViewFlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final ViewFlow flow;

    public ViewFlowLayoutListener(ViewFlow viewFlow)
    {
        flow = viewFlow;
    }

    @Override
    public void onGlobalLayout()
    {
        // one-shot: unregister, then apply the pending selection
        flow.getViewTreeObserver().removeGlobalOnLayoutListener(ViewFlow.getGlobalLayoutListener(flow));
        flow.setSelection(ViewFlow.getSelectionIndex(flow));
    }
}
