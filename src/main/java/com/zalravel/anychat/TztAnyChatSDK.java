/*
 * Wraps an AnyChat core SDK instance for a one-to-one video call: it configures and initialises
 * the SDK, connects, logs in, enters and leaves rooms, and forwards the SDK's connection, login,
 * room and user callbacks to a TztAnyChatEventListener. OnVideoInit registers this object as the
 * callback target and initialises the SDK, so the connect, login and room calls come after it.
 * OnInitVideoControl switches both sides' camera and speech on, binds the two SurfaceViews and
 * starts a Timer. Every 100 ms that Timer posts to a Handler, which attaches each video stream to
 * its surface once and refreshes the volume bars. The flags bOtherVideoOpened, bSelfVideoOpened
 * and bOnPaused are shared by that polling path, the pause and restart methods and the callbacks,
 * which clear them so the surfaces are attached again.
 */
package com.zalravel.anychat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.ConfigEntity;
import com.bairuitech.anychat.ConfigService;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements AnyChatBaseEvent so the core SDK can deliver its events here once OnVideoInit has
 * called SetBaseEvent.
 */
public class TztAnyChatSDK implements AnyChatBaseEvent {
	
	private Context _pContext;
	
	/**
	 * Set in the constructor and cleared by Release; only onSwitchVideoStatus, SetVolume and
	 * CheckVideoStatus null-check it.
	 */
	private AnyChatCoreSDK _pAnyChatCoreSDK;
	private ConfigEntity _pConfigEntity;
	private TztAnyChatEventListener _pTztAnyChatEventListener;
	
    private SurfaceView _vLocalVideoView;
    private SurfaceView _vUserVideoView;
    private ProgressBar _vLocalVideoVolumeView;
	private ProgressBar _vUserVideoVolumeView;
	
	private int m_nMyID = -1;             					 // 当前登录的ID
	private int m_nUserID = -1;         					 // 当前通话的用户
	/**
	 * Set by OnPause and cleared by OnRestart. While it is true, CheckVideoStatus attaches no
	 * surfaces.
	 */
	private boolean bOnPaused = false;
	
	/**
	 * True between OnInitVideoControl and Release or ReleaseVideo. It gates the refresh in the
	 * online-user callback and the OnVideoCheck reports for other users.
	 */
	private boolean bIsStartVideo = false;
	
	/**
	 * Defaults to true. When it is false, adjuestVideoSize leaves both views' layout untouched.
	 */
	private boolean bNeedAdjustReSizeVideoView = true;
	
	private boolean bSelfVideoOpened = false;  				// 本地视频是否已打开
	private boolean bOtherVideoOpened = false; 				// 对方视频是否已打开
	private boolean bVideoAreaLoaded = false;  				// 视频显示区域是否已加载完毕
	/**
	 * Filled by adjuestVideoSize; the local pair always ends up equal to the remote pair.
	 */
	private int m_nDwLocalVideoWidth = 0;
	private int m_nDwLocalVideoHeight = 0;
	private int m_nDwRemoteVideoHeight = 0;
	private int m_nDwRemoteVideoWidth = 0;
	
	/**
	 * A daemon timer, so its thread does not keep the process alive on its own.
	 */
	private Timer mTimer = new Timer(true);
	private TimerTask mTimerTask;
	
	/**
	 * Assigned in onInitHandle and cleared on release; the timer task checks it for null before
	 * posting.
	 */
	private Handler handler;
	
	
	/**
	 * Loads the config once. Only OnVideoInit reads this copy, and other methods reload the config
	 * themselves.
	 */
	public TztAnyChatSDK(Context context){
		_pContext = context;
		
		_pAnyChatCoreSDK = new AnyChatCoreSDK();
		_pConfigEntity = ConfigService.LoadConfig(context);
		
		bIsStartVideo = false;
	}
	
	// 初始化视频处理
	public void OnVideoInit(TztAnyChatEventListener pTztAnyChatEventListener) {
		// 初始化AnyChat SDK核心
		_pTztAnyChatEventListener = pTztAnyChatEventListener;
		
		// Registered before InitSDK, so callbacks raised during or after initialisation reach this
		// object.
		getAnyChatCoreSDK().SetBaseEvent(this);
		
		// This option is set before InitSDK and only when useARMv6Lib is nonzero.
		if(getConfigEntity().useARMv6Lib != 0)
			AnyChatCoreSDK.SetSDKOptionInt(17, 1);

		// 初始化SDK并应用视频配置
		getAnyChatCoreSDK().InitSDK(android.os.Build.VERSION.SDK_INT, 0);
		
		// Options are applied after InitSDK, from a freshly loaded config.
		ApplyVideoConfig(_pContext);
	}
	
	/**
	 * Must be called before the view's first layout pass to take effect, since adjuestVideoSize
	 * runs only once per view.
	 */
	public void setAdjustReSizeVideoView(boolean bIsNeedAdjustReSizeVideoView){
		bNeedAdjustReSizeVideoView = bIsNeedAdjustReSizeVideoView;
	}
	
	public void OnVideoConnect(String strServer, int nPort){
		getAnyChatCoreSDK().Connect(strServer, nPort);
	}
	
	public void OnVideoLogin(String strUser, String strPassword) {
		
		// An empty or null user name becomes "android" plus a random int, which can be negative,
		// e.g. "android-42".
		if (strUser == null || strUser.length() <= 0) {   
			Random random = new Random(); 
			int nUserID = random.nextInt();
			strUser = "android" + nUserID;   
		}
		
		// An empty or null password falls back to the fixed "android".
		if(strPassword == null || strPassword.length() <= 0){
			strPassword = "android";
		}

		getAnyChatCoreSDK().Login(strUser, strPassword);
	}
	
	public void OnVideoBegin(int nVideoID){
		getAnyChatCoreSDK().EnterRoom(nVideoID, "");
	}

	public void OnVideoEnd(int nVideoID){
		getAnyChatCoreSDK().LeaveRoom(nVideoID);
	}
	
	// 释放视频处理
	public void Release() {
		// Stops polling only if video control was started. Afterwards it clears the core object,
		// so methods such as OnVideoConnect cannot be used on this instance again.
		if ((mTimer != null) && (bIsStartVideo == true)) {
			bIsStartVideo = false;
			
			mTimer.cancel();
			mTimerTask = null;
			handler   = null;
			
			getAnyChatCoreSDK().mSensorHelper.DestroySensor();
			
			bIsStartVideo = false;
			
			// 注销本次登陆
			
			getAnyChatCoreSDK().Logout();
		}
		
		// Logout runs whether or not video control had started.
		getAnyChatCoreSDK().Logout();
		
		_pAnyChatCoreSDK = null;
	}
	
	/**
	 * Same teardown of the timer, handler and sensor as Release, but without logging out or
	 * dropping the core object. A cancelled java.util.Timer rejects new tasks, so
	 * OnInitVideoControl cannot schedule again on this instance afterwards.
	 */
	public void ReleaseVideo(){
		if ((mTimer != null) && (bIsStartVideo == true)) {
			bIsStartVideo = false;
			
			mTimer.cancel();
			mTimerTask = null;
			handler   = null;
			
			getAnyChatCoreSDK().mSensorHelper.DestroySensor();
			
			bIsStartVideo = false;
		}
	}
	
	public void OnVideoLogout() {
		getAnyChatCoreSDK().Release();
	}
	
	public int[] getCheckUserID() 
	{ 
        int[] nRetUserID = getAnyChatCoreSDK().GetOnlineUser();        
        return nRetUserID;
	}
	
	/**
	 * Needs a thread with a Looper, because onInitHandle creates a Handler with the no-argument
	 * constructor. The SurfaceViews passed here are the ones every later surface binding and
	 * layout change uses.
	 */
	public void OnInitVideoControl(int nCurrentUserID, SurfaceView vUserVideoView, int nLocalID, SurfaceView vLocalVideoView) {
		bIsStartVideo = true;
		m_nUserID = nCurrentUserID;

		// m_nMyID stays -1, so the local-side camera, speech, volume and surface calls all use id
		// -1.
		m_nMyID = -1;
		
		// 启动闲置状态监测
		getAnyChatCoreSDK().mSensorHelper.InitSensor(_pContext);
		
		_vUserVideoView = vUserVideoView;
		_vLocalVideoView = vLocalVideoView;
		
		onInitHandle();
		
		onInitVideoView();
	}
	
	private void onInitVideoView(){
		// Option 95 comes from videoCapDriver in ApplyVideoConfig. When it is 3, the camera helper
		// receives the local surface's lifecycle callbacks.
		if(AnyChatCoreSDK.GetSDKOptionInt(95) == 3){
			//注册事件回调
			getLocalVideoView().getHolder().addCallback(AnyChatCoreSDK.mCameraHelper);
		}
		// Option 83 comes from videoShowDriver. In mode 5 the peer's surface is bound through the
		// video helper rather than through SetVideoPos sizing in CheckVideoStatus.
		if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5) {
			// 绑定某个Surfaceview到指定id，用于显示用户的视频
			int index = getAnyChatCoreSDK().mVideoHelper.bindVideo(getUserVideoView().getHolder());
			// 按照一定的配置，把用户id配置到Surfaceview上
			getAnyChatCoreSDK().mVideoHelper.SetVideoUser(index, this.m_nUserID);
			getAnyChatCoreSDK().mVideoHelper.setMaxCutScale(m_nUserID,0.5f);
		}
		
		// 视频显示区域首次布局完成后调整视频尺寸
		getUserVideoView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// The listener stays registered, but after the first layout with bVideoAreaLoaded set
			// it does nothing, so the size is computed once from the first measured size.
			public void onGlobalLayout() {
				if (!bVideoAreaLoaded) {
					int w = getUserVideoView().getWidth();
					int h = getUserVideoView().getHeight();
					adjuestVideoSize(w, h);
					bVideoAreaLoaded = true;
				}
			}
		});
		
		// Keeping the screen on is tied to the peer's surface for as long as it is shown.
		SurfaceHolder holder = getUserVideoView().getHolder();
		holder.setKeepScreenOn(true);
				
		onSwitchVideoStatus(m_nUserID, 1);
		
		ConfigEntity configEntity=ConfigService.LoadConfig(_pContext);
		
		// With overlay enabled, the local surface is switched to push-buffer type before capture
		// starts.
		if (configEntity.videoOverlay != 0)
		{
			holder = getLocalVideoView().getHolder();
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		
		// Picks the front camera. With the helper driver, index 1 is used when more than one
		// camera exists. Otherwise the first device whose name contains "Front" is used, and only
		// when more than one device is listed.
		if(AnyChatCoreSDK.GetSDKOptionInt(95) == 3){
			if (AnyChatCoreSDK.mCameraHelper.GetCameraNumber() > 1) {
				// 选择前置摄像头
				AnyChatCoreSDK.mCameraHelper.SelectVideoCapture(1);
			}
		}else{
			String[] strVideoCaptures = getAnyChatCoreSDK().EnumVideoCapture();
	        if(strVideoCaptures!=null&&strVideoCaptures.length>1){
	    		for(int i=0;i<strVideoCaptures.length;i++){
	    			String strDevices = strVideoCaptures[i];
	    			if(strDevices.indexOf("Front")>=0){
	    				getAnyChatCoreSDK().SelectVideoCapture(strDevices);
	    				break;
	    			}
	    		}
	    	}
		}

		// The local side is switched on only after the capture device has been chosen.
		onSwitchVideoStatus(m_nMyID, 1);
	}
	
	/**
	 * Fits a 4:3 box inside the measured area. For 800x400, 2400 > 1600, so the height stays 400
	 * and the width becomes (int)(4/3*400) = 533. For 300x600, 900 <= 2400, so the width stays 300
	 * and the height becomes 225. Both views get this same size.
	 */
	private void adjuestVideoSize(int width, int height) {
		if (bNeedAdjustReSizeVideoView == true)
		{
			if (width * 3 > height * 4) {
				m_nDwRemoteVideoHeight = height;
				m_nDwRemoteVideoWidth = (int) (4.0 / 3 * m_nDwRemoteVideoHeight);
			}
			else {
				m_nDwRemoteVideoWidth = width;
				m_nDwRemoteVideoHeight = (int) (0.75 * m_nDwRemoteVideoWidth);
			}
			
			m_nDwLocalVideoWidth = m_nDwRemoteVideoWidth;
			m_nDwLocalVideoHeight = m_nDwRemoteVideoHeight;
			
			LinearLayout.LayoutParams layoutParamSelf = new LinearLayout.LayoutParams(m_nDwLocalVideoWidth, m_nDwLocalVideoHeight);
			getLocalVideoView().setLayoutParams(layoutParamSelf);
			
			LinearLayout.LayoutParams layoutPramOther = new LinearLayout.LayoutParams(m_nDwLocalVideoWidth, m_nDwLocalVideoHeight);
			getUserVideoView().setLayoutParams(layoutPramOther);
		}
	}
	
	/**
	 * Also issues the -1 calls on every use, so switching the peer off turns id -1 off too.
	 */
	private void onSwitchVideoStatus(int userID, int nStatus) {
		if (getAnyChatCoreSDK() != null) {
			getAnyChatCoreSDK().UserCameraControl(-1, nStatus);
			getAnyChatCoreSDK().UserSpeakControl(-1, nStatus);
			getAnyChatCoreSDK().UserSpeakControl(userID, nStatus);
			getAnyChatCoreSDK().UserCameraControl(userID, nStatus);
		}
	}
	
	private void onInitHandle(){
		// The null check covers the window before the Handler is assigned below and the time after
		// release clears it.
		mTimerTask = new TimerTask() {
			public void run() {
				if (handler != null) {
					Message mesasge = new Message();
					handler.sendMessage(mesasge);
				}
			}
		};
		
		// The first run is after 1000 ms, then every 100 ms on the timer thread.
		mTimer.schedule(mTimerTask, 1000, 100);
		
		// Runs on the creating thread's Looper, so the view updates in CheckVideoStatus and
		// SetVolume happen there, not on the timer thread.
		handler = new Handler() {
			public void handleMessage(Message message) {
				CheckVideoStatus();
				SetVolume();
				super.handleMessage(message);
			}
		};
	}
	
	/**
	 * Each bar is optional and updated only if its setter was called.
	 */
	private void SetVolume() {
		if(getUserVideoVolumeView() != null && getAnyChatCoreSDK() != null){
			getUserVideoVolumeView().setProgress(getAnyChatCoreSDK().GetUserSpeakVolume(m_nUserID));
		}
		
		if(getLocalVideoVolumeView() != null && getAnyChatCoreSDK() != null){
			getLocalVideoVolumeView().setProgress(getAnyChatCoreSDK().GetUserSpeakVolume(m_nMyID));
		}
	}
	
	/**
	 * Attaches each stream once: it waits until the camera state is 2 and a nonzero width is
	 * reported, then latches the flag so later ticks skip it until OnRefreshVideo or OnVideoStop
	 * clears it.
	 */
	private void CheckVideoStatus() {
		if (!bOnPaused) {// 应用程序在前台运行
			// 检测对方的视频状态
			if (!bOtherVideoOpened && getAnyChatCoreSDK() != null && getAnyChatCoreSDK().GetCameraState(m_nUserID) == 2) {// 视频已打开
				// A zero width means no frames yet, so the surface is not bound and the check
				// repeats on the next tick.
				if (0 != getAnyChatCoreSDK().GetUserVideoWidth(m_nUserID)) {// 可以获取到远程视频的宽度，说明对方的视频已打开
					// 显示对方的视频图像
					SurfaceHolder holder = getUserVideoView().getHolder();
					if (AnyChatCoreSDK.GetSDKOptionInt(83) != 5) {// 该显示驱动模式下不调用setFormat和setFixedSize
						holder.setFormat(PixelFormat.RGB_565);
						holder.setFixedSize(getAnyChatCoreSDK().GetUserVideoWidth(m_nUserID),
									getAnyChatCoreSDK().GetUserVideoHeight(m_nUserID));
					}
					Surface surface = holder.getSurface();
					// All-zero position values are passed for the whole surface.
					getAnyChatCoreSDK().SetVideoPos(m_nUserID, surface, 0, 0, 0, 0);
					bOtherVideoOpened = true;
				}
			}
			
			// 检测本地视频状态
			if (!bSelfVideoOpened && getAnyChatCoreSDK() != null && getAnyChatCoreSDK().GetCameraState(m_nMyID) == 2) {// 视频已打开
				if (0 != getAnyChatCoreSDK().GetUserVideoWidth(m_nMyID)) {// 可以获取到本地视频的宽度，说明本地视频已打开
					// 显示本地的视频图像
					SurfaceHolder holder = getLocalVideoView().getHolder();
					if (AnyChatCoreSDK.GetSDKOptionInt(83) != 5) {// 该显示驱动模式下不调用setFormat和setFixedSize
						holder.setFormat(PixelFormat.RGB_565);
						holder.setFixedSize(getAnyChatCoreSDK().GetUserVideoWidth(m_nMyID),
									getAnyChatCoreSDK().GetUserVideoHeight(m_nMyID));
					}
					Surface surface = holder.getSurface();
					getAnyChatCoreSDK().SetVideoPos(m_nMyID, surface, 0, 0, 0, 0);
					bSelfVideoOpened = true;
				}
			}
		}
	}
	
	/**
	 * Clearing both latches makes the next timer tick rebind the surfaces with current sizes.
	 */
	private void OnRefreshVideo() {
		onSwitchVideoStatus(m_nMyID, 1);
		onSwitchVideoStatus(m_nUserID, 1);
		
		bOtherVideoOpened = false;
		bSelfVideoOpened = false;
	}
	
	/**
	 * Does nothing unless OnPause ran first. In display mode 5 both holders are re-bound to the
	 * video helper, then the refresh forces the surfaces to be attached again.
	 */
	public void OnRestart(){
		if (bOnPaused) {
			if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5) {
				if(getAnyChatCoreSDK() != null){
					int index = getAnyChatCoreSDK().mVideoHelper
							.bindVideo(getUserVideoView().getHolder());
					getAnyChatCoreSDK().mVideoHelper.SetVideoUser(index, this.m_nUserID);
					index = getAnyChatCoreSDK().mVideoHelper
							.bindVideo(getLocalVideoView().getHolder());
					getAnyChatCoreSDK().mVideoHelper.SetVideoUser(index, this.m_nMyID);
					getAnyChatCoreSDK().mVideoHelper.setMaxCutScale(m_nUserID,0.5f);
				}	
			}
			
			OnRefreshVideo();
			bOnPaused = false;
		}
	}
	
	/**
	 * The flag is set before switching off, so polling stops attaching surfaces at once.
	 */
	public void OnPause(){
		bOnPaused = true;
		
		onSwitchVideoStatus(m_nUserID, 0);
		onSwitchVideoStatus(m_nMyID, 0);
	}
	
	public boolean bOnPaused(){
		return bOnPaused;
	}
	
	/**
	 * Switches off only the sides whose surface was attached, and clears their latches.
	 */
	public void OnVideoStop(){
		if (bOtherVideoOpened) {
			onSwitchVideoStatus(m_nUserID, 0);
			bOtherVideoOpened = false;
		}
		
		if (bSelfVideoOpened) {
			onSwitchVideoStatus(m_nMyID, 0);
			bSelfVideoOpened = false;
		}
	}
	
	public boolean IsOpenLocalVideo(){
		return bSelfVideoOpened;
	}
	
	public boolean IsOpenOtherVideo(){
		return bOtherVideoOpened;
	}
	
	public void setUserVideoVolumeView(ProgressBar vUserVideoVolumeView){
		_vUserVideoVolumeView = vUserVideoVolumeView;
	}
	
	public void setLocalVideoVolumeView(ProgressBar vLocalVideoVolumeView){
		_vLocalVideoVolumeView = vLocalVideoVolumeView;
	}
	
	private ProgressBar getUserVideoVolumeView(){
		return _vUserVideoVolumeView;
	}
	
	private ProgressBar getLocalVideoVolumeView(){
		return _vLocalVideoVolumeView;
	}
	
	private SurfaceView getUserVideoView(){
		return _vUserVideoView;
	}
	
	private SurfaceView getLocalVideoView(){
		return _vLocalVideoView;
	}
	
	private AnyChatCoreSDK getAnyChatCoreSDK(){
		return _pAnyChatCoreSDK;
	}
	
	private ConfigEntity getConfigEntity(){
		return _pConfigEntity;
	}
	
	private TztAnyChatEventListener getTztAnyChatEventListener(){
		return _pTztAnyChatEventListener;
	}
	
	/**
	 * Reads a fresh config each call. The encoding settings apply only when configMode is 1, while
	 * the driver and feature options are always written.
	 */
	private void ApplyVideoConfig(Context context) {
		ConfigEntity configEntity = ConfigService.LoadConfig(context);
		
		if (configEntity.configMode == 1) {
			// 设置视频编码参数 
		    AnyChatCoreSDK.SetSDKOptionInt(30, configEntity.videoBitrate);
	        // The quality option is set only when the bitrate is 0; a nonzero bitrate leaves it
	        // unset.
	        if (configEntity.videoBitrate == 0) {
		    	AnyChatCoreSDK.SetSDKOptionInt(31, configEntity.videoQuality);
	        }
	        AnyChatCoreSDK.SetSDKOptionInt(33, configEntity.videoFps);
	        // Derived from the frame rate, e.g. videoFps 15 gives 60.
	        AnyChatCoreSDK.SetSDKOptionInt(32, configEntity.videoFps*4);
	        AnyChatCoreSDK.SetSDKOptionInt(38, configEntity.resolution_width);
	        AnyChatCoreSDK.SetSDKOptionInt(39, configEntity.resolution_height);
	        AnyChatCoreSDK.SetSDKOptionInt(34, configEntity.videoPreset);
		}
	    AnyChatCoreSDK.SetSDKOptionInt(35, configEntity.configMode);
	    
	    AnyChatCoreSDK.SetSDKOptionInt(40, configEntity.enableP2P);
	    AnyChatCoreSDK.SetSDKOptionInt(92, configEntity.videoOverlay);
        AnyChatCoreSDK.SetSDKOptionInt(3, configEntity.enableAEC);
        AnyChatCoreSDK.SetSDKOptionInt(18, configEntity.useHWCodec);
        AnyChatCoreSDK.SetSDKOptionInt(94, configEntity.videorotatemode);
        AnyChatCoreSDK.SetSDKOptionInt(95, configEntity.videoCapDriver);
        AnyChatCoreSDK.SetSDKOptionInt(96, configEntity.fixcolordeviation);
        AnyChatCoreSDK.SetSDKOptionInt(83, configEntity.videoShowDriver);
        AnyChatCoreSDK.SetSDKOptionInt(70, configEntity.audioPlayDriver);
        AnyChatCoreSDK.SetSDKOptionInt(74, configEntity.audioRecordDriver);
        AnyChatCoreSDK.SetSDKOptionInt(84, configEntity.videoShowGPURender);
        AnyChatCoreSDK.SetSDKOptionInt(98, configEntity.videoAutoRotation);
        AnyChatCoreSDK.SetSDKOptionInt(1, 0);
        AnyChatCoreSDK.SetSDKOptionInt(21, 1);
	}
	
	public Camera getLocalCamera(){
		return AnyChatCoreSDK.mCameraHelper.getLoaclCamera();
	}
	
	/*****************************************************************
     * 以下为SDK回调
	 *****************************************************************/
	@Override
	public void OnAnyChatConnectMessage(boolean bSuccess) {
		if(getTztAnyChatEventListener() != null){
			System.out.println("TztAnyChat OnVideoConnect: " + bSuccess);
			getTztAnyChatEventListener().OnVideoConnect(bSuccess);				
		}
    }

	@Override
	public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
		if(getTztAnyChatEventListener() != null){
			boolean bSuccess;
			// An error code of 0 means success; any other value is reported as failure, and the
			// code itself is only printed.
			if(dwErrorCode == 0){
				bSuccess = true;
			}else{
				bSuccess = false;
			}
			System.out.println("TztAnyChat OnVideoLogin: curUserID " + dwUserId + "; Success " + bSuccess + "; ErrorNo " + dwErrorCode);
			getTztAnyChatEventListener().OnVideoLogin(dwUserId, bSuccess);				
		}
    }

	@Override
	public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
		if(getTztAnyChatEventListener() != null){
			System.out.println("TztAnyChat OnVideoBegin: videoID " + dwRoomId + "; ErrorNo " + dwErrorCode);
			getTztAnyChatEventListener().OnVideoBegin(dwRoomId, dwErrorCode);				
		}
    }

	@Override
	public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {
		// 视频已开启时收到新的在线用户列表，刷新视频
		if (bIsStartVideo) {
			// Refreshing clears both latches, so new users' streams get surfaces rebound on the
			// next tick.
			OnRefreshVideo();
		}
		
		if(getTztAnyChatEventListener() != null){
			System.out.println("TztAnyChat OnVideoOnLine: UserNum " + dwUserNum + "; VideoID " + dwRoomId);
			// Sends the full online-user id array from the SDK, not the count, and then resets
			// option 1 to 0 as ApplyVideoConfig does.
			getTztAnyChatEventListener().OnVideoOnLine(getCheckUserID(), dwRoomId);
			AnyChatCoreSDK.SetSDKOptionInt(1, 0);
		}
    }

	@Override
	public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {
		if(getTztAnyChatEventListener() != null){
			// Room entry or exit of the call peer only takes effect when a listener is set. On
			// exit the peer's latch is cleared so a return is attached again.
			if(dwUserId == m_nUserID){
				if (bEnter == true) {
					onSwitchVideoStatus(dwUserId, 1);
				} else {
					onSwitchVideoStatus(dwUserId, 0);
					bOtherVideoOpened = false;
					
					System.out.println("TztAnyChat CheckUserLeave UserID: " + dwUserId);
					getTztAnyChatEventListener().OnVideoCheckLeave(dwUserId);
				}
			}else if(bIsStartVideo == false){
				getTztAnyChatEventListener().OnVideoCheck(dwUserId);
			}
		}
    }

	@Override
	public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
		if(getTztAnyChatEventListener() != null){
			System.out.println("TztAnyChat OnVideoConnectDis: " + dwErrorCode);
			getTztAnyChatEventListener().OnVideoConnectDis(dwErrorCode);
		}
    }
}
