/*
 * Fills FeedBackActivity's three bound view fields by id from a root view, requiring each view to
 * exist with the stated type, and clears them again on unbind. The one-argument constructor uses
 * the activity window's decor view as that root.
 */
package com.welvenix.guqin;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The decor view is the top of the activity's view tree, so every id set by setContentView can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_feed_back_back, "field 'back'", ImageView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.activity_feed_back_submit, "field 'submit'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.activity_feed_back_edit, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // target is nulled below, so a second unbind call throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.submit = null;
    target.editText = null;
  }
}
