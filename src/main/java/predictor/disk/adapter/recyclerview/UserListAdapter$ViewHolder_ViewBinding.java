/*
 * Binds the views of one user row to the fields of UserListAdapter.ViewHolder and later clears
 * them again. The constructor looks up each view by id in the row's root view and stores it on the
 * holder. unbind nulls those same fields and drops the holder, so it may run only once per
 * binding.
 */
package predictor.disk.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import predictor.disk.R;

/**
 * T is the holder whose fields are written. It is kept in target until unbind clears it.
 */
public class UserListAdapter$ViewHolder_ViewBinding<T extends UserListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UserListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks the id or the view
    // has another type, so the layout must contain all nine ids with the listed types.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvExample = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'tvExample'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    target.tvBirthdayLabel = Utils.findRequiredViewAsType(source, R.id.tv_birthday_label, "field 'tvBirthdayLabel'", TextView.class);
    // line is looked up as a plain View, so only its presence is checked, not its type.
    target.line = Utils.findRequiredView(source, R.id.view_top_line, "field 'line'");
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHead = null;
    target.tvExample = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvCheck = null;
    target.tvBirthdayLabel = null;
    target.line = null;
    target.imgArrow = null;

    this.target = null;
  }
}
