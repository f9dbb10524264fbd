/*
 * Static helpers with no shared state. They are a parser that turns a bracketed, comma-separated
 * reply text into a list of string maps, format checks on entered strings, a drawable-to-bitmap
 * conversion, and a check for whether this app's process is in the background. In a list the
 * parser returns, the first map is the header with keys ErrorCode, ErrorInfo, Num, Cookies and
 * POS. Each following map is one row keyed by field name.
 */
package com.syvitix.Android;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class tdxJsonJx {
	public static ArrayList<HashMap<String, String>> parseNewprotocal1(String datastr) 
	{
		 ArrayList<HashMap<String, String>> resultArray = new ArrayList<HashMap<String, String>>();
		 String regStartSpace = "^[　 ]*";
		 String regEndSpace = "[　 ]*$";
		 // Leading and trailing ASCII and full-width spaces are trimmed, then the first character
		 // and everything from the last ']' on are dropped.
		 int mLastPos = datastr.replaceAll(regStartSpace, "").replaceAll(regEndSpace, "").lastIndexOf("]");
		String str = datastr.replaceAll(regStartSpace, "").replaceAll(regEndSpace, "").substring(1, mLastPos);
		// The code is the text from the second character up to the first comma; any value other
		// than "0" is treated as an error reply.
		String cFlag = str.substring(1, str.indexOf(","));
		if(!cFlag.equals("0"))
		{
			int begin = 0;
			int end = 0;
			int timer = 0;
			for(int k = 0; k < str.length(); k++)
			{
				if(str.charAt(k) == '\"')
				{
					timer++;
					if(timer == 1)
					{
						begin = k;
					}
					else if(timer == 2)
					{
						end = k;
						break;
					}
				}
			}
			String szErrContent = str.substring(begin+1, end);
			HashMap<String,String>headInfo = new HashMap<String, String>();
			headInfo.put("ErrorCode", cFlag);
			headInfo.put("ErrorInfo", szErrContent);
			headInfo.put("Num", "0");
			headInfo.put("Cookies", "");
			headInfo.put("POS", "0");
			resultArray.add(headInfo);
			return resultArray;
		}
		// Splitting on ']' gives the header as segment 0, field names as segment 1 and rows from
		// segment 3 on; segment 2 is not read.
		String[] StrArray=str.split("\\]");
		int begin = 0;
		int end = 0;
		int timer = 0;
		// Quote positions are found in the segment with its '[' still present, so each is one past
		// the matching position in substring(1); the slicing below relies on that offset to keep
		// both quotes around the message.
		for(int k = 0; k < StrArray[0].toString().substring(1).length(); k++)
		{
			if (StrArray[0].toString().charAt(k) == '\"')
			{
				timer++;
				if (timer == 1)
					begin = k;
				else if (timer == 2)
				{
					end = k;
					break;
				}
			}
		}
		String StrDleString="";
		if(begin != end-1)
		{
			// mask commas inside the quoted text so the header split stays intact
			String StrNewString = StrArray[0].toString().substring(1).substring(begin, end);
			StrNewString = StrNewString.replaceAll(",", "▲");
			
			// For example, the header [0,"a,b",2,x,0 becomes 0,"a▲b",2,x,0, so the split gives
			// five fields and ErrorInfo is restored to "a,b" with its quotes.
			StrDleString = StrArray[0].toString().substring(1).substring(0, begin)
					+ StrNewString
					+ StrArray[0].toString().substring(1).substring(end, StrArray[0].toString().substring(1).length());
		}
		else if (begin == end-1)
		{
			StrDleString = StrArray[0].toString().substring(1);
		}
		String[] head = StrDleString.split(",");
		for(int j=1;j<StrArray.length;j++)
		{
			// Drops the first two characters of each later segment, which come before its first
			// field.
			StrArray[j]=StrArray[j].toString().substring(2);
		}
		String[] fieldName=StrArray[1].toString().split(",");
		HashMap<String,String>headInfo = new HashMap<String, String>();
		headInfo.put("ErrorCode", head[0].trim());
		headInfo.put("ErrorInfo",head[1].trim().replaceAll("▲", ","));
		headInfo.put("Num", head[2].trim());
		headInfo.put("Cookies", head[3].trim());
		headInfo.put("POS", head[4].trim());
		resultArray.add(headInfo);
		if(isNumeric(head[2].trim()))
		{
			for(int i=1;i<=Integer.parseInt(head[2].trim());i++)
			{
				HashMap<String, String> hm = new HashMap<String, String>();
				// Only a comma right after a closing quote splits a row, so commas inside values
				// survive; "a,b","c" gives the values a,b and c once each loses its first and last
				// character.
				StrArray[i+2]=StrArray[i+2].replaceAll("\",", "\"▲");
				String[] list=StrArray[i+2].split("▲");
				for (int j = 0; j < fieldName.length; j++)
				{
					String key=fieldName[j];
					// The field name is the text between its first two quotes.
					key=key.split("\"")[1];
					String value=list[j];
					value=value.substring(1,value.length()-1);
					hm.put(key, value);
				}
				resultArray.add(hm);
			}			
			}
		else
		{
			// A count that is not all digits makes the whole result null, header included.
			resultArray = null;
		}
		return resultArray;
	}
	public static boolean isNumeric(String str)
	{ 
		// The * quantifier means an empty string also passes.
		Pattern pattern = Pattern.compile("[0-9]*"); 
		Matcher isNum = pattern.matcher(str);
		if( !isNum.matches() )
		{ 
			return false; 
		} 
		return true; 
	}

	 public static boolean isMobileNO(String mobiles)
	 {
		boolean bRet = false;
		 // Only the length is checked, so any 11 characters pass.
		 bRet = (11 == mobiles.length());
		 return bRet;
	 }
	 
	 public static boolean isZjzh(String zjzh)
	 {		 
		Pattern pattern = Pattern.compile("[0-9]{1,}"); 
		Matcher matcher = pattern.matcher(zjzh);
		// Passes only strings of exactly 8 digits.
		return (matcher.matches() && zjzh.length() == 8);
	 }
		
	 public static boolean isEmail(String email)
	 {
		 // Both the local part and the domain must start and end with a letter or digit, and the
		 // address must end in a dot followed by at least two letters.
		 String str="^[a-zA-Z0-9]([\\w\\.-]*[a-zA-Z0-9])?@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
		 Pattern p = Pattern.compile(str);
		 Matcher m = p.matcher(email);
		 return m.matches();
	 }
	 
	 
	public static boolean isSfzhm(String shzhm)
	{
        // Accepts 15 or 18 characters: 14 or 17 digits, then one digit or letter.
        Pattern idNumPattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");	
    	Matcher idNumMatcher = idNumPattern.matcher(shzhm);
		return  (idNumMatcher.matches());
		
	}
	
	 public static Bitmap drawableToBitmap(Drawable drawable) 
	 { 
		 int w = drawable.getIntrinsicWidth(); 
		 int h = drawable.getIntrinsicHeight(); 
		 // Opaque drawables use the 16-bit RGB_565 format, and anything with transparency gets
		 // ARGB_8888 with an alpha channel. The drawable needs a positive intrinsic size, since
		 // createBitmap rejects zero or negative dimensions.
		 Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? 
				 Config.ARGB_8888 : Config.RGB_565; 
		 Bitmap bitmap = Bitmap.createBitmap(w, h, config); 
		 Canvas canvas = new Canvas(bitmap); 
		 drawable.setBounds(0, 0, w, h); 
		 drawable.draw(canvas); 
		 return bitmap; 
	 }
	 
	 /**
	  * Only IMPORTANCE_BACKGROUND counts; any other importance, or no process named after this
	  * package, returns false.
	  */
	 public static boolean isBackground(Context context)
	 {
		 boolean result = false;
		 ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
		  
	     List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();  
	     for (RunningAppProcessInfo appProcess : appProcesses) 
	     {  
	         if (appProcess.processName.equals(context.getPackageName())) 
	         {  
	             if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND)
	             {  
	            	 result = true;
	             }  
	             break;  
	         }  
	     }  
	     return result;
	 }
}
