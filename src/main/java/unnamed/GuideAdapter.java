/*
 * List adapter over an array of page type codes that builds a fresh GuidePageView for each
 * position and passes itself in, so each page can read activity, pages, bounds and direction. The
 * constructor works out the starting page and takes the display density used for a 10dp padding.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalravel.tzt.android.app.BaseActivity;

public class GuideAdapter extends BaseAdapter
{
    BaseActivity activity;
    /**
     * View pages.
     */
    private View[] pageViews;
    /**
     * Page list.
     */
    int[] pages;
    /**
     * Display density.
     */
    float density;
    /**
     * Current page.
     */
    protected int currentPage;
    // 布局管理器
    protected LayoutInflater inflater;
    /**
     * Bounds used to size the start image.
     */
    Rect bounds;
    String direction ="";

    /**
     * startIndex is clamped below at 0 and replaces index when there is more than one page; pages
     * must be non-empty and startIndex under its length, or the array read throws.
     */
    public GuideAdapter(BaseActivity activity,int[] pages, Rect bounds, boolean flag, int index, int startIndex,String direction)
    {
        this.activity = activity;
        this.pages = pages;
        pageViews = new View[this.pages.length];
        this.bounds = bounds;
        if(startIndex < 0)
        {
            startIndex = 0;
        }
        if(this.pages.length > 1)
            index = startIndex;
        else
            index = 0;
        // Example: pages {0,1,2} with startIndex 2 give currentPage 2; with a single page
        // currentPage is pages[0] whatever startIndex is.
        this.currentPage = this.pages[index];
        inflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayMetrics dm = activity.getApplicationContext().getResources().getDisplayMetrics();
        density=dm.density;
        this.direction = direction;
    }

    @Override
    public int getCount()
    {
        return pages.length;
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        int pageType = pages[position];
        int padding =  (int)(10 * density);
        if (pageViews == null) {
            pageViews = new View[pages.length];
        }
        // A new view is built on every call; the padding is 10dp, e.g. 30 px at density 3.
        return new GuidePageView(this,activity, pageType, padding);
    }
}
