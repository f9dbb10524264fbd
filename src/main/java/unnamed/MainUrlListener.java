/*
 * Receives URL and action callbacks from the web view widget on behalf of the main activity. Only
 * two callbacks act: the return-back callback cancels the activity and returns true, and the
 * loading callback reports the network type. Every other callback returns false without doing
 * anything.
 */
package unnamed;

import com.zalravel.dfsckh.android.app.MainActivity;
import com.zalravel.tzt.android.widget.webview.TztWebViewClientUrlDealListener;

import java.util.Map;

public class MainUrlListener implements TztWebViewClientUrlDealListener {
    final MainActivity activity;

    public MainUrlListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * 返回
     */
    @Override
    public boolean OnReturenBack() {
        activity.onCancelActivity();
        return true;
    }

    /**
     * 加载网页中
     */
    @Override
    @SuppressWarnings("rawtypes")
    public boolean OnLoadingUrl(String pageTag, Map params) {
        // Reporting is best effort: any exception is printed and swallowed, so the callback still
        // returns false when reporting fails.
        try {
            activity.reportNetworkType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean OnLoad10061(String pageTag) {
        return false;
    }

    /**
     * 退出当前View
     */
    @Override
    public boolean OnFinishCurrentView() {
        return false;
    }

    /**
     * 个股action
     */
    @Override
    public boolean OnActionStock(String stockCode, String querystring) {
        return false;
    }

    /**
     * 界面跳转
     */
    @Override
    @SuppressWarnings("rawtypes")
    public boolean OnActionPageType(int pageType, String pageTag, Map params) {
        return false;
    }

    /**
     * 执行后台或者App操作
     */
    @Override
    @SuppressWarnings("rawtypes")
    public boolean OnActionCall(String callName, Map params) {
        return false;
    }
}
