/*
 * Connects a fragment to the views of its inflated layout. The constructor looks up each required
 * view under the given root and stores it in the matching field of the target. It also routes taps
 * on the share and refresh views to the target's onClick. unbind undoes this by clearing the
 * fields and listeners, and it may run only once per instance; after it the target must not use
 * those fields.
 */
package predictor.disk.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import predictor.disk.R;

/**
 * The bound on T lets a subclass of the fragment reuse this binding; target stays set until
 * unbind.
 */
public class ImageAndTextFragment_ViewBinding<T extends ImageAndTextFragment> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can detach the share listener; the target's own field is cleared
     * separately.
     */
    private View tvShareView;
    private View tvRefreshView;

    @UiThread
    public ImageAndTextFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // The share view is looked up once and then used for both the field and the click handler,
        // hence the separate findRequiredView and castView steps.
        View view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onClick'");
        target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
        tvShareView = view;
        // DebouncingOnClickListener drops a tap that arrives before the previous click has been
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rl_erweima = Utils.findRequiredViewAsType(source, R.id.rl_erweima, "field 'rl_erweima'", RelativeLayout.class);
        target.rl_user_info = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rl_user_info'", RelativeLayout.class);
        target.rccvDayun = Utils.findRequiredViewAsType(source, R.id.rccv_dayun, "field 'rccvDayun'", RecyclerView.class);
        target.rccvEveryYear = Utils.findRequiredViewAsType(source, R.id.rccv_every_year, "field 'rccvEveryYear'", RecyclerView.class);
        target.rccvEveryMonth = Utils.findRequiredViewAsType(source, R.id.rccv_every_month, "field 'rccvEveryMonth'", RecyclerView.class);
        target.rccvWuxingProportion = Utils.findRequiredViewAsType(source, R.id.rccv_wuxing_proportion, "field 'rccvWuxingProportion'", RecyclerView.class);
        target.tvDayunStartTime = Utils.findRequiredViewAsType(source, R.id.tv_dayun_start_time, "field 'tvDayunStartTime'", TextView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvExample = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'tvExample'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        target.tvBirthdayLabel = Utils.findRequiredViewAsType(source, R.id.tv_birthday_label, "field 'tvBirthdayLabel'", TextView.class);
        // The refresh view has no field on the target; it is bound only for its click, and the
        // reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
        tvRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently, because the target reference is
        // already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_share = null;
        target.rl_erweima = null;
        target.rl_user_info = null;
        target.rccvDayun = null;
        target.rccvEveryYear = null;
        target.rccvEveryMonth = null;
        target.rccvWuxingProportion = null;
        target.tvDayunStartTime = null;
        target.imgHead = null;
        target.tvExample = null;
        target.tvName = null;
        target.tvGender = null;
        target.tvBirthday = null;
        target.tvBirthdayLabel = null;

        // Listeners are removed as well as references, so the views no longer call back into a
        // fragment that has let them go.
        tvShareView.setOnClickListener(null);
        tvShareView = null;
        tvRefreshView.setOnClickListener(null);
        tvRefreshView = null;

        this.target = null;
    }
}
