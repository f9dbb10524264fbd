/*
 * Extends TextView with three additions: text sizes given in pixels, a horizontal-fling
 * notification sent to an owner view, and a "commbox" mode that swaps between pressed and normal
 * backgrounds and adds extra padding. setOnClickListener switches commbox mode on unless
 * SetCommboxFlag(true) was called first. Once the mode is on, onTouchEvent swaps the background on
 * each touch and setBackgroundDrawable reapplies the padding. The gesture detector reports only to
 * the owner set with SetOwner, so flings that happen before that call are ignored.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;

/**
 * TextView控件公共类
 *
 */
public class tdxTextView extends TextView {
    /**
     * Any positive SingleFlag selects the centred, single-line style with the control text colour;
     * this constant is one such value.
     */
    public static int NO_PADDING = 10;
    protected App myApp = null;
    protected boolean mBCommboxFlag = false;
    protected boolean mTabFlag = false;
    protected String mszNormalBkg = "commbox";
    protected String mszPressedBkg = "commbox_p";
    private GestureDetector mGD = null;
    private UIViewBase mOwner = null;
    /**
     * Left padding used in commbox mode, before it is scaled by GetHRate.
     */
    private int nCommLeftPadding = 10;

    public tdxTextView(Context context, int SingleFlag) {
        super(context);
        myApp = (App) context.getApplicationContext();
        setTextSize(myApp.GetNormalSize());
        setTextColor(Color.BLACK);
        // A zero or negative flag keeps black text and the default gravity and line mode.
        if (SingleFlag > 0) {
            setTextColor(myApp.GetJyCtrlTxtColor());
            setGravity(Gravity.CENTER);
            setSingleLine(true);
        }

        mGD = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                boolean bHandle = false;
                if (mOwner != null) {
                    float xLast = e1.getX();
                    float yLast = e1.getY();
                    float x = e2.getX();
                    float y = e2.getY();
                    // 横向滑动时按方向通知Owner
                    if (Math.abs(xLast - x) >= Math.abs(yLast - y)) {
                        if (velocityX > 0) {
                            mOwner.onNotify(HandleMessage.TDXMSG_FLING_RIGHT, null, 0);
                        } else {
                            mOwner.onNotify(HandleMessage.TDXMSG_FLING_LEFT, null, 0);
                        }
                        // Only horizontal flings with an owner report handled; vertical flings
                        // return false.
                        bHandle = true;
                    }
                }
                return bHandle;
            }
        });
    }


    /*
	 * Method:		设置Owner
	 * Parameter:	Owner：UIViewBase类 	拥有对象
	 * Return:		无
	 */
    public void SetOwner(UIViewBase Owner) {
        mOwner = Owner;
    }


    // 设置显示模式
    public void setGravity(int gravity) {
        super.setGravity(gravity);
    }

    // 设置文字颜色
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    // 设置文字大小
    public void setTextSize(float size) {
        // Dividing by scaledDensity makes the sp value render as the given number of pixels.
        // Example: size 30 with scaledDensity 2 sets 15 sp, which draws at 30 px.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float value = dm.scaledDensity;
        super.setTextSize(size / value);
    }

    /*
	 * Method:		设置Commbox类型的文字背景图片
	 * Parameter:	szNormal：抬起图片	szPressed：按下图片
	 * Return:		无
	 */
    public void SetCommBoxBkg(String szNormal, String szPressed) {
        // Each non-null argument is stored on its own, but the background is redrawn only when
        // both are non-null. Example: SetCommBoxBkg(null, "x") updates only the pressed name and
        // leaves the current background in place.
        if (szNormal != null)
            mszNormalBkg = szNormal;
        if (szPressed != null)
            mszPressedBkg = szPressed;
        if (szNormal == null || szPressed == null)
            return;
        setBackgroundDrawable(myApp.GetResDrawable(mszNormalBkg));
    }

    /*
	 * Method:		覆盖TextView的OnClickListener，目的是为了统一设置Commbox类型背景的文字显示模式
	 * Parameter:	l:点击监听
	 * Return:		无
	 */
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Commbox styling is applied here, so SetCommboxFlag(true) must be called before this
        // method to keep the view plain; setting the flag afterwards does not undo the styling.
        if (mTabFlag == false) {
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // The flag is set before setBackgroundDrawable so that the overridden method already
            // adds the commbox padding.
            mBCommboxFlag = true;
            setBackgroundDrawable(myApp.GetResDrawable(mszNormalBkg));
        }
    }

    /*
	 * Method:		设置是否有背景
	 * Parameter:	bflag：flag值
	 * Return:		无
	 */
    public void SetCommboxFlag(boolean bflag) {
        mTabFlag = bflag;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Every press calls InitJyLockTime, whether or not the view is in commbox mode.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            myApp.InitJyLockTime();
        if (mBCommboxFlag) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackgroundDrawable(myApp.GetResDrawable(mszPressedBkg));
                invalidate();
            } else {
                // Any action other than a press, including moves and cancels, restores the normal
                // background.
                setBackgroundDrawable(myApp.GetResDrawable(mszNormalBkg));
                invalidate();
            }
        }

        // The detector sees every event before TextView's own handling, and its result does not
        // change the value this method returns.
        mGD.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (mBCommboxFlag) {
            // Padding is reapplied after every background change, so it replaces any padding the
            // new drawable brings. Example: with GetHRate at 1.5, the padding is 15 on the left
            // and 52 on the right (52.5 truncated).
            setPadding((int) (nCommLeftPadding * myApp.GetHRate()), 0, (int) (35 * myApp.GetHRate()), 0);
        }
    }
}
