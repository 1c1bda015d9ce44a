package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

/**
 * The newcomer's guide to a freshly networked Wi-Fi scale, opened from the success page. It is
 * text only; back returns to the success page.
 */
public class WifiNewerGuideActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_newer_guide;
    }

    /**
     * Wires the back button; the title and guide text come with the layout.
     */
    @Override
    protected void initView() {
        TextView tvBack = findViewById(R.id.tv_loginBack);
        tvBack.setVisibility(View.VISIBLE);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
}
