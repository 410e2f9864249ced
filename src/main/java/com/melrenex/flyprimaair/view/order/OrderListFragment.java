/*
 * Shows a swipe-to-refresh, paged list of orders for the type in mType. The first load, a swipe,
 * and refresh(type) each ask the presenter to refresh the list. The adapter's next-data callback
 * asks for more, and a tapped item opens the order detail screen with isFromFlight false. The
 * presenter replies through showOrderList, which scrolls to the top and replaces the adapter data,
 * through updateOrderList, which hands a page to updateData, or through showGetOrderListFail.
 */
package com.melrenex.flyprimaair.view.order;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.adapter.OrderAdapter;
import com.melrenex.flyprimaair.contract.OrderListContract;
import com.melrenex.flyprimaair.model.response.OrderResponseBean;
import com.melrenex.flyprimaair.presenter.OrderListPresenter;
import com.melrenex.flyprimaair.view.base.BaseFragment;
import com.melrenex.flyprimaair.widget.SpacesItemDecoration;

import java.util.List;

public class OrderListFragment extends BaseFragment<OrderListPresenter> implements OrderListContract.View {
    /**
     * Not final because refresh(type) replaces it; both listeners read it when they fire, so later
     * swipes and page loads use the newest type.
     */
    private int mType;
    private SwipeRefreshLayout mRefreshLayout = null;
    private RecyclerView mRecyclerView = null;
    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        mPresenter.refreshOrderList(mType);
    };
    private final OrderAdapter.OnItemClickListener mOnOrderAdapterItemClickListener = new OrderAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(String orderId) {
            openFragment(new OrderDetailFragment(orderId, false));
        }

        @Override
        public void onLoadNextData() {
            mPresenter.loadMoreOrderList(mType);
        }
    };
    private OrderAdapter mOrderAdapter = null;

    public OrderListFragment(int type) {
        mType = type;
    }

    /**
     * Stores the new type before requesting, so the refresh and any later page loads use it.
     */
    public void refresh(int type) {
        mType = type;
        mPresenter.refreshOrderList(mType);
    }

    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView() {
        mRefreshLayout = mRootView.findViewById(R.id.layout_swipe_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.color_edittext_border);
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView = mRootView.findViewById(R.id.recycle_order);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration((int) getResources().getDimension(R.dimen.order_recyclerview_spacing)));
        mOrderAdapter = new OrderAdapter(requireContext());
        mOrderAdapter.setListener(mOnOrderAdapterItemClickListener);
        mRecyclerView.setAdapter(mOrderAdapter);
    }

    @Override
    protected void initData() {
        mPresenter.refreshOrderList(mType);
    }

    @Override
    public void showOrderList(List<OrderResponseBean.OrderBean> list) {
        // Scrolls to the top first, so a refresh shows the new list from its first item rather
        // than the old scroll position.
        mRecyclerView.scrollToPosition(0);
        mOrderAdapter.setData(list);
        // This path and the failure path stop the refresh spinner.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void updateOrderList(List<OrderResponseBean.OrderBean> list) {
        mOrderAdapter.updateData(list);
    }

    @Override
    public void showGetOrderListFail() {
        // On failure the adapter's updateData receives null and the spinner is stopped, matching
        // the success path.
        mOrderAdapter.updateData(null);
        mRefreshLayout.setRefreshing(false);
    }
}
