/*
 * Builds a numeric keypad of 5 rows by 4 columns of tdxButton keys and reports each press to the
 * owning UIViewBase as a key code. Every button's id is set to a tdxKeyBoardView.KEYVALUE code,
 * and every click listener calls OnKeyClick, which sends TDXMSG_CLICLKEYBTN with that id through
 * the owner's SendNotify. An owner such as tdxKeyBoardView then applies the code. The keys live in
 * mLayout, a vertical LinearLayout of five horizontal rows, and GetView returns it for embedding,
 * so the View this class extends is not what gets shown. Key sizes come from the App's scaling
 * rates, or in phone style from the screen width and keyboard height.
 */
package softKeyboard;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;
import com.syvitix.javaControl.tdxButton;

public class tdxNumGuyKeyBoard extends View {
    /**
     * Receiver of every key message; fixed at construction.
     */
    private UIViewBase mOwnerView = null;
    /**
     * Root container returned by GetView; holds the five rows top to bottom.
     */
    private LinearLayout mLayout = null;
    private LinearLayout mLayoutRow1 = null;
    private LinearLayout mLayoutRow2 = null;
    private LinearLayout mLayoutRow3 = null;
    private LinearLayout mLayoutRow4 = null;
    private LinearLayout mLayoutRow5 = null;
    /**
     * Application object cast from the context; supplies the scaling rates and screen metrics used
     * for key sizes.
     */
    private App myApp = null;
    /**
     * Twenty keys, each added to exactly one row by the constructor; their ids double as key
     * codes, so changing an id changes what the key sends.
     */
    public tdxButton btn1,btn2,btn3,btn4,btn5,
            btn6,btn7,btn8,btn9,btn0,btndel,
            btnCancel,btnPoint,btnChg,
            btn03,btn04,btn300,btn600,btn000,btnDone;
    /**
     * Every key follows the same steps: create it, set the normal and pressed resource names, set
     * its id to its key code, set its label, and route clicks to OnKeyClick. A new key needs all
     * of these plus an addView into a row below.
     */
    public tdxNumGuyKeyBoard(Context context,UIViewBase ViewOwner)
    {
        super(context);
        myApp = (App)context.getApplicationContext();
        mOwnerView = ViewOwner;
        //--------------------------------
        btn1 = new tdxButton(context);
        btn1.SetResName("btn_keyboard","btn_keyboard_p");
        // This id is what OnKeyClick sends, so a press here reports 0x31, which tdxKeyBoardView
        // inserts as '1'.
        btn1.setId(tdxKeyBoardView.KEYVALUE_1);
        btn1.setText("1");
        // All listeners forward the clicked view itself, so the code comes from its id rather than
        // from which listener ran.
        btn1.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });
        //--------------------------------
        btn2 = new tdxButton(context);
        btn2.SetResName("btn_keyboard","btn_keyboard_p");
        btn2.setId(tdxKeyBoardView.KEYVALUE_2);
        btn2.setText("2");
        btn2.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });
        //--------------------------------
        btn3 = new tdxButton(context);
        btn3.SetResName("btn_keyboard","btn_keyboard_p");
        btn3.setId(tdxKeyBoardView.KEYVALUE_3);
        btn3.setText("3");
        btn3.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });
        //--------------------------------
        btn4 = new tdxButton(context);
        btn4.SetResName("btn_keyboard","btn_keyboard_p");
        btn4.setId(tdxKeyBoardView.KEYVALUE_4);
        btn4.setText("4");
        btn4.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });
        //--------------------------------
        btn5 = new tdxButton(context);
        btn5.SetResName("btn_keyboard","btn_keyboard_p");
        btn5.setId(tdxKeyBoardView.KEYVALUE_5);
        btn5.setText("5");
        btn5.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });
        //--------------------------------
        btn6 = new tdxButton(context);
        btn6.SetResName("btn_keyboard","btn_keyboard_p");
        btn6.setId(tdxKeyBoardView.KEYVALUE_6);
        btn6.setText("6");
        btn6.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });
        //--------------------------------
        btn7 = new tdxButton(context);
        btn7.SetResName("btn_keyboard","btn_keyboard_p");
        btn7.setId(tdxKeyBoardView.KEYVALUE_7);
        btn7.setText("7");
        btn7.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });
        //--------------------------------
        btn8 = new tdxButton(context);
        btn8.SetResName("btn_keyboard","btn_keyboard_p");
        btn8.setId(tdxKeyBoardView.KEYVALUE_8);
        btn8.setText("8");
        btn8.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });
        //--------------------------------
        btn9 = new tdxButton(context);
        btn9.SetResName("btn_keyboard","btn_keyboard_p");
        btn9.setId(tdxKeyBoardView.KEYVALUE_9);
        btn9.setText("9");
        btn9.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });
        //--------------------------------
        btn0 = new tdxButton(context);
        btn0.SetResName("btn_keyboard","btn_keyboard_p");
        btn0.setId(tdxKeyBoardView.KEYVALUE_0);
        btn0.setText("0");
        btn0.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });
        //--------------------------------
        btndel = new tdxButton(context);
        btndel.SetResName("btn_keyboard","btn_keyboard_p");
        // KEYVALUE_DEL (-5) makes tdxKeyBoardView delete the character before the caret.
        btndel.setId(tdxKeyBoardView.KEYVALUE_DEL);
        btndel.setText("删除");
        btndel.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });
        //--------------------------------
        btnCancel = new tdxButton(context);
        btnCancel.SetResName("btn_keyboard","btn_keyboard_p");
        // KEYVALUE_CANCEL (-3) makes tdxKeyBoardView dismiss its popup.
        btnCancel.setId(tdxKeyBoardView.KEYVALUE_CANCEL);
        btnCancel.setText("隐藏");
        btnCancel.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });
        //--------------------------------
        btnPoint = new tdxButton(context);
        btnPoint.SetResName("btn_keyboard","btn_keyboard_p");
        // 0x2E is the ASCII code of '.', so this key is inserted as typed text.
        btnPoint.setId(tdxKeyBoardView.KEYVALUE_POINT);
        btnPoint.setText(".");
        btnPoint.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });
        //--------------------------------
        btnChg = new tdxButton(context);
        btnChg.SetResName("btn_keyboard","btn_keyboard_p");
        // KEYVALUE_CHGABC (-2) makes tdxKeyBoardView replace the shown keypad with its letter
        // keypad.
        btnChg.setId(tdxKeyBoardView.KEYVALUE_CHGABC);
        btnChg.setText("ABC");
        btnChg.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });
        btn03 = new tdxButton(context);
        btn03.SetResName("btn_keyboard","btn_keyboard_p");
        // The 上证, 深证, 300, 600 and 000 keys send their own KEYVALUE codes exactly like the digit
        // keys; what they do is decided by the owner.
        btn03.setId(tdxKeyBoardView.KEYVALUE_03);
        btn03.setText("上证");
        btn03.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });

        btn04 = new tdxButton(context);
        btn04.SetResName("btn_keyboard","btn_keyboard_p");
        btn04.setId(tdxKeyBoardView.KEYVALUE_04);
        btn04.setText("深证");
        btn04.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });
        btn300 = new tdxButton(context);
        btn300.SetResName("btn_keyboard","btn_keyboard_p");
        btn300.setId(tdxKeyBoardView.KEYVALUE_300);
        btn300.setText("300");
        btn300.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });

        btn600 = new tdxButton(context);
        btn600.SetResName("btn_keyboard","btn_keyboard_p");
        btn600.setId(tdxKeyBoardView.KEYVALUE_600);
        btn600.setText("600");
        btn600.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });
        btn000 = new tdxButton(context);
        btn000.SetResName("btn_keyboard","btn_keyboard_p");
        btn000.setId(tdxKeyBoardView.KEYVALUE_000);
        btn000.setText("000");
        btn000.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });
        btnDone = new tdxButton(context);
        btnDone.SetResName("btn_keyboard","btn_keyboard_p");
        // KEYVALUE_DONE (-100) makes tdxKeyBoardView move focus to the next field instead of
        // editing text.
        btnDone.setId(tdxKeyBoardView.KEYVALUE_DONE);
        btnDone.setText("完成");
        btnDone.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });
        //--------------------------------
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);//垂直方向排列
        //--------------------------------
        mLayoutRow1 = new LinearLayout(context);
        mLayoutRow1.setOrientation(LinearLayout.HORIZONTAL);
        //--------------------------------
        mLayoutRow2 = new LinearLayout(context);
        mLayoutRow2.setOrientation(LinearLayout.HORIZONTAL);
        //--------------------------------
        mLayoutRow3 = new LinearLayout(context);
        mLayoutRow3.setOrientation(LinearLayout.HORIZONTAL);
        //--------------------------------
        mLayoutRow4 = new LinearLayout(context);
        mLayoutRow4.setOrientation(LinearLayout.HORIZONTAL);
        //--------------------------------
        mLayoutRow5 = new LinearLayout(context);
        mLayoutRow5.setOrientation(LinearLayout.HORIZONTAL);
        //--------------------------------
        LinearLayout.LayoutParams LP_KeyBtn = new LinearLayout.LayoutParams(
                (int)(60*myApp.GetHRate()),(int)(60*myApp.GetVRate()));
        // Default size, set just above, is 60 by 60 scaled by GetHRate and GetVRate; phone style
        // overrides it. Example: width 1080 and keyboard height 720 give 270 by 120 keys, so four
        // keys fill the width and five rows take 600 of the 720.
        App app = (App)context.getApplicationContext();
        if(app.IsPhoneStyle()){
            LP_KeyBtn.width = app.GetWidth() / 4;
            LP_KeyBtn.height = app.GetKeyboardHeight() / 6;
        }
        // Rows wrap their content, so each row's size follows its four keys.
        LinearLayout.LayoutParams LP_KeyBoard = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //--------------------------------
        mLayoutRow1.addView(btn03,LP_KeyBtn);
        // Every row gets four keys that share the one LP_KeyBtn, so all keys have the same size;
        // the left column holds the 上证, 深证, 300, 600 and 000 keys while the digits run 7-8-9 at
        // the top down to 0.
        mLayoutRow1.addView(btn7,LP_KeyBtn);
        mLayoutRow1.addView(btn8,LP_KeyBtn);
        mLayoutRow1.addView(btn9,LP_KeyBtn);
        //--------------------------------
        mLayoutRow2.addView(btn04,LP_KeyBtn);
        mLayoutRow2.addView(btn4,LP_KeyBtn);
        mLayoutRow2.addView(btn5,LP_KeyBtn);
        mLayoutRow2.addView(btn6,LP_KeyBtn);
        //--------------------------------
        mLayoutRow3.addView(btn300,LP_KeyBtn);
        mLayoutRow3.addView(btn1,LP_KeyBtn);
        mLayoutRow3.addView(btn2,LP_KeyBtn);
        mLayoutRow3.addView(btn3,LP_KeyBtn);
        //--------------------------------
        mLayoutRow4.addView(btn600,LP_KeyBtn);
        mLayoutRow4.addView(btn0,LP_KeyBtn);
        mLayoutRow4.addView(btnPoint,LP_KeyBtn);
        mLayoutRow4.addView(btndel,LP_KeyBtn);
        //--------------------------------
        mLayoutRow5.addView(btn000,LP_KeyBtn);
        mLayoutRow5.addView(btnCancel,LP_KeyBtn);
        mLayoutRow5.addView(btnChg,LP_KeyBtn);
        mLayoutRow5.addView(btnDone,LP_KeyBtn);
        //--------------------------------
        mLayout.addView(mLayoutRow1,LP_KeyBoard);
        // Rows stack in the order added, so row 1 is the top row and row 5, with hide, ABC and
        // done, is the bottom.
        mLayout.addView(mLayoutRow2,LP_KeyBoard);
        mLayout.addView(mLayoutRow3,LP_KeyBoard);
        mLayout.addView(mLayoutRow4,LP_KeyBoard);
        mLayout.addView(mLayoutRow5,LP_KeyBoard);
    }
    /**
     * Returns the keypad's root container, which callers add to their own layout, as
     * tdxKeyBoardView does with its keypads.
     */
    public View GetView(){
        return mLayout;
    }
    //----------------------------------------------------------------------------
    protected void OnKeyClick(View v){
        //按键消息，按键值即按钮id
        mOwnerView.SendNotify(HandleMessage.TDXMSG_CLICLKEYBTN, v.getId(), 0, 0);
    }
}
