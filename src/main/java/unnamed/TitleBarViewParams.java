/*
 * Value holder for one title bar side; only type, position and text can be changed, the rest keep
 * their defaults.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;

public class TitleBarViewParams
{
    /**
     * TitleBarClickListener routes codes 10 and 11 specially; this default 9 is neither.
     */
    private int type = 9;
    private int position;
    private int width = ViewGroup.LayoutParams.FILL_PARENT;
    private int textSize = 18;
    private String text = "";
    private int gravity = Gravity.CENTER;
    private boolean visible = true;

    public int getWidth()
    {
        return width;
    }

    public int getTextSize()
    {
        return textSize;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public int getGravity()
    {
        return gravity;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getType()
    {
        return type;
    }

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }
}
