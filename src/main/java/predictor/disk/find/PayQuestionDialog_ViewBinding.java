/*
 * Routes clicks on the three views tv_ok, tv_copy_qq and tv_copy_phone of a PayQuestionDialog
 * layout to its onViewClicked method, storing no view in the dialog itself, and detaches them
 * again in unbind.
 */
package predictor.disk.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import predictor.disk.R;

public class PayQuestionDialog_ViewBinding<T extends PayQuestionDialog> implements Unbinder {
  protected T target;

  private View okView;

  private View copyQqView;

  private View copyPhoneView;

  @UiThread
  public PayQuestionDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout lacks the id; every handler calls the same
    // onViewClicked, which tells the views apart by id, and the debouncing base drops rapid repeat
    // taps.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_qq, "method 'onViewClicked'");
    copyQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_phone, "method 'onViewClicked'");
    copyPhoneView = view;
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
    // Only one unbind is allowed; the final step nulls target, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    okView.setOnClickListener(null);
    okView = null;
    copyQqView.setOnClickListener(null);
    copyQqView = null;
    copyPhoneView.setOnClickListener(null);
    copyPhoneView = null;

    this.target = null;
  }
}
