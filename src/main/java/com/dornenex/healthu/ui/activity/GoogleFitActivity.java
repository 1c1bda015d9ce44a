/*
 * Shows a toggle for writing weight data to Google Fit, backed by a stored boolean under the key
 * "isChecked". initData turns the toggle on only when Google Play services are available, the last
 * signed-in account holds the weight write permission and the stored flag is true. Turning the
 * toggle on stores true and, if the permission is missing, starts a permission request with
 * request code 1; turning it off stores false.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.utils.SPUtils;

public class GoogleFitActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_share)
    ImageView ivTitleShare;
    @BindView(R.id.tb_goolefit)
    ToggleButton tbGoolefit;
    /**
     * Stored flag loaded in initData. onCheckedChanged uses its own parameter of the same name,
     * not this field.
     */
    private boolean isChecked;
    /**
     * Asks only for write access to weight data; the same options are checked in initData and in
     * onCheckedChanged.
     */
    private FitnessOptions fitnessOptions = FitnessOptions.builder()
            .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
            .build();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_googlefit;
    }

    @Override
    protected void initEvent() {
        tbGoolefit.setOnCheckedChangeListener(this);

    }

    @Override
    protected void initData() {
        isChecked = (boolean) SPUtils.get(this, "isChecked", false);
        if (!getGoogleFitService()) {
            tbGoolefit.setChecked(false);
        } else {
            if (GoogleSignIn.getLastSignedInAccount(this) != null) {
                GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(this));
            }
            boolean hasPermissions = GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(this), fitnessOptions);
            // The permission and the stored flag must both hold for the toggle to show on; either
            // one alone leaves it off.
            if (hasPermissions && isChecked) {
                tbGoolefit.setChecked(true);
            } else {
                tbGoolefit.setChecked(false);
            }
        }
    }

    private boolean getGoogleFitService() {
        //判断是否有GoogleFitService服务，同时判断是否需要更新
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS) {
            // A recoverable status shows the Play services error dialog with request code 2; any
            // other failure finishes the screen. Both paths return false.
            if (GooglePlayServicesUtil.isUserRecoverableError(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this))) {
                GooglePlayServicesUtil.getErrorDialog(
                        GooglePlayServicesUtil.isGooglePlayServicesAvailable(this), this,
                        2).show();
            } else {
                finish();
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void initView() {
        tvLoginBack.setVisibility(View.VISIBLE);
        ivTitleShare.setVisibility(View.GONE);
        tvTitle.setText(R.string.goole_fit);
    }


    @OnClick(R.id.tv_loginBack)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Turning the toggle off from inside this listener does not call it again
            // (CompoundButton does not re-broadcast), so the stored flag keeps its value.
            if (GooglePlayServicesUtil.isUserRecoverableError(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this))) {
                tbGoolefit.setChecked(false);
                return;
            }
            // The flag is stored before the permission check, so it stays true while the request
            // is pending or if the user declines.
            SPUtils.put(this, "isChecked", isChecked);
            if (!GoogleSignIn.hasPermissions(
                    GoogleSignIn.getLastSignedInAccount(this),
                    fitnessOptions)) {
                // Starts the permission flow for the last signed-in account with request code 1.
                GoogleSignIn.requestPermissions(
                        GoogleFitActivity.this,
                        1,
                        GoogleSignIn.getLastSignedInAccount(GoogleFitActivity.this),
                        fitnessOptions);
            }
        } else {
            SPUtils.put(this, "isChecked", isChecked);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
