/*
 * Shows the user's palm-reading history, fetched from the palm service with the encrypted device
 * UUID, and lets the user open or delete entries. requestHistory fills the list that MyPalmAdapter
 * renders and switches between the list and the empty view; it runs at creation and again after
 * each successful delete. Tapping a row calls requestResult, which loads that order's detection
 * data, builds the analysis map with PalmUtils, downloads the palm image with Glide and only then
 * opens AcNewPalmResult. Edit mode, toggled by tv_edit, shows the delete bar and makes Back leave
 * edit mode instead of closing the screen. OkHttp callbacks run off the main thread, so each view
 * or toast change inside them is posted with runOnUiThread.
 */
package predictor.disk.new_palm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import predictor.disk.R;
import predictor.disk.base.BaseActivity;
import predictor.disk.network.OkHttpUtils;
import predictor.disk.new_palm.model.PalmCheckModel;
import predictor.disk.utils.ToastUtil;
import predictor.disk.utils.UUIDUtil;
import predictor.money.MoneyServer;

/**
 * 新的测手相记录
 */

public class AcNewPalmHistory extends BaseActivity implements View.OnClickListener {

    private TextView tv_go;
    private LinearLayout ll_empty;
    private TextView tv_edit, tv_delete, tv_all_select;
    private ImageView img_back;
    private RelativeLayout rl_delete;
    /**
     * Holds edit mode, select-all state and the chosen order codes; onClick, onBackPressed and
     * requestDelete all read that state back from it.
     */
    private MyPalmAdapter myPalmAdapter;
    private RecyclerView recycle_view;
    /**
     * Same instance is handed to the adapter; requestHistory clears and refills it in place, so it
     * must never be reassigned or the adapter would keep showing the old list.
     */
    private List<HistoryModel> list;
    /**
     * Set by each showLoadDialog call; disLoadDialog dismisses whichever instance was stored last.
     */
    private NetWorkLoadDialog netWorkLoadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(Color.WHITE);
        setLightMode(this);
        initView();
        // Must follow initView, because the response handler writes into list, myPalmAdapter,
        // recycle_view and ll_empty.
        requestHistory();
    }

    private void initView() {
        tv_go = (TextView) findViewById(R.id.tv_go);
        tv_go.setOnClickListener(this);

        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);

        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        tv_all_select = (TextView) findViewById(R.id.tv_all_select);
        tv_all_select.setOnClickListener(this);

        rl_delete = (RelativeLayout) findViewById(R.id.rl_delete);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        // The adapter receives the empty list now; rows appear only after requestHistory fills it
        // and calls notifyDataSetChanged.
        myPalmAdapter = new MyPalmAdapter(this, list);
        myPalmAdapter.setOnClickListener(new MyPalmAdapter.OnClickListener() {
            @Override
            public void OnClick(HistoryModel historyModel) {

                // A row tap does not open the result from the history item alone; it fetches the
                // full record for that order code first.
                requestResult(historyModel);
            }
        });
        recycle_view.setAdapter(myPalmAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_go:
                //去测牌
                finish();
                break;
            case R.id.tv_edit:
                //编辑&完成
                if (myPalmAdapter.isEdit()) {
                    myPalmAdapter.setEdit(false);
                    tv_edit.setText("编辑");
                    img_back.setVisibility(View.VISIBLE);
                    tv_edit.setTextColor(Color.BLACK);
                    rl_delete.setVisibility(View.GONE);
                } else {
                    myPalmAdapter.setEdit(true);
                    tv_edit.setText("完成");
                    img_back.setVisibility(View.GONE);
                    tv_edit.setTextColor(Color.parseColor("#FF2E59C9"));
                    rl_delete.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_all_select:
                // The label itself is the toggle state: while it reads 全选 a tap asks the adapter
                // to select all and relabels to 取消全选; any other text clears the selection and
                // resets the label.
                if ("全选".equals(tv_all_select.getText().toString())) {
                    tv_all_select.setText("取消全选");
                    myPalmAdapter.setSelectAll(true);
                } else {
                    tv_all_select.setText("全选");
                    myPalmAdapter.setSelectAll(false);
                }
                break;
            case R.id.tv_delete:
                // requestDelete runs only from the dialog's delete callback, that is after the
                // user confirms.
                DialogDelete dialogDelete = DialogDelete.getInstance();
                dialogDelete.setOnClickListener(new DialogDelete.OnClickListener() {
                    @Override
                    public void delete() {
                        requestDelete();
                    }
                });
                dialogDelete.show(getSupportFragmentManager(), "");
                break;

        }
    }

    private void requestHistory() {
        // Shown on the UI thread before the request; both callbacks dismiss it before anything
        // else is done.
        showLoadDialog();
        //请求历史记录
        String url = "https://api.palm.example/api/PalmCash/History?user=" + MoneyServer.Crypt(UUIDUtil.getUUID());
        OkHttpUtils.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disLoadDialog();
                        ToastUtil.toast("网络连接异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Dismissed before parsing so the dialog closes even when the body is bad or the
                // server reports an error.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disLoadDialog();
                    }
                });
                // Reading the body or a missing ResultCode, Message or Data key throws here and
                // ends in the catch, which shows the maintenance toast and leaves the list
                // untouched.
                try {
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    String ResultCode = jsonObject.getString("ResultCode");
                    String Message = jsonObject.getString("Message");
                    // Anything other than the exact string "0" counts as failure: the server's
                    // Message is toasted and the current rows stay as they were.
                    if (!"0".equals(ResultCode)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast("" + Message);
                            }
                        });
                        return;
                    }

                    String data = jsonObject.getString("Data");
                    // Data is read as text and parsed by Gson into HistoryModel objects; a null
                    // result is handled below rather than here.
                    List<HistoryModel> historyModelList = new Gson().fromJson(data, new TypeToken<ArrayList<HistoryModel>>() {
                    }.getType());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first makes a refresh replace the rows instead of
                            // appending; for example, if 5 rows were shown and the server now
                            // returns 3, the list ends with 3, and a null or empty result leaves 0
                            // and shows ll_empty.
                            list.clear();
                            if (historyModelList != null && historyModelList.size() != 0) {
                                list.addAll(historyModelList);
                            }
                            if (list.size() > 0) {
                                recycle_view.setVisibility(View.VISIBLE);
                                ll_empty.setVisibility(View.GONE);
                            } else {
                                recycle_view.setVisibility(View.GONE);
                                ll_empty.setVisibility(View.VISIBLE);
                            }
                            // Needed because the list was changed in place behind the adapter's
                            // back.
                            myPalmAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast("服务器正在维护");
                        }
                    });
                }
            }
        });
    }

    //显示加载框
    private void showLoadDialog() {
        // Keeps the returned instance so disLoadDialog can dismiss it later.
        netWorkLoadDialog = NetWorkLoadDialog.getInstance();
        netWorkLoadDialog.show(getSupportFragmentManager(), "");
    }

    //关闭加载框
    private void disLoadDialog() {
        // The null check covers a dismiss before any dialog was shown; any exception from dismiss
        // is ignored so a late network callback cannot crash the screen.
        if (netWorkLoadDialog != null) {
            try {
                netWorkLoadDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    private void requestResult(final HistoryModel historyModel) {
        // Query parameters are the tapped row's order code and the encrypted user id, passed to
        // OkHttpUtils.get as a map.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderCode", historyModel.OrderCode);
        map.put("user", MoneyServer.Crypt(UUIDUtil.getUUID()));
        showLoadDialog();
        OkHttpUtils.get("https://api.palm.example/api/PalmCash/One", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disLoadDialog();
                        ToastUtil.toast("网络连接异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disLoadDialog();
                    }
                });
                try {
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    String ResultCode = jsonObject.getString("ResultCode");
                    String Message = jsonObject.getString("Message");
                    if (!"0".equals(ResultCode)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast("" + Message);
                            }
                        });
                        return;
                    }
                    String data = jsonObject.getString("Data");
                    // PalmModel carries DetectData as a JSON string of its own, so it needs a
                    // second Gson pass to become the PalmCheckModel list.
                    final PalmModel palmModel = new Gson().fromJson(data, PalmModel.class);
                    String detectData = palmModel.DetectData;
                    //手纹解读列表
                    List<PalmCheckModel> palmCheckModelList = new Gson().fromJson(detectData, new TypeToken<ArrayList<PalmCheckModel>>() {
                    }.getType());
                    //手相解析映射表
                    final HashMap<String, PalmCheckModel> palmHashMap = PalmUtils.getResult(palmCheckModelList);
                    // AcNewPalmResult is started only inside onResourceReady, so if the image
                    // never loads no result screen opens and no message is shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(AcNewPalmHistory.this)
                                    .load("https://api.palm.example" + historyModel.ImageUrl)
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            Intent intent = new Intent(AcNewPalmHistory.this, AcNewPalmResult.class);
                                            // The bitmap travels through a static field on
                                            // AcNewPalmResult, while the map and model go as
                                            // intent extras and so must be serializable or
                                            // parcelable.
                                            AcNewPalmResult.bitmap = resource;
                                            intent.putExtra("palmHashMap", palmHashMap);
                                            intent.putExtra("palmModel", palmModel);
                                            startActivity(intent);
                                        }
                                    });
                        }
                    });
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast("服务器正在维护");
                        }
                    });
                }
            }
        });
    }

    private void requestDelete() {
        JSONObject jsonObject = new JSONObject();
        JSONArray orderCodeList = new JSONArray();
        // Kept in a final local so the success callback can clear it; an empty selection still
        // posts an empty OrderCodeList.
        final List<String> deleteIdList = myPalmAdapter.getDeleteIdList();
        for (String orderCode : deleteIdList) {
            orderCodeList.put(orderCode);
        }
        try {
            // Unlike the GET requests, the JSON body carries the encrypted id URL-decoded.
            jsonObject.put("User", URLDecoder.decode(MoneyServer.Crypt(UUIDUtil.getUUID())));
            jsonObject.put("OrderCodeList", orderCodeList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No loading dialog is shown for deletion, so neither callback dismisses one.
        OkHttpUtils.postForJson("https://api.palm.example/api/PalmCash/DeleteHistory", jsonObject.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toast("网络连接异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    String ResultCode = jsonObject.getString("ResultCode");
                    String Message = jsonObject.getString("Message");
                    // On any non-"0" ResultCode the selection is kept and the list is not
                    // reloaded.
                    if (!"0".equals(ResultCode)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast("" + Message);
                            }
                        });
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast("删除成功");
                            // Clears the list returned by getDeleteIdList, then reloads history
                            // from the server so the deleted rows disappear; edit mode stays on.
                            deleteIdList.clear();
                            requestHistory();
                        }
                    });

                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast("服务器正在维护");
                        }
                    });
                }
            }
        });
    }

    //拦截物理返回键
    @Override
    public void onBackPressed() {
        // In edit mode Back replays the tv_edit click, which leaves edit mode and restores the
        // header instead of closing the activity.
        if (myPalmAdapter.isEdit()) {
            tv_edit.performClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ac_new_palm_history;
    }
}
