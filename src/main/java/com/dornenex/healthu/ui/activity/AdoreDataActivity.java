/*
 * Lets the user assign weighing records received from another screen to one of the locally stored
 * users. A sticky EventBus list of BodyFat records is wrapped into unchecked ItemBean rows. The
 * rows are selected one by one or all at once, which keeps selectArrayList in line with each row's
 * checked flag. Tapping a user's avatar stamps that user's uid on every selected record, saves
 * each one to the database, uploads the batch when the user is logged in and online, and removes
 * those rows. The screen closes when no rows are left, or when the user confirms leaving.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.AdoreHistoryAdapter;
import com.dornenex.healthu.adapter.UserHeadAdapter;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.base.ItemBean;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.utils.MyUtil;
import com.dornenex.healthu.utils.NetworkUtil;
import com.dornenex.healthu.utils.UtilTooth;
import com.dornenex.healthu.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdoreDataActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, AdoreHistoryAdapter.OnShowItemClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.rcv_offline_1)
    RecyclerView rcvOffline1;
    @BindView(R.id.rcv_offline_2)
    RecyclerView rcvOffline2;
    @BindView(R.id.cb_selectAll)
    CheckBox cbSelectAll;
    @BindView(R.id.iv_Back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Exists only when the database returned at least one user, so code that uses it must check
     * for null.
     */
    private UserHeadAdapter headAdapter;
    /**
     * Rows in rcvOffline2 match this list by position, so an avatar's adapter position indexes
     * this list directly.
     */
    private List<UserInfo> userInfoList;
    private AdoreHistoryAdapter histroyAdapter;
    /**
     * The list the history adapter displays; rows are added to and removed from this same object.
     */
    private ArrayList<ItemBean> dataList;
    /**
     * Starts empty and is replaced by the sticky event's list; the list object itself is kept, not
     * a copy.
     */
    private ArrayList<BodyFat> mapArrayList = new ArrayList<>();
    /**
     * Records saved in the latest avatar tap; it is cleared before each tap so the upload only
     * carries that batch.
     */
    private ArrayList<BodyFat> saveMapList = new ArrayList<>();
    /**
     * Rows currently checked; this is the set that an avatar tap saves and removes.
     */
    private ArrayList<ItemBean> selectArrayList;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void reciveBodyFatArrayList(ArrayList<BodyFat> arrayList) {
        // An empty list is ignored, so the field keeps its earlier value.
        if (!arrayList.isEmpty()) {
            mapArrayList = arrayList;
        }
    }

    @Override
    protected void initView() {

        tvTitle.setText(R.string.adoreHistory);

        rcvOffline1.setLayoutManager(new LinearLayoutManager(AdoreDataActivity.this, LinearLayoutManager.VERTICAL, false));
        rcvOffline2.setLayoutManager(new LinearLayoutManager(AdoreDataActivity.this, LinearLayoutManager.VERTICAL, false));
        rcvOffline2.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rcvOffline1.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void initData() {
        // Registering delivers any sticky list posted earlier, so it must happen before
        // initMapListData reads mapArrayList; otherwise the screen would show no rows.
        EventBus.getDefault().register(AdoreDataActivity.this);
        dataList = new ArrayList<>();
        selectArrayList = new ArrayList<>();
        histroyAdapter = new AdoreHistoryAdapter(AdoreDataActivity.this, dataList);
        rcvOffline1.setAdapter(histroyAdapter);
        userInfoList = DBManager.queryUserInfoAll();
        if (!userInfoList.isEmpty()) {
            headAdapter = new UserHeadAdapter(R.layout.item_adore_rcv);
            headAdapter.addData(userInfoList);
            rcvOffline2.setAdapter(headAdapter);
        }
        // Fills dataList, the object the adapter already holds, so the rows appear without passing
        // a new list to the adapter.
        initMapListData(mapArrayList);
    }

    private void initMapListData(ArrayList<BodyFat> mapArrayList) {
        if (!mapArrayList.isEmpty()) {
            for (int i = 0; i < mapArrayList.size(); i++) {
                // Each record starts unchecked, so nothing is selected until the user checks rows.
                dataList.add(new ItemBean(false, mapArrayList.get(i)));
            }
        }
    }

    @Override
    protected void initEvent() {
        // Without users, the avatar adapter was never created, so there is no listener to attach.
        if (headAdapter != null) {
            headAdapter.setOnItemChildClickListener(this);
        }
        cbSelectAll.setOnCheckedChangeListener(this);
        histroyAdapter.setOnShowItemClickListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackClearComfirmDlg();
            }
        });
    }

    private void showBackClearComfirmDlg() {
        // On confirm, the pending rows are dropped and the screen closes. On cancel it stays open.
        // Both ways the dialog is dismissed.
        showDialog(getString(R.string.endDel), new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (dataList != null && !dataList.isEmpty()) {
                        dataList.clear();
                    }
                    finish();
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The dialog decides; the key itself must not close the screen.
            showBackClearComfirmDlg();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adore_data_activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the avatar child view triggers assignment; other child clicks in a user row are
        // ignored.
        if (view.getId() == R.id.ivUserHead) {
            if (!userInfoList.isEmpty()) {
                String uid = userInfoList.get(position).getUid();
                if (!saveMapList.isEmpty()) {
                    saveMapList.clear();
                }
                if (!selectArrayList.isEmpty()) {
                    for (int i = 0; i < selectArrayList.size(); i++) {
                        BodyFat bodyFat = selectArrayList.get(i).getBodyFat();
                        //再次修正一下BMI数据（若bmi <= 10）
                        if (bodyFat.getBmi() <= 10) {
                            double bmi = UtilTooth.countBMI2(bodyFat.getWeightKg(), bodyFat.getHeight() / 100.0);
                            bmi = UtilTooth.myround(bmi);
                            bodyFat.setBmi(bmi);
                        }
                        // The uid is set before the insert, so the saved row already belongs to
                        // the tapped user.
                        bodyFat.setUid(uid);
                        DBManager.insertBodyFat(bodyFat);
                        saveMapList.add(bodyFat);
                    }
                }
                // Records are saved locally every time, but they go to the server only when logged
                // in and the network is up.
                if (settingManager.getLoginStatus() && NetworkUtil.isConnectNet(getApplication())) {
                    MyUtil.uploadBodyFatList(saveMapList, AdoreDataActivity.this);
                }
                if (!selectArrayList.isEmpty() && selectArrayList.size() > 0) {
                    // Removing the assigned rows keeps a record from being assigned twice.
                    // Clearing the selection afterwards stops a later tap from saving it again.
                    dataList.removeAll(selectArrayList);
                    histroyAdapter.notifyDataSetChanged();
                    selectArrayList.clear();
                }
                // When all rows are assigned, the screen closes by itself.
                if (dataList.isEmpty()) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onShowItemClick(ItemBean map) {
        // Adds or removes the row according to its checked flag and skips it if it is already in
        // the right state, so the selection holds no duplicates from this path.
        if (map.isChecked() && !selectArrayList.contains(map)) {
            selectArrayList.add(map);
        } else if (!map.isChecked() && selectArrayList.contains(map)) {
            selectArrayList.remove(map);
        }
    }

    @Override
    public void onShowItem2Click(View view, int position) {
        // Flips the row's checked flag and redraws. This path does not change selectArrayList.
        ItemBean itemBean = dataList.get(position);
        if (itemBean.isChecked()) {
            itemBean.setChecked(false);
        } else {
            itemBean.setChecked(true);
        }
        histroyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the box marks every unchecked row and adds any that are missing from the
        // selection.
        if (isChecked) {
            for (ItemBean map : dataList) {
                if (!map.isChecked()) {
                    map.setChecked(true);
                    if (!selectArrayList.contains(map)) {
                        selectArrayList.add(map);
                    }
                }
            }
        } else {
            // Clearing the box inverts each row: unchecked rows become checked and are added,
            // checked rows become unchecked and are removed. For example, three rows with one
            // checked end with two checked.
            for (ItemBean map : dataList) {
                if (!map.isChecked()) {
                    map.setChecked(true);
                    selectArrayList.add(map);
                } else {
                    map.setChecked(false);
                    selectArrayList.remove(map);
                }
            }
        }
        histroyAdapter.notifyDataSetChanged();
    }
}
