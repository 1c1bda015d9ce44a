/*
 * A user picker built on a plain Activity, so it does itself the setup that BaseActivity would do:
 * layout, view binding, the activity stack and settingManager. It shows the users in a two-column
 * grid, with a close header and an add footer. Tapping the background or the header icon finishes
 * it. Choosing a user copies that user's fields into SettingManager, posts
 * "UPDATE_ADD_DELETE_USER", may start a data load, records the position and finishes. The list is
 * read once in initData and reaches the adapter through MyHandler.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.personal.FamilyAdapter;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.service.DataLoadHelper;
import com.dornenex.healthu.utils.ActivityManager;
import com.dornenex.healthu.utils.SPUtils;
import com.dornenex.healthu.utils.SettingManager;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FamilyActivity_2 extends Activity implements BaseQuickAdapter.OnItemChildClickListener {

    private FamilyAdapter familyAdapter;
    @BindView(R.id.family_rcv_2)
    RecyclerView familyRcv2;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.llParent)
    LinearLayout llParent;

    private List<UserInfo> userInfoList;
    /**
     * Created at construction on the main thread, so its messages run on a later turn of the main
     * looper.
     */
    private MyHandler handler = new MyHandler(this);
    private SettingManager settingManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_2);
        ButterKnife.bind(this);
        ActivityManager.getInstance().pushActivity(this);
        // Must be set before any click, because onItemChildClick writes all the selection into it.
        settingManager = SettingManager.getInstance(this);
        // Order matters: initEvent registers a listener on the familyAdapter that initData
        // creates.
        initView();
        initData();
        initEvent();
    }

    /**
     * Leaves the activity stack, as BaseActivity does, so this closed picker is not taken for the
     * current screen.
     */
    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().popActivity(this);
        super.onDestroy();
    }

    protected void initView() {
        familyRcv2.setLayoutManager(new GridLayoutManager(this, 2));
        tvTitle.setText(R.string.user);
    }

    protected void initData() {
        userInfoList = DBManager.queryUserInfoAll();

        // The message is queued before familyAdapter exists. It is handled only after onCreate
        // returns, when the adapter has been assigned and can receive setNewData. Unlike
        // FamilyActivity, an empty list is sent here too.
        Message message = handler.obtainMessage();
        message.obj = userInfoList;
        message.what = MyHandler.UPDATEDATA;
        handler.sendMessage(message);

        familyAdapter = new FamilyAdapter(this);
        View footer = getFooter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), UserInfoEditActivity.class);
                intent.putExtra("UPDATE_ADD_DELETE_USER", 2);
                startActivity(intent);
                // After opening the edit screen with a slide animation, the picker posts the
                // update event and closes, so it does not stay underneath.
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                EventBus.getDefault().post("UPDATE_ADD_DELETE_USER");
                finish();
            }
        });
        // The header icon closes the picker without any selection.
        View header = getHeader(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击删除
                finish();
            }
        });
        // The header goes first and the add footer at index 0 after the users, in flow mode so it
        // sits in the grid as a cell.
        familyAdapter.addHeaderView(header);
        familyAdapter.addFooterView(footer, 0);
        familyAdapter.setFooterViewAsFlow(true);
        familyRcv2.setAdapter(familyAdapter);
    }

    protected void initEvent() {
        familyAdapter.setOnItemChildClickListener(this);
        llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 获取footer view
     */
    private View getFooter(View.OnClickListener listener) {
        View view = getLayoutInflater().inflate(R.layout.footer_view, (ViewGroup) familyRcv2.getParent(), false);
        ImageView addView = view.findViewById(R.id.iv_userAdd);
        // Replaces the footer icon with home_btn_add.
        addView.setImageDrawable(getResources().getDrawable(R.mipmap.home_btn_add));
        addView.setOnClickListener(listener);
        return view;
    }

    private View getHeader(View.OnClickListener listener) {
        View view = getLayoutInflater().inflate(R.layout.header_view, (ViewGroup) familyRcv2.getParent(), false);
        ImageView addView = view.findViewById(R.id.iv_delete);
        addView.setOnClickListener(listener);
        return view;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_family_icon:
                if (familyAdapter != null && userInfoList != null && !userInfoList.isEmpty()) {
                    // The check against the list size skips positions that have no user.
                    if (position < userInfoList.size()) {
                        UserInfo info = userInfoList.get(position);

                        // Group cycles through 0 to 9, for example position 12 gives group 2.
                        settingManager.setGroup(position % 10);
                        settingManager.setUid(info.getUid());
                        settingManager.setUserType(info.getUserType());
                        settingManager.setUserName(info.getUserName());
                        settingManager.setAge(info.getAge());
                        settingManager.setHeight((float) info.getHeightCm());
                        // The birth timestamp in milliseconds is stored as a decimal string, for
                        // example 946684800000 becomes "946684800000".
                        settingManager.setBirthTimeStamp("" + info.getBirthdayTimeStampMs());
                        settingManager.setEmail(info.getEmail());
                        settingManager.setSex(info.getSex());
                        settingManager.setImageUrl(info.getUserHeadImage());
                        settingManager.setUserName(info.getUserName());
                        settingManager.setUserType(info.getUserType());
                        settingManager.setSportMode(info.getSportMode());
                        settingManager.setTargetWeight((float) info.getTargetWeightKg());
                        EventBus.getDefault().post("UPDATE_ADD_DELETE_USER");
                        // A data load starts only when logged in and DBManager.hasFlag0BodyFat()
                        // returns false.
                        if (settingManager.getLoginStatus() && !DBManager.hasFlag0BodyFat()) {
                            DataLoadHelper.INSTANCE.startLoadData();
                        }
                        int idIndex = position;
                        // Only "MAIN_USER_ID" is written here; FamilyActivity also writes
                        // "mainUser" and uses MyUtil.initSettings instead of these setters.
                        SPUtils.put(this, "MAIN_USER_ID", idIndex);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Does nothing once the activity has been collected; otherwise it replaces userInfoList and
     * the adapter's data with the queried list.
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

                userInfoList = (List<UserInfo>) msg.obj;
                if (userInfoList == null) {
                    return;
                }
                familyAdapter.setNewData(userInfoList);

            }
        }
    }

}
