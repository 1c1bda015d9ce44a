/*
 * Binds the WebView with id webView to DevelopActivity.webView and clears it again on unbind.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class DevelopActivity_ViewBinding implements Unbinder {
  private DevelopActivity target;

  public DevelopActivity_ViewBinding(DevelopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevelopActivity_ViewBinding(DevelopActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    DevelopActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
