/*
 * Connects a FavourableCommentDialog to its views. The ok and cancel views each get a debouncing
 * click listener that passes the clicked view to the target's onViewClicked, so that method must
 * tell the two apart by id. Both views are kept in fields so that unbind can detach their
 * listeners later.
 */
package predictor.disk.development;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import predictor.disk.R;

public class FavourableCommentDialog_ViewBinding<T extends FavourableCommentDialog> implements Unbinder {

  protected T target;

  private View view2131296767;

  private View view2131296681;

  @UiThread
  public FavourableCommentDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131296681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296681.setOnClickListener(null);
    view2131296681 = null;

    this.target = null;
  }
}
