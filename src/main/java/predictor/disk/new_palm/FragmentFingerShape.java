/*
 * Shows up to five finger readings, each as an image, name, title and multi-paragraph text, plus a
 * share view. getInstance puts the list into the arguments bundle and onCreate reads it back.
 * onViewCreated then binds five fixed view slots and fills one slot per list entry. Taps on the
 * share view reach the listener given to setOnClickListener unless FastClickUtil flags them.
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

import java.util.ArrayList;

import predictor.disk.R;
import predictor.disk.base.BaseFragment;
import predictor.disk.utils.FastClickUtil;

public class FragmentFingerShape extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onCreate from the arguments. If none were set it stays null and initVew throws on it.
     */
    private ArrayList<PalmModel.Model> Finger;
    private LinearLayout ll_share;
    /**
     * Optional; share taps are dropped while it is null.
     */
    private AcNewPalmResult.OnClickListener onClickListener;
    /**
     * Slot i shows list entry i, and a list of more than five entries runs past these arrays in
     * initVew.
     */
    private ImageView[] img_icon = new ImageView[5];
    private TextView[] tv_name = new TextView[5];
    private TextView[] tv_title = new TextView[5];
    private TextView[] tv_content = new TextView[5];

    /**
     * Arguments are restored with the fragment when the system recreates it, so onCreate reads the
     * list back from them under the same key.
     */
    public static FragmentFingerShape getInstance(ArrayList<PalmModel.Model> finger) {
        FragmentFingerShape fragmentFingerShape = new FragmentFingerShape();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Finger", finger);
        fragmentFingerShape.setArguments(bundle);
        return fragmentFingerShape;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_finger_shape;
    }

    /**
     * Does nothing; views are bound in initVew, called from onViewCreated.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Finger = (ArrayList<PalmModel.Model>) bundle.getSerializable("Finger");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Returning false leaves every key event unconsumed by this fragment.
     */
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
        ll_share = view.findViewById(R.id.ll_share);
        ll_share.setOnClickListener(this);

        img_icon[0] = view.findViewById(R.id.img_icon_1);
        img_icon[1] = view.findViewById(R.id.img_icon_2);
        img_icon[2] = view.findViewById(R.id.img_icon_3);
        img_icon[3] = view.findViewById(R.id.img_icon_4);
        img_icon[4] = view.findViewById(R.id.img_icon_5);
        tv_name[0] = view.findViewById(R.id.tv_name_1);
        tv_name[1] = view.findViewById(R.id.tv_name_2);
        tv_name[2] = view.findViewById(R.id.tv_name_3);
        tv_name[3] = view.findViewById(R.id.tv_name_4);
        tv_name[4] = view.findViewById(R.id.tv_name_5);
        tv_title[0] = view.findViewById(R.id.tv_title_1);
        tv_title[1] = view.findViewById(R.id.tv_title_2);
        tv_title[2] = view.findViewById(R.id.tv_title_3);
        tv_title[3] = view.findViewById(R.id.tv_title_4);
        tv_title[4] = view.findViewById(R.id.tv_title_5);
        tv_content[0] = view.findViewById(R.id.tv_content_1);
        tv_content[1] = view.findViewById(R.id.tv_content_2);
        tv_content[2] = view.findViewById(R.id.tv_content_3);
        tv_content[3] = view.findViewById(R.id.tv_content_4);
        tv_content[4] = view.findViewById(R.id.tv_content_5);

        // The loop runs over the list size, so a shorter list leaves the later slots with their
        // layout defaults.
        for (int i = 0; i < Finger.size(); i++) {
            PalmModel.Model model = Finger.get(i);
            // The model's relative image path is joined to a fixed base address, and
            // Glide.with(this) ties the load to this fragment's lifecycle.
            Glide.with(this).load("https://api.palm.example" + model.ImageUrl).into(img_icon[i]);
            tv_name[i].setText(model.Name);
            tv_title[i].setText(model.Title);
            // Paragraphs are separated by newlines, and each one after the first is indented by
            // two ideographic spaces. So {A, B} becomes A, a newline, two ideographic spaces, then
            // B, and an empty array gives an empty string.
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < model.Contents.length; j++) {
                String content = model.Contents[j];
                if (j != 0) {
                    sb.append("\u3000\u3000");
                }
                sb.append(content);
                if (j != model.Contents.length - 1) {
                    sb.append("\n");
                }
            }
            tv_content[i].setText(sb.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // A true result from FastClickUtil drops the tap before any share callback.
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
     * Returns this so it can be chained onto getInstance.
     */
    public FragmentFingerShape setOnClickListener(AcNewPalmResult.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
