/*
 * Lists the scales stored in the local database, lets the user unbind one, and starts the flow for
 * binding a new one. Each onResume reloads the list into MyDevicesAdapter and then drops entries
 * that repeat an address. Each dropped entry is deleted from the adapter and the database and,
 * when logged in, from the server through deleteServiceDevice. Tapping the add-device row runs the
 * permission check; the location-permission callbacks then require the system location service and
 * Bluetooth before opening BindNewDeviceActivity. When Bluetooth is off, the enable request comes
 * back through onActivityResult, which clicks the add-device row again to repeat the checks.
 */
package com.dornenex.healthu.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.healthu.R;
import com.dornenex.healthu.api.LFApi;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.db.manage.DBManager;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.utils.FastJsonUtils;
import com.dornenex.healthu.utils.LocationUtil;
import com.dornenex.healthu.utils.ToastUtils;
import com.dornenex.healthu.view.CommonDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.peng.ppscalelibrary.BleManager.Manager.BleManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class BindingDeviceActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_share)
    ImageView ivTitleShare;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.ll_AddDevice)
    LinearLayout llAddDevice;
    @BindView(R.id.rcv_binding)
    RecyclerView rcvBinding;
    @BindView(R.id.srl_binding)
    SmartRefreshLayout srlBinding;
    /**
     * Devices loaded from DBManager on each resume; positions passed to the adapter's click
     * callback index into this list.
     */
    private List<DeviceInfo> deviceInfoList;

    private MyDevicesAdapter adapter;

    @Override
    protected void initView() {
        tvTitle.setText(R.string.binging_device);
        ivTitleShare.setVisibility(View.GONE);
        tvLoginBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        adapter = new MyDevicesAdapter();
        rcvBinding.setAdapter(adapter);
    }


    @Override
    protected void initEvent() {
        // adapter is built in initData, so that step must have run before this one or this call
        // fails on null.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_device;
    }

    @Override
    protected void onResume() {
        super.onResume();

        //查询当前账号下的所有体脂秤信息
        deviceInfoList = DBManager.queryDeviceInfoAll();
        // With no stored devices the method stops here, leaving srlBinding's visibility as it was
        // and skipping the duplicate check.
        if (deviceInfoList.isEmpty()) {
            return;
        }
        srlBinding.setVisibility(View.VISIBLE);

        adapter.setNewData(deviceInfoList);


        //检测 相同的地址 进行删除(地址不同说明体脂秤是不同的体脂秤)
        deleteRepeat();
    }

    //是否正在权限设置
    boolean isSettingPermission = false;

    /**
     * 开始检测权限
     */
    private void checkBlePermission() {

        checkPermission();

    }

    @Override
    protected void havePermissionCallBack(String permission) {
        super.havePermissionCallBack(permission);

        // Only the fine-location permission drives the bind flow; any other permission reaching
        // this callback gets nothing beyond the super call.
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Holding the permission is not enough: with the system location service off, the user
            // is offered the location settings and the method returns before the Bluetooth check.
            if (!LocationUtil.isLocationEnabledS(BindingDeviceActivity.this)) {
                //系统 定位服务 没有打开
                showDialog(getString(R.string.turnOnLocationServices),
                        getString(R.string.manuallyTurnOnLocationServices),
                        getString(R.string.setting), new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    LocationUtil.openLocation(BindingDeviceActivity.this);
                                }
                                dialog.dismiss();
                            }
                        });
                return;
            }

            //位置权限通过后 检测蓝牙是否打开
            if (BleManager.isBluetoothEnabled()) {
                //系统蓝牙已经打开，下面实现体脂秤的蓝牙连接
                Intent intent = new Intent(this, BindNewDeviceActivity.class);
                // The next screen receives BIND_SCALE set to true, and this activity finishes so
                // it is not kept on the back stack.
                intent.putExtra("BIND_SCALE", true);
                startActivity(intent);
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out_al);
                finish();
            } else {
                // Request code 2002 is matched in onActivityResult, which repeats the checks once
                // the user has answered the Bluetooth-enable prompt.
                startActivityForResult(
                        new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE
                        ), 2002);
            }
        }


    }

    @Override
    protected void noHavePermissionCallBack(String permission) {

        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Below Android M a denial gets no response. From M up, a denial that still allows a
            // rationale on versions before S gets only a toast; on S and later, or when no
            // rationale is due, the user is offered the app's permission settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (
                        shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                                && Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                ) {
                    //这里 是用户点击了 拒绝
                    String s = getString(R.string.promptUserPermission);
                    ToastUtils.showLong(this, s);
                } else {
                    //引导用户去设置页面打开位置权限
                    showDialog(getString(R.string.turnOnLocationlimit),
                            getString(R.string.openthetargetingpermissiontousethesoftwarenormally),
                            getString(R.string.setting), new CommonDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        // Set when the user chooses to leave for the permission
                                        // settings page.
                                        isSettingPermission = true;
                                        LocationUtil.gotoPermissionSetting(BindingDeviceActivity.this);
                                    } else {
                                        String s = getString(R.string.promptUserPermission);
                                        ToastUtils.showLong(BindingDeviceActivity.this, s);
                                    }
                                    dialog.dismiss();
                                }
                            });
                }
            }

        }
    }


    //在更新数据的同时判断是否有相同地址的设备进行删除
    private boolean flagDeleteRepeat = false;//标记

    /**
     * Keeps the first entry for each address and removes every later one with the same address.
     * Example: with addresses [A, B, A], m = 0 compares n = 2 and then n = 1; entry 2 matches A
     * and is removed from the adapter, the database and the server, while entries 0 and 1 stay.
     * The inner index runs downward, so removing position n leaves the lower positions still to be
     * compared where they were.
     */
    private void deleteRepeat() {

        // Unbind requests started while this is true show no success toast.
        flagDeleteRepeat = true;
        for (int m = 0; m < deviceInfoList.size(); m++) {
            for (int n = deviceInfoList.size() - 1; n > m; n--) {
                if (deviceInfoList.get(n).getAddress().equals(deviceInfoList.get(m).getAddress())) {

                    DeviceInfo removeDeviceInfo = deviceInfoList.get(n);
                    adapter.remove(n);
                    DBManager.deleteDeviceInfo(removeDeviceInfo);
                    deleteServiceDevice(removeDeviceInfo.getAddress(), removeDeviceInfo.getScaleType());
                }
            }
        }

        // Reset after the loop so later single unbinds from the list show their toast again.
        flagDeleteRepeat = false;
    }


    @OnClick({R.id.ll_AddDevice, R.id.tv_loginBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_AddDevice:
                // Starts the permission check that leads, through the callbacks above, to binding
                // a new device.
                checkBlePermission();
                break;
            case R.id.tv_loginBack:
                finish();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.tv_unAndbiding:
                if (adapter != null) {
                    // Guards against a click arriving when the list is missing or the position no
                    // longer exists in it.
                    if (deviceInfoList == null || position >= deviceInfoList.size()) {
                        return;
                    }
                    //弹框提示是否需要解绑
                    String scaleNameAndMac = getString(R.string.unbind_current_scale);
                    showDialog(getString(R.string.unBinging), scaleNameAndMac, getString(R.string.confirm), new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // The device is read when the user confirms, using the position
                                // captured when the row was tapped.
                                DeviceInfo deviceInfo = deviceInfoList.get(position);//查询当前选中的设备信息
                                adapter.remove(position);//进行 视图上删除
                                DBManager.deleteDeviceInfo(deviceInfo); //数据库操作
                                deleteServiceDevice(deviceInfo.getAddress(), deviceInfo.getScaleType());
                            }
                            dialog.dismiss();
                        }
                    });


                }
                break;
        }
    }

    /**
     * Asks the server to unbind the device for the logged-in account's email; when not logged in,
     * only the local removal made by the caller happens.
     */
    private void deleteServiceDevice(String address, String scaleType) {
        if (!settingManager.getLoginStatus()) {
            return;
        }
        // Captured now because the response arrives after deleteRepeat has already reset
        // flagDeleteRepeat; reading the field inside onSuccess would show toasts for duplicate
        // removals.
        final boolean showToast = !flagDeleteRepeat;
        LFApi.getInstance().unBindDevice(settingManager.getEmail(), address, scaleType, this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ComMsgCode json = FastJsonUtils.getJson(response.body().toString(), ComMsgCode.class);
                // A success toast appears only when the body parses to a non-null ComMsgCode whose
                // code is 200; any other code passes without a message.
                if (json != null && json.getCode() == 200) {
                    if (showToast) {
                        ToastUtils.showShort(BindingDeviceActivity.this, R.string.uBindSuccess);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 2002) {
            // A result code of 0 is Activity.RESULT_CANCELED, meaning the user declined to turn on
            // Bluetooth, so the flow stops.
            if (resultCode == 0) {
                return;
            }
            // Clicking the add-device row sends the flow through onViewClicked again, rerunning
            // the permission, location and Bluetooth checks.
            llAddDevice.performClick();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 已绑定设备 适配器
     */
    private class MyDevicesAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {

        /**
         * Each row is inflated from item_binding_device.
         */
        public MyDevicesAdapter() {
            super(R.layout.item_binding_device);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceInfo item) {
            // Registering this child click is what routes taps on tv_unAndbiding to
            // onItemChildClick.
            helper.addOnClickListener(R.id.tv_unAndbiding);
            // All three branches set the same device name and unbind label, whatever the scale
            // type.
            if (item.getScaleType().equalsIgnoreCase(("CF"))) {
                helper.setText(R.id.tv_ble_deviceName, "INEVIFIT Scale");
                helper.setText(R.id.tv_unAndbiding,getString(R.string.unBinging));
            } else if (item.getScaleType().equalsIgnoreCase(("CF"))) {
                helper.setText(R.id.tv_ble_deviceName, "INEVIFIT Scale");
                helper.setText(R.id.tv_unAndbiding,getString(R.string.unBinging));
            } else {
                helper.setText(R.id.tv_ble_deviceName, "INEVIFIT Scale");
                helper.setText(R.id.tv_unAndbiding,getString(R.string.unBinging));
            }
        }

    }

}
