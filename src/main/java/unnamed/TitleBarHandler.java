/*
 * Handler that toggles the title bar's progress bar visibility by each message's what code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalravel.tzt.android.widget.title.TztTitleBarLayoutView;

public class TitleBarHandler extends Handler
{
    final TztTitleBarLayoutView titleBarView;

    public TitleBarHandler(TztTitleBarLayoutView view)
    {
        // The no-argument Handler binds to the constructing thread's Looper, so that thread must
        // have one.
        super();
        titleBarView = view;
    }

    @Override
    public void handleMessage(Message msg)
    {
        int bOperType = msg.what;
        if (titleBarView.m_vProgressBar != null)
        {
            // what 1 shows the bar, 2 hides it while keeping its layout space, and other codes are
            // ignored.
            switch (bOperType)
            {
                case 1:
                    titleBarView.m_vProgressBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    titleBarView.m_vProgressBar.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
}
