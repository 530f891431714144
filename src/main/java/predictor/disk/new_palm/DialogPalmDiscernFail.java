/*
 * Dialog shown when palm recognition fails, offering a single rescan action. The host creates it
 * with getInstance, sets an OnClickListener and shows it. Tapping the rescan text dismisses the
 * dialog and then calls the listener.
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
import android.widget.TextView;

import predictor.disk.R;

public class DialogPalmDiscernFail extends DialogFragment implements View.OnClickListener{
    private TextView tv_rescan;
    public static DialogPalmDiscernFail getInstance(){
        return new DialogPalmDiscernFail();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A transparent window background and no title leave only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_palm_discern_fail,container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view){
        tv_rescan = (TextView) view.findViewById(R.id.tv_rescan);
        tv_rescan.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_rescan:
                // Without a listener the tap does nothing and the dialog stays open.
                if(onClickListener!=null){
                    dismiss();
                    onClickListener.onClick();
                }
                break;
        }
    }

    /**
     * Package-private, so only classes in this package can supply the rescan callback.
     */
    interface OnClickListener{
        void onClick();
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
