/*
 * Turns an incoming push payload, a JSON string with "_title" and "_text", into a status-bar
 * notification, gated by switches kept in private shared preferences. notify broadcasts an append
 * action and may toast the raw payload. It then builds the notification with lights plus optional
 * sound and vibration. Afterwards it records the newest message, a wrapping message count and a
 * pending flag back into the same preferences. The private getters supply each setting with its
 * default.
 */
package com.rennolix.client;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.syvitix.Android.TdxAndroidActivity;
import com.rennolix.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class Notifier {
	private static final String LOGTAG = LogUtil.makeLogTag(Notifier.class);
	
	private Context context;
	private SharedPreferences sharedPrefs;
	private NotificationManager notificationManager;
	
	public Notifier(Context context) {
		this.context = context;
		this.sharedPrefs = this.context.getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, 
				Context.MODE_PRIVATE);
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void notify(int notificationType, String constants, String datatime) {
		Log.e("=======", "========SMS=====B=====" + constants);
		if (isNotificationEnabled()) {
			Intent updateintent = new Intent(Constants.ACTION_APPEND_MSG);
			// The broadcast and toast run before parsing, so they still happen when the payload
			// turns out not to be valid JSON.
			context.sendBroadcast(updateintent);
			if(isNotificationToastEnabled()){
				Toast.makeText(context, constants, Toast.LENGTH_LONG).show();
			}
			Notification notification = new Notification(getNotificationIcon(),
					"", System.currentTimeMillis());
			if (Build.VERSION.SDK_INT >= 26) {
				// Android 8+ shows only notifications of a channel
				notificationManager.createNotificationChannel(new NotificationChannel(LOGTAG, "推送消息",
						NotificationManager.IMPORTANCE_DEFAULT));
			}
			// Lights are always on and the sound and vibrate bits are OR-ed in; the combined mask
			// is handed to the builder below.
			notification.defaults = Notification.DEFAULT_LIGHTS;

			if (isNotificationSoundEnabled()) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}

			if (isNotificationVibrateEnabled()) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}

			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm");
			String strTime = sDateFormat.format(new Date());

			Intent intent = new Intent(context, TdxAndroidActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_IMMUTABLE);

			int messageCounts = sharedPrefs.getInt(Constants.NOTIFICATION_NEWMESSAGE, 0);


			String title = "";
			String text = "";
			String lastestmsg = "";

			// A non-JSON payload or a missing key returns here with no notification posted and no
			// preference written.
			try {
				JSONObject json = new JSONObject(constants);
				title = json.getString("_title");
				text = json.getString("_text");
				lastestmsg = title +"+"+text;
				// The stored newest message is time, title and text joined by CRLF.
				lastestmsg =strTime+"\r\n"+title+"\r\n"+text;
			} catch (Exception e) {
				return;
			}
			notification.tickerText = strTime + ":" + title;
			// From API 26 the builder needs the channel id, which is LOGTAG, the same id the
			// channel was created with above.
			Notification.Builder builder = Build.VERSION.SDK_INT >= 26
					? new Notification.Builder(context, LOGTAG) : new Notification.Builder(context);
			notification = builder.setSmallIcon(getNotificationIcon())
					.setTicker(strTime + ":" + title)
					.setContentTitle(strTime + ":" + title).setContentText(text)
					.setContentIntent(contentIntent).setDefaults(notification.defaults)
					.setAutoCancel(true).build();
			// A fixed id means each new message replaces the previous notification instead of
			// stacking.
			notificationManager.notify(1234567890,
					notification);

			SharedPreferences.Editor editor = sharedPrefs.edit();
			// The count is pre-incremented, so a stored 799999 becomes 800000 and resets to 0.
			if (800000 <= ++messageCounts) {
				messageCounts = 0;
			}
			editor.putString(Constants.NOTIFICATION_NEWEST, lastestmsg);
			editor.putInt(Constants.NOTIFICATION_NEWMESSAGE, messageCounts);
			editor.putBoolean(Constants.NOTIFICATION_PENDING, true);
			// commit writes synchronously, so all three values are stored before notify returns.
			editor.commit();
		}
	}

	private int getNotificationIcon() {
		return sharedPrefs.getInt(Constants.NOTIFICATION_ICON, 0);
	}

	/**
	 * Notifications and vibration default to on, while sound and toast default to off.
	 */
	private boolean isNotificationEnabled() {
		return sharedPrefs.getBoolean(Constants.SETTINGS_NOTIFICATION_ENABLED,
				true);
	}

	private boolean isNotificationSoundEnabled() {
		return sharedPrefs.getBoolean(Constants.SETTINGS_SOUND_ENABLED, false);
	}

	private boolean isNotificationVibrateEnabled() {
		return sharedPrefs
				.getBoolean(Constants.SETTINGS_VIBRATE_ENABLED, true);
	}
	
	private boolean isNotificationToastEnabled(){
		return sharedPrefs.getBoolean(Constants.SETTINGS_TOAST_ENABLED, false);
	}

}
