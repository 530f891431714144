/*
 * Shows up to three palm print readings, each as an image, name, title and multi-paragraph text,
 * plus a share view. The list travels through the arguments bundle from getInstance to onCreate.
 * onViewCreated then binds three fixed view slots and fills one per list entry. Share taps reach
 * the listener from setOnClickListener unless FastClickUtil flags them.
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

public class FragmentPalmPrints extends BaseFragment implements View.OnClickListener {
    /**
     * Read from the arguments in onCreate. It is null if none were set, in which case initVew
     * throws.
     */
    private ArrayList<PalmModel.Model> Palmprint;
    private LinearLayout ll_share;
    /**
     * Optional; share taps are ignored while it is null.
     */
    private AcNewPalmResult.OnClickListener onClickListener;
    /**
     * Three slots, filled by list index; a fourth list entry would run past these arrays.
     */
    private ImageView[] img_icon = new ImageView[3];
    private TextView[] tv_name = new TextView[3];
    private TextView[] tv_title = new TextView[3];
    private TextView[] tv_content = new TextView[3];

    /**
     * The key used here must match the one onCreate reads.
     */
    public static FragmentPalmPrints getInstance(ArrayList<PalmModel.Model> Palmprint) {
        FragmentPalmPrints fragmentPalmPrints = new FragmentPalmPrints();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Palmprint", Palmprint);
        fragmentPalmPrints.setArguments(bundle);
        return fragmentPalmPrints;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_palm_prints;
    }

    /**
     * Empty; binding happens in initVew, called from onViewCreated.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Palmprint = (ArrayList<PalmModel.Model>) bundle.getSerializable("Palmprint");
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
        ll_share = view.findViewById(R.id.ll_share);
        ll_share.setOnClickListener(this);

        img_icon[0] = view.findViewById(R.id.img_icon_1);
        img_icon[1] = view.findViewById(R.id.img_icon_2);
        img_icon[2] = view.findViewById(R.id.img_icon_3);
        tv_name[0] = view.findViewById(R.id.tv_name_1);
        tv_name[1] = view.findViewById(R.id.tv_name_2);
        tv_name[2] = view.findViewById(R.id.tv_name_3);
        tv_title[0] = view.findViewById(R.id.tv_title_1);
        tv_title[1] = view.findViewById(R.id.tv_title_2);
        tv_title[2] = view.findViewById(R.id.tv_title_3);
        tv_content[0] = view.findViewById(R.id.tv_content_1);
        tv_content[1] = view.findViewById(R.id.tv_content_2);
        tv_content[2] = view.findViewById(R.id.tv_content_3);

        // The loop runs over the list, so fewer than three entries leave the extra slots as laid
        // out.
        for (int i = 0; i < Palmprint.size(); i++) {
            PalmModel.Model model = Palmprint.get(i);
            // The relative image path is joined to a fixed base address, and Glide ties the load
            // to this fragment.
            Glide.with(this).load("https://api.palm.example" + model.ImageUrl).into(img_icon[i]);
            tv_name[i].setText(model.Name);
            tv_title[i].setText(model.Title);
            // Paragraphs are joined by newlines, and each one after the first is indented with two
            // ideographic spaces. So {A, B, C} gives A, then B and C each on its own indented
            // line.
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
        // A true result from FastClickUtil drops the tap before the share callback.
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
     * Returns this so calls can be chained onto getInstance.
     */
    public FragmentPalmPrints setOnClickListener(AcNewPalmResult.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
