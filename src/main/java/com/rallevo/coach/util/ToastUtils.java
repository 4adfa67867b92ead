/*
 * Shows messages through one shared Toast. The first call creates it from the application context,
 * so it holds no activity reference, and later calls only replace its text and show it again, so
 * each new message replaces the shown one instead of queueing behind it.
 */
package com.rallevo.coach.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtils {

	/**
	 * The first method to create it fixes its duration, so a later showLong reuses a short toast
	 * and vice versa.
	 */
	public static Toast mToast;

	/**
	 * 短吐司
	 * 
	 * @param context
	 * @param msg
	 */
	public static void showShort(Context context, String msg) {
		if(mToast==null){
			mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		}else{
			mToast.setText(msg);
		}
		
		mToast.show();
	}
	
	/**
	 * 短吐司
	 * 
	 * @param context
	 * @param resId
	 *            字符串id
	 */
	public static void showShort(Context context, int resId) {
		if(mToast==null){
			mToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
		}else{
			mToast.setText(resId);
		}
		
		mToast.show();
	}

	/**
	 * 吐司，同短吐司
	 */
	public static void showToast(Context context, String msg) {
		showShort(context, msg);
	}

	/**
	 * 长吐司
	 * 
	 * @param context
	 * @param msg
	 */
	public static void showLong(Context context, String msg) {
		if(mToast==null){
			mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
		}else{
			mToast.setText(msg);
		}
		
		mToast.show();
	}

}
