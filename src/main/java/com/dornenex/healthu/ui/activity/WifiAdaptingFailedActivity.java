/*
 * Shows the screen reached when Wi-Fi adapting fails, where the user picks one of three cause
 * cards and opens a status screen for the chosen cause. Each card is a layout holding two text
 * views. Tapping a card resets all cards with initCause, then highlights the tapped one and
 * records it in mCause and onClickFlag. causeHandler uses mCause to choose the screen to launch,
 * and onResume uses onClickFlag to restore the highlight. The screen is registered on EventBus, so
 * a WifiAdaptSuccessBean with code 5003 closes it. Pressing back posts a string event that
 * WifiBindStartActivity closes on, then goes to MainActivity.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;
import com.dornenex.healthu.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiAdaptingFailedActivity extends BaseActivity {
	private Context mContext;
	private Context appContext;

	private TextView tvCauseHandler;
	private TextView tvCause1, tvCause2, tvCause3, tvCause4, tvCause5, tvCause6;
	private LinearLayout lyCause1, lyCause2, lyCause3;

	/**
	 * Read from the launch intent extra, and 0 when the extra is absent.
	 */
	private int firstLaunchFlag = 0;
	// Selected cause: 0 - none, 1..3 - index of the selected cause item.
	private int mCause = 0;

	/**
	 * Holds the last card tapped (1..3), or 0 when none has been tapped. Neither initCause nor
	 * causeHandler clears it, so onResume can replay that tap.
	 */
	private int onClickFlag = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wifi_adapting_failed;
	}

	@Override
	protected void initView() {
		mContext = this;
		appContext = getApplicationContext();
		firstLaunchFlag = getIntent().getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);

		// Registration is needed for onEvent to receive events. It is paired with the unregister
		// call in onDestroy.
		EventBus.getDefault().register(this);

		mCause = 0;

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
					// Routes the back icon through onBackPressed, so it posts the close event and
					// opens the main screen just as the back key does.
					onBackPressed();
				}
			});
		}

		tvCauseHandler = findViewById(R.id.tvCauseHandler);
		if (tvCauseHandler != null) {
			// Stays hidden until initCause runs, because initCause makes it visible.
			tvCauseHandler.setVisibility(View.GONE);
			tvCauseHandler.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					causeHandler();
				}
			});
		}

		lyCause1 = findViewById(R.id.lyCause1);
		tvCause1 = findViewById(R.id.tvCause1);
		tvCause2 = findViewById(R.id.tvCause2);

		lyCause2 = findViewById(R.id.lyCause2);
		tvCause3 = findViewById(R.id.tvCause3);
		tvCause4 = findViewById(R.id.tvCause4);

		lyCause3 = findViewById(R.id.lyCause3);
		tvCause5 = findViewById(R.id.tvCause5);
		tvCause6 = findViewById(R.id.tvCause6);

		// If any of the nine views is missing, this returns before initCause and before the card
		// listeners are set, so tvCauseHandler stays hidden and the cards do nothing.
		if (lyCause1 == null || tvCause1 == null || tvCause2 == null || lyCause2 == null || tvCause3 == null
				|| tvCause4 == null || lyCause3 == null || tvCause5 == null || tvCause6 == null) return;

		initCause();

		lyCause1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onClickFlag = 1;
				// Calls initCause first so that only the tapped card ends up blue. For example,
				// tapping card 2 after card 1 turns card 1 back to gray.
				initCause();
				mCause = 1;
				lyCause1.setBackgroundResource(R.drawable.background_radius_10_blue);
				tvCause1.setTextColor(appContext.getResources().getColor(R.color.color_white));
				tvCause2.setTextColor(appContext.getResources().getColor(R.color.color_white));
			}
		});
		lyCause2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onClickFlag = 2;
				initCause();
				mCause = 2;
				lyCause2.setBackgroundResource(R.drawable.background_radius_10_blue);
				tvCause3.setTextColor(appContext.getResources().getColor(R.color.color_white));
				tvCause4.setTextColor(appContext.getResources().getColor(R.color.color_white));
			}
		});
		lyCause3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onClickFlag = 3;
				initCause();
				mCause = 3;
				lyCause3.setBackgroundResource(R.drawable.background_radius_10_blue);
				tvCause5.setTextColor(appContext.getResources().getColor(R.color.color_white));
				tvCause6.setTextColor(appContext.getResources().getColor(R.color.color_white));
			}
		});
	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Suppose card 2 is selected and the handler is tapped. causeHandler launches
		// WifiStatusTowActivity and grays all cards. On return, onClickFlag is 2, so performClick
		// highlights card 2 again and sets mCause back to 2.
		switch (onClickFlag) {
			case 1:
				lyCause1.performClick();
				break;
			case 2:
				lyCause2.performClick();
				break;
			case 3:
				lyCause3.performClick();
				break;
			case 0:
				initCause();
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// WifiBindStartActivity finishes when it receives this exact string, so the binding flow
		// behind this screen closes too.
		EventBus.getDefault().post("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE");
		enterMainActivity();
		finish();
	}

	// Opens the status screen matching the selected cause
	private void causeHandler() {
		Intent intent = null;
		// Maps cause 1 to WifiStatusActivity and causes 2 and 3 to WifiStatusTowActivity. With
		// cause 0 nothing is launched.
		switch (mCause) {
			case 1:
				intent = new Intent(WifiAdaptingFailedActivity.this, WifiStatusActivity.class);
				break;
			case 2:
			case 3:
				intent = new Intent(WifiAdaptingFailedActivity.this, WifiStatusTowActivity.class);
				break;
			default:
				break;
		}

		if (intent != null) {
			ActivityUtils.startActivity(intent, R.anim.push_bottom_in, R.anim.push_left_out_al);
		}
		// Runs whether or not a screen was launched. It clears the highlight but keeps mCause, so
		// a second tap on the handler opens the same screen again.
		initCause();
	}

	/**
	 * Sets all three cards to their unselected look: a gray background, with the first line in
	 * blue and the second in the tab color. It shows the handler button and leaves mCause and
	 * onClickFlag unchanged.
	 */
	private void initCause() {
		lyCause1.setBackgroundResource(R.drawable.background_radius_10_gray);
		tvCause1.setTextColor(appContext.getResources().getColor(R.color.text_blue));
		tvCause2.setTextColor(appContext.getResources().getColor(R.color.color_home_title_tab));

		lyCause2.setBackgroundResource(R.drawable.background_radius_10_gray);
		tvCause3.setTextColor(appContext.getResources().getColor(R.color.text_blue));
		tvCause4.setTextColor(appContext.getResources().getColor(R.color.color_home_title_tab));

		lyCause3.setBackgroundResource(R.drawable.background_radius_10_gray);
		tvCause5.setTextColor(appContext.getResources().getColor(R.color.text_blue));
		tvCause6.setTextColor(appContext.getResources().getColor(R.color.color_home_title_tab));

		tvCauseHandler.setVisibility(View.VISIBLE);
	}

	private void enterMainActivity() {
		Intent it = new Intent(WifiAdaptingFailedActivity.this, MainActivity.class);
		// The new-task flag lets MainActivity start in its own task.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(it);
		ActivityUtils.finishActivity(WifiAdaptingFailedActivity.this, R.anim.push_left_out_al, R.anim.push_bottom_out);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(WifiAdaptSuccessBean successBean) {
		// Only code 5003 closes this screen, and any other code is ignored.
		if (successBean == null) return;

		if (successBean.getCode() == 5003) {
			LogUtil.i("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean.toString());
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so that no further events reach the destroyed screen.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
