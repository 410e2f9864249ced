/*
 * Shows the privacy policy page bundled in the app's assets inside a WebView, with Cancel and
 * Agree buttons below it. The scroll listener enables Agree once the WebView can no longer scroll
 * down. Agreeing stores a true flag under AGREE_PRIVACY_POLICY through SpUtils and replaces this
 * fragment with LoginFragment, while cancelling asks the current activity to close the app. All
 * wiring happens in initView; initData does nothing.
 */
package com.melrenex.flyprimaair.view.privacy;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.presenter.BasePresenter;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.utils.SpUtils;
import com.melrenex.flyprimaair.view.MainActivity;
import com.melrenex.flyprimaair.view.base.BaseFragment;
import com.melrenex.flyprimaair.view.login.LoginFragment;

public class PrivacyPolicyFragment extends BaseFragment<BasePresenter> implements View.OnClickListener{
    private WebView mWebView = null;
    private Button mBtnAgree = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_privacy_policy;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        ImageButton imgBtnBack = mRootView.findViewById(R.id.img_btn_back);
        // Hides the shared header's back button, so this screen offers only Cancel and Agree as
        // its own exits.
        imgBtnBack.setVisibility(View.GONE);

        TextView tvTitle = mRootView.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.privacy_policy_title);

        mWebView = mRootView.findViewById(R.id.webview_privacy_policy);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);

        mWebView.loadUrl("file:///android_asset/privacy_policy.html");
        mWebView.setOnScrollChangeListener(mOnScrollChangeListener);

        Button btnCancel = mRootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        mBtnAgree = mRootView.findViewById(R.id.btn_agree);
        mBtnAgree.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    // Enable the agree button once the policy has been scrolled to the bottom
    private final View.OnScrollChangeListener mOnScrollChangeListener = (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
        // Direction 1 means downward, so false here means the bottom of the page is showing;
        // nothing in this class disables the button again afterwards.
        if (!mWebView.canScrollVertically(1)) {
            mBtnAgree.setEnabled(true);
        }
    };

    @Override
    public void onClick(View view) {
        // Taps that FastClickUtils reports as too quick after the previous one are dropped.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (R.id.btn_cancel == id) {
            ((MainActivity)MyApplication.getCurrentActivity()).closeApp();
        }else if (R.id.btn_agree == id) {
            // The flag is saved before the fragment swap.
            SpUtils.put(getContext(), Constant.SpKey.AGREE_PRIVACY_POLICY, true);
            replaceFragment(R.id.container_fragment, this, new LoginFragment());
        }
    }
}
