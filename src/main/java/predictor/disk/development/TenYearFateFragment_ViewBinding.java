/*
 * Binds a TenYearFateFragment to its layout. Each annotated field is filled from the source view
 * with a required, type-checked lookup, and the refresh view gets a debouncing listener that calls
 * the fragment's onClick. unbind nulls the same fields and detaches that listener.
 */
package predictor.disk.development;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import predictor.disk.R;

public class TenYearFateFragment_ViewBinding<T extends TenYearFateFragment> implements Unbinder {

  protected T target;

  private View view2131296772;

  @UiThread
  public TenYearFateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type, so the
    // layout must contain all eleven of these views.
    target.ll_network_erro = Utils.findRequiredViewAsType(source, R.id.ll_network_erro, "field 'll_network_erro'", LinearLayout.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rccvDayun = Utils.findRequiredViewAsType(source, R.id.rccv_dayun, "field 'rccvDayun'", RecyclerView.class);
    target.rccvTenYear = Utils.findRequiredViewAsType(source, R.id.rccv_ten_year, "field 'rccvTenYear'", RecyclerView.class);
    target.tv_luck_wealth = Utils.findRequiredViewAsType(source, R.id.tv_luck_wealth, "field 'tv_luck_wealth'", TextView.class);
    target.tv_luck_study = Utils.findRequiredViewAsType(source, R.id.tv_luck_study, "field 'tv_luck_study'", TextView.class);
    target.tv_luck_job = Utils.findRequiredViewAsType(source, R.id.tv_luck_job, "field 'tv_luck_job'", TextView.class);
    target.tv_luck_love = Utils.findRequiredViewAsType(source, R.id.tv_luck_love, "field 'tv_luck_love'", TextView.class);
    target.tv_luck_healthy = Utils.findRequiredViewAsType(source, R.id.tv_luck_healthy, "field 'tv_luck_healthy'", TextView.class);
    target.img_poster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'img_poster'", ImageView.class);
    // Only the refresh view is kept in a field, since it is the only one whose listener must be
    // removed on unbind.
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
    view2131296772 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these fields are nulled, the fragment's view code must not run, or it will see null
    // views.
    target.ll_network_erro = null;
    target.animationView = null;
    target.ll_content = null;
    target.rccvDayun = null;
    target.rccvTenYear = null;
    target.tv_luck_wealth = null;
    target.tv_luck_study = null;
    target.tv_luck_job = null;
    target.tv_luck_love = null;
    target.tv_luck_healthy = null;
    target.img_poster = null;

    view2131296772.setOnClickListener(null);
    view2131296772 = null;

    // Clearing target makes a repeated unbind throw the exception above.
    this.target = null;
  }
}
