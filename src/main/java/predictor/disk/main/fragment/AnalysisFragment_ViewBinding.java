/*
 * Binds views from a layout into the fields of an AnalysisFragment, sends taps on five of those
 * views to the fragment's single onClick method, and undoes all of it on unbind. The constructor
 * looks up each id in the source view, checks its type and stores it on the target. For the five
 * clickable views it also keeps its own reference, so unbind can still detach their listeners
 * after it has cleared the target's fields. unbind must be called once; a second call throws
 * because the target has already been set to null.
 */
package predictor.disk.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import predictor.disk.R;
import predictor.disk.view.SlowScrollView;
import predictor.disk.view.ViewPagerForScrollView;

public class AnalysisFragment_ViewBinding<T extends AnalysisFragment> implements Unbinder {
  /**
   * Held from construction until unbind; unbind sets it to null, and that null is what marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * Each of the five view fields keeps a clickable view that had a listener attached, so unbind
   * can remove the listener even though the matching target field has already been nulled.
   */
  private View view2131296451;

  private View view2131296577;

  private View view2131296304;

  private View view2131296775;

  private View view2131296474;

  @UiThread
  public AnalysisFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is missing from the source layout (or, for the AsType
    // variants, if the view has another type); the quoted description names the field in that
    // error.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.ll_tablayout = Utils.findRequiredViewAsType(source, R.id.ll_tablayout, "field 'll_tablayout'", LinearLayout.class);
    target.ll_contain = Utils.findRequiredViewAsType(source, R.id.ll_contain, "field 'll_contain'", LinearLayout.class);
    target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_TitleBar_title_center, "field 'tvTitleBarTitle'", TextView.class);
    // Clickable views are fetched once as a plain View and then cast, so one instance is stored on
    // the target, kept in the field below and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_TitleBar_right, "field 'llTitleBarRight' and method 'onClick'");
    target.llTitleBarRight = Utils.castView(view, R.id.ll_TitleBar_right, "field 'llTitleBarRight'", LinearLayout.class);
    view2131296451 = view;
    // The debouncing listener ignores a second tap that comes in before the first has been
    // handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same target.onClick, which must tell the views apart by view
        // id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo' and method 'onClick'");
    target.rlUserInfo = Utils.castView(view, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", SlowScrollView.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    target.vpgAnalysis = Utils.findRequiredViewAsType(source, R.id.vpg_analysis, "field 'vpgAnalysis'", ViewPagerForScrollView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.rbtnMale = Utils.findRequiredViewAsType(source, R.id.rbtn_gender_male, "field 'rbtnMale'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_birthday, "field 'tvSelectBirthday' and method 'onClick'");
    target.tvSelectBirthday = Utils.castView(view, R.id.tv_select_birthday, "field 'tvSelectBirthday'", TextView.class);
    view2131296775 = view;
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
    view = Utils.findRequiredView(source, R.id.ll_pay, "field 'll_pay' and method 'onClick'");
    target.ll_pay = Utils.castView(view, R.id.ll_pay, "field 'll_pay'", LinearLayout.class);
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_money_bg = Utils.findRequiredViewAsType(source, R.id.ll_money_bg, "field 'll_money_bg'", LinearLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; by then this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field leaves the fragment with no references to the views that were
    // bound.
    target.line = null;
    target.ll_tablayout = null;
    target.ll_contain = null;
    target.tvTitleBarTitle = null;
    target.llTitleBarRight = null;
    target.rlUserInfo = null;
    target.scrollView = null;
    target.llInput = null;
    target.vpgAnalysis = null;
    target.tabLayout = null;
    target.edtName = null;
    target.rbtnMale = null;
    target.btn_ok = null;
    target.tvSelectBirthday = null;
    target.imgHead = null;
    target.tvExample = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvBirthdayLabel = null;
    target.ll_pay = null;
    target.ll_money_bg = null;
    target.tv_money = null;

    // Listeners are removed through the kept references because the target fields were set to null
    // above.
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;

    // Dropping the target is what makes a later unbind fail the check at the top.
    this.target = null;
  }
}
