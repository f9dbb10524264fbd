/*
 * Builds a numeric spin editor: a minus button on the left, an edit field in the middle and a plus
 * button on the right. These sit in a RelativeLayout that callers get from GetLayoutView and add
 * to their own screen. A tap on plus or minus focuses the edit, reads its text and writes back a
 * stepped value. That step is mIntAdjustStep in integer mode and mFloatAdjustStep in float mode,
 * or the price tick from CalcGgWtjg when the app reports IsXGMode. SetAdjustType picks the mode
 * and clears the text, while setCursorVisible and SetEnableCtrl switch editing and the buttons on
 * or off together.
 */
package com.syvitix.javaControl;

import java.util.Locale;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.Android.App;
import com.syvitix.Android.UIViewBase;

public class tdxAdjustEdit extends View {
	private RelativeLayout mLayoutTdxAdjustEdit = null;// 框架布局
	private RelativeLayout mLayoutSub = null;// 减布局
	private RelativeLayout mLayoutView = null;// 中间编辑框布局
	private RelativeLayout mLayoutAdd = null;// 加布局

	/**
	 * These ids only need to be unique inside mLayoutTdxAdjustEdit, where the RIGHT_OF and LEFT_OF
	 * rules look up the sibling layouts by them.
	 */
	private static final int TDXADJUSTEDIT_SUB = 1;// 减布局id
	private static final int TDXADJUSTEDIT_VIEW = 2;// 中间布局
	private static final int TDXADJUSTEDIT_ADD = 3;// 加布局

	/**
	 * Values accepted by SetAdjustType; any other value leaves the current mode unchanged.
	 */
	public static final int TDXADJUSTEDIT_INT = 1;
	public static final int TDXADJUSTEDIT_FLOAT = 2;

	private UIViewBase mOwnerView = null;
	private Handler mHandler = null;
	private tdxEditText mEdit = null;
	protected tdxImageButton mSpinUpBtn = null;
	protected tdxImageButton mSpinDownBtn = null;

	private int mAdjustType = TDXADJUSTEDIT_INT;// 当前调节器类型
	private int mIntAdjustStep = 100;// int型步长
	private float mFloatAdjustStep = 0.01f;// 浮点型步长
	private boolean mCanEditable = true;//默认可以编辑
	
	private App myApp = null;
	/**
	 * Width in pixels of each spin button, scaled by AutoAdjust in the constructor before LP_Sub
	 * and LP_Add are built from it.
	 */
	private int mAddjustBtnWidth = 50;

	public tdxAdjustEdit(Context context, UIViewBase aView, Handler handler) {
		super(context);

		myApp = (App) context.getApplicationContext();
		// Must run after myApp is set, because it reads the screen rate from it, and before the
		// button layout params read mAddjustBtnWidth.
		AutoAdjust();

		mOwnerView = aView;
		mHandler = handler;

		mEdit = new tdxEditText(context, aView, handler);

		mSpinUpBtn = new tdxImageButton(context);
		// Alpha 0 hides the stock button background, so only the images set by SetResName show.
		mSpinUpBtn.getBackground().setAlpha(0);
		mSpinUpBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Focus moves to the edit before the value changes, so a tap on a spin button also
				// selects the field.
				if (mEdit != null)
					mEdit.requestFocus();
				onAddBtnClick();
			}
		});
		mSpinUpBtn.SetResName("btn_spin_up", "btn_spin_up_p");

		mSpinDownBtn = new tdxImageButton(context);
		mSpinDownBtn.getBackground().setAlpha(0);
		mSpinDownBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEdit != null)
					mEdit.requestFocus();
				onSubBtnClick();
			}
		});
		mSpinDownBtn.SetResName("btn_spin_down", "btn_spin_down_p");

		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		mLayoutTdxAdjustEdit = new RelativeLayout(context);
		mLayoutTdxAdjustEdit.setLayoutParams(LP_childlayout);

		// Both button containers get the fixed scaled width, and the middle one fills whatever
		// width is left between them through the rules below.
		RelativeLayout.LayoutParams LP_Sub = new RelativeLayout.LayoutParams(mAddjustBtnWidth,
				RelativeLayout.LayoutParams.FILL_PARENT);
		RelativeLayout.LayoutParams LP_View = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		RelativeLayout.LayoutParams LP_Add = new RelativeLayout.LayoutParams(mAddjustBtnWidth,
				RelativeLayout.LayoutParams.FILL_PARENT);

		mLayoutSub = new RelativeLayout(context);
		mLayoutSub.setId(TDXADJUSTEDIT_SUB);
		mLayoutSub.setLayoutParams(LP_Sub);
		mLayoutSub.setGravity(Gravity.CENTER_VERTICAL);

		mLayoutView = new RelativeLayout(context);
		mLayoutView.setId(TDXADJUSTEDIT_VIEW);
		mLayoutView.setLayoutParams(LP_View);
		mLayoutView.setGravity(Gravity.CENTER_VERTICAL);

		mLayoutAdd = new RelativeLayout(context);
		mLayoutAdd.setId(TDXADJUSTEDIT_ADD);
		mLayoutAdd.setLayoutParams(LP_Add);
		mLayoutAdd.setGravity(Gravity.CENTER_VERTICAL);

		// 规则:
		LP_Sub.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		// -1 is RelativeLayout.TRUE for the parent-alignment rules; the edit is pinned between the
		// two buttons, so it narrows as the button width grows.
		LP_View.addRule(RelativeLayout.RIGHT_OF, mLayoutSub.getId());
		LP_View.addRule(RelativeLayout.LEFT_OF, mLayoutAdd.getId());
		LP_Add.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

		mLayoutSub.addView(mSpinDownBtn, LP_childlayout);
		mLayoutView.addView(mEdit, LP_childlayout);
		mLayoutAdd.addView(mSpinUpBtn, LP_childlayout);

		mLayoutTdxAdjustEdit.addView(mLayoutSub);
		mLayoutTdxAdjustEdit.addView(mLayoutView);
		mLayoutTdxAdjustEdit.addView(mLayoutAdd);
	}

	/**
	 * Copies the id onto the inner edit too; the null check covers any call made before the
	 * constructor has created mEdit.
	 */
	@Override
	public void setId(int id) {
		super.setId(id);
		if (mEdit != null)
			mEdit.setId(this.getId());
	}

	/**
	 * @param nType
	 *            调节器类型
	 */
	public void SetAdjustType(int nType) {
		// Switching mode empties the edit, so text typed under one format is never parsed under
		// the other.
		switch (nType) {
		case TDXADJUSTEDIT_INT:
			mAdjustType = TDXADJUSTEDIT_INT;
			mEdit.setText("");
			mEdit.SetTdxType(1);// 数字输入
			break;
		case TDXADJUSTEDIT_FLOAT:
			mAdjustType = TDXADJUSTEDIT_FLOAT;
			mEdit.setText("");
			mEdit.SetTdxType(3);// 价格输入
			break;
		default:
			break;
		}
	}

	/**
	 * @param nStep
	 *            int型调节步长
	 */
	public void SetIntStep(int nStep) {
		// Must not be 0, because the rounding in onAddBtnClick and onSubBtnClick divides by it.
		mIntAdjustStep = nStep;
	}

	/**
	 * @param fStep
	 *            浮点型调节步长
	 */
	public void SetFloatStep(float fStep) {
		mFloatAdjustStep = fStep;
	}

	/**
	 * @return 获取关联View
	 */
	public View GetLayoutView() {
		return mLayoutTdxAdjustEdit;
	}

	/**
	 * @param nTextSize
	 *            设置编辑框字体大小
	 */
	public void setTextSize(float nTextSize) {
		if (mEdit != null)
			mEdit.setTextSize(nTextSize);
	}

	/**
	 * @param Text
	 *            设置编辑框文字
	 */
	public void setText(String Text) {
		if (mEdit != null)
			mEdit.setText(Text);
	}

	/**
	 * @param flag
	 *            设置光标是否可见
	 */
	public void setCursorVisible(boolean flag) {
		// Besides the cursor, this enables or disables both spin buttons; when disabling, it shows
		// their pressed images as the normal ones so they look inactive.
		if (mEdit != null) {
			mEdit.setCursorVisible(flag);
			mSpinUpBtn.setClickable(flag);
			mSpinDownBtn.setClickable(flag);
			if (!flag) {//设置为不可编辑
				mSpinUpBtn.SetNormalResName("btn_spin_up_p");
				mSpinDownBtn.SetNormalResName("btn_spin_down_p");
			}else {
				mSpinUpBtn.SetNormalResName("btn_spin_up");
				mSpinDownBtn.SetNormalResName("btn_spin_down");
			}
		}
	}

	public Editable getText() {

		return mEdit != null ? mEdit.getText() : null;
	}

	/**
	 * @param flag
	 *            参数为ture,则有只读 false无只读
	 */
	public void SetReadOnly(boolean flag) {
		if (mEdit != null)
			mEdit.SetReadOnly(flag);
	}

	protected void onAddBtnClick() {
		if (mEdit != null) {
			// Trimming first means surrounding spaces do not stop the text from being read as a
			// number.
			String szCont = mEdit.getText().toString().trim();
			if (myApp != null) {
				// Text that is not a plain number is treated as 0; both the add and subtract paths
				// run this check.
				if (!myApp.IsStringCanToNum(szCont))// 非纯数字转换为0
					szCont = "0";
			}

			// Empty text also counts as 0, so in integer mode with step 100 the first tap on an
			// empty field gives 100.
			if (szCont.length() == 0)
				szCont = "0";

			if (mAdjustType == TDXADJUSTEDIT_INT) {
				// Adding the step, then dividing and multiplying, gives the next multiple of the
				// step above the current value: with step 100, 250 becomes 300 and 300 becomes
				// 400.
				int nNow = Integer.parseInt(szCont);
				nNow = ((nNow + mIntAdjustStep) / mIntAdjustStep)
						* mIntAdjustStep;
				mEdit.setText(String.valueOf(nNow));
			} else if (mAdjustType == TDXADJUSTEDIT_FLOAT) {
				if(!myApp.IsXGMode())
				{
					// Printing in Locale.US keeps a dot as the separator, with two decimals: 1.00
					// plus 0.01 shows 1.01.
					float fNow = Float.parseFloat(szCont);
					fNow = fNow + mFloatAdjustStep;
					mEdit.setText(String.format(Locale.US, "%1.2f", fNow));
				}else
				{
					//股改计价
					double dNow = CalcGgWtjg(szCont,true);
					// Three decimals are printed because CalcGgWtjg works in thousandths.
					mEdit.setText(String.format(Locale.US, "%1.3f", dNow));
				}
			}
		}
	}

	/**
	 * @param bEnable
	 *            view控件是否可用
	 */
	public void SetEnableCtrl(boolean bEnable) {
		// Read-only state, cursor, spin buttons, focus and the enabled flag are all switched
		// together; disabling also swaps in the pressed button images through setCursorVisible.
		if (!bEnable) {
			SetReadOnly(true);
			this.setCursorVisible(false);
			this.setFocusable(false);
			this.setFocusableInTouchMode(false);
			this.setEnabled(false);
		} else {
			SetReadOnly(false);
			this.setCursorVisible(true);
			this.setFocusable(true);
			this.setFocusableInTouchMode(true);
			this.setEnabled(true);
		}
	}
	
	/**
	 * @param bState
	 *            是否可以编辑
	 */
	public void SetAdjustEditState(boolean bState) {
		// Only stores the flag for IsAdjustEditEnable; it changes neither the read-only state nor
		// the buttons.
		mCanEditable = bState;
	}
	
	/**
	 * @return 是否可以编辑
	 */
	public boolean IsAdjustEditEnable() {
		return mCanEditable;
	}
	
	protected void onSubBtnClick() {
		if (mEdit != null) {
			String szCont = mEdit.getText().toString().trim();
			if (myApp != null) {
				if (!myApp.IsStringCanToNum(szCont))// 非纯数字转换为0
					szCont = "0";
			}
			if (szCont.length() == 0)
				szCont = "0";

			if (mAdjustType == TDXADJUSTEDIT_INT) {
				// Integer division truncates toward zero, so with step 100, 250 becomes 100 and
				// 300 becomes 200; 50 gives (-50/100)*100 = 0, and any negative result is clamped
				// to 0 next.
				int nNow = Integer.parseInt(szCont);
				nNow = ((nNow - mIntAdjustStep) / mIntAdjustStep)
						* mIntAdjustStep;
				if (nNow < 0)
					nNow = 0;
				mEdit.setText(String.valueOf(nNow));
			} else if (mAdjustType == TDXADJUSTEDIT_FLOAT) {
				if(! myApp.IsXGMode())
				{
					// Unlike the integer path, the float result is not snapped to a multiple of
					// the step; it only stops at 0.00.
					float fNow = Float.parseFloat(szCont);
					fNow = fNow - mFloatAdjustStep;
					if (fNow < 0.0f)
						fNow = 0.0f;
					mEdit.setText(String.format(Locale.US, "%1.2f", fNow));
				}else
				{
					//股改，计算跳价算法：先取步长
					double dNow = CalcGgWtjg(szCont, false);
					mEdit.setText(String.format(Locale.US, "%1.3f", dNow));
				}
			}
		}
	}
	
	/**
	 * Each call multiplies the current width again, so at a rate of 1.5 repeated calls take it
	 * from 50 to 75 to 112; the constructor calls it once.
	 */
	protected void AutoAdjust() {
		mAddjustBtnWidth = (int) (mAddjustBtnWidth * myApp.GetHRate());
	}
	
	/**
	 * 计算股改委托价：计算方法：增加跳价的步长
	 * @param szWtjz
	 * @return 委托价
	 */
	protected double CalcGgWtjg(String szWtjz, boolean adflag) {
		// Throws NumberFormatException on text that is not a number; callers map such text to 0
		// first.
		double dWtjg = Double.parseDouble(szWtjz);// 委托价格
		// The price is handled in thousandths, truncated by the cast, and the tick comes from the
		// band it falls in: 12.345 becomes 12345, which lies between 10000 and 20000, so the tick
		// is 20.
		int nWtjg = (int) (dWtjg * 1000);// 委托价格(乘以1000)
		int nStep = 1;
		if (nWtjg < 250) {
			nStep = 1;
		} else if (nWtjg >= 250 && nWtjg < 500) {
			nStep = 5;
		} else if (nWtjg >= 500 && nWtjg < 10000) {
			nStep = 10;
		} else if (nWtjg >= 10000 && nWtjg < 20000) {
			nStep = 20;
		} else if (nWtjg >= 20000 && nWtjg < 100000) {
			nStep = 50;
		} else if (nWtjg >= 100000 && nWtjg < 200000) {
			nStep = 100;
		} else if (nWtjg >= 200000 && nWtjg < 500000) {
			nStep = 200;
		} else if (nWtjg >= 500000 && nWtjg < 1000000) {
			nStep = 500;
		} else if (nWtjg >= 1000000 && nWtjg < 2000000) {
			nStep = 1000;
		} else if (nWtjg >= 2000000 && nWtjg < 5000000) {
			nStep = 2000;
		} else {
			nStep = 5000;
		}
		// Rounding down to the tick before moving snaps an off-grid price onto the grid: 12345
		// becomes 12340, then 12360 going up (12.360) or 12320 going down (12.320).
		nWtjg = (nWtjg / nStep) * nStep;
		if (adflag == true) {
			nWtjg += nStep;
		} else {
			nWtjg -= nStep;
		}
		// For an int this test catches 0 and below, so stepping down from 0.001 (1, tick 1) gives
		// 0 rather than a negative price.
		if (nWtjg < 0.1)
			nWtjg = 0;
		dWtjg = nWtjg / 1000.0;
		return dWtjg;
	}
	
	/**
	 * Only the inner edit changes; mAdjustType, which decides how the spin buttons step, stays as
	 * set by SetAdjustType.
	 */
	public void setInputType(int type)
	{
		if (mEdit != null)
			mEdit.setInputType(type);
	}
	
	public void SetTdxType(int type)
	{
		if(mEdit != null)
			mEdit.SetTdxType(type);
	}
}
