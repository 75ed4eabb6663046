/*
 * Screen fragment of an instrument tuner that records the microphone on a background AsyncTask,
 * runs TarsosDSP FFT_YIN pitch detection, averages every 15 valid readings and passes each average
 * to a TunerView, a frequency label and the six string highlights. String buttons play reference
 * samples through a SoundPool and switch from automatic to manual string selection. A switch
 * starts and stops recording, and the choice persists in shared preferences. onCreateView leaves a
 * cancelled PitchListener so that initRecord, called from onResume, can start a fresh one; onPause
 * and onDetach cancel it again.
 */
package com.welvenix.guqin.fragment;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.android.AudioDispatcherFactory;
import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchProcessor;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvenix.guqin.R;
import com.welvenix.guqin.constant.Constant;
import com.welvenix.guqin.customview.AutoFrameLayout;
import com.welvenix.guqin.customview.CustomPopupWindow;
import com.welvenix.guqin.interfaces.TunerFrLisenter;
import com.welvenix.guqin.interfaces.TunerLisenter;
import com.welvenix.guqin.tuning.NoteFrequencyCalculator;
import com.welvenix.guqin.tuningmodel.PitchComparator;
import com.welvenix.guqin.tuningmodel.PitchDifference;
import com.welvenix.guqin.tuningmodel.Sampler;
import com.welvenix.guqin.tuningmodel.TunerView;
import com.welvenix.guqin.tuningmodel.Tuning;
import com.welvenix.guqin.tuningmodel.TuningMapper;
import com.welvenix.guqin.utils.CheckAudioPermission;
import com.welvenix.guqin.utils.NoteUtil;
import com.welvenix.guqin.utils.ScreenSizeUtils;
import com.welvenix.guqin.utils.SettingUtil;
import com.welvenix.guqin.utils.SharedPreferencesUtils;
import com.welvenix.guqin.utils.SystemUtil;
import com.welvenix.guqin.utils.TuneYinUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as click listener for the buttons and popup, as checked-change listener for the auto
 * switch, and as the TunerLisenter that the TunerView is handed in updatePitchDifference.
 */
public class TunerFragment extends Fragment implements View.OnClickListener, TunerLisenter, CompoundButton.OnCheckedChangeListener {

    /**
     * Shared-preference keys; REFERENCE_PITCH is read from PREFS_FILE in setReferencePitch.
     */
    public static final String REFERENCE_PITCH = "reference_pitch";
    private static final String USE_DARK_MODE = "use_dark_mode";
    public static final String CURRENT_TUNING = "current_tuning";
    public static final String USE_SCIENTIFIC_NOTATION = "use_scientific_notation";
    private static final String TAG_LISTENER_FRAGMENT = "listener_fragment";
    /**
     * Static settings read by other classes through the static getters below, so they are shared
     * by every instance of the fragment.
     */
    private static boolean isDarkModeEnabled;
    private static int referencePitch;
    private static boolean isAutoModeEnabled = true;
    private static int referencePosition;
    private static int tuningPosition;

    /**
     * OVERLAP is 4096 - 1024 = 3072 samples, so the dispatcher advances 1024 samples per buffer:
     * about 23 ms at 44100 Hz, or roughly 43 pitch estimates per second from 4096-sample windows.
     */
    private final static int SAMPLE_RATE = 44100;
    private final static int BUFFER_SIZE = 4096;
    private final static int OVERLAP = BUFFER_SIZE - BUFFER_SIZE / 4;
    public static final String PREFS_FILE = "prefs_file";
    /**
     * Valid readings collected before one average is published; 15 readings at a 1024-sample step
     * is 15 * 1024 / 44100, about 0.35 s per update when every window yields a pitch.
     */
    private static final int MIN_ITEMS_COUNT = 15;
    public static final int RECORD_AUDIO_PERMISSION = 0;

    private PitchListener pitchListener;
    /**
     * Filled on the background thread by the detection handler and cleared after each average, so
     * each published value covers a fresh group of readings.
     */
    private List<PitchDifference> pitchDifferences = new ArrayList<>();

    /**
     * Sample IDs returned by SoundPool.load and passed back to SoundPool.play in onClick.
     */
    private int e2, a2, d3, g3, b3, e4, ykll_c, ykll_g, ykll_a, ykll_e;

    /**
     * Set on the first detection of a recording run and cleared when the dispatcher stops, so each
     * new run signals its start once with an empty publishProgress.
     */
    static boolean IS_RECORDING;
    /**
     * Result of checkStart, stored statically so the background task can check it before it opens
     * the microphone.
     */
    public static boolean isRecordSR;
    private View view;
    private CustomPopupWindow popupWindowPermission;
    Switch tuneSwitch;
    TextView tuneTxt;
    private SoundPool mSoundPool;


    @BindView(R.id.activity_main_left_d)
    TextView leftd;
    @BindView(R.id.activity_main_left_a)
    TextView lefta;
    @BindView(R.id.activity_main_left_e)
    TextView lefte;
    @BindView(R.id.activity_main_right_g)
    TextView rightg;
    @BindView(R.id.activity_main_right_b)
    TextView rightb;
    @BindView(R.id.activity_main_right_e)
    TextView righte;

    @BindView(R.id.activity_main_ykll_left_c)
    TextView ykll_leftc;
    @BindView(R.id.activity_main_ykll_left_g)
    TextView ykll_leftg;
    @BindView(R.id.activity_main_ykll_right_a)
    TextView ykll_righta;
    @BindView(R.id.activity_main_ykll_right_e)
    TextView ykll_righte;


    TextView left1, left2, right1, right2;

    LinearLayout left_all, right_all;
    LinearLayout ykll_left_all, ykll_right_all;


    Switch auto;
    ImageView bottom;

    private Unbinder unbinder;

    private int type;
    /**
     * Last indicator position and type from updatePosition; the handler loop redraws from these
     * values.
     */
    private int xPos, yPos;
    private HashMap<Float, String> map = new HashMap<>();


    private boolean isZb = false;//是否已加载资源
    private boolean isAuto = true;
    AutoFrameLayout autoFrame;
    TextView fb;
    TextView autoTxt;
    ImageView zzDown;
    TextView start;
    LinearLayout yinAll;
    LinearLayout permission_all;
    /**
     * While true, updatePitchDifference drops incoming results; setMemeber toggles it.
     */
    private boolean isStop = false;


    // Keeps re-adding the indicator image every 10 ms until the next position update
    private Handler mHandler = new Handler() {
        // Only message 0 is handled; each run schedules the next one, and the loop ends only when
        // updatePosition or onPause removes pending message 0.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    autoFrame.addImageView(xPos, yPos, type);
                    mHandler.sendEmptyMessageDelayed(0, 10);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Host callback used by initPermission to request the record permission; setLisenter must be
     * called before permission is requested.
     */
    private TunerFrLisenter lisenter;

    /**
     * Converts the static tuningPosition into a Tuning through TuningMapper.
     */
    public static Tuning getCurrentTuning() {
        return TuningMapper.getTuningFromPosition(tuningPosition);
    }

    public static boolean isDarkModeEnabled() {
        return isDarkModeEnabled;
    }

    public static int getReferencePitch() {
        return referencePitch;
    }

    public static boolean isAutoModeEnabled() {
        return isAutoModeEnabled;
    }

    /**
     * Returns the stored position minus one, so a stored 3 is returned as 2.
     */
    public static int getReferencePosition() {
        return referencePosition - 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are bound before initView, which reads them; the sound pool and reference pitch
        // are ready before any click or audio result arrives.
        view = inflater.inflate(R.layout.fragment_tuner, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initSoundPoool();
        setReferencePitch();
        initBottomParams();
        // The new task is cancelled at once so the field is never null and isCancelled() is true,
        // which lets initRecord replace it with a new task, because an AsyncTask can execute only
        // once.
        pitchListener = new PitchListener();
        pitchListener.cancel(true);

        return view;
    }

    /**
     * Builds a full-screen popup on each call that points the user to the system settings; its
     * cancel and confirm buttons are handled in onClick.
     */
    private void initPermissionPop() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_permission, null);
        popupWindowPermission = new CustomPopupWindow.Builder(getActivity())
                .view(contentView)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .isFocusable(true)
                .build();
        TextView content = contentView.findViewById(R.id.pop_permission_content);
        TextView cancle = contentView.findViewById(R.id.pop_permission_cancle);
        TextView confirm = contentView.findViewById(R.id.pop_permission_confirm);

        content.setText("该应用未开启录音权限\n立即前往权限管理去设置");
        cancle.setVisibility(View.VISIBLE);
        confirm.setText("前往设置");


        cancle.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    private void initBottomParams() {
        FrameLayout.LayoutParams autoParams = (FrameLayout.LayoutParams) yinAll.getLayoutParams();
        // Top margin is half the screen height minus 100 dp; on a 1920-px-tall screen at density 3
        // this is 960 - 300 = 660 px.
        autoParams.topMargin = ScreenSizeUtils.getScreenSize()[1] / 2 - ScreenSizeUtils.dip2px(getActivity(), 100);
        yinAll.setLayoutParams(autoParams);
    }

    public void setLisenter(TunerFrLisenter lisenter) {
        this.lisenter = lisenter;
    }


    /**
     * Load runs asynchronously and returns each ID at once; the completion listener fires per
     * sample, so isZb turns true after the first sample finishes loading.
     */
    private void initSoundPoool() {
        AudioAttributes abs = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();
        // 设置SoundPool允许的最大并发流的数量maxStreams和AudioAttributes
        mSoundPool = new SoundPool.Builder().setMaxStreams(5).setAudioAttributes(abs).build();
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                isZb = true;
            }
        });
        e2 = mSoundPool.load(getActivity(), R.raw.e2, 1);
        a2 = mSoundPool.load(getActivity(), R.raw.a2, 1);
        d3 = mSoundPool.load(getActivity(), R.raw.d3, 1);
        g3 = mSoundPool.load(getActivity(), R.raw.g3, 1);
        b3 = mSoundPool.load(getActivity(), R.raw.b3, 1);
        e4 = mSoundPool.load(getActivity(), R.raw.e4, 1);

        ykll_a = mSoundPool.load(getActivity(), R.raw.ua5, 1);
        ykll_c = mSoundPool.load(getActivity(), R.raw.uc5, 1);
        ykll_g = mSoundPool.load(getActivity(), R.raw.ug5, 1);
        ykll_e = mSoundPool.load(getActivity(), R.raw.ue5, 1);

    }


    private void setReferencePitch() {
        //音高

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                PREFS_FILE, Context.MODE_PRIVATE);
        // Defaults to 441 when no value has been saved.
        referencePitch = sharedPreferences.getInt(REFERENCE_PITCH, 441);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        pitchListener.cancel(true);
    }

    private void initView() {
        // Transient audio focus is requested before anything else so that other media pauses while
        // the tuner is shown.
        stopOther();
        SharedPreferencesUtils.saveBooleanData(getActivity(), Constant.AUTO, true);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) autoFrame.getLayoutParams();
        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.zz_green, null);
        // Indicator area height is a third of the screen minus the green indicator bitmap height;
        // with a 1920-px screen and a 120-px bitmap it is 640 - 120 = 520 px.
        layoutParams.height = ScreenSizeUtils.getScreenSize()[1] / 3 - bitmap.getHeight();
        autoFrame.setLayoutParams(layoutParams);

        autoFrame.setAvgHeight(10, ScreenSizeUtils.getScreenSize()[1] / 3 - bitmap.getHeight());
        SharedPreferencesUtils.saveBooleanData(getActivity(), Constant.AUTO, true);
        // AUTO has just been written as true, so this read returns true and the automatic branch
        // runs on every view creation.
        boolean isAutoChecked = SharedPreferencesUtils.getBooleanData(getActivity(), Constant.AUTO, true);
        if (isAutoChecked) {
            auto.setChecked(true);
            autoTxt.setText("自动");
        } else {
            auto.setChecked(false);
            autoTxt.setText("手动");
        }

        leftd.setOnClickListener(this);
        lefta.setOnClickListener(this);
        lefte.setOnClickListener(this);
        rightg.setOnClickListener(this);
        rightb.setOnClickListener(this);
        righte.setOnClickListener(this);


        ykll_leftc.setOnClickListener(this);
        ykll_leftg.setOnClickListener(this);
        ykll_righte.setOnClickListener(this);
        ykll_righta.setOnClickListener(this);
        auto.setOnCheckedChangeListener(this);


        start.setOnClickListener(this);


        // Without record permission the switch starts the permission flow and is forced back to
        // unchecked. With permission it saves the choice under Constant.isTune, and initRecord
        // reads that value back to start or stop capture.
        tuneSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean isRecordFlag = CheckAudioPermission.checkRecordPermission(getActivity());
                SystemUtil.print("##################flag:" + isRecordFlag);
                if (!isRecordFlag) {
                    initPermission();
                    tuneSwitch.setChecked(isRecordFlag);
                    return;
                }

                if (!isChecked) {
                    tuneTxt.setText("开始调音");
                } else {
                    tuneTxt.setText("停止调音");
                }
                SharedPreferencesUtils.saveBooleanData(getActivity(), Constant.isTune, isChecked);
                initRecord();
            }
        });

    }

    /**
     * use after 6.0
     */
    public void initPermission() {
        // Does nothing when permission is already granted. On API 23 and later, a stored refusal
        // flag decides between asking the host to request the permission and showing the settings
        // popup; below API 23 nothing happens.
        if (getRecord()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            boolean isRefuse = SharedPreferencesUtils.getBooleanData(getActivity(), Constant.PERMISSION_REFUSE, false);
            if (!isRefuse) {
                lisenter.initPermission();
            } else {
                initPermissionPop();
                popupWindowPermission.showAtLocation(tuneSwitch, Gravity.CENTER, 0, 0);
            }
        }

    }

    public boolean getRecord() {
        return CheckAudioPermission.checkPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Audio focus is requested with no listener, so focus changes are not reported back; any
     * exception is printed and ignored.
     */
    private void stopOther() {
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            try {
                mAudioManager.requestAudioFocus(null,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Capture restarts first if the saved switch state and permission allow it; then the
        // string panels are reset and the permission banner is shown or hidden.
        initRecord();
        initYq();
        initTop();
    }

    private void initTop() {
        if (!CheckAudioPermission.checkPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
            permission_all.setVisibility(View.VISIBLE);
        } else {
            permission_all.setVisibility(View.GONE);
        }
    }

    /**
     * Syncs the switch with the saved state and permission. A new task starts only when the
     * current one is cancelled, so a running capture is never duplicated; otherwise the running
     * task is cancelled.
     */
    public void initRecord() {
        isRecordSR = checkStart();
        SystemUtil.print("##############isRecordSR:" + isRecordSR);
        tuneSwitch.setChecked(isRecordSR);
        if (isRecordSR) {
            tuneTxt.setText("停止调音");
            if (pitchListener.isCancelled()) {
                pitchListener = new PitchListener();
                if (isRecordSR) {
                    pitchListener.execute();
                }
            }
        } else {
            tuneTxt.setText("开始调音");
            pitchListener.cancel(true);
        }
    }

    private boolean checkStart() {
        // Defaults to true, so with permission granted the tuner records on first launch.
        boolean isTune = SharedPreferencesUtils.getBooleanData(getActivity(), Constant.isTune, true);
        boolean isRecord = CheckAudioPermission.checkRecordPermission(getActivity());
        return (isTune && isRecord);
    }

    /**
     * Hides all four string panels and resets the bottom image; called on resume and whenever the
     * fragment becomes visible.
     */
    private void initYq() {

        SystemUtil.print("@@@@@@@@@@@onResume");
        left_all.setVisibility(View.GONE);
        right_all.setVisibility(View.GONE);
        ykll_left_all.setVisibility(View.GONE);
        ykll_right_all.setVisibility(View.GONE);
        bottom.setImageResource(R.mipmap.splash);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the views are bound, so exceptions from the null
        // views are printed and ignored.
        try {
            if (isVisibleToUser) {
                initYq();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pitchListener.cancel(true);
        // Stops the indicator redraw loop along with audio capture.
        mHandler.removeMessages(0);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds views and releases the pool; onCreateView reloads every sample when the view is
        // created again.
        unbinder.unbind();
        if (mSoundPool != null) {
            mSoundPool.release();
        }

    }

    public void setMemeber(boolean isShow) {
        // Passing false freezes the display by making updatePitchDifference return early and shows
        // zzDown; passing true resumes updates.
        if (isShow) {
            isStop = false;
            zzDown.setVisibility(View.INVISIBLE);
        } else {
            isStop = true;
            zzDown.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 字符串切分
     *
     * @param name
     */
    @Override
    public void updateName(String name) {
        updateNoteName(name);
    }

    private void updateNoteName(String s) {
        SystemUtil.print("###################name:"+s);
        // getYin must return at least five entries; indices 0, 1, 3 and 4 fill the four labels and
        // index 2 is not shown.
        String[] yin = TuneYinUtils.getYin(s);
        left1.setText(yin[0]);
        left2.setText(yin[1]);
        right1.setText(yin[3]);
        right2.setText(yin[4]);
    }

    @Override
    public void onClick(View v) {
        // Each of the six string buttons highlights its string and pauses active streams so
        // samples do not overlap. It then plays its sample once at full volume and normal rate and
        // turns auto off, which also saves AUTO as false through onCheckedChanged. It records the
        // chosen string in Constant. The four upper-register buttons only play their sample.
        switch (v.getId()) {
            case R.id.activity_main_left_d:
                updateState(1);
                mSoundPool.autoPause();
                mSoundPool.play(d3, 1, 1, 0, 0, 1);
                auto.setChecked(false);
                isAuto = false;
                Constant.jtType = 1;
                Constant.AUTOTXT = "D3";
                break;
            case R.id.activity_main_left_a:
                updateState(2);
                mSoundPool.autoPause();
                mSoundPool.play(a2, 1, 1, 0, 0, 1);
                auto.setChecked(false);
                isAuto = false;
                Constant.jtType = 2;
                Constant.AUTOTXT = "A2";
                break;
            case R.id.activity_main_left_e:
                updateState(3);
                mSoundPool.autoPause();
                mSoundPool.play(e2, 1, 1, 0, 0, 1);
                auto.setChecked(false);
                isAuto = false;
                Constant.jtType = 3;
                Constant.AUTOTXT = "E2";
                break;
            case R.id.activity_main_right_g:
                updateState(4);
                mSoundPool.autoPause();
                mSoundPool.play(g3, 1, 1, 0, 0, 1);
                auto.setChecked(false);
                isAuto = false;
                Constant.jtType = 4;
                Constant.AUTOTXT = "G3";
                break;
            case R.id.activity_main_right_b:
                updateState(5);
                mSoundPool.autoPause();
                mSoundPool.play(b3, 1, 1, 0, 0, 1);
                auto.setChecked(false);
                isAuto = false;
                Constant.jtType = 5;
                Constant.AUTOTXT = "B3";
                break;
            case R.id.activity_main_right_e:
                updateState(6);
                mSoundPool.autoPause();
                mSoundPool.play(e4, 1, 1, 0, 0, 1);
                auto.setChecked(false);
                isAuto = false;
                Constant.jtType = 6;
                Constant.AUTOTXT = "E4";
                break;
            case R.id.activity_main_ykll_left_c:
                mSoundPool.autoPause();
                mSoundPool.play(ykll_c, 1, 1, 0, 0, 1);
                break;
            case R.id.activity_main_ykll_left_g:
                mSoundPool.autoPause();
                mSoundPool.play(ykll_g, 1, 1, 0, 0, 1);
                break;
            case R.id.activity_main_ykll_right_e:
                mSoundPool.autoPause();
                mSoundPool.play(ykll_e, 1, 1, 0, 0, 1);
                break;
            case R.id.activity_main_ykll_right_a:
                mSoundPool.autoPause();
                mSoundPool.play(ykll_a, 1, 1, 0, 0, 1);
                break;
            case R.id.fragment_tuner_permission_start:
                initPermission();
                break;
            case R.id.pop_permission_cancle:
                if (popupWindowPermission != null)
                    popupWindowPermission.dismiss();
                break;
            case R.id.pop_permission_confirm:
                if (popupWindowPermission != null)
                    popupWindowPermission.dismiss();
                SettingUtil.GoToSetting(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * 0 clears every highlight and resets Constant.jtType to -1 and AUTOTXT to empty; 1 to 6
     * select D3, A2, E2, G3, B3 and E4 in that order and deselect the rest; any other value leaves
     * everything unchanged.
     */
    public void updateState(int currenttype) {
        if (currenttype == 0) {
            Constant.jtType = -1;
            Constant.AUTOTXT = "";
            leftd.setSelected(false);
            lefta.setSelected(false);
            lefte.setSelected(false);
            rightg.setSelected(false);
            rightb.setSelected(false);
            righte.setSelected(false);
        } else if (currenttype == 1) {
            leftd.setSelected(true);
            lefta.setSelected(false);
            lefte.setSelected(false);
            rightg.setSelected(false);
            rightb.setSelected(false);
            righte.setSelected(false);
        } else if (currenttype == 2) {
            leftd.setSelected(false);
            lefta.setSelected(true);
            lefte.setSelected(false);
            rightg.setSelected(false);
            rightb.setSelected(false);
            righte.setSelected(false);
        } else if (currenttype == 3) {
            leftd.setSelected(false);
            lefta.setSelected(false);
            lefte.setSelected(true);
            rightg.setSelected(false);
            rightb.setSelected(false);
            righte.setSelected(false);
        } else if (currenttype == 4) {
            leftd.setSelected(false);
            lefta.setSelected(false);
            lefte.setSelected(false);
            rightg.setSelected(true);
            rightb.setSelected(false);
            righte.setSelected(false);
        } else if (currenttype == 5) {
            leftd.setSelected(false);
            lefta.setSelected(false);
            lefte.setSelected(false);
            rightg.setSelected(false);
            rightb.setSelected(true);
            righte.setSelected(false);
        } else if (currenttype == 6) {
            leftd.setSelected(false);
            lefta.setSelected(false);
            lefte.setSelected(false);
            rightg.setSelected(false);
            rightb.setSelected(false);
            righte.setSelected(true);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning auto on clears the manual selection through updateState(0); turning it off keeps
        // whatever string is highlighted.
        SharedPreferencesUtils.saveBooleanData(getActivity(), Constant.AUTO, isChecked);
        isAuto = isChecked;
        if (isChecked) {
            autoTxt.setText("自动");
            updateState(0);
        } else {
            autoTxt.setText("手动");
        }

    }

    /**
     * Runs on the UI thread from onProgressUpdate; a null argument means recording has just
     * started and no average exists yet.
     */
    public void updatePitchDifference(final PitchDifference pitchDifference) {

        if (isStop) {
            return;
        }
        TunerView tunerView = view.findViewById(R.id.activity_main_display);
        if (pitchDifference != null) {
            if (NoteUtil.isContans(pitchDifference)) {
                if (Constant.AUTOTXT.equals("G3")) {
                }
            }

            if (pitchDifference.closest.getOctave() > 5) {
                if (Constant.AUTOTXT.equals("G3")) {
                }
            }
        }

        // The label and highlights are updated before the TunerView, which receives this fragment
        // for its callbacks and is then redrawn.
        initAuto(pitchDifference);

        tunerView.setPitchDifference(pitchDifference, this);
        tunerView.invalidate();
    }

    public void initAuto(final PitchDifference pitchDifference) {
        if (pitchDifference != null) {
            // The label shows the closest note's frequency at the current reference pitch plus the
            // deviation, with one decimal: 146.8 plus a deviation of 1.3 gives "148.1HZ".
            NoteFrequencyCalculator frequencyCalculator = new NoteFrequencyCalculator(getReferencePitch());
            double freq = frequencyCalculator.getFrequency(pitchDifference.closest);
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            fb.setText(decimalFormat.format(freq + pitchDifference.deviation) + "HZ");
        }

        try {
            // Only in auto mode: a natural note whose name and octave match one of the six strings
            // selects that string (D3 gives 1); sharps, other notes and null clear the selection.
            // Exceptions from the note data are printed and ignored.
            if (isAuto) {
                if (pitchDifference == null)
                    updateState(0);
                else if (pitchDifference.closest.getName().getScientific().equalsIgnoreCase("D") && pitchDifference.closest.getOctave() == 3 && !pitchDifference.closest.getSign().equalsIgnoreCase("#"))
                    updateState(1);
                else if (pitchDifference.closest.getName().getScientific().equalsIgnoreCase("A") && pitchDifference.closest.getOctave() == 2 && !pitchDifference.closest.getSign().equalsIgnoreCase("#"))
                    updateState(2);
                else if (pitchDifference.closest.getName().getScientific().equalsIgnoreCase("E") && pitchDifference.closest.getOctave() == 2 && !pitchDifference.closest.getSign().equalsIgnoreCase("#"))
                    updateState(3);
                else if (pitchDifference.closest.getName().getScientific().equalsIgnoreCase("G") && pitchDifference.closest.getOctave() == 3 && !pitchDifference.closest.getSign().equalsIgnoreCase("#"))
                    updateState(4);
                else if (pitchDifference.closest.getName().getScientific().equalsIgnoreCase("B") && pitchDifference.closest.getOctave() == 3 && !pitchDifference.closest.getSign().equalsIgnoreCase("#"))
                    updateState(5);
                else if (pitchDifference.closest.getName().getScientific().equalsIgnoreCase("E") && pitchDifference.closest.getOctave() == 4 && !pitchDifference.closest.getSign().equalsIgnoreCase("#"))
                    updateState(6);
                else
                    updateState(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Collects every key whose value equals the given one, in HashMap iteration order; every value
     * must be non-null, because equals is called on each value.
     */
    public List<Object> getKey(Map map, Object value) {
        List<Object> keyList = new ArrayList<>();
        for (Object key : map.keySet()) {
            if (map.get(key).equals(value)) {
                keyList.add(key);
            }
        }
        return keyList;
    }

    @Override
    public void updatePosition(int area, int position, int type, String notePosition, PitchDifference pitchDifference) {
        // Any pending redraw is cancelled first; for type 2 the method returns there, so nothing
        // is drawn and the loop stays stopped.
        mHandler.removeMessages(0);
        if (type == 2)
            return;
        this.yPos = position;
        // x is the area value minus half the count_text_offset dimension; with area 300 and a
        // 40-px dimension this gives 280.
        this.xPos = (int) (area - getResources().getDimension(R.dimen.count_text_offset) / 2);
        this.type = type;
        autoFrame.addImageView(xPos, this.yPos, type);
        mHandler.sendEmptyMessageDelayed(0, 10);
    }

    @Override
    public void updateMap(HashMap<Float, String> map) {
        this.map = map;
    }

    /**
     * The dispatcher runs synchronously inside doInBackground, so detection callbacks run on this
     * task's worker thread and reach the UI only through publishProgress.
     */
    private class PitchListener extends AsyncTask<Void, PitchDifference, Void> {
        private AudioDispatcher audioDispatcher;

        @Override
        protected Void doInBackground(Void... voids) {
            PitchDetectionHandler pitchDetectionHandler = (res, e) -> {
                // Cancellation is checked on every result; stopping the dispatcher here makes
                // run() return and ends doInBackground.
                if (isCancelled()) {
                    stopAudioDispatcher();
                    return;
                }

                // first detection, record now started
                if (!IS_RECORDING) {
                    IS_RECORDING = true;
                    publishProgress();
                }

                float pitch = res.getPitch();
                // TarsosDSP reports -1 when a window has no detectable pitch; those windows are
                // skipped and do not count toward the 15.
                if (pitch != -1) {
                    PitchDifference pd = PitchComparator.retrieveNote(pitch);
                    pitchDifferences.add(pd);

                    // đủ 15 mẫu để tính trung bình
                    if (pitchDifferences.size() >= MIN_ITEMS_COUNT) {
                        PitchDifference average = Sampler.calculateAverageDifference(pitchDifferences);
                        publishProgress(average);
                        pitchDifferences.clear();
                    }
                }
            };

            // isRecordSR is checked again because it can change before the task starts; when it is
            // false the task ends immediately without opening the microphone.
            if (isRecordSR) {
                PitchProcessor pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.FFT_YIN,
                        SAMPLE_RATE, BUFFER_SIZE, pitchDetectionHandler);
                audioDispatcher = AudioDispatcherFactory.fromDefaultMicrophone(SAMPLE_RATE, BUFFER_SIZE, OVERLAP);
                audioDispatcher.addAudioProcessor(pitchProcessor);
                // Blocks until stopAudioDispatcher is called.
                audioDispatcher.run();
            }
            return null;
        }

        @Override
        protected void onCancelled(Void result) {
            stopAudioDispatcher();
        }

        @Override
        protected void onProgressUpdate(PitchDifference... pitchDifferences) {
            // The empty publishProgress from the first detection arrives as a zero-length array
            // and is passed on as null.
            if (pitchDifferences != null) {
                if (pitchDifferences.length > 0) {
                    updatePitchDifference(pitchDifferences[0]);
                } else {
                    updatePitchDifference(null);
                }

            }
        }

        // ngay bất kỳ lúc nào,  luôn có thể ngắt ứng dụng khi app bị hủy hoặc không muốn ghi âm nữa,
        private void stopAudioDispatcher() {
            // Guards against a dispatcher that was never created (cancelled early, or isRecordSR
            // false) and against a second stop; resetting IS_RECORDING lets the next task send its
            // start signal again.
            if (audioDispatcher != null && !audioDispatcher.isStopped()) {
                audioDispatcher.stop();
                IS_RECORDING = false;
            }
        }
    }
}
