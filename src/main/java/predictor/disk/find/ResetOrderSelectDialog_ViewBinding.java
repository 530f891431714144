/*
 * Binds the title TextView and the list RecyclerView of a ResetOrderSelectDialog into its fields
 * and routes tv_ok clicks to onViewClicked; unbind clears both fields, removes the listener and
 * forgets the dialog.
 */
package predictor.disk.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import predictor.disk.R;

public class ResetOrderSelectDialog_ViewBinding<T extends ResetOrderSelectDialog> implements Unbinder {
  protected T target;

  private View okView;

  @UiThread
  public ResetOrderSelectDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The fields are assigned during onCreateView's bind, so they are ready when onViewCreated
    // runs afterwards; a missing id or wrong view type throws IllegalStateException.
    target.rccv_select_list = Utils.findRequiredViewAsType(source, R.id.rccv_select_list, "field 'rccv_select_list'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rccv_select_list = null;
    target.tv_title = null;

    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
