package com.zalravel.tzt.android.widget.webview;

import java.util.Map;

/********************************************************************************
 * 
 * 功能说明: 绑定到WebView上用来处理加载地址、打电话、分享、关闭等动作的类
 * 
 *********************************************************************************/
public interface TztWebViewClientUrlDealListener {

	/**
	 * 正在加载网站地址,返回true则表示已自行处理
	 * 
	 * @return
	 */
	public boolean OnLoadingUrl(String action, Map params);

	/**
	 * 关闭当前界面,返回true则表示已自行处理
	 * 
	 * @return
	 */
	public boolean OnFinishCurrentView();

	/**
	 * 返回上一个界面,返回true则表示已自行处理
	 * 
	 * @return
	 */
	public boolean OnReturenBack();

	/**
	 * 加载个股代码,返回true则表示已自行处理
	 * 
	 * @param stockCode
	 * @param stockName
	 * @return
	 */
	public boolean OnActionStock(String stockCode, String stockName);

	/**
	 * 拨打电话,返回true则表示已自行处理
	 * 
	 * @param callPhoneNumber
	 * @return
	 */
	public boolean OnActionCall(String callPhoneNumber, Map params);

	/**
	 * 处理指定指令，返回true则表示已自行处理
	 * 
	 * @param pageType
	 *            指令编号
	 * @param pageSQL
	 *            待处理的后续指令
	 * @return
	 */
	public boolean OnActionPageType(int pageType, String pageSQL, Map params);

	/**
	 * 是否处理10061指令，返回true则表示已自行处理
	 * 
	 * @param url
	 *            待处理的后续指令
	 * @return
	 */
	public boolean OnLoad10061(String url);

}
