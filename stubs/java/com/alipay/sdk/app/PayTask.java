/*
 * Stand-in for the Alipay SDK's PayTask, in its place: the SDK is served but cannot run here (with
 * no Alipay app it blocks on the main looper and calls Alipay's own gateway). Same call,
 * pay(orderInfo, showLoading), same answer format. It reads the order; no wallet is here, so it never pays one:
 * a well-formed order comes back 6001 (not paid), a malformed one 4001.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> params = new HashMap<>();
        try {
            for (String pair : String.valueOf(orderInfo).split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) params.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
            JSONObject biz = new JSONObject(params.get("biz_content"));
            String tradeNo = biz.getString("out_trade_no");
            String amount = biz.getString("total_amount");
            if (params.get("app_id") == null || params.get("sign") == null || amount.isEmpty()) {
                return answer("4001", "订单参数错误");
            }
            return answer("6001", "未安装支付宝，订单" + tradeNo + "（" + amount + "元）未支付");
        } catch (Exception e) {
            return answer("4001", "订单参数错误");
        }
    }

    private static String answer(String status, String memo) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
