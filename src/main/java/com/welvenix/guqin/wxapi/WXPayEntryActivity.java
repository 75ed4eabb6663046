/*
 * Receives a WeChat Pay result, turns its error code into the string state of a MessageEvent
 * marked with login type 1, posts it on the default EventBus and closes the activity.
 */
package com.welvenix.guqin.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.welvenix.guqin.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调：界面与注册同 WXEntryActivity，只有结果的处理不同
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        // 微信支付结果：0 成功，-1 错误，-2 用户取消
        System.out.println("###########pay onResp:" + baseResp.errCode);
        MessageEvent messageEvent = new MessageEvent();
        // The code becomes a string as is, so a user cancel gives the state "-2".
        messageEvent.setState("" + baseResp.errCode);
        messageEvent.setLoginType(1);
        EventBus.getDefault().post(messageEvent);
        finish();
    }
}
