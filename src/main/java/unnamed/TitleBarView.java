/*
 * Builds the main activity's title bar in code from four views in a row: a left button, a title
 * text that takes the spare width, a small progress spinner and a right button. initViews creates
 * the views, applies the stored types and then the left, right and title parameters through the
 * base class, and then adds the views in order. setLeftViewType changes only type 11, turning the
 * left view into an exit button with a short background drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalravel.dfsckh.android.app.MainActivity;
import com.zalravel.tzt.android.widget.title.TztTitleBarLayoutView;

public class TitleBarView extends TztTitleBarLayoutView {
    final MainActivity activity;

    public TitleBarView(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void setLeftViewType(int type) {
        int resourceId;
        // Type 11 is the only case handled; any other type leaves the left view parameters as they
        // were.
        switch (type) {
            case 11:
                resourceId = ResUtil.getDrawableId(getContext(), "tzt_titlebarbtnbackgroundshort");
                getLeftViewParams().setType(type);
                getLeftViewParams().setPosition(resourceId);
                getLeftViewParams().setText("退出");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(ResUtil.getDrawableId(getContext(), "tzt_titlebarbackground"));

        leftButton = new Button(getContext());
        // The width is 69 dp, converted to pixels through ResUtil so the button keeps the same
        // physical size on any screen density; the height wraps the content.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(ResUtil.dpToPx(getContext(), 69), LinearLayout.LayoutParams.WRAP_CONTENT);
        leftButton.setBackgroundColor(Color.WHITE);
        leftButton.setLayoutParams(leftParams);
        leftButton.setGravity(Gravity.CENTER);
        // The padding is on the left side only, which shifts the button text to the right of
        // centre.
        leftButton.setPadding(ResUtil.dpToPx(getContext(), 20), 0, 0, 0);
        leftButton.setBackgroundResource(0);
        // Both buttons report to the same base-class clickListener.
        leftButton.setOnClickListener(clickListener);

        m_vTitleRightView = new Button(getContext());
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(ResUtil.dpToPx(getContext(), 69), LinearLayout.LayoutParams.WRAP_CONTENT);
        m_vTitleRightView.setLayoutParams(rightParams);
        m_vTitleRightView.setGravity(Gravity.CENTER);
        m_vTitleRightView.setBackgroundResource(0);
        m_vTitleRightView.setOnClickListener(clickListener);

        titleView = new TextView(getContext());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A weight of 1 gives the title all the width left over by the fixed-size buttons and
        // spinner, so it is centred between them.
        titleParams.weight = 1.0F;
        titleParams.gravity = Gravity.CENTER;
        titleView.setLayoutParams(titleParams);

        m_vProgressBar = new ProgressBar(getContext());
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(ResUtil.dpToPx(getContext(), 25), ResUtil.dpToPx(getContext(), 25));
        m_vProgressBar.setLayoutParams(progressParams);
        // INVISIBLE rather than GONE keeps the 25 dp slot reserved, so the title does not shift
        // when progress starts.
        m_vProgressBar.setVisibility(View.INVISIBLE);

        // Types are applied first so that type-specific settings, such as the type 11 exit text,
        // are already in the parameter objects passed in the next calls.
        setRightViewType(getRightViewParams().getType());
        setLeftViewType(getLeftViewParams().getType());
        setRightViewParam(getRightViewParams());
        setLeftViewParam(getLeftViewParams());
        setTitleViewParam(getTitleViewParam());

        // The order of addView fixes the order of the children: left button, title, spinner, right
        // button.
        addView(leftButton);
        addView(titleView);
        addView(m_vProgressBar);
        addView(m_vTitleRightView);
    }
}
