/*
 * Forwards clicks on a guide page's start image to the adapter activity's ChangePage method.
 */
package unnamed;

import android.view.View;

class GuidePageClickListener implements View.OnClickListener
{
    final GuidePageView pageView;

    GuidePageClickListener(GuidePageView guidePageView)
    {
        pageView = guidePageView;
    }

    @Override
    public void onClick(View view)
    {
        pageView.adapter.activity.ChangePage();
    }
}
