/*
 * Slows flings by halving the velocity before passing it on. It also forwards each new vertical
 * scroll offset to an optional listener after ScrollView has handled the change.
 */
package predictor.disk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView whose fling goes half as fast, and that reports its vertical scroll position.
 */
public class SlowScrollView extends ScrollView {
    /**
     * Null means scroll changes are not reported; setting a new listener replaces the old one.
     */
    private OnScrollListener onScrollListener;

    public SlowScrollView(Context context) {
        super(context);
    }

    public SlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlowScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public void fling(int velocityY) {
        // Integer division truncates toward zero: 4001 px/s becomes 2000, and -3 becomes -1.
        super.fling(velocityY / 2);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new top offset t is reported; the horizontal and old offsets are dropped.
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
