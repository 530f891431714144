/*
 * Stand-in for com.tbruyelle.rxpermissions2.RxPermissions of the RxPermissions 2 library (not
 * served by Maven Central), with the members the app calls. It asks the framework: a permission
 * already granted is reported at once; the others are requested through a headless support
 * Fragment, and each answer is reported from its onRequestPermissionsResult. The stream then
 * completes.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * One Permission per name, granted ones first, the rest once the user has answered.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(ObservableEmitter<Permission> emitter) {
                List<String> toAsk = new ArrayList<String>();
                for (String name : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                        emitter.onNext(new Permission(name, true, false));
                    } else {
                        toAsk.add(name);
                    }
                }
                if (toAsk.isEmpty()) {
                    emitter.onComplete();
                    return;
                }
                RequestFragment fragment = new RequestFragment();
                fragment.emitter = emitter;
                fragment.permissions = toAsk.toArray(new String[toAsk.size()]);
                FragmentManager manager = activity.getSupportFragmentManager();
                manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
                fragment.requestPermissions(fragment.permissions, REQUEST_CODE);
            }
        });
    }

    /**
     * Headless fragment that receives the framework's answer and removes itself.
     */
    public static class RequestFragment extends Fragment {
        ObservableEmitter<Permission> emitter;
        String[] permissions;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || emitter == null) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                String name = permissions[i];
                boolean granted = false;
                for (int j = 0; j < names.length && j < grantResults.length; j++) {
                    if (name.equals(names[j])) {
                        granted = grantResults[j] == PackageManager.PERMISSION_GRANTED;
                    }
                }
                boolean rationale = !granted && getActivity() != null
                        && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), name);
                emitter.onNext(new Permission(name, granted, rationale));
            }
            emitter.onComplete();
            emitter = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
