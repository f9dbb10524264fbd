/*
 * Hosts an on-screen keypad in a PopupWindow and applies its key codes to one target EditText at a
 * time. ShowKeyBoard or SetKeyBoardEdit binds the target field and its owner view. Key presses
 * arrive in onNotify as TDXMSG_CLICLKEYBTN messages carrying a key code, and OnKeyInput turns each
 * code into an edit, a caret move, a focus change, a keypad swap or a dismissal. The popup's
 * content is mLayout, which holds one keypad at a time (the numeric one at start). A target must
 * be bound before any key input, since OnKeyInput reads mEdit without a null check.
 */
package softKeyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;
import com.syvitix.Android.tdxParam;
import com.syvitix.javaControl.tdxEditText;

public class tdxKeyBoardView  extends UIViewBase {
    public boolean mIsnum = false;
    public boolean mIsupper = false;
    public tdxNumKeyBoard mKeyboardNum = null; //数字键盘
    public tdxAbcKeyBoard mKeyboardAbc = null; //字母键盘
    /**
     * Popup content; OnKeyInput swaps its single child between the two keypads, so the shown
     * keypad changes without recreating the popup.
     */
    private LinearLayout mLayout = null;
    /**
     * Field that receives edits; replaced on every ShowKeyBoard or SetKeyBoardEdit call.
     */
    private EditText mEdit = null;
    private Context mContext = null;
    private Activity mActivity = null;
    /**
     * Anchor of the popup; ShowKeyBoard compares against it to decide whether to dismiss and
     * re-show, and SetNextEditFoucs falls back to it.
     */
    private View mOwnerView = null;
    private PopupWindow popupWindow;
    //-------------------------------------
    public static final int KEYVALUE_000 = 0xF00000;
    public static final int KEYVALUE_03 = 0xF00003;   //上证
    public static final int KEYVALUE_04 = 0xF00004;    //深证
    //-------------------------------
    public static final int KEYVALUE_300 = 0xF00300;
    public static final int KEYVALUE_600 = 0xF00600;    //上海A股
    //-------------------------------
    public static final int KEYVALUE_Aa = 0x00003021; //大小写
    public static final int KEYVALUE_CLEAN = 0x00003022; //清除搜索框
    /**
     * Negative codes (-1, -2, -3, -5, -100) select actions in OnKeyInput, and each is matched
     * before the default branch, so none of them is inserted as text.
     */
    public static final int KEYVALUE_CANCEL = -3;
    public static final int KEYVALUE_POINT = 0x2E;
    /**
     * Digit codes equal the ASCII code of their character, so OnKeyInput's default branch inserts
     * (char)0x30, which is '0'.
     */
    public static final int KEYVALUE_0 = 0x30;
    public static final int KEYVALUE_1 = 0x31;
    public static final int KEYVALUE_2 = 0x32;
    public static final int KEYVALUE_3 = 0x33;
    public static final int KEYVALUE_4 = 0x34;
    public static final int KEYVALUE_5 = 0x35;
    public static final int KEYVALUE_6 = 0x36;
    public static final int KEYVALUE_7 = 0x37;
    public static final int KEYVALUE_8 = 0x38;
    public static final int KEYVALUE_9 = 0x39;
    public static final int KEYVALUE_DEL = -5;
    public static final int KEYVALUE_DONE = -100; //切换焦点
    /**
     * Caret keys: OnKeyInput moves the selection one place left or right, stopping at 0 and at the
     * text length.
     */
    public static final int KEYVALUE_LSHIFT = 0xE04B;
    public static final int KEYVALUE_RSHIFT = 0xE04D;
    public static final int KEYVALUE_CHG123 = -1; //切换数字键盘
    public static final int KEYVALUE_CHGABC = -2; //切换字母键盘
    //-------------------------------------
    public static final int KEYVALUE_A = 0x41;  //A-Z=65-90(0x41-0x5A)
    public static final int KEYVALUE_B = 0x42;
    public static final int KEYVALUE_C = 0x43;
    public static final int KEYVALUE_D = 0x44;
    public static final int KEYVALUE_E = 0x45;
    public static final int KEYVALUE_F = 0x46;
    public static final int KEYVALUE_G = 0x47;
    public static final int KEYVALUE_H = 0x48;
    public static final int KEYVALUE_I = 0x49;
    public static final int KEYVALUE_J = 0x4A;
    public static final int KEYVALUE_K = 0x4B;
    public static final int KEYVALUE_L = 0x4C;
    public static final int KEYVALUE_M = 0x4D;
    public static final int KEYVALUE_N = 0x4E;
    public static final int KEYVALUE_O = 0x4F;
    public static final int KEYVALUE_P = 0x50;
    public static final int KEYVALUE_Q = 0x51;
    public static final int KEYVALUE_R = 0x52;
    public static final int KEYVALUE_S = 0x53;
    public static final int KEYVALUE_T = 0x54;
    public static final int KEYVALUE_U = 0x55;
    public static final int KEYVALUE_V = 0x56;
    public static final int KEYVALUE_W = 0x57;
    public static final int KEYVALUE_X = 0x58;
    public static final int KEYVALUE_Y = 0x59;
    public static final int KEYVALUE_Z = 0x5A;
    //-------------------------------------
    public tdxKeyBoardView(Activity act, Context context){
        super(context);
        mContext = context;
        mActivity = act;
        if(mKeyboardAbc==null){
            mKeyboardAbc = new tdxAbcKeyBoard(context,this);
        }
        if(mKeyboardNum==null){
            mKeyboardNum = new tdxNumKeyBoard(context,this);
        }
        mLayout = new LinearLayout(context);
        LinearLayout.LayoutParams LP_KeyBoard = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayout.addView(mKeyboardNum.GetView(),LP_KeyBoard);
        mLayout.setBackgroundColor(Color.GRAY);
        // The last argument false makes the popup non-focusable, so showing it does not take input
        // focus away from the EditText being typed into.
        popupWindow = new PopupWindow(mLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }
    public View GetView() {
        return mLayout;
    }
    /**
     * Binds a target without showing the popup; the caret goes to the end so typed keys append,
     * e.g. a 3-character text gets the caret at 3.
     */
    public void SetKeyBoardEdit(EditText edit,View view){
        mOwnerView = view;
        mEdit = edit;
        mEdit.setSelection(mEdit.length());
    }
    public void ShowKeyBoard(EditText edit, View view){
        // A different owner view dismisses the popup first, so the isShowing check below re-shows
        // it anchored to the new view; the same view keeps the open popup and only retargets the
        // field.
        if(mOwnerView!=view){//不同控件之间切换
            popupWindow.dismiss();
        }
        mOwnerView = view;
        mEdit = edit;
        mEdit.setSelection(mEdit.length());
        if(!popupWindow.isShowing()){
            if(myApp.IsPhoneStyle()){
                //弹出键盘的最低高度 = 屏幕高度 - 控件底部距离屏幕顶部高度
                int nOffset = myApp.GetHeight() - view.getBottom();
                if(myApp.GetKeyboardHeight()<nOffset)
                    popupWindow.showAtLocation(view, Gravity.BOTTOM, 0,-nOffset);
                else
                    popupWindow.showAtLocation(view, Gravity.BOTTOM, 0,0);
                popupWindow.update();
            }else {
                // Non-phone layouts anchor the popup at the left with an x offset of minus
                // GetMainViewWidth().
                popupWindow.showAtLocation(view, Gravity.LEFT, -myApp.GetMainViewWidth(), 0);
                popupWindow.update();
            }
        }
    }
    /**
     * Dismisses only if edit is the currently bound field, so a field that has already been
     * replaced cannot close the keyboard opened for the new one.
     */
    public void HideKeyBoard(EditText edit)
    {
        if(mEdit==edit&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }
    /**
     * Dismisses whichever field is bound.
     */
    public void HideKey()
    {
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }
    @Override
    public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
        switch (nMsgID){
            case HandleMessage.TDXMSG_CLICLKEYBTN: //按键消息
            {
                // Only a message with exactly two parameters whose first has type 0 counts as a
                // key press; the first parameter holds the key code as decimal text, and
                // Integer.parseInt throws NumberFormatException if it is not a number.
                if(param.getParamNum()==2&&
                        param.getParamTypeByNo(0)== 0){
                    int nKeyCode = Integer.parseInt(param.getParamByNo(0));
                    OnKeyInput(nKeyCode);
                }
            }
            break;
        }
        // The superclass handler still runs for every message, key messages included.
        return super.onNotify(nMsgID, param, nCtrlPtr);
    }
    /**
     * Applies one key code at the bound field's selection start; action codes are matched first
     * and any other code is inserted as the character (char)nKeyCode.
     */
    protected void OnKeyInput(int nKeyCode){
        Editable editable = mEdit.getText();
        int start = mEdit.getSelectionStart();
        if(nKeyCode== KEYVALUE_CANCEL){
            hideKeyboard();
        }else if(nKeyCode==KEYVALUE_DONE){
            SetNextEditFoucs();
        }else if(nKeyCode==KEYVALUE_DEL){
            // Deletes the character before the caret; at position 0 or on empty text nothing
            // changes. Example: "600" with caret 3 becomes "60" with caret 2.
            if(editable != null && editable.length() > 0){
                if(start>0){
                    editable.delete(start-1,start);
                }
            }
        }else if(nKeyCode==KEYVALUE_LSHIFT){
            if(start>0)
                mEdit.setSelection(start-1);
        }else if(nKeyCode==KEYVALUE_RSHIFT) {
            if (start < mEdit.length())
                mEdit.setSelection(start +1);
        }else if(nKeyCode==KEYVALUE_CHGABC){
            LinearLayout.LayoutParams LP_KeyBoard = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Removing all children first keeps mLayout holding a single keypad, so the letter
            // keypad takes the numeric one's place.
            mLayout.removeAllViews();
            mLayout.addView(mKeyboardAbc.GetView(),LP_KeyBoard);
        }else if(nKeyCode==KEYVALUE_CHG123){
            LinearLayout.LayoutParams LP_KeyBoard = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mLayout.removeAllViews();
            mLayout.addView(mKeyboardNum.GetView(),LP_KeyBoard);
        }else if(nKeyCode==KEYVALUE_CLEAN){
            mEdit.setText("");//清空搜索框 触发TextChanged
            if(mEdit instanceof tdxEditText){
                //清空后 发送清除消息
                ((tdxEditText)mEdit).SendCleanMsg();
            }
        }else{
            // Example: code 0x41 inserts "A" at the caret; an active selection is not replaced,
            // the character goes in at its start.
            editable.insert(start, Character.toString((char)nKeyCode));
        }
    }
    private void hideKeyboard(){
        popupWindow.dismiss();
    }
    //----------------------------------------------------------------------------
    private void SetNextEditFoucs(){
        // Moves focus to the next view below the bound field, or forward from the owner view when
        // focusSearch finds none; nothing happens before an owner is bound.
        if(mOwnerView==null) return;
        View nextView = mEdit.focusSearch(View.FOCUS_DOWN);
        if(nextView!=null){
            nextView.requestFocus();
        }else{
            mOwnerView.requestFocus(View.FOCUS_FORWARD);
        }
    }

}
