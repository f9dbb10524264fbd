/*
 * Hooks a WebView host implements for share, photograph and open-video commands. Each hook gets
 * the page type, a page string and the command's raw parameter Map, and getUpLoadImageAddParam
 * supplies extra fields for an image upload.
 */
package com.zalravel.tzt.android.widget.webview;

import java.util.Map;

/********************************************************************************
 * 
 * 功能说明: 绑定到WebView上用来处理分享、拍照、视频等指令的监听,返回true则表示已自行处理
 * 
 *********************************************************************************/
public interface TztWebViewAudioListener {

	public boolean onShareWeiXin(int pageType, String pageSQL, Map params);

	public boolean onShareSinaWeiBo(int pageType, String pageSQL, Map params);

	public boolean onShareQQSpace(int pageType, String pageSQL, Map params);

	public boolean onPhotograph(int pageType, String pageSQL, Map params);

	public boolean onOpenVideo(int pageType, String pageSQL, Map params);

	/**
	 * 上传图片时附加的参数
	 */
	public Map getUpLoadImageAddParam(byte[] data);
}
