/*
 * Builds the request payloads and input dialogs shared by the account views that extend this base.
 * Most request methods pack fields into a tdxJsonIXComm, serialise it with GetArrayString, and
 * pass it to SendDFTsReq. SendDFTsReq fills default web id and callback values and hands a
 * five-slot tdxParam to OnViewNotify with TDXMSG_JYBASE_TSSENDDATA. The dialog methods collect a
 * password or verification code and then call MmJy, CheckPhoneYzm or CheckEmailYzm. The edit
 * fields and the yhm and strPasword fields hold state between a dialog opening and its button
 * handler running.
 */
package com.syvitix.DofangTest;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.Android.UIViewBase;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.Android.tdxJsonIXComm;
import com.syvitix.Android.tdxParam;
import com.syvitix.javaControl.HuzAlertDialog;
import com.syvitix.javaControl.tdxEditTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

public class UIDFBaseView extends UIViewBase 
{
	/**
	 * Callback tag that tdxDialogView passes to OpenZjzhDialog, so the password-check reply can be
	 * matched to that dialog.
	 */
	protected final String DIALOG_CALLBACK = "100";
	/**
	 * TARGET_GT has the same text value, "1", that OpenPEDialog sends as BFLAG.
	 */
	protected static final String TARGET_BD = "0";			//绑定时传
	protected static final String TARGET_GT = "1";			//修改时传
	
	/**
	 * Static and not final, so a change made through one view is seen by every view of this type.
	 */
	protected static String mFfgjErrCode = "99";
	protected static final int   GP_BTYPE	= 0;		//股票
	protected static final int   PHONE_BTYPE = 300;		//手机号码
	/**
	 * Has the same value, 300, as PHONE_BTYPE, so EmailBind and PhoneBind send the same type code
	 * in their ZH2 arrays.
	 */
	protected static final int   EMAIL_BTYPE = 300;		//邮箱
	protected static final int   PHONE_ATYPE = 340;		//手机
	protected static final int   EMAIL_ATYPE = 341;		//邮箱
	protected static final int   SFZ_ATYPE = 1;		//身份证
	protected static final int   ZJZH__ATYPE = 8;	//资金账号
	protected static final String BTZJZH_ATYPE = "0"; //备投资金账号
	/**
	 * Used as both the type code and the account type in the ZH1 array that names the current user
	 * in binding requests.
	 */
	protected static final int   TDXID_BTYPE = 999;	//TDXID
	protected static final int   TDXID_ATYPE = 999;	//TDXID
	
	protected static final int   PHONE_FLAG = 1;		//手机号码收到的验证码
	protected static final int   EMAIL_FLAG = 2;		//邮箱収到的验证码
	
	protected final static String BIND_PHONE = "BIND_PHONE";
	protected final static String PHONE_YZ = "PHONE_YZ";

	 /**
	  * Taken from the root view in init, so every view shares the root view's dialog object rather
	  * than creating its own.
	  */
	 protected ProgressDialog mProgressDialog = null;
	
	protected EditText mEditZh = null;			//帐号
	protected EditText mEditPswd = null;			//密码
	/**
	 * Stays null until OpenZjzhDialog runs, and each call replaces it with a new field. The button
	 * handler reads this field, not a local copy.
	 */
	protected tdxEditTextView mEditNpaswd = null;		//新密码
	protected EditText mEditPeZh = null;			  //个人中心 
	protected EditText mEditYzm = null;				//验证码
	/**
	 * Both OpenPEDialog and OpenYzmDialog reassign this field. A handler from an earlier dialog
	 * reads whichever edit field was created last.
	 */
	protected tdxEditTextView mEditNYzm = null;				//验证码
	/**
	 * Set from the app's main fund account in the OpenZjzhDialog confirm handler, then passed to
	 * MmJy.
	 */
	protected String yhm = "";			   //所用到的用户名
	protected String strPasword = "";			//所用到的密码
	/**
	 * Text size in scaled pixels, worked out in init from nTxtSize.
	 */
	protected float nFontSize = 0;
	protected float nTxtSize = 0;
	protected RelativeLayout mLayoutYzm = null;
	
	protected LinearLayout.LayoutParams LP_btn = null;
	protected LinearLayout.LayoutParams LP_resetbtn = null;
	
	/**
	 * Starts true. OpenZjzhDialog sets it to false on cancel or when the password is empty.
	 * Nothing here sets it back to true.
	 */
	protected boolean bDstation = true;
	
	protected int nMarginLeft = 0;
	protected int nMarginRight = 0;
	protected int nMarginTop = 0;
	protected int nMarginBottom = 0;
	
	/**
	 * SendDFTsReq uses this when the caller gives a null or empty web id.
	 */
	public final static String DEFAULTWEBID = "tdxdefaultwebid";
	public final static String DEFAULTCALLBACK = "tdxdefaultcallback";
	
	public UIDFBaseView(Context context) 
	{
		super(context);
		// Java runs init before the field initialisers of any subclass. A subclass that overrides
		// init must not depend on its own fields already being set.
		init();
	}
	protected void init()
	{
		nTxtSize = myApp.GetNormalSize();
		
		nMarginLeft = myApp.GetMarginLeft();
		nMarginRight = myApp.GetMarginRight();
		nMarginTop = myApp.GetMarginTop();
		// nMarginBottom is read from GetMarginTop, the same value as nMarginTop.
		nMarginBottom = myApp.GetMarginTop();
		
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        float scaledDensity = dm.scaledDensity;
        // Turns the pixel text size into scaled-pixel units for TextView.setTextSize, then
        // enlarges it by 10 percent. Example: nTxtSize 33 with scaledDensity 3 gives 11 × 1.1 =
        // 12.1.
        nFontSize = (nTxtSize/scaledDensity)*1.1f;		//确定显示大小
		
		// -1 is MATCH_PARENT. The height is the dialog bottom height enlarged by 10 percent and
		// cut to an int, so 80 becomes 88.
		LP_btn = new LinearLayout.LayoutParams(-1, (int)(myApp.GetDlgBottomHeight()*1.1));
		LP_btn.setMargins(nMarginLeft*2, nMarginTop*3, nMarginLeft*2, 5);

		LP_resetbtn = new LinearLayout.LayoutParams(-1, (int)(myApp.GetDlgBottomHeight()*1.1));
		// Same size as LP_btn, with a single top margin instead of three times the top margin.
		LP_resetbtn.setMargins(nMarginLeft*2, nMarginTop, nMarginLeft*2, 5);

		mProgressDialog = myApp.GetRootView().GetProgressDialog();
		mEditZh = new EditText(mContext);			//帐号
		mEditPswd = new EditText(mContext);			//密码
		mEditPeZh = new EditText(mContext);			//个人中心 
		mEditYzm = new EditText(mContext);				//验证
	}
	
	
	/**
	 * Always sends TDXMSG_OPENVIEW. nMessage only chooses the view through arg1, and arg2 is
	 * always 2. A null bundle leaves the message without data.
	 */
	protected void SendMessage(int nMessage, Bundle bundle)
	{
		Message msg = new Message();
		if(bundle != null)
		{
			msg.setData(bundle);
		}
		msg.what = HandleMessage.TDXMSG_OPENVIEW;
		msg.arg1 = nMessage;
		msg.arg2 = 2;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Shows the connection-failure toast, sets the app's load station, then opens the enter view.
	 * The bundle carries data "NORETURN" and flag "2".
	 */
	protected void GoToEnterView()
	{
		String szErr = "客户端连接后台失败，请重新登录";
		SetToast(szErr, 0, 0);
		myApp.SetSyLoadStation(true);
		
		//重新来一次
		Message msg = new Message();
		msg.what = HandleMessage.TDXMSG_OPENVIEW;
		msg.arg1 = UIViewDef.UIVIEW_VIEW_ENTER;
		msg.arg2 = 2;
		Bundle bundle = new Bundle();
		bundle.putString("data", "NORETURN");
		bundle.putString("flag", "2");
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	protected void MessageNoContent()
	{
		String szErr = "返回数据为空";
		SetToast(szErr, 0, 0);
	}

	/**
	 * Returns 0 without sending when szTqlName or szCont is null, and 1 otherwise. Null or empty
	 * szWebId and szCallBack fall back to DEFAULTWEBID and DEFAULTCALLBACK. Slot 0 carries nWebId
	 * as text and slots 1 to 4 carry the strings. Every caller in this class passes 0 and an empty
	 * web id.
	 */
	protected int SendDFTsReq(int nWebId, String szWebId, String szTqlName, String szCont, String szCallBack)
	{
		int nRet = 1;
		if(szTqlName == null || szCont == null)
		{
			return 0;
		}
		
		if(szWebId == null || szWebId.equals(""))
		{
			szWebId = DEFAULTWEBID;
		}
		if(szCallBack == null || szCallBack.equals(""))
		{
			szCallBack = DEFAULTCALLBACK;
		}
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0, ""+nWebId);
		param.setTdxParam(1, 3, szWebId);
		param.setTdxParam(2, 3, szTqlName);
		param.setTdxParam(3, 3, szCont);
		param.setTdxParam(4, 3, szCallBack);
		OnViewNotify(HandleMessage.TDXMSG_JYBASE_TSSENDDATA, param);
		return nRet;
	}
	
	protected void GetCardInfo()
	{
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JsonIXComm.Add("btype", "FKYH");
			// The empty callback is replaced with DEFAULTCALLBACK inside SendDFTsReq.
			SendDFTsReq(0, "", "PUL:get_public_dict", JsonIXComm.GetArrayString(), "");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}	
	
	/*
	 * 取备投帐号
	 */
	protected void GetBindInfo()
	{
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			// Looks up the links of the current app user by TDX id. GetZzjzh and GetFzjzhBandInfo
			// send the same query, but GetZzjzh takes the id from its caller.
			JsonIXComm.Add("ATYPE", TDXID_ATYPE);
			JsonIXComm.Add("AID", myApp.GetTdxId());
			SendDFTsReq(0, "", "PUL:cget_zh_connect", JsonIXComm.GetArrayString(), "");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}	
	
	/*
	 * TDXID 必传
	 * #TDXID 加密TDXID
	 */
	protected void SetLogin(String tdxid, String Btype, String Atype, String szAid, String szSid, String szFlag, String szCallback)
	{
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JsonIXComm.Add("TDXID", tdxid);						//TDXID 必传
			// The plain id comes from the caller, while the encrypted id always comes from the
			// app. The two can refer to different users if the caller passes another id.
			JsonIXComm.Add("#TDXID", myApp.GetJmTdxId());	//加密TDXID
			
			JsonIXComm.Add("BTYPE", Btype);
			JsonIXComm.Add("ATYPE", Atype);
			JsonIXComm.Add("AID",  szAid);
			JsonIXComm.Add("SID",  szSid);

			JsonIXComm.Add("FLAG", szFlag);
			
			SendDFTsReq(0, "", "PUL:set_login_flag", JsonIXComm.GetArrayString(), szCallback);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}	
	
	/**
	 * A null phone number sends nothing. Any nBindFlag above zero becomes Option 1, and zero or a
	 * negative value becomes Option 0. For example, 5 gives 1 and -1 gives 0.
	 */
	protected void PhoneBind(String szPhoneNo, int nBindFlag)
	{
		if(szPhoneNo != null)
		{
			int nOpt = 0;
			if(nBindFlag > 0)
			{
				nOpt = 1;
			}
			
			try 
			{
				tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
				
				// Each account in a link request is a seven-element array: type code, account
				// type, id, then four strings, all empty here. ZH1 is always the current TDX user.
				JSONArray jsonArrayZh1 = new JSONArray();
				jsonArrayZh1.put(TDXID_BTYPE);
				jsonArrayZh1.put(TDXID_ATYPE);
				jsonArrayZh1.put(myApp.GetTdxId());
				jsonArrayZh1.put("");
				jsonArrayZh1.put("");
				jsonArrayZh1.put("");
				jsonArrayZh1.put("");
				JsonIXComm.Add("ZH1", jsonArrayZh1);
				
				
				JSONArray jsonArrayZh2 = new JSONArray();
				jsonArrayZh2.put(PHONE_BTYPE);
				jsonArrayZh2.put(PHONE_ATYPE);
				jsonArrayZh2.put(szPhoneNo);
				jsonArrayZh2.put("");
				jsonArrayZh2.put("");
				jsonArrayZh2.put("");
				jsonArrayZh2.put("");
				JsonIXComm.Add("ZH2", jsonArrayZh2);
				JsonIXComm.Add("Option", nOpt);
				SendDFTsReq(0, "", "PUL:cset_zh_connect", JsonIXComm.GetArrayString(), "");
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
	}	
	
	/**
	 * The yhm and yhmm parameters hide the fields of the same names. CWAY is fixed at "1", whereas
	 * CheckFzjzhmm lets the caller choose it.
	 */
	protected void MmJy(String yhm, String yhmm, int atype, String szPhone, String szCallBack)
	{
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JsonIXComm.Add("ATYPE", atype);
			JsonIXComm.Add("AID",  yhm);
			JsonIXComm.Add("APASD",  yhmm);
			JsonIXComm.Add("CPHONE", szPhone);//收取验证码的手机号
			JsonIXComm.Add("CWAY", "1");

			SendDFTsReq(0, "", "PUL:check_password", JsonIXComm.GetArrayString(), szCallBack);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}	
	
	protected void GetPersonInfo(String yhm, int ywlx)
	{
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JsonIXComm.Add("ATYPE", ywlx); 
			JsonIXComm.Add("AID",  yhm); 
			// Asks for page 1 with one record per page, so at most the first entry is requested.
			JsonIXComm.Add("PAGE", "1");
			JsonIXComm.Add("PNUM", "1");  
			SendDFTsReq(0, "", "PUL:select_message", JsonIXComm.GetArrayString(), "");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}

	protected void update_address(String tdxid, String szPhone, String szEmail)
	{
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JsonIXComm.Add("TDXID", tdxid);			//原始TDXID
			JsonIXComm.Add("#TDXID", myApp.GetJmTdxId());	//加密TDXID
			JsonIXComm.Add("EMAIL", szEmail);			//邮件
			JsonIXComm.Add("PHONE", szPhone);
			// The same number goes into both PHONE and CPHONE.
			JsonIXComm.Add("CPHONE", szPhone);
			SendDFTsReq(0, "", "PUL:update_address", JsonIXComm.GetArrayString(), "");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}	

	protected void change_bind(String tdxid, int nBtype, int nAtype, String szOaid, String szNaid)
	{
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JsonIXComm.Add("TDXID", tdxid);			//原始TDXID
			JsonIXComm.Add("#TDXID", myApp.GetJmTdxId());	//加密TDXID
			// BTYPE and ATYPE are sent as text here, while most other requests add the int codes
			// directly.
			JsonIXComm.Add("BTYPE", String.valueOf(nBtype));
			JsonIXComm.Add("ATYPE", String.valueOf(nAtype));
			JsonIXComm.Add("OAID", szOaid);
			JsonIXComm.Add("NAID", szNaid);
			SendDFTsReq(0, "", "PUL:change_bound", JsonIXComm.GetArrayString(), "");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}	
	
	protected void GetZzjzh(String TDXID)
	{
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JsonIXComm.Add("ATYPE", TDXID_ATYPE); 
			JsonIXComm.Add("AID",  TDXID); 
			
			SendDFTsReq(0, "", "PUL:cget_zh_connect", JsonIXComm.GetArrayString(), "");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}	

	protected void GetZzjzhByZjzh(String szZjzh, String szCallBack)
	{
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			// Searches by fund account (ZJZH__ATYPE) instead of by TDX id. The caller's callback
			// is passed through so the reply can be told apart from GetZzjzh's.
			JsonIXComm.Add("ATYPE", ZJZH__ATYPE); 
			JsonIXComm.Add("AID",  szZjzh); 
			
			SendDFTsReq(0, "", "PUL:cget_zh_connect", JsonIXComm.GetArrayString(), szCallBack);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}	
	
	protected void Regesit(String szAid,String szYyb,String szZjlx,String szZjhm,String szName,String szBtzjzh,String szGTZJZH,String szPhone,String  szEmail,String szBD_CPHONE,String szBD_EMAIL)
	{
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			// Registration always sends PHONE_BTYPE and SFZ_ATYPE, whatever document type szZjlx
			// carries.
			JsonIXComm.Add("BTYPE", PHONE_BTYPE); 
			JsonIXComm.Add("ATYPE", SFZ_ATYPE); 
			JsonIXComm.Add("AID",  szAid); 
			JsonIXComm.Add("REALYYB",  szYyb); 
			JsonIXComm.Add("ZJLX",  szZjlx); 
			JsonIXComm.Add("ZJHM",  szZjhm); 
			JsonIXComm.Add("NAME",  szName); 
			JsonIXComm.Add("BTZJZH",  szBtzjzh); 
			JsonIXComm.Add("GTZJZH",  szGTZJZH); 
			JsonIXComm.Add("CPHONE",  szPhone); 
			JsonIXComm.Add("EMAIL",  szEmail); 
			JsonIXComm.Add("BD_CPHONE",  szBD_CPHONE); 
			JsonIXComm.Add("BD_EMAIL",  szBD_EMAIL); 
			SendDFTsReq(0, "", "PUL:register_account", JsonIXComm.GetArrayString(), "");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}	
	
	protected void CheckExist(String strName, int szType, String szCallBack)
	{
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JsonIXComm.Add("ATYPE", szType); 
			JsonIXComm.Add("AID",  strName); 
			
			SendDFTsReq(0, "", "PUL:check_id_exist", JsonIXComm.GetArrayString(), szCallBack);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends a payload with no fields to the CCS service.
	 */
	protected void GetRiskBook()
	{
		tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
		SendDFTsReq(0, "", "CCS:get_risk_reveal", JsonIXComm.GetArrayString(), "");
	}
	
	
	//去验证主资金账号是否存在	//PUL:check_id_exist
	protected void CheckZzjzh(String strZzjzh)
	{
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JsonIXComm.Add("AID",  strZzjzh); 
			
			SendDFTsReq(0, "", "PUL:check_id_exist", JsonIXComm.GetArrayString(), "");
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}	
	
	protected void GetZjlx(String szBtype)
	{
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JsonIXComm.Add("btype", szBtype);
			

			SendDFTsReq(0, "", "PUL:get_public_dict", JsonIXComm.GetArrayString(), "");
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}	
	
	/**
	 * Builds the same request as PhoneBind with the email codes, adding ZH2 before ZH1. A null
	 * address sends nothing.
	 */
	protected void EmailBind(String szEmail, int nBindFlag)
	{
		if(szEmail != null)
		{
			int nOpt = 0;
			if(nBindFlag > 0)
			{
				nOpt = 1;
			}
			
			try 
			{
				tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
				
				JSONArray jsonArrayZh2 = new JSONArray();
				jsonArrayZh2.put(EMAIL_BTYPE);
				jsonArrayZh2.put(EMAIL_ATYPE);
				jsonArrayZh2.put(szEmail);
				jsonArrayZh2.put("");
				jsonArrayZh2.put("");
				jsonArrayZh2.put("");
				jsonArrayZh2.put("");
				JsonIXComm.Add("ZH2", jsonArrayZh2);
				JsonIXComm.Add("Option", nOpt);
				
				
				JSONArray jsonArrayZh1 = new JSONArray();
				jsonArrayZh1.put(TDXID_BTYPE);
				jsonArrayZh1.put(TDXID_ATYPE);
				jsonArrayZh1.put(myApp.GetTdxId());
				jsonArrayZh1.put("");
				jsonArrayZh1.put("");
				jsonArrayZh1.put("");
				jsonArrayZh1.put("");
				JsonIXComm.Add("ZH1", jsonArrayZh1);
				
				SendDFTsReq(0, "", "PUL:cset_zh_connect", JsonIXComm.GetArrayString(), "");
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
	}	
	
	//绑定信用卡
	protected void AddCreditCard(String szYhdm, String szYhzh, String szYhmc, String szCkr, String szRq, String szTxbz)
	{
		// If any of the six fields is null, nothing is sent.
		if(szYhdm == null || szYhzh == null || szYhmc == null || szCkr == null || szRq == null || szTxbz == null)
		{
			return;
		}
		
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JsonIXComm.Add("TDXID", myApp.GetTdxId()); 
			JsonIXComm.Add("YHDM", szYhdm); 
			JsonIXComm.Add("YHZH", szYhzh); 
			JsonIXComm.Add("FKYH", szYhmc); 
			JsonIXComm.Add("NAME", szCkr);
			JsonIXComm.Add("DATE", szRq);
			JsonIXComm.Add("CLOCK", szTxbz);
			SendDFTsReq(0, "", "CCS:add_credit_card", JsonIXComm.GetArrayString(), "");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}	
	
	//柜台人员信息
	protected void GetGuiInfo(String szZjzh, String szPhoneNumber)
	{
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			// The literals 0 and 8 match GP_BTYPE and ZJZH__ATYPE.
			JsonIXComm.Add("BTYPE", 0); 
			JsonIXComm.Add("ATYPE", 8); 
			JsonIXComm.Add("AID",  szZjzh); 
			JsonIXComm.Add("CPHONE",  szPhoneNumber);
			
			SendDFTsReq(0, "", "PUL:get_counter_person", JsonIXComm.GetArrayString(), "");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}	
	
	//查询资金账号记录  ATYPE	AID	BFLAG NAME 
	protected void GetFzjzh(String szTarge, String szPhone)
	{
		// A null target sends nothing. The query uses the ID number and name stored in the app,
		// not the szPhone argument.
		if(szTarge == null)
		{
			return;
		}
		
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JsonIXComm.Add("ATYPE", SFZ_ATYPE); 
			JsonIXComm.Add("AID",  myApp.DF_GetZjhm()); 	//身份证
			JsonIXComm.Add("BFLAG",  szTarge);
			JsonIXComm.Add("NAME",  myApp.DF_GetUserName()); //客户名称
			
			SendDFTsReq(0, "", "CCS:get_zjzh_record", JsonIXComm.GetArrayString(), "");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}	
	
	protected void GetFzjzhBandInfo()
	{
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JsonIXComm.Add("ATYPE", TDXID_ATYPE); 
			JsonIXComm.Add("AID",  myApp.GetTdxId());
			SendDFTsReq(0, "", "PUL:cget_zh_connect", JsonIXComm.GetArrayString(), "");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}	
	
	/**
	 * Returns without sending if the account, password, target or callback is null. szPhone is
	 * allowed to be null.
	 */
	protected void CheckFzjzhmm(String szPhone, int nAtype,  int nBtype, String szFzzh, String szFzmm, String szTarget, String szCallBack)
	{
		if(szFzzh == null || szFzmm == null || szTarget == null || szCallBack == null)
		{
			return;
		}
		
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JsonIXComm.Add("BTYPE", nBtype); 
			JsonIXComm.Add("ATYPE",  nAtype);
			JsonIXComm.Add("AID",  szFzzh); 
			JsonIXComm.Add("APASD",  szFzmm);
			JsonIXComm.Add("CPHONE",  szPhone); 
			JsonIXComm.Add("CWAY",  szTarget);
			SendDFTsReq(0, "", "PUL:check_password", JsonIXComm.GetArrayString(), szCallBack);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}	
	
	/*
	 * 获取银行卡信息
	 */
	public void GetBankInfo(String szTdxId, String szJmTdxId, String szCallBack)
	{
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			String tdxid = myApp.GetTdxId();
			JsonIXComm.Add("TDXID", szTdxId);						//TDXID 必传
			JsonIXComm.Add("#TDXID", szJmTdxId);	//加密TDXID
			
			JsonIXComm.Add("BFLAG", "1");
			
			SendDFTsReq(0, "", "CCS:get_bank_card", JsonIXComm.GetArrayString(), szCallBack);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	
	public void GetZjzh(String szTdxId)
	{
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JsonIXComm.Add("ATYPE", TDXID_ATYPE);
			JsonIXComm.Add("AID", szTdxId);	//TDXID
			// Sends the plain id from the caller together with the app's encrypted id under
			// "#AID". BFLAG "0" differs from the "1" used by GetBankInfo.
			JsonIXComm.Add("#AID", myApp.GetJmTdxId());	//加密TDXID
			JsonIXComm.Add("BFLAG", "0");
			
			SendDFTsReq(0, "", "CCS:get_zjzh_record", JsonIXComm.GetArrayString(), "");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}	
	
	/*备投绑定  option 1 绑定  option 0 解绑*/
	protected void BindFzjzh(int nAtype, int nBtype, String szFzzh, String szYyb, int nBindFlag, String szCallBack)
	{
		// A null account sends nothing. nBindFlag maps to Option the same way as in PhoneBind:
		// above zero means 1.
		if(szFzzh == null)
		{
			return;
		}
		
		int nOpt = 0;
		if(nBindFlag > 0)
		{
			nOpt = 1;
		}
		
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JSONArray jsonArrayZh1 = new JSONArray();
			jsonArrayZh1.put(TDXID_BTYPE);
			jsonArrayZh1.put(TDXID_ATYPE);
			jsonArrayZh1.put(myApp.GetTdxId());
			jsonArrayZh1.put("");
			jsonArrayZh1.put("");
			jsonArrayZh1.put("");
			// Unlike PhoneBind and EmailBind, the seventh element of both arrays carries szYyb
			// instead of an empty string.
			jsonArrayZh1.put(szYyb);
			JsonIXComm.Add("ZH1", jsonArrayZh1);
			
			
			JSONArray jsonArrayZh2 = new JSONArray();
			jsonArrayZh2.put(nBtype);
			jsonArrayZh2.put(nAtype);
			jsonArrayZh2.put(szFzzh);
			jsonArrayZh2.put("");
			jsonArrayZh2.put("");
			jsonArrayZh2.put("");
			jsonArrayZh2.put(szYyb);
			JsonIXComm.Add("ZH2", jsonArrayZh2);
			JsonIXComm.Add("Option", nOpt);
			SendDFTsReq(0, "", "PUL:cset_zh_connect", JsonIXComm.GetArrayString(), szCallBack);
			
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	
	protected void GetCreditCard()
	{
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JsonIXComm.Add("TDXID", myApp.GetTdxId()); 
			SendDFTsReq(0, "", "CCS:get_credit_card", JsonIXComm.GetArrayString(), "");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	
	//删除银行卡
	protected void DelCreditCard(String szYhdm, String szYhzh)
	{
		if(szYhdm == null || szYhzh == null)
		{
			return;
		}
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JsonIXComm.Add("TDXID", myApp.GetTdxId());
			JsonIXComm.Add("YHDM", szYhdm);
			JsonIXComm.Add("YHZH", szYhzh);
			SendDFTsReq(0, "", "CCS:del_credit_card", JsonIXComm.GetArrayString(), "");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}	
	
	//发送手机验证码
	protected void SendPhoneYzm(String szKhh, String szTarget)
	{
		// Does nothing if either argument is null. "340" is PHONE_ATYPE written as text.
		if(szKhh == null || szTarget == null)
		{
			return;
		}
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JsonIXComm.Add("ATYPE", "340");
			JsonIXComm.Add("AID", szKhh);
			JsonIXComm.Add("BFLAG", szTarget);
			SendDFTsReq(0, "", "PUL:send_security_code", JsonIXComm.GetArrayString(), "");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}	
	
	//发送邮箱里验证码
	protected void SendEmailYzm(String szKhh, String szTarget)
	{
		if(szKhh == null || szTarget == null)
		{
			return;
		}
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			// "341" is EMAIL_ATYPE written as text.
			JsonIXComm.Add("ATYPE", "341");
			JsonIXComm.Add("AID", szKhh);
			JsonIXComm.Add("BFLAG", szTarget);
			SendDFTsReq(0, "", "PUL:send_security_code", JsonIXComm.GetArrayString(), "");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}	
	
	//校验手机验证码
	protected void CheckPhoneYzm(String szKhh, String szYzm, String szCallBack) 
	{		
		if(szKhh == null || szYzm == null)
		{
			return;
		}
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JsonIXComm.Add("ATYPE", "340");
			JsonIXComm.Add("AID", szKhh);
			JsonIXComm.Add("YZM", szYzm);
			
			// The callback is passed through unchanged. The dialogs use "PHONE_FLAG" here so the
			// reply can be matched.
			SendDFTsReq(0, "", "PUL:check_security_code", JsonIXComm.GetArrayString(), szCallBack);
		} 
		catch (JSONException e) {
	
			e.printStackTrace();
		}
	}	

	//校验邮箱验证码
	protected void CheckEmailYzm(String szKhh, String szYzm, String szCallBack) 
	{		
		if(szKhh == null || szYzm == null)
		{
			return;
		}
		try 
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
			JsonIXComm.Add("ATYPE", "341"); 
			JsonIXComm.Add("AID", szKhh);
			JsonIXComm.Add("YZM", szYzm);
			
			SendDFTsReq(0, "", "PUL:check_security_code", JsonIXComm.GetArrayString(), szCallBack);
		} 
		catch (JSONException e) {
	
			e.printStackTrace();
		}
	}	

	/*银行卡号替换*/
	public String replaceString(String str, String rstr, int begin, int end)
	{
		String _str = str;
		StringBuffer sb = new StringBuffer(_str);  
		for(int i=begin;i<end;i++)
		{
		   
		   sb.deleteCharAt(i - 1);
		   
		   sb.insert(i - 1, rstr);
		   
		}
		
		return sb.toString();
	}
	
	//校验主资金帐号密码
	protected void OpenZjzhDialog(final String szCallback, final UIViewBase aView)
	{
		LinearLayout layoutScroll = new LinearLayout(mContext);
		layoutScroll.setBackgroundColor(Color.rgb(241, 241, 241));
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		
		
		LinearLayout.LayoutParams LP_LZH = new LinearLayout.LayoutParams(-2, -2);
		LP_LZH.leftMargin = 13;
		
		LinearLayout.LayoutParams LP_LPswd = new LinearLayout.LayoutParams(-1, myApp.GetDlgBottomHeight());
		LP_LPswd.setMargins(8, 0, 8, 0);
		
		// The account text is read again below with a null fallback for the title. Only mLabelPswd
		// and mEditNpaswd are added to the layout.
		String szZjzhs = myApp.DF_GETZJZH();
		TextView mLabe  = new TextView(mContext);
		mLabe.setTextColor(myApp.GetJyLabelTextColor());
		mLabe.setText("主资金账号" + szZjzhs);
		mLabe.setTextSize(nFontSize);
		mLabe.setLayoutParams(LP_LZH);
		
		TextView mLabelPswd  = new TextView(mContext);
		mLabelPswd.setTextColor(myApp.GetJyLabelTextColor());
		mLabelPswd.setText("交易密码");
		mLabelPswd.setTextSize(nFontSize);
		mLabelPswd.setLayoutParams(LP_LZH);
		
		LinearLayout.LayoutParams LP_TEXTEDIT = new LinearLayout.LayoutParams(-1, myApp.GetDlgBottomHeight());
		LP_TEXTEDIT.setMargins(nMarginLeft, 0, nMarginLeft, nMarginBottom*2);
		// Replaces the mEditNpaswd field, and the confirm handler reads that field when it runs.
		mEditNpaswd = new tdxEditTextView(mContext, UIDFBaseView.this, mHandler);		//密码输入
		mEditNpaswd.setTextSize(nTxtSize);
		mEditNpaswd.setLayoutParams(LP_TEXTEDIT);
		mEditNpaswd.SetTypePassword();
		
		layoutScroll.addView(mLabelPswd);
		layoutScroll.addView(mEditNpaswd);
		
		String szZjzh = myApp.DF_GETZJZH();
		if(szZjzh == null)
		{
			szZjzh = "";
		}
		
		AlertDialog.Builder bd = new HuzAlertDialog.Builder(mContext);
		bd.setTitle("主资金账号"+szZjzh);
		bd.setView(layoutScroll);
		bd.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
			
					@Override
					public void onClick(DialogInterface arg0, int arg1) 
					{
						// The account comes from the app at click time, not from the value read
						// when the dialog was built.
						yhm = myApp.DF_GETZJZH();						//资金帐号作为账号
						strPasword = mEditNpaswd.getText().toString().trim();
						
						// The password is trimmed, so input made only of spaces counts as empty.
						if (strPasword.equals("")) 
						{
							UIDFBaseView.this.SetToast("密码不能为空", 0, 0);
							if(aView!= null)		
							{
								// Sends arg 0 to the view that opened the dialog, both on an empty
								// password and on cancel.
								aView.onNotify(HandleMessage.TDXMSG_JYDIALOG, null, 0);
							}
							bDstation = false;
						}
						else
						{
							// An empty phone is sent as CPHONE. The reply is tagged with the
							// callback given to this method.
							MmJy(yhm, strPasword, ZJZH__ATYPE, "", szCallback);
						}
					}
		});
		
		bd.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) 
					{
						bDstation = false;	
						if(aView!= null)		
						{
							aView.onNotify(HandleMessage.TDXMSG_JYDIALOG, null, 0);
						}
					}
		});
		bd.show();
	}
	
	//个人中心 关联手机 关联邮箱 验证码校验
	protected void OpenPEDialog(final int flag, final UIViewBase aView)
	{
		LinearLayout layoutScroll = new LinearLayout(mContext);
		layoutScroll.setBackgroundColor(Color.rgb(241, 241, 241));
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams LP_LZH = new LinearLayout.LayoutParams(-2, -2);
		LP_LZH.leftMargin = 13;
		
		LinearLayout.LayoutParams LP_LPswd = new LinearLayout.LayoutParams(-1, myApp.GetDlgBottomHeight());
		LP_LPswd.setMargins(8, 0, 8, 0);
		
		TextView mLabelZh  = new TextView(mContext);
		mLabelZh.setTextColor(myApp.GetJyLabelTextColor());
		// Any flag other than PHONE_FLAG is handled as email, including 0.
		if(flag == PHONE_FLAG)
		{
			mLabelZh.setText("手机验证码");
		}
		else
		{
			mLabelZh.setText("邮箱验证码");
		}
		mLabelZh.setTextSize(nFontSize);
		mLabelZh.setLayoutParams(LP_LZH);
		
		layoutScroll.addView(mLabelZh);
		
		LinearLayout.LayoutParams LP_TEXTEDIT = new LinearLayout.LayoutParams(-1, myApp.GetDlgBottomHeight());
		LP_TEXTEDIT.setMargins(nMarginLeft, 0, nMarginLeft, nMarginBottom*2);
		mEditNYzm = new tdxEditTextView(mContext, UIDFBaseView.this, mHandler);
		mEditNYzm.setTextSize(nTxtSize);
		mEditNYzm.setLayoutParams(LP_TEXTEDIT);
		mEditNYzm.SetTypePassword();
		layoutScroll.addView(mEditNYzm);
		
		// The code is requested while the dialog is being built, before it is shown. The phone or
		// email address is read from the app.
		if(flag == PHONE_FLAG)
		{
			SendPhoneYzm(myApp.DF_GetPhoneNo(), "1");
		}
		else
		{
			SendEmailYzm(myApp.DF_GetEMAIL(), "1");
		}

		AlertDialog.Builder bd = new HuzAlertDialog.Builder(mContext);
		bd.setTitle("请输入");
		bd.setView(layoutScroll);
		bd.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
			
					@Override
					public void onClick(DialogInterface arg0, int arg1) 
					{

						String yzm = mEditNYzm.getText().toString().trim();
						
						if (yzm.equals("")) 
						{
							UIDFBaseView.this.SetToast("验证码不能为空", 0, 0);
							if(aView!= null)
							{
								// Unlike OpenZjzhDialog, this passes the flag to the view so it
								// can tell which kind of code was missing.
								aView.onNotify(HandleMessage.TDXMSG_JYDIALOG, null, flag);
							}
						}
						else
						{
							if(flag == PHONE_FLAG)
							{
								// The address is read from the app again at click time and may
								// differ from the one the code was sent to.
								CheckPhoneYzm(myApp.DF_GetPhoneNo(), yzm, "PHONE_FLAG");
							}
							else
							{
								CheckEmailYzm(myApp.DF_GetEMAIL(), yzm, "EMAIL_FLAG");
							}
						}
					}
		});
		
		bd.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						
						if(aView!= null)		
						{
							aView.onNotify(HandleMessage.TDXMSG_JYDIALOG, null, flag);
						}
					}
		});
		bd.show();
	}
	
	/**
	 * Unlike OpenPEDialog, no code is requested here, so the caller must have sent it already.
	 * szYhm is the address that gets checked.
	 */
	protected void OpenYzmDialog(final int flag, final String szYhm)
	{		
		LinearLayout layoutScroll = new LinearLayout(mContext);
		layoutScroll.setBackgroundColor(Color.rgb(241, 241, 241));
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams LP_TEXT = new LinearLayout.LayoutParams(-2, -2);
		LP_TEXT.leftMargin = 13;
		
		LinearLayout.LayoutParams LP_TEXTEDIT = new LinearLayout.LayoutParams(-1, myApp.GetDlgBottomHeight());
		LP_TEXTEDIT.setMargins(nMarginLeft, 0, nMarginLeft, nMarginBottom*2);
		mEditNYzm = new tdxEditTextView(mContext, UIDFBaseView.this, mHandler);
		mEditNYzm.setTextSize(nTxtSize);
		mEditNYzm.setLayoutParams(LP_TEXTEDIT);
		mEditNYzm.SetTypePassword();
		layoutScroll.addView(mEditNYzm);
		
		String strTitle;
		if(flag == PHONE_FLAG)
		{
			strTitle = "手机验证码";
		}
		else
		{
			strTitle = "邮箱验证码";
		}

		AlertDialog.Builder bd = new HuzAlertDialog.Builder(mContext);
		bd.setTitle("请输入" + strTitle);
		bd.setView(layoutScroll);
		bd.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
			
					@Override
					public void onClick(DialogInterface arg0, int arg1) 
					{
						String yhm = szYhm;
						String yzm = mEditNYzm.getText().toString().trim();
						
						if (yzm.equals("")) 
						{
							// An empty code only shows a toast. No view is notified.
							UIDFBaseView.this.SetToast("验证码不能为空", 0, 0);
						}
						else
						{
							if(flag == PHONE_FLAG)
							{
								CheckPhoneYzm(yhm, yzm, "PHONE_FLAG");
							}
							else
							{
								CheckEmailYzm(yhm, yzm, "EMAIL_FLAG");
							}
						}
					}
		});
		
		// A null listener means Cancel only closes the dialog.
		bd.setNegativeButton("取消", null);
		bd.show();
	}
	
	/*
	 * 从用户目录 home/ 下读取图片
	 */
	public Bitmap convertToBitmap(String name){ 
	   FileInputStream fis = null;
	    
	   String szPath = TdxAndroidActivity.GetUserPath();
	   // Drops the first character of the user path, then adds "home/", the name and ".png".
	   szPath = szPath.substring(1, szPath.length());
	   szPath += "home/";
	   szPath += name;
	   szPath += ".png";
	   try{
		   File ima = new File(szPath);
		   fis = new FileInputStream(ima);
	   }catch(FileNotFoundException e){
	      e.printStackTrace();
	   }
	   // If the file is missing, fis stays null and is still passed to decodeStream.
	   Bitmap bitmap = BitmapFactory.decodeStream(fis);
	   try{
		   // The stream is closed after decoding, whether or not decoding worked.
		   if(fis != null)
			   fis.close();
	   }catch(IOException e){
	      e.printStackTrace();
	   }
	   return bitmap;
	}
	
	/**
	 * x and y are not used. The toast is always centred with zero offset.
	 */
	public void SetToast(String pShow, int x, int y) {
		Toast toast = Toast.makeText(mContext, pShow, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);//居中显示
		toast.show();
	}
	
	@Override
    public void tdxDialogView() 
	{
		// Opens the fund account password dialog with callback "100". No view is passed, so
		// neither cancel nor an empty password notifies anyone.
		String szcallback = UIDFBaseView.this.DIALOG_CALLBACK;
		OpenZjzhDialog(szcallback, null);
    }
}
