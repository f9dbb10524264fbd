/*
 * Declares one callback that receives a platform together with the share parameters object meant
 * for it.
 */
package com.syvitix.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 快捷分享 ShareContentCustomizeCallback
 */
public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
