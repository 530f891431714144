package predictor.disk.view;

import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import predictor.disk.R;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TitleBarViewTest {

    @Test
    public void backControlFinishesTheHostActivity() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // a themed wrapper around the activity, as a layout with its own theme gives
        TitleBarView titleBar = new TitleBarView(new ContextThemeWrapper(activity, R.style.AppTheme));
        activity.setContentView(titleBar);
        titleBar.setLeftBacksetVisibility(View.VISIBLE);

        titleBar.findViewById(R.id.tv_TitleBar_back).performClick();

        assertTrue(activity.isFinishing());
    }
}
