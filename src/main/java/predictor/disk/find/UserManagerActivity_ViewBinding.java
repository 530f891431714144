/*
 * Fills the six view fields of a UserManagerActivity from its layout and routes clicks on btn_ok
 * and tv_select_birthday to its onClick method. unbind clears the fields, detaches both listeners
 * and drops the activity. The lookups throw IllegalStateException when an id is absent or a view
 * has the wrong type, so the layout must contain every id used here.
 */
package predictor.disk.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import predictor.disk.R;
import predictor.disk.view.TitleBarView;

public class UserManagerActivity_ViewBinding<T extends UserManagerActivity> implements Unbinder {
  protected T target;

  private View btnOkView;

  private View tvSelectBirthdayView;

  @UiThread
  public UserManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.rbtnMale = Utils.findRequiredViewAsType(source, R.id.rbtn_gender_male, "field 'rbtnMale'", RadioButton.class);
    // btn_ok and tv_select_birthday are each looked up once and serve both as field and as click
    // source; the private copies let unbind reach them after the activity fields are nulled.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_birthday, "field 'tvSelectBirthday' and method 'onClick'");
    target.tvSelectBirthday = Utils.castView(view, R.id.tv_select_birthday, "field 'tvSelectBirthday'", TextView.class);
    tvSelectBirthdayView = view;
    // Both handlers call the same onClick, which tells them apart by id; the debouncing base drops
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.tb_titleBarView, "field 'titleBarView'", TitleBarView.class);
    target.rccvUserList = Utils.findRequiredViewAsType(source, R.id.rccv_user_list, "field 'rccvUserList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a second call because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtName = null;
    target.rbtnMale = null;
    target.btn_ok = null;
    target.tvSelectBirthday = null;
    target.titleBarView = null;
    target.rccvUserList = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    tvSelectBirthdayView.setOnClickListener(null);
    tvSelectBirthdayView = null;

    this.target = null;
  }
}
