/*
 * Connects EveryMonthFateFragment's annotated fields to views found by id in source, and routes
 * taps on tv_refresh through a debouncing listener to the fragment's onClick. unbind reverses
 * this, clearing the fields, the listener and the target, so no views are held after the view is
 * destroyed.
 */
package predictor.disk.development;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import predictor.disk.R;

public class EveryMonthFateFragment_ViewBinding<T extends EveryMonthFateFragment> implements Unbinder {
    protected T target;

    private View tv_refreshView;

    @UiThread
    public EveryMonthFateFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing or the view has
        // another type, so the layout must contain every id.
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.ll_network_erro = Utils.findRequiredViewAsType(source, R.id.ll_network_erro, "field 'll_network_erro'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'onClick'");
        target.tv_refresh = Utils.castView(view, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
        // Kept so unbind can remove the listener later.
        tv_refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);

        target.rccv_month = Utils.findRequiredViewAsType(source, R.id.rccv_month, "field 'rccv_month'", RecyclerView.class);
        target.tv_month_luck = Utils.findRequiredViewAsType(source, R.id.tv_month_luck, "field 'tv_month_luck'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_content = null;
        target.ll_network_erro = null;
        target.tv_refresh = null;
        target.animationView = null;
        target.tv_month_luck = null;
        target.rccv_month = null;


        // Removing the listener drops its reference to the target.
        tv_refreshView.setOnClickListener(null);
        tv_refreshView = null;

        this.target = null;
    }
}
