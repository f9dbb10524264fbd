/*
 * Callbacks for video-session events: online users, login result, connection and disconnection, a
 * user checking in or leaving, and video start.
 */
package com.zalravel.anychat;

public interface TztAnyChatEventListener{
	public void OnVideoOnLine(int[] userid,int onlinecount);
	public void OnVideoLogin(int errorcode, boolean isupgrade);
	public void OnVideoConnect(boolean bsuccess);
	public void OnVideoConnectDis(int errorcode);
	public void OnVideoCheck(int userid);
	public void OnVideoCheckLeave(int userid);
	public void OnVideoBegin(int errorcode,int userid);
}
