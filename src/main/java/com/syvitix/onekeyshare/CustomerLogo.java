/*
 * Groups a text label, a click listener and a bitmap into one plain data record.
 */
package com.syvitix.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
	public String label;
	public View.OnClickListener listener;
	public Bitmap logo;
}
