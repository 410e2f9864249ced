/*
 * Shows a paged, pull-to-refresh list of flights for one type value given at construction. The
 * first resume and every swipe ask the presenter to refresh for mType, and reaching the list's end
 * asks it for more. A row tap asks it for that flight's detail. The presenter answers through the
 * contract methods: a refreshed list replaces the adapter data and stops the spinner, further
 * pages go to updateData, and a schedule request opens ScheduleFragment in the main container.
 */
package com.melrenex.flyprimaair.view.flight;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.adapter.FlightAdapter;
import com.melrenex.flyprimaair.contract.FlightListContract;
import com.melrenex.flyprimaair.model.request.OrderRequestBean;
import com.melrenex.flyprimaair.model.response.FlightResponseBean;
import com.melrenex.flyprimaair.presenter.FlightListPresenter;
import com.melrenex.flyprimaair.view.base.BaseFragment;
import com.melrenex.flyprimaair.view.schedule.ScheduleFragment;
import com.melrenex.flyprimaair.widget.SpacesItemDecoration;

import java.util.List;

public class FlightListFragment extends BaseFragment<FlightListPresenter> implements FlightListContract.View {
    private SwipeRefreshLayout mRefreshLayout = null;
    private FlightAdapter mFlightAdapter = null;
    /**
     * Flight type value; HomeFragment passes each tab's value here, and it goes both to the
     * adapter and to every list request made to the presenter.
     */
    private int mType;

    public FlightListFragment(int type) {
        mType = type;
    }

    @Override
    protected FlightListPresenter createPresenter() {
        return new FlightListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_flight_list;
    }

    @Override
    protected void initView() {
        mRefreshLayout = mRootView.findViewById(R.id.layout_swipe_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.color_edittext_border);
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        RecyclerView recyclerView = mRootView.findViewById(R.id.recycle_flight);
        recyclerView.setLayoutManager(linearLayoutManager);
        // getDimension returns pixels as a float, and the cast drops the fraction, so 12.75 px
        // becomes 12.
        recyclerView.addItemDecoration(new SpacesItemDecoration((int) getResources().getDimension(R.dimen.flight_recyclerview_spacing)));
        mFlightAdapter = new FlightAdapter(requireContext(), mType);
        mFlightAdapter.setListener(mOnFlightAdapterItemClickListener);
        recyclerView.setAdapter(mFlightAdapter);
    }

    @Override
    protected void initData() {
        mPresenter.refreshFlightList(mType);
    }

    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> mPresenter.refreshFlightList(mType);

    private final FlightAdapter.OnItemClickListener mOnFlightAdapterItemClickListener = new FlightAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(String flightId) {
            mPresenter.getFlightDetail(flightId);
        }

        @Override
        public void onLoadNextData() {
            // Requests the next page for the same type as the initial refresh.
            mPresenter.loadMoreFlightList(mType);
        }
    };

    // Interface
    @Override
    public void showFlightList(List<FlightResponseBean.FlightBean> flightList) {
        mFlightAdapter.setData(flightList);
        // The spinner is stopped here and on failure.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showGetFlightListFail() {
        // On failure the adapter gets null through updateData rather than setData, and the spinner
        // is stopped just as on success.
        mFlightAdapter.updateData(null);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void updateFlightList(List<FlightResponseBean.FlightBean> newFlightList) {
        // Unlike showFlightList, this leaves the refresh spinner untouched.
        mFlightAdapter.updateData(newFlightList);
    }

    @Override
    public void openScheduleFragment(OrderRequestBean requestBean) {
        // Adds the schedule screen over the main container through BaseFragment.openFragment,
        // passing true as its second argument.
        openFragment(new ScheduleFragment(requestBean, true));
    }
}
