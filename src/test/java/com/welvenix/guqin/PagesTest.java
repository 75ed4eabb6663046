/*
 * Covers the pages reached from SecondActivity's Mine tab and two standalone pages: each Mine
 * row's web page, feedback submission, the text agreement page and login without WeChat. Started
 * intents are captured from the shadow activity and replayed through start, so each target page
 * runs with the extras the row supplied.
 */
package com.welvenix.guqin;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.welvenix.guqin.constant.Constant;
import com.welvenix.guqin.customview.CustomProgress;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import static com.welvenix.guqin.TabsToolsTest.shown;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PagesTest extends AppTestBase {
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a row of the Mine tab and returns the intent it started. */
    private Intent mineRow(SecondActivity s, int row) {
        s.findViewById(R.id.activity_second_mine_all).performClick();
        s.findViewById(row).performClick();
        return shadowOf(s).getNextStartedActivity();
    }

    @Test // job 15: each Mine row opens YinSiActivity with its url and title; back finishes; agree opens SecondActivity
    public void webPages() {
        SecondActivity s = start(SecondActivity.class);
        // The three arrays are index-aligned: row i should load urls[i] under titles[i].
        int[] rows = {R.id.activity_main_yinsi, R.id.activity_main_jc, R.id.activity_main_yhxy, R.id.activity_main_zx};
        String[] urls = {Constant.yinSiUrl, Constant.TYJC, Constant.serviceUrl, Constant.zhuXiao};
        String[] titles = {"隐私政策", "调音教程", "用户协议", "账号注销"};
        for (int i = 0; i < 4; i++) {
            Intent intent = mineRow(s, rows[i]);
            assertEquals(YinSiActivity.class.getName(), intent.getComponent().getClassName());
            YinSiActivity y = start(YinSiActivity.class, intent);
            assertEquals(titles[i], text(y, R.id.activity_yin_si_title));
            WebView web = y.findViewById(R.id.activity_yin_si_webview);
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
            // The first two pages are closed with back and start nothing; the other two use agree,
            // which also starts SecondActivity.
            y.findViewById(i < 2 ? R.id.activity_yin_si_back : R.id.activity_yin_si_agree).performClick();
            assertTrue(y.isFinishing());
            Intent next = shadowOf(y).getNextStartedActivity();
            assertEquals(i < 2 ? null : SecondActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        }
    }

    @Test // job 16: empty text is refused; text shows progress, then after 3 s the success popup, closed by its button
    public void feedback() {
        Intent intent = mineRow(start(SecondActivity.class), R.id.activity_main_feedback);
        assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());
        FeedBackActivity f = start(FeedBackActivity.class, intent);
        f.findViewById(R.id.activity_feed_back_submit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // An empty submission toasts and opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) f.findViewById(R.id.activity_feed_back_edit)).setText("弦总是跑音");
        f.findViewById(R.id.activity_feed_back_submit).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomProgress);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // At 2.9 s there is no success popup yet; the next 100 ms reaches 3 s, which dismisses the
        // progress dialog and shows the popup.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        // shown searches every window, so it also finds the popup, which lives in its own window.
        assertNull(shown(R.id.popwindow_success_confirm));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shown(R.id.popwindow_success_confirm).performClick();
        assertNull(shown(R.id.popwindow_success_confirm));
    }

    @Test // job 17: type 0 shows ysxy.txt, other types yhxy.txt; back finishes
    public void textPage() throws Exception {
        // Type 0 picks ysxy.txt, and 2 stands for the other branch, which picks yhxy.txt.
        for (int type : new int[]{0, 2}) {
            Intent intent = new Intent().putExtra("title", "协议" + type).putExtra("type", type);
            TextWebViewActivity t = start(TextWebViewActivity.class, intent);
            assertEquals("协议" + type, text(t, R.id.activity_text_title));
            String file = "src/main/assets/" + (type == 0 ? "ysxy.txt" : "yhxy.txt");
            // The expected text is read from the asset file relative to the working directory, so
            // the test must run from the module root.
            assertEquals(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"), text(t, R.id.activity_text_web));
            t.findViewById(R.id.activity_text_back).performClick();
            assertTrue(t.isFinishing());
        }
    }

    @Test // job 18: login without WeChat installed toasts
    public void wetChatLogin() {
        WetChatActivity w = start(WetChatActivity.class);
        w.findViewById(R.id.activity_wetchat_login).performClick();
        // The test device has no WeChat client, so login only toasts.
        assertEquals("未安装微信客户端，请先下载", ShadowToast.getTextOfLatestToast());
    }
}
