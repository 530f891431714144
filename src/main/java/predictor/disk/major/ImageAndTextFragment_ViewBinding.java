/*
 * Binds ImageAndTextFragment's annotated view fields and click handlers to views found under a
 * source view, and clears them again. The constructor looks up each required view by id, casts it
 * to the field's type and stores it in the target; tv_share and tv_refresh also get listeners that
 * call target.onClick. unbind nulls the same fields, detaches both listeners and drops the target,
 * so it can run only once.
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

public class ImageAndTextFragment_ViewBinding<T extends ImageAndTextFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listeners from these two views.
   */
  private View view2131296777;

  private View view2131296772;

  @UiThread
  public ImageAndTextFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tv_share is both a field and a click target, so it is looked up once and reused for the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onClick'");
    target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
    view2131296777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards to onClick, which tells the two buttons apart by view id.
        target.onClick(p0);
      }
    });
    target.erweima = Utils.findRequiredViewAsType(source, R.id.erweima, "field 'erweima'", ImageView.class);
    target.rl_user_info = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rl_user_info'", RelativeLayout.class);
    // rccvPaipan, the loading and error layouts and the animation are not bound here; the fragment
    // looks them up itself.
    target.rccvDayun = Utils.findRequiredViewAsType(source, R.id.rccv_dayun, "field 'rccvDayun'", RecyclerView.class);
    target.rccvEveryYear = Utils.findRequiredViewAsType(source, R.id.rccv_every_year, "field 'rccvEveryYear'", RecyclerView.class);
    target.rccvEveryMonth = Utils.findRequiredViewAsType(source, R.id.rccv_every_month, "field 'rccvEveryMonth'", RecyclerView.class);
    target.rccvWuxingProportion = Utils.findRequiredViewAsType(source, R.id.rccv_wuxing_proportion, "field 'rccvWuxingProportion'", RecyclerView.class);
    target.tvDayunStartTime = Utils.findRequiredViewAsType(source, R.id.tv_dayun_start_time, "field 'tvDayunStartTime'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvExample = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'tvExample'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvBirthdayLabel = Utils.findRequiredViewAsType(source, R.id.tv_birthday_label, "field 'tvBirthdayLabel'", TextView.class);
    // tv_refresh has only a click handler, so no field is set for it.
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
    view2131296772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_share = null;
    target.erweima = null;
    target.rl_user_info = null;
    target.rccvDayun = null;
    target.rccvEveryYear = null;
    target.rccvEveryMonth = null;
    target.rccvWuxingProportion = null;
    target.tvDayunStartTime = null;
    target.imgHead = null;
    target.tvExample = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvBirthdayLabel = null;

    // Removing the listeners stops the views from referring back to the fragment.
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
    view2131296772.setOnClickListener(null);
    view2131296772 = null;

    this.target = null;
  }
}
