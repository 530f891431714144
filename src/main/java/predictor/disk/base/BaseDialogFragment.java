package predictor.disk.base;

import android.support.v4.app.DialogFragment;

/**
 * Base for the app's support dialog fragments. Subclasses build their own content view.
 */
public class BaseDialogFragment extends DialogFragment {
}
