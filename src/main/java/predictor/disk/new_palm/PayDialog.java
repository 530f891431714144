/*
 * Presents a payment choice dialog with a close button and two pay options, and hands the choice
 * to a caller-set listener. The layout is inflated in onCreateView and its views are bound in
 * onViewCreated; close dismisses the dialog itself, while the pay options only call aliPay or
 * weixinPay and leave dismissal to the listener.
 */
package predictor.disk.new_palm;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import predictor.disk.R;
import predictor.disk.base.BaseDialogFragment;

public class PayDialog extends BaseDialogFragment implements View.OnClickListener {

    public static PayDialog getInstance() {
        return new PayDialog();
    }

    private ImageView img_close;
    private TextView tv_weixin;
    private TextView tv_alipay;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drops the title bar and makes the window background transparent so only the layout's own
        // background shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.new_palm_pay, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        img_close = (ImageView) view.findViewById(R.id.img_close);
        tv_weixin = (TextView) view.findViewById(R.id.tv_weixin);
        tv_alipay = (TextView) view.findViewById(R.id.tv_alipay);

        tv_alipay.setOnClickListener(this);
        tv_weixin.setOnClickListener(this);
        img_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A pay tap with no listener set does nothing.
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.tv_alipay:
                if (onClickListener != null) {
                    onClickListener.aliPay();
                }
                break;
            case R.id.tv_weixin:
                if (onClickListener != null) {
                    onClickListener.weixinPay();
                }
                break;
        }
    }

    /**
     * Read at click time, so setting it any time before a tap is enough.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void aliPay();

        void weixinPay();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
