/*
 * Builds a lock dialog with a fixed-height title strip, a fixed-height button strip and a middle
 * area holding a prompt and a password field, then reacts to its controls. InitView assembles the
 * views and keeps the password field and exit button in fields. When the native positive button
 * reports a click, onNotify reads that field and hands the text, with the dialog, to the root
 * view. The exit button skips onNotify and posts an exit message straight to the handler saved in
 * InitView, so InitView must run before either path.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIDialogBase;
import com.syvitix.Android.baseContrlView;
import com.syvitix.Android.tdxParam;
import com.syvitix.Control.CTRLButton;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxTextView;

/**
 * Native controls are tied to this dialog by offsets from mViewType: the title is created at
 * mViewType + 3 and the positive button at mViewType + 1, which is the offset onNotify matches.
 */
public class LockJyDialog extends UIDialogBase {
    /**
     * Fixed view IDs for the three strips; the RelativeLayout rules below refer to the strips by
     * these IDs, so each one must stay distinct within the dialog.
     */
    private static final int DIALOG_TOP =			0x1001;
    private static final int DIALOG_VIEW = 			0x1002;
    private static final int DIALOG_BOTTOM =		0x1003;
    private static final int DIALOG_TEXT_A = 		0x1004;
    private static final int DIALOG_TC =	 		0x1005;
    private static final int DIALOG_EDITMM = 		0x1008;
    private static final int DIALOG_LABEL =			0x1009;
    /**
     * Normal font size from myApp, read once in the constructor; the prompt gets it cast to int
     * while the password field gets the float.
     */
    private float mTextSize=0;
    public LockJyDialog(Context context) {
        super(context);
        mTextSize = myApp.GetNormalSize();
        mClrBackGroud = 0xffffffff;
    }

    /**
     * Password field created in InitView; onNotify reads it, so it is null until InitView has run.
     */
    private tdxEditText mEditMm = null;

    /**
     * Exit button, created only when the dialog has at least one of the positive or negative
     * button texts.
     */
    private tdxButton mImageTc = null;

    @Override
    public View InitView(Handler ahandler, Context context) {
        super.InitView(ahandler, context);
        // Kept so the exit button's click listener can post to it later.
        mHandler = ahandler;

        RelativeLayout layout2 = new RelativeLayout(context);
        SetShowView(layout2);

        //顶部显示标题
        RelativeLayout layoutTop = new RelativeLayout(context);

        //中部显示内容
        RelativeLayout layoutView = new RelativeLayout(context);

        //底部显示按钮
        RelativeLayout layoutBottom = new RelativeLayout(context);
        layoutView.setBackgroundColor(mClrBackGroud);
        layoutBottom.setBackgroundColor(mClrBackGroud);

        RelativeLayout.LayoutParams LP_Top=new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                myApp.GetDlgTopHeight());
        RelativeLayout.LayoutParams LP_View=new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams LP_Bottom=new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                myApp.GetDlgBottomHeight());
        // IDs are set before the rules below read them through getId; the middle strip is bounded
        // BELOW the top and ABOVE the bottom, so it takes whatever height is left between the two
        // fixed strips.
        layoutTop.setId(DIALOG_TOP);
        layoutTop.setLayoutParams(LP_Top);
        layoutView.setId(DIALOG_VIEW);
        layoutView.setLayoutParams(LP_View);
        layoutBottom.setId(DIALOG_BOTTOM);
        layoutBottom.setLayoutParams(LP_Bottom);
        // Side margins only on the middle strip; its top and bottom margins stay at zero so it
        // touches both strips.
        LP_View.setMargins(myApp.GetMarginLeft(), 0,
                myApp.GetMarginRight(), 0);
        LP_Top.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        LP_View.addRule(RelativeLayout.BELOW, layoutTop.getId());
        LP_View.addRule(RelativeLayout.ABOVE, layoutBottom.getId());
        LP_Bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                RelativeLayout.TRUE);

        layout2.addView(layoutTop);
        layout2.addView(layoutView);
        layout2.addView(layoutBottom);

        //中间视图内容
        LinearLayout.LayoutParams LP_BIND=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout layoutbind = new LinearLayout(context);
        layoutbind.setOrientation(LinearLayout.VERTICAL);
        layoutbind.setLayoutParams(LP_BIND);

        layoutView.addView(layoutbind);

        LinearLayout.LayoutParams LP_TextView=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                myApp.GetCtrlHeight());
        tdxTextView textA = new tdxTextView(context, 0);
        textA.setId(DIALOG_TEXT_A);
        textA.setLayoutParams(LP_TextView);
        // Bottom gravity puts the prompt right above the password field that follows it in the
        // vertical list.
        textA.setGravity(Gravity.BOTTOM|Gravity.CENTER);
        textA.setTextSize((int)mTextSize);
        textA.setText("已锁定,请输入交易密码解锁.");
        layoutbind.addView(textA);

        LinearLayout.LayoutParams LP_EditView=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                myApp.GetCtrlHeight());

        mEditMm = new tdxEditText(context, this, mHandler);
        mEditMm.setId(DIALOG_EDITMM);
        mEditMm.setLayoutParams(LP_EditView);
        mEditMm.setTextSize(mTextSize);
        mEditMm.SetTypePassword();
        layoutbind.addView(mEditMm);

        //底部按钮内容
        LinearLayout.LayoutParams LP=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout layoutBtn = new LinearLayout(context);
        layoutBtn.setGravity(Gravity.CENTER);
        layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
        layoutBtn.setLayoutParams(LP);
        // The title appears only when a title string was set before InitView; it is registered at
        // offset 3, which onNotify does not act on.
        if (mszTitle != null) {
            CTRLDlgTitle ctrlDlgTitle = new CTRLDlgTitle(context);
            ctrlDlgTitle.InitControl(mViewType + 3, nNativeViewPtr, ahandler,
                    context, this);
            ctrlDlgTitle.setLayoutParams(LP);
            ctrlDlgTitle.setText(mszTitle);
            ctrlDlgTitle.SetTextColor(mClrTitle);
            layoutTop.addView(ctrlDlgTitle);
        }

        // The whole button strip, including the exit button, depends on this check; with neither
        // text set the bottom strip stays empty.
        if ((mszPositiveBtn != null) || (mszNegativeBtn != null)) {
            if (mszPositiveBtn != null) {
                // 确定
                CTRLButton ctrlPositiveBtn = new CTRLButton(context);
                // Offset 1 is the one onNotify handles: a click reads the password field and hands
                // it on.
                ctrlPositiveBtn.InitControl(mViewType + 1, nNativeViewPtr,
                        ahandler, context, this);
                ctrlPositiveBtn.SetFont(0);
                ctrlPositiveBtn.setText(mszPositiveBtn);
                // Width scales 150 by the horizontal rate, so a rate of 1.5 gives 225 px. The 10
                // px right margin here and the 10 px left margin on the exit button make a 20 px
                // gap between the two buttons.
                LinearLayout.LayoutParams LP_Btn=new LinearLayout.LayoutParams(
                        (int)(150*myApp.GetHRate()), LinearLayout.LayoutParams.MATCH_PARENT);
                LP_Btn.setMargins(0, 3, 10, 2);
                ctrlPositiveBtn.setLayoutParams(LP_Btn);
                layoutBtn.addView(ctrlPositiveBtn);
            }

            LinearLayout.LayoutParams LP_TC=new LinearLayout.LayoutParams(
                    (int)(150*myApp.GetHRate()), LinearLayout.LayoutParams.MATCH_PARENT);
            LP_TC.setMargins(10, 3, 0, 2);
            mImageTc = new tdxButton(context);
            mImageTc.setId(DIALOG_TC);
            mImageTc.setText("退出");
            // Alpha 0 makes the button's default background drawable fully transparent.
            mImageTc.getBackground().setAlpha(0);
            mImageTc.SetResName("textgraybutton","textgraybutton_p");

            // Posts TDXMSG_EXITAPP through the saved handler instead of notifying the owner view,
            // so this button never reaches onNotify.
            mImageTc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message mymsg = new Message();
                    mymsg.what = HandleMessage.TDXMSG_EXITAPP;
                    mHandler.sendMessage(mymsg);
                }
            });
            layoutBtn.addView(mImageTc, LP_TC);
            layoutBottom.addView(layoutBtn);

            //设置窗口的相关属性
            layout2.setBackgroundColor(0xffffffff);
        }
        return layout2;
    }

    @Override
    public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
        switch (nMsgID) {
            case HandleMessage.TDXMSG_CTRLBTN_CLICK:
                baseContrlView aCtrl = GetControlByHashCode(nCtrlPtr);
                // Subtracting mViewType turns the control ID back into the offset it was created
                // with; only offset 1, the positive button, has an action.
                switch (aCtrl.getCtrlID() - mViewType) {
                    case 1:
                        // The text is read at click time; an empty field is passed on as an empty
                        // string.
                        String mPassword = mEditMm.getText().toString();
                        myApp.GetRootView().ComDialogJy(mPassword, mDialog,"2");
                        break;
                    default:
                        break;
                }
                break;
            case HandleMessage.TDXMSG_MSGDIALOG_PRESSOK:
                // Cancels only for a two-parameter OK notice whose first parameter is of type 0
                // and parses to 61448; parseInt throws if that parameter is not a whole number.
                if (param.getParamNum() == 2) {
                    if ((param.getParamTypeByNo(0) == 0)
                            && (Integer.parseInt(param.getParamByNo(0)) == 61448)) {
                        if (mHandler != null) {
                            mDialog.cancel();
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Every message, handled or not, is also passed on to the base class.
        return super.onNotify(nMsgID, param, nCtrlPtr);
    }
}
