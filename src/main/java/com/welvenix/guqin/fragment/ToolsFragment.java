/*
 * Settings screen that shows and edits tuner preferences: display style, poly mode, tuning preset,
 * instrument type, a yin toggle, and the record-audio permission status. iniData reads stored
 * values through SharedPreferencesUtils into the switches and text views. Row clicks in onClick
 * toggle switches or open popups, and saveData writes the widgets' current state back under the
 * same keys. Both list popups share one popupWindow and one item listener, so pop_type tells
 * onItemClick whether a tap picks a tuning from beans or an instrument from typeBean. Views must
 * be bound by ButterKnife before initView or iniData runs.
 */
package com.welvenix.guqin.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvenix.guqin.R;
import com.welvenix.guqin.adapter.TunAdapter;
import com.welvenix.guqin.constant.Constant;
import com.welvenix.guqin.customview.CustomPopupWindow;
import com.welvenix.guqin.utils.CheckAudioPermission;
import com.welvenix.guqin.utils.ScreenSizeUtils;
import com.welvenix.guqin.utils.SettingUtil;
import com.welvenix.guqin.utils.SharedPreferencesUtils;

/**
 * Acts as the click listener for its own rows and for the buttons inside both popups, and as the
 * item listener for the list popup, so taps are routed by view id in one switch.
 */
public class ToolsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Unbinder unbinder;
    /**
     * Package-private so the binding class in the same package can assign them; they are null
     * before bind and after unbind.
     */
    LinearLayout display;
    TextView type_txt;
    LinearLayout type;
    LinearLayout mode;
    LinearLayout tunning;

    Switch sw_display;
    Switch sw_mode;
    TextView display_txt;
    TextView mode_txt;
    TextView tunning_txt;
    ImageView back;
    LinearLayout permisson;
    TextView permisson_txt;
    LinearLayout yin;
    TextView yin_txt;
    Switch yin_mode;

    /**
     * Index into beans of the chosen tuning; stored as a decimal string under the "tuning" key and
     * parsed back in iniData.
     */
    private int positionCount = 0;
    /**
     * Tuning presets in list order; the popup row index equals the array index, e.g. row 4 selects
     * "Drop C".
     */
    private String[] beans = {"E", "Drop D", "Eb", "D", "Drop C", "Db", "C", "B"};
    /**
     * Instrument labels listed when pop_type is not 1; the chosen label text itself, not its
     * index, is what saveData stores under Constant.yq_type.
     */
    private String[] typeBean = {"特殊调弦", "吉他", "尤克里里", "贝斯", "其他乐器"};

    private TunAdapter mAdapter;
    private ListView listView;
    private CustomPopupWindow popupWindow, popupWindowPermission;
    private LinearLayout all;
    /**
     * Which list the shared popup currently holds: 1 for tunings, anything else for instrument
     * types; set by initPopwindow and read by onItemClick.
     */
    private int pop_type;

    /**
     * Result of the latest permission check in onResume; decides which permission popup variant
     * opens and whether confirm leads to settings.
     */
    private boolean isRecord = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools, container, false);
        // Binding must come before initView and iniData, which dereference the bound fields.
        unbinder = ButterKnife.bind(this, view);
        //初始化view
        initView();
        // 初始化pop
        initPopwindow(1);
        // 初始化数据
        iniData();
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so nothing may touch them until the view is
        // created again.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume so that returning from the system settings screen refreshes
        // the status text.
        isRecord = CheckAudioPermission.checkPermission(getActivity(), Manifest.permission.RECORD_AUDIO, "com.welvenix.guqin");
        if (isRecord) {
            permisson_txt.setText("已开启");
        } else {
            permisson_txt.setText("未开启");
        }
    }

    /**
     * 初始化权限弹窗
     * **/
    private void initPermissionPop(int type){
        // A new full-screen popup is built on each call and replaces popupWindowPermission; type 1
        // shows the cancel button and a go-to-settings confirm, any other type hides cancel.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_permission, null);
        TextView permissionContent = view.findViewById(R.id.pop_permission_content);
        TextView permissionCancel = view.findViewById(R.id.pop_permission_cancle);
        TextView permissionConfirm = view.findViewById(R.id.pop_permission_confirm);
        if (type == 1){
            permissionContent.setText("该应用未开启录音权限\n立即前往权限管理去设置");
            permissionCancel.setVisibility(View.VISIBLE);
            permissionConfirm.setText("前往设置");
        } else{
            permissionContent.setText("该应用已开启录音权限");
            permissionCancel.setVisibility(View.GONE);
            permissionConfirm.setText("确定");
        }
        // Sized to the whole screen via ScreenSizeUtils; showing it is left to the caller.
        popupWindowPermission = new CustomPopupWindow.Builder(getActivity())
                .view(view)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .isFocusable(true)
                .build();
        // Both buttons route back into onClick, which tells them apart by id.
        permissionCancel.setOnClickListener(this);
        permissionConfirm.setOnClickListener(this);
    }

    private void initPopwindow(int type) {
        // Recorded so onItemClick later knows which array the tapped row came from.
        pop_type = type;
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_window, null);
        // A new popup and adapter are built on each call, so the previous popupWindow instance is
        // dropped.
        popupWindow = new CustomPopupWindow.Builder(getActivity())
                .view(view)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])//宽高设为屏幕大小
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .isFocusable(true)
                .build();
       listView = view.findViewById(R.id.pop_window_list);
        all = view.findViewById(R.id.pop_window_all);
        if (type == 1){
            mAdapter = new TunAdapter(beans,getActivity());
        }else{
            mAdapter = new TunAdapter(typeBean,getActivity());
        }
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        // Tapping the outer container dismisses the popup through the pop_window_all case in
        // onClick.
        all.setOnClickListener(this);
    }

    /***
     * 初始化数据
     * ***/
    private void iniData() {
        // Defaults apply when a key is absent: Classic display, poly off, tuning "E" at index 0,
        // yin allowed, and the preset instrument label.
        boolean displayMode = SharedPreferencesUtils.getBooleanData(getActivity(), "display_mode", false);
        boolean poly = SharedPreferencesUtils.getBooleanData(getActivity(), "poly", false);
        String stringData = SharedPreferencesUtils.getStringData(getActivity(), "tuning_content", "E");
        // Integer.parseInt throws NumberFormatException if the stored value is not a decimal
        // integer.
        positionCount = Integer.parseInt(SharedPreferencesUtils.getStringData(getActivity(), "tuning", "0"));
        boolean yinXiao = SharedPreferencesUtils.getBooleanData(getActivity(),"tuning_yin_xiao",true);
        type_txt.setText(SharedPreferencesUtils.getStringData(getActivity(),Constant.yq_type,"尤克里里"));
        sw_display.setChecked(displayMode);
        sw_mode.setChecked(poly);
        yin_mode.setChecked(yinXiao);
        if(yinXiao){
            yin_txt.setText("允许");
        }else{
         yin_txt.setText("禁止");
        }
        // Labels mirror switch state: a checked display switch means Strobe, a checked poly switch
        // means On.
        if (displayMode) {
            display_txt.setText("Strobe");
        } else {
            display_txt.setText("Classic");
        }
        if (poly) {
            mode_txt.setText("On");
        } else {
            mode_txt.setText("Off");
        }
        tunning_txt.setText(stringData);
    }

    private void initView() {
        // Every row shares this fragment as its listener; onClick dispatches by the row's id.
        display.setOnClickListener(this);
        mode.setOnClickListener(this);
        tunning.setOnClickListener(this);
        back.setOnClickListener(this);
        permisson.setOnClickListener(this);
        type.setOnClickListener(this);
        yin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_setting_display:
                // Toggling changes only the widgets; the new value is persisted later by saveData
                // in onPause or when the page is hidden.
                sw_display.setChecked(!sw_display.isChecked());
                if (sw_display.isChecked()) {
                    display_txt.setText("Strobe");
                } else {
                    display_txt.setText("Classic");
                }
                break;
            case R.id.activity_setting_mode:
                // 模式选择
                sw_mode.setChecked(!sw_mode.isChecked());
                if (sw_mode.isChecked()) {
                    mode_txt.setText("On");
                } else {
                    mode_txt.setText("Off");
                }
                break;
            case R.id.activity_setting_permisson:
                // 权限设置
                 if (!isRecord) {
                     // The popup is rebuilt to match the current permission state before it is
                     // shown.
                     initPermissionPop(1);
                } else {
                     initPermissionPop(2);
                }
                // sw_mode serves only as the anchor view that showAtLocation needs; the popup is
                // centered on screen.
                popupWindowPermission.showAtLocation(sw_mode, Gravity.CENTER, 0, 0);
                 break;
            case R.id.pop_permission_cancle:
                // 关闭dialog
                if (popupWindowPermission != null){
                    popupWindowPermission.dismiss();
                }
                break;
            case R.id.pop_permission_confirm:
                if (popupWindowPermission != null){
                    popupWindowPermission.dismiss();
                }
                // 跳转到权限开启页面
                if (isRecord) {
                    // Permission already granted, so the popup only confirmed the state and
                    // nothing more happens.
                    return;
                } else {
                    // The updated permission state is picked up by the check in onResume when the
                    // user returns.
                    SettingUtil.GoToSetting(getActivity());
                }
                break;
            case R.id.activity_setting_tuning:
                // Rebuilt with the tuning list each time, since the type row may have left
                // popupWindow holding the instrument list.
                initPopwindow(1);
                popupWindow.showAtLocation(sw_mode, Gravity.CENTER, 0, 0);
                break;
            case R.id.pop_window_all:
                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                break;
            case R.id.activity_setting_type:
                initPopwindow(2);
                popupWindow.showAtLocation(sw_mode, Gravity.CENTER, 0, 0);
                break;
            case R.id.activity_setting_yin:
                yin_mode.setChecked(!yin_mode.isChecked());
                if(yin_mode.isChecked()){
                    yin_txt.setText("允许");
                }else{
                    yin_txt.setText("禁止");
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved before dismissing popups so the latest widget state reaches SharedPreferences
        // whenever the fragment leaves the foreground.
        saveData();
        // popupWindow exists here because onCreateView builds one, while the permission popup may
        // never have been built, hence its null check.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (popupWindowPermission != null && popupWindowPermission.isShowing()){
            popupWindowPermission.dismiss();
        }
    }

    public void saveData() {
        // Reads straight from the widgets, so it needs bound views; the keys match those read in
        // iniData.
        SharedPreferencesUtils.saveBooleanData(getActivity(), "display_mode", sw_display.isChecked());
        SharedPreferencesUtils.saveBooleanData(getActivity(), "poly", sw_mode.isChecked());
        String content = tunning_txt.getText().toString();
        // Stored as text, e.g. index 4 becomes "4", which iniData parses back.
        SharedPreferencesUtils.saveStringData(getActivity(), "tuning", positionCount + "");
        SharedPreferencesUtils.saveStringData(getActivity(), "tuning_content", content);
        SharedPreferencesUtils.saveBooleanData(getActivity(),"tuning_yin_xiao",yin_mode.isChecked());
        SharedPreferencesUtils.saveStringData(getActivity(),Constant.yq_type,type_txt.getText().toString());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissed first, whichever list the popup held.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if(pop_type == 2){
            // Choosing an instrument updates only its label; positionCount keeps the last tuning
            // index.
            type_txt.setText(typeBean[position]);
        } else {
            // The row index maps straight into beans, e.g. position 2 shows "Eb".
            positionCount = position;
            tunning_txt.setText(beans[positionCount]);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads widgets when the page becomes visible and saves them when it is hidden, so
        // visibility changes also keep preferences in step.
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView binds the views; an exception then, such as a
        // NullPointerException from a null field, is printed and ignored.
        try{
            if(isVisibleToUser){
                iniData();
            }else{
                saveData();
            }
        }catch( Exception e){
            e.printStackTrace();
        }
    }
}
