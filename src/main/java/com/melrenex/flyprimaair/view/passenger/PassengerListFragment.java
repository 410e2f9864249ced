/*
 * Lists the user's passengers and serves two callers, chosen at construction. Opened normally,
 * tapping a row opens the detail form for that passenger. Opened from the schedule flow, tapping a
 * row fetches that passenger, hands it back in an EventBus message and closes the list. The list
 * loads in initData and reloads on a REFRESH_PASSENGER_LIST event, which relies on the
 * registration made in initData and removed in onDestroy; the add button opens the detail form in
 * add mode.
 */
package com.melrenex.flyprimaair.view.passenger;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.adapter.PassengerAdapter;
import com.melrenex.flyprimaair.contract.PassengerListContract;
import com.melrenex.flyprimaair.model.MessageEvent;
import com.melrenex.flyprimaair.model.response.PassengerResponseBean;
import com.melrenex.flyprimaair.presenter.PassengerListPresenter;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.view.base.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PassengerListFragment extends BaseFragment<PassengerListPresenter> implements PassengerListContract.View, View.OnClickListener {

    private PassengerAdapter mPassengerAdapter = null;
    /**
     * True when the list is used to pick a passenger for a schedule; it is read only in the row
     * click listener.
     */
    private final boolean mIsFromSchedule;

    public PassengerListFragment(boolean isFromSchedule) {
        mIsFromSchedule = isFromSchedule;
    }

    @Override
    protected PassengerListPresenter createPresenter() {
        return new PassengerListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_passenger_list;
    }

    @Override
    protected void initView() {
        mRootView.findViewById(R.id.img_btn_back).setOnClickListener(this);
        ((TextView) mRootView.findViewById(R.id.tv_title)).setText(R.string.passenger_list_title);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        RecyclerView recyclerView = mRootView.findViewById(R.id.recycle_passenger);
        recyclerView.setLayoutManager(layoutManager);

        // Row taps come back from the adapter as passenger ids through the listener defined below.
        mPassengerAdapter = new PassengerAdapter(requireContext());
        mPassengerAdapter.setListener(mOnPassengerAdapterItemClickListener);

        recyclerView.setAdapter(mPassengerAdapter);

        mRootView.findViewById(R.id.btn_add_passenger).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so refresh events are received from
        // initData until the fragment is destroyed.
        EventBus.getDefault().register(this);

        mPresenter.getPassengerList();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtils.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (R.id.img_btn_back == id) {
            closeCurrentFragment();
        } else if (R.id.btn_add_passenger == id) {
            // A null id puts the detail form in add mode.
            openFragment(new PassengerDetailFragment(null));
        }
    }

    @Override
    public void showGetPassengerListFail() {

    }

    @Override
    public void showPassengerList(List<PassengerResponseBean.PassengerBean> data) {
        mPassengerAdapter.setData(data);
    }

    private final PassengerAdapter.OnItemClickListener mOnPassengerAdapterItemClickListener = new PassengerAdapter.OnItemClickListener(){

        @Override
        public void onItemClick(String id) {
            // In schedule mode the presenter turns the id into a full record and answers through
            // returnScheduleFragment. Otherwise the id opens the detail form for viewing, editing
            // or deleting.
            if (mIsFromSchedule) {
                mPresenter.getPassengerDetail(id);
            } else {
                openFragment(new PassengerDetailFragment(id));
            }
        }
    };

    @Override
    public void showGetPassengerDetailFail() {

    }

    @Override
    public void returnScheduleFragment(PassengerResponseBean.PassengerBean bean) {
        // The passenger travels as JSON in the message body under ADD_PASSENGER_INFO, so a receiver must
        // parse it with the same Gson field names.
        MessageEvent messageEvent = new MessageEvent(Constant.EventBusType.ADD_PASSENGER_INFO);
        String json = new Gson().toJson(bean);
        messageEvent.setMessage(json);
        EventBus.getDefault().post(messageEvent);

        // Closing follows the post, so the list leaves once a passenger has been chosen.
        closeCurrentFragment();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MessageEvent messageEvent) {
        // Runs on whichever thread posted the event. Only REFRESH_PASSENGER_LIST reloads the list; every
        // other type, including the ADD_PASSENGER_INFO this fragment posts, is ignored.
        int type = messageEvent.getType();
        if (Constant.EventBusType.REFRESH_PASSENGER_LIST == type) {
            mPresenter.getPassengerList();
        }
    }
}
