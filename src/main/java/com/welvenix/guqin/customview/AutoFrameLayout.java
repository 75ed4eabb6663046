/*
 * Draws a trail of marker images: each addImageView shifts every earlier marker down by one step
 * and puts a new one at the given spot, dropping the oldest once more than count exist.
 * setAvgHeight must run first, because it sets both the trail length and the step.
 */
package com.welvenix.guqin.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvenix.guqin.R;

import java.util.LinkedList;

/**
 * 指针轨迹：最新的放在(x, y)，之前的依次下移，最多 count 个
 */
public class AutoFrameLayout extends FrameLayout {
    private int count;
    private int avgHeight;
    private LinkedList<ImageView> trail = new LinkedList<>();

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvgHeight(int count, int height) {
        this.count = count;
        // Integer division, e.g. height 1000 and count 6 give a 166 px step; count 0 throws
        // ArithmeticException.
        this.avgHeight = height / count;
    }

    public void addImageView(int x, int y, int type) {
        for (ImageView imageView : trail) {
            // The cast holds because every trail view was added below with this class's
            // LayoutParams.
            LayoutParams params = (LayoutParams) imageView.getLayoutParams();
            params.topMargin += avgHeight;
            imageView.setLayoutParams(params);
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.mipmap.zz_green);
        imageView.setAlpha(type == 0 ? 1f : 0.4f);//调准不透明，未调准半透明
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        addView(imageView, params);
        trail.addFirst(imageView);
        // The newest marker is at the head, so the tail is the oldest; with count 3, the fourth
        // call removes the first marker.
        if (trail.size() > count) {
            removeView(trail.removeLast());
        }
    }
}
