/*
 * Shows a dialog that asks the user to agree before a permission is requested, with a link to the
 * bundled usage page. The caller checks getIsShow for a key, builds the dialog with
 * getInstance(key) and may set a listener. Agreeing stores the key as true in private preferences,
 * so getIsShow is false for that key from then on. Either button dismisses the dialog and reports
 * the choice.
 */
package predictor.disk;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Explains why the app asks for a permission before it asks. Agreeing is remembered per key, so
 * the explanation shows until the user has agreed once.
 */
public class DialogFragmentPermissions extends DialogFragment implements View.OnClickListener {
    private static final String PREFS = "permissions_dialog";
    private static final String USE_URL = "file:///android_asset/app_use.html";

    public interface OnClickLisenter {
        void onClick(boolean isOK);
    }

    private OnClickLisenter onClickLisenter;

    /**
     * A key that was never stored reads as false, so the dialog shows until that key is agreed.
     */
    public static boolean getIsShow(Context context, String key) {
        return !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static DialogFragmentPermissions getInstance(String key) {
        DialogFragmentPermissions dialog = new DialogFragmentPermissions();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        dialog.setArguments(bundle);
        // Back presses and outside taps do not close it; only the buttons do.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Opens the usage page in the app's web screen.
     */
    public static void openUrl(Context context) {
        AcWebView.open(context, USE_URL);
    }

    public void setOnClickLisenter(OnClickLisenter onClickLisenter) {
        this.onClickLisenter = onClickLisenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_permissions, container, false);
        view.findViewById(R.id.btn_agree).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_use).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The usage link opens the page but leaves the dialog up and calls no listener.
        if (v.getId() == R.id.tv_use) {
            openUrl(getActivity());
            return;
        }
        boolean isOK = v.getId() == R.id.btn_agree;
        if (isOK) {
            // Only agreeing is stored, so after a cancel the dialog shows again next time.
            getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putBoolean(getArguments().getString("key"), true).apply();
        }
        dismiss();
        // Runs after dismiss; with no listener set, an agree is only saved.
        if (onClickLisenter != null) {
            onClickLisenter.onClick(isOK);
        }
    }
}
