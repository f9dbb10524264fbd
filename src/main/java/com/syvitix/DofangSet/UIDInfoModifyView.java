/*
 * Builds a scrollable profile screen that shows the user's avatar, real name, masked ID number,
 * email and phone, plus two switches that enable login by phone or by email. InitView inflates the
 * layout, fills the fields from GetViewStringInfo, wires the row clicks and switch listeners, then
 * calls GetBindInfo. onNotify handles the other half: server replies arrive as
 * TDXMSG_JYBASE_TSRRETURNINFO and are routed by request name and callback name. A switch change
 * goes through OpenPEDialog, then a check_security_code reply, then SetLogin, then a
 * set_login_flag reply, and a failure at any of these steps flips the switch back. tdxReActivity
 * refreshes the masked email and phone, clears both switches and queries the binding state again.
 */
package com.syvitix.DofangSet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.syvitix.DofangTest.UIDGestureJyActivity;
import com.syvitix.javaControl.tdxSwitchButton;

import java.util.ArrayList;
import java.util.HashMap;

public class UIDInfoModifyView extends UIDFBaseView{
	
	/**
	 * Keys passed to GetViewStringInfo to read each stored profile value; callers treat a null
	 * result as no value and leave the matching hint unset.
	 */
	private static final int MSG_GETNAME = 16;//获取真实姓名
	private static final int MSG_GETZJHM = 18; //获取证件号码
	private static final int MSG_GETEMAIL = 17;//获取邮箱
	private static final int MSG_GETPHONE = 19;//获取手机号
	/**
	 * Ids given to the phone and email switches in InitView; onNotify compares nCtrlPtr with 4 and
	 * 5 to tell which switch reported a state change.
	 */
	private static final int PHONE_BIND = 4;
	private static final int EMAIL_BIND = 5;
	/**
	 * Avatar picker popup, created anew on each tap of the photo row and dismissed in
	 * tdxSendBitmap once a bitmap comes back.
	 */
	SelectPicPopupWindow menuWindow;
	
	
	protected int mMARGINV = 6;
	protected RelativeLayout mTopInfolayout = null;
	
	protected RelativeLayout mLayouBindEmail = null; //邮箱绑定手机的父布局
	protected RelativeLayout mLayouBindPhone = null; //手机绑定手机的父布局
	private TextView mEmail = null;
	private TextView mPhone = null;
	
	private EditText mEditZh = null;
	private EditText mEditYzm = null;
	
	/**
	 * Now/before flags hold the new and previous switch states reported by the switch listeners or
	 * message 1342177307; the now value is what SetLogin sends once the security code passes.
	 */
	private int nNowPhoneFlag = -1;
	/**
	 * The previous-state values are written only by the state-change message, where they are
	 * compared with the now value so that a dialog opens only when the two differ.
	 */
	private int nBeforPhoneFlag = -1;
	
	private int nNowEmailFlag = -1;
	private int nBeforEmailFlag = -1;
	
	private boolean mbEmail =false;
	private boolean mbPhone =false;
	private tdxSwitchButton mSwitchButtonEmail;
	private tdxSwitchButton mSwitchButtonPhone;
	private ImageView mPhotoImage = null;
	/**
	 * 构造函数 
	 * @param context: 创建的上下文
	 */
	public UIDInfoModifyView(Context context) {
		super(context);
		mPhoneTopbarType = 3;
		mPhoneTobBarTxt = "信息修改";
	}
	@Override
	public View InitView(Handler mHandler,Context context)
	{
		super.InitView(mHandler, context);
		
		mLayouBindEmail = new RelativeLayout(context);
		mLayouBindPhone = new RelativeLayout(context);
		
		RelativeLayout.LayoutParams LP_TEXT = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, myApp.GetCtrlHeight());
		LP_TEXT.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		RelativeLayout.LayoutParams LP_IMAGE = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LP_IMAGE.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);	
		
		// Switch size is a quarter of the screen width by one control height, e.g. 180 px wide on
		// a 720 px screen, placed 5 px down and 8 px in from the right edge.
		RelativeLayout.LayoutParams LP_IMAGESLIP = new RelativeLayout.LayoutParams(myApp.GetWidth()/4, myApp.GetCtrlHeight());
		LP_IMAGESLIP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LP_IMAGESLIP.setMargins(0, 5, 8, 0);
				
		LinearLayout.LayoutParams LP_LINE = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, myApp.GetCtrlHeight());
		
		// The inflated layout goes inside a vertical LinearLayout that is the ScrollView's single
		// child, because a ScrollView holds only one child; both use the same grey background.
		LinearLayout layoutScroll = new LinearLayout(context);
		ScrollView mScrollView = new ScrollView(context);
		mScrollView.setBackgroundColor(Color.rgb(241, 241, 241));
		mScrollView.setVerticalScrollBarEnabled(false);
		layoutScroll.setBackgroundColor(Color.rgb(241, 241, 241));
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
	
		LayoutInflater InfoModifyInflater = LayoutInflater.from(context);
		
		View InfoModifyView = InfoModifyInflater.inflate(R.layout.dofang_info_modify, null);

		LinearLayout.LayoutParams LP_MAINVIEW = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LP_MAINVIEW.setMargins(0, nMarginTop, 0, 0);
		LinearLayout mLinearLayout = (LinearLayout) InfoModifyView.findViewById(R.id.info_layout);
		LinearLayout mBindLinearLayout = (LinearLayout) InfoModifyView.findViewById(R.id.info_bindlayout);
		LinearLayout.LayoutParams LP_btns = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LP_btns.setMargins(0, nMarginBottom, 0, 0);
		// The info block and the binding block share one set of params, so each sits nMarginBottom
		// below what precedes it.
		mLinearLayout.setLayoutParams(LP_btns);
		mBindLinearLayout.setLayoutParams(LP_btns);
		
		ImageView mImagePhoto = (ImageView) InfoModifyView.findViewById(R.id.iv_txd);
		mImagePhoto.setImageBitmap(myApp.GetCachePic("df_normal_photo"));
		
		ImageView mImageMiddle2 = (ImageView) InfoModifyView.findViewById(R.id.info_middle2);
		mImageMiddle2.setImageBitmap(myApp.GetCachePic("bkg_df_emid"));
		
		ImageView mImageMiddle3 = (ImageView) InfoModifyView.findViewById(R.id.info_middle3);
		mImageMiddle3.setImageBitmap(myApp.GetCachePic("bkg_df_emid"));
		
		ImageView mImageMiddle4 = (ImageView) InfoModifyView.findViewById(R.id.info_middle4);
		mImageMiddle4.setImageBitmap(myApp.GetCachePic("bkg_df_emid"));
		
		ImageView mImageMiddle7 = (ImageView) InfoModifyView.findViewById(R.id.info_middle7);
		mImageMiddle7.setImageBitmap(myApp.GetCachePic("bkg_df_emid"));
		
		ImageView mImageMiddle9 = (ImageView) InfoModifyView.findViewById(R.id.info_middle9);
		mImageMiddle9.setImageBitmap(myApp.GetCachePic("bkg_df_emid"));
		ImageView mImageTxArrow = (ImageView) InfoModifyView.findViewById(R.id.iv_submenu);
		mImageTxArrow.setImageBitmap(myApp.GetCachePic("bkg_df_arrow"));
		ImageView mImagePhoneArrow = (ImageView) InfoModifyView.findViewById(R.id.iv_submenut);
		mImagePhoneArrow.setImageBitmap(myApp.GetCachePic("bkg_df_arrow"));
		
		ImageView mImageEmailArrow = (ImageView) InfoModifyView.findViewById(R.id.iv_submenud);
		mImageEmailArrow.setImageBitmap(myApp.GetCachePic("bkg_df_arrow"));
		
		//更换头像监听事件
		RelativeLayout mLayoutPhoto = (RelativeLayout) InfoModifyView.findViewById(R.id.rl_photo);
		// Same iv_txd view as mImagePhoto, kept in a field so tdxSendBitmap can swap in a picked
		// image later. The empty listener makes the image clickable, so a tap on the avatar itself
		// is consumed here and does not reach the surrounding row that opens the picker.
		mPhotoImage = (ImageView) InfoModifyView.findViewById(R.id.iv_txd);
		mPhotoImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {} });
		
		//是否存在头像
		boolean IsExistPicture = myApp.fileIsExists(myApp.GetTdxId());
		
		String szPotoName = myApp.GetTdxId()+"photo";
		if(IsExistPicture == true)
		{
			Bitmap mPhoto = myApp.GetPicMan().LoadSdcardPic(TdxAndroidActivity.GetUserPath().substring(1,TdxAndroidActivity.GetUserPath().length())+"jyhtml/images/",szPotoName);
			mPhoto = UIDGestureJyActivity.toRoundBitmap(mPhoto); 
			mPhotoImage.setImageBitmap(mPhoto);
		}
		
		mLayoutPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 显示窗口
				menuWindow = new SelectPicPopupWindow(mContext);
				menuWindow.showAtLocation(myApp.GetUILayoutManage().GetMainLayout(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		
		//真实姓名
		TextView mUserName = (TextView) InfoModifyView.findViewById(R.id.tv_username);
		// Values are set as hints rather than text, so an absent value leaves the field blank.
		String szName = GetViewStringInfo(MSG_GETNAME);
		if(szName != null){
			mUserName.setHint(szName);
		}
		mUserName.setTextSize(nFontSize);
		
		TextView mZjlx = (TextView) InfoModifyView.findViewById(R.id.tv_zjlx);
		mZjlx.setHint("身份证");
		mZjlx.setTextSize(nFontSize);
		
		//证件号码做隐藏
		TextView mZjhm = (TextView) InfoModifyView.findViewById(R.id.tv_zjhm);
		// ID numbers of 10 or more characters go through replaceString with "*" and the bounds 2
		// and 6; shorter ones are shown as they are.
		String szZjhm = GetViewStringInfo(MSG_GETZJHM);
		if(szZjhm != null){
			if(szZjhm.length()>=10){
				szZjhm = replaceString(szZjhm, "*", 2, 6);
			}
			mZjhm.setHint(szZjhm);
		}
		mZjhm.setTextSize(nFontSize);
		
		//邮箱做监听
		mEmail = (TextView) InfoModifyView.findViewById(R.id.tv_email);
		// Emails of 6 or more characters are masked with the bounds 2 and 5; a 5-character value
		// skips masking and is shown whole.
		String szEmail = GetViewStringInfo(MSG_GETEMAIL);
		if(szEmail != null){
			if(szEmail.length()>=6){
				szEmail = replaceString(szEmail, "*", 2, 5);
			}
			mEmail.setHint(szEmail);
		}
		mEmail.setTextSize(nFontSize);
		
		RelativeLayout mLayoutEmail = (RelativeLayout) InfoModifyView.findViewById(R.id.rl_email);
		// Tapping the email row opens OpenZjzhDialog with code "2", and the phone row uses "1".
		// The check_password branch in onNotify uses the same "1"/"2" codes to pick the phone or
		// email edit screen.
		mLayoutEmail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					String szFlag = "2";
					OpenZjzhDialog(szFlag,null);
			}
		});
		
		//手机号码做监听
		mPhone = (TextView) InfoModifyView.findViewById(R.id.tv_phone);
		// Phone numbers of 11 or more characters are masked with the bounds 3 and 7; a 10-digit
		// value is shown unmasked.
		String szPhone = GetViewStringInfo(MSG_GETPHONE);
		if(szPhone != null){
			if(szPhone.length()>=11){
				szPhone = replaceString(szPhone, "*", 3, 7);
			}
			mPhone.setHint(szPhone);
		}
		mPhone.setTextSize(nFontSize);
		
		RelativeLayout mLayoutPhone = (RelativeLayout) InfoModifyView.findViewById(R.id.rl_phone);
		mLayoutPhone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String szFlag = "1";
				OpenZjzhDialog(szFlag,null);
			}
		});
		/**********************************切换按钮****************************************/	
		mSwitchButtonEmail = (tdxSwitchButton)InfoModifyView.findViewById(R.id.emailslipButton);
		mSwitchButtonEmail.setLayoutParams(LP_IMAGESLIP);
		mSwitchButtonEmail.setId(EMAIL_BIND);
		// Records the requested state, then stops if the email hint is blank: it warns and flips
		// the switch back with setChecked(…, false). Otherwise OpenPEDialog with code 2 starts the
		// verification, and its result arrives in onNotify.
		mSwitchButtonEmail.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
			{
				nNowEmailFlag = isChecked ? 1 : 0;
				if(mEmail.getHint().toString().trim().equals("")){
					SetToast("邮箱为空不能启用登录", Toast.LENGTH_SHORT, 0);		
					boolean bEmail = mSwitchButtonEmail.isChecked();
					mSwitchButtonEmail.setChecked(!bEmail,false);
				}else{
					OpenPEDialog( 2, UIDInfoModifyView.this);
				}
			}
		});
		
		mSwitchButtonPhone = (tdxSwitchButton)InfoModifyView.findViewById(R.id.phoneslipButton);
		mSwitchButtonPhone.setLayoutParams(LP_IMAGESLIP);
		mSwitchButtonPhone.setId(PHONE_BIND);
		// Unlike the email switch, this one has no blank check: every toggle stores the new state
		// and opens OpenPEDialog with code 1.
		mSwitchButtonPhone.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				nNowPhoneFlag = isChecked ? 1 : 0;
				OpenPEDialog(1, UIDInfoModifyView.this);
			}
		});
		// The switches keep their layout state until the cget_zh_connect reply handled in onNotify
		// turns them on.
		GetBindInfo();
		layoutScroll.addView(InfoModifyView,LP_MAINVIEW);
		mScrollView.addView(layoutScroll);
		
		// The same scroll view is registered with the base class and returned to the caller.
		SetShowView(mScrollView);
		return mScrollView;
	}
	
	@Override
	public int onNotify(int nMsgID, tdxParam mParam, int nCtrlPtr)
	{
		switch(nMsgID)
		{
			// Each server reply carries the JSON text, the request name and the callback name as
			// parameters 0 to 2. In the parsed list, the first row holds ErrorCode and ErrorInfo,
			// and any later rows hold records.
			case HandleMessage.TDXMSG_JYBASE_TSRRETURNINFO:
				String szTsInfo = mParam.getParamByNo(0);
				String TqName = mParam.getParamByNo(1);
				String CallBackName = mParam.getParamByNo(2);
				ArrayList<HashMap<String, String>> arryList = tdxJsonJx.parseNewprotocal1(szTsInfo);
				if(arryList == null)
				{
					SetToast("解析数据出错，请联系客服人员", Toast.LENGTH_SHORT, 0);
					break;
				}
				String ErrorCode = arryList.get(0).get("ErrorCode").toString(); 
				String ErrorInfo = arryList.get(0).get("ErrorInfo").toString();
				if (ErrorCode.equals(mFfgjErrCode))  //非法国家（城市）退出登录
				{
					GoToEnterView();
					break;
				}
				/***********************************************************************************************
				 *查看当前手机与邮箱的启用状态
				 ***********************************************************************************************/
				if(TqName.equals("PUL:cget_zh_connect"))
				{
					// Rows from index 1 are binding records. A row turns on the phone switch only
					// if LOGIN is 1, ATYPE is 340 and AID equals the stored phone; it turns on the
					// email switch the same way with ATYPE 341 and the stored email. This loop
					// never turns a switch off.
					if(ErrorCode.equals("0"))
					{
						for(int k = 1;k<arryList.size();k++)
						{
							String LoginFlag = arryList.get(k).get("LOGIN").toString();				
							if(LoginFlag.equals("1") && arryList.get(k).get("ATYPE").toString().equals("340") && arryList.get(k).get("AID").toString().equals(GetViewStringInfo(MSG_GETPHONE)))
							{
								mSwitchButtonPhone.setChecked(true,false);
							}
							if(LoginFlag.equals("1") && arryList.get(k).get("ATYPE").toString().equals("341") && arryList.get(k).get("AID").toString().equals(GetViewStringInfo(MSG_GETEMAIL)))
							{
								mSwitchButtonEmail.setChecked(true,false);
							}
						}
					}
					else
					    SetToast(ErrorInfo, Toast.LENGTH_SHORT, 0);
				}
				
				/***********************************************************************************************
				 * 1.设置启用 2.设置未启用
				 ***********************************************************************************************/
				else if(TqName.equals("PUL:set_login_flag"))
				{
					
					// Final step of a switch change. PHONE_FLAG and EMAIL_FLAG are the callback
					// names given to SetLogin in the check_security_code branch. Both outcomes
					// close the progress dialog, and on failure the switch is flipped back to undo
					// the user's toggle.
					if(CallBackName.equals("PHONE_FLAG"))
					{
						if(ErrorCode.equals("0"))
						{
							mProgressDialog.cancel();
							SetToast("设置成功", Toast.LENGTH_SHORT, 0);
						}
						else
						{
							mProgressDialog.cancel();
							SetToast("设置失败", Toast.LENGTH_SHORT, 0);
							boolean bPhone = mSwitchButtonPhone.isChecked();
							mSwitchButtonPhone.setChecked(!bPhone,false);
						}
					}
					else if(CallBackName.equals("EMAIL_FLAG"))
					{
						if(ErrorCode.equals("0"))
						{
							mProgressDialog.cancel();
							SetToast("设置成功", Toast.LENGTH_SHORT, 0);
						}
						else
						{
							mProgressDialog.cancel();
							SetToast("设置失败", Toast.LENGTH_SHORT, 0);
							boolean bEmail = mSwitchButtonEmail.isChecked();
							mSwitchButtonEmail.setChecked(!bEmail,false);
						}
					}
				}
				
				/***********************************************************************************************
				 * 发送验证码的结果
				 ***********************************************************************************************/
				else if(TqName.equals("PUL:send_security_code"))
				{
					if(ErrorCode.equals("0"))
					    SetToast("验证码发送成功", Toast.LENGTH_SHORT, 0);
					else
						SetToast(ErrorInfo, Toast.LENGTH_SHORT, 0);
				}
				
				/***********************************************************************************************
				 * 手机设置启用，校验邮箱或手机验证码后进行设置
				 ***********************************************************************************************/
				else if(TqName.equals("PUL:check_security_code"))
				{
					// A passed security code triggers SetLogin with account type 340 and the phone
					// number, or 341 and the email, sending the now flag recorded when the switch
					// moved. A failed check shows the server's message and flips the switch back.
					if(CallBackName.equals("PHONE_FLAG"))
					{
						if(ErrorCode.equals("0"))
						{
							SetLogin(myApp.GetTdxId(),String.valueOf(300),String.valueOf(340),myApp.DF_GetPhoneNo(),"",String.valueOf(nNowPhoneFlag),"PHONE_FLAG");
						}
						else
						{
							SetToast(ErrorInfo, Toast.LENGTH_SHORT, 0);
							boolean bPhone = mSwitchButtonPhone.isChecked();
							mSwitchButtonPhone.setChecked(!bPhone,false);
						}
					}
					else if(CallBackName.equals("EMAIL_FLAG"))
					{
						if(ErrorCode.equals("0"))
						{
							SetLogin(myApp.GetTdxId(),String.valueOf(300),String.valueOf(341),myApp.DF_GetEMAIL(),"",String.valueOf(nNowEmailFlag),"EMAIL_FLAG");
						}
						else
						{
							SetToast(ErrorInfo, Toast.LENGTH_SHORT, 0);
							boolean bEmail = mSwitchButtonEmail.isChecked();
							mSwitchButtonEmail.setChecked(!bEmail,false);
						}
					}
				}
				
				/***********************************************************************************************
				 * 手机号或邮箱的登陆密码校验
				 ***********************************************************************************************/
				else if(TqName.equals("PUL:check_password"))
				{
					// A correct login password opens the shared modify screen, titled 电话 for
					// callback 1 or 邮箱 for callback 2; any error shows the server's ErrorInfo.
					if(CallBackName.equals(String.valueOf(1)))
					{
						if(ErrorCode.equals("0"))
						{
							Bundle bundle = new Bundle();
							bundle.putString("title", "电话");
			  				SendMessage(UIViewDef.UIVIEW_VIEW_INMODIFYCOMVIEW, bundle);
						}
						else
							SetToast(ErrorInfo, Toast.LENGTH_SHORT, 0);
					}
					else if(CallBackName.equals(String.valueOf(2)))
					{
						if(ErrorCode.equals("0"))
						{
							Bundle bundle = new Bundle();
							bundle.putString("title", "邮箱");
			  				SendMessage(UIViewDef.UIVIEW_VIEW_INMODIFYCOMVIEW, bundle);
						}
						else
							SetToast(ErrorInfo, Toast.LENGTH_SHORT, 0);
					}
				}
			break;
		
			case HandleMessage.TDXMSG_SLIPBTN_STATECHG:
				// State change from a switch control: parameter 0 is the new state, parameter 1
				// the previous one, and nCtrlPtr 5 or 4 is the id set on the email or phone
				// switch. Nothing happens unless the two states differ.
				if(mParam.getParamNum() == 2 && mParam.getParamTypeByNo(0) == 0 &&nCtrlPtr == 5)
				{
					nNowEmailFlag = Integer.parseInt(mParam.getParamByNo(0));//邮箱
					nBeforEmailFlag = Integer.parseInt(mParam.getParamByNo(1));
					if(nNowEmailFlag != nBeforEmailFlag)
					{
						if(mEmail.getHint().toString().trim().equals(""))
						{
							SetToast("邮箱为空不能启用登录", Toast.LENGTH_SHORT, 0);	
						}
						else
						{
							OpenPEDialog(2, this);
						}
					}
				}
				if(mParam.getParamNum() == 2 && mParam.getParamTypeByNo(0) == 0 &&nCtrlPtr == 4)
				{
					nNowPhoneFlag = Integer.parseInt(mParam.getParamByNo(0));//手机
					nBeforPhoneFlag = Integer.parseInt(mParam.getParamByNo(1));
					if(nNowPhoneFlag != nBeforPhoneFlag)
					{
						OpenPEDialog(1, this);
					}
				}
			break;
			
			// Dialog result: 2 and 1 are the codes passed to OpenPEDialog for email and phone, and
			// the matching switch is flipped back to undo the pending toggle.
			case HandleMessage.TDXMSG_JYDIALOG:
				if(nCtrlPtr == 2)
				{
					boolean bEmail = mSwitchButtonEmail.isChecked();
					mSwitchButtonEmail.setChecked(!bEmail,false);
				}
				else if(nCtrlPtr == 1)
				{
					boolean bPhone = mSwitchButtonPhone.isChecked();
					mSwitchButtonPhone.setChecked(!bPhone,false);
				}
			break;
					
			default:
				break;
		}
		// Every message, handled here or not, is also passed on to the base class.
		return super.onNotify(nMsgID, mParam, nCtrlPtr);
	}
    
	@Override
	public void tdxSendBitmap(Bundle data)
	{
		// Shows the bitmap stored under "data" and closes the picker popup that was created when
		// the photo row was tapped.
		if(data!=null)
		{
		   Bitmap photo = (Bitmap) data.getParcelable("data");
		   mPhotoImage.setImageBitmap(photo);
		   menuWindow.dismiss();
		}
	}
	
	@Override
	public void tdxReActivity()
	{
		super.tdxActivity();
		// Rebuilds the masked email and phone hints with the same length rules as InitView, so
		// values changed on the modify screen show up here.
		String szEmail = GetViewStringInfo(MSG_GETEMAIL);
		if(szEmail != null){
			if(szEmail.length()>=6){
				szEmail = replaceString(szEmail, "*", 2, 5);
			}
			mEmail.setHint(szEmail);
		}
		String szPhone = GetViewStringInfo(MSG_GETPHONE);
		if(szPhone != null){
			if(szPhone.length()>=11){
				szPhone = replaceString(szPhone, "*", 3, 7);
			}
			mPhone.setHint(szPhone);
		}
		// Both switches are cleared first, because the cget_zh_connect reply to GetBindInfo can
		// only turn switches on; clearing them lets that reply leave exactly the server's state.
		mSwitchButtonPhone.setChecked(false,false);
		mSwitchButtonEmail.setChecked(false,false);
		GetBindInfo();
	}
}
