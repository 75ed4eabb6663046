package com.welvenix.guqin.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvenix.guqin.R;
import com.welvenix.guqin.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    String APP_ID = "YOUR_WECHAT_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wx);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        System.out.println("onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 微信支付结果：0 成功，-1 错误，-2 用户取消
        System.out.println("###########pay onResp:" + baseResp.errCode);
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setState("" + baseResp.errCode);
        messageEvent.setLoginType(1);
        EventBus.getDefault().post(messageEvent);
        finish();
    }
}
