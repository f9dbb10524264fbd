/*
 * Wraps one JSONObject that is built empty, parsed from object text, or taken as the first element
 * of array text. The Add overloads store a typed value and return 1. They return 0 and store
 * nothing for a null key, except the Object overload, which does so only when the value is null
 * too. Getters return 0, an empty string, false or null for a null key, and let org.json throw
 * JSONException for a missing key or one whose value can't be converted. GetString and
 * GetArrayString turn the object into text, either alone or as a one-element array.
 */
package com.syvitix.Android;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxJsonIXComm 
{
	private JSONObject mJsonObject  = null;
	public tdxJsonIXComm()
	{
		mJsonObject  = new JSONObject();
	}
	
	public tdxJsonIXComm(String szJsonStr)
	{
		if (szJsonStr != null)
		{
			try
			{
				mJsonObject  = new JSONObject(szJsonStr);
			}
			catch (JSONException e)
			{
				mJsonObject  = new JSONObject();	
				e.printStackTrace();
			}
		}
	}
	
	public tdxJsonIXComm(String szJsonStr, boolean bArray)
	{
		try
		{
			if (szJsonStr != null)
			{
				if (bArray == false)
				{
					mJsonObject  = new JSONObject(szJsonStr);
				}
				else
				{
					JSONArray JArray = new JSONArray(szJsonStr);
					// Only the first element is kept; an empty array throws here and ends with an
					// empty object.
					mJsonObject = JArray.getJSONObject(0);
				}
			}
		}
		catch (JSONException e)
		{
			mJsonObject  = new JSONObject();	
			e.printStackTrace();
		}
	}
	
	public int Add(String szKey, Object objValue) throws JSONException
	{
		// A null key with a non-null value is not caught here and goes on to put.
		if (szKey == null && objValue == null)
		{
			return 0;
		}
		
		mJsonObject.put(szKey, objValue);
		return 1;
	}
	
	public int Add(String szKey, int nValue) throws JSONException
	{
		if (szKey == null)
		{
			return 0;
		}
		
		mJsonObject.put(szKey, nValue);
		return 1;
	}
	
	public int Add(String szKey, boolean bValue) throws JSONException
	{
		if (szKey == null)
		{
			return 0;
		}
		
		mJsonObject.put(szKey, bValue);
		return 1;
	}
	
	public int Add(String szKey, double dValue) throws JSONException
	{
		if (szKey == null)
		{
			return 0;
		}
		
		mJsonObject.put(szKey, dValue);
		return 1;
	}
	
	public int Add(String szKey, long lValue) throws JSONException
	{
		if (szKey == null)
		{
			return 0;
		}
		mJsonObject.put(szKey, lValue);
		return 1;
	}
	
	public int GetInt(String szKey) throws JSONException
	{
		if (szKey == null)
		{
			return 0;
		}
		
		return mJsonObject.getInt(szKey);
	}
	
	public String GetString(String szKey) throws JSONException
	{
		if (szKey == null)
		{
			return "";
		}
		
		return mJsonObject.getString(szKey);
	}
	
	public double GetDouble(String szKey) throws JSONException
	{
		if (szKey == null)
		{
			return 0;
		}
		return mJsonObject.getDouble(szKey);
	}
	
	public JSONArray GetJosnArray(String szKey) throws JSONException
	{
		if (szKey == null)
		{
			return null;
		}
		return mJsonObject.getJSONArray(szKey);
	}
	
	public boolean GetBoolean(String szKey) throws JSONException
	{
		if (szKey == null)
		{
			return false;
		}
		return mJsonObject.getBoolean(szKey);
	}
	
	public String GetString()
	{
		if (mJsonObject == null)
		{
			return "{}";
		}
		return mJsonObject.toString();
	}
	
	public String GetArrayString()
	{
		if (mJsonObject == null)
		{
			return "[{}]";
		}
		// Reverses the array constructor: one object becomes a one-element array.
		return "["+ mJsonObject.toString() + "]";
	}
}
