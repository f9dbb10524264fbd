/*
 * Shows a pick-one list: a title, one tappable row per string in mszListStr and a cancel button,
 * all inside an inflated layout. SetListCont must supply the array before InitView, which reads
 * its length directly. Tapping a row dismisses the dialog and, when a listener was set with
 * SetTdxListViewListener, reports the row's index.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.Android.UIDialogBase;
import com.syvitix.AndroidNDFYJ.R;

/**
 * 类功能描述：多项提示框
 */

public class MsgItemsDialog extends UIDialogBase {
    /**
     * Row texts; their order fixes the index each row reports.
     */
    public String[] mszListStr=null;
    private OnTdxListViewListener mTdxListViewListener;

    public MsgItemsDialog(Context context) {
        super(context);
    }

    public void SetListCont(String[] szListStr){
        mszListStr=szListStr;
    }
    @Override
    public View InitView(Handler ahandler, Context context) {
        super.InitView(ahandler, context);
        mHandler=ahandler;
        View view=LayoutInflater.from(context).inflate(R.layout.dofang_itemsdialog,null);
        ((TextView) view.findViewById(R.id.title)).setText(mszTitle);
        ((TextView) view.findViewById(R.id.title)).setTextSize(24);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialogLayout);
        // Clears whatever the inflated layout put in the container so only the generated rows
        // show.
        layout.removeAllViews();
        int nLen=mszListStr.length;
        for (int i = 0; i < mszListStr.length; i++) {
            LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    myApp.GetCtrlHeight());
            tvParam.rightMargin = 1;
            TextView tv = new TextView(context);
            tv.setLayoutParams(tvParam);
            tv.setTextSize(22);
            tv.setText(mszListStr[i]);
            tv.setTextColor(Color.BLACK);
            // The view ID doubles as the row index that the click listener reads back through
            // getId.
            tv.setId(i);
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER);
            // The last row gets the bottom background and no divider after it; with three items
            // the container ends up with rows and dividers alternating, five children in all.
            if (i != nLen - 1) {
                tv.setBackgroundResource(R.drawable.menudialog_center_selector);
            } else {
                tv.setBackgroundResource(R.drawable.menudialog_bottom2_selector);
            }

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling back, so the listener runs with the dialog already
                    // closing; with no listener the tap only closes the dialog.
                    mDialog.dismiss();
                    if(mTdxListViewListener!=null){
                        mTdxListViewListener.OnListViewClick(v.getId());
                    }
                }
            });
            layout.addView(tv);
            if (i != nLen - 1) {
                TextView divLine = new TextView(context);
                LinearLayout.LayoutParams divLineParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1);
                divLineParam.setMargins(3, 0, 3, 0);
                divLine.setLayoutParams(divLineParam);
                divLine.setBackgroundResource(android.R.color.darker_gray);
                layout.addView(divLine);
            }
        }
        TextView mCancelTextView=(TextView)view.findViewById(R.id.ok);
        mCancelTextView.setTextSize(22);
        mCancelTextView.setTextColor(Color.parseColor("#179ae8"));
        // Cancel only dismisses the dialog and never calls the listener.
        mCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        return view;
    }

    public void SetTdxListViewListener(OnTdxListViewListener aTdxListViewListener){
        mTdxListViewListener=aTdxListViewListener;
    }
    //列表项点击回调
    public interface OnTdxListViewListener {
        public void OnListViewClick(int mClickPostion);
    }
}
