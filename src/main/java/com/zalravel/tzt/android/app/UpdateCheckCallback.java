/*
 * Response callback for the update check: both outcomes close the connection, and on a
 * non-negative errorNo the answer's server hosts are saved to preferences and any update info is
 * copied onto the init activity.
 */
package com.zalravel.tzt.android.app;

import unnamed.ResponseCallback;
import unnamed.ServerResponse;

/**
 * 传入消息处理
 */
class UpdateCheckCallback implements ResponseCallback {
	
	final TztInitActivity activity;
	
	UpdateCheckCallback(TztInitActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void OnAns(Object res, ServerResponse req, ServerResponse ans) {
		activity.appConfig.closeJhConnection();

		int errorNo = ans.getInt("errorNo");
		// A negative errorNo skips all processing, leaving the stored hosts and update fields
		// unchanged.
		if (errorNo >= 0) {
			String server = ans.getString("Server");
			if (errorNo >= 0 && server != null && server.length() > 0) {
				if (server != null && server.length() > 0) {
					activity.appConfig.putPreference("tztJyHost", server);
					// The new trading host is also passed to appConfig.sendMessage, while the
					// ServerMR host below is only stored.
					activity.appConfig.sendMessage(server);
				}
			}
			String serverMR = ans.getString("ServerMR");
			if (errorNo >= 0 && serverMR != null && serverMR.length() > 0) {
				if (serverMR != null && serverMR.length() > 0) {
					activity.appConfig.putPreference("tztJHHost", serverMR);
				}
			}
			// 获取更新标志
			String updateSign = ans.getString("UpdateSign");
			if (updateSign != null && updateSign.length() > 0) {
				activity.updateSign = updateSign;
				// 获取错误信息
				activity.errorMessage = ans.getString("ErrorMessage");
				// 获取更新地址
				activity.updateAddr = ans.getString("UpdateAddr");
				// Only the sign "2" marks a forced update; parseInt below throws
				// NumberFormatException if the sign is not an integer.
				activity.forceUpdate = activity.updateSign.equals("2");
				activity.sendDialogMessage(2, Integer.parseInt(activity.updateSign), "", activity.errorMessage);
			}	
		}			
	}

	@Override
	public void OnError(Object res, ServerResponse req, String msg) {
		activity.appConfig.closeJhConnection();
	}
}
