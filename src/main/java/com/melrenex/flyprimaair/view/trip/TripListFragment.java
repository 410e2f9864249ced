/*
 * Holds one page of trip legs for a single trip type. initData seeds mOrderTripList with one empty
 * leg for single and multiple trips, two for round trip and none for other types, then gives it to
 * TripAdapter. Adapter events arrive through mOnTripItemClickListener: search text goes to
 * TripPresenter, results come back via showAirport to the adapter, and edit notices go to the
 * parent's OnChangeListener. getOrderTripList returns the live list, which is null until initData
 * runs.
 */
package com.melrenex.flyprimaair.view.trip;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.adapter.TripAdapter;
import com.melrenex.flyprimaair.contract.TripContract;
import com.melrenex.flyprimaair.model.request.OrderRequestBean;
import com.melrenex.flyprimaair.model.response.AirportResponseBean;
import com.melrenex.flyprimaair.presenter.TripPresenter;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.view.base.BaseFragment;
import com.melrenex.flyprimaair.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TripListFragment extends BaseFragment<TripPresenter> implements TripContract.View {

    /**
     * One of the Constant.MenuType trip values; it chooses how many blank legs initData creates.
     */
    private final int mType;
    private final OnChangeListener mOnChangeListener;
    private RecyclerView mRecyclerView = null;
    private TripAdapter mTripAdapter = null;
    /**
     * The parent reads and edits this same list through getOrderTripList.
     */
    private List<OrderRequestBean.OrderTrip> mOrderTripList;

    public TripListFragment(int type, OnChangeListener onChangeListener) {
        mType = type;
        mOnChangeListener = onChangeListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trip_list;
    }

    @Override
    protected TripPresenter createPresenter() {
        return new TripPresenter();
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView = mRootView.findViewById(R.id.recycle_trip);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration((int) getResources().getDimension(R.dimen.trip_recyclerview_spacing)));
        // With no item animator, item updates redraw without change animations.
        mRecyclerView.setItemAnimator(null);

        mTripAdapter = new TripAdapter(requireContext(), getParentFragmentManager());
        mTripAdapter.setListener(mOnTripItemClickListener);
        mRecyclerView.setAdapter(mTripAdapter);
    }

    @Override
    protected void initData() {
        mOrderTripList = new ArrayList<>();
        switch (mType) {
            case Constant.MenuType.TRIP_SINGLE:
            case Constant.MenuType.TRIP_MULTIPLE_TRIPS:
                mOrderTripList.add(new OrderRequestBean.OrderTrip());
                mTripAdapter.setData(mOrderTripList);
                break;
            // A round trip starts with two blank legs, one per direction of travel.
            case Constant.MenuType.TRIP_ROUND_TRIP:
                mOrderTripList.add(new OrderRequestBean.OrderTrip());
                mOrderTripList.add(new OrderRequestBean.OrderTrip());
                mTripAdapter.setData(mOrderTripList);
                break;
            // Unknown types start with an empty list.
            default:
                mTripAdapter.setData(mOrderTripList);
                break;
        }
    }

    private final TripAdapter.OnItemClickListener mOnTripItemClickListener = new TripAdapter.OnItemClickListener() {
        @Override
        public void onSearch(String condition) {
            mPresenter.searchAirport(condition);
        }

        @Override
        public void onCheckConfirmButtonEnable() {
            // The parent listener is optional; with none, edit notices are ignored.
            if (mOnChangeListener == null) return;

            mOnChangeListener.onCheckConfirmButtonEnable();
        }
    };

    @Override
    public void showAirport(List<AirportResponseBean> airportList) {
        mTripAdapter.showAirport(airportList);
    }

    /**
     * After the adapter adds a leg, the list scrolls to its last item; with 3 items it scrolls to
     * position 2.
     */
    public void addOrderTrip() {
        mTripAdapter.addData();

        mRecyclerView.scrollToPosition(mTripAdapter.getItemCount() - 1);
    }

    public List<OrderRequestBean.OrderTrip> getOrderTripList() {
        return mOrderTripList;
    }

    /**
     * Lets the parent re-check its Confirm button whenever a leg is edited.
     */
    public interface OnChangeListener {
        void onCheckConfirmButtonEnable();
    }
}
