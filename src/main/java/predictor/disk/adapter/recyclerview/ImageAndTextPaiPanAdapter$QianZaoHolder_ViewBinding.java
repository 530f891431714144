/*
 * Attaches the title view plus a text view and an image view for each of the four pillars of a
 * QianZaoHolder row, and later clears them. Every id is looked up with findRequiredViewAsType, so
 * the inflated layout must contain all nine views with the stated types. unbind nulls the same
 * nine fields and then the target, so each binding can be unbound only once.
 */
package predictor.disk.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import predictor.disk.R;

public class ImageAndTextPaiPanAdapter$QianZaoHolder_ViewBinding<T extends ImageAndTextPaiPanAdapter.QianZaoHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ImageAndTextPaiPanAdapter$QianZaoHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Each pillar has a text view followed by its image view; the adapter fills both from the
        // same value, with a text colour and an icon.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.imgYear = Utils.findRequiredViewAsType(source, R.id.img_year, "field 'imgYear'", ImageView.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.imgMonth = Utils.findRequiredViewAsType(source, R.id.img_month, "field 'imgMonth'", ImageView.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
        target.imgDay = Utils.findRequiredViewAsType(source, R.id.img_day, "field 'imgDay'", ImageView.class);
        target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
        target.imgHour = Utils.findRequiredViewAsType(source, R.id.img_hour, "field 'imgHour'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so reaching this check means the bindings
        // were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvTitle = null;
        target.tvYear = null;
        target.imgYear = null;
        target.tvMonth = null;
        target.imgMonth = null;
        target.tvDay = null;
        target.imgDay = null;
        target.tvHour = null;
        target.imgHour = null;

        // Clearing the target after the fields makes a repeated unbind fail at the null check
        // above.
        this.target = null;
    }
}
