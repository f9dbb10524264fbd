/*
 * Handles the answer to the request for video server settings. It logs every returned item, stores
 * the yys value, and on a negative ErrorNo posts an ErrorHandlingTask to the UI thread. Otherwise,
 * given a homeid, it posts the waiting message, applies the p2p value as an SDK option, stores the
 * server address, port and home id on the activity, and then starts the video process.
 */
package unnamed;

import android.util.Log;

import com.bairuitech.anychat.AnyChatCoreSDK;
import com.zalravel.dfsckh.android.app.TztAnyChatVideoActivity;

import java.util.Map;
import java.util.Set;

/**
 * 获取服务器配置信息的回调
 *
 */
public class ConfigAnswerCallback implements ResponseCallback {
	
	/**
	 * Shared with the tasks this callback creates, which reach the activity through
	 * owner.activity.
	 */
	final TztAnyChatVideoActivity activity;
	
	public ConfigAnswerCallback(TztAnyChatVideoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 处理获取视频服务器IP和端口请求失败的情况
	 */
	@Override
	public void OnError(Object sender, ServerResponse request, String error) {
		Log.e("DealData", "ErrorMessage=" + error);
	}

	/**
	 * 处理获取视频服务器IP和端口请求成功的情况
	 */
	@Override
	public void OnAns(Object sender, ServerResponse request,
			ServerResponse response) {
       
		// 遍历response打印返回的数据
        for (Map.Entry entry : response.items.entrySet()) { 
       	 NamedData data = (NamedData) entry.getValue();
       	 Log.e("DealData", data.name + "=" + new String(data.data));     
        }

		// 视频类型
        TztAnyChatVideoActivity.setYys(activity, response.getString("yys"));
		Log.i("1", " yys = " + TztAnyChatVideoActivity.getYys(activity));

		// 错误编号
		int nErrorNo = response.getInt("ErrorNo");
        // 错误信息
        String strErrorMsg = response.getString("ErrorMessage");
        Log.i("1", "nErrorNo===" + nErrorNo + " strErrorMsg = " + strErrorMsg);
        if (nErrorNo < 0) {
        	activity.runOnUiThread(new ErrorHandlingTask(this, strErrorMsg, response, nErrorNo));
        } else {
			String strHomeId = response.getString("homeid");
			Log.i("1", " ------homeId = " + strHomeId);
			// Without a homeid the answer is dropped silently: no message is shown, no settings
			// are stored and no video starts.
			if (strHomeId == null){
				return;
			}

        	activity.runOnUiThread(new ShowWaitMessageTask(this, strErrorMsg));

			// p2p设置,负值按0处理
			int iX = ResUtil.parseIntOrDefault(response.getString("p2p"));
			if (iX < 0) {
				iX = 0;
			}
			AnyChatCoreSDK.SetSDKOptionInt(40, iX);
			
			//视频服务器IP
			TztAnyChatVideoActivity.setVideoIp(activity, response.getString("videoIp"));
			//视频服务器端口
			TztAnyChatVideoActivity.setVideoPort(activity, response.getIntOrDefault("Port", 8906));
			//网点号
            TztAnyChatVideoActivity.setHomeId(activity, strHomeId);
            TztAnyChatVideoActivity.setHomeIdNumber(activity, ResUtil.parseIntOrDefault(strHomeId));
			//到网点号后开启视频进程
            TztAnyChatVideoActivity.startVideoProcess(activity);
		}
	}

}
