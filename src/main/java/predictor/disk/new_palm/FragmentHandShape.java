/*
 * Shows the overall hand result: a FiveView chart of five scores, their average, and the palm
 * reading's name, title, image and text, plus a share view. getInstance stores the whole PalmModel
 * in the arguments and onCreate reads it back. onViewCreated derives the chart values from its
 * Finger, Palmprint and Palmistry parts before filling the views. Share taps go to the listener
 * from setOnClickListener after the FastClickUtil check.
 */
package predictor.disk.new_palm;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import predictor.disk.R;
import predictor.disk.base.BaseFragment;
import predictor.disk.utils.FastClickUtil;

public class FragmentHandShape extends BaseFragment implements View.OnClickListener {
    /**
     * Null when no arguments were set; initVew reads it without a check.
     */
    private PalmModel palmModel;
    private TextView tv_score;
    private TextView tv_content;
    private ImageView img_icon;
    private TextView tv_title;
    private TextView tv_name;
    private LinearLayout ll_share;
    private FiveView img_five;
    private AcNewPalmResult.OnClickListener onClickListener;

    public static FragmentHandShape getInstance(PalmModel palmModel) {
        FragmentHandShape fragmentHandShape = new FragmentHandShape();
        Bundle bundle = new Bundle();
        bundle.putSerializable("palmModel", palmModel);
        fragmentHandShape.setArguments(bundle);
        return fragmentHandShape;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_hand_shape;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            palmModel = (PalmModel) bundle.getSerializable("palmModel");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initVew(view);
    }

    private void initVew(View view) {
        tv_score = view.findViewById(R.id.tv_score);
        tv_content = view.findViewById(R.id.tv_content);
        img_icon = view.findViewById(R.id.img_icon);
        tv_title = view.findViewById(R.id.tv_title);
        tv_name = view.findViewById(R.id.tv_name);
        ll_share = view.findViewById(R.id.ll_share);
        ll_share.setOnClickListener(this);
        img_five = view.findViewById(R.id.img_five);
        // Axis 0 is the sum of every finger score, not an average; five fingers at 15 each give
        // 75.
        int fingers = 0;
        for (PalmModel.Model finger : palmModel.Finger) {
            fingers += finger.Score;
        }
        // The axis order is the finger total, then Palmprint entries 1, 0 and 2, then the palm
        // reading score, so Palmprint needs at least three entries.
        int[] scores = new int[]{fingers, palmModel.Palmprint.get(1).Score, palmModel.Palmprint.get(0).Score, palmModel.Palmprint.get(2).Score, palmModel.Palmistry.Score};
        img_five.setValues(scores);
        int score = 0;
        for (int value : scores) {
            score += value;
        }
        // This is the integer average of the five axis values: 80+70+75+50+90 = 365 shows as 73
        // followed by 分.
        tv_score.setText((score / 5) + "分");
        tv_name.setText(palmModel.Palmistry.Name);
        tv_title.setText(palmModel.Palmistry.Title);

        // The image path is appended to the same fixed base address the other tabs use, and Glide
        // loads it for this fragment.
        Glide.with(this).load("https://api.palm.example" + palmModel.Palmistry.ImageUrl).into(img_icon);
        // Uses the same paragraph layout as the finger and palm print tabs: a newline between
        // paragraphs, and two ideographic spaces before every paragraph but the first.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < palmModel.Palmistry.Contents.length; i++) {
            String content = palmModel.Palmistry.Contents[i];
            if (i != 0) {
                sb.append("\u3000\u3000");
            }
            sb.append(content);
            if (i != palmModel.Palmistry.Contents.length - 1) {
                sb.append("\n");
            }
        }
        tv_content.setText(sb.toString());
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_share:
                if (onClickListener != null) {
                    onClickListener.share();
                }
                break;
        }
    }

    /**
     * Returns this for chaining onto getInstance.
     */
    public FragmentHandShape setOnClickListener(AcNewPalmResult.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
