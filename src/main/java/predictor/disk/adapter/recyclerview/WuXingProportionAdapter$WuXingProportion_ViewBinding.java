/*
 * Fills the three fields of WuXingProportionAdapter.WuXingProportion from one row's views and
 * clears them again on unbind, which may run only once.
 */
package predictor.disk.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import predictor.disk.R;

public class WuXingProportionAdapter$WuXingProportion_ViewBinding<T extends WuXingProportionAdapter.WuXingProportion> implements Unbinder {
  protected T target;

  @UiThread
  public WuXingProportionAdapter$WuXingProportion_ViewBinding(T target, View source) {
    this.target = target;

    // tvProgress holds a ProgressBar. The lookup throws if the view under pr_progress is not one.
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.pr_progress, "field 'tvProgress'", ProgressBar.class);
    target.tvWuxing = Utils.findRequiredViewAsType(source, R.id.tv_wuxing, "field 'tvWuxing'", TextView.class);
    target.tvProportion = Utils.findRequiredViewAsType(source, R.id.tv_proportion, "field 'tvProportion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvProgress = null;
    target.tvWuxing = null;
    target.tvProportion = null;

    this.target = null;
  }
}
