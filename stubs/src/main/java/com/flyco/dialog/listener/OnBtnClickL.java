package com.flyco.dialog.listener;

/** Stand-in for FlycoDialog's button listener (not the real library). */
public interface OnBtnClickL {

    void onBtnClick();
}
