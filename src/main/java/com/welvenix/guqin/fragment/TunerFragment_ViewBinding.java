/*
 * Binds TunerFragment's view fields to views in its inflated layout by id and nulls them all again
 * on unbind. The fields cover an image, an AutoFrameLayout, several containers each with their own
 * TextViews, two switches with labels, and a permission prompt. The constructor receives the
 * fragment and the root view of its layout, and after unbind the fragment must not touch any of
 * these fields.
 */
package com.welvenix.guqin.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.guqin.R;
import com.welvenix.guqin.customview.AutoFrameLayout;

public class TunerFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private TunerFragment target;

  @UiThread
  public TunerFragment_ViewBinding(TunerFragment target, View source) {
    this.target = target;

    // Lookups run in field order; a missing id or wrong view type throws with the quoted field
    // name, aborting the bind before later fields are set.
    target.bottom = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom, "field 'bottom'", ImageView.class);
    // The type check requires the layout to hold an AutoFrameLayout at this id; a plain
    // FrameLayout would fail here.
    target.autoFrame = Utils.findRequiredViewAsType(source, R.id.activity_main_auto_frame, "field 'autoFrame'", AutoFrameLayout.class);
    // Containers and the TextViews inside them are separate fields, so the fragment can address
    // either one.
    target.left_all = Utils.findRequiredViewAsType(source, R.id.activity_main_left_all, "field 'left_all'", LinearLayout.class);
    target.leftd = Utils.findRequiredViewAsType(source, R.id.activity_main_left_d, "field 'leftd'", TextView.class);
    target.lefta = Utils.findRequiredViewAsType(source, R.id.activity_main_left_a, "field 'lefta'", TextView.class);
    target.lefte = Utils.findRequiredViewAsType(source, R.id.activity_main_left_e, "field 'lefte'", TextView.class);
    target.right_all = Utils.findRequiredViewAsType(source, R.id.activity_main_right_all, "field 'right_all'", LinearLayout.class);
    target.rightg = Utils.findRequiredViewAsType(source, R.id.activity_main_right_g, "field 'rightg'", TextView.class);
    target.rightb = Utils.findRequiredViewAsType(source, R.id.activity_main_right_b, "field 'rightb'", TextView.class);
    target.righte = Utils.findRequiredViewAsType(source, R.id.activity_main_right_e, "field 'righte'", TextView.class);
    target.auto = Utils.findRequiredViewAsType(source, R.id.activity_main_auto, "field 'auto'", Switch.class);
    target.autoTxt = Utils.findRequiredViewAsType(source, R.id.activity_main_auto_txt, "field 'autoTxt'", TextView.class);
    target.fb = Utils.findRequiredViewAsType(source, R.id.activity_main_fb, "field 'fb'", TextView.class);
    target.tuneSwitch = Utils.findRequiredViewAsType(source, R.id.activity_main_tune_auto, "field 'tuneSwitch'", Switch.class);
    target.tuneTxt = Utils.findRequiredViewAsType(source, R.id.activity_main_tune_txt, "field 'tuneTxt'", TextView.class);
    target.yinAll = Utils.findRequiredViewAsType(source, R.id.activity_main_yin_all, "field 'yinAll'", LinearLayout.class);
    // Each id comes from R, so renaming a view in the layout needs the matching change in this
    // lookup.
    target.left1 = Utils.findRequiredViewAsType(source, R.id.activity_main_yin_left1, "field 'left1'", TextView.class);
    target.left2 = Utils.findRequiredViewAsType(source, R.id.activity_main_yin_left2, "field 'left2'", TextView.class);
    target.right1 = Utils.findRequiredViewAsType(source, R.id.activity_main_yin_right1, "field 'right1'", TextView.class);
    target.right2 = Utils.findRequiredViewAsType(source, R.id.activity_main_yin_right2, "field 'right2'", TextView.class);
    target.ykll_left_all = Utils.findRequiredViewAsType(source, R.id.activity_main_ykll_left_all, "field 'ykll_left_all'", LinearLayout.class);
    target.ykll_leftc = Utils.findRequiredViewAsType(source, R.id.activity_main_ykll_left_c, "field 'ykll_leftc'", TextView.class);
    target.ykll_leftg = Utils.findRequiredViewAsType(source, R.id.activity_main_ykll_left_g, "field 'ykll_leftg'", TextView.class);
    target.ykll_right_all = Utils.findRequiredViewAsType(source, R.id.activity_main_ykll_right_all, "field 'ykll_right_all'", LinearLayout.class);
    target.ykll_righte = Utils.findRequiredViewAsType(source, R.id.activity_main_ykll_right_e, "field 'ykll_righte'", TextView.class);
    target.ykll_righta = Utils.findRequiredViewAsType(source, R.id.activity_main_ykll_right_a, "field 'ykll_righta'", TextView.class);
    target.zzDown = Utils.findRequiredViewAsType(source, R.id.activity_main_zz_down, "field 'zzDown'", ImageView.class);
    // These two ids use the fragment_tuner prefix rather than activity_main but are looked up in
    // the same source view.
    target.permission_all = Utils.findRequiredViewAsType(source, R.id.fragment_tuner_permission_all, "field 'permission_all'", LinearLayout.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.fragment_tuner_permission_start, "field 'start'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TunerFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeated unbind fails at the check above.
    this.target = null;

    // Nulling each field lets the destroyed view hierarchy be collected while the fragment object
    // survives; a field added to the constructor needs a matching line here.
    target.bottom = null;
    target.autoFrame = null;
    target.left_all = null;
    target.leftd = null;
    target.lefta = null;
    target.lefte = null;
    target.right_all = null;
    target.rightg = null;
    target.rightb = null;
    target.righte = null;
    target.auto = null;
    target.autoTxt = null;
    target.fb = null;
    target.tuneSwitch = null;
    target.tuneTxt = null;
    target.yinAll = null;
    target.left1 = null;
    target.left2 = null;
    target.right1 = null;
    target.right2 = null;
    target.ykll_left_all = null;
    target.ykll_leftc = null;
    target.ykll_leftg = null;
    target.ykll_right_all = null;
    target.ykll_righte = null;
    target.ykll_righta = null;
    target.zzDown = null;
    target.permission_all = null;
    target.start = null;
  }
}
