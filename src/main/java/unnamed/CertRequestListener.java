/*
 * Drives certificate enrolment from web page requests. onRequestCER treats a certificate as
 * present when a key store password is saved and a signature exists, and then loads the success
 * page; otherwise it falls through to onCreateP10. onCreateP10 saves a fresh random password,
 * generates a P10 from the card id's DN, strips it of breaks and spaces and keeps it in the
 * activity's page tag, then calls sendCertRequest. sendCertRequest posts the P10 with identity
 * fields under protocol 40901 and leaves the answer to CertImportCallback. All three read the same
 * params keys and share the activity's pendingUrl and page tag.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.zalravel.dfsckh.android.app.MainActivity;
import com.zalravel.tzt.android.widget.webview.TztWebViewCERRequestListener;

import java.security.SecureRandom;
import java.util.Map;

public class CertRequestListener implements TztWebViewCERRequestListener {
    /**
     * Package-private so CertImportCallback can reach the activity through its owner field.
     */
    final MainActivity activity;

    public CertRequestListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * p10请求数字证书
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void onRequestCER(int pageType, String pageTag, Map params) {
        MainActivity.setPendingRequestCode(activity, 0);
        // 身份证号
        String iDNo = (String) params.get("CardId");
        MainActivity.setCurrentUrl(activity, iDNo);
        // 请求失败URL页面
        String urlfalse = (String) params.get("urlfalse");
        // 请求成功URL页面
        String urltrue = (String) params.get("urltrue");
        Log.i("1", "urltrue-----------" + urltrue);
        // 数字证书类型(borkerid)
        String borkerid = (String) params.get("tztcerttype");
        // A missing or empty tztcerttype defaults to 0, as in the other two methods, so every pref
        // name is built from the same type.
        if (borkerid == null || borkerid.length() <= 0) {
            borkerid = "0";
        }

        // 检查数字证书存储密钥是否存在
        boolean hasCert = false;
        String localKeyStorePwd = activity.getPref(activity.formatCERName("KeyStorePwd", borkerid));
        // An empty or missing password skips the signature check, and a null signature also counts
        // as no certificate.
        if (localKeyStorePwd != null && localKeyStorePwd.length() > 0) {
            String UserHexData = MainActivity.getRequestListener(activity).getSignature(pageType + "", borkerid);
            if (UserHexData != null) {
                hasCert = true;
            }
        }

        if (hasCert) {
            // 如果数字证书存在
            activity.pendingUrl = urltrue;
            activity.runOnUiThread(MainActivity.getInitTask(activity));
        } else {
            // 如果数字证书不存在
            onCreateP10(pageType, pageTag, params);
        }
    }

    /**
     * 生成P10
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void onCreateP10(int pageType, String pageTag, Map params) {
        MainActivity.setPendingRequestCode(activity, 0);
        if (MainActivity.getWebView(activity).getTztWebViewProgressListener() != null) {
            MainActivity.getWebView(activity).getTztWebViewProgressListener().StartProgress();
        }
        // 身份证号
        String iDNo = (String) params.get("CardId");
        MainActivity.setCurrentUrl(activity, iDNo);
        // 请求失败URL页面
        String urlfalse = (String) params.get("urlfalse");
        // 请求成功URL页面
        String urltrue = (String) params.get("urltrue");
        // 数字证书类型(borkerid)
        String borkerid = (String) params.get("tztcerttype");
        if (borkerid == null || borkerid.length() <= 0) {
            borkerid = "0";// 默认值
        }

        if (iDNo != null && iDNo.length() > 0) {
            // A new password is made and saved before CreateP10 runs, so each enrolment replaces
            // any earlier password for this type, even if P10 generation then fails.
            String keyStorePwd = newKeyStorePwd();
            activity.savePref(activity.formatCERName("KeyStorePwd", borkerid), keyStorePwd);
            // The DN built from the card id here is rebuilt the same way in sendCertRequest, so
            // the P10 and the dn parameter match.
            MainActivity.setPageTag(activity, MainActivity.getSecurity(activity).CreateP10(activity.buildCertDn(iDNo), "SHA1WithRSA", "1024", keyStorePwd));//生成P10

            // 去掉P10中所有的换行符和空格
            MainActivity.setPageTag(activity, MainActivity.getPageTag(activity).replace("\r\n", ""));
            MainActivity.setPageTag(activity, MainActivity.getPageTag(activity).replace("\n", ""));
            MainActivity.setPageTag(activity, MainActivity.getPageTag(activity).replace(" ", ""));

            // 检查P10生成情况
            if (MainActivity.getSecurity(activity).getLastErrnum.equals("00000000")) {
                // Only a 00000000 result goes on to send the request; the progress indicator
                // started above keeps running into the send step.
                sendCertRequest(pageType, pageTag, params);
            } else {
                activity.pendingUrl = urlfalse;
                activity.runOnUiThread(MainActivity.getInitTask(activity));// 刷新网页
                Toast.makeText(activity.getApplicationContext(), "生成p10失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A missing or empty card id never reaches CreateP10, so no password is saved in that
            // case.
            MainActivity.forwardAction(activity, 1, 0, "", "身份证号不能为空！");
            activity.pendingUrl = urlfalse;
            activity.runOnUiThread(MainActivity.getInitTask(activity));
        }
    }

    /**
     * Builds a 32-character lowercase hex string from 16 random bytes; %02x prints a negative byte
     * as its unsigned two-digit form, so -1 becomes ff.
     */
    private static String newKeyStorePwd() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * 发送数字证书请求
     */
    @SuppressWarnings("rawtypes")
    public void sendCertRequest(int pageType, String pageTag, final Map params) {
        // 身份证号
        final String iDNo = (String) params.get("CardId");
        // 请求失败URL页面
        final String urlfalse = (String) params.get("urlfalse");
        // 请求成功URL页面
        final String urltrue = (String) params.get("urltrue");
        // 数字证书类型(borkerid), 默认值与生成P10时相同
        String certType = (String) params.get("tztcerttype");
        final String borkerid = certType == null || certType.length() <= 0 ? "0" : certType;
        // 用户名
        final String UserName = (String) params.get("fullName");
        // 手机号
        final String MobileNo = (String) params.get("MobileNo");
        // appName is filled with the mobile number only when it is null or empty; an existing
        // value is never replaced.
        if (AppConfigManager.appName == null || AppConfigManager.appName.equals("")) {
            AppConfigManager.appName = MobileNo;
        }

        // 开始动画
        if (MainActivity.getWebView(activity).getTztWebViewProgressListener() != null) {
            MainActivity.getWebView(activity).getTztWebViewProgressListener().StartProgress();
        }

        // 准备Request
        Request request = new Request(MainActivity.getSettingsManager(activity).getJyConnection(),
                40901,// 协议号
                new CertImportCallback(this, urlfalse, borkerid, iDNo, urltrue)// 处理回调
        );
        request.putParam("CardId", iDNo);          // 客户身份证号
        // The p10 value is whatever the page tag holds, which onCreateP10 sets just before calling
        // this method.
        request.putParam("p10", MainActivity.getPageTag(activity));      // 请求参数
        request.putParam("dn", activity.buildCertDn(iDNo));             // 请求参数
        request.putParam("tranid", MainActivity.getSessionId(activity)); // 请求参数
        request.putParam("fullname", UserName);    // 客户姓名
        request.putParam("mobileno", MobileNo);    // 手机号

        // 发送Request
        activity.setReqCommData(request);
        request.send();
    }
}
