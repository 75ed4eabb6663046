package com.welvenix.guqin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.SoundPool;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvenix.guqin.fragment.TunerFragment;
import com.welvenix.guqin.tuningmodel.Note;
import com.welvenix.guqin.tuningmodel.NoteName;
import com.welvenix.guqin.tuningmodel.PitchDifference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicInteger;

import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TunerTest extends AppTestBase {
    private final AtomicInteger reads = new AtomicInteger();

    @Before
    public void silence() {
        feed(0);
    }

    // the microphone gives a sine of hz, at about real speed
    private void feed(double hz) {
        long[] n = {0};
        ShadowAudioRecord.setSourceProvider(r -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int len, boolean blocking) {
                for (int i = off; i < off + len - 1; i += 2) {
                    short s = (short) (8000 * Math.sin(2 * Math.PI * hz * n[0]++ / 44100));
                    b[i] = (byte) s;
                    b[i + 1] = (byte) (s >> 8);
                }
                reads.incrementAndGet();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException ignored) {
                }
                return len;
            }
        });
    }

    private boolean recording() throws InterruptedException {
        Thread.sleep(300);
        int n = reads.get();
        Thread.sleep(300);
        return reads.get() > n;
    }

    private static String text(SecondActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void toneShowsFrequencyStringNeighboursAndMeter() throws Exception {
        feed(110);
        SecondActivity a = start(SecondActivity.class);
        waitFor(() -> text(a, R.id.activity_main_fb).endsWith("HZ"));
        assertEquals(110.0, Double.parseDouble(text(a, R.id.activity_main_fb).replace("HZ", "")), 0.5);
        assertTrue(a.findViewById(R.id.activity_main_left_a).isSelected());
        assertEquals("G G# A# B", text(a, R.id.activity_main_yin_left1) + " " + text(a, R.id.activity_main_yin_left2)
                + " " + text(a, R.id.activity_main_yin_right1) + " " + text(a, R.id.activity_main_yin_right2));
        assertTrue(((ViewGroup) a.findViewById(R.id.activity_main_auto_frame)).getChildCount() > 0);
    }

    @Test
    public void tuneSwitchStopsAndStartsRecordingAndIsKept() throws Exception {
        ActivityController<SecondActivity> c = launch(SecondActivity.class, null);
        View sw = c.get().findViewById(R.id.activity_main_tune_auto);
        assertEquals("停止调音", text(c.get(), R.id.activity_main_tune_txt));
        assertTrue(recording());
        sw.performClick();
        assertEquals("开始调音", text(c.get(), R.id.activity_main_tune_txt));
        assertFalse(recording());
        c.pause().stop().destroy();
        c = launch(SecondActivity.class, null);
        sw = c.get().findViewById(R.id.activity_main_tune_auto);
        assertEquals("开始调音", text(c.get(), R.id.activity_main_tune_txt));
        assertFalse(recording());
        sw.performClick();
        assertEquals("停止调音", text(c.get(), R.id.activity_main_tune_txt));
        assertTrue(recording());
    }

    @Test
    public void permissionBarAsksAndGrantStartsRecording() throws Exception {
        microphone(false);
        SecondActivity a = start(SecondActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.fragment_tuner_permission_all).getVisibility());
        assertFalse(recording());
        a.findViewById(R.id.fragment_tuner_permission_start).performClick();
        assertEquals(200, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(RECORD_AUDIO, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        microphone(true);
        a.onRequestPermissionsResult(200, new String[]{RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("停止调音", text(a, R.id.activity_main_tune_txt));
        assertTrue(recording());
    }

    @Test
    public void refusalIsRememberedThenPopupOpensSettings() throws Exception {
        microphone(false);
        SecondActivity a = start(SecondActivity.class);
        a.findViewById(R.id.fragment_tuner_permission_start).performClick();
        a.onRequestPermissionsResult(200, new String[]{RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(recording());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        a.findViewById(R.id.fragment_tuner_permission_start).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.pop_permission_confirm).performClick();
        assertFalse(pop.isShowing());
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        assertEquals("package:com.welvenix.guqin", i.getDataString());
    }

    @Test
    public void stringPlaysSelectsAndGoesManualUntilAutoAgain() {
        SecondActivity a = start(SecondActivity.class);
        SoundPool pool = ReflectionHelpers.getField(ReflectionHelpers.getField(a, "tunerFragment"), "mSoundPool");
        View d = a.findViewById(R.id.activity_main_left_d);
        d.performClick();
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.d3));
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.a2));
        assertTrue(d.isSelected());
        assertEquals("手动", text(a, R.id.activity_main_auto_txt));
        a.findViewById(R.id.activity_main_auto).performClick();
        assertEquals("自动", text(a, R.id.activity_main_auto_txt));
        assertFalse(d.isSelected());
    }

    // TunerView: within 5 cents the indicator is solid (in tune), else faded; auto mode selects the string
    @Test
    public void meterShowsInTuneOrNotAndAutoPicksString() {
        SecondActivity a = start(SecondActivity.class);
        TunerFragment f = ReflectionHelpers.getField(a, "tunerFragment");
        ViewGroup meter = a.findViewById(R.id.activity_main_auto_frame);
        f.updatePitchDifference(new PitchDifference(new Note(NoteName.E, 4, ""), -0.4));
        assertEquals(1f, meter.getChildAt(meter.getChildCount() - 1).getAlpha(), 0);
        assertTrue(a.findViewById(R.id.activity_main_right_e).isSelected());
        assertEquals("330.0HZ", text(a, R.id.activity_main_fb));
        f.updatePitchDifference(new PitchDifference(new Note(NoteName.E, 3, ""), 3));
        assertEquals(0.4f, meter.getChildAt(meter.getChildCount() - 1).getAlpha(), 0.01);
        assertFalse(a.findViewById(R.id.activity_main_right_e).isSelected());
        int count = meter.getChildCount();
        f.updatePitchDifference(null);
        assertEquals(count, meter.getChildCount());
    }
}
