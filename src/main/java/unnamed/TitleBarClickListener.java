/*
 * Routes title bar clicks to the left or right listener by comparing the clicked view with the
 * bar's leftButton and m_vTitleRightView. That side's params type picks the method: 10 calls
 * onViewBackPage, 11 calls onViewReturnBack and any other value calls onViewClick, always passing
 * the type along.
 */
package unnamed;

import android.view.View;

import com.zalravel.tzt.android.widget.title.TztTitleBarLayoutView;

public class TitleBarClickListener implements View.OnClickListener
{
    final TztTitleBarLayoutView titleBarView;

    public TitleBarClickListener(TztTitleBarLayoutView view)
    {
        titleBarView = view;
    }

    @Override
    public void onClick(View v)
    {
        // A null view, a view matching neither side, or a side without params or listener is
        // ignored without error.
        if (v != null)
        {
            // Identity comparison, so only the exact view instances held by the bar match.
            if (v == titleBarView.leftButton)
            {
                if (titleBarView.getLeftViewParams() != null)
                {
                    if (titleBarView.getTztTitleBarLeftViewClickListener() != null)
                    {
                        // Example: a left type of 11 fails this test and reaches onViewReturnBack
                        // with 11.
                        if (titleBarView.getLeftViewParams().getType() == 10)
                        {
                            titleBarView.getTztTitleBarLeftViewClickListener().onViewBackPage(v, titleBarView.getLeftViewParams().getType());
                        }
                        else if (titleBarView.getLeftViewParams().getType() == 11)
                        {
                            titleBarView.getTztTitleBarLeftViewClickListener().onViewReturnBack(v, titleBarView.getLeftViewParams().getType());
                        }
                        else
                        {
                            titleBarView.getTztTitleBarLeftViewClickListener().onViewClick(v, titleBarView.getLeftViewParams().getType());
                        }
                    }
                }
            }
            else if (v == titleBarView.m_vTitleRightView)
            {
                // Same routing as the left side, using the right params and right listener.
                if (titleBarView.getRightViewParams() != null)
                {
                    if (titleBarView.getTztTitleBarRightViewClickListener() != null)
                    {
                        if (titleBarView.getRightViewParams().getType() == 10)
                        {
                            titleBarView.getTztTitleBarRightViewClickListener().onViewBackPage(v, titleBarView.getRightViewParams().getType());
                        }
                        else if (titleBarView.getRightViewParams().getType() == 11)
                        {
                            titleBarView.getTztTitleBarRightViewClickListener().onViewReturnBack(v, titleBarView.getRightViewParams().getType());
                        }
                        else
                        {
                            titleBarView.getTztTitleBarRightViewClickListener().onViewClick(v, titleBarView.getRightViewParams().getType());
                        }
                    }
                }
            }
        }
    }
}
