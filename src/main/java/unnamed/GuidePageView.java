/*
 * Vertical layout for one guide page: a full-size image picked by page type and, when the type
 * equals the last entry of the adapter's pages, a start image laid over it that calls the
 * activity's ChangePage when tapped. That start image's size and offset come from the adapter's
 * bounds and direction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

class GuidePageView extends LinearLayout
{
    final GuideAdapter adapter;
    boolean clicked = false;
    int pageType;
    private ImageView imageView;
    private ImageView startImage;
    int padding;

    public GuidePageView(GuideAdapter adapter, Context context, int pageType, int padding)
    {
        super(context);
        this.adapter = adapter;
        this.pageType = pageType;
        this.padding = padding;

        // initView needs adapter set first, since it reads the activity, pages and bounds from it.
        initView();
    }

    public void initView()
    {
        setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);// 水平居中
        setOrientation(LinearLayout.VERTICAL);

        imageView = new ImageView(adapter.activity);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 根据图片的顺序，修改为应该显示的图片。

        String welcomeImg = "tzt_welcomeimg";
        // Types 0 to 4 pick their own drawable names; any other type falls back to the welcome
        // image.
        switch (pageType)
        {
            case 0:
                welcomeImg = "tzt_adv0";
                break;
            case 1:
                welcomeImg = "tzt_adv1";
                break;
            case 2:
                welcomeImg = "tzt_adv2";
                break;
            case 3:
                welcomeImg = "tzt_adv3";
                break;
            case 4:
                welcomeImg = "tzt_adv4";
                break;
            default:
                welcomeImg = "tzt_welcomeimg";
                break;
        }
        // 获取需要显示图片的资源标识
        int imgID = ResUtil.getDrawableId(
                adapter.activity, welcomeImg);
        imageView.setBackgroundResource(imgID);
        addView(imageView);

        // 最后一页添加 开始体验 功能入口
        if (pageType == adapter.pages[adapter.pages.length - 1])
        {
            // Reached for any page whose type value equals the last entry, not only the last
            // position.
            startImage = new ImageView(adapter.activity);
            startImage.setBackgroundResource(ResUtil.getDrawableId(getContext(), "tzt_starttogo"));
            addView(startImage);
            int height;
            Bitmap bitmap;
            try
            {
                bitmap = BitmapFactory.decodeResource(adapter.activity.getResources(),
                        ResUtil.getDrawableId(getContext(), "tzt_starttogo"));
                // Keeps the image's aspect ratio at half the bounds width: a 400x100 bitmap with
                // bounds width 1080 gives 100*1080/800 = 135.
                height =   (bitmap.getHeight() * adapter.bounds.width()) / (bitmap.getWidth() * 2);
            }
            catch (Exception ex)
            {
                // decodeResource returns null when it cannot decode, so getHeight throws and this
                // uses an eighth of the bounds width, e.g. 135 for 1080.
                height = adapter.bounds.width() / 8;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(adapter.bounds.width() / 2
                    , height);
            // The negative top margin pulls the start image up over the page image, and direction
            // must be non-null; for bottom, width 1080 and height 135 give -270, otherwise bounds
            // height 1920 gives -960.
            if(adapter.direction.equals("bottom"))
            {
                params.setMargins(0, -height - adapter.bounds.width() / 8 , 0, 0);
            }
            else
            {
                params.setMargins(0, -adapter.bounds.height() / 2, 0, 0);
            }
            startImage.setLayoutParams(params);
            startImage.setOnClickListener(new GuidePageClickListener(this));
        }

    }
}
