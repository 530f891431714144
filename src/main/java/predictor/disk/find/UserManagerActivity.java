/*
 * Collects a new user's name, gender and birthday, saves the user through UserUtil, makes it the
 * current user and closes the screen. Tapping tv_select_birthday opens a DateSelectorTime, whose
 * callback stores the chosen date with its lunar and unknown-hour flags and shows a formatted
 * description. Tapping btn_ok validates the input and builds a UserBean from those stored values.
 * The date and flag fields are therefore shared state between the picker callback and the save
 * step.
 */
package predictor.disk.find;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Date;

import predictor.disk.R;
import predictor.disk.adapter.recyclerview.UserListAdapter;
import predictor.disk.base.BaseActivity;
import predictor.disk.bean.UserBean;
import predictor.disk.utils.DateUtils;
import predictor.disk.utils.ToastUtil;
import predictor.disk.utils.UserUtil;
import predictor.disk.view.DateSelectorTime;
import predictor.disk.view.TitleBarView;

public class UserManagerActivity extends BaseActivity {

    @BindView(R.id.tb_titleBarView)
    TitleBarView titleBarView;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.rbtn_gender_male)
    RadioButton rbtnMale;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.tv_select_birthday)
    TextView tvSelectBirthday;
    @BindView(R.id.rccv_user_list)
    RecyclerView rccvUserList;

    /**
     * Null until a date is picked; until then the picker opens on DateUtils.getDefaultBirthday().
     */
    private Date mDate;
    /**
     * Starts true and is set back to true by clearInput; it is passed to the picker, and the
     * picker's choice overwrites it.
     */
    private boolean unknownHour = true;
    private boolean isLunar;
    private UserBean userBean;
    private UserListAdapter userListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        userListAdapter = new UserListAdapter(this);
        //解决嵌套滑动冲突
        rccvUserList.setNestedScrollingEnabled(false);
        rccvUserList.setLayoutManager(new LinearLayoutManager(this));
        rccvUserList.setAdapter(userListAdapter);
    }

    private void initTitle() {
        titleBarView.setTitle("新增用户");
        titleBarView.setLeftBacksetVisibility(View.VISIBLE);
        titleBarView.setTitleBarRightVisible(View.GONE);

    }

    @OnClick({R.id.btn_ok, R.id.tv_select_birthday})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_birthday:
                final DateSelectorTime dateSelectorTime = new DateSelectorTime(this);
                // A new picker is built on each tap, seeded with the last chosen date or the
                // default birthday and with the current unknownHour.
                dateSelectorTime.show(view.getId(), mDate == null ? DateUtils.getDefaultBirthday() : mDate, true, unknownHour);
                dateSelectorTime.setOnCalenderListener(new DateSelectorTime.OnCalenderListener() {
                    @Override
                    public void onCalender(int type, Date date) {
                        mDate = date;
                        isLunar = dateSelectorTime.isLunar();
                        unknownHour = dateSelectorTime.isUnknownHour();
                        // The text format follows the calendar picked: lunar description when
                        // isLunar is set, the regular date description otherwise, both honouring
                        // unknownHour.
                        tvSelectBirthday.setText(isLunar ? DateUtils.getDesLunarDate(UserManagerActivity.this, mDate, unknownHour) : DateUtils.getDesDate(UserManagerActivity.this, mDate, unknownHour));
                    }
                });
                break;
            case R.id.btn_ok:
                if (checkInput()) {
                    userBean = new UserBean();
                    userBean.setBirthday(mDate);
                    userBean.setName(edtName.getText().toString());
                    // The id is the current time in milliseconds, written as decimal text.
                    userBean.setId(String.valueOf(new Date().getTime()));
                    // Gender is 1 when the male radio button is checked and 0 otherwise.
                    userBean.setGender(rbtnMale.isChecked() ? 1 : 0);
                    userBean.setUnKnownHour(unknownHour);
                    userBean.setLunar(isLunar);
                    // The user is stored first and then made current; the form is cleared and the
                    // list refreshed before finish closes the screen.
                    UserUtil.addUser(this, userBean);
                    UserUtil.setNowUser(userBean, this);
                    clearInput();
                    userListAdapter.notifyDataSetChanged();
                    finish();
                }
                break;
        }
    }


    /**
     * Returns false after the toast of the first rule that fails, checked in this order: empty
     * name, name longer than four characters, empty birthday text. The birthday rule reads the
     * TextView, which only the picker callback fills. For example, a five-character name fails the
     * second rule even when a birthday is set.
     */
    private boolean checkInput() {
        String username = edtName.getText().toString();
        String birthday = tvSelectBirthday.getText().toString();
        if (username.length() == 0) {
            ToastUtil.toast("请输入您的名字", Toast.LENGTH_SHORT);
            return false;
        }
        if (username.length() > 4) {
            ToastUtil.toast("名字最多输入四个字", Toast.LENGTH_SHORT);
            return false;
        }
        if (birthday.length() == 0) {
            ToastUtil.toast("请输入您的生日", Toast.LENGTH_SHORT);
            return false;
        }

        return true;

    }

    /**
     * Resets the form: empty name and birthday text, male checked, unknownHour true; mDate and
     * isLunar keep their values.
     */
    private void clearInput() {
        edtName.setText("");
        rbtnMale.setChecked(true);
        tvSelectBirthday.setText("");
        unknownHour = true;

    }


}
