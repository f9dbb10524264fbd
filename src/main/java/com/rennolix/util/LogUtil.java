package com.rennolix.util;

/**
 * 日志工具类
 *
 */
public class LogUtil {

	/**
	 * 获取相应类型的log标签
	 * 
	 * @param cls
	 *            class类型
	 * @return 相应类型的log标签
	 */
	public static String makeLogTag(Class cls) {
		// The tag is the prefix plus the simple class name, for example "TengColud_LogUtil".
		return "TengColud_" + cls.getSimpleName();
	}

}
