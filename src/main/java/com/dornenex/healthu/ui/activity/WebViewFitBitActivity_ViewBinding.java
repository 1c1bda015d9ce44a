/*
 * Binds the views of a WebViewFitBitActivity layout to its fields and routes the back view's click
 * to the activity's no-argument onViewClicked(). The constructor fails at once on a missing or
 * mistyped view. unbind() clears the fields and the listener, and may run only once.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class WebViewFitBitActivity_ViewBinding implements Unbinder {
  private WebViewFitBitActivity target;

  private View view7f090338;

  public WebViewFitBitActivity_ViewBinding(WebViewFitBitActivity target) {
    // Needs the content view to be set already, because lookups start from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewFitBitActivity_ViewBinding(final WebViewFitBitActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    // Kept so unbind() can remove the listener after the target field is nulled.
    view7f090338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WebViewFitBitActivity target = this.target;
    // A second unbind throws instead of touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvLoginBack = null;
    target.tvTitle = null;

    view7f090338.setOnClickListener(null);
    view7f090338 = null;
  }
}
