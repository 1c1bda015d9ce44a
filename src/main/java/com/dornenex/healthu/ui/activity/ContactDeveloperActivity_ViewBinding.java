/*
 * Wires ContactDeveloperActivity's fields and click handling by looking up views in a source view.
 * It assigns the four annotated fields and attaches debouncing listeners to the back and send
 * views, and both listeners forward to the activity's onClick. unbind reverses every assignment
 * and listener, and it may run only once per binding.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class ContactDeveloperActivity_ViewBinding implements Unbinder {

    private ContactDeveloperActivity target;

    private View loginBackView;
    private View sendView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's layout must already be
     * set when this runs.
     */
    public ContactDeveloperActivity_ViewBinding(ContactDeveloperActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public ContactDeveloperActivity_ViewBinding(final ContactDeveloperActivity target,
                                                View source) {
        this.target = target;


        // findRequiredView fails with the given description if the id is absent, so a layout
        // without tv_loginBack cannot be bound.
        View view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tv_loginBack' and method 'onClick'");
        target.tv_loginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tv_loginBack'", TextView.class);
        this.loginBackView = view;
        // DebouncingOnClickListener passes the click through doClick. It forwards to the target
        // captured when the binding was built.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tv_title = Utils.findRequiredViewAsType(source,
                R.id.tv_title, "field 'tv_title'", TextView.class);
        target.et_Title = Utils.findRequiredViewAsType(source,
                R.id.et_Title, "field 'et_Title'", EditText.class);
        target.et_Content = Utils.findRequiredViewAsType(source,
                R.id.et_Content, "field 'et_Content'", EditText.class);


        // The send view has only a method binding and no field, so it is kept in sendView just so
        // unbind can detach its listener.
        View subView = Utils.findRequiredView(source, R.id.tv_Send, "method 'onClick'");
        this.sendView = subView;
        subView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ContactDeveloperActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_loginBack = null;
        target.tv_title = null;
        target.et_Title = null;
        target.et_Content = null;

        // The listeners are removed as well as the fields, because they hold a reference to the
        // activity.
        loginBackView.setOnClickListener(null);
        loginBackView = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
