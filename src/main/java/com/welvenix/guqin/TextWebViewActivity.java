/*
 * Shows one of two bundled text documents in a plain text view, chosen by the intent's "type"
 * extra, under a title taken from the "title" extra. onCreate sets the layout and status bar
 * colour, then initView binds the views, reads the extras and loads the asset text. The order
 * matters because initData reads the type field that getIntentData fills. Both buttons close the
 * screen, and one of them also sets the shared flag Constant.isZx first.
 */
package com.welvenix.guqin;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.welvenix.guqin.constant.Constant;
import com.welvenix.guqin.utils.AssetUtil;

public class TextWebViewActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView contentTxt;
    private ImageView back;
    private TextView title;
    private LinearLayout zx;
    /**
     * Set from the "type" extra: 0 (also the default when the extra is absent) picks ysxy.txt, and
     * any other value picks yhxy.txt.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_web);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.green_dark), false);
        initView();
    }

    private void initView() {
        contentTxt = findViewById(R.id.activity_text_web);
        back = findViewById(R.id.activity_text_back);
        title = findViewById(R.id.activity_text_title);
        zx = findViewById(R.id.activity_yin_si_zx);
        back.setOnClickListener(this);
        zx.setOnClickListener(this);
        // Must run before initData, or type would still hold its field default of 0.
        getIntentData();
        initData();
    }

    /**
     * Reads the whole asset file as one string and shows it, so a type of 1 or -5 both load
     * yhxy.txt.
     */
    private void initData() {
        String str;
        if (type == 0) {
            str = AssetUtil.getString("ysxy.txt", this);
        } else {
            str = AssetUtil.getString("yhxy.txt", this);
        }
        contentTxt.setText(str);
    }

    private void getIntentData() {
        String titleName = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        title.setText(titleName);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_text_back:
                finish();
                break;
            // Sets the shared static flag before closing, so whatever runs after this screen can
            // see that this button was chosen.
            case R.id.activity_yin_si_zx:
                Constant.isZx = true;
                finish();
                break;
        }
    }
}
