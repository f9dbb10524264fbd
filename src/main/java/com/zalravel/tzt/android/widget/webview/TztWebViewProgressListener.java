package com.zalravel.tzt.android.widget.webview;

/********************************************************************************
 * 
 * 功能说明: 绑定到WebView上用来显示请求及页面加载进度的监听
 * 
 *********************************************************************************/
public interface TztWebViewProgressListener {

	/**
	 * 开始请求进度
	 */
	public void StartProgress();

	/**
	 * 停止请求进度
	 */
	public void StopProgress();
	
	/**
	 * 开始页面加载进度
	 */
	public void StartPageProgress();

	/**
	 * 停止页面加载进度
	 */
	public void StopPageProgress();
}
