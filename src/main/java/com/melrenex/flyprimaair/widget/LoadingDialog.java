/*
 * Shows a blocking progress dialog from the dialog_loading layout, added under the tag "loading"
 * by show() and removed by dismiss(). The back key and outside touches are swallowed, so only code
 * calling dismiss() closes it.
 */
package com.melrenex.flyprimaair.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.melrenex.flyprimaair.R;

/**
 * 等待对话框：转圈圈
 */
public class LoadingDialog extends DialogFragment {
    /**
     * Null with the no-argument constructor, in which case show() and dismiss() return early.
     */
    private FragmentActivity mActivity = null;

    public LoadingDialog() {
    }

    @SuppressLint("ValidFragment")
    public LoadingDialog(FragmentActivity activity) {
        mActivity = activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        if (null == dialog) {
            return null;
        }
        final Window window = dialog.getWindow();
        if (null == window) {
            return null;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        return inflater.inflate(R.layout.dialog_loading, container);
    }

    /**
     * 显示
     */
    public void show() {
        if (null == mActivity) {
            return;
        }
        if (mActivity.isFinishing()) {
            return;
        }
        if (null != getDialog() && getDialog().isShowing()) {
            return;
        }
        // Also covers the gap after the fragment is committed but before its dialog is showing, so
        // a second show() in that window does not add it again.
        if (isAdded()) {
            return;
        }
        final FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        ft.add(this, "loading");
        ft.commitAllowingStateLoss();
        ft.show(this);
    }

    @Override
    public void dismiss() {
        if (null == mActivity) {
            return;
        }
        if (mActivity.isFinishing()) {
            return;
        }
        if (null == getDialog()) {
            return;
        }
        // Unlike the other dialogs, this only needs a dialog to exist, not to be showing, and
        // dismissAllowingStateLoss does not throw after the activity has saved its state.
        this.dismissAllowingStateLoss();
    }

}
