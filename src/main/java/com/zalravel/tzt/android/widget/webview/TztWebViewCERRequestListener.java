/*
 * Two hooks, one for each certificate command, each given the page type, page string and raw
 * parameter Map. Neither returns a value.
 */
package com.zalravel.tzt.android.widget.webview;

import java.util.Map;

/********************************************************************************
 * 
 * 功能说明: 绑定到WebView上用来处理数字证书指令的监听(10053 安装证书, 10052 生成p10)
 * 
 *********************************************************************************/
public interface TztWebViewCERRequestListener {

	public void onRequestCER(int pageType, String pageSQL, Map params);

	public void onCreateP10(int pageType, String pageSQL, Map params);
}
