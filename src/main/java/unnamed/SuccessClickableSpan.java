/*
 * Clickable text span keyed by a numeric action code. Code 1 launches the video activity from
 * TztYuyueSuccessActivity, other codes do nothing, and a non-numeric code throws
 * NumberFormatException on click.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import com.zalravel.dfsckh.android.app.TztYuyueSuccessActivity;

public class SuccessClickableSpan extends ClickableSpan {
    
	final TztYuyueSuccessActivity activity;
	private String actionCode;
    
    public SuccessClickableSpan(TztYuyueSuccessActivity activity, String strActionCode) {
        super();
        this.activity = activity;
        actionCode = strActionCode;
    }
    
    @Override
    public void onClick(View widget) {
        switch (Integer.parseInt(actionCode)) {
            case 1:
                TztYuyueSuccessActivity.launchVideoActivity(activity);
                break;
            default:
                break;
        }
    }
}
