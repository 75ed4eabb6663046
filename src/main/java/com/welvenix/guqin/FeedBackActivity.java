/*
 * Collects feedback text and, once a non-empty submit is tapped, shows a cancelable progress
 * dialog. Three seconds later, Handler message 0 closes the dialog and shows a full-screen success
 * popup. No text is sent anywhere in this code. The click handler, the Handler, onPause and the
 * dialog's cancel listener share mDialog and the pending message 0. Both onPause and cancelling
 * the dialog remove that message, so the success popup does not appear after the user leaves the
 * screen or cancels.
 */
package com.welvenix.guqin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.guqin.customview.CustomPopupWindow;
import com.welvenix.guqin.customview.CustomProgress;
import com.welvenix.guqin.utils.ScreenSizeUtils;

public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.activity_feed_back_back)
    ImageView back;
    @BindView(R.id.activity_feed_back_submit)
    TextView submit;
    @BindView(R.id.activity_feed_back_edit)
    EditText editText;

    private CustomPopupWindow popupWindow;
    private CustomProgress mDialog;


    /**
     * Message 0 comes only from the submit click, delayed by 3000 ms. A popup that is already
     * showing is dismissed first, then shown again centred over the window that holds submit.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==0){
                closeProgressDialog();
                if (popupWindow.isShowing())popupWindow.dismiss();
                popupWindow.showAtLocation(submit,Gravity.CENTER,0,0);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // Binding must run before initView, because back and submit stay null until ButterKnife
        // fills them.
        ButterKnife.bind(this);
        initView();
        // The success popup is built once here and reused; the handler and onClick call it without
        // a null check, so it must exist before any click.
        intedPopwindow();
    }

    private void intedPopwindow() {
        View view= LayoutInflater.from(this).inflate(R.layout.popwindow_success,null);
        popupWindow=new CustomPopupWindow.Builder(this)
                .view(view)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.popwindow_success_confirm,this)
                .isFocusable(true)
                .build();

    }

    private void initView() {
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_feed_back_back:
                finish();
                break;
            case R.id.activity_feed_back_submit:

                // Empty text shows a long toast and returns before any dialog is opened or message
                // is queued.
                if (TextUtils.isEmpty(editText.getText().toString())){
                    Toast.makeText(this,"内容不能为空",Toast.LENGTH_LONG).show();
                    return;
                }

                showProgressDialog();

                // Each tap queues its own message. For example, taps at 0 s and 1 s fire at 3 s
                // and 4 s; the second message dismisses and re-shows the popup. showProgressDialog
                // keeps at most one dialog.
                mHandler.sendEmptyMessageDelayed(0,3000);


                break;
            case R.id.popwindow_success_confirm:
                if (popupWindow.isShowing())popupWindow.dismiss();
                break;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Dropping the pending message before closing the dialog keeps the success popup from
        // appearing over a paused activity.
        mHandler.removeMessages(0);
        closeProgressDialog();
    }



    /**
     * 加载对话框
     */
    public void showProgressDialog() {
        // Closing first means mDialog only ever tracks the newest dialog.
        closeProgressDialog();
        // The cancel listener clears mDialog and removes message 0, so cancelling also stops the
        // pending success popup.
        mDialog = CustomProgress.show(this, getResources().getString(R.string.progress_content), true,
                new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mDialog = null;
                        mHandler.removeMessages(0);
                    }
                });
    }
    /**
     * 关闭加载框
     */
    public void closeProgressDialog() {
        // The null check lets onPause and the handler call this when no dialog is open.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

}
