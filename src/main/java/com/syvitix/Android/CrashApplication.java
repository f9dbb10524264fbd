/*
 * Application subclass whose onCreate only runs the default Application setup.
 */
package com.syvitix.Android;

import android.app.Application;

public class CrashApplication extends Application
{
	public CrashApplication()
	{
	}

	@Override
	public void onCreate()
	{
		super.onCreate(); 
	}	
}
