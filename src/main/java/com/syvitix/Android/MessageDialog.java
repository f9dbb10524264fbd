/*
 * Defines Bundle keys, default title and button labels, and numeric dialog kinds. CreateDialog
 * reads the title and button labels from a Bundle but builds no Dialog and always returns null.
 */
package com.syvitix.Android;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class MessageDialog {
	/**
	 * Keys for strings carried in the Bundle given to CreateDialog.
	 */
	static final public String DIALOG_KEY_TITLE        = "Title";        //Dialog标题；
	static final public String DIALOG_KEY_POSITIVEBTN  = "PositiveBtn";  //确定按钮名；
	static final public String DIALOG_KEY_NEGATIVEBTN  = "NegativeBtn";  //取消按钮名；
	
	static final public String DIALOG_DEFAULT_TITLE       = "示例终端";    //默认Dialog名；
	static final public String DIALOG_DEFAULT_POSITIVEBTN = "确定";      //默认确定按钮名
	static final public String DIALOG_DEFAULT_NEGATIVEBTN = "取消";      //默认取消按钮名
	
	/**
	 * Dialog kinds are numbered 1 to 11 with no gaps or repeats.
	 */
	public static final int DIALOG_YES_NO_MESSAGE  = 1; // 标准对话框 
	public static final int DIALOG_YES_NO_LONG_MESSAGE   = 2;  //长消息对话框
	public static final int DIALOG_LIST                  = 3; // 列表
	public static final int DIALOG_PROGRESS              = 4; // 进度条
	public static final int DIALOG_SINGLE_CHOICE         = 5; // 单选按钮
	public static final int DIALOG_MULTIPLE_CHOICE       = 6; // 多选按钮
	public static final int DIALOG_TEXT_ENTRY            = 7; // 文本框
	public static final int DIALOG_MULTIPLE_CHOICE_CURSOR = 8; // 多选按钮
	public static final int DIALOG_YES_NO_ULTRA_LONG_MESSAGE = 9; // 标准对话框 
	public static final int DIALOG_YES_NO_OLD_SCHOOL_MESSAGE = 10; // 标准对话框 
	public static final int DIALOG_YES_NO_HOLO_LIGHT_MESSAGE = 11; // 标准对话框


	public MessageDialog() {
		
	}
	
	/**
	 * id and context are not read, and a null bundel throws NullPointerException at the first
	 * getString.
	 */
	public Dialog CreateDialog(int id, Bundle bundel, Context context)
	{
		// 对话框标题及按钮名，当前未创建对话框
        String szTitle = DIALOG_DEFAULT_TITLE;
        szTitle =  bundel.getString(MessageDialog.DIALOG_KEY_TITLE);

        String szPositiveButton = DIALOG_DEFAULT_POSITIVEBTN;
        szPositiveButton =  bundel.getString(MessageDialog.DIALOG_KEY_POSITIVEBTN);

        String szNegativeButton = DIALOG_DEFAULT_NEGATIVEBTN;
        szNegativeButton =  bundel.getString(MessageDialog.DIALOG_DEFAULT_NEGATIVEBTN);
		
		return null;
	}

}
