/*
 * Connects MineFragment's view fields to the views in its inflated layout by resource id and
 * disconnects them again. The constructor looks up nine ids with findRequiredViewAsType, which
 * fails when a view is missing or has a different type, and writes each result into the fragment.
 * unbind clears the same fields. ButterKnife.bind creates this object and returns it as the
 * fragment's Unbinder.
 */
package com.welvenix.guqin.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.guqin.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The string argument names the field in the error message when the lookup fails.
    target.headerImg = Utils.findRequiredViewAsType(source, R.id.activity_main_header, "field 'headerImg'", ImageView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.activity_main_name, "field 'state'", TextView.class);
    target.exit = Utils.findRequiredViewAsType(source, R.id.activity_main_exit, "field 'exit'", TextView.class);
    target.ds = Utils.findRequiredViewAsType(source, R.id.activity_main_ds, "field 'ds'", TextView.class);
    target.yinsi = Utils.findRequiredViewAsType(source, R.id.activity_main_yinsi, "field 'yinsi'", LinearLayout.class);
    target.jc = Utils.findRequiredViewAsType(source, R.id.activity_main_jc, "field 'jc'", LinearLayout.class);
    target.yhxy = Utils.findRequiredViewAsType(source, R.id.activity_main_yhxy, "field 'yhxy'", LinearLayout.class);
    target.zx = Utils.findRequiredViewAsType(source, R.id.activity_main_zx, "field 'zx'", LinearLayout.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.activity_main_feedback, "field 'feedback'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws, so each binding can be undone only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerImg = null;
    target.state = null;
    target.exit = null;
    target.ds = null;
    target.yinsi = null;
    target.jc = null;
    target.yhxy = null;
    target.zx = null;
    target.feedback = null;
  }
}
