package predictor.disk.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import predictor.disk.R;

/**
 * The page title bar: a back control on the left (hidden until shown) that finishes the host
 * activity, the centred title tv_TitleBar_title_center and the right-hand area ll_TitleBar_right,
 * whose click the host handles. Its layout is inflated into this view, so hosts find those ids
 * through it.
 */
public class TitleBarView extends RelativeLayout {
    private View backView;
    private TextView titleView;
    private LinearLayout rightView;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        if (getBackground() == null) {
            setBackgroundResource(R.color.title_bar_bg);
        }
        backView = findViewById(R.id.tv_TitleBar_back);
        titleView = (TextView) findViewById(R.id.tv_TitleBar_title_center);
        rightView = (LinearLayout) findViewById(R.id.ll_TitleBar_right);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftBacksetVisibility(int visibility) {
        backView.setVisibility(visibility);
    }

    public void setTitleBarRightVisible(int visibility) {
        rightView.setVisibility(visibility);
    }
}
