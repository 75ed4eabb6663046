/*
 * Builds a PopupWindow from a view that the Builder collects together with a pixel size and a
 * focus flag. addViewOnclick and setContent look children up in the current view, so view(...)
 * must come before them. build() then passes everything to the PopupWindow constructor; width and
 * height left unset stay 0.
 */
package com.welvenix.guqin.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 通用弹窗,铺满屏幕,由Builder构建
 */
public class CustomPopupWindow extends PopupWindow {

    private CustomPopupWindow(Builder builder) {
        // Private, so instances come only from Builder.build(); each build() makes a new window
        // from the builder's current fields.
        super(builder.view, builder.width, builder.height, builder.focusable);
        // 透明背景(遮罩由布局自己画),返回键和外部点击可关闭
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public static class Builder {
        private Context context;
        private View view;
        private int width;
        private int height;
        private boolean focusable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder widthpx(int width) {
            this.width = width;
            return this;
        }

        public Builder heightpx(int height) {
            this.height = height;
            return this;
        }

        public Builder addViewOnclick(int id, View.OnClickListener listener) {
            view.findViewById(id).setOnClickListener(listener);
            return this;
        }

        /**
         * Throws ClassCastException if the view with this ID is not a TextView, and
         * NullPointerException if no view has the ID.
         */
        public Builder setContent(int id, String text) {
            ((TextView) view.findViewById(id)).setText(text);
            return this;
        }

        public Builder isFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }
}
