package com.syvitix.DofangSet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.Android.App;

/**
 * Bottom menu for the avatar: "拍照" starts the camera, "从相册选择" the picture picker, both for
 * a result on the activity that shows the menu (its onActivityResult hands the picture to the
 * current view's tdxSendBitmap); "取消" closes the menu.
 */
public class SelectPicPopupWindow extends PopupWindow {
	/**
	 * Both codes come back to the activity's onActivityResult, which checks only resultCode and
	 * data, not the request code.
	 */
	public static final int REQUEST_TAKE_PHOTO = 1;
	public static final int REQUEST_PICK_PHOTO = 2;

	/**
	 * context has to be an Activity, because the buttons start activities for a result through it.
	 * Its application also has to be App.
	 */
	public SelectPicPopupWindow(final Context context) {
		super(context);
		App myApp = (App) context.getApplicationContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.rgb(241, 241, 241));
		LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, myApp.GetCtrlHeight());
		LP_Btn.setMargins(myApp.GetMarginLeft(), myApp.GetMarginTop(), myApp.GetMarginRight(), 0);

		// Without EXTRA_OUTPUT the camera returns only a small thumbnail in the result extras.
		layout.addView(CreateButton(context, myApp, "拍照", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
			}
		}), LP_Btn);
		layout.addView(CreateButton(context, myApp, "从相册选择", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_PICK returns the chosen picture as a content Uri in the result data.
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				((Activity) context).startActivityForResult(intent, REQUEST_PICK_PHOTO);
			}
		}), LP_Btn);
		// Cancel copies the button params and adds a bottom margin, so only the last button has
		// space below it.
		LinearLayout.LayoutParams LP_Cancel = new LinearLayout.LayoutParams(LP_Btn);
		LP_Cancel.bottomMargin = myApp.GetMarginButtom();
		layout.addView(CreateButton(context, myApp, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		}), LP_Cancel);

		setContentView(layout);
		// Full width; the height follows the three buttons.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focus together with the non-null background below lets the back key and touches outside
		// close the popup.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x80000000));
	}

	private TextView CreateButton(Context context, App myApp, String szText, View.OnClickListener listener) {
		TextView btn = new TextView(context);
		btn.setText(szText);
		btn.setGravity(Gravity.CENTER);
		btn.setTextColor(Color.BLACK);
		btn.setBackgroundColor(Color.WHITE);
		// GetNormalSize is taken as pixels, not sp.
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, myApp.GetNormalSize());
		btn.setOnClickListener(listener);
		return btn;
	}
}
