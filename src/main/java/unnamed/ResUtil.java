/*
 * Static helpers for resource ids, dp-to-pixel conversion, reading assets and splitting reply
 * text. Each id lookup first tries the name returned by AjaxEngine.getResourcesNameBySkinType and
 * falls back to the plain name, so a variant resource wins when it exists. parseGrid splits a
 * reply into named "<GRID...>" blocks and loose key=value text, using split and formatEqu for the
 * loose part. IniParser also relies on splitInto.
 */
package unnamed;

import PrineVo.AjaxEngine;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

public class ResUtil {

	/**
	 * getIdentifier returns 0 for an unknown name, so 0 means neither the variant nor the plain
	 * name exists in the app's package. A null context also gives 0.
	 */
	public static int getDrawableId(Context context,
			String name) {
		if (context == null)
			return 0;
		int i = 0;
		String real_resources_name_bySkinType = AjaxEngine
				.getResourcesNameBySkinType(name);
		i = context.getResources().getIdentifier(real_resources_name_bySkinType,
				"drawable", context.getPackageName());

		if (i <= 0) {
			i = context.getResources().getIdentifier(name, "drawable",
					context.getPackageName());
		}
		return i;
	}

	/**
	 * Same two-step lookup as getDrawableId, for layout resources.
	 */
	public static int getLayoutId(Context context,
			String name) {
		if (context == null)
			return 0;
		int i = 0;
		String real_resources_name_bySkinType = AjaxEngine
				.getResourcesNameBySkinType(name);
		i = context.getResources().getIdentifier(real_resources_name_bySkinType,
				"layout", context.getPackageName());

		if (i <= 0) {
			i = context.getResources().getIdentifier(name, "layout",
					context.getPackageName());
		}
		return i;
	}

	/**
	 * Same two-step lookup, for view ids.
	 */
	public static int getIdId(Context context, String name) {
		if (context == null)
			return 0;
		int i = 0;
		String real_resources_name_bySkinType = AjaxEngine
				.getResourcesNameBySkinType(name);
		i = context.getResources().getIdentifier(real_resources_name_bySkinType, "id",
				context.getPackageName());

		if (i <= 0) {
			i = context.getResources().getIdentifier(name, "id",
					context.getPackageName());
		}
		return i;
	}

	public static int getStringId(Context context,
			String name) {
		if (context == null)
			return 0;
		int i = 0;
		String real_resources_name_bySkinType = AjaxEngine
				.getResourcesNameBySkinType(name);
		i = context.getResources().getIdentifier(real_resources_name_bySkinType, "string",
				context.getPackageName());
		if (i <= 0) {
			i = context.getResources().getIdentifier(name, "string",
					context.getPackageName());
		}
		return i;
	}
	
    /**
     * If neither name resolves, the id is 0 and Resources.getString throws
     * Resources.NotFoundException.
     */
    public static String getString(Context context,String name)
    {
	    if(context == null)
	    {
		   return "";
	    }
	 
		return context.getResources().getString(getStringId(context,name));
    }
	

	public static int getStyleId(Context context,
			String name) {
		if (context == null)
			return 0;
		int i = 0;
		String real_resources_name_bySkinType = AjaxEngine
				.getResourcesNameBySkinType(name);
		i = context.getResources().getIdentifier(real_resources_name_bySkinType,
				"style", context.getPackageName());

		if (i <= 0) {
			i = context.getResources().getIdentifier(name, "style",
					context.getPackageName());
		}
		return i;
	}
	
	
	
	/**
	 * 缓存的屏幕 densityDpi
	 */
	private static int density;

	/**
	 * Converts using densityDpi/160 with truncation: 10 dp at 480 dpi is 30 px, and 3 dp at 240
	 * dpi is 4 px. Until a density is cached, a null context returns dp unchanged.
	 */
	public static int dpToPx(Context context,
			int dp) {
		if (density <= 0) {
			if (context == null) {
				return dp;
			}

			DisplayMetrics dm = context.getApplicationContext().getResources()
					.getDisplayMetrics();
			density = dm.densityDpi;
		}
		int result = (dp * density) / 160;
		return result;
	}
	
	/**
	 * Clears both maps, either of which may be null. Fills mapGrid with each block's name mapped
	 * to its split content, and mapG with key=value pairs from the text outside the blocks. With
	 * ";" as strSplit, "A=1;<GRID1>x;y</GRID1>B=2" puts GRID1 to ["x","y"] in mapGrid and A=1, B=2
	 * in mapG.
	 */
	public static void  parseGrid(String strReplyInfo, Map mapGrid,
			Map mapG, String strSplit,boolean isUpper) {
		
			int gridLocation = strReplyInfo.indexOf("<GRID");
			int gridEndLocation=-1;
		    int previousLocation=0;
		    
		    String gridName = "";
		    String gridContent = "";
		    
			int endGridLocation = -1;
			LinkedList lisGrid = new LinkedList();
			if(mapGrid!=null)
				mapGrid.clear();
			if(mapG!=null)
				mapG.clear();
			int lenth=strReplyInfo.length();
			while (previousLocation<lenth) {
				
			   // gridEndLocation only moves when another "<GRID" was found. Otherwise it keeps an
			   // older position below previousLocation, which sends the rest of the text to the
			   // loose list and ends the loop.
			   if(gridLocation>=0){
				 gridEndLocation =strReplyInfo.indexOf(">", gridLocation);
			   }
			   
				//没有别的格子,接着的格式化,直接添加全部数据
				if (gridEndLocation < previousLocation) {
				 	lisGrid.add(strReplyInfo.substring(previousLocation));
					break;
				}

				if (gridEndLocation > previousLocation)
					lisGrid.add(strReplyInfo.substring(previousLocation,gridLocation));

				//获取当前格子的名字
				gridName = strReplyInfo.substring(gridLocation + 1,gridEndLocation);
				
				//根据格子的名字,获取格子的终点
				endGridLocation = strReplyInfo.indexOf("</" + gridName + ">", gridEndLocation);

				// The block name runs from after '<' up to '>', so "<GRID1>" is closed by
				// "</GRID1>". If that closing tag is missing, everything from previousLocation on
				// is kept as loose text.
				if (endGridLocation < previousLocation) {
			        lisGrid.add(strReplyInfo.substring(previousLocation));
					break;
				}
                
				// Block content is split with String.split, which reads strSplit as a regular
				// expression. Loose text is split literally through split().
				gridContent = strReplyInfo.substring(gridEndLocation + 1,endGridLocation);
				//格式化格子
				if(mapGrid!=null){
					mapGrid.put(gridName,gridContent.split(strSplit));
				}
				
				// Resumes just past the closing tag, whose length is the name plus the three
				// characters of "</" and ">". A tag at 14 named "GRID1" resumes at 22.
				previousLocation=endGridLocation + gridName.length() + 3;
				gridLocation = strReplyInfo.indexOf("<GRID", previousLocation);
			}

			//将散行数据的键值对放入 mapG
			if(mapG!=null){
			    // Each loose piece is split on strSplit and its pairs are added. With isUpper the
			    // keys are upper-cased; the values never are.
			    for(int i=0;i<lisGrid.size();i++){
		    	   String[] sz_equs=split((String)lisGrid.get(i), strSplit);
			       formatEqu(sz_equs,mapG,isUpper);
			    }
			}
			 
	}
	
	/**
	 * Skips parts that have no '=' or start with '='. Splits at the first '=', so "a=b=c" maps a
	 * to "b=c" and "a=" maps a to "".
	 */
	private static void formatEqu(String[] input,
			Map map,boolean isUpper) {
		int location = -1;
		String lap = "";
		String key = "";
		String value = "";

		if (input != null)
			for (int i = 0; i < input.length; i++) {
				lap = input[i];
				location = lap.indexOf("=");

				if (location <= 0 || location >= lap.length())
					continue;

				key = lap.substring(0, location);
				
				 if(isUpper)
				   key=key.toUpperCase();
				
				value = lap.substring(location + 1);
				map.put(key, value);
			}
	}
	
	/**
	 * Literal split that appends pieces to list. Adjacent separators give empty pieces, but a
	 * trailing separator adds no empty last piece: "a;;b;" gives "a", "", "b". An empty str adds
	 * nothing.
	 */
	public static void splitInto(String str, String reg,ArrayList list) {
		if (list == null) {
			list = new ArrayList();
		}
		String sub;
		int regLen = reg.length();
		int subStart = 0;
		int i = str.indexOf(reg);
		while (i < str.length()&&i!=-1) {
			list.add(str.substring(subStart, i));
			subStart = i + regLen;
			i = str.indexOf(reg, i+regLen);
		}
		if (subStart < str.length()) {
			sub = str.substring(subStart);
			list.add(sub);
		}
	}
	
	/**
	 * Returns null rather than an empty array for a null or empty str.
	 */
	public static String[] split(String str, String reg){
		if(str==null||str.length()<=0)
			return null;
		String []result=null;
		ArrayList aryResult=new ArrayList();
		splitInto(str, reg, aryResult);
		result=new String[aryResult.size()];
		for(int i=0;i<aryResult.size();i++){
			result[i]=(String)aryResult.get(i);
		}
		return result;
	}
	
	/** 
	* 读取 assets 目录下的文件并返回其全部字节.
	*/
	public static byte[] readAsset(Context context,String filename) {
		// Sizes the buffer from available() and fills it with one read. Any exception is printed
		// and null is returned.
		try {
			AssetManager am = context.getAssets();
			InputStream is = am.open(filename);
			if(is !=null){
				int size =is.available();
				byte[] b=new byte[size];
				is.read(b);
				is.close();
				return b;
			}
			
			} catch (Exception e) {
			System.out.println(Log.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * Returns -1 for null or unparseable text, so a failure cannot be told apart from a parsed
	 * "-1".
	 */
	public static int parseIntOrDefault(final String value) {
        int defaultValue = -1;
        try {
            defaultValue = Integer.parseInt(value);
        } catch (final Exception e) {
        }
        return defaultValue;
    }
	
}
