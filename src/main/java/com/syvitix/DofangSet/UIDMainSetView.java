/*
 * Builds a scrolling settings screen for the gesture password. It inflates a layout, fills its
 * images from the app's picture cache, shows the user's photo, name and masked email, and wires
 * the rows, a switch and two buttons. Toggling the switch or tapping the modify row calls
 * OpenZjzhDialog with a tag: "1" for on, "0" for off, "2" for modify. When a
 * TDXMSG_JYBASE_TSRRETURNINFO reply arrives, onNotify compares its third parameter with those tags
 * to decide how to update the switch, the rows and the stored setting. Per-user SharedPreferences,
 * named by the TdxId string, hold the IS_SET_FIRST and SAFE_EXIT flags.
 */
package com.syvitix.DofangSet;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.Android.tdxJsonJx;
import com.syvitix.Android.tdxParam;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.DofangTest.UIDFBaseView;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxSwitchButton;

import java.util.ArrayList;
import java.util.HashMap;

public class UIDMainSetView extends UIDFBaseView {
	/**
	 * Sent through OnViewNotify on the second tap of the reset button.
	 */
	private static final int MSG_SAFEEXIT = 1;						//退出消息
	
	/**
	 * onNotify handles this id by finishing the hosting Activity.
	 */
	private static final int MSG_DELTRUE = 2;						//弹出对话框的确认消息
	/**
	 * Doubles as the switch's view id, so onNotify only handles slip-button changes whose nCtrlPtr
	 * equals this value.
	 */
	private static final int SET_BIND = 7;
	
	private static final int MSG_GETNAME = 5;						//获取用户姓名的标记位
	private static final int MSG_GETEMAIL = 6;						//获取用户邮箱的标记位
	private static final int MSG_GETGESTURESTATION = 16;			//获取手势密码开关状态信息（0：关闭  1：开启）
	private static final int MSG_GETTDXID = 17;						//获取TdxId标记位
	/**
	 * Sent with a tdxParam carrying "1" or "0" after the gesture state changes; ProcessBtnRset
	 * uses the literal 9 for the same id.
	 */
	private static final int MSG_MODIFYXML = 9;
	private tdxSwitchButton mSwitchButtonSet;						//开关按钮
	
	private int nCountSafeTime = 0;									//点击安全退出的计数
	/**
	 * Incremented on each tap of the reset button; only the counts 1 and 2 trigger anything.
	 */
	private int nCountResetTime = 0;								//重置的计数
	
	private tdxButton mBtnSexit = null;								//安全退出按钮
	private tdxButton mBtnRset = null;								//重置按钮
	private ImageView mPhotoImage = null;							//头像
	
	protected RelativeLayout mSwGesPwdlayout = null;				//手势密码开关layout
	protected RelativeLayout mMCreditlayout = null;					//信用卡管理按钮
	protected RelativeLayout mMBaccoutlayout = null;				//证券账户管理按钮
	protected RelativeLayout mTopInfolayout = null;					//个人信息隶属的layout
	protected RelativeLayout mSkinlayout = null;					//皮肤layout
	protected RelativeLayout mLayoutGestureModify = null;			//修改手势密码按钮
	private ImageView mImageMiddle1 = null;							//修改手势密码下的直线
	private ImageView mImageMiddle2 = null;							//直线
	private TextView mUserName = null;								//用户姓名
	private TextView mEmailAddress = null;							//邮箱地址
	
	private EditText mEditZh = null;								//证券账号编辑框
	private EditText mEditPswd = null;								//证券密码编辑框
	/**
	 * Holds "1" or "0" from the switch and is passed to OpenZjzhDialog as the tag that the reply
	 * is later matched against.
	 */
	private String CallBack = "";
	private String strPasword = "";
	private String yhm = "";
	private int ywlx = -1;
	/**
	 * Sets the top bar type to 3 and the title text before InitView builds the content.
	 */
	public UIDMainSetView(Context context) {
		super(context);
		mPhoneTopbarType = 3;
		mPhoneTobBarTxt = "手势密码";//设置标题头
	}
	@Override
	public View InitView(Handler handler,Context context)
	{
		// Base initialisation runs first; later steps rely on the inherited myApp, mHandler and
		// margin fields.
		super.InitView(handler, context);
		// A vertical LinearLayout inside the ScrollView holds the inflated settings layout
		// followed by the two buttons, and both share the same light grey background.
		LinearLayout layoutScroll = new LinearLayout(context);
		ScrollView mScrollView = new ScrollView(context);
		mScrollView.setVerticalScrollBarEnabled(false);
		mScrollView.setBackgroundColor(Color.rgb(241, 241, 241));
		layoutScroll.setBackgroundColor(Color.rgb(241, 241, 241));
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		
		View SetView = LayoutInflater.from(context).inflate(R.layout.dofangset, null);
		LinearLayout.LayoutParams LP_MAINVIEW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		SetView.setLayoutParams(LP_MAINVIEW);
		LinearLayout mLinearLayout = (LinearLayout) SetView.findViewById(R.id.linear_layout);
		LinearLayout mTopLinearLayout = (LinearLayout) SetView.findViewById(R.id.linear_toplayout);
		// The top block of the inflated layout is hidden, so the screen starts at the main list.
		mTopLinearLayout.setVisibility(View.GONE);
		
		LinearLayout.LayoutParams LP_btns = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_btns.setMargins(0,12,0,0);
		mLinearLayout.setLayoutParams(LP_btns);
		mTopLinearLayout.setLayoutParams(LP_btns);
		
		ImageView mImageBtop = (ImageView) SetView.findViewById(R.id.edit_btop);
		mImageBtop.setImageBitmap(myApp.GetCachePic("bkg_df_etop"));
		
		ImageView mImageBtomtop = (ImageView)SetView.findViewById(R.id.edit_bottomtop);
		mImageBtomtop.setImageBitmap(myApp.GetCachePic("bkg_df_ebottom"));
		
		ImageView mImagePhoto = (ImageView) SetView.findViewById(R.id.kh_tx);
		mImagePhoto.setImageBitmap(myApp.GetCachePic("df_normal_photo"));
		
		ImageView mImageTop = (ImageView) SetView.findViewById(R.id.edit_top);
		mImageTop.setImageBitmap(myApp.GetCachePic("bkg_df_etop"));
		
		mImageMiddle1 = (ImageView) SetView.findViewById(R.id.edit_middle1);
		mImageMiddle1.setImageBitmap(myApp.GetCachePic("bkg_df_emid"));
		
		mImageMiddle2 = (ImageView) SetView.findViewById(R.id.edit_middle2);
		mImageMiddle2.setImageBitmap(myApp.GetCachePic("bkg_df_emid"));
		
		ImageView mImageMiddle3 = (ImageView) SetView.findViewById(R.id.edit_middle3);
		mImageMiddle3.setImageBitmap(myApp.GetCachePic("bkg_df_emid"));
		
		ImageView mImageMiddle4 = (ImageView) SetView.findViewById(R.id.edit_middle4);
		mImageMiddle4.setImageBitmap(myApp.GetCachePic("bkg_df_emid"));
		
		ImageView mImageMiddle5 = (ImageView) SetView.findViewById(R.id.edit_middle5);
		mImageMiddle5.setImageBitmap(myApp.GetCachePic("bkg_df_ebottom"));
		
		ImageView mImageset_set_xyk = (ImageView) SetView.findViewById(R.id.manger_xyk);
		mImageset_set_xyk.setImageBitmap(myApp.GetCachePic("bkg_df_mancredit"));
		
		ImageView mImageset_set_zjzh = (ImageView) SetView.findViewById(R.id.manger_zjzh);
		mImageset_set_zjzh.setImageBitmap(myApp.GetCachePic("bkg_df_zjmanger"));
		
		ImageView mImageset_set_skin = (ImageView) SetView.findViewById(R.id.manger_skin);
		mImageset_set_skin.setImageBitmap(myApp.GetCachePic("bkg_df_skin"));
		
		ImageView mImageset_skin_pic = (ImageView) SetView.findViewById(R.id.skin_pic);
		mImageset_skin_pic.setImageBitmap(myApp.GetCachePic("bkg_df_skinpic"));
		
		ImageView mSub_Arrow1 = (ImageView) SetView.findViewById(R.id.sub_arrow1);
		mSub_Arrow1.setImageBitmap(myApp.GetCachePic("bkg_df_arrow"));
		
		ImageView mSub_Arrow2 = (ImageView) SetView.findViewById(R.id.sub_arrow2);
		mSub_Arrow2.setImageBitmap(myApp.GetCachePic("bkg_df_arrow"));
		
		ImageView mSub_Arrow3 = (ImageView) SetView.findViewById(R.id.sub_arrow3);
		mSub_Arrow3.setImageBitmap(myApp.GetCachePic("bkg_df_arrow"));
		
		ImageView mSub_Arrow4 = (ImageView) SetView.findViewById(R.id.sub_arrow4);
		mSub_Arrow4.setImageBitmap(myApp.GetCachePic("bkg_df_arrow"));
		
		ImageView mSub_Arrow5 = (ImageView) SetView.findViewById(R.id.sub_arrow5);
		mSub_Arrow5.setImageBitmap(myApp.GetCachePic("bkg_df_arrow"));
		
		// The switch is a quarter of the screen width and one control height tall, aligned right;
		// a 1080-pixel-wide screen gives a 270-pixel switch.
		RelativeLayout.LayoutParams LP_IMAGESLIP = new RelativeLayout.LayoutParams(myApp.GetWidth()/4,myApp.GetCtrlHeight());
		LP_IMAGESLIP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LP_IMAGESLIP.setMargins(0,8,8,0);
		
		mSwitchButtonSet = (tdxSwitchButton) SetView.findViewById(R.id.setslipButton);
		mSwitchButtonSet.setLayoutParams(LP_IMAGESLIP);
		mSwitchButtonSet.setId(SET_BIND);
		// Maps the new checked state to "1" or "0", stores it in CallBack and opens the dialog
		// with this view as the second argument.
		mSwitchButtonSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int i=0;
				i = isChecked?1:0;
				CallBack  = String.valueOf(i);
				OpenZjzhDialog(CallBack,UIDMainSetView.this);
				
			}
		});
//		先进行判断，是否存有客户个人照片
		boolean IsExistPicture = myApp.fileIsExists(myApp.GetTdxId());
		//没有照片，则显示默认的
		mPhotoImage = (ImageView) SetView.findViewById(R.id.kh_tx);
		// The photo is loaded only when fileIsExists reports one for this TdxId. The folder is the
		// user path without its first character plus "jyhtml/images/", and the file name is the
		// TdxId plus "photo"; a user path of "/u/" gives "u/jyhtml/images/".
		if (IsExistPicture)
		{
			//有照片，才做处理
			String szPhotoName = myApp.GetTdxId()+"photo";
			Bitmap mPhoto = myApp.GetPicMan().LoadSdcardPic(TdxAndroidActivity.GetUserPath().substring(1, TdxAndroidActivity.GetUserPath().length()) + "jyhtml/images/", szPhotoName);
			mPhotoImage.setImageBitmap(mPhoto);
		}
		mUserName = (TextView) SetView.findViewById(R.id.tv_name);	
		myApp.GetTdxId();
		String szName =  GetViewStringInfo(MSG_GETNAME);
		if (szName != null)
			mUserName.setText(szName);
		
		mEmailAddress = (TextView) SetView.findViewById(R.id.tv_email);
		String szEmail = GetViewStringInfo(MSG_GETEMAIL);
		if (szEmail != null)
		{
			// Addresses of six or more characters are partly replaced with "*"; shorter ones are
			// shown as they are, and either way the result becomes the hint, not the text.
			if (szEmail.length() >= 6) {
				szEmail = replaceString(szEmail, "*", 2, 5);
			}
			mEmailAddress.setHint(szEmail);
		}
		
		//listView个人信息修改按钮
		RelativeLayout mLayoutInfoModify = (RelativeLayout) SetView.findViewById(R.id.info_modify);
		// Opens the info-modify view by posting TDXMSG_OPENVIEW to mHandler, with the view id in
		// arg1 and 2 in arg2.
		mLayoutInfoModify.setOnClickListener(new View.OnClickListener()
		{ 
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_OPENVIEW;
				msg.arg1 = UIViewDef.UIVIEW_VIEW_INFOMODIFY;			//直接切换个人修改信息窗口
				msg.arg2 = 2;
				mHandler.sendMessage(msg);
			}
		});
		 
		//listView手势密码修改按钮
		mLayoutGestureModify = (RelativeLayout) SetView.findViewById(R.id.gesture_modify);
		mLayoutGestureModify.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Tag "2" with a null second argument; the reply is handled by the "2" branch of
				// onNotify.
				OpenZjzhDialog("2",null);
			}
		});		
		String mBswitchstat = GetViewStringInfo(MSG_GETGESTURESTATION);
		// Only "1" means enabled. Any other value turns the switch off and hides the modify row
		// and both lines under it.
		if(mBswitchstat.equals("1")){
			mSwitchButtonSet.setChecked(true,false);
		}else{
			mSwitchButtonSet.setChecked(false,false);
			mLayoutGestureModify.setVisibility(View.GONE);
			mImageMiddle1.setVisibility(View.GONE);
			mImageMiddle2.setVisibility(View.GONE);
		}
		////listView信用卡管理按钮
		RelativeLayout mLayoutXykModify = (RelativeLayout) SetView.findViewById(R.id.xyk_modify);
		mLayoutXykModify.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = HandleMessage.TDXMSG_OPENVIEW;
				msg.arg1 = UIViewDef.UIVIEW_VIEW_MCREDIT;
				msg.arg2 = 2;
				mHandler.sendMessage(msg);
			}
		});
		
		// The credit-card, account and skin rows are built with listeners but start hidden.
		mLayoutXykModify.setVisibility(View.GONE);
		mImageMiddle3.setVisibility(View.GONE);
		////listView证券账户管理
		RelativeLayout mLayoutManZjzh = (RelativeLayout) SetView.findViewById(R.id.zjzh_manager);
		mLayoutManZjzh.setVisibility(View.GONE);
		mLayoutManZjzh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				SendMessage(UIViewDef.UIVIEW_VIEW_MBINDACT, null);
			}
		});
		
		
		////listView皮肤
		RelativeLayout mLayoutSkinModify = (RelativeLayout) SetView.findViewById(R.id.skin);
		mLayoutSkinModify.setVisibility(View.GONE);
		mLayoutSkinModify.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				SendMessage(UIViewDef.UIVIEW_VIEW_SKINS, null);
			}
		});
		
		layoutScroll.addView(SetView);
		
		
		
//		安全退出按钮
		mBtnSexit = new tdxButton(mContext);
		mBtnSexit.SetResBackGround("red_button");			//红色按钮
		mBtnSexit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ProcessBtnSexit(null);//处理安全退出按钮
			}
		});
		
		// The exit button is 1.1 times the dialog bottom height; 100 gives 110, with the cast
		// dropping any fraction.
		LinearLayout.LayoutParams LP_setbtn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(myApp
				.GetDlgBottomHeight() * 1.1));
		LP_setbtn.setMargins(nMarginLeft * 2, nMarginTop, nMarginLeft * 2, 5);
		mBtnSexit.setText("安全退出");
		// Both buttons are added to the layout but start hidden.
		mBtnSexit.setVisibility(View.GONE);
		mBtnSexit.setTextColor(myApp.GetTopbarTxtColor());
		mBtnSexit.setTextSize(myApp.GetNormalSize());
		layoutScroll.addView(mBtnSexit, LP_setbtn);
		
//		重置按钮
		mBtnRset = new tdxButton(mContext);
		mBtnRset.SetResBackGround("blue_button");  		//蓝色按钮
		mBtnRset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ProcessBtnRset();//处理重置按钮功能
			}
		});
		mBtnRset.setText("重置");
		mBtnRset.setVisibility(View.GONE);
		mBtnRset.setTextColor(myApp.GetTopbarTxtColor());
		mBtnRset.setTextSize(myApp.GetNormalSize());
		LinearLayout.LayoutParams LP_resetbtn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutScroll.addView(mBtnRset, LP_resetbtn);
		
		mScrollView.addView(layoutScroll);
		// Registers the scroll view as this view's content before returning it.
		SetShowView(mScrollView);
		return mScrollView;
	}
	
	@Override
	//响应消息处理函数
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		switch (nMsgID)
		{
			case MSG_DELTRUE:															//确认消息标识
				((Activity) mContext).finish();
				break;
			case HandleMessage.TDXMSG_JYBASE_TSRRETURNINFO:
			{
				// Parameter 0 is the JSON reply and parameter 2 is the tag. The first map of the
				// parsed list supplies ErrorCode and ErrorInfo, and a null list ends handling with
				// a toast.
				String szTsInfo = param.getParamByNo(0);
				param.getParamByNo(1);
				String CallBackName = param.getParamByNo(2);
				ArrayList<HashMap<String, String>> arryList = tdxJsonJx.parseNewprotocal1(szTsInfo);
				if (arryList == null) {
					SetToast("解析数据出错，请联系客服人员", Toast.LENGTH_SHORT, 0);
					break;
				}
				String ErrorCode = arryList.get(0).get("ErrorCode").toString();
				String ErrorInfo = arryList.get(0).get("ErrorInfo").toString();
				//首先判断ErrorCode的错误
				if (ErrorCode.equals(mFfgjErrCode))
				{
					GoToEnterView();
					break;
				}
				// For tag "1", success turns the switch on, shows the modify row and its line, and
				// stores "1" through MSG_MODIFYXML. If IS_SET_FIRST is still false, it first
				// clears the home-page flag and asks mHandler to start gesture setup.
				if (CallBackName.equals("1"))
				{
					if (ErrorCode.equals("0"))
					{
//						修改成功
						mSwitchButtonSet.setChecked(true,false);
						mSwitchButtonSet.invalidate();
						SetToast("修改成功", Toast.LENGTH_SHORT, 0);
						mLayoutGestureModify.setVisibility(View.VISIBLE);
						mImageMiddle1.setVisibility(View.VISIBLE);
						String szTdxId = GetViewStringInfo(MSG_GETTDXID);
//						判断是否设置了路径
						SharedPreferences shareDate = mContext.getSharedPreferences(szTdxId, Context.MODE_PRIVATE);
						// A missing IS_SET_FIRST key reads as false, so a user with no saved
						// gesture is sent to set one.
						boolean bGuesture = shareDate.getBoolean("IS_SET_FIRST", false);
						if (!bGuesture)
						{
							//没有手势路径，就重新设置手势路径
							myApp.SetIsSetLoadHomePage(false);
							//发送消息到底方桌面上去
							Message msg = new Message();
							msg.arg1 = HandleMessage.TDXMSG_SETSS;
							msg.what = HandleMessage.TDXMSG_GESTRUE;
							mHandler.sendMessage(msg);
						}
						tdxParam Param = new tdxParam();
						Param.setTdxParam(0, 3,"1");
						OnViewNotify(MSG_MODIFYXML, Param);
					} else
					{
//						修改失败
						SetToast("修改失败", Toast.LENGTH_SHORT, 0);
						// A failure inverts the switch's current state instead of setting a fixed
						// value.
						boolean bstation = mSwitchButtonSet.isChecked();
						mSwitchButtonSet.setChecked(!bstation,false);
					}
					break;
				}
				// For tag "0", success turns the switch off, hides the modify row and both lines,
				// and stores "0".
				if (CallBackName.equals("0"))
				{
					if (ErrorCode.equals("0"))
					{
						//状态置为关闭		
						mSwitchButtonSet.setChecked(false,false);
						SetToast("修改成功", Toast.LENGTH_SHORT, 0);
						mLayoutGestureModify.setVisibility(View.GONE);
						mImageMiddle2.setVisibility(View.GONE);						//中间线关闭
						mImageMiddle1.setVisibility(View.GONE);						//修改手势密码的直线
						tdxParam Param = new tdxParam();
						Param.setTdxParam(0, 3,"0");
						OnViewNotify(MSG_MODIFYXML, Param);
					} 
					else
					{
//						修改失败
						SetToast("修改失败", Toast.LENGTH_SHORT, 0);
						boolean bstation = mSwitchButtonSet.isChecked();
						mSwitchButtonSet.setChecked(!bstation,false);
					}
					break;
				}
				// For tag "2", success goes straight to gesture setup through mHandler; a failure
				// shows the server's ErrorInfo rather than a fixed message.
				if(CallBackName.equals("2")){
					if (ErrorCode.equals("0"))
					{
						myApp.SetIsSetLoadHomePage(false);
						//发送消息到底方桌面上去
						Message msg = new Message();
						msg.arg1 = HandleMessage.TDXMSG_SETSS;
						msg.what = HandleMessage.TDXMSG_GESTRUE;
						mHandler.sendMessage(msg);
					}else
					{
//						修改失败
						SetToast(ErrorInfo, Toast.LENGTH_SHORT, 0);
					}
				}
								
				break;
			}
			// Acts only on two-parameter changes from the switch whose first parameter has type 0.
			// Equal values return 0 at once and skip super.onNotify.
			case HandleMessage.TDXMSG_SLIPBTN_STATECHG:
				if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0 && nCtrlPtr == SET_BIND)
				{
					//纳入判断,给出提示框,再重新设置状态
					int mNFlag = Integer.parseInt(param.getParamByNo(0));
					int mBFlag = Integer.parseInt(param.getParamByNo(1));
					if (mNFlag == mBFlag)											//当前值与新值相同时，不做处理
						return 0;
					CallBack  = String.valueOf(mNFlag);
					//				发送获取证券用户名、密码的数据
					OpenZjzhDialog(CallBack,this);
				}
				break;
			// Inverts the switch's current state.
			case HandleMessage.TDXMSG_JYDIALOG:
			{
				boolean bstation = mSwitchButtonSet.isChecked();
				mSwitchButtonSet.setChecked(!bstation,false);
				break;
			}
			default:
				break;
		}
		// Each case except the equal-value return passes the message on to the base class.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	
	
	
	/**
	 * Writes SAFE_EXIT true to the user's preferences with a synchronous commit before finishing
	 * the Activity; the parameter is not used.
	 */
	protected void ProcessBtnSexit(tdxParam param)
	{
		String szTdxId = GetViewStringInfo(MSG_GETTDXID);
		SharedPreferences shareDate = mContext.getSharedPreferences(szTdxId, Context.MODE_PRIVATE);
		shareDate.edit().putBoolean("SAFE_EXIT", true).commit();
		
		//直接结束当前Activity
		((Activity) mContext).finish();
	}
	
	/**
	 * The first tap only shows a toast. The second clears all of the user's preferences and sends
	 * MSG_SAFEEXIT, and if the switch is off it turns it on, shows the modify row and stores "1".
	 */
	protected void ProcessBtnRset()
	{
		//此处写一次防误触提示
		nCountResetTime ++;
		if (nCountResetTime == 1)
		{
			SetToast("再按一次退出程序", Toast.LENGTH_SHORT, 0);
		}else if (nCountResetTime == 2)
		{
			//直接完成点击退出的整个清除操作
			String szTdxId = GetViewStringInfo(MSG_GETTDXID);
			SharedPreferences shareDate = mContext.getSharedPreferences(szTdxId, Context.MODE_PRIVATE);
			shareDate.edit().clear().commit();
			OnViewNotify(MSG_SAFEEXIT, null);
			{
				boolean mGuesSta = mSwitchButtonSet.isChecked();
//				复原后自动将手势密码设置成打开状态，即默认为打开状态
				myApp.fileIsExists(myApp.GetTdxId());
				if (!mGuesSta)
				{
					mSwitchButtonSet.setChecked(true,false);
					SetToast("修改成功", Toast.LENGTH_SHORT, 0);
					mLayoutGestureModify.setVisibility(View.VISIBLE);
					//再向xml中存一次1
					tdxParam Param = new tdxParam();
					Param.setTdxParam(0, 3,"1");
					OnViewNotify(9, Param);//存储1
				}
			}	
		}
	}	
	/**
	 * Runs the base tdxActivity, then reloads the email hint and photo, so changes made in other
	 * views appear on return.
	 */
	@Override
	public void tdxReActivity()
	{
		super.tdxActivity();
		
		String szEmail = GetViewStringInfo(MSG_GETEMAIL);
		if (szEmail != null)
		{
			if (szEmail.length() >= 6) {
				szEmail = replaceString(szEmail, "*", 2, 5);
			}
			mEmailAddress.setHint(szEmail);
		}
		boolean IsExistPicture = myApp.fileIsExists(myApp.GetTdxId());
		if (IsExistPicture)
		{
			//有照片，才做处理
			String szPhotoName = myApp.GetTdxId()+"photo";
			Bitmap mPhoto = myApp.GetPicMan().LoadSdcardPic(TdxAndroidActivity.GetUserPath().substring(1, TdxAndroidActivity.GetUserPath().length()) + "jyhtml/images/", szPhotoName);
			mPhotoImage.setImageBitmap(mPhoto);
		}
	}
	
	/**
	 * Re-syncs the switch from gesture state id 16. The off branch hides the modify row and the
	 * second line, but not the first.
	 */
	@Override
	public void tdxSendUpdateSet()
	{
		if(GetViewStringInfo(16).equals("1")){
			mSwitchButtonSet.setChecked(true,false);;
		}else{
			mSwitchButtonSet.setChecked(false,false);
			mLayoutGestureModify.setVisibility(View.GONE);
			mImageMiddle2.setVisibility(View.GONE);
		}
	}
}
