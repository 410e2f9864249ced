/*
 * Shows a confirmation screen with the paid amount given to its constructor, formatted with the
 * currency string once initData runs. It has no presenter and loads nothing; the back button,
 * guarded against rapid repeat taps, closes it.
 */
package com.melrenex.flyprimaair.view.pay;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.contract.IBaseView;
import com.melrenex.flyprimaair.presenter.BasePresenter;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.utils.FormatUtils;
import com.melrenex.flyprimaair.view.base.BaseFragment;

import java.math.BigDecimal;

/**
 * 支付成功的 fragment
 */
public class PaymentSuccessFragment extends BaseFragment<BasePresenter<IBaseView>> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payment_success;
    }

    @Override
    protected BasePresenter<IBaseView> createPresenter() {
        // No presenter is needed because the screen only displays the amount it was given.
        return null;
    }

    private TextView mTvAmount;
    /**
     * Set once in the constructor and shown in initData; the view field above is filled in
     * initView, which must come first.
     */
    private final BigDecimal mAmount;

    public PaymentSuccessFragment(final BigDecimal amount) {
        mAmount = amount;
    }

    @Override
    protected void initView() {
        final ImageButton imgBtnBack = mRootView.findViewById(R.id.img_btn_back);
        imgBtnBack.setOnClickListener(this);
        final TextView tvTitle = mRootView.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.payment_success_title);

        mTvAmount = mRootView.findViewById(R.id.tv_amount);
    }

    @Override
    protected void initData() {
        mTvAmount.setText(FormatUtils.price(getString(R.string.money), mAmount));
    }

    @Override
    public void onClick(@NonNull View v) {
        // Rapid repeat taps are ignored so one gesture cannot close the screen twice.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (R.id.img_btn_back == id) { // 返回
            closeCurrentFragment();
        }
    }
}
