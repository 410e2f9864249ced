/*
 * Stand-in for the time picker library's TimePickerView (com.bigkoo.pickerview), which no registry
 * here serves. It picks through Android's DatePickerDialog, or TimePickerDialog (24-hour) when the
 * type shows no year, month or day, and hands the chosen Date to the listener.
 */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final boolean[] mType;
    private Calendar mDate = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        this.mContext = context;
        this.mListener = listener;
        this.mType = type;
    }

    public void setDate(Calendar date) {
        this.mDate = date == null ? Calendar.getInstance() : date;
    }

    /**
     * The fields the dialog does not show keep their values from setDate.
     */
    public void show() {
        Calendar calendar = (Calendar) mDate.clone();
        if (mType[0] || mType[1] || mType[2]) {
            new DatePickerDialog(mContext, (view, year, month, day) -> {
                calendar.set(year, month, day);
                mListener.onTimeSelect(calendar.getTime(), view);
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        } else {
            new TimePickerDialog(mContext, (view, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                mListener.onTimeSelect(calendar.getTime(), view);
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
        }
    }
}
