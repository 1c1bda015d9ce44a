/*
 * Drives a countdown on a TextView. Each tick disables clicks and shows the remaining whole
 * seconds with the first two characters in white, and the finish restores the send label and makes
 * the view clickable again.
 */
package com.dornenex.healthu.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dornenex.healthu.R;

/**
 * 倒计时按钮辅助类
 */
public class CountDownTimerUtils extends CountDownTimer {
	//文本框
	private TextView mTextView;
	private Context mcontext;
	public CountDownTimerUtils(Context mcontext,TextView mTextView,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.mTextView=mTextView;
		this.mcontext=mcontext;
	}
	/**
	 * 计时中
	 */
	@Override
	public void onTick(long millisUntilFinished) {
		mTextView.setClickable(false);
		// Integer division floors, so 59999 ms shows "59s" and the last tick under one second
		// shows "0s".
		mTextView.setText(millisUntilFinished / 1000 + "s");

		SpannableString spanableInfo = new SpannableString(mTextView.getText().toString());//改变字体颜色的代码
		ForegroundColorSpan span = new ForegroundColorSpan(Color.WHITE);//需要更改的颜色
		// The white span covers the first two characters, for example "59" in "59s" or all of
		// "9s".
		spanableInfo.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);			mTextView.setText(spanableInfo);
	}
	/**
	 * 结束
	 * */
	@Override
	public void onFinish() {		mTextView.setText(R.string.send);
		mTextView.setClickable(true);
	}
}
