/*
 * Checks PermissionUtils.requestPermissions through a callback that writes its result into a
 * one-slot array; a slot that is still null means the callback never ran. The first test grants
 * the permission up front and expects true at once. The second test grants only the camera,
 * answers the system request with a denial itself, and then inspects the PermissionDialog that
 * appears.
 */
package predictor.disk.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import predictor.disk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    /**
     * A boxed Boolean gives three states: null when the callback was not called, true, or false.
     * The array lets the anonymous callback write to it.
     */
    private final Boolean[] completed = new Boolean[1];
    private final PermissionUtils.onPermissionInterface callback = new PermissionUtils.onPermissionInterface() {
        @Override
        public void onCompleted(boolean granted) {
            completed[0] = granted;
        }
    };

    @Test
    public void grantedPermissionCompletesAtOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true, callback);

        assertEquals(Boolean.TRUE, completed[0]);
    }

    @Test
    public void deniedPermissionShowsItsSectionAndExitFinishes() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        PermissionUtils.requestPermissions(activity, asked, true, callback);
        // Only storage is expected in the system request, because camera was granted beforehand,
        // hence a length of 1.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestedPermissions.length);
        // Answering through onRequestPermissionsResult stands in for the system's reply; the
        // denial is for the single requested permission, and the looper is idled so the dialog
        // fragment gets committed.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();

        PermissionDialog dialog = (PermissionDialog) activity.getSupportFragmentManager().findFragmentByTag("PermissionDialog");
        View view = dialog.getView();
        // The dialog shows a section only for the denied permission. The callback stays unrun
        // while the dialog is open, and exit finishes the activity.
        assertEquals(View.VISIBLE, view.findViewById(R.id.permission_storage).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.permission_camera).getVisibility());
        assertEquals(null, completed[0]);
        view.findViewById(R.id.permission_exit_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
