/*
 * Shows a user avatar in its own activity. A default cached picture is shown first. If the app
 * reports a file for the user's tdx id, the stored photo is loaded from the user's image folder,
 * enlarged by big, and shown in its place. Any touch closes the activity.
 */
package com.syvitix.DofangSet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.syvitix.Android.App;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidNDFYJ.R;

public class UIDTxPictureActivity extends Activity {
	@SuppressLint("WrongViewCast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dofang_photo); 
		ImageView view=(ImageView)findViewById(R.id.addcredit_hkr);
		
		App app=(App) getApplicationContext();
		ImageView mPhotoImage=(ImageView)findViewById(R.id.txpicture);
		 
		mPhotoImage.setImageBitmap(app.GetCachePic("bkg_df_khtx")); // 默认头像
		// The existence check is keyed only by the tdx id, and the photo load below runs only when
		// it returns true.
		boolean IsExistPicture=app.fileIsExists(app.GetTdxId());
		if(IsExistPicture){
			  String szPhotoName =app.GetTdxId()+"photo";
			  // The user path is passed without its first character, as the other avatar readers
			  // do; the photo is "<tdx id>photo" in jyhtml/images/.
			  Bitmap mPhoto = app.GetPicMan().LoadSdcardPic(TdxAndroidActivity.GetUserPath().substring(1,TdxAndroidActivity.GetUserPath().length()) + "jyhtml/images/", szPhotoName);
				
			  // big returns a new bitmap, and that new bitmap replaces the default picture.
			  Bitmap bm = big(mPhoto);
  			mPhotoImage.setImageBitmap(bm);
		}
	}
	
	//头像按照固定比例缩放
	public Bitmap big(Bitmap btmp) {
		// Both axes are scaled by 20.25, so a 40 x 40 photo becomes 810 x 810. The true flag
		// passed to createBitmap asks for filtering while scaling.
		double ratio = 20.25;
		int width = btmp.getWidth();
		int height = btmp.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((float) ratio, (float) ratio);
		Bitmap resizeBmp = Bitmap.createBitmap(btmp, 0, 0, width, height,
				matrix, true);

		return resizeBmp;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch event that reaches the activity closes it and reports the event as handled.
		finish();//触摸关闭
		return true;
	}
	
	
}
