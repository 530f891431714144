/*
 * Connects a CharacterAnalysisFragment to its inflated layout: the constructor looks up each view
 * by id, stores it into the fragment's fields and routes taps on the refresh view to onClick, and
 * unbind undoes all of it. The fragment's view fields are only usable between these two calls.
 */
package predictor.disk.analysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import predictor.disk.R;

public class CharacterAnalysisFragment_ViewBinding<T extends CharacterAnalysisFragment> implements Unbinder {
  protected T target;

  private View view2131296772;

  @UiThread
  public CharacterAnalysisFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name when the id is absent from the layout or the
    // view has another type, so a layout change that drops a view fails here at bind time.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_network_erro = Utils.findRequiredViewAsType(source, R.id.ll_network_erro, "field 'll_network_erro'", LinearLayout.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.tv_special = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'tv_special'", TextView.class);
    target.tv_good = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tv_good'", TextView.class);
    target.tv_bad = Utils.findRequiredViewAsType(source, R.id.tv_bad, "field 'tv_bad'", TextView.class);
    target.tv_impression = Utils.findRequiredViewAsType(source, R.id.tv_impression, "field 'tv_impression'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
    view2131296772 = view;
    // The debouncing listener ignores further taps until the current one is handled, so a quick
    // burst of taps starts only one refresh.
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
    // Unbind is single use: the target nulled at the end makes a second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_content = null;
    target.ll_network_erro = null;
    target.animationView = null;
    target.tv_special = null;
    target.tv_good = null;
    target.tv_bad = null;
    target.tv_impression = null;
    target.tv_comment = null;

    // Detaching the listener stops the refresh view from calling into a fragment whose view fields
    // are now null.
    view2131296772.setOnClickListener(null);
    view2131296772 = null;

    this.target = null;
  }
}
