package predictor.disk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import okhttp3.HttpUrl;

import predictor.disk.base.BaseActivity;
import predictor.disk.network.OkHttpUtils;

/**
 * Shows one web page, given by the "url" extra, inside the app. An http page goes to
 * predictor.server when it is set, as every request of OkHttpUtils does.
 */
public class AcWebView extends BaseActivity {

    public static void open(Context context, String url) {
        Intent intent = new Intent(context, AcWebView.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = (WebView) findViewById(R.id.web_view);
        // Links open in this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        HttpUrl http = HttpUrl.parse(url);
        webView.loadUrl(http == null ? url : OkHttpUtils.redirect(http).toString());
    }
}
