package predictor.disk.development.dailyluck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import predictor.disk.find.UserManagerActivity;

/**
 * The widget's add-member screen: opens the app's add-user form. The user added there becomes the
 * current user, whom a widget without a member of its own shows, so the widgets are redrawn on
 * return.
 */
public class AcDailyLuckAddMember extends Activity {
    private static final int requestCode_add = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, UserManagerActivity.class), requestCode_add);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DailyLuckWidget.update(this);
        finish();
    }
}
