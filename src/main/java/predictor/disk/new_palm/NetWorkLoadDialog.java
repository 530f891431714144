/*
 * Shows a loading layout as a dialog with no title bar and a transparent window background, so
 * only the inflated layout is visible, and touches outside it do not dismiss it. getInstance
 * creates a new fragment on each call.
 */
package predictor.disk.new_palm;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import predictor.disk.R;

public class NetWorkLoadDialog extends DialogFragment {

    public static NetWorkLoadDialog getInstance() {
        return new NetWorkLoadDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);

        return inflater.inflate(R.layout.network_load_dialog, container, false);
    }
}
