package com.flyco.dialog.widget;

import android.content.Context;

import com.flyco.dialog.widget.base.BaseAlertDialog;

/**
 * Stand-in for FlycoDialog's NormalDialog (not the real library): title, content and
 * equal-width buttons separated by lines.
 */
public class NormalDialog extends BaseAlertDialog<NormalDialog> {

    public NormalDialog(Context context) {
        super(context, false);
    }
}
