/*
 * Spaces out the cells of a grid with spanCount columns, giving each cell a fixed width of 44dp.
 * The gap is worked out once from the parent's measured width and cached. The last column gets all
 * of its offset on the left, and every row after the first gets a 12dp top margin.
 */
package predictor.disk.adapter.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import predictor.disk.MyApplication;
import predictor.disk.utils.DisplayUtil;

public class MonthItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;

    public MonthItemDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        // The spacing is computed lazily because the parent's width is known only after it has
        // been measured. While the computed value is zero or negative, it is worked out again on
        // the next call. For example, a width of 1080px with 7 columns and cells of 132px gives
        // (1080-924)/7 = 22.
        if (spacing <= 0) {
            int totalWidth = parent.getMeasuredWidth();
            int childWidth = DisplayUtil.dip2px(MyApplication.getInstance(), 44.0F);
            spacing = (totalWidth - spanCount * childWidth) / spanCount;
        }
        if (itemPosition % spanCount != spanCount - 1) {
            // Splits the gap between left and right by column. With a spacing of 22 and 7 columns,
            // column 0 gets left 0 and right 22, and column 1 gets left 1*(22/6) = 3 and right 19.
            outRect.left = itemPosition % spanCount * (spacing / (spanCount - 1));
            outRect.right = spacing - outRect.left;
        } else {
            outRect.left = spacing;
            outRect.right = 0;
        }
        // Positions at or past spanCount are in the second row or later, so only those rows get
        // the top gap.
        if (itemPosition > spanCount - 1) {
            outRect.top = DisplayUtil.dip2px(MyApplication.getInstance(), 12.0F);
        }
    }
}
