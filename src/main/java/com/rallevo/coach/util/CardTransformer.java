/*
 * Tilts ViewPager pages like fanned cards. A page less than one position from the centre rotates
 * 30 degrees per unit of offset around its bottom centre, so −0.5 gives −15 degrees. Pages farther
 * out are reset to 0.
 */
package com.rallevo.coach.util;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CardTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {


        if (position <= -1.0F || position >= 1.0F) {
            page.setRotation(0.0F);
        } else if (position <0){//向左滑

            page.setRotation(30 * position);
            page.setPivotX(page.getWidth() * 0.5f);
            page.setPivotY(page.getHeight() * 1.0f);
        } else{ //向右滑
            page.setRotation(30 * position);
            page.setPivotX(page.getWidth() * 0.5f);
            page.setPivotY(page.getHeight() * 1.0f);
        }
    }
}
