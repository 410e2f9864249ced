/*
 * Shows a grid of avatars and reports the one the user confirms back to whoever opened it. The
 * constructor receives the current avatar, initData passes it to the presenter to fetch the list,
 * and showHeadList hands the result to the adapter. Tapping a grid item only replaces mHead;
 * nothing is reported until confirm, which closes the fragment and then passes mHead to the
 * listener given through setListener. Back and cancel close without notifying, so the caller keeps
 * its previous avatar.
 */
package com.melrenex.flyprimaair.view.setting;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.adapter.HeadAdapter;
import com.melrenex.flyprimaair.contract.HeadSettingContract;
import com.melrenex.flyprimaair.model.response.HeadResponseBean;
import com.melrenex.flyprimaair.presenter.HeadSettingPresenter;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.view.base.BaseFragment;

import java.util.List;

/**
 * 头像设置界面
 */
public class HeadSettingFragment extends BaseFragment<HeadSettingPresenter> implements HeadSettingContract.View, View.OnClickListener {

    private HeadAdapter mHeadAdapter = null;                                 //头像列表适配器
    private HeadAdapter.OnItemClickListener mListener = null;                //监听器
    /**
     * Starts as the avatar passed to the constructor, so confirming without tapping any item
     * reports that same avatar back.
     */
    private HeadResponseBean mHead;                                          //选中的头像

    public HeadSettingFragment(HeadResponseBean head) {
        this.mHead = head;
    }

    @Override
    protected HeadSettingPresenter createPresenter() {
        return new HeadSettingPresenter();
    }

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    public void setListener(HeadAdapter.OnItemClickListener listener) {
        // If this is never called, confirm still closes the screen but the selection is dropped.
        this.mListener = listener;
    }

    @Override
    protected void initView() {
        ImageButton imgBtnBack = mRootView.findViewById(R.id.img_btn_back);
        imgBtnBack.setOnClickListener(this);
        TextView tvTitle = mRootView.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.head_setting_title);
        mHeadAdapter = new HeadAdapter(getContext());
        // Adapter taps go to mOnHeadItemClickListener, which only records the tapped avatar in
        // mHead; the grid view gets no item listener of its own.
        mHeadAdapter.setListener(mOnHeadItemClickListener);
        GridView gridHead = mRootView.findViewById(R.id.grid_head);
        gridHead.setAdapter(mHeadAdapter);
        Button btnCancel = mRootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        Button btnConfirm = mRootView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //获取头像列表
        mPresenter.getHeads(mHead);
    }

    @Override
    public void onClick(View view) {
        // A tap that FastClickUtils.isFastClick flags is ignored before its view id is read.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (R.id.img_btn_back == id) {
            //关闭当前界面
            closeCurrentFragment();
        } else if (R.id.btn_cancel == id) {
            //关闭当前界面
            closeCurrentFragment();
        } else if (R.id.btn_confirm == id) {
            //关闭当前界面
            closeCurrentFragment();
            // The fragment has already been asked to close, and mHead is read after that, so the
            // value reported is the last one tapped.
            if (null == mListener) {
                return;
            }
            //确认选中头像后通知监听器
            mListener.onItemSelected(mHead);
        }
    }

    /**
     * {@inheritDoc}
     *
     * 显示头像列表
     */
    @Override
    public void showHeadList(List<HeadResponseBean> headList) {
        // View callback for the list requested by getHeads in initData; it replaces whatever the
        // adapter held.
        mHeadAdapter.setData(headList);
    }

    @Override
    public void showGetHeadsFail() {
    }

    /**
     * 选中头像回调
     */
    private final HeadAdapter.OnItemClickListener mOnHeadItemClickListener = head -> mHead = head;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_head_setting;
    }
}
