/*
 * Wires a PayQuestionActivity to its layout: the constructor looks up each view by id, puts the
 * typed ones in the activity's fields and routes clicks on six views to the activity's single
 * onClick method, which tells them apart by id. unbind reverses all of this. The constructor must
 * run on the UI thread once the layout is under source. unbind may run only once, since a second
 * call finds target cleared and throws. The private view fields exist only so unbind can detach
 * each listener it installed.
 */
package predictor.disk.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import predictor.disk.R;
import predictor.disk.view.TitleBarView;

public class PayQuestionActivity_ViewBinding<T extends PayQuestionActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  private View tvNameView;

  private View tvProjectView;

  private View btnCreateCopyCodeView;

  private View tvCopyQqView;

  private View tvCopyWeixinView;

  private View btnOkView;

  @UiThread
  public PayQuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.tb_titleBarView, "field 'titleBarView'", TitleBarView.class);
    // findRequiredView throws IllegalStateException, with the quoted field and method in its
    // message, if the layout lacks this id; castView throws likewise if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onClick'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    tvNameView = view;
    // Every listener here forwards to the same onClick; the debouncing base drops a repeat click
    // that arrives while an earlier one is still being handled, so a quick double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_project, "field 'tv_project' and method 'onClick'");
    target.tv_project = Utils.castView(view, R.id.tv_project, "field 'tv_project'", TextView.class);
    tvProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    target.tv_user_code = Utils.findRequiredViewAsType(source, R.id.tv_user_code, "field 'tv_user_code'", TextView.class);
    target.tv_provide_code = Utils.findRequiredViewAsType(source, R.id.tv_provide_code, "field 'tv_provide_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_create_copy_code, "field 'btn_create_copy_code' and method 'onClick'");
    target.btn_create_copy_code = Utils.castView(view, R.id.btn_create_copy_code, "field 'btn_create_copy_code'", Button.class);
    btnCreateCopyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_copy_qq, tv_copy_weixin and btn_ok get only a click handler and no activity field, so the
    // stored view reference is the only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.tv_copy_qq, "method 'onClick'");
    tvCopyQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_weixin, "method 'onClick'");
    tvCopyWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarView = null;
    target.tv_name = null;
    target.tv_project = null;
    target.edt_code = null;
    target.tv_user_code = null;
    target.tv_provide_code = null;
    target.btn_create_copy_code = null;

    // The listeners are removed so the views stop holding the anonymous handlers, which capture
    // target.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvProjectView.setOnClickListener(null);
    tvProjectView = null;
    btnCreateCopyCodeView.setOnClickListener(null);
    btnCreateCopyCodeView = null;
    tvCopyQqView.setOnClickListener(null);
    tvCopyQqView = null;
    tvCopyWeixinView.setOnClickListener(null);
    tvCopyWeixinView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    this.target = null;
  }
}
