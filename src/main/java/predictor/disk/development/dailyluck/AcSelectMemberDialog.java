/*
 * Lets the user choose which linked user a daily-luck widget shows. It lists every user from
 * UserUtil in a dialog. A pick stores that user's id for the widget id from the "widgetID" extra,
 * refreshes the widgets and makes the user current. If MainActivity is running, it also opens it
 * with that member and position 2. Dismissing the dialog finishes the activity, and both
 * transitions are suppressed so only the dialog appears.
 */
package predictor.disk.development.dailyluck;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import predictor.disk.bean.UserBean;
import predictor.disk.main.MainActivity;
import predictor.disk.utils.DisplayUtil;
import predictor.disk.utils.UserUtil;

/**
 * 桌面日运存在多个关联用户情况下，选择关联用户
 */
public class AcSelectMemberDialog extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 when the extra is missing, and setMember then stores under -1.
        final int widgetID = getIntent().getIntExtra("widgetID", -1);
        // 显示选择框
        final ListViewDialog dialog = new ListViewDialog(this, DisplayUtil.dip2px(this, 250), ViewGroup.LayoutParams.WRAP_CONTENT);
        final List<UserBean> userBeans = UserUtil.getUserAll(this);//获取关联用户
        List<String> showList=new ArrayList<>();
        for (UserBean bean : userBeans) {//获取用户名称列表
            showList.add(bean.name);
        }
        dialog.setData(showList);
        dialog.show();
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // showList follows userBeans order, so the clicked index selects the matching
                // user.
                UserBean bean = userBeans.get(index);
                DailyLuckWidget.setMember(AcSelectMemberDialog.this, bean.id, widgetID);//更新数据
                DailyLuckWidget.update(AcSelectMemberDialog.this);
                //修改当前用户为关联用户
                UserUtil.setNowUser(bean,AcSelectMemberDialog.this);
                if (MainActivity.isRuning) {
                    Intent intent = new Intent(AcSelectMemberDialog.this, MainActivity.class);
                    intent.putExtra("memberID", bean.id);
                    intent.putExtra("position", 2);
                    startActivity(intent);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The activity exists only to host the dialog, so it closes together with it.
                finish();//销毁当前activity
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Zero animations on entry and in finish make the transparent host invisible around the
        // dialog.
        overridePendingTransition(0,0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }
}
