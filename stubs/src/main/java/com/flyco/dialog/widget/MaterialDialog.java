package com.flyco.dialog.widget;

import android.content.Context;

import com.flyco.dialog.widget.base.BaseAlertDialog;

/**
 * Stand-in for FlycoDialog's MaterialDialog (not the real library): title, content and text
 * buttons aligned to the right.
 */
public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {

    public MaterialDialog(Context context) {
        super(context, true);
    }
}
