/*
 * Overrides only what happens with a finished drawing; drawing, preferences and encryption come
 * from LocusPassWordView. Each step finishes the activity and OpenGesture starts a fresh reset
 * screen, so the pending drawing waits in the preferences between the two openings.
 */
package com.syvitix.DofangTest;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Message;
import android.widget.Toast;

import com.syvitix.Android.HandleMessage;

/**
 * The gesture-lock pad of the reset screen: the first drawing is kept encrypted as new_PWD with
 * IS_SET_NEWMM and the reset screen is opened again for the confirmation; a matching second
 * drawing replaces FIRST_PWD and tells the settings page (TDXMSG_UPDATESET); a different one
 * starts over.
 */
public class LocusPassWordResetView extends LocusPassWordView {
	public LocusPassWordResetView(Activity activity, boolean bSetMode) {
		super(activity, bSetMode);
	}

	@Override
	protected void OnPassword(String szPwd) {
		SharedPreferences prefs = GetPrefs();
		if (!prefs.getBoolean("IS_SET_NEWMM", false)) {
			// The IS_SET_NEWMM flag tells the next reset screen that its drawing is the
			// confirmation.
			prefs.edit().putString("new_PWD", Encrypt(szPwd)).putBoolean("IS_SET_NEWMM", true).commit();
			OpenGesture(HandleMessage.TDXMSG_SETSS);
		} else if (szPwd.equals(Decrypt(prefs.getString("new_PWD", "")))) {
			// The stored encrypted value moves to FIRST_PWD unchanged; clearing the flag and
			// new_PWD makes the next reset start at step one.
			prefs.edit().putString("FIRST_PWD", prefs.getString("new_PWD", "")).putBoolean("IS_SET_FIRST", true)
					.putBoolean("IS_SET_NEWMM", false).remove("new_PWD").commit();
			app.InitGestureStation(true);
			Message msg = new Message();
			msg.what = HandleMessage.TDXMSG_UPDATESET;
			app.GetHandler().sendMessage(msg);
			Toast.makeText(mActivity, "手势密码修改成功", Toast.LENGTH_SHORT).show();
			mActivity.finish();
		} else {
			// On a mismatch the pending drawing is discarded and the reset screen reopens for a
			// new first drawing.
			prefs.edit().putBoolean("IS_SET_NEWMM", false).remove("new_PWD").commit();
			ShowError("与上次绘制不一致，请重新设置");
			OpenGesture(HandleMessage.TDXMSG_SETSS);
		}
	}
}
