/*
 * Modal waiting dialog that inflates a loading layout and, when built with a hint message, shows
 * that text in its hint view.
 */
package com.dornenex.healthu.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornenex.healthu.R;

/**
 * 类功能：进度等待对话框
 **/
public class LoadingDialog extends Dialog {
    private Context context;
    /**
     * Only the context-and-message constructor sets this. The other constructors leave it null, so
     * the hint view keeps whatever the layout gives it.
     */
    private String hintMessage;

    public LoadingDialog(@NonNull Context context, String hintMessage) {
        super(context);
        this.context = context;
        this.hintMessage = hintMessage;
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);

        TextView tvHint = findViewById(R.id.tvHint);
        if (tvHint != null && hintMessage != null) {
            tvHint.setText(hintMessage);
            tvHint.setVisibility(View.VISIBLE);
        }
    }
}
