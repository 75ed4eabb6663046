/*
 * Runs the account screen: it restores a cached WeChat login when created, starts WeChat sign-in
 * and payment through the SDK, and shows results that the presenter returns through the
 * IMineFragmentViews callbacks. A login result from EventBus carries a code into the presenter.
 * updateWXLoginInfo then saves the token, expiry and id to preferences and asks for user info,
 * updateUnion asks for a server token, and updateNetToken stores that token and sets membership.
 * Payment needs that stored server token. updatePay passes the order to PayUtils, and the payment
 * event that follows starts a status query that ends in updatePayState. Login state lives in
 * shared preferences and in the static Constant flags.
 */
package com.welvenix.guqin.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvenix.guqin.FeedBackActivity;
import com.welvenix.guqin.R;
import com.welvenix.guqin.YinSiActivity;
import com.welvenix.guqin.bean.MessageEvent;
import com.welvenix.guqin.bean.PayBean;
import com.welvenix.guqin.bean.WXBean;
import com.welvenix.guqin.constant.Constant;
import com.welvenix.guqin.customview.CustomProgress;
import com.welvenix.guqin.interfaces.MineLisenter;
import com.welvenix.guqin.mvp.persenter.MineFragmentPersenter;
import com.welvenix.guqin.mvp.views.IMineFragmentViews;
import com.welvenix.guqin.pay.PayUtils;
import com.welvenix.guqin.utils.DateUtils;
import com.welvenix.guqin.utils.RandomUtils;
import com.welvenix.guqin.utils.SharedPreferencesUtils;
import com.welvenix.guqin.utils.SystemUtil;
import com.welvenix.guqin.utils.ToastUtil;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends Fragment implements IMineFragmentViews, View.OnClickListener {

    private MineFragmentPersenter mPersenter;
    private Unbinder unbinder;
    /**
     * ButterKnife.bind fills these view fields through MineFragment_ViewBinding, and unbind sets
     * them back to null, so they can only be used between onCreateView and onDestroyView.
     */
    ImageView headerImg;
    TextView state;
    TextView exit;
    TextView ds;
    LinearLayout yinsi;
    LinearLayout jc;
    LinearLayout yhxy;
    LinearLayout zx;
    LinearLayout feedback;

    private IWXAPI api;
    /**
     * token, expires_in and openId mirror the QQTOKEN, EXPIRESIN and OPENID preference keys;
     * initData treats the session as logged in only when all three are non-empty.
     */
    private String token;
    private String expires_in;
    private String openId;
    /**
     * Server user id set by updateNetToken; it stays null until a server login finishes, and the
     * long-press copy checks for that.
     */
    private String uid;
    private String uname;
    /**
     * Holds at most one progress dialog and is null when none is showing.
     */
    private CustomProgress mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must come first, because initView sets listeners on the bound fields and would
        // hit null views otherwise.
        unbinder = ButterKnife.bind(this, view);
        // Order matters: initView creates mPersenter, which initData uses straight away, and
        // loginWeiXin needs the api created by initWeiXin.
        initView();
        initWeiXin();
        initData();
        return view;
    }

    private void initView() {
        // Paired with the unregister in onDestroyView; EventBus throws if the same instance
        // registers twice, so each created view must be destroyed before the next registration.
        EventBus.getDefault().register(this);
        mPersenter = new MineFragmentPersenter(getContext(), this);
        exit.setOnClickListener(this);
        ds.setOnClickListener(this);
        yinsi.setOnClickListener(this);
        jc.setOnClickListener(this);
        feedback.setOnClickListener(this);
        yhxy.setOnClickListener(this);
        zx.setOnClickListener(this);
        // Returning true consumes the long press, so no ordinary click follows it.
        headerImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (TextUtils.isEmpty(uid)) {
                    Toast.makeText(getActivity(), "请登录后复制", Toast.LENGTH_LONG).show();
                } else {
                    copy(uid, getActivity());
                    Toast.makeText(getActivity(), "用户ID复制成功", Toast.LENGTH_LONG).show();
                }

                return true;
            }
        });
    }

    //  实现文本复制功能
    private void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // content must be non-null; the only caller checks uid with TextUtils.isEmpty before
        // calling.
        cmb.setText(content.trim());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Missing keys read as empty strings, so a fresh install, or a state after logout (zxLogin
        // and onClick write empty strings), takes the early return.
        token = SharedPreferencesUtils.getStringData(getActivity(), Constant.QQTOKEN, "");
        expires_in = SharedPreferencesUtils.getStringData(getActivity(), Constant.EXPIRESIN, "");
        openId = SharedPreferencesUtils.getStringData(getActivity(), Constant.OPENID, "");
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(expires_in) || TextUtils.isEmpty(openId)) {
            return;
        } else {
            // Reloads name and avatar from the stored token without a new WeChat authorisation.
            mPersenter.getWeiXinUserInfoFromCache(getActivity(), token, openId);
        }
    }

    /**
     * 注销登录
     */
    public void zxLogin() {
        // Acts only when the static Constant.isZx flag is set and clears the flag afterwards, so a
        // second call does nothing until the flag is set again; it resets the same four keys as
        // the logout branch of onClick.
        if (Constant.isZx) {
            headerImg.setImageResource(R.mipmap.header_default);
            state.setText("Hi,游客");
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.QQTOKEN, "");
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.EXPIRESIN, "");
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.OPENID, "");
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.NETTOKEN, "");
            updateLoginButton(1);
            Constant.isZx = false;
        }
    }


    public void payWeiXin() {
        // The server token from updateNetToken is the login check for payment; stored WeChat
        // tokens alone do not pass it.
        String data = SharedPreferencesUtils.getStringData(getActivity(), Constant.NETTOKEN, "");
        if (TextUtils.isEmpty(data)) {
            Toast.makeText(getActivity(), "请先微信登录", Toast.LENGTH_LONG).show();
            return;
        }
        // The order arguments are fixed literals; the presenter answers through updatePay with the
        // order data.
        mPersenter.getPay("10", "8", "尤克里里调音-年费会员");
    }

    /**
     * EventBus微信登录/支付回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent messageEvent) {
        // Going by the branches, state "0" is success, "-2" is cancel and anything else is an
        // error; an event loginType of 2 marks a login result and any other value a payment
        // result.
        if (messageEvent != null) {
            String returnState = messageEvent.getState();
            SystemUtil.print("################eventMessage:" + messageEvent.getLoginType());
            if (returnState.equalsIgnoreCase("0")) {//微信成功回调
                if (messageEvent.getLoginType() == 2) {
                    SystemUtil.print("################eventMessage");
                    // The authorisation code goes to the presenter, and the login then continues
                    // in updateWXLoginInfo.
                    mPersenter.getWeiXinInfo(getActivity(), messageEvent.getCode());
                } else {
                    showProgressDialog();
                    // payData is the order saved by updatePay; updatePayState or onLoadFailed
                    // closes this dialog.
                    mPersenter.getPayState(payData.getOut_trade_no());
                }

            } else if (returnState.equalsIgnoreCase("-2")) {//取消回调
                if (messageEvent.getLoginType() == 2) {
                    if (lisenter != null) {
                        // cancleLoginOrPay receives 0 for login and 1 for payment in every branch
                        // below.
                        lisenter.cancleLoginOrPay(0);
                    }
                    ToastUtil.getlongToast(getActivity(), "登录取消").show();
                } else {
                    if (lisenter != null) {
                        lisenter.cancleLoginOrPay(1);
                    }
                    ToastUtil.getlongToast(getActivity(), "支付取消").show();
                }

            } else {
                if (messageEvent.getLoginType() == 2) {
                    if (lisenter != null) {
                        lisenter.cancleLoginOrPay(0);
                    }
                    ToastUtil.getlongToast(getActivity(), "微信授权被拒绝").show();
                } else if (messageEvent.getLoginType() == 1) {
                    if (lisenter != null) {
                        lisenter.cancleLoginOrPay(1);
                    }
                    ToastUtil.getlongToast(getActivity(), "支付参数有误").show();
                } else {
                    if (lisenter != null) {
                        lisenter.cancleLoginOrPay(1);
                    }
                    ToastUtil.getlongToast(getActivity(), "支付取消").show();
                }

            }
        }
    }


    /**
     * 微信登陆
     */
    private void initWeiXin() {
        // The same app id string creates and registers the API, and registration happens here,
        // before loginWeiXin can call sendReq.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, and unregistering stops EventBus from delivering
        // further events to this instance.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    public void onLoadSuccess() {
        // Both load outcomes close any dialog opened by showProgressDialog.
        closeProgressDialog();
    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
        Toast.makeText(getActivity(), "网络开小差,请检查网络", Toast.LENGTH_LONG).show();
    }


    @Override
    public void updateWXLoginInfo(WXBean bean) {
        // openId is given the unionid here, while the request below uses bean.getOpenid(), so the
        // cached OPENID value that initData later sends differs from the id used in this live
        // request.
        token = bean.getAccess_token();
        expires_in = bean.getExpires_in();
        openId = bean.getUnionid();
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.QQTOKEN, token);
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.EXPIRESIN, expires_in);
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.OPENID, openId);
        //保存登录方式
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.LOGINTYPE, "2");
        // Uses the fresh access token directly instead of reading it back from preferences.
        mPersenter.getWeiXinUserInfo(getActivity(), bean.getAccess_token(), bean.getOpenid());
    }

    @Override
    public void updateWXName(String name) {
        state.setText(name);
    }

    @Override
    public void updateHeaderImg(Bitmap bitmap) {
        headerImg.setImageBitmap(bitmap);
    }

    @Override
    public void updateUnion(String unionId) {
        // Each call makes a new random name and sends it with the union id to request the server
        // token.
        uname = RandomUtils.getRundom();
        System.out.println("##########uname:" + uname);
        mPersenter.getNetToken(unionId, uname);
    }

    @Override
    public void updatePrice(String priceId, String name) {

    }

    private MineLisenter lisenter;

    public void setOnMineLisenter(MineLisenter lisenter) {
        this.lisenter = lisenter;
    }

    @Override
    public void updateNetToken(String apiToken, String groupId, String extCredits2, String groupExpiry, String extCredits3, String uId) {
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.NETTOKEN, apiToken);
        uid = uId;
        // Membership starts as true, and only groupId "15" sets it to false. For example, "22"
        // keeps it true with the label 会员用户, while "9" or an unknown id keeps the default label
        // 普通用户.
        Constant.isMember = true;
        String vip = "普通用户";
        if (groupId.equalsIgnoreCase("21")) {
            //普通用户
            vip = "普通用户";
        } else if (groupId.equalsIgnoreCase("22")) {
            //会员用户
            vip = "会员用户";
        } else if (groupId.equalsIgnoreCase("9")) {
        } else if (groupId.equalsIgnoreCase("15")) {
            Constant.isMember = false;
        }

        if (lisenter != null) {
            lisenter.updateMember(Constant.isMember);
        }
        try {
            // Appends to the text already shown, normally the name from updateWXName, giving for
            // example name + "(普通用户)" + a new line + the formatted expiry; the try catches any
            // exception from DateUtils.timeslashData.
            state.setText(state.getText() + "(" + vip + ")" + "\n时间:" + DateUtils.timeslashData(groupExpiry));
            System.out.println("##############vip:" + vip);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateLoginButton(0);
        ToastUtil.getlongToast(getActivity(), "登录成功").show();
        // loginType 1 means this login was started for a payment, so the pay popup opens and the
        // mode goes back to 2; both the popup and the reset happen only when a listener is set.
        if (loginType == 1) {
            if (lisenter != null) {
                lisenter.startPayPop();
                loginType = 2;
            }

        }
    }


    private PayBean.Data payData;

    @Override
    public void updatePay(PayBean.Data bean) {
        //调用支付接口
        payData = bean;
        // The return value of getInstance is not used; payData keeps the order so that the later
        // payment event can query its out_trade_no.
        PayUtils.getInstance(getActivity());
        PayUtils.pay(1, bean);
    }

    @Override
    public void updatePayState(String state) {
        closeProgressDialog();
        // Only the text SUCCESS, in any letter case, counts as paid; initData then reloads user
        // info from the cached token.
        if (state.equalsIgnoreCase("SUCCESS")) {//支付成功
            ToastUtil.getlongToast(getActivity(), "支付成功").show();
            initData();
        } else {
            ToastUtil.getlongToast(getActivity(), "支付失败").show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_main_exit://登录
                // The button text serves as the login state: updateLoginButton(1) shows 微信登录 and
                // any other value shows 退出登录, so this branch depends on those exact strings.
                if (exit.getText().toString().equalsIgnoreCase("微信登录")) {
                    loginWeiXin(2);
                } else {
                    // Same reset as zxLogin, but it neither checks nor clears Constant.isZx.
                    headerImg.setImageResource(R.mipmap.header_default);
                    state.setText("Hi,游客");
                    SharedPreferencesUtils.saveStringData(getActivity(), Constant.QQTOKEN, "");
                    SharedPreferencesUtils.saveStringData(getActivity(), Constant.EXPIRESIN, "");
                    SharedPreferencesUtils.saveStringData(getActivity(), Constant.OPENID, "");
                    SharedPreferencesUtils.saveStringData(getActivity(), Constant.NETTOKEN, "");
                    updateLoginButton(1);
                }

                break;
            case R.id.activity_main_ds://支付
                // Opening the pay popup is left to the listener, and nothing happens if none is
                // set.
                if (lisenter != null) {
                    lisenter.startPayPop();
                }
                break;
            case R.id.activity_main_yinsi://隐私政策
                // Each link page reuses YinSiActivity, passing a url and a title extra.
                Intent intent = new Intent(getActivity(), YinSiActivity.class);
                intent.putExtra("url", Constant.yinSiUrl);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
            case R.id.activity_main_jc://调音教程
                Intent intent1 = new Intent(getActivity(), YinSiActivity.class);
                intent1.putExtra("url", Constant.TYJC);
                intent1.putExtra("title", "调音教程");
                startActivity(intent1);
                break;
            case R.id.activity_main_yhxy://用户协议
                Intent intent2 = new Intent(getActivity(), YinSiActivity.class);
                intent2.putExtra("url", Constant.serviceUrl);
                intent2.putExtra("title", "用户协议");
                startActivity(intent2);
                break;
            case R.id.activity_main_zx://注销
                Intent intent3 = new Intent(getActivity(), YinSiActivity.class);
                intent3.putExtra("url", Constant.zhuXiao);
                intent3.putExtra("title", "账号注销");
                startActivity(intent3);
                break;
            case R.id.activity_main_feedback://意见反馈
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
        }
    }

    /**
     * 执行登录
     */
    public void loginWeiXin(int loginType) {
        System.out.println("#########loginWeiXin ");
        // The mode is stored before the install check, so an attempt that fails still leaves
        // loginType set for the next login.
        this.loginType = loginType;
        if (!api.isWXAppInstalled()) {
            Toast.makeText(getActivity(), "未安装微信客户端，请先下载", Toast.LENGTH_LONG).show();
            return;
        }
        // A new UUID goes into the public static uuid and is sent as req.state, so it can be read
        // without a fragment instance.
        uuid = UUID.randomUUID().toString();
        final SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for user-info scope rather than the base scope.
        req.scope = "snsapi_userinfo";
        req.state = uuid;
        System.out.println("#########state: " + uuid);
        api.sendReq(req);
    }

    /**
     * A value of 1 sends a finished login on to the pay popup in updateNetToken; 2 is a plain
     * login.
     */
    private int loginType = 2;//1微信支付   2微信登录
    public static String uuid;//每次调用微信时都会生成一个UUid

    /**
     * 更新微信登录状态
     */
    private void updateLoginButton(int loginType) {
        // 1 shows the login text and any other value shows the logout text; onClick compares
        // against these exact strings.
        if (loginType == 1) {
            exit.setText("微信登录");
        } else {
            exit.setText("退出登录");
        }

    }

    public void showProgressDialog() {
        // Closing first keeps at most one dialog open, and the cancel listener clears mDialog so
        // that a dialog the user cancelled is not dismissed again later.
        closeProgressDialog();
        mDialog = CustomProgress.show(getActivity(), getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                mDialog = null;
            }
        });
    }

    public void closeProgressDialog() {
        // Does nothing when mDialog is null, and clearing the field lets showProgressDialog start
        // fresh.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

}
