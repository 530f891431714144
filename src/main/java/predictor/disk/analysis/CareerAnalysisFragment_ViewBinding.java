/*
 * Binds the career fragment's views to its fields and wires its refresh button to the fragment's
 * onClick. The constructor looks up each view by id in the fragment's root view. unbind nulls
 * those fields, detaches the listener and drops the fragment, and it may run only once.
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

public class CareerAnalysisFragment_ViewBinding<T extends CareerAnalysisFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the refresh view so that unbind can remove its click listener.
   */
  private View view2131296772;

  @UiThread
  public CareerAnalysisFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_network_erro = Utils.findRequiredViewAsType(source, R.id.ll_network_erro, "field 'll_network_erro'", LinearLayout.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.tvJobmagnate = Utils.findRequiredViewAsType(source, R.id.tv_jobmagnate, "field 'tvJobmagnate'", TextView.class);
    target.tvDecideinfo = Utils.findRequiredViewAsType(source, R.id.tv_decideinfo, "field 'tvDecideinfo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvBestpartner = Utils.findRequiredViewAsType(source, R.id.tv_bestpartner, "field 'tvBestpartner'", TextView.class);
    target.img_poster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'img_poster'", ImageView.class);
    // This lookup is required as well, so a layout without tv_refresh throws here.
    view2131296772 = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
    // The debouncing listener drops clicks that arrive in quick succession. It forwards the
    // clicked view so that onClick can switch on its id.
    view2131296772.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_content = null;
    target.ll_network_erro = null;
    target.animationView = null;
    target.tvJobmagnate = null;
    target.tvDecideinfo = null;
    target.tvTime = null;
    target.tvBestpartner = null;
    target.img_poster = null;

    // Removing the listener drops the view's reference to the fragment through the anonymous
    // listener.
    view2131296772.setOnClickListener(null);
    view2131296772 = null;

    this.target = null;
  }
}
