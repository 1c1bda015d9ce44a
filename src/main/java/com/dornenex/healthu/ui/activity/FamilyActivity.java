/*
 * Family management screen: lists the stored users in a two-column grid, with an add button as the
 * last cell. Choosing a user's icon makes that user current in settingManager and preferences,
 * posts "UPDATE_ADD_DELETE_USER" and closes. The title button switches the adapter between normal
 * and delete mode. In delete mode a confirmed delete removes the user locally and on the server,
 * or only locally when logged out. The list is read again from DBManager on each onResume and
 * handed to the adapter through MyHandler. userInfoList is shared by both click paths.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.personal.FamilyAdapter;
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.service.DataLoadHelper;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.NetworkUtil;
import com.dornenex.healthu.utils.SPUtils;
import com.dornenex.healthu.utils.ToastUtils;
import com.dornenex.healthu.view.CommonDialog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe:家庭信息采集
 */
public class FamilyActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * 0 is normal mode and 1 is delete mode; it always matches the adapter status and the title
     * text set in onViewClicked.
     */
    private int editFlag;
    private FamilyAdapter familyAdapter;
    @BindView(R.id.family_rcv)
    RecyclerView familyRcv;

    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;

    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_tab_et)
    TextView tvTabEt;

    @BindView(R.id.iv_title_share)
    ImageView ivTitleShare;

    /**
     * Replaced by each handler update, and indexed directly by the adapter positions in
     * onItemChildClick.
     */
    private List<UserInfo> userInfoList;
    /**
     * Holds the activity only weakly and stops processing once the activity has been collected.
     */
    private MyHandler handler = new MyHandler(this);

    /**
     * Read from the "colorTag" intent extra, defaulting to 0, and passed to the adapter.
     */
    private int colorTag;
    public final static int COLOR_TAG = 0X01;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_family;
    }

    @Override
    protected void initView() {
        // The screen starts in normal mode, which matches the family_choose text set below.
        editFlag = 0;
        familyRcv.setLayoutManager(new GridLayoutManager(this, 2));
        tvTitle.setText(getResources().getString(R.string.familyTitle));
        tvLoginBack.setVisibility(View.VISIBLE);
        tvTabEt.setVisibility(View.VISIBLE);
        tvTabEt.setText(R.string.family_choose);
        ivTitleShare.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        familyAdapter = new FamilyAdapter(this);
        colorTag = getIntent().getIntExtra("colorTag", 0);
        familyAdapter.setColorTag(colorTag);
        View footer = getFooter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), UserInfoEditActivity.class);
                intent.putExtra("UPDATE_ADD_DELETE_USER", 2);
                startActivity(intent);
            }
        });
        // Footer at index 0. Flow mode puts the add button in the grid as a cell instead of a
        // full-width row.
        familyAdapter.addFooterView(footer, 0);
        familyAdapter.setFooterViewAsFlow(true);
        familyRcv.setAdapter(familyAdapter);
    }

    @Override
    protected void initEvent() {
        familyAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs 50 ms later on every resume, so users added or removed on other screens show up
        // here. If the query returns null or an empty list, nothing is sent, and the adapter keeps
        // whatever data it had.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                userInfoList = DBManager.queryUserInfoAll();
                if (userInfoList == null || userInfoList.isEmpty()) {
                    return;
                }
                Message message = handler.obtainMessage();
                message.obj = userInfoList;
                message.what = MyHandler.UPDATEDATA;
                handler.sendMessage(message);
            }
        }, 50);
    }

    /**
     * 获取footer view
     */
    private View getFooter(final View.OnClickListener listener){
        // The parent is passed only for layout params; attachToRoot is false because the adapter
        // attaches the footer.
        View view = getLayoutInflater().inflate(R.layout.footer_view, (ViewGroup) familyRcv.getParent(), false);

        ImageView addView = view.findViewById(R.id.iv_userAdd);

        TextView fammilyName = view.findViewById(R.id.tv_family_Name);
        // Context.getColor exists only from API 23; older devices fall back to the deprecated
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= 23)
            fammilyName.setTextColor(getColor(R.color.color_home_title_tab));
        else
            fammilyName.setTextColor(getResources().getColor(R.color.color_home_title_tab));

        addView.setOnClickListener(listener);
        return view;
    }
    @OnClick({R.id.tv_loginBack, R.id.tv_tab_et})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_loginBack:
                //返回首页
                finish();
                break;
            case R.id.tv_tab_et:
                // Each tap flips between the two modes, for example 0 becomes 1 with family_cancel
                // text and adapter status 1.
                if (editFlag == 0) {
                    tvTabEt.setText(R.string.family_cancel);
                    editFlag = 1;
                    familyAdapter.setStatus(1);
                } else {
                    editFlag = 0;
                    tvTabEt.setText(R.string.family_choose);
                    familyAdapter.setStatus(0);
                }
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_family_icon:
                if (familyAdapter != null && userInfoList != null && !userInfoList.isEmpty()) {
                    // The check against the list size skips positions that have no user, such as
                    // the footer cell.
                    if (position < userInfoList.size()) {
                        UserInfo info = userInfoList.get(position);

                        // Group cycles through 0 to 9, for example position 12 gives group 2.
                        settingManager.setGroup(position % 10);

                        int idIndex = position;
                        // The same position is stored under both "MAIN_USER_ID" and "mainUser".
                        SPUtils.put(this, "MAIN_USER_ID", idIndex);

                        MyUtil.initSettings(settingManager, info);//存储User数据

                        SPUtils.put(this, "mainUser", position);
                        EventBus.getDefault().post("UPDATE_ADD_DELETE_USER");
                        // A data load starts only when logged in and DBManager.hasFlag0BodyFat()
                        // returns false.
                        if (settingManager.getLoginStatus() && !DBManager.hasFlag0BodyFat()) {
                            DataLoadHelper.INSTANCE.startLoadData();
                        }
                        finish();
                    }
                }
                break;
            case R.id.iv_rcv_family_item:
                if (familyAdapter != null && userInfoList != null && !userInfoList.isEmpty()) {
                    //不能删除主用户
                    final UserInfo user = userInfoList.get(position);
                    // Tapping delete on the main user does nothing; no dialog is shown.
                    if (!user.getUid().equals(settingManager.getMainUid())) {
                        // 删除此用户，将删除所有相关的数据和体脂秤数据！
                        showDialog(String.format(Locale.UK, getString(R.string.delete_current_user),"\""+user.getUserName()+"\""), new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // Three outcomes: logged in and online deletes if confirmed;
                                // logged out deletes locally if confirmed, whatever the network;
                                // logged in but offline only shows a network error toast. In every
                                // case the dialog is dismissed.
                                if (settingManager.getLoginStatus() && NetworkUtil.isConnectNet(getApplication())) {
                                    if (confirm) {
                                        // 网络可用，删除本地
                                        DBManager.deleteUserInfo(user);
                                        DBManager.deleteBodyFatByUid(user.getUid());
                                        deletePrimaryUser(user.getUid());
                                        familyAdapter.remove(position);
                                        // If the deleted user was the current one, settings switch
                                        // to the user at index 0 of userInfoList.
                                        if (user.getUid().equals(settingManager.getUid())) {
                                            UserInfo info1 = userInfoList.get(0);
                                            MyUtil.initSettings(settingManager, info1);

                                            EventBus.getDefault().post("UPDATE_ADD_DELETE_USER");
                                        }
                                    }
                                } else {
                                    //无网络模式
                                    if (!settingManager.getLoginStatus()) {
                                        // deletePrimaryUser returns at once in this branch,
                                        // because the user is logged out.
                                        if (confirm) {
                                            // 删除本地
                                            DBManager.deleteUserInfo(user);
                                            DBManager.deleteBodyFatByUid(user.getUid());
                                            deletePrimaryUser(user.getUid());
                                            familyAdapter.remove(position);
                                            if (user.getUid().equals(settingManager.getUid())) {
                                                UserInfo info1 = userInfoList.get(0);
                                                MyUtil.initSettings(settingManager, info1);
                                                EventBus.getDefault().post("UPDATE_ADD_DELETE_USER");
                                            }
                                        }
                                    } else {
                                        ToastUtils.showShort(getApplication(),getString(R.string.netError));
                                    }
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                }
                break;
        }
    }

    //删除主用户绑定用户
    private void deletePrimaryUser(String childUid){
        // The server call happens only when logged in, so offline local deletes leave the server
        // untouched.
        if(!settingManager.getLoginStatus()){
            return;
        }
        LFApi.getInstance().deletePrimaryUser(childUid, this);

    }

    /**
     * Delivers the queried list on the handler's thread, then replaces both userInfoList and the
     * adapter's data.
     */
    private class MyHandler extends Handler {
        private final WeakReference<Activity> mReference;
        private static final int UPDATEDATA = 0;

        public MyHandler(Activity activity) {
            this.mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mReference.get() == null) {
                return;
            }
            if (msg.what == UPDATEDATA) {

                // The cast is unchecked; onResume always puts a List<UserInfo> in msg.obj.
                userInfoList = (List<UserInfo>) msg.obj;
                if (userInfoList == null) {
                    return;
                }
                familyAdapter.setNewData(userInfoList);

            }
        }
    }

}
