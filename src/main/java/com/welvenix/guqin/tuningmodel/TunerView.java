/*
 * Turns a PitchDifference into a tuning reading and draws the dial. setPitchDifference stores the
 * reading, converts its Hz offset to cents against the same reference pitch and reports name,
 * needle position and an in-tune flag to the given listener. onDraw paints the scale, the note
 * label and a needle that turns red outside the tolerance. Both methods read the stored
 * pitchDifference and cents, so drawing reflects the most recent call.
 */
package com.welvenix.guqin.tuningmodel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.welvenix.guqin.R;
import com.welvenix.guqin.interfaces.TunerLisenter;
import com.welvenix.guqin.tuning.NoteFrequencyCalculator;
import com.welvenix.guqin.fragment.TunerFragment;

/**
 * 调音表盘：音名、刻度(-50 ~ +50 音分)和指针
 */
public class TunerView extends View {
    // 偏差在 ±5 音分以内算调准
    private static final double TOLERANCE_CENTS = 5;

    private PitchDifference pitchDifference;
    private double cents;
    private int bgColor;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TunerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgColor = ContextCompat.getColor(context, R.color.bg);
        paint.setColor(ContextCompat.getColor(context, R.color.green_dark));
        paint.setTextAlign(Paint.Align.CENTER);
        // Sizes scale with screen density: 32 sp text and a 2 dp stroke.
        paint.setTextSize(32 * getResources().getDisplayMetrics().scaledDensity);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setPitchDifference(PitchDifference pitchDifference, TunerLisenter lisenter) {
        this.pitchDifference = pitchDifference;
        if (pitchDifference == null) {
            // A null reading sends type 2 and an empty label, apart from the 0/1 flags below;
            // cents keeps its old value but goes unused while pitchDifference is null.
            lisenter.updatePosition(0, 0, 2, "", null);
            return;
        }
        Note note = pitchDifference.closest;
        double frequency = new NoteFrequencyCalculator(TunerFragment.getReferencePitch()).getFrequency(note);
        // Equals 1200 * log2(detected / target): 442.55 Hz against 440 Hz gives about +10 cents.
        cents = 1200 * Math.log((frequency + pitchDifference.deviation) / frequency) / Math.log(2);
        String name = note.getName().getScientific() + note.getSign();
        lisenter.updateName(name);
        // 0 when within ±5 cents inclusive, 1 otherwise; +10 cents gives 1.
        int type = Math.abs(cents) <= TOLERANCE_CENTS ? 0 : 1;
        lisenter.updatePosition(needleX(), 0, type, name + note.getOctave(), pitchDifference);
    }

    // 指针的横坐标：中间为0音分，两边各到 ±50 音分
    private int needleX() {
        double c = Math.max(-50, Math.min(50, cents));
        // Width 1000 and +25 cents give 500 + 0.5 * 400 = 700; values beyond ±50 stick to the edge
        // at 100 or 900.
        return (int) (getWidth() / 2f + c / 50 * getWidth() * 0.4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(bgColor);
        int width = getWidth();
        int height = getHeight();
        float lineY = height * 0.7f;
        canvas.drawLine(width * 0.1f, lineY, width * 0.9f, lineY, paint);
        // Eleven ticks, one per 10 cents, on the same 0.4-width scale that needleX uses, with a
        // taller one at 0.
        for (int i = -5; i <= 5; i++) {
            float x = width / 2f + i / 5f * width * 0.4f;
            float tick = i == 0 ? height * 0.15f : height * 0.08f;
            canvas.drawLine(x, lineY - tick, x, lineY, paint);
        }
        if (pitchDifference == null) {
            return;
        }
        Note note = pitchDifference.closest;
        canvas.drawText(note.getName().getScientific() + note.getSign() + note.getOctave(),
                width / 2f, height * 0.35f, paint);
        // The shared paint is recoloured for the needle and restored afterwards, so the next
        // frame's scale and text keep the initial colour.
        int color = paint.getColor();
        if (Math.abs(cents) > TOLERANCE_CENTS) {
            paint.setColor(Color.RED);
        }
        float x = needleX();
        canvas.drawLine(x, height * 0.45f, x, height * 0.95f, paint);
        paint.setColor(color);
    }
}
