/*
 * Shows an about screen with a title and the installed version name, plus a back control and a
 * button that opens the website in a browser. The BaseActivity hooks fill the views once binding
 * is done; initData and initEvent have nothing to do because the click handling is bound by
 * annotation.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_versionCode)
    TextView tvVersionCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        tvLoginBack.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.aboutHealthU));

        // getPackageInfo with flag 0 reads the version name of this app's own package. For a
        // versionName of "1.2", the label shows the versionCode string followed by "1.2".
        try {
            //获取软件版本号
            String versionName = this.getPackageManager().
                    getPackageInfo(this.getPackageName(), 0).versionName;
            tvVersionCode.setText(getString(R.string.versionCode) + versionName);

        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version label keeps whatever text the layout gives
            // it.
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }


    @OnClick({R.id.tv_loginBack, R.id.tv_Send})
    public void onViewClicked(View view) {
        // Only the send button opens the browser. The back control just falls through to finish.
        if (view.getId() == R.id.tv_Send) {
            Uri uri = Uri.parse("https://www.scaleapp.example");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        // Runs for both ids, so tapping send starts the browser and closes this screen in the same
        // click.
        finish();
    }
}
