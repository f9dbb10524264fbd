/*
 * Builds and at once shows a Dialog laid out in code, with a fixed title row, a content row and
 * zero to two buttons chosen by buttonType. Each button gets a ButtonClickListener that runs the
 * yes or no callback and then dismisses dialog. A second path, handleClick, is reached from the
 * DialogInterface listeners held in the fields; it dismisses alertDialog and, for code 0, reports
 * dialogId to the activity, using the dismissed flag to act only once.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.tzt.android.app.BaseActivity;

public class ConfirmDialog
{
    /**
     * activity 界面
     */
    Activity activity = null;

    /**
     * 上下文
     */
    Context context = null;

    /**
     * component id
     */
    int dialogId;

    /**
     * Dismissed by handleClick when non-null; kept apart from dialog, which the button listeners
     * dismiss.
     */
    AlertDialog alertDialog = null;

    /**
     * Created and shown by the full constructor; ButtonClickListener dismisses it through this
     * package-private field.
     */
    Dialog dialog = null;


    /**
     * 发出过响应动作标记
     */
    boolean dismissed = false;

    /**
     * 0:positive, 1:action, 2:nargative, 3:dismiss,
     */
    private DialogInterface.OnClickListener okListener = new OkClickListener(this);

    private DialogInterface.OnClickListener actionListener = new ActionClickListener(this);

    private DialogInterface.OnClickListener cancelListener = new CancelClickListener(this);

    /**
     * Closes the clicked dialog itself and bypasses handleClick, so the dismissed flag stays
     * unchanged.
     */
    private DialogInterface.OnClickListener dismissListener = new DismissClickListener(this);

    /**
     * Leaves context and dialog null, while createButton reads context.
     */
    public ConfirmDialog()
    {
    }

    /**
     * 构造方法
     *
     * @param context
     * @param dialogId   事件通知id
     * @param title      标题（未使用，标题固定为“宝宝提醒”）
     * @param content    对话框内容
     * @param buttonType 对话框类型
     * @param yesCallback
     * @param noCallback
     */
    public ConfirmDialog(Context context, int dialogId, String title, String content, int buttonType, YesClickCallback yesCallback, NoClickCallback noCallback)
    {
        this.context = context;
        // The dialog's style is looked up by resource name at runtime through ResUtil.
        this.dialog = new Dialog(context, ResUtil.getStyleId(context, "edit_AlertDialog_style")); //对话框模式
        // Tapping outside closes the dialog without running either callback.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("宝宝提醒");
        this.dialogId = dialogId;
        //======构造view============
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        //对话框的宽度
        int dialoglayoutwidth = displayMetrics.widthPixels * 4 / 5;
        //10dp 边距
        int dialogmargin = (int) (10 * displayMetrics.density);
        LinearLayout.LayoutParams dialogBtnPara;

        // Example: widthPixels 1080 and density 3 give width 864 and margin 30; type 0 makes each
        // of two buttons 864/2 - 120 = 312 px wide, any other type one button of 864 - 60 = 804
        // px.
        if (buttonType == 0)
        {
            dialogBtnPara = new LinearLayout.LayoutParams(
                    dialoglayoutwidth / 2 - dialogmargin * 4, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        else
        {
            dialogBtnPara = new LinearLayout.LayoutParams(
                    dialoglayoutwidth - dialogmargin * 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // Every button createButton makes shares this one LayoutParams object, so both buttons of
        // type 0 get the same size and 10dp margins on all sides.
        dialogBtnPara.bottomMargin = dialogmargin;
        dialogBtnPara.topMargin = dialogmargin;
        dialogBtnPara.leftMargin = dialogmargin;
        dialogBtnPara.rightMargin = dialogmargin;

        LinearLayout ll_dialog_layout = new LinearLayout(context); //创建布局
        ll_dialog_layout.setLayoutParams(new ViewGroup.LayoutParams(dialoglayoutwidth, ViewGroup.LayoutParams.FILL_PARENT));
        ll_dialog_layout.setGravity(Gravity.CENTER);
        ll_dialog_layout.setPadding(dialogmargin, 0, dialogmargin, 0);
        ll_dialog_layout.setBackgroundColor(0xffd4d4d4);
        LinearLayout ll_content = new LinearLayout(context);
        ll_content.setLayoutParams(new ViewGroup.LayoutParams(dialoglayoutwidth, ViewGroup.LayoutParams.FILL_PARENT));
        ll_content.setGravity(Gravity.CENTER);
        ll_content.setOrientation(LinearLayout.VERTICAL);
        // ll_content is darker than the rows it holds; the one-density bottom margins on the title
        // and content rows let it show through as thin divider lines.
        ll_content.setBackgroundColor(0xffcdcdcd);


        //对话框标题（固定文字，不使用 title 参数）
        final String dialogTitle = "宝宝提醒";
        // Always true, since dialogTitle is a non-empty constant, so the title row is always
        // built.
        if (dialogTitle != null && dialogTitle.length() > 0)
        {
            TextView tv_header_title;
            LinearLayout ll_title;
            ll_title = new LinearLayout(context);
            LinearLayout.LayoutParams titleBtnPara = (new LinearLayout.LayoutParams(
                    dialoglayoutwidth, ResUtil.dpToPx(context, 50)));
            titleBtnPara.bottomMargin = (int) displayMetrics.density;
            ll_title.setLayoutParams(titleBtnPara);
            ll_title.setPadding(dialogmargin, dialogmargin, dialogmargin, dialogmargin);
            ll_title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            ll_title.setBackgroundColor(0xffd4d4d4);
            tv_header_title = new TextView(context);
            tv_header_title.setText(dialogTitle);
            tv_header_title.setTextColor(0xff000000);
            tv_header_title.setTextSize(22);
            tv_header_title.setSingleLine();
            ll_title.addView(tv_header_title);
            ll_content.addView(ll_title);
        }

        LinearLayout ll_edit_label = new LinearLayout(context);
        LinearLayout.LayoutParams contentPara = (new LinearLayout.LayoutParams(
                dialoglayoutwidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentPara.bottomMargin = (int) displayMetrics.density;
        ll_edit_label.setLayoutParams(contentPara);
        // The content row grows with its text but is never shorter than the title row's 50 dp.
        ll_edit_label.setMinimumHeight(ResUtil.dpToPx(context, 50));
        ll_edit_label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        ll_edit_label.setPadding(dialogmargin, dialogmargin, dialogmargin, dialogmargin);
        ll_edit_label.setBackgroundColor(0xffd4d4d4);
        TextView lb_edit_text1 = null;
        lb_edit_text1 = new TextView(context);
        lb_edit_text1.setText(content);
        lb_edit_text1.setTextColor(0xff000000);
        lb_edit_text1.setTextSize(18);
        ll_edit_label.addView(lb_edit_text1);
        ll_content.addView(ll_edit_label);
        //按钮
        LinearLayout ll_button = new LinearLayout(context);
        ll_button.setLayoutParams(new LinearLayout.LayoutParams(dialoglayoutwidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_button.setGravity(Gravity.CENTER);
        ll_button.setOrientation(LinearLayout.HORIZONTAL);
        ll_button.setBackgroundColor(0xffd4d4d4);

        // A buttonType outside 0 to 3 adds no button, leaving outside touch or the back key as the
        // ways to close the dialog.
        switch (buttonType)
        {
            case 0://两个按钮 确定 取消
                // In these calls the first boolean picks the highlighted white-text style and the
                // second routes the press to yesCallback; only the confirm button sets both.
                ll_button.addView(createButton(dialogBtnPara, yesCallback, noCallback, "确定", true, true));
                ll_button.addView(createButton(dialogBtnPara, yesCallback, noCallback, "取消", false, false));
                break;
            case 1:
                ll_button.addView(createButton(dialogBtnPara, yesCallback, noCallback, "确定", true, true));
                break;
            case 2:
                ll_button.addView(createButton(dialogBtnPara, yesCallback, noCallback, "取消", false, false));
                break;
            case 3:
                ll_button.addView(createButton(dialogBtnPara, yesCallback, noCallback, "关闭", false, false));
                break;
            default:
                break;
        }

        ll_content.addView(ll_button);
        ll_dialog_layout.addView(ll_content);


        dialog.setContentView(ll_dialog_layout);
        // Shown from the constructor, so creating a ConfirmDialog is enough to display it.
        dialog.show();
    }

    /**
     * Makes one button with the shared LayoutParams: bdlcolor true selects tztdialogbtn_sel with
     * white text, false selects tztdialogbtn_comm with black text; btn_type picks which callback
     * its listener runs.
     */
    public Button createButton(ViewGroup.LayoutParams dialogBtnPara, YesClickCallback yesCallback, NoClickCallback noCallback, String btn_text, boolean bdlcolor, boolean btn_type)
    {
        Button btn_dialog = new Button(context);
        if (bdlcolor)
        {
            btn_dialog.setLayoutParams(dialogBtnPara);
            btn_dialog.setBackgroundResource(ResUtil.getDrawableId(context, "tztdialogbtn_sel"));
            btn_dialog.setText(btn_text);
            btn_dialog.setTextSize(18);
            btn_dialog.setTextColor(Color.WHITE);
        }
        else
        {
            btn_dialog.setLayoutParams(dialogBtnPara);
            btn_dialog.setBackgroundResource(ResUtil.getDrawableId(context, "tztdialogbtn_comm"));
            btn_dialog.setText(btn_text);
            btn_dialog.setTextSize(18);
            btn_dialog.setTextColor(Color.BLACK);
        }
        btn_dialog.setOnClickListener(new ButtonClickListener(this, btn_type, yesCallback, noCallback));
        return btn_dialog;
    }


    /**
     * Acts only on the first call: it dismisses alertDialog if set, marks dismissed and, for which
     * 0, reports dialogId with -1; later calls do nothing.
     */
    protected void handleClick(DialogInterface dialog, int which)
    {
        if (!dismissed)
        {
            if (alertDialog != null)
            {
                alertDialog.dismiss();
            }
            dismissed = true;

            if (which == 0)
            {
                // Needs activity to be a BaseActivity, or the cast throws ClassCastException; with
                // activity null nothing is reported.
                if (activity != null)
                    ((BaseActivity) activity).DealDialogAction(dialogId, -1);
            }
            else if (which == 1)
            {

            }
            else if (which == 2)
            {


            }
        }
    }

}
