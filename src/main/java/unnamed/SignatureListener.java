/*
 * Supplies signing and certificate data to the web view's requests. Signatures come from the
 * activity's signData. The certificate serial number, DN and usid are read from the activity's
 * preferences under keys that formatCERName builds from a field name and the certificate id, so
 * each certificate id has its own stored values.
 */
package unnamed;

import com.zalravel.dfsckh.android.app.MainActivity;
import com.zalravel.tzt.android.widget.webview.TztWebViewRequestListener;

import java.util.HashMap;
import java.util.Map;

public class SignatureListener implements TztWebViewRequestListener {
    final MainActivity activity;

    public SignatureListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取数字签名
     */
    @Override
    public String getSignature(String message, String certId) {
        return activity.signData(message, certId);
    }

    /**
     * 获取本地数据
     */
    @Override
    public String getLocalData(String dataType) {
        // No data type is served here; every call returns null.
        return null;
    }

    /**
     * 获取额外的扩展参数
     */
    @Override
    @SuppressWarnings("rawtypes")
    public Map getSignatureAddParam(String certId) {
        Map<String, String> params = new HashMap<String, String>();
        // The first three entries are the same constants for every certificate; only the last
        // three vary with certId.
        params.put("sign_type", "1");
        params.put("jy_type", "1");
        params.put("channel", "2");
        params.put("cert_dn", activity.getPref(activity.formatCERName("cert_dn", certId)));
        params.put("cert_sn", activity.getPref(activity.formatCERName("cert_sn", certId)));
        params.put("usid", activity.getPref(activity.formatCERName("usid", certId)));
        return params;
    }

    /**
     * 获取证书序列号
     */
    @Override
    public String getCertSN(String certId) {
        // Reads the same preference key as the cert_sn entry in getSignatureAddParam, so the two
        // always agree for a given certId.
        return activity.getPref(activity.formatCERName("cert_sn", certId));
    }

    /**
     * 获取证书的DN
     */
    @Override
    public String getCertDN(String certId) {
        return activity.getPref(activity.formatCERName("cert_dn", certId));
    }
}
