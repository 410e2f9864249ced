/*
 * Shows a modal confirmation dialog whose message, highlighted or coloured text, button labels,
 * click callbacks and cancel-button visibility are collected through chained setters and applied
 * when onCreateView inflates the dialog_custom layout. show() adds the fragment to the activity's
 * fragment manager under the tag "custom". A confirm or cancel click runs the matching listener
 * and then dismiss(). The back key and outside touches do not close it, so the buttons or a call
 * to dismiss() are the only ways out. Setters must run before the view is created, because the
 * fields are read only in onCreateView, and onDestroy resets them for a later show() of the same
 * instance.
 */
package com.melrenex.flyprimaair.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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
 * 自定义弹窗
 */
public class CustomDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Host used by show(), dismiss() and setColorMessage(); it stays null when the no-argument
     * constructor is used, and then show() and dismiss() do nothing.
     */
    private FragmentActivity mActivity = null;
    private String mMessage = null;
    /**
     * Styled message built by setHighlight or setColorMessage; whichever of the two is called last
     * wins, as each creates a new SpannableString.
     */
    private SpannableString mHighlight = null;
    private String mConfirmMessage = null;
    private String mCancelMessage = null;
    private View.OnClickListener mConfirmListener = null;
    private View.OnClickListener mCancelListener = null;
    /**
     * Defaults to false, which hides the cancel button and its divider line.
     */
    private boolean mIsCancelEnable = false;

    public CustomDialog() {
    }

    @SuppressLint("ValidFragment")
    public CustomDialog(Activity activity) {
        // The cast throws ClassCastException if the activity is not a FragmentActivity, whose
        // fragment manager show() needs.
        mActivity = (FragmentActivity) activity;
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

        // Replaces the default dialog window background with transparency so only the inflated
        // layout is drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        // Returning true for KEYCODE_BACK consumes the back key, so together with the
        // outside-touch setting the dialog closes only from its buttons or dismiss().
        dialog.setOnKeyListener((dialog1, keyCode, event) -> (keyCode == KeyEvent.KEYCODE_BACK));

        final View view = inflater.inflate(R.layout.dialog_custom, container, false);

        // 提示语
        final TextView tvMessage = view.findViewById(R.id.tv_message);
        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mMessage)) {
            tvMessage.setText(mMessage);
        }
        // Applied second, so a styled message overrides the plain one when both are set.
        if (null != mHighlight) {
            tvMessage.setText(mHighlight);
        }

        // 确认按钮
        final Button btnConfirm = view.findViewById(R.id.btn_confirm);
        if (!TextUtils.isEmpty(mConfirmMessage)) {
            btnConfirm.setText(mConfirmMessage);
        }
        // Both buttons share this fragment as their listener; onClick tells them apart by view id.
        btnConfirm.setOnClickListener(this);

        // 取消按钮
        final Button btnCancel = view.findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(mCancelMessage)) {
            btnCancel.setText(mCancelMessage);
        }
        btnCancel.setOnClickListener(this);

        final View viewLine = view.findViewById(R.id.view_line);

        // The divider's visibility always matches the cancel button's.
        if (mIsCancelEnable) {
            btnCancel.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Clears the configuration and puts the button labels back to the confirm and cancel
        // string resources, so a later show() of the same instance starts from defaults.
        super.onDestroy();
        mMessage = null;
        mHighlight = null;
        mConfirmMessage = getString(R.string.confirm);
        mCancelMessage = getString(R.string.cancel);
        mConfirmListener = null;
        mCancelListener = null;
        mIsCancelEnable = false;
    }

    @Override
    public void onClick(View v) {
        // When FastClickUtils.isFastClick() returns true, the click is dropped before any listener
        // or dismiss() runs.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        // The listener runs before dismiss(), so it still sees the dialog on screen.
        if (R.id.btn_confirm == id) {
            if (null != mConfirmListener) {
                mConfirmListener.onClick(v);
            }
            dismiss();
        } else if (R.id.btn_cancel == id) {
            if (null != mCancelListener) {
                mCancelListener.onClick(v);
            }
            dismiss();
        }
    }

    /**
     * 设置提示语
     *
     * @param message 提示语
     */
    public CustomDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    /**
     * 设置高亮字体
     *
     * @param message   提示语
     * @param highlight 高亮字体(必须是提示语的子串)
     */
    public CustomDialog setHighlight(String message, String highlight) {
        // Only the first occurrence of highlight is styled: for message "Pay 100 now" and
        // highlight "100", indexOf gives 4 and end 7, so characters 4 to 6 become bold italic at
        // 20dp, the true flag making the size density-independent.
        mHighlight = new SpannableString(message);
        int start = message.indexOf(highlight);
        int end = start + highlight.length();
        // 设置粗斜体
        mHighlight.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置大小
        mHighlight.setSpan(new AbsoluteSizeSpan(20, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 设置高亮颜色
     *
     * @param message    提示语
     * @param highlights 高亮字体(必须是提示语的子串)
     *                   bug 起始位置发生重复时，无法精确标记
     */
    public CustomDialog setColorMessage(int color, String message, String... highlights) {
        // color is a colour resource id resolved through mActivity, so this needs the activity
        // constructor; each highlight gets its own ForegroundColorSpan at its first occurrence.
        mHighlight = new SpannableString(message);
        for (String highlight : highlights) {
            int start = message.indexOf(highlight);
            int end = start + highlight.length();
            mHighlight.setSpan(new ForegroundColorSpan(mActivity.getColor(color)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * 设置确认按钮的文字内容
     *
     * @param confirmMessage 确认按钮的文字内容
     */
    public CustomDialog setConfirmMessage(String confirmMessage) {
        mConfirmMessage = confirmMessage;
        return this;
    }

    /**
     * 设置取消按钮的文字内容
     *
     * @param cancelMessage 取消按钮的文字内容
     */
    public CustomDialog setCancelMessage(String cancelMessage) {
        mCancelMessage = cancelMessage;
        return this;
    }

    /**
     * 设置确认事件
     *
     * @param confirmListener 确认事件
     */
    public CustomDialog setOnConfirmListener(View.OnClickListener confirmListener) {
        mConfirmListener = confirmListener;
        return this;
    }

    /**
     * 设置取消事件
     *
     * @param cancelListener 取消事件
     */
    public CustomDialog setOnCancelListener(View.OnClickListener cancelListener) {
        mCancelListener = cancelListener;
        return this;
    }

    /**
     * 设置是否展示取消按钮
     *
     * @param enable 是否展示取消按钮
     * @return CustomDialog
     */
    public CustomDialog setCancelEnable(boolean enable) {
        mIsCancelEnable = enable;
        return this;
    }

    /**
     * 显示
     */
    public void show() {
        // No host activity, a finishing activity or a dialog already on screen each make show()
        // return without adding anything.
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
        ft.add(this, "custom");
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, where commit() would throw.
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
        // super.dismiss() runs only while the dialog is showing, so a second call does nothing.
        if (null != getDialog() && getDialog().isShowing()) {
            super.dismiss();
        }
    }

}
