/*
 * Base for the app's fragments: onCreateView inflates the subclass's layout without attaching it
 * and keeps the container and host activity, onViewCreated binds the annotated views and then
 * calls initView, and onDestroyView releases those bindings. Subclasses supply the layout,
 * initView and handlers for new intents and key presses. onResume and onPause report page start
 * and end to MobclickAgent under the concrete class name.
 */
package predictor.disk.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {

    private Unbinder bind;
    public ViewGroup container;
    protected boolean isViewCreated = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container only supplies layout parameters here.
        View view = inflater.inflate(getLayoutResId(), container, false);
        activity = getSupportActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding comes before initView so bound fields are already set when subclasses use them,
        // and isViewCreated turns true only after initView returns.
        bind = ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        isViewCreated = true;
    }

    /**
     * The page of page's class that manager restored after a re-creation, else page itself. The
     * pager shows a restored page, so that is the one to update.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T restored(FragmentManager manager, T page) {
        // Matches on exact runtime class, so an instance of a subclass of page's class does not
        // count, and the first match wins.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.getClass() == page.getClass()) return (T) fragment;
        }
        return page;
    }

    public Activity getSupportActivity() {
        return super.getActivity();
    }


    public abstract void initView(View view, Bundle savedInstanceState);

    @LayoutRes
    public abstract int getLayoutResId();

    public abstract void onNewIntent(Intent intent);

    public abstract boolean onKeyDown(int keyCode, KeyEvent event);

    protected Activity activity;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bind.unbind();
    }


}
