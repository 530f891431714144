/*
 * Attaches the five text views of an ImageAndTextHolder row to the holder's fields, and later
 * clears them. The constructor looks up each view by id with findRequiredViewAsType, so the
 * inflated row must hold a TextView for every one of the five ids, or binding fails. unbind nulls
 * the fields and the stored target, so it can run only once per binding.
 */
package predictor.disk.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import predictor.disk.R;

public class ImageAndTextPaiPanAdapter$ImageAndTextHolder_ViewBinding<T extends ImageAndTextPaiPanAdapter.ImageAndTextHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ImageAndTextPaiPanAdapter$ImageAndTextHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
        target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvTitle = null;
        target.tvYear = null;
        target.tvMonth = null;
        target.tvDay = null;
        target.tvHour = null;

        // Dropping the target last marks this binding as spent and releases the holder.
        this.target = null;
    }
}
