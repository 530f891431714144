/*
 * Shows a palm-reading result screen: a squared copy of a hand photo with a line overlay on top,
 * plus three tabbed analysis pages. onCreate reads a serialized PalmModel and a map of
 * PalmCheckModel entries from the launching intent, then builds the tabs and fragments before
 * loadData fills in the image and overlay, so palmModel must already be set when initView runs.
 * The hand image comes from the static bitmap field rather than the intent. Each fragment gets the
 * same share callback, which captures rl_result as an image and passes it with the model's share
 * info to ShareUtils.
 */
package predictor.disk.new_palm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import predictor.disk.R;
import predictor.disk.base.BaseActivity;
import predictor.disk.new_palm.model.PalmCheckModel;
import predictor.disk.utils.ScreenCaptureUtil;
import predictor.disk.view.NoScrollViewPager;

public class AcNewPalmResult extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_result;
    private LineView line_view;
    private ImageView img_hand;
    /**
     * Static, so the photo reaches this screen without going through the intent; it stays
     * referenced after the activity ends until reassigned.
     */
    public static Bitmap bitmap;
    private ImageView img_back;
    private TabLayout tablayout;
    private NoScrollViewPager view_pager;
    private List<Fragment> fragmentList;
    private PalmModel palmModel;
    private HashMap<String, PalmCheckModel> palmHashMap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ac_new_palm_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(Color.parseColor("#0689FF"));

        // If the palmModel extra is missing this is null, and initView then fails when it reads
        // Finger and Palmprint.
        palmModel = (PalmModel) getIntent().getSerializableExtra("palmModel");
        palmHashMap = (HashMap<String, PalmCheckModel>) getIntent().getSerializableExtra("palmHashMap");
        initView();
        loadData();
    }

    private void loadData() {
        // The ImageView shows the squared copy, while the overlay below receives the original
        // bitmap along with the ImageView itself.
        if (bitmap != null) img_hand.setImageBitmap(getSquareBitmap(bitmap));

        // Posting defers the overlay until the ImageView has been laid out, so img_hand has its
        // measured size when it is handed to LineView.
        img_hand.post(new Runnable() {
            @Override
            public void run() {
                line_view.setHashMap(palmHashMap, bitmap, img_hand, false);
            }
        });

        // ShareUtils is initialised here, during onCreate, before the user can reach any
        // fragment's share action.
        ShareUtils.init(this);
    }

    private void initView() {
        rl_result = (RelativeLayout) findViewById(R.id.rl_result);
        line_view = (LineView) findViewById(R.id.line_view);
        img_hand = (ImageView) findViewById(R.id.img_hand);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        // Titles share their index with fragmentList, so both must keep three entries in the same
        // order, or getPageTitle and the tab loop go out of bounds.
        final String[] tabs = new String[]{"手相分析", "指相分析", "掌纹分析"};
        view_pager = (NoScrollViewPager) findViewById(R.id.view_pager);
        view_pager.setNoScroll(true);
        fragmentList = new ArrayList<>();

        fragmentList.add(FragmentHandShape.getInstance(palmModel).setOnClickListener(onClickListener));
        fragmentList.add(FragmentFingerShape.getInstance(palmModel.Finger).setOnClickListener(onClickListener));
        fragmentList.add(FragmentPalmPrints.getInstance(palmModel.Palmprint).setOnClickListener(onClickListener));
        view_pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
        // A limit equal to the page count keeps all three fragments alive instead of letting the
        // state adapter destroy pages that are off screen.
        view_pager.setOffscreenPageLimit(fragmentList.size());
        tablayout.setupWithViewPager(view_pager, true);
        // Each tab gets a custom TextView so that its colour and weight can be styled; the
        // selected state is applied once here, and the listener below keeps it in step afterwards.
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tablayout.getTabAt(i);
            TextView textView = new TextView(this);
            textView.setText(tabs[i]);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(18);
            textView.setTextColor(tabAt.isSelected() ? Color.parseColor("#0689FF") : Color.BLACK);
            if (tabAt.isSelected()) textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tabAt.setCustomView(textView);
        }
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // These null guards let a tab without a custom view pass through without a cast or
                // a null dereference.
                if (tab == null) return;
                TextView mTextView = (TextView) tab.getCustomView();
                if (mTextView == null) return;
                mTextView.setTextColor(Color.parseColor("#0689FF"));
                mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab == null) return;
                TextView mTextView = (TextView) tab.getCustomView();
                if (mTextView == null) return;
                mTextView.setTextColor(Color.BLACK);
                mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 加入分享事件搭载Fragment，通过接口回调方式将Click事件传递给Activity
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void share() {
            // Posting waits for any pending layout of rl_result so the capture reflects what is on
            // screen; the local bitmap shadows the static field, which stays untouched.
            rl_result.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ScreenCaptureUtil.convertViewToBitmap(rl_result);
                    ShareUtils.share(AcNewPalmResult.this, bitmap, palmModel.ShareInfo);
                }
            });
        }
    };

    /**
     * Callback the fragments hold to ask the activity to share; share takes no arguments because
     * the activity captures its own view and reads its own model.
     */
    interface OnClickListener {
        void share();
    }


    /**
     * 得到以较长边为边长、原图居中绘制在黑色底上的正方形Bitmap
     * sourceBitmap是原图
     */
    private Bitmap getSquareBitmap(Bitmap sourceBitmap) {
        // The side is the longer edge and nothing is cropped or rounded. For a
        // 300x200 source, the canvas is 300x300, cornorX stays 0 and cornorY = (300-200)/2 = 50,
        // so the image is letterboxed on black.
        int side = Math.max(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        //变成正方形后的边长大小
        Bitmap squareBitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        //创建画布，绘制较长边的正方形
        Canvas canvas = new Canvas(squareBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Filling the whole canvas first makes the letterbox bars black rather than transparent.
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1);
        //绘制正方形
        canvas.drawRect(new Rect(0, 0, squareBitmap.getWidth(), squareBitmap.getHeight()),
                paint);
        float cornorX = 0, cornorY = 0;
        //如果原图的宽不到画布的边长则显示在中间位置
        if (sourceBitmap.getWidth() < squareBitmap.getWidth()) {
            // Dividing by 2f keeps a half-pixel offset for odd gaps: a 201x300 source gives
            // (300-201)/2f = 49.5. Only one branch can apply, because one edge of the source
            // always equals side.
            cornorX = (squareBitmap.getWidth() - sourceBitmap.getWidth()) / 2f;
        }
        //如果原图的高不到画布的边长则显示在中间位置
        else if (sourceBitmap.getHeight() < squareBitmap.getHeight()) {
            cornorY = (squareBitmap.getHeight() - sourceBitmap.getHeight()) / 2f;
        }
        //绘制原始图形
        canvas.drawBitmap(sourceBitmap, cornorX, cornorY, paint);

        return squareBitmap;
    }


    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any other id is ignored.
        if (v.getId() == R.id.img_back) {
            onBackPressed();
        }
    }
}
