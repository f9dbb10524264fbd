/*
 * Title bar that lays out, in one horizontal row, a left button, a weighted centre title, a hidden
 * progress spinner and a right button. show() builds all four children. Each text view is styled
 * from its own TitleBarViewParams. setLeftViewType and setRightViewType turn a numeric type into a
 * background drawable id and label inside those params, and initViews applies types and params
 * before adding the children. Both buttons share one click listener, and the spinner is driven by
 * messages 1 and 2 sent to a handler built from this view. Methods that touch a child view need
 * show() to have run first, since the views are created there.
 */
package com.zalravel.tzt.android.widget.title;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.ResUtil;
import unnamed.TitleBarClickListener;
import unnamed.TitleBarHandler;
import unnamed.TitleBarViewParams;
import unnamed.ViewActionListener;
import unnamed.ViewClickListener;

public class TztTitleBarLayoutView extends LinearLayout {
    /**
     * All four child views stay null until show() runs initViews.
     */
    public Button leftButton=null;//左侧按钮
    public Button m_vTitleRightView=null;
    public ProgressBar m_vProgressBar=null;
	protected TextView titleView; //标题文本
    //标题栏
    private TitleBarViewParams titleParams = new TitleBarViewParams();
    private TitleBarViewParams leftParams = new TitleBarViewParams();
    private TitleBarViewParams rightParams = new TitleBarViewParams();

    //标题栏左按钮监听
    private ViewClickListener leftClickListener = null;
    //标题栏右按钮监听
    private ViewActionListener rightClickListener = null;
    
    protected OnClickListener clickListener = new TitleBarClickListener(this);
    protected Handler handler = new TitleBarHandler(this);

    public TztTitleBarLayoutView(Context context) {
        this(context,null);
    }
    
    public TztTitleBarLayoutView(Context context,AttributeSet attrs) {
        super(context,attrs);
        // Full parent width at a fixed 50 dp height; the children are not created until show().
        setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, ResUtil.dpToPx(getContext(), 50)));
    }

    
    /**
     * Order matters. The children are created first because the type and param setters write into
     * them. Types are applied before params so that the drawable id and label chosen by type are
     * what the params then push onto the buttons. The views are added last.
     */
    protected void initViews(Context context) {
    	
        setGravity(Gravity.CENTER_VERTICAL);
        //标题栏背景
    	setBackgroundResource(ResUtil.getDrawableId(getContext(),"tzt_titlebarbackground"));
    	
        leftButton = new Button(getContext());
        LayoutParams leftViewLayoutParams= new LayoutParams(ResUtil.dpToPx(getContext(), 69), ViewGroup.LayoutParams.WRAP_CONTENT);
        leftButton.setBackgroundColor(Color.WHITE);
        leftButton.setLayoutParams(leftViewLayoutParams);
        leftButton.setGravity(Gravity.CENTER);
    	// Resource id 0 removes the background, undoing the white colour set above; the drawable
    	// id applied by setLeftViewParam replaces it afterwards.
    	leftButton.setBackgroundResource(0);
        leftButton.setOnClickListener(clickListener);
        
        m_vTitleRightView = new Button(getContext());
        LayoutParams rightViewLayoutParams = new LayoutParams(ResUtil.dpToPx(getContext(), 69), ViewGroup.LayoutParams.WRAP_CONTENT);
        m_vTitleRightView.setLayoutParams(rightViewLayoutParams);
        m_vTitleRightView.setGravity(Gravity.CENTER);
        m_vTitleRightView.setBackgroundResource(0);
        m_vTitleRightView.setOnClickListener(clickListener);
        // Fake bold thickens the right label by stroking the glyphs, without needing a bold
        // typeface.
        m_vTitleRightView.getPaint().setFakeBoldText(true);

        titleView = new TextView(getContext());
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the title take all space left by the fixed-width buttons and spinner,
        // which pushes the buttons to the edges.
        titleLayoutParams.weight = 1;
        titleLayoutParams.gravity = Gravity.CENTER;
        titleView.setLayoutParams(titleLayoutParams);

        m_vProgressBar = new ProgressBar(getContext());
        m_vProgressBar.setLayoutParams(new LayoutParams(ResUtil.dpToPx(getContext(), 25), ResUtil.dpToPx(getContext(), 25)));
        // INVISIBLE rather than GONE keeps the spinner's 25 dp reserved, so the title does not
        // shift when the spinner appears.
        m_vProgressBar.setVisibility(View.INVISIBLE);


        // Types are read back from the stored params, so a params object or type set before show()
        // is what gets applied here.
        setRightViewType(getRightViewParams().getType());
        setLeftViewType(getLeftViewParams().getType());

        setRightViewParam(getRightViewParams());
        setLeftViewParam(getLeftViewParams());

        setTitleViewParam(getTitleViewParam());

        // The add order fixes the row from left to right: left button, title, spinner, right
        // button.
        addView(leftButton);
        addView(titleView);
        addView(m_vProgressBar);
        addView(m_vTitleRightView);
    }

    
    /**
     * 设置标题栏标题属性
     */
    public void setTitleViewParam(TitleBarViewParams titleParams) {
        // The params' width is used as the text colour, isVisible as the single-line flag and
        // position as the background resource id. setRightViewType and setLeftViewType store a
        // drawable id in position, which is applied this way.
        this.titleParams = titleParams;
        // A null params object is stored but leaves the title view unchanged.
        if (titleParams != null) {
            titleView.setText(titleParams.getText());
            titleView.setTextColor(titleParams.getWidth());
            titleView.setTextSize(titleParams.getTextSize());
            titleView.setGravity(titleParams.getGravity());
            titleView.setSingleLine(titleParams.isVisible());
            titleView.setBackgroundResource(titleParams.getPosition());
        }
    }

    public TitleBarViewParams getTitleViewParam() {
        return titleParams;
    }
    
    /**
     * 设置标题栏左按钮属性
     */
    public void setLeftViewParam(TitleBarViewParams viewParams) {
        // Same field mapping as setTitleViewParam, applied to the left button.
        this.leftParams = viewParams;
        if (viewParams != null) {
            leftButton.setText(viewParams.getText());
            leftButton.setTextColor(viewParams.getWidth());
            leftButton.setTextSize(viewParams.getTextSize());
            leftButton.setGravity(viewParams.getGravity());
            leftButton.setSingleLine(viewParams.isVisible());
            leftButton.setBackgroundResource(viewParams.getPosition());
        }
    }

    
    public TitleBarViewParams getLeftViewParams() {
        return leftParams;
    }
    
    
    /**
     * 设置标题栏右按钮属性
     */
    public void setRightViewParam(TitleBarViewParams viewParams) {
        // Same field mapping as setTitleViewParam, applied to the right button.
        this.rightParams = viewParams;
        if (viewParams != null) {
            m_vTitleRightView.setText(viewParams.getText());
            m_vTitleRightView.setTextColor(viewParams.getWidth());
            m_vTitleRightView.setTextSize(viewParams.getTextSize());
            m_vTitleRightView.setGravity(viewParams.getGravity());
            m_vTitleRightView.setSingleLine(viewParams.isVisible());
            m_vTitleRightView.setBackgroundResource(viewParams.getPosition());
        }
    }

    /**
     * 设置标题栏右按钮显示的文字内容
     */
    public void setRightViewText(String strKey) {
        // Also writes the stored params so that reapplying them keeps this text; with null params
        // only the button changes.
        if (getRightViewParams() != null) {
            getRightViewParams().setText(strKey);
        }
        m_vTitleRightView.setText(strKey);
    }

    /**
     * 设置标题栏左按钮显示的文字内容
     */
    public void setLeftViewText(String strKey) {
        if (getLeftViewParams() != null) {
            getLeftViewParams().setText(strKey);
        }
        leftButton.setText(strKey);
    }

    public TitleBarViewParams getRightViewParams() {
        return rightParams;
    }

    /*
     * 设置标题栏左按钮点击事件
     * 
     */
    public void setTztTitleBarLeftViewClickListener(ViewClickListener listener) {
        leftClickListener = listener;
    }
    public ViewClickListener getTztTitleBarLeftViewClickListener() {
        return leftClickListener;
    }
    
    /*
     * 设置标题栏右按钮点击事件
     * 
     */
    public void setTztTitleBarRightViewClickListener(ViewActionListener listener) {
        rightClickListener = listener;
    }
    public ViewActionListener getTztTitleBarRightViewClickListener() {
        return rightClickListener;
    }
    
    /**
     * 设置标题栏右边视图或者按钮
     */
    public void setRightViewType(int type) {
        // Maps a type to a background and label. For example, 4 gives the id ResUtil resolves for
        // tzt_titlebarbtnbackground with the label 我要开户. Types 12 to 14 keep position 0 and an
        // empty label. An unlisted type such as 7 or -1 hides the right button and returns without
        // touching the params. The new values reach the button only when the params are applied,
        // as initViews does.
        int position = 0;
        String text = "";
        switch (type) {
            case 0:
                //搜索框
                position = ResUtil.getDrawableId(getContext(),"tzt_titlebarsearchbackground");
                break;
            case 1:
                position = ResUtil.getDrawableId(getContext(),"tzt_titlebarmodifytextsizebg");
                break;
            case 2:
                //订阅
                position = ResUtil.getDrawableId(getContext(),"tzt_titlebarbtnbackground");
                text = "订阅";
                break;
            case 3:
                position = ResUtil.getDrawableId(getContext(),"tzt_titlebareditbackground");
                break;
            case 4:
                //我要开户
            	position = ResUtil.getDrawableId(getContext(),"tzt_titlebarbtnbackground");
                text = "我要开户";
                break;
            case 5:
                //在线客服
            	position = ResUtil.getDrawableId(getContext(),"tzt_titlebarbtnbackground");
                text = "在线客服";
                break;
            case 6:
            	position = ResUtil.getDrawableId(getContext(),"tzt_titlebarbtnbackground");
                text = "筛选";
            	break;
            case 10:
            	position = ResUtil.getDrawableId(getContext(),"tzt_titlebarbtnbackground");
                text = "返回";
            	break;
            case 11:
            	position = ResUtil.getDrawableId(getContext(),"tzt_titlebarbtnbackground");
                text = "退出";
            	break;
            case 12:
            case 13:
            case 14:
            	break;
            case 15:
            	position = ResUtil.getDrawableId(getContext(),"tzt_titlebarbtnbackground");
                text = "查看地图";
            	break;
            default:
                //无
                m_vTitleRightView.setVisibility(View.INVISIBLE);
                return;
        }
        // The text is always overwritten, so types 0, 1, 3 and 12 to 14 clear any label set
        // earlier.
        getRightViewParams().setType(type);
        getRightViewParams().setPosition(position);
        getRightViewParams().setText(text);
    }
    /**
     * 设置标题栏左边视图或者按钮
     */
    public void setLeftViewType(int type) {
        // Uses the same type table as setRightViewType, but an unlisted type hides the left button
        // instead.
        int position = 0;
        String text = "";
        switch (type) {
            case 0:
            	position = ResUtil.getDrawableId(getContext(),"tzt_titlebarsearchbackground");
                //搜索框
                break;
            case 1:
            	position = ResUtil.getDrawableId(getContext(),"tzt_titlebarmodifytextsizebg");
            	break;
            case 2:
                //订阅
            	position = ResUtil.getDrawableId(getContext(),"tzt_titlebarbtnbackground");
                text = "订阅";
                break;
            case 3:
            	position = ResUtil.getDrawableId(getContext(),"tzt_titlebareditbackground");
                break;
            case 4:
                //我要开户
            	position = ResUtil.getDrawableId(getContext(),"tzt_titlebarbtnbackground");
                text = "我要开户";
                break;
            case 5:
                //在线客服
            	position = ResUtil.getDrawableId(getContext(),"tzt_titlebarbtnbackground");
                text = "在线客服";
                break;
            case 6:
            	position = ResUtil.getDrawableId(getContext(),"tzt_titlebarbtnbackground");
                text = "筛选";
            	break;
            case 10:
            	position = ResUtil.getDrawableId(getContext(),"tzt_titlebarbtnbackground");
                text = "返回";
            	break;
            case 11:
            	position = ResUtil.getDrawableId(getContext(),"tzt_titlebarbtnbackground");
                text = "退出";
            	break;
            case 12:
            case 13:
            case 14:
            	break;
            case 15:
            	position = ResUtil.getDrawableId(getContext(),"tzt_titlebarbtnbackground");
                text = "查看地图";
            	break;
            default:
                //无
                leftButton.setVisibility(View.INVISIBLE);
                return;
        }
        // As on the right side, types without a label reset the stored text to empty.
        getLeftViewParams().setType(type);
        getLeftViewParams().setPosition(position);
        getLeftViewParams().setText(text);
    }
    
    /**
     * 初始化标题栏
     */
    public void show() {
        // Builds and adds the children. Call it once, since each call adds another full set of
        // four views without removing the first.
        initViews(getContext());
    }

    /**
     * 变换菊花
     */
    public void startProgressBar(){
        // sendMessage may be called from any thread; the handler handles messages 1 and 2 on its
        // own looper thread instead of the caller touching the spinner.
        handler.sendMessage(Message.obtain(handler, 1));
    }
    public void stopProgressBar(){
        handler.sendMessage(Message.obtain(handler, 2));
    }
}
