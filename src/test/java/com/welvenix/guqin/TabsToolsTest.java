/*
 * Checks SecondActivity's tab bar, pager swiping, the back-twice exit, the Help tab, and the Tools
 * tab's settings and permission rows. Popup content is found through shown, which searches every
 * window the window manager holds, and clicks idle the main looper so posted work finishes before
 * each assertion. Settings are checked by reading five labels and three switches together, and by
 * restarting the activity to see that the values persist.
 */
package com.welvenix.guqin;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.welvenix.guqin.customview.NoScrollViewPager;
import com.welvenix.guqin.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TabsToolsTest extends AppTestBase {
    private SecondActivity a;

    /** The view with this id in the topmost window on screen (activity or popup), or null. */
    static View shown(int id) {
        WindowManagerGlobal g = WindowManagerGlobal.getInstance();
        String[] names = g.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View v = g.getRootView(names[i]).findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private NoScrollViewPager pager() {
        return a.findViewById(R.id.activity_second_pager);
    }

    @Test // job 2: each tab item switches the page and selects only its own icon and text
    public void tabs() {
        a = start(SecondActivity.class);
        // Rows are in page order, tool 0 to mine 3; the columns are the clickable container, its
        // icon and its text.
        int[][] tabs = {
                {R.id.activity_second_tool_all, R.id.activity_second_tool_img, R.id.activity_second_tool_txt},
                {R.id.activity_second_tuner_all, R.id.activity_second_tuner_img, R.id.activity_second_tuner_txt},
                {R.id.activity_second_help_all, R.id.activity_second_help_img, R.id.activity_second_help_txt},
                {R.id.activity_second_mine_all, R.id.activity_second_mine_img, R.id.activity_second_mine_txt}};
        // The visit order leaves the starting page 1 first and ends back on it, so each click
        // changes the page.
        for (int page : new int[]{3, 0, 2, 1}) {
            click(tabs[page][0]);
            assertEquals(page, pager().getCurrentItem());
            for (int t = 0; t < 4; t++) {
                assertEquals(t == page, a.findViewById(tabs[t][1]).isSelected());
                assertEquals(t == page, a.findViewById(tabs[t][2]).isSelected());
            }
        }
    }

    @Test // swiping changes the page and tab selection unless setNoScroll(true)
    public void swipe() {
        a = start(SecondActivity.class);
        // With swiping off, the drag leaves the pager on its starting page 1.
        pager().setNoScroll(true);
        drag();
        assertEquals(1, pager().getCurrentItem());
        pager().setNoScroll(false);
        drag();
        // With swiping on, the leftward drag advances to page 2, and the Help tab's selection
        // follows it.
        assertEquals(2, pager().getCurrentItem());
        assertTrue(a.findViewById(R.id.activity_second_help_txt).isSelected());
    }

    /**
     * Drags leftward across 80% of the width over 90 ms: with a width of 1000 the finger moves
     * from 900 in steps of 100 down to 100, and the looper then idles a second so the scroll
     * settles.
     */
    private void drag() {
        NoScrollViewPager p = pager();
        long t = SystemClock.uptimeMillis();
        float y = p.getHeight() / 2f, x = p.getWidth() * 0.9f;
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            p.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * p.getWidth() / 10f, y, 0));
        }
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, x - 0.8f * p.getWidth(), y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test // job 3: back once toasts, back again within 2 s finishes, later than 2 s asks again
    public void backTwiceExits() throws Exception {
        a = start(SecondActivity.class);
        a.onBackPressed();
        assertEquals("再次点击返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Waiting longer than the 2 s window means the next back only toasts again; the back right
        // after it falls inside the window and finishes.
        Thread.sleep(2100);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test // job 10: the Help tab shows the help text
    public void help() {
        a = start(SecondActivity.class);
        TextView help = (TextView) ((ViewGroup) a.getSupportFragmentManager().getFragments().get(2).getView()).getChildAt(0);
        assertEquals(a.getString(R.string.help_content), help.getText().toString());
        // The help text stays off screen until the Help tab is picked.
        assertFalse(help.getGlobalVisibleRect(new Rect()));
        click(R.id.activity_second_help_all);
        assertTrue(help.getGlobalVisibleRect(new Rect()));
    }

    /**
     * Opens the row's list popup, checks its length, picks the item and checks that the popup
     * closed.
     */
    private void pick(int row, int count, int item) {
        click(row);
        ListView list = (ListView) shown(R.id.pop_window_list);
        assertEquals(count, list.getAdapter().getCount());
        list.performItemClick(null, item, item);
        ShadowLooper.idleMainLooper();
        assertNull(shown(R.id.pop_window_list));
    }

    /**
     * All five labels are compared in one assertion so a failure shows them together; each switch
     * must match its label.
     */
    private void assertTools(String display, String mode, String yin, String tuning, String type) {
        assertEquals(display + mode + yin + tuning + type, text(R.id.activity_setting_display_txt) + text(R.id.activity_setting_mode_txt)
                + text(R.id.activity_setting_yin_txt) + text(R.id.activity_setting_tuning_txt) + text(R.id.activity_setting_type_txt));
        assertEquals(display.equals("Strobe"), ((Switch) a.findViewById(R.id.activity_setting_sw_display)).isChecked());
        assertEquals(mode.equals("On"), ((Switch) a.findViewById(R.id.activity_setting_sw_mode)).isChecked());
        assertEquals(yin.equals("允许"), ((Switch) a.findViewById(R.id.activity_setting_yin_mode)).isChecked());
    }

    private void toggle() {
        click(R.id.activity_setting_display);
        click(R.id.activity_setting_mode);
        click(R.id.activity_setting_yin);
    }

    @Test // job 9: rows toggle, each list sets only its own row, all kept in a new SecondActivity
    public void settings() {
        a = start(SecondActivity.class);
        click(R.id.activity_second_tool_all);
        assertTools("Classic", "Off", "允许", "E", "尤克里里");
        // toggle flips the three switch rows, so two calls restore the defaults.
        toggle();
        assertTools("Strobe", "On", "禁止", "E", "尤克里里");
        toggle();
        assertTools("Classic", "Off", "允许", "E", "尤克里里");
        toggle();
        // The tuning list has 8 entries, and entry 6 reads C; the type list has 5, and entry 3
        // changes only the type label.
        pick(R.id.activity_setting_tuning, 8, 6);
        assertTools("Strobe", "On", "禁止", "C", "尤克里里");
        pick(R.id.activity_setting_type, 5, 3);
        assertTools("Strobe", "On", "禁止", "C", "贝斯");
        // After the type change, the tuning list still has 8 entries, and entry 2 reads Eb.
        pick(R.id.activity_setting_tuning, 8, 2);
        assertTools("Strobe", "On", "禁止", "Eb", "贝斯");
        click(R.id.activity_second_mine_all);
        // A fresh activity shows the same five values, so they are stored outside the activity.
        a = start(SecondActivity.class);
        assertTools("Strobe", "On", "禁止", "Eb", "贝斯");
        click(R.id.activity_second_tool_all);
        click(R.id.activity_second_mine_all);
        // The stored tuning is the picked index, 2, not its label.
        assertEquals("2", SharedPreferencesUtils.getStringData(a, "tuning", ""));
    }

    @Test // job 9: permission row and its popup, granted and refused
    public void permissionRow() {
        a = start(SecondActivity.class);
        assertEquals("已开启", text(R.id.activity_setting_permisson_txt));
        click(R.id.activity_setting_permisson);
        assertEquals("该应用已开启录音权限", ((TextView) shown(R.id.pop_permission_content)).getText());
        // When the permission is granted, the popup hides its cancel button, and confirm only
        // closes it without starting anything.
        assertEquals(View.GONE, shown(R.id.pop_permission_cancle).getVisibility());
        shown(R.id.pop_permission_confirm).performClick();
        assertNull(shown(R.id.pop_permission_content));
        assertNull(shadowOf(a).getNextStartedActivity());

        // The permission is withdrawn before a fresh activity starts, so the row is read again.
        microphone(false);
        a = start(SecondActivity.class);
        assertEquals("未开启", text(R.id.activity_setting_permisson_txt));
        click(R.id.activity_setting_permisson);
        assertEquals("该应用未开启录音权限\n立即前往权限管理去设置", ((TextView) shown(R.id.pop_permission_content)).getText());
        shown(R.id.pop_permission_cancle).performClick();
        assertNull(shown(R.id.pop_permission_content));
        click(R.id.activity_setting_permisson);
        TextView confirm = (TextView) shown(R.id.pop_permission_confirm);
        assertEquals("前往设置", confirm.getText());
        confirm.performClick();
        assertNull(shown(R.id.pop_permission_content));
        // Confirm opens the system app-details settings for this package.
        Intent go = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, go.getAction());
        assertEquals("package:com.welvenix.guqin", go.getDataString());
    }
}
