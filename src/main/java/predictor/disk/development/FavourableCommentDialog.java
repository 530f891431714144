/*
 * Shows a confirmation dialog over a transparent window whose two buttons are wired through
 * ButterKnife: OK hands control to the listener given by setDialogListener, and cancel dismisses
 * the dialog. The listener must be set before OK is tapped.
 */
package predictor.disk.development;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import predictor.disk.R;

/**
 * Asks for a store review, which opens the development tab. OK hands over to the listener, cancel
 * closes the dialog.
 */
public class FavourableCommentDialog extends DialogFragment {

    private DialogListener dialogListener;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Clearing the window background lets only the layout's own drawable show around the
        // content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = inflater.inflate(R.layout.dialog_favourable_comment, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @OnClick({R.id.tv_ok, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // The dialog does not dismiss itself on OK.
                dialogListener.ok();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView once the view is torn down.
        unbinder.unbind();
    }

    public interface DialogListener {
        void ok();
    }
}
