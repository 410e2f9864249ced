/*
 * Stand-in for the time picker library's OnTimeSelectListener (com.bigkoo.pickerview), which no
 * registry here serves. Only what the app calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
