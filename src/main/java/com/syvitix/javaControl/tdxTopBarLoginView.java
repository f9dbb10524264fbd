/*
 * A header bar that inflates the dofang_topbarlogin layout into itself and offers setters for a
 * photo, a name and an account text. Both constructors run initView, so the child references exist
 * before any setter is used. Tapping the right-hand area posts a message to the app handler asking
 * it to open a web page view, using a URL taken from the root view.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.Android.App;
import com.syvitix.Android.HandleMessage;
import com.syvitix.Android.UIViewManage.UIViewDef;
import com.syvitix.AndroidNDFYJ.R;

public class tdxTopBarLoginView extends RelativeLayout {
	private static final String TAG = "TitleBarView";
	private Context mContext;
	private ImageView iv_left, iv_tx;
	private TextView tv_name, tv_zjzh;
    private App   myApp   = null;
    private LinearLayout common_constact;
	public tdxTopBarLoginView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

    public tdxTopBarLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

	private void initView() {
		// Passing this view as the root attaches the inflated children directly to it, which is
		// why findViewById on this view finds them.
		LayoutInflater.from(mContext).inflate(R.layout.dofang_topbarlogin, this);  
        myApp = (App)mContext.getApplicationContext();
		iv_tx = (ImageView) this.findViewById(R.id.bar_tx);
		iv_left=(ImageView) this.findViewById(R.id.bar_left);
		tv_name=(TextView) this.findViewById(R.id.bar_name);
		tv_zjzh=(TextView) this.findViewById(R.id.bar_zjzh);
		RelativeLayout mRelativeLayout=(RelativeLayout) this.findViewById(R.id.bar_right);
		// 点击右侧区域时，把链接交给主Handler打开
		mRelativeLayout.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View arg0) {
				// The URL is fetched at click time, so it reflects the root view's current value
				// for id 1.
				String url= myApp.GetRootView().GetUrlById(1);  
				Bundle data = new Bundle();
				data.putString("indexurl", url);
				Message msg=new Message();
				// The message carries the open-view code in what, the web page view id in arg1, 4
				// in arg2 and the URL under the indexurl key.
				msg.what=HandleMessage.TDXMSG_OPENVIEW;
				msg.arg1=UIViewDef.UIVIEW_VIEW_ZCWEBPAGE; 
				msg.arg2=4;  
				msg.setData(data);	
				myApp.GetHandler().sendMessage(msg); 
			}
		});
	}
    
    public void SetImagePhoto(Bitmap mPhoto) { 
    	iv_tx.setImageBitmap(mPhoto);
    }
    
    public void SetTextName(String szName) {
    	tv_name.setText(szName);
    }
    
    public void SetTextZjzh(String szZjzh) {
    	tv_zjzh.setText(szZjzh);
    }
}
