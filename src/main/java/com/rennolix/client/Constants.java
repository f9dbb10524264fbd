/*
 * Compile-time constants shared across the client: broadcast actions, intent-extra and preference
 * keys, and the flags and timings handed to the packet serializer and network threads.
 */
package com.rennolix.client;

public class Constants {
	/**
	 * Action of the broadcast sent by NotificationPacketListener and matched by
	 * NotificationReceiver, so both sides must use this same string.
	 */
	public static final String ACTION_DATA_NOTIFICATION = "com.rennolix.client.MSG_NEWRECVER_NOTIFICATION";

	public static final String NOTIFICATION_TYPE = "NOTIFICATION_TYPE";
	public static final String NOTIFICATION_CONSTANTS = "NOTIFICATION_CONSTANTS";
	public static final String NOTIFICATION_DATETIME = "NOTIFICATION_DATETIME";
	public static final String NOTIFICATION_NEWMESSAGE = "NOTIFICATION_NEWMESSAGE";
	public static final String NOTIFICATION_NEWEST = "NOTIFICATION_NEWEST";
	public static final String NOTIFICATION_PENDING = "NOTIFICATION_PENDING";
	public static final String NOTIFICATION_ICON = "NOTIFICATION_ICON";

	public static final String CALLBACK_ACTIVITY_PACKAGE_NAME = "CALLBACK_ACTIVITY_PACKAGE_NAME";
	public static final String CALLBACK_ACTIVITY_CLASS_NAME = "CALLBACK_ACTIVITY_CLASS_NAME";

	public final static String ACTION_DELALL_MSG = "teng.soft.ui.deleteallmsg";
	public final static String ACTION_APPEND_MSG = "teng.soft.ui.appendmsg";

	/**
	 * Preference keys for the individual alert toggles.
	 */
	public static final String SETTINGS_VIBRATE_ENABLED = "SETTINGS_VIBRATE_ENABLED";
	public static final String SETTINGS_SOUND_ENABLED = "SETTINGS_SOUND_ENABLED";
	public static final String SETTINGS_TOAST_ENABLED = "SETTINGS_TOAST_ENABLED";
	public static final String SETTINGS_NOTIFICATION_ENABLED = "SETTINGS_NOTIFICATION_ENABLED";

	/**
	 * Preference file name that ServiceManager writes host, port, version and phone number into.
	 */
	public static final String SHARED_PREFERENCE_NAME = "client_preferences";
	
	public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

	public static final String VERSION = "VERSION";
	public static final String DEVICE_ID = "DEVICE_ID";
	public static final String EMULATOR_DEVICE_ID = "EMULATOR_DEVICE_ID";
	public static final String PHONE_NUMBER = "PHONE_NUMBER";
	public static final String NET_HOST = "NET_HOST";
	public static final String NET_PORT = "NET_PORT";
	public static final String BASE_KEY = "BASE_KEY";
	/**
	 * Boolean pairs passed to Serialization.SerializationData, where each pair names the two
	 * states of one option; PROTOCOL_VERSION0 through PROTOCOL_VERSION3 are all false.
	 */
	public static final boolean ET_3DES = true;
	public static final boolean ET_NONE = false;
	public static final boolean CT_GZIP = true;
	public static final boolean CT_NONE = false;
	public static final boolean PROTOCOL_TYPE1 = false;
	public static final boolean PROTOCOL_TYPE2 = true;
	public static final boolean PROTOCOL_VERSION0 = false;
	public static final boolean PROTOCOL_VERSION1 = false;
	public static final boolean PROTOCOL_VERSION2 = false;
	public static final boolean PROTOCOL_VERSION3 = false;
	/**
	 * Header length passed as the first argument to SerializationData.
	 */
	public static final byte HEADERLENGTH = 6;
	public static final boolean RDT_UNICODE_DATA = true;
	public static final boolean RDT_UNICODE_ERROR = false;
	public static final int TIME_OUT = 30000;
	public static final int TIME_DELAY = 100;
	public static final int KEEP_ALIVEINTERVAL = 30000;
	public static final int STORAGE_NUM = 80;

}
