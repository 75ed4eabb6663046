/*
 * Drives the account flows of SecondActivity end to end: the timed login prompt, WeChat login and
 * pay answers, logout, account deletion and copying the uid. Answers are delivered by starting
 * WXEntryActivity or WXPayEntryActivity and calling onResp directly, while the maker and wechat
 * servers from AppTestBase decide interval, price, orders and membership. The popup is read from
 * the activity's private popupWindow field, and network replies are awaited by running the main
 * looper with waitFor.
 */
package com.welvenix.guqin;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welvenix.guqin.bean.MessageEvent;
import com.welvenix.guqin.constant.Constant;
import com.welvenix.guqin.customview.CustomPopupWindow;
import com.welvenix.guqin.fragment.MineFragment;
import com.welvenix.guqin.utils.SharedPreferencesUtils;
import com.welvenix.guqin.wxapi.WXEntryActivity;
import com.welvenix.guqin.wxapi.WXPayEntryActivity;
import com.welvenix.stubs.WeChatWebApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {
    /**
     * Body of the popup that asks a guest to log in.
     */
    private static final String LOGIN_TEXT = "您好，需要微信一键登录\n请前往登录";
    /**
     * Toast expected whenever a login or pay needs the WeChat client, which the test device lacks.
     */
    private static final String NO_WECHAT = "未安装微信客户端，请先下载";
    private SecondActivity act;

    // Job 1: Tuner tab first; the server's interval decides when the login prompt shows.
    @Test
    public void startPromptsLoginAfterServerInterval() throws Exception {
        maker.setInterval("3");
        maker.setPrice("6");
        act = start(SecondActivity.class);
        // Page 1 is the tuner tab, so the activity opens on it rather than on page 0.
        assertEquals(1, ((ViewPager) v(R.id.activity_second_pager)).getCurrentItem());
        assertTrue(v(R.id.activity_second_tuner_txt).isSelected());
        // Waiting until the server's price has reached the activity means the config answer has
        // arrived before the clock is advanced.
        waitFor(() -> "6".equals(ReflectionHelpers.getField(act, "price")));
        // With interval 3, the prompt is still hidden at 2.9 s and shows once another 200 ms
        // crosses 3 s.
        after(2900);
        assertFalse(pop().isShowing());
        after(200);
        assertTrue(pop().isShowing());
        assertEquals(LOGIN_TEXT, popText(R.id.pop_content));
    }

    // Job 8: cancelling the login, then the pay prompt locks the tuner; the banner's button logs in / pays.
    @Test
    public void cancelledPromptsLockTunerUntilLoginOrPay() throws Exception {
        maker.setInterval("1");
        maker.setPrice("7");
        act = start(SecondActivity.class);
        // Advances one second per try until the prompt appears, since the interval is 1.
        waitFor(() -> {
            after(1000);
            return pop().isShowing();
        });
        popClick(R.id.pop_cancle);
        assertFalse(pop().isShowing());
        // Cancelling the login prompt leaves the banner asking for login.
        assertBanner("您需要登录之后才能继续使用", "点击登录");
        click(R.id.activity_second_open);
        see(NO_WECHAT);
        // After login the banner hides and the pay prompt appears with the server's price, 7.
        login("o8", "Lin");
        assertEquals(View.GONE, v(R.id.activity_second_open_all).getVisibility());
        assertTrue(pop().isShowing());
        assertEquals("7", popText(R.id.pop_price_number));
        popClick(R.id.pop_cancle);
        assertBanner("您需要开通会员后继续使用", "开通会员");
        // The previous order id is kept so that waitFor passes only once the banner button has
        // placed a new order.
        String before = maker.lastOrder();
        click(R.id.activity_second_open);
        waitFor(() -> maker.lastOrder() != null && !maker.lastOrder().equals(before));
    }

    // Job 11: login answers from WeChat (no app, cancel, deny, wrong state, success) and the cached user on the next start.
    @Test
    public void wechatLoginShowsUserAndIsRestoredOnNextStart() throws Exception {
        act = start(SecondActivity.class);
        click(R.id.activity_second_mine_all);
        click(R.id.activity_main_exit);
        see(NO_WECHAT);
        // Error codes follow the WeChat SDK: -2 is user cancel, -4 is auth denied and 0 is
        // success.
        answer(-2, null, null);
        see("登录取消");
        assertBanner("您需要登录之后才能继续使用", "点击登录");
        answer(-4, null, null);
        see("微信授权被拒绝");
        MineFragment.uuid = "sent";
        // State forged does not match the uuid sent, so the entry activity finishes without
        // logging in Eve.
        assertTrue(answer(0, "forged", wechat.issueCode("x", "x", "Eve")).isFinishing());
        login("o11", "Mei");
        see("登录成功");
        assertTrue(ShadowLog.getLogsForTag("RetrofitLog").isEmpty());
        assertEquals(View.GONE, v(R.id.activity_second_open_all).getVisibility());
        String name = text(R.id.activity_main_name);
        // Name line: the nickname, the ordinary-user label, a newline, then a date label with a
        // yyyy/MM/dd date.
        assertTrue(name, name.matches("Mei\\(普通用户\\)\n时间:\\d{4}/\\d{2}/\\d{2}"));
        ImageView header = (ImageView) v(R.id.activity_main_header);
        // The avatar counts as loaded only when its bitmap is as wide as the image the wechat
        // server hands out.
        waitFor(() -> header.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth() == WeChatWebApi.HEAD_WIDTH);
        assertFalse(SharedPreferencesUtils.getStringData(act, Constant.NETTOKEN, "").isEmpty());
        // A second SecondActivity shows the same name and the logout text, restored from what the
        // first login cached.
        act = start(SecondActivity.class);
        waitFor(() -> text(R.id.activity_main_name).equals(name));
        assertEquals("退出登录", text(R.id.activity_main_exit));
    }

    // Rules of updateNetToken and failures: a failing server toasts; group 22 is a member who gets no pay prompt.
    @Test
    public void serverDecidesMembershipAndFailureToasts() throws Exception {
        maker.setFailing(true);
        act = start(SecondActivity.class);
        MineFragment.uuid = "sent";
        // With the maker server failing, even a valid answer only toasts the network error, and
        // the user stays a guest.
        answer(0, "sent", wechat.issueCode("o21", "u21", "Fay"));
        see("网络开小差,请检查网络");
        assertEquals("微信登录", text(R.id.activity_main_exit));
        maker.setFailing(false);
        // Group 22, keyed by the openid plus a fixed suffix, makes o22 a member.
        maker.setGroup("o22com.yunzhichu.nanjingbbb", "22");
        login("o22", "Vip");
        assertTrue(text(R.id.activity_main_name).startsWith("Vip(会员用户)"));
        click(R.id.activity_main_ds);
        assertFalse(pop().isShowing());
        assertEquals(View.INVISIBLE, v(R.id.activity_main_zz_down).getVisibility());
    }

    // Job 12: logout and account deletion both leave a guest without tokens.
    @Test
    public void logoutAndDeletionClearTheAccount() throws Exception {
        act = start(SecondActivity.class);
        login("o12", "Kai");
        click(R.id.activity_main_ds);
        // Declines the pay prompt that opens for a logged-in non-member before logging out.
        popClick(R.id.pop_cancle);
        click(R.id.activity_main_exit);
        assertGuest();
        // As a guest, the banner button asks for WeChat login first.
        click(R.id.activity_second_open);
        see("请先微信登录");
        login("o12", "Kai");
        // Pausing act while another activity deletes the account, then resuming it, lets act show
        // the guest state afterwards.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(act);
        start(TextWebViewActivity.class).findViewById(R.id.activity_yin_si_zx).performClick();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(act);
        assertGuest();
        click(R.id.activity_main_ds);
        assertEquals(LOGIN_TEXT, popText(R.id.pop_content));
    }

    // Job 13 and the pay answers: prompt without login, order, WeChat pay results, cancel, bad parameters.
    @Test
    public void buyMembershipThroughWeChatPay() throws Exception {
        act = start(SecondActivity.class);
        click(R.id.activity_main_ds);
        assertTrue(pop().isShowing());
        assertEquals(LOGIN_TEXT, popText(R.id.pop_content));
        // Confirming the login prompt closes it and tries WeChat, which is absent.
        popClick(R.id.pop_confirm);
        assertFalse(pop().isShowing());
        see(NO_WECHAT);
        login("o13", "Bo");
        assertTrue(pop().isShowing());
        String before = maker.lastOrder();
        popClick(R.id.pop_confirm);
        waitFor(() -> maker.lastOrder() != null && !maker.lastOrder().equals(before));
        // errCode 0 alone is not enough: until the server marks the order paid, the app reports
        // failure.
        pay(0);
        see("支付失败");
        pay(-2);
        see("支付取消");
        assertBanner("您需要开通会员后继续使用", "开通会员");
        pay(-1);
        see("支付参数有误");
        // A MessageEvent with state -1 posted straight to EventBus yields the cancel toast,
        // whereas errCode -1 through onResp yields the parameter error.
        MessageEvent other = new MessageEvent();
        other.setState("-1");
        EventBus.getDefault().post(other);
        see("支付取消");
        // Once the server marks the order paid, the same errCode 0 succeeds and the user becomes a
        // member.
        maker.markPaid(maker.lastOrder());
        pay(0);
        see("支付成功");
        waitFor(() -> text(R.id.activity_main_name).startsWith("Bo(会员用户)"));
        assertEquals(View.GONE, v(R.id.activity_second_open_all).getVisibility());
        assertEquals(View.INVISIBLE, v(R.id.activity_main_zz_down).getVisibility());
    }

    // Job 14: long press on the avatar copies the uid once logged in.
    @Test
    public void longPressOnAvatarCopiesUid() throws Exception {
        act = start(SecondActivity.class);
        v(R.id.activity_main_header).performLongClick();
        see("请登录后复制");
        login("o14", "Ann");
        v(R.id.activity_main_header).performLongClick();
        see("用户ID复制成功");
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getText().toString().matches("\\d+"));
    }

    /**
     * Logs in as a new or returning user: uuid and state are both sent, so the answer is accepted;
     * it then waits until the exit row offers logout.
     */
    private void login(String openid, String nick) throws Exception {
        MineFragment.uuid = "sent";
        answer(0, "sent", wechat.issueCode(openid, openid + "u", nick));
        waitFor(() -> text(R.id.activity_main_exit).equals("退出登录"));
    }

    /**
     * Delivers a login answer by starting the entry activity and calling onResp on it; the
     * activity is returned so callers can check whether it finished.
     */
    private WXEntryActivity answer(int err, String state, String code) {
        SendAuth.Resp r = new SendAuth.Resp();
        r.errCode = err;
        r.state = state;
        r.code = code;
        WXEntryActivity wx = start(WXEntryActivity.class);
        wx.onResp(r);
        return wx;
    }

    /**
     * Delivers a pay answer with the given errCode in the same way.
     */
    private void pay(int err) {
        PayResp r = new PayResp();
        r.errCode = err;
        start(WXPayEntryActivity.class).onResp(r);
    }

    private void assertBanner(String content, String button) {
        assertEquals(View.VISIBLE, v(R.id.activity_second_open_all).getVisibility());
        assertEquals(content, text(R.id.activity_second_open_content));
        assertEquals(button, text(R.id.activity_second_open));
        assertEquals(View.VISIBLE, v(R.id.activity_main_zz_down).getVisibility());
    }

    /**
     * A guest has the guest greeting, the login text on the exit row and empty values for both
     * stored tokens.
     */
    private void assertGuest() {
        assertEquals("Hi,游客", text(R.id.activity_main_name));
        assertEquals("微信登录", text(R.id.activity_main_exit));
        assertEquals("", SharedPreferencesUtils.getStringData(act, Constant.NETTOKEN, ""));
        assertEquals("", SharedPreferencesUtils.getStringData(act, Constant.QQTOKEN, ""));
    }

    /**
     * Resets toasts after a match, so a later call expecting the same text needs a new toast.
     */
    private void see(String toast) throws Exception {
        waitFor(() -> ShadowToast.showedToast(toast));
        ShadowToast.reset();
    }

    /**
     * Moves the main looper clock forward by ms and runs every task that falls due.
     */
    private static void after(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private CustomPopupWindow pop() {
        return ReflectionHelpers.getField(act, "popupWindow");
    }

    private String popText(int id) {
        return ((TextView) pop().getContentView().findViewById(id)).getText().toString();
    }

    private void popClick(int id) {
        pop().getContentView().findViewById(id).performClick();
    }

    private View v(int id) {
        return act.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /**
     * Idles the main looper so work posted by the click runs before the next assertion.
     */
    private void click(int id) {
        v(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
