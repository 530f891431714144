/*
 * Wires six rows of the FindFragment layout to the fragment's single onClick and detaches them
 * again in unbind. No field of the target is set. Each row's view is held in a private field only
 * so unbind can remove its listener. Build it once with the fragment and its root view; unbind
 * works once, and after it target is null and another call throws.
 */
package predictor.disk.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import predictor.disk.R;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  protected T target;

  /**
   * Each of the six View fields holds one clickable row between construction and unbind.
   */
  private View view2131296578;

  private View view2131296570;

  private View view2131296566;

  private View view2131296565;

  private View view2131296561;

  private View view2131296569;

  @UiThread
  public FindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if rl_user_manager is missing from source; the quoted text names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.rl_user_manager, "method 'onClick'");
    view2131296578 = view;
    // Every row gets a listener that calls the same target.onClick, which tells the rows apart by
    // view id. The debouncing drops a repeat click that comes before the listener re-enables
    // itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_question, "method 'onClick'");
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_good, "method 'onClick'");
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClick'");
    view2131296561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_paipan, "method 'onClick'");
    view2131296569 = view;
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
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Each listener is removed before its field is cleared, because after clearing there is no
    // reference left to reach the view.
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;

    // Clearing target is what makes a later unbind throw.
    this.target = null;
  }
}
