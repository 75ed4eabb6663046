/*
 * Binds the sixteen views of the second screen's layout to fields of SecondActivity and later
 * releases them. A constructor looks each view up by ID in a source view and assigns it straight
 * to the activity's field, so those fields must not be private. unbind() first clears the held
 * target and then nulls every field. Each binding is one-shot: create it after the content view is
 * set and call unbind() once, because a second call throws.
 */
package com.welvenix.guqin;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.guqin.customview.NoScrollViewPager;

public class SecondActivity_ViewBinding implements Unbinder {
  private SecondActivity target;

  @UiThread
  public SecondActivity_ViewBinding(SecondActivity target) {
    // Searches the whole window's decor view, so setContentView must already have run or the
    // lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondActivity_ViewBinding(SecondActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the ID is missing from source or the
    // view has a different type; the quoted field name only feeds that error message.
    target.pager = Utils.findRequiredViewAsType(source, R.id.activity_second_pager, "field 'pager'", NoScrollViewPager.class);
    target.toolsImg = Utils.findRequiredViewAsType(source, R.id.activity_second_tool_img, "field 'toolsImg'", ImageView.class);
    target.tunerImg = Utils.findRequiredViewAsType(source, R.id.activity_second_tuner_img, "field 'tunerImg'", ImageView.class);
    target.helpImg = Utils.findRequiredViewAsType(source, R.id.activity_second_help_img, "field 'helpImg'", ImageView.class);
    target.mineImg = Utils.findRequiredViewAsType(source, R.id.activity_second_mine_img, "field 'mineImg'", ImageView.class);
    target.toolsTxt = Utils.findRequiredViewAsType(source, R.id.activity_second_tool_txt, "field 'toolsTxt'", TextView.class);
    target.tunerTxt = Utils.findRequiredViewAsType(source, R.id.activity_second_tuner_txt, "field 'tunerTxt'", TextView.class);
    target.helpTxt = Utils.findRequiredViewAsType(source, R.id.activity_second_help_txt, "field 'helpTxt'", TextView.class);
    target.mineTxt = Utils.findRequiredViewAsType(source, R.id.activity_second_mine_txt, "field 'mineTxt'", TextView.class);
    target.tunerAll = Utils.findRequiredViewAsType(source, R.id.activity_second_tuner_all, "field 'tunerAll'", LinearLayout.class);
    target.toolsAll = Utils.findRequiredViewAsType(source, R.id.activity_second_tool_all, "field 'toolsAll'", LinearLayout.class);
    target.helpAll = Utils.findRequiredViewAsType(source, R.id.activity_second_help_all, "field 'helpAll'", LinearLayout.class);
    target.mineAll = Utils.findRequiredViewAsType(source, R.id.activity_second_mine_all, "field 'mineAll'", LinearLayout.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.activity_second_open, "field 'open'", TextView.class);
    target.openAll = Utils.findRequiredViewAsType(source, R.id.activity_second_open_all, "field 'openAll'", LinearLayout.class);
    target.openContent = Utils.findRequiredViewAsType(source, R.id.activity_second_open_content, "field 'openContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SecondActivity target = this.target;
    // target is nulled after the first call, so this check turns a repeated unbind into an
    // explicit failure instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.toolsImg = null;
    target.tunerImg = null;
    target.helpImg = null;
    target.mineImg = null;
    target.toolsTxt = null;
    target.tunerTxt = null;
    target.helpTxt = null;
    target.mineTxt = null;
    target.tunerAll = null;
    target.toolsAll = null;
    target.helpAll = null;
    target.mineAll = null;
    target.open = null;
    target.openAll = null;
    target.openContent = null;
  }
}
