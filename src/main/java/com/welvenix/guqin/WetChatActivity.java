/*
 * Starts WeChat's OAuth login from a single button. onCreate creates an IWXAPI client for APP_ID
 * and registers the app with it. A click then checks that the WeChat client is installed, builds a
 * SendAuth request tagged with a fresh random state and hands it to the SDK. The SDK's reply is
 * not handled in this class.
 */
package com.welvenix.guqin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

public class WetChatActivity extends Activity implements View.OnClickListener {
    String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Holds the state string of the most recent login request, public and static so other classes
     * can read it after this activity is gone.
     */
    public static String uuid;
    private TextView login;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wetchat);
        login = findViewById(R.id.activity_wetchat_login);
        login.setOnClickListener(this);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_wetchat_login:
                // Without the WeChat client there is nothing to send the request to, so the user
                // is told to install it and nothing is sent.
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(this, "未安装微信客户端，请先下载", Toast.LENGTH_LONG).show();
                    return;
                }
                // A new random UUID per click, so each request carries a different state value.
                uuid = UUID.randomUUID().toString();
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = uuid;
                System.out.println("state: " + uuid);
                // The boolean only reports whether the SDK accepted the request, not whether login
                // succeeded.
                boolean sendReq = api.sendReq(req);
                System.out.println("#############sendReq:" + sendReq);
                break;
        }
    }
}
