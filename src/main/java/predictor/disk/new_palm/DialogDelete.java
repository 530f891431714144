/*
 * Confirmation dialog for deleting palm records: both buttons close it, and only the confirm
 * button calls the listener's delete.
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

/**
 * Asks before the selected palm records are deleted: delete tells the listener, cancel only
 * closes.
 */
public class DialogDelete extends DialogFragment implements View.OnClickListener {

    public static DialogDelete getInstance() {
        return new DialogDelete();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs while the dialog's window exists but has no content yet, so the title bar can still
        // be removed and the window background made transparent.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_palm_delete, container, false);
        view.findViewById(R.id.tv_delete_ok).setOnClickListener(this);
        view.findViewById(R.id.tv_delete_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the dialog closes even when no listener was set.
        dismiss();
        // Cancel, or confirm with no listener, ends here with nothing else done.
        if (v.getId() == R.id.tv_delete_ok && onClickListener != null) {
            onClickListener.delete();
        }
    }

    public interface OnClickListener {
        void delete();
    }

    /**
     * Held only in this instance; set it after getInstance and before show.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
