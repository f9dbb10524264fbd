/*
 * Holds an ordered list of parameters stored as strings, each tagged with one of four type codes,
 * plus an optional attached object. Two vectors keep each value and its type at the same index,
 * and mCurParamNum counts the entries. The getters check the index against that count. Control
 * classes fill one with setTdxParam and pass it with a message id to OnCtrlNotify.
 */
package com.syvitix.Android;

import android.os.Build;

import java.util.Vector;

public class tdxParam {
    private Object mObj = null;
	public static final int TDXPARAM_INT = 0;
	public static final int TDXPARAM_FLOAT = 1;
	public static final int TDXPARAM_DOUBLE = 2;		
	public static final int TDXPARAM_STR = 3;
	public static final int TDXPARAM_UNKOWN = 4;			
	
	/**
	 * Values and types stay index-aligned, because each successful set inserts into both.
	 */
	private Vector<String> vTdxParams = new Vector<String>();
	private Vector<Integer> vTdxParamType = new Vector<Integer>();	
	
	private int mCurParamNum = 0;
	//初始化
	public tdxParam()
	{
		initParam();
	}
	//设置参数
	public boolean setTdxParam(int nNo,int paramType,String strParam)
	{
		boolean bRet = false;
		// nNo may equal the count, which appends, or be lower, which inserts and shifts later
		// entries: with two entries, setTdxParam(1, ...) moves the old index 1 to 2 and the count
		// becomes 3. An unknown type returns false and stores nothing.
		if(nNo > mCurParamNum)	
			return  bRet;	
		switch (paramType) {
		case TDXPARAM_INT:
		case TDXPARAM_FLOAT:
		case TDXPARAM_DOUBLE:				
		case TDXPARAM_STR:
			vTdxParams.insertElementAt(strParam, nNo);
			vTdxParamType.insertElementAt(paramType, nNo);
			mCurParamNum++;
			bRet = true;
			break;
		default:
			break;
		}			
			
		return bRet;
	}
	//获取参数个数
	public int getParamNum()
	{
		return mCurParamNum;
	}
	//初始参数
	public void initParam()
	{
		vTdxParams.clear();
		vTdxParamType.clear();
		mCurParamNum = 0;
	}
	//java 获取候选参数
	public String getParamByNo(int nNo)
	{
		if(nNo >= mCurParamNum)
			return null;
		return vTdxParams.get(nNo);
	}
	//c 获取候选参数
	public String getParamByNoToC(int nNo)
	{
		if(nNo >= mCurParamNum)
			return null;		
		//如果是串0为结束符
		if((vTdxParamType.get(nNo) == tdxParam.TDXPARAM_STR) && (19 <= Build.VERSION.SDK_INT))
			return vTdxParams.get(nNo) + "\0";
		//非0结尾
		return vTdxParams.get(nNo);
	}
	//获取参数类型
	public int getParamTypeByNo(int nNo)
	{
		if(nNo >= mCurParamNum)
			return TDXPARAM_UNKOWN;
		return vTdxParamType.get(nNo);
	}
	
	public void SetObj(Object obj)
	{
		mObj = obj;
	} 
	public Object GetObj()
	{
	   return mObj;
	}

}
