/*
 * A dialog click listener that carries an int dialog ID, set at construction or later; its onClick
 * does nothing here, and subclasses can override it and read getDialogId.
 */
package com.syvitix.Android;

import android.content.DialogInterface;

public class tdxDialogInterfaceOnClickListener implements DialogInterface.OnClickListener
{
	private int mDialogID = 0;
	
	public int getDialogId()
	{
		return mDialogID;
	}
	
	public void setDialogId(int DialogId)
	{
		mDialogID = DialogId;
	}
	
	public tdxDialogInterfaceOnClickListener(int DialogId)
	{
		mDialogID = DialogId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{

	}
	
}
