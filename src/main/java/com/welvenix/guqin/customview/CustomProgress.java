/*
 * Shows a loading dialog with one message line; show() builds, fills and displays it in one call
 * and returns it so the caller can dismiss it later.
 */
package com.welvenix.guqin.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.welvenix.guqin.R;

/**
 * 加载对话框
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgress show(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context, R.style.CustomProgress);
        // Content must be set before findViewById, otherwise the message TextView cannot be found.
        dialog.setContentView(R.layout.custom_progress);
        TextView txt = dialog.findViewById(R.id.custom_progress_message);
        txt.setText(message);
        dialog.setCancelable(cancelable);
        // Runs when the dialog is cancelled rather than dismissed; null installs no listener.
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
