/*
 * Lets the user confirm that the scale is ready to pair, then starts Wi-Fi pairing with the
 * network name and password passed in the launching Intent. The confirm label flips the shared
 * mConfirmed flag and swaps its checkbox icon. The connect label reads that flag and rejects an
 * empty SSID. It then opens WifiAdaptingActivity when the phone is on Wi-Fi, or
 * WifiStatusNetWokeErrorActivity otherwise, sending match type 0, the SSID and the password to
 * either page.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.utils.NetworkUtil;
import com.dornenex.healthu.utils.ToastUtils;

public class WifiScaleAdaptNetActivity extends BaseActivity {
  private Context context;
  private Context appContext;
  private TextView tvConfirm;
  private TextView tvConnect;
  private int firstLaunchFlag = 0;
  /**
   * Starts false, so connect is refused until the user taps the confirm label once; each tap
   * inverts it (false → true → false).
   */
  private boolean mConfirmed = false;
  private String passWord = "";
  private String ssid = "";

  @Override protected int getLayoutId() {
    return R.layout.activity_wifi_scale_adapt_net;
  }

  @Override protected void initView() {
    this.context = this;
    this.appContext = this.getApplicationContext();
    this.firstLaunchFlag = this.getIntent()
        .getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);
    // getStringExtra gives null when the extra is missing, which replaces the "" defaults;
    // TextUtils.isEmpty later catches a null SSID, while a null password is passed on as it is.
    this.passWord = this.getIntent().getStringExtra("KEY_MATCH_PASSWORD");
    this.ssid = this.getIntent().getStringExtra("KEY_MATCH_SSID");

    // 回退键
    final TextView tv = findViewById(R.id.tv_loginBack);
    ImageView gifSearchAnimate = findViewById(R.id.gifSearchAnimate);
    // Loads the instruction animation from a drawable resource with Glide's disk cache turned off.
    Glide.with(context).load(R.drawable.wifi_long_press_3s).diskCacheStrategy(DiskCacheStrategy.NONE).into(gifSearchAnimate);
    if ((tv != null)) {
      tv.setVisibility(View.VISIBLE);
      tv.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          finish();
        }
      });
    }

    this.tvConfirm = findViewById(R.id.tvConfirm);

    if ((this.tvConfirm != null)) {
      try {
        this.tvConfirm.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            mConfirmed = !mConfirmed;

            if (mConfirmed) {
              Drawable img =
                  getResources().getDrawable(R.mipmap.bdtzc_btn_box_selected);
              // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
              // minimum size first; without this the icon has empty bounds and does not appear.
              img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
              tvConfirm.setCompoundDrawables(img, null, null, null);
            } else {
              Drawable img =
                  getResources().getDrawable(R.mipmap.bdtzc_btn_box_notselected);
              img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
              tvConfirm.setCompoundDrawables(img, null, null, null);
            }
          }
        });
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    this.tvConnect = findViewById(R.id.tvConnect);
    if ((this.tvConnect != null)) {
      this.tvConnect.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Checks run in this order: no confirmation shows a short hint, then an empty SSID shows
          // a long toast and stops, and only after both is Wi-Fi connectivity tested to pick the
          // next page.
          if (mConfirmed) {

            if (TextUtils.isEmpty(ssid)) {
              ToastUtils.showLong(WifiScaleAdaptNetActivity.this,
                  getString(R.string.wifi_nameIsNull));
              return;
            } else if (NetworkUtil.isConnectWifiNet(context)) {

              Intent it = new Intent(context, WifiAdaptingActivity.class);
              it.putExtra("KEY_MATCH_TYPE", 0);
              it.putExtra("KEY_MATCH_SSID", ssid);
              it.putExtra("KEY_MATCH_PASSWORD", passWord);
              startActivity(it);
            } else {
              // This branch sends the same three extras as the one above, so the next page gets
              // the SSID and password whichever route is taken.
              Intent it = new Intent(context, WifiStatusNetWokeErrorActivity.class);
              it.putExtra("KEY_MATCH_TYPE", 0);
              it.putExtra("KEY_MATCH_SSID", ssid);
              it.putExtra("KEY_MATCH_PASSWORD", passWord);
              startActivity(it);
            }
          } else {
            String message = getString(R.string.wifi_bind_start_hint);
            ToastUtils.showShort(appContext, message);
          }
        }
      });
    }
  }

  @Override protected void initData() {

  }

  @Override protected void initEvent() {

  }
}
