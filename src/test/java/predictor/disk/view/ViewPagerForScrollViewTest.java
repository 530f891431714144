package predictor.disk.view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerForScrollViewTest {

    @Test
    public void pagerTakesTheHeightOfTheCurrentPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ViewPagerForScrollView pager = new ViewPagerForScrollView(activity);
        final int[] heights = {120, 480};
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return heights.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                page.setMinimumHeight(heights[position]);
                container.addView(page);
                // as every page fragment does in its initView
                pager.setObjectForPosition(page, position);
                return page;
            }
        });
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(scrollView);
        ShadowLooper.idleMainLooper();
        assertEquals(120, pager.getHeight());

        pager.setCurrentItem(1);
        pager.resetHeight(1);
        ShadowLooper.idleMainLooper();
        assertEquals(480, pager.getHeight());
    }
}
