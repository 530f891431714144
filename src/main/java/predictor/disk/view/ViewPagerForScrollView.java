package predictor.disk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * A ViewPager for use inside a ScrollView: its height is that of the page it shows. Each page
 * registers its root view with setObjectForPosition; resetHeight switches to another page's height.
 */
public class ViewPagerForScrollView extends ViewPager {
    private final SparseArray<View> pageViews = new SparseArray<View>();
    private int current;

    public ViewPagerForScrollView(Context context) {
        super(context);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
    }

    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    /**
     * The first pass lets the pager create its pages, with unbounded height: squeezed into the
     * scroll view's free height, a RecyclerView would keep its items' squeezed measure. Then the
     * current page is measured at the pager's width with free height, and the pager takes exactly
     * that height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        View page = pageViews.get(current);
        if (page != null) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            page.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = page.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
