/*
 * A WebView that loads a local HTML page from the user path when it is created. It then fills the
 * page by calling the page's JavaScript functions setTitle, setDate and setContent through
 * javascript: URLs. JavaScript is enabled and the web cache is not used. Each setter ignores null
 * input.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syvitix.Android.TdxAndroidActivity;

/**
 * WEBVIEW控件公共类
 */
public class tdxZxWebView extends WebView {
    private Context mContext = null;

    public tdxZxWebView(Context context) {
        super(context);
        mContext = context;
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存

        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        String url = "file:///" + TdxAndroidActivity.GetUserPath() + "misc/zxcont.html";
        loadUrl(url);
    }

    // 转义为JS单引号字符串中可安全使用的文本
    private static String escapeJs(String szText) {
        // Backslashes are doubled first, so the backslashes added later for quotes and line breaks
        // are not doubled again. Example: a'b becomes a\'b, and a lone newline becomes \n.
        return szText.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\r", "\\r").replace("\n", "\\n");
    }

    public void SetZxTitle(String szTitle) {
        if (szTitle != null) {
            // Windows line breaks become HTML breaks before escaping; for example, "a\r\nb"
            // reaches the page as a<br />b.
            String szNewCont = szTitle.replaceAll("\r\n", "<br />");
            String szJsFunc = "javascript:setTitle('" + escapeJs(szNewCont)  + "')";
            loadUrl(szJsFunc);
        }
    }

    public void SetZxSubTitle(String szSubTitle) {
        if (szSubTitle != null) {
            // The date text is not converted, so a CR LF pair is passed as the escaped \r\n rather
            // than as <br />.
            String szJsFunc = "javascript:setDate('" + escapeJs(szSubTitle) + "')";
            loadUrl(szJsFunc);
        }
    }

    /**
     * 设置资讯内容
     *
     * @param szCont 内容
     */
    public void SetZxCont(String szCont) {
        if (szCont != null) {
            String szNewCont = szCont.replaceAll("\r\n", "<br />");
            String szJsFunc = "javascript:setContent('" + escapeJs(szNewCont) + "')";
            loadUrl(szJsFunc);
        }
    }
}
