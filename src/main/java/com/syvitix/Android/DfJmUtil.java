/*
 * Holds four strings given to the constructor and returns them through getters; no shown code
 * changes them afterwards, and null arguments are kept as given.
 */
package com.syvitix.Android;

public class DfJmUtil {
	
	private String yhzh;
	private String jmyhzh;
	private String account;
	private String jmaccount;
	
	public DfJmUtil(String szYhzh, String szJmyhzh, String szAccount, String szJmaccount)
	{
		this.yhzh = szYhzh;
		this.jmyhzh = szJmyhzh;
		this.account = szAccount;
		this.jmaccount = szJmaccount;
	}
	
	public String Getyhzh( )
	{
		return this.yhzh;
	}
	
	public String GetJmYhzh( )
	{
		return this.jmyhzh;
	}
	
	public String GetAccount( )
	{
		return this.account;
	}
	
	public String GetJmAccount( )
	{
		return this.jmaccount;
	}
	
}
