/*
 * Turns the WeChat SDK's reply to this activity's launch intent into a MessageEvent on the default
 * EventBus, then closes the activity. onCreate builds the API handle, registers the app id and
 * passes the intent to handleIntent, which calls back onReq or onResp on this object. On success,
 * onResp forwards the auth code only when the returned state equals MineFragment.uuid.
 */
package com.welvenix.guqin.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvenix.guqin.R;
import com.welvenix.guqin.bean.MessageEvent;
import com.welvenix.guqin.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    String APP_ID = "YOUR_WECHAT_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wx);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);
        // Needs the handle created and registered just above; the callbacks then run on this
        // activity.
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        System.out.println("onRep");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        MessageEvent messageEvent=new MessageEvent();
        // The error code goes in as text, and login type 2 is set, so listeners get both for every
        // outcome.
        messageEvent.setState(""+baseResp.errCode);
        messageEvent.setLoginType(2);
        System.out.println("###########onResp");
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                System.out.println("###########成功");
                // 这里是登陆成功・・・
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                // Ignore responses whose state doesn't match the one sent with the auth request
                if (resp.state == null || !resp.state.equals(MineFragment.uuid)) {
                    // A mismatched or missing state leaves without posting any event.
                    finish();
                    return;
                }
                System.out.println("###########code:" + resp.code);
                messageEvent.setCode(resp.code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                System.out.println("#########quxiao");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // 这里是登陆失败・・・
                break;
            default:
                break;
        }
        // Cancel, denial and other codes reach here too, posting an event with no code set.
        EventBus.getDefault().post(messageEvent);
        finish();
    }
}
