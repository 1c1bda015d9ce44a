/*
 * Shows the screen reached after Wi-Fi adapting succeeds. The back icon, the back key and the
 * enter-now button all call enterMainActivity and then finish this screen. The guide button opens
 * WifiNewerGuideActivity and keeps this screen underneath it.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

public class WifiAdaptingSuccessActivity extends BaseActivity {
	private Context mContext;
	private Context appContext;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wifi_adapting_success;
	}

	@Override
	protected void initView() {
		mContext = this;
		appContext = getApplicationContext();

		TextView tvBack = findViewById(R.id.tv_tab_et_to);
		if (tvBack != null) {
			tvBack.setVisibility(View.VISIBLE);
			tvBack.setText("");
			Drawable drawableBack = getResources().getDrawable(R.mipmap.weighing_btn_delete);
			drawableBack.setBounds(0, 0, drawableBack.getMinimumWidth(), drawableBack.getMinimumHeight());
			tvBack.setCompoundDrawables(null, null, drawableBack, null);
			tvBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					enterMainActivity();
					finish();
				}
			});
		}

		TextView tvNewerGuide = findViewById(R.id.tvNewerGuide);
		if (tvNewerGuide != null) {
			tvNewerGuide.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The application context only names the target class. startActivity is called
					// on this activity itself, so the launch does not depend on that context.
					Intent intent = new Intent(appContext, WifiNewerGuideActivity.class);
					startActivity(intent);
				}
			});
		}

		TextView tvEnterNow = findViewById(R.id.tvEnterNow);
		if (tvEnterNow != null) {
			tvEnterNow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					enterMainActivity();
					finish();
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

	@Override
	public void onBackPressed() {
		// Opens the main screen after the default back handling.
		super.onBackPressed();
		enterMainActivity();
		finish();
	}

	private void enterMainActivity() {
		Intent it = new Intent(appContext, MainActivity.class);
		// Passes the static bind-new-device flag on through MainActivity.flagPerson2Main before
		// launch. This method only ever sets it to true and never clears it.
		if (SelDeviceTypeActivity.flagBindNewDevice) {
			MainActivity.flagPerson2Main = true;
		}
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(it);
	}
}
