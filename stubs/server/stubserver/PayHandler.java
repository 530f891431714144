/*
 * Stand-in for the palm server's two order calls, /api/Wechat/WechatAppPay and /api/AliPay/AliAppPay.
 * Each takes {"OrderCode", "Source"} (PayUtil also sends "Subject" and "Amount"; a palm order's
 * are registered by its Detect answer through addOrder) and answers
 * {"ResultCode":"0","Message":"","Data":...}: WeChat's app-pay data, or Alipay's signed order
 * string. An order is made once, at its first call, and never paid: this server reports no payment.
 * Also reads the user token of predictor.money.MoneyServer.Crypt (same key).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PayHandler implements HttpHandler {
    private static final String APP_ID = "wx5f2c0a1b7d3e4f60";
    private static final String MCH_ID = "1900000109";
    private static final String ALI_APP_ID = "2021000000000001";
    private static final String SIGN_KEY = "stub-merchant-key";

    /** One order: what is sold, its price and when it was made. */
    static class Order {
        final String subject;
        final String amount;
        final long created;

        Order(String subject, String amount, long created) {
            this.subject = subject;
            this.amount = amount;
            this.created = created;
        }
    }

    private static final Map<String, String[]> registered = new ConcurrentHashMap<>();
    private static final Map<String, Order> orders = new ConcurrentHashMap<>();

    private final boolean wechat;

    PayHandler(boolean wechat) {
        this.wechat = wechat;
    }

    /** Makes an order code known before it is paid for (the palm Detect answer gives one). */
    public static void addOrder(String orderCode, String subject, String amount) {
        registered.put(orderCode, new String[]{subject, amount});
    }

    /** The device id in a MoneyServer.Crypt token (URL-decoded already or not). */
    public static String user(String token) {
        try {
            String b64 = token.contains("%") ? URLDecoder.decode(token, "UTF-8") : token;
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("pd-money-key-016".getBytes(), "AES"),
                    new IvParameterSpec("pd-money-iv-0016".getBytes()));
            return new String(cipher.doFinal(Base64.getDecoder().decode(b64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String code;
        String subject = null;
        String amount = null;
        try {
            JsonObject req = JsonParser.parseString(StubServer.body(ex)).getAsJsonObject();
            code = req.has("OrderCode") ? req.get("OrderCode").getAsString() : "";
            if (req.has("Subject")) subject = req.get("Subject").getAsString();
            if (req.has("Amount")) amount = req.get("Amount").getAsString();
        } catch (RuntimeException e) {
            answer(ex, "1", "请求格式错误", null);
            return;
        }
        if (code.isEmpty()) {
            answer(ex, "1", "缺少订单号", null);
            return;
        }
        Order order = orders.get(code);
        if (order == null) {
            String[] known = registered.get(code);
            if (amount == null && known != null) {
                subject = known[0];
                amount = known[1];
            }
            if (amount == null) {
                answer(ex, "1", "订单不存在", null);
                return;
            }
            try {
                if (new BigDecimal(amount).signum() <= 0) throw new NumberFormatException();
            } catch (NumberFormatException e) {
                answer(ex, "1", "金额不正确", null);
                return;
            }
            orders.putIfAbsent(code, new Order(subject == null ? code : subject, amount, System.currentTimeMillis()));
            order = orders.get(code);
        }
        if (wechat) {
            // The prepay id is built here from an MD5 of the merchant id, order code and amount,
            // so every call for one order gives the same id; WeChat Pay issues real prepay ids
            // from its own order call instead.
            String prepayId = "wx" + md5(MCH_ID + code + order.amount).substring(0, 28);
            String nonce = md5(prepayId + order.created).substring(0, 16);
            String timestamp = String.valueOf(order.created / 1000);
            Map<String, String> sign = new TreeMap<>();
            sign.put("appid", APP_ID);
            sign.put("noncestr", nonce);
            sign.put("package", "Sign=WXPay");
            sign.put("partnerid", MCH_ID);
            sign.put("prepayid", prepayId);
            sign.put("timestamp", timestamp);
            JsonObject data = new JsonObject();
            data.addProperty("appid", APP_ID);
            data.addProperty("mch_id", MCH_ID);
            data.addProperty("prepay_id", prepayId);
            data.addProperty("nonce_str", nonce);
            data.addProperty("timestamp", timestamp);
            data.addProperty("sign", sign(sign).toUpperCase());
            answer(ex, "0", "", data.toString());
        } else {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", code);
            biz.addProperty("total_amount", order.amount);
            biz.addProperty("subject", order.subject);
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            Map<String, String> params = new TreeMap<>();
            params.put("app_id", ALI_APP_ID);
            params.put("biz_content", biz.toString());
            params.put("charset", "utf-8");
            params.put("method", "alipay.trade.app.pay");
            // This signs with MD5 and a shared key, while Alipay's app payment takes RSA or RSA2
            // signatures made with the merchant's private key.
            params.put("sign_type", "MD5");
            params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(order.created)));
            params.put("version", "1.0");
            StringBuilder info = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                info.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
            }
            info.append("sign=").append(sign(params));
            answer(ex, "0", "", info.toString());
        }
    }

    private static String sign(Map<String, String> sorted) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return md5(sb.append("key=").append(SIGN_KEY).toString());
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(HttpExchange ex, String resultCode, String message, String data) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("ResultCode", resultCode);
        json.addProperty("Message", message);
        if (data != null) json.addProperty("Data", data);
        StubServer.json(ex, json.toString());
    }
}
