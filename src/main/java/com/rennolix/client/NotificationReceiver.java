/*
 * Receives the client's data broadcast and passes its type, text and time extras to a new
 * Notifier.
 */
package com.rennolix.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rennolix.util.LogUtil;

public final class NotificationReceiver extends BroadcastReceiver {
	
	private static final String LOGTAG = LogUtil.makeLogTag(NotificationReceiver.class);
	
	public NotificationReceiver() {
		super();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		// Other actions are ignored; a missing type extra defaults to 0, while missing text or
		// time arrive as null.
		if (Constants.ACTION_DATA_NOTIFICATION.equals(action)) {
			int notificationType = intent.getIntExtra(
					Constants.NOTIFICATION_TYPE,
					0);
			String notificationConStants = intent.getStringExtra(
					Constants.NOTIFICATION_CONSTANTS);
			String notificationDatetime = intent.getStringExtra(
					Constants.NOTIFICATION_DATETIME);
			Notifier notifier = new Notifier(context);
			notifier.notify(notificationType, notificationConStants,notificationDatetime);
		}
	}
}
