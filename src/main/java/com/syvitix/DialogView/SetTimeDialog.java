/*
 * Shows a dialog with an optional title, a date picker and up to two buttons, and reports the
 * chosen date to the owning view. SetInitDate has to be called before InitView to seed the picker,
 * because the picker reads mYear, mMon and mDay only in init. After that, the picker's listener
 * keeps those fields current. Button clicks reach onNotify, which tells the buttons apart by their
 * control id minus mViewType. For the positive button it sends the date to mOwnerView before
 * closing the dialog.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIDialogBase;
import com.syvitix.Android.baseContrlView;
import com.syvitix.Android.tdxParam;
import com.syvitix.Control.CTRLButton;
import com.syvitix.Control.CTRLDlgTitle;

public class SetTimeDialog extends UIDialogBase {
	
	/**
	 * Distinct view ids let the RelativeLayout rules in InitView place the middle band between the
	 * top and bottom bands by id.
	 */
	private static final int SETTIMEDIALOG_TOP    = 0x1001;
	private static final int SETTIMEDIALOG_VIEW   = 0x1002;
	private static final int SETTIMEDIALOG_BOTTOM = 0x1003;
	
	/**
	 * Date shown on open and returned on confirm; the month follows DatePicker's zero-based
	 * convention, so 4 means May.
	 */
	private int mYear = 2013;
	private int mMon  = 4;
	private int mDay  = 12;
	
	public SetTimeDialog(Context context)
	{
		super(context);
	}
	
	@Override
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);
		
		mHandler = handler;
		
		//1.set dialog layout
		RelativeLayout  layoutRoot   = new RelativeLayout(context);
		layoutRoot.setBackgroundDrawable( myApp.GetResDrawable("bkg_defualt") );
		SetShowView( layoutRoot );
		
		RelativeLayout  layoutTop    = new RelativeLayout( context );
		RelativeLayout  layoutView   = new RelativeLayout( context );
		RelativeLayout  layoutBottom = new RelativeLayout( context );
		layoutBottom.setBackgroundColor(mClrBackGroud);
		 
		RelativeLayout.LayoutParams LP_Top = new RelativeLayout.LayoutParams
				(ViewGroup.LayoutParams.MATCH_PARENT, myApp.GetDlgTopHeight());
		
		RelativeLayout.LayoutParams LP_View = new RelativeLayout.LayoutParams
				(ViewGroup.LayoutParams.MATCH_PARENT,	ViewGroup.LayoutParams.MATCH_PARENT);
		
		RelativeLayout.LayoutParams LP_Bottom = new RelativeLayout.LayoutParams
				(ViewGroup.LayoutParams.MATCH_PARENT, myApp.GetDlgBottomHeight());
		
		layoutTop.setId(SETTIMEDIALOG_TOP);
		layoutTop.setLayoutParams(LP_Top);
		
		layoutView.setId(SETTIMEDIALOG_VIEW);
		layoutView.setLayoutParams(LP_View);
		
		layoutBottom.setId(SETTIMEDIALOG_BOTTOM);
		layoutBottom.setLayoutParams(LP_Bottom);
		
		// The rules are added after setLayoutParams, but on the same params objects, so they still
		// take effect; -1 is RelativeLayout.TRUE. BELOW and ABOVE make the middle band stretch
		// between the fixed-height top and bottom bands.
		LP_Top.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		LP_View.addRule(RelativeLayout.BELOW,  layoutTop.getId());
		LP_View.addRule(RelativeLayout.ABOVE, layoutBottom.getId());
		LP_Bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		
		layoutRoot.addView( layoutTop );
		layoutRoot.addView( layoutView );
		layoutRoot.addView( layoutBottom );
		
		LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams
				(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		//1.create button layout
		LinearLayout layoutBtn = new LinearLayout(context);
		layoutBtn.setGravity(Gravity.CENTER);
		layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
		layoutBtn.setLayoutParams(LP);
		
		//2.name
		if(mszTitle!=null)
		{
			CTRLDlgTitle ctrlDlgTitle = new CTRLDlgTitle(context);
			// Control ids are mViewType plus an offset: 1 for the positive button, 2 for the
			// negative, 3 for the title; onNotify subtracts mViewType to get the offset back.
			ctrlDlgTitle.InitControl(mViewType+3, nNativeViewPtr, handler, context, this);
			ctrlDlgTitle.setLayoutParams(LP);
			ctrlDlgTitle.setText(mszTitle);
			ctrlDlgTitle.SetTextColor(mClrTitle);
			layoutTop.addView(ctrlDlgTitle);
		}
		
		//3.date picker
		DatePicker mDatePicker = new DatePicker( context );
		// The listener writes every change back into the fields, so the confirm branch of onNotify
		// reads the latest selection without querying the picker.
		mDatePicker.init(mYear, mMon, mDay,new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
				mYear  = year;
				mMon   = monthOfYear;
				mDay   = dayOfMonth;
			}
		});
		
		mDatePicker.setLayoutParams(LP);
		layoutView.addView(mDatePicker);
		
		//4.create button
		if( mszPositiveBtn!=null || mszNegativeBtn!=null)
		{
			if( mszPositiveBtn!=null )
			{
				CTRLButton ctrlPositiveBtn = new CTRLButton(context);
				ctrlPositiveBtn.InitControl(mViewType+1, nNativeViewPtr, handler, context, this);			
				ctrlPositiveBtn.SetFont(0);
				ctrlPositiveBtn.setText(mszPositiveBtn);
				
				LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams
						((int)(100*myApp.GetHRate()), ViewGroup.LayoutParams.MATCH_PARENT);
				LP_Btn.setMargins(0, 3, 10, 2);
				ctrlPositiveBtn.setLayoutParams(LP_Btn);
				
				layoutBtn.addView(ctrlPositiveBtn);
			}
			
			if( mszNegativeBtn!=null )
			{
				CTRLButton ctrlNegativeBtn = new CTRLButton(context);
				ctrlNegativeBtn.InitControl(mViewType+2, nNativeViewPtr, handler, context, this);
				ctrlNegativeBtn.SetFont(0);
				ctrlNegativeBtn.setText(mszNegativeBtn);
				
				LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams
						((int)(100*myApp.GetHRate()), ViewGroup.LayoutParams.MATCH_PARENT);
				LP_Btn.setMargins(10, 3, 0, 2);
				ctrlNegativeBtn.setLayoutParams(LP_Btn);
				
				layoutBtn.addView(ctrlNegativeBtn);
			}
			
			// The bottom band stays empty when neither button text is set.
			layoutBottom.addView(layoutBtn);
		}
		
		return layoutRoot;
	}
	
	/**
	 * Has effect only before InitView, because the picker copies these values once, in init.
	 */
	public void SetInitDate( int nYear, int nMon, int nDay )
	{
		mYear = nYear;
		mMon  = nMon;
		mDay  = nDay;
	}
	
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		switch(nMsgID)
		{
			case HandleMessage.TDXMSG_CTRLBTN_CLICK:
			{
				baseContrlView ctrl = GetControlByHashCode(nCtrlPtr);
				// Offset 1 is the positive button and 2 the negative one; any other offset does
				// nothing here.
				switch (ctrl.getCtrlID()-mViewType)
				{
					case 1:
					{
						if( mOwnerView!=null )
						{
							tdxParam resultParam = new tdxParam();
							// Result slots: 0 the dialog id, 1 the year, 2 the zero-based month, 3
							// the day, each as a string.
							resultParam.setTdxParam(0, 0, String.valueOf(mDialogId));
							resultParam.setTdxParam(1, 0, String.valueOf(mYear));
							resultParam.setTdxParam(2, 0, String.valueOf(mMon));
							resultParam.setTdxParam(3, 0, String.valueOf(mDay));
							mOwnerView.onNotify(HandleMessage.TDXMSG_SETTIME, resultParam,nCtrlPtr);
						}
						
						mDialog.cancel();
						break;
					}
					case 2:
					{
						mDialog.cancel();
						break;
					}
				}
			}
			// The click case has no return, so after the inner switch it continues into this
			// branch and the base class also handles the message.
			default:
			{
				return super.onNotify(nMsgID, param, nCtrlPtr);
			}
		}
	}
}
