/*
 * A countdown that locks a text view while it runs: each tick makes the view unclickable, shows
 * the remaining whole seconds followed by a fixed suffix, and switches to the gray text and
 * background. When the countdown ends, onFinish restores the fixed label and clickability and sets
 * the other background and color.
 */
package com.rallevo.coach.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.rallevo.coach.R;

public class TimeCountUtil extends CountDownTimer{
	private Activity mActivity;
	private TextView btn;
	public TimeCountUtil(Activity mActivity ,long millisInFuture, long countDownInterval, TextView btn){
		super(millisInFuture,countDownInterval);
		this.mActivity = mActivity;
		this.btn = btn;
	}
	@SuppressLint("NewApi")
	@Override
	public void onTick(long millisUntilFinished) {
		btn.setClickable(false);
		// Integer division truncates, so 59,500 ms left shows 59.
		btn.setText(millisUntilFinished/1000+"s后获取");
		btn.setTextColor(mActivity.getResources().getColor(R.color.gray_6));
		btn.setBackground(mActivity.getResources().getDrawable(R.drawable.tv_gray_bg));
	}

	@SuppressLint("NewApi")
	@Override
	public void onFinish() {
		btn.setText("获取验证码");
		btn.setClickable(true);
		btn.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_bg_gray));
		btn.setTextColor(mActivity.getResources().getColor(R.color.sky_blue));
	}

}
