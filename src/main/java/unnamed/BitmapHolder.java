/*
 * Loads an app drawable into the public bitmap field, either by resource id or by drawable name,
 * and can swap it for a rescaled copy. The name constructors resolve the name to an id before
 * loading. The sized constructor loads the drawable and then calls scale, which always works on
 * the current bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class BitmapHolder {

    public Bitmap bitmap;

    /**
     * For an id of 0 or less, including the 0 that getIdentifier gives for an unknown name, bitmap
     * stays null. A drawable that is not a BitmapDrawable fails the cast, and the swallowed
     * exception also leaves bitmap null.
     */
    public BitmapHolder(Context context, int resId) {
        try {
            if (resId > 0) {
                Drawable d = context.getResources().getDrawable(resId);
                setBitmap((BitmapDrawable) d);

            } else {
                bitmap = null;
            }
        } catch (Exception e) {

        }
    }

    public static int getDrawableId(Context context, String filenameNoExt) {
        return context.getResources().getIdentifier(filenameNoExt, "drawable",
                context.getPackageName());
    }

    public BitmapHolder(Context context, String filenameNoExt) {
        this(context, getDrawableId(context, filenameNoExt));
    }

    /**
     * A width or height of 0 or less keeps that dimension of the loaded bitmap, so 0 for both
     * gives a same-size copy.
     */
    public BitmapHolder(Context context, String filenameNoExt, int width,
            int height) {
        this(context, filenameNoExt);
        if (width <= 0)
            width = bitmap.getWidth();
        if (height <= 0)
            height = bitmap.getHeight();

        scale(width, height);
    }

    public Bitmap setBitmap(BitmapDrawable _bitmap) {
        bitmap = _bitmap.getBitmap();
        return bitmap;
    }

    public Bitmap scale(int w, int h) {

        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // Each factor is target size over source size. For example, 100x50 scaled to 200x25 gives
        // 2.0 across and 0.5 down.
        matrix.postScale((float) w / oldWidth, (float) h / oldHeight);

        // The filtered copy replaces the field, so repeated calls rescale the previous result.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix,
                true);
        return bitmap;

    }

}
