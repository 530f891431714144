/*
 * Shows the palm photo with its detected lines and sells a paid analysis of it. Tapping the button
 * uploads the detection data and the palm image to create an order, then opens a payment dialog.
 * When a WeChat or Alipay payment reports success through a local broadcast, the activity fetches
 * the finished result and opens AcNewPalmResult. The static bitmap must be assigned before launch,
 * and palmModel must hold the order from requestPay before requestResult runs. Network callbacks
 * arrive off the main thread, so their UI work is posted back with runOnUiThread.
 */
package predictor.disk.new_palm;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import predictor.disk.R;
import predictor.disk.base.BaseActivity;
import predictor.disk.network.OkHttpUtils;
import predictor.disk.new_palm.model.PalmCheckModel;
import predictor.disk.pay.ali.PayResult;
import predictor.disk.utils.MyUtil;
import predictor.disk.utils.ToastUtil;
import predictor.disk.utils.UUIDUtil;
import predictor.disk.view.CircleImageView;
import predictor.disk.wxapi.Entity;
import predictor.money.MoneyServer;

public class AcNewPalmSuccess extends BaseActivity implements View.OnClickListener{
    private ImageView img_back;
    private TextView tv_ok;
    /**
     * Palm photo handed over through this static field instead of the Intent. It is drawn here,
     * passed to LineView and AcNewPalmResult, and recycled and cleared in onDestroy.
     */
    public static Bitmap bitmap;
    /**
     * Built by PalmUtils.getResult from palmCheckModels and given to LineView for drawing.
     */
    private HashMap<String,PalmCheckModel> palmHashMap;
    private CircleImageView img_hand;
    private LineView line_view;
    /**
     * Detection list received in the launching Intent and uploaded as JSON by requestPay.
     */
    private List<PalmCheckModel> palmCheckModels;
    private NetWorkLoadDialog netWorkLoadDialog;
    /**
     * Order created by requestPay. Its OrderCode feeds showPay and requestResult, so it must be
     * set before a payment succeeds.
     */
    private PalmModel palmModel;
    private RelativeLayout rl_result;
    // IWXAPI 是第三方app和微信通信的openApi接口
    private IWXAPI api;
    private PayReq req;
    private PayDialog payDialog;
    private int coin;
    /**
     * Tags passed to setBroadcast by the payment dialog callbacks.
     */
    public static final String PAYMENT_TYPE_WX = "wxPay";
    public static final String PAYMENT_TYPE_ALI = "aliPay";
    /**
     * Action the payment receiver filters on; aliPay broadcasts this same string literally.
     */
    public static final String PAY_BROADCAST = "pay_broadcast";

    @Override
    public int getLayoutId() {
        return R.layout.activity_ac_new_palm_sucess;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(Color.TRANSPARENT);
        // The extra must be a serialized List of PalmCheckModel. The same list is re-sent as JSON
        // when payment is requested.
        palmCheckModels = (List<PalmCheckModel>) getIntent().getSerializableExtra("palmCheckModels");
        palmHashMap = PalmUtils.getResult(palmCheckModels);
        initView();
    }

    private void initView(){
        rl_result = (RelativeLayout) findViewById(R.id.rl_result);
        line_view = (LineView) findViewById(R.id.line_view);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_hand = (CircleImageView) findViewById(R.id.img_hand);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        // With no bitmap the circle view keeps its layout image. Otherwise the photo is padded
        // square so the round view shows it undistorted.
        if(bitmap!=null){
            img_hand.setImageBitmap(getSquareBitmap(bitmap));
        }
        // Posting to img_hand runs this after the view has been measured and laid out, not during
        // onCreate.
        img_hand.post(new Runnable() {
            @Override
            public void run() {
                line_view.setHashMap(palmHashMap,bitmap,img_hand,true);
            }
        });
        // The price in the label is fixed at 20.
        tv_ok.setText("开始掌纹分析（" + 20 + "元）");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_ok:
                // Stops the line animation before the payment flow starts.
                line_view.setAnimation(false);
                requestPay();
                break;
        }
    }

    /**
     * Pads the bitmap onto a black square whose side is its longer edge and centres it on the
     * shorter axis. For example, a 300x400 input gives a 400x400 output with vLeft=(400-300)/2=50
     * and vTop=0. Only one branch can apply, because one edge always equals the side; a square
     * input is drawn at 0,0.
     */
    private Bitmap getSquareBitmap(Bitmap bmp) {
        int vSingleEdge = Math.max(bmp.getWidth(), bmp.getHeight());
        Bitmap output = Bitmap.createBitmap(vSingleEdge, vSingleEdge, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = Color.BLACK;
        final Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1);
        // Fills the whole square black first, so the padding strips stay black around the photo.
        canvas.drawRect(new Rect(0, 0, output.getWidth(), output.getHeight()), paint);
        float vLeft = 0, vTop = 0;
        if (bmp.getWidth() < output.getWidth()) {
            vLeft = (output.getWidth() - bmp.getWidth()) / 2.0f;
        } else if (bmp.getHeight() < output.getHeight()) {
            vTop = (output.getHeight() - bmp.getHeight()) / 2.0f;
        }
        canvas.drawBitmap(bmp, vLeft, vTop, paint);
        return output;
    }

    /**
     * Keeps the shown dialog in netWorkLoadDialog so disLoadDialog can close it. A later call
     * replaces the reference.
     */
    private void showLoadDialog(){
        netWorkLoadDialog = NetWorkLoadDialog.getInstance();
        netWorkLoadDialog.show(getSupportFragmentManager(),"");
    }

    /**
     * Exceptions from dismiss are swallowed, so a callback that arrives late cannot crash the
     * activity.
     */
    private void disLoadDialog(){
        if(netWorkLoadDialog!=null){
            try{
                netWorkLoadDialog.dismiss();
            }catch (Exception e){
            }
        }
    }

    /**
     * Posts a form with the detection JSON, a user value and the palm image file. When ResultCode
     * is "0", Data becomes palmModel and the payment dialog opens with its OrderCode. Any other
     * code toasts the server Message, and a parse error toasts the maintenance text.
     */
    private void requestPay(){
        HashMap<String,String> map = new HashMap<>();
        map.put("DataInfo",new Gson().toJson(palmCheckModels));
        // Here the MoneyServer.Crypt output is URL-decoded before being sent; requestResult sends
        // it without decoding.
        map.put("user", URLDecoder.decode(MoneyServer.Crypt(UUIDUtil.getUUID())));
        showLoadDialog();
        OkHttpUtils.postForm("https://api.palm.example/api/PalmCash/Detect", map, getFile(), new Callback() {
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
                // The loading dialog is closed first, whatever the response holds.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disLoadDialog();
                    }
                });
                try{
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String resultCode = jsonObject.getString("ResultCode");
                    final String Message = jsonObject.getString("Message");
                    // Only the exact string "0" counts as success.
                    if(!"0".equals(resultCode)){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast(""+Message);
                            }
                        });
                        return;
                    }
                    String Data = jsonObject.getString("Data");
                    // Assigned on the network thread; showPay and requestResult read it later on
                    // the UI thread.
                    palmModel = new Gson().fromJson(Data,PalmModel.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The extra post queues showPay on rl_result's message queue, behind
                            // the already-posted dialog dismissal.
                            rl_result.post(new Runnable() {
                                @Override
                                public void run() {
                                    showPay(palmModel.OrderCode);
                                }
                            });
                        }
                    });
                }catch (Exception e){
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

    /**
     * Both choices start their payment and then register a fresh result receiver. payDialog is
     * kept so that receiver can dismiss it on success.
     */
    private void showPay(final String OrderCode) {
        payDialog = PayDialog.getInstance();
        payDialog.setOnClickListener(new PayDialog.OnClickListener() {
            @Override
            public void weixinPay() {

                wxPay(OrderCode);
                setBroadcast(PAYMENT_TYPE_WX);
            }

            @Override
            public void aliPay() {
                AcNewPalmSuccess.this.aliPay(OrderCode);
                setBroadcast(PAYMENT_TYPE_ALI);
            }
        });
        payDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Points at .palm/palm.jpg under the external storage root. The File object is built without
     * checking that the file exists.
     */
    private File getFile(){
        String fileName = Environment.getExternalStorageDirectory().getPath()+"/.palm/palm.jpg";
        File file = new File(fileName);
        return file;
    }

    /**
     * Frees the shared static photo when this screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(bitmap!=null){
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Registers a receiver for PAY_BROADCAST that unregisters itself on the first broadcast it
     * gets. Code 1 closes the payment dialog and fetches the result. Any other value, including -1
     * when the extra is absent, shows a failure dialog.
     */
    public void setBroadcast(final String payType) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PAY_BROADCAST);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering first makes each receiver handle exactly one broadcast.
                unregisterReceiver(this);
                final int code = intent.getIntExtra("code", -1);
                int mPayType = intent.getIntExtra("payType", 0);
                if (code == 1) {
                    if (payDialog != null) {
                        payDialog.dismiss();
                    }

                    requestResult();

                } else {
                    AlertDialog.Builder builder;
                    // Uses the device-default light theme on API 14 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        builder = new AlertDialog.Builder(AcNewPalmSuccess.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    } else {
                        builder = new AlertDialog.Builder(AcNewPalmSuccess.this);
                    }
                    builder.setTitle("支付失败").setMessage("支付遇到问题可联系\nQQ：123456789 或者 微信：13800000000").setPositiveButton("确定", null).show();
                }
            }
        }, intentFilter);
    }

    /**
     * Sends OrderCode with Source "4" as JSON. When ResultCode is "0", Data is parsed into an
     * Entity and handed to sendWx3; otherwise the server Message is toasted. Toast texts pass
     * through MyUtil.TranslateChar.
     */
    private void wxPay(final String orderCode) {
        showLoadDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OrderCode", orderCode);
            jsonObject.put("Source", "4");

        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.postForJson("http://api.palm.example/api/Wechat/WechatAppPay", jsonObject.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disLoadDialog();
                        ToastUtil.toast(MyUtil.TranslateChar("网络连接异常", AcNewPalmSuccess.this), Toast.LENGTH_SHORT);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            disLoadDialog();
                        }
                    });
                    String result = response.body().string();
                    Log.e("wxPay",result);
                    JSONObject Json = new JSONObject(result);
                    // Success is the string "0", compared without case.
                    if (!Json.getString("ResultCode").equalsIgnoreCase("0")) {
                        final String Message = Json.getString("Message");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ToastUtil.toast(MyUtil.TranslateChar(Message + "", AcNewPalmSuccess.this), Toast.LENGTH_SHORT);
                            }
                        });

                        return;
                    }
                    String Data = Json.getString("Data");
                    final Entity entity = new Gson().fromJson(Data, Entity.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendWx3(entity);

                        }
                    });
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast(MyUtil.TranslateChar("服务器正在维护", AcNewPalmSuccess.this), Toast.LENGTH_SHORT);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a PayReq from the server-signed Entity fields and sends it to WeChat. Nothing here
     * waits for the outcome; it is handled whenever a PAY_BROADCAST reaches the receiver set up in
     * showPay.
     */
    private void sendWx3(Entity entity) {
        if (entity == null) {
            ToastUtil.toast("服务器正在维护", Toast.LENGTH_SHORT);
            disLoadDialog();
            return;
        }
        req = new PayReq();
        req.appId = entity.getAppid();
        req.partnerId = entity.getMch_id();
        req.prepayId = entity.getPrepay_id();
        req.nonceStr = entity.getNonce_str();
        req.packageValue = "Sign=WXPay";
        req.timeStamp = entity.getTimestamp();
        req.sign = entity.getSign();
        // The API is created without an app id, then registered with the appId the server returned
        // before the request is sent.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(req.appId);
        api.sendReq(req);
    }

    /**
     * Source is 1 when the package name is predictor.namer and 2 otherwise. Unlike the WeChat
     * path, this method itself broadcasts the payment outcome.
     */
    private void aliPay(final String orderCode) {
        showLoadDialog();
        JSONObject jsonObject = new JSONObject();
        int source = 2;
        if (getPackageName().equalsIgnoreCase("predictor.namer")) {
            source = 1;
        }
        try {
            jsonObject.put("OrderCode", orderCode);
            jsonObject.put("Source",source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.postForJson("http://api.palm.example/api/AliPay/AliAppPay", jsonObject.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disLoadDialog();
                        ToastUtil.toast(MyUtil.TranslateChar("网络连接异常", AcNewPalmSuccess.this), Toast.LENGTH_SHORT);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            disLoadDialog();
                        }
                    });
                    String result = response.body().string();
                    JSONObject Json = new JSONObject(result);
                    if (!Json.getString("ResultCode").equalsIgnoreCase("0")) {
                        final String Message = Json.getString("Message");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast(MyUtil.TranslateChar("" + Message, AcNewPalmSuccess.this), Toast.LENGTH_SHORT);
                            }
                        });
                        return;
                    }
                    // 完整的符合支付宝参数规范的订单信息
                    final String orderinfo = Json.getString("Data");

                    // 已在回调的后台线程中，直接同步调用支付
                    PayTask alipay = new PayTask(AcNewPalmSuccess.this);
                    // Blocks until the payment finishes, which is acceptable on this callback
                    // thread. The true argument asks the SDK to show its own loading view.
                    String payInfo = alipay.pay(orderinfo, true);
                    PayResult payResult = new PayResult(payInfo);
                    payResult.getResult();
                    final String resultStatus = payResult.getResultStatus();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.setAction("pay_broadcast");
                            // 判断resultStatus 为9000则代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")|| TextUtils.equals(resultStatus, "8000")) {
                                intent.putExtra("code", 1);
                            } else {
                                intent.putExtra("code", 0);
                            }
                            intent.putExtra("payType", 1);
                            // setBroadcast ran right after aliPay returned, so the receiver is
                            // registered before this broadcast is sent.
                            sendBroadcast(intent);
                        }
                    });

                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast(MyUtil.TranslateChar("服务器正在维护", AcNewPalmSuccess.this), Toast.LENGTH_SHORT);
                        }
                    });
                }
            }
        });
    }
    /**
     * Fetches the paid result by orderCode and user. Data is parsed into a PalmModel, and its
     * DetectData JSON is parsed into a detection list that is rebuilt into a map. The model and
     * map go to AcNewPalmResult through the Intent, and the photo goes through its static field.
     */
    private void requestResult(){
        HashMap<String,String> map = new HashMap<>();
        // Depends on palmModel having been set by requestPay.
        map.put("orderCode",palmModel.OrderCode);
        Log.e("requestResult",palmModel.OrderCode);
        map.put("user",MoneyServer.Crypt(UUIDUtil.getUUID()));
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
                try{
                    String result = response.body().string();
                    Log.e("result",result);
                    JSONObject jsonObject = new JSONObject(result);
                    String resultCode = jsonObject.getString("ResultCode");
                    final String Message = jsonObject.getString("Message");
                    if(!"0".equals(resultCode)){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast(""+Message);
                            }
                        });
                        return;
                    }
                    String Data = jsonObject.getString("Data");
                    // This local model shadows the field, so the field keeps the order from
                    // requestPay.
                    final PalmModel palmModel = new Gson().fromJson(Data,PalmModel.class);
                    List<PalmCheckModel> palmCheckModels = new Gson().fromJson(palmModel.DetectData, new TypeToken<ArrayList<PalmCheckModel>>(){}.getType());
                    final HashMap<String,PalmCheckModel> palmHashMap = PalmUtils.getResult(palmCheckModels);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent mIntent = new Intent(AcNewPalmSuccess.this, AcNewPalmResult.class);
                            AcNewPalmResult.bitmap = bitmap;
                            mIntent.putExtra("palmModel",palmModel);
                            // Both HashMap and PalmCheckModel are Serializable, which the earlier
                            // getSerializableExtra cast also relies on.
                            mIntent.putExtra("palmHashMap",palmHashMap);
                            startActivity(mIntent);
                        }
                    });
                }catch (Exception e){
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
}
