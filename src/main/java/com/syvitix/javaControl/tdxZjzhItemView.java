/*
 * Wraps an inflated dofang_zjzhitem layout that shows an account label, number, binding text and
 * an arrow image. The class extends View but never draws anything itself; callers attach the view
 * returned by GetMainView and fill its children through the getters. The layout is inflated with
 * no parent, so it has no layout params until SetLayoutParam supplies them.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.Android.App;
import com.syvitix.AndroidNDFYJ.R;

/**
 * 资金账号条目视图
 */
public class tdxZjzhItemView extends View {
    private View ZjzhItemView = null;
    private TextView mZjzhLabelView = null;
    private TextView mZjzhNum = null;
    private TextView mZjzhBind = null;
    private ImageView mImageArrow = null;

    public tdxZjzhItemView(Context context) {
        super(context);
        App myApp = (App) context.getApplicationContext();
        RelativeLayout.LayoutParams LP_IMAGESLIP = new RelativeLayout.LayoutParams(myApp.GetWidth() / 4, myApp.GetCtrlHeight());
        LP_IMAGESLIP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        LP_IMAGESLIP.setMargins(0, 5, 8, 0);
        ZjzhItemView = LayoutInflater.from(context).inflate(R.layout.dofang_zjzhitem, null);
        mZjzhLabelView = (TextView) ZjzhItemView.findViewById(R.id.zh_label);
        mZjzhNum = (TextView) ZjzhItemView.findViewById(R.id.zh_num);
        mZjzhBind = (TextView) ZjzhItemView.findViewById(R.id.zh_bind);
        mImageArrow = (ImageView) ZjzhItemView.findViewById(R.id.sub_arrow);

        // The arrow bitmap is taken from the app's picture cache under the name bkg_df_arrow.
        mImageArrow.setImageBitmap(myApp.GetCachePic("bkg_df_arrow"));
    }

    public View GetMainView() {
        return ZjzhItemView;
    }

    public ImageView GetImageView() {
        return mImageArrow;
    }

    public TextView GetNumView() {
        return mZjzhNum;
    }

    public TextView GetBindView() {
        return mZjzhBind;
    }

    /**
     * Supplies the layout params that inflating without a parent leaves unset; the root element's
     * layout attributes in the XML are not applied in that case.
     */
    public void SetLayoutParam(RelativeLayout.LayoutParams mLayoutParam) {
        ZjzhItemView.setLayoutParams(mLayoutParam);
    }
}
