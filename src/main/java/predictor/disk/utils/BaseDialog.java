/*
 * Subclasses supply a layout id and two hooks; the base class inflates the layout and calls the
 * hooks. onCreateView strips the dialog title and makes the window background transparent, so only
 * the inflated layout is seen. onViewCreated calls initView before loadData, so loadData can use
 * views that initView found.
 */
package predictor.disk.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog fragment that inflates getLayoutId, then calls initView and loadData(getArguments()).
 */
public abstract class BaseDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is used as an embedded fragment rather than as a
        // dialog; then only the layout is inflated.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // getArguments is null when the fragment was created without arguments, so loadData must
        // accept null.
        loadData(getArguments());
    }

    /**
     * The activity must be a FragmentActivity, whose support fragment manager shows the dialog.
     */
    public void show(Activity activity, String tag) {
        // Throws ClassCastException when the activity is not a FragmentActivity.
        show(((FragmentActivity) activity).getSupportFragmentManager(), tag);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void loadData(Bundle bundle);
}
