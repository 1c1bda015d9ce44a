/*
 * Starts Wi-Fi binding. The search-device screen opens only after the user ticks the confirmation
 * box and WifiUtil reports a Wi-Fi connection; otherwise a toast explains which step is missing.
 * The screen is registered on EventBus and finishes on a WifiAdaptSuccessBean with code 5003, or
 * on the string that WifiAdaptingFailedActivity posts when the user backs out. Either way, the
 * binding flow does not leave this screen behind.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.ToastUtils;
import com.dornenex.healthu.utils.WifiUtils.WifiUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiBindStartActivity extends BaseActivity {
	private Context mContext;
	private Context appContext;

	private TextView tvConfirm, tvSearchDevice;

	/**
	 * Holds the checkbox state. It starts unchecked, and each tap on tvConfirm flips it and swaps
	 * the drawable to match.
	 */
	private boolean mConfirmed = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wifi_bind_start;
	}

	@Override
	protected void initView() {
		mContext = this;
		appContext = getApplicationContext();

		EventBus.getDefault().register(this);

		TextView tvTitle = findViewById(R.id.tv_title);
		if (tvTitle != null) {
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(R.string.wifi_bind_start_title);
		}

		TextView tvBack = findViewById(R.id.tv_loginBack);
		if (tvBack != null) {
			tvBack.setVisibility(View.VISIBLE);
			tvBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		tvConfirm = findViewById(R.id.tvConfirm);
		if (tvConfirm != null) {
			tvConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mConfirmed = !mConfirmed;
					if (mConfirmed) {
						Drawable drawable = getResources().getDrawable(R.mipmap.bdtzc_btn_box_selected);
						// setCompoundDrawables draws using the drawable's own bounds, so they are
						// set to its minimum size first. Without this the icon would not appear.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						tvConfirm.setCompoundDrawables(drawable, null, null, null);
					} else {
						Drawable drawable = getResources().getDrawable(R.mipmap.bdtzc_btn_box_notselected);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						tvConfirm.setCompoundDrawables(drawable, null, null, null);
					}
				}
			});
		}

		tvSearchDevice = findViewById(R.id.tvSearchDevice);
		if (tvSearchDevice != null) {
			tvSearchDevice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The confirmation is checked before Wi-Fi. For example, if the box is
					// unticked and Wi-Fi is off, the bind hint is shown, not the connect tip.
					if (mConfirmed) {
						if (WifiUtil.getInstance(mContext).isWifiConnect()) {
							Intent intent = new Intent(appContext, WifiSearchDeviceActivity.class);
							startActivity(intent);
						} else {
							String tip = getResources().getString(R.string.wifi_start_connect);
							ToastUtils.showShort(appContext, tip);
						}
					} else {
						String tip = getResources().getString(R.string.wifi_bind_start_hint);
						ToastUtils.showShort(appContext, tip);
					}
				}
			});
		}
	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void initData() {

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(WifiAdaptSuccessBean successBean) {
		if (successBean == null) return;

		if (successBean.getCode() == 5003) {
			LogUtil.i("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean.toString());
			finish();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(String action) {
		// Ignores null and empty actions. Any other string is logged, but only the close action
		// below finishes the screen.
		if (action == null || action.isEmpty()) {
			return;
		}
		LogUtil.i("onEvent(): action=" + action);
		// Matches the string posted in WifiAdaptingFailedActivity.onBackPressed.
		if (action.equals("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE")) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the register call in initView, so no events are delivered after the screen is
		// destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
