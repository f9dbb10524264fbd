package com.syvitix.javaControl;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's input dialogs (trading password, verification code, e-mail code). Callers build them
 * through HuzAlertDialog.Builder with the usual AlertDialog.Builder calls.
 */
public class HuzAlertDialog {
	public static class Builder extends AlertDialog.Builder {
		public Builder(Context context) {
			super(context);
		}
	}
}
