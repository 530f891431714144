/*
 * Shows a confirmation dialog with a transparent window background, as wide as the screen less two
 * 16 dp margins. Its tv_ok view notifies an optional listener and closes the dialog, and two other
 * views copy string resources to the clipboard. ButterKnife binds the views in onCreateView and
 * releases them in onDestroyView, so clicks are handled only between those two calls. The listener
 * has to be set with setDialogListener before the user confirms, or confirming only dismisses.
 */
package predictor.disk.find;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import predictor.disk.MyApplication;
import predictor.disk.R;
import predictor.disk.utils.DisplayUtil;

public class PayQuestionDialog extends DialogFragment {

    private DialogListener dialogListener;
    Unbinder unbinder;


    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is applied in onStart because the dialog window exists by then; it is the
        // screen width in pixels minus dip2px of 32, the two 16 dp side margins.
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = getActivity().getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(getActivity(), 16 * 2);
        window.setAttributes(p);     //设置生效
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Swapping the default window background for a transparent one leaves only the inflated
        // layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = inflater.inflate(R.layout.dialog_pay_question, container, false);
        // The Unbinder is kept so onDestroyView can release exactly this binding.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @OnClick({R.id.tv_ok, R.id.tv_copy_qq, R.id.tv_copy_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // A listener given through setDialogListener hears of the confirmation.
                if (dialogListener != null) {
                    dialogListener.ok();
                }
                dismiss();
                break;
            case R.id.tv_copy_qq:
                // The application context is passed rather than the activity, and the copied text
                // comes from a string resource.
                copy(getString(R.string.QQ), MyApplication.getInstance());
                break;
            case R.id.tv_copy_phone:
                copy(getString(R.string.Phone), MyApplication.getInstance());
                break;
        }
    }

    /**
     * Puts text on the clipboard, using the same string as both label and content, then toasts the
     * outcome. Any exception, such as a null ClipboardManager, is caught and its message is shown
     * in the failure toast instead of crashing.
     */
    private void copy(String text, Context context) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(text, text));
            Toast.makeText(context, "复制成功！", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "复制失败！\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; unbind throws if called twice, so it must
        // stay paired with that single bind.
        unbinder.unbind();
    }

    public interface DialogListener {
        void ok();
    }


}
