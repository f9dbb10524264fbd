package com.bairuitech.anychat;

/**
 * Stand-in for the AnyChat video SDK's event interface (see AnyChatCoreSDK): the callbacks the SDK
 * reports on the main thread.
 */
public interface AnyChatBaseEvent {
	void OnAnyChatConnectMessage(boolean bSuccess);

	void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode);

	void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode);

	void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId);

	void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter);

	void OnAnyChatLinkCloseMessage(int dwErrorCode);
}
