/*
 * Forwards every scroll change of a ScrollView to one settable callback. Only the new x and y are
 * passed on, and with no callback set it behaves as a plain ScrollView.
 */
package predictor.disk.view.observableScrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll (the new scroll position) to its callback.
 */
public class ObservableScrollView extends ScrollView {
    /**
     * Holds at most one listener: a later set replaces it, and null stops the reports.
     */
    private OnScrollChangedCallback onScrollChangedCallback;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        this.onScrollChangedCallback = onScrollChangedCallback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The old position is dropped here, so a caller that needs the distance scrolled must keep
        // the last y itself.
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScroll(l, t);
        }
    }
}
