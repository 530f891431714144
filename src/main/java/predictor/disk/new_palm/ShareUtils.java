/*
 * Builds a share card off screen and opens the share screen with it as a bitmap. init inflates the
 * card once and keeps its views in static fields, so it must run before share; share fills those
 * views, lays out the detached card, draws it into AcShareDialog.srcBitmap, then starts
 * AcShareDialog.
 */
package predictor.disk.new_palm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import predictor.disk.R;
import predictor.disk.share.AcShareDialog;
import predictor.disk.utils.DisplayUtil;
import predictor.disk.utils.ScreenCaptureUtil;

public class ShareUtils {

    private static View view;
    private static ImageView img_erweima;
    private static TextView tv_type;
    private static TextView tv_content;
    private static ImageView share_top_bg;

    public static void init(Activity activity) {
        view = LayoutInflater.from(activity).inflate(R.layout.activity_ac_face_share, null);

        img_erweima = (ImageView) view.findViewById(R.id.img_erweima);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        share_top_bg = (ImageView) view.findViewById(R.id.share_top_bg);
    }

    /**
     * Same as the four-argument form with alipay false.
     */
    public static void share(Activity activity, Bitmap bitmap, String content) {
        share(activity, bitmap, content, false);
    }

    public static void share(Activity activity, Bitmap bitmap, String content, boolean alipay) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The eight values are x and y radii for top-left, top-right, bottom-right and
        // bottom-left, so only the top corners are rounded, by 5dp.
        drawable.setCornerRadii(
                new float[]{
                        DisplayUtil.dip2px(activity, 5),
                        DisplayUtil.dip2px(activity, 5),
                        DisplayUtil.dip2px(activity, 5),
                        DisplayUtil.dip2px(activity, 5),
                        0, 0, 0, 0
                });

        tv_type.setText("智能手相分析");

        drawable.setColors(new int[]{
                Color.parseColor("#0689FF"),
                Color.parseColor("#74BDFF")
        });

        tv_content.setText(content);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        share_top_bg.setBackground(drawable);
        share_top_bg.setImageBitmap(bitmap);

        RelativeLayout rl_share = (RelativeLayout) view.findViewById(R.id.rl_share);
        layoutView(activity, view);
        // The bitmap goes to the share screen through this static field rather than the Intent.
        AcShareDialog.srcBitmap = ScreenCaptureUtil.convertViewToBitmap(rl_share);

        Intent intent = new Intent(activity, AcShareDialog.class);
        intent.setAction("action_image");
        intent.putExtra("new_face", true);
        activity.startActivity(intent);
    }

    /**
     * A view never attached to a window has no size, so it is laid out to the full screen,
     * measured at exactly screen width and at most screen height, then laid out at its measured
     * size; on a 1080 by 1920 screen a card measuring 1300 tall ends up 1080 by 1300.
     */
    public static void layoutView(Activity activity, View helpView) {
        DisplayUtil.Size displaySize = DisplayUtil.getDisplaySize(activity);
        helpView.layout(0, 0, displaySize.width, displaySize.height);

        helpView.measure(View.MeasureSpec.makeMeasureSpec(displaySize.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(displaySize.height, View.MeasureSpec.AT_MOST));
        helpView.layout(0, 0, helpView.getMeasuredWidth(), helpView.getMeasuredHeight());
    }
}
