/*
 * Sells items inside the app and remembers which ones each user has bought. showPayType shows a
 * payment dialog. A choice creates the order on the server through postOrder, hands its data to
 * the WeChat or Alipay SDK and registers a one-shot receiver for PAY_BROADCAST. That receiver
 * records the tag with addOrUpdate and announces RESET_ORDER_BROADCAST when code is 1, and shows a
 * failure dialog otherwise. Purchases are a Gson-encoded list of OrderBean under one preferences
 * key, read and rewritten whole on every change.
 */
package predictor.disk.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import predictor.disk.R;
import predictor.disk.bean.OrderBean;
import predictor.disk.bean.UserBean;
import predictor.disk.network.OkHttpUtils;
import predictor.disk.new_palm.PayDialog;
import predictor.disk.pay.ali.PayResult;
import predictor.disk.utils.ToastUtil;
import predictor.disk.utils.UserUtil;
import predictor.disk.wxapi.Entity;

/**
 * Paid pages. A purchase is an OrderBean per user id (the tags bought), kept in the "order"
 * preferences; it is recorded only after a payment is confirmed ("pay_broadcast" with code 1),
 * and then "reset_order_broadcast" tells the pages which tag was bought.
 */
public class PayUtil {
    /**
     * Carries code (1 for paid, anything else not) and payType (0 from the WeChat path, 1 from the
     * Alipay path) to setBroadcast's receiver.
     */
    public static final String PAY_BROADCAST = "pay_broadcast";
    /**
     * Carries payTag, the tag just recorded, to the pages that show paid content.
     */
    public static final String RESET_ORDER_BROADCAST = "reset_order_broadcast";
    private static final String PREFS = "order";
    private static final String KEY_ORDERS = "orders";

    /** Whether the current user bought the tag. */
    public static boolean isPay(Context context, String tag) {
        // With no logged-in user, nothing counts as bought.
        UserBean user = UserUtil.getNowUser(context);
        if (user == null) return false;
        for (OrderBean order : getOrders(context)) {
            // Stops at the first order for this user; if that order's tag list is null the answer
            // is false.
            if (user.id.equals(order.userId)) {
                return order.payProjects != null && order.payProjects.contains(tag);
            }
        }
        return false;
    }

    /** Records that the user bought the tag. */
    public static void addOrUpdate(Context context, UserBean userBean, String tag) {
        // The whole list is read, changed and written back as one JSON string.
        List<OrderBean> orders = getOrders(context);
        OrderBean order = null;
        for (OrderBean o : orders) {
            // An existing order for the user gets the tag; otherwise a new order is appended.
            if (userBean.id.equals(o.userId)) order = o;
        }
        if (order == null) {
            order = new OrderBean();
            order.userId = userBean.id;
            orders.add(order);
        }
        if (order.payProjects == null) order.payProjects = new ArrayList<>();
        // Buying the same tag twice stores it once.
        if (!order.payProjects.contains(tag)) order.payProjects.add(tag);
        // commit writes before returning, so a following isPay already sees the tag.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_ORDERS, new Gson().toJson(orders)).commit();
    }

    private static List<OrderBean> getOrders(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ORDERS, "");
        List<OrderBean> orders = null;
        // No stored value gives an empty list, and a stored JSON null also ends as an empty list
        // below.
        if (!TextUtils.isEmpty(json)) {
            orders = new Gson().fromJson(json, new TypeToken<ArrayList<OrderBean>>() {}.getType());
        }
        return orders == null ? new ArrayList<OrderBean>() : orders;
    }

    /**
     * Shows the item and the choice of WeChat or Alipay for the current user. A choice orders the
     * item from the server and hands the order to that payment; only a confirmed payment records
     * the purchase.
     */
    public static void showPayType(final Activity activity, Fragment fragment, final String payName, final String payTag,
                                   int dialogImageRes, final float price, String explain) {
        final UserBean user = UserUtil.getNowUser(activity);
        // The tag followed by 17 digits of local time down to milliseconds, so two orders for one
        // tag differ unless placed in the same millisecond.
        final String orderCode = payTag + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        // At most two decimals, with trailing zeros dropped: 9.9f gives "9.9", 12f gives "12" and
        // 6.666f gives "6.67".
        final String amount = new DecimalFormat("0.##").format(price);
        final PayDialog payDialog = PayDialog.getInstance();
        payDialog.setOnClickListener(new PayDialog.OnClickListener() {
            @Override
            public void weixinPay() {
                wxPay(activity, orderCode, payName, amount);
                // Registered in the same main-thread pass that starts the payment; the payment's
                // broadcast comes later from an async callback, so it cannot arrive before this.
                setBroadcast(activity, payDialog, user, payTag);
            }

            @Override
            public void aliPay() {
                PayUtil.aliPay(activity, orderCode, payName, amount);
                setBroadcast(activity, payDialog, user, payTag);
            }
        });
        FragmentManager fm = fragment.getChildFragmentManager();
        payDialog.show(fm, "PayDialog");
        // Forces the dialog to build its view now; without it getView would still be null and the
        // item details would not be filled in.
        fm.executePendingTransactions();
        View view = payDialog.getView();
        // If the view is still missing, the dialog shows without image, name, price or
        // explanation.
        if (view != null) {
            ImageView img = (ImageView) view.findViewById(R.id.img_pay);
            img.setImageResource(dialogImageRes);
            img.setVisibility(View.VISIBLE);
            show((TextView) view.findViewById(R.id.tv_pay_name), payName);
            show((TextView) view.findViewById(R.id.tv_pay_price), amount + "元");
            show((TextView) view.findViewById(R.id.tv_pay_explain), explain);
        }
    }

    private static void show(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Request body for both order endpoints; source is put as given, so the String "4" is written
     * quoted and the int 2 as a number.
     */
    private static String order(String orderCode, Object source, String payName, String amount) {
        JSONObject json = new JSONObject();
        try {
            json.put("OrderCode", orderCode);
            json.put("Source", source);
            json.put("Subject", payName);
            json.put("Amount", amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private interface OnOrder {
        void onOrder(String data);
    }

    /**
     * Orders the item from the server; the order's Data goes to onOrder on OkHttp's thread, or the
     * user is told why there is none.
     */
    private static void postOrder(final Activity activity, String url, String order, final OnOrder onOrder) {
        OkHttpUtils.postForJson(url, order, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toast(activity, "网络连接异常");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String data;
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // Any ResultCode other than "0" shows the server's Message and stops.
                    if (!"0".equals(json.getString("ResultCode"))) {
                        toast(activity, json.getString("Message"));
                        return;
                    }
                    data = json.getString("Data");
                } catch (Exception e) {
                    toast(activity, "服务器正在维护");
                    return;
                }
                // Called outside the try, so an exception from the payment code is not reported as
                // a server fault.
                onOrder.onOrder(data);
            }
        });
    }

    private static void toast(Activity activity, final String text) {
        // Callbacks run on OkHttp's thread, and toasts must be shown from the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.toast(text);
            }
        });
    }

    private static void wxPay(final Activity activity, String orderCode, String payName, String amount) {
        postOrder(activity, "http://api.palm.example/api/Wechat/WechatAppPay", order(orderCode, "4", payName, amount), new OnOrder() {
            @Override
            public void onOrder(String data) {
                // Data is the JSON of the WeChat prepay order; its fields are copied into the SDK
                // request on the main thread.
                final Entity entity = new Gson().fromJson(data, Entity.class);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PayReq req = new PayReq();
                        req.appId = entity.getAppid();
                        req.partnerId = entity.getMch_id();
                        req.prepayId = entity.getPrepay_id();
                        req.nonceStr = entity.getNonce_str();
                        // Fixed package value that the WeChat app-pay request takes.
                        req.packageValue = "Sign=WXPay";
                        req.timeStamp = entity.getTimestamp();
                        req.sign = entity.getSign();
                        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
                        api.registerApp(req.appId);
                        // true here only means the request was handed over; nothing is recorded
                        // until a PAY_BROADCAST with code 1 arrives.
                        if (!api.sendReq(req)) {
                            // WeChat took no request (not installed here): nothing was paid
                            activity.sendBroadcast(new Intent(PAY_BROADCAST).putExtra("code", 0).putExtra("payType", 0));
                        }
                    }
                });
            }
        });
    }

    private static void aliPay(final Activity activity, String orderCode, String payName, String amount) {
        postOrder(activity, "http://api.palm.example/api/AliPay/AliAppPay", order(orderCode, 2, payName, amount), new OnOrder() {
            @Override
            public void onOrder(String orderInfo) {
                // on OkHttp's thread already: the payment call may block
                PayResult payResult = new PayResult(new PayTask(activity).pay(orderInfo, true));
                // Only "9000" and "8000" count as paid below; every other status, including a null
                // one, sends code 0.
                final String resultStatus = payResult.getResultStatus();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(PAY_BROADCAST);
                        boolean paid = TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000");
                        intent.putExtra("code", paid ? 1 : 0);
                        // payType 1 marks the Alipay path; setBroadcast reads only code.
                        intent.putExtra("payType", 1);
                        activity.sendBroadcast(intent);
                    }
                });
            }
        });
    }

    /** Waits for the payment's result: a paid one is recorded for the user, an unpaid one is reported. */
    private static void setBroadcast(final Activity activity, final PayDialog payDialog, final UserBean user, final String payTag) {
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregisters on the first broadcast, so each choice handles exactly one result.
                activity.unregisterReceiver(this);
                // A broadcast without code reads as -1 and gets the failure dialog.
                if (intent.getIntExtra("code", -1) == 1) {
                    // Allows state loss because the activity may already have saved its state
                    // while the payment app was in front.
                    payDialog.dismissAllowingStateLoss();
                    addOrUpdate(activity, user, payTag);
                    activity.sendBroadcast(new Intent(RESET_ORDER_BROADCAST).putExtra("payTag", payTag));
                } else {
                    new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                            .setTitle("支付失败")
                            .setMessage("支付遇到问题可联系\nQQ：" + activity.getString(R.string.QQ)
                                    + " 或者 微信：" + activity.getString(R.string.Phone))
                            .setPositiveButton("确定", null).show();
                }
            }
        }, new IntentFilter(PAY_BROADCAST));
    }
}
