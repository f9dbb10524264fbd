package com.bairuitech.anychat;

import android.content.Context;

/**
 * Stand-in for the AnyChat video SDK's settings loader (see AnyChatCoreSDK): no settings screen
 * stores any, so every load gives the defaults.
 */
public class ConfigService {
	public static ConfigEntity LoadConfig(Context context) {
		return new ConfigEntity();
	}
}
