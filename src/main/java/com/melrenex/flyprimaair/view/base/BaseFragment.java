/*
 * Gives each screen fragment a shared lifecycle. onCreateView inflates the subclass layout,
 * creates the loading dialog and presenter, attaches the presenter to this view and then calls
 * initView. onResume calls initData once per instance, and onDestroy dismisses the dialog and
 * detaches the presenter. The open, replace and close helpers register or unregister fragments
 * with MyApplication and then run a transaction on the host activity. Each transaction is
 * committed with state loss allowed, so it does not throw after the activity has saved its state.
 */
package com.melrenex.flyprimaair.view.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.contract.IBaseView;
import com.melrenex.flyprimaair.presenter.BasePresenter;
import com.melrenex.flyprimaair.widget.LoadingDialog;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IBaseView {
    protected View mRootView = null;
    protected P mPresenter = null;
    /**
     * Captured in onAttach and returned by getContext, so getContext gives null until the fragment
     * is attached.
     */
    private FragmentActivity mActivity = null;
    private LoadingDialog mLoadingDialog = null;
    /**
     * This flag belongs to the instance, not to the view, so a recreated view runs initView again
     * but not initData.
     */
    private boolean mIsLoadedData = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // A clickable root consumes touches, so taps do not reach fragments that openFragment
        // added beneath it in the same container.
        mRootView.setClickable(true);
        mLoadingDialog = new LoadingDialog(mActivity);
        mPresenter = createPresenter();
        // createPresenter may return null, as MainFragment does, and mPresenter then stays null.
        if (mPresenter != null) mPresenter.attachView(this);
        initView();

        return mRootView;
    }

    /**
     * Loads data only once, on the first resume of this fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!mIsLoadedData) {
            mIsLoadedData = true;
            initData();
        }
    }

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRootView = null;
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.dismiss();
    }

    // Add Fragment to the main container
    public void openFragment(Fragment fragment) {
        MyApplication.addFragment(fragment);
        requireActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container_fragment, fragment)
                .commitAllowingStateLoss();
    }

    // Add Fragment to the given container
    public void openFragment(int containerId, Fragment fragment) {
        MyApplication.addFragment(fragment);
        requireActivity().getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment)
                .commitAllowingStateLoss();
    }

    // Replace Fragment and Add to Stack
    public void replaceFragment(int containerId, Fragment oldFragment, Fragment newFragment) {
        MyApplication.removeFragment(oldFragment);
        MyApplication.addFragment(newFragment);
        // Replaces whatever sits in containerId with newFragment, records the step on the back
        // stack and removes oldFragment, all in one transaction.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(containerId, newFragment, null)
                .addToBackStack(null)
                .remove(oldFragment)
                .commitAllowingStateLoss();
    }

    // Remove this Fragment from its container
    public void closeCurrentFragment() {
        MyApplication.removeFragment(this);
        requireActivity().getSupportFragmentManager().beginTransaction()
                .remove(this)
                .commitAllowingStateLoss();
    }

}
