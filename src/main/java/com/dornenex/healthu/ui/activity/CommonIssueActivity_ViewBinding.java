/*
 * Implements ButterKnife's Unbinder for CommonIssueActivity. It fills the activity's view fields
 * from a root view and routes taps on the back button and the fifteen question headers into
 * onViewClicked. The constructor looks up each id with Utils, which fails with the quoted field
 * description when a view is missing or has the wrong type. It keeps every clickable view in its
 * own field and gives each one a DebouncingOnClickListener. unbind reverses all of this: it nulls
 * every activity field it set and detaches every listener it attached, and it can succeed only
 * once per instance.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class CommonIssueActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this instance fills. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private CommonIssueActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener without looking the id up
   * again in a view tree that may already be gone.
   */
  private View loginBackClickView;
  private View issue1ClickView;
  private View issue2ClickView;
  private View issue3ClickView;
  private View issue4ClickView;
  private View issue5ClickView;
  private View issue6ClickView;
  private View issue7ClickView;
  private View issue8ClickView;
  private View issue9ClickView;
  private View issue10ClickView;
  private View issue11ClickView;
  private View issue12ClickView;
  private View issue13ClickView;
  private View issue14ClickView;
  private View issue15ClickView;

  /**
   * Uses the window's decor view as the search root. The activity's content view must therefore
   * already be set, or every required lookup below fails.
   */
  public CommonIssueActivity_ViewBinding(CommonIssueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root to search. Everything found is written straight into the activity's
   * package-visible fields, so those fields must not be private.
   */
  public CommonIssueActivity_ViewBinding(final CommonIssueActivity target, View source) {
    this.target = target;

    View view;
    // The title is looked up and type-checked in one call. Because it has no click handling, it is
    // not stored in this class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description string is used only in the error thrown when no view with this id exists
    // under source.
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    // Checks the same view against TextView. On a mismatch the error names tvLoginBack, which
    // separates a wrong view type from the missing-view case above.
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    loginBackClickView = view;
    // The debouncing listener drops a tap that arrives before it has re-enabled itself after the
    // previous one. This keeps a quick double tap from running onViewClicked twice and reopening
    // or closing an answer twice over.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The tapped view is forwarded unchanged, so onViewClicked picks its case from
        // view.getId().
        target.onViewClicked(clickedView);
      }
    });
    // Each header follows the same four steps as the back button: look up, type-check, remember,
    // attach a listener. Every listener forwards to the same onViewClicked, which tells the views
    // apart by id.
    view = Utils.findRequiredView(source, R.id.tv_issue_1, "field 'tvIssue1' and method 'onViewClicked'");
    target.tvIssue1 = Utils.castView(view, R.id.tv_issue_1, "field 'tvIssue1'", TextView.class);
    issue1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_2, "field 'tvIssue2' and method 'onViewClicked'");
    target.tvIssue2 = Utils.castView(view, R.id.tv_issue_2, "field 'tvIssue2'", TextView.class);
    issue2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_3, "field 'tvIssue3' and method 'onViewClicked'");
    target.tvIssue3 = Utils.castView(view, R.id.tv_issue_3, "field 'tvIssue3'", TextView.class);
    issue3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_4, "field 'tvIssue4' and method 'onViewClicked'");
    target.tvIssue4 = Utils.castView(view, R.id.tv_issue_4, "field 'tvIssue4'", TextView.class);
    issue4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_5, "field 'tvIssue5' and method 'onViewClicked'");
    target.tvIssue5 = Utils.castView(view, R.id.tv_issue_5, "field 'tvIssue5'", TextView.class);
    issue5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_6, "field 'tvIssue6' and method 'onViewClicked'");
    target.tvIssue6 = Utils.castView(view, R.id.tv_issue_6, "field 'tvIssue6'", TextView.class);
    issue6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_7, "field 'tvIssue7' and method 'onViewClicked'");
    target.tvIssue7 = Utils.castView(view, R.id.tv_issue_7, "field 'tvIssue7'", TextView.class);
    issue7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_8, "field 'tvIssue8' and method 'onViewClicked'");
    target.tvIssue8 = Utils.castView(view, R.id.tv_issue_8, "field 'tvIssue8'", TextView.class);
    issue8ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_9, "field 'tvIssue9' and method 'onViewClicked'");
    target.tvIssue9 = Utils.castView(view, R.id.tv_issue_9, "field 'tvIssue9'", TextView.class);
    issue9ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_10, "field 'tvIssue10' and method 'onViewClicked'");
    target.tvIssue10 = Utils.castView(view, R.id.tv_issue_10, "field 'tvIssue10'", TextView.class);
    issue10ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_11, "field 'tvIssue11' and method 'onViewClicked'");
    target.tvIssue11 = Utils.castView(view, R.id.tv_issue_11, "field 'tvIssue11'", TextView.class);
    issue11ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_12, "field 'tvIssue12' and method 'onViewClicked'");
    target.tvIssue12 = Utils.castView(view, R.id.tv_issue_12, "field 'tvIssue12'", TextView.class);
    issue12ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_13, "field 'tvIssue13' and method 'onViewClicked'");
    target.tvIssue13 = Utils.castView(view, R.id.tv_issue_13, "field 'tvIssue13'", TextView.class);
    issue13ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_14, "field 'tvIssue14' and method 'onViewClicked'");
    target.tvIssue14 = Utils.castView(view, R.id.tv_issue_14, "field 'tvIssue14'", TextView.class);
    issue14ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Last clickable view. Any header added to the activity's @OnClick list needs a matching block
    // here, a field above, and a release step in unbind.
    view = Utils.findRequiredView(source, R.id.tv_issue_15, "field 'tvIssue15' and method 'onViewClicked'");
    target.tvIssue15 = Utils.castView(view, R.id.tv_issue_15, "field 'tvIssue15'", TextView.class);
    issue15ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Answer rows are bound only as fields, with no listener. This matches their absence from the
    // @OnClick list, and because none of them were stored, unbind has no listener to detach for
    // them.
    target.tvIssue1_1 = Utils.findRequiredViewAsType(source, R.id.tv_issue_1_1, "field 'tvIssue1_1'", TextView.class);
    target.tvIssue2_1 = Utils.findRequiredViewAsType(source, R.id.tv_issue_2_1, "field 'tvIssue2_1'", TextView.class);
    target.tvIssue3_1 = Utils.findRequiredViewAsType(source, R.id.tv_issue_3_1, "field 'tvIssue3_1'", TextView.class);
    target.tvIssue4_1 = Utils.findRequiredViewAsType(source, R.id.tv_issue_4_1, "field 'tvIssue4_1'", TextView.class);
    target.tvIssue5_1 = Utils.findRequiredViewAsType(source, R.id.tv_issue_5_1, "field 'tvIssue5_1'", TextView.class);
    target.tvIssue6_1 = Utils.findRequiredViewAsType(source, R.id.tv_issue_6_1, "field 'tvIssue6_1'", TextView.class);
    target.tvIssue7_1 = Utils.findRequiredViewAsType(source, R.id.tv_issue_7_1, "field 'tvIssue7_1'", TextView.class);
    target.tvIssue8_1 = Utils.findRequiredViewAsType(source, R.id.tv_issue_8_1, "field 'tvIssue8_1'", TextView.class);
    target.tvIssue9_1 = Utils.findRequiredViewAsType(source, R.id.tv_issue_9_1, "field 'tvIssue9_1'", TextView.class);
    target.tvIssue10_1 = Utils.findRequiredViewAsType(source, R.id.tv_issue_10_1, "field 'tvIssue10_1'", TextView.class);
    target.tvIssue11_1 = Utils.findRequiredViewAsType(source, R.id.tv_issue_11_1, "field 'tvIssue11_1'", TextView.class);
    target.tvIssue12_1 = Utils.findRequiredViewAsType(source, R.id.tv_issue_12_1, "field 'tvIssue12_1'", TextView.class);
    target.tvIssue13_1 = Utils.findRequiredViewAsType(source, R.id.tv_issue_13_1, "field 'tvIssue13_1'", TextView.class);
    target.tvIssue14_1 = Utils.findRequiredViewAsType(source, R.id.tv_issue_14_1, "field 'tvIssue14_1'", TextView.class);
    target.tvIssue15_1 = Utils.findRequiredViewAsType(source, R.id.tv_issue_15_1, "field 'tvIssue15_1'", TextView.class);
  }

  /**
   * Fields and listeners are released separately. Clearing the activity's fields alone would leave
   * each header's listener holding the activity.
   */
  @Override
  public void unbind() {
    CommonIssueActivity target = this.target;
    // A second call throws instead of silently doing nothing. This is because the click-view
    // fields below would already be null, and calling setOnClickListener on them would fail less
    // clearly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, and the local copy is used for the rest of the method. Even if a
    // later step throws, this instance never releases the same activity twice.
    this.target = null;

    target.tvTitle = null;
    target.tvLoginBack = null;
    target.tvIssue1 = null;
    target.tvIssue2 = null;
    target.tvIssue3 = null;
    target.tvIssue4 = null;
    target.tvIssue5 = null;
    target.tvIssue6 = null;
    target.tvIssue7 = null;
    target.tvIssue8 = null;
    target.tvIssue9 = null;
    target.tvIssue10 = null;
    target.tvIssue11 = null;
    target.tvIssue12 = null;
    target.tvIssue13 = null;
    target.tvIssue14 = null;
    target.tvIssue15 = null;
    target.tvIssue1_1 = null;
    target.tvIssue2_1 = null;
    target.tvIssue3_1 = null;
    target.tvIssue4_1 = null;
    target.tvIssue5_1 = null;
    target.tvIssue6_1 = null;
    target.tvIssue7_1 = null;
    target.tvIssue8_1 = null;
    target.tvIssue9_1 = null;
    target.tvIssue10_1 = null;
    target.tvIssue11_1 = null;
    target.tvIssue12_1 = null;
    target.tvIssue13_1 = null;
    target.tvIssue14_1 = null;
    target.tvIssue15_1 = null;

    // Removing the listener drops the anonymous class that captured target. Without this, a view
    // that outlives the activity would keep the activity reachable.
    loginBackClickView.setOnClickListener(null);
    loginBackClickView = null;
    issue1ClickView.setOnClickListener(null);
    issue1ClickView = null;
    issue2ClickView.setOnClickListener(null);
    issue2ClickView = null;
    issue3ClickView.setOnClickListener(null);
    issue3ClickView = null;
    issue4ClickView.setOnClickListener(null);
    issue4ClickView = null;
    issue5ClickView.setOnClickListener(null);
    issue5ClickView = null;
    issue6ClickView.setOnClickListener(null);
    issue6ClickView = null;
    issue7ClickView.setOnClickListener(null);
    issue7ClickView = null;
    issue8ClickView.setOnClickListener(null);
    issue8ClickView = null;
    issue9ClickView.setOnClickListener(null);
    issue9ClickView = null;
    issue10ClickView.setOnClickListener(null);
    issue10ClickView = null;
    issue11ClickView.setOnClickListener(null);
    issue11ClickView = null;
    issue12ClickView.setOnClickListener(null);
    issue12ClickView = null;
    issue13ClickView.setOnClickListener(null);
    issue13ClickView = null;
    issue14ClickView.setOnClickListener(null);
    issue14ClickView = null;
    // The last click view is released. After this, the instance holds no views and no activity,
    // and only the exception path above is left for any further unbind call.
    issue15ClickView.setOnClickListener(null);
    issue15ClickView = null;
  }
}
