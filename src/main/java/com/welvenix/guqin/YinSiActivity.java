/*
 * Loads the web page given by the intent's "url" extra into a WebView, under the title from the
 * "title" extra. initView binds the views and reads the extras, then configures the WebView and
 * loads the page through a GuitarClient that reports page events back to this activity. Those
 * callbacks are all empty. The agree button opens SecondActivity and closes this screen. The back
 * button just closes it. The zx row is hidden on entry but still has a handler that sets
 * Constant.isZx.
 */
package com.welvenix.guqin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvenix.guqin.constant.Constant;
import com.welvenix.guqin.interfaces.WebPageChangedLisenter;
import com.welvenix.guqin.utils.SharedPreferencesUtils;
import com.welvenix.guqin.utils.StatusBarUtils;
import com.welvenix.guqin.web.GuitarClient;

//隐私政策页面
public class YinSiActivity extends AppCompatActivity implements WebPageChangedLisenter, View.OnClickListener {
    private String webUrl;
    WebView webView;
    TextView agree;
    ImageView back;
    TextView title;
    LinearLayout zx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yin_si);
        StatusBarUtils.with(this).init();
        initView();
    }

    /**
     * Hides the zx row and stores the URL; initView calls this before loadUrl, so webUrl is set by
     * then.
     */
    private void getIntentData() {
        String titleName = getIntent().getStringExtra("title");
        title.setText(titleName);
        SharedPreferencesUtils.getStringData(this, Constant.NETTOKEN, "");
        zx.setVisibility(View.GONE);
        webUrl = getIntent().getStringExtra("url");
        back.setOnClickListener(this);
        zx.setOnClickListener(this);
    }

    private void initView() {
        webView = findViewById(R.id.activity_yin_si_webview);
        agree = findViewById(R.id.activity_yin_si_agree);
        back = findViewById(R.id.activity_yin_si_back);
        title = findViewById(R.id.activity_yin_si_title);
        zx = findViewById(R.id.activity_yin_si_zx);
        agree.setOnClickListener(this);
        // Runs before the WebView setup below, so title, URL and click listeners are all in place
        // before the page starts loading.
        getIntentData();
        WebSettings setting = webView.getSettings();
        // setMixedContentMode only exists from API 21, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setBlockNetworkImage(false);
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);

        setting.setSavePassword(true);
        setting.setSaveFormData(true);
        setting.setNeedInitialFocus(true);
        setting.supportMultipleWindows();// 多窗口
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setLoadsImagesAutomatically(true);
        // The page is always fetched from the network rather than from the HTTP cache.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        setting.setAppCacheEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);

        // 设置定位的数据库路径
        setting.setGeolocationEnabled(true);
        setting.setGeolocationDatabasePath("/data/data/com.yunzhichu.main/databases/");
        // 开启 DOM storage API 功能
        setting.setDomStorageEnabled(true);

        // GuitarClient receives this activity as its listener, which is how webPaeChage,
        // onPageStarted and onPageFinished would be reached.
        GuitarClient guitarClient = new GuitarClient();
        guitarClient.setOnWebPageChangedLisenter(this);
        webView.setWebViewClient(guitarClient);
        // An initial scale of 200 means 200 percent zoom when the page first shows.
        webView.setInitialScale(200);
        webView.loadUrl(webUrl);
    }


    /**
     * Left empty, so page changes reported by GuitarClient have no effect here.
     */
    @Override
    public void webPaeChage(String url) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_yin_si_back:
                finish();
                break;
            // finish after startActivity removes this page from the back stack, so Back from
            // SecondActivity does not return here.
            case R.id.activity_yin_si_agree:
                Intent intent = new Intent(this, SecondActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.activity_yin_si_zx:
                Constant.isZx = true;
                finish();
                break;
        }
    }
}
