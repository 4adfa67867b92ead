/*
 * Wraps a DatePicker in an AlertDialog that is built on the first show() and reused afterwards, so
 * the picker keeps the last chosen day between shows. The picker's start day is fixed in the
 * constructor; the listener is read when a button is pressed, so it can be set before or after
 * show().
 */
package com.rallevo.coach.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date-picking dialog (取消 / 确定). It opens on the given "yyyy-M-d" date; 确定 writes the
 * chosen month ("yyyy年M月") into the given TextView and reports the chosen day, at 00:00 local
 * time, in milliseconds through ClickListenerInterface.doConfirm.
 */
public class DateUtil {
    private final Activity activity;
    private final TextView textView;
    private final DatePicker datePicker;
    /**
     * Null until the first show(); dismiss() does nothing before that.
     */
    private AlertDialog dialog;
    private ClickListenerInterface clickListener;

    public interface ClickListenerInterface {
        void doConfirm(long milliseconds);

        void doCancel();
    }

    /**
     * @param initDate the day shown first, "yyyy-M-d"; today when it cannot be read
     * @param type     the picker's mode; the timetable uses 2: year, month and day
     */
    public DateUtil(Activity activity, String initDate, TextView textView, int type) {
        this.activity = activity;
        this.textView = textView;
        Calendar calendar = Calendar.getInstance();
        try {
            // Lenient parsing with single-letter fields accepts both unpadded and zero-padded
            // month and day.
            calendar.setTime(new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(initDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        datePicker = new DatePicker(activity);
        // Calendar.MONTH is zero-based, as DatePicker expects; no change listener is needed
        // because the values are read on 确定.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
    }

    public void setClickListenet(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    public void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity)
                    .setView(datePicker)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (clickListener != null) {
                                clickListener.doCancel();
                            }
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            Calendar chosen = Calendar.getInstance();
                            // clear() zeroes the time fields and milliseconds that getInstance()
                            // filled with the current time, so the result is exactly local
                            // midnight of the chosen day.
                            chosen.clear();
                            chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                            if (textView != null) {
                                // getMonth() is zero-based, so +1: month index 2 shows as "3月".
                                textView.setText(datePicker.getYear() + "年" + (datePicker.getMonth() + 1) + "月");
                            }
                            if (clickListener != null) {
                                // Reported after the label is set, in milliseconds since the
                                // epoch.
                                clickListener.doConfirm(chosen.getTimeInMillis());
                            }
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    public void dismiss() {
        // Guarded so calling it before show() or after closing is harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
