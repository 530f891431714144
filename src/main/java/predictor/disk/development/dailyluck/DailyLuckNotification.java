package predictor.disk.development.dailyluck;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.NotificationCompat;

import predictor.disk.R;
import predictor.disk.development.EverydayFateFragment.attribute;
import predictor.disk.main.MainActivity;
import predictor.disk.utils.MyUtil;
import predictor.disk.view.CircleProgress;

/**
 * The ring and bar pictures of a grade (for the widget's RemoteViews, which take no custom views)
 * and the daily luck notification.
 */
public class DailyLuckNotification {

    /**
     * A ring of size x size dp, drawn by view.CircleProgress inside padding dp: label and "NN%" in
     * textColor (with a black shadow when asked), the arc in color, the track in textColor at a
     * quarter alpha, and behind it a disc in the widget's background colour (white behind dark
     * text, black behind white text) at bgAlpha.
     */
    public static Bitmap getCircleIcon(Context context, String text, int color, float percent, int size, int padding, int textColor, int bgAlpha, boolean shadow) {
        float density = context.getResources().getDisplayMetrics().density;
        int px = Math.round(size * density), pad = Math.round(padding * density);
        Bitmap bitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
        CircleProgress ring = new CircleProgress(context, px - 2 * pad, px - 2 * pad);
        ring.setText(text);
        ring.setForeColor(color);
        ring.setAmount(percent);
        ring.setTextColor(textColor);
        ring.setProgressBackground((textColor & 0x00ffffff) | 0x40000000);
        int disc = textColor == Color.WHITE ? 0 : 255;
        ring.setBackgroundColor(Color.argb(bgAlpha, disc, disc, disc));
        if (shadow) {
            ring.setShadowLayer(1f, 1f, 1f, Color.BLACK);
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(pad, pad);
        ring.draw(canvas);
        return bitmap;
    }

    /**
     * A bar of w x h dp inside padding dp: label, bar filled to percent in color, value (see
     * DailyLuckLineView.drawBar).
     */
    public static Bitmap getLineIcon(Context context, String text, int color, float percent, int w, int h, int padding, int textColor, boolean shadow) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(padding * density);
        Bitmap bitmap = Bitmap.createBitmap(Math.round(w * density), Math.round(h * density), Bitmap.Config.ARGB_8888);
        DailyLuckLineView.drawBar(new Canvas(bitmap), new Paint(Paint.ANTI_ALIAS_FLAG), pad, pad,
                bitmap.getWidth() - 2 * pad, bitmap.getHeight() - 2 * pad, text, color, percent, textColor, shadow);
        return bitmap;
    }

    /**
     * Posts the day's luck on channel "TodayService", one notification per member. The title names
     * the member (when a name is given) and the overall grade; a tap opens MainActivity on the
     * development page (position 2) for that member. Nothing is posted without info.
     */
    public static void show(Context context, DailyLuckData.DailyLuckInfo info, String name, String memberId) {
        if (info == null) return;
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("position", 2);
        intent.putExtra("memberID", memberId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = memberId == null ? 0 : memberId.hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        int conclusion = info.gradeMap.get(attribute.conclusion.name()).intValue();
        String title = MyUtil.TranslateChar((name == null ? "" : name + "的") + "今日运势：综合" + conclusion + "分", context);
        String text = MyUtil.TranslateChar("幸运数字" + info.number + "，幸运颜色" + info.color + "，吉利方位" + info.location + "，缘分星座" + info.lover, context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "TodayService")
                .setSmallIcon(R.drawable.icon)
                .setLargeIcon(getCircleIcon(context, attribute.conclusion.text, attribute.conclusion.color, conclusion, 64, 0, Color.BLACK, 0, false))
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text + "\n" + MyUtil.TranslateChar(info.explain, context)))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, builder.build());
    }
}
