/*
 * Builds a one-row RelativeLayout with three children: a label pinned to the left, an arrow icon
 * pinned to the right, and a content text placed directly left of the icon. The constructor
 * creates and wires every child. SetParams fills in both texts and sets the background. GetView
 * hands out the layout so a caller can add it to its own hierarchy. The object itself is not a
 * View, so only the result of GetView can be attached.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.Android.App;
import com.syvitix.AndroidNDFYJ.R;

/**
 * 左右字符带图标的Layout布局
 *
 */
public class tdxTextTextImage {
    /**
     * Small fixed ids let RelativeLayout rules refer to sibling views; the content's LEFT_OF rule
     * depends on the image id.
     */
    private static final int TDXLABEL_LABEL = 1;                // Label控件
    private static final int TDXLABEL_CONTENT = 2;              // Content控件
    private static final int TDXLABEL_IMAGE = 3;                // Image控件
    private tdxTextView mLaBel = null;                           // Label
    private tdxTextView mLaContent = null;                       // Content
    private tdxImageView mImageView = null;                      // 右线图标
    private RelativeLayout mLayout = null;                       // Layout
    private App myapp = null;
    private Context mcontext = null;

    public tdxTextTextImage(Context context) {
        App myApp = (App) context.getApplicationContext();
        mcontext = context;
        myapp = myApp;
        // This size goes to tdxTextView.setTextSize, which divides it by scaledDensity, so it acts
        // as a size in pixels.
        float nTxtSize = myApp.GetNormalSize();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float scaledDensity = dm.scaledDensity;                                      // 字体比例

        // Layout定义
        RelativeLayout.LayoutParams LP_Layout = new RelativeLayout.LayoutParams
                (LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // Label定义
        RelativeLayout.LayoutParams LP_Label = new RelativeLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // Content定义
        RelativeLayout.LayoutParams LP_Content = new RelativeLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        // Image定义
        RelativeLayout.LayoutParams LP_Image = new RelativeLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        // These margins of 8 are raw pixel values and are not scaled by screen density.
        LP_Layout.leftMargin = 8;
        LP_Layout.rightMargin = 8;
        LP_Layout.topMargin = 8;
        mLayout = new RelativeLayout(context);
        mLayout.setLayoutParams(LP_Layout);
        mLayout.setGravity(Gravity.CENTER_VERTICAL);

        LP_Label.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        // NO_PADDING is 10, which is positive, so tdxTextView's constructor takes its centred
        // single-line branch; the colour set there is then replaced by the label colour below.
        mLaBel = new tdxTextView(context, tdxTextView.NO_PADDING);
        mLaBel.setId(TDXLABEL_LABEL);
        mLaBel.setTextSize(nTxtSize);
        mLaBel.setLayoutParams(LP_Label);
        mLaBel.setSingleLine(true);
        mLaBel.setGravity(Gravity.CENTER);
        mLaBel.setTextColor(myApp.GetJyLabelTextColor());

        // 设置Image的属性
        LP_Image.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        mImageView = new tdxImageView(context);
        mImageView.SetResName("image_jt", "image_jt");
        // The id must be set before the content's LEFT_OF rule reads it through getId; otherwise
        // that rule would receive View.NO_ID instead of this view.
        mImageView.setId(TDXLABEL_IMAGE);
        mImageView.setLayoutParams(LP_Image);

        // The content has no other horizontal rule, so its right edge meets the icon and the text
        // grows leftward as it gets longer.
        LP_Content.addRule(RelativeLayout.LEFT_OF, mImageView.getId());
        mLaContent = new tdxTextView(context, tdxTextView.NO_PADDING);
        mLaContent.setId(TDXLABEL_CONTENT);
        mLaContent.setLayoutParams(LP_Content);
        mLaContent.setSingleLine(true);
        mLaContent.setTextSize(nTxtSize);
        mLaContent.setGravity(Gravity.CENTER);

        mLaContent.setTextColor(myApp.GetJyLabelTextColor());
        // The children are added in this order, but RelativeLayout places them by their rules, not
        // by the order of adding.
        mLayout.addView(mLaBel);
        mLayout.addView(mLaContent);
        mLayout.addView(mImageView);
    }


    /*
     * Method:		设置参数。
	 * Parameter:	LabelName:Label控件的显示内容 name：Content控件的显示内容
	 * Return:		无
	 */
    public void SetParams(String LabelName, String name, int fId)
    {
        mLaBel.setText(LabelName);
        mLaContent.setText(name);
        // Each call loads a new bk_normal drawable and replaces the layout's background with it.
        mLayout.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.bk_normal));
    }


    // 获取View
    public View GetView() {
        return mLayout;
    }
}
