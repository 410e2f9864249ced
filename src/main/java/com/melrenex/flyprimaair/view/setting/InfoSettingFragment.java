/*
 * Lets the signed-in user edit their real name, ID number, mobile, nickname, signature and avatar.
 * initData fills the inputs and avatar image from the user info in MyApplication's global bean and
 * records the current avatar in mHead. Tapping the avatar opens HeadSettingFragment with mHead,
 * and its confirm callback replaces mHead and redraws the image. The edit button runs updateInfo,
 * which validates the inputs in order, stops at the first failure with a dialog, and otherwise
 * sends a UserRequestBean to the presenter. On success a dialog is shown, and its confirm closes
 * the screen.
 */
package com.melrenex.flyprimaair.view.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.adapter.HeadAdapter;
import com.melrenex.flyprimaair.contract.InfoSettingContract;
import com.melrenex.flyprimaair.model.request.UserRequestBean;
import com.melrenex.flyprimaair.model.response.HeadResponseBean;
import com.melrenex.flyprimaair.model.response.UserResponseBean;
import com.melrenex.flyprimaair.presenter.InfoSettingPresenter;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.view.base.BaseFragment;
import com.melrenex.flyprimaair.widget.CustomDialog;

/**
 * 个人信息设置界面
 */
public class InfoSettingFragment extends BaseFragment<InfoSettingPresenter> implements InfoSettingContract.View, View.OnClickListener {

    private EditText mEtRealName = null;                                     //真实姓名输入框
    private EditText mEtIdNo = null;                                         //身份证号输入框
    private EditText mEtMobile = null;                                       //手机号输入框
    private EditText mEtNickName = null;                                     //昵称输入框
    private EditText mEtSignature = null;                                    //用户简介输入框
    private ImageView mImgHead = null;                                       //头像
    /**
     * Built from the stored user info in initData and then replaced by the avatar picker; its id
     * and url are what updateInfo sends.
     */
    private HeadResponseBean mHead = null;                                   //选中的头像

    @Override
    protected InfoSettingPresenter createPresenter() {
        return new InfoSettingPresenter();
    }

    @Override
    protected void initView() {
        ImageButton imgBtnBack = mRootView.findViewById(R.id.img_btn_back);
        imgBtnBack.setOnClickListener(this);
        TextView tvTitle = mRootView.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.info_setting_title);
        mEtRealName = mRootView.findViewById(R.id.et_real_name);
        mEtIdNo = mRootView.findViewById(R.id.et_id_no);
        mEtMobile = mRootView.findViewById(R.id.et_mobile);
        mEtNickName = mRootView.findViewById(R.id.et_nickname);
        mEtSignature = mRootView.findViewById(R.id.et_signature);
        mImgHead = mRootView.findViewById(R.id.img_head);
        mImgHead.setOnClickListener(this);
        Button btnCancel = mRootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        Button btnEdit = mRootView.findViewById(R.id.btn_edit);
        btnEdit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The global bean must already hold user info. Each text field is filled only when the
        // stored value is non-empty, so a blank or null value leaves the field as the layout
        // defines it.
        UserResponseBean userInfo = MyApplication.getGlobalBean().getUserInfo();
        //用户真实姓名
        String realName = userInfo.getRealName();
        if (!TextUtils.isEmpty(realName)) {
            mEtRealName.setText(realName);
        }
        //用户身份证信息
        String idNo = userInfo.getIdNo();
        if (!TextUtils.isEmpty(idNo)) {
            mEtIdNo.setText(idNo);
        }
        //用户手机号
        String mobile = userInfo.getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            mEtMobile.setText(mobile);
        }
        //用户昵称
        String nickName = userInfo.getNickName();
        if (!TextUtils.isEmpty(nickName)) {
            mEtNickName.setText(nickName);
        }
        //用户简介
        String signature = userInfo.getSignature();
        if (!TextUtils.isEmpty(signature)) {
            mEtSignature.setText(signature);
        }
        //用户头像
        mHead = new HeadResponseBean();
        mHead.setId(userInfo.getHurl());
        mHead.setUrl(userInfo.getHurlLink());
        // The image URL is Constant.URL.HEAD followed by the stored link, drawn with a circular
        // crop; the picker callback builds the URL the same way from head.getUrl().
        Glide.with(requireContext()).load(Constant.URL.HEAD + userInfo.getHurlLink())
                .apply(new RequestOptions().circleCrop()).into(mImgHead);
    }

    @Override
    public void onClick(View view) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (R.id.img_btn_back == id) {
            //关闭当前界面
            closeCurrentFragment();
        } else if (R.id.img_head == id) {
            //跳转至头像设置界面
            HeadSettingFragment fragment = new HeadSettingFragment(mHead);
            // The picker calls back only on its confirm button; back or cancel there leaves mHead
            // and the image unchanged.
            fragment.setListener(mOnHeadItemClickListener);
            openFragment(fragment);
        } else if (R.id.btn_cancel == id) {
            //关闭当前界面
            closeCurrentFragment();
        } else if (R.id.btn_edit == id) {
            //验证并更新用户信息
            updateInfo();
        }
    }

    /**
     * {@inheritDoc}
     *
     * 更新个人信息成功后的回调
     */
    @Override
    public void showUpdateUserInfoSuccess() {
        // The screen closes only when the dialog is confirmed, so the success message is seen
        // before leaving.
        new CustomDialog(MyApplication.getCurrentActivity())
                .setMessage(getString(R.string.info_setting_update_success))
                .setOnConfirmListener(view -> closeCurrentFragment())
                .show();
    }

    @Override
    public void showUpdateUserInfoFail() {
    }

    /**
     * 验证并更新用户信息
     */
    private void updateInfo() {
        //验证真实姓名
        String realName = mEtRealName.getText().toString();
        // Checks run in this order: name empty, ID empty, ID format, mobile empty, mobile format.
        // The first failure shows its own message and returns, so nothing is sent.
        if (TextUtils.isEmpty(realName)) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_real_name_empty))
                    .show();
            return;
        }
        //验证身份证号格式
        String idNo = mEtIdNo.getText().toString();
        if (TextUtils.isEmpty(idNo)) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_id_no_empty))
                    .show();
            return;
        }
        // String.matches needs the whole input to fit Constant.MatchRule.ID_NO, not just part of
        // it.
        if (!idNo.matches(Constant.MatchRule.ID_NO)) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_id_no_rule))
                    .show();
            return;
        }
        //验证用户手机号
        String mobile = mEtMobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_phone_empty))
                    .show();
            return;
        }
        // A whole-string match against Constant.MatchRule.PHONE, after the empty case has already
        // been reported separately.
        if (!mobile.matches(Constant.MatchRule.PHONE)) {
            new CustomDialog(MyApplication.getCurrentActivity())
                    .setMessage(getString(R.string.error_phone_rule))
                    .show();
            return;
        }
        //获取昵称
        String nickname = mEtNickName.getText().toString();
        //获取个人简介
        String signature = mEtSignature.getText().toString();
        //创建请求
        UserRequestBean newUserInfo = new UserRequestBean();
        //保存真实姓名
        newUserInfo.setRealName(realName);
        //保存身份证号
        newUserInfo.setIdNo(idNo);
        //保存手机号
        newUserInfo.setMobile(mobile);
        //保存昵称
        newUserInfo.setNickName(nickname);
        //保存个人简介
        newUserInfo.setSignature(signature);
        //保存头像信息
        if (null != mHead) {
            // Nickname and signature go into the request unchecked, even when empty, while the
            // avatar fields are copied only when mHead is non-null.
            newUserInfo.setHurl(mHead.getId());
            newUserInfo.setHurlLink(mHead.getUrl());
        }
        //发送请求
        mPresenter.updateUserInfo(newUserInfo);
    }

    /**
     * 头像选择回调
     */
    private final HeadAdapter.OnItemClickListener mOnHeadItemClickListener = head -> {
        //保存选中头像
        mHead = head;
        //显示选中头像
        Glide.with(requireContext()).load(Constant.URL.HEAD + head.getUrl())
                .apply(new RequestOptions().circleCrop()).into(mImgHead);
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info_setting;
    }
}
