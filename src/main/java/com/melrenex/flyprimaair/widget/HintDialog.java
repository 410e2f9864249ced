/*
 * Shows a modal dialog with a title, an information text and two buttons, configured through
 * chained setters before show() adds it under the tag "hint". onCreateView copies the title and
 * text into the dialog_hint layout, and the back key and outside touches are blocked, so only the
 * buttons or dismiss() close it. Confirm only dismisses; cancel dismisses and then calls the
 * cancel listener.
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
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.utils.FastClickUtils;

/**
 * 提示对话框
 */
public class HintDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Stays null with the no-argument constructor, which turns show() and dismiss() into early
     * returns.
     */
    private FragmentActivity mActivity = null;
    private View.OnClickListener mCancelListener = null;
    private String mTitle = null;
    private String mInfo = null;

    public HintDialog() {
    }

    @SuppressLint("ValidFragment")
    public HintDialog(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * 设置取消点击事件
     */
    public HintDialog setOnCancelListener(View.OnClickListener cancelListener) {
        mCancelListener = cancelListener;
        return this;
    }

    /**
     * 设置提示头部提示
     */
    public HintDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * 设置提示内容
     */
    public HintDialog setInfo(String info) {
        mInfo = info;
        return this;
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
        // Consuming KEYCODE_BACK keeps the back key from closing the dialog.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        final View view = inflater.inflate(R.layout.dialog_hint, container, false);

        final TextView tvTitle = view.findViewById(R.id.tv_title);
        // Set even when null, so an unset title shows as empty text rather than the layout's own
        // text.
        tvTitle.setText(mTitle);

        final TextView tvInfo = view.findViewById(R.id.tv_info);
        tvInfo.setText(mInfo);

        final Button btConfirm = view.findViewById(R.id.btn_hint_confirm);
        btConfirm.setOnClickListener(this);

        final Button btnCancel = view.findViewById(R.id.btn_hint_cancel);
        btnCancel.setOnClickListener(this);

        return view;
    }


    @Override
    public void onClick(View v) {
        // When FastClickUtils.isFastClick() returns true, the click is ignored and the dialog
        // stays open.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (R.id.btn_hint_confirm == id) {
            dismiss();
        } else if (R.id.btn_hint_cancel == id) {
            // Unlike the confirm path in CustomDialog, the dialog is dismissed before the cancel
            // listener runs.
            dismiss();
            if (null != mCancelListener) {
                mCancelListener.onClick(v);
            }
        }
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
        final FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        ft.add(this, "hint");
        // commitAllowingStateLoss keeps the add from throwing when the activity's state has
        // already been saved.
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
        // Only a dialog that is showing is dismissed; otherwise the call has no effect.
        if (null != getDialog() && getDialog().isShowing()) {
            super.dismiss();
        }
    }

}
