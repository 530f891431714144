/*
 * Shows the bitmap held in srcBitmap and sends it through the WeChat SDK. onCreate fills the
 * preview, wires the three buttons and creates the API client. onClick turns the tapped button
 * into a WeChat scene or closes the screen. share then builds an image message with a small JPEG
 * thumbnail, sends it and finishes. srcBitmap is shared static state and must be set before the
 * activity starts.
 */
package predictor.disk.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import predictor.disk.R;

/**
 * Shows a screenshot and sends it to a WeChat chat or to WeChat Moments. The caller puts the
 * picture in srcBitmap before starting it with action "action_image"; the extras intent_title and
 * intent_text become the message's title and description.
 */
public class AcShareDialog extends Activity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance; it must be non-null when share runs, since the
     * thumbnail is scaled from its width and height.
     */
    public static Bitmap srcBitmap;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_share_dialog);
        ((ImageView) findViewById(R.id.img_share)).setImageBitmap(srcBitmap);
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_moments).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        api = WXAPIFactory.createWXAPI(this, null);
    }

    @Override
    public void onClick(View v) {
        // Any other view id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.tv_wechat:
                share(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.tv_moments:
                share(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case R.id.tv_share_cancel:
                finish();
                break;
        }
    }

    private void share(int scene) {
        // Without WeChat only a toast is shown and the screen stays open, so the user can still
        // cancel.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, R.string.no_wechat, Toast.LENGTH_SHORT).show();
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(srcBitmap));
        msg.title = getIntent().getStringExtra("intent_title");
        msg.description = getIntent().getStringExtra("intent_text");
        // WeChat takes a thumbnail of at most 32 KB.
        float scale = 120f / Math.max(srcBitmap.getWidth(), srcBitmap.getHeight());
        // The scale maps the longer side to 120 px; for example 1080x1920 gives 0.0625 and a
        // 67x120 thumbnail. Math.max(1, …) keeps a very thin side from truncating to 0, which
        // createScaledBitmap rejects.
        Bitmap thumb = Bitmap.createScaledBitmap(srcBitmap, Math.max(1, (int) (srcBitmap.getWidth() * scale)),
                Math.max(1, (int) (srcBitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        msg.thumbData = out.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // "img" plus the current milliseconds, so requests sent in different milliseconds carry
        // different transaction tags.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
        // Finishes right after sendReq, without waiting for WeChat's reply.
        finish();
    }
}
