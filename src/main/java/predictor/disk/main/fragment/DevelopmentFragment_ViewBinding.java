/*
 * Binds the views of a DevelopmentFragment layout to the fragment's fields and sends clicks on
 * three of them to the fragment's onClick, then undoes all of it in unbind. The constructor looks
 * each view up in the given root by id and casts it to the field's type. It keeps the three
 * clickable views in private fields so that unbind can detach their listeners later. unbind works
 * once after construction: it clears the target's fields, removes the listeners and drops the
 * target, so a second call throws.
 */
package predictor.disk.main.fragment;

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

public class DevelopmentFragment_ViewBinding<T extends DevelopmentFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here means the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * The view behind llTitleBarRight, kept only so unbind can remove its click listener.
   */
  private View view2131296451;

  /**
   * The view behind ll_pay, kept for the same reason.
   */
  private View view2131296474;

  /**
   * The rl_user_info view; it has no field on the target and is held only for its listener.
   */
  private View view2131296577;

  @UiThread
  public DevelopmentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another
    // class; the quoted text names the field in that error.
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.tb_titleBarView, "field 'titleBarView'", TitleBarView.class);
    // The view is fetched once and used twice: cast into the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.ll_TitleBar_right, "field 'llTitleBarRight' and method 'onClick'");
    target.llTitleBarRight = Utils.castView(view, R.id.ll_TitleBar_right, "field 'llTitleBarRight'", LinearLayout.class);
    view2131296451 = view;
    // DebouncingOnClickListener ignores a click that arrives before it re-enables itself on the
    // main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_blur = Utils.findRequiredViewAsType(source, R.id.img_blur, "field 'img_blur'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", SlowScrollView.class);
    target.tabLayoutHint = Utils.findRequiredViewAsType(source, R.id.tablayout_hint, "field 'tabLayoutHint'", TabLayout.class);
    // lineHint is a plain View, so it needs no cast.
    target.lineHint = Utils.findRequiredView(source, R.id.line_hint, "field 'lineHint'");
    target.vpgDevelopment = Utils.findRequiredViewAsType(source, R.id.vpg_development, "field 'vpgDevelopment'", ViewPagerForScrollView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvExample = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'tvExample'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvBirthdayLabel = Utils.findRequiredViewAsType(source, R.id.tv_birthday_label, "field 'tvBirthdayLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pay, "field 'll_pay' and method 'onClick'");
    target.ll_pay = Utils.castView(view, R.id.ll_pay, "field 'll_pay'", LinearLayout.class);
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click; the message names just the method because no field is filled.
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
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarView = null;
    target.llTitleBarRight = null;
    target.img_blur = null;
    target.scrollView = null;
    target.tabLayoutHint = null;
    target.lineHint = null;
    target.vpgDevelopment = null;
    target.tabLayout = null;
    target.imgHead = null;
    target.tvExample = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvBirthdayLabel = null;
    target.ll_pay = null;

    // Removing the listeners stops the anonymous classes, which capture target, from keeping the
    // fragment reachable through its views.
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;

    // Clearing target is what makes a later unbind throw.
    this.target = null;
  }
}
