/*
 * Shows the fund accounts linked to the logged-in user and lets the user confirm them by password.
 * setBundleData must run before InitView, which parses the JSON "param" into the user fields,
 * reports them through OnViewNotify, and requests the account list with GetFzjzh. The reply
 * arrives in onNotify, which fills resultArray and builds one tdxSlipBindView row per account.
 * Pressing OK sends a password check for each filled row, and each success calls BindFzjzh with
 * the row's switch state. nAllcmd and nRallcmd count requests against final replies, so
 * GetBankInfo runs once every request has answered.
 */
package com.syvitix.DofangTest;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.tdxJsonJx;
import com.syvitix.Android.tdxParam;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxSlipBindView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIDZhinfoView extends UIDFBaseView {
	// 控件消息ID
	private 	static final int UIDFPHONEVIEW_EDITYHM     =     1;		
	/**
	 * Row i's switch gets id 32+i; TDXMSG_SLIPBTN_STATECHG subtracts 32 from nCtrlPtr to find the
	 * row.
	 */
	private 	static final int UIDFPHONEVIEW_SWITCHBUTTON     = 32;
	
	private 	static final int MSG_GETZJZH    = 1;
	private 	static final int MSG_REGESITSUC = 2;
	
	private String param 	= "";
	private tdxButton mBtnOk = null;
	private  LinearLayout layoutScroll  = null;
	
	private tdxSlipBindView[]  mSlipBindView   = null;
	protected int   mMARGINV = 6;
	
	protected String         Phone = "";
	protected String         GuiPhone = "";
	protected String         Email = "";
	protected String         Zjhm  = "";
	protected String         Zjlx  = "";
	protected String         TdxId = "";
	protected String         Name = "";
	protected String         JmTdxId = "";  //加密后的tdxid
	
	/**
	 * nAllcmd counts password checks sent from ProcessBtnNextStep. nRallcmd counts final replies,
	 * meaning a failed check or a cset_zh_connect answer. GetBankInfo is requested when the two
	 * are equal. Neither counter is reset in this class.
	 */
	protected int       nAllcmd = 0; //总共命令数
	protected int       nRallcmd  =  0; //已经响应数
	
	/**
	 * "3", "2" and "1" pick phone, email or id number as the login account in InitView; any other
	 * value leaves it empty.
	 */
	protected String   Flag = "";  //标识当前ID是通过哪种登录方式登录的
	
	/**
	 * Accounts from the get_zjzh_record reply; each index matches mSlipBindView and the callback
	 * string used for that row.
	 */
	private ArrayList<HashMap<String, String>> resultArray = null;  
		
	public UIDZhinfoView(Context context) {
		super(context);
		resultArray = new ArrayList<HashMap<String, String>>();
		mPhoneTobBarTxt   = "绑定账户";
		mPhoneTopbarType  =  16;
	}
	

	@Override
	public View InitView(Handler ahandler, Context context) {
		super.InitView(ahandler, context);
		
		try {
			// With several objects, the last one's values win. A missing key throws and stops the
			// loop, so fields assigned before it keep their values.
			JSONArray arr = new JSONArray(param);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject temp = (JSONObject) arr.get(i);
				Phone = temp.getString("SJHM");
				Zjhm  = temp.getString("ZJHM");
				Zjlx  = temp.getString("ZJLX");
				TdxId = temp.getString("TDXID");
				Name  = temp.getString("NAME");
				Email = temp.getString("EMAIL");
				JmTdxId = temp.getString("#TDXID");
				GuiPhone = temp.getString("GUIPHONE");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// A non-empty encrypted id turns the app's Fcg station on; an empty one turns it off.
		if(!JmTdxId.equals("")){
			myApp.SetFcgStation(true);
		}else{
			myApp.SetFcgStation(false);
		}
		myApp.SetJmTdxId(JmTdxId);
		
		SimpleDateFormat df  = new SimpleDateFormat("yyyy-MM-dd");
		// Today's date formatted as yyyy-MM-dd, sent in slot 6 below.
		String strNowTime = df.format(new Date(System.currentTimeMillis()));
		String Dlzh = "";
		if(Flag.equals("3")){
			Dlzh = Phone;
		}else if(Flag.equals("2")){
			Dlzh = Email;
		}else if(Flag.equals("1")){
			Dlzh = Zjhm;
		}
		
		tdxParam  tdxid_param = new tdxParam();
		// Eight string parameters (type 3) in fixed slots 0 to 7, reported as MSG_REGESITSUC.
		tdxid_param.setTdxParam(0, 3, TdxId);
		tdxid_param.setTdxParam(1, 3, Name);
		tdxid_param.setTdxParam(2, 3, Zjhm);
		tdxid_param.setTdxParam(3, 3, Email);
		tdxid_param.setTdxParam(4, 3, Phone);
		tdxid_param.setTdxParam(5, 3, Zjlx);
		tdxid_param.setTdxParam(6, 3, strNowTime);
		tdxid_param.setTdxParam(7, 3, Dlzh);
		OnViewNotify(MSG_REGESITSUC, tdxid_param);
		
		ScrollView mScrollView = new ScrollView(context);
		mScrollView.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams sy_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				myApp.GetCtrlHeight());
		sy_lp.setMargins(0, 5, 0, 5);
		
		layoutScroll   = new LinearLayout(context);
		layoutScroll.setBackgroundColor(Color.rgb(241, 241, 241));
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		
		// Rows are not built here; they are added when the reply reaches onNotify.
		GetFzjzh("1",GuiPhone); //PUL获取列表
		
		// mBtnOk is added to layoutScroll only later, by initData or by the error branch in
		// onNotify.
		mBtnOk = new tdxButton(mContext);
		mBtnOk.SetResBackGround("blue_button");  
		mBtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProcessBtnNextStep(null);
			}
		});
		mBtnOk.setText("确定");
		mBtnOk.setTextColor(myApp.GetTopbarTxtColor());
		mBtnOk.setTextSize(myApp.GetNormalSize());
		
		mScrollView.addView(layoutScroll);
		SetShowView(mScrollView);
		return mScrollView;
	}
	

	private void initData(){

		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, myApp.GetCtrlHeight());
		LP_childlayout.setMargins(8, 15, 8, 15);
		
		LinearLayout.LayoutParams LP_childlayoutA = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_childlayoutA.setMargins(20, 20, 0, 6);
		
		mSlipBindView =  new tdxSlipBindView[resultArray.size()];
		RelativeLayout.LayoutParams params_TDXEDIT = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, myApp.GetCtrlHeight());
        params_TDXEDIT.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams params_TDXEDITA = new RelativeLayout.LayoutParams(
        		myApp.GetWidth()/2, myApp.GetCtrlHeight()); 
        params_TDXEDITA.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RelativeLayout.LayoutParams LP_TDXSLIP  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        LP_TDXSLIP.topMargin =8;
		for(int i=0;i<resultArray.size();i++){
			mSlipBindView[i] = new tdxSlipBindView(mContext);
			mSlipBindView[i].GetSwitchButton().setId(UIDFPHONEVIEW_SWITCHBUTTON+i);
			mSlipBindView[i].SetZjzh(resultArray.get(i).get("ID").toString());
			// Rows start unchecked and read-only; a real switch change through
			// TDXMSG_SLIPBTN_STATECHG unlocks that row.
			mSlipBindView[i].GetSwitchButton().setChecked(false, false);
			mSlipBindView[i].SetReadOnly(true);
			layoutScroll.addView(mSlipBindView[i].GetMainView());
		}
		
		layoutScroll.addView(mBtnOk, LP_btn);
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param,int nCtrlPtr) {
		switch( nMsgID)
        {
	        case HandleMessage.TDXMSG_JYBASE_TSRRETURNINFO:
        	{
        		String szJsonInfo = param.getParamByNo(0);
				String TqName = param.getParamByNo(1);
				String szCallBack = param.getParamByNo(2);
				
				ArrayList<HashMap<String, String>> arryList = tdxJsonJx.parseNewprotocal1(szJsonInfo);
				if(arryList == null){
					SetToast("解析数据出错，请联系客服人员", 0, 0);
					break;
				}
				
				// The first entry carries ErrorCode and ErrorInfo; a match with mFfgjErrCode sends
				// the user to the enter view instead.
				String ErrorCode = arryList.get(0).get("ErrorCode").toString();
				String ErrorInfo = arryList.get(0).get("ErrorInfo").toString();
				if(ErrorCode.equals(mFfgjErrCode)){
					GoToEnterView();
					break;
				}
				if(TqName.equals("CCS:get_zjzh_record")){
					if(ErrorCode.equals("0")){
						for (int i = 0; i < arryList.size(); i++) {
							
							// Index 0 is skipped, and accounts equal to
							// GetViewStringInfo(MSG_GETZJZH) are left out. For example, reply rows
							// [head, A, B] with current account A give resultArray [B].
							if(i!=0){
								String szZjzh = GetViewStringInfo(MSG_GETZJZH);
								String szGZjzh = arryList.get(i).get("ID").toString();
								if(!szGZjzh.equals(szZjzh)){
									resultArray.add(arryList.get(i));
								}
							}
						}
						initData();
					}else{
						SetToast(ErrorInfo, 0, 0);
						// On error the OK button is still added, so the user can move on.
						layoutScroll.addView(mBtnOk, LP_btn);
					}
				}else if(TqName.equals("PUL:check_password")){
					if(ErrorCode.equals("0")){
						// szCallBack holds the row index as text, set through String.valueOf(i) in
						// ProcessBtnNextStep; REALYYB comes from reply row 1.
						String mFzzh = resultArray.get(Integer.parseInt(szCallBack)).get("ID").toString();
						String mBtype = resultArray.get(Integer.parseInt(szCallBack)).get("BTYPE").toString();
						String mAtype = resultArray.get(Integer.parseInt(szCallBack)).get("ATYPE").toString();
						String mYyb = arryList.get(1).get("REALYYB").toString();
						boolean mStation = mSlipBindView[Integer.parseInt(szCallBack)].GetSwitchButton().isChecked();
						if(mStation){
							BindFzjzh(Integer.parseInt(mAtype),Integer.parseInt(mBtype),mFzzh,mYyb,1,szCallBack); 
						}else{
							BindFzjzh(Integer.parseInt(mAtype),Integer.parseInt(mBtype),mFzzh,mYyb,0,szCallBack); 
						}
					}else{
						// A failed check is a final reply: it is counted, and the switch is
						// flipped back without a change event.
						nRallcmd++;
						boolean mStation = mSlipBindView[Integer.parseInt(szCallBack)].GetSwitchButton().isChecked();
						mSlipBindView[Integer.parseInt(szCallBack)].GetSwitchButton().setChecked(!mStation, false);
						SetToast(ErrorInfo, 0, 0);
					}
					if(nAllcmd == nRallcmd){
						myApp.GetRootView().GetBankInfo(TdxId,JmTdxId,"1"); 
					}
				}else if(TqName.equals("PUL:cset_zh_connect")){
					if(ErrorCode.equals("0")){
						// Success and failure are both counted, so nRallcmd can reach nAllcmd
						// either way.
						nRallcmd++;
						SetToast("设置成功", 0, 0);
					}else{
						nRallcmd++;
						boolean mStation = mSlipBindView[Integer.parseInt(szCallBack)].GetSwitchButton().isChecked();
						mSlipBindView[Integer.parseInt(szCallBack)].GetSwitchButton().setChecked(!mStation, false);
						SetToast(ErrorInfo, 0, 0);
					}
					if(nAllcmd == nRallcmd){
						myApp.GetRootView().GetBankInfo(TdxId,JmTdxId,"1"); 
					}
				}		
        	}
        	break;
        	case HandleMessage.TDXMSG_SLIPBTN_STATECHG:{
				// Only two parameters with type 0 in slot 0 are handled; equal old and new values
				// return 0 without calling the base.
				if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0) {
					int mNFlag = Integer.parseInt(param.getParamByNo(0));  //返回回调值
					int mBFlag = Integer.parseInt(param.getParamByNo(1));  //此处为切换之前的值
					if(mNFlag == mBFlag){
						return 0;
					}
					// nCtrlPtr is the switch id here, so subtracting 32 gives the row index.
					mSlipBindView[nCtrlPtr - 32].SetReadOnly(false);
					
				}
				break;
			}
	        default:break;	
        }
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	
	protected void ProcessBtnNextStep(tdxParam param){  //确认的时候
		// Set before any request, so the home page reloads whatever path follows.
		myApp.SetIsLoadHomePage(true); //是否重新加载Home页面
		if(resultArray.size() != 0){
			for(int i=0;i<resultArray.size();i++ ){
				// Only rows with a non-blank password are counted. For example, 3 rows with 2
				// filled give nAllcmd 2 and two CheckFzjzhmm calls.
				if(!mSlipBindView[i].GetEditView().getText().toString().trim().equals("")){
					nAllcmd++;
				}
			}
			// No passwords entered means no replies will come, so GetBankInfo is requested at
			// once.
			if(nAllcmd == 0){
				myApp.GetRootView().GetBankInfo(TdxId,JmTdxId,"1"); 
				return;
			}
			for(int i=0;i<resultArray.size();i++ ){
				String mFzzh = resultArray.get(i).get("ID").toString();
				String mZhmm = mSlipBindView[i].GetEditView().getText().toString().trim();
				if(!mZhmm.equals("")){
					String mAtype = resultArray.get(i).get("ATYPE").toString();
					String mBtype = resultArray.get(i).get("BTYPE").toString();
					CheckFzjzhmm(myApp.DF_GetPhoneNo(),Integer.parseInt(mAtype),Integer.parseInt(mBtype),mFzzh,mZhmm,"1",String.valueOf(i)); 
				}
			}
		}else{
			myApp.GetRootView().GetBankInfo(TdxId,JmTdxId,"1"); 

		}		
	}
	/**
	 * 跳转下一页面
	 */
	@Override
	public void tdxGoNextPage() {
		// Asks the handler to move on to the TDXMSG_ZHINFOSS page through a gesture message.
		Message msg = new Message();
		msg.what = HandleMessage.TDXMSG_GESTRUE; // 调到下一个
		msg.arg1 = HandleMessage.TDXMSG_ZHINFOSS;
		mHandler.sendMessage(msg);
	}

	@Override
	public void setBundleData(Bundle data) {
		// The field changes only when a "param" key is present; otherwise it stays empty and
		// InitView's JSON parse fails.
		if (data != null && data.containsKey("param")) {
			param = data.getString("param", "");
		}
	}
}
