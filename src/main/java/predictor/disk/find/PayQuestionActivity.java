/*
 * Lets the user unlock a paid analysis for one stored profile by exchanging codes by hand. The
 * user picks a profile, and createCode turns that profile's birthday and gender, plus a
 * per-install id, into a four-character code shown in tv_name. The user can copy it, picks a
 * project, and types in a reply code. checkCode accepts the reply if it matches the first six
 * characters of an MD5 over the shown code and the project's pay tag, then records the purchase
 * with PayUtil and broadcasts the tag. isAlreadyCreateCode switches tv_name and the main button
 * from choosing a profile to showing and copying the code.
 */
package predictor.disk.find;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Locale;

import predictor.disk.R;
import predictor.disk.base.BaseActivity;
import predictor.disk.bean.UserBean;
import predictor.disk.pay.PayUtil;
import predictor.disk.utils.EncryptMD5;
import predictor.disk.utils.ToastUtil;
import predictor.disk.utils.UserUtil;
import predictor.disk.view.TitleBarView;

public class PayQuestionActivity extends BaseActivity {
    @BindView(R.id.btn_create_copy_code)
    Button btn_create_copy_code;
    @BindView(R.id.edt_code)
    EditText edt_code;
    /**
     * Once true, tv_name holds the generated code instead of a profile name, so profile selection
     * is locked and the main button copies instead.
     */
    private boolean isAlreadyCreateCode;
    private ArrayList<String> nameList;
    /**
     * Position of the chosen profile in nameList; passed back to the dialog each time it reopens.
     */
    private int namePosition;
    /**
     * Short tags passed to PayUtil and sent in the broadcast, one per project.
     */
    private ArrayList<String> payTag;
    private ArrayList<String> projectList;
    private int projectPosition;
    private ResetOrderSelectDialog resetOrderSelectDialog;
    @BindView(R.id.tb_titleBarView)
    TitleBarView titleBarView;
    /**
     * Always set together with projectPosition. It stays 0 until a project is picked, but
     * checkInput refuses while the project field is empty.
     */
    private int tagPosition;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_project)
    TextView tv_project;
    @BindView(R.id.tv_provide_code)
    TextView tv_provide_code;
    @BindView(R.id.tv_user_code)
    TextView tv_user_code;
    /**
     * Set by createCode to the chosen profile. checkCode hands it to PayUtil, which can only
     * happen after a code has been created.
     */
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        initTitle();
        initData();
    }

    private void initTitle() {
        this.titleBarView.setTitle(getString(R.string.pay_question));
        this.titleBarView.setTitleBarRightVisible(View.GONE);
        this.titleBarView.setLeftBacksetVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_question;
    }


    @OnClick({R.id.tv_name, R.id.tv_project, R.id.tv_copy_qq,R.id.tv_copy_weixin, R.id.btn_create_copy_code, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
                // Locked after code creation, since tv_name now shows the code.
                if (isAlreadyCreateCode) return;
                resetOrderSelectDialog = new ResetOrderSelectDialog(nameList, namePosition, getString(R.string.user_hint));
                resetOrderSelectDialog.setDialogListener(new ResetOrderSelectDialog.DialogListener() {
                    @Override
                    public void ok(int position) {
                        namePosition = position;
                        tv_name.setText(nameList.get(position));
                        resetOrderSelectDialog.dismiss();
                    }
                });
                resetOrderSelectDialog.show(getSupportFragmentManager(), "ResetOrderSelectDialog");
                return;
            case R.id.btn_create_copy_code:
                if (isAlreadyCreateCode) {
                    // A second press copies the code shown in tv_name to the clipboard.
                    copy(tv_name.getText().toString(), this);
                    return;
                }
                // An empty tv_name means no profile has been chosen yet.
                if (TextUtils.isEmpty(tv_name.getText().toString())) {
                    ToastUtil.toast(getString(R.string.user_hint), Toast.LENGTH_SHORT);
                    return;
                }
                tv_user_code.setText(getString(R.string.device_code));
                // createCode reads namePosition, so it must run after the profile dialog has set
                // it; its result replaces the name in tv_name.
                tv_name.setText(createCode());
                tv_provide_code.setVisibility(View.VISIBLE);
                btn_create_copy_code.setText(getString(R.string.copy_code));
                isAlreadyCreateCode = true;
                return;
            case R.id.tv_project:
                // Unlike the profile, the project can still be changed after the code is made; the
                // check uses whichever project is selected when OK is pressed.
                resetOrderSelectDialog = new ResetOrderSelectDialog(projectList, projectPosition, "请选择项目");
                resetOrderSelectDialog.setDialogListener(new ResetOrderSelectDialog.DialogListener() {
                    @Override
                    public void ok(int position) {
                        projectPosition = position;
                        tagPosition = position;
                        tv_project.setText(projectList.get(position));
                        resetOrderSelectDialog.dismiss();
                    }
                });
                resetOrderSelectDialog.show(getSupportFragmentManager(), "ResetOrderSelectDialog");
                return;
            case R.id.btn_ok:
                if (checkInput()) {
                    checkCode();
                    return;
                }
                return;
            case R.id.tv_copy_qq:
                copy(getString(R.string.QQ), this);
                return;
            case R.id.tv_copy_weixin:
                copy(getString(R.string.Phone), this);
                return;
            default:
                return;
        }
    }

    private void checkCode() {
        // The reply must equal the first six characters of the lowercased MD5 of the shown code
        // plus the selected tag. It is compared ignoring case after trimming spaces, so a reply
        // typed in capitals also passes. For example, a shown code "a1b2" with the third project
        // selected hashes "a1b2sy".
        if (EncryptMD5.MD5(tv_name.getText().toString() + payTag.get(tagPosition)).
                toLowerCase(Locale.getDefault()).substring(0, 6).
                equalsIgnoreCase(edt_code.getText().toString().trim())) {
            // Duration 0 equals Toast.LENGTH_SHORT.
            ToastUtil.toast("验证成功", 0);
            // The purchase is stored for the profile chosen in createCode, then announced with the
            // "reset_order_broadcast" action and the tag as the "payTag" extra.
            PayUtil.addOrUpdate(this, userBean, payTag.get(tagPosition));
            Intent intent = new Intent();
            intent.setAction("reset_order_broadcast");
            intent.putExtra("payTag", payTag.get(tagPosition));
            sendBroadcast(intent);
        } else {
            ToastUtil.toast("验证失败", 0);
        }
    }

    private String createCode() {
        // namePosition indexes the current profile list, so it must still line up with the
        // nameList shown in the dialog.
        userBean = UserUtil.getUserAll(this).get(namePosition);
        // The birthday in epoch milliseconds is followed by the gender digit: 631152000000 and
        // gender 1 give "6311520000001". The install id from getId is appended before hashing, and
        // the first four characters of the lowercased hash are kept.
        String code = userBean.birthday.getTime() + "" + userBean.gender;
        return EncryptMD5.MD5(code + getId(this)).toLowerCase(Locale.getDefault()).substring(0, 4);
    }

    private boolean checkInput() {
        // The checks run in order and stop at the first failure, each showing its own hint toast.
        if (!isAlreadyCreateCode) {
            ToastUtil.toast(getString(R.string.please_create_code), Toast.LENGTH_SHORT);
            return false;
        } else if (TextUtils.isEmpty(tv_project.getText())) {
            ToastUtil.toast(getString(R.string.project_hint), Toast.LENGTH_SHORT);
            return false;
        } else if (TextUtils.isEmpty(edt_code.getText())) {
            ToastUtil.toast(getString(R.string.code_hint), Toast.LENGTH_SHORT);
            return false;
        } else {
            return true;

        }
    }



    public static void initId(Context context) {
        // A new id is made only when none is stored yet, so once saved the id stays fixed and
        // codes for the same profile repeat.
        if (getId(context) == null || getId(context).length() <= 0) {
            String id;
            do {
                // Math.random() * 9999 truncates to 0..9998. Values below 1000 have fewer than
                // four digits and are redrawn, so the id always lies in 1000..9998.
                id = String.valueOf((int) (Math.random() * 9999));
            } while ( id.length() != 4 );
            setId(context, id);
        }
    }

    public static String getId(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; the "config" file and "id" key are shared by getId,
        // setId and initId.
        SharedPreferences guidSharedPre = context.getSharedPreferences("config", 0);
        return guidSharedPre.getString("id", "");
    }
    public static void setId(Context context, String id) {
        SharedPreferences.Editor guidSharedPre = context.getSharedPreferences("config", 0).edit();
        guidSharedPre.putString("id", id);
        // commit writes synchronously, so the id is stored before initId returns.
        guidSharedPre.commit();
    }

    private void copy(String str, Context context) {
        try {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(str, str));
            ToastUtil.toast("复制成功！", Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toast("复制失败！\n" + e.getMessage(), Toast.LENGTH_SHORT);
        }
    }


    private void initData() {
        nameList = new ArrayList<>();
        // Names follow the UserUtil.getUserAll order, which createCode relies on to map
        // namePosition back to a profile.
        for (UserBean userBean : UserUtil.getUserAll(this)) {
            nameList.add(userBean.name);
        }
        projectList = new ArrayList<>();
        projectList.add(getString(R.string.analysis_luck_wealth));
        projectList.add(getString(R.string.analysis_marry));
        projectList.add(getString(R.string.analysis_caeer));
        projectList.add(getString(R.string.analysis_Healthy));
        projectList.add(getString(R.string.ten_year_luck));
        // Order must match projectList, because the tag is looked up with the project's index.
        payTag = new ArrayList<>();
        payTag.add("cy");
        payTag.add("hl");
        payTag.add("sy");
        payTag.add("jk");
        payTag.add("sn");
    }
}
