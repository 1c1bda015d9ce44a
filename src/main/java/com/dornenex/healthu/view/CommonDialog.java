/*
 * A two-button confirmation dialog whose title, content and button labels are set with chained
 * setters before it is shown. On first display, onCreate inflates the layout and initView applies
 * the stored fields. show() re-applies the content, title and positive label when the views
 * already exist. Both buttons report to a single OnCloseListener with a confirm flag, then dismiss
 * the dialog.
 */
package com.dornenex.healthu.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornenex.healthu.R;

public class CommonDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView cancelTxt;
    private TextView titleTxt, contentTxt;
    private TextView submitTxt;

    private String content = "";

    private String title;

    /**
     * Acts only after the views exist, that is after the dialog has been created; before that it
     * does nothing.
     */
    public void setTextContentHide(){
        if(contentTxt !=null){
            contentTxt.setVisibility(View.GONE);
        }
    }

    public void setTextContent(String string){
        if (contentTxt!=null && !TextUtils.isEmpty(string)){
            contentTxt.setText(string);
            contentTxt.setVisibility(View.VISIBLE);
        }else if (contentTxt!=null){
            contentTxt.setVisibility(View.GONE);
        }
    }

    public CommonDialog setContent(String content){
        this.content = content;
        return this;
    }

    private String positiveName;
    private String negativeName;
    /**
     * Read only in initView, so it must be set before the first show. When true, it hides the
     * cancel button and its divider and lets a touch outside cancel the dialog.
     */
    private boolean isCanceled = false;

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog(Context context) {
        super(context);
        mContext = context;
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public CommonDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommonDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The cancel button reports false and the submit button reports true. In both cases the
        // dialog is dismissed even when no listener is set.
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                dismiss();
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private OnCloseListener listener;

    public CommonDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
    }

    public CommonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {

        // On the first show the views are still null, so these blocks are skipped and initView
        // applies the fields during super.show(). On later shows they push any changed values into
        // the existing views.
        if (contentTxt!=null && !TextUtils.isEmpty(content)){
            contentTxt.setText(content);
            contentTxt.setVisibility(View.VISIBLE);
        }else if (contentTxt!=null){
            contentTxt.setVisibility(View.GONE);
        }

        // Here an empty title leaves the current visibility unchanged, whereas initView hides it.
        if (titleTxt!=null && !TextUtils.isEmpty(title)){
            titleTxt.setText(title);
            titleTxt.setVisibility(View.VISIBLE);
        }

        if (submitTxt!=null && !TextUtils.isEmpty(positiveName)){
            submitTxt.setText(positiveName);
        }

        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        initView();
    }

    public void setCanceled(boolean canceled) {
        isCanceled = canceled;
    }

    private void initView() {
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);

        findViewById(R.id.view_line_gray).setVisibility(isCanceled?View.GONE:View.VISIBLE);
        cancelTxt.setVisibility(isCanceled?View.GONE:View.VISIBLE);
        setCanceledOnTouchOutside(isCanceled);
        contentTxt.setVisibility(TextUtils.isEmpty(content)?View.GONE:View.VISIBLE);

        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }

        if (!TextUtils.isEmpty(content)) {
            contentTxt.setText(content);
        }

        // The negative label is applied only here, so a change after the first show does not reach
        // the screen.
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }

        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }else {
            titleTxt.setVisibility(View.GONE);
        }
    }

}
