/*
 * Handles media and share callbacks from the web view for the main activity. The share callbacks
 * take no action and return false. The photograph callback builds the pending upload URL from the
 * request parameters and opens a picker for a picture or the camera. The video callback starts the
 * video activity with the user's identity fields and ignores calls that come too soon after the
 * last one. The upload callback adds the image size and its CRC32 to the upload parameters.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.zalravel.dfsckh.android.app.MainActivity;
import com.zalravel.dfsckh.android.app.TztAnyChatVideoActivity;
import com.zalravel.tzt.android.widget.webview.TztWebViewAudioListener;

import java.util.HashMap;
import java.util.Map;

public class MediaListener implements TztWebViewAudioListener {
    final MainActivity activity;

    public MediaListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * 分享到微信
     */
    @Override
    @SuppressWarnings("rawtypes")
    public boolean onShareWeiXin(int pageType, String messageUrl, Map params) {
        return false;
    }

    /**
     * 分享到新浪微博
     */
    @Override
    @SuppressWarnings("rawtypes")
    public boolean onShareSinaWeiBo(int pageType, String messageUrl, Map params) {
        return false;
    }

    /**
     * 分享到QQ空间
     */
    @Override
    @SuppressWarnings("rawtypes")
    public boolean onShareQQSpace(int pageType, String messageUrl, Map params) {
        return false;
    }

    /**
     * 照相
     */
    @Override
    @SuppressWarnings("rawtypes")
    public boolean onPhotograph(int pageType, String message, Map params) {
        // A missing url entry leaves pendingUrl null, and the length check below then skips
        // appending val.
        this.activity.pendingUrl = (String) params.get("url");
        Log.i("1", "---拍照地址---" + this.activity.pendingUrl);
        // Reads the type value from the URL; type 3 selects picker mode 3, and any other value,
        // including a missing one, selects mode 1.
        boolean isTypeThree =  "3".equals(this.activity.getValueByUrl(this.activity.pendingUrl,"type"));
        if (this.activity.pendingUrl != null && this.activity.pendingUrl.length() > 0) {
            MainActivity.setImagePath(this.activity, (String) params.get("val"));
            // For example, url a?x=1 with val p.jpg becomes a?x=1&val=p.jpg; the appended text
            // begins with an ampersand, so the URL needs a query string already.
            this.activity.pendingUrl += "&val=" + MainActivity.getImagePath(this.activity);// 追加val参数
        }

        this.activity.onPopSelPicOrCamera(this.activity.mainLayout , isTypeThree ? 3 : 1);
        return true;
    }

    /**
     * 打开视频，1秒内的重复调用被忽略
     */
    @Override
    @SuppressWarnings("rawtypes")
    public boolean onOpenVideo(int pageType, String message, Map params) {
        // A call that comes 1000 ms or less after the last accepted call returns false. For
        // example, with the last call at 5000, a call at 5800 gives 800 and is ignored, while a
        // call at 6200 proceeds and records 6200; ignored calls do not move the timestamp.
        long duration = System.currentTimeMillis() - MainActivity.getLastTime(activity);
        if (duration <= 1000) {
            return false;
        } else {
            MainActivity.setLastTime(activity, System.currentTimeMillis());
        }
        Intent intent = new Intent();
        // The parameter keys differ from the extra names: MobileNo is passed as MobileCode and
        // fullName as fullname.
        intent.putExtra("MobileCode", (String) params.get("MobileNo"));// 用户手机号码
        intent.putExtra("CardId", (String) params.get("CardId"));// 用户身份证号
        intent.putExtra("fullname", (String) params.get("fullName"));// 用户姓名
        intent.putExtra("urlfalse", (String) params.get("urlfalse"));// 失败URL
        intent.putExtra("urltrue", (String) params.get("urltrue"));// 成功URL
        intent.setClassName(activity.getApplicationContext().getPackageName(), TztAnyChatVideoActivity.class.getName());
        // Request code 102 tags this launch, so the result can be matched when it returns to the
        // main activity.
        activity.startActivityForResult(intent, 102);
        return false;
    }

    /**
     * 获取图片上传请求附加的参数
     */
    @Override
    @SuppressWarnings("rawtypes")
    public Map getUpLoadImageAddParam(byte[] data) {
        Map<String, String> params = new HashMap<String, String>();
        // The byte count is sent as a decimal string; for example, a 2048-byte image gives 2048.
        params.put("Volume", data.length + "");// 图片大小
        params.put("ContactID", activity.calculateCrc32(data) + "");// CRC32校验码
        return params;
    }
}
