/*
 * Builds a four-by-four numeric keypad from buttons in nested LinearLayouts and forwards every
 * press to an owner view. The constructor gives each button a normal and pressed resource name, an
 * id, a label and a listener that calls OnKeyClick. It then places sixteen of them into four
 * horizontal rows stacked in a vertical container. Callers display the container returned by
 * GetView. Each press reaches OnKeyClick, which passes only the button id to the owner through
 * SendNotify, so the id is all the owner has to tell keys apart.
 */
package softKeyboard;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;
import com.syvitix.javaControl.tdxButton;

public class tdxNumKeyBoard extends View
{
	/**
	 * Receives every key notification; it must be non-null before any button is clicked, because
	 * OnKeyClick calls it without a check.
	 */
	private UIViewBase mOwnerView = null;
	/**
	 * Vertical container holding the four rows; this, not the tdxNumKeyBoard view itself, is what
	 * GetView hands out for display.
	 */
	private LinearLayout mLayout = null;
	private LinearLayout mLayoutRow1 = null;
	private LinearLayout mLayoutRow2 = null;
	private LinearLayout mLayoutRow3 = null;
	private LinearLayout mLayoutRow4 = null;
	private App myApp = null;
	/**
	 * Text size for the buttons, computed once in the constructor and not updated afterwards.
	 */
	private int mFontSize = 0;
	
	public tdxButton btn1;
	public tdxButton btn2;
	public tdxButton btn3;
	public tdxButton btn4;
	public tdxButton btn5;
	public tdxButton btn6;
	public tdxButton btn7;
	public tdxButton btn8;
	public tdxButton btn9;
	public tdxButton btn0;
	public tdxButton btnLShift;
	public tdxButton btnRShift;
	public tdxButton btndel;
	public tdxButton btnCancel;
	public tdxButton btnDone;
	public tdxButton btnPoint;
	public tdxButton btnChg;
	public tdxButton btnClean;

	public tdxNumKeyBoard(Context context, UIViewBase ViewOwner)
	{
		super(context);
		
		// The application context is cast to App, so constructing the keyboard throws
		// ClassCastException unless the application class is App or a subclass of it.
		myApp = (App) context.getApplicationContext();
		
		// Scales the app's normal text size by a quarter and truncates, e.g. a normal size of 17
		// gives 21.25 and so 21.
		mFontSize = (int)(myApp.GetNormalSize()*1.25);
		
		mOwnerView = ViewOwner;
		
		btn1 = new tdxButton(context);
		btn1.SetResName("btn_keyboard","btn_keyboard_p");
		// Digit keys use their label's character code as id ('1' is 49 up to '9' at 57, with '0'
		// at 48 and '.' at 46), and that id is the value the owner receives.
		btn1.setId(49);
		btn1.setText("1");
		btn1.setTextSize(mFontSize);
		btn1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		
		btn2 = new tdxButton(context);
		btn2.SetResName("btn_keyboard","btn_keyboard_p");
		btn2.setId(50);
		btn2.setText("2");
		btn2.setTextSize(mFontSize);
		btn2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnKeyClick(v);				
			}
		});
		
		btn3 = new tdxButton(context);
		btn3.SetResName("btn_keyboard","btn_keyboard_p");
		btn3.setId(51);
		btn3.setText("3");
		btn3.setTextSize(mFontSize);
		btn3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		
		btn4 = new tdxButton(context);
		btn4.SetResName("btn_keyboard","btn_keyboard_p");
		btn4.setId(52);
		btn4.setText("4");
		btn4.setTextSize(mFontSize);
		btn4.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnKeyClick(v);				
			}
		});
		
		btn5 = new tdxButton(context);
		btn5.SetResName("btn_keyboard","btn_keyboard_p");
		btn5.setId(53);
		btn5.setText("5");
		btn5.setTextSize(mFontSize);
		btn5.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnKeyClick(v);				
			}
		});
		
		btn6 = new tdxButton(context);
		btn6.SetResName("btn_keyboard","btn_keyboard_p");
		btn6.setId(54);
		btn6.setText("6");
		btn6.setTextSize(mFontSize);
		btn6.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnKeyClick(v);				
			}
		});
		
		btn7 = new tdxButton(context);
		btn7.SetResName("btn_keyboard","btn_keyboard_p");
		btn7.setId(55);
		btn7.setText("7");
		btn7.setTextSize(mFontSize);
		btn7.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnKeyClick(v);				
			}
		});
		
		btn8 = new tdxButton(context);
		btn8.SetResName("btn_keyboard","btn_keyboard_p");
		btn8.setId(56);
		btn8.setText("8");
		btn8.setTextSize(mFontSize);
		btn8.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnKeyClick(v);				
			}
		});
		
		btn9 = new tdxButton(context);
		btn9.SetResName("btn_keyboard","btn_keyboard_p");
		btn9.setId(57);
		btn9.setText("9");
		btn9.setTextSize(mFontSize);
		btn9.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnKeyClick(v);				
			}
		});
		
		btn0 = new tdxButton(context);
		btn0.SetResName("btn_keyboard","btn_keyboard_p");
		btn0.setId(48);
		btn0.setText("0");
		btn0.setTextSize(mFontSize);
		btn0.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnKeyClick(v);				
			}
		});

		btnLShift = new tdxButton(context);
		btnLShift.SetResName("btn_keyboard","btn_keyboard_p");
		btnLShift.setId(0xe04b);
		btnLShift.setText("左移");
		btnLShift.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnKeyClick(v);				
			}
		});
		
		btnRShift = new tdxButton(context);
		btnRShift.SetResName("btn_keyboard","btn_keyboard_p");
		btnRShift.setId(0xe04d);
		btnRShift.setText("右移");
		btnRShift.setTextSize(mFontSize);
		btnRShift.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnKeyClick(v);				
			}
		});
		
		btndel = new tdxButton(context);
		btndel.SetResName("btn_keyboard","btn_keyboard_p");
		// Control keys use ids outside the digit range, several of them negative; the owner can
		// tell them apart only by these values, so changing one changes which action the owner
		// sees.
		btndel.setId(-5);
		btndel.setText("删除");
		btndel.setTextSize(mFontSize);
		btndel.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnKeyClick(v);				
			}
		});
		
		btnCancel = new tdxButton(context);
		btnCancel.SetResName("btn_keyboard","btn_keyboard_p");
		btnCancel.setId(-3);
		btnCancel.setText("隐藏");
		btnCancel.setTextSize(mFontSize);
		btnCancel.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnKeyClick(v);				
			}
		});
		
		btnDone = new tdxButton(context);
		btnDone.SetResName("btn_keyboard","btn_keyboard_p");
		btnDone.setId(-100);
		btnDone.setText("下一个");
		btnDone.setTextSize(mFontSize);
		btnDone.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnKeyClick(v);				
			}
		});
		
		btnPoint = new tdxButton(context);
		btnPoint.SetResName("btn_keyboard","btn_keyboard_p");
		btnPoint.setId(46);
		btnPoint.setText(".");
		btnPoint.setTextSize(mFontSize);
		btnPoint.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnKeyClick(v);				
			}
		});
		
		btnChg = new tdxButton(context);
		btnChg.SetResName("btn_keyboard","btn_keyboard_p");
		btnChg.setId(-2);
		btnChg.setText("ABC");
		btnChg.setTextSize(mFontSize);
		btnChg.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnKeyClick(v);				
			}
		});
		
		btnClean = new tdxButton(context);
		btnClean.SetResName("btn_keyboard","btn_keyboard_p");
		btnClean.setId(0x3022);
		btnClean.setText("清空");
		btnClean.setTextSize(mFontSize);
		btnClean.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnKeyClick(v);				
			}
		});
		
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayoutRow1 = new LinearLayout(context);
		mLayoutRow1.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow2 = new LinearLayout(context);
		mLayoutRow2.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow3 = new LinearLayout(context);
		mLayoutRow3.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow4 = new LinearLayout(context);
		mLayoutRow4.setOrientation(LinearLayout.HORIZONTAL);
		
		// One LayoutParams object is shared by every button, so all keys get the same size and any
		// later change to it affects them all; the default is 81 scaled by the app's horizontal
		// and vertical rates, e.g. a rate of 1.5 gives 121 pixels.
		LinearLayout.LayoutParams LP_KeyBtn = 
			new LinearLayout.LayoutParams((int)(myApp.GetHRate()*81), (int)(myApp.GetVRate()*81));

		App app = (App) context.getApplicationContext();
		// In phone style the scaled size is replaced so that four keys span the app width and four
		// rows span the keyboard height, e.g. a width of 1080 gives keys 270 wide; integer
		// division drops any remainder, so a width of 1083 also gives 270.
		if(app.IsPhoneStyle())
		{
			LP_KeyBtn.width =  app.GetWidth()/4;
			LP_KeyBtn.height =  app.GetKeyboardHeight()/4;
		}
		
		// Rows wrap their content, so each row's size comes from its four fixed-size keys.
		LinearLayout.LayoutParams LP_KeyBoard = 
			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// From top to bottom the grid reads 1 2 3 clear, 4 5 6 hide, 7 8 9 delete, ABC 0 . next;
		// the order of the addView calls sets each key's left-to-right position within its row.
		mLayoutRow1.addView(btn1, LP_KeyBtn);
		mLayoutRow1.addView(btn2, LP_KeyBtn);
		mLayoutRow1.addView(btn3, LP_KeyBtn);
		mLayoutRow1.addView(btnClean, LP_KeyBtn);
		mLayoutRow2.addView(btn4, LP_KeyBtn);
		mLayoutRow2.addView(btn5, LP_KeyBtn);
		mLayoutRow2.addView(btn6, LP_KeyBtn);
		mLayoutRow2.addView(btnCancel, LP_KeyBtn);
		mLayoutRow3.addView(btn7, LP_KeyBtn);
		mLayoutRow3.addView(btn8, LP_KeyBtn);
		mLayoutRow3.addView(btn9, LP_KeyBtn);
		mLayoutRow3.addView(btndel, LP_KeyBtn);
		mLayoutRow4.addView(btnChg, LP_KeyBtn);	
		mLayoutRow4.addView(btn0, LP_KeyBtn);
		mLayoutRow4.addView(btnPoint, LP_KeyBtn);
		mLayoutRow4.addView(btnDone, LP_KeyBtn);
		
		// Rows are stacked in the order they are added, so this order puts the 1 2 3 row on top.
		mLayout.addView(mLayoutRow1, LP_KeyBoard);
		mLayout.addView(mLayoutRow2, LP_KeyBoard);
		mLayout.addView(mLayoutRow3, LP_KeyBoard);
		mLayout.addView(mLayoutRow4, LP_KeyBoard);

	}
	
	/**
	 * Returns the container built in the constructor; callers must attach it to their own
	 * hierarchy, because no key is ever added to this View.
	 */
	public View GetView()
	{
		return mLayout;
	}
	
	/**
	 * Every button's listener calls this with the clicked button as v; being protected, it can be
	 * overridden in a subclass to route presses elsewhere.
	 */
	protected void OnKeyClick(View v)
	{
		// notifies the owner view of the pressed key, identified by the button id
		mOwnerView.SendNotify(HandleMessage.TDXMSG_CLICLKEYBTN, v.getId(), 0, 0);
	}
}
