/*
 * Connects AboutActivity to its inflated layout: the constructor looks up the title bar, version
 * text and app_use views, stores them in the activity's fields and forwards debounced clicks on
 * app_use to onClick; unbind undoes each of these steps.
 */
package predictor.disk.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import predictor.disk.R;
import predictor.disk.view.TitleBarView;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  private View view2131296290;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.tb_titleBarView, "field 'titleBarView'", TitleBarView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // app_use is looked up once as a plain View, so the same object is cast into the field and
    // also kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.app_use, "field 'app_use' and method 'onClick'");
    target.app_use = Utils.castView(view, R.id.app_use, "field 'app_use'", TextView.class);
    view2131296290 = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleBarView = null;
    target.tvVersion = null;
    target.app_use = null;

    view2131296290.setOnClickListener(null);
    view2131296290 = null;

    this.target = null;
  }
}
