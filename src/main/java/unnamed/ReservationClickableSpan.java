/*
 * Clickable text span that acts on a numeric action code given at construction. Only code 3 does
 * something: it reads the second value (index 1) of the tztyuyueurl setting, stores it on the
 * activity and opens the yuyue page.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import com.zalravel.dfsckh.android.app.TztAnyChatVideoActivity;

public class ReservationClickableSpan extends ClickableSpan {
	
	final TztAnyChatVideoActivity activity;
	private String code;
	
	public ReservationClickableSpan(TztAnyChatVideoActivity activity, String strActionCode) {
        super();
		this.activity = activity;
		this.code = strActionCode;
	}

	@Override
    public void onClick(View widget) {
        // A non-numeric code throws NumberFormatException when clicked; codes other than 3 are
        // ignored.
        switch (Integer.parseInt(code)) {
            case 3:
                //预约页面
                String url = TztAnyChatVideoActivity.getConfigManager(activity).getSystemSetting("tztyuyueurl", 1);
                TztAnyChatVideoActivity.setYuyueUrl(activity, url);
                activity.openYuyuePage();
                break;
            default:
                break;
        }
    }
}
