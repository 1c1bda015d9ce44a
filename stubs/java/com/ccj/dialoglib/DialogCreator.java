/* Stand-in for com.ccj.dialoglib, which no registry here serves: message dialogs built in code. */
package com.ccj.dialoglib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.ccj.dialoglib.listener.OnLeftListener;
import com.ccj.dialoglib.listener.OnRightListener;

/**
 * Builds message dialogs; the caller shows them. Each button closes the dialog and hands its own
 * text to its listener.
 */
public class DialogCreator {

    private DialogCreator() {
    }

    /**
     * A dialog with the message and one button.
     */
    public static Dialog showConfirmDialog(Context context, String msg, final String btn, final OnLeftListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(btn, (dialog, which) -> {
                    if (listener != null) {
                        listener.onLeftClick(btn);
                    }
                })
                .create();
    }

    /**
     * A dialog with the message, a left button and a right button.
     */
    public static Dialog show2BtnDialog(Context context, String msg, final String left, final OnLeftListener leftListener,
                                        final String right, final OnRightListener rightListener) {
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setNegativeButton(left, (dialog, which) -> {
                    if (leftListener != null) {
                        leftListener.onLeftClick(left);
                    }
                })
                .setPositiveButton(right, (dialog, which) -> {
                    if (rightListener != null) {
                        rightListener.onRightClick(right);
                    }
                })
                .create();
    }
}
