/*
 * Builds menu views inside a guide view and opens a menu dialog when a menu id is reported.
 * CreateMenuView and CreateDialogMenuView each fill a UIMenuView with ten items and add its view
 * to the guide view. ProcessMenuId sends id 1 to OpenMenuDialog, which uses the context from the
 * base class and the handler stored by InitView.
 */
package com.syvitix.Android;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.AndroidNDFYJ.R;
import com.syvitix.DialogView.menuDialog;
import com.syvitix.View.UIMenuView;

public class tdxMenu extends UIViewBase
{
	public tdxMenu(Context context)
	{
		super(context);
	}
	//创建菜单view
	public int CreateMenuView(MyGuideView aGuideview,Handler  ahandler,Context context)
	{
		// Any null argument gives 0 and builds nothing; otherwise the method returns 1.
		if(aGuideview == null || ahandler == null || context == null)
			return 0;
		
	    UIMenuView aMenuView  = new UIMenuView(context);
	    
	    //test part
	    
	    for(int i = 0; i < 10;i++)
	    	aMenuView.addMenuItem(R.drawable.icon, i,"" + i);
	    
	    // The ten items share one icon and take id i with the index as label, so ids run 0 to 9;
	    // the menu view's InitView result is the child added to the guide view.
	    aGuideview.AddView(aMenuView.InitView(ahandler, context));
	    
	  return 1;  
	}
    //初始view
	@Override
    public View InitView(Handler ahandler,Context context)
    {
       super.InitView(ahandler, context);
       // OpenMenuDialog passes mHandler to each dialog view it builds, so dialogs use the handler
       // stored here; this method returns null rather than a view.
       mHandler = ahandler;
       
        return null;
    }
	//创建对话框菜单view
	public View CreateDialogMenuView(MyGuideView aGuideview,int nType,Handler ahandler,Context context)
	{
		if(aGuideview == null || ahandler == null || context == null)
			return null;
		
	  UIMenuView aMenuView  = new UIMenuView(context);
      
      //test part
      
      for(int i = 0; i < 10;i++)
      	aMenuView.addMenuItem(R.drawable.icon, i,"" + i);
      
      // The menu view goes into the guide view, and the caller gets the guide view's own InitView
      // result, not the menu view.
      View aView = aMenuView.InitView(ahandler, context);
      aGuideview.AddView(aView);
		
	  //创建
	  return aGuideview.InitView(ahandler, context);
        
	}
	//通知view点击menu的Id
    public int ProcessMenuId(int MenuId)
    {
    	switch(MenuId)
    	{
    	// Only id 1 opens a dialog, with dialog id 1, mode 1 and this view's nNativeViewPtr as
    	// requester; every id returns 0.
    	case 1:
    		OpenMenuDialog(this.nNativeViewPtr, 1, "测试", 1);
    		break;
    	default:
    		break;
    	}
    	return 0;
    }	
	/**
	 * 打开对话框菜单
	 * @param nReqViewPtr int :请求view
	 * @param nDialogId int :菜单ID
	 * @param szTitle String :标题
	 * @param nType int :对话模式
	 */
	protected Dialog OpenMenuDialog(int nReqViewPtr,int nDialogId,String szTitle,int nType)
	{	
		Dialog aDialog = new Dialog(mContext,R.style.dialog);

		// The dialog view comes from UIViewManage for the menu dialog kind and is tied to the
		// requesting view pointer.
		UIDialogBase aDialogView = UIViewManage.CreateUIDialog(mContext, UIViewDef.UIVIEW_DIALOG_MENU,
				nDialogId, nReqViewPtr);

		aDialogView.SetMessageDialog(szTitle, null, null, null);
		aDialogView.SetTitleHigh(40);
		aDialogView.SetOwnerView(this);
		aDialogView.SetDialog(aDialog);
		
		// The later cast needs CreateUIDialog to return a menuDialog for UIVIEW_DIALOG_MENU, or a
		// ClassCastException is thrown; this new guide view becomes the dialog's container.
		MyGuideView guideview = new MyGuideView(mContext);
		((menuDialog)aDialogView).SetMenuDialogInfo(guideview,this,nType);
		
		View aView = aDialogView.InitView(mHandler, mContext); 
		
		// The content is sized 300 by 400 pixels and shown at once, and the Dialog is returned to
		// the caller.
		aDialog.setContentView(aView,new ViewGroup.LayoutParams(300,400));
		aDialog.show();
		
		return aDialog;
	}
}
