/*
 * Binds a HealthyAnalysisFragment to its layout: the constructor resolves eight views by id into
 * the fragment's fields, including the poster image and root layout used for the locked look, and
 * sends refresh taps to onClick; unbind clears them again.
 */
package predictor.disk.analysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import predictor.disk.R;

public class HealthyAnalysisFragment_ViewBinding<T extends HealthyAnalysisFragment> implements Unbinder {
  protected T target;

  private View view2131296772;

  @UiThread
  public HealthyAnalysisFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another class throws with the quoted
    // field name in the message.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_network_erro = Utils.findRequiredViewAsType(source, R.id.ll_network_erro, "field 'll_network_erro'", LinearLayout.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.tvLuck = Utils.findRequiredViewAsType(source, R.id.tv_luck, "field 'tvLuck'", TextView.class);
    target.tvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
    target.tvFood = Utils.findRequiredViewAsType(source, R.id.tv_food, "field 'tvFood'", TextView.class);
    target.img_poster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'img_poster'", ImageView.class);
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
    // Kept so unbind can detach the click listener from the same view.
    view2131296772 = view;
    // Taps are debounced before reaching onClick, so a fast double tap does not start two rounds
    // of the paired requests.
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
    // Unbind is single use; calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_content = null;
    target.ll_network_erro = null;
    target.animationView = null;
    target.tvLuck = null;
    target.tvSuggest = null;
    target.tvFood = null;
    target.img_poster = null;
    target.rl_main = null;

    view2131296772.setOnClickListener(null);
    view2131296772 = null;

    // Clearing target last is what makes any later unbind call fail at the check above.
    this.target = null;
  }
}
