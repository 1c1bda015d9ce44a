/*
 * Wires RegisterActivity's view fields to views found in a root view, routes clicks on four of
 * them to the activity's onViewClicked, and undoes all of it in unbind. The constructor looks up
 * each required view by id, casts it to the field's type and stores it on the target. The four
 * clickable views are also kept in this object so that unbind can detach their listeners. Binding
 * must happen after the activity's layout is set, and unbind may run only once.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private RegisterActivity target;
    /**
     * Held only so unbind can remove the click listener; the other three View fields serve the
     * same purpose for their views.
     */
    private View tvLoginBackView;
    private View tvRgSendView;
    private View tvConfirmView;
    private View tvDealView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set or
     * the required lookups below fail.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source; the description string names
        // the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
        target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
        tvLoginBackView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which
        // passes the clicked view on so one onViewClicked handler can serve all four clickable
        // views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Fields without click handling use findRequiredViewAsType, which does the lookup and the
        // cast in one step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        target.rgEtEmail = Utils.findRequiredViewAsType(source, R.id.rg_et_email, "field 'rgEtEmail'", EditText.class);
        target.rgEtVerification = Utils.findRequiredViewAsType(source, R.id.rg_et_verification, "field 'rgEtVerification'", EditText.class);
        // tvRgSend, tvConfirm and tvDeal follow the same find, cast, store and listen sequence as
        // tvLoginBack.
        view = Utils.findRequiredView(source, R.id.tv_rg_send, "field 'tvRgSend' and method 'onViewClicked'");
        target.tvRgSend = Utils.castView(view, R.id.tv_rg_send, "field 'tvRgSend'", TextView.class);
        tvRgSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rgEtUpPassword = Utils.findRequiredViewAsType(source, R.id.rg_et_upPassword, "field 'rgEtUpPassword'", EditText.class);
        target.mCbShowPsw = Utils.findRequiredViewAsType(source, R.id.mCbShowPsw, "field 'mCbShowPsw'", CheckBox.class);
        target.mCbShowPsw1 = Utils.findRequiredViewAsType(source, R.id.mCbShowPsw1, "field 'mCbShowPsw1'", CheckBox.class);
        target.rgEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.rg_et_confirmPassword, "field 'rgEtConfirmPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_Deal, "field 'tvDeal' and method 'onViewClicked'");
        target.tvDeal = Utils.castView(view, R.id.tv_Deal, "field 'tvDeal'", TextView.class);
        tvDealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.cbLogin = Utils.findRequiredViewAsType(source, R.id.cb_login, "field 'cbLogin'", CheckBox.class);
        target.llLaw = Utils.findRequiredViewAsType(source, R.id.llLaw, "field 'llLaw'", LinearLayout.class);
        target.llText = Utils.findRequiredViewAsType(source, R.id.llText, "field 'llText'", LinearLayout.class);
        target.ll_sendMessageCode = Utils.findRequiredViewAsType(source, R.id.ll_sendMessageCode, "field 'll_sendMessageCode'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // Clearing target first makes any later call fail here instead of touching views that are
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the view tree.
        target.tvLoginBack = null;
        target.tvTitle = null;
        target.ivTitleShare = null;
        target.layoutTitle = null;
        target.rgEtEmail = null;
        target.rgEtVerification = null;
        target.tvRgSend = null;
        target.rgEtUpPassword = null;
        target.mCbShowPsw = null;
        target.mCbShowPsw1 = null;
        target.rgEtConfirmPassword = null;
        target.tvConfirm = null;
        target.tvDeal = null;
        target.cbLogin = null;
        target.llLaw = null;
        target.llText = null;
        target.ll_sendMessageCode = null;

        // Removing the listeners breaks the link from each view back to the activity, since each
        // anonymous listener captured target.
        tvLoginBackView.setOnClickListener(null);
        tvLoginBackView = null;
        tvRgSendView.setOnClickListener(null);
        tvRgSendView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        tvDealView.setOnClickListener(null);
        tvDealView = null;
    }
}
