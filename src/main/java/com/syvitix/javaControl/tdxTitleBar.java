/*
 * Builds a title bar as a RelativeLayout with an OK button on the left, a Cancel button on the
 * right and a centred title, and returns that layout through getView; the tdxTitleBar View itself
 * holds no content. A click on either button is forwarded to the owner view as
 * TDXMSG_CLICKTDXTITLEBAR together with the button's id, and the owner tells OK from Cancel by
 * that value. After all three children are added, initTitleBar removes the buttons the chosen
 * style leaves out. The setters can later change the texts and the title colour.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;

/**
 * 次要界面顶部TitleBar类
 */

public class tdxTitleBar extends View {
    /**
     * initTitleBar reads these style codes once during construction, and no method here changes
     * the style afterwards.
     */
    public static final int TDXTITLBAR_STYLE_NONE = 1;              // 没有ok和Cancel按键的类型
    public static final int TDXTITLBAR_STYLE_OK = 2;                // 只有ok按键的样式
    public static final int TDXTITLBAR_STYLE_CANCEL = 3;            // 只有Cancel按键的类型
    public static final int TDXTITLBAR_STYLE_BOTH = 4;           // 有ok和Cancel按键的样式

    /**
     * These values serve both as view ids and as the value passed to the owner on a click, so
     * TDXTITLBAR_BTNOK and TDXTITLBAR_BTNCANCEL must stay distinct.
     */
    public static final int TDXTITLBAR_BTNOK = 1;                    // ok按键Id
    public static final int TDXTITLBAR_BTNCANCEL = 2;                // Cancel按键Id
    public static final int TDXTITLBAR_TVTITLE = 3;                  // 标题Id
    private UIViewBase mOwnerView = null;
    protected RelativeLayout mlayout = null;
    protected tdxButton mImageOK = null;
    protected tdxButton mImageCancel = null;
    protected tdxTextView mTextTitle = null;
    protected RelativeLayout.LayoutParams LP_OK = null;
    protected RelativeLayout.LayoutParams LP_CANCEL = null;
    protected RelativeLayout.LayoutParams LP_TVTITLE = null;
    private App myApp = null;

    public tdxTitleBar(Context context, final UIViewBase OwnerView, int nType) {
        super(context);
        myApp = (App) context.getApplicationContext();
        mOwnerView = OwnerView;

        // 生成ok按键
        mImageOK = new tdxButton(context);
        mImageOK.setId(TDXTITLBAR_BTNOK);
        mImageOK.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // With a null owner, the click does nothing.
                if (mOwnerView != null) {
                    mOwnerView.SendNotify(HandleMessage.TDXMSG_CLICKTDXTITLEBAR, TDXTITLBAR_BTNOK, 0, 0);
                }
            }
        });

        // 生成Cancel按键
        mImageCancel = new tdxButton(context);
        mImageCancel.setId(TDXTITLBAR_BTNCANCEL);
        mImageCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOwnerView != null) {
                    mOwnerView.SendNotify(HandleMessage.TDXMSG_CLICKTDXTITLEBAR, TDXTITLBAR_BTNCANCEL, 0, 0);
                }
            }
        });


        // Flag 1 gives the title tdxTextView's centred, single-line style and the control text
        // colour.
        mTextTitle = new tdxTextView(context, 1);
        mTextTitle.setId(TDXTITLBAR_TVTITLE);

        // 设置生成控件的Layout参数；
        LP_OK = new RelativeLayout.LayoutParams(
                75, RelativeLayout.LayoutParams.FILL_PARENT);
        // The widths 75 and 160 are raw pixels, and every child fills the full height of the bar.
        LP_OK.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        LP_CANCEL = new RelativeLayout.LayoutParams(
                75, RelativeLayout.LayoutParams.FILL_PARENT);

        LP_CANCEL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

        LP_TVTITLE = new RelativeLayout.LayoutParams(
                160, RelativeLayout.LayoutParams.FILL_PARENT);
        // The title is centred in the whole bar without any rule against the buttons, so its 160
        // px width and the two 75 px buttons overlap only when the bar is narrower than 310 px.
        LP_TVTITLE.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        // 设置ok按键
        mImageOK.setLayoutParams(LP_OK);
        mImageOK.setText("确定");


        mImageOK.setTextSize(myApp.GetNormalSize());
        mImageOK.SetResName("textbutton", "textbutton_p");

        // 设置Cancel按键
        mImageCancel.setLayoutParams(LP_CANCEL);
        mImageCancel.setText("取消");
        mImageCancel.setTextSize(myApp.GetNormalSize());
        mImageCancel.SetResName("textbutton", "textbutton_p");

        // 设置标题栏
        mTextTitle.setLayoutParams(LP_TVTITLE);
        mTextTitle.setText("测试标题");

        // 定义Layout
        mlayout = new RelativeLayout(context);
        // All three views are added first so that initTitleBar can remove the unwanted buttons
        // from a fully built layout.
        mlayout.addView(mImageOK);
        mlayout.addView(mTextTitle);
        mlayout.addView(mImageCancel);
        // The bar background is loaded by name through App.GetResDrawable.
        mlayout.setBackgroundDrawable(myApp.GetResDrawable("bkg_menu_bar"));

        // 初始化TitleBar
        initTitleBar(nType);
    }

    public View getView() {
        return mlayout;
    }

    /*
     * Method:		按样式移除不需要的按键
     * Parameter:	nStyle：TDXTITLBAR_STYLE_* 样式类型
     * Return:		无
     */
    private void initTitleBar(int nStyle) {
        // Example: STYLE_CANCEL (3) removes the OK button and keeps Cancel; STYLE_BOTH keeps both
        // buttons.
        switch (nStyle) {
            case TDXTITLBAR_STYLE_OK:
                mlayout.removeView(mImageCancel);
                break;
            case TDXTITLBAR_STYLE_CANCEL:
                mlayout.removeView(mImageOK);
                break;
            case TDXTITLBAR_STYLE_BOTH:
                break;
            // STYLE_NONE falls through into default, so it and any unknown style value remove both
            // buttons.
            case TDXTITLBAR_STYLE_NONE:

            default:
                mlayout.removeView(mImageCancel);
                mlayout.removeView(mImageOK);
                break;
        }
    }


    /*
     * Method:		设置取消按键的文字内容
     * Parameter:	szCont：内容
     * Return:		无
     */
    public void SetNegativeBtn(String szCont) {
        // A null text is ignored. A button that initTitleBar removed still takes the new text but
        // stays out of the layout.
        if (szCont != null)
            mImageCancel.setText(szCont);
    }

    /*
     * Method:		设置OK按键的文字内容
     * Parameter:	szCont：内容
     * Return:		无
     */
    public void SetPositveBtn(String szCont) {
        if (szCont != null)
            mImageOK.setText(szCont);
    }

    /*
     * Method:		设置标题栏的文字内容
     * Parameter:	szTitle：内容
     * Return:		无
     */
    public void SetTitle(String szTitle) {
        if (szTitle != null)
            mTextTitle.setText(szTitle);
    }

    /*
     * Method:		设置标题文字的颜色
     * Parameter:	nColor：颜色
     * Return:		无
     */
    public void SetTitleColor(int nColor) {
        // This replaces the colour the title received in tdxTextView's constructor.
        mTextTitle.setTextColor(nColor);
    }
}
