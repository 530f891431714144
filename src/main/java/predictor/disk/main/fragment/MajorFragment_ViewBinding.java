/*
 * Connects the views of an inflated layout to fields of a MajorFragment and routes taps on two of
 * them to its onClick, then undoes all of it in unbind. Every lookup runs in the constructor, so a
 * missing id or a view of another class fails at bind time, with the quoted field description in
 * the message. Both tapped views are kept here so unbind can detach their listeners. unbind may
 * run only once per binding.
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

/**
 * Binds the fragment_major views to MajorFragment and sends taps on ll_TitleBar_right and
 * rl_user_info to onClick; unbind reverses this.
 */
public class MajorFragment_ViewBinding<T extends MajorFragment> implements Unbinder {
  protected T target;

  /**
   * The ll_TitleBar_right view, kept so unbind can clear its click listener.
   */
  private View view2131296451;

  /**
   * The rl_user_info view; only this binding holds it, since the fragment gets no field for it.
   */
  private View view2131296577;

  /**
   * Runs on the main thread after inflation; source is the root that contains every listed id.
   */
  @UiThread
  public MajorFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.tb_titleBarView, "field 'titleBarView'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.ll_TitleBar_right, "field 'llTitleBarRight' and method 'onClick'");
    target.llTitleBarRight = Utils.castView(view, R.id.ll_TitleBar_right, "field 'llTitleBarRight'", LinearLayout.class);
    view2131296451 = view;
    // A debounced listener drops a tap that arrives while another debounced click is still being
    // handled, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvExample = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'tvExample'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvBirthdayLabel = Utils.findRequiredViewAsType(source, R.id.tv_birthday_label, "field 'tvBirthdayLabel'", TextView.class);
    target.tabLayoutHint = Utils.findRequiredViewAsType(source, R.id.tablayout_hint, "field 'tabLayoutHint'", TabLayout.class);
    target.lineHint = Utils.findRequiredView(source, R.id.line_hint, "field 'lineHint'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.vpgMajor = Utils.findRequiredViewAsType(source, R.id.vpg_major, "field 'vpgMajor'", ViewPagerForScrollView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", SlowScrollView.class);
    // Bound for its click only; onClick receives the tapped view, so it can tell this source from
    // ll_TitleBar_right.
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
    // A second unbind stops here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarView = null;
    target.llTitleBarRight = null;
    target.imgHead = null;
    target.tvExample = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvBirthdayLabel = null;
    target.tabLayoutHint = null;
    target.lineHint = null;
    target.tabLayout = null;
    target.vpgMajor = null;
    target.scrollView = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the fragment.
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;

    this.target = null;
  }
}
