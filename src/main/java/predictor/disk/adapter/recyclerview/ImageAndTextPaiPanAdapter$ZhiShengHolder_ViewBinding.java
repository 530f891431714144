/*
 * Attaches twelve text views, three for each of the year, month, day and hour pillars, to a
 * ZhiShengHolder row, and later clears them. The constructor looks up every view with
 * findRequiredViewAsType, so the row layout must declare all twelve ids as TextViews. The adapter
 * fills these views from '#'-separated strings, one piece per view. unbind nulls the twelve fields
 * and then the stored target, which makes it a one-shot call.
 */
package predictor.disk.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import predictor.disk.R;

public class ImageAndTextPaiPanAdapter$ZhiShengHolder_ViewBinding<T extends ImageAndTextPaiPanAdapter.ZhiShengHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ImageAndTextPaiPanAdapter$ZhiShengHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Each pillar gets three slots, numbered 1 to 3; the adapter fills them in that order and
        // shows only as many as its split string has pieces.
        target.tvYear_1 = Utils.findRequiredViewAsType(source, R.id.tv_year_1, "field 'tvYear_1'", TextView.class);
        target.tvYear_2 = Utils.findRequiredViewAsType(source, R.id.tv_year_2, "field 'tvYear_2'", TextView.class);
        target.tvYear_3 = Utils.findRequiredViewAsType(source, R.id.tv_year_3, "field 'tvYear_3'", TextView.class);
        target.tvMonth_1 = Utils.findRequiredViewAsType(source, R.id.tv_month_1, "field 'tvMonth_1'", TextView.class);
        target.tvMonth_2 = Utils.findRequiredViewAsType(source, R.id.tv_month_2, "field 'tvMonth_2'", TextView.class);
        target.tvMonth_3 = Utils.findRequiredViewAsType(source, R.id.tv_month_3, "field 'tvMonth_3'", TextView.class);
        target.tvDay_1 = Utils.findRequiredViewAsType(source, R.id.tv_day_1, "field 'tvDay_1'", TextView.class);
        target.tvDay_2 = Utils.findRequiredViewAsType(source, R.id.tv_day_2, "field 'tvDay_2'", TextView.class);
        target.tvDay_3 = Utils.findRequiredViewAsType(source, R.id.tv_day_3, "field 'tvDay_3'", TextView.class);
        target.tvHour_1 = Utils.findRequiredViewAsType(source, R.id.tv_hour_1, "field 'tvHour_1'", TextView.class);
        target.tvHour_2 = Utils.findRequiredViewAsType(source, R.id.tv_hour_2, "field 'tvHour_2'", TextView.class);
        target.tvHour_3 = Utils.findRequiredViewAsType(source, R.id.tv_hour_3, "field 'tvHour_3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target shows that unbind has already cleared this binding, so the repeat call
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvYear_1 = null;
        target.tvYear_2 = null;
        target.tvYear_3 = null;
        target.tvMonth_1 = null;
        target.tvMonth_2 = null;
        target.tvMonth_3 = null;
        target.tvDay_1 = null;
        target.tvDay_2 = null;
        target.tvDay_3 = null;
        target.tvHour_1 = null;
        target.tvHour_2 = null;
        target.tvHour_3 = null;

        // Nulling the target last leaves the holder free of references from this binding and arms
        // the check above for later calls.
        this.target = null;
    }
}
