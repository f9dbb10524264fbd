package com.zalravel.anychat;

/**
 * Callbacks of TztAnyChatMediaRecorder: errors, the start, each recorded second and the stop.
 */
public interface TztAnyChatMediaRecorderListener {
	public void OnErrorMsg(String message);

	public void OnStartRecording();

	public void OnRecordTime(int seconds);

	/**
	 * seconds is the recorded length when the recording stops, counted as OnRecordTime counts it.
	 */
	public void OnStopRecording(int seconds);
}
