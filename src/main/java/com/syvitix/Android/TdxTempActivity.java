/*
 * Launches TdxAndroidActivity in a new task and finishes itself at once, so this activity does not
 * stay in the back stack.
 */
package com.syvitix.Android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/*
 * 当前activity仅用于启动起始activity
 */
public class TdxTempActivity extends Activity
{

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		Intent intent = new Intent( this , TdxAndroidActivity.class );
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivity(intent);
		finish();
	}
}
