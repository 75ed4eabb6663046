/*
 * Base for the Robolectric tests. Each test starts from reset app flags and server settings,
 * launches activities through start or launch, and has them torn down afterwards. waitFor and
 * microphone let subclasses await network replies and switch the recording permission.
 */
package com.welvenix.guqin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.welvenix.guqin.constant.Constant;
import com.welvenix.stubs.MakerServer;
import com.welvenix.stubs.WeChatWebApi;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in servers once and points the app at them before its classes load. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final MakerServer maker = new MakerServer("YOUR_API_KEY");
    protected static final WeChatWebApi wechat = new WeChatWebApi();

    static {
        try {
            maker.start();
            wechat.start();
        } catch (Exception e) {
            // A failure here aborts class initialisation, so every test in the subclasses fails
            // instead of running without servers.
            throw new IllegalStateException(e);
        }
        // Set after both servers have started, from their urls.
        System.setProperty("guqin.server", maker.url());
        System.setProperty("guqin.wxapi", wechat.url());
    }

    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Constant holds static flags that would otherwise carry over from earlier tests; the server
     * gets its defaults back: interval 120, price 8, not failing.
     */
    @Before
    public void resetAppState() {
        Constant.isZx = false;
        Constant.isMember = false;
        Constant.AUTOTXT = "";
        maker.setFailing(false);
        maker.setInterval("120");
        maker.setPrice("8");
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> c : started) {
            // Controllers whose activity is already destroyed are skipped, so the lifecycle is not
            // driven twice.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return launch(type, intent).get();
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume until it is visible; the
        // controller is recorded for teardown.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c;
    }

    /** Grants or withdraws RECORD_AUDIO: Robolectric grants what the manifest requests. */
    protected static void microphone(boolean granted) {
        // The change affects activities started afterwards, so callers start a fresh one after
        // calling this.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                granted ? new String[]{Manifest.permission.RECORD_AUDIO} : new String[0];
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 300 rounds with 20 ms sleeps, about 6 s of waiting, before the test fails.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("condition not reached");
    }
}
