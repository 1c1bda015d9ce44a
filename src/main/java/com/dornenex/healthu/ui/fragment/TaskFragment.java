/*
 * Shows the user's name and avatar and starts the scale-binding flow. Profile data from
 * settingManager is applied in onResume and again whenever the fragment is shown after being
 * hidden. Tapping the scale row checks location services first, then Bluetooth, and only then
 * opens BindNewDeviceActivity.
 */
package com.dornenex.healthu.ui.fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseFragment;
import com.dornenex.healthu.ui.activity.BindNewDeviceActivity;
import com.dornenex.healthu.utils.GlideUtil;
import com.dornenex.healthu.utils.LocationUtil;
import com.dornenex.healthu.view.CommonDialog;
import com.peng.ppscalelibrary.BleManager.Manager.BleManager;

import org.greenrobot.eventbus.EventBus;

public class TaskFragment extends BaseFragment {

    @BindView(R.id.tv_Name)
    TextView tvName;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;


    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // The catch prints any exception thrown while filling the profile so that it cannot escape
        // onResume.
        try {
            initPersonInfo();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
    }


    /**
     * Showing a hidden fragment does not trigger onResume, so the profile is refreshed here when
     * the fragment becomes visible again. This calls onResume directly, including its
     * super.onResume call.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_Hello, R.id.ll_scale, R.id.iv_icon})
    public void onViewClicked(View view) {
        // Only ll_scale acts here; tv_Hello and iv_icon reach the default branch and do nothing.
        // Binding starts only when isOpenLocation returns false, which means location is on or the
        // API level is below 19.
        switch (view.getId()) {
            case R.id.ll_scale:
                if (!isOpenLocation()) {
                    startBindDeviceActivity();
                }

                break;
            default:
                break;
        }
    }


    private void startBindDeviceActivity() {
        // Only device type 0 goes through the Bluetooth search
        if (settingManager.getScaleDeviceType() == 0) {
            // With Bluetooth on, an event string is posted on the default EventBus before the
            // search screen opens. Otherwise the system prompt to enable Bluetooth is shown and no
            // search starts here; request code 2002 marks its reply in onActivityResult.
            if (BleManager.isBluetoothEnabled()) {
                EventBus.getDefault().post("EVENT_STRING_CHANGE_HOMEFRAGMENT");
                startSeachView();

            } else {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 2002);
            }
        }

    }

    private void startSeachView() {
        Intent intent = new Intent(getActivity(), BindNewDeviceActivity.class);
        // The new screen receives BIND_SCALE set to true and FLAG_ADD_NEW_FIRST_LAUNCH set to 0.
        intent.putExtra("BIND_SCALE", true);
        intent.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);
        startActivity(intent);
        // overridePendingTransition must follow startActivity directly for these enter and exit
        // animations to apply to this launch.
        getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out_al);
    }

    private void initPersonInfo() {
        // Returns early when settingManager or tvName is null, for example before views are bound
        // or after unbind has cleared them.
        if (settingManager == null || tvName == null) {
            return;
        }
        tvName.setText(settingManager.getUserName());
        String headImage = settingManager.getImageUrl();
        // With no image URL, the avatar background comes from a drawable chosen by sex: 1 selects
        // the man image and any other value the woman image. Otherwise GlideUtil loads the URL as
        // a circle into ivIcon and is passed the same drawable.
        if (TextUtils.isEmpty(headImage)) {
            if (settingManager.getSex() == 1) {
                ivIcon.setBackgroundResource(R.mipmap.information_img_man);
            } else {
                ivIcon.setBackgroundResource(R.mipmap.information_img_woman);
            }
        } else {
            if (settingManager.getSex() == 1) {
                GlideUtil.intoCircleImage(context, headImage, ivIcon, R.mipmap.information_img_man);

            } else {
                GlideUtil.intoCircleImage(context, headImage, ivIcon, R.mipmap.information_img_woman);
            }
        }
    }

    /**
     * Returns true only when location is off and the API level is at least 19. In that case it
     * shows a dialog whose confirming choice calls LocationUtil.openLocation, and the dialog is
     * dismissed on either answer. A false result lets the caller proceed.
     */
    private boolean isOpenLocation() {
        boolean isLocation = LocationUtil.isLocationEnabled(getContext());
        if (!isLocation && Build.VERSION.SDK_INT >= 19) {
            showDialog(context.getString(R.string.turnOnLocationServices),
                    context.getString(R.string.manuallyTurnOnLocationServices),
                    context.getString(R.string.setting), new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean flag) {
                            if (flag) {
                                LocationUtil.openLocation(context);
                            }

                            dialog.dismiss();
                        }
                    });

            return true;
        }
        return false;
    }
}
