/*
 * Keeps all state in static maps that Reset rebuilds, also dropping the shared BizServer; pointers
 * step by 0x10 from 0x1000, so the first one is 0x1010. OnViewNotify sends TS requests to the
 * business server first, then handles the root's own messages, then fills sUserData through the
 * SETTERS table, keyed by view type, with web views as -1. GetViewStringInfo reads that data back
 * through GETTERS. Replies, the first view and TS answers are posted to the main looper, so they
 * arrive only when a test lets that looper run.
 */
package stubs.engine;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.syvitix.Android.RootView;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.Android.UIJyWebview;
import com.syvitix.Android.UIViewBase;
import com.syvitix.Android.baseContrlView;
import com.syvitix.Android.tdxParam;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubs.biz.BizServer;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for the native engine "TdxAndrorid" (libTdxAndrorid.so, which this project does not
 * have). The shadows of this package route the 33 native methods here. It does not rebuild the
 * engine (no market data, charts or trading); it does only what the Java side cannot run
 * without:
 * 1. view, dialog and control inits get distinct non-zero pointers; pointer -> Java object;
 * 2. the init view is told TDXMSG_INITVIEW_LOADFIRSTVIEW at once;
 * 3. the root's request for the page-URL list (8214) is answered with 8227 per URL of the
 *    user folder's syscfg/menuurl.json, its request for the guide items (8229) with 8230 per
 *    item of syscfg/guiditems.json;
 * 4. OK on the exit dialog (5632) is answered with 8201;
 * 5. GetLocalFile reads the file from the user folder ("" when missing);
 * 6. a control draws the text last set on it, and a tap on it is reported to its owner;
 * 7. the user data that views hand the engine is kept and returned by GetViewStringInfo (the
 *    root's settings 16593-16595 handed over with NotifyNdkRoot too).
 * 8. TS requests (OnViewNotify 0x1000C016) go to the business server stand-in (stubs.biz) and its
 *    replies come back on the main looper.
 * Tests make engine calls with Notify (an engine notification to a view) and read with GetSent
 * what views and controls sent the engine.
 */
public class Engine
{
	public static final int VIEW_INIT = 0x10010000;
	public static final int TDXMSG_JYBASE_TSSENDDATA = 0x1000C016;
	private static final String MENUURL_FILE = "syscfg/menuurl.json";
	private static final String GUIDITEMS_FILE = "syscfg/guiditems.json";

	// View types whose native views keep user data (UIViewManage.UIViewDef)
	private static final int ROOT = 0;
	private static final int ENTER = 0x61800000;
	private static final int ZHYZ = 0x61500000;
	private static final int ZHIF = 0x61600000;
	private static final int PHONEYZ = 0x61200000;
	private static final int MSET = 0x61900000;
	private static final int INFOMODIFY = 0x61B00000;
	private static final int INMODIFYCOMVIEW = 0x62900000;
	private static final int ZJZH = 0x63100000;
	private static final int MBINDACT = 0x61C00000;
	private static final int WEB = -1;

	// (view type, notify id) -> fields carried by the params, in order ("" skips a param)
	private static final Object[][] SETTERS = {
		{ ENTER, 5, new String[] { "tdxid" } },
		{ ENTER, 1, new String[] { "name", "tdxid", "zjhm", "email", "phone", "zjlx", "lasttime", "", "curzjzh" } },
		{ ENTER, 4, new String[] { "zjzh", "lasttime", "lastyhm", "tdxid" } },
		{ WEB, 7, new String[] { "tdxid", "name", "zjhm", "email", "phone", "zjlx", "lasttime", "dlzh" } },
		{ ZHIF, 2, new String[] { "tdxid", "name", "zjhm", "email", "phone", "zjlx", "lasttime", "dlzh" } },
		{ ZHYZ, 1, new String[] { "zjzh", "phone" } },
		{ PHONEYZ, 2, new String[] { "zjzh", "phone" } },
		{ INMODIFYCOMVIEW, 4, new String[] { "phone" } },
		{ INMODIFYCOMVIEW, 5, new String[] { "email" } },
		{ MSET, 9, new String[] { "gesture" } },
		{ ROOT, 0x4006, new String[] { "jystat" } },
	};

	// (view type, info id) -> field
	private static final Object[][] GETTERS = {
		{ ROOT, 4101, "tdxid" }, { ROOT, 4102, "name" }, { ROOT, 4103, "zjhm" }, { ROOT, 4104, "email" },
		{ ROOT, 4105, "phone" }, { ROOT, 4106, "zjzh" }, { ROOT, 4107, "gestureplugin" }, { ROOT, 4108, "phone" },
		{ ROOT, 4109, "zjzh" }, { ROOT, 4112, "curzjzh" }, { ROOT, 8224, "lasttime" },
		{ ROOT, 8225, "gesture" }, { ROOT, 0x4005, "gesture" }, { ROOT, 0x4008, "zjzh" }, { ROOT, 0x4009, "jystat" },
		{ ENTER, 3, "lastyhm" }, { PHONEYZ, 1, "zjzh" }, { ZHIF, 1, "zjzh" }, { ZJZH, 9, "zjzh" }, { MBINDACT, 9, "zjzh" },
		{ MSET, 5, "name" }, { MSET, 6, "email" }, { MSET, 16, "gesture" }, { MSET, 17, "tdxid" },
		{ INFOMODIFY, 16, "name" }, { INFOMODIFY, 17, "email" }, { INFOMODIFY, 18, "zjhm" }, { INFOMODIFY, 19, "phone" },
		{ INMODIFYCOMVIEW, 1, "phone" }, { INMODIFYCOMVIEW, 2, "email" }, { INMODIFYCOMVIEW, 3, "tdxid" },
	};

	private static int sNextPtr;
	private static Map<Integer, Object> sObjects;
	private static Map<Integer, Integer> sCtrlParent;
	private static Map<Integer, Integer> sCtrlType;
	private static Map<Integer, String> sCtrlText;
	private static Map<Integer, Integer> sCtrlColor;
	private static Map<String, String> sUserData;
	private static Map<Integer, List<tdxParam>> sSent;
	private static Map<Integer, String> sRootCfg;

	static
	{
		Reset();
	}

	public static void Reset()
	{
		sSent = new HashMap<Integer, List<tdxParam>>();
		sRootCfg = new HashMap<Integer, String>();
		sNextPtr = 0x1000;
		sObjects = new HashMap<Integer, Object>();
		sCtrlParent = new HashMap<Integer, Integer>();
		sCtrlType = new HashMap<Integer, Integer>();
		sCtrlText = new HashMap<Integer, String>();
		sCtrlColor = new HashMap<Integer, Integer>();
		sUserData = new HashMap<String, String>();
		sUserData.put("remember", "1");
		sUserData.put("enterlink", "xckh/index.xml");
		sUserData.put("gestureplugin", "1");
		sUserData.put("gesture", "0");
		sUserData.put("jystat", "0");
		BizServer.Reset();
	}

	// 1. pointers
	static int NewPtr(Object obj)
	{
		sNextPtr += 0x10;
		sObjects.put(sNextPtr, obj);
		return sNextPtr;
	}

	public static Object GetObject(int nPtr)
	{
		return sObjects.get(nPtr);
	}

	static void Destroy(int nPtr)
	{
		sObjects.remove(nPtr);
	}

	static int InitView(int nViewType, final UIViewBase view)
	{
		int nPtr = NewPtr(view);
		// 2. loading is finished at once: the init view opens the first view
		if (nViewType == VIEW_INIT)
		{
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Notify(view, 0x10006003);
				}
			});
		}
		return nPtr;
	}

	static int InitControl(int nCtrlType, int nParentPtr, baseContrlView view)
	{
		int nPtr = NewPtr(view);
		sCtrlParent.put(nPtr, nParentPtr);
		sCtrlType.put(nPtr, nCtrlType);
		return nPtr;
	}

	/**
	 * An engine notification to a view: view.onNotify(nMsgId, params, 0). Integers travel as
	 * type 0, everything else as strings (type 3).
	 */
	public static int Notify(UIViewBase view, int nMsgId, Object... params)
	{
		return view.onNotify(nMsgId, MakeParam(params), 0);
	}

	static tdxParam MakeParam(Object... params)
	{
		tdxParam param = new tdxParam();
		for (Object p : params)
			param.setTdxParam(param.getParamNum(), p instanceof Integer ? 0 : 3, String.valueOf(p));
		return param;
	}

	// Java -> engine: OnViewNotify of any view
	static int OnViewNotify(UIViewBase view, int nMsgId, tdxParam param)
	{
		if (nMsgId == TDXMSG_JYBASE_TSSENDDATA)
		{
			OnTsRequest(view, Integer.parseInt(param.getParamByNo(0)), param.getParamByNo(1),
					param.getParamByNo(2), param.getParamByNo(3), param.getParamByNo(4));
			return 0;
		}
		if (view instanceof RootView)
		{
			switch (nMsgId)
			{
			case 8214: // 3. page-URL list
				for (String szUrl : ReadList(MENUURL_FILE))
					Notify(view, 8227, szUrl);
				return 0;
			case 8229: // guide items
				for (String szItem : ReadList(GUIDITEMS_FILE))
					Notify(view, 8230, szItem);
				return 0;
			case 0x10007007: // 4. dialog button: OK on the exit dialog
				if ("5632".equals(param.getParamByNo(0)) && "1".equals(param.getParamByNo(1)))
					Notify(view, 8201);
				return 0;
			case 8231: // remember-account flag of the login page (and the account-opening entry link)
				sUserData.put("remember", param.getParamByNo(0));
				if (param.getParamByNo(1) != null && param.getParamByNo(1).length() > 0)
					sUserData.put("enterlink", param.getParamByNo(1));
				return 0;
			case 8215:
			case 0x4007:
				sUserData.put("gesture", "0");
				return 0;
			case 8216:
				sUserData.put("gesture", "1");
				return 0;
			default:
				break;
			}
		}
		// 7. user data handed to the engine
		int nType = view instanceof UIJyWebview ? WEB : view.mViewType;
		for (Object[] setter : SETTERS)
		{
			if ((Integer) setter[0] == nType && (Integer) setter[1] == nMsgId)
			{
				String[] fields = (String[]) setter[2];
				for (int i = 0; i < fields.length && i < param.getParamNum(); i++)
				{
					if (fields[i].length() > 0)
						sUserData.put(fields[i], param.getParamByNo(i));
				}
			}
		}
		return 0;
	}

	/**
	 * 8. The one place where TS requests arrive (OnViewNotify(0x1000C016, {webId, webIdStr, tql,
	 * json, callback}) from RootView, the Dofang views and the H5 pages' TS requests). Each goes to
	 * the business server (stubs.biz.BizServer); its reply arrives later on the main looper, as
	 * the engine's would: the root gets onNotify(0x4002), a view's own request (the default web
	 * id) onNotify(0x1000C015), both with {reply, tql, callback}, and a page's request
	 * JsTpAns(id, 0, tql, reply, callback). A view destroyed meanwhile gets nothing.
	 */
	static void OnTsRequest(final UIViewBase view, int nWebId, final String szWebId, final String szTqlName,
			final String szJson, final String szCallBack)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				String szReply = BizServer.Get().Handle(szTqlName, szJson);
				if (!sObjects.containsValue(view))
					return;
				if (view instanceof RootView)
					Notify(view, 0x4002, szReply, szTqlName, szCallBack);
				else if ("tdxdefaultwebid".equals(szWebId))
					Notify(view, 0x1000C015, szReply, szTqlName, szCallBack);
				else
					view.JsTpAns(szWebId, 0, szTqlName, szReply, szCallBack);
			}
		});
	}

	private static String sCaptcha = null;

	static String GetViewStringInfo(UIViewBase view, int nInfoId)
	{
		int nType = view.mViewType;
		if (nType == ENTER && nInfoId == 2) // captcha: a new code each time, never the last one again
		{
			String szCode;
			do
				szCode = String.format("%04d", new Random().nextInt(10000));
			while (szCode.equals(sCaptcha));
			return sCaptcha = szCode;
		}
		if (nType == ROOT && nInfoId == 4113) // remember flag | account-opening entry link
			return sUserData.get("remember") + "|" + sUserData.get("enterlink");
		for (Object[] getter : GETTERS)
		{
			if ((Integer) getter[0] == nType && (Integer) getter[1] == nInfoId)
				return sUserData.get((String) getter[2]);
		}
		return null;
	}

	static int GetXtState(int nAskType)
	{
		if (nAskType == 7)
			return 0xFFFFFFFF;
		if (nAskType == 16)
			return 0xFF000000;
		return 0;
	}

	// 5. files of the user folder
	static String GetLocalFile(String szFileName)
	{
		try
		{
			return new String(Files.readAllBytes(new File(TdxAndroidActivity.GetUserPath() + szFileName).toPath()),
					StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	static String[] ReadList(String szFileName)
	{
		try
		{
			JSONArray urls = new JSONArray(GetLocalFile(szFileName));
			String[] result = new String[urls.length()];
			for (int i = 0; i < result.length; i++)
				result[i] = urls.getString(i);
			return result;
		}
		catch (JSONException e)
		{
			return new String[0];
		}
	}

	// what views (OnViewNotify) and controls (OnCtrlNotify) sent the engine with this id, in order
	static void Sent(int nMsgId, tdxParam param)
	{
		if (!sSent.containsKey(nMsgId))
			sSent.put(nMsgId, new ArrayList<tdxParam>());
		sSent.get(nMsgId).add(param);
	}

	public static List<tdxParam> GetSent(int nMsgId)
	{
		return sSent.containsKey(nMsgId) ? sSent.get(nMsgId) : new ArrayList<tdxParam>();
	}

	// 7. the root's settings (refresh and lock intervals of the parameter dialog)
	static void NotifyNdkRoot(int nCode, String szMsg)
	{
		sRootCfg.put(nCode, szMsg);
	}

	static String GetRootCfg(int nCode)
	{
		return sRootCfg.get(nCode);
	}

	// 6. controls: text and colour set on them, drawn; taps reported to the owner
	static void OnCtrlNotify(int nCtrlPtr, int nMsgId, tdxParam param)
	{
		Sent(nMsgId, param);
		if ((nMsgId == 0x10000002 || nMsgId == 0x10003002) && param.getParamNum() > 0)
			sCtrlText.put(nCtrlPtr, param.getParamByNo(0));
		else if (nMsgId == 0x10003003 && param.getParamNum() > 0)
			sCtrlColor.put(nCtrlPtr, Integer.parseInt(param.getParamByNo(0)));
	}

	public static String GetCtrlText(int nCtrlPtr)
	{
		return sCtrlText.get(nCtrlPtr);
	}

	static void DrawCtrl(Canvas canvas, int nCtrlPtr)
	{
		Object view = sObjects.get(nCtrlPtr);
		if (!(view instanceof baseContrlView))
			return;
		float w = ((baseContrlView) view).getWidth();
		float h = ((baseContrlView) view).getHeight();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (Integer.valueOf(0x3003).equals(sCtrlType.get(nCtrlPtr))) // dialog title: a title band
		{
			paint.setColor(Color.rgb(30, 110, 200));
			canvas.drawRect(0, 0, w, h, paint);
		}
		String szText = sCtrlText.get(nCtrlPtr);
		if (szText == null)
			return;
		Integer color = sCtrlColor.get(nCtrlPtr);
		paint.setColor(color != null ? color : Color.BLACK);
		paint.setTextSize(h / 2f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(szText, w / 2f, (h - paint.ascent() - paint.descent()) / 2f, paint);
	}

	static void OnCtrlTap(int nCtrlPtr)
	{
		Integer nParent = sCtrlParent.get(nCtrlPtr);
		Object owner = nParent == null ? null : sObjects.get(nParent);
		if (owner instanceof UIViewBase)
			((UIViewBase) owner).onNotify(0x10000003, new tdxParam(), nCtrlPtr);
	}
}
