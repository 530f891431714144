/*
 * Connects the views of an inflated layout to fields of a MajorNatalChartFragment and routes taps
 * on tv_share and tv_refresh to its onClick, then undoes all of it in unbind. Every lookup is
 * required, so a missing id or a view of another class fails while binding, naming the field in
 * the message. Both tapped views are kept here for unbind; tv_refresh is held only by this
 * binding.
 */
package predictor.disk.major;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import predictor.disk.R;

/**
 * Binds the fragment_major_natal_chart views to MajorNatalChartFragment and sends taps on tv_share
 * and tv_refresh to onClick; unbind reverses this.
 */
public class MajorNatalChartFragment_ViewBinding<T extends MajorNatalChartFragment> implements Unbinder {
  protected T target;

  /**
   * tv_share, the same view the fragment gets as tv_share, kept so unbind can detach its listener.
   */
  private View view2131296777;

  /**
   * tv_refresh, which has no fragment field and is reachable only through this reference.
   */
  private View view2131296772;

  /**
   * Runs on the main thread; the three RecyclerViews are only looked up here, and this binding
   * sets no adapter or layout manager on them.
   */
  @UiThread
  public MajorNatalChartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rl_user_info = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rl_user_info'", RelativeLayout.class);
    target.erweima = Utils.findRequiredViewAsType(source, R.id.erweima, "field 'erweima'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvExample = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'tvExample'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvBirthdayLabel = Utils.findRequiredViewAsType(source, R.id.tv_birthday_label, "field 'tvBirthdayLabel'", TextView.class);
    target.rccvDayun = Utils.findRequiredViewAsType(source, R.id.rccv_dayun, "field 'rccvDayun'", RecyclerView.class);
    target.rccvEveryYear = Utils.findRequiredViewAsType(source, R.id.rccv_every_year, "field 'rccvEveryYear'", RecyclerView.class);
    target.rccvEveryMonth = Utils.findRequiredViewAsType(source, R.id.rccv_every_month, "field 'rccvEveryMonth'", RecyclerView.class);
    // One lookup serves both the field and the listener; castView then checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onClick'");
    target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
    view2131296777 = view;
    // Debounced, so a fast second tap on either button is dropped while the first click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDayunStartTime = Utils.findRequiredViewAsType(source, R.id.tv_dayun_start_time, "field 'tvDayunStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
    view2131296772 = view;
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
    // Guards against a second unbind, after which target and the held views are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_user_info = null;
    target.erweima = null;
    target.imgHead = null;
    target.tvExample = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvBirthdayLabel = null;
    target.rccvDayun = null;
    target.rccvEveryYear = null;
    target.rccvEveryMonth = null;
    target.tv_share = null;
    target.tvDayunStartTime = null;

    // Listeners are detached before the references are dropped, because each listener still
    // captures target.
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
    view2131296772.setOnClickListener(null);
    view2131296772 = null;

    this.target = null;
  }
}
