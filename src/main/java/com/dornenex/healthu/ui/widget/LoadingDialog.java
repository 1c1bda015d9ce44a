/*
 * Static factories that build a loading dialog from one layout and style. The dialog closes with
 * the back key but not with a touch outside it. Neither method shows the dialog, so callers call
 * show() themselves.
 */
package com.dornenex.healthu.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenex.healthu.R;

public class LoadingDialog {
    public static Dialog createLoadingDialog(Context context,String tip){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.mdroid_load_dialog, null);

        TextView tipTextView = view.findViewById(R.id.tipTextView);
        // Only a non-empty tip replaces the text and makes the view visible; a null or empty tip
        // keeps the layout's own text and visibility.
        if(!TextUtils.isEmpty(tip)){
            tipTextView.setText(tip);
            tipTextView.setVisibility(View.VISIBLE);
        }

        Dialog loadingDialog = new Dialog(context, R.style.dialogStyle);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);

        // Sizes the inflated view to fill the dialog window in both directions.
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }


    /**
     * Same as the tip variant, but it never touches the tip TextView, which keeps what the layout
     * defines.
     */
    public static Dialog createLoadingDialog(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.mdroid_load_dialog, null);
        Dialog loadingDialog = new Dialog(context, R.style.dialogStyle);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }
}
