package com.bairuitech.anychat;

/**
 * Stand-in for the AnyChat video SDK's settings (see AnyChatCoreSDK): the fields the app reads, all 0
 * (the SDK's own defaults for each option).
 */
public class ConfigEntity {
	public int useARMv6Lib;
	public int videoOverlay;
	public int configMode;
	public int videoBitrate;
	public int videoQuality;
	public int videoFps;
	public int resolution_width;
	public int resolution_height;
	public int videoPreset;
	public int enableP2P;
	public int enableAEC;
	public int useHWCodec;
	public int videorotatemode;
	public int videoCapDriver;
	public int fixcolordeviation;
	public int videoShowDriver;
	public int audioPlayDriver;
	public int audioRecordDriver;
	public int videoShowGPURender;
	public int videoAutoRotation;
}
