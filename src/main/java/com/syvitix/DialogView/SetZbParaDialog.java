/*
 * Builds a dialog for editing the parameters of one indicator: a name row, up to six
 * label-and-editor rows, and three buttons. The number of rows, and the text for each label and
 * editor, come from the base class through GetViewInfo and GetViewStringInfo, keyed by each row's
 * view id. The confirm button collects the trimmed editor texts into a tdxParam, passes them on
 * through OnViewNotify, and closes the dialog. The default button notifies first and then reloads
 * the rows from the same lookups. The cancel button only closes the dialog.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.Android.UIDialogBase;
import com.syvitix.Android.tdxParam;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;

public class SetZbParaDialog extends UIDialogBase  
{
	/**
	 * View ids; each label and editor id is also the key used to look up its text through
	 * GetViewStringInfo, and DIALOG_ZBNUM is the key for the row count.
	 */
	private static final int DIALOG_TOP     = 0x1001;
	private static final int DIALOG_VIEW    = 0x1002;
	private static final int DIALOG_TEXT    = 0x1004;
	private static final int DIALOG_ZBNAME  = 0x1005;
	private static final int DIALOG_LA      = 0x1006;
	private static final int DIALOG_EA      = 0x1007;
	private static final int DIALOG_LB      = 0x1008;
	private static final int DIALOG_EB      = 0x1009;
	private static final int DIALOG_LC 	    = 0x1010;
	private static final int DIALOG_EC 	    = 0x1020;
	private static final int DIALOG_LD      = 0x1030;
	private static final int DIALOG_ED 	    = 0x1040;
	private static final int DIALOG_LE      = 0x1050;
	private static final int DIALOG_EE 	    = 0x1060;
	private static final int DIALOG_LF      = 0x1070;
	private static final int DIALOG_EF 	    = 0x1080;
	private static final int DIALOG_OK 	    = 0x1090;
	private static final int DIALOG_CLOSE   = 0x10A0;
	private static final int DIALOG_DEF   	= 0x10B0;
	private static final int DIALOG_BOTTOM  = 0x1003;
	private static final int DIALOG_ZBNUM   = 0x10C0;
	
	/**
	 * Editor text size; the constructor replaces this default with the application's normal size.
	 */
	private float  mTextSize    = 18;
	private tdxLabel       mLabelA   = null;
	private tdxAdjustEdit  mEditA    = null;
	private tdxLabel       mLabelB   = null;
	private tdxAdjustEdit  mEditB    = null;
	private tdxLabel       mLabelC   = null;
	private tdxAdjustEdit  mEditC    = null;
	private tdxLabel       mLabelD   = null;
	private tdxAdjustEdit  mEditD    = null;
	private tdxLabel       mLabelE   = null;
	private tdxAdjustEdit  mEditE    = null;
	private tdxLabel       mLabelF   = null;
	private tdxAdjustEdit  mEditF    = null;
	
	private tdxButton  mImageOk  = null;
	private tdxButton  mImageNo  = null;
	private tdxButton  mImageDef = null;
	
	
	private tdxTextView    mZbName = null;
	private CTRLDlgTitle   mCtrlDlgTitle = null;
	
	/**
	 * Number of parameter rows shown, read in InitView; every loop touches only indices below it,
	 * so rows past this count are built but never added to the layout or read.
	 */
	private int mZbNum = 0;
	
	public SetZbParaDialog(Context context)
	{
		super(context);
		mTextSize = myApp.GetNormalSize();
		mClrBackGroud = myApp.GetDlgBkgColor();
	}
	
	@Override
	public View InitView(Handler handler, Context context)
	{
		super.InitUIView(handler, context);
		
		//1.set dialog layout
		mHandler = handler;
		
		RelativeLayout  layoutView   = new RelativeLayout(context);
		layoutView.setBackgroundColor(mClrBackGroud);
		SetShowView(layoutView);
		
		RelativeLayout.LayoutParams LP_View = new RelativeLayout.LayoutParams
				(ViewGroup.LayoutParams.MATCH_PARENT,	ViewGroup.LayoutParams.MATCH_PARENT);
		
		layoutView.setId(DIALOG_VIEW);
		layoutView.setLayoutParams(LP_View);
		
		LinearLayout layoutContainer = new LinearLayout(context);
		layoutContainer.setOrientation(LinearLayout.VERTICAL);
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
			// The title is kept in a field and added to the container later, only when mszTitle is
			// set; offset 3 on mViewType marks it as the title control.
			mCtrlDlgTitle = new CTRLDlgTitle(context);
			mCtrlDlgTitle.InitControl(mViewType+3, nNativeViewPtr, handler, context, this);
			mCtrlDlgTitle.setLayoutParams(LP);
			mCtrlDlgTitle.setText(mszTitle);
			mCtrlDlgTitle.SetTextColor(mClrTitle);
		}
		
		// Read before the rows are filled, because the row loop, the name text and both button
		// handlers depend on it; zero leaves only the name row and the buttons.
		mZbNum = GetViewInfo(DIALOG_ZBNUM);
		
		//添加指标名称
		LinearLayout.LayoutParams LP_TextView = new LinearLayout.LayoutParams
				(myApp.GetLabelWidth(), myApp.GetCtrlHeight());
		tdxTextView mTag = new tdxTextView(context,0);
		mTag.setId(DIALOG_TEXT);
		mTag.setLayoutParams(LP_TextView);
		mTag.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mTag.setText("指标类型");
		
		LinearLayout.LayoutParams LP_Name = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT, myApp.GetCtrlHeight());
		mZbName = new tdxTextView(context,0);
		mZbName.setId(DIALOG_ZBNAME);
		mZbName.setLayoutParams(LP_Name);
		mZbName.setGravity(Gravity.CENTER);
		
		// Labels are 12% wider than the standard label width, e.g. 200 px becomes 224 px after the
		// int cast.
		int     nLabelWidth      = (int)( myApp.GetLabelWidth() * 1.12 );
		//-----------------------------------------------------------------------------------
		mLabelA = new tdxLabel(context, this);
		mLabelA.setLabelWidth(nLabelWidth);
		mLabelA.setId(DIALOG_LA);
		mLabelA.setTextColor(Color.BLACK);
		mLabelA.SetLabelStyle(2, "", 25, -1, -1);
		
		mEditA = new tdxAdjustEdit(context,this, mHandler);
		mEditA.setId(DIALOG_EA);
		mEditA.setTextSize(mTextSize);
		mEditA.SetAdjustType(1);
		// The editor's layout is placed inside the label's view, so adding the label view later
		// also brings in the editor.
		mLabelA.SetLabelView(mEditA.GetLayoutView());
		
		//-----------------------------------------------------------------------------------
		mLabelB = new tdxLabel(context, this);
		mLabelB.setLabelWidth(nLabelWidth);
		mLabelB.setId(DIALOG_LB);
		mLabelB.setTextColor(Color.BLACK);
		mLabelB.SetLabelStyle(2, "", 25, -1, -1);
		
		mEditB = new tdxAdjustEdit(context,this, mHandler);
		mEditB.setId(DIALOG_EB);
		mEditB.setTextSize(mTextSize);
		mEditB.SetAdjustType(1);
		mLabelB.SetLabelView(mEditB.GetLayoutView());
		//-----------------------------------------------------------------------------------
		mLabelC = new tdxLabel(context, this);
		mLabelC.setLabelWidth(nLabelWidth);
		mLabelC.setId(DIALOG_LC);
		mLabelC.setTextColor(Color.BLACK);
		mLabelC.SetLabelStyle(2, "", 25, -1, -1);
		
		mEditC = new tdxAdjustEdit(context,this, mHandler);
		mEditC.setId(DIALOG_EC);
		mEditC.setTextSize(mTextSize);
		mEditC.SetAdjustType(1);
		mLabelC.SetLabelView(mEditC.GetLayoutView());
		//-----------------------------------------------------------------------------------
		mLabelD = new tdxLabel(context, this);
		mLabelD.setLabelWidth(nLabelWidth);
		mLabelD.setId(DIALOG_LD);
		mLabelD.setTextColor(Color.BLACK);
		mLabelD.SetLabelStyle(2, "", 25, -1, -1);
		
		mEditD = new tdxAdjustEdit(context,this, mHandler);
		mEditD.setId(DIALOG_ED);
		mEditD.setTextSize(mTextSize);
		mEditD.SetAdjustType(1);
		mLabelD.SetLabelView(mEditD.GetLayoutView());
		//-----------------------------------------------------------------------------------
		mLabelE = new tdxLabel(context, this);
		mLabelE.setLabelWidth(nLabelWidth);
		mLabelE.setId(DIALOG_LE);
		mLabelE.setTextColor(Color.BLACK);
		mLabelE.SetLabelStyle(2, "", 25, -1, -1);
		
		mEditE = new tdxAdjustEdit(context,this, mHandler);
		mEditE.setId(DIALOG_EE);
		mEditE.setTextSize(mTextSize);
		mEditE.SetAdjustType(1);
		mLabelE.SetLabelView(mEditE.GetLayoutView());
		//-----------------------------------------------------------------------------------
		mLabelF = new tdxLabel(context, this);
		mLabelF.setLabelWidth(nLabelWidth);
		mLabelF.setId(DIALOG_LF);
		mLabelF.setTextColor(Color.BLACK);
		mLabelF.SetLabelStyle(2, "", 25, -1, -1);
		
		mEditF = new tdxAdjustEdit(context,this, mHandler);
		mEditF.setId(DIALOG_EF);
		mEditF.setTextSize(mTextSize);
		mEditF.SetAdjustType(1);
		mLabelF.SetLabelView(mEditF.GetLayoutView());
		
		// Parallel arrays: index i ties together a label, its editor and their two lookup keys.
		// The click handlers below capture these arrays, which is why they are final.
		final tdxLabel[] labels = { mLabelA, mLabelB, mLabelC, mLabelD, mLabelE, mLabelF};
		final tdxAdjustEdit[] edits = { mEditA, mEditB, mEditC, mEditD, mEditE, mEditF };
		final int[] labelIds = {DIALOG_LA, DIALOG_LB, DIALOG_LC, DIALOG_LD, DIALOG_LE, DIALOG_LF};
		final int[] editIds  = {DIALOG_EA, DIALOG_EB, DIALOG_EC, DIALOG_ED, DIALOG_EE, DIALOG_EF};
		
		mImageOk = new tdxButton(context);
		mImageOk.setId( DIALOG_OK );
		mImageOk.setText("确认");
		mImageOk.getBackground().setAlpha(0);
		mImageOk.SetResName("textbutton", "textbutton_p");
		mImageOk.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				tdxParam mParam = new tdxParam();
				// Slot i carries the trimmed text of editor i, in row order, for each i below
				// mZbNum.
				for( int i=0; i<mZbNum; i++ )
					mParam.setTdxParam(i, 0, edits[i].getText().toString().trim() );
				// The notification is sent before the dialog is closed.
				OnViewNotify(DIALOG_OK, mParam);
				mDialog.cancel();
			}
		});
		
		mImageNo = new tdxButton(context);
		// This button carries the DIALOG_DEF id and reloads the values; the next button, with
		// DIALOG_CLOSE, is the one that cancels.
		mImageNo.setId( DIALOG_DEF );
		mImageNo.setText("默认");
		mImageNo.getBackground().setAlpha(0);
		mImageNo.SetResName("textbutton", "textbutton_p");
		mImageNo.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The notification comes first and the rows are re-read afterwards, so the editors
				// show whatever the lookups return once DIALOG_DEF has been handled.
				OnViewNotify(DIALOG_DEF, null);

				for(int i=0; i<mZbNum; i++)
				{
					labels[i].SetLabelText(GetViewStringInfo(labelIds[i]));
					edits[i].setText(GetViewStringInfo(editIds[i]));
					// A step of 1 is reapplied after setText, matching the initial fill.
					edits[i].SetIntStep(1);
				}
			}
		});
		
		mImageDef = new tdxButton(context);
		mImageDef.setId( DIALOG_CLOSE );
		mImageDef.setText("取消");
		mImageDef.getBackground().setAlpha(0);
		mImageDef.SetResName("textbutton", "textbutton_p");
		mImageDef.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mDialog.cancel();
			}
		});
		
		// One params object is shared by all three buttons, so they get the same width and
		// margins; width scales with the horizontal rate, e.g. 1.5 gives 150 px.
		LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams
				((int)(100*myApp.GetHRate()), ViewGroup.LayoutParams.MATCH_PARENT);
		LP_Btn.setMargins(0, 3, 10, 2);
		
		layoutBtn.addView(mImageOk,  LP_Btn);
		layoutBtn.addView(mImageNo,  LP_Btn);
		layoutBtn.addView(mImageDef, LP_Btn);
		
		LinearLayout.LayoutParams LP_CS =new LinearLayout.LayoutParams
				(	
						LinearLayout.LayoutParams.MATCH_PARENT,
						myApp.GetCtrlHeight()
						);
		
		LinearLayout  layoutName = new LinearLayout(context);
		layoutName.setOrientation(LinearLayout.HORIZONTAL);
		layoutName.setLayoutParams(LP_CS);
		layoutName.addView(mTag);
		layoutName.addView(mZbName);
	
		
		RelativeLayout.LayoutParams LP_Top = new RelativeLayout.LayoutParams
				(ViewGroup.LayoutParams.MATCH_PARENT, myApp.GetDlgTopHeight());
		
		// The title takes the dialog top height, while the name row, the parameter rows and the
		// button row all use the control height.
		if(mCtrlDlgTitle!=null)
			layoutContainer.addView(mCtrlDlgTitle, LP_Top);
		layoutContainer.addView(layoutName, LP_CS);
		// Fills each row from its lookup keys and adds the label view, which already contains the
		// editor.
		for( int i=0; i<mZbNum; i++ )
		{
			labels[i].SetLabelText(GetViewStringInfo(labelIds[i]));
			edits[i].setText(GetViewStringInfo(editIds[i]));
			edits[i].SetIntStep(1);
			
			layoutContainer.addView(labels[i].GetLabelView(), LP_CS);
		}
		// With zero rows, a fixed placeholder is shown instead of looking up the indicator name.
		if( mZbNum == 0 )
			mZbName.setText("无指标信息");
		else
			mZbName.setText(GetViewStringInfo(DIALOG_ZBNAME));
		
		layoutContainer.addView(layoutBtn, LP_CS);
		layoutView.addView(layoutContainer);
		
		return layoutView;
	}
	
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) 
	{
		// Passes every message straight to the base class.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
}
