/*
 * A pager fragment that supplies only its layout; initView and onNewIntent do nothing.
 */
package predictor.disk.development;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import predictor.disk.R;
import predictor.disk.base.BaseFragment;

public class NextYearFateFragment extends BaseFragment {


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_nextyear_fate;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, so this page never consumes a key event.
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }
}
