/*
 * Builds one form row of three columns inside a RelativeLayout: a fixed-width label on the left, a
 * suffix column on the right, and a middle column that stretches between them. The caller puts its
 * own control into the middle with SetLabelView and shows the row through GetLabelView.
 * SetLabelStyle fills the suffix column with text, a button or nothing, sizes the column and
 * rebuilds the row through ReSetLayout. A click on the suffix button notifies the owner view with
 * the label's id. All sizes derive from the app's scale rates and dialog height, and phone style
 * drops the margins.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewBase;
import com.syvitix.Android.tdxParam;

/**
 * 自定义控件TdxLabel类（带文字说明的标签）
 */
public class tdxLabel extends View {

	/**
	 * Style selectors for SetLabelStyle: no suffix, suffix text, or suffix button.
	 */
	public static final int TDXLABEL_NOSUFFIX = 0x001;
	public static final int TDXLABEL_TEXT = 0x002;
	public static final int TDXLABEL_BTN = 0x003;
	/**
	 * Ids of the three columns, which the RIGHT_OF and LEFT_OF rules in the constructor rely on;
	 * they only need to be distinct inside this row's layout.
	 */
	private static final int TDXLABEL_LABEL = 0x01;
	private static final int TDXLABEL_VIEW = 0x02;
	private static final int TDXLABEL_SUFFIX = 0x03;
	public static final int TDXLABEL_SPINUPBTN_ID = 0x010;
	public static final int TDXLABEL_SPINDOWNBTN_ID = 0x020;
	private tdxTextView mTxtLabel = null;
	private RelativeLayout mLayoutTdxLabel = null;
	private RelativeLayout mLayoutLabel = null;
	private RelativeLayout mLayoutView = null;
	private RelativeLayout mLayoutSuffix = null;

	/**
	 * Suffix column width used when neither an explicit width nor content is given; AutoAdjust
	 * scales it by the horizontal rate.
	 */
	private int mDefualtSuffixWidth = 50;

	private UIViewBase mOwnerView = null;

	private int nLabelTextColor = Color.BLACK;
	private float nLabelTextSize = 12;

	/**
	 * mLP_Child sizes the suffix text or button, and mLP_View sizes the control placed by
	 * SetLabelView; by default that control is a third of the screen wide.
	 */
	private LinearLayout.LayoutParams mLP_Child = null;
	private LinearLayout.LayoutParams mLP_View = null;

	protected tdxImageButton mSpinUpBtn = null;
	protected tdxImageButton mSpinDownBtn = null;
	protected tdxTextView mSuffixText = null;
	private App myApp = null;//主APP类
	private int mMarginV = 6;//坚直间距
	private int mMarginH = 10;//水平间距

	private tdxButton aBtn = null;

	public tdxLabel(Context context,UIViewBase aView) {
		super(context);

		this.myApp = (App) context.getApplicationContext();

		this.nLabelTextSize = this.myApp.GetNormalSize();

		// Runs before any size is computed, so the default suffix width is already scaled when
		// SetLabelStyle reads it.
		this.AutoAdjust();

		// Phone style zeroes the margins before the layout params below read them.
		if (this.myApp.IsPhoneStyle()) {
			this.mMarginV = 0;
			this.mMarginH = 0;
		}

		this.mLP_Child = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (myApp.GetDlgBottomHeight() * 1.1));
		this.mLP_Child.setMargins(this.mMarginH, this.mMarginV, this.mMarginH, this.mMarginV);
		this.mLP_View = new LinearLayout.LayoutParams(
				this.myApp.GetWidth() / 3,
				(int) (myApp.GetDlgBottomHeight() * 1.1));
		this.mOwnerView = aView;
		
		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(myApp.GetDlgBottomHeight()*1.1));	
		this.mLayoutTdxLabel = new RelativeLayout(context);
		this.mLayoutTdxLabel.setLayoutParams(LP_childlayout);
		App app = (App)context.getApplicationContext();
		RelativeLayout.LayoutParams LP_Label = new RelativeLayout.LayoutParams(app.GetLabelWidth(),(int)(myApp.GetDlgBottomHeight()*1.1));
		RelativeLayout.LayoutParams LP_View = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)(myApp.GetDlgBottomHeight()*1.1));
		// The suffix starts 0 wide, so the middle column reaches the right edge, minus the
		// suffix's right margin, until a style sets a width.
		RelativeLayout.LayoutParams LP_Suffix = new RelativeLayout.LayoutParams(0,(int)(myApp.GetDlgBottomHeight()*1.1));
		LP_View.setMargins(0, this.mMarginV, 0, this.mMarginV);
		LP_Suffix.setMargins(0, this.mMarginV, this.myApp.GetMarginLeft()*2, this.mMarginV);
		this.mLayoutLabel = new RelativeLayout(context);
		this.mLayoutLabel.setId(tdxLabel.TDXLABEL_LABEL);
		this.mLayoutLabel.setLayoutParams(LP_Label);
		this.mLayoutLabel.setGravity(Gravity.CENTER_VERTICAL);
		this.mLayoutView = new RelativeLayout(context);
		this.mLayoutView.setId(tdxLabel.TDXLABEL_VIEW);
		this.mLayoutView.setLayoutParams(LP_View);
		this.mLayoutView.setGravity(Gravity.CENTER_VERTICAL);
		this.mLayoutSuffix = new RelativeLayout(context);
		this.mLayoutSuffix.setId(tdxLabel.TDXLABEL_SUFFIX);
		this.mLayoutSuffix.setLayoutParams(LP_Suffix);
		this.mLayoutSuffix.setGravity(Gravity.CENTER_VERTICAL);
		LP_Label.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		// MATCH_PARENT combined with RIGHT_OF and LEFT_OF makes the middle column fill exactly the
		// gap between label and suffix.
		LP_View.addRule(RelativeLayout.RIGHT_OF, this.mLayoutLabel.getId());
		LP_View.addRule(RelativeLayout.LEFT_OF, this.mLayoutSuffix.getId());
		LP_Suffix.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		this.mTxtLabel = new tdxTextView(context,tdxTextView.NO_PADDING);
		this.mTxtLabel.setTextSize(this.nLabelTextSize);
		this.mTxtLabel.setSingleLine(true);
		this.mTxtLabel.setPadding(this.myApp.GetMarginLeft()*3, 0,
				this.myApp.GetMarginLeft(), 0);
		this.nLabelTextColor = this.myApp.GetJyLabelTextColor();
		this.mLayoutLabel.addView(this.mTxtLabel);
		this.mLayoutTdxLabel.addView(mLayoutLabel);
		this.mLayoutTdxLabel.addView(mLayoutView);
		this.mLayoutTdxLabel.addView(this.mLayoutSuffix);
	}

	/**
	 * Sets the height of all three columns and of mLP_Child, which the suffix text or button uses;
	 * mLP_View keeps its own height.
	 */
	public void SetLabelHeight(int nHeight) {
		this.mLayoutLabel.getLayoutParams().height = nHeight;
		this.mLayoutView.getLayoutParams().height = nHeight;
		this.mLayoutSuffix.getLayoutParams().height = nHeight;
		this.mLP_Child.height = nHeight;
	}

	public void setLabelWidth(int nWidth) {
		this.mLayoutLabel.getLayoutParams().width = nWidth;
	}

	/**
	 * Only changes mLP_View; the two-argument SetLabelView calls this before adding the view with
	 * those params.
	 */
	public void setViewWidth(int nWidth) {
		this.mLP_View.width = nWidth;
	}

	public void setTextColor(int nTextColor) {
		this.nLabelTextColor = nTextColor;
		this.mTxtLabel.setTextColor(this.nLabelTextColor);
	}

	public void setTextSize(float mTextSize) {
		this.nLabelTextSize = mTextSize;
		this.mTxtLabel.setTextSize(this.nLabelTextSize);
	}

	public void SetLabelText(String szText) {
		if (szText != null) {
			this.mTxtLabel.setHint(szText);
			this.mTxtLabel.setGravity(Gravity.CENTER);
			// Reapplies the stored color so a color set earlier with setTextColor carries over.
			this.mTxtLabel.setTextColor(this.nLabelTextColor);
		}
	}

	public String GetLabelText() {
		return this.mTxtLabel != null ? this.mTxtLabel.getText().toString()
				.trim() : "";
	}

	/**
	 * Replaces whatever the middle column held; a null view leaves it unchanged.
	 */
	public void SetLabelView(View aView) {
		if (aView != null) {
			this.mLayoutView.removeAllViews();
			this.mLayoutView.addView(aView, this.mLP_View);
		}
	}

	public void SetLabelView(View aView, int nWidth) {
		if (aView != null) {
			this.setViewWidth(nWidth);
			this.mLayoutView.removeAllViews();
			this.mLayoutView.addView(aView, this.mLP_View);
		}
	}

	public View GetLabelView() {
		return this.mLayoutTdxLabel;
	}

	public void SetBtnName(String nBtn,String pBtn){
		if(this.aBtn!=null)
			this.aBtn.SetResName(nBtn, pBtn);
	}
	
	public void SetTextBkg(String nBkg,String pBkg){
		if(this.mSuffixText!=null)
			this.mSuffixText.SetCommBoxBkg(nBkg, pBkg);
	}
	
	/**
	 * 设置LABEL样式
	 */
	public void SetLabelStyle(int nStyle, String szCont) {
		this.SetLabelStyle(nStyle, szCont, -1, -1, -1);
	}

	/**
	 * -1 means "use the default" for width, color and size. Color.WHITE also equals -1, so passing
	 * it gives the default label color. Each call creates a fresh suffix view and adds it to the
	 * suffix column without clearing earlier children; the field then points to the newest one.
	 */
	public void SetLabelStyle(int nStyle, String szCont, int nWitdh, int nTextColor, int nTextSize) {
		int nContWidth = 0;
		if (szCont != null) {
			final Paint paint = new Paint();
			paint.setTextSize(this.nLabelTextSize);
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Width estimate treats every character as a square of the font's line height (descent
			// minus top, rounded up). For example, a height of 20.4 rounds to 21, so a 3-character
			// string gives 63.
			final int nFontSize = (int) Math.ceil(fm.descent - fm.top);
			nContWidth = (nFontSize) * szCont.length();// 根据数据调整标签显示宽度
		}
		
		switch (nStyle) {
		case tdxLabel.TDXLABEL_NOSUFFIX:
			// NOSUFFIX collapses the suffix column so the middle control reaches the right side.
			this.mLayoutSuffix.getLayoutParams().width = 0;
			this.ReSetLayout();
			break;
		case tdxLabel.TDXLABEL_TEXT:
			this.mSuffixText = new tdxTextView(this.getContext(), 1);
			if (nTextSize == -1)
				this.mSuffixText.setTextSize(this.nLabelTextSize);
			else
				this.mSuffixText.setTextSize(nTextSize);
			if (nTextColor != -1)
				this.mSuffixText.setTextColor(nTextColor);
			else
				this.mSuffixText.setTextColor(this.myApp.GetJyLabelTextColor());
			if (szCont != null) {
				// 特殊指定特点部分字符颜色
				SpannableString msp = new SpannableString(szCont);
				// Styles at most the first four characters, italic and magenta; Math.min keeps
				// short strings in range, and an empty string gives an empty span.
				int nSpanEnd = Math.min(4, szCont.length());
				msp.setSpan(new StyleSpan(Typeface.ITALIC), 0, nSpanEnd,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(new ForegroundColorSpan(Color.MAGENTA), 0, nSpanEnd,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.mSuffixText.setText(msp);
			}
			// Width priority: the explicit width, then the estimated content width, then the
			// scaled default when there is no content.
			if (nWitdh == -1) {
				if (szCont == null)
					this.mLayoutSuffix.getLayoutParams().width = this.mDefualtSuffixWidth;
				else
					this.mLayoutSuffix.getLayoutParams().width = nContWidth;
			} else
				this.mLayoutSuffix.getLayoutParams().width = nWitdh;
			this.mSuffixText.setSingleLine(true);
			this.mSuffixText.setGravity(Gravity.CENTER);
			this.mLP_Child.setMargins(this.mMarginH, this.mMarginV, this.mMarginH, this.mMarginV);
			this.mLayoutSuffix.addView(this.mSuffixText, this.mLP_Child);
			this.ReSetLayout();
			break;
		case tdxLabel.TDXLABEL_BTN:
			this.aBtn = new tdxButton(this.getContext());
			this.aBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(tdxLabel.this.mOwnerView!=null){
						tdxParam param = new tdxParam();
						// getId here resolves to this label's own view id, because OnClickListener
						// has no getId; the owner receives it as a decimal string.
						param.setTdxParam(0, 0, String.valueOf(getId()));
						tdxLabel.this.mOwnerView.onNotify(HandleMessage.TDXMSG_LABELBTN_ONCLICK, param, 0);
					}
				}
			});
			if (szCont != null) {
				this.aBtn.setText(szCont);
			}
			if (nTextColor != -1)
				this.aBtn.setTextColor(nTextColor);
			else
				this.aBtn.setTextColor(myApp.GetJyLabelTextColor());
			if (nTextSize == -1)
				this.aBtn.setTextSize(this.nLabelTextSize - 2);
			else
				this.aBtn.setTextSize(nTextSize);
			if (nWitdh == -1) {
				if (szCont == null)
					this.mLayoutSuffix.getLayoutParams().width = this.mDefualtSuffixWidth;
				else {
					// The button column is at least as wide as the app's control height, plus 5.
					// With a content width of 42 and a control height of 60, it becomes 65.
					if (this.myApp.GetCtrlHeight() < nContWidth)
						this.mLayoutSuffix.getLayoutParams().width = nContWidth + 5;
					else
						this.mLayoutSuffix.getLayoutParams().width = this.myApp
								.GetCtrlHeight() + 5;
				}
			} else
				this.mLayoutSuffix.getLayoutParams().width = nWitdh;
			this.mLP_Child.setMargins(this.mMarginH, this.mMarginV, this.mMarginH, this.mMarginV);
			this.mLayoutSuffix.addView(this.aBtn, this.mLP_Child);
			this.ReSetLayout();
			break;
		}
	}

	/**
	 * Re-adds the three columns in their fixed order, so each picks up the width changes just made
	 * to its layout params.
	 */
	protected void ReSetLayout() {
		this.mLayoutTdxLabel.removeAllViews();
		this.mLayoutTdxLabel.addView(this.mLayoutLabel);
		this.mLayoutTdxLabel.addView(this.mLayoutView);
		this.mLayoutTdxLabel.addView(this.mLayoutSuffix);
	}

	public RelativeLayout GetSuccixLayout() {
		return this.mLayoutSuffix;
	}

	/**
	 * 设置LABEL样式TEXT类型后缀文本
	 */
	public void SetSuffixText(String szTxt, int ColorType) {
		// Only has an effect after a TEXT style has created the suffix text; ColorType is the
		// color int applied to the first four characters.
		if (this.mSuffixText != null) {
			// 特殊指定特点部分字符颜色
			SpannableString msp = new SpannableString(szTxt);
			int nSpanEnd = Math.min(4, szTxt.length());
			msp.setSpan(new StyleSpan(Typeface.ITALIC), 0, nSpanEnd,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			msp.setSpan(new ForegroundColorSpan(ColorType), 0, nSpanEnd,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.mSuffixText.setText(msp);
		}
	}

	public String GetSuffixText() {
		return this.mSuffixText != null ? this.mSuffixText.getText().toString()
				.trim() : "";
	}

	/**
	 * 设置按钮标题
	 */
	public void SetBtnText(String szText) {
		if (this.aBtn != null) {
			this.aBtn.setText(szText);
		}
	}
	
	/**
	 * 获取按钮标题
	 */
	public String GetBtnText() {
		return this.aBtn != null ? this.aBtn.getText().toString().trim():"";
	}
	
	/**
	 * Multiplies the current default suffix width by the rate, so each extra call scales it again.
	 */
	protected void AutoAdjust() {
		this.nLabelTextSize = this.myApp.GetNormalSize();
		this.mDefualtSuffixWidth = (int) (this.mDefualtSuffixWidth * this.myApp
				.GetHRate());

	}
}
