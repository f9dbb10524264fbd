/*
 * Runs the video witness screen of account opening: it polls the server for the applicant's step,
 * connects to an AnyChat video server, shows the remote and local video, and returns a result to
 * the caller. Polling runs on static timer fields shared by all instances, started by
 * startProgressCheck or startProgressAfterLeave and stopped by cancelling the timer and nulling
 * both fields. dealDefaultHandle acts on typed messages such as those sent with
 * sendDefaultMessage, and a type 2 message starts the chain startVideo, OnVideoConnect,
 * OnVideoLogin, OnVideoBegin. OnVideoOnLine or OnVideoCheck then call startVideoControl, which
 * switches to the video layout. The flags started, waitViewShown and videoOpened gate the
 * lifecycle hooks, and resetState clears them and releases the SDK before each finish or restart
 * here.
 */
package com.zalravel.dfsckh.android.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.ConfigService;
import com.zalravel.anychat.TztAnyChatEventListener;
import com.zalravel.anychat.TztAnyChatSDK;
import com.zalravel.tzt.android.app.BaseActivity.dialogstruct;
import com.zalravel.tzt.android.app.TztVideoBaseActivity;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppConfigManager;
import unnamed.ConfigAnswerCallback;
import unnamed.ConfirmDialogClickListener;
import unnamed.DataLogCallback;
import unnamed.DismissDialogClickListener;
import unnamed.GiveUpWaitTask;
import unnamed.BitmapHolder;
import unnamed.ProgressStepTimerTask;
import unnamed.Request;
import unnamed.ResUtil;
import unnamed.ResponseCallback;
import unnamed.ReservationClickableSpan;
import unnamed.RunStartVideoTask;
import unnamed.StepTimerTask;
import unnamed.VideoClickListener;
import unnamed.VideoStepCallback;

public class TztAnyChatVideoActivity extends TztVideoBaseActivity implements TztAnyChatEventListener {
    /**
     * Static, so one polling task exists across all instances; a non-null value means a check is
     * already scheduled and startProgressCheck won't add another.
     */
    private static TimerTask progressTask = null;
    /**
     * Daemon timer for the step checks; a cancelled Timer cannot schedule again, so every stop
     * path sets it to null and a new one is built before the next schedule.
     */
    private static Timer progressTimer = new Timer(true);
    public TztAnyChatSDK sdk;
    private String cardId;
    private String fullName;
    /**
     * Set by a type 1 message and cleared by resetState; while false, startVideo, OnVideoOnLine
     * and the pause, stop, restart and resume hooks return early.
     */
    private boolean started = false;
    /**
     * True while the video layout is visible and the wait layout hidden, because showWaitView
     * stores the inverse of its argument.
     */
    private boolean waitViewShown = false;
    /**
     * Tells onDestroy the SDK still needs ending and releasing; resetState clears it after
     * releasing the SDK itself.
     */
    private boolean sdkInited = false;
    /**
     * Makes startVideoControl run once per session, and picks which message OnVideoConnectDis
     * shows.
     */
    private boolean videoOpened = false;
    private String urlFalse = "";
    private String urlTrue = "";
    private String homeId;
    /**
     * Empty until set by setVideoIp; startVideo then falls back to the tztVideoHost system
     * setting.
     */
    private String videoHost = "";
    private int videoPort = 8906;
    private String yys = "";
    /**
     * Queue length shown in the type 4 message, counted as two minutes of waiting per person.
     */
    private int queueCount = 0;
    private int extraCount = 0;
    private int lastState = 0;
    private String yuyueUrl = "";
    private Button returnButton;
    private Button startButton;
    private Button closeWaitButton;
    private TextView titleText;
    private TextView waitStatusText;
    private ImageView iconImage;
    private RelativeLayout waitLayout;
    private LinearLayout remoteLayout;
    private LinearLayout localLayout;
    private FrameLayout showLayout;
    private SurfaceView remoteSurface;
    private SurfaceView localSurface;
    private boolean powerPressed;
    /**
     * One listener shared by the return, start and close-wait buttons.
     */
    private View.OnClickListener clickListener = new VideoClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urlTrue = getIntent().getStringExtra("urltrue");
        urlFalse = getIntent().getStringExtra("urlfalse");
        cardId = getIntent().getStringExtra("CardId");
        fullName = getIntent().getStringExtra("fullname");
        // If either the card id or the full name is missing, only cardId is replaced by an empty
        // string; fullName may stay null and is sent as is by requestWitness.
        if (cardId == null || fullName == null) {
            cardId = "";
        }
        initView();
        // Type 0 begins polling with requestStep, immediately and then every five seconds.
        startProgressCheck(0);
    }

    private void createSdk() {
        // Builds the SDK only when none exists; startVideo releases and nulls the old one first so
        // each connection gets a fresh instance.
        if (sdk == null) {
            sdk = new TztAnyChatSDK(this);
            sdk.OnVideoInit(this);
            sdkInited = true;
            sdk.setAdjustReSizeVideoView(false);
            // On Wi-Fi the configured video bitrate is halved with integer division, e.g. 601
            // becomes 300.
            if (NETSTATE_WIFI == this.getCurrNetState(this)) {
                AnyChatCoreSDK.SetSDKOptionInt(30, ConfigService.LoadConfig(this).videoBitrate / 2);
            }
        }
    }

    private void initView() {
        // Rebuilds the whole layout and looks views up by name through ResUtil, so restartVideo
        // can call it again to get fresh views.
        setContentView(ResUtil.getLayoutId(this, "tztvideo_wait"));
        showLayout = (FrameLayout) findViewById(ResUtil.getIdId(this, "tztvideoviewshow_layout"));
        waitLayout = (RelativeLayout) findViewById(ResUtil.getIdId(this, "tztvideoviewwait_layout"));
        returnButton = (Button) findViewById(ResUtil.getIdId(this, "tztvideoview_top_returnback"));
        startButton = (Button) findViewById(ResUtil.getIdId(this, "tztvideoviewwait_startvideo_btn"));
        closeWaitButton = (Button) findViewById(ResUtil.getIdId(this, "tztvideoviewwait_closewait_btn"));
        iconImage = (ImageView) findViewById(ResUtil.getIdId(this, "tztvideoviewwait_icon_img"));
        titleText = (TextView) findViewById(ResUtil.getIdId(this, "tztvideoview_top_titleview"));
        waitStatusText = (TextView) findViewById(ResUtil.getIdId(this, "tztvideoviewwait_waitstatus_text"));
        waitStatusText.setText("正在等待视频见证，请稍候......");
        localSurface = (SurfaceView) findViewById(ResUtil.getIdId(this, "tztvideoview_surface_local"));
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        // The local preview is two fifths of the screen width by a third of its height, e.g. 432
        // by 640 pixels on a 1080 by 1920 screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dm.widthPixels * 2 / 5, dm.heightPixels / 3);
        localSurface.setLayoutParams(layoutParams);
        remoteSurface = (SurfaceView) findViewById(ResUtil.getIdId(this, "tztvideoview_surface_remote"));
        remoteLayout = (LinearLayout) findViewById(ResUtil.getIdId(this, "tztvideoview_surfacelayout_remote"));
        localLayout = (LinearLayout) findViewById(ResUtil.getIdId(this, "tztvideoview_surfacelayout_local"));
        // Width bucket for the progress artwork: up to 640 gives 640, up to 800 gives 800, up to
        // 1280 gives 1280, anything wider gives 1536.
        int standardWidth = 640;
        if (dm.widthPixels > 640) {
            if (dm.widthPixels > 800) {
                if (dm.widthPixels > 1280) {
                    standardWidth = 1536;
                } else {
                    standardWidth = 1280;
                }
            } else {
                standardWidth = 800;
            }
        }

        // The artwork is scaled to screen width with height width*110/standardWidth, e.g. 1080
        // wide falls in the 1280 bucket and gets 1080*110/1280 = 92 pixels after integer division.
        BitmapHolder holder = new BitmapHolder(this, "tztvideoviewwait_progress_" + standardWidth, dm.widthPixels, dm.widthPixels * 110 / standardWidth);
        ImageView progressImage = (ImageView) findViewById(ResUtil.getIdId(this, "tztvideoviewwait_progress_img"));
        progressImage.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels, dm.widthPixels * 110 / standardWidth));
        progressImage.setImageBitmap(holder.bitmap);
        returnButton.setOnClickListener(clickListener);
        startButton.setOnClickListener(clickListener);
        closeWaitButton.setOnClickListener(clickListener);
        // The screen always starts on the wait layout.
        showWaitView(true);
    }

    private void showWaitView(boolean bIsShowWaitView) {
        waitViewShown = !bIsShowWaitView;
        if (bIsShowWaitView) {
            Log.i("1", "--------bIsShowWaitView------ " + bIsShowWaitView);
            waitLayout.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.GONE);
            startButton.setVisibility(View.INVISIBLE);
            // Going back to the wait layout after the session started tears it down through
            // resetState, which also clears started.
            if (started){
                resetState();
            }
        } else {
            Log.i("1", "--------bIsShowWaitView------ " + bIsShowWaitView);
            waitLayout.setVisibility(View.GONE);
            showLayout.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void queryWitnessStatus(ResponseCallback cb) {
        // Request 43014 reports state 6 with an empty reason; IphoneKey is this instance's hash
        // code, the same key requestStep and requestWitness send.
        Request req = new Request(appConfig.getJyConnection(), 43014, cb);
        req.putParam("MobileCode", mobileCode);
        req.putParam("IphoneKey", hashCode() + "");
        req.putParam("homeid", homeId);
        req.putParam("CardId", cardId);
        req.putParam("reason", "");
        req.putParam("state", "6");
        Log.i("1", "手机端放弃见证------------");
        setReqCommData(req);
        req.send();
    }

    /**
     * A restart logs the give-up, tears down state and rebuilds the layout before polling the
     * step again with type 0.
     */
    public void restartVideo() {
        sendDataLog();
        showWaitView(true);
        // Runs even when showWaitView has just reset, since showWaitView only resets while started
        // is true; resetState tolerates being called twice.
        resetState();
        initView();
        startProgressCheck(0);
    }

    public void sendDataLog() {
        queryWitnessStatus(new DataLogCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Skipped after resetState, which has already ended and released the SDK and cleared
        // sdkInited.
        if (sdkInited) {
            sdk.OnVideoEnd(sessionKey);
            sdk.Release();
            sdk = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (started) {
            // Only when the video layout was showing are the surface layouts re-attached and the
            // SDK resumed.
            if (!waitViewShown) {
                return;
            }
            restoreViews();
            sdk.OnRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!started) {
            return;
        }
        // The wait layout showing after started means the video never opened, so the connection is
        // attempted again.
        if (!waitViewShown) {
            startVideo();
        } else {
            if (sdk.bOnPaused()) {
                // A power key press before the pause restarts the whole witness from polling
                // instead of resuming the SDK.
                if (powerPressed) {
                    powerPressed = false;
                    restartVideo();
                } else {
                    sdk.OnRestart();
                }
            }
        }
    }

    protected void restoreViews() {
        if (!started || !waitViewShown || showLayout == null) {
            return;
        }
        // Both layouts are removed and added back, remote first, so the local preview is drawn
        // above the remote video in the FrameLayout.
        showLayout.removeAllViews();
        showLayout.addView(remoteLayout);
        showLayout.addView(localLayout);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (!started) {
            return;
        }

        // With video showing the SDK is paused; otherwise videoOpened is cleared so a later
        // startVideoControl can open the video again.
        if (waitViewShown) {
            if (sdk != null) {
                sdk.OnPause();
            }
        } else {
            videoOpened = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (!started) {
            return;
        }

        // Same split as onPause, but stopping the SDK video instead of pausing it.
        if (waitViewShown) {
            if (sdk != null) {
                sdk.OnVideoStop();
            }
        } else {
            videoOpened = false;
        }
    }

    /**
     * 启动每5秒执行一次的进度检查任务（已在运行时不重复启动）
     *
     * @param type
     */
    public void startProgressCheck(int type) {

        Log.i("1", " OnCheckUserProgress========" + type);

        // The type only takes effect when no task is running; callers that need a new type cancel
        // the timer and null both fields first, as dealDefaultHandle and startVideoControl do.
        if (progressTask == null) {
            if (progressTimer == null) {
                progressTimer = new Timer(true);
            }
            progressTask = new StepTimerTask(this, type);
            progressTimer.schedule(progressTask, 0, 5 * 1000);
        }
    }

    public void requestStep(int type) {

        // Asks for the applicant's step with request 40810 and hands the check type to
        // VideoStepCallback along with the reply.
        Request req = new Request(appConfig.getJyConnection(), 40810, new VideoStepCallback(this, type));
        req.putParam("MobileCode", mobileCode);
        req.putParam("IphoneKey", hashCode() + "");
        req.putParam("CardId", cardId);
        setReqCommData(req);
        req.send();

    }

    @Override
    public void dealDefaultHandle(int arg1, dialogstruct message) {
        Log.w("1", "=======执行dealDefaultHandle======type= " + message.type + " 内容==" + message.content);
        // Types 0 status text, 1 session started, 2 connect, 10 restart countdown, 3 user check,
        // 11 success screen, 4 queue notice; other types are ignored.
        switch (message.type) {
            case 0: {
                // Null or empty content leaves the current status text.
                if (message.content != null && message.content.length() > 0) {
                    waitStatusText.setText(message.content);
                    waitStatusText.postInvalidate();
                }
            }
            break;
            case 1: {
                // The timer is cancelled before its reference is dropped, since a nulled reference
                // alone would leave it running.
                if (progressTimer != null) {
                    progressTimer.cancel();
                }
                progressTimer = null;
                progressTask = null;
                started = true;
                // With the wait layout showing, a fresh check of type 10 starts on a new timer.
                if (!waitViewShown) {
                    startProgressCheck(10);
                }
            }
            break;
            case 2: {
                Log.i("1", "-----------资源分配(即 handler =2)-------");
                // Polling stops once resources are assigned; startVideo then needs started already
                // set by an earlier type 1 message.
                if (progressTimer != null) {
                    progressTimer.cancel();
                }
                progressTimer = null;
                progressTask = null;
                startVideo();
            }
            break;
            case 10: {
                String text = this.getString(ResUtil.getStringId(this, "tztkh_video_restart"));
                // Each message shows the remaining count, then decrements it; e.g. from 2 the
                // button reads (2), then (1), and on the message where countdown is 0 it is
                // enabled with the plain text.
                if (countdown == 0) {
                    closeWaitButton.setClickable(true);
                    closeWaitButton.setBackgroundResource(ResUtil.getDrawableId(this, "tztvideoviewwait_btn_on"));
                } else {
                    closeWaitButton.setClickable(false);
                    closeWaitButton.setBackgroundResource(ResUtil.getDrawableId(this, "tztvideoviewwait_btn_disable"));
                    text = text + "(" + countdown + ")";
                }
                countdown--;
                closeWaitButton.setText(text);
            }
            break;
            case 3: {
                // Runs the same user check as the SDK's online callback, with an empty array.
                OnVideoOnLine(new int[0], sessionKey);
            }
            break;
            case 11: {
                openSuccessActivity();
            }
            break;
            case 4: {
                // LinkMovementMethod lets the clickable span receive taps.
                waitStatusText.setMovementMethod(LinkMovementMethod.getInstance());
                String str = "您前面还有" + queueCount + "人排队,大约需要等待" + queueCount * 2 + "分钟,您可以";
                SpannableStringBuilder spb = new SpannableStringBuilder(str + "预约客服" + ",客服人员随后将通过电话联系您完成视频见证。");
                // The span covers exactly the four characters 预约客服, from the end of str to four
                // past it; with queueCount 3 the text reads 3人 and 6分钟.
                spb.setSpan(new ReservationClickableSpan(this, "3"), str.length(), (str + "预约客服").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                waitStatusText.setText(spb);
            }
            break;

        }
    }

    /**
     * 发送视频见证申请请求
     */
    @Override
    protected void requestWitness(String cardId, String homeId, ResponseCallback callback) {

        // Request 43011 sends yys as set by setYys, the full name and this instance's hash code as
        // iPhoneKey.
        Request req = new Request(appConfig.getJyConnection(), 43011, callback);
        req.putParam("iPhoneKey", hashCode() + "");
        req.putParam("CardId", cardId);
        req.putParam("yys", yys);
        req.putParam("fullname", fullName);
        req.putParam("MobileCode", mobileCode);
        setReqCommData(req);
        req.send();

    }

    /**
     * 发送认领请求（申请视频见证）
     */
    public void sendClaimRequest() {

        Log.i("1", "---------发送认领请求（申请视频见证）----------");

        requestWitness(this.cardId, "", new ConfigAnswerCallback(this));

    }

    private void runStartVideoOnUi() {
        // Lets code on other threads run startVideo on the UI thread.
        this.runOnUiThread(new RunStartVideoTask(this));
    }

    private void startVideo() {

        Log.i("1", "----StartVideo------");

        // Nothing is connected until a type 1 message has set started.
        if (!started) {
            return;
        }

        // Host and port come from the system settings only when no host was set; the port goes
        // through parseIntOrDefault.
        if (videoHost == null || videoHost.length() <= 0) {
            videoHost = appConfig.getSystemSettings().getByIndex("tztVideoHost", 0);
            videoPort = ResUtil.parseIntOrDefault(appConfig.getSystemSettings().getByIndex("tztVideoPort", 0));
        }

        sendDefaultMessage("正在连接视频服务器，请稍候.....", 0);
        // Any earlier SDK is released so createSdk builds a new one for this connection.
        if (sdk != null) {
            sdk.Release();
        }
        sdk = null;
        Log.i("1", "=======in StartVideo========");

        createSdk();
        sdkInited = true;
        Log.i("1", "=======StartVideo connect========");
        // The reply arrives in OnVideoConnect.
        sdk.OnVideoConnect(videoHost, videoPort);
        Log.e("1", "---------End StartVideo------");
    }


    @Override
    public void OnVideoConnectDis(int iResult) {
        // A drop after the video opened means the witness was stopped; before that it is reported
        // as a failed connection.
        if (videoOpened) {
            sendDefaultMessage("您的视频见证已经被中止，请您根据客服提示准备好相关材料后重新登录开户系统完成视频见证。", 0);
        } else {
            sendDefaultMessage("连接视频服务器失败,请确保网络正常，重新视频见证！", 0);
        }
    }

    @Override
    public void OnVideoConnect(boolean bSuccess) {
        if (!bSuccess) {
            sendDefaultMessage("连接视频服务器失败,请确保网络正常，重新视频见证！", 0);
        } else {
            sendDefaultMessage("连接视频服务器成功!", 0);
            // The login name is android plus a random int, which can be negative, e.g.
            // android-1234; the second argument is empty.
            int random = new Random().nextInt();
            sdk.OnVideoLogin("android" + random, "");
        }
    }

    @Override
    public void OnVideoLogin(int arg0, boolean bSuccess) {
        if (bSuccess) {
            sendDefaultMessage("连接视频服务器成功!", 0);
            // Enters the room held in sessionKey, as set by setHomeIdNumber.
            sdk.OnVideoBegin(sessionKey);
            Log.e("videochat", "roomID=" + sessionKey);
        } else {
            sendDefaultMessage("连接视频服务器失败,请确保网络正常，重新视频见证！", 0);
        }
    }

    @Override
    public void OnVideoBegin(int userID, int arg1) {
        // Asks for type 3 checks, which only start if no polling task is scheduled at this moment.
        startProgressCheck(3);
    }

    @Override
    public void OnVideoCheck(int userID) {
        // Opens the video only while the local camera isn't open yet.
        if (!sdk.IsOpenLocalVideo()) {
            startVideoControl(userID);
        }
    }

    @Override
    public void OnVideoOnLine(int[] array, int arg1) {
        if (!started) {
            return;
        }
        sendDefaultMessage("等待视频见证人开启视频，请稍候......", 0);
        if (null == sdk) {
            return;
        }
        int[] userID = sdk.getCheckUserID();
        Log.i("1", "------userID--------" + userID);
        // Only the first checked user id is opened; startVideoControl ignores repeat calls once
        // videoOpened is set.
        if (userID != null && userID.length > 0) {
            startVideoControl(userID[0]);
        }

        // A null array from getCheckUserID leaves nothing to log.
        if (userID == null) {
            return;
        }
        // Builds a log line such as userID.length=2;101;102.
        String str = "userID.length=" + userID.length;
        for (int iUserID : userID) {
            str = str + ";" + iUserID;
        }

        Log.e("videochat", "userID=" + str);
    }

    /**
     * 打开视频画面（只执行一次）
     *
     * @param userID
     */
    public void startVideoControl(int userID) {

        if (videoOpened) {
            return;
        }

        videoOpened = true;

        // The video layout is shown before the remote and local surfaces are bound to the SDK.
        showWaitView(false);
        sdk.OnInitVideoControl(userID, remoteSurface, -1, localSurface);

        // The current polling is replaced by type 1 checks, and startPollTask is handed the card
        // id.
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        progressTimer = null;
        progressTask = null;
        this.startProgressCheck(1);
        startPollTask(cardId);
    }

    @Override
    public void OnVideoCheckLeave(int userID) {
        // The give-up handling is posted to the UI thread.
        runOnUiThread(new GiveUpWaitTask(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation first; the power key is only recorded for onResume.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 确定退出
            this.onCancelActivity();
        } else if (keyCode == KeyEvent.KEYCODE_POWER) {
            powerPressed = true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCancelActivity() {
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("确定要返回到开户首页吗?")
                .setPositiveButton("确定", new ConfirmDialogClickListener(this)).setNegativeButton("取消", new DismissDialogClickListener(this)).show();
    }

    /**
     * 状态重置
     */
    public void resetState() {
        // Clearing started makes the lifecycle hooks, startVideo and OnVideoOnLine return early
        // until a new type 1 message; release then stops polling.
        started = false;
        waitViewShown = false;
        sdkInited = false;
        videoOpened = false;
        homeId = "";

        release();

        // Each SDK call is wrapped alone so one failure, including a NullPointerException when sdk
        // is already null, doesn't skip the later steps; this lets endAndFinish and restartVideo
        // reset twice.
        try {
            sdk.OnVideoEnd(sessionKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The room entered is left above; sessionKey is then set back to 4.
        sessionKey = 4;

        try {
            sdk.ReleaseVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sdk.Release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sdk = null;

        if (localSurface != null) {
            localSurface.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void release() {
        Log.e("1", "------onChcekEnd------");
        // Polling stops and both static fields are cleared before the base teardown, so a later
        // startProgressCheck schedules on a new timer.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = null;
        progressTask = null;
        super.release();
    }


    @Override
    protected String getStatusText(int witnessState, String reason, int riskLevel) {
        Log.i("1", "--------getWitnessReason----------nWitnessState=" + witnessState);
        // Only states 3 and 4 append a verdict; e.g. state 3 with an empty reason gives 视频见证通过！,
        // and any other state returns the reason unchanged.
        switch (witnessState) {
            case 3: {
                reason = reason + "视频见证通过！";
            }
            break;
            case 4: {
                reason = reason + "视频见证不通过！";
            }
            break;
        }
        return reason;
    }

    @Override
    public void onStatusChanged(int nCheckResult, String statusText) {
        super.onStatusChanged(nCheckResult, statusText);
        Log.i("1", "--------OnCheckResult----------nCheckResul=" + nCheckResult);
        sendDefaultMessage(statusText, 0);
        // State 3 leaves through finishWithFail, which returns CHECKSTATUS 0 and the urltrue
        // address; state 4 returns to the wait layout, which resets the session if it had started.
        switch (nCheckResult) {
            case 3: {
                finishWithFail();
            }
            break;
            case 4: {
                showWaitView(true);
            }
            break;
        }

    }

    @Override
    public void finishWithPass() {

        Log.i("1", "---------onIntentResultError---------");
        this.resetState();
        Intent intent1 = new Intent();
        Bundle bundle1 = new Bundle();
        // Returns CHECKSTATUS 1 with the urlfalse address.
        bundle1.putString("CHECKSTATUS", "1");
        bundle1.putString("url", urlFalse);
        intent1.putExtras(bundle1);
        this.setResult(RESULT_OK, intent1);
        this.finish();

    }

    @Override
    public void finishWithFail() {

        Log.i("1", "-------onIntentResultSuccess---------");

        this.resetState();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Returns CHECKSTATUS 0 with the urltrue address.
        bundle.putString("CHECKSTATUS", "0");
        bundle.putString("url", urlTrue);
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
        this.finish();

    }

    public void finishWithUrl() {
        this.resetState();
        // Clears the static app name, then returns CHECKSTATUS 1 with the tztiniturlhtsc system
        // setting as the address.
        AppConfigManager.appName = "";
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("CHECKSTATUS", "1");
        bundle.putString("url", appConfig.getSystemSetting("tztiniturlhtsc", 1));
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    protected void openSuccessActivity() {
        // Reports state 6 through sendDataLog before the reset.
        sendDataLog();
        this.resetState();
        AppConfigManager.appName = "";
        Intent intent = new Intent(this, TztYuyueSuccessActivity.class);
        Bundle b = new Bundle();
        // Extras are read again because onCreate may have replaced a missing cardId with an empty
        // string; the success screen gets the values as received.
        urlTrue = getIntent().getStringExtra("urltrue");
        urlFalse = getIntent().getStringExtra("urlfalse");
        cardId = getIntent().getStringExtra("CardId");
        fullName = getIntent().getStringExtra("fullname");
        b.putString("urltrue", urlTrue);
        b.putString("urlfalse", urlFalse);
        b.putString("CardId", cardId);
        b.putString("fullname", fullName);
        intent.putExtras(b);
        // The success screen answers MainActivity's request in place of this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();

    }

    public void endAndFinish() {
        // finishWithPass resets again, which resetState tolerates.
        resetState();
        finishWithPass();
    }

    /**
     * 重新启动每2秒执行一次的进度检查任务
     *
     * @param type
     */
    public void startProgressAfterLeave(int type) {

        Log.i("1", " OnCheckUserProgress_afterLeave========" + type);
        // Unlike startProgressCheck this replaces any running task, cancelling task and timer
        // before scheduling a ProgressStepTimerTask immediately and then every 2000 ms.
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
            progressTimer.cancel();
            progressTimer = null;
        }

        if (progressTimer == null) {
            progressTimer = new Timer(true);
        }

        progressTask = new ProgressStepTimerTask(this, type);
        progressTimer.schedule(progressTask, 0, 2 * 1000);
    }

    /**
     * 服务器返回超时(状态3): 结束见证, 返回失败页面
     */
    public void handleTimeout() {
        // endAndFinish touches views and finishes the activity, so it is posted to the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                endAndFinish();
            }
        });
    }

    /**
     * 见证被拒绝(状态5): 停止查询, 回到等待界面显示原因
     */
    public void handleRejection() {
        // Polling stops at once on the calling thread; only the layout change waits for the UI
        // thread.
        release();
        runOnUiThread(new Runnable() {
            public void run() {
                showWaitView(true);
            }
        });
    }

    /**
     * 重新排队(状态4): 回到等待界面, 重新申请视频见证
     */
    public void handleQueueing() {
        runOnUiThread(new Runnable() {
            public void run() {
                showWaitView(true);
            }
        });
        // The type 1 message marks the session started again and starts type 10 checks if the wait
        // layout is showing by then.
        sendDefaultMessage("", 1);
    }

    /**
     * 预约客服: 记录预约并打开预约成功界面
     */
    public void openYuyuePage() {
        // Type 11 ends in openSuccessActivity.
        sendDefaultMessage(yuyueUrl, 11);
    }

    /**
     * Static accessors let the callbacks and tasks of package unnamed reach this activity's state.
     */
    public static void showMessage(TztAnyChatVideoActivity activity, String message, int type) {
        activity.sendDefaultMessage(message, type);
    }

    public static Timer getTimer() {
        return progressTimer;
    }

    public static void setTimer(Timer timer) {
        progressTimer = timer;
    }

    /**
     * startProgressCheck treats a null task as no polling running, so clearing it here allows a
     * new schedule.
     */
    public static void setTimerTask(TimerTask task) {
        progressTask = task;
    }

    public static void runStartVideo(TztAnyChatVideoActivity activity) {
        // Runs startVideo on the caller's thread; startVideoProcess posts it to the UI thread
        // instead.
        activity.startVideo();
    }

    public static void startVideoProcess(TztAnyChatVideoActivity activity) {
        activity.runStartVideoOnUi();
    }

    public static void setYys(TztAnyChatVideoActivity activity, String yys) {
        activity.yys = yys;
    }

    public static String getYys(TztAnyChatVideoActivity activity) {
        return activity.yys;
    }

    public static void setVideoIp(TztAnyChatVideoActivity activity, String videoHost) {
        // A non-empty host set here keeps startVideo from reading host and port from the system
        // settings.
        activity.videoHost = videoHost;
    }

    public static void setVideoPort(TztAnyChatVideoActivity activity, int videoPort) {
        activity.videoPort = videoPort;
    }

    public static void setHomeId(TztAnyChatVideoActivity activity, String homeId) {
        activity.homeId = homeId;
    }

    public static String getQueueId(TztAnyChatVideoActivity activity) {
        // Returns homeId, sent as homeid by queryWitnessStatus.
        return activity.homeId;
    }

    /** The room the SDK enters. */
    public static void setHomeIdNumber(TztAnyChatVideoActivity activity, int room) {
        activity.sessionKey = room;
    }

    public static void setWaitCount(TztAnyChatVideoActivity activity, int queueCount) {
        // Feeds the queue count shown by a type 4 message.
        activity.queueCount = queueCount;
    }

    public static int getWaitCount(TztAnyChatVideoActivity activity) {
        return activity.queueCount;
    }

    public static AppConfigManager getConfigManager(TztAnyChatVideoActivity activity) {
        return activity.appConfig;
    }

    /** The restart button of the wait view, the one with the countdown. */
    public static View getFirstActionView(TztAnyChatVideoActivity activity) {
        return activity.closeWaitButton;
    }

    public static View getSecondActionView(TztAnyChatVideoActivity activity) {
        return activity.startButton;
    }

    public static View getCancelView(TztAnyChatVideoActivity activity) {
        return activity.returnButton;
    }

    public static int getQueueState(TztAnyChatVideoActivity activity) {
        // Returns the restart countdown that type 10 messages show and decrement.
        return activity.countdown;
    }

    public static void updateQueueState(TztAnyChatVideoActivity activity) {
        activity.startCountdown();
    }

    /** Null once the activity is destroyed, which stops the step timers. */
    public static Handler getVideoSession(TztAnyChatVideoActivity activity) {
        return activity.handler;
    }

    public static View getPrimaryView(TztAnyChatVideoActivity activity) {
        return activity.remoteSurface;
    }

    public static View getSecondaryView(TztAnyChatVideoActivity activity) {
        return activity.localSurface;
    }

    public static void setState(TztAnyChatVideoActivity activity, int state) {
        activity.lastState = state;
    }

    public static int getCheckLeaveCode(TztAnyChatVideoActivity activity) {
        return activity.extraCount;
    }

    public static boolean isInQueue(TztAnyChatVideoActivity activity) {
        // Reports started, the flag set by type 1 messages and cleared by resetState.
        return activity.started;
    }

    public static void setStopped(TztAnyChatVideoActivity activity, boolean stopped) {
        // Stores the inverse, so setStopped with true clears started.
        activity.started = !stopped;
    }

    public static void setYuyueUrl(TztAnyChatVideoActivity activity, String yuyueUrl) {
        // Sent as the content of the type 11 message by openYuyuePage.
        activity.yuyueUrl = yuyueUrl;
    }
}
