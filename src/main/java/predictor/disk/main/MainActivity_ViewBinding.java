/*
 * Binds MainActivity's annotated view fields from a source view and routes clicks on the six tab
 * views to target.onClick. The constructor looks up each view, casts it to the field's type and
 * stores it. For clickable tabs it also keeps the view in a private field so unbind can detach the
 * listener later. unbind nulls every field on the target and clears the listeners, and it must be
 * called at most once.
 */
package predictor.disk.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import predictor.disk.R;
import predictor.disk.view.NoScrollViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    protected T target;

    /**
     * Each of these six fields holds one tab view that has a click listener, kept only so unbind
     * can remove it.
     */
    private View view2131296626;

    private View view2131296631;

    private View view2131296627;

    private View view2131296630;

    private View view2131296628;

    private View view2131296629;

    @UiThread
    public MainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException carrying the given description when the id
        // is not in the layout, so a missing tab fails here rather than later as a null field.
        view = Utils.findRequiredView(source, R.id.tab_ic_analysis, "field 'tab_ic_analysis' and method 'onClick'");
        target.tab_ic_analysis = Utils.castView(view, R.id.tab_ic_analysis, "field 'tab_ic_analysis'", TextView.class);
        view2131296626 = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, then passes the view to target.onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_ic_master, "field 'tab_ic_master' and method 'onClick'");
        target.tab_ic_master = Utils.castView(view, R.id.tab_ic_master, "field 'tab_ic_master'", TextView.class);
        view2131296631 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_ic_development, "field 'tab_ic_development' and method 'onClick'");
        target.tab_ic_development = Utils.castView(view, R.id.tab_ic_development, "field 'tab_ic_development'", TextView.class);
        view2131296627 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_ic_major, "field 'tab_ic_major' and method 'onClick'");
        target.tab_ic_major = Utils.castView(view, R.id.tab_ic_major, "field 'tab_ic_major'", TextView.class);
        view2131296630 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_ic_face, "field 'tab_ic_face' and method 'onClick'");
        target.tab_ic_face = Utils.castView(view, R.id.tab_ic_face, "field 'tab_ic_face'", TextView.class);
        view2131296628 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tab_ic_find, "field 'tab_ic_find' and method 'onClick'");
        target.tab_ic_find = Utils.castView(view, R.id.tab_ic_find, "field 'tab_ic_find'", TextView.class);
        view2131296629 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // These views have no click handlers, so each is found and cast in one call and no view is
        // kept for unbind.
        target.vpg_main = Utils.findRequiredViewAsType(source, R.id.vpg_main, "field 'vpg_main'", NoScrollViewPager.class);
        target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
        target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
        target.ll_guide = Utils.findRequiredViewAsType(source, R.id.ll_guide, "field 'll_guide'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tab_ic_analysis = null;
        target.tab_ic_master = null;
        target.tab_ic_development = null;
        target.tab_ic_major = null;
        target.tab_ic_face = null;
        target.tab_ic_find = null;
        target.vpg_main = null;
        target.ll_tab = null;
        target.tv_ok = null;
        target.ll_guide = null;

        // Removing the listeners stops the tabs from calling into a target whose fields are now
        // null.
        view2131296626.setOnClickListener(null);
        view2131296626 = null;
        view2131296631.setOnClickListener(null);
        view2131296631 = null;
        view2131296629.setOnClickListener(null);
        view2131296629 = null;
        view2131296627.setOnClickListener(null);
        view2131296627 = null;
        view2131296628.setOnClickListener(null);
        view2131296628 = null;
        view2131296630.setOnClickListener(null);
        view2131296630 = null;
        // Clearing target last is what makes a repeat call throw at the check above.
        this.target = null;
    }
}
