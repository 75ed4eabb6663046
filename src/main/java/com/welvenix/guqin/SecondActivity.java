/*
 * Hosts four fragment pages (tools, tuner, help, mine) in a NoScrollViewPager with a bottom tab
 * bar, and runs a timed login or membership prompt. onCreate builds the pages and a login popup,
 * then asks the presenter for the price; updatePrice sets the delay after which Handler message 0
 * fires. Message 0 shows the login popup when no token is stored, or the membership popup when
 * Constant.isMember is false. pop_type records which popup was built last, and both the popup
 * buttons and the inline "open" bar act on it. Fragments and the presenter reach back through the
 * implemented interfaces to show the prompt, report a cancelled login or payment, update
 * membership and request the record-audio permission.
 */
package com.welvenix.guqin;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.welvenix.guqin.adapter.BottomAdapter;
import com.welvenix.guqin.constant.Constant;
import com.welvenix.guqin.customview.CustomPopupWindow;
import com.welvenix.guqin.customview.NoScrollViewPager;
import com.welvenix.guqin.fragment.HelpFragment;
import com.welvenix.guqin.fragment.MineFragment;
import com.welvenix.guqin.fragment.ToolsFragment;
import com.welvenix.guqin.fragment.TunerFragment;
import com.welvenix.guqin.interfaces.MineLisenter;
import com.welvenix.guqin.interfaces.TunerFrLisenter;
import com.welvenix.guqin.mvp.persenter.SecondActivityPersenter;
import com.welvenix.guqin.mvp.views.ISecondActivityViews;
import com.welvenix.guqin.utils.CheckAudioPermission;
import com.welvenix.guqin.utils.PermissionUtils;
import com.welvenix.guqin.utils.ScreenSizeUtils;
import com.welvenix.guqin.utils.SettingUtil;
import com.welvenix.guqin.utils.SharedPreferencesUtils;
import com.welvenix.guqin.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class SecondActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ISecondActivityViews, MineLisenter, TunerFrLisenter {
    @BindView(R.id.activity_second_pager)
    NoScrollViewPager pager;
    @BindView(R.id.activity_second_tool_img)
    ImageView toolsImg;
    @BindView(R.id.activity_second_tuner_img)
    ImageView tunerImg;
    @BindView(R.id.activity_second_help_img)
    ImageView helpImg;
    @BindView(R.id.activity_second_mine_img)
    ImageView mineImg;
    @BindView(R.id.activity_second_tool_txt)
    TextView toolsTxt;
    @BindView(R.id.activity_second_tuner_txt)
    TextView tunerTxt;
    @BindView(R.id.activity_second_help_txt)
    TextView helpTxt;
    @BindView(R.id.activity_second_mine_txt)
    TextView mineTxt;

    @BindView(R.id.activity_second_tuner_all)
    LinearLayout tunerAll;
    @BindView(R.id.activity_second_tool_all)
    LinearLayout toolsAll;
    @BindView(R.id.activity_second_help_all)
    LinearLayout helpAll;
    @BindView(R.id.activity_second_mine_all)
    LinearLayout mineAll;

    @BindView(R.id.activity_second_open)
    TextView open;

    @BindView(R.id.activity_second_open_all)
    LinearLayout openAll;

    @BindView(R.id.activity_second_open_content)
    TextView openContent;

    private BottomAdapter mAdapter;
    private List<Fragment> fragments;
    private TunerFragment tunerFragment;
    /**
     * Starts at 0, so the first back press always shows the toast, because 0 + 2000 is far below
     * the current time.
     */
    private long mBackPressed;
    private static final int TIME_INTERVAL = 2000; // desired time passed between two back presses.
    private SecondActivityPersenter mPersenter;

    /**
     * Delay in milliseconds before message 0. The default of 120000 is 120 s until updatePrice
     * replaces it with seconds × 1000.
     */
    private int intralTime = 120000;
    /**
     * Set when message 0 shows the login popup. updateMember then shows the membership popup once
     * if the user turns out not to be a member.
     */
    private boolean isShowPop=false;

    /**
     * Shown in the membership popup's price field; it stays "2" until updatePrice supplies a
     * value.
     */
    private String price = "2";
    private int pop_type = 0;//0代表显示调音器开通会员  1 代表显示登陆
    private boolean isMemeber = false;
    private MineFragment mineFragment;
    private boolean isLoginTip = false;
    private boolean isPayTip = false;

    private CustomPopupWindow popupWindow;
    /**
     * Built only by initPermissionPop, so it may still be null; the pause and click paths check
     * for that.
     */
    private CustomPopupWindow popupWindowPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg), false);
        initView();

        // Builds a login-type popup so popupWindow is non-null before the handler or any click
        // uses it.
        intedPopwindow(1);

        // Must follow initView, which creates mPersenter.
        initData();


    }

    /**
     * initPermission returns early when this is true, so no request is made once RECORD_AUDIO is
     * granted.
     */
    public boolean getRecord() {

        return CheckAudioPermission.checkPermission
                (this, Manifest.permission.RECORD_AUDIO);


    }

    /**
     * Rebuilds popupWindow from a freshly inflated layout on every call and overwrites the
     * pop_type field. Type 1 hides the price, bottom row and member image and uses login text with
     * 1.5 line spacing. Any other type shows this.price with normal spacing.
     */
    private void intedPopwindow(int pop_type) {
        this.pop_type = pop_type;
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
        String strcontent = getResources().getString(R.string.da_shang_content);
        TextView textView = view.findViewById(R.id.pop_content);
        // This local view shadows the price field; the field is read explicitly as this.price
        // below.
        TextView price = view.findViewById(R.id.pop_price_number);
        LinearLayout bottomAll = view.findViewById(R.id.pop_bottom_all);
        ImageView member = view.findViewById(R.id.pop_member);
        LinearLayout priceLayout = view.findViewById(R.id.pop_price);
        if (pop_type == 1) {

            textView.setLineSpacing(1.0f, 1.5f);
            priceLayout.setVisibility(View.GONE);
            bottomAll.setVisibility(View.GONE);
            member.setVisibility(View.GONE);
            strcontent = "您好，需要微信一键登录\n请前往登录";
        } else {
            price.setText(this.price);
            textView.setLineSpacing(1.0f, 1.0f);
            priceLayout.setVisibility(View.VISIBLE);
            bottomAll.setVisibility(View.VISIBLE);
            member.setVisibility(View.VISIBLE);

        }

        // Cancel and confirm are routed to onClick cases pop_cancle and pop_confirm.
        popupWindow = new CustomPopupWindow.Builder(this)
                .view(view)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_cancle, this)
                .addViewOnclick(R.id.pop_confirm, this)
                .setContent(R.id.pop_content, strcontent)
                .isFocusable(true)
                .build();
        // Any dismissal, including through the popup's buttons, drops a pending message 0. After
        // that, only updatePrice or startPayPop posts it again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mHandler.removeMessages(0);
                    }
                });

    }

    private void initData() {
        mPersenter.getPrice();
    }

    /**
     * Type 1 says the permission is missing and offers cancel plus a settings button. Any other
     * type shows a single confirm. The buttons get listeners directly because this builder adds no
     * onclick routes.
     */
    private void initPermissionPop(int type) {

        View view = LayoutInflater.from(this).inflate(R.layout.pop_permission, null);
        TextView textView = view.findViewById(R.id.pop_permission_content);
        TextView cancle = view.findViewById(R.id.pop_permission_cancle);
        TextView confirm = view.findViewById(R.id.pop_permission_confirm);
        if (type == 1) {
            textView.setText("该应用未开启录音权限\n立即前往权限管理去设置");

            cancle.setVisibility(View.VISIBLE);

            confirm.setText("前往设置");
        } else {
            textView.setText("该应用已开启录音权限");
            cancle.setVisibility(View.GONE);
            confirm.setText("确定");
        }

        popupWindowPermission = new CustomPopupWindow.Builder(this)
                .view(view)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .isFocusable(true)
                .build();
        cancle.setOnClickListener(this);
        confirm.setOnClickListener(this);

    }

    private void initView() {
        mPersenter = new SecondActivityPersenter(this, this);
        fragments = new ArrayList<>();
        fragments.add(new ToolsFragment());
        tunerFragment = new TunerFragment();
        tunerFragment.setLisenter(this);
        fragments.add(tunerFragment);
        fragments.add(new HelpFragment());
        mineFragment = new MineFragment();
        mineFragment.setOnMineLisenter(this);
        fragments.add(mineFragment);
        // Page order 0 tools, 1 tuner, 2 help, 3 mine must match the indexes used by onClick and
        // setBottomState.
        mAdapter = new BottomAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(mAdapter);
        pager.setOnPageChangeListener(this);

        mineAll.setOnClickListener(this);
        toolsAll.setOnClickListener(this);
        tunerAll.setOnClickListener(this);
        helpAll.setOnClickListener(this);
        open.setOnClickListener(this);

        openAll.setVisibility(View.GONE);

        // With four pages, a limit of 4 keeps every page's fragment attached while switching tabs.
        pager.setOffscreenPageLimit(4);
        pager.setCurrentItem(1, false);
        // Sets the highlight directly so the tuner tab matches the starting page.
        setBottomState(1);
        pager.setNoScroll(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Constant.isZx) {
            mineFragment.zxLogin();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pending prompt is removed here, and onResume does not post it again.
        mHandler.removeMessages(0);
        if (popupWindowPermission != null && popupWindowPermission.isShowing())
            popupWindowPermission.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setBottomState(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // Example: a press at t = 10000 stores 10000. A press at 11500 finishes, since 12000 >
        // 11500. A press at 12500 instead shows the toast again and stores 12500.
        if (this.mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            finish();
            return;
        } else {
            Toast.makeText(getBaseContext(), "再次点击返回键退出", Toast.LENGTH_SHORT).show();
        }
        this.mBackPressed = System.currentTimeMillis();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 200 is the code passed to needPermission in initPermission. Both outcomes call
            // initRecord, but a refusal is also saved so initPermission never asks again.
            case 200:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//判断是否取得权限
                    SystemUtil.print("######################用户同意权限");
                    tunerFragment.initRecord();
                } else {
                    SharedPreferencesUtils.saveBooleanData(this, Constant.PERMISSION_REFUSE, true);
                    SystemUtil.print("######################用户不同意权限");
                    tunerFragment.initRecord();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tab clicks set the highlight and switch pages without animation; swiping reaches
            // setBottomState through onPageSelected.
            case R.id.activity_second_mine_all:
                setBottomState(3);
                pager.setCurrentItem(3, false);

                break;
            case R.id.activity_second_tool_all:
                setBottomState(0);
                pager.setCurrentItem(0, false);

                break;
            case R.id.activity_second_tuner_all:
                setBottomState(1);
                pager.setCurrentItem(1, false);

                break;

            case R.id.activity_second_help_all:
                setBottomState(2);
                pager.setCurrentItem(2, false);
                break;

            // Acts on the last popup built: loginWeiXin(0) for the login type, payWeiXin for any
            // other type.
            case R.id.activity_second_open:
                if (pop_type == 1) {
                    mineFragment.loginWeiXin(0);

                } else {
                    mineFragment.payWeiXin();

                }

                break;

            // Cancelling leaves the inline bar visible with a login or membership message and
            // passes the current Constant.isMember to the tuner. Closing the popup then also drops
            // message 0 through the dismiss listener.
            case R.id.pop_cancle:
                if (pop_type == 1) {
                    openAll.setVisibility(View.VISIBLE);
                    openContent.setText("您需要登录之后才能继续使用");
                    open.setText("点击登录");
                    tunerFragment.setMemeber(Constant.isMember);
                }
                if (pop_type == 0) {
                    openAll.setVisibility(View.VISIBLE);
                    openContent.setText("您需要开通会员后继续使用");
                    open.setText("开通会员");
                    tunerFragment.setMemeber(Constant.isMember);
                }
                if (popupWindow.isShowing())
                    popupWindow.dismiss();

                break;

            case R.id.pop_confirm:

                // The popup is closed before the login or pay call starts.
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                if (pop_type == 1) {
                    mineFragment.loginWeiXin(1);
                } else {
                    mineFragment.payWeiXin();

                }
                break;

            case R.id.pop_permission_cancle:

                // The permission popup may never have been built, so it is checked for null before
                // dismissing.
                if (popupWindowPermission != null) {
                    popupWindowPermission.dismiss();
                }
                break;

            case R.id.pop_permission_confirm:
                if (popupWindowPermission != null) {
                    popupWindowPermission.dismiss();
                }
                // Opens the system settings screen after the popup closes, even if the popup was
                // never built.
                SettingUtil.GoToSetting(this);

                break;
        }
    }

    /**
     * Positions 0 to 2 select their own tab; any other value, including 3, selects the mine tab.
     */
    private void setBottomState(int position) {

        if (position == 0) {
            toolsImg.setSelected(true);
            tunerImg.setSelected(false);
            helpImg.setSelected(false);
            mineImg.setSelected(false);

            toolsTxt.setSelected(true);
            tunerTxt.setSelected(false);
            helpTxt.setSelected(false);
            mineTxt.setSelected(false);
        } else if (position == 1) {
            toolsImg.setSelected(false);
            tunerImg.setSelected(true);
            helpImg.setSelected(false);
            mineImg.setSelected(false);

            toolsTxt.setSelected(false);
            tunerTxt.setSelected(true);
            helpTxt.setSelected(false);
            mineTxt.setSelected(false);
        } else if (position == 2) {
            toolsImg.setSelected(false);
            tunerImg.setSelected(false);
            helpImg.setSelected(true);
            mineImg.setSelected(false);

            toolsTxt.setSelected(false);
            tunerTxt.setSelected(false);
            helpTxt.setSelected(true);
            mineTxt.setSelected(false);
        } else {
            toolsImg.setSelected(false);
            tunerImg.setSelected(false);
            helpImg.setSelected(false);
            mineImg.setSelected(true);

            toolsTxt.setSelected(false);
            tunerTxt.setSelected(false);
            helpTxt.setSelected(false);
            mineTxt.setSelected(true);
        }

    }


    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void updatePrice(String price, String timeInterval) {
        // The price is stored here and only shown the next time intedPopwindow(0) builds the
        // membership popup.
        this.price = price;
        try {
            // timeInterval is in seconds, so "90" gives 90000 ms. Values above 2147483 overflow
            // int to a negative delay, which Handler treats as 0.
            intralTime = Integer.parseInt(timeInterval) * 1000;
        } catch (Exception e) {
            // A null or non-numeric interval falls back to 120 s.
            intralTime = 120000;
            e.printStackTrace();
        }
        SystemUtil.print("#############intralTime:" + intralTime);
        // Clearing first keeps only one timed prompt queued, even when updatePrice is called
        // repeatedly.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, intralTime);

    }

    @Override
    public void updateMember(boolean isMember) {

        this.isMemeber = isMember;
        // If the last popup built was the login one, the inline bar is hidden and the tuner is
        // unlocked regardless of isMember.
        if (pop_type == 1) {//登陆
            openAll.setVisibility(View.GONE);
            tunerFragment.setMemeber(true);

        }
        // isShowPop is cleared before showing, so each login prompt leads to at most one
        // membership popup.
        if (!isMember&&isShowPop) {
            isShowPop=false;
            intedPopwindow(0);
            if (popupWindow.isShowing())return;
            popupWindow.showAtLocation(pager, Gravity.CENTER, 0, 0);
        }else if (isMember){
            openAll.setVisibility(View.GONE);

            tunerFragment.setMemeber(isMember);

        }

    }

    @Override
    public Context getViewContext() {
        return null;
    }

    /**
     * Message 0 is the timed login or membership prompt. Message 1 shows the permission popup with
     * its settings button.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                        // An empty default means no saved token, which counts as not logged in.
                        String token= SharedPreferencesUtils.getStringData(SecondActivity.this, Constant.NETTOKEN,"");

                        SystemUtil.print("#################123");

                        if (TextUtils.isEmpty(token)){
                            isShowPop=true;
                            // A popup already on screen is left alone, but isShowPop stays set for
                            // updateMember.
                            if (popupWindow.isShowing())return;
                            intedPopwindow(1);
                            popupWindow.showAtLocation(pager, Gravity.CENTER, 0, 0);
                        }else if (!popupWindow.isShowing() && !Constant.isMember){
                            intedPopwindow(0);
                            popupWindow.showAtLocation(pager, Gravity.CENTER, 0, 0);
                        }


                    break;

                case 1:
                    initPermissionPop(1);
                    popupWindowPermission.showAtLocation(pager, Gravity.CENTER, 0, 0);

                    break;
            }
        }
    };


    @Override
    public void startPayPop() {

        // Sends the prompt at once instead of waiting for intralTime.
        mHandler.sendEmptyMessage(0);

    }

    @Override
    public void cancleLoginOrPay(int type) {
//        0代表登陆，1代表开通会员
        if (type == 0) {
            openAll.setVisibility(View.VISIBLE);
            openContent.setText("您需要登录之后才能继续使用");
            open.setText("点击登录");
            tunerFragment.setMemeber(Constant.isMember);

        } else if (type == 1) {
            openAll.setVisibility(View.VISIBLE);
            openContent.setText("您需要开通会员后继续使用");
            open.setText("开通会员");
            tunerFragment.setMemeber(Constant.isMember);

        }


    }

    @Override
    public void initPermission() {

        if (getRecord()) {
            return;
        } else {

            // The request is made only on Android M and later, and only while no refusal is saved.
            // Below M, or after one refusal, this returns without asking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !SharedPreferencesUtils.getBooleanData(this, Constant.PERMISSION_REFUSE, false)) {
                PermissionUtils mPermissionUtils = new PermissionUtils(this);
                mPermissionUtils.needPermission(200);

            }
        }
    }
}
