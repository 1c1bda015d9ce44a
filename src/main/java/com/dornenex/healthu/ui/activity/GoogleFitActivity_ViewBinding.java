/*
 * Binds GoogleFitActivity's back, title, share and toggle views into its fields from the given
 * root. Only the back view gets a click listener, which calls onViewClicked through a debouncing
 * listener. unbind nulls the four fields and removes that one listener, and throws if called a
 * second time.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class GoogleFitActivity_ViewBinding implements Unbinder {
  private GoogleFitActivity target;

  private View loginBackView;

  public GoogleFitActivity_ViewBinding(GoogleFitActivity target) {
    // Looks up views under the window's decor view, so this must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public GoogleFitActivity_ViewBinding(final GoogleFitActivity target, View source) {
    this.target = target;

    View view;
    // The back view is the only clickable binding, and its click calls onViewClicked, which takes
    // no view argument.
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    loginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    // The toggle gets no listener here; the activity registers its own checked-change listener in
    // initEvent.
    target.tbGoolefit = Utils.findRequiredViewAsType(source, R.id.tb_goolefit, "field 'tbGoolefit'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    GoogleFitActivity target = this.target;
    // target is nulled on the first unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginBack = null;
    target.tvTitle = null;
    target.ivTitleShare = null;
    target.tbGoolefit = null;

    loginBackView.setOnClickListener(null);
    loginBackView = null;
  }
}
