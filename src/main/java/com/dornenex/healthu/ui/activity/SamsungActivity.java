/*
 * Screen that shows whether the Samsung Health link is on, as the selected state of ivSelect
 * driven by a settingManager flag, and that starts a permission check when the row or the icon is
 * tapped. A SamsungHealth instance is created in initView and disconnected in onDestroy. The flag
 * is read once in initData and again, after a short delay, on every resume.
 */
package com.dornenex.healthu.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.utils.SamsungHealth;

public class SamsungActivity extends BaseActivity {

    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.ll_samsung)
    LinearLayout llSamsung;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    private SamsungHealth samsungHealth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_samsung;
    }

    @Override
    protected void initView() {
        // Created once per activity; onDestroy disconnects it and clears the reference, and its
        // null check skips disconnect if it was never created.
        samsungHealth = new SamsungHealth(getApplication(), this);
        tvLoginBack.setVisibility(View.VISIBLE);
        tvLoginBack.setText(R.string.login_back);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.samsung_health);
    }

    @Override
    protected void initData() {
        if (settingManager.getIsSamasungHeatlh()) {
            ivSelect.setSelected(true);
        } else {
            ivSelect.setSelected(false);
        }
    }

    @Override
    protected void initEvent() {
        tvLoginBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (samsungHealth != null) {
            samsungHealth.disconnect();
            samsungHealth = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Handler is created on the main thread, so the runnable runs there and may touch
        // ivSelect; the 500 ms delay lets the icon follow a flag that may have changed while
        // another screen was in front.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (settingManager.getIsSamasungHeatlh()) {
                    ivSelect.setSelected(true);
                } else {
                    ivSelect.setSelected(false);
                }
            }
        }, 500);

    }

    /**
     * Both ids lead to the same static SamsungHealth.isPermissions call; the icon's state is not
     * changed here but follows the settings flag when it is read in initData or onResume.
     */
    @OnClick({R.id.ll_samsung, R.id.iv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_samsung:
            case R.id.iv_select:
                SamsungHealth.isPermissions();
                break;
        }
    }

}
