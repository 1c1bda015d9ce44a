/*
 * Binds WifiStatusNetWokeErrorActivity's back text, title and retry text by id, and routes clicks
 * on back and retry to its onViewClicked. unbind clears those three fields and detaches both
 * listeners; it throws if called a second time.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class WifiStatusNetWokeErrorActivity_ViewBinding implements Unbinder {
  private WifiStatusNetWokeErrorActivity target;

  private View tvLoginBackView;

  private View tvRetryView;

  public WifiStatusNetWokeErrorActivity_ViewBinding(WifiStatusNetWokeErrorActivity target) {
    // Binding against the decor view requires the layout to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public WifiStatusNetWokeErrorActivity_ViewBinding(final WifiStatusNetWokeErrorActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    tvLoginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // If tv_retry is absent from the layout, binding fails here with this description.
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onViewClicked'");
    target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    tvRetryView = view;
    // Debounced, so a quick double tap on retry reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WifiStatusNetWokeErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginBack = null;
    target.tvTitle = null;
    target.tvRetry = null;

    // Removing the listeners frees the anonymous classes' references to the activity.
    tvLoginBackView.setOnClickListener(null);
    tvLoginBackView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
  }
}
