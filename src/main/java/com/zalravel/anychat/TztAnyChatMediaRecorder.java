/*
 * Records camera video to an MP4 file with Android's MediaRecorder, using the SDK's open camera
 * when a TztAnyChatSDK is set. Callers set the output directory and file name first, and
 * startRecording joins them, configures and starts the recorder. It then runs a one-second Timer
 * that counts elapsed seconds, reports each count to the listener and calls stopRecording once the
 * count reaches the maximum. stopRecording releases the recorder, cancels the timer and reports
 * the final count, and the listener also receives error text when the path or name is missing.
 */
package com.zalravel.anychat;

import android.media.MediaRecorder;
import android.util.Log;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频录像
 */
public class TztAnyChatMediaRecorder{
	
	// 视频录制对象
	private MediaRecorder mediarecorder;
	private TztAnyChatSDK _pTztAnyChatSDK;
	/**
	 * Full output path, built as directory plus file name; the directory setter guarantees a
	 * trailing slash so the two join correctly.
	 */
	private String _sSaveFileName;
	/**
	 * Ticks once per second from startRecording; its task runs on the Timer's own background
	 * thread, so listener callbacks and the automatic stop happen off the caller's thread.
	 */
	private Timer timer;
	// 录制视频宽度
	private int _nRecordVideoWidth = 480;
	// 录制视频高度
	private int _nRecordVideoHeight = 800;
	// 录制帧率
	private int _nFrameRate = 20;
	// 最大时长
	private int _nMaxTimeLong = 70;
	//录制视频事件操作
	private boolean isRecording = false;
	//当前录像时长
	private int _nCurRecorderTimeSize = 0;
	//录像文件存放路径
	private String _sCurRecorderVideoFilePath;
	//录像文件名称 例如:recorder.mp4
	private String _sCurRecorderVideoFileName;
	private TztAnyChatMediaRecorderListener _pTztAnyChatMediaRecorderListener;

	/**
	 *  开始录制视频
	 * @param pBCAnyChatVideoProvider
	 */
	public void startRecording(SurfaceView pBCAnyChatVideoProvider) {
		// 第一步:实例化
		mediarecorder = new MediaRecorder();
		// setCamera is only accepted before the video source is set, so this step has to stay
		// first.
		if (getTztAnyChatSDK() != null) {
			mediarecorder.setCamera(getTztAnyChatSDK().getLocalCamera());
		}
		// 第二步:指定视频源
		mediarecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		// 第三步:编码译码器
		mediarecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		// MediaRecorder requires this order: source, then output format, then encoder;
		// setOutputFile must also come before prepare, and prepare before start.
		mediarecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		// 显示视频预览Surface画面
		mediarecorder.setPreviewDisplay(pBCAnyChatVideoProvider.getHolder().getSurface());
		// Both a directory and a name are required; if either is missing the error is reported,
		// the recorder is released and the method returns with isRecording still false, so no
		// timer starts.
		if (getRecorderVideoFilePath() != null && getRecorderVideoFilePath().length() > 0) {
			_sSaveFileName = getRecorderVideoFilePath();
			if (getRecorderVideoFileName() != null && getRecorderVideoFileName().length() > 0) {
				_sSaveFileName += getRecorderVideoFileName();
			} else {
				if (getTztAnyChatMediaRecorderListener() != null) {
					getTztAnyChatMediaRecorderListener().OnErrorMsg("文件名格式错误!");
				}
				mediarecorder.release();
				mediarecorder = null;
				return;
			}
		} else {
			if (getTztAnyChatMediaRecorderListener() != null) {
				getTztAnyChatMediaRecorderListener().OnErrorMsg("文件路径错误!");
			}
			mediarecorder.release();
			mediarecorder = null;
			return;
		}
		mediarecorder.setOutputFile(_sSaveFileName);
		try {
			// Any failure here also releases the recorder and leaves the recording flag unset.
			mediarecorder.prepare();			
			mediarecorder.start();
		} catch (IllegalStateException e) {
			System.out.println(Log.getStackTraceString(e));
			e.printStackTrace();
			mediarecorder.release();
			mediarecorder = null;
			return;
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println(Log.getStackTraceString(e));
			mediarecorder.release();
			mediarecorder = null;
			return;
		}
		//开始录制事件
		isRecording = true;
		_nCurRecorderTimeSize = 0;		
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				// The first tick runs at once (delay 0) and announces the start before any second
				// is counted.
				if (_nCurRecorderTimeSize == 0 && getTztAnyChatMediaRecorderListener() != null) {
					getTztAnyChatMediaRecorderListener().OnStartRecording();
				}
				// With the default maximum of 70, the ticks at 0 to 69 s raise the count to 1
				// through 70 and report each value; the tick at 70 s finds them equal and stops,
				// so OnStopRecording receives 70. A maximum of 0 stops on the first tick.
				if (_nCurRecorderTimeSize == getMaxRecorderTime()) {
					stopRecording();
				} else {
					_nCurRecorderTimeSize ++;
					if (getTztAnyChatMediaRecorderListener() != null) {
						getTztAnyChatMediaRecorderListener().OnRecordTime(_nCurRecorderTimeSize);
					}
				}
			}
		},0,1000);
	}

	/**
	 *  停止录制视频
	 */
	public void stopRecording() {
		// A second call finds the recorder already null and does nothing.
		if (mediarecorder != null) {
			try {
				// stop throws a RuntimeException when almost no data was recorded; it is caught so
				// the recorder is still released and the listener still notified.
				mediarecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mediarecorder.release();
			mediarecorder = null;
			//停止录制事件
			timer.cancel();
			isRecording = false;
			if (getTztAnyChatMediaRecorderListener() != null) {
				getTztAnyChatMediaRecorderListener().OnStopRecording(_nCurRecorderTimeSize);
			}
		}
	}

	/**
	 * Finds the default temp directory by creating a temp file whose prefix carries height, width
	 * and frame rate, then cutting its absolute path at the last slash; returns null if the file
	 * cannot be created.
	 */
	private String newFilePath() {
		String sTempPath = null;
		try {
			File pTmpFile = File.createTempFile("/mov_("+_nRecordVideoHeight+
					"*"+_nRecordVideoWidth+"-"+_nFrameRate+")", ".mp4");
			String sAbsPath = pTmpFile.getAbsolutePath();
			int nEndPos = sAbsPath.lastIndexOf("/");
			sTempPath = sAbsPath.substring(0, nEndPos);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sTempPath;
	}

	/**
	 * 释放
	 */
	public void Release() {
		// Does nothing when not recording; otherwise stopRecording releases the recorder, cancels
		// the timer and fires the stop callback.
		if (mediarecorder != null) {
			stopRecording();
			if (mediarecorder != null) {
				mediarecorder.stop();
				mediarecorder.release();
				mediarecorder = null;
			}
		}
	}

	/**
	 * 录制视频时  设置录制视频宽度
	 * @param nRecorderVideoWidth
	 */
	protected void setRecorderVideoWidth(int nRecorderVideoWidth) {
		this._nRecordVideoWidth = nRecorderVideoWidth;
	}

	/**
	 * 录制视频时  获取录制视频宽度
	 * @return
	 */
	protected int getRecorderVideoWidth() {
		return this._nRecordVideoWidth;
	}

	/**
	 * 录制视频时  设置录制视频高度
	 * @param nRecorderVideoHeight
	 */
	protected void setRecorderVideoHeight(int nRecorderVideoHeight) {
		this._nRecordVideoHeight = nRecorderVideoHeight;
	}

	/**
	 * 录制视频时  获取录制视频高度
	 * @return
	 */
	protected int getRecorderVideoHeight() {
		return this._nRecordVideoHeight;
	}

	/**
	 * 设置 录制视频最大时长
	 * @param nSenconds
	 */
	public void setMaxRecorderTime(int nSenconds) {
		// In seconds; the timer reads it on every tick and compares it for equality, so a change
		// during recording takes effect.
		this._nMaxTimeLong = nSenconds;
	}

	/**
	 * 获取 录制视频最大时长
	 * @return
	 */
	public int getMaxRecorderTime() {
		return this._nMaxTimeLong;
	}
	
	/**
	 * 是否为录制视频
	 * @return
	 */
	public boolean IsRecording() {
		// True only between a successful start and stopRecording.
		return this.isRecording;
	}
	
	/**
	 * 录制视频时  设置录制视频帧率
	 * @param nRecorderVideoFrameRate
	 */
	protected void setRecorderVideoFrameRate(int nRecorderVideoFrameRate) {
		this._nFrameRate = nRecorderVideoFrameRate;
	}

	/**
	 * 录制视频时  获取录制视频帧率
	 * @return
	 */
	protected int getRecorderVideoFrameRate() {
		return this._nFrameRate;
	}	
	
	/**
	 * 设置 当前录制视频文件存放路径
	 * @param strFilePath 不设置或者当strVideoFileName不存在文件路径时，默认保存在临时文件目录
	 */
	public void setRecorderVideoFilePath(String strFilePath) {
		// strFilePath must not be null; the slash lets startRecording join directory and name
		// directly, e.g. "/sdcard/v" becomes "/sdcard/v/".
		if (!strFilePath.endsWith("/")) {
			strFilePath += "/";
		}
		this._sCurRecorderVideoFilePath = strFilePath;
	}

	/**
	 * 获取 当前录制视频文件存放路径
	 * @return
	 */
	public String getRecorderVideoFilePath() {
		return this._sCurRecorderVideoFilePath;
	}
	
	/**
	 * 设置 当前录制视频文件名称
	 * @param strVideoFileName 例如:recorder.mp4
	 */
	public void setRecorderVideoFileName(String strVideoFileName) {
		if(strVideoFileName != null && strVideoFileName.length() > 0) {
			// The last slash splits directory from name: "/sdcard/v/rec.mp4" has it at 9, giving
			// directory "/sdcard/v/" and name "rec.mp4".
			int nSetPathEndPos = strVideoFileName.lastIndexOf("/");
			//strVideoFileName 没有文件存放路径
			if(nSetPathEndPos < 0) {						
				// A bare name keeps an existing directory and otherwise falls back to the temp
				// directory.
				if(getRecorderVideoFilePath() == null || getRecorderVideoFilePath().length() <= 0) {
					//保存在临时文件目录
					setRecorderVideoFilePath(newFilePath());
				}				
			}else {
				//strVideoFileName 包含文件存放路径
				if(nSetPathEndPos > 0) {
					// A directory in the name replaces any path set earlier.
					String strVideoFilePath = strVideoFileName.substring(0,nSetPathEndPos);
					setRecorderVideoFilePath(strVideoFilePath);
					strVideoFileName = strVideoFileName.substring(nSetPathEndPos+1);
				}else if(nSetPathEndPos == 0){
					//strVideoFileName  文件名称例如:(/recorder.mp4)
					if(getRecorderVideoFilePath() == null || getRecorderVideoFilePath().length() <= 0) {
						//保存在临时文件目录
						setRecorderVideoFilePath(newFilePath());
					}	
					// A lone leading slash is dropped, so "/rec.mp4" becomes "rec.mp4".
					strVideoFileName = strVideoFileName.substring(1);
				}			
			}
		}
		// Null or empty names are stored as given, and startRecording then reports a file-name
		// error.
		this._sCurRecorderVideoFileName = strVideoFileName;
	}

	/**
	 * 获取 当前录制视频文件名称
	 * @return
	 */
	public String getRecorderVideoFileName() {
		return this._sCurRecorderVideoFileName;
	}
	
	/**
	 * 设置 视频录制回调函数
	 * @param listener
	 */
	public void setTztAnyChatMediaRecorderListener(TztAnyChatMediaRecorderListener listener) {
		_pTztAnyChatMediaRecorderListener = listener;
	}

	/**
	 * 获取 视频录制回调函数
	 * @return
	 */
	public TztAnyChatMediaRecorderListener getTztAnyChatMediaRecorderListener() {
		return _pTztAnyChatMediaRecorderListener;
	}
	
	/**
	 * 设置 TztAnyChatSDK, 录制时使用其已打开的摄像头
	 * @param pTztAnyChatSDK
	 */
	public void setTztAnyChatSDK(TztAnyChatSDK pTztAnyChatSDK) {
		// Read only by startRecording, which hands the SDK's local camera to setCamera, so it must
		// be set before starting.
		_pTztAnyChatSDK = pTztAnyChatSDK;
	}

	/**
	 * 获取 TztAnyChatSDK
	 * @return
	 */
	private TztAnyChatSDK getTztAnyChatSDK() {
		return _pTztAnyChatSDK;
	}

}
