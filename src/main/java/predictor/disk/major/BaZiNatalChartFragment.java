/*
 * Chart page held by the major pager that shows a fixed layout and binds no data: once its view
 * exists it registers that root view with the pager under position 2, lets every key press pass
 * through unconsumed and does nothing with new intents.
 */
package predictor.disk.major;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import predictor.disk.R;
import predictor.disk.base.BaseFragment;
import predictor.disk.view.ViewPagerForScrollView;

@SuppressLint("ValidFragment")
public class BaZiNatalChartFragment extends BaseFragment {
    private ViewPagerForScrollView vpgMajor;

    public BaZiNatalChartFragment(ViewPagerForScrollView vpgMajor) {
        this.vpgMajor = vpgMajor;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        vpgMajor.setObjectForPosition(rootView, 2);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bazi_natalchart;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }
}
