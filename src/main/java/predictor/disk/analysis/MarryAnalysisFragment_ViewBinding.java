/*
 * Connects a MarryAnalysisFragment to its layout. The constructor finds each required view under
 * source, stores it in the matching fragment field and routes refresh clicks to the fragment's
 * onClick. unbind reverses all of this by clearing those fields, removing the click listener and
 * dropping the target. Calling it twice fails.
 */
package predictor.disk.analysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import predictor.disk.R;

public class MarryAnalysisFragment_ViewBinding<T extends MarryAnalysisFragment> implements Unbinder {
  /**
   * The bound fragment, set to null by unbind so that a repeated unbind can be detected.
   */
  protected T target;

  /**
   * The refresh view is kept here because unbind must detach the listener from it after the
   * fragment's own field is cleared.
   */
  private View tvRefreshView;

  @UiThread
  public MarryAnalysisFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_network_erro = Utils.findRequiredViewAsType(source, R.id.ll_network_erro, "field 'll_network_erro'", LinearLayout.class);
    // Fetched as a plain View first, so the cast field and the listener share one lookup. The
    // message covers both uses if the id is missing.
    View view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'onClick'");
    target.tv_refresh = Utils.castView(view, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
    tvRefreshView = view;
    // Clicks that follow one another too quickly are dropped by the debouncing listener; the rest
    // are passed to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.tvAppearanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_appearance_title, "field 'tvAppearanceTitle'", TextView.class);
    target.tvMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_money_title, "field 'tvMoneyTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvAppearance = Utils.findRequiredViewAsType(source, R.id.tv_appearance, "field 'tvAppearance'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvChildren = Utils.findRequiredViewAsType(source, R.id.tv_children, "field 'tvChildren'", TextView.class);
    target.img_poster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'img_poster'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so any later call stops here instead of failing
    // on the null refresh view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_content = null;
    target.ll_network_erro = null;
    target.tv_refresh = null;
    target.animationView = null;
    target.tvAppearanceTitle = null;
    target.tvMoneyTitle = null;
    target.tvMoney = null;
    target.tvAppearance = null;
    target.tvAge = null;
    target.tvChildren = null;
    target.img_poster = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the fragment.
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;

    this.target = null;
  }
}
