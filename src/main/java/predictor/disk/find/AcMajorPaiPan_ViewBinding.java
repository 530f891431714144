/*
 * Connects AcMajorPaiPan to its inflated layout: the constructor looks up every bound view and
 * stores each in the activity's field. Debounced clicks from the right title bar item and the
 * user-info row go to onClick. unbind nulls those fields, detaches both listeners and clears the
 * target.
 */
package predictor.disk.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import predictor.disk.R;
import predictor.disk.view.SlowScrollView;
import predictor.disk.view.TitleBarView;
import predictor.disk.view.ViewPagerForScrollView;

public class AcMajorPaiPan_ViewBinding<T extends AcMajorPaiPan> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131296451;

  private View view2131296577;

  /**
   * Each lookup throws an exception naming the field if the view is missing or of another type, so
   * the layout must contain every id below.
   */
  @UiThread
  public AcMajorPaiPan_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.tb_titleBarView, "field 'titleBarView'", TitleBarView.class);
    // ll_TitleBar_right is both a field and a click source. It is looked up once, and the same
    // view is used for the cast, the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.ll_TitleBar_right, "field 'llTitleBarRight' and method 'onClick'");
    target.llTitleBarRight = Utils.castView(view, R.id.ll_TitleBar_right, "field 'llTitleBarRight'", LinearLayout.class);
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", SlowScrollView.class);
    target.tabLayoutHint = Utils.findRequiredViewAsType(source, R.id.tablayout_hint, "field 'tabLayoutHint'", TabLayout.class);
    // lineHint is declared as a plain View, so no cast is needed.
    target.lineHint = Utils.findRequiredView(source, R.id.line_hint, "field 'lineHint'");
    target.vpgMajor = Utils.findRequiredViewAsType(source, R.id.vpg_major, "field 'vpgMajor'", ViewPagerForScrollView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvExample = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'tvExample'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvBirthdayLabel = Utils.findRequiredViewAsType(source, R.id.tv_birthday_label, "field 'tvBirthdayLabel'", TextView.class);
    // rl_user_info has no field in the activity. It is looked up only to attach a listener, which
    // calls the same onClick as the title bar item.
    view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'onClick'");
    view2131296577 = view;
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
    // Calling unbind twice throws, since target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleBarView = null;
    target.llTitleBarRight = null;
    target.scrollView = null;
    target.tabLayoutHint = null;
    target.lineHint = null;
    target.vpgMajor = null;
    target.tabLayout = null;
    target.imgHead = null;
    target.tvExample = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvBirthdayLabel = null;

    view2131296451.setOnClickListener(null);
    view2131296451 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;

    this.target = null;
  }
}
