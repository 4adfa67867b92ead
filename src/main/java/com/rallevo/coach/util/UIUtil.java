/*
 * Two view helpers: one shrinks a single compound drawable of an EditText, the other reads the
 * system status-bar height.
 */
package com.rallevo.coach.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

public class UIUtil {
	/**
	 * 设置图片的大小
	 * @param target
	 * @param index 图片位置(0,1,2,3)左上右下
	 */
	public static void setDrawablePicMini(EditText target,int index){
		int padding = target.getPaddingLeft();
		Drawable[] drawables = target.getCompoundDrawables();  
		// Throws NullPointerException if no drawable sits at index. setCompoundDrawables uses
		// these 40-pixel bounds as given, and the padding step below then sets all four sides to
		// the left padding.
		drawables[index].setBounds(0, 0, 40, 40);//设置图片本身大小  
		target.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);  
		target.setPadding(padding, padding, padding, padding);  
	}
	
	public static int getStateBarHeight(Activity mActivity) {
		int result = 0;
		// Looks up the platform's own dimension and returns 0 when it does not exist.
		int resourceId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = mActivity.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
}
