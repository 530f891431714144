package predictor.disk.development.dailyluck;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Arrays;

import predictor.disk.utils.MyUtil;

/**
 * Push settings read by TodayService (preferences "file_today_push"): whether the daily luck is
 * pushed ("key_today_ispush", default on) and at which hour ("key_today_push_time", one of
 * pushTime, default pushTime[0]; its first two characters are the hour).
 */
public class AcTodayOption extends Activity {
    public static String[] pushTime = {"08:00", "09:00", "12:00", "18:00", "20:00", "22:00"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences sp = getSharedPreferences("file_today_push", Context.MODE_PRIVATE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        CheckBox cb_push = new CheckBox(this);
        cb_push.setText(MyUtil.TranslateChar("每日推送今日运势", this));
        cb_push.setChecked(sp.getBoolean("key_today_ispush", true));
        cb_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sp.edit().putBoolean("key_today_ispush", isChecked).commit();
            }
        });
        root.addView(cb_push);
        ListView lv_time = new ListView(this);
        lv_time.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, pushTime));
        lv_time.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_time.setItemChecked(Math.max(0, Arrays.asList(pushTime).indexOf(sp.getString("key_today_push_time", pushTime[0]))), true);
        lv_time.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sp.edit().putString("key_today_push_time", pushTime[position]).commit();
            }
        });
        root.addView(lv_time);
        setContentView(root);
    }
}
