/*
 * Stand-in for the palm server's PalmCash API (http://api.palm.example/api/PalmCash/...):
 * - Detect (multipart: DataInfo = the detections as JSON, user = the MoneyServer.Crypt token, file =
 *   the photo) keeps one record per upload under the user and answers its PalmModel: the order code
 *   and the detections. The same upload gives the same order, which PayHandler then sells.
 * - One (orderCode, user) answers the record's full PalmModel, whose scores and texts are computed
 *   from the uploaded detections, once its order is paid; an unpaid order is refused.
 * - History (user) lists the user's records, newest first; DeleteHistory (JSON User,
 *   OrderCodeList) drops them.
 * - Image (orderCode, optional part) serves the uploaded photo, or the part of it a detection boxes.
 * Users are the device ids that PayHandler.user reads from the tokens. No order is ever paid here:
 * only test code adds an order code to PAID.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class PalmHandler implements HttpHandler {
    /** Paid order codes. Only test code adds to it. */
    public static final Set<String> PAID = Collections.synchronizedSet(new HashSet<String>());
    private static final Map<String, Record> RECORDS = Collections.synchronizedMap(new LinkedHashMap<String, Record>());
    private static final String[] PARTS = {"f1", "f2", "f3", "f4", "f5", "palm", "life_line", "wisdom_line", "love_line"};
    private static final String[] NAMES = {"拇指", "食指", "中指", "无名指", "尾指", "手掌", "生命线", "智慧线", "感情线"};

    private static class Record {
        String user, orderCode, time, detectData;
        byte[] photo;
        Map<String, float[]> boxes = new HashMap<>();
        Map<String, Float> confidence = new HashMap<>();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        if ("Detect".equals(call)) detect(ex);
        else if ("One".equals(call)) one(ex);
        else if ("History".equals(call)) history(ex);
        else if ("DeleteHistory".equals(call)) delete(ex);
        else if ("Image".equals(call)) image(ex);
        else StubServer.send(ex, 404, "text/plain", "unknown call " + call);
    }

    private static void answer(HttpExchange ex, String code, String message, Object data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("ResultCode", code);
        o.addProperty("Message", message);
        o.add("Data", data == null ? null : new Gson().toJsonTree(data));
        StubServer.json(ex, o.toString());
    }

    private void detect(HttpExchange ex) throws IOException {
        Map<String, byte[]> form = multipart(ex);
        String user = user(text(form.get("user")));
        String dataInfo = text(form.get("DataInfo"));
        byte[] photo = form.get("file");
        if (user == null || user.isEmpty() || dataInfo == null || photo == null) {
            answer(ex, "1", "参数不全", null);
            return;
        }
        Record r = new Record();
        try {
            for (JsonElement e : JsonParser.parseString(dataInfo).getAsJsonArray()) {
                JsonObject d = e.getAsJsonObject();
                JsonObject l = d.getAsJsonObject("location");
                String title = d.get("title").getAsString();
                r.boxes.put(title, new float[]{l.get("left").getAsFloat(), l.get("top").getAsFloat(),
                        l.get("right").getAsFloat(), l.get("bottom").getAsFloat()});
                r.confidence.put(title, d.has("confidence") ? d.get("confidence").getAsFloat() : 0f);
            }
        } catch (RuntimeException e) {
            answer(ex, "1", "识别数据有误", null);
            return;
        }
        for (String part : PARTS) {
            if (!r.boxes.containsKey(part)) {
                answer(ex, "1", "未识别到" + NAMES[Arrays.asList(PARTS).indexOf(part)], null);
                return;
            }
        }
        r.user = user;
        r.detectData = dataInfo;
        r.photo = photo;
        r.orderCode = "P" + sha1(user + "\n" + dataInfo, photo).substring(0, 16);
        r.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        synchronized (RECORDS) {
            if (!RECORDS.containsKey(r.orderCode)) RECORDS.put(r.orderCode, r);
        }
        PayHandler.addOrder(r.orderCode, "掌纹分析", "20");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("OrderCode", r.orderCode);
        data.put("DetectData", r.detectData);
        answer(ex, "0", "上传成功", data);
    }

    private void one(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        Record r = RECORDS.get(p.get("orderCode"));
        if (r == null || !r.user.equals(user(p.get("user")))) {
            answer(ex, "1", "没有这条记录", null);
        } else if (!PAID.contains(r.orderCode)) {
            answer(ex, "2", "订单未支付", null);
        } else {
            answer(ex, "0", "成功", palmModel(r));
        }
    }

    private void history(HttpExchange ex) throws IOException {
        String user = user(StubServer.params(ex).get("user"));
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (RECORDS) {
            for (Record r : RECORDS.values()) {
                if (!r.user.equals(user)) continue;
                Map<String, Object> h = new LinkedHashMap<>();
                h.put("OrderCode", r.orderCode);
                h.put("OrderTime", r.time);
                h.put("ImageUrl", "/api/PalmCash/Image?orderCode=" + r.orderCode);
                h.put("Title", "智能手相");
                h.put("Content", PAID.contains(r.orderCode) ? palmModel(r).get("ShareInfo") : "分析待支付");
                list.add(0, h);
            }
        }
        answer(ex, "0", "成功", list);
    }

    private void delete(HttpExchange ex) throws IOException {
        JsonObject o;
        try {
            o = JsonParser.parseString(StubServer.body(ex)).getAsJsonObject();
        } catch (RuntimeException e) {
            answer(ex, "1", "参数有误", null);
            return;
        }
        String user = o.has("User") ? user(o.get("User").getAsString()) : null;
        JsonArray codes = o.has("OrderCodeList") ? o.getAsJsonArray("OrderCodeList") : new JsonArray();
        int n = 0;
        for (JsonElement code : codes) {
            Record r = RECORDS.get(code.getAsString());
            if (r != null && user != null && r.user.equals(user)) {
                RECORDS.remove(r.orderCode);
                n++;
            }
        }
        answer(ex, "0", "已删除" + n + "条", n);
    }

    private void image(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        Record r = RECORDS.get(p.get("orderCode"));
        if (r == null) {
            StubServer.send(ex, 404, "text/plain", "no image");
            return;
        }
        byte[] bytes = r.photo;
        float[] b = r.boxes.get(p.get("part"));
        BufferedImage image = b == null ? null : ImageIO.read(new ByteArrayInputStream(r.photo));
        if (image != null) {
            int x = clamp((int) b[0], 0, image.getWidth() - 1), y = clamp((int) b[1], 0, image.getHeight() - 1);
            int w = clamp((int) b[2] - x, 1, image.getWidth() - x), h = clamp((int) b[3] - y, 1, image.getHeight() - y);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image.getSubimage(x, y, w, h), "jpg", out);
            bytes = out.toByteArray();
        }
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** The analysis: every score and text follows from the boxes and confidences uploaded. */
    private static Map<String, Object> palmModel(Record r) {
        float[] palm = r.boxes.get("palm");
        float palmW = palm[2] - palm[0], palmH = palm[3] - palm[1];
        List<Map<String, Object>> fingers = new ArrayList<>();
        int fingerSum = 0;
        float fingerLength = 0;
        for (int i = 0; i < 5; i++) {
            float[] b = r.boxes.get(PARTS[i]);
            float length = Math.max(b[2] - b[0], b[3] - b[1]), width = Math.max(1, Math.min(b[2] - b[0], b[3] - b[1]));
            float ratio = length / width;
            fingerLength += length / 5;
            int score = clamp(Math.round(10 + 2.5f * ratio), 10, 20);
            fingerSum += score;
            String name = ratio >= 3.5f ? "修长型" : ratio >= 2.5f ? "匀称型" : "粗短型";
            fingers.add(model(r, i, name, score, "长宽比 " + format(ratio) + "，属" + name + "。",
                    "长度为掌宽的 " + Math.round(100 * length / palmW) + "%。"));
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        int[] lineScores = new int[3];
        for (int i = 6; i < 9; i++) {
            float[] b = r.boxes.get(PARTS[i]);
            float length = (float) Math.hypot(b[2] - b[0], b[3] - b[1]) / (float) Math.hypot(palmW, palmH);
            float clear = r.confidence.get(PARTS[i]);
            int score = clamp(Math.round(40 + 40 * length + 20 * clear), 0, 100);
            lineScores[i - 6] = score;
            String name = length >= 0.6f ? "长线" : length >= 0.35f ? "中长线" : "短线";
            lines.add(model(r, i, name, score, "长度约为手掌的 " + Math.round(100 * length) + "%。",
                    "清晰度 " + Math.round(100 * clear) + "%。"));
        }
        float shape = palmH / Math.max(1, palmW);
        int palmScore = clamp(Math.round(100 - 60 * Math.abs(shape - 1)), 40, 100);
        String shapeName = shape >= 1.15f ? "长方形手" : shape <= 0.9f ? "宽掌手" : "方形手";
        Map<String, Object> palmistry = model(r, 5, shapeName, palmScore, "掌长宽比 " + format(shape) + "。",
                "手指平均长度为掌长的 " + Math.round(100 * fingerLength / Math.max(1, palmH)) + "%。");
        palmistry.put("Title", "手型");
        int total = (fingerSum + lineScores[0] + lineScores[1] + lineScores[2] + palmScore) / 5;

        Map<String, Object> m = new LinkedHashMap<>();
        m.put("OrderCode", r.orderCode);
        m.put("DetectData", r.detectData);
        m.put("ShareInfo", "我的手相：" + shapeName + "，总分 " + total + " 分");
        m.put("Finger", fingers);
        m.put("Palmprint", lines);
        m.put("Palmistry", palmistry);
        return m;
    }

    private static Map<String, Object> model(Record r, int part, String name, int score, String... contents) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Title", NAMES[part]);
        m.put("Name", name);
        m.put("Score", score);
        m.put("Contents", contents);
        m.put("ImageUrl", "/api/PalmCash/Image?orderCode=" + r.orderCode + "&part=" + PARTS[part]);
        return m;
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return parts;
        byte[] body = StubServer.bytes(ex);
        // ISO-8859-1 maps every byte to one char, so string positions are byte positions.
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        int start = s.indexOf(boundary);
        while (start >= 0) {
            int headStart = start + boundary.length() + 2;
            int next = s.indexOf("\r\n" + boundary, headStart);
            int headEnd = s.indexOf("\r\n\r\n", headStart);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = s.substring(headStart, headEnd);
            int name = head.indexOf("name=\"");
            if (name >= 0) {
                String key = head.substring(name + 6, head.indexOf('"', name + 6));
                byte[] value = new byte[next - headEnd - 4];
                System.arraycopy(body, headEnd + 4, value, 0, value.length);
                parts.put(key, value);
            }
            start = next + 2;
        }
        return parts;
    }

    private static String user(String token) {
        return token == null ? null : PayHandler.user(token);
    }

    private static String text(byte[] b) {
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    private static String sha1(String text, byte[] photo) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(text.getBytes(StandardCharsets.UTF_8));
            md.update(photo);
            StringBuilder sb = new StringBuilder();
            for (byte x : md.digest()) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private static String format(float v) {
        return String.valueOf(Math.round(v * 10) / 10f);
    }
}
