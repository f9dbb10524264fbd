/*
 * Handle parses the request's one-object array and dispatches on the TQL name to one method per
 * request. Each method reads or changes the in-memory maps that Load filled from the seed, and
 * answers through Ok or Error. A session check recomputes Seal of the TDXID, an HMAC-SHA256 under
 * a key drawn at random per instance and cut to 24 hex digits, so digests from before a Reset no
 * longer match. SendCode stores a code and its expiry under "ATYPE|AID", and CheckCode consumes
 * that entry and marks the key verified. ChangeBound consumes the mark, so one verification allows
 * exactly one change.
 */
package stubs.biz;

import android.os.SystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the business server behind the engine's TS requests (the PUL:* and CCS:* requests),
 * which this project does not have. It runs in-process: the engine
 * stand-in hands it each request (TQL name and the JSON array of one object the app sends) and
 * delivers the reply it returns, in the format tdxJsonJx.parseNewprotocal1 reads:
 * [[code,"info",num,cookie,pos],[field names],[],[row]...] (code 0 success, 99 session invalid,
 * -1 any other error, with its message as info).
 * Its store is in memory, seeded from seed.json beside this file: the broker's fund accounts
 * (password, holder's ID number and name, counter phone, branch, bank card), the platform's users
 * (TDXID, name, ID, phone and e-mail with their login flags, main and bound sub accounts), their
 * credit cards, the dictionaries CardType and FKYH and the risk text. "#" values (#TDXID, #ZJZH,
 * #YHZH) are the server's keyed digests of the plain value; a request carrying a wrong one gets 99.
 * A verification code is made per request, valid for five minutes of the (Robolectric) clock,
 * "sent" by printing it and kept in the outbox that a test reads.
 */
public class BizServer
{
	public static final String SEED = "stubs/robolectric/stubs/biz/seed.json";
	private static final long CODE_LIFE = 5 * 60 * 1000;

	private static BizServer sShared = null;

	static class Account
	{
		String zjzh, password, zjhm, name, cphone, yyb, yhzh, tdxid = "";
	}

	static class User
	{
		String tdxid, name, zjlx, zjhm, phone, email;
		boolean phoneLogin, emailLogin;
		List<String> accounts = new ArrayList<String>();
	}

	private final Map<String, Account> mAccounts = new LinkedHashMap<String, Account>();
	private final Map<String, User> mUsers = new LinkedHashMap<String, User>();
	private final List<Map<String, String>> mCards = new ArrayList<Map<String, String>>();
	private final Map<String, String[][]> mDicts = new HashMap<String, String[][]>();
	private String mRisk = "";
	private final Map<String, String[]> mCodes = new HashMap<String, String[]>();
	private final Set<String> mVerified = new HashSet<String>();
	private final Mac mMac;
	private final SecureRandom mRandom = new SecureRandom();
	private int mNextTdxId = 800100;

	/** Addresses and the codes "sent" to them, in order (the SMS and mail outbox). */
	public final List<String[]> mOutbox = new ArrayList<String[]>();

	/** The server of this test: one store, seeded afresh after Reset. */
	public static BizServer Get()
	{
		if (sShared == null)
			sShared = new BizServer(new File(SEED));
		return sShared;
	}

	public static void Reset()
	{
		sShared = null;
	}

	public BizServer(File seed)
	{
		try
		{
			byte[] key = new byte[16];
			mRandom.nextBytes(key);
			mMac = Mac.getInstance("HmacSHA256");
			mMac.init(new SecretKeySpec(key, "HmacSHA256"));
			Load(new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)));
		}
		catch (Exception e)
		{
			throw new IllegalStateException("business server seed " + seed, e);
		}
	}

	private void Load(JSONObject seed) throws JSONException
	{
		JSONArray accounts = seed.getJSONArray("accounts");
		for (int i = 0; i < accounts.length(); i++)
		{
			JSONObject o = accounts.getJSONObject(i);
			Account a = new Account();
			a.zjzh = o.getString("zjzh");
			a.password = o.getString("password");
			a.zjhm = o.getString("zjhm");
			a.name = o.getString("name");
			a.cphone = o.getString("cphone");
			a.yyb = o.getString("yyb");
			a.yhzh = o.getString("yhzh");
			mAccounts.put(a.zjzh, a);
		}
		JSONArray users = seed.getJSONArray("users");
		for (int i = 0; i < users.length(); i++)
		{
			JSONObject o = users.getJSONObject(i);
			User u = new User();
			u.tdxid = o.getString("tdxid");
			u.name = o.getString("name");
			u.zjlx = o.getString("zjlx");
			u.zjhm = o.getString("zjhm");
			u.phone = o.getString("phone");
			u.email = o.getString("email");
			u.phoneLogin = "1".equals(o.getString("phonelogin"));
			u.emailLogin = "1".equals(o.getString("emaillogin"));
			JSONArray bound = o.getJSONArray("accounts");
			for (int j = 0; j < bound.length(); j++)
			{
				u.accounts.add(bound.getString(j));
				mAccounts.get(bound.getString(j)).tdxid = u.tdxid;
			}
			mUsers.put(u.tdxid, u);
		}
		JSONArray cards = seed.getJSONArray("cards");
		for (int i = 0; i < cards.length(); i++)
			mCards.add(ToMap(cards.getJSONObject(i)));
		JSONObject dicts = seed.getJSONObject("dicts");
		for (Iterator<String> it = dicts.keys(); it.hasNext();)
		{
			String name = it.next();
			JSONArray rows = dicts.getJSONArray(name);
			String[][] dict = new String[rows.length()][];
			for (int i = 0; i < dict.length; i++)
				dict[i] = new String[] { rows.getJSONArray(i).getString(0), rows.getJSONArray(i).getString(1) };
			mDicts.put(name, dict);
		}
		mRisk = seed.getString("risk");
	}

	private static Map<String, String> ToMap(JSONObject o) throws JSONException
	{
		Map<String, String> map = new HashMap<String, String>();
		for (Iterator<String> it = o.keys(); it.hasNext();)
		{
			String key = it.next();
			map.put(key, o.getString(key));
		}
		return map;
	}

	/** The last code sent to this phone number or e-mail address, null when none was. */
	public String LastCode(String szAddress)
	{
		for (int i = mOutbox.size() - 1; i >= 0; i--)
		{
			if (mOutbox.get(i)[0].equals(szAddress))
				return mOutbox.get(i)[1];
		}
		return null;
	}

	/** The credit cards of a user, as the store keeps them (yhdm, yhzh, fkyh, name, date, clock). */
	public List<Map<String, String>> GetCards(String szTdxId)
	{
		List<Map<String, String>> cards = new ArrayList<Map<String, String>>();
		for (Map<String, String> card : mCards)
		{
			if (card.get("tdxid").equals(szTdxId))
				cards.add(card);
		}
		return cards;
	}

	// ---------------------------------------------------------------- replies

	private static String Error(String szCode, String szInfo)
	{
		return "[[" + szCode + ",\"" + szInfo + "\",0,\"\",0]]";
	}

	private static String Error(String szInfo)
	{
		return Error("-1", szInfo);
	}

	private static String Ok(String[] fields, List<String[]> rows)
	{
		StringBuilder sb = new StringBuilder("[[0,\"\",").append(rows.size()).append(",\"\",0],");
		Quote(sb, fields).append(",[]");
		for (String[] row : rows)
			Quote(sb.append(","), row);
		return sb.append("]").toString();
	}

	private static String Ok(String[] fields, String... row)
	{
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(row);
		return Ok(fields, rows);
	}

	private static String Ok()
	{
		return Ok(new String[0], new ArrayList<String[]>());
	}

	private static StringBuilder Quote(StringBuilder sb, String[] values)
	{
		sb.append("[");
		for (int i = 0; i < values.length; i++)
			sb.append(i > 0 ? "," : "").append("\"").append(values[i]).append("\"");
		return sb.append("]");
	}

	// ---------------------------------------------------------------- store helpers

	/** The server's digest of a value ("#" fields); "" for "". */
	String Seal(String szValue)
	{
		if (szValue.isEmpty())
			return "";
		byte[] digest;
		synchronized (mMac)
		{
			digest = mMac.doFinal(szValue.getBytes(StandardCharsets.UTF_8));
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 12; i++)
			sb.append(String.format("%02X", digest[i]));
		return sb.toString();
	}

	private User UserByAddress(int nAtype, String szAid)
	{
		if (szAid.isEmpty())
			return null;
		for (User u : mUsers.values())
		{
			if ((nAtype == 340 && szAid.equals(u.phone)) || (nAtype == 341 && szAid.equals(u.email))
					|| (nAtype == 1 && szAid.equals(u.zjhm)))
				return u;
		}
		return null;
	}

	/** The user a login name of this account type belongs to (999 TDXID, 8 fund account, 340/341/1). */
	private User FindUser(int nAtype, String szAid)
	{
		if (nAtype == 999)
			return mUsers.get(szAid);
		if (nAtype == 8)
		{
			Account a = mAccounts.get(szAid);
			return a == null ? null : mUsers.get(a.tdxid);
		}
		return UserByAddress(nAtype, szAid);
	}

	private boolean InUse(int nAtype, String szAid, User self)
	{
		User u = UserByAddress(nAtype, szAid);
		return u != null && u != self;
	}

	private static boolean IsPhone(String szAid)
	{
		return szAid.matches("1[0-9]{10}");
	}

	private static boolean IsEmail(String szAid)
	{
		return szAid.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}

	// ---------------------------------------------------------------- requests

	/** Answers one request: its TQL name and its JSON text (an array holding one object). */
	public synchronized String Handle(String szTqlName, String szJson)
	{
		JSONObject req;
		try
		{
			req = new JSONArray(szJson).getJSONObject(0);
		}
		catch (JSONException e)
		{
			return Error("请求格式错误");
		}
		try
		{
			switch (szTqlName)
			{
			case "PUL:get_public_dict": return GetPublicDict(req);
			case "PUL:cget_zh_connect": return GetConnect(req);
			case "PUL:cset_zh_connect": return SetConnect(req);
			case "PUL:set_login_flag": return SetLoginFlag(req);
			case "PUL:check_password": return CheckPassword(req);
			case "PUL:select_message": return SelectMessage(req);
			case "PUL:update_address": return UpdateAddress(req);
			case "PUL:change_bound": return ChangeBound(req);
			case "PUL:check_id_exist": return CheckIdExist(req);
			case "PUL:register_account": return Register(req);
			case "PUL:get_counter_person": return GetCounterPerson(req);
			case "PUL:send_security_code": return SendCode(req);
			case "PUL:check_security_code": return CheckCode(req);
			case "CCS:get_risk_reveal": return Ok(new String[] { "text" }, mRisk);
			case "CCS:get_zjzh_record": return GetZjzhRecord(req);
			case "CCS:get_bank_card": return GetBankCard(req);
			case "CCS:get_credit_card": return GetCreditCard(req);
			case "CCS:add_credit_card": return AddCreditCard(req);
			case "CCS:del_credit_card": return DelCreditCard(req);
			default: return Error("不支持的请求" + szTqlName);
			}
		}
		catch (JSONException | NumberFormatException e)
		{
			return Error("请求参数错误");
		}
	}

	/** The user of a request that names TDXID and its digest under szJmKey; null when they do not match. */
	private User Session(JSONObject req, String szIdKey, String szJmKey)
	{
		User u = mUsers.get(req.optString(szIdKey));
		return u != null && Seal(u.tdxid).equals(req.optString(szJmKey)) ? u : null;
	}

	private static final String NO_SESSION = Error("99", "登录已失效，请重新登录");

	private String GetPublicDict(JSONObject req) throws JSONException
	{
		String[][] dict = mDicts.get(req.optString("btype"));
		if (dict == null)
			return Error("字典不存在");
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] item : dict)
			rows.add(item);
		return Ok(new String[] { "NAME", "ID" }, rows);
	}

	private String GetConnect(JSONObject req) throws JSONException
	{
		User u = FindUser(req.getInt("ATYPE"), req.optString("AID"));
		if (u == null)
			return Error("该账号未注册");
		List<String[]> rows = new ArrayList<String[]>();
		for (int i = 0; i < u.accounts.size(); i++)
			rows.add(new String[] { u.accounts.get(i), "8", "0", i == 0 ? "0" : "1", i == 0 ? "1" : "0" });
		if (!u.phone.isEmpty())
			rows.add(new String[] { u.phone, "340", "300", "0", u.phoneLogin ? "1" : "0" });
		if (!u.email.isEmpty())
			rows.add(new String[] { u.email, "341", "300", "0", u.emailLogin ? "1" : "0" });
		return Ok(new String[] { "AID", "ATYPE", "BTYPE", "RELATION", "LOGIN" }, rows);
	}

	private String SetConnect(JSONObject req) throws JSONException
	{
		JSONArray zh1 = req.getJSONArray("ZH1");
		JSONArray zh2 = req.getJSONArray("ZH2");
		boolean bBind = req.getInt("Option") == 1;
		User u = mUsers.get(zh1.getString(2));
		if (u == null)
			return Error("用户不存在");
		int nAtype = zh2.getInt(1);
		String szAid = zh2.getString(2);
		if (nAtype == 340 || nAtype == 341)
		{
			if (bBind && InUse(nAtype, szAid, u))
				return Error("该地址已被其他用户绑定");
			String szNew = bBind ? szAid : "";
			if (nAtype == 340)
			{
				u.phone = szNew;
				u.phoneLogin = u.phoneLogin && bBind;
			}
			else
			{
				u.email = szNew;
				u.emailLogin = u.emailLogin && bBind;
			}
			return Ok();
		}
		Account a = mAccounts.get(szAid);
		if (nAtype != 8 || a == null)
			return Error("资金账号不存在");
		if (!a.zjhm.equals(u.zjhm))
			return Error("该资金账号不属于本人");
		if (!zh2.getString(6).isEmpty() && !zh2.getString(6).equals(a.yyb))
			return Error("营业部与资金账号不符");
		if (bBind)
		{
			if (!a.tdxid.isEmpty() && !a.tdxid.equals(u.tdxid))
				return Error("该资金账号已被其他用户绑定");
			if (!u.accounts.contains(szAid))
				u.accounts.add(szAid);
			a.tdxid = u.tdxid;
			return Ok();
		}
		if (!u.accounts.contains(szAid))
			return Error("该资金账号未绑定");
		if (u.accounts.get(0).equals(szAid))
			return Error("主资金账号不能解绑");
		u.accounts.remove(szAid);
		a.tdxid = "";
		return Ok();
	}

	private String SetLoginFlag(JSONObject req) throws JSONException
	{
		User u = Session(req, "TDXID", "#TDXID");
		if (u == null)
			return NO_SESSION;
		String szFlag = req.optString("FLAG");
		if (!szFlag.equals("0") && !szFlag.equals("1"))
			return Error("登录标志无效");
		int nAtype = Integer.parseInt(req.optString("ATYPE"));
		String szAid = req.optString("AID");
		if (nAtype == 340 && !szAid.isEmpty() && szAid.equals(u.phone))
			u.phoneLogin = szFlag.equals("1");
		else if (nAtype == 341 && !szAid.isEmpty() && szAid.equals(u.email))
			u.emailLogin = szFlag.equals("1");
		else
			return Error("该地址未绑定");
		return Ok();
	}

	private String CheckPassword(JSONObject req) throws JSONException
	{
		int nAtype = req.getInt("ATYPE");
		String szAid = req.optString("AID");
		Account a;
		User u;
		if (nAtype == 8)
		{
			a = mAccounts.get(szAid);
			if (a == null)
				return Error("资金账号不存在");
			u = mUsers.get(a.tdxid);
		}
		else
		{
			u = UserByAddress(nAtype, szAid);
			if (u == null || (nAtype == 340 && !u.phoneLogin) || (nAtype == 341 && !u.emailLogin))
				return Error("账号不存在或未开通登录");
			a = mAccounts.get(u.accounts.get(0));
		}
		if (!a.password.equals(req.optString("APASD")))
			return Error("交易密码错误");
		String szTdxId = u == null ? "" : u.tdxid;
		return Ok(new String[] { "TDXID", "#TDXID", "REALYYB" }, szTdxId, Seal(szTdxId), a.yyb);
	}

	private String SelectMessage(JSONObject req) throws JSONException
	{
		User u = FindUser(req.getInt("ATYPE"), req.optString("AID"));
		if (u == null)
			return Error("用户不存在");
		return Ok(new String[] { "NAME", "EMAIL", "ZJHM", "CPHONE", "ZJLX", "TDXID" },
				u.name, u.email, u.zjhm, u.phone, u.zjlx, u.tdxid);
	}

	private String UpdateAddress(JSONObject req) throws JSONException
	{
		User u = Session(req, "TDXID", "#TDXID");
		if (u == null)
			return NO_SESSION;
		String szEmail = req.optString("EMAIL");
		String szPhone = req.optString("PHONE");
		if ((!szEmail.isEmpty() && !IsEmail(szEmail)) || (!szPhone.isEmpty() && !IsPhone(szPhone)))
			return Error("地址格式不正确");
		if (InUse(341, szEmail, u) || InUse(340, szPhone, u))
			return Error("该地址已被其他用户使用");
		if (!szEmail.isEmpty())
			u.email = szEmail;
		if (!szPhone.isEmpty())
			u.phone = szPhone;
		return Ok();
	}

	private String ChangeBound(JSONObject req) throws JSONException
	{
		User u = Session(req, "TDXID", "#TDXID");
		if (u == null)
			return NO_SESSION;
		int nAtype = Integer.parseInt(req.optString("ATYPE"));
		String szOld = req.optString("OAID");
		String szNew = req.optString("NAID");
		if (nAtype != 340 && nAtype != 341)
			return Error("账号类型无效");
		if (!szOld.equals(nAtype == 340 ? u.phone : u.email))
			return Error("原绑定地址不符");
		if (!mVerified.remove(nAtype + "|" + szNew))
			return Error("新地址未通过验证");
		if (InUse(nAtype, szNew, u))
			return Error("该地址已被其他用户使用");
		if (nAtype == 340)
			u.phone = szNew;
		else
			u.email = szNew;
		return Ok();
	}

	private String CheckIdExist(JSONObject req) throws JSONException
	{
		int nAtype = req.has("ATYPE") ? req.getInt("ATYPE") : 8;
		String szAid = req.optString("AID");
		if (nAtype == 8)
		{
			Account a = mAccounts.get(szAid);
			if (a == null)
				return Error("资金账号不存在");
			if (!a.tdxid.isEmpty())
				return Error("该资金账号已注册");
		}
		else if (UserByAddress(nAtype, szAid) != null)
			return Error(nAtype == 341 ? "该邮箱已注册" : nAtype == 340 ? "该手机号已注册" : "该证件已注册");
		return Ok(new String[] { "AID" }, szAid);
	}

	private String Register(JSONObject req) throws JSONException
	{
		Account a = mAccounts.get(req.optString("GTZJZH"));
		if (a == null)
			return Error("资金账号不存在");
		if (!a.tdxid.isEmpty())
			return Error("该资金账号已注册");
		if (!a.zjhm.equals(req.optString("ZJHM")) || !a.name.equals(req.optString("NAME")))
			return Error("证件信息与资金账号不符");
		String szPhone = req.optString("CPHONE");
		String szEmail = req.optString("EMAIL");
		if (UserByAddress(1, a.zjhm) != null || InUse(340, szPhone, null) || InUse(341, szEmail, null))
			return Error("证件或地址已注册");
		User u = new User();
		u.tdxid = String.valueOf(mNextTdxId++);
		u.name = a.name;
		u.zjlx = req.optString("ZJLX");
		u.zjhm = a.zjhm;
		u.phone = szPhone;
		u.email = szEmail;
		u.phoneLogin = "1".equals(req.optString("BD_CPHONE"));
		u.emailLogin = "1".equals(req.optString("BD_EMAIL"));
		u.accounts.add(a.zjzh);
		a.tdxid = u.tdxid;
		mUsers.put(u.tdxid, u);
		return Ok(new String[] { "TDXID", "#TDXID" }, u.tdxid, Seal(u.tdxid));
	}

	private String GetCounterPerson(JSONObject req) throws JSONException
	{
		Account a = mAccounts.get(req.optString("AID"));
		if (a == null)
			return Error("资金账号不存在");
		return Ok(new String[] { "CPHONE", "NAME" }, a.cphone, a.name);
	}

	private String GetZjzhRecord(JSONObject req) throws JSONException
	{
		List<String[]> rows = new ArrayList<String[]>();
		if (req.getInt("ATYPE") == 999)
		{
			User u = Session(req, "AID", "#AID");
			if (u == null)
				return NO_SESSION;
			for (String szZjzh : u.accounts)
				rows.add(new String[] { szZjzh, "8", "0", Seal(szZjzh) });
		}
		else
		{
			String szName = req.optString("NAME");
			for (Account a : mAccounts.values())
			{
				if (a.zjhm.equals(req.optString("AID")) && (szName.isEmpty() || szName.equals(a.name)))
					rows.add(new String[] { a.zjzh, "8", "0", Seal(a.zjzh) });
			}
			if (rows.isEmpty())
				return Error("该证件下没有资金账号");
		}
		return Ok(new String[] { "ID", "ATYPE", "BTYPE", "#ZJZH" }, rows);
	}

	private String GetBankCard(JSONObject req) throws JSONException
	{
		User u = Session(req, "TDXID", "#TDXID");
		if (u == null)
			return NO_SESSION;
		List<String[]> rows = new ArrayList<String[]>();
		for (String szZjzh : u.accounts)
		{
			String szYhzh = mAccounts.get(szZjzh).yhzh;
			if (!szYhzh.isEmpty())
				rows.add(new String[] { szYhzh, Seal(szYhzh), szZjzh, Seal(szZjzh) });
		}
		return Ok(new String[] { "yhzh", "#YHZH", "account", "#ZJZH" }, rows);
	}

	private String GetCreditCard(JSONObject req) throws JSONException
	{
		if (!mUsers.containsKey(req.optString("TDXID")))
			return Error("用户不存在");
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> c : GetCards(req.optString("TDXID")))
			rows.add(new String[] { c.get("yhzh"), c.get("date"), c.get("name"), c.get("fkyh"), c.get("yhdm") });
		return Ok(new String[] { "yhzh", "pay_date", "name", "fkyh", "yhdm" }, rows);
	}

	private String AddCreditCard(JSONObject req) throws JSONException
	{
		User u = mUsers.get(req.optString("TDXID"));
		if (u == null)
			return Error("用户不存在");
		String szYhdm = req.optString("YHDM");
		String szYhzh = req.optString("YHZH");
		String szBank = null;
		for (String[] item : mDicts.get("FKYH"))
		{
			if (item[1].equals(szYhdm))
				szBank = item[0];
		}
		if (szBank == null)
			return Error("发卡银行无效");
		if (!szYhzh.matches("[0-9]{12,19}"))
			return Error("信用卡卡号格式不正确");
		if (!u.name.equals(req.optString("NAME")))
			return Error("持卡人须为本人");
		int nDay = Integer.parseInt(req.optString("DATE"));
		String szClock = req.optString("CLOCK");
		if (nDay < 1 || nDay > 28 || !(szClock.equals("0") || szClock.equals("1")))
			return Error("还款日或提醒设置无效");
		for (Map<String, String> c : GetCards(u.tdxid))
		{
			if (c.get("yhzh").equals(szYhzh))
				return Error("该信用卡已添加");
		}
		Map<String, String> card = new HashMap<String, String>();
		card.put("tdxid", u.tdxid);
		card.put("yhdm", szYhdm);
		card.put("yhzh", szYhzh);
		card.put("fkyh", szBank);
		card.put("name", u.name);
		card.put("date", String.valueOf(nDay));
		card.put("clock", szClock);
		mCards.add(card);
		return Ok();
	}

	private String DelCreditCard(JSONObject req) throws JSONException
	{
		for (Map<String, String> c : GetCards(req.optString("TDXID")))
		{
			if (c.get("yhdm").equals(req.optString("YHDM")) && c.get("yhzh").equals(req.optString("YHZH")))
			{
				mCards.remove(c);
				return Ok();
			}
		}
		return Error("信用卡不存在");
	}

	private String SendCode(JSONObject req) throws JSONException
	{
		String szType = req.optString("ATYPE");
		String szAid = req.optString("AID");
		if (szType.equals("340") ? !IsPhone(szAid) : !szType.equals("341") || !IsEmail(szAid))
			return Error(szType.equals("341") ? "邮箱地址不正确" : "手机号码不正确");
		String szCode = String.format("%06d", mRandom.nextInt(1000000));
		mCodes.put(szType + "|" + szAid, new String[] { szCode, String.valueOf(SystemClock.elapsedRealtime() + CODE_LIFE) });
		mOutbox.add(new String[] { szAid, szCode });
		System.out.println("[business server] verification code " + szCode + " sent to " + szAid);
		return Ok();
	}

	private String CheckCode(JSONObject req) throws JSONException
	{
		String szKey = req.optString("ATYPE") + "|" + req.optString("AID");
		String[] code = mCodes.get(szKey);
		if (code == null)
			return Error("请先获取验证码");
		if (SystemClock.elapsedRealtime() > Long.parseLong(code[1]))
		{
			mCodes.remove(szKey);
			return Error("验证码已过期，请重新获取");
		}
		if (!code[0].equals(req.optString("YZM")))
			return Error("验证码错误");
		mCodes.remove(szKey);
		mVerified.add(szKey);
		return Ok();
	}
}
