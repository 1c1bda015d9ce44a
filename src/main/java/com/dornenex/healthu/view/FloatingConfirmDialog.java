/*
 * Shows a dialog listing every stored user in a three-column grid, lets the user tap one, and
 * reports the choice to the creator's Handler. onCreate builds the view through initView, which
 * loads users from DBManager and wires the close icon and OK button. OnItemClick records the
 * tapped position in selectedPos, and the OK handler later reads it. The adapter callback and the
 * OK button share that selection, and nothing is sent until OK is pressed.
 */
package com.dornenex.healthu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.FloatingConfirmDlgAdapter;
import com.dornenex.healthu.adapter.viewHolder.ViewHolder;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.ui.activity.WrapContentGridLayoutManager;
import com.dornenex.healthu.utils.LogUtil;

import java.util.List;

public class FloatingConfirmDialog extends Dialog implements FloatingConfirmDlgAdapter.OnItemClickListener {

    private List<UserInfo> userInfoList;
    private FloatingConfirmDlgAdapter membersAdapter;
    /**
     * Index into userInfoList of the chosen user. Because it starts at 0, the first user is sent
     * if OK is pressed before any tap.
     */
    private int selectedPos = 0;
    private Context context;
    /**
     * Receives the selection message; it is supplied by whoever opens the dialog.
     */
    private Handler fatherHandler;

    public FloatingConfirmDialog(@NonNull Context context, Handler handler) {
        super(context);
        this.context = context;
        this.fatherHandler = handler;
    }

    public FloatingConfirmDialog(@NonNull Context context, Handler handler, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.fatherHandler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Title removal is requested before setContentView, since Android requires window features
        // to be set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_floating_comfirm);

        setCanceledOnTouchOutside(false);
        initView();

        // The adapter is only created when there are users to show
        if (membersAdapter != null) {
            membersAdapter.setOnItemClickListener(this);
        }
    }

    private void initView() {
        // When this list is null or empty, none of the listeners below are set, so the grid stays
        // empty and the close icon and OK button do nothing.
        userInfoList = DBManager.queryUserInfoAll();

        if (userInfoList != null && !userInfoList.isEmpty()) {
            membersAdapter = new FloatingConfirmDlgAdapter(context, userInfoList);

            RecyclerView rcvMembers = findViewById(R.id.rcvMembers);
            if (rcvMembers != null && membersAdapter != null) {
                WrapContentGridLayoutManager wrapContentGridLayoutManager =
                        new WrapContentGridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
                rcvMembers.setLayoutManager(wrapContentGridLayoutManager);
                rcvMembers.setAdapter(membersAdapter);
            }

            ImageView ivClose = findViewById(R.id.ivClose);
            if (ivClose != null) {
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }

            TextView tvOK = findViewById(R.id.tvOK);
            tvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Guards get() against a position beyond the list. The dialog is left open
                    // after the message is sent.
                    if (selectedPos < userInfoList.size()) {
                        Message msg = fatherHandler.obtainMessage();
                        // Message code 5001 tells the Handler that obj holds the chosen UserInfo.
                        msg.what = 5001;
                        msg.obj = userInfoList.get(selectedPos);
                        fatherHandler.sendMessage(msg);
                    }
                }
            });
        }
    }

    @Override
    public void OnItemClick(View v, ViewHolder holder, int pos) {
        selectedPos = pos;
        LogUtil.e("OnItemClick(): selectedPos=" + selectedPos);
    }
}
